/*
 * Lets the user set one control command for a selection of devices passed in through the intent,
 * then sends it and optionally saves it as a quick control entry. onCreate calls calcuListData to
 * split the selection into group entries and per-type device lists. When groups were selected,
 * requestGroupDeviceList first fetches their member devices and adds them before the screen is
 * built. Otherwise inflateActivity runs at once: it shows a per-category count summary and
 * inflates one control view whose manager, mCurrentBaseUIManager, supplies every setting value.
 * Pressing the settings button turns those values into one CloudSCControlItem per non-empty device
 * type and sends them in a single request; on code "0" the activity finishes after a short delay.
 */
package com.fenlevex.ecloud.sitecondition;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.fenlevex.ecloud.qcontrol.QControlData;
import com.fenlevex.ecloud.qcontrol.QControlDataMgr;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The selection lives in fields filled by calcuListData and by the group response; every later
 * step reads those fields and never re-reads the intent.
 */
public class CloudSCMachineControlActivity extends CloudBaseActivity {
	private static final String TAG = "CloudSCMachineControlActivity";

	/**
	 * Values of nTotalType: single when exactly one device category has devices, multi for two or
	 * more. The value picks both the summary layout and the control view, and is copied into every
	 * control item.
	 */
	public static final int TOTAL_SINGLE_TYPE = 1;
	public static final int TOTAL_MULTI_TYPE = 2;

	// button default value
	public final static int defaultIntValue				=	-1;
	public final static double defaultDoubleValue		=	-1.0d;

	/**
	 * Set by the quick control toggle button; when true, the settings button saves the control as
	 * a quick control entry before sending it.
	 */
	boolean bQControl = false;
	
	View mQuickReservation;
	/**
	 * Only one of these views is inflated, chosen by initViewFlipper from nTotalType and
	 * nSingleDeviceType; the others stay null.
	 */
	View mRemoteControlView;
	View mRemoteControlVentilationView;
	View mRemoteControlDXVentilationView;
	View mRemoteControlAWHPView;
	View mRemoteControlAHUView;
	View mRemoteControlMultiView;

	CloudSCMachineControlInnerManager mInnerUIManager;
	CloudSCMachineControlVentManager mVentUIManager;
	CloudSCMachineControlVentDXManager mDXVentUIManager;
	CloudSCMachineControlAWHPManager mAWHPUIManager;
	CloudSCMachineControlAhuDXManager mAhuUIManager;
	CloudSCMachineControlMultiManager mMultiUIManager;
	/**
	 * Points at the manager of whichever view initViewFlipper inflated. setMachineControlList,
	 * setQControlData and getAhuControlItem read every setting from it, so it must be set before
	 * the settings button can be used. It stays null when nothing was inflated.
	 */
	CloudSCMachineControlBaseManager mCurrentBaseUIManager;

	ViewFlipper mMenuFlipper;

	private static final int MENU_TYPE_REMOTE_CONTROL = 0;

	/**
	 * Set to MENU_TYPE_REMOTE_CONTROL at the end of initViewFlipper, the only menu the flipper
	 * ever receives here.
	 */
	int mCurrentMenuIndex;

	/**
	 * The summary of selected counts per category. After a bind call exactly one of the single,
	 * both or triple sub-areas is visible.
	 */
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

	TextView mSelectCount;

	int nDeselectTextColor;
	int nSelectTextColor;

	/**
	 * Reassigned by inflateQControlArea to the add button inside the control view that was just
	 * inflated.
	 */
	Button btnAddQControl;
	
	// setting control area
	LinearLayout mSettingControlArea;
	/**
	 * The colors below are loaded in initSettingControlArea and read by the touch and focus
	 * listeners to switch the button between its pressed and normal look.
	 */
	Button btnSettingControl;
	int nSettingControlBtnFocusOff;
	int nSettingControlBtnFocusOn;
	int nSettingControlBtnFocusDim;
	int nSettingControlBtnFocusOnShadow;
	int nSettingControlBtnFocusOffShadow;
	
	
	int nReservTimeHour = defaultIntValue;
	int nReservTimeMinute = defaultIntValue;
	int nReservMode = defaultIntValue;
	String nReservSetTemp = "";

	// selected machine item
	ArrayList<JSONObject> mSelectControlMachineItem = new ArrayList<JSONObject>();
	/**
	 * Device names in the order they were classified, shown by the dialog that opens when the
	 * summary area is tapped.
	 */
	ArrayList<String> mControlMachineNameList = new ArrayList<String>();

	/**
	 * Names stored with a quick control entry. They are group names, added in the first pass of
	 * calcuListData when nQcontrolType is 4, or device names, added in calcuDeviceType when it is
	 * 5.
	 */
	ArrayList<String> mControlMachineNameListForQcontrol = new ArrayList<String>();
	
	
	/**
	 * Array forms of the two name lists, built on first use and then reused as they are, so
	 * entries added to the lists afterwards do not appear in them.
	 */
	String[] mControlMachineNameStringArray = null;
	String[] mControlMachineNameStringArrayForQcontrol = null;
    
	/**
	 * Replaced by a new instance each time the quick control limit is checked or a quick control
	 * entry is saved.
	 */
	private QControlDataMgr qControlDataMgr = null;
	
	/**
	 * When true, lock and temperature limit values are copied into the inner and ventilation items
	 * sent by setMachineControlList.
	 */
	boolean isMasterAccount = false;
	
	/**
	 * Per-category device counts, incremented only by calcuDeviceType, so they include devices
	 * fetched as members of selected groups.
	 */
	int nInnerMachineCount = 0;
	int nOutMachineCount = 0;
	int nDXOutMachineCount = 0;
	int nAWHPMachineCount = 0;
	int nAHUMachineCount = 0;
	
	/**
	 * How many of the five categories hold at least one device, from 0 to 5; recomputed by
	 * inflateActivity.
	 */
	int nSelectMachineCategoryCount = 0;
	
	/**
	 * TOTAL_SINGLE_TYPE or TOTAL_MULTI_TYPE once initSelectTotalCount runs. It stays 0 when no
	 * category has devices, and then initViewFlipper matches no case and inflates no control view.
	 */
	int nTotalType = 0;
	
	/**
	 * Raw JSON strings of the selected group entries plus the single devices outside those groups;
	 * getCtrlFormat rewrites each into the data saved with a quick control entry.
	 */
	private ArrayList<String> mQcontrolSaveData = new ArrayList<String>();
	/**
	 * Overwritten in calcuListData from the intent extra, which itself falls back to 5.
	 */
	private int nQcontrolType = 5;
	
	/**
	 * Values of nSingleDeviceType. A specific type is set only when exactly one category has
	 * devices; multi selections use SINGLE_DEVICE_NOT_SINGLE.
	 */
	static final int SINGLE_DEVICE_NOT_SINGLE = 0;
	static final int SINGLE_DEVICE_INNER = 1;
	static final int SINGLE_DEVICE_VENT = 2;
	static final int SINGLE_DEVICE_DX_VENT = 3;
	static final int SINGLE_DEVICE_AWHP = 4;
	static final int SINGLE_DEVICE_AHU = 5;

	int nSingleDeviceType = 0;

	/**
	 * Order matters: calcuListData must fill the lists and counts before inflateActivity reads
	 * them, and when groups are selected the views are built only after the group member request
	 * returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_activity_sc_machine_control);
		
		showControlTitle(true, getString(R.string.title_btn_right_control));
		isMasterAccount = Config.get("privilege").equals("M_FIELD_MANAGER");

		Log.e(TAG, "### Enter: " + Config.get("scmachine_control_type"));
		
		isMasterAccount = true;
		
		setTitleButton(1, 0);
		
		calcuListData();
		
		// calcuListData always creates groupList, so this test only decides whether any group
		// entry was selected.
		if(groupList != null && groupList.size() > 0){
			
			getGroupDeviceData();
			
		}else{
			inflateActivity();
			
		}
	}

	/**
	 * Counts non-empty categories, then builds the summary, the control view and the settings
	 * area. The settings area starts hidden and appears only when the quick control toggle is
	 * first pressed.
	 */
	private void inflateActivity(){
		// Reset before counting so each category is counted once per call. Example: 2 IDU and 1
		// AHU device give a count of 2.
		nSelectMachineCategoryCount = 0;
		
		if( nInnerMachineCount > 0 ){
			nSelectMachineCategoryCount++;
		}
		if( nOutMachineCount > 0 ){
			nSelectMachineCategoryCount++;
		}
		if( nDXOutMachineCount > 0 ){
			nSelectMachineCategoryCount++;
		}
		if( nAWHPMachineCount > 0 ){
			nSelectMachineCategoryCount++;
		}
		if( nAHUMachineCount > 0 ){
			nSelectMachineCategoryCount++;
		}
		
		// initSelectTotalCount sets nTotalType and nSingleDeviceType, which initViewFlipper
		// switches on, so this order must be kept.
		initSelectTotalCount();
		initViewFlipper();
		
		initSettingControlArea();
		ViewUtils.gone(mSettingControlArea);

	}
	
	/**
	 * Selected devices split by device_type. groupList holds entries with no device type. Each
	 * list is created in calcuListData only when still null.
	 */
	ArrayList<JSONObject> innerList = null;
	ArrayList<JSONObject> outList = null;
	ArrayList<JSONObject> dxoutList = null;
	ArrayList<JSONObject> ahuList = null;
	ArrayList<JSONObject> awhpList = null;
	ArrayList<JSONObject> groupList = null;
	
	
	/**
	 * Reads the selection from the "machine_control_select" extra as a list of JSON strings and
	 * makes two passes over it. The first collects group entries, and the second classifies single
	 * devices, skipping any that belong to a selected group.
	 */
	private void calcuListData(){
		
		Intent receiveData = getIntent();
		ArrayList<String> selectArray = (ArrayList<String>)(receiveData.getSerializableExtra("machine_control_select"));
		
		mSelectControlMachineItem = new ArrayList<JSONObject>();

		// The quick control type controls which names go into mControlMachineNameListForQcontrol;
		// it is logged and later passed on to the quick control data.
		nQcontrolType = receiveData.getIntExtra("KEY_str_control_type", 5);
		
		Log.d(TAG, "calcuListData  mQcontrolType: "+ nQcontrolType);
		
		// The lists are created before the empty check so later size() calls on them never meet
		// null, even when nothing was selected.
		if(innerList == null)innerList = new ArrayList<JSONObject>();
		if(outList == null)outList = new ArrayList<JSONObject>();
		if(dxoutList == null)dxoutList = new ArrayList<JSONObject>();
		if(ahuList == null)ahuList = new ArrayList<JSONObject>();
		if(awhpList == null)awhpList = new ArrayList<JSONObject>();
		if(groupList == null)groupList = new ArrayList<JSONObject>();

		// With no selection, every count is zero and no list is filled; nTotalType then stays 0
		// and no control view is inflated.
		if( null == selectArray || 0 == selectArray.size() ) {
			nInnerMachineCount = 0;
			nOutMachineCount = 0;
			nDXOutMachineCount = 0;
			nAHUMachineCount = 0;
			nAWHPMachineCount = 0;			
			nSelectMachineCategoryCount = 0;
			return;
			
		}
		
		// first pass: collect the selected groups
		for(int i=0; i < selectArray.size(); i++){
			try {
				JSONObject mCurrent = new JSONObject(selectArray.get(i));
				// An entry with equip_type but no device_type gets device_type copied from
				// equip_type, unless equip_type is GROUP. Example: {"equip_type":"IDU"} becomes a
				// device of type IDU, while {"equip_type":"GROUP"} stays typeless and is treated
				// as a group.
				if(mCurrent.has("equip_type") && !mCurrent.has("device_type")){
					if(!JsonUtils.getString(mCurrent, "equip_type").equals("GROUP")){
						mCurrent.put("device_type", JsonUtils.getString(mCurrent, "equip_type"));
					}
				}
				final String devicetype = JsonUtils.getString(mCurrent, "device_type");
				// An entry counts as a group when device_type is missing or empty; its raw string
				// is also kept for quick control saving.
				if(!mCurrent.has("device_type") || devicetype.length() <=0){
					groupList.add(mCurrent);
					mQcontrolSaveData.add(selectArray.get(i));
					// Group names are collected for quick control naming only when nQcontrolType
					// is 4.
					if(nQcontrolType == 4){
						Log.e(TAG, "groupList.add LIST_TYPE_SITE_CONDITION_MAIN : "+JsonUtils.getString(mCurrent, "device_name"));
						mControlMachineNameListForQcontrol.add(ViewUtils.getGroupName(JsonUtils.getString(mCurrent, "gw_name"),
								JsonUtils.getString(mCurrent, "group_name")));
					}
				}
				
			} catch (JSONException e) {
				// An entry that is not valid JSON is skipped here and again in the second pass.
				e.printStackTrace();
			}
		}
		
		// second pass: collect single devices that are not part of a selected group
		for(int i=0; i < selectArray.size(); i++){
			try {
				// The entry is parsed again because the first pass keeps only group objects; the
				// same equip_type copy is repeated so both passes classify an entry the same way.
				JSONObject mCurrent = new JSONObject(selectArray.get(i));
				if(mCurrent.has("equip_type") && !mCurrent.has("device_type")){
					if(!JsonUtils.getString(mCurrent, "equip_type").equals("GROUP")){
						mCurrent.put("device_type", JsonUtils.getString(mCurrent, "equip_type"));
					}
				}
				final String devicetype = JsonUtils.getString(mCurrent, "device_type");
				
				if(mCurrent.has("device_type") && devicetype.length() >0){
					// A device is dropped when its id_group matches any selected group's id_group,
					// ignoring case, since requestGroupDeviceList adds the members of those
					// groups. Example: with group id "g1" selected, a device with id_group "G1" is
					// neither counted nor saved.
					if(groupList.size() > 0 ){
						boolean isEqual = false;
						
						for(int j=0 ; j < groupList.size() ; j++){
							String curIdGroup = JsonUtils.getString(groupList.get(j), "id_group");
							String deviceIdGroup = JsonUtils.getString(mCurrent, "id_group");
							if( curIdGroup.equalsIgnoreCase(deviceIdGroup) ){
								isEqual = true;
							}
						}
						if(!isEqual){
							mQcontrolSaveData.add(selectArray.get(i));
							// Only devices that are kept are added to mQcontrolSaveData and
							// classified.
							calcuDeviceType(mCurrent);
						}
					}else{
						mQcontrolSaveData.add(selectArray.get(i));
						calcuDeviceType(mCurrent);
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Adds a device to the selection, to the display name list and to one category list with its
	 * count. Used both for selected devices and for group members returned by the server.
	 */
	private void calcuDeviceType(JSONObject mCurrent){
		final String device_type = JsonUtils.getString(mCurrent, "device_type");
		mSelectControlMachineItem.add(mCurrent);
		mControlMachineNameList.add(JsonUtils.getString(mCurrent, "device_name"));
		// Device names for quick control are collected only when nQcontrolType is 5.
		if(nQcontrolType == 5){
			mControlMachineNameListForQcontrol.add(ViewUtils.getDeviceName(JsonUtils.getString(mCurrent, "gw_name"),
					JsonUtils.getString(mCurrent, "group_name"), JsonUtils.getString(mCurrent, "device_name")));
		}
		
			// Any non-empty device_type other than IDU, VENT, DXHRV and AHU falls into the AWHP
			// list. An entry with no device_type is still added to the selection and name lists
			// but counted in no category.
			if( null != device_type && device_type.length() > 0 ) {
				if( device_type.equals("IDU") ) {
					nInnerMachineCount++;
					innerList.add(mCurrent);
				} else if( device_type.equals("VENT") ) {
					nOutMachineCount++;
					outList.add(mCurrent);
				} else if( device_type.equals("DXHRV") ) {
					nDXOutMachineCount++;
					dxoutList.add(mCurrent);
				} else if( device_type.equals("AHU") ) {
					nAHUMachineCount++;
					ahuList.add(mCurrent);
				} else {
					nAWHPMachineCount++;
					awhpList.add(mCurrent);
				}
			}
	}
	
	/**
	 * Finds and styles the summary views, then fills the one layout that matches the number of
	 * non-empty categories.
	 */
	private void initSelectTotalCount() {
		mTotalArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Total_Area);
		ViewUtils.show(mTotalArea);
		// Tapping the summary opens a list of the selected device names.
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

		Log.e(TAG, "initSelectTotalCount: " + nSelectMachineCategoryCount);
		
		// With no devices the single layout shows an empty label and 0, and nTotalType is left
		// unset.
		switch( nSelectMachineCategoryCount ) {
		case 0:
			bindSingleTotal("", 0);
			break;
			
		// Exactly one count is above zero here, so only one of the following checks fires and
		// their order does not matter.
		case 1:{
			String strCategory = "";
			int nTotal = 0;
			
			if( nInnerMachineCount > 0 ) {
				nSingleDeviceType = 	SINGLE_DEVICE_INNER;
				strCategory = 			getInnerMachineName();
				nTotal = 				nInnerMachineCount;
			}
			if( nOutMachineCount > 0 ) {
				nSingleDeviceType = 	SINGLE_DEVICE_VENT;
				strCategory = 			getOutMachineName();
				nTotal = 				nOutMachineCount;
			}
			if( nDXOutMachineCount > 0 ) {
				nSingleDeviceType = 	SINGLE_DEVICE_DX_VENT;
				strCategory = 			getDXOutMachineName();
				nTotal = 				nDXOutMachineCount;
			}
			if( nAWHPMachineCount > 0 ) {
				nSingleDeviceType = 	SINGLE_DEVICE_AWHP;
				strCategory = 			getAWHPMachineName();
				nTotal = 				nAWHPMachineCount;
			}
			if( nAHUMachineCount > 0 ) {
				nSingleDeviceType = 	SINGLE_DEVICE_AHU;
				strCategory = 			getAHUMachineName();
				nTotal = 				nAHUMachineCount;
			}
			nTotalType = TOTAL_SINGLE_TYPE;
			bindSingleTotal(strCategory, nTotal);
		}break;
		
		// Categories are gathered in the fixed order inner, ventilation, DX ventilation, AWHP,
		// AHU. Example: 3 inner and 1 AHU device give bindBothTotal(inner label, 3, AHU label, 1).
		case 2:
		case 3:
		case 4:{
			// Multi selections use one shared control view, so no single device type is recorded.
			nSingleDeviceType = SINGLE_DEVICE_NOT_SINGLE;
			ArrayList<String> aCategory = new ArrayList<String>();
			ArrayList<Integer> aTotal = new ArrayList<Integer>();
			
			if( nInnerMachineCount > 0 ) {
				aCategory.add(getInnerMachineName());
				aTotal.add(nInnerMachineCount);
			}
			if( nOutMachineCount > 0 ) {
				aCategory.add(getOutMachineName());
				aTotal.add(nOutMachineCount);
			}
			if( nDXOutMachineCount > 0 ) {
				aCategory.add(getDXOutMachineName());
				aTotal.add(nDXOutMachineCount);
			}
			if( nAWHPMachineCount > 0 ) {
				aCategory.add(getAWHPMachineName());
				aTotal.add(nAWHPMachineCount);
			}
			if( nAHUMachineCount > 0 ) {
				aCategory.add(getAHUMachineName());
				aTotal.add(nAHUMachineCount);
			}
			
			nTotalType = TOTAL_MULTI_TYPE;
			if( nSelectMachineCategoryCount == 2 ) {
				bindBothTotal(aCategory.get(0), aTotal.get(0), aCategory.get(1), aTotal.get(1));
			} else {
				bindTripleTotal(aCategory.get(0), aTotal.get(0),
								aCategory.get(1), aTotal.get(1),
								aCategory.get(2), aTotal.get(2));
			}
		}break;
		}
	}
	
	/**
	 * Localized category labels used by the summary and by the quick control message text.
	 */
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
	 * Fills the single-category summary and hides the other two layouts.
	 */
	private void bindSingleTotal(String machine_category, int count) {
		
		mSingleCategory.setText(machine_category);
		// TextView.setText with an int would be read as a resource id, so each count is turned
		// into a string first, e.g. 3 becomes "3".
		mSingleCount.setText(new StringBuilder().append(count).toString());

		mSingleCategory.invalidate();
		mSingleCount.invalidate();
		
		ViewUtils.show(mTotalSingleArea);
		ViewUtils.gone(mTotalBothArea);
		ViewUtils.gone(mTotalTripleArea);
	}
	
	/**
	 * Fills the two-category summary and makes it the only visible layout.
	 */
	private void bindBothTotal(String machine_category, int count, String machine_category2, int count2) {
		mBothCategoryFirst.setText(machine_category);
		mBothCountFirst.setText(new StringBuilder().append(count).toString());
		mBothCategorySecond.setText(machine_category2);
		mBothCountSecond.setText(new StringBuilder().append(count2).toString());

		mBothCategoryFirst.invalidate();
		mBothCountFirst.invalidate();
		mBothCategorySecond.invalidate();
		mBothCountSecond.invalidate();
		
		ViewUtils.gone(mTotalSingleArea);
		ViewUtils.show(mTotalBothArea);
		ViewUtils.gone(mTotalTripleArea);
	}
	
	/**
	 * Fills the three-category summary and makes it the only visible layout.
	 */
	private void bindTripleTotal(String machine_category, int count, String machine_category2, int count2, String machine_category3, int count3) {
		mTripleCategoryFirst.setText(machine_category);
		mTripleCountFirst.setText(new StringBuilder().append(count).toString());
		mTripleCategorySecond.setText(machine_category2);
		mTripleCountSecond.setText(new StringBuilder().append(count2).toString());
		mTripleCategoryThird.setText(machine_category3);
		mTripleCountThird.setText(new StringBuilder().append(count3).toString());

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
	 * Shows the selected device names in a list dialog. The array is built on the first tap and
	 * reused afterwards; 8 and an empty JSONObject are passed on to
	 * CloudDialogUtil.showDialogListMax as they stand.
	 */
	private View.OnClickListener mTotalAreaClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if( null != v ) {
				if(mControlMachineNameStringArray == null){
					mControlMachineNameStringArray = new String[mControlMachineNameList.size()];
					mControlMachineNameStringArray = mControlMachineNameList.toArray(mControlMachineNameStringArray);
				}
				CloudDialogUtil.showDialogListMax(CloudSCMachineControlActivity.this, getString(R.string.dialog_cotrol_machine), 8, new JSONObject(), mControlMachineNameStringArray);
			}
		}
	};
	
	
	/**
	 * Loads the button colors, then wires the touch listener for the pressed look and the click
	 * listener that saves and sends the control.
	 */
	private void initSettingControlArea(){
		nSettingControlBtnFocusOff = getResources().getColor(R.color.mode_btn_text_color_nor);
		nSettingControlBtnFocusOn = getResources().getColor(R.color.mode_btn_text_color_sel);
		nSettingControlBtnFocusDim = getResources().getColor(R.color.mode_btn_text_color_dim2);
		
		nSettingControlBtnFocusOffShadow = getResources().getColor(R.color._ffffff);
		nSettingControlBtnFocusOnShadow = getResources().getColor(R.color._000000);
		
		
		mSettingControlArea = (LinearLayout) findViewById(R.id.LinearLayout_Setting_Area);
		btnSettingControl = (Button) findViewById(R.id.Button_Setting_Control);
		btnSettingControl.setFocusable(true);
		btnSettingControl.setOnTouchListener(mSettingControlBtnTouchListener);
		btnSettingControl.setOnClickListener(mSettingControlBtnListener);
	}
	
	/**
	 * Gives the settings button its pressed look on ACTION_DOWN (0) and its normal look on
	 * ACTION_UP (1). It returns false so the click listener still receives the tap.
	 */
	View.OnTouchListener mSettingControlBtnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionevent) 
		{
			if(motionevent.getAction() == 0)
			{
				btnSettingControl.setBackgroundResource(R.drawable.btn_bottom_s);
				btnSettingControl.setTextColor(nSettingControlBtnFocusOn);
				ViewUtils.setShadowLayerAndOpacity(btnSettingControl, 1.0f, 2.0f, -1.0f, nSettingControlBtnFocusOnShadow, 100);
				btnSettingControl.invalidate();
				
			}
			else if(motionevent.getAction() == 1)
			{
				
				btnSettingControl.setBackgroundResource(R.drawable.btn_bottom_n);
				btnSettingControl.setTextColor(nSettingControlBtnFocusOff);
				ViewUtils.setShadowLayerAndOpacity(btnSettingControl, 1.0f, 2.0f, 1.0f, nSettingControlBtnFocusOffShadow, 90);
				btnSettingControl.invalidate();
			}
			
			return false;
		}
		
	};
	
	/**
	 * Applies the same pressed and normal styling as the touch listener, driven by focus gain and
	 * loss.
	 */
	View.OnFocusChangeListener mSettingControlBtnFocusListener = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) 
		{
			if(v != null)
			{
				if(hasFocus)
				{
					btnSettingControl.setBackgroundResource(R.drawable.btn_bottom_s);
					btnSettingControl.setTextColor(nSettingControlBtnFocusOn);
					ViewUtils.setShadowLayerAndOpacity(btnSettingControl, 1.0f, 2.0f, -1.0f, nSettingControlBtnFocusOnShadow, 100);
					
				}
				else
				{
					btnSettingControl.setBackgroundResource(R.drawable.btn_bottom_n);
					btnSettingControl.setTextColor(nSettingControlBtnFocusOff);
					ViewUtils.setShadowLayerAndOpacity(btnSettingControl, 1.0f, 2.0f, 1.0f, nSettingControlBtnFocusOffShadow, 90);
				}

				btnSettingControl.invalidate();
			}
			
		}
	};
	
	/**
	 * When the quick control toggle is on, the control is saved first and then sent, so the saved
	 * entry holds the same settings as the sent command.
	 */
	View.OnClickListener mSettingControlBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) 
		{
			if(view != null)
			{	
				
				if(bQControl){
					setQControlData();
				}
				setMachineControlList(view);
				
			}
		}
	};
	
	/**
	 * Builds one control item per non-empty device list in the order inner, ventilation, DX
	 * ventilation, AWHP, AHU, reading each value from mCurrentBaseUIManager, then sends them all
	 * in one request.
	 */
	public void setMachineControlList(View view)
	{
		
	    String strDrive = "";

		boolean isEndUserAccount = false;
		
		// Lock flags start false and are set only inside the end-user branch; a set flag keeps the
		// matching inner setting out of the item, and isEndUserLock is passed on to the success
		// toast.
		boolean isEndUserLock = false;
		boolean isEndUserModeLock = false;
		boolean isEndUserTempLock = false;
		boolean isEndUserFanLock = false;
		
		Config.get("privilege").equals("S_FIELD_MANAGER");
	
		Log.e(TAG, "isEndUserAccount = " + isEndUserAccount);
		
		if(isEndUserAccount)
		{
	
			if(innerList.size() > 0)
			{
				if(isInnerListAllLock())
				{
					CloudCustomToast.showToast(mContext, mContext.getResources().getString(R.string.text_all_lock_device_warning_msg));
					this.setResult(100);
					finish();
					return;
				}
				else
				{
					if(isInnerListModeLock())
					{
						isEndUserModeLock = true;
						isEndUserLock = true;
					}
					
					if(isInnerListTempLock())
					{
						isEndUserTempLock = true;
						isEndUserLock = true;
					}
					
					if(isInnerListFanLock())
					{
						isEndUserFanLock = true;
						isEndUserLock = true;
					}

				}
			}
			
			if(outList.size() > 0)
			{
				if(isOutListAllLock())
				{
					CloudCustomToast.showToast(mContext, mContext.getResources().getString(R.string.text_all_lock_device_warning_msg));
					this.setResult(100);
					finish();
					return;
				}
			}
			
			if(dxoutList.size() > 0)
			{
				if(isDxoutListAllLock())
				{
					CloudCustomToast.showToast(mContext, mContext.getResources().getString(R.string.text_all_lock_device_warning_msg));
					this.setResult(100);
					finish();
					return;
				}
			}
	
			if(awhpList.size() > 0)
			{
				if(isAwhpListAllLock())
				{
					CloudCustomToast.showToast(mContext, mContext.getResources().getString(R.string.text_all_lock_device_warning_msg));
					this.setResult(100);
					finish();
					return;
				}
			}
	
		}
		
		Log.e(TAG, "isEndUserModeLock = " + isEndUserModeLock);
		Log.e(TAG, "isEndUserTempLock = " + isEndUserTempLock);
		Log.e(TAG, "isEndUserFanLock = " + isEndUserFanLock);
		
		
		// Holds at most one item per device type; each item carries every device id of its type.
		ArrayList<CloudSCControlItem> mMachineControlList = new ArrayList<CloudSCControlItem>();
		

		if( innerList.size() > 0 )
		{
			String innerIdList = "";
			CloudSCControlItem innerControl = new CloudSCControlItem(); 
			innerIdList = JsonUtils.getString(innerList.get(0), "id_device");
			// Device ids are joined with ", ". Example: ids 11, 12 and 13 give "11, 12, 13".
			for(int i = 1 ; i < innerList.size() ; i++){
				innerIdList = innerIdList + ", " + JsonUtils.getString(innerList.get(i), "id_device");
			}
			
			innerControl.nTotalType			= nTotalType;
			// Item types 1 to 4 are used for inner, ventilation, DX ventilation and AWHP in this
			// method; the AHU item takes QControlData.MACHINE_TYPE_AHU.
			innerControl.nItemType			= 1;
			innerControl.nItemAllCount		= innerList.size();
			innerControl.str_machine_id_value = innerIdList;
			
			strDrive					=	mCurrentBaseUIManager.getBtnDriveOnOff();
			innerControl.str_drive_on	=	strDrive;
		
			if( ! isEndUserModeLock ) {
				innerControl.str_mode		=	mCurrentBaseUIManager.getXmlMode();
			}
			
			if( ! isEndUserTempLock ) {
				
				// DRY and FAN modes send an empty set temperature in place of the manager's value.
				if(innerControl.str_mode.equals("DRY") || innerControl.str_mode.equals("FAN"))
				{
					innerControl.str_set_temp	=	""; 	
				}
				else
				{
					innerControl.str_set_temp	=	mCurrentBaseUIManager.getXmlSetTemp();
				}
			}
			
			if( ! isEndUserFanLock ) {
				innerControl.str_air_blast	=	mCurrentBaseUIManager.getXmlFan();
				
			}
	
			innerControl.str_auto_wind_direction	=	mCurrentBaseUIManager.getBtnAirDirectionOnOff();
	
			// Lock states and temperature limits are added to the inner item only for a master
			// account.
			if(isMasterAccount)
			{
				innerControl.str_lock		=	mCurrentBaseUIManager.getXmlLock();
				innerControl.str_TempLock		=	mCurrentBaseUIManager.getBtnLockTempOnOff();
				innerControl.str_AirBlastLock		=	mCurrentBaseUIManager.getBtnLockAirBlastOnOff();
				innerControl.str_ModeLock		=	mCurrentBaseUIManager.getBtnLockModeOnOff();
				innerControl.str_max_limit_temp		=	mCurrentBaseUIManager.getLimitMaxTemp();
				innerControl.str_min_limit_temp		=	mCurrentBaseUIManager.getLimitMinTemp();
			}		
			// With a single device its own affect value is used, or "TMS" when it is empty, and
			// its name is sent too. With several devices affect is always "TMS" and no device name
			// is sent.
			if(innerList.size() == 1){
				String affect = JsonUtils.getString(innerList.get(0), "affect");
				if(affect.length() <= 0){
					affect = "TMS";
				}
				innerControl.str_affect = affect;
				
				innerControl.str_device_name = JsonUtils.getString(innerList.get(0), "device_name");
			}else{
				innerControl.str_affect = "TMS";
			}
			// Group id and name come from the first device even when the list holds devices from
			// several groups.
			innerControl.str_id_group = JsonUtils.getString(innerList.get(0), "id_group");
			innerControl.str_group_name = JsonUtils.getString(innerList.get(0), "group_name");
		
			mMachineControlList.add(innerControl);
		}
		
		// The ventilation item has no set temperature; it carries humidification, heater and
		// function values instead.
		if( outList.size() > 0 ) {
			String outIdList = "";
			CloudSCControlItem outControl = new CloudSCControlItem(); 
				outIdList = JsonUtils.getString(outList.get(0), "id_device");
				for(int i = 1 ; i < outList.size() ; i++){
					outIdList = outIdList + ", " + JsonUtils.getString(outList.get(i), "id_device");
				}
			
			
			outControl.nTotalType			= nTotalType;
			outControl.nItemType			= 2;
			outControl.nItemAllCount		= outList.size();
			outControl.str_machine_id_value = outIdList;
			
			strDrive					=	mCurrentBaseUIManager.getBtnDriveOnOff();
			outControl.str_drive_on		=	strDrive;
			outControl.str_mode			=	mCurrentBaseUIManager.getXmlMode();
			outControl.str_air_blast 	= 	mCurrentBaseUIManager.getXmlFan();
		
			if(isMasterAccount)
			{
				outControl.str_lock		=	mCurrentBaseUIManager.getXmlLock();
			}
			
			// Humidification, heater and function are sent whatever the account type.
			outControl.str_Humidification		=	mCurrentBaseUIManager.getBtnHumidificationOnOff();
			outControl.str_Heater		=	mCurrentBaseUIManager.getBtnHeaterOnOff();
			
			outControl.str_function		=	mCurrentBaseUIManager.getFunctionValue();
			if(outList.size() == 1){
				String affect = JsonUtils.getString(outList.get(0), "affect");
				if(affect.length() <= 0){
					affect = "TMS";
				}
				outControl.str_affect = affect;
				
				outControl.str_device_name = JsonUtils.getString(outList.get(0), "device_name");
			}else{
				outControl.str_affect = "TMS";
			}
			outControl.str_id_group = JsonUtils.getString(outList.get(0), "id_group");
			outControl.str_group_name = JsonUtils.getString(outList.get(0), "group_name");
			
			mMachineControlList.add(outControl);
		}
		
		// The DX ventilation item adds the aircone state and a set temperature to the ventilation
		// fields.
		if( dxoutList.size() > 0 )
		{
			String dxOutIdList = "";
			CloudSCControlItem dxOutControl = new CloudSCControlItem(); 
			dxOutIdList = JsonUtils.getString(dxoutList.get(0), "id_device");
			for(int i = 1 ; i < dxoutList.size() ; i++){
				dxOutIdList = dxOutIdList + ", " + JsonUtils.getString(dxoutList.get(i), "id_device");
			}
			
			dxOutControl.nTotalType			= nTotalType;
			dxOutControl.nItemType			= 3;
			dxOutControl.nItemAllCount		= dxoutList.size();
			dxOutControl.str_machine_id_value =	dxOutIdList;  
	
			strDrive							= mCurrentBaseUIManager.getBtnDriveOnOff();
			dxOutControl.str_drive_on			= strDrive; 
			dxOutControl.str_aircone			= mCurrentBaseUIManager.getAirconeState(); 
			dxOutControl.str_mode				= mCurrentBaseUIManager.getXmlMode(); 
			dxOutControl.str_air_blast 			= mCurrentBaseUIManager.getXmlFan(); 
			dxOutControl.str_set_temp 			= mCurrentBaseUIManager.getXmlSetTemp(); 
			dxOutControl.str_lock     			= mCurrentBaseUIManager.getXmlLock(); 	
		
			if(isMasterAccount)
			{
				dxOutControl.str_lock		=	mCurrentBaseUIManager.getXmlLock();
			}
		
			dxOutControl.str_Humidification		=	mCurrentBaseUIManager.getBtnHumidificationOnOff();
			dxOutControl.str_Heater		=	mCurrentBaseUIManager.getBtnHeaterOnOff();
			
			dxOutControl.str_function		=	mCurrentBaseUIManager.getFunctionValue();
			if(dxoutList.size() == 1){
				String affect = JsonUtils.getString(dxoutList.get(0), "affect");
				if(affect.length() <= 0){
					affect = "TMS";
				}
				dxOutControl.str_affect = affect;
				
				dxOutControl.str_device_name = JsonUtils.getString(dxoutList.get(0), "device_name");
			}else{
				dxOutControl.str_affect = "TMS";
			}
			dxOutControl.str_id_group = JsonUtils.getString(dxoutList.get(0), "id_group");
			dxOutControl.str_group_name = JsonUtils.getString(dxoutList.get(0), "group_name");
			
			mMachineControlList.add(dxOutControl);
		}
		// The AWHP item carries separate drive and set temperature values for hot water, besides
		// the main drive, mode, set temperature and lock.
		if( awhpList.size() > 0 )
		{
			String awhpIdList = "";
			CloudSCControlItem awhpControl = new CloudSCControlItem(); 
			awhpIdList = JsonUtils.getString(awhpList.get(0), "id_device");
			for(int i = 1 ; i < awhpList.size() ; i++){
				awhpIdList = awhpIdList + ", " + JsonUtils.getString(awhpList.get(i), "id_device");
			}
			
			awhpControl.nTotalType				= nTotalType;
			awhpControl.nItemType				= 4;
			awhpControl.nItemAllCount			= awhpList.size();
			awhpControl.str_machine_id_value	= awhpIdList;
			
			strDrive						= mCurrentBaseUIManager.getBtnDriveOnOff();
			awhpControl.str_drive_on		= strDrive;
			
			String strDriveHotWater	= mCurrentBaseUIManager.getBtnDriveHotWaterOnOff();
			awhpControl.str_drive_hot_water_on	= strDriveHotWater;
			awhpControl.str_mode			= mCurrentBaseUIManager.getXmlMode();
			awhpControl.str_water_outtemp_flag	= mCurrentBaseUIManager.getBtnAWHPSetTempBase();
			awhpControl.str_awhp_set_temp	= mCurrentBaseUIManager.getXmlSetTemp();
			awhpControl.str_set_hot_water_temp= mCurrentBaseUIManager.getXmlSetWaterTemp();
			awhpControl.str_lock			= mCurrentBaseUIManager.getXmlLock();
			if(awhpList.size() == 1){
				String affect = JsonUtils.getString(awhpList.get(0), "affect");
				if(affect.length() <= 0){
					affect = "TMS";
				}
				awhpControl.str_affect = affect;
				
				awhpControl.str_device_name = JsonUtils.getString(awhpList.get(0), "device_name");
			}else{
				awhpControl.str_affect = "TMS";
			}
			awhpControl.str_id_group = JsonUtils.getString(awhpList.get(0), "id_group");
			awhpControl.str_group_name = JsonUtils.getString(awhpList.get(0), "group_name");
			
			mMachineControlList.add(awhpControl);
		}
		// The AHU item is built by the same helper that quick control saving uses.
		if( ahuList.size() > 0 )
		{
			mMachineControlList.add(getAhuControlItem());
		}
		
		// No request is made when every list is empty, for example when nothing was selected.
		if( mMachineControlList.size() > 0 ) {
			requestControlNormal(mMachineControlList, isEndUserLock);
		}
		
	}
	
	// The AHU item of a control, built the same way for sending it and for saving it as a quick
	// control.
	private CloudSCControlItem getAhuControlItem(){
		// Reads ahuList.get(0), so it must be called only when ahuList is non-empty; both callers
		// check that first.
		String ahuIdList = "";
		CloudSCControlItem ahuControl = new CloudSCControlItem(); 
		ahuIdList = JsonUtils.getString(ahuList.get(0), "id_device");
		for(int i = 1 ; i < ahuList.size() ; i++){
			ahuIdList = ahuIdList + ", " + JsonUtils.getString(ahuList.get(i), "id_device");
		}
		
		ahuControl.nTotalType				= nTotalType;
		ahuControl.nItemType				= QControlData.MACHINE_TYPE_AHU;
		ahuControl.nItemAllCount			= ahuList.size();
		ahuControl.str_machine_id_value	= ahuIdList;
		// Only drive, mode and set temperature are sent for AHU devices.
		ahuControl.str_drive_on			= mCurrentBaseUIManager.getBtnDriveOnOff();
		ahuControl.str_mode				= mCurrentBaseUIManager.getXmlMode();
		ahuControl.str_set_temp			= mCurrentBaseUIManager.getXmlSetTemp();
		if(ahuList.size() == 1){
			String affect = JsonUtils.getString(ahuList.get(0), "affect");
			if(affect.length() <= 0){
				affect = "TMS";
			}
			ahuControl.str_affect = affect;
			
			ahuControl.str_device_name = JsonUtils.getString(ahuList.get(0), "device_name");
		}else{
			ahuControl.str_affect = "TMS";
		}
		ahuControl.str_id_group = JsonUtils.getString(ahuList.get(0), "id_group");
		ahuControl.str_group_name = JsonUtils.getString(ahuList.get(0), "group_name");
		
		return ahuControl;
	}
	
	// Copies each saved selection, overwriting its values with those of the first control item
	// except for the device identifying keys.
	private JSONArray getCtrlFormat(ArrayList<CloudSCControlItem> mMachineControlList){
		// Every saved selection is rewritten from the settings of the first control item only,
		// whatever type the selection is.
		JSONArray newItems = new JSONArray();
		JSONObject modeObj = StringUtils.convertCtrlToJSONs(mMachineControlList.get(0));
		
		try
		{
			
			// Each saved entry keeps all of its own keys; no key from the control item is added.
			for(int i=0; i<mQcontrolSaveData.size(); i++)
			{
				
				String str = mQcontrolSaveData.get(i).toString();
				JSONObject newJSONobj = new JSONObject();
				JSONObject oldJsonObj = new JSONObject(str);
				JSONArray oldkeyArray = oldJsonObj.names();
				JSONArray modeArray = modeObj.names();
				int oldSize = oldkeyArray.length();
				int newSize = modeArray.length();
				for(int j=0; j<oldSize;j++)
				{
					String nodeName = oldkeyArray.getString(j);
					String modeValue = oldJsonObj.getString(nodeName);
					// Identifying keys keep their saved values: id_device, device_name,
					// device_type, lev, error_code and capacity.
					if(!nodeName.equals("id_device") && !nodeName.equals("device_name") && !nodeName.equals("device_type") && !nodeName.equals("lev") && !nodeName.equals("error_code") && !nodeName.equals("capacity"))
					{
						// Any other key also present in the control item takes the control item's
						// value. Example: saved {"id_device":"7","mode":"COOL"} with control
						// {"mode":"HEAT","id_device":"9"} becomes {"id_device":"7","mode":"HEAT"}.
						for(int j2=0; j2<newSize;j2++)
						{
							
							if(nodeName.equals(modeArray.get(j2)))
							{
								modeValue = modeObj.getString(modeArray.get(j2).toString());
								
							}
						}
					}
					// Every value is stored as a string, whatever type it had in the saved entry.
					newJSONobj.put(nodeName.toString(), modeValue);
				}
				newItems.put(newJSONobj);
				
			}    
			
		}
		catch (JSONException e)
		{
			// On a JSON error the loop stops and the entries built so far are returned.
			e.printStackTrace();
		}
			
		return newItems;
		
	}
	
	private boolean isInnerListAllLock()
	{
		return false;
	}

	private boolean isInnerListModeLock()
	{
		return false;
	}

	private boolean isInnerListTempLock()
	{
		return false;
	}

	private boolean isInnerListFanLock()
	{
		return false;
	}

	private boolean isOutListAllLock()
	{
		return false;
	}

	private boolean isDxoutListAllLock()
	{
		return false;
	}

	private boolean isAwhpListAllLock()
	{
		return false;
	}

	
	/**
	 * Builds a text of category labels and counts, with the count unit after each count and
	 * getMachineCountSlash between entries. With no categories it returns an empty string.
	 */
	private String getQcontrolAddDialogMessage() {
		String message = "";
		switch( nSelectMachineCategoryCount ) {
		case 0:
			bindSingleTotal("", 0);
			break;
			
		case 1: {
			String strCategory = "";
			int nTotal = 0;
			
			if( nInnerMachineCount > 0 ) {
				strCategory = getInnerMachineName();
				nTotal = nInnerMachineCount;
			}
			if( nOutMachineCount > 0 ) {
				strCategory = getOutMachineName();
				nTotal = nOutMachineCount;
			}
			if( nDXOutMachineCount > 0 ) {
				strCategory = getDXOutMachineName();
				nTotal = nDXOutMachineCount;
			}
			if( nAWHPMachineCount > 0 ) {
				strCategory = getAWHPMachineName();
				nTotal = nAWHPMachineCount;
			}
			if( nAHUMachineCount > 0 ) {
				strCategory = getAHUMachineName();
				nTotal = nAHUMachineCount;
			}
			
			// Example: 3 inner devices give the inner label, a space, 3 and the count unit string.
			message = new StringBuilder().append(strCategory).append(" ").append(nTotal).append(getString(R.string.unit_machine_count)).toString();
		}break;
		
		case 2: {
			ArrayList<String> aCategory = new ArrayList<String>();
			ArrayList<Integer> aTotal = new ArrayList<Integer>();
			
			if( nInnerMachineCount > 0 ) {
				aCategory.add(getInnerMachineName());
				aTotal.add(nInnerMachineCount);
			}
			if( nOutMachineCount > 0 ) {
				aCategory.add(getOutMachineName());
				aTotal.add(nOutMachineCount);
			}
			if( nDXOutMachineCount > 0 ) {
				aCategory.add(getDXOutMachineName());
				aTotal.add(nDXOutMachineCount);
			}
			
			message = new StringBuilder().append(aCategory.get(0)).append(" ").append(aTotal.get(0)).append(getMachineCountSlash()).append(aCategory.get(1)).append(" ").append(aTotal.get(1)).append(getString(R.string.unit_machine_count)).toString();
		}break;
		
		case 3: {
			message = new StringBuilder().append(getInnerMachineName()).append(" ").append(nInnerMachineCount).append(getMachineCountSlash())
										 .append(getOutMachineName()).append(" ").append(nOutMachineCount).append(getMachineCountSlash())
										 .append(getDXOutMachineName()).append(" ").append(nDXOutMachineCount).append(getString(R.string.unit_machine_count)).toString();
		}break;
		}
		
		return message;
	}
	
	/**
	 * Separator placed between entries: the count unit followed by the slash string.
	 */
	private String getMachineCountSlash() {
		return new StringBuilder().append(getString(R.string.unit_machine_count)).append(getString(R.string.unit_slash)).toString();
	}

	/**
	 * Sends all control items in one request and handles the answer on the callback; the progress
	 * indicator is stopped as soon as any response arrives.
	 */
	private void requestControlNormal(final ArrayList<CloudSCControlItem> machineControlList, final boolean isEndUserLock) {
		startProgress(false);
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.setControlNormal(machineControlList), new Processable<JSONObject>(){
			@Override
			public void process(JSONObject param) {
				
				stopProgress();
				
				try
				{
					// An empty response is treated as a network error.
					if ((param == null)||(param.length()<=0))
		            {
						doNetworkError2();				
		            }
					else
					{
						if (param != null)
						{
							Log.i(TAG," requestControlNormal-response:"+param.toString());
							// A cancelled request ends the callback silently, leaving the screen
							// as it is.
							if(JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")){
								return;
							}
							JSONObject body = JsonUtils.getObject(param, "body");
							if((body == null)||(body.length()<=0))
				            {
								doNetworkError2();
				            }
							else
							{
								JSONObject control = JsonUtils.getObject(body, "control");
								// The result code is read from body.control. When checkErrorCode
								// returns true the callback stops there.
								String code = JsonUtils.getControlErrorCode(control);
								
								if (checkErrorCode(code))
				                {
									return;				                    
				                }

								Log.i(TAG," requestControlNormal()"+" code:"+code);
								// Only code "0" counts as success; any other code that
								// checkErrorCode lets through does nothing further.
								if(code.equals("0")){
									
									// The success toast, result 100 and finish run 700 ms after
									// the response rather than at once.
									Handler mHandler = new Handler();
									mHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											ViewUtils.showSuccessToast(CloudSCMachineControlActivity.this, nTotalType, machineControlList, isEndUserLock);
										
											setResult(100);
											finish();
										}
									}, 700);
								}
							}
						}
					}
				}
				catch (Exception e)
				{
					// Any exception while reading the response, including a missing field, is
					// reported as a network error.
					Log.e(TAG,"Exception e = " + e.getMessage());
					doNetworkError2();				
					return;
				}
			}
		});
		jsTask.requestJSON();
	}
	
	/**
	 * Inflates the one control view that matches nTotalType and nSingleDeviceType, builds its
	 * manager and adds the view to the flipper. Each manager gets the activity twice, the main
	 * layout, the new view and the selection.
	 */
	private void initViewFlipper() {
		mMenuFlipper = (ViewFlipper)findViewById(R.id.ViewFlipper_Tab_Menu);
		
		LayoutInflater mInflater = getLayoutInflater();
		Log.e(TAG, "initViewFlipper >> " + nTotalType + " nSingleDeviceType:" + nSingleDeviceType);
		
		switch( nTotalType ) {
		case TOTAL_SINGLE_TYPE:
			if( SINGLE_DEVICE_INNER == nSingleDeviceType ) {
				
				// The full remote layout is used for more than one inner device or when the
				// control type is favorite_type or search_type; a single inner device reached any
				// other way gets the other layout. Both use the same manager class.
				if( null == mSelectControlMachineItem || mSelectControlMachineItem.size() > 1 
						||  Config.get("scmachine_control_type").equals("favorite_type")
						||  Config.get("scmachine_control_type").equals("search_type")
				
						){
					// Select Single Drive to Inflate the correspond view
					mRemoteControlView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control , mMenuFlipper, false);	
					
					
					// Inflate the Inner Machine View
					mInnerUIManager = new CloudSCMachineControlInnerManager(10, this, this, findViewById(R.id.Layout_Main_View), mRemoteControlView, mSelectControlMachineItem);
					
				}else{
					// Select Single Drive to Inflate the correspond view
					mRemoteControlView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_temp_control , mMenuFlipper, false);	
					
					// Inflate the Inner Machine View
					mInnerUIManager = new CloudSCMachineControlInnerManager(10, this, this, findViewById(R.id.Layout_Main_View), mRemoteControlView, mSelectControlMachineItem);
					
				}
				
				// Each branch wires the quick control button inside its own view before adding the
				// view.
				inflateQControlArea(mRemoteControlView);  
				mMenuFlipper.addView(mRemoteControlView);
				
				mCurrentBaseUIManager = mInnerUIManager;	
				
			} else if( SINGLE_DEVICE_VENT == nSingleDeviceType ) {
				// Select Single Drive to Inflate the correspond view
				mRemoteControlVentilationView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_out_machine , mMenuFlipper, false);
				
				// Inflate the only Out Machine View
				mVentUIManager = new CloudSCMachineControlVentManager(11, this, this, findViewById(R.id.Layout_Main_View), mRemoteControlVentilationView, mSelectControlMachineItem);
				
				inflateQControlArea(mRemoteControlVentilationView);  
				mMenuFlipper.addView(mRemoteControlVentilationView);
				mCurrentBaseUIManager = mVentUIManager;
				
			} else if( SINGLE_DEVICE_DX_VENT == nSingleDeviceType ) {
				// Select Single Drive to Inflate the correspond view
				mRemoteControlDXVentilationView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_out_machine2, mMenuFlipper, false);
				
				// Inflate the only Out Machine View
				mDXVentUIManager = new CloudSCMachineControlVentDXManager(12, this, this, findViewById(R.id.Layout_Main_View), mRemoteControlDXVentilationView, mSelectControlMachineItem);
				
				inflateQControlArea(mRemoteControlDXVentilationView);  
				mMenuFlipper.addView(mRemoteControlDXVentilationView);
				mCurrentBaseUIManager = mDXVentUIManager;
				
			} else if( SINGLE_DEVICE_AWHP == nSingleDeviceType ) {
				mRemoteControlAWHPView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_awhp, mMenuFlipper, false);	
				mAWHPUIManager = new CloudSCMachineControlAWHPManager(14, this, this, findViewById(R.id.Layout_Main_View), mRemoteControlAWHPView, mSelectControlMachineItem);
				
				inflateQControlArea(mRemoteControlAWHPView);  
				mMenuFlipper.addView(mRemoteControlAWHPView);
				mCurrentBaseUIManager = mAWHPUIManager;
			} else if( SINGLE_DEVICE_AHU == nSingleDeviceType ) {
				mRemoteControlAHUView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_ahu, mMenuFlipper, false);
				mAhuUIManager = new CloudSCMachineControlAhuDXManager(13, this, this, findViewById(R.id.Layout_Main_View), mRemoteControlAHUView, mSelectControlMachineItem);
				
				inflateQControlArea(mRemoteControlAHUView);  
				mMenuFlipper.addView(mRemoteControlAHUView);
				mCurrentBaseUIManager = mAhuUIManager;
			}
			break;
			
		case TOTAL_MULTI_TYPE:
			mRemoteControlMultiView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_multi_machine , mMenuFlipper, false);
			
			// The multi manager is given an empty list rather than the selection.
			mMultiUIManager = new CloudSCMachineControlMultiManager(15, this, this, findViewById(R.id.Layout_Main_View), mRemoteControlMultiView, new ArrayList<JSONObject>());
			inflateQControlArea(mRemoteControlMultiView);  
			mMenuFlipper.addView(mRemoteControlMultiView);
			
			mCurrentBaseUIManager = mMultiUIManager;
			break;
		}
		
		
		mCurrentMenuIndex = MENU_TYPE_REMOTE_CONTROL;
	}
	
	
	/**
	 * Finds the quick control add button in the given view and wires it. The add area is hidden
	 * when the contract value is "0" or isRelayServerCheck returns true.
	 */
	private void inflateQControlArea(View v)
	{
		btnAddQControl		= (Button) v.findViewById(R.id.ButtonAddQControl);
		btnAddQControl.setOnClickListener(mAddQControlListener);
		ViewUtils.setFont(this, btnAddQControl, false);
		
		if(Config.get("contract").equals("0") || isRelayServerCheck()){
			LinearLayout layout = (LinearLayout)v.findViewById(R.id.q_control_add_layout);
			ViewUtils.gone(layout);
		}
	}
	
	/**
	 * Toggles the quick control state. The first press also reveals the settings area, so the
	 * settings button stays hidden until the toggle is used.
	 */
	View.OnClickListener mAddQControlListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v != null)
			{
				// The new state is the inverse of the current selection; bQControl and the view
				// follow it together.
				boolean isSelect = v.isSelected() ? false : true;
				bQControl = isSelect;
				v.setSelected(isSelect);
				
				if(mSettingControlArea != null && !mSettingControlArea.isShown())
				{
					ViewUtils.show(mSettingControlArea);
				}
				
					if(isSelect){
						if(qControlDataMgr != null){
							qControlDataMgr = null;
						}
						
						
						// A fresh manager is built for the current user, privilege and site before
						// asking whether another entry fits.
						qControlDataMgr = new QControlDataMgr(mContext, Config.get("USER_ID"),Config.get("privilege"),Config.get("id_site"));
						
							boolean canAddQcontrol = qControlDataMgr.canAddQcontrol();
						
						if(canAddQcontrol){
							CloudCustomToast.showToast(CloudSCMachineControlActivity.this, getString(R.string.dialog_q_add_message));
						}else{
									// When no more entries fit, the toggle is undone: bQControl
									// goes back to false and the button is deselected, so the next
									// settings press will not save.
									bQControl = isSelect ? false : true;
									v.setSelected(!isSelect ? true : false);
									CloudCustomToast.showToast(CloudSCMachineControlActivity.this, getString(R.string.dialog_q_add_max_message));
						}
						
					}else{
						// Deselecting only shows a message; nothing saved earlier is removed here.
						CloudCustomToast.showToast(CloudSCMachineControlActivity.this, getString(R.string.dialog_q_remove_message));
						
					}	
					
				
				
			}
		}
	};
	
    
    /*
    * Builds control items from the current settings and saves them as a quick control entry.
    */
    public void setQControlData() 
    {
    	
    	boolean isEndUserAccount = false;
		boolean isEndUserModeLock = false;
		boolean isEndUserTempLock = false;
		boolean isEndUserFanLock = false;
		
		Config.get("privilege").equals("S_FIELD_MANAGER");
		
		Log.e(TAG, "isEndUserAccount = " + isEndUserAccount);
		
		if(isEndUserAccount)
		{
	
			if(innerList.size() > 0)
			{
				if(isInnerListAllLock())
				{
					CloudCustomToast.showToast(mContext, mContext.getResources().getString(R.string.text_all_lock_device_warning_msg));
					this.setResult(100);
					finish();
					return;
				}
				else
				{
					if(isInnerListModeLock())
					{
						isEndUserModeLock = true;
					}
					
					if(isInnerListTempLock())
					{
						isEndUserTempLock = true;
					}
					
					if(isInnerListFanLock())
					{
						isEndUserFanLock = true;
					}

				}
			}
			
			if(outList.size() > 0)
			{
				if(isOutListAllLock())
				{
					CloudCustomToast.showToast(mContext, mContext.getResources().getString(R.string.text_all_lock_device_warning_msg));
					this.setResult(100);
					finish();
					return;
				}
			}
			
			if(dxoutList.size() > 0)
			{
				if(isDxoutListAllLock())
				{
					CloudCustomToast.showToast(mContext, mContext.getResources().getString(R.string.text_all_lock_device_warning_msg));
					this.setResult(100);
					finish();
					return;
				}
			}
	
			if(awhpList.size() > 0)
			{
				if(isAwhpListAllLock())
				{
					CloudCustomToast.showToast(mContext, mContext.getResources().getString(R.string.text_all_lock_device_warning_msg));
					this.setResult(100);
					finish();
					return;
				}
			}
	
		}
		
		Log.e(TAG, "isEndUserModeLock = " + isEndUserModeLock);
		Log.e(TAG, "isEndUserTempLock = " + isEndUserTempLock);
		Log.e(TAG, "isEndUserFanLock = " + isEndUserFanLock);
		
		
		// The items are built as in setMachineControlList, except that inner and ventilation items
		// always get lock values, inner items also always get the temperature limits, and the set
		// temperature is kept for DRY and FAN modes.
		ArrayList<CloudSCControlItem> mMachineControlList = new ArrayList<CloudSCControlItem>();
		

		if( innerList.size() > 0 )
		{
			String innerIdList = "";
			CloudSCControlItem innerControl = new CloudSCControlItem(); 
			innerIdList = JsonUtils.getString(innerList.get(0), "id_device");
			for(int i = 1 ; i < innerList.size() ; i++){
				innerIdList = innerIdList + ", " + JsonUtils.getString(innerList.get(i), "id_device");
			}
			
			innerControl.nTotalType			= nTotalType;
			innerControl.nItemType			= 1;
			innerControl.nItemAllCount		= innerList.size();
			innerControl.str_machine_id_value = innerIdList;
			
			String strDrive					=	mCurrentBaseUIManager.getBtnDriveOnOff();
			innerControl.str_drive_on	=	strDrive;
		
			if( ! isEndUserModeLock ) {
				innerControl.str_mode		=	mCurrentBaseUIManager.getXmlMode();
			}
			
			if( ! isEndUserTempLock ) {
				innerControl.str_set_temp	=	mCurrentBaseUIManager.getXmlSetTemp();
				
			}
			
			if( ! isEndUserFanLock ) {
				innerControl.str_air_blast	=	mCurrentBaseUIManager.getXmlFan();
				
			}
	
			innerControl.str_auto_wind_direction	=	mCurrentBaseUIManager.getBtnAirDirectionOnOff();
	
			innerControl.str_lock		=	mCurrentBaseUIManager.getXmlLock();
			innerControl.str_TempLock		=	mCurrentBaseUIManager.getBtnLockTempOnOff();
			innerControl.str_AirBlastLock		=	mCurrentBaseUIManager.getBtnLockAirBlastOnOff();
			innerControl.str_ModeLock		=	mCurrentBaseUIManager.getBtnLockModeOnOff();
			innerControl.str_max_limit_temp		=	mCurrentBaseUIManager.getLimitMaxTemp();
			innerControl.str_min_limit_temp		=	mCurrentBaseUIManager.getLimitMinTemp();
			
					
			if(innerList.size() == 1){
				String affect = JsonUtils.getString(innerList.get(0), "affect");
				if(affect.length() <= 0){
					affect = "TMS";
				}
				innerControl.str_affect = affect;
				
				innerControl.str_device_name = JsonUtils.getString(innerList.get(0), "device_name");
			}else{
				innerControl.str_affect = "TMS";
			}
			innerControl.str_id_group = JsonUtils.getString(innerList.get(0), "id_group");
			innerControl.str_group_name = JsonUtils.getString(innerList.get(0), "group_name");
		
			mMachineControlList.add(innerControl);
		}
		
		if( outList.size() > 0 ) {
			String outIdList = "";
			CloudSCControlItem outControl = new CloudSCControlItem(); 
				outIdList = JsonUtils.getString(outList.get(0), "id_device");
				for(int i = 1 ; i < outList.size() ; i++){
					outIdList = outIdList + ", " + JsonUtils.getString(outList.get(i), "id_device");
				}
			
			
			outControl.nTotalType			= nTotalType;
			outControl.nItemType			= 2;
			outControl.nItemAllCount		= outList.size();
			outControl.str_machine_id_value = outIdList;
			
			String strDrive							= mCurrentBaseUIManager.getBtnDriveOnOff();
			outControl.str_drive_on			= strDrive;
			outControl.str_mode				= mCurrentBaseUIManager.getXmlMode(); 
			outControl.str_air_blast 			= mCurrentBaseUIManager.getXmlFan(); 
			outControl.str_lock     			= mCurrentBaseUIManager.getXmlLock(); 
			outControl.str_Humidification		=	mCurrentBaseUIManager.getBtnHumidificationOnOff();
			outControl.str_Heater		=	mCurrentBaseUIManager.getBtnHeaterOnOff();
			
			outControl.str_function		=	mCurrentBaseUIManager.getFunctionValue();
			
			if(outList.size() == 1){
				String affect = JsonUtils.getString(outList.get(0), "affect");
				if(affect.length() <= 0){
					affect = "TMS";
				}
				outControl.str_affect = affect;
				
				outControl.str_device_name = JsonUtils.getString(outList.get(0), "device_name");
			}else{
				outControl.str_affect = "TMS";
			}
			outControl.str_id_group = JsonUtils.getString(outList.get(0), "id_group");
			outControl.str_group_name = JsonUtils.getString(outList.get(0), "group_name");
			
			mMachineControlList.add(outControl);
		}
		
		if( dxoutList.size() > 0 )
		{
			String dxOutIdList = "";
			CloudSCControlItem dxOutControl = new CloudSCControlItem(); 
			dxOutIdList = JsonUtils.getString(dxoutList.get(0), "id_device");
			for(int i = 1 ; i < dxoutList.size() ; i++){
				dxOutIdList = dxOutIdList + ", " + JsonUtils.getString(dxoutList.get(i), "id_device");
			}
			
			dxOutControl.nTotalType			= nTotalType;
			dxOutControl.nItemType			= 3;
			dxOutControl.nItemAllCount		= dxoutList.size();
			dxOutControl.str_machine_id_value =	dxOutIdList;  
	
			String strDrive				= mCurrentBaseUIManager.getBtnDriveOnOff();
			dxOutControl.str_drive_on			= strDrive; 
			dxOutControl.str_aircone			= mCurrentBaseUIManager.getAirconeState(); 
			dxOutControl.str_mode				= mCurrentBaseUIManager.getXmlMode(); 
			dxOutControl.str_air_blast 			= mCurrentBaseUIManager.getXmlFan(); 
			dxOutControl.str_set_temp 			= mCurrentBaseUIManager.getXmlSetTemp(); 
			dxOutControl.str_lock     			= mCurrentBaseUIManager.getXmlLock(); 	
		
			dxOutControl.str_lock		=	mCurrentBaseUIManager.getXmlLock();
		
			dxOutControl.str_Humidification		=	mCurrentBaseUIManager.getBtnHumidificationOnOff();
			dxOutControl.str_Heater		=	mCurrentBaseUIManager.getBtnHeaterOnOff();
			
			dxOutControl.str_function		=	mCurrentBaseUIManager.getFunctionValue();
			
			if(dxoutList.size() == 1){
				String affect = JsonUtils.getString(dxoutList.get(0), "affect");
				if(affect.length() <= 0){
					affect = "TMS";
				}
				dxOutControl.str_affect = affect;
				
				dxOutControl.str_device_name = JsonUtils.getString(dxoutList.get(0), "device_name");
			}else{
				dxOutControl.str_affect = "TMS";
			}
			dxOutControl.str_id_group = JsonUtils.getString(dxoutList.get(0), "id_group");
			dxOutControl.str_group_name = JsonUtils.getString(dxoutList.get(0), "group_name");
			
			mMachineControlList.add(dxOutControl);
		}
		if( awhpList.size() > 0 )
		{
			String awhpIdList = "";
			CloudSCControlItem awhpControl = new CloudSCControlItem(); 
			awhpIdList = JsonUtils.getString(awhpList.get(0), "id_device");
			for(int i = 1 ; i < awhpList.size() ; i++){
				awhpIdList = awhpIdList + ", " + JsonUtils.getString(awhpList.get(i), "id_device");
			}
			
			awhpControl.nTotalType				= nTotalType;
			awhpControl.nItemType				= 4;
			awhpControl.nItemAllCount			= awhpList.size();
			awhpControl.str_machine_id_value	= awhpIdList;
			
			String strDrive							= mCurrentBaseUIManager.getBtnDriveOnOff();
			awhpControl.str_drive_on		= strDrive;
			
			String strDriveHotWater = mCurrentBaseUIManager.getBtnDriveHotWaterOnOff();
			awhpControl.str_drive_hot_water_on	= strDriveHotWater;
			
			awhpControl.str_mode			= mCurrentBaseUIManager.getXmlMode();
			awhpControl.str_awhp_set_temp	= mCurrentBaseUIManager.getXmlSetTemp();
			awhpControl.str_set_hot_water_temp= mCurrentBaseUIManager.getXmlSetWaterTemp();
			awhpControl.str_lock			= mCurrentBaseUIManager.getXmlLock();
			
			
		
			if(awhpList.size() == 1){
				String affect = JsonUtils.getString(awhpList.get(0), "affect");
				if(affect.length() <= 0){
					affect = "TMS";
				}
				awhpControl.str_affect = affect;
				
				awhpControl.str_device_name = JsonUtils.getString(awhpList.get(0), "device_name");
			}else{
				awhpControl.str_affect = "TMS";
			}
			awhpControl.str_id_group = JsonUtils.getString(awhpList.get(0), "id_group");
			awhpControl.str_group_name = JsonUtils.getString(awhpList.get(0), "group_name");
			
			mMachineControlList.add(awhpControl);
		}
		if( ahuList.size() > 0 )
		{
			mMachineControlList.add(getAhuControlItem());
		}
		
		// Nothing is saved when no device type has devices.
		if( mMachineControlList.size() > 0 ) {
				
			if(qControlDataMgr != null){
				qControlDataMgr = null;
			}
			qControlDataMgr = new QControlDataMgr(mContext, Config.get("USER_ID"),Config.get("privilege"),Config.get("id_site"));
			ArrayList<String> tempNames = new ArrayList<String>();
			
			// The quick control name array is built on first save and then reused.
			if(mControlMachineNameStringArrayForQcontrol == null){			 
				mControlMachineNameStringArrayForQcontrol = new String[mControlMachineNameListForQcontrol.size()];
				mControlMachineNameStringArrayForQcontrol = mControlMachineNameListForQcontrol.toArray(mControlMachineNameStringArrayForQcontrol);
			}
			
			// Every saved entry gets the same name, joined from two strings with a space.
			String qName = mContext.getString(R.string.qcontrol_save_name)+" "+mContext.getString(R.string.qcontrol_save_name_add_first);
			            
            // The saved selections are rewritten with the settings of the first control item
            // before conversion.
            JSONArray ctrl_data = getCtrlFormat(mMachineControlList);
			   
			// Ventilation and DX ventilation counts are passed as one sum. Example: 2 VENT and 1
			// DXHRV device give 3.
			ArrayList<QControlData> items = qControlDataMgr.getConvertQcontrolData(ctrl_data, mMachineControlList,qName, 
					mControlMachineNameStringArrayForQcontrol,
					nInnerMachineCount, nOutMachineCount+nDXOutMachineCount, nAWHPMachineCount, nAHUMachineCount, nQcontrolType);
			
			
			// The converted entries are added to the manager and then saved.
			qControlDataMgr.addQControlData(items);
			
			qControlDataMgr.save();
			
		}
    }
    
    /**
     * Quotes each group id and joins them with commas for the request. Example: groups g1 and g2
     * give "'g1','g2'". Requires a non-empty groupList, which onCreate checks.
     */
    private void getGroupDeviceData(){
    	
    	String groupIdList = "";
		groupIdList = "'" + JsonUtils.getString(groupList.get(0), "id_group") + "'";
		for(int i = 1 ; i < groupList.size() ; i++){
			groupIdList = groupIdList + ",'" + JsonUtils.getString(groupList.get(i), "id_group") + "'";
		}
		
		requestGroupDeviceList(groupIdList);
		
    }
    
    /**
     * Fetches the member devices of the selected groups for the current site and gateway, adds
     * them through calcuDeviceType, then builds the screen.
     */
    private void requestGroupDeviceList(String groupIdList)
	{
		startProgress(false);
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getGroupDeviceList(Config.get("id_site"), Config.get("id_gw"), groupIdList), new Processable<JSONObject>(){
			@Override
			public void process(JSONObject param)
			{
				try
				{
					// An empty response is reported as a network error and the screen is never
					// built.
					if ((param == null)||(param.length()<=0))
		            {
						 doNetworkError2();				
						 return;
		            }
					else
					{
						if (param != null)
						{
							// A cancelled request returns without building the screen.
							if(JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")){
								return;
							}
							JSONObject body = JsonUtils.getObject(param, "body");
							if((body == null)||(body.length()<=0))
				            {
								doNetworkError2();				
								return;
				            }
							else
							{
								JSONObject groupDeviceList = JsonUtils.getObject(body, "deviceList");
								String code = JsonUtils.getErrorCode(groupDeviceList);
								
								Log.i(TAG,"requestGroupDeviceList()"+" code:"+code);

								if (checkErrorCode(code))
				                {
				                    return;
				                }
				                JSONArray groupDeviceListArray = JsonUtils.getArray(groupDeviceList, "groupDeviceList");
							    if(groupDeviceListArray != null && groupDeviceListArray.length() > 0)
							    {
							         // Each member goes through calcuDeviceType, so it is counted
							         // and listed like a selected device. It is not added to
							         // mQcontrolSaveData; the group entry itself was saved there.
							         for(int i=0; i<groupDeviceListArray.length();i++)
							         {
							        	 JSONObject item = JsonUtils.getObject(groupDeviceListArray,i);
							        	 calcuDeviceType(item);
							         }
							    }
								
							    
							}
							
						}
					}
					
					// Reached whenever the response had a body and passed checkErrorCode, even
					// with an empty member list; that then leaves only the directly selected
					// devices.
					inflateActivity();
					
				}
				catch (Exception e)
				{
					Log.e(TAG,"Exception e = " + e.getMessage());
					doNetworkError2();				
					return;
				}
				finally
				{
					// Runs on every path, including the early returns, so the progress indicator
					// never stays up.
					stopProgress();
				}
			}
		});
		jsTask.requestJSON();
	}
    
    
	/**
	 * Updates the current manager's view heights once the window gains focus.
	 * @param hasFocus
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The manager is null when no control view exists, such as while the group request is
		// pending or when nothing was selected.
		if( null != mCurrentBaseUIManager ) {
			mCurrentBaseUIManager.setAirScrollViewHeight();
			mCurrentBaseUIManager.setAirIconViewHeight();
		}
	}
	
	@Override
	protected int getContentViewId() {
		// The main layout id, the same view passed as root to every control manager.
		return R.id.Layout_Main_View;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 7 with RESULT_OK (-1) is handled: it carries new temperature limits
		// for the inner manager.
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode)
		{			 
			case 7:
					if( resultCode == -1 ) {
							try {
								JSONObject result = new JSONObject(data.getStringExtra("INTENT_KEY_RESULT_DATA"));
								String strMinLimitTempInteger = JsonUtils.getString(result,  "temp_left");
								String strMinLimitTempDot = JsonUtils.getString(result,  "temp_left_rest");
								String strMaxLimitTempInteger = JsonUtils.getString(result,  "temp_right");
								String strMaxLimitTempDot = JsonUtils.getString(result,  "temp_right_rest");
							
								// Missing parts become "0" so each limit always has an integer and
								// a fraction part.
								strMinLimitTempInteger = isEmpty(strMinLimitTempInteger);
								strMinLimitTempDot = isEmpty(strMinLimitTempDot);
								strMaxLimitTempInteger = isEmpty(strMaxLimitTempInteger);
							
								strMaxLimitTempDot = isEmpty(strMaxLimitTempDot);

								// Each limit is rebuilt from its integer and fraction parts.
								// Example: temp_left "18" and temp_left_rest "5" give 18.5; with
								// no temp_left_rest the value is 18.0.
								strMinLimitTempInteger = strMinLimitTempInteger + ".";
								strMinLimitTempInteger = strMinLimitTempInteger + strMinLimitTempDot;
								strMaxLimitTempInteger = strMaxLimitTempInteger + ".";
								strMaxLimitTempInteger = strMaxLimitTempInteger + strMaxLimitTempDot;
							
								
								
								// Limits are applied only when the inner manager exists, that is,
								// when a single inner category was selected.
								if( null != mInnerUIManager ) {
									mInnerUIManager.bindLimitTemp(Double.parseDouble(strMinLimitTempInteger), Double.parseDouble(strMaxLimitTempInteger));
								}
								
							} catch(JSONException e) {
								e.printStackTrace();
							}
						
					}
				break;
				
		}
	}
	
	/**
	 * Returns "0" for null or empty text, otherwise the text unchanged.
	 */
	private String isEmpty(String strText) {
		if(strText == null || strText.length() == 0) {
			return "0";
		}
		return strText;
	}
	
	/**
	 * The back title button ends the screen with result 116 and sends nothing.
	 */
	@Override
	protected void onClickTitleButton(View v) {
		if( null != v ) {
			switch( v.getId() ) {
			case R.id.Button_Title_Left_Back:
				this.setResult(116);
				finish();
				break;
				
			default:
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is consumed here and ends the screen with result 116, the same as the back
		// title button; all other keys go to the superclass.
		boolean result = false;
		
		switch( keyCode ) {
		case KeyEvent.KEYCODE_BACK:
			result = true;
			this.setResult(116);
			finish();
			break;
			
		default:
			result = super.onKeyUp(keyCode, event);
			break;
		}
		
		return result;
	}
	
}
