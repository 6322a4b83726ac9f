/*
 * Text helpers: a trim-based emptiness test, plus lowercase hex encoding of bytes or of a string's
 * bytes in a given charset.
 */
package cn.sharesdk.telecom.crypto;

public class StringUtils {
   private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

   public static  boolean isEmpty(String string) {
      // Null and whitespace-only strings both count as empty.
      return (string == null) ? true : string.trim().length() == 0;
   }

   public static  String toHex(byte[] src) {
      return toHex(src, 0, src.length);
   }

   public static String toHex(String s, String charset){
      try{
         // An unsupported charset or a null string gives "" instead of an exception.
         return toHex(s.getBytes(charset));
      }catch(Exception e){
         return "";
      }
   }
   public static  String toHex(byte[] src, int offset, int len) {
      char[] buf = new char[len * 2];
      int index = 0;
      for (int i = offset; i < offset + len; i++) {
         buf[index++] = HEX_DIGITS[(src[i] & 0xff) >> 4];
         buf[index++] = HEX_DIGITS[(src[i] & 0x0f)];
      }
      return new String(buf);
   }

}
