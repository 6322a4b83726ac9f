/*
 * Click listener that only calls MainActivity.refreshContactView. The clicked view is ignored, so
 * one instance can serve several views.
 */
package cn.torverel;

import android.view.View;

final class MainButtonClickListener implements View.OnClickListener {
    final MainActivity owner;

    MainButtonClickListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.owner.refreshContactView();
    }
}
