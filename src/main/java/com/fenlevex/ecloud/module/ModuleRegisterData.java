package com.fenlevex.ecloud.module;

/**
 * One registration made through product registration: stie_code_search holds the registered
 * site as JSON text (site_name, site_addr, comm_period, site_code, odu_name, odu, idu_unit, idu,
 * last_edit_date, compare_date), the form in which ModuleRegisterDataMgr keeps it.
 */
public class ModuleRegisterData {
	public String stie_code_search = null;
}
