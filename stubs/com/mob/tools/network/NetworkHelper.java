/*
 * Stand-in for the com.mob SDK's HTTP helper (com.mob.tools.network.NetworkHelper), which no registry
 * serves. Real requests over java.net.HttpURLConnection: GET with a query, form or multipart
 * POST, JSON POST and file PUT. Any status but 2xx throws a Throwable whose message is
 * {"error": body, "status": code}.
 *
 * The one setting: the system property "sharesdk.api.host" (for example http://127.0.0.1:8080)
 * replaces the scheme, host and port of every URL sent through here, so that all platform APIs
 * can be pointed at this machine.
 */
package com.mob.tools.network;

import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class NetworkHelper {

    public static int connectionTimeout;
    public static int readTimout;

    public static class NetworkTimeOut {
        public int readTimout;
        public int connectionTimeout;
    }

    /** Points url at the host of the "sharesdk.api.host" setting, when it is set. */
    public static String toApiHost(String url) {
        String host = System.getProperty("sharesdk.api.host");
        if (host == null || host.length() == 0 || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        int end = start < 0 ? -1 : url.indexOf('/', start + 3);
        return host + (end < 0 ? "" : url.substring(end));
    }

    public String httpGet(String url, ArrayList<? extends KVPair> params, ArrayList<KVPair<String>> headers,
            NetworkTimeOut timeout) throws Throwable {
        if (params != null && params.size() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + ResHelper.encodeUrl(params);
        }
        HttpURLConnection conn = open(url, "GET", headers, timeout);
        return readResponse(conn);
    }

    /** A form POST, or a multipart one when file (name, local path) is given. */
    public String httpPost(String url, ArrayList<? extends KVPair> params, KVPair<String> file,
            ArrayList<KVPair<String>> headers, NetworkTimeOut timeout) throws Throwable {
        HttpURLConnection conn = open(url, "POST", headers, timeout);
        conn.setDoOutput(true);
        if (file == null) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            write(conn, params == null ? "" : ResHelper.encodeUrl(params));
        } else {
            String boundary = UUID.randomUUID().toString();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            StringBuilder head = new StringBuilder();
            if (params != null) {
                for (KVPair<?> pair : params) {
                    head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                            .append(pair.name).append("\"\r\n\r\n").append(pair.value).append("\r\n");
                }
            }
            File part = new File(file.value);
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                    .append(file.name).append("\"; filename=\"").append(part.getName())
                    .append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            OutputStream os = conn.getOutputStream();
            os.write(head.toString().getBytes("utf-8"));
            copy(new FileInputStream(part), os, null);
            os.write(("\r\n--" + boundary + "--\r\n").getBytes("utf-8"));
            os.close();
        }
        return readResponse(conn);
    }

    /** Posts values as a JSON object and hands the answered connection to callback. */
    public void jsonPost(String url, HashMap<String, Object> values, ArrayList<KVPair<String>> headers,
            NetworkTimeOut timeout, HttpResponseCallback callback) throws Throwable {
        HttpURLConnection conn = open(url, "POST", null, timeout);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        setHeaders(conn, headers);
        write(conn, values == null ? "" : new Hashon().fromHashMap(values));
        try {
            if (callback != null) {
                callback.onResponse(new HttpConnectionImpl23(conn));
            }
        } finally {
            conn.disconnect();
        }
    }

    /** PUTs the file (name, local path) as the request body, telling listener of the progress. */
    public String httpPut(String url, ArrayList<? extends KVPair> params, KVPair<String> file,
            ArrayList<KVPair<String>> headers, NetworkTimeOut timeout, OnReadListener listener) throws Throwable {
        HttpURLConnection conn = open(url, "PUT", headers, timeout);
        conn.setDoOutput(true);
        OutputStream os = conn.getOutputStream();
        copy(new FileInputStream(file.value), os, listener);
        os.close();
        return readResponse(conn);
    }

    private HttpURLConnection open(String url, String method, ArrayList<KVPair<String>> headers,
            NetworkTimeOut timeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(toApiHost(url)).openConnection();
        conn.setRequestMethod(method);
        conn.setInstanceFollowRedirects(true);
        int connect = timeout == null ? connectionTimeout : timeout.connectionTimeout;
        int read = timeout == null ? readTimout : timeout.readTimout;
        if (connect > 0) {
            conn.setConnectTimeout(connect);
        }
        if (read > 0) {
            conn.setReadTimeout(read);
        }
        setHeaders(conn, headers);
        return conn;
    }

    private static void setHeaders(HttpURLConnection conn, ArrayList<KVPair<String>> headers) {
        if (headers != null) {
            for (KVPair<String> header : headers) {
                conn.setRequestProperty(header.name, header.value);
            }
        }
    }

    private static void write(HttpURLConnection conn, String body) throws IOException {
        OutputStream os = conn.getOutputStream();
        os.write(body.getBytes("utf-8"));
        os.close();
    }

    private static void copy(InputStream in, OutputStream out, OnReadListener listener) throws IOException {
        byte[] buf = new byte[65536];
        long total = 0;
        try {
            for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                out.write(buf, 0, n);
                total += n;
                if (listener != null) {
                    listener.onRead(total);
                }
            }
        } finally {
            in.close();
        }
    }

    private static String readResponse(HttpURLConnection conn) throws Throwable {
        try {
            int code = conn.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                copy(in, body, null);
            }
            String text = body.toString("utf-8");
            if (!ok) {
                HashMap<String, Object> error = new HashMap<String, Object>();
                error.put("error", text);
                error.put("status", code);
                throw new Throwable(new Hashon().fromHashMap(error));
            }
            return text;
        } finally {
            conn.disconnect();
        }
    }
}
