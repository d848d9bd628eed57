/*
 * Builds fixed sample JSON: getGcmRegistered nests the array from getHomeList1 under home_menu1,
 * and getGcmRegisteredListItem wraps one count.
 */
package com.fenlevex.ecloud.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestJsonObjectCreate {

	public static final String T_count = "count";
	public static final String T_home = "home";
	public static final String T_home_menu1 = "home_menu1";
	
	
	public JSONObject getGcmRegistered() {
		JSONObject jsonObject = new JSONObject();
		
		try {
			// The array built here is added under the home_menu1 key.
			jsonObject.put(T_home_menu1, getHomeList1());
		} catch (JSONException e) {
			// On failure the object is returned without the home_menu1 key.
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	public JSONArray getHomeList1() throws JSONException {
		JSONArray jsonArrayGcmRegisteredList = new JSONArray();
		// Insertion order is kept, giving [1000,1,1000,1000].
		jsonArrayGcmRegisteredList.put(1000);
		jsonArrayGcmRegisteredList.put(1);
		jsonArrayGcmRegisteredList.put(1000);
		jsonArrayGcmRegisteredList.put(1000);
		
		return jsonArrayGcmRegisteredList;
	}

	public JSONObject getGcmRegisteredListItem(int pCount) throws JSONException {
		JSONObject value = new JSONObject();
		value.put(T_count, pCount);
		
		return value;
	}
}
