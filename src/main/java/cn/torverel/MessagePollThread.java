/*
 * Worker thread that asks the server for new messages for the stored phone number and decodes the
 * reply. It saves the reply's "|"-separated fields through SalaPrefs and into a preferences file
 * named by SalaPrefs, and posts UI updates to the activity's handler. Field 1 holds "~~"-separated
 * entries that are put before the stored "gz" text. Entries marked "0" are also passed to
 * SmsUtil.insertSms and counted for a toast. Any exception ends the run and is only logged.
 */
package cn.torverel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

final class MessagePollThread extends Thread {
	final SalaAcitvity activity;

	MessagePollThread(SalaAcitvity acitvity) {
		activity = acitvity;
	}

	@Override
	public final void run() {
		try {
			SharedPreferences pref = activity.getSharedPreferences(SalaPrefs.getNewGzPrefsName(activity
					.getApplicationContext()), Context.MODE_PRIVATE);
			// "-1" means no id is stored yet. initMessageId is called and the id is read again.
			String id = pref.getString("id", "-1");
			if (id.equals("-1")) {
				SalaAcitvity.initMessageId(activity);
				id = pref.getString("id", "-1");
			}
			// An id without ":" is replaced by the one from SalaPrefs.getStoredId.
			if (id.indexOf(":") == -1) {
				id = SalaPrefs.getStoredId(activity.getApplicationContext());
			}
			String response = ServerClient.requestMessage("newgetmsgex", SalaPrefs.getPhone(activity
					.getApplicationContext()), id, activity.getApplicationContext());
			// onMessageResponse is called even when the request returned null.
			SalaAcitvity.onMessageResponse(activity);
			if (response != null) {
				String str = StringCodec.decodeCipher(response);
				Log.d("sala", "work:" + str);
				if (str.startsWith("OK")) {
					// Only odd indexes are read. Each one has its own length check, so a shorter
					// reply simply skips the later fields.
					String[] fields = str.split("\\|");

					if (fields.length > 3) {
						SalaPrefs.setRedInfo(fields[3], activity.getApplicationContext());
					}
					// A changed field 5 sets the flag and posts ShowDotTask, and the stored value
					// is updated either way. Stored "a" and reply "b" show the dot once; a
					// repeated "b" does nothing.
					if (fields.length > 5) {
						if (!SalaPrefs.getRedMore(activity.getApplicationContext()).equals(
								fields[5])) {
							SalaPrefs.setRbZero(activity.getApplicationContext());
							activity.handler.post(new ShowDotTask(this));
						}
						SalaPrefs.setRedMore(fields[5], activity.getApplicationContext());
					}
					if (fields.length > 7) {
						SalaPrefs.setFd(fields[7], activity.getApplicationContext());
					}
					if (fields.length > 9) {
						SalaPrefs.setUserAcc(fields[9], activity.getApplicationContext());
					}
					if (fields.length > 11) {
						SalaPrefs.setMyAccList(fields[11], activity.getApplicationContext());
					}
					// An empty field 13 is skipped. A failure in receiveMessages is logged without
					// stopping the remaining fields.
					if (fields.length > 13 && fields[13].length() > 0) {
						try {
							SalaPrefs.receiveMessages(fields[13], true, true, activity
									.getApplicationContext());
							activity.handler.post(new ShowNoticeTask(this));
						} catch (Exception e) {
							Log.e("sala_recall", "err", e);
						}
					}
					// The share URL is set on every OK reply: to field 15 when present and
					// non-empty, otherwise to "".
					if (fields.length > 15) {
						if (fields[15].length() > 0) {
							SalaPrefs.setShareUrl(fields[15], activity
									.getApplicationContext());
						} else {
							SalaPrefs
									.setShareUrl("", activity.getApplicationContext());
						}
					} else {
						SalaPrefs.setShareUrl("", activity.getApplicationContext());
					}
					// Posted after the preference writes above, so the refresh sees the new
					// values.
					activity.handler.post(new RefreshTask(this));

					// Each entry splits on "^^". Only the first entry's third part is saved as the
					// next "id". Entries of one character or less are skipped.
					if (fields.length > 1 && fields[1].length() > 0) {
						String oldGz = pref.getString("gz", "");
						StringBuffer stringBuffer = new StringBuffer();
						String[] entries = fields[1].split("~~");
						SharedPreferences.Editor editor = pref.edit();
						boolean msgFlag = false;
						int j = 0;
						for (int i = 0; i < entries.length; i++) {
							if (entries[i].length() > 1) {
								String[] parts = entries[i].split("\\^\\^");
								if (i == 0 && parts.length > 2) {
									editor.putString("id", parts[2]);
								}
								if ((parts.length > 3) && (parts[3].equals("0"))) {
									j++;
									SmsUtil.insertSms(StringCodec.decodeCipher(parts[1]),
											activity.getApplicationContext());
									msgFlag = true;
								}
							}
						}
						// The new field 1 text goes in front of the old "gz" text.
						stringBuffer.append(fields[1]).append(oldGz);
						// Adds entries.length, which counts every split piece, including ones
						// skipped above.
						SalaPrefs.addGzCount(entries.length, activity.getApplicationContext());
						editor.putString("gz", stringBuffer.toString());
						if (msgFlag) {
							// Toast text "You have N new messages", where N is the number of
							// entries marked "0".
							String msgStr = "您有" + j + "条新的信息";
							activity.handler.post(new ToastTask(this, msgStr));
						}
						// commit writes "id" and "gz" synchronously before the drawer refresh is
						// posted.
						editor.commit();
						activity.handler.post(new AdapterRefreshTask(this));
					}
				} else {
					str.equals("timeout");
				}
			}
		} catch (Exception e) {
			Log.e("sala", "err", e);
		}
	}
}
