/*
 * Adapts YouTube to the Platform framework: dev-info values are read into fields, passed to the
 * shared YoutubeApi before each authorization, and the returned tokens are written into db.
 * Authorization always ends in api.startAuthorize, either directly or through doWebAuthorize.
 * Sharing takes one of two routes: when the YouTube app is installed and ShareByAppClient is set,
 * a send intent goes to the app; otherwise the file is uploaded through the API with the stored
 * token, which checkAuthorize reloads into api. Friend, timeline, follow and custom-protocol hooks
 * do nothing or return null.
 */
package cn.sharesdk.youtube;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.b.b.f;
import cn.sharesdk.framework.utils.e;

import com.mob.MobSDK;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.io.File;
import java.util.HashMap;

public class Youtube extends Platform {
	public static final String NAME = "Youtube";
    /**
     * Kept separately because the API upload route hands this listener to api.shareVideo, while
     * every other callback here goes through the inherited listener.
     */
    private PlatformActionListener actionListener;
    private String redirectUrl;
    private String clientId;
    private String appSecret;
    private YoutubeApi api;
    private boolean shareByAppClient;

	public Youtube() {
		// getInstance returns one process-wide instance, so every Youtube object shares the same
		// api and whatever credentials were last set on it.
		api = YoutubeApi.getInstance(this);
	}

	public void setPlatformActionListener(final PlatformActionListener platformListener) {
		super.setPlatformActionListener(platformListener);
		actionListener = platformListener;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public boolean isShareByAppClient() {
		return shareByAppClient;
	}

	public void setShareByAppClient(boolean shareByAppClient) {
		this.shareByAppClient = shareByAppClient;
	}

	protected void initDevInfo(String sinaWeibo) {
		clientId = getDevinfo("ClientID");
		redirectUrl = getDevinfo("RedirectUrl");
		// Only the exact text "true" enables app sharing; "TRUE", "1" or a missing value leave it
		// false.
		shareByAppClient = "true".equals(getDevinfo("ShareByAppClient"));
		appSecret = getDevinfo("AppSecret");
	}

	protected void setNetworkDevinfo() {
		// do nothing;
	}

	public int getVersion() {
		return 0;
	}

	public String getName() {
		return NAME;
	}

	protected int getPlatformId() {
		return 53;
	}

	public boolean isClientValid() {
		// True only when the com.google.android.youtube package is found with a non-empty
		// versionName.
		return api.isYoutubeInstalled();
	}

	public boolean hasShareCallback() {
		return false;
	}

	public boolean isAuthValid() {
		if (super.isAuthValid()) {
			return true;
		}

		return false;
	}

    public void removeAccount(boolean resetAvatar) {
        super.removeAccount(resetAvatar);
		try{
			// Throwables from this write are caught, so a failure here does not propagate after
			// the base removal has run.
			db.put("isSigin", "false");
		}catch(Throwable t){
			e.b().d(t);
		}
    }

	protected void follow(String paramString) {
	}

	protected void userInfor(String paramString) {
		// A null or empty string gives an empty map instead of a parse; no request is made here,
		// the given text is only parsed and reported.
		HashMap<String, Object> hash = !TextUtils.isEmpty(paramString) ? new Hashon().fromJson(paramString) : new HashMap<String, Object>();
		if (listener != null) {
			listener.onComplete(this, Platform.ACTION_USER_INFOR, hash);
		}
	}

	protected void timeline(int paramInt1, int paramInt2, String paramString) {
	}

	protected void getFriendList(int paramInt1, int paramInt2, String paramString) {
	}

	protected HashMap<String, Object> getFollowers(int paramInt1, int paramInt2, String paramString) {
		return null;
	}

	protected HashMap<String, Object> getFollowings(int paramInt1, int paramInt2, String paramString) {
		return null;
	}

	protected HashMap<String, Object> getBilaterals(int paramInt1, int paramInt2, String paramString) {
		return null;
	}

	protected HashMap<String, Object> filterFriendshipInfo(int paramInt, HashMap<String, Object> paramHashMap) {
		return null;
	}

	protected void doCustomerProtocol(String paramString1, String paramString2, int paramInt, HashMap<String, Object> paramHashMap, HashMap<String, String> paramHashMap1) {
	}

	public void doWebAuthorize(String[] scopes) {
		// The api singleton reads the client id, redirect URI and scopes when it builds the
		// authorize URL and exchanges the code, so they are set before startAuthorize.
		api.setClientId(clientId);
		api.setRedirectUri(redirectUrl);
		api.setAppSecret(appSecret);
		api.setScopes(scopes);
		api.startAuthorize(new AuthorizeListener() {
			@Override
			public void onComplete(Bundle bundle) {
				String accessToken = bundle.getString("access_token");
				String expiresIn = bundle.getString("expires_in");
				String tokenType = bundle.getString("token_type");
				String refreshToken = bundle.getString("refresh_token");
				String idToken = bundle.getString("id_token");
				// Each value is written only when non-empty, so a response without, say,
				// refresh_token makes no put for that key.
				if (!TextUtils.isEmpty(idToken)) {
					db.put("id_token", idToken);
					api.setIdToken(idToken);
				}
				if (!TextUtils.isEmpty(accessToken)) {
					api.setAccessToken(accessToken);
					db.putToken(accessToken);
				}
				if (!TextUtils.isEmpty(expiresIn)) {
					// Example: "3600" stores 3600; if parsing throws, expiresInSeconds stays 0 and
					// 0 is stored.
					long expiresInSeconds = 0;
					try {
						expiresInSeconds = ResHelper.parseInt(expiresIn);
					} catch (Throwable t) {
						db.putExpiresIn(0);
					}
					db.putExpiresIn(expiresInSeconds);
				}
				if (!TextUtils.isEmpty(tokenType)) {
					db.put("token_type", tokenType);
				}
				if (!TextUtils.isEmpty(refreshToken)) {
					db.put("refresh_token", refreshToken);
				}
				afterRegister(Platform.ACTION_AUTHORIZING, null);
			}

			@Override
			public void onError(Throwable throwable) {
				if (listener != null) {
					listener.onError(Youtube.this, Platform.ACTION_AUTHORIZING, throwable);
				}
			}

			@Override
			public void onCancel() {
				if (listener != null) {
					listener.onCancel(Youtube.this, Platform.ACTION_AUTHORIZING);
				}
			}
		});
	}

	protected void doAuthorize(String[] scopes) {
		// Both branches end in the same startAuthorize call with the same token handling; the
		// check only picks between running it here and calling doWebAuthorize.
		if (isClientValid() && !isSSODisable()) { // 有客户端
			api.setClientId(clientId);
			api.setRedirectUri(redirectUrl);
			api.setAppSecret(appSecret);
			api.setScopes(scopes);
			api.startAuthorize(new AuthorizeListener() {
				@Override
				public void onComplete(Bundle bundle) {
					String accessToken = bundle.getString("access_token");
					String expiresIn = bundle.getString("expires_in");
					String tokenType = bundle.getString("token_type");
					String refreshToken = bundle.getString("refresh_token");
					String idToken = bundle.getString("id_token");
					if (!TextUtils.isEmpty(idToken)) {
						db.put("id_token", idToken);
						api.setIdToken(idToken);
					}
					if (!TextUtils.isEmpty(accessToken)) {
						api.setAccessToken(accessToken);
						db.putToken(accessToken);
					}
					if (!TextUtils.isEmpty(expiresIn)) {
						long expiresInSeconds = 0;
						try {
							expiresInSeconds = ResHelper.parseInt(expiresIn);
						} catch (Throwable t) {
							db.putExpiresIn(0);
						}
						db.putExpiresIn(expiresInSeconds);
					}
					if (!TextUtils.isEmpty(tokenType)) {
						db.put("token_type", tokenType);
					}
					if (!TextUtils.isEmpty(refreshToken)) {
						db.put("refresh_token", refreshToken);
					}
					afterRegister(Platform.ACTION_AUTHORIZING, null);
				}

				@Override
				public void onError(Throwable throwable) {
					if (listener != null) {
						listener.onError(Youtube.this, Platform.ACTION_AUTHORIZING, throwable);
					}
				}

				@Override
				public void onCancel() {
					if (listener != null) {
						listener.onCancel(Youtube.this, Platform.ACTION_AUTHORIZING);
					}
				}
			});
		} else {
			doWebAuthorize(scopes);
		}
	}

	protected boolean checkAuthorize(int action, Object customer) {
		// A share handed to the installed app needs no token, so the stored authorization is not
		// checked.
		if (action == Platform.ACTION_SHARE && shareByAppClient && isClientValid()) { // 通过客户端分享时，直接返回true
			// 交给客户端
			return true;
		}

		// With valid stored auth, client id, redirect URI and the token from db are pushed into
		// api so later upload requests send it as the Bearer value.
		if (super.isAuthValid()) {
			api.setClientId(clientId);
			api.setRedirectUri(redirectUrl);
			api.setAccessToken(db.getToken());
			// The token is read again; a non-empty value lets the action proceed, while an empty
			// one falls through to innerAuthorize and returns false.
			String refreshToken = db.getToken();
			if (!TextUtils.isEmpty(refreshToken)) {
				api.setAccessToken(refreshToken);
				return true;
			}
		}
		innerAuthorize(action, customer);
		return false;
	}

	protected void doShare(ShareParams params) {
		String title = params.getTitle();
		String description = params.getText();
		String uploadVideoPath = params.getFilePath();
		String tags[] = params.getTags();

		if (isClientValid() && shareByAppClient) {
			// This route checks the bare suffix, so "clip.mp4" and "clipmp4" both pass; any other
			// path makes no listener call in this branch.
			if (!TextUtils.isEmpty(uploadVideoPath) && (uploadVideoPath.endsWith("mp4") || uploadVideoPath.endsWith("mkv"))) {
				Uri videoUri = null;
				// From API 22 the absolute path is turned into a content Uri by ResHelper; below
				// that a file Uri is used directly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
					videoUri = ResHelper.videoPathToContentUri(MobSDK.getContext(), (new File(uploadVideoPath)).getAbsolutePath());
				} else {
					videoUri = Uri.fromFile(new File(uploadVideoPath));
				}
				try {
					// Tags are concatenated with no separator, e.g. {"a","b"} becomes "ab" and
					// null becomes " "; onComplete fires once the intent call returns, not when
					// the app finishes uploading.
					api.shareToYoutubeApp(MobSDK.getContext(), videoUri, ArrayJoiner.joinStrings(tags), description, title);
					if (listener != null) {
						HashMap<String, Object> hp = new HashMap<String, Object>();
						hp.put("ShareParams", params);
						listener.onComplete(Youtube.this, Platform.ACTION_SHARE, hp);
					}
				} catch (Throwable e) {
					if (listener != null) {
						listener.onError(Youtube.this, Platform.ACTION_SHARE, e);
					}
				}
			}
		} else {
			// The API route needs a dotted, case-sensitive suffix: "clip.mp4" uploads, "clip.MP4"
			// is reported as an error.
			if (!TextUtils.isEmpty(uploadVideoPath) && (uploadVideoPath.endsWith(".mp4") || uploadVideoPath.endsWith(".mkv"))) {
				// The result of this upload arrives through actionListener via api, not through
				// the inherited listener.
				api.shareVideo(title, description, uploadVideoPath, actionListener);
			} else {
				if (listener != null) {
					listener.onError(this, Platform.ACTION_SHARE, new Throwable("invalite video url."));
				}
			}
		}
	}

	protected f.a filterShareContent(ShareParams params, HashMap<String, Object> customers) {
		// Only the share text and the customers map are carried into the result; title, file path
		// and tags are not.
		f.a shareData = new f.a();
		shareData.b = params.getText();
		shareData.g = customers;
		return shareData;
	}

}
