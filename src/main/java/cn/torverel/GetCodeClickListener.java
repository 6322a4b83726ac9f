/*
 * Gate for requesting a code from MainActivity. It calls startCodeRequest only when the agreement
 * is accepted, no countdown is running, the phone passes SalaPrefs.isValidPhone and
 * SalaPrefs.sequence is below 10. Each failed check shows its own toast instead.
 */
package cn.torverel;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

final class GetCodeClickListener implements View.OnClickListener {
    final MainActivity owner;

    GetCodeClickListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Logged on every click, before any check.
        Log.d("sala", "\u83b7\u53d6\u9a8c\u8bc1\u7801");
        if (this.owner.agreed) {
            if (this.owner.counting) {
                // The toast embeds countdownSeconds, so it reports the seconds left at click time.
                Toast.makeText(this.owner.getApplicationContext(), "\u8fd8\u6709" + this.owner.countdownSeconds + "\u79d2\u624d\u80fd\u91cd\u65b0\u53d1\u9001\u9a8c\u8bc1\u7801", Toast.LENGTH_SHORT).show();
            } else if (SalaPrefs.isValidPhone(this.owner.phoneInput.getText().toString())) {
                // SalaPrefs.sequence is a static counter that this listener only reads. Values 0
                // to 9 allow a request, and 10 or more blocks it with a toast.
                if (SalaPrefs.sequence < 10) {
                    MainActivity.startCodeRequest(this.owner);
                } else {
                    Toast.makeText(this.owner.getApplicationContext(), "\u9a8c\u8bc1\u6b21\u6570\u8fc7\u591a", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this.owner.getApplicationContext(), "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.owner.getApplicationContext(), "\u6309\u5355\u4f4d\u8981\u6c42,\u60a8\u5fc5\u987b\u540c\u610f\u534f\u8bae\u4e66\u624d\u53ef\u4ee5\u7ee7\u7eed\u4f7f\u7528", Toast.LENGTH_SHORT).show();
        }
    }
}
