/*
 * Builds a fixed in-memory catalogue of detail-dialog rows, each a JSONObject of seven string
 * fields, and hands out the rows that belong to one tab. The constructor fills jsonTotalArray once
 * through setJSONArrayChillerTurbo, which calls setJSONObjectInfoItem for every row in display
 * order. getJSONObjectInfoItem then filters that array by tabType, keeping insertion order, and as
 * a side effect counts the matching "totalsub" rows into the static mSubMenuCnt. getSubMenuCnt
 * only reads that counter, so it is meaningful only after a filter call, and because the field is
 * static it reflects the most recent call made on any instance.
 */
package com.fenlevex.ecloud.dialog;

import android.util.Log;

import com.fenlevex.ecloud.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudDialogChillerTurboData {

	private static final String TAG = "CloudDialogChillerTurboData";
	/**
	 * Holds every row for every tab; null until the constructor runs, and replaced by a new array
	 * each time setJSONArrayChillerTurbo is called.
	 */
	private JSONArray jsonTotalArray = null;
	/**
	 * Static, so it is shared by all instances and overwritten by every getJSONObjectInfoItem
	 * call, whichever object makes it.
	 */
	private static int mSubMenuCnt = 0;

	public CloudDialogChillerTurboData()
	{
		// Filling the array here means getJSONObjectInfoItem never iterates a null field on an
		// instance built through this constructor.
		setJSONArrayChillerTurbo();
	}

	/**
	 * Rebuilds the whole catalogue from scratch, discarding any earlier array, and returns the
	 * same reference it stores in the field; the order of the put calls below is the order rows
	 * come back from getJSONObjectInfoItem.
	 */
	public JSONArray setJSONArrayChillerTurbo()
	{
		jsonTotalArray = new JSONArray();

		// The "ALL" group holds 17 rows: 2 unitList rows, then three blocks of one totalmain row
		// followed by four totalsub rows, so filtering on "ALL" sets the sub-menu count to 12.
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30022", "ALL", "unitList", "dialog_detail_info_evaporator_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30049", "ALL", "unitList", "dialog_detail_info_motor_current", "", "unit_ampere"));

		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "10013", "ALL", "totalmain", "dialog_detail_info_evaporator", "dialog_detail_info_flow_amount_small", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30021", "ALL", "totalsub", "dialog_detail_info_input_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30022", "ALL", "totalsub", "dialog_detail_info_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30025", "ALL", "totalsub", "dialog_detail_info_saturation_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30027", "ALL", "totalsub", "dialog_detail_info_pressure", "", "unit_pressure2"));

		// A totalmain row with an empty regNum; the empty string is stored as given, so readers of
		// this row get "" rather than a missing key.
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "", "ALL", "totalmain", "dialog_detail_info_compressor", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30049", "ALL", "totalsub", "dialog_detail_info_motor_current", "", "unit_ampere"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30042", "ALL", "totalsub", "dialog_detail_info_oil_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30043", "ALL", "totalsub", "dialog_detail_info_bearing_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30041", "ALL", "totalsub", "dialog_detail_info_exhaust_temp", "", "unit_temp"));

		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "10014", "ALL", "totalmain", "dialog_detail_info_condenser", "dialog_detail_info_flow_amount_small", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30023", "ALL", "totalsub", "dialog_detail_info_input_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30024", "ALL", "totalsub", "dialog_detail_info_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30026", "ALL", "totalsub", "dialog_detail_info_saturation_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30028", "ALL", "totalsub", "dialog_detail_info_pressure", "", "unit_pressure2"));

		// The TAB1 group has 11 rows and no totalsub entries, so filtering on it leaves the count
		// at 0; the onofflist rows carry an empty unitText.
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30022", "TAB1", "unitList", "dialog_detail_info_evaporator_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30049", "TAB1", "unitList", "dialog_detail_info_motor_current", "", "unit_ampere"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "10063", "TAB1", "onofflist", "dialog_detail_info_pump_interlock_2", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "10061", "TAB1", "onofflist", "dialog_detail_info_flow_amount_contact_point", "", ""));

		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30009", "TAB1", "unitList", "dialog_detail_info_output_water_setting_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30021", "TAB1", "unitList", "dialog_detail_info_input_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30022", "TAB1", "unitList", "dialog_detail_info_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30027", "TAB1", "unitList", "dialog_detail_info_pressure", "", "unit_pressure2"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30025", "TAB1", "unitList", "dialog_detail_info_saturation_temp", "", "unit_temp"));
		// Reuses regNum 30022 from the row three above with a different menuText; nothing here
		// rejects duplicate registers, and rows are told apart only by their other fields.
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30022", "TAB1", "unitList", "dialog_detail_info_ltd", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30029", "TAB1", "unitList", "dialog_detail_info_flow_amount", "", "unit_flow_amount"));

		// The TAB2 group has 17 rows, all unitList, each paired with a unit resource name.
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30022", "TAB2", "unitList", "dialog_detail_info_evaporator_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30049", "TAB2", "unitList", "dialog_detail_info_motor_current", "", "unit_ampere"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30081", "TAB2", "unitList", "dialog_detail_info_guide_vane", "", "dialog_percent"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30082", "TAB2", "unitList", "dialog_detail_info_diffuser_vane", "", "dialog_percent"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30032", "TAB2", "unitList", "dialog_detail_info_hot_gas", "", "dialog_percent"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30033", "TAB2", "unitList", "dialog_detail_info_inverter_vfc", "", "unit_hz"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30006", "TAB2", "unitList", "dialog_detail_info_differential_pressure_oil", "", "unit_pressure2"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30048", "TAB2", "unitList", "dialog_detail_info_pump_pressure", "", "unit_pressure2"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30047", "TAB2", "unitList", "dialog_detail_info_tank_pressure", "", "unit_pressure2"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30008", "TAB2", "unitList", "dialog_detail_info_calculate_PID", "", "dialog_percent"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30042", "TAB2", "unitList", "dialog_detail_info_oil_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30041", "TAB2", "unitList", "dialog_detail_info_exhaust_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30043", "TAB2", "unitList", "dialog_detail_info_bearing_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30051", "TAB2", "unitList", "dialog_detail_info_vibration", "", "unit_vibration"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30044", "TAB2", "unitList", "dialog_detail_info_motor_magnet_wire_temp_r", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30045", "TAB2", "unitList", "dialog_detail_info_motor_magnet_wire_temp_s", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30046", "TAB2", "unitList", "dialog_detail_info_motor_magnet_wire_temp_t", "", "unit_temp"));

		// The TAB3 group has 11 rows laid out like TAB1, with its own register strings.
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30022", "TAB3", "unitList", "dialog_detail_info_evaporator_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30049", "TAB3", "unitList", "dialog_detail_info_motor_current", "", "unit_ampere"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "10064", "TAB3", "onofflist", "dialog_detail_info_pump_interlock_2", "", ""));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "10062", "TAB3", "onofflist", "dialog_detail_info_flow_amount_contact_point", "", ""));

		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "40017", "TAB3", "unitList", "dialog_detail_info_output_water_setting_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30023", "TAB3", "unitList", "dialog_detail_info_input_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30024", "TAB3", "unitList", "dialog_detail_info_output_water_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30028", "TAB3", "unitList", "dialog_detail_info_pressure", "", "unit_pressure2"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30026", "TAB3", "unitList", "dialog_detail_info_saturation_temp", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30024", "TAB3", "unitList", "dialog_detail_info_ltd", "", "unit_temp"));
		jsonTotalArray.put(setJSONObjectInfoItem("J_TURBO", "30030", "TAB3", "unitList", "dialog_detail_info_flow_amount", "", "unit_flow_amount"));

		return jsonTotalArray;
	}

	/**
	 * Always returns a non-null object; if any put throws JSONException, the error is logged and
	 * the object is returned holding only the keys set before the failure.
	 */
	public JSONObject setJSONObjectInfoItem(String type, String regNum, String tabType, String listType, String menuText, String subText, String unitText)
	{
		JSONObject jsonObject = new JSONObject();

		try
		{
			jsonObject.put("type", type);
			jsonObject.put("regNum", regNum);
			jsonObject.put("tabType", tabType);
			jsonObject.put("listType", listType);
			jsonObject.put("menuText", menuText);
			jsonObject.put("subText", subText);
			jsonObject.put("unitText", unitText);

		}catch(JSONException e){
			Log.e(TAG, "setJSONObjectInfoItem catch JSONException e = "+e);
		}

		return jsonObject;
	}

	/**
	 * Returns the rows whose tabType matches the argument ignoring case, as the same JSONObject
	 * instances held in jsonTotalArray, so changing a returned row changes the catalogue. tabType
	 * must be non-null, since equalsIgnoreCase is called on it. An unknown tab yields an empty
	 * array and a count of 0.
	 */
	public JSONArray getJSONObjectInfoItem(String tabType)
	{
		JSONArray jsonArray = new JSONArray();
		String jsonTabType = "";
		String jsonListType = "";
		// Reset before the loop so the count covers only this call; without it, repeated calls
		// would keep adding to the previous total.
		mSubMenuCnt = 0;

		for(int i = 0; i < jsonTotalArray.length(); i++){
			JSONObject jsonObject = JsonUtils.getObject(jsonTotalArray,  i);
			jsonTabType = JsonUtils.getString(jsonObject, "tabType");
			jsonListType = JsonUtils.getString(jsonObject, "listType");

			// Case-insensitive, so "tab2" selects the same rows as "TAB2".
			if(tabType.equalsIgnoreCase(jsonTabType)){
				jsonArray.put(jsonObject);
				// Only totalsub rows are counted; totalmain, unitList and onofflist rows are
				// returned but do not raise the count. For example, "ALL" returns 17 rows and
				// leaves 12 here.
				if(jsonListType.equalsIgnoreCase("totalsub")){
					mSubMenuCnt = mSubMenuCnt + 1;
				}
			}
		}

		return jsonArray;
	}

	/**
	 * Returns the count set by the last getJSONObjectInfoItem call on any instance, or 0 if none
	 * has been made yet.
	 */
	public int getSubMenuCnt()
	{
		return mSubMenuCnt;
	}
}
