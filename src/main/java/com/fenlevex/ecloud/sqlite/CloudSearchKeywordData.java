/*
 * Holds one row of search_keyword_list; id_group is read back but never written on insert.
 */
package com.fenlevex.ecloud.sqlite;

public class CloudSearchKeywordData {
	public long _id = 0;

	public String userid = "";
	public String id_site = "";
	public String id_gw = "";
	public String id_group = "";
	public String keyword = "";

}
