/*
 * Lets the user pick a control temperature step of one degree or half a degree and saves the
 * choice. onCreate reads the base-class intent data, binds views and fonts, then seeds the
 * selection from the stored control_temp_unit_setting value. Taps on either option's button or its
 * surrounding layout update mControlTempUnitSelected and redraw the two buttons' selected states.
 * Only the OK button stores the choice in Config and returns it to the caller through result.
 */
package com.fenlevex.ecloud.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudDialogTitleSettingControlTempUnitSetting2Activity extends CloudDialogBaseActivity {
	private static final String TAG = "CloudDialogTitleSettingControlTempUnitSetting2Activity";
	/**
	 * Current choice: 0 (ONE_TEMP_SELECTED) or 1 (HALF_TEMP_SELECTED); setRequest reads it when OK
	 * is pressed.
	 */
	private int mControlTempUnitSelected = 0;
	private final int ONE_TEMP_SELECTED = 0;
	private final int HALF_TEMP_SELECTED = 1;
	
	private TextView mTitle_txt = null;
	private TextView mOneTemp_txt = null;
	private Button mOneTemp_btn = null;
	private FrameLayout mOneTempButton_layout = null;
	private TextView mHalfTemp_txt = null;
	private Button mHalfTemp_btn = null;
	private FrameLayout mHalfTempButton_layout = null;
	private Button mOk_btn = null;
	private JSONObject mDataObject = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_dialog_title_setting_control_temp_unit_setting_2_activity);
		boolean getIntent = getIntent(getIntent());
		Log.w(TAG, TAG+" onCreate boolean getIntent = "+getIntent);
		if(!getIntent) {
			finish();
		}
		boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG+" onCreate boolean getCurrentDataFromIntentSetting = "+getCurrentDataFromIntentSetting);
		if(!getCurrentDataFromIntentSetting) {
			finish();
		}
		boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
		Log.i(TAG, TAG+" onCreate boolean getCurrentDataFromIntent = "+getCurrentDataFromIntent);
		init();
		setFontInit();
		// Only the exact stored string "temp_unit_0.5" selects half steps; a missing, empty or
		// other value, including "temp_unit_1", falls back to one-degree steps.
		String setting_temp_unit = Config.get("control_temp_unit_setting");
		if(setting_temp_unit == null || setting_temp_unit.length() == 0) {
			mControlTempUnitSelected = 0;
		} else {
			if(setting_temp_unit.equals("temp_unit_0.5")) {
				mControlTempUnitSelected = HALF_TEMP_SELECTED;
			} else {
				mControlTempUnitSelected = 0;
			}
		}
		setControlTempUnitSelected(mControlTempUnitSelected);
	}



	/**
	 * InjectView of XML Resource
	 */
	private void init() {
		mTitle_txt = (TextView) findViewById(R.id.setting_control_temp_unit_setting_title_txt);
		
		mHalfTemp_txt = (TextView) findViewById(R.id.setting_control_temp_unit_setting_05_temp_txt);
		mHalfTemp_btn = (Button) findViewById(R.id.setting_control_temp_unit_setting_05_temp_btn);
		mHalfTempButton_layout = (FrameLayout) findViewById(R.id.setting_ontrol_temp_unit_setting_05_temp_btn_layout);
		
		mOneTemp_txt = (TextView) findViewById(R.id.setting_control_temp_unit_setting_1_temp_txt);
		mOneTemp_btn = (Button) findViewById(R.id.setting_control_temp_unit_setting_1_temp_btn);
		mOneTempButton_layout = (FrameLayout) findViewById(R.id.setting_control_temp_unit_setting_1_temp_btn_layout);
		
		mOk_btn = (Button) findViewById(R.id.setting_control_temp_unit_setting_dialog_ok_btn);
		// Each option's button and its frame layout share one listener, so tapping either area
		// selects that option; OK has its own listener.
		mOneTemp_btn.setOnClickListener(mControlTempUnitOnClickListener);
		mOneTempButton_layout.setOnClickListener(mControlTempUnitOnClickListener);
		mHalfTemp_btn.setOnClickListener(mControlTempUnitOnClickListener);
		mHalfTempButton_layout.setOnClickListener(mControlTempUnitOnClickListener);
		mOk_btn.setOnClickListener(mOnClickListener);
	}


	private void setFontInit() {
		ViewUtils.setFont(this, mTitle_txt, true);
		ViewUtils.setFont(this, mOneTemp_txt, false);
		ViewUtils.setFont(this, mHalfTemp_txt, false);
		ViewUtils.setFont(this, mOk_btn, false);
	}

	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onClickResult(v);
		}
	};
	
	/**
	 * Handle with click of button
	 * @param pView
	 */
	private void onClickResult(View pView) {
		if(pView !=null){
			Log.w(TAG, TAG+" onClickResult View pView = "+pView);
			switch(pView.getId()) {
				case R.id.setting_control_temp_unit_setting_dialog_ok_btn : { setRequest(); } break;
			}
		}
	}
	
	View.OnClickListener mControlTempUnitOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onMonCycleClickResult(v);
		}
	};
	
	
	private void onMonCycleClickResult(View pView) {
		if(pView !=null){
			Log.w(TAG, TAG+" onClickResult View pView = "+pView);
			switch(pView.getId()) {
				// Both ids of an option set the same value, and any other id keeps the current
				// choice before the buttons are redrawn.
				case R.id.setting_ontrol_temp_unit_setting_05_temp_btn_layout :
				case R.id.setting_control_temp_unit_setting_05_temp_btn : { mControlTempUnitSelected = HALF_TEMP_SELECTED; } break;
				case R.id.setting_control_temp_unit_setting_1_temp_btn_layout : 
				case R.id.setting_control_temp_unit_setting_1_temp_btn : { mControlTempUnitSelected = ONE_TEMP_SELECTED; } break;
				
			}
			setControlTempUnitSelected(mControlTempUnitSelected);
		}
	}
	
	private void setControlTempUnitSelected(int isSelected) {
		// Zero marks the one-degree button and any other value marks the half-degree button, so
		// exactly one of the two is selected.
		if(isSelected==0) {
			mOneTemp_btn.setSelected(true);
			mHalfTemp_btn.setSelected(false);
		} else {
			mOneTemp_btn.setSelected(false);
			mHalfTemp_btn.setSelected(true);
		}
	}

	private void setRequest() {
		// Stores "temp_unit_1" or "temp_unit_0.5", the same strings onCreate reads back, then
		// returns the index (0 or 1) under "mon_cycle" as the first argument of result.
		if(mControlTempUnitSelected==0) {
			Config.set("control_temp_unit_setting", "temp_unit_1");
		} else {
			Config.set("control_temp_unit_setting", "temp_unit_0.5");
		}
		mDataObject = new JSONObject();
		isJsonPut("mon_cycle", mControlTempUnitSelected);
		result(mDataObject, null);
		return;
	}
	
	/**
	 * Puts one entry into mDataObject, which setRequest must create first; a JSONException is
	 * logged and reported as false.
	 */
	private boolean isJsonPut(String pKey, Object pObject) {
		boolean result = true;
		try {
			mDataObject.put(pKey, pObject);
		}catch(JSONException e) {
			result = false;
			Log.e(TAG, TAG+" isJsonPut catch JSONException e = "+e);
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Releasing the back key leaves through backActivity rather than setRequest, so Config is
		// not written on this path.
		if(KeyEvent.KEYCODE_BACK == keyCode){
			backActivity();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
