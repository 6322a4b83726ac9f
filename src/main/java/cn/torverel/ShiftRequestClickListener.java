/*
 * Builds a web address for the overtime pages and opens it in WebActivity with a matching title. A
 * user with a stored username gets the review page, keyed by the username part before '-', the
 * account and the phone. Anyone else gets the application page, keyed by phone, account, web name
 * and department. The payload is joined with '-', passed through StringCodec.encodeCipher and
 * appended as the alldata parameter.
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;

final class ShiftRequestClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	ShiftRequestClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.accountPanel.setVisibility(View.GONE);
		String encoded;
		String title;
		// An empty stored username selects the applicant branch; any non-empty value selects the
		// reviewer branch.
		if(SalaPrefs.getMyUsername(activity.getApplicationContext()).length() > 0) {
			String t = StringUtils.substringBefore(SalaPrefs.getMyUsername(activity.getApplicationContext()), "-");
			encoded = StringCodec.encodeCipher(t + "-" + SalaPrefs.getMyUserAcc(activity.getApplicationContext()) + "-" + SalaPrefs.getPhone(activity.getApplicationContext()));
			encoded = SalaPrefs.getSysUrl(activity.getApplicationContext()) + "/newpart/adminshujub.asp?alldata=" + encoded;
			title = "加班审核";
		} else {
			encoded = StringCodec.encodeCipher(SalaPrefs.getPhone(activity.getApplicationContext()) + "-" + SalaPrefs.getMyUserAcc(activity.getApplicationContext()) + "-" + SalaPrefs.getWebName(activity.getApplicationContext()) + "-" + SalaPrefs.getDepart(activity.getApplicationContext()));
			encoded = SalaPrefs.getSysUrl(activity.getApplicationContext()) + "/newpart/shujub.asp?alldata=" + encoded;
			title = "加班申请";
		}
		// The same stored count is reset in both branches, before the page opens.
		SalaPrefs.resetQjCount(activity.getApplicationContext());
		Intent intent = new Intent(activity.getApplicationContext(), WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", encoded);
		activity.startActivity(intent);
	}

}
