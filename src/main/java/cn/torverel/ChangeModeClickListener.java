/*
 * Switches PswActivity to answer-check mode, so AnswerSubmitClickListener compares the answer
 * instead of storing it, then shows the question panel.
 */
package cn.torverel;

import android.view.View;

final class ChangeModeClickListener implements View.OnClickListener {
    final PswActivity owner;

    ChangeModeClickListener(PswActivity pswActivity) {
        this.owner = pswActivity;
    }

    @Override
    public final void onClick(View view) {
        this.owner.hasSecurityQuestion = true;
        PswActivity.showQuestionPanel(this.owner);
    }
}
