/*
 * Hides accountPanel and then opens SalaTipActivity, so the panel is already hidden when the new
 * screen starts.
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;

final class TipClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	TipClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.accountPanel.setVisibility(View.GONE);
		Intent intent = new Intent(activity.getApplicationContext(), SalaTipActivity.class);
		activity.startActivity(intent);
	}

}
