package cn.torverel;

import android.view.View;

/**
 * Delegates to MainActivity.confirmLogin. The clicked view is not used.
 */
final class ConfirmClickListener implements View.OnClickListener {
    final MainActivity owner;

    ConfirmClickListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.confirmLogin(this.owner);
    }
}
