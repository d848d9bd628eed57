/*
 * Edits the command of a saved quick-control entry. It loads the entry's temporary record and
 * sorts the saved targets into indoor, ventilation, DX ventilation, AWHP and AHU lists. When
 * groups are among the targets, it first fetches each group's devices from the server.
 * inflateActivity then counts the non-empty categories, shows a one-, two- or three-slot summary,
 * and picks one panel manager for a single category or the multi manager for several. On Next, the
 * settings shown by that manager become one CloudSCControlItem per category; these are merged into
 * every saved target JSON and stored as the new temporary record. The lists, counters and name
 * lists are shared fields, so calcuListData must run before inflateActivity, and inflateActivity
 * before any button press.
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

public class CloudQcontrolDetailToMachineControlActivity extends CloudBaseActivity {
	private static final String TAG = "CloudQcontrolDetailToMachineControlActivity";
	private static final int MENU_TYPE_REMOTE_CONTROL = 0;
	
	
	/**
	 * Values of nTotalType: single when exactly one category has devices, multi for two or more.
	 * The value is copied into every control item built on save.
	 */
	public static final int TOTAL_SINGLE_TYPE = 1;
	public static final int TOTAL_MULTI_TYPE = 2;

	
	boolean bQControl = false;
	int nReservTimeHour = -1;
	int nReservTimeMinute = -1;
	int nReservMode = -1;
	String nReservSetTemp = "";
	ViewFlipper mMenuFlipper;
	CloudQcontrolMachineControlInnerManager mInnerUIManager;
	CloudQcontrolMachineControlVentManager mVentUIManager;
	CloudQcontrolMachineControlVentDXManager mDXVentUIManager;
	CloudQcontrolMachineControlAWHPManager mAWHPUIManager;
	CloudQcontrolMachineControlAhuDXManager mAhuUIManager;
	CloudQcontrolMachineControlMultiManager mMultiUIManager;
	/**
	 * The manager whose panel is on screen; every setting read in setMachineControlList comes from
	 * it. It stays null when no category has devices, because initViewFlipper then creates none.
	 */
	CloudQcontrolMachineControlBaseManager mCurrentBaseUIManager;
	RelativeLayout mTotalArea;
	LinearLayout mTotalSingleArea;
	TextView mSelectCount;
	TextView mSingleCategory;
	TextView mSingleCount;
	LinearLayout mTotalBothArea;
	TextView mBothCategoryFirst;
	TextView mBothCountFirst;
	TextView mBothCategorySecond;
	TextView mBothCountSecond;
	LinearLayout mTotalTripleArea;
	Button btnSettingControl;
	TextView mNextButton_txt;
	TextView mTripleCategoryFirst;
	TextView mTripleCountFirst;
	TextView mTripleCategorySecond;
	TextView mTripleCountSecond;
	TextView mTripleCategoryThird;
	TextView mTripleCountThird;
	View mQuickReservation;
	
	/**
	 * Every target JSON in load order: saved devices, saved groups, then each device fetched for a
	 * group. It is handed to the panel manager when that manager is constructed.
	 */
	ArrayList<JSONObject> mSelectControlMachineItem = new ArrayList<JSONObject>();
	/**
	 * Full names from ViewUtils.getDeviceName (gateway, group and device name), one per classified
	 * device. The popup list below grows in step with it but holds only the bare device name.
	 */
	ArrayList<String> mControlMachineNameList = new ArrayList<String>();
	ArrayList<String> mControlMachineNameListForPopup = new ArrayList<String>();
	/**
	 * Names stored with the record: group names when the control type is 4, full device names when
	 * it is 5. Other control types leave it empty.
	 */
	ArrayList<String> mControlMachineGroupNameList = new ArrayList<String>();
	/**
	 * Built from the lists above on first use and then cached, so each array holds the list as it
	 * stood at that moment.
	 */
	String[] mControlMachineNameStringArray = null;
	String[] mControlMachineNameStringArrayForPopup = null;
	String[] mControlMachineGroupNameStringArray = null;
	
	/**
	 * Per-category device counts, raised only by calcuDeviceType. The ventilation and DX
	 * ventilation counts are passed as one sum when the record is saved.
	 */
	int nInnerMachineCount = 0;
	int nOutMachineCount = 0;
	int nDXOutMachineCount = 0;
	int nAWHPMachineCount = 0;
	int nAHUMachineCount = 0;
	int nSelectMachineCategoryCount = 0;
	
	/**
	 * Values of nSingleDeviceType, naming the one category present when exactly one has devices;
	 * initViewFlipper picks the panel layout and manager from it.
	 */
	static final int SINGLE_DEVICE_NOT_SINGLE = 0;
	static final int SINGLE_DEVICE_INNER = 1;
	static final int SINGLE_DEVICE_VENT = 2;
	static final int SINGLE_DEVICE_DX_VENT = 3;
	static final int SINGLE_DEVICE_AWHP = 4;
	static final int SINGLE_DEVICE_AHU = 5;
	
	/**
	 * Stays 0 until initSelectTotalCount assigns it, and remains 0 when no category has devices.
	 */
	int nTotalType = 0;

	View mRemoteControlView;
	View mRemoteControlVentilationView;
	View mRemoteControlAWHPView;
	View mRemoteControlMultiView;
	View mRemoteControlDXVentilationView;
	View mRemoteControlAHUView;
	int mCurrentMenuIndex;

	int nDeselectTextColor;
	int nSelectTextColor;
	
	int nSettingControlBtnFocusOn;
	int nSettingControlBtnFocusOff;
	int nSettingControlBtnFocusOnShadow;
	int nSettingControlBtnFocusOffShadow;
	int nSettingControlBtnFocusDim;
	
	
	private String mQcontrolAddName = "";
	/**
	 * Control type read from the saved record; it keeps the starting value 5 if parsing fails
	 * before the type is read.
	 */
	private int mQcontrolType = 5;
	private QControlDataMgr mQcontroldataMgr = null;
	/**
	 * One JSON string per saved target, taken from the record's ctr_data array; getCtrlFormat
	 * rewrites each of them on save.
	 */
	private ArrayList<String> mQcontrolSaveData = null;
	boolean isMain = true;

	public static final int defaultIntValue = -1;
	public static final double defaultDoubleValue = -1;

	/**
	 * Stays SINGLE_DEVICE_NOT_SINGLE unless exactly one category has devices.
	 */
	int nSingleDeviceType = SINGLE_DEVICE_NOT_SINGLE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_activity_q_control_machine_control);

		Log.e(TAG, "onCreate.......");
		showControlTitle(true, getString(R.string.title_qcontrol_add_control_command_setting));
		setTitleButton(TITLE_LEFT_BACK, TITLE_RIGHT_NEXT);
		
		if (getISOLanguageEn()) {
			TextView titleView = (TextView)findViewById(R.id.TextView_Control_Title_Name);
		    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		}

		// calcuListData fills groupList. When groups were saved, their devices must be fetched
		// before the counts are final, so inflateActivity is then called from the network callback
		// instead of here.
		calcuListData();
		
		if (groupList != null && groupList.size() > 0) {
			getGroupDeviceData();
		}
		else {
			inflateActivity();
		}
	}
	
	/**
	 * Counts how many of the five categories have at least one device; e.g. 3 indoor units and 2
	 * AHUs give 2. The count must be set before initSelectTotalCount, which uses it to set
	 * nTotalType and nSingleDeviceType. Those two must in turn be set before initViewFlipper
	 * chooses a panel.
	 */
	private void inflateActivity() {
		nSelectMachineCategoryCount = 0;
		if (nInnerMachineCount > 0) {
			nSelectMachineCategoryCount++;
		}
		if (nOutMachineCount > 0) {
			nSelectMachineCategoryCount++;
		}
		if (nDXOutMachineCount > 0) {
			nSelectMachineCategoryCount++;
		}
		if (nAWHPMachineCount > 0) {
			nSelectMachineCategoryCount++;
		}
		if (nAHUMachineCount > 0) {
			nSelectMachineCategoryCount++;
		}

		initSelectTotalCount();
		initViewFlipper();
		initSettingControlArea();
	}

	/**
	 * Targets split by category. calcuListData creates them before its empty-data return, so later
	 * size() calls in setMachineControlList find empty lists on that path.
	 */
	ArrayList<JSONObject> innerList = null;
	ArrayList<JSONObject> outList = null;
	ArrayList<JSONObject> dxoutList = null;
	ArrayList<JSONObject> ahuList = null;
	ArrayList<JSONObject> awhpList = null;
	/**
	 * Saved entries that are neither typed devices nor plain equipment are treated as groups;
	 * their ids drive the group device request.
	 */
	ArrayList<JSONObject> groupList = null;
	private QControlDataMgr qControlDataMgr = null;

	/**
	 * Reads the caller's flags and the quick-control name from the intent. It then parses the
	 * first temporary record's ctr_data into mQcontrolSaveData and reads its control type. Each
	 * saved target takes one of three paths below, and settings from the record's first control
	 * item are copied into the target JSON, which reaches the panel manager through
	 * mSelectControlMachineItem. A JSONException stops processing at the failing entry, keeping
	 * whatever was sorted before it.
	 */
	private void calcuListData() {
		Intent receiveData = getIntent();
		isMain = receiveData.getBooleanExtra("qcontrol_main_or_add", true);
		mQcontrolAddName = receiveData.getStringExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME");
		
		// QControl Data LOAD
		ArrayList<JSONObject> result = new ArrayList<JSONObject>();
		try {
			mQcontroldataMgr = new QControlDataMgr(mContext);
			ArrayList<QControlData> items = mQcontroldataMgr.getQcontrolTempDataLoad();
			mQcontrolSaveData = new ArrayList<String>();
			// Only the first stored record is used, both for its targets and, below, for its first
			// control item's settings.
			JSONArray ctrl_jsonArray = new JSONArray(items.get(0).str_ctr_data);
			for(int i=0; i<ctrl_jsonArray.length(); i++) {
				mQcontrolSaveData.add(ctrl_jsonArray.get(i).toString());
			}
			mQcontrolType = Integer.parseInt(items.get(0).str_control_type);
				
			mSelectControlMachineItem = new ArrayList<JSONObject>();
			
			if (innerList == null)
				innerList = new ArrayList<JSONObject>();
			if (outList == null)
				outList = new ArrayList<JSONObject>();
			if (dxoutList == null)
				dxoutList = new ArrayList<JSONObject>();
			if (awhpList == null)
				awhpList = new ArrayList<JSONObject>();
			if (ahuList == null)
				ahuList = new ArrayList<JSONObject>();
			if (groupList == null)
				groupList = new ArrayList<JSONObject>();
			
			// With no saved targets, all counts stay zero and no group request is made.
			// inflateActivity then shows an empty single total and adds no panel.
			if(mQcontrolSaveData == null || mQcontrolSaveData.size() == 0) {
				nInnerMachineCount = 0;
				nOutMachineCount = 0;
				nDXOutMachineCount = 0;
				nAWHPMachineCount = 0;
				nAHUMachineCount = 0;
				nSelectMachineCategoryCount = 0;
				return;
			}
			
			for(int i=0; i< mQcontrolSaveData.size(); i++) {
				JSONObject mCurrent = new JSONObject(mQcontrolSaveData.get(i));
				String devicetype = JsonUtils.getString(mCurrent, "device_type");
				// Path 1: an entry with a non-empty device_type is a typed device. Only AWHP
				// settings are copied in, and only when the first control item is of AWHP type;
				// then the entry is classified.
				if(mCurrent.has("device_type") && devicetype.length() > 0) {
					ArrayList<CloudSCControlItem> ScItems = items.get(0).SC_ITEMS;
					if(ScItems.get(0).nItemType == QControlData.MACHINE_TYPE_AWHP) {
						mCurrent.put("hotwater", ScItems.get(0).str_drive_hot_water_on);
						mCurrent.put("mode", ScItems.get(0).str_mode);
						mCurrent.put("awsettemp", ScItems.get(0).str_awhp_set_temp);
						mCurrent.put("watertanksettemp", ScItems.get(0).str_set_hot_water_temp);
					}
					calcuDeviceType(mCurrent);
				} else if(mCurrent.has("equip_type") && !mCurrent.has("device_type") && !JsonUtils.getString(mCurrent, "equip_type").equals("GROUP")) {
					mCurrent.put("device_type", JsonUtils.getString(mCurrent, "equip_type"));
					ArrayList<CloudSCControlItem> ScItems = items.get(0).SC_ITEMS;
					
					mCurrent.put("oper", ScItems.get(0).str_drive_on);
					mCurrent.put("lock", ScItems.get(0).str_lock);
					mCurrent.put("fan", ScItems.get(0).str_air_blast);
					
					if(ScItems.get(0).nItemType == QControlData.MACHINE_TYPE_INNER) {
						mCurrent.put("mode", ScItems.get(0).str_mode);
						mCurrent.put("set_temp", ScItems.get(0).str_set_temp);
						mCurrent.put("set_temp_llim", ScItems.get(0).str_min_limit_temp);
						mCurrent.put("set_temp_ulim", ScItems.get(0).str_max_limit_temp);
						mCurrent.put("swing", ScItems.get(0).str_auto_wind_direction);
						
						mCurrent.put("set_temp_lock", ScItems.get(0).str_TempLock);
						mCurrent.put("mode_lock", ScItems.get(0).str_ModeLock);
						mCurrent.put("fan_lock", ScItems.get(0).str_AirBlastLock);
					} else if(ScItems.get(0).nItemType == QControlData.MACHINE_TYPE_VENT) {
						mCurrent.put("mode", ScItems.get(0).str_mode);
						mCurrent.put("heater", ScItems.get(0).str_Heater);
						mCurrent.put("humidify", ScItems.get(0).str_Humidification);
						mCurrent.put("function", ScItems.get(0).str_function);
					} else if(ScItems.get(0).nItemType == QControlData.MACHINE_TYPE_DXVENT) {
						mCurrent.put("mode", ScItems.get(0).str_mode);
						mCurrent.put("set_temp", ScItems.get(0).str_set_temp);
						mCurrent.put("ac_mode", ScItems.get(0).str_aircone);
						
						mCurrent.put("heater", ScItems.get(0).str_Heater);
						mCurrent.put("humidify", ScItems.get(0).str_Humidification);
						mCurrent.put("function", ScItems.get(0).str_function);
					} else if(ScItems.get(0).nItemType == QControlData.MACHINE_TYPE_AWHP) {
						mCurrent.put("hotwater", ScItems.get(0).str_drive_hot_water_on);
						mCurrent.put("mode", ScItems.get(0).str_mode);
						mCurrent.put("awsettemp", ScItems.get(0).str_awhp_set_temp);
						mCurrent.put("watertanksettemp", ScItems.get(0).str_set_hot_water_temp);
					} else if(ScItems.get(0).nItemType == QControlData.MACHINE_TYPE_AHU) {
						mCurrent.put("mode", ScItems.get(0).str_mode);
						mCurrent.put("set_temp", ScItems.get(0).str_set_temp);
					}
					calcuDeviceType(mCurrent);
				} else {
					groupList.add(mCurrent);
					
					// Group names are recorded only for control type 4; calcuDeviceType records
					// device names for type 5.
					if (mQcontrolType == 4) {
						mControlMachineGroupNameList.add(ViewUtils.getGroupName(JsonUtils.getString(mCurrent, "gw_name"), JsonUtils.getString(mCurrent, "group_name")));
					}
					
					ArrayList<CloudSCControlItem> ScItems = items.get(0).SC_ITEMS;
					
					mCurrent.put("oper", ScItems.get(0).str_drive_on);
					mCurrent.put("lock", ScItems.get(0).str_lock);
					mCurrent.put("fan", ScItems.get(0).str_air_blast);
					
					if(ScItems.get(0).nItemType == QControlData.MACHINE_TYPE_INNER) {
						mCurrent.put("mode", ScItems.get(0).str_mode);
						mCurrent.put("set_temp", ScItems.get(0).str_set_temp);
						mCurrent.put("set_temp_llim", ScItems.get(0).str_min_limit_temp);
						mCurrent.put("set_temp_ulim", ScItems.get(0).str_max_limit_temp);
						mCurrent.put("swing", ScItems.get(0).str_auto_wind_direction);
						
						mCurrent.put("set_temp_lock", ScItems.get(0).str_TempLock);
						mCurrent.put("mode_lock", ScItems.get(0).str_ModeLock);
						mCurrent.put("fan_lock", ScItems.get(0).str_AirBlastLock);
					} else if(ScItems.get(0).nItemType == QControlData.MACHINE_TYPE_VENT) {
						mCurrent.put("mode", ScItems.get(0).str_mode);
						mCurrent.put("heater", ScItems.get(0).str_Heater);
						mCurrent.put("humidify", ScItems.get(0).str_Humidification);
						mCurrent.put("function", ScItems.get(0).str_function);
					} else if(ScItems.get(0).nItemType == QControlData.MACHINE_TYPE_DXVENT) {
						mCurrent.put("mode", ScItems.get(0).str_mode);
						mCurrent.put("set_temp", ScItems.get(0).str_set_temp);
						mCurrent.put("ac_mode", ScItems.get(0).str_aircone);
						
						mCurrent.put("heater", ScItems.get(0).str_Heater);
						mCurrent.put("humidify", ScItems.get(0).str_Humidification);
						mCurrent.put("function", ScItems.get(0).str_function);
					} else if(ScItems.get(0).nItemType == QControlData.MACHINE_TYPE_AWHP) {
						mCurrent.put("hotwater", ScItems.get(0).str_drive_hot_water_on);
						mCurrent.put("mode", ScItems.get(0).str_mode);
						mCurrent.put("awsettemp", ScItems.get(0).str_awhp_set_temp);
						mCurrent.put("watertanksettemp", ScItems.get(0).str_set_hot_water_temp);
					} else if(ScItems.get(0).nItemType == QControlData.MACHINE_TYPE_AHU) {
						mCurrent.put("mode", ScItems.get(0).str_mode);
						mCurrent.put("set_temp", ScItems.get(0).str_set_temp);
					}
					mSelectControlMachineItem.add(mCurrent);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Adds one device to the selected list and to both name lists, then counts it by device_type.
	 * IDU goes to the inner list, VENT to ventilation, DXHRV to DX ventilation, AHU to AHU, and
	 * any other non-empty value to AWHP. A device with an empty type is listed and named but
	 * counted in no category, so no control item covers it on save. Nothing checks for duplicates:
	 * a device added twice is counted twice.
	 */
	private void calcuDeviceType(JSONObject mCurrent) {
		String device_type = JsonUtils.getString(mCurrent, "device_type");

		//add machine_name
		mSelectControlMachineItem.add(mCurrent);
		if (mQcontrolType == 5) {
			mControlMachineGroupNameList.add(ViewUtils.getDeviceName(JsonUtils.getString(mCurrent, "gw_name"), JsonUtils.getString(mCurrent, "group_name"), JsonUtils.getString(mCurrent, "device_name")));
		}
		mControlMachineNameList.add(ViewUtils.getDeviceName(JsonUtils.getString(mCurrent, "gw_name"), JsonUtils.getString(mCurrent, "group_name"), JsonUtils.getString(mCurrent, "device_name")));
		mControlMachineNameListForPopup.add(JsonUtils.getString(mCurrent, "device_name"));

		if(device_type != null && device_type.length() > 0) {
			if (device_type.equals("IDU")) {
				nInnerMachineCount++;
				innerList.add(mCurrent);
			} else if (device_type.equals("VENT")) {
				nOutMachineCount++;
				outList.add(mCurrent);
			} else if (device_type.equals("DXHRV")) {
				nDXOutMachineCount++;
				dxoutList.add(mCurrent);
			} else if (device_type.equals("AHU")) {
				nAHUMachineCount++;
				ahuList.add(mCurrent);
			}
			else {
				nAWHPMachineCount++;
				awhpList.add(mCurrent);
			}
		}
	}

	/**
	 * Tapping the total area opens a dialog listing the bare device names. The arrays are built on
	 * the first tap and reused on later taps.
	 */
	private View.OnClickListener mTotalAreaClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null)
				return;
			
			if(mControlMachineNameStringArray == null) {
				
				mControlMachineNameStringArray = new String[mControlMachineNameList.size()]; 
				mControlMachineNameStringArray = mControlMachineNameList.toArray(mControlMachineNameStringArray); 
			}
			if(mControlMachineNameStringArrayForPopup == null) {
				
				mControlMachineNameStringArrayForPopup = new String[mControlMachineNameListForPopup.size()]; 
				mControlMachineNameStringArrayForPopup = mControlMachineNameListForPopup.toArray(mControlMachineNameStringArrayForPopup); 
			}
			
			CloudDialogUtil.showDialogListMax(CloudQcontrolDetailToMachineControlActivity.this, getString(R.string.dialog_cotrol_machine), 8, new JSONObject(), mControlMachineNameStringArrayForPopup);
		}
	};

	/**
	 * Binds the summary views and fills one of three layouts from the counters. It also sets
	 * nTotalType and, for one category, nSingleDeviceType, which initViewFlipper and every saved
	 * control item depend on.
	 */
	private void initSelectTotalCount() {
		mTotalArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Total_Area);
		ViewUtils.show(mTotalArea);
		mTotalArea.setOnClickListener(mTotalAreaClick);
		
		mTotalSingleArea = (LinearLayout) findViewById(R.id.LinearLayout_Single_Total_Area);
		mSingleCategory = (TextView) findViewById(R.id.TextView_SingleTotal_Category);
		mSingleCount = (TextView) findViewById(R.id.TextView_SingleTotal_Count);
		mTotalBothArea = (LinearLayout) findViewById(R.id.LinearLayout_Both_Total_Area);
		mBothCategoryFirst = (TextView) findViewById(R.id.TextView_Both_First_Category);
		mBothCountFirst = (TextView) findViewById(R.id.TextView_Both_First_Count);
		mBothCategorySecond = (TextView) findViewById(R.id.TextView_Both_Second_Category);
		mBothCountSecond = (TextView) findViewById(R.id.TextView_Both_Second_Count);
		mTotalTripleArea = (LinearLayout) findViewById(R.id.LinearLayout_Triple_Total_Area);
		mTripleCategoryFirst = (TextView) findViewById(R.id.TextView_Triple_First_Category);
		mTripleCountFirst = (TextView) findViewById(R.id.TextView_Triple_First_Count);
		mTripleCategorySecond = (TextView) findViewById(R.id.TextView_Triple_Second_Category);
		mTripleCountSecond = (TextView) findViewById(R.id.TextView_Triple_Second_Count);
		mTripleCategoryThird = (TextView) findViewById(R.id.TextView_Triple_Third_Category);
		mTripleCountThird = (TextView) findViewById(R.id.TextView_Triple_Third_Count);
		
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
		
		// The number of non-empty categories decides which total layout is shown. Four or five
		// categories share the three-slot layout, which shows the first three found.
		switch (nSelectMachineCategoryCount) {
		// With no category, nTotalType stays 0, so initViewFlipper adds no panel and no manager is
		// created.
		case 0 :
			bindSingleTotal("", 0);
			break;
		// Exactly one counter is non-zero here, so only one of these blocks assigns the type, name
		// and total.
		case 1 : {
			String strCategory = "";
			int nTotal = 0;
			if (nInnerMachineCount > 0) {
				nSingleDeviceType = SINGLE_DEVICE_INNER;
				strCategory = getInnerMachineName();
				nTotal = nInnerMachineCount;
			}
			if (nOutMachineCount > 0) {
				nSingleDeviceType = SINGLE_DEVICE_VENT;
				strCategory = getOutMachineName();
				nTotal = nOutMachineCount;
			}
			if (nDXOutMachineCount > 0) {
				nSingleDeviceType = SINGLE_DEVICE_DX_VENT;
				strCategory = getDXOutMachineName();
				nTotal = nDXOutMachineCount;
			}
			if (nAWHPMachineCount > 0) {
				nSingleDeviceType = SINGLE_DEVICE_AWHP;
				strCategory = getAWHPMachineName();
				nTotal = nAWHPMachineCount;
			}
			if (nAHUMachineCount > 0) {
				nSingleDeviceType = SINGLE_DEVICE_AHU;
				strCategory = getAHUMachineName();
				nTotal = nAHUMachineCount;
			}
			nTotalType = TOTAL_SINGLE_TYPE;
			bindSingleTotal(strCategory, nTotal);
			break;
		}
		case 2 :
		case 3 :
		// Categories are gathered in a fixed order: indoor, ventilation, DX ventilation, AWHP,
		// AHU. E.g. 2 indoor, 1 AWHP and 4 AHU fill three slots in that order. With all five
		// present, only indoor, ventilation and DX ventilation are shown.
		default : {
			nSingleDeviceType = SINGLE_DEVICE_NOT_SINGLE;
			ArrayList<String> aCategory = new ArrayList<String>();			
			ArrayList<Integer> aTotal = new ArrayList<Integer>();
			if (nInnerMachineCount > 0) {
				aCategory.add(getInnerMachineName());
				aTotal.add(nInnerMachineCount);
			}
			if (nOutMachineCount > 0) {
				aCategory.add(getOutMachineName());
				aTotal.add(nOutMachineCount);
			}
			if (nDXOutMachineCount > 0) {
				aCategory.add(getDXOutMachineName());
				aTotal.add(nDXOutMachineCount);
			}
			if (nAWHPMachineCount > 0) {
				aCategory.add(getAWHPMachineName());
				aTotal.add(nAWHPMachineCount);
			}
			if (nAHUMachineCount > 0) {
				aCategory.add(getAHUMachineName());
				aTotal.add(nAHUMachineCount);
			}
			nTotalType = TOTAL_MULTI_TYPE;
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
	 * Shows the single layout and hides the other two, so only one summary layout is visible at a
	 * time; the count is written as plain decimal text.
	 */
	private void bindSingleTotal(String machine_category, int count) {
		mSingleCategory.setText(machine_category);
		mSingleCount.setText("" + count);
		
		mSingleCategory.invalidate();
		mSingleCount.invalidate();
		ViewUtils.show(mTotalSingleArea);
		ViewUtils.gone(mTotalBothArea);
		ViewUtils.gone(mTotalTripleArea);
	}

	/**
	 * Two-slot variant: fills both category and count pairs, then shows only the two-slot layout.
	 */
	private void bindBothTotal(String machine_category, int count, String machine_category2, int count2) {
		mBothCategoryFirst.setText(machine_category);
		mBothCountFirst.setText("" + count);
		mBothCategorySecond.setText(machine_category2);
		mBothCountSecond.setText("" + count2);
		
		mBothCategoryFirst.invalidate();
		mBothCountFirst.invalidate();
		mBothCategorySecond.invalidate();
		mBothCountSecond.invalidate();
		ViewUtils.gone(mTotalSingleArea);
		ViewUtils.show(mTotalBothArea);
		ViewUtils.gone(mTotalTripleArea);
	}
	/**
	 * Three-slot variant: fills three category and count pairs, then shows only the three-slot
	 * layout.
	 */
	private void bindTripleTotal(String machine_category, int count, String machine_category2, int count2, String machine_category3, int count3) {
		mTripleCategoryFirst.setText(machine_category);
		mTripleCountFirst.setText("" + count);
		mTripleCategorySecond.setText(machine_category2);
		mTripleCountSecond.setText("" + count2);
		mTripleCategoryThird.setText(machine_category3);
		mTripleCountThird.setText("" + count3);
		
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
	 * The Next title button starts disabled, with the dimmed background and the not-working text
	 * color. Its click runs setMachineControlList with the button as the view.
	 */
	private void initSettingControlArea() {
		int color = mContext.getResources().getColor(R.color.title_button_not_work_color);
		TextView next_txt = (TextView) findViewById(R.id.Button_Title_Right_Next_txt);
		next_txt.setTextColor(color);
		mNextButton_txt = (TextView) findViewById(R.id.Button_Title_Right_Next_txt);
		btnSettingControl = (Button) findViewById(R.id.Button_Title_Right_Next);
		btnSettingControl.setEnabled(false);
		btnSettingControl.setBackgroundResource(R.drawable.title_btn2_d);
		btnSettingControl.setOnClickListener(mSettingControlBtnListener);
		btnSettingControl.invalidate();
	}

	View.OnClickListener mSettingControlBtnListener = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			if (v == null)
				return;
			
		    setMachineControlList(v, null);
		}
	};

	/**
	 * Builds one CloudSCControlItem per non-empty category, in the order indoor, ventilation, DX
	 * ventilation, AWHP, AHU. Each item is filled from the settings currently shown by
	 * mCurrentBaseUIManager, and the items are saved only when v is the Next title button. The
	 * screen then finishes with RESULT_OK, or earlier with result 100 from the lock checks below.
	 */
	public void setMachineControlList(View v, Boolean isSelect) {
		Log.e(TAG, "setMachineControlList(), isSelect = "+ isSelect);
		boolean isEndUserAccount = false;
		boolean isEndUserTempLock = false;
		boolean isEndUserModeLock = false;
		boolean isEndUserFanLock = false;
		
		Config.get("privilege").equals("S_FIELD_MANAGER");
		Log.e(TAG, "isEndUserAccount = "+ isEndUserAccount);
		// For an end-user account, a category whose devices are all locked shows a warning and
		// closes the screen with result 100 before anything is saved. Partial indoor locks keep
		// the locked mode, temperature or fan value out of the indoor item.
		if (isEndUserAccount) {
			if (innerList.size() > 0) {
				if (isInnerListAllLock()) {
					CloudCustomToast.showToast(mContext, mContext.getResources().getString(R.string.text_all_lock_device_warning_msg));
					this.setResult(100);
					finish();
					return;
				}
				if (isInnerListModeLock())
					isEndUserModeLock = true;
				if (isInnerListTempLock())
					isEndUserTempLock = true;
				if (isInnerListFanLock())
					isEndUserFanLock = true;
			}
			if (outList.size() > 0) {
				if (isOutListAllLock()) {
					CloudCustomToast.showToast(mContext, mContext.getResources().getString(R.string.text_all_lock_device_warning_msg));
					this.setResult(100);
					finish();
					return;
				}
			}
			if (dxoutList.size() > 0) {
				if (isDxoutListAllLock()) {
					CloudCustomToast.showToast(mContext, mContext.getResources().getString(R.string.text_all_lock_device_warning_msg));
					this.setResult(100);
					finish();
					return;
				}
			}
			if (awhpList.size() > 0) {
				if (isAwhpListAllLock()) {
					CloudCustomToast.showToast(mContext, mContext.getResources().getString(R.string.text_all_lock_device_warning_msg));
					this.setResult(100);
					finish();
					return;
				}
			}
		}
		
		Log.e(TAG, "isEndUserModeLock = "+ isEndUserModeLock);
		Log.e(TAG, "isEndUserTempLock = "+ isEndUserTempLock);
		Log.e(TAG, "isEndUserFanLock = "+ isEndUserFanLock);

		ArrayList<CloudSCControlItem> mMachineControlList = new ArrayList<CloudSCControlItem>();
		// Device ids are joined with a comma and a space; e.g. ids 12, 15 and 20 give "12, 15,
		// 20". The same join is used for every category below.
		if (innerList.size() > 0) {
			CloudSCControlItem innerControl = new CloudSCControlItem();
			String innerIdList = JsonUtils.getString(innerList.get(0), "id_device");
			for (int i = 1; i < innerList.size(); i++) {
				innerIdList += ", " + JsonUtils.getString(innerList.get(i), "id_device");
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
				// In DRY or FAN mode the set temperature is stored as an empty string instead of
				// the panel's value.
				if (innerControl.str_mode.equals("DRY") || innerControl.str_mode.equals("FAN")) {
					innerControl.str_set_temp = "";
				}
				else {
					innerControl.str_set_temp = mCurrentBaseUIManager.getXmlSetTemp();
				}
			}
				
			if (!isEndUserFanLock)
				innerControl.str_air_blast = mCurrentBaseUIManager.getXmlFan();
			innerControl.str_auto_wind_direction = mCurrentBaseUIManager.getBtnAirDirectionOnOff();
			innerControl.str_lock = mCurrentBaseUIManager.getXmlLock();
			innerControl.str_TempLock = mCurrentBaseUIManager.getBtnLockTempOnOff();
			innerControl.str_AirBlastLock = mCurrentBaseUIManager.getBtnLockAirBlastOnOff();
			innerControl.str_ModeLock = mCurrentBaseUIManager.getBtnLockModeOnOff();
			
			innerControl.str_max_limit_temp = mCurrentBaseUIManager.getLimitMaxTemp();
			innerControl.str_min_limit_temp = mCurrentBaseUIManager.getLimitMinTemp();
			// A lone device keeps its own affect value and its device name, with affect falling
			// back to TMS when empty. Several devices always use TMS and leave the device name
			// unset. The group id and name come from the first device; every category below
			// follows the same rule.
			if (innerList.size() == 1) {
				String affect = JsonUtils.getString(innerList.get(0), "affect");
				if (!(affect.length() > 0)) {
					affect = "TMS";
				}
				innerControl.str_affect = affect;
				innerControl.str_device_name = JsonUtils.getString(innerList.get(0), "device_name");
			} else {
				innerControl.str_affect = "TMS";				
			}
			innerControl.str_id_group = JsonUtils.getString(innerList.get(0), "id_group");
			innerControl.str_group_name = JsonUtils.getString(innerList.get(0), "group_name");
			
			mMachineControlList.add(innerControl);
		}
		
		// Ventilation items carry mode, fan, lock, humidification, heater and function, but no set
		// temperature.
		if (outList.size() > 0) {
			CloudSCControlItem outControl = new CloudSCControlItem();
			String outIdList = JsonUtils.getString(outList.get(0), "id_device");
			for (int i = 1; i < outList.size(); i++) {
				outIdList += ", " + JsonUtils.getString(outList.get(i), "id_device");
			}
			outControl.nTotalType = nTotalType;
			outControl.nItemType = QControlData.MACHINE_TYPE_VENT;
			outControl.nItemAllCount = outList.size();
			outControl.str_machine_id_value = outIdList;
			
			String strDrive = mCurrentBaseUIManager.getBtnDriveOnOff();
			outControl.str_drive_on = strDrive;
			outControl.str_mode = mCurrentBaseUIManager.getXmlMode();
			outControl.str_air_blast = mCurrentBaseUIManager.getXmlFan();
			outControl.str_lock = mCurrentBaseUIManager.getXmlLock();
			outControl.str_Humidification = mCurrentBaseUIManager.getBtnHumidificationOnOff();
			outControl.str_Heater = mCurrentBaseUIManager.getBtnHeaterOnOff();
			outControl.str_function = mCurrentBaseUIManager.getFunctionValue();
			if (outList.size() == 1) {
				String affect = JsonUtils.getString(outList.get(0), "affect");
				if (!(affect.length() > 0)) {
					affect = "TMS";
				}
				outControl.str_affect = affect;
				outControl.str_device_name = JsonUtils.getString(outList.get(0), "device_name");
			} else {
				outControl.str_affect = "TMS";
			}
			outControl.str_id_group = JsonUtils.getString(outList.get(0), "id_group");
			outControl.str_group_name = JsonUtils.getString(outList.get(0), "group_name");
			
			mMachineControlList.add(outControl);
		}
		
		// DX ventilation items add the set temperature and the air-conditioning state to the
		// ventilation fields.
		if (dxoutList.size() > 0) {
			CloudSCControlItem dxOutControl = new CloudSCControlItem();
			String dxOutIdList = JsonUtils.getString(dxoutList.get(0), "id_device");
			for (int i = 1; i < dxoutList.size(); i++) {
				dxOutIdList += ", " + JsonUtils.getString(dxoutList.get(i), "id_device");
			}
			dxOutControl.nTotalType = nTotalType;
			dxOutControl.nItemType = QControlData.MACHINE_TYPE_DXVENT;
			dxOutControl.nItemAllCount = dxoutList.size();
			dxOutControl.str_machine_id_value = dxOutIdList;
			
			String strDrive = mCurrentBaseUIManager.getBtnDriveOnOff();
			dxOutControl.str_drive_on = strDrive;
			dxOutControl.str_aircone = mCurrentBaseUIManager.getAirconeState();
			dxOutControl.str_mode = mCurrentBaseUIManager.getXmlMode();
			dxOutControl.str_air_blast = mCurrentBaseUIManager.getXmlFan();
			dxOutControl.str_set_temp = mCurrentBaseUIManager.getXmlSetTemp();
			dxOutControl.str_lock = mCurrentBaseUIManager.getXmlLock();
			dxOutControl.str_Humidification = mCurrentBaseUIManager.getBtnHumidificationOnOff();
			dxOutControl.str_Heater = mCurrentBaseUIManager.getBtnHeaterOnOff();
			dxOutControl.str_function = mCurrentBaseUIManager.getFunctionValue();
			if (dxoutList.size() == 1) {
				String affect = JsonUtils.getString(dxoutList.get(0), "affect");
				if (!(affect.length() > 0)) {
					affect = "TMS";
				}
				dxOutControl.str_affect = affect;
				dxOutControl.str_device_name = JsonUtils.getString(dxoutList.get(0), "device_name");
			} else {
				dxOutControl.str_affect = "TMS";
			}
			dxOutControl.str_id_group = JsonUtils.getString(dxoutList.get(0), "id_group");
			dxOutControl.str_group_name = JsonUtils.getString(dxoutList.get(0), "group_name");
			
			mMachineControlList.add(dxOutControl);
		}
		
		
		// AWHP items carry separate on/off values and set temperatures for space and hot water,
		// plus lock, with no fan.
		if (awhpList.size() > 0) {
			CloudSCControlItem awhpControl = new CloudSCControlItem();
			String awhpIdList = JsonUtils.getString(awhpList.get(0), "id_device");
			for (int i = 1; i < awhpList.size(); i++) {
				awhpIdList += ", " + JsonUtils.getString(awhpList.get(i), "id_device");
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
			awhpControl.str_lock = mCurrentBaseUIManager.getXmlLock();
			if (awhpList.size() == 1) {
				String affect = JsonUtils.getString(awhpList.get(0), "affect");
				if (!(affect.length() > 0)) {
					affect = "TMS";
				}
				awhpControl.str_affect = affect;
				awhpControl.str_device_name = JsonUtils.getString(awhpList.get(0), "device_name");
			} else {
				awhpControl.str_affect = "TMS";
			}
			awhpControl.str_id_group = JsonUtils.getString(awhpList.get(0), "id_group");
			awhpControl.str_group_name = JsonUtils.getString(awhpList.get(0), "group_name");
			
			mMachineControlList.add(awhpControl);
		}	
		
		
		// AHU items carry only on/off, mode and set temperature; no lock or fan value is read for
		// them.
		if (ahuList.size() > 0) {
			CloudSCControlItem ahuControl = new CloudSCControlItem();
			String ahuIdList = JsonUtils.getString(ahuList.get(0), "id_device");
			for (int i = 1; i < ahuList.size(); i++) {
				ahuIdList += ", " + JsonUtils.getString(ahuList.get(i), "id_device");
			}
			ahuControl.nTotalType = nTotalType;
			ahuControl.nItemType = QControlData.MACHINE_TYPE_AHU;
			ahuControl.nItemAllCount = ahuList.size();
			ahuControl.str_machine_id_value = ahuIdList;
			
			String strDrive = mCurrentBaseUIManager.getBtnDriveOnOff();
			ahuControl.str_drive_on = strDrive;
			ahuControl.str_mode = mCurrentBaseUIManager.getXmlMode();
			ahuControl.str_set_temp = mCurrentBaseUIManager.getXmlSetTemp();
			if (ahuList.size() == 1) {
				String affect = JsonUtils.getString(ahuList.get(0), "affect");
				if (!(affect.length() > 0)) {
					affect = "TMS";
				}
				ahuControl.str_affect = affect;
				ahuControl.str_device_name = JsonUtils.getString(ahuList.get(0), "device_name");
			} else {
				ahuControl.str_affect = "TMS";
			}
			ahuControl.str_id_group = JsonUtils.getString(ahuList.get(0), "id_group");
			ahuControl.str_group_name = JsonUtils.getString(ahuList.get(0), "group_name");
			
			mMachineControlList.add(ahuControl);
		}	
		
		
		// Saving needs at least one item and a click from the Next title button. Otherwise the
		// screen still finishes below and the stored record is not touched.
		if (mMachineControlList.size() > 0) {
			if (v.getId() == R.id.Button_Title_Right_Next) {
				QControlDataMgr qControlDataMgr = new QControlDataMgr(getApplicationContext());
				// The temporary store is cleared before saveQcontrolTempData writes the converted
				// record.
				qControlDataMgr.setTempFileClear();
				
				// The saved-name array is built once and cached, so a second save reuses the first
				// snapshot.
				if (mControlMachineGroupNameStringArray == null) {
					mControlMachineGroupNameStringArray = new String[mControlMachineGroupNameList.size()]; 
					mControlMachineGroupNameStringArray = mControlMachineGroupNameList.toArray(mControlMachineGroupNameStringArray); 
				}
				JSONArray ctrl_data = getCtrlFormat(mMachineControlList);
				// Ventilation and DX ventilation are passed as one combined count; e.g. 2
				// ventilation plus 1 DX ventilation gives 3.
				ArrayList<QControlData> items = qControlDataMgr.getConvertQcontrolData(ctrl_data, mMachineControlList, mQcontrolAddName, 
					mControlMachineGroupNameStringArray, nInnerMachineCount, (nOutMachineCount+nDXOutMachineCount), nAWHPMachineCount, nAHUMachineCount, mQcontrolType);
				qControlDataMgr.saveQcontrolTempData(items);
			}
		}
			
		this.setResult(RESULT_OK);
		this.finish();
		
	}
	
	/**
	 * Rewrites every saved target with the settings of the first control item, as converted by
	 * StringUtils.convertCtrlToJSONs; items must not be empty, which the caller checks. A key
	 * keeps its old value if it is an identity field (id_device, device_name, device_type, lev,
	 * error_code, capacity) or has no match among the converted keys. Otherwise the converted
	 * value replaces it. Keys present only in the converted object are not added. A JSONException
	 * ends the loop and returns the targets rewritten so far.
	 */
	@SuppressWarnings("null")
	private  JSONArray getCtrlFormat(ArrayList<CloudSCControlItem> items) {
		
		JSONArray newItems = new JSONArray();
		JSONObject modeObj = StringUtils.convertCtrlToJSONs(items.get(0));
		
		try {
			for(int i=0; i<mQcontrolSaveData.size(); i++) {
				String str = mQcontrolSaveData.get(i).toString();
				JSONObject newJSONobj = new JSONObject();
				JSONObject oldJsonObj = new JSONObject(str);
				JSONArray oldkeyArray = oldJsonObj.names();
				JSONArray modeArray = modeObj.names();
				int oldSize = oldkeyArray.length();
				int newSize = modeArray.length();
				
				// E.g. old {"id_device":"7","mode":"COOL","fan":"LOW"} with converted
				// {"mode":"HEAT","id_device":"9"} gives
				// {"id_device":"7","mode":"HEAT","fan":"LOW"}.
				for(int j=0; j<oldSize; j++) {
					String nodeName = oldkeyArray.getString(j);
					String modeValue = oldJsonObj.getString(nodeName);
					
					if( nodeName.equals("id_device") || nodeName.equals("device_name") || nodeName.equals("device_type")
							|| nodeName.equals("lev")|| nodeName.equals("error_code") || nodeName.equals("capacity")
								) {
						// Keep
					} else {
						for(int j2=0; j2<newSize; j2++) {
							if(nodeName.equals(modeArray.get(j2))) {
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
	
	private boolean isInnerListAllLock() {
		return false;
	}
	
	private boolean isInnerListModeLock() {
		return false;
	}
	
	private boolean isInnerListTempLock() {
		return false;
	}
	
	private boolean isInnerListFanLock() {
		return false;
	}
	
	private boolean isOutListAllLock() {
		return false;
	}
	
	private boolean isDxoutListAllLock() {
		return false;
	}
	
	private boolean isAwhpListAllLock() {
		return false;
	}

	/**
	 * Inflates one control panel into the flipper according to nTotalType and nSingleDeviceType,
	 * creates the matching manager over mSelectControlMachineItem, and makes it
	 * mCurrentBaseUIManager. The multi panel serves any mix of two or more categories. With no
	 * category nothing is added and the current manager stays null.
	 */
	private void initViewFlipper() {
		mMenuFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper_Tab_Menu);
		
		 LayoutInflater mInflater = getLayoutInflater();
		 switch (nTotalType) {
		 case TOTAL_SINGLE_TYPE : {
			 if (nSingleDeviceType == SINGLE_DEVICE_INNER) {
				 mRemoteControlView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control, mMenuFlipper, false);
				 mInnerUIManager = new CloudQcontrolMachineControlInnerManager(mNextButton_txt, 10, this, this, findViewById(R.id.Layout_Main_View), mRemoteControlView, mSelectControlMachineItem, false);
				 mMenuFlipper.addView(mRemoteControlView);
				 mCurrentBaseUIManager = mInnerUIManager;
			 }
			 else if (nSingleDeviceType == SINGLE_DEVICE_VENT) {
				 mRemoteControlVentilationView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_out_machine, mMenuFlipper, false);
				 mVentUIManager = new CloudQcontrolMachineControlVentManager(mNextButton_txt, 11, this, this, findViewById(R.id.Layout_Main_View), mRemoteControlVentilationView, mSelectControlMachineItem, false);
				 mMenuFlipper.addView(mRemoteControlVentilationView);
				 mCurrentBaseUIManager = mVentUIManager;
			 }
			 else if (nSingleDeviceType == SINGLE_DEVICE_DX_VENT) {
				 mRemoteControlDXVentilationView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_out_machine2, mMenuFlipper, false);
				 mDXVentUIManager = new CloudQcontrolMachineControlVentDXManager(mNextButton_txt, 12, this, this, findViewById(R.id.Layout_Main_View), mRemoteControlDXVentilationView, mSelectControlMachineItem, false);
				 mMenuFlipper.addView(mRemoteControlDXVentilationView);
				 mCurrentBaseUIManager = mDXVentUIManager;
			 }
			 else if (nSingleDeviceType == SINGLE_DEVICE_AWHP) {
				 mRemoteControlAWHPView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_awhp, mMenuFlipper, false);
				 mAWHPUIManager = new CloudQcontrolMachineControlAWHPManager(mNextButton_txt, 14, this, this, findViewById(R.id.Layout_Main_View), mRemoteControlAWHPView, mSelectControlMachineItem, false);
				 mMenuFlipper.addView(mRemoteControlAWHPView);
				 mCurrentBaseUIManager = mAWHPUIManager;
			 }
			 else if (nSingleDeviceType == SINGLE_DEVICE_AHU) {
				 mRemoteControlAHUView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_ahu, mMenuFlipper, false);
				 mAhuUIManager = new CloudQcontrolMachineControlAhuDXManager(mNextButton_txt, 13, this, this, findViewById(R.id.Layout_Main_View), mRemoteControlAHUView, mSelectControlMachineItem, false);
				 mMenuFlipper.addView(mRemoteControlAHUView);
				 mCurrentBaseUIManager = mAhuUIManager;
			 }
			 break;	
		 }
		 case TOTAL_MULTI_TYPE : {
			 mRemoteControlMultiView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_multi_machine, mMenuFlipper, false);
			 mMultiUIManager = new CloudQcontrolMachineControlMultiManager(mNextButton_txt, 15, this, this, findViewById(R.id.Layout_Main_View), mRemoteControlMultiView, mSelectControlMachineItem);
			 mMenuFlipper.addView(mRemoteControlMultiView);
			 mCurrentBaseUIManager = mMultiUIManager;
			 break;
		 }
		 default :
			 break;
		 }
		 
		mCurrentMenuIndex = MENU_TYPE_REMOTE_CONTROL;
	}
	
	/**
	 * Quotes each group id and joins them with commas; e.g. groups A1 and B2 give 'A1','B2'.
	 * groupList must be non-empty, which onCreate checks before calling.
	 */
	private void getGroupDeviceData() {
		String groupIdList = "'" + JsonUtils.getString(groupList.get(0), "id_group") + "'";
		for (int i = 1; i < groupList.size(); i++) {
			groupIdList += ",'" + JsonUtils.getString(groupList.get(i), "id_group") + "'";
		}
		requestGroupDeviceList(groupIdList);
	}

	/**
	 * Fetches the devices of the saved groups for the configured site and gateway. On success each
	 * device is classified with calcuDeviceType, and only then is the screen built with
	 * inflateActivity. The progress indicator starts before the request and is stopped in the
	 * finally block on every path.
	 */
	private void requestGroupDeviceList(String groupIdList) {
		startProgress(false);
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getGroupDeviceList(Config.get("id_site"), Config.get("id_gw"), groupIdList), new Processable<JSONObject>() {
			@Override
			public void process(JSONObject param) {
				try {
					if(param != null && param.length() > 0) {
						if(param != null) {
							Log.i(TAG, TAG + " requestGroupDeviceList() " + param.toString());
							// A cancelled request closes the screen without building it.
							if(JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
								finish();
								return;
							}
							JSONObject body = JsonUtils.getObject(param, "body");
							if (body != null && body.length() > 0) {
								JSONObject groupDeviceList = JsonUtils.getObject(body, "deviceList");
								
								String code = JsonUtils.getErrorCode(groupDeviceList);
								Log.i(TAG, TAG + " requestGroupDeviceList() code:" + code);
						    	// When checkErrorCode reports an error, the callback returns
						    	// without building the screen; the finally block still stops the
						    	// progress.
						    	if(checkErrorCode(code)) {
						    		return;
						    	}
						    	
						    	// Each returned device joins the category lists, counts and name
						    	// lists after the saved devices and groups already there.
						    	JSONArray groupDeviceListArray = JsonUtils.getArray(groupDeviceList, "groupDeviceList");
						    	if (groupDeviceListArray != null && groupDeviceListArray.length() > 0) {
						    		for (int i = 0; i < groupDeviceListArray.length(); i ++) {
						    			JSONObject item = JsonUtils.getObject(groupDeviceListArray, i);
						    			calcuDeviceType(item);
						    		}
						    	}
							} else {
								doNetworkError2();
								return;
							}
						} 
						inflateActivity();
					} else {
						// An empty response and any exception inside the callback both go to
						// doNetworkError2, and the screen is not built.
						doNetworkError2();
					}
				} catch(Exception e) {
					Log.e(TAG, "Exception e = "+ e.getMessage());
					doNetworkError2();
				} finally {
					stopProgress();
				}
			}
		});
		jsTask.requestJSON();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Panel heights are recalculated on each focus change; this is skipped when no panel
		// manager was created.
		if(mCurrentBaseUIManager != null) {
			mCurrentBaseUIManager.setAirScrollViewHeight();
			mCurrentBaseUIManager.setAirIconViewHeight();
		}
	}

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}
	
	/**
	 * Request 7 returns the chosen temperature limits as JSON, with a whole part and a fractional
	 * part for each end. Missing parts become 0 through isEmpty; e.g. temp_left 18 with no
	 * temp_left_rest gives 18.0, and temp_right 30 with temp_right_rest 5 gives 30.5. The limits
	 * are passed only to the indoor manager, and only when it exists.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 7:
			if (resultCode == RESULT_OK) {
				try {
					String resDataStr = data.getStringExtra("INTENT_KEY_RESULT_DATA");
					JSONObject resData = new JSONObject(resDataStr);
					String minTempInt = JsonUtils.getString(resData, "temp_left");
					String minTempDot = JsonUtils.getString(resData, "temp_left_rest");
					String maxTempInt = JsonUtils.getString(resData, "temp_right");
					String maxTempDot = JsonUtils.getString(resData, "temp_right_rest");
					minTempInt = isEmpty(minTempInt);
					minTempDot = isEmpty(minTempDot);
					maxTempInt = isEmpty(maxTempInt);
					maxTempDot = isEmpty(maxTempDot);
					String minLimitTemp = minTempInt + "." + minTempDot;
					String maxLimitTemp = maxTempInt + "." + maxTempDot;

					if (mInnerUIManager != null) {
						mInnerUIManager.bindLimitTemp(Double.parseDouble(minLimitTemp), Double.parseDouble(maxLimitTemp));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Maps null or empty text to "0" so a missing part still joins into a number such as 18.0; any
	 * other text is returned unchanged.
	 */
	private String isEmpty(String temp) {
		if(temp == null || temp.length() == 0) {
			return "0";
		}
		return temp;
	}
}
