package com.fenlevex.ecloud.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlevex.ecloud.util.EncryptCipher;

/**
 * The app's settings, kept in its preferences. Created once by CloudApplication.onCreate; after
 * that any component reads and writes them through the static get and set. A key that was never
 * set reads as "". USER_ID and USER_PASSWORD are stored encrypted by the login screen and read
 * back as typed.
 */
public class Config {
	private static final String PREFERENCE_NAME = "config";
	private static SharedPreferences mPreferences = null;

	public Config(Context pContext) {
		mPreferences = pContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static String get(String pKey) {
		String value = mPreferences.getString(pKey, "");
		if (value.length() > 0 && ("USER_ID".equals(pKey) || "USER_PASSWORD".equals(pKey))) {
			return EncryptCipher.decrypt(value);
		}
		return value;
	}

	public static void set(String pKey, String pValue) {
		mPreferences.edit().putString(pKey, pValue == null ? "" : pValue).commit();
	}
}
