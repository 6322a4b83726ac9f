/*
 * A send-message response of type 1, matching YixinSendMessageReq.
 */
package cn.sharesdk.yixin.utils;

public class YixinSendMessageResp extends YixinResp {

	/** 易信发送响应 */
	public YixinSendMessageResp() {
	
	}

	@Override
	public int getType() {
		return 1;
	}
}
