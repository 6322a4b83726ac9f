package cn.torverel;

import android.view.View;

final class ShowRemarkClickListener implements View.OnClickListener {

    final SalaPlaningActivity activity;

    ShowRemarkClickListener(SalaPlaningActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public final void onClick(View v) {
        // The field is refilled with the saved remark, so editing starts from
        // it.
        activity.remarkPanel.setVisibility(View.VISIBLE);
        activity.inputField.setText(activity.remark);
    }
}
