/*
 * Dispatches clicks from the activity's action buttons by view id. Two ids switch the activity's
 * tab (1 or 2), two open external pages through an ACTION_VIEW intent, and three start other
 * screens of the app. URLs and account values are read from SalaPrefs at click time, so a stored
 * value changed elsewhere applies on the next click.
 */
package cn.torverel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ActionButtonClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	ActionButtonClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch(v.getId()) {
		case R.id.acc_clock1: activity.switchTab(1); break;
		case R.id.acc_cap: activity.switchTab(2); break;
		case R.id.acc_lcx1: {
			// Values are appended as stored, so base B, account u1 and order 0 give
			// B?tid=3&acc=u1&dz=0.
			String url = SalaPrefs.getWzUrl(activity.getApplicationContext()) + "?tid=3&acc=" + SalaPrefs.getMyUserAcc(activity.getApplicationContext()) + "&dz=" + SalaPrefs.getOrder(activity.getApplicationContext());
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
			break;
		}
		case R.id.acc_advice: {
			Intent intent = new Intent(activity.getApplicationContext(), SaladvActivity.class);
			activity.startActivity(intent);
			break;
		}
		case R.id.acc_more: {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(SalaPrefs.getTjUrl(activity.getApplicationContext())));
			activity.startActivity(intent);
            break;
        }
		case R.id.acc_order: {
			Intent intent = new Intent(activity.getApplicationContext(), SalaOrderActivity.class);
			activity.startActivity(intent);
			break;
		}
		case R.id.acc_setting: {
			Intent intent = new Intent(activity.getApplicationContext(), SalaBGsetActivity.class);
			activity.startActivity(intent);
			break;
		}
        }
	}

}
