/*
 * Stand-in for the com.mob SDK's response callback (com.mob.tools.network.HttpResponseCallback), which no
 * registry serves.
 */
package com.mob.tools.network;

public interface HttpResponseCallback {

    void onResponse(HttpConnection conn) throws Throwable;
}
