/*
 * Shows a dialog that collects the password for a wireless access point whose SSID comes from the
 * current-settings data, and returns the result as JSON. onCreate checks the launch data through
 * base-class helpers, binds the views and listeners, then fills the SSID, password and stored
 * security value. A text watcher keeps the OK button enabled only while the password has at least
 * eight characters. OK validates the fields and sends a request with DHCP fixed to "1" to the base
 * class's result(); Cancel and the Back key call backActivity().
 */
package com.fenlevex.ecloud.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudDialogTitleModuleApWirelessConnectActivity extends CloudDialogBaseActivity {
	
	/** 로그 필터 태그 */
	private static final String TAG = "CloudDialogTitleModuleApWirelessConnectActivity";
	
	/** 타이틀 */
	private TextView mTitle_txt = null;
	
	/** 무선 설정 - SSID TextView */
	private TextView mSsid_txt = null;
	
	/** 무선 설정 - SSID EditText */
	private EditText mSsid_edittext = null;
	
	/** 무선 설정 - PassWD TextView */
	private TextView mPasswd_txt = null;
	
	/** 무선 설정 - PassWD EditText */
	private EditText mPasswd_edittext = null;
	
	/** 취소 버튼 */
	private Button mCancel_btn = null;
	
	/** 확인 버튼 */
	private Button mOk_btn = null;
	
	/** Passwd 설정 레이아웃 */
	private LinearLayout mPasswd_layout = null;

	/** 요청 데이터 참조 변수 */
	private JSONObject mDataObject = null;
	
	/** 기기 설정 갱신을 위한 security 값을 임시 보관*/
    private String mSecurity = "";
	
	/**
	 * onCreate
	 * @method 액티비티 최초 호출
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_dialog_title_module_ap_wireless_connect_activity);
		// The base-class checks read the launch intent and the current data, and a false result
		// from either of the first two asks the activity to finish.
		boolean getIntent = getIntent(getIntent());
		Log.w(TAG, TAG+" onCreate boolean getIntent = "+getIntent);
		if(getIntent == false) {
			finish();
		}
		boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG+" onCreate boolean getCurrentDataFromIntentSetting = "+getCurrentDataFromIntentSetting);
		if(getCurrentDataFromIntentSetting == false) {
			finish();
		}
		boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
		Log.i(TAG, TAG+" onCreate boolean getCurrentDataFromIntent = "+getCurrentDataFromIntent);
		init();
		setFontInit();
		// setData must follow init, because it writes to the views and the OK button that init
		// looks up.
		setData();
	}
	
	private void init() {
		mTitle_txt = (TextView)findViewById(R.id.module_ap_wireless_connect_dialog_title_txt);
		mSsid_txt = (TextView)findViewById(R.id.module_ap_wireless_connect_dialog_ssid_txt);
		mSsid_edittext = (EditText)findViewById(R.id.module_ap_wireless_connect_dialog_ssid_edittext);
		mPasswd_txt = (TextView)findViewById(R.id.module_ap_wireless_connect_dialog_passwd_txt);
		mPasswd_edittext = (EditText)findViewById(R.id.module_ap_wireless_connect_dialog_passwd_edittext);
		mCancel_btn = (Button)findViewById(R.id.module_ap_wireless_connect_dialog_cancel_btn);
		mOk_btn = (Button)findViewById(R.id.module_ap_wireless_connect_dialog_ok_btn);
		mPasswd_layout = (LinearLayout)findViewById(R.id.module_ap_wireless_connect_dialog_passwd_layout);
		
		// Re-checks the password length after every edit, including the setText done in setData.
		mPasswd_edittext.addTextChangedListener(OnPassWdTextWatcherListener);
		
		mCancel_btn.setOnClickListener(mOnClickListener);
		mOk_btn.setOnClickListener(mOnClickListener);
		
		// The SSID can be neither edited nor focused, so it is only ever the value loaded from the
		// current data.
		mSsid_edittext.setEnabled(false);
		mSsid_edittext.setFocusable(false);
	}
	
	private void setFontInit() {
		ViewUtils.setFont(this, mTitle_txt, true);
		ViewUtils.setFont(this, mSsid_txt, false);
		ViewUtils.setFont(this, mSsid_edittext, false);
		ViewUtils.setFont(this, mPasswd_txt, false);
		ViewUtils.setFont(this, mPasswd_edittext, false);
		ViewUtils.setFont(this, mCancel_btn, false);
		ViewUtils.setFont(this, mOk_btn, false);
	}
	
	private void setData() {
		// With null or empty data nothing is filled, mSecurity stays "", and the OK button keeps
		// whatever state the layout gives it.
		if(mCurrentJsonData != null && mCurrentJsonData.length() > 0){
			String ssid = JsonUtils.getString(mCurrentJsonData, "ssid");
			String passwd =  JsonUtils.getString(mCurrentJsonData, "passwd");
			// The security value is not shown on screen; it is stored here so setRequest can send
			// it back unchanged.
			mSecurity = JsonUtils.getString(mCurrentJsonData, "security");

			mSsid_edittext.setText(ssid);
			if(passwd != null && passwd.length() > 0){
				mPasswd_edittext.setText(passwd);
			}
			// The rule is length ≥ 8 on the raw text, so "abc" (3) disables OK and "12345678" (8)
			// enables it.
			if(mPasswd_edittext.getText().toString().length() >= 8){
				setDialogOkButtonEnabled(true);
			}else {
				setDialogOkButtonEnabled(false);
			}
		}
	}
	
	private void onClickResult(View pView) {
		if(pView != null) {
			Log.w(TAG, TAG+" onClickResult View pView = "+pView);
			switch(pView.getId()) {
				case R.id.module_ap_wireless_connect_dialog_cancel_btn:
					backActivity();
					break;
					
				case R.id.module_ap_wireless_connect_dialog_ok_btn:
					setRequest();
					break;
			}
		}
	}
	
	/**
	 * Checks the SSID first and then the password, showing the first failing field's toast and
	 * stopping. Eight spaces pass the length rule that enables OK but fail the trimmed check here,
	 * so the password toast appears.
	 */
	private void setRequest() {
		String str_ssid = mSsid_edittext.getText().toString();
		String str_password = mPasswd_edittext.getText().toString();
		// The "ap" value is read as a string from the current data and passed through as is.
		String str_ap = JsonUtils.getString(mCurrentJsonData, "ap");

		if(str_ssid != null && str_ssid.trim().length() > 0) {
			if(str_password != null && str_password.trim().length() > 0) {
				mDataObject = new JSONObject();
				isJsonPut("KEY_MODULE_DIALOG_TYPE", "Wireless");
				isJsonPut("KEY_MODULE_NET_FUNCTION_PROTOCOL", 50);
				isJsonPut("KEY_MODULE_SAVEAP_IS_WIRELESS", true);
				isJsonPut("dhcp", "1");
				isJsonPut("ssid", str_ssid);
				isJsonPut("passwd", str_password);
				isJsonPut("security", mSecurity);
				isJsonPut("ap", str_ap);
				result(mDataObject, null);
			}else {
				showToastInputError(getString(R.string.module_toast_passwd_message));
				return;
			}
		}else {
			showToastInputError(getString(R.string.module_toast_ssid_message));
			return;
		}
	}
	
	private void showToastInputError(String message) {
		CloudCustomToast.showToast(this, message);
	}
	
	private boolean isJsonPut(String pKey, Object pObject) {
		boolean result = true;
		try {
			mDataObject.put(pKey, pObject);
		} catch (JSONException e) {
			result = false;
			Log.e(TAG, TAG+" isJsonPut catch JSONException e = "+e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			backActivity();
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Keeps the OK button's text colour in step with its enabled state: white when it is enabled
	 * and grey when it is not.
	 */
	private void setDialogOkButtonEnabled(boolean onEnabled){
		if(onEnabled){
			mOk_btn.setTextColor(getResources().getColor(R.color._ffffff));
		}else {
			mOk_btn.setTextColor(getResources().getColor(R.color._585858));
		}
		mOk_btn.setEnabled(onEnabled);
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onClickResult(v);
		}
	};
	
	private TextWatcher OnPassWdTextWatcherListener = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		// Only afterTextChanged acts; it applies the same eight-character rule as setData on every
		// change.
		@Override
		public void afterTextChanged(Editable s) {
			if(mPasswd_edittext.getText().toString().length() >= 8){
				setDialogOkButtonEnabled(true);
			}else {
				setDialogOkButtonEnabled(false);
			}
		}
	};

}
