/*
 * Encrypts and decrypts with the block cipher in xxteaEncode/xxteaDecode, working on 32-bit
 * little-endian words. The String methods take a hex key and produce or read hex cipher text
 * through Codec. The byte methods pack data into ints with toIntArray, run the rounds, and unpack
 * the result with toByteArray. Encryption appends the plain length as an extra word, and
 * decryption reads it back to trim the padding, so both sides depend on this same packing.
 */
package cn.sharesdk.telecom.crypto;

public class CryptoUtils {
    public static String encrypt(String plain, String encoding, String key) throws Exception {
        // Any null argument gives null. The key string is decoded from hex, so it should be an
        // even-length hex string.
        return ((plain == null) || (encoding == null) || (key == null)) ? null : Codec.toHex(
                encrypt(plain.getBytes(encoding), Codec.fromHex(key)));
    }

    public static String decrypt(String crypto, String encoding, String key) throws Exception {
        byte[] plain = ((crypto == null) || (encoding == null) || (key == null)) ? null
                : decrypt(Codec.fromHex(crypto), Codec.fromHex(key));
        return (plain == null) ? null : new String(plain, encoding);
    }

    public static byte[] encrypt(byte[] plain, byte[] key) {
        // Empty or null input returns null, which Codec.toHex in the String overload turns into
        // "".
        if ((plain == null) || (plain.length == 0) || (key == null)) {
            return null;
        }
        return toByteArray(xxteaEncode(toIntArray(plain, true), toIntArray(key, false)), false);
    }

    public static byte[] decrypt(byte[] crypto, byte[] key) {
        if ((crypto == null) || (crypto.length == 0) || (key == null)) {
            return null;
        }
        return toByteArray(xxteaDecode(toIntArray(crypto, false), toIntArray(key, false)), true);
    }

    private static int[] xxteaEncode(int[] v, int[] k) {
        int n = v.length - 1;
        // Fewer than two words are returned unchanged. Plain input from encrypt always has at
        // least two, because of the length word.
        if (n < 1) {
            return v;
        }
        // Keys shorter than four words are zero-padded. Longer keys are accepted, but only words 0
        // to 3 are indexed, since (p & 3) ^ e stays within 0..3.
        if (k.length < 4) {
            int[] key = new int[4];
            System.arraycopy(k, 0, key, 0, k.length);
            k = key;
        }
        int z = v[n];
        int y = v[0];

        int sum = 0, DELTA = 0x9e3779b9;
        int e;
        // The round count shrinks as the data grows: 2 words give 6 + 52/2 = 32 rounds, and 14
        // words give 6 + 52/14 = 9.
        int q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum += DELTA;
            e = (sum >>> 2) & 3;
            for (int p = 0; p < n; p++) {
                y = v[p + 1];
                // Each word is mixed with its left neighbour z, its right neighbour y, the running
                // sum, and a key word chosen by position and sum.
                z = v[p] += ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ (sum ^ y)
                        + (k[(p & 3) ^ e] ^ z);
            }
            y = v[0];
            // The last word wraps around and takes v[0] as its right neighbour.
            z = v[n] += ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ (sum ^ y)
                    + (k[((n & 3) ^ e)] ^ z);
        }
        return v;
    }

    private static int[] xxteaDecode(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        if (k.length < 4) {
            int[] key = new int[4];
            System.arraycopy(k, 0, key, 0, k.length);
            k = key;
        }
        int z = v[n];
        int y = v[0];

        int p, q = 6 + 52 / (n + 1), DELTA = 0x9e3779b9;
        // Decoding starts from the sum the encoder reached (q * DELTA, with int overflow). It
        // steps back by DELTA until the sum is zero, undoing the rounds in reverse.
        int sum = q * DELTA;
        int e;
        while (sum != 0) {
            e = (sum >>> 2) & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ (sum ^ y)
                        + (k[(p & 3) ^ e] ^ z);
            }
            z = v[n];
            // After the loop p is 0, so the first word uses the key index the encoder used for
            // position 0.
            y = v[0] -= ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ (sum ^ y)
                    + (k[((p & 3) ^ e)] ^ z);
            sum -= DELTA;
        }
        return v;
    }

    private static int[] toIntArray(byte[] buf, boolean hasLen) {
        int[] v = null;
        // Four bytes go into each int, rounded up; with hasLen, one more word holds the byte
        // count. Example: 5 bytes need 2 words plus the length word, 3 in all.
        if ((buf.length & 3) == 0) {
            v = new int[buf.length >>> 2];
        } else {
            v = new int[(buf.length >>> 2) + 1];
        }
        if (hasLen) {
            v = new int[v.length + 1];
            v[v.length - 1] = buf.length;
        } else {
            v = new int[v.length];
        }
        for (int i = 0, len = buf.length; i < len; i++) {
            // Bytes are packed little-endian: byte i lands in bits 8*(i%4) of word i/4.
            v[i >>> 2] |= ((int) buf[i] & 0xff) << ((i & 3) << 3);
        }
        return v;
    }

    private static byte[] toByteArray(int[] v, boolean retLen) {
        byte[] buf = null;
        int n = v.length << 2;
        if (retLen) {
            int m = v[v.length - 1];
            // The stored length must be positive and no larger than the unpacked byte count. A
            // length word outside that range makes decrypt return null.
            if ((m > n) || (m <= 0)) {
                return null;
            }
            n = m;
        }
        buf = new byte[n];
        for (int i = 0; i < n; i++) {
            buf[i] = (byte) ((v[i >>> 2] >>> ((i & 3) << 3)) & 0xff);
        }
        return buf;
    }

}
