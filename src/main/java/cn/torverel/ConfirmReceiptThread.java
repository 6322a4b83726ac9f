/*
 * Background thread that sends the salary receipt confirmation to the server and reports the
 * outcome through the activity's handler. It joins the profile account, time, detail,
 * "department/name" plus a fixed marker, and the message callback ID with "$$" separators. It
 * sends this under the stored phone, decodes the reply, and on an OK reply sets tag slot 1 before
 * posting success. Otherwise it posts a timeout or failure runnable, and any exception posts the
 * error runnable.
 */
package cn.torverel;

import android.util.Log;

final class ConfirmReceiptThread extends Thread {

    final SalaReCallActivity activity;

    ConfirmReceiptThread(SalaReCallActivity orderActivity) {
        super();
        this.activity = orderActivity;
    }

    @Override
    public final void run() {
        String result;
        try {
            // Dashes in the profile time become slashes, and both user fields drop ASCII and
            // full-width spaces, as the click handler did before storing them.
            result = ServerClient.requestMessage("receipt", SalaPrefs
                    .getPhone(activity.getApplicationContext()),
                    new StringBuilder(String.valueOf(activity.profile
                            .getUseracc())).append("$$")
                            .append(activity.profile.getTime().replaceAll(
                                    "-", "/"))
                            .append("$$")
                            .append(activity.profile.getDetail()).append("$$")
                            .append(activity.deptInput.getText().toString()
                                    .replaceAll(" ", "")
                                    .replaceAll("\u3000", "")
                                    .replaceAll(" ", "").replaceAll("\u3000", ""))
                            .append("/")
                            .append(activity.nameInput.getText().toString()
                                    .replaceAll(" ", "")
                                    .replaceAll("\u3000", ""))
                            .append("||确认收到$$")
                            .append(SalaPrefs.getMsgCallback().getID())
                            .toString(),
                    activity.getApplicationContext());
            // A null reply posts nothing, so no toast appears in that case.
            if (result != null) {
                result = StringCodec.decodeCipher(result);
                // The tag is written before the success runnable is posted, so a later confirm tap
                // sees it and is refused.
                if (result.startsWith("OK")) {
                    SalaPrefs.setMsgTag(activity.profile.getID(), 1,
                            activity.getApplicationContext());
                    activity.handler.post(new ConfirmSuccessRunnable2(this));
                } else if (result.equals("timeout")) {
                    activity.handler.post(new ConfirmTimeoutRunnable2(this));
                } else {
                    activity.handler.post(new ConfirmFailedRunnable(this));
                }
            }
        } catch (Exception e) {
            Log.e("sala", "err", e);
            activity.handler.post(new ConfirmErrorRunnable2(this));
        }
    }
}
