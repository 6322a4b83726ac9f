package cn.sharesdk.yixin.utils;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * A share to Yixin: the send-message request built from the share params, with the platform and
 * listener that its answer goes to.
 */
public class YixinShareRequest {
	final Platform platform;
	final YixinSendMessageReq request = new YixinSendMessageReq();
	PlatformActionListener listener;
	Platform.ShareParams params;

	public YixinShareRequest(Platform platform) {
		this.platform = platform;
	}

	public void setup(Platform.ShareParams params, PlatformActionListener listener) {
		this.params = params;
		this.listener = listener;
		YXMessage message = new YXMessage();
		message.title = params.getTitle();
		message.text = params.getText();
		message.url = params.getUrl();
		message.imagePath = TextUtils.isEmpty(params.getImagePath()) ? null : params.getImagePath();
		Integer scene = params.get("scene", Integer.class);
		request.scene = scene == null ? 0 : scene;
		request.message = message;
		request.transaction = String.valueOf(System.currentTimeMillis());
	}
}
