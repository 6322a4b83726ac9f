/*
 * Sends JSON POST requests over a specifically requested network connection and hands back the
 * response body as text. requestSync wraps requestAsync, which turns the parameter pairs into a
 * map and passes them to jsonPost. jsonPost writes the body inside a ConnectionCallback, and
 * openConnection runs that callback once a connection exists. On API 21 and up that happens on the
 * network callback thread, so requestSync waits on the shared lock until callbackDone is set;
 * below 21 it all runs before requestSync reaches the wait. The waitForCallback, callbackDone and
 * currentConnection fields are instance state reused by every request on the same object.
 */
package cn.sharesdk.cmcc.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import cn.sharesdk.cmcc.utils.NetworkUtils;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.e;

import com.mob.MobSDK;
import com.mob.tools.network.HttpConnection;
import com.mob.tools.network.HttpConnectionImpl23;
import com.mob.tools.network.HttpResponseCallback;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;
import com.mob.tools.network.StringPart;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ReflectHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

public class CellularRequest {
    /**
     * Holds the connection most recently opened by openConnection and is replaced on every
     * request.
     */
    private HttpURLConnection currentConnection;
    /**
     * True only while the API 21+ path is in use; it tells requestSync to wait for the network
     * callback instead of returning at once.
     */
    private boolean waitForCallback = false;
    /**
     * Set under lock once the network callback has finished handling the request.
     */
    private boolean callbackDone = false;
    private NetworkUtils deviceInfo = NetworkUtils.getInstance();
    /**
     * Monitor shared by requestSync's wait and the network callback's notify; onAvailable holds it
     * for the whole request, body write and response read included.
     */
    private Object lock = new Object();

    /**
     * Reports the event through logApiEvent first, then performs the same blocking request as
     * requestSync.
     */
    public String requestAndLog(String url, ArrayList<KVPair<String>> params, ArrayList<KVPair<String>> headers, NetworkHelper.NetworkTimeOut networkTimeout, String label, int actionId) throws Throwable {
        this.logApiEvent(label, actionId);
        return this.requestSync(url, params, headers, networkTimeout);
    }

    public String requestSync(String url, ArrayList<KVPair<String>> params, ArrayList<KVPair<String>> headers, NetworkHelper.NetworkTimeOut networkTimeout) throws Throwable {
        // Result holder the anonymous callback can write to, since the callback can only capture
        // final locals; it stays empty when the request fails.
        final HashMap<String, String> rsData = new HashMap<String, String>();
        this.requestAsync(url, params, headers, networkTimeout, new HttpResponseCallback() {
            public void onResponse(HttpConnection conn) throws Throwable {
                int code = conn.getResponseCode();
                StringBuilder res;
                InputStreamReader is;
                BufferedReader br;
                String line;
                // Only 200 and 201 count as success; any other status reads the error stream
                // instead of the input stream.
                if (code != 200 && code != 201) {
                    res = new StringBuilder();
                    is = new InputStreamReader(conn.getErrorStream(), Charset.forName("utf-8"));
                    br = new BufferedReader(is);

                    // Joins lines with a newline between them but not after the last one, so a
                    // body of "a\nb\n" becomes "a\nb".
                    for(line = br.readLine(); line != null; line = br.readLine()) {
                        if (res.length() > 0) {
                            res.append('\n');
                        }

                        res.append(line);
                    }

                    br.close();
                    HashMap<String, Object> map = new HashMap();
                    map.put("error", res.toString());
                    map.put("status", code);
                    // The thrown JSON carries both the error text and the status code. jsonPost
                    // catches it and passes it to e.b().d, so requestSync returns null rather than
                    // rethrowing it.
                    throw new Throwable((new Hashon()).fromHashMap(map));
                } else {
                    res = new StringBuilder();
                    is = new InputStreamReader(conn.getInputStream(), Charset.forName("utf-8"));
                    br = new BufferedReader(is);

                    for(line = br.readLine(); line != null; line = br.readLine()) {
                        if (res.length() > 0) {
                            res.append('\n');
                        }

                        res.append(line);
                    }

                    br.close();
                    rsData.put("res", res.toString());
                    // On API 21+ this runs inside onAvailable's synchronized block, so the thread
                    // already owns lock here; below 21 waitForCallback is false and this is
                    // skipped.
                    if (waitForCallback) {
                        lock.notifyAll();
                    }

                }
            }
        });
        synchronized(this.lock) {
            // The loop guards against spurious wakeups. On API 21+ it ends once onAvailable's
            // finally block sets callbackDone; below 21 the request has already completed, so no
            // wait happens.
            while (this.waitForCallback && !this.callbackDone) {
                this.lock.wait();
            }

            // Null means either a non-success status or an exception somewhere during the request.
            return rsData.containsKey("res") ? rsData.get("res") : null;
        }
    }

    public void requestAsync(String url, ArrayList<KVPair<String>> params, ArrayList<KVPair<String>> headers, NetworkHelper.NetworkTimeOut networkTimeout, HttpResponseCallback cb) throws Throwable {
        HashMap<String, Object> pas = new HashMap<String, Object>();
        // params must not be null. When a name appears twice, the later value wins because each
        // put overwrites the earlier one.
        Iterator<KVPair<String>> iterator = params.iterator();

        while(iterator.hasNext()) {
            KVPair<String> pair = iterator.next();
            pas.put(pair.name, pair.value);
        }

        this.jsonPost(url, pas, headers, networkTimeout, cb);
    }

    public void jsonPost(final String url, final HashMap<String, Object> pas, final ArrayList<KVPair<String>> headers, NetworkHelper.NetworkTimeOut networkTimeout, final HttpResponseCallback cb) throws Throwable {
        // Start time for the elapsed time reported after disconnect.
        final long s = System.currentTimeMillis();
        e.b().i("jsonPost: " + url);
        this.openConnection(url, networkTimeout, new ConnectionCallback() {
            public void callback(HttpURLConnection conn) {
                conn.setDoOutput(true);
                // A chunk length of 0 lets HttpURLConnection pick its default chunk size, so the
                // body length need not be known in advance.
                conn.setChunkedStreamingMode(0);
                conn.setRequestProperty("content-type", "application/json");
                // Custom headers are applied after the content type, so a header with the same
                // name replaces it.
                if (headers != null) {
                    Iterator<KVPair<String>> iterator = headers.iterator();

                    while(iterator.hasNext()) {
                        KVPair<String> pair = iterator.next();
                        conn.setRequestProperty(pair.name, pair.value);
                    }
                }

                StringPart sp = new StringPart();
                // With a null pas the StringPart stays empty and an empty body is sent.
                if (pas != null) {
                    Hashon hashon = new Hashon();
                    sp.append(hashon.fromHashMap(pas));
                }

                try {
                    conn.connect();

                    OutputStream os = conn.getOutputStream();

                    InputStream inPost = sp.toInputStream();
                    byte[] buf = new byte[65536];

                    int sz;
                    // Copies the JSON body in 64 KB blocks; the loop ends when read returns -1 at
                    // the end of the stream.
                    for(sz = inPost.read(buf); sz > 0; sz = inPost.read(buf)) {
                        os.write(buf, 0, sz);
                    }

                    os.flush();
                    inPost.close();
                    os.close();
                    // The callback reads the response while the connection is still open, and
                    // disconnect comes only after it returns. On failure it disconnects first and
                    // then rethrows to the outer catch.
                    if (cb != null) {
                        try {
                            HttpConnectionImpl23 conn0 = new HttpConnectionImpl23(conn);
                            cb.onResponse(conn0);
                        } catch (Throwable t) {
                            conn.disconnect();
                            throw t;
                        }
                    }
                    conn.disconnect();

                    long end = System.currentTimeMillis();
                    e.b().i("use time: " + (end - s));
                } catch (Throwable t) {
                    e.b().d(t);
                }

            }
        });
    }

    /**
     * On API 21 and up everything after requestNetwork runs in onAvailable on another thread, and
     * any exception there is logged, not rethrown. Below 21 the callback runs before this method returns.
     */
    private void openConnection(String url, final NetworkHelper.NetworkTimeOut networkTimeout, final ConnectionCallback connectionCallback) throws Throwable {
        // A malformed URL throws here, before any network request is made or any flag is changed.
        final URL url0 = new URL(url);
        final ConnectivityManager cm = (ConnectivityManager) MobSDK.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set before requestNetwork so that requestSync, running after this returns, sees the
            // wait flags for this request rather than stale ones from the previous request.
            this.waitForCallback = true;
            this.callbackDone = false;
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(12);
            builder.addTransportType(0);
            NetworkRequest request = builder.build();
            // The callback is unregistered in the finally block below, so a later network change
            // does not run the request again.
            cm.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    synchronized(CellularRequest.this.lock) {
                        try {
                            // Opening through network.openConnection binds the connection to that
                            // particular network rather than to the default route.
                            CellularRequest.this.currentConnection = (HttpURLConnection)network.openConnection(url0);
                            HttpURLConnection conn = CellularRequest.this.configureConnection(CellularRequest.this.currentConnection, networkTimeout);
                            connectionCallback.callback(conn);
                        } catch (Throwable t) {
                            e.b().d(t);
                        } finally {
                            // Done in finally so the waiting requestSync is released even when
                            // opening or sending fails.
                            CellularRequest.this.callbackDone = true;
                            CellularRequest.this.lock.notifyAll();
                            cm.unregisterNetworkCallback(this);
                        }

                    }
                }
            });
        } else {
            this.waitForCallback = false;
            // Below API 21 there is no Network object to open through, so routeToMobileNetwork is
            // called with the URL before a plain connection is opened.
            this.deviceInfo.routeToMobileNetwork(url);
            this.currentConnection = (HttpURLConnection)url0.openConnection();
            HttpURLConnection conn = this.configureConnection(this.currentConnection, networkTimeout);
            connectionCallback.callback(conn);
        }

    }

    private HttpURLConnection configureConnection(HttpURLConnection conn, NetworkHelper.NetworkTimeOut networkTimeout) throws Throwable {
        String field = "methodTokens";
        Object tokensValue = null;
        boolean isInstance = true;

        try {
            // Tries the instance field first; failures are swallowed so the static-field fallback
            // can still run.
            tokensValue = ReflectHelper.getInstanceField(conn, field);
        } catch (Throwable ignored) {
            ;
        }

        if (tokensValue == null) {
            field = "PERMITTED_USER_METHODS";
            isInstance = false;

            try {
                // Falls back to the static field when the instance lookup fails or returns null.
                // If both lookups fail, the connection is used unchanged.
                tokensValue = ReflectHelper.getStaticField("HttpURLConnection", field);
            } catch (Throwable ignored) {
                ;
            }
        }

        // Copies the allowed method list into an array one slot longer and adds "PATCH", so
        // {"GET","POST"} becomes {"GET","POST","PATCH"}. The new array is written back to
        // whichever field was found.
        if (tokensValue != null) {
            String[] tokens = (String[]) tokensValue;
            String[] newMethodTokens = new String[tokens.length + 1];
            System.arraycopy(tokens, 0, newMethodTokens, 0, tokens.length);
            newMethodTokens[tokens.length] = "PATCH";
            if (isInstance) {
                ReflectHelper.setInstanceField(conn, field, newMethodTokens);
            } else {
                ReflectHelper.setStaticField("HttpURLConnection", field, newMethodTokens);
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            // Below Froyo, connection reuse is turned off process-wide, since System.setProperty
            // affects every later connection.
            System.setProperty("http.keepAlive", "false");
        }

        // HTTPS connections get a fresh TLS context built with null key and trust managers, which
        // makes SSLContext use the platform defaults, plus strict hostname checking.
        if (conn instanceof HttpsURLConnection) {
            X509HostnameVerifier hostnameVerifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;

            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, null, new SecureRandom());
            httpsConn.setSSLSocketFactory(ssl.getSocketFactory());
            httpsConn.setHostnameVerifier(hostnameVerifier);
        }

        int connectionTimeout;
        // A null networkTimeout falls back to NetworkHelper's static defaults. A value of zero or
        // less leaves the connection's own timeout untouched; the same applies to the read timeout
        // below.
        if (networkTimeout == null) {
            connectionTimeout = NetworkHelper.connectionTimeout;
        } else {
            connectionTimeout = networkTimeout.connectionTimeout;
        }

        if (connectionTimeout > 0) {
            conn.setConnectTimeout(connectionTimeout);
        }

        int readingTimeout;
        if (networkTimeout == null) {
            readingTimeout = NetworkHelper.readTimout;
        } else {
            readingTimeout = networkTimeout.readTimout;
        }

        if (readingTimeout > 0) {
            conn.setReadTimeout(readingTimeout);
        }

        return conn;
    }

    private void logApiEvent(String label, int actionId) {
        // Events are reported only when label is non-empty and actionId is positive, so
        // requestAndLog with an empty label just sends the request.
        if (!TextUtils.isEmpty(label) && actionId > 0) {
            ShareSDK.logApiEvent(label, actionId);
        }

    }

    /**
     * Receives the fully configured connection. Implementations run on whichever thread
     * openConnection reaches them from, which is the network callback thread on API 21+.
     */
    interface ConnectionCallback {
        void callback(HttpURLConnection conn);
    }
}
