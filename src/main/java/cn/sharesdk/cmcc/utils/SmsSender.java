package cn.sharesdk.cmcc.utils;

import android.telephony.SmsManager;

import com.mob.tools.utils.Data;

/**
 * Sends the upstream SMS of the SMS login: the MD5 of the SIM's IMSI (the "smskey" the phone-scrip
 * request then names) to the operator's service number. Needs SEND_SMS.
 */
public class SmsSender {
	private static final String SERVICE_NUMBER = "10086";

	public void sendSms() {
		String smsKey = Data.MD5(DeviceInfo.getInstance().getImsi());
		SmsManager.getDefault().sendTextMessage(SERVICE_NUMBER, null, smsKey, null, null);
	}
}
