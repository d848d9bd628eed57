/*
 * Builds a fixed in-memory table of JSON rows and returns the rows for one tab on request. Each
 * row links a register number string to a tab, a list kind, text keys and a unit key. The
 * constructor fills each instance's table through setJSONArrayChillerScrewWater, which calls
 * setJSONObjectInfoItem once per row. getJSONObjectInfoItem filters that instance's table by tab
 * and stores the number of matched "totalsub" rows in a static counter, which getSubMenuCnt reads.
 * Because the counter is shared, a query on one instance changes what getSubMenuCnt returns on
 * every other instance, so read it right after the query it belongs to.
 */
package com.fenlevex.ecloud.dialog;

import android.util.Log;

import com.fenlevex.ecloud.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudDialogChillerScrewWaterData {
	/**
	 * Log tag used when setJSONObjectInfoItem catches a JSONException.
	 */
	private static final String TAG = "CloudDialogChillerTurboData";

	/**
	 * This field is static and belongs to this class alone, apart from the air class's counter.
	 * Only getJSONObjectInfoItem sets it, starting from zero on each call, so it holds the count
	 * of the latest query on any instance.
	 */
	private static int mSubMenuCnt = 0;
	/**
	 * Each instance has its own table of 39 rows: 15 for "ALL", 9 for "TAB1", 5 for "TAB2" and 10
	 * for "TAB3", in insertion order. Filtering keeps that order.
	 */
	private JSONArray jsonTotalArray = null;
	
	public CloudDialogChillerScrewWaterData() {
		// The table is built once for each instance. Only the sub-menu count is shared between
		// instances; the rows are not.
		jsonTotalArray = setJSONArrayChillerScrewWater();
	}
	
	/**
	 * Puts a new array in the field and returns it. Calling it again swaps in fresh row objects,
	 * so edits to rows handed out earlier are no longer part of the table. It leaves the shared
	 * counter unchanged.
	 */
	public JSONArray setJSONArrayChillerScrewWater() {
		jsonTotalArray = new JSONArray();
		
		// DIALOG_CHILLER_SCREW
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30022", "ALL",
				"unitList", "dialog_detail_info_evaporator_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30049", "ALL",
				"unitList", "dialog_detail_info_motor_current", "", "unit_ampere"));
		// In the "ALL" block each "totalmain" row is followed by its "totalsub" rows, and only
		// those sub rows add to the count. That gives 10: four after 10013, two after 10011 and
		// four after 10014.
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "10013", "ALL",
				"totalmain", "dialog_detail_info_evaporator", "dialog_detail_info_flow_amount_small", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30021", "ALL",
				"totalsub", "dialog_detail_info_input_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30022", "ALL",
				"totalsub", "dialog_detail_info_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30004", "ALL",
				"totalsub", "dialog_detail_info_saturation_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30027", "ALL",
				"totalsub", "dialog_detail_info_pressure", "", "unit_pressure2"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "10011", "ALL",
				"totalmain", "dialog_detail_info_compressor", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30043", "ALL",
				"totalsub", "dialog_detail_info_entrance_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30041", "ALL",
				"totalsub", "dialog_detail_info_exit_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "10014", "ALL",
				"totalmain", "dialog_detail_info_condenser", "dialog_detail_info_flow_amount_small", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30025", "ALL",
				"totalsub", "dialog_detail_info_input_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30026", "ALL",
				"totalsub", "dialog_detail_info_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30005", "ALL",
				"totalsub", "dialog_detail_info_saturation_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30028", "ALL",
				"totalsub", "dialog_detail_info_pressure", "", "unit_pressure2"));
		
		//DIALOG_CHILLER_SCREW_TAB1
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30022", "TAB1",
				"unitList", "dialog_detail_info_evaporator_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30049", "TAB1",
				"unitList", "dialog_detail_info_motor_current", "", "unit_ampere"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "10058", "TAB1",
				"onofflist", "dialog_detail_info_pump_interlock_2", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "10057", "TAB1",
				"onofflist", "dialog_detail_info_flow_amount_contact_point", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30009", "TAB1",
				"unitList", "dialog_detail_info_output_water_setting_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30021", "TAB1",
				"unitList", "dialog_detail_info_input_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30022", "TAB1",
				"unitList", "dialog_detail_info_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30027", "TAB1",
				"unitList", "dialog_detail_info_pressure", "", "unit_pressure2"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30004", "TAB1",
				"unitList", "dialog_detail_info_saturation_temp", "", "unit_temp"));
		
		//DIALOG_CHILLER_SCREW_TAB2
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30022", "TAB2",
				"unitList", "dialog_detail_info_evaporator_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30049", "TAB2",
				"unitList", "dialog_detail_info_motor_current", "", "unit_ampere"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30043", "TAB2",
				"unitList", "dialog_detail_info_entrance_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30041", "TAB2",
				"unitList", "dialog_detail_info_exit_temp", "", "unit_temp"));
		// This TAB2 block has a fifth row, register 30033 with unit key "unit_hz", which the air
		// table's TAB2 block does not have.
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30033", "TAB2",
				"unitList", "dialog_detail_info_inverter", "", "unit_hz"));

		//DIALOG_CHILLER_SCREW_TAB3
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30022", "TAB3",
				"unitList", "dialog_detail_info_evaporator_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30049", "TAB3",
				"unitList", "dialog_detail_info_motor_current", "", "unit_ampere"));
		// These rows use the same text keys as the TAB1 rows for 10058 and 10057 but point at
		// registers 10095 and 10094.
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "10095", "TAB3",
				"onofflist", "dialog_detail_info_pump_interlock_2", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "10094", "TAB3",
				"onofflist", "dialog_detail_info_flow_amount_contact_point", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "40013", "TAB3",
				"unitList", "dialog_detail_info_setting_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30025", "TAB3",
				"unitList", "dialog_detail_info_input_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30026", "TAB3",
				"unitList", "dialog_detail_info_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30028", "TAB3",
				"unitList", "dialog_detail_info_pressure", "", "unit_pressure2"));
		jsonTotalArray.put(setJSONObjectInfoItem("SCREW_water", "30005", "TAB3",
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
	 * tabType must not be null. The match ignores case, and an unknown tab gives an empty array
	 * with a count of zero. The returned rows are the table's own objects, so changes to them
	 * show up in later calls.
	 */
	public JSONArray getJSONObjectInfoItem(String tabType) {
		JSONArray jsonArray = new JSONArray();
		// Resetting the shared counter here throws away the count left by a query on any other
		// instance, not only this one.
		mSubMenuCnt = 0;
		
		// The loop reads only this instance's table, but it writes its count to the class-wide
		// field.
		for(int i = 0; i < jsonTotalArray.length(); i++) {
			JSONObject jsonObject = JsonUtils.getObject(jsonTotalArray, i);
			String jsonTabType = JsonUtils.getString(jsonObject, "tabType");
			String jsonListType = JsonUtils.getString(jsonObject, "listType");
						
			if(tabType.equalsIgnoreCase(jsonTabType)) {
				jsonArray.put(jsonObject);
				// The count covers this call only. Example: one "ALL" call gives 10, and a second
				// call gives 10 again.
				if(jsonListType.equalsIgnoreCase("totalsub")) {
					// The increment is not synchronized, so queries running at the same time on
					// different instances write to the same counter.
					mSubMenuCnt++;
				}
			}					
		}
		return jsonArray;
	}
	
	/**
	 * Returns the count from the latest call on any instance of this class.
	 */
	public int getSubMenuCnt() {
		return mSubMenuCnt;
	}
}
