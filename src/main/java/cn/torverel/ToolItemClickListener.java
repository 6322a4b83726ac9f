/*
 * Routes taps in the tools list by the title at the same position in activity.tabTitles, so
 * tabTitles must cover every list position. The first entry opens either a message screen or a web
 * view, depending on the stored order settings. Two other titles open the tip and plan screens,
 * and any other title does nothing.
 */
package cn.torverel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

final class ToolItemClickListener implements AdapterView.OnItemClickListener {
	final SalaAcitvity activity;

	ToolItemClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 takes this branch whatever its title, as does any position carrying the
		// salary label.
		if(activity.tabTitles[position].equals("工资信息") || position == 0) {
			// The stored order route is used only when the order value is not "0" and both the
			// order URL and the order password are non-empty; otherwise the bgbigset flag in
			// sala_sys picks the screen.
			if(SalaPrefs.getOrder(activity.getApplicationContext()).equals("0") || SalaPrefs.getOrderUrl(activity.getApplicationContext()).length() <= 0 || SalaPrefs.getOrderPsw(activity.getApplicationContext()).length() <= 0) {
				SharedPreferences msharedPref = activity.getSharedPreferences("sala_sys", Context.MODE_PRIVATE);
				String bgbigset = msharedPref.getString("bgbigset", "0");
				// A missing bgbigset reads as "0" and opens SalaMsgActivity; any other value opens
				// SalawebActivity with the phone, encoded by StringCodec.encodeCipher, as the
				// token.
				if(bgbigset.equals("0")) {
					Intent intent = new Intent(activity.getApplicationContext(), SalaMsgActivity.class);
					intent.putExtra("title", activity.tabTitles[position]);
					activity.startActivity(intent);
				} else {
					Intent intent = new Intent(activity.getApplicationContext(), SalawebActivity.class);
					intent.putExtra("title", activity.tabTitles[position]);
					intent.putExtra("url", "https://www.payroll-service.example/new_app/gzlistnew_classic.asp?token=" + StringCodec.encodeCipher(SalaPrefs.getPhone(activity.getApplicationContext())));
					activity.startActivity(intent);
				}
			} else {
				// No url extra is passed here, so SalawebActivity receives only the title.
				Intent intent = new Intent(activity.getApplicationContext(), SalawebActivity.class);
				intent.putExtra("title", activity.tabTitles[position]);
				activity.startActivity(intent);
			}
		} else if(activity.tabTitles[position].equals("工作便签")) {
			Intent intent = new Intent(activity.getApplicationContext(), SalaTipActivity.class);
			activity.startActivity(intent);
		} else if(activity.tabTitles[position].equals("工资去哪")) {
			Intent intent = new Intent(activity.getApplicationContext(), SalaPlanActivity.class);
			activity.startActivity(intent);
		}
	}

}
