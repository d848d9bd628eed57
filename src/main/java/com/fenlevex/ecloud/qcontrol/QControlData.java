/*
 * Holds one saved quick-control entry: its name, a JSON list of device names, group counts and
 * control type as strings, and one snapshot of device settings. Lists of these are written to and
 * read from files through Java serialization. String fields default to empty, numbers to 0 and
 * SC_ITEMS to null.
 */
package com.fenlevex.ecloud.qcontrol;

import com.fenlevex.ecloud.sitecondition.CloudSCControlItem;

import java.io.Serializable;
import java.util.ArrayList;

public class QControlData implements Serializable {

	/**
	 * Machine type codes, compared against nItemType and, as decimal text, against
	 * str_control_type.
	 */
	public static final int MACHINE_TYPE_INNER = 1; // 내부기기
	public static final int MACHINE_TYPE_VENT = 2; // 일반환기기
	public static final int MACHINE_TYPE_DXVENT = 3; // DX환기기
	public static final int MACHINE_TYPE_AWHP = 4; // 수냉식
	public static final int MACHINE_TYPE_AHU = 5; // AHU

	/**
	 * Serialized along with the entry, so its elements must be serializable for the file write to
	 * succeed.
	 */
	public ArrayList<CloudSCControlItem> SC_ITEMS = null;
	public String str_ctr_data = "";

	public String str_qcontrol_name = "";
	/**
	 * JSON array holding one object per device name; EditAdapter shows its length as a count.
	 */
	public String str_device_name_list = "";

	public String str_group_idu_count = "";
	public String str_group_vent_count = "";
	public String str_group_awhp_count = "";
	public String str_group_ahu_count = "";
	/**
	 * Decimal text of a machine type code; "4" makes EditAdapter count the names as groups rather
	 * than devices.
	 */
	public String str_control_type = "";

	// 실내기 덕트기
	public int nItemType = 0;
	public String str_machine_id_value = "";
	public int nItemAllCount = 0;
	// end

	// 수냉식
	public String str_drive_on = "";
	public String str_mode = "";
	public String str_lock = "";
	public String str_air_blast = "";
	public String str_auto_wind_direction = "";
	public String str_set_temp = "";
	public String str_max_limit_temp = "";
	public String str_min_limit_temp = "";
	public String str_TempLock = "";
	public String str_ModeLock = "";
	public String str_AirBlastLock = "";
	// end

	// 환기
	public String str_Humidification = "";
	public String str_filter = "";
	public String str_plasma = "";
	// end

	// dx
	public String str_Heater = "";
	public String str_function = "";
	// end

	// suc3
	public String str_aircone = "";
	// end

	// 수냉식 온수기
	public String str_drive_hot_water_on = "";
	public String str_awhp_set_temp = "";
	public String str_set_hot_water_temp = "";
	public String str_indoor_temp = "";
	// end

	// AHU
	public String str_affect = "";
	// end

    // Groups
    public String str_id_group = "";
    public String str_group_name = "";
    public String str_device_name = "";
	public int nTotalType = 0;
}
