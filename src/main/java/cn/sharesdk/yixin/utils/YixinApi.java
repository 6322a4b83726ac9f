package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.MobSDK;

import java.util.HashMap;

/**
 * Talks to the Yixin app: checks that it is installed and takes share requests, hands a request on
 * in an intent, and reads the app's answer, which comes back to YixinHandlerActivity, for the
 * request's listener.
 */
public class YixinApi {
	private static final String PACKAGE = "im.yixin";
	private static final String ACTION_SEND = "im.yixin.sdk.api.action.SEND_MESSAGE";
	private static YixinApi instance;
	private final HashMap<String, YixinShareRequest> waiting = new HashMap<String, YixinShareRequest>();
	private String appId;

	public static synchronized YixinApi getInstance() {
		if (instance == null) {
			instance = new YixinApi();
		}
		return instance;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public boolean isClientInstalled() {
		try {
			return MobSDK.getContext().getPackageManager().getPackageInfo(PACKAGE, 0) != null;
		} catch (Throwable t) {
			return false;
		}
	}

	/** The installed app takes share requests. */
	public boolean isClientSupported() {
		return !MobSDK.getContext().getPackageManager().queryIntentActivities(sendIntent(), 0).isEmpty();
	}

	/** Hands the request to the app; its answer reaches the request's listener later. */
	public void send(YixinShareRequest share) throws Throwable {
		if (!isClientInstalled()) {
			throw new YixinClientNotExistException();
		}
		if (!isClientSupported()) {
			throw new YixinTimelineNotSupportedException();
		}
		waiting.put(share.request.transaction, share);
		startSend(share, false);
	}

	/** Hands the request to the app to post without its confirm page; done once handed on. */
	public void shareDirectly(YixinShareRequest share, Platform.ShareParams params,
			PlatformActionListener listener) throws Throwable {
		if (!isClientInstalled()) {
			throw new YixinClientNotExistException();
		}
		startSend(share, true);
		if (listener != null) {
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("ShareParams", params);
			listener.onComplete(share.platform, Platform.ACTION_SHARE, res);
		}
	}

	/** Reads the app's answer, or a message it sends, from the activity's intent. */
	public void handleIntent(Activity activity) {
		Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
		if (extras == null || extras.getInt("_yxapi_command_type") != 1) {
			return;
		}
		if (extras.containsKey("_yxapi_baseresp_transaction")) {
			YixinSendMessageResp resp = new YixinSendMessageResp();
			resp.fromBundle(extras);
			YixinShareRequest share = waiting.remove(resp.transaction);
			if (share == null || share.listener == null) {
				return;
			}
			if (resp.errCode == 0) {
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("ShareParams", share.params);
				share.listener.onComplete(share.platform, Platform.ACTION_SHARE, res);
			} else if (resp.errCode == -2) {
				share.listener.onCancel(share.platform, Platform.ACTION_SHARE);
			} else {
				share.listener.onError(share.platform, Platform.ACTION_SHARE,
						new Throwable(resp.errCode + " " + resp.errStr));
			}
		} else if (activity instanceof YixinHandlerActivity) {
			YixinSendMessageReq req = new YixinSendMessageReq();
			req.fromBundle(extras);
			if (req.isValid()) {
				((YixinHandlerActivity) activity).onReceiveMessageFromYX(req.message);
			}
		}
	}

	private Intent sendIntent() {
		return new Intent(ACTION_SEND).setPackage(PACKAGE);
	}

	private void startSend(YixinShareRequest share, boolean direct) {
		Bundle bundle = new Bundle();
		share.request.toBundle(bundle);
		Intent intent = sendIntent();
		intent.putExtras(bundle);
		intent.putExtra("_yxapi_appid", appId);
		intent.putExtra("_yxapi_app_package", MobSDK.getContext().getPackageName());
		intent.putExtra("_yxapi_direct", direct);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MobSDK.getContext().startActivity(intent);
	}
}
