/*
 * Stand-in for the com.mob SDK's upload progress listener (com.mob.tools.network.OnReadListener), which no
 * registry serves: told how many bytes of a body have been sent.
 */
package com.mob.tools.network;

import java.io.IOException;

public interface OnReadListener {

    void onRead(long bytes) throws IOException;
}
