package com.fenlevex.ecloud.settings;

import android.os.Bundle;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.util.ViewUtils;

/**
 * Settings > user manual, as the end-user menu opens it: the manual's sections are shown from the
 * layout. Each section title gets setFont with true, as on the terms screen.
 */
public class CloudSettingUserManualActivity extends CloudBaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_activity_setting_user_manual);

		setTitleName(getResources().getString(R.string.setting_menu_user_manual));
		setTitleButton(1, 0);

		ViewUtils.setFont(this, findViewById(R.id.Layout_Manual_Title1), true);
		ViewUtils.setFont(this, findViewById(R.id.Layout_Manual_Title2), true);
		ViewUtils.setFont(this, findViewById(R.id.Layout_Manual_Title3), true);
		ViewUtils.setFont(this, findViewById(R.id.Layout_Manual_Title4), true);
	}

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}
}
