/*
 * Keeps a counter label in step with the reply text, showing "(length/1000)" and switching the
 * label to a second color once the text is longer than 1000 characters.
 */
package cn.torverel;

import android.text.Editable;
import android.text.TextWatcher;

final class CounterTextWatcher implements TextWatcher {

    final SalaReCallActivity activity;

    CounterTextWatcher(SalaReCallActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable param1) {
        // Exactly 1000 characters still counts as within the limit; 1001 switches the color.
        if (param1.toString().length() > 1000) {
            this.activity.countLabel.setTextColor(-4961475);
        } else {
            this.activity.countLabel.setTextColor(-7303024);
        }

        this.activity.countLabel.setText("(" + param1.toString().length() + "/1000)");
    }

    public final void beforeTextChanged(CharSequence param1, int param2, int param3, int param4) {
    }

    public final void onTextChanged(CharSequence param1, int param2, int param3, int param4) {
    }
}
