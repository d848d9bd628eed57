/*
 * Runs the control panel for one group of units. It offers five mutually exclusive mode buttons, a
 * cyclic set-temperature wheel and a current-temperature label, added on top of the base manager's
 * drive and settings areas. The constructor inflates everything in a fixed order and then prefills
 * the controls, either from a single JSON item or from defaults. State is shared through the mode
 * code nModeType, the set-temperature string nSetTemp/USER_SETTEMP_SETTING, the wheel position and
 * nSetTempUnit. setEnableView repaints the mode buttons, the wheel and the label from that state
 * whenever the drive is switched. The unit and its value tables must be chosen before the wheel
 * adapter is built.
 */
package com.fenlevex.ecloud.sitecondition;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

/**
 * Many fields and helpers used here are not declared in this class, such as mainView,
 * mSetTempWheel, nSetTemp, bDriveType and the bind methods. They come from
 * CloudSCMachineControlBaseManager, and this class reads and writes them as shared state.
 */
public class CloudSCMachineControlAhuDXManager extends CloudSCMachineControlBaseManager{

	/**
	 * View references for the five mode buttons. Each mode has a clickable area, a background
	 * image, three icon variants (normal, selected, dim) and a name label, all filled in by
	 * inflateModeArea.
	 */
	RelativeLayout mModeCoolingArea, mModeDehumidificationArea, mModeHeatingArea, mModeAutoArea, mModeAirBlastArea, mCenterControlSel, mCenterControlDim;     
	ImageView mModeCoolingBackground, mModeDehumidificationBackground, mModeHeatingBackground, mModeAutoBackground, mModeAirBlastBackground, mCenterControlSelUnit, mCenterControlDimUnit;
	ImageView mModeCoolingNorIcon, mModeCoolingSelIcon, mModeCoolingDimIcon; 	
	ImageView mModeDehumidificationNorIcon, mModeDehumidificationSelIcon, mModeDehumidificationDimIcon;
	ImageView mModeHeatingNorIcon, mModeHeatingSelIcon, mModeHeatingDimIcon;
	ImageView mModeAutoNorIcon, mModeAutoSelIcon, mModeAutoDimIcon;
	ImageView mModeAirBlastNorIcon, mModeAirBlastSelIcon, mModeAirBlastDimIcon;
	TextView mModeCoolingName, mModeDehumidificationName, mModeHeatingName, mModeAutoName, mModeAirBlastName;
	
	Button btnTempLimit;
	
	/**
	 * Active wheel display table. initControlTempUnitSetting replaces it with one of the tables
	 * below. Every display table ends with an extra "--.-" entry, so it is always one longer than
	 * its matching string table.
	 */
	Spanned[] temperature_value_array              = 
		{Html.fromHtml("18.<small>0</small>"),Html.fromHtml("19.<small>0</small>"),Html.fromHtml("20.<small>0</small>"),Html.fromHtml("21.<small>0</small>"),Html.fromHtml("22.<small>0</small>")
		,Html.fromHtml("23.<small>0</small>"),Html.fromHtml("24.<small>0</small>"),Html.fromHtml("25.<small>0</small>"),Html.fromHtml("26.<small>0</small>"),Html.fromHtml("27.<small>0</small>")
		,Html.fromHtml("28.<small>0</small>"),Html.fromHtml("29.<small>0</small>"),Html.fromHtml("30.<small>0</small>"),Html.fromHtml("--.-")};
	
	Spanned[] temperature_value_array_one          = 
		{Html.fromHtml("18.<small>0</small>"),Html.fromHtml("19.<small>0</small>"),Html.fromHtml("20.<small>0</small>"),Html.fromHtml("21.<small>0</small>"),Html.fromHtml("22.<small>0</small>")
		,Html.fromHtml("23.<small>0</small>"),Html.fromHtml("24.<small>0</small>"),Html.fromHtml("25.<small>0</small>"),Html.fromHtml("26.<small>0</small>"),Html.fromHtml("27.<small>0</small>")
		,Html.fromHtml("28.<small>0</small>"),Html.fromHtml("29.<small>0</small>"),Html.fromHtml("30.<small>0</small>"),Html.fromHtml("--.-")};
	
	Spanned[] temperature_value_array_half         =
		{Html.fromHtml("18.<small>0</small>"),Html.fromHtml("18.<small>5</small>")
		,Html.fromHtml("19.<small>0</small>"),Html.fromHtml("19.<small>5</small>")
		,Html.fromHtml("20.<small>0</small>"),Html.fromHtml("20.<small>5</small>")
		,Html.fromHtml("21.<small>0</small>"),Html.fromHtml("21.<small>5</small>")
		,Html.fromHtml("22.<small>0</small>"),Html.fromHtml("22.<small>5</small>")
		,Html.fromHtml("23.<small>0</small>"),Html.fromHtml("23.<small>5</small>")
		,Html.fromHtml("24.<small>0</small>"),Html.fromHtml("24.<small>5</small>")
		,Html.fromHtml("25.<small>0</small>"),Html.fromHtml("25.<small>5</small>")
		,Html.fromHtml("26.<small>0</small>"),Html.fromHtml("26.<small>5</small>")
		,Html.fromHtml("27.<small>0</small>"),Html.fromHtml("27.<small>5</small>")
		,Html.fromHtml("28.<small>0</small>"),Html.fromHtml("28.<small>5</small>")
		,Html.fromHtml("29.<small>0</small>"),Html.fromHtml("29.<small>5</small>")
		,Html.fromHtml("30.<small>0</small>"),Html.fromHtml("--.-")};
	
	Spanned[] temperature_value_array_f_cool       =
		 {Html.fromHtml("64"),Html.fromHtml("65"),Html.fromHtml("66"),Html.fromHtml("67"),Html.fromHtml("68")
		 ,Html.fromHtml("69"),Html.fromHtml("70"),Html.fromHtml("71"),Html.fromHtml("72"),Html.fromHtml("73")
		 ,Html.fromHtml("74"),Html.fromHtml("75"),Html.fromHtml("76"),Html.fromHtml("77"),Html.fromHtml("78")
		 ,Html.fromHtml("79"),Html.fromHtml("80"),Html.fromHtml("81"),Html.fromHtml("82"),Html.fromHtml("83")
		 ,Html.fromHtml("84"),Html.fromHtml("85"),Html.fromHtml("86"),Html.fromHtml("--.-")};
	
    /**
     * Active string table, parallel to the display table but without the "--.-" sentinel. Index i
     * here matches display index i. The sentinel's index equals this array's length, so it has no
     * string entry.
     */
    String[] temperature_value_str_array =
		{"18.0","19.0","20.0","21.0","22.0","23.0","24.0","25.0","26.0","27.0","28.0","29.0","30.0"};    
    String[] temperature_value_str_array_one     =
		{"18.0","19.0","20.0","21.0","22.0","23.0","24.0","25.0","26.0","27.0","28.0","29.0","30.0"};
    String[] temperature_value_str_array_half    =
		{"18.0","18.5","19.0","19.5","20.0","20.5","21.0","21.5","22.0","22.5","23.0","23.5","24.0","24.5","25.0","25.5","26.0","26.5","27.0","27.5","28.0","28.5","29.0","29.5","30.0"};
	String[] temperature_value_str_array_f_cool    =
		{"64","65","66","67","68","69","70","71","72","73","74","75","76","77","78","79","80","81","82","83","84","85","86"};
	
    /**
     * inflate runs inside the constructor, so mainView must already hold the panel layout when the
     * base constructor returns.
     */
    public CloudSCMachineControlAhuDXManager( int ManagerType, Activity activity, Context context, View allView, View mainview, ArrayList< JSONObject > item ){    	
        super( ManagerType, activity, context, allView, mainview, item );
        inflate();
    }
    
    /**
     * The order matters. The unit and tables must be set before inflateSetTempArea builds the
     * wheel adapter. checkListOneItem runs last because it calls setEnableView, which touches the
     * mode views and the wheel found in the earlier steps.
     */
    public void inflate(){
    	nSetTempUnit = initControlTempUnitSetting();
    	inflateDriveArea();
    	inflateModeArea();
        inflateSetTempArea();        
        initSettingControlArea();
        checkListOneItem();
    }
    
    /**
     * Returns 1 for whole degrees, 2 for the Fahrenheit table and 0 for half degrees, and swaps in
     * the matching tables. A missing or empty setting falls back to whole degrees (1).
     * "temp_unit_1f" picks 64 to 86 (2). Any other non-empty value picks the half-degree table
     * (0).
     */
    private int initControlTempUnitSetting(){
    	int nUnit = 0;
    	String setting_temp_unit = Config.get("control_temp_unit_setting");
        if( setting_temp_unit != null && setting_temp_unit.length() != 0){
        	if( setting_temp_unit.equals("temp_unit_1") ){
        		temperature_value_array = temperature_value_array_one;
        		temperature_value_str_array = temperature_value_str_array_one;
        		nUnit = 1;
        	}else if( setting_temp_unit.equals("temp_unit_1f") ){
        		temperature_value_array = temperature_value_array_f_cool;
        		temperature_value_str_array = temperature_value_str_array_f_cool;
        		nUnit = 2;
        	}else{
        		temperature_value_array = temperature_value_array_half;
        		temperature_value_str_array = temperature_value_str_array_half;
        	}
        }else{
        	temperature_value_array = temperature_value_array_one;
        	temperature_value_str_array = temperature_value_str_array_one;
        	nUnit = 1;
        }
        
        return nUnit;
    }
    
    private void inflateSetTempArea(){
		
    	mSetTempBackground = (RelativeLayout)mainView.findViewById( R.id.Include_Temp_Wheel);
    	mSetTempWheel = (WheelView)mSetTempBackground.findViewById( R.id.temperature_setting);
    	mCenterControlSel = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Wheel_Select_Area);
    	mCenterControlDim = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Wheel_Dim_Area);
    	mCenterControlSelUnit = (ImageView) mainView.findViewById(R.id.ImageView_Wheel_Unit);    	
    	mCenterControlDimUnit = (ImageView) mainView.findViewById(R.id.ImageView_Dim_Unit);
    	
    	// Only unit 2 uses the Fahrenheit unit images. Both Celsius tables share the default ones.
    	if( nSetTempUnit == 2 ){
    		mCenterControlSelUnit.setImageResource(R.drawable.bg_temperature_setting_font_sel_f);
        	mCenterControlDimUnit.setImageResource(R.drawable.bg_temperature_setting_font_dim_f);
    	}else{
    		mCenterControlSelUnit.setImageResource(R.drawable.bg_temperature_setting_font_sel);
        	mCenterControlDimUnit.setImageResource(R.drawable.bg_temperature_setting_font_dim);
    	}
    	
    	// Publishes the chosen tables to the base class fields of the same purpose, so base code
    	// sees the same values as the wheel.
    	temperature_current_value_array = temperature_value_array;
    	temperature_current_value_str_array = temperature_value_str_array;
        mSetTempWheel.setWheelType(1);
        mSetTempWheel.setVisibleItems(5);
        // With five visible rows and cyclic scrolling, the "--.-" sentinel sits between 30 (or 86)
        // and 18 (or 64) as the wheel wraps.
        mSetTempWheel.setCyclic(true);
        mSetTempWheel.setMDPI(mDensityDpi == 160);
        mSetTempWheel.setTopMargin(12);
        
        // The adapter's last argument is 2, the same index that setCurrentItem receives just
        // below. updateTemperature later passes the live current item in that slot instead.
        mSetTempWheel.setViewAdapter(new CloudSCMachineControlBaseManager.DateArrayAdapter(mContext, temperature_value_array, 2)); 
        
        mSetTempWheel.setCurrentItem(2);
        mSetTempWheel.addChangingListener( mSetTempWheelListener );
        mSetTempWheel.addScrollingListener( mSetTempWheelScrollListener );
        
        mSetCurTempTxt = (TextView)mainView.findViewById( R.id.Current_Temp_TextView);
        
    }
    
    /**
     * Commits the wheel value only when a scroll ends, so intermediate positions never reach
     * nSetTemp.
     */
    OnWheelScrollListener mSetTempWheelScrollListener = new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
			
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {				
			int position =  wheel.getCurrentItem();
			Log.e("","onScrollingFinished current index : " + position );
			
			// The sentinel check must come first. At the "--.-" position the string table has no
			// entry, so indexing it would throw. Here the setting is cleared to an empty string
			// instead.
			if (temperature_value_array[position].toString().equals("--.-")) {
				nSetTempWheelLastPosition = position;
				USER_SETTEMP_SETTING = "";				
				nSetTemp = USER_SETTEMP_SETTING;
			} else {
				// Values are read from the string table, not the styled display text. For example,
				// half-degree position 3 gives "19.5" and then 19.5.
				double dTempValue = Double.parseDouble(temperature_value_str_array[wheel.getCurrentItem()]);
				
				double dTempValueMin = Double.parseDouble(temperature_value_str_array[0]);
				double dTempValueMax = Double.parseDouble(temperature_value_str_array[temperature_value_str_array.length-1]);
				
				if (dTempValue < dTempValueMin && dTempValue > dTempValueMax)
				{
										
				} else {					
					// A parsed value of 0 is treated like the sentinel and clears the setting.
					if (dTempValue == 0)
					{
						nSetTempWheelLastPosition = position;
						USER_SETTEMP_SETTING = "";
						nSetTemp = USER_SETTEMP_SETTING;
					} else {						
						nSetTempWheelLastPosition = position;
						// Double.toString always adds a decimal part. Fahrenheit position 4 gives
						// "68", stored as "68.0". selectSetTemp later strips the ".0" to find the
						// row again.
						USER_SETTEMP_SETTING = Double.toString( dTempValue );
						nSetTemp = USER_SETTEMP_SETTING;
					}
				}						
			}
		};
	};
    
	/**
	 * Last committed wheel index. It starts at 2, matching the initial current item set in
	 * inflateSetTempArea.
	 */
	int nSetTempWheelLastPosition = 2;
	/**
	 * On any wheel movement, this reveals the settings area if it is hidden and re-renders the
	 * wheel around the new item.
	 */
	OnWheelChangedListener mSetTempWheelListener = new OnWheelChangedListener() {		
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if( mSettingControlArea!=null && !mSettingControlArea.isShown() )
				ViewUtils.show( mSettingControlArea );
			
			updateTemperature( mSetTempWheel );
		}
	};
	
	/**
	 * Rebuilds the adapter with the current index as its last argument, then reselects that index
	 * with the true flag. It always uses the active display table, whichever wheel is passed in.
	 */
	void updateTemperature(WheelView temperature) {
		 		 
		 temperature.setViewAdapter(new CloudSCMachineControlBaseManager.DateArrayAdapter(mContext, temperature_value_array, temperature.getCurrentItem()));    		
		 temperature.setCurrentItem(temperature.getCurrentItem(), true);
	}
	
    /**
     * Looks up the five mode buttons by id and routes every click to mModeBtnListener. The
     * per-mode views are what the setSelectModeBtn methods toggle.
     */
    private void inflateModeArea(){
    	mModeCoolingArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Cooling);
    	mModeCoolingArea.setOnClickListener(mModeBtnListener);
    	mModeCoolingBackground = (ImageView) mainView.findViewById(R.id.ImageView_Cooling_Background_Color);
    	mModeCoolingNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Cooling_Button_Icon);    	
    	mModeCoolingSelIcon = (ImageView)mainView.findViewById(R.id.ImageView_Cooling_Button_Sel_Icon);
    	mModeCoolingDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Cooling_Button_Dim_Icon);
    	mModeCoolingName = (TextView) mainView.findViewById(R.id.TextView_Cooling_Button_Name);
    	
    	mModeDehumidificationArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Dehumidification);
    	mModeDehumidificationArea.setOnClickListener(mModeBtnListener);
    	mModeDehumidificationBackground = (ImageView) mainView.findViewById(R.id.ImageView_Dehumidification_Background_Color);
    	mModeDehumidificationNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Dehumidification_Button_Icon);    	
    	mModeDehumidificationSelIcon = (ImageView)mainView.findViewById(R.id.ImageView_Dehumidification_Button_Sel_Icon);
    	mModeDehumidificationDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Dehumidification_Button_Dim_Icon);
    	mModeDehumidificationName = (TextView) mainView.findViewById(R.id.TextView_Dehumidification_Button_Name);
    	
    	mModeHeatingArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Heating);
    	mModeHeatingArea.setOnClickListener(mModeBtnListener);
    	mModeHeatingBackground = (ImageView) mainView.findViewById(R.id.ImageView_Heating_Background_Color);
    	mModeHeatingNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Heating_Button_Icon);    	
    	mModeHeatingSelIcon = (ImageView)mainView.findViewById(R.id.ImageView_Heating_Button_Sel_Icon);
    	mModeHeatingDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Heating_Button_Dim_Icon);
    	mModeHeatingName = (TextView) mainView.findViewById(R.id.TextView_Heating_Button_Name);
    	
    	mModeAutoArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Auto);
    	mModeAutoArea.setOnClickListener(mModeBtnListener);
    	mModeAutoBackground = (ImageView) mainView.findViewById(R.id.ImageView_Auto_Background_Color);
    	mModeAutoNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Auto_Button_Icon);    	
    	mModeAutoSelIcon = (ImageView)mainView.findViewById(R.id.ImageView_Auto_Button_Sel_Icon);
    	mModeAutoDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Auto_Button_Dim_Icon);
    	mModeAutoName = (TextView) mainView.findViewById(R.id.TextView_Auto_Button_Name);
    	
    	mModeAirBlastArea = (RelativeLayout) mainView.findViewById(R.id.RelativeLayout_Mode_Air_Blast);
    	mModeAirBlastArea.setOnClickListener(mModeBtnListener);
    	mModeAirBlastBackground = (ImageView) mainView.findViewById(R.id.ImageView_Air_Blast_Background_Color);
    	mModeAirBlastNorIcon = (ImageView) mainView.findViewById(R.id.ImageView_Air_Blast_Button_Icon);    	
    	mModeAirBlastSelIcon = (ImageView)mainView.findViewById(R.id.ImageView_Air_Blast_Button_Sel_Icon);
    	mModeAirBlastDimIcon = (ImageView) mainView.findViewById(R.id.ImageView_Air_Blast_Button_Dim_Icon);
    	mModeAirBlastName = (TextView) mainView.findViewById(R.id.TextView_Air_Blast_Button_Name);
    	
    	// Applies the same font setting (false) to all five mode labels.
    	ViewUtils.setFont( mContext, mModeCoolingName, false);
    	ViewUtils.setFont( mContext, mModeDehumidificationName, false);
    	ViewUtils.setFont( mContext, mModeHeatingName, false);
    	ViewUtils.setFont( mContext, mModeAutoName, false);
    	ViewUtils.setFont( mContext, mModeAirBlastName, false); 
    }
    
    /**
     * Makes the mode buttons act like a radio group that can also be cleared. Tapping a mode
     * selects it and clears the others. Tapping the selected mode again clears all five.
     */
    View.OnClickListener mModeBtnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v != null){
				// Any mode tap reveals the settings area if it is hidden, just as a wheel change
				// does.
				if( mSettingControlArea!=null && !mSettingControlArea.isShown() )
					ViewUtils.show( mSettingControlArea );
								
				// The area's selected flag is the toggle state. It is set by setSelected in the
				// setSelectModeBtn methods, so the inverse of the current flag is the new state
				// for the tapped button.
				boolean bSelect = !v.isSelected();
				Log.e("","mModeBtnListener isSelect : " + bSelect );
				switch (v.getId()) {	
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
				
				// The setSelectModeBtn methods only write nModeType when passed true. When the tap
				// deselects, all five get false and nModeType would keep the old code, so it is
				// reset to -1 here. For example, tapping an already selected Cooling gives bSelect
				// false, and nModeType becomes -1.
				if( !bSelect ) nModeType = -1;
				// With the drive off the wheel stays disabled.
				AreaSelTempEnable( bDriveType );
			}			
		}
	};
	
	/**
	 * Selecting sets nModeType to 1 and shows the selected background, icon and text colour.
	 * Deselecting restores the normal background and icon and leaves nModeType untouched. Neither
	 * branch shows the dim icon. The other four mode methods follow the same pattern with codes 2
	 * to 5.
	 */
	private void setSelectModeBtnCooling( boolean bSelect ){
    	if( bSelect ){
    		nModeType = 1;
    		mModeCoolingBackground.setImageResource(R.drawable.control_btn_multi_sel_cool_left);
			ViewUtils.show( mModeCoolingSelIcon );
			ViewUtils.gone( mModeCoolingDimIcon );
			ViewUtils.gone( mModeCoolingNorIcon ); 
			mModeCoolingName.setTextColor(nSelectTextColor);
    		ViewUtils.setShadowLayerAndOpacity(mModeCoolingName, 0.1f, 0, 0, nSelectTextColor, 100);
    	}else{
    		mModeCoolingBackground.setImageResource(R.drawable.btn_left_nor);
			ViewUtils.gone( mModeCoolingSelIcon );
			ViewUtils.gone( mModeCoolingDimIcon );
			ViewUtils.show( mModeCoolingNorIcon ); 
			mModeCoolingName.setTextColor(nDeselectTextColor);
    		ViewUtils.setShadowLayerAndOpacity(mModeCoolingName, 0.1f, 0, 2, nSelectTextColor, 100);
    	}
    	
		// This flag is what mModeBtnListener reads on the next tap, so it must track the visual
		// state.
		mModeCoolingArea.setSelected( bSelect );
    	mModeCoolingArea.invalidate();
    }
	
	/**
	 * Same pattern as Cooling, with mode code 2.
	 */
	private void setSelectModeBtnDehumidification( boolean bSelect ){
    	if( bSelect ){
    		nModeType = 2;
    		mModeDehumidificationBackground.setImageResource(R.drawable.control_btn_multi_sel_dry_middle);
    		ViewUtils.show( mModeDehumidificationSelIcon );
    		ViewUtils.gone( mModeDehumidificationDimIcon );
    		ViewUtils.gone( mModeDehumidificationNorIcon );
    		mModeDehumidificationName.setTextColor(nSelectTextColor);
    		ViewUtils.setShadowLayerAndOpacity(mModeDehumidificationName, 0.1f, 0, 0, nSelectTextColor, 100);
    	}else{
    		mModeDehumidificationBackground.setImageResource(R.drawable.btn_middle_nor);
    		ViewUtils.gone( mModeDehumidificationSelIcon );
    		ViewUtils.gone( mModeDehumidificationDimIcon );
    		ViewUtils.show( mModeDehumidificationNorIcon );
    		mModeDehumidificationName.setTextColor(nDeselectTextColor);
    		ViewUtils.setShadowLayerAndOpacity(mModeDehumidificationName, 0.1f, 0, 2, nSelectTextColor, 100);
    	}
    	
		mModeDehumidificationArea.setSelected( bSelect );
    	mModeDehumidificationArea.invalidate();
    }
	
	/**
	 * Same pattern as Cooling, with mode code 3.
	 */
	private void setSelectModeBtnHeating( boolean bSelect ){
    	if( bSelect ){
    		nModeType = 3;
    		mModeHeatingBackground.setImageResource(R.drawable.control_btn_multi_sel_heat_middle);
    		ViewUtils.show( mModeHeatingSelIcon );
    		ViewUtils.gone( mModeHeatingDimIcon );
    		ViewUtils.gone( mModeHeatingNorIcon );
    		mModeHeatingName.setTextColor(nSelectTextColor);
    		ViewUtils.setShadowLayerAndOpacity(mModeHeatingName, 0.1f, 0, 0, nSelectTextColor, 100);
    	}else{
    		mModeHeatingBackground.setImageResource(R.drawable.btn_middle_nor);
    		ViewUtils.gone( mModeHeatingSelIcon );
    		ViewUtils.gone( mModeHeatingDimIcon );
    		ViewUtils.show( mModeHeatingNorIcon );
    		mModeHeatingName.setTextColor(nDeselectTextColor);
    		ViewUtils.setShadowLayerAndOpacity(mModeHeatingName, 0.1f, 0, 2, nSelectTextColor, 100);
    	}
    	
		mModeHeatingArea.setSelected( bSelect );
    	mModeHeatingArea.invalidate();
    }

	
	/**
	 * Same pattern as Cooling, with mode code 4.
	 */
	private void setSelectModeBtnAuto( boolean bSelect ){
    	if( bSelect ){
    		nModeType = 4;
    		mModeAutoBackground.setImageResource(R.drawable.control_btn_multi_sel_auto_middle);
    		ViewUtils.show( mModeAutoSelIcon );
    		ViewUtils.gone( mModeAutoDimIcon );
    		ViewUtils.gone( mModeAutoNorIcon );
    		mModeAutoName.setTextColor(nSelectTextColor);
    		ViewUtils.setShadowLayerAndOpacity(mModeAutoName, 0.1f, 0, 0, nSelectTextColor, 100);
    	}else{
    		mModeAutoBackground.setImageResource(R.drawable.btn_middle_nor);
    		ViewUtils.gone( mModeAutoSelIcon );
    		ViewUtils.gone( mModeAutoDimIcon );
    		ViewUtils.show( mModeAutoNorIcon );
    		mModeAutoName.setTextColor(nDeselectTextColor);
    		ViewUtils.setShadowLayerAndOpacity(mModeAutoName, 0.1f, 0, 2, nSelectTextColor, 100);
    	}
    	
		mModeAutoArea.setSelected( bSelect );
    	mModeAutoArea.invalidate();
    }


	/**
	 * Same pattern as Cooling, with mode code 5.
	 */
	private void setSelectModeBtnAirBlast( boolean bSelect ){
    	if( bSelect ){
    		nModeType = 5;
    		mModeAirBlastBackground.setImageResource(R.drawable.control_btn_multi_sel_wind_right);
    		ViewUtils.show( mModeAirBlastSelIcon );
    		ViewUtils.gone( mModeAirBlastDimIcon );
    		ViewUtils.gone( mModeAirBlastNorIcon );
    		mModeAirBlastName.setTextColor(nSelectTextColor);
    		ViewUtils.setShadowLayerAndOpacity(mModeAirBlastName, 0.1f, 0, 0, nSelectTextColor, 100);
    	}else{
    		mModeAirBlastBackground.setImageResource(R.drawable.btn_ring_nor);
    		ViewUtils.gone( mModeAirBlastSelIcon );
    		ViewUtils.gone( mModeAirBlastDimIcon );
    		ViewUtils.show( mModeAirBlastNorIcon );
    		mModeAirBlastName.setTextColor(nDeselectTextColor);
    		ViewUtils.setShadowLayerAndOpacity(mModeAirBlastName, 0.1f, 0, 2, nSelectTextColor, 100);
    	}
    	
		mModeAirBlastArea.setSelected( bSelect );
    	mModeAirBlastArea.invalidate();
    }
	
	/**
	 * Called with the drive state. After the base class updates its own views, this repaints the
	 * mode buttons, the wheel and the current-temperature label.
	 */
	@Override
	protected void setEnableView( boolean isEnable ){
		super.setEnableView( isEnable ); 

		AreaModeEnable( isEnable );
		AreaSelTempEnable( isEnable );
		AreaSelCurTempEnable( isEnable );
	}
	
	/**
	 * Re-attaches the click listener to every mode area, then repaints the buttons from nModeType.
	 * Calling a setter with true rewrites nModeType with the same code, so the stored mode stays
	 * stable.
	 */
	private void AreaModeEnable( boolean isEnable ){
		mModeCoolingArea.setOnClickListener( mModeBtnListener );
		mModeDehumidificationArea.setOnClickListener( mModeBtnListener );
		mModeHeatingArea.setOnClickListener( mModeBtnListener );
		mModeAutoArea.setOnClickListener( mModeBtnListener );
		mModeAirBlastArea.setOnClickListener( mModeBtnListener );
		
		switch (nModeType) {	
		case 1:
            setSelectModeBtnCooling( true );
            setSelectModeBtnDehumidification( false );
            setSelectModeBtnHeating( false );
            setSelectModeBtnAuto( false );
            setSelectModeBtnAirBlast( false );
            break;
		case 2:
			setSelectModeBtnCooling( false );
        	setSelectModeBtnDehumidification( true );
        	setSelectModeBtnHeating( false );
        	setSelectModeBtnAuto( false );
        	setSelectModeBtnAirBlast( false );
            break;
		case 3:
			setSelectModeBtnCooling( false );
        	setSelectModeBtnDehumidification( false );
        	setSelectModeBtnHeating( true );
        	setSelectModeBtnAuto( false );
        	setSelectModeBtnAirBlast( false );
            break;
		case 4:
			setSelectModeBtnCooling( false );
        	setSelectModeBtnDehumidification( false );
        	setSelectModeBtnHeating( false );
        	setSelectModeBtnAuto( true );
        	setSelectModeBtnAirBlast( false );
            break;
		case 5:
			setSelectModeBtnCooling( false );
        	setSelectModeBtnDehumidification( false );
        	setSelectModeBtnHeating( false );
        	setSelectModeBtnAuto( false );
        	setSelectModeBtnAirBlast( true );
            break;
        // Covers -1 (no mode) and any other code by showing all five buttons deselected.
        default:
        	setSelectModeBtnCooling( false );
			setSelectModeBtnDehumidification( false );
			setSelectModeBtnHeating( false );
			setSelectModeBtnAuto( false );
			setSelectModeBtnAirBlast( false );
        	break;
		}
	}
	
	/**
	 * When enabled, the wheel is made live, the selected overlay is shown and the wheel is
	 * scrolled back to nSetTemp. When disabled, the current item is set to -1, the dim overlay is
	 * shown and null is passed as the changing listener.
	 */
	protected void AreaSelTempEnable( boolean isEnable ){
		if( isEnable )
		{
			mSetTempWheel.setEnabled(true);
			mCenterControlSel.setVisibility(View.VISIBLE);
			mCenterControlDim.setVisibility(View.GONE);
			mSetTempWheel.addChangingListener( mSetTempWheelListener );
			// Restores the wheel to the last committed value. If nSetTemp is empty, selectSetTemp
			// leaves the position as it is.
			selectSetTemp( nSetTemp );
		}else{
			mSetTempWheel.setCurrentItem( -1 );
			mSetTempWheel.setEnabled(false);
			mCenterControlDim.setVisibility(View.VISIBLE);
			mCenterControlSel.setVisibility(View.GONE);
			mSetTempWheel.addChangingListener( null );
		}
		
		// Only densities 240 and 480 change the top margin, to 8 and 22. Other densities keep the
		// 12 set in inflateSetTempArea.
		if( mDensityDpi == 240 )
			mSetTempWheel.setTopMargin(8);
		else if( mDensityDpi == 480 )
			mSetTempWheel.setTopMargin(22);
	}
	
	/**
	 * Formats nSetCurTemp into the label. If it is "--" or empty, nothing is done and the label
	 * keeps its previous text and visibility. nSetCurTemp must not be null here.
	 */
	protected void AreaSelCurTempEnable( boolean isEnable ){
		if( !nSetCurTemp.equals("--") && nSetCurTemp.length() != 0){
			Log.e("", "nSetCurTemp: " + nSetCurTemp);
			// The value is split by a separator taken from a string resource. For units other than
			// 2, the split must give at least two parts, because part [1] is read.
			String[] SetCurTemp = nSetCurTemp.split( mContext.getString(R.string.unit_backslash_x2_dot) ) ;
			// Fahrenheit shows only the part before the separator plus the F unit. The others
			// rebuild the value from both parts: a split of {"24","5"} becomes 24, unit_dot, 5,
			// then unit_temp.
			if( nSetTempUnit == 2 )
				mSetCurTempTxt.setText( new StringBuilder().append( SetCurTemp[0] ).append( mContext.getString(R.string.unit_temp_f) ).toString() );
			else
				mSetCurTempTxt.setText( new StringBuilder().append( SetCurTemp[0] ).append( mContext.getString(R.string.unit_dot) ).append(SetCurTemp[1]).append( mContext.getString(R.string.unit_temp) ).toString() );
			
			ViewUtils.show( mSetCurTempTxt );
		}
	}
	
	/**
	 * Finds the row of a set-temperature string in the active string table and moves the wheel
	 * there. A null or empty input changes nothing. A value with no match falls back to index 0,
	 * the lowest entry.
	 */
	private void selectSetTemp( String strSetTemp ){
		if( strSetTemp != null && strSetTemp.length() > 0 )
		{
			int nIndex = 0;
			for( int ii = 0; ii < temperature_value_str_array.length ; ii++ )
			{
				// For Fahrenheit, everything from the first dot is dropped before matching. "68.0"
				// becomes "68", which matches index 4.
				if( nSetTempUnit == 2  ){
					String tempStrSetTemp = strSetTemp;
					if( tempStrSetTemp.contains(".") ){
						int dotIndex = tempStrSetTemp.indexOf(".");
						tempStrSetTemp = tempStrSetTemp.substring(0, dotIndex);
					}
					if( tempStrSetTemp.equals( temperature_value_str_array[ii] ) ){
						nIndex = ii;
						break;	
					}
				}else{
					// The Celsius tables need an exact match. "24.5" in the half-degree table is
					// index 13, but "24" would match nothing and fall back to 0.
					if( strSetTemp.equals( temperature_value_str_array[ii] ) )
					{
						nIndex = ii;
						break;	
					}
				}
			}
			
			// Keeps the remembered position in step with the wheel, just as onScrollingFinished
			// does.
			nSetTempWheelLastPosition = nIndex;
			mSetTempWheel.setCurrentItem( nIndex );
		}
	}

	/**
	 * With exactly one item and a non-default control type, the item's oper, mode, set_temp and
	 * room_temp prefill the controls. Otherwise drive is forced to "ON", no mode is selected and
	 * the temperatures show as empty.
	 */
	private void checkListOneItem(){

		// Prefilling from the item needs exactly one item and a control type that is not the
		// default one.
		if (mCurrentInnerItem != null && mCurrentInnerItem.size() == 1 && !isDefaultControlType()) {

			JSONObject mCurrentItem = mCurrentInnerItem.get(0);
			
			Log.i("","default data : " + mCurrentInnerItem.toString() );
			
			String strDriveState = JsonUtils.getString(mCurrentItem, "oper");
			String strMode = JsonUtils.getString(mCurrentItem, "mode");

			String strSetTemp = JsonUtils.getString(mCurrentItem, "set_temp");
			String strSetRoomTemp = JsonUtils.getString(mCurrentItem, "room_temp");
											
			Log.i("","strSetRoomTemp: " + strSetRoomTemp);
			bindDriveDefault(strDriveState);
			bindModeDefault(strMode);
			
			bindSetRoomTemp( strSetRoomTemp, nSetTempUnit );
			
			// In the whole-degree table, a value with a decimal part is mapped to the first entry
			// containing its integer part. "24.5" splits to "24" and binds "24.0". If no entry
			// contains it, the raw string is bound.
			if( nSetTempUnit == 1 ){
				String temp = strSetTemp;
				if (temp != null && temp.length() > 0 && temp.matches(".*\\..*")){
					String[] temp1 = temp.split("\\.");				
					for (int i =0; i < temperature_value_str_array.length; i++) {
						if(temperature_value_str_array[i].contains(temp1[0])){
							temp = temperature_value_str_array[i];
							break;
						}
					}					
					bindSetTemp(temp);
				}else if( strSetTemp != null && strSetTemp.length() > 0) {
					bindSetTemp(strSetTemp);
				}else{
					// A missing set_temp is shown by setting the wheel's current item to -1.
					mSetTempWheel.setCurrentItem( -1 );
				}
			}else{
				// The half-degree and Fahrenheit tables bind set_temp unchanged. selectSetTemp
				// handles the Fahrenheit decimal.
				if( strSetTemp != null && strSetTemp.length() > 0) {
					bindSetTemp(strSetTemp);
				}else{
					mSetTempWheel.setCurrentItem( -1 );
				}
			}
			
			
		} else {

			// Default state when there is no single item: drive on, no mode, no air-blast value,
			// no set temperature and "--" as the room temperature.
			bindDriveDefault("ON");			
			bindModeDefault("");				
			bindAirBlastDefault("");					
			bindSetTemp("");
			bindSetRoomTemp( "--", nSetTempUnit );
			// An index equal to the string table length is the "--.-" sentinel row. With whole
			// degrees that is 13, the last of the 14 display entries.
			mSetTempWheel.setCurrentItem( temperature_value_str_array.length );
		}		  

		// bDriveType chooses which drive toggle is shown as selected and whether setEnableView
		// enables the mode and temperature areas.
		if(bDriveType){                            
			btnDriveOn.setSelected(true); 
			btnDriveOff.setSelected(false); 
			// The two drive buttons always get opposite toggle states (1 and 2), swapped between
			// the on and off branches.
			setToggleBtnState( 1, btnDriveOn ); 
			setToggleBtnState( 2, btnDriveOff );                             
			setEnableView( true );				
		}
		else{                         
			btnDriveOn.setSelected(false);
			btnDriveOff.setSelected(true); 
			setToggleBtnState( 2, btnDriveOn ); 
			setToggleBtnState( 1, btnDriveOff );                             
			setEnableView( false );
		}
	}

}
