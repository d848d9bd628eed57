package com.fenlevex.ecloud.util;

import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.sqlite.CloudFavoriteData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-tolerant readers and writers over org.json. A missing key, a JSON null, a wrong type or a
 * parse error all give a default value instead of an exception.
 */
public class JsonUtils {
	private static final String TAG = "JsonUtils";

	/**
	 * One instance shared by every caller that receives a default. A key put into it would appear
	 * in every later default.
	 */
	private static final JSONObject EMPTY = new JSONObject();
	private static final String EMPTY_NOTATION = EMPTY.toString();
	/**
	 * Uses the platform default charset. "{}" is plain ASCII, so these are the same two bytes in
	 * any common charset.
	 */
	private static final byte[] EMPTY_BYTES = EMPTY_NOTATION.getBytes();
	/**
	 * Shared in the same way as EMPTY and returned by getArray and emptyArray. Callers must not
	 * add to it.
	 */
	private static final JSONArray EMTPY_ARRAY = new JSONArray();


	private JsonUtils() {

	}

	/**
	 * Return the shared empty json-object.
	 * 
	 * @return
	 */
	public static JSONObject empty() {
		return EMPTY;
	}

	/**
	 * Return string nodation of empty-json-object.
	 * 
	 * @return
	 */
	public static String emptyNotation() {
		return EMPTY_NOTATION;
	}

	/**
	 * Return the byte buffer of the empty-json-object notation.
	 * 
	 * @return
	 */
	public static byte[] emptyBytes() {
		return EMPTY_BYTES;
	}

	/**
	 * Convert the {byte.class} as {jsn-object.class}
	 * 
	 * @param provide
	 *            - {byte.class} container
	 * @return
	 */
	public static JSONObject jsonAs(byte[] provide) {
		JSONObject jsonObject;
		if (provide == null) {
			jsonObject = empty();
		} else {
			// Decodes with the platform default charset and trims surrounding whitespace before
			// parsing.
			String string = new String(provide).trim();
			// Preset so that a parse failure returns the shared EMPTY, just as null input does.
			jsonObject = empty();
			try {
				jsonObject = new JSONObject(string);
			} catch (JSONException e) {
				// The whole payload text goes into the log on failure.
				Log.e("REQUEST", String.format("Failed bytes to the json-object[%s].", string));
			}
		}
		return jsonObject;
	}

	/**
	 * Returns the string stored with key.
	 * 
	 * <ol>
	 * <li>Default string-value: StringUtils.empty()</li>
	 * <ol>
	 * 
	 * <ol>
	 * <li>Return string from KEY</li>
	 * <li>Whenever JSONException is happened OR not find KEY, then the defalut
	 * will return</li>
	 * <li>Whenever "cast value IS 'null' or 'Null'", then the defalut will
	 * return</li>
	 * <ol>
	 * 
	 * @param object
	 * @param name
	 * @return
	 */
	static public String getString(JSONObject object, String name) {
		String s;
		if (object == null) {
			s = StringUtils.empty();
		} else {
			try {
				
				// isNull is true both for a missing key and for JSON null. The text values "null"
				// and "Null" are also mapped to the empty string.
				s = object.isNull(name) || (object.getString(name)).equals("null") || (object.getString(name)).equals("Null")?
						StringUtils.empty():object.getString(name);
			} catch (JSONException e) {
				Log.w(JsonUtils.class.getName(), String.format("Failed to get the string of key[%s] in %s, %s", name, object, e));
				s = StringUtils.empty();
			}
		}
		return s;
	}

	/**
	 * Returns the int stored with key.
	 * 
	 * <ol>
	 * <li>Default int-value: 0</li>
	 * <ol>
	 * 
	 * <ol>
	 * <li>Return int from KEY</li>
	 * <li>Whenever JSONException is happened OR not find KEY, then the defalut
	 * will return</li>
	 * <ol>
	 * 
	 * @param object
	 * @param name
	 * @return
	 */
	static public int getInt(JSONObject object, String name) {
		// A missing key, JSON null or a value that cannot be read as int all return 0. Callers
		// cannot tell these apart from a stored 0.
		int i = 0;
		if (object != null) {
			try {
				if (!object.isNull(name)) {
					i = object.getInt(name);
				}
			} catch (JSONException e) {
				Log.w(JsonUtils.class.getName(), String.format("Failed to get the int of key[%s] in %s, %s", name, object, e));
			}
		}
		return i;
	}

	/**
	 * Return the double stored with key.
	 * 
	 * <ol>
	 * <li>Default double-value: 0.0</li>
	 * <ol>
	 * 
	 * <ol>
	 * <li>Return double from KEY</li>
	 * <li>Whenever JSONException is happened OR not find KEY, then the defalut
	 * will return</li>
	 * <ol>
	 * 
	 * @param object
	 * @param name
	 * @return
	 */
	static public double getDouble(JSONObject object, String name) {
		// Same default rules as getInt, with 0.0.
		double d = 0.0;
		if (object != null) {
			try {
				if (!object.isNull(name)) {
					d = object.getDouble(name);
				}
			} catch (JSONException e) {
				Log.w(JsonUtils.class.getName(), String.format("Failed to get the double of key[%s] in %s, %s", name, object, e));
			}
		}
		return d;
	}

	/**
	 * Return the long stored with key.
	 * 
	 * <ol>
	 * <li>Default long-value: 0</li>
	 * <ol>
	 * 
	 * <ol>
	 * <li>Return long from KEY</li>
	 * <li>Whenever JSONException is happened OR not find KEY, then the defalut
	 * will return</li>
	 * <ol>
	 * 
	 * @param object
	 * @param name
	 * @return
	 */
	static public long getLong(JSONObject object, String name) {
		// Same default rules as getInt, with 0L.
		long l = 0L;
		if (object != null) {
			try {
				if (!object.isNull(name)) {
					l = object.getLong(name);
				}
			} catch (JSONException e) {
				Log.w(JsonUtils.class.getName(), String.format("Failed to get the long of key[%s] in %s, %s", name, object, e));
			}
		}
		return l;
	}

	/**
	 * Return the json-array stored with key.
	 * 
	 * <ol>
	 * <li>Default JSONArray-value: (length:0) JSONArray</li>
	 * <ol>
	 * 
	 * <ol>
	 * <li>Return JSONArray from KEY</li>
	 * <li>Whenever JSONException is happened OR not find KEY, then the defalut
	 * will return</li>
	 * <ol>
	 * 
	 * @param cast
	 * @param name
	 * @return
	 */
	static public JSONArray getArray(JSONObject cast, String name) {
		JSONArray array;
		if (cast == null) {
			array = emptyArray();
		} else {
			try {
				// A missing or null key gives the shared empty array, not a new one.
				array = cast.isNull(name) ? emptyArray() : cast.getJSONArray(name);
			} catch (JSONException e) {
				Log.w(JsonUtils.class.getName(), String.format("Failed to get the array of key[%s] in %s, %s", name, cast, e));
				array = emptyArray();
			}
		}
		return array;
	}

	/**
	 * Return the child-jsonObject stored with key.
	 * 
	 * <ol>
	 * <li>Default JSONObject-value: (length:0) JSONObeject</li>
	 * <ol>
	 * 
	 * <ol>
	 * <li>Return JSONObject from KEY</li>
	 * <li>Whenever JSONException is happened OR not find KEY, then the defalut
	 * will return</li>
	 * <ol>
	 * 
	 * @param cast
	 * @param name
	 * @return
	 */
	static public JSONObject getObject(JSONObject cast, String name) {
		JSONObject object;
		if (cast == null) {
			object = new JSONObject();
		} else {
			try {
				// Unlike getArray, every default here is a new object, so callers may fill it.
				object = cast.isNull(name) ? new JSONObject() : cast.getJSONObject(name);
			} catch (JSONException e) {
				Log.w(JsonUtils.class.getName(), String.format("Failed to get the object of key[%s] in %s, %s", name, cast, e));
				object = new JSONObject();
			}
		}
		return object;
	}

	/**
	 * Return the json-object stored in json-array.
	 * 
	 * <ol>
	 * <li>Default JSONOObject-value: EMPTY of JsonUtils</li>
	 * <ol>
	 * 
	 * <ol>
	 * <li>Return JSONObject from ARRAY</li>
	 * <li>Whenever JSONException is happened OR not in ARRAY, then the defalut
	 * will return</li>
	 * <ol>
	 * 
	 * @param cast
	 * @param index
	 * @return
	 */
	static public JSONObject getObject(JSONArray cast, int index) {
		JSONObject object;
		if (cast == null) {
			// Only a null array yields the shared EMPTY. Every other default is a new object.
			object = empty();
		} else {
			try {
				// isNull(index) is also true for an index outside the array, so an out-of-range
				// read gives a new empty object.
				object = cast.isNull(index) ? new JSONObject() : cast.getJSONObject(index);
			} catch (JSONException e) {
				Log.w(JsonUtils.class.getName(), String.format("Failed to get the object of array - index [%s/%s] %s", index, cast.length(), e));
				object = new JSONObject();
			}
		}
		return object;
	}

	/**
	 * Return json-array's length is '0' array.
	 * 
	 * @return
	 */
	public static JSONArray emptyArray() {
		return EMTPY_ARRAY;
	}

	/**
	 * To success, return a {JSONObject} instance. however return a
	 * {null.class}.</br>
	 * 
	 * @param jsonObject
	 * @return a {JSONObject} instance or a {null.class}
	 */
	static public JSONObject JOConversion(String jsonObject) {

		// Failure is signalled by null here, unlike the other readers, which return an empty
		// default.
		JSONObject JO = null;

		try {
			JO = new JSONObject(jsonObject);
		} catch (JSONException e) {
			Log.d("JOConversion", e.toString());
		}

		return JO;
	}

	/**
	 * It returns to 'TRUE'. it's null or empty.</br>
	 * 
	 * @param data
	 * @return
	 */
	static public boolean isEmpty(JSONArray data) {
		return data == null || data.length() < 1;
	}

	/**
	 * It returns to 'TRUE'. it's null or empty.</br>
	 * 
	 * @param jsonObject
	 * @return
	 */
	static public boolean isEmpty(JSONObject jsonObject) {
		return jsonObject == null || jsonObject.length() == 0;
	}

	/**
	 * Get the error code</br>
	 * </br>
	 * 
	 * 
	 * @param json
	 *            json-object what is included 'error' item code.
	 * @return success: error-code, failure: ""
	 */
	static public String getErrorCode(JSONObject json) {
		String code = "";
		// json must not be null, because length() is called before any lookup. For example,
		// {"error":{"code":"100"}} returns "100", and an object with no "error" key returns "".
		if (json.length() > 0) {
			code = getString(getObject(json, "error"), "code");
		}

		return code;
	}

	/**
	 * Return the error-code of 'operation-control(normal)'.</br>
	 * 
	 * @param json
	 *            what is contained cloud 'control-normal' is container.
	 * @return success: error-code, failure: ""
	 */
	static public String getControlErrorCode(JSONObject json) {
		String code = "";
		if (json.length() > 0) {
			// Same rules as getErrorCode, but reads controlNormal.code.
			code = getString(getObject(json, "controlNormal"), "code");
		}

		return code;
	}

	/**
	 * header must not be null. Returns "" when Cookie is absent or JSON null.
	 */
	public static String getCookie(JSONObject header) {
		String cookie = "";
		if (header.length() > 0) {
			cookie = getString(header, "Cookie");
		}

		return cookie;
	}
	/**
	 * Null or empty input gives a new empty array. An item whose conversion fails is added as the
	 * shared EMPTY object.
	 */
	public static JSONArray convertFavoritesDataToJSONArray(
			ArrayList<CloudFavoriteData> datas) {

		JSONArray array = new JSONArray();
		if (datas != null && datas.size() > 0) {
			for (CloudFavoriteData item : datas) {
				array.put(JsonUtils.convertFavoriteDataToJSON(item));
			}
		} else {
			return array;
		}
		return array;
	}
	
	/**
	 * Each element is the JSON text of one item. An item whose conversion fails becomes "{}".
	 */
	public static ArrayList<String> convertFavoritesDataToArrayListString(
			ArrayList<CloudFavoriteData> datas) {

		ArrayList<String> array = new ArrayList<String>();
		if (datas != null && datas.size() > 0) {
			for (CloudFavoriteData item : datas) {
				array.add(JsonUtils.convertFavoriteDataToJSON(item).toString());
			}
		} else {
			return array;
		}
		return array;
	}
	/**
	 * Always writes the same key set. "isNext" is always "0", "affect" is always "TMS", and the
	 * keys given "" are always empty strings.
	 */
	public static JSONObject convertFavoriteDataToJSON(CloudFavoriteData data) {
		
		JSONObject json = new JSONObject();
		if (data != null) {
			try {


			    // Putting a null value removes that key, so a null field of data is left out of
			    // the output.
			    json.put("isNext", "0");
			    
			    json.put("gw_name", data.gw_nm);

			    json.put("device_type", data.device_type);

			    json.put("id_group", data.id_group);

			    json.put("affect",  "TMS");

			    json.put("mode_lock", data.str_ModeLock);

			    json.put("mode", data.str_mode);

			    json.put("ac_oper",  "");

			    json.put("set_temp_lock", data.str_TempLock);

			    json.put("id_gw", data.id_gw);

			    json.put("room_temp",  "");

			    json.put("oper", data.str_drive_on);

			    json.put("device_name", data.device_nm);

			    json.put("set_temp_llim", data.str_min_limit_temp);

			    json.put("id_odu",  "");

			    json.put("heater", data.str_Heater);

			    json.put("capacity",  "");

			    json.put("swing", data.str_wind_direction);

			    json.put("group_name", data.group_nm);

			    json.put("function", data.str_function);

			    json.put("plasma", data.str_plasma);

			    json.put("lev",  "");

			    json.put("set_temp", data.str_set_temp);

			    json.put("lock", data.str_lock);

			    json.put("error_code",  "");

			    json.put("fan", data.str_air_blast);

			    json.put("set_temp_ulim", data.str_max_limit_temp);

			    json.put("ac_mode",  "");

			    json.put("humidify", data.str_Humidification);

			    json.put("id_device", data.id_device);

			    json.put("fan_lock", data.str_AirBlastLock);

			    json.put("filter",  "");
			    
			    json.put("idu_count", data.idu_count);
			    
			    json.put("vent_count", data.vent_count);
			    
			    json.put("awhp_count", data.awhp_count);
			    
			    json.put("ahu_count", data.ahu_count);
			    
			    json.put("chiller_count", data.chiller_count);

				
			} catch (Exception e) {
				// Any failure drops the keys already put and returns the shared EMPTY.
				json = EMPTY;
			}

		} else {
			// Null data gives a new empty object.
			return json;
		}
		
		return json;
	}
	
	
	/**
	 * json put 처리
	 * @param pItem
	 * @param pKey
	 * @param pValue
	 * @return
	 */
	public static JSONObject putJson(JSONObject pItem, String pKey, String pValue) {
		// Returns the same object it was given. A null item comes back as null with nothing put.
		// On a JSONException the item is left unchanged and the error is logged.
		if (pItem != null) {
			try {
				pItem.put(pKey, pValue);
			} catch (JSONException e) {
				Log.e(TAG, "JsonUtils putJson catch JSONException e = " + e);
				e.printStackTrace();
			}
		}
		return pItem;
	}
}
