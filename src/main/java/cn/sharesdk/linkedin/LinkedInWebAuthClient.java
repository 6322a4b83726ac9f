/*
 * Catches the authorization redirect in a WebView and exchanges its code for an access token off
 * the UI thread. Both page callbacks treat a URL starting with redirectUri as the callback. They
 * stop loading, finish the activity and pass the URL to onComplete, which the completed flag lets
 * run once. A worker thread checks for an error, a state matching the one held by
 * LinkedInAuthorizer, and a code, then calls requestAccessToken, which sends the listener a Bundle
 * or an error.
 */
package cn.sharesdk.linkedin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import cn.sharesdk.framework.authorize.c;
import cn.sharesdk.framework.authorize.g;
import cn.sharesdk.framework.utils.e;

import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;

public class LinkedInWebAuthClient extends c {

    /** true once the redirect url has been handled, so it is processed only once */
    private boolean completed;

    public LinkedInWebAuthClient(g auth) {
        super(auth);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //如果不是授权回调url，则继续加载
        if (url.startsWith(redirectUri)) {
            //如果是授权回调的url，拦截并返回authorize的处理结果
            view.stopLoading();
            activity.finish();
            onComplete(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        //如果不是授权回调url，则继续加载
        if (url.startsWith(redirectUri)) {
            //如果是授权回调的url，拦截并返回authorize的处理结果
            view.stopLoading();
            activity.finish();
            onComplete(url);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }


    @Override
    protected void onComplete(final String url) {
        // The flag is set on the calling thread before the worker starts, so a repeated call
        // returns at once.
        if (completed) {
            return;
        }
        completed = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    // For example, a redirect ending in ?code=abc&state=xyz yields a Bundle with
                    // code and state. No Bundle, an error key, a missing or different state, or a
                    // missing code each reports one error and stops.
                    Bundle values = ResHelper.urlToBundle(url);
                    if (values == null) {
                        if (listener != null) {
                            listener.onError(new Throwable());
                        }
                        return;
                    }
                    if (values.containsKey("error")) {
                        if (listener != null) {
                            String error = values.getString("error") + ": " + values.getString("error_description");
                            listener.onError(new Throwable(error));
                        }
                        return;
                    }

                    if (!values.containsKey("state")) {
                        if (listener != null) {
                            String error = "The state does not match," +
                                    " the request may be a result of CSRF and has be rejected";
                            listener.onError(new Throwable(error));
                        }
                        return;
                    }
                    // The expected state comes from the authorizer for the hosting activity's
                    // platform and must equal the returned state exactly.
                    LinkedInAuthorizer auth = LinkedInAuthorizer.getInstance(activity.a().getPlatform());
                    if (!auth.getState().equals(values.getString("state"))) {
                        if (listener != null) {
                            String error = "The state does not match," +
                                    " the request may be a result of CSRF and has be rejected";
                            listener.onError(new Throwable(error));
                        }
                        return;
                    }

                    if (!values.containsKey("code")) {
                        if (listener != null) {
                            listener.onError(new Throwable());
                        }
                        return;
                    }
                    String code = values.getString("code");
                    requestAccessToken(code, auth);
                } catch (Throwable t) {
                    e.b().d(t);
                }
            }
        }.start();
    }

    private void requestAccessToken(String code, LinkedInAuthorizer auth) {
        try {
            //获取授权时返回的code，并通过code拼接参数，获取AccessToken
            String accessToken =auth.getAccessToken(code);
            // A null or empty response, a body that parses to no map, or a map without
            // access_token ends in onError with no message. Only a map with access_token reaches
            // onComplete.
            if(accessToken != null && accessToken.length() > 0){
                Hashon hashon = new Hashon();
                HashMap<String, Object> tokenMap = hashon.fromJson(accessToken);
                if(tokenMap == null) {
                    if (listener != null) {
                        listener.onError(new Throwable());
                    }
                } else if(tokenMap.containsKey("access_token")){
                    Bundle bundle = new Bundle();
                    // String.valueOf makes a missing expires_in the text null rather than dropping
                    // the key.
                    bundle.putString("access_token", String.valueOf(tokenMap.get("access_token")));
                    bundle.putString("expires_in", String.valueOf(tokenMap.get("expires_in")));
                    if (listener != null) {
                        listener.onComplete(bundle);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(new Throwable());
                    }
                }
            } else {
                if (listener != null) {
                    listener.onError(new Throwable());
                }
            }
        } catch (Throwable t) {
            // Exceptions from the exchange or the JSON parsing reach the listener unchanged.
            if (listener != null) {
                listener.onError(t);
            }
        }

    }

}
