/*
 * Routes taps on the share buttons, by view id, to SalaMsgActivity.shareTo with the matching
 * ShareSDK platform name and the currently selected text. For the six social platforms it also
 * records that platform's display label with SalaPrefs.setPendingContent; SMS and email record
 * nothing.
 */
package cn.torverel;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

final class ShareClickListener2 implements android.view.View.OnClickListener {
	final SalaMsgActivity activity;

	ShareClickListener2(SalaMsgActivity salamsgactivity) {
		activity = salamsgactivity;
	}

	@Override
	public final void onClick(View v) {
		// Ids that match none of the cases pass through the switch and do nothing.
		switch (v.getId()) {
		case 2131362341:
			activity.shareTo(QQ.NAME, activity.selectedText);
			// The label is recorded after shareTo returns, so anything that reads it during
			// shareTo still sees the previous value.
			SalaPrefs.setPendingContent("QQ");
			break;

		case 2131362337:
			activity.shareTo(QZone.NAME, activity.selectedText);
			SalaPrefs.setPendingContent("QQ空间");
			break;

		case 2131362335:
			activity.shareTo(SinaWeibo.NAME, activity.selectedText);
			SalaPrefs.setPendingContent("新浪微博");
			break;

		case 2131362333:
			activity.shareTo(WechatMoments.NAME, activity.selectedText);
			SalaPrefs.setPendingContent("微信朋友圈");
			break;

		case 2131362331:
			activity.shareTo(Wechat.NAME, activity.selectedText);
			SalaPrefs.setPendingContent("微信好友");
			break;

		case 2131362339:
			activity.shareTo(TencentWeibo.NAME, activity.selectedText);
			SalaPrefs.setPendingContent("腾讯微博");
			break;

		case 2131362345:
			activity.shareTo(ShortMessage.NAME, activity.selectedText);
			break;

		case 2131362343:

			activity.shareTo(Email.NAME, activity.selectedText);
			break;

		case 2131362330:
			// This hides the share header without sharing anything.
			activity.headerLayout.setVisibility(View.GONE);
			break;
		}
	}
}
