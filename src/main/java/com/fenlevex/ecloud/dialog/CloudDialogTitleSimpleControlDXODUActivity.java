/*
 * Shows an editing screen for one device's control settings. The screen reads saved settings
 * (mSettingJsonData) and current state (mCurrentJsonData) from the base activity. It presents them
 * as an auto on/off toggle, running-mode buttons, a temperature wheel and air-flow speed buttons,
 * and every user choice is written back into mSettingJsonData through isJsonPut. Mode and speed
 * buttons store their label text; on submit, getXmlMode and getXmlFan map those labels back to
 * protocol codes, and preparedRequest packs everything into one CloudSCControlItem.
 * requestControlNormal sends that item, and a reply code of "0" sets result 100 and closes the
 * screen.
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
 * Relies on the base activity for intent parsing, the two JSON objects, progress display, error
 * handling, backActivity and result().
 */
public class CloudDialogTitleSimpleControlDXODUActivity extends CloudDialogBaseActivity{
	private static final String TAG = "CloudDialogTitleSimpleControlDXODUActivity";
	private TextView mTextViewTitle = null;
	private TextView mTextViewRunningTitle = null;

	/**
	 * Styling states passed to setToggleBtnState; Unselect and Not_Touch produce the same look
	 * there.
	 */
	protected static final int Btn_State_Select 	= 1;
	protected static final int Btn_State_Unselect 	= 2;
	protected static final int Btn_State_Not_Touch 	= 3;
	protected static final int Btn_State_Dim 		= 4;
	/**
	 * Color values, not resource ids, read in init and applied directly as text colors by
	 * setToggleBtnState.
	 */
	protected int nToggleBtnSelectText;				
	protected int nToggleBtnDeselectText;

	// AutoTool//
	private Button mButtonAutoOn;
	private Button mButtonAutoOff;

	// RunningModeTool//
	private TextView mTextViewRunningModeTitle = null;
	private Button mButtonModeHeater = null;
	private Button mButtonModeAutomatic = null;
	private Button mButtonModeNormal = null;
	/**
	 * The running-mode button tracked by setViewModeSelect; it can stay referenced while
	 * unselected, and its label text is what goes into running_mode.
	 */
	private Button mButtonModeCurrent = null;	

	//Temperature//
	private TextView mTextViewTempTitle = null;
	private WheelView mWheelViewTemp = null;
	private int mWheelViewVisibleItem = WHEEL_VIEW_VISIBLE_ITEM_DEFAULT;
	private boolean mWheelViewIsCyclic = WHEEL_VIEW_IS_CYCLIC;
	/**
	 * Wheel index matching the saved temperature, found in setData; index 0 is the TEMP_EMPTY
	 * placeholder.
	 */
	private int mWheelViewCurrentItem = WHEEL_VIEW_CURRENT_ITEM_DEFAULT;
	/**
	 * Index highlighted when DateArrayAdapter is created; later moves arrive through
	 * setCurrentValue.
	 */
	private int mWheelViewAdapterSelectItem = WHEEL_VIEW_ADAPTER_SELECT_ITEM_DEFAULT;
	/**
	 * Labels built by setWheelViewListTitle: TEMP_EMPTY first, then one label per whole degree,
	 * converted to Fahrenheit when nSetTempUnit is 2.
	 */
	private String[] mWheelViewListTitle = null;
	private DateArrayAdapter mDateArrayAdapter = null;
	private final static int TEMP_REST_HALF_POS = 1;
	/**
	 * Fallback limits used when the current data lacks set_temp_llim or set_temp_ulim.
	 */
	private final static int TEMP_MIN = 18;
	private final static int TEMP_MAX = 30;
	private final static int WHEEL_VIEW_VISIBLE_ITEM_DEFAULT = 3;
	private final static boolean WHEEL_VIEW_IS_CYCLIC = true;
	private final static int WHEEL_VIEW_CURRENT_ITEM_DEFAULT = 0;
	private final static int WHEEL_VIEW_ADAPTER_SELECT_ITEM_DEFAULT = 0;
	/**
	 * Fraction digits offered per whole degree; with one element holding the default 0, each
	 * degree gets a single ".0" label.
	 */
	private final static int[] TEMP_REST = new int[1];

	//WindSpeed//
	private TextView mTextViewAirFlowSpeedTitle = null;
	private Button mButtonSpeedAutomatic = null;
	private Button mButtonSpeedSlow = null;
	private Button mButtonSpeedNormal = null;
	private Button mButtonSpeedFast = null;
	/**
	 * The speed button tracked by setViewSpeedModeSelect, with the same rules as
	 * mButtonModeCurrent; its label goes into air_flow_speed.
	 */
	private Button mButtonSpeedCurrent = null;

	//Bottom Layout//
	private RelativeLayout mLayoutDetailEvent = null;
	private Button mButtonLeft = null;
	private Button mButtonRight = null;

	/**
	 * The add_function value from the current data; "NONE" or empty makes the AUTO speed button
	 * refuse selection.
	 */
	private String isAirFlowSpeedValue = "";

	//Scrollview//
	private ScrollView mScrollView = null;

	//Temp Option//
	private int nSetTempUnit = 0;
	/**
	 * Placeholder row at wheel index 0; choosing it sends mInitTemp instead of a wheel label.
	 */
	private final String TEMP_EMPTY = "--.-";
	/**
	 * Saved temperature as "temp.temp_rest" before any Fahrenheit conversion, kept so the
	 * placeholder row can resend it unchanged.
	 */
	private String mInitTemp = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_dialog_title_simple_control_button_twice_activity);

		// finish() only marks the activity to close and does not return, so the setup below still
		// runs when these checks fail.
		boolean getIntent = super.getIntent(getIntent());
		Log.w(TAG, TAG + " onCreate boolean getIntent = " + getIntent);
		if(!getIntent){
			finish();
		}

		boolean getCurrentDataFromIntentSetting = super.getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);
		if(!getCurrentDataFromIntentSetting){
			finish();
		}

		// This result is only logged; setup continues either way.
		boolean getCurrentDataFromIntent = super.getCurrentDataFromIntent();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntent = " + getCurrentDataFromIntent);

		// The unit must be known before setData builds wheel labels. init must come before
		// setData, because setData selects and styles the views that init looks up.
		nSetTempUnit = initControlTempUnitSetting();
		init();
		setData();
	}

	/**
	 * Maps control_temp_unit_setting to a unit code: missing, empty or "temp_unit_1" gives 1,
	 * "temp_unit_1f" gives 2, and anything else gives 0. Elsewhere only 2 is tested, so 0 behaves
	 * like 1.
	 */
	private int initControlTempUnitSetting() {
		int returnValue = 0;
		String setting_temp_unit = Config.get("control_temp_unit_setting");
		if(setting_temp_unit == null || setting_temp_unit.length() == 0 || setting_temp_unit.equals("temp_unit_1")) {
			returnValue = 1;
		} else if(setting_temp_unit.equals("temp_unit_1f")) {
			returnValue = 2;
		}
		return returnValue;
	}

	//Set View//
	private final void init() {
		// Looks up each view, sets fonts and attaches listeners; the ScrollView is kept so the
		// wheel's touch listener can stop it from intercepting drags.
		mScrollView = (ScrollView) findViewById(R.id.LayoutCloudDialogScrollView);

		///Title///
		mTextViewTitle = (TextView)findViewById(R.id.TextViewCloudDialogTitle);							
		ViewUtils.setFont(this, mTextViewTitle, true);
		mTextViewRunningTitle = (TextView)findViewById(R.id.TextViewCloudDialogRunningTitle);
		ViewUtils.setFont(this, mTextViewRunningTitle, false);

		///Auto_Tool///
		mButtonAutoOn = (Button) findViewById(R.id.Button_Toggle_Left);
		mButtonAutoOff = (Button) findViewById(R.id.Button_Toggle_Right);
		// The two toggle halves act as the ON/OFF switch for auto_running.
		mButtonAutoOn.setText(R.string.text_toggle_btn_on);
		mButtonAutoOff.setText(R.string.text_toggle_btn_off);
		ViewUtils.setFont(this, mButtonAutoOn, false);
		ViewUtils.setFont(this, mButtonAutoOff, false);

		///RunningMode///
		////RunningTitle////
		mTextViewRunningModeTitle = (TextView)findViewById(R.id.TextViewCloudDialogRunningModeTitle);
		ViewUtils.setFont(this, mTextViewRunningModeTitle, false);
		mButtonModeHeater = (Button)findViewById(R.id.ButtonRunningModeHeater);
		ViewUtils.setFont(this, mButtonModeHeater, false);
		mButtonModeAutomatic = (Button)findViewById(R.id.ButtonRunningModeAutomatic);
		ViewUtils.setFont(this, mButtonModeAutomatic, false);
		mButtonModeNormal = (Button)findViewById(R.id.ButtonRunningModeNormal);
		ViewUtils.setFont(this, mButtonModeNormal, false);

		////Temp////
		mTextViewTempTitle = (TextView)findViewById(R.id.TextViewCloudDialogTempTitle);
		ViewUtils.setFont(this, mTextViewTempTitle, false);
		mWheelViewTemp = (WheelView)findViewById(R.id.WheelViewCloudDialogTempWheel);

		////Wind_Speed////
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

		///Bottom_Layout///
		mLayoutDetailEvent = (RelativeLayout)findViewById(R.id.LayoutCloudDialogRunningDetailEvent);
		
		mButtonLeft = (Button)findViewById(R.id.ButtonCloudDialogButtonLeft);
		ViewUtils.setFont(this, mButtonLeft, false);
		mButtonRight = (Button)findViewById(R.id.ButtonCloudDialogButtonRight);
		ViewUtils.setFont(this, mButtonRight, false);

		///Listener////
		mButtonAutoOn.setOnClickListener(mOnClickListener);
		mButtonAutoOff.setOnClickListener(mOnClickListener);
		// Colors are read here, before setData reaches setToggleBtnState, which applies them.
		nToggleBtnSelectText = getResources().getColor(R.color.btn_select_text_color);
		nToggleBtnDeselectText = getResources().getColor(R.color.btn_deselect_text_color);
		mButtonModeHeater.setOnClickListener(mOnClickListener);
		mButtonModeAutomatic.setOnClickListener(mOnClickListener);
		mButtonModeNormal.setOnClickListener(mOnClickListener);
		// Speed buttons use their own listener so the AUTO choice can be refused when add_function
		// does not allow it.
		mButtonSpeedAutomatic.setOnClickListener(mAirFlowSpeedOnClickListener);
		mButtonSpeedSlow.setOnClickListener(mAirFlowSpeedOnClickListener);
		mButtonSpeedNormal.setOnClickListener(mAirFlowSpeedOnClickListener);
		mButtonSpeedFast.setOnClickListener(mAirFlowSpeedOnClickListener);
		mLayoutDetailEvent.setOnClickListener(mOnClickListener);
		mButtonLeft.setOnClickListener(mOnClickListener);
		mButtonRight.setOnClickListener(mOnClickListener);
	}

	//Set Data//
	private final void setData() {
		//Control mode//
		int controlMode = JsonUtils.getInt(mSettingJsonData, "control_mode");
		// setData applies the saved settings in this order: control mode, auto toggle, running
		// mode, temperature wheel, then air-flow speed.
		Log.w(TAG, TAG + " setControlMode int controlMode = " + controlMode);
		setControlMode(controlMode);

		//Background_Auto_Setting
		String autoRunning = JsonUtils.getString(mSettingJsonData, "auto_running");
		Log.w(TAG, TAG + " setControlMode String autoRunning = " + autoRunning);
		// The String overload restyles the toggle from the saved value without writing
		// auto_running back.
		setDetailEventSave(autoRunning);

		///RunningMode////
		String runningMode = JsonUtils.getString(mSettingJsonData, "running_mode");
		Log.w(TAG, TAG + " setControlMode String runningMode = " + runningMode);
		// Selecting through setViewMode also writes the button label into running_mode, replacing
		// the saved code with the label text.
		setViewMode(runningMode);

		//////Set Wheel View//////
		setWheelViewListTitle();
		////// temp Wheel View////
		mWheelViewTemp.setWheelType(1);
		// The wheel is configured in a posted Runnable that runs on a later UI-thread pass.
		// mDateArrayAdapter and the wheel listeners stay null until then, while
		// mWheelViewListTitle is already built above.
		mWheelViewTemp.post(new Runnable() {
			@Override
			public void run() {
				mWheelViewTemp.setVisibleItems(mWheelViewVisibleItem);
				mWheelViewTemp.setCyclic(mWheelViewIsCyclic);
				mWheelViewTemp.setCustomDrawable(false);

				String temp = JsonUtils.getString(mSettingJsonData, "temp");
				Log.w(TAG, TAG + " setControlMode String temp = " + temp);
				String tempRest = JsonUtils.getString(mSettingJsonData, "temp_rest");
				Log.w(TAG, TAG + " setControlMode String tempRest = " + tempRest);

				// Example: temp "24" and temp_rest "0" give mInitTemp "24.0".
				mInitTemp = temp + "." + tempRest;
				if (nSetTempUnit == 2) {
					// In Fahrenheit mode, temp becomes a label converted by the same helper used
					// for the wheel labels, so the two can be matched directly.
					temp = StringUtils.getFarenheitTemp(temp + "." + tempRest, nSetTempUnit);
				}
				// If no label matches, index 0 (the placeholder) is kept.
				mWheelViewCurrentItem = getWheelViewListTitleCurrentPosition(temp, tempRest);

				Log.d(TAG, TAG + " setControlMode String mWheelViewCurrentItem = " + mWheelViewCurrentItem);
				mWheelViewAdapterSelectItem = mWheelViewCurrentItem;	
				mDateArrayAdapter = new DateArrayAdapter(CloudDialogTitleSimpleControlDXODUActivity.this, mWheelViewListTitle, mWheelViewAdapterSelectItem, R.layout.cloud_dialog_title_simple_control_temp_item, R.id.TextViewCloudDialogTitle);
				mWheelViewTemp.setViewAdapter(mDateArrayAdapter);
				mWheelViewTemp.setCurrentItem(mWheelViewCurrentItem);
				mWheelViewTemp.addChangingListener(mOnWheelChangedListener);	
				mWheelViewTemp.setOnTouchListener(mSetTempWheelOnTouchListener);

			}
		});

		String airFlowSpeed = JsonUtils.getString(mSettingJsonData, "air_flow_speed");
		Log.w(TAG, TAG + " setControlMode String airFlowSpeed = " + airFlowSpeed);

		///WindSpeed////
		isAirFlowSpeedValue = JsonUtils.getString(mCurrentJsonData, "add_function");
		// Speed rules from add_function: POWSAV or QUICK forces AUTO, NONE turns a saved AUTO into
		// HIGH, and any other value, including empty, forces HIGH.
		if(isAirFlowSpeedValue.equals("POWSAV") || isAirFlowSpeedValue.equals("QUICK")) {
			if(!airFlowSpeed.equals("AUTO")) {
				airFlowSpeed = "AUTO";
			}
		} else if(isAirFlowSpeedValue.equals("NONE")) {
			//without add function, auto is not allowed//
			if(airFlowSpeed != null && airFlowSpeed.length() > 0 && airFlowSpeed.equals("AUTO")) {
				airFlowSpeed = "HIGH";
			}
		} else {
			airFlowSpeed = "HIGH";
		}

		// setViewSpeedMode also writes air_flow_speed and, for non-AUTO buttons, function "NONE"
		// into the settings.
		if(airFlowSpeed != null) {
			setViewSpeedMode(airFlowSpeed);
		}
		if(getString(R.string.dialog_on).equals(autoRunning)) {
		}
	}

	//Control Information//
	private void setControlMode(int pControlMode) {
		Log.w(TAG, TAG + " setControlMode int pControlMode = " + pControlMode);
		// Control mode 1 hides the AUTO running-mode button; any other mode leaves all three
		// visible.
		switch(pControlMode) {
			case 1:
				ViewUtils.gone(mButtonModeAutomatic);
				break;
			default:
				break;
		}
	}

	//ControlAll//
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View pView) {
			onClickResult(pView);
		}
	};

	//Click Listener//
	private void onClickResult(View pView) {
		// Routes clicks from the toggle halves, mode buttons and bottom buttons; the left bottom
		// button leaves through backActivity and the right one builds and sends the request.
		if(pView != null) {
			Log.w(TAG, TAG + " onClickResult View pView = " + pView);

			switch(pView.getId()) {
				case R.id.LayoutCloudDialogRunningDetail:
					setDetail();
					break;

				case R.id.Button_Toggle_Left:
					// Each toggle half writes auto_running as ON or OFF and restyles both halves
					// through setDetailEventSave(boolean).
					mButtonAutoOn.setSelected(true);
					mButtonAutoOff.setSelected(false);
					setDetailEventSave(true);
					break;
			
				case R.id.Button_Toggle_Right:
					mButtonAutoOn.setSelected(false);
					mButtonAutoOff.setSelected(true);
					setDetailEventSave(false);
					break;

				// Clicking the mode that is already selected deselects it, because
				// setViewModeSelect toggles; running_mode then becomes empty and getXmlMode sends
				// an empty mode.
				case R.id.ButtonRunningModeAutomatic://AUTO//
					setViewMode("AUTO");
					break;
			
				case R.id.ButtonRunningModeHeater://EHEAT//
					setViewMode("EHEAT");
					break;

				case R.id.ButtonRunningModeNormal://NORMAL//
					setViewMode("NORMAL");
					break;

				case R.id.ButtonCloudDialogButtonLeft:
					backActivity();
					break;

				case R.id.ButtonCloudDialogButtonRight:
					preparedRequest();
					break;

				default:
					break;
			}
		}
	}

	//Air_Flow_Speed_Click_Listener//
	private View.OnClickListener mAirFlowSpeedOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View pView) {

			if(pView != null) {
				switch(pView.getId()) {
					case R.id.ButtonAirFlowSpeedAutomatic:
						// AUTO is refused with a toast when add_function is NONE or empty; LOW,
						// HIGH and SUPHIGH are always accepted.
						if(isAirFlowSpeedValue.equals("NONE") || isAirFlowSpeedValue.length() == 0) {
							CloudCustomToast.showToast(CloudDialogTitleSimpleControlDXODUActivity.this, getString(R.string.text_cant_auto_unselect_accel_save_elec));
						} else {
							setViewSpeedMode("AUTO");
						}
						break;

					case R.id.ButtonAirFlowSpeedSlow:
						setViewSpeedMode("LOW");
						break;

					case R.id.ButtonAirFlowSpeedNormal:
						setViewSpeedMode("HIGH");
						break;

					case R.id.ButtonAirFlowSpeedFast:
						setViewSpeedMode("SUPHIGH");
						break;

					default:
						break;
				}
			}
		}
	};

	/**
	 * Chooses a background drawable and text color from the button id and state. Buttons other
	 * than the two toggle halves, or unknown states, leave both values at 0, so the button is only
	 * invalidated.
	 */
	protected void setToggleBtnState(int ButtonState, Button btn) {

		if(btn != null) {

			int nBackgroundRes = 0;
			int nTextColorRes = 0;

			switch(btn.getId()) {
				case R.id.Button_Toggle_Left:

					switch(ButtonState) {
						case Btn_State_Select:
							nBackgroundRes = R.drawable.btn_sel_l;
							nTextColorRes = nToggleBtnSelectText;

							break;
						case Btn_State_Unselect:
						// Unselect and Not_Touch share the normal look.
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
			// A value of zero means no match, so the current background or color is kept.
			if(nBackgroundRes != 0) btn.setBackgroundResource(nBackgroundRes);
			if(nTextColorRes != 0) btn.setTextColor(nTextColorRes);

			btn.invalidate();
		}

	}
	
	//Auto_Set//
	private void setDetailEventSave(String pData) {
		Log.w(TAG, TAG + " setDetailEventSave String pData = " + pData);
		// Any value other than ON (case-insensitive) counts as off; unlike the boolean overload,
		// this one does not write auto_running.
		final boolean event = (pData.equalsIgnoreCase("ON") ? true : false);
		setDetailEvent(event);
		setViewAutoRunning(event);		
	}

	private void setDetailEventSave(boolean pEvent) {
		// The new state is written before restyling so that preparedRequest later reads it as
		// str_drive_on.
		isJsonPut("auto_running", (pEvent ? "ON" : "OFF"));
		setDetailEvent(pEvent);
		setViewAutoRunning(pEvent);	
	}

	/**
	 * Hides mLayoutDetailEvent whatever the value of pEvent.
	 */
	private void setDetailEvent(boolean pEvent) {
		Log.w(TAG, TAG + " setDetailEvent boolean pEvent = " + pEvent);
		if(mLayoutDetailEvent != null) {
			ViewUtils.gone(mLayoutDetailEvent);
		}
	}

	/**
	 * The chosen half is drawn as selected and the other as unselected, so exactly one half looks
	 * active.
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

	/**
	 * With true, flips the selection of the tracked mode and speed buttons and writes their labels
	 * or empty strings. With false, it empties both keys, deselects a selected button, and forgets
	 * a tracked button that was already unselected.
	 */
	private void setDriveModeEvent(boolean pVisibility) {
		if(pVisibility) {
			if(mButtonModeCurrent != null) {
				if(mButtonModeCurrent.isSelected()) {
					mButtonModeCurrent.setSelected(false);
					isJsonPut("running_mode", "");
				} else {
					mButtonModeCurrent.setSelected(true);
					isJsonPut("running_mode", mButtonModeCurrent.getText().toString());
				}
			}
			if(mButtonSpeedCurrent != null) {
				if(mButtonSpeedCurrent.isSelected()) {
					mButtonSpeedCurrent.setSelected(false);
					isJsonPut("air_flow_speed", "");
				} else {
					mButtonSpeedCurrent.setSelected(true);
					isJsonPut("air_flow_speed", mButtonSpeedCurrent.getText().toString());
				}
			}
		} else {
			if(mButtonModeCurrent != null) {
				if(mButtonModeCurrent.isSelected()) {
					mButtonModeCurrent.setSelected(false);
				} else {
					mButtonModeCurrent = null;
				}
				isJsonPut("running_mode", "");
			}
			if(mButtonSpeedCurrent != null) {
				if(mButtonSpeedCurrent.isSelected()) {
					mButtonSpeedCurrent.setSelected(false);
				} else {
					mButtonSpeedCurrent = null;
				}
				isJsonPut("air_flow_speed", "");
			}
		}
	}

	private void setDetail() {
		Log.w(TAG, TAG + " setDetail");
	}

	// step1. RunningMode//
	private void setViewModeSelect(Button pButton) {
		// Selection rules: the first pick records the button; picking the tracked button again
		// toggles it; picking another button moves the selection. Each change writes the label or
		// an empty string into running_mode.
		if(pButton != null) {
			if(mButtonModeCurrent == null){
				mButtonModeCurrent = pButton;
				mButtonModeCurrent.setSelected(true);
				isJsonPut("running_mode", mButtonModeCurrent.getText().toString());
			} else if(mButtonModeCurrent.getId() == pButton.getId()) {
				if(mButtonModeCurrent.isSelected()) {
					mButtonModeCurrent.setSelected(false);
					isJsonPut("running_mode", "");
				} else {
					mButtonModeCurrent.setSelected(true);
					isJsonPut("running_mode", mButtonModeCurrent.getText().toString());
				}
			} else {
				int beforeId = 0;
				int currentId = 0;
				beforeId = mButtonModeCurrent.getId();
				currentId = pButton.getId();
				if(beforeId != currentId) {
					mButtonModeCurrent.setSelected(false);
					mButtonModeCurrent = pButton;
					mButtonModeCurrent.setSelected(true);
					isJsonPut("running_mode", mButtonModeCurrent.getText().toString());
				}
			}
		}
	}

	//step2. RunningMode//
	private void setViewMode(String pMode) {
		Log.w(TAG, TAG + " setViewMode String pMode = " + pMode);
		// EHEAT and HEAT both select the heater button, and unknown values leave the selection as
		// it is. On submit, getXmlMode sends the heater as HEAT.
		if(pMode.equals("EHEAT") || pMode.equals("HEAT")) {
			setViewModeSelect(mButtonModeHeater);
		} else if(pMode.equals("AUTO")) {
			setViewModeSelect(mButtonModeAutomatic);
		} else if(pMode.equals("NORMAL")) {
			setViewModeSelect(mButtonModeNormal);
		}
	}

	//Temperature wheel list//
	private void setWheelViewListTitle() {
		// Builds the wheel labels between set_temp_llim and set_temp_ulim from the current data,
		// for example "18.0" and "30.0", each split at the dot into whole and fraction parts.
		Log.w(TAG, TAG + " setWheelViewListTitle");
		int tempMin = -1;
		int tempMinRest = -1;
		int tempMax = -1;
		int tempMaxRest = -1;

		String strLimitTempLow = JsonUtils.getString(mCurrentJsonData, "set_temp_llim");
		String strLimitTempHigh = JsonUtils.getString(mCurrentJsonData, "set_temp_ulim");
		String strLimitTempLowS = null;
		String strLimitTempLowRestS = "0";
		String strLimitTempHighS = null;
		String strLimitTempHighRestS = "0";

		int nLimitTempLowLength = -1;
		int nLimitTempHighLength = -1;

		// The low limit is parsed only when both limits are present; otherwise tempMin stays -1
		// and falls back to TEMP_MIN.
		if(strLimitTempLow != null && strLimitTempLow.length() > 0 && strLimitTempHigh != null && strLimitTempHigh.length() > 0) {
			String [] strLimitTempLows = strLimitTempLow.split("\\.");
			for(int i = 0; i < strLimitTempLows.length; i++) {
				Log.i(TAG, TAG + " setWheelViewListTitle String [] strLimitTempLows = " + strLimitTempLows[i]);
			}
			if(strLimitTempLows != null) {
				nLimitTempLowLength = strLimitTempLows.length;
				if(nLimitTempLowLength > 1) {
					strLimitTempLowS = strLimitTempLows[0];
					strLimitTempLowRestS = strLimitTempLows[1];
				} else {
					if(nLimitTempLowLength > 0) {
						strLimitTempLowS = strLimitTempLows[0];
					}
				}
			}

			// getStringInt gives 0 for a missing or unparsable part, so a malformed limit becomes
			// 0 rather than the fallback.
			tempMin = getStringInt(strLimitTempLowS);
			Log.d(TAG, TAG + " setWheelViewListTitle int tempMin = " + tempMin);
			tempMinRest = getStringInt(strLimitTempLowRestS);
			Log.d(TAG, TAG + " setWheelViewListTitle int tempMinRest = " + tempMinRest);

		}
		if(strLimitTempHigh != null && strLimitTempHigh.length() > 0) {
			String [] strLimitTempHighs = strLimitTempHigh.split("\\.");
			for(int i = 0; i < strLimitTempHighs.length; i++) {
				Log.i(TAG, TAG + " setWheelViewListTitle String [] strLimitTempHighs = " + strLimitTempHighs[i]);
			}
			if(strLimitTempHighs != null) {
				nLimitTempHighLength = strLimitTempHighs.length;						
				if(nLimitTempHighLength > 1) {
					strLimitTempHighS = strLimitTempHighs[0];
					strLimitTempHighRestS = strLimitTempHighs[1];
				} else {
					if(nLimitTempHighLength > 0) {
						strLimitTempHighS = strLimitTempHighs[0];
					}
				}
			}	
			tempMax = getStringInt(strLimitTempHighS);
			Log.d(TAG, TAG + " setWheelViewListTitle int tempMax = " + tempMax);
			tempMaxRest = getStringInt(strLimitTempHighRestS);
			Log.d(TAG, TAG + " setWheelViewListTitle int tempMaxRest = " + tempMaxRest);
		}

		// A value of -1 marks a limit that was not parsed at all.
		if(tempMin == -1) {
			tempMin = TEMP_MIN;
		}
		if(tempMinRest == -1) {
			tempMinRest = TEMP_REST[WHEEL_VIEW_CURRENT_ITEM_DEFAULT];
		}
		if(tempMax == -1) {
			tempMax = TEMP_MAX;
		}
		if(tempMaxRest == -1) {
			tempMaxRest = TEMP_REST[WHEEL_VIEW_CURRENT_ITEM_DEFAULT];
		}

		ArrayList<String> arrayList = new ArrayList<String>();

		// The placeholder always takes index 0, which shifts every real temperature up by one.
		arrayList.add(TEMP_EMPTY);
		for(int i = tempMin; i <= tempMax; i++) {
			int tempSize = TEMP_REST.length;
			for(int j = 0; j < tempSize; j++) {
				
				// This skip takes effect only when TEMP_REST holds more than one fraction,
				// dropping the second fraction of the top degree.
				if(i == tempMax && j == TEMP_REST_HALF_POS) {
					continue;
				}
				// Example with limits 18 and 30: the labels run from "18.0" to "30.0", 13 in all,
				// and with the placeholder the array holds 14 entries.
				String title = String.valueOf(i) + "." + String.valueOf(TEMP_REST[j]);
				Log.w(TAG, TAG + " setWheelViewListTitle String title = " + title);

				// In Fahrenheit mode the converted label is stored; preparedRequest passes it back
				// through getCelciusTemp.
				if (nSetTempUnit == 2) {
					String strTitle = StringUtils.getFarenheitTemp(title, nSetTempUnit);
					arrayList.add(strTitle);
				} else {
					arrayList.add(title);
				}
			}
		}

		// Copies the list into the array that the adapter, the position lookup and preparedRequest
		// index by wheel position.
		mWheelViewListTitle = new String[arrayList.size()];
		int arrayMaxSize = arrayList.size();
		for(int i = 0; i < arrayMaxSize; i++) {
			mWheelViewListTitle[i] = arrayList.get(i);
		}
	}

	//Wheel position of the given temperature//
	private int getWheelViewListTitleCurrentPosition(String pTemp, String pTempRest) {
		// Returns the first index whose label equals the given temperature, or 0 (the placeholder)
		// for a blank temperature or no match.
		int position = WHEEL_VIEW_CURRENT_ITEM_DEFAULT;

		if(pTemp != null && pTemp.trim().length() > 0) {
			String temp = TEMP_EMPTY;
			if(pTempRest == null) {
				pTempRest = "0";
			}
			if (nSetTempUnit == 2) {
				// In Fahrenheit mode pTemp is already a converted label and pTempRest is ignored.
				// In Celsius mode, "24" and "0" form "24.0", which sits at index 7 when labels
				// start at 18.0.
				temp = pTemp;
			} else {
				temp = pTemp + "." + pTempRest;
			}
			int arrayMaxSize = mWheelViewListTitle.length;
			for (int i = 0; i < arrayMaxSize; i++) {
				if (mWheelViewListTitle[i].equals(temp)) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	/**
	 * Returns the activity itself, used for toasts and resources inside listeners and the adapter.
	 */
	public Context getContext() {
		return this;
	}

	/**
	 * Each wheel move passes through to updateWheelView so the highlighted row follows the wheel.
	 */
	OnWheelChangedListener mOnWheelChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView pWheelView, int pOldValue, int pNewValue) {
			onChangedResult(pWheelView, pOldValue, pNewValue);
		}
	};

	private void onChangedResult(WheelView pWheelView, int pOldValue, int pNewValue) {
		updateWheelView();
	}

	private void updateWheelView() {
		// Uses the wheel's current item rather than pNewValue; the adapter exists because this
		// listener is added in the posted Runnable after the adapter is created.
		mDateArrayAdapter.setCurrentValue(mWheelViewTemp.getCurrentItem());
	}

	//step2. Air Flow Speed selected//
	private void setViewSpeedMode(String pSpeedMode) {
		Log.w(TAG, TAG + " setViewSpeedMode String pSpeedMode = " + pSpeedMode);
		// Maps a speed code to its button; an unknown code reaches setViewSpeedModeSelect as null,
		// which changes nothing.
		if(pSpeedMode.equals("AUTO")) {
			setViewSpeedModeSelect(mButtonSpeedAutomatic);
		} else if(pSpeedMode.equals("LOW")) {
			setViewSpeedModeSelect(mButtonSpeedSlow);
		} else if(pSpeedMode.equals("HIGH")) {
			setViewSpeedModeSelect(mButtonSpeedNormal);
		} else if(pSpeedMode.equals("SUPHIGH")) {
			setViewSpeedModeSelect(mButtonSpeedFast);
		} else {
			///default//
			setViewSpeedModeSelect(null);
		}
	}

	//Set selected value for button//
	private void setViewSpeedModeSelect(Button pButton) {
		// Follows the same selection rules as setViewModeSelect, writing air_flow_speed. Selecting
		// any speed other than AUTO also sets function to NONE, and deselecting one empties
		// function; AUTO leaves function untouched.
		if(pButton != null) {
			if(mButtonSpeedCurrent == null){
				mButtonSpeedCurrent = pButton;
				mButtonSpeedCurrent.setSelected(true);
				isJsonPut("air_flow_speed", mButtonSpeedCurrent.getText().toString());
				if(mButtonSpeedCurrent != mButtonSpeedAutomatic) {
					isJsonPut("function", "NONE");
				}
			} else if(mButtonSpeedCurrent.getId() == pButton.getId()) {
				if(mButtonSpeedCurrent.isSelected()) {
					mButtonSpeedCurrent.setSelected(false);
					isJsonPut("air_flow_speed", "");
					if(mButtonSpeedCurrent != mButtonSpeedAutomatic) {
						isJsonPut("function", "");
					}
				} else {
					mButtonSpeedCurrent.setSelected(true);
					isJsonPut("air_flow_speed", mButtonSpeedCurrent.getText().toString());
					if(mButtonSpeedCurrent != mButtonSpeedAutomatic) {
						isJsonPut("function", "NONE");
					}
				}
			} else {
				int beforeId = 0;
				int currentId = 0;
				beforeId = mButtonSpeedCurrent.getId();
				currentId = pButton.getId();
				if(beforeId != currentId) {
					mButtonSpeedCurrent.setSelected(false);
					mButtonSpeedCurrent = pButton;
					mButtonSpeedCurrent.setSelected(true);
					isJsonPut("air_flow_speed", mButtonSpeedCurrent.getText().toString());
					if(mButtonSpeedCurrent != mButtonSpeedAutomatic) {
						isJsonPut("function", "NONE");
					}
				}
			}
		}
	}

	//Save selected temperature//
	private void result() {
		// Splits the selected label at the dot, for example "24.0" into temp "24" and temp_rest
		// "0", stores both, then hands the two JSON objects to the base result.
		int position = mWheelViewTemp.getCurrentItem();
		Log.w(TAG, TAG + " result int position = " + position);
		String[] temps = mWheelViewListTitle[position].split("\\.");
		for(int i = 0; i < temps.length; i++) {
			Log.i(TAG, TAG + " result String [] temps = " + temps[i]);
		}
		String temp = null;
		String tempRest = "0";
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

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is handled on key up through backActivity, the same path as the left bottom
		// button, and is consumed; other keys go to the base class.
		boolean returnValue = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				backActivity();
				returnValue = true;
				break;
			default:
				returnValue = super.onKeyUp(keyCode, event);
				break;
		}
		return returnValue;
	}

	/**
	 * All user choices reach mSettingJsonData through this method; a JSONException is logged and
	 * reported as false, and the value is then not stored.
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

	private void preparedRequest() {
		boolean isEndUserAccount = false;
		//privilege result is not used, so the lock check never runs//
		Config.get("privilege").equals("S_FIELD_MANAGER");
		if(isEndUserAccount) {
			if(JsonUtils.getString(mCurrentJsonData, "lock").equalsIgnoreCase("ON")) {
				CloudCustomToast.showToast(
						getContext(),
						getContext().getResources().getString(R.string.text_all_lock_device_warning_msg)
				);
				setResult(100);
				finish();
				return;
			}
		}
		// One control item covers the single device, with its fields taken from mSettingJsonData
		// as edited on this screen.
		ArrayList<CloudSCControlItem> mMachineControlList = new ArrayList<CloudSCControlItem>();
		CloudSCControlItem dxOutControl = new CloudSCControlItem();

		String dxOutIdList = JsonUtils.getString(mSettingJsonData, "id_device");

		dxOutControl.nItemType = 3;
		dxOutControl.nItemAllCount = 1;
		dxOutControl.str_machine_id_value = dxOutIdList;
		// auto_running is ON or OFF after any toggle click, or the saved value otherwise.
		String strDrive = JsonUtils.getString(mSettingJsonData, "auto_running");
		dxOutControl.str_drive_on = strDrive;
		//mode is not selected, empty string is transfered//
		dxOutControl.str_mode = getXmlMode();
		dxOutControl.str_air_blast = getXmlFan();

		// Reads the wheel position directly; mWheelViewListTitle is built synchronously in
		// setData, so it is ready here.
		int position = mWheelViewTemp.getCurrentItem();
		Log.w(TAG, TAG + " result int position = " + position);
		String setTemp = mWheelViewListTitle[position];

		// The placeholder resends the saved temperature unchanged; any other label is passed
		// through getCelciusTemp with the current unit.
		if (setTemp.equals(TEMP_EMPTY)) {
			dxOutControl.str_set_temp = mInitTemp;
		} else {
			dxOutControl.str_set_temp = StringUtils.getCelciusTemp(setTemp, nSetTempUnit);
		}

		dxOutControl.str_function = getXmlFunction();
		mMachineControlList.add(dxOutControl);
		requestControlNormal(mMachineControlList);
	}

	private String getXmlFunction() {
		// Returns the function value written by setViewSpeedModeSelect: NONE after picking a
		// non-AUTO speed, empty after deselecting one, otherwise whatever the settings already
		// held.
		String addFunction = JsonUtils.getString(mSettingJsonData, "function");
		if(addFunction.length() <= 0) {
			addFunction = "";
		}
		return addFunction;
	}

	private String getXmlFan() {
		// Maps the stored button label back to its speed code by comparing it with each button's
		// text; an empty value after deselection, or an unknown label, gives an empty string.
		String currentFanName = JsonUtils.getString(mSettingJsonData, "air_flow_speed");
		String speedMode = "";
		if(currentFanName.equals(mButtonSpeedAutomatic.getText().toString())) {
			speedMode = "AUTO";
		} else if(currentFanName.equals(mButtonSpeedSlow.getText().toString())) {
			speedMode = "LOW";
		} else if(currentFanName.equals(mButtonSpeedNormal.getText().toString())) {
			speedMode = "HIGH";
		} else if(currentFanName.equals(mButtonSpeedFast.getText().toString())) {
			speedMode = "SUPHIGH";
		}
		return speedMode;
	}

	private String getXmlMode() {
		// Maps the running-mode label back to a code the same way; the heater maps to HEAT even
		// when the saved mode was EHEAT, and no selection gives an empty string.
		String currentModeName = JsonUtils.getString(mSettingJsonData, "running_mode");
		String runningMode = "";
		if(currentModeName.equals(mButtonModeHeater.getText().toString())) {
			runningMode = "HEAT";
		} else if(currentModeName.equals(mButtonModeAutomatic.getText().toString())) {
			runningMode = "AUTO";						
		} else if(currentModeName.equals(mButtonModeNormal.getText().toString())) {
			runningMode = "NORMAL";
		}
		return runningMode;
	}

	private void requestControlNormal(final ArrayList<CloudSCControlItem> machineControlList) {
		// Shows progress, sends the control list asynchronously, and handles the JSON reply in
		// process, which first stops the progress.
		startProgress(false);
		new AsyncTaskJSON(this, false, Requests.setControlNormal(machineControlList), new Processable<JSONObject>() {
			@Override
			public void process(JSONObject param) {
				stopProgress();
				try {
					// A null or empty reply is treated as a network error.
					if(param == null || param.length() <= 0) {
						doNetworkError2();
					} else {
						if(param != null && param.length() > 0) {
							Log.i(TAG, TAG + " requestControlNormal-response:" + param.toString());
							// A cancelled request closes the dialog with result 100 and no success
							// toast.
							if(JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
								setResult(100);
								finish();
							} else {
								JSONObject body = JsonUtils.getObject(param, "body");
								if(body != null && body.length() > 0) {
									JSONObject control = JsonUtils.getObject(body, "control");
									// When checkErrorCode returns false, the code is examined
									// here: only "0" shows the success toast, sets result 100 and
									// closes, while any other code leaves the dialog open.
									String code = JsonUtils.getControlErrorCode(control);
									if(!checkErrorCode(code)) {
										Log.i(TAG, TAG + " requestControlNormal() code:" + code);
										if(code.equals("0")) {
											showSuccessToast(machineControlList);
											setResult(100);
											finish();
										}
									}
								} else {
									doNetworkError2();
								}
							}	
						}
					}
				} catch(Exception e) {
					// Any exception raised while reading the reply ends as a network error.
					Log.e(TAG, "Exception e = " + e.getMessage());
					doNetworkError2();
				}
			}
		}).requestJSON();
	}

	private void showSuccessToast(ArrayList<CloudSCControlItem> machineControlList) {
		// Builds the success toast from the items that were sent and the value of
		// getISOLanguageEn().
		ViewUtils.showSuccessToast(this, 1, machineControlList, getISOLanguageEn());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Parses a whole number; null, empty or unparsable input gives 0, which callers cannot tell
	 * apart from a real 0.
	 */
	private int getStringInt(String pInt) {
		int result = 0;

		if(pInt != null && pInt.length() > 0) {
			try {
				result = Integer.parseInt(pInt);
			} catch (NumberFormatException e) {
				Log.e(TAG, TAG + " getStringInt catch NumberFormatException e = " + e);
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Wheel adapter that styles the row at mCurrentValue as selected; mCurrentItem holds the index
	 * of the row being built.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		int mCurrentValue;
		int mCurrentItem;

		public DateArrayAdapter(Context context, String[] items, int current, int pItemResource, int pItemTextResource) {
			super(context, items);

			// current is the index highlighted at start, here the wheel's starting position.
			this.mCurrentValue = current;
			setItemResource(pItemResource);
			setItemTextResource(pItemTextResource);
		}
		
		@Override
		protected void configureResourceTextView(TextView view) {
			super.configureResourceTextView(view);
			Log.w(TAG, TAG + " configureResourceTextView int mCurrentItem = " + mCurrentItem + " mCurrentValue = " + mCurrentValue);
			ViewUtils.setFont(CloudDialogTitleSimpleControlDXODUActivity.this, view, false);
			// The selected row gets the highlight color, 30dip text and a stronger shadow; the
			// other rows get 22.5dip text and a lighter shadow.
			if(mCurrentItem == mCurrentValue) {
				view.setTextColor(CloudDialogTitleSimpleControlDXODUActivity.this.getContext().getResources().getColor(R.color.dialog_wheel_temp_selected_text_color));
				view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f);
				ViewUtils.setShadowLayerAndOpacity(view, 0.6F, 2F, 0F, CloudDialogTitleSimpleControlDXODUActivity.this.getContext().getResources().getColor(R.color._ffffff), 100);
			} else {
				view.setTextColor(CloudDialogTitleSimpleControlDXODUActivity.this.getContext().getResources().getColor(R.color.dialog_wheel_temp_unselected_text_color));
				view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.5f);
				ViewUtils.setShadowLayerAndOpacity(view, 0.6F, 1F, 0F, CloudDialogTitleSimpleControlDXODUActivity.this.getContext().getResources().getColor(R.color._ffffff), 20);
			}
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			Log.w(TAG, TAG + " getItem int index = " + index);
			// configureResourceTextView reads mCurrentItem, so it must hold this row's index
			// before super.getItem builds the row.
			mCurrentItem = index;
			View item = super.getItem(index, cachedView, parent);
			ImageView view = (ImageView) item.findViewById(R.id.ImageViewCloudDialogTempIcon);
			// The unit icon follows nSetTempUnit and is shown only on the highlighted row.
			if(nSetTempUnit == 2) {
				view.setImageResource(R.drawable.popup_wheel_f);
			}
			else  {
				view.setImageResource(R.drawable.popup_wheel_c);
			}
			if(mCurrentItem == mCurrentValue) {
				ViewUtils.show(view);
			} else {
				ViewUtils.invisible(view);
			}
			return item;
		}
		public void setCurrentValue(int pCurrentValue) {
			// Notifies the wheel so its rows are rebuilt with the new highlight.
			this.mCurrentValue = pCurrentValue;
			notifyDataChangedEvent();
		}
	}

	private View.OnTouchListener mSetTempWheelOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View pView, MotionEvent pEvent) {
			// While a finger is down or moving on the wheel, the ScrollView is told not to
			// intercept, so vertical drags turn the wheel instead of scrolling the dialog; up or
			// cancel hands control back.
			if(pEvent.getAction() == MotionEvent.ACTION_DOWN || pEvent.getAction() == MotionEvent.ACTION_MOVE) {
				mScrollView.requestDisallowInterceptTouchEvent(true);
			}
			if(pEvent.getAction() == MotionEvent.ACTION_UP || pEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				mScrollView.requestDisallowInterceptTouchEvent(false);
			}
			// Returning false leaves the event for the wheel's own handling.
			return false;
		}
	};
}
