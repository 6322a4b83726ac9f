/*
 * Checks the typed order number in the background: it asks ServerClient, decodes the reply with
 * StringCodec, and either saves the order and closes the screen or posts a failure toast to the
 * activity's handler.
 */
package cn.torverel;

import android.util.Log;

final class OrderVerifyThread extends Thread {

	final OrderSubmitListener owner;

	OrderVerifyThread(final OrderSubmitListener owner1) {
		super();
		this.owner = owner1;
	}

	@Override
	public final void run() {
		try {
			final String msg = ServerClient.checkOrderNumber(this.owner.activity.orderNumberEdit
					.getText().toString(), this.owner.activity
					.getApplicationContext());
			if (msg != null) {
				final String content = StringCodec
						.decodeCipher(msg);
				Log.d("sala", "验证定制:" + content);
				if (content.startsWith("OK|")) {
					// A bare "OK|" saves "0" with empty info; a longer reply saves the typed
					// number with the field after the first "|", so "OK|abc|x" gives "abc".
					if (content.length() > 3) {
						final String[] info = content.split("\\|");
						SalaOrderActivity.saveOrder(this.owner.activity, this.owner.activity.orderNumberEdit
								.getText().toString(), info[1]);
					} else {
						SalaOrderActivity.saveOrder(this.owner.activity, "0", "");
					}
					SalaOrderActivity.closeOrder(this.owner.activity);
				} else {
					// A decoded "timeout" gets its own toast, and every other non-OK reply gets
					// the failure toast.
					if (content.equals("timeout")) {
						this.owner.activity.handler.post(new VerifyTimeoutToast(this));
					} else {
						this.owner.activity.handler.post(new VerifyFailToast(this));
					}
				}
			} else {
				this.owner.activity.handler.post(new VerifyNoResultToast(this));
			}
		} catch (final Exception e) {
			Log.e("sala", "err", e);
			this.owner.activity.handler.post(new VerifyErrorToast(this));
		}
		// Posted after each outcome, the caught exception included, so the dialog shown by
		// OrderSubmitListener is dismissed.
		this.owner.activity.handler.post(new DismissProgressRunnable(this));
	}

}
