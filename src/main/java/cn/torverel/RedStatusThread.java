/*
 * Background thread that sends an "upred" request for the stored phone and version through
 * ServerClient.requestMessage and decodes the reply with StringCodec.decodeCipher. A reply
 * starting with "OK" writes isred = "1" to the private "sala_red" preferences. The request runs in
 * run(), so start the thread rather than calling run on the main thread.
 */
package cn.torverel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

final class RedStatusThread extends Thread {
    private final Context context;

    RedStatusThread(Context context2) {
        this.context = context2;
    }

    public final void run() {
        try {
            String requestMsg = ServerClient.requestMessage("upred", SalaPrefs.getPhone(this.context), SalaPrefs.version, this.context);
            // A null reply skips the write. This class only ever sets the flag to "1".
            if (requestMsg != null) {
                String decodeCipher = StringCodec.decodeCipher(requestMsg);
                Log.d("sala", "red:" + decodeCipher);
                if (decodeCipher.startsWith("OK")) {
                    SharedPreferences.Editor edit = this.context.getSharedPreferences("sala_red", Context.MODE_PRIVATE).edit();
                    edit.putString("isred", "1");
                    // commit writes synchronously and its result is ignored, which is acceptable
                    // off the main thread.
                    edit.commit();
                }
            }
        } catch (Exception e) {
            // Any exception, including one from decoding, is logged and swallowed, and the
            // preference stays unchanged.
            Log.e("sala", "err", e);
        }
    }
}
