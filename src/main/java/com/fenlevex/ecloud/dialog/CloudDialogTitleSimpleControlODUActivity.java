/*
 * Shows a dialog where the user turns automatic running on or off, picks a running mode and an
 * air-flow speed for one device, and sends the choice to the control server. onCreate loads the
 * intent data, init binds the views and listeners, and setData preselects buttons from
 * mSettingJsonData. Each click changes a selection and writes it back into mSettingJsonData
 * through isJsonPut. The running mode and air-flow speed are stored as button label text, so
 * mSettingJsonData is the shared state between clicks and the request. The confirm button turns
 * those labels back into protocol codes in getXmlMode and getXmlFan, then posts one
 * CloudSCControlItem through AsyncTaskJSON.
 */
package com.fenlevex.ecloud.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sitecondition.CloudSCControlItem;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Treats mSettingJsonData as the editable copy of the settings, and reads mCurrentJsonData only
 * for its add_function and lock values.
 */
public class CloudDialogTitleSimpleControlODUActivity extends CloudDialogBaseActivity {
	
	private static final String TAG = "CloudDialogTitleSimpleControlODUActivity";
	
	/**
	 * Button state codes for setToggleBtnState; Unselect and Not_Touch fall through to the same
	 * drawable and text color.
	 */
	protected final static int Btn_State_Select = 1;
	protected final static int Btn_State_Unselect = 2;
	protected final static int Btn_State_Not_Touch = 3;
	protected final static int Btn_State_Dim = 4;
	
	/**
	 * Color ints read from resources in init; they stay 0 until init runs, and setToggleBtnState
	 * skips a zero color.
	 */
	protected int nToggleBtnSelectText;
	protected int nToggleBtnDeselectText;
	
	private TextView				mTextViewTitle						= null;
	private TextView				mTextViewRunningTitle				= null;
	
	private TextView				mTextViewTempTitle	= null;
	
	private TextView				mTextViewAirFlowSpeedTitle			= null;
	
	private RelativeLayout			mLayoutDetailEvent					= null;

	private Button mButtonAutoOn = null;
	private Button mButtonAutoOff = null;
	
	private TextView				mTextViewRunningModeTitle			= null;
	
	private Button 					mButtonModeHeater					= null;
	private Button 					mButtonModeAutomatic				= null;
	private Button 					mButtonModeNormal					= null;
	private Button	 				mButtonModeCurrent					= null;
	
	private Button					mButtonSpeedAutomatic				= null;
	private Button					mButtonSpeedSlow					= null;
	private Button					mButtonSpeedNormal					= null;
	private Button					mButtonSpeedFast					= null;
	private Button	 				mButtonSpeedCurrent					= null;
	
	private Button mButtonLeft = null;
	private Button mButtonRight = null;
	/**
	 * add_function value copied from mCurrentJsonData in setData; onClickAirFlowSpeedResult uses
	 * it to decide whether AUTO speed may be chosen.
	 */
	private String isAirFlowSpeedValue = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_dialog_title_simple_control_mini_activity);
		// The base class reads the launching intent; a false result closes the dialog.
		boolean getIntent = getIntent(getIntent());
		Log.w(TAG, TAG + " onCreate boolean getIntent = "+getIntent);
		if (getIntent == false) {
			finish();
		}
		// A false result also closes the dialog.
		boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntentSetting = "+getCurrentDataFromIntentSetting);
		if (getCurrentDataFromIntentSetting == false) {
			finish();
		}

		// This result is only logged and does not decide whether the dialog continues.
		boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntent = "+getCurrentDataFromIntent);
		
		// init must run before setData, because setData selects and styles the buttons that init
		// looks up.
		init();
		setData();
	}

	private final void init() {
		mTextViewTitle = (TextView)findViewById(R.id.TextViewCloudDialogTitle);
		ViewUtils.setFont(this, mTextViewTitle, true);
		
		
		mTextViewRunningTitle = (TextView)findViewById(R.id.TextViewCloudDialogRunningTitle);
		ViewUtils.setFont(this, mTextViewRunningTitle, false);
		
		// The left and right toggle buttons stand for automatic running on and off, and their
		// labels are set here rather than taken from the layout.
		mButtonAutoOn = (Button)findViewById(R.id.Button_Toggle_Left);
		mButtonAutoOff = (Button)findViewById(R.id.Button_Toggle_Right);
		
		mButtonAutoOn.setText(R.string.text_toggle_btn_on);
		mButtonAutoOff.setText(R.string.text_toggle_btn_off);

		ViewUtils.setFont(this, mButtonAutoOn, false);
		ViewUtils.setFont(this, mButtonAutoOff, false);
		
		mTextViewRunningModeTitle = (TextView)findViewById(R.id.TextViewCloudDialogRunningModeTitle);
		ViewUtils.setFont(this, mTextViewRunningModeTitle, false);
		
		mButtonModeHeater = (Button)findViewById(R.id.ButtonRunningModeHeater);
		ViewUtils.setFont(this, mButtonModeHeater, false);
		
		mButtonModeAutomatic = (Button)findViewById(R.id.ButtonRunningModeAutomatic);
		ViewUtils.setFont(this, mButtonModeAutomatic, false);
		
		mButtonModeNormal = (Button)findViewById(R.id.ButtonRunningModeNormal);
		ViewUtils.setFont(this, mButtonModeNormal, false);

		mTextViewTempTitle = (TextView)findViewById(R.id.TextViewCloudDialogTempTitle);
		ViewUtils.setFont(this, mTextViewTempTitle, false);

		mTextViewAirFlowSpeedTitle = (TextView)findViewById(R.id.TextViewCloudDialogAirFlowSpeedTitle);
		ViewUtils.setFont(this, mTextViewAirFlowSpeedTitle, false);
		
		mButtonSpeedAutomatic = (Button)findViewById(R.id.ButtonAirFlowSpeedAutomatic);
		ViewUtils.setFont(this, mButtonSpeedAutomatic, false);

		mButtonSpeedSlow = (Button)findViewById(R.id.ButtonAirFlowSpeedSlow);
		ViewUtils.setFont(this, mButtonSpeedSlow, false);

		mButtonSpeedNormal = (Button)findViewById(R.id.ButtonAirFlowSpeedNormal);
		ViewUtils.setFont(this, mButtonSpeedNormal, false);

		mButtonSpeedFast = (Button)findViewById(R.id.ButtonAirFlowSpeedFast);
		ViewUtils.setFont(this, mButtonSpeedFast, false);

		// -- Detail Event
		mLayoutDetailEvent = (RelativeLayout)findViewById(R.id.LayoutCloudDialogRunningDetailEvent);
		
		// -- Button
		mButtonLeft = (Button)findViewById(R.id.ButtonCloudDialogButtonLeft);
		ViewUtils.setFont(this, mButtonLeft, false);
		mButtonRight = (Button)findViewById(R.id.ButtonCloudDialogButtonRight);
		ViewUtils.setFont(this, mButtonRight, false);
		
		// Selected and deselected text colors used by setToggleBtnState for the two toggle
		// buttons.
		nToggleBtnSelectText = getResources().getColor(R.color.btn_select_text_color);
		nToggleBtnDeselectText = getResources().getColor(R.color.btn_deselect_text_color);

		mButtonAutoOn.setOnClickListener(mOnClickListener);
		mButtonAutoOff.setOnClickListener(mOnClickListener);
		
		mButtonModeHeater.setOnClickListener(mOnClickListener);
		mButtonModeAutomatic.setOnClickListener(mOnClickListener);
		mButtonModeNormal.setOnClickListener(mOnClickListener);
		
		// Speed buttons get their own listener so the AUTO restriction in
		// onClickAirFlowSpeedResult applies to them alone.
		mButtonSpeedAutomatic.setOnClickListener(mAirFlowSpeedOnClickListener);
		mButtonSpeedSlow.setOnClickListener(mAirFlowSpeedOnClickListener);
		mButtonSpeedNormal.setOnClickListener(mAirFlowSpeedOnClickListener);
		mButtonSpeedFast.setOnClickListener(mAirFlowSpeedOnClickListener);
		
		mLayoutDetailEvent.setOnClickListener(mOnClickListener);
		
		mButtonLeft.setOnClickListener(mOnClickListener);
		mButtonRight.setOnClickListener(mOnClickListener);
	}
	
	private final void setData() {
		// A control_mode of 1 hides the automatic running-mode button, and any other value leaves
		// all three mode buttons visible.
		int controlMode = JsonUtils.getInt(mSettingJsonData, "control_mode");
		Log.w(TAG, TAG + " setControlMode int controlMode = "+controlMode );
		setControlMode(controlMode);
		
		String autoRunning;
		autoRunning = JsonUtils.getString(mSettingJsonData, "auto_running");
		Log.w(TAG, TAG + " setControlMode String autoRunning = "+autoRunning);
		// The String overload only updates the toggles and does not write auto_running back, so
		// the stored value stays as loaded.
		setDetailEventSave(autoRunning);
		
		String runningMode;
		runningMode = JsonUtils.getString(mSettingJsonData, "running_mode");
		Log.w(TAG, TAG + " setControlMode String runningMode = "+runningMode);
		setViewMode(runningMode);
		
		String airFlowSpeed;
		airFlowSpeed = JsonUtils.getString(mSettingJsonData, "air_flow_speed");
		Log.w(TAG, TAG + " setControlMode String airFlowSpeed = "+airFlowSpeed);
		// Example: add_function "POWSAV" or "QUICK" forces speed to AUTO; "NONE" turns a stored
		// AUTO into HIGH and keeps LOW or SUPHIGH; any other value, including empty, forces HIGH.
		isAirFlowSpeedValue = JsonUtils.getString(mCurrentJsonData, "add_function");
		if (isAirFlowSpeedValue.equals("POWSAV") || isAirFlowSpeedValue.equals("QUICK")) {
			if (airFlowSpeed.equals("AUTO") == false) {
				airFlowSpeed = "AUTO";
			}
		} else if (isAirFlowSpeedValue.equals("NONE")) {
			if (airFlowSpeed != null && airFlowSpeed.length() > 0 && airFlowSpeed.equals("AUTO")) {
				airFlowSpeed = "HIGH";
			}
		} else {
			airFlowSpeed = "HIGH";
		}
		if (airFlowSpeed != null) {
			// setViewSpeedMode then stores the matching button label in air_flow_speed and may set
			// function to "NONE".
			setViewSpeedMode(airFlowSpeed);
		}
		if (getString(R.string.dialog_on).equals(autoRunning)) {
		}
	}
	
	/**
	 * Only the value 1 changes the layout here.
	 */
	private void setControlMode(int pControlMode) {
		Log.w(TAG, TAG + " setControlMode int pControlMode = "+pControlMode);
		switch (pControlMode) {
		case 1:
			ViewUtils.gone(mButtonModeAutomatic);
			break;
		
		default:
			break;
		}
	}


	/**
	 * Dispatches clicks from mOnClickListener. Mode buttons go through setViewMode, so clicking
	 * the mode that is already selected deselects it and clears running_mode.
	 */
	private void onClickResult(View pView) {
		if (pView != null) {
			Log.w(TAG, TAG + " onClickResult View pView = "+pView);
			switch (pView.getId()) {
				case R.id.ButtonCloudDialogButtonLeft: {		// 닫기
					backActivity();
					break;
				} case R.id.ButtonCloudDialogButtonRight: {		// 확인
					preparedRequest();
					break;
				} case R.id.LayoutCloudDialogRunningDetail: {	// 자세히
					setDetail();
					break;
				} case R.id.ButtonRunningModeHeater: {			// 모드 - 히터
					setViewMode("EHEAT");
					break;
				} case R.id.ButtonRunningModeAutomatic: {		// 모드 - 자동	
					setViewMode("AUTO");
					break;
				} case R.id.ButtonRunningModeNormal: {			// 모드 - 일반
					setViewMode("NORMAL");
					break;
				} case R.id.Button_Toggle_Left : {
					// Marks the on toggle selected, and the boolean overload then stores "ON" in
					// auto_running and restyles both toggles.
					mButtonAutoOn.setSelected(true);
					mButtonAutoOff.setSelected(false);
					setDetailEventSave(true);
					break;
				} case R.id.Button_Toggle_Right: {
					// Same as the left toggle but stores "OFF".
					mButtonAutoOn.setSelected(false);
					mButtonAutoOff.setSelected(true);
					setDetailEventSave(false);
					break;
				} default: {
					break;
				}
			}
		}
	}
	
	/** 버튼 토글 상태값 변경
	 * @param ButtonState
	 * 		1 :	Selected
	 * 		2 :	Not Selected
	 * 		3 :	Not Touch
	 * 		4 :	Dim
	 * 
	 * @param btn
	 * 		Button Control
	 */
    protected void setToggleBtnState(int ButtonState, Button btn)
    {
    	// Only the two toggle buttons have drawables here. For any other button, or an unknown
    	// state, both values stay 0, so nothing but invalidate happens.
    	if(btn != null) {

    		int nBackgroundRes = 0;
    		int nTextColorRes = 0;
    		
        	switch (btn.getId()) {
				case R.id.Button_Toggle_Left : {
					
					switch(ButtonState)	{
						case Btn_State_Select	: nBackgroundRes = R.drawable.btn_sel_l; nTextColorRes = nToggleBtnSelectText; break;
						case Btn_State_Unselect : 
						case Btn_State_Not_Touch	: nBackgroundRes = R.drawable.btn_nor_l; nTextColorRes = nToggleBtnDeselectText; break;
						case Btn_State_Dim		: nBackgroundRes = R.drawable.btn_dim_l; nTextColorRes = nToggleBtnDeselectText; break;
						default	: break;
					} 					
					break;
				} case R.id.Button_Toggle_Right : {

					switch(ButtonState)	{
						case Btn_State_Select	: nBackgroundRes = R.drawable.btn_sel_r; nTextColorRes = nToggleBtnSelectText; break;
						case Btn_State_Unselect : 
						case Btn_State_Not_Touch	: nBackgroundRes = R.drawable.btn_nor_r; nTextColorRes = nToggleBtnDeselectText; break;
						case Btn_State_Dim		: nBackgroundRes = R.drawable.btn_dim_r; nTextColorRes = nToggleBtnDeselectText; break;
						default	: break;
					} 
					break;
				} default: {
					break;
				}
			}
       	
	        // A zero value means no match, so the current background or color is kept.
	        if(nBackgroundRes!=0)	btn.setBackgroundResource(nBackgroundRes);
	        if(nTextColorRes!=0) 	btn.setTextColor(nTextColorRes);
	        btn.invalidate();
    	}	
    }
    
	/**
	 * Shared by the toggles, the mode buttons, the detail layout and the bottom buttons.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onClickResult(v);
		}
	};
	
	private View.OnClickListener mAirFlowSpeedOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onClickAirFlowSpeedResult(v);
		}
	};
	
	/**
	 * Example: with add_function "NONE" or empty, tapping AUTO only shows a toast and the speed
	 * selection stays as it was. Any other value lets AUTO be selected.
	 */
	private void onClickAirFlowSpeedResult(View pView) {
		if (pView != null) {
			switch (pView.getId()) {
				case R.id.ButtonAirFlowSpeedAutomatic: {
					if(isAirFlowSpeedValue.equals("NONE") || isAirFlowSpeedValue.length() == 0 ) {
						CloudCustomToast.showToast(this, getString(R.string.text_cant_auto_unselect_accel_save_elec));
					} else {
						setViewSpeedMode("AUTO");
					}
					
					break;
				}
				case R.id.ButtonAirFlowSpeedSlow: {
					setViewSpeedMode("LOW");
					break;
				}
				case R.id.ButtonAirFlowSpeedNormal: {
					setViewSpeedMode("HIGH");
					break;
				}
				case R.id.ButtonAirFlowSpeedFast: {
					setViewSpeedMode("SUPHIGH");
					break;
				}
				default: {
					break;
				}
			}
		}
	}
	
	private void setDetailEventSave(String pData) {
		Log.w(TAG, TAG + " setDetailEventSave String pData = "+pData);
		boolean pEvent = false;
		// Any value other than "ON", in any letter case, is treated as off.
		if (pData.equalsIgnoreCase("ON")) {
			pEvent = true;
		} else {
			pEvent = false;
		}
		setDetailEvent(pEvent);
		setViewAutoRunning(pEvent);
	}

	/**
	 * Used for user clicks: unlike the String overload, it persists the choice as "ON" or "OFF"
	 * before updating the view.
	 */
	private void setDetailEventSave(boolean pEvent) {
		isJsonPut("auto_running", pEvent ? "ON" : "OFF");
		setDetailEvent(pEvent);
		setViewAutoRunning(pEvent);
	}
	
	private void setDetailEvent(boolean pEvent) {
		Log.w(TAG, TAG + " setDetailEvent boolean pEvent = "+pEvent);
		// Hides the detail layout whatever pEvent is.
		if (mLayoutDetailEvent != null) {
			ViewUtils.gone(mLayoutDetailEvent);
		}
	}
	
	/**
	 * Exactly one toggle is shown selected: true selects the on button, false selects the off
	 * button.
	 */
	private void setViewAutoRunning(boolean pVisibility) {
		if (pVisibility) {
			setToggleBtnState(Btn_State_Select , mButtonAutoOn);
			setToggleBtnState(Btn_State_Unselect , mButtonAutoOff);
		} else {
			setToggleBtnState(Btn_State_Select , mButtonAutoOff);
			setToggleBtnState(Btn_State_Unselect , mButtonAutoOn);
		}
	}

	/**
	 * With true, flips the selection of the current mode and speed buttons and stores either the
	 * label or an empty string. With false, it clears both keys and drops a remembered button that
	 * was already unselected.
	 */
	private void setDriveModeEvent(boolean pVisibility) {
		if (pVisibility) {
			if (mButtonModeCurrent != null) {
				if (mButtonModeCurrent.isSelected() == true) {
					mButtonModeCurrent.setSelected(false);
					isJsonPut("running_mode" ,  "");
				} else {
					mButtonModeCurrent.setSelected(true);
					isJsonPut("running_mode" ,  mButtonModeCurrent.getText().toString());
				}
			}
			if (mButtonSpeedCurrent != null) {
				if (mButtonSpeedCurrent.isSelected() == true) {
					mButtonSpeedCurrent.setSelected(false);
					isJsonPut("air_flow_speed" ,  "");
				} else {
					mButtonSpeedCurrent.setSelected(true);
					isJsonPut("air_flow_speed" ,  mButtonSpeedCurrent.getText().toString());
				}
			}
		} else {
			if (mButtonModeCurrent != null) {
				if (mButtonModeCurrent.isSelected() == true) {
					mButtonModeCurrent.setSelected(false);
				} else {
					mButtonModeCurrent = null;
				}
				isJsonPut("running_mode" ,  "");
			}
			if (mButtonSpeedCurrent != null) {
				if (mButtonSpeedCurrent.isSelected() == true) {
					mButtonSpeedCurrent.setSelected(false);
				} else {
					mButtonSpeedCurrent = null;
				}
				isJsonPut("air_flow_speed" ,  "");
			}
		}
	}

	/**
	 * Only logs; the detail click does nothing else.
	 */
	private void setDetail() {
		Log.w(TAG, TAG + " setDetail");
	}
	
	/**
	 * Keeps at most one mode button selected through mButtonModeCurrent. Example: Heater selected
	 * and Normal tapped gives Heater off, Normal on, and running_mode set to Normal's label.
	 * Tapping Normal again turns it off and stores "".
	 */
	private void setViewModeSelect(Button pButton) {
		if (pButton != null) {
			if (mButtonModeCurrent == null) {
				mButtonModeCurrent = pButton;
				mButtonModeCurrent.setSelected(true);
				isJsonPut("running_mode" ,  mButtonModeCurrent.getText().toString());
			} else {
				if (mButtonModeCurrent.getId() == pButton.getId()) {
					if (mButtonModeCurrent.isSelected() == true) {
						mButtonModeCurrent.setSelected(false);
						isJsonPut("running_mode" ,  "");
					} else {
						mButtonModeCurrent.setSelected(true);
						isJsonPut("running_mode" ,  mButtonModeCurrent.getText().toString());
					}
				} else {
					int beforeId = mButtonModeCurrent.getId();
					int currentId = pButton.getId();
					if (beforeId != currentId) {
						mButtonModeCurrent.setSelected(false);
						mButtonModeCurrent = pButton;
						mButtonModeCurrent.setSelected(true);
						isJsonPut("running_mode" ,  mButtonModeCurrent.getText().toString());
					}
				}
			}
		}
	}
	
	private void setViewMode(String pMode) {
		Log.w(TAG, TAG + " setViewMode String pMode = "+pMode);
		// Both "EHEAT" and "HEAT" select the heater button; an unknown mode leaves the selection
		// unchanged.
		if (pMode.equals("EHEAT") || pMode.equals("HEAT")) {
			setViewModeSelect(mButtonModeHeater);
		} else if (pMode.equals("AUTO")) {
			setViewModeSelect(mButtonModeAutomatic);
		} else  if (pMode.equals("NORMAL")) {
			setViewModeSelect(mButtonModeNormal);
		}
	}
	
	/**
	 * Returns the activity itself, used for the lock toast in preparedRequest.
	 */
	public Context getContext() {
		return this;
	}
	
	private void setViewSpeedMode(String pSpeedMode) {
		Log.w(TAG, TAG + " setViewSpeedMode String pSpeedMode = "+pSpeedMode);
		if (pSpeedMode.equals("AUTO")) {
			setViewSpeedModeSelect(mButtonSpeedAutomatic);
		} else if (pSpeedMode.equals("LOW")) {
			setViewSpeedModeSelect(mButtonSpeedSlow);
		} else if (pSpeedMode.equals("HIGH")) {
			setViewSpeedModeSelect(mButtonSpeedNormal);
		} else if (pSpeedMode.equals("SUPHIGH")) {
			setViewSpeedModeSelect(mButtonSpeedFast);
		} else {
			// An unknown speed passes null, which setViewSpeedModeSelect ignores, so the previous
			// selection stays.
			setViewSpeedModeSelect(null);
		}
	}
	
	/**
	 * Works like setViewModeSelect but also manages function. Choosing LOW, HIGH or SUPHIGH stores
	 * "NONE", and deselecting one of them stores "". Selecting or deselecting AUTO leaves function
	 * untouched.
	 */
	private void setViewSpeedModeSelect(Button pButton) {
		if (pButton != null) {
			if (mButtonSpeedCurrent == null) {
				mButtonSpeedCurrent = pButton;
				mButtonSpeedCurrent.setSelected(true);
				isJsonPut("air_flow_speed" ,  mButtonSpeedCurrent.getText().toString());
				if (mButtonSpeedCurrent != mButtonSpeedAutomatic) {
					isJsonPut("function" ,  "NONE");
				}
			} else {
				if (mButtonSpeedCurrent.getId() == pButton.getId()) {
					if (mButtonSpeedCurrent.isSelected() == true) {
						mButtonSpeedCurrent.setSelected(false);
						isJsonPut("air_flow_speed" ,  "");
						if (mButtonSpeedCurrent != mButtonSpeedAutomatic) {
							isJsonPut("function" ,  "");
						}
					} else {
						mButtonSpeedCurrent.setSelected(true);
						isJsonPut("air_flow_speed" ,  mButtonSpeedCurrent.getText().toString());
						if (mButtonSpeedCurrent != mButtonSpeedAutomatic) {
							isJsonPut("function" ,  "NONE");
						}
					}
				} else {
					int beforeId = mButtonSpeedCurrent.getId();
					int currentId = pButton.getId();
					if (beforeId != currentId) {
						mButtonSpeedCurrent.setSelected(false);
						mButtonSpeedCurrent = pButton;
						mButtonSpeedCurrent.setSelected(true);
						isJsonPut("air_flow_speed" ,  mButtonSpeedCurrent.getText().toString());
						if (mButtonSpeedCurrent != mButtonSpeedAutomatic) {
							isJsonPut("function" ,  "NONE");
						}
					}
				}
			}
		}
	}
	
	private void result() {
		// Hands both JSON objects to the base class result handling.
		result(mSettingJsonData, mCurrentJsonData);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		// The back key is consumed here and routed to backActivity, and other keys go to the
		// default handling.
		case KeyEvent.KEYCODE_BACK:
			result = true;
			
			backActivity();
			break;
		default:
			result = super.onKeyUp(keyCode, event);
			break;
		}
		return result;
	}
	
	/**
	 * Writes into mSettingJsonData, replacing any earlier value for the key. It returns false only
	 * when JSONObject.put throws.
	 */
	public boolean isJsonPut(String pKey, Object pObject) {
		boolean result = true;
		try {
			mSettingJsonData.put(pKey, pObject);
		} catch (JSONException e) {
			result = false;
			Log.e(TAG, TAG + " isJsonPut catch JSONException e = "+e);
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 전송
	 */
	private void preparedRequest() {
		boolean isEndUserAccount = false;
		
		Config.get("privilege").equals("S_FIELD_MANAGER");
		
		if(isEndUserAccount && JsonUtils.getString(mCurrentJsonData, "lock").equalsIgnoreCase("ON")){	//일괄잠금 알림 메시지
			CloudCustomToast.showToast(getContext(), getContext().getResources().getString(R.string.text_all_lock_device_warning_msg));
			
			setResult(100);
			finish();
		}else{
			
			// Builds a one-item control list from mSettingJsonData: the device id, auto_running as
			// the drive flag, and mode, fan and function turned into protocol codes.
			ArrayList<CloudSCControlItem> mMachineControlList = new ArrayList<CloudSCControlItem>();
			
			CloudSCControlItem outControl = new CloudSCControlItem();
			
			String outIdList = JsonUtils.getString(mSettingJsonData, "id_device");
			outControl.nItemType = 2;
			outControl.nItemAllCount = 1;
			outControl.str_machine_id_value = outIdList;
			String strDrive = JsonUtils.getString(mSettingJsonData, "auto_running");
			outControl.str_drive_on = strDrive;
			outControl.str_mode = getXmlMode();
			outControl.str_air_blast = getXmlFan();
			outControl.str_function = getXmlFunction();
			
			mMachineControlList.add(outControl);
			
			// Starts the network request, and the dialog stays open until the response arrives.
			requestControlNormal(mMachineControlList);
		}
	}
	
	/**
	 * Returns the stored function value unchanged, so an empty value is sent as an empty string.
	 */
	private String getXmlFunction() {
		String addFunction;
		addFunction = JsonUtils.getString(mSettingJsonData, "function");
		if (addFunction.length() <= 0) {
			addFunction = "";
		}
		return addFunction;
	}
	
	/**
	 * Turns the stored button label back into a code. Example: if air_flow_speed equals the Slow
	 * button's text, "LOW" is sent. A value that matches no label, including an empty one, becomes
	 * "". This relies on button texts matching what was stored.
	 */
	private String getXmlFan() {
		String currentFanName = JsonUtils.getString(mSettingJsonData, "air_flow_speed");
		return currentFanName.equals(mButtonSpeedAutomatic.getText().toString())  ? 
				"AUTO" : currentFanName.equals(mButtonSpeedSlow.getText().toString())  ? 
				"LOW" : currentFanName.equals(mButtonSpeedNormal.getText().toString())  ? 
				"HIGH" : currentFanName.equals(mButtonSpeedFast.getText().toString())  ? 
				"SUPHIGH" :	"";
	}

	/**
	 * The heater button maps to "HEAT", even when the selection came from an "EHEAT" setting.
	 */
	private String getXmlMode() {
		String currentModeName = JsonUtils.getString(mSettingJsonData, "running_mode");
		return currentModeName.equals(mButtonModeHeater.getText().toString())  ?
				"HEAT" : 	currentModeName.equals(mButtonModeAutomatic.getText().toString())  ? 
				"AUTO" : 	currentModeName.equals(mButtonModeNormal.getText().toString())  ?
				"NORMAL" : "";
	}
	
	/**
	 * 일반제어서버 통신
	 * @param machineControlList
	 */
	private void requestControlNormal(final ArrayList<CloudSCControlItem> machineControlList) {
		// The progress indicator shown here is stopped first in the callback, before any branch
		// can return.
		startProgress(false);
		new AsyncTaskJSON(this, false, Requests.setControlNormal(machineControlList), new Processable<JSONObject>() {
			@Override
			public void process(JSONObject param) {
				stopProgress();
				try {
					// A missing or empty response is reported as a network error.
					if(null == param || param.length() <= 0){
						doNetworkError2();
						return;
					}

					if( param != null && param.length() > 0 ){
						Log.i(TAG, TAG+" requestControlNormal-response:"+param.toString());
						String cancelCode = JsonUtils.getString(param,"HTTP_NETWORK_REQUEST_CANCEL");
						
						// A cancelled request closes the dialog with result code 100 and reports
						// no error.
						if(cancelCode.equals("HTTP_NETWORK_REQUEST_CANCEL") == true)
						{
							setResult(100);
							finish();
						}else{
							JSONObject body = JsonUtils.getObject(param, "body");
							// A response without a body is treated as a network error.
							if(null == body || body.length() <= 0){
								doNetworkError2();
								return;
							}
							
							JSONObject control = JsonUtils.getObject(body, "control");
							String code = JsonUtils.getControlErrorCode(control);
							
							// Only when checkErrorCode returns false and the code is "0" does the
							// dialog report success, set result 100 and close. Other codes leave
							// the dialog open.
							if(checkErrorCode(code) == false){
								
								Log.i(TAG, TAG+" requestControlNormal() code:"+code);
								if (code.equals("0")) {
									showSuccessToast(machineControlList);
									setResult(100);
									finish();
								}
							}
						}
					}
				} catch (Exception e) {
					// Any exception while reading the response is logged and reported as a network
					// error.
					Log.e(TAG, "Exception e = "+e.getMessage());
					doNetworkError2();
				}
			}
		}).requestJSON();	
	}
	
	private void showSuccessToast(ArrayList<CloudSCControlItem> aData) {
		// Passes 1 and the sent list to the shared success toast, along with the base class
		// language flag.
		ViewUtils.showSuccessToast(this, 1, aData, getISOLanguageEn().booleanValue());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Defers to the default handling only.
		super.onActivityResult(requestCode, resultCode, data);
		
	}

}
