/*
 * Shows the rule screen from a static layout. After inflating it, onCreate applies
 * ViewUtils.setFont to three title views, so those ids must exist in cloud_activity_setting_rule
 * before the calls run.
 */
package com.fenlevex.ecloud.settings;

import android.os.Bundle;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.util.ViewUtils;

public class CloudSettingRuleActivity extends CloudBaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_activity_setting_rule);

		setTitleName(getResources().getString(R.string.setting_menu_rule));
		setTitleButton(1, 0);
		
		ViewUtils.setFont(this, findViewById(R.id.Layout_Rule_Title1), true);
		ViewUtils.setFont(this, findViewById(R.id.Layout_Rule_Title2), true);
		ViewUtils.setFont(this, findViewById(R.id.Layout_Rule_Title3), true);
	}
	
	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}
}
