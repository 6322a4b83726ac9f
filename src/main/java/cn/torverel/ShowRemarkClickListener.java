package cn.torverel;

import android.view.View;

final class ShowRemarkClickListener implements View.OnClickListener {

    final SalaPlaningActivity activity;

    ShowRemarkClickListener(SalaPlaningActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public final void onClick(View v) {
        // 0 is View.VISIBLE. The field is refilled with the saved remark, so editing starts from
        // it.
        activity.remarkPanel.setVisibility(0);
        activity.inputField.setText(activity.remark);
    }
}
