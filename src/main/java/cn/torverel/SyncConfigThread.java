package cn.torverel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Fetches the bank list and keyword directions on a background thread. Nothing is written unless
 * the decoded reply starts with "OK".
 */
final class SyncConfigThread extends Thread {

    SyncConfigThread(tallyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {

            String raw = ServerClient.requestSalaType("read",
                    activity.getApplicationContext());
            if (raw != null) {
                String decoded = StringCodec.decodeHex(raw);
                if (decoded != null && decoded.startsWith("OK")) {
                    // The -1 limit keeps trailing empty fields, so the field indexes stay stable.
                    String[] parts = decoded.split("\\|", -1);
                    SharedPreferences prefs = activity
                            .getSharedPreferences("Sys_pom", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // parts[1] replaces "banklist" only when it is non-empty.
                    if (parts.length > 1 && parts[1].length() > 0) {
                        editor.putString("banklist", parts[1]);
                    }
                    if (parts.length > 3) {
                        // The two fields are joined with nothing in between, for example "a###" +
                        // "b###" gives "a###b###". SmsAmountExtractor rereads "list" only after
                        // its cache is empty.
                        editor.putString("list", parts[2]
                                +parts[3]);
                        if (parts[2].length() > 0) {
                            String[] incoming = parts[2].split("###");
                            String[] aplusBplus_AminusBminus = incoming;
                            int i = 0;
                            // Keywords in parts[2] are marked "+", and those in parts[3] are
                            // marked "-".
                            for (int aplusBplus_AminusBminus1 = incoming.length; i < aplusBplus_AminusBminus1; i++) {
                                String s = aplusBplus_AminusBminus[i];
                                editor.putString(s, "+");
                            }
                        }

                        if (parts[3].length() > 0) {
                            String[] outgoing = parts[3].split("###");
                            String[] aminusBminus_AplusBplus = outgoing;
                            int j = 0;
                            for (int aminusBminus_AplusBplus1 = outgoing.length; j < aminusBminus_AplusBplus1; j++) {
                                String s1 = aminusBminus_AplusBplus[j];
                                editor.putString(s1, "-");
                            }
                        }
                    }
                    // Any exception before this point skips the commit, leaving the preferences
                    // unchanged.
                    editor.commit();
                }
            }
        } catch (Exception exception) {
            Log.e("KFS", "err", exception);
        }
    }

    final tallyActivity activity;
}
