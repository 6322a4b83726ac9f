package cn.sharesdk.yixin.utils;

import android.os.Bundle;

/**
 * The Yixin app's answer to a request, carried as intent extras: errCode 0 is success and -2 a
 * cancel; transaction names the request answered.
 */
public abstract class YixinResp {
	public int errCode;
	public String errStr;
	public String transaction;

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("_yxapi_baseresp_errcode");
		errStr = bundle.getString("_yxapi_baseresp_errstr");
		transaction = bundle.getString("_yxapi_baseresp_transaction");
	}

	public abstract int getType();
}
