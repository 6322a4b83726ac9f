/*
 * Builds a web address for the leave pages and opens it in WebActivity with a matching title. A
 * user with a stored username gets the review page, keyed by the username part before '-', the
 * account and the phone. Anyone else gets the application page, keyed by phone, account, web name
 * and department. Either payload is joined with '-' and passed through StringCodec.encodeCipher,
 * then appended to the system URL as the alldata parameter.
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;

final class LeaveRequestClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	LeaveRequestClickListener(SalaAcitvity activity) {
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
			encoded = SalaPrefs.getSysUrl(activity.getApplicationContext()) + "/newpart/adminshuju.asp?alldata=" + encoded;
			title = "请假审核";
		} else {
			encoded = StringCodec.encodeCipher(SalaPrefs.getPhone(activity.getApplicationContext()) + "-" + SalaPrefs.getMyUserAcc(activity.getApplicationContext()) + "-" + SalaPrefs.getWebName(activity.getApplicationContext()) + "-" + SalaPrefs.getDepart(activity.getApplicationContext()));
			encoded = SalaPrefs.getSysUrl(activity.getApplicationContext()) + "/newpart/shuju.asp?alldata=" + encoded;
			title = "请假申请";
		}
		// The stored count is reset in both branches, before the page opens.
		SalaPrefs.resetQjCount(activity.getApplicationContext());
		Intent intent = new Intent(activity.getApplicationContext(), WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", encoded);
		activity.startActivity(intent);
	}

}
