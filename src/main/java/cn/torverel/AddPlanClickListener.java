/*
 * Opens SalaPlaningActivity in add mode from the plan screen.
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;

final class AddPlanClickListener implements View.OnClickListener {
	final SalaPlanActivity activity;

	AddPlanClickListener(SalaPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A null listener record makes the keypad's save button insert a new plan instead of
		// updating one.
		SalaPrefs.setListener(null);
		Intent mainActivityIntent = new Intent(
				activity.getApplicationContext(), SalaPlaningActivity.class);
		activity.startActivity(mainActivityIntent);
	}
}
