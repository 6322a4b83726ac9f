/*
 * Click listener that only calls PswActivity.goBack, the same call as KeypadClickListener's submit
 * key.
 */
package cn.torverel;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    final PswActivity owner;

    ResetClickListener(PswActivity pswActivity) {
        this.owner = pswActivity;
    }

    @Override
    public final void onClick(View view) {
        this.owner.goBack();
    }
}
