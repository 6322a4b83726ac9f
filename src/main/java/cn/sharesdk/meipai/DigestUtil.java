package cn.sharesdk.meipai;

import java.security.MessageDigest;

/**
 * MD5 digests as the 32 lower-case hex digits that SignatureHelper compares signatures by.
 */
public class DigestUtil {

	public static String hexDigest(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0x0f, 16)).append(Character.forDigit(b & 0x0f, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
