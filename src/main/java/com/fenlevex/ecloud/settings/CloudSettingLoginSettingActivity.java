/*
 * Lets the user turn auto-login on or off and log out of the server. The auto-login button's
 * selected state mirrors Config "AUTO_LOGIN": it is read in onCreate and written back on each tap.
 * Tapping the login button opens the logout dialog with REQ_LOGOUT_CODE. When onActivityResult
 * gets RESULT_OK for that code, requestLogout runs. requestLogout shows a progress indicator and
 * sends the logout request, and on code "0" it clears the stored login keys and opens
 * CloudLoginActivity.
 */
package com.fenlevex.ecloud.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.home.CloudLoginActivity;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import org.json.JSONObject;

public class CloudSettingLoginSettingActivity extends CloudBaseActivity
{
	private static final String TAG = "CloudSettingLoginSettingActivity";
	
	/**
	 * Request code handed to the logout dialog and matched again in onActivityResult, where only
	 * RESULT_OK for it starts requestLogout.
	 */
	private static final int REQ_LOGOUT_CODE = 10;
	
	/**
	 * Text colors for the pressed and normal look of mButtonLogin, read from resources in onCreate
	 * before the touch listener is attached.
	 */
	int nButtonSelectColor;
	int nButtonNormalColor;

	private Button mButtonLogin = null;
	private Button mButtonAutoLogin = null;
	
	/**
	 * Shared by both buttons and dispatched on view id; any other id does nothing.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) 
			{
			case R.id.Button_Login:
				CloudDialogUtil.showDialogLogout(CloudSettingLoginSettingActivity.this, REQ_LOGOUT_CODE, null);
				break;
			case R.id.ButtonAutoLogin:
				setAutoLoginAction();
				break;
			}
		}
	};
	
	/**
	 * Shows the pressed look on ACTION_DOWN and the normal look on ACTION_UP or ACTION_CANCEL. It
	 * returns false so the click listener still gets the tap.
	 */
	View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				mButtonLogin.setBackgroundResource(R.drawable.btn_facebook_s);
				mButtonLogin.setTextColor(nButtonSelectColor);
				mButtonLogin.requestLayout();				
			}
			else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				mButtonLogin.setBackgroundResource(R.drawable.btn_facebook_n);
				mButtonLogin.setTextColor(nButtonNormalColor);
				mButtonLogin.requestLayout();
			}
			return false;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_activity_setting_login_setting);

		setTitleName(getResources().getString(R.string.setting_menu_login_setting));
		setTitleButton(1, 0);
		
		nButtonSelectColor = getResources().getColor(R.color._ffffff);
		nButtonNormalColor = getResources().getColor(R.color._626262);

		mButtonLogin = (Button)findViewById(R.id.Button_Login);
		mButtonAutoLogin = (Button)findViewById(R.id.ButtonAutoLogin);
		
		
		// Only the exact value "Y" selects the button; null, "N" or any other value leaves it
		// unselected, because "Y".equals(null) is false.
		String strIsAutoLogin = Config.get("AUTO_LOGIN");
		if("Y".equals(strIsAutoLogin))
		{
			mButtonAutoLogin.setSelected(true);
		}

		// mButtonLogin gets both listeners; the touch listener returns false, so this click
		// listener still receives the tap.
		mButtonLogin.setOnClickListener(mOnClickListener);
		mButtonLogin.setOnTouchListener(mTouchListener);
		mButtonAutoLogin.setOnClickListener(mOnClickListener);
	}

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}
	
	/**
	 * Flips the button and stores the opposite of its old state, with a matching toast. Example:
	 * Config holds "Y", so onCreate selects the button; a tap sees bSelected true, stores "N",
	 * deselects the button and shows the uncheck text.
	 */
	private void setAutoLoginAction()
	{
		boolean bSelected = mButtonAutoLogin.isSelected();
		
		String strAutoLogin = "Y";
		String strToast = null;
		Log.w(TAG, "CloudSettingLoginSettingActivity setAutoLoginAction boolean isOldSelected = " + bSelected);
		if(bSelected)
		{
			strAutoLogin = "N";
			strToast = getString(R.string.setting_auto_login_uncheck);
		}
		else
		{
			strAutoLogin = "Y";
			strToast = getString(R.string.setting_auto_login_check);
		}

		// The view is updated before Config is written, so both agree once the method returns.
		mButtonAutoLogin.setSelected(!bSelected);
		
		CloudCustomToast.showToast(CloudSettingLoginSettingActivity.this, strToast);
		Config.set("AUTO_LOGIN", strAutoLogin);
	}

	private void requestLogout()
	{
		// The progress indicator started here is stopped first thing in the callback, so it is
		// cleared on every outcome, including exceptions.
		startProgress(false, 1, getString(R.string.dialog_logout_loading), true);
		
		AsyncTaskJSON request = new AsyncTaskJSON(CloudSettingLoginSettingActivity.this
										, true
										, Requests.getLogout()
										, new Processable<JSONObject>() {
											@Override
											public void process(JSONObject jsonResult) {
												stopProgress();
												try {
													// A null or empty result counts as a network error.
													if(jsonResult != null && jsonResult.length() > 0)
													{
														Log.i(TAG, "CloudSettingLoginSettingActivity responseLogout() " + jsonResult.toString());
														String strResult = JsonUtils.getString(jsonResult, "HTTP_NETWORK_REQUEST_CANCEL");

														// A result whose "HTTP_NETWORK_REQUEST_CANCEL" entry
														// holds that same string is treated as a cancelled
														// request and ends here with no error shown.
														if(!strResult.equals("HTTP_NETWORK_REQUEST_CANCEL"))
														{
															JSONObject jsonBody = JsonUtils.getObject(jsonResult, "body");
															// The code is read along the path body → auth →
															// logout → code; a missing or empty body is reported
															// as a network error.
															if(jsonBody != null && jsonBody.length() > 0)
															{
																Log.d(TAG, "CloudSettingLoginSettingActivity responseLogout JSONObject jsonBody = " + jsonBody);

																JSONObject jsonAuth = JsonUtils.getObject(jsonBody, "auth");
																JSONObject jsonLogout = JsonUtils.getObject(jsonAuth, "logout");

																String strCode = JsonUtils.getString(jsonLogout, "code");

																Log.i(TAG, "CloudSettingLoginSettingActivity responseLogout code = " + strCode);

																if(strCode != null && strCode.length() > 0)
																{
																	// Only code "0" changes any state; another non-empty
																	// code is just logged.
																	if ("0".equals(strCode)) 
																	{
																		/** config 값 설정 */
																		Config.set("USER_ID", "");
																		Config.set("USER_PASSWORD", "");
																		Config.set("x-fenlevex-response-code", "");
																		Config.set("x-fenlevex-response-time", "");
																		Config.set("JSESSIONID", "");
																		// Also resets the auto-login flag, so this screen
																		// shows the toggle unselected if it is opened again.
																		Config.set("AUTO_LOGIN", "N");

																		/** 로그인 화면으로 이동 */
																		Intent loginIntent = new Intent(CloudSettingLoginSettingActivity.this, CloudLoginActivity.class);
																		loginIntent.putExtra("fenlevex_logout_flag", false);
																		// If CloudLoginActivity is already in the task,
																		// FLAG_ACTIVITY_CLEAR_TOP finishes the activities
																		// above it, this one included, and brings it to the
																		// front.
																		loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

																		startActivity(loginIntent);
																	}
																}
															}
															else
															{
																doNetworkError2();
															}
														}
													}
													else
													{
														doNetworkError2();
													}
												}
												catch(Exception ex)
												{
													Log.e(TAG, "Exception e = " + ex.getMessage());
													doNetworkError2();
												}
											}
										});
		request.requestJSON();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results for other request codes are left to the superclass call above.
		switch(requestCode)
		{
		case REQ_LOGOUT_CODE:
			if (resultCode == Activity.RESULT_OK)
			{
				requestLogout();
			}
			break;
		}
	}
}
