/*
 * Runnable that shows a short toast, on the order screen's application context, saying the custom
 * order number was obtained.
 */
package cn.torverel;

import android.widget.Toast;

final class OrderNumberSuccessToast implements Runnable {

	final SalaOrderActivity activity;

	OrderNumberSuccessToast(final SalaOrderActivity screen) {
		this.activity = screen;
	}

	public final void run() {
		Toast.makeText(this.activity.getApplicationContext(), "获取订制号成功",
				Toast.LENGTH_SHORT).show();
	}
}
