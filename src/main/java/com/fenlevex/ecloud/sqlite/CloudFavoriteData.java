/*
 * Holds one row of site_favorite_list, either a group or a device favorite, with identifiers,
 * display names and device state kept as strings. A freshly built object has no null fields, since
 * each has a default.
 */
package com.fenlevex.ecloud.sqlite;

public class CloudFavoriteData {

	/**
	 * The values stored in list_type and compared by deleteFavoriteGroup's group_type.
	 */
	public static String KEY_DB_GROUP = "group";
	public static String KEY_DB_DEVICE = "device";

	public String idu_count = "";
	public String vent_count = "";
	public String awhp_count = "";
	public String ahu_count = "";
	public String chiller_count = "";

	/**
	 * Set only when read from a cursor; the insert conversion never writes it.
	 */
	public long _id = 0;

	public String userid = "";
	public String id_site = "";
	public String site_nm = "";
	public String id_gw = "";
	public String gw_nm = "";

	public String list_type = ""; //group or device

	public String id_group = "";
	public String group_nm = "";

	public String device_type = "";
	/**
	 * detail_type and the four fields after str_function are neither read nor written by
	 * CloudDBManager, so they do not survive a store and reload.
	 */
	public String detail_type = "";
	public String id_device = "";
	public String device_nm = "";

	public String str_drive_on = ""; //on off flag
	public String str_mode = "";
	public String str_lock = "";
	public String str_air_blast = "";
	public String str_wind_direction = "";
	public String str_set_temp = "";
	public String str_max_limit_temp = "";
	public String str_min_limit_temp = "";

	public String str_TempLock = "";
	public String str_ModeLock = "";
	public String str_AirBlastLock = "";
	public String str_Humidification = "";

	/**
	 * Non-empty defaults, unlike every other string field.
	 */
	public String str_filter = "NONE";
	public String str_plasma = "OFF";
	public String str_Heater = "";


	public String str_function = "";

	public String str_drive_hot_water_on = "";
	public String str_awhp_set_temp = "";
	public String str_set_hot_water_temp = "";
	public String str_indoor_temp = "";

}
