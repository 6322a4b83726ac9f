/*
 * Handles the share dialog's buttons by view id. Each platform button calls activity.shareTo with
 * that platform's name constant, and the exit button hides shareRedPanel.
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

final class ShareClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	ShareClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch(v.getId()) {
		// The six social platform buttons also record a display label with
		// SalaPrefs.setPendingContent after starting the share.
		case R.id.sharedlg_wx: activity.shareTo(Wechat.NAME); SalaPrefs.setPendingContent("微信好友"); break;
		case R.id.sharedlg_pyq: activity.shareTo(WechatMoments.NAME); SalaPrefs.setPendingContent("微信朋友圈"); break;
		case R.id.sharedlg_wix: activity.shareTo(SinaWeibo.NAME); SalaPrefs.setPendingContent("新浪微博"); break;
		case R.id.sharedlg_qqzone: activity.shareTo(QZone.NAME); SalaPrefs.setPendingContent("QQ空间"); break;
		case R.id.sharedlg_qix: activity.shareTo(TencentWeibo.NAME); SalaPrefs.setPendingContent("腾讯微博"); break;
		case R.id.sharedlg_qq: activity.shareTo(QQ.NAME); SalaPrefs.setPendingContent("QQ"); break;
		// The email and text message buttons share without recording any pending label.
		case R.id.sharedlg_email: activity.shareTo(Email.NAME); break;
		case R.id.sharedlg_phone: activity.shareTo(ShortMessage.NAME); break;
		// The exit case comes last, so it needs no break; an unknown id matches no case and does
		// nothing.
		case R.id.sharedlg_exit:
			activity.shareRedPanel.setVisibility(View.GONE);
		}
	}

}
