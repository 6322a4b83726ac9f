package cn.sharesdk.meipai.entity;

import android.os.Bundle;

/**
 * The Meipai app's answer to a share, read from the extras it returns: the request's
 * "mp_command_type" with "mp_error_code" and "mp_error_str".
 */
public class MeipaiShareResponse extends MeipaiResponse {
	private int type;

	public void fromBundle(Bundle bundle) {
		type = bundle.getInt("mp_command_type");
		errCode = bundle.getInt("mp_error_code");
		errStr = bundle.getString("mp_error_str");
	}

	@Override
	public int getType() {
		return type;
	}
}
