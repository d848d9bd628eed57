/*
 * Builds and runs the AWHP control panel, which has a main set-temperature wheel, a hot-water
 * set-temperature wheel, on/off toggles, three mode buttons and a lock area, all seeded from the
 * device JSON items held by the base class. Construction reads the step setting from Config, works
 * out from the items whether the main wheel controls outlet or air temperature, builds both wheel
 * label lists, inflates the widgets and then loads values from the first item. Mode clicks rebuild
 * the main wheel's range, and each finished scroll writes the chosen label into nSetTemp or
 * nSetTempHotWater. The base-class fields carry all state between these steps.
 */
package com.fenlevex.ecloud.qcontrol;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.wheelcontrol.OnWheelChangedListener;
import com.fenlevex.ecloud.wheelcontrol.OnWheelScrollListener;
import com.fenlevex.ecloud.wheelcontrol.WheelView;

import java.util.ArrayList;

import org.json.JSONObject;

public class CloudQcontrolMachineControlAWHPManager extends CloudQcontrolMachineControlBaseManager {
	public final static String TAG = "CloudQcontrolMachineControlAWHPManager";

	/*********
	 * set temp value
	 */
	private static final int TEMP_MIN = 18;
	private static final int TEMP_MAX = 30;
	/**
	 * Outlet ranges are used only when the outlet flag is "ON"; cooling (mode 1) spans 6..30 and
	 * heating (mode 3) spans 15..80, while any other case falls back to TEMP_MIN..TEMP_MAX.
	 */
	private static final int TEMP_OUTLET_HEAT_MIN = 15;
	private static final int TEMP_OUTLET_HEAT_MAX = 80;
	private static final int TEMP_OUTLET_COOL_MIN = 6;
	private static final int TEMP_OUTLET_COOL_MAX = 30;
	
	/**
	 * Decimal digits appended to each whole degree: {0} gives one label per degree, {0, 5} gives a
	 * .0 and a .5 label.
	 */
	private static final int[] TEMP_UNIT_ONE = { 0 };
	private static final int[] TEMP_UNIT_HALF = { 0, 5 };
	/**
	 * Static and reassigned by initControlTempUnitSetting, so the last manager constructed sets
	 * the step for every instance in the process.
	 */
	private static int[] TEMP_REST = { 0 };
	/**
	 * Index of the .5 entry in TEMP_REST; the label list builders skip it at the top degree so a
	 * half-step list ends at e.g. 30.0 rather than 30.5. With TEMP_UNIT_ONE the index is never
	 * reached and nothing is skipped.
	 */
	private static final int TEMP_REST_HALF_POS = 1;

	/**
	 * Set to false by setAWHPSetTempBase when several items disagree about, or lack, the outlet
	 * flag; checkListOneItem then disables the main wheel.
	 */
	boolean mOperSetTemp;

	/*********
	 * set hot-water value
	 */
	private static final int TEMP_MIN_HOT_WATER = 30;
	/**
	 * Hot-water wheel range, the same for every mode, built with the step set held in
	 * TEMP_REST_HOT_WATER.
	 */
	private static final int TEMP_MAX_HOT_WATER = 80;
	private static final int TEMP_REST_HALF_POS_HOT_WATER = 1;

	protected double tempHotWaterMin = TEMP_MIN_HOT_WATER;
	protected double tempHotWaterMax = TEMP_MAX_HOT_WATER;
	private static int[] TEMP_REST_HOT_WATER = { 0 };
	protected Spanned[] temperature_current_value_hot_water_array = {};
	protected String[] temperature_current_value_hot_water_str_array = {};
	
	/**
	 * Parallel arrays rebuilt by setWheelViewListTitle: the plain strings are used for matching
	 * and parsing, the Spanned versions are what the wheel adapter shows; index i in one matches
	 * index i in the other.
	 */
	private String[] mWheelViewListTitle = null;
	private String[] mWheelViewHotWaterListTitle = null;
	
	private Spanned[] mWheelViewListTitleSpanned = null;
	private Spanned[] mWheelViewHotWaterListTitleSpanned = null;

	/**
	 * Placeholder label always stored at index 0 of both lists; selecting it clears the set
	 * temperature.
	 */
	private final String TEMP_EMPTY = "--.-";

	RelativeLayout mModeCoolingArea;
	ImageView mModeCoolingBackground;
	TextView mModeCoolingName;
	ImageView mModeCoolingSelIcon;
	ImageView mModeCoolingNorIcon;
	ImageView mModeCoolingDimIcon;

	RelativeLayout mModeHeatingArea;
	ImageView mModeHeatingBackground;
	TextView mModeHeatingName;
	ImageView mModeHeatingSelIcon;
	ImageView mModeHeatingNorIcon;
	ImageView mModeHeatingDimIcon;

	RelativeLayout mModeAutoArea;
	ImageView mModeAutoBackground;
	TextView mModeAutoName;
	ImageView mModeAutoSelIcon;
	ImageView mModeAutoNorIcon;
	ImageView mModeAutoDimIcon;

	protected RelativeLayout mSetTempHotWaterBackground;
	protected WheelView mSetTempHotWaterWheel;
	protected Button btnDriveHotWaterOn;
	protected Button btnDriveHotWaterOff;

	public CloudQcontrolMachineControlAWHPManager(TextView tvTitle,
			int nManagerType, Activity activity, Context context, View view,
			View main_view, ArrayList<JSONObject> item, Boolean bList) {
		super(tvTitle, nManagerType, activity, context, view, main_view, item);

		inflate(bList);
	}

	/**
	 * Order matters: the step unit and outlet flag must be known before the label lists are built,
	 * the lists must exist before the wheels get their adapters, and checkListOneItem needs every
	 * widget inflated.
	 */
	public void inflate(Boolean bNoneList) {
		
		// Also fills TEMP_REST and TEMP_REST_HOT_WATER, which setWheelViewListTitle and
		// setWheelViewHotWaterListTitle read just below.
		nSetTempUnit = initControlTempUnitSetting();
		
		mOperSetTemp = true;
		// Sets nAWHPSetTempBase, which picks the main wheel's range and its title text.
		setAWHPSetTempBase();
		
		setWheelViewListTitle();
		setWheelViewHotWaterListTitle();
		
		((LinearLayout) mainView.findViewById(R.id.Add_Q_Control_Area_Layout))
				.setVisibility(View.GONE);

		inflateDriveArea();
		inflateDriveHotWaterArea();
		inflateModeArea();
		inflateLock2Area();
		inflateSetTempArea();
		inflateSetTempHotWaterArea();
		// Base-class setup, run after this class has inflated its own areas.
		initSettingControlArea();

		// Loads values into the widgets and applies the on/off states, so it must come last.
		checkListOneItem(bNoneList);
	}
	
	/**
	 * Maps the saved setting to a step set and unit code: missing or empty gives whole steps and
	 * 1, "temp_unit_1" gives whole steps and 1, "temp_unit_1f" gives half steps and 2, and any
	 * other value gives half steps and 0. Code 2 later routes every label through
	 * StringUtils.getFarenheitTempCurrent.
	 */
	private int initControlTempUnitSetting() {
		int nTempUnit = 1;
		String temp_unit = Config.get("control_temp_unit_setting");
		if(temp_unit != null && temp_unit.length() != 0) {
			if (temp_unit.equals("temp_unit_1")) {
				TEMP_REST = TEMP_UNIT_ONE;
				TEMP_REST_HOT_WATER = TEMP_UNIT_ONE;
				nTempUnit = 1;
			}else if (temp_unit.equals("temp_unit_1f")) {
				TEMP_REST = TEMP_UNIT_HALF;
				TEMP_REST_HOT_WATER = TEMP_UNIT_HALF;
				nTempUnit = 2;
			}else {
				TEMP_REST = TEMP_UNIT_HALF;
				TEMP_REST_HOT_WATER = TEMP_UNIT_HALF;
				nTempUnit = 0;
			}
		}else {
			// nTempUnit keeps its initial 1 in this branch.
			TEMP_REST = TEMP_UNIT_ONE;
			TEMP_REST_HOT_WATER = TEMP_UNIT_ONE;
		}
		return nTempUnit;
	}

	/**
	 * Wires the included toggle layout's left button as hot-water on and its right button as off;
	 * both share mDriveHotWaterBtnListener, which tells them apart by view id.
	 */
	protected void inflateDriveHotWaterArea() {
		RelativeLayout mDriveHotWaterBtnArea = (RelativeLayout) mainView
				.findViewById(R.id.Include_Drive_Hot_Water_Area);

		btnDriveHotWaterOn = (Button) mDriveHotWaterBtnArea
				.findViewById(R.id.Button_Toggle_Left);
		btnDriveHotWaterOff = (Button) mDriveHotWaterBtnArea
				.findViewById(R.id.Button_Toggle_Right);

		btnDriveHotWaterOn.setText(R.string.text_toggle_btn_on);
		btnDriveHotWaterOff.setText(R.string.text_toggle_btn_off);

		ViewUtils.setFont(mContext, btnDriveHotWaterOn, false);
		ViewUtils.setFont(mContext, btnDriveHotWaterOff, false);

		btnDriveHotWaterOn.setOnClickListener(mDriveHotWaterBtnListener);
		btnDriveHotWaterOff.setOnClickListener(mDriveHotWaterBtnListener);
	}

	View.OnClickListener mDriveHotWaterBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each branch marks one button selected, sets both toggle states, then enables or
			// disables the hot-water wheel through setEnableHotWaterView, which also records
			// bDriveHotWaterType.
			if (v != null) {
				setNextButton();
				switch (v.getId()) {
				case R.id.Button_Toggle_Left:
					btnDriveHotWaterOn.setSelected(true);
					btnDriveHotWaterOff.setSelected(false);
					setToggleBtnState(1, btnDriveHotWaterOn);
					setToggleBtnState(2, btnDriveHotWaterOff);
					setEnableHotWaterView(true);
					break;
				case R.id.Button_Toggle_Right:
					btnDriveHotWaterOn.setSelected(false);
					btnDriveHotWaterOff.setSelected(true);
					setToggleBtnState(2, btnDriveHotWaterOn);
					setToggleBtnState(1, btnDriveHotWaterOff);
					setEnableHotWaterView(false);
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * Reduces the "waterouttempflag" of every item to one value. The first item's flag is the
	 * starting value, and each later item is compared with that running value; a missing flag or
	 * any mismatch forces "ON" and clears mOperSetTemp. Example: flags OFF, OFF keep "OFF" with
	 * mOperSetTemp true; flags OFF, ON give "ON" with mOperSetTemp false.
	 */
	private void setAWHPSetTempBase() {
		// Reads get(0), so mCurrentInnerItem must hold at least one item when this runs.
		String base_temp = JsonUtils.getString(mCurrentInnerItem.get(0),
				"waterouttempflag");
		// A lone item with no flag still counts as outlet mode ("ON") but leaves mOperSetTemp
		// true, so the wheel stays usable.
		if (base_temp == null || base_temp.length() == 0) {
			base_temp = "ON";
			if (mCurrentInnerItem.size() > 1) {
				mOperSetTemp = false;
			}
		}
		
		// The guard stops one short of the end so that get(i + 1) stays in bounds; with a single
		// item the body never runs.
		for (int i = 0; i < mCurrentInnerItem.size(); i++) {
			if (i < mCurrentInnerItem.size() - 1) {
				String next_base_temp = JsonUtils.getString(
						mCurrentInnerItem.get(i + 1), "waterouttempflag");
				if (next_base_temp == null || next_base_temp.length() == 0) {
					next_base_temp = "ON";
					mOperSetTemp = false;
				}
				if (!base_temp.equals(next_base_temp)) {
					base_temp = "ON";
					mOperSetTemp = false;
				}
			}
		}
		// Stores the flag and its boolean form before the mode default is applied.
		bindAWHPSetTempBase(base_temp);
		bindModeDefault("AUTO");
	}

	/**
	 * Sets up the main wheel with the labels built by setWheelViewListTitle; the title reads
	 * outlet or air temperature depending on the flag stored by setAWHPSetTempBase.
	 */
	private void inflateSetTempArea() {
		mTvTempWheelTitle = (TextView) mainView
				.findViewById(R.id.tv_widget_temp_wheel_title);

		if (nAWHPSetTempBase.equalsIgnoreCase("ON")) {
			mTvTempWheelTitle.setText(mContext.getResources().getString(
					R.string.text_outlet_temp));
		} else {
			mTvTempWheelTitle.setText(mContext.getResources().getString(
					R.string.text_air_temp));
		}

		mSetTempBackground = (RelativeLayout) mainView
				.findViewById(R.id.Include_Temp_Wheel);
		mSetTempWheel = (WheelView) mSetTempBackground
				.findViewById(R.id.temperature_setting);

		// These base fields take the array references that exist now; a later rebuild assigns new
		// arrays only to mWheelViewListTitle and mWheelViewListTitleSpanned.
		temperature_current_value_array = mWheelViewListTitleSpanned;
		temperature_current_value_str_array = mWheelViewListTitle;

		// Unit code 2 uses the separate _f center drawables; the dim drawable is kept in
		// centerDimDrawable for checkListOneItem to swap in when the wheel is disabled.
		if (nSetTempUnit == 2) {
			centerOnDrawable = mRes
					.getDrawable(R.drawable.control_temp_f_sel);
			centerDimDrawable = mRes
					.getDrawable(R.drawable.control_temp_f_dim);
		} else {
			centerOnDrawable = mRes.getDrawable(R.drawable.control_temp_sel);
			centerDimDrawable = mRes.getDrawable(R.drawable.control_temp_dim);
		}
		
		mSetTempWheel.setWheelType(1);
		mSetTempWheel.setVisibleItems(5);
		mSetTempWheel.setCyclic(true);
		mSetTempWheel.setCenterDrawable(centerOnDrawable);
		mSetTempWheel.setMDPI((mDensityDpi == DisplayMetrics.DENSITY_DEFAULT));
		mSetTempWheel.setTopMargin(12);
		mSetTempWheel.setCustomDrawable(true);
		// Index 0 is the placeholder, so the wheel starts empty until checkListOneItem selects a
		// stored value.
		mSetTempWheel.setViewAdapter(new DateArrayAdapter(mContext,
				mWheelViewListTitleSpanned, 0));
		mSetTempWheel.setCurrentItem(0);
		mSetTempWheel.addChangingListener(mSetTempWheelListener);
		mSetTempWheel.addScrollingListener(mSetTempWheelScrollListener);
	}

	
	/**
	 * Mirrors inflateSetTempArea for the hot-water wheel, which is found by the same child id
	 * inside a different included layout. It overwrites centerOnDrawable and centerDimDrawable
	 * with the same unit-based choice.
	 */
	private void inflateSetTempHotWaterArea() {
		mSetTempHotWaterBackground = (RelativeLayout) mainView.findViewById(
				R.id.Include_Temp_Hot_Water_Wheel);

		mSetTempHotWaterWheel = (WheelView) mSetTempHotWaterBackground.findViewById(
				R.id.temperature_setting);

		// Hands the hot-water label arrays to the protected fields, which keep these references
		// even if the lists are rebuilt later.
		temperature_current_value_hot_water_array = mWheelViewHotWaterListTitleSpanned;
		temperature_current_value_hot_water_str_array = mWheelViewHotWaterListTitle;

		if (nSetTempUnit == 2) {
			centerOnDrawable = mRes
					.getDrawable(R.drawable.control_temp_f_sel);
			centerDimDrawable = mRes
					.getDrawable(R.drawable.control_temp_f_dim);
		} else {
			centerOnDrawable = mRes.getDrawable(R.drawable.control_temp_sel);
			centerDimDrawable = mRes.getDrawable(R.drawable.control_temp_dim);
		}
		
		mSetTempHotWaterWheel.setWheelType(1);
		mSetTempHotWaterWheel.setVisibleItems(5);
		mSetTempHotWaterWheel.setCyclic(true);
		mSetTempHotWaterWheel.setCenterDrawable(centerOnDrawable);
		mSetTempHotWaterWheel.setMDPI((mDensityDpi == DisplayMetrics.DENSITY_DEFAULT));
		mSetTempHotWaterWheel.setTopMargin(12);
		mSetTempHotWaterWheel.setCustomDrawable(true);
		mSetTempHotWaterWheel.setViewAdapter(new DateArrayAdapter(mContext,
				mWheelViewHotWaterListTitleSpanned, 0));
		mSetTempHotWaterWheel.setCurrentItem(0);
		mSetTempHotWaterWheel.addChangingListener(mSetTempHotWaterWheelListener);
		mSetTempHotWaterWheel.addScrollingListener(mSetTempHotWaterWheelScrollListener);
	}
	

	/**
	 * Commits the wheel position once scrolling stops; the changing listener only redraws.
	 */
	OnWheelScrollListener mSetTempWheelScrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {

		}

		public void onScrollingFinished(WheelView wheel) {
			int nWheel = wheel.getCurrentItem();
			Log.e("", "onScrollingFinished current index : " + nWheel);
			// The placeholder row clears the set temperature to "" rather than being parsed as a
			// number.
			if (mWheelViewListTitleSpanned[nWheel].toString().equals(TEMP_EMPTY)) {
				nSetTempWheelLastPosition = nWheel;
				USER_SETTEMP_SETTING = "";
				nSetTemp = USER_SETTEMP_SETTING;
			} else {
				// Double.parseDouble needs every label other than the placeholder to be numeric;
				// index 1 is the first real label and the last index is the top of the range.
				double currentTempWheel = Double
						.parseDouble(mWheelViewListTitle[wheel.getCurrentItem()]);
				double minTempWheel = Double
						.parseDouble(mWheelViewListTitle[1]);
				double maxTempWheel = Double
						.parseDouble(mWheelViewListTitle[mWheelViewListTitle.length - 1]);
				if(currentTempWheel >= minTempWheel || currentTempWheel <= maxTempWheel) {
					// A value parsed as zero is cleared to "" in the same way as the placeholder;
					// any other value stores the label string itself, e.g. "22.5", in both
					// USER_SETTEMP_SETTING and nSetTemp.
					if(currentTempWheel == 0) {
						nSetTempWheelLastPosition = nWheel;
						USER_SETTEMP_SETTING = "";
						nSetTemp = USER_SETTEMP_SETTING;
					}else {
						nSetTempWheelLastPosition = nWheel;
						USER_SETTEMP_SETTING = mWheelViewListTitle[wheel.getCurrentItem()];
						nSetTemp = USER_SETTEMP_SETTING;
					}
				}
			}
			
		}
	};
	
	/**
	 * Hot-water version of the scroll listener, which writes USER_SETTEMP_HOT_WATER_SETTING and
	 * nSetTempHotWater using the same placeholder and zero rules.
	 */
	OnWheelScrollListener mSetTempHotWaterWheelScrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
			
		}

		public void onScrollingFinished(WheelView wheel) {
			int nWheel = wheel.getCurrentItem();
			Log.e("", "onScrollingFinished current index : " + nWheel);
			// Index 0 ("--.-") clears the hot-water set temperature.
			if (mWheelViewHotWaterListTitleSpanned[nWheel].toString().equals(TEMP_EMPTY)) {
				nSetTempHotWaterWheelLastPosition = nWheel;
				USER_SETTEMP_HOT_WATER_SETTING = "";
				nSetTempHotWater = USER_SETTEMP_HOT_WATER_SETTING;
			} else {
				double currentTempWheel = Double
						.parseDouble(mWheelViewHotWaterListTitle[wheel.getCurrentItem()]);
				double minTempWheel = Double
						.parseDouble(mWheelViewHotWaterListTitle[1]);
				double maxTempWheel = Double
						.parseDouble(mWheelViewHotWaterListTitle[mWheelViewHotWaterListTitle.length - 1]);
				if(currentTempWheel >= minTempWheel || currentTempWheel <= maxTempWheel) {
					if(currentTempWheel == 0) {
						nSetTempHotWaterWheelLastPosition = nWheel;
						USER_SETTEMP_HOT_WATER_SETTING = "";
						nSetTempHotWater = USER_SETTEMP_HOT_WATER_SETTING;
					}else {
						nSetTempHotWaterWheelLastPosition = nWheel;
						USER_SETTEMP_HOT_WATER_SETTING = mWheelViewHotWaterListTitle[wheel.getCurrentItem()];
						nSetTempHotWater = USER_SETTEMP_HOT_WATER_SETTING;
					}
				}
			}
		}
	};

	int nSetTempWheelLastPosition = 0;

	/**
	 * Fires on every item change during a scroll; it only calls setNextButton and refreshes the
	 * adapter, and the value is stored in onScrollingFinished.
	 */
	OnWheelChangedListener mSetTempWheelListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			setNextButton();
			updateTemperature(mSetTempWheel);
		}
	};
	
	int nSetTempHotWaterWheelLastPosition = 0;
	OnWheelChangedListener mSetTempHotWaterWheelListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			setNextButton();
			updateHotWaterTemperature(mSetTempHotWaterWheel);
		}
	};

	/**
	 * Replaces the adapter with one built from the current label array, passing the current index
	 * as the third argument, and then restores the position. Mode changes call this after
	 * rebuilding the list so that the wheel shows the new range.
	 */
	void updateTemperature(WheelView temperature) {
		temperature.setViewAdapter(new DateArrayAdapter(mContext,
				mWheelViewListTitleSpanned, temperature.getCurrentItem()));

		temperature.setCurrentItem(temperature.getCurrentItem(), true);
	}
	
	/**
	 * Same refresh for the hot-water wheel and its label arrays.
	 */
	void updateHotWaterTemperature(WheelView temperature) {
		temperature.setViewAdapter(new DateArrayAdapter(mContext,
				mWheelViewHotWaterListTitleSpanned, temperature.getCurrentItem()));

		temperature.setCurrentItem(temperature.getCurrentItem(), true);
	}

	/**
	 * Finds the three mode buttons and their background, icon and name views; each clickable area
	 * shares mModeBtnListener.
	 */
	private void inflateModeArea() {
		// Mode Cooling
		mModeCoolingArea = (RelativeLayout) mainView
				.findViewById(R.id.RelativeLayout_Mode_Cooling);
		mModeCoolingArea.setOnClickListener(mModeBtnListener);

		mModeCoolingBackground = (ImageView) mainView
				.findViewById(R.id.ImageView_Cooling_Background_Color);
		mModeCoolingNorIcon = (ImageView) mainView
				.findViewById(R.id.ImageView_Cooling_Button_Icon);
		mModeCoolingSelIcon = (ImageView) mainView
				.findViewById(R.id.ImageView_Cooling_Button_Sel_Icon);
		mModeCoolingDimIcon = (ImageView) mainView
				.findViewById(R.id.ImageView_Cooling_Button_Dim_Icon);
		mModeCoolingName = (TextView) mainView
				.findViewById(R.id.TextView_Cooling_Button_Name);

		// Mode Heating
		mModeHeatingArea = (RelativeLayout) mainView
				.findViewById(R.id.RelativeLayout_Mode_Heating);
		mModeHeatingArea.setOnClickListener(mModeBtnListener);

		mModeHeatingBackground = (ImageView) mainView
				.findViewById(R.id.ImageView_Heating_Background_Color);
		mModeHeatingNorIcon = (ImageView) mainView
				.findViewById(R.id.ImageView_Heating_Button_Icon);
		mModeHeatingSelIcon = (ImageView) mainView
				.findViewById(R.id.ImageView_Heating_Button_Sel_Icon);
		mModeHeatingDimIcon = (ImageView) mainView
				.findViewById(R.id.ImageView_Heating_Button_Dim_Icon);
		mModeHeatingName = (TextView) mainView
				.findViewById(R.id.TextView_Heating_Button_Name);

		// Mode Auto
		mModeAutoArea = (RelativeLayout) mainView
				.findViewById(R.id.RelativeLayout_Mode_Auto);
		mModeAutoArea.setOnClickListener(mModeBtnListener);

		mModeAutoBackground = (ImageView) mainView
				.findViewById(R.id.ImageView_Auto_Background_Color);
		mModeAutoNorIcon = (ImageView) mainView
				.findViewById(R.id.ImageView_Auto_Button_Icon);
		mModeAutoSelIcon = (ImageView) mainView
				.findViewById(R.id.ImageView_Auto_Button_Sel_Icon);
		mModeAutoDimIcon = (ImageView) mainView
				.findViewById(R.id.ImageView_Auto_Button_Dim_Icon);
		mModeAutoName = (TextView) mainView
				.findViewById(R.id.TextView_Auto_Button_Name);

		ViewUtils.setFont(mContext, mModeCoolingName, false);
		ViewUtils.setFont(mContext, mModeHeatingName, false);
		ViewUtils.setFont(mContext, mModeAutoName, false);
	}

	/**
	 * Mode buttons act as a toggle group in which at most one is selected. Clicking an unselected
	 * button selects it and clears the other two; clicking the selected one deselects it, leaving
	 * no mode.
	 */
	View.OnClickListener mModeBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v != null) {
				setNextButton();
				// The new state is the opposite of the clicked view's current selection.
				boolean isSelect = v.isSelected() ? false : true;
				Log.e("", "mModeBtnListener isSelect : " + isSelect);
				switch (v.getId()) {
				case R.id.RelativeLayout_Mode_Cooling:
					setSelectModeBtnCooling(isSelect);
					setSelectModeBtnHeating(false);
					setSelectModeBtnAuto(false);
					// Rebuilt after the buttons above update nModeType, because cooling and
					// heating have different outlet ranges. Every mode rebuilds the list.
					setWheelViewListTitle();
					updateTemperature(mSetTempWheel);
					break;
				case R.id.RelativeLayout_Mode_Heating:
					setSelectModeBtnCooling(false);
					setSelectModeBtnHeating(isSelect);
					setSelectModeBtnAuto(false);
					setWheelViewListTitle();
					updateTemperature(mSetTempWheel);
					break;
				case R.id.RelativeLayout_Mode_Auto:
					setSelectModeBtnCooling(false);
					setSelectModeBtnHeating(false);
					setSelectModeBtnAuto(isSelect);
					setWheelViewListTitle();
					updateTemperature(mSetTempWheel);
					break;
				default:
					break;
				}
				
				// The deselect helpers never reset nModeType, so on a deselect it still holds the
				// old mode until it is cleared here; the list is then rebuilt with the default
				// 18..30 range.
				if(!isSelect) {
					nModeType = -1;
					setWheelViewListTitle();
					updateTemperature(mSetTempWheel);
				}
				// Re-selects nSetTemp in the rebuilt list. Example: with outlet mode on, switching
				// from heating (15..80) to cooling (6..30) while nSetTemp is "50.0" finds no
				// match, so the wheel lands on index 0.
				AreaSelTempEnable(true);
			}
		}
	};

	/**
	 * Selecting sets nModeType to 1 and shows the selected icon and colours; deselecting only
	 * restores the normal visuals and leaves nModeType alone.
	 */
	private void setSelectModeBtnCooling(boolean isSelect) {
		if (isSelect) {
			nModeType = 1;
			mModeCoolingBackground
					.setImageResource(R.drawable.control_btn_multi_sel_cool_left);
			ViewUtils.show(mModeCoolingSelIcon);
			ViewUtils.gone(mModeCoolingDimIcon);
			ViewUtils.gone(mModeCoolingNorIcon);
			mModeCoolingName.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mModeCoolingName, 0.1f, 0, 0,
					nSelectTextColor, 100);
		} else {
			mModeCoolingBackground.setImageResource(R.drawable.btn_left_nor);
			ViewUtils.gone(mModeCoolingSelIcon);
			ViewUtils.gone(mModeCoolingDimIcon);
			ViewUtils.show(mModeCoolingNorIcon);
			mModeCoolingName.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mModeCoolingName, 0.1f, 0, 2, nSelectTextColor,
					100);
		}

		// The selected flag stored on the view is what mModeBtnListener reads on the next click to
		// decide whether to toggle off.
		mModeCoolingArea.setSelected(isSelect);
		mModeCoolingArea.invalidate();
	}

	/**
	 * Heating button counterpart, using mode code 3.
	 */
	private void setSelectModeBtnHeating(boolean isSelect) {
		if (isSelect) {
			nModeType = 3;
			mModeHeatingBackground
					.setImageResource(R.drawable.control_btn_multi_sel_heat_middle);
			ViewUtils.show(mModeHeatingSelIcon);
			ViewUtils.gone(mModeHeatingDimIcon);
			ViewUtils.gone(mModeHeatingNorIcon);
			mModeHeatingName.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mModeHeatingName, 0.1f, 0, 0,
					nSelectTextColor, 100);
		} else {
			mModeHeatingBackground.setImageResource(R.drawable.btn_middle_nor);
			ViewUtils.gone(mModeHeatingSelIcon);
			ViewUtils.gone(mModeHeatingDimIcon);
			ViewUtils.show(mModeHeatingNorIcon);
			mModeHeatingName.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mModeHeatingName, 0.1f, 0, 2, nSelectTextColor,
					100);
		}

		mModeHeatingArea.setSelected(isSelect);
		mModeHeatingArea.invalidate();
	}

	/**
	 * Auto button counterpart, using mode code 4.
	 */
	private void setSelectModeBtnAuto(boolean isSelect) {
		if (isSelect) {
			nModeType = 4;
			mModeAutoBackground
					.setImageResource(R.drawable.control_btn_multi_sel_auto_right);
			ViewUtils.show(mModeAutoSelIcon);
			ViewUtils.gone(mModeAutoDimIcon);
			ViewUtils.gone(mModeAutoNorIcon);
			mModeAutoName.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mModeAutoName, 0.1f, 0, 0,
					nSelectTextColor, 100);
		} else {
			mModeAutoBackground.setImageResource(R.drawable.btn_ring_nor);
			ViewUtils.gone(mModeAutoSelIcon);
			ViewUtils.gone(mModeAutoDimIcon);
			ViewUtils.show(mModeAutoNorIcon);
			mModeAutoName.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mModeAutoName, 0.1f, 0, 2, nSelectTextColor,
					100);
		}

		mModeAutoArea.setSelected(isSelect);
		mModeAutoArea.invalidate();
	}

	/**
	 * After the base class handles its own views, redraws the mode buttons, the main wheel
	 * selection and the lock area.
	 */
	@Override
	protected void setEnableView(boolean isEnable) {
		super.setEnableView(isEnable);

		AreaModeEnable(isEnable);
		AreaSelTempEnable(isEnable);
		AreaLock2Enable(isEnable);
	}
	
	/**
	 * Records the hot-water on/off state in bDriveHotWaterType and re-selects the stored hot-water
	 * temperature on its wheel.
	 */
	protected void setEnableHotWaterView(boolean isEnable) {
		bDriveHotWaterType = isEnable;
		AreaSelTempHotWaterEnable(isEnable);
	}

	/**
	 * Re-attaches the click listeners and redraws the three buttons from nModeType; any value
	 * other than 1, 3 or 4, such as -1, leaves all three deselected.
	 */
	private void AreaModeEnable(boolean isEnable) {

		mModeCoolingArea.setOnClickListener(mModeBtnListener);
		mModeHeatingArea.setOnClickListener(mModeBtnListener);
		mModeAutoArea.setOnClickListener(mModeBtnListener);

		// 1: cooling, 3: heating, 4: auto
		switch (nModeType) {
		case 1:
			setSelectModeBtnCooling(true);
			setSelectModeBtnHeating(false);
			setSelectModeBtnAuto(false);
			break;
		case 3:
			setSelectModeBtnCooling(false);
			setSelectModeBtnHeating(true);
			setSelectModeBtnAuto(false);
			break;
		case 4:
			setSelectModeBtnCooling(false);
			setSelectModeBtnHeating(false);
			setSelectModeBtnAuto(true);
			break;
		default:
			setSelectModeBtnCooling(false);
			setSelectModeBtnHeating(false);
			setSelectModeBtnAuto(false);
			break;
		}
	}

	/**
	 * Moves the wheel to nSetTemp, then adjusts its top margin for 240 and 480 dpi screens; other
	 * densities keep the margin set at inflate time.
	 */
	protected void AreaSelTempEnable(boolean isEnable) {
		selectSetTemp(nSetTemp);
		
		if(mDensityDpi == DisplayMetrics.DENSITY_HIGH) { //240dpi
			mSetTempWheel.setTopMargin(8);
		}else if(mDensityDpi == DisplayMetrics.DENSITY_XXHIGH) { //480dpi
			mSetTempWheel.setTopMargin(22);
		}
	}
	
	protected void AreaSelTempHotWaterEnable(boolean isEnable) {
		selectSetTempHotWater(nSetTempHotWater);
		
		if(mDensityDpi == DisplayMetrics.DENSITY_HIGH) { //240dpi
			mSetTempHotWaterWheel.setTopMargin(8);
		}else if(mDensityDpi == DisplayMetrics.DENSITY_XXHIGH) { //480dpi
			mSetTempHotWaterWheel.setTopMargin(22);
		}
	}

	/**
	 * Only "OFF", in any case, turns bDriveAWHPSetTempBase false; every other string counts as
	 * outlet mode. The raw string goes into nAWHPSetTempBase, which setWheelViewListTitle compares
	 * against "ON".
	 */
	protected void bindAWHPSetTempBase(String strAWHPSetTempBase) {
		if (strAWHPSetTempBase.equalsIgnoreCase("OFF")) {
			bDriveAWHPSetTempBase = false;
		} else {
			bDriveAWHPSetTempBase = true;
		}

		nAWHPSetTempBase = strAWHPSetTempBase;
	}

	/**
	 * Finds strSetTemp by exact string match in the current main list and moves the wheel there;
	 * if nothing matches, select_index stays 0 and the placeholder is shown. A null or empty value
	 * leaves the wheel where it is.
	 */
	private void selectSetTemp(String strSetTemp) {
		if (strSetTemp == null || strSetTemp.length() <= 0) {
		}
		else {
			int temperature_size = mWheelViewListTitle.length;
			int select_index = 0;
			for (int i = 0; i < temperature_size; i++) {
				
				// With unit code 2 the decimal part is cut off before comparing, e.g. "77.0"
				// becomes "77", so the labels produced by the conversion are expected to carry no
				// decimal point.
				if ((nSetTempUnit == 2)) {
					if (strSetTemp.contains(".")) {
						int pointIndex = strSetTemp.indexOf(".");
						strSetTemp = strSetTemp.substring(0, pointIndex);
					}
					if (strSetTemp.equals(mWheelViewListTitle[i])) {
						select_index = i;
						break;
					}
				} else {
					if (strSetTemp.equals(mWheelViewListTitle[i])) {
						select_index = i;
						break;
					}
				}
			}
			
			nSetTempWheelLastPosition = select_index;
			mSetTempWheel.setCurrentItem(select_index);
		}
	}
	
	/**
	 * Exact-match lookup in the hot-water list with no decimal trimming; a miss selects index 0.
	 */
	private void selectSetTempHotWater(String strSetTemp) {
		if (strSetTemp == null || strSetTemp.length() <= 0) {
		}
		else {
			int temperature_size = mWheelViewHotWaterListTitle.length;
			int select_index = 0;
			for (int i = 0; i < temperature_size; i++) {
				if (strSetTemp.equals(mWheelViewHotWaterListTitle[i])) {
					select_index = i;
					break;
				}
			}
			
			nSetTempHotWaterWheelLastPosition = select_index;
			mSetTempHotWaterWheel.setCurrentItem(select_index);
		}
	}
	
	/**
	 * Only "ON", in any case, turns the hot-water toggle on; any other value turns it off.
	 */
	protected void bindDriveHotWaterDefault(String strDriveState) {
		if (strDriveState.equalsIgnoreCase("ON")) {
			bDriveHotWaterType = true;
		} else {
			bDriveHotWaterType = false;
		}
	}
	
	/**
	 * Stores the hot-water set temperature after passing it through
	 * StringUtils.getFarenheitTempCurrent with the current unit code.
	 */
	protected void bindSetTempHotWater(String strSetTemp) {
		nSetTempHotWater = StringUtils.getFarenheitTempCurrent(mContext, strSetTemp, nSetTempUnit, false, true);
	}

	/**
	 * Seeds the widgets either with neutral defaults or from the first item, then applies both
	 * on/off toggles.
	 */
	private void checkListOneItem(Boolean bNoneList) {
		// Neutral defaults apply when there is no item list, or when several items are shown
		// together and bNoneList is true.
		if(mCurrentInnerItem == null || (mCurrentInnerItem != null && mCurrentInnerItem.size() > 1 && bNoneList)) {
			bindDriveDefault("ON");
			bindDriveHotWaterDefault("ON");
			bindModeDefault("");
			bindVentLock("");

			// When the items disagree on the outlet flag, the main wheel is titled outlet, reset
			// to the placeholder, disabled and dimmed.
			if(!mOperSetTemp) {
				mTvTempWheelTitle.setText(mContext.getResources().getString(R.string.text_outlet_temp));
				mSetTempWheel.setCurrentItem(0);
				mSetTempWheel.setEnabled(false);
				mSetTempWheel.setCenterDrawable(centerDimDrawable);
			}
			bindSetTemp("");
			bindSetTempHotWater("");
			
			mSetTempWheel.setCurrentItem(mWheelViewListTitle.length);
			mSetTempHotWaterWheel.setCurrentItem(mWheelViewHotWaterListTitle.length);
		}else {
			// Single-item path: the drive, hot-water, mode, lock and both set temperatures are
			// read from the first item's keys.
			JSONObject mCurrentItem = mCurrentInnerItem.get(0);

			Log.i("", "default data : "+mCurrentInnerItem.toString());
			
			String strDriveState = JsonUtils.getString(mCurrentItem, "oper");
			String strDriveHotWaterState = JsonUtils.getString(mCurrentItem, "hotwater");
			String strMode = JsonUtils.getString(mCurrentItem, "mode");
			String strLock = JsonUtils.getString(mCurrentItem, "lock");

			String strSetTemp = JsonUtils.getString(mCurrentItem, "awsettemp");
			String strSetTempHotWater = JsonUtils.getString(mCurrentItem, "watertanksettemp");

			bindDriveDefault(strDriveState);
			bindDriveHotWaterDefault(strDriveHotWaterState);
			bindModeDefault(strMode);
			bindVentLock(strLock);

			// Rebuilt after bindModeDefault so that the range matches the stored mode before the
			// stored set temperature is looked up.
			setWheelViewListTitle();
			
			String temp;
			String[] temps;
			if (nSetTempUnit == 1) {
				// With whole steps, a stored value that has a decimal point is snapped to the
				// label for its whole degree. Example: "22.5" splits into "22", which matches
				// "22.0"; if there is no such label the raw value is kept.
				if (strSetTemp != null && strSetTemp.length() > 0 && strSetTemp.matches(".*\\..*")) {
					temp = strSetTemp;
					temps = temp.split("\\.");
					int setSize = mWheelViewListTitle.length;
					for(int i = 0; i < setSize; i++) {
						if(mWheelViewListTitle[i].equals(temps[0]+".0")) {
							temp = mWheelViewListTitle[i];
							break;
						}
					}
					strSetTemp = temp;
				}

				if (strSetTemp != null && strSetTemp.length() > 0) {
					bindSetTemp(strSetTemp);
				} else {
					bindSetTemp("");
					mSetTempWheel.setCurrentItem(0);
				}
			} else {
				if (strSetTemp != null && strSetTemp.length() > 0) {
					bindSetTemp(strSetTemp);
				} else {
					bindSetTemp("");
					mSetTempWheel.setCurrentItem(0);
				}
			}

			// Refreshes the adapter so that it reflects the list rebuilt above.
			updateTemperature(mSetTempWheel);
			
			if (nSetTempUnit == 1) {
				if (strSetTempHotWater != null && strSetTempHotWater.length() > 0 && strSetTempHotWater.matches(".*\\..*")) {
					temp = strSetTempHotWater;
					temps = temp.split("\\.");
					int setSize = mWheelViewHotWaterListTitle.length;
					for(int i = 0; i < setSize; i++) {
						// The hot-water snap uses contains on the integer part, so "45.3" takes
						// the first label containing "45", which is "45.0" in the 30..80
						// whole-step list.
						if(mWheelViewHotWaterListTitle[i].contains(temps[0])) {
							temp = mWheelViewHotWaterListTitle[i];
							break;
						}
					}
					strSetTempHotWater = temp;
				}

				if (strSetTempHotWater != null && strSetTempHotWater.length() > 0) {
					bindSetTempHotWater(strSetTempHotWater);
				} else {
					bindSetTempHotWater("");
					mSetTempHotWaterWheel.setCurrentItem(0);
				}
			} else {
				if (strSetTempHotWater != null && strSetTempHotWater.length() > 0) {
					bindSetTempHotWater(strSetTempHotWater);
				} else {
					bindSetTempHotWater("");
					mSetTempHotWaterWheel.setCurrentItem(0);
				}
			}
		}
		
		// bDriveType comes from bindDriveDefault; the matching toggle is drawn and every main
		// control is enabled or disabled through setEnableView.
		if (bDriveType) {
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
		
		// Same for hot water; setEnableHotWaterView also writes bDriveHotWaterType back and
		// re-selects the hot-water temperature.
		if (bDriveHotWaterType) {
			btnDriveHotWaterOn.setSelected(true);
			btnDriveHotWaterOff.setSelected(false);
			setToggleBtnState(1, btnDriveHotWaterOn);
			setToggleBtnState(2, btnDriveHotWaterOff);
			setEnableHotWaterView(true);
		} else {
			btnDriveHotWaterOn.setSelected(false);
			btnDriveHotWaterOff.setSelected(true);
			setToggleBtnState(2, btnDriveHotWaterOn);
			setToggleBtnState(1, btnDriveHotWaterOff);
			setEnableHotWaterView(false);
		}
	}
	
	/**
	 * Rebuilds the main wheel labels for the current flag, mode and step set, with the placeholder
	 * first. Example with half steps and no mode: "--.-", 18.0, 18.5 … 29.5, 30.0, which is 1 +
	 * 12×2 + 1 = 26 entries; with whole steps it is 1 + 13 = 14 entries.
	 */
	private void setWheelViewListTitle() {
		Log.d(TAG, "############# setWheelViewListTitle ################## ");
		int tempMin;
		int tempMinRest;
		int tempMax;
		int tempMaxRest;
		
		tempMin = -1;
		tempMinRest = -1;
		tempMax = -1;
		tempMaxRest = -1;
		
		// outlet range depends on mode (1: cooling, 3: heating)
		if (tempMin == -1) {
			// The outlet ranges need both the "ON" flag and a cooling or heating mode; auto or no
			// mode gives 18..30.
			if (nAWHPSetTempBase.equalsIgnoreCase("ON") && nModeType == 1) {
				tempMin = TEMP_OUTLET_COOL_MIN;
			}else if (nAWHPSetTempBase.equalsIgnoreCase("ON") && nModeType == 3) {
				tempMin = TEMP_OUTLET_HEAT_MIN;
			}else {
				tempMin = TEMP_MIN;
			}
		}

		if (tempMinRest == -1) {
			tempMinRest = TEMP_REST[0];
		}

		if (tempMax == -1) {
			if (nAWHPSetTempBase.equalsIgnoreCase("ON") && nModeType == 1) {
				tempMax = TEMP_OUTLET_COOL_MAX;
			}else if (nAWHPSetTempBase.equalsIgnoreCase("ON") && nModeType == 3) {
				tempMax = TEMP_OUTLET_HEAT_MAX;
			}else {
				tempMax = TEMP_MAX;
			}
		}

		if (tempMaxRest == -1) {
			tempMaxRest = TEMP_REST[0];
		}
		
		ArrayList<String> listTitle = new ArrayList<String>();
		ArrayList<Spanned> listTitleSpanned = new ArrayList<Spanned>();
		
		// Html.fromHtml turns the label into a Spanned; the numeric labels below put the decimal
		// digit inside <small> so that it renders smaller.
		Spanned temperature_current_value_span_tmp = Html
				.fromHtml(TEMP_EMPTY);
		listTitle.add(TEMP_EMPTY);
		listTitleSpanned.add(temperature_current_value_span_tmp);
		
		// Each whole degree yields one label per entry in TEMP_REST.
		int tempSize = TEMP_REST.length;
		for (int i = tempMin; i <= tempMax; i++) {
			for (int j = 0; j < tempSize; j++) {
				// Skips only the .5 label of the top degree, so the list ends exactly at tempMax.
				if (i != tempMax || j != TEMP_REST_HALF_POS) {
					String temp = String.valueOf(i) + "."
							+ String.valueOf(TEMP_REST[j]);
					Spanned temp_span = Html.fromHtml(String.valueOf(i)
							+ "."
							+ "<small>"
							+ String.valueOf(TEMP_REST[j])
							+ "</small>");
					Log.d(TAG, "setWheelViewListTitle: " + temp);
					// With unit code 2 each label is converted, shown without the <small> markup,
					// and dropped if the conversion returns an empty string, so the list can be
					// shorter than the step count.
					if (nSetTempUnit == 2) {
						temp = StringUtils
								.getFarenheitTempCurrent(mContext, temp,
										nSetTempUnit, false, false);
						temp_span = Html.fromHtml(String.valueOf(temp));
						if (temp.length() != 0) {
							listTitle.add(temp);
							listTitleSpanned.add(temp_span);
						}
					} else {
						listTitle.add(temp);
						listTitleSpanned.add(temp_span);
					}

				}
			}
		}
		
		// Replaces both arrays, so indices saved against the old list, such as
		// nSetTempWheelLastPosition, can now point elsewhere.
		mWheelViewListTitle = new String[listTitle.size()];
		mWheelViewListTitleSpanned = new Spanned[listTitleSpanned.size()];
		
		int maxSize = listTitle.size();
		for(int i = 0; i < maxSize; i++) {
			mWheelViewListTitle[i] = listTitle.get(i);
			mWheelViewListTitleSpanned[i] = listTitleSpanned.get(i);
		}

		Log.d(TAG, "############################################# ");
	}
	
	/**
	 * Same construction for the hot-water wheel over the fixed 30..80 range: 1 + 50×2 + 1 = 102
	 * entries with half steps, or 1 + 51 = 52 with whole steps.
	 */
	private void setWheelViewHotWaterListTitle() {
		Log.w(TAG, "############# setWheelViewHotwaterListTitle ################## ");
		int tempMin;
		int tempMinRest;
		int tempMax;
		int tempMaxRest;
		
		tempMin = -1;
		tempMinRest = -1;
		tempMax = -1;
		tempMaxRest = -1;
		
		if (tempMin == -1) {
			tempMin = TEMP_MIN_HOT_WATER;
		}

		if (tempMinRest == -1) {
			tempMinRest = TEMP_REST_HOT_WATER[0];
		}

		if (tempMax == -1) {
			tempMax = TEMP_MAX_HOT_WATER;
		}

		if (tempMaxRest == -1) {
			tempMaxRest = TEMP_REST_HOT_WATER[0];
		}
		
		ArrayList<String> listTitle = new ArrayList<String>();
		ArrayList<Spanned> listTitleSpanned = new ArrayList<Spanned>();
		
		Spanned temperature_current_value_span_tmp = Html
				.fromHtml(TEMP_EMPTY);
		listTitle.add(TEMP_EMPTY);
		listTitleSpanned.add(temperature_current_value_span_tmp);
		
		int tempSize = TEMP_REST_HOT_WATER.length;
		for (int i = tempMin; i <= tempMax; i++) {
			for (int j = 0; j < tempSize; j++) {
				// The top degree, 80, again gets no .5 label.
				if (i != tempMax || j != TEMP_REST_HALF_POS_HOT_WATER) {
					String temp = String.valueOf(i) + "."
							+ String.valueOf(TEMP_REST_HOT_WATER[j]);
					Spanned temp_span = Html.fromHtml(String.valueOf(i)
							+ "."
							+ "<small>"
							+ String.valueOf(TEMP_REST_HOT_WATER[j])
							+ "</small>");
					Log.w(TAG, "setWheelViewHotwaterListTitle: " + temp);
					// Unit code 2 converts each label, and empty results are dropped exactly as in
					// the main list.
					if (nSetTempUnit == 2) {
						temp = StringUtils
								.getFarenheitTempCurrent(mContext, temp,
										nSetTempUnit, false, false);
						temp_span = Html.fromHtml(String.valueOf(temp));
						if (temp.length() != 0) {
							listTitle.add(temp);
							listTitleSpanned.add(temp_span);
						}
					} else {
						listTitle.add(temp);
						listTitleSpanned.add(temp_span);
					}

				}
			}
		}
		
		mWheelViewHotWaterListTitle = new String[listTitle.size()];
		mWheelViewHotWaterListTitleSpanned = new Spanned[listTitleSpanned.size()];
		
		int maxSize = listTitle.size();
		for(int i = 0; i < maxSize; i++) {
			mWheelViewHotWaterListTitle[i] = listTitle.get(i);
			mWheelViewHotWaterListTitleSpanned[i] = listTitleSpanned.get(i);
		}

		Log.w(TAG, "############################################# ");
	}

}
