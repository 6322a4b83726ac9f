package cn.torverel;

import android.view.View;

/**
 * Delegates to MainActivity.submitLogin. The clicked view is not used.
 */
final class ConfirmClickListener implements View.OnClickListener {
    final MainActivity owner;

    ConfirmClickListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.submitLogin(this.owner);
    }
}
