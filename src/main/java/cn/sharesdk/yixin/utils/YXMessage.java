package cn.sharesdk.yixin.utils;

import android.os.Bundle;
import android.text.TextUtils;

/** A message shared to or from Yixin: title, text, link and a local picture. */
public class YXMessage {
	public String title;
	public String text;
	public String url;
	public String imagePath;

	/** Something to show: text, a link or a picture. */
	public boolean isValid() {
		return !TextUtils.isEmpty(text) || !TextUtils.isEmpty(url) || !TextUtils.isEmpty(imagePath);
	}

	public static class BundleConverter {

		public static YXMessage fromBundle(Bundle bundle) {
			YXMessage message = new YXMessage();
			message.title = bundle.getString("_yxmessage_title");
			message.text = bundle.getString("_yxmessage_text");
			message.url = bundle.getString("_yxmessage_url");
			message.imagePath = bundle.getString("_yxmessage_image_path");
			return message;
		}

		public static Bundle toBundle(YXMessage message) {
			Bundle bundle = new Bundle();
			bundle.putString("_yxmessage_title", message.title);
			bundle.putString("_yxmessage_text", message.text);
			bundle.putString("_yxmessage_url", message.url);
			bundle.putString("_yxmessage_image_path", message.imagePath);
			return bundle;
		}
	}
}
