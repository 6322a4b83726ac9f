/*
 * Runs a phone-number login against a remote service as a chain of signed HTTP requests. `execute`
 * picks a chain by flow code and runs it on a new thread through RxMob, and results are delivered
 * on the UI thread. Each request method builds its parameter list with an MD5 or native-crypto
 * sign. `handleResult` parses every response into shared fields such as `privateKey`,
 * `phoneScrip`, `token` and `openId`, which later requests read, so call order matters. Each path
 * that reports to the callback clears it afterwards, and `onCompleted` skips a cleared callback.
 */
package cn.sharesdk.cmcc.core;

import cn.sharesdk.cmcc.utils.AesCipher;
import cn.sharesdk.cmcc.utils.CmccCallback;
import cn.sharesdk.cmcc.utils.DeviceInfo;
import cn.sharesdk.cmcc.utils.SmsSender;
import cn.sharesdk.cmcc.utils.nativeclass.NativeCrypto;
import cn.sharesdk.framework.utils.ShareSdkLogger;

import com.mob.tools.RxMob;
import com.mob.tools.network.KVPair;
import com.mob.tools.utils.Data;
import com.mob.tools.utils.Hashon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CmccLoginHelper {
	/**
	 * The two base URLs differ only in scheme. `requestPhoneScrip(false)` uses the plain one, and
	 * every other request uses the secure one.
	 */
	private static String secureBaseUrl = "https://www.cmpassport.com/unisdk";
	private static String plainBaseUrl = "http://www.cmpassport.com/unisdk";
	private static String validatePath = "/rsapi/loginTokenValidate";

	/**
	 * Overwritten by each request method just before it posts, so it holds only the URL of the
	 * latest request.
	 */
	private String requestUrl = "";
	private String checkPath = "/rs/ckRequest";
	private String phoneScripPath = "/rs/getphonescrip";
	private String authTokenPath = "/api/getAuthToken";
	private String sendSmsPath = "/rs/sendsms";
	private String authRequestPath = "/rs/authRequest";

	private RequestHelper requestHelper;
	private DeviceInfo deviceInfo;
	/**
	 * Reused across runs of this instance; `onCompleted` overwrites its keys rather than building
	 * a new object.
	 */
	private JSONObject resultJson;

	/**
	 * Filled from responses by `handleResult` and `checkResult`. Only `resultCode` decides whether
	 * a step succeeded.
	 */
	private String resultDesc;
	private String resultCode;
	/**
	 * Taken from a response's `privateKey` key. It is the AES key for encrypting `reqdata` and for
	 * decrypting `resultdata`, so a check response must be handled before the scrip request.
	 */
	private String privateKey;
	private String securityPhone;
	private String phoneScrip;
	private String openId;
	private String appId;
	private String appKey;
	private String account;
	private String password;
	private String token;
	/**
	 * Taken from a response's `randomnum` key and sent back by `requestAuth`.
	 */
	private String randomNum;

	/**
	 * Set to null after any completion or error report, so later report paths see it as already
	 * used.
	 */
	private CmccCallback<String> callback;

	public CmccLoginHelper() {
		this.deviceInfo = DeviceInfo.getInstance();
		this.requestHelper = new RequestHelper();
		this.resultJson = new JSONObject();
	}

	/**
	 * Must be called before `execute`, because every request puts `appId` and `appKey` into its
	 * sign.
	 */
	public void setCredentials(String cmccId, String cmccKey) {
		this.appId = cmccId;
		this.appKey = cmccKey;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCallback(CmccCallback<String> callback) {
		this.callback = callback;
	}

	/**
	 * Only the flow codes "3", "4", "5", "6" and "7" start a chain. Any other value runs no
	 * request and reports neither completion nor error.
	 */
	public void execute(final String flow) {
		RxMob.Subscribable subscribable = RxMob.create(new RxMob.OnSubscribe() {
			@Override
			public void call(RxMob.Subscriber subscriber) {
				subscriber.onStart();
				try {
					if ("3".equals(flow)) {
						runScripFlow(subscriber);
					} else if ("4".equals(flow)) {
						runSmsFlow(subscriber);
					} else if ("6".equals(flow)) {
						runResetFlow(subscriber);
					} else if ("7".equals(flow)) {
						runPasswordFlow(subscriber);
					} else if ("5".equals(flow)) {
						runAuthFlow(subscriber);
					}
				} catch (Throwable t) {
					deviceInfo.reset();
					callback.error(t);
					callback = null;
					ShareSdkLogger.getInstance().d(t);
				}
			}
		});
		// Network calls run on a new thread, while `onCompleted` and `onError` run on the UI
		// thread.
		subscribable.subscribeOn(RxMob.Thread.NEW_THREAD);
		subscribable.observeOn(RxMob.Thread.UI_THREAD);
		subscribable.subscribe(new RxMob.Subscriber() {
			@Override
			public void onCompleted() {
				// Copies the shared fields into the result. With `org.json`, putting a null value
				// removes that key, so unset fields are left out of the JSON.
				try {
					resultJson.put("token", token);
					resultJson.put("openId", openId);
					resultJson.put("securityPhone", securityPhone);
					resultJson.put("resultCode", resultCode);
					resultJson.put("desc", resultDesc);
				} catch (JSONException jsonex) {
				}
				if (callback != null) {
					callback.complete(resultJson.toString());
					callback = null;
				}
			}

			@Override
			public void onError(Throwable t) {
				callback.error(t);
				callback = null;
				deviceInfo.reset();
			}

			@Override
			public void onNext(Object result) {
			}

		});

	}

	/**
	 * Performs the check request and then the scrip request over the plain URL. If either step
	 * fails, the method returns before `onCompleted`, because `handleResult` has already reported
	 * the error.
	 */
	private void runScripFlow(RxMob.Subscriber subscriber) throws Throwable {
		String response = requestCheck();
		if (!handleResult(response)) return;
		subscriber.onNext(response);
		response = requestPhoneScrip(false);
		if (!handleResult(response)) return;
		subscriber.onCompleted();
	}

	private void runSmsFlow(RxMob.Subscriber subscriber) throws Throwable {
		String response = requestCheck();
		if (!handleResult(response)) return;
		subscriber.onNext(response);
		// Sends the SMS before polling, so the scrip request below can succeed once the message
		// has been processed.
		SmsSender sender = new SmsSender();
		sender.sendSms();
		subscriber.onNext(null);
		// Up to six scrip requests are made: the first one plus five retries, each one second
		// apart. For example, if all fail, `retry` goes from 0 to 5 and the loop stops. Only the
		// final response then goes through `handleResult`, which reports the failure.
		response = requestPhoneScrip(true);
		int retry = 0;
		while (!checkResult(response) && retry != 5) {
			retry += 1;
			Thread.sleep(1000);
			response = requestPhoneScrip(true);
		}
		if (!handleResult(response)) return;
		subscriber.onCompleted();
	}

	/**
	 * Clears identity fields left over from earlier runs, so the completed JSON carries only this
	 * SMS request's code and description.
	 */
	private void runResetFlow(RxMob.Subscriber subscriber) throws Throwable {
		openId = null;
		token = null;
		phoneScrip = null;
		securityPhone = null;
		String response = requestSms(account);
		if (!handleResult(response)) return;
		subscriber.onCompleted();
	}

	/**
	 * The auth request asks for a scrip (`getScrip` "1"). `handleResult` stores it, and the
	 * auth-token request then sends it.
	 */
	private void runPasswordFlow(RxMob.Subscriber subscriber) throws Throwable {
		String response = requestAuth(account, password);
		if (!handleResult(response)) return;
		subscriber.onNext(response);
		runAuthFlow(subscriber);
	}

	private void runAuthFlow(RxMob.Subscriber subscriber) throws Throwable {
		String response = requestAuthToken();
		if (!handleResult(response)) return;
		subscriber.onCompleted();
	}

	/**
	 * Posts the check request, whose response supplies the `privateKey` used by the scrip request.
	 */
	private String requestCheck() throws Throwable {
		requestUrl = secureBaseUrl + checkPath;
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("ver", deviceInfo.getInterfaceVersion()));
		params.add(new KVPair<String>("interfacever", deviceInfo.getProtocolVersion(false)));
		params.add(new KVPair<String>("sdkver", deviceInfo.getSdkVersion()));
		params.add(new KVPair<String>("appid", appId));
		params.add(new KVPair<String>("msgid", deviceInfo.getSessionId()));
		params.add(new KVPair<String>("timestamp", deviceInfo.getTimestamp()));
		params.add(new KVPair<String>("keyid", deviceInfo.getDeviceKey()));
		params.add(new KVPair<String>("apppackage", deviceInfo.getPackageName()));
		params.add(new KVPair<String>("appsign",deviceInfo.getSignatureMd5()));
		params.add(new KVPair<String>("clienttype", deviceInfo.getDefaultFlag()));

		// The sign source follows a fixed order that differs from the parameter order: ver +
		// sdkver + appId + msgid + keyid + timestamp + appKey. Reordering the `params.add` calls
		// changes these indices and breaks the sign.
		String source = params.get(0).value + params.get(2).value + appId + params.get(4).value +
					   params.get(6).value + params.get(5).value + appKey;
		params.add(new KVPair<String>("sign", Data.MD5(source)));
		return requestHelper.post(requestUrl, params, checkPath);
	}

	private String requestPhoneScrip(boolean cellular) throws Throwable {	
		// The cellular flag also selects `authtype` "4" and an MD5-of-IMSI `smskey`; otherwise
		// `authtype` is "3" and `smskey` is empty.
		if (cellular) {
			requestUrl = secureBaseUrl + phoneScripPath;
		} else {
			requestUrl = plainBaseUrl + phoneScripPath;
		}

		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("interfacever", deviceInfo.getProtocolVersion(false)));
		params.add(new KVPair<String>("ver", deviceInfo.getInterfaceVersion()));
		params.add(new KVPair<String>("keyid", deviceInfo.getDeviceKey()));
		// request data, later signed and sent encrypted as the reqdata parameter
		LinkedHashMap<String, Object> reqdata = new LinkedHashMap<String, Object>();
		reqdata.put("ver", deviceInfo.getInterfaceVersion());
		reqdata.put("sdkver", deviceInfo.getSdkVersion());
		reqdata.put("appid", appId);
		reqdata.put("authtype", cellular ? "4" : "3");
		reqdata.put("smskey", cellular ? Data.MD5(deviceInfo.getImsi()) : "");
		reqdata.put("imsi", deviceInfo.getImsi());
		reqdata.put("imei", deviceInfo.getImei());
		reqdata.put("operatortype", "" + deviceInfo.getOperatorType());
		reqdata.put("networktype", String.valueOf(deviceInfo.getNetworkType()));
		reqdata.put("mobilebrand", deviceInfo.getBrand());
		reqdata.put("mobilemodel", deviceInfo.getModel());
		reqdata.put("mobilesystem", deviceInfo.getOsVersion());
		reqdata.put("clienttype", deviceInfo.getDefaultFlag());
		reqdata.put("msgid", deviceInfo.getSessionId());
		reqdata.put("timestamp", deviceInfo.getTimestamp());
		reqdata.put("acpuid",deviceInfo.getBuildId());
		reqdata.put("adevmac",deviceInfo.getMacAddress());
		reqdata.put("asimnum",deviceInfo.getSimSerialNumber());
		reqdata.put("gwip",deviceInfo.getIpAddress());
		reqdata.put("acellid",deviceInfo.getCellInfo("getCid"));
		reqdata.put("alac",deviceInfo.getCellInfo("getLac"));
		reqdata.put("amnc","" + deviceInfo.getOperatorType());
		reqdata.put("subimsi","");
		reqdata.put("subimei",DeviceInfo.getDeviceId());

		// Concatenates the values in insertion order, since `LinkedHashMap` keeps it, and inserts
		// `appKey` just before the `acpuid` value. For example, the source reads ver + sdkver +
		// appid + … + timestamp + appKey + acpuid + … + subimei. Every value put above must be a
		// `String`, or the cast throws.
		String source = "";
		for (Map.Entry<String, Object> entry : reqdata.entrySet()) {
			String key = entry.getKey();
			String value = (String) entry.getValue();
			if (key.equals("acpuid")) {
				source += appKey;
			} else if (key.equals("expandparams")) {
				continue;
			}
			source += value;
		}
		// sign, encrypt the request data and append it to params
		reqdata.put("sign", Data.MD5(source));
		Hashon hashon = new Hashon();
		// The sign is added after its source is built, so it is not part of that source.
		// Encryption uses the `privateKey` saved from the check response.
		params.add(new KVPair<String>("reqdata", AesCipher.encrypt(privateKey,hashon.fromHashMap(reqdata))));

		// Goes through `postCellular` only when the operator type is neither 0 nor 2 and the
		// network type is 3; in every other case it uses `post`.
		if (deviceInfo.getOperatorType() != 0 && deviceInfo.getOperatorType() != 2 && deviceInfo.getNetworkType() == 3) {
 			return requestHelper.postCellular(requestUrl, params, phoneScripPath);
		} 
		return requestHelper.post(requestUrl, params, phoneScripPath);
	}

	/**
	 * Needs `phoneScrip` from an earlier response. The sign source is "0.1" + appId + appKey +
	 * phoneScrip.
	 */
	public String requestAuthToken() throws Throwable {
		requestUrl = secureBaseUrl + authTokenPath;
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("version", "0.1"));
		params.add(new KVPair<String>("msgid", deviceInfo.getSessionId()));
		params.add(new KVPair<String>("appid", appId));
		params.add(new KVPair<String>("scrip", phoneScrip));
		params.add(new KVPair<String>("interfacever", deviceInfo.getProtocolVersion(true)));
		params.add(new KVPair<String>("userCapaid", "200"));
		String source = params.get(0).value + appId + appKey + phoneScrip;
		params.add(new KVPair<String>("sign", Data.MD5(source)));
		return requestHelper.post(requestUrl, params, authTokenPath);	
	}

	/**
	 * Checks a token given by the caller. The sign source is appId + "2.0" + msgid + systemtime +
	 * "0" + token + appKey.
	 */
	public String validateToken(String t) throws Throwable{
		requestUrl = secureBaseUrl + validatePath;
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("strictcheck", "0"));
		params.add(new KVPair<String>("version", "2.0"));
		params.add(new KVPair<String>("msgid", deviceInfo.getSessionId()));
		params.add(new KVPair<String>("systemtime", deviceInfo.getTimestamp()));
		params.add(new KVPair<String>("appid", appId));
		params.add(new KVPair<String>("token", t));
		String source = appId + params.get(1).value + params.get(2).value +
						params.get(3).value + params.get(0).value + t + appKey;
		params.add(new KVPair<String>("sign", Data.MD5(source)));
		return requestHelper.post(requestUrl, params, authTokenPath);
	}

	/**
	 * The plain nonce goes into the sign source, but the request carries only its
	 * `NativeCrypto`-encrypted form. The source is ver + sdkver + msgid + timestamp + appId +
	 * account + nonce + appKey. The sign is made by `NativeCrypto` over the source's
	 * default-charset bytes, not by MD5.
	 */
	private String requestSms(String account) throws Throwable {
		requestUrl = secureBaseUrl + sendSmsPath;
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("ver", deviceInfo.getInterfaceVersion()));
		params.add(new KVPair<String>("sdkver", deviceInfo.getSdkVersion()));
		params.add(new KVPair<String>("appid", appId));
		params.add(new KVPair<String>("msgid", deviceInfo.getSessionId()));
		params.add(new KVPair<String>("timestamp", deviceInfo.getTimestamp()));
		params.add(new KVPair<String>("sourceid", ""));
		params.add(new KVPair<String>("msgtype", "3"));
		params.add(new KVPair<String>("phonenumber", account));
		String nonce = deviceInfo.generateUuid();
		NativeCrypto crypto = new NativeCrypto();
		params.add(new KVPair<String>("enccnonce", crypto.encrypt(nonce)));
		params.add(new KVPair<String>("interfacever", deviceInfo.getProtocolVersion(true)));
		String source = params.get(0).value + params.get(1).value + params.get(3).value +
						params.get(4).value + appId + account + nonce + appKey;
		params.add(new KVPair<String>("sign", crypto.encrypt(source.getBytes())));
		return requestHelper.post(requestUrl, params, sendSmsPath);
	}

	/**
	 * Logs in with account and password and requests a scrip in the same call.
	 */
	private String requestAuth(String account, String password) throws Throwable {
		requestUrl = secureBaseUrl + authRequestPath;
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("ver", deviceInfo.getInterfaceVersion()));
		params.add(new KVPair<String>("sdkver", deviceInfo.getSdkVersion()));
		params.add(new KVPair<String>("appid", appId));
		params.add(new KVPair<String>("msgid", deviceInfo.getSessionId()));
		params.add(new KVPair<String>("timestamp", deviceInfo.getTimestamp()));
		params.add(new KVPair<String>("btid", "null"));
		params.add(new KVPair<String>("authtype", "2"));
		params.add(new KVPair<String>("account", account));
		params.add(new KVPair<String>("getScrip", "1"));
		params.add(new KVPair<String>("passwd", password));
		params.add(new KVPair<String>("capaids", "4"));
		String nonce = deviceInfo.generateUuid();
		NativeCrypto crypto = new NativeCrypto();
		params.add(new KVPair<String>("enccnonce", crypto.encrypt(nonce)));
		params.add(new KVPair<String>("clienttype", "0"));
		params.add(new KVPair<String>("imsi", deviceInfo.getImsi()));
		params.add(new KVPair<String>("imei", deviceInfo.getImei()));
		params.add(new KVPair<String>("interfacever", deviceInfo.getProtocolVersion(true)));
		params.add(new KVPair<String>("randomNum", randomNum));
		// By index, the sign source is ver + sdkver + appId + "2" (authtype) + nonce + "0"
		// (clienttype) + imei + msgid + timestamp + appKey.
		String source = params.get(0).value + params.get(1).value + appId + params.get(6).value +
						nonce + params.get(12).value + params.get(14).value + params.get(3).value + params.get(4).value + appKey;
		params.add(new KVPair<String>("sign", Data.MD5(source)));
		return requestHelper.post(requestUrl, params, authRequestPath);
	}

	/**
	 * Stores each known top-level key and decrypts `resultdata` with whatever `privateKey` is held
	 * when that key is reached. Success means only that `resultCode` equals "103000". Fields
	 * stored before a failure stay set.
	 */
	private boolean handleResult(String result) {
		try {
			JSONObject jobj = new JSONObject(result);
			Iterator<String> it = jobj.keys();
			while (it.hasNext()) {
				String next = it.next();
				String value = jobj.getString(next);
				if (next.equals("privateKey")) {
					privateKey = value;
				} else if (next.equals("token")) {
					token = value;
				} else if (next.equals("randomnum")) {
					randomNum = value;
				} else if (next.equals("phonescrip")) {
					phoneScrip = value;
				} else if (next.equals("openId")) {
					openId = value;
				} else if (next.equals("resultCode")) {
					resultCode = value;
				} else if (next.equals("desc")) {
					resultDesc = value;
				} else if (next.equals("resultdata")) {
					String data = AesCipher.decrypt(privateKey, value);
					JSONObject json = new JSONObject(data);
					Iterator<String> keys = json.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						value = json.getString(key);
						if (key.equals("securityphone")) {
							securityPhone = value;
						} else if (key.equals("phonescrip")) {
							phoneScrip = value;
						} else if (key.equals("openId")) {
							openId = value;
						}
					}
				}
			}
		} catch (JSONException jsonex) {
			resultCode = null;
		}
		if(!"103000".equals(resultCode)) {
			deviceInfo.reset();
			if(callback!=null) {
				// The field is cleared before the error is delivered, so no other path reports
				// this run again.
				CmccCallback<String> failed = callback;
				callback = null;
				failed.error(new Throwable("resultCode:"+resultCode+", desc:"+resultDesc));
			}
			return false;
		}
		return true;
	}

	/**
	 * Reads only `resultCode` and `desc`, and neither resets the device info nor calls the
	 * callback, so `runSmsFlow` can poll without ending the run.
	 */
	private boolean checkResult(String result) {
		try {
			JSONObject jobj = new JSONObject(result);
			Iterator<String> it = jobj.keys();
			while (it.hasNext()) {
				String next = it.next();
				String value = jobj.getString(next);
				if (next.equals("resultCode")) {
					resultCode = value;
				} else if (next.equals("desc")) {
					resultDesc = value;
				}
			}
		} catch (JSONException jsonex) {
			resultCode = null;
		}
		if(!"103000".equals(resultCode)) {
			 return false;
		}
		return true;
	}

}
