package cn.sharesdk.cmcc.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS#5 padding) under the session's private key, as Base64 text. The key string's MD5
 * is the 128-bit AES key. Failures are thrown unchecked.
 */
public class AesCipher {

	public static String encrypt(String key, String plain) {
		try {
			byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8"));
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException("AES encrypt failed", e);
		}
	}

	public static String decrypt(String key, String data) {
		try {
			byte[] plain = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
			return new String(plain, "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException("AES decrypt failed", e);
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] secret = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(secret, "AES"));
		return cipher;
	}
}
