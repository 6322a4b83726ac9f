package cn.sharesdk.reddit;

import android.util.Base64;

import cn.sharesdk.framework.AuthorizeHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.AuthorizeWebviewClient;
import cn.sharesdk.framework.authorize.WebAuthorizeHelper;
import cn.sharesdk.framework.network.SdkContext;

import com.mob.tools.network.KVPair;
import com.mob.tools.utils.Hashon;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helper for reddit authorization and API requests
 */
public class RedditApi extends AuthorizeHelper {
    // Authorization endpoint, returns the auth code on success
    private static String authorizeUrl = "https://www.reddit.com/api/v1/authorize";
    // Default scopes
    private static final String[] defaultScopes={
            "identity",
            "edit",
            "flair",
            "history",
            "modconfig",
            "modflair",
            "modlog",
            "modposts",
            "modwiki",
            "mysubreddits",
            "privatemessages",
            "read",
            "report",
            "save",
            "submit",
            "subscribe",
            "vote",
            "wikiedit",
            "wikiread"
    };

    // OAuth client id
    private static String clientId="YOUR_REDDIT_CLIENT_ID";
    // OAuth client secret, empty here
    private static String clientSecret="";
    // OAuth redirect uri
    private static String redirectUri="http://www.oauth-redirect.example";
    // Get the access_token interface
    private static String accessTokenPath = "access_token";
    // Apply for the access_token parameter
    private static String grantTypeCode = "authorization_code";
    // Base url of the OAuth API
    private static String apiBaseUrl="https://oauth.reddit.com";
    private static String submitPath="/api/submit";
    // Get the current user's profile interface
    private static String mePath = "/api/v1/me";
    private String state;
    private String authCode;
    private String accessToken;
    // Custom scopes
    private String[] customScopes;
    // Singleton
    private static volatile RedditApi instance;
    // Network request dependency class
    private SdkContext networkHelper;
    public static RedditApi getInstance(Platform p) {
        if (instance==null) {
            synchronized (RedditApi.class) {
                if (instance==null) {
                    instance=new RedditApi(p);
                }
            }
        }
        return instance;
    }
    // Combined scope
    private String joinScopes() {
        String[] scopes = this.customScopes;
        if (scopes == null) {
            scopes = defaultScopes;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String scope : scopes) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(scope);
            i++;
        }
        return sb.toString();
    }
    public RedditApi(Platform p) {
        super(p);
        networkHelper=SdkContext.getInstance();
    }
    // Web view client for the authorization page
    @Override
    public AuthorizeWebviewClient getAuthorizeWebviewClient(WebAuthorizeHelper authPageManager) {
        return new RedditAuthorizeClient(authPageManager);
    }
    public void authorize(final AuthorizeListener l) {
        startWebAuthorize(l);
    }
    // Generated address for authorization
    @Override
    public String getAuthorizeUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(authorizeUrl).append('?');
        sb.append("client_id=").append(clientId).append('&');
        sb.append("response_type=").append("code").append('&');
        sb.append("state=").append("TEST").append('&');
        sb.append("redirect_uri=").append(redirectUri).append('&');
        sb.append("scope=").append(joinScopes());
        ShareSDK.logApiEvent(authorizeUrl, getPlatformId());
        return sb.toString();
    }
    /**
     * @return the Basic authorization header value, Base64 encoded with NO_WRAP
     */
    private String buildAuthHeader() {
        String s = clientId + ":" + clientSecret;
        return "Basic " + android.util.Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }
    /**
     * Exchanges the authorization code for an access token
     * @param code authcode was generated when authorized
     * @return Json string
     */
    public String requestAccessToken(String code) {
        // 1. Generate headerList
        ArrayList<KVPair<String>> headerList = new ArrayList<KVPair<String>>();
        headerList.add(new KVPair<String>("Authorization", buildAuthHeader()));
        // 2. Generate parameters
        ArrayList<KVPair> params = new ArrayList<KVPair>();
        // code is obtained when authorized
        params.add(new KVPair<String>("code", code));
        // fixed name
        params.add(new KVPair<String>("grant_type", grantTypeCode));
        // Consistent with redirectUri when authorized
        params.add(new KVPair<String>("redirect_uri", redirectUri));
        // 3. Generate url
        String url = "https://www.reddit.com/api/v1" + "/" + accessTokenPath;
        try {
            // 4. call the network interface
            String json = networkHelper.httpPostWithEventOptions(url, params, null, headerList, null, null, getPlatformId());
            if (json != null && json.length() > 0) {
                return json;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "getAuthToken error";
    }
    public void setAuthCode(String code) {
        clientId = code;
    }
    public void setState(String state) {
        redirectUri = state;
    }
    public void setAccessToken(String token) {
        this.accessToken = token;
    }
    public void setScopes(String[] scopes) {
        if (scopes != null && scopes.length > 0) {
            this.customScopes=scopes;
        }
    }
    @Override
    public String getRedirectUri() {
        return redirectUri;
    }
    /**
     * Submit a link post
     * @param title title
     * @param URL url
     * @param sr value of the sr field
     * @return Hashmap
     */
    public HashMap<String,Object> submitLink(String title,String URL,String sr){
        try {
            String url=apiBaseUrl+submitPath;
            // 1. Generate params for post
            ArrayList<KVPair> params=new ArrayList<>();
            params.add(new KVPair<>("access_token",accessToken));
            // title 
            params.add(new KVPair<>("title",title));
            // url
            params.add(new KVPair<>("url",URL));
            params.add(new KVPair<>("sr",sr));
            // link
            params.add(new KVPair<>("kind","link"));
            // 2. Generate headerPair for post
            String bearAuth="bearer "+accessToken;
            ArrayList<KVPair<String>> headerPair=new ArrayList<>();
            headerPair.add(new KVPair<String>("Authorization",bearAuth));

            String s = networkHelper.httpPostWithEventOptions(url, params, null, headerPair, null, null, getPlatformId());
            if (s != null && s.length() > 0) {
                HashMap<String, Object> ret = new Hashon().fromJson(s);
                return ret;
            }
        } catch(Throwable e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Publish text contents
     * @param title title
     * @param text content
     * @param sr value of the sr field
     * @return Hashmap
     */
    public  HashMap<String,Object>submitTextPost(String title,String text,String sr){
        try {
            String url=apiBaseUrl+submitPath;
            // 1. Generate params for post
            ArrayList<KVPair> params=new ArrayList<>();
            params.add(new KVPair<>("access_token",accessToken));
            // title
            params.add(new KVPair<>("title",title));
            // content
            params.add(new KVPair<>("text",text));
            params.add(new KVPair<>("sr",sr));
            // plain text
            params.add(new KVPair<>("kind","self"));
            // 2. Generate headerPair for post
            String bearAuth="bearer "+accessToken;
            ArrayList<KVPair<String>> headerPair=new ArrayList<>();
            headerPair.add(new KVPair<String>("Authorization",bearAuth));
            String s = networkHelper.httpPostWithEventOptions(url, params, null, headerPair, null, null, getPlatformId());
            if (s != null && s.length() > 0) {
                HashMap<String, Object> ret = new Hashon().fromJson(s);
                return ret;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get login user information
     * @return hashmap
     */
    public HashMap<String,Object> getMe(){
        try {
            String url=apiBaseUrl+mePath;
            ArrayList<KVPair<String>> header=new ArrayList<>();
            String bearAuth="bearer "+accessToken;
            header.add(new KVPair<>("Authorization",bearAuth));
            String s=networkHelper.httpGetWithEvent(url,null,header,null,null,getPlatformId());
            if (s != null && s.length() > 0) {
                HashMap<String, Object> ret = new Hashon().fromJson(s);
                return ret;
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
        return null;
    }
}
