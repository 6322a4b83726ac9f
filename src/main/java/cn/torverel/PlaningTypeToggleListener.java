/*
 * Switches the planning entry between the "-" and "+" flow types and sets the type label to match;
 * any value other than "-" becomes "-". The activity's refreshDigits is then called.
 */
package cn.torverel;

import android.view.View;

final class PlaningTypeToggleListener implements View.OnClickListener {

    final SalaPlaningActivity activity;

    PlaningTypeToggleListener(SalaPlaningActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.flowType.equals("-")) {
            activity.flowType = "+";
            activity.typeLabel.setText("收入");
        } else {
            activity.flowType = "-";
            activity.typeLabel.setText("支出");
        }
        activity.refreshDigits();
    }
}
