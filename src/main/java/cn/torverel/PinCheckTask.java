/*
 * Checks a four-digit PIN in PswActivity after KeypadClickListener's delay; what a match does
 * depends on the activity's type. "nomal" unlocks and "closeset" clears the stored PIN and answer.
 * "nomalset" and "changeset" run an enter-then-confirm flow that ends by showing the question
 * panel in store mode. A mismatch vibrates for 200 ms. Every run then blanks the four boxes and
 * empties inputBuffer, so the keypad accepts input again.
 */
package cn.torverel;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

final class PinCheckTask implements Runnable {
    final KeypadClickListener owner;

    PinCheckTask(KeypadClickListener keypadClickListener) {
        this.owner = keypadClickListener;
    }

    @Override
    public final void run() {
        if (this.owner.owner.type.equals("nomal")) {
            // This is a plain string comparison of the stored PIN with the typed digits.
            if (SalaPrefs.getPsw(this.owner.owner.getApplicationContext()).equals(this.owner.owner.inputBuffer.toString())) {
                SalaPrefs.setStartupState("0");
                this.owner.owner.finish();
            } else {
                ((Vibrator) this.owner.owner.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
            }
        } else if (this.owner.owner.type.equals("closeset")) {
            if (SalaPrefs.getPsw(this.owner.owner.getApplicationContext()).equals(this.owner.owner.inputBuffer.toString())) {
                SalaPrefs.setPsw("", this.owner.owner.getApplicationContext());
                SalaPrefs.setStartupState("0");
                SalaPrefs.setAns("", this.owner.owner.getApplicationContext());
                this.owner.owner.finish();
            } else {
                ((Vibrator) this.owner.owner.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
            }
        } else if (this.owner.owner.type.equals("nomalset")) {
            // A null answerValue marks the first entry. The entry is kept, and the next four
            // digits must repeat it.
            if (this.owner.owner.answerValue == null) {
                this.owner.owner.hintText.setText("请确认密码");
                this.owner.owner.answerValue = this.owner.owner.inputBuffer.toString();
            } else if (this.owner.owner.answerValue.equals(this.owner.owner.inputBuffer.toString())) {
                this.owner.owner.hasSecurityQuestion = false;
                PswActivity.showQuestionPanel(this.owner.owner);
            } else {
                ((Vibrator) this.owner.owner.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
            }
        } else if (this.owner.owner.type.equals("changeset")) {
            // While enabled is true, the typed PIN is compared with the stored one. The new-PIN
            // steps below run only once enabled is false.
            if (this.owner.owner.enabled) {
                if (SalaPrefs.getPsw(this.owner.owner.getApplicationContext()).equals(this.owner.owner.inputBuffer.toString())) {
                    this.owner.owner.hintText.setText("请输入新密码");
                    // This is the same follow-up as a correct answer in
                    // AnswerSubmitClickListener's "changeset" branch.
                    PswActivity.disableInput(this.owner.owner);
                    this.owner.owner.forgotPswButton.setVisibility(View.GONE);
                } else {
                    ((Vibrator) this.owner.owner.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                }
            } else if (this.owner.owner.answerValue == null) {
                // This is the first entry of the new PIN, and it follows the same confirm logic as
                // "nomalset" with its own prompt.
                this.owner.owner.hintText.setText("请确认新密码");
                this.owner.owner.answerValue = this.owner.owner.inputBuffer.toString();
            } else if (this.owner.owner.answerValue.equals(this.owner.owner.inputBuffer.toString())) {
                this.owner.owner.hasSecurityQuestion = false;
                PswActivity.showQuestionPanel(this.owner.owner);
            } else {
                ((Vibrator) this.owner.owner.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
            }
        }
        // Reached for every type, unknown ones included, so each check ends with the display
        // reset. Indexes 0 to 3 require four boxes.
        this.owner.owner.pswBoxes[0].setText("");
        this.owner.owner.pswBoxes[1].setText("");
        this.owner.owner.pswBoxes[2].setText("");
        this.owner.owner.pswBoxes[3].setText("");
        // Length 0 lifts KeypadClickListener's four-digit guard.
        this.owner.owner.inputBuffer.setLength(0);
    }
}
