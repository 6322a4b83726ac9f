package cn.sharesdk.yixin.utils;

import android.os.Bundle;

/** A request to the Yixin app, carried as intent extras: its command type and transaction. */
public abstract class YixinReq {
	public String transaction;

	public void fromBundle(Bundle bundle) {
		transaction = bundle.getString("_yxapi_basereq_transaction");
	}

	public void toBundle(Bundle bundle) {
		bundle.putInt("_yxapi_command_type", getType());
		bundle.putString("_yxapi_basereq_transaction", transaction);
	}

	public abstract int getType();
}
