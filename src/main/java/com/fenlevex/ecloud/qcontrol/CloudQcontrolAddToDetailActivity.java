/*
 * Shows one pending quick-control entry, loaded from temporary storage, for review. From this
 * screen the user can rename it or open screens that edit its operation settings or its device
 * selection. On completion it writes every loaded entry into the user's saved quick-control list.
 * onCreate reads the temperature unit setting, builds the views, then has setQcontrolDetailDate
 * fill them from the first loaded entry. Returning with RESULT_OK from either edit screen reloads
 * that same data. The complete button copies the displayed name onto each loaded entry, saves them
 * and goes back to CloudQcontrolActivity.
 */
package com.fenlevex.ecloud.qcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.settings.Config;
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

public class CloudQcontrolAddToDetailActivity extends CloudBaseActivity{
	
	private String TAG = "CloudQcontrolAddToDetailActivity";

	private TextView mControlName_txt = null;
	private Button mControlOderEdit_btn  = null;
	private ImageView mOper_img = null;
	private TextView mOper_txt = null;
	private ImageView mTemp_img = null;
	private TextView mTemp_large_txt = null;
	private TextView mTemp_small_txt = null;
	private TextView mTemp_unit_txt = null;
	private ImageView mMode_img = null;
	private TextView mMode_txt = null;
	private ImageView mFan_img = null;
	private TextView mFan_txt = null;
	private TextView mWind_txt = null;
	private ImageView mAllLock_img = null;
	private TextView mAllLock_txt = null;
	private View mControlNameLine = null;
	private Button mControlDeviceEdit_btn = null;
	
	private String mControlName = null;
	private ExpandableListView mExpandableListView = null;
	private CloudGeneralExpandableListAdapter mCloudGeneralExpandableListAdapter = null;
	
	private QControlDataMgr qControlDataMgr = null;
	/**
	 * Display mode for temperatures set in onCreate: 1 or 2 from initControlTempUnitSetting, or 0
	 * for any other setting; 2 switches the temperature views to the Fahrenheit conversion and
	 * unit.
	 */
	private int nSetTempUnit = 0;
	
	/**
	 * Request code for the device-edit screen; onActivityResult treats it the same as
	 * REQUEST_MACHINE_CONTROL and reloads the entry.
	 */
	private final int INTENT_FOR_RESULT_DEVICE_EDIT = 3030 ;
	
	/**
	 * Entries loaded from temporary storage; only index 0 drives the display, but the complete
	 * button renames and saves every element.
	 */
	ArrayList<QControlData> mQcontrolData = null;
	/**
	 * Defaults to 5 until setQcontrolDetailDate parses it from the first entry's str_control_type.
	 */
	private int mQcontrolType = 5;
	private String mQcontrolAddName = "";


	@Override
	protected int getContentViewId() {
		return R.id.Layout_Qcontrol__Detail_View ;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cloud_qcontrol_add_to_detail_activity);
		
		Log.e(TAG , "onCreate..");
		
		nSetTempUnit = initControlTempUnitSetting();
		
		init();
		setQcontrolDetailDate();
	}
	
	/**
	 * Maps the stored setting to a mode: null, empty or "temp_unit_1" gives 1, "temp_unit_1f"
	 * gives 2, and any other value falls through to 0.
	 */
	private int initControlTempUnitSetting(){
		int controlTemperatureUnitSetting = 0;

		String setting_temp_unit = Config.get("control_temp_unit_setting");

		if (setting_temp_unit == null || setting_temp_unit.length() == 0
				|| setting_temp_unit.equals("temp_unit_1")) {
			controlTemperatureUnitSetting = 1;
		} else if (setting_temp_unit.equals("temp_unit_1f")) {
			controlTemperatureUnitSetting = 2;
		}
		
		return controlTemperatureUnitSetting;
	}
	
	
	private void init(){
		setTitleName(getResources().getString(R.string.text_detail_q_control));
		setTitleButton(TITLE_LEFT_BACK, TITLE_RIGHT_COMPLETE);
		
		mControlName_txt = (TextView) findViewById(R.id.qcontrol_detail_control_name_txt);
		mControlName_txt.setOnClickListener(mControlNameOnClickListener);
		mControlOderEdit_btn = (Button) findViewById(R.id.qcontrol_detail_control_oder_edit_btn);
		mControlOderEdit_btn.setOnClickListener(mControlOderEditOnClickListener);
		
		mOper_img			= (ImageView) findViewById(R.id.qcontrol_detail_oper_img);
		mOper_txt			= (TextView) findViewById(R.id.qcontrol_detail_oper_txt);
		mTemp_img			= (ImageView) findViewById(R.id.qcontrol_detail_temp_img);
		mTemp_large_txt		= (TextView) findViewById(R.id.qcontrol_detail_temp_large_txt);
		mTemp_small_txt		= (TextView) findViewById(R.id.qcontrol_detail_temp_small_txt);
		mTemp_unit_txt		= (TextView) findViewById(R.id.qcontrol_detail_temp_unit_txt);
		mMode_img			= (ImageView) findViewById(R.id.qcontrol_detail_mode_img);
		mMode_txt			= (TextView) findViewById(R.id.qcontrol_detail_mode_txt);
		mFan_img			= (ImageView) findViewById(R.id.qcontrol_detail_fan_img);
		mFan_txt			= (TextView) findViewById(R.id.qcontrol_detail_fan_txt);
		mWind_txt			= (TextView) findViewById(R.id.qcontrol_detail_wind_txt);
		mAllLock_img		= (ImageView) findViewById(R.id.qcontrol_detail_all_lock_img);
		mAllLock_txt		= (TextView) findViewById(R.id.qcontrol_detail_all_lock_txt);
		mControlDeviceEdit_btn = (Button) findViewById(R.id.qcontrol_detail_control_device_edit_btn);
		mControlDeviceEdit_btn.setOnClickListener(mControlDeviceEditOnClickListener);
		mControlNameLine = (View)findViewById(R.id.qcontrol_detail_control_name_txt_line);
		
		
		mExpandableListView = (ExpandableListView)findViewById(R.id.List_Qcontrol_Detail);
		// The adapter starts with empty group and child lists so it can be attached now;
		// setQcontrolDetailDate swaps in the real data later.
		mCloudGeneralExpandableListAdapter = new CloudGeneralExpandableListAdapter(this, 5, new ArrayList<JSONObject>(), new ArrayList<JSONArray>());
		mExpandableListView.setAdapter(mCloudGeneralExpandableListAdapter);
		
	}
	
	/**
	 * Fills every summary view from element 0 of the temporary data; if the list is empty nothing
	 * is changed, and a JSONException stops the remaining updates partway.
	 */
	private void setQcontrolDetailDate(){
		try {
			qControlDataMgr = new QControlDataMgr(getApplicationContext());
			mQcontrolData = new ArrayList<QControlData>();
			// This loaded list replaces the one just created and is the same list the complete
			// button later iterates and saves.
			mQcontrolData = qControlDataMgr.getQcontrolTempDataLoad();
					
			if ( mQcontrolData.size() > 0 ){
				int position = 0;

				mQcontrolAddName = mQcontrolData.get(position).str_qcontrol_name;
				// Placeholder made of two unit_hyphen strings, shown wherever a temperature, swing
				// or lock value is absent.
				String nullString = new StringBuilder().append(mContext.getString(R.string.unit_hyphen)).append(mContext.getString(R.string.unit_hyphen)).toString();
				
				JSONArray ctrl_jsonArray = new JSONArray(mQcontrolData.get(position).str_ctr_data);
				// Only the first element of str_ctr_data is read; its device_type picks which
				// temperature and swing fields apply below.
				JSONObject json = new JSONObject(ctrl_jsonArray.get(position).toString());
				
				mQcontrolType = Integer.parseInt(mQcontrolData.get(position).str_control_type) ;
				
				String str_device_type = JsonUtils.getString(json, "device_type");
				String set_temp	= mQcontrolData.get(position).str_set_temp ;		
				String oper		= mQcontrolData.get(position).str_drive_on ;
				String mode		= mQcontrolData.get(position).str_mode ;
				String fan		= mQcontrolData.get(position).str_air_blast ;
				String lock		= mQcontrolData.get(position).str_lock ;
				
				Log.e(TAG, "mQcontrolType : ("+mQcontrolType + ")"  );
				Log.e(TAG, new StringBuilder().append("★★★  str_device_type: [").append(str_device_type).append("]").append("★★★").toString() );
				Log.e(TAG, new StringBuilder().append("set_temp : (").append(set_temp).append(")").toString() );
				Log.e(TAG, new StringBuilder().append("oper: (").append(oper).append(")").toString() );
				Log.e(TAG, new StringBuilder().append("mode: (").append(mode).append(")").toString() );
				Log.e(TAG, new StringBuilder().append("fan : (").append(fan).append(")").toString() );
				
				
				
				String swing = "";

				// IDU uses str_set_temp with the auto wind direction, VENT blanks both so the
				// placeholders show, DXHRV keeps the temperature but no swing, and every other
				// type reads str_awhp_set_temp instead.
				if (str_device_type.equals("IDU")) {

					set_temp = mQcontrolData.get(position).str_set_temp;

					swing = mQcontrolData.get(position).str_auto_wind_direction;

				} else if (str_device_type.equals("VENT")) {

					set_temp = "";
					swing = "";

				} else if (str_device_type.equals("DXHRV")) {

					set_temp = mQcontrolData.get(position).str_set_temp;
					swing = "";

				} else {

					set_temp = mQcontrolData.get(position).str_awhp_set_temp;

					swing = mQcontrolData.get(position).str_auto_wind_direction;

				}
				
				
				Log.e(TAG, new StringBuilder().append("After set_temp : (").append(set_temp).append(")").toString() );
				Log.e(TAG, new StringBuilder().append("After swing \t : (").append(swing).append(")").toString() );
				
				mControlName_txt.setText(mQcontrolAddName);
				
				// A value other than ON or OFF, compared case-insensitively, leaves the operation
				// icon and text as the layout set them.
				if(oper.equalsIgnoreCase("ON")){
					
					mOper_img.setImageResource(R.drawable.qcontrol_small_on);
					mOper_txt.setText(mContext.getString(R.string.text_drive));
				}else if(oper.equalsIgnoreCase("OFF")){
					mOper_img.setImageResource(R.drawable.qcontrol_small_off);
					mOper_txt.setText(mContext.getString(R.string.text_stop));
				}
				
				mTemp_img.setImageResource(R.drawable.qcontrol_small_temp);
				mTemp_unit_txt.setText(getString(R.string.unit_temp));
				
				// set_temp is split with the unit_backslash_x2_dot resource as a regex, and the
				// part before the first match becomes the large text.
				if(set_temp.length() > 0){
					String[] temp = set_temp.split( mContext.getString(R.string.unit_backslash_x2_dot));
					mTemp_large_txt.setText(temp[0]);
					
					// In mode 1 the fraction is always the dot string plus 0, regardless of
					// temp[1]; mode 0 shows temp[1], or 0 when no separator matched.
					if (nSetTempUnit == 1) {

						mTemp_small_txt.setText(
								new StringBuilder().append(mContext.getString(R.string.unit_dot))
										.append("0").toString());
						
					} else if (nSetTempUnit == 2) {

						// Fahrenheit mode overwrites the large text with the whole converted
						// value, clears the fraction and switches the unit label.
						String strTemp = StringUtils.getFarenheitTemp(set_temp, nSetTempUnit);
						mTemp_large_txt.setText(strTemp);
						mTemp_small_txt.setText("");
						mTemp_unit_txt.setText(getString(R.string.unit_temp_f));

					} else {

						mTemp_small_txt.setText(
								new StringBuilder().append(mContext.getString(R.string.unit_dot))
										.append(temp.length > 1 ? temp[1] : "0").toString());

					}
					
				}else{
					// With no temperature, Fahrenheit mode shows the placeholder with no fraction;
					// other modes add the dot plus hyphen as the fraction.
					if (nSetTempUnit == 2) {

						mTemp_large_txt.setText(nullString);
						mTemp_small_txt.setText("");
						mTemp_unit_txt.setText(getString(R.string.unit_temp_f));

					} else {

						mTemp_large_txt.setText(nullString);
						mTemp_small_txt.setText(
								new StringBuilder().append(mContext.getString(R.string.unit_dot))
										.append(mContext.getString(R.string.unit_hyphen)).toString());

					}
					
				}

				// Device type used for the mode and fan icons follows the item type
				int itemType = mQcontrolData.get(position).nItemType;

				Log.e(TAG, new StringBuilder().append("itemType >>> ").append(itemType).toString() );

				// This itemType mapping overrides the JSON device_type for the mode and fan views,
				// so they can use a different type than the temperature branch above; any
				// unmatched itemType counts as IDU.
				if (itemType == QControlData.MACHINE_TYPE_VENT) {
					str_device_type = "VENT";
				} else if (itemType == QControlData.MACHINE_TYPE_DXVENT) {
					str_device_type = "DXHRV";
				}else if (itemType == QControlData.MACHINE_TYPE_AWHP) {
					str_device_type = "AWHP";
				}else if (itemType == QControlData.MACHINE_TYPE_AHU) {
					str_device_type = "AHU";
				}else {
					str_device_type = "IDU";
				}
				
				// getQcontrolModeTextColor yields a color resource id, which getColor resolves to
				// the actual color value.
				int mTempColor = mContext.getResources().getColor(ViewUtils.getQcontrolModeTextColor(mode, true, str_device_type));
				mMode_img.setImageResource(ViewUtils.getMode_Q_icon(mode, str_device_type));
				mMode_txt.setText(ViewUtils.getModeString(mode, str_device_type));
				mMode_txt.setTextColor( mTempColor );
				
				mFan_img.setImageResource(ViewUtils.getFan_Q_icon(fan, str_device_type));
				mFan_txt.setText(ViewUtils.getFan(mContext, fan));
				
				// Swing ON or OFF picks a label; anything else, including the empty string set for
				// VENT and DXHRV, shows the placeholder.
				if(swing.equalsIgnoreCase("ON")){
					mWind_txt.setText(getString(R.string.text_wind_setting));
				}else if(swing.equalsIgnoreCase("OFF")){
					mWind_txt.setText(getString(R.string.text_wind_disconnect));
				}else{
					mWind_txt.setText(nullString);
				}
				
				// An unrecognised lock value clears the icon with resource id 0 and shows the
				// placeholder text.
				if(lock.equalsIgnoreCase("ON")){
					mAllLock_img.setImageResource(R.drawable.lock_icon_01_nor);
					mAllLock_txt.setText(getString(R.string.text_lock_all));
				}else if(lock.equalsIgnoreCase("OFF")){
					mAllLock_img.setImageResource(R.drawable.lock_icon_02_nor);
					mAllLock_txt.setText(getString(R.string.text_lock_unlock_all));
				}else{
					mAllLock_img.setImageResource(0);
					mAllLock_txt.setText(nullString);
				}
				
				// Builds exactly one group whose single child array is the device name list, so
				// the group index is always 0.
				ArrayList<JSONObject> group = new ArrayList <JSONObject>();
				JSONObject jsonObj = new JSONObject();
				 
				 
				
				// A control type of 5 labels the group as a machine selection; any other type
				// labels it as a group selection.
				if( Integer.parseInt(mQcontrolData.get(position).str_control_type) == 5 ){
					jsonObj.put("q_control_type", getString(R.string.setting_select_machine));
				}else{
					jsonObj.put("q_control_type", getString(R.string.setting_select_group));
				}
				
				String idu_count	= mQcontrolData.get(position).str_group_idu_count;
				String vent_count	= mQcontrolData.get(position).str_group_vent_count;
				String awhp_count	= mQcontrolData.get(position).str_group_awhp_count;
				String ahu_count	= mQcontrolData.get(position).str_group_ahu_count;
				
				// Each count is added only when non-empty, so the adapter sees a missing key
				// rather than an empty string.
				if(idu_count.length()>0)		jsonObj.put("q_group_idu_count", idu_count);
				if(vent_count.length()>0)		jsonObj.put("q_group_vent_count", vent_count);
				if(awhp_count.length()>0)		jsonObj.put("q_group_awhp_count", awhp_count);
				if(ahu_count.length()>0)		jsonObj.put("q_group_ahu_count", ahu_count);

				// str_device_name_list must be a JSON array string; a parse failure ends the
				// method here, before the adapter is updated.
				JSONArray device_name = new JSONArray(mQcontrolData.get(position).str_device_name_list);

				ArrayList<JSONArray> mChildDataArray = new ArrayList<JSONArray>();

				mChildDataArray.add(device_name);
				
				group.add(jsonObj);
				
				mCloudGeneralExpandableListAdapter.changeGroup(group);
				mCloudGeneralExpandableListAdapter.changeChild(mChildDataArray);
				mCloudGeneralExpandableListAdapter.notifyDataSetInvalidated();
				// With one group this expands group 0 so the device names show without a tap.
				mExpandableListView.expandGroup(group.size()-1);

				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
			
	/**
	 * Opens the operation-settings editor in add mode (qcontrol_main_or_add false) with the
	 * currently displayed name; a RESULT_OK reply reloads the summary.
	 */
	private View.OnClickListener mControlOderEditOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	          final Intent intent = new Intent(CloudQcontrolAddToDetailActivity.this , 
	        		  CloudQcontrolDetailToMachineControlActivity.class);
	          intent.putExtra("qcontrol_main_or_add", false);
	          intent.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME" , mControlName_txt.getText().toString());
	          startActivityForResult(intent, IntentFlagUtil.REQUEST_MACHINE_CONTROL);  
	          
		}
	};
	
	/**
	 * Opens the device selection editor with the displayed name; a RESULT_OK reply under
	 * INTENT_FOR_RESULT_DEVICE_EDIT reloads the summary.
	 */
	private View.OnClickListener mControlDeviceEditOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			final Intent intent = new Intent(CloudQcontrolAddToDetailActivity.this , 
					CloudQcontrolAddToSiteConditionLevelActivity.class);
			intent.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME" , mControlName_txt.getText().toString());
			startActivityForResult(intent, INTENT_FOR_RESULT_DEVICE_EDIT);
			
		}
	};
	
	/**
	 * Opens the name input dialog with code 15 and the current name; a RESULT_OK reply under
	 * request code 15 replaces the shown name.
	 */
	private View.OnClickListener mControlNameOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			CloudDialogUtil.showDialogQcontrolInputBox(CloudQcontrolAddToDetailActivity.this,
					15, mControlName_txt.getText().toString(), null);
			
		}
	};

	


	
	/**
	 * Only RESULT_OK replies are handled; cancelled screens leave the views unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			
			case 15:
				
				// The extra is a JSON string whose INTENT_KEY_CURRENT_DATA key holds the new name;
				// if parsing fails, the previous mControlName (initially null) is shown instead.
				String nameObj = data.getStringExtra("INTENT_KEY_CURRENT_DATA");
				try {
					JSONObject jsonObject = new JSONObject(nameObj);
					mControlName = jsonObject.getString("INTENT_KEY_CURRENT_DATA");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mControlName_txt.setText(mControlName);
				mControlName_txt.invalidate();
				
				break;

			case IntentFlagUtil.REQUEST_MACHINE_CONTROL: 
			case INTENT_FOR_RESULT_DEVICE_EDIT:
				
				setQcontrolDetailDate();
				
				break;
			}

		}
	}
	
	/**
	 * Only the complete button is handled here; the back button is left to the base class.
	 */
	@Override
	protected void onClickTitleButton(View v) {
		super.onClickTitleButton(v);
		if (v == null) return;
		
		switch (v.getId()) {

		case R.id.Button_Title_Right_Complete: {
			
			CloudCustomToast.showToast(this, getString(R.string.dialog_q_add_message_1));
			
			if ( qControlDataMgr != null ){
				qControlDataMgr = null;
			}
			
			// Replaces the temporary-data manager with one bound to the stored user id, privilege
			// and site, so the add and save below go to that user's list.
			qControlDataMgr = new QControlDataMgr(mContext, 
                    Config.get("USER_ID"), 
                    Config.get("privilege"),
                    Config.get("id_site"));
			
			int itemSize = mQcontrolData.size();
			
			for( int i= 0 ; i < itemSize ; i ++ ){
				// The name saved is whatever the name view shows, so a rename applies to every
				// loaded entry.
				mQcontrolData.get(i).str_qcontrol_name = mControlName_txt.getText().toString();
				qControlDataMgr.add(mQcontrolData.get(i));
			}
			
			qControlDataMgr.save();
			
			final Intent intent = new Intent(CloudQcontrolAddToDetailActivity.this,
					CloudQcontrolActivity.class);
          
          // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
          // CloudQcontrolActivity, closing the whole add flow, and finish() also removes this
          // screen.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);

          finish();
			
			}
			break;
		}
		
	}
	
	
	
}
