package cn.sharesdk.meipai;

import cn.sharesdk.meipai.entity.MeipaiResponse;

/**
 * IMeipaiApiEventHandler 接口的实现者可以接收美拍发送过来的应答。
 */
public interface IMeipaiApiEventHandler {
	
	/**
	 * 收到美拍发送过来的应答。
	 * 
	 * @param resp  具体的应答内容。
	 */
	public abstract void onResponse(MeipaiResponse resp);
}
