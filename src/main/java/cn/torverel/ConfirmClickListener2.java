/*
 * Forwards a view click to SalaFDActivity.confirm; all of the behaviour lives in the activity.
 */
package cn.torverel;

import android.view.View;

final class ConfirmClickListener2 implements android.view.View.OnClickListener {
    final SalaFDActivity activity;

    ConfirmClickListener2(SalaFDActivity salafdactivity) {
        activity = salafdactivity;
    }

    @Override
    public final void onClick(View view) {
    	activity.confirm();
    }
}
