/*
 * Opens the plan editor for an existing record: the tapped row's PlanRecord becomes the SalaPrefs
 * listener, which makes the editor's save update that record's id.
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PlanItemClickListener implements AdapterView.OnItemClickListener {
	final SalaPlanActivity activity;

	PlanItemClickListener(SalaPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		SalaPrefs.setListener(activity.records.get(arg2));
		Intent mainActivityIntent = new Intent(
				activity.getApplicationContext(), SalaPlaningActivity.class);
		activity.startActivity(mainActivityIntent);
	}
}
