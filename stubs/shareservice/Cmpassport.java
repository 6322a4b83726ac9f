/*
 * Stand-in for China Mobile's number authentication (www.cmpassport.com/unisdk), which can't be
 * had, with the operator's parts it relies on: the network gateway that knows a SIM's number by its
 * IMSI (the seeded SIM cards), the SMS gateway (sms(): an SMS the phone sent to the service
 * number; codes "sent" to a phone are printed on System.out and kept for code(phone)). Requests are
 * signed with the app's key (MD5 of the fields and the key); the phone-scrip request and its reply
 * are encrypted with the session key that ckRequest gives the device (keyid). Replies carry
 * resultCode 103000 on success. A token is validated once, within two minutes.
 */
package shareservice;

import cn.sharesdk.cmcc.utils.AesCipher;

import com.mob.tools.utils.Data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public final class Cmpassport {
	private static final String NAME = "cmpassport";
	private final ShareService service;
	private final Random random = new Random();
	/** Session keys by device, phone scrips and SMS codes by phone, upstream SMS by body. */
	private final Map<String, String> keys = new HashMap<String, String>();
	private final Map<String, String> scrips = new HashMap<String, String>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> upstream = new HashMap<String, String>();
	private final Set<String> validated = new HashSet<String>();

	Cmpassport(final ShareService service) {
		this.service = service;
		service.page("/unisdk/", new ShareService.Page() {
			public Object answer(ShareService.Call call) throws Exception {
				String path = call.path.substring(call.path.lastIndexOf('/') + 1);
				String appKey = service.app(NAME, call.param("appid"));
				if (path.equals("getphonescrip")) {
					return phoneScrip(call);
				}
				if (appKey == null) {
					return result("103102", "unknown appid");
				}
				if (path.equals("ckRequest")) {
					if (!signed(call, appKey, "ver", "sdkver", "appid", "msgid", "keyid", "timestamp")) {
						return result("103101", "signature error");
					}
					String key = UUID.randomUUID().toString().replace("-", "");
					keys.put(call.param("keyid"), key);
					return result("103000", "success").put("privateKey", key);
				}
				if (path.equals("getAuthToken")) {
					String phone = scrips.remove(call.param("scrip"));
					if (!Data.MD5(call.param("version") + call.param("appid") + appKey + call.param("scrip"))
							.equals(call.param("sign"))) {
						return result("103101", "signature error");
					}
					return phone == null ? result("103119", "invalid scrip")
							: result("103000", "success").put("token", service.issue(NAME, phone, call.param("appid"), 120));
				}
				if (path.equals("sendsms")) {
					String code = String.valueOf(100000 + random.nextInt(900000));
					codes.put(call.param("phonenumber"), code);
					System.out.println("[SMS to " + call.param("phonenumber") + "] 验证码 " + code);
					return result("103000", "success");
				}
				if (path.equals("authRequest")) {
					String phone = call.param("account");
					if (phone == null || !call.param("passwd").equals(codes.remove(phone))) {
						return result("103108", "wrong SMS code");
					}
					return result("103000", "success").put("phonescrip", scrip(phone)).put("openId",
							Data.MD5(call.param("appid") + phone));
				}
				if (path.equals("loginTokenValidate")) {
					return validate(call, appKey);
				}
				return result("103999", "unknown request");
			}
		});
	}

	/** The SMS code last sent to phone. */
	public String code(String phone) {
		synchronized (service) {
			return codes.get(phone);
		}
	}

	/** The operator's SMS gateway hands over an SMS that the phone from sent to the number to. */
	public void sms(String from, String to, String body) {
		synchronized (service) {
			upstream.put(body, from);
		}
	}

	/** One-key login: the number of the device's SIM, by the gateway (3) or by its upstream SMS (4). */
	private Object phoneScrip(ShareService.Call call) throws Exception {
		String key = keys.get(call.param("keyid"));
		if (key == null) {
			return result("103103", "no session for this device");
		}
		JSONObject data = new JSONObject(AesCipher.decrypt(key, call.param("reqdata")));
		String appKey = service.app(NAME, data.optString("appid"));
		String source = "";
		for (Iterator<String> names = data.keys(); names.hasNext();) {
			String name = names.next();
			source += name.equals("sign") ? "" : (name.equals("acpuid") ? appKey : "") + data.getString(name);
		}
		if (appKey == null || !Data.MD5(source).equals(data.optString("sign"))) {
			return result("103101", "signature error");
		}
		String phone = data.optString("authtype").equals("4") ? upstream.get(data.optString("smskey"))
				: service.seed.getProperty("cmpassport.sim." + data.optString("imsi"));
		if (phone == null) {
			return data.optString("authtype").equals("4") ? result("103112", "upstream SMS not received")
					: result("103111", "the gateway cannot tell the number of this network");
		}
		JSONObject secret = ShareService.json("securityphone", phone.substring(0, 3) + "****" + phone.substring(7),
				"phonescrip", scrip(phone), "openId", Data.MD5(data.optString("appid") + phone));
		return result("103000", "success").put("resultdata", AesCipher.encrypt(key, secret.toString()));
	}

	private Object validate(ShareService.Call call, String appKey) throws Exception {
		if (!Data.MD5(call.param("appid") + call.param("version") + call.param("msgid") + call.param("systemtime")
				+ call.param("strictcheck") + call.param("token") + appKey).equals(call.param("sign"))) {
			return result("103101", "signature error");
		}
		ShareService.Token token = service.token(NAME, call.param("token"));
		if (token == null || !token.client.equals(call.param("appid")) || !validated.add(call.param("token"))) {
			return result("104201", "token invalid or expired");
		}
		return result("103000", "success").put("msisdn", token.user);
	}

	private String scrip(String phone) {
		String scrip = UUID.randomUUID().toString().replace("-", "");
		scrips.put(scrip, phone);
		return scrip;
	}

	private static boolean signed(ShareService.Call call, String appKey, String... names) {
		String source = "";
		for (String name : names) {
			source += call.param(name);
		}
		return Data.MD5(source + appKey).equals(call.param("sign"));
	}

	private static JSONObject result(String code, String desc) throws Exception {
		return ShareService.json("resultCode", code, "desc", desc);
	}
}
