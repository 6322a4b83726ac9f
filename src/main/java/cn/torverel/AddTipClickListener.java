/*
 * Click handler that stores a null TipInfo through SalaPrefs and then opens SalaTAddActivity, so
 * no tip left over from an earlier edit is still set when the editor starts.
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;

final class AddTipClickListener implements android.view.View.OnClickListener {

	AddTipClickListener(SalaTipActivity salatipactivity) {
		outer = salatipactivity;
	}

	@Override
	public final void onClick(View view) {
		SalaPrefs.setTipInfo((TipInfo) null, outer.getApplicationContext());
		Intent intent = new Intent(outer.getApplicationContext(),SalaTAddActivity.class);
		outer.startActivity(intent);
	}

	final SalaTipActivity outer;
}
