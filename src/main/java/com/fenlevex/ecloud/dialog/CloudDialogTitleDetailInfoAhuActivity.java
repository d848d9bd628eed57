/*
 * Shows detail information for one air-handling unit in a dialog. After it checks the intent and
 * setting data, it binds the views and fetches the unit's details over the network. The request is
 * keyed by the site and gateway ids from Config and the group and device ids from
 * mSettingJsonData. Its callback unwraps the response and passes the first unit entry to
 * setDetailInfoAhu, which sets the on/off images and the value texts. Failures in the response go
 * to doNetworkError2. The progress indicator started before the request is stopped on every
 * callback path. The OK button and the back key leave through base-class methods.
 */
package com.fenlevex.ecloud.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudDialogTitleDetailInfoAhuActivity extends CloudDialogBaseActivity {
	private static final String TAG = "CloudDialogTitleDetailInfoAhuActivity";

	private static final int Btn_State_Select = 1;
	private static final int Btn_State_Unselect = 2;
	private static final int Btn_State_Not_Touch = 3;	
	private static final int Btn_State_Dim = 4;

	private TextView mTvDialogTitle = null;
	private TextView mTvRunningMachineTitle = null;
	private ImageView mIvRunningMachineOper = null;
	private TextView mTvAdditionalFuncTitle = null;
	private TextView mTvAutoVentTitle = null;
	private ImageView mIvAutoVentOper = null;
	private TextView mTvHumidificationTitle = null;
	private ImageView mIvHumidificationOper = null;
	private TextView mTvCo2Title = null;
	private TextView mTvCo2Value = null;
	private TextView mTvHumidityTitle = null;
	private TextView mTvHumidityValue = null;
	private TextView mTvHardlockTitle = null;
	private ImageView mIvHardlockOper = null;
	private TextView mTvDamperOpeningTitle = null;
	private TextView mTvOATitle = null;
	private TextView mTvOAValue = null;
	private TextView mTvEATitle = null;
	private TextView mTvEAValue = null;
	private TextView mTvMixTitle = null;
	private TextView mTvMixValue = null;
	private Button mButtonOk = null;
	
	private ScrollView mScrollView = null;
	
	private String runningMode = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_dialog_title_detail_information_ahu_activity);
		// Returning right after finish() keeps init and the network request from running once
		// either loading step fails.
		boolean getIntent = getIntent(getIntent());
		Log.w(TAG, TAG + " onCreate boolean getIntent = " + getIntent);
		if(getIntent == false) {
			finish();
			return;
		}
		boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);
		if(getCurrentDataFromIntentSetting == false) {
			finish();
			return;
		}
		// This result is only logged; false does not stop the dialog.
		boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntent = " + getCurrentDataFromIntent);
		init();
		requestDetailInfoAhuList();
	}

	/**
	 * Binds the view fields and applies the shared font to the title (flag true) and to the label
	 * views (flag false). The value text views and the image views are only looked up here.
	 */
	final private void init() {
		mScrollView = (ScrollView)findViewById(R.id.LayoutCloudDialogScrollView);
		
		mTvDialogTitle = (TextView)findViewById(R.id.TextViewCloudDialogTitle);
		ViewUtils.setFont(this, mTvDialogTitle, true);
		
		mTvRunningMachineTitle = (TextView)findViewById(R.id.TextView_Dialog_Machine_Name);
		ViewUtils.setFont(this, mTvRunningMachineTitle, false);
		
		mTvAdditionalFuncTitle = (TextView)findViewById(R.id.TvCloudDialogAdditionalFuncTitle);
		ViewUtils.setFont(this, mTvAdditionalFuncTitle, false);
		
		mTvAutoVentTitle = (TextView)findViewById(R.id.TextView_Dialog_Detail_Info_Auto_Vent);
		ViewUtils.setFont(this, mTvAutoVentTitle, false);
		
		mTvHumidificationTitle = (TextView)findViewById(R.id.TextView_Dialog_Detail_Info_Humidification);
		ViewUtils.setFont(this, mTvHumidificationTitle, false);
		
		mTvCo2Title = (TextView)findViewById(R.id.TextView_Dialog_Co2_Title);
		ViewUtils.setFont(this, mTvCo2Title, false);
		
		mTvHumidityTitle = (TextView)findViewById(R.id.TextView_Dialog_Humidity_Title);
		ViewUtils.setFont(this, mTvHumidityTitle, false);
		
		mTvHardlockTitle = (TextView)findViewById(R.id.TextView_Dialog_Detail_Info_Hard_Lock);
		ViewUtils.setFont(this, mTvHardlockTitle, false);
		
		mTvDamperOpeningTitle = (TextView)findViewById(R.id.TextView_Dialog_Detail_Info_Damper_Opening);
		ViewUtils.setFont(this, mTvDamperOpeningTitle, false);
		
		mTvOATitle = (TextView)findViewById(R.id.TextView_Dialog_Oa_Title);
		ViewUtils.setFont(this, mTvOATitle, false);
		
		mTvEATitle = (TextView)findViewById(R.id.TextView_Dialog_Ea_Title);
		ViewUtils.setFont(this, mTvEATitle, false);
		
		mTvMixTitle = (TextView)findViewById(R.id.TextView_Dialog_Mix_Title);
		ViewUtils.setFont(this, mTvMixTitle, false);
		
		mTvCo2Value = (TextView)findViewById(R.id.TextView_Dialog_Co2);
		mTvHumidityValue = (TextView)findViewById(R.id.TextView_Dialog_Humidity);
		mTvOAValue = (TextView)findViewById(R.id.TextView_Dialog_Oa);
		mTvEAValue = (TextView)findViewById(R.id.TextView_Dialog_Ea);
		mTvMixValue = (TextView)findViewById(R.id.TextView_Dialog_Mix);
		
		mIvRunningMachineOper = (ImageView)findViewById(R.id.iv_dialog_machine_oper);
		mIvAutoVentOper = (ImageView)findViewById(R.id.iv_dialog_auto_vent_oper);
		mIvHumidificationOper = (ImageView)findViewById(R.id.iv_dialog_humidification_oper);
		mIvHardlockOper = (ImageView)findViewById(R.id.iv_dialog_hard_lock_oper);
		
		mButtonOk = (Button)findViewById(R.id.ButtonCloudDialogButton);
		
		ViewUtils.setFont(this, mButtonOk, false);
		
		mButtonOk.setOnClickListener(mOnClickListener);
		
		// Runs last, over the window's root decor view, after the individual font calls above.
		ViewUtils.setFontAllView(this, getWindow().getDecorView(), false);
	}
	
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View pView) {
			onClickResult(pView);
		}
	};
	
	private void onClickResult(View pView) {
		if(pView != null) {
			Log.w(TAG, TAG + " onClickResult View pView = " + pView);
			switch(pView.getId()) {
				// The OK button returns mCurrentJsonData through the base result method, with a
				// null first argument.
				case R.id.ButtonCloudDialogButton :
					result(null, mCurrentJsonData);
					break;
			}
		}
	}
	
	public Context getContext() {
		return this;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is consumed by returning true and goes to backActivity; other keys go to the
		// superclass.
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			backActivity();
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Stores a key into the shared mSettingJsonData. It returns false instead of throwing when
	 * JSONObject.put rejects the value, for example a NaN or infinite double.
	 */
	public boolean isJsonPut(String pKey, Object pObject) {
		boolean result = true;

		try {
			mSettingJsonData.put(pKey, pObject);
		} catch (JSONException e) {
			result = false;
			Log.e(TAG, TAG + " isJsonPut catch JSONException e = " + e);
			e.printStackTrace();
		}

		return result;
	}
	
	private void showSuccessToast(ArrayList<CloudSCControlItem> machineControlList) {
        ViewUtils.showSuccessToast(this, 1, machineControlList, getISOLanguageEn());
    }
	
	private void showSuccessToast(ArrayList<CloudSCControlItem> machineControlList, boolean isEndUserLock) {
		 ViewUtils.showSuccessToast(this, 1, machineControlList, isEndUserLock, getISOLanguageEn());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	// ===================================================================
	// ================================ Http Network : Request ===========
	// ===================================================================
	
	private void requestDetailInfoAhuList() {
		// The progress indicator starts before the task is built. Every path in the callback,
		// including the early returns, reaches the finally block that stops it.
		startProgress(false);
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getDetailAHUInfo(Config.get("id_site"), Config.get("id_gw"), JsonUtils.getString(mSettingJsonData, "id_group"), JsonUtils.getString(mSettingJsonData, "id_device")), new Processable<JSONObject>() {
			@Override
			public void process(JSONObject param) {
				try {
					// An absent or empty response counts as a network error.
					if(param == null || param.length() <= 0) {
						doNetworkError2();
						return;
					}

					if(param==null) return;
					
					Log.i(TAG, " requestDetailInfoAhuList() " + param.toString());
					
					// A response that carries the cancel marker under its own name as the key ends
					// quietly. No error is shown and only the finally block runs.
					if(JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")){
						return;
					}

					// Expected shape: body holds ahu_infos, which carries the error code and the
					// ahuinfos array. Only element 0 of that array is used. A missing or empty
					// body counts as a network error.
					JSONObject body = JsonUtils.getObject(param, "body");
					if(body != null && body.length() > 0) {
						JSONObject ahuInfos = JsonUtils.getObject(body, "ahu_infos");
						String code = JsonUtils.getErrorCode(ahuInfos);
						JSONArray ahuInfoArray = JsonUtils.getArray(ahuInfos, "ahuinfos");
						
						// The first entry is taken before the error code is checked. An empty
						// array makes getJSONObject(0) throw JSONException, and the catch below
						// turns that into doNetworkError2.
						JSONObject ahuInfo = ahuInfoArray.getJSONObject(0);
						Log.e(TAG, "ahuInfoArray : " + ahuInfoArray);
						Log.e(TAG, "ahuInfo : " + ahuInfo);
						Log.i(TAG, " requestDetailInfoAhuList() code:" + code);
						// The view is filled only when checkErrorCode returns false; otherwise
						// control goes straight to the finally block.
						if(checkErrorCode(code) == false) {
							setDetailInfoAhu(ahuInfo);
						}
					}else{
						doNetworkError2();
					}
					
				} catch (Exception e) {
					// Any exception in parsing or filling the view is logged and shown as the same
					// network error; the finally block still stops the progress indicator.
					Log.e(TAG, "Exception e = " + e.getMessage());
					doNetworkError2();
				} finally{
					stopProgress();
				}
			}
		});
		jsTask.requestJSON();	
	}

	/**
	 * Fills the dialog from one ahuinfos entry. Only the running-machine image comes from the
	 * intent's setting data instead of from that entry.
	 */
	private void setDetailInfoAhu(JSONObject mCurrent) {
		
		// running state comes from the setting data passed in the intent
		JSONObject curObj = null;
		try {
			// The setting-data string from the intent is parsed again here. On a JSONException,
			// curObj stays null and is passed on to JsonUtils.getString.
			curObj = new JSONObject(getStringFromIntent("INTENT_KEY_SETTING_DATA"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Each of the four toggles compares its field with "ON" ignoring case. So "on" or "On"
		// shows the on image, and any other string, such as "OFF", shows the off image.
		if(JsonUtils.getString(curObj, "oper").equalsIgnoreCase("ON")){
			mIvRunningMachineOper.setImageResource(R.drawable.qcontrol_medium_on);
		}else{
			mIvRunningMachineOper.setImageResource(R.drawable.qcontrol_medium_off);
		}
		
		if(JsonUtils.getString(mCurrent, "auto_vent").equalsIgnoreCase("ON")){
			mIvAutoVentOper.setImageResource(R.drawable.qcontrol_medium_on);
		}else{
			mIvAutoVentOper.setImageResource(R.drawable.qcontrol_medium_off);
		}
		
		if(JsonUtils.getString(mCurrent, "humidity").equalsIgnoreCase("ON")){
			mIvHumidificationOper.setImageResource(R.drawable.qcontrol_medium_on);
		}else{
			mIvHumidificationOper.setImageResource(R.drawable.qcontrol_medium_off);
		}
		
		if(JsonUtils.getString(mCurrent, "lock").equalsIgnoreCase("ON")){
			mIvHardlockOper.setImageResource(R.drawable.qcontrol_medium_on);
		}else{
			mIvHardlockOper.setImageResource(R.drawable.qcontrol_medium_off);
		}
		
		// The unit name and the five setting values are shown exactly as the server's strings,
		// with no unit or formatting added.
		String ahuName = JsonUtils.getString(mCurrent, "ahu_Name");
		mTvRunningMachineTitle.setText(ahuName);
		
		String setCo2Value = JsonUtils.getString(mCurrent, "set_co2");
		mTvCo2Value.setText(setCo2Value);
		
		String setHumidityValue = JsonUtils.getString(mCurrent, "sethumidity");
		mTvHumidityValue.setText(setHumidityValue);
		
		String setOaValue = JsonUtils.getString(mCurrent, "oa_damper");
		mTvOAValue.setText(setOaValue);
		
		String setEaValue = JsonUtils.getString(mCurrent, "ea_damper");
		mTvEAValue.setText(setEaValue);
		
		String setMixValue = JsonUtils.getString(mCurrent, "mix_damper");
		mTvMixValue.setText(setMixValue);
	
	}

	
}
