/*
 * Applies the option picked from the activity's dialog list and shows the recalculated amount. The
 * activity's mode decides what the rows mean: in mode 1 they are year choices, and in mode 2 they
 * are multiplier choices.
 */
package cn.torverel;

import android.view.View;
import android.widget.AdapterView;

final class OptionItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
	final SalaFDActivity activity;

	OptionItemClickListener2(SalaFDActivity salafdactivity) {
		activity = salafdactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		String s = (String) activity.items.get(i);
		if (activity.mode == 1) {
			// Mode 1 picks the option set by row: row 0 uses firstOptions, rows 1 to 4 use
			// secondOptions, and row 5 and above use thirdOptions.
			if (i == 0)
				activity.amount = activity.calculate(activity.firstOptions);
			else if (i > 0 && i < 5)
				activity.amount = activity.calculate(activity.secondOptions);
			else
				activity.amount = activity.calculate(activity.thirdOptions);
			// The year is the number before the first separator character in the row text; row
			// text without a leading number makes parseInt throw NumberFormatException.
			activity.year = Integer.parseInt(s.split("\u5E74")[0]);
			activity.yearView.setText(s);
			activity.resultView.setText((new StringBuilder()).append(activity.amount).toString());
		} else if (activity.mode == 2) {
			// Rows 0 to 3 set the factor to 1.0, 0.7, 0.85 and 1.1. Any other row keeps the
			// previous factor, and the amount is then recalculated from its current value.
			if (i == 0)
				activity.factor = 1.0D;
			else if (i == 1)
				activity.factor = 0.70000000000000001D;
			else if (i == 2)
				activity.factor = 0.84999999999999997D;
			else if (i == 3)
				activity.factor = 1.1000000000000001D;
			activity.amount = activity.calculate(activity.amount);
			activity.factorView.setText(s);
			activity.resultView.setText((new StringBuilder()).append(activity.amount).toString());
		}
		
		// Exceptions from dismiss are caught and dropped, so a dialog that is already gone does
		// not abort the click.
		try {
			activity.dialog.dismiss();
		} catch (Exception ex) {
			
		}
	}
}
