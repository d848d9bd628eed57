package com.fenlevex.ecloud.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the account values that the login screen saves in Config (AES, Base64 text), and
 * decrypts them again for Config.get, so every reader gets the value as typed.
 */
public class EncryptCipher {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final String KEY_SEED = "com.fenlevex.ecloud.config";

	public static String encrypt(String pValue) throws Exception {
		Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
		return Base64.encodeToString(cipher.doFinal(pValue.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	/**
	 * A value that does not decrypt (one saved in plain text) is returned as it is.
	 */
	public static String decrypt(String pValue) {
		try {
			Cipher cipher = cipher(Cipher.DECRYPT_MODE);
			return new String(cipher.doFinal(Base64.decode(pValue, Base64.NO_WRAP)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return pValue;
		}
	}

	private static Cipher cipher(int pMode) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
		byte[] key = new byte[16];
		byte[] iv = new byte[16];
		System.arraycopy(digest, 0, key, 0, 16);
		System.arraycopy(digest, 16, iv, 0, 16);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(pMode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
