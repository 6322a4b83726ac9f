/*
 * Shows the web container with the buttom_up animation and hides the message button. It then loads
 * the server's list page for the stored phone number into the web view. A click runs the same
 * steps as run.
 */
package cn.torverel;

import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

final class LoadGzListRunnable implements Runnable, View.OnClickListener {

	final SalaMsgActivity activity;

	LoadGzListRunnable(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		run();
	}

	@Override
	public final void run() {
		activity.webContainer.setVisibility(View.VISIBLE);
		activity.msgButton.setVisibility(View.GONE);

		activity.webContainer.startAnimation(AnimationUtils.loadAnimation(
				activity.getApplicationContext(), R.anim.buttom_up));

		String url = "https://app.example/sjgzt/gzlistnew.asp?phone="
				+ SalaPrefs
						.getPhone(activity.getApplicationContext())
				+ "&app=OK";

		Log.d("sala", url);
		activity.webView.loadUrl(url);
	}
}
