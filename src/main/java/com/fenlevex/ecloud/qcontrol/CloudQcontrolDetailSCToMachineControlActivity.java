/*
 * Collects the devices passed in through the intent as JSON strings, sorts them into five category
 * lists by device_type, shows a per-category count summary, and inflates one remote-control panel
 * whose manager holds the chosen settings. Entries without a device_type are treated as groups:
 * their ids go out in one request, and the returned devices are sorted the same way before the
 * screen is built. When Next is clicked, setMachineControlList builds one CloudSCControlItem per
 * non-empty category from that manager, merges the first item's values into every originally
 * selected entry, and passes the result to QControlDataMgr. calcuListData must run before
 * inflateActivity, because the counts and lists it fills decide which summary layout and which
 * panel get built.
 */
package com.fenlevex.ecloud.qcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sitecondition.CloudSCControlItem;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudQcontrolDetailSCToMachineControlActivity extends CloudBaseActivity
{
	private static final String TAG = "CloudQcontrolDetailSCToMachineControlActivity";
	
	/**
	 * Index recorded in mCurrentMenuIndex once the panel is added; initViewFlipper adds at most
	 * one view to the flipper, so this is the only index used.
	 */
	private static final int MENU_TYPE_REMOTE_CONTROL = 0;
	
	/********************************
	 * 리모콘 conpoment
	 *******************************/
	ViewFlipper mMenuFlipper;

	/**
	 * Only one of these panel views is inflated per screen, picked in initViewFlipper from
	 * nTotalType and nSingleDeviceType; the rest stay null.
	 */
	View mRemoteControlView;			// 일반 리모콘
	View mRemoteControlVentilationView; // 일반 리모콘
	View mRemoteControlDXVentilationView; // 일반 리모콘
	View mRemoteControlAHUView; // 일반 리모콘
	View mRemoteControlAWHPView; // 일반 리모콘
	
	View mRemoteControlMultiView;	 	// 멀티 리모콘
	View mQuickReservation;

	Button btnSettingControl;
	TextView mNextButton_txt;
	
	/**
	 * Values for nTotalType. initSelectTotalCount sets SINGLE when exactly one category has
	 * devices and MULTI when two or more do. With no devices it stays 0, so no panel is built and
	 * mCurrentBaseUIManager stays null.
	 */
	public static final int TOTAL_SINGLE_TYPE = 1;
	public static final int TOTAL_MULTI_TYPE = 2;
	
	public static final int defaultIntValue = -1;
	public static final double defaultDoubleValue = -1.0;
	
	boolean bQControl = false;
	int nReservTimeHour = defaultIntValue;
	int nReservTimeMinute = defaultIntValue;
	int nReservMode = defaultIntValue;
	String nReservSetTemp = "";
	
	/**
	 * Every device entry that has passed through calcuDeviceType, in arrival order, including
	 * devices resolved from groups; single-category panel managers receive this list.
	 */
	ArrayList<JSONObject> mSelectControlMachineItem  = new ArrayList<JSONObject>();
	/**
	 * Display names built from gateway, group and device names, filled in parallel with
	 * mSelectControlMachineItem.
	 */
	ArrayList<String> mControlMachineNameList  = new ArrayList<String>();
	/**
	 * Bare device_name values; these are the entries the total-area dialog shows.
	 */
	ArrayList<String> mControlMachineNameListForPopup  = new ArrayList<String>();
	/**
	 * Filled with group display names for group entries when mQcontrolType is 4, and with device
	 * display names for device entries when it is 5; turned into an array and passed to
	 * QControlDataMgr on save.
	 */
	ArrayList<String> mControlMachineGroupNameList  = new ArrayList<String>();
	
	/**
	 * Built from the lists above on first use and then reused, so any names added to the lists
	 * afterwards do not appear in these arrays.
	 */
	String[] mControlMachineNameStringArray = null;
	String[] mControlMachineNameStringArrayForPopup = null;
	String[] mControlMachineGroupNameStringArray = null;
	
	/**
	 * Per-category counts, each incremented in calcuDeviceType together with the add to its
	 * matching list, so each count equals the size of that list.
	 */
	int nInnerMachineCount = 0;
	int nOutMachineCount = 0;
	int nDXOutMachineCount = 0;
	int nAWHPMachineCount = 0;
	int nAHUMachineCount = 0;
	/**
	 * Number of categories with a non-zero count, recomputed in inflateActivity; it picks the
	 * single, two-column or three-column summary layout.
	 */
	int nSelectMachineCategoryCount = 0;
	
	int mCurrentMenuIndex = 0;
	int nTotalType = 0;
	
	/**
	 * Name and type read from the intent in calcuListData; the type defaults to 5 both here and
	 * when the extra is missing.
	 */
	private String mQcontrolAddName = "";
	private int mQcontrolType = 5;
	/**
	 * Raw JSON strings of the selected entries exactly as received; getCtrlFormat rebuilds one
	 * output object per string, in this order.
	 */
	private ArrayList<String> mQcontrolSaveData = new ArrayList<String>();
 
	int nDeselectTextColor = 0;
	int nSelectTextColor = 0;
	
	int nSettingControlBtnFocusOn = 0;
	int nSettingControlBtnFocusOnShadow = 0;
	int nSettingControlBtnFocusOff = 0;
	int nSettingControlBtnFocusOffShadow = 0;
	int nSettingControlBtnFocusDim = 0;
	
	/********************************
	 * 전체 타입 conpoment
	 *******************************/
	RelativeLayout mTotalArea;
	LinearLayout mTotalSingleArea;
	TextView mSingleCategory;
	TextView mSingleCount;
	
	LinearLayout mTotalBothArea;
	TextView mBothCategoryFirst;
	TextView mBothCountFirst;
	TextView mBothCategorySecond;
	TextView mBothCountSecond;
	
	LinearLayout mTotalTripleArea;
	TextView mTripleCategoryFirst;
	TextView mTripleCountFirst;
	TextView mTripleCategorySecond;
	TextView mTripleCountSecond;
	TextView mTripleCategoryThird;
	TextView mTripleCountThird;
	
	/********************************
	 * UI Manager class
	 *******************************/
	CloudQcontrolMachineControlInnerManager mInnerUIManager;
	CloudQcontrolMachineControlVentManager mVentUIManager;
	CloudQcontrolMachineControlVentDXManager mDXVentUIManager;
	CloudQcontrolMachineControlAhuDXManager mAhuUIManager;
	CloudQcontrolMachineControlAWHPManager	 mAWHPUIManager ;
	
	CloudQcontrolMachineControlMultiManager mMultiUIManager;
	
	/**
	 * Manager of whichever panel initViewFlipper built; setMachineControlList reads every setting
	 * from it, whatever the device categories, and onWindowFocusChanged sizes its views.
	 */
	CloudQcontrolMachineControlBaseManager mCurrentBaseUIManager;
	
	/**
	 * Set only in the single-category case of initSelectTotalCount and used by initViewFlipper to
	 * choose the panel layout and manager class.
	 */
	int nSingleDeviceType = 0;
	static final int SINGLE_DEVICE_NOT_SINGLE	= 0;
	static final int SINGLE_DEVICE_INNER = 1;
	static final int SINGLE_DEVICE_VENT = 2;
	static final int SINGLE_DEVICE_DX_VENT = 3;
	static final int SINGLE_DEVICE_AWHP	= 4;
	static final int SINGLE_DEVICE_AHU = 5;

	
	/********************************
	 * 전체 타입 변경 listener
	 *******************************/
	private View.OnClickListener mTotalAreaClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v != null)
			{
				// The name arrays are created lazily the first time the summary area is tapped, so
				// they hold the lists as they stood at that moment.
				if (mControlMachineNameStringArray == null) {
					mControlMachineNameStringArray = new String[mControlMachineNameList.size()];
					mControlMachineNameStringArray = mControlMachineNameList.toArray(mControlMachineNameStringArray);
				}
				if (mControlMachineNameStringArrayForPopup == null) {
					mControlMachineNameStringArrayForPopup = new String[mControlMachineNameListForPopup.size()];
					mControlMachineNameStringArrayForPopup = mControlMachineNameListForPopup.toArray(mControlMachineNameStringArrayForPopup);
				}
				
				// 전체 버튼 눌렀을때 제어기기 리스트 보여줌
				CloudDialogUtil.showDialogListMax(
						CloudQcontrolDetailSCToMachineControlActivity.this,
						getString(R.string.dialog_cotrol_machine),
						8,
						new  JSONObject(),
						mControlMachineNameStringArrayForPopup);
			}
		}
		
	};
	
	/**
	 * Per-category device lists plus the group entries; they stay null until calcuListData creates
	 * them, so setMachineControlList must not run before onCreate finishes.
	 */
	ArrayList<JSONObject> innerList = null;
	ArrayList<JSONObject> outList  = null;
	ArrayList<JSONObject> dxoutList  = null;
	ArrayList<JSONObject> ahuList  = null;
	ArrayList<JSONObject> awhpList = null;
	
	ArrayList<JSONObject> groupList  = null;
	/********************************
	 * 설정완료 버튼 listener
	 *******************************/
	View.OnClickListener mSettingControlBtnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(v != null)
			{
				// A null isSelect is passed; setMachineControlList only logs it.
				setMachineControlList(v, null);
			}
			
		}
	};
	
	/**
	 * Builds one CloudSCControlItem for each non-empty category list, taking every setting from
	 * mCurrentBaseUIManager, and adds them in the order indoor, VENT, DXHRV, AWHP, AHU. Only the
	 * first item feeds getCtrlFormat. The result is saved only when v is the Next button; the
	 * activity then finishes with RESULT_OK either way.
	 */
	public void setMachineControlList(View v, Boolean isSelect){
		
		Log.e(TAG, "setMachineControlList(), isSelect = " + isSelect);
		// 잠금이 되어 있을 경우에는 mxl 파라메타를 리턴하지 않고 오입력으로 팝업 처리 되도록 함.  
		//////////////////////////////////
		// 잠금 기능 처리
		//////////////////////////////////
		//
		// 실외기는 잠금 기능이 적용 되지 않음
		//
		boolean isEndUserAccount = false;
		boolean isEndUserModeLock = false;
		boolean isEndUserTempLock = false;
		boolean isEndUserFanLock = false;
		
		// 권한은 조회만 하고 End User 잠금 검사는 적용하지 않음
		Config.get("privilege").equals("S_FIELD_MANAGER");
		Log.e(TAG, "isEndUserAccount = " + isEndUserAccount);
		
		if (isEndUserAccount){
		
			if(innerList.size()>0){
				// 모든 기기 잠금상태일 경우 이전 액티비티로 복귀 처리 
				if (isInnerListAllLock()) {

					CloudCustomToast.showToast(mContext, mContext.getResources()
							.getString(R.string.text_all_lock_device_warning_msg));
					
					setResult(100);
					finish();
					return;
				}
				
				// 잠금으로 설정 값 붙은 경우 판단
				isEndUserModeLock = isInnerListModeLock();
				isEndUserTempLock = isInnerListTempLock();		
				isEndUserFanLock  = isInnerListFanLock();	
			}
			
			if (outList.size()>0 && isOutListAllLock()){
				CloudCustomToast.showToast(mContext,
						mContext.getResources().getString(
								R.string.text_all_lock_device_warning_msg));
				setResult(100);
				finish();
				return;
			}

			if (dxoutList.size()>0 && isDxoutListAllLock()){
				CloudCustomToast.showToast(mContext,
						mContext.getResources().getString(
								R.string.text_all_lock_device_warning_msg));
				setResult(100);
				finish();
				return;
			}

			if (awhpList.size()>0 && isAwhpListAllLock()){
				CloudCustomToast.showToast(mContext,
						mContext.getResources().getString(
								R.string.text_all_lock_device_warning_msg));
				setResult(100);
				finish();
				return;
			}
		}
		
		Log.e(TAG, "isEndUserModeLock = " + isEndUserModeLock);
		Log.e(TAG, "isEndUserTempLock = " + isEndUserTempLock);
		Log.e(TAG, "isEndUserFanLock = " + isEndUserFanLock);
		
		ArrayList<CloudSCControlItem> mMachineControlList = new ArrayList<CloudSCControlItem>();
			
		// Device ids are joined with a comma and space; for example, ids "10", "11" and "12" give
		// "10, 11, 12".
		if(innerList.size()>0){
			CloudSCControlItem innerControl = new CloudSCControlItem();
			String innerIdList = JsonUtils.getString(innerList.get(0), "id_device");
			for (int i = 1; i < innerList.size(); i++){
				innerIdList = innerIdList + ", " + JsonUtils.getString(innerList.get(i), "id_device");
			}
			innerControl.nTotalType = nTotalType;
			innerControl.nItemType = QControlData.MACHINE_TYPE_INNER;
			innerControl.nItemAllCount = innerList.size();
			innerControl.str_machine_id_value = innerIdList;
			String strDrive = mCurrentBaseUIManager.getBtnDriveOnOff();
			innerControl.str_drive_on = strDrive;
		
			if (!isEndUserModeLock)
				innerControl.str_mode = mCurrentBaseUIManager.getXmlMode();
			
			if (!isEndUserTempLock) {
				// DRY and FAN modes carry an empty set temperature, so the saved command holds no
				// temperature for those modes.
				if (innerControl.str_mode.equals("DRY")
						|| innerControl.str_mode.equals("FAN")) { 
					innerControl.str_set_temp = ""; 
				} else { 
					innerControl.str_set_temp = mCurrentBaseUIManager.getXmlSetTemp(); 
				} 
			}

			if (!isEndUserFanLock)
				innerControl.str_air_blast = mCurrentBaseUIManager.getXmlFan();
			
			innerControl.str_auto_wind_direction = mCurrentBaseUIManager.getBtnAirDirectionOnOff();
			
			//기기 잠금 추가
			innerControl.str_lock = mCurrentBaseUIManager.getXmlLock();
			
			// The per-setting lock switches are always taken from the manager, independently of
			// the lock flags above.
			innerControl.str_TempLock=mCurrentBaseUIManager.getBtnLockTempOnOff();
			innerControl.str_AirBlastLock=mCurrentBaseUIManager.getBtnLockAirBlastOnOff();
			innerControl.str_ModeLock=mCurrentBaseUIManager.getBtnLockModeOnOff();
			
			innerControl.str_max_limit_temp = mCurrentBaseUIManager.getLimitMaxTemp();
			innerControl.str_min_limit_temp = mCurrentBaseUIManager.getLimitMinTemp();
			
			// A lone device keeps its own affect value, or "TMS" when that is empty; two or more
			// devices always get "TMS".
			if(innerList.size()==1){
				String affect = JsonUtils.getString(innerList.get(0), "affect");
				if(affect.length()<=0)
					affect ="TMS";
				innerControl.str_affect = affect;	
				innerControl.str_device_name = JsonUtils.getString(innerList.get(0), "device_name");
			}
			else
				innerControl.str_affect = "TMS";
			
			// Group id and group name come from the first device only, even when the list spans
			// several groups.
			innerControl.str_id_group = JsonUtils.getString(innerList.get(0), "id_group");
			innerControl.str_group_name = JsonUtils.getString(innerList.get(0), "group_name");
			
			mMachineControlList.add(innerControl);
		}
		
		/** 실내기의 제어파라미터 생성 종료 **/
		
		if(outList.size()>0){
			// The VENT item carries drive, mode, fan, lock, humidification, heater and function
			// values, but no set temperature.
			CloudSCControlItem outControl = new CloudSCControlItem();
			String outIdList = JsonUtils.getString(outList.get(0), "id_device");
			for (int i = 1; i < outList.size(); i++){
				outIdList = outIdList + ", " + JsonUtils.getString(outList.get(i), "id_device");
			}
			
			outControl.nTotalType = nTotalType;
			outControl.nItemType = QControlData.MACHINE_TYPE_VENT;
			outControl.nItemAllCount = outList.size();
			outControl.str_machine_id_value = outIdList;
			
			String strDrive = mCurrentBaseUIManager.getBtnDriveOnOff();
			outControl.str_drive_on = strDrive;
			outControl.str_mode = mCurrentBaseUIManager.getXmlMode();
			outControl.str_air_blast = mCurrentBaseUIManager.getXmlFan();
			
			// 기기잠금 추가
			outControl.str_lock = mCurrentBaseUIManager.getXmlLock();
			outControl.str_Humidification = mCurrentBaseUIManager.getBtnHumidificationOnOff();
			outControl.str_Heater = mCurrentBaseUIManager.getBtnHeaterOnOff();
						
			outControl.str_function = mCurrentBaseUIManager.getFunctionValue();
			
			if(outList.size()==1){
				String affect = JsonUtils.getString(outList.get(0), "affect");
				if(affect.length()<=0)
					affect ="TMS";
				outControl.str_affect = affect;
				outControl.str_device_name = JsonUtils.getString(outList.get(0), "device_name");
			}else
				outControl.str_affect = "TMS";
				
			outControl.str_id_group = JsonUtils.getString(outList.get(0), "id_group");
			outControl.str_group_name = JsonUtils.getString(outList.get(0), "group_name");
			
			mMachineControlList.add(outControl);
		}
		
		
		if(dxoutList.size()>0){
			// The DXHRV item adds the air-conditioner state and a set temperature to the fields
			// the VENT item uses.
			CloudSCControlItem dxOutControl = new CloudSCControlItem();
			String dxOutIdList = JsonUtils.getString(dxoutList.get(0), "id_device");
			for (int i = 1; i < dxoutList.size(); i++){
				dxOutIdList = dxOutIdList + ", " + JsonUtils.getString(dxoutList.get(i), "id_device");
			}
			dxOutControl.nTotalType = nTotalType;
			dxOutControl.nItemType = QControlData.MACHINE_TYPE_DXVENT;
			dxOutControl.nItemAllCount = dxoutList.size();
			dxOutControl.str_machine_id_value = dxOutIdList;
			
			String strDrive = mCurrentBaseUIManager.getBtnDriveOnOff();
			dxOutControl.str_drive_on = strDrive;
			dxOutControl.str_aircone= mCurrentBaseUIManager.getAirconeState();
			dxOutControl.str_mode = mCurrentBaseUIManager.getXmlMode();
			dxOutControl.str_air_blast = mCurrentBaseUIManager.getXmlFan();
			dxOutControl.str_set_temp = mCurrentBaseUIManager.getXmlSetTemp();
			
			// 기기 잠금 추가
			dxOutControl.str_lock = mCurrentBaseUIManager.getXmlLock();
			dxOutControl.str_Humidification = mCurrentBaseUIManager.getBtnHumidificationOnOff();
			dxOutControl.str_Heater = mCurrentBaseUIManager.getBtnHeaterOnOff();
					
			dxOutControl.str_function = mCurrentBaseUIManager.getFunctionValue();
			
			if(dxoutList.size()==1){
				String affect = JsonUtils.getString(dxoutList.get(0), "affect");
				if(affect.length()<=0)
					affect ="TMS";
				dxOutControl.str_affect = affect;
				dxOutControl.str_device_name = JsonUtils.getString(dxoutList.get(0), "device_name");
			}else
				dxOutControl.str_affect = "TMS";
			
			dxOutControl.str_id_group = JsonUtils.getString(dxoutList.get(0), "id_group");
			dxOutControl.str_group_name = JsonUtils.getString(dxoutList.get(0), "group_name");
			
			mMachineControlList.add(dxOutControl);
		}

		if(awhpList.size()>0){
			// The AWHP item has a separate hot-water drive switch and water temperature, and puts
			// its set temperature in str_awhp_set_temp rather than str_set_temp.
			CloudSCControlItem awhpControl = new CloudSCControlItem();
			String awhpIdList = JsonUtils.getString(awhpList.get(0), "id_device");
			for (int i = 1; i < awhpList.size(); i++){
				awhpIdList = awhpIdList + ", " + JsonUtils.getString(awhpList.get(i), "id_device");
			}
			awhpControl.nTotalType = nTotalType;
			awhpControl.nItemType = QControlData.MACHINE_TYPE_AWHP;
			awhpControl.nItemAllCount = awhpList.size();
			awhpControl.str_machine_id_value = awhpIdList;
			
			String strDrive = mCurrentBaseUIManager.getBtnDriveOnOff();
			awhpControl.str_drive_on = strDrive;
			
			String strDriveHotWater = mCurrentBaseUIManager.getBtnDriveHotWaterOnOff();
			awhpControl.str_drive_hot_water_on = strDriveHotWater;
			
			awhpControl.str_mode = mCurrentBaseUIManager.getXmlMode();
			awhpControl.str_awhp_set_temp = mCurrentBaseUIManager.getXmlSetTemp();
			awhpControl.str_set_hot_water_temp = mCurrentBaseUIManager.getXmlSetWaterTemp();
			// 기기 잠금 추가
			awhpControl.str_lock = mCurrentBaseUIManager.getXmlLock();
			
			if(awhpList.size()==1){
				String affect = JsonUtils.getString(awhpList.get(0), "affect");
				if(affect.length()<=0)
					affect ="TMS";
				awhpControl.str_affect = affect;
				awhpControl.str_device_name = JsonUtils.getString(awhpList.get(0), "device_name");
			}
			else
				awhpControl.str_affect = "TMS";
			awhpControl.str_id_group = JsonUtils.getString(awhpList.get(0), "id_group");
			awhpControl.str_group_name = JsonUtils.getString(awhpList.get(0), "group_name");
			mMachineControlList.add(awhpControl);
		}
		
		if(ahuList.size()>0){
			// The AHU item carries only drive, mode and set temperature; no lock or fan values are
			// set.
			CloudSCControlItem ahuControl = new CloudSCControlItem();
			String ahuIdList = JsonUtils.getString(ahuList.get(0), "id_device");
			for (int i = 1; i < ahuList.size(); i++){
				ahuIdList = ahuIdList + ", " + JsonUtils.getString(ahuList.get(i), "id_device");
			}
			ahuControl.nTotalType = nTotalType;
			ahuControl.nItemType = QControlData.MACHINE_TYPE_AHU;
			ahuControl.nItemAllCount = ahuList.size();
			ahuControl.str_machine_id_value = ahuIdList;
			
			String strDrive = mCurrentBaseUIManager.getBtnDriveOnOff();
			ahuControl.str_drive_on = strDrive;
			
			ahuControl.str_mode = mCurrentBaseUIManager.getXmlMode();
			ahuControl.str_set_temp = mCurrentBaseUIManager.getXmlSetTemp();
			if(ahuList.size()==1){
				String affect = JsonUtils.getString(ahuList.get(0), "affect");
				if(affect.length()<=0)
					affect ="TMS";
				ahuControl.str_affect = affect;
				ahuControl.str_device_name = JsonUtils.getString(ahuList.get(0), "device_name");
			}else
				ahuControl.str_affect = "TMS";
			
			ahuControl.str_id_group = JsonUtils.getString(ahuList.get(0), "id_group");
			ahuControl.str_group_name = JsonUtils.getString(ahuList.get(0), "group_name");
			mMachineControlList.add(ahuControl);
		}
		
		// Nothing is stored when every category list is empty or when v is some view other than
		// the Next button; the activity still finishes below.
		if(mMachineControlList.size() > 0){
			if(v.getId() == R.id.Button_Title_Right_Next){
				
				QControlDataMgr qControlDataMgr = new QControlDataMgr(getApplicationContext());
					
				ArrayList<QControlData> items = new ArrayList<QControlData>();
				
				if (mControlMachineGroupNameStringArray == null) {
					mControlMachineGroupNameStringArray = new String[mControlMachineGroupNameList.size()];
					mControlMachineGroupNameStringArray = mControlMachineGroupNameList.toArray(mControlMachineGroupNameStringArray);
 				}
				
				// Only mMachineControlList.get(0) reaches getCtrlFormat, so in a mixed selection
				// the first non-empty category in the order above supplies the merged values.
				JSONArray ctrl_data= getCtrlFormat(mMachineControlList);
				
				// VENT and DXHRV counts are summed into a single argument; the other categories
				// are passed separately.
				items = qControlDataMgr.getConvertQcontrolData(ctrl_data, mMachineControlList,
						mQcontrolAddName, mControlMachineGroupNameStringArray, nInnerMachineCount, 
						(nOutMachineCount+nDXOutMachineCount), nAWHPMachineCount, nAHUMachineCount, mQcontrolType );	
				
					
				qControlDataMgr.saveQcontrolTempData(items);
			}

		}
		
		// RESULT_OK is set whether or not data was saved.
		setResult(RESULT_OK);
		finish();
		
	}
	/******************************
	 * 포맷에 맞게 만들기
	 ****************************/
	private JSONArray getCtrlFormat(ArrayList<CloudSCControlItem> items){
		// Each saved entry string becomes a new object holding exactly the keys of that entry.
		// Identity keys (id_device, device_name, device_type, lev, error_code, capacity) keep
		// their values; any other key whose name also appears in the converted control item takes
		// the item's value. Example: saved {"id_device":"7","mode":"COOL"} with item
		// {"mode":"HEAT","set_temp":"24"} gives {"id_device":"7","mode":"HEAT"}. set_temp is left
		// out because the saved entry has no such key.
		JSONArray newItems = new JSONArray();
		
		JSONObject modeObj = StringUtils.convertCtrlToJSONs(items.get(0));
		
		JSONObject oldJsonObj;
		JSONArray oldkeyArray;
		String modeValue;
		String nodeName;
		try {
			for (int i = 0; i < mQcontrolSaveData.size(); i++) {
				String str = mQcontrolSaveData.get(i).toString();
				
				JSONObject newJSONobj = new JSONObject();
				oldJsonObj = new JSONObject(str);
				
				oldkeyArray = oldJsonObj.names();
				JSONArray modeArray = modeObj.names();
				
				int oldSize = oldkeyArray.length();
				int newSize = modeArray.length();
				
				for(int j = 0;j<oldSize;j++){
					nodeName = oldkeyArray.getString(j);  
					// Values are read with getString, so every value is written back as a string.
					modeValue = oldJsonObj.getString(nodeName);
					
					if(nodeName.equals("id_device") || nodeName.equals("device_name") || nodeName.equals("device_type") || nodeName.equals("lev")
							|| nodeName.equals("error_code") || nodeName.equals("capacity")){
					}else{
						for(int j2 = 0;j2<newSize;j2++){
							if(nodeName.equals(modeArray.get(j2))){
								modeValue = modeObj.getString(modeArray.get(j2).toString());
							}
						}
					}
					newJSONobj.put(nodeName.toString(), modeValue);
				}
				
				newItems.put(newJSONobj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return newItems;
	}
	/**
	 * 실내기 전체 기기 잠금 여부 (잠금 검사는 적용하지 않아 항상 false)
	 * 
	 * @return boolean
	 */
	private boolean isInnerListAllLock() {

		boolean isAllLock = false;

		return isAllLock;
	}

	/**
	 * 실내기 모드 잠금 여부 (잠금 검사는 적용하지 않아 항상 false)
	 * 
	 * @return boolean
	 */
	private boolean isInnerListModeLock() {
		
		boolean isModeLock = false;
		return isModeLock;
	}
	
	/**
	 * 실내기 온도 잠금 여부 (잠금 검사는 적용하지 않아 항상 false)
	 * 
	 * @return boolean
	 */
	private boolean isInnerListTempLock() {
		
		boolean isTempLock = false;
		
		return isTempLock;
	}
	
	/**
	 * 실내기 풍량 잠금 여부 (잠금 검사는 적용하지 않아 항상 false)
	 * 
	 * @return boolean
	 */
	private boolean isInnerListFanLock() {

		boolean isFanLock = false;
		
		return isFanLock;
	}

	private boolean isOutListAllLock() {

		boolean isAllLock = false;

		//		
		// 실외기(VENT)의 경우 자동 잠금 처리 돼지 않도록 막음.
		//		

		return isAllLock;
	}
	
	private boolean isDxoutListAllLock() {

		boolean isAllLock = false;

		//		
		// DX 환기(DXHRV)의 경우 자동 잠금 처리 돼지 않도록 막음.
		//		

		return isAllLock;
	}
	
	private boolean isAwhpListAllLock() {

		boolean isAllLock = false;

		//		
		// AWHP의 경우 자동 잠금 처리 돼지 않도록 막음.
		//		

		return isAllLock;
	}
	
	/********************************
	 * Activity 클래스 overriding
	 *******************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sorting the intent data must come first; if any group entries are present, building the
		// screen waits for the group-device response, otherwise it happens right away.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_activity_q_control_machine_control);
		Log.e(TAG, "onCreate.......");
		
		
		showControlTitle(true, getString(R.string.title_qcontrol_add_control_command_setting));
		
		setTitleButton(TITLE_LEFT_BACK, TITLE_RIGHT_NEXT);				
	
		
		// On an English locale the title text is shrunk to 14dip.
		if(getISOLanguageEn() == true)
		{
			((TextView)findViewById(R.id.TextView_Control_Title_Name)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		}
		
		calcuListData();
		
		if(groupList != null && groupList.size() > 0){

			getGroupDeviceData();
		}else
			inflateActivity();
	}
	
	private void inflateActivity()
	{
		/** 각 전체 기기의 카테고리별 COUNT 구하기 **/
		nSelectMachineCategoryCount = 0;
		if (nInnerMachineCount > 0)
			nSelectMachineCategoryCount++;
		if (nOutMachineCount > 0)
			nSelectMachineCategoryCount++;
		if (nDXOutMachineCount > 0)
			nSelectMachineCategoryCount++;
		if (nAWHPMachineCount > 0)
			nSelectMachineCategoryCount++;
		if (nAHUMachineCount > 0)
			nSelectMachineCategoryCount++;
		// initSelectTotalCount sets nTotalType and nSingleDeviceType, and initViewFlipper depends
		// on them, so this order must be kept.
		initSelectTotalCount();
		initViewFlipper();
		
		//하단 설정 완료 버튼 작업 
		initSettingControlArea();
	}
	
	private void calcuListData() {
		// Reads the Q-Control name, type and selected entries from the intent, then routes each
		// entry to groupList or to calcuDeviceType.
		Intent receiveData = getIntent();
		mQcontrolAddName = receiveData.getStringExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME");
		mQcontrolType = receiveData.getIntExtra("KEY_str_control_type", 5); // Q-Control 생성시 필요
	
		@SuppressWarnings("unchecked")
		ArrayList<String> selectArray = (ArrayList<String>)receiveData.getSerializableExtra("machine_control_select");
		mQcontrolSaveData = selectArray;
		mSelectControlMachineItem = new  ArrayList<JSONObject>();
		
		// Lists are created only when null, so entries already collected are never discarded.
		if(innerList == null)
			innerList = new  ArrayList<JSONObject>();
		if(outList == null)
			outList  = new ArrayList<JSONObject>();
		if(dxoutList == null)
			dxoutList  = new ArrayList<JSONObject>();
		if(awhpList == null)
			awhpList = new  ArrayList<JSONObject>();
		if(ahuList == null)
			ahuList  = new ArrayList<JSONObject>();
		
		if(groupList == null)
			groupList  = new ArrayList<JSONObject>();
	
		
		// With a missing or empty selection every count is zeroed and no lists are filled, which
		// leads to the zero-category summary.
		if (selectArray == null || selectArray.size() == 0) {
			nInnerMachineCount = 0;
			nOutMachineCount = 0;
			nDXOutMachineCount = 0;
			nAWHPMachineCount = 0;
			nAHUMachineCount = 0;
			nSelectMachineCategoryCount = 0;
		} else {
			for (int i = 0; i < selectArray.size(); i++) {
				try {
					JSONObject mCurrent = new JSONObject(selectArray.get(i));

					// Entries with equip_type but no device_type take equip_type as their
					// device_type unless it is GROUP; for example {"equip_type":"IDU"} becomes an
					// indoor device, while {"equip_type":"GROUP"} stays untyped.
					if (mCurrent.has("equip_type")
							&& mCurrent.has("device_type") == false) {
						if (!JsonUtils.getString(mCurrent, "equip_type")
								.equals("GROUP")) {
							mCurrent.put("device_type",
									JsonUtils.getString(mCurrent, "equip_type"));
						}
					}
					
					String devicetype = JsonUtils.getString(mCurrent, "device_type");
					
					// Entries still lacking a non-empty device_type are collected as groups and
					// resolved later through getGroupDeviceData.
					if(mCurrent.has("device_type") == false || devicetype.length() <= 0){
						groupList.add(mCurrent);
						if(mQcontrolType == 4){
							mControlMachineGroupNameList.add(ViewUtils.getGroupName(JsonUtils.getString(mCurrent, "gw_name")
									, JsonUtils.getString(mCurrent, "group_name"))); 
						}
						
					}else{
						calcuDeviceType(mCurrent);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Records a device entry in the selected-item and name lists, then counts it under one
	 * category: IDU indoor, VENT ventilation, DXHRV DX ventilation, AHU, and any other non-empty
	 * type (for example "AWHP") under AWHP.
	 */
	private void calcuDeviceType(JSONObject mCurrent){
		String device_type = JsonUtils.getString(mCurrent, "device_type");
		mSelectControlMachineItem.add(mCurrent);
		if(mQcontrolType == 5){
			mControlMachineGroupNameList.add(ViewUtils.getDeviceName(JsonUtils.getString(mCurrent, "gw_name")
						, JsonUtils.getString(mCurrent, "group_name"), JsonUtils.getString(mCurrent, "device_name")));
		}

		mControlMachineNameList.add(ViewUtils.getDeviceName(JsonUtils.getString(mCurrent, "gw_name")
				, JsonUtils.getString(mCurrent, "group_name"), JsonUtils.getString(mCurrent, "device_name")));

		mControlMachineNameListForPopup.add(JsonUtils.getString(mCurrent, "device_name"));

		// This check comes after the name and item lists are filled, so a device with an empty
		// type still shows in those lists but in no category count.
		if (device_type == null || device_type.length() <= 0)
			return;
		if (device_type.equals("IDU")) {
			++nInnerMachineCount;
			innerList.add(mCurrent);
		} else if (device_type.equals("VENT")) {
			++nOutMachineCount;
			outList.add(mCurrent);
		} else if (device_type.equals("DXHRV")) {
			++nDXOutMachineCount;
			dxoutList.add(mCurrent);
		} else if (device_type.equals("AHU")){
			++nAHUMachineCount;
			ahuList.add(mCurrent);
		} else {
			++nAWHPMachineCount;
			awhpList.add(mCurrent);
		}
	}
	
	
	/**
	 * 선택된 기기 카테고리별 개수 영역 초기화
	 */
	private void initSelectTotalCount() {
	
		mTotalArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Total_Area);
		ViewUtils.show(mTotalArea);
		mTotalArea.setOnClickListener(mTotalAreaClick);
		
		mTotalSingleArea = (LinearLayout) findViewById(R.id.LinearLayout_Single_Total_Area);
		mSingleCategory = (TextView)findViewById(R.id.TextView_SingleTotal_Category);
		mSingleCount = (TextView)findViewById(R.id.TextView_SingleTotal_Count);
		
		mTotalBothArea = (LinearLayout) findViewById(R.id.LinearLayout_Both_Total_Area);
		mBothCategoryFirst = (TextView)findViewById(R.id.TextView_Both_First_Category);
		mBothCountFirst = (TextView)findViewById(R.id.TextView_Both_First_Count);
		mBothCategorySecond = (TextView)findViewById(R.id.TextView_Both_Second_Category);
		mBothCountSecond = (TextView)findViewById(R.id.TextView_Both_Second_Count);
		
		mTotalTripleArea = (LinearLayout) findViewById(R.id.LinearLayout_Triple_Total_Area);
		mTripleCategoryFirst = (TextView)findViewById(R.id.TextView_Triple_First_Category);
		mTripleCountFirst = (TextView)findViewById(R.id.TextView_Triple_First_Count);
		mTripleCategorySecond = (TextView)findViewById(R.id.TextView_Triple_Second_Category);
		mTripleCountSecond = (TextView)findViewById(R.id.TextView_Triple_Second_Count);
		mTripleCategoryThird = (TextView)findViewById(R.id.TextView_Triple_Third_Category);
		mTripleCountThird = (TextView)findViewById(R.id.TextView_Triple_Third_Count);
				
		ViewUtils.setFont(this, mSingleCategory, false);
		ViewUtils.setFont(this, mSingleCount, false);
		
		ViewUtils.setFont(this, mBothCategoryFirst, false);
		ViewUtils.setFont(this, mBothCountFirst, false);
		ViewUtils.setFont(this, mBothCategorySecond, false);
		ViewUtils.setFont(this, mBothCountSecond, false);
		
		ViewUtils.setFont(this, mTripleCategoryFirst, false);
		ViewUtils.setFont(this, mTripleCountFirst, false);
		ViewUtils.setFont(this, mTripleCategorySecond, false);
		ViewUtils.setFont(this, mTripleCountSecond, false);
		ViewUtils.setFont(this, mTripleCategoryThird, false);
		ViewUtils.setFont(this, mTripleCountThird, false);
		
		
		// Case 0 shows a blank category with count 0 and leaves nTotalType at 0. Case 1 picks the
		// one non-zero category. Two or more categories are gathered in the fixed order indoor,
		// VENT, DXHRV, AWHP, AHU.
		switch(nSelectMachineCategoryCount) {
		case 0:
			bindSingleTotal("", 0);
			break;
		case 1:
		{
			String strCategory = "";
			int nTotal = 0;
			// Only one count is non-zero in this case, so exactly one of these branches runs.
			if (nInnerMachineCount > 0) 
			{
				nSingleDeviceType = SINGLE_DEVICE_INNER;
				strCategory = getInnerMachineName();
				nTotal = nInnerMachineCount;
			}
			if (nOutMachineCount > 0) 
			{
				nSingleDeviceType = SINGLE_DEVICE_VENT; 
				strCategory = getOutMachineName();
				nTotal = nOutMachineCount;
			}
			if (nDXOutMachineCount > 0) 
			{
				nSingleDeviceType = SINGLE_DEVICE_DX_VENT; 
				strCategory = getDXOutMachineName();
				nTotal = nDXOutMachineCount;
			}
			if (nAWHPMachineCount > 0) 
			{
				nSingleDeviceType = SINGLE_DEVICE_AWHP;
				strCategory = getAWHPMachineName();
				nTotal = nAWHPMachineCount;
			}
			if (nAHUMachineCount > 0) 
			{
				nSingleDeviceType = SINGLE_DEVICE_AHU;
				strCategory = getAHUMachineName();
				nTotal = nAHUMachineCount;
			}
			nTotalType = TOTAL_SINGLE_TYPE;
			bindSingleTotal(strCategory, nTotal);
			
			
			
			break;
		}
		case 2: // 전체에서 실외기 존재유무 체크
		case 3:
		default:
		{
			nSingleDeviceType = SINGLE_DEVICE_NOT_SINGLE;
			ArrayList<String> aCategory = new ArrayList<String>();
			ArrayList<Integer> aTotal = new ArrayList<Integer>();
			if (nInnerMachineCount > 0)
			{
				aCategory.add(getInnerMachineName());
				aTotal.add(nInnerMachineCount);
			}
			
			if (nOutMachineCount > 0){
				aCategory.add(getOutMachineName());
				aTotal.add(nOutMachineCount);
			}
			
			if (nDXOutMachineCount > 0){
				aCategory.add(getDXOutMachineName());
				aTotal.add(nDXOutMachineCount);
			}
			
			if (nAWHPMachineCount > 0){
				aCategory.add(getAWHPMachineName());
				aTotal.add(nAWHPMachineCount);
			}
			
			if (nAHUMachineCount > 0){
				aCategory.add(getAHUMachineName());
				aTotal.add(nAHUMachineCount);
			}
			
			nTotalType = TOTAL_MULTI_TYPE;
			// Three or more categories use the triple layout, which shows the first three
			// collected; with four categories, for example, the AHU entry is not shown.
			if (nSelectMachineCategoryCount == 2) {
				bindBothTotal(aCategory.get(0), aTotal.get(0), aCategory.get(1), aTotal.get(1));
			} else {
				bindTripleTotal(aCategory.get(0), aTotal.get(0), aCategory.get(1), aTotal.get(1), aCategory.get(2), aTotal.get(2));
			}
				
			break;
		}
		}

	}
	
	
	private String getInnerMachineName() {
		return getResources().getString(R.string.sc_n_inner_machine);
	}
	
	private String getOutMachineName() {
		return getResources().getString(R.string.sc_n_ventilation);
	}
	
	private String getDXOutMachineName() {
		return getResources().getString(R.string.sc_n_dx_ventilation);
	}
	
	private String getAHUMachineName() {
		return getResources().getString(R.string.sc_n_ahu);
	}
	
	private String getAWHPMachineName() {
		return getResources().getString(R.string.sc_n_awhp);
	}
	/**
	 * 한 가지 카테고리의 개수 표시
	 */
	private void bindSingleTotal(String machine_category, int count ) {
		mSingleCategory.setText(machine_category);
		mSingleCount.setText(count+"");
		
		mSingleCategory.invalidate();
		mSingleCount.invalidate();
		
		ViewUtils.show(mTotalSingleArea);
		ViewUtils.gone(mTotalBothArea);
		ViewUtils.gone(mTotalTripleArea);
	}
	
	/**
	 * Same pattern as bindSingleTotal for two categories: only the two-column area stays visible.
	 */
	private void bindBothTotal(String machine_category1, int count1, String machine_category2, int count2) {
		mBothCategoryFirst.setText(machine_category1);
		mBothCountFirst.setText(count1+"");
		mBothCategorySecond.setText(machine_category2);
		mBothCountSecond.setText(count2+"");
		
		mBothCategoryFirst.invalidate();
		mBothCountFirst.invalidate();
		mBothCategorySecond.invalidate();
		mBothCountSecond.invalidate();
		
		ViewUtils.gone(mTotalSingleArea);
		ViewUtils.show(mTotalBothArea);
		ViewUtils.gone(mTotalTripleArea);
	}
	
	/**
	 * Three-category version; only the three-column area stays visible.
	 */
	private void bindTripleTotal(String machine_category1, int count1, String machine_category2, int count2, String machine_category3, int count3) {
		mTripleCategoryFirst.setText(machine_category1);
		mTripleCountFirst.setText(count1+"");
		mTripleCategorySecond.setText(machine_category2);
		mTripleCountSecond.setText(count2+"");
		mTripleCategoryThird.setText(machine_category3);
		mTripleCountThird.setText(count3+"");
		
		mTripleCategoryFirst.invalidate();
		mTripleCountFirst.invalidate();
		mTripleCategorySecond.invalidate();
		mTripleCountSecond.invalidate();
		mTripleCategoryThird.invalidate();
		mTripleCountThird.invalidate();
		
		ViewUtils.gone(mTotalSingleArea);
		ViewUtils.gone(mTotalBothArea);
		ViewUtils.show(mTotalTripleArea);
	}
	
	/**
	 * 상단 설정 완료 버튼 초기화 (비활성 상태로 시작)
	 */
	private void initSettingControlArea(){
		int color = mContext.getResources().getColor(R.color.title_button_not_work_color);
		TextView next_txt = (TextView)findViewById(R.id.Button_Title_Right_Next_txt);
		next_txt.setTextColor(color);
		mNextButton_txt = (TextView)findViewById(R.id.Button_Title_Right_Next_txt);
		btnSettingControl = (Button) findViewById(R.id.Button_Title_Right_Next);
		btnSettingControl.setEnabled(false);
		btnSettingControl.setBackgroundResource(R.drawable.title_btn2_d);
		btnSettingControl.setOnClickListener(mSettingControlBtnListener);
		
		btnSettingControl.invalidate();
	}
	
	/**
	 * 선택된 기기 종류에 맞는 리모콘 화면 생성
	 */
	private void initViewFlipper() {
		// Inflates exactly one panel with attachToRoot false and then adds it to the flipper
		// explicitly. Single-category managers receive the selected device entries; the multi
		// manager gets an empty list.
		mMenuFlipper = (ViewFlipper)findViewById(R.id.ViewFlipper_Tab_Menu);
		
		LayoutInflater mInflater = getLayoutInflater();
		
		// When nTotalType is 0, neither case matches, so no panel is added and
		// mCurrentBaseUIManager stays null.
		switch(nTotalType){
		case TOTAL_SINGLE_TYPE:
			
			if (nSingleDeviceType == SINGLE_DEVICE_INNER) 
			{
				mRemoteControlView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control, mMenuFlipper, false );
				mInnerUIManager = new CloudQcontrolMachineControlInnerManager(mNextButton_txt, 10, 
													this, this, findViewById(R.id.Layout_Main_View),
													mRemoteControlView, mSelectControlMachineItem, true);	
				mMenuFlipper.addView(mRemoteControlView);
				mCurrentBaseUIManager = mInnerUIManager;
			}
			else if (nSingleDeviceType == SINGLE_DEVICE_VENT) 
			{
				mRemoteControlVentilationView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_out_machine, mMenuFlipper, false );
				mVentUIManager = new CloudQcontrolMachineControlVentManager(mNextButton_txt, 11, 
						this, this, findViewById(R.id.Layout_Main_View),
						mRemoteControlVentilationView, mSelectControlMachineItem, true);
				mMenuFlipper.addView(mRemoteControlVentilationView);
				mCurrentBaseUIManager = mVentUIManager;
			}
			else if (nSingleDeviceType == SINGLE_DEVICE_DX_VENT) 
			{
				mRemoteControlDXVentilationView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_out_machine2, mMenuFlipper, false );
				mDXVentUIManager = new CloudQcontrolMachineControlVentDXManager(mNextButton_txt, 12, 
						this, this, findViewById(R.id.Layout_Main_View),
						mRemoteControlDXVentilationView, mSelectControlMachineItem, true);
				mMenuFlipper.addView(mRemoteControlDXVentilationView);
				mCurrentBaseUIManager = mDXVentUIManager;
			}
			else if (nSingleDeviceType == SINGLE_DEVICE_AWHP) 
			{
				mRemoteControlAWHPView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_awhp,
						mMenuFlipper, false);
				mAWHPUIManager = new CloudQcontrolMachineControlAWHPManager(mNextButton_txt, 14,
						this, this, findViewById(R.id.Layout_Main_View),
						mRemoteControlAWHPView, mSelectControlMachineItem, true);
				mMenuFlipper.addView(mRemoteControlAWHPView);
				mCurrentBaseUIManager = mAWHPUIManager;
			}
			else if (nSingleDeviceType == SINGLE_DEVICE_AHU)
			{
				mRemoteControlAHUView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_ahu, mMenuFlipper, false );
				mAhuUIManager = new CloudQcontrolMachineControlAhuDXManager(mNextButton_txt, 13, 
						this, this, findViewById(R.id.Layout_Main_View),
						mRemoteControlAHUView, mSelectControlMachineItem, true);
				mMenuFlipper.addView(mRemoteControlAHUView);
				mCurrentBaseUIManager = mAhuUIManager;
			}
			break;
		
		case TOTAL_MULTI_TYPE:	
			mRemoteControlMultiView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_multi_machine, mMenuFlipper, false );
			mMultiUIManager = new CloudQcontrolMachineControlMultiManager(mNextButton_txt, 15, 
																		this, this, findViewById(R.id.Layout_Main_View),
																		mRemoteControlMultiView, new ArrayList<JSONObject>());
			mMenuFlipper.addView(mRemoteControlMultiView);
			
			mCurrentBaseUIManager = mMultiUIManager;
			
			break;
		}
		
		mCurrentMenuIndex = MENU_TYPE_REMOTE_CONTROL;
		
	}
	
	private void getGroupDeviceData(){
		// 선택된 그룹 id를 '1','2' 형식으로 연결
		String groupIdList = "'" + JsonUtils.getString(groupList.get(0), "id_group") + "'";
		for (int i = 1; i < groupList.size(); i++){
			groupIdList = groupIdList + ",'" + JsonUtils.getString(groupList.get(i), "id_group") + "'";
		}
		
		requestGroupDeviceList(groupIdList);
	}
	
	private void  requestGroupDeviceList(String groupIdList){
		// Shows progress for the request; the finally block in the callback hides it on every
		// path, early returns included.
		startProgress(false);
		
		AsyncTaskJSON jsTask = new AsyncTaskJSON(CloudQcontrolDetailSCToMachineControlActivity.this
				, false
				, Requests.getGroupDeviceList(Config.get("id_site"), Config.get("id_gw"), groupIdList) 
				, 
				new Processable<JSONObject>() {
					@Override
					public void process(JSONObject param) {
						
						try {
							// An empty response is treated as a network error, and the screen is
							// not built.
							if (param == null || param.length() <= 0) {
								doNetworkError2();
								return;
							}
							
							if (param != null) 
								{
									Log.i(TAG, "CloudQcontrolDetailSCToMachineControlActivity requestGroupDeviceList() " + param.toString());
									
									// 앱과의 실제 통신 취소를 의미함.
									if (JsonUtils.getString(param,
											"HTTP_NETWORK_REQUEST_CANCEL")
											.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
										finish();
										return;
									}
									
									JSONObject body = JsonUtils.getObject(param, "body");
									
									if (body == null || body.length() <= 0) {
										doNetworkError2();
										return;
									}
									
									JSONObject groupDeviceList = JsonUtils.getObject(body,"deviceList");
									String code = JsonUtils.getErrorCode(groupDeviceList);
									
									Log.i(TAG, "CloudQcontrolDetailSCToMachineControlActivity requestGroupDeviceList() code:" + code);
									
									 // When checkErrorCode reports a problem, the method returns
									 // before any devices are sorted or the screen is built.
									 if (checkErrorCode(code)) return;
									 JSONArray	groupDeviceListArray = JsonUtils.getArray(groupDeviceList, "groupDeviceList");
									 if (groupDeviceListArray != null && groupDeviceListArray.length() > 0) 
									 {
										 
										 // Each returned device goes through calcuDeviceType, so
										 // it joins the same lists and counts as devices selected
										 // directly.
										 for (int i = 0; i < groupDeviceListArray.length(); i++){
											 JSONObject item = JsonUtils.getObject(groupDeviceListArray, i);
											 calcuDeviceType(item);
										 }
									 }
								}
								

								// The screen is built even when the response lists no devices,
								// using only the directly selected devices.
								inflateActivity();
								
								} catch (Exception e) {
									// Any exception while parsing or building is reported as a
									// network error.
									Log.e(TAG, "Exception e = " + e.getMessage());
									doNetworkError2();
									return;
								} finally {
									stopProgress();
								}
						
						}
					});
		
		jsTask.requestJSON();
	}
	
	/**
	 * 모든 layout의 widget이 초기화 된 후에 수행되야 하는 작업들을 하기 위해 callback 되는 메소드
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Panel sizing needs laid-out views, so it runs here; the null check covers the case where
		// no panel was built or group devices are still loading. This runs on focus loss as well
		// as gain.
		super.onWindowFocusChanged(hasFocus);
		if (mCurrentBaseUIManager != null){

			mCurrentBaseUIManager.setAirScrollViewHeight();
			mCurrentBaseUIManager.setAirIconViewHeight();
		}
	}

	@Override
	protected int getContentViewId() {
		// Returns the same root layout id that initViewFlipper passes to each panel manager.
		return R.id.Layout_Main_View;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case 7:
			if (resultCode == RESULT_OK) {
				try {
					JSONObject result = new JSONObject(
							data.getStringExtra("INTENT_KEY_RESULT_DATA"));
					
					// Each limit is joined as "integer.decimal", with an empty part read as "0";
					// for example temp_left "18" and an empty temp_left_rest give 18.0, and
					// temp_right "30" with "5" gives 30.5.
					String minInt = JsonUtils.getString(result, "temp_left");
					String minDot = JsonUtils.getString(result, "temp_left_rest");
					String maxInt = JsonUtils.getString(result, "temp_right");
					String maxDot = JsonUtils.getString(result, "temp_right_rest");
					
					minInt = isEmpty(minInt);
					minDot = isEmpty(minDot);
					maxInt = isEmpty(maxInt);
					maxDot = isEmpty(maxDot);
					
					String minLimitTemp = minInt + "." + minDot;
					String maxLimitTemp = maxInt + "." + maxDot;
					// 25.0 형식으로 설정 하도록 함.
					if (mInnerUIManager != null)
						mInnerUIManager.bindLimitTemp(Double.parseDouble(minLimitTemp), Double
								.parseDouble(maxLimitTemp));
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			break;

		}
	}
	
	/**
	 * Returns the text unchanged unless it is null or empty, in which case it returns "0" so the
	 * joined temperature still parses.
	 */
	private String isEmpty(String temp) {

		if (temp != null && temp.length() != 0)
			return temp;
		else
			return "0";
	}


	
}
