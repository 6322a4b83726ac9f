/*
 * Same routing as StartupRouteTask with two additions. SalaAcitvity receives update = "1", and
 * both no-phone paths call UpdateChecker.showUpdatePrompt after hiding agreementLayout.
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;

final class StartupRouteWithUpdateTask implements Runnable {
    final MainActivity owner;

    StartupRouteWithUpdateTask(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public final void run() {
        if (SalaPrefs.getPhone(this.owner.getApplicationContext()).length() > 1) {
            if (!SalaPrefs.isFirstLaunch("wel_fil", this.owner.getApplicationContext())) {
                Intent intent = new Intent(this.owner.getApplicationContext(), SalaAcitvity.class);
                // This path finishes MainActivity and shows no prompt here. Only the "update"
                // extra is sent along.
                intent.putExtra("update", "1");
                this.owner.startActivity(intent);
                this.owner.finish();
                return;
            }
            // With a phone and "wel_fil" true, it returns before any update prompt.
            return;
        }
        if (SalaPrefs.isFirstLaunch("order", this.owner.getApplicationContext())) {
            if (!SalaPrefs.isFirstLaunch("wel_fil", this.owner.getApplicationContext())) {
                Intent intent2 = new Intent(this.owner.getApplicationContext(), SalaOrderActivity.class);
                intent2.putExtra("wherein", "1");
                this.owner.startActivity(intent2);
            }
            this.owner.agreementLayout.setVisibility(View.GONE);
            // The prompt runs even just after SalaOrderActivity was started, with MainActivity
            // passed to UpdateChecker.
            new UpdateChecker(this.owner.getApplicationContext(), this.owner).showUpdatePrompt();
            return;
        }
        this.owner.agreementLayout.setVisibility(View.GONE);
        // When "order" is not a first launch, no order screen opens, but the prompt still runs.
        new UpdateChecker(this.owner.getApplicationContext(), this.owner).showUpdatePrompt();
    }
}
