/*
 * Shows a dialog for editing one device's run state (on/off, running mode, target temperature and
 * air-flow speed) and sends the result as a single control request. onCreate reads the intent and
 * setting data through the base class, then fixes the temperature step from Config. Only after
 * that can init wire the views and setData fill them, because the wheel list and its starting
 * position both depend on that step. Every user choice is written back into mSettingJsonData
 * through isJsonPut; mode and speed are stored as button labels, and getXmlMode and getXmlFan
 * later turn those labels into protocol codes. The right button runs preparedRequest, which checks
 * the chosen temperature against the device limits, builds a CloudSCControlItem and posts it with
 * requestControlNormal. On success the dialog finishes with result 100.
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
 * mSettingJsonData and mCurrentJsonData are inherited from CloudDialogBaseActivity. The first
 * holds the values being edited and later sent. The second holds the device's reported state,
 * which this class reads for the temperature limits and the lock flags.
 */
public class CloudDialogTitleSimpleControlIDUActivity extends CloudDialogBaseActivity {
	private static final String TAG = "CloudDialogTitleSimpleControlIDUActivity";

	// temp unit 설정이 바뀔때도 수정해야 한다.
	private static final int		TEMP_MIN                         		= 18;
	/**
	 * The wheel list always spans TEMP_MIN to TEMP_MAX. Device limits from mCurrentJsonData do not
	 * narrow the list; they are enforced only when the request is prepared.
	 */
	private static final int		TEMP_MAX                         		= 30;
	/**
	 * Static, so it is shared by every instance. initControlTempUnitSetting replaces it with one
	 * of the two arrays below. Each entry is a decimal digit appended to every whole degree when
	 * the wheel titles are built.
	 */
	private static int[]			TEMP_REST                        		= new int[1];
	private static final int[]		TEMP_UNIT_ONE                    		= { 0 };
	private static final int[]		TEMP_UNIT_HALF                   		= { 0, 5 };
	/**
	 * This is the index of 5 in TEMP_UNIT_HALF. The list builder skips it at TEMP_MAX, so a
	 * half-step list ends at "30.0" rather than "30.5".
	 */
	private static final int		TEMP_REST_HALF_POS               		= 1;

	/**
	 * These are the starting values for the temperature wheel. Item 0 is always the TEMP_EMPTY
	 * placeholder.
	 */
	private static final int		WHEEL_VIEW_VISIBLE_ITEM_DEFAULT  		= 3;
	private static final boolean	WHEEL_VIEW_IS_CYCLIC             		= true;
	private static final int		WHEEL_VIEW_CURRENT_ITEM_DEFAULT  		= 0;
	private static final int		WHEEL_VIEW_ADAPTER_SELECT_ITEM_DEFAULT	= 0;

	// 예외처리용
	private final String			TEMP_EMPTY                       		= "--.-";

	// 결과 처리용
	private String 					mInitTemp 								= "";
	/**
	 * Holds the mode code ("COOL", "DRY" and so on) read once in setData. Later clicks change only
	 * the label stored in mSettingJsonData, so the posted wheel setup sees the mode the dialog
	 * opened with.
	 */
	private String 					runningMode								= "";
	//----- control_temp_unit_setting (0: 0.5도 단위, 1: 1도 단위, 2: 화씨) --------------
	private int						nSetTempUnit                     		= 0;

	// ui
	private TextView				mTextViewTitle                   		= null;
	private TextView				mTextViewRunningTitle            		= null;
	private TextView				mTextViewTempTitle               		= null;
	private TextView				mTextViewAirFlowSpeedTitle       		= null;
	/**
	 * setDetailEvent hides this layout, and it does so whether auto running is on or off.
	 */
	private RelativeLayout			mLayoutDetailEvent               		= null;
	private Button					mButtonAutoOn                    		= null;
	private Button					mButtonAutoOff                   		= null;
	private TextView				mTextViewRunningModeTitle        		= null;

	private Button					mButtonModeAirConditioning       		= null;
	private Button					mButtonModeDehumidification      		= null; // 제습
	private Button					mButtonModeHeating               		= null;
	private Button					mButtonModeAutomatic             		= null;
	private Button					mButtonModeAirBlast              		= null; // 송풍

	/**
	 * The mode button chosen last. It can stay referenced while deselected, which is how a second
	 * tap on the same button toggles it off.
	 */
	private Button					mButtonModeCurrent               		= null;
	/**
	 * This layout covers the temperature wheel; tapping it shows the DRY/FAN no-touch toast.
	 * setViewModeSelect controls its visibility.
	 */
	private RelativeLayout			mLayoutDryFanWheelNoTouch        		= null;

	// control
	private WheelView				mWheelViewTemp                   		= null;
	private int						mWheelViewVisibleItem            		= WHEEL_VIEW_VISIBLE_ITEM_DEFAULT;
	private boolean					mWheelViewIsCyclic               		= WHEEL_VIEW_IS_CYCLIC;
	/**
	 * Index into mWheelViewListTitle. 0 means the TEMP_EMPTY placeholder.
	 */
	private int						mWheelViewCurrentItem            		= WHEEL_VIEW_CURRENT_ITEM_DEFAULT;
	private int						mWheelViewAdapterSelectItem      		= WHEEL_VIEW_ADAPTER_SELECT_ITEM_DEFAULT;
	/**
	 * Built by setWheelViewListTitle. Index 0 is TEMP_EMPTY, followed by one title per temperature
	 * step in ascending order.
	 */
	private String[]				mWheelViewListTitle              		= null;
	/**
	 * Created inside the posted wheel setup, so it is null until that runnable has run.
	 */
	private DateArrayAdapter		mDateArrayAdapter                		= null;

	private Button					mButtonSpeedAutomatic            		= null;
	private Button					mButtonSpeedSlow                 		= null;
	private Button					mButtonSpeedNormal               		= null;
	private Button					mButtonSpeedFast                 		= null;
	/**
	 * The speed button chosen last. It is toggled the same way as mButtonModeCurrent.
	 */
	private Button					mButtonSpeedCurrent              		= null;
	private Button					mButtonLeft                      		= null;
	private Button					mButtonRight                     		= null;

	/**
	 * The touch listener uses this to stop the scroll view from taking vertical drags away from
	 * the temperature wheel.
	 */
	private ScrollView				mScrollView                      		= null;

	// 색을 달리주는 btn 때문에
	protected static final int		Btn_State_Select                 		= 1;
	/**
	 * Values passed to setToggleBtnState. Not-touch is drawn the same as unselected.
	 */
	protected static final int		Btn_State_Unselect               		= 2;
	protected static final int		Btn_State_Not_Touch              		= 3;
	protected static final int		Btn_State_Dim                    		= 4;
	/**
	 * These hold resolved color values, not resource ids; init loads them, and setToggleBtnState
	 * passes them straight to setTextColor.
	 */
	protected int					nToggleBtnSelectText;
	protected int					nToggleBtnDeselectText;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_dialog_title_simple_control_activity);

		// The base class parses the launching intent. A false result closes the dialog.
		final boolean getIntent = getIntent(getIntent());
		Log.w(TAG, TAG + " onCreate boolean getIntent = " + getIntent);

		if (!getIntent) {
			finish();
		}

		// Loads the setting data from the intent; a false result also closes the dialog.
		final boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);
		
		if (!getCurrentDataFromIntentSetting) {
			finish();
		}
		
		final boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntent = " + getCurrentDataFromIntent);

		// This must run before init and setData, because the wheel titles and the wheel's starting
		// position both read nSetTempUnit and TEMP_REST.
		nSetTempUnit = initControlTempUnitSetting();

		init();
		setData();
	}

	/**
	 * Maps the Config setting to the temperature step and the unit code. Empty or missing gives
	 * unit 1 with whole degrees, "temp_unit_1" gives unit 1, "temp_unit_1f" gives unit 2 with half
	 * steps shown converted, and any other value gives unit 0 with half steps. For example,
	 * "temp_unit_1f" leaves TEMP_REST as {0, 5} and returns 2.
	 */
	private int initControlTempUnitSetting() {
		int unit = 1;
		final String setting_temp_unit = Config.get("control_temp_unit_setting");
		// When the setting is absent, unit keeps its starting value of 1 and only the step array
		// needs setting.
		if(setting_temp_unit==null || setting_temp_unit.length() == 0){
			TEMP_REST = TEMP_UNIT_ONE;
		}else{
			if(setting_temp_unit.equals("temp_unit_1")){
				TEMP_REST = TEMP_UNIT_ONE;
				unit = 1;
			}else if(setting_temp_unit.equals("temp_unit_1f")){
				TEMP_REST = TEMP_UNIT_HALF;
				unit = 2;
			}else{
				TEMP_REST = TEMP_UNIT_HALF;
				unit = 0;
			}
		}
		return unit;
	}
	// 컨트롤
	private final void init() {
		// Looks up every view and applies the font. All clickable views share mOnClickListener,
		// which routes by view id through onClickResult.
		mScrollView = (ScrollView) findViewById(R.id.LayoutCloudDialogScrollView);

		mTextViewTitle = (TextView) findViewById(R.id.TextViewCloudDialogTitle);
		ViewUtils.setFont(this, mTextViewTitle, true);

		mTextViewRunningTitle = (TextView) findViewById(R.id.TextViewCloudDialogRunningTitle);
		ViewUtils.setFont(this, mTextViewRunningTitle, false);

		mButtonAutoOn = (Button) findViewById(R.id.Button_Toggle_Left);
		mButtonAutoOff = (Button) findViewById(R.id.Button_Toggle_Right);
		mButtonAutoOn.setText(R.string.text_toggle_btn_on);
		mButtonAutoOff.setText(R.string.text_toggle_btn_off);
		ViewUtils.setFont(this, mButtonAutoOn, false);
		ViewUtils.setFont(this, mButtonAutoOff, false);

		mTextViewRunningModeTitle = (TextView) findViewById(R.id.TextViewCloudDialogRunningModeTitle);
		ViewUtils.setFont(this, mTextViewRunningModeTitle, false);

		mButtonModeAirConditioning = (Button) findViewById(R.id.ButtonRunningModeAirConditioning);
		ViewUtils.setFont(this, mButtonModeAirConditioning, false);

		mButtonModeDehumidification = (Button) findViewById(R.id.ButtonRunningModeDehumidification);
		ViewUtils.setFont(this, mButtonModeDehumidification, false);

		mButtonModeHeating = (Button) findViewById(R.id.ButtonRunningModeHeating);
		ViewUtils.setFont(this, mButtonModeHeating, false);

		mButtonModeAutomatic = (Button) findViewById(R.id.ButtonRunningModeAutomatic);
		ViewUtils.setFont(this, mButtonModeAutomatic, false);

		mButtonModeAirBlast = (Button) findViewById(R.id.ButtonRunningModeAirBlast);
		ViewUtils.setFont(this, mButtonModeAirBlast, false);

		mTextViewTempTitle = (TextView) findViewById(R.id.TextViewCloudDialogTempTitle);
		ViewUtils.setFont(this, mTextViewTempTitle, false);

		mWheelViewTemp = (WheelView) findViewById(R.id.WheelViewCloudDialogTempWheel);

		mTextViewAirFlowSpeedTitle = (TextView) findViewById(R.id.TextViewCloudDialogAirFlowSpeedTitle);
		ViewUtils.setFont(this, mTextViewAirFlowSpeedTitle, false);

		mButtonSpeedAutomatic = (Button) findViewById(R.id.ButtonAirFlowSpeedAutomatic);
		ViewUtils.setFont(this, mButtonSpeedAutomatic, false);

		mButtonSpeedSlow = (Button) findViewById(R.id.ButtonAirFlowSpeedSlow);
		ViewUtils.setFont(this, mButtonSpeedSlow, false);

		mButtonSpeedNormal = (Button) findViewById(R.id.ButtonAirFlowSpeedNormal);
		ViewUtils.setFont(this, mButtonSpeedNormal, false);

		mButtonSpeedFast = (Button) findViewById(R.id.ButtonAirFlowSpeedFast);
		ViewUtils.setFont(this, mButtonSpeedFast, false);

		mLayoutDetailEvent = (RelativeLayout) findViewById(R.id.LayoutCloudDialogRunningDetailEvent);

		mButtonLeft = (Button) findViewById(R.id.ButtonCloudDialogButtonLeft);
		ViewUtils.setFont(this, mButtonLeft, false);

		mButtonRight = (Button) findViewById(R.id.ButtonCloudDialogButtonRight);
		ViewUtils.setFont(this, mButtonRight, false);
		
		mLayoutDryFanWheelNoTouch = (RelativeLayout) findViewById(R.id.LayoutCloudDialogDryFanDetailEvent);
		
	 	// The colors are resolved once here, so setToggleBtnState can apply them without another
	 	// resource lookup.
	 	nToggleBtnSelectText   = getResources().getColor(R.color.btn_select_text_color);
		nToggleBtnDeselectText = getResources().getColor(R.color.btn_deselect_text_color);

		mButtonAutoOn.setOnClickListener(mOnClickListener);
		mButtonAutoOff.setOnClickListener(mOnClickListener);

		mButtonModeAirConditioning.setOnClickListener(mOnClickListener);
		mButtonModeDehumidification.setOnClickListener(mOnClickListener);
		mButtonModeHeating.setOnClickListener(mOnClickListener);
		mButtonModeAutomatic.setOnClickListener(mOnClickListener);
		mButtonModeAirBlast.setOnClickListener(mOnClickListener);

		mButtonSpeedAutomatic.setOnClickListener(mOnClickListener);
		mButtonSpeedSlow.setOnClickListener(mOnClickListener);
		mButtonSpeedNormal.setOnClickListener(mOnClickListener);
		mButtonSpeedFast.setOnClickListener(mOnClickListener);

		mLayoutDetailEvent.setOnClickListener(mOnClickListener);

		mButtonLeft.setOnClickListener(mOnClickListener);
		mButtonRight.setOnClickListener(mOnClickListener);
		
		mLayoutDryFanWheelNoTouch.setOnClickListener(mOnClickListener);
	}

	/**
	 * Fills the controls from mSettingJsonData in a fixed order: control mode, auto running,
	 * running mode, wheel titles, then the wheel itself (posted) and finally the air-flow speed.
	 * The mode and speed selections also rewrite their JSON keys with button labels.
	 */
	private final void setData() {

		final int controlMode = JsonUtils.getInt(mSettingJsonData, "control_mode");
		Log.w(TAG, TAG + " setControlMode int controlMode = " + controlMode);
		setControlMode(controlMode);

		String autoRunning = JsonUtils.getString(mSettingJsonData, "auto_running");
		Log.w(TAG, TAG + " setControlMode String autoRunning = " + autoRunning);
		// The String overload only updates the views and does not write auto_running back to the
		// JSON.
		setDetailEventSave(autoRunning);

		runningMode = JsonUtils.getString(mSettingJsonData, "running_mode");
		Log.w(TAG, TAG + " setControlMode String runningMode = " + runningMode);
		// Selecting the mode replaces running_mode in mSettingJsonData with the button's label.
		// Later reads must therefore go through getXmlMode to recover the code.
		setViewMode(runningMode);

		// The titles must exist before the posted runnable below, because that runnable searches
		// them and hands them to the adapter.
		setWheelViewListTitle();

		mWheelViewTemp.setWheelType(1);
		// The runnable runs later on the UI thread, after setData returns, so the speed selection
		// at the end of setData is applied before the wheel gets its adapter and listeners.
		mWheelViewTemp.post(new Runnable() {

			public void run() {
				mWheelViewTemp.setVisibleItems(mWheelViewVisibleItem);
				mWheelViewTemp.setCyclic(mWheelViewIsCyclic);
				mWheelViewTemp.setCustomDrawable(false);

				//--------- temp ---------------
				final String temp = JsonUtils.getString(mSettingJsonData, "temp");
				Log.w(TAG, TAG + " setControlMode String temp = " + temp);
				final String tempRest = JsonUtils.getString(mSettingJsonData, "temp_rest");
				Log.d(TAG, TAG + " setControlMode String tempRest = " + tempRest);

				// Whole-degree unit: temp "24" gives mInitTemp "24.0" and wheel index 7, since
				// "18.0" sits at index 1 and each degree adds one.
				if(nSetTempUnit == 1){
					mInitTemp = temp+".0";
					mWheelViewCurrentItem = getWheelViewListTitleCurrentPosition(temp, null);
				}else if(nSetTempUnit == 2){
					mInitTemp = temp+"."+tempRest;
					String strTemp = StringUtils.getFarenheitTemp(temp+"."+tempRest, nSetTempUnit);
					mWheelViewCurrentItem = getWheelViewListTitleCurrentPosition(strTemp, tempRest);
				}else{
					mInitTemp = temp+"."+tempRest;
					mWheelViewCurrentItem = getWheelViewListTitleCurrentPosition(temp, tempRest);
				}
				Log.e(TAG, TAG + " setControlMode String mWheelViewCurrentItem = " + mWheelViewCurrentItem);

				// In dry or fan mode the wheel starts on the placeholder, so no temperature is
				// shown as chosen.
				if (runningMode.equals("DRY") || runningMode.equals("FAN")) {
					mWheelViewCurrentItem = 0;
				}

				// The adapter highlights the same index the wheel starts on.
				mWheelViewAdapterSelectItem = mWheelViewCurrentItem;

				mDateArrayAdapter = new DateArrayAdapter(CloudDialogTitleSimpleControlIDUActivity.this, mWheelViewListTitle, mWheelViewAdapterSelectItem, R.layout.cloud_dialog_title_simple_control_temp_item,
						R.id.TextViewCloudDialogTitle);

				mWheelViewTemp.setViewAdapter(mDateArrayAdapter);
				mWheelViewTemp.setCurrentItem(mWheelViewCurrentItem);
				// From here on, every wheel movement moves the adapter's highlight through
				// onChangedResult.
				mWheelViewTemp.addChangingListener(mOnWheelChangedListener);
				// This touch listener blocks the wheel in DRY and FAN modes and keeps the scroll
				// view from stealing its drags.
				mWheelViewTemp.setOnTouchListener(mSetTempWheelOnTouchListener);
			}
		});

		// ---------- 풍속 ---------
		final String airFlowSpeed = JsonUtils.getString(mSettingJsonData, "air_flow_speed");
		Log.e(TAG, TAG + " setControlMode String airFlowSpeed = " + airFlowSpeed);
		setViewSpeedMode(airFlowSpeed);
	}
	
	/**
	 * Control mode 1 hides the dehumidification, heating and automatic buttons, leaving only
	 * cooling and air blast. Any other value leaves all five mode buttons visible.
	 */
	private void setControlMode(final int pControlMode) {
		Log.w(TAG, TAG + " setControlMode int pControlMode = " + pControlMode);

		switch (pControlMode) {
		case 1:
			ViewUtils.gone(mButtonModeDehumidification);
			ViewUtils.gone(mButtonModeHeating);
			ViewUtils.gone(mButtonModeAutomatic);
			break;
		}
	}

	/**
	 * Dispatches every click from mOnClickListener by view id. Mode and speed clicks go through
	 * the same setters that setData uses, so a second tap on a selected button deselects it.
	 */
	private void onClickResult(final View pView) {

		if (pView != null) {
			Log.w(TAG, TAG + " onClickResult View pView = " + pView);

			switch (pView.getId()) {
			case R.id.ButtonCloudDialogButtonLeft:
				backActivity();
				break;

			case R.id.ButtonCloudDialogButtonRight:
				preparedRequest();
				break;

			case R.id.LayoutCloudDialogRunningDetail:
				setDetail();
				break;

			// Mode clicks pass the protocol code; setViewMode maps it to the matching button.
			case R.id.ButtonRunningModeAirConditioning:
				setViewMode("COOL");
				break;

			case R.id.ButtonRunningModeDehumidification:
				setViewMode("DRY");
				break;

			case R.id.ButtonRunningModeHeating:
				setViewMode("HEAT");
				break;

			case R.id.ButtonRunningModeAutomatic:
				setViewMode("AUTO");
				break;

			case R.id.ButtonRunningModeAirBlast:
				setViewMode("FAN");
				break;
			// Tapping the layout over the wheel only explains why the temperature cannot be
			// changed.
			case R.id.LayoutCloudDialogDryFanDetailEvent:
				CloudCustomToast.showToast(CloudDialogTitleSimpleControlIDUActivity.this, getString(R.string.toast_dry_fan_wheel_no_touch_message));
				break;
			case R.id.ButtonAirFlowSpeedAutomatic:
				setViewSpeedMode("AUTO");
				break;

			case R.id.ButtonAirFlowSpeedSlow:
				setViewSpeedMode("LOW");
				break;

			case R.id.ButtonAirFlowSpeedNormal:
				setViewSpeedMode("MED");
				break;

			case R.id.ButtonAirFlowSpeedFast:
				setViewSpeedMode("HIGH");
				break;

			// The toggle pair marks its selected state here; the boolean setDetailEventSave then
			// stores "ON" or "OFF" and redraws both buttons.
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
			}
		}
	}

	/**
	 * 
	 * @param ButtonState
	 * @param btn
	 */
	protected void setToggleBtnState( int ButtonState, Button btn) {

		// A null button is ignored. A button that is not one of the two toggle ids keeps both
		// values at 0, so nothing is changed apart from the invalidate.
		if(btn != null) {
			int nBackgroundRes = 0;
			int nTextColorRes  = 0;
			
			// The left and right halves use different drawables, so the button id picks the set of
			// images.
			switch(btn.getId()) {
			case R.id.Button_Toggle_Left :

				switch(ButtonState)
				{
				case Btn_State_Select:
					nBackgroundRes = R.drawable.btn_sel_l;
					nTextColorRes  = nToggleBtnSelectText;
					break;
				case Btn_State_Unselect:
				case Btn_State_Not_Touch:
					nBackgroundRes = R.drawable.btn_nor_l;
					nTextColorRes  = nToggleBtnDeselectText;
					break;
				case Btn_State_Dim:
					nBackgroundRes = R.drawable.btn_dim_l;
					nTextColorRes  = nToggleBtnDeselectText;
					break;
				}
				break;
	
			case R.id.Button_Toggle_Right :

				switch(ButtonState)
				{
				case Btn_State_Select:
					nBackgroundRes = R.drawable.btn_sel_r;
					nTextColorRes  = nToggleBtnSelectText;
					break;
				case Btn_State_Unselect:
				case Btn_State_Not_Touch:
					nBackgroundRes = R.drawable.btn_nor_r;
					nTextColorRes  = nToggleBtnDeselectText;
					break;
				case Btn_State_Dim:
					nBackgroundRes = R.drawable.btn_dim_r;
					nTextColorRes  = nToggleBtnDeselectText;
					break;
				}
				break;
			}
			
			// A value of 0 means no match, so in that case the existing background is left in
			// place.
			if(nBackgroundRes != 0) {
				btn.setBackgroundResource(nBackgroundRes);
			}

			// Because this compares the resolved color against 0, a color that resolves to 0 would
			// not be applied.
			if(nTextColorRes != 0) {
			 	btn.setTextColor(nTextColorRes);
			}
			
			// Forces a redraw, so the new background and text color show at once.
			btn.invalidate();
		}
	}
	
	private void setDetailEventSave(final String pData) {
		Log.w(TAG, TAG + " setDetailEventSave String pData = " + pData);

		// Only "ON", in any letter case, counts as on; every other value counts as off.
		final boolean isOn = pData.equalsIgnoreCase("ON") ? true : false;
		setDetailEvent(isOn);
		setViewAutoRunning(isOn);
	}

	/**
	 * Unlike the String overload, this one records the choice in mSettingJsonData, which
	 * preparedRequest reads as auto_running.
	 */
	private void setDetailEventSave(final boolean pEvent) {
		isJsonPut("auto_running", pEvent ? "ON" : "OFF");
		setDetailEvent(pEvent);
		setViewAutoRunning(pEvent);
	}

	private void setDetailEvent(final boolean pEvent) {
		Log.w(TAG, TAG + " setDetailEvent boolean pEvent = " + pEvent);
		// The layout is hidden for both values of pEvent.
		if (mLayoutDetailEvent != null) {
			ViewUtils.gone(mLayoutDetailEvent);
		}
	}

	/**
	 * Exactly one toggle half is drawn selected: the left half for on, the right half for off.
	 */
	private void setViewAutoRunning(final boolean pVisibility) {
		if (pVisibility) {
		 	setToggleBtnState(Btn_State_Select, mButtonAutoOn);
		 	setToggleBtnState(Btn_State_Unselect, mButtonAutoOff);
		} else {
		 	setToggleBtnState(Btn_State_Select, mButtonAutoOff);
		 	setToggleBtnState(Btn_State_Unselect, mButtonAutoOn);
		}
	}

	// 안쓰는 메소드
	private void setDriveModeEvent(final boolean pVisibility) {
		// Toggles the current mode and speed buttons together and writes their labels, or an empty
		// string, to the JSON. With false it clears both keys and drops references to buttons that
		// were already deselected.
		if (pVisibility) {
			if (mButtonModeCurrent != null) {
				if (mButtonModeCurrent.isSelected()) {
					mButtonModeCurrent.setSelected(false);
					isJsonPut("running_mode", "");
				} else {
					mButtonModeCurrent.setSelected(true);
					isJsonPut("running_mode", mButtonModeCurrent.getText().toString());
				}
			}
			if (mButtonSpeedCurrent != null) {
				if (mButtonSpeedCurrent.isSelected()) {
					mButtonSpeedCurrent.setSelected(false);
					isJsonPut("air_flow_speed", "");
				} else {
					mButtonSpeedCurrent.setSelected(true);
					isJsonPut("air_flow_speed", mButtonSpeedCurrent.getText().toString());
				}
			}
		} else {
			if (mButtonModeCurrent != null) {
				if (mButtonModeCurrent.isSelected()) {
					mButtonModeCurrent.setSelected(false);
				} else {
					mButtonModeCurrent = null;
				}
				isJsonPut("running_mode", "");
			}
			if (mButtonSpeedCurrent != null) {
				if (mButtonSpeedCurrent.isSelected()) {
					mButtonSpeedCurrent.setSelected(false);
				} else {
					mButtonSpeedCurrent = null;
				}
				isJsonPut("air_flow_speed", "");
			}
		}
	}

	// 로그만 남긴다.
	private void setDetail() {
		Log.w(TAG, TAG + " setDetail");
	}

	/**
	 * Keeps at most one mode button selected. The first choice selects it, tapping the same button
	 * flips it, and choosing another moves the selection. Each case writes the label, or "" when
	 * deselected, to running_mode.
	 */
	private void setViewModeSelect(final Button pButton) {

		if (pButton != null) {
			
			// Nothing chosen yet, so this button becomes the current one.
			if (mButtonModeCurrent == null) {
				mButtonModeCurrent = pButton;
				mButtonModeCurrent.setSelected(true);
				isJsonPut("running_mode", mButtonModeCurrent.getText().toString());
			} else {
				// Same button again: its selection flips, and an empty running_mode means no mode
				// is chosen.
				if (mButtonModeCurrent.getId() == pButton.getId()) {
					if (mButtonModeCurrent.isSelected()) {
						mButtonModeCurrent.setSelected(false);
						isJsonPut("running_mode", "");

					} else {
						mButtonModeCurrent.setSelected(true);
						isJsonPut("running_mode", mButtonModeCurrent.getText().toString());
					}
				} else {
					// A different button: the old one is deselected before the new one takes over,
					// so two buttons are never selected at once.
					int beforeId = mButtonModeCurrent.getId();
					int currentId = pButton.getId();

					if (beforeId != currentId) {
						mButtonModeCurrent.setSelected(false);
						mButtonModeCurrent = pButton;
						mButtonModeCurrent.setSelected(true);
						isJsonPut("running_mode", mButtonModeCurrent.getText().toString());
					}
				}
			}
			// Selecting DRY or FAN moves the wheel to the placeholder at index 0. In every branch
			// the no-touch overlay is hidden; the touch listener does the blocking instead.
			if(mButtonModeDehumidification.getId() == pButton.getId() || mButtonModeAirBlast.getId() == pButton.getId()){
				if(pButton.isSelected()){
					setDryFanNoTouchWheelLayout(false);
					mWheelViewTemp.setCurrentItem(0);
				}else{
					setDryFanNoTouchWheelLayout(false);
				}
			}else{
				setDryFanNoTouchWheelLayout(false);
			}
		}
	}

	/**
	 * @param isShow 
	 * wheel view 위의 터치 차단 레이아웃을 보이거나 숨긴다.
	 */
	private void setDryFanNoTouchWheelLayout(Boolean isShow){
		// A true value shows the overlay and a false value removes it from the layout entirely.
		if(isShow){
			ViewUtils.show(mLayoutDryFanWheelNoTouch);
		}else{
			ViewUtils.gone(mLayoutDryFanWheelNoTouch);
		}
	}
	/**
	 * 모드가 바뀐다.
	 * @param pMode
	 */
	private void setViewMode(final String pMode) {
		// Strings other than the five codes select nothing, and the previous selection stays as it
		// was.
		Log.w(TAG, TAG + " setViewMode String pMode = " + pMode);

		if (pMode.equals("COOL")) {
			setViewModeSelect(mButtonModeAirConditioning);
		} else if (pMode.equals("DRY")) {
			setViewModeSelect(mButtonModeDehumidification);
		} else if (pMode.equals("HEAT")) {
			setViewModeSelect(mButtonModeHeating);
		} else if (pMode.equals("AUTO")) {
			setViewModeSelect(mButtonModeAutomatic);
		} else if (pMode.equals("FAN")) {
			setViewModeSelect(mButtonModeAirBlast);
		}
	}

	// 온도 wheel view 의 item 목록을 만든다. 범위는 TEMP_MIN ~ TEMP_MAX 고정
	private void setWheelViewListTitle() {
		// Builds the wheel titles. The device limits are parsed and logged, but tempMin and
		// tempMax are overwritten with TEMP_MIN and TEMP_MAX before the loop. The result is 26
		// entries with half steps ("--.-", "18.0", "18.5" … "29.5", "30.0") or 14 entries with
		// whole degrees.
		Log.w(TAG, TAG + " setWheelViewListTitle");

		int tempMin = -1;
		int tempMinRest = -1;
		int tempMax = -1;
		int tempMaxRest = -1;
		String strLimitTempHigh = null;
		String strLimitTempLow = null;

		// Limit strings such as "16.5" are split at the dot into whole and fraction parts.
		strLimitTempLow = JsonUtils.getString(mCurrentJsonData, "set_temp_llim");
		strLimitTempHigh = JsonUtils.getString(mCurrentJsonData, "set_temp_ulim");
		
		if (strLimitTempLow != null && strLimitTempLow.length() > 0 && strLimitTempHigh != null && strLimitTempHigh.length() > 0) {
			String strTempMin = null;
			String strTempMinRest = "0";
			String[] strLimitTempLows = strLimitTempLow.split("\\.");

			for (int i = 0; i < strLimitTempLows.length; i++) {
				Log.i(TAG, TAG + " setWheelViewListTitle String [] strLimitTempLows = " + strLimitTempLows[i]);
			}
			
			if(strLimitTempLows != null) {
				final int tempMaxSize = strLimitTempLows.length;
				
				// "16.5" gives whole "16" and fraction "5". "16" alone keeps the fraction at "0".
				if(tempMaxSize > 1) {
					strTempMin = strLimitTempLows[0];
					strTempMinRest = strLimitTempLows[1];
				} else if(tempMaxSize > 0) {
					strTempMin = strLimitTempLows[0];
				}
			}
			
			tempMin = getStringInt(strTempMin);
			Log.d(TAG, TAG + " setWheelViewListTitle int tempMin = " + tempMin);
			tempMinRest = getStringInt(strTempMinRest);
			Log.d(TAG, TAG + " setWheelViewListTitle int tempMinRest = " + tempMinRest);
		}

		// The upper limit is parsed even when the lower one is missing.
		if (strLimitTempHigh != null && strLimitTempHigh.length() > 0) {
			String strTempMax = null;
			String strTempMaxRest = "0";
			String[] strLimitTempHighs = strLimitTempHigh.split("\\.");
			
			for (int i = 0; i < strLimitTempHighs.length; i++) {
				Log.i(TAG, TAG + " setWheelViewListTitle String [] strLimitTempHighs = " + strLimitTempHighs[i]);
			}
			
			if(strLimitTempHighs != null) {
				final int tempMaxSize = strLimitTempHighs.length;
				
				if(tempMaxSize > 1) {
					strTempMax = strLimitTempHighs[0];
					strTempMaxRest = strLimitTempHighs[1];
				} else if(tempMaxSize > 0) {
					strTempMax = strLimitTempHighs[0];
				}
			}
			
			tempMax = getStringInt(strTempMax);
			Log.d(TAG, TAG + " setWheelViewListTitle int tempMax = " + tempMax);
			tempMaxRest = getStringInt(strTempMaxRest);
			Log.d(TAG, TAG + " setWheelViewListTitle int tempMaxRest = " + tempMaxRest);
		}
	
		// -1 remains only when a limit was missing; it then falls back to the first step digit.
		if (tempMinRest == -1) {
			tempMinRest = TEMP_REST[0];
		}
		
		if (tempMaxRest == -1) {
			tempMaxRest = TEMP_REST[0];
		}

		// wheelview 의 item
		ArrayList<String> arrayList = new ArrayList<String>();

		// The placeholder always takes index 0. Position lookups return 0 when they find no match,
		// and preparedRequest treats this entry as "keep the initial temperature".
		arrayList.add(TEMP_EMPTY);

		final int tempSize = TEMP_REST.length;

		tempMin = TEMP_MIN;
		tempMax = TEMP_MAX;
		
		// The outer loop walks whole degrees and the inner loop walks step digits, so the titles
		// come out in ascending order.
		for (int i = tempMin; i <= tempMax; i++) {
			for (int j = 0; j < tempSize; j++) {
				// This skips the half step above the maximum. With whole-degree steps the inner
				// loop never reaches index 1, so nothing is skipped.
				if (i == tempMax && j == TEMP_REST_HALF_POS) {
					// 최대값 처리에는 0.5 X
				} else {
					final String title = String.valueOf(i) + "." + String.valueOf(TEMP_REST[j]);

					Log.w(TAG, "setWheelViewListTitle title = " + title);

					// In Fahrenheit mode each title is stored already converted, so later lookups
					// and range checks must use converted text.
					if(nSetTempUnit == 2){
						String strTitle = StringUtils.getFarenheitTemp(title, nSetTempUnit);
						arrayList.add(strTitle);
					}else{
						arrayList.add(title);
					}
				}
			}
		}

		// The list is copied into the array that the adapter and the position lookups index.
		mWheelViewListTitle = new String[arrayList.size()];
		final int arrayMaxSize = arrayList.size();
		
		for (int i = 0; i < arrayMaxSize; i++) {
			mWheelViewListTitle[i] = arrayList.get(i);
		}
	}

	// 온도 지정 메소드
	private int getWheelViewListTitleCurrentPosition(final String pTemp, final String pTempRest) {

		// Finds the title that matches the given temperature. A blank or null pTemp, or no match
		// at all, returns 0, which is the placeholder.
		if (pTemp != null && pTemp.trim().length() > 0) {

			// A missing fraction is treated as "0", so "24" matches "24.0".
			final String tempRest = (pTempRest != null) ? pTempRest : "0";
			String temp = "";

			if (nSetTempUnit == 2) {
				//pTemp 는 이미 화씨로 변환되서 보내지므로 그냥 처리한다.
				temp = pTemp;	
			} else{
				temp = pTemp+"."+tempRest;
			}

			// This is a linear scan with exact string equality, so "24.50" would not match "24.5".
			final int arrayMaxSize = mWheelViewListTitle.length;
			
			for (int i = 0; i < arrayMaxSize; i++) {
				if (mWheelViewListTitle[i].equals(temp)) {
					return i;
				}
			}
		}

		return 0;
	}

	/**
	 * Gives inner classes and callbacks the activity as a Context.
	 */
	public Context getContext() {
		return this;
	}

	// 문자열을 int로 변환한다.
	private int getStringInt(final String pInt) {
		// Returns 0 for null, empty or non-numeric text; for example, "24" gives 24 and "abc"
		// gives 0 after logging. Callers cannot tell a parsed 0 apart from a failure.
		int result = 0;

		if (pInt != null && pInt.length() > 0) {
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
	 * A single listener shared by every clickable view in init.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		public void onClick(final View pView) {
			onClickResult(pView);
		}
	};

	/**
	 * Runs on every wheel step; it only moves the adapter's highlight.
	 */
	OnWheelChangedListener mOnWheelChangedListener = new OnWheelChangedListener() {

		public void onChanged(final WheelView pWheelView, final int pOldValue, final int pNewValue) {
			onChangedResult(pWheelView, pOldValue, pNewValue);
		}
	};

	// Dry, Fan 모드에서는 온도 wheel 터치를 막는다.
	private View.OnTouchListener mSetTempWheelOnTouchListener = new View.OnTouchListener() {

		public boolean onTouch(final View pView, final MotionEvent pEvent) {
			// Reads the label currently stored in the JSON, so the blocking follows the latest
			// mode click and not runningMode.
			final String currentModeName = getXmlMode();

			// Returning true consumes the press or drag, so the wheel does not scroll in DRY or
			// FAN mode.
			if (pEvent.getAction() == MotionEvent.ACTION_DOWN || pEvent.getAction() == MotionEvent.ACTION_MOVE) {
				if (currentModeName.equals("DRY") || currentModeName.equals("FAN")) {
					return true;
				}
				// While the finger is down on the wheel, the scroll view must not intercept, or
				// vertical drags would scroll the dialog instead of the wheel.
				mScrollView.requestDisallowInterceptTouchEvent(true);
			}

			// On release the toast is shown once per gesture, instead of on every move.
			if (pEvent.getAction() == MotionEvent.ACTION_UP || pEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				if (currentModeName.equals("DRY") || currentModeName.equals("FAN")) {
					CloudCustomToast.showToast(CloudDialogTitleSimpleControlIDUActivity.this, getString(R.string.toast_dry_fan_wheel_no_touch_message));
					return true;
				}
				// Hands vertical scrolling back to the scroll view after the gesture ends.
				mScrollView.requestDisallowInterceptTouchEvent(false);
			}

			// Returning false lets the wheel handle the event itself.
			return false;
		}
	};

	private void onChangedResult(final WheelView pWheelView, final int pOldValue, final int pNewValue) {
		updateWheelView();
	}

	private void updateWheelView() {
		// Copies the wheel position into the adapter, so the highlighted item follows the wheel.
		mDateArrayAdapter.setCurrentValue(mWheelViewTemp.getCurrentItem());
	}

	/**
	 * Wheel adapter that draws the item at mCurrentValue large, bright and with the unit icon, and
	 * draws every other item smaller and dimmer.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item
		int	mCurrentItem;
		// Index of current item value
		int	mCurrentValue;

		/**
		 * Constructor
		 */
		public DateArrayAdapter(final Context pContext, final String[] pWheelViewListTitle, final int pCurrent, final int pItemResource, final int pItemTextResource) {
			super(pContext, pWheelViewListTitle);
			// The starting highlight index, which setData keeps equal to the wheel's starting
			// item.
			mCurrentValue = pCurrent;
			setItemResource(pItemResource);
			setItemTextResource(pItemTextResource);
		}

		@Override
		protected void configureResourceTextView(final TextView pTextView) {
			super.configureResourceTextView(pTextView);

			ViewUtils.setFont(CloudDialogTitleSimpleControlIDUActivity.this, pTextView, false);

			// configureResourceTextView compares mCurrentItem, set by getItem, against
			// mCurrentValue to choose between the two styles.
			if (mCurrentItem == mCurrentValue) {
				pTextView.setTextColor(CloudDialogTitleSimpleControlIDUActivity.this.getContext().getResources().getColor(R.color.dialog_wheel_temp_selected_text_color));
				// The highlighted item is drawn at 30dip with a stronger shadow, and the other
				// items at 22.5dip with a faint one.
				pTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0f);
				ViewUtils.setShadowLayerAndOpacity(pTextView,0.6f,2.0f,0.0f,CloudDialogTitleSimpleControlIDUActivity.this.getContext().getResources().getColor(R.color._ffffff),100);
			} else {
				pTextView.setTextColor(CloudDialogTitleSimpleControlIDUActivity.this.getContext().getResources().getColor(R.color.dialog_wheel_temp_unselected_text_color));
				pTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.5f);
				ViewUtils.setShadowLayerAndOpacity(pTextView,0.6f,1.0f,0.0f,CloudDialogTitleSimpleControlIDUActivity.this.getContext().getResources().getColor(R.color._ffffff),20);
			}
		}

        @Override
        public View getItem(final int pIndex, final View pCachedView, final ViewGroup pParent) {
        	// Recorded before super.getItem builds the view, so that the styling above sees the
        	// index of the item being built.
        	mCurrentItem = pIndex;

        	final View view = super.getItem(pIndex, pCachedView, pParent);
        	final ImageView icon = (ImageView) view.findViewById(R.id.ImageViewCloudDialogTempIcon);
			// The icon shows Fahrenheit only for unit 2 and Celsius for the other units.
			if(nSetTempUnit == 2){
				icon.setImageResource(R.drawable.popup_wheel_f);
			}else{
				icon.setImageResource(R.drawable.popup_wheel_c);
			}

        	// current item
			if (mCurrentItem == mCurrentValue) {
				ViewUtils.show(icon);
			} else {
				ViewUtils.invisible(icon);
			}

			return view;
		}

		/**
		 * Sets a new current value
		 * 
		 * @param pCurrentValue
		 */
		public void setCurrentValue(final int pCurrentValue) {
			// Storing the new index and firing the data-changed event redraws the visible items
			// with the moved highlight.
			mCurrentValue = pCurrentValue;
			notifyDataChangedEvent();
		}
	}

	// 풍속 모드값
	private void setViewSpeedMode(final String pSpeedMode) {
		// Strings other than AUTO, LOW, MED and HIGH leave the speed selection unchanged.
		Log.w(TAG, TAG + " setViewSpeedMode String pSpeedMode = " + pSpeedMode);

		if (pSpeedMode.equals("AUTO")) {
			setViewSpeedModeSelect(mButtonSpeedAutomatic);
		} else if (pSpeedMode.equals("LOW")) {
			setViewSpeedModeSelect(mButtonSpeedSlow);
		} else if (pSpeedMode.equals("MED")) {
			setViewSpeedModeSelect(mButtonSpeedNormal);
		} else if (pSpeedMode.equals("HIGH")) {
			setViewSpeedModeSelect(mButtonSpeedFast);
		}
	}

	// 풍속을 선택한다.
	private void setViewSpeedModeSelect(final Button pButton) {
		// Uses the same one-selected-at-most toggle rules as setViewModeSelect, writing the label
		// or "" to air_flow_speed.
		if (pButton != null) {
			if (mButtonSpeedCurrent == null) {
				mButtonSpeedCurrent = pButton;
				mButtonSpeedCurrent.setSelected(true);
				isJsonPut("air_flow_speed", mButtonSpeedCurrent.getText().toString());
			} else {
				// The same button again flips its selection; an empty air_flow_speed means no
				// speed is chosen.
				if (mButtonSpeedCurrent.getId() == pButton.getId()) {
					if (mButtonSpeedCurrent.isSelected()) {
						mButtonSpeedCurrent.setSelected(false);
						isJsonPut("air_flow_speed", "");

					} else {
						mButtonSpeedCurrent.setSelected(true);
						isJsonPut("air_flow_speed", mButtonSpeedCurrent.getText().toString());
					}
				} else {
					// A different button: the old one is deselected first, so only one speed is
					// ever selected.
					int beforeId = mButtonSpeedCurrent.getId();
					int currentId = pButton.getId();

					if (beforeId != currentId) {
						mButtonSpeedCurrent.setSelected(false);
						mButtonSpeedCurrent = pButton;
						mButtonSpeedCurrent.setSelected(true);
						isJsonPut("air_flow_speed", mButtonSpeedCurrent.getText().toString());
					}
				}
			}
		}
	}

	private void result() {
		// Writes the wheel's selected title back as temp and temp_rest and passes both JSON
		// objects to the base class's result.
		final int position = mWheelViewTemp.getCurrentItem();
		Log.w(TAG, TAG + " result int position = " + position);

		// "24.5" splits into temp "24" and temp_rest "5". A title without a dot gives temp_rest
		// "0".
		final String[] temps = mWheelViewListTitle[position].split("\\.");

		for (int i = 0; i < temps.length; i++) {
			Log.i(TAG, TAG + " result String [] temps = " + temps[i]);
		}

		String temp = null;
		String tempRest = "0";

		if(temps != null) {
			final int tempMaxSize = temps.length;
			
			if(tempMaxSize > 1) {
				temp = temps[0];
				tempRest = temps[1];
			} else if(tempMaxSize > 0) {
				temp = temps[0];
			}
		}

		// temp_rest is written only together with temp, so the two never disagree.
		if (temp != null) {
			isJsonPut("temp", temp);
			isJsonPut("temp_rest", tempRest);
		}

		result(mSettingJsonData, mCurrentJsonData);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		boolean returnValue = false;
		switch(keyCode){
		// Back is routed to backActivity, and the event is consumed so the default back handling
		// does not run as well.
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
	 * 설정 받은 값들에 대해 현재 Activity로 부터의 지속적인 데이타 설정을 위해
	 * 
	 * @param pKey
	 * @param pObject
	 * 
	 * @return
	 */
	public boolean isJsonPut(final String pKey, final Object pObject) {
		// Writes the key into mSettingJsonData, replacing any earlier value for it. It returns
		// false and logs when put throws JSONException.
		boolean result = true;;
		
		try {
			mSettingJsonData.put(pKey, pObject);
		} catch (JSONException e) {
			result = false;
			Log.e(TAG, TAG + " isJsonPut catch JSONException e = " + e);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds one control item from the edited values and sends it. A value under an active lock is
	 * left unset. An out-of-range temperature shows a toast and returns before any request is
	 * made.
	 */
	private void preparedRequest() {
		boolean isEndUserLock = false;
		boolean isEndUserModeLock = false;
		boolean isEndUserTempLock = false;
		boolean isEndUserFanLock = false;
		boolean isEndUserAccount = false;

		final String account = Config.get("privilege");
		account.equals("S_FIELD_MANAGER");

		// In this branch an all-device lock of ON finishes the dialog with result 100 without
		// sending. Mode, temperature and fan locks instead keep their fields out of the item and
		// mark the request as locked for the success toast.
		if (isEndUserAccount) {
			if (JsonUtils.getString(mCurrentJsonData, "lock").equalsIgnoreCase("ON")) {
				CloudCustomToast.showToast(getContext(), getContext().getResources().getString(R.string.text_all_lock_device_warning_msg));
				setResult(100);
				finish();
				return;
			}else{
				if (JsonUtils.getString(mCurrentJsonData, "mode_lock").equalsIgnoreCase("ON")) {
					isEndUserModeLock = true;
					isEndUserLock = true;
				}
				if (JsonUtils.getString(mCurrentJsonData, "set_temp_lock").equalsIgnoreCase("ON")) {
					isEndUserTempLock = true;
					isEndUserLock = true;
				}
				if (JsonUtils.getString(mCurrentJsonData, "fan_lock").equalsIgnoreCase("ON")) {
					isEndUserFanLock = true;
					isEndUserLock = true;
				}
			}
		}

		// The request always carries exactly one item, with type 1 and a count of 1.
		final ArrayList<CloudSCControlItem> mMachineControlList = new ArrayList<CloudSCControlItem>();
		final CloudSCControlItem innerControl = new CloudSCControlItem();

		final String innerIdList = JsonUtils.getString(mSettingJsonData, "id_device");
		innerControl.nItemType = 1;
		innerControl.nItemAllCount = 1;
		innerControl.str_machine_id_value = innerIdList;

		// This is "ON" or "OFF" after a toggle click; otherwise it is whatever value the setting
		// data held.
		final String strDrive = JsonUtils.getString(mSettingJsonData, "auto_running");
		innerControl.str_drive_on = strDrive;

		// getXmlMode turns the stored label back into a code, and gives "" when no mode is
		// selected.
		if(!isEndUserModeLock){
			innerControl.str_mode = getXmlMode();
		}

		final int position = mWheelViewTemp.getCurrentItem();
		Log.w(TAG, TAG + " result int position = " + position);

		// The wheel position indexes the same list that setWheelViewListTitle built.
		if(!isEndUserTempLock){
			//Lock이 아닐때만 온도 셋팅
			String set_temp = mWheelViewListTitle[position];
			Log.w(TAG, "set_temp >>>>>>>>> "+set_temp);

			// When the placeholder is selected, the original "whole.fraction" value read in
			// setData is sent back unchanged.
			if (set_temp != null && set_temp.equals(TEMP_EMPTY)) {
				Log.w(TAG,"TEMP_EMPTY !!!!! "+mInitTemp);
	
				innerControl.str_set_temp = mInitTemp;
			} else {
				Log.w(TAG,"TEMP_EXIST !!!!! "+mInitTemp);

				String set_temp_llim = JsonUtils.getString(mCurrentJsonData, "set_temp_llim");
				String set_temp_ulim = JsonUtils.getString(mCurrentJsonData, "set_temp_ulim");
				// The range is checked only when both limits are present.
				final boolean hasLimits = set_temp_llim != null && set_temp_llim.length() > 0 && set_temp_ulim != null && set_temp_ulim.length() > 0;

				// Fahrenheit titles are compared against converted limits, so both sides use the
				// same scale.
				if(nSetTempUnit == 2 && hasLimits){
					set_temp_llim = StringUtils.getFarenheitTemp(set_temp_llim, nSetTempUnit);
					set_temp_ulim = StringUtils.getFarenheitTemp(set_temp_ulim, nSetTempUnit);
				}

				// When present, set_temp_llim and set_temp_ulim must parse as numbers here.
				// Double.parseDouble throws on non-numeric text.
				if (hasLimits) {
					final double set_temp_val = Double.parseDouble(set_temp);
					final double set_temp_llim_val = Double.parseDouble(set_temp_llim);
					final double set_temp_ulim_val = Double.parseDouble(set_temp_ulim);

					// Example: with limits "20" and "26", a chosen "27.0" is above 26, so the
					// toast shows "20 ~ 26" and nothing is sent.
					if ( set_temp_val > set_temp_ulim_val || set_temp_val < set_temp_llim_val ) {
						final String msg = String.format(getString(R.string.text_message_set_temp_error2) , set_temp_llim + " ~ " + set_temp_ulim);
						CloudCustomToast.showToast(CloudDialogTitleSimpleControlIDUActivity.this, msg);
						return;
					}
				}
				// Dry and fan modes send an empty set temperature, whatever the wheel shows.
				if(innerControl.str_mode.equals("DRY") || innerControl.str_mode.equals("FAN")){
					innerControl.str_set_temp = "";
				}else{
					// fahrenheit 일경우 처리
					innerControl.str_set_temp = StringUtils.getCelciusTemp(set_temp, nSetTempUnit);
				}
				Log.w(TAG, "innerControl.str_mode >>>>>>>>>>>>>>>>>>>>> " + innerControl.str_mode);
			}
		
		}
		// getXmlFan gives "" when no speed button is selected.
		if(!isEndUserFanLock){
			//Lock이 아닐때만 풍속 셋팅
			innerControl.str_air_blast = getXmlFan();
		}
		mMachineControlList.add(innerControl);

		// The lock flag travels with the request, so the success toast can reflect the locked
		// fields.
		requestControlNormal(mMachineControlList, isEndUserLock);
	}

	private String getXmlFan() {
		final String currentFanName = JsonUtils.getString(mSettingJsonData, "air_flow_speed");

		// Maps the stored speed label back to its protocol code by comparing it with each button's
		// current text. A label that matches no button gives "".
		return (currentFanName.equals(mButtonSpeedAutomatic.getText().toString())) ? "AUTO" 
				: (currentFanName.equals(mButtonSpeedSlow.getText().toString())) ? "LOW" 
				: (currentFanName.equals(mButtonSpeedNormal.getText().toString())) ? "MED"
				: (currentFanName.equals(mButtonSpeedFast.getText().toString())) ? "HIGH" : "";
	}

	private String getXmlMode() {
		final String currentModeName = JsonUtils.getString(mSettingJsonData, "running_mode");

		// Maps the stored mode label to its code by comparing it with the mode buttons' text, in
		// order. "" means no match, for example after a deselection.
		return (currentModeName.equals(mButtonModeAirConditioning.getText().toString())) ? "COOL" 
				: (currentModeName.equals(mButtonModeDehumidification.getText().toString())) ? "DRY" 
				: (currentModeName.equals(mButtonModeHeating.getText().toString())) ? "HEAT"
				: (currentModeName.equals(mButtonModeAutomatic.getText().toString())) ? "AUTO"
				: (currentModeName.equals(mButtonModeAirBlast.getText().toString())) ? "FAN" : "";
	}

	/**
	 * 설정 값을 가진 List를 요청하고 성공하면 showSuccessToast()를 부른다.<br>
	 * 실패나 Exception시에는 doNetworkError2()를 부른다.<br>
	 * 끝나면 항상 stopProgress()를 호출한다.<br>
	 * 
	 * @param machineControlList
	 * @param isEndUserLock
	 */
	private void requestControlNormal(final ArrayList<CloudSCControlItem> machineControlList, boolean isEndUserLock) {

		// The progress indicator started here is stopped in the callback's finally block.
		startProgress(false);

		final AsyncTaskJSON asynctask = new AsyncTaskJSON(this, false, Requests.setControlNormal(machineControlList), new Processable<JSONObject>() {

			@Override
			public void process(final JSONObject param) {
				try {
					// A null or empty response is reported as a network error. The return still
					// passes through finally, so progress is stopped.
					if (null == param || param.length() <= 0) {
						doNetworkError2();
						return;
					}

					if (null != param && param.length() > 0) {
						Log.i(TAG, TAG + " requestControlNormal-response:" + param.toString());

						final String returnRequestValue = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");

						// A cancelled request closes the dialog with result 100 and shows no
						// error.
						if (returnRequestValue.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
							setResult(100);
							finish();
							return;
						} else {
							final JSONObject body = JsonUtils.getObject(param, "body");

							// A response without a body is treated the same as a missing response.
							if (null == body || body.length() <= 0) {
								doNetworkError2();
								return;
							}

							final JSONObject control = JsonUtils.getObject(body, "control");
							// JsonUtils extracts the error code from the control object.
							final String code = JsonUtils.getControlErrorCode(control);

							// When checkErrorCode returns true, nothing more is done here.
							if (checkErrorCode(code)) {
								return;
							} else {
								Log.i(TAG, TAG + " requestControlNormal() code:" + code);

								// Only code "0" counts as success; it shows the toast and then
								// closes with result 100. Any other code that checkErrorCode lets
								// through leaves the dialog open.
								if (code.equals("0")) {
									//requestControlNormal Control 요청 성공했을때 사용
									showSuccessToast(machineControlList, isEndUserLock);

									setResult(100);
									finish();
								}
							}
						}
					}

				} catch (final Exception e) {
					// Any exception while reading the response is reported as a network error.
					Log.e(TAG, "Exception e = " + e.getMessage());
					doNetworkError2();
				} finally {
					// Runs on every path out of the try, including each early return, so the
					// progress indicator never stays up.
					stopProgress();
				}
			}
		});
		//requestControlNormal 설정값 리퀘스트  요청
		asynctask.requestJSON();
	}

	/**
	 * This form calls ViewUtils.showSuccessToast without the lock flag.
	 */
	private void showSuccessToast(final ArrayList<CloudSCControlItem> machineControlList) {
		// 설정 완료
		ViewUtils.showSuccessToast(this, 1, machineControlList, getISOLanguageEn());
	}

	/**
	 * Passes the lock flag, so ViewUtils can adjust the success message.
	 */
	private void showSuccessToast(final ArrayList<CloudSCControlItem> machineControlList, boolean isEndUserLock) {
		// 설정 완료
		ViewUtils.showSuccessToast(this, 1, machineControlList, isEndUserLock, getISOLanguageEn());
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Defers entirely to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
