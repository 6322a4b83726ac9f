package cn.sharesdk.meipai.entity;

/**
 * The Meipai app's answer to a request: errCode is one of ShareActivity.ErrorCode, errStr its
 * text, and getType() the command type of the request answered.
 */
public abstract class MeipaiResponse {
	public int errCode;
	public String errStr;

	public abstract int getType();
}
