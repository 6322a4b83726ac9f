/*
 * Performs one step of MainActivity's resend countdown. It shows the remaining seconds on both the
 * send-code and register buttons, and at zero it restores their labels and calls stopCountdown.
 */
package cn.torverel;

final class CountdownTickTask implements Runnable {
    final MainActivity owner;

    CountdownTickTask(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public final void run() {
        // The count is decremented before it is shown, so a count of 60 first displays "59s".
        this.owner.countdownSeconds--;
        this.owner.sendCodeButton.setText(new StringBuilder(String.valueOf(this.owner.countdownSeconds)).append("s").toString());
        this.owner.registerButton.setText(new StringBuilder(String.valueOf(this.owner.countdownSeconds)).append("s").toString());
        // The test is <= 0 rather than == 0, so the labels are also reset if the count was already
        // at or below zero.
        if (this.owner.countdownSeconds <= 0) {
            this.owner.sendCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
            this.owner.registerButton.setText("\u4e00\u952e\u53d1\u9001\u77ed\u4fe1\u5feb\u901f\u9a8c\u8bc1");
            MainActivity.stopCountdown(this.owner);
        }
    }
}
