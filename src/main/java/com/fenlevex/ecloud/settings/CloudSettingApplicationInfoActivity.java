package com.fenlevex.ecloud.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;

/**
 * Settings > application information: the application's name and the version it was installed
 * with.
 */
public class CloudSettingApplicationInfoActivity extends CloudBaseActivity
{
	private static final String TAG = "CloudSettingApplicationInfoActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_activity_setting_application_info);

		setTitleName(getResources().getString(R.string.setting_menu_application_info));
		setTitleButton(1, 0);

		TextView mAppName = (TextView)findViewById(R.id.TextView_App_Name);
		mAppName.setText(R.string.app_name);

		TextView mVersion = (TextView)findViewById(R.id.TextView_Version);
		mVersion.setText(getVersionName());
	}

	/**
	 * The versionName of this package, or an empty string when the package manager cannot tell.
	 */
	private String getVersionName() {
		try {
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			return (versionName == null) ? "" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "CloudSettingApplicationInfoActivity version not found: " + e);
			return "";
		}
	}

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}
}
