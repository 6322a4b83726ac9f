/*
 * Chooses what follows MainActivity's start. A stored phone longer than one character leads to
 * SalaAcitvity and finishes MainActivity, unless isFirstLaunch("wel_fil") is true, in which case
 * nothing changes. Without such a phone, agreementLayout is always hidden. If
 * isFirstLaunch("order") is true and "wel_fil" is not, SalaOrderActivity is also started with
 * wherein = "1".
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;

final class StartupRouteTask implements Runnable {
    final MainActivity owner;

    StartupRouteTask(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public final void run() {
        if (SalaPrefs.getPhone(this.owner.getApplicationContext()).length() > 1) {
            if (!SalaPrefs.isFirstLaunch("wel_fil", this.owner.getApplicationContext())) {
                Intent intent = new Intent(this.owner.getApplicationContext(), SalaAcitvity.class);
                this.owner.startActivity(intent);
                this.owner.finish();
                return;
            }
            // With a phone and "wel_fil" true, the screen is left as it is, agreementLayout
            // included.
            return;
        }
        if (SalaPrefs.isFirstLaunch("order", this.owner.getApplicationContext())) {
            if (!SalaPrefs.isFirstLaunch("wel_fil", this.owner.getApplicationContext())) {
                Intent intent2 = new Intent(this.owner.getApplicationContext(), SalaOrderActivity.class);
                intent2.putExtra("wherein", "1");
                // MainActivity is not finished here, so it stays below SalaOrderActivity on the
                // back stack.
                this.owner.startActivity(intent2);
            }
            this.owner.agreementLayout.setVisibility(View.GONE);
            return;
        }
        this.owner.agreementLayout.setVisibility(View.GONE);
    }
}
