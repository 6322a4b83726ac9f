/*
 * Routes taps in the activity's menu list by comparing the tapped entry's label in
 * activity.menuItems against fixed strings, so the label text decides the action, not the
 * position. A matching entry either calls an activity method or starts another screen or web page;
 * a label that matches none does nothing. Renaming a label in menuItems without changing it here
 * leaves that entry inert.
 */
package cn.torverel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final SalaAcitvity activity;

	MenuItemClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(activity.menuItems.get(position).equals("设置用户密码")) {
			activity.changePassword();
		} else if(activity.menuItems.get(position).equals("反馈问题意见")) {
			Intent intent = new Intent(activity.getApplicationContext(), SaladvActivity.class);
			activity.startActivity(intent);
		} else if(activity.menuItems.get(position).equals("分享获取红包")) {
			// While isRbZero holds, the tap records setRbOne and hides shareRedDot, so the dot is
			// cleared only once; sharing proceeds in either case.
			if(SalaPrefs.isRbZero(activity.getApplicationContext())) {
				SalaPrefs.setRbOne(activity.getApplicationContext());
				activity.shareRedDot.setVisibility(View.GONE);
			}
			activity.shareRedPacket();
		} else if(activity.menuItems.get(position).equals("查公积金社保")) {
			activity.queryPension();
		} else if(activity.menuItems.get(position).equals("万能贷款计算")) {
			Intent intent = new Intent(activity.getApplicationContext(), Salaweb2Activity.class);
			activity.startActivity(intent);
		} else if(activity.menuItems.get(position).equals("使用更多功能")) {
			activity.showMoreFeatures();
		} else if(activity.menuItems.get(position).equals("加入成为会员") || activity.menuItems.get(position).equals("VIP会员服务")) {
			Intent intent = new Intent(activity.getApplicationContext(), WebActivity.class);
			intent.putExtra("title", activity.menuItems.get(position));
			// The stored phone is appended as the phone parameter, followed by a fixed vip=vip
			// parameter.
			intent.putExtra("url", "http://payroll-service.example/weixin/clubxxx.asp?phone=" + SalaPrefs.getPhone(activity.getApplicationContext()) + "&vip=vip");
			activity.startActivity(intent);
		} else if(activity.menuItems.get(position).equals("银行记账神器")) {
			Intent intent = new Intent(activity.getApplicationContext(), tallyActivity.class);
			activity.startActivity(intent);
		} else if(activity.menuItems.get(position).equals("修改企业定制")) {
			Intent intent = new Intent(activity.getApplicationContext(), SalaOrderActivity.class);
			activity.startActivity(intent);
		} else if(activity.menuItems.get(position).equals("推荐")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(SalaPrefs.getTjUrl(activity.getApplicationContext())));
			activity.startActivity(intent);
        }
	}

}
