/*
 * Submit button of the order screen: a typed number starts an OrderVerifyThread under a progress
 * dialog, while an empty field saves "0" with no info and closes at once.
 */
package cn.torverel;

import android.view.View;

final class OrderSubmitListener implements View.OnClickListener {

	final SalaOrderActivity activity;

	OrderSubmitListener(final SalaOrderActivity screen) {
		this.activity = screen;
	}
	
	public final void onClick(final View v) {
		if (this.activity.orderNumberEdit.getText().toString().length() > 0) {
			try {
				this.activity.progressDialog.show();
			} catch (final Exception e) {
				
			}
			new OrderVerifyThread(this).start();
		} else {
			SalaOrderActivity.saveOrder(this.activity, "0", "");
			SalaOrderActivity.closeOrder(this.activity);
		}
	}

}
