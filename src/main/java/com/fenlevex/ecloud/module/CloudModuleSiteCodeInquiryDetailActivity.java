package com.fenlevex.ecloud.module;

import android.os.Bundle;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one saved site-code entry, handed over by CloudModuleSiteCodeInquiryActivity as JSON text
 * in the extra "module_site_code_search": site name, address and code, the outdoor unit, the
 * number of indoor units and the date of the last edit.
 */
public class CloudModuleSiteCodeInquiryDetailActivity extends CloudBaseActivity {
	private static final String TAG = "CloudModuleSiteCodeInquiryDetailActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_module_site_code_inquiry_detail_activity);

		setTitleName(getResources().getString(R.string.module_site_code_search));
		setTitleButton(1, 0);

		setDetailData(getIntent().getStringExtra("module_site_code_search"));
	}

	private void setDetailData(String entry) {
		if (entry == null)
			return;
		try {
			JSONObject json = new JSONObject(entry);

			setText(R.id.module_site_code_inquiry_detail_site_name_txt, JsonUtils.getString(json, CloudModuleNetCommon.KEY_MODULE_XML_site_name));
			setText(R.id.module_site_code_inquiry_detail_site_addr_txt, JsonUtils.getString(json, CloudModuleNetCommon.KEY_MODULE_XML_site_addr));
			setText(R.id.module_site_code_inquiry_detail_site_code_txt, JsonUtils.getString(json, CloudModuleNetCommon.KEY_MODULE_XML_site_code));
			setText(R.id.module_site_code_inquiry_detail_odu_name_txt, JsonUtils.getString(json, CloudModuleNetCommon.KEY_MODULE_XML_odu_name));
			setText(R.id.module_site_code_inquiry_detail_odu_txt, JsonUtils.getString(json, CloudModuleNetCommon.KEY_MODULE_XML_odu));

			// The idu list is kept as the text of a JSON array, as the registration sent it.
			String idu = JsonUtils.getString(json, CloudModuleNetCommon.KEY_MODULE_XML_idu);
			int iduCount = idu.length() > 0 ? new JSONArray(idu).length() : 0;
			setText(R.id.module_site_code_inquiry_detail_idu_count_txt, Integer.toString(iduCount));

			setText(R.id.module_site_code_inquiry_detail_last_edit_date_txt, JsonUtils.getString(json, CloudModuleNetCommon.KEY_MODULE_XML_last_edit_date));
		} catch (JSONException e) {
			Log.e(TAG, "Exception e = " + e.getMessage());
		}
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	@Override
	protected int getContentViewId() {
		return R.id.Module_Site_Code_Inquiry_Detail_View;
	}
}
