/*
 * Sends the login requests as HTTP POSTs, through `SdkContext` or, for `postCellular`, through
 * `CellularRequest`. Both paths use 10-second connect and read timeouts and send a trace id header
 * and a UTF-8 charset header. The trace id is made on first use and reused for every later request
 * from the same instance. `CmccLoginHelper` holds one instance, so all of its requests share one
 * id.
 */
package cn.sharesdk.cmcc.core;

import cn.sharesdk.cmcc.utils.DeviceInfo;
import cn.sharesdk.framework.network.SdkContext;
import cn.sharesdk.framework.utils.ShareSdkLogger;

import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;

import java.util.ArrayList;

public class RequestHelper {
	private SdkContext sdkContext;
    private DeviceInfo deviceInfo;
    private CellularRequest cellularRequest;
    /**
     * Stays null until the first request, then keeps its value for this instance's lifetime.
     */
    private String traceId;
    
    public RequestHelper() {
    	sdkContext = SdkContext.getInstance();
    	cellularRequest = new CellularRequest();
    	deviceInfo = DeviceInfo.getInstance();
    }
    
    /**
     * Returns the raw response string from `SdkContext`. Only the URL and the fact that a response
     * arrived are logged, at info level.
     */
    public String post(String url, ArrayList<KVPair<String>> params, String uriPath) throws Throwable {  	
        NetworkHelper.NetworkTimeOut networkTimeOut = new NetworkHelper.NetworkTimeOut();
        // 10 * 1000 ms gives 10 seconds for both the read and the connection timeout.
        networkTimeOut.readTimout = 10 * 1000;
        networkTimeOut.connectionTimeout = 10 * 1000;
        ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
        if(traceId == null) {
        	traceId = deviceInfo.generateUuid();
        }
        headers.add(new KVPair<String>("traceId",traceId));
        headers.add(new KVPair<String>("Charset","UTF-8"));
		// params and responses carry passwords, keys and tokens, so they are not logged
		ShareSdkLogger.getInstance().i("ShareSDK-CMCC POST: request url:"+ url);
		String ret = sdkContext.httpPost(url, params, headers, networkTimeOut,uriPath,55);
		ShareSdkLogger.getInstance().i("ShareSDK-CMCC POST: respone received");
        return ret;
    }

    /**
     * Builds the same timeouts and headers as `post` but sends through `CellularRequest`, and logs
     * at debug level.
     */
    public String postCellular(String url, ArrayList<KVPair<String>> params, String uriPath) throws Throwable {  	
        NetworkHelper.NetworkTimeOut networkTimeOut = new NetworkHelper.NetworkTimeOut();
        networkTimeOut.readTimout = 10 * 1000;
        networkTimeOut.connectionTimeout = 10 * 1000;
        ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
        if(traceId == null) {
        	traceId = deviceInfo.generateUuid();
        }
        headers.add(new KVPair<String>("traceId",traceId));
        headers.add(new KVPair<String>("Charset","UTF-8"));
		// params and responses carry passwords, keys and tokens, so they are not logged
		ShareSdkLogger.getInstance().d("ShareSDK-CMCC CellularPost: request url:"+ url);
        String ret = cellularRequest.requestAndLog(url, params, headers, networkTimeOut, uriPath,55);
		ShareSdkLogger.getInstance().d("ShareSDK-CMCC CellularPost : respone received");
        return ret;
    }

}
