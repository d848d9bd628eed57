/*
 * Lets the user pick devices from a site's group hierarchy and passes the chosen devices, or the
 * whole current group, to CloudQcontrolAddToMachineControlActivity. Each opened group pushes its
 * JSON entry, name and breadcrumb view onto three parallel lists. Each loaded device list is
 * pushed onto mListDataStack, so a breadcrumb tap or a reload can step back to the matching data
 * without a request. A load is two chained requests: a status request, then a device-info request
 * that builds the adapter; scrolling to the end fetches further pages and appends them. The
 * selection lives in mControlSelect and six per-type counters that decide which device types may
 * be mixed, and a search box with keyword history and voice input hands off to a separate search
 * screen.
 */
package com.fenlevex.ecloud.qcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.home.CloudLoginActivity;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sitecondition.CloudSCFavoriteActivity;
import com.fenlevex.ecloud.sqlite.CloudDBManager;
import com.fenlevex.ecloud.sqlite.CloudFavoriteData;
import com.fenlevex.ecloud.sqlite.CloudSearchKeywordData;
import com.fenlevex.ecloud.util.IntentFlagUtil;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.SoundSearch;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.Util;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;
import com.fenlevex.ecloud.widget.CloudManagerMenuWidget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are package-visible and shared between the listeners and the Processable callbacks
 * below. startProgress, stopProgress, doNetworkError2, checkErrorCode, setTitleButton,
 * setViewControlButton and mContext are inherited, since this class does not declare them.
 */
public class CloudQcontrolAddToSiteConditionSubActivity extends CloudBaseActivity
{
    private static final String TAG = "CloudQcontrolAddToSiteConditionSubActivity";
    /**
     * True while the select-all toggle is on. It is cleared when a row is deselected, and
     * onClickSCSelect sets it again once every row is checked one by one.
     */
    boolean isSelectAllMode = false;
    LinearLayout mMenuStartAddArea;
    /**
     * The breadcrumb is kept as three parallel lists: the group JSON for each level, its view in
     * mMenuStartAddArea, and its name. Entry 0 is the gateway root, with an empty JSONObject, and
     * every push and pop changes all three at the same index.
     */
    ArrayList<JSONObject> mMenuStackIndexArray = new ArrayList<JSONObject>();
    ArrayList<View> mMenuStackViewArray = new ArrayList<View>();
    ArrayList<String> mMenuStackNameArray = new ArrayList<String>();
    View mMainView;
    /**
     * Holds one JSONArray of device rows per loaded list, newest last. When a level is popped, the
     * adapter is refilled from the last entry. A refresh pops the top entry before reloading,
     * because requestIDUInfoList pushes a fresh one.
     */
    ArrayList<JSONArray> mListDataStack = new ArrayList<JSONArray>();
    /**
     * Holds the checked rows in the order they were checked, and is null until the first selection
     * or select-all. Whether it is empty decides if the next button is enabled and if leaving asks
     * for confirmation first.
     */
    ArrayList<JSONObject> mControlSelect;
    JSONObject mCurrentToolOpenItem;
    TextView mSelectTotalText;
    RelativeLayout mSelectTotalArea;
    RelativeLayout mTabArea;
    LinearLayout mTabTotalArea;
    TextView btnDeselectAll;
    Button btnSelectAllToggle;
    Button btnFavoriteArea;
    boolean isMasterAccount = false;
    ListView mResultList;
    CloudGeneralListAdapter mResultListAdapter;
    Resources mRes;
    LayoutInflater mInflater;
    TextView mTotalMachineCount;
    TextView mPowerOnCount;
    TextView mPowerOffCount;
    TextView mErrorCount;
    /**
     * Reset to false by mHandlerEnd two seconds after setHandlerEmptyMessageDelayed posts its
     * message.
     */
    private boolean mFlagEnd = false;
    private Button mButtonControl = null;
    /**
     * Read from the launching intent and forwarded unchanged to the search and machine-control
     * screens.
     */
    private String mQcontrolAddName = "";
    private RelativeLayout mLayoutEmpty = null;
    
    /**
     * The message id and the delay, in milliseconds, used with mHandlerEnd.
     */
    private static final int HANDLER_WHAT_END = 0;
    private static final long HANDLER_END_DELAY_TIME = 2000;
    
    LinearLayout mMenuStackArea;
    CloudManagerMenuWidget mManagerMenuArea;
    /**
     * Kept as the Activity handed to CloudDialogUtil.dialogMultiControl from inside the anonymous
     * listeners.
     */
    Activity act = this;
    RelativeLayout mSearchIconArea;
    RelativeLayout mDeleteIconArea;
    int mIconType;
    /**
     * Running per-type counts of the current selection, written only by modifySelectTotal.
     * onClickSCSelect reads them to refuse type mixes and adds or subtracts one per row tap.
     */
    int nCurrentSelectInnerCount = 0;
    int nCurrentSelectOutCount = 0;
    int nCurrentSelectDXOutCount = 0;
    int nCurrentSelectAWHPCount = 0;
    int nCurrentSelectAhuCount = 0;
    int nCurrentSelectChillerCount = 0;

    /**
     * Builds the screen in an order the helpers depend on. Resources and the inflater are set
     * before the root breadcrumb view is made, and the control button is looked up before its
     * state is set. The favorites database is opened before onResume's initSearch reads keywords
     * from it. When the intent carries a group id, that group is pushed as a second breadcrumb and
     * its devices are loaded at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_activity_sc_site_condition);
        Log.e(TAG, "onCreate...");
        
        // May be null when the extra is absent; it is forwarded as is.
        mQcontrolAddName = getIntent().getStringExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME");
        mRes = getResources();
        mInflater = getLayoutInflater();

        setTitleName(mRes.getString(R.string.title_qcontrol_add_control_device_setting));

        isMasterAccount = Config.get("privilege")
                .equals("M_FIELD_MANAGER");
        isMasterAccount = true;
        initTabArea();

        initMenuStackArea();

        initSelectTotal();

        initList();

        mFavoriteDBManager = new CloudDBManager(this);
        // Loads favorite groups and devices for the current user, site and gateway from Config.
        // The database manager stays open until onDestroy.
        mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"),
                Config.get("id_site"),
                Config.get("id_gw"),
                CloudFavoriteData.KEY_DB_GROUP);
        mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"),
                Config.get("id_site"),
                Config.get("id_gw"),
                CloudFavoriteData.KEY_DB_DEVICE);

        // Both branches set the same title buttons and hide the manager menu; they differ only in
        // whether the tab area is shown.
        if (isMasterAccount)
        {
            setTitleButton(1, 6);
            ViewUtils.gone(mManagerMenuArea);
            ViewUtils.show(mTabArea);
        }
        else
        {
            setTitleButton(1, 6);
            ViewUtils.gone(mManagerMenuArea);
            ViewUtils.gone(mTabArea);
        }

        TextView title = (TextView) findViewById(R.id.TextView_Title_Name);
        setSmallFont(title, 15.5f);

        String Group_id = getIntent().getStringExtra("id_group");
        String Group_name = getIntent().getStringExtra("group_name");
        String Group_List = getIntent().getStringExtra("groupLists");

        // groupLists must hold a JSON object string. If it fails to parse, the exception is
        // printed and nothing is pushed or loaded, which leaves only the gateway root on screen.
        if (Group_id != null && Group_id.length() > 0)
        {
            JSONObject jsonObj;
            try
            {
                jsonObj = new JSONObject(Group_List);
                addMenuStack(jsonObj, Group_name);

                // REQUEST_FIRST_DEVICE does not use the page argument; the follow-up
                // requestIDUInfoList sets nSubPage to 1.
                requestTotalList(REQUEST_FIRST_DEVICE, Group_id, 0x00, false);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the selection summary bar and the deselect-all control and styles both with the app
     * font and a shadow. The bar stays hidden until modifySelectTotal shows it.
     */
    private void initSelectTotal()
    {
        mSelectTotalArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Select_Total);
        mSelectTotalText = (TextView) findViewById(R.id.TextView_Current_Select_Total);
        btnDeselectAll = (TextView) findViewById(R.id.Button_Deselect_All);
        // The label is wrapped in an HTML font tag so it is drawn in a fixed grey, whatever the
        // layout's text colour is.
        btnDeselectAll.setText(Html.fromHtml("<font color='#d3d5d5'>"
                + mRes.getString(R.string.text_deselect_all)
                + "</font>"));
        ViewUtils.setFont(this, btnDeselectAll, false);
        ViewUtils.setFont(this, mSelectTotalText, false);

        int shadowColor = mRes.getColor(R.color._000000);

        ViewUtils.setShadowLayerAndOpacity(btnDeselectAll, 1.0f, 2.0f, -1.0f, shadowColor, 0x27);
        ViewUtils.setShadowLayerAndOpacity(mSelectTotalText, 1.0f, 2.0f, -1.0f, shadowColor, 0x27);
        btnDeselectAll.setOnClickListener(mDeselectAllListener);
    }

    /**
     * Stores the six counts as the new selection totals and renders them. Callers pass absolute
     * totals, not deltas. When all six are zero, the text is cleared and the bar hidden; otherwise
     * each nonzero type adds one piece built from total_text_html_format and its label. Example:
     * counts (2, 1, 0, 0, 0, 0) give the inner-machine piece with 2, a grey slash, then the
     * ventilation piece with 1.
     */
    private void modifySelectTotal(int innerCount, int outCount, int dxCount, int awhpCount,
            int ahuCount, int chillerCount)
    {
        if (innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0 && ahuCount == 0
                && chillerCount == 0)
        {
            nCurrentSelectInnerCount = 0;
            nCurrentSelectOutCount = 0;
            nCurrentSelectDXOutCount = 0;
            nCurrentSelectAWHPCount = 0;
            nCurrentSelectAhuCount = 0;
            nCurrentSelectChillerCount = 0;
            mSelectTotalText.setText("");
            mSelectTotalText.invalidate();
            ViewUtils.gone(mSelectTotalArea);
        }
        else
        {
            nCurrentSelectInnerCount = innerCount;
            nCurrentSelectOutCount = outCount;
            nCurrentSelectDXOutCount = dxCount;
            nCurrentSelectAWHPCount = awhpCount;
            nCurrentSelectAhuCount = ahuCount;
            nCurrentSelectChillerCount = chillerCount;
            String selectTotal = "";
            String StrHtmlFormat = mRes.getString(R.string.total_text_html_format);

            if (innerCount > 0)
            {
                selectTotal = String.format(StrHtmlFormat,
                        mRes.getString(R.string.sc_n_inner_machine),
                        innerCount);
            }
            if (outCount > 0)
            {
                // A separator is added only after something is already written, so the first
                // nonzero type never starts with a slash.
                if (selectTotal.length() > 0)
                {
                    selectTotal += "<font color='#d3d5d5'> / </font>";
                }
                selectTotal += String.format(StrHtmlFormat,
                        mRes.getString(R.string.sc_n_ventilation),
                        outCount);
            }
            if (dxCount > 0)
            {
                if (selectTotal.length() > 0)
                {
                    selectTotal += "<font color='#d3d5d5'> / </font>";
                }
                selectTotal += String.format(StrHtmlFormat,
                        mRes.getString(R.string.sc_n_dx_ventilation),
                        dxCount);
            }
            if (awhpCount > 0)
            {
                if (selectTotal.length() > 0)
                {
                    selectTotal += "<font color='#d3d5d5'> / </font>";
                }
                selectTotal += String.format(StrHtmlFormat,
                        mRes.getString(R.string.sc_n_awhp),
                        awhpCount);
            }
            if (ahuCount > 0)
            {
                if (selectTotal.length() > 0)
                {
                    selectTotal += "<font color='#d3d5d5'> / </font>";
                }
                selectTotal += String.format(StrHtmlFormat,
                        mRes.getString(R.string.sc_n_ahu),
                        ahuCount);
            }
            if (chillerCount > 0)
            {
                if (selectTotal.length() > 0)
                {
                    selectTotal += "<font color='#d3d5d5'> / </font>";
                }
                selectTotal += String.format(StrHtmlFormat,
                        mRes.getString(R.string.sc_n_chiller),
                        chillerCount);
            }
            
            // The assembled string is HTML, so it goes through Html.fromHtml rather than being
            // shown as literal text.
            mSelectTotalText.setText(Html.fromHtml(selectTotal));
            mSelectTotalText.invalidate();
            ViewUtils.show(mSelectTotalArea);
        }
    }
    
    /**
     * Drops every selection at once. It clears the toggle and select-all mode, empties
     * mControlSelect, disables the next button, unchecks all rows and hides the totals. Passing
     * zeros to modifySelectTotal also resets the counters that decide which types may be mixed.
     */
    Button.OnClickListener mDeselectAllListener = new OnClickListener() {
        public void onClick(View v){
            if (v != null) {
                btnSelectAllToggle.setSelected(false);
                isSelectAllMode = false;
                mControlSelect.clear();
                setViewControlButtonCheck();
                mResultListAdapter.makeDefaultCheckList(false);
                mResultListAdapter.notifyDataSetChanged();
                modifySelectTotal(0, 0, 0, 0, 0, 0);
            }
        }
    };
    
    /**
     * Shows the favorite button disabled, with its disabled icon. The control button is bound here
     * so setViewControlButtonCheck can set its starting state; mControlSelect is still null at
     * this point, so the button starts disabled.
     */
    private void initTabArea()
    {
        mTabArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Tab_Area);

        btnFavoriteArea = (Button) findViewById(R.id.Button_Favorite);
        btnFavoriteArea.setBackgroundResource(R.drawable.title02_btn_d);
        btnFavoriteArea.setEnabled(false);
        ((ImageView) findViewById(R.id.Button_Favorite_img)).setImageResource(R.drawable.fav_icon_d);
        
        mButtonControl = (Button)findViewById(R.id.Button_Title_Right_Next);
        setViewControlButtonCheck();
    }

    /**
     * Binds the breadcrumb row and the select-all toggle, then pushes the root crumb: an empty
     * JSONObject named after the gateway name from Config.
     */
    private void initMenuStackArea()
    {
        mMenuStackArea = (LinearLayout) findViewById(R.id.LinearLayout_Menu_Stack_Area);
        btnSelectAllToggle = (Button) findViewById(R.id.Button_Select_All_Toggle);
        mMenuStartAddArea = (LinearLayout) findViewById(R.id.LinearLayout_Menu_Stack);

        btnSelectAllToggle.setSelected(false);
        btnSelectAllToggle.setOnClickListener(mSelectAllToggleListener);
        addMenuStack(new JSONObject(), Config.get("gw_name"));
    }

    /**
     * Pushes one breadcrumb level onto all three parallel lists and adds its view at the end of
     * the row. The index for the view is taken after the JSON entry is added. So the first push
     * gets 0 and each later push gets its position, which the tap listener later uses to decide
     * how far to pop.
     */
    private void addMenuStack(JSONObject current, String name)
    {
        // Lists are recreated when null, so the push still works if a list was set to null.
        if (mMenuStackIndexArray == null)
        {
            mMenuStackIndexArray = new ArrayList<JSONObject>();
        }
        if (mMenuStackViewArray == null)
        {
            mMenuStackViewArray = new ArrayList<View>();
        }
        if (mMenuStackNameArray == null)
        {
            mMenuStackNameArray = new ArrayList<String>();
        }

        mMenuStackIndexArray.add(current);
        View addMenuStackView = makeMenuStackView((mMenuStackIndexArray.size() - 1), name);
        mMenuStackViewArray.add(addMenuStackView);
        mMenuStartAddArea.addView(addMenuStackView);

        mMenuStackNameArray.add(name);
        mMenuStartAddArea.requestLayout();
    }

    /**
     * Handles a tap on a breadcrumb. The root crumb leaves the screen, first asking for
     * confirmation with request code 14 when rows are selected. Any deeper crumb pops every level
     * above it, then shows the list now on top of mListDataStack with the selection cleared.
     */
    OnClickListener mRemoveMenuStackListener = new OnClickListener() {
        public void onClick(View v)
        {
            if (v != null)
            {
                // Closing the suggestions and the keyboard first keeps them from covering the list
                // being restored.
                if (mAutoCompleteArea != null && mAutoCompleteArea.isShown())
                {
                    ViewUtils.gone(mAutoCompleteArea);
                }
                hideKeyPad();
                // makeMenuStackView set this tag to the crumb's position in the stack.
                int index = (Integer) v.getTag();
                if (index == 0)
                {
                    if (mControlSelect != null && mControlSelect.size() > 0)
                    {
                        CloudDialogUtil
                                .showDialogQcontrolAddCheckBoxClearWarning(CloudQcontrolAddToSiteConditionSubActivity.this, 14,
                                        getString(R.string.dialog_q_add_device_check_box_remove),
                                        null);
                    }
                    else
                    {
                        finish();
                    }
                }
                else
                {
                    if (mListDataStack != null && mListDataStack.size() != 0)
                    {
                        try
                        {
                            int stackIndexSize = mMenuStackIndexArray.size();
                            // Example: with crumbs 0 to 3 and a tap on crumb 1, the loop runs for
                            // i = 2 and i = 3 and removes the last entry each time, leaving crumbs
                            // 0 and 1. i is only a counter; each pass removes whatever is last.
                            // Any exception ends the loop and is logged, and the list is still
                            // rebuilt below.
                            for (int i = (index + 1); i < stackIndexSize; ++i)
                            {
                                int lastIndex = mMenuStackIndexArray.size() - 1;
                                Log.e(TAG, "index : " + index + " i : " + i + " size : "
                                        + mMenuStackIndexArray.size() + " lastIndex : " + lastIndex);
                                // 메뉴의 해당 인덱스의 제일 마지막 경로 데이터 제거
                                mMenuStackIndexArray.remove(lastIndex);
                                // 메뉴의 해당 인덱스의 제일 마지막 경로 이름 제거
                                mMenuStackNameArray.remove(lastIndex);
                                // 메뉴의 해당 인덱스의 제일 마지막 경로 뷰 삭제
                                mMenuStartAddArea.removeView(mMenuStackViewArray.get(lastIndex));
                                mMenuStartAddArea.requestLayout();
                                // 메뉴의 해당 인덱스의 제일 마지막 경로 제거 
                                mMenuStackViewArray.remove(lastIndex);
                                // 전체 리스트의 해당 인덱스의 제일 마지막 데이터 제거 
                                mListDataStack.remove(lastIndex);
                            }
                        }
                        catch (Exception e)
                        {
                            Log.d(TAG, "mRemoveMenuStackListener Exception  : " + e.getMessage());
                        }

                        // The existing adapter is reused with the stored array of the level now on
                        // top, so no network request is made. Sub-control flags, check marks and
                        // favorite flags are rebuilt for that array.
                        int listType = 5;
                        mResultListAdapter.makeSubControlList(false);
                        // Row clicks stay off on a device list; selection goes through the row's
                        // own buttons.
                        mResultList.setOnItemClickListener(null);

                        btnSelectAllToggle.setSelected(false);
                        isSelectAllMode = false;
                        if (mControlSelect != null)
                        {
                            mControlSelect.clear();
                        }
                        setViewControlButtonCheck();                        
                        JSONArray mCurrentArray = mListDataStack.get(mListDataStack.size() - 1);
                        mResultListAdapter.changeDataWithType(listType, mCurrentArray);
                        mResultListAdapter.makeDefaultCheckList(false);
                        mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentArray));
                        mResultListAdapter.notifyDataSetChanged();
                        // Scrolls back to the first row and hides the totals, because the restored
                        // list starts with nothing checked.
                        mResultList.setSelection(0);
                        modifySelectTotal(0, 0, 0, 0, 0, 0);
                    }
                }
            }
        }
    };

    /**
     * Toggles the selection of every row in the current list. Turning it on adds every row to
     * mControlSelect and counts the device types. Some type mixes are refused with a dialog, which
     * empties the selection and leaves the toggle off. Turning it off clears the selection. In
     * both cases the row check marks are reset to match. An empty list does nothing.
     */
    OnClickListener mSelectAllToggleListener = new OnClickListener() {
        public void onClick(View v)
        {
            if (v != null && mResultListAdapter != null && mResultListAdapter.getCount() != 0)
            {
                startProgress();
                // isSelect is the toggle's state before this tap. A refusal sets it to true again,
                // so the rows are reset to unchecked at the end.
                boolean isSelect = v.isSelected();

                if (mControlSelect == null)
                {
                    mControlSelect = new ArrayList<JSONObject>();
                }

                // The selection is rebuilt from scratch here, not merged with rows picked one by
                // one.
                mControlSelect.clear();
                setViewControlButtonCheck();

                if (!isSelect)
                {
                    setTitleControlClickable(true);
                    v.setSelected(true);
                    isSelectAllMode = true;
                    JSONObject mSelectItem;
                    String device_type;
                    int innerCount = 0;
                    int outCount = 0;
                    int dxCount = 0;
                    int awhpCount = 0;
                    int ahuCount = 0;
                    int chillerCount = 0;
                    // Every row is added whatever its type. A row with an empty device_type is
                    // added but not counted.
                    for (int i = 0; i < mResultListAdapter.getCount(); ++i)
                    {
                        mSelectItem = (JSONObject) mResultListAdapter.getItem(i);

                        switch (mResultListAdapter.getListType())
                        {
                            case 5:
                                device_type = JsonUtils.getString(mSelectItem,
                                        "device_type");
                                // Counting happens only for list type 5. Any non-empty type other
                                // than the five named ones counts as a chiller.
                                if (device_type != null && device_type.length() > 0)
                                {
                                    if (device_type.equals("IDU"))
                                    {
                                        ++innerCount;
                                    }
                                    else if (device_type.equals("VENT"))
                                    {
                                        ++outCount;
                                    }
                                    else if (device_type.equals("DXHRV"))
                                    {
                                        ++dxCount;
                                    }
                                    else if (device_type.equals("AWHP"))
                                    {
                                        ++awhpCount;
                                    }
                                    else if (device_type.equals("AHU"))
                                    {
                                        ++ahuCount;
                                    }
                                    else
                                    {
                                        ++chillerCount;
                                    }
                                }
                                break;
                        }
                        mControlSelect.add(mSelectItem);
                    }
                    
                    // The rules run in order, so one AHU alone gets dialog 2, and one chiller
                    // alone gets dialog 4, before the general rule is reached. Example: 3 IDU and
                    // 2 VENT pass every rule and stay selected with counts (3, 2, 0, 0, 0, 0). 3
                    // IDU and 1 AWHP meet the third rule, so dialog 6 is shown and nothing stays
                    // selected. AWHP rows on their own pass.
                    if (innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0
                            && ahuCount == 1
                            && chillerCount == 0)
                    {
                        CloudDialogUtil.dialogMultiControl(act, 2);
                        mControlSelect.clear();
                        innerCount = 0;
                        outCount = 0;
                        dxCount = 0;
                        awhpCount = 0;
                        ahuCount = 0;
                        chillerCount = 0;
                        isSelect = true;
                        v.setSelected(false);
                    }
                    else if (innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0
                            && ahuCount == 0
                            && chillerCount == 1)
                    {
                        CloudDialogUtil.dialogMultiControl(act, 4);
                        mControlSelect.clear();
                        innerCount = 0;
                        outCount = 0;
                        dxCount = 0;
                        awhpCount = 0;
                        ahuCount = 0;
                        chillerCount = 0;
                        isSelect = true;
                        v.setSelected(false);
                    }
                    else if (((innerCount > 0 || outCount > 0 || dxCount > 0) && awhpCount > 0)
                            || ahuCount > 0 ||
                            chillerCount > 0)
                    {
                        // Reached by air-side units mixed with AWHP, by any AHU or chiller in a
                        // wider mix, and by two or more AHU or chillers alone. Example: 2 AHU
                        // alone fail the first rule, which needs exactly one, and end here.
                        CloudDialogUtil.dialogMultiControl(act, 6);
                        mControlSelect.clear();
                        innerCount = 0;
                        outCount = 0;
                        dxCount = 0;
                        awhpCount = 0;
                        ahuCount = 0;
                        chillerCount = 0;
                        isSelect = true;
                        v.setSelected(false);
                    }
                    // Zero counts after a refusal hide the summary bar and reset the counters.
                    modifySelectTotal(innerCount, outCount, dxCount, awhpCount, ahuCount,
                            chillerCount);
                    setViewControlButtonCheck();
                }
                else
                {
                    
                    // Turning select-all off disables the title control and hides the totals;
                    // mControlSelect was already cleared above.
                    setTitleControlClickable(false);

                    v.setSelected(false);
                    isSelectAllMode = false;

                    modifySelectTotal(0, 0, 0, 0, 0, 0);
                }

                if (mResultListAdapter != null)
                {
                    // Rows are drawn checked only when select-all was turned on and accepted.
                    mResultListAdapter.makeDefaultCheckList(!isSelect ? true : false);
                    mResultListAdapter.notifyDataSetChanged();
                }
                stopProgress();
            }
        }
    };

    /**
     * Writes four counters as plain numbers into the total, power-on, power-off and error text
     * views, then redraws them.
     */
    private void setTotalCount(int total, int powOn, int powOff, int err)
    {
        mTotalMachineCount.setText(total + "");
        mPowerOnCount.setText(powOn + "");
        mPowerOffCount.setText(powOff + "");
        mErrorCount.setText(err + "");

        mTotalMachineCount.invalidate();
        mPowerOnCount.invalidate();
        mPowerOffCount.invalidate();
        mErrorCount.invalidate();
    }

    /**
     * Binds the manager menu, the result list and the empty-list layout. The list gets the item
     * click and paging scroll listeners. mListDataStack starts empty here, since addMenuStack does
     * not touch it.
     */
    private void initList()
    {
        mManagerMenuArea = (CloudManagerMenuWidget) findViewById(R.id.Widget_Manage_Menu);
        mManagerMenuArea.setSelectMenu(1);
        mResultList = (ListView) findViewById(R.id.List_Site_Condition);
        mResultList.setOnItemClickListener(mResultListItemListener);
        mResultList.setOnScrollListener(mListPageListener);
        mListDataStack = new ArrayList<JSONArray>();
        mLayoutEmpty = (RelativeLayout) findViewById(R.id.LayoutCustomerVoiceListEmpty);
    }

    /**
     * Opens the favorites screen with request code 102. onActivityResult reloads favorites for
     * result codes 102 and 104, and search keywords for 103 and 104.
     */
    private OnClickListener mTabListener = new OnClickListener() {
        public void onClick(View v)
        {
            if (v != null)
            {
                switch (v.getId())
                {
                    case R.id.Button_Favorite:
                        Intent startFavorite = new Intent(CloudQcontrolAddToSiteConditionSubActivity.this,
                                CloudSCFavoriteActivity.class);
                        startActivityForResult(startFavorite, 102);
                        break;
                }
            }
        }
    };

    /**
     * Treats a tap anywhere on a row like a tap on its select button, so both paths share
     * onClickSCSelect and the button's tag and selected state.
     */
    public void onClickListSubItem(View view)
    {
        View btnSelect = view.findViewById(R.id.Button_Sub_Select);

        onClickSCSelect(btnSelect);
    }
    
    /**
     * Opens the quick-control dialog for the tapped row, passing its power state, mode, fan and
     * set temperature split into whole and decimal parts. The dialog depends on device_type: IDU
     * uses code 3, VENT code 4 and every other type code 5. onActivityResult treats 3, 4 and 5
     * alike and reloads the list on result code 100.
     */
    public void onClickListItemQuickControl(View v)
    {
        if (v != null && mResultListAdapter != null)
        {
            // Row buttons carry their adapter position as the tag.
            int position = (Integer) v.getTag();
            JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);
            
            String strSetTemp = JsonUtils.getString(mCurrentItem, "set_temp");
            String nTempInt = "0";
            String nTempDot = "0";
            // The set temperature is split at the first dot: "24.5" gives "24" and "5". A value
            // without a dot, such as "24", gives "24" and "0"; an empty one leaves both at "0".
            if(strSetTemp.contains(".")) {
                int dotIndex = strSetTemp.indexOf(".");
                nTempInt = strSetTemp.substring(0, dotIndex);
                nTempDot = strSetTemp.substring(dotIndex+1, strSetTemp.length());
            }
            else if(strSetTemp.length() > 0){
                nTempInt = strSetTemp;
            }
            
            String auto_running = JsonUtils.getString(mCurrentItem, "oper");
            String running_mode = JsonUtils.getString(mCurrentItem, "mode");
            String air_flow_speed = JsonUtils.getString(mCurrentItem, "fan");
            
            String device_type = JsonUtils.getString(mCurrentItem, "device_type");
            
            if (device_type.equals("IDU"))
            {
                CloudDialogUtil.showDialogSimpleControlIDU(this, 3, mCurrentItem,
                        auto_running, running_mode, nTempInt, nTempDot, air_flow_speed);
            }
            else if (device_type.equals("VENT"))
            {
                CloudDialogUtil.showDialogSimpleControlODU(this, 4, mCurrentItem,
                        auto_running, running_mode, nTempInt, nTempDot, air_flow_speed);
            }
            else 
            {
                CloudDialogUtil.showDialogSimpleControlDXODU(this, 5, mCurrentItem,
                        auto_running, running_mode, nTempInt, nTempDot, air_flow_speed);
            }
        }
    }
    
    /**
     * VENT and DXHRV rows get a toast that drive time is not supported, naming the ventilation
     * type. Other rows fetch today's drive time.
     */
    public void onClickListItemQuickTodayDriveTime(View v)
    {
        if (v != null && mResultListAdapter != null)
        {
            int position = (Integer) v.getTag();
            
            JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);
            String device_type = JsonUtils.getString(mCurrentItem, "device_type");
            
            if(device_type.equals("VENT") || device_type.equals("DXHRV")) {
                CloudCustomToast.showToast(CloudQcontrolAddToSiteConditionSubActivity.this, String.format(getString(R.string.sc_toast_oper_time_do_not_support), getString(R.string.sc_n_ventilation)));
            }
            else{
                requestDriveTimeList(mCurrentItem);
            }
        }
    }
    
    /**
     * Formats the device's current date as year-month-day with a two-digit month and day.
     * Calendar.MONTH counts from 0, so 1 is added. A month of 3 and a day of 7 become "03" and
     * "07".
     */
    private String getToday() 
    {
        Calendar today = Calendar.getInstance();
        String year = Integer.toString(today.get(Calendar.YEAR));
        String month = Integer.toString(today.get(Calendar.MONTH) + 1);
        String day = Integer.toString(today.get(Calendar.DATE));
        if(month.length() == 1) {
            month = "0"+month;
        }
        if(day.length() == 1) {
            day = "0"+day;
        }
        
        return year+"-"+month+"-"+day;
    }
    
    /**
     * Asks for today's operating history of one device and shows it as a circle graph. The minutes
     * the device ran are compared with the minutes elapsed since midnight to get a percent. Both
     * the running time and the idle time are split into hours and minutes. A cancelled request
     * returns without a dialog; a missing or failed reply shows a network error.
     */
    private void requestDriveTimeList(JSONObject mCurrentItem)
    {
        String targetDate = getToday();
        startProgress(false);
        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests
                .getDeviceDriveTimeList(
                        Config.get("id_site"),
                        Config.get("id_gw"),
                        JsonUtils.getString(mCurrentItem, "id_group"),
                        JsonUtils.getString(mCurrentItem, "device_type"),
                        JsonUtils.getString(mCurrentItem, "id_device"),
                        targetDate),
                new Processable<JSONObject>() {
                    public void process(JSONObject param)
                    {
                        try
                        {
                            // Null or empty replies and any exception all end in doNetworkError2.
                            // The finally block stops the progress started by startProgress on
                            // every path, early returns included.
                            if (param == null || param.length() <= 0)
                            {
                                doNetworkError2();
                                return;
                            }
                            if (param == null) return;

                            Log.i(TAG, TAG + " requestDriveTimeList() " + param.toString());

                            // A cancelled request is reported inside the reply under this key, and
                            // it returns quietly.
                            String networkCancel = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");
                            if (networkCancel.equals("HTTP_NETWORK_REQUEST_CANCEL")) 
                            {
                                return;
                            }
                            
                            JSONObject body = JsonUtils.getObject(param, "body");
                            if (body == null || body.length() <= 0)
                            {
                                doNetworkError2();
                                return;
                            }

                            JSONObject group_Lists = JsonUtils.getObject(body,
                                    "device_oper_his_list");
                            String code = JsonUtils.getErrorCode(group_Lists);
                            Log.i(TAG, TAG + " requestDriveTimeList() code:" + code);
                            if (!checkErrorCode(code))
                            {
                                // Only the first history entry is used.
                                JSONArray timeList = JsonUtils.getArray(group_Lists,
                                        "deviceOperHisList");
                                JSONObject timeItem = JsonUtils.getObject(timeList, 0x00);
                                String operTime;
                                JsonUtils.getString(timeItem, "oper_count");
                                operTime = JsonUtils.getString(timeItem, "oper_time");
                                JsonUtils.getString(timeItem, "device_type");
                                
                                int percent = 0;
                                int nOffHour = 0;
                                int nOffMin = 0;
                                String strDriveHour = "0";
                                String strDriveMin = "0";
                                String strOffHour = "0";
                                String strOffMin = "0";
                                int cTime;
                                int cMinute;
                                int nDriveTime;                                
                                Calendar mCalendar;
                                int currentTimeMinute = 0;
                                
                                // With no oper_time every value stays at 0, so the graph shows 0
                                // percent and zero times.
                                if (operTime.length() > 0)
                                {
                                    mCalendar = Calendar.getInstance();
                                    cTime = mCalendar.get(Calendar.HOUR_OF_DAY);
                                    cMinute = mCalendar.get(Calendar.MINUTE);
                                    // Minutes since midnight on the device clock; at 10:30 this is
                                    // 630.
                                    currentTimeMinute = (cTime * 60) + cMinute;
                                    Log.e(TAG, TAG+" cTime = " + cTime);
                                    Log.e(TAG, TAG+" cMinute = " + cMinute);
                                    Log.e(TAG, TAG+" currentTimeMinute = " + currentTimeMinute);
                                    nDriveTime = Integer.parseInt(operTime);
                                    // Example: an oper_time of 315 at 10:30 gives 315 / 630 = 50
                                    // percent. At exactly midnight the divisor is 0.0. A positive
                                    // drive time then gives infinity, which the int cast turns
                                    // into Integer.MAX_VALUE and the clamp turns into 100. A drive
                                    // time of 0 gives NaN, which the cast turns into 0.
                                    percent = (int) (((nDriveTime)/(currentTimeMinute*1.0))*100.0d);
                                    // Drive time can exceed the elapsed minutes, so the percent is
                                    // capped at 100.
                                    if(percent > 100) {
                                        percent = 100;
                                    }
                                    Log.e(TAG, TAG+" percent = " + percent);
                                    
                                    // 315 minutes become 5 hours and 15 minutes.
                                    int nDriveHour = nDriveTime / 60;
                                    int nDriveMin = nDriveTime % 60;
                                    strDriveHour = Integer.toString(nDriveHour);
                                    strDriveMin = Integer.toString(nDriveMin);
                                    
                                    // Idle time is whatever is left of today's elapsed minutes:
                                    // 630 - 315 = 315, or 5 hours 15 minutes. A drive time above
                                    // the elapsed time gives 0 rather than a negative value.
                                    int nOffTime = currentTimeMinute - nDriveTime;
                                    if(nOffTime < 0) {
                                        nOffTime = 0;
                                    }
                                    Log.e(TAG, TAG+" nOffTime = " + nOffTime);
                                    
                                    nOffHour = nOffTime/60;
                                    nOffMin = nOffTime%60;
                                    strOffHour = Integer.toString(nOffHour);
                                    strOffMin = Integer.toString(nOffMin);
                                }

                                // The drive hours and minutes are passed twice, in two parameter
                                // slots, followed by the idle hours and minutes.
                                CloudDialogUtil.showDialogCircleGraph(CloudQcontrolAddToSiteConditionSubActivity.this,
                                        9, new JSONObject(), percent, 
                                        strDriveHour, strDriveMin, strDriveHour, strDriveMin, strOffHour, strOffMin);
                            }
                        }
                        catch (Exception e)
                        {
                            Log.e(TAG, "Exception e = " + e.getMessage());
                            doNetworkError2();
                        }
                        finally
                        {
                            stopProgress();
                        }
                    }
                });
        jsTask.requestJSON();
    }
    

    public void onClickListItemQuickControlLog(View v)
    {
        if (v != null && mResultListAdapter != null)
        {
            int position = (Integer) v.getTag();
            JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);
            requestControlLogList(mCurrentItem);
        }
    }
    
    /**
     * Fetches up to 10 control history entries for one device and lists them in a dialog with
     * request code 10. A cancelled request still opens the dialog, with an empty list; other
     * failures show a network error.
     */
    private void requestControlLogList(JSONObject mCurrentItem)
    {
        // Passed as a string because the request builder takes the count in that form.
        String maxCount = "10";
        startProgress(false);
        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests
                .getDeviceControlLogList(
                        Config.get("id_site"),
                        Config.get("id_gw"),
                        JsonUtils.getString(mCurrentItem, "id_group"),
                        JsonUtils.getString(mCurrentItem, "device_type"),
                        JsonUtils.getString(mCurrentItem, "id_device"),
                        maxCount),
                new Processable<JSONObject>() {
                    public void process(JSONObject param)
                    {
                        try
                        {
                            if (param == null || param.length() <= 0)
                            {
                                doNetworkError2();
                                return;
                            }
                            if (param == null) return;

                            Log.i(TAG, TAG + " requestControlLogList() " + param.toString());

                            String networkCancel = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");
                            if (networkCancel.equals("HTTP_NETWORK_REQUEST_CANCEL")) 
                            {
                                CloudDialogUtil.showDialogListInfo(CloudQcontrolAddToSiteConditionSubActivity.this,
                                        10, mCurrentItem, new JSONArray());
                                return;
                            }
                            
                            JSONObject body = JsonUtils.getObject(param, "body");
                            if (body == null || body.length() <= 0)
                            {
                                doNetworkError2();
                                return;
                            }

                            // The history sits under device_control_his. When checkErrorCode
                            // returns true for its error code, no dialog is opened here.
                            JSONObject group_Lists = JsonUtils.getObject(body,
                                    "device_control_his");
                            String code = JsonUtils.getErrorCode(group_Lists);
                            Log.i(TAG, TAG + " requestControlLogList() code:" + code);
                            if (!checkErrorCode(code))
                            {
                                JSONArray logList = JsonUtils.getArray(group_Lists,
                                        "deviceControlHisList");
                                
                                CloudDialogUtil.showDialogListInfo(CloudQcontrolAddToSiteConditionSubActivity.this,
                                        10, mCurrentItem, logList);
                            }
                        }
                        catch (Exception e)
                        {
                            Log.e(TAG, "Exception e = " + e.getMessage());
                            doNetworkError2();
                        }
                        finally
                        {
                            stopProgress();
                        }
                    }
                });
        jsTask.requestJSON();
    }

    /**
     * Toggles one row's selection and keeps mControlSelect, the per-type counters and the
     * select-all toggle in step. Deselecting subtracts the row's type from the counters. Selecting
     * checks the row's type against what is already chosen: IDU, VENT and DXHRV may only join each
     * other, and AWHP may only join AWHP. AHU and any other type are refused even when nothing is
     * selected. A refused row shows a dialog and stays unchecked.
     */
    public void onClickSCSelect(View v)
    {
        if (v != null && mResultListAdapter != null)
        {
            // The button's selected state before this tap tells whether this is a select or a
            // deselect.
            boolean isSelect = v.isSelected();
            int position = (Integer) v.getTag();
            JSONObject mSelectItem = (JSONObject) mResultListAdapter.getItem(position);
            String device_type = JsonUtils.getString(mSelectItem, "device_type");

            if (mControlSelect == null)
            {
                mControlSelect = new ArrayList<JSONObject>();
            }
            // For a type-5 row with a device_type, exactly one of these becomes 1, so the row adds
            // or removes one unit from the matching counter.
            int innerCount = 0;
            int outCount = 0;
            int dxCount = 0;
            int awhpCount = 0;
            int ahuCount = 0;
            int chillerCount = 0;
            try
            {
                Log.e(TAG, "nCurrentSelectInnerCount : "+nCurrentSelectInnerCount);
                Log.e(TAG, "nCurrentSelectOutCount : "+nCurrentSelectOutCount);
                Log.e(TAG, "nCurrentSelectDXOutCount : "+nCurrentSelectDXOutCount);
                Log.e(TAG, "nCurrentSelectAhuCount : "+nCurrentSelectAhuCount);
                Log.e(TAG, "nCurrentSelectAWHPCount : "+nCurrentSelectAWHPCount);
                Log.e(TAG, "nCurrentSelectChillerCount : "+nCurrentSelectChillerCount);
                
                switch (mResultListAdapter.getListType())
                {
                    case 5:
                        if (device_type != null && device_type.length() > 0)
                        {
                            if (device_type.equals("IDU"))
                            {
                                ++innerCount;
                            }
                            else if (device_type.equals("VENT"))
                            {
                                ++outCount;
                            }
                            else if (device_type.equals("DXHRV"))
                            {
                                ++dxCount;
                            }
                            else if (device_type.equals("AWHP"))
                            {
                                ++awhpCount;
                            }
                            else if (device_type.equals("AHU"))
                            {
                                ++ahuCount;
                            }
                            else
                            {
                                ++chillerCount;
                            }
                        }
                        break;
                }
                if (isSelect)
                {
                    // Example: with counts (3, 1, 0, 0, 0, 0), deselecting a VENT row gives (3, 0,
                    // 0, 0, 0, 0).
                    modifySelectTotal(nCurrentSelectInnerCount - innerCount, nCurrentSelectOutCount - outCount,
                            nCurrentSelectDXOutCount - dxCount, nCurrentSelectAWHPCount - awhpCount,
                            nCurrentSelectAhuCount - ahuCount, nCurrentSelectChillerCount - chillerCount);
                    mControlSelect.remove(mSelectItem);
                    setViewControlButtonCheck();
                    // Any deselect in select-all mode leaves fewer rows selected than the list
                    // holds, so the toggle turns off. The title control is disabled only when
                    // nothing is left selected.
                    if (isSelectAllMode && mControlSelect.size() != mResultListAdapter.getCount())
                    {
                        if (mControlSelect.size() == 0)
                        {
                            setTitleControlClickable(false);
                        }
                        btnSelectAllToggle.setSelected(false);
                        isSelectAllMode = false;
                    }
                }
                else
                {
                    // From here on, isSelect means refused. It starts as true and is set to false
                    // only by the branches that accept the row.
                    isSelect = true;
                    if (device_type.equals("IDU")
                            || device_type.equals("VENT")
                            || device_type.equals("DXHRV"))
                    {
                        // An air-side row is refused if any AWHP, AHU or other type is already
                        // chosen. The checks run in that order, so the AWHP dialog wins when
                        // several apply. Example: with one AWHP selected, tapping an IDU shows
                        // dialog 1 and leaves the IDU unchecked.
                        if (nCurrentSelectAWHPCount > 0)
                        {
                            CloudDialogUtil.dialogMultiControl(act, 1);
                        }
                        else if (nCurrentSelectAhuCount > 0)
                        {
                            CloudDialogUtil.dialogMultiControl(act, 2);
                        }
                        else if (nCurrentSelectChillerCount > 0)
                        {
                            CloudDialogUtil.dialogMultiControl(act, 4);
                        }
                        else
                        {
                            isSelect = false;
                        }
                    }
                    else if (device_type.equals("AWHP"))
                    {
                        // AWHP is accepted only when no IDU, VENT or DXHRV is chosen and no AHU or
                        // other type either. When air-side rows are present, dialog 1 is shown.
                        if(nCurrentSelectInnerCount <= 0 && nCurrentSelectOutCount <= 0 && nCurrentSelectDXOutCount <= 0)
                        {
                            if (nCurrentSelectAhuCount > 0)
                            {
                                CloudDialogUtil.dialogMultiControl(act, 2);
                            }
                            else if (nCurrentSelectChillerCount > 0)
                            {
                                CloudDialogUtil.dialogMultiControl(act, 4);
                            }
                            else
                            {
                                isSelect = false;
                            }
                        }
                        else
                        {
                            CloudDialogUtil.dialogMultiControl(act, 1);
                        }
                    }
                    else if (device_type.equals("AHU"))
                    {
                        // AHU, and any type not named above, is refused here whatever is selected;
                        // the select-all rules refuse them too.
                        CloudDialogUtil.dialogMultiControl(act, 2);
                    }
                    else
                    {
                        CloudDialogUtil.dialogMultiControl(act, 4);
                    }
                    // An accepted row enables the title control, adds one to its type's counter
                    // and joins mControlSelect.
                    if (!isSelect)
                    {
                        setTitleControlClickable(true);

                        modifySelectTotal(nCurrentSelectInnerCount + innerCount, nCurrentSelectOutCount + outCount,
                                nCurrentSelectDXOutCount + dxCount, nCurrentSelectAWHPCount + awhpCount,
                                nCurrentSelectAhuCount + ahuCount, nCurrentSelectChillerCount + chillerCount);
                        mControlSelect.add(mSelectItem);
                        setViewControlButtonCheck();
                    }

                    // Once every row is checked, the toggle turns on as though select-all had been
                    // used. A refused tap also reaches this check, with the selection unchanged.
                    if (mControlSelect.size() == mResultListAdapter.getCount())
                    {
                        btnSelectAllToggle.setSelected(true);
                        isSelectAllMode = true;
                    }
                }

                // The row ends checked only when it was accepted; a deselect and a refusal both
                // leave it unchecked. The adapter's check list is updated as well, so the state
                // survives redraws. Any exception is swallowed without a log, and the steps done
                // before it stay in place.
                v.setSelected(!isSelect);
                mResultListAdapter.changeCheckValue(position, !isSelect);
                mResultListAdapter.notifyDataSetChanged();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Favorites are not toggled from this screen; tapping the star only shows a notice.
     */
    public void onClickSCFavorite(View v)
    {
        CloudCustomToast.showToast(this, getString(R.string.qcontrol_toast_favorite_noti));
    }

    /**
     * Handles the three title buttons: back, refresh and next. An open suggestion list is closed
     * first, together with the keyboard.
     */
    @Override
    protected void onClickTitleButton(View v)
    {
        if (v != null)
        {            
            if (mAutoCompleteArea != null && mAutoCompleteArea.isShown())
            {
                ViewUtils.gone(mAutoCompleteArea);
                hideKeyPad();
            }
            int arraySize;
            switch (v.getId())
            {
                // Back asks for confirmation with request code 14 only when a group below the root
                // is open and rows are selected; otherwise it leaves at once, the same as the
                // hardware back key in onKeyUp.
                case R.id.Button_Title_Left_Back:
                    arraySize = mMenuStackIndexArray.size();
                    if (arraySize > 1)
                    {
                        if (mControlSelect != null && mControlSelect.size() > 0)
                        {
                            CloudDialogUtil
                                    .showDialogQcontrolAddCheckBoxClearWarning(CloudQcontrolAddToSiteConditionSubActivity.this, 14,
                                            getString(R.string.dialog_q_add_device_check_box_remove),
                                            null);
                        }
                        else
                        {
                            finish();
                        }
                    } else {
                        finish();
                    }
                    break;
                    
                // Refresh drops the selection and the top stored list, then reloads the group at
                // the top of the breadcrumb with the refresh-style progress. Popping first matters
                // because the reload pushes a new entry onto mListDataStack, which keeps one entry
                // per loaded list.
                case R.id.Button_Title_Right_Q_Refresh:
                    
                    if(mControlSelect != null && mControlSelect.size() > 0){
                        mControlSelect.clear();
                        setViewControlButtonCheck();
                    }
                    modifySelectTotal(0, 0, 0, 0, 0, 0);
                    
                    // 전체 리스트의 해당 인덱스의 ListView값 제거 
                    if (mListDataStack != null && mListDataStack.size() > 0)
                    {
                        mListDataStack.remove(mListDataStack.size() - 1);
                        mListDataStack.trimToSize();
                    }
                    
                    String mGroupName;
                    String mGroupId;
                    JSONObject mCurrentGroupItem = new JSONObject();
                    // On the root crumb this entry is the empty JSONObject pushed by
                    // initMenuStackArea.
                    mCurrentGroupItem = mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1);
                    mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
                    mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
                    Log.i(TAG, TAG + " mGroupName : " + mGroupName + " mGroupId : "
                            + mGroupId);
                    requestTotalList(REQUEST_FIRST_DEVICE, mGroupId, 0x00, true);
                    
                    break;
                    
                // Next passes the selection to the machine-control screen with request code 100.
                // Each chosen row travels as a JSON string in a string list, together with the
                // list type and the Q control name. Nothing is started when nothing is selected.
                case R.id.Button_Title_Right_Next:

                    Intent startMachineControl = new Intent(this,
                            CloudQcontrolAddToMachineControlActivity.class);
                    
                    ArrayList<String> mSelectItem;
                    JSONObject selectJSON;

                    if (mControlSelect != null && mControlSelect.size() > 0)
                    {
                        mSelectItem = new ArrayList<String>();
                        if (mResultListAdapter != null)
                        {
                            // When every loaded row of a device list is selected and no further
                            // page exists, the current group entry from the breadcrumb is sent
                            // instead of the individual devices. The control screen then gets the
                            // group as a whole. The comparison uses the adapter's array, which
                            // holds all pages loaded so far.
                            if (mResultListAdapter.getListType() == 5 && !bSubPageMorePage
                                    && mControlSelect.size() == mResultListAdapter.getJSONArrayData()
                                            .length())
                            {
                                mCurrentGroupItem = mMenuStackIndexArray.get(mMenuStackIndexArray
                                        .size() - 1);
                                mSelectItem.add(mCurrentGroupItem.toString());
                            }
                            else
                            {
                                for (int i = 0; i < mControlSelect.size(); i++)
                                {
                                    selectJSON = mControlSelect.get(i);
                                    // A null entry is sent as an empty string, so the list keeps
                                    // one string per selected row.
                                    mSelectItem.add(selectJSON == null ? "" : selectJSON.toString());
                                }
                            }

                            startMachineControl.putExtra("KEY_str_control_type",
                                    mResultListAdapter.getListType());
                        }
                        
                        startMachineControl.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
                        
                        startMachineControl.putExtra("machine_control_select",
                                mSelectItem);                        
                        // Result code 100 from this screen makes onActivityResult clear the
                        // selection and reload the current group.
                        startActivityForResult(startMachineControl, 100);
                    }
                    else
                    {
                        Log.e(TAG, "it not select");
                    }

                    break;
            }
        }
    }

    /**
     * Loads the next page of devices when the last row comes into view. Nothing is loaded for a
     * device list without a further page, or while a page load is already running.
     */
    OnScrollListener mListPageListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount)
        {
            if (mResultListAdapter != null)
            {
                int nListType = mResultListAdapter.getListType();
                if (nListType == 5 && bSubPageMorePage == false) 
                {
                    return;
                }
                if ((firstVisibleItem + visibleItemCount == totalItemCount)
                        && !bMorePageLodingState)
                {
                    // Set before the request so further scroll events cannot start a second load
                    // for the same page. The paged device request clears it in its finally, or
                    // the status request's finally when no page request went out.
                    bMorePageLodingState = true;
                    String mGroupId;
                    JSONObject mCurrentGroupItem;
                    switch (nListType)
                    {
                        case 5:
                            mCurrentGroupItem = mMenuStackIndexArray
                                    .get(mMenuStackIndexArray.size() - 1);
                            mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
                            // Example: after a first load nSubPage is 1, so the first scroll to
                            // the end asks for page 2.
                            ++nSubPage;
                            requestTotalList(REQUEST_PAGE_DEVICE, mGroupId,
                                    nSubPage, false);
                            break;
                    }
                }
            }
        }
    };

    /**
     * Opens the tapped row as a group one level down. With rows selected, it asks first with
     * request code 13 and packs the row position under deviceList so onActivityResult can continue
     * from it. Otherwise it clears the search text and suggestions, pushes the row as a breadcrumb
     * and starts the two-step load. requestIDUInfoList sets this listener to null when its reply
     * is handled.
     */
    OnItemClickListener mResultListItemListener = new OnItemClickListener() {

        public void onItemClick(AdapterView<?> adapterview, View view, int position, long l)
        {
            if (mControlSelect != null && mControlSelect.size() > 0) 
            {
                JSONObject jsonObj = new JSONObject();
                
                try
                {
                    jsonObj.put("deviceList", position);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning(CloudQcontrolAddToSiteConditionSubActivity.this, 13,
                        getString(R.string.dialog_q_add_group_check_box_remove),
                        jsonObj);                
            }
            else 
            {

                String mGroupName;
                String mGroupId;
                // Pending search text is cleared before moving to the next level.
                if (mSearchEdit.getText().toString().length() > 0)
                {
                    mSearchEdit.setText("");
                    mSearchEdit.invalidate();
                }
    
                if (mAutoCompleteArea != null && mAutoCompleteArea.isShown())
                {
                    ViewUtils.gone(mAutoCompleteArea);
                }
                // Moving focus off the search field runs its focus listener, which hides the
                // suggestions.
                mMainView.requestFocus();
    
                // 선택한 그룹의 이름과 아이디값 추출
                JSONObject mCurrentGroupItem = (JSONObject) mResultListAdapter.getItem(position);
                mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
                mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
                Log.i(TAG, TAG + " mGroupName : " + mGroupName + " mGroupId : "
                        + mGroupId);
                // 메뉴 스택에 그룹 이름 추가
                addMenuStack(mCurrentGroupItem, mGroupName);
                // 하위 화면 그룹 데이터 출력
                requestTotalList(REQUEST_FIRST_DEVICE, mGroupId, 0x00, false);
            }
        }
    };
    
    /**
     * Shows the row's full device name, built from its gateway, group and device names, in a
     * dialog with request code 10. Returning true consumes the long press, so no click follows.
     */
    OnLongClickListener mResultListSubItemLongListener = new OnLongClickListener() {
        public boolean onLongClick(View v)
        {
            if (v == null)
            {
                return false;
            }
            int position = (Integer) v.getTag();
            JSONObject mCurrent = (JSONObject) mResultListAdapter.getItem(position);
            CloudDialogUtil.showDialogDeviceName(CloudQcontrolAddToSiteConditionSubActivity.this, 10, 
                    new JSONObject(), 
                    ViewUtils.getDeviceName(JsonUtils.getString(mCurrent, "gw_name"), 
                            JsonUtils.getString(mCurrent, "group_name"), 
                            JsonUtils.getString(mCurrent, "device_name")), 
                    getString(R.string.text_device_name));
            return true;
        }
    };
    
    /**
     * Inflates one breadcrumb view without attaching it; addMenuStack adds it to the row. The root
     * crumb uses the plain background. Each deeper crumb is 35 dp tall with a -17 dp left margin
     * so it overlaps the crumb before it, and its label gets 35 dp side margins and centred
     * gravity. The tag holds the index that mRemoveMenuStackListener reads.
     */
    private View makeMenuStackView(int index, String name)
    {
        View mMenuStackView = mInflater.inflate(R.layout.cloud_list_item_menu_stack,
                mMenuStartAddArea, false);

        TextView mMenuName = (TextView) mMenuStackView
                .findViewById(R.id.TextView_Menu_Stack_Name);

        if (index == 0)
        {
            mMenuStackView.setBackgroundResource(R.drawable.btn_title_tab_menu_stack);
        }
        else
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, Util.getMetricsDip(mContext, 35));
            params.setMargins(Util.getMetricsDip(mContext, -17), 0, 0, 0);
            mMenuStackView.setLayoutParams(params);
            mMenuStackView
                    .setBackgroundResource(R.drawable.btn_title_tab_menu_stack_over_2depth);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.leftMargin = Util.getMetricsDip(mContext, 35);
            params2.rightMargin = Util.getMetricsDip(mContext, 35);
            params2.gravity = Gravity.CENTER;
            mMenuName.setLayoutParams(params2);
        }
        ViewUtils.setFontAllView(this, mMenuStackView, false);

        mMenuName.setText(name == null ? "" : name);
        mMenuStackView.setTag(index);
        mMenuStackView.setOnClickListener(mRemoveMenuStackListener);

        return mMenuStackView;
    }

    /**
     * Dispatches on the request code used to start the screen or dialog that returned. Most
     * branches also check the result code, so a return with another result changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 3:
            case 4:
            case 5:
            case 52:
            case 53:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 100:
                // Result code 100 from a control dialog or from the machine-control screen means
                // the devices may have changed. The top stored list is dropped, the selection
                // cleared and the current group reloaded. The reload pushes a new list, so
                // dropping first keeps one entry per loaded list.
                if(resultCode == 100 && mResultListAdapter != null) 
                {
                    if (mListDataStack != null && mListDataStack.size() > 0)
                    {
                        // 전체 리스트의 해당 인덱스의 제일 마지막 데이터 제거 
                        mListDataStack.remove(mListDataStack.size()-1);
                        mListDataStack.trimToSize();
                    }
                    if (mControlSelect != null)
                    {
                        mControlSelect.clear();
                        setViewControlButtonCheck();
                    }
                    modifySelectTotal(0, 0, 0, 0, 0, 0);
                    // Only list type 5 is reloaded.
                    switch(mResultListAdapter.getListType())
                    {
                        case 5:
                            // 선택한 그룹의 이름과 아이디값 추출
                            JSONObject mCurrentGroupItem = mMenuStackIndexArray.get(mMenuStackIndexArray.size()-1);
                            String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
                            String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
                            Log.i(TAG, TAG+" mGroupName : "+mGroupName+" mGroupId : "+mGroupId);
                            // 하위 화면 그룹 데이터 출력
                            requestTotalList(REQUEST_FIRST_DEVICE, mGroupId, 0x00, false);
                            break;
                    }
                }
                break;
            // Code 6 is the keyword-length error popup from startSearch. The field is cleared so
            // the rejected text does not remain.
            case 6:
                if (mSearchEdit.getText().toString().length() > 0)
                {
                    mSearchEdit.setText("");
                }
                break;
                
            // Favorites and keyword history can both change on the favorites screen. Result 102 or
            // 104 reloads favorites and re-marks the rows of the top stored list; 103 or 104
            // reloads the suggestion list. 104 triggers both.
            case 102:
                if (resultCode == 102
                        || resultCode == 104)
                {
                    mFavoriteGroupList = mFavoriteDBManager
                            .getFavoriteList(
                                    Config.get("USER_ID"),
                                    Config.get("id_site"),
                                    Config.get("id_gw"),
                                    CloudFavoriteData.KEY_DB_GROUP);
                    mFavoriteDeviceList = mFavoriteDBManager
                            .getFavoriteList(
                                    Config.get("USER_ID"),
                                    Config.get("id_site"),
                                    Config.get("id_gw"),
                                    CloudFavoriteData.KEY_DB_DEVICE);
                    if (mResultListAdapter != null)
                    {
                        // Favorite flags are computed for the top entry of mListDataStack, which
                        // is the list the adapter shows.
                        mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mListDataStack.get(mListDataStack.size() - 1)));
                        mResultListAdapter.notifyDataSetChanged();
                    }
                }
                if (resultCode == 103
                        || resultCode == 104)
                {
                    mAutoList = new ArrayList<CloudSearchKeywordData>();
                    mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"),
                            Config.get("id_site"),
                            null);
                    mAutoCompleteAdapter.changeAutoData(mAutoList);
                    mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
                    Log.e(TAG,
                            "AutoKeywordList : " + (mAutoList == null ? 0 : mAutoList.size()));                    
                }
                
                break;
                
            // Code 103 is the search screen. The result list was hidden before the search opened
            // and is shown again here; result 103 also reloads the keyword history.
            case 103:
                ViewUtils.show(mResultList);
                if (resultCode == 103)
                {
                    mAutoList = new ArrayList<CloudSearchKeywordData>();
                    mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"),
                            Config.get("id_site"),
                            null);
                    mAutoCompleteAdapter.changeAutoData(mAutoList);
                    mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
                    Log.e(TAG,
                            "AutoKeywordList : " + (mAutoList == null ? 0 : mAutoList.size()));
                }
                if (mAutoCompleteArea != null && mAutoCompleteArea.isShown())
                {
                    ViewUtils.gone(mAutoCompleteArea);
                }
                break;
            // Code 13 continues a group tap that asked to drop the current selection. The row
            // position comes back inside the JSON given to the dialog. This path pushes the
            // breadcrumb and calls requestIDUInfoList directly, so it skips the status request and
            // its totals.
            case 13:
                if (resultCode == Activity.RESULT_OK)
                {
                    String jsonObjFormat = data.getStringExtra("INTENT_KEY_CURRENT_DATA");
                    int position=0;
                    try
                    {
                        // If the JSON fails to parse, position stays 0 and the first row is
                        // opened.
                        position = JsonUtils.getInt(new JSONObject(jsonObjFormat), "deviceList");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                        String mGroupName;
                        String mGroupId;
                    // 선택한 그룹의 이름과 아이디값 추출
                    JSONObject mCurrentGroupItem = (JSONObject) mResultListAdapter.getItem(position);
                    mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
                    mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
                    Log.i(TAG, TAG + " mGroupName : " + mGroupName + " mGroupId : "
                            + mGroupId);
                    // 메뉴 스택에 그룹 이름 추가
                    addMenuStack(mCurrentGroupItem, mGroupName);
                    // 하위 화면 그룹 데이터 출력
                        requestIDUInfoList(mGroupId);
                }
                break;
                
            // Code 14 is the leave-with-selection warning; confirming it closes the screen.
            case 14:
                if (resultCode == Activity.RESULT_OK)
                {
                    finish();
                }
                break;
                
            // Code 16 is the list of voice matches. The chosen phrase is put into the search field
            // and then goes through the same length check, history saving and search launch as
            // startSearch.
            case 16:
                if (resultCode == RESULT_OK && data != null)
                {
                    String selectResult = data.getStringExtra("voice_result");
                    if (selectResult != null && selectResult.length() > 0)
                    {
                        mSearchEdit.setText(selectResult);
                        mSearchEdit.setSelection(selectResult.length());
                        mSearchEdit.invalidate();
                        if (StringUtils.checkKeywordLength(selectResult))
                        {
                            boolean isAlreadyKeyword = false;
                            // A phrase already in mAutoList is not stored again; the history is
                            // not reloaded here.
                            for (int i = 0; i < mAutoList.size(); i++)
                            {
                                if (selectResult.equals(mAutoList.get(i).keyword))
                                {
                                    isAlreadyKeyword = true;
                                    break;
                                }
                            }
                            if (!isAlreadyKeyword)
                            {
                                CloudSearchKeywordData newKeyword = new CloudSearchKeywordData();
                                newKeyword.userid = Config.get("USER_ID");
                                newKeyword.id_gw = Config.get("id_gw");
                                newKeyword.id_site = Config.get("id_site");
                                newKeyword.keyword = selectResult;

                                mFavoriteDBManager.insertKeywordData(newKeyword);
                            }
                            mSearchEdit.setText("");
                            mSearchEdit.invalidate();
                            mMainView.requestFocus();
        
                            // The result list is hidden while the search screen is open and shown
                            // again under code 103.
                            ViewUtils.gone(mResultList);
                            
                            Intent startSearch = new Intent(CloudQcontrolAddToSiteConditionSubActivity.this,
                                    CloudQcontrolSCSearchActivity.class);
                            startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
                            startSearch.putExtra("search_keyword", selectResult);
                            startSearch.putExtra("qcontrol_add_search", true);
                            startActivityForResult(startSearch, 103);
                        }
                        else
                        {
                            // A phrase that fails the length check shows an error popup with code
                            // 6 instead of searching.
                            CloudDialogUtil.setPopupMessageDialog(CloudQcontrolAddToSiteConditionSubActivity.this,
                                    6,
                                    getString(R.string.text_search_keyword_length_error_title),
                                    getString(R.string.text_search_keyword_length_error));
                        }
                    }
                }
                break;
                
            // Recognizer results are offered as choices in a dialog with request code 16, so the
            // picked phrase comes back through case 16.
            case IntentFlagUtil.REQUEST_VOICE_SEARCH:
                if (resultCode == RESULT_OK)
                {
                    ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (matches != null)
                    {
                        Log.e(TAG, "voice search result : " + matches.toString());
                        String[] voiceResultArray;
                        voiceResultArray = new String[matches.size()];

                        // toArray fills the presized array, whose length equals the number of
                        // matches.
                        voiceResultArray = matches
                                .toArray(voiceResultArray);
                        
                        CloudDialogUtil.showDialogListVoiceResult(CloudQcontrolAddToSiteConditionSubActivity.this, 
                                getString(R.string.text_voice_result_title),
                                16, 
                                new JSONObject(), 
                                voiceResultArray);
                    }
                }
                break;
        }
    }

    // 총 개수 및 상태 통계
    int nTotalGroupCount = 0;
    /**
     * These group counters, together with nTotalGroupCount, are summed by bindAllTotalGroupArea.
     */
    int nTotalGroupDriveCount = 0;
    int nTotalGroupSleepCount = 0;
    int nTotalGroupErrorCount = 0;

    /**
     * Device totals for the current group, zeroed by requestTotalList on each first load and then
     * summed by bindAllTotalArea.
     */
    int nTotalCount = 0;
    int nTotalDriveCount = 0;
    int nTotalSleepCount = 0;
    int nTotalErrorCount = 0;

    /**
     * Which icon set the search field shows: the microphone while it is empty, delete and search
     * while it has text.
     */
    private static final int ICON_SOUND = 1;
    private static final int ICON_DELETE = 2;
    /**
     * States accepted by setViewListShow.
     */
    private static final int LIST_EXSIT = 0;
    private static final int LIST_EMPTY = 1;

    /**
     * Request kinds for requestTotalList: the first load of a group, or a further page of it.
     */
    private static final int REQUEST_FIRST_DEVICE = 0x02;
    private static final int REQUEST_PAGE_DEVICE = 0x04;

    /**
     * First step of every list load. It fetches the group's device status, turns select-all off,
     * and then sends the device-info request: requestIDUInfoList(group_id) for a first load, or
     * the paged variant for REQUEST_PAGE_DEVICE. The progress style follows the request: list-load
     * for pages, refresh for the refresh button, full progress otherwise. A cancel shows the empty
     * list every time; an error code shows it except for page loads.
     */
    private void requestTotalList(int requestType, String group_id, int page,
            boolean isRefresh)
    {
        if (requestType == REQUEST_PAGE_DEVICE)
        {
            startProgressListLoad(false);
        }
        else if (isRefresh)
        {
            startProgressRefresh(false);
        }
        else 
        {
            startProgress(false);
        }
        
        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests
                .getDeviceStatus(
                        Config.get("id_site"),
                        Config.get("id_gw"),
                        group_id),
                new Processable<JSONObject>() {
                    public void process(JSONObject param)
                    {
                        // Records whether the paged request was sent, so that finally knows if the
                        // page counter and loading flag are left for that request to clean up.
                        boolean isPageRequested = false;
                        try
                        {
                            if (param == null || param.length() <= 0)
                            {
                                doNetworkError2();
                                return;
                            }
                            if (param == null) return;
                            
                            btnSelectAllToggle.setSelected(false);
                            isSelectAllMode = false;

                            Log.i(TAG, TAG + " requestTotalGroupList() " + param.toString());

                            String networkCancel = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");
                            if (networkCancel.equals("HTTP_NETWORK_REQUEST_CANCEL")) 
                            {
                                setViewListShow(LIST_EMPTY);
                                return;
                            }
                            
                            JSONObject body = JsonUtils.getObject(param, "body");
                            if (body == null || body.length() <= 0)
                            {
                                doNetworkError2();
                                return;
                            }

                            JSONObject total_Lists = JsonUtils.getObject(body,
                                    "device_statuses");
                            String code = JsonUtils.getErrorCode(total_Lists);
                            Log.i(TAG, TAG + " requestTotalGroupList() code:" + code);
                            if (!checkErrorCode(code))
                            {
                                JSONArray totalList = JsonUtils.getArray(total_Lists,
                                        "deviceStatuses");
                                // Only the first status entry is used for the totals.
                                JSONObject mCurrentTotal = JsonUtils.getObject(totalList, 0x00);
                                Log.i(TAG, TAG + " requestTotalGroupList() totalList : "
                                        + totalList.toString());
                                switch (requestType)
                                {                                    
                                    case REQUEST_FIRST_DEVICE:
                                        // bindAllTotalArea adds to these totals, so they are
                                        // zeroed first to count this group alone.
                                        nTotalCount = 0;
                                        nTotalDriveCount = 0;
                                        nTotalSleepCount = 0;
                                        nTotalErrorCount = 0;
                                        bindAllTotalArea(mCurrentTotal);
                                        requestIDUInfoList(group_id);
                                        break;

                                    case REQUEST_PAGE_DEVICE:
                                        requestIDUInfoList(group_id, page);
                                        isPageRequested = true;
                                        break;
                                }
                            }
                            else if (requestType != REQUEST_PAGE_DEVICE)
                            {
                                setViewListShow(LIST_EMPTY);
                            }
                        }
                        catch (Exception e)
                        {
                            // Exceptions, including a non-numeric count in bindAllTotalArea, end
                            // in the network error path.
                            Log.e(TAG, "Exception e = " + e.getMessage());
                            doNetworkError2();
                        }
                        finally
                        {
                            // A page load that did not reach the page request takes its page
                            // number back and clears the loading flag, so the next scroll retries.
                            if (requestType == REQUEST_PAGE_DEVICE && !isPageRequested)
                            {
                                nSubPage--;
                                bMorePageLodingState = false;
                            }
                            stopProgress();
                        }
                    }
                });
        jsTask.requestJSON();
    }
    
    /**
     * Switches between the list and the empty layout. LIST_EMPTY also replaces the adapter's data
     * with an empty type-5 array, so it needs mResultListAdapter to be set; requestIDUInfoList
     * builds its adapter before calling it for that reason.
     */
    private void setViewListShow(int pListState)
    {
        switch (pListState)
        {
            case LIST_EXSIT:
                ViewUtils.show(mResultList);
                ViewUtils.gone(mLayoutEmpty);
                break;
            case LIST_EMPTY:
                ViewUtils.show(mLayoutEmpty);
                ViewUtils.gone(mResultList);
                mResultListAdapter.changeDataWithType(5, new JSONArray());
                mResultListAdapter.notifyDataSetChanged();
                break;
        }
    }
    
    /**
     * Maps null or empty text to "0", so Integer.parseInt in the totals does not throw on a
     * missing field. Other non-numeric text still throws.
     */
    private String checkStringIsEmpty(String str)
    {

        if (str == null || str.length() == 0)
        {
            return "0";
        }
        return str;
    }

    /**
     * Adds one status entry to the device totals. The total is IDU plus VENT units, drive and
     * sleep add the on and off counts of both, and error adds device errors and network errors.
     * Example: idu_total "12", vent_total "3", idu_on "8" and vent_on "1" add 15 to the total and
     * 9 to drive. A null entry adds nothing.
     */
    private void bindAllTotalArea(JSONObject list)
    {
        if (list != null)
        {
            String strIDUTotal = JsonUtils.getString(list, "idu_total");
            String strIDUTotalOn = JsonUtils.getString(list, "idu_on");
            String strIDUTotalOff = JsonUtils.getString(list, "idu_off");
            String strVentTotal = JsonUtils.getString(list, "vent_total");
            String strVentTotalOn = JsonUtils.getString(list, "vent_on");
            String strVentTotalOff = JsonUtils.getString(list, "vent_off");
            String strDeviceError = JsonUtils.getString(list, "device_error");
            String strDeviceNetError = JsonUtils.getString(list, "device_neterror");

            strIDUTotal = checkStringIsEmpty(strIDUTotal);
            strIDUTotalOn = checkStringIsEmpty(strIDUTotalOn);
            strIDUTotalOff = checkStringIsEmpty(strIDUTotalOff);
            strVentTotal = checkStringIsEmpty(strVentTotal);
            strVentTotalOn = checkStringIsEmpty(strVentTotalOn);
            strVentTotalOff = checkStringIsEmpty(strVentTotalOff);
            strDeviceError = checkStringIsEmpty(strDeviceError);
            strDeviceNetError = checkStringIsEmpty(strDeviceNetError);

            // 총기기 =  IDU기기 + 환기기
            nTotalCount += Integer.parseInt(strIDUTotal) + Integer.parseInt(strVentTotal);
            nTotalDriveCount += Integer.parseInt(strIDUTotalOn);
            nTotalDriveCount += Integer.parseInt(strVentTotalOn);
            nTotalSleepCount += Integer.parseInt(strIDUTotalOff);
            nTotalSleepCount += Integer.parseInt(strVentTotalOff);
            nTotalErrorCount += Integer.parseInt(strDeviceError);
            nTotalErrorCount += Integer.parseInt(strDeviceNetError);
        }
    }

    /**
     * Same sums as bindAllTotalArea, written into the group counters instead.
     */
    private void bindAllTotalGroupArea(JSONObject list)
    {
        if (list != null)
        {
            String strIDUTotal = JsonUtils.getString(list, "idu_total");
            String strIDUTotalOn = JsonUtils.getString(list, "idu_on");
            String strIDUTotalOff = JsonUtils.getString(list, "idu_off");
            String strVentTotal = JsonUtils.getString(list, "vent_total");
            String strVentTotalOn = JsonUtils.getString(list, "vent_on");
            String strVentTotalOff = JsonUtils.getString(list, "vent_off");
            String strDeviceError = JsonUtils.getString(list, "device_error");
            String strDeviceNetError = JsonUtils.getString(list, "device_neterror");

            strIDUTotal = checkStringIsEmpty(strIDUTotal);
            strIDUTotalOn = checkStringIsEmpty(strIDUTotalOn);
            strIDUTotalOff = checkStringIsEmpty(strIDUTotalOff);
            strVentTotal = checkStringIsEmpty(strVentTotal);
            strVentTotalOn = checkStringIsEmpty(strVentTotalOn);
            strVentTotalOff = checkStringIsEmpty(strVentTotalOff);
            strDeviceError = checkStringIsEmpty(strDeviceError);
            strDeviceNetError = checkStringIsEmpty(strDeviceNetError);

            // 총기기 =  IDU기기 + 환기기
            nTotalGroupCount += Integer.parseInt(strIDUTotal) + Integer.parseInt(strVentTotal);
            nTotalGroupDriveCount += Integer.parseInt(strIDUTotalOn);
            nTotalGroupDriveCount += Integer.parseInt(strVentTotalOn);
            nTotalGroupSleepCount += Integer.parseInt(strIDUTotalOff);
            nTotalGroupSleepCount += Integer.parseInt(strVentTotalOff);
            nTotalGroupErrorCount += Integer.parseInt(strDeviceError);
            nTotalGroupErrorCount += Integer.parseInt(strDeviceNetError);
        }
    }

    /**
     * Second step of a first load. It fetches the first page of the group's devices for the listed
     * device types and builds a new type-5 adapter. The cancel path, and every reply that passes
     * checkErrorCode, pushes exactly one array onto mListDataStack, empty when there are no
     * devices. So the stack gains one entry per loaded list.
     */
    private void requestIDUInfoList(final String id_group)
    {
        // Paging restarts at 1; mListPageListener raises it for later pages.
        nSubPage = 1;
        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests
                .getDeviceInfo(
                        Config.get("id_site"),
                        Config.get("id_gw"),
                        id_group,
                        "IDU,VENT,DXHRV,AHU,AWHP,M_AIR,M_WTR,SCREW_air,SCREW_water,ABSORB,J_TURBO"),
                new Processable<JSONObject>() {
                    public void process(JSONObject param)
                    {
                        try
                        {
                            if (param == null || param.length() <= 0)
                            {
                                doNetworkError2();
                                return;
                            }
                            if (param == null) return;

                            Log.i(TAG, TAG + " requestDeviceInfo() param:" + param.toString());
                            
                            String networkCancel = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");
                            if (networkCancel.equals("HTTP_NETWORK_REQUEST_CANCEL")) 
                            {
                                bSubPageMorePage = false;
                                JSONArray mEmpty = new JSONArray();
                                mListDataStack.add(mEmpty);
                                // The adapter is built before setViewListShow because LIST_EMPTY
                                // writes into it. This path returns before the adapter is attached
                                // to the list view.
                                mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolAddToSiteConditionSubActivity.this, 5,
                                        mEmpty);
                                setViewListShow(LIST_EMPTY);
                                return;
                            }
                            
                            JSONObject body = JsonUtils.getObject(param, "body");
                            if (body == null || body.length() <= 0)
                            {
                                doNetworkError2();
                                return;
                            }

                            JSONObject deviceInfos = JsonUtils.getObject(body,
                                    "device_infos");

                            String code = JsonUtils.getErrorCode(deviceInfos);
                            if (!checkErrorCode(code))
                            {
                                Log.i(TAG, TAG + " requestDeviceInfo() code:" + code);

                                JSONArray deviceInfoList = JsonUtils.getArray(deviceInfos,
                                        "deviceInfos");

                                if (deviceInfoList != null && deviceInfoList.length() > 0)
                                {
                                    setViewListShow(LIST_EXSIT);
                                    mListDataStack.add(deviceInfoList);

                                    // isNext is read from the first row of the page. "1" means
                                    // another page exists and any other number means none. An
                                    // empty value leaves bSubPageMorePage as it was, and a
                                    // non-numeric value throws and ends in the network error path.
                                    String isNextPage = JsonUtils.getString(
                                            deviceInfoList.getJSONObject(0),
                                            "isNext");

                                    if (isNextPage != null && isNextPage.length() > 0)
                                    {
                                        if (Integer.parseInt(isNextPage) == 1)
                                        {
                                            bSubPageMorePage = true;
                                        }
                                        else
                                        {
                                            bSubPageMorePage = false;
                                        }
                                    }
                                    // A fresh adapter is built for each load, so check marks,
                                    // sub-control flags and favorite flags all start from this
                                    // array.
                                    mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolAddToSiteConditionSubActivity.this, 5,
                                            deviceInfoList);
                                }
                                else
                                {
                                    bSubPageMorePage = false;
                                    JSONArray mEmpty = new JSONArray();
                                    mListDataStack.add(mEmpty);
                                    mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolAddToSiteConditionSubActivity.this, 5,
                                            mEmpty);
                                    setViewListShow(LIST_EMPTY);
                                }
                                mResultListAdapter.setLongClickListener(mResultListSubItemLongListener);
                                // makeFavoriteBooleanArray reads the list type from
                                // mResultListAdapter, so it must run after the new adapter is
                                // assigned. In the empty branch deviceInfoList may be empty or
                                // null, which gives no flags.
                                mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(deviceInfoList));
                                mResultListAdapter.makeDefaultCheckList(false);
                                mResultListAdapter.makeSubControlList(false);
                                mResultList.setAdapter(mResultListAdapter);
                            }
                            else
                            {
                                setViewListShow(LIST_EMPTY);
                            }
                        }
                        catch (Exception e)
                        {
                            Log.e(TAG, "Exception e = " + e.getMessage());
                            doNetworkError2();
                        }
                        finally
                        {
                            // Runs on every path, early returns included: row clicks are switched
                            // off once a device-list reply is handled, and the progress is
                            // stopped.
                            mResultList.setOnItemClickListener(null);
                            stopProgress();
                        }
                    }
                });
        jsTask.requestJSON();
    }

    @Override
    protected int getContentViewId()
    {
        return R.id.Layout_Main_View;
    }

    /**
     * Closes the favorites database before the base class tears down; setting the field to null
     * marks it as closed.
     */
    @Override
    protected void onDestroy()
    {
        if (mFavoriteDBManager != null)
        {
            mFavoriteDBManager.closeDB();
            mFavoriteDBManager = null;
        }
        super.onDestroy();
    }

    private void finishCheck()
    {
        finish();
    }

    /**
     * Handler callback that clears mFlagEnd once the delay has run out.
     */
    private void handleMessageResultEnd()
    {
        mFlagEnd = false;
    }

    /**
     * Posts HANDLER_WHAT_END to fire after 2000 ms.
     */
    private void setHandlerEmptyMessageDelayed()
    {
        mHandlerEnd.sendEmptyMessageDelayed(HANDLER_WHAT_END, HANDLER_END_DELAY_TIME);
    }

    /**
     * Cancels a pending HANDLER_WHAT_END, so mFlagEnd is not cleared by it.
     */
    private void setHandlerRemoveMessages()
    {
        if (mHandlerEnd.hasMessages(HANDLER_WHAT_END))
        {
            mHandlerEnd.removeMessages(HANDLER_WHAT_END);
        }
    }

    private Handler mHandlerEnd = new Handler() {
        public void handleMessage(Message msg)
        {
            // Ignores the message once the activity is finishing.
            if (!isFinishing())
            {
                handleMessageResultEnd();
            }
        }
    };

    /**
     * Returns to the login screen, clearing the activities above it, with
     * INTENT_ACTIVITY_FROM_LOGIN set to 1, and closes this screen.
     */
    private void endActivity()
    {
        startActivity(new Intent(this, CloudLoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("INTENT_ACTIVITY_FROM_LOGIN", 1));
        finish();
    }

    /**
     * Enables the next button and its label when at least one row is selected, and disables them
     * otherwise. It is called after each change to mControlSelect.
     */
    private void setViewControlButtonCheck()
    {
        if(mControlSelect != null && mControlSelect.size() > 0)
        {
            setViewControlButton(mButtonControl, (TextView) findViewById(R.id.Button_Title_Right_Next_txt), null, true);
        }
        else
        {
            setViewControlButton(mButtonControl, (TextView) findViewById(R.id.Button_Title_Right_Next_txt), null, false);
        }
    }

    
    private int listPageItem = 16;
    /**
     * Last page number requested for the current device list. requestIDUInfoList(String) resets it
     * to 1 and mListPageListener raises it.
     */
    private int nSubPage = 1;
    private boolean bMainPageMorePage = false;
    /**
     * True when the last loaded page said another page follows. While it is false,
     * mListPageListener loads nothing more on type-5 lists.
     */
    private boolean bSubPageMorePage = false;
    /**
     * Set while a page request is in flight, so further scroll events do not start another one.
     */
    private boolean bMorePageLodingState = false;
    /**
     * Favorite groups and devices for the current user, site and gateway, read through
     * mFavoriteDBManager, which stays open until onDestroy.
     */
    ArrayList<CloudFavoriteData> mFavoriteGroupList;
    ArrayList<CloudFavoriteData> mFavoriteDeviceList;
    CloudDBManager mFavoriteDBManager;
    
    /**
     * Builds one favorite flag per row of data, in row order, for the adapter's star icons. A row
     * is a favorite when a stored favorite device has the same id_group and id_device and the same
     * device type, which StringUtils.getDeviceType derives from device_type and detailType. Null
     * or empty data gives an empty list, and a list type other than 5 adds no flags.
     */
    private ArrayList<Boolean> makeFavoriteBooleanArray(JSONArray data)
    {
        ArrayList<Boolean> mFBA = new ArrayList<Boolean>();
        

        if (data != null && data.length() != 0)
        {
            JSONObject mCurrentJson;
            for (int i = 0; i < data.length(); ++i)
            {
                mCurrentJson = JsonUtils.getObject(data, i);
                boolean isFavorite = false;
                switch (mResultListAdapter.getListType())
                {
                    case 5:
                        // The favorite device list is read again from the database for each row,
                        // so mFavoriteDeviceList is also left refreshed.
                        mFavoriteDeviceList = mFavoriteDBManager
                                .getFavoriteList(Config.get("USER_ID"),
                                        Config.get("id_site"),
                                        Config.get("id_gw"),
                                        CloudFavoriteData.KEY_DB_DEVICE);

                        for (int j = 0; j < mFavoriteDeviceList.size(); j++)
                        {
                            CloudFavoriteData mFavoriteData = mFavoriteDeviceList.get(j);
                            String curDeviceType = StringUtils
                                    .getDeviceType(JsonUtils.getString(mCurrentJson, "device_type"), JsonUtils.getString(mCurrentJson, "detailType"));
                            if (JsonUtils.getString(mCurrentJson, "id_group")
                                    .equals(mFavoriteData.id_group)
                                    && JsonUtils.getString(mCurrentJson, "id_device")
                                            .equals(mFavoriteData.id_device)
                                    && curDeviceType.equals(mFavoriteData.device_type))
                            {
                                Log.e(TAG,
                                        " makeFavoriteBooleanArray Device : match item position(data : "
                                                + i
                                                + ", favorite : "
                                                + j
                                                + ") "
                                                + "match item (data : "
                                                + JsonUtils.getString(mCurrentJson,
                                                        "id_idu")
                                                + ", favorite : "
                                                + mFavoriteData.id_device);
                                isFavorite = true;
                                break;
                            }
                        }
                        // Example: three rows where only the second matches a stored favorite give
                        // [false, true, false].
                        mFBA.add(isFavorite);
                        break;
                }
            }
        }

        return mFBA;
    }    
    
    /**
     * Back closes the suggestion list if it is open. Otherwise it acts like the title back button,
     * asking with code 14 only when a group below the root is open and rows are selected. Back is
     * always consumed; other keys go to the base class.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean isReturn = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
            if (mAutoCompleteArea != null && mAutoCompleteArea.isShown())
            {
                ViewUtils.gone(mAutoCompleteArea);
                isReturn = true;
            }
            else
            {
                int arraySize = mMenuStackIndexArray.size();
                if (arraySize > 1)
                {
                    if (mControlSelect != null && mControlSelect.size() > 0)
                    {
                        CloudDialogUtil
                                .showDialogQcontrolAddCheckBoxClearWarning(CloudQcontrolAddToSiteConditionSubActivity.this, 14,
                                        getString(R.string.dialog_q_add_device_check_box_remove),
                                        null);
                    }
                    else
                    {
                        finish();
                    }
                }
                else
                {
                    finish();
                }
                isReturn = true;
            }
        }
        else
        {
            isReturn = super.onKeyUp(keyCode, event);
        }
        return isReturn;
    }
    
    /**
     * Pops the top breadcrumb level and the stored list at the same index, then shows the list now
     * on top with the selection cleared. It returns true when a level was popped and false at the
     * root. Errors while popping are swallowed and the list is still rebuilt.
     */
    private boolean checkBackProcess()
    {
        int lastIndex;
        boolean isReturn = false;
        if (mMenuStackIndexArray != null && mMenuStackIndexArray.size() > 1)
        {
            isReturn = true;
            lastIndex = mMenuStackIndexArray.size() - 1;
            try
            {
                // 메뉴의 해당 인덱스의 제일 마지막 경로 데이터 제거
                mMenuStackIndexArray.remove(lastIndex);
                // 메뉴의 해당 인덱스의 제일 마지막 경로 이름 제거
                mMenuStackNameArray.remove(lastIndex);
                // 메뉴의 해당 인덱스의 제일 마지막 경로 뷰 삭제
                mMenuStartAddArea.removeView(mMenuStackViewArray.get(lastIndex));
                mMenuStartAddArea.requestLayout();
                // 메뉴의 해당 인덱스의 제일 마지막 경로 제거 
                mMenuStackViewArray.remove(lastIndex);
                // 전체 리스트의 해당 인덱스의 제일 마지막 데이터 제거 
                mListDataStack.remove(lastIndex);
            }
            catch (Exception e)
            {
                
            }

            int listType = 5;
            mResultListAdapter.makeSubControlList(false);
            mResultList.setOnItemClickListener(null);

            btnSelectAllToggle.setSelected(false);
            isSelectAllMode = false;
            if (mControlSelect != null)
            {
                mControlSelect.clear();
                setViewControlButtonCheck();
            }
            // The summary bar is hidden directly here instead of through modifySelectTotal.
            ViewUtils.gone(mSelectTotalArea);

            JSONArray mCurrentArray = mListDataStack.get(mListDataStack.size() - 1);
            mResultListAdapter.changeDataWithType(listType, mCurrentArray);
            mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentArray));
            mResultListAdapter.makeDefaultCheckList(false);
            mResultListAdapter.notifyDataSetChanged();
            mResultList.setSelection(0);
        }
        return isReturn;
    }

    /**
     * Search state, bound again by initSearch on every resume.
     */
    SoundSearch mAutoComplteSoundSearcher;
    LinearLayout mAutoCompleteArea;
    ListView mAutoCompleteList;
    EditText mSearchEdit;
    LinearLayout mSoundIconArea;
    float oneDayMin = 1440.0f;
    InputMethodManager mKeyPadManager = null;
    /**
     * Saved search keywords for the user and site. They serve as suggestions and keep a keyword
     * from being saved twice.
     */
    ArrayList<CloudSearchKeywordData> mAutoList;

    CloudGeneralListAdapter mAutoCompleteAdapter;

    /**
     * Binds the search box, the suggestion list and the icon areas, and loads the keyword history
     * from the database, so mFavoriteDBManager must be open. It runs on every onResume, which is
     * why the text watcher is removed before it is added: otherwise each resume would add another
     * copy. mIconType is reset to ICON_SOUND.
     */
    private void initSearch()
    {
        mAutoComplteSoundSearcher = new SoundSearch();
        // mMainView is assigned here, and onResume focuses it right after this method returns.
        mMainView = findViewById(R.id.Layout_Main_View);
        // 자동완성 리스트 생성
        mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"),
                Config.get("id_site"),
                null);
        Log.e(TAG, "AutoKeywordList : " + (mAutoList == null ? 0 : mAutoList.size()));

        mKeyPadManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mAutoCompleteArea = (LinearLayout) findViewById(R.id.LinearLayout_Auto_Complete_Area);
        mAutoCompleteList = (ListView) findViewById(R.id.ListView_Auto_Complete);
        mSearchEdit = (EditText) findViewById(R.id.EditText_Search_Text);
        mSoundIconArea = (LinearLayout) findViewById(R.id.LinearLayout_Sound_Icon);
        mDeleteIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Delete_Icon_Area);
        mSearchIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Search_Icon_Area);
        mIconType = ICON_SOUND;

        // The right-hand icon area switches between voice input and search, depending on which
        // icon is visible.
        findViewById(R.id.RelativeLayout_Delete_Icon_Area).setOnClickListener(mIconClickListener);
        findViewById(R.id.RelativeLayout_Right_Icon_Area).setOnClickListener(mIconClickListener);

        findViewById(R.id.LinearLayout_Search_Area).setOnClickListener(
                mSearchEditTextTouchHelpListener);
        findViewById(R.id.RelativeLayout_EditText_Search_Text_Area).setOnClickListener(
                mSearchEditTextTouchHelpListener);
        mSearchEdit.setOnKeyListener(mSearchKeyListener);
        mSearchEdit.removeTextChangedListener(mSearchWatcher);
        mSearchEdit.addTextChangedListener(mSearchWatcher);
        mSearchEdit.setOnClickListener(mSearchKeywordClickListener);

        mSearchEdit.setOnFocusChangeListener(mOnFocusChangeListener);
        mAutoCompleteList.setOnItemClickListener(mAutoCompleteClickListener);
        mAutoCompleteAdapter = new CloudGeneralListAdapter(this, mAutoList);
        mAutoCompleteList.setAdapter(mAutoCompleteAdapter);

    }

    /**
     * A tap around the field focuses it and opens the keyboard. It also shows the suggestions when
     * there are any and they are hidden.
     */
    OnClickListener mSearchEditTextTouchHelpListener = new OnClickListener() {

        @Override
        public void onClick(View v)
        {
            if (mSearchEdit != null)
            {
                mSearchEdit.requestFocus();
            }
            openKeyPad();

            if (mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0
                    && !mAutoCompleteArea.isShown())
            {
                isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher,
                        mAutoList, mSearchEdit);
            }
        }
    };

    /**
     * A tap on the field itself shows the suggestions when there are any and they are hidden.
     */
    OnClickListener mSearchKeywordClickListener = new OnClickListener() {

        @Override
        public void onClick(View v)
        {
            if (v != null)
            {
                if (mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0
                        && !mAutoCompleteArea.isShown())
                {
                    isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher,
                            mAutoList, mSearchEdit);
                }
            }
        }
    };

    OnClickListener mIconClickListener = new OnClickListener() {

        @Override
        public void onClick(View v)
        {
            if (v != null)
            {
                switch (v.getId())
                {

                    case R.id.RelativeLayout_Right_Icon_Area:

                        // Starts voice input while the microphone is showing, or a search while
                        // the search icon is showing.
                        if (mSoundIconArea.isShown())
                        {
                            startTTL();
                        }
                        else if (mSearchIconArea.isShown())
                        {
                            startSearch();
                        }

                        break;
                        
                    case R.id.LinearLayout_Sound_Icon:
                    
                        startTTL();
                        break;
                        
                    // Delete clears the text, closes the suggestions, moves focus away and hides
                    // the keyboard.
                    case R.id.RelativeLayout_Delete_Icon_Area:
                    case R.id.LinearLayout_Delete_Icon:
                        if (mAutoCompleteArea != null && mAutoCompleteArea.isShown())
                        {
                            ViewUtils.gone(mAutoCompleteArea);
                        }

                        mSearchEdit.setText("");
                        mSearchEdit.invalidate();
                        mMainView.requestFocus();
                        hideKeyPad();
                        break;
                    case R.id.LinearLayout_Search_Area:
                        startSearch();
                        break;
                }
            }
        }
    };

    /**
     * On every focus change, gained or lost, the keyboard is asked to show before
     * onFocusChangeResult updates the suggestions and icons.
     */
    OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            openKeyPad();
            onFocusChangeResult(v, hasFocus);
        }
    };

    /**
     * Keeps the suggestion list in step with the field. Empty text shows the whole keyword
     * history; other text shows what SoundSearch.getAutoCompleteList matches from it. The area is
     * shown only when the list to show has entries.
     */
    TextWatcher mSearchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            if (s != null)
            {
                Log.e("search start", "start where = " + s.toString());
            }
            if (s == null || s.length() == 0)
            {
                mAutoCompleteAdapter.changeAutoData(mAutoList);
                mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
                if (mAutoCompleteArea != null)
                {
                    if (mAutoList != null && mAutoList.size() > 0)
                    {
                        ViewUtils.show(mAutoCompleteArea);
                    }
                    else
                    {
                        ViewUtils.gone(mAutoCompleteArea);
                    }
                }
            }
            else
            {
                ArrayList<CloudSearchKeywordData> mNewAutoCompleteList = mAutoComplteSoundSearcher
                        .getAutoCompleteList(mAutoList,
                                s.toString());
                mAutoCompleteAdapter.changeAutoData(mNewAutoCompleteList);
                mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
                if (mAutoCompleteArea != null)
                {
                    if (mNewAutoCompleteList != null && mNewAutoCompleteList.size() > 0)
                    {
                        ViewUtils.show(mAutoCompleteArea);
                    }
                    else
                    {
                        ViewUtils.gone(mAutoCompleteArea);
                    }
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Icons are swapped only when the text changes between empty and non-empty, tracked by
            // mIconType, so typing more characters does not redo it. Example: the first letter
            // hides the microphone and shows delete and search, and deleting the last letter
            // reverses this.
            if (s != null && s.length() != 0)
            {
                if (mIconType == ICON_SOUND)
                {
                    ViewUtils.gone(mSoundIconArea);
                    ViewUtils.show(mDeleteIconArea);
                    ViewUtils.show(mSearchIconArea);
                    mIconType = ICON_DELETE;
                }

            }
            else
            {
                if (mIconType == ICON_DELETE)
                {
                    ViewUtils.gone(mDeleteIconArea);
                    ViewUtils.show(mSoundIconArea);
                    ViewUtils.gone(mSearchIconArea);
                    mIconType = ICON_SOUND;
                }
            }
        }
    };
    
    /**
     * Picking a suggestion searches for it at once, with the same extras and request code 103 as
     * startSearch. The keyword is already in the history, so nothing is saved.
     */
    AdapterView.OnItemClickListener mAutoCompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (mAutoCompleteAdapter != null)
            {
                CloudSearchKeywordData mCurrentSearchKeyword = (CloudSearchKeywordData) mAutoCompleteAdapter
                        .getItem(position);

                hideKeyPad();
                mSearchEdit.setText("");
                mSearchEdit.invalidate();
                mMainView.requestFocus();

                ViewUtils.gone(mResultList);

                Intent startSearch = new Intent(CloudQcontrolAddToSiteConditionSubActivity.this,
                        CloudQcontrolSCSearchActivity.class);
                startSearch.putExtra("search_keyword", mCurrentSearchKeyword.keyword);
                
                startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
                startSearch.putExtra("qcontrol_add_search", true);
                startActivityForResult(startSearch, 103);
            }

        }
    };
    
    OnKeyListener mSearchKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {

            Log.e("#######", "onKey()-keyCode:" + keyCode + "event:" + event);
            boolean isReturn = false;

            // 검색버튼 클릭에 따른 이벤트
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
            {
                startSearch();
                // Enter on key down starts a search and consumes the event; other keys are left to
                // the field.
                isReturn = true;
            }
            return isReturn;
        }
    };
    
    /**
     * Gaining focus shows the suggestions when there are any, shows the delete icon and sets the
     * focused background on both icon areas. Losing focus hides the suggestions and the delete
     * icon and restores the normal background. Only the search field and the sound icon are
     * handled.
     */
    private void onFocusChangeResult(View pView, boolean hasFocus)
    {
        if (pView != null)
        {
            Log.w(TAG, TAG + " onFocusChangeResult View pView = " + pView + " boolean hasFocus = "
                    + hasFocus);
            switch (pView.getId())
            {
                case R.id.EditText_Search_Text:
                case R.id.LinearLayout_Sound_Icon:
                    if (hasFocus)
                    {
                        if (mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0
                                && !mAutoCompleteArea.isShown())
                        {
                            isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher,
                                    mAutoList,
                                    mSearchEdit);
                        }
                        
                        ViewUtils.show(mDeleteIconArea);
                        mSoundIconArea.setBackgroundResource(R.drawable.inputbox_bg_s);
                        mSearchIconArea.setBackgroundResource(R.drawable.inputbox_bg_s);
                    }
                    else
                    {
                        ViewUtils.gone(mAutoCompleteArea);

                        ViewUtils.gone(mDeleteIconArea);
                        mSoundIconArea.setBackgroundResource(R.drawable.inputbox_bg_n);
                        mSearchIconArea.setBackgroundResource(R.drawable.inputbox_bg_n);
                    }
                    break;
            }
        }
    }
    
    /**
     * Starts a keyword search on the separate search screen. The keyword must pass
     * StringUtils.checkKeywordLength; a new keyword is saved to the history and the suggestion
     * list reloaded. The field is then cleared, the result list hidden and the search screen
     * opened with code 103, which shows the list again on return. A rejected keyword opens an
     * error popup with code 6.
     */
    private void startSearch()
    {
        hideKeyPad();
        String strSearch = mSearchEdit.getText().toString();
        if (StringUtils.checkKeywordLength(strSearch))
        {
            boolean isAlreadyKeyword = false;
            // An exact, case-sensitive match against the saved keywords keeps the same keyword
            // from being saved twice.
            for (int i = 0; i < mAutoList.size(); i++)
            {
                if (strSearch.equals(mAutoList.get(i).keyword))
                {
                    isAlreadyKeyword = true;
                    break;
                }
            }
            if (!isAlreadyKeyword)
            {
                CloudSearchKeywordData newKeyword = new CloudSearchKeywordData();
                newKeyword.userid = Config.get("USER_ID");
                newKeyword.id_gw = Config.get("id_gw");
                newKeyword.id_site = Config.get("id_site");
                newKeyword.keyword = strSearch;

                mFavoriteDBManager.insertKeywordData(newKeyword);

                mAutoList = new ArrayList<CloudSearchKeywordData>();
                mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"),
                        Config.get("id_site"),
                        null);
                mAutoCompleteAdapter.changeAutoData(mAutoList);
                mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
            }
            mSearchEdit.setText("");
            mSearchEdit.invalidate();
            mMainView.requestFocus();

            ViewUtils.gone(mResultList);

            Intent startSearch = new Intent(CloudQcontrolAddToSiteConditionSubActivity.this,
                    CloudQcontrolSCSearchActivity.class);
            startSearch.putExtra("search_keyword", strSearch);
            
            startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
            startSearch.putExtra("qcontrol_add_search", true);
            startActivityForResult(startSearch, 103);
        }
        else
        {
            CloudDialogUtil.setPopupMessageDialog(CloudQcontrolAddToSiteConditionSubActivity.this,
                    6,
                    getString(R.string.text_search_keyword_length_error_title),
                    getString(R.string.text_search_keyword_length_error));
        }
    }
    
    /**
     * Asks the package manager which activities can handle a speech recognition intent.
     */
    private void checkHaveTTL()
    {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(
                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
                0);

        activities.size();
    }

    /**
     * Asks the input method manager to hide the keyboard attached to the search field's window.
     */
    private void hideKeyPad()
    {
        mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    private void openKeyPad()
    {
        mKeyPadManager.showSoftInput(mSearchEdit, 0);
    }
    
    /**
     * Rebinds the search views and reloads the keyword history on every resume, then moves focus
     * to the main view so the search field does not start focused. initSearch must run first
     * because it assigns mMainView.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        initSearch();
        mMainView.requestFocus();
    }
    
    /**
     * Appends one further page of devices to the current adapter instead of replacing it. Each row
     * goes into the adapter's own JSONArray together with a check flag and a sub-control flag, so
     * the three per-row lists stay the same length. The top of mListDataStack is then replaced
     * with the grown array, and favorite flags are rebuilt for all rows.
     */
    private void requestIDUInfoList(final String id_group, int page)
    {
        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests
                .getDeviceInfo(
                        Config.get("id_site"),
                        Config.get("id_gw"),
                        id_group,
                        "IDU,VENT,DXHRV,AHU,AWHP,M_AIR,M_WTR,SCREW_air,SCREW_water,ABSORB,J_TURBO",
                        page),
                new Processable<JSONObject>() {
                    public void process(JSONObject param)
                    {
                        try
                        {
                            if (param == null || param.length() <= 0)
                            {
                                doNetworkError2();
                                return;
                            }
                            if (param == null) return;
                            

                            Log.i(TAG, TAG + " requestDeviceInfo() param:" + param.toString());
                            
                            String networkCancel = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");
                            // A cancelled page request shows the empty list and stops further
                            // paging.
                            if (networkCancel.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
                                setViewListShow(LIST_EMPTY);
                                bSubPageMorePage = false;
                                return;
                            }
                            
                            JSONObject body = JsonUtils.getObject(param, "body");
                            if (body == null || body.length() <= 0)
                            {
                                doNetworkError2();
                                return;
                            }

                            JSONObject deviceInfos = JsonUtils.getObject(body,
                                    "device_infos");

                            String code = JsonUtils.getErrorCode(deviceInfos);
                            if (!checkErrorCode(code))
                            {
                                Log.i(TAG, TAG + " requestDeviceInfo() code:" + code);

                                JSONArray deviceInfoList = JsonUtils.getArray(deviceInfos,
                                        "deviceInfos");

                                if (deviceInfoList != null && deviceInfoList.length() > 0)
                                {
                                    setViewListShow(LIST_EXSIT);
                                    for(int i=0; i<deviceInfoList.length(); i++) {
                                        // Putting at index length() appends. Example: with 16 rows
                                        // loaded and a page of 16, the new rows land at positions
                                        // 16 to 31.
                                        mResultListAdapter.getJSONArrayData().put(mResultListAdapter.getJSONArrayData().length(), JsonUtils.getObject(deviceInfoList, i));
                                        mResultListAdapter.addCheckList(false);
                                        mResultListAdapter.addSubControlList(false);
                                    }
                                    JSONArray newArray = mResultListAdapter.getJSONArrayData();
                                    // set, not add: a page extends the current list, so the stack
                                    // keeps a single entry for it.
                                    mListDataStack.set(mListDataStack.size()-1, newArray);

                                    String isNextPage = JsonUtils.getString(
                                            deviceInfoList.getJSONObject(0),
                                            "isNext");

                                    if (isNextPage != null && isNextPage.length() > 0)
                                    {
                                        if (Integer.parseInt(isNextPage) == 1)
                                        {
                                            bSubPageMorePage = true;
                                        }
                                        else
                                        {
                                            bSubPageMorePage = false;
                                        }
                                    }
                                    
                                    mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(newArray));
                                    mResultListAdapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    // An empty page ends paging; the empty layout is shown only
                                    // when nothing was loaded before.
                                    if (mResultListAdapter.getCount() == 0)
                                    {
                                        setViewListShow(LIST_EMPTY);
                                    }
                                    bSubPageMorePage = false;
                                }
                            }
                            else
                            {
                                setViewListShow(LIST_EMPTY);
                            }
                        }
                        catch (Exception e)
                        {
                            Log.e(TAG, "Exception e = " + e.getMessage());
                            doNetworkError2();
                        }
                        finally
                        {
                            // Always cleared here, so the next scroll to the end can ask for
                            // another page.
                            bMorePageLodingState = false;
                            stopProgress();
                        }
                    }
                });
        jsTask.requestJSON();
    }
}
