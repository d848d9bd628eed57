package com.fenlevex.ecloud.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlevex.ecloud.log.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The saved site-code entries (ModuleRegisterData.stie_code_search texts), kept across runs in
 * the preference file "com.fenlevex.ecloud.module.register" as one JSON array. A new manager
 * reads what the last save() wrote; add and remove change only mModuleTmsData until save().
 */
public class ModuleRegisterDataMgr {
	private static final String TAG = "ModuleRegisterDataMgr";
	private static final String PREFERENCE_NAME = "com.fenlevex.ecloud.module.register";
	private static final String KEY_TMS_DATA = "Module_Tms_Data";

	private Context mContext = null;
	public ArrayList<String> mModuleTmsData = new ArrayList<String>();

	public ModuleRegisterDataMgr(Context context) {
		mContext = context;
		load();
	}

	private void load() {
		mModuleTmsData.clear();
		String saved = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(KEY_TMS_DATA, "");
		if (saved.length() <= 0)
			return;
		try {
			JSONArray array = new JSONArray(saved);
			for (int i = 0; i < array.length(); i++) {
				mModuleTmsData.add(array.getString(i));
			}
		} catch (JSONException e) {
			Log.e(TAG, "load Exception = " + e.getMessage());
		}
	}

	public void add(String data) {
		mModuleTmsData.add(data);
	}

	public void remove(int position) {
		if (position >= 0 && position < mModuleTmsData.size())
			mModuleTmsData.remove(position);
	}

	public void save() {
		JSONArray array = new JSONArray();
		for (String data : mModuleTmsData) {
			array.put(data);
		}
		SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_TMS_DATA, array.toString());
		editor.commit();
	}
}
