package cn.sharesdk.cmcc.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mob.MobSDK;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;

/**
 * Before API 21: turns on the mobile data connection and routes a URL's host over it, so a request
 * reaches the operator from the SIM's network even while Wi-Fi is on.
 */
public class NetworkUtils {
	private static NetworkUtils instance;

	public static synchronized NetworkUtils getInstance() {
		if (instance == null) {
			instance = new NetworkUtils();
		}
		return instance;
	}

	/** Returns whether the route was added; failures are not thrown. */
	public boolean routeToMobileNetwork(String url) {
		try {
			ConnectivityManager cm = (ConnectivityManager) MobSDK.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			Method start = cm.getClass().getMethod("startUsingNetworkFeature", int.class, String.class);
			start.invoke(cm, ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
			// The feature may only have been requested: give the connection up to 3 s to come up.
			for (int i = 0; i < 30 && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState() != NetworkInfo.State.CONNECTED; i++) {
				Thread.sleep(100);
			}
			byte[] address = InetAddress.getByName(new URL(url).getHost()).getAddress();
			int host = (address[3] & 0xff) << 24 | (address[2] & 0xff) << 16 | (address[1] & 0xff) << 8 | (address[0] & 0xff);
			Method route = cm.getClass().getMethod("requestRouteToHost", int.class, int.class);
			return (Boolean) route.invoke(cm, ConnectivityManager.TYPE_MOBILE_HIPRI, host);
		} catch (Throwable t) {
			return false;
		}
	}
}
