/*
 * Click handler that closes the planning screen by calling finish on its activity.
 */
package cn.torverel;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {

    final SalaPlaningActivity activity;

    FinishClickListener2(SalaPlaningActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
