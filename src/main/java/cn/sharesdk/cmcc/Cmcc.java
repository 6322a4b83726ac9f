/*
 * Platform adapter for the one-key login. Authorization runs through AuthManager; the phone, token
 * and openId from the returned JSON go into db, and afterRegister(1, null) follows. Fetching user
 * info validates the stored token through CmccLoginHelper, caches the reply in token, and maps its
 * msisdn to phone_number. One result code instead removes the account and authorizes again.
 * Sharing, following, timelines, friend lists and custom protocols only report cancel, and the
 * friendship and share-filter hooks return null.
 */
package cn.sharesdk.cmcc;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.cmcc.core.CmccLoginHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.b.b.f;
import cn.sharesdk.framework.utils.e;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class Cmcc extends Platform {
	
	public static final String NAME = Cmcc.class.getSimpleName();


	/**
	 * Cached JSON reply from validateToken; empty means it must be fetched again. It starts empty
	 * and is reset to empty on every login that returns a token.
	 */
	private String token = "";


	private String appId;
	private String appKey;


	public boolean hasShareCallback() {
		return true;
	}

	public int getVersion() {
		return 1;
	}

	/**
	 * This hook and setNetworkDevinfo both fill the same two fields, so the values from whichever
	 * runs last are used.
	 */
	protected void initDevInfo(String platformName) {
		appId = getDevinfo("AppId");
		appKey = getDevinfo("AppKey");
	}

	public String getName() {
		return NAME;
	}

	@Override
	protected int getPlatformId() {
		return 55;
	}

	@Override
	protected void setNetworkDevinfo() {
		appId = getNetworkDevinfo("app_id", "AppId");
		appKey = getNetworkDevinfo("app_key", "AppKey");
	}


	@Override
	protected HashMap<String, Object> filterFriendshipInfo(int i, HashMap<String, Object> hashMap) {
		return null;
	}

	@Override
	protected HashMap<String, Object> getFollowers(int cursor, int count, String userId) {
		return null;
	}

	@Override
	protected HashMap<String, Object> getFollowings(int cursor, int count, String userId) {
		return null;
	}

	@Override
	protected HashMap<String, Object> getBilaterals(int cursor, int count, String userId) {
		return null;
	}

	@Override
	protected void doAuthorize(String[] permissions) {

		// Credentials go onto the shared AuthManager before authorize, because startLogin hands
		// them straight to the login page.
		AuthManager manager = AuthManager.getInstance();
		manager.setAppInfo(appId, appKey);
		manager.authorize(new AuthorizeListener() {


			@Override
			public void onComplete(Bundle bundle) {
				// A null bundle or a missing result ends here with no call to listener at all.
				if (bundle != null) {
					try {
						
						String result = bundle.getString("result");
						
						if (result != null) {

							JSONObject jsonObject = new JSONObject(bundle.getString("result"));

							// A non-string value makes the cast throw; the catch below reports
							// that as an error for action 1.
							if (jsonObject.has("securityPhone") && !TextUtils.isEmpty((String) jsonObject.get("securityPhone"))) {
								db.put("securityPhone", (String) jsonObject.get("securityPhone"));
							}


							if (jsonObject.has("token")) {
								db.putToken((String) jsonObject.get("token"));
								// Clearing the cached reply makes the next userInfor validate the
								// newly stored token.
								token = "";
							}
							if (jsonObject.has("openId")) {
								db.putUserId((String) jsonObject.get("openId"));
							}


							afterRegister(1, null);
						}
					} catch (Throwable t) {
						if (listener != null) {
							listener.onError(Cmcc.this, 1, t);
						}
					}
				}

			}

			@Override
			public void onError(Throwable e) {
				if (listener != null) {
					listener.onError(Cmcc.this, 1, e);
				}
			}

			@Override
			public void onCancel() {
				if (listener != null) {
					listener.onCancel(Cmcc.this, 1);
				}
			}


		});
	}

	@Override
	protected boolean checkAuthorize(int i, Object o) {
		// Action 9 skips the check. Otherwise a valid authorization returns true, and an invalid
		// one starts innerAuthorize and returns false.
		if (i == 9) {
			return true;
		}
		if (isAuthValid()) {
			return true;
		}
		innerAuthorize(i, o);
		return false;

	}


	@Override
	protected void doShare(ShareParams shareParams) {
		if (listener != null) {
			listener.onCancel(this, 8);
		}
	}

	@Override
	protected void userInfor(String userId) {
		String resultCode = "";
		String desc = "";
		
		// A new helper on each call, carrying the current credentials.
		CmccLoginHelper callbackHandler = new CmccLoginHelper();

		callbackHandler.setCredentials(appId, appKey);

		try {
			// The validated reply is cached in token across calls. It is validated again only when
			// empty; a new login and the null set below count as empty too.
			if (TextUtils.isEmpty(token)) {
				token = callbackHandler.validateToken(db.getToken());
			}

		} catch (Throwable t) {
			listener.onError(this, 8, t);
			return;
		}
		HashMap<String, Object> userMap = new HashMap<String, Object>();

		// securityPhone comes from db, where doAuthorize saved it, not from the validation reply.
		if (!TextUtils.isEmpty(db.get("securityPhone"))) {
			userMap.put("securityPhone", db.get("securityPhone"));
		}


		try {
			// Each top-level value is read as a string. msisdn becomes phone_number, resultCode
			// and desc are kept for the outcome, and other keys are ignored; for example, a reply
			// with resultCode 103000 and an msisdn yields a map holding phone_number plus any
			// stored securityPhone.
			JSONObject jsonObject = new JSONObject(token);

			Iterator<String> iterator = jsonObject.keys();


			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = jsonObject.getString(key);

				if (key.equals("msisdn")) {
					userMap.put("phone_number", value);
				} else if (key.equals("resultCode")) {

					resultCode = value;
				} else if (key.equals("desc")) {
					desc = value;
				}


			}

		} catch (Throwable t) {
			// A parse failure goes to e.b().d and is not rethrown; resultCode then stays empty, so
			// the error branch below runs.
			e.b().d(t);
		}


		// Only these two codes get their own handling; any other code, including an empty one, is
		// reported as an error carrying resultCode and desc.
		if (resultCode.equals("103000")) {

			listener.onComplete(this, 8, userMap);
		} else if (resultCode.equals("104201")) {
			// drop the cached result and the account, then authorize again
			token = null;
			removeAccount(true);
			// doAuthorize does not read its permissions argument, so passing null is harmless.
			doAuthorize(null);

		} else {


			listener.onError(this, 8, new Throwable("resultCode:" + resultCode + ", desc:" + desc));
		}


	}


	@Override
	protected void follow(String userId) {
		if (listener != null) {
			listener.onCancel(this, 8);
		}
	}

	@Override
	protected void timeline(int cursor, int count, String userId) {
		if (listener != null) {
			listener.onCancel(this, 8);
		}
	}

	@Override
	protected void getFriendList(int cursor, int count, String userId) {
		if (listener != null) {
			listener.onCancel(this, 8);
		}
	}

	@Override
	protected f.a filterShareContent(ShareParams shareParams, HashMap<String, Object> hashMap) {
		return null;
	}

	@Override
	protected void doCustomerProtocol(String url, String method, int action, HashMap<String, Object> params, HashMap<String, String> files) {
		if (listener != null) {
			listener.onCancel(this, action);
		}
	}


}
