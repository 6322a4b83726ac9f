/*
 * Stand-in for the com.mob SDK's text request body (com.mob.tools.network.StringPart), which no registry
 * serves.
 */
package com.mob.tools.network;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

public class StringPart {

    private final StringBuilder text = new StringBuilder();

    public StringPart append(String value) {
        text.append(value);
        return this;
    }

    public InputStream toInputStream() {
        return new ByteArrayInputStream(text.toString().getBytes(Charset.forName("utf-8")));
    }
}
