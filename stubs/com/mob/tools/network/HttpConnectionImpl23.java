/*
 * Stand-in for the com.mob SDK's HttpConnection over java.net.HttpURLConnection
 * (com.mob.tools.network.HttpConnectionImpl23), which no registry serves.
 */
package com.mob.tools.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class HttpConnectionImpl23 implements HttpConnection {

    private final HttpURLConnection conn;

    public HttpConnectionImpl23(HttpURLConnection conn) {
        this.conn = conn;
    }

    public int getResponseCode() throws IOException {
        return conn.getResponseCode();
    }

    public InputStream getInputStream() throws IOException {
        return conn.getInputStream();
    }

    public InputStream getErrorStream() throws IOException {
        return conn.getErrorStream();
    }

    public Map<String, List<String>> getHeaderFields() throws IOException {
        return conn.getHeaderFields();
    }
}
