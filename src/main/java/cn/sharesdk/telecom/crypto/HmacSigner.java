/*
 * Computes HMAC-SHA1 of text under key and returns it as 40 lowercase hex characters; both strings
 * are turned into bytes with the platform default charset.
 */
package cn.sharesdk.telecom.crypto;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {

    public static String hmacSha1Hex(String text, String key) throws Exception {
        byte[] keyValue = null;
        keyValue = key.getBytes();
        SecretKeySpec key_ = new SecretKeySpec(keyValue, "HmacSHA1");
        Mac mac = null;
        mac = Mac.getInstance("HmacSHA1");
        mac.init(key_);
        byte[] data = mac.doFinal(text.getBytes());
        StringBuilder builder = new StringBuilder();
        for (byte datum : data) {
            builder.append(toHex(datum));
        }
        return builder.toString();
    }

    private static String toHex(byte b) {
        char[] Digit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        char[] tempArr = new char[2];
        int mask = 0x0f;
        tempArr[1] = Digit[b & mask];
        // The byte is widened with sign extension before the shift and narrowed again, and the
        // mask keeps only the original high nibble. Example: 0xAB becomes 0xFA, and & 0x0f gives
        // a.
        b >>>= 4;
        tempArr[0] = Digit[b & mask];
        return new String(tempArr);
    }
}
