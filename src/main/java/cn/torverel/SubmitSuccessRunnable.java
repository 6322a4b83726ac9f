/*
 * After a successful submission, shows a short thank-you toast and finishes SaladvActivity. The
 * toast uses the application context, so it is not tied to the activity being finished.
 */
package cn.torverel;

import android.widget.Toast;

final class SubmitSuccessRunnable implements Runnable {
	final SubmitThread owner;

	SubmitSuccessRunnable(SubmitThread ownernya) {
		owner = ownernya;
	}

	public final void run() {
		Toast.makeText(owner.owner.activity.getApplicationContext(), "感谢您提交意见",
				Toast.LENGTH_SHORT).show();
		owner.owner.activity.finish();
	}
}
