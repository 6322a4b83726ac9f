/*
 * Stand-in for the share/sign-in SDK's web-authorize screen (cn.sharesdk.framework.authorize.g;
 * readable names WebAuthorizeActivity and WebAuthorizeHelper), which no registry serves. A page in
 * MobUIShell holding a WebView (and the cookie sync that web clients call): it asks the helper for
 * the authorize URL off the main thread (some helpers make a request for it), points it at
 * NetworkHelper's host setting and loads it with the helper's web client. Back cancels.
 */
package cn.sharesdk.framework.authorize;

import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mob.tools.FakeActivity;
import com.mob.tools.network.NetworkHelper;

public class g extends FakeActivity {

    private final cn.sharesdk.framework.c helper;
    private final AuthorizeListener listener;

    public g(cn.sharesdk.framework.c helper, AuthorizeListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    public cn.sharesdk.framework.c a() {
        return helper;
    }

    public cn.sharesdk.framework.c getHelper() {
        return helper;
    }

    public AuthorizeListener getAuthorizeListener() {
        return listener;
    }

    @Override
    public void onCreate() {
        CookieSyncManager.createInstance(activity);
        final WebView web = new WebView(activity);
        web.getSettings().setJavaScriptEnabled(true);
        activity.setContentView(web);
        new Thread() {
            public void run() {
                String url = null;
                Throwable error = null;
                try {
                    url = NetworkHelper.toApiHost(helper.getAuthorizeUrl());
                } catch (Throwable t) {
                    error = t;
                }
                final String page = url;
                final Throwable failure = error != null ? error : new Throwable("no authorize url");
                runOnUIThread(new Runnable() {
                    public void run() {
                        if (page == null) {
                            finish();
                            if (listener != null) {
                                listener.onError(failure);
                            }
                            return;
                        }
                        WebViewClient client = helper.getAuthorizeWebviewClient(g.this);
                        if (client != null) {
                            web.setWebViewClient(client);
                        }
                        web.loadUrl(page);
                    }
                }, 0);
            }
        }.start();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        finish();
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }
}
