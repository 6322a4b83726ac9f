/*
 * Sends the feedback on a background thread and reports the outcome through the activity's
 * handler. It builds the message from the selected rating's label, the contact and the content,
 * and sends it with ServerClient.requestMessage. It then decodes the reply with
 * StringCodec.decodeCipher and posts one result runnable, followed in every case by
 * DismissDialogRunnable.
 */
package cn.torverel;

import android.util.Log;

final class SubmitThread extends Thread {
	final SubmitClickListener owner;

	SubmitThread(SubmitClickListener ownernya) {
		owner = ownernya;
	}

	public final void run() {
		try {
			String suggestMode = "";
			// Ratings outside 1 to 4 fall back to the same label as rating 4.
			switch (owner.activity.selectedRating) {
			case 1:
				suggestMode = "提建议";
				break;
			case 2:
				suggestMode = "有错误";
				break;
			case 3:
				suggestMode = "不会用";
				break;
			case 4:
				suggestMode = "其他";
				break;
			default:
				suggestMode = "其他";
				break;
			}
			suggestMode = String.valueOf(suggestMode);
			// Fields are joined with "~~", and "~~" is stripped from the user text so the message
			// always has three fields. For example, contact "a~~b" is sent as "ab".
			String ret = ServerClient.requestMessage("upinfo", new StringBuilder(
					suggestMode).append("~~").append(
					owner.activity.contactEdit.getText().toString().replaceAll(
							"~~", "")).append("~~").append(
					owner.activity.contentEdit.getText().toString().replaceAll(
							"~~", "")).toString(), "gzt",
					owner.activity.getApplicationContext());
			Log.d("KFS", "re:" + ret);
			if (ret != null) {
				ret = StringCodec.decodeCipher(ret);
				Log.d("KFS", "ret:" + ret);
				// A decoded reply starting with "OK" counts as success, exactly "timeout" counts
				// as a timeout, and anything else counts as a failure.
				if (ret.startsWith("OK")) {
					owner.activity.handler
							.post(new SubmitSuccessRunnable(this));
				} else if (ret.equals("timeout")) {
					owner.activity.handler.post(new TimeoutRunnable(this));
				} else {
					owner.activity.handler.post(new ConnectFailRunnable(this));
				}
			} else {
				owner.activity.handler.post(new ConnectFailRunnable(this));
			}
		} catch (Exception err) {
			Log.e("KFS", "err", err);
			owner.activity.handler.post(new ConnectErrorRunnable(this));
		}
		// This is posted to the same handler after the result runnable, so the dialog is dismissed
		// after the result toast runs, whether or not an exception occurred.
		owner.activity.handler.post(new DismissDialogRunnable(this));
	}
}
