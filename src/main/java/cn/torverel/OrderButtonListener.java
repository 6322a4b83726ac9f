/*
 * Opens SalaOrderActivity from MainActivity, putting the string extra "wherein" with value "1" on
 * the intent before starting it.
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;

final class OrderButtonListener implements View.OnClickListener {
	final MainActivity activity;

	OrderButtonListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent mainActivityIntent = new Intent(
				activity.getApplicationContext(), SalaOrderActivity.class);
		mainActivityIntent.putExtra("wherein", "1");
		activity.startActivity(mainActivityIntent);
	}
}
