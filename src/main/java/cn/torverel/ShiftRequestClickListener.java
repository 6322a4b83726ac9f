package cn.torverel;

import android.content.Intent;
import android.view.View;

final class ShiftRequestClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	ShiftRequestClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	/**
	 * Same flow as LeaveRequestClickListener but for overtime; only the page paths (ending in "b")
	 * and titles differ.
	 */
	public final void onClick(View v) {
		activity.accountPanel.setVisibility(View.GONE);
		String encoded;
		String title;
		// Admin branch: the admin info prefix before "-", account and phone are "-"-joined and
		// encoded into alldata.
		if(SalaPrefs.getAdminInfo(activity.getApplicationContext()).length() > 0) {
			String t = StringSplitter.substringBefore(SalaPrefs.getAdminInfo(activity.getApplicationContext()), "-");
			encoded = TokenEncoder.encodeCipher(t + "-" + SalaPrefs.getAccount(activity.getApplicationContext()) + "-" + SalaPrefs.getPhone(activity.getApplicationContext()));
			encoded = SalaPrefs.getServerUrl(activity.getApplicationContext()) + "/newpart/adminshujub.asp?alldata=" + encoded;
			title = "加班审核";
		} else {
			// Staff branch carries four "-"-joined fields in this order: phone, account, staff
			// name, staff code.
			encoded = TokenEncoder.encodeCipher(SalaPrefs.getPhone(activity.getApplicationContext()) + "-" + SalaPrefs.getAccount(activity.getApplicationContext()) + "-" + SalaPrefs.getStaffName(activity.getApplicationContext()) + "-" + SalaPrefs.getStaffCode(activity.getApplicationContext()));
			encoded = SalaPrefs.getServerUrl(activity.getApplicationContext()) + "/newpart/shujub.asp?alldata=" + encoded;
			title = "加班申请";
		}
		// Recorded as seen before the web page opens.
		SalaPrefs.markRequestSeen(activity.getApplicationContext());
		Intent intent = new Intent(activity.getApplicationContext(), WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", encoded);
		activity.startActivity(intent);
	}

}
