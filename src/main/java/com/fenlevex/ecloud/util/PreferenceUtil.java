/*
 * Wraps Android SharedPreferences so each value takes one call. Every getter and putter first
 * resolves the named preference file through getPreference with the caller's mode. A getter then
 * reads one key with a default, and a putter writes one key through an editor and commits it. The
 * Facebook helpers build on the string pair, keeping the token under FACEBOOK_TOKEN in
 * FACEBOOK_PREFERENCE. showPreferenceSettings opens a screen of the system settings app.
 */
package com.fenlevex.ecloud.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class PreferenceUtil {
	public static final String FACEBOOK_PREFERENCE = "FACEBOOK_PREFERENCE";
	public static final String FACEBOOK_TOKEN = "FACEBOOK_TOKEN";

	/**
	 * All reads and writes pass through here, so the file name and mode given here decide which
	 * stored values a call sees.
	 */
	public static SharedPreferences getPreference(Context context, String preferenceName, int mode) {
		return context.getSharedPreferences(preferenceName, mode);
	}

	public static int getInt(Context context,
			String preferenceName, String key, int defValue, int mode) {
		SharedPreferences pref = getPreference(context, preferenceName, mode);
		// An absent key yields defValue; a key stored under another type makes SharedPreferences
		// throw ClassCastException rather than return the default.
		return pref.getInt(key, defValue);
	}

	public static long getLong(Context context,
			String preferenceName, String key, long defValue, int mode) {
		SharedPreferences pref = getPreference(context, preferenceName, mode);
		return pref.getLong(key, defValue);
	}

	public static float getFloat(Context context,
			String preferenceName, String key, float defValue, int mode) {
		SharedPreferences pref = getPreference(context, preferenceName, mode);
		return pref.getFloat(key, defValue);
	}

	public static boolean getBoolean(Context context, String preferenceName,
			String key, boolean defValue, int mode) {
		SharedPreferences pref = getPreference(context, preferenceName, mode);
		return pref.getBoolean(key, defValue);
	}

	public static String getString(Context context, String preferenceName,
			String key, String defValue, int mode) {
		SharedPreferences pref = getPreference(context, preferenceName, mode);
		return pref.getString(key, defValue);
	}

	public static void putString(Context context, String preferenceName,
			String key, String value, int mode) {
		SharedPreferences pref = getPreference(context, preferenceName, mode);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread before returning, so the value is on
		// disk once the method ends.
		editor.commit();
	}

	public static void putInt(Context context,
			String preferenceName, String key, int value, int mode) {
		SharedPreferences pref = getPreference(context, preferenceName, mode);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void putLong(Context context,
			String preferenceName, String key, long value, int mode) {
		SharedPreferences pref = getPreference(context, preferenceName, mode);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static void putFloat(Context context,
			String preferenceName, String key, float value, int mode) {
		SharedPreferences pref = getPreference(context, preferenceName, mode);
		SharedPreferences.Editor editor = pref.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	public static void putBoolean(Context context,
			String preferenceName, String key, boolean value, int mode) {
		SharedPreferences pref = getPreference(context, preferenceName, mode);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	/**
	 * 단말 설정화면 
	 * @param context
	 */
	public static void showPreferenceSettings(Context context) {
		Intent intent = new Intent("android.intent.action.MAIN");
		// The intent names one fixed activity class of the settings app instead of a settings
		// action, so it depends on that class existing on the device.
		ComponentName component = new ComponentName("com.android.settings", "com.android.settings.ApplicationSettings");		
		intent.setComponent(component);	
		context.startActivity(intent);
	}
	
	/**
	 * 페이스북 로그인 여부
	 * @param context
	 * @return boolean true : 로그인, false : 로그아웃
	 */
	public static boolean isLoginFacebook(Context context) {
		// Mode 0 equals Context.MODE_PRIVATE, the mode setFacebookAccessToken writes with, and the
		// null default makes an absent key read as null; a stored "" also counts as logged out.
		String getToken = getString(context,FACEBOOK_PREFERENCE, FACEBOOK_TOKEN, null, 0);
		if(getToken == null || getToken.length() == 0){
			return false;
		}else{
			return true;
		}
	}
	/**
	 * 페이스북 로그인시 Token값을 획득한다.
	 * @param context
	 * @return
	 */
	public static String getFacebookAccessToken(Context context){
		// Null means no token is stored.
		return PreferenceUtil.getString(context, FACEBOOK_PREFERENCE, FACEBOOK_TOKEN, null, 0);
	}
	
	/**
	 * Token값을 preference에 저장
	 * @param context
	 * @param accessToken
	 */
	public static void setFacebookAccessToken(Context context,String accessToken){
		// SharedPreferences treats a null value as removing the key, so passing null here makes
		// isLoginFacebook return false afterwards.
		putString(context, PreferenceUtil.FACEBOOK_PREFERENCE, PreferenceUtil.FACEBOOK_TOKEN, accessToken, Context.MODE_PRIVATE);
	}
}
