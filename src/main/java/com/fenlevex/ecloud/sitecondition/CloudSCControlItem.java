package com.fenlevex.ecloud.sitecondition;

/**
 * One control command for the units of one kind: what the machine-control screens collect, what
 * StringUtils.convertCtrlsToXML writes into the control request and what the quick controls keep.
 * nItemType is the unit kind (1 indoor unit, 2 ventilation, 3 DX ventilation, 4 AWHP, 5 AHU);
 * nItemAllCount is how many units the command covers; the str_ fields are the command's values as
 * the server takes them, null or empty where the command leaves a value alone.
 */
public class CloudSCControlItem implements java.io.Serializable {
	public int nItemType;
	public int nItemAllCount;
	public int nTotalType;
	public String str_AirBlastLock = "";
	public String str_Heater = "";
	public String str_Humidification = "";
	public String str_ModeLock = "";
	public String str_TempLock = "";
	public String str_affect = "";
	public String str_air_blast = "";
	public String str_aircone = "";
	public String str_auto_wind_direction = "";
	public String str_awhp_set_temp = "";
	public String str_device_name = "";
	public String str_drive_hot_water_on = "";
	public String str_drive_on = "";
	public String str_filter = "";
	public String str_function = "";
	public String str_group_name = "";
	public String str_id_group = "";
	public String str_indoor_temp = "";
	public String str_lock = "";
	public String str_machine_id_value = "";
	public String str_max_limit_temp = "";
	public String str_min_limit_temp = "";
	public String str_mode = "";
	public String str_plasma = "";
	public String str_set_hot_water_temp = "";
	public String str_set_temp = "";
	public String str_water_outtemp_flag = "";
}
