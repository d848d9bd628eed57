/*
 * Builds a fixed table of 81 JSON rows, each naming a register number, a tab ("ALL" or "TAB1" to
 * "TAB4"), a sub-group ("", "cycleInfo" or "cycleTemp"), a list style and text keys, and then
 * serves filtered slices of it. The constructor fills the table through
 * setJSONArrayChillerScrollAir, which calls setJSONObjectInfoItem once per row.
 * getJSONObjectInfoItem scans the table, keeps rows whose tab and sub-group both match, and
 * recounts the static mSubMenuCnt as it goes. getSubMenuCnt only reads that counter, so it is
 * meaningful only after a getJSONObjectInfoItem call.
 */
package com.fenlevex.ecloud.dialog;

import android.util.Log;

import com.fenlevex.ecloud.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns its own table, but the sub-menu counter is shared by all instances, so two
 * dialogs filtering in turn overwrite each other's count.
 */
public class CloudDialogChillerScrollAirData {

	private static final String	TAG								= "CloudDialogChillerScrollAirData";
	/**
	 * Static, so the count is shared by every instance. getJSONObjectInfoItem resets it on each
	 * call.
	 */
	private static int			mSubMenuCnt						= 0;
	/**
	 * Holds every row in the order it was put; getJSONObjectInfoItem returns matches in this same
	 * order, so the order of put calls below is the display order of each slice.
	 */
	private JSONArray			jsonTotalArray					= null;

	public CloudDialogChillerScrollAirData() {
		// Filling the table here means getJSONObjectInfoItem can be called straight after
		// construction; without it jsonTotalArray stays null and the filter's length() call would
		// throw a NullPointerException.
		setJSONArrayChillerScrollAir();
	}

	/**
	 * Replaces the field with a new array rather than appending, so calling it again yields the
	 * same 81 rows, not duplicates; the returned array is the same one the field now holds.
	 */
	public JSONArray setJSONArrayChillerScrollAir() {

		jsonTotalArray = new JSONArray();

		// The first nine rows use tabType "ALL" with an empty tabTypeSub, so they are returned
		// only for the query ("ALL", ""); arguments run type, regNum, tabType, tabTypeSub,
		// listType, menuText, subText, unitText.
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30018", "ALL", "", "unitList", "dialog_detail_info_outdoor_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30037", "ALL", "", "unitList", "dialog_detail_info_total_operated_current", "",
				"unit_ampere"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30094", "ALL", "", "unitList", "dialog_detail_info_operation_waiting_time", "",
				"unit_time_sec"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "40001", "ALL", "", "unitList", "dialog_detail_info_demand_control_percentage", "",
				"dialog_percent"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30003", "ALL", "", "unitList", "dialog_detail_info_loading_water_output_temp", "",
				"unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30002", "ALL", "", "unitList", "dialog_detail_info_loading_water_input_temp", "",
				"unit_temp"));
		// The "onofflist" rows pass an empty unitText, while every "unitList" row names a unit key
		// such as "unit_temp" or "unit_pressure".
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "10044", "ALL", "", "onofflist", "dialog_detail_info_pump_output", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "10054", "ALL", "", "onofflist", "dialog_detail_info_pump_interlock", "", ""));
		jsonTotalArray
				.put(setJSONObjectInfoItem("M_air", "10025", "ALL", "", "onofflist", "dialog_detail_info_flow_switch", "", ""));

		// TAB 1
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "10100", "TAB1", "cycleInfo", "onofflist",
				"dialog_detail_info_constant_pitch_compressor_1", "", ""));
		// From here each reading is repeated once per tab with the same menuText and a different
		// regNum; per tab this gives 8 "cycleInfo" rows, two compressor rows, hot gas valve,
		// four-way valve, high and low pressure, inverter and EEV.
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "10104", "TAB1", "cycleInfo", "onofflist",
				"dialog_detail_info_constant_pitch_compressor_2", "", ""));

		// TAB 2
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "10101", "TAB2", "cycleInfo", "onofflist",
				"dialog_detail_info_constant_pitch_compressor_1", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "10105", "TAB2", "cycleInfo", "onofflist",
				"dialog_detail_info_constant_pitch_compressor_2", "", ""));

		// TAB 3
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "10102", "TAB3", "cycleInfo", "onofflist",
				"dialog_detail_info_constant_pitch_compressor_1", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "10106", "TAB3", "cycleInfo", "onofflist",
				"dialog_detail_info_constant_pitch_compressor_2", "", ""));

		// TAB 4
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "10103", "TAB4", "cycleInfo", "onofflist",
				"dialog_detail_info_constant_pitch_compressor_1", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "10107", "TAB4", "cycleInfo", "onofflist",
				"dialog_detail_info_constant_pitch_compressor_2", "", ""));

		// TAB 1
		jsonTotalArray
				.put(setJSONObjectInfoItem("M_air", "10112", "TAB1", "cycleInfo", "onofflist", "dialog_detail_info_hot_gas_valve", "", ""));

		// TAB 2
		jsonTotalArray
				.put(setJSONObjectInfoItem("M_air", "10113", "TAB2", "cycleInfo", "onofflist", "dialog_detail_info_hot_gas_valve", "", ""));

		// TAB 3
		jsonTotalArray
				.put(setJSONObjectInfoItem("M_air", "10114", "TAB3", "cycleInfo", "onofflist", "dialog_detail_info_hot_gas_valve", "", ""));

		// TAB 4
		jsonTotalArray
				.put(setJSONObjectInfoItem("M_air", "10115", "TAB4", "cycleInfo", "onofflist", "dialog_detail_info_hot_gas_valve", "", ""));

		// TAB 1
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "10108", "TAB1", "cycleInfo", "onofflist", "dialog_detail_info_four_way_valve", "", ""));

		// TAB 2
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "10109", "TAB2", "cycleInfo", "onofflist", "dialog_detail_info_four_way_valve", "", ""));

		// TAB 3
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "10110", "TAB3", "cycleInfo", "onofflist", "dialog_detail_info_four_way_valve", "", ""));

		// TAB 4
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "10111", "TAB4", "cycleInfo", "onofflist", "dialog_detail_info_four_way_valve", "", ""));

		// TAB 1
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30035", "TAB1", "cycleInfo", "unitList", "dialog_detail_info_high_pressure", "",
				"unit_pressure"));
		// TAB 2
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30244", "TAB2", "cycleInfo", "unitList", "dialog_detail_info_high_pressure", "",
				"unit_pressure"));
		// TAB 3
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30246", "TAB3", "cycleInfo", "unitList", "dialog_detail_info_high_pressure", "",
				"unit_pressure"));
		// TAB 4
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30248", "TAB4", "cycleInfo", "unitList", "dialog_detail_info_high_pressure", "",
				"unit_pressure"));

		// TAB 1
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30036", "TAB1", "cycleInfo", "unitList", "dialog_detail_info_low_pressure", "",
				"unit_pressure"));
		// TAB 2
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30245", "TAB2", "cycleInfo", "unitList", "dialog_detail_info_low_pressure", "",
				"unit_pressure"));
		// TAB 3
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30247", "TAB3", "cycleInfo", "unitList", "dialog_detail_info_low_pressure", "",
				"unit_pressure"));
		// TAB 4
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30249", "TAB4", "cycleInfo", "unitList", "dialog_detail_info_low_pressure", "",
				"unit_pressure"));

		// TAB 1
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30200", "TAB1", "cycleInfo", "unitList", "dialog_detail_info_inverter_compressor", "",
				"unit_hz"));
		// TAB 2
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30201", "TAB2", "cycleInfo", "unitList", "dialog_detail_info_inverter_compressor", "",
				"unit_hz"));
		// TAB 3
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30202", "TAB3", "cycleInfo", "unitList", "dialog_detail_info_inverter_compressor", "",
				"unit_hz"));
		// TAB 4
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30203", "TAB4", "cycleInfo", "unitList", "dialog_detail_info_inverter_compressor", "",
				"unit_hz"));

		// TAB 1
		jsonTotalArray
				.put(setJSONObjectInfoItem("M_air", "30220", "TAB1", "cycleInfo", "unitList", "dialog_detail_info_eev_status", "", "unit_pls"));
		// TAB 2
		jsonTotalArray
				.put(setJSONObjectInfoItem("M_air", "30221", "TAB2", "cycleInfo", "unitList", "dialog_detail_info_eev_status", "", "unit_pls"));
		// TAB 3
		jsonTotalArray
				.put(setJSONObjectInfoItem("M_air", "30222", "TAB3", "cycleInfo", "unitList", "dialog_detail_info_eev_status", "", "unit_pls"));
		// TAB 4
		jsonTotalArray
				.put(setJSONObjectInfoItem("M_air", "30223", "TAB4", "cycleInfo", "unitList", "dialog_detail_info_eev_status", "", "unit_pls"));

		// TAB 1
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30020", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_loading_water_output_temp",
				"", "unit_temp"));
		// TAB 2
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30021", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_loading_water_output_temp",
				"", "unit_temp"));
		// TAB 3
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30022", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_loading_water_output_temp",
				"", "unit_temp"));
		// TAB 4
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30023", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_loading_water_output_temp",
				"", "unit_temp"));

		// TAB 1
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30204", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_condense_saturation_temp",
				"", "unit_temp"));
		// TAB 2
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30205", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_condense_saturation_temp",
				"", "unit_temp"));
		// TAB 3
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30206", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_condense_saturation_temp",
				"", "unit_temp"));
		// TAB 4
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30207", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_condense_saturation_temp",
				"", "unit_temp"));

		// TAB 1
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30208", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_evaporate_saturation_temp",
				"", "unit_temp"));
		// TAB 2
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30209", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_evaporate_saturation_temp",
				"", "unit_temp"));
		// TAB 3
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30210", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_evaporate_saturation_temp",
				"", "unit_temp"));
		// TAB 4
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30211", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_evaporate_saturation_temp",
				"", "unit_temp"));

		// TAB 1
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30228", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_liquid_pipe_temp", "",
				"unit_temp"));
		// TAB 2
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30229", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_liquid_pipe_temp", "",
				"unit_temp"));
		// TAB 3
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30230", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_liquid_pipe_temp", "",
				"unit_temp"));
		// TAB 4
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30231", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_liquid_pipe_temp", "",
				"unit_temp"));

		// TAB 1
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30216", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_compressor_absorb_temp", "",
				"unit_temp"));
		// TAB 2
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30217", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_compressor_absorb_temp", "",
				"unit_temp"));
		// TAB 3
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30218", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_compressor_absorb_temp", "",
				"unit_temp"));
		// TAB 4
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30219", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_compressor_absorb_temp", "",
				"unit_temp"));

		// TAB 1
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30212", "TAB1", "cycleTemp", "unitList",
				"dialog_detail_info_inverter_compressor_exhaust_temp", "", "unit_temp"));
		// TAB 2
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30213", "TAB2", "cycleTemp", "unitList",
				"dialog_detail_info_inverter_compressor_exhaust_temp", "", "unit_temp"));
		// TAB 3
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30214", "TAB3", "cycleTemp", "unitList",
				"dialog_detail_info_inverter_compressor_exhaust_temp", "", "unit_temp"));
		// TAB 4
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30215", "TAB4", "cycleTemp", "unitList",
				"dialog_detail_info_inverter_compressor_exhaust_temp", "", "unit_temp"));

		// TAB 1
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30236", "TAB1", "cycleTemp", "unitList",
				"dialog_detail_info_compressor_exhaust_temp_1", "", "unit_temp"));
		// Each tab has two exhaust rows (suffix _1 and _2), which brings each tab to 10
		// "cycleTemp" rows; with the nine "ALL" rows the table totals 9 + 4 × (8 + 10) = 81.
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30240", "TAB1", "cycleTemp", "unitList",
				"dialog_detail_info_compressor_exhaust_temp_2", "", "unit_temp"));

		// TAB 2
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30237", "TAB2", "cycleTemp", "unitList",
				"dialog_detail_info_compressor_exhaust_temp_1", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30241", "TAB2", "cycleTemp", "unitList",
				"dialog_detail_info_compressor_exhaust_temp_2", "", "unit_temp"));

		// TAB 3
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30238", "TAB3", "cycleTemp", "unitList",
				"dialog_detail_info_compressor_exhaust_temp_1", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30242", "TAB3", "cycleTemp", "unitList",
				"dialog_detail_info_compressor_exhaust_temp_2", "", "unit_temp"));

		// TAB 4
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30239", "TAB4", "cycleTemp", "unitList",
				"dialog_detail_info_compressor_exhaust_temp_1", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30243", "TAB4", "cycleTemp", "unitList",
				"dialog_detail_info_compressor_exhaust_temp_2", "", "unit_temp"));

		// TAB 1
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30224", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_hex_temp_left", "",
				"unit_temp"));
		// TAB 2
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30225", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_hex_temp_left", "",
				"unit_temp"));
		// TAB 3
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30226", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_hex_temp_left", "",
				"unit_temp"));
		// TAB 4
		jsonTotalArray.put(setJSONObjectInfoItem("M_air", "30227", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_hex_temp_left", "",
				"unit_temp"));

		// TAB 1
		jsonTotalArray
				.put(setJSONObjectInfoItem("M_air", "30250", "TAB1", "cycleTemp", "unitList", "dialog_detail_info_hex_temp_right", "", "unit_temp"));
		// TAB 2
		jsonTotalArray
				.put(setJSONObjectInfoItem("M_air", "30251", "TAB2", "cycleTemp", "unitList", "dialog_detail_info_hex_temp_right", "", "unit_temp"));
		// TAB 3
		jsonTotalArray
				.put(setJSONObjectInfoItem("M_air", "30252", "TAB3", "cycleTemp", "unitList", "dialog_detail_info_hex_temp_right", "", "unit_temp"));
		// TAB 4
		jsonTotalArray
				.put(setJSONObjectInfoItem("M_air", "30253", "TAB4", "cycleTemp", "unitList", "dialog_detail_info_hex_temp_right", "", "unit_temp"));

		// Callers may use this return value or ignore it, since the constructor discards it and
		// relies on the field instead.
		return jsonTotalArray;

	}

	/**
	 * Builds one row with the same eight keys every time; all values are strings, including
	 * regNum, and empty strings are stored as "" rather than left out, which is what lets the
	 * filter match an empty tabTypeSub.
	 */
	public JSONObject setJSONObjectInfoItem(String type, String regNum, String tabType, String tabTypeSub, String listType, String menuText,
			String subText, String unitText) {

		// 1 item 을 저장
		JSONObject jsonObject = new JSONObject();
		// A JSONException is caught here so building the table never throws; the row is still
		// returned and still added to the table.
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
			// After a failure the row holds only the keys put before it, so a later filter may
			// read missing values for that row.
			Log.e(TAG, "setJSONObjectInfoItem catch JSONException e = " + e);
		}

		return jsonObject;
	}

	/**
	 * Linear scan of all rows; a row is kept only if tabType and tabTypeSub both match ignoring
	 * case. Example: ("TAB2", "cycleInfo") returns 8 rows in table order, regNum 10101, 10105,
	 * 10113, 10109, 30244, 30245, 30201, 30221; ("tab1", "CYCLETEMP") returns TAB1's 10
	 * temperature rows.
	 */
	public JSONArray getJSONObjectInfoItem(String tabType, String tabTypeSub) {

		// A new array is built on each call, so adding to or removing from the result does not
		// change the table's length or order.
		JSONArray jsonArray = new JSONArray();
		// Reset before the loop so the counter reflects only this call's matches, not a running
		// total across calls.
		mSubMenuCnt = 0;
		for (int i = 0; i < jsonTotalArray.length(); i++) {
			// listType is read for every row but only used for rows that pass both matches.
			JSONObject jsonObject = JsonUtils.getObject(jsonTotalArray, i);
			String jsonTabType = JsonUtils.getString(jsonObject, "tabType");
			String jsonTabTypeSub = JsonUtils.getString(jsonObject, "tabTypeSub");
			String jsonListType = JsonUtils.getString(jsonObject, "listType");
			// The caller's string is the receiver, so a null tabType throws a NullPointerException
			// on the first row; tabTypeSub is dereferenced only after a tab matches, so a null
			// there throws only when some row has that tab.
			if (tabType.equalsIgnoreCase(jsonTabType)) {
				if (tabTypeSub.equalsIgnoreCase(jsonTabTypeSub)) {
					// Both conditions must hold: ("ALL", "cycleInfo") matches nothing because
					// every "ALL" row has an empty tabTypeSub.
					jsonArray.put(jsonObject);
					// Each matching row whose listType is "totalsub" adds one to the shared
					// counter. Each call counts afresh.
					if (jsonListType.equalsIgnoreCase("totalsub")) {
						mSubMenuCnt++;
					}
				}
			}
		}

		// Returns an empty array, never null, when nothing matches, for example for "TAB5" or for
		// ("TAB1", "").
		return jsonArray;
	}

	/**
	 * Returns the count from the latest getJSONObjectInfoItem call on any instance.
	 */
	public int getSubMenuCnt() {

		// No row in this table has listType "totalsub", so after any filter on this table the
		// value returned is 0.
		return mSubMenuCnt;
	}
}
