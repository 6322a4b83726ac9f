package cn.sharesdk.renren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.framework.authorize.SSOAuthorizeHelper;
import cn.sharesdk.framework.authorize.SSOListener;
import cn.sharesdk.framework.authorize.SSOProcessor;

/**
 * Single sign-on through the Renren app: asks the app, for this app key and scope, to sign the user
 * on and return a token. With no such app the start fails, and RenrenApi falls back to the web.
 */
public class RenrenSSOProcessor extends SSOProcessor {
	private String appKey;
	private String scope;
	private int requestCode;

	public RenrenSSOProcessor(SSOAuthorizeHelper page) {
		super(page);
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	@Override
	public void start(int requestCode) throws Throwable {
		this.requestCode = requestCode;
		Intent intent = new Intent("com.renren.mobile.android.SSO");
		intent.setPackage("com.renren.mobile.android");
		intent.putExtra("client_id", appKey);
		intent.putExtra("scope", scope);
		intent.putExtra("response_type", "token");
		page.startActivityForResult(intent, requestCode);
	}

	/** The app answers with access_token, expires_in and user_id in its result extras. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode) {
			return;
		}
		SSOListener listener = page.getSSOListener();
		Bundle values = data == null ? null : data.getExtras();
		if (resultCode == Activity.RESULT_OK && values != null && values.getString("access_token") != null) {
			listener.onComplete(values);
		} else if (resultCode == Activity.RESULT_CANCELED && (values == null || !values.containsKey("error"))) {
			listener.onCancel();
		} else {
			String error = values == null ? null : values.getString("error");
			listener.onFailed(new Throwable("Renren sign-on failed: " + error));
		}
	}
}
