/*
 * Handles taps on the row of dot images on the planning screen. Each known view ID maps to an
 * index from 0 to 9. Tapping a dot other than the selected one redraws the old dot with its normal
 * icon and stores the new index in selectedIndex. After the switch, the new dot is redrawn with
 * its selected icon. Icons come from SalaPrefs.getIconId, keyed by flowType, index and a selected
 * flag. Indexes 3 to 9 are ignored while flowType is "+", so in that mode only the first three
 * dots can be chosen.
 */
package cn.torverel;

import android.view.View;

final class PlaningTypeClickListener implements View.OnClickListener {

    final SalaPlaningActivity activity;

    PlaningTypeClickListener(SalaPlaningActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public final void onClick(View v) {
        int resBg;
        // An unknown view ID returns at default without touching any icon.
        switch (v.getId()) {
            case 2131361921:
                // Tapping the dot that is already selected returns early, so the final redraw is
                // skipped and nothing changes.
                if (activity.selectedIndex != 0) {
                    // The old icon is fetched with the flag false before selectedIndex is
                    // overwritten; swapping these steps would reset the new dot instead of the old
                    // one.
                    resBg = SalaPrefs.getIconId(activity.flowType,
                            activity.selectedIndex, false);
                    activity.dotImages[activity.selectedIndex].setBackgroundResource(resBg);
                    activity.selectedIndex = 0;
                } else {
                    return;
                }
                break;
            case 2131361924:
                if (activity.selectedIndex != 1) {
                    resBg = SalaPrefs.getIconId(activity.flowType,
                            activity.selectedIndex, false);
                    activity.dotImages[activity.selectedIndex].setBackgroundResource(resBg);
                    activity.selectedIndex = 1;
                } else {
                    return;
                }
                break;
            case 2131361927:
                if (activity.selectedIndex != 2) {
                    resBg = SalaPrefs.getIconId(activity.flowType,
                            activity.selectedIndex, false);
                    activity.dotImages[activity.selectedIndex].setBackgroundResource(resBg);
                    activity.selectedIndex = 2;
                } else {
                    return;
                }
                break;
            case 2131361930:
                // In "+" mode the upper dots are locked; for example, with flowType "+" and
                // selectedIndex 1, a tap on this ID returns without change.
                if ((activity.selectedIndex != 3) && !activity.flowType.equals("+")) {
                    resBg = SalaPrefs.getIconId(activity.flowType,
                            activity.selectedIndex, false);
                    activity.dotImages[activity.selectedIndex].setBackgroundResource(resBg);
                    activity.selectedIndex = 3;
                } else {
                    return;
                }
                break;
            case 2131361933:
                if ((activity.selectedIndex != 4) && !activity.flowType.equals("+")) {
                    resBg = SalaPrefs.getIconId(activity.flowType,
                            activity.selectedIndex, false);
                    activity.dotImages[activity.selectedIndex].setBackgroundResource(resBg);
                    activity.selectedIndex = 4;
                } else {
                    return;
                }
                break;
            case 2131361936:
                if ((activity.selectedIndex != 5) && !activity.flowType.equals("+")) {
                    resBg = SalaPrefs.getIconId(activity.flowType,
                            activity.selectedIndex, false);
                    activity.dotImages[activity.selectedIndex].setBackgroundResource(resBg);
                    activity.selectedIndex = 5;
                } else {
                    return;
                }
                break;
            case 2131361939:
                if ((activity.selectedIndex != 6) && !activity.flowType.equals("+")) {
                    resBg = SalaPrefs.getIconId(activity.flowType,
                            activity.selectedIndex, false);
                    activity.dotImages[activity.selectedIndex].setBackgroundResource(resBg);
                    activity.selectedIndex = 6;
                } else {
                    return;
                }
                break;
            case 2131361942:
                if ((activity.selectedIndex != 7) && !activity.flowType.equals("+")) {
                    resBg = SalaPrefs.getIconId(activity.flowType,
                            activity.selectedIndex, false);
                    activity.dotImages[activity.selectedIndex].setBackgroundResource(resBg);
                    activity.selectedIndex = 7;
                } else {
                    return;
                }
                break;
            case 2131361945:
                if ((activity.selectedIndex != 8) && !activity.flowType.equals("+")) {
                    resBg = SalaPrefs.getIconId(activity.flowType,
                            activity.selectedIndex, false);
                    activity.dotImages[activity.selectedIndex].setBackgroundResource(resBg);
                    activity.selectedIndex = 8;
                } else {
                    return;
                }
                break;
            case 2131361948:
                if ((activity.selectedIndex != 9) && !activity.flowType.equals("+")) {
                    resBg = SalaPrefs.getIconId(activity.flowType,
                            activity.selectedIndex, false);
                    activity.dotImages[activity.selectedIndex].setBackgroundResource(resBg);
                    activity.selectedIndex = 9;
                    // This last case breaks inside its if, unlike the others, but reaches the same
                    // redraw.
                    break;
                } else {
                    return;
                }
            default:
                return;
        }
        
        // Reached only after the selection has changed; for example, moving from 2 to 5, dot 2 got
        // its normal icon above and dot 5 gets its selected icon here.
        resBg = SalaPrefs.getIconId(activity.flowType,
                activity.selectedIndex, true);
        activity.dotImages[activity.selectedIndex].setBackgroundResource(resBg);
        return;
    }
}
