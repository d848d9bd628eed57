/*
 * Shows the devices of one group as a step in adding devices to a Q-control, lets the user check
 * devices, and passes the checked rows to CloudQcontrolAddToMachineControlLevelActivity. onCreate
 * builds the views, pushes a gateway breadcrumb and then the group passed in the intent, and calls
 * requestTotalList, which reads status totals and then chains to requestIDUInfoList for the device
 * rows. The breadcrumb is kept in three parallel lists, and mListDataStack holds loaded JSON
 * arrays whose last entry is the list on screen. Checked rows live in mControlSelect, with
 * per-type counts kept by modifySelectTotal and mixing rules applied on every pick. Scrolling to
 * the end fetches further pages, and a search box with saved keywords opens a separate search
 * screen.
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
import android.speech.RecognizerIntent;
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

/**
 * Helpers called without a receiver, such as startProgress, stopProgress, setTitleButton,
 * checkErrorCode, doNetworkError2, setViewControlButton, setTitleControlClickable and startTTL,
 * are not declared in this class and so come from CloudBaseActivity.
 */
public class CloudQcontrolAddToSiteConditionSubLevelActivity extends CloudBaseActivity {
    /**
     * Tag passed to every Log call here, and also prefixed into many of the messages themselves.
     */
    private final static String TAG = "CloudQcontrolAddToSiteConditionSubLevelActivity";

    // View 객체
    LayoutInflater mInflater;
    /**
     * Container for the favorites tab; onCreate shows it in the master branch and hides it
     * otherwise.
     */
    RelativeLayout mTabArea;
    TextView mTotalMachineCount;
    TextView mPowerOnCount;
    TextView mPowerOffCount;
    TextView mErrorCount;
    /**
     * Manager menu widget; initList selects menu 1 on it, and both account branches in onCreate
     * hide it.
     */
    CloudManagerMenuWidget mManagerMenuArea;
    LinearLayout mTabTotalArea;
    Button btnFavoriteArea;
    /**
     * Select-all button whose selected state is kept in step with isSelectAllMode by the toggle
     * listener, onClickSCSelect, the breadcrumb listener and every status response.
     */
    Button btnSelectAllToggle;
    ListView mResultList;
    Resources mRes;

    TextView btnDeselectAll;
    RelativeLayout mSelectTotalArea;
    TextView mSelectTotalText;
    LinearLayout mMenuStackArea;
    LinearLayout mMenuStartAddArea;
    /**
     * True while every row in the adapter is meant to be in mControlSelect; onClickSCSelect turns
     * it off when a row is unchecked and back on when the selected count reaches the adapter's row
     * count.
     */
    boolean isSelectAllMode = false;

    // 데이터 관련
    ArrayList<JSONObject> mControlSelect;
    /**
     * Breadcrumb data, one JSONObject per level; index 0 is the empty object added for the
     * gateway. The last entry supplies id_group for refresh, paging, the result reload and the
     * all-selected case of the next button.
     */
    ArrayList<JSONObject> mMenuStackIndexArray = new ArrayList<JSONObject>();
    /**
     * Breadcrumb views in the same order as mMenuStackIndexArray, kept so a level's view can be
     * removed from mMenuStartAddArea when the breadcrumb is cut back.
     */
    ArrayList<View> mMenuStackViewArray = new ArrayList<View>();
    /**
     * Breadcrumb labels in the same order as the other two breadcrumb lists; entries are added and
     * removed together with them.
     */
    ArrayList<String> mMenuStackNameArray = new ArrayList<String>();
    /**
     * Adapter of the device list. Each first-page load in requestIDUInfoList replaces it with a
     * new instance, and paged loads append rows to its JSON array in place.
     */
    CloudGeneralListAdapter mResultListAdapter;
    /**
     * Loaded JSON arrays, one pushed per first-page load; the last entry is the list being shown,
     * and refresh and the result reload pop it before reloading so the stack does not grow on each
     * reload.
     */
    ArrayList<JSONArray> mListDataStack = new ArrayList<JSONArray>();
    /**
     * Chooses which title and tab setup onCreate applies; it is read once there.
     */
    boolean isMasterAccount = false;
    // 저장된 즐겨찾기 관리 객체
    CloudDBManager mFavoriteDBManager;
    /**
     * Device favorites for the current user, site and gateway; makeFavoriteBooleanArray reloads it
     * from the database before matching rows.
     */
    ArrayList<CloudFavoriteData> mFavoriteDeviceList;
    ArrayList<CloudFavoriteData> mFavoriteGroupList;
    // 자동검색어 관련
    LinearLayout mAutoCompleteArea;
    ListView mAutoCompleteList;
    EditText mSearchEdit;
    RelativeLayout mDeleteIconArea;
    RelativeLayout mSearchIconArea;
    LinearLayout mSoundIconArea;
    /**
     * Root layout; requesting focus on it takes focus away from the search field, so
     * onFocusChangeResult hides the drop-down and the delete icon.
     */
    View mMainView;
    JSONObject mCurrentToolOpenItem;
    // 자동 검색 기능
    ArrayList<CloudSearchKeywordData> mAutoList;
    CloudGeneralListAdapter mAutoCompleteAdapter;
    /**
     * Filters mAutoList against the typed text in onTextChanged.
     */
    SoundSearch mAutoComplteSoundSearcher;
    /**
     * Holds ICON_SOUND or ICON_DELETE so afterTextChanged swaps the search icons only when the
     * text moves between empty and non-empty.
     */
    int mIconType;
    float oneDayMin = 1440.0F;
    /**
     * Assigned in initSearch; hideKeyPad and openKeyPad dereference it, so they depend on
     * initSearch having run.
     */
    InputMethodManager mKeyPadManager = null;
    /**
     * Per-type counts of checked devices, written only by modifySelectTotal. onClickSCSelect adds
     * or subtracts one row's type; for example, with 3 indoor units checked, unchecking one passes
     * 2 back in.
     */
    int nCurrentSelectInnerCount = 0;
    int nCurrentSelectOutCount = 0;
    int nCurrentSelectDXOutCount = 0;
    int nCurrentSelectAWHPCount = 0;
    int nCurrentSelectAhuCount = 0;
    int nCurrentSelectChillerCount = 0;
    private final static int ICON_SOUND = 1;
    private final static int ICON_DELETE = 2;
    /**
     * First-load request type: requestTotalList resets and rebuilds the totals and then loads page
     * 1 of the devices.
     */
    private final static int REQUEST_FIRST_DEVICE = 2;
    /**
     * Paging request type: requestTotalList skips the totals and loads page nSubPage, appending to
     * the current list.
     */
    private final static int REQUEST_PAGE_DEVICE = 4;
    /**
     * Argument values for setViewListShow: show the list or show the empty layout.
     */
    private final static int LIST_EXSIT = 0;
    private final static int LIST_EMPTY = 1;
    /**
     * Activity reference used for the dialog calls made inside the anonymous listeners.
     */
    Activity act = this;

    // 넘어온 데이터
    private String mQcontrolAddName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class runs first and the layout is set before any findViewById call in the init
        // methods below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_activity_sc_site_condition);
        Log.e(TAG, "onCreate...");

        // 넘어온 데이터 확인
        mQcontrolAddName = getIntent().getStringExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME");

        // mRes and mInflater must be set before the init calls, which use them to load strings and
        // inflate breadcrumb views.
        mRes = getResources();
        mInflater = getLayoutInflater();

        // Title text comes from the Q-control add string resource rather than from the group name.
        this.setTitleName(mRes.getString(R.string.title_qcontrol_add_control_device_setting));

        // 관리자 계정 확인
        isMasterAccount = Config.get("privilege").equals("M_FIELD_MANAGER");
        // This assignment replaces the value read from the privilege check just above, so
        // isMasterAccount is true from here on and onCreate takes the branch that shows the tab
        // area.
        isMasterAccount = true;

        // 화면 안의 모든 뷰 초기화
        initTabArea();
        // initTabArea runs first because it assigns mButtonControl, which
        // setViewControlButtonCheck uses; initMenuStackArea then adds the gateway breadcrumb at
        // index 0, and initList sets up the list, the scroll paging and mLayoutEmpty.
        initMenuStackArea();
        initSelectTotal();
        initList();

        // 저장 데이터 매니저 초기화
        mFavoriteDBManager = new CloudDBManager(this);

        // 즐겨찾기 데이터 가져오기
        mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_GROUP);
        // The favorites lists are read with the current user, site and gateway keys; the database
        // manager must exist before initSearch, which loads the saved keywords through it.
        mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_DEVICE);

        // 검색 데이터 초기화
        initSearch();

        // 관리자 계정 별 버튼 노출 동작
        if (isMasterAccount) {
            // Both branches set the same title buttons and hide the manager menu; they differ only
            // in whether the tab area is shown.
            setTitleButton(1, 6);
            ViewUtils.gone(mManagerMenuArea);
            ViewUtils.show(mTabArea);
        } else {
            setTitleButton(1, 6);
            ViewUtils.gone(mManagerMenuArea);
            ViewUtils.gone(mTabArea);
        }

        /* font 최소 사이즈로 조정 */
        TextView title = (TextView) findViewById(R.id.TextView_Title_Name);
        // Shrinks the title text to a minimum size of 15.5 so the long title fits.
        setSmallFont(title, 15.5F);

        // 넘어온 데이터 셋팅
        String Group_id = getIntent().getStringExtra("id_group");
        // groupLists carries the selected group's JSON as a string; once parsed it becomes the
        // breadcrumb data, so later reads of id_group and group_name come from it.
        String Group_name = getIntent().getStringExtra("group_name");
        String Group_List = getIntent().getStringExtra("groupLists");

        // JSONObject에 담아서 넘겨주기 때문에 JSONObject 형태로 변환 필요함.
        if (Group_id != null && Group_id.length() > 0) {
            try {
                // Loading happens only when id_group is present and non-empty. If groupLists is
                // not valid JSON the catch skips both the breadcrumb push and the load, leaving
                // the gateway breadcrumb and no list.
                JSONObject jsonObj = new JSONObject(Group_List);
                addMenuStack(jsonObj, Group_name);
                // The page argument 0 is not used on the first-load path; requestIDUInfoList
                // resets nSubPage to 1 itself.
                requestTotalList(REQUEST_FIRST_DEVICE, Group_id, 0, false);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the bar that shows the selected totals and its deselect-all text, which is drawn grey
     * through an HTML font tag.
     */
    private void initSelectTotal() {
        // 전체선택 관련 뷰 초기화를 진행.
        mSelectTotalArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Select_Total);
        mSelectTotalText = (TextView) findViewById(R.id.TextView_Current_Select_Total);
        btnDeselectAll = (TextView) findViewById(R.id.Button_Deselect_All);
        btnDeselectAll.setText(Html.fromHtml("<font color='#d3d5d5'>" + mRes.getString(R.string.text_deselect_all) + "</font>"));
        ViewUtils.setFont(CloudQcontrolAddToSiteConditionSubLevelActivity.this, btnDeselectAll, false);
        ViewUtils.setFont(CloudQcontrolAddToSiteConditionSubLevelActivity.this, mSelectTotalText, false);

        // 전체선택 관련 UI 적용
        int shadowColor = mRes.getColor(R.color._000000);
        // Both texts get the same shadow settings so the bar reads evenly.
        ViewUtils.setShadowLayerAndOpacity(btnDeselectAll, 1, 2, -1, shadowColor, 39);
        ViewUtils.setShadowLayerAndOpacity(mSelectTotalText, 1, 2, -1, shadowColor, 39);
        btnDeselectAll.setOnClickListener(mDeselectAllListener);
    }

    // 전체선택 총합 수치 변경해주기
    private void modifySelectTotal(int innerCount, int outCount, int dxCount, int awhpCount, int ahuCount,
                                   int chillerCount) {
        // Callers pass the new absolute counts, not deltas. When all six are zero the counters
        // reset, the text is cleared and the bar is hidden; otherwise the counters are stored and
        // the bar is rebuilt.
        if (innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0 && ahuCount == 0 && chillerCount == 0) {
            // 전부 0일 경우에는 초기값으로 변경해줌.
            nCurrentSelectInnerCount = 0;
            nCurrentSelectOutCount = 0;
            nCurrentSelectDXOutCount = 0;
            nCurrentSelectAWHPCount = 0;
            nCurrentSelectAhuCount = 0;
            nCurrentSelectChillerCount = 0;
            mSelectTotalText.setText("");
            mSelectTotalText.invalidate();
            ViewUtils.gone(mSelectTotalArea);
        } else {
            // 전체 선택 적용.
            nCurrentSelectInnerCount = innerCount;
            nCurrentSelectOutCount = outCount;
            nCurrentSelectDXOutCount = dxCount;
            nCurrentSelectAWHPCount = awhpCount;
            nCurrentSelectAhuCount = ahuCount;
            nCurrentSelectChillerCount = chillerCount;

            String selectTotal = "";
            // Each non-zero count is formatted with this HTML format, given a type label and the
            // number.
            String StrHtmlFormat = mRes.getString(R.string.total_text_html_format);

            // Pieces are appended in a fixed order (indoor, ventilation, DX ventilation, AWHP,
            // AHU, chiller), and the grey " / " separator is added only when something precedes.
            // For example, indoor 2 and DX 1 give the indoor piece, one separator, then the DX
            // piece.
            if (innerCount > 0) {
                selectTotal = String
                        .format(StrHtmlFormat, mRes.getString(R.string.sc_n_inner_machine), innerCount);
            }
            if (outCount > 0) {
                selectTotal = (selectTotal.length() > 0 ? selectTotal + "<font color='#d3d5d5'> / </font>" : selectTotal)
                        + String
                        .format(StrHtmlFormat, mRes.getString(R.string.sc_n_ventilation), outCount);
            }
            if (dxCount > 0) {
                selectTotal = (selectTotal.length() > 0 ? selectTotal + "<font color='#d3d5d5'> / </font>" : selectTotal)
                        + String
                        .format(StrHtmlFormat, mRes.getString(R.string.sc_n_dx_ventilation),
                                dxCount);
            }
            if (awhpCount > 0) {
                selectTotal = (selectTotal.length() > 0 ? selectTotal + "<font color='#d3d5d5'> / </font>" : selectTotal)
                        + String
                        .format(StrHtmlFormat, mRes.getString(R.string.sc_n_awhp), awhpCount);
            }
            if (ahuCount > 0) {
                selectTotal = (selectTotal.length() > 0 ? selectTotal + "<font color='#d3d5d5'> / </font>" : selectTotal)
                        + String
                        .format(StrHtmlFormat, mRes.getString(R.string.sc_n_ahu), ahuCount);
            }
            if (chillerCount > 0) {
                selectTotal = (selectTotal.length() > 0 ? selectTotal + "<font color='#d3d5d5'> / </font>" : selectTotal)
                        + String
                        .format(StrHtmlFormat, mRes.getString(R.string.sc_n_chiller),
                                chillerCount);
            }
            // Html.fromHtml turns the accumulated markup, including the grey separators, into
            // styled text.
            mSelectTotalText.setText(Html.fromHtml(selectTotal));
            mSelectTotalText.invalidate();
            ViewUtils.show(mSelectTotalArea);
        }
    }

    // 전체선택 목록을 초기 상태로 변경하는 리스너
    View.OnClickListener mDeselectAllListener = new View.OnClickListener() {

        // Clears all selection state in one step: toggle, mode flag, selected rows, title button,
        // the adapter's check marks and the totals bar.
        @Override
        public void onClick(View arg0) {
            if (arg0 != null) {
                // 전체선택, 선택표시, isSelectAll을 다 초기화 해줌.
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

    // 즐겨찾기 탭 클릭 리스너
    private View.OnClickListener mTabListener = new View.OnClickListener() {

        // Opens the favorites screen with request code 102; onActivityResult case 102 then reloads
        // favorites or keywords depending on the result code.
        @Override
        public void onClick(View v) {
            if (v != null) {
                switch (v.getId()) {
                    case R.id.Button_Favorite:
                        Intent startFavorite = new Intent(CloudQcontrolAddToSiteConditionSubLevelActivity.this,
                                CloudSCFavoriteActivity.class);
                        startActivityForResult(startFavorite, 102);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    // 탭 영역을 초기화해주는 부분
    private void initTabArea() {
        // The favorite button and its icon are disabled and given their disabled drawables here.
        mTabArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Tab_Area);
        btnFavoriteArea = (Button) findViewById(R.id.Button_Favorite);

        // 즐겨찾기 버튼 상태
        btnFavoriteArea.setBackgroundResource(R.drawable.title02_btn_d);
        btnFavoriteArea.setEnabled(false);

        ImageView favorIcon = (ImageView) findViewById(R.id.Button_Favorite_img);
        favorIcon.setImageResource(R.drawable.fav_icon_d);

        // Title 우측 마스터 계정 메뉴버튼 설정
        mButtonControl = (Button) findViewById(R.id.Button_Title_Right_Next);
        setViewControlButtonCheck();
    }


    // 전체 선택 UI 부분과 메뉴 스택 부분을 초기화해주는 부분
    private void initMenuStackArea() {
        // Looks up the breadcrumb container and the select-all button, then starts the toggle
        // unselected.
        mMenuStackArea = (LinearLayout) findViewById(R.id.LinearLayout_Menu_Stack_Area);
        btnSelectAllToggle = (Button) findViewById(R.id.Button_Select_All_Toggle);
        mMenuStartAddArea = (LinearLayout) findViewById(R.id.LinearLayout_Menu_Stack);
        btnSelectAllToggle.setSelected(false);
        btnSelectAllToggle.setOnClickListener(mSelectAllToggleListener);
        // Adds the gateway as breadcrumb level 0 with an empty JSONObject as its data; tapping
        // that level leads to the exit path in mRemoveMenuStackListener.
        addMenuStack(new JSONObject(), Config.get("gw_name"));
    }

    // 그룹 리스트 등을 큰 메뉴 스택으로 만들어 주는 부분
    // 첫번째 인자값은 해당 항목의 데이터이고
    // 두번째 인자값은 어떤 Group인지 이름정보를 넣어줌.
    // 그래야 나중에 원하는 텍스트로 나타남.
    private void addMenuStack(JSONObject current, String name) {
        // The three lists are created at their declarations, so these null checks only matter if a
        // list is ever set to null.
        if (mMenuStackIndexArray == null)
            mMenuStackIndexArray = new ArrayList<JSONObject>();
        if (mMenuStackViewArray == null)
            mMenuStackViewArray = new ArrayList<View>();
        if (mMenuStackNameArray == null)
            mMenuStackNameArray = new ArrayList<String>();

        // 데이터를 먼저 넣어놓고 갖다가 씀.
        mMenuStackIndexArray.add(current);
        // The data is added first so size() - 1 is this entry's index, which makeMenuStackView
        // stores as the view tag. For example, with the gateway alone the size becomes 2 and the
        // new group gets index 1.
        View addMenuStackView = makeMenuStackView(mMenuStackIndexArray.size() - 1, name);
        mMenuStackViewArray.add(addMenuStackView);

        mMenuStartAddArea.addView(addMenuStackView);
        mMenuStackNameArray.add(name);
        mMenuStartAddArea.requestLayout();
    }

    // 뷰를 새로 만들어 주는 부분
    // 텍스트 바꾸어주고 리스너 달아주는 부분이 여기임.
    private View makeMenuStackView(int index, String name) {
        // Inflated against mMenuStartAddArea for layout parameters but not attached; addMenuStack
        // attaches it.
        View mMenuStackView = mInflater.inflate(R.layout.cloud_list_item_menu_stack, mMenuStartAddArea, false);
        ViewUtils.setFontAllView(CloudQcontrolAddToSiteConditionSubLevelActivity.this, mMenuStackView, false);
        TextView mMenuName = (TextView) mMenuStackView.findViewById(R.id.TextView_Menu_Stack_Name);
        mMenuName.setText(name == null ? "" : name);
        // The Integer tag is how mRemoveMenuStackListener learns which level was tapped.
        mMenuStackView.setTag(Integer.valueOf(index));
        mMenuStackView.setOnClickListener(mRemoveMenuStackListener);
        return mMenuStackView;
    }


    // 메뉴 스택 중의 메뉴 클릭 리스너
    // 단계를 건너 뛰어서 눌러도 되는 리스너이다.
    View.OnClickListener mRemoveMenuStackListener = new View.OnClickListener() {

        // Jumps back to any breadcrumb level, not only the previous one, after hiding the
        // drop-down and the keyboard.
        @Override
        public void onClick(View arg0) {
            if (arg0 != null) {
                // 자동완성 리스트 있으면 꺼주기
                if (mAutoCompleteArea != null && mAutoCompleteArea.isShown())
                    ViewUtils.gone(mAutoCompleteArea);

                hideKeyPad();

                // 메뉴 스택의 index가 0이면 첫 단계를 누른 것.
                int index = (Integer) arg0.getTag();
                // Level 0 is the gateway: with rows checked it shows the clear warning with
                // request code 14, which onActivityResult case 14 turns into finish on RESULT_OK;
                // without checked rows the screen closes at once.
                if (index == 0) {
                    // 선택된 항목이 있으면 선택 해제 경고를 띄움.
                    if (mControlSelect != null && mControlSelect.size() > 0) {
                        CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning(act, 14,
                                getString(R.string.dialog_q_add_device_check_box_remove), null);
                    } else {
                        finish();
                    }

                } else {
                    // 1단계가 아닌 단계를 눌렀을 때에는 여기를 진입
                    if (mListDataStack == null || mListDataStack.size() == 0)
                        return;

                    // 눌린 단계 뒤의 항목들을 마지막부터 하나씩 지운다.
                    try {
                        // The loop runs size - index - 1 times, and each pass removes the current
                        // last entry from every parallel list. For example, size 4 and a tap on
                        // index 1 run for i = 2 and 3, removing entry 3 then entry 2. Any
                        // exception is logged and the reset below still runs.
                        for (int i = index + 1, size = mMenuStackIndexArray.size(); i < size; i++) {
                            // 마지막 부분을 지우는 것은 계속 해야 하며 따라서 lastIndex는 매번 다시 적용되어야 한다.
                            int lastIndex = mMenuStackIndexArray.size() - 1;
                            Log.e(TAG, "index : " + index + " i : " + i + " size : " + mMenuStackIndexArray.size()
                                    + " lastIndex : " + lastIndex);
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

                    // Type 5 is the device list type used throughout this screen.
                    int listType = 5;

                    // Moving between levels drops every check, so the selection flags,
                    // mControlSelect and the title button are reset before the list is redrawn.
                    mResultListAdapter.makeSubControlList(false);
                    mResultList.setOnItemClickListener(null);
                    btnSelectAllToggle.setSelected(false);
                    isSelectAllMode = false;
                    if (mControlSelect != null) {
                        mControlSelect.clear();
                    }

                    setViewControlButtonCheck();

                    // 남아 있는 마지막 데이터로 목록을 다시 그린다.
                    JSONArray mCurrentArray = mListDataStack.get(mListDataStack.size() - 1);

                    // The list is redrawn from the last remaining data-stack entry, with check
                    // marks cleared, favorite flags rebuilt for that array and the scroll moved to
                    // the top.
                    mResultListAdapter.changeDataWithType(listType, mCurrentArray);
                    mResultListAdapter.makeDefaultCheckList(false);
                    mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentArray));
                    mResultListAdapter.notifyDataSetChanged();
                    mResultList.setSelection(0);

                    modifySelectTotal(0, 0, 0, 0, 0, 0);
                }
            }
        }
    };

    // 전체 선택을 누를 때의 리스너인데
    // 총 만들어진 디바이스 어댑터를 다 돌아서 Select변수에 체크해주고
    // 체크리스트에 add해 주어 나중에 한번에 다 가져가도록 한다.
    View.OnClickListener mSelectAllToggleListener = new View.OnClickListener() {

        // Needs a non-empty adapter. The button's selected state before the click decides the
        // direction: not selected means select all, selected means clear all.
        @Override
        public void onClick(View arg0) {
            if (arg0 != null && mResultListAdapter != null && mResultListAdapter.getCount() != 0) {
                // 처리 중 동시 액션 불가능하도록 progress를 건다.
                startProgress();
                boolean isSelectAll = arg0.isSelected();
                if (mControlSelect == null) {
                    mControlSelect = new ArrayList<JSONObject>();
                }
                mControlSelect.clear();
                setViewControlButtonCheck();
                // Selecting all: every row is added to mControlSelect while its device_type is
                // counted. Types other than IDU, VENT, DXHRV, AWHP and AHU count as chillers, and
                // a row with an empty type is added but counted nowhere.
                if (isSelectAll == false) {
                    setTitleControlClickable(true);
                    arg0.setSelected(true);
                    isSelectAllMode = true;
                    int innerCount = 0, outCount = 0, dxCount = 0, awhpCount = 0, ahuCount = 0, chillerCount = 0;
                    for (int i = 0; i < mResultListAdapter.getCount(); i++) {
                        JSONObject mSelectItem = (JSONObject) mResultListAdapter.getItem(i);

                        // Counting happens only for list type 5; for other types all counts stay
                        // zero but rows are still added.
                        int listType = mResultListAdapter.getListType();
                        switch (listType) {
                            case 5: {
                                // 장치 종류별 선택 개수를 센다.
                                String device_type = JsonUtils.getString(mSelectItem, "device_type");

                                if (device_type != null && device_type.length() > 0) {
                                    if (device_type.equals("IDU")) {
                                        innerCount++;
                                    } else if (device_type.equals("VENT")) {
                                        outCount++;
                                    } else if (device_type.equals("DXHRV")) {
                                        dxCount++;
                                    } else if (device_type.equals("AWHP")) {
                                        awhpCount++;
                                    } else if (device_type.equals("AHU")) {
                                        ahuCount++;
                                    } else {
                                        chillerCount++;
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        // 전체 선택 부분
                        mControlSelect.add(mSelectItem);
                    }
                    // AHU 한 대만 있는 경우
                    if (innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0 && ahuCount == 1
                            && chillerCount == 0) {
                        // A single AHU, a single chiller, or a mix that cannot be controlled
                        // together shows a dialog and undoes the selection: the list and counts
                        // are cleared, isSelectAll is set to true so the check marks below are
                        // cleared, and the toggle is unselected.
                        CloudDialogUtil.dialogMultiControl(act, 2);
                        mControlSelect.clear();
                        innerCount = 0;
                        outCount = 0;
                        dxCount = 0;
                        awhpCount = 0;
                        ahuCount = 0;
                        chillerCount = 0;
                        isSelectAll = true;
                        arg0.setSelected(false);
                    }
                    // 칠러 한 대만 있는 경우
                    else if (innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0 && ahuCount == 0
                            && chillerCount == 1) {
                        CloudDialogUtil.dialogMultiControl(act, 4);
                        mControlSelect.clear();
                        innerCount = 0;
                        outCount = 0;
                        dxCount = 0;
                        awhpCount = 0;
                        ahuCount = 0;
                        chillerCount = 0;
                        isSelectAll = true;
                        arg0.setSelected(false);
                    }
                    // 함께 제어할 수 없는 장치가 섞인 경우
                    else if (((innerCount > 0 || outCount > 0 || dxCount > 0) && awhpCount > 0)
                            || (ahuCount > 0 || chillerCount > 0)) {
                        CloudDialogUtil.dialogMultiControl(act, 6);
                        mControlSelect.clear();
                        innerCount = 0;
                        outCount = 0;
                        dxCount = 0;
                        awhpCount = 0;
                        ahuCount = 0;
                        chillerCount = 0;
                        isSelectAll = true;
                        arg0.setSelected(false);
                    }

                    // After an accepted selection this shows the counts; after a rejection all
                    // counts are zero, so the bar is hidden.
                    modifySelectTotal(innerCount, outCount, dxCount, awhpCount, ahuCount, chillerCount);

                    setViewControlButtonCheck();
                } else {
                    // Clearing: the title action becomes unclickable and the totals bar is hidden;
                    // mControlSelect was already cleared above.
                    setTitleControlClickable(false);
                    arg0.setSelected(false);
                    isSelectAllMode = false;
                    modifySelectTotal(0, 0, 0, 0, 0, 0);

                }


                if (mResultListAdapter != null) {
                    // Row check marks follow !isSelectAll: checked after an accepted select-all,
                    // unchecked after clearing or after a rejection.
                    mResultListAdapter.makeDefaultCheckList(!isSelectAll);
                    mResultListAdapter.notifyDataSetChanged();
                }
                stopProgress();
            }
        }
    };

    // 전체 수치 셋팅해주는 부분 별도로 만들어줌.
    private void setTotalCount(int total, int powOn, int powOff, int err) {
        // Writes the four totals as plain text and invalidates each view so the new numbers are
        // drawn.
        mTotalMachineCount.setText(total + "");
        mPowerOnCount.setText(powOn + "");
        mPowerOffCount.setText(powOff + "");
        mErrorCount.setText(err + "");

        mTotalMachineCount.invalidate();
        mPowerOnCount.invalidate();
        mPowerOffCount.invalidate();
        mErrorCount.invalidate();
    }

    // 목록 초기화
    private void initList() {
        mManagerMenuArea = (CloudManagerMenuWidget) findViewById(R.id.Widget_Manage_Menu);
        mManagerMenuArea.setSelectMenu(1);
        mResultList = (ListView) findViewById(R.id.List_Site_Condition);
        // requestIDUInfoList sets the item listener to null in its finally block, so this group
        // drill-down listener applies only until the first device list has loaded.
        mResultList.setOnItemClickListener(mResultListItemListener);
        // The scroll listener drives paging by requesting the next page when the last row comes
        // into view.
        mResultList.setOnScrollListener(mListPageListener);
        mListDataStack = new ArrayList<JSONArray>();

        // mLayoutEmpty must be set here because setViewListShow switches between it and the list.
        mLayoutEmpty = (RelativeLayout) findViewById(R.id.LayoutCustomerVoiceListEmpty);

    }

    // 서브 컨트롤 목록 리스트의 리스트 클릭 이벤트
    public void onClickListSubItem(View v) {

        // A tap anywhere on the row is routed to the row's select button, so it toggles the check
        // exactly as tapping the button would; that button must carry the row position as its tag.
        View btnSelect = v.findViewById(R.id.Button_Sub_Select);
        onClickSCSelect(btnSelect);
    }

    // 서브 컨트롤로 간단 조정 처리
    public void onClickListItemQuickControl(View v) {
        if (v != null && mResultListAdapter != null) {
            // The row position comes from the view's Integer tag and is used to fetch the row's
            // JSON from the adapter.
            int position = (Integer) v.getTag();
            JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);

            // set_temp is split at the first dot, so "24.5" gives "24" and "5". A value without a
            // dot, such as "24", gives "24" and "0"; an empty value keeps both parts at "0".
            String strSetTemp = JsonUtils.getString(mCurrentItem, "set_temp");
            String nTempInt = "0";
            String nTempDot = "0";
            if (strSetTemp.contains(".")) {
                int dotIndex = strSetTemp.indexOf(".");
                nTempInt = strSetTemp.substring(0, dotIndex);
                nTempDot = strSetTemp.substring(dotIndex + 1, strSetTemp.length());
            } else if (strSetTemp.length() > 0) {
                nTempInt = strSetTemp;
            }

            // Operation, mode and fan values are passed to the dialog as read, together with the
            // split set temperature.
            String auto_running = JsonUtils.getString(mCurrentItem, "oper");
            String running_mode = JsonUtils.getString(mCurrentItem, "mode");
            String air_flow_speed = JsonUtils.getString(mCurrentItem, "fan");

            String device_type = JsonUtils.getString(mCurrentItem, "device_type");

            // IDU opens the indoor dialog with request code 3, VENT the ventilation dialog with
            // code 4, and any other type, DXHRV included, the DX dialog with code 5;
            // onActivityResult reloads the list for these codes when the result code is 100.
            if (device_type.equals("IDU")) {
                CloudDialogUtil.showDialogSimpleControlIDU(this, 3,
                        mCurrentItem, auto_running, running_mode, nTempInt, nTempDot, air_flow_speed);
            } else if (device_type.equals("VENT")) {
                CloudDialogUtil.showDialogSimpleControlODU(this, 4,
                        mCurrentItem, auto_running, running_mode, nTempInt, nTempDot, air_flow_speed);
            } else {
                CloudDialogUtil.showDialogSimpleControlDXODU(this, 5,
                        mCurrentItem, auto_running, running_mode, nTempInt, nTempDot, air_flow_speed);
            }

        }
    }

    // 장치의 당일 운전 시간, 운전 상태(가동/미가동) 확인
    public void onClickListItemQuickTodayDriveTime(View v) {
        // Ventilation types (VENT and DXHRV) get a toast saying operating time is not supported;
        // all other types request today's operating time.
        if (v != null && mResultListAdapter != null) {
            int position = (Integer) v.getTag();
            JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);

            String device_type = JsonUtils.getString(mCurrentItem, "device_type");

            if (device_type.equals("VENT") || device_type.equals("DXHRV")) {
                CloudCustomToast.showToast(this, String.format(getString(R.string.sc_toast_oper_time_do_not_support),
                        getString(R.string.sc_n_ventilation)));
            } else {
                requestDriveTimeList(mCurrentItem);
            }
        }
    }

    /**
     * Builds the date as year, month and day joined by "-", padding month and day to two digits;
     * Calendar.MONTH starts at 0, hence the +1, so the third month becomes "03" and day 5 becomes
     * "05".
     */
    private String getToday() {
        Calendar today = Calendar.getInstance();
        String year = Integer.toString(today.get(Calendar.YEAR));
        String month = Integer.toString(today.get(Calendar.MONTH) + 1);
        String day = Integer.toString(today.get(Calendar.DAY_OF_MONTH));

        if (month.length() == 1)
            month = "0" + month;

        if (day.length() == 1)
            day = "0" + day;

        return year + "-" + month + "-" + day;
    }

    /**
     * Requests today's operation history for one device, keyed by site, gateway and the row's
     * group, type and device id, then shows it as a circle graph.
     */
    private void requestDriveTimeList(JSONObject mCurrentItem) {
        String targetDate = getToday();

        startProgress(false);
        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getDeviceDriveTimeList(
                Config.get("id_site"), Config.get("id_gw"), JsonUtils.getString(mCurrentItem, "id_group"),
                JsonUtils.getString(mCurrentItem, "device_type"), JsonUtils.getString(mCurrentItem, "id_device"),
                targetDate), new Processable<JSONObject>() {
            @Override
            public void process(JSONObject param) {
                // An empty response triggers the network error handler; the progress overlay is
                // still removed in the finally block.
                try {
                    if (param == null || param.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    if (param == null) {
                        return;
                    }

                    Log.i(TAG, TAG + " requestDriveTimeList() " + param.toString());
                    // A cancelled request returns quietly without any dialog.
                    if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals(
                            "HTTP_NETWORK_REQUEST_CANCEL")) {
                        return;
                    }

                    JSONObject body = JsonUtils.getObject(param, "body");

                    if (body == null || body.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    JSONObject group_Lists = JsonUtils.getObject(body, "device_oper_his_list");
                    String code = JsonUtils.getErrorCode(group_Lists);
                    Log.i(TAG, TAG + " requestDriveTimeList() code:" + code);
                    // Data is read only when checkErrorCode returns false, and only the first
                    // entry of deviceOperHisList is used.
                    if (checkErrorCode(code) == false) {
                        JSONArray timeList = JsonUtils.getArray(group_Lists, "deviceOperHisList");
                        JSONObject timeItem = JsonUtils.getObject(timeList, 0);

                        JsonUtils.getString(timeItem, "oper_count");
                        String operTime = JsonUtils.getString(timeItem, "oper_time");
                        JsonUtils.getString(timeItem, "device_type");

                        int nOffHour = 0;
                        int nOffMin = 0;

                        int percent = 0;
                        String strDriveHour = "0";
                        String strDriveMin = "0";
                        // With no oper_time the graph gets 0 percent and zero hours and minutes
                        // for both running and off time.
                        if (operTime.length() > 0) {
                            // 현재 시각의 시간과 분을 확인하여
                            // 당일 경과한 분 대비 가동 비율(%)을 계산한다.
                            Calendar mCalendar = Calendar.getInstance();
                            int cTime = mCalendar.get(Calendar.HOUR_OF_DAY);
                            int cMinute = mCalendar.get(Calendar.MINUTE);
                            // The ratio is operating minutes over minutes since midnight. At 10:30
                            // that is 630; oper_time "315" gives 50 percent, 5 h 15 m running and
                            // 315 off minutes, which is 5 h 15 m. Values over 630 are capped at
                            // 100 percent with the off time floored at 0.
                            int currentTimeMinute = (cTime * 60) + cMinute;

                            Log.e(TAG, TAG + " cTime = " + cTime);
                            Log.e(TAG, TAG + " cMinute = " + cMinute);
                            Log.e(TAG, TAG + " currentTimeMinute = " + currentTimeMinute);

                            // A non-numeric oper_time makes parseInt throw, which the catch turns
                            // into doNetworkError2.
                            int nDriveTime = Integer.parseInt(operTime);
                            percent = (int) ((nDriveTime / (currentTimeMinute * 1.0)) * 100);
                            if (percent > 100)
                                percent = 100;

                            Log.e(TAG, TAG + " percent = " + percent);

                            // 가동시간 시간과 분으로 만들어주기
                            int nDriveHour = nDriveTime / 60;
                            int nDriveMin = nDriveTime % 60;

                            strDriveHour = Integer.toString(nDriveHour);
                            strDriveMin = Integer.toString(nDriveMin);

                            // 미가동시간 시간과 분으로 만들어주기
                            int nOffTime = currentTimeMinute - nDriveTime;
                            if (nOffTime < 0)
                                nOffTime = 0;

                            Log.e(TAG, TAG + " nOffTime = " + nOffTime);

                            nOffHour = nOffTime / 60;
                            nOffMin = nOffTime % 60;

                        }

                        String strOffHour = Integer.toString(nOffHour);
                        String strOffMin = Integer.toString(nOffMin);

                        // The running hour and minute strings are passed twice, followed by the
                        // off-time strings, with request code 9 and an empty JSONObject.
                        CloudDialogUtil.showDialogCircleGraph(CloudQcontrolAddToSiteConditionSubLevelActivity.this,
                                9, new JSONObject(), percent, strDriveHour,
                                strDriveMin, strDriveHour, strDriveMin, strOffHour, strOffMin);


                    }
                } catch (Exception e) {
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
     * Looks up the row by its tag position and requests that device's control history.
     */
    public void onClickListItemQuickControlLog(View v) {
        if (v != null && mResultListAdapter != null) {
            int position = (Integer) v.getTag();
            JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);
            requestControlLogList(mCurrentItem);
        }
    }

    /**
     * Requests up to "10" control log entries for the device and shows them in a list dialog with
     * request code 10.
     */
    private void requestControlLogList(final JSONObject mCurrentItem) {
        String maxCount = "10";

        startProgress(false);
        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false,
                Requests.getDeviceControlLogList(Config.get("id_site"), Config.get("id_gw"),
                        JsonUtils.getString(mCurrentItem, "id_group"),
                        JsonUtils.getString(mCurrentItem, "device_type"),
                        JsonUtils.getString(mCurrentItem, "id_device"), maxCount), new Processable<JSONObject>() {
            @Override
            public void process(JSONObject param) {
                try {
                    if (param == null || param.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    if (param == null) {
                        return;
                    }

                    Log.i(TAG, TAG + " requestControlLogList() " + param.toString());
                    // Unlike the other requests, a cancel here still opens the log dialog, with an
                    // empty list.
                    if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals(
                            "HTTP_NETWORK_REQUEST_CANCEL")) {
                        CloudDialogUtil.showDialogListInfo(CloudQcontrolAddToSiteConditionSubLevelActivity.this,
                                10, mCurrentItem, new JSONArray());
                        return;
                    }

                    JSONObject body = JsonUtils.getObject(param, "body");

                    if (body == null || body.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    JSONObject group_Lists = JsonUtils.getObject(body, "device_control_his");
                    String code = JsonUtils.getErrorCode(group_Lists);
                    Log.i(TAG, TAG + " requestControlLogList() code:" + code);
                    if (checkErrorCode(code) == false) {
                        // On success the deviceControlHisList array is handed to the dialog as
                        // received.
                        JSONArray logList = JsonUtils.getArray(group_Lists, "deviceControlHisList");

                        CloudDialogUtil.showDialogListInfo(CloudQcontrolAddToSiteConditionSubLevelActivity.this,
                                10, mCurrentItem, logList);

                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception e = " + e.getMessage());
                    doNetworkError2();
                } finally {

                    stopProgress();
                }
            }
        });
        jsTask.requestJSON();
    }

    // 서브 컨트롤 목록 선택 처리
    public void onClickSCSelect(View v) {
        // v is the row's select button: its selected state before the tap says whether the row is
        // checked, and its tag gives the row position.
        if (v != null && mResultListAdapter != null) {

            boolean isSelect = v.isSelected();
            int position = (Integer) v.getTag();
            JSONObject mSelectItem = (JSONObject) mResultListAdapter.getItem(position);
            String device_type = JsonUtils.getString(mSelectItem, "device_type");

            if (mControlSelect == null) {
                mControlSelect = new ArrayList<JSONObject>();
            }

            // The counts describe this one row, with exactly one set to 1 for list type 5, and
            // they are added to or subtracted from the running counters.
            int innerCount = 0, outCount = 0, dxCount = 0, awhpCount = 0, ahuCount = 0, chillerCount = 0;
            try {
                int listType = mResultListAdapter.getListType();
                switch (listType) {
                    case 5:
                        if (device_type != null && device_type.length() > 0) {
                            if (device_type.equals("IDU")) {
                                innerCount++;
                            } else if (device_type.equals("VENT")) {
                                outCount++;
                            } else if (device_type.equals("DXHRV")) {
                                dxCount++;
                            } else if (device_type.equals("AWHP")) {
                                awhpCount++;
                            } else if (device_type.equals("AHU")) {
                                ahuCount++;
                            } else {
                                chillerCount++;
                            }
                        }
                        break;
                    default:
                        break;
                }

                // Unchecking subtracts the row's type from the counters, so 3 indoor units become
                // 2. remove matches by reference, since JSONObject does not override equals; it
                // finds the row because mControlSelect holds the adapter's own objects.
                if (isSelect) {

                    modifySelectTotal(nCurrentSelectInnerCount - innerCount, nCurrentSelectOutCount - outCount,
                            nCurrentSelectDXOutCount - dxCount, nCurrentSelectAWHPCount - awhpCount,
                            nCurrentSelectAhuCount - ahuCount, nCurrentSelectChillerCount - chillerCount);

                    mControlSelect.remove(mSelectItem);
                    setViewControlButtonCheck();
                    // Unchecking a row ends select-all mode; the title action turns unclickable
                    // only when no checked row remains.
                    if (isSelectAllMode) {
                        if (mControlSelect.size() != mResultListAdapter.getCount()) {
                            if (mControlSelect.size() == 0) {
                                setTitleControlClickable(false);
                            }
                            btnSelectAllToggle.setSelected(false);
                            isSelectAllMode = false;
                        }
                    }
                } else {
                    // 함께 선택할 수 없는 장치가 이미 선택되어 있으면 안내 팝업을 띄우고 선택하지 않는다.
                    isSelect = true;
                    // isSelect is reused here: true means the pick is blocked, false means it is
                    // allowed. IDU, VENT and DXHRV are blocked while any AWHP, AHU or chiller is
                    // checked, and AWHP is blocked by checked IDU, VENT, DXHRV, AHU or chillers.
                    // For example, with 2 IDU checked, tapping an AWHP row shows dialog 1 and the
                    // row stays unchecked.
                    if (device_type.equals("IDU") || device_type.equals("VENT") || device_type.equals("DXHRV")) {
                        if (nCurrentSelectAWHPCount > 0) {
                            CloudDialogUtil.dialogMultiControl(act, 1);
                        } else if (nCurrentSelectAhuCount > 0) {
                            CloudDialogUtil.dialogMultiControl(act, 2);
                        } else if (nCurrentSelectChillerCount > 0) {
                            CloudDialogUtil.dialogMultiControl(act, 4);
                        } else {
                            isSelect = false;
                        }
                    }
                    else if (device_type.equals("AWHP")) {
                        if (nCurrentSelectInnerCount > 0 || nCurrentSelectOutCount > 0 || nCurrentSelectDXOutCount > 0) {
                            CloudDialogUtil.dialogMultiControl(act, 1);
                        } else if (nCurrentSelectAhuCount > 0) {
                            CloudDialogUtil.dialogMultiControl(act, 2);
                        } else if (nCurrentSelectChillerCount > 0) {
                            CloudDialogUtil.dialogMultiControl(act, 4);
                        } else {
                            isSelect = false;
                        }
                    }
                    else if (device_type.equals("AHU")) {
                        // An AHU row, and in the branch below any other remaining type including
                        // chillers, shows its dialog and leaves isSelect true, so this handler
                        // never checks such a row individually.
                        CloudDialogUtil.dialogMultiControl(act, 2);

                    } else {
                        CloudDialogUtil.dialogMultiControl(act, 4);

                    }

                    // 새로 선택된 부분만 선택 총합에 반영해주면 된다.
                    if (!isSelect) {
                        // Only an allowed pick reaches this block, which adds the row's type to
                        // the counters and adds the row to mControlSelect.
                        setTitleControlClickable(true);
                        modifySelectTotal(nCurrentSelectInnerCount + innerCount, nCurrentSelectOutCount + outCount,
                                nCurrentSelectDXOutCount + dxCount, nCurrentSelectAWHPCount + awhpCount,
                                nCurrentSelectAhuCount + ahuCount, nCurrentSelectChillerCount + chillerCount);

                        mControlSelect.add(mSelectItem);
                        setViewControlButtonCheck();
                    }

                    // Once the checked count matches the adapter's row count, the screen enters
                    // select-all mode.
                    if (mControlSelect.size() == mResultListAdapter.getCount()) {
                        btnSelectAllToggle.setSelected(true);
                        isSelectAllMode = true;
                    }
                }

                // The view and the adapter's check list get the opposite of isSelect, which
                // unchecks a deselected or blocked row and checks an allowed one.
                v.setSelected(!isSelect);
                mResultListAdapter.changeCheckValue(position, !isSelect);
                mResultListAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    }

    public void onClickSCFavorite(View v) {
        // Favorites cannot be changed from this screen; the star tap only shows an informational
        // toast.
        CloudCustomToast.showToast(this, getString(R.string.qcontrol_toast_favorite_noti));
    }

    // 선택 여부에 따라 제어 버튼 상태 변경
    private void setViewControlButtonCheck() {
        // The title next button is enabled exactly when at least one row is checked.
        if (mControlSelect != null && mControlSelect.size() > 0) {
            setViewControlButton(mButtonControl, (TextView) findViewById(R.id.Button_Title_Right_Next_txt), null, true);
        } else {
            setViewControlButton(mButtonControl, (TextView) findViewById(R.id.Button_Title_Right_Next_txt), null, false);
        }
    }

    // 타이틀 콘트롤 버튼 눌렀을 때
    @Override
    protected void onClickTitleButton(View arg0) {
        // Any title button first closes an open drop-down and the keyboard.
        if (arg0 != null) {
            if (mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
                ViewUtils.gone(mAutoCompleteArea);
                hideKeyPad();
            }

            switch (arg0.getId()) {
                // Back below the gateway level with rows checked shows the clear warning with
                // request code 14; otherwise the screen simply closes.
                case R.id.Button_Title_Left_Back:
                    // 2단계 이상에서는 체크 박스 선택 여부에 따라서 처리가 달라진다.
                    int arraySize = mMenuStackIndexArray.size();
                    if (arraySize > 1) {
                        if (mControlSelect != null && mControlSelect.size() > 0) {
                            CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning(this, 14,
                                    getString(R.string.dialog_q_add_device_check_box_remove), null);
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                    break;
                // Refresh clears the selection and pops the current data-stack entry, because the
                // reload pushes a fresh one; isRefresh true makes requestTotalList use the refresh
                // progress style.
                case R.id.Button_Title_Right_Q_Refresh:
                    // 새로고침 처리

                    if (mControlSelect != null && mControlSelect.size() > 0) {
                        mControlSelect.clear();
                        setViewControlButtonCheck();
                    }
                    modifySelectTotal(0, 0, 0, 0, 0, 0);

                    if (mListDataStack != null && mListDataStack.size() > 0) {
                        mListDataStack.remove(mListDataStack.size() - 1);
                        mListDataStack.trimToSize();
                    }

                    JSONObject mCurrentGroupItem = new JSONObject();

                    // The group to reload comes from the last breadcrumb entry.
                    mCurrentGroupItem = mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1);
                    String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
                    String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
                    Log.i(TAG, TAG + " mGroupName : " + mGroupName + " mGroupId : " + mGroupId);
                    requestTotalList(REQUEST_FIRST_DEVICE, mGroupId, 0, true);
                    break;

                case R.id.Button_Title_Right_Next:
                    Intent intent = new Intent(this, CloudQcontrolAddToMachineControlLevelActivity.class);
                    // With no checked rows the next button does nothing beyond a log line.
                    if (mControlSelect != null && mControlSelect.size() > 0) {
                        ArrayList<String> mSelectItem = new ArrayList<String>();
                        if (mResultListAdapter != null) {
                            // 전부 선택된 경우에는 그룹 정보를 넘긴다.
                            if (mResultListAdapter.getListType() == 5 && !bSubPageMorePage
                                    && mControlSelect.size() == mResultListAdapter.getJSONArrayData().length()) {
                                // "All" is measured against getJSONArrayData().length(), which
                                // counts every row loaded so far, appended pages included. With 16
                                // rows loaded, no further page and 16 checked, one group string is
                                // sent; with 15 checked, 15 device strings are sent.
                                mSelectItem.add(mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1)
                                        .toString());
                            } else {
                                // Otherwise each checked row is sent as its JSON string, with a
                                // null row sent as "".
                                for (int i = 0, size = mControlSelect.size(); i < size; i++) {
                                    JSONObject selectJSON = mControlSelect.get(i);
                                    mSelectItem.add(selectJSON == null ? "" : selectJSON.toString());
                                }
                            }
                            // The list type is passed as the control type so the next screen knows
                            // what the strings hold.
                            intent.putExtra("KEY_str_control_type", mResultListAdapter.getListType());
                        }

                        intent.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
                        intent.putExtra("machine_control_select", mSelectItem);
                        // Request code 100 makes onActivityResult finish this screen when the
                        // control screen reports RESULT_OK.
                        startActivityForResult(intent, 100);

                    } else {
                        Log.e(TAG, "it not select");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 장치 제어 화면에서 돌아왔을 때
            case 100:
                // A completed control is passed back with RESULT_OK and this screen closes; any
                // other result falls through to the reload branch below.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                    break;
                }
                // 완료가 아니면 아래의 목록 갱신 처리로 이어진다.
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
                // Result code 100 from the quick-control dialogs, or from the control screen,
                // reloads the current group: the top data entry is popped first because the reload
                // pushes a new one, and the selection and totals are cleared.
                if (resultCode == 100 && mResultListAdapter != null) {

                    if (mListDataStack != null && mListDataStack.size() > 0) {
                        mListDataStack.remove(mListDataStack.size() - 1);
                        mListDataStack.trimToSize();
                    }

                    if (mControlSelect != null) {
                        mControlSelect.clear();
                        setViewControlButtonCheck();
                    }
                    modifySelectTotal(0, 0, 0, 0, 0, 0);

                    // Only list type 5 reloads; other types leave the cleared list as it is.
                    switch (mResultListAdapter.getListType()) {
                        case 5: {
                            JSONObject mCurrentGroupItem = mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1);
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
                break;

            // 검색어 길이 오류 팝업 후 검색어 초기화
            case 6:
                // Code 6 comes from the keyword length error popup, and the invalid text is
                // cleared.
                if (mSearchEdit.getText().toString().length() > 0) {
                    mSearchEdit.setText("");
                }
                break;

            // 그룹 이동 시 선택 해제 경고에서 확인을 눌렀을 때
            case 13:
                // Code 13 returns from the group move warning. The target position is read from
                // the "deviceList" key set by mResultListItemListener and falls back to 0 if the
                // extra cannot be parsed; the group is pushed and its devices loaded without
                // reloading the status totals.
                if (resultCode == RESULT_OK) {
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
                    addMenuStack(mCurrentGroupItem, mGroupName);
                    requestIDUInfoList(mGroupId);
                }
                break;

            // 선택 해제 경고에서 확인을 눌렀을 때
            case 14:
                if (resultCode == RESULT_OK) {
                    // Code 14 returns from the clear warning; accepting it leaves the screen.
                    finish();
                }
                break;

            // 음성 인식 결과 선택 후 자동 검색 처리
            case 16:
                // Code 16 returns from the voice result picker: the chosen phrase is put in the
                // search field, stored as a new keyword unless an equal keyword exists, and opened
                // in the search screen with request code 103.
                if (resultCode == RESULT_OK && data != null) {
                    String selectResult = data.getStringExtra("voice_result");
                    if (selectResult != null && selectResult.length() > 0) {
                        mSearchEdit.setText(selectResult);
                        mSearchEdit.setSelection(selectResult.length());
                        mSearchEdit.invalidate();

                        if (StringUtils.checkKeywordLength(selectResult)) {
                            boolean isAlreadyKeyword = false;

                            for (int i = 0; i < mAutoList.size(); i++) {
                                if (selectResult.equals(mAutoList.get(i).keyword)) {
                                    isAlreadyKeyword = true;
                                    break;
                                }
                            }

                            if (isAlreadyKeyword == false) {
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
                            ViewUtils.gone(mResultList);
                            Intent startSearch = new Intent(this, CloudQcontrolSCSearchLevelActivity.class);
                            startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
                            startSearch.putExtra("search_keyword", selectResult);
                            startSearch.putExtra("qcontrol_add_search", true);
                            startActivityForResult(startSearch, 103);
                        } else {
                            CloudDialogUtil.setPopupMessageDialog(this, 6,
                                    getString(R.string.text_search_keyword_length_error_title),
                                    getString(R.string.text_search_keyword_length_error));
                        }

                    }
                }
                break;

            // 음성 인식 정상 처리 후 결과 목록 표시
            case IntentFlagUtil.REQUEST_VOICE_SEARCH:
                // The recognizer's candidate phrases are turned into an array and shown in a
                // picker with code 16, which returns through case 16 above.
                if (resultCode == RESULT_OK) {
                    ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (matches != null) {
                        Log.e(TAG, "voice search result : " + matches.toString());

                        String[] voiceResultArray = new String[matches.size()];
                        voiceResultArray = matches.toArray(voiceResultArray);
                        CloudDialogUtil.showDialogListVoiceResult(this, getString(R.string.text_voice_result_title),
                                16, new JSONObject(), voiceResultArray);
                    }
                }
                break;

            // 즐겨찾기 등록 및 해제시 처리
            case 102:
                // Result 102 or 104 reloads both favorite lists and rebuilds the flags for the
                // last data-stack entry; result 103 or 104 reloads the saved keywords, so 104 does
                // both.
                if (resultCode == 102 || resultCode == 104) {
                    mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"),
                            Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_GROUP);
                    mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"),
                            Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_DEVICE);

                    if (mResultListAdapter != null) {
                        mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mListDataStack.get(mListDataStack
                                .size() - 1)));
                        mResultListAdapter.notifyDataSetChanged();
                    }

                }
                if (resultCode == 103 || resultCode == 104) {
                    mAutoList = new ArrayList<CloudSearchKeywordData>();
                    mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"),
                            Config.get("id_site"), null);
                    mAutoCompleteAdapter.changeAutoData(mAutoList);
                    mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
                    Log.e(TAG,
                            "AutoKeywordList : " + ((mAutoList == null) ? 0 : mAutoList.size()));
                }

                break;

            // 검색 화면에서 돌아왔을 때 자동완성 닫아주고 검색어 목록을 갱신한다.
            case 103:
                // Result 115 from the search screen means a control was completed there, so it is
                // passed back with RESULT_OK and this screen closes.
                if (resultCode == 115) {

                    setResult(RESULT_OK);
                    finish();
                } else {

                    // Otherwise the list hidden before the search was opened is shown again, and
                    // keywords are reloaded when the result is 103.
                    ViewUtils.show(mResultList);

                    if (resultCode == 103) {
                        mAutoList = new ArrayList<CloudSearchKeywordData>();
                        mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"),
                                Config.get("id_site"), null);
                        mAutoCompleteAdapter.changeAutoData(mAutoList);
                        mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
                        Log.e(TAG,
                                "AutoKeywordList : " + ((mAutoList == null) ? 0 : mAutoList.size()));
                    }

                    if (mAutoCompleteArea != null && mAutoCompleteArea.isShown())
                        ViewUtils.gone(mAutoCompleteArea);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the device status totals for a group; the first-load type then resets the totals and
     * loads page 1, while the paging type loads the given page. The progress style depends on the
     * type and on isRefresh.
     */
    private void requestTotalList(final int requestType, final String group_id, final int page, boolean isRefresh) {
        if (requestType == REQUEST_PAGE_DEVICE) {
            startProgressListLoad(false);
        } else {
            if (isRefresh) {
                startProgressRefresh(false);
            } else {
                startProgress(false);
            }
        }

        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getDeviceStatus(Config.get("id_site"),
                Config.get("id_gw"), group_id), new Processable<JSONObject>() {
            @Override
            public void process(JSONObject param) {
                // Records whether the paging chain was handed off; if not, the finally block
                // reverses the nSubPage increment and clears the loading flag so scrolling can
                // retry. For example, page 3 failing here sets nSubPage back to 2.
                boolean isPageRequested = false;
                try {
                    if (param == null || param.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    if (param == null) {
                        return;
                    }

                    // Any response past the empty check clears the select-all toggle and mode.
                    btnSelectAllToggle.setSelected(false);
                    isSelectAllMode = false;

                    Log.i(TAG, TAG + " requestTotalGroupList() " + param.toString());
                    // A cancelled request shows the empty layout.
                    if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals(
                            "HTTP_NETWORK_REQUEST_CANCEL")) {

                        setViewListShow(LIST_EMPTY);
                        return;
                    }

                    JSONObject body = JsonUtils.getObject(param, "body");

                    if (body == null || body.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    JSONObject total_Lists = JsonUtils.getObject(body, "device_statuses");
                    String code = JsonUtils.getErrorCode(total_Lists);
                    Log.i(TAG, TAG + " requestTotalGroupList() code:" + code);
                    if (checkErrorCode(code) == false) {
                        JSONArray totalList = JsonUtils.getArray(total_Lists, "deviceStatuses");
                        JSONObject mCurrentTotal = JsonUtils.getObject(totalList, 0);
                        Log.i(TAG, TAG + " requestTotalGroupList() totalList : " + totalList.toString());
                        switch (requestType) {
                            case REQUEST_FIRST_DEVICE:
                                // The totals are reset because bindAllTotalArea adds to them, and
                                // only the first status entry is used.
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
                            default:
                                break;
                        }
                    } else if (requestType != REQUEST_PAGE_DEVICE) {
                        setViewListShow(LIST_EMPTY);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception e = " + e.getMessage());
                    doNetworkError2();
                } finally {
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
     * Turns a null or empty value into "0" so the parseInt calls in the bind methods do not fail
     * on missing keys; non-numeric text still makes parseInt throw.
     */
    private String checkStringIsEmpty(String str) {
        if (str == null || str.length() == 0)
            str = "0";

        return str;
    }

    int nTotalCount = 0;
    int nTotalDriveCount = 0;
    int nTotalSleepCount = 0;
    int nTotalErrorCount = 0;

    /**
     * Adds one status object into the totals: IDU plus VENT totals, on counts, off counts, and
     * device plus network errors. For example, idu_total 10 and vent_total 2 add 12 to
     * nTotalCount. Callers must reset the counters first.
     */
    private void bindAllTotalArea(JSONObject list) {
        if (list != null) {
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

            nTotalCount += (Integer.parseInt(strIDUTotal) + Integer.parseInt(strVentTotal));
            nTotalDriveCount += Integer.parseInt(strIDUTotalOn);
            nTotalDriveCount += Integer.parseInt(strVentTotalOn);
            nTotalSleepCount += Integer.parseInt(strIDUTotalOff);
            nTotalSleepCount += Integer.parseInt(strVentTotalOff);
            nTotalErrorCount += Integer.parseInt(strDeviceError);
            nTotalErrorCount += Integer.parseInt(strDeviceNetError);
        }
    }

    int nTotalGroupCount = 0;
    int nTotalGroupDriveCount = 0;
    int nTotalGroupSleepCount = 0;
    int nTotalGroupErrorCount = 0;

    /**
     * Same sums as bindAllTotalArea, written into the separate nTotalGroup counters.
     */
    private void bindAllTotalGroupArea(JSONObject list) {
        if (list != null) {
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

            nTotalGroupCount += (Integer.parseInt(strIDUTotal) + Integer.parseInt(strVentTotal));
            nTotalGroupDriveCount += Integer.parseInt(strIDUTotalOn);
            nTotalGroupDriveCount += Integer.parseInt(strVentTotalOn);
            nTotalGroupSleepCount += Integer.parseInt(strIDUTotalOff);
            nTotalGroupSleepCount += Integer.parseInt(strVentTotalOff);
            nTotalGroupErrorCount += Integer.parseInt(strDeviceError);
            nTotalGroupErrorCount += Integer.parseInt(strDeviceNetError);
        }
    }

    View.OnClickListener mIconClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v != null) {
                switch (v.getId()) {
                    case R.id.LinearLayout_Search_Area:
                        startSearch();
                        break;
                    // Either delete icon clears the text, closes the drop-down, moves focus to the
                    // main view and hides the keyboard.
                    case R.id.RelativeLayout_Delete_Icon_Area:
                    case R.id.LinearLayout_Delete_Icon:
                        if (mAutoCompleteArea != null && mAutoCompleteArea.isShown())
                            ViewUtils.gone(mAutoCompleteArea);

                        mSearchEdit.setText("");
                        mSearchEdit.invalidate();
                        mMainView.requestFocus();
                        hideKeyPad();
                        break;
                    // The right icon area acts as voice input while the sound icon is visible and
                    // as search while the search icon is visible.
                    case R.id.RelativeLayout_Right_Icon_Area:
                        if (mSoundIconArea.isShown())
                            startTTL();
                        else if (mSearchIconArea.isShown()) {
                            startSearch();
                        }
                        break;
                    case R.id.LinearLayout_Sound_Icon:
                        startTTL();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    View.OnClickListener mSearchEditTextTouchHelpListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tapping the field area focuses the search field, opens the keyboard and offers the
            // saved keywords if there are any and the drop-down is hidden.
            if (mSearchEdit != null)
                mSearchEdit.requestFocus();
            openKeyPad();
            if (mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0
                    && mAutoCompleteArea.isShown() == false) {
                isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
            }
        }
    };

    // 검색어 입력창 클릭시 처리
    View.OnClickListener mSearchKeywordClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == null)
                return;

            // A tap on the field reopens the keyword drop-down after it has been closed while
            // focus stayed in the field.
            if (mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0
                    && mAutoCompleteArea.isShown() == false) {
                isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
            }
        }
    };

    TextWatcher mSearchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            if (text != null)
                Log.e("search start", "start where = " + text.toString());

            // Empty text shows all saved keywords; otherwise the list is filtered by
            // mAutoComplteSoundSearcher. Either way the drop-down is hidden when there is nothing
            // to show.
            if (text == null || text.length() == 0) {
                // set complete to adapter
                mAutoCompleteAdapter.changeAutoData(mAutoList);
                mAutoCompleteList.setAdapter(mAutoCompleteAdapter);

                if (mAutoCompleteArea != null) {
                    if (mAutoList != null && mAutoList.size() > 0)
                        ViewUtils.show(mAutoCompleteArea);
                    else
                        ViewUtils.gone(mAutoCompleteArea);
                }
            } else {
                // set complete to adapter
                ArrayList<CloudSearchKeywordData> mNewAutoCompleteList = mAutoComplteSoundSearcher.getAutoCompleteList(
                        mAutoList, text.toString());
                mAutoCompleteAdapter.changeAutoData(mNewAutoCompleteList);
                mAutoCompleteList.setAdapter(mAutoCompleteAdapter);

                // set layout
                if (mAutoCompleteArea != null) {
                    if (mNewAutoCompleteList != null && mNewAutoCompleteList.size() > 0) {
                        ViewUtils.show(mAutoCompleteArea);
                    } else {
                        ViewUtils.gone(mAutoCompleteArea);
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable text) {
            // Icons change only on a transition: the first typed character swaps the sound icon
            // for delete and search, and clearing the text swaps them back.
            if (text != null && text.length() != 0) {
                if (mIconType == ICON_SOUND) {
                    // change icon state delete : show, tts : gone
                    ViewUtils.gone(mSoundIconArea);
                    ViewUtils.show(mDeleteIconArea);
                    ViewUtils.show(mSearchIconArea);
                    mIconType = ICON_DELETE;
                }
            } else {
                if (mIconType == ICON_DELETE) {
                    // change icon state delete : gone, tts : show
                    ViewUtils.gone(mDeleteIconArea);
                    ViewUtils.show(mSoundIconArea);
                    ViewUtils.gone(mSearchIconArea);
                    mIconType = ICON_SOUND;
                }
            }
        }
    };

    View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {

        // The keyboard is opened on both focus gain and focus loss before the focus result is
        // handled.
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            openKeyPad();
            onFocusChangeResult(view, hasFocus);
        }
    };

    AdapterView.OnItemClickListener mAutoCompleteClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> list, View view, int position, long id) {
            if (mAutoCompleteAdapter != null) {
                CloudSearchKeywordData mCurrentSearchKeyword = (CloudSearchKeywordData) mAutoCompleteAdapter
                        .getItem(position);

                hideKeyPad();

                mSearchEdit.setText("");
                mSearchEdit.invalidate();
                mMainView.requestFocus();
                ViewUtils.gone(mResultList);

                Intent startSearch = new Intent(CloudQcontrolAddToSiteConditionSubLevelActivity.this,
                        CloudQcontrolSCSearchLevelActivity.class);
                startSearch.putExtra("search_keyword", mCurrentSearchKeyword.keyword);
                startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
                startSearch.putExtra("qcontrol_add_search", true);
                startActivityForResult(startSearch, 103);
            }

        }
    };

    private void onFocusChangeResult(View pView, boolean hasFocus) {
        // Only the search field and the sound icon react. Gaining focus offers the drop-down,
        // shows the delete icon and uses the selected backgrounds; losing focus hides both and
        // restores the normal backgrounds.
        if (pView != null) {
            Log.w(TAG, TAG + " onFocusChangeResult View pView = " + pView + " boolean hasFocus = " + hasFocus);
            switch (pView.getId()) {
                case R.id.EditText_Search_Text:
                case R.id.LinearLayout_Sound_Icon:
                    if (hasFocus) {
                        if (mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0
                                && mAutoCompleteArea.isShown() == false) {
                            isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList,
                                    mSearchEdit);
                        }
                        ViewUtils.show(mDeleteIconArea);
                        mSoundIconArea.setBackgroundResource(R.drawable.inputbox_bg_s);
                        mSearchIconArea.setBackgroundResource(R.drawable.inputbox_bg_s);
                    } else {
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

    private void startSearch() {
        hideKeyPad();
        String strSearch = mSearchEdit.getText().toString();
        // The keyword must pass StringUtils.checkKeywordLength; otherwise popup code 6 is shown,
        // and case 6 clears the field.
        if (StringUtils.checkKeywordLength(strSearch)) {
            boolean isAlreadyKeyword = false;

            // A keyword is stored only when no saved keyword is exactly equal, and the drop-down
            // list is then reloaded from the database.
            for (int i = 0; i < mAutoList.size(); i++) {
                if (strSearch.equals(mAutoList.get(i).keyword)) {
                    isAlreadyKeyword = true;
                    break;
                }
            }

            if (isAlreadyKeyword == false) {
                CloudSearchKeywordData newKeyword = new CloudSearchKeywordData();
                newKeyword.userid = Config.get("USER_ID");
                newKeyword.id_gw = Config.get("id_gw");
                newKeyword.id_site = Config.get("id_site");
                newKeyword.keyword = strSearch;
                mFavoriteDBManager.insertKeywordData(newKeyword);

                // 자동 완성 목록 갱신
                mAutoList = new ArrayList<CloudSearchKeywordData>();
                mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"),
                        Config.get("id_site"), null);
                mAutoCompleteAdapter.changeAutoData(mAutoList);
                mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
            }

            // Clearing the field fires mSearchWatcher, and the result list is hidden until the
            // search screen returns through case 103.
            mSearchEdit.setText("");
            mSearchEdit.invalidate();
            mMainView.requestFocus();
            ViewUtils.gone(mResultList);

            // 검색 화면으로 이동
            Intent startSearch = new Intent(this, CloudQcontrolSCSearchLevelActivity.class);
            startSearch.putExtra("search_keyword", strSearch);
            startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
            startSearch.putExtra("qcontrol_add_search", true);
            startActivityForResult(startSearch, 103);
        } else {
            CloudDialogUtil.setPopupMessageDialog(this, 6,
                    getString(R.string.text_search_keyword_length_error_title),
                    getString(R.string.text_search_keyword_length_error));
        }
    }

    // 엔터 키를 누르면 검색 시작
    View.OnKeyListener mSearchKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            Log.e("#######", "onKey()-keyCode:" + keyCode + "event:" + event);
            // Only ENTER on key down starts a search and is consumed; the key-up event and all
            // other keys are passed on.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                startSearch();
                return true;
            }

            return false;
        }
    };

    private void checkHaveTTL() {
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        activities.size();
    }

    private void hideKeyPad() {
        // Both calls use the search field's window token, first with HIDE_NOT_ALWAYS and then with
        // no flags.
        mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
    }

    private void openKeyPad() {
        mKeyPadManager.showSoftInput(mSearchEdit, 0);
    }

    private int listPageItem = 16;
    /**
     * Page number of the last requested device page: reset to 1 by a first load, incremented
     * before each page request and decremented when the status request does not hand off.
     */
    private int nSubPage = 1;
    private boolean bMainPageMorePage = false;
    /**
     * Set from the isNext value of the first row in each device response; 1 means another page
     * exists, and a missing value keeps the previous setting.
     */
    private boolean bSubPageMorePage = false;
    /**
     * Set while a page request is in flight so repeated onScroll calls do not send duplicates;
     * cleared by the paged load's finally block or by the rollback in requestTotalList.
     */
    private boolean bMorePageLodingState = false;

    // 목록 끝까지 스크롤하면 다음 페이지를 요청한다.
    AbsListView.OnScrollListener mListPageListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // For the device list, paging stops when no further page exists. The end is reached
            // when firstVisibleItem + visibleItemCount equals totalItemCount; for example, 10 + 6
            // with 16 rows requests the next page.
            if (mResultListAdapter != null) {
                int nListType = mResultListAdapter.getListType();

                if (nListType == 5 && bSubPageMorePage == false)
                    return;

                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    if (bMorePageLodingState == true)
                        return;

                    bMorePageLodingState = true;
                    switch (nListType) {
                        case 5:
                            // The next page belongs to the group in the last breadcrumb entry.
                            String mGroupId = JsonUtils.getString(
                                    mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1), "id_group");
                            nSubPage++;
                            requestTotalList(REQUEST_PAGE_DEVICE, mGroupId, nSubPage, false);
                            break;
                        default:
                            break;
                    }

                }
            }
        }
    };

    private void finishCheck() {
        finish();
    }

    private final static long HANDLER_END_DELAY_TIME = 2000;
    private final static int HANDLER_WHAT_END = 0;

    private boolean mFlagEnd = false;

    private Button mButtonControl = null;

    private void handleMessageResultEnd() {

        mFlagEnd = false;
    }

    /**
     * After the delayed message arrives, mFlagEnd is reset to false unless the activity is
     * finishing.
     */
    private Handler mHandlerEnd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isFinishing()) {
                handleMessageResultEnd();
            }
        }
    };

    private void setHandlerEmptyMessageDelayed() {
        mHandlerEnd.sendEmptyMessageDelayed(HANDLER_WHAT_END, HANDLER_END_DELAY_TIME);
    }

    private void setHandlerRemoveMessages() {
        if (mHandlerEnd.hasMessages(HANDLER_WHAT_END)) {
            mHandlerEnd.removeMessages(HANDLER_WHAT_END);
        }
    }

    private void endActivity() {
        // Opens the login screen with CLEAR_TOP and a from-login extra of 1, then closes this
        // screen.
        Intent i = new Intent(this, CloudLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("INTENT_ACTIVITY_FROM_LOGIN", 1);
        startActivity(i);
        finish();
    }

    @Override
    protected int getContentViewId() {
        // Gives the base class the id of the main layout.
        return R.id.Layout_Main_View;
    }

    @Override
    protected void onDestroy() {
        // The database is closed and the reference cleared before the base class is destroyed.
        if (mFavoriteDBManager != null) {
            mFavoriteDBManager.closeDB();
            mFavoriteDBManager = null;
        }

        super.onDestroy();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back is consumed: it first closes an open drop-down, otherwise it follows the same rules
        // as the title back button. Other keys go to the base class.
        boolean bResult = false;
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                bResult = true;
                if (mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
                    ViewUtils.gone(mAutoCompleteArea);
                } else {
                    int arraySize = mMenuStackIndexArray.size();
                    if (arraySize > 1) {
                        if (mControlSelect != null && mControlSelect.size() > 0) {
                            CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning(this, 14,
                                    getString(R.string.dialog_q_add_device_check_box_remove), null);
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
                break;
        }

        return bResult ? true : super.onKeyUp(keyCode, event);
    }

    private boolean checkBackProcess() {
        boolean bResult = false;
        // Pops one breadcrumb level from every parallel list and redraws from the new last data
        // entry with the selection cleared; it returns true only when a level below the gateway
        // existed.
        if (mMenuStackIndexArray != null && mMenuStackIndexArray.size() > 1) {
            bResult = true;
            int lastIndex = mMenuStackIndexArray.size() - 1;
            try {
                mMenuStackIndexArray.remove(lastIndex);
                mMenuStackNameArray.remove(lastIndex);
                mMenuStartAddArea.removeView(mMenuStackViewArray.get(lastIndex));
                mMenuStartAddArea.requestLayout();
                mMenuStackViewArray.remove(lastIndex);
                mListDataStack.remove(lastIndex);
            } catch (Exception e) {
            }

            int listType = 5;

            mResultListAdapter.makeSubControlList(false);
            mResultList.setOnItemClickListener(null);

            btnSelectAllToggle.setSelected(false);

            isSelectAllMode = false;
            if (mControlSelect != null) {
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
        }

        return bResult;
    }

    // 검색부분을 초기화 해주는 부분
    private void initSearch() {

        // 받아준 데이터들을 관리하는 부분
        mAutoComplteSoundSearcher = new SoundSearch();
        mMainView = findViewById(R.id.Layout_Main_View);
        // Saved keywords are filtered by user and site, with null as the third argument.
        mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"),
                null);
        Log.e(TAG, "AutoKeywordList : " + ((mAutoList == null) ? 0 : mAutoList.size()));

        mKeyPadManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        mAutoCompleteArea = (LinearLayout) findViewById(R.id.LinearLayout_Auto_Complete_Area);
        mAutoCompleteList = (ListView) findViewById(R.id.ListView_Auto_Complete);
        mSearchEdit = (EditText) findViewById(R.id.EditText_Search_Text);
        mDeleteIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Delete_Icon_Area);
        mSearchIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Search_Icon_Area);
        mSoundIconArea = (LinearLayout) findViewById(R.id.LinearLayout_Sound_Icon);

        // The search field starts empty, so the sound icon state is the starting state for
        // afterTextChanged.
        mIconType = ICON_SOUND;

        findViewById(R.id.RelativeLayout_Delete_Icon_Area).setOnClickListener(mIconClickListener);
        findViewById(R.id.RelativeLayout_Right_Icon_Area).setOnClickListener(mIconClickListener);
        findViewById(R.id.LinearLayout_Search_Area).setOnClickListener(mSearchEditTextTouchHelpListener);
        findViewById(R.id.RelativeLayout_EditText_Search_Text_Area)
                .setOnClickListener(mSearchEditTextTouchHelpListener);

        // The key, text, click and focus listeners are attached to the field itself, and the
        // keyword list gets its adapter built from mAutoList.
        mSearchEdit.setOnKeyListener(mSearchKeyListener);
        mSearchEdit.addTextChangedListener(mSearchWatcher);
        mSearchEdit.setOnClickListener(mSearchKeywordClickListener);
        mSearchEdit.setOnFocusChangeListener(mOnFocusChangeListener);
        mAutoCompleteList.setOnItemClickListener(mAutoCompleteClickListener);
        mAutoCompleteAdapter = new CloudGeneralListAdapter(this, mAutoList);
        mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
    }

    // 그룹의 첫 페이지 장치 목록 요청
    private void requestIDUInfoList(final String id_group) {
        // A first load restarts paging at page 1. The device types string lists every type the
        // request asks for.
        nSubPage = 1;
        AsyncTaskJSON jsTask = new AsyncTaskJSON(
                this,
                false,
                Requests.getDeviceInfo(Config.get("id_site"), Config.get("id_gw"), id_group,
                        "IDU,VENT,DXHRV,AHU,AWHP,M_AIR,M_WTR,SCREW_air,SCREW_water,ABSORB,J_TURBO"),
                new Processable<JSONObject>() {
                    @Override
                    public void process(JSONObject param) {
                        try {
                            if (param == null || param.length() <= 0) {
                                doNetworkError2();
                                return;
                            }

                            if (param == null) {
                                return;
                            }

                            Log.i(TAG, TAG + " requestDeviceInfo() param:" + param.toString());

                            if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals(
                                    "HTTP_NETWORK_REQUEST_CANCEL")) {
                                // Even a cancelled request pushes an empty array and builds a new
                                // adapter, so the data stack still gains one entry per first load.
                                bSubPageMorePage = false;

                                JSONArray mEmpty = new JSONArray();
                                mListDataStack.add(mEmpty);

                                mResultListAdapter = new CloudGeneralListAdapter(
                                        CloudQcontrolAddToSiteConditionSubLevelActivity.this,
                                        5,
                                        mEmpty);

                                setViewListShow(LIST_EMPTY);
                                return;
                            }

                            JSONObject body = JsonUtils.getObject(param, "body");

                            if (body == null || body.length() <= 0) {
                                doNetworkError2();
                                return;
                            }

                            JSONObject deviceInfos = JsonUtils.getObject(body, "device_infos");
                            String code = JsonUtils.getErrorCode(deviceInfos);
                            if (checkErrorCode(code) == false) {
                                Log.i(TAG, TAG + " requestDeviceInfo() code:" + code);
                                JSONArray deviceInfoList = JsonUtils.getArray(deviceInfos, "deviceInfos");

                                if (deviceInfoList != null && deviceInfoList.length() > 0) {

                                    setViewListShow(LIST_EXSIT);
                                    // The new rows become the data stack's top entry and back a
                                    // new adapter, which drops all previous check marks.
                                    mListDataStack.add(deviceInfoList);

                                    // isNext is read from the first row only; any value other than
                                    // 1 ends paging.
                                    String isNextPage = JsonUtils.getString(deviceInfoList.getJSONObject(0), "isNext");
                                    if (isNextPage != null && isNextPage.length() > 0) {
                                        if (Integer.parseInt(isNextPage) == 1) {
                                            bSubPageMorePage = true;
                                        } else {
                                            bSubPageMorePage = false;
                                        }
                                    }

                                    mResultListAdapter = new CloudGeneralListAdapter(
                                            CloudQcontrolAddToSiteConditionSubLevelActivity.this,
                                            5,
                                            deviceInfoList);

                                } else {

                                    // An empty response is treated like a cancel: an empty array
                                    // is pushed and the empty layout is shown.
                                    bSubPageMorePage = false;

                                    JSONArray mEmpty = new JSONArray();
                                    mListDataStack.add(mEmpty);

                                    mResultListAdapter = new CloudGeneralListAdapter(
                                            CloudQcontrolAddToSiteConditionSubLevelActivity.this,
                                            5,
                                            mEmpty);

                                    setViewListShow(LIST_EMPTY);
                                }

                                mResultListAdapter.setLongClickListener(mResultListSubItemLongListener);
                                // Favorite flags are built after the new adapter exists because
                                // makeFavoriteBooleanArray reads its list type; a null array
                                // yields an empty flag list.
                                mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(deviceInfoList));

                                mResultListAdapter.makeDefaultCheckList(false);

                                mResultListAdapter.makeSubControlList(false);

                                mResultList.setAdapter(mResultListAdapter);
                            } else {
                                // An error code shows the empty layout without pushing to the data
                                // stack or replacing the adapter.
                                setViewListShow(LIST_EMPTY);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Exception e = " + e.getMessage());
                            doNetworkError2();
                        } finally {
                            // Clearing the item listener means taps on device rows no longer drill
                            // into a group; checking goes through onClickListSubItem and
                            // onClickSCSelect instead.
                            mResultList.setOnItemClickListener(null);

                            stopProgress();
                        }
                    }
                });
        jsTask.requestJSON();
    }

    // 다음 페이지 장치 목록을 요청해서 기존 목록 뒤에 붙인다.
    private void requestIDUInfoList(final String id_group, final int page) {

        // Fetches the given page for the group and appends its rows to the current adapter.
        AsyncTaskJSON jsTask = new AsyncTaskJSON(
                this,
                false,
                Requests.getDeviceInfo(Config.get("id_site"), Config.get("id_gw"), id_group,
                        "IDU,VENT,DXHRV,AHU,AWHP,M_AIR,M_WTR,SCREW_air,SCREW_water,ABSORB,J_TURBO", page),
                new Processable<JSONObject>() {
                    @Override
                    public void process(JSONObject param) {
                        try {
                            if (param == null || param.length() <= 0) {
                                doNetworkError2();
                                return;
                            }

                            if (param == null) {
                                return;
                            }

                            Log.i(TAG, TAG + " requestDeviceInfo() param:" + param.toString());

                            if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals(
                                    "HTTP_NETWORK_REQUEST_CANCEL")) {
                                setViewListShow(LIST_EMPTY);
                                bSubPageMorePage = false;
                                return;
                            }

                            JSONObject body = JsonUtils.getObject(param, "body");

                            if (body == null || body.length() <= 0) {
                                doNetworkError2();
                                return;
                            }

                            JSONObject deviceInfos = JsonUtils.getObject(body, "device_infos");
                            String code = JsonUtils.getErrorCode(deviceInfos);
                            if (checkErrorCode(code) == false) {
                                Log.i(TAG, TAG + " requestDeviceInfo() code:" + code);
                                JSONArray deviceInfoList = JsonUtils.getArray(deviceInfos, "deviceInfos");

                                if (deviceInfoList != null && deviceInfoList.length() > 0) {

                                    setViewListShow(LIST_EXSIT);
                                    for (int i = 0; i < deviceInfoList.length(); i++) {
                                        // Each new row is put at the adapter array's current
                                        // length, and matching false entries are added to the
                                        // check and sub-control lists so they stay the same length
                                        // as the rows.
                                        mResultListAdapter
                                                .getJSONArrayData()
                                                .put(mResultListAdapter.getJSONArrayData().length(),
                                                        JsonUtils.getObject(deviceInfoList, i));
                                        mResultListAdapter.addCheckList(false);
                                        mResultListAdapter.addSubControlList(false);
                                    }

                                    JSONArray newArray = mResultListAdapter.getJSONArrayData();
                                    // The grown array replaces the data stack's top entry rather
                                    // than being pushed, so paging does not add a level.
                                    mListDataStack.set(mListDataStack.size() - 1, newArray);

                                    String isNextPage = JsonUtils.getString(deviceInfoList.getJSONObject(0), "isNext");
                                    if (isNextPage != null && isNextPage.length() > 0) {
                                        if (Integer.parseInt(isNextPage) == 1) {
                                            bSubPageMorePage = true;
                                        } else {
                                            bSubPageMorePage = false;
                                        }
                                    }

                                    // Favorite flags are rebuilt for every loaded row, not just
                                    // the new page.
                                    mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(newArray));

                                    mResultListAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page ends paging and shows the empty layout only if
                                    // no rows were loaded before.
                                    if (mResultListAdapter.getCount() == 0) {
                                        setViewListShow(LIST_EMPTY);
                                    }
                                    bSubPageMorePage = false;
                                }
                            } else {
                                setViewListShow(LIST_EMPTY);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Exception e = " + e.getMessage());
                            doNetworkError2();
                        } finally {

                            // Clearing the loading flag in finally lets the next scroll to the end
                            // request another page whatever the outcome.
                            bMorePageLodingState = false;
                            stopProgress();
                        }
                    }
                });
        jsTask.requestJSON();
    }

    private ArrayList<Boolean> makeFavoriteBooleanArray(JSONArray data) {
        ArrayList<Boolean> mFBA = new ArrayList<Boolean>();
        // Returns one Boolean per row for list type 5, or an empty list for null, empty data or
        // other types.
        if (data == null || data.length() == 0) {
            return mFBA;
        }

        for (int i = 0, size = data.length(); i < size; i++) {
            JSONObject mCurrentJson = JsonUtils.getObject(data, i);

            boolean isFavorite = false;
            int listType = mResultListAdapter.getListType();
            switch (listType) {
                case 5:
                    // The device favorites are reloaded from the database for every row before
                    // matching.
                    mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"),
                            Config.get("id_site"), Config.get("id_gw"),
                            CloudFavoriteData.KEY_DB_DEVICE);

                    for (int j = 0; j < mFavoriteDeviceList.size(); j++) {
                        CloudFavoriteData mFD = mFavoriteDeviceList.get(j);

                        String curDeviceType = StringUtils.getDeviceType(
                                JsonUtils.getString(mCurrentJson, "device_type"),
                                JsonUtils.getString(mCurrentJson, "detailType"));
                        // A row is a favorite when id_group, id_device and the type from
                        // StringUtils.getDeviceType of device_type and detailType all equal a
                        // saved entry.
                        if (JsonUtils.getString(mCurrentJson, "id_group").equals(mFD.id_group)
                                && JsonUtils.getString(mCurrentJson, "id_device").equals(mFD.id_device)
                                && curDeviceType.equals(mFD.device_type)) {
                            Log.e(TAG, " makeFavoriteBooleanArray Device : match item position(data : " + i
                                    + ", favorite : " + j + ") match item (data : "
                                    + JsonUtils.getString(mCurrentJson, "id_idu") + ", favorite : "
                                    + mFD.id_device);
                            isFavorite = true;
                            break;
                        }

                    }
                    mFBA.add(isFavorite);
                    break;
                default:
                    break;
            }
        }

        return mFBA;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moving focus to the main view on every resume takes focus from the search field, so its
        // focus handler hides the drop-down.
        mMainView.requestFocus();

    }

    View.OnLongClickListener mResultListSubItemLongListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // A long press shows the device's full name, built from its gateway, group and device
            // names, and consumes the event.
            boolean isLongClick = false;
            if (v != null) {
                int position = (Integer) v.getTag();
                JSONObject mCurrent = (JSONObject) mResultListAdapter.getItem(position);

                CloudDialogUtil.showDialogDeviceName(CloudQcontrolAddToSiteConditionSubLevelActivity.this,
                        10, new JSONObject(),
                        ViewUtils.getDeviceName(JsonUtils.getString(mCurrent, "gw_name"),
                                JsonUtils.getString(mCurrent, "group_name"),
                                JsonUtils.getString(mCurrent, "device_name")),
                        getString(R.string.text_device_name));
                isLongClick = true;
            }

            return isLongClick;
        }
    };

    AdapterView.OnItemClickListener mResultListItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // With rows checked, moving into a group first asks through warning code 13 and passes
            // the tapped position under "deviceList"; case 13 finishes the move.
            if (mControlSelect != null && mControlSelect.size() > 0) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("deviceList", position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning(CloudQcontrolAddToSiteConditionSubLevelActivity.this,
                        13,
                        getString(R.string.dialog_q_add_group_check_box_remove), jsonObj);
            } else {
                String mGroupName;
                String mGroupId;
                JSONObject mCurrentGroupItem;

                // Otherwise the search text and drop-down are cleared, the group is pushed as a
                // breadcrumb, and its totals and devices are loaded.
                if (mSearchEdit.getText().toString().length() > 0) {
                    mSearchEdit.setText("");
                    mSearchEdit.invalidate();
                }

                if (mAutoCompleteArea != null && mAutoCompleteArea.isShown())
                    ViewUtils.gone(mAutoCompleteArea);

                mMainView.requestFocus();

                mCurrentGroupItem = (JSONObject) mResultListAdapter.getItem(position);
                mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
                mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
                Log.i(TAG, TAG + " mGroupName : " + mGroupName + " mGroupId : " + mGroupId);
                addMenuStack(mCurrentGroupItem, mGroupName);
                requestTotalList(REQUEST_FIRST_DEVICE, mGroupId, 0, false);
            }
        }
    };

    private void setViewListShow(int pListState) {
        switch (pListState) {
            case LIST_EXSIT:
                // Shows the list and hides the empty layout.
                ViewUtils.show(mResultList);

                ViewUtils.gone(mLayoutEmpty);
                break;
            case LIST_EMPTY:
                // The empty state also clears the adapter to an empty type 5 array, so it needs
                // mResultListAdapter to exist.
                ViewUtils.show(mLayoutEmpty);

                ViewUtils.gone(mResultList);
                mResultListAdapter.changeDataWithType(5, new JSONArray());
                mResultListAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Empty-list layout, set by initList and switched by setViewListShow.
     */
    private RelativeLayout mLayoutEmpty = null;
}
