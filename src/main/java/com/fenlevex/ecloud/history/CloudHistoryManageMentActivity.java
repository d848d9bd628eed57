/*
 * Shows the history management menu with a single entry. init binds that entry's layout, the
 * MENU_ERROR_HISTORY value and a shared click listener; the listener reads the view's tag and, for
 * that value, opens the error history screen.
 */
package com.fenlevex.ecloud.history;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.util.ViewUtils;

/**
 * 이력 관리 메뉴 화면
 */

public class CloudHistoryManageMentActivity extends CloudBaseActivity {
	private static final int MENU_ERROR_HISTORY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_history_manage_ment_activity);

		init();
	}

	@Override
	protected int getContentViewId() {
		return R.id.Layout_History_View;
	}

	/**
	 * [setup].
	 * 초기화 설정
	 */
	private final void init() {
		final Resources mResources = getResources();

		// title
		setTitleName(mResources
				.getString(R.string.history_menu_record_managerment));
		setTitleButton(1, 0);

		ViewUtils.bindMenuSet(MENU_ERROR_HISTORY, findViewById(R.id.Layout_Menu_Error_History),
				mResources.getString(R.string.history_menu_error_history),
				mMenuListener);
	}

	/**
	 * [setOnClickListener].
	 *  메뉴 클릭 리스너
	 *@category setOnClickListener 
	 */

	View.OnClickListener mMenuListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v != null) {
				// The tag is unboxed to an int, so every view using this listener needs an Integer
				// tag; any value other than MENU_ERROR_HISTORY does nothing.
				final int mMenuType = (Integer) v.getTag();

				switch (mMenuType) {
				case MENU_ERROR_HISTORY: {
					Intent loginsettingDepth = new Intent(
							CloudHistoryManageMentActivity.this,
							CloudErrorHistoryActivity.class);
					startActivity(loginsettingDepth);
					break;
				}
				}
			}
		}
	};
}
