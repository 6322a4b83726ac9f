/*
 * Closes the reply screen by finishing SalaReCallActivity when its view is clicked.
 */
package cn.torverel;

import android.view.View;

final class FinishClickListener3 implements View.OnClickListener {

    final SalaReCallActivity activity;

    FinishClickListener3(SalaReCallActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View param1) {
        this.activity.finish();
    }
}
