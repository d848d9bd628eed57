/*
 * Shows the account settings menu, which has a single entry for managing account permissions.
 * onCreate binds that entry with the id MENU_PERMISSION_ACCOUNT and the shared click listener. The
 * listener reads the id back from the view's tag and opens the second-level permission account
 * screen.
 */
package com.fenlevex.ecloud.settings;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.util.ViewUtils;

/**
 * 설정 - 계정 1 Depth Activity
 */
public class CloudSettingAccount1DepthActivity extends CloudBaseActivity {

	private static final int MENU_PERMISSION_ACCOUNT= 1;

	View.OnClickListener mMenuListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				// The tag is cast to Integer and matched against the menu ids given to
				// ViewUtils.bindMenuSet; unknown ids do nothing.
				int type = (Integer) v.getTag();
				Intent secondDepth = null;

				switch (type) {
				case MENU_PERMISSION_ACCOUNT:
					secondDepth = new Intent(CloudSettingAccount1DepthActivity.this, CloudSettingAccount2DepthActivity.class);
					startActivity(secondDepth);
					break;
				default:
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_activity_setting_account_1depth);

		Resources mResources = getResources();
		setTitleName(mResources.getString(R.string.setting_menu_account));
		setTitleButton(1, 0);

		// 계정 권한 관리
		ViewUtils.bindMenuSet(MENU_PERMISSION_ACCOUNT, findViewById(R.id.Layout_Menu_Permission_Account), mResources.getString(R.string.setting_menu_permission_account),
				mMenuListener);

	}

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}
}
