/*
 * Builds a fixed in-memory table of 108 JSON rows and hands out filtered slices of it. Each row
 * holds register codes, a tab selector, a list type, a label key and a unit key. The constructor
 * fills jsonTotalArray once through setJSONArrayChillerScrollWater, which turns each row's eight
 * strings into a JSONObject with setJSONObjectInfoItem. getJSONObjectInfoItem scans the whole
 * table, keeps the rows whose tabType and tabTypeSub match, and writes into the static mSubMenuCnt
 * how many kept rows have listType "totalsub". getSubMenuCnt reads that number back. It must be
 * read after the filter call it belongs to and before any instance filters again.
 */
package com.fenlevex.ecloud.dialog;

import android.util.Log;

import com.fenlevex.ecloud.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudDialogChillerScrollWaterData {
    /**
     * Used only as the log tag for the JSONException message in setJSONObjectInfoItem.
     */
    private static final String TAG = "CloudDialogChillerScrollWaterData";

    /**
     * Holds every row built by setJSONArrayChillerScrollWater. It is null only until the
     * constructor's call returns, and getJSONObjectInfoItem reads its length without a null check,
     * so it relies on construction having finished. Calling setJSONArrayChillerScrollWater again
     * replaces it with a newly built array of the same 108 rows.
     */
    private JSONArray jsonTotalArray = null;
    /**
     * This is static, so one count is shared by every instance. Each getJSONObjectInfoItem call
     * resets it to zero and counts its own rows.
     */
    private static int mSubMenuCnt = 0x00;
    public CloudDialogChillerScrollWaterData() {
        // Builds the table eagerly, so every instance holds its own rows from the start. The
        // returned array is ignored here because the method has already stored it in
        // jsonTotalArray.
        setJSONArrayChillerScrollWater();
    }

    /**
     * Rows are appended in a fixed order, and getJSONObjectInfoItem returns matches in that same
     * order, so moving a line changes the order of the rows a caller gets back. Each call starts
     * from a new empty array rather than appending, so repeated calls never duplicate rows. The
     * table has 4 unitList, 4 totalsub1, 4 totalsub2, 48 cycleInfo and 48 cycleTemp rows, 108 in
     * all.
     */
    public JSONArray setJSONArrayChillerScrollWater() {
        jsonTotalArray = new JSONArray();

        // total list item
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30003", "", "ALL", "", "unitList", "dialog_detail_info_outdoor_temp", "unit_temp"));
        // The unitList, totalsub1 and totalsub2 rows all use tabType "ALL" with an empty
        // tabTypeSub. So getJSONObjectInfoItem("ALL", "") returns these 12 rows, and getSubMenuCnt
        // then reads 0 because none of them has listType "totalsub". The unitList rows are the
        // only ones with an empty regNum2.
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30002", "", "ALL", "", "unitList", "dialog_detail_info_total_operated_current", "unit_ampere"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30011", "", "ALL", "", "unitList", "dialog_detail_info_operation_waiting_time", "unit_time_sec"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "40001", "", "ALL", "", "unitList", "dialog_detail_info_demand_control_percentage", "dialog_percent"));

        // total sub list item
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30101", "30102", "ALL", "", "totalsub1", "dialog_detail_info_cycle1_table", "unit_temp"));
        // The totalsub1 rows reuse the code pairs of the first cycleTemp row of each tab. For
        // example, 30101/30102 appears here for cycle1 and again for TAB1 loading water output,
        // and the same holds for 30201, 30301 and 30401. Changing a code in one place leaves the
        // other as it was.
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30201", "30202", "ALL", "", "totalsub1", "dialog_detail_info_cycle2_table", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30301", "30302", "ALL", "", "totalsub1", "dialog_detail_info_cycle3_table", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30401", "30402", "ALL", "", "totalsub1", "dialog_detail_info_cycle4_table", "unit_temp"));

        // total sub2 list item
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10004", "10003", "ALL", "", "totalsub2", "dialog_detail_info_pump_output", "unit_onoff"));
        // In the first three rows of this group, regNum1 is the larger code and regNum2 the
        // smaller, for example 10004 then 10003. In the last row they are the other way round
        // (30015 then 30016). setJSONObjectInfoItem stores them exactly as given, so which code is
        // first depends only on the argument order on these lines.
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10006", "10005", "ALL", "", "totalsub2", "dialog_detail_info_pump_interlock", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10002", "10001", "ALL", "", "totalsub2", "dialog_detail_info_flow_switch", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30015", "30016", "ALL", "", "totalsub2", "dialog_detail_info_pump_changing_flow_amount", "dialog_percent"));

        // cycle info tab list item
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30113", "30114", "TAB1", "cycleInfo", "totalsub", "dialog_detail_info_inverter_compressor_unit", "unit_hz"));
        // Each measurement appears as four consecutive rows, one for each of TAB1 to TAB4, so
        // adding a measurement needs four rows to keep every tab's cycleInfo count equal. For the
        // 30xxx codes the third digit equals the tab number (30113, 30213, 30313, 30413). The
        // 10xxx codes do not follow that rule (10107, 10211, 10315, 10419), so they must be copied
        // as listed rather than derived.
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30213", "30214", "TAB2", "cycleInfo", "totalsub", "dialog_detail_info_inverter_compressor_unit", "unit_hz"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30313", "30314", "TAB3", "cycleInfo", "totalsub", "dialog_detail_info_inverter_compressor_unit", "unit_hz"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30413", "30414", "TAB4", "cycleInfo", "totalsub", "dialog_detail_info_inverter_compressor_unit", "unit_hz"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30121", "30122", "TAB1", "cycleInfo", "totalsub", "dialog_detail_info_eev_status", "unit_pls"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30221", "30222", "TAB2", "cycleInfo", "totalsub", "dialog_detail_info_eev_status", "unit_pls"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30321", "30322", "TAB3", "cycleInfo", "totalsub", "dialog_detail_info_eev_status", "unit_pls"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30421", "30422", "TAB4", "cycleInfo", "totalsub", "dialog_detail_info_eev_status", "unit_pls"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30143", "30144", "TAB1", "cycleInfo", "totalsub", "dialog_detail_info_sc_eev_status", "unit_pls"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30243", "30244", "TAB2", "cycleInfo", "totalsub", "dialog_detail_info_sc_eev_status", "unit_pls"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30343", "30344", "TAB3", "cycleInfo", "totalsub", "dialog_detail_info_sc_eev_status", "unit_pls"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30443", "30444", "TAB4", "cycleInfo", "totalsub", "dialog_detail_info_sc_eev_status", "unit_pls"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30123", "30124", "TAB1", "cycleInfo", "totalsub", "dialog_detail_info_vi_eev_status", "unit_pls"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30223", "30224", "TAB2", "cycleInfo", "totalsub", "dialog_detail_info_vi_eev_status", "unit_pls"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30323", "30324", "TAB3", "cycleInfo", "totalsub", "dialog_detail_info_vi_eev_status", "unit_pls"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30423", "30424", "TAB4", "cycleInfo", "totalsub", "dialog_detail_info_vi_eev_status", "unit_pls"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10107", "10108", "TAB1", "cycleInfo", "totalsub", "dialog_detail_info_hot_gas_valve", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10211", "10212", "TAB2", "cycleInfo", "totalsub", "dialog_detail_info_hot_gas_valve", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10315", "10316", "TAB3", "cycleInfo", "totalsub", "dialog_detail_info_hot_gas_valve", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10419", "10420", "TAB4", "cycleInfo", "totalsub", "dialog_detail_info_hot_gas_valve", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10111", "10112", "TAB1", "cycleInfo", "totalsub", "dialog_detail_info_flow_amount_shortage", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10215", "10216", "TAB2", "cycleInfo", "totalsub", "dialog_detail_info_flow_amount_shortage", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10319", "10320", "TAB3", "cycleInfo", "totalsub", "dialog_detail_info_flow_amount_shortage", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10423", "10424", "TAB4", "cycleInfo", "totalsub", "dialog_detail_info_flow_amount_shortage", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30115", "30116", "TAB1", "cycleInfo", "totalsub", "dialog_detail_info_high_pressure_unit", "unit_pressure"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30215", "30216", "TAB2", "cycleInfo", "totalsub", "dialog_detail_info_high_pressure_unit", "unit_pressure"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30315", "30316", "TAB3", "cycleInfo", "totalsub", "dialog_detail_info_high_pressure_unit", "unit_pressure"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30415", "30416", "TAB4", "cycleInfo", "totalsub", "dialog_detail_info_high_pressure_unit", "unit_pressure"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30117", "30118", "TAB1", "cycleInfo", "totalsub", "dialog_detail_info_low_pressure_unit", "unit_pressure"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30217", "30218", "TAB2", "cycleInfo", "totalsub", "dialog_detail_info_low_pressure_unit", "unit_pressure"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30317", "30318", "TAB3", "cycleInfo", "totalsub", "dialog_detail_info_low_pressure_unit", "unit_pressure"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30417", "30418", "TAB4", "cycleInfo", "totalsub", "dialog_detail_info_low_pressure_unit", "unit_pressure"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30119", "30120", "TAB1", "cycleInfo", "totalsub", "dialog_detail_info_operation_current_unit", "unit_ampere"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30219", "30220", "TAB2", "cycleInfo", "totalsub", "dialog_detail_info_operation_current_unit", "unit_ampere"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30319", "30320", "TAB3", "cycleInfo", "totalsub", "dialog_detail_info_operation_current_unit", "unit_ampere"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30419", "30420", "TAB4", "cycleInfo", "totalsub", "dialog_detail_info_operation_current_unit", "unit_ampere"));
        // These four rows pass an empty unitText. Their second code is two above the first (30145
        // and 30147), not one above as in the other cycleInfo pairs.
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30145", "30147", "TAB1", "cycleInfo", "totalsub", "dialog_detail_info_operation_time_unit", ""));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30245", "30247", "TAB2", "cycleInfo", "totalsub", "dialog_detail_info_operation_time_unit", ""));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30345", "30347", "TAB3", "cycleInfo", "totalsub", "dialog_detail_info_operation_time_unit", ""));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30445", "30447", "TAB4", "cycleInfo", "totalsub", "dialog_detail_info_operation_time_unit", ""));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10109", "10110", "TAB1", "cycleInfo", "totalsub", "dialog_detail_info_sump_heater", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10213", "10214", "TAB2", "cycleInfo", "totalsub", "dialog_detail_info_sump_heater", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10317", "10318", "TAB3", "cycleInfo", "totalsub", "dialog_detail_info_sump_heater", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10421", "10422", "TAB4", "cycleInfo", "totalsub", "dialog_detail_info_sump_heater", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10105", "10106", "TAB1", "cycleInfo", "totalsub", "dialog_detail_info_four_way_valve", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10209", "10210", "TAB2", "cycleInfo", "totalsub", "dialog_detail_info_four_way_valve", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10313", "10314", "TAB3", "cycleInfo", "totalsub", "dialog_detail_info_four_way_valve", "unit_onoff"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "10417", "10418", "TAB4", "cycleInfo", "totalsub", "dialog_detail_info_four_way_valve", "unit_onoff"));

        // cycle temp tab list item
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30101", "30102", "TAB1", "cycleTemp", "totalsub", "dialog_detail_info_loading_water_output", "unit_temp"));
        // The cycleTemp group follows the cycleInfo layout: twelve measurements, each as a run of
        // four rows for TAB1 to TAB4. Every row uses unitText "unit_temp" and a pair of
        // consecutive codes such as 30103/30104. A tab's cycleTemp slice is therefore its twelve
        // rows in the order listed here.
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30201", "30202", "TAB2", "cycleTemp", "totalsub", "dialog_detail_info_loading_water_output", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30301", "30302", "TAB3", "cycleTemp", "totalsub", "dialog_detail_info_loading_water_output", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30401", "30402", "TAB4", "cycleTemp", "totalsub", "dialog_detail_info_loading_water_output", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30103", "30104", "TAB1", "cycleTemp", "totalsub", "dialog_detail_info_loading_water_input", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30203", "30204", "TAB2", "cycleTemp", "totalsub", "dialog_detail_info_loading_water_input", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30303", "30304", "TAB3", "cycleTemp", "totalsub", "dialog_detail_info_loading_water_input", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30403", "30404", "TAB4", "cycleTemp", "totalsub", "dialog_detail_info_loading_water_input", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30105", "30106", "TAB1", "cycleTemp", "totalsub", "dialog_detail_info_reservoir_water_output", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30205", "30206", "TAB2", "cycleTemp", "totalsub", "dialog_detail_info_reservoir_water_output", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30305", "30306", "TAB3", "cycleTemp", "totalsub", "dialog_detail_info_reservoir_water_output", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30405", "30406", "TAB4", "cycleTemp", "totalsub", "dialog_detail_info_reservoir_water_output", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30107", "30108", "TAB1", "cycleTemp", "totalsub", "dialog_detail_info_reservoir_water_input", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30207", "30208", "TAB2", "cycleTemp", "totalsub", "dialog_detail_info_reservoir_water_input", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30307", "30308", "TAB3", "cycleTemp", "totalsub", "dialog_detail_info_reservoir_water_input", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30407", "30408", "TAB4", "cycleTemp", "totalsub", "dialog_detail_info_reservoir_water_input", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30125", "30126", "TAB1", "cycleTemp", "totalsub", "dialog_detail_info_compressor_exhaust", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30225", "30226", "TAB2", "cycleTemp", "totalsub", "dialog_detail_info_compressor_exhaust", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30325", "30326", "TAB3", "cycleTemp", "totalsub", "dialog_detail_info_compressor_exhaust", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30425", "30426", "TAB4", "cycleTemp", "totalsub", "dialog_detail_info_compressor_exhaust", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30127", "30128", "TAB1", "cycleTemp", "totalsub", "dialog_detail_info_compressor_absorb", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30227", "30228", "TAB2", "cycleTemp", "totalsub", "dialog_detail_info_compressor_absorb", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30327", "30328", "TAB3", "cycleTemp", "totalsub", "dialog_detail_info_compressor_absorb", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30427", "30428", "TAB4", "cycleTemp", "totalsub", "dialog_detail_info_compressor_absorb", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30109", "30110", "TAB1", "cycleTemp", "totalsub", "dialog_detail_info_condense_saturation", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30209", "30210", "TAB2", "cycleTemp", "totalsub", "dialog_detail_info_condense_saturation", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30309", "30310", "TAB3", "cycleTemp", "totalsub", "dialog_detail_info_condense_saturation", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30409", "30410", "TAB4", "cycleTemp", "totalsub", "dialog_detail_info_condense_saturation", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30111", "30112", "TAB1", "cycleTemp", "totalsub", "dialog_detail_info_evaporate_saturation", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30211", "30212", "TAB2", "cycleTemp", "totalsub", "dialog_detail_info_evaporate_saturation", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30311", "30312", "TAB3", "cycleTemp", "totalsub", "dialog_detail_info_evaporate_saturation", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30411", "30412", "TAB4", "cycleTemp", "totalsub", "dialog_detail_info_evaporate_saturation", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30129", "30130", "TAB1", "cycleTemp", "totalsub", "dialog_detail_info_upper_heat_switchboard", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30229", "30230", "TAB2", "cycleTemp", "totalsub", "dialog_detail_info_upper_heat_switchboard", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30329", "30330", "TAB3", "cycleTemp", "totalsub", "dialog_detail_info_upper_heat_switchboard", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30429", "30430", "TAB4", "cycleTemp", "totalsub", "dialog_detail_info_upper_heat_switchboard", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30131", "30132", "TAB1", "cycleTemp", "totalsub", "dialog_detail_info_lower_heat_switchboard", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30231", "30232", "TAB2", "cycleTemp", "totalsub", "dialog_detail_info_lower_heat_switchboard", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30331", "30332", "TAB3", "cycleTemp", "totalsub", "dialog_detail_info_lower_heat_switchboard", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30431", "30432", "TAB4", "cycleTemp", "totalsub", "dialog_detail_info_lower_heat_switchboard", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30133", "30134", "TAB1", "cycleTemp", "totalsub", "dialog_detail_info_over_chiller_exit", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30233", "30234", "TAB2", "cycleTemp", "totalsub", "dialog_detail_info_over_chiller_exit", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30333", "30334", "TAB3", "cycleTemp", "totalsub", "dialog_detail_info_over_chiller_exit", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30433", "30434", "TAB4", "cycleTemp", "totalsub", "dialog_detail_info_over_chiller_exit", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30135", "30136", "TAB1", "cycleTemp", "totalsub", "dialog_detail_info_over_chiller_entrance", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30235", "30236", "TAB2", "cycleTemp", "totalsub", "dialog_detail_info_over_chiller_entrance", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30335", "30336", "TAB3", "cycleTemp", "totalsub", "dialog_detail_info_over_chiller_entrance", "unit_temp"));
        jsonTotalArray.put(setJSONObjectInfoItem("M_WTR", "30435", "30436", "TAB4", "cycleTemp", "totalsub", "dialog_detail_info_over_chiller_entrance", "unit_temp"));

        // Returns the same mutable array object now held in jsonTotalArray. A caller that edits
        // the result also changes what later getJSONObjectInfoItem calls scan.
        return jsonTotalArray;
    }

    /**
     * Packs one row into a JSONObject under eight fixed keys, with every value stored as a string
     * and empty strings kept as they are. getJSONObjectInfoItem reads "tabType", "tabTypeSub" and
     * "listType" back by name. Renaming one of those keys here alone would stop rows from
     * matching.
     */
    public JSONObject setJSONObjectInfoItem(String type, String regNum1, String regNum2, String tabType, String tabTypeSub, String listType, String menuText, String unitText) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type", type);
            jsonObject.put("regNum1", regNum1);
            jsonObject.put("regNum2", regNum2);
            jsonObject.put("tabType", tabType);
            jsonObject.put("tabTypeSub", tabTypeSub);
            jsonObject.put("listType", listType);
            jsonObject.put("menuText", menuText);
            jsonObject.put("unitText", unitText);
        } catch (JSONException e) {
            // A JSONException skips the remaining puts and only writes a log line. The partly
            // filled object is still returned and is appended to the table as a row with fewer
            // than eight keys.
            Log.e(TAG, "setJSONObjectInfoItem catch JSONException e = "+e);
        }
        return jsonObject;
    }

    /**
     * This returns the rows of one tab and sub tab, in table order. Each tab TAB1 to TAB4 has
     * twelve cycleInfo rows and twelve cycleTemp rows. A pair that matches nothing yields an empty
     * array and a count of zero.
     */
    public JSONArray getJSONObjectInfoItem(String tabType, String tabTypeSub) {
        // A new output array is made on each call, so results from earlier calls are not changed
        // by this one.
        JSONArray jsonArray = new JSONArray();
        mSubMenuCnt = 0x00;
        JSONObject jsonObject;

        // The scan always walks every row in jsonTotalArray and keeps matches in table order. For
        // ("TAB2", "cycleTemp") it keeps the 12 rows from loading water output (30201/30202) down
        // to over chiller entrance (30235/30236).
        for(int i=0; i<jsonTotalArray.length(); i++) {
            jsonObject = JsonUtils.getObject(jsonTotalArray, i);

            String jsonTabType = JsonUtils.getString(jsonObject, "tabType");
            String jsonTabTypeSub = JsonUtils.getString(jsonObject, "tabTypeSub");
            String jsonListType = JsonUtils.getString(jsonObject, "listType");

            // Both tests ignore case, so "tab1" with "CYCLEINFO" selects the same rows as "TAB1"
            // with "cycleInfo". A null tabType throws NullPointerException here. Because of the
            // short-circuit, a null tabTypeSub throws only once tabType matches, so "ALL" rows
            // need the empty string as the second argument.
            if(tabType.equalsIgnoreCase(jsonTabType) && tabTypeSub.equalsIgnoreCase(jsonTabTypeSub)) {
                jsonArray.put(jsonObject);

                // Only rows whose listType is exactly "totalsub", ignoring case, add to the count.
                // The "totalsub1", "totalsub2" and "unitList" rows are returned but not counted.
                // The count covers this call only, so asking twice for ("TAB1", "cycleInfo") gives
                // 12 both times.
                if(jsonListType.equalsIgnoreCase("totalsub")) mSubMenuCnt++;
            }
        }

        return jsonArray;
    }

    /**
     * The value is the count from the most recent getJSONObjectInfoItem call on any instance.
     */
    public int getSubMenuCnt() {
        // Only "totalsub" rows are counted. After a query for one of TAB1 to TAB4 it equals the
        // number of rows returned, which is 12. After ("ALL", "") it is 0 even though 12 rows come
        // back.
        return mSubMenuCnt;
    }

}
