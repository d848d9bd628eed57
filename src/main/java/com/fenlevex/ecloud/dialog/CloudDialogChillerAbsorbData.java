/*
 * Builds a fixed, in-memory catalogue of display rows for an absorption chiller detail dialog and
 * hands them out one tab at a time. The constructor fills a single JSONArray with the rows for the
 * ALL, TAB1, TAB2 and TAB3 tabs, and each row is a flat JSONObject of seven string fields made by
 * setJSONObjectInfoItem. getJSONObjectInfoItem scans that array for one tab and returns the
 * matching rows in insertion order. As a side effect it stores how many of them are totalsub rows,
 * and getSubMenuCnt reports that number. The count is state on the instance, so read it after the
 * filter call it belongs to and before the next one.
 */
package com.fenlevex.ecloud.dialog;

import android.util.Log;

import com.fenlevex.ecloud.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudDialogChillerAbsorbData {

    /** Classname */
    private static final String TAG = CloudDialogChillerAbsorbData.class.getSimpleName();

    /**
     * Holds every row for every tab, in the order they were put. It is built in the constructor,
     * so it is non-null by the time getJSONObjectInfoItem loops over it.
     */
    private JSONArray jsonTotalArray = null;

    /**
     * Each instance keeps its own count.
     */
    private int mSubMenuCnt = 0;

    /**
     * Fills the catalogue at once, so filtering works right after construction. The return value
     * is ignored here because the method also stores the array in jsonTotalArray.
     */
    public CloudDialogChillerAbsorbData() {

        setJSONArrayChillerAbsorb();
    }

    /**
     * Drops any earlier catalogue and rebuilds all 44 rows (16 ALL, 11 TAB1, 8 TAB2, 9 TAB3), then
     * returns the same array it stores. Position carries meaning: in ALL, each totalmain row is
     * followed by the totalsub rows of its group, so a row inserted elsewhere lands in another
     * group. It does not touch mSubMenuCnt.
     */
    public JSONArray setJSONArrayChillerAbsorb() {
        // ALL, TAB1, TAB2, TAB3
        jsonTotalArray = new JSONArray();

        // ALL
        // ALL > evaporator
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30022", "ALL", "unitList", "dialog_detail_info_evaporator_output_water_temp", "", "unit_temp")); // 증발기 출구 온도
        // The same regNum can appear on several rows, and 30022 and 30026 open every tab. Rows are
        // told apart by tabType and listType, not by regNum.
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30026", "ALL", "unitList", "dialog_detail_info_high_temp_generator_temp", "", "unit_temp")); // 고온재생기 온도
        // totalmain rows carry a subText name and an empty unitText, the reverse of the totalsub
        // rows that follow them.
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "10013", "ALL", "totalmain", "dialog_detail_info_evaporator", "dialog_detail_info_flow_amount_small", "")); // 증발기
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30021", "ALL", "totalsub", "dialog_detail_info_input_water_temp", "", "unit_temp")); // 입구 온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30022", "ALL", "totalsub", "dialog_detail_info_output_water_temp", "", "unit_temp")); // 출구 온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30044", "ALL", "totalsub", "dialog_detail_info_evaporator_temp", "", "unit_temp")); // 증발기 온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30009", "ALL", "totalsub", "dialog_detail_info_cold_water_setting_temp", "", "unit_temp")); // 냉수 설정 온도
        // ALL > generator
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "10093", "ALL", "totalmain", "dialog_detail_info_generator", "dialog_detail_info_pressure_small", "")); // 재생기
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30026", "ALL", "totalsub", "dialog_detail_info_high_temp_generator", "", "unit_temp")); // 고온 재생기
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30043", "ALL", "totalsub", "dialog_detail_info_low_temp_generator", "", "unit_temp")); // 저온 재생기
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30010", "ALL", "totalsub", "dialog_detail_info_valve_open_way", "", "dialog_percent")); // 밸브 열림
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30033", "ALL", "totalsub", "dialog_detail_info_inverter_vfc", "", "unit_hz")); // 인버터 VFC
        // ALL > condenser
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "10014", "ALL", "totalmain", "dialog_detail_info_condenser", "dialog_detail_info_flow_amount_small", "")); // 응축기
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30023", "ALL", "totalsub", "dialog_detail_info_input_water_temp", "", "unit_temp")); // 입구 온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30024", "ALL", "totalsub", "dialog_detail_info_output_water_temp", "", "unit_temp")); // 출구 온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30025", "ALL", "totalsub", "dialog_detail_info_condenser_temp", "", "unit_temp")); // 응축기 온도

        // TAB1 > unit items
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30022", "TAB1", "unitList", "dialog_detail_info_evaporator_output_water_temp", "", "unit_temp")); // 증발기 출구온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30026", "TAB1", "unitList", "dialog_detail_info_high_temp_generator_temp", "", "unit_temp")); // 고온재생기 온도
        // TAB1 > ONOFF items
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "10063", "TAB1", "onofflist", "dialog_detail_info_pump_interlock_2", "", "")); // 펌프연동2
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "10061", "TAB1", "onofflist", "dialog_detail_info_flow_amount_contact_point", "", "")); // 유량접점
        // TAB1 > unit items
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30009", "TAB1", "unitList", "dialog_detail_info_output_water_setting_temp", "", "unit_temp")); // 출구 설정온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30021", "TAB1", "unitList", "dialog_detail_info_input_water_temp", "", "unit_temp")); // 입구 온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30022", "TAB1", "unitList", "dialog_detail_info_output_water_temp", "", "unit_temp")); // 출구 온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30044", "TAB1", "unitList", "dialog_detail_info_evaporator_temp", "", "unit_temp")); // 증발기 온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30045", "TAB1", "unitList", "dialog_detail_info_absorber_liquid", "", "unit_temp")); // 흡수기 액온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30027", "TAB1", "unitList", "dialog_detail_info_low_room_pressure", "", "unit_pressure3")); // 저온실 압력
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30029", "TAB1", "unitList", "dialog_detail_info_flow_amount", "", "unit_flow_amount")); // 유량

        // TAB2 > unit items
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30022", "TAB2", "unitList", "dialog_detail_info_evaporator_output_water_temp", "", "unit_temp")); // 증발기 출구온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30026", "TAB2", "unitList", "dialog_detail_info_high_temp_generator_temp", "", "unit_temp")); // 고온재생기 온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30010", "TAB2", "unitList", "dialog_detail_info_valve_open_way", "", "dialog_percent")); // 밸브 열림
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30033", "TAB2", "unitList", "dialog_detail_info_inverter", "", "unit_hz")); // 인버터
        // TAB2 > ONOFF items
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "10093", "TAB2", "onofflist", "dialog_detail_info_pressure_high", "", "")); // 고압
        // TAB2 > unit items
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30026", "TAB2", "unitList", "dialog_detail_info_high_temp_generator", "", "unit_temp")); // 고온 재생기
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30046", "TAB2", "unitList", "dialog_detail_info_exhaust_gas", "", "unit_temp")); // 배기가스
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30043", "TAB2", "unitList", "dialog_detail_info_low_temp_generator", "", "unit_temp")); // 저온 재생기

        // TAB3 > unit items
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30022", "TAB3", "unitList", "dialog_detail_info_evaporator_output_water_temp", "", "unit_temp")); // 증발기 출구온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30026", "TAB3", "unitList", "dialog_detail_info_high_temp_generator_temp", "", "unit_temp")); // 고온재생기 온도
        // TAB3 > ONOFF items
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "10064", "TAB3", "onofflist", "dialog_detail_info_pump_interlock_2", "", "")); // 펌프연동2
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "10062", "TAB3", "onofflist", "dialog_detail_info_flow_amount_contact_point", "", "")); // 유량접점
        // TAB3 > unit items
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "40017", "TAB3", "unitList", "dialog_detail_info_output_water_setting_temp", "", "unit_temp")); // 출구 설정온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30023", "TAB3", "unitList", "dialog_detail_info_input_water_temp", "", "unit_temp")); // 입구 온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30024", "TAB3", "unitList", "dialog_detail_info_output_water_temp", "", "unit_temp")); // 출구 온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30025", "TAB3", "unitList", "dialog_detail_info_condenser_temp", "", "unit_temp")); // 응축기 온도
        jsonTotalArray.put(setJSONObjectInfoItem("ABSORB", "30030", "TAB3", "unitList", "dialog_detail_info_flow_amount", "", "unit_flow_amount")); // 유량

        return jsonTotalArray;
    }

    /**
     * Stores the seven arguments as string fields under fixed keys. menuText, subText and unitText
     * hold names such as "unit_temp" as plain strings, not resolved text. A null argument leaves
     * its key out, because org.json's put with a null value removes that mapping.
     */
    public JSONObject setJSONObjectInfoItem(String type, String regNum, String tabType, String listType, String menuText, String subText, String unitText) {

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
            // With literal keys and string values the puts are not expected to throw. If one does,
            // the object built so far is still returned.
            Log.e(TAG, "setJSONObjectInfoItem catch JSONException e = " + e);
        }

        return jsonObject;
    }

    /**
     * tabType is compared case-insensitively and must not be null. Only totalsub rows of the
     * matching tab are counted in mSubMenuCnt: "ALL" sets it to 11, and TAB1 to TAB3 set it to 0.
     */
    public JSONArray getJSONObjectInfoItem(String tabType) {

        JSONArray jsonArray = new JSONArray();
        // The count is reset before the scan so it reflects only this call. An unknown tab such as
        // "TAB4" returns an empty array and leaves the count at 0.
        mSubMenuCnt = 0;

        for (int ii = 0; ii < jsonTotalArray.length(); ii++) {
            JSONObject jsonObject = JsonUtils.getObject(jsonTotalArray, ii);
            String jsonTabType = JsonUtils.getString(jsonObject, "tabType");
            String jsonListType = JsonUtils.getString(jsonObject, "listType");
            // Matching rows keep their catalogue order. For "ALL" the 16 rows come back as 2
            // unitList rows, then the evaporator main row with 4 subs, the generator main row with
            // 4 subs, and the condenser main row with 3 subs.
            if (tabType.equalsIgnoreCase(jsonTabType)) {
                jsonArray.put(jsonObject);
                // listType only decides what is counted, not what is returned. totalmain, unitList
                // and onofflist rows are still added but not counted, so ALL gives 4 + 4 + 3 = 11.
                if (jsonListType.equalsIgnoreCase("totalsub")) {
                    mSubMenuCnt++;
                }
            }
        }

        return jsonArray;
    }

    /**
     * Returns the count for the last tab requested on this instance.
     */
    public int getSubMenuCnt() {
        // Before any getJSONObjectInfoItem call this is 0, since the field starts at 0 and
        // construction never changes it.
        return mSubMenuCnt;
    }
}
