/*
 * Runnable that shows a short toast, on the order screen's application context, saying no custom
 * order number was obtained.
 */
package cn.torverel;

import android.widget.Toast;

final class NoOrderNumberToast implements Runnable {

	final SalaOrderActivity activity;

	NoOrderNumberToast(final SalaOrderActivity screen) {
		this.activity = screen;
	}

	@Override
	public final void run() {
		Toast.makeText(this.activity.getApplicationContext(), "您没有获取到订制号",
				Toast.LENGTH_SHORT).show();
	}
}
