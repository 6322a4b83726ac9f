/*
 * A send-message request of type 1 that carries a YXMessage and a scene. It adds both to a Bundle
 * on top of the base YixinReq fields, and restores them from one.
 */
package cn.sharesdk.yixin.utils;

import android.os.Bundle;

public class YixinSendMessageReq extends YixinReq {
	/** 易信发送请求 */
	public YXMessage message; 
	
	/** 请求类型*/
	public int scene;  

	public YixinSendMessageReq () {
		
	}

	@Override
	public void fromBundle(Bundle bundle){
		super.fromBundle(bundle);
		
		message = YXMessage.BundleConverter.fromBundle(bundle);
		// The scene has its own key next to the message's keys. getInt gives 0 when the key is
		// missing.
		scene = bundle.getInt("_yxapi_sendmessagetoyx_req_scene");
	}
	
	@Override
	public void toBundle(Bundle bundle){
		super.toBundle(bundle);
		
		bundle.putAll(YXMessage.BundleConverter.toBundle(message));
		bundle.putInt("_yxapi_sendmessagetoyx_req_scene", scene);
	}
	
	@Override
	public int getType() {
		return 1;
	}

	public boolean isValid() {
		return message != null && message.isValid();
	}
}
