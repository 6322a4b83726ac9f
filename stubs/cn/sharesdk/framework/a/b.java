/*
 * Stand-in for the share/sign-in SDK's network helper (cn.sharesdk.framework.a.b; readable name
 * network.SdkContext), which no registry serves: NetworkHelper's real requests, each logged as an
 * API event of the platform when apiPath is given. a(...) is GET, b(...) and a(..., file, ...) are
 * POST.
 */
package cn.sharesdk.framework.a;

import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;

import java.util.ArrayList;

public class b extends NetworkHelper {

    private static b instance;

    public static synchronized b a() {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    protected static void event(String apiPath, int platformId) {
        if (apiPath != null && platformId > 0) {
            ShareSDK.logApiEvent(apiPath, platformId);
        }
    }

    public String a(String url, ArrayList<? extends KVPair> params, String apiPath, int platformId) throws Throwable {
        event(apiPath, platformId);
        return httpGet(url, params, null, null);
    }

    public String a(String url, ArrayList<? extends KVPair> params, ArrayList<KVPair<String>> headers,
            NetworkTimeOut timeout, String apiPath, int platformId) throws Throwable {
        event(apiPath, platformId);
        return httpGet(url, params, headers, timeout);
    }

    public String a(String url, ArrayList<? extends KVPair> params, KVPair<String> file,
            ArrayList<KVPair<String>> headers, String apiPath, int platformId) throws Throwable {
        event(apiPath, platformId);
        return httpPost(url, params, file, headers, null);
    }

    public String b(String url, ArrayList<? extends KVPair> params, String apiPath, int platformId) throws Throwable {
        event(apiPath, platformId);
        return httpPost(url, params, null, null, null);
    }

    public String b(String url, ArrayList<? extends KVPair> params, KVPair<String> file,
            ArrayList<KVPair<String>> headers, String apiPath, int platformId) throws Throwable {
        return a(url, params, file, headers, apiPath, platformId);
    }
}
