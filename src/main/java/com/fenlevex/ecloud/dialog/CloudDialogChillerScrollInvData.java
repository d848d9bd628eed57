/*
 * Builds a fixed lookup table of display rows for a chiller detail dialog and hands out filtered
 * slices of it. The constructor calls setJSONArrayChillerScrollInv, which builds one JSONObject
 * per row through setJSONObjectInfoItem and stores them all in jsonTotalArray.
 * getJSONObjectInfoItem then walks that array in insertion order and returns the rows whose tab
 * and sub-tab match, keeping order. While filtering, it also adds to a static counter shared by
 * every instance, and getSubMenuCnt reads that counter.
 */
package com.fenlevex.ecloud.dialog;

import android.util.Log;

import com.fenlevex.ecloud.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudDialogChillerScrollInvData {
	
	/**
	 * Log tag used only by the JSONException handler in setJSONObjectInfoItem.
	 */
	private static final String TAG = "CloudDialogChillerScrollInvData";
	
	/**
	 * Holds the full row table; the constructor fills it, so getJSONObjectInfoItem never meets the
	 * initial null on a constructed object.
	 */
	private JSONArray jsonTotalArray = null;
	
	// Counts "totalsub" items matched by getJSONObjectInfoItem; shared by all instances
	private static int mSubMenuCnt = 0;
	
	/**
	 * Builds the table at construction because getJSONObjectInfoItem reads jsonTotalArray without
	 * a null check.
	 */
	public CloudDialogChillerScrollInvData(){
		setJSONArrayChillerScrollInv();
	}
	
	/**
	 * Replaces jsonTotalArray with a new 81-row array on every call and returns that same array
	 * rather than a copy, so changes a caller makes to the result show up in later filtering. Rows
	 * are appended in the order written, and that order is the order getJSONObjectInfoItem returns
	 * them in.
	 */
	public JSONArray setJSONArrayChillerScrollInv(){
		jsonTotalArray = new JSONArray();
		
		// type, regNum, tabType, tabTypeSub, listType, menuText, subText, unitText
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30018", "ALL", "", "unitList", "dialog_detail_info_outdoor_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30037", "ALL", "", "unitList", "dialog_detail_info_total_operated_current", "","unit_ampere"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30094", "ALL", "", "unitList", "dialog_detail_info_operation_waiting_time", "","unit_time_sec"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "40001", "ALL", "", "unitList", "dialog_detail_info_demand_control_percentage", "","dialog_percent"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30003", "ALL", "", "unitList", "dialog_detail_info_loading_water_output_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30002", "ALL", "", "unitList", "dialog_detail_info_loading_water_input_temp", "","unit_temp"));
		// On/off rows carry an empty unitText, while the unitList rows above each name a unit key.
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10044", "ALL", "", "onofflist", "dialog_detail_info_pump_output", "",""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10054", "ALL", "", "onofflist", "dialog_detail_info_pump_interlock", "",""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10025", "ALL", "", "onofflist", "dialog_detail_info_flow_switch", "",""));
		// From here to the end, each quantity is listed once per tab, TAB1 to TAB4, with the same
		// menuText but its own regNum. Because the labels repeat across tabs, only regNum and
		// tabType tell those rows apart.
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10100", "TAB1", "cycleInfo", "onofflist", "dialog_detail_info_inverter_compressor_1", "",""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10104", "TAB1", "cycleInfo", "onofflist", "dialog_detail_info_inverter_compressor_2", "",""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10101", "TAB2", "cycleInfo", "onofflist", "dialog_detail_info_inverter_compressor_1", "",""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10105", "TAB2", "cycleInfo", "onofflist", "dialog_detail_info_inverter_compressor_2", "",""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10102", "TAB3", "cycleInfo", "onofflist", "dialog_detail_info_inverter_compressor_1", "",""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10106", "TAB3", "cycleInfo", "onofflist", "dialog_detail_info_inverter_compressor_2", "",""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10103", "TAB4", "cycleInfo", "onofflist", "dialog_detail_info_inverter_compressor_1", "",""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10107", "TAB4", "cycleInfo", "onofflist", "dialog_detail_info_inverter_compressor_2", "",""));		
		// Rows are grouped by quantity, not by tab, yet filtering still returns one tab's rows
		// together. For example, ("TAB1", "cycleInfo") yields 8 rows in this order: 10100, 10104,
		// 10112, 10108, 30035, 30036, 30200, 30220.
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10112", "TAB1", "cycleInfo", "onofflist", "dialog_detail_info_over_chilling_bypass", "",""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10113", "TAB2", "cycleInfo", "onofflist", "dialog_detail_info_over_chilling_bypass", "",""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10114", "TAB3", "cycleInfo", "onofflist", "dialog_detail_info_over_chilling_bypass", "",""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10115", "TAB4", "cycleInfo", "onofflist", "dialog_detail_info_over_chilling_bypass", "",""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10108", "TAB1", "cycleInfo", "onofflist", "dialog_detail_info_four_way_valve", "",""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10109", "TAB2", "cycleInfo", "onofflist", "dialog_detail_info_four_way_valve", "",""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10110", "TAB3", "cycleInfo", "onofflist", "dialog_detail_info_four_way_valve", "",""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "10111", "TAB4", "cycleInfo", "onofflist", "dialog_detail_info_four_way_valve", "",""));
		// Pressure, frequency and valve rows switch from onofflist to unitList, so each now
		// carries a unit key alongside its register.
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30035", "TAB1", "cycleInfo", "unitList", "dialog_detail_info_high_pressure", "","unit_pressure"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30244", "TAB2", "cycleInfo", "unitList", "dialog_detail_info_high_pressure", "","unit_pressure"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30246", "TAB3", "cycleInfo", "unitList", "dialog_detail_info_high_pressure", "","unit_pressure"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30248", "TAB4", "cycleInfo", "unitList", "dialog_detail_info_high_pressure", "","unit_pressure"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30036", "TAB1", "cycleInfo", "unitList", "dialog_detail_info_low_pressure", "","unit_pressure"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30245", "TAB2", "cycleInfo", "unitList", "dialog_detail_info_low_pressure", "","unit_pressure"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30247", "TAB3", "cycleInfo", "unitList", "dialog_detail_info_low_pressure", "","unit_pressure"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30249", "TAB4", "cycleInfo", "unitList", "dialog_detail_info_low_pressure", "","unit_pressure"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30200", "TAB1", "cycleInfo", "unitList", "dialog_detail_info_inverter_compressor", "","unit_hz"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30201", "TAB2", "cycleInfo", "unitList", "dialog_detail_info_inverter_compressor", "","unit_hz"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30202", "TAB3", "cycleInfo", "unitList", "dialog_detail_info_inverter_compressor", "","unit_hz"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30203", "TAB4", "cycleInfo", "unitList", "dialog_detail_info_inverter_compressor", "","unit_hz"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30220", "TAB1", "cycleInfo", "unitList", "dialog_detail_info_eev_status", "","unit_pls"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30221", "TAB2", "cycleInfo", "unitList", "dialog_detail_info_eev_status", "","unit_pls"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30222", "TAB3", "cycleInfo", "unitList", "dialog_detail_info_eev_status", "","unit_pls"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30223", "TAB4", "cycleInfo", "unitList", "dialog_detail_info_eev_status", "","unit_pls"));
		
		// The cycleTemp group gives each tab 10 rows. ("TAB2", "cycleTemp") returns 30021, 30205,
		// 30209, 30229, 30217, 30213, 30237, 30241, 30225, 30251.
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30020", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_loading_water_output_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30021", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_loading_water_output_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30022", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_loading_water_output_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30023", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_loading_water_output_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30204", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_condense_saturation_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30205", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_condense_saturation_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30206", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_condense_saturation_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30207", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_condense_saturation_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30208", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_evaporate_saturation_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30209", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_evaporate_saturation_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30210", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_evaporate_saturation_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30211", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_evaporate_saturation_temp", "","unit_temp"));		
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30228", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_liquid_pipe_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30229", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_liquid_pipe_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30230", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_liquid_pipe_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30231", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_liquid_pipe_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30216", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_compressor_absorb_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30217", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_compressor_absorb_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30218", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_compressor_absorb_temp", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30219", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_compressor_absorb_temp", "","unit_temp"));		
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30212", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_sc_over_heating_status", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30213", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_sc_over_heating_status", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30214", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_sc_over_heating_status", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30215", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_sc_over_heating_status", "","unit_temp"));
		// The two exhaust temperature rows for each tab are written next to each other, so they
		// also come out next to each other when that tab is filtered.
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30236", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_compressor_exhaust_temp_1", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30240", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_compressor_exhaust_temp_2", "","unit_temp"));		
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30237", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_compressor_exhaust_temp_1", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30241", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_compressor_exhaust_temp_2", "","unit_temp"));		
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30238", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_compressor_exhaust_temp_1", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30242", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_compressor_exhaust_temp_2", "","unit_temp"));		
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30239", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_compressor_exhaust_temp_1", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30243", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_compressor_exhaust_temp_2", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30224", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_hex_temp_left", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30225", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_hex_temp_left", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30226", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_hex_temp_left", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30227", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_hex_temp_left", "","unit_temp"));		
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30250", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_hex_temp_right", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30251", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_hex_temp_right", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30252", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_hex_temp_right", "","unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_inv", "30253", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_hex_temp_right", "","unit_temp"));		
		
		// Returns the live field, the same object the filter reads, so a caller holding this array
		// sees every later row change made through it.
		return jsonTotalArray;
	}
	
	/**
	 * Packs the eight arguments into one JSONObject under fixed key names, which
	 * getJSONObjectInfoItem later reads back by the same names. Renaming a key here without
	 * changing the reader breaks filtering.
	 */
	public JSONObject setJSONObjectInfoItem(String type, String regNum, String tabType, String tabTypeSub, String listType, 
										String menuText, String subText, String unitText){
		JSONObject jsonObject = new JSONObject();
		// All values are Strings from the caller. If put throws, the keys already written stay in
		// the object and the rest are missing.
		try {
			jsonObject.put("type", type);
			jsonObject.put("regNum", regNum);
			jsonObject.put("tabType", tabType);
			jsonObject.put("tabTypeSub", tabTypeSub);
			jsonObject.put("listType", listType);
			jsonObject.put("menuText", menuText);
			jsonObject.put("subText", subText);
			jsonObject.put("unitText", unitText);
			
		} catch (JSONException e) {
			// The error is only logged. The method still returns the object, which may be partly
			// filled, so a row can enter the table without some keys.
			Log.e(TAG, "setJSONObjectInfoItem catch JSONException e = " + e);
		}		
		return jsonObject;
	}
	
	/**
	 * Scans every row and keeps those whose tabType and tabTypeSub both equal the arguments,
	 * ignoring case, so "tab1" matches "TAB1". The result is a new array holding the same row
	 * objects, not copies, in table order. A query that matches nothing returns an empty array.
	 */
	public JSONArray getJSONObjectInfoItem(String tabType, String tabTypeSub){
		JSONArray jsonTempArray = new JSONArray();
		// jsonTotalArray must already be built; the constructor guarantees this for any instance.
		for(int i=0; i<jsonTotalArray.length(); i++){
			JSONObject tempObj = JsonUtils.getObject(jsonTotalArray, i);
			String strTempTabType = JsonUtils.getString(tempObj, "tabType");
			String strTempTabTypeSub = JsonUtils.getString(tempObj, "tabTypeSub");
			// listType is read only to decide whether the matched row bumps the shared counter.
			String strTempListType = JsonUtils.getString(tempObj, "listType");
			
			// tabType is dereferenced first, so a null tabType throws NullPointerException. A null
			// tabTypeSub only throws once some row's tabType has matched.
			if(tabType.equalsIgnoreCase(strTempTabType) && tabTypeSub.equalsIgnoreCase(strTempTabTypeSub)){
				jsonTempArray.put(tempObj);
				
				// Only rows whose listType is "totalsub", in any case, add to the count. The rows
				// built in this class use "unitList" or "onofflist", so filtering this table
				// leaves the count unchanged.
				if(strTempListType.equalsIgnoreCase("totalsub")){
					// The counter is static, so every instance adds to one shared total. Repeating
					// the same query adds its matches again rather than replacing the earlier
					// figure.
					mSubMenuCnt++;
				}
			}
		}
		return jsonTempArray;
	}
	
	/**
	 * Returns the shared total built up by all getJSONObjectInfoItem calls on all instances so
	 * far, not a count for the latest query alone.
	 */
	public int getSubMenuCnt(){
		return mSubMenuCnt;
	}
}
