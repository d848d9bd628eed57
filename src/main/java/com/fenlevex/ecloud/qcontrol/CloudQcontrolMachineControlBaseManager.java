package com.fenlevex.ecloud.qcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.wheelAdapter.ArrayWheelAdapter;
import com.fenlevex.ecloud.wheelcontrol.WheelView;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shared part of the quick-control command screens. It holds every chosen value (drive, mode,
 * set temperature, fan, locks, ventilation options), builds the areas that several unit kinds
 * share (drive, ventilation mode, fan speed, lock) and turns the values into the strings that the
 * control request takes. Toggle values follow one rule: 1 is the left button (on / lock), 2 the
 * right one (off) and 3 neither, which leaves that value out of the command.
 */
public class CloudQcontrolMachineControlBaseManager {

	/** Fan speeds, in button order, for the indoor unit and the multi screen (codes 0 to 3). */
	private static final String[] FAN_VALUES = { "HIGH", "MED", "LOW", "AUTO" };
	/** Fan speeds, in button order, for ventilation units (codes 0 to 3). */
	private static final String[] FAN_VALUES_VENT = { "SUPHIGH", "HIGH", "LOW", "AUTO" };
	/** Index of "AUTO" in both lists. */
	private static final int FAN_AUTO = 3;

	/** Mode codes 1 to 7, at their own index (0 is unused). */
	private static final String[] MODE_VALUES = { "", "COOL", "DRY", "HEAT", "AUTO", "FAN", "NORMAL", "EHEAT" };

	protected int nManagerType;
	protected Activity mActivity;
	protected Context mContext;
	protected Resources mRes;
	protected View allView;
	protected View mainView;
	protected TextView mNextTextView;
	protected ArrayList<JSONObject> mCurrentInnerItem;

	protected int mDensityDpi;
	protected int nSelectTextColor;
	protected int nDeselectTextColor;
	protected int nUnSelectTextColor;
	/** Quick control is offered to the master account only (see CloudQcontrolActivity). */
	protected boolean isMasterAccount = true;

	// drive
	protected Button btnDriveOn;
	protected Button btnDriveOff;
	protected boolean bDriveType = true;
	protected boolean bDriveHotWaterType = true;

	/** 1 cool, 2 dry, 3 heat, 4 auto, 5 fan, 6 normal, 7 electric heat; -1 none. */
	protected int nModeType = -1;

	// set temperature
	protected int nSetTempUnit = 1;
	protected String nSetTemp = "";
	protected String USER_SETTEMP_SETTING = "";
	protected String nSetTempHotWater = "";
	protected String USER_SETTEMP_HOT_WATER_SETTING = "";
	protected String nSetCurTemp = "";
	protected String nAWHPSetTempBase = "";
	protected boolean bDriveAWHPSetTempBase = true;
	protected double nLimitTempMin = 16.0;
	protected double nLimitTempMax = 30.0;
	protected View mSetTempBackground;
	protected WheelView mSetTempWheel;
	protected TextView mSetCurTempTxt;
	protected TextView mTvTempWheelTitle;
	protected Drawable centerOnDrawable;
	protected Drawable centerDimDrawable;
	protected Spanned[] temperature_current_value_array = {};
	protected String[] temperature_current_value_str_array = {};

	// fan: index into the fan list of this screen, -1 none
	protected int nAirBlast = -1;
	/** Whether AUTO may be chosen; ventilation units allow it only with a quick or power-saving function. */
	protected boolean bAirBlastAuto = true;
	protected ViewGroup mAirBlastArea;
	protected TextView[] btnAirBlast;

	// locks and swing
	protected int nAllLock = 3;
	protected int nTempLock = 3;
	protected int nModeLock = 3;
	protected int nAirVolumeLock = 3;
	protected int bAirDirection = 3;
	protected Button btnAllLockOn;
	protected Button btnAllLockOff;
	protected Button btnTempLockOn;
	protected Button btnTempLockOff;
	protected Button btnModeLockOn;
	protected Button btnModeLockOff;
	protected Button btnAirVolumeLockOn;
	protected Button btnAirVolumeLockOff;

	// ventilation options
	protected int nAccel = 3;
	protected int nSaveElec = 3;
	protected int nHeater = 3;
	protected int nHumidification = 3;
	protected boolean bBlockHumitification = false;
	/** DX ventilation air-con: 1 off, 2 cool, 3 auto, 4 heat; -1 none. */
	protected int nAirCorn = -1;
	protected Button btnAccelOn;
	protected Button btnAccelOff;
	protected Button btnSaveElecOn;
	protected Button btnSaveElecOff;
	protected Button btnHeaterOn;
	protected Button btnHeaterOff;
	protected Button btnHumidificationOn;
	protected Button btnHumidificationOff;

	// ventilation modes (normal, electric heat, auto)
	protected View mMode2NormalArea;
	protected View mMode2HeatArea;
	protected View mMode2AutoArea;

	protected View mSettingControlArea;

	public CloudQcontrolMachineControlBaseManager(TextView nextTextView, int ManagerType, Activity activity,
			Context context, View allView, View mainview, ArrayList<JSONObject> item) {
		this.mNextTextView = nextTextView;
		this.nManagerType = ManagerType;
		this.mActivity = activity;
		this.mContext = context;
		this.mRes = context.getResources();
		this.allView = allView;
		this.mainView = mainview;
		this.mCurrentInnerItem = item;

		mDensityDpi = mRes.getDisplayMetrics().densityDpi;
		nSelectTextColor = mRes.getColor(R.color.mode_btn_text_color_sel);
		nDeselectTextColor = mRes.getColor(R.color.mode_btn_text_color_nor);
		nUnSelectTextColor = mRes.getColor(R.color.mode_btn_text_color_dim2);
	}

	/** Ventilation screens (11 ventilation, 12 DX ventilation) use the ventilation fan speeds. */
	private String[] fanValues() {
		return (nManagerType == 11 || nManagerType == 12) ? FAN_VALUES_VENT : FAN_VALUES;
	}

	/**
	 * Stores the drive state. Subclasses redraw their areas after calling this.
	 */
	protected void setEnableView(boolean isEnable) {
		bDriveType = isEnable;
	}

	protected void setToggleBtnState(int ButtonState, Button btn) {
		ViewUtils.setToggleBtnState(mContext, ButtonState, btn);
	}

	/** Any change makes the title's Next button usable. */
	protected void setNextButton() {
		if (mNextTextView != null) {
			mNextTextView.setTextColor(mRes.getColor(R.color.title_button_work_color));
		}
		View next = allView == null ? null : allView.findViewById(R.id.Button_Title_Right_Next);
		if (next != null) {
			next.setEnabled(true);
			next.setBackgroundResource(R.drawable.btn_title_right_default);
			next.invalidate();
		}
	}

	/**
	 * Finds the settings bar of the screen, if it has one (it is shown on the first change).
	 */
	protected void initSettingControlArea() {
		if (allView != null) {
			mSettingControlArea = allView.findViewById(R.id.LinearLayout_Setting_Area);
		}
	}

	/** The lock area is for the master account only; other accounts do not see it. */
	protected void inflateEndUserLockAreaRemove() {
		if (!isMasterAccount) {
			ViewUtils.gone(mainView.findViewById(R.id.Lock_Area_Layout));
		}
	}

	/* ---------------- drive ---------------- */

	protected void inflateDriveArea() {
		View area = mainView.findViewById(R.id.Include_Drive_Area);
		btnDriveOn = (Button) area.findViewById(R.id.Button_Toggle_Left);
		btnDriveOff = (Button) area.findViewById(R.id.Button_Toggle_Right);
		btnDriveOn.setText(R.string.text_toggle_btn_on);
		btnDriveOff.setText(R.string.text_toggle_btn_off);
		btnDriveOn.setOnClickListener(mDriveBtnListener);
		btnDriveOff.setOnClickListener(mDriveBtnListener);
		ViewUtils.setFont(mContext, btnDriveOn, false);
		ViewUtils.setFont(mContext, btnDriveOff, false);
	}

	/** Drive is always on or off: a click on the selected side changes nothing. */
	View.OnClickListener mDriveBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null) return;
			setNextButton();
			boolean on = v.getId() == R.id.Button_Toggle_Left;
			btnDriveOn.setSelected(on);
			btnDriveOff.setSelected(!on);
			setToggleBtnState(on ? 1 : 2, btnDriveOn);
			setToggleBtnState(on ? 2 : 1, btnDriveOff);
			setEnableView(on);
		}
	};

	/** "OFF" (any case) turns the drive off; anything else, "" included, keeps it on. */
	protected void bindDriveDefault(String strDriveState) {
		bDriveType = !"OFF".equalsIgnoreCase(strDriveState);
	}

	public String getBtnDriveOnOff() {
		return bDriveType ? "ON" : "OFF";
	}

	public String getBtnDriveHotWaterOnOff() {
		return bDriveHotWaterType ? "ON" : "OFF";
	}

	/* ---------------- mode ---------------- */

	/** Unknown or empty text gives -1 (no mode). */
	protected void bindModeDefault(String strMode) {
		nModeType = -1;
		if (strMode == null) return;
		for (int i = 1; i < MODE_VALUES.length; i++) {
			if (MODE_VALUES[i].equalsIgnoreCase(strMode)) {
				nModeType = i;
				return;
			}
		}
	}

	/** Electric heat is sent as "HEAT", which ventilation units take as electric heating. */
	public String getXmlMode() {
		if (nModeType == 7) return "HEAT";
		if (nModeType >= 1 && nModeType < MODE_VALUES.length) return MODE_VALUES[nModeType];
		return "";
	}

	protected void inflateMode2Area() {
		mMode2NormalArea = mainView.findViewById(R.id.RelativeLayout_Mode_Normal);
		mMode2HeatArea = mainView.findViewById(R.id.RelativeLayout_Mode_Elec_Heating);
		mMode2AutoArea = mainView.findViewById(R.id.RelativeLayout_Mode_Auto);
		mMode2NormalArea.setOnClickListener(mMode2BtnListener);
		mMode2HeatArea.setOnClickListener(mMode2BtnListener);
		mMode2AutoArea.setOnClickListener(mMode2BtnListener);
		ViewUtils.setFont(mContext, mainView.findViewById(R.id.TextView_Normal_Button_Name), false);
		ViewUtils.setFont(mContext, mainView.findViewById(R.id.TextView_Elec_Heating_Button_Name), false);
		ViewUtils.setFont(mContext, mainView.findViewById(R.id.TextView_Auto_Button_Name), false);
	}

	/** One ventilation mode at a time; a click on the selected one clears it. */
	View.OnClickListener mMode2BtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null) return;
			setNextButton();
			int mode = v == mMode2NormalArea ? 6 : v == mMode2HeatArea ? 7 : 4;
			nModeType = v.isSelected() ? -1 : mode;
			AreaMode2Enable(bDriveType);
		}
	};

	protected void AreaMode2Enable(boolean isEnable) {
		setSelectMode2(mMode2NormalArea, R.id.ImageView_Normal_Background_Color, R.id.TextView_Normal_Button_Name,
				R.drawable.control_btn_multi_left_s, R.drawable.control_btn_multi_left_n, nModeType == 6);
		setSelectMode2(mMode2HeatArea, R.id.ImageView_Elec_Heating_Background_Color,
				R.id.TextView_Elec_Heating_Button_Name, R.drawable.control_btn_multi_middle_s,
				R.drawable.control_btn_multi_middle_n, nModeType == 7);
		setSelectMode2(mMode2AutoArea, R.id.ImageView_Auto_Background_Color, R.id.TextView_Auto_Button_Name,
				R.drawable.control_btn_multi_right_s, R.drawable.control_btn_multi_right_n, nModeType == 4);
	}

	private void setSelectMode2(View area, int backgroundId, int nameId, int selRes, int norRes, boolean bSelect) {
		View background = area.findViewById(backgroundId);
		if (background instanceof android.widget.ImageView) {
			((android.widget.ImageView) background).setImageResource(bSelect ? selRes : norRes);
		}
		View name = area.findViewById(nameId);
		if (name instanceof TextView) {
			((TextView) name).setTextColor(bSelect ? nSelectTextColor : nDeselectTextColor);
		}
		area.setSelected(bSelect);
		area.invalidate();
	}

	/* ---------------- set temperature ---------------- */

	/**
	 * Stores the set temperature in the unit shown on the wheel: a Celsius value is turned into
	 * Fahrenheit when the screen shows Fahrenheit. "" clears it. The subclass moves the wheel.
	 */
	protected void bindSetTemp(String strSetTemp) {
		if (strSetTemp == null || strSetTemp.length() == 0) {
			nSetTemp = "";
		} else {
			nSetTemp = StringUtils.getFarenheitTempCurrent(mContext, strSetTemp, nSetTempUnit, false, true);
		}
		USER_SETTEMP_SETTING = nSetTemp;
	}

	/**
	 * Stores the room temperature for display as "whole.fraction" in the shown unit; "--" when the
	 * unit did not report one.
	 */
	protected void bindSetRoomTemp(String strRoomTemp, int nTempUnit) {
		if (strRoomTemp == null || strRoomTemp.length() == 0 || strRoomTemp.equals("--")) {
			nSetCurTemp = "--";
			return;
		}
		String temp = StringUtils.getFarenheitTempCurrent(mContext, strRoomTemp, nTempUnit, true, true);
		if (temp.length() == 0) {
			nSetCurTemp = "--";
		} else {
			nSetCurTemp = temp.contains(".") ? temp : temp + ".0";
		}
	}

	/** The set temperature in Celsius, "" when none is chosen. */
	public String getXmlSetTemp() {
		return toCelsius(nSetTemp);
	}

	public String getXmlSetWaterTemp() {
		return toCelsius(nSetTempHotWater);
	}

	public String getLimitMinTemp() {
		return toCelsius(Double.toString(nLimitTempMin));
	}

	public String getLimitMaxTemp() {
		return toCelsius(Double.toString(nLimitTempMax));
	}

	private String toCelsius(String temp) {
		if (temp == null || temp.length() == 0) return "";
		return StringUtils.getCelciusTemp(temp, nSetTempUnit);
	}

	/* ---------------- fan ---------------- */

	/**
	 * Finds the four speed buttons of the fan area (strongest, middle, weakest, auto); on
	 * ventilation screens the strongest two read "high strong" and "strong".
	 */
	protected void inflateAirBlastScroll() {
		mAirBlastArea = (ViewGroup) mainView.findViewById(R.id.Include_Air_Blast_Area);
		TextView max = (TextView) mainView.findViewById(R.id.controller_airvol_max_txt);
		TextView mid = (TextView) mainView.findViewById(R.id.controller_airvol_mid_txt);
		TextView min = (TextView) mainView.findViewById(R.id.controller_airvol_min_txt);
		TextView auto = (TextView) mainView.findViewById(R.id.controller_airvol_auto_txt);
		btnAirBlast = new TextView[] { max, mid, min, auto };
		String[] fans = fanValues();
		for (int i = 0; i < btnAirBlast.length; i++) {
			btnAirBlast[i].setText(ViewUtils.getFan(mContext, fans[i]));
			btnAirBlast[i].setClickable(true);
			btnAirBlast[i].setOnClickListener(mAirBlastBtnListener);
			ViewUtils.setFont(mContext, btnAirBlast[i], false);
		}
	}

	View.OnClickListener mAirBlastBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null) return;
			int index = -1;
			for (int i = 0; i < btnAirBlast.length; i++) {
				if (v == btnAirBlast[i]) index = i;
			}
			if (index < 0) return;
			// On ventilation units AUTO goes with the quick and power-saving functions only.
			if (index == FAN_AUTO && !bAirBlastAuto) {
				CloudCustomToast.showToast(mContext, mRes.getString(R.string.text_cant_auto_unselect_accel_save_elec));
				return;
			}
			setNextButton();
			nAirBlast = v.isSelected() ? -1 : index;
			AreaAirBlastEnable(bDriveType);
		}
	};

	/** Selects fan code nIndex; bAuto tells whether AUTO may be chosen from now on. */
	protected void selectAirBlastDefault(int nIndex, boolean bAuto) {
		nAirBlast = nIndex;
		bAirBlastAuto = bAuto;
		AreaAirBlastEnable(bDriveType);
	}

	/** Fan text as stored ("HIGH", "AUTO", ...); unknown or empty text selects none. */
	protected void bindAirBlastDefault(String strFan) {
		nAirBlast = -1;
		String[] fans = fanValues();
		for (int i = 0; strFan != null && i < fans.length; i++) {
			if (fans[i].equalsIgnoreCase(strFan)) {
				nAirBlast = i;
				break;
			}
		}
	}

	public String getXmlFan() {
		String[] fans = fanValues();
		return (nAirBlast >= 0 && nAirBlast < fans.length) ? fans[nAirBlast] : "";
	}

	protected void AreaAirBlastEnable(boolean isEnable) {
		if (btnAirBlast == null) return;
		for (int i = 0; i < btnAirBlast.length; i++) {
			boolean bSelect = i == nAirBlast;
			btnAirBlast[i].setSelected(bSelect);
			btnAirBlast[i].setOnClickListener(mAirBlastBtnListener);
			btnAirBlast[i].setBackgroundResource(bSelect ? R.drawable.control_btn_multi_middle_s
					: R.drawable.control_btn_multi_middle_n);
			btnAirBlast[i].setTextColor(i == FAN_AUTO && !bAirBlastAuto ? nUnSelectTextColor
					: bSelect ? nSelectTextColor : nDeselectTextColor);
			btnAirBlast[i].invalidate();
		}
	}

	/** Once laid out, the speed buttons all take the height of the tallest. */
	public void setAirScrollViewHeight() {
		if (btnAirBlast == null) return;
		int height = 0;
		for (TextView btn : btnAirBlast) {
			height = Math.max(height, btn.getHeight());
		}
		if (height <= 0) return;
		for (TextView btn : btnAirBlast) {
			if (btn.getHeight() != height) btn.setHeight(height);
		}
	}

	/** Once laid out, a speed label wider than its button is scaled down to fit. */
	public void setAirIconViewHeight() {
		if (btnAirBlast == null) return;
		for (TextView btn : btnAirBlast) {
			int width = btn.getWidth() - btn.getPaddingLeft() - btn.getPaddingRight();
			CharSequence text = btn.getText();
			if (width <= 0 || text == null || text.length() == 0) continue;
			float textWidth = btn.getPaint().measureText(text.toString());
			if (textWidth > width) {
				btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn.getTextSize() * width / textWidth);
			}
		}
	}

	/* ---------------- lock ---------------- */

	protected void inflateLock2Area() {
		View area = mainView.findViewById(R.id.Include_Lock2_Area);
		btnAllLockOn = (Button) area.findViewById(R.id.Button_Toggle_Left);
		btnAllLockOff = (Button) area.findViewById(R.id.Button_Toggle_Right);
		btnAllLockOn.setText(R.string.text_toggle_btn_setting_lock);
		btnAllLockOff.setText(R.string.text_toggle_btn_setting_off);
		btnAllLockOn.setOnClickListener(mLock2BtnListener);
		btnAllLockOff.setOnClickListener(mLock2BtnListener);
		ViewUtils.setFont(mContext, btnAllLockOn, false);
		ViewUtils.setFont(mContext, btnAllLockOff, false);
	}

	View.OnClickListener mLock2BtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null) return;
			setNextButton();
			int value = v.getId() == R.id.Button_Toggle_Left ? 1 : 2;
			nAllLock = v.isSelected() ? 3 : value;
			AreaLock2Enable(bDriveType);
		}
	};

	protected void AreaLock2Enable(boolean isEnable) {
		btnAllLockOn.setOnClickListener(mLock2BtnListener);
		btnAllLockOff.setOnClickListener(mLock2BtnListener);
		btnAllLockOn.setSelected(nAllLock == 1);
		btnAllLockOff.setSelected(nAllLock == 2);
		setToggleBtnState(nAllLock == 1 ? 1 : 2, btnAllLockOn);
		setToggleBtnState(nAllLock == 2 ? 1 : 2, btnAllLockOff);
	}

	protected void bindVentLock(String strLock) {
		nAllLock = toToggle(strLock);
	}

	public String getXmlLock() {
		return fromToggle(nAllLock);
	}

	public String getBtnLockTempOnOff() {
		return fromToggle(nTempLock);
	}

	public String getBtnLockModeOnOff() {
		return fromToggle(nModeLock);
	}

	public String getBtnLockAirBlastOnOff() {
		return fromToggle(nAirVolumeLock);
	}

	public String getBtnAirDirectionOnOff() {
		return fromToggle(bAirDirection);
	}

	/* ---------------- ventilation options ---------------- */

	/**
	 * Humidifier and heater take "ON" / "OFF"; the function takes "QUICK" (speed-up on),
	 * "POWSAV" (power saving on), "NONE" (both off) or "" (leave both alone). Only QUICK and
	 * POWSAV let the fan be AUTO.
	 */
	protected void bindOption(String strHumidification, String strHeater, String strFunction) {
		nHumidification = toToggle(strHumidification);
		nHeater = toToggle(strHeater);
		if ("QUICK".equals(strFunction)) {
			nAccel = 1;
			nSaveElec = 2;
		} else if ("POWSAV".equals(strFunction)) {
			nAccel = 2;
			nSaveElec = 1;
		} else if ("NONE".equals(strFunction)) {
			nAccel = 2;
			nSaveElec = 2;
		} else {
			nAccel = 3;
			nSaveElec = 3;
		}
		bAirBlastAuto = nAccel == 1 || nSaveElec == 1;
	}

	public String getBtnHumidificationOnOff() {
		return fromToggle(nHumidification);
	}

	public String getBtnHeaterOnOff() {
		return fromToggle(nHeater);
	}

	public String getFunctionValue() {
		if (nAccel == 1) return "QUICK";
		if (nSaveElec == 1) return "POWSAV";
		if (nAccel == 2 || nSaveElec == 2) return "NONE";
		return "";
	}

	public String getAirconeState() {
		switch (nAirCorn) {
		case 1:
			return "OFF";
		case 2:
			return "COOL";
		case 3:
			return "AUTO";
		case 4:
			return "HEAT";
		default:
			return "";
		}
	}

	private static int toToggle(String value) {
		if ("ON".equalsIgnoreCase(value)) return 1;
		if ("OFF".equalsIgnoreCase(value)) return 2;
		return 3;
	}

	private static String fromToggle(int value) {
		return value == 1 ? "ON" : value == 2 ? "OFF" : "";
	}

	/**
	 * Wheel adapter that draws the row at mCurrentValue (the wheel's current item) larger and in
	 * the selected colour.
	 */
	protected class DateArrayAdapter extends ArrayWheelAdapter<CharSequence> {
		int mCurrentValue;

		public DateArrayAdapter(Context context, CharSequence[] items, int current) {
			super(context, items);
			mCurrentValue = current;
		}

		int mCurrentItem;

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			mCurrentItem = index;
			return super.getItem(index, cachedView, parent);
		}

		@Override
		protected void configureResourceTextView(TextView view) {
			super.configureResourceTextView(view);
			ViewUtils.setFont(mContext, view, false);
			if (mCurrentItem == mCurrentValue) {
				view.setTextColor(mRes.getColor(R.color.dialog_wheel_temp_selected_text_color));
				view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			} else {
				view.setTextColor(mRes.getColor(R.color.dialog_wheel_temp_unselected_text_color));
				view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.5f);
			}
		}
	}
}
