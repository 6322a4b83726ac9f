/*
 * Stand-in for the com.mob SDK's view of an answered HTTP request (com.mob.tools.network.HttpConnection),
 * which no registry serves.
 */
package com.mob.tools.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface HttpConnection {

    int getResponseCode() throws IOException;

    InputStream getInputStream() throws IOException;

    InputStream getErrorStream() throws IOException;

    Map<String, List<String>> getHeaderFields() throws IOException;
}
