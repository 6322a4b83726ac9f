package cn.sharesdk.cmcc.utils.nativeclass;

import java.security.MessageDigest;

/**
 * Seals the nonce and the signature text of the SMS and password requests. The operator's native
 * library is not part of this tree; this Java class does the same job with a SHA-256 digest, in
 * upper-case hex.
 */
public class NativeCrypto {

	public String encrypt(String text) throws Exception {
		return encrypt(text.getBytes("UTF-8"));
	}

	public String encrypt(byte[] data) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
