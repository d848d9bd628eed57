/*
 * Builds the control panel for a list of JSON items: a power toggle pair, a hot-water toggle pair,
 * three mode buttons and two cyclic wheels, one for the set temperature and one for the water-tank
 * temperature. The constructor runs inflate, which reads the step setting from Config, reduces the
 * items' water-out flags to one base value, builds each wheel's parallel string and Spanned title
 * arrays, wires the views, and finally seeds state from the single item's JSON, or from defaults
 * when several items or the default control type are shown. After that, the listeners keep state
 * fields inherited from the base manager, such as nModeType, nSetTemp and nSetTempHotWater, in
 * step with the buttons and wheels. A mode change rebuilds the set-temperature list because its
 * range depends on the mode and on the water-out base.
 */
package com.fenlevex.ecloud.sitecondition;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

/**
 * Mode codes written to nModeType here are 1 for cooling, 3 for heating and 4 for auto, and -1
 * means no mode is selected.
 */
public class CloudSCMachineControlAWHPManager extends CloudSCMachineControlBaseManager {
    public static final String TAG = "CloudSCMachineControlAWHPManager";

    // temperature rest
    private static final int TEMP_REST_HALF_POS = 1;
    private static final int TEMP_REST_HALF_POS_HOT_WATER = 1;
    /**
     * Fractional digits appended after the decimal point: whole-degree steps give only ".0".
     */
    private static final int[] TEMP_UNIT_ONE = { 0 };
    /**
     * Half-degree steps give ".0" and ".5" for each whole degree.
     */
    private static final int[] TEMP_UNIT_HALF = { 0, 5 };
    /**
     * Static, so the step set chosen by initControlTempUnitSetting applies to every instance of
     * this class; the starting length of 1 keeps TEMP_REST[0] readable before that runs.
     */
    private static int[] TEMP_REST = new int[1];
    private static int[] TEMP_REST_HOT_WATER = new int[1];

    /**
     * Default set-temperature range, used unless the base is "ON" with cooling or heating
     * selected; 18 to 30 in whole steps gives 13 titles after the placeholder.
     */
    private static final int TEMP_MIN = 18;
    private static final int TEMP_MAX = 30;
    /**
     * Water-tank range, fixed whatever the mode: 30 to 80 gives 51 whole-step titles, or 101 with
     * half steps, plus the placeholder.
     */
    private static final int TEMP_MIN_HOT_WATER = 30;
    private static final int TEMP_MAX_HOT_WATER = 80;
    /**
     * Heating range (mode 3) used when the base is "ON".
     */
    private static final int TEMP_OUTLET_HEAT_MIN = 15;
    private static final int TEMP_OUTLET_HEAT_MAX = 80;
    /**
     * Cooling range (mode 1) used when the base is "ON".
     */
    private static final int TEMP_OUTLET_COOL_MIN = 6;
    private static final int TEMP_OUTLET_COOL_MAX = 30;

    protected double tempHotWaterMin = TEMP_MIN_HOT_WATER;

    protected double tempHotWaterMax = TEMP_MAX_HOT_WATER;

    protected Button btnDriveHotWaterOn;
    protected Button btnDriveHotWaterOff;

    protected WheelView mSetTempHotWaterWheel;
    protected RelativeLayout mSetTempHotWaterBackground;

    /**
     * Set in inflateSetTempHotWaterArea to the hot-water title arrays; the empty initial arrays
     * are only seen before that.
     */
    protected Spanned[] temperature_current_value_hot_water_array = new Spanned[0];
    protected String[] temperature_current_value_hot_water_str_array = new String[0];

    RelativeLayout mModeCoolingArea;
    ImageView mModeCoolingBackground;
    ImageView mModeCoolingNorIcon;
    ImageView mModeCoolingSelIcon;
    ImageView mModeCoolingDimIcon;
    TextView mModeCoolingName;

    RelativeLayout mModeHeatingArea;
    ImageView mModeHeatingBackground;
    ImageView mModeHeatingNorIcon;
    ImageView mModeHeatingSelIcon;
    ImageView mModeHeatingDimIcon;
    TextView mModeHeatingName;

    RelativeLayout mModeAutoArea;
    ImageView mModeAutoBackground;
    ImageView mModeAutoNorIcon;
    ImageView mModeAutoSelIcon;
    ImageView mModeAutoDimIcon;
    TextView mModeAutoName;

    /**
     * Parallel arrays for the set-temperature wheel, rebuilt by setWheelViewListTitle: the plain
     * strings are parsed, matched and stored as the set value, and the Spanned ones at the same
     * index are what the wheel shows.
     */
    private String[] mWheelViewListTitle = null;
    /**
     * Same pairing for the water-tank wheel, built once by setWheelViewHotWaterListTitle.
     */
    private String[] mWheelViewHotWaterListTitle = null;

    private Spanned[] mWheelViewListTitleSpanned = null;
    private Spanned[] mWheelViewHotWaterListTitleSpanned = null;

    /**
     * Placeholder at index 0 of both wheels; resting a wheel on it clears that wheel's setting.
     */
    private final String TEMP_EMPTY = "--.-";

    /**
     * Set true in inflate; setAWHPSetTempBase clears it when the water-out flag is missing from a
     * multi-item list or differs between items, and checkListOneItem then dims and disables the
     * set-temperature wheel.
     */
    boolean mOperSetTemp;

    /**
     * Builds the whole panel at once, so mainView must already hold the referenced views and the
     * item list must contain at least one JSON object.
     */
    public CloudSCMachineControlAWHPManager(int ManagerType, Activity activity, Context context, View allView, View mainview, ArrayList<JSONObject>item) {
        super(ManagerType, activity, context, allView, mainview, item);
        inflate();
    }

    /**
     * The order carries weight: nSetTempUnit and TEMP_REST must be set before the titles are
     * built, the water-out base before setWheelViewListTitle reads nAWHPSetTempBase, the title
     * arrays before the wheel areas hand them to their adapters, and checkListOneItem must run
     * last because it drives the already inflated wheels and buttons.
     */
    public void inflate() {
        nSetTempUnit = initControlTempUnitSetting();

        mOperSetTemp = true;
        setAWHPSetTempBase();
        setWheelViewListTitle();
        setWheelViewHotWaterListTitle();
        inflateDriveArea();
        inflateDriveHotWaterArea();
        inflateModeArea();
        inflateLock2Area();
        inflateSetTempArea();
        inflateSetTempHotWaterArea();
        initSettingControlArea();
        checkListOneItem();
    }

    /**
     * Maps the Config value to a step set and a unit code: "temp_unit_1" gives whole steps and
     * code 1, "temp_unit_1f" gives half steps and code 2, any other non-empty value gives half
     * steps and code 0, and a missing or empty value falls back to whole steps and code 1. Code 2
     * later selects the "_f" centre drawables and routes titles through
     * StringUtils.getFarenheitTempCurrent.
     */
    private int initControlTempUnitSetting() {
        int nSetTempUnit = 1;

        String setting_temp_unit = Config.get("control_temp_unit_setting");
        if(setting_temp_unit != null && setting_temp_unit.length() != 0) {
            if(setting_temp_unit.equals("temp_unit_1")) {
                TEMP_REST = TEMP_UNIT_ONE;
                TEMP_REST_HOT_WATER = TEMP_UNIT_ONE;
                nSetTempUnit = 1;
            }
            else if(setting_temp_unit.equals("temp_unit_1f")) {
                TEMP_REST = TEMP_UNIT_HALF;
                TEMP_REST_HOT_WATER = TEMP_UNIT_HALF;
                nSetTempUnit = 2;
            }
            else {
                TEMP_REST = TEMP_UNIT_HALF;
                TEMP_REST_HOT_WATER = TEMP_UNIT_HALF;
                nSetTempUnit = 0;
            }
        }

        else {
            TEMP_REST = TEMP_UNIT_ONE;
            TEMP_REST_HOT_WATER = TEMP_UNIT_ONE;
            nSetTempUnit = 1;
        }
        return nSetTempUnit;
    }

    /**
     * Wires the on/off pair found inside the included hot-water toggle layout; both buttons share
     * one listener that tells them apart by view id.
     */
    protected void inflateDriveHotWaterArea(){
        RelativeLayout mDriveHotWaterBtnArea = (RelativeLayout)mainView.findViewById(R.id.Include_Drive_Hot_Water_Area);

        btnDriveHotWaterOn = (Button)mDriveHotWaterBtnArea.findViewById(R.id.Button_Toggle_Left);
        btnDriveHotWaterOff = (Button)mDriveHotWaterBtnArea.findViewById(R.id.Button_Toggle_Right);

        btnDriveHotWaterOn.setText(R.string.text_toggle_btn_on);
        btnDriveHotWaterOff.setText(R.string.text_toggle_btn_off);

        ViewUtils.setFont(mContext, btnDriveHotWaterOn, false);
        ViewUtils.setFont(mContext, btnDriveHotWaterOff, false);

        btnDriveHotWaterOn.setOnClickListener(mDriveHotWaterBtnListener);
        btnDriveHotWaterOff.setOnClickListener(mDriveHotWaterBtnListener);
    }

    /**
     * Either click first reveals the settings area if it is hidden, then marks the clicked side
     * selected, passes state 1 for the selected button and 2 for the other to setToggleBtnState,
     * and enables or disables the water-tank wheel to match.
     */
    View.OnClickListener mDriveHotWaterBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v != null) {
                if(mSettingControlArea != null && !mSettingControlArea.isShown()) {
                    ViewUtils.show(mSettingControlArea);
                }
                switch(v.getId()) {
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
                }
            }
        }
    };

    /**
     * Stores the value only when the set-temperature wheel comes to rest, writing the chosen title
     * to USER_SETTEMP_SETTING and nSetTemp, where an empty string means no set value.
     */
    OnWheelScrollListener mSetTempWheelScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int position = wheel.getCurrentItem();
            Log.e("", "onScrollingFinished current index : " + position);

            // Index 0 holds TEMP_EMPTY, so resting there clears the setting instead of parsing the
            // placeholder.
            if(mWheelViewListTitleSpanned[position].toString().equals(TEMP_EMPTY)) {
                nSetTempWheelLastPosition = position;
                USER_SETTEMP_SETTING = "";
                nSetTemp = USER_SETTEMP_SETTING;
            }
            else {
                double currentValue = Double.parseDouble(mWheelViewListTitle[wheel.getCurrentItem()]);
                // Index 1 is the first numeric title and the last index the highest, since index 0
                // is the placeholder.
                double tempWheelMin = Double.parseDouble(mWheelViewListTitle[1]);
                double tempWheelMax = Double.parseDouble(mWheelViewListTitle[mWheelViewListTitle.length - 1]);

                if(currentValue >= tempWheelMin || currentValue <= tempWheelMax) {
                    // A parsed value of exactly zero is stored as an empty setting, like the
                    // placeholder; any other value is stored as its title string, for example
                    // "22.5".
                    if(currentValue == 0) {
                        nSetTempWheelLastPosition = position;
                        USER_SETTEMP_SETTING = "";
                        nSetTemp = USER_SETTEMP_SETTING;
                    }
                    else {
                        nSetTempWheelLastPosition = position;
                        USER_SETTEMP_SETTING = mWheelViewListTitle[wheel.getCurrentItem()];
                        nSetTemp = USER_SETTEMP_SETTING;
                    }
                }
            }

        }
    };

    /**
     * Same flow as the set-temperature scroll listener, but for the water-tank wheel, writing
     * USER_SETTEMP_HOT_WATER_SETTING and nSetTempHotWater.
     */
    OnWheelScrollListener mSetTempHotWaterWheelScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int position = wheel.getCurrentItem();
            Log.e("", "onScrollingFinished current index : " + position);

            if(mWheelViewHotWaterListTitleSpanned[position].toString().equals(TEMP_EMPTY)) {
                nSetTempHotWaterWheelLastPosition = position;
                USER_SETTEMP_HOT_WATER_SETTING = "";
                nSetTempHotWater = USER_SETTEMP_HOT_WATER_SETTING;
            }
            else {
                double currentValue = Double.parseDouble(mWheelViewHotWaterListTitle[wheel.getCurrentItem()]);
                double tempWheelMin = Double.parseDouble(mWheelViewHotWaterListTitle[1]);
                double tempWheelMax = Double.parseDouble(mWheelViewHotWaterListTitle[mWheelViewHotWaterListTitle.length - 1]);

                if(currentValue >= tempWheelMin || currentValue <= tempWheelMax) {
                    if(currentValue == 0) {
                        nSetTempHotWaterWheelLastPosition = position;
                        USER_SETTEMP_HOT_WATER_SETTING = "";
                        nSetTempHotWater = USER_SETTEMP_HOT_WATER_SETTING;
                    }
                    else {
                        nSetTempHotWaterWheelLastPosition = position;
                        USER_SETTEMP_HOT_WATER_SETTING = mWheelViewHotWaterListTitle[wheel.getCurrentItem()];
                        nSetTempHotWater = USER_SETTEMP_HOT_WATER_SETTING;
                    }
                }
            }
        }
    };

    /**
     * Last settled index of the set-temperature wheel; 2 matches the index inflateSetTempArea
     * first selects, and selectSetTemp and the scroll listener overwrite it.
     */
    int nSetTempWheelLastPosition = 2;
    /**
     * Fires on each index change while the wheel moves, revealing the settings area and rebuilding
     * the adapter around the new current index; the setting itself is stored only when scrolling
     * finishes.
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
     * Water-tank counterpart of the two members above, starting at the same index 2 and refreshed
     * through updateHotWaterTemperature.
     */
    int nSetTempHotWaterWheelLastPosition = 2;
    OnWheelChangedListener mSetTempHotWaterWheelListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if(mSettingControlArea != null && !mSettingControlArea.isShown()) {
                ViewUtils.show(mSettingControlArea);
            }
            updateHotWaterTemperature(mSetTempHotWaterWheel);
        }
    };

    /**
     * Reduces the "waterouttempflag" values of all items to one base: the first item's value when
     * every item agrees, otherwise "ON". Each next item is compared with the running result, so
     * once a mismatch forces "ON", later items are compared with "ON". For example, flags OFF, OFF
     * keep "OFF" and leave mOperSetTemp true, while OFF, ON give "ON" and clear it. A single item
     * with an empty flag becomes "ON" but keeps mOperSetTemp true.
     */
    private void setAWHPSetTempBase() {
        // The water-out temp flag may be ON, OFF, empty, or mixed across the list.
        // Empty or mixed values fall back to ON and disable the set temperature operation.
        String curBase = JsonUtils.getString(mCurrentInnerItem.get(0), "waterouttempflag");
        if(curBase == null || curBase.length() == 0) {
            curBase = "ON";
            if (mCurrentInnerItem.size() > 1){

                mOperSetTemp = false;
            }
        }

        for(int i = 0; i < mCurrentInnerItem.size(); i++) {
            if(i < mCurrentInnerItem.size() - 1) {
                String nextBase = JsonUtils.getString(mCurrentInnerItem.get(i + 1), "waterouttempflag");
                if(nextBase == null || nextBase.length() == 0) {
                    nextBase = "ON";

                    mOperSetTemp = false;
                }

                if(!curBase.equals(nextBase)) {
                    curBase = "ON";

                    mOperSetTemp = false;
                }
            }
        }
        bindAWHPSetTempBase(curBase);

        // Seeds the mode through the base class; checkListOneItem binds it again later from the
        // item or from an empty string.
        bindModeDefault("AUTO");
    }

    private void inflateSetTempArea() {
        mTvTempWheelTitle = (TextView)mainView.findViewById(R.id.tv_widget_temp_wheel_title);

        // The outlet-temperature title is used only when the base is "ON", compared
        // case-insensitively; every other base gets the air-temperature title.
        if(nAWHPSetTempBase.equalsIgnoreCase("ON")) {
            mTvTempWheelTitle.setText(mContext.getResources().getString(R.string.text_outlet_temp));
        }
        else {
            mTvTempWheelTitle.setText(mContext.getResources().getString(R.string.text_air_temp));
        }

        mSetTempBackground = (RelativeLayout)mainView.findViewById(R.id.Include_Temp_Wheel);
        mSetTempWheel = (WheelView)mSetTempBackground.findViewById(R.id.temperature_setting);

        // These references are taken once here; setWheelViewListTitle creates new arrays on mode
        // changes and does not reassign these fields.
        temperature_current_value_array = mWheelViewListTitleSpanned;
        temperature_current_value_str_array = mWheelViewListTitle;

        // Unit code 2 uses the "_f" variants of the centre drawables; centerOnDrawable and
        // centerDimDrawable are shared fields that inflateSetTempHotWaterArea sets again by the
        // same rule.
        if(nSetTempUnit == 2) {
            centerOnDrawable = mRes.getDrawable(R.drawable.control_temp_f_sel);
            centerDimDrawable = mRes.getDrawable(R.drawable.control_temp_f_dim);
        }
        else {
            centerOnDrawable = mRes.getDrawable(R.drawable.control_temp_sel);
            centerDimDrawable = mRes.getDrawable(R.drawable.control_temp_dim);
        }

        // The wheel shows five rows, wraps from the last title to the first, and starts at index
        // 2, the second numeric title after the placeholder.
        mSetTempWheel.setWheelType(1);
        mSetTempWheel.setVisibleItems(5);
        mSetTempWheel.setCyclic(true);
        mSetTempWheel.setCenterDrawable(centerOnDrawable);
        mSetTempWheel.setMDPI(mDensityDpi == DisplayMetrics.DENSITY_MEDIUM);
        mSetTempWheel.setTopMargin(12);
        mSetTempWheel.setCustomDrawable(true);
        // The adapter receives the Spanned titles, so what is drawn is the formatted text, while
        // the listeners read the plain strings at the same index.
        mSetTempWheel.setViewAdapter(new DateArrayAdapter(mContext, mWheelViewListTitleSpanned, 2));
        mSetTempWheel.setCurrentItem(2);

        mSetTempWheel.addChangingListener(mSetTempWheelListener);
        mSetTempWheel.addScrollingListener(mSetTempWheelScrollListener);
    }

    /**
     * Mirrors inflateSetTempArea for the water-tank wheel, with its own listeners and the
     * hot-water title arrays, and without a title line.
     */
    private void inflateSetTempHotWaterArea() {
        mSetTempHotWaterBackground = (RelativeLayout)mainView.findViewById(R.id.Include_Temp_Hot_Water_Wheel);
        mSetTempHotWaterWheel = (WheelView)mSetTempHotWaterBackground.findViewById(R.id.temperature_setting);

        temperature_current_value_hot_water_array = mWheelViewHotWaterListTitleSpanned;
        temperature_current_value_hot_water_str_array = mWheelViewHotWaterListTitle;

        if(nSetTempUnit == 2) {
            centerOnDrawable = mRes.getDrawable(R.drawable.control_temp_f_sel);
            centerDimDrawable = mRes.getDrawable(R.drawable.control_temp_f_dim);
        }
        else {
            centerOnDrawable = mRes.getDrawable(R.drawable.control_temp_sel);
            centerDimDrawable = mRes.getDrawable(R.drawable.control_temp_dim);
        }

        mSetTempHotWaterWheel.setWheelType(1);
        mSetTempHotWaterWheel.setVisibleItems(5);
        mSetTempHotWaterWheel.setCyclic(true);
        mSetTempHotWaterWheel.setCenterDrawable(centerOnDrawable);
        mSetTempHotWaterWheel.setMDPI(mDensityDpi == DisplayMetrics.DENSITY_MEDIUM);
        mSetTempHotWaterWheel.setTopMargin(12);
        mSetTempHotWaterWheel.setCustomDrawable(true);
        mSetTempHotWaterWheel.setViewAdapter(new DateArrayAdapter(mContext, mWheelViewHotWaterListTitleSpanned, 2));
        mSetTempHotWaterWheel.setCurrentItem(2);

        mSetTempHotWaterWheel.addChangingListener(mSetTempHotWaterWheelListener);
        mSetTempHotWaterWheel.addScrollingListener(mSetTempHotWaterWheelScrollListener);
    }

    /**
     * Replaces the adapter with a new one over the current title array, so a list rebuilt by
     * setWheelViewListTitle becomes visible, then re-applies the current index; callers must
     * rebuild the titles before calling this.
     */
    void updateTemperature(WheelView temperature) {
        temperature.setViewAdapter(new DateArrayAdapter(mContext, mWheelViewListTitleSpanned, temperature.getCurrentItem()));
        temperature.setCurrentItem(temperature.getCurrentItem(), true);
    }

    /**
     * Same refresh for the water-tank wheel over the hot-water titles.
     */
    void updateHotWaterTemperature(WheelView temperature) {
        temperature.setViewAdapter(new DateArrayAdapter(mContext, mWheelViewHotWaterListTitleSpanned, temperature.getCurrentItem()));
        temperature.setCurrentItem(temperature.getCurrentItem(), true);
    }

    /**
     * Looks up each mode button's background, normal, selected and dimmed icons and its label; the
     * three areas share mModeBtnListener.
     */
    private void inflateModeArea() {
        mModeCoolingArea = (RelativeLayout)mainView.findViewById(R.id.RelativeLayout_Mode_Cooling);
        mModeCoolingArea.setOnClickListener(mModeBtnListener);
        mModeCoolingBackground = (ImageView)mainView.findViewById(R.id.ImageView_Cooling_Background_Color);
        mModeCoolingNorIcon = (ImageView)mainView.findViewById(R.id.ImageView_Cooling_Button_Icon);
        mModeCoolingSelIcon = (ImageView)mainView.findViewById(R.id.ImageView_Cooling_Button_Sel_Icon);
        mModeCoolingDimIcon = (ImageView)mainView.findViewById(R.id.ImageView_Cooling_Button_Dim_Icon);
        mModeCoolingName = (TextView)mainView.findViewById(R.id.TextView_Cooling_Button_Name);

        mModeHeatingArea = (RelativeLayout)mainView.findViewById(R.id.RelativeLayout_Mode_Heating);
        mModeHeatingArea.setOnClickListener(mModeBtnListener);
        mModeHeatingBackground = (ImageView)mainView.findViewById(R.id.ImageView_Heating_Background_Color);
        mModeHeatingNorIcon = (ImageView)mainView.findViewById(R.id.ImageView_Heating_Button_Icon);
        mModeHeatingSelIcon = (ImageView)mainView.findViewById(R.id.ImageView_Heating_Button_Sel_Icon);
        mModeHeatingDimIcon = (ImageView)mainView.findViewById(R.id.ImageView_Heating_Button_Dim_Icon);
        mModeHeatingName = (TextView)mainView.findViewById(R.id.TextView_Heating_Button_Name);

        mModeAutoArea = (RelativeLayout)mainView.findViewById(R.id.RelativeLayout_Mode_Auto);
        mModeAutoArea.setOnClickListener(mModeBtnListener);
        mModeAutoBackground = (ImageView)mainView.findViewById(R.id.ImageView_Auto_Background_Color);
        mModeAutoNorIcon = (ImageView)mainView.findViewById(R.id.ImageView_Auto_Button_Icon);
        mModeAutoSelIcon = (ImageView)mainView.findViewById(R.id.ImageView_Auto_Button_Sel_Icon);
        mModeAutoDimIcon = (ImageView)mainView.findViewById(R.id.ImageView_Auto_Button_Dim_Icon);
        mModeAutoName = (TextView)mainView.findViewById(R.id.TextView_Auto_Button_Name);

        ViewUtils.setFont(mContext, mModeCoolingName, false);
        ViewUtils.setFont(mContext, mModeHeatingName, false);
        ViewUtils.setFont(mContext, mModeAutoName, false);
    }

    View.OnClickListener mModeBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v != null) {
                if(mSettingControlArea != null && !mSettingControlArea.isShown()) {
                    ViewUtils.show(mSettingControlArea);
                }
                // A click toggles the clicked button: tapping the selected mode gives false and
                // clears it, while tapping another mode selects it and clears the other two.
                boolean bSelect = v.isSelected() ? false : true;
                Log.e("", "mModeBtnListener isSelect : " + bSelect);
                switch(v.getId()) {
                    case R.id.RelativeLayout_Mode_Cooling:
                        // The select helpers run first because they set nModeType, which
                        // setWheelViewListTitle reads to choose the range. Every mode rebuilds
                        // the list.
                        setSelectModeBtnCooling(bSelect);
                        setSelectModeBtnHeating(false);
                        setSelectModeBtnAuto(false);
                        setWheelViewListTitle();
                        updateTemperature(mSetTempWheel);
                        break;

                    case R.id.RelativeLayout_Mode_Heating:
                        setSelectModeBtnCooling(false);
                        setSelectModeBtnHeating(bSelect);
                        setSelectModeBtnAuto(false);
                        setWheelViewListTitle();
                        updateTemperature(mSetTempWheel);
                        break;

                    case R.id.RelativeLayout_Mode_Auto:
                        setSelectModeBtnCooling(false);
                        setSelectModeBtnHeating(false);
                        setSelectModeBtnAuto(bSelect);
                        setWheelViewListTitle();
                        updateTemperature(mSetTempWheel);
                        break;
                }
                // deselecting a mode clears the mode type
                if(!bSelect) {
                    nModeType = -1;
                    // The switch above rebuilt the list while the old mode was still set, because
                    // the deselect helpers leave nModeType unchanged, so the list is rebuilt again
                    // here with -1, which gives the 18 to 30 default range.
                    setWheelViewListTitle();
                    updateTemperature(mSetTempWheel);
                }
                // Re-selects nSetTemp in the rebuilt list by string match, and a value outside the
                // new range lands on index 0, the placeholder. For example, with whole steps and
                // base "ON", "25.0" sits at index 20 in the cooling list 6 to 30 and at index 11
                // in the heating list 15 to 80.
                AreaSelTempEnable(true);
            }
        }
    };

    /**
     * Selecting records mode code 1 and shows the selected icon; deselecting only restores the
     * normal look and leaves nModeType alone, which the click listener relies on when switching
     * from one mode to another.
     */
    private void setSelectModeBtnCooling(boolean bSelect) {
        if(bSelect) {
            nModeType = 1;
            mModeCoolingBackground.setImageResource(R.drawable.control_btn_multi_sel_cool_left);
            ViewUtils.show(mModeCoolingSelIcon);
            ViewUtils.gone(mModeCoolingDimIcon);
            ViewUtils.gone(mModeCoolingNorIcon);

            mModeCoolingName.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeCoolingName, 0.1f, 0, 0, nSelectTextColor, 100);
        }
        else {
            mModeCoolingBackground.setImageResource(R.drawable.btn_left_nor);
            ViewUtils.gone(mModeCoolingSelIcon);
            ViewUtils.gone(mModeCoolingDimIcon);
            ViewUtils.show(mModeCoolingNorIcon);

            mModeCoolingName.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeCoolingName, 0.1f, 0, 2, nSelectTextColor, 100);
        }
        mModeCoolingArea.setSelected(bSelect);
        mModeCoolingArea.invalidate();
    }

    /**
     * Same pattern as the cooling helper, recording mode code 3 when selected.
     */
    private void setSelectModeBtnHeating(boolean bSelect) {
        if(bSelect) {
            nModeType = 3;
            mModeHeatingBackground.setImageResource(R.drawable.control_btn_multi_sel_heat_middle);
            ViewUtils.show(mModeHeatingSelIcon);
            ViewUtils.gone(mModeHeatingDimIcon);
            ViewUtils.gone(mModeHeatingNorIcon);

            mModeHeatingName.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeHeatingName, 0.1f, 0, 0, nSelectTextColor, 100);
        }
        else {
            mModeHeatingBackground.setImageResource(R.drawable.btn_middle_nor);
            ViewUtils.gone(mModeHeatingSelIcon);
            ViewUtils.gone(mModeHeatingDimIcon);
            ViewUtils.show(mModeHeatingNorIcon);

            mModeHeatingName.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeHeatingName, 0.1f, 0, 2, nSelectTextColor, 100);
        }
        mModeHeatingArea.setSelected(bSelect);
        mModeHeatingArea.invalidate();
    }

    /**
     * Same pattern again, recording mode code 4 when selected.
     */
    private void setSelectModeBtnAuto(boolean bSelect) {
        if(bSelect) {
            nModeType = 4;
            mModeAutoBackground.setImageResource(R.drawable.control_btn_multi_sel_auto_right);
            ViewUtils.show(mModeAutoSelIcon);
            ViewUtils.gone(mModeAutoDimIcon);
            ViewUtils.gone(mModeAutoNorIcon);

            mModeAutoName.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeAutoName, 0.1f, 0, 0, nSelectTextColor, 100);
        }
        else {
            mModeAutoBackground.setImageResource(R.drawable.btn_ring_nor);
            ViewUtils.gone(mModeAutoSelIcon);
            ViewUtils.gone(mModeAutoDimIcon);
            ViewUtils.show(mModeAutoNorIcon);

            mModeAutoName.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeAutoName, 0.1f, 0, 2, nSelectTextColor, 100);
        }
        mModeAutoArea.setSelected(bSelect);
        mModeAutoArea.invalidate();
    }

    /**
     * Runs the base class enabling first, then redraws the mode buttons, re-selects the set
     * temperature and updates the lock area.
     */
    @Override
    protected void setEnableView(boolean isEnable) {
        super.setEnableView(isEnable);

        AreaModeEnable(isEnable);
        AreaSelTempEnable(isEnable);
        AreaLock2Enable(isEnable);
    }

    /**
     * Records the hot-water power state in bDriveHotWaterType, which checkListOneItem also reads,
     * and re-selects nSetTempHotWater on the water-tank wheel.
     */
    protected void setEnableHotWaterView(boolean isEnable) {
        bDriveHotWaterType = isEnable;
        AreaSelTempHotWaterEnable(isEnable);
    }

    /**
     * Re-attaches the mode listener and redraws all three buttons from nModeType; any code other
     * than 1, 3 or 4 shows no mode selected, and isEnable is not read here.
     */
    private void AreaModeEnable(boolean isEnable) {
        mModeCoolingArea.setOnClickListener(mModeBtnListener);
        mModeHeatingArea.setOnClickListener(mModeBtnListener);
        mModeAutoArea.setOnClickListener(mModeBtnListener);

        switch(nModeType) {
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
     * After re-selecting nSetTemp, sets the wheel's top margin for high and extra-extra-high
     * density screens; other densities keep the margin already set, which is 12 from inflation.
     */
    protected void AreaSelTempEnable(boolean isEnable) {
        selectSetTemp(nSetTemp);

        if(mDensityDpi == DisplayMetrics.DENSITY_HIGH) {
            mSetTempWheel.setTopMargin(8);
        }
        else if(mDensityDpi == DisplayMetrics.DENSITY_XXHIGH) {
            mSetTempWheel.setTopMargin(22);
        }
    }

    protected void AreaSelTempHotWaterEnable(boolean isEnable) {
        selectSetTempHotWater(nSetTempHotWater);

        if(mDensityDpi == DisplayMetrics.DENSITY_HIGH) {
            mSetTempHotWaterWheel.setTopMargin(8);
        }
        else if(mDensityDpi == DisplayMetrics.DENSITY_XXHIGH) {
            mSetTempHotWaterWheel.setTopMargin(22);
        }
    }

    /**
     * Any base other than "OFF", compared case-insensitively, counts as on; the string itself is
     * kept in nAWHPSetTempBase, which setWheelViewListTitle and inflateSetTempArea compare with
     * "ON".
     */
    protected void bindAWHPSetTempBase(String strAWHPSetTempBase) {
        if(strAWHPSetTempBase.equalsIgnoreCase("OFF")) {
            bDriveAWHPSetTempBase = false;
        }
        else {
            bDriveAWHPSetTempBase = true;
        }
        nAWHPSetTempBase = strAWHPSetTempBase;
    }

    /**
     * Finds the title equal to the given value, moves the wheel to it and updates
     * nSetTempWheelLastPosition; if nothing matches, index 0, the placeholder, is selected, and a
     * null or empty value leaves the wheel untouched.
     */
    private void selectSetTemp(String strSetTemp) {
        int index = 0;
        if(strSetTemp != null && strSetTemp.length() > 0) {
            for(int i = 0; i < mWheelViewListTitle.length; i++) {
                if(nSetTempUnit == 2) {
                    // With unit code 2, everything from the first dot onward is dropped before
                    // comparing, so "72.0" becomes "72"; the cut happens only once because the
                    // shortened string has no dot left.
                    if(strSetTemp.contains(".")) {
                        int dotIndex = strSetTemp.indexOf(".");
                        strSetTemp = strSetTemp.substring(0, dotIndex);
                    }
                    if(strSetTemp.equals(mWheelViewListTitle[i])) {
                        index = i;
                        break;
                    }
                }
                else {
                    if(strSetTemp.equals(mWheelViewListTitle[i])) {
                        index = i;
                        break;
                    }
                }
            }
            nSetTempWheelLastPosition = index;
            mSetTempWheel.setCurrentItem(index);
        }

        else {
            return;
        }
    }

    /**
     * Uses exact string matching only, without the unit-2 trimming done for the set-temperature
     * wheel; if nothing matches, the placeholder at index 0 is selected.
     */
    private void selectSetTempHotWater(String strSetTemp) {
        int index = 0;
        if(strSetTemp != null && strSetTemp.length() > 0) {
            for(int i = 0; i < mWheelViewHotWaterListTitle.length; i++) {
                if(strSetTemp.equals(mWheelViewHotWaterListTitle[i])) {
                    index = i;
                    break;
                }
            }
            nSetTempHotWaterWheelLastPosition = index;
            mSetTempHotWaterWheel.setCurrentItem(index);
        }

        else {
            return;
        }
    }

    /**
     * Only "ON", ignoring case, turns hot water on; any other string turns it off.
     */
    protected void bindDriveHotWaterDefault(String strDriveState) {
        if(strDriveState.equalsIgnoreCase("ON")) {
            bDriveHotWaterType = true;
        }
        else {
            bDriveHotWaterType = false;
        }
    }

    /**
     * Stores the value after passing it through StringUtils.getFarenheitTempCurrent with the
     * current unit code, so nSetTempHotWater holds that returned form rather than the raw JSON
     * string.
     */
    protected void bindSetTempHotWater(String strSetTemp) {
        nSetTempHotWater = StringUtils.getFarenheitTempCurrent(mContext, strSetTemp, nSetTempUnit, false, true);
    }

    private void checkListOneItem() {
        //if list size = 1, set to current data
        if(mCurrentInnerItem != null && mCurrentInnerItem.size() <= 1 && !isDefaultControlType()) {
            JSONObject mCurrentItem = mCurrentInnerItem.get(0);
            Log.i("CloudSCMachineControlAWHPManager", "default data : "+ mCurrentInnerItem.toString());

            String strDriveState = JsonUtils.getString(mCurrentItem,  "oper");
            String strDriveHotWaterState = JsonUtils.getString(mCurrentItem, "hotwater");
            String strMode = JsonUtils.getString(mCurrentItem, "mode");
            String strLock = JsonUtils.getString(mCurrentItem, "lock");
            String strSetTemp = JsonUtils.getString(mCurrentItem, "awsettemp");
            String strSetTempHotWater = JsonUtils.getString(mCurrentItem, "watertanksettemp");
            String temp;

            bindDriveDefault(strDriveState);
            bindDriveHotWaterDefault(strDriveHotWaterState);
            bindModeDefault(strMode);
            bindVentLock(strLock);

            // The mode was just bound, so the set-temperature list is rebuilt for that mode's
            // range before the stored value is looked up in it.
            setWheelViewListTitle();

            Log.e("CloudSCMachineControlAWHPManager", "nSetTempUnit: "+ nSetTempUnit);
            if((nSetTempUnit == 1)) {
                temp = strSetTemp;
                Log.e("CloudSCMachineControlAWHPManager", "strSetTemp: "+ temp);
                // With whole steps, a value with a fraction is mapped to its whole-degree title:
                // "22.5" splits into "22" and "5", and "22.0" is searched for; if no title
                // matches, "22.5" is bound unchanged. An empty value sets the wheel index to -1.
                if(temp!= null && temp.length() > 0 && temp.matches(".*\\..*")) {
                    String[] temp1 = temp.split("\\.");
                    for(int i = 0; i < mWheelViewListTitle.length; i++) {
                        if(mWheelViewListTitle[i].equals(temp1[0] + ".0")) {
                            temp = mWheelViewListTitle[i];
                            break;
                        }
                    }
                    bindSetTemp(temp);
                }
                else if(strSetTemp != null && strSetTemp.length() > 0) {
                    bindSetTemp(strSetTemp);
                }
                else {
                    mSetTempWheel.setCurrentItem(-1);
                }
            }
            else {
                if(strSetTemp != null && strSetTemp.length() > 0) {
                    bindSetTemp(strSetTemp);
                }
                else {
                    mSetTempWheel.setCurrentItem(-1);
                }
            }
            // Refreshes the adapter after binding so the wheel draws from the list rebuilt for the
            // bound mode.
            updateTemperature(mSetTempWheel);

            Log.e("CloudSCMachineControlAWHPManager", "strSetTempHotWater: "+ strSetTempHotWater);
            if(nSetTempUnit == 1) {
                temp = strSetTempHotWater;
                if(temp!= null && temp.length() > 0 && temp.matches(".*\\..*")) {
                    String[] temp1 = temp.split("\\.");
                    for(int i = 0; i < mWheelViewHotWaterListTitle.length; i++) {

                        // This match is by substring, so the first title that contains the whole
                        // part is taken; for example, "45.5" picks "45.0" from the 30 to 80 list.
                        if(mWheelViewHotWaterListTitle[i].contains(temp1[0])) {
                            temp = mWheelViewHotWaterListTitle[i];
                            break;
                        }
                    }
                    bindSetTempHotWater(temp);
                }
                else if(strSetTempHotWater != null && strSetTempHotWater.length() > 0) {
                    bindSetTempHotWater(strSetTempHotWater);
                }
                else {
                    mSetTempHotWaterWheel.setCurrentItem(-1);
                }
            }
            else {
                if(strSetTempHotWater != null && strSetTempHotWater.length() > 0) {
                    bindSetTempHotWater(strSetTempHotWater);
                }
                else {
                    mSetTempHotWaterWheel.setCurrentItem(-1);
                }
            }
        }
        else {
            // Several items, or the default control type: both power states default to on, mode
            // and lock are bound empty, and both set values are cleared.
            bindDriveDefault("ON");
            bindDriveHotWaterDefault("ON");
            bindModeDefault("");
            bindVentLock("");

            // When water-out flags were missing or mixed across the list, the set-temperature
            // wheel is shown under the outlet title, parked on the placeholder, disabled and
            // dimmed.
            if(!mOperSetTemp) {
                mTvTempWheelTitle.setText(mContext.getResources().getString(R.string.text_outlet_temp));
                mSetTempWheel.setCurrentItem(0); //empty 값으로 표출하기 위해...0으로...
                mSetTempWheel.setEnabled(false);
                mSetTempWheel.setCenterDrawable(centerDimDrawable);
            }
            bindSetTemp("");
            bindSetTempHotWater("");
            // Both wheels are given their array length, one past the last valid index.
            mSetTempWheel.setCurrentItem(mWheelViewListTitle.length);
            mSetTempHotWaterWheel.setCurrentItem(mWheelViewHotWaterListTitle.length);
        }

        // Draws the power pair from bDriveType, with state 1 for the selected side and 2 for the
        // other, and enables or disables the main controls to match; the hot-water pair below
        // follows bDriveHotWaterType the same way.
        if(bDriveType) {
            btnDriveOn.setSelected(true);
            btnDriveOff.setSelected(false);
            setToggleBtnState(1, btnDriveOn);
            setToggleBtnState(2, btnDriveOff);
            setEnableView(true);
        }
        else {
            btnDriveOn.setSelected(false);
            btnDriveOff.setSelected(true);
            setToggleBtnState(2, btnDriveOn);
            setToggleBtnState(1, btnDriveOff);
            setEnableView(false);
        }

        if(bDriveHotWaterType) {
            btnDriveHotWaterOn.setSelected(true);
            btnDriveHotWaterOff.setSelected(false);
            setToggleBtnState(1, btnDriveHotWaterOn);
            setToggleBtnState(2, btnDriveHotWaterOff);
            setEnableHotWaterView(true);
        }
        else {
            btnDriveHotWaterOn.setSelected(false);
            btnDriveHotWaterOff.setSelected(true);
            setToggleBtnState(2, btnDriveHotWaterOn);
            setToggleBtnState(1, btnDriveHotWaterOff);
            setEnableHotWaterView(false);
        }
    }
    /**
     * Builds the set-temperature titles: the placeholder, then each whole degree from the minimum
     * to the maximum combined with each step in TEMP_REST, leaving out ".5" on the maximum. For
     * example, heating with base "ON" and half steps gives 15.0, 15.5 and so on up to 79.5 and
     * 80.0, which is 66 whole degrees times 2, minus 1, or 131 titles plus the placeholder.
     */
    private void setWheelViewListTitle() {
        Log.d(TAG, "############# setWheelViewListTitle ##################");

        int tempMin = -1;
        int tempMinRest = -1;
        int tempMax = -1;
        int tempMaxRest = -1;

        if(tempMin == -1) {
            // The outlet ranges apply only when the base equals "ON" ignoring case and the mode is
            // cooling or heating; auto, no mode, or any other base fall through to 18 to 30.
            if(nAWHPSetTempBase.equalsIgnoreCase("ON") && nModeType == 1) {
                tempMin = TEMP_OUTLET_COOL_MIN;
            }
            else if(nAWHPSetTempBase.equalsIgnoreCase("ON") && nModeType == 3) {
                tempMin = TEMP_OUTLET_HEAT_MIN;
            }
            else {
                tempMin = TEMP_MIN;
            }
        }

        if(tempMinRest == -1) {
            tempMinRest = TEMP_REST[0];
        }

        if(tempMax == -1) {
            if(nAWHPSetTempBase.equalsIgnoreCase("ON") && nModeType == 1) {
                tempMax = TEMP_OUTLET_COOL_MAX;
            }
            else if(nAWHPSetTempBase.equalsIgnoreCase("ON") && nModeType == 3) {
                tempMax = TEMP_OUTLET_HEAT_MAX;
            }
            else {
                tempMax = TEMP_MAX;
            }
        }

        if(tempMaxRest == -1) {
            tempMaxRest = TEMP_REST[0];
        }

        ArrayList<String> arrayList = new ArrayList<String>();
        ArrayList<Spanned> arrayListSpan = new ArrayList<Spanned>();

        Spanned tempEmptySpan = Html.fromHtml(TEMP_EMPTY);
        arrayList.add(TEMP_EMPTY);
        arrayListSpan.add(tempEmptySpan);

        int tempSize = TEMP_REST.length;
        for(int i = tempMin; i <= tempMax; i++) {
            for(int j = 0; j < tempSize; j++) {
                // This can only match with half steps, because TEMP_UNIT_ONE has no index 1; it
                // keeps the list from going past the maximum.
                if((i == tempMax) && (j == TEMP_REST_HALF_POS)) {
                }
                else {
                    String title = String.valueOf(i) + "." + String.valueOf(TEMP_REST[j]);
                    // The fractional digit is wrapped in small tags so that Html.fromHtml renders
                    // it smaller than the whole degrees.
                    Spanned titleSpan = Html.fromHtml(i + "." + "<small>" + TEMP_REST[j] + "</small>");

                    Log.d(TAG, "setWheelViewListTitle: "+ title);
                    // With unit code 2, each title goes through
                    // StringUtils.getFarenheitTempCurrent, the converted string is shown without
                    // the smaller digit, and any title for which it returns an empty string is
                    // left out, so the list can be shorter than the count above.
                    if(nSetTempUnit == 2) {
                        String strTitle = StringUtils.getFarenheitTempCurrent(mContext, title, nSetTempUnit, false, false);
                        Spanned strTitleSpan = Html.fromHtml(strTitle + "");
                        if(strTitle.length() != 0) {
                            arrayList.add(strTitle);
                            arrayListSpan.add(strTitleSpan);
                        }
                    }
                    else {
                        arrayList.add(title);
                        arrayListSpan.add(titleSpan);
                    }
                }
            }
        }

        // Each call creates new arrays rather than reusing the old ones, so earlier references to
        // the previous arrays keep their old contents.
        mWheelViewListTitle = new String[arrayList.size()];
        mWheelViewListTitleSpanned = new Spanned[arrayListSpan.size()];

        int arrayMaxSize = arrayList.size();
        for(int i = 0; i < arrayMaxSize; i++) {
            mWheelViewListTitle[i] = arrayList.get(i);
            mWheelViewListTitleSpanned[i] = arrayListSpan.get(i);
        }

        Log.d(TAG, "############################################# ");
	}

    /**
     * Uses the same scheme as setWheelViewListTitle, but over the fixed 30 to 80 range with
     * TEMP_REST_HOT_WATER, whatever the mode; inflate is its only caller, so the water-tank list
     * is built once.
     */
    private void setWheelViewHotWaterListTitle() {
        Log.w(TAG, "############# setWheelViewHotwaterListTitle ################## ");

        int tempMin = -1;
        int tempMinRest = -1;
        int tempMax = -1;
        int tempMaxRest = -1;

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
        ArrayList<Spanned> arrayListSpan = new ArrayList<Spanned>();

        Spanned tempEmptySpan = Html.fromHtml(TEMP_EMPTY);
        arrayList.add(TEMP_EMPTY);
        arrayListSpan.add(tempEmptySpan);

        int tempSize = TEMP_REST_HOT_WATER.length;
        for(int i = tempMin; i <= tempMax; i++) {
            for(int j = 0; j < tempSize; j++) {
                // As in the set-temperature list, this skips ".5" on 80 when half steps are in
                // use, so the list ends at "80.0".
                if((i == tempMax) && (j == TEMP_REST_HALF_POS_HOT_WATER)) {
                }
                else {
                    String title = String.valueOf(i) + "." + String.valueOf(TEMP_REST_HOT_WATER[j]);
                    Spanned titleSpan = Html.fromHtml(i + "." + "<small>" + TEMP_REST_HOT_WATER[j] + "</small>");

                    Log.w(TAG, "setWheelViewHotwaterListTitle: "+ title);

                    if(nSetTempUnit == 2) {
                        String strTitle = StringUtils.getFarenheitTempCurrent(mContext, title, nSetTempUnit, false, false);
                        Spanned strTitleSpan = Html.fromHtml(strTitle + "");
                        if(strTitle.length() != 0) {
                            arrayList.add(strTitle);
                            arrayListSpan.add(strTitleSpan);
                        }
                    }
                    else {
                        arrayList.add(title);
                        arrayListSpan.add(titleSpan);
                    }
                }
            }
        }

        mWheelViewHotWaterListTitle = new String[arrayList.size()];
        mWheelViewHotWaterListTitleSpanned = new Spanned[arrayListSpan.size()];

        int arrayMaxSize = arrayList.size();
        for(int i = 0; i < arrayMaxSize; i++) {
            mWheelViewHotWaterListTitle[i] = arrayList.get(i);
            mWheelViewHotWaterListTitleSpanned[i] = arrayListSpan.get(i);
        }

        Log.w(TAG, "############################################# ");
    }
}
