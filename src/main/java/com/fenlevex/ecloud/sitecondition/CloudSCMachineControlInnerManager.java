/*
 * Builds and drives the settings panel for indoor air-conditioning units: operation mode,
 * set-temperature wheel, allowed temperature range, swing toggle and four lock toggles. The
 * constructor runs inflate(), which picks the temperature scale from Config, finds every view and
 * attaches listeners, then checkListOneItem() loads values from a single unit's JSON item or falls
 * back to defaults and repaints through setEnableView(). The shared state lives mostly in fields
 * inherited from CloudSCMachineControlBaseManager (nModeType, nSetTemp, nLimitTempMin/Max, lock
 * and swing codes). Click, change and scroll listeners update that state as the user edits the
 * panel.
 */
package com.fenlevex.ecloud.sitecondition;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.wheelcontrol.OnWheelChangedListener;
import com.fenlevex.ecloud.wheelcontrol.OnWheelScrollListener;
import com.fenlevex.ecloud.wheelcontrol.WheelView;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holds the indoor-unit controls. Its temperature arrays are swapped once, in
 * initControlTempUnitSetting, so every later lookup must go through temperature_value_array and
 * temperature_value_str_array rather than the _one, _half or _f_cool arrays directly.
 */
public class CloudSCMachineControlInnerManager extends CloudSCMachineControlBaseManager {
	private final boolean DRY_FAN_SET_TEMP_REMOVE = false;
	
	//mode area
	RelativeLayout mModeDehumidificationArea;
	RelativeLayout mModeCoolingArea;
	RelativeLayout mModeHeatingArea;
	RelativeLayout mModeAutoArea;
	RelativeLayout mModeAirBlastArea;
	
	ImageView mModeDehumidificationBackground, mModeDehumidificationSelIcon, mModeDehumidificationDimIcon, mModeDehumidificationNorIcon;
	ImageView mModeCoolingBackground, mModeCoolingSelIcon, mModeCoolingDimIcon, mModeCoolingNorIcon;
	ImageView mModeHeatingBackground, mModeHeatingSelIcon, mModeHeatingDimIcon, mModeHeatingNorIcon;
	ImageView mModeAutoBackground, mModeAutoSelIcon, mModeAutoDimIcon, mModeAutoNorIcon;
	ImageView mModeAirBlastBackground, mModeAirBlastSelIcon, mModeAirBlastDimIcon, mModeAirBlastNorIcon;
	
	TextView mModeDehumidificationName, mModeCoolingName, mModeHeatingName, mModeAutoName, mModeAirBlastName;	
	
	
	Button btnWindDirectionOn, btnWindDirectionOff;
	Button btnTempLimit;	
		
	/**
	 * Wheel labels for the active scale, with the fraction digit in small type. Each display array
	 * has exactly one entry more than its matching string array: the trailing "--.-" placeholder.
	 * An index equal to the string array's length therefore means "no set temperature"; for
	 * example, index 13 here is "--.-" because the string array holds 13 values.
	 */
	Spanned[] temperature_value_array = new Spanned[] {Html.fromHtml("18.<small>0</small>"), Html.fromHtml("19.<small>0</small>"), Html.fromHtml("20.<small>0</small>"),  
			Html.fromHtml("21.<small>0</small>"),  Html.fromHtml("22.<small>0</small>"),  Html.fromHtml("23.<small>0</small>"), 
			Html.fromHtml("24.<small>0</small>"),  Html.fromHtml("25.<small>0</small>"),  Html.fromHtml("26.<small>0</small>"),
			Html.fromHtml("27.<small>0</small>"),  Html.fromHtml("28.<small>0</small>"),  Html.fromHtml("29.<small>0</small>"),
			Html.fromHtml("30.<small>0</small>"),  Html.fromHtml("--.-")};
	
	Spanned[] temperature_value_array_one = new Spanned[] {Html.fromHtml("18.<small>0</small>"), Html.fromHtml("19.<small>0</small>"), Html.fromHtml("20.<small>0</small>"),  
			Html.fromHtml("21.<small>0</small>"),  Html.fromHtml("22.<small>0</small>"),  Html.fromHtml("23.<small>0</small>"), 
			Html.fromHtml("24.<small>0</small>"),  Html.fromHtml("25.<small>0</small>"),  Html.fromHtml("26.<small>0</small>"),
			Html.fromHtml("27.<small>0</small>"),  Html.fromHtml("28.<small>0</small>"),  Html.fromHtml("29.<small>0</small>"),
			Html.fromHtml("30.<small>0</small>"),  Html.fromHtml("--.-")};
	
	/**
	 * Half-degree labels, 18.0 to 30.0 in 0.5 steps, which makes 25 values plus the "--.-"
	 * placeholder at index 25.
	 */
	Spanned[] temperature_value_array_half = new Spanned[] {Html.fromHtml("18.<small>0</small>"), Html.fromHtml("18.<small>5</small>"), 
			Html.fromHtml("19.<small>0</small>"), Html.fromHtml("19.<small>5</small>"),
			Html.fromHtml("20.<small>0</small>"), Html.fromHtml("20.<small>5</small>"),  
			Html.fromHtml("21.<small>0</small>"), Html.fromHtml("21.<small>5</small>"),
			Html.fromHtml("22.<small>0</small>"), Html.fromHtml("22.<small>5</small>"),   
			Html.fromHtml("23.<small>0</small>"), Html.fromHtml("23.<small>5</small>"), 
			Html.fromHtml("24.<small>0</small>"), Html.fromHtml("24.<small>5</small>"),
			Html.fromHtml("25.<small>0</small>"), Html.fromHtml("25.<small>5</small>"),
			Html.fromHtml("26.<small>0</small>"), Html.fromHtml("26.<small>5</small>"),
			Html.fromHtml("27.<small>0</small>"), Html.fromHtml("27.<small>5</small>"),
			Html.fromHtml("28.<small>0</small>"), Html.fromHtml("28.<small>5</small>"),
			Html.fromHtml("29.<small>0</small>"), Html.fromHtml("29.<small>5</small>"),
			Html.fromHtml("30.<small>0</small>"), Html.fromHtml("--.-") };	
	
	/**
	 * Labels for scale 2: whole numbers from 64 to 86 with no fraction part (23 values), plus the
	 * placeholder at index 23.
	 */
	Spanned[] temperature_value_array_f_cool = new Spanned[] { Html.fromHtml("64"), Html.fromHtml("65"), Html.fromHtml("66"), Html.fromHtml("67"), 
			Html.fromHtml("68"), Html.fromHtml("69"), Html.fromHtml("70"), Html.fromHtml("71"), 
			Html.fromHtml("72"), Html.fromHtml("73"), Html.fromHtml("74"), Html.fromHtml("75"), 
			Html.fromHtml("76"), Html.fromHtml("77"), Html.fromHtml("78"), Html.fromHtml("79"), 
			Html.fromHtml("80"), Html.fromHtml("81"), Html.fromHtml("82"), Html.fromHtml("83"), 
			Html.fromHtml("84"), Html.fromHtml("85"), Html.fromHtml("86"), Html.fromHtml("--.-")};

	/**
	 * Parseable values that line up index-for-index with temperature_value_array but leave out the
	 * placeholder. bindLimitTemp and the scroll listener parse entries 0 and length-1 as the
	 * wheel's lowest and highest values.
	 */
	String[] temperature_value_str_array = new String[] {"18.0", "19.0", "20.0", "21.0", "22.0", "23.0", "24.0", "25.0", "26.0", "27.0", "28.0", "29.0", "30.0"};
	String[] temperature_value_str_array_one = new String[] {"18.0", "19.0", "20.0", "21.0", "22.0", "23.0", "24.0", "25.0", "26.0", "27.0", "28.0", "29.0", "30.0"};
	String[] temperature_value_str_array_half = new String[] {"18.0", "18.5", "19.0", "19.5", "20.0", "20.5", "21.0", "21.5", "22.0", "22.5", "23.0", "23.5" 
			, "24.0", "24.5", "25.0", "25.5", "26.0", "26.5", "27.0", "27.5", "28.0", "28.5", "29.0", "29.5", "30.0"};
	/**
	 * Scale-2 values stay whole-number strings, so matching code strips the ".0" that
	 * Double.toString adds before it compares, e.g. 72.0 becomes "72".
	 */
	String[] temperature_value_str_array_f_cool = new String[] { "64", "65", "66", "67", "68", "69", "70", "71", "72", "73", "74", "75", "76", "77", "78", "79", "80", "81", "82", "83", "84", "85", "86"};
	
	/**
	 * Passes everything to the base class first, because inflate() reads mainView, mRes, mContext
	 * and mCurrentInnerItem, which are presumably set there.
	 */
	public CloudSCMachineControlInnerManager(int ManagerType, Activity activity,Context context, View allView, View mainview, ArrayList<JSONObject> item) {
		super(ManagerType, activity,context, allView, mainview, item);
		
		inflate();
	}
	
	/**
	 * The call order matters. The scale must be chosen before any temperature view is built, and
	 * the set-temp wheel must exist before inflateLimitTempArea calls bindLimitTemp.
	 * checkListOneItem runs last because it writes state into every view found above.
	 */
	public void inflate() {
		// Also repoints temperature_value_array and temperature_value_str_array to the chosen
		// scale. inflateSetTempArea copies these references, so this has to come first.
		nSetTempUnit = initControlTempUnitSetting();
		
		inflateDriveArea();
		inflateModeArea();
		inflateSetTempArea();
		inflateAirBlastScroll();
		inflateLimitTempArea();
		inflateAirDirection();
		inflateLockArea();
		inflateEndUserLockAreaRemove();
		initSettingControlArea();
		
		// Loads the starting values and sets the enabled or disabled look of the whole panel.
		checkListOneItem();
	}
	
	/**
	 * Maps the stored setting to a scale code and swaps the active arrays. A missing or empty
	 * setting, or "temp_unit_1", gives code 1 (whole steps from 18.0 to 30.0). "temp_unit_1f"
	 * gives code 2 (64 to 86). Any other non-empty value gives code 0 (half steps).
	 */
	private int initControlTempUnitSetting() {
		int ret_setvalue = 1;
		String setting_temp_unit = Config.get("control_temp_unit_setting");
		// A null check has to come before equals, because Config.get may return null when nothing
		// is stored.
		if(setting_temp_unit == null || setting_temp_unit.length() == 0) {
			temperature_value_array = temperature_value_array_one;
			temperature_value_str_array = temperature_value_str_array_one;
			ret_setvalue = 1;
		} else if(setting_temp_unit.equals("temp_unit_1")) {
			temperature_value_array = temperature_value_array_one;
			temperature_value_str_array = temperature_value_str_array_one;
			ret_setvalue = 1;
		} else if(setting_temp_unit.equals("temp_unit_1f")) {
			temperature_value_array = temperature_value_array_f_cool;
			temperature_value_str_array = temperature_value_str_array_f_cool;
			ret_setvalue = 2;
		} else {
			temperature_value_array = temperature_value_array_half;
			temperature_value_str_array = temperature_value_str_array_half;
			ret_setvalue = 0;
		}
		return ret_setvalue;
	}
	
	/**
	 * Each lock group is a separate include that reuses the ids Button_Toggle_Left and
	 * Button_Toggle_Right. The lookup is therefore scoped to that group's layout, and each group
	 * gets its own listener so a click can be traced back to its pair.
	 */
	private void inflateLockArea() {
		// All Lock
		LinearLayout mAllLockBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_All_Lock_Area);
		// Left is the "lock" choice (state code 1) and right is the "off" choice (state code 2).
		// AreaLockEnable and the listeners rely on this pairing.
		btnAllLockOn = (Button) mAllLockBtnArea.findViewById(R.id.Button_Toggle_Left);
		btnAllLockOff = (Button) mAllLockBtnArea.findViewById(R.id.Button_Toggle_Right);
		
		btnAllLockOn.setText(R.string.text_toggle_btn_setting_lock);
		btnAllLockOff.setText(R.string.text_toggle_btn_setting_off);
		
		btnAllLockOn.setOnClickListener(mAllLockBtnListener);
		btnAllLockOff.setOnClickListener(mAllLockBtnListener);
		
		ViewUtils.setFont(mContext, btnAllLockOn, false);
		ViewUtils.setFont(mContext, btnAllLockOff, false);
		
		// Temp Lock
		LinearLayout mTempLockBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_Temp_Lock_Area);
		btnTempLockOn = (Button) mTempLockBtnArea.findViewById(R.id.Button_Toggle_Left);
		btnTempLockOff = (Button) mTempLockBtnArea.findViewById(R.id.Button_Toggle_Right);
		
		btnTempLockOn.setText(R.string.text_toggle_btn_setting_lock);
		btnTempLockOff.setText(R.string.text_toggle_btn_setting_off);
		
		btnTempLockOn.setOnClickListener(mTempLockBtnListener);
		btnTempLockOff.setOnClickListener(mTempLockBtnListener);
		
		ViewUtils.setFont(mContext, btnTempLockOn, false);
		ViewUtils.setFont(mContext, btnTempLockOff, false);
		
		// Mode Lock
		LinearLayout mModeLockBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_Mode_Lock_Area);
		btnModeLockOn = (Button) mModeLockBtnArea.findViewById(R.id.Button_Toggle_Left);
		btnModeLockOff = (Button) mModeLockBtnArea.findViewById(R.id.Button_Toggle_Right);
		
		btnModeLockOn.setText(R.string.text_toggle_btn_setting_lock);
		btnModeLockOff.setText(R.string.text_toggle_btn_setting_off);
		
		btnModeLockOn.setOnClickListener(mModeLockBtnListener);
		btnModeLockOff.setOnClickListener(mModeLockBtnListener);
		
		ViewUtils.setFont(mContext, btnModeLockOn, false);
		ViewUtils.setFont(mContext, btnModeLockOff, false);
		
		// AirVolume Lock
		LinearLayout mAirVolumeLockBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_AirVolume_Lock_Area);
		btnAirVolumeLockOn = (Button) mAirVolumeLockBtnArea.findViewById(R.id.Button_Toggle_Left);
		btnAirVolumeLockOff = (Button) mAirVolumeLockBtnArea.findViewById(R.id.Button_Toggle_Right);
		
		btnAirVolumeLockOn.setText(R.string.text_toggle_btn_setting_lock);
		btnAirVolumeLockOff.setText(R.string.text_toggle_btn_setting_off);
		
		btnAirVolumeLockOn.setOnClickListener(mAirVolumeLockBtnListener);
		btnAirVolumeLockOff.setOnClickListener(mAirVolumeLockBtnListener);
		
		ViewUtils.setFont(mContext, btnAirVolumeLockOn, false);
		ViewUtils.setFont(mContext, btnAirVolumeLockOff, false);
	}
	
	/**
	 * Same toggle pattern as the locks. Left sets bAirDirection to 1, right sets it to 2, and with
	 * neither selected it is 3.
	 */
	private void inflateAirDirection() {
		LinearLayout mWindDirectionBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_Wind_Direction_Area);
		btnWindDirectionOn = (Button) mWindDirectionBtnArea.findViewById(R.id.Button_Toggle_Left);
		btnWindDirectionOff = (Button) mWindDirectionBtnArea.findViewById(R.id.Button_Toggle_Right);
		
		btnWindDirectionOn.setText(R.string.text_toggle_btn_on);
		btnWindDirectionOff.setText(R.string.text_toggle_btn_off);

		btnWindDirectionOn.setOnClickListener(mWindDirectionBtnListener);
		btnWindDirectionOff.setOnClickListener(mWindDirectionBtnListener);
		
		ViewUtils.setFont(mContext, btnWindDirectionOn, false);
		ViewUtils.setFont(mContext, btnWindDirectionOff, false);
	}
	
	
	/**
	 * Binds the range button and gives it a starting range for the active scale: 64 to 86 for
	 * scale 2, otherwise 16 to 30. checkListOneItem replaces this range later.
	 */
	private void inflateLimitTempArea() {
		btnTempLimit = (Button) mainView.findViewById(R.id.Button_Temp_Limit);
		btnTempLimit.setOnClickListener(mLimitTempBtnListener);
		
		ViewUtils.setFont(mContext, btnTempLimit, false);
		
		if(nSetTempUnit == 2) {
			bindLimitTemp(Double.parseDouble("64"), Double.parseDouble("86"));
		} else {
			bindLimitTemp(Double.parseDouble("16"), Double.parseDouble("30"));
		}	
	}
	

	/**
	 * Stores the allowed set-temperature range, shows it on the range button and pulls the wheel
	 * back inside the range. Callers pass values already in the active scale.
	 */
	public void bindLimitTemp(double min, double max) {
	    nLimitTempMin = min;
	    nLimitTempMax = max;
		
		String limitTempString;
		// On scale 2 the fraction is cut off the label, so 64.0 and 86.0 show as "64 ~ 86". Other
		// scales show Double.toString output, e.g. "16.0 ~ 30.0".
		if(nSetTempUnit == 2){
			String strMin = Double.toString(nLimitTempMin);
			String strMax = Double.toString(nLimitTempMax);
			if(strMin.contains(".")) {
				int dotIndex = strMin.indexOf(".");
				strMin = strMin.substring(0,dotIndex);
			}
			if(strMax.contains(".")) {
				int dotIndex = strMax.indexOf(".");
				strMax = strMax.substring(0,dotIndex);
			}			
			limitTempString = strMin + " ~ " + strMax + mRes.getString(R.string.unit_temp_f);
		} else {
			limitTempString = nLimitTempMin + " ~ " + nLimitTempMax + mRes.getString(R.string.unit_temp);
		}
		btnTempLimit.setText(limitTempString);
		btnTempLimit.invalidate();
		
		// Guard for calls made before inflateSetTempArea. In inflate() the wheel is already built
		// by the time inflateLimitTempArea runs.
		if(mSetTempWheel == null) return;
		
		int position = mSetTempWheel.getCurrentItem();
		// When the wheel is on the placeholder, the stored set temperature becomes empty and no
		// clamping is done.
		if(temperature_value_array[position].toString().equals("--.-")) {
    		nSetTempWheelLastPosition = position;
    		USER_SETTEMP_SETTING = "";
    		nSetTemp = USER_SETTEMP_SETTING;
    	} else {
			// Reads the numeric value at the current position to compare it with the new limits.
			double currentValue = Double.parseDouble(temperature_value_str_array[mSetTempWheel.getCurrentItem()]);
			double tempWheelMin = Double.parseDouble(temperature_value_str_array[0]);
			double tempWheelMax = Double.parseDouble(temperature_value_str_array[temperature_value_str_array.length - 1]);
			if((currentValue >= tempWheelMin) || (currentValue <= tempWheelMax)) {
				// Below the minimum, the value is pushed up. It becomes 0 if the whole range lies
				// under the wheel's lowest value, the wheel's lowest value if the minimum is under
				// it, and otherwise the minimum itself. Example on scale 1: limits 20 to 26 with
				// the wheel on 18.0 give 20.0, which is index 2.
				if(currentValue < nLimitTempMin) {
					if(nLimitTempMax < Double.parseDouble(temperature_value_str_array[0])) {
						currentValue = 0;
					} else if(nLimitTempMin < Double.parseDouble(temperature_value_str_array[0])) {
						currentValue = Double.parseDouble(temperature_value_str_array[0]);
					} else {
						currentValue = nLimitTempMin;
					}
					// A value of 0 finds no entry, so getTemperaturePos returns the array length
					// and the wheel lands on "--.-".
					int fixedPos = getTemperaturePos(currentValue);
					// The adapter is rebuilt with the new position before the wheel moves to it,
					// the same pairing updateTemperature uses.
					mSetTempWheel.setViewAdapter(new DateArrayAdapter(mContext, temperature_value_array, fixedPos));
					mSetTempWheel.setCurrentItem(fixedPos, true);
					position = mSetTempWheel.getCurrentItem();
				} else if(currentValue > nLimitTempMax) {
					if(nLimitTempMax < Double.parseDouble(temperature_value_str_array[0])) {
						currentValue = 0;
					} else {
						currentValue = nLimitTempMax;
					}
					int fixedPos = getTemperaturePos(currentValue);
					mSetTempWheel.setViewAdapter(new DateArrayAdapter(mContext, temperature_value_array, fixedPos));
					mSetTempWheel.setCurrentItem(fixedPos, true);
					position = mSetTempWheel.getCurrentItem();
				} 
				
				// The set temperature is written back only while the unit is switched on.
				if(bDriveType) {
					if(currentValue == 0) {
						nSetTempWheelLastPosition = position;
						USER_SETTEMP_SETTING = "";
						nSetTemp = USER_SETTEMP_SETTING;
		    		} else {
		    			nSetTempWheelLastPosition = position;
		    			// The stored string comes from Double.toString, e.g. "20.0". On scale 2
		    			// this gives "72.0", not "72".
		    			USER_SETTEMP_SETTING = Double.toString(currentValue);
		    			nSetTemp = USER_SETTEMP_SETTING;
		    		}	
				}
			}
    	}
	}
	
	/**
	 * Builds the set-temperature wheel: five visible rows, wrap-around scrolling, and a centre
	 * marker drawable chosen for the scale. It starts on index 2, the third value of the active
	 * scale.
	 */
	private void inflateSetTempArea() {
		mSetTempBackground = (RelativeLayout) mainView.findViewById(R.id.Include_Temp_Wheel);
		mSetTempWheel = (WheelView) mSetTempBackground.findViewById(R.id.temperature_setting);
		// These references are fixed to the active scale here, after initControlTempUnitSetting
		// has swapped the arrays.
		temperature_current_value_array = temperature_value_array;
		temperature_current_value_str_array = temperature_value_str_array;
		
		// Both the normal and the dimmed centre drawable are loaded now, so AreaSelTempEnable can
		// switch between them later without another lookup.
		if(nSetTempUnit == 2) {
			centerOnDrawable = mRes.getDrawable(R.drawable.control_temp_f_sel);
			centerDimDrawable = mRes.getDrawable(R.drawable.control_temp_f_dim);
		} else {
			centerOnDrawable = mRes.getDrawable(R.drawable.control_temp_sel);
			centerDimDrawable = mRes.getDrawable(R.drawable.control_temp_dim);
		}
		
		mSetTempWheel.setWheelType(1);
		mSetTempWheel.setVisibleItems(5);
		mSetTempWheel.setCyclic(true);
		mSetTempWheel.setCenterDrawable(centerOnDrawable);
		// The flag is true only at a density of 160 dpi. Other densities adjust the top margin in
		// AreaSelTempEnable.
		mSetTempWheel.setMDPI(mDensityDpi == 160); // for mdpi 
		mSetTempWheel.setTopMargin(12);
		mSetTempWheel.setCustomDrawable(true);

		// Index 2 matches the starting value of nSetTempWheelLastPosition.
		mSetTempWheel.setViewAdapter(new DateArrayAdapter(mContext, temperature_value_array, 2)); //2 default temp
		mSetTempWheel.setCurrentItem(2);             //default temp index
		mSetTempWheel.addChangingListener(mSetTempWheelListener);
		mSetTempWheel.addScrollingListener(mSetTempWheelScrollListener);
		
		mSetCurTempLargeTxt = (TextView) mainView.findViewById(R.id.Currnt_Temp_first_txt);
		mSetCurTempSmallTxt = (TextView) mainView.findViewById(R.id.Currnt_Temp_second_txt);
		mSetCurTempUnitTxt = (TextView) mainView.findViewById(R.id.Currnt_Temp_unit_txt);
	}
	
	/**
	 * Finds the wheel index for a numeric temperature by comparing strings, not numbers. A value
	 * of 0, or one with no matching entry, returns the array length, which is the "--.-"
	 * placeholder index.
	 */
	private int getTemperaturePos(double tempVal) {
		int retVal = temperature_value_str_array.length;
		if(tempVal != 0) {
			for(int i = 0 ; i < temperature_value_str_array.length ; i++) {
				// Scale-2 entries have no fraction, so 72.0 becomes "72" before it is compared.
				// Other scales compare Double.toString output straight away, so 20.0 finds "20.0",
				// but a value like 16.0 that is not in the list falls through to the placeholder.
				if(nSetTempUnit == 2){
					String strTemp = temperature_value_str_array[i];
					String tempV = Double.toString(tempVal);
					if(tempV.contains(".")) {
						int dotIndex = tempV.indexOf(".");
						tempV = tempV.substring(0,dotIndex);
					}
					if(tempV.equals(strTemp)) {
						retVal = i;
						break;
					}
				} else {
					if(Double.toString(tempVal).equals(temperature_value_str_array[i])) {
						retVal = i;
						break;
					} 
				}
			}
		}
		return retVal;
	}
	
	/**
	 * Rebuilds the adapter with the wheel's current item, then sets that same item again. The new
	 * item is the one passed to the fresh DateArrayAdapter.
	 */
	void updateTemperature(WheelView temperature) {
		temperature.setViewAdapter(new DateArrayAdapter(mContext, temperature_value_array, temperature.getCurrentItem()));
		temperature.setCurrentItem(temperature.getCurrentItem(), true);
	}
	
	/**
	 * Finds the five mode buttons. Each has a background, three icon variants (normal, selected,
	 * dimmed) and a name label, and the setSelectModeBtn methods switch between them. All five
	 * areas share mModeBtnListener, which tells them apart by view id.
	 */
	private void inflateModeArea() {
		// Mode Button Cooling
		mModeCoolingArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Cooling);
		mModeCoolingArea.setOnClickListener(mModeBtnListener);
		
		mModeCoolingBackground = (ImageView) mainView.findViewById(R.id.ImageView_Cooling_Background_Color);
		mModeCoolingNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Cooling_Button_Icon);
		mModeCoolingSelIcon = (ImageView) mainView.findViewById(R.id.ImageView_Cooling_Button_Sel_Icon);
		mModeCoolingDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Cooling_Button_Dim_Icon);
		
		mModeCoolingName = (TextView) mainView.findViewById(R.id.TextView_Cooling_Button_Name);
		
		// Mode Button Dehumidification
		mModeDehumidificationArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Dehumidification);
		mModeDehumidificationArea.setOnClickListener(mModeBtnListener);
		
		mModeDehumidificationBackground = (ImageView) mainView.findViewById(R.id.ImageView_Dehumidification_Background_Color);
		mModeDehumidificationNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Dehumidification_Button_Icon);
		mModeDehumidificationSelIcon = (ImageView) mainView.findViewById(R.id.ImageView_Dehumidification_Button_Sel_Icon);
		mModeDehumidificationDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Dehumidification_Button_Dim_Icon);
		
		mModeDehumidificationName = (TextView) mainView.findViewById(R.id.TextView_Dehumidification_Button_Name);
		
		// Mode Button Heating
		mModeHeatingArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Heating);
		mModeHeatingArea.setOnClickListener(mModeBtnListener);
		
		mModeHeatingBackground = (ImageView) mainView.findViewById(R.id.ImageView_Heating_Background_Color);
		mModeHeatingNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Heating_Button_Icon);
		mModeHeatingSelIcon = (ImageView) mainView.findViewById(R.id.ImageView_Heating_Button_Sel_Icon);
		mModeHeatingDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Heating_Button_Dim_Icon);
		
		mModeHeatingName = (TextView) mainView.findViewById(R.id.TextView_Heating_Button_Name);
		
		// Mode Button Auto
		mModeAutoArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Auto);
		mModeAutoArea.setOnClickListener(mModeBtnListener);
		
		mModeAutoBackground = (ImageView) mainView.findViewById(R.id.ImageView_Auto_Background_Color);
		mModeAutoNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Auto_Button_Icon);
		mModeAutoSelIcon = (ImageView) mainView.findViewById(R.id.ImageView_Auto_Button_Sel_Icon);
		mModeAutoDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Auto_Button_Dim_Icon);
		
		mModeAutoName = (TextView) mainView.findViewById(R.id.TextView_Auto_Button_Name);
		
		// Mode Button Air Blast
		mModeAirBlastArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Air_Blast);
		mModeAirBlastArea.setOnClickListener(mModeBtnListener);
		
		mModeAirBlastBackground = (ImageView) mainView.findViewById(R.id.ImageView_Air_Blast_Background_Color);
		mModeAirBlastNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Air_Blast_Button_Icon);
		mModeAirBlastSelIcon = (ImageView) mainView.findViewById(R.id.ImageView_Air_Blast_Button_Sel_Icon);
		mModeAirBlastDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Air_Blast_Button_Dim_Icon);
		
		mModeAirBlastName = (TextView) mainView.findViewById(R.id.TextView_Air_Blast_Button_Name);
		
		ViewUtils.setFont(mContext, mModeCoolingName, false);
		ViewUtils.setFont(mContext, mModeDehumidificationName, false);
		ViewUtils.setFont(mContext, mModeHeatingName, false);
		ViewUtils.setFont(mContext, mModeAutoName, false);
		ViewUtils.setFont(mContext, mModeAirBlastName, false);
	}
	

	/**
	 * The set-mode methods each record their mode code only when selecting: 1 cooling, 2
	 * dehumidification, 3 heating, 4 auto, 5 air blast. Deselecting leaves nModeType alone, so the
	 * caller must clear it, as mModeBtnListener does with -1.
	 */
	private void setSelectModeBtnCooling(boolean bSelect) {
		if(bSelect) {
			nModeType = 1;
			// Cooling uses a left-edge background and air blast uses a right-edge one, while the
			// middle three use middle backgrounds. This matches their places in the button row.
			mModeCoolingBackground.setImageResource(R.drawable.control_btn_multi_sel_cool_left);
			ViewUtils.show(mModeCoolingSelIcon);
			ViewUtils.gone(mModeCoolingDimIcon);
			ViewUtils.gone(mModeCoolingNorIcon);
			mModeCoolingName.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mModeCoolingName,0.1f,0,0,nSelectTextColor,100);
		} else {
			mModeCoolingBackground.setImageResource(R.drawable.btn_left_nor);
			ViewUtils.gone(mModeCoolingSelIcon);
			ViewUtils.gone(mModeCoolingDimIcon);
			ViewUtils.show(mModeCoolingNorIcon);
			mModeCoolingName.setTextColor(nDeselectTextColor);
			// Deselected labels keep the select colour for the shadow but add an offset of 2.
			// Selected labels use an offset of 0.
			ViewUtils.setShadowLayerAndOpacity(mModeCoolingName,0.1f,0,2,nSelectTextColor,100);
		}
		mModeCoolingArea.setSelected(bSelect);
		mModeCoolingArea.invalidate();
	}
	
	/**
	 * Same pattern as cooling, with mode code 2. Selecting this mode disables the set-temperature
	 * wheel in setEnableView and in mModeBtnListener.
	 */
	private void setSelectModeBtnDehumidification(boolean bSelect) {
		if(bSelect) {
			nModeType = 2;			
			mModeDehumidificationBackground.setImageResource(R.drawable.control_btn_multi_sel_dry_middle);
			ViewUtils.show(mModeDehumidificationSelIcon);
			ViewUtils.gone(mModeDehumidificationDimIcon);
			ViewUtils.gone(mModeDehumidificationNorIcon);
			mModeDehumidificationName.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mModeDehumidificationName,0.1f,0,0,nSelectTextColor,100);
		} else {
			mModeDehumidificationBackground.setImageResource(R.drawable.btn_middle_nor);
			ViewUtils.gone(mModeDehumidificationSelIcon);
			ViewUtils.gone(mModeDehumidificationDimIcon);
			ViewUtils.show(mModeDehumidificationNorIcon);
			mModeDehumidificationName.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mModeDehumidificationName,0.1f,0,2,nSelectTextColor,100);
		}
		mModeDehumidificationArea.setSelected(bSelect);
		mModeDehumidificationArea.invalidate();
	}

	private void setSelectModeBtnHeating(boolean bSelect) {
		if(bSelect) {
			nModeType = 3;
			mModeHeatingBackground.setImageResource(R.drawable.control_btn_multi_sel_heat_middle);
			ViewUtils.show(mModeHeatingSelIcon);
			ViewUtils.gone(mModeHeatingDimIcon);
			ViewUtils.gone(mModeHeatingNorIcon);
			mModeHeatingName.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mModeHeatingName,0.1f,0,0,nSelectTextColor,100);
		} else {
			mModeHeatingBackground.setImageResource(R.drawable.btn_middle_nor);
			ViewUtils.gone(mModeHeatingSelIcon);
			ViewUtils.gone(mModeHeatingDimIcon);
			ViewUtils.show(mModeHeatingNorIcon);
			mModeHeatingName.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mModeHeatingName,0.1f,0,2,nSelectTextColor,100);
		}
		mModeHeatingArea.setSelected(bSelect);
		mModeHeatingArea.invalidate();
	}

	private void setSelectModeBtnAuto(boolean bSelect) {
		if(bSelect) {
			nModeType = 4;
			mModeAutoBackground.setImageResource(R.drawable.control_btn_multi_sel_auto_middle);
			ViewUtils.show(mModeAutoSelIcon);
			ViewUtils.gone(mModeAutoDimIcon);
			ViewUtils.gone(mModeAutoNorIcon);
			mModeAutoName.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mModeAutoName,0.1f,0,0,nSelectTextColor,100);
		} else {
			mModeAutoBackground.setImageResource(R.drawable.btn_middle_nor);
			ViewUtils.gone(mModeAutoSelIcon);
			ViewUtils.gone(mModeAutoDimIcon);
			ViewUtils.show(mModeAutoNorIcon);
			mModeAutoName.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mModeAutoName,0.1f,0,2,nSelectTextColor,100);
		}
		mModeAutoArea.setSelected(bSelect);
		mModeAutoArea.invalidate();
	}

	/**
	 * Same pattern, with mode code 5, which also disables the set-temperature wheel.
	 */
	private void setSelectModeBtnAirBlast(boolean bSelect) {
		if(bSelect) {
			nModeType = 5;
			mModeAirBlastBackground.setImageResource(R.drawable.control_btn_multi_sel_wind_right);
			ViewUtils.show(mModeAirBlastSelIcon);
			ViewUtils.gone(mModeAirBlastDimIcon);
			ViewUtils.gone(mModeAirBlastNorIcon);
			mModeAirBlastName.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mModeAirBlastName,0.1f,0,0,nSelectTextColor,100);
		} else {
			mModeAirBlastBackground.setImageResource(R.drawable.btn_ring_nor);
			ViewUtils.gone(mModeAirBlastSelIcon);
			ViewUtils.gone(mModeAirBlastDimIcon);
			ViewUtils.show(mModeAirBlastNorIcon);
			mModeAirBlastName.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mModeAirBlastName,0.1f,0,2,nSelectTextColor,100);
		}
		mModeAirBlastArea.setSelected(bSelect);
		mModeAirBlastArea.invalidate();
	}
	
	
	
	/**
	 * Repaints every area from the current state fields. The set-temperature wheel follows the
	 * mode, not isEnable: it is disabled for modes 2 and 5 and enabled otherwise.
	 */
	@Override
	protected void setEnableView(boolean isEnable) {
		super.setEnableView(isEnable);
		AreaModeEnable(isEnable);
		if(nModeType == 2 || nModeType == 5) {
			AreaSelTempEnable(false);
		} else {
			AreaSelTempEnable(true);
		}
		 
		// The current room temperature is redrawn only when nSetCurTemp holds a value.
		AreaSelCurTempEnable(isEnable);
		AreaLimitTempEnable(isEnable);
		AreaAirBlastEnable(isEnable);
		AreaAirDirectionEnable(isEnable);
		AreaLockEnable(isEnable);
	}
	
	/**
	 * Puts the click listener back on all five areas and repaints the selection only from
	 * nModeType; isEnable is not read here. Any code outside 1 to 5, such as -1, shows all five as
	 * not selected.
	 */
	private void AreaModeEnable(boolean isEnable) {
		mModeCoolingArea.setOnClickListener(mModeBtnListener);
		mModeDehumidificationArea.setOnClickListener(mModeBtnListener);
		mModeHeatingArea.setOnClickListener(mModeBtnListener);
		mModeAutoArea.setOnClickListener(mModeBtnListener);
		mModeAirBlastArea.setOnClickListener(mModeBtnListener);
		
		switch(nModeType){
		case 1:
			setSelectModeBtnCooling(true);
			setSelectModeBtnDehumidification(false);
			setSelectModeBtnHeating(false);
			setSelectModeBtnAuto(false);
			setSelectModeBtnAirBlast(false);
			break;
		case 2:
			setSelectModeBtnCooling(false);
			setSelectModeBtnDehumidification(true);
			setSelectModeBtnHeating(false);
			setSelectModeBtnAuto(false);
			setSelectModeBtnAirBlast(false);
			break;
		case 3:
			setSelectModeBtnCooling(false);
			setSelectModeBtnDehumidification(false);
			setSelectModeBtnHeating(true);
			setSelectModeBtnAuto(false);
			setSelectModeBtnAirBlast(false);
			break;
		case 4:
			setSelectModeBtnCooling(false);
			setSelectModeBtnDehumidification(false);
			setSelectModeBtnHeating(false);
			setSelectModeBtnAuto(true);
			setSelectModeBtnAirBlast(false);
			break;
		case 5:
			setSelectModeBtnCooling(false);
			setSelectModeBtnDehumidification(false);
			setSelectModeBtnHeating(false);
			setSelectModeBtnAuto(false);
			setSelectModeBtnAirBlast(true);
			break;
		default:
			setSelectModeBtnCooling(false);
			setSelectModeBtnDehumidification(false);
			setSelectModeBtnHeating(false);
			setSelectModeBtnAuto(false);
			setSelectModeBtnAirBlast(false);
			break;
		}
	}
	  
	/**
	 * Only a master account can open the range dialog. For other accounts the button is disabled
	 * and its click listener is removed, but the text stays as it was last set.
	 */
	private void AreaLimitTempEnable(boolean isEnable) {
		if(isMasterAccount) {
			btnTempLimit.setFocusable(true);
			btnTempLimit.setEnabled(true);
			btnTempLimit.setFocusable(true);
			btnTempLimit.setOnClickListener(mLimitTempBtnListener);
			String limitTempString;
			// Builds the same label text as bindLimitTemp: no fraction on scale 2 ("64 ~ 86"),
			// otherwise "16.0 ~ 30.0" style.
			if(nSetTempUnit == 2){
				String strMin = Double.toString(nLimitTempMin);
				String strMax = Double.toString(nLimitTempMax);
				if(strMin.contains(".")) {
					int dotIndex = strMin.indexOf(".");
					strMin = strMin.substring(0,dotIndex);
				}
				if(strMax.contains(".")) {
					int dotIndex = strMax.indexOf(".");
					strMax = strMax.substring(0,dotIndex);
				}
				limitTempString = strMin + " ~ " + strMax + mRes.getString(R.string.unit_temp_f);
			} else {
				limitTempString = nLimitTempMin + " ~ " + nLimitTempMax + mRes.getString(R.string.unit_temp);
			}
			btnTempLimit.setText(limitTempString);
			btnTempLimit.invalidate();
		} else {
			btnTempLimit.setFocusable(false);
			btnTempLimit.setEnabled(false);
			btnTempLimit.setFocusable(false);
			btnTempLimit.setOnClickListener(null);
		}
		btnTempLimit.invalidate();
	}
	
	/**
	 * Clears both toggles, then selects one from bAirDirection: 1 selects left, 2 selects right,
	 * and any other value leaves both unselected. setToggleBtnState gets 1 for the selected look
	 * and 2 for the unselected look.
	 */
	private void AreaAirDirectionEnable(boolean isEnable) {
		btnWindDirectionOn.setSelected(false);
		btnWindDirectionOff.setSelected(false);
		
		btnWindDirectionOn.setOnClickListener(mWindDirectionBtnListener);
		btnWindDirectionOff.setOnClickListener(mWindDirectionBtnListener);
		
		if(bAirDirection == 1) {
			btnWindDirectionOn.setSelected(true);
			btnWindDirectionOff.setSelected(false);
			setToggleBtnState(1, btnWindDirectionOn);
			setToggleBtnState(2, btnWindDirectionOff);
		} else if(bAirDirection == 2) {
			btnWindDirectionOn.setSelected(false);
			btnWindDirectionOff.setSelected(true);
			setToggleBtnState(2, btnWindDirectionOn);
			setToggleBtnState(1, btnWindDirectionOff);
		} else {
			btnWindDirectionOn.setSelected(false);
			btnWindDirectionOff.setSelected(false);
			setToggleBtnState(2, btnWindDirectionOn);
			setToggleBtnState(2, btnWindDirectionOff);
		}
	}
	
	/**
	 * Switching the wheel on puts back the normal centre drawable and the change listener, then
	 * moves the wheel to nSetTemp. Switching it off sets the current item to -1 and shows the
	 * dimmed drawable.
	 */
	protected void AreaSelTempEnable(boolean isEnable) {
		if(isEnable) {
			mSetTempWheel.setEnabled(true);
			mSetTempWheel.setCenterDrawable(centerOnDrawable);
			mSetTempWheel.addChangingListener(mSetTempWheelListener);
			// An empty nSetTemp makes selectSetTemp return at once, so the wheel stays where it
			// was.
			selectSetTemp(nSetTemp);
		} else {
			mSetTempWheel.setCurrentItem(-1);
			mSetTempWheel.setEnabled(false);
			mSetTempWheel.setCenterDrawable(centerDimDrawable);
			mSetTempWheel.addChangingListener(null);
		}
	    // Fine-tunes the wheel's top margin for 240 and 480 dpi. Other densities keep the 12 set
	    // in inflateSetTempArea.
	    if(mDensityDpi == 240) mSetTempWheel.setTopMargin(8);
        else if(mDensityDpi == 480) mSetTempWheel.setTopMargin(22);
	}
	
	/**
	 * Shows the current room temperature, split into the part before and the part after the
	 * separator, in two text views plus a unit label.
	 */
	protected void AreaSelCurTempEnable(boolean isEnable) {
		// "--" is the placeholder checkListOneItem passes when several units are shown, so nothing
		// is drawn then.
		if(nSetCurTemp.equals("--") || nSetCurTemp.length() == 0) return;
		Log.e("","nSetCurTemp: " + nSetCurTemp);
		// The separator pattern comes from a string resource and is used as a regular expression
		// by split.
		String[] SetCurTemp = nSetCurTemp.split(mContext.getString(R.string.unit_backslash_x2_dot));
		if(nSetTempUnit == 2) {
			// Scale 2 shows only the part before the separator and clears the small fraction text.
			mSetCurTempLargeTxt.setText(SetCurTemp[0]);
			mSetCurTempSmallTxt.setText(null);
			mSetCurTempUnitTxt.setText(mContext.getString(R.string.unit_temp_f));
		} else {
			// On the other scales the value must split into at least two parts, because index 1 is
			// read without a length check.
			mSetCurTempLargeTxt.setText(SetCurTemp[0]+mContext.getString(R.string.unit_dot));
			mSetCurTempSmallTxt.setText(SetCurTemp[1]);
			mSetCurTempUnitTxt.setText(mContext.getString(R.string.unit_temp));
		}
		
		ViewUtils.show(mSetCurTempLargeTxt);
		ViewUtils.show(mSetCurTempSmallTxt);
		ViewUtils.show(mSetCurTempUnitTxt);
	}
	
	/**
	 * Moves the wheel to the entry whose text equals strSetTemp. If nothing matches, the index
	 * stays 0, so the wheel shows the first value (18.0 or 64), not the placeholder.
	 */
	private void selectSetTemp(String strSetTemp) {
		if(strSetTemp == null || strSetTemp.length() <=0 ) return;
		
		int index = 0;
		for (int i = 0; i < temperature_value_str_array.length; i++) {
			if (nSetTempUnit == 2) {
				// Scale-2 values arrive as "72.0" from bindLimitTemp and the scroll listener. The
				// fraction is cut once here, so "72.0" then matches "72".
				if (strSetTemp.contains(".")) {
					int dotIndex = strSetTemp.indexOf(".");
					strSetTemp = strSetTemp.substring(0, dotIndex);
				}

				if (strSetTemp.equals(temperature_value_str_array[i])) {
					index = i;
					break;
				}
			} else {
				if (strSetTemp.equals(temperature_value_str_array[i])) {
					index = i;
					break;
				}
			}
		}
		
		// Keeps the remembered position in step with the wheel.
		nSetTempWheelLastPosition = index;
		mSetTempWheel.setCurrentItem(index);
	}
	
	/**
	 * Clears all four lock pairs, puts the listeners back, then selects each pair from its code: 1
	 * selects left (lock), 2 selects right (off), and any other value leaves both unselected.
	 */
	private void AreaLockEnable(boolean isEnable) {
		btnAllLockOn.setSelected(false);
		btnAllLockOff.setSelected(false);
		btnTempLockOn.setSelected(false);
		btnTempLockOff.setSelected(false);
		btnModeLockOn.setSelected(false);
		btnModeLockOff.setSelected(false);
		btnAirVolumeLockOn.setSelected(false);
		btnAirVolumeLockOff.setSelected(false);
		
		btnAllLockOn.setOnClickListener(mAllLockBtnListener);
		btnAllLockOff.setOnClickListener(mAllLockBtnListener);
		btnTempLockOn.setOnClickListener(mTempLockBtnListener);
		btnTempLockOff.setOnClickListener(mTempLockBtnListener);
		btnModeLockOn.setOnClickListener(mModeLockBtnListener);
		btnModeLockOff.setOnClickListener(mModeLockBtnListener);
		btnAirVolumeLockOn.setOnClickListener(mAirVolumeLockBtnListener);
		btnAirVolumeLockOff.setOnClickListener(mAirVolumeLockBtnListener);
		
		if(nAllLock == 1) {
			btnAllLockOn.setSelected(true);
			btnAllLockOff.setSelected(false);
			setToggleBtnState(1, btnAllLockOn);
			setToggleBtnState(2, btnAllLockOff);
		} else if(nAllLock == 2) {
			btnAllLockOn.setSelected(false);
			btnAllLockOff.setSelected(true);
			setToggleBtnState(2, btnAllLockOn);
			setToggleBtnState(1, btnAllLockOff);
		} else {
			btnAllLockOn.setSelected(false);
			btnAllLockOff.setSelected(false);
			setToggleBtnState(2, btnAllLockOn);
			setToggleBtnState(2, btnAllLockOff);
		}
		
		if(nTempLock == 1) {
			btnTempLockOn.setSelected(true);
			btnTempLockOff.setSelected(false);
			setToggleBtnState(1, btnTempLockOn);
			setToggleBtnState(2, btnTempLockOff);
		} else if(nTempLock == 2) {
			btnTempLockOn.setSelected(false);
			btnTempLockOff.setSelected(true);
			setToggleBtnState(2, btnTempLockOn);
			setToggleBtnState(1, btnTempLockOff);
		} else {
			btnTempLockOn.setSelected(false);
			btnTempLockOff.setSelected(false);
			setToggleBtnState(2, btnTempLockOn);
			setToggleBtnState(2, btnTempLockOff);
		}
		
		if(nModeLock == 1) {
			btnModeLockOn.setSelected(true);
			btnModeLockOff.setSelected(false);
			setToggleBtnState(1, btnModeLockOn);
			setToggleBtnState(2, btnModeLockOff);
		} else if(nModeLock == 2) {
			btnModeLockOn.setSelected(false);
			btnModeLockOff.setSelected(true);
			setToggleBtnState(2, btnModeLockOn);
			setToggleBtnState(1, btnModeLockOff);
		} else {
			btnModeLockOn.setSelected(false);
			btnModeLockOff.setSelected(false);
			setToggleBtnState(2, btnModeLockOn);
			setToggleBtnState(2, btnModeLockOff);
		}
		
		if(nAirVolumeLock == 1) {
			btnAirVolumeLockOn.setSelected(true);
			btnAirVolumeLockOff.setSelected(false);
			setToggleBtnState(1, btnAirVolumeLockOn);
			setToggleBtnState(2, btnAirVolumeLockOff);
		} else if(nAirVolumeLock == 2) {
			btnAirVolumeLockOn.setSelected(false);
			btnAirVolumeLockOff.setSelected(true);
			setToggleBtnState(2, btnAirVolumeLockOn);
			setToggleBtnState(1, btnAirVolumeLockOff);
		} else {
			btnAirVolumeLockOn.setSelected(false);
			btnAirVolumeLockOff.setSelected(false);
			setToggleBtnState(2, btnAirVolumeLockOn);
			setToggleBtnState(2, btnAirVolumeLockOff);
		}
	}
	
	/**
	 * Picks between live values and defaults, binds every area, then applies the drive state.
	 */
	private void checkListOneItem() {
		boolean isMultiPack = false;
		// Default values are shown when the item list is null or empty, holds more than one unit,
		// or isDefaultControlType() is true. Real values are read only from a single item.
		if(mCurrentInnerItem == null || mCurrentInnerItem.size() != 1) {
			isMultiPack = true;
		} else {
			isMultiPack = isDefaultControlType();
		}
		
		if(!isMultiPack) {
			// Only one item reaches this point, so index 0 is the unit being edited.
			JSONObject mCurrentItem = mCurrentInnerItem.get(0);
			Log.i("", "default data : " + mCurrentInnerItem.toString());
			String strDriveState = JsonUtils.getString(mCurrentItem, "oper");
			String strLock = JsonUtils.getString(mCurrentItem, "lock");
			String strMode = JsonUtils.getString(mCurrentItem, "mode");
			String strFan = JsonUtils.getString(mCurrentItem, "fan");
			String strLimitTempLow = JsonUtils.getString(mCurrentItem, "set_temp_llim");
			String strLimitTempHigh = JsonUtils.getString(mCurrentItem, "set_temp_ulim");
			String strSetTemp = JsonUtils.getString(mCurrentItem, "set_temp");
			String strSetRoomTemp = JsonUtils.getString(mCurrentItem, "room_temp");
			String strIsModeLock = JsonUtils.getString(mCurrentItem, "mode_lock");
			String strIsSetTempLock = JsonUtils.getString(mCurrentItem, "set_temp_lock");
			String strFanLock = JsonUtils.getString(mCurrentItem, "fan_lock");
			String strSwing = JsonUtils.getString(mCurrentItem, "swing");

			Log.i("","strSetRoomTemp: " + strSetRoomTemp);
			// A missing or zero limit is replaced by 16.0 or 30.0, so the range is never 0 to 0.
			if(strLimitTempLow.length() == 0 || strLimitTempLow.equals("0.0") || strLimitTempLow.equals("0")) strLimitTempLow = "16.0";
			if(strLimitTempHigh.length() == 0 || strLimitTempHigh.equals("0.0") || strLimitTempHigh.equals("0")) strLimitTempHigh = "30.0";
			bindDriveDefault(strDriveState);
			bindModeDefault(strMode);
			bindAirBlastDefault(strFan);
			
			// The limits are turned into the active scale through StringUtils.getFarenheitTemp
			// before bindLimitTemp uses them.
			String strMin = StringUtils.getFarenheitTemp(strLimitTempLow,nSetTempUnit);
			String strMax = StringUtils.getFarenheitTemp(strLimitTempHigh,nSetTempUnit);
			bindLimitTemp(Double.parseDouble(strMin), Double.parseDouble(strMax));
			bindSetRoomTemp(strSetRoomTemp,nSetTempUnit);
			// On scale 1, a value with a fraction is snapped to the first entry that contains its
			// whole part. For example, "24.5" splits to "24" and becomes "24.0". Values without a
			// dot go through as they are.
			if(nSetTempUnit == 1){
				String temp = strSetTemp;
				if (temp != null && temp.length() > 0 && temp.matches(".*\\..*")) {
					String[] temp1 = temp.split("\\.");
					for (int i = 0; i < temperature_value_str_array.length; i++) {
						// contains is a substring test, so the first entry that includes the
						// whole-part digits wins.
						if (temperature_value_str_array[i].contains(temp1[0])) {
							temp = temperature_value_str_array[i];
							break;
						}
					}
					this.bindSetTemp(temp);
				} else if (strSetTemp != null && strSetTemp.length() > 0) {
					bindSetTemp(strSetTemp);
				} else {
					// With no set temperature the wheel gets -1 as its current item.
					mSetTempWheel.setCurrentItem(-1);
				}
			} else {
				if (strSetTemp != null && strSetTemp.length() > 0) {
					bindSetTemp(strSetTemp);
				} else {
					mSetTempWheel.setCurrentItem(-1);
				}
			}
			bindInnerLock(strIsSetTempLock, strIsModeLock, strFanLock, strLock);
			bindSwing(strSwing);
		} else {
			bindDriveDefault("ON");
			bindModeDefault("");
			bindAirBlastDefault("");
			String strMin = StringUtils.getFarenheitTemp("16.0",nSetTempUnit);
			String strMax = StringUtils.getFarenheitTemp("30.0",nSetTempUnit);
			bindLimitTemp(Double.parseDouble(strMin), Double.parseDouble(strMax));
			bindSetTemp("");
			bindSetRoomTemp("--",nSetTempUnit);
			// The array length is the placeholder index, so the wheel shows "--.-".
			mSetTempWheel.setCurrentItem(temperature_value_str_array.length);
			bindInnerLock("", "", "", "");
			bindSwing("");
		}
		
		// bDriveType decides the drive toggle and whether setEnableView paints the panel as
		// enabled or disabled.
		if(bDriveType) {
			btnDriveOn.setSelected(true);
			btnDriveOff.setSelected(false);
			setToggleBtnState(1, btnDriveOn);
			setToggleBtnState(2, btnDriveOff);
			setEnableView(true);
		} else {
			btnDriveOn.setSelected(false);
			btnDriveOff.setSelected(true);
			setToggleBtnState(2, btnDriveOn);
			setToggleBtnState(1, btnDriveOff);
			setEnableView(false);
		}
	}

	/**
	 * "ON" maps to 1 and "OFF" to 2, ignoring case. Any other string, including "", maps to 3
	 * (neither toggle selected).
	 */
	private void bindSwing(String strSwing) {
		if(strSwing.equalsIgnoreCase("ON")){
			bAirDirection = 1;
		} else if(strSwing.equalsIgnoreCase("OFF")){
			bAirDirection = 2;
		} else {
			bAirDirection = 3;
		}
	}

	/**
	 * Uses the same ON/OFF/other mapping to 1, 2 or 3 for each of the four lock codes.
	 * AreaLockEnable reads these codes to select the toggles.
	 */
	private void bindInnerLock(String strIsSetTempLock, String strIsModeLock, String strFanLock, String strLock) {
		if(strIsSetTempLock.equalsIgnoreCase("ON")){
			nTempLock = 1;
		} else if(strIsSetTempLock.equalsIgnoreCase("OFF")){
			nTempLock = 2;
		} else {
			nTempLock = 3;
		}
		
		if(strIsModeLock.equalsIgnoreCase("ON")){
			nModeLock = 1;
		} else if(strIsModeLock.equalsIgnoreCase("OFF")){
			nModeLock = 2;
		} else {
			nModeLock = 3;
		}
		
		if(strFanLock.equalsIgnoreCase("ON")){
			nAirVolumeLock = 1;
		} else if(strFanLock.equalsIgnoreCase("OFF")){
			nAirVolumeLock = 2;
		} else {
			nAirVolumeLock = 3;
		}
		
		if(strLock.equalsIgnoreCase("ON")){
			nAllLock = 1;
		} else if(strLock.equalsIgnoreCase("OFF")){
			nAllLock = 2;
		} else {
			nAllLock = 3;
		}
	}
	
	
	
	
	
	
	// ====================================================================
	//		OnClickListener, OnScrollListener, OnChangeListener
	// ====================================================================
	View.OnClickListener mAllLockBtnListener = new Button.OnClickListener() {
		// Each toggle listener first shows the settings area if it is hidden. It then flips the
		// tapped button: tapping an unselected side selects it and clears the other side, and
		// tapping the selected side clears both.
		@Override
		public void onClick(View v) {
			if(v == null) return;
			if(mSettingControlArea != null && !mSettingControlArea.isShown()) {
				ViewUtils.show(mSettingControlArea);
			}
			
			// The new selection is the opposite of the tapped view's current one.
			boolean isSelect = (v.isSelected()) ? false : true;
			
			// Left sets the code to 1 and right sets it to 2, but only when selecting. A deselect
			// leaves the code alone until the check below.
			switch(v.getId()) {
			case R.id.Button_Toggle_Left:
				if(isSelect) nAllLock = 1;
				btnAllLockOn.setSelected(isSelect);
				btnAllLockOff.setSelected(false);
				setToggleBtnState(isSelect ? 1 : 2, btnAllLockOn); 
				setToggleBtnState(2, btnAllLockOff);
				break;

			case R.id.Button_Toggle_Right:
				if(isSelect) nAllLock = 2;
				btnAllLockOn.setSelected(false);
				btnAllLockOff.setSelected(isSelect);
				setToggleBtnState(2, btnAllLockOn); 
				setToggleBtnState(isSelect ? 1 : 2, btnAllLockOff);
				break;
			}
			
			// With neither side selected the code becomes 3. Example: lock is on (1), the user
			// taps the lock side again, both sides clear, and nAllLock becomes 3.
			if(!btnAllLockOn.isSelected() && !btnAllLockOff.isSelected()) {
				nAllLock = 3;
			}
		}
	};
	
	/**
	 * Same toggle logic for the set-temperature lock pair, writing nTempLock.
	 */
	View.OnClickListener mTempLockBtnListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == null) return;
			if(mSettingControlArea != null && !mSettingControlArea.isShown()) {
				ViewUtils.show(mSettingControlArea);
			}
			
			boolean isSelect = (v.isSelected()) ? false : true;
			
			switch(v.getId()) {
			case R.id.Button_Toggle_Left:
				if(isSelect) nTempLock = 1;
				btnTempLockOn.setSelected(isSelect);
				btnTempLockOff.setSelected(false);
				setToggleBtnState(isSelect ? 1 : 2, btnTempLockOn); 
				setToggleBtnState(2, btnTempLockOff);
				break;

			case R.id.Button_Toggle_Right:
				if(isSelect) nTempLock = 2;
				btnTempLockOn.setSelected(false);
				btnTempLockOff.setSelected(isSelect);
				setToggleBtnState(2, btnTempLockOn); 
				setToggleBtnState(isSelect ? 1 : 2, btnTempLockOff);
				break;
			}
			
			if(!btnTempLockOn.isSelected() && !btnTempLockOff.isSelected()) {
				nTempLock = 3;
			}
		}
	};	
	
	/**
	 * Same toggle logic for the mode lock pair, writing nModeLock.
	 */
	View.OnClickListener mModeLockBtnListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == null) return;
			if(mSettingControlArea != null && !mSettingControlArea.isShown()) {
				ViewUtils.show(mSettingControlArea);
			}
			
			boolean isSelect = (v.isSelected()) ? false : true;
			
			switch(v.getId()) {
			case R.id.Button_Toggle_Left:
				if(isSelect) nModeLock = 1;
				btnModeLockOn.setSelected(isSelect);
				btnModeLockOff.setSelected(false);
				setToggleBtnState(isSelect ? 1 : 2, btnModeLockOn); 
				setToggleBtnState(2, btnModeLockOff);
				break;

			case R.id.Button_Toggle_Right:
				if(isSelect) nModeLock = 2;
				btnModeLockOn.setSelected(false);
				btnModeLockOff.setSelected(isSelect);
				setToggleBtnState(2, btnModeLockOn); 
				setToggleBtnState(isSelect ? 1 : 2, btnModeLockOff);
				break;
			}
			
			if(!btnModeLockOn.isSelected() && !btnModeLockOff.isSelected()) {
				nModeLock = 3;
			}
		}
	};
	
	/**
	 * Same toggle logic for the fan-volume lock pair, writing nAirVolumeLock.
	 */
	View.OnClickListener mAirVolumeLockBtnListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == null) return;
			if(mSettingControlArea != null && !mSettingControlArea.isShown()) {
				ViewUtils.show(mSettingControlArea);
			}
			
			boolean isSelect = (v.isSelected()) ? false : true;
			
			switch(v.getId()) {
			case R.id.Button_Toggle_Left:
				if(isSelect) nAirVolumeLock = 1;
				btnAirVolumeLockOn.setSelected(isSelect);
				btnAirVolumeLockOff.setSelected(false);
				setToggleBtnState(isSelect ? 1 : 2, btnAirVolumeLockOn); 
				setToggleBtnState(2, btnAirVolumeLockOff);
				break;

			case R.id.Button_Toggle_Right:
				if(isSelect) nAirVolumeLock = 2;
				btnAirVolumeLockOn.setSelected(false);
				btnAirVolumeLockOff.setSelected(isSelect);
				setToggleBtnState(2, btnAirVolumeLockOn); 
				setToggleBtnState(isSelect ? 1 : 2, btnAirVolumeLockOff);
				break;
			}
			
			if(!btnAirVolumeLockOn.isSelected() && !btnAirVolumeLockOff.isSelected()) {
				nAirVolumeLock = 3;
			}
		}
	};
	
	/**
	 * Same toggle logic for the swing pair, writing bAirDirection. AreaAirDirectionEnable reads
	 * that value to repaint the pair.
	 */
	View.OnClickListener mWindDirectionBtnListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == null) return;
			if(mSettingControlArea != null && !mSettingControlArea.isShown()) {
				ViewUtils.show(mSettingControlArea);
			}
			
			boolean isSelect = (v.isSelected()) ? false : true;
			
			switch(v.getId()) {
			case R.id.Button_Toggle_Left:
				if(isSelect) bAirDirection = 1;
				btnWindDirectionOn.setSelected(isSelect);
				btnWindDirectionOff.setSelected(false);
				setToggleBtnState(isSelect ? 1 : 2, btnWindDirectionOn); 
				setToggleBtnState(2, btnWindDirectionOff);
				break;

			case R.id.Button_Toggle_Right:
				if(isSelect) bAirDirection = 2;
				btnWindDirectionOn.setSelected(false);
				btnWindDirectionOff.setSelected(isSelect);
				setToggleBtnState(2, btnWindDirectionOn); 
				setToggleBtnState(isSelect ? 1 : 2, btnWindDirectionOff);
				break;
			}
			
			if(!btnWindDirectionOn.isSelected() && !btnWindDirectionOff.isSelected()) {
				bAirDirection = 3;
			}
		}
	};
	
	View.OnClickListener mLimitTempBtnListener = new Button.OnClickListener() {
		// Opens the range dialog with the current limits split into whole and fraction strings,
		// and passes the current set temperature as JSON under "set_temp".
		@Override
		public void onClick(View v) {
			if(v == null) return;
			if(mSettingControlArea != null && !mSettingControlArea.isShown()) {
				ViewUtils.show(mSettingControlArea);
			}
			
			// Double.toString always puts in a dot for these values, so 16.0 gives "16" and "0",
			// and 20.5 gives "20" and "5".
			String strMinLimitTemp = Double.toString(nLimitTempMin);
			String strMaxLimitTemp = Double.toString(nLimitTempMax);
			String nMinTempInt = "0";
			String nMinTempDot = "0";
			String nMaxTempInt = "0";
			String nMaxTempDot = "0";
			if(strMinLimitTemp.contains(".")) {
				int dotIndex = strMinLimitTemp.indexOf(".");
				nMinTempInt = strMinLimitTemp.substring(0,dotIndex);
				nMinTempDot = strMinLimitTemp.substring(dotIndex + 1, strMinLimitTemp.length());
			}
			if(strMaxLimitTemp.contains(".")) {
				int dotIndex = strMaxLimitTemp.indexOf(".");
				nMaxTempInt = strMaxLimitTemp.substring(0,dotIndex);
				nMaxTempDot = strMaxLimitTemp.substring(dotIndex + 1, strMaxLimitTemp.length());
			}
			
			// 7 is the type code passed to CloudDialogUtil.
			CloudDialogUtil.showDialogWheelTempControl(mActivity, 7, JsonUtils.putJson(new JSONObject(), "set_temp", nSetTemp), nMinTempInt, nMinTempDot, nMaxTempInt, nMaxTempDot);
		}
	};
	
	OnWheelScrollListener mSetTempWheelScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {}

		// When scrolling stops, the chosen value is checked against the allowed range. An
		// out-of-range value is clamped the same way as in bindLimitTemp and a toast shows the
		// range. The result is then stored as nSetTemp, regardless of the drive state.
		@Override
		public void onScrollingFinished(WheelView wheel) {
			int position = wheel.getCurrentItem();
			Log.e("", "onScrollingFinished current index : " + position);
			// Stopping on the placeholder clears the set temperature.
			if(temperature_value_array[position].toString().equals("--.-")) {
	    		nSetTempWheelLastPosition = position;
	    		USER_SETTEMP_SETTING = "";
	    		nSetTemp = USER_SETTEMP_SETTING;
	    	} else {
				double currentValue = Double.parseDouble(temperature_value_str_array[wheel.getCurrentItem()]);
				double tempWheelMin = Double.parseDouble(temperature_value_str_array[0]);
				double tempWheelMax = Double.parseDouble(temperature_value_str_array[temperature_value_str_array.length - 1]);
				if((currentValue >= tempWheelMin) || (currentValue <= tempWheelMax)) {
					// Below the minimum, the same three-way clamp as bindLimitTemp applies. On
					// scale 1 with limits 20 to 26, stopping on 18.0 moves the wheel to 20.0
					// (index 2).
					if(currentValue < nLimitTempMin) {
						if(nLimitTempMax < Double.parseDouble(temperature_value_str_array[0])) {
							currentValue = 0;
						} else if(nLimitTempMin < Double.parseDouble(temperature_value_str_array[0])) {
							currentValue = Double.parseDouble(temperature_value_str_array[0]);
						} else {
							currentValue = nLimitTempMin;
						}
						int fixedPos = getTemperaturePos(currentValue);
						wheel.setViewAdapter(new DateArrayAdapter(mContext, temperature_value_array, fixedPos));
						wheel.setCurrentItem(fixedPos, true);
						position = wheel.getCurrentItem();
						// The toast range has no fraction on scale 2 ("64 ~ 86"). Other scales use
						// Double.toString output.
						if(nSetTempUnit == 2){
							String strMin = Double.toString(nLimitTempMin);
							String strMax = Double.toString(nLimitTempMax);
							if(strMin.contains(".")) {
								int dotIndex = strMin.indexOf(".");
								strMin = strMin.substring(0,dotIndex);
							}
							if(strMax.contains(".")) {
								int dotIndex = strMax.indexOf(".");
								strMax = strMax.substring(0,dotIndex);
							}
							String msg = String.format(mRes.getString(R.string.text_message_set_temp_error2), strMin + " ~ " + strMax);
							CloudCustomToast.showToast(mContext, msg);
						} else {
							String msg = String.format(mRes.getString(R.string.text_message_set_temp_error2), Double.toString(nLimitTempMin) + " ~ " + Double.toString(nLimitTempMax));
							CloudCustomToast.showToast(mContext, msg);
						}
						
					} else if(currentValue > nLimitTempMax) {
						if(nLimitTempMax < Double.parseDouble(temperature_value_str_array[0])) {
							currentValue = 0;
						} else {
							currentValue = nLimitTempMax;
						}
						int fixedPos = getTemperaturePos(currentValue);
						wheel.setViewAdapter(new DateArrayAdapter(mContext, temperature_value_array, fixedPos));
						wheel.setCurrentItem(fixedPos, true);
						position = wheel.getCurrentItem();
						if(nSetTempUnit == 2){
							String strMin = Double.toString(nLimitTempMin);
							String strMax = Double.toString(nLimitTempMax);
							if(strMin.contains(".")) {
								int dotIndex = strMin.indexOf(".");
								strMin = strMin.substring(0,dotIndex);
							}
							if(strMax.contains(".")) {
								int dotIndex = strMax.indexOf(".");
								strMax = strMax.substring(0,dotIndex);
							}
							String msg = String.format(mRes.getString(R.string.text_message_set_temp_error2), strMin + " ~ " + strMax);
							CloudCustomToast.showToast(mContext, msg);
						} else {
							String msg = String.format(mRes.getString(R.string.text_message_set_temp_error2), Double.toString(nLimitTempMin) + " ~ " + Double.toString(nLimitTempMax));
							CloudCustomToast.showToast(mContext, msg);
						}
					} 
					// A clamp to 0 means no wheel value fits the range, so the set temperature
					// becomes empty.
					if(currentValue == 0) {
						nSetTempWheelLastPosition = position;
						USER_SETTEMP_SETTING = "";
						nSetTemp = USER_SETTEMP_SETTING;
		    		} else {
		    			nSetTempWheelLastPosition = position;
		    			// The stored value is the entry text at the final item (e.g. "20.0" or
		    			// "72"). At the placeholder index it is empty.
		    			USER_SETTEMP_SETTING = (wheel.getCurrentItem() < temperature_value_str_array.length) ? temperature_value_str_array[wheel.getCurrentItem()] : "";
		    			nSetTemp = USER_SETTEMP_SETTING;
		    		}	
				}
	    	}
		}
	};
	
	/**
	 * The last position the wheel was bound to. It starts at 2 to match the first item in
	 * inflateSetTempArea.
	 */
	int nSetTempWheelLastPosition = 2;
	/**
	 * Any change to the wheel shows the settings area if it is hidden, then rebuilds the adapter
	 * around the new item.
	 */
	OnWheelChangedListener mSetTempWheelListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if(mSettingControlArea != null && !mSettingControlArea.isShown()) {
				ViewUtils.show(mSettingControlArea);
			}
			updateTemperature(mSetTempWheel);
		}
	};

	
	/**
	 * Makes the mode buttons act as a single choice that can also be cleared. Tapping an
	 * unselected mode selects it and clears the other four; tapping the selected one clears all of
	 * them.
	 */
	View.OnClickListener mModeBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == null) return;
			if(mSettingControlArea != null && !mSettingControlArea.isShown()) {
				ViewUtils.show(mSettingControlArea);
			}
			
			boolean bSelect = false;
					
			// The new selection is the opposite of the tapped area's current one.
			bSelect = (v.isSelected()) ? false : true;
			Log.e("", "mModeBtnListener isSelect : " + bSelect);
			switch(v.getId()) {
			case R.id.RelativeLayout_Mode_Cooling:
				setSelectModeBtnCooling(bSelect);
				setSelectModeBtnDehumidification(false);
				setSelectModeBtnHeating(false);
				setSelectModeBtnAuto(false);
				setSelectModeBtnAirBlast(false);
				break;
				
			case R.id.RelativeLayout_Mode_Dehumidification:
				setSelectModeBtnCooling(false);
				setSelectModeBtnDehumidification(bSelect);
				setSelectModeBtnHeating(false);
				setSelectModeBtnAuto(false);
				setSelectModeBtnAirBlast(false);
				break;
				
			case R.id.RelativeLayout_Mode_Heating:
				setSelectModeBtnCooling(false);
				setSelectModeBtnDehumidification(false);
				setSelectModeBtnHeating(bSelect);
				setSelectModeBtnAuto(false);
				setSelectModeBtnAirBlast(false);
				break;
				
			case R.id.RelativeLayout_Mode_Auto:
				setSelectModeBtnCooling(false);
				setSelectModeBtnDehumidification(false);
				setSelectModeBtnHeating(false);
				setSelectModeBtnAuto(bSelect);
				setSelectModeBtnAirBlast(false);
				break;
				
			case R.id.RelativeLayout_Mode_Air_Blast:
				setSelectModeBtnCooling(false);
				setSelectModeBtnDehumidification(false);
				setSelectModeBtnHeating(false);
				setSelectModeBtnAuto(false);
				setSelectModeBtnAirBlast(bSelect);
				break;
			}
			// The set-mode methods do not clear nModeType when deselecting, so it is reset to -1
			// here.
			if(!bSelect) {
				nModeType = -1;
			}
			
			// The set-temperature wheel is usable for every mode except 2 and 5, including when no
			// mode is selected (-1).
			if ((nModeType != 2 && nModeType != 5)) {
				AreaSelTempEnable(true);
			} else {
				AreaSelTempEnable(false);
			}
		}
	};
}
