/*
 * Builds and drives the control panel for one unit. It covers temperature set point, air-cone mode
 * and four on/off options (accel, humidification, power saving, heater). The constructor runs
 * inflate: it picks the Celsius or Fahrenheit tables, finds the views under mainView, binds one
 * JSON item's state, then calls setEnableView, which redraws every area from the inherited state
 * fields. Click and wheel listeners change those fields and the button looks, and reveal
 * mSettingControlArea on the first change. Humidification can only be changed while the air-cone
 * week area is chosen (nAirCorn 4).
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
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.wheelcontrol.OnWheelChangedListener;
import com.fenlevex.ecloud.wheelcontrol.WheelView;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Most state (nAccel, nSaveElec, nHumidification, nHeater, nAirCorn, nSetTemp, the drive buttons
 * and the wheel) lives in the base class. This subclass adds the air-cone views, the temperature
 * tables and the listeners that write that state.
 */
public class CloudSCMachineControlVentDXManager extends CloudSCMachineControlBaseManager {

    private final String TAG = "CloudSCMachineControVentDXManager";

    /**
     * The four air-cone choices act like one segmented control, with at most one selected. Each
     * choice has a clickable area, a name label and a background image. The area's own isSelected
     * flag is what mAirCornBtnListener reads to toggle and to detect that nothing is chosen.
     */
    RelativeLayout mAirConeOffArea;
    RelativeLayout mAirConeCoolingArea;
    RelativeLayout mAirConeAutoArea;
    RelativeLayout mAirConeWeekArea;
    TextView mAirConeOffName;
    TextView mAirConeCoolingName;
    TextView mAirConeAutoName;
    TextView mAirConeWeekName;
    ImageView imageAirConeOffBackground;
    ImageView imageAirConeCoolingBackground;
    ImageView imageAirConeAutoBackground;
    ImageView imageAirConeWeekBackground;

    /**
     * This class's field initializers (temperature tables and listener objects) run after super
     * returns and before inflate, so inflate here always sees them set.
     */
    public CloudSCMachineControlVentDXManager(int ManagerType, Activity activity, Context context, View allView, View mainview, ArrayList<JSONObject> item) {
        super(ManagerType, activity, context, allView, mainview, item);
        inflate();
    }

    /**
     * Starts empty and is pointed at one of the two Spanned tables by initControlTempUnitSetting.
     * Its last index is always the "--.-" entry that means no set point.
     */
    Spanned[] temperature_value_array = new Spanned[]{};

    /**
     * Celsius wheel labels: 13 set points from 18.0 to 30.0 with the decimal digit drawn small,
     * plus a trailing "--.-", 14 entries in all. The text of index i, once the tags are stripped,
     * equals temperature_dx_value_str_array[i], which is how selectDxSetTemp maps a stored value
     * back to a wheel position.
     */
    @SuppressWarnings("deprecation")
    Spanned[] temperature_dx_value_array = new Spanned[]{
            Html.fromHtml("18.<small>0</small>"),
            Html.fromHtml("19.<small>0</small>"),
            Html.fromHtml("20.<small>0</small>"),
            Html.fromHtml("21.<small>0</small>"),
            Html.fromHtml("22.<small>0</small>"),
            Html.fromHtml("23.<small>0</small>"),
            Html.fromHtml("24.<small>0</small>"),
            Html.fromHtml("25.<small>0</small>"),
            Html.fromHtml("26.<small>0</small>"),
            Html.fromHtml("27.<small>0</small>"),
            Html.fromHtml("28.<small>0</small>"),
            Html.fromHtml("29.<small>0</small>"),
            Html.fromHtml("30.<small>0</small>"),

            Html.fromHtml("--.-")
    };

    /**
     * Fahrenheit wheel labels: 13 whole-number set points plus a trailing "--.-", 14 entries. Each
     * label's text equals the same index of temperature_dx_value_str_array_f.
     */
    @SuppressWarnings("deprecation")
    Spanned[] temperature_dx_value_array_f = new Spanned[]{

            Html.fromHtml("64"),
            Html.fromHtml("66"),
            Html.fromHtml("68"),
            Html.fromHtml("70"),
            Html.fromHtml("72"),
            Html.fromHtml("74"),
            Html.fromHtml("76"),
            Html.fromHtml("77"),
            Html.fromHtml("78"),
            Html.fromHtml("80"),

            Html.fromHtml("82"),
            Html.fromHtml("84"),
            Html.fromHtml("86"),
            Html.fromHtml("--.-")
    };

    /**
     * The string tables hold 13 entries, one fewer than the Spanned tables, so no string maps to
     * the "--.-" index. selectDxSetTemp therefore falls back to that index only when nothing
     * matches.
     */
    String[] temperature_value_str_array = new String[]{};
    String[] temperature_dx_value_str_array = new String[]{

            "18.0",

            "19.0",

            "20.0",

            "21.0",

            "22.0",

            "23.0",

            "24.0",

            "25.0",

            "26.0",

            "27.0",

            "28.0",

            "29.0",

            "30.0"
    };

    String[] temperature_dx_value_str_array_f = new String[]{

            "64", "66", "68", "70",

            "72", "74", "76", "77",

            "78", "80", "82", "84",

            "86"
    };

    /**
     * Order matters. The unit is chosen first because inflateSetTempArea builds the wheel from
     * nSetTempUnit and temperature_value_array. All areas are inflated before checkListOneItem,
     * whose bind calls and final setEnableView touch every button and view found here.
     */
    void inflate() {

        this.nSetTempUnit = initControlTempUnitSetting();

        inflateDriveArea();
        inflateMode2Area();
        inflateSetTempArea();
        inflateAirBlastScroll();
        inflateAirConeArea();
        inflateOtherOption();
        inflateLock2Area();
        inflateEndUserLockAreaRemove();

        initSettingControlArea();

        checkListOneItem();
    }

    /**
     * Returns 1 for Celsius or 2 for Fahrenheit, and as a side effect swaps both
     * temperature_value_array and temperature_value_str_array to the matching pair.
     */
    private int initControlTempUnitSetting() {
        int iControlTempUnitSetting = 1;
        // Only the exact value "temp_unit_1f" selects Fahrenheit. Any other non-empty value also
        // gives Celsius.
        String getTempUnitSetting = Config.get("control_temp_unit_setting");

        // Celsius is the default when no unit is configured
        if (getTempUnitSetting != null && getTempUnitSetting.length() != 0
                && getTempUnitSetting.equals("temp_unit_1f")) {
            temperature_value_array = temperature_dx_value_array_f;
            temperature_value_str_array = temperature_dx_value_str_array_f;
            iControlTempUnitSetting = 2;
        } else {
            temperature_value_array = temperature_dx_value_array;
            temperature_value_str_array = temperature_dx_value_str_array;
        }

        return iControlTempUnitSetting;
    }

    /**
     * Each of the four option layouts reuses the ids Button_Toggle_Left and Button_Toggle_Right,
     * so every lookup is scoped to its own area. Left is "on" and right is "off", and each
     * listener tells the pair apart only by those ids.
     */
    private void inflateOtherOption() {

        LinearLayout mAccelBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_Accel_Area);
        btnAccelOn = (Button) mAccelBtnArea.findViewById(R.id.Button_Toggle_Left);
        btnAccelOff = (Button) mAccelBtnArea.findViewById(R.id.Button_Toggle_Right);
        btnAccelOn.setText(R.string.text_toggle_btn_on);
        btnAccelOff.setText(R.string.text_toggle_btn_off);
        btnAccelOn.setOnClickListener(mOptionAccelBtnListener);
        btnAccelOff.setOnClickListener(mOptionAccelBtnListener);

        LinearLayout mHumidificationBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_Humidification_Area);
        btnHumidificationOn = (Button) mHumidificationBtnArea.findViewById(R.id.Button_Toggle_Left);
        btnHumidificationOff = (Button) mHumidificationBtnArea.findViewById(R.id.Button_Toggle_Right);
        btnHumidificationOn.setText(R.string.text_toggle_btn_on);
        btnHumidificationOff.setText(R.string.text_toggle_btn_off);
        btnHumidificationOn.setOnClickListener(mOptionHumidificationBtnListener);
        btnHumidificationOff.setOnClickListener(mOptionHumidificationBtnListener);

        ViewUtils.setFont(mContext, btnHumidificationOn, false);
        ViewUtils.setFont(mContext, btnHumidificationOff, false);

        LinearLayout mSaveElecBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_Save_Elec_Area);
        btnSaveElecOn = (Button) mSaveElecBtnArea.findViewById(R.id.Button_Toggle_Left);
        btnSaveElecOff = (Button) mSaveElecBtnArea.findViewById(R.id.Button_Toggle_Right);
        btnSaveElecOn.setText(R.string.text_toggle_btn_on);
        btnSaveElecOff.setText(R.string.text_toggle_btn_off);
        btnSaveElecOn.setOnClickListener(mOptionSaveElecBtnListener);
        btnSaveElecOff.setOnClickListener(mOptionSaveElecBtnListener);

        ViewUtils.setFont(mContext, btnSaveElecOn, false);
        ViewUtils.setFont(mContext, btnSaveElecOff, false);

        LinearLayout mHeaterBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_Heater_Area);
        btnHeaterOn = (Button) mHeaterBtnArea.findViewById(R.id.Button_Toggle_Left);
        btnHeaterOff = (Button) mHeaterBtnArea.findViewById(R.id.Button_Toggle_Right);
        btnHeaterOn.setText(R.string.text_toggle_btn_on);
        btnHeaterOff.setText(R.string.text_toggle_btn_off);

        // Gives the heater an initial "on" look. AreaOptionEnable later clears it and redraws the
        // heater pair from nHeater once checkListOneItem calls setEnableView.
        btnHeaterOn.setSelected(true);
        btnHeaterOff.setSelected(false);

        btnHeaterOn.setOnClickListener(mOptionHeaterBtnListener);
        btnHeaterOff.setOnClickListener(mOptionHeaterBtnListener);

        ViewUtils.setFont(mContext, btnHeaterOn, false);
        ViewUtils.setFont(mContext, btnHeaterOff, false);


    }

    /**
     * All four areas share mAirCornBtnListener, which tells them apart by the RelativeLayout ids,
     * not by the inner image or label.
     */
    private void inflateAirConeArea() {

        mAirConeOffArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_AirCone_Off);
        mAirConeOffArea.setOnClickListener(mAirCornBtnListener);
        imageAirConeOffBackground = (ImageView) mainView.findViewById(R.id.ImageView_AirCone_Off_Background_Color);
        mAirConeOffName = (TextView) mainView.findViewById(R.id.TextView_AirCone_Off_Button_Name);

        mAirConeCoolingArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_AirCone_Cooling);
        mAirConeCoolingArea.setOnClickListener(mAirCornBtnListener);
        imageAirConeCoolingBackground = (ImageView) mainView.findViewById(R.id.ImageView_AirCone_Cooling_Background_Color);
        mAirConeCoolingName = (TextView) mainView.findViewById(R.id.TextView_AirCone_Cooling_Button_Name);

        mAirConeAutoArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_AirCone_Auto);
        mAirConeAutoArea.setOnClickListener(mAirCornBtnListener);
        imageAirConeAutoBackground = (ImageView) mainView.findViewById(R.id.ImageView_AirCone_Auto_Background_Color);
        mAirConeAutoName = (TextView) mainView.findViewById(R.id.TextView_AirCone_Auto_Button_Name);

        mAirConeWeekArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_AirCone_Week);
        mAirConeWeekArea.setOnClickListener(mAirCornBtnListener);
        imageAirConeWeekBackground = (ImageView) mainView.findViewById(R.id.ImageView_AirCone_Week_Background_Color);
        mAirConeWeekName = (TextView) mainView.findViewById(R.id.TextView_AirCone_Week_Button_Name);

        ViewUtils.setFont(mContext, mAirConeOffName, false);
        ViewUtils.setFont(mContext, mAirConeCoolingName, false);
        ViewUtils.setFont(mContext, mAirConeAutoName, false);
        ViewUtils.setFont(mContext, mAirConeWeekName, false);
    }

    /**
     * Left-end segment drawables. Setting the area's selected flag is required, because the
     * listener's toggle and its "none selected" check read that flag rather than nAirCorn.
     */
    private void setSelectAirCornOff(boolean isSelect) {
        if (isSelect) {
            imageAirConeOffBackground.setImageResource(R.drawable.control_btn_multi_left_s);
            mAirConeOffName.setTextColor(nSelectTextColor);
        } else {
            imageAirConeOffBackground.setImageResource(R.drawable.control_btn_multi_left_n);
            mAirConeOffName.setTextColor(nDeselectTextColor);
        }

        mAirConeOffArea.setSelected(isSelect);
        mAirConeOffArea.invalidate();
    }

    /**
     * Middle-segment drawables, same pattern as the off segment.
     */
    private void setSelectAirCornCooling(boolean isSelect) {
        if (isSelect) {
            imageAirConeCoolingBackground.setImageResource(R.drawable.control_btn_multi_middle_s);
            mAirConeCoolingName.setTextColor(nSelectTextColor);
        } else {
            imageAirConeCoolingBackground.setImageResource(R.drawable.control_btn_multi_middle_n);
            mAirConeCoolingName.setTextColor(nDeselectTextColor);
        }

        mAirConeCoolingArea.setSelected(isSelect);
        mAirConeCoolingArea.invalidate();
    }

    /**
     * Uses the same middle-segment drawables as cooling.
     */
    private void setSelectAirCornAuto(boolean isSelect) {
        if (isSelect) {
            imageAirConeAutoBackground.setImageResource(R.drawable.control_btn_multi_middle_s);
            mAirConeAutoName.setTextColor(nSelectTextColor);
        } else {
            imageAirConeAutoBackground.setImageResource(R.drawable.control_btn_multi_middle_n);
            mAirConeAutoName.setTextColor(nDeselectTextColor);
        }

        mAirConeAutoArea.setSelected(isSelect);
        mAirConeAutoArea.invalidate();
    }

    /**
     * Besides its own look, this also clears both humidification buttons. Selecting week gives
     * them state 2 and deselecting gives them state 4, so the humidification pair's look follows
     * this area. nHumidification itself is left unchanged.
     */
    private void setSelectAirCornWeek(boolean isSelect) {
        if (isSelect) {
            btnHumidificationOn.setSelected(false);
            btnHumidificationOff.setSelected(false);
            // State 2 is the same code used elsewhere for an unselected but usable toggle, so both
            // humidification buttons appear available and neither appears chosen.
            setToggleBtnState(2, btnHumidificationOn);
            setToggleBtnState(2, btnHumidificationOff);
            imageAirConeWeekBackground.setImageResource(R.drawable.control_btn_multi_right_s);
            mAirConeWeekName.setTextColor(nSelectTextColor);
        } else {
            btnHumidificationOn.setSelected(false);
            btnHumidificationOff.setSelected(false);
            // State 4 is used only for the humidification pair, here and in AreaOptionEnable,
            // whenever the week area is not chosen.
            setToggleBtnState(4, btnHumidificationOn);
            setToggleBtnState(4, btnHumidificationOff);
            imageAirConeWeekBackground.setImageResource(R.drawable.control_btn_multi_right_n);
            mAirConeWeekName.setTextColor(nDeselectTextColor);
        }

        mAirConeWeekArea.setSelected(isSelect);
        mAirConeWeekArea.invalidate();
    }


    /**
     * Both drawables are kept in fields because AreaSelTempEnable sets centerOnDrawable again on
     * each enable. The wheel is cyclic and shows 5 items. It starts on the last index, "--.-" (13
     * in either unit), so no set point is shown until data or the user picks one.
     */
    private void inflateSetTempArea() {
        mSetTempBackground = (RelativeLayout) mainView.findViewById(R.id.Include_Temp_Wheel);
        mSetTempWheel = (WheelView) mSetTempBackground.findViewById(R.id.temperature_setting);

        if (nSetTempUnit == 2) {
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
        // A density of exactly 160 sets the wheel's MDPI flag. Other densities are handled only
        // through the top margin in AreaSelTempEnable.
        mSetTempWheel.setMDPI(mDensityDpi == 160 ? true : false);
        mSetTempWheel.setTopMargin(12);
        mSetTempWheel.setCustomDrawable(true);
        mSetTempWheel.setViewAdapter(new CloudSCMachineControlBaseManager.DateArrayAdapter(mContext, temperature_value_array, temperature_value_array.length - 1));
        mSetTempWheel.setCurrentItem(temperature_value_array.length - 1);
        mSetTempWheel.addChangingListener(mSetTempWheelListener);
    }

    /**
     * Runs on every wheel change. It reveals the settings area, rebuilds the adapter so the
     * highlighted index follows the wheel, then stores the chosen label's text in both
     * USER_SETTEMP_SETTING and nSetTemp.
     */
    OnWheelChangedListener mSetTempWheelListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

            if (mSettingControlArea != null) {
                if (!mSettingControlArea.isShown()) {
                    ViewUtils.show(mSettingControlArea);
                }
            }

            updateTemperature(mSetTempWheel);

            // The "--.-" entry is stored as an empty string, not as its text. An empty nSetTemp is
            // ignored by selectDxSetTemp, so the wheel is not moved on the next enable.
            if (temperature_value_array[newValue].toString().equals("--.-")) {
                USER_SETTEMP_SETTING = "";
                nSetTemp = USER_SETTEMP_SETTING;
            } else {
                // Example: Celsius index 8 gives "26.0" and Fahrenheit index 8 gives "78". Both
                // match the string tables, so selectDxSetTemp can find them again.
                USER_SETTEMP_SETTING = temperature_value_array[newValue].toString();
                nSetTemp = USER_SETTEMP_SETTING;
            }
        }
    };

    /**
     * Temperature Wheel Update
     */
    void updateTemperature(WheelView temperature) {
        // A new adapter is created on every change, with the current index as its highlighted
        // item. The wheel is then set to the same index with animation.
        temperature.setViewAdapter(new CloudSCMachineControlBaseManager.DateArrayAdapter(mContext, temperature_value_array, temperature.getCurrentItem()));
        temperature.setCurrentItem(temperature.getCurrentItem(), true);
    }


    /**
     * Reads the single JSON item into the panel's state, then applies the drive state to every
     * area through setEnableView.
     */
    private void checkListOneItem() {

        // With no item list, an empty or several items, or the default control type, nothing is
        // read from the server data. Operation is bound as "ON" and every other field is bound empty.
        if (mCurrentInnerItem == null || mCurrentInnerItem.size() != 1 || isDefaultControlType()) {
            bindDriveDefault("ON");
            bindModeDefault("");
            bindAirBlastDefault("");
            bindSetTemp("");
            bindVentLock("");
            bindOption("", "","");
            bindAirCorn("", "");
        } else {
            // Only this branch reads server data, and it uses only the first and only item of
            // mCurrentInnerItem.
            JSONObject mCurrentItem = mCurrentInnerItem.get(0);
            Log.i("", "default data : " + mCurrentInnerItem.toString());

            String strDriveState = JsonUtils.getString(mCurrentItem, "oper");
            String strLock = JsonUtils.getString(mCurrentItem, "lock");
            String strMode = JsonUtils.getString(mCurrentItem, "mode");
            String strFan = JsonUtils.getString(mCurrentItem, "fan");
            String strSetTemp = JsonUtils.getString(mCurrentItem, "set_temp");
            String strHumidification = JsonUtils.getString(mCurrentItem, "humidify");
            String strHeater = JsonUtils.getString(mCurrentItem, "heater");
            String strFunction = JsonUtils.getString(mCurrentItem, "add_function");

            String strAircorn = JsonUtils.getString(mCurrentItem, "ac_mode");
            String strAircornOper = JsonUtils.getString(mCurrentItem, "ac_oper");

            // A mode of "HEAT" in any case is renamed "EHEAT" before it is bound, so
            // bindModeDefault never receives "HEAT" from here.
            if (strMode.equalsIgnoreCase("HEAT"))
                strMode = "EHEAT";
            Log.e(TAG, "From Server: ac_mode = " + strAircorn);
            Log.e(TAG, "From Server: strHumidification = " + strHumidification);

            bindDriveDefault(strDriveState);
            bindModeDefault(strMode);

            // add_function decides the fan value. QUICK or POWSAV forces AUTO. NONE keeps the
            // server fan unless it is AUTO, which becomes HIGH. Any other value, empty included,
            // forces HIGH. Example: NONE with LOW stays LOW, while NONE with AUTO binds HIGH.
            if (strFunction.equals("QUICK")
                    || strFunction.equals("POWSAV")) {
                if (!strFan.equals("AUTO"))
                    strFan = "AUTO";
            } else if (strFunction.equals("NONE")) {
                if (strFan != null && strFan.length() > 0 && strFan.equals("AUTO"))
                    strFan = "HIGH";
            } else {
                strFan = "HIGH";
            }

            if (strFan != null && strFan.length() > 0)
                bindAirBlastDefault(strFan);
            else
                bindAirBlastDefault("");

            // A missing set_temp moves the wheel to index -1 rather than binding an empty string.
            if (strSetTemp != null && strSetTemp.length() > 0)
                bindSetTemp(strSetTemp);
            else
                mSetTempWheel.setCurrentItem(-1);


            bindVentLock(strLock);
            // In air-cone HEAT, a humidify value of OFF or empty is bound as empty, so neither
            // humidification button starts selected.
            if (strAircorn.equalsIgnoreCase("HEAT") &&
                    (strHumidification.equalsIgnoreCase("OFF") ||
                            strHumidification.equals(""))) {
                strHumidification = "";
            }
            bindOption(strHumidification,strHeater,strFunction);
            // ac_oper is passed as the first argument and ac_mode as the second. bindAirCorn
            // checks the operation before the mode.
            bindAirCorn(strAircornOper, strAircorn);

        }

        // bDriveType, read after all binds, picks which drive button looks selected. It also sets
        // whether setEnableView enables the other areas or shows them disabled.
        if (bDriveType) {
            btnDriveOn.setSelected(true);
            btnDriveOff.setSelected(false);
            // State 1 is paired with the selected button and state 2 with the unselected one. The
            // same pairing is used for every toggle pair in this class.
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
     * The base handling runs first, then each area is redrawn from the stored fields.
     * AreaAirconeEnable must come before AreaOptionEnable: its setSelectAirCornWeek(false) resets
     * the humidification buttons, and AreaOptionEnable then restores them from nHumidification.
     */
    @Override
    protected void setEnableView(boolean isEnable) {
        super.setEnableView(isEnable);

        AreaMode2Enable(isEnable);
        AreaSelTempEnable(isEnable);
        AreaAirBlastEnable(isEnable);
        AreaAirconeEnable(isEnable);
        AreaOptionEnable(isEnable);
        AreaLock2Enable(isEnable);
    }

    /**
     * Redraws the four toggle pairs only from nAccel, nHumidification, nHeater and nSaveElec, and
     * re-attaches their listeners. Value 1 selects the left (on) button, 2 selects the right (off)
     * button, and any other value shows neither.
     */
    private void AreaOptionEnable(boolean isEnable) {

        btnAccelOn.setSelected(false);
        btnAccelOff.setSelected(false);
        btnHumidificationOn.setSelected(false);
        btnHumidificationOff.setSelected(false);
        btnHeaterOn.setSelected(false);
        btnHeaterOff.setSelected(false);
        btnSaveElecOn.setSelected(false);
        btnSaveElecOff.setSelected(false);

        // Listeners are attached again here because other enable paths in this class set listeners
        // to null, as AreaAirconeEnable does for its areas.
        btnAccelOn.setOnClickListener(mOptionAccelBtnListener);
        btnAccelOff.setOnClickListener(mOptionAccelBtnListener);
        btnHumidificationOn.setOnClickListener(mOptionHumidificationBtnListener);
        btnHumidificationOff.setOnClickListener(mOptionHumidificationBtnListener);
        btnHeaterOn.setOnClickListener(mOptionHeaterBtnListener);
        btnHeaterOff.setOnClickListener(mOptionHeaterBtnListener);
        btnSaveElecOn.setOnClickListener(mOptionSaveElecBtnListener);
        btnSaveElecOff.setOnClickListener(mOptionSaveElecBtnListener);


        // nAccel is 3 after the user clears both buttons, which lands in the neither-selected
        // branch.
        if (nAccel == 1) {
            btnAccelOn.setSelected(true);
            btnAccelOff.setSelected(false);
            setToggleBtnState(1, btnAccelOn);
            setToggleBtnState(2, btnAccelOff);
        } else if (nAccel == 2) {
            btnAccelOn.setSelected(false);
            btnAccelOff.setSelected(true);
            setToggleBtnState(2, btnAccelOn);
            setToggleBtnState(1, btnAccelOff);
        } else {
            btnAccelOn.setSelected(false);
            btnAccelOff.setSelected(false);
            setToggleBtnState(2, btnAccelOn);
            setToggleBtnState(2, btnAccelOff);
        }


        // The humidification pair reflects nHumidification only while nAirCorn is 4, the week
        // area. Otherwise both buttons get state 4 whatever nHumidification holds.
        if (nAirCorn == 4) {
            if (nHumidification == 1) {
                btnHumidificationOn.setSelected(true);
                btnHumidificationOff.setSelected(false);
                setToggleBtnState(1, btnHumidificationOn);
                setToggleBtnState(2, btnHumidificationOff);
            } else if (nHumidification == 2) {
                btnHumidificationOn.setSelected(false);
                btnHumidificationOff.setSelected(true);
                setToggleBtnState(2, btnHumidificationOn);
                setToggleBtnState(1, btnHumidificationOff);
            } else {
                btnHumidificationOn.setSelected(false);
                btnHumidificationOff.setSelected(false);
                setToggleBtnState(2, btnHumidificationOn);
                setToggleBtnState(2, btnHumidificationOff);
            }
        } else {
            setToggleBtnState(4, btnHumidificationOn);
            setToggleBtnState(4, btnHumidificationOff);
        }


        if (nHeater == 1) {
            btnHeaterOn.setSelected(true);
            btnHeaterOff.setSelected(false);
            setToggleBtnState(1, btnHeaterOn);
            setToggleBtnState(2, btnHeaterOff);
        } else if (nHeater == 2) {
            btnHeaterOn.setSelected(false);
            btnHeaterOff.setSelected(true);
            setToggleBtnState(2, btnHeaterOn);
            setToggleBtnState(1, btnHeaterOff);
        } else {
            btnHeaterOn.setSelected(false);
            btnHeaterOff.setSelected(false);
            setToggleBtnState(2, btnHeaterOn);
            setToggleBtnState(2, btnHeaterOff);
        }


        if (nSaveElec == 1) {
            btnSaveElecOn.setSelected(true);
            btnSaveElecOff.setSelected(false);
            setToggleBtnState(1, btnSaveElecOn);
            setToggleBtnState(2, btnSaveElecOff);
        } else if (nSaveElec == 2) {
            btnSaveElecOn.setSelected(false);
            btnSaveElecOff.setSelected(true);
            setToggleBtnState(2, btnSaveElecOn);
            setToggleBtnState(1, btnSaveElecOff);
        } else {
            btnSaveElecOn.setSelected(false);
            btnSaveElecOff.setSelected(false);
            setToggleBtnState(2, btnSaveElecOn);
            setToggleBtnState(2, btnSaveElecOff);
        }
    }


    /**
     * First clears all four segments, which also puts the humidification pair in state 4. When
     * enabled, it re-attaches the listener and reselects the segment for nAirCorn 1 to 4. When
     * disabled, it dims the labels and removes the listeners so taps do nothing.
     */
    private void AreaAirconeEnable(boolean isEnable) {

        setSelectAirCornOff(false);
        setSelectAirCornCooling(false);
        setSelectAirCornAuto(false);
        setSelectAirCornWeek(false);

        if (isEnable) {

            mAirConeOffName.setTextColor(nDeselectTextColor);
            mAirConeCoolingName.setTextColor(nDeselectTextColor);
            mAirConeAutoName.setTextColor(nDeselectTextColor);
            mAirConeWeekName.setTextColor(nDeselectTextColor);

            mAirConeOffArea.setOnClickListener(mAirCornBtnListener);
            mAirConeCoolingArea.setOnClickListener(mAirCornBtnListener);
            mAirConeAutoArea.setOnClickListener(mAirCornBtnListener);
            mAirConeWeekArea.setOnClickListener(mAirCornBtnListener);

            switch (this.nAirCorn) {
                case 1:
                    setSelectAirCornOff(true);
                    break;
                case 2:
                    setSelectAirCornCooling(true);
                    break;
                case 3:
                    setSelectAirCornAuto(true);
                    break;
                case 4:
                    setSelectAirCornWeek(true);
                    break;
                // nAirCorn -1 (nothing chosen) or any unbound value leaves all four segments
                // unselected.
                default:
                    break;
            }
        } else {
            mAirConeOffName.setTextColor(nUnSelectTextColor);
            mAirConeCoolingName.setTextColor(nUnSelectTextColor);
            mAirConeAutoName.setTextColor(nUnSelectTextColor);
            mAirConeWeekName.setTextColor(nUnSelectTextColor);

            mAirConeOffArea.setOnClickListener(null);
            mAirConeCoolingArea.setOnClickListener(null);
            mAirConeAutoArea.setOnClickListener(null);
            mAirConeWeekArea.setOnClickListener(null);

        }

        mAirConeOffName.invalidate();
        mAirConeCoolingName.invalidate();
        mAirConeAutoName.invalidate();
        mAirConeWeekName.invalidate();
    }


    /**
     * Re-applies the highlight drawable and moves the wheel to nSetTemp. An empty nSetTemp leaves
     * the wheel where it is.
     */
    private void AreaSelTempEnable(boolean isEnable) {
        mSetTempWheel.setEnabled(true);
        mSetTempWheel.setCenterDrawable(centerOnDrawable);
        selectDxSetTemp(nSetTemp);

        // Density 240 uses margin 8 and 480 uses 22. Other densities keep the margin set earlier,
        // which is 12 from inflateSetTempArea.
        if (mDensityDpi == 240) {
            mSetTempWheel.setTopMargin(8);
        } else if (mDensityDpi == 480) {
            mSetTempWheel.setTopMargin(22);
        }
    }

    /**
     * Each option listener follows the same pattern. isSelect is the inverse of the tapped
     * button's current state, so tapping a selected button clears it. When both buttons of a pair
     * end up clear, the field becomes 3.
     */
    View.OnClickListener mOptionAccelBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v != null) {
                if (mSettingControlArea != null) {
                    if (!mSettingControlArea.isShown()) {
                        ViewUtils.show(mSettingControlArea);
                    }
                }

                boolean isSelect = v.isSelected() ? false : true;
                switch (v.getId()) {
                    case R.id.Button_Toggle_Left:
                        if (isSelect) {
                            nAccel = 1;
                            // Turning accel on calls selectAirBlastDefault with (3, true), the
                            // same call power saving makes when turned on.
                            selectAirBlastDefault(3, true);
                        }
                        btnAccelOn.setSelected(isSelect);
                        btnAccelOff.setSelected(false);
                        setToggleBtnState(isSelect ? 1 : 2, btnAccelOn);
                        setToggleBtnState(2, btnAccelOff);

                        // accel and power saving are mutually exclusive
                        if (btnAccelOn.isSelected() && btnSaveElecOn.isSelected()) {
                            // Turning accel on while power saving is on forces power saving to off
                            // (nSaveElec 2). This does not undo the selectAirBlastDefault call
                            // just made.
                            nSaveElec = 2;
                            btnSaveElecOn.setSelected(false);
                            btnSaveElecOff.setSelected(true);
                            setToggleBtnState(2, btnSaveElecOn);
                            setToggleBtnState(1, btnSaveElecOff);
                        }
                        break;
                    case R.id.Button_Toggle_Right:
                        if (isSelect) {
                            nAccel = 2;
                            // The fan default is reset with (1, false) only when power saving is
                            // not on, so turning accel off leaves the fan that power saving asked
                            // for.
                            if (btnSaveElecOn.isSelected() == false) {
                                selectAirBlastDefault(1, false);
                            }
                        }
                        btnAccelOn.setSelected(false);
                        btnAccelOff.setSelected(isSelect);
                        setToggleBtnState(2, btnAccelOn);
                        setToggleBtnState(isSelect ? 1 : 2, btnAccelOff);
                        break;
                }

                // Example: accel on is selected and tapped again. isSelect is false, both buttons
                // end up clear, and nAccel becomes 3 even though it was 1 before the tap.
                if (btnAccelOn.isSelected() == false && btnAccelOff.isSelected() == false) {
                    nAccel = 3;
                }
            }
        }
    };

    View.OnClickListener mOptionHumidificationBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v != null) {

                // Rejected with a toast, before the settings area is revealed or any state
                // changes, unless the air-cone week area (nAirCorn 4) is chosen.
                if (nAirCorn != 4) {
                    String strMessage = mRes.getString(R.string.text_message_humidification_cant_select);
                    CloudCustomToast.showToast(mContext, strMessage);
                    return;
                }

                if (mSettingControlArea != null) {
                    if (!mSettingControlArea.isShown()) {
                        ViewUtils.show(mSettingControlArea);
                    }
                }
                boolean isSelect = v.isSelected() ? false : true;
                switch (v.getId()) {
                    case R.id.Button_Toggle_Left:
                        if (isSelect) {
                            nHumidification = 1;
                        }
                        btnHumidificationOn.setSelected(isSelect);
                        btnHumidificationOff.setSelected(false);
                        setToggleBtnState(isSelect ? 1 : 2, btnHumidificationOn);
                        setToggleBtnState(2, btnHumidificationOff);
                        break;
                    case R.id.Button_Toggle_Right:
                        // While bBlockHumitification is set, the off button is refused with a
                        // toast. The on button stays usable.
                        if (bBlockHumitification == true) {
                            String strMessage = mRes.getString(R.string.text_message_humidification_cant_delect);
                            CloudCustomToast.showToast(mContext, strMessage);
                            return;
                        }
                        if (isSelect) {
                            nHumidification = 2;
                        }
                        btnHumidificationOn.setSelected(false);
                        btnHumidificationOff.setSelected(isSelect);
                        setToggleBtnState(2, btnHumidificationOn);
                        setToggleBtnState(isSelect ? 1 : 2, btnHumidificationOff);
                        break;
                }

                // Clearing the only selected humidification button stores 3, matching the
                // neither-selected branch in AreaOptionEnable.
                if (btnHumidificationOn.isSelected() == false && btnHumidificationOff.isSelected() == false) {
                    nHumidification = 3;
                }
            }
        }
    };

    /**
     * Mirror of the accel listener, with the roles of accel and power saving swapped.
     */
    View.OnClickListener mOptionSaveElecBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v != null) {
                if (mSettingControlArea != null) {
                    if (!mSettingControlArea.isShown()) {
                        ViewUtils.show(mSettingControlArea);
                    }
                }

                boolean isSelect = v.isSelected() ? false : true;
                switch (v.getId()) {
                    case R.id.Button_Toggle_Left:
                        if (isSelect) {
                            nSaveElec = 1;
                            selectAirBlastDefault(3, true);
                        }
                        btnSaveElecOn.setSelected(isSelect);
                        btnSaveElecOff.setSelected(false);
                        setToggleBtnState(isSelect ? 1 : 2, btnSaveElecOn);
                        setToggleBtnState(2, btnSaveElecOff);

                        // power saving and accel are mutually exclusive
                        if (btnSaveElecOn.isSelected() && btnAccelOn.isSelected()) {
                            // Turning power saving on while accel is on forces accel to off
                            // (nAccel 2) and updates its look.
                            nAccel = 2;
                            btnAccelOn.setSelected(false);
                            btnAccelOff.setSelected(true);
                            setToggleBtnState(2, btnAccelOn);
                            setToggleBtnState(1, btnAccelOff);
                        }
                        break;
                    case R.id.Button_Toggle_Right:
                        if (isSelect) {
                            nSaveElec = 2;
                            // The fan default is reset only when accel is not on, so turning power
                            // saving off does not override accel's fan choice.
                            if (btnAccelOn.isSelected() == false) {
                                selectAirBlastDefault(1, false);
                            }
                        }
                        btnSaveElecOn.setSelected(false);
                        btnSaveElecOff.setSelected(isSelect);
                        setToggleBtnState(2, btnSaveElecOn);
                        setToggleBtnState(isSelect ? 1 : 2, btnSaveElecOff);
                        break;
                }

                if (btnSaveElecOn.isSelected() == false && btnSaveElecOff.isSelected() == false) {
                    nSaveElec = 3;
                }
            }
        }
    };

    /**
     * Heater on/off has no link to other options: only nHeater and its own pair change.
     */
    View.OnClickListener mOptionHeaterBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v != null) {
                if (mSettingControlArea != null) {
                    if (!mSettingControlArea.isShown()) {
                        ViewUtils.show(mSettingControlArea);
                    }
                }

                boolean isSelect = v.isSelected() ? false : true;
                switch (v.getId()) {
                    case R.id.Button_Toggle_Left:
                        if (isSelect) {
                            nHeater = 1;
                        }
                        btnHeaterOn.setSelected(isSelect);
                        btnHeaterOff.setSelected(false);
                        setToggleBtnState(isSelect ? 1 : 2, btnHeaterOn);
                        setToggleBtnState(2, btnHeaterOff);
                        break;
                    case R.id.Button_Toggle_Right:
                        if (isSelect) {
                            nHeater = 2;
                        }
                        btnHeaterOn.setSelected(false);
                        btnHeaterOff.setSelected(isSelect);
                        setToggleBtnState(2, btnHeaterOn);
                        setToggleBtnState(isSelect ? 1 : 2, btnHeaterOff);
                        break;
                }

                if (btnHeaterOn.isSelected() == false && btnHeaterOff.isSelected() == false) {
                    nHeater = 3;
                }
            }
        }
    };

    /**
     * Behaves like a radio group that can also be emptied. Tapping an unselected area selects it
     * and clears the rest. Tapping the selected area clears everything. Leaving or choosing week
     * also changes the humidification buttons through setSelectAirCornWeek.
     */
    View.OnClickListener mAirCornBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null) {
                if (mSettingControlArea != null) {
                    if (!mSettingControlArea.isShown()) {
                        ViewUtils.show(mSettingControlArea);
                    }
                }

                boolean isSelect = v.isSelected() ? false : true;

                switch (v.getId()) {
                    case R.id.RelativeLayout_AirCone_Off:
                        if (isSelect) {
                            nAirCorn = 1;
                        }
                        setSelectAirCornOff(isSelect);
                        setSelectAirCornCooling(false);
                        setSelectAirCornAuto(false);
                        setSelectAirCornWeek(false);
                        break;
                    case R.id.RelativeLayout_AirCone_Cooling:
                        if (isSelect) {
                            nAirCorn = 2;
                        }
                        setSelectAirCornOff(false);
                        setSelectAirCornCooling(isSelect);
                        setSelectAirCornAuto(false);
                        setSelectAirCornWeek(false);
                        break;
                    case R.id.RelativeLayout_AirCone_Auto:
                        if (isSelect) {
                            nAirCorn = 3;
                        }
                        setSelectAirCornOff(false);
                        setSelectAirCornCooling(false);
                        setSelectAirCornAuto(isSelect);
                        setSelectAirCornWeek(false);
                        break;
                    case R.id.RelativeLayout_AirCone_Week:
                        if (isSelect) {
                            nAirCorn = 4;
                        }
                        setSelectAirCornOff(false);
                        setSelectAirCornCooling(false);
                        setSelectAirCornAuto(false);
                        setSelectAirCornWeek(isSelect);
                        break;
                }

                // Example: cooling is chosen (nAirCorn 2) and tapped again. isSelect is false, all
                // four flags are clear, and nAirCorn becomes -1, which AreaAirconeEnable shows as
                // nothing selected.
                if (mAirConeOffArea.isSelected() == false &&
                        mAirConeCoolingArea.isSelected() == false &&
                        mAirConeAutoArea.isSelected() == false &&
                        mAirConeWeekArea.isSelected() == false) {
                    nAirCorn = -1;
                }
            }
        }
    };

    /**
     * The operation wins. OFF in any case selects the off segment whatever the mode. With ON, a
     * mode of OFF in any case maps to 1, and COOL, AUTO and HEAT (exact case) map to 2, 3 and 4.
     * Any other operation or mode leaves nAirCorn and the segments unchanged, which is what the
     * empty strings in the default path produce.
     */
    private void bindAirCorn(String strOper, String strAirCorn) {
        if (strOper.equalsIgnoreCase("OFF")) {
            nAirCorn = 1;
            setSelectAirCornOff(true);
        } else if (strOper.equalsIgnoreCase("ON")) {
            if (strAirCorn.equalsIgnoreCase("OFF")) {
                nAirCorn = 1;
                setSelectAirCornOff(true);
            } else if (strAirCorn.equals("COOL")) {
                nAirCorn = 2;
                setSelectAirCornCooling(true);
            } else if (strAirCorn.equals("AUTO")) {
                nAirCorn = 3;
                setSelectAirCornAuto(true);
            } else if (strAirCorn.equals("HEAT")) {
                nAirCorn = 4;
                setSelectAirCornWeek(true);
            }
        }
    }


    /**
     * Looks the set point up by exact text in the current unit's string table. Example: Fahrenheit
     * "77" goes to index 7. Celsius "26.5" matches nothing, so the wheel goes to the last index,
     * "--.-". A null or empty value leaves the wheel untouched.
     */
    private void selectDxSetTemp(String strSetTemp) {
        if (strSetTemp != null && strSetTemp.length() > 0) {
            int index = -1;
            for (int i = 0; i < temperature_value_str_array.length; i++) {
                if (strSetTemp.equals(temperature_value_str_array[i])) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                mSetTempWheel.setCurrentItem(temperature_value_array.length - 1);
            } else {
                mSetTempWheel.setCurrentItem(index);
            }
        }
    }
}
