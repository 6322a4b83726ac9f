/*
 * Stores the activity's current profile as the message callback record, then asks dataLoader to
 * show the interactions for that profile's ID.
 */
package cn.torverel;

import android.view.View;

final class RefreshClickListener4 implements View.OnClickListener {

    final SalaReCallActivity activity;

    RefreshClickListener4(SalaReCallActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View param1) {
        SalaPrefs.setMsgCallback(this.activity.profile);
        this.activity.dataLoader.showInteractions(this.activity.profile.getID());
    }
}
