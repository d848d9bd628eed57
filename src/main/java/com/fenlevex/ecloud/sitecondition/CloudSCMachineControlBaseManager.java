package com.fenlevex.ecloud.sitecondition;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ImageView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.wheelAdapter.ArrayWheelAdapter;
import com.fenlevex.ecloud.wheelcontrol.WheelView;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Base of the machine-control managers. Each manager drives one remote-control page (mainView)
 * inside the machine-control screen (allView) for the selected units (mCurrentInnerItem). The base
 * holds the state every page shares and turns it into the values of the control command:
 * drive, mode, fan speed, set temperatures, locks, the ventilation options and the outdoor-unit
 * mode. It also builds the areas several pages have: drive, ventilation mode, fan speed, lock and
 * the setting (send) area.
 *
 * The three-way values (locks, swing, options) are 1 = on, 2 = off, 3 = leave as it is.
 * nModeType is 1 cool, 2 dry, 3 heat, 4 auto, 5 fan, 6 normal (ventilation), -1 none.
 * nAirBlast is 0 the strongest speed, 1 the middle, 2 the weakest, 3 auto, -1 none.
 */
public class CloudSCMachineControlBaseManager {

	/** Manager types as the machine-control screen creates them. */
	static final int MANAGER_TYPE_INNER = 10;
	static final int MANAGER_TYPE_VENT = 11;
	static final int MANAGER_TYPE_DX_VENT = 12;
	static final int MANAGER_TYPE_AWHP = 14;
	static final int MANAGER_TYPE_MULTI = 15;

	protected int nManagerType;
	protected Activity mActivity;
	protected Context mContext;
	protected Resources mRes;
	protected View allView;
	protected View mainView;
	protected ArrayList<JSONObject> mCurrentInnerItem;

	protected int mDensityDpi;
	protected boolean isMasterAccount;

	protected int nSelectTextColor;
	protected int nDeselectTextColor;
	protected int nUnSelectTextColor;

	/** The send area of the machine-control screen; any change on a page shows it. */
	protected LinearLayout mSettingControlArea;

	// drive
	protected Button btnDriveOn, btnDriveOff;
	protected boolean bDriveType = true;
	protected boolean bDriveHotWaterType = true;

	// mode
	protected int nModeType = -1;
	RelativeLayout mModeElecHeatingArea, mModeVentAutoArea, mModeNormalArea;
	ImageView mModeElecHeatingBackground, mModeElecHeatingNorIcon, mModeElecHeatingSelIcon, mModeElecHeatingDimIcon;
	ImageView mModeVentAutoBackground, mModeVentAutoNorIcon, mModeVentAutoSelIcon, mModeVentAutoDimIcon;
	ImageView mModeNormalBackground, mModeNormalNorIcon, mModeNormalSelIcon, mModeNormalDimIcon;
	TextView mModeElecHeatingName, mModeVentAutoName, mModeNormalName;

	// set temperature
	protected WheelView mSetTempWheel;
	protected RelativeLayout mSetTempBackground;
	protected TextView mTvTempWheelTitle;
	protected Drawable centerOnDrawable, centerDimDrawable;
	protected Spanned[] temperature_current_value_array = new Spanned[0];
	protected String[] temperature_current_value_str_array = new String[0];
	protected int nSetTempUnit = 1;
	protected String nSetTemp = "";
	protected String USER_SETTEMP_SETTING = "";
	protected String nSetTempHotWater = "";
	protected String USER_SETTEMP_HOT_WATER_SETTING = "";
	protected String nAWHPSetTempBase = "ON";
	protected boolean bDriveAWHPSetTempBase = true;
	protected double nLimitTempMin = 16;
	protected double nLimitTempMax = 30;

	// room temperature
	protected String nSetCurTemp = "";
	protected TextView mSetCurTempTxt;
	protected TextView mSetCurTempLargeTxt, mSetCurTempSmallTxt, mSetCurTempUnitTxt;

	// fan speed
	protected int nAirBlast = -1;
	/** Whether auto may be chosen; ventilation units allow it only with quick or power saving on. */
	protected boolean bAirBlastAuto = true;
	LinearLayout mAirBlastArea;
	TextView mAirBlastMin, mAirBlastMid, mAirBlastMax, mAirBlastAuto;

	// swing and locks
	protected int bAirDirection = 3;
	protected int nAllLock = 3;
	protected int nTempLock = 3;
	protected int nModeLock = 3;
	protected int nAirVolumeLock = 3;
	protected Button btnAllLockOn, btnAllLockOff;
	protected Button btnTempLockOn, btnTempLockOff;
	protected Button btnModeLockOn, btnModeLockOff;
	protected Button btnAirVolumeLockOn, btnAirVolumeLockOff;

	// ventilation options
	protected int nAccel = 3;
	protected int nHumidification = 3;
	protected int nSaveElec = 3;
	protected int nHeater = 3;
	/** Set while humidifying may not be switched off. */
	protected boolean bBlockHumitification = false;
	protected Button btnAccelOn, btnAccelOff;
	protected Button btnHumidificationOn, btnHumidificationOff;
	protected Button btnSaveElecOn, btnSaveElecOff;
	protected Button btnHeaterOn, btnHeaterOff;

	/** Outdoor-unit mode of DX ventilation: 1 off, 2 cool, 3 auto, 4 heat, -1 none. */
	protected int nAirCorn = -1;

	public CloudSCMachineControlBaseManager(int ManagerType, Activity activity, Context context, View allView, View mainview, ArrayList<JSONObject> item) {
		this.nManagerType = ManagerType;
		this.mActivity = activity;
		this.mContext = context;
		this.mRes = context.getResources();
		this.allView = allView;
		this.mainView = mainview;
		this.mCurrentInnerItem = item;

		mDensityDpi = mRes.getDisplayMetrics().densityDpi;
		isMasterAccount = "M_FIELD_MANAGER".equals(Config.get("privilege"));

		nSelectTextColor = mRes.getColor(R.color.mode_btn_text_color_sel);
		nDeselectTextColor = mRes.getColor(R.color.mode_btn_text_color_nor);
		nUnSelectTextColor = mRes.getColor(R.color.mode_btn_text_color_dim2);
	}

	/** Favorites and search always start from the default values, not from one unit's state. */
	protected boolean isDefaultControlType() {
		String type = Config.get("scmachine_control_type");
		return "favorite_type".equals(type) || "search_type".equals(type);
	}

	protected boolean isVentType() {
		return nManagerType == MANAGER_TYPE_VENT || nManagerType == MANAGER_TYPE_DX_VENT;
	}

	/**
	 * 1 selected, 2 not selected, 3 not touchable (drawn as not selected), 4 dimmed.
	 */
	protected void setToggleBtnState(int ButtonState, Button btn) {
		ViewUtils.setToggleBtnState(mContext, ButtonState, btn);
	}

	protected void showSettingControlArea() {
		if(mSettingControlArea != null && !mSettingControlArea.isShown()) {
			ViewUtils.show(mSettingControlArea);
		}
	}

	protected void initSettingControlArea() {
		if(allView != null) {
			mSettingControlArea = (LinearLayout) allView.findViewById(R.id.LinearLayout_Setting_Area);
		}
	}

	/**
	 * Redraws the areas the base owns. Subclasses add their own areas after calling this.
	 */
	protected void setEnableView(boolean isEnable) {
		AreaDriveEnable(isEnable);
	}

	// ====================================================================
	//		drive
	// ====================================================================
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

	private void AreaDriveEnable(boolean isEnable) {
		if(btnDriveOn == null) return;
		btnDriveOn.setSelected(bDriveType);
		btnDriveOff.setSelected(!bDriveType);
		setToggleBtnState(bDriveType ? 1 : 2, btnDriveOn);
		setToggleBtnState(bDriveType ? 2 : 1, btnDriveOff);
	}

	View.OnClickListener mDriveBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == null) return;
			showSettingControlArea();
			switch(v.getId()) {
			case R.id.Button_Toggle_Left:
				bDriveType = true;
				break;
			case R.id.Button_Toggle_Right:
				bDriveType = false;
				break;
			}
			setEnableView(bDriveType);
		}
	};

	/** Only "ON", in any case, is on. */
	protected void bindDriveDefault(String strDriveState) {
		bDriveType = "ON".equalsIgnoreCase(strDriveState);
	}

	public String getBtnDriveOnOff() {
		return bDriveType ? "ON" : "OFF";
	}

	public String getBtnDriveHotWaterOnOff() {
		return bDriveHotWaterType ? "ON" : "OFF";
	}

	public String getBtnAWHPSetTempBase() {
		return bDriveAWHPSetTempBase ? "ON" : "OFF";
	}

	// ====================================================================
	//		mode
	// ====================================================================
	/** "HEAT" and "EHEAT" are both heating; anything unknown or empty is no mode. */
	protected void bindModeDefault(String strMode) {
		if(strMode == null) strMode = "";
		if(strMode.equalsIgnoreCase("COOL")) nModeType = 1;
		else if(strMode.equalsIgnoreCase("DRY")) nModeType = 2;
		else if(strMode.equalsIgnoreCase("HEAT") || strMode.equalsIgnoreCase("EHEAT")) nModeType = 3;
		else if(strMode.equalsIgnoreCase("AUTO")) nModeType = 4;
		else if(strMode.equalsIgnoreCase("FAN")) nModeType = 5;
		else if(strMode.equalsIgnoreCase("NORMAL")) nModeType = 6;
		else nModeType = -1;
	}

	public String getXmlMode() {
		switch(nModeType) {
		case 1: return "COOL";
		case 2: return "DRY";
		case 3: return "HEAT";
		case 4: return "AUTO";
		case 5: return "FAN";
		case 6: return "NORMAL";
		default: return "";
		}
	}

	/** The ventilation modes: electric heating, auto and normal. */
	protected void inflateMode2Area() {
		mModeElecHeatingArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Elec_Heating);
		mModeElecHeatingBackground = (ImageView) mainView.findViewById(R.id.ImageView_Elec_Heating_Background_Color);
		mModeElecHeatingNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Elec_Heating_Button_Icon);
		mModeElecHeatingSelIcon = (ImageView) mainView.findViewById(R.id.ImageView_Elec_Heating_Button_Sel_Icon);
		mModeElecHeatingDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Elec_Heating_Button_Dim_Icon);
		mModeElecHeatingName = (TextView) mainView.findViewById(R.id.TextView_Elec_Heating_Button_Name);

		mModeVentAutoArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Auto);
		mModeVentAutoBackground = (ImageView) mainView.findViewById(R.id.ImageView_Auto_Background_Color);
		mModeVentAutoNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Auto_Button_Icon);
		mModeVentAutoSelIcon = (ImageView) mainView.findViewById(R.id.ImageView_Auto_Button_Sel_Icon);
		mModeVentAutoDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Auto_Button_Dim_Icon);
		mModeVentAutoName = (TextView) mainView.findViewById(R.id.TextView_Auto_Button_Name);

		mModeNormalArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Normal);
		mModeNormalBackground = (ImageView) mainView.findViewById(R.id.ImageView_Normal_Background_Color);
		mModeNormalNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Normal_Button_Icon);
		mModeNormalSelIcon = (ImageView) mainView.findViewById(R.id.ImageView_Normal_Button_Sel_Icon);
		mModeNormalDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Normal_Button_Dim_Icon);
		mModeNormalName = (TextView) mainView.findViewById(R.id.TextView_Normal_Button_Name);

		mModeElecHeatingArea.setOnClickListener(mMode2BtnListener);
		mModeVentAutoArea.setOnClickListener(mMode2BtnListener);
		mModeNormalArea.setOnClickListener(mMode2BtnListener);

		ViewUtils.setFont(mContext, mModeElecHeatingName, false);
		ViewUtils.setFont(mContext, mModeVentAutoName, false);
		ViewUtils.setFont(mContext, mModeNormalName, false);
	}

	View.OnClickListener mMode2BtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == null) return;
			showSettingControlArea();
			// Tapping the selected mode clears it.
			boolean bSelect = !v.isSelected();
			int nMode = -1;
			switch(v.getId()) {
			case R.id.RelativeLayout_Mode_Elec_Heating: nMode = 3; break;
			case R.id.RelativeLayout_Mode_Auto: nMode = 4; break;
			case R.id.RelativeLayout_Mode_Normal: nMode = 6; break;
			}
			nModeType = bSelect ? nMode : -1;
			AreaMode2Enable(true);
		}
	};

	protected void AreaMode2Enable(boolean isEnable) {
		if(mModeElecHeatingArea == null) return;
		mModeElecHeatingArea.setOnClickListener(mMode2BtnListener);
		mModeVentAutoArea.setOnClickListener(mMode2BtnListener);
		mModeNormalArea.setOnClickListener(mMode2BtnListener);
		selectModeButton(nModeType == 3, mModeElecHeatingArea, mModeElecHeatingBackground, mModeElecHeatingNorIcon, mModeElecHeatingSelIcon, mModeElecHeatingDimIcon, mModeElecHeatingName, R.drawable.control_btn_multi_sel_heat_middle, R.drawable.btn_left_nor);
		selectModeButton(nModeType == 4, mModeVentAutoArea, mModeVentAutoBackground, mModeVentAutoNorIcon, mModeVentAutoSelIcon, mModeVentAutoDimIcon, mModeVentAutoName, R.drawable.control_btn_multi_sel_auto_middle, R.drawable.btn_middle_nor);
		selectModeButton(nModeType == 6, mModeNormalArea, mModeNormalBackground, mModeNormalNorIcon, mModeNormalSelIcon, mModeNormalDimIcon, mModeNormalName, R.drawable.control_btn_multi_sel_cool_left, R.drawable.btn_ring_nor);
	}

	private void selectModeButton(boolean bSelect, RelativeLayout area, ImageView background, ImageView norIcon, ImageView selIcon, ImageView dimIcon, TextView name, int selRes, int norRes) {
		background.setImageResource(bSelect ? selRes : norRes);
		if(bSelect) {
			ViewUtils.show(selIcon);
			ViewUtils.gone(norIcon);
		} else {
			ViewUtils.gone(selIcon);
			ViewUtils.show(norIcon);
		}
		ViewUtils.gone(dimIcon);
		name.setTextColor(bSelect ? nSelectTextColor : nDeselectTextColor);
		ViewUtils.setShadowLayerAndOpacity(name, 0.1f, 0, bSelect ? 0 : 2, nSelectTextColor, 100);
		area.setSelected(bSelect);
		area.invalidate();
	}

	// ====================================================================
	//		set temperature
	// ====================================================================
	/** Takes the unit's value in Celsius and keeps it in the wheel's unit. */
	protected void bindSetTemp(String strSetTemp) {
		if(strSetTemp == null) strSetTemp = "";
		nSetTemp = StringUtils.getFarenheitTempCurrent(mContext, strSetTemp, nSetTempUnit, false, true);
		USER_SETTEMP_SETTING = nSetTemp;
	}

	/**
	 * Keeps the room temperature for display: in Fahrenheit as the table gives it ("76.0"), in
	 * Celsius with one decimal ("24" becomes "24.0"). "--" or empty show nothing.
	 */
	protected void bindSetRoomTemp(String strRoomTemp, int nTempUnit) {
		if(strRoomTemp == null || strRoomTemp.length() == 0 || strRoomTemp.equals("--")) {
			nSetCurTemp = "--";
			return;
		}
		if(nTempUnit == 2) {
			nSetCurTemp = StringUtils.getFarenheitTempCurrent(mContext, strRoomTemp, nTempUnit, true, true);
		} else if(!strRoomTemp.contains(".")) {
			nSetCurTemp = strRoomTemp + ".0";
		} else {
			nSetCurTemp = strRoomTemp;
		}
	}

	/** The command carries Celsius: a Fahrenheit wheel value goes back through the table. */
	public String getXmlSetTemp() {
		return StringUtils.getCelciusTemp(nSetTemp == null ? "" : nSetTemp, nSetTempUnit);
	}

	public String getXmlSetWaterTemp() {
		return StringUtils.getCelciusTemp(nSetTempHotWater == null ? "" : nSetTempHotWater, nSetTempUnit);
	}

	public String getLimitMinTemp() {
		return StringUtils.getCelciusTemp(Double.toString(nLimitTempMin), nSetTempUnit);
	}

	public String getLimitMaxTemp() {
		return StringUtils.getCelciusTemp(Double.toString(nLimitTempMax), nSetTempUnit);
	}

	// ====================================================================
	//		fan speed
	// ====================================================================
	/**
	 * Indoor units take HIGH, MED, LOW; ventilation units SUPHIGH, HIGH, LOW. Both take AUTO.
	 */
	protected void bindAirBlastDefault(String strFan) {
		if(strFan == null) strFan = "";
		if(strFan.equalsIgnoreCase("AUTO")) nAirBlast = 3;
		else if(strFan.equalsIgnoreCase("LOW")) nAirBlast = 2;
		else if(isVentType()) {
			if(strFan.equalsIgnoreCase("SUPHIGH")) nAirBlast = 0;
			else if(strFan.equalsIgnoreCase("HIGH")) nAirBlast = 1;
			else nAirBlast = -1;
		} else {
			if(strFan.equalsIgnoreCase("HIGH")) nAirBlast = 0;
			else if(strFan.equalsIgnoreCase("MED")) nAirBlast = 1;
			else nAirBlast = -1;
		}
	}

	public String getXmlFan() {
		switch(nAirBlast) {
		case 0: return isVentType() ? "SUPHIGH" : "HIGH";
		case 1: return isVentType() ? "HIGH" : "MED";
		case 2: return "LOW";
		case 3: return "AUTO";
		default: return "";
		}
	}

	protected void inflateAirBlastScroll() {
		mAirBlastArea = (LinearLayout) mainView.findViewById(R.id.Include_Air_Blast_Area);
		mAirBlastMin = (TextView) mainView.findViewById(R.id.controller_airvol_min_txt);
		mAirBlastMid = (TextView) mainView.findViewById(R.id.controller_airvol_mid_txt);
		mAirBlastMax = (TextView) mainView.findViewById(R.id.controller_airvol_max_txt);
		mAirBlastAuto = (TextView) mainView.findViewById(R.id.controller_airvol_auto_txt);
		if(isVentType()) {
			mAirBlastMid.setText(R.string.text_lowercase_air_volume_strong);
			mAirBlastMax.setText(R.string.text_lowercase_air_volume_high_strong);
		}
		ViewUtils.setFont(mContext, mAirBlastMin, false);
		ViewUtils.setFont(mContext, mAirBlastMid, false);
		ViewUtils.setFont(mContext, mAirBlastMax, false);
		ViewUtils.setFont(mContext, mAirBlastAuto, false);
		AreaAirBlastEnable(true);
	}

	View.OnClickListener mAirBlastBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == null) return;
			int nSelect = -1;
			if(v == mAirBlastMax) nSelect = 0;
			else if(v == mAirBlastMid) nSelect = 1;
			else if(v == mAirBlastMin) nSelect = 2;
			else if(v == mAirBlastAuto) nSelect = 3;
			if(nSelect == 3 && !bAirBlastAuto) {
				CloudCustomToast.showToast(mContext, mRes.getString(R.string.text_cant_auto_unselect_accel_save_elec));
				return;
			}
			showSettingControlArea();
			// Tapping the chosen speed clears it.
			nAirBlast = (nAirBlast == nSelect) ? -1 : nSelect;
			AreaAirBlastEnable(true);
		}
	};

	/** Chooses a speed from the code, as the ventilation options do when they switch. */
	protected void selectAirBlastDefault(int nAirBlastType, boolean bAuto) {
		nAirBlast = nAirBlastType;
		bAirBlastAuto = bAuto;
		AreaAirBlastEnable(true);
	}

	protected void AreaAirBlastEnable(boolean isEnable) {
		if(mAirBlastArea == null) return;
		TextView[] options = { mAirBlastMax, mAirBlastMid, mAirBlastMin, mAirBlastAuto };
		for(int i = 0; i < options.length; i++) {
			TextView option = options[i];
			boolean bSelect = (nAirBlast == i);
			option.setOnClickListener(mAirBlastBtnListener);
			option.setSelected(bSelect);
			option.setBackgroundResource(bSelect ? R.drawable.control_btn_multi_middle_s : R.drawable.control_btn_multi_middle_n);
			if(i == 3 && !bAirBlastAuto) {
				option.setTextColor(nUnSelectTextColor);
			} else {
				option.setTextColor(bSelect ? nSelectTextColor : nDeselectTextColor);
			}
			option.invalidate();
		}
	}

	/** Makes the speed buttons as tall as the tallest of them once the page is laid out. */
	public void setAirScrollViewHeight() {
		if(mAirBlastArea == null) return;
		TextView[] options = { mAirBlastMax, mAirBlastMid, mAirBlastMin, mAirBlastAuto };
		int nHeight = 0;
		for(TextView option : options) {
			nHeight = Math.max(nHeight, option.getHeight());
		}
		if(nHeight <= 0) return;
		for(TextView option : options) {
			if(option.getHeight() != nHeight) {
				option.setHeight(nHeight);
			}
		}
	}

	/** Scales the speed labels to the width each button got, so long words still fit. */
	public void setAirIconViewHeight() {
		if(mAirBlastArea == null) return;
		TextView[] options = { mAirBlastMax, mAirBlastMid, mAirBlastMin, mAirBlastAuto };
		for(TextView option : options) {
			int nWidth = option.getWidth() - option.getPaddingLeft() - option.getPaddingRight();
			CharSequence text = option.getText();
			if(nWidth <= 0 || text == null || text.length() == 0) continue;
			float fTextWidth = option.getPaint().measureText(text.toString());
			if(fTextWidth > nWidth) {
				option.setTextSize(TypedValue.COMPLEX_UNIT_PX, option.getTextSize() * nWidth / fTextWidth);
			}
		}
	}

	// ====================================================================
	//		swing and locks
	// ====================================================================
	private static String toOnOff(int nValue) {
		if(nValue == 1) return "ON";
		if(nValue == 2) return "OFF";
		return "";
	}

	private static int fromOnOff(String strValue) {
		if("ON".equalsIgnoreCase(strValue)) return 1;
		if("OFF".equalsIgnoreCase(strValue)) return 2;
		return 3;
	}

	public String getBtnAirDirectionOnOff() {
		return toOnOff(bAirDirection);
	}

	public String getXmlLock() {
		return toOnOff(nAllLock);
	}

	public String getBtnLockTempOnOff() {
		return toOnOff(nTempLock);
	}

	public String getBtnLockModeOnOff() {
		return toOnOff(nModeLock);
	}

	public String getBtnLockAirBlastOnOff() {
		return toOnOff(nAirVolumeLock);
	}

	protected void bindVentLock(String strLock) {
		nAllLock = fromOnOff(strLock);
	}

	/** The single all-lock row of the ventilation, AWHP and multi-unit pages. */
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
			if(v == null) return;
			showSettingControlArea();
			boolean isSelect = !v.isSelected();
			switch(v.getId()) {
			case R.id.Button_Toggle_Left:
				nAllLock = isSelect ? 1 : 3;
				break;
			case R.id.Button_Toggle_Right:
				nAllLock = isSelect ? 2 : 3;
				break;
			}
			AreaLock2Enable(true);
		}
	};

	protected void AreaLock2Enable(boolean isEnable) {
		if(btnAllLockOn == null) return;
		btnAllLockOn.setOnClickListener(mLock2BtnListener);
		btnAllLockOff.setOnClickListener(mLock2BtnListener);
		btnAllLockOn.setSelected(nAllLock == 1);
		btnAllLockOff.setSelected(nAllLock == 2);
		setToggleBtnState(nAllLock == 1 ? 1 : 2, btnAllLockOn);
		setToggleBtnState(nAllLock == 2 ? 1 : 2, btnAllLockOff);
	}

	/** Locks are for the field manager only: other accounts do not see the lock area. */
	protected void inflateEndUserLockAreaRemove() {
		if(!isMasterAccount) {
			ViewUtils.gone(mainView.findViewById(R.id.Lock_Area_Layout));
		}
	}

	// ====================================================================
	//		ventilation options and outdoor unit
	// ====================================================================
	/**
	 * Humidify and heater are "ON"/"OFF". The add function is QUICK (quick ventilation), POWSAV
	 * (power saving) or NONE; the other option is then off. Auto fan speed is open only while
	 * one of the two is on.
	 */
	protected void bindOption(String strHumidification, String strHeater, String strFunction) {
		nHumidification = fromOnOff(strHumidification);
		nHeater = fromOnOff(strHeater);
		if("QUICK".equals(strFunction)) {
			nAccel = 1;
			nSaveElec = 2;
		} else if("POWSAV".equals(strFunction)) {
			nAccel = 2;
			nSaveElec = 1;
		} else if("NONE".equals(strFunction)) {
			nAccel = 2;
			nSaveElec = 2;
		} else {
			nAccel = 3;
			nSaveElec = 3;
		}
		bAirBlastAuto = (nAccel == 1 || nSaveElec == 1);
	}

	public String getBtnHumidificationOnOff() {
		return toOnOff(nHumidification);
	}

	public String getBtnHeaterOnOff() {
		return toOnOff(nHeater);
	}

	/** QUICK or POWSAV when one is on, NONE when both are off, "" when neither was chosen. */
	public String getFunctionValue() {
		if(nAccel == 1) return "QUICK";
		if(nSaveElec == 1) return "POWSAV";
		if(nAccel == 2 || nSaveElec == 2) return "NONE";
		return "";
	}

	public String getAirconeState() {
		switch(nAirCorn) {
		case 1: return "OFF";
		case 2: return "COOL";
		case 3: return "AUTO";
		case 4: return "HEAT";
		default: return "";
		}
	}

	// ====================================================================
	//		wheel adapter
	// ====================================================================
	/**
	 * The temperature wheel's texts; the entry at nCurrentValue is drawn larger and in the
	 * selected colour.
	 */
	public static class DateArrayAdapter extends ArrayWheelAdapter<Spanned> {
		int nCurrentItem;
		int nCurrentValue;
		Context mAdapterContext;

		public DateArrayAdapter(Context context, Spanned[] items, int current) {
			super(context, items);
			mAdapterContext = context;
			nCurrentValue = current;
		}

		@Override
		protected void configureResourceTextView(TextView view) {
			super.configureResourceTextView(view);
			Resources res = mAdapterContext.getResources();
			ViewUtils.setFont(mAdapterContext, view, false);
			if(nCurrentItem == nCurrentValue) {
				view.setTextColor(res.getColor(R.color.mode_btn_text_color_sel));
				view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0f);
			} else {
				view.setTextColor(res.getColor(R.color.mode_btn_text_color_nor));
				view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.5f);
			}
		}

		@Override
		public View getItem(int index, View cachedView, android.view.ViewGroup parent) {
			nCurrentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
}
