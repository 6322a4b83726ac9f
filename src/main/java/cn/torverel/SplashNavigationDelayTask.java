/*
 * Routes MainActivity after the splash. A stored phone longer than one character opens
 * SalaAcitvity and finishes, unless isFirstLaunch("wel_fil") is true, in which case nothing
 * happens. With no such phone, agreementLayout is hidden.
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;

final class SplashNavigationDelayTask implements Runnable {
    final MainActivity owner;

    SplashNavigationDelayTask(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public final void run() {
        // Because the test is length() > 1, an empty or one-character phone counts as no phone.
        if (SalaPrefs.getPhone(this.owner.getApplicationContext()).length() > 1) {
            if (!SalaPrefs.isFirstLaunch("wel_fil", this.owner.getApplicationContext())) {
                Intent intent = new Intent(this.owner.getApplicationContext(), SalaAcitvity.class);
                this.owner.startActivity(intent);
                this.owner.finish();
                return;
            }
            return;
        }
        this.owner.agreementLayout.setVisibility(View.GONE);
    }
}
