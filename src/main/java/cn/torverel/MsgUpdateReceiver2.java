/*
 * Receives message-update broadcasts and maps the "err" extra onto the activity's upload state:
 * "sala_msg_up" and "sala_msg_up_fin" pass "1" with false and true, "sala_msg_up_timeout" passes
 * false with "0", and any other value is ignored.
 */
package cn.torverel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MsgUpdateReceiver2 extends BroadcastReceiver {

    final SalaReCallActivity activity;

    private MsgUpdateReceiver2(SalaReCallActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter is unused and only selects this constructor.
     */
    MsgUpdateReceiver2(SalaReCallActivity activity, byte unused) {
        this(activity);
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.android.flypigeon.hasMsgUpdated")) {
            String err = intent.getStringExtra("err");
            if (err.equals("sala_msg_up")) {
                this.activity.updateUploadState(false, "1");
            } else if (err.equals("sala_msg_up_fin")) {
                this.activity.updateUploadState(true, "1");
            } else if (err.equals("sala_msg_up_timeout")) {
                this.activity.updateUploadState(false, "0");
            }
        }
    }
}
