/*
 * Handles PswActivity's on-screen PIN keypad. Digit keys append to inputBuffer and put "*" in the
 * matching box of pswBoxes, the clear key removes the last digit, and the submit key calls goBack.
 * When the buffer reaches four digits, it posts a PinCheckTask on the activity's handler with a
 * 500 ms delay. That task checks the PIN and then empties the buffer and boxes.
 */
package cn.torverel;

import android.view.View;

final class KeypadClickListener implements View.OnClickListener {
    final PswActivity owner;

    KeypadClickListener(PswActivity pswActivity) {
        this.owner = pswActivity;
    }

    @Override
    public final void onClick(View view) {
        // While four digits are held, meaning a PinCheckTask is pending, every key is ignored,
        // including clear and submit. This holds for the whole 500 ms delay.
        if (this.owner.inputBuffer.length() < 4) {
            switch (view.getId()) {
                case R.id.zeroKey :
                    this.owner.inputBuffer.append("0");
                    // The box index is the new length minus one, so the first digit marks
                    // pswBoxes[0] and the fourth marks pswBoxes[3]. pswBoxes therefore needs at
                    // least four entries.
                    this.owner.pswBoxes[this.owner.inputBuffer.toString().length() - 1].setText("*");
                    break;
                case R.id.key1 :
                    this.owner.inputBuffer.append("1");
                    this.owner.pswBoxes[this.owner.inputBuffer.toString().length() - 1].setText("*");
                    break;
                case R.id.key2 :
                    this.owner.inputBuffer.append("2");
                    this.owner.pswBoxes[this.owner.inputBuffer.toString().length() - 1].setText("*");
                    break;
                case R.id.key3 :
                    this.owner.inputBuffer.append("3");
                    this.owner.pswBoxes[this.owner.inputBuffer.toString().length() - 1].setText("*");
                    break;
                case R.id.key4 :
                    this.owner.inputBuffer.append("4");
                    this.owner.pswBoxes[this.owner.inputBuffer.toString().length() - 1].setText("*");
                    break;
                case R.id.key5 :
                    this.owner.inputBuffer.append("5");
                    this.owner.pswBoxes[this.owner.inputBuffer.toString().length() - 1].setText("*");
                    break;
                case R.id.key6 :
                    this.owner.inputBuffer.append("6");
                    this.owner.pswBoxes[this.owner.inputBuffer.toString().length() - 1].setText("*");
                    break;
                case R.id.key7 :
                    this.owner.inputBuffer.append("7");
                    this.owner.pswBoxes[this.owner.inputBuffer.toString().length() - 1].setText("*");
                    break;
                case R.id.key8 :
                    this.owner.inputBuffer.append("8");
                    this.owner.pswBoxes[this.owner.inputBuffer.toString().length() - 1].setText("*");
                    break;
                case R.id.key9 :
                    this.owner.inputBuffer.append("9");
                    this.owner.pswBoxes[this.owner.inputBuffer.toString().length() - 1].setText("*");
                    break;
                case R.id.clearKey :
                    // Clear on an empty buffer does nothing, which avoids indexing pswBoxes[-1].
                    if (this.owner.inputBuffer.toString().length() > 0) {
                        // The box is blanked before shortening because its index comes from the
                        // old length. At length 3, box 2 is cleared and the length becomes 2.
                        this.owner.pswBoxes[this.owner.inputBuffer.toString().length() - 1].setText("");
                        this.owner.inputBuffer.setLength(this.owner.inputBuffer.toString().length() - 1);
                    }
                    break;
                case R.id.submitKey :
                    // goBack is called without using the digits typed so far.
                    this.owner.goBack();
                    break;
            }
            // This check runs after every accepted key, and only a digit can bring the length to
            // 4. A single check is therefore scheduled, and the fourth "*" stays on screen during
            // the delay.
            if (this.owner.inputBuffer.length() >= 4) {
                // PinCheckTask reaches the activity through this listener's owner field.
                this.owner.handler.postDelayed(new PinCheckTask(this), 500);
            }
        }
    }
}
