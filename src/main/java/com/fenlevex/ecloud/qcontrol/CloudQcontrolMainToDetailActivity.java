/*
 * Shows one stored quick-control entry as a read-only summary and lets the user rename it, open
 * its machine or device editors, save it, or send its settings to the units. onCreate reads the
 * temperature-unit setting, binds the views, then setQcontrolDetailData fills them from the
 * temporary record that QControlDataMgr holds; the editors return through onActivityResult, which
 * reloads that record. The title Complete button and the setting button both write the edited name
 * back into the saved list at mQcontrolListPosition. The setting button then normalises set
 * temperatures and posts them with requestControlNormal, closing the screen with RESULT_OK when
 * the server answers code "0".
 */
package com.fenlevex.ecloud.qcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sitecondition.CloudSCControlItem;
import com.fenlevex.ecloud.util.IntentFlagUtil;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;
import com.fenlevex.ecloud.widget.CloudGeneralExpandableListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudQcontrolMainToDetailActivity extends CloudBaseActivity {
    private ImageView mOper_img;
    private TextView mOper_txt;
    private ImageView mTemp_img;
    private TextView mTemp_large_txt;
    private TextView mTemp_small_txt;
    private ImageView mMode_img;
    private TextView mMode_txt;
    private ImageView mFan_img;
    private TextView mFan_txt;
    private ImageView mAllLock_img;
    private TextView mAllLock_txt;
    private TextView mWind_txt;
    private TextView mTemp_unit_txt;
    private Button mControlOderEdit_btn;
    private Button mControlDeviceEdit_btn;
    private String TAG = "CloudQcontrolMainToDetailActivity";
	private TextView mControlName_txt;
	private View mControlNameLine;
	private String mControlName = null;
	private ArrayList<CloudSCControlItem> selectArray = null;
	private int nTotalType = 0;
	
    /**
     * Stays null until setQcontrolDetailData runs with a valid position, so the save blocks in the
     * setting and Complete handlers skip when nothing was loaded.
     */
    private QControlDataMgr qControlDataMgr = null;
    /**
     * Index of this entry in the saved quick-control list; init sets it to -1 when the intent
     * carries no position, and setQcontrolDetailData then loads nothing.
     */
    private int mQcontrolListPosition = 0;
    
	boolean isMasterAccount = false;
	/**
	 * Display mode from initControlTempUnitSetting: 1 shows whole degrees with ".0", 2 shows
	 * Fahrenheit, 0 shows the stored decimal part.
	 */
	private int nSetTempUnit = 0;
	// expandable list
    private ExpandableListView mExpandableListView;
    /**
     * Text colours the touch listener swaps between while the setting button is pressed.
     */
    private int nButtonSelectColor, nButtonNormalColor;

	/**
	 * Temporary record list from QControlDataMgr; only element 0 is read or written anywhere here.
	 */
	ArrayList<QControlData> mQcontrolData = null;
    // 그룹 여부.
    private int mQcontrolType = 5;
    private CloudGeneralExpandableListAdapter mCloudGeneralExpandableListAdapter;
	private String mQcontrolAddName = "";
    private static final int TOTAL_SINGLE_TYPE = 1;
    
    /**
     * Opens the machine-control editor for this entry, passing its list position and the name
     * currently on screen rather than the last saved one.
     */
    private OnClickListener mControlOderEditOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Log.e(TAG, "mControlOderEditOnClickListener : "+mQcontrolListPosition);
			Intent intent = new Intent(CloudQcontrolMainToDetailActivity.this, CloudQcontrolDetailToMachineControlActivity.class);
	        intent.putExtra("q_control_list_position", mQcontrolListPosition);			
			intent.putExtra("qcontrol_main_or_add", true); // true : qcontrol main .
			intent.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mControlName_txt.getText().toString());
			// A RESULT_OK reply makes onActivityResult reload the display from the temporary
			// record.
			startActivityForResult(intent, IntentFlagUtil.REQUEST_MACHINE_CONTROL);
		}
    };
    
    /**
     * Opens the device/site-condition editor; its RESULT_OK reply also triggers a reload.
     */
    private OnClickListener mControlDeviceEditOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(CloudQcontrolMainToDetailActivity.this, CloudQcontrolDetailToSiteConditionActivity.class);
			intent.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mControlName_txt.getText().toString());
            startActivityForResult(intent, IntentFlagUtil.REQUEST_Q_CONTROL_DETAIL);
		}
    };

    /**
     * Saves the entry, normalises each item's set temperature, then sends the whole item list as
     * one control request.
     */
    private OnClickListener mSettingOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
        	// Null only before any successful load, in which case there is nothing to save or
        	// send.
        	if(mQcontrolData == null) {
        		return;
        	}
        	
        	// Rebuilds the manager with the user, privilege and site from Config, then splices the
        	// edited record into the full saved list. Example: saved [A,B,C], position 1, temp
        	// record [X] gives [A,X,B,C] after addAll and [A,X,C] after removing index 2, so X
        	// replaces B.
        	if(qControlDataMgr != null) {
	            qControlDataMgr = new QControlDataMgr(mContext, Config.get("USER_ID"), Config.get("privilege"), Config.get("id_site"));
				ArrayList<QControlData> qcontrolData = new ArrayList<QControlData>();
				qcontrolData = qControlDataMgr.Load();
				mQcontrolData.get(0).str_qcontrol_name = mControlName_txt.getText().toString();
				qcontrolData.addAll(mQcontrolListPosition, mQcontrolData);
				qcontrolData.remove(mQcontrolListPosition+1);
				
				qControlDataMgr.refreshSave(qcontrolData , mQcontrolListPosition);
        	}
			// This is the same SC_ITEMS list object held by mQcontrolData, so the edits below
			// change it in place; the save above runs before them.
			ArrayList<CloudSCControlItem> machineControlList = new ArrayList<CloudSCControlItem>();
			machineControlList = mQcontrolData.get(0).SC_ITEMS;
			
			int nTotalCount = machineControlList.size();
			
			for(int i=0; i<nTotalCount; i++) {
				int nItemType = machineControlList.get(i).nItemType;
				
				// For indoor-unit items in DRY or FAN mode the set temperature is cleared.
				// The empty value then skips the rounding below.
				if(nItemType==QControlData.MACHINE_TYPE_INNER) {
					String str_mode = machineControlList.get(i).str_mode;
					
					if(str_mode.equals("DRY") || str_mode.equals("FAN")) {
						machineControlList.get(i).str_set_temp = "";
					}
				}

				String result = machineControlList.get(i).str_set_temp;

				// Rounds only values containing a dot. Example: "24.5" under temp_unit_1 becomes
				// "24.0"; under temp_unit_1f or any other setting it is sent unchanged.
				if(result != null && result.length() > 0 && result.matches(".*\\..*") ) {
					String []setArray = result.split("\\.");
					
					String temp_unit_settings = Config.get("control_temp_unit_setting");
					
					// A missing or empty setting counts as whole-degree mode, matching
					// initControlTempUnitSetting.
					if(temp_unit_settings == null || temp_unit_settings.length() == 0) {
						if(setArray[0] != null && setArray[0].length() > 0) {
							machineControlList.get(i).str_set_temp = setArray[0] + ".0";
						}
					} else {
						if(temp_unit_settings.equals("temp_unit_1")) {
							machineControlList.get(i).str_set_temp = setArray[0] + ".0";
						}
					}
				}
			}
			
			// The request runs asynchronously; the screen stays open until the response handler
			// decides.
			requestControlNormal(machineControlList);
        }
    };
    
    /**
     * Gives pressed feedback by swapping the background and text colour on down, and restoring
     * them on up or cancel.
     */
    private OnTouchListener mSettingOnTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mSetting_btn.setBackgroundResource(R.drawable.btn_facebook_s);
                mSetting_btn.setTextColor(nButtonSelectColor);
                mSetting_btn.requestLayout();
            }
            else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) { 
                mSetting_btn.setBackgroundResource(R.drawable.btn_facebook_n);
                mSetting_btn.setTextColor(nButtonNormalColor);
                mSetting_btn.requestLayout();
            }
            // Returning false leaves the event unconsumed so the click listener still fires.
            return false;
        }
    };
	private Button mSetting_btn;
	/**
	 * Shows the name input dialog; request code 15 is the case onActivityResult uses to read the
	 * new name.
	 */
	private OnClickListener mControlNameOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			CloudDialogUtil.showDialogQcontrolInputBox(CloudQcontrolMainToDetailActivity.this, 
					15, 
					mControlName_txt.getText().toString(),
					null);
		}
    };
	private LinearLayout mSetting_layout;

    /**
     * init must run before setQcontrolDetailData because it binds the views and reads the list
     * position, and nSetTempUnit must be set first because the temperature display depends on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloud_qcontrol_main_to_detail_activity);
        Log.e(TAG, "onCreate ......");
        
        nSetTempUnit = initControlTempUnitSetting();
        
        init();
        setQcontrolDetailData(false);
    }
    
    /**
     * Maps the Config value to nSetTempUnit: missing, empty or "temp_unit_1" gives 1,
     * "temp_unit_1f" gives 2, anything else gives 0.
     */
    private int initControlTempUnitSetting() {
		String temp_unit_type = Config.get("control_temp_unit_setting");
		
		if(temp_unit_type == null || temp_unit_type.length() == 0) {
			return 1;
		}
		
		if(temp_unit_type.equals("temp_unit_1")) {
			return 1;
		}
		
		if(temp_unit_type.equals("temp_unit_1f")) {
			return 2;
		}
    	
		return 0;
	}

	/**
	 * Sets up the title bar, binds every view and listener, and reads the list position from the
	 * launching intent.
	 */
	private void init() {
        setTitleName(getResources().getString(R.string.text_detail_q_control));
        setTitleButton(TITLE_LEFT_BACK, TITLE_RIGHT_COMPLETE);
        
        isMasterAccount = Config.get("privilege").equals("M_FIELD_MANAGER");

        isMasterAccount = true;
        
        mControlName_txt = (TextView) findViewById(R.id.qcontrol_detail_control_name_txt);
        mControlName_txt.setOnClickListener(mControlNameOnClickListener);
        
        mControlOderEdit_btn = (Button) findViewById(R.id.qcontrol_detail_control_oder_edit_btn);  
        mControlOderEdit_btn.setOnClickListener(mControlOderEditOnClickListener);
        
        mOper_img= (ImageView) findViewById(R.id.qcontrol_detail_oper_img);
        mOper_txt= (TextView) findViewById(R.id.qcontrol_detail_oper_txt);
        mTemp_img = (ImageView) findViewById(R.id.qcontrol_detail_temp_img);
        mTemp_large_txt = (TextView) findViewById(R.id.qcontrol_detail_temp_large_txt);
        mTemp_small_txt = (TextView) findViewById(R.id.qcontrol_detail_temp_small_txt);
        mTemp_unit_txt = (TextView) findViewById(R.id.qcontrol_detail_temp_unit_txt);
        
        mMode_img= (ImageView) findViewById(R.id.qcontrol_detail_mode_img);
        mMode_txt= (TextView) findViewById(R.id.qcontrol_detail_mode_txt);
        mFan_img= (ImageView) findViewById(R.id.qcontrol_detail_fan_img);
        mFan_txt= (TextView) findViewById(R.id.qcontrol_detail_fan_txt);
        mWind_txt= (TextView) findViewById(R.id.qcontrol_detail_wind_txt);
        
        mAllLock_img= (ImageView) findViewById(R.id.qcontrol_detail_all_lock_img);
        mAllLock_txt= (TextView) findViewById(R.id.qcontrol_detail_all_lock_txt);        
        mControlDeviceEdit_btn = (Button) findViewById(R.id.qcontrol_detail_control_device_edit_btn);
        
        mControlDeviceEdit_btn.setOnClickListener(mControlDeviceEditOnClickListener);
        
        mSetting_layout = (LinearLayout) findViewById(R.id.LinearLayout_Setting_Area);
        mSetting_btn = (Button) findViewById(R.id.Button_Setting_Control);
        mSetting_btn.setOnClickListener(mSettingOnClickListener);
        mSetting_btn.setOnTouchListener(mSettingOnTouchListener);
        nButtonSelectColor = getResources().getColor(R.color.mode_btn_text_color_sel);
        nButtonNormalColor = getResources().getColor(R.color.mode_btn_text_color_nor);
        

        mControlNameLine = (View)findViewById(R.id.qcontrol_detail_control_name_txt_line);
        mExpandableListView = (ExpandableListView) findViewById(R.id.List_Qcontrol_Detail);
        // The adapter starts with empty group and child lists; setQcontrolDetailData replaces them
        // once data is loaded.
        mCloudGeneralExpandableListAdapter = new CloudGeneralExpandableListAdapter(this, 5, new ArrayList<JSONObject>(), new ArrayList<JSONArray>());
        mExpandableListView.setAdapter(mCloudGeneralExpandableListAdapter);
        
        mQcontrolListPosition = getIntent().getIntExtra("q_control_list_position", -1);
    }

    @Override
    protected int getContentViewId() {
        return R.id.Layout_Qcontrol__Detail_View;
    }

    /**
     * Complete shows a toast, saves the edited name with the same splice as the setting button,
     * and closes with RESULT_OK even when nothing was loaded.
     */
    @Override
    protected void onClickTitleButton(View view) {
        super.onClickTitleButton(view);
        if (view == null) {
            return;
        }
        switch (view.getId()) {
        case R.id.Button_Title_Right_Complete:
        	
        	CloudCustomToast.showToast(this, getString(R.string.dialog_q_edit_complete_message));

        	if(qControlDataMgr != null) {
	            qControlDataMgr = new QControlDataMgr(mContext, Config.get("USER_ID"), Config.get("privilege"), Config.get("id_site"));
				ArrayList<QControlData> qcontrolData = new ArrayList<QControlData>();
				qcontrolData = qControlDataMgr.Load();
				mQcontrolData.get(0).str_qcontrol_name = mControlName_txt.getText().toString();
				qcontrolData.addAll(mQcontrolListPosition, mQcontrolData);
				qcontrolData.remove(mQcontrolListPosition+1);
				
				qControlDataMgr.refreshSave(qcontrolData , mQcontrolListPosition);
        	}
        	
        	this.setResult(Activity.RESULT_OK);
            this.finish();
            break;
        default:
        }
    }
    
    /**
     * Loads the temporary record and fills every summary view plus the one-group expandable list;
     * runs at start and again after each editor returns.
     */
    private void setQcontrolDetailData(Boolean returnMachine) {
    	
    	int mQcontrolListPosition  = this.mQcontrolListPosition;

		try {		
			// With position -1 the views keep their layout defaults.
			if ( mQcontrolListPosition != -1)
			{
				mQcontrolData = new ArrayList<QControlData>();
				qControlDataMgr = new QControlDataMgr(getApplicationContext());
	    		// Reloading from the manager each time picks up changes written by the editor
	    		// activities.
	    		mQcontrolData = qControlDataMgr.getQcontrolTempDataLoad();
				
	    		if(mQcontrolData.size() > 0) {
	    			
	    	    	mQcontrolAddName = mQcontrolData.get(0).str_qcontrol_name;
	    	    	
	    	    	String charLargeType =  mContext.getString(R.string.unit_hyphen);
	    	    	String charSmallType =  mContext.getString(R.string.unit_hyphen);
	    	    	// Placeholder shown for any missing value: two hyphen strings joined.
	    	    	String no_temp = charLargeType + charSmallType;

	            	// Only the first element of the stored control-data array decides the device
	            	// type used for the temperature and wind fields.
	            	JSONArray ctrl_jsonArray = new JSONArray(mQcontrolData.get(0).str_ctr_data);
		            JSONObject json = new JSONObject(ctrl_jsonArray.get(0).toString());
		            
		            // Throws NumberFormatException if str_control_type is not numeric; only
		            // JSONException is caught below.
		            mQcontrolType = Integer.parseInt(mQcontrolData.get(0).str_control_type);

	            	String str_device_type = JsonUtils.getString(json,"device_type");
		            String str_set_temp = mQcontrolData.get(0).str_set_temp;
					String str_drive_on = mQcontrolData.get(0).str_drive_on;

					String str_mode = mQcontrolData.get(0).str_mode;
					String str_air_blast = mQcontrolData.get(0).str_air_blast;
					String str_wind_direction = "";

					String str_lock = mQcontrolData.get(0).str_lock;

		            
		            // VENT hides the set temperature, and only IDU and unknown types keep the
		            // wind-direction value; other known types show their set temperature without
		            // wind.
		            if(str_device_type.equals("IDU")) {
						str_set_temp = mQcontrolData.get(0).str_set_temp;
						str_wind_direction = mQcontrolData.get(0).str_auto_wind_direction;
					}
					else if(str_device_type.equals("VENT")) {
						str_set_temp = "";
						str_wind_direction = "";
					}
					else if(str_device_type.equals("DXHRV")) {
						str_set_temp = mQcontrolData.get(0).str_set_temp;
						str_wind_direction = "";
					}
					else if(str_device_type.equals("AWHP")) {
						str_set_temp = mQcontrolData.get(0).str_set_temp;
						str_wind_direction = "";
					}
					else if(str_device_type.equals("AHU")) {
						str_set_temp = mQcontrolData.get(0).str_set_temp;
						str_wind_direction = "";
					}
					else {
						str_wind_direction = mQcontrolData.get(0).str_auto_wind_direction;
					}
		            

		    		mControlName_txt.setText(mQcontrolAddName);

		            // A value other than ON or OFF leaves the operation icon and text as they
		            // were.
		            if(str_drive_on.equalsIgnoreCase("ON")) {
		                mOper_img.setImageResource(R.drawable.qcontrol_small_on);
		                mOper_txt.setText(mContext.getString(R.string.text_drive));
		            }
		            else if(str_drive_on.equalsIgnoreCase("OFF")) {
		                mOper_img.setImageResource(R.drawable.qcontrol_small_off);
		                mOper_txt.setText(mContext.getString(R.string.text_stop));
		            }

		            mTemp_img.setImageResource(R.drawable.qcontrol_small_temp);
		            mTemp_unit_txt.setText(getString(R.string.unit_temp));

		            
		            // An empty set temperature, for example after VENT cleared it, falls through
		            // to the hyphen placeholder.
		            if(str_set_temp.length() > 0) {
		                
		            	String []tempArray = str_set_temp.split(mContext.getString(R.string.unit_backslash_x2_dot));
		                mTemp_large_txt.setText(tempArray[0]);
		                // 소수점부터는 설정에 따라 보여준다.
		                if(nSetTempUnit == 1) {
		                	// Example: "24.5" shows "24" large and ".0" small, whatever the stored
		                	// fraction.
		                	mTemp_small_txt.setText(mContext.getString(R.string.unit_dot) + "0");
		                } else if( nSetTempUnit == 2) {
		                	// The converted value replaces the whole number and the fraction is
		                	// blanked, so Fahrenheit shows as a single figure.
		                	String convertFarenheitTemp = StringUtils.getFarenheitTemp(str_set_temp, nSetTempUnit);
		                	
			    			mTemp_large_txt.setText(convertFarenheitTemp);
			    			mTemp_small_txt.setText("");
			    			mTemp_unit_txt.setText(getString(R.string.unit_temp_f));
		    			} else {
		    				// Shows the stored fraction, so "24.5" shows "24" and ".5"; this reads
		    				// the second split part.
		    				mTemp_small_txt.setText(mContext.getString(R.string.unit_dot) + tempArray[1]);
		    			}
		            } else {
		            	// No temperature: hyphens, with the °F unit label in Fahrenheit mode.
		            	if( nSetTempUnit == 2) {
			    			mTemp_large_txt.setText(no_temp);
			    			mTemp_small_txt.setText("");
			    			mTemp_unit_txt.setText(getString(R.string.unit_temp_f));
		    			} else {
		    				mTemp_large_txt.setText(no_temp);
		    				mTemp_small_txt.setText(mContext.getString(R.string.unit_dot) + mContext.getString(R.string.unit_hyphen));
		    			}
		            }
		            
		            // For the mode and fan icons the device type is re-derived from the record's
		            // item type, overriding the JSON value used above; any unlisted type counts as
		            // IDU.
		            int itemType = mQcontrolData.get(0).nItemType;
		            Log.e(TAG, "itemType >>> " + itemType);
	    			
	    			//단일 그룹 뷰 스위치
	    			if(itemType == QControlData.MACHINE_TYPE_VENT) {
	    				str_device_type = "VENT";
	    			} else if(itemType == QControlData.MACHINE_TYPE_DXVENT) {
	    				str_device_type = "DXHRV";
	    			} else if(itemType == QControlData.MACHINE_TYPE_AWHP) {
	    				str_device_type = "AWHP";
	    			} else if(itemType == QControlData.MACHINE_TYPE_AHU) {
	    				str_device_type = "AHU";
	    			} else {
	    				str_device_type = "IDU";
	    			}

		            int mTempColor = mContext.getResources().getColor(ViewUtils.getQcontrolModeTextColor(str_mode, true, str_device_type));

		    		mMode_img.setImageResource(ViewUtils.getMode_Q_icon(str_mode, str_device_type));
		    		mMode_txt.setText(ViewUtils.getModeString(str_mode, str_device_type));
		    		mMode_txt.setTextColor(mTempColor);

		    		mFan_img.setImageResource(ViewUtils.getFan_Q_icon(str_air_blast, str_device_type));
		    		mFan_txt.setText(ViewUtils.getFan(mContext, str_air_blast));

		            // Wind ON shows the setting label, OFF the disconnect label, anything else the
		            // placeholder.
		            if(str_wind_direction.equalsIgnoreCase("ON")) {
		                mWind_txt.setText(getString(R.string.text_wind_setting)); 

		            } else if(str_wind_direction.equalsIgnoreCase("OFF")) {
		                mWind_txt.setText(getString(R.string.text_wind_disconnect));
		            } else {
		            	mWind_txt.setText(no_temp); 	
		            }

		            if(str_lock.equalsIgnoreCase("ON")) {
		                mAllLock_img.setImageResource(R.drawable.lock_icon_01_nor);
		                mAllLock_txt.setText(getString(R.string.text_lock_all));
		            }
		            else if(str_lock.equalsIgnoreCase("OFF")) {
		                mAllLock_img.setImageResource(R.drawable.lock_icon_02_nor);
		                mAllLock_txt.setText(getString(R.string.text_lock_unlock_all));
		            } else {
	
		            	// Resource 0 clears the lock icon when the lock state is neither ON nor
		            	// OFF.
		            	mAllLock_img.setImageResource(0);
		            	mAllLock_txt.setText(no_temp);
		            }
	    		
		    		// Builds a single group whose header object carries the selection-type label
		    		// and whichever group counts are non-empty, with the device names as its
		    		// children.
		    		ArrayList<JSONObject> mGroupDataList = new ArrayList<JSONObject>();
		            JSONObject jsonObj = new JSONObject();
		            
		            // Control type 5 is labelled as a machine selection; any other value is
		            // labelled as a group selection.
		            if(Integer.parseInt(mQcontrolData.get(0).str_control_type) == 5) {
		            	jsonObj.put("q_control_type", getString(R.string.setting_select_machine));
		            } else {
		            	jsonObj.put("q_control_type", getString(R.string.setting_select_group));
		            }
		    		
		    		String mGroupIduCount = mQcontrolData.get(0).str_group_idu_count;
		    		String mGroupVentCount = mQcontrolData.get(0).str_group_vent_count;
		    		String mGroupAwhpCount = mQcontrolData.get(0).str_group_awhp_count;
		    		String mGroupAhuCount = mQcontrolData.get(0).str_group_ahu_count;

	            	if(mGroupIduCount.length() > 0)
	            		jsonObj.put("q_group_idu_count", mGroupIduCount);
	            	if(mGroupVentCount.length() > 0)
	            		jsonObj.put("q_group_vent_count", mGroupVentCount);
	            	if(mGroupAwhpCount.length() > 0)
	            		jsonObj.put("q_group_awhp_count", mGroupAwhpCount);
	            	if(mGroupAhuCount.length() > 0)
	            		jsonObj.put("q_group_ahu_count", mGroupAhuCount);
		    		
		    		
		    		// str_device_name_list must hold a JSON array; a parse failure lands in the
		    		// catch below with the views already partly filled.
		    		JSONArray deviceNameArray = new JSONArray(mQcontrolData.get(0).str_device_name_list);
		    		ArrayList<JSONArray> mChildDataArray = new ArrayList<JSONArray>();
		    		mChildDataArray.add(deviceNameArray);
		    		mGroupDataList.add(jsonObj);

		    		mCloudGeneralExpandableListAdapter.changeGroup(mGroupDataList);		
		    		mCloudGeneralExpandableListAdapter.changeChild(mChildDataArray);		
		    		mCloudGeneralExpandableListAdapter.notifyDataSetInvalidated();		
		    		// With exactly one group this expands index 0 so the device names show at
		    		// once.
		    		mExpandableListView.expandGroup(mGroupDataList.size() - 1);
	    		}
			}
    	} catch(JSONException e) {
    		// Views set before the failing parse keep their new values; the rest keep the previous
    		// ones.
    		e.printStackTrace();
    	}

    }


	/**
	 * Only RESULT_OK replies are handled; a cancelled editor or dialog leaves the screen as it is.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch(requestCode)
            {
                case IntentFlagUtil.REQUEST_MACHINE_CONTROL:
                	setQcontrolDetailData(true);
					break;
	             case IntentFlagUtil.REQUEST_Q_CONTROL_DETAIL:
	                 setQcontrolDetailData(true);
					 break;
                // Reply from the name dialog opened with code 15; the new name is inside a JSON
                // string under INTENT_KEY_CURRENT_DATA.
                case 15:
                	String str_alert_result = data.getStringExtra("INTENT_KEY_CURRENT_DATA");
					
					try {
						JSONObject jsonObj = new JSONObject(str_alert_result);
						// If parsing fails, mControlName keeps its previous value, which is null
						// before the first rename, and that value is still shown.
						mControlName = jsonObj.getString("INTENT_KEY_CURRENT_DATA");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only the text view changes here; the name reaches storage when the setting
					// or Complete button copies it into the record.
					mControlName_txt.setText(mControlName);
					mControlName_txt.invalidate();
                	break;
            }
        }
    }

	
	/**
	 * Shows progress, posts the item list through Requests.setControlNormal, and handles the JSON
	 * response on completion.
	 */
	private void requestControlNormal(ArrayList<CloudSCControlItem> machineControlList) {
    	startProgress(false);

    	// Final copy so the callback can read the list's last item for the success toast.
    	final ArrayList<CloudSCControlItem> finalMachineControlList = machineControlList;
        			
    	new AsyncTaskJSON(this, false, Requests.setControlNormal(machineControlList), new Processable<JSONObject>() {

    		public void process(JSONObject response) {
        	stopProgress();

	        	try {
		            // 응답이 없음.
	        		if(response == null || response.length() <= 0) {
		                // No response at all is reported as a network error.
		                doNetworkError2();
		                return;
	        		}
		
	        		if(response != null && response.length() > 0) {
	        			Log.i(TAG, TAG + " requestControlNormal-response:" + response.toString());
	        			
		                String checkCancel = JsonUtils.getString(response, "HTTP_NETWORK_REQUEST_CANCEL");
		
		                // A cancelled request ends silently, with no error shown.
		                if(checkCancel.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
		        	        return;
		                }
		                
		                // 응답 데이터 없음.
		                JSONObject body = JsonUtils.getObject(response, "body");
		
		                // A response without a body is also treated as a network error.
		                if(body == null || body.length() <= 0) {
		                    doNetworkError2();
		                    return;
	                    }
		
		                JSONObject control_obj = JsonUtils.getObject(body, "control");
		                String code = JsonUtils.getControlErrorCode(control_obj);
		        
		                // 세션 에러 처리.
		                if(checkErrorCode(code)) return;
		        
		                // Any other code, once past the session check, leaves the screen open with
		                // no further message.
		                Log.i(TAG, TAG + " requestControlNormal() code:" + code);
		                
		                if(code.equals("0")) {
		    				// The toast type comes from the last item's nTotalType; an empty list
		    				// would throw here and be reported as a network error by the catch.
		    				ViewUtils.showSuccessToast(CloudQcontrolMainToDetailActivity.this, 
		    						finalMachineControlList.get(finalMachineControlList.size()-1).nTotalType, 
		    						finalMachineControlList, 
		    						getISOLanguageEn());
		    				
		                	// RESULT_OK tells the launching screen the control was applied.
		                	CloudQcontrolMainToDetailActivity.this.setResult(Activity.RESULT_OK);
		                	CloudQcontrolMainToDetailActivity.this.finish();
		                }
	        		}
	        	} catch(Exception e) {
		            // Any exception in handling, including parse or index errors, ends in the
		            // generic network error.
		            Log.e(TAG, "Exception e = "+e.getMessage());
		            doNetworkError2();
	        	}
            
			}
        }).requestJSON();
	}

}
