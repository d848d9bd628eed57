/*
 * Builds and drives a setup panel for one air-handling unit: drive on/off, five exclusive
 * operating modes, a cyclic wheel for the setpoint, and a room-temperature label. The constructor
 * calls inflate, which first reads the configured temperature unit and swaps in the matching value
 * arrays, then looks up the views and binds the first stored JSON item or new-item defaults. Mode
 * taps and wheel scrolls write shared state (nModeType, nSetTemp, nSetTempWheelLastPosition).
 * setEnableView then redraws the mode buttons, wheel and label from that state. The unit code
 * nSetTempUnit (0 half-step, 1 whole degree, 2 Fahrenheit) changes how setpoints are matched and
 * how the room temperature is formatted.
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
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.wheelcontrol.OnWheelChangedListener;
import com.fenlevex.ecloud.wheelcontrol.OnWheelScrollListener;
import com.fenlevex.ecloud.wheelcontrol.WheelView;

import java.util.ArrayList;

import org.json.JSONObject;

public class CloudQcontrolMachineControlAhuDXManager extends CloudQcontrolMachineControlBaseManager {
    RelativeLayout mModeCoolingArea, mModeDehumidificationArea, mModeHeatingArea, mModeAutoArea,  mModeAirBlastArea, mCenterControlSel, mCenterControlDim;
    ImageView mModeCoolingBackground, mModeDehumidificationBackground, mModeHeatingBackground, mModeAutoBackground, mModeAirBlastBackground;
    ImageView mModeCoolingNorIcon, mModeDehumidificationNorIcon, mModeHeatingNorIcon, mModeAutoNorIcon, mModeAirBlastNorIcon;
    ImageView mModeCoolingSelIcon, mModeDehumidificationSelIcon, mModeHeatingSelIcon, mModeAutoSelIcon, mModeAirBlastSelIcon;
    ImageView mModeCoolingDimIcon, mModeDehumidificationDimIcon, mModeHeatingDimIcon, mModeAutoDimIcon, mModeAirBlastDimIcon;
    TextView mModeCoolingName, mModeDehumidificationName, mModeHeatingName, mModeAutoName,  mModeAirBlastName;
    Button btnTempLimit;
    ImageView mCenterControlSelUnit, mCenterControlDimUnit;

    /**
     * Wheel display values. Each display array ends with a "--.-" entry, so it is one longer than
     * its matching string array, and the index equal to the string array's length is the
     * no-setpoint slot. For whole degrees that is 13 values, 18.0 to 30.0, with the placeholder at
     * index 13. This array is replaced by initControlTempUnitSetting before the wheel is built.
     */
    Spanned temperature_value_array[] = {Html.fromHtml("18.<small>0</small>"), Html.fromHtml("19.<small>0</small>")
                                         ,Html.fromHtml("20.<small>0</small>"), Html.fromHtml("21.<small>0</small>")
                                         ,Html.fromHtml("22.<small>0</small>"), Html.fromHtml("23.<small>0</small>")
                                         ,Html.fromHtml("24.<small>0</small>"), Html.fromHtml("25.<small>0</small>")
                                         ,Html.fromHtml("26.<small>0</small>"), Html.fromHtml("27.<small>0</small>")
                                         ,Html.fromHtml("28.<small>0</small>"), Html.fromHtml("29.<small>0</small>")
                                         ,Html.fromHtml("30.<small>0</small>"), Html.fromHtml("--.-")};
    
    /**
     * Whole-degree display set, chosen when the unit setting is empty or "temp_unit_1".
     */
    Spanned temperature_value_array_one[] = {Html.fromHtml("18.<small>0</small>"), Html.fromHtml("19.<small>0</small>")
            ,Html.fromHtml("20.<small>0</small>"), Html.fromHtml("21.<small>0</small>")
            ,Html.fromHtml("22.<small>0</small>"), Html.fromHtml("23.<small>0</small>")
            ,Html.fromHtml("24.<small>0</small>"), Html.fromHtml("25.<small>0</small>")
            ,Html.fromHtml("26.<small>0</small>"), Html.fromHtml("27.<small>0</small>")
            ,Html.fromHtml("28.<small>0</small>"), Html.fromHtml("29.<small>0</small>")
            ,Html.fromHtml("30.<small>0</small>"), Html.fromHtml("--.-")};
    
    /**
     * Half-step display set: 25 values from 18.0 to 30.0 in 0.5 steps, with the placeholder at
     * index 25.
     */
    Spanned temperature_value_array_half[] = {Html.fromHtml("18.<small>0</small>"), Html.fromHtml("18.<small>5</small>")
            , Html.fromHtml("19.<small>0</small>"), Html.fromHtml("19.<small>5</small>")
            , Html.fromHtml("20.<small>0</small>"), Html.fromHtml("20.<small>5</small>")
            , Html.fromHtml("21.<small>0</small>"), Html.fromHtml("21.<small>5</small>")
            , Html.fromHtml("22.<small>0</small>"), Html.fromHtml("22.<small>5</small>")
            , Html.fromHtml("23.<small>0</small>"), Html.fromHtml("23.<small>5</small>")
            , Html.fromHtml("24.<small>0</small>"), Html.fromHtml("24.<small>5</small>")
            , Html.fromHtml("25.<small>0</small>"), Html.fromHtml("25.<small>5</small>")
            , Html.fromHtml("26.<small>0</small>"), Html.fromHtml("26.<small>5</small>")
            , Html.fromHtml("27.<small>0</small>"), Html.fromHtml("27.<small>5</small>")
            , Html.fromHtml("28.<small>0</small>"), Html.fromHtml("28.<small>5</small>")
            , Html.fromHtml("29.<small>0</small>"), Html.fromHtml("29.<small>5</small>")
            , Html.fromHtml("30.<small>0</small>"), Html.fromHtml("--.-")};
    
    /**
     * Fahrenheit display set: 23 whole numbers from 64 to 86, with no decimal markup, and the
     * placeholder at index 23.
     */
    Spanned temperature_value_array_f_cool[] = {Html.fromHtml("64"), Html.fromHtml("65")
            , Html.fromHtml("66"), Html.fromHtml("67")
            , Html.fromHtml("68"), Html.fromHtml("69")
            , Html.fromHtml("70"), Html.fromHtml("71")
            , Html.fromHtml("72"), Html.fromHtml("73")
            , Html.fromHtml("74"), Html.fromHtml("75")
            , Html.fromHtml("76"), Html.fromHtml("77")
            , Html.fromHtml("78"), Html.fromHtml("79")
            , Html.fromHtml("80"), Html.fromHtml("81")
            , Html.fromHtml("82"), Html.fromHtml("83")
            , Html.fromHtml("84"), Html.fromHtml("85")
            , Html.fromHtml("86"), Html.fromHtml("--.-")};
    
    
    /**
     * Plain-text values parallel to the display arrays, without the placeholder; they are parsed
     * after a scroll and matched against stored setpoints.
     */
    String temperature_value_str_array[] = {"18.0", "19.0", "20.0", "21.0", "22.0", "23.0", "24.0", "25.0", "26.0", "27.0", "28.0", "29.0", "30.0"};
    String temperature_value_str_array_one[] = {"18.0", "19.0", "20.0", "21.0", "22.0", "23.0", "24.0", "25.0", "26.0", "27.0", "28.0", "29.0", "30.0"};
    String temperature_value_str_array_half[] = {"18.0", "18.5", "19.0", "19.5", "20.0", "20.5", "21.0", "21.5", "22.0", "22.5", "23.0", "23.5"
                                             , "24.0", "24.5", "25.0", "25.5", "26.0", "26.5", "27.0", "27.5", "28.0", "28.5", "29.0", "29.5", "30.0"};
    String temperature_value_str_array_f_cool[] = {"64", "65", "66", "67", "68", "69", "70", "71", "72", "73"
                                                          , "74", "75", "76", "77", "78", "79", "80", "81", "82", "83", "84", "85", "86"};
    
    /**
     * Commits the setpoint only when scrolling stops, so intermediate positions during a fling are
     * not stored.
     */
    OnWheelScrollListener mSetTempWheelScrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel)
        {
        }

        public void onScrollingFinished(WheelView wheel)
        {
            int position = wheel.getCurrentItem();
            
            Log.e("", "onScrollingFinished current index : " + position);
            
            // The placeholder test must come first, because the placeholder's index equals the
            // string array's length and would be out of range below.
            if (temperature_value_array[position].toString().equals("--.-"))
            {
                nSetTempWheelLastPosition = position;
                
                USER_SETTEMP_SETTING = "";
                nSetTemp = USER_SETTEMP_SETTING;
                    
            } else
            {
                // Parses the plain-text value at the wheel position, e.g. index 6 in whole-degree
                // mode gives 24.0.
                double currentVal = Double.parseDouble(temperature_value_str_array[wheel.getCurrentItem()]);
                double temperature_value_min = Double.parseDouble(temperature_value_str_array[0]);
                double temperature_value_max = Double.parseDouble(temperature_value_str_array[temperature_value_str_array.length-1]);
                
                if(currentVal >= temperature_value_min || currentVal <= temperature_value_max)
                {
                    if(currentVal == 0)
                    {                 
                        nSetTempWheelLastPosition = position;
                        
                        USER_SETTEMP_SETTING = "";
                        nSetTemp = USER_SETTEMP_SETTING;
                    }else
                    {
                        nSetTempWheelLastPosition = position;
                        
                        // Double.toString normalises the value, so "24.0" stays "24.0" and a
                        // Fahrenheit "72" becomes "72.0"; selectSetTemp cuts the Fahrenheit form
                        // back to "72" when matching.
                        USER_SETTEMP_SETTING = Double.toString(currentVal);
                        nSetTemp = USER_SETTEMP_SETTING;
                    }
                }
            }
        }
    };
    
    /**
     * Starts at 2 to agree with the wheel's initial setCurrentItem(2).
     */
    int nSetTempWheelLastPosition = 2;
    OnWheelChangedListener mSetTempWheelListener = new OnWheelChangedListener() {
        // Any wheel movement reveals the settings area if hidden, refreshes the next button and
        // rebuilds the adapter around the new position.
        public void onChanged(WheelView wheel, int oldValue, int newValue)
        {
            if (mSettingControlArea != null)
            {
                if (!mSettingControlArea.isShown())
                    ViewUtils.show(mSettingControlArea);
            }
            setNextButton();
            updateTemperature(mSetTempWheel);
        }
    };

    View.OnClickListener mModeBtnListener = new View.OnClickListener() {
        public void onClick(View v)
        {
            if (v != null)
            {
                if (mSettingControlArea != null)
                {
                    if (!mSettingControlArea.isShown())
                        ViewUtils.show(mSettingControlArea);
                }
                // Tapping toggles the button: an already selected mode becomes deselected.
                boolean bSelect = v.isSelected()?false:true;
                
                Log.e("", "mModeBtnListener isSelect : " + bSelect);
                
                // Runs before the mode buttons are redrawn.
                setNextButton();
                
                switch (v.getId())
                {
                // Each case selects or deselects the tapped mode and forces the other four off, so
                // at most one mode is shown selected.
                case R.id.RelativeLayout_Mode_Cooling:
                {
                    setSelectModeBtnCooling(bSelect);
                    setSelectModeBtnDehumidification(false);
                    setSelectModeBtnHeating(false);
                    setSelectModeBtnAuto(false);
                    setSelectModeBtnAirBlast(false);
                 
                }
                    break;
                case R.id.RelativeLayout_Mode_Dehumidification:
                {
                    setSelectModeBtnCooling(false);
                    setSelectModeBtnDehumidification(bSelect);
                    setSelectModeBtnHeating(false);
                    setSelectModeBtnAuto(false);
                    setSelectModeBtnAirBlast(false);
                 
                }
                    break;
                case R.id.RelativeLayout_Mode_Heating:
                {
                    setSelectModeBtnCooling(false);
                    setSelectModeBtnDehumidification(false);
                    setSelectModeBtnHeating(bSelect);
                    setSelectModeBtnAuto(false);
                    setSelectModeBtnAirBlast(false);
               
                }
                    break;
                case R.id.RelativeLayout_Mode_Auto:
                {
                    setSelectModeBtnCooling(false);
                    setSelectModeBtnDehumidification(false);
                    setSelectModeBtnHeating(false);
                    setSelectModeBtnAuto(bSelect);
                    setSelectModeBtnAirBlast(false);
                  
                }
                    break;
                case R.id.RelativeLayout_Mode_Air_Blast:
                {
                    setSelectModeBtnCooling(false);
                    setSelectModeBtnDehumidification(false);
                    setSelectModeBtnHeating(false);
                    setSelectModeBtnAuto(false);
                    setSelectModeBtnAirBlast(bSelect);
                 
                }
                    break;
                }
                // The setSelectModeBtn methods only write nModeType when selecting, so a
                // deselection must clear it here; otherwise the old mode code would remain.
                if(!bSelect) nModeType = -1;
              
                // With the drive on, a mode tap re-enables the wheel and moves it back to the stored
                // setpoint. With the drive off the wheel stays disabled.
                AreaSelTempEnable(bDriveType);
            }
        }
    };

    /**
     * Base construction must finish first, because inflate reads mainView, mContext and the stored
     * item list set up there.
     */
    public CloudQcontrolMachineControlAhuDXManager(TextView mNextButton, int nGroupType, Activity activity, Context context, View mainParentView
            , View mOpenParentViewSettingTempArea, ArrayList<JSONObject> array
            , Boolean isNewItemAdd) {
        super(mNextButton, nGroupType, activity, context, mainParentView, mOpenParentViewSettingTempArea, array);
        
        inflate(isNewItemAdd);
    }
    public void inflate(Boolean isNewItemAdd) {
        
     // The unit must be resolved before inflateSetTempArea, since that method hands the chosen
     // arrays to the wheel adapter.
     nSetTempUnit = initControlTempUnitSetting();
     
     LinearLayout mRegionLayout = (LinearLayout) mainView.findViewById(R.id.Add_Q_Control_Area_Layout);
     // The region selector is not used by this panel and is hidden.
     mRegionLayout.setVisibility(View.GONE);
     
     inflateDriveArea();
     inflateModeArea();
     inflateSetTempArea();
     initSettingControlArea();

     // Binding runs last because it writes into the views found by the inflate calls above.
     checkListOneItem(isNewItemAdd);
  }
    /**
     * Chooses the display and plain-text temperature arrays from the stored unit setting and
     * returns the unit code that callers keep in nSetTempUnit.
     */
    private int initControlTempUnitSetting(){
           
        String setting_temp_unit = Config.get("control_temp_unit_setting");
        int nSetUnit = 1;
        // A missing or empty setting falls back to whole degrees, code 1, the same as
        // "temp_unit_1".
        if(setting_temp_unit==null || setting_temp_unit.length()==0)
        {
            temperature_value_array = temperature_value_array_one;
            temperature_value_str_array = temperature_value_str_array_one;
            nSetUnit = 1;
        }
        else if(setting_temp_unit.equals("temp_unit_1"))
        {
            temperature_value_array=temperature_value_array_one;
            temperature_value_str_array=temperature_value_str_array_one;
            nSetUnit =1;
        }else if(setting_temp_unit.equals("temp_unit_1f"))
        {
            temperature_value_array=temperature_value_array_f_cool;
            temperature_value_str_array=temperature_value_str_array_f_cool;
            nSetUnit =2;
        }else
        {
            // Any other non-empty value selects half-degree steps, code 0.
            temperature_value_array=temperature_value_array_half;
            temperature_value_str_array=temperature_value_str_array_half;
            nSetUnit =0;
        }
        
        return nSetUnit;
    }
    private void inflateSetTempArea()
    {
      mSetTempBackground = (RelativeLayout) mainView.findViewById(R.id.Include_Temp_Wheel);
      
      mSetTempWheel = (WheelView) mSetTempBackground.findViewById(R.id.temperature_setting);
      mCenterControlSel = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Wheel_Select_Area);
      mCenterControlDim = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Wheel_Dim_Area);
      mCenterControlSelUnit = (ImageView) mainView.findViewById(R.id.ImageView_Wheel_Unit);
      mCenterControlDimUnit = (ImageView) mainView.findViewById(R.id.ImageView_Dim_Unit);
      
      
      // Only code 2 (Fahrenheit) uses the Fahrenheit unit images; half-step and whole-degree modes
      // share the other pair.
      if(nSetTempUnit==2)
      {
          mCenterControlSelUnit.setImageResource(R.drawable.bg_temperature_setting_font_sel_f);
          mCenterControlDimUnit.setImageResource(R.drawable.bg_temperature_setting_font_dim_f);
      }
      else
      {
          mCenterControlSelUnit.setImageResource(R.drawable.bg_temperature_setting_font_sel);
          mCenterControlDimUnit.setImageResource(R.drawable.bg_temperature_setting_font_dim);
      }
      
      // Publishes the active arrays to the base-class fields so base code sees the same list as
      // this wheel.
      temperature_current_value_array = temperature_value_array;
      temperature_current_value_str_array = temperature_value_str_array;
      mSetTempWheel.setWheelType(1);
      mSetTempWheel.setVisibleItems(5); // Number of items
      mSetTempWheel.setCyclic(true);
      // Passes whether the screen is medium density to the wheel.
      mSetTempWheel.setMDPI(mDensityDpi == DisplayMetrics.DENSITY_MEDIUM);
      mSetTempWheel.setTopMargin(12);
      
      // The adapter's third argument and the initial item are both 2, which shows 20.0 in whole
      // degrees, 19.0 in half steps or 66 in Fahrenheit.
      mSetTempWheel.setViewAdapter(new DateArrayAdapter(mContext, temperature_value_array, 2));
      mSetTempWheel.setCurrentItem(2);
      mSetTempWheel.addChangingListener(mSetTempWheelListener);
      mSetTempWheel.addScrollingListener(mSetTempWheelScrollListener);
      
      mSetCurTempTxt = (TextView)mainView.findViewById(R.id.Current_Temp_TextView);
      
    }
    /**
     * Rebuilds the adapter with the current position as its third argument, as inflate does with
     * 2, then re-sets the same position with the second flag true.
     */
    void updateTemperature(WheelView temperature) {
        temperature.setViewAdapter(new DateArrayAdapter(mContext, temperature_value_array, temperature.getCurrentItem()));
        temperature.setCurrentItem(temperature.getCurrentItem(), true);
    }

    /**
     * Looks up the five mode button groups (background, normal, selected and dimmed icons, name)
     * and gives every button area the shared mode listener.
     */
    private void inflateModeArea()
    {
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

        // The false flag is applied to every mode name.
        ViewUtils.setFont(mContext, mModeCoolingName, false);
        ViewUtils.setFont(mContext, mModeDehumidificationName, false);
        ViewUtils.setFont(mContext, mModeHeatingName, false);
        ViewUtils.setFont(mContext, mModeAutoName, false);
        ViewUtils.setFont(mContext, mModeAirBlastName, false);
    }

    /**
     * Selecting sets mode code 1, shows the selected icon and hides the others. Deselecting
     * restores the normal left-edge look but leaves nModeType untouched.
     */
    private void setSelectModeBtnCooling(boolean bSelect)
    {
        if (bSelect)
        {
            nModeType = 1;
            mModeCoolingBackground.setImageResource(R.drawable.control_btn_multi_sel_cool_left);
            ViewUtils.show(mModeCoolingSelIcon);
            ViewUtils.gone(mModeCoolingDimIcon);
            ViewUtils.gone(mModeCoolingNorIcon);
            mModeCoolingName.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeCoolingName, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else
        {
            mModeCoolingBackground.setImageResource(R.drawable.btn_left_nor);
            ViewUtils.gone(mModeCoolingSelIcon);
            ViewUtils.gone(mModeCoolingDimIcon);
            ViewUtils.show(mModeCoolingNorIcon);
            mModeCoolingName.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeCoolingName, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }
        // The selected flag stored here is what mModeBtnListener reads to decide whether the next
        // tap toggles off.
        mModeCoolingArea.setSelected(bSelect);
        mModeCoolingArea.invalidate();
    }

    /**
     * Same pattern as cooling, with mode code 2 and middle-position backgrounds.
     */
    private void setSelectModeBtnDehumidification(boolean bSelect)
    {
        if (bSelect)
        {
            nModeType = 2;
            mModeDehumidificationBackground.setImageResource(R.drawable.control_btn_multi_sel_dry_middle);
            ViewUtils.show(mModeDehumidificationSelIcon);
            ViewUtils.gone(mModeDehumidificationDimIcon);
            ViewUtils.gone(mModeDehumidificationNorIcon);
            mModeDehumidificationName.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeDehumidificationName, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else
        {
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

    /**
     * Same pattern, with mode code 3.
     */
    private void setSelectModeBtnHeating(boolean bSelect)
    {
        if (bSelect)
        {
            nModeType = 3;
            mModeHeatingBackground.setImageResource(R.drawable.control_btn_multi_sel_heat_middle);
            ViewUtils.show(mModeHeatingSelIcon);
            ViewUtils.gone(mModeHeatingDimIcon);
            ViewUtils.gone(mModeHeatingNorIcon);
            mModeHeatingName.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeHeatingName, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else
        {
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

    /**
     * Same pattern, with mode code 4.
     */
    private void setSelectModeBtnAuto(boolean bSelect)
    {
        if (bSelect)
        {
            nModeType = 4;
            mModeAutoBackground.setImageResource(R.drawable.control_btn_multi_sel_auto_middle);
            ViewUtils.show(mModeAutoSelIcon);
            ViewUtils.gone(mModeAutoDimIcon);
            ViewUtils.gone(mModeAutoNorIcon);
            mModeAutoName.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeAutoName, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else
        {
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

    /**
     * Same pattern, with mode code 5 and right-edge or ring backgrounds.
     */
    private void setSelectModeBtnAirBlast(boolean bSelect)
    {
        if (bSelect)
        {
            nModeType = 5;
            mModeAirBlastBackground.setImageResource(R.drawable.control_btn_multi_sel_wind_right);
            ViewUtils.show(mModeAirBlastSelIcon);
            ViewUtils.gone(mModeAirBlastDimIcon);
            ViewUtils.gone(mModeAirBlastNorIcon);
            mModeAirBlastName.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mModeAirBlastName, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else
        {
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

    

    /**
     * Redraws everything for the drive state: base views, then the mode buttons, the setpoint
     * wheel and the room temperature label.
     */
    protected void setEnableView(boolean isEnable)
    {
        super.setEnableView(isEnable);
        AreaModeEnable(isEnable);
        AreaSelTempEnable(isEnable);
        AreaSelCurTempEnable(isEnable);
       
    }
    /**
     * Re-attaches the shared click listener to all five buttons and redraws them from nModeType;
     * the isEnable flag does not change the result here.
     */
    private void AreaModeEnable(boolean isEnable)
    {
    	mModeCoolingArea.setOnClickListener(mModeBtnListener);
        mModeDehumidificationArea.setOnClickListener(mModeBtnListener);
        mModeHeatingArea.setOnClickListener(mModeBtnListener);
        mModeAutoArea.setOnClickListener(mModeBtnListener);
        mModeAirBlastArea.setOnClickListener(mModeBtnListener);
    	
    	switch(nModeType)
    	{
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
    	// A code of -1 or any value outside 1..5 shows all five modes deselected.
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
     * Enabled shows the selection overlay and moves the wheel to the stored setpoint. Disabled
     * clears the wheel position, disables it, shows the dimmed overlay and passes null to
     * addChangingListener.
     */
    protected void AreaSelTempEnable(boolean isEnable)
    {
        if(isEnable)
        {
            mSetTempWheel.setEnabled(true);
            mCenterControlSel.setVisibility(View.VISIBLE);
            mCenterControlDim.setVisibility(View.GONE);
            mSetTempWheel.addChangingListener(mSetTempWheelListener);
            
            // Does nothing when nSetTemp is empty, so the wheel keeps its current position.
            selectSetTemp(nSetTemp);
            
        } else {
            // An index of -1 leaves no value highlighted while the drive is off.
            mSetTempWheel.setCurrentItem(-1);
            mSetTempWheel.setEnabled(false);
            mCenterControlDim.setVisibility(View.VISIBLE);
            mCenterControlSel.setVisibility(View.GONE);
            mSetTempWheel.addChangingListener(null);
        }
        
        // Density-specific top margins, 8 for high and 22 for extra-extra-high; other densities
        // keep the 12 set at inflate time.
        if(mDensityDpi==DisplayMetrics.DENSITY_HIGH)
        {
           mSetTempWheel.setTopMargin(8);
        } else if(mDensityDpi==DisplayMetrics.DENSITY_XXHIGH)
        {
           mSetTempWheel.setTopMargin(22);
        }
        
    }
    
    /**
     * Formats nSetCurTemp into the room-temperature label; the isEnable flag is not consulted.
     */
    protected void AreaSelCurTempEnable(boolean isEnable)
    {
        
        // "--" or an empty string means no reading, and the label is left as it is.
        if(nSetCurTemp.equals("--") || nSetCurTemp.length() == 0)
        {
            return;
        }
        
        Log.e("", "nSetCurTemp: " + nSetCurTemp);
        
        // Splits using the pattern held in a string resource; outside Fahrenheit mode the result
        // needs at least two pieces, since both [0] and [1] are used.
        String[] SetCurTemp = nSetCurTemp.split(mContext.getString(R.string.unit_backslash_x2_dot));
        
       
           // Fahrenheit shows only the first piece with the F unit; other units rejoin the two
           // pieces with the dot resource and the Celsius unit.
           if(nSetTempUnit==2)
           {
               mSetCurTempTxt.setText(SetCurTemp[0] + mContext.getString(R.string.unit_temp_f));
           }else
           {
               mSetCurTempTxt.setText(SetCurTemp[0] + mContext.getString(R.string.unit_dot)+ SetCurTemp[1] + mContext.getString(R.string.unit_temp));
           }
           ViewUtils.show(mSetCurTempTxt);
        
    }

    /**
     * Moves the wheel to the entry matching strSetTemp and records that index as the last
     * position. A null or empty value changes nothing.
     */
    private void selectSetTemp(String strSetTemp)
    {

        if (strSetTemp != null && strSetTemp.length() > 0)
        {
            int nSetTempIndex = 0;

            for (int i = 0; i < temperature_value_str_array.length; i ++ )
            {
            	if(nSetTempUnit==2)
            	{
            		// In Fahrenheit mode a stored "72.0" is cut at its first dot to "72", which
            		// then matches index 8 (64 is index 0).
            		if(strSetTemp.contains("."))
            		{
            			int index = strSetTemp.indexOf(".");
            			strSetTemp = strSetTemp.substring(0, index);
            		}
            		if (strSetTemp.equals(temperature_value_str_array[i]))
                    {
                    	nSetTempIndex = i;
                    	break;
                    }
            		
            	}                   	
            	else
            	{
            		// Other units need an exact string match, e.g. "24.0" gives index 6 in whole
            		// degrees.
            		if (strSetTemp.equals(temperature_value_str_array[i]))
                    {
                        nSetTempIndex = i;
                        break;
                    }
            	}               
            }
            // When nothing matches, the index stays 0, which is the lowest value: 18.0 or 64.
            nSetTempWheelLastPosition = nSetTempIndex;
            mSetTempWheel.setCurrentItem(nSetTempIndex);

        }
    }

    
    /**
     * Binds the first stored item when the list is not empty and either holds one item or an
     * existing entry is being edited. Otherwise it applies new-item defaults: drive ON, no mode, no setpoint and
     * "--" for room temperature.
     */
    private void checkListOneItem(Boolean isNewItemAdd)
    {
        // For example, a list of two items while editing (isNewItemAdd false) binds item 0, and a
        // list of two items while adding takes the defaults branch.
        if (mCurrentInnerItem != null && !mCurrentInnerItem.isEmpty() && (mCurrentInnerItem.size() <= 1 || !isNewItemAdd))
        {
            JSONObject mCurrentItem = mCurrentInnerItem.get(0);
            
            Log.i("", "default data : " + mCurrentInnerItem.toString());
            
            // Reads the drive state, mode, setpoint and room temperature from the keys "oper",
            // "mode", "set_temp" and "room_temp".
            String strDriveState = JsonUtils.getString(mCurrentItem, "oper");

            String strMode = JsonUtils.getString(mCurrentItem, "mode");

            String strSetTemp = JsonUtils.getString(mCurrentItem, "set_temp");
            
            String strSetRoomTemp = JsonUtils.getString(mCurrentItem, "room_temp");
           
            Log.i("", "strSetRoomTemp: " + strSetRoomTemp);

            bindDriveDefault(strDriveState);
            bindModeDefault(strMode);
           
            bindSetRoomTemp(strSetRoomTemp, nSetTempUnit);
         

            // In whole-degree mode, a value with a dot is mapped by its part before the dot, e.g.
            // "24.5" becomes "24" and then "24.0".
            if (nSetTempUnit==1)
            {
             String temp = strSetTemp;
             if (temp != null && temp.length() > 0 && temp.matches(".*\\..*"))
             {            
              String[] temp1 = temp.split("\\.");
              for(int i = 0; i < temperature_value_str_array.length; i++)
              {
                  // The test uses contains, so the first entry holding that text wins.
                  if(temperature_value_str_array[i].contains(temp1[0]))
                  {
                      temp = temperature_value_str_array[i];
                      break;
                  }
              }
                 bindSetTemp(temp);
             } else if (strSetTemp != null && strSetTemp.length() > 0)
             {
                 bindSetTemp(strSetTemp);
             } else
             {
                 // An empty stored setpoint leaves the wheel with no item selected.
                 mSetTempWheel.setCurrentItem(-1);
             }
            }else
            {
             if (strSetTemp != null && strSetTemp.length() > 0)
             {
                 bindSetTemp(strSetTemp);
             } else
             {
                 mSetTempWheel.setCurrentItem(-1);
             }
            }
        }else
        {
            bindDriveDefault("ON");
            bindModeDefault("");
            bindAirBlastDefault("");
            bindSetTemp("");
            bindSetRoomTemp("--", nSetTempUnit);
           
            // The string array's length is the index of the "--.-" entry in the display array,
            // e.g. 13 in whole degrees, so a new item starts on the placeholder.
            mSetTempWheel.setCurrentItem(temperature_value_str_array.length);
        }
        
        // bDriveType picks which toggle is selected; states 1 and 2 are swapped between the two
        // buttons so the chosen one always gets state 1.
        if(bDriveType)
        {
            btnDriveOn.setSelected(true);
            btnDriveOff.setSelected(false);
            
            setToggleBtnState(1, btnDriveOn);
            setToggleBtnState(2, btnDriveOff);
            
            // With the drive on, this moves the wheel again through selectSetTemp when nSetTemp is
            // non-empty. With the drive off, AreaSelTempEnable resets the wheel to -1, replacing
            // any position set above.
            setEnableView(true);
        }else
        {
            btnDriveOn.setSelected(false);
            btnDriveOff.setSelected(true);
            
            setToggleBtnState(2, btnDriveOn);
            setToggleBtnState(1, btnDriveOff);
          
            setEnableView(false);
        }
        
    }

}
