/*
 * Lets the user pick groups or devices of the configured site and gateway for a control action,
 * then hands the picked rows to CloudQcontrolDetailSCToMachineControlActivity. onCreate builds the
 * views and starts a chain of server calls (device status, then the group list) whose JSON rows
 * fill one CloudGeneralListAdapter, where list type 4 marks group rows and type 5 marks device
 * rows. Four lists act as a level stack (breadcrumb JSON, breadcrumb views, names and row arrays),
 * and the back and breadcrumb handlers pop them together. Row checks update mControlSelect and six
 * per-kind counters that reject mixed kinds, and a search box with stored keywords and voice input
 * opens a separate search screen.
 */
package com.fenlevex.ecloud.qcontrol;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

public class CloudQcontrolDetailToSiteConditionActivity extends CloudBaseActivity {

    private static final String TAG = "CloudQcontrolDetailToSiteConditionActivity";
    
    TextView mErrorCount;

    TextView mPowerOffCount;

    TextView mPowerOnCount;

    TextView mTotalMachineCount;
    
    LinearLayout mTabTotalArea;
    
    LinearLayout mMenuStackArea;
    
    LinearLayout mSoundIconArea;
    
    /**
     * Container that receives one inflated breadcrumb view per menu level; addMenuStack adds to it
     * and the pop paths remove from its end.
     */
    LinearLayout mMenuStartAddArea;
    
    Resources mRes;
    
    /**
     * Select-all toggle. Its selected state follows isSelectAllMode and goes back to unselected
     * whenever a list is loaded, a level is popped or all rows are deselected.
     */
    Button btnSelectAllToggle;
    
    Button btnFavoriteArea;
    
    RelativeLayout mDeleteIconArea;

    RelativeLayout mSearchIconArea;
    
    /**
     * Manager menu widget; onCreate hides it in both account branches.
     */
    CloudManagerMenuWidget mManagerMenuArea;
    
    RelativeLayout mTabArea;
    
    TextView btnDeselectAll;
    
    TextView mSelectTotalText;

    RelativeLayout mSelectTotalArea;

    EditText mSearchEdit;
    
    ListView mResultList;

    ListView mAutoCompleteList;

    LinearLayout mAutoCompleteArea;

    View mMainView;

    LayoutInflater mInflater;

    
    CloudGeneralListAdapter mAutoCompleteAdapter;
    
    /**
     * Adapter behind mResultList, replaced by requestGroupList (type 4) and requestIDUInfoList
     * (type 5). It stays null until the first list response arrives, which is why the click and
     * scroll handlers check it. Its getListType decides how counts, favourites and paging are
     * handled.
     */
    CloudGeneralListAdapter mResultListAdapter;

    /**
     * Keywords stored for the current user and site. They are reloaded from mFavoriteDBManager
     * after a new keyword is saved or a child screen reports changes, and the text watcher filters
     * them for suggestions.
     */
    ArrayList<CloudSearchKeywordData> mAutoList;

    /**
     * Favourite groups and devices of the current user, site and gateway. makeFavoriteBooleanArray
     * reloads both from the database for each row it checks, so these fields are also refreshed as
     * a side effect.
     */
    ArrayList<CloudFavoriteData> mFavoriteGroupList;
    
    ArrayList<CloudFavoriteData> mFavoriteDeviceList;
    
    /**
     * Rows currently checked, in check order. The select handlers create it lazily, so it stays
     * null until the first check and most readers test it for null. Its size drives the title next
     * button.
     */
    ArrayList<JSONObject> mControlSelect;

    /**
     * Breadcrumb level data. The root entry is an empty JSONObject added by initMenuStackArea, and
     * a size above one means the view is below the root, which the back handlers test. The pop
     * code removes the same last index from this list, mMenuStackNameArray, mMenuStackViewArray
     * and mListDataStack together.
     */
    ArrayList<JSONObject> mMenuStackIndexArray = new ArrayList<JSONObject>();
    
    /**
     * Breadcrumb views in level order, so the view at index k carries the tag k.
     */
    ArrayList<View> mMenuStackViewArray = new ArrayList<View>();
    
    ArrayList<String> mMenuStackNameArray = new ArrayList<String>();
    
    /**
     * Row arrays per loaded list. After a pop, the last entry is what the adapter shows, and a
     * page load replaces that last entry with the grown array. A size of one selects group mode
     * (type 4) in the pop code.
     */
    ArrayList<JSONArray> mListDataStack = new ArrayList<JSONArray>();
    
    
    JSONObject mCurrentToolOpenItem;

    /**
     * Database helper for favourites and search keywords. It is opened in onCreate and closed and
     * cleared in onDestroy. initSearch reads it on each resume, so it must exist before the first
     * onResume.
     */
    CloudDBManager mFavoriteDBManager;
    
    /**
     * Filters mAutoList against the typed text to build the suggestion list.
     */
    SoundSearch mAutoComplteSoundSearcher;
    
    /**
     * Values passed to requestTotalList as requestType; each picks the follow-up call in its
     * response switch. The page value also uses the list-load progress indicator and the page
     * rollback in the finally block.
     */
    private static final int REQUEST_FIRST_DEVICE = 2;
    private static final int REQUEST_PAGE_DEVICE = 4;
    
    private static final int REQUEST_FIRST_GROUP = 1;
    
    /**
     * Values of mIconType. afterTextChanged switches from ICON_SOUND to ICON_DELETE on the first
     * typed character, showing the delete and search icons, and switches back when the text is
     * emptied.
     */
    private static final int ICON_SOUND = 1;
    private static final int ICON_DELETE = 2;
    /**
     * Arguments to setViewListShow; LIST_EMPTY also replaces the adapter data with an empty type-5
     * array.
     */
    private static final int LIST_EXSIT = 0;
    private static final int LIST_EMPTY = 1;

    
    int mIconType;
    

    /**
     * True while every row of the current list is checked through the toggle; a single uncheck, a
     * reload or a pop clears it.
     */
    boolean isSelectAllMode = false;
    /**
     * Chooses between finish and finishCheck when back is pressed at the root level; in the shown
     * code both end the activity.
     */
    boolean isMasterAccount = false;
    
    private boolean mFlagEnd = false;
    
    /**
     * Message id and delay, in milliseconds, used by setHandlerEmptyMessageDelayed; when the
     * message arrives, mHandlerEnd clears mFlagEnd.
     */
    private static final int HANDLER_WHAT_END = 0;
    private static final long HANDLER_END_DELAY_TIME = 2000;
    

    /**
     * Title-bar next button. setViewControlButtonCheck turns it on while mControlSelect holds at
     * least one row, and its click opens the machine control screen.
     */
    private Button mButtonControl = null;

    /**
     * Name received from the starting intent. It is forwarded unchanged, under the same extra key,
     * to every screen this activity starts, and it is null if the extra is absent.
     */
    private String mQcontrolAddName = "";
    /**
     * This activity, used as the context for the mixed-kind dialog.
     */
    Activity act = this;
    
    private RelativeLayout mLayoutEmpty = null;

    
    /**
     * Running totals of checked units per kind, for device types IDU, VENT, DXHRV, AWHP, AHU and
     * all remaining types. modifySelectTotal is their only writer; onClickSCSelect passes it the
     * old totals plus or minus the tapped row's counts.
     */
    int nCurrentSelectInnerCount = 0;
    
    int nCurrentSelectOutCount = 0;
    
    int nCurrentSelectDXOutCount = 0;
    
    int nCurrentSelectAWHPCount = 0;
    
    int nCurrentSelectAhuCount = 0;
    int nCurrentSelectChillerCount = 0;
    
    
    /**
     * Builds the views in a fixed order. mRes and mInflater are set first because initSelectTotal
     * and initMenuStackArea (through addMenuStack) use them. initList must set mResultList and
     * mListDataStack before requestTotalList, whose callbacks write to both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_activity_sc_site_condition);
        
        Log.e(TAG, "onCreate...");
            
        mQcontrolAddName = getIntent().getStringExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME");
        
        mRes = getResources();
        mInflater = getLayoutInflater();
        setTitleName(mRes.getString(R.string.title_qcontrol_add_control_device_setting));
        
        isMasterAccount = Config.get("privilege").equals("M_FIELD_MANAGER");
        isMasterAccount = true;
        initTabArea();
        initMenuStackArea();
        initSelectTotal();

        initList();
        

        // Opened before the favourite reads below and before onResume, where initSearch reads
        // keywords from it.
        mFavoriteDBManager = new CloudDBManager(this);

        mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), 
                                                                Config.get("id_site"), 
                                                                Config.get("id_gw"), 
                                                                CloudFavoriteData.KEY_DB_GROUP);
        
        mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), 
                                                                 Config.get("id_site"),
                                                                 Config.get("id_gw"), 
                                                                 CloudFavoriteData.KEY_DB_DEVICE);

        // Both branches set the same title buttons and hide the manager menu; only the tab area
        // visibility differs.
        if (isMasterAccount) {
            setTitleButton(1, 6);
            ViewUtils.gone(mManagerMenuArea);
            ViewUtils.show(mTabArea);
        } else {
            setTitleButton(1, 6);
            ViewUtils.gone(mManagerMenuArea);
            ViewUtils.gone(mTabArea);
        }
        
        TextView title = (TextView) findViewById(R.id.TextView_Title_Name);
        setSmallFont(title, 15.5f);
        
        // First load, with an empty group id. The status response chains into requestGroupList,
        // which fills the list in group mode.
        requestTotalList(REQUEST_FIRST_GROUP, "", 0, false);
    }
    
    /**
     * Sets up the selection summary bar: fonts, a shadow with opacity on both texts, and the
     * deselect-all handler. It reads mRes, so onCreate calls it after mRes is set.
     */
    private void initSelectTotal() {
        mSelectTotalArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Select_Total);
        mSelectTotalText = (TextView) findViewById(R.id.TextView_Current_Select_Total);

        btnDeselectAll = (TextView) findViewById(R.id.Button_Deselect_All);
        btnDeselectAll.setText(Html.fromHtml(
                "<font color='#d3d5d5'>" + mRes.getString(R.string.text_deselect_all) + "</font>"));
        
        ViewUtils.setFont(this, btnDeselectAll, false);
        ViewUtils.setFont(this, mSelectTotalText, false);

        int shadowColor = mRes.getColor(R.color._000000);
        ViewUtils.setShadowLayerAndOpacity(btnDeselectAll, 1, 2, -1, shadowColor, 39);
        ViewUtils.setShadowLayerAndOpacity(mSelectTotalText, 1, 2, -1, shadowColor, 39);
        
        btnDeselectAll.setOnClickListener(mDeselectAllListener);
    }
    /**
     * Unchecks everything: the toggle goes off, the selection is emptied, the title button is
     * turned off, every row is unchecked, and modifySelectTotal with zeros hides the summary bar.
     * mControlSelect and mResultListAdapter exist whenever this button can be tapped, because the
     * bar holding it is shown only by modifySelectTotal with a non-zero count, which in this file
     * follows a check that has created both.
     */
    View.OnClickListener mDeselectAllListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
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
     * Tab button handler. Only the favourite button acts, opening the favourite screen with
     * request code 102; case 102 in onActivityResult reloads favourite marks and keywords from its
     * result.
     */
    private View.OnClickListener mTabListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v != null) {
                switch (v.getId()) {
                    case R.id.Button_Favorite:
                    {
                        Intent startFavorite = new Intent(CloudQcontrolDetailToSiteConditionActivity.this, CloudSCFavoriteActivity.class);
                        startActivityForResult(startFavorite, 102);
                    }
                    break;

                    default:
                        break;
                }
            }
        }
    };
    
    /**
     * Stores the six counts as the new running totals and shows them as one HTML line, or hides
     * the bar when all six are zero. Non-zero kinds are joined in a fixed order with a separator,
     * and each is formatted from total_text_html_format with the kind label and its count. For
     * example, (3, 0, 1, 0, 0, 0) gives the indoor part for 3, the separator, then the DX part for
     * 1. A count of zero or below adds no part.
     */
    private void modifySelectTotal(int innerCount, int outCount, int dxCount, int awhpCount, int ahuCount, int chillerCount) {
        // All-zero input resets every counter and hides the bar; callers pass zeros to clear the
        // summary state.
        if ((innerCount == 0 && outCount == 0 && dxCount == 0) && (awhpCount == 0 && ahuCount == 0 && chillerCount == 0)) {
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
        else {
            nCurrentSelectInnerCount = innerCount;
            nCurrentSelectOutCount = outCount;
            nCurrentSelectDXOutCount = dxCount;
            nCurrentSelectAWHPCount = awhpCount;
            nCurrentSelectAhuCount = ahuCount;
            nCurrentSelectChillerCount = chillerCount;
            
            String selectTotal = "";
            String StrHtmlFormat = mRes.getString(R.string.total_text_html_format);
            
            if(innerCount > 0) {
                selectTotal = String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_inner_machine), innerCount);
            }
            if(outCount > 0) {
                if(selectTotal.length() > 0) {
                    selectTotal += "<font color='#d3d5d5'> / </font>";
                }
                selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_ventilation), outCount);
            }
            if(dxCount > 0) {
                if(selectTotal.length() > 0) {
                    selectTotal += "<font color='#d3d5d5'> / </font>";
                }
                selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_dx_ventilation), dxCount);
            }
            if(awhpCount > 0) {
                if(selectTotal.length() > 0) {
                    selectTotal += "<font color='#d3d5d5'> / </font>";
                }
                selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_awhp), awhpCount);
            }
            
            if(ahuCount > 0) {
                if(selectTotal.length() > 0) {
                    selectTotal += "<font color='#d3d5d5'> / </font>";
                }
                selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_ahu), ahuCount);
            }
            
            if(chillerCount > 0) {
                if(selectTotal.length() > 0) {
                    selectTotal += "<font color='#d3d5d5'> / </font>";
                }
                selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_chiller), chillerCount);
            }
            
            mSelectTotalText.setText(Html.fromHtml(selectTotal));

            mSelectTotalText.invalidate();

            ViewUtils.show(mSelectTotalArea);
        }
    }

    /**
     * Finds the tab area and leaves the favourite button disabled with its dimmed drawables, then
     * binds mButtonControl. setViewControlButtonCheck runs while mControlSelect is still null, so
     * the next button starts in its off state.
     */
    private void initTabArea() {
        mTabArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Tab_Area);
        btnFavoriteArea = (Button) findViewById(R.id.Button_Favorite);
        
        // 즐겨찾기 버튼 비활성화
        btnFavoriteArea.setBackgroundResource(R.drawable.title02_btn_d);
        btnFavoriteArea.setEnabled(false);
        ImageView mFavoriteImg = (ImageView) findViewById(R.id.Button_Favorite_img);
        mFavoriteImg.setImageResource(R.drawable.fav_icon_d);
        
        mButtonControl = (Button) findViewById(R.id.Button_Title_Right_Next);
        setViewControlButtonCheck();
    }
    
    /**
     * Binds the select-all toggle and seeds the breadcrumb with the root level: an empty
     * JSONObject named after the gateway. Because of this root entry, the back handlers treat size
     * one as the top level.
     */
    private void initMenuStackArea() {
        mMenuStackArea = (LinearLayout) findViewById(R.id.LinearLayout_Menu_Stack_Area);

        btnSelectAllToggle = (Button) findViewById(R.id.Button_Select_All_Toggle);
        mMenuStartAddArea = (LinearLayout) findViewById(R.id.LinearLayout_Menu_Stack);
        btnSelectAllToggle.setSelected(false);
        btnSelectAllToggle.setOnClickListener(mSelectAllToggleListener);
        addMenuStack(new JSONObject(), Config.get("gw_name"));
    }
    
    /**
     * Toggles every row of the current list. It does nothing on an empty or missing list;
     * otherwise it first clears the previous selection. When switching on, it sums each row's
     * counts the same way onClickSCSelect does and adds every row to mControlSelect. When
     * switching off, it zeroes the summary.
     */
    View.OnClickListener mSelectAllToggleListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v != null && mResultListAdapter != null && mResultListAdapter.getCount() != 0) {
                startProgress();
                
                boolean isSelect = v.isSelected();
                if(mControlSelect == null)
                    mControlSelect = new ArrayList<JSONObject>();
                // Dropping the previous selection first keeps rows checked earlier from being
                // added a second time by the loop below.
                mControlSelect.clear();
                setViewControlButtonCheck();
                if (isSelect == false) {
                    setTitleControlClickable(true);

                    v.setSelected(true);
                    isSelectAllMode = true;
                    int innerCount = 0;
                    int outCount = 0;
                    int dxCount = 0;
                    int awhpCount = 0;
                    int ahuCount = 0;
                    int chillerCount = 0;
                    
                    for (int i = 0; i < mResultListAdapter.getCount(); i++) {
                        JSONObject mSelectItem = (JSONObject)mResultListAdapter.getItem(i);
                        
                        // Group rows (type 4) add their per-kind counts; device rows (type 5) add
                        // one to their own kind, as a single row check does.
                        switch(mResultListAdapter.getListType()) {
                            case 4:
                            {
                                String inner_code = JsonUtils.getString(mSelectItem, "idu_count");
                                String out_code = JsonUtils.getString(mSelectItem, "vent_count");
                                String awhp_code = JsonUtils.getString(mSelectItem, "awhp_count");
                                
                                String ahu_code = JsonUtils.getString(mSelectItem, "ahu_count");
                                String chiller_code = JsonUtils.getString(mSelectItem, "chiller_count");
                                
                                // A missing or "0" count adds nothing; other strings go through
                                // StringUtils.StrToInt.
                                if(inner_code != null && !inner_code.equals("0")) {
                                    innerCount += StringUtils.StrToInt(inner_code);
                                }
                                if(out_code != null && !out_code.equals("0")) {
                                    outCount += StringUtils.StrToInt(out_code);
                                }
                                if(awhp_code != null && !awhp_code.equals("0")) {
                                    awhpCount += StringUtils.StrToInt(awhp_code);
                                }
                                
                                if(ahu_code != null && !ahu_code.equals("0")) {
                                    ahuCount += StringUtils.StrToInt(ahu_code);
                                }
                                if(chiller_code != null && !chiller_code.equals("0")) {
                                    chillerCount += StringUtils.StrToInt(chiller_code);
                                }
                            }
                            break;

                            case 5:
                            {
                                String device_type = JsonUtils.getString(mSelectItem, "device_type");
                                if( device_type != null && device_type.length() > 0 ) {
                                    if( device_type.equals("IDU") ) {
                                        innerCount += 1;
                                    }
                                    else if( device_type.equals("VENT") ) {
                                        outCount += 1;
                                    }
                                    else if( device_type.equals("DXHRV") ) {
                                        dxCount += 1;
                                    }
                                    else if( device_type.equals("AWHP") ) {
                                        awhpCount += 1;
                                    }
                                    else if( device_type.equals("AHU") ) {
                                        ahuCount += 1;
                                    }
                                    else { // Chiller
                                        // Any non-empty type other than the five named ones is
                                        // counted in the chiller total.
                                        chillerCount += 1;
                                    }
                                }
                            }
                            break;

                            default:
                                break;
                        }
                        
                        mControlSelect.add(mSelectItem);
                    }

                    // By Java precedence this tests ((inner or vent or DX) and AWHP) or AHU or
                    // chiller. Any AHU or chiller row rejects select-all even when alone, and AWHP
                    // is rejected only alongside an indoor, ventilation or DX count. On rejection
                    // the selection and counts are emptied, the toggle goes back off, and isSelect
                    // is forced true so the check list below is reset to unchecked. Example: rows
                    // IDU and AWHP give inner 1 and awhp 1, so the dialog shows and nothing stays
                    // selected.
                    if( (innerCount > 0 || outCount > 0 || dxCount > 0 ) && awhpCount > 0 || ahuCount > 0 || chillerCount > 0) {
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
                    
                    modifySelectTotal(innerCount, outCount, dxCount, awhpCount, ahuCount, chillerCount);
                    setViewControlButtonCheck();

                }
                else {
                    setTitleControlClickable(false);
                    v.setSelected(false);
                    isSelectAllMode = false;
                    modifySelectTotal(0, 0, 0, 0, 0, 0);
                }

                if(mResultListAdapter != null) {
                    // Checks every row after an accepted select-all, and clears every check after
                    // a switch-off or a rejection.
                    mResultListAdapter.makeDefaultCheckList(!isSelect);
                    mResultListAdapter.notifyDataSetChanged();
                }   
                stopProgress();
            }
        }
    };
    
    /**
     * Pushes one breadcrumb level. Its JSON goes to mMenuStackIndexArray, a new view tagged with
     * the new last index is added to the container, and its name goes to mMenuStackNameArray.
     * mListDataStack is not touched here; the list loaders push to it.
     */
    private void addMenuStack(JSONObject current, String name) {
        if (mMenuStackIndexArray == null) {
            mMenuStackIndexArray = new ArrayList<JSONObject>();
        }
        
        if (mMenuStackViewArray == null) {
            mMenuStackViewArray = new ArrayList<View>();
        }

        if (mMenuStackNameArray == null) {
            mMenuStackNameArray = new ArrayList<String>();
        }
        
        mMenuStackIndexArray.add(current);
        View addMenuStackView = makeMenuStackView(mMenuStackIndexArray.size() - 1, name);
        
        mMenuStackViewArray.add(addMenuStackView);
        mMenuStartAddArea.addView(addMenuStackView);
        mMenuStackNameArray.add(name);
        mMenuStartAddArea.requestLayout();
    }

    /**
     * Inflates a breadcrumb entry against the container without attaching it, because addMenuStack
     * adds it. The Integer tag is the level index that mRemoveMenuStackListener reads back, and a
     * null name shows as empty text.
     */
    private View makeMenuStackView(int index, String name) {

        View mMenuStackView = mInflater.inflate(R.layout.cloud_list_item_menu_stack, mMenuStartAddArea, false);

        ViewUtils.setFontAllView(this, mMenuStackView, false);
        
        TextView mMenuName = (TextView) mMenuStackView.findViewById(R.id.TextView_Menu_Stack_Name);
        mMenuName.setText(name == null ? "" : name);
        
        mMenuStackView.setTag(index);
        mMenuStackView.setOnClickListener(mRemoveMenuStackListener);
        return mMenuStackView;
    }
    
    /**
     * Jumps back to the tapped breadcrumb level by popping every level above it. The loop runs
     * size minus index minus one times, and each pass removes the current last element from the
     * four level lists and the container, so the loop variable only counts passes. For size 3 and
     * index 0 it pops twice, leaving the root. A failing removal is logged, and the rest of the
     * reset still runs.
     */
    View.OnClickListener mRemoveMenuStackListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v == null) {
                return;
            }
            
            // With no loaded list there is nothing to restore, so the tap is ignored.
            if(mListDataStack == null || mListDataStack.size() == 0) {
                return;
            }

            if(mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
                ViewUtils.gone(mAutoCompleteArea);
            }

            hideKeyPad();
            // The tag is the Integer level index set in makeMenuStackView.
            int index = (Integer) v.getTag();
            try {
                int stackIndexSize = mMenuStackIndexArray.size();
                for (int i = index + 1; i < stackIndexSize; i++) {
                    int lastIndex = mMenuStackIndexArray.size() - 1;
                    Log.e(TAG, "index : " + index + " i : " + i + " size : " + mMenuStackIndexArray.size() + " lastIndex : " + lastIndex);
                    mMenuStackIndexArray.remove(lastIndex);
                    mMenuStackNameArray.remove(lastIndex);
                    mMenuStartAddArea.removeView(mMenuStackViewArray.get(lastIndex));
                    mMenuStartAddArea.requestLayout();
                    mMenuStackViewArray.remove(lastIndex);
                    mListDataStack.remove(lastIndex);
                }
            } catch (Exception e) {
                Log.d(TAG, "mRemoveMenuStackListener Exception  : " + e.getMessage());
            }

            // One remaining row array means the root group list, where tapping a row opens its
            // group. Deeper levels show devices, so row taps are turned off and the per-row
            // sub-control flags are reset.
            int listType;
            if(mListDataStack.size() == 1) {
                listType = 4;
                mResultList.setOnItemClickListener(mResultListItemListener);
            }
            else {
                listType = 5;
                mResultListAdapter.makeSubControlList(false);
                mResultList.setOnItemClickListener(null);
            }
            
            btnSelectAllToggle.setSelected(false);
            isSelectAllMode = false;
            if(mControlSelect != null) {
                mControlSelect.clear();
            }

            // The selection is cleared before the adapter swap so the title button and summary
            // match the unchecked rows restored below.
            setViewControlButtonCheck();

            JSONArray mCurrentArray = mListDataStack.get(mListDataStack.size() - 1);
            mResultListAdapter.changeDataWithType(listType, mCurrentArray);
            mResultListAdapter.makeDefaultCheckList(false);
            mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentArray));
            mResultListAdapter.notifyDataSetChanged();
            mResultList.setSelection(0);
            modifySelectTotal(0, 0, 0, 0, 0, 0);
        }          
    };
    
    
    /**
     * Writes the four counts as decimal text into the total, power-on, power-off and error labels,
     * then redraws them.
     */
    private void setTotalCount(int total, int powOn, int powOff, int err) {

        mTotalMachineCount.setText(Integer.toString(total));
        mPowerOnCount.setText(Integer.toString(powOn));
        mPowerOffCount.setText(Integer.toString(powOff));
        mErrorCount.setText(Integer.toString(err));
        
        mTotalMachineCount.invalidate();
        mPowerOnCount.invalidate();
        mPowerOffCount.invalidate();
        mErrorCount.invalidate();
        
    }
    
    /**
     * Binds the result list with its row-tap and paging listeners and starts an empty level data
     * stack. It must run before the first request, because the response handlers push onto
     * mListDataStack and toggle mResultList and mLayoutEmpty.
     */
    private void initList() {
        mManagerMenuArea = (CloudManagerMenuWidget) findViewById(R.id.Widget_Manage_Menu);
        mManagerMenuArea.setSelectMenu(1);

        mResultList = (ListView) findViewById(R.id.List_Site_Condition);
        mResultList.setOnItemClickListener(mResultListItemListener);
        mResultList.setOnScrollListener(mListPageListener);

        mListDataStack = new ArrayList<JSONArray>();
        
        // 리스트 Empty
        mLayoutEmpty = (RelativeLayout) findViewById(R.id.LayoutCustomerVoiceListEmpty);

    }
    
    /**
     * Opens the tapped group in CloudQcontrolDetailToSiteConditionSubActivity with request code
     * 100. When rows are checked, it first shows a warning dialog with id 13 and {"deviceList":
     * position}. On RESULT_OK, case 13 of onActivityResult reads that key, resets to the root list
     * and opens the same row.
     */
    AdapterView.OnItemClickListener mResultListItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            
            if( mControlSelect != null && mControlSelect.size() > 0 ) {
                JSONObject jsonObj = new JSONObject();
                
                try {
                    // put with an int value and a literal key cannot fail here; the catch only
                    // satisfies the checked exception.
                    jsonObj.put("deviceList", position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
                CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning(CloudQcontrolDetailToSiteConditionActivity.this, 
                                                                13,
                                                                getString(R.string.dialog_q_add_group_check_box_remove), jsonObj);
            }
            else {
                
                // Setting empty text fires mSearchWatcher, which resets the suggestions and,
                // through afterTextChanged, the search icons.
                if(mSearchEdit.getText().toString().length() > 0){
                    mSearchEdit.setText("");
                    mSearchEdit.invalidate();
                }
                if(mAutoCompleteArea != null && mAutoCompleteArea.isShown()){
                    ViewUtils.gone(mAutoCompleteArea);
                }

                mMainView.requestFocus();
                JSONObject mCurrentGroupItem = (JSONObject)mResultListAdapter.getItem(position);
                String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
                String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
                
                Log.i(TAG, TAG + " mGroupName : " + mGroupName + " mGroupId : " + mGroupId);
                
                Intent intent = new Intent(CloudQcontrolDetailToSiteConditionActivity.this, CloudQcontrolDetailToSiteConditionSubActivity.class);
                intent.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
                // The whole group row travels as JSON text, and its name and id are also sent as
                // separate extras.
                intent.putExtra("groupLists", mCurrentGroupItem.toString());
                intent.putExtra("group_name", mGroupName);
                intent.putExtra("id_group", mGroupId);
                
                startActivityForResult(intent, 100);
            }
                
            
        }
    };
    
    
    /**
     * A long press on a sub item shows a device name dialog (id 10) built from the row's gateway,
     * group and device names. Returning true consumes the press so no click follows.
     */
    View.OnLongClickListener mResultListSubItemLongListener = new View.OnLongClickListener() {
        
        @Override
        public boolean onLongClick(View v) {
            if (v == null) {
                return false;
            }

            int position = (Integer) v.getTag();
            JSONObject mCurrent = (JSONObject) mResultListAdapter.getItem(position);
            CloudDialogUtil.showDialogDeviceName(CloudQcontrolDetailToSiteConditionActivity.this, 10, new JSONObject(),
                    ViewUtils.getDeviceName(JsonUtils.getString(mCurrent, "gw_name"),
                            JsonUtils.getString(mCurrent, "group_name"),
                            JsonUtils.getString(mCurrent, "device_name")), getString(R.string.text_device_name));
            
            return true;
        }
    };
    
    

    public void onClickListSubItem(View v) {
        
    }
    
    
    /**
     * Opens a quick control dialog for the row whose position is in the view's Integer tag. It
     * passes the set temperature split into whole and fraction strings, plus the raw oper, mode
     * and fan values. IDU rows use dialog id 3, VENT rows id 4 and every other type id 5; 3, 4 and
     * 5 are also request codes for which onActivityResult reloads the list on result code 100.
     */
    public void onClickListItemQuickControl(View v) {
        if (v == null || mResultListAdapter == null) {
            return;
        }
        
        int position = (Integer) v.getTag();
        JSONObject mCurrentItem = (JSONObject)mResultListAdapter.getItem(position);
        
        String strSetTemp = JsonUtils.getString(mCurrentItem, "set_temp");
        String nTempInt = "0";
        String nTempDot = "0";
        // Splits set_temp at the first dot into whole and fraction parts; "24.5" gives "24" and
        // "5". A value without a dot, such as "24", gives "24" and "0"; an empty value leaves
        // both parts at "0".
        if (strSetTemp.contains(".")) {
            int dotIndex = strSetTemp.indexOf(".");
            nTempInt = strSetTemp.substring(0, dotIndex);
            nTempDot = strSetTemp.substring(dotIndex + 1, strSetTemp.length());
            
        } else if (strSetTemp.length() > 0) {
            nTempInt = strSetTemp;
        }
        String auto_running = JsonUtils.getString(mCurrentItem, "oper");
        String running_mode = JsonUtils.getString(mCurrentItem, "mode");
        String air_flow_speed = JsonUtils.getString(mCurrentItem, "fan");
        
        
        String device_type = JsonUtils.getString(mCurrentItem, "device_type");
        
        if (device_type.equals("IDU")) {
            CloudDialogUtil.showDialogSimpleControlIDU(this, 3, mCurrentItem, auto_running, running_mode,
                    nTempInt, nTempDot, air_flow_speed);
        } else if (device_type.equals("VENT")) {
            CloudDialogUtil.showDialogSimpleControlODU(this, 4, mCurrentItem, auto_running, running_mode,
                    nTempInt, nTempDot, air_flow_speed);
        }
        else {
            CloudDialogUtil.showDialogSimpleControlDXODU(this, 5, mCurrentItem, auto_running, running_mode,
                    nTempInt, nTempDot, air_flow_speed);
        }
        
    }
    
    
    /**
     * Shows today's run time for the tagged row. VENT and DXHRV rows only get a toast saying run
     * time is not supported, formatted with the ventilation label for both; other types query the
     * server.
     */
    public void onClickListItemQuickTodayDriveTime(View v) {
        if (v == null || mResultListAdapter == null) {
            return;
        }
        
        int position = (Integer) v.getTag();
        JSONObject mCurrentItem = (JSONObject)mResultListAdapter.getItem(position);
        String device_type = JsonUtils.getString(mCurrentItem, "device_type");
        
        if( device_type.equals("VENT")  || device_type.equals("DXHRV"))
        {
            CloudCustomToast.showToast(this, String.format(getString(R.string.sc_toast_oper_time_do_not_support), getString(R.string.sc_n_ventilation)));
        }
        else
        {
            requestDriveTimeList(mCurrentItem);
        }

    }
    
    
    /**
     * Builds today's local date as year-month-day, with month and day zero-padded to two digits.
     * Calendar.MONTH counts from zero, so the +1 turns month value 2 into "03", and day 5 becomes
     * "05".
     */
    private String getToday() {
        Calendar today = Calendar.getInstance();

        String year = Integer.toString(today.get(Calendar.YEAR));
        String month = Integer.toString(today.get(Calendar.MONTH) + 1);
        String day = Integer.toString(today.get(Calendar.DAY_OF_MONTH));

        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }

        return year + "-" + month + "-" + day;
    }
    
    /**
     * Requests one device's operating history for today, identified by site, gateway, group,
     * device type and device id, and shows it as a circle graph. A cancelled request finishes this
     * activity, a missing body or a parse failure reports a network error, and an error code shows
     * nothing. stopProgress in the finally block runs on every path.
     */
    private void requestDriveTimeList(JSONObject mCurrentItem) {

        String targetDate = getToday();
        
        startProgress(false);
    
        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, 
                                                 Requests.getDeviceDriveTimeList(Config.get("id_site"), 
                                                                                 Config.get("id_gw"), 
                                                                                 JsonUtils.getString(mCurrentItem, "id_group"),
                                                                                 JsonUtils.getString(mCurrentItem, "device_type"), 
                                                                                 JsonUtils.getString(mCurrentItem, "id_device"), 
                                                                                 targetDate),
                                                                                 new Processable<JSONObject>() {
            @Override
            public void process(JSONObject param) {

                try {
                    if (null == param || param.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    if (param == null) {
                        return;
                    }

                    Log.i(TAG, TAG + " requestDriveTimeList() " + param.toString());

                    // A response whose HTTP_NETWORK_REQUEST_CANCEL key holds that same string is
                    // treated as cancelled; here that ends the activity.
                    if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL")
                            .equals("HTTP_NETWORK_REQUEST_CANCEL")) {
                        finish();
                        return;
                    }

                    JSONObject body = JsonUtils.getObject(param, "body");
                    if (null == body || body.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    JSONObject group_Lists = JsonUtils.getObject(body, "device_oper_his_list");
                    String code = JsonUtils.getErrorCode(group_Lists);

                    Log.i(TAG, TAG + " requestDriveTimeList() code:" + code);

                    if (!checkErrorCode(code)) {
                        
                        JSONArray timeList = JsonUtils.getArray(group_Lists, "deviceOperHisList");
                        
                        // Only the first history entry is read.
                        JSONObject timeItem = JsonUtils.getObject(timeList, 0);
                        
                        String operCount = JsonUtils.getString(timeItem, "oper_count");
                        String operTime = JsonUtils.getString(timeItem, "oper_time");
                        String deviceType = JsonUtils.getString(timeItem, "device_type");
                        
                        int nDriveHour = 0;
                        int nDriveMin = 0;
                        int percent = 0;
                        int nOffHour = 0;
                        int nOffMin = 0;
                        
                        String strDriveHour = "0";
                        String strDriveMin = "0";
                        String strOffHour = "0";
                        String strOffMin = "0";

                        // Computes the ratio of reported run minutes to minutes since local
                        // midnight. Example at 12:00: elapsed time is 720, and oper_time "180"
                        // gives percent 25, a run of 3 h 0 min and an off time of 540, or 9 h 0
                        // min. At 00:00 the divisor is 0.0: a positive run time gives Infinity,
                        // which casts to Integer.MAX_VALUE and is capped to 100, while zero gives
                        // NaN, which casts to 0. Off time is clamped at zero when the run time
                        // exceeds the elapsed minutes, and a non-numeric oper_time throws into the
                        // catch.
                        if(operTime.length() > 0) {
                            Calendar mCalendar = Calendar.getInstance();
                            int cTime = mCalendar.get(Calendar.HOUR_OF_DAY);
                            int cMinute = mCalendar.get(Calendar.MINUTE);
                           
                            int currentTimeMinute = cTime * 60 + cMinute;
                            
                            Log.e(TAG, TAG + " cTime = " + cTime);
                            Log.e(TAG, TAG + " cMinute = " + cMinute);
                            Log.e(TAG, TAG + " currentTimeMinute = " + currentTimeMinute);

                            int nDriveTime =  Integer.parseInt(operTime);

                            percent = (int)((nDriveTime / (currentTimeMinute * 1.0)) * 100);
                            
                            if(percent > 100) percent = 100;
                            Log.e(TAG, TAG + " percent = " + percent);
                            
                            nDriveHour = nDriveTime/60;
                            nDriveMin = nDriveTime%60;
                            
                            strDriveHour = Integer.toString(nDriveHour);
                            strDriveMin = Integer.toString(nDriveMin);
                            
                            int nOffTime = currentTimeMinute - nDriveTime;
                            if(nOffTime < 0) nOffTime = 0;
                            
                            Log.e(TAG, TAG + " nOffTime = " + nOffTime);
                            
                            nOffHour = nOffTime/60;
                            nOffMin = nOffTime%60;
                        }

                        strOffHour = Integer.toString(nOffHour);
                        strOffMin = Integer.toString(nOffMin);
                        
                        // An empty oper_time leaves percent at 0 and every hour and minute part at
                        // "0".
                        CloudDialogUtil.showDialogCircleGraph(CloudQcontrolDetailToSiteConditionActivity.this, 
                                9, new JSONObject(), 
                                percent, strDriveHour, strDriveMin, strDriveHour, strDriveMin, strOffHour, strOffMin);

                        return;
                    }
                    else {
                        return;
                    }

                } catch (Exception e) {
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
    
    public void onClickListItemQuickControlLog(View v) {
     
        if (v == null || mResultListAdapter == null) {
            return;
        }
        
        int position = (Integer) v.getTag();
        JSONObject mCurrentItem = (JSONObject)mResultListAdapter.getItem(position);
        
        requestControlLogList(mCurrentItem);
    }

    
    /**
     * Requests at most 10 control history entries for the row's device and shows them in a list
     * dialog (id 10). Unlike the run-time request, a cancelled call opens the same dialog with an
     * empty list instead of ending the activity. An error code shows nothing.
     */
    private void requestControlLogList(JSONObject mCurrentItem) {
        
        String maxCount = "10";
        
        startProgress(false);

        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, 
                                                 Requests.getDeviceControlLogList(Config.get("id_site"), 
                                                                                  Config.get("id_gw"), 
                                                                                  JsonUtils.getString(mCurrentItem, "id_group"),
                                                                                  JsonUtils.getString(mCurrentItem, "device_type"), 
                                                                                  JsonUtils.getString(mCurrentItem, "id_device"), 
                                                                                  maxCount),
                                                                                  new Processable<JSONObject>() {
            @Override
            public void process(JSONObject param) {

                try {
                    if (null == param || param.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    if (param == null) {
                        return;
                    }

                    Log.i(TAG, TAG + " requestControlLogList() " + param.toString());

                    if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL")
                            .equals("HTTP_NETWORK_REQUEST_CANCEL")) {
                        CloudDialogUtil.showDialogListInfo(CloudQcontrolDetailToSiteConditionActivity.this, 
                                                            10, mCurrentItem, new JSONArray());
                        return;
                    }

                    JSONObject body = JsonUtils.getObject(param, "body");
                    if (null == body || body.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    JSONObject group_Lists = JsonUtils.getObject(body, "device_control_his");

                    String code = JsonUtils.getErrorCode(group_Lists);

                    Log.i(TAG, TAG + " requestControlLogList() code:" + code);

                    if (!checkErrorCode(code)) {
                        JSONArray logList = JsonUtils.getArray(group_Lists, "deviceControlHisList");

                        CloudDialogUtil.showDialogListInfo(CloudQcontrolDetailToSiteConditionActivity.this, 
                                                           10, mCurrentItem, logList);
                    }
                    else {
                        return;
                    }

                } catch (Exception e) {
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
     * Checks or unchecks one row whose position is in the view's Integer tag. The row's per-kind
     * counts are taken as in select-all: summed count fields for group rows, and one unit of its
     * own kind for device rows. Unchecking subtracts them from the running totals and drops the
     * row; checking adds them only when the kinds do not mix.
     */
    public void onClickSCSelect(View v)
    {
        if(v == null || mResultListAdapter == null) {
            return;
        }

        boolean isSelect = v.isSelected();

        int position = (Integer) v.getTag();
        JSONObject mSelectItem = (JSONObject) mResultListAdapter.getItem(position);
        
        if(mControlSelect == null) {
            mControlSelect = new ArrayList<JSONObject>();
        }

        int innerCount = 0;
        int outCount = 0;
        int dxCount = 0;
        int awhpCount = 0;
        int ahuCount = 0;
        int chillerCount = 0;
        
        try {
            switch(mResultListAdapter.getListType()) {
                case 4:
                {
                    String inner_code = JsonUtils.getString(mSelectItem, "idu_count");

                    String out_code = JsonUtils.getString(mSelectItem, "vent_count");
                    String awhp_code = JsonUtils.getString(mSelectItem, "awhp_count");
                    String ahu_code = JsonUtils.getString(mSelectItem, "ahu_count");
                    String chiller_code = JsonUtils.getString(mSelectItem, "chiller_count");
                    
                    if(inner_code != null && !inner_code.equals("0"))
                        innerCount += StringUtils.StrToInt(inner_code);
                    if(out_code != null && !out_code.equals("0"))
                        outCount += StringUtils.StrToInt(out_code);
                    if(awhp_code != null && !awhp_code.equals("0"))
                        awhpCount += StringUtils.StrToInt(awhp_code);
                    if(ahu_code != null && !ahu_code.equals("0"))
                        ahuCount += StringUtils.StrToInt(ahu_code);
                    if(chiller_code != null && !chiller_code.equals("0"))
                        chillerCount += StringUtils.StrToInt(chiller_code);
                    
                }
                break;
                case 5:
                {
                    String device_type = JsonUtils.getString(mSelectItem, "device_type");
                    
                    if( device_type != null && device_type.length() > 0 ) {
                        if( device_type.equals("IDU") )  {
                            innerCount += 1;
                        }
                        else if( device_type.equals("VENT") ) {
                            outCount += 1;
                        }
                        else if( device_type.equals("DXHRV") ) {
                            dxCount += 1;
                        }
                        else if( device_type.equals("AWHP") ) {
                            awhpCount += 1;
                        }
                        else if( device_type.equals("AHU") ) {
                            ahuCount += 1;
                        }
                        else { // Chiller
                            chillerCount += 1;
                        }
                        
                    }    
                    
                }
                break;

                default:
                    break;
            }
            
            // The view's selected state says the row was checked, so this branch undoes the check.
            // Falling below a full list ends select-all mode, and an empty selection also turns
            // off title control.
            if (isSelect) {
                modifySelectTotal(nCurrentSelectInnerCount - innerCount, nCurrentSelectOutCount - outCount, 
                                  nCurrentSelectDXOutCount - dxCount, nCurrentSelectAWHPCount - awhpCount, 
                                  nCurrentSelectAhuCount - ahuCount, nCurrentSelectChillerCount - chillerCount);

                // Removes the tapped row object from the selection.
                mControlSelect.remove(mSelectItem);

                setViewControlButtonCheck();
                
                if (isSelectAllMode) {
                    if (mControlSelect.size() != mResultListAdapter.getCount()) {
                        if (mControlSelect.size() == 0) {
                            setTitleControlClickable(false);
                        }

                        btnSelectAllToggle.setSelected(false);
                        isSelectAllMode = false;
                    }
                } 
            }
            else {
                // From here isSelect means rejected, until a rule below accepts the row. Indoor,
                // ventilation and DX counts are accepted only if neither the totals nor the row
                // hold AWHP, AHU or chiller. AWHP is accepted only if nothing else is selected and
                // the row holds no AHU or chiller, and any AHU or chiller count is rejected. A row
                // whose counts are all zero matches no branch and stays rejected without a dialog.
                isSelect = true;
                
                // Example: a group row with idu_count "3" and awhp_count "1" gives inner 3 and
                // awhp 1. This test passes, the inner test then finds AWHP, and the mixed-kind
                // dialog shows.
                if( innerCount > 0 || outCount > 0 || dxCount > 0 )
                {
                    if(nCurrentSelectAWHPCount > 0  || nCurrentSelectAhuCount > 0 || nCurrentSelectChillerCount > 0 || awhpCount > 0 || ahuCount > 0 || chillerCount > 0) // 냉난방 및 멀티 기기중 선택한기기가 있는경우
                    {
                        CloudDialogUtil.dialogMultiControl(act, 6);
                    }
                    else
                    {
                        isSelect = false;
                    }
                }
                else if( awhpCount > 0)
                {
                    if(nCurrentSelectInnerCount > 0 || nCurrentSelectOutCount > 0 || nCurrentSelectDXOutCount > 0 || nCurrentSelectAhuCount > 0 || nCurrentSelectChillerCount > 0 || ahuCount > 0 || chillerCount > 0) // 냉난방 및 멀티 기기중 선택한기기가 있는경우
                    {
                        CloudDialogUtil.dialogMultiControl(act, 6);
                    }
                    else
                    {
                        isSelect = false;
                    }
                }
                else if(ahuCount > 0) {
                    CloudDialogUtil.dialogMultiControl(act, 6);
                }
                else if(chillerCount > 0) {
                    CloudDialogUtil.dialogMultiControl(act, 6);
                }
                
                if(!isSelect) {
                    setTitleControlClickable(true);
                    modifySelectTotal(nCurrentSelectInnerCount + innerCount, nCurrentSelectOutCount + outCount,
                                      nCurrentSelectDXOutCount + dxCount, nCurrentSelectAWHPCount + awhpCount,
                                      nCurrentSelectAhuCount + ahuCount, nCurrentSelectChillerCount + chillerCount);
                    mControlSelect.add(mSelectItem);
                    setViewControlButtonCheck();
                }
                
                // Reaching the list size turns the toggle on and enters select-all mode.
                if(mControlSelect.size() == mResultListAdapter.getCount()) {
                    btnSelectAllToggle.setSelected(true);
                    isSelectAllMode = true;
                }
            }
            
            // The view and the adapter's check list both take !isSelect: true after an accepted
            // check, and false after an uncheck or a rejection.
            v.setSelected(!isSelect);
            mResultListAdapter.changeCheckValue(position, !isSelect);
            mResultListAdapter.notifyDataSetChanged();
        }
        catch(Exception e) {
            
        }
        
    }
    
    
    
    /**
     * Favourite taps only show a notice toast here.
     */
    public void onClickSCFavorite(View v) {
        CloudCustomToast.showToast(this, getString(R.string.qcontrol_toast_favorite_noti));
    }
    
    
    /**
     * Handles the title bar actions: back, refresh and next. Any open suggestion list is closed
     * first and the keypad hidden.
     */
    @Override
    protected void onClickTitleButton(View v) {
        if (v != null) {
            if(mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
                ViewUtils.gone(mAutoCompleteArea);
                hideKeyPad();
            }
            
            switch (v.getId()) {
                case R.id.Button_Title_Left_Back:

                    // Below the root, a back press pops one level, first asking through dialog id
                    // 14 if rows are checked; case 14 in onActivityResult pops on RESULT_OK. At
                    // the root the screen closes.
                    int arraySize = mMenuStackIndexArray.size();
                    if (arraySize > 1) {
                        
                        if( mControlSelect != null && mControlSelect.size() > 0 )
                        {
                            CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning(CloudQcontrolDetailToSiteConditionActivity.this,
                                                                           14, 
                                                                           getString(R.string.dialog_q_add_device_check_box_remove), null);
                        }
                        else
                        {
                            checkBackProcess();
                        }
                        
                    } else {
                        hideKeyPad();

                        if( isMasterAccount )
                        {
                            finish();
                        }
                        else
                        {
                            finishCheck();
                        }
                    }

                    break;
                    
                // Refresh drops the selection and the top row array before reloading from the
                // group level, so the reloaded group list takes the place of the old top array.
                case R.id.Button_Title_Right_Q_Refresh:
                    
                    if( mControlSelect != null && mControlSelect.size() > 0 ) {
                        mControlSelect.clear();
                        setViewControlButtonCheck();
                    }
                        
                    if( mListDataStack != null && mListDataStack.size() > 0 )
                    {
                        mListDataStack.remove(mListDataStack.size() - 1);
                        mListDataStack.trimToSize();
                    }

                    requestTotalList(REQUEST_FIRST_GROUP, "", 0, true);
                    break;

                // Next sends the checked rows to the machine control screen with request code 100.
                // A RESULT_OK from that screen makes this one return RESULT_OK and close through
                // case 100. With nothing checked, only a log line is written.
                case R.id.Button_Title_Right_Next:
                    Intent startMachineControl = new Intent(CloudQcontrolDetailToSiteConditionActivity.this, 
                                                            CloudQcontrolDetailSCToMachineControlActivity.class);
                    
                    if( mControlSelect != null && mControlSelect.size() > 0 )
                    {
                        // The machine_control_select extra is a list of JSON strings. When the
                        // adapter is null it stays empty, and KEY_str_control_type, the adapter's
                        // list type, is left out.
                        ArrayList<String> mSelectItem = new ArrayList<String>();
                        
                        if( mResultListAdapter != null ) {
                            
                            // A fully checked device list with no further page is sent as the
                            // single group entry on top of the menu stack instead of one entry per
                            // device. Any partial selection, or a group list, sends each selected
                            // row's JSON; a null row becomes "".
                            if ( (mResultListAdapter.getListType() == 5) && !bSubPageMorePage &&
                                 (mControlSelect.size() == mResultListAdapter.getJSONArrayData().length()) ) { //  리스트 전체 체크상태
                                mSelectItem.add(mMenuStackIndexArray.get(mMenuStackIndexArray.size()-1).toString());
                            }
                            else {
                                for( int i = 0; i < mControlSelect.size(); i++ )
                                {
                                    JSONObject selectJSON = mControlSelect.get(i);
                                    mSelectItem.add( (selectJSON == null) ? "" : selectJSON.toString());
                                }
                            }
                            
                            startMachineControl.putExtra("KEY_str_control_type", mResultListAdapter.getListType());   
                        }

                        startMachineControl.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName); 
                        startMachineControl.putExtra("machine_control_select", mSelectItem); 
                        startActivityForResult(startMachineControl, 100);
                    }
                    else
                    {
                        Log.e(TAG, "it not select");
                    }
                    
                    break;

                default:
                    break;
            }
        }
    }
    

    /**
     * Routes results by request code. Several codes equal the ids passed to CloudDialogUtil
     * elsewhere in this class (3 to 5, 6, 13, 14 and 16).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:   // Sub activity..
            {
                // A RESULT_OK from a child screen is passed up and this screen closes. Any other
                // result falls through into the next case block, where only result code 100
                // reloads the list.
                if( resultCode == RESULT_OK ) {
                    setResult(RESULT_OK);
                    finish();
                    break;
                }
            }
            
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
            {
                // Result code 100 reloads the current level, popping the top row array first so
                // the reload pushes its replacement. Group mode refetches the status and the
                // groups. Device mode takes the group from the breadcrumb entry second from the
                // top and refetches its devices.
                if (resultCode == 100) {

                    if( mResultListAdapter != null ) {
                        
                        if( mListDataStack != null && mListDataStack.size() > 0 )
                        {
                            mListDataStack.remove(mListDataStack.size() - 1);
                            mListDataStack.trimToSize();
                        }
                        
                        switch(mResultListAdapter.getListType()) {
                            case 4:
                            {
                                requestTotalList(REQUEST_FIRST_GROUP, "", 0, false);
                                break;
                            }
                            case 5:
                            {
                                JSONObject mCurrentGroupItem = mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 2);
                                String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
                                String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
                                Log.i(TAG, TAG + " mGroupName : " + mGroupName + " mGroupId : " + mGroupId);
                                
                                requestTotalList(REQUEST_FIRST_DEVICE, mGroupId, 0, false);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                
                break;
            }

            // Clears the search text; the keyword-length error popup is opened with this same id
            // 6.
            case 6:
            {
                if(mSearchEdit.getText().toString().length() > 0){
                    mSearchEdit.setText("");
                }
            }
            break;
            
            // Confirmation of the uncheck warning raised by the back handlers pops one level.
            case 14:
            {
                if( resultCode == RESULT_OK ) 
                {
                    checkBackProcess();
                }
            }
            break;
            
            // Confirmation of the warning raised by a row tap while rows were checked. Every level
            // above the root is popped (the loop starts at 1 and each pass removes the last
            // element), the root list is restored unchecked, and the row at the saved position is
            // opened as a plain tap would open it. If the saved JSON cannot be parsed, position
            // stays 0 and the first row opens.
            case 13:
            {
                if (resultCode == RESULT_OK) {
                    try {
                        int stackIndexSize = mMenuStackIndexArray.size();
                        int index = 0;
                        
                        for (int i = index + 1; i < stackIndexSize; i++) {
                            int lastIndex = mMenuStackIndexArray.size() - 1;
                            
                            Log.e(TAG, "index : " + index + " i : " + i + " size : " + 
                                    mMenuStackIndexArray.size() + " lastIndex : " + lastIndex);
                            mMenuStackIndexArray.remove(lastIndex);
                            mMenuStackNameArray.remove(lastIndex);
                            mMenuStartAddArea.removeView(mMenuStackViewArray.get(lastIndex));
                            mMenuStartAddArea.requestLayout();
                            mMenuStackViewArray.remove(lastIndex);
                            mListDataStack.remove(lastIndex);
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "mRemoveMenuStackListener Exception  : " + e.getMessage());
                    }

                    int listType;
                    if (mListDataStack.size() == 1) {
                        listType = 4;
                        mResultList.setOnItemClickListener(mResultListItemListener);
                    } else {
                        listType = 5;
                        mResultListAdapter.makeSubControlList(false);
                        mResultList.setOnItemClickListener(null);
                    }

                    btnSelectAllToggle.setSelected(false);
                    isSelectAllMode = false;
                    if (mControlSelect != null) {
                        mControlSelect.clear();
                    }

                    setViewControlButtonCheck();
                    JSONArray mCurrentArray = mListDataStack.get(mListDataStack.size() - 1);
                    mResultListAdapter.changeDataWithType(listType, mCurrentArray);

                    mResultListAdapter.makeDefaultCheckList(false);

                    mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentArray));
                    mResultListAdapter.notifyDataSetChanged();
                    mResultList.setSelection(0);

                    String jsonObjFormat = data.getStringExtra("INTENT_KEY_CURRENT_DATA");
                    
                    int position = 0;
                    try {
                        position = JsonUtils.getInt(new JSONObject(jsonObjFormat), "deviceList");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    JSONObject mCurrentGroupItem = (JSONObject) mResultListAdapter.getItem(position);
                    String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
                    String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");

                    Log.i(TAG, TAG + " mGroupName : " + mGroupName + " mGroupId : " + mGroupId);
                    
                    modifySelectTotal(0, 0, 0, 0, 0, 0);
                    
                    Intent intent = new Intent(CloudQcontrolDetailToSiteConditionActivity.this, CloudQcontrolDetailToSiteConditionSubActivity.class);
                    intent.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
                    intent.putExtra("groupLists", mCurrentGroupItem.toString());
                    intent.putExtra("group_name", mGroupName);
                    intent.putExtra("id_group", mGroupId);

                    // Started with request code 100, like a normal row tap, so completion returns
                    // through the case 100 branch.
                    startActivityForResult(intent, 100);
                }
            }
            break;
            
            // Voice recognizer results arrive as a string list under android.speech.extra.RESULTS.
            // They are offered in a choice dialog with id 16, and case 16 takes the chosen text.
            case IntentFlagUtil.REQUEST_VOICE_SEARCH:
            {
                if (resultCode == RESULT_OK) {
                    ArrayList<String> matches = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (matches != null) {
                        Log.e(TAG, "voice search result : " + matches.toString());
                        
                        String[] voiceResultArray = new String[matches.size()];
                        voiceResultArray = matches.toArray(voiceResultArray);
                        
                        CloudDialogUtil.showDialogListVoiceResult(this, getString(R.string.text_voice_result_title), 
                                                                  16, new JSONObject(), voiceResultArray);
                    }
                }
            }
            break;
            
            // Runs the chosen voice text as a search. The text is shown in the field and stored as
            // a new keyword if it is not already in mAutoList, which is then reloaded into the
            // suggestion list. It is then sent to CloudQcontrolSCSearchActivity with request code
            // 103. A keyword failing StringUtils.checkKeywordLength opens an error popup instead.
            case 16:
            {
                if(resultCode == RESULT_OK && data != null) {
                    String selectResult  = data.getStringExtra("voice_result");
                    if(selectResult != null && selectResult.length() > 0) {
                        mSearchEdit.setText(selectResult);
                        mSearchEdit.setSelection(selectResult.length());
                        mSearchEdit.invalidate();
                        
                        if(StringUtils.checkKeywordLength(selectResult)) {
                            boolean isAlreadyKeyword = false;
                            for(int i = 0; i < mAutoList.size(); i++) {
                                if(selectResult.equals(mAutoList.get(i).keyword)) {
                                    isAlreadyKeyword = true;
                                    break;
                                }
                            }
                            
                            if(!isAlreadyKeyword ) {
                                CloudSearchKeywordData newKeyword = new CloudSearchKeywordData();
                                newKeyword.userid = Config.get("USER_ID");
                                newKeyword.id_gw = Config.get("id_gw");
                                newKeyword.id_site = Config.get("id_site");
                                newKeyword.keyword = selectResult;
                                
                                mFavoriteDBManager.insertKeywordData(newKeyword);

                                mAutoList = new ArrayList<CloudSearchKeywordData>();
                                mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), 
                                                                              Config.get("id_site"), null);
                                mAutoCompleteAdapter.changeAutoData(mAutoList);
                                mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
                            }
                            
                            // The field is emptied and the result list hidden before the search
                            // screen starts; case 103 shows the list again on return.
                            mSearchEdit.setText("");
                            mSearchEdit.invalidate();
                            mMainView.requestFocus();
                            ViewUtils.gone(mResultList);
                            
                            Intent startSearch = new Intent(this, CloudQcontrolSCSearchActivity.class);
                            startSearch.putExtra("search_keyword", selectResult);
                            startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
                            startSearch.putExtra("qcontrol_add_search", false); 
                            startActivityForResult(startSearch, 103);
                        }
                        else {
                            CloudDialogUtil.setPopupMessageDialog(this, 6, 
                                                                  getString(R.string.text_search_keyword_length_error_title), 
                                                                  getString(R.string.text_search_keyword_length_error));
                        }
                    }
                }
            }
            break;
            
            // Favourite screen result: 102 reloads favourite marks for the shown rows, 103 reloads
            // stored keywords, and 104 does both.
            case 102:
            {
                if( resultCode == 102 || resultCode == 104)
                {
                    mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), 
                                                                            Config.get("id_site"), 
                                                                            Config.get("id_gw"), 
                                                                            CloudFavoriteData.KEY_DB_GROUP);
                    
                    mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), 
                                                                             Config.get("id_site"), 
                                                                             Config.get("id_gw"), 
                                                                             CloudFavoriteData.KEY_DB_DEVICE);
                    
                    if( mResultListAdapter != null )
                    {
                        mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mListDataStack.get(mListDataStack.size() - 1)));
                        mResultListAdapter.notifyDataSetChanged();
                    }
                    
                }
                if( resultCode == 103 || resultCode == 104)
                {
                    mAutoList = new ArrayList<CloudSearchKeywordData>();
                    mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), 
                                                                  Config.get("id_site"), null);
                    mAutoCompleteAdapter.changeAutoData(mAutoList);
                    mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
                    
                    Log.e(TAG, "AutoKeywordList : " + (mAutoList == null ? 0 : mAutoList.size()));
                }
            }
            break;
            
            // Search screen return: the result list hidden before the search is shown again for
            // every result code. Result 103 reloads stored keywords, and RESULT_OK passes success
            // up and closes this screen.
            case 103:
            {
                ViewUtils.show(mResultList);
                if( resultCode == 103 )
                {
                    mAutoList = new ArrayList<CloudSearchKeywordData>();
                    mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), 
                                                                  Config.get("id_site"), null);
                    mAutoCompleteAdapter.changeAutoData(mAutoList);
                    mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
                    
                    Log.e(TAG, "AutoKeywordList : " + (mAutoList == null ? 0 : mAutoList.size()));
                    
                }
                else if( resultCode == RESULT_OK )
                {
                    setResult(RESULT_OK);
                    finish();
                }
                
                if(mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
                    ViewUtils.gone(mAutoCompleteArea);
                }
                
            }
            break;
            
            default:
                break;
        }
    }
    

    /*
     * 현황 요청 requestType 1 : 그룹 리스트, 2 : 기기 리스트, 4 : 기기 리스트 다음 페이지
     */
    private void requestTotalList(final int requestType, final String group_id, final int page, boolean isRefresh) {
        
        // Fetches the device status summary for the site, gateway and the given group_id (empty at
        // the group level), then starts the list request for requestType. Page loads use the
        // list-load indicator, refreshes use the refresh indicator, and every other request uses
        // the plain progress.
        if( requestType == REQUEST_PAGE_DEVICE ) {
            startProgressListLoad(false);
        }
        else if( isRefresh ) {
            startProgressRefresh(false);
        }
        else {
            startProgress(false);
        }
        
        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, 
                                                 Requests.getDeviceStatus(Config.get("id_site"), 
                                                                          Config.get("id_gw"), 
                                                                          group_id),
                                                 new Processable<JSONObject>() {

            @Override
            public void process(JSONObject param) {
                // Set once the page request has been handed to requestIDUInfoList, whose finally
                // clears the scroll guard. If it stays false, the finally below undoes the page
                // step instead.
                boolean isPageRequested = false;

                try {
                    if (null == param || param.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    if (param == null) {
                        return;
                    }

                    // The toggle is reset on any non-empty response, before the cancel and error
                    // checks.
                    btnSelectAllToggle.setSelected(false);
                    isSelectAllMode = false;

                    Log.i(TAG, TAG + " requestTotalGroupList() " + param.toString());

                    if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL")
                            .equals("HTTP_NETWORK_REQUEST_CANCEL")) {

                        // Page loads keep the current rows visible on cancel or error; first loads
                        // switch to the empty view.
                        if (requestType != REQUEST_PAGE_DEVICE) {
                            setViewListShow(LIST_EMPTY);
                        }

                        return;
                    }

                    JSONObject body = JsonUtils.getObject(param, "body");
                    if (null == body || body.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    JSONObject total_Lists = JsonUtils.getObject(body, "device_statuses"); 

                    String code = JsonUtils.getErrorCode(total_Lists);

                    Log.i(TAG, TAG + " requestTotalGroupList() code:" + code);

                    if (!checkErrorCode(code)) {
        
                        JSONArray totalList = JsonUtils.getArray(total_Lists, "deviceStatuses");
                        // Only the first status entry is read. A null entry leaves the counters at
                        // zero, because the bind methods skip null.
                        JSONObject mCurrentTotal = JsonUtils.getObject(totalList, 0);
                        
                        Log.i(TAG, TAG + " requestTotalGroupList() totalList : " + totalList.toString());
                        
                        switch(requestType)
                        {
                            case REQUEST_FIRST_GROUP:
                            {
                                // The bind methods add with +=, so the counters are zeroed first;
                                // without this, a second load would add to the previous totals.
                                nTotalGroupCount = 0;
                                nTotalGroupDriveCount = 0;
                                nTotalGroupSleepCount = 0;
                                nTotalGroupErrorCount = 0;
                                
                                bindAllTotalGroupArea(mCurrentTotal);
                                requestGroupList();
                                
                                break;
                            }
                                
                            case REQUEST_FIRST_DEVICE:
                            {
                                nTotalCount = 0;
                                nTotalDriveCount = 0;
                                nTotalSleepCount = 0;
                                nTotalErrorCount = 0;
                                
                                bindAllTotalArea(mCurrentTotal);
                                requestIDUInfoList(group_id);

                                break;
                            }
                            
                            case REQUEST_PAGE_DEVICE:
                            {
                                requestIDUInfoList(group_id, page);
                                isPageRequested = true;
                                break;
                            }
                            
                            default:
                                break;
                        }
                    }
                    else {
                        if (requestType != REQUEST_PAGE_DEVICE) {
                            setViewListShow(LIST_EMPTY);
                        }
                        return;
                    }

                } catch (Exception e) {
                    Log.e(TAG, "Exception e = " + e.getMessage());
                    doNetworkError2();
                    return;
                } finally {
                    // A page request that never reaches requestIDUInfoList frees the scroll guard
                    // and takes back the page number, so the next scroll asks for the same page.
                    if (requestType == REQUEST_PAGE_DEVICE && !isPageRequested) {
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
     * Maps null or empty to "0" so the Integer.parseInt calls in the bind methods accept missing
     * fields. Any other non-numeric text still throws into the response handler's catch.
     */
    private String checkStringIsEmpty(String str) {
        if( str == null || str.length() == 0 ) {
            return "0";
        }
        
        return str;
    }
    
    /**
     * Adds the status entry into the device-level totals. Total is idu_total plus vent_total,
     * drive is idu_on plus vent_on, sleep is idu_off plus vent_off, and error is device_error plus
     * device_neterror. Example: idu_total "10", vent_total "2", idu_on "4", vent_on "1",
     * device_error "" and device_neterror "1" add 12, 5 and 1 to total, drive and error.
     */
    private void bindAllTotalArea(JSONObject list) {
        if( list != null )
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
            strIDUTotalOn  = checkStringIsEmpty(strIDUTotalOn);
            strIDUTotalOff = checkStringIsEmpty(strIDUTotalOff);
            strVentTotal = checkStringIsEmpty(strVentTotal);
            strVentTotalOn = checkStringIsEmpty(strVentTotalOn);
            strVentTotalOff = checkStringIsEmpty(strVentTotalOff);
            strDeviceError = checkStringIsEmpty(strDeviceError);
            strDeviceNetError = checkStringIsEmpty(strDeviceNetError);
    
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
     * Makes the same sums as bindAllTotalArea, added into the group-level counters instead.
     */
    private void bindAllTotalGroupArea(JSONObject list) {
        if( list != null )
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
            strIDUTotalOn  = checkStringIsEmpty(strIDUTotalOn);
            strIDUTotalOff = checkStringIsEmpty(strIDUTotalOff);
            strVentTotal = checkStringIsEmpty(strVentTotal);
            strVentTotalOn = checkStringIsEmpty(strVentTotalOn);
            strVentTotalOff = checkStringIsEmpty(strVentTotalOff);
            strDeviceError = checkStringIsEmpty(strDeviceError);
            strDeviceNetError = checkStringIsEmpty(strDeviceNetError);
    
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
     * Loads the site's group list and shows it in group mode (type 4). A non-empty list is pushed
     * onto mListDataStack and gets a new adapter with no checks and with favourite marks. An empty
     * list shows a timeout toast and leaves the list as it was, and a cancel or an error code
     * shows the empty view. The finally block turns row taps back on in every case.
     */
    private void requestGroupList() {

        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, 
                                                 Requests.getGroupList(Config.get("id_site"), 
                                                                       Config.get("id_gw")),
                                                                       new Processable<JSONObject>() {

            @Override
            public void process(JSONObject param) {

                try {
                    if (null == param || param.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    if (param == null) {
                        return;
                    }

                    Log.i(TAG, TAG + " requestGroupList() " + param.toString());

                    if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL")
                            .equals("HTTP_NETWORK_REQUEST_CANCEL")) {
                        setViewListShow(LIST_EMPTY);
                        return;
                    }

                    JSONObject body = JsonUtils.getObject(param, "body");
                    if (null == body || body.length() <= 0) {
                        doNetworkError2();
                        return;
                    }


                    JSONObject group_Lists = JsonUtils.getObject(body, "grp_lists"); 

                    String code = JsonUtils.getErrorCode(group_Lists);

                    Log.i(TAG, TAG + " requestGroupList() code:" + code);

                    if (!checkErrorCode(code)) {
                        JSONArray groupList = JsonUtils.getArray(group_Lists, "groupLists");
                        
                        if (groupList!= null && groupList.length() > 0) {
                            setViewListShow(LIST_EXSIT);

                            mListDataStack.add(groupList);

                            // A full page of listPageItem (16) rows or more sets
                            // bMainPageMorePage, which mListPageListener reads; 15 rows clear it.
                            if(groupList.length() < listPageItem) {
                                bMainPageMorePage = false;
                            }
                            else {
                                bMainPageMorePage = true;
                            }

                            mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolDetailToSiteConditionActivity.this, 
                                                                               4, groupList);

                            
                            mResultListAdapter.setLongClickListener(mResultListSubItemLongListener);
                            mResultListAdapter.makeDefaultCheckList(false);
                            // Favourite marks are built after the adapter is assigned, because
                            // makeFavoriteBooleanArray switches on the adapter's list type.
                            mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(groupList));

                            mResultList.setAdapter(mResultListAdapter);
                        }
                        else {
                            CloudCustomToast.showToast(mContext, getString(R.string.toast_network_timeout));
                        }
                    }
                    else {
                        setViewListShow(LIST_EMPTY);
                    }
                    
                } catch (Exception e) {
                    Log.e(TAG, "Exception e = " + e.getMessage());
                    doNetworkError2();
                    return;
                } finally {
                    mResultList.setOnItemClickListener(mResultListItemListener);
                    mResultList.setOnItemLongClickListener(null);
                    stopProgress();
                }
            }

        });

        jsTask.requestJSON();
    }
    
    
    /**
     * Loads the first page of devices for a group and shows them in device mode (type 5),
     * resetting nSubPage to 1 and clearing any selection and summary. A cancel, an empty list or a
     * list with rows each push one array onto mListDataStack, so the level count grows even on an
     * empty result. An error code pushes nothing and shows the empty view.
     */
    private void requestIDUInfoList(String id_group) {
        
        nSubPage = 1;
        
        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, 
                                                 Requests.getDeviceInfo(Config.get("id_site"), 
                                                                        Config.get("id_gw"), 
                                                                        id_group,
                                                                        "IDU,VENT,DXHRV,AHU,AWHP,M_AIR,M_WTR,SCREW_air,SCREW_water,ABSORB,J_TURBO"),
                                                 new Processable<JSONObject>() {

            @Override
            public void process(JSONObject param) {

                try {
                    if (null == param || param.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    if (param == null) {
                        return;
                    }


                    btnSelectAllToggle.setSelected(false);
                    isSelectAllMode = false;

                    if( mControlSelect != null ) {
                        mControlSelect.clear();
                        setViewControlButtonCheck();
                    }
                    
                    modifySelectTotal(0, 0, 0, 0, 0, 0);
                    
                    Log.i(TAG, TAG + " requestDeviceInfo() param:" + param.toString());

                    if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL")
                            .equals("HTTP_NETWORK_REQUEST_CANCEL")) {
                        bSubPageMorePage = false;
                        
                        JSONArray mEmpty = new JSONArray();
                        mListDataStack.add(mEmpty);
                        mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolDetailToSiteConditionActivity.this, 5, mEmpty); 
                        setViewListShow(LIST_EMPTY);
                        return;
                    }

                    JSONObject body = JsonUtils.getObject(param, "body");
                    if (null == body || body.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    JSONObject deviceInfos = JsonUtils.getObject(body, "device_infos");

                    String code = JsonUtils.getErrorCode(deviceInfos);

                    if (!checkErrorCode(code)) {

                        Log.i(TAG, TAG +  " requestDeviceInfo() code:" + code);

                        JSONArray deviceInfoList = JsonUtils.getArray(deviceInfos, "deviceInfos");
                        if (deviceInfoList != null && deviceInfoList.length() > 0) {
                            
                            setViewListShow(LIST_EXSIT);

                            mListDataStack.add(deviceInfoList);
  
                            // Applies the same 16-row rule as the group list, here to
                            // bSubPageMorePage, which gates device paging in mListPageListener.
                            if(deviceInfoList.length() < listPageItem) {
                                bSubPageMorePage = false;
                            }
                            else {
                                bSubPageMorePage = true;
                            }
                            
                            mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolDetailToSiteConditionActivity.this, 5, deviceInfoList); 
                        }
                        else {
                            bSubPageMorePage = false;

                            JSONArray mEmpty = new JSONArray();
                            mListDataStack.add(mEmpty);
                            mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolDetailToSiteConditionActivity.this, 5, mEmpty); 
                            
                            setViewListShow(LIST_EMPTY);
                        }
        
                        // mResultListAdapter was assigned in both branches above, which
                        // makeFavoriteBooleanArray needs for its list type. A null or empty
                        // deviceInfoList gives an empty favourite list.
                        mResultListAdapter.setLongClickListener(mResultListSubItemLongListener);
                        mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(deviceInfoList));
                        mResultListAdapter.makeDefaultCheckList(false);
                        mResultListAdapter.makeSubControlList(false);
                        mResultList.setAdapter(mResultListAdapter);
                        
                    }
                    else {
                        setViewListShow(LIST_EMPTY);
                    }

                } catch (Exception e) {
                    Log.e(TAG, "Exception e = " + e.getMessage());
                    doNetworkError2();
                    return;
                } finally {
                    // In device mode, row taps are turned off in every case.
                    mResultList.setOnItemClickListener(null);
                    stopProgress();
                }
            }
        });

        jsTask.requestJSON();
    }
    
    // 다음 페이지 기기 목록을 현재 리스트 뒤에 추가
    private void requestIDUInfoList(String id_group, int page) {
        
        // Fetches the given page of the same device query and appends its rows to the shown list.
        // Each new row goes at the end of the adapter's own array, with an unchecked check flag
        // and a sub-control flag added so the three stay aligned by index. That grown array then
        // replaces the top entry of mListDataStack, and favourite marks are rebuilt for the whole
        // list. A cancel or an empty page ends paging, and the finally clears bMorePageLodingState
        // in every case.
        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, 
                                                 Requests.getDeviceInfo(Config.get("id_site"), 
                                                                        Config.get("id_gw"), 
                                                                        id_group,
                                                                        "IDU,VENT,DXHRV,AHU,AWHP,M_AIR,M_WTR,SCREW_air,SCREW_water,ABSORB,J_TURBO",
                                                                        page),
                                                 new Processable<JSONObject>() {

            @Override
            public void process(JSONObject param) {

                try {
                    if (null == param || param.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    if (param == null) {
                        return;
                    }

                    Log.i(TAG, TAG + " requestDeviceInfo() param:" + param.toString());

                    if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL")
                            .equals("HTTP_NETWORK_REQUEST_CANCEL")) {
                        setViewListShow(LIST_EXSIT);
                        bSubPageMorePage = false;
                        return;
                    }

                    JSONObject body = JsonUtils.getObject(param, "body");
                    if (null == body || body.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    JSONObject deviceInfos = JsonUtils.getObject(body, "device_infos");

                    String code = JsonUtils.getErrorCode(deviceInfos);

                    if (!checkErrorCode(code)) {

                        Log.i(TAG, TAG +  " requestDeviceInfo() code:" + code);

                        JSONArray deviceInfoList = JsonUtils.getArray(deviceInfos, "deviceInfos");
                        if (deviceInfoList != null && deviceInfoList.length() > 0) {
                            setViewListShow(LIST_EXSIT);

                            for (int i = 0; i < deviceInfoList.length(); i++) {
                                mResultListAdapter.getJSONArrayData().put(mResultListAdapter.getJSONArrayData().length(), 
                                                                          JsonUtils.getObject(deviceInfoList, i));
                                mResultListAdapter.addCheckList(false);
                                mResultListAdapter.addSubControlList(false);
                            }

                            JSONArray newArray = mResultListAdapter.getJSONArrayData();
                            mListDataStack.set(mListDataStack.size() - 1, newArray);

                            if(deviceInfoList.length() < listPageItem) {
                                bSubPageMorePage = false;
                            }
                            else {
                                bSubPageMorePage = true;
                            }

                            mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(newArray));
                            mResultListAdapter.notifyDataSetChanged();
                            return;
                        }

                        setViewListShow(LIST_EXSIT);
                        bSubPageMorePage = false;
                        return;
                    }

                    // An error code keeps the current rows and leaves bSubPageMorePage as it was.
                    setViewListShow(LIST_EXSIT);

                } catch (Exception e) {
                    Log.e(TAG, "Exception e = " + e.getMessage());
                    doNetworkError2();
                    return;
                } finally {
                    bMorePageLodingState = false;
                    stopProgress();
                }
            }
        });

        jsTask.requestJSON();
    }

    /**
     * Returns one favourite flag per row, in row order, for the adapter's current list type. Group
     * rows match a stored favourite on id_group; device rows match on id_group, id_device and the
     * type from StringUtils.getDeviceType(device_type, detailType). The favourite list is reloaded
     * from the database for each row. Null or empty data gives an empty list, and a list type
     * other than 4 or 5 adds no flags; for non-empty data, mResultListAdapter must be set.
     */
    private ArrayList<Boolean> makeFavoriteBooleanArray(JSONArray data) {
        
        ArrayList<Boolean> mFBA = new ArrayList<Boolean>();
        
        if(data == null || data.length() == 0) {
            return mFBA;
        }
        
        for( int i = 0; i < data.length(); i++)
        {
            JSONObject mCurrentJson = JsonUtils.getObject(data, i);
            
            boolean isFavorite = false;
            switch (mResultListAdapter.getListType()) {
                case 4:
                    {
                        mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), 
                                                                                Config.get("id_site"), 
                                                                                Config.get("id_gw"), 
                                                                                CloudFavoriteData.KEY_DB_GROUP);
                        
                        for(int j = 0; j < mFavoriteGroupList.size(); j++) {
                            CloudFavoriteData mFD = mFavoriteGroupList.get(j);
                            if(JsonUtils.getString(mCurrentJson, "id_group").equals(mFD.id_group)) {
                                Log.e(TAG, " makeFavoriteBooleanArray Group : match item position(data : " + i + 
                                        ", favorite : " + j + ") match item group(data : " + JsonUtils.getString(mCurrentJson, "id_group")+ ", favorite : " + mFD.id_group );
                                isFavorite = true;
                                break;
                        }
                    }
                    
                    mFBA.add(isFavorite);
                    }
                    break;
                case 5:
                {
                    mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), 
                                                                             Config.get("id_site"),
                                                                             Config.get("id_gw"), 
                                                                             CloudFavoriteData.KEY_DB_DEVICE);
                    
                    for(int j = 0; j < mFavoriteDeviceList.size(); j++) {
                        CloudFavoriteData mFD = mFavoriteDeviceList.get(j);
                        String curDeviceType = StringUtils.getDeviceType(JsonUtils.getString(mCurrentJson, "device_type"), 
                                                                         JsonUtils.getString(mCurrentJson, "detailType"));
                        
                        if( JsonUtils.getString(mCurrentJson, "id_group").equals(mFD.id_group) && 
                            JsonUtils.getString(mCurrentJson, "id_device").equals(mFD.id_device) && 
                            curDeviceType.equals(mFD.device_type) ) {
                            Log.e(TAG, " makeFavoriteBooleanArray Device : match item position(data : " + i + 
                                                                               ", favorite : " + j + ") match item (data : " + 
                                                                               JsonUtils.getString(mCurrentJson, "id_idu") + ", favorite : " + mFD.id_device);
                            isFavorite = true;
                            break;
                        }
                    }
                    
                    mFBA.add(isFavorite);
                }
                break;

                default:
                    break;
            }
        }
        
        return mFBA;
    }
    
    
    /**
     * The back key closes the suggestion list if it is open; otherwise it acts like the title back
     * button, without hiding the keypad. Back is always consumed, and other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            {
                if(mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
                    ViewUtils.gone(mAutoCompleteArea);
                }
                else {
                    
                    int arraySize = mMenuStackIndexArray.size();
                    if (arraySize > 1) {
                        if( mControlSelect != null && mControlSelect.size() > 0 )
                        {
                            CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning(CloudQcontrolDetailToSiteConditionActivity.this,
                                                                           14, 
                                                                           getString(R.string.dialog_q_add_device_check_box_remove), null);
                        }
                        else
                        {
                            checkBackProcess();
                        }
                        
                    } else {
                        if( isMasterAccount )
                        {
                            finish();
                        }
                        else
                        {
                            finishCheck();
                        }
                    }
                }
                
            }
            break;

            default:
                result = super.onKeyUp(keyCode, event);
        }

        return result;
    }
    
    /**
     * Pops the top level from the four level lists, swallowing any removal failure, and restores
     * the rows of the new top: type 4 when one array remains, otherwise type 5. The selection and
     * toggle are cleared, and the summary bar is hidden directly. Returns true only when a level
     * was popped; at the root level (size one) it changes nothing and returns false.
     */
    private boolean checkBackProcess() {
        
        boolean result = false;
        
        if( mMenuStackIndexArray != null && mMenuStackIndexArray.size() > 1 )
        {
            int lastIndex = mMenuStackIndexArray.size() - 1;
            
            try{
                mMenuStackIndexArray.remove(lastIndex);
                mMenuStackNameArray.remove(lastIndex);
                mMenuStartAddArea.removeView(mMenuStackViewArray.get(lastIndex));
                mMenuStartAddArea.requestLayout();
                mMenuStackViewArray.remove(lastIndex);
                mListDataStack.remove(lastIndex);
                
            }catch( Exception e){}
            
            int listType;
            if(mListDataStack.size() == 1) {
                listType = 4;
                mResultList.setOnItemClickListener(mResultListItemListener);
            }
            else {
                listType = 5;
                mResultListAdapter.makeSubControlList(false);
                mResultList.setOnItemClickListener(null);
            }

            btnSelectAllToggle.setSelected(false);
            isSelectAllMode = false;
            if(mControlSelect != null) {
                mControlSelect.clear();
                setViewControlButtonCheck();
            }
            
            ViewUtils.gone(mSelectTotalArea);

            JSONArray mCurrentArray = mListDataStack.get(mListDataStack.size() - 1);
            mResultListAdapter.changeDataWithType(listType, mCurrentArray);
            mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentArray));
            mResultListAdapter.makeDefaultCheckList(false);
            mResultListAdapter.notifyDataSetChanged();
            mResultList.setSelection(0);

            result = true;
        }
        
        return result;
    }
    
    /**
     * Builds the search box state and runs on every onResume: a new SoundSearch, keywords reloaded
     * from mFavoriteDBManager, views found again, the keypad service fetched and the listeners
     * bound. The text watcher is removed before it is added, so repeated resumes leave exactly one
     * instance. mIconType is reset to ICON_SOUND here.
     */
    private void initSearch() {
        mAutoComplteSoundSearcher = new SoundSearch();
        mMainView = findViewById(R.id.Layout_Main_View);
        
        mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);

        Log.e(TAG, "AutoKeywordList : " + (mAutoList == null ? 0 : mAutoList.size()));

        mKeyPadManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        
        mAutoCompleteArea = (LinearLayout) findViewById(R.id.LinearLayout_Auto_Complete_Area);
        mAutoCompleteList = (ListView) findViewById(R.id.ListView_Auto_Complete);
        
        mSearchEdit = (EditText) findViewById(R.id.EditText_Search_Text);
        mSoundIconArea = (LinearLayout) findViewById(R.id.LinearLayout_Sound_Icon);
        mDeleteIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Delete_Icon_Area);
        mSearchIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Search_Icon_Area);
        
        mIconType = ICON_SOUND;
        
        findViewById(R.id.RelativeLayout_Delete_Icon_Area).setOnClickListener(mIconClickListener);
        findViewById(R.id.RelativeLayout_Right_Icon_Area).setOnClickListener(mIconClickListener);
        findViewById(R.id.LinearLayout_Search_Area).setOnClickListener(mSearchEditTextTouchHelpListener);
        findViewById(R.id.RelativeLayout_EditText_Search_Text_Area).setOnClickListener(mSearchEditTextTouchHelpListener);
        mSearchEdit.setOnKeyListener(mSearchKeyListener);
        mSearchEdit.removeTextChangedListener(mSearchWatcher);
        mSearchEdit.addTextChangedListener(mSearchWatcher);
        mSearchEdit.setOnClickListener(mSearchKeywordClickListener);
        mSearchEdit.setOnFocusChangeListener(mOnFocusChangeListener);
        
        mAutoCompleteList.setOnItemClickListener(mAutoCompleteClickListener);
        mAutoCompleteAdapter = new CloudGeneralListAdapter(this, mAutoList);
        mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
            
    }
    
    float oneDayMin = 24 * 60;
    /**
     * Input method service, set by initSearch; openKeyPad and hideKeyPad need onResume to have run
     * first.
     */
    InputMethodManager mKeyPadManager = null;
    
    /**
     * When the search field gains focus, the stored suggestions open if any exist and they are
     * hidden, the delete icon appears and the icon backgrounds switch to the selected drawable.
     * Losing focus hides the suggestions and the delete icon and restores the normal drawable.
     */
    private void onFocusChangeResult(View pView, boolean hasFocus) {
        
        if( pView != null ) {
            Log.w(TAG, TAG + " onFocusChangeResult View pView = " + pView + " boolean hasFocus = " + hasFocus);
          
            switch( pView.getId() ) {
                case R.id.EditText_Search_Text:
                case R.id.LinearLayout_Sound_Icon:
                   if (hasFocus) {
                       if(mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0 && !mAutoCompleteArea.isShown()) {
                           isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
                       }
                       
                       ViewUtils.show(mDeleteIconArea);
                       
                       mSoundIconArea.setBackgroundResource(R.drawable.inputbox_bg_s);
                       mSearchIconArea.setBackgroundResource(R.drawable.inputbox_bg_s);
                       
                   }
                   else {
                       ViewUtils.gone(mAutoCompleteArea);
                       ViewUtils.gone(mDeleteIconArea);  
                       
                       mSoundIconArea.setBackgroundResource(R.drawable.inputbox_bg_n);
                       mSearchIconArea.setBackgroundResource(R.drawable.inputbox_bg_n);
                   }
                   
                   break;
                    
                default:
                    break;
            }
        }
    }
    
    /**
     * The keypad show request runs on every focus change, before the focus result is applied.
     */
    View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View pView, boolean hasFocus) {
            openKeyPad();
            onFocusChangeResult(pView, hasFocus);
        }
    };
    
    /**
     * Runs a stored keyword as a search without saving it again. The keypad is hidden, the field
     * cleared and the result list hidden, then CloudQcontrolSCSearchActivity starts with request
     * code 103, whose return shows the list again.
     */
    AdapterView.OnItemClickListener mAutoCompleteClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> list, View view, int position, long id) {
            if(mAutoCompleteAdapter != null) {
                CloudSearchKeywordData mCurrentSearchKeyword = (CloudSearchKeywordData)mAutoCompleteAdapter.getItem(position);
                hideKeyPad();
                
                mSearchEdit.setText("");
                mSearchEdit.invalidate();
                mMainView.requestFocus();
                
                ViewUtils.gone(mResultList);
                
                Intent startSearch = new Intent(CloudQcontrolDetailToSiteConditionActivity.this, CloudQcontrolSCSearchActivity.class);
                startSearch.putExtra("search_keyword", mCurrentSearchKeyword.keyword);
                startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
                startSearch.putExtra("qcontrol_add_search", false);
                startActivityForResult(startSearch, 103);
            }
        }
    };
    
    private void openKeyPad() {
        mKeyPadManager.showSoftInput(mSearchEdit, 0);
    }
    
    /**
     * The call without flags also hides a keypad that was shown explicitly, which the
     * HIDE_NOT_ALWAYS call leaves open.
     */
    private void hideKeyPad() {
        mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
    }
    
    /**
     * Only keyCode 66 with action 0 starts a search and consumes the event; every other key
     * returns false and reaches the EditText normally.
     */
    View.OnKeyListener mSearchKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            Log.e("#######", "onKey()-keyCode:" + keyCode + "event:" + event);
            boolean result = false;
         
            if(keyCode == 66 && event.getAction() == 0) {
                startSearch();
                result = true;
            }
            
            
            return result;
        }
    };
    
    /**
     * Taps on the area around the field focus it and open the suggestions, when stored keywords
     * exist and the list is hidden.
     */
    View.OnClickListener mSearchEditTextTouchHelpListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            if( v != null ) {
                if(mSearchEdit != null) mSearchEdit.requestFocus();
                
                if(mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0 && !mAutoCompleteArea.isShown()) {
                    isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
                }
            }
        }
    };

    View.OnClickListener mSearchKeywordClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            if( v != null && mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0 && !mAutoCompleteArea.isShown()) {
                isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
            }
        }
    };
    
    
    /**
     * Delete clears the field, closes the suggestions, moves focus away and hides the keypad. The
     * right icon area starts voice input while the sound icon is visible and a text search while
     * the search icon is visible; afterTextChanged decides which one shows.
     */
    View.OnClickListener mIconClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            if( v != null ) {
                switch( v.getId() ) {
                    case R.id.RelativeLayout_Delete_Icon_Area:
                    case R.id.LinearLayout_Delete_Icon:
                   
                        if(mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
                            ViewUtils.gone(mAutoCompleteArea);
                        }
                        
                        mSearchEdit.setText("");
                        mSearchEdit.invalidate();
                        mMainView.requestFocus();
                        
                        hideKeyPad();
                        break;
                        
                    case R.id.RelativeLayout_Right_Icon_Area:
                        
                        if(mSoundIconArea.isShown()) {
                            startTTL();
                        }
                        else if(mSearchIconArea.isShown()) {
                            startSearch();
                        }

                        break;
                        
                    case R.id.LinearLayout_Sound_Icon:
                        startTTL();
                        break;
                    
                    case R.id.LinearLayout_Search_Area:
                        startSearch();
                        break;
                        
                    default:
                        break;
                }
            }
        }
    };
    
    
    /**
     * Non-empty text shows only the matches from SoundSearch, hiding the panel when none match;
     * empty text shows all stored keywords again. The adapter is set on the list again after each
     * data change.
     */
    TextWatcher mSearchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            if( s != null ) {
                Log.e("search start", "start where = " + s.toString());
            }
            
            if(s != null && s.length() != 0) {
                ArrayList<CloudSearchKeywordData> mNewAutoCompleteList = 
                                mAutoComplteSoundSearcher.getAutoCompleteList(mAutoList, s.toString());
                
                mAutoCompleteAdapter.changeAutoData(mNewAutoCompleteList);
                mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
                
                if(mAutoCompleteArea != null) {
                    if(mNewAutoCompleteList != null && mNewAutoCompleteList.size() > 0) {
                        ViewUtils.show(mAutoCompleteArea);
                    }
                    else {
                        ViewUtils.gone(mAutoCompleteArea);
                    }
                }
                
            }
            else {
                mAutoCompleteAdapter.changeAutoData(mAutoList);
                mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
                
                if(mAutoCompleteArea != null) {
                    if(mAutoList != null && mAutoList.size() > 0) {
                        ViewUtils.show(mAutoCompleteArea);
                    }
                    else {
                        ViewUtils.gone(mAutoCompleteArea);
                    }
                }
            }
            
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The mIconType check makes each icon swap run once per transition instead of on every
            // keystroke.
            if(s != null && s.length() != 0) {
                if(mIconType == ICON_SOUND) {  // 자동완성 검색 View Create
                    ViewUtils.gone(mSoundIconArea);
                    ViewUtils.show(mDeleteIconArea);
                    ViewUtils.show(mSearchIconArea);
                    mIconType = ICON_DELETE; 
                }
            }
            else {
                if(mIconType == ICON_DELETE) { // 자동완성 검색 View Destory
                    ViewUtils.gone(mDeleteIconArea);
                    ViewUtils.show(mSoundIconArea);
                    ViewUtils.gone(mSearchIconArea);
                    mIconType = ICON_SOUND;
                }
            }
        }
    };
    
    private void checkHaveTTL() {
        final PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0);
        activities.size();
    }
    
    /**
     * Validates the field with StringUtils.checkKeywordLength and saves the text as a keyword if
     * it is not already in mAutoList. It then clears the field, hides the result list and opens
     * CloudQcontrolSCSearchActivity with request code 103. mAutoList is not reloaded here; case
     * 103 reloads it when the search screen returns 103. Invalid text opens an error popup with id
     * 6, whose case clears the field.
     */
    private void startSearch() {
        hideKeyPad();
        String strSearch = mSearchEdit.getText().toString();
        
        if( StringUtils.checkKeywordLength(strSearch) ) {
            
            boolean isAlreadyKeyword = false;
            
            for(int i = 0; i < mAutoList.size(); i++) {
                if(strSearch.equals(mAutoList.get(i).keyword)) {
                    isAlreadyKeyword = true;
                    break;
                }
            }
            
            if(!isAlreadyKeyword ) {
                CloudSearchKeywordData newKeyword = new CloudSearchKeywordData();
                newKeyword.userid = Config.get("USER_ID");
                newKeyword.id_gw = Config.get("id_gw");
                newKeyword.id_site = Config.get("id_site");
                newKeyword.keyword = strSearch;
                
                mFavoriteDBManager.insertKeywordData(newKeyword);
            }
            
            mSearchEdit.setText("");
            mSearchEdit.invalidate();
            mMainView.requestFocus();
            
            ViewUtils.gone(mResultList);
            
            Intent startSearch = new Intent(this, CloudQcontrolSCSearchActivity.class);
            startSearch.putExtra("search_keyword", strSearch);
            startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
            startSearch.putExtra("qcontrol_add_search", false); 
            startActivityForResult(startSearch, 103);
        }
        else {
            CloudDialogUtil.setPopupMessageDialog(this, 6, 
                                                  getString(R.string.text_search_keyword_length_error_title), 
                                                  getString(R.string.text_search_keyword_length_error));
        }
        
        
    }
    
    /**
     * Loads the next device page when the last row becomes visible. The outer test lets a type-4
     * list through only while bMainPageMorePage is set, and a type-5 list only while
     * bSubPageMorePage is set. bMorePageLodingState blocks repeat calls while a page is in flight.
     * For type 5 it increments nSubPage and asks requestTotalList for that page with the group id
     * of the top breadcrumb. Example: with 16 rows, first visible 0 and 16 visible, 0 + 16 == 16,
     * so page 2 is requested.
     */
    AbsListView.OnScrollListener mListPageListener  = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {

            if(mResultListAdapter == null) return;
            
            int nListType = mResultListAdapter.getListType();
            
            if( (nListType != 4 || bMainPageMorePage) && 
                    (nListType != 5 || bSubPageMorePage) ) {
                if( firstVisibleItem + visibleItemCount == totalItemCount && !bMorePageLodingState) {
                    bMorePageLodingState = true;
                    switch ( nListType ) {
                        case 5:
                        {
                            String mGroupId = JsonUtils.getString(mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1), "id_group");
                            
                            nSubPage++;
                            requestTotalList( REQUEST_PAGE_DEVICE, mGroupId, nSubPage, false);
                        }
                        break;

                        default:
                            break;
                    }
                    
                }
            }

        }
  
    };
    
    
    /**
     * Page size threshold: a response with at least this many rows marks that another page may
     * follow.
     */
    private int listPageItem = 16;
    
    private int nSubPage = 1;                // 서브 리스트 페이징
    
    private boolean bMainPageMorePage = false;                     // 메인 리스트 페이징
    
    private boolean bSubPageMorePage = false;             // 서브 리스트 페이징
    
    private boolean bMorePageLodingState = false;         // 페이징 로딩 중복 방지   
    
    /**
     * Status totals summed by bindAllTotalGroupArea and bindAllTotalArea; requestTotalList zeroes
     * each set before binding.
     */
    int nTotalGroupCount = 0;
    int nTotalGroupDriveCount = 0;
    int nTotalGroupSleepCount = 0;
    int nTotalGroupErrorCount = 0;
    int nTotalCount = 0;
    int nTotalDriveCount = 0;
    int nTotalSleepCount = 0;
    int nTotalErrorCount = 0;
    
    
    /**
     * Ends the activity; the non-master back path calls it at the root level.
     */
    private void finishCheck() {
        finish();
    }
    
    /**
     * Clears mFlagEnd when the delayed end message is handled.
     */
    private void handleMessageResultEnd() {

        mFlagEnd = false;
    }

    /**
     * Main-thread handler for HANDLER_WHAT_END; it ignores the message once the activity is
     * finishing.
     */
    private Handler mHandlerEnd = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (!isFinishing())
                handleMessageResultEnd();
        }

    };

    /**
     * Posts HANDLER_WHAT_END after HANDLER_END_DELAY_TIME, 2000 ms.
     */
    private void setHandlerEmptyMessageDelayed() {
        mHandlerEnd.sendEmptyMessageDelayed(HANDLER_WHAT_END, HANDLER_END_DELAY_TIME);
    }

    /**
     * Cancels a pending end message, if there is one.
     */
    private void setHandlerRemoveMessages() {
        if (mHandlerEnd.hasMessages(HANDLER_WHAT_END)) {
            mHandlerEnd.removeMessages(HANDLER_WHAT_END);
        }
    }
    
    /**
     * Returns to CloudLoginActivity with FLAG_ACTIVITY_CLEAR_TOP and INTENT_ACTIVITY_FROM_LOGIN
     * set to 1, then finishes this screen.
     */
    private void endActivity() {
        startActivity(new Intent(CloudQcontrolDetailToSiteConditionActivity.this, CloudLoginActivity.class).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                putExtra("INTENT_ACTIVITY_FROM_LOGIN", 1));
        finish();
    }

    /**
     * Root view id handed to the base class.
     */
    @Override
    protected int getContentViewId() {
        return R.id.Layout_Main_View;
    }
    
    /**
     * The database is closed and the reference cleared before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        if( mFavoriteDBManager != null ) {
            mFavoriteDBManager.closeDB();
            mFavoriteDBManager = null;
        }
        super.onDestroy();
    }
    
    /**
     * Turns the title next control on when at least one row is checked and off otherwise;
     * mButtonControl must already be bound, as initTabArea does.
     */
    private void setViewControlButtonCheck() {
        if (mControlSelect != null && mControlSelect.size() > 0) {
            setViewControlButton(mButtonControl, (TextView) findViewById(R.id.Button_Title_Right_Next_txt), null, true);
        }
        else {
            setViewControlButton(mButtonControl, (TextView) findViewById(R.id.Button_Title_Right_Next_txt), null, false);
        }
    }
    
    /**
     * Search views and listeners are rebuilt on each resume, and focus then moves to the main
     * view, off the search field.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initSearch();
        mMainView.requestFocus();
    }
    
    /**
     * Switches between the result list and the empty view. LIST_EMPTY also swaps the adapter data
     * for an empty type-5 array, so mResultListAdapter must exist when it is called.
     */
    private void setViewListShow(int pListState) {
        
        switch (pListState) {
            case LIST_EXSIT:
            {
                ViewUtils.show(mResultList);
                ViewUtils.gone(mLayoutEmpty);
            }
            break;

            case LIST_EMPTY:
            {
                ViewUtils.show(mLayoutEmpty);
                ViewUtils.gone(mResultList);
                
                mResultListAdapter.changeDataWithType(5, new JSONArray());
                mResultListAdapter.notifyDataSetChanged();
            }
            break;

            default:
                break;
        }


    }
    
    
}
