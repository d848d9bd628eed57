/*
 * Builds and drives a machine control panel made of a five-way mode selector, a set-temperature
 * wheel, a temperature-limit button, a wind-direction toggle pair and four lock toggle pairs, all
 * looked up inside mainView. inflate reads the configured temperature unit first, because that
 * choice selects the display and value tables every later step indexes into. It then wires each
 * area and loads the first stored JSON item, or defaults, through checkListOneItem. Taps and wheel
 * scrolls write codes into inherited fields such as nModeType, nSetTemp, the lock codes and
 * bAirDirection, and setEnableView with the Area...Enable methods redraw the views from those
 * fields. The set temperature is clamped into nLimitTempMin..nLimitTempMax both when the wheel
 * stops and when new limits are bound, and an extra "--.-" slot after the last value means no
 * temperature is set.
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

public class CloudQcontrolMachineControlInnerManager extends CloudQcontrolMachineControlBaseManager {
    /*****
     * View UI
     *****/
    private final boolean DRY_FAN_SET_TEMP_REMOVE = false;

    /**
     * Display table the wheel shows. initControlTempUnitSetting reassigns it on every path to one
     * of the three tables below, so these starting contents matter only before inflate runs. Its
     * last index is always the "--.-" no-value slot, one past the end of the matching string
     * table.
     */
    Spanned[] temperature_value_array = {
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
     * One-degree Celsius display table: 13 values from 18.0 to 30.0, then "--.-" at index 13.
     * Index i shows the same number as temperature_value_str_array_one[i], so a wheel position can
     * be used directly as an index into the string table.
     */
    Spanned[] temperature_value_array_one = {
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
     * Half-degree Celsius display table: 25 values from 18.0 to 30.0 in steps of 0.5, then "--.-"
     * at index 25. For example, index 3 shows 19.5 and index 13 shows 24.5.
     */
    Spanned[] temperature_value_array_half = {
            Html.fromHtml("18.<small>0</small>"),
            Html.fromHtml("18.<small>5</small>"),
            Html.fromHtml("19.<small>0</small>"),
            Html.fromHtml("19.<small>5</small>"),
            Html.fromHtml("20.<small>0</small>"),
            Html.fromHtml("20.<small>5</small>"),
            Html.fromHtml("21.<small>0</small>"),
            Html.fromHtml("21.<small>5</small>"),
            Html.fromHtml("22.<small>0</small>"),
            Html.fromHtml("22.<small>5</small>"),
            Html.fromHtml("23.<small>0</small>"),
            Html.fromHtml("23.<small>5</small>"),
            Html.fromHtml("24.<small>0</small>"),
            Html.fromHtml("24.<small>5</small>"),
            Html.fromHtml("25.<small>0</small>"),
            Html.fromHtml("25.<small>5</small>"),
            Html.fromHtml("26.<small>0</small>"),
            Html.fromHtml("26.<small>5</small>"),
            Html.fromHtml("27.<small>0</small>"),
            Html.fromHtml("27.<small>5</small>"),
            Html.fromHtml("28.<small>0</small>"),
            Html.fromHtml("28.<small>5</small>"),
            Html.fromHtml("29.<small>0</small>"),
            Html.fromHtml("29.<small>5</small>"),
            Html.fromHtml("30.<small>0</small>"),
            Html.fromHtml("--.-")
    };
    /**
     * Fahrenheit display table: whole degrees 64 to 86, which is 23 entries, then "--.-" at index
     * 23. These entries have no decimal part, unlike the Celsius tables.
     */
    Spanned[] temperature_value_array_f_cool = {
            Html.fromHtml("64"),
            Html.fromHtml("65"),
            Html.fromHtml("66"),
            Html.fromHtml("67"),
            Html.fromHtml("68"),
            Html.fromHtml("69"),
            Html.fromHtml("70"),
            Html.fromHtml("71"),
            Html.fromHtml("72"),
            Html.fromHtml("73"),
            Html.fromHtml("74"),
            Html.fromHtml("75"),
            Html.fromHtml("76"),
            Html.fromHtml("77"),
            Html.fromHtml("78"),
            Html.fromHtml("79"),
            Html.fromHtml("80"),
            Html.fromHtml("81"),
            Html.fromHtml("82"),
            Html.fromHtml("83"),
            Html.fromHtml("84"),
            Html.fromHtml("85"),
            Html.fromHtml("86"),
            Html.fromHtml("--.-")
    };
    /**
     * Parseable values that match the active display table position for position. This table is
     * one entry shorter than the display table, so a position equal to its length means the "--.-"
     * slot. getTemperaturePos returns that length when it finds no match.
     */
    String[] temperature_value_str_array = {
            "18.0", "19.0", "20.0", "21.0", "22.0", "23.0", "24.0", "25.0", "26.0", "27.0", "28.0", "29.0", "30.0"
    };
    /**
     * One-degree Celsius values that pair with temperature_value_array_one.
     */
    String[] temperature_value_str_array_one = {
            "18.0", "19.0", "20.0", "21.0", "22.0", "23.0", "24.0", "25.0", "26.0", "27.0", "28.0", "29.0", "30.0"
    };
    /**
     * Half-degree Celsius values that pair with temperature_value_array_half, for example "24.5"
     * at index 13.
     */
    String[] temperature_value_str_array_half = {
            "18.0", "18.5", "19.0", "19.5", "20.0", "20.5", "21.0", "21.5", "22.0", "22.5", "23.0", "23.5", "24.0", "24.5",
            "25.0", "25.5", "26.0", "26.5", "27.0", "27.5", "28.0", "28.5", "29.0", "29.5", "30.0"
    };
    /**
     * Fahrenheit values are written without ".0". For that reason getTemperaturePos and
     * selectSetTemp cut text such as "72.0" down to "72" before comparing.
     */
    String[] temperature_value_str_array_f_cool = {
            "64", "65", "66", "67", "68", "69", "70", "71", "72", "73", "74", "75", "76", "77", "78", "79", "80", "81", "82", "83", "84", "85", "86"
    };

    /**
     * Swing toggle pair. In mWindDirectionBtnListener a selected left button stores bAirDirection
     * 1, a selected right button stores 2, and neither selected stores 3.
     */
    Button btnWindDirectionOn;
    Button btnWindDirectionOff;

    /**
     * Shows the current limit range as text, and for master accounts opens the limit dialog
     * through mLimitTempBtnListener.
     */
    Button btnTempLimit;

    /**
     * Each mode uses one clickable area, one background image, selected, normal and dim icons, and
     * a name label. The matching setSelectModeBtn* method switches them between the selected and
     * normal looks.
     */
    RelativeLayout mModeCoolingArea;
    ImageView mModeCoolingBackground;
    ImageView mModeCoolingNorIcon;
    ImageView mModeCoolingSelIcon;
    ImageView mModeCoolingDimIcon;
    TextView mModeCoolingName;

    RelativeLayout mModeDehumidificationArea;
    ImageView mModeDehumidificationBackground;
    ImageView mModeDehumidificationNorIcon;
    ImageView mModeDehumidificationSelIcon;
    ImageView mModeDehumidificationDimIcon;
    TextView mModeDehumidificationName;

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

    RelativeLayout mModeAirBlastArea;
    ImageView mModeAirBlastBackground;
    ImageView mModeAirBlastNorIcon;
    ImageView mModeAirBlastSelIcon;
    ImageView mModeAirBlastDimIcon;
    TextView mModeAirBlastName;

    /*****
     * Listener
     *****/
    View.OnClickListener mAllLockBtnListener = new View.OnClickListener() {
        // Three-state toggle for the all-lock pair. Tapping the unselected left button stores 1,
        // tapping the unselected right button stores 2, and tapping whichever button is already
        // selected deselects both and stores 3. Example: with nAllLock 1, tapping the left button
        // again gives isSelect false, both buttons end up deselected, and the check below sets
        // nAllLock to 3.
        @Override
        public void onClick(View v) {
            if (v != null) {
                setNextButton();

                // isSelect is the state the tapped button is about to take, the inverse of its
                // current selection, so a second tap on the same button turns it off.
                boolean isSelect = v.isSelected() ? false : true;
                switch (v.getId()) {
                    case R.id.Button_Toggle_Left:
                        if (isSelect) {
                            nAllLock = 1;
                        }
                        btnAllLockOn.setSelected(isSelect);
                        btnAllLockOff.setSelected(false);
                        // setToggleBtnState receives 1 for the button that becomes selected and 2
                        // for every button shown as unselected, the same code pair used in
                        // AreaLockEnable.
                        setToggleBtnState(isSelect ? 1 : 2, btnAllLockOn);
                        setToggleBtnState(2, btnAllLockOff);
                        break;
                    case R.id.Button_Toggle_Right:
                        if (isSelect) {
                            nAllLock = 2;
                        }
                        btnAllLockOn.setSelected(false);
                        btnAllLockOff.setSelected(isSelect);
                        setToggleBtnState(2, btnAllLockOn);
                        setToggleBtnState(isSelect ? 1 : 2, btnAllLockOff);
                        break;
                }

                // This check runs after either branch, so deselecting a button maps both-off to 3.
                // Code 3 is also what bindInnerLock stores for any value other than ON or OFF.
                if (!btnAllLockOn.isSelected() && !btnAllLockOff.isSelected()) {
                    nAllLock = 3;
                }
            }
        }
    };

    /**
     * Same three-state toggle as the all-lock pair, writing 1, 2 or 3 into nTempLock for the
     * temperature-lock pair.
     */
    View.OnClickListener mTempLockBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null) {
                setNextButton();

                boolean isSelect = v.isSelected() ? false : true;
                switch (v.getId()) {
                    case R.id.Button_Toggle_Left:
                        if (isSelect) {
                            nTempLock = 1;
                        }
                        btnTempLockOn.setSelected(isSelect);
                        btnTempLockOff.setSelected(false);
                        setToggleBtnState(isSelect ? 1 : 2, btnTempLockOn);
                        setToggleBtnState(2, btnTempLockOff);
                        break;
                    case R.id.Button_Toggle_Right:
                        if (isSelect) {
                            nTempLock = 2;
                        }
                        btnTempLockOn.setSelected(false);
                        btnTempLockOff.setSelected(isSelect);
                        setToggleBtnState(2, btnTempLockOn);
                        setToggleBtnState(isSelect ? 1 : 2, btnTempLockOff);
                        break;
                }

                if (!btnTempLockOn.isSelected() && !btnTempLockOff.isSelected()) {
                    nTempLock = 3;
                }
            }
        }
    };

    /**
     * Same three-state toggle, writing 1, 2 or 3 into nModeLock for the mode-lock pair.
     */
    View.OnClickListener mModeLockBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null) {
                setNextButton();

                boolean isSelect = v.isSelected() ? false : true;
                switch (v.getId()) {
                    case R.id.Button_Toggle_Left:
                        if (isSelect) {
                            nModeLock = 1;
                        }
                        btnModeLockOn.setSelected(isSelect);
                        btnModeLockOff.setSelected(false);
                        setToggleBtnState(isSelect ? 1 : 2, btnModeLockOn);
                        setToggleBtnState(2, btnModeLockOff);
                        break;
                    case R.id.Button_Toggle_Right:
                        if(isSelect) {
                            nModeLock = 2;
                        }
                        btnModeLockOn.setSelected(false);
                        btnModeLockOff.setSelected(isSelect);
                        setToggleBtnState(2, btnModeLockOn);
                        setToggleBtnState(isSelect ? 1 : 2, btnModeLockOff);
                        break;
                }

                if (!btnModeLockOn.isSelected() && !btnModeLockOff.isSelected()) {
                    nModeLock = 3;
                }
            }
        }
    };

    /**
     * Same three-state toggle, writing 1, 2 or 3 into nAirVolumeLock for the air-volume-lock pair.
     */
    View.OnClickListener mAirVolumeLockBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null) {
                setNextButton();

                boolean isSelect = v.isSelected() ? false : true;
                switch (v.getId()) {
                    case R.id.Button_Toggle_Left:
                        if (isSelect) {
                            nAirVolumeLock = 1;
                        }
                        btnAirVolumeLockOn.setSelected(isSelect);
                        btnAirVolumeLockOff.setSelected(false);
                        setToggleBtnState(isSelect ? 1 : 2, btnAirVolumeLockOn);
                        setToggleBtnState(2, btnAirVolumeLockOff);
                        break;
                    case R.id.Button_Toggle_Right:
                        if (isSelect) {
                            nAirVolumeLock = 2;
                        }
                        btnAirVolumeLockOn.setSelected(false);
                        btnAirVolumeLockOff.setSelected(isSelect);
                        setToggleBtnState(2, btnAirVolumeLockOn);
                        setToggleBtnState(isSelect ? 1 : 2, btnAirVolumeLockOff);
                        break;
                }

                if (!btnAirVolumeLockOn.isSelected() && !btnAirVolumeLockOff.isSelected()) {
                    nAirVolumeLock = 3;
                }
            }
        }
    };

    /**
     * Same three-state toggle, writing 1, 2 or 3 into bAirDirection for the wind-direction pair.
     * AreaAirDirectionEnable redraws the pair from the same codes.
     */
    View.OnClickListener mWindDirectionBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null) {
                setNextButton();

                boolean isSelect = v.isSelected() ? false : true;
                switch (v.getId()) {
                    case R.id.Button_Toggle_Left:
                        if (isSelect) {
                            bAirDirection = 1;
                        }
                        btnWindDirectionOn.setSelected(isSelect);
                        btnWindDirectionOff.setSelected(false);
                        setToggleBtnState(isSelect ? 1 : 2, btnWindDirectionOn);
                        setToggleBtnState(2, btnWindDirectionOff);
                        break;
                    case R.id.Button_Toggle_Right:
                        if (isSelect) {
                            bAirDirection = 2;
                        }
                        btnWindDirectionOn.setSelected(false);
                        btnWindDirectionOff.setSelected(isSelect);
                        setToggleBtnState(2, btnWindDirectionOn);
                        setToggleBtnState(isSelect ? 1 : 2, btnWindDirectionOff);
                        break;
                }

                if (!btnWindDirectionOn.isSelected() && !btnWindDirectionOff.isSelected()) {
                    bAirDirection = 3;
                }
            }
        }
    };

    View.OnClickListener mLimitTempBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null) {
                setNextButton();

                // The limits are split at the decimal point into integer and fraction text for the
                // dialog. For example, 16.0 gives "16" and "0", and 64.0 gives "64" and "0".
                String strMinLimitTemp = Double.toString(nLimitTempMin);
                String strMaxLimitTemp = Double.toString(nLimitTempMax);

                // These "0" defaults are kept only when the text has no dot.
                String nMinTempInt = "0";
                String nMinTempDot = "0";
                String nMaxTempInt = "0";
                String nMaxTempDot = "0";

                if (strMinLimitTemp.contains(".")) {
                    int dotIndex = strMinLimitTemp.indexOf(".");
                    nMinTempInt = strMinLimitTemp.substring(0, dotIndex);
                    nMinTempDot = strMinLimitTemp.substring(dotIndex + 1, strMinLimitTemp.length());
                }

                if (strMaxLimitTemp.contains(".")) {
                    int dotIndex = strMaxLimitTemp.indexOf(".");
                    nMaxTempInt = strMaxLimitTemp.substring(0, dotIndex);
                    nMaxTempDot = strMaxLimitTemp.substring(dotIndex + 1, strMaxLimitTemp.length());
                }

                // Opens the wheel dialog with selector 7. It passes the current set temperature
                // inside a JSON object under "set_temp", followed by the split minimum and maximum
                // limits.
                CloudDialogUtil.showDialogWheelTempControl(mActivity
                        , 7
                        , JsonUtils.putJson(new JSONObject(), "set_temp", nSetTemp)
                        , nMinTempInt
                        , nMinTempDot
                        , nMaxTempInt
                        , nMaxTempDot
                );
            }
        }
    };

    /**
     * Clamps the scrolled temperature into the limit range and stores it as the user setting.
     **/
    OnWheelScrollListener mSetTempWheelScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Reads the item the wheel stopped on. This position indexes both
            // temperature_value_array and temperature_value_str_array.
            int position = wheel.getCurrentItem();
            Log.e("", "onScrollingFinished current index : " + position);

            // Stopping on the "--.-" slot clears the setting. The string table has no entry at
            // this position, so it must not be indexed here.
            if (temperature_value_array[position].toString().equals("--.-")) {
                nSetTempWheelLastPosition = position;
                USER_SETTEMP_SETTING = "";
                nSetTemp = USER_SETTEMP_SETTING;
            } else {
                double currentValue = Double.parseDouble(temperature_value_str_array[wheel.getCurrentItem()]);
                // The first and last string entries give the wheel's own range, for example 18.0
                // and 30.0 for the one-degree table.
                double tempWheelMin = Double.parseDouble(temperature_value_str_array[0]);
                double tempWheelMax = Double.parseDouble(temperature_value_str_array[temperature_value_str_array.length - 1]);

                if (currentValue < tempWheelMin && currentValue > tempWheelMax) {
                    return;
                }

                // Below the lower limit. If the whole limit range lies under the wheel's first
                // entry, there is no valid value and the 0.0 marker is used. If only the lower
                // limit is under it, the first entry is used. Otherwise the value snaps to
                // nLimitTempMin.
                if (currentValue < nLimitTempMin) {
                    if (nLimitTempMax < Double.parseDouble(temperature_value_str_array[0])) {
                        currentValue = 0.0;
                    } else if (nLimitTempMin < Double.parseDouble(temperature_value_str_array[0])) {
                        currentValue = Double.parseDouble(temperature_value_str_array[0]);
                    } else {
                        currentValue = nLimitTempMin;
                    }
                    // getTemperaturePos turns the clamped value back into a wheel index, and that
                    // index is the "--.-" slot for 0.0 or for a value not in the table. The
                    // adapter is rebuilt with the fixed index before the wheel moves, and position
                    // is read back so the code below stores the corrected slot.
                    int fixedPos = getTemperaturePos(currentValue);
                    wheel.setViewAdapter(new DateArrayAdapter(mContext, temperature_value_array, fixedPos));
                    wheel.setCurrentItem(fixedPos, true);
                    position = wheel.getCurrentItem();

                    // In Fahrenheit the toast shows whole degrees: a 64.0 to 86.0 range reads "64
                    // ~ 86".
                    if (nSetTempUnit == 2) {
                        String strMin = Double.toString(nLimitTempMin);
                        String strMax = Double.toString(nLimitTempMax);

                        if (strMin.contains(".")) {
                            int dotIndex = strMin.indexOf(".");
                            strMin = strMin.substring(0, dotIndex);
                        }
                        if (strMax.contains(".")) {
                            int dotIndex = strMax.indexOf(".");
                            strMax = strMax.substring(0, dotIndex);
                        }
                        String msg = String.format(mRes.getString(R.string.text_message_set_temp_error2), strMin + " ~ " + strMax);
                        CloudCustomToast.showToast(mContext, msg);
                    } else {
                        // In Celsius the limits are printed through Double.toString, so a 16.0 to
                        // 30.0 range reads "16.0 ~ 30.0".
                        String msg = String.format(mRes.getString(R.string.text_message_set_temp_error2),
                                Double.toString(nLimitTempMin) + " ~ " + Double.toString(nLimitTempMax));
                        CloudCustomToast.showToast(mContext, msg);
                    }
                } else if (currentValue > nLimitTempMax) {
                    // Above the upper limit. Example: with limits 16.0 to 17.0 on the one-degree
                    // wheel, any stop such as 18.0 exceeds 17.0 while 17.0 is below the first
                    // entry, so the value becomes 0.0 and the wheel moves to "--.-".
                    if (nLimitTempMax < Double.parseDouble(temperature_value_str_array[0])) {
                        currentValue = 0.0;
                    } else {
                        // Normal clamp example: with limits 20.0 to 26.0 and a stop on 28.0,
                        // currentValue becomes 26.0, getTemperaturePos returns 8, and the wheel
                        // moves to "26.0" with a range toast.
                        currentValue = nLimitTempMax;
                    }
                    int fixedPos = getTemperaturePos(currentValue);
                    wheel.setViewAdapter(new DateArrayAdapter(mContext, temperature_value_array, fixedPos));
                    wheel.setCurrentItem(fixedPos, true);
                    position = wheel.getCurrentItem();

                    if (nSetTempUnit == 2) {
                        String strMin = Double.toString(nLimitTempMin);
                        String strMax = Double.toString(nLimitTempMax);

                        if (strMin.contains(".")) {
                            int dotIndex = strMin.indexOf(".");
                            strMin = strMin.substring(0, dotIndex);
                        }
                        if (strMax.contains(".")) {
                            int dotIndex = strMax.indexOf(".");
                            strMax = strMax.substring(0, dotIndex);
                        }
                        String msg = String.format(mRes.getString(R.string.text_message_set_temp_error2), strMin + " ~ " + strMax);
                        CloudCustomToast.showToast(mContext, msg);
                    } else {
                        String msg = String.format(mRes.getString(R.string.text_message_set_temp_error2),
                                Double.toString(nLimitTempMin) + " ~ " + Double.toString(nLimitTempMax));
                        CloudCustomToast.showToast(mContext, msg);
                    }
                }

                // 0.0 is the "no valid temperature" marker from the clamping above and is never a
                // wheel entry, so the setting is cleared rather than stored. The same applies when
                // the clamped value has no wheel entry and the wheel sits on the "--.-" slot.
                if (currentValue == 0.0 || position >= temperature_value_str_array.length) {
                    nSetTempWheelLastPosition = position;
                    USER_SETTEMP_SETTING = "";
                    nSetTemp = USER_SETTEMP_SETTING;
                } else {
                    nSetTempWheelLastPosition = position;
                    // The stored text comes from the string table at the wheel's current item, so
                    // it keeps the table's form, such as "26.0" or "72". bindLimitTemp instead
                    // stores Double.toString of the value.
                    USER_SETTEMP_SETTING = temperature_value_str_array[wheel.getCurrentItem()];
                    nSetTemp = USER_SETTEMP_SETTING;
                }
            }
        }
    };

    /**
     * Starts at 2 to match the wheel's first item set in inflateSetTempArea. Every path that
     * stores or clears the setting updates it.
     */
    int nSetTempWheelLastPosition = 2;

    OnWheelChangedListener mSetTempWheelListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Runs on each item change during a scroll. The adapter is rebuilt for the new current
            // index, while the limit check waits for mSetTempWheelScrollListener when scrolling
            // finishes.
            setNextButton();
            updateTemperature(mSetTempWheel);
        }
    };

    /**
     * Selects one mode exclusively; dry and fan modes disable the set temperature wheel.
     **/
    View.OnClickListener mModeBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null) {
                setNextButton();

                // bSelect is the inverse of the tapped area's current selection, so tapping the
                // selected mode deselects it.
                boolean bSelect = v.isSelected() ? false : true;
                Log.e("", "mModeBtnListener isSelect : " + bSelect);
                switch (v.getId()) {
                    // The tapped mode receives bSelect and the other four receive false. Only a
                    // true call writes nModeType, so the false calls leave the code alone.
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

                // Deselecting leaves no setSelectModeBtn* call that writes the code, so -1 must be
                // stored here. Otherwise the previous mode would remain in nModeType.
                if (!bSelect) {
                    nModeType = -1;
                }

                // Codes 2 and 5 come from the dehumidification and air-blast areas, and they
                // disable the temperature wheel. Every other code, including -1, enables it and
                // restores nSetTemp on the wheel.
                if (nModeType != 2 && nModeType != 5) {
                    AreaSelTempEnable(true);
                } else {
                    AreaSelTempEnable(false);
                }
            }
        }
    };

    public CloudQcontrolMachineControlInnerManager(TextView nextTextView
            , int ManagerType
            , Activity activity
            , Context context
            , View allView
            , View mainview
            , ArrayList<JSONObject> item
            , Boolean isNewItemAdd
        ) {

        // The base constructor runs first, so inherited fields such as mainView, mRes and
        // mCurrentInnerItem are set before inflate reads them.
        super(nextTextView, ManagerType, activity, context, allView, mainview, item);
        inflate(isNewItemAdd);
    }

    public void inflate(Boolean isNewItemAdd) {
        // The unit must be read before any area is built, because it selects the tables and
        // nSetTempUnit that the wheel, limit text and lookups use.
        nSetTempUnit = initControlTempUnitSetting();

        ((LinearLayout) mainView.findViewById(R.id.Add_Q_Control_Area_Layout)).setVisibility(View.GONE);

        // Order matters. inflateSetTempArea runs before inflateLimitTempArea, so bindLimitTemp
        // already finds mSetTempWheel and can clamp it.
        inflateDriveArea();
        inflateModeArea();
        inflateSetTempArea();
        inflateAirBlastScroll();
        inflateLimitTempArea();
        inflateAirDirection();
        inflateLockArea();
        inflateEndUserLockAreaRemove();
        initSettingControlArea();
        // checkListOneItem runs last because it calls setEnableView, which touches every area
        // wired above.
        checkListOneItem(isNewItemAdd);
    }

    /**
     * Temperature unit: 1 = 1 degree C, 2 = 1 degree F, 0 = 0.5 degree C
     **/
    private int initControlTempUnitSetting() {
        // Unit code 1 is kept when the setting is missing or empty.
        int tempUnitType = 1;
        String setting_temp_unit = Config.get("control_temp_unit_setting");

        // A null or empty setting falls back to the one-degree Celsius tables without changing the
        // code.
        if (setting_temp_unit == null || setting_temp_unit.length() == 0) {
            temperature_value_array = temperature_value_array_one;
            temperature_value_str_array = temperature_value_str_array_one;
        } else {
            if (setting_temp_unit.equals("temp_unit_1")) {
                temperature_value_array = temperature_value_array_one;
                temperature_value_str_array = temperature_value_str_array_one;
                tempUnitType = 1;
            } else if (setting_temp_unit.equals("temp_unit_1f")) {
                // "temp_unit_1f" selects the Fahrenheit tables and code 2. Code 2 is the value the
                // Fahrenheit branches throughout the class test for.
                temperature_value_array = temperature_value_array_f_cool;
                temperature_value_str_array = temperature_value_str_array_f_cool;
                tempUnitType = 2;
            } else {
                // Any other non-empty value selects the half-degree tables with code 0.
                temperature_value_array = temperature_value_array_half;
                temperature_value_str_array = temperature_value_str_array_half;
                tempUnitType = 0;
            }
        }
        return tempUnitType;
    }

    /**
     * 잠금
     **/
    private void inflateLockArea() {
        // Each lock row is an included block that reuses the ids Button_Toggle_Left and
        // Button_Toggle_Right. The lookups are scoped to each block so that every row gets its own
        // pair.
        LinearLayout mAllLockBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_All_Lock_Area);
        btnAllLockOn = (Button) mAllLockBtnArea.findViewById(R.id.Button_Toggle_Left);
        btnAllLockOff = (Button) mAllLockBtnArea.findViewById(R.id.Button_Toggle_Right);

        // The left button carries the lock label and the right one the off label, which matches
        // code 1 for ON and code 2 for OFF in bindInnerLock.
        btnAllLockOn.setText(R.string.text_toggle_btn_setting_lock);
        btnAllLockOff.setText(R.string.text_toggle_btn_setting_off);

        btnAllLockOn.setOnClickListener(mAllLockBtnListener);
        btnAllLockOff.setOnClickListener(mAllLockBtnListener);

        ViewUtils.setFont(mContext, btnAllLockOn, false);
        ViewUtils.setFont(mContext, btnAllLockOff, false);

        LinearLayout mTempLockBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_Temp_Lock_Area);
        btnTempLockOn = (Button) mTempLockBtnArea.findViewById(R.id.Button_Toggle_Left);
        btnTempLockOff = (Button) mTempLockBtnArea.findViewById(R.id.Button_Toggle_Right);

        btnTempLockOn.setText(R.string.text_toggle_btn_setting_lock);
        btnTempLockOff.setText(R.string.text_toggle_btn_setting_off);

        btnTempLockOn.setOnClickListener(mTempLockBtnListener);
        btnTempLockOff.setOnClickListener(mTempLockBtnListener);

        ViewUtils.setFont(mContext, btnTempLockOn, false);
        ViewUtils.setFont(mContext, btnTempLockOff, false);

        LinearLayout mModeLockBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_Mode_Lock_Area);
        btnModeLockOn = (Button) mModeLockBtnArea.findViewById(R.id.Button_Toggle_Left);
        btnModeLockOff = (Button) mModeLockBtnArea.findViewById(R.id.Button_Toggle_Right);

        btnModeLockOn.setText(R.string.text_toggle_btn_setting_lock);
        btnModeLockOff.setText(R.string.text_toggle_btn_setting_off);

        btnModeLockOn.setOnClickListener(mModeLockBtnListener);
        btnModeLockOff.setOnClickListener(mModeLockBtnListener);

        ViewUtils.setFont(mContext, btnModeLockOn, false);
        ViewUtils.setFont(mContext, btnModeLockOff, false);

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

    private void inflateAirDirection() {
        // The wind-direction row uses the same included toggle layout as the lock rows, labelled
        // on and off.
        LinearLayout mWindDirectionBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_Wind_Direction_Area);
        btnWindDirectionOn = (Button) mWindDirectionBtnArea.findViewById(R.id.Button_Toggle_Left);
        btnWindDirectionOff = (Button) mWindDirectionBtnArea.findViewById(R.id.Button_Toggle_Right);

        btnWindDirectionOn.setText(R.string.text_toggle_btn_on);
        btnWindDirectionOff.setText(R.string.text_toggle_btn_off);

        btnWindDirectionOff.setOnClickListener(mWindDirectionBtnListener);

        ViewUtils.setFont(mContext, btnWindDirectionOn, false);
        ViewUtils.setFont(mContext, btnWindDirectionOff, false);
    }

    private void inflateLimitTempArea() {
        // Lookup, listener and font come first because bindLimitTemp writes this button's text.
        btnTempLimit = (Button) mainView.findViewById(R.id.Button_Temp_Limit);

        btnTempLimit.setOnClickListener(mLimitTempBtnListener);

        ViewUtils.setFont(mContext, btnTempLimit, false);

        // Initial limits are 64 to 86 in Fahrenheit and 16 to 30 otherwise. checkListOneItem
        // rebinds them from stored data or defaults.
        if (nSetTempUnit == 2) {
            bindLimitTemp(64.0, 86.0);
        } else {
            bindLimitTemp(16.0, 30.0);
        }
    }

    public void bindLimitTemp(double min, double max) {
        // The new limits are stored first. The label text and the wheel clamp below both read
        // these fields.
        nLimitTempMin = min;
        nLimitTempMax = max;

        String limitTempString;

        if (nSetTempUnit == 2) {
            // Fahrenheit text drops the decimal part: 64.0 and 86.0 become "64 ~ 86" followed by
            // the Fahrenheit unit string.
            String strMin = Double.toString(nLimitTempMin);
            String strMax = Double.toString(nLimitTempMax);

            if (strMin.contains(".")) {
                int dotIndex = strMin.indexOf(".");
                strMin = strMin.substring(0, dotIndex);
            }
            if (strMax.contains(".")) {
                int dotIndex = strMax.indexOf(".");
                strMax = strMax.substring(0, dotIndex);
            }

            limitTempString = strMin + " " + "~" + " " + strMax + mRes.getString(R.string.unit_temp_f);
        } else {
            // String concatenation of the doubles gives text such as "16.0 ~ 30.0" followed by the
            // Celsius unit string.
            limitTempString = nLimitTempMin + " " + "~" + " " + nLimitTempMax + mRes.getString(R.string.unit_temp);
        }

        btnTempLimit.setText(limitTempString);
        btnTempLimit.invalidate();

        // This guard skips the clamp when the wheel has not been created yet.
        if (mSetTempWheel != null) {
            int position = mSetTempWheel.getCurrentItem();
            // A wheel parked on "--.-" clears the setting instead of being clamped.
            if (temperature_value_array[position].toString().equals("--.-")) {
                nSetTempWheelLastPosition = position;
                USER_SETTEMP_SETTING = "";
                nSetTemp = USER_SETTEMP_SETTING;
            } else {
                double currentValue = Double.parseDouble(temperature_value_str_array[mSetTempWheel.getCurrentItem()]);
                double tempWheelMin = Double.parseDouble(temperature_value_str_array[0]);
                double tempWheelMax = Double.parseDouble(temperature_value_str_array[temperature_value_str_array.length - 1]);

                if (currentValue < tempWheelMin && currentValue > tempWheelMax) {
                    return;
                }

                // This is the same clamp as in mSetTempWheelScrollListener, but no toast is shown,
                // because the limits changed rather than the user's wheel choice.
                if (currentValue < nLimitTempMin) {
                    if (nLimitTempMax < Double.parseDouble(temperature_value_str_array[0])) {
                        currentValue = 0.0;
                    } else {
                        if (nLimitTempMin < Double.parseDouble(temperature_value_str_array[0])) {
                            currentValue = Double.parseDouble(temperature_value_str_array[0]);
                        } else {
                            currentValue = nLimitTempMin;
                        }
                    }
                    int fixedPos = getTemperaturePos(currentValue);
                    mSetTempWheel.setViewAdapter(new DateArrayAdapter(mContext, temperature_value_array, fixedPos));
                    mSetTempWheel.setCurrentItem(fixedPos, true);
                    position = mSetTempWheel.getCurrentItem();
                } else if (currentValue > nLimitTempMax) {
                    if (nLimitTempMax < Double.parseDouble(temperature_value_str_array[0])) {
                        currentValue = 0.0;
                    } else {
                        currentValue = nLimitTempMax;
                    }
                    int fixedPos = getTemperaturePos(currentValue);
                    mSetTempWheel.setViewAdapter(new DateArrayAdapter(mContext, temperature_value_array, fixedPos));
                    mSetTempWheel.setCurrentItem(fixedPos, true);
                    position = mSetTempWheel.getCurrentItem();
                }

                // The result is stored only while bDriveType is set. Here it is Double.toString of
                // the value, so Fahrenheit gives "72.0", and selectSetTemp strips the ".0" again
                // when matching.
                if (bDriveType) {
                    if (currentValue == 0.0) {
                        nSetTempWheelLastPosition = position;
                        USER_SETTEMP_SETTING = "";
                        nSetTemp = USER_SETTEMP_SETTING;
                    } else {
                        nSetTempWheelLastPosition = position;
                        USER_SETTEMP_SETTING = Double.toString(currentValue);
                        nSetTemp = USER_SETTEMP_SETTING;
                    }
                }
            }
        }
    }

    private void inflateSetTempArea() {
        // The wheel is looked up inside its included layout. mSetTempBackground keeps that layout.
        mSetTempBackground = (RelativeLayout) mainView.findViewById(R.id.Include_Temp_Wheel);
        mSetTempWheel = (WheelView) mSetTempBackground.findViewById(R.id.temperature_setting);

        // The active tables are shared through inherited fields, so code outside this class sees
        // the same tables chosen by the unit setting.
        temperature_current_value_array = temperature_value_array;
        temperature_current_value_str_array = temperature_value_str_array;

        // The center highlight has Fahrenheit and Celsius variants, each with an on look and a dim
        // look. AreaSelTempEnable switches between the on and dim looks.
        if (nSetTempUnit == 2) {
            centerOnDrawable = mRes.getDrawable(R.drawable.control_temp_f_sel);
            centerDimDrawable = mRes.getDrawable(R.drawable.control_temp_f_dim);
        } else {
            centerOnDrawable = mRes.getDrawable(R.drawable.control_temp_sel);
            centerDimDrawable = mRes.getDrawable(R.drawable.control_temp_dim);
        }

        mSetTempWheel.setWheelType(1);
        // Five items are visible at once. The MDPI flag is set only on medium-density screens.
        mSetTempWheel.setVisibleItems(5);
        mSetTempWheel.setCyclic(true);
        mSetTempWheel.setCenterDrawable(centerOnDrawable);
        mSetTempWheel.setMDPI(mDensityDpi == DisplayMetrics.DENSITY_MEDIUM);
        mSetTempWheel.setTopMargin(12);
        mSetTempWheel.setCustomDrawable(true);
        // The wheel starts at index 2, which is "20.0" on the one-degree table, "19.0" on the
        // half-degree table and "66" in Fahrenheit.
        mSetTempWheel.setViewAdapter(new DateArrayAdapter(mContext, temperature_value_array, 2));
        mSetTempWheel.setCurrentItem(2);
        // The change listener refreshes the adapter during a scroll, and the scroll listener
        // validates the value once scrolling finishes.
        mSetTempWheel.addChangingListener(mSetTempWheelListener);
        mSetTempWheel.addScrollingListener(mSetTempWheelScrollListener);
    }

    private int getTemperaturePos(double tempVal) {
        // The default result is the table length, the "--.-" slot index. It is returned for the
        // 0.0 marker and for any value with no exact table entry.
        int retVal = temperature_value_str_array.length;
        String tempV;
        String strTemp;

        if (tempVal == 0.0) {
            return retVal;
        } else {
            for (int i = 0; i < temperature_value_str_array.length; i++) {
                // Fahrenheit matches on the integer text. For example, 72.0 becomes "72.0", is cut
                // to "72" and is found at index 8.
                if (nSetTempUnit == 2) {
                    strTemp = temperature_value_str_array[i];
                    tempV = Double.toString(tempVal);

                    if (tempV.contains(".")) {
                        int dotIndex = tempV.indexOf(".");
                        tempV = tempV.substring(0, dotIndex);
                    }

                    if (tempV.equals(strTemp)) {
                        retVal = i;
                        break;
                    }
                } else {
                    // Celsius matches the full Double.toString text. For example, 24.0 is "24.0",
                    // index 6 on the one-degree table, and 24.5 is index 13 on the half-degree
                    // table. A value such as 24.3 has no match and maps to "--.-".
                    if (Double.toString(tempVal).equals(temperature_value_str_array[i])) {
                        retVal = i;
                        break;
                    }
                }
            }
        }

        return retVal;
    }

    void updateTemperature(WheelView temperature) {
        // The adapter is recreated with the current index each time and the wheel is moved to that
        // same item, keeping the adapter's index in step with the wheel.
        temperature.setViewAdapter(new DateArrayAdapter(mContext, temperature_value_array, temperature.getCurrentItem()));
        temperature.setCurrentItem(temperature.getCurrentItem(), true);
    }

    /***************
     * 선택 영역
     ***************/
    private void inflateModeArea() {
        // Each mode area gets the shared mModeBtnListener, which tells the modes apart by view id.
        mModeCoolingArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Cooling);
        mModeCoolingArea.setOnClickListener(mModeBtnListener);

        mModeCoolingBackground = (ImageView) mainView.findViewById(R.id.ImageView_Cooling_Background_Color);
        mModeCoolingNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Cooling_Button_Icon);
        mModeCoolingSelIcon = (ImageView) mainView.findViewById(R.id.ImageView_Cooling_Button_Sel_Icon);
        mModeCoolingDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Cooling_Button_Dim_Icon);
        mModeCoolingName = (TextView) mainView.findViewById(R.id.TextView_Cooling_Button_Name);

        mModeDehumidificationArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Dehumidification);
        mModeDehumidificationArea.setOnClickListener(mModeBtnListener);

        mModeDehumidificationBackground = (ImageView) mainView.findViewById(R.id.ImageView_Dehumidification_Background_Color);
        mModeDehumidificationNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Dehumidification_Button_Icon);
        mModeDehumidificationSelIcon = (ImageView) mainView.findViewById(R.id.ImageView_Dehumidification_Button_Sel_Icon);
        mModeDehumidificationDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Dehumidification_Button_Dim_Icon);
        mModeDehumidificationName = (TextView) mainView.findViewById(R.id.TextView_Dehumidification_Button_Name);

        mModeHeatingArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Heating);
        mModeHeatingArea.setOnClickListener(mModeBtnListener);

        mModeHeatingBackground = (ImageView) mainView.findViewById(R.id.ImageView_Heating_Background_Color);
        mModeHeatingNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Heating_Button_Icon);
        mModeHeatingSelIcon = (ImageView) mainView.findViewById(R.id.ImageView_Heating_Button_Sel_Icon);
        mModeHeatingDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Heating_Button_Dim_Icon);
        mModeHeatingName = (TextView) mainView.findViewById(R.id.TextView_Heating_Button_Name);

        mModeAutoArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Auto);
        mModeAutoArea.setOnClickListener(mModeBtnListener);

        mModeAutoBackground = (ImageView) mainView.findViewById(R.id.ImageView_Auto_Background_Color);
        mModeAutoNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Auto_Button_Icon);
        mModeAutoSelIcon = (ImageView) mainView.findViewById(R.id.ImageView_Auto_Button_Sel_Icon);
        mModeAutoDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Auto_Button_Dim_Icon);
        mModeAutoName = (TextView) mainView.findViewById(R.id.TextView_Auto_Button_Name);

        mModeAirBlastArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Air_Blast);
        mModeAirBlastArea.setOnClickListener(mModeBtnListener);

        mModeAirBlastBackground = (ImageView) mainView.findViewById(R.id.ImageView_Air_Blast_Background_Color);
        mModeAirBlastNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Air_Blast_Button_Icon);
        mModeAirBlastSelIcon = (ImageView) mainView.findViewById(R.id.ImageView_Air_Blast_Button_Sel_Icon);
        mModeAirBlastDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Air_Blast_Button_Dim_Icon);
        mModeAirBlastName = (TextView) mainView.findViewById(R.id.TextView_Air_Blast_Button_Name);

        // Only the name labels get the custom font. Icons and backgrounds are images.
        ViewUtils.setFont(mContext, mModeCoolingName, false);
        ViewUtils.setFont(mContext, mModeDehumidificationName, false);
        ViewUtils.setFont(mContext, mModeHeatingName, false);
        ViewUtils.setFont(mContext, mModeAutoName, false);
        ViewUtils.setFont(mContext, mModeAirBlastName, false);
    }

    private void setSelectModeBtnCooling(boolean bSelect) {
        // Selecting writes mode code 1. Deselecting leaves nModeType unchanged, so callers clear
        // it themselves when needed.
        if (bSelect) {
            nModeType = 1;
            mModeCoolingBackground.setImageResource(R.drawable.control_btn_multi_sel_cool_left);
            ViewUtils.show(mModeCoolingSelIcon);
            ViewUtils.gone(mModeCoolingDimIcon);
            ViewUtils.gone(mModeCoolingNorIcon);
            mModeCoolingName.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeCoolingName, 0.1f, 0.0f, 0.0f,
                    nSelectTextColor, 100);
        } else {
            mModeCoolingBackground.setImageResource(R.drawable.btn_left_nor);
            ViewUtils.gone(mModeCoolingSelIcon);
            ViewUtils.gone(mModeCoolingDimIcon);
            ViewUtils.show(mModeCoolingNorIcon);
            mModeCoolingName.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeCoolingName, 0.1f, 0.0f, 2.0f,
                    nSelectTextColor, 100);
        }
        // The view's selected flag is what mModeBtnListener reads to decide whether a tap selects
        // or deselects.
        mModeCoolingArea.setSelected(bSelect);
        mModeCoolingArea.invalidate();
    }

    private void setSelectModeBtnDehumidification(boolean bSelect) {
        if (bSelect) {
            // Dehumidification is mode code 2, one of the two codes that disable the
            // set-temperature wheel.
            nModeType = 2;
            mModeDehumidificationBackground.setImageResource(R.drawable.control_btn_multi_sel_dry_middle);
            ViewUtils.show(mModeDehumidificationSelIcon);
            ViewUtils.gone(mModeDehumidificationDimIcon);
            ViewUtils.gone(mModeDehumidificationNorIcon);
            mModeDehumidificationName.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeDehumidificationName, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mModeDehumidificationBackground.setImageResource(R.drawable.btn_middle_nor);
            ViewUtils.gone(mModeDehumidificationSelIcon);
            ViewUtils.gone(mModeDehumidificationDimIcon);
            ViewUtils.show(mModeDehumidificationNorIcon);
            mModeDehumidificationName.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeDehumidificationName, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }
        mModeDehumidificationArea.setSelected(bSelect);
        mModeDehumidificationArea.invalidate();
    }

    private void setSelectModeBtnHeating(boolean bSelect) {
        if (bSelect) {
            // Heating is mode code 3.
            nModeType = 3;
            mModeHeatingBackground.setImageResource(R.drawable.control_btn_multi_sel_heat_middle);
            ViewUtils.show(mModeHeatingSelIcon);
            ViewUtils.gone(mModeHeatingDimIcon);
            ViewUtils.gone(mModeHeatingNorIcon);
            mModeHeatingName.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeHeatingName, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mModeHeatingBackground.setImageResource(R.drawable.btn_middle_nor);
            ViewUtils.gone(mModeHeatingSelIcon);
            ViewUtils.gone(mModeHeatingDimIcon);
            ViewUtils.show(mModeHeatingNorIcon);
            mModeHeatingName.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeHeatingName, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }
        mModeHeatingArea.setSelected(bSelect);
        mModeHeatingArea.invalidate();
    }

    private void setSelectModeBtnAuto(boolean bSelect) {
        if (bSelect) {
            // Auto is mode code 4.
            nModeType = 4;
            mModeAutoBackground.setImageResource(R.drawable.control_btn_multi_sel_auto_middle);
            ViewUtils.show(mModeAutoSelIcon);
            ViewUtils.gone(mModeAutoDimIcon);
            ViewUtils.gone(mModeAutoNorIcon);
            mModeAutoName.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeAutoName, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mModeAutoBackground.setImageResource(R.drawable.btn_middle_nor);
            ViewUtils.gone(mModeAutoSelIcon);
            ViewUtils.gone(mModeAutoDimIcon);
            ViewUtils.show(mModeAutoNorIcon);
            mModeAutoName.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeAutoName, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }
        mModeAutoArea.setSelected(bSelect);
        mModeAutoArea.invalidate();
    }

    private void setSelectModeBtnAirBlast(boolean bSelect) {
        if (bSelect) {
            // Air blast is mode code 5, the other code that disables the set-temperature wheel.
            nModeType = 5;
            mModeAirBlastBackground.setImageResource(R.drawable.control_btn_multi_sel_wind_right);
            ViewUtils.show(mModeAirBlastSelIcon);
            ViewUtils.gone(mModeAirBlastDimIcon);
            ViewUtils.gone(mModeAirBlastNorIcon);
            mModeAirBlastName.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeAirBlastName, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mModeAirBlastBackground.setImageResource(R.drawable.btn_ring_nor);
            ViewUtils.gone(mModeAirBlastSelIcon);
            ViewUtils.gone(mModeAirBlastDimIcon);
            ViewUtils.show(mModeAirBlastNorIcon);
            mModeAirBlastName.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeAirBlastName, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }
        mModeAirBlastArea.setSelected(bSelect);
        mModeAirBlastArea.invalidate();
    }

    @Override
    protected void setEnableView(boolean isEnable) {
        // The base class handles its own areas first, then each area here is redrawn from the
        // stored codes.
        super.setEnableView(isEnable);
        AreaModeEnable(isEnable);
        // The wheel state follows nModeType: it is disabled for modes 2 and 5 and enabled for the
        // rest.
        if (nModeType == 2 || nModeType == 5) {
            AreaSelTempEnable(false);
        } else {
            AreaSelTempEnable(true);
        }
        AreaLimitTempEnable(isEnable);
        AreaAirBlastEnable(isEnable);
        AreaAirDirectionEnable(isEnable);
        AreaLockEnable(isEnable);
    }

    private void AreaModeEnable(boolean isEnable) {
        // Listeners are attached again before the selection is redrawn from nModeType.
        mModeCoolingArea.setOnClickListener(mModeBtnListener);
        mModeDehumidificationArea.setOnClickListener(mModeBtnListener);
        mModeHeatingArea.setOnClickListener(mModeBtnListener);
        mModeAutoArea.setOnClickListener(mModeBtnListener);
        mModeAirBlastArea.setOnClickListener(mModeBtnListener);

        // Any code outside 1 to 5, such as -1 after a deselect, shows all five modes unselected.
        switch (nModeType) {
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
        }
    }

    private void AreaLimitTempEnable(boolean isEnable) {
        // Only a master account gets a clickable limit button with fresh range text. Other
        // accounts get a disabled button with no listener and the unselected text color.
        if (isMasterAccount) {
            btnTempLimit.setFocusable(true);
            btnTempLimit.setEnabled(true);
            btnTempLimit.setFocusable(true);

            btnTempLimit.setOnClickListener(mLimitTempBtnListener);
            btnTempLimit.setTextColor(nDeselectTextColor);

            String limitTempString;

            if (nSetTempUnit == 2) {
                // This uses the same whole-degree Fahrenheit formatting as bindLimitTemp.
                String strMin = Double.toString(nLimitTempMin);
                String strMax = Double.toString(nLimitTempMax);

                if (strMin.contains(".")) {
                    int dotIndex = strMin.indexOf(".");
                    strMin = strMin.substring(0, dotIndex);
                }
                if (strMax.contains(".")) {
                    int dotIndex = strMax.indexOf(".");
                    strMax = strMax.substring(0, dotIndex);
                }
                limitTempString = strMin + " " + "~" + " " + strMax + mRes.getString(R.string.unit_temp_f);
            } else {
                limitTempString = nLimitTempMin + " " + "~" + " " + nLimitTempMax + mRes.getString(R.string.unit_temp);
            }

            btnTempLimit.setText(limitTempString);

            btnTempLimit.invalidate();
        } else {
            btnTempLimit.setFocusable(false);
            btnTempLimit.setEnabled(false);
            btnTempLimit.setFocusable(false);

            btnTempLimit.setTextColor(nUnSelectTextColor);
            btnTempLimit.setOnClickListener(null);
        }
        btnTempLimit.invalidate();
    }

    private void AreaAirDirectionEnable(boolean isEnable) {
        // Both buttons are cleared and the listeners attached again before the selection is
        // restored from bAirDirection.
        btnWindDirectionOn.setSelected(false);
        btnWindDirectionOff.setSelected(false);

        btnWindDirectionOn.setOnClickListener(mWindDirectionBtnListener);
        btnWindDirectionOff.setOnClickListener(mWindDirectionBtnListener);

        // Code 1 selects the on button, code 2 the off button, and code 3 or any other value
        // leaves both unselected.
        if (bAirDirection == 1) {
            btnWindDirectionOn.setSelected(true);
            btnWindDirectionOff.setSelected(false);
            setToggleBtnState(1, btnWindDirectionOn);
            setToggleBtnState(2, btnWindDirectionOff);
        } else if (bAirDirection == 2) {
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

    /*******************
     * 설정 영역
     *******************/
    protected void AreaSelTempEnable(boolean isEnable) {
        if (isEnable) {
            // Enabling restores the on highlight and moves the wheel back to the stored nSetTemp
            // through selectSetTemp.
            mSetTempWheel.setEnabled(true);
            mSetTempWheel.setCenterDrawable(centerOnDrawable);
            mSetTempWheel.addChangingListener(mSetTempWheelListener);
            selectSetTemp(nSetTemp);
        } else {
            // Disabling clears the set temperature and moves the wheel to item -1 before dimming
            // it.
            bindSetTemp("");
            mSetTempWheel.setCurrentItem(-1);

            mSetTempWheel.setEnabled(false);
            mSetTempWheel.setCenterDrawable(centerDimDrawable);
            mSetTempWheel.addChangingListener(null);
        }
        // Only high and extra-extra-high densities change the top margin. Other densities keep the
        // 12 set in inflateSetTempArea.
        if (mDensityDpi == DisplayMetrics.DENSITY_HIGH) {
            mSetTempWheel.setTopMargin(8);
        } else if (mDensityDpi == DisplayMetrics.DENSITY_XXHIGH) {
            mSetTempWheel.setTopMargin(22);
        }
    }

    private void selectSetTemp(String strSetTemp) {
        // Finds the wheel index of a non-empty value by exact text match against the active string
        // table.
        if (strSetTemp != null && strSetTemp.length() > 0) {
            int index = 0;

            for (int i = 0; i < temperature_value_str_array.length; i++) {
                if (nSetTempUnit == 2) {
                    // In Fahrenheit the decimal part is cut on the first pass. For example, "72.0"
                    // becomes "72", so it can equal the table's "72".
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
            // A value with no match leaves index at 0, so the wheel shows the table's first entry.
            nSetTempWheelLastPosition = index;
            mSetTempWheel.setCurrentItem(index);
        } else {
            // An empty or null value clears the setting and moves the wheel to item -1.
            if (strSetTemp == null || strSetTemp.length() == 0 || strSetTemp.equals("")) {
                bindSetTemp("");
                mSetTempWheel.setCurrentItem(-1);
            }
        }
    }

    private void AreaLockEnable(boolean isEnable) {
        // Every lock button is deselected and its listener attached again. Each pair is then
        // redrawn from its stored code.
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


        // For every lock pair, code 1 selects the lock button, code 2 selects the off button, and
        // anything else leaves both unselected.
        if (nAllLock == 1) {
            btnAllLockOn.setSelected(true);
            btnAllLockOff.setSelected(false);
            setToggleBtnState(1, btnAllLockOn);
            setToggleBtnState(2, btnAllLockOff);
        } else if (nAllLock == 2) {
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

        if (nTempLock == 1) {
            btnTempLockOn.setSelected(true);
            btnTempLockOff.setSelected(false);

            setToggleBtnState(1, btnTempLockOn);
            setToggleBtnState(2, btnTempLockOff);
        } else if (nTempLock == 2) {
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

        if (nModeLock == 1) {
            btnModeLockOn.setSelected(true);
            btnModeLockOff.setSelected(false);

            setToggleBtnState(1, btnModeLockOn);
            setToggleBtnState(2, btnModeLockOff);
        } else if (nModeLock == 2) {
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

        if (nAirVolumeLock == 1) {
            btnAirVolumeLockOn.setSelected(true);
            btnAirVolumeLockOff.setSelected(false);

            setToggleBtnState(1, btnAirVolumeLockOn);
            setToggleBtnState(2, btnAirVolumeLockOff);
        } else if (nAirVolumeLock == 2) {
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
     * 초기값설정
     **/
    private void checkListOneItem(Boolean isNewItemAdd) {
        // str_SetTemp stays empty on the default path. The drive check at the end reads it to
        // decide whether to clear the wheel.
        String str_SetTemp = "";
        // The first stored item is read when the list is non-empty and either holds one item or
        // isNewItemAdd is false.
        if (mCurrentInnerItem != null && mCurrentInnerItem.size() > 0 && (mCurrentInnerItem.size() <= 1 || !isNewItemAdd)) {
            // Only the first item in the list supplies the values.
            JSONObject mCurrentItem = mCurrentInnerItem.get(0);
            Log.i("", "default data : " + mCurrentInnerItem.toString());

            // Each JSON key is read as a string. bindSwing and bindInnerLock map them to codes.
            String strDriveState = JsonUtils.getString(mCurrentItem, "oper");
            String strLock = JsonUtils.getString(mCurrentItem, "lock");
            String strMode = JsonUtils.getString(mCurrentItem, "mode");
            String strFan = JsonUtils.getString(mCurrentItem, "fan");
            String strLimitTempLow = JsonUtils.getString(mCurrentItem, "set_temp_llim");
            String strLimitTempHigh = JsonUtils.getString(mCurrentItem, "set_temp_ulim");
            str_SetTemp = JsonUtils.getString(mCurrentItem, "set_temp");
            String strIsModeLock = JsonUtils.getString(mCurrentItem, "mode_lock");
            String strIsSetTempLock = JsonUtils.getString(mCurrentItem, "set_temp_lock");
            String strFanLock = JsonUtils.getString(mCurrentItem, "fan_lock");
            String strSwing = JsonUtils.getString(mCurrentItem, "swing");

            // A missing or zero lower limit falls back to 16.0.
            if (strLimitTempLow.length() == 0 || strLimitTempLow.equals("0.0") || strLimitTempLow.equals("0")) {
                strLimitTempLow = "16.0";
            }

            // A missing or zero upper limit falls back to 30.0.
            if (strLimitTempHigh.length() == 0 || strLimitTempHigh.equals("0.0") || strLimitTempHigh.equals("0")) {
                strLimitTempHigh = "30.0";
            }

            // Drive, mode and fan are bound before the limits. bindLimitTemp reads bDriveType when
            // it decides whether to store the clamped wheel value.
            bindDriveDefault(strDriveState);
            bindModeDefault(strMode);
            bindAirBlastDefault(strFan);
            // Both limits pass through StringUtils.getFarenheitTemp with the unit code before
            // parsing. If the returned text is not numeric, Double.parseDouble throws
            // NumberFormatException.
            String strMin = StringUtils.getFarenheitTemp(strLimitTempLow, nSetTempUnit);
            String strMax = StringUtils.getFarenheitTemp(strLimitTempHigh, nSetTempUnit);
            bindLimitTemp(Double.parseDouble(strMin), Double.parseDouble(strMax));

            // On the one-degree wheel a stored value with a dot is matched by its integer part.
            // For example, "24.5" splits to "24", which matches "24.0" at index 6.
            if (nSetTempUnit == 1) {
                String temp = str_SetTemp;
                if (temp != null && temp.length() > 0 && temp.matches(".*\\..*")) {
                    String[] temp1 = temp.split("\\.");
                    for (int i = 0; i < temperature_value_str_array.length; i++) {
                        // The match uses contains, and the first table entry that includes the
                        // integer text wins. If nothing matches, the original text is passed on
                        // unchanged.
                        if (temperature_value_str_array[i].contains(temp1[0])) {
                            temp = temperature_value_str_array[i];
                            break;
                        }
                    }
                    bindSetTemp(temp);
                } else {
                    if (str_SetTemp != null && str_SetTemp.length() > 0) {
                        bindSetTemp(str_SetTemp);
                    } else {
                        bindSetTemp("");
                        mSetTempWheel.setCurrentItem(-1);
                    }
                }
            } else {
                // The half-degree and Fahrenheit units pass the stored text through as it is.
                if (str_SetTemp != null && str_SetTemp.length() > 0) {
                    bindSetTemp(str_SetTemp);
                } else {
                    bindSetTemp("");
                    mSetTempWheel.setCurrentItem(-1);
                }
            }

            // Lock and swing strings become codes 1 for ON, 2 for OFF and 3 for anything else.
            // AreaLockEnable and AreaAirDirectionEnable later draw from those codes.
            bindInnerLock(strIsSetTempLock, strIsModeLock, strFanLock, strLock);
            bindSwing(strSwing);
        } else {
            // Defaults used when no stored item applies: drive on, no mode or fan, limits 16.0 to
            // 30.0 after unit conversion, and no set temperature.
            bindDriveDefault("ON");
            bindModeDefault("");
            bindAirBlastDefault("");
            String strMin = StringUtils.getFarenheitTemp("16.0", nSetTempUnit);
            String strMax = StringUtils.getFarenheitTemp("30.0", nSetTempUnit);
            bindLimitTemp(Double.parseDouble(strMin), Double.parseDouble(strMax));
            bindSetTemp("");
            // The table length is the "--.-" slot, for example 13 on the one-degree wheel.
            mSetTempWheel.setCurrentItem(temperature_value_str_array.length);
            bindInnerLock("", "", "", "");
            bindSwing("");
        }

        // The drive flag decides whether every area is enabled or disabled, and which drive button
        // is shown selected.
        if (bDriveType) {
            btnDriveOn.setSelected(true);
            btnDriveOff.setSelected(false);
            setToggleBtnState(1, btnDriveOn);
            setToggleBtnState(2, btnDriveOff);
            setEnableView(true);
            // This runs after setEnableView, whose selectSetTemp may have placed the wheel on an
            // earlier nSetTemp, such as the value bindLimitTemp picked up from the wheel. Without
            // it, a missing stored set temperature would not end on the cleared state.
            if (str_SetTemp == null || str_SetTemp.length() == 0 || str_SetTemp.equals("")) {
                bindSetTemp("");
                mSetTempWheel.setCurrentItem(-1);
            }
        } else {
            btnDriveOn.setSelected(false);
            btnDriveOff.setSelected(true);
            setToggleBtnState(2, btnDriveOn);
            setToggleBtnState(1, btnDriveOff);
            setEnableView(false);
        }
    }

    private void bindSwing(String strSwing) {
        // Case-insensitive: "on" and "ON" both give 1, "off" gives 2, and any other text,
        // including an empty string, gives 3.
        if (strSwing.equalsIgnoreCase("ON")) {
            bAirDirection = 1;
        } else if (strSwing.equalsIgnoreCase("OFF")) {
            bAirDirection = 2;
        } else {
            bAirDirection = 3;
        }
    }

    private void bindInnerLock(String strIsSetTempLock, String strIsModeLock, String strFanLock, String strLock) {
        // Each lock maps the same way: ON gives 1, OFF gives 2 and anything else gives 3, ignoring
        // case.
        if (strIsSetTempLock.equalsIgnoreCase("ON")) {
            nTempLock = 1;
        } else if (strIsSetTempLock.equalsIgnoreCase("OFF")) {
            nTempLock = 2;
        } else {
            nTempLock = 3;
        }

        if (strIsModeLock.equalsIgnoreCase("ON")) {
            nModeLock = 1;
        } else if (strIsModeLock.equalsIgnoreCase("OFF")) {
            nModeLock = 2;
        } else {
            nModeLock = 3;
        }

        if (strFanLock.equalsIgnoreCase("ON")) {
            nAirVolumeLock = 1;
        } else if (strFanLock.equalsIgnoreCase("OFF")) {
            nAirVolumeLock = 2;
        } else {
            nAirVolumeLock = 3;
        }

        if (strLock.equalsIgnoreCase("ON")) {
            nAllLock = 1;
        } else if (strLock.equalsIgnoreCase("OFF")) {
            nAllLock = 2;
        } else {
            nAllLock = 3;
        }
    }
}
