/*
 * Hides the soft keyboard and then shows or hides PswActivity's question list. While no question
 * is stored, each click flips the list between visible and gone. In answer-check mode the list is
 * always hidden.
 */
package cn.torverel;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardToggleClickListener implements View.OnClickListener {
    final PswActivity owner;

    KeyboardToggleClickListener(PswActivity pswActivity) {
        this.owner = pswActivity;
    }

    @Override
    public final void onClick(View view) {
        // getCurrentFocus() can return null. The exception is swallowed so the list toggle below
        // still runs.
        try {
            ((InputMethodManager) this.owner.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.owner.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        if (!this.owner.hasSecurityQuestion) {
            // isShown() is also false when an ancestor is hidden or the view is detached. In that
            // case the click sets VISIBLE even if the list's own visibility already was VISIBLE.
            if (!this.owner.questionList.isShown()) {
                this.owner.questionList.setVisibility(View.VISIBLE);
            } else {
                this.owner.questionList.setVisibility(View.GONE);
            }
        } else {
            // With a stored question the list cannot be opened from here.
            this.owner.questionList.setVisibility(View.GONE);
        }
    }
}
