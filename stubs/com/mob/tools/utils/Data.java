/*
 * Stand-in for the com.mob SDK's digest helper (com.mob.tools.utils.Data), which no registry serves.
 */
package com.mob.tools.utils;

import java.security.MessageDigest;

public class Data {

    /** The lower-case hex MD5 of text's UTF-8 bytes; null for null text. */
    public static String MD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
