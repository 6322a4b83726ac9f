/*
 * Stand-in for the share/sign-in SDK's network helper under its readable name
 * (cn.sharesdk.framework.network.SdkContext), which no registry serves: the same helper as
 * cn.sharesdk.framework.a.b, with named forms of its requests.
 */
package cn.sharesdk.framework.network;

import cn.sharesdk.framework.a.b;

import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class SdkContext extends b {

    private static SdkContext instance;

    public static synchronized SdkContext getInstance() {
        if (instance == null) {
            instance = new SdkContext();
        }
        return instance;
    }

    public String httpGet(String url, ArrayList<? extends KVPair> params, String apiPath, int platformId)
            throws Throwable {
        return a(url, params, apiPath, platformId);
    }

    public String httpGetWithTimeout(String url, ArrayList<? extends KVPair> params, ArrayList<KVPair<String>> headers,
            NetworkTimeOut timeout, String apiPath, int platformId) throws Throwable {
        return a(url, params, headers, timeout, apiPath, platformId);
    }

    public String httpGetWithEvent(String url, ArrayList<? extends KVPair> params, ArrayList<KVPair<String>> headers,
            NetworkTimeOut timeout, String apiPath, int platformId) throws Throwable {
        return a(url, params, headers, timeout, apiPath, platformId);
    }

    public String httpPost(String url, ArrayList<? extends KVPair> params, String apiPath, int platformId)
            throws Throwable {
        return b(url, params, apiPath, platformId);
    }

    public String requestWithEvent(String url, ArrayList<? extends KVPair> params, String apiPath, int platformId)
            throws Throwable {
        return b(url, params, apiPath, platformId);
    }

    public String httpPost(String url, ArrayList<? extends KVPair> params, ArrayList<KVPair<String>> headers,
            NetworkTimeOut timeout, String apiPath, int platformId) throws Throwable {
        event(apiPath, platformId);
        return httpPost(url, params, null, headers, timeout);
    }

    public String httpPostFile(String url, ArrayList<? extends KVPair> params, KVPair<String> file,
            ArrayList<KVPair<String>> headers, String apiPath, int platformId) throws Throwable {
        return a(url, params, file, headers, apiPath, platformId);
    }

    public String httpPostWithEvent(String url, ArrayList<? extends KVPair> params, KVPair<String> file,
            ArrayList<KVPair<String>> headers, String apiPath, int platformId) throws Throwable {
        return a(url, params, file, headers, apiPath, platformId);
    }

    public String httpPostWithEventOptions(String url, ArrayList<? extends KVPair> params, KVPair<String> file,
            ArrayList<KVPair<String>> headers, NetworkTimeOut timeout, String apiPath, int platformId)
            throws Throwable {
        event(apiPath, platformId);
        return httpPost(url, params, file, headers, timeout);
    }
}
