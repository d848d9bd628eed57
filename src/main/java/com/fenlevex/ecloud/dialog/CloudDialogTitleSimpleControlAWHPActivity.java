/*
 * Presents a dialog for changing an air-to-water heat pump's auto-run switch, running mode, room
 * set temperature and hot-water set temperature, then sends all of them as one control request.
 * onCreate loads the setting and current JSON through the base class, fixes the display unit, and
 * binds the views. setData then fills the toggle, the mode buttons and two scroll wheels from that
 * JSON, building each wheel's list from the limits in the current data. User choices are written
 * back into the setting JSON through isJsonPut. preparedRequest reads that JSON plus the wheel
 * positions to build a CloudSCControlItem for requestControlNormal, and the activity closes with
 * result code 100 on a reported success or a cancelled request.
 */
package com.fenlevex.ecloud.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.wheelAdapter.ArrayWheelAdapter;
import com.fenlevex.ecloud.wheelcontrol.OnWheelChangedListener;
import com.fenlevex.ecloud.wheelcontrol.WheelView;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on mSettingJsonData (the values being edited) and mCurrentJsonData (device state,
 * including the temperature limits) from CloudDialogBaseActivity; the settings JSON is changed in
 * place as the user interacts.
 */
public class CloudDialogTitleSimpleControlAWHPActivity extends CloudDialogBaseActivity {
	
	private static final String TAG = "CloudDialogTitleSimpleControlAWHPActivity";
	
	/**
	 * Number of rows each wheel shows at once; applied inside the posted runnables in setData.
	 */
	private static final int WHEEL_VIEW_VISIBLE_ITEM_DEFAULT = 3;
	
	/**
	 * Fallback wheel index; index 0 of every list is the TEMP_EMPTY placeholder, so this default
	 * means no temperature chosen.
	 */
	private static final int WHEEL_VIEW_CURRENT_ITEM_DEFAULT = 0;
	private static final int WHEEL_VIEW_ADAPTER_SELECT_ITEM_DEFAULT = 0;
	private static final boolean WHEEL_VIEW_IS_CYCLIC = true;
	private TextView mTextViewTitle = null;
	private TextView mTextViewRunningTitle = null;
	
	private TextView mTextViewTempTitle = null;
	private TextView mTextViewHotWaterTempTitle = null;
	private RelativeLayout mLayoutDetailEvent = null;
	private Button mButtonAutoOn = null;
	private Button mButtonAutoOff = null;

	private TextView mTextViewRunningModeTitle = null;
	private Button mButtonModeCooling = null;
	private Button mButtonModeHeating = null;
	private Button mButtonModeAutomatic = null;
	private Button mButtonModeCurrent = null;
	
	private WheelView mWheelViewTemp = null;
	private WheelView mWheelViewHotWaterTemp = null;
	
	private int mWheelViewVisibleItem = WHEEL_VIEW_VISIBLE_ITEM_DEFAULT; 
	private boolean mWheelViewIsCyclic = WHEEL_VIEW_IS_CYCLIC;
	private int mWheelViewCurrentItem = WHEEL_VIEW_CURRENT_ITEM_DEFAULT;
	private int mWheelViewHotWaterCurrentItem = WHEEL_VIEW_CURRENT_ITEM_DEFAULT;
	/**
	 * Shared by both wheel setups in setData: each posted runnable overwrites it just before
	 * building its adapter, so it only holds the initial highlight index of whichever wheel was
	 * set up last.
	 */
	private int mWheelViewAdapterSelectItem = WHEEL_VIEW_ADAPTER_SELECT_ITEM_DEFAULT;
	
	/**
	 * Room-temperature labels as shown on the wheel (converted text when nSetTempUnit is 2);
	 * indexes match wheel positions and are read back by preparedRequest.
	 */
	private String[] mWheelViewListTitle = null;
	/**
	 * Hot-water labels as displayed; same length and order as the Celsius list below.
	 */
	private String[] mWheelViewHotWaterListTitle = null;
	/**
	 * Same entries as the hot-water display list but always kept as raw "degree.step" text, so a
	 * wheel index gives the value to send without converting it back.
	 */
	private String[] mWheelViewHotWaterListTitleCelcius = null;

	
	private DateArrayAdapter mTempDateArrayAdapter = null;
	private DateArrayAdapter mHotWaterDateArrayAdapter = null;
	
	private Button mButtonSpeedCurrent = null; 
	private Button mButtonLeft = null;
	private Button mButtonRight = null;
	
	private ScrollView mScrollView = null;
	
	/**
	 * Unit code set by initControlTempUnitSetting: 1 for whole degrees, 2 for half steps shown
	 * through the Fahrenheit conversion, 0 for half steps shown as is.
	 */
	private int nSetTempUnit = 0;
	
	/**
	 * Default room range, used when the device data gives no limits.
	 */
	private static final int TEMP_MIN = 16;
    private static final int TEMP_MAX = 30;
    
    /**
     * Default hot-water range, used in the same way.
     */
    private static final int TEMP_MIN_HOT_WATER = 30;
    private static final int TEMP_MAX_HOT_WATER = 80;
    
	/**
	 * Index of the ".5" step in TEMP_UNIT_HALF; the list builders skip it at the top degree so the
	 * last entry is the limit itself, e.g. 30.0 rather than 30.5.
	 */
	private static final int TEMP_REST_HALF_POS = 1; 
    private static final int[] TEMP_UNIT_ONE = {0};
    private static final int[] TEMP_UNIT_HALF = {0, 5};
    /**
     * Static, so it is shared by every instance of this activity; initControlTempUnitSetting
     * replaces it with TEMP_UNIT_ONE or TEMP_UNIT_HALF before any list is built, and until then it
     * holds a single 0.
     */
    private static int[] TEMP_REST = new int[TEMP_REST_HALF_POS];
    
    private static final int TEMP_REST_HALF_POS_HOT_WATER = 1; 
    private static int[] TEMP_REST_HOT_WATER = new int[TEMP_REST_HALF_POS_HOT_WATER];
    
    /**
     * Placeholder at index 0 of every wheel list; when it is selected, preparedRequest sends the
     * original value from the settings instead.
     */
    private final String TEMP_EMPTY = "--.-";
    
    /**
     * Visual states accepted by setToggleBtnState; Unselect and Not_Touch render identically.
     */
    protected static final int Btn_State_Select = 1;
	protected static final int Btn_State_Unselect = 2;
	protected static final int Btn_State_Not_Touch = 3;
	protected static final int Btn_State_Dim = 4;
	
	/**
	 * Resolved color values, not resource ids, filled in initView and applied directly as text
	 * colors.
	 */
	protected int nToggleBtnSelectText;
	protected int nToggleBtnDeselectText;
	
	
	/**
	 * Temperature read from the settings when the wheels were set up, e.g. "24.0" or "24.5"; sent
	 * unchanged if the wheel is left on the placeholder.
	 */
	private String mAirTemp = "";
	private String mHotWaterTemp = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_dialog_title_simple_control_button_awhp_activity);

		// getIntent(Intent) and getCurrentDataFromIntentSetting are inherited; either returning
		// false calls finish().
		boolean getIntent = getIntent(getIntent());
		Log.w(TAG, TAG +  " onCreate boolean getIntent = " + getIntent);
		if(getIntent == false) {
			finish();
		}
		
		boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG +  " onCreate boolean getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);
		if(getCurrentDataFromIntentSetting == false) {
			finish();
		}
		
		// Its result is only logged; no branch depends on it.
		boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
		Log.i(TAG, TAG +  " onCreate boolean getCurrentDataFromIntent = " + getCurrentDataFromIntent);
		
		
		nSetTempUnit = initControlTempUnitSetting();
		
		initView();
		setData();
	}
	
	/**
	 * Reads the "control_temp_unit_setting" config value, returns the unit code and swaps both
	 * shared step arrays. Missing or empty gives 1 with {0}; "temp_unit_1f" gives 2 with {0,5};
	 * "temp_unit_1" gives 1 with {0}; any other non-empty value gives 0 with {0,5}.
	 */
	private int initControlTempUnitSetting() {
		int temp_unit = 1;
		String setting_temp_unit = Config.get("control_temp_unit_setting");
		
		if(setting_temp_unit == null || setting_temp_unit.length() == 0) {
			TEMP_REST = TEMP_UNIT_ONE;
			TEMP_REST_HOT_WATER =  TEMP_UNIT_ONE;
		} else {
			if(setting_temp_unit.equals("temp_unit_1f")) {
				temp_unit = 2;
				TEMP_REST = TEMP_UNIT_HALF;
				TEMP_REST_HOT_WATER =  TEMP_UNIT_HALF;
			} else if(setting_temp_unit.equals("temp_unit_1")) {
				temp_unit = 1;
				TEMP_REST = TEMP_UNIT_ONE;
				TEMP_REST_HOT_WATER =  TEMP_UNIT_ONE;
			} else {
				temp_unit = 0;
				TEMP_REST = TEMP_UNIT_HALF;
				TEMP_REST_HOT_WATER =  TEMP_UNIT_HALF;
			}
		}
		return temp_unit;
	}
	
	/**
	 * Binds the views and attaches the single shared click listener to every clickable control.
	 * The font helper is applied to the whole window first, then the title gets its own call with
	 * the true flag.
	 */
	private final void initView() {
		
		mScrollView = (ScrollView) findViewById(R.id.LayoutCloudDialogScrollView);
		mTextViewTitle = (TextView) findViewById(R.id.TextViewCloudDialogTitle);
		mTextViewRunningTitle = (TextView) findViewById(R.id.TextViewCloudDialogRunningTitle);
		mButtonAutoOn = (Button) findViewById(R.id.Button_Toggle_Left);
		mButtonAutoOff = (Button) findViewById(R.id.Button_Toggle_Right);
		// The toggle buttons come from a generic layout, so their labels are set here.
		mButtonAutoOn.setText(R.string.text_toggle_btn_on);
		mButtonAutoOff.setText(R.string.text_toggle_btn_off);
		nToggleBtnSelectText = getResources().getColor(R.color.btn_select_text_color);
    	nToggleBtnDeselectText = getResources().getColor(R.color.btn_deselect_text_color);
		
		mTextViewRunningModeTitle = (TextView) findViewById(R.id.TextViewCloudDialogRunningModeTitle);
		mButtonModeCooling = (Button) findViewById(R.id.ButtonRunningModeCooling);
		mButtonModeHeating = (Button) findViewById(R.id.ButtonRunningModeHeating);
		mButtonModeAutomatic = (Button) findViewById(R.id.ButtonRunningModeAutomatic);
		
		mTextViewTempTitle = (TextView) findViewById(R.id.TextViewCloudDialogTempTitle);
		mTextViewHotWaterTempTitle = (TextView) findViewById(R.id.TextViewCloudDialogHotWaterTempTitle);
		mWheelViewTemp = (WheelView) findViewById(R.id.WheelViewCloudDialogTempWheel);
		mWheelViewHotWaterTemp = (WheelView) findViewById(R.id.WheelViewCloudDialogHotWaterTempWheel);
		
		mLayoutDetailEvent = (RelativeLayout) findViewById(R.id.LayoutCloudDialogRunningDetailEvent);
		
		mButtonLeft = (Button) findViewById(R.id.ButtonCloudDialogButtonLeft);
		mButtonRight = (Button) findViewById(R.id.ButtonCloudDialogButtonRight);
		
		mButtonAutoOn.setOnClickListener(mOnClickListener);
		mButtonAutoOff.setOnClickListener(mOnClickListener);
		mButtonModeCooling.setOnClickListener(mOnClickListener);
		mButtonModeHeating.setOnClickListener(mOnClickListener);
		mButtonModeAutomatic.setOnClickListener(mOnClickListener);
		mLayoutDetailEvent.setOnClickListener(mOnClickListener);
		mButtonLeft.setOnClickListener(mOnClickListener);
		mButtonRight.setOnClickListener(mOnClickListener);
		
		ViewUtils.setFontAllView(this, getWindow().getDecorView(), false);
		ViewUtils.setFont(this, mTextViewTitle, true);
	}
	
	/**
	 * Applies the settings JSON to the controls in turn: control mode (which may hide heating),
	 * the auto-run toggle, the running mode, and then the two wheels. Wheel labels are built
	 * synchronously, but adapter setup is posted to each wheel so it runs later on the UI thread.
	 */
	private final void setData() {
		
		int controlMode = JsonUtils.getInt(mSettingJsonData, "control_mode");
		Log.w(TAG, "controlMode = " + controlMode);
		setControlMode(controlMode);
		
		String autoRunning = JsonUtils.getString(mSettingJsonData, "auto_running");
		Log.w(TAG, "autoRunning = " + autoRunning);
		// Uses the String overload, which updates the toggle without writing back to the JSON.
		setDetailEventSave(autoRunning);
		
		String runningMode = JsonUtils.getString(mSettingJsonData, "running_mode");
		Log.w(TAG, "runningMode = " + runningMode);
		// Selecting a button writes that button's label text into running_mode, replacing the
		// protocol code read here; getXmlMode converts it back.
		setViewMode(runningMode);
		
		setWheelViewListTitle();
		mWheelViewTemp.setWheelType(1);
		mWheelViewTemp.post(new Runnable() {
			
			@Override
			public void run() {
				mWheelViewTemp.setVisibleItems(mWheelViewVisibleItem);
				mWheelViewTemp.setCyclic(mWheelViewIsCyclic);
				mWheelViewTemp.setCustomDrawable(false);
				
				String temp = JsonUtils.getString(mSettingJsonData, "temp");
				String tempRest = JsonUtils.getString(mSettingJsonData, "temp_rest");
				Log.w(TAG, "temp = " + temp + " tempRest = " + tempRest);
				// Unit 1 ignores temp_rest because the list only has ".0" entries: temp "24"
				// becomes "24.0" and matches index 9 in a 16 to 30 list, since 16.0 sits at index
				// 1.
				if(nSetTempUnit == 1) {
					mAirTemp = temp + ".0";
					mWheelViewCurrentItem = getWheelViewListTitleCurrentPosition(temp, null, false);
				} else if(nSetTempUnit == 2) {
					mAirTemp = temp + "." + tempRest;
					temp = StringUtils.getFarenheitTempCurrent(CloudDialogTitleSimpleControlAWHPActivity.this, mAirTemp, nSetTempUnit, false, false);
					mWheelViewCurrentItem = getWheelViewListTitleCurrentPosition(temp, tempRest, false);
				} else {
					mAirTemp = temp + "." + tempRest;
					mWheelViewCurrentItem = getWheelViewListTitleCurrentPosition(temp, tempRest, false);
				}
				Log.d(TAG, "mWheelViewCurrentItem: " + mWheelViewCurrentItem);
				// The adapter highlights this index until the first wheel change calls
				// setCurrentValue.
				mWheelViewAdapterSelectItem = mWheelViewCurrentItem;
				mTempDateArrayAdapter = new DateArrayAdapter(CloudDialogTitleSimpleControlAWHPActivity.this, 
																			mWheelViewListTitle, 
																			mWheelViewAdapterSelectItem, 
																			R.layout.cloud_dialog_title_simple_control_temp_item, 
																			R.id.TextViewCloudDialogTitle);
				mWheelViewTemp.setViewAdapter(mTempDateArrayAdapter);
				
				// The listeners are added after the initial setCurrentItem.
				mWheelViewTemp.setCurrentItem(mWheelViewCurrentItem);
				mWheelViewTemp.addChangingListener(mOnTempWheelChangedListener);
				mWheelViewTemp.setOnTouchListener(mSetTempWheelOnTouchListener);
			}
		});
		
		setWheelViewHotWaterListTitle();
		mWheelViewHotWaterTemp.setWheelType(1);
		mWheelViewHotWaterTemp.post(new Runnable() {
			
			@Override
			public void run() {
				mWheelViewHotWaterTemp.setVisibleItems(mWheelViewVisibleItem);
				mWheelViewHotWaterTemp.setCyclic(mWheelViewIsCyclic);
				mWheelViewHotWaterTemp.setCustomDrawable(false);
				
				String temp = JsonUtils.getString(mSettingJsonData, "temp_hot_water");
				String tempRest = JsonUtils.getString(mSettingJsonData, "temp_rest_hot_water");
				Log.w(TAG, "temp_hot_water = " + temp + " tempRest = " + tempRest);
				// The hot-water lookup always compares against the Celsius list, so unlike the
				// room wheel no conversion is done for unit 2.
				if(nSetTempUnit == 1) {
					mHotWaterTemp = temp + ".0";
					mWheelViewHotWaterCurrentItem = getWheelViewListTitleCurrentPosition(temp, null, true);
				} else {
					mHotWaterTemp = temp + "." + tempRest;
					mWheelViewHotWaterCurrentItem = getWheelViewListTitleCurrentPosition(temp, tempRest, true);
				}
				
				Log.d(TAG, "mWheelViewHotWaterCurrentItem: " + mWheelViewHotWaterCurrentItem);
				mWheelViewAdapterSelectItem = mWheelViewHotWaterCurrentItem;
				mHotWaterDateArrayAdapter = new DateArrayAdapter(CloudDialogTitleSimpleControlAWHPActivity.this, 
																			mWheelViewHotWaterListTitle, 
																			mWheelViewAdapterSelectItem, 
																			R.layout.cloud_dialog_title_simple_control_temp_item, 
																			R.id.TextViewCloudDialogTitle);
				mWheelViewHotWaterTemp.setViewAdapter(mHotWaterDateArrayAdapter);
				
				mWheelViewHotWaterTemp.setCurrentItem(mWheelViewHotWaterCurrentItem);
				mWheelViewHotWaterTemp.addChangingListener(mOnHotWaterWheelChangedListener);
				mWheelViewHotWaterTemp.setOnTouchListener(mSetTempWheelOnTouchListener);
			}
		});
		
	}
	
	/**
	 * Mode 1 hides the heating button; 0 and any other value leave all three mode buttons visible.
	 */
	private void setControlMode(int pControlMode) {
		Log.w(TAG, "setControlMode= " + pControlMode);
		switch(pControlMode) {
			case 0: 
				break;
			case 1:
				ViewUtils.gone(mButtonModeHeating);
				break;
		}
	}
	
	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onClickResult(v);
		}
	};
	
	/**
	 * Dispatches clicks by view id. Toggle clicks set both buttons' selected state and write
	 * auto_running, and mode clicks pass a protocol code to setViewMode. The left dialog button
	 * leaves through backActivity, and the right one builds and sends the request.
	 */
	private void onClickResult(View pView) {
		if(pView != null) {
			switch (pView.getId()) {
				case R.id.Button_Toggle_Left:
					mButtonAutoOn.setSelected(true);
					mButtonAutoOff.setSelected(false);
					setDetailEventSave(true);
					break;
				case R.id.Button_Toggle_Right:
					mButtonAutoOn.setSelected(false);
					mButtonAutoOff.setSelected(true);
					setDetailEventSave(false);
					break;
				// setDetail only logs.
				case R.id.LayoutCloudDialogRunningDetail:
					setDetail();
					break;
					
				case R.id.ButtonRunningModeCooling:
					setViewMode("COOL");
					break;
				case R.id.ButtonRunningModeHeating:
					setViewMode("EHEAT");
					break;
				case R.id.ButtonRunningModeAutomatic:
					setViewMode("AUTO");
					break;
				case R.id.ButtonCloudDialogButtonLeft:
					backActivity();
					break;
				case R.id.ButtonCloudDialogButtonRight:
					preparedRequest();
					break;
			}
		}
	}
	
	/**
	 * Chooses the background and text color from the button's id and the requested state. Ids
	 * other than the two toggle buttons leave both values at 0, so only invalidate runs; a text
	 * color value of 0 is also skipped.
	 */
	protected void setToggleBtnState(int ButtonState, Button btn) {
    	
        if (btn != null) {
			int nBackgroundRes = 0;
			int nTextColorRes = 0;
			
			switch (btn.getId()) {
			case R.id.Button_Toggle_Left:
				switch(ButtonState) {
					case Btn_State_Select:
						nBackgroundRes = R.drawable.btn_sel_l;
						nTextColorRes = nToggleBtnSelectText;
						break;
					case Btn_State_Unselect:
					case Btn_State_Not_Touch:
						nBackgroundRes = R.drawable.btn_nor_l;
						nTextColorRes = nToggleBtnDeselectText;
						break;
					case Btn_State_Dim:
						nBackgroundRes = R.drawable.btn_dim_l;
						nTextColorRes = nToggleBtnDeselectText;
						break;
				}
				break;
			case R.id.Button_Toggle_Right:
				switch(ButtonState) {
					case Btn_State_Select:
						nBackgroundRes = R.drawable.btn_sel_r;
						nTextColorRes = nToggleBtnSelectText;
						break;
					case Btn_State_Unselect:
					case Btn_State_Not_Touch:
						nBackgroundRes = R.drawable.btn_nor_r;
						nTextColorRes = nToggleBtnDeselectText;
						break;
					case Btn_State_Dim:
						nBackgroundRes = R.drawable.btn_dim_r;
						nTextColorRes = nToggleBtnDeselectText;
						break;
				}
				break;
				
				default:
					break;
			}
			if(nBackgroundRes != 0) {
				btn.setBackgroundResource(nBackgroundRes);
			}
			
			if(nTextColorRes != 0) {
				btn.setTextColor(nTextColorRes);
			}
			
			btn.invalidate();
		}
    }
	
	/**
	 * Applies a stored value to the view only. The comparison with "ON" ignores case, and any
	 * other value counts as off; pData must not be null.
	 */
	private void setDetailEventSave(String pData) {
		Log.d(TAG, "setDetailEventSave pData: " + pData);
		boolean bData = false;
		if(pData.equalsIgnoreCase("ON")) {
			bData = true;
		} else {
			bData = false;
		}
		setDetailEvent(bData);
		setViewAutoRunning(bData);
	}
	
	/**
	 * Used for user clicks: it writes auto_running as "ON" or "OFF", then refreshes the views.
	 */
	private void setDetailEventSave(boolean pEvent) {
		isJsonPut("auto_running", (pEvent) ? "ON" : "OFF");
		setDetailEvent(pEvent);
		setViewAutoRunning(pEvent);
	}
	
	private void setDetailEvent(boolean pEvent) {
		Log.w(TAG, "setDetailEvent pEvent: " + pEvent);
		// 세부 설정버튼. 일단 버튼 없이 진행
		if(mLayoutDetailEvent != null) {
			ViewUtils.gone(mLayoutDetailEvent);
		}
	}
	
	private void setDriveModeEvent(boolean pVisibility) {
		if(pVisibility == true) {
			if(mButtonModeCurrent != null) {
				if(mButtonModeCurrent.isSelected() == true) {
					mButtonModeCurrent.setSelected(false);
					isJsonPut("running_mode", "");
				} else {
					mButtonModeCurrent.setSelected(true);
					isJsonPut("running_mode", mButtonModeCurrent.getText().toString());
				}
			}
			if(mButtonSpeedCurrent != null) {
				if(mButtonSpeedCurrent.isSelected() == true) {
					mButtonSpeedCurrent.setSelected(false);
					isJsonPut("air_flow_speed", "");
				} else {
					mButtonSpeedCurrent.setSelected(true);
					isJsonPut("air_flow_speed", mButtonSpeedCurrent.getText().toString());
				}
			}
		} else {
			if(mButtonModeCurrent != null) {
				if(mButtonModeCurrent.isSelected() == true) {
					mButtonModeCurrent.setSelected(false);
				} else {
					mButtonModeCurrent = null;
				}
				isJsonPut("running_mode", "");
			}
			if(mButtonSpeedCurrent != null) {
				if(mButtonSpeedCurrent.isSelected() == true) {
					mButtonSpeedCurrent.setSelected(false);
				} else {
					mButtonSpeedCurrent = null;
				}
				isJsonPut("air_flow_speed", "");
			}
		}
		
	}
	
	/**
	 * Highlights exactly one of the two toggle buttons and shows the other as unselected.
	 */
	private void setViewAutoRunning(boolean pVisibility) {
		if(pVisibility) {
			setToggleBtnState(Btn_State_Select, mButtonAutoOn);
			setToggleBtnState(Btn_State_Unselect, mButtonAutoOff);
		} else {
			setToggleBtnState(Btn_State_Select, mButtonAutoOff);
			setToggleBtnState(Btn_State_Unselect, mButtonAutoOn);
		}
	}
	
	private void setDetail() {
		Log.w(TAG, TAG +  " setDetail");
	}
	/**
	 * Single-choice selection that can also be cleared. With no current button, the given one
	 * becomes current and selected. Clicking the current button again flips its selected state and
	 * writes its label or an empty string, and clicking a different one moves the selection.
	 * running_mode written here always holds the selected button's label text or "", never a
	 * protocol code.
	 */
	private void setViewModeSelect(Button pButton) {
		
		if(pButton == null) return;
		
		if(mButtonModeCurrent == null) {
			mButtonModeCurrent = pButton;
			mButtonModeCurrent.setSelected(true);
			isJsonPut("running_mode", mButtonModeCurrent.getText().toString());
		}  else {
			if(mButtonModeCurrent.getId() == pButton.getId()) {
				if(mButtonModeCurrent.isSelected() == true) {
					mButtonModeCurrent.setSelected(false);
					isJsonPut("running_mode", "");
				} else {
					mButtonModeCurrent.setSelected(true);
					isJsonPut("running_mode", mButtonModeCurrent.getText().toString());
				}
			} else {
				int beforeId = mButtonModeCurrent.getId();
				int currentId = pButton.getId();
				if(beforeId != currentId) {
					mButtonModeCurrent.setSelected(false);
					mButtonModeCurrent = pButton;
					mButtonModeCurrent.setSelected(true);
					isJsonPut("running_mode", mButtonModeCurrent.getText().toString());
				}
			}
		}
	}
		
	/**
	 * "COOL", "EHEAT" or "HEAT", and "AUTO" map to the three buttons. Any other value, including
	 * an empty string, selects nothing and leaves running_mode as it was read; pMode must not be
	 * null.
	 */
	private void setViewMode(String pMode) {
		Log.i(TAG, "setViewMode pMode = " + pMode);
		if(pMode.equals("COOL")) {
			setViewModeSelect(mButtonModeCooling);
		}
		if(pMode.equals("EHEAT") || pMode.equals("HEAT")) {
			setViewModeSelect(mButtonModeHeating);
		}
		if(pMode.equals("AUTO")) {
			setViewModeSelect(mButtonModeAutomatic);
		}
	}
	
	/**
	 * Builds mWheelViewListTitle from the set_temp_llim and set_temp_ulim strings in the current
	 * data, each split at the dot into whole degree and fraction. The lower limit is parsed only
	 * when both strings are present, and each bound not parsed falls back to TEMP_MIN or TEMP_MAX.
	 * getStringInt yields 0 for an unparsable part, so a malformed limit becomes 0 rather than the
	 * default.
	 */
	private void setWheelViewListTitle() {
		Log.d(TAG, "############# setWheelViewListTitle ################## ");
		String strLimitTempLow = JsonUtils.getString(mCurrentJsonData, "set_temp_llim");
		String strLimitTempHigh = JsonUtils.getString(mCurrentJsonData, "set_temp_ulim");

		int tempMin = -1, tempMinRest = -1;
		int tempMax = -1, tempMaxRest = -1;
		Log.e(TAG, "strLimitTempLow: "+strLimitTempLow);
		Log.e(TAG, "strLimitTempHigh: "+strLimitTempHigh);
		if(strLimitTempLow != null && strLimitTempLow.length() > 0
				&& strLimitTempHigh != null && strLimitTempHigh.length() > 0) {
			String regex = "\\.";
			String [] strLimitTempLows = strLimitTempLow.split(regex);
			for(int i = 0; i < strLimitTempLows.length; i++) {
				Log.i(TAG,  TAG + " setWheelViewListTitle String [] strLimitTempLows = " +strLimitTempLows[i] );
			}
			
			String strLimitTempLowS = null;
			String strLimitTempLowRestS = "0";
			if(strLimitTempLows != null) {
				int tempMaxSize = strLimitTempLows.length;
				if(tempMaxSize > 1) {
					strLimitTempLowS = strLimitTempLows[0];
					strLimitTempLowRestS = strLimitTempLows[1];
				} else if(tempMaxSize > 0) {
					strLimitTempLowS = strLimitTempLows[0];
				} 
			}
			tempMin = getStringInt(strLimitTempLowS);
			Log.d(TAG, TAG +  " setWheelViewListTitle int tempMin = " + tempMin);
			tempMinRest = getStringInt(strLimitTempLowRestS);
			Log.d(TAG, TAG +  " setWheelViewListTitle int tempMinRest = " + tempMinRest);
			
		}
		
		// The upper limit is parsed even when the lower one was missing.
		if(strLimitTempHigh != null && strLimitTempHigh.length() > 0) {
			String regex = "\\.";
			
			String [] strLimitTempHighs = strLimitTempHigh.split(regex);
			for(int i = 0; i < strLimitTempHighs.length; i++) {
				Log.i(TAG,  TAG + " setWheelViewListTitle String [] strLimitTempHighs = " +strLimitTempHighs[i] );
			}
			
			String strLimitTempHighS = null;
			String strLimitTempHighRestS = "0";
			if(strLimitTempHighs != null) {
				int tempMaxSize = strLimitTempHighs.length;
				if(tempMaxSize > 1) {
					strLimitTempHighS = strLimitTempHighs[0];
					strLimitTempHighRestS = strLimitTempHighs[1];
				} else if(tempMaxSize > 0) {
					strLimitTempHighS = strLimitTempHighs[0];
				}
			}
			
			tempMax = getStringInt(strLimitTempHighS);
			Log.d(TAG, TAG +  " setWheelViewListTitle int tempMax = " + tempMax);
			tempMaxRest = getStringInt(strLimitTempHighRestS);
			Log.d(TAG, TAG +  " setWheelViewListTitle int tempMaxRest = " + tempMaxRest);
			
		}
		
		if(tempMin == -1) {
			tempMin = TEMP_MIN;
		}
		
		if(tempMinRest == -1) {
			tempMinRest = TEMP_REST[0];
		}
		
		if(tempMax == -1) {
			tempMax = TEMP_MAX;
		}
		
		if(tempMaxRest == -1) {
			tempMaxRest = TEMP_REST[0];
		}
		
		// Example: limits 16 and 30 with half steps give "--.-", 16.0, 16.5, ..., 29.5, 30.0,
		// which is 1 + 14*2 + 1 = 30 entries; with whole steps, 16.0 to 30.0 plus the placeholder
		// makes 16.
		ArrayList<String> arrayList = new ArrayList<String>();
		String title = "";
		
		arrayList.add(TEMP_EMPTY);
		
		
		int tempSize = TEMP_REST.length;
		for(int i = tempMin; i <= tempMax; i++) {
			for(int j = 0; j < tempSize; j++) {
				// At the top degree only the ".0" step is kept; with whole steps j never reaches
				// 1, so nothing is skipped.
				if(i == tempMax) {
					if(j != TEMP_REST_HALF_POS) {
						
						title = String.valueOf(i) +"."+ String.valueOf(TEMP_REST[j]);
						
						Log.d(TAG, "setWheelViewListTitle: " + title);
						// Unit 2 stores only the converted label; the raw value is not kept for
						// the room list.
						if(nSetTempUnit == 2) {
							String strTitle = StringUtils.getFarenheitTempCurrent(this, title, nSetTempUnit, false, false);
							arrayList.add(strTitle);
						} else {
							arrayList.add(title);
						}
					}
				} else {
					
					title = String.valueOf(i) +"."+ String.valueOf(TEMP_REST[j]);
					
					Log.d(TAG, "setWheelViewListTitle: " + title);
					if(nSetTempUnit == 2) {
						String strTitle = StringUtils.getFarenheitTempCurrent(this, title, nSetTempUnit, false, false);
						arrayList.add(strTitle);
					} else {
						arrayList.add(title);
					}
				}
				
			}
		}
		
		// Copied into an array because the adapter takes String[].
		mWheelViewListTitle = new String[arrayList.size()];
		int arrayMaxSize = arrayList.size();
		for(int i = 0; i < arrayMaxSize; i++) {
			mWheelViewListTitle[i] = arrayList.get(i);
		}
		Log.d(TAG, "############################################# ");
	}
	
	/**
	 * Same construction as setWheelViewListTitle, but for the hot-water limits, with 30 and 80 as
	 * defaults. It fills two lists in step: the display list and a Celsius list that always keeps
	 * the raw "degree.step" text. Both start with TEMP_EMPTY and gain one entry per loop pass, so
	 * their lengths and indexes match. With whole steps and the defaults each has 1 + 51 = 52
	 * entries.
	 */
	private void setWheelViewHotWaterListTitle() {
		Log.w(TAG, "############# setWheelViewHotwaterListTitle ################## ");
		String strLimitTempLow = JsonUtils.getString(mCurrentJsonData, "set_temp_hot_water_llim");
		String strLimitTempHigh = JsonUtils.getString(mCurrentJsonData, "set_temp_hot_water_ulim");

		int tempMin = -1, tempMinRest = -1;
		int tempMax = -1, tempMaxRest = -1;
		
		if(strLimitTempLow != null && strLimitTempLow.length() > 0
				&& strLimitTempHigh != null && strLimitTempHigh.length() > 0) {
			String regex = "\\.";
			String [] strLimitTempLows = strLimitTempLow.split(regex);
			for(int i = 0; i < strLimitTempLows.length; i++) {
				Log.i(TAG,  TAG + " setWheelViewHotwaterListTitle String [] strLimitTempLows = " +strLimitTempLows[i] );
			}
			
			String strLimitTempLowS = null;
			String strLimitTempLowRestS = "0";
			if(strLimitTempLows != null) {
				int tempMaxSize = strLimitTempLows.length;
				if(tempMaxSize > 1) {
					strLimitTempLowS = strLimitTempLows[0];
					strLimitTempLowRestS = strLimitTempLows[1];
				} else if(tempMaxSize > 0) {
					strLimitTempLowS = strLimitTempLows[0];
				} 
			}
			tempMin = getStringInt(strLimitTempLowS);
			Log.d(TAG, TAG +  " setWheelViewHotwaterListTitle int tempMin = " + tempMin);
			tempMinRest = getStringInt(strLimitTempLowRestS);
			Log.d(TAG, TAG +  " setWheelViewHotwaterListTitle int tempMinRest = " + tempMinRest);
			
		}
		
		if(strLimitTempHigh != null && strLimitTempHigh.length() > 0) {
			String regex = "\\.";
			String [] strLimitTempHighs = strLimitTempHigh.split(regex);
			for(int i = 0; i < strLimitTempHighs.length; i++) {
				Log.i(TAG,  TAG + " setWheelViewHotwaterListTitle String [] strLimitTempHighs = " +strLimitTempHighs[i] );
			}
			
			String strLimitTempHighS = null;
			String strLimitTempHighRestS = "0";
			if(strLimitTempHighs != null) {
				int tempMaxSize = strLimitTempHighs.length;
				if(tempMaxSize > 1) {
					strLimitTempHighS = strLimitTempHighs[0];
					strLimitTempHighRestS = strLimitTempHighs[1];
				} else if(tempMaxSize > 0) {
					strLimitTempHighS = strLimitTempHighs[0];
				} 
			}
			
			tempMax = getStringInt(strLimitTempHighS);
			Log.d(TAG, "setWheelViewHotwaterListTitle tempMax = " + tempMax);
			tempMaxRest = getStringInt(strLimitTempHighRestS);
			Log.d(TAG, "setWheelViewHotwaterListTitle tempMaxRest = " + tempMaxRest);
			
		}
		
		if(tempMin == -1) {
			tempMin = TEMP_MIN_HOT_WATER;
		}
		
		if(tempMinRest == -1) {
			tempMinRest = TEMP_REST_HOT_WATER[0];
		}
		
		if(tempMax == -1) {
			tempMax = TEMP_MAX_HOT_WATER;
		}
		
		if(tempMaxRest == -1) {
			tempMaxRest = TEMP_REST_HOT_WATER[0];
		}
		
		ArrayList<String> arrayList = new ArrayList<String>();
		ArrayList<String> arrayListCelcius = new ArrayList<String>();
		String title = "";
		
		arrayList.add(TEMP_EMPTY);
		arrayListCelcius.add(TEMP_EMPTY);
		
		
		int tempSize = TEMP_REST_HOT_WATER.length;
		for(int i = tempMin; i <= tempMax; i++) {
			
			for(int j = 0; j < tempSize; j++) {
				if(i == tempMax) {
					if(j != TEMP_REST_HALF_POS_HOT_WATER) {
						title = String.valueOf(i) +"."+ String.valueOf(TEMP_REST_HOT_WATER[j]);
						Log.w(TAG, "setWheelViewHotwaterListTitle: " + title);
						arrayListCelcius.add(title);
						if(nSetTempUnit == 2) {
							String strTitle = StringUtils.getFarenheitTempCurrent(this, title, nSetTempUnit, false, false);
							arrayList.add(strTitle);
						} else {
							arrayList.add(title);
						}
					}
				} else {
					title = String.valueOf(i) +"."+ String.valueOf(TEMP_REST_HOT_WATER[j]);
					Log.w(TAG, "setWheelViewHotwaterListTitle: " + title);
					arrayListCelcius.add(title);
					if(nSetTempUnit == 2) {
						String strTitle = StringUtils.getFarenheitTempCurrent(this, title, nSetTempUnit, false, false);
						arrayList.add(strTitle);
					} else {
						arrayList.add(title);
					}
				}
				
			}
		}
		
		// A single loop fills both arrays, which relies on the two lists being the same size.
		mWheelViewHotWaterListTitle = new String[arrayList.size()];
		mWheelViewHotWaterListTitleCelcius = new String[arrayListCelcius.size()];
		int arrayMaxSize = arrayList.size();
		for(int i = 0; i < arrayMaxSize; i++) {
			mWheelViewHotWaterListTitle[i] = arrayList.get(i);
			mWheelViewHotWaterListTitleCelcius[i] = arrayListCelcius.get(i);
		}
		Log.w(TAG, "############################################# ");
	}
	
	/**
	 * Returns the index of the wheel label equal to the given temperature, or 0 (the placeholder)
	 * for an empty temperature or no match, such as a value outside the limits. A null rest counts
	 * as "0". For the room wheel in unit 2, pTemp must already be converted and is compared as is;
	 * otherwise "degree.rest" is compared, against the Celsius list for hot water. Both lists must
	 * already be built.
	 */
	private int getWheelViewListTitleCurrentPosition(String pTemp, String pTempRest, boolean pHotWater) {
		int position = 0;
		if(pTemp== null || pTemp.trim().length() <= 0) {
			position = 0;
		} else {
			if(pTempRest == null) {
				pTempRest = "0";
			}
			String temp = "";
			if(pHotWater) {
				temp = pTemp + "." + pTempRest;
			} else if(nSetTempUnit == 2) {
				temp = pTemp;
			} else {
				temp = pTemp + "." + pTempRest;
			}
			
			int arrayMaxSize = 0;
			if(pHotWater) {
				arrayMaxSize = mWheelViewHotWaterListTitleCelcius.length;
				for(int i = 0; i < arrayMaxSize; i++) {
					if(mWheelViewHotWaterListTitleCelcius[i].equals(temp)) {
						position = i;
						Log.e(TAG, "get mWheelViewHotWaterListTitle : " + mWheelViewHotWaterListTitleCelcius[i]);
						break;
					}
				}
			} else {
				arrayMaxSize = mWheelViewListTitle.length;
				for(int i = 0; i < arrayMaxSize; i++) {
					if(mWheelViewListTitle[i].equals(temp)) {
						position = i;
						Log.e(TAG, "get mWheelViewListTitle : " + mWheelViewListTitle[i]);
						break;
					}
				}
			}
		
		}
		
		return position;
	}
	
	/**
	 * Returns the activity itself; used where a Context is needed, such as in the adapter and the
	 * toast call.
	 */
	public Context getContext() {
		return this;
	}
	
	/**
	 * Both wheel listeners only move the adapter's highlight; the JSON is not touched, and wheel
	 * positions are read when the request is built.
	 */
	OnWheelChangedListener mOnTempWheelChangedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
        	onTempChangedResult(wheel, oldValue, newValue);
        }
	};
	
	OnWheelChangedListener mOnHotWaterWheelChangedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
        	onHotWaterChangedResult(wheel, oldValue, newValue);
        }
	};
	private void onTempChangedResult(WheelView pWheelView, int pOldValue, int pNewValue) {
		updateTempWheelView();
	}
	
	private void onHotWaterChangedResult(WheelView pWheelView, int pOldValue, int pNewValue) {
		updateWheelViewHotWater();
	}
	
	
	
	/**
	 * Keeps the adapter's highlighted index equal to the wheel's current position so the styling
	 * follows the wheel.
	 */
	private void updateTempWheelView() {
		mTempDateArrayAdapter.setCurrentValue(mWheelViewTemp.getCurrentItem());
	}
	
	private void updateWheelViewHotWater() {
		mHotWaterDateArrayAdapter.setCurrentValue(mWheelViewHotWaterTemp.getCurrentItem());
	}
	
	private void result() {

		int position = mWheelViewTemp.getCurrentItem();
		Log.w(TAG, TAG +  " result int position = " + position);
		String [] temps = mWheelViewListTitle[position].split("\\.");
		for(int i = 0; i < temps.length; i++) {
			Log.i(TAG,  TAG + " result String [] temps = " +temps[i] );
		}
		
		String temp = null, tempRest = "0";
		if(temps != null) {
			int tempMaxSize = temps.length;
			if(tempMaxSize > 1) {
				temp = temps[0];
				tempRest = temps[1];
			} else if(tempMaxSize > 0) {
				temp = temps[0];
			}
		}
		
		if(temp != null) {
			isJsonPut("temp", temp);
			isJsonPut("temp_rest", tempRest);
		}

		
		result(mSettingJsonData, mCurrentJsonData);
	}
	
	/**
	 * Wheel adapter that draws the entry at mCurrentValue larger and with a stronger shadow, and
	 * shows a unit icon next to that entry only.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        // Index of current item
		int mCurrentItem;
        // Index of current value
		int mCurrentValue;
        
	    /**
	     * Constructor
	     */
	    public DateArrayAdapter(Context context, String[] titleArray, int current, int pItemResource, int pItemTextResource) {
	    	super(context, titleArray);
	    	mCurrentValue = current;
	    	setItemResource(pItemResource);
        	setItemTextResource(pItemTextResource);
	    }

	    /**
	     * Reads mCurrentItem, which getItem sets before rendering, to pick the selected style
	     * (30dip, opacity 100) or the normal one (22.5dip, opacity 20).
	     */
	    @Override
        protected void configureResourceTextView(TextView view) {
            super.configureResourceTextView(view);
            
            ViewUtils.setFont(CloudDialogTitleSimpleControlAWHPActivity.this, view, false);
            
            if (mCurrentItem == mCurrentValue) {
                view.setTextColor(CloudDialogTitleSimpleControlAWHPActivity.this.getContext().getResources().getColor(R.color.dialog_wheel_temp_selected_text_color));
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                ViewUtils.setShadowLayerAndOpacity(view, 0.6f, 2f, 0f, CloudDialogTitleSimpleControlAWHPActivity.this.getContext().getResources().getColor(R.color._ffffff), 100);
            } else {
            	view.setTextColor(CloudDialogTitleSimpleControlAWHPActivity.this.getContext().getResources().getColor(R.color.dialog_wheel_temp_unselected_text_color));
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.5F);
                ViewUtils.setShadowLayerAndOpacity(view, 0.6f, 1f, 0f, CloudDialogTitleSimpleControlAWHPActivity.this.getContext().getResources().getColor(R.color._ffffff), 20);
	        }
            
        }
	    
        /**
         * Sets mCurrentItem first so the styling inside this call sees the index being drawn. The
         * item layout must contain ImageViewCloudDialogTempIcon; it shows the Fahrenheit image for
         * unit 2 and the Celsius image otherwise, visible only on the highlighted row.
         */
        @Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			mCurrentItem = index;
			View item = super.getItem(index, cachedView, parent);

			ImageView view = (ImageView) item.findViewById(R.id.ImageViewCloudDialogTempIcon);
			if(nSetTempUnit == 2) {
				view.setImageResource(R.drawable.popup_wheel_f);
			} else {
				view.setImageResource(R.drawable.popup_wheel_c);
			}
			
			
			if (mCurrentItem == mCurrentValue) {
				ViewUtils.show(view);
			} else {
				ViewUtils.invisible(view);
			}
			
			return item;
		}
        
        /**
         * notifyDataChangedEvent makes the wheel redraw its rows with the new highlight.
         */
        public void setCurrentValue(int pCurrentValue) {
            this.mCurrentValue = pCurrentValue;
            notifyDataChangedEvent();
        }
    }
	/**
	 * While a finger is down or moving on a wheel, the enclosing ScrollView is told not to
	 * intercept, so vertical drags turn the wheel instead of scrolling the dialog. Up or cancel
	 * releases this, and returning false lets the wheel still handle the event.
	 */
	private View.OnTouchListener mSetTempWheelOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
				mScrollView.requestDisallowInterceptTouchEvent(true);
			}
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				mScrollView.requestDisallowInterceptTouchEvent(false);
			}
			return false;
		}
	};
	
	/**
	 * 4 is KeyEvent.KEYCODE_BACK; back goes to backActivity and is reported as handled, while
	 * other keys go to the superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isCallSuper = true;
		if (4 == keyCode) {
			backActivity();
			isCallSuper = true;
		} else {
			isCallSuper = super.onKeyUp(keyCode, event);
		}

		return isCallSuper;
	}
	
	/**
	 * Writes into mSettingJsonData, the object later read by preparedRequest; it returns false and
	 * logs when JSONObject.put throws, and callers here ignore the result.
	 */
	public boolean isJsonPut(String pKey, Object pObject) {
		boolean result = true;
		try {
			mSettingJsonData.put(pKey, pObject);
		} catch (JSONException e) {
			result = false;
			Log.e(TAG, TAG +  " isJsonPut catch JSONException e = " + e);
			e.printStackTrace();
		}
		
		return result;
	}
	/* control request */
	private void preparedRequest() {
		String accountPrivilege = Config.get("privilege");
		boolean isEndUserAccount = false;
		if(accountPrivilege.equals("S_FIELD_MANAGER")) {
			isEndUserAccount = false;
		} else {
			isEndUserAccount = false;
		}
		
		if(isEndUserAccount) {
			String lock = JsonUtils.getString(mCurrentJsonData, "lock");
			if(lock.equalsIgnoreCase("ON")) {
				CloudCustomToast.showToast( getContext(), getContext().getResources().getString(R.string.text_all_lock_device_warning_msg) );
				setResult(100);
				finish();
				return;
			}
		}
			
		ArrayList<CloudSCControlItem> mMachineControlList = new ArrayList<CloudSCControlItem>();
		CloudSCControlItem awhpControl = new CloudSCControlItem();
		
		String awhpIdList = JsonUtils.getString(mSettingJsonData, "id_device");
		// Type and count are fixed values for a single device.
		awhpControl.nItemType = 4;
		awhpControl.nItemAllCount = 1;
		awhpControl.str_machine_id_value = awhpIdList;
		
		String strDrive = JsonUtils.getString(mSettingJsonData, "auto_running");
		awhpControl.str_drive_on = strDrive;
		// getXmlMode turns the stored button label back into COOL, HEAT, AUTO or "".
		awhpControl.str_mode = getXmlMode();
		
		
		
		int position = mWheelViewTemp.getCurrentItem();
		String setTemp = mWheelViewListTitle[position];
		// On the placeholder the value read from the settings at setup is sent; otherwise the
		// shown label is converted to Celsius using the current unit.
		if(setTemp.equals(TEMP_EMPTY)) {
			awhpControl.str_awhp_set_temp = mAirTemp;
		} else {
			awhpControl.str_awhp_set_temp = StringUtils.getCelciusTemp(setTemp, nSetTempUnit);
		}
		
		int position_hot_water = mWheelViewHotWaterTemp.getCurrentItem();
		// The Celsius list at the same index already holds the value to send, so no conversion is
		// needed.
		String setTempHotWater = mWheelViewHotWaterListTitleCelcius[position_hot_water];
		Log.e(TAG, "setTempHotWater: " + setTempHotWater);
		if(setTempHotWater.equals(TEMP_EMPTY)) {
			awhpControl.str_set_hot_water_temp = mHotWaterTemp;
		} else {
			awhpControl.str_set_hot_water_temp = setTempHotWater;
		}
		
		
		Log.w(TAG, "AirTemp: " + awhpControl.str_set_temp);
		Log.w(TAG, "HotWatertemp: " + awhpControl.str_set_hot_water_temp);
		
		awhpControl.str_function = getXmlFunction();
		
		mMachineControlList.add(awhpControl);
		
		requestControlNormal(mMachineControlList);
	}
	
	/**
	 * Returns the "function" value from the settings as read.
	 */
	private String getXmlFunction() {
		String addFunction = JsonUtils.getString(mSettingJsonData, "function");
		if(addFunction.length() <= 0) addFunction = "";
		return addFunction;
	}
	
	/**
	 * Compares the stored running_mode with each button's label, so it depends on
	 * setViewModeSelect having written label text; a protocol code still in the JSON, or an empty
	 * value, gives "". The heating button maps to "HEAT", even though a click passes "EHEAT" to
	 * setViewMode.
	 */
	private String getXmlMode() {
		String currentModeName = JsonUtils.getString(mSettingJsonData, "running_mode");
		if(currentModeName.equals(mButtonModeCooling.getText().toString() )) {
			currentModeName = "COOL";
		} else if(currentModeName.equals(mButtonModeHeating.getText().toString() )) {
			currentModeName = "HEAT";
		} else if(currentModeName.equals(mButtonModeAutomatic.getText().toString() )) {
			currentModeName = "AUTO";
		} else {
			currentModeName = "";
		}
		return currentModeName;
	}
	
	/**
	 * Shows progress and sends the list through AsyncTaskJSON; the callback stops progress and
	 * decides the outcome. An empty response or body, or any exception, goes to doNetworkError2. A
	 * response whose HTTP_NETWORK_REQUEST_CANCEL entry equals its own name closes with result 100.
	 * Otherwise only code "0" with no error reported by checkErrorCode shows the success toast and
	 * closes with result 100, and any other code leaves the dialog open.
	 */
	private void requestControlNormal(final ArrayList<CloudSCControlItem> machineControlList) {
    	
    	startProgress(false);
    	AsyncTaskJSON taskJSON = new AsyncTaskJSON(CloudDialogTitleSimpleControlAWHPActivity.this, false, Requests.setControlNormal(machineControlList), new Processable<JSONObject>() {

			@Override
			public void process(JSONObject param) {
				stopProgress();
				
				try {
					if (param == null || param.length() <= 0) {
						doNetworkError2();
					} else if (param != null && param.length() > 0) {
						Log.i(TAG, "requestControlNormal-response:" + param.toString());
						
						String cancel = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");
						if (cancel.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
							setResult(100);
							finish();
						} else {
							JSONObject body = JsonUtils.getObject(param, "body");
							if (body == null || body.length() <= 0) {
								doNetworkError2();
							} else {
								

								// The result code is read from body.control by
								// JsonUtils.getControlErrorCode.
								JSONObject control = JsonUtils.getObject(body, "control");
					        	String code = JsonUtils.getControlErrorCode(control);
								
								boolean error = checkErrorCode(code);
								
								if(!error) {
									Log.i(TAG, "requestControlNormal() code: " + code);
									if (code.equals("0")) {
										showSuccessToast(machineControlList);
										setResult(100);
										CloudDialogTitleSimpleControlAWHPActivity.this.finish();
									} 
									
									
								}
							}

						}
					}
					
				} catch (Exception e) {
					Log.e(TAG, "Exception e = " + e.getMessage());
					doNetworkError2();
				}
			}
		});
    	// The request starts only here; process runs later with the response.
    	taskJSON.requestJSON();
    }
	
	/**
	 * Passes the control list and the language flag to the shared toast helper; the 1 is passed as
	 * it stands.
	 */
	private void showSuccessToast(ArrayList<CloudSCControlItem> machineControlList) {
		ViewUtils.showSuccessToast(this, 1, machineControlList, getISOLanguageEn());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Parses a decimal integer and returns 0 for null, empty or unparsable input: "24" gives 24,
	 * "24a" gives 0. Because 0 is also a valid result, callers cannot tell a bad value from zero.
	 */
	private int getStringInt(String pInt) {
		int result = 0;
		if(pInt != null && pInt.length() > 0) {
			
			
			try {
				result = Integer.parseInt(pInt);
			} catch (NumberFormatException e) {
				Log.e(TAG, TAG +  " getStringInt catch NumberFormatException e = " + e);
				e.printStackTrace();
			}
		}
		
		
		return result;
	}
	
}
