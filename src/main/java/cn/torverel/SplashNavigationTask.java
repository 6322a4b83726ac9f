/*
 * Routes MainActivity to SalaAcitvity and finishes when a phone is stored and "wel_fil" is not a
 * first launch. It does nothing if "wel_fil" is a first launch, and it hides agreementLayout when
 * there is no phone.
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;

final class SplashNavigationTask implements Runnable {
    final MainActivity owner;

    SplashNavigationTask(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public final void run() {
        // Here "a phone is stored" means a length over one, so "" and one-character values go to
        // the last step.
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
