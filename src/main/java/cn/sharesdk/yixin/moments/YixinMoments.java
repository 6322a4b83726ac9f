/*
 * Implements the Yixin Moments share platform on top of Platform. Dev info supplies an app id and
 * a bypass flag, and falls back to the "Yixin" settings when this platform has no app id. Each
 * client check and each share pushes that app id into the YixinApi singleton. doShare tags the
 * params with scene 1, then either shares directly or sends through the client, and the bypass
 * flag also decides whether a share callback is expected. Timeline, user info, follow, friend list
 * and custom protocol calls only report a cancel, and friendship queries return null.
 */
package cn.sharesdk.yixin.moments;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.report.data.ShareRecord;
import cn.sharesdk.framework.utils.ShareSdkLogger;
import cn.sharesdk.yixin.utils.YixinApi;
import cn.sharesdk.yixin.utils.YixinClientNotExistException;
import cn.sharesdk.yixin.utils.YixinShareRequest;

import java.util.HashMap;

/** 易信朋友圈平台接口的实现类 */
public class YixinMoments extends Platform {
	
	/** 易信朋友圈的平台名称 */
	public static final String NAME = "YixinMoments";
	/**
	 * Set by initDevInfo or setNetworkDevinfo, and passed to YixinApi before every client check
	 * and every share.
	 */
	private String appId;
	/**
	 * True only when the BypassApproval value is exactly "true". When set, doShare uses
	 * shareDirectly instead of send, and hasShareCallback returns false.
	 */
	private boolean bypassApproval;

	/** 获取平台名称 */
	@Override
	public String getName() {
		return NAME;
	}

	/** 定义了ShareSDK中的平台id */
	@Override
	protected int getPlatformId() {
		return 39;
	}
	
	/** 易信api的版本 */
	@Override
	public int getVersion() {
		return 1;
	}
	
	/** 初始化要配置的信息 */
	@Override
	protected void initDevInfo(String platformName) {
		appId = getDevinfo("AppId");
		// Putting the literal first means a missing value (null) gives false instead of throwing.
		bypassApproval = "true".equals(getDevinfo("BypassApproval"));
		// A null or empty AppId triggers the fallback to the dev info stored under "Yixin".
		if (appId == null || appId.length() <= 0) {
			appId = getDevinfo("Yixin", "AppId");
			if (appId != null && appId.length() > 0) {
				// Copies the Yixin settings under this platform's name, so both fields are read
				// again from the copied values.
				copyDevinfo("Yixin", NAME);
				appId = getDevinfo("AppId");
				bypassApproval = "true".equals(getDevinfo("BypassApproval"));
				
				ShareSdkLogger.b().d("Try to use the dev info of Yixin, this will cause Id and SortId field are always 0.");
			}
		}
	}
	
	/** 设置平台配置信息 */
	@Override
	protected void setNetworkDevinfo() {
		appId = getNetworkDevinfo("app_id", "AppId");
		
		if (appId == null || appId.length() <= 0) {
			// Falls back to the network dev info of platform id 38 and copies it into id 39, which
			// is this platform's getPlatformId value. bypassApproval keeps whatever initDevInfo
			// set.
			appId = getNetworkDevinfo(38, "app_id", "AppId");
			if (appId != null && appId.length() > 0) {
				copyNetworkDevinfo(38, 39);
				appId = getNetworkDevinfo("app_id", "AppId");
				
				ShareSdkLogger.b().d("Try to use the dev info of Yixin, this will cause Id and SortId field are always 0.");
			}
		}
	}

	@Override
	protected void doAuthorize(String[] permissions) {
		// Authorization has no server step: a usable client completes it at once through
		// afterRegister.
		if (isClientValid()) {
			afterRegister(1, null);
		} else {
			if (listener != null) {
				listener.onError(this, 1, new YixinClientNotExistException());
			}
		}
	}

	/** 检查易信客户端是否可用 */
	@Override
	public boolean isClientValid() {
		YixinApi api = YixinApi.getInstance();
		api.setAppId(appId);
		
		return api.isClientInstalled() && api.isClientSupported();
	}
	
	@Override
	protected boolean checkAuthorize(int action, Object extra) {
		if (!isClientValid() && listener != null) {
			listener.onError(this, action, new YixinClientNotExistException());
		}
		// Client validity is checked again here for the return value, so the listener is told of a
		// failure but the result does not depend on it.
		return isClientValid();
	}

	@Override
	protected void doShare(ShareParams params) {
		// Scene 1 is written into the params before the request is built from them.
		params.set("scene", 1);
		
		YixinApi api = YixinApi.getInstance();
		api.setAppId(appId);
		YixinShareRequest message = new YixinShareRequest(this);
		message.setup(params, listener);
		
		// Errors from either path are reported to the listener with action 9 instead of being
		// thrown to the caller.
		if (bypassApproval) {
			try {
				api.shareDirectly(message, params, listener);
			} catch (Throwable t) {
				if (listener != null) {
					listener.onError(this, 9, t);
				}
			}
		} else {
			try {
				api.send(message);
			} catch (Throwable t) {
				if (listener != null) {
					listener.onError(this, 9, t);
				}
			}
		}
	}

	@Override
	protected ShareRecord.Content filterShareContent(ShareParams params, HashMap<String, Object> reqMap) {
		ShareRecord.Content reqData = new ShareRecord.Content();
		
		String text = params.getText();
		reqData.text = text;
		
		String imageUrl = params.getImageUrl();
		String imagePath = params.getImagePath();
		Bitmap imageData = params.getImageData();
		// Only one image source is recorded, with priority URL, then path, then bitmap. An empty
		// URL is skipped, but an empty path still counts, because the path is only checked for
		// null.
		if (!TextUtils.isEmpty(imageUrl)) {
			reqData.imageUrls.add(imageUrl);
		} else if(imagePath != null) {
			reqData.imagePaths.add(imagePath);
		} else if(imageData != null) {
			reqData.imageBitmaps.add(imageData);
		}
		
		String url = params.getUrl();
		if(url != null) {
			reqData.urls.add(url);
		}
		
		HashMap<String, Object> extras = new HashMap<String, Object>();
		extras.put("title", params.getTitle());
		extras.put("url", url);
		extras.put("extInfo", null);
		extras.put("content", text);
		// Holds the imageUrls list itself, so it is empty when the image came from a path or a
		// bitmap.
		extras.put("image", reqData.imageUrls);
		// The share URL is reused as the music file URL.
		extras.put("musicFileUrl", url);
		reqData.extras = extras;
		
		return reqData;
	}

	@Override
	protected HashMap<String, Object> filterFriendshipInfo(int actionKind, HashMap<String, Object> rawFriendsList) {
		return null;
	}

	@Override
	protected void timeline(int count, int page, String uid) {
		if (listener != null) {
			listener.onCancel(this, 7);
		}
	}

	@Override
	public boolean hasShareCallback() {
		// Direct sharing bypasses the client, so no result comes back through the callback.
		return !bypassApproval;
	}

	@Override
	protected void userInfor(String uid) {
		if (listener != null) {
			listener.onCancel(this, 8);
		}
	}

	@Override
	protected HashMap<String, Object> getFollowers(int followerCursor,int followingCnt, String uid) {
		return null;
	}

	@Override
	protected HashMap<String, Object> getFollowings(int followingCursor,int followerCnt, String uid) {
		return null;
	}

	@Override
	protected HashMap<String, Object> getBilaterals(int start, int page, String uid) {
		return null;
	}

	@Override
	protected void follow(String uid) {
		if (listener != null) {
			listener.onCancel(this, 6);
		}
	}

	@Override
	protected void getFriendList(int cursor, int size, String uid) {
		if (listener != null) {
			listener.onCancel(this, 2);
		}
	}
	
	@Override
	protected void doCustomerProtocol(String url, String method, int action, HashMap<String, Object> params,
			HashMap<String, String> headers) {
		if (listener != null) {
			listener.onCancel(this, action);
		}
	}
	
}
