/*
 * Builds a fixed in-memory table of JSON rows and returns the rows for one tab on request. Each
 * row links a register number string to a tab, a list kind, text keys and a unit key. The
 * constructor fills the table through setJSONArrayChillerScrewAir, which calls
 * setJSONObjectInfoItem once per row. getJSONObjectInfoItem filters the table by tab and records
 * how many "totalsub" rows matched, and getSubMenuCnt reads that number back. getSubMenuCnt
 * therefore only has a meaning after a filter call; before any call it returns 0.
 */
package com.fenlevex.ecloud.dialog;

import android.util.Log;

import com.fenlevex.ecloud.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudDialogChillerScrewAirData {
	/**
	 * Log tag used when setJSONObjectInfoItem catches a JSONException.
	 */
	private static final String TAG = "CloudDialogChillerScrewAirData";

	/**
	 * Each instance keeps its own counter. getJSONObjectInfoItem resets it and then counts the
	 * "totalsub" rows of the tab it filters.
	 */
	private int mSubMenuCnt = 0;
	/**
	 * The full table has 37 rows: 14 for "ALL", 9 for "TAB1", 4 for "TAB2" and 10 for "TAB3", in
	 * that order. Filtering keeps this order, so moving a put call moves the row within the
	 * returned array.
	 */
	private JSONArray jsonTotalArray = null;
	
	public CloudDialogChillerScrewAirData() {
		// The table is built once for each instance, and every later filter call reads this array.
		jsonTotalArray = setJSONArrayChillerScrewAir();
	}
	
	/**
	 * Puts a new array in the field and returns it. Calling it again swaps in fresh row objects,
	 * so edits to rows handed out earlier are no longer part of the table. It leaves mSubMenuCnt
	 * unchanged.
	 */
	public JSONArray setJSONArrayChillerScrewAir() {
		jsonTotalArray = new JSONArray();
		
		// DIALOG_CHILLER_SCREW
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30022", "ALL",
				"unitList", "dialog_detail_info_evaporator_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30049", "ALL",
				"unitList", "dialog_detail_info_motor_current", "", "unit_ampere"));
		// In the "ALL" block each "totalmain" row is followed by its "totalsub" rows, and only
		// those sub rows add to the count. That gives 9: four after 10013, two after 10011 and
		// three after 10014.
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "10013", "ALL",
				"totalmain", "dialog_detail_info_evaporator", "dialog_detail_info_flow_amount_small", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30021", "ALL",
				"totalsub", "dialog_detail_info_input_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30022", "ALL",
				"totalsub", "dialog_detail_info_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30055", "ALL",
				"totalsub", "dialog_detail_info_saturation_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30047", "ALL",
				"totalsub", "dialog_detail_info_pressure", "", "unit_pressure2"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "10011", "ALL",
				"totalmain", "dialog_detail_info_compressor", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30043", "ALL",
				"totalsub", "dialog_detail_info_entrance_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30041", "ALL",
				"totalsub", "dialog_detail_info_exit_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "10014", "ALL",
				"totalmain", "dialog_detail_info_condenser", "dialog_detail_info_flow_amount_small", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30023", "ALL",
				"totalsub", "dialog_detail_info_outdoor_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30056", "ALL",
				"totalsub", "dialog_detail_info_saturation_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30048", "ALL",
				"totalsub", "dialog_detail_info_pressure", "", "unit_pressure2"));
		
		//DIALOG_CHILLER_SCREW_TAB1
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30022", "TAB1",
				"unitList", "dialog_detail_info_evaporator_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30049", "TAB1",
				"unitList", "dialog_detail_info_motor_current", "", "unit_ampere"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "10058", "TAB1",
				"onofflist", "dialog_detail_info_pump_interlock_2", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "10057", "TAB1",
				"onofflist", "dialog_detail_info_flow_amount_contact_point", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30009", "TAB1",
				"unitList", "dialog_detail_info_output_water_setting_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30021", "TAB1",
				"unitList", "dialog_detail_info_input_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30022", "TAB1",
				"unitList", "dialog_detail_info_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30047", "TAB1",
				"unitList", "dialog_detail_info_pressure", "", "unit_pressure2"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30055", "TAB1",
				"unitList", "dialog_detail_info_saturation_temp", "", "unit_temp"));
		
		//DIALOG_CHILLER_SCREW_TAB2
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30022", "TAB2",
				"unitList", "dialog_detail_info_evaporator_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30049", "TAB2",
				"unitList", "dialog_detail_info_motor_current", "", "unit_ampere"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30043", "TAB2",
				"unitList", "dialog_detail_info_entrance_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30041", "TAB2",
				"unitList", "dialog_detail_info_exit_temp", "", "unit_temp"));

		//DIALOG_CHILLER_SCREW_TAB3
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30022", "TAB3",
				"unitList", "dialog_detail_info_evaporator_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30049", "TAB3",
				"unitList", "dialog_detail_info_motor_current", "", "unit_ampere"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "10084", "TAB3",
				"onofflist", "dialog_detail_info_condenser_fan_1", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "10085", "TAB3",
				"onofflist", "dialog_detail_info_condenser_fan_2", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "10086", "TAB3",
				"onofflist", "dialog_detail_info_condenser_fan_3", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "10087", "TAB3",
				"onofflist", "dialog_detail_info_condenser_fan_4", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30023", "TAB3",
				"unitList", "dialog_detail_info_outdoor_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30041", "TAB3",
				"unitList", "dialog_detail_info_compressor_exhaust_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30048", "TAB3",
				"unitList", "dialog_detail_info_pressure", "", "unit_pressure2"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_air", "30056", "TAB3",
				"unitList", "dialog_detail_info_saturation_temp", "", "unit_temp"));
		
		return jsonTotalArray;
	}
	
	/**
	 * Puts the seven arguments into a new object under fixed keys, one row per call. If a put
	 * throws, the error is logged and the object comes back with only the keys set before the
	 * failure. With org.json, a null argument removes its key instead of storing null, so that row
	 * would lack the field.
	 */
	public JSONObject setJSONObjectInfoItem(String type, String regNum, String tabType,
			String listType, String menuText, String subText, String unitText) {
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", type);
			jsonObject.put("regNum", regNum);
			jsonObject.put("tabType", tabType);
			jsonObject.put("listType", listType);
			jsonObject.put("menuText", menuText);
			jsonObject.put("subText", subText);
			jsonObject.put("unitText", unitText);
		} catch (JSONException e) {
			Log.e(TAG, "setJSONObjectInfoItem catch JSONException e = " + e);
		}
		
		return jsonObject;
	}
	
	/**
	 * tabType must not be null, because equalsIgnoreCase is called on it. Matching ignores case,
	 * so "tab1" selects the "TAB1" rows. An unknown tab gives an empty array and a count of 0.
	 * The returned rows are the same objects held in the table, so changing them
	 * changes later results.
	 */
	public JSONArray getJSONObjectInfoItem(String tabType) {
		JSONArray jsonArray = new JSONArray();
		// Without this reset, repeated calls would add up: two "ALL" queries would report 18
		// instead of 9.
		mSubMenuCnt = 0;
		
		// Walks all 37 rows on every call, because nothing is cached between queries.
		for(int i = 0; i < jsonTotalArray.length(); i++) {
			JSONObject jsonObject = JsonUtils.getObject(jsonTotalArray, i);
			String jsonTabType = JsonUtils.getString(jsonObject, "tabType");
			String jsonListType = JsonUtils.getString(jsonObject, "listType");
						
			if(tabType.equalsIgnoreCase(jsonTabType)) {
				jsonArray.put(jsonObject);
				// The count covers this call only. Example: a call with "ALL" gives 9.
				if(jsonListType.equalsIgnoreCase("totalsub")) {
					mSubMenuCnt++;
				}
			}					
		}
		return jsonArray;
	}
	
	/**
	 * Returns the count of "totalsub" rows from the last getJSONObjectInfoItem call on this
	 * instance.
	 */
	public int getSubMenuCnt() {
		return mSubMenuCnt;
	}
}
