/*
 * Sends a salary-message confirmation to the server on a background thread and reports the outcome
 * through toasts posted to the activity's handler. The reply is decoded with StringCodec and
 * sorted into success, timeout or failure. An exception anywhere in the request is logged and
 * posts the error toast instead.
 */
package cn.torverel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

final class ConfirmInfoThread extends Thread {
    final SalaMsgActivity activity;

    ConfirmInfoThread(SalaMsgActivity salamsgactivity) {
        activity = salamsgactivity;
    }

    @Override
    public final void run() {
        try {
        	GzRecord gzrecord = SalaPrefs.getMsgCallback();
            SharedPreferences sharedpreferences = activity.getSharedPreferences("sala_adv", Context.MODE_PRIVATE);
			// The payload joins five fields with "$$": the record id, its time with dashes turned
			// into slashes (a-b-c becomes a/b/c), the message text, the saved name followed by a
			// received-confirmation phrase, and the record type.
			String res = ServerClient.requestMessage( "reply", 
					SalaPrefs.getPhone(activity.getApplicationContext()), 
					"" + gzrecord.getID() + "$$" + gzrecord.getTime().replaceAll("-", "/") + "$$" + gzrecord.getMsg() + "$$" + sharedpreferences.getString("name", "") + "确认收到$$" + SalaPrefs.getMsgCallback().getType(), activity.getApplicationContext());
			
			if (res != null) {
				res = StringCodec.decodeCipher(res);
				// startsWith lets a reply with data after OK count as success, while timeout must
				// match exactly.
				if (res.startsWith("OK"))
					activity.handler.post(new ConfirmSuccessRunnable(this));
				else if (res.equals("timeout"))
					activity.handler.post(new ConfirmTimeoutRunnable(this));
				else
					activity.handler.post(new ConfirmFailureRunnable(this));
			}
        } catch(Exception exception) {
            Log.e("sala", "err", exception);
            activity.handler.post(new ConfirmErrorRunnable(this));
        }
    }
}
