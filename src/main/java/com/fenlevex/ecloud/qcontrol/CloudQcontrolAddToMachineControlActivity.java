/*
 * Builds the screen where a user sets one control command for the devices chosen for a
 * quick-control entry, then hands the result to the detail screen. The intent's selection strings
 * are split into per-type device lists plus a group list. Group members are fetched from the
 * server and merged into those lists before the screen is inflated. The number of device
 * categories picks a summary layout (single, two or three slots) and either a single-type or a
 * multi-type control manager. When Next is pressed, the manager's current settings become one
 * CloudSCControlItem per category, which is merged into the saved selection JSON and stored as
 * temporary quick-control data.
 */
package com.fenlevex.ecloud.qcontrol;

import android.app.Activity;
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

/**
 * Extends the shared base activity for its title bar, progress, error and context helpers, and
 * supplies Layout_Main_View as its content view id.
 */
public class CloudQcontrolAddToMachineControlActivity extends
		CloudBaseActivity {

	private static final String TAG = "CloudQcontrolAddToMachineControlActivity";

	/**
	 * Index of the only page placed in the flipper; stored in mCurrentMenuIndex once the control
	 * view has been added.
	 */
	private static final int MENU_TYPE_REMOTE_CONTROL = 0;

	boolean bQControl = false;
	int nReservTimeHour = -1;
	int nReservTimeMinute = -1;
	int nReservMode = -1;
	String nReservSetTemp = "";

	int nSettingControlBtnFocusOn;
	int nSettingControlBtnFocusOff;
	int nSettingControlBtnFocusOnShadow;
	int nSettingControlBtnFocusOffShadow;
	int nSettingControlBtnFocusDim;

	/**
	 * Set to MENU_TYPE_REMOTE_CONTROL at the end of initViewFlipper, because the flipper holds
	 * only the one control page.
	 */
	int mCurrentMenuIndex;

	ViewFlipper mMenuFlipper;

	View mRemoteControlView;
	View mQuickReservation;
	View mRemoteControlVentilationView;
	View mRemoteControlDXVentilationView;
	View mRemoteControlAWHPView;
	View mRemoteControlAHUView;
	View mRemoteControlMultiView;

	int nSelectTextColor;
	int nDeselectTextColor;

	/**
	 * Every device taken part in this command, whether it was selected directly or came in as a
	 * group member, in arrival order. It is given to the single-type managers so they can read the
	 * devices they control.
	 */
	ArrayList<JSONObject> mSelectControlMachineItem = new ArrayList<JSONObject>();

	/**
	 * Display names built from gateway, group and device name for each device. They are turned
	 * into an array only on the first tap on the total area.
	 */
	ArrayList<String> mControlMachineNameList = new ArrayList<String>();
	/**
	 * Plain device names, in the same order as mControlMachineNameList; this is the list the popup
	 * actually shows.
	 */
	ArrayList<String> mControlMachineNameListForPopup = new ArrayList<String>();
	/**
	 * Filled with group names when mQcontrolType is 4 and with full device names when it is 5. It
	 * is converted once on Next and passed to QControlDataMgr.
	 */
	ArrayList<String> mControlMachineGroupNameList = new ArrayList<String>();
	/**
	 * Lazily built array caches; once set they are reused, so later changes to the lists would not
	 * reach them.
	 */
	String[] mControlMachineNameStringArray = null;
	String[] mControlMachineNameStringArrayForPopup = null;
	String[] mControlMachineGroupNameStringArray = null;

	/**
	 * Selection entries that carry no device type. Their ids drive the member-device request made
	 * from onCreate.
	 */
	ArrayList<JSONObject> groupList = null;

	/**
	 * Per-category device counts, raised only by calcuDeviceType. Both directly selected devices
	 * and group members are counted.
	 */
	int nInnerMachineCount = 0;
	int nOutMachineCount = 0;
	int nDXOutMachineCount = 0;
	int nAWHPMachineCount = 0;
	int nAHUMachineCount = 0;

	/**
	 * How many of the five categories have at least one device (0 to 5). It decides which summary
	 * layout and which kind of manager is used.
	 */
	int nSelectMachineCategoryCount = 0;

	/**
	 * TOTAL_SINGLE_TYPE or TOTAL_MULTI_TYPE once initSelectTotalCount has run. It stays 0 when
	 * nothing was selected, and initViewFlipper then adds no view.
	 */
	int nTotalType = 0;

	RelativeLayout mTotalArea;
	LinearLayout mTotalTripleArea;

	TextView mSelectCount;
	TextView mTripleCategoryFirst;
	TextView mTripleCategorySecond;
	TextView mTripleCategoryThird;
	TextView mTripleCountFirst;
	TextView mTripleCountSecond;
	TextView mTripleCountThird;

	LinearLayout mTotalSingleArea;
	TextView mSingleCategory;
	TextView mSingleCount;

	LinearLayout mTotalBothArea;
	TextView mBothCategoryFirst;
	TextView mBothCategorySecond;
	TextView mBothCountFirst;
	TextView mBothCountSecond;

	/**
	 * Text of the title Next button. It is looked up in initSettingControlArea, which
	 * inflateActivity calls after initViewFlipper.
	 */
	TextView mNextButton_txt;
	Button btnSettingControl;

	/**
	 * Values copied from the launching intent in calcuListData. mQcontrolSaveData keeps the raw
	 * JSON strings, and getCtrlFormat later rewrites them.
	 */
	private String mQcontrolAddName = "";
	/**
	 * Selects which names go into mControlMachineGroupNameList: 4 adds group names and 5 adds
	 * device names. 5 is also the intent default.
	 */
	private int mQcontrolType = 5;
	private ArrayList<String> mQcontrolSaveData = new ArrayList<String>();

	/**
	 * Set in initSelectTotalCount to one of the SINGLE_DEVICE_* values below. initViewFlipper uses
	 * it to choose the single-type manager.
	 */
	int nSingleDeviceType = 0; // 0 : Multi , 1: Inner , 2: out
	static final int SINGLE_DEVICE_NOT_SINGLE = 0;
	static final int SINGLE_DEVICE_INNER = 1;
	static final int SINGLE_DEVICE_VENT = 2;
	static final int SINGLE_DEVICE_DX_VENT = 3;
	static final int SINGLE_DEVICE_AWHP = 4;
	static final int SINGLE_DEVICE_AHU = 5;

	/**
	 * nTotalType values: SINGLE means all devices share one category, and MULTI means two or more
	 * categories.
	 */
	public static final int TOTAL_SINGLE_TYPE = 1;
	public static final int TOTAL_MULTI_TYPE = 2;
	public static final int defaultIntValue = -1;
	public static final double defaultDoubleValue = -1.0;

	/**
	 * The manager that was actually created. setMachineControlList reads every control value
	 * through it, and the focus callback sizes its views. It is null until inflateActivity has run
	 * and a layout was chosen.
	 */
	CloudQcontrolMachineControlBaseManager mCurrentBaseUIManager;
	CloudQcontrolMachineControlVentDXManager mDXVentUIManager;
	CloudQcontrolMachineControlInnerManager mInnerUIManager;
	CloudQcontrolMachineControlVentManager mVentUIManager;
	CloudQcontrolMachineControlAWHPManager mAWHPUIManager;
	CloudQcontrolMachineControlAhuDXManager mAhuUIManager;
	CloudQcontrolMachineControlMultiManager mMultiUIManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: calcuListData fills the lists and groupList first. When groups are
		// present, building the UI waits for the member request and happens in its callback.
		// Otherwise the UI is inflated right away.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_activity_q_control_machine_control);

		Log.e(TAG, "onCreate.......");

		showControlTitle(true,
				getString(R.string.title_qcontrol_add_control_command_setting));
		setTitleButton(TITLE_LEFT_BACK,TITLE_RIGHT_NEXT);

		// Smaller title text for English
		if (getISOLanguageEn())
			((TextView) findViewById(R.id.TextView_Control_Title_Name))
					.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		calcuListData();

		// groupList is never null at this point, because calcuListData creates it when missing.
		if (groupList != null && groupList.size() > 0) {
			getGroupDeviceData();
		} else {
			inflateActivity();
		}
	}

	private void inflateActivity() {
		// Recomputed from scratch so that calling this method from the network callback counts
		// group members as well. For example, inner 2 and vent 1 gives 2.
		nSelectMachineCategoryCount = 0;

		if (nInnerMachineCount > 0)
			nSelectMachineCategoryCount++;
		if (nOutMachineCount > 0)
			nSelectMachineCategoryCount++;
		if (nDXOutMachineCount > 0)
			nSelectMachineCategoryCount++;
		
		if (nAWHPMachineCount > 0) {
			nSelectMachineCategoryCount++;
		}
		
		if (nAHUMachineCount > 0) {
			nSelectMachineCategoryCount++;
		}

		// initSelectTotalCount sets nTotalType and nSingleDeviceType, which initViewFlipper reads,
		// so the two calls must stay in this order.
		initSelectTotalCount();

		initViewFlipper();

		initSettingControlArea();

	}

	/**
	 * Parses each selection string into JSON and sorts it into a device list or groupList. A
	 * string that fails to parse is skipped after the stack trace is printed, and the rest are
	 * still processed.
	 */
	private void calcuListData() {
		// Intent 또는 Intent의 Extra로 부터 받은 값을 보여 주는 경우 사용

		Intent receiveData = getIntent();
		mQcontrolAddName = receiveData
				.getStringExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME");
		mQcontrolType = receiveData.getIntExtra("KEY_str_control_type",
				5);
		// The same list object is kept in mQcontrolSaveData, because getCtrlFormat later walks the
		// original strings again.
		mQcontrolSaveData = (ArrayList<String>) receiveData
				.getSerializableExtra("machine_control_select");
		ArrayList<String> selectArray = mQcontrolSaveData;
		mSelectControlMachineItem = new ArrayList<JSONObject>();

		// The per-type lists are created only when missing, so entries already present are kept
		// and new ones are appended.
		if (innerList == null) {
			innerList = new ArrayList<JSONObject>();
		}

		if (outList == null) {
			outList = new ArrayList<JSONObject>();
		}

		if (dxoutList == null) {
			dxoutList = new ArrayList<JSONObject>();
		}
		
		if (awhpList == null) {
			awhpList = new ArrayList<JSONObject>();
		}
		
		if (ahuList == null) {
			ahuList = new ArrayList<JSONObject>();
		}

		if (groupList == null) {
			groupList = new ArrayList<JSONObject>();
		}

		if (selectArray != null && selectArray.size() != 0) {
			for (int i = 0; i < selectArray.size(); i++) {
				try {
					JSONObject mCurrent = new JSONObject(selectArray.get(i));
					
					// An entry with equip_type but no device_type gets device_type copied from
					// equip_type, so the device test below applies to it. The value GROUP is not
					// copied, so such entries take the group branch.
					if (mCurrent.has("equip_type")
							&& !mCurrent.has("device_type")) {

						if (!JsonUtils.getString(mCurrent, "equip_type")
								.equals("GROUP")) {
							mCurrent.put("device_type", JsonUtils.getString(
									mCurrent, "equip_type"));
						}
					}

					String devicetype = JsonUtils.getString(mCurrent,
							"device_type");

					// A non-empty device_type marks a single device. Anything else is treated as a
					// group whose members must be fetched.
					if (mCurrent.has("device_type")
							&& devicetype.length() > 0) {
						// Device
						calcuDeviceType(mCurrent);

					} else {
						// Group
						groupList.add(mCurrent);

						// Group names are collected only for type 4. For type 5, device names are
						// collected in calcuDeviceType instead.
						if (mQcontrolType == 4) {
							mControlMachineGroupNameList.add(ViewUtils
									.getGroupName(
											JsonUtils.getString(mCurrent,
													"gw_name"),
											JsonUtils.getString(mCurrent,
													"group_name")));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			// With no selection, every count is zeroed. This leads initSelectTotalCount to case 0
			// and leaves nTotalType at 0.
			nInnerMachineCount = 0;
			nOutMachineCount = 0;
			nDXOutMachineCount = 0;
			nAWHPMachineCount = 0;
			nAHUMachineCount = 0;
			nSelectMachineCategoryCount = 0;
		}
	}

	/**
	 * Records one device in the shared item list, the name lists and exactly one typed list with
	 * its count. It is used for selected devices and for group members returned by the server
	 * alike.
	 */
	private void calcuDeviceType(JSONObject mCurrent) {
		String devicetype = JsonUtils.getString(mCurrent, "device_type");

		mSelectControlMachineItem.add(mCurrent);

		if (mQcontrolType == 5) {
			mControlMachineGroupNameList.add(ViewUtils.getDeviceName(
					JsonUtils.getString(mCurrent, "gw_name"),
					JsonUtils.getString(mCurrent, "group_name"),
					JsonUtils.getString(mCurrent, "device_name")));
		}

		mControlMachineNameList.add(ViewUtils.getDeviceName(
				JsonUtils.getString(mCurrent, "gw_name"),
				JsonUtils.getString(mCurrent, "group_name"),
				JsonUtils.getString(mCurrent, "device_name")));
		mControlMachineNameListForPopup
				.add(JsonUtils.getString(mCurrent, "device_name"));

		// Matched by exact string. For example, ["IDU","IDU","VENT"] gives nInnerMachineCount 2
		// and nOutMachineCount 1.
		if (devicetype != null && devicetype.length() > 0) {
			if (devicetype.equals("IDU")) {
				nInnerMachineCount++;
				innerList.add(mCurrent);
			} else if (devicetype.equals("VENT")) {
				nOutMachineCount++;
				outList.add(mCurrent);
			} else if (devicetype.equals("DXHRV")) {
				nDXOutMachineCount++;
				dxoutList.add(mCurrent);
			} else if (devicetype.equals("AHU")) {
				nAHUMachineCount++;
				ahuList.add(mCurrent);
			} else {
				// Any non-empty type other than IDU, VENT, DXHRV or AHU is counted as AWHP.
				nAWHPMachineCount++;
				awhpList.add(mCurrent);
			}
		}
	}

	/**
	 * Binds the summary views and fills the layout that matches the category count. Along the way
	 * it decides nTotalType and, for one category, nSingleDeviceType.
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

		// Case 0 shows an empty single summary and leaves nTotalType and nSingleDeviceType
		// unchanged.
		switch (nSelectMachineCategoryCount) {
		case 0:
			bindSingleTotal("", 0);
			break;
		case 1:
			String strFirstCategory = "";
			int nFirstTotal = 0;

			// In case 1 only one count is above zero, so only one of these blocks runs. Its
			// category name and count go to the single summary.
			if (nInnerMachineCount > 0) {
				nSingleDeviceType = SINGLE_DEVICE_INNER;
				strFirstCategory = getInnerMachineName();
				nFirstTotal = nInnerMachineCount;
			}

			if (nOutMachineCount > 0) {
				nSingleDeviceType = SINGLE_DEVICE_VENT;
				strFirstCategory = getOutMachineName();
				nFirstTotal = nOutMachineCount;
			}

			if (nDXOutMachineCount > 0) {
				nSingleDeviceType = SINGLE_DEVICE_DX_VENT;
				strFirstCategory = getDXOutMachineName();
				nFirstTotal = nDXOutMachineCount;
			}
			
			if (nAWHPMachineCount > 0) {
				nSingleDeviceType = SINGLE_DEVICE_AWHP;
				strFirstCategory = getAWHPMachineName();
				nFirstTotal = nAWHPMachineCount;
			}
			
			if (nAHUMachineCount > 0) {
				nSingleDeviceType = SINGLE_DEVICE_AHU;
				strFirstCategory = getAHUMachineName();
				nFirstTotal = nAHUMachineCount;
			}

			nTotalType = TOTAL_SINGLE_TYPE;
			bindSingleTotal(strFirstCategory, nFirstTotal);
			break;
		// Categories are collected in the fixed order indoor, ventilation, DX ventilation, AWHP,
		// AHU. Two found fill the two slots; with three or more, the first three fill the three
		// slots.
		case 2:
		case 3:
		default:
			nSingleDeviceType = SINGLE_DEVICE_NOT_SINGLE;
			ArrayList<String> aFirstCategory = new ArrayList<String>();
			ArrayList<Integer> aFirstTotal = new ArrayList<Integer>();

			if (nInnerMachineCount > 0) {
				aFirstCategory.add(getInnerMachineName());
				aFirstTotal.add(nInnerMachineCount);
			}

			if (nOutMachineCount > 0) {
				aFirstCategory.add(getOutMachineName());
				aFirstTotal.add(nOutMachineCount);
			}

			if (nDXOutMachineCount > 0) {
				aFirstCategory.add(getDXOutMachineName());
				aFirstTotal.add(nDXOutMachineCount);
			}

			if (nAWHPMachineCount > 0) {
				aFirstCategory.add(getAWHPMachineName());
				aFirstTotal.add(nAWHPMachineCount);
			}

			if (nAHUMachineCount > 0) {
				aFirstCategory.add(getAHUMachineName());
				aFirstTotal.add(nAHUMachineCount);
			}

			nTotalType = TOTAL_MULTI_TYPE;
			// Exactly two categories use the two-slot layout. For three to five, categories beyond
			// the third are not shown. For example, inner 2, vent 1 and AHU 3 show as indoor 2,
			// vent 1 and AHU 3 in three slots.
			if (nSelectMachineCategoryCount == 2) {
				bindBothTotal(aFirstCategory.get(0), aFirstTotal.get(0),
						aFirstCategory.get(1), aFirstTotal.get(1));
			} else {
				bindTripleTotal(aFirstCategory.get(0), aFirstTotal.get(0),
						aFirstCategory.get(1), aFirstTotal.get(1),
						aFirstCategory.get(2), aFirstTotal.get(2));
			}
			break;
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
	 * Each bind method fills its own slots and shows only its own container, so only one summary
	 * layout is visible at a time.
	 */
	private void bindSingleTotal(String machine_category, int count) {
		mSingleCategory.setText(machine_category);
		mSingleCount.setText(count + "");
		mSingleCategory.invalidate();
		mSingleCount.invalidate();

		ViewUtils.show(mTotalSingleArea);
		ViewUtils.gone(mTotalBothArea);
		ViewUtils.gone(mTotalTripleArea);
	}

	private void bindBothTotal(String machine_category, int count,
			String machine_category2, int count2) {
		mBothCategoryFirst.setText(machine_category);
		mBothCountFirst.setText(count + "");
		mBothCategorySecond.setText(machine_category2);
		mBothCountSecond.setText(count2 + "");
		mBothCategoryFirst.invalidate();
		mBothCountFirst.invalidate();
		mBothCategorySecond.invalidate();
		mBothCountSecond.invalidate();

		ViewUtils.gone(mTotalSingleArea);
		ViewUtils.show(mTotalBothArea);
		ViewUtils.gone(mTotalTripleArea);
	}

	private void bindTripleTotal(String machine_category, int count,
			String machine_category2, int count2, String machine_category3,
			int count3) {
		mTripleCategoryFirst.setText(machine_category);
		mTripleCountFirst.setText(count + "");
		mTripleCategorySecond.setText(machine_category2);
		mTripleCountSecond.setText(count2 + "");
		mTripleCategoryThird.setText(machine_category3);
		mTripleCountThird.setText(count3 + "");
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
	 * A tap on the summary area builds the two name arrays on first use. It then opens a list
	 * dialog of plain device names titled for control machines.
	 */
	private View.OnClickListener mTotalAreaClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				// The array is sized first and then filled by toArray. The result replaces the
				// field and is cached for later taps.
				if (mControlMachineNameStringArray == null) {
					mControlMachineNameStringArray = new String[mControlMachineNameList
							.size()];
					mControlMachineNameStringArray = mControlMachineNameList
							.toArray(mControlMachineNameStringArray);
				}
				if (mControlMachineNameStringArrayForPopup == null) {
					mControlMachineNameStringArrayForPopup = new String[mControlMachineNameListForPopup
							.size()];
					mControlMachineNameStringArrayForPopup = mControlMachineNameListForPopup
							.toArray(mControlMachineNameStringArrayForPopup);
				}
				CloudDialogUtil
						.showDialogListMax(
								CloudQcontrolAddToMachineControlActivity.this,
								getString(R.string.dialog_cotrol_machine),
								8,
								new JSONObject(),
								mControlMachineNameStringArrayForPopup);
			}
		}
	};

	/**
	 * Typed device lists created in calcuListData and filled by calcuDeviceType. Each non-empty
	 * list becomes one CloudSCControlItem in setMachineControlList.
	 */
	ArrayList<JSONObject> innerList = null;
	ArrayList<JSONObject> outList = null;
	ArrayList<JSONObject> dxoutList = null;
	ArrayList<JSONObject> ahuList = null;
	ArrayList<JSONObject> awhpList = null;
	
	/**
	 * Puts the title Next button into its disabled look: dimmed text, disabled state and the _d
	 * background. It also attaches the handler that builds and saves the command.
	 */
	private void initSettingControlArea() {

		int color = mContext.getResources().getColor(
			R.color.title_button_not_work_color);
		TextView next_txt = (TextView) findViewById(R.id.Button_Title_Right_Next_txt);
		next_txt.setTextColor(color);
		
		mNextButton_txt = (TextView) findViewById(R.id.Button_Title_Right_Next_txt);
		
		btnSettingControl = (Button) findViewById(R.id.Button_Title_Right_Next);
		// Next starts disabled here. The managers receive mNextButton_txt in their constructors.
		btnSettingControl.setEnabled(false);
		btnSettingControl.setBackgroundResource(R.drawable.title_btn2_d);
		btnSettingControl.setOnClickListener(mSettingControlBtnListener);
		btnSettingControl.invalidate();
	}

	/**
	 * Next is the only caller shown, and it passes the title button as v, which
	 * setMachineControlList then checks by id.
	 */
	View.OnClickListener mSettingControlBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {

				setMachineControlList(v, null);
			}
		}
	};

	/**
	 * Collects the manager's current settings into one CloudSCControlItem per non-empty category,
	 * in the order indoor, vent, DX vent, AWHP, AHU. On Next it converts and saves them. It then
	 * opens the detail screen whether or not anything was saved. isSelect is only logged.
	 */
	public void setMachineControlList(View v, Boolean isSelect) {
		Log.e(TAG, "######## setMachineControlList()#########, isSelect = "
				+ isSelect);

		boolean isEndUserAccount = false;
		boolean isEndUserTempLock = false;
		boolean isEndUserModeLock = false;
		boolean isEndUserFanLock = false;

		Config.get("privilege").equals("S_FIELD_MANAGER");

		Log.e(TAG, "isEndUserAccount = " + isEndUserAccount);

		if (isEndUserAccount) {
			if(innerList.size() > 0){
				if(isInnerListAllLock()){
					CloudCustomToast.showToast(
							mContext,
							mContext.getResources().getString(
									R.string.text_all_lock_device_warning_msg));
					setResult(100);
					finish();
					return;
				}
				if(isInnerListModeLock()){
					isEndUserModeLock = true;
				}
				if(isInnerListTempLock()){
					isEndUserTempLock = true;
				}
				if(isInnerListFanLock()){
					isEndUserFanLock = true;
				}
			}
			
			if(outList.size() > 0){
				if(isOutListAllLock()){
					CloudCustomToast.showToast(
							mContext,
							mContext.getResources().getString(
									R.string.text_all_lock_device_warning_msg));
					setResult(100);
					finish();
					return;
				}
			}
			if(dxoutList.size() > 0){
				if(isDxoutListAllLock()){
					CloudCustomToast.showToast(
							mContext,
							mContext.getResources().getString(
									R.string.text_all_lock_device_warning_msg));
					setResult(100);
					finish();
					return;
				}
			}
			if(awhpList.size() > 0){
				if(isAwhpListAllLock()){
					CloudCustomToast.showToast(
							mContext,
							mContext.getResources().getString(
									R.string.text_all_lock_device_warning_msg));
					setResult(100);
					finish();
					return;
				}
			}
		}

		Log.e(TAG, "isEndUserModeLock = " + isEndUserModeLock);
		Log.e(TAG, "isEndUserTempLock = " + isEndUserTempLock);
		Log.e(TAG, "isEndUserFanLock = " + isEndUserFanLock);

		// Every item gets the same nTotalType. For a single category this list has exactly one
		// item.
		ArrayList<CloudSCControlItem> mMachineControlList = new ArrayList<CloudSCControlItem>();

		int i;
		if (innerList.size() > 0) {
			CloudSCControlItem innerControl = new CloudSCControlItem();
			// Device ids are joined with ", ". For example, devices 11 and 12 give "11, 12". An
			// empty list never gets here because of the size check.
			String innerIdList = JsonUtils.getString(innerList.get(0),
					"id_device");

			for (i = 1; i < innerList.size(); i++) {
				innerIdList += ", "
						+ JsonUtils.getString(innerList.get(i), "id_device");
			}

			innerControl.nTotalType = nTotalType;
			innerControl.nItemType = QControlData.MACHINE_TYPE_INNER;
			innerControl.nItemAllCount = innerList.size();
			innerControl.str_machine_id_value = innerIdList;

			// Values are read from mCurrentBaseUIManager, so the indoor item takes whatever the
			// active manager reports. This is the multi manager when several categories are mixed.
			String strDrive = mCurrentBaseUIManager.getBtnDriveOnOff();
			innerControl.str_drive_on = strDrive;
			
			if(!isEndUserModeLock){
				innerControl.str_mode = mCurrentBaseUIManager.getXmlMode();
			}
			
			// In DRY or FAN mode the set temperature is sent as empty; every other mode takes the
			// manager's set temperature.
			if(!isEndUserTempLock){
				if (innerControl.str_mode.equals("DRY")
						|| innerControl.str_mode.equals("FAN")) {
					innerControl.str_set_temp = "";
				} else {
					innerControl.str_set_temp = mCurrentBaseUIManager.getXmlSetTemp();
				}
			}
			
			if(!isEndUserFanLock){
				innerControl.str_air_blast = mCurrentBaseUIManager.getXmlFan();
			}
			
			innerControl.str_auto_wind_direction = mCurrentBaseUIManager
					.getBtnAirDirectionOnOff();
			innerControl.str_lock = mCurrentBaseUIManager.getXmlLock();

			innerControl.str_TempLock = mCurrentBaseUIManager
					.getBtnLockTempOnOff();
			innerControl.str_AirBlastLock = mCurrentBaseUIManager
					.getBtnLockAirBlastOnOff();
			innerControl.str_ModeLock = mCurrentBaseUIManager
					.getBtnLockModeOnOff();

			// 설정 온도 상한값, 하한값
			innerControl.str_max_limit_temp = mCurrentBaseUIManager
					.getLimitMaxTemp();
			innerControl.str_min_limit_temp = mCurrentBaseUIManager
					.getLimitMinTemp();

			// A lone device keeps its own affect value and name, using TMS when affect is empty.
			// Several devices always get TMS and no device name.
			if (innerList.size() == 1) {

				String affect = JsonUtils.getString(innerList.get(0),
						"affect");
				if (affect.length() <= 0)
					affect = "TMS";

				innerControl.str_affect = affect;
				innerControl.str_device_name = JsonUtils.getString(
						innerList.get(0), "device_name");
			} else {
				innerControl.str_affect = "TMS";
			}

			// Group id and name are taken from the first device in the list, even when the devices
			// come from different groups.
			innerControl.str_id_group = JsonUtils.getString(innerList.get(0),
					"id_group");
			innerControl.str_group_name = JsonUtils.getString(innerList.get(0),
					"group_name");

			mMachineControlList.add(innerControl);

		}

		// 환기 제어
		if (outList.size() > 0) {
			// The vent item carries no set temperature. It adds humidification, heater and
			// function values on top of drive, mode, fan and lock.
			CloudSCControlItem outControl = new CloudSCControlItem();
			String outIdList = JsonUtils
					.getString(outList.get(0), "id_device");

			for (i = 1; i < outList.size(); i++) {
				outIdList += ", "
						+ JsonUtils.getString(outList.get(i), "id_device");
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

			outControl.str_Humidification = mCurrentBaseUIManager
					.getBtnHumidificationOnOff(); // 가습설정
			outControl.str_Heater = mCurrentBaseUIManager
					.getBtnHeaterOnOff(); // 히터설정
			
			outControl.str_function = mCurrentBaseUIManager
					.getFunctionValue();

			if (outList.size() == 1) {
				String affect = JsonUtils.getString(outList.get(0), "affect");
				if (affect.length() <= 0)
					affect = "TMS";

				outControl.str_affect = affect;
				outControl.str_device_name = JsonUtils.getString(
						outList.get(0), "device_name");
			} else {
				outControl.str_affect = "TMS";
			}

			outControl.str_id_group = JsonUtils.getString(outList.get(0),
					"id_group");
			outControl.str_group_name = JsonUtils.getString(outList.get(0),
					"group_name");

			mMachineControlList.add(outControl);
		}

		// 환기 제어
		if (dxoutList.size() > 0) {
			// The DX vent item is like the vent item but also carries the aircone state and the
			// set temperature.
			CloudSCControlItem dxOutControl = new CloudSCControlItem();
			String dxOutIdList = JsonUtils.getString(dxoutList.get(0),
					"id_device");

			for (i = 1; i < dxoutList.size(); i++) {
				dxOutIdList += ", "
						+ JsonUtils.getString(dxoutList.get(i), "id_device");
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
			dxOutControl.str_Humidification = mCurrentBaseUIManager
					.getBtnHumidificationOnOff(); // 가습설정
			dxOutControl.str_Heater = mCurrentBaseUIManager
					.getBtnHeaterOnOff(); // 히터설정
			
			dxOutControl.str_function = mCurrentBaseUIManager
					.getFunctionValue();
			
			if (dxoutList.size() == 1) {
				String affect = JsonUtils.getString(dxoutList.get(0), "affect");
				if (affect.length() <= 0)
					affect = "TMS";

				dxOutControl.str_affect = affect;
				dxOutControl.str_device_name = JsonUtils.getString(
						dxoutList.get(0), "device_name");
			} else {
				dxOutControl.str_affect = "TMS";
			}

			dxOutControl.str_id_group = JsonUtils.getString(dxoutList.get(0),
					"id_group");
			dxOutControl.str_group_name = JsonUtils.getString(dxoutList.get(0),
					"group_name");

			mMachineControlList.add(dxOutControl);
		}

		// The AWHP item has a second drive state and a separate set temperature for hot water. Its
		// room set temperature goes into str_awhp_set_temp, not str_set_temp.
		if (awhpList.size() > 0) {
			CloudSCControlItem awhpControl = new CloudSCControlItem();
			String awhpIdList = JsonUtils.getString(awhpList.get(0),
					"id_device");

			for (i = 1; i < awhpList.size(); i++) {
				awhpIdList += ", "
						+ JsonUtils.getString(awhpList.get(i), "id_device");
			}

			awhpControl.nTotalType = nTotalType;
			awhpControl.nItemType = QControlData.MACHINE_TYPE_AWHP;
			awhpControl.nItemAllCount = awhpList.size();
			awhpControl.str_machine_id_value = awhpIdList;

			String strDrive = mCurrentBaseUIManager.getBtnDriveOnOff();
			awhpControl.str_drive_on = strDrive;
			
			// Hot water
			String strDriveHotWater = mCurrentBaseUIManager.getBtnDriveHotWaterOnOff();
			awhpControl.str_drive_hot_water_on = strDriveHotWater;

			awhpControl.str_mode = mCurrentBaseUIManager.getXmlMode();
			awhpControl.str_awhp_set_temp = mCurrentBaseUIManager.getXmlSetTemp();
			
			awhpControl.str_set_hot_water_temp = mCurrentBaseUIManager.getXmlSetWaterTemp();
			
			awhpControl.str_lock = mCurrentBaseUIManager.getXmlLock();
			
			if (awhpList.size() == 1) {
				String affect = JsonUtils.getString(awhpList.get(0), "affect");
				if (affect.length() <= 0)
					affect = "TMS";

				awhpControl.str_affect = affect;
				awhpControl.str_device_name = JsonUtils.getString(awhpList.get(0), "device_name");
			} else {
				awhpControl.str_affect = "TMS";
			}

			awhpControl.str_id_group = JsonUtils.getString(awhpList.get(0),
					"id_group");
			awhpControl.str_group_name = JsonUtils.getString(awhpList.get(0),
					"group_name");

			mMachineControlList.add(awhpControl);
		}
		
		// The AHU item carries only drive, mode and set temperature besides the identifying
		// fields.
		if (ahuList.size() > 0) {
			CloudSCControlItem ahuControl = new CloudSCControlItem();
			String ahuIdList = JsonUtils.getString(ahuList.get(0), "id_device");

			for (i = 1; i < ahuList.size(); i++) {
				ahuIdList += ", "
						+ JsonUtils.getString(ahuList.get(i), "id_device");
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
				if (affect.length() <= 0)
					affect = "TMS";

				ahuControl.str_affect = affect;
				ahuControl.str_device_name = JsonUtils.getString(ahuList.get(0), "device_name");
			} else {
				ahuControl.str_affect = "TMS";
			}

			ahuControl.str_id_group = JsonUtils.getString(ahuList.get(0),
					"id_group");
			ahuControl.str_group_name = JsonUtils.getString(ahuList.get(0),
					"group_name");

			mMachineControlList.add(ahuControl);
		}

		// 각 리스트에 아무 데이터도 없으면 예외처리
		if (mMachineControlList.size() > 0) {

			// Saving happens only for the title Next button. Any other view would skip straight to
			// starting the detail activity.
			if (v.getId() == R.id.Button_Title_Right_Next) {

				QControlDataMgr qControlDataMgr = new QControlDataMgr(
						getApplicationContext());
				ArrayList<String> groupArray = new ArrayList<String>();

				// The group-name array is built once and reused on later presses.
				if (mControlMachineGroupNameStringArray == null) {
					mControlMachineGroupNameStringArray = new String[mControlMachineGroupNameList
							.size()];
					mControlMachineGroupNameStringArray = mControlMachineGroupNameList
							.toArray(mControlMachineGroupNameStringArray);
				}

				// 전달 받은 제어 데이터의 포멧을 바꾼다.
				JSONArray ctrl_data = getCtrlFormat(mMachineControlList);

				// The vent and DX vent counts are summed into a single argument for the
				// conversion.
				ArrayList<QControlData> items = qControlDataMgr
						.getConvertQcontrolData(ctrl_data, mMachineControlList,
								mQcontrolAddName, mControlMachineGroupNameStringArray,
								nInnerMachineCount, (nOutMachineCount + nDXOutMachineCount),
								nAWHPMachineCount, nAHUMachineCount, mQcontrolType);

				qControlDataMgr.saveQcontrolTempData(items);
			}

		}

		// This starts without a result code, and this activity stays on the stack.
		Intent intent = new Intent(this, CloudQcontrolAddToDetailActivity.class);
		startActivity(intent);

	}

	/**
	 * Rewrites each original selection string. Keys that also exist in the first control item's
	 * JSON take that item's value, while identity keys keep their own value. For example, saved
	 * {"id_device":"7","mode":"COOL"} with control mode HEAT becomes
	 * {"id_device":"7","mode":"HEAT"}.
	 */
	private JSONArray getCtrlFormat(
			ArrayList<CloudSCControlItem> mMachineControlList) {
		JSONArray newItems = new JSONArray();

		// Only the first control item is used. With mixed categories this is the first non-empty
		// one in the order indoor, vent, DX vent, AWHP, AHU.
		JSONObject modeObj = StringUtils.convertCtrlToJSONs(mMachineControlList
				.get(0));

		try {
			// Group entries are rewritten the same way as devices. Keys missing from an original
			// entry are never added.
			for (int i = 0; i < mQcontrolSaveData.size(); i++) {

				String oldItemStr = mQcontrolSaveData.get(i).toString();
				JSONObject newJSONobj = new JSONObject();

				JSONObject oldJsonObj = new JSONObject(oldItemStr);
				JSONArray oldkeyArray = oldJsonObj.names();
				JSONArray modeArray = modeObj.names();

				int oldSize = oldkeyArray.length();
				int newSize = modeArray.length();

				for (int j = 0; j < oldSize; j++) {
					String nodeName = oldkeyArray.getString(j);
					String modeValue = oldJsonObj.getString(nodeName);

					// These identity keys are copied unchanged, even when the control JSON has a
					// key of the same name.
					if (!nodeName.equals("id_device")
							&& !nodeName.equals("device_name")
							&& !nodeName.equals("device_type")
							&& !nodeName.equals("lev")
							&& !nodeName.equals("error_code")
							&& !nodeName.equals("capacity")) {

						// Scans every control key without stopping early, so if a name matched
						// more than once, the last match would win.
						for (int k = 0; k < newSize; k++) {
							if (nodeName.equals(modeArray.get(k))) {
								modeValue = modeObj.getString(modeArray.get(k)
										.toString());
							}
						}
					}

					newJSONobj.put(nodeName.toString(), modeValue);

				}

				newItems.put(newJSONobj);

			}
		} catch (JSONException e) {
			// A JSON error stops the outer loop, and the entries converted so far are returned.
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
	 * Inflates one control page into the flipper and creates the matching manager, storing it in
	 * mCurrentBaseUIManager. A single category picks its type-specific layout and manager. Several
	 * categories use the multi layout.
	 */
	private void initViewFlipper() {

		mMenuFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper_Tab_Menu);

		LayoutInflater mInflater = getLayoutInflater();

		// When nTotalType is 0 (nothing selected) no case matches, and mCurrentBaseUIManager stays
		// null.
		switch (nTotalType) {
		case TOTAL_SINGLE_TYPE:

			if (nSingleDeviceType == SINGLE_DEVICE_INNER) {
				mRemoteControlView = mInflater
						.inflate(
								R.layout.cloud_layout_sc_machine_control_remote_control,
								mMenuFlipper, false);

				// Single-type managers receive the full mSelectControlMachineItem list and a
				// trailing true.
				mInnerUIManager = new CloudQcontrolMachineControlInnerManager(
						mNextButton_txt,
						10,
						this, this, findViewById(R.id.Layout_Main_View),
						mRemoteControlView, mSelectControlMachineItem, true);

				mMenuFlipper.addView(mRemoteControlView);

				mCurrentBaseUIManager = mInnerUIManager;
			} else if (nSingleDeviceType == SINGLE_DEVICE_VENT) {
				mRemoteControlVentilationView = mInflater
						.inflate(
								R.layout.cloud_layout_sc_machine_control_remote_control_out_machine,
								mMenuFlipper, false);

				mVentUIManager = new CloudQcontrolMachineControlVentManager(
						mNextButton_txt,
						11,
						this, this, findViewById(R.id.Layout_Main_View),
						mRemoteControlVentilationView,
						mSelectControlMachineItem, true);

				mMenuFlipper.addView(mRemoteControlVentilationView);

				mCurrentBaseUIManager = mVentUIManager;

			} else if (nSingleDeviceType == SINGLE_DEVICE_DX_VENT) {
				mRemoteControlDXVentilationView = mInflater
						.inflate(
								R.layout.cloud_layout_sc_machine_control_remote_control_out_machine2,
								mMenuFlipper, false);
				mDXVentUIManager = new CloudQcontrolMachineControlVentDXManager(
						mNextButton_txt,
						12,
						this, this, findViewById(R.id.Layout_Main_View),
						mRemoteControlDXVentilationView,
						mSelectControlMachineItem, true);

				mMenuFlipper.addView(mRemoteControlDXVentilationView);

				mCurrentBaseUIManager = mDXVentUIManager;
			} else if (nSingleDeviceType == SINGLE_DEVICE_AWHP) {
				mRemoteControlAWHPView = mInflater.inflate(
						R.layout.cloud_layout_sc_machine_control_remote_control_awhp, mMenuFlipper, false);

				mAWHPUIManager = new CloudQcontrolMachineControlAWHPManager(
						mNextButton_txt, 14, this, this,
						findViewById(R.id.Layout_Main_View), mRemoteControlAWHPView,
						mSelectControlMachineItem, true);
				mMenuFlipper.addView(mRemoteControlAWHPView);

				mCurrentBaseUIManager = mAWHPUIManager;
			}
			else if (nSingleDeviceType == SINGLE_DEVICE_AHU) {
				mRemoteControlAHUView = mInflater
						.inflate(
								R.layout.cloud_layout_sc_machine_control_remote_control_ahu,
								mMenuFlipper, false);

				mAhuUIManager = new CloudQcontrolMachineControlAhuDXManager(
						mNextButton_txt,
						13,
						this, this, findViewById(R.id.Layout_Main_View),
						mRemoteControlAHUView, mSelectControlMachineItem, true);

				mMenuFlipper.addView(mRemoteControlAHUView);

				mCurrentBaseUIManager = mAhuUIManager;
			}

			break;
		case TOTAL_MULTI_TYPE:
			// 화면 구성
			mRemoteControlMultiView = mInflater.inflate(
					R.layout.cloud_layout_sc_machine_control_remote_control_multi_machine, mMenuFlipper, false);

			// The multi manager is given a new empty list instead of the selected items.
			mMultiUIManager = new CloudQcontrolMachineControlMultiManager(
					mNextButton_txt,
					15,
					this, this, findViewById(R.id.Layout_Main_View),
					mRemoteControlMultiView, new ArrayList<JSONObject>());

			mMenuFlipper.addView(mRemoteControlMultiView);

			mCurrentBaseUIManager = mMultiUIManager;
			break;

		}

		mCurrentMenuIndex = MENU_TYPE_REMOTE_CONTROL;
	}

	/**
	 * Builds a comma-separated list of quoted group ids for the request. For example, ids 3 and 9
	 * give "'3','9'". groupList must be non-empty, because index 0 is read first.
	 */
	private void getGroupDeviceData() {
		String groupIdList = "";
		groupIdList = "'"
				+ JsonUtils.getString(groupList.get(0), "id_group") + "'";
		for (int i = 1; i < groupList.size(); i++) {
			groupIdList += ",'"
					+ JsonUtils.getString(groupList.get(i), "id_group") + "'";
		}

		requestGroupDeviceList(groupIdList);
	}

	/**
	 * Fetches member devices for the given groups for the configured site and gateway. Each
	 * returned device is run through calcuDeviceType, and only then is the UI built.
	 */
	private void requestGroupDeviceList(String groupId) {

		// A progress indicator is shown until the callback's finally block runs, which covers
		// every return path including errors and cancellation.
		startProgress(false);

		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false,
				Requests.getGroupDeviceList(Config.get("id_site"),
						Config.get("id_gw"), groupId),
						new Processable<JSONObject>() {

							@Override
							public void process(JSONObject param) {

								try {

									// An empty response or empty body calls doNetworkError2 and
									// returns before inflateActivity, so no control UI is built on
									// those paths.
									if (param == null || param.length() <= 0) {
										doNetworkError2();
										return;
									}

									if (param != null) {
										Log.i(TAG,
												"CloudQcontrolAddToMachineControlActivity requestGroupDeviceList() "
														+ param.toString());
										// A cancelled request returns quietly without building the
										// UI and without reporting an error.
										if (JsonUtils.getString(param,
												"HTTP_NETWORK_REQUEST_CANCEL")
												.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
											return;
										}

										JSONObject body = JsonUtils.getObject(
												param, "body");

										if (body == null || body.length() <= 0) {
											doNetworkError2();
											return;
										}

										// The device data is nested as
										// body.deviceList.groupDeviceList. The error code is read
										// from the deviceList object.
										JSONObject groupDeviceList = JsonUtils
												.getObject(body, "deviceList");

										String code = JsonUtils
												.getErrorCode(groupDeviceList);
										Log.i(TAG,
												"CloudQcontrolAddToMachineControlActivity requestGroupDeviceList() code:"
														+ code);
										if (checkErrorCode(code)) {
											return;
										} else {
											JSONArray groupDeviceListArray = JsonUtils
													.getArray(groupDeviceList,
															"groupDeviceList");
											if (groupDeviceListArray != null
													&& groupDeviceListArray
															.length() > 0) {
												for (int i = 0; i < groupDeviceListArray
														.length(); i++) {
													JSONObject item = JsonUtils
															.getObject(
																	groupDeviceListArray,
																	i);
													// Group members are added to the same lists and
													// counts as directly selected devices, so the totals
													// shown include them.
													calcuDeviceType(item);

												}
											}

										}
									}

									// This is also reached when the array is missing or empty. In
									// that case the UI is built from the directly selected devices
									// only.
									inflateActivity();

								} catch (Exception e) {
									// Any exception, including one thrown during inflateActivity,
									// is logged and reported as a network error.
									Log.e(TAG, "Exception e = " + e.getMessage());
									doNetworkError2();
								} finally {
									stopProgress();
								}

							}

						});
		jsTask.requestJSON();
	}
	
	/**
	 * Focus changes can arrive before the group request has finished, or when no manager was
	 * created at all, so the null check is needed. Once views have real sizes, the manager adjusts
	 * its scroll and icon heights.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if(mCurrentBaseUIManager == null){
			return;
		}
		
		mCurrentBaseUIManager.setAirScrollViewHeight();
		mCurrentBaseUIManager.setAirIconViewHeight();
	}
	
	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		// Request code 7 returns a temperature limit range as integer and fractional parts. The
		// parts are joined into decimals and applied only to the indoor manager.
		case 7:
			if (resultCode == Activity.RESULT_OK) {
				JSONObject result = null;

				try {
					result = new JSONObject(
							data.getStringExtra("INTENT_KEY_RESULT_DATA"));

					String minInt = JsonUtils.getString(result,
							"temp_left");
					String minDot = JsonUtils.getString(result,
							"temp_left_rest");
					String maxInt = JsonUtils.getString(result,
							"temp_right");
					String maxDot = JsonUtils.getString(result,
							"temp_right_rest");

					// Missing parts become "0". For example, temp_left "18" with an empty
					// temp_left_rest gives "18.0", and an entirely empty side gives "0.0".
					minInt = isEmpty(minInt);
					minDot = isEmpty(minDot);
					maxInt = isEmpty(maxInt);
					maxDot = isEmpty(maxDot);

					String minLimitTemp = minInt + "." + minDot;
					String maxLimitTemp = maxInt + "." + maxDot;

					if (mInnerUIManager != null) { mInnerUIManager
							.bindLimitTemp(Double.parseDouble(minLimitTemp),
									Double.parseDouble(maxLimitTemp));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			break;
		}
	}

	/**
	 * Returns "0" for null or empty input and returns the input unchanged otherwise.
	 */
	private String isEmpty(String temp) {
		return (temp == null || temp.length() == 0) ? "0" : temp;
	}

}
