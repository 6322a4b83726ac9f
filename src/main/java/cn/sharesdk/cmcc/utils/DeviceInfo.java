package cn.sharesdk.cmcc.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mob.MobSDK;
import com.mob.tools.utils.Data;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

/**
 * The device, SIM and session facts the CMCC login requests carry. Values the phone will not give
 * (no permission, no SIM) are "". A session id lasts until reset(), which a failed flow calls.
 */
public class DeviceInfo {
	private static DeviceInfo instance;
	private final Context context;
	private String sessionId;

	private DeviceInfo(Context context) {
		this.context = context;
	}

	public static synchronized DeviceInfo getInstance() {
		if (instance == null || instance.context != MobSDK.getContext()) {
			instance = new DeviceInfo(MobSDK.getContext());
		}
		return instance;
	}

	/** The app's manifest asks for permission. */
	public static boolean hasPermission(String permission) {
		try {
			Context context = MobSDK.getContext();
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(permission);
		} catch (Throwable t) {
			return false;
		}
	}

	public static String getDeviceId() {
		String id = Settings.Secure.getString(MobSDK.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public String generateUuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public String getInterfaceVersion() {
		return "1.0";
	}

	public String getProtocolVersion(boolean secure) {
		return secure ? "2.0" : "1.0";
	}

	public String getSdkVersion() {
		return "1.0";
	}

	public synchronized String getSessionId() {
		if (sessionId == null) {
			sessionId = generateUuid();
		}
		return sessionId;
	}

	public synchronized void reset() {
		sessionId = null;
	}

	public String getTimestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}

	public String getDeviceKey() {
		return Data.MD5(getDeviceId());
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	public String getSignatureMd5() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Throwable t) {
			return "";
		}
	}

	/** The client type: 0 for Android. */
	public String getDefaultFlag() {
		return "0";
	}

	public String getImsi() {
		try {
			return text(telephony().getSubscriberId());
		} catch (Throwable t) {
			return "";
		}
	}

	public String getImei() {
		try {
			return text(telephony().getDeviceId());
		} catch (Throwable t) {
			return "";
		}
	}

	public String getSimSerialNumber() {
		try {
			return text(telephony().getSimSerialNumber());
		} catch (Throwable t) {
			return "";
		}
	}

	/** The cell id ("getCid") or area code ("getLac") of the current GSM cell. */
	public String getCellInfo(String method) {
		try {
			Object cell = telephony().getCellLocation();
			return String.valueOf(cell.getClass().getMethod(method).invoke(cell));
		} catch (Throwable t) {
			return "";
		}
	}

	public String getBrand() {
		return text(Build.BRAND);
	}

	public String getModel() {
		return text(Build.MODEL);
	}

	public String getOsVersion() {
		return text(Build.VERSION.RELEASE);
	}

	public String getBuildId() {
		return text(Build.ID);
	}

	public String getMacAddress() {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return text(wifi.getConnectionInfo().getMacAddress());
		} catch (Throwable t) {
			return "";
		}
	}

	public String getIpAddress() {
		try {
			for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nic.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Throwable t) {
			// no address
		}
		return "";
	}

	/** 0 without a SIM, 1 China Mobile, 2 China Unicom, 3 any other operator. */
	public int getOperatorType() {
		try {
			TelephonyManager tm = telephony();
			if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
				return 0;
			}
			String operator = text(tm.getSimOperator());
			if (operator.matches("4600[02478]")) {
				return 1;
			}
			return operator.matches("4600[169]") ? 2 : 3;
		} catch (Throwable t) {
			return 0;
		}
	}

	/** 0 no data connection, 1 mobile data only, 2 Wi-Fi only, 3 Wi-Fi with mobile data on. */
	public int getNetworkType() {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo active = cm.getActiveNetworkInfo();
			boolean connected = active != null && active.isConnected();
			boolean wifi = connected && active.getType() == ConnectivityManager.TYPE_WIFI;
			boolean mobile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephony().isDataEnabled()
					: connected && active.getType() == ConnectivityManager.TYPE_MOBILE;
			return wifi ? (mobile ? 3 : 2) : (mobile ? 1 : 0);
		} catch (Throwable t) {
			return 0;
		}
	}

	/** Eleven digits starting with 1. */
	public boolean isValidPhoneNumber(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}
}
