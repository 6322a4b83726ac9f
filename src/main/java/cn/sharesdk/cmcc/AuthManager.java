/*
 * Connects a platform authorization request to the one-key login page. A caller sets the app
 * credentials first, then calls authorize with a listener, which opens OneKeyLoginActivity with
 * those credentials. The page reports back through a callback: a success arrives as a Bundle
 * holding the reply string under "result", and an error or cancel is forwarded as is. The held
 * listener is cleared after the first of these, so it fires at most once per authorize call.
 */
package cn.sharesdk.cmcc;

import android.os.Bundle;

import cn.sharesdk.cmcc.ui.OneKeyLoginActivity;
import cn.sharesdk.cmcc.utils.CmccCallback;
import cn.sharesdk.cmcc.utils.DeviceInfo;
import cn.sharesdk.framework.authorize.AuthorizeListener;

import com.mob.MobSDK;

public class AuthManager {
	private String appId;
	private String appKey;
	/**
	 * Shared by the three callback methods below; a second authorize call before an outcome
	 * replaces it, and only the newer listener is told.
	 */
	private AuthorizeListener listener;

	private static AuthManager instance;
	private static DeviceInfo helper;


	public static AuthManager getInstance() {
		if (instance == null) {
			instance = new AuthManager();
			helper = DeviceInfo.getInstance();
		}

		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void authorize(AuthorizeListener listener) {
		this.listener = listener;
		startLogin();
	}

	private void startLogin() {
		OneKeyLoginActivity activity = new OneKeyLoginActivity();
		activity.setAppInfo(appId,appKey);
		activity.setCallback(new CmccCallback<String>() {
			@Override
			public void complete(final String data) {
				handleResult(data);
			}
			public void handleResult(String data){
				Bundle bundle = new Bundle();
				// Cmcc.doAuthorize reads the string back under this same key.
				bundle.putString("result", data);

				if (listener != null) {
					listener.onComplete(bundle);
					listener = null;
				}
			}
			@Override
			public void error(Throwable t) {
				if (listener != null) {
					listener.onError(t);
					listener = null;
				}
			}

			@Override
			public void cancel() {
				if (listener != null) {
					listener.onCancel();
					listener = null;
				}
			}
		});

		activity.show(MobSDK.getContext(),null);
	}

}
