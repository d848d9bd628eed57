/*
 * Turns a selection of devices and groups, passed in as JSON strings, into one saved quick-control
 * command. onCreate parses the selection and sorts each device into one of five category lists by
 * device_type. Plain groups are first expanded through a network request for their devices;
 * without groups, the screen is built straight away. inflateActivity counts the non-empty
 * categories, shows a count summary, and inflates one control panel whose manager becomes
 * mCurrentBaseUIManager. When the Next title button is pressed, setMachineControlList reads the
 * panel's settings into one control item per category, merges them into the saved selection JSON,
 * hands the result to QControlDataMgr for temporary storage, and finishes with RESULT_OK.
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

public class CloudQcontrolAddToMachineControlLevelActivity extends CloudBaseActivity
{
    private static final String TAG = "CloudQcontrolAddToMachineControlLevelActivity";
    /**
     * Value stored in mCurrentMenuIndex at the end of initViewFlipper; only the remote-control
     * page is ever added to the flipper.
     */
    private static final int MENU_TYPE_REMOTE_CONTROL = 0;

    ViewFlipper mMenuFlipper;
    View mRemoteControlView, mRemoteControlVentilationView, mRemoteControlDXVentilationView, mRemoteControlAWHPView, mRemoteControlAHUView, mRemoteControlMultiView;

    boolean bQControl = false;

    int mCurrentMenuIndex;

    int					nReservTimeHour = defaultIntValue;
    int					nReservTimeMinute = defaultIntValue;
    int					nReservMode = defaultIntValue;
    String				nReservSetTemp = "";

    TextView mNextButton_txt;

    // region Select Total Count Area
    ArrayList<JSONObject> mSelectControlMachineItem = new ArrayList<JSONObject>();
    /**
     * Device names qualified by gateway and group through ViewUtils.getDeviceName, one per
     * classified device; the popup list below holds only the bare device_name values, in the same
     * order.
     */
    ArrayList<String> mControlMachineNameList = new ArrayList<String>();
    ArrayList<String> mControlMachineNameListForPopup = new ArrayList<String>();
    /**
     * With control type 4 this list gets group names; with type 5 it gets qualified device names.
     * It is later turned into an array and passed to getConvertQcontrolData.
     */
    ArrayList<String> mControlMachineGroupNameList = new ArrayList<String>();
    /**
     * These arrays are built lazily from their lists on first use and never rebuilt afterwards.
     * The lists are complete by then, because the click listeners that use them are attached only
     * in inflateActivity.
     */
    String[] mControlMachineNameStringArray = null;
    String[] mControlMachineNameStringArrayForPopup = null;
    String[] mControlMachineGroupNameStringArray = null;

    /**
     * Per-category device counts, incremented in calcuDeviceType. Any device type that is not IDU,
     * VENT, DXHRV or AHU is counted as AWHP.
     */
    int nInnerMachineCount = 0;
    int nOutMachineCount = 0;
    int nDXOutMachineCount = 0;
    int nAWHPMachineCount = 0;
    int nAHUMachineCount = 0;
    /**
     * Number of categories with a count above zero, recomputed in inflateActivity. It ranges from
     * 0 to 5.
     */
    int nSelectMachineCategoryCount = 0;
    /**
     * Stays 0 until initSelectTotalCount sets it to TOTAL_SINGLE_TYPE or TOTAL_MULTI_TYPE. It
     * picks the panel in initViewFlipper and is copied into every control item; with zero
     * categories it stays 0 and no panel is built.
     */
    int nTotalType = 0;
    private String mQcontrolAddName ="";
    /**
     * Overwritten from the intent, with the same default of 5. Value 4 collects group names and
     * value 5 collects device names into mControlMachineGroupNameList.
     */
    private int mQcontrolType = 5;
    /**
     * Raw JSON strings of the selection as received. getCtrlFormat rebuilds each one with the
     * chosen control values.
     */
    private ArrayList<String> mQcontrolSaveData = new ArrayList<String>();

    RelativeLayout mTotalArea;
    // Single Total Area
    LinearLayout mTotalSingleArea;
    TextView mSingleCategory, mSingleCount;
    // Both Total Area
    LinearLayout mTotalBothArea;
    TextView mBothCategoryFirst, mBothCountFirst, mBothCategorySecond, mBothCountSecond;
    // Triple Total Area
    LinearLayout mTotalTripleArea;
    TextView mTripleCategoryFirst, mTripleCountFirst, mTripleCategorySecond, mTripleCountSecond, mTripleCategoryThird, mTripleCountThird;
    // endregion

    // region Setting Control Area
    TextView mSelectCount;
    Button btnSettingControl;

    int nSelectTextColor;
    int nDeselectTextColor;

    /**
     * Tells initViewFlipper which single-category panel to inflate. It is set only when exactly
     * one category is non-empty; otherwise it holds SINGLE_DEVICE_NOT_SINGLE.
     */
    final static int SINGLE_DEVICE_NOT_SINGLE = 0;
    final static int SINGLE_DEVICE_INNER = 1;
    final static int SINGLE_DEVICE_VENT = 2;
    final static int SINGLE_DEVICE_DX_VENT = 3;
    final static int SINGLE_DEVICE_AWHP = 4;
    final static int SINGLE_DEVICE_AHU = 5;
    int nSingleDeviceType = SINGLE_DEVICE_NOT_SINGLE;

    public final static int TOTAL_SINGLE_TYPE = 1;
    public final static int TOTAL_MULTI_TYPE = 2;

    int nSettingControlBtnFocusOn, nSettingControlBtnFocusOff;
    int nSettingControlBtnFocusDim;
    int nSettingControlBtnFocusOnShadow, nSettingControlBtnFocusOffShadow;

    // region Inner Area
    CloudQcontrolMachineControlInnerManager mInnerUIManager;
    CloudQcontrolMachineControlMultiManager mMultiUIManager;
    CloudQcontrolMachineControlVentManager mVentUIManager;
    CloudQcontrolMachineControlVentDXManager mDXVentUIManager;
    CloudQcontrolMachineControlAWHPManager mAWHPUIManager;
    CloudQcontrolMachineControlAhuDXManager mAhuUIManager;
    
    /**
     * The one panel manager created in initViewFlipper. Every control value in
     * setMachineControlList is read from it, and it is null until the panel exists or when no
     * category has devices.
     */
    CloudQcontrolMachineControlBaseManager mCurrentBaseUIManager;

    public static final int defaultIntValue = -1;
    public static final double defaultDoubleValue = -1.0;
    /**
     * Order matters: calcuListData must run first, because it fills groupList. Any selected group
     * defers building the screen until its devices arrive from the network.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloud_activity_q_control_machine_control);
        Log.e(TAG, "onCreate.......");
        // Set Title / Set Title Button
        showControlTitle(true, getString(R.string.title_qcontrol_add_control_command_setting));
        setTitleButton(TITLE_LEFT_BACK, TITLE_RIGHT_NEXT);

        // Shrinks the title to 14dip when the language check reports English.
        if(getISOLanguageEn())
        {
            TextView  tv = (TextView) findViewById(R.id.TextView_Control_Title_Name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        }

        calcuListData();

        if ( groupList == null || groupList.size() <= 0)
            inflateActivity();
        else
            getGroupDeviceData();
    }

    /**
     * Must run only after every device is classified, either directly in onCreate or in the
     * group-request callback. initSelectTotalCount must precede initViewFlipper, since it sets
     * nTotalType and nSingleDeviceType.
     */
    private void inflateActivity()
    {
        // Reset before counting, so a second call cannot double-count. For example, 3 IDU devices
        // and 2 AHU devices give 2 categories.
        nSelectMachineCategoryCount = 0;
        if (nInnerMachineCount > 0)
        {
            nSelectMachineCategoryCount ++;
        }

        if (nOutMachineCount > 0)
        {
            nSelectMachineCategoryCount ++;
        }

        if (nDXOutMachineCount > 0)
        {
            nSelectMachineCategoryCount ++;
        }

        if (nAWHPMachineCount > 0)
        {
            nSelectMachineCategoryCount ++;
        }

        if (nAHUMachineCount > 0)
        {
            nSelectMachineCategoryCount ++;
        }

        initSelectTotalCount();
        initViewFlipper();
        initSettingControlArea();
    }

    /**
     * Per-category device lists shared by the whole activity. calcuListData creates them,
     * calcuDeviceType fills them, and setMachineControlList reads them; groupList holds the
     * selection entries that have no device type.
     */
    ArrayList<JSONObject> innerList = null;
    ArrayList<JSONObject> outList = null;
    ArrayList<JSONObject> dxoutList = null;
    ArrayList<JSONObject> ahuList = null;
    ArrayList<JSONObject> awhpList = null;
    ArrayList<JSONObject> groupList = null;

    /**
     * Reads the control name, control type and selection from the intent, then splits the
     * selection into devices and groups.
     */
    private void calcuListData()
    {
        Intent receiveData = getIntent();

        mQcontrolAddName = receiveData.getStringExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME");
        mQcontrolType = receiveData.getIntExtra("KEY_str_control_type", 5);
        // Expects a serializable list of JSON strings. The same list is kept in mQcontrolSaveData
        // for getCtrlFormat.
        ArrayList<String> selectArray=(ArrayList<String>)receiveData.getSerializableExtra("machine_control_select");
        mQcontrolSaveData = selectArray;

        mSelectControlMachineItem = new ArrayList<JSONObject>();

        // Lists are created only when still null, so an existing list keeps its contents.
        if ( innerList == null )
            innerList = new ArrayList<JSONObject>();

        if ( outList == null )
            outList = new ArrayList<JSONObject>();

        if ( dxoutList == null )
            dxoutList = new ArrayList<JSONObject>();

        if ( awhpList == null )
            awhpList = new ArrayList<JSONObject>();

        if ( ahuList == null )
            ahuList = new ArrayList<JSONObject>();

        if ( groupList == null )
            groupList = new ArrayList<JSONObject>();


        // With an empty or missing selection, every count is zero and groupList stays empty.
        // onCreate then builds a screen with an empty summary and no panel.
        if(selectArray==null||selectArray.size()==0) {
            nInnerMachineCount = 0;
            nOutMachineCount = 0;
            nDXOutMachineCount = 0;
            nAWHPMachineCount = 0;
            nAHUMachineCount = 0;
            nSelectMachineCategoryCount = 0;
        }else{
            for (int i = 0; i < selectArray.size(); i++) {
                // The try sits inside the loop, so an entry that fails to parse is skipped and the
                // rest are still processed.
                try {
                    JSONObject mCurrent = new JSONObject(selectArray.get(i));

                    // An entry with equip_type but no device_type gets equip_type copied in,
                    // unless equip_type is GROUP. A GROUP entry therefore has no device_type and
                    // lands in groupList.
                    if ( mCurrent.has("equip_type") && !mCurrent.has("device_type") ) {
                        if ( !JsonUtils.getString(mCurrent,"equip_type").equals("GROUP") )
                            mCurrent.put("device_type", JsonUtils.getString(mCurrent,"equip_type"));
                    }

                    String devicetype = JsonUtils.getString(mCurrent,"device_type");

                    // Because of the short circuit, an entry without device_type goes to groupList
                    // without its type string being checked.
                    if ( mCurrent.has("device_type") && devicetype.length() > 0 ) {
                        calcuDeviceType(mCurrent);
                    } else {
                        groupList.add(mCurrent);

                        // Group names are collected only for control type 4. Device names for type
                        // 5 are collected in calcuDeviceType.
                        if ( mQcontrolType == 4 )
                        {
                            mControlMachineGroupNameList.add(ViewUtils.getGroupName(JsonUtils.getString(mCurrent,"gw_name"),
                                    JsonUtils.getString(mCurrent,"group_name")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Records one device. It is added to the item list given to single-type panels and to both
     * name lists, and its count and category list are updated from device_type.
     */
    private void calcuDeviceType(JSONObject mCurrent)
    {
        String device_type = JsonUtils.getString(mCurrent,"device_type");
        mSelectControlMachineItem.add(mCurrent);

        // Only for control type 5 is the qualified device name also used as the group-name entry.
        if ( mQcontrolType == 5 )
            mControlMachineGroupNameList.add(ViewUtils.getDeviceName(JsonUtils.getString(mCurrent,"gw_name"),
                    JsonUtils.getString(mCurrent,"group_name"), JsonUtils.getString(mCurrent,"device_name")));

        mControlMachineNameList.add(ViewUtils.getDeviceName(JsonUtils.getString(mCurrent,"gw_name"),
                JsonUtils.getString(mCurrent,"group_name"), JsonUtils.getString(mCurrent,"device_name")));
        // The popup shows the bare device_name, while mControlMachineNameList keeps the qualified
        // form.
        mControlMachineNameListForPopup.add(JsonUtils.getString(mCurrent, "device_name"));

        if (device_type != null)
        {
            if( device_type.length() > 0 )
            {
                if (device_type.equals("IDU"))
                {
                    nInnerMachineCount ++;
                    innerList.add(mCurrent);
                } else if (device_type.equals("VENT")) {
                    nOutMachineCount ++;
                    outList.add(mCurrent);
                } else if (device_type.equals("DXHRV")) {
                    nDXOutMachineCount ++;
                    dxoutList.add(mCurrent);
                } else if (device_type.equals("AHU")) {
                    nAHUMachineCount ++;
                    ahuList.add(mCurrent);
                } else {
                    nAWHPMachineCount ++;
                    awhpList.add(mCurrent);
                }
            }
        }
    }

    /**
     * Binds the summary views and fills the single, two-column or three-column summary, depending
     * on how many categories are non-empty.
     */
    private void initSelectTotalCount()
    {
        mTotalArea = (RelativeLayout)findViewById(R.id.RelativeLayout_Total_Area);
        ViewUtils.show(mTotalArea);
        mTotalArea.setOnClickListener(mTotalAreaClick);

        mTotalSingleArea = (LinearLayout)findViewById(R.id.LinearLayout_Single_Total_Area);
        mSingleCategory = (TextView)findViewById(R.id.TextView_SingleTotal_Category);
        mSingleCount = (TextView)findViewById(R.id.TextView_SingleTotal_Count);
        mTotalBothArea = (LinearLayout)findViewById(R.id.LinearLayout_Both_Total_Area);
        mBothCategoryFirst = (TextView)findViewById(R.id.TextView_Both_First_Category);
        mBothCountFirst = (TextView)findViewById(R.id.TextView_Both_First_Count);
        mBothCategorySecond = (TextView)findViewById(R.id.TextView_Both_Second_Category);
        mBothCountSecond = (TextView)findViewById(R.id.TextView_Both_Second_Count);
        mTotalTripleArea = (LinearLayout)findViewById(R.id.LinearLayout_Triple_Total_Area);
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
        // The number of non-empty categories picks the summary layout and sets nTotalType. Four or
        // five categories show the first three found, as for three.
        switch (nSelectMachineCategoryCount)
        {
            // Nothing is selected. This shows an empty single summary and leaves nTotalType
            // unchanged, so initViewFlipper adds no panel.
            case 0 :
            {
                bindSingleTotal("", 0);
                break;
            }
            case 1 :
            {
                // In this case exactly one count is positive, so exactly one of the blocks below
                // runs. That block sets the category label, the total and the panel type.
                String strCategory = "";
                int nTotal = 0;
                if (nInnerMachineCount > 0)
                {
                    nSingleDeviceType = SINGLE_DEVICE_INNER;
                    strCategory = getInnerMachineName();
                    nTotal = nInnerMachineCount;
                }

                if (nOutMachineCount > 0)
                {
                    nSingleDeviceType = SINGLE_DEVICE_VENT;
                    strCategory  = getOutMachineName();
                    nTotal = nOutMachineCount;
                }

                if (nDXOutMachineCount > 0)
                {
                    nSingleDeviceType = SINGLE_DEVICE_DX_VENT;
                    strCategory  = getDXOutMachineName();
                    nTotal = nDXOutMachineCount;
                }

                if (nAWHPMachineCount > 0)
                {
                    nSingleDeviceType = SINGLE_DEVICE_AWHP;
                    strCategory  = getAWHPMachineName();
                    nTotal = nAWHPMachineCount;
                }

                if (nAHUMachineCount > 0)
                {
                    nSingleDeviceType = SINGLE_DEVICE_AHU;
                    strCategory  = getAHUMachineName();
                    nTotal = nAHUMachineCount;
                }

                // For example, 4 VENT devices alone give TOTAL_SINGLE_TYPE with
                // SINGLE_DEVICE_VENT, and the summary shows the ventilation label with 4.
                nTotalType = TOTAL_SINGLE_TYPE;
                bindSingleTotal(strCategory, nTotal);

                break;
            }
            case 2 :
            case 3 :
            default :
            {
                // Mixed categories never get a single-type panel; the multi panel is used instead.
                nSingleDeviceType = SINGLE_DEVICE_NOT_SINGLE;

                ArrayList<String> aCategory = new ArrayList<String>();
                ArrayList<Integer> aTotal = new ArrayList<Integer>();

                // The non-empty category counts are gathered here in the order inner, ventilation,
                // DX ventilation, AWHP and AHU. Two found fill the two slots; with three or more,
                // the first three fill the three slots.
                if (nInnerMachineCount > 0)
                {
                    aCategory.add(getInnerMachineName());
                    aTotal.add(nInnerMachineCount);
                }
                if (nOutMachineCount > 0)
                {
                    aCategory.add(getOutMachineName());
                    aTotal.add(nOutMachineCount);
                }
                if (nDXOutMachineCount > 0)
                {
                    aCategory.add(getDXOutMachineName());
                    aTotal.add(nDXOutMachineCount);
                }
                if (nAWHPMachineCount > 0)
                {
                    aCategory.add(getAWHPMachineName());
                    aTotal.add(nAWHPMachineCount);
                }
                if (nAHUMachineCount > 0)
                {
                    aCategory.add(getAHUMachineName());
                    aTotal.add(nAHUMachineCount);
                }

                // Every multi case shares TOTAL_MULTI_TYPE. For example, IDU 2, AWHP 1 and AHU 3
                // fill the three slots as inner 2, AWHP 1 and AHU 3.
                nTotalType = TOTAL_MULTI_TYPE;
                if (nSelectMachineCategoryCount == 2)
                {
                    bindBothTotal(aCategory.get(0),  aTotal.get(0),  aCategory.get(1),  aTotal.get(1));
                }
                else
                {
                    bindTripleTotal(aCategory.get(0), aTotal.get(0),
                            aCategory.get(1), aTotal.get(1),
                            aCategory.get(2), aTotal.get(2));
                }
                break;
            }
        }
    }

    /**
     * These getters return localized category labels for the summary rows.
     */
    private String getInnerMachineName()
    {
        return getResources().getString(R.string.sc_n_inner_machine);
    }

    private String getOutMachineName()
    {
        return getResources().getString(R.string.sc_n_ventilation);
    }

    private String getDXOutMachineName()
    {
        return getResources().getString(R.string.sc_n_dx_ventilation);
    }

    private String getAHUMachineName()
    {
        return getResources().getString(R.string.sc_n_ahu);
    }

    private String getAWHPMachineName()
    {
        return getResources().getString(R.string.sc_n_awhp);
    }

    /**
     * Fills the single summary row, shows it and hides the two- and three-column rows, so only one
     * summary layout is visible at a time.
     */
    private void bindSingleTotal(String machine_category, int count)
    {
        // Set Value
        mSingleCategory.setText(machine_category);
        mSingleCount.setText(String.valueOf(count));

        mSingleCategory.invalidate();
        mSingleCount.invalidate();

        // View Set
        ViewUtils.show(mTotalSingleArea);
        ViewUtils.gone(mTotalBothArea);
        ViewUtils.gone(mTotalTripleArea);
    }

    /**
     * Fills and shows the two-column summary, hiding the other two layouts.
     */
    private void bindBothTotal(String machine_category, int count, String machine_category2, int count2)
    {
        // Set Value
        mBothCategoryFirst.setText(machine_category);
        mBothCountFirst.setText(String.valueOf(count));
        mBothCategorySecond.setText(machine_category2);
        mBothCountSecond.setText(String.valueOf(count2));

        mBothCategoryFirst.invalidate();
        mBothCountFirst.invalidate();
        mBothCategorySecond.invalidate();
        mBothCountSecond.invalidate();

        // View Set
        ViewUtils.gone(mTotalSingleArea);
        ViewUtils.show(mTotalBothArea);
        ViewUtils.gone(mTotalTripleArea);
    }

    /**
     * Fills and shows the three-column summary, hiding the other two layouts.
     */
    private void bindTripleTotal(String machine_category, int count, String machine_category2, int count2, String machine_category3, int count3)
    {
        // Set Value
        mTripleCategoryFirst.setText(machine_category);
        mTripleCountFirst.setText(String.valueOf(count));
        mTripleCategorySecond.setText(machine_category2);
        mTripleCountSecond.setText(String.valueOf(count2));
        mTripleCategoryThird.setText(machine_category3);
        mTripleCountThird.setText(String.valueOf(count3));

        mTripleCategoryFirst.invalidate();
        mTripleCountFirst.invalidate();
        mTripleCategorySecond.invalidate();
        mTripleCountSecond.invalidate();
        mTripleCategoryThird.invalidate();
        mTripleCountThird.invalidate();

        // View Set
        ViewUtils.gone(mTotalSingleArea);
        ViewUtils.gone(mTotalBothArea);
        ViewUtils.show(mTotalTripleArea);
    }

    // endregion

    // region Setting Control Area

    private View.OnClickListener mTotalAreaClick = new View.OnClickListener()
    {
        // Tapping the summary opens a list dialog of the bare names of every selected device.
        // Devices expanded from groups appear there too, because the listener is attached only
        // after expansion.
        @Override
        public void onClick(View v)
        {
            if ( v != null )
            {
                if ( mControlMachineNameStringArray == null )
                {
                    mControlMachineNameStringArray = new String[mControlMachineNameList.size()];
                    mControlMachineNameStringArray = mControlMachineNameList.toArray(mControlMachineNameStringArray);
                }

                if ( mControlMachineNameStringArrayForPopup == null )
                {
                    mControlMachineNameStringArrayForPopup = new String[mControlMachineNameListForPopup.size()];
                    mControlMachineNameStringArrayForPopup = mControlMachineNameListForPopup.toArray(mControlMachineNameStringArrayForPopup);
                }
                // The empty JSONObject is passed as the dialog's extra data. The dialog lists
                // mControlMachineNameStringArrayForPopup.
                CloudDialogUtil.showDialogListMax(CloudQcontrolAddToMachineControlLevelActivity.this,
                        getString(R.string.dialog_cotrol_machine), 8, new JSONObject(), mControlMachineNameStringArrayForPopup);
            }
        }
    };

    /**
     * The Next title button starts disabled, with the dimmed background and the not-work text
     * color, and gets the save listener.
     */
    private void initSettingControlArea()
    {
        int color = mContext.getResources().getColor(R.color.title_button_not_work_color);
        TextView next_txt = (TextView) findViewById(R.id.Button_Title_Right_Next_txt);
        next_txt.setTextColor(color);
        
        
        // 설정 제어 버튼
        mNextButton_txt = (TextView)findViewById(R.id.Button_Title_Right_Next_txt);
        
        btnSettingControl = (Button)findViewById(R.id.Button_Title_Right_Next);
        btnSettingControl.setEnabled(false);
        btnSettingControl.setBackgroundResource(R.drawable.title_btn2_d);
        btnSettingControl.setOnClickListener(mSettingControlBtnListener);
        btnSettingControl.invalidate();
    }

    // 설정 제어
    View.OnClickListener mSettingControlBtnListener = new View.OnClickListener() {
        // Passes the button itself as the view, so the id check near the end of
        // setMachineControlList matches and the data is saved.
        @Override
        public void onClick(View v) {
            if(v != null) {
                setMachineControlList(v, null);
            }
        }
    };
    private boolean isInnerListAllLock()
    {
        boolean listAllLock = false;
        return listAllLock;
    }

    private boolean isInnerListModeLock()
    {
        boolean modeLock = false;
        return modeLock;
    }

    private boolean isInnerListTempLock()
    {
        boolean tempLock = false;
        return tempLock;
    }

    private boolean isInnerListFanLock()
    {
        boolean FanLock = false;
        return FanLock;
    }

    private boolean isOutListAllLock()
    {
        boolean outListAllLock = false;
        return outListAllLock;
    }

    private boolean isDxoutListAllLock()
    {
        boolean dxoutListAllLock = false;
        return dxoutListAllLock;
    }

    private boolean isAwhpListAllLock()
    {
        boolean awhpListAllLock = false;
        return awhpListAllLock;
    }

    /**
     * Builds one CloudSCControlItem per non-empty category, in the order inner, ventilation, DX
     * ventilation, AWHP, AHU. All settings come from mCurrentBaseUIManager, so in multi mode every
     * category gets the same panel values. If any category has devices, v must be non-null.
     */
    public void  setMachineControlList(View v, Boolean isSelect)
    {
        Log.e(TAG, "setMachineControlList(), isSelect = " + isSelect);

        // region Check Execution Permission
        boolean isEndUserAccount = false;
        boolean isEndUserTempLock = false;
        boolean isEndUserModeLock = false;
        boolean isEndUserFanLock = false;
        String priv_role = Config.get("privilege");
        priv_role.equals("S_FIELD_MANAGER");

        Log.e(TAG, "isEndUserAccount = " + isEndUserAccount);
        if(isEndUserAccount == true)
        {
            if(innerList.size() > 0)
            {
                if(isInnerListAllLock())
                {
                    CloudCustomToast.showToast(mContext, mContext.getResources().getString(R.string.text_all_lock_device_warning_msg));
                    setResult(100);
                    finish();
                    return;
                }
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

            if(outList.size() > 0)
            {
                if(isOutListAllLock())
                {

                    CloudCustomToast.showToast(mContext, mContext.getResources().getString(R.string.text_all_lock_device_warning_msg));
                    setResult(100);
                    finish();
                    return;
                }
            }

            if(dxoutList.size() > 0)
            {
                if(isDxoutListAllLock())
                {
                    CloudCustomToast.showToast(mContext, mContext.getResources().getString(R.string.text_all_lock_device_warning_msg));
                    setResult(100);
                    finish();
                    return;
                }
            }

            if(awhpList.size() > 0)
            {
                if(isAwhpListAllLock())
                {
                    CloudCustomToast.showToast(mContext, mContext.getResources().getString(R.string.text_all_lock_device_warning_msg));
                    setResult(100);
                    finish();
                    return;
                }
            }
        }

        Log.e(TAG, "isEndUserModeLock = " + isEndUserModeLock);
        Log.e(TAG, "isEndUserTempLock = " + isEndUserTempLock);
        Log.e(TAG, "isEndUserFanLock = " + isEndUserFanLock);
        // endregion

        ArrayList<CloudSCControlItem> mMachineControlList = new ArrayList<CloudSCControlItem>();

        // Shared loop index, reused by each category's id-joining loop.
        int i = 0;
        if(innerList.size() > 0) {
            CloudSCControlItem innerControl = new CloudSCControlItem();
            // Device ids are joined with ", ". For example, ids 11, 12 and 13 become "11, 12, 13".
            String innerIdList = JsonUtils.getString(innerList.get(0),"id_device");
            for(i = 1; i < innerList.size(); i++) {
                innerIdList = innerIdList + ", " + JsonUtils.getString(innerList.get(i),"id_device");
            }

            innerControl.nTotalType = nTotalType;
            innerControl.nItemType = QControlData.MACHINE_TYPE_INNER;
            innerControl.nItemAllCount = innerList.size();
            innerControl.str_machine_id_value = innerIdList;
            // The same manager getters serve every category. Each block reads only the fields that
            // apply to its device kind.
            String strDrive = mCurrentBaseUIManager.getBtnDriveOnOff();
            innerControl.str_drive_on = strDrive;
            if(!isEndUserModeLock)
                innerControl.str_mode = mCurrentBaseUIManager.getXmlMode();

            if(!isEndUserTempLock) {
                // In DRY or FAN mode no target temperature is sent, so str_set_temp is cleared to
                // "".
                if(!innerControl.str_mode.equals("DRY") && !innerControl.str_mode.equals("FAN"))
                    innerControl.str_set_temp = mCurrentBaseUIManager.getXmlSetTemp();
                else
                    innerControl.str_set_temp = "";
            }
            if(!isEndUserFanLock)
                innerControl.str_air_blast = mCurrentBaseUIManager.getXmlFan();

            innerControl.str_auto_wind_direction = mCurrentBaseUIManager.getBtnAirDirectionOnOff();
            innerControl.str_lock = mCurrentBaseUIManager.getXmlLock();
            innerControl.str_TempLock = mCurrentBaseUIManager.getBtnLockTempOnOff();
            innerControl.str_AirBlastLock = mCurrentBaseUIManager.getBtnLockAirBlastOnOff();
            innerControl.str_ModeLock = mCurrentBaseUIManager.getBtnLockModeOnOff();
            innerControl.str_max_limit_temp = mCurrentBaseUIManager.getLimitMaxTemp();
            innerControl.str_min_limit_temp = mCurrentBaseUIManager.getLimitMinTemp();

            // A single device keeps its own affect value, or "TMS" when that value is empty, and
            // also carries its device name. Several devices always use "TMS" and no name.
            if(innerList.size() == 1) {
                String affect = JsonUtils.getString(innerList.get(0),"affect");
                if(affect.length() <= 0)
                    affect = "TMS";
                innerControl.str_affect = affect;
                innerControl.str_device_name = JsonUtils.getString(innerList.get(0),"device_name");
            } else {
                innerControl.str_affect = "TMS";
            }

            // Group id and name are taken from the first device only, even when the devices span
            // several groups.
            innerControl.str_id_group = JsonUtils.getString(innerList.get(0),"id_group");
            innerControl.str_group_name = JsonUtils.getString(innerList.get(0),"group_name");

            mMachineControlList.add(innerControl);
        }


        // Ventilation carries humidification, heater and function values but no set temperature.
        if(outList.size() > 0) {
            CloudSCControlItem outControl = new CloudSCControlItem();
            String outIdList = JsonUtils.getString(outList.get(0),"id_device");
            for(i = 1; i < outList.size(); i++) {
                outIdList = outIdList + ", " + JsonUtils.getString(outList.get(i),"id_device");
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
            outControl.str_Humidification =mCurrentBaseUIManager.getBtnHumidificationOnOff();
            outControl.str_Heater = mCurrentBaseUIManager.getBtnHeaterOnOff();
            outControl.str_function = mCurrentBaseUIManager.getFunctionValue();

            if(outList.size() == 1) {
                String affect = JsonUtils.getString(outList.get(0),"affect");
                if(affect.length() <= 0)
                    affect = "TMS";
                outControl.str_affect = affect;
                outControl.str_device_name = JsonUtils.getString(outList.get(0),"device_name");
            } else {
                outControl.str_affect = "TMS";
            }

            outControl.str_id_group = JsonUtils.getString(outList.get(0),"id_group");
            outControl.str_group_name = JsonUtils.getString(outList.get(0),"group_name");

            mMachineControlList.add(outControl);
        }

        // DX ventilation adds the aircone state and a set temperature to the ventilation fields.
        if(dxoutList.size() > 0) {
            CloudSCControlItem dxOutControl = new CloudSCControlItem();
            String dxOutIdList = JsonUtils.getString(dxoutList.get(0),"id_device");
            for(i = 1; i < dxoutList.size(); i++) {
                dxOutIdList = dxOutIdList + ", " + JsonUtils.getString(dxoutList.get(i),"id_device");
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

            if(dxoutList.size() == 1) {
                String affect = JsonUtils.getString(dxoutList.get(0),"affect");
                if(affect.length() <= 0)
                    affect = "TMS";
                dxOutControl.str_affect = affect;
                dxOutControl.str_device_name = JsonUtils.getString(dxoutList.get(0),"device_name");
            } else {
                dxOutControl.str_affect = "TMS";
            }

            dxOutControl.str_id_group = JsonUtils.getString(dxoutList.get(0),"id_group");
            dxOutControl.str_group_name = JsonUtils.getString(dxoutList.get(0),"group_name");

            mMachineControlList.add(dxOutControl);
        }

        // AWHP carries a separate hot-water drive and hot-water temperature. Its set temperature
        // goes into str_awhp_set_temp rather than str_set_temp.
        if(awhpList.size() > 0) {
            CloudSCControlItem awhpControl = new CloudSCControlItem();
            String awhpIdList = JsonUtils.getString(awhpList.get(0),"id_device");
            for(i = 1; i < awhpList.size(); i++) {
                awhpIdList = awhpIdList + ", " + JsonUtils.getString(awhpList.get(i),"id_device");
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

            if(awhpList.size() == 1) {
                String affect = JsonUtils.getString(awhpList.get(0),"affect");
                if(affect.length() <= 0)
                    affect = "TMS";
                awhpControl.str_affect = affect;
                awhpControl.str_device_name = JsonUtils.getString(awhpList.get(0),"device_name");
            } else {
                awhpControl.str_affect = "TMS";
            }

            awhpControl.str_id_group = JsonUtils.getString(awhpList.get(0),"id_group");
            awhpControl.str_group_name = JsonUtils.getString(awhpList.get(0),"group_name");

            mMachineControlList.add(awhpControl);
        }

        // AHU carries only drive, mode and set temperature, with no lock or fan value.
        if(ahuList.size() > 0) {
            CloudSCControlItem ahuControl = new CloudSCControlItem();
            String awhpIdList = JsonUtils.getString(ahuList.get(0),"id_device");
            for(i = 1; i < ahuList.size(); i++) {
                awhpIdList = awhpIdList + ", " + JsonUtils.getString(ahuList.get(i),"id_device");
            }

            ahuControl.nTotalType = nTotalType;
            ahuControl.nItemType = QControlData.MACHINE_TYPE_AHU;
            ahuControl.nItemAllCount = ahuList.size();
            ahuControl.str_machine_id_value = awhpIdList;

            String strDrive = mCurrentBaseUIManager.getBtnDriveOnOff();
            ahuControl.str_drive_on = strDrive;
            ahuControl.str_mode = mCurrentBaseUIManager.getXmlMode();
            ahuControl.str_set_temp = mCurrentBaseUIManager.getXmlSetTemp();

            if(ahuList.size() == 1) {
                String affect = JsonUtils.getString(ahuList.get(0),"affect");
                if(affect.length() <= 0)
                    affect = "TMS";
                ahuControl.str_affect = affect;
                ahuControl.str_device_name = JsonUtils.getString(ahuList.get(0),"device_name");
            } else {
                ahuControl.str_affect = "TMS";
            }

            ahuControl.str_id_group = JsonUtils.getString(ahuList.get(0),"id_group");
            ahuControl.str_group_name = JsonUtils.getString(ahuList.get(0),"group_name");

            mMachineControlList.add(ahuControl);
        }

        // Control Complete, select status update
        if(mMachineControlList.size() > 0)
        {
            // Data is saved only when the call comes from the Next title button. Any other view
            // skips saving but still finishes with RESULT_OK.
            if(v.getId() == R.id.Button_Title_Right_Next)
            {
                // Converts the merged JSON and the control items into QControlData records and
                // stores them as temporary data.
                QControlDataMgr qControlDataMgr = new QControlDataMgr(getApplicationContext());
                ArrayList<QControlData> items = new ArrayList<QControlData>();

                // 제어 그룹 이름
                if ( mControlMachineGroupNameStringArray == null )
                {
                    // Built once from the names collected at load time, which are group names for
                    // type 4 and device names for type 5.
                    mControlMachineGroupNameStringArray = new String[mControlMachineGroupNameList.size()];
                    mControlMachineGroupNameStringArray = mControlMachineGroupNameList.toArray(mControlMachineGroupNameStringArray);
                }
                JSONArray ctrl_data = getCtrlFormat(mMachineControlList);
                // Ventilation and DX ventilation counts are passed as one summed value. For
                // example, 2 VENT and 1 DXHRV pass 3.
                items =  qControlDataMgr.getConvertQcontrolData(ctrl_data,mMachineControlList,mQcontrolAddName,mControlMachineGroupNameStringArray, nInnerMachineCount, nOutMachineCount+nDXOutMachineCount, nAWHPMachineCount, nAHUMachineCount, mQcontrolType);
                qControlDataMgr.saveQcontrolTempData(items);
            }
        }
        // Reached with RESULT_OK even when no control item was built, for example with an empty
        // selection.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Rebuilds each saved selection entry so that it carries the new control values. Only
     * items.get(0) is converted to JSON, so the values come from the first non-empty category's
     * item.
     */
    private JSONArray getCtrlFormat(ArrayList<CloudSCControlItem> items){

        JSONArray newItems = new JSONArray();
        // Keys of this converted control object are matched by name against each saved entry's
        // keys.
        JSONObject modeObj = StringUtils.convertCtrlToJSONs(items.get(0));

        try {
        // One output object is produced per saved entry, and group entries are included, in the
        // original order.
        for(int i = 0 ; i<mQcontrolSaveData.size();i++){
            String oldJsonStr = mQcontrolSaveData.get(i).toString();
            JSONObject newJSONobj = new JSONObject();
            JSONObject oldJsonObj = new JSONObject(oldJsonStr);

            // Output keys are exactly the saved entry's keys. A key present only in the control
            // object is not added. For example, a saved entry with keys id_device and x, and a
            // control object with x and y, gives id_device unchanged, x from the control object
            // and no y.
            JSONArray oldkeyArray = oldJsonObj.names();
            JSONArray modeArray = modeObj.names();

            int oldSize = oldkeyArray.length();
            int newSize = modeArray.length();


            for (int j = 0; j < oldSize; j++) {// oldJson 기준의 키값이 있을 경우 새로 업데이트된 modeObj의 데이터로 교체. 새로 추가될 개별제어의 데이터를 대입
                String tempStr;
                String nodeName = oldkeyArray.getString(j);
                    // getString turns any stored value into its string form, so every value in the
                    // rebuilt entry is stored as a string.
                    tempStr = oldJsonObj.getString(nodeName);

                    // Identity and status keys (id_device, device_name, device_type, lev,
                    // error_code, capacity) always keep the saved value, even if the control
                    // object has the same key.
                    if(!nodeName.equals("id_device") && !nodeName.equals("device_name") && !nodeName.equals("device_type") && !nodeName.equals("lev") && !nodeName.equals("error_code") && !nodeName.equals("capacity")){
                        for (int k = 0; k < newSize; k++) {
                            if (nodeName.equals(modeArray.get(k))) {
                                tempStr = modeObj.getString(modeArray.get(k).toString());
                            }
                        }
                    }
                    newJSONobj.put(nodeName.toString(), tempStr);
            }
                newItems.put(newJSONobj);
        }
        }catch (JSONException e) {
            // A JSONException ends the whole loop, so entries processed before it are returned and
            // the rest are dropped.
            e.printStackTrace();
        }

        return newItems;
    }


    /**
     * Inflates the one control panel chosen by nTotalType and nSingleDeviceType, creates its
     * manager and makes that manager current. With nTotalType 0 nothing is added and
     * mCurrentBaseUIManager stays null.
     */
    private void initViewFlipper()
    {
        mMenuFlipper = (ViewFlipper)findViewById(R.id.ViewFlipper_Tab_Menu);
        // Main View Inflate
        LayoutInflater mInflater = getLayoutInflater();
        switch (nTotalType)
        {
            case TOTAL_SINGLE_TYPE :
            {
                // Single-type panels get mSelectControlMachineItem, the full list of classified
                // devices. For example, 3 IDU devices open the remote-control layout with those 3
                // items.
                if (nSingleDeviceType == SINGLE_DEVICE_INNER)
                {
                    // Remote Control View
                    mRemoteControlView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control, mMenuFlipper, false);
                    mInnerUIManager = new CloudQcontrolMachineControlInnerManager(mNextButton_txt, 10, CloudQcontrolAddToMachineControlLevelActivity.this,
                            CloudQcontrolAddToMachineControlLevelActivity.this, findViewById(R.id.Layout_Main_View), mRemoteControlView, mSelectControlMachineItem, true);
                    mMenuFlipper.addView(mRemoteControlView);
                    mCurrentBaseUIManager = mInnerUIManager;
                }
                else if (nSingleDeviceType == SINGLE_DEVICE_VENT)
                {
                    // Remote Control Ventilation View
                    mRemoteControlVentilationView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_out_machine, mMenuFlipper, false);
                    mVentUIManager = new CloudQcontrolMachineControlVentManager(mNextButton_txt, 11, CloudQcontrolAddToMachineControlLevelActivity.this,
                            CloudQcontrolAddToMachineControlLevelActivity.this, findViewById(R.id.Layout_Main_View), mRemoteControlVentilationView, mSelectControlMachineItem, true);
                    mMenuFlipper.addView(mRemoteControlVentilationView);
                    mCurrentBaseUIManager = mVentUIManager;
                }
                else if (nSingleDeviceType == SINGLE_DEVICE_DX_VENT)
                {
                    // DX Ventilation View
                    mRemoteControlDXVentilationView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_out_machine2, mMenuFlipper, false);
                    mDXVentUIManager = new CloudQcontrolMachineControlVentDXManager(mNextButton_txt, 12, CloudQcontrolAddToMachineControlLevelActivity.this,
                            CloudQcontrolAddToMachineControlLevelActivity.this, findViewById(R.id.Layout_Main_View), mRemoteControlDXVentilationView, mSelectControlMachineItem, true);
                    mMenuFlipper.addView(mRemoteControlDXVentilationView);
                    mCurrentBaseUIManager = mDXVentUIManager;
                }
                else if (nSingleDeviceType == SINGLE_DEVICE_AWHP)
                {
                    // AWHP
                    mRemoteControlAWHPView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_awhp, mMenuFlipper, false);
                    mAWHPUIManager = new CloudQcontrolMachineControlAWHPManager(mNextButton_txt, 14, CloudQcontrolAddToMachineControlLevelActivity.this,
                            CloudQcontrolAddToMachineControlLevelActivity.this, findViewById(R.id.Layout_Main_View), mRemoteControlAWHPView, mSelectControlMachineItem, true);
                    mMenuFlipper.addView(mRemoteControlAWHPView);
                    mCurrentBaseUIManager = mAWHPUIManager;
                }
                else if (nSingleDeviceType == SINGLE_DEVICE_AHU)
                {
                    mRemoteControlAHUView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_ahu, mMenuFlipper, false);
                    mAhuUIManager = new CloudQcontrolMachineControlAhuDXManager(mNextButton_txt, 13, CloudQcontrolAddToMachineControlLevelActivity.this,
                            CloudQcontrolAddToMachineControlLevelActivity.this, findViewById(R.id.Layout_Main_View), mRemoteControlAHUView, mSelectControlMachineItem, true);
                    mMenuFlipper.addView(mRemoteControlAHUView);
                    mCurrentBaseUIManager = mAhuUIManager;
                }
                break;
            }
            case TOTAL_MULTI_TYPE :
            {
                // The multi panel's manager receives a new empty list instead of the selected
                // devices.
                mRemoteControlMultiView = mInflater.inflate(R.layout.cloud_layout_sc_machine_control_remote_control_multi_machine, mMenuFlipper, false);
                mMultiUIManager = new CloudQcontrolMachineControlMultiManager(mNextButton_txt, 15, CloudQcontrolAddToMachineControlLevelActivity.this,
                        CloudQcontrolAddToMachineControlLevelActivity.this, findViewById(R.id.Layout_Main_View), mRemoteControlMultiView, new ArrayList<JSONObject>());
                mMenuFlipper.addView(mRemoteControlMultiView);
                mCurrentBaseUIManager = mMultiUIManager;
                break;
            }
        }

        mCurrentMenuIndex = MENU_TYPE_REMOTE_CONTROL;
    }

    /**
     * Builds a comma-separated list of quoted group ids. For example, groups g1 and g2 give
     * 'g1','g2'. It needs at least one entry in groupList, which onCreate guarantees before
     * calling it.
     */
    private void  getGroupDeviceData()
    {
        String groupIdList = "'" + JsonUtils.getString(groupList.get(0),"id_group") + "'";
        for(int i = 1; i < groupList.size(); i++) {
                groupIdList = groupIdList + ",'" + JsonUtils.getString(groupList.get(i),"id_group") + "'";
        }

        requestGroupDeviceList(groupIdList);
    }

    /**
     * Shows a progress indicator, then asks the server for the devices of the listed groups at the
     * site and gateway stored in Config. The callback classifies them and builds the screen.
     */
    private void requestGroupDeviceList(String groupIdList) {
        this.startProgress(false);

        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false,
                Requests.getGroupDeviceList(Config.get("id_site"), Config.get("id_gw"), groupIdList),
                new Processable<JSONObject>() {
                    @Override
                    public void process(JSONObject param) {
                        try {
                            // A null or empty response is treated as a network error, and the
                            // screen is not built.
                            if(param == null || param.length() <= 0) {
                                doNetworkError2();
                                return;
                            }

                            if(param != null) {
                                Log.i(TAG, "CloudQcontrolAddToMachineControlLevelActivity requestGroupDeviceList() " + param.toString());
                                // A cancelled request returns quietly without building the screen.
                                // The finally block still stops the progress indicator.
                                if(JsonUtils.getString(param,"HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
                                    return;
                                }

                                // The device data is nested under body and then deviceList. A
                                // missing body counts as a network error.
                                JSONObject body = JsonUtils.getObject(param,"body");
                                if(body == null || body.length() <= 0) {
                                    doNetworkError2();
                                    return;
                                }

                                JSONObject groupDeviceList = JsonUtils.getObject(body,"deviceList");

                                String code = JsonUtils.getErrorCode(groupDeviceList);
                                Log.i(TAG , "CloudQcontrolAddToMachineControlLevelActivity requestGroupDeviceList() code:"+code);
                                // If checkErrorCode reports an error it has handled, the screen is
                                // not built.
                                if(checkErrorCode(code))
                                    return;

                                JSONArray groupDeviceListArray = JsonUtils.getArray(groupDeviceList, "groupDeviceList");
                                if ( groupDeviceListArray != null && groupDeviceListArray.length() > 0 )
                                {
                                    for (int i=0 ; i<groupDeviceListArray.length() ; i++)
                                    {
                                        JSONObject item = JsonUtils.getObject(groupDeviceListArray, i);
                                        // Group devices go through the same classification as
                                        // directly selected ones and are appended after them. They
                                        // skip the equip_type-to-device_type copy done in
                                        // calcuListData.
                                        calcuDeviceType(item);
                                    }
                                }
                            }
                            // Runs even when the group list is empty or missing, so the screen is
                            // built from the directly selected devices alone.
                            inflateActivity();
                        } catch (Exception e) {
                            // Any failure while parsing or building the screen is reported as a
                            // network error.
                            Log.e(TAG, "Exception e = " + e.getMessage());
                            doNetworkError2();
                        } finally {
                            // Runs on every path through the callback, including the early
                            // returns, so the progress indicator never stays on.
                            stopProgress();
                        }
                    }
                });
        jsTask.requestJSON();
    }

    /**
     * Asks the current panel to recompute its scroll and icon view heights whenever window focus
     * changes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // The manager is null while the group request is pending and when no category has devices.
        if (mCurrentBaseUIManager != null)
        {
            mCurrentBaseUIManager.setAirScrollViewHeight();
            mCurrentBaseUIManager.setAirIconViewHeight();
        }
    }

    /**
     * Tells the base activity which view is the main content container.
     */
    @Override
    protected int getContentViewId() {return R.id.Layout_Main_View;}

    /**
     * Handles the temperature-limit picker result. The integer and fraction parts of the minimum
     * and maximum are joined into decimals and given to the inner panel.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
        	case 7 :
        	{
        		// Only a RESULT_OK reply is processed; other results leave the limits unchanged.
        		if (resultCode == RESULT_OK)
                {
        		    JSONObject result = null;
                    try {
                        result = new JSONObject(data.getStringExtra("INTENT_KEY_RESULT_DATA"));
                        String minInt = JsonUtils.getString(result, "temp_left");
                        String minDot = JsonUtils.getString(result, "temp_left_rest");
                        String maxInt = JsonUtils.getString(result, "temp_right");
                        String maxDot = JsonUtils.getString(result, "temp_right_rest");

        				// Missing parts become "0". For example, temp_left "18" with an empty
        				// temp_left_rest gives "18.0", and both parts empty give "0.0".
        				minInt = isEmpty(minInt); minDot = isEmpty(minDot); maxInt = isEmpty(maxInt); maxDot = isEmpty(maxDot);

						String minLimitTemp = minInt + "." + minDot;
						String maxLimitTemp = maxInt + "." + maxDot;

                        // Only the inner-unit panel takes limit temperatures, so the result is
                        // ignored when that panel was never created.
                        if(mInnerUIManager != null) mInnerUIManager.bindLimitTemp(Double.parseDouble(minLimitTemp), Double.parseDouble(maxLimitTemp));
        			
        			} catch (JSONException e) {
        				e.printStackTrace();
        			}
                }
        		break;
        	}
        }
    }

    /**
     * Returns "0" for a null or empty string, otherwise the string unchanged, so the joined limit
     * always has digits on both sides of the dot.
     */
    private String isEmpty(String temp){
    	return temp == null || temp.length() == 0? "0" : temp;
    }

}
