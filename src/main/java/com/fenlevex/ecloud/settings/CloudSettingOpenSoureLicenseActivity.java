/*
 * Shows the open source license screen: it inflates a static layout, sets the title and title
 * buttons, and reports Layout_Main_View as the content view id to CloudBaseActivity.
 */
package com.fenlevex.ecloud.settings;

import android.os.Bundle;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;

public class CloudSettingOpenSoureLicenseActivity  extends CloudBaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_activity_setting_open_soure_license);
		
		setTitleName(getResources().getString(R.string.setting_menu_open_soure_license));
		setTitleButton(1, 13);
	}
	
	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}
}
