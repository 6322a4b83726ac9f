/*
 * Handles the submit button of PswActivity's security-question panel. It first requires a
 * non-empty answer and a chosen question. When a question is already stored (hasSecurityQuestion
 * true), it checks the "index###answer" string against the stored one and acts by the activity's
 * type. Otherwise it stores that string and the PIN held in answerValue, then closes the activity.
 * A wrong answer vibrates for 200 ms.
 */
package cn.torverel;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

final class AnswerSubmitClickListener implements View.OnClickListener {
    final PswActivity owner;

    AnswerSubmitClickListener(PswActivity pswActivity) {
        this.owner = pswActivity;
    }

    @Override
    public final void onClick(View view) {
        // Either failed check lands here. The empty answer is reported first, so only that toast
        // shows when both fail. A negative index other than -1 with a non-empty answer shows no
        // toast.
        if (this.owner.answerInput.getText().toString().length() <= 0 || this.owner.selectedIndex < 0) {
            if (this.owner.answerInput.getText().toString().length() == 0) {
                Toast.makeText(this.owner.getApplicationContext(), "\u8bf7\u8f93\u5165\u7b54\u6848", Toast.LENGTH_SHORT).show();
            } else if (this.owner.selectedIndex == -1) {
                Toast.makeText(this.owner.getApplicationContext(), "\u8bf7\u9009\u62e9\u95ee\u9898", Toast.LENGTH_SHORT).show();
            }
        } else if (this.owner.hasSecurityQuestion) {
            // The stored form is index###answer. For example, question 2 with answer "cat" must
            // equal "2###cat" exactly, including case and spaces.
            if (SalaPrefs.getAns(this.owner.getApplicationContext()).equals(new StringBuilder(String.valueOf(this.owner.selectedIndex)).append("###").append(this.owner.answerInput.getText().toString()).toString())) {
                if (this.owner.type.equals("nomal")) {
                    // Startup state "0" is written before finish, matching PinCheckTask's success
                    // path for a correct PIN.
                    SalaPrefs.setStartupState("0");
                    // This shows the stored PIN in plain text.
                    Toast.makeText(this.owner.getApplicationContext(), "\u60a8\u7684\u5bc6\u7801\u662f:" + SalaPrefs.getPsw(this.owner.getApplicationContext()), Toast.LENGTH_LONG).show();
                    this.owner.finish();
                    return;
                } else if (this.owner.type.equals("closeset")) {
                    // A correct answer in "closeset" clears the PIN and answer to empty strings,
                    // as a correct PIN does in PinCheckTask.
                    SalaPrefs.setPsw("", this.owner.getApplicationContext());
                    SalaPrefs.setStartupState("0");
                    SalaPrefs.setAns("", this.owner.getApplicationContext());
                    this.owner.finish();
                    return;
                } else if (this.owner.type.equals("changeset")) {
                    // "changeset" keeps the activity open and moves to new-PIN entry. These steps
                    // match PinCheckTask's changeset success path, and the question panel is
                    // hidden as well.
                    Toast.makeText(this.owner.getApplicationContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
                    this.owner.hintText.setText("请输入新密码");
                    PswActivity.disableInput(this.owner);
                    this.owner.forgotPswButton.setVisibility(View.GONE);
                    this.owner.questionPanel.setVisibility(View.GONE);
                    return;
                } else {
                    // For any other type, a correct answer changes nothing.
                    return;
                }
            }
            ((Vibrator) this.owner.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        } else {
            // Store mode is reached from PinCheckTask after a confirmed PIN, with answerValue
            // holding that PIN. The answer string and that PIN are saved together.
            SalaPrefs.setAns(new StringBuilder(String.valueOf(this.owner.selectedIndex)).append("###").append(this.owner.answerInput.getText().toString()).toString(), this.owner.getApplicationContext());
            SalaPrefs.setPsw(this.owner.answerValue, this.owner.getApplicationContext());
            SalaPrefs.setStartupState("0");
            this.owner.finish();
        }
    }
}
