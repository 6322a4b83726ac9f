/*
 * Converts between byte arrays and uppercase hex text; CryptoUtils uses it for its hex keys and
 * hex results.
 */
package cn.sharesdk.telecom.crypto;

public class Codec {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * 将字节数组转换成16进制字符串，其中字符集合为A-F，大写字母。
     * <p>
     * 这里采用位操作输出，没有用Byte.toHexString()方式
     *
     * @param src 要转换的字节数组。
     * @return 转换结果。
     */
    public static String toHex(byte[] src) {
        if (src == null || src.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            // The & 0x0f strips the sign extension left by the shift. Example: byte -1 (0xFF)
            // gives index 15 for both nibbles, so the output is "FF".
            builder.append(HEX_DIGITS[(src[i] >> 4) & 0x0f])
                    .append(HEX_DIGITS[src[i] & 0x0f]);
        }
        return builder.toString();
    }

    /**
     * 将一个16进制的字符串还原成字节数组。
     * <p>
     * toHex的逆方法。
     *
     * @param hex 待还原的字符串。
     * @return 还原后的字节数组，如果待还原的内容为null，则返回null。
     */
    public static byte[] fromHex(String hex) {
        byte[] ret = null;
        int value = 0;
        if (hex == null) {
            return ret;
        }
        char[] chars = hex.toCharArray();
        // A trailing odd character is dropped because the length is halved. Example: "7F" gives
        // 127, while "FF" gives 255, which the check below maps to -1 before the cast.
        ret = new byte[chars.length / 2];
        for (int i = 0; i < ret.length; i++) {
            value = Character.digit(chars[2 * i], 0x10) << 4
                    | Character.digit(chars[2 * i + 1], 0x10);
            if (value > 0x7f) {
                value -= 0x100;
            }
            ret[i] = (byte) value;
        }
        return ret;
    }

}
