/*
 * Lets the user search a site's equipment by keyword, tick groups or devices in the results, and
 * send the ticked items to CloudSCMachineControlActivity for control. A keyword comes from typing,
 * from the saved history list or from speech recognition, and each of these leads to
 * requestSearchList; typed and spoken keywords that pass checkKeywordLength are saved through
 * CloudDBManager first if they are new. The server reply is split into a group list and a device
 * list, which fill sections 0 and 1 of a two-header expandable list. The selection is held in
 * mControlSelect together with the nCurrentSelect* per-type totals. modifySelectTotal, the
 * all-select toggle and onClickSearchChildSelect keep these in step and use them to refuse mixes
 * of incompatible equipment types, while the search edit's icons, keypad and autocomplete list
 * follow its text watcher, focus listener and click listeners.
 */
package com.fenlevex.ecloud.sitecondition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sqlite.CloudDBManager;
import com.fenlevex.ecloud.sqlite.CloudSearchKeywordData;
import com.fenlevex.ecloud.util.IntentFlagUtil;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.SoundSearch;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudGeneralExpandableListAdapter;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers called here but not declared in this class, such as setTitleName, startProgressSearch,
 * stopProgress, checkErrorCode, doNetworkError2, startTTL, setTitleControlClickable and
 * isShowAutoCompleteAreaCheck, are inherited from CloudBaseActivity.
 */
public class CloudSCSearchActivity extends CloudBaseActivity{

    private static final String TAG = "CloudSCSearchActivity";

    /**
     * These are the two values of mIconType. ICON_SOUND means the microphone icon is showing, and
     * ICON_DELETE means the delete and search icons are showing instead; afterTextChanged moves
     * between them as the edit becomes non-empty or empty.
     */
    private static final int ICON_SOUND = 1;
    private static final int ICON_DELETE = 2;

    /**
     * Keyword history store; it is opened in onCreate and closed in onDestroy, and is used only to
     * read and add search keywords.
     */
    CloudDBManager mAutoDBManager;
    LinearLayout mAutoCompleteArea;
    ListView mAutoCompleteList;
    View mMainView;
    EditText mSearchEdit;
    LinearLayout mSoundIconArea;
    RelativeLayout mDeleteIconArea;
    RelativeLayout mSearchIconArea;
    InputMethodManager mKeyPadManager = null;
    /**
     * Saved keywords for the current user and site. The list is reloaded from the database after
     * every insert, and the autocomplete adapter shows either this whole list or the filtered copy
     * built from it in onTextChanged.
     */
    ArrayList<CloudSearchKeywordData> mAutoList;
    CloudGeneralListAdapter mAutoCompleteAdapter;
    SoundSearch mAutoComplteSoundSearcher;
    /**
     * Tracks which icon set is visible, so that afterTextChanged only touches the views when the
     * edit switches between empty and non-empty.
     */
    int mIconType;
    ExpandableListView mSearchResultList;
    LinearLayout mEmptyArea;
    TextView mEmptyText;
    /**
     * The toggle's selected flag doubles as the "everything is selected" state. The toggle
     * listener reads it, and onClickSearchChildSelect, the refresh button and requestSearchList
     * set or clear it.
     */
    Button btnAllSelectToggle;
    RelativeLayout mBottomMenuLayout;
    LinearLayout mBottomMenuOneLayout;
    Button mBottomMenuControlOne;

    // Data Start
    ArrayList<JSONObject> mSearchGroup;
    /**
     * Holds the reply items whose equip_type is GROUP or empty; mSearchChildItem holds all other
     * items. Both are replaced together on every reply that reaches the searchEquip array, so
     * whenever mSearchGroupItem is non-null mSearchChildItem is too, and the all-select listener
     * relies on that.
     */
    JSONArray mSearchGroupItem;
    JSONArray mSearchChildItem;
    /**
     * Replaced by a new instance on every non-empty reply, so listeners and settings applied to it
     * must be applied again each time.
     */
    CloudGeneralExpandableListAdapter mSearchResultAdapter;
    // Data End

    Activity act = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloud_activity_sc_search);
        setTitleName(getResources().getString(R.string.sc_control_monitoring));
        setTitleButton(1, 10);

        // One manager serves the whole activity; history reads and inserts go through it until
        // onDestroy closes it.
        mAutoDBManager = new CloudDBManager(this);

        mAutoList = mAutoDBManager.getKeywordList(Config.get("USER_ID"),
                Config.get("id_site"), null);

        // Order matters here. History must be loaded before initView hands mAutoList to the
        // autocomplete adapter, and initView must run before checkSearchKeyword, which writes to
        // the views initView looks up and may start a search that uses them.
        initBottomMenu();
        initView();
        checkSearchKeyword();
    }

    /**
     * Handles a keyword passed in with the launching intent. A non-empty keyword is put in the
     * edit and, if its length is valid, searched at once; otherwise the history list is shown so
     * the user can pick or type.
     */
    private void checkSearchKeyword() {
        String strKeyword = getIntent().getStringExtra("search_keyword");
        if (strKeyword != null && strKeyword.length() > 0) {
            // setText runs mSearchWatcher. onTextChanged may show the autocomplete list, and
            // afterTextChanged switches to the delete and search icons; the steps below then undo
            // both.
            mSearchEdit.setText(strKeyword);
            mSearchEdit.setSelection(strKeyword.length());
            mSearchEdit.invalidate();

            hideKeyPad();
            // This hides the list after setText, because the watcher may just have shown matching
            // history for the passed keyword.
            ViewUtils.gone(mAutoCompleteArea);

            // A keyword that fails the length check is still left in the edit and only reported in
            // a popup; no search runs.
            if (StringUtils.checkKeywordLength(strKeyword)) {
                requestSearchList(strKeyword);
            } else {
                // 검색어 길이 오류 팝업
                CloudDialogUtil.setPopupMessageDialog(this, 6,
                        getString(R.string.text_search_keyword_length_error_title),
                        getString(R.string.text_search_keyword_length_error));
            }
        } else {
            ViewUtils.show(mAutoCompleteArea);
        }
        // This runs on both branches. The microphone icon is shown and mIconType set back to
        // ICON_SOUND even when a keyword was just filled in and the watcher had moved to
        // ICON_DELETE, so the right icon then starts voice input rather than a search.
        ViewUtils.gone(mDeleteIconArea);
        ViewUtils.show(mSoundIconArea);
        ViewUtils.gone(mSearchIconArea);

        mIconType = ICON_SOUND;

    }

    /**
     * Looks up the screen's views, disables the favorite button, attaches every listener of the
     * search bar, and builds both adapters. The result adapter starts with the two headers and no
     * children until the first reply.
     */
    private void initView() {
        mAutoComplteSoundSearcher = new SoundSearch();
        mMainView = findViewById(R.id.Layout_Main_View);
        mKeyPadManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Favorite Button Disable...
        Button btnFavorite = (Button) findViewById(R.id.Button_Favorite);
        btnFavorite.setBackgroundResource(R.drawable.title02_btn_d);
        btnFavorite.setEnabled(false);

        ImageView imgFavorite = (ImageView) findViewById(R.id.Button_Favorite_img);
        imgFavorite.setImageResource(R.drawable.fav_icon_d);

        mAutoCompleteArea = (LinearLayout) findViewById(R.id.LinearLayout_Auto_Complete_Area);
        mAutoCompleteList = (ListView) findViewById(R.id.ListView_Auto_Complete);
        mSearchResultList = (ExpandableListView) findViewById(R.id.ListView_Search_Result);
        mSearchEdit = (EditText) findViewById(R.id.EditText_Search_Text);

        mSoundIconArea = (LinearLayout) findViewById(R.id.LinearLayout_Sound_Icon);
        mDeleteIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Delete_Icon_Area);
        mSearchIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Search_Icon_Area);

        btnAllSelectToggle = (Button) findViewById(R.id.Button_Select_All_Toggle);
        btnAllSelectToggle.setOnClickListener(mAllSelectToggleListener);

        mEmptyArea = (LinearLayout) findViewById(R.id.LinearLayout_Empty);
        mEmptyText = (TextView) findViewById(R.id.TextView_Empty_Text);

        // The edit starts empty, which matches the sound-icon state that afterTextChanged expects
        // when the first character is typed.
        mIconType = ICON_SOUND;

        // Only these two areas are given mIconClickListener here. The right icon area serves both
        // as the microphone and as the search button, depending on which icon is visible.
        findViewById(R.id.RelativeLayout_Right_Icon_Area).setOnClickListener(mIconClickListener);
        findViewById(R.id.RelativeLayout_Delete_Icon_Area).setOnClickListener(mIconClickListener);

        findViewById(R.id.LinearLayout_Search_Area).setOnClickListener(mSearchEditTextTouchHelpListener);
        findViewById(R.id.RelativeLayout_EditText_Search_Text_Area).setOnClickListener(mSearchEditTextTouchHelpListener);
        // The text watcher dereferences mAutoCompleteAdapter, which is created only at the end of
        // this method, so the edit's text must not change between this point and that line.
        mSearchEdit.setOnKeyListener(mSearchKeyListener);
        mSearchEdit.addTextChangedListener(mSearchWatcher);
        mSearchEdit.setOnFocusChangeListener(mOnFocusChangeListener);
        mSearchEdit.setOnClickListener(mSearchKeywordClickListener);

        // The headers must exist before the adapter is built, and their order sets which section
        // is the groups (0) and which is the devices (1).
        makeGroupArray();

        // Starts with an empty child list. The adapter is replaced once a reply arrives, so these
        // settings hold only until the first search completes.
        mSearchResultAdapter = new CloudGeneralExpandableListAdapter(this, 2,
                mSearchGroup, new ArrayList<JSONArray>());
        mSearchResultAdapter.setLongClickListener(mSearchResultItemLongListener);
        mSearchResultAdapter.setSearchKeyword("");
        mSearchResultAdapter.makeCheckList(false);
        mSearchResultList.setAdapter(mSearchResultAdapter);

        mAutoCompleteList.setOnItemClickListener(mAutoCompleteClickListener);
        // The autocomplete adapter is bound to the history loaded in onCreate. Later changes
        // replace its data through changeAutoData and then reattach it.
        mAutoCompleteAdapter = new CloudGeneralListAdapter(this, mAutoList);
        mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
    }

    /**
     * Builds the two section headers. Index 0 labels groups and index 1 labels devices, which
     * matches the order in which requestSearchList adds mSearchGroupItem and mSearchChildItem, and
     * the groupPosition == 0 tests in onClickSearchChildSelect.
     */
    private void makeGroupArray() {
        mSearchGroup = new ArrayList<JSONObject>();

        Resources mRes = getResources();
        mSearchGroup.add(getGroupJSONObject(mRes.getString(R.string.text_search_group)));
        mSearchGroup.add(getGroupJSONObject(mRes.getString(R.string.text_search_machine)));
    }

    /**
     * Wraps a header label under the "search_group" key. The catch is needed only because put
     * declares JSONException; with a literal key and a String value it is not expected to fire,
     * and a failure would return an empty object.
     */
    private JSONObject getGroupJSONObject(String name) {
        JSONObject groupObject = new JSONObject();

        try {
            groupObject.put("search_group", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return groupObject;
    }

    /**
     * Shows the full name of a long-pressed result row in a dialog. The row tag has the form
     * "group*child"; "1*3" is split on the literal asterisk (escaped because split takes a regex)
     * into group 1, child 3. The listener returns true, consuming the long press, whenever a view
     * is given, even when the tag has no asterisk or the item is empty.
     */
    View.OnLongClickListener mSearchResultItemLongListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            if (v != null) {
                String position = (String) v.getTag();
                if (position != null && position.contains("*")) {
                    String[] str_position = position.split("\\*");

                    if (str_position[0] != null && str_position[0].length() > 0
                            && str_position[1] != null && str_position[1].length() > 0) {

                        int groupPosition = Integer.parseInt(str_position[0]);
                        int childPosition = Integer.parseInt(str_position[1]);

                        String dialogTitle = CloudSCSearchActivity.this.getString(R.string.text_search_machine);

                        JSONObject mCurrent =
                                (JSONObject) mSearchResultAdapter.getChild(groupPosition, childPosition);

                        // An item with no device_name is taken to be a group entry, so the dialog
                        // title switches from the device label to the group label. The displayed
                        // name is composed from gw_name, group_name and device_name.
                        if (mCurrent != null && mCurrent.length() > 0) {
                            String deviceName = JsonUtils.getString(mCurrent, "device_name");
                            if (deviceName == null || deviceName.length() == 0) {
                                dialogTitle = CloudSCSearchActivity.this.getString(R.string.text_search_group);
                            }

                            CloudDialogUtil.showDialogDeviceName(CloudSCSearchActivity.this, 10,
                                    new JSONObject(),
                                    ViewUtils.getDeviceName(JsonUtils.getString(mCurrent, "gw_name"),
                                            JsonUtils.getString(mCurrent, "group_name"),
                                            JsonUtils.getString(mCurrent, "device_name")),
                                    dialogTitle);
                        }
                    }
                }
                return true;
            }
            return false;
        }

    };

    /**
     * Selects or unselects every result at once. When selecting, it tallies the types of all
     * groups and devices, refuses mixes the control screen cannot take, and otherwise makes the
     * tallies the new running totals. When unselecting, it clears everything.
     */
    private View.OnClickListener mAllSelectToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only after a reply has filled mSearchGroupItem. The button's own selected flag
            // is read as the current all-selected state before it is flipped at the end.
            if (v != null && mSearchGroupItem != null) {
                boolean isSelect = v.isSelected();
                if (mSearchResultAdapter != null) {
                    // Both branches restart from an empty list, so rows ticked one by one earlier
                    // are replaced rather than merged. The per-type totals are likewise replaced
                    // through modifySelectTotal.
                    mControlSelect = new ArrayList<JSONObject>();

                    if (!isSelect) {
                        // Method Clickable Setting
                        setTitleControlClickable(true);

                        mSearchResultAdapter.makeCheckList(true);
                        int innerCount = 0;
                        int outCount = 0;
                        int dxCount = 0;
                        int awhpCount = 0;
                        int ahuCount = 0;
                        int chillerCount = 0;

                        // Groups contribute their stored per-type counts; a group with idu_count
                        // "3" and vent_count "2" adds 3 and 2. Groups never add to dxCount. Every
                        // item of this list is added to the selection whatever its type.
                        for (int i = 0; i < mSearchGroupItem.length(); i++) {
                            JSONObject mCurrent = JsonUtils.getObject(mSearchGroupItem, i);
                            String device_type = JsonUtils.getString(mCurrent, "equip_type");
                            if (device_type != null && device_type.length() > 0
                                    && device_type.equals("GROUP")) {
                                String inner_code = JsonUtils.getString(mCurrent, "idu_count");
                                String out_code = JsonUtils.getString(mCurrent, "vent_count");
                                String awhp_code = JsonUtils.getString(mCurrent, "awhp_count");
                                String ahu_code = JsonUtils.getString(mCurrent, "ahu_count");
                                String chiller_code = JsonUtils.getString(mCurrent, "chiller_count");

                                if (inner_code != null && !inner_code.equals("0")) {
                                    innerCount = innerCount + StringUtils.StrToInt(inner_code);
                                }
                                if (out_code != null && !out_code.equals("0")) {
                                    outCount = outCount + StringUtils.StrToInt(out_code);
                                }
                                if (awhp_code != null && !awhp_code.equals("0")) {
                                    awhpCount = awhpCount + StringUtils.StrToInt(awhp_code);
                                }
                                if (ahu_code != null && !ahu_code.equals("0")) {
                                    ahuCount = ahuCount + StringUtils.StrToInt(ahu_code);
                                }
                                if (chiller_code != null && !chiller_code.equals("0")) {
                                    chillerCount = chillerCount + StringUtils.StrToInt(chiller_code);
                                }
                            }

                            mControlSelect.add(mCurrent);
                        }

                        // Each device adds one to the count of its type. Any equip_type other than
                        // IDU, VENT, DXHRV, AWHP or AHU counts as a chiller, and an empty or
                        // missing type adds nothing but is still selected.
                        for (int i = 0; i < mSearchChildItem.length(); i++) {
                            JSONObject mCurrent = JsonUtils.getObject(mSearchChildItem, i);
                            String device_type = JsonUtils.getString(mCurrent, "equip_type");

                            Log.e("CloudSCSearchActivity", "device_type               : " + device_type);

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

                            mControlSelect.add(mCurrent);
                        }

                        // The bottom bar is shown before the checks. Each refusal below zeroes the
                        // counts, so the modifySelectTotal call at the end hides it again.
                        ViewUtils.show(mBottomMenuLayout);

                        // A lone AHU or a lone chiller is refused, with dialog 2 or 4. Each
                        // refusal zeroes the counts, empties the selection, unticks the rows and
                        // sets isSelect, so the toggle finishes unselected.
                        if (innerCount == 0 && outCount == 0 && dxCount == 0
                                && awhpCount == 0 && ahuCount == 1 && chillerCount == 0) {
                            // AHU 선택
                            CloudDialogUtil.dialogMultiControl(CloudSCSearchActivity.this.act, 2);

                            innerCount = 0;
                            outCount = 0;
                            dxCount = 0;
                            awhpCount = 0;
                            ahuCount = 0;
                            chillerCount = 0;
                            isSelect = true;
                            mControlSelect.clear();
                            mSearchResultAdapter.makeCheckList(false);
                        }
                        // Chiller 선택
                        else if (innerCount == 0 && outCount == 0 && dxCount == 0
                                && awhpCount == 0 && ahuCount == 0 && chillerCount == 1) {
                            CloudDialogUtil.dialogMultiControl(CloudSCSearchActivity.this.act, 4);

                            innerCount = 0;
                            outCount = 0;
                            dxCount = 0;
                            awhpCount = 0;
                            ahuCount = 0;
                            chillerCount = 0;
                            isSelect = true;
                            mControlSelect.clear();
                            mSearchResultAdapter.makeCheckList(false);
                        }
                        // AWHP, AHU, Chiller 선택
                        else if ((innerCount > 0 || outCount > 0 || dxCount > 0) && awhpCount > 0
                                || ahuCount > 0 || chillerCount > 0) {
                            // Because && binds tighter than ||, the test above reads as (any IDU,
                            // VENT or DXHRV together with any AWHP) or any AHU or any chiller. So
                            // 2 IDU plus 1 AWHP is refused, 3 IDU plus 1 VENT passes, 2 AWHP pass,
                            // and 2 AHU or 1 AHU plus 1 IDU are refused.
                            CloudDialogUtil.dialogMultiControl(CloudSCSearchActivity.this.act, 6);

                            innerCount = 0;
                            outCount = 0;
                            dxCount = 0;
                            awhpCount = 0;
                            ahuCount = 0;
                            chillerCount = 0;
                            isSelect = true;
                            mControlSelect.clear();
                            mSearchResultAdapter.makeCheckList(false);
                        }

                        // After an acceptance the tallies become the new running totals. After a
                        // refusal they are all zero, which resets both counter sets and hides the
                        // bottom bar.
                        modifySelectTotal(innerCount, outCount, dxCount, awhpCount, ahuCount, chillerCount);
                    } else {
                        // Method Clickable Setting
                        setTitleControlClickable(false);

                        // Unselecting clears every tick, the selection list and the totals
                        // together, so the bar and counters cannot disagree with the rows.
                        mSearchResultAdapter.makeCheckList(false);
                        mControlSelect.clear();
                        modifySelectTotal(0, 0, 0, 0, 0, 0);
                        ViewUtils.gone(mBottomMenuLayout);
                    }

                    mSearchResultAdapter.notifyDataSetChanged();
                    // isSelect may have been forced to true by a refusal above, which leaves the
                    // toggle unselected in that case.
                    v.setSelected(!isSelect);
                }
            }
        }
    };

    /**
     * Enter with text only hides the keypad, because the search itself starts from
     * mSearchKeyListener on key-down. Back first closes a visible autocomplete list, and only when
     * the list is hidden does Back reach the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            String strSearch = mSearchEdit.getText().toString();
            if (strSearch != null && strSearch.length() > 0) {
                hideKeyPad();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
                ViewUtils.gone(mAutoCompleteArea);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Copies a history keyword into the edit. setText then runs mSearchWatcher, which refilters
     * the autocomplete list and switches to the delete and search icons.
     */
    private void setListOnClick(CloudSearchKeywordData mCurrentSearchKeyword,
            int pPosition) {
        if (mCurrentSearchKeyword != null && mSearchEdit != null
                && mCurrentSearchKeyword.keyword != null) {
            mSearchEdit.setText(mCurrentSearchKeyword.keyword);
        }
    }

    /**
     * Title bar actions: back hides the keypad before finishing, and refresh repeats the search.
     */
    @Override
    protected void onClickTitleButton(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.Button_Title_Left_Back:
                    hideKeyPad();
                    finish();
                    break;
                case R.id.Button_Title_Right_Single_Refresh:
                    // Refresh re-runs the search with the edit's current text. It also resets the
                    // selection here, so the selection is cleared even when the keyword fails
                    // checkKeywordLength and requestSearchList is not called.
                    String strKeyword = mSearchEdit.getText().toString();
                    if (StringUtils.checkKeywordLength(strKeyword)) {
                        requestSearchList(strKeyword);
                    } else {
                        // 검색어 길이 오류 팝업
                        CloudDialogUtil.setPopupMessageDialog(this, 6,
                                getString(R.string.text_search_keyword_length_error_title),
                                getString(R.string.text_search_keyword_length_error));
                    }

                    // Either branch leaves mControlSelect as an empty, non-null list.
                    if (mControlSelect != null && mControlSelect.size() > 0) {
                        mControlSelect.clear();
                    } else {
                        mControlSelect = new ArrayList<JSONObject>();
                    }

                    modifySelectTotal(0, 0, 0, 0, 0, 0);
                    ViewUtils.gone(mBottomMenuLayout);

                    if (btnAllSelectToggle.isSelected()) {
                        btnAllSelectToggle.setSelected(false);
                    }
                    break;
            }
        }
    }

    /**
     * Sends the current selection to CloudSCMachineControlActivity. Each selected item travels as
     * its JSON text in the machine_control_select string list, with a null entry becoming an empty
     * string. KEY_str_control_type is 5 when at least one non-group item is present and 4 when
     * only groups are; for example, two groups plus one IDU gives 5.
     */
    @Override
    protected void onClickBottomMenuButton(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.btn_bottom_menu_control_one_btn:
                    int groupCount = 0;
                    int deviceCount = 0;

                    Intent startMachineControl = new Intent(CloudSCSearchActivity.this,
                            CloudSCMachineControlActivity.class);
                    if (mControlSelect != null && mControlSelect.size() > 0) {

                        ArrayList<String> mSelectItem = new ArrayList<String>();
                        for (int i = 0; i < mControlSelect.size(); i++) {
                            JSONObject selectJSON = mControlSelect.get(i);
                            mSelectItem.add(selectJSON == null ? "" : selectJSON.toString());

                            if (JsonUtils.getString(mControlSelect.get(i), "equip_type").
                                    equalsIgnoreCase("GROUP")) {
                                groupCount++;
                            } else {
                                deviceCount++;
                            }
                        }

                        ViewUtils.show(mBottomMenuLayout);
                        startMachineControl.putExtra("machine_control_select", mSelectItem);

                        // 기기가 포함되면 SUB 타입, 그룹만 선택되면 MAIN 타입으로 보냄
                        if (deviceCount > 0) {
                            // Any device in the selection makes the whole request type 5, even
                            // when groups are also selected.
                            startMachineControl.putExtra("KEY_str_control_type", 5);
                            Log.e("CloudSCSearchActivity", "LIST_TYPE_SITE_CONDITION_SUB..");
                        } else {
                            startMachineControl.putExtra("KEY_str_control_type", 4);
                            Log.e("CloudSCSearchActivity", "LIST_TYPE_SITE_CONDITION_MAIN..");
                        }


                        Config.set("scmachine_control_type", "search_type");

                        // Launched with request code 100 after the extras and the Config entry are
                        // set.
                        startActivityForResult(startMachineControl, 100);
                    } else {
                        // With nothing selected the tap only hides the bar and launches nothing.
                        Log.e("CloudSCSearchActivity", "it not select");
                        ViewUtils.gone(mBottomMenuLayout);
                    }
                    break;
            }
        }
    }

    /**
     * Taps on the areas around the search edit focus it, open the keypad and, when history exists
     * and the list is hidden, pass to isShowAutoCompleteAreaCheck. The edit's own click and focus
     * handlers make the same call.
     */
    View.OnClickListener mSearchEditTextTouchHelpListener
            = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("CloudSCSearchActivity", "CloudSCSearchActivity click search area");
                    if (mSearchEdit != null) {
                        mSearchEdit.requestFocus();
                    }

                    openKeyPad();
                    if (mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0
                            && !mAutoCompleteArea.isShown()) {
                        isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
                    }
                }
            };

    /**
     * Handles a tap on the edit itself with the same history check as the surrounding areas, but
     * with no focus or keypad steps of its own.
     */
    View.OnClickListener mSearchKeywordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null && mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0
                    && !mAutoCompleteArea.isShown()) {
                isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
            }
        }
    };

    /**
     * Validates and searches the edit's text, saving it to history first when it is new. The
     * duplicate test is an exact, case-sensitive match against mAutoList, so "abc" and "ABC" are
     * stored as two keywords. The record carries the user, gateway and site ids, while the list is
     * reloaded by user and site only.
     */
    private void startSearch() {
        hideKeyPad();
        String strSearch = mSearchEdit.getText().toString();
        if (StringUtils.checkKeywordLength(strSearch)) {
            boolean isAlreadyKeyword = false;

            for (int i = 0; i < mAutoList.size(); i++) {
                if (strSearch.equals(mAutoList.get(i).keyword)) {
                    isAlreadyKeyword = true;
                    break;
                }
            }

            // Result code 103 is set only on the path where a keyword was inserted. The reload
            // then replaces mAutoList with whatever the database returns before the adapter is
            // refreshed and reattached.
            if (!isAlreadyKeyword) {
                CloudSearchKeywordData newKeyword
                = new CloudSearchKeywordData();

                newKeyword.userid = Config.get("USER_ID");
                newKeyword.id_gw = Config.get("id_gw");
                newKeyword.id_site = Config.get("id_site");
                newKeyword.keyword = strSearch;

                mAutoDBManager.insertKeywordData(newKeyword);

                setResult(103);
                // 검색어 저장 후 갱신
                mAutoList = mAutoDBManager.getKeywordList(Config.get("USER_ID"),
                        Config.get("id_site"), null);
                mAutoCompleteAdapter.changeAutoData(mAutoList);
                mAutoCompleteList.setAdapter(mAutoCompleteAdapter);

            }

            // The search runs whether or not the keyword was new; only the history insert depends
            // on the duplicate test.
            requestSearchList(strSearch);
        } else {
            // 검색어 길이 오류 팝업
            CloudDialogUtil.setPopupMessageDialog(this, 6,
                    getString(R.string.text_search_keyword_length_error_title),
                    getString(R.string.text_search_keyword_length_error));
        }
    }

    /**
     * Keeps the autocomplete list in step with the text. Empty text shows the whole history, and
     * other text shows the entries SoundSearch.getAutoCompleteList picks from that history. The
     * area is hidden whenever the list it would show is null or empty, and the adapter is
     * reattached after every data change.
     */
    TextWatcher mSearchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start,
                int before, int count) {
            if (s != null) {
                Log.e("search start", "start where = " + s.toString());
            }

            if (s == null || s.length() == 0) {
                mAutoCompleteAdapter.changeAutoData(mAutoList);
                mAutoCompleteList.setAdapter(mAutoCompleteAdapter);

                if (mAutoCompleteArea != null) {
                    if (mAutoList != null && mAutoList.size() > 0) {
                        ViewUtils.show(mAutoCompleteArea);
                    } else {
                        ViewUtils.gone(mAutoCompleteArea);
                    }
                }
            } else {
                ArrayList<CloudSearchKeywordData> mNewAutoCompleteList
                = mAutoComplteSoundSearcher.getAutoCompleteList(mAutoList, s.toString());
                mAutoCompleteAdapter.changeAutoData(mNewAutoCompleteList);
                mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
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
        public void beforeTextChanged(CharSequence s, int start,
                int count, int after) {
        }

        // Swaps icon sets only on a state change. The first character typed moves ICON_SOUND to
        // ICON_DELETE, hiding the microphone and showing the delete and search icons, and clearing
        // the text does the reverse. Further typing in either state leaves the views alone.
        @Override
        public void afterTextChanged(Editable s) {
            if (s != null && s.length() != 0) {
                if (mIconType == ICON_SOUND) {
                    ViewUtils.gone(mSoundIconArea);
                    ViewUtils.show(mDeleteIconArea);
                    ViewUtils.show(mSearchIconArea);

                    mIconType = ICON_DELETE;
                }
            } else {
                if (mIconType == ICON_DELETE) {
                    ViewUtils.gone(mDeleteIconArea);
                    ViewUtils.show(mSoundIconArea);
                    ViewUtils.gone(mSearchIconArea);
                    mIconType = ICON_SOUND;
                }
            }
        }
    };

    /**
     * Asks the input method to hide twice, first with HIDE_NOT_ALWAYS and then with no flags, so
     * the keypad is closed however it was opened. Both calls use the search edit's window token,
     * so initView must already have run.
     */
    private void hideKeyPad() {
        mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
    }

    /**
     * Requests the keypad for the search edit with no flags. The touch helper calls requestFocus
     * on the edit before this.
     */
    private void openKeyPad() {
        mKeyPadManager.showSoftInput(mSearchEdit, 0);
    }

    /**
     * Opens the keypad on every focus change, whether focus was gained or lost, then hands the
     * event to onFocusChangeResult.
     */
    View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            openKeyPad();
            onFocusChangeResult(v, hasFocus);
        }
    };

    /**
     * Acts for the search edit only. On gaining focus it may show history, shows the delete icon
     * even when the text is empty, and switches the icon areas to the selected input-box
     * background. On losing focus it hides history and the delete icon and restores the normal
     * background. Moving focus to mMainView, as requestSearchList, the delete icon and onResume
     * do, therefore also closes the autocomplete list.
     */
    private void onFocusChangeResult(View pView, boolean hasFocus) {
        if (pView != null) {
            Log.w(TAG, "CloudSCSearchActivity onFocusChangeResult View pView = " + pView
                    + " boolean hasFocus = " + hasFocus);
            switch (pView.getId()) {
                case R.id.EditText_Search_Text:
                    if (hasFocus) {
                        if (mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0
                                && !mAutoCompleteArea.isShown()) {
                            isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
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
            }
        }
    }

    /**
     * Routes taps on the search bar icons by view id. Within this class it is attached only to the
     * right icon area and the delete icon area.
     */
    View.OnClickListener mIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null) {
                switch (v.getId()) {
                    case R.id.LinearLayout_Search_Area:
                        startSearch();
                        break;
                    // Clears the query. setText("") makes the watcher swap back to the sound icon
                    // and possibly show history again, and the focus move to mMainView that
                    // follows makes onFocusChangeResult hide the list and the delete icon.
                    case R.id.RelativeLayout_Delete_Icon_Area:
                    case R.id.LinearLayout_Delete_Icon:
                        if (mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
                            ViewUtils.gone(mAutoCompleteArea);
                        }

                        mSearchEdit.setText("");
                        mSearchEdit.invalidate();
                        mMainView.requestFocus();
                        hideKeyPad();
                        break;
                    // The sound check comes first, so voice input through startTTL wins while the
                    // microphone is visible, even with text present after checkSearchKeyword.
                    // startSearch runs only when the search icon shows instead.
                    case R.id.RelativeLayout_Right_Icon_Area:
                        if (mSoundIconArea.isShown()) {
                            startTTL();
                        } else if (mSearchIconArea.isShown()) {
                            startSearch();
                        }
                        break;
                    case R.id.LinearLayout_Sound_Icon:
                        startTTL();
                        break;
                }
            }
        }
    };

    /**
     * Runs the chosen history keyword at once. It puts the keyword in the edit, which refilters
     * the list through the watcher, then searches with it, skipping the length check and history
     * insert that startSearch performs.
     */
    AdapterView.OnItemClickListener mAutoCompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> list, View view, int position, long id) {
            if (mAutoCompleteAdapter != null) {
                CloudSearchKeywordData mCurrentSearchKeyword = (CloudSearchKeywordData) mAutoCompleteAdapter.getItem(position);
                Log.e("CloudSCSearchActivity", "ls : " + mCurrentSearchKeyword.keyword);
                hideKeyPad();
                setListOnClick(mCurrentSearchKeyword, position);
                requestSearchList(mCurrentSearchKeyword.keyword);
            }
        }

    };

    private void checkHaveTTL() {
        PackageManager pm = getPackageManager();

        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

        activities.size();
    }

    AdapterView.OnItemClickListener mSearchResultClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> list, View view, int position,
                long id) {
        }
    };

    /**
     * Starts a search on Enter key-down and consumes it. The key-up of the same press returns
     * false here, so one press triggers one search.
     */
    View.OnKeyListener mSearchKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean eventHandled = false;
            Log.e("#######", "onKey()-keyCode:" + keyCode + "event:" + event);
            if (keyCode == KeyEvent.KEYCODE_ENTER &&
                    event.getAction() == KeyEvent.ACTION_DOWN) {

                startSearch();
                eventHandled = true;
            }

            return eventHandled;
        }
    };

    /**
     * Items currently chosen for control, in the order they were chosen. onClickBottomMenuButton
     * reads them, and they are cleared or replaced whenever a new search starts, refresh is
     * pressed or the toggle unselects.
     */
    ArrayList<JSONObject> mControlSelect = new ArrayList<JSONObject>();

    /**
     * Number of items in the last reply, groups and devices together, or 0 after an empty or
     * cancelled reply. When mControlSelect reaches this size, the all-select toggle is set.
     */
    int nChildAllCountValue = 0;
    /**
     * Running per-type totals of the current selection, written only through modifySelectTotal;
     * the mixing rules in onClickSearchChildSelect read them. For groups, vent and DX counts both
     * land in nCurrentSelectOutCount.
     */
    int nCurrentSelectInnerCount = 0;
    int nCurrentSelectOutCount = 0;
    int nCurrentSelectDXOutCount = 0;
    int nCurrentSelectAWHPCount = 0;
    int nCurrentSelectAhuCount = 0;
    int nCurrentSelectChillerCount = 0;

    /**
     * Scratch counts for one group item. calcuDeviceType fills them, and onClickSearchChildSelect
     * copies and zeroes them at once. Nothing in calcuDeviceType sets nCurrentGroupDXOutCount,
     * which therefore stays 0.
     */
    int nCurrentGroupInnerCount = 0;
    int nCurrentGroupOutCount = 0;
    int nCurrentGroupDXOutCount = 0;
    int nCurrentGroupAWHPCount = 0;
    int nCurrentGroupAhuCount = 0;
    int nCurrentGroupChillerCount = 0;

    ArrayList<JSONObject> groupList = new ArrayList<JSONObject>();

    /**
     * Takes absolute new totals, not deltas, so callers pass the current total plus or minus the
     * change. All six at zero means nothing is selected: both counter sets reset and the bottom
     * bar hides. For example, with 2 IDU selected, unticking one passes (1,0,0,0,0,0), which is
     * stored as-is; unticking the last passes all zeros. Showing the bar is left to the callers.
     */
    private void modifySelectTotal(int innerCount, int outCount, int dxCount, int awhpCount, int ahuCount, int chillerCount) {
        if (innerCount == 0 && outCount == 0 && dxCount == 0
                && awhpCount == 0 && ahuCount == 0 && chillerCount == 0) {
            nCurrentGroupInnerCount = 0;
            nCurrentGroupOutCount = 0;
            nCurrentGroupDXOutCount = 0;
            nCurrentGroupAWHPCount = 0;
            nCurrentGroupAhuCount = 0;
            nCurrentGroupChillerCount = 0;

            nCurrentSelectInnerCount = 0;
            nCurrentSelectOutCount = 0;
            nCurrentSelectDXOutCount = 0;
            nCurrentSelectAWHPCount = 0;
            nCurrentSelectAhuCount = 0;
            nCurrentSelectChillerCount = 0;

            ViewUtils.gone(mBottomMenuLayout);
        } else {
            nCurrentSelectInnerCount = innerCount;
            nCurrentSelectOutCount = outCount;
            nCurrentSelectDXOutCount = dxCount;
            nCurrentSelectAWHPCount = awhpCount;
            nCurrentSelectAhuCount = ahuCount;
            nCurrentSelectChillerCount = chillerCount;
        }
    }

    /**
     * Toggles one result row. The view's tag "group*child" is cut at the first asterisk, so "0*2"
     * is the third item of the group section. The item's per-type counts come from calcuDeviceType
     * for a group or from its equip_type for a device, and are then subtracted from or added to
     * the running totals after the mixing rules are checked.
     */
    public void onClickSearchChildSelect(View v) {
        if (v != null && mSearchResultAdapter != null) {
            boolean isSelect = v.isSelected();

            String position = (String) v.getTag();
            int hypunIndex = position.indexOf("*");
            int groupPosition = Integer.parseInt(position.substring(0, hypunIndex));
            int childPosition = Integer.parseInt(position.substring(hypunIndex + 1, position.length()));

            if (mControlSelect == null) {
                mControlSelect = new ArrayList<JSONObject>();
            }

            JSONObject mSelectItem = (JSONObject) mSearchResultAdapter.getChild(groupPosition, childPosition);

            int innerCount = 0;
            int outCount = 0;
            int dxCount = 0;
            int awhpCount = 0;
            int ahuCount = 0;
            int chillerCount = 0;
            try {
                // A group's vent and DX counts are merged into outCount. For example, idu_count 4
                // with vent_count 1 gives innerCount 4 and outCount 1, and dxCount stays 0 for
                // groups.
                if (groupPosition == 0) {
                    calcuDeviceType(mSelectItem);

                    innerCount = nCurrentGroupInnerCount;
                    outCount = nCurrentGroupOutCount + nCurrentGroupDXOutCount;
                    awhpCount = nCurrentGroupAWHPCount;
                    ahuCount = nCurrentGroupAhuCount;
                    chillerCount = nCurrentGroupChillerCount;

                    nCurrentGroupInnerCount = 0;
                    nCurrentGroupOutCount = 0;
                    nCurrentGroupDXOutCount = 0;
                    nCurrentGroupAWHPCount = 0;
                    nCurrentGroupAhuCount = 0;
                    nCurrentGroupChillerCount = 0;
                } else {
                    // A device adds exactly one to its type. As in the all-select listener, any
                    // type not listed counts as a chiller, and an empty type adds nothing.
                    String device_type = JsonUtils.getString(mSelectItem, "equip_type");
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
                }

                // Unticking subtracts the item's counts from the totals and drops it from the
                // selection. It also clears the all-select toggle, since at least one row is now
                // unticked.
                if (isSelect) {
                    modifySelectTotal((nCurrentSelectInnerCount - innerCount),
                            (nCurrentSelectOutCount - outCount),
                            (nCurrentSelectDXOutCount - dxCount),
                            (nCurrentSelectAWHPCount - awhpCount),
                            (nCurrentSelectAhuCount - ahuCount),
                            (nCurrentSelectChillerCount - chillerCount));
                    mControlSelect.remove(mSelectItem);

                    if (btnAllSelectToggle.isSelected()) {
                        btnAllSelectToggle.setSelected(false);
                    }

                    if (mControlSelect.size() == 0) {
                        ViewUtils.gone(mBottomMenuLayout);
                    }
                } else {
                    // From here isSelect means "refused": it starts true, and each allowed case
                    // sets it false, so the final v.setSelected(!isSelect) leaves a refused row
                    // unticked. A group whose counts are all zero matches no case and is refused
                    // without a dialog.
                    isSelect = true;
                    if (groupPosition == 0) {
                        // A group holding indoor-type units is accepted only if neither it nor the
                        // current selection has AWHP, AHU or chiller units. An AWHP group is
                        // accepted only if nothing of another type is selected or contained. AHU
                        // and chiller groups are always refused with dialog 6.
                        if (innerCount > 0 || outCount > 0 || dxCount > 0) {
                            if (nCurrentSelectAWHPCount > 0 || nCurrentSelectAhuCount > 0 || nCurrentSelectChillerCount > 0
                                    || awhpCount > 0 || ahuCount > 0 || chillerCount > 0) {
                                // 실내기/환기 그룹에 다른 타입이 섞이면 선택 불가
                                CloudDialogUtil.dialogMultiControl(act, 6);
                            } else {
                                isSelect = false;
                            }
                        } else if (awhpCount > 0) {
                            if (nCurrentSelectInnerCount > 0 || nCurrentSelectOutCount > 0 || nCurrentSelectDXOutCount > 0 || nCurrentSelectAhuCount > 0 || nCurrentSelectChillerCount > 0
                                    || ahuCount > 0 || chillerCount > 0) {
                                // AWHP 그룹에 다른 타입이 섞이면 선택 불가
                                CloudDialogUtil.dialogMultiControl(act, 6);
                            } else {
                                isSelect = false;
                            }
                        } else if (ahuCount > 0) {
                            CloudDialogUtil.dialogMultiControl(act, 6);
                        } else if (chillerCount > 0) {
                            CloudDialogUtil.dialogMultiControl(act, 6);
                        }
                    } else {
                        // A single IDU, VENT or DXHRV may join others of those types, but not an
                        // AWHP, AHU or chiller selection; dialog 1, 2 or 4 reports which type was
                        // already selected. AWHP may join only AWHP. AHU is always refused with
                        // dialog 2, and any other type with dialog 4. For example, with one IDU
                        // selected, tapping an AWHP shows dialog 1 and leaves it unticked.
                        String device_type = JsonUtils.getString(mSelectItem, "equip_type");
                        Log.e("CloudSCSearchActivity", "device_type : " + device_type);

                        if (device_type.equals("IDU")
                                || device_type.equals("VENT")
                                || device_type.equals("DXHRV")) {
                            if (nCurrentSelectAWHPCount > 0) {
                                // AWHP 선택 수행중 실내기/환기등 선택시 변경
                                CloudDialogUtil.dialogMultiControl(act, 1);
                            } else if (nCurrentSelectAhuCount > 0) {
                                CloudDialogUtil.dialogMultiControl(act, 2);
                            } else if (nCurrentSelectChillerCount > 0) {
                                CloudDialogUtil.dialogMultiControl(act, 4);
                            } else {
                                isSelect = false;
                            }
                        } else if (device_type.equals("AWHP")) {
                            if (nCurrentSelectInnerCount > 0 || nCurrentSelectOutCount > 0 || nCurrentSelectDXOutCount > 0) {
                                // 실내기/환기등 선택 수행중 AWHP 선택시 변경
                                CloudDialogUtil.dialogMultiControl(act, 1);
                            } else if (nCurrentSelectAhuCount > 0) {
                                // AHU 선택 수행중 AWHP 선택시 변경
                                CloudDialogUtil.dialogMultiControl(act, 2);
                            } else if (nCurrentSelectChillerCount > 0) {
                                // Chiller 선택 수행중 AWHP 선택시 변경
                                CloudDialogUtil.dialogMultiControl(act, 4);
                            } else {
                                isSelect = false;
                            }
                        } else if (device_type.equals("AHU")) {
                            CloudDialogUtil.dialogMultiControl(act, 2);
                        } else {
                            CloudDialogUtil.dialogMultiControl(act, 4);
                        }
                    }

                    // Only an accepted tap changes the totals, adds the item and shows the bottom
                    // bar.
                    if (!isSelect) {
                        modifySelectTotal((nCurrentSelectInnerCount + innerCount),
                                (nCurrentSelectOutCount + outCount),
                                (nCurrentSelectDXOutCount + dxCount),
                                (nCurrentSelectAWHPCount + awhpCount),
                                (nCurrentSelectAhuCount + ahuCount),
                                (nCurrentSelectChillerCount + chillerCount));
                        mControlSelect.add(mSelectItem);
                        ViewUtils.show(mBottomMenuLayout);
                    }

                    // This check runs after both accepted and refused taps. With 5 results and 5
                    // selected, the toggle turns selected, so its next press unselects everything.
                    if (nChildAllCountValue == mControlSelect.size()) {
                        if (!btnAllSelectToggle.isSelected()) {
                            btnAllSelectToggle.setSelected(true);
                        }
                    }
                }

                // Row state, adapter check value and redraw are updated in that order. An
                // exception anywhere in the block is logged, and the remaining steps are skipped.
                v.setSelected(!isSelect);

                mSearchResultAdapter.changeChildCheckValue(groupPosition, childPosition, !isSelect);
                mSearchResultAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e("CloudSCSearchActivity", "onClickSearchChildSelect Exception = " + e.getMessage());
            }
        }
    }

    /**
     * Clears the displayed result state, then fetches equipment matching keyword for the site and
     * gateway ids in Config. The reply handler either shows the empty area with the option
     * controls disabled, or builds a new two-section result list.
     */
    private void requestSearchList(String keyword) {
        ViewUtils.gone(mSearchResultList);
        ViewUtils.gone(mEmptyArea);
        modifySelectTotal(0, 0, 0, 0, 0, 0);
        startProgressSearch(false);

        String strText = "";
        String strFormatText = this.mContext.getString(R.string.text_search_empty_top);

        if (keyword != null) {
            // The empty-result caption quotes the keyword, cut to its first 5 characters plus
            // "..." when it is longer than 6. So "ABCDEFGH" becomes 'ABCDE...', while the
            // 6-character "ABCDEF" is kept whole.
            if (keyword.length() > 6) {
                strText += " '" + keyword.substring(0, 5) + "...'";
            } else {
                strText += " '" + keyword + "'";
            }

            strFormatText = String.format(strFormatText, strText);
            mEmptyText.setText(strFormatText);
            mEmptyText.invalidate();

            // Every new search starts with no selection and the toggle unset, to match the
            // unticked rows of the adapter built for the reply.
            mControlSelect = new ArrayList<JSONObject>();

            if (btnAllSelectToggle.isSelected()) {
                btnAllSelectToggle.setSelected(false);
            }

            ViewUtils.gone(mAutoCompleteArea);
            // Moving focus off the search edit makes onFocusChangeResult hide the history list and
            // the delete icon.
            mMainView.requestFocus();

            AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false,
                    Requests.getSearchEquip(Config.get("id_site"), Config.get("id_gw"), keyword),
                    new Processable<JSONObject>() {
                        @Override
                        public void process(JSONObject param) {
                            try {
                                // A null or empty reply is treated as a network error, as is an
                                // empty body below and any exception in the handler. stopProgress
                                // in finally runs on every path.
                                if (param == null || param.length() <= 0) {
                                    doNetworkError2();
                                } else {
                                    if (param == null) {
                                        return;
                                    }

                                    Log.i("CloudSCSearchActivity", "CloudSCSearchActivity requestSearchList() " + param.toString());

                                    // A reply carrying the HTTP_NETWORK_REQUEST_CANCEL marker is
                                    // shown like an empty result: the empty area appears, and the
                                    // title control and all-select toggle are disabled.
                                    if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
                                        nChildAllCountValue = 0;

                                        ViewUtils.gone(mSearchResultList);
                                        ViewUtils.show(mEmptyArea);

                                        // disable Option
                                        setTitleControlClickable(false);
                                        btnAllSelectToggle.setEnabled(false);
                                        btnAllSelectToggle.setClickable(false);
                                    } else {
                                        JSONObject body = JsonUtils.getObject(param, "body");

                                        if (body == null || body.length() <= 0) {
                                            doNetworkError2();
                                        } else {
                                            JSONObject search = JsonUtils.getObject(body, "search_equips");
                                            String code = JsonUtils.getErrorCode(search);

                                            Log.i("CloudSCSearchActivity", "CloudSCSearchActivity requestSearchEquip() code:" + code);
                                            // When checkErrorCode returns true, handling ends
                                            // here. Otherwise the code MON.4001 is shown as an
                                            // empty result, and any other code goes on to read
                                            // searchEquip.
                                            if (!checkErrorCode(code)) {
                                                if (code != null && code.equals("MON.4001")) {
                                                    nChildAllCountValue = 0;

                                                    ViewUtils.gone(mSearchResultList);
                                                    ViewUtils.show(mEmptyArea);

                                                    // disable Option
                                                    setTitleControlClickable(false);
                                                    btnAllSelectToggle.setEnabled(false);
                                                    btnAllSelectToggle.setClickable(false);
                                                } else {
                                                    // Both arrays are replaced before the emptiness
                                                    // check below, so after an empty reply they are
                                                    // non-null but empty, and the toggle listener's null
                                                    // test no longer stops it.
                                                    JSONArray searchList = JsonUtils.getArray(search, "searchEquip");

                                                    // Case 1 > [{GROUP},{IDU},,,,,,] : GROUP 탭과 자식 노드가 있음
                                                    // Case 2 > [{IDU}]         : GROUP 탭 X   자식 노드가 있음
                                                    mSearchGroupItem = new JSONArray();
                                                    mSearchChildItem = new JSONArray();

                                                    if (searchList == null || searchList.length() == 0) {
                                                        nChildAllCountValue = 0;

                                                        ViewUtils.gone(mSearchResultList);
                                                        ViewUtils.show(mEmptyArea);

                                                        // disable Option
                                                        setTitleControlClickable(false);
                                                        btnAllSelectToggle.setEnabled(false);
                                                        btnAllSelectToggle.setClickable(false);
                                                    } else {
                                                        ViewUtils.show(mSearchResultList);
                                                        ViewUtils.gone(mEmptyArea);

                                                        setTitleControlClickable(true);
                                                        btnAllSelectToggle.setEnabled(true);
                                                        btnAllSelectToggle.setClickable(true);

                                                        ArrayList<JSONArray> mNewResult = new ArrayList<JSONArray>();
                                                        // Counts every reply item, groups included, which
                                                        // matches how many items the all-select toggle adds
                                                        // to mControlSelect.
                                                        nChildAllCountValue = searchList.length();

                                                        for (int i = 0; i < searchList.length(); i++) {
                                                            JSONObject mCurrent = JsonUtils.getObject(searchList, i);

                                                            String equip_type = JsonUtils.getString(mCurrent, "equip_type");
                                                            // Items with no equip_type are filed with the
                                                            // groups. For example, a reply of GROUP, IDU and AHU
                                                            // items gives one group row and two device rows,
                                                            // with nChildAllCountValue 3.
                                                            if (equip_type == null || equip_type.length() == 0) {
                                                                mSearchGroupItem.put(mCurrent);
                                                            } else {
                                                                if (equip_type.equals("GROUP")) {
                                                                    mSearchGroupItem.put(mCurrent);
                                                                } else {
                                                                    mSearchChildItem.put(mCurrent);
                                                                }
                                                            }
                                                        }

                                                        mNewResult.add(mSearchGroupItem);
                                                        mNewResult.add(mSearchChildItem);

                                                        // A fresh adapter is built for each reply, so the
                                                        // long-click listener, highlight keyword and check
                                                        // list are set again. The list order [groups,
                                                        // devices] must match the two headers from
                                                        // makeGroupArray.
                                                        mSearchResultAdapter = new CloudGeneralExpandableListAdapter(
                                                                CloudSCSearchActivity.this, 2,
                                                                mSearchGroup, mNewResult);
                                                        mSearchResultAdapter.setLongClickListener(mSearchResultItemLongListener);
                                                        mSearchResultAdapter.setSearchKeyword(keyword);
                                                        mSearchResultAdapter.makeCheckList(false);

                                                        mSearchResultList.setAdapter(mSearchResultAdapter);
                                                        btnAllSelectToggle.setEnabled(true);

                                                        // Only non-empty sections are expanded; an empty
                                                        // section stays collapsed under its header.
                                                        if (mSearchGroupItem.length() > 0) {
                                                            mSearchResultList.expandGroup(0);
                                                        }

                                                        if (mSearchChildItem.length() > 0) {
                                                            mSearchResultList.expandGroup(1);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("CloudSCSearchActivity", "Exception e = " + e.getMessage());
                                doNetworkError2();
                            } finally {
                                // Runs after success, error handling and exceptions alike, so the
                                // progress started in requestSearchList is always stopped once a
                                // reply is processed.
                                stopProgress();
                            }
                        }
                    });
            jsTask.requestJSON();
        }
    }

    /**
     * Lets a tap anywhere on a result row act like a tap on its select button. It forwards that
     * button, whose "group*child" tag onClickSearchChildSelect reads, so the row and button share
     * one code path.
     */
    public void onClickListSearchItem(View view) {
        Button btnSelect = (Button) view.findViewById(R.id.Button_Search_Child_All_Select);
        onClickSearchChildSelect(btnSelect);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 6, the same number passed to setPopupMessageDialog for the
            // keyword-length popup, clears any text in the edit. setText("") then runs the
            // watcher, which brings back the sound icon.
            case 6:
                // 검색어 초기화
                if (mSearchEdit.getText().toString().length() > 0) {
                    mSearchEdit.setText("");
                }
                break;
            // Request code 16, the same number passed to showDialogListVoiceResult below, carries
            // the chosen phrase in voice_result. It is handled like startSearch: the edit is
            // filled with the cursor at the end, and if the length is valid the phrase is saved to
            // history when new and then searched.
            case 16:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String selectResult = data.getStringExtra("voice_result");

                    if (selectResult != null && selectResult.length() > 0) {
                        mSearchEdit.setText(selectResult);
                        mSearchEdit.setSelection(selectResult.length());
                        mSearchEdit.invalidate();

                        hideKeyPad();
                        // As in startSearch, the history duplicate test is an exact,
                        // case-sensitive match, and result code 103 is set only when an insert
                        // happens.
                        if (StringUtils.checkKeywordLength(selectResult)) {
                            boolean isAlreadyKeyword = false;

                            for (int i = 0; i < mAutoList.size(); i++) {
                                if (selectResult.equals(mAutoList.get(i).keyword)) {
                                    isAlreadyKeyword = true;
                                    break;
                                }
                            }

                            if (!isAlreadyKeyword) {
                                CloudSearchKeywordData newKeyword = new CloudSearchKeywordData();

                                newKeyword.userid = Config.get("USER_ID");
                                newKeyword.id_gw = Config.get("id_gw");
                                newKeyword.id_site = Config.get("id_site");
                                newKeyword.keyword = selectResult;

                                mAutoDBManager.insertKeywordData(newKeyword);

                                setResult(103);
                                // 검색어 저장 후 갱신
                                mAutoList = mAutoDBManager.getKeywordList(Config.get("USER_ID"),
                                        Config.get("id_site"), null);
                                mAutoCompleteAdapter.changeAutoData(mAutoList);
                                mAutoCompleteList.setAdapter(mAutoCompleteAdapter);

                            }

                            requestSearchList(selectResult);
                        }
                    } else {
                        // 검색어 길이 오류 팝업
                        CloudDialogUtil.setPopupMessageDialog(this, 6,
                                getString(R.string.text_search_keyword_length_error_title),
                                getString(R.string.text_search_keyword_length_error));
                    }
                }
                break;
            // Recognizer results arrive as a string list in EXTRA_RESULTS. They are copied into an
            // array and offered in a list dialog with code 16, the code the case above handles.
            case IntentFlagUtil.REQUEST_VOICE_SEARCH:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (matches != null) {
                        Log.e("CloudSCSearchActivity", "voice search result : " + matches.toString());

                        // Copy String Array
                        String[] voiceResultArray = new String[matches.size()];
                        // toArray fills and returns the pre-sized array, because its length equals
                        // the list size.
                        voiceResultArray = matches.toArray(voiceResultArray);

                        CloudDialogUtil.showDialogListVoiceResult(this, getString(R.string.text_voice_result_title),
                                16,
                                new JSONObject(),
                                voiceResultArray);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses a group item's five count strings into the nCurrentGroup* scratch fields with
     * StringUtils.StrToInt. The caller copies them into local counts and zeroes them straight
     * after.
     */
    private void calcuDeviceType(JSONObject mCurrent) {
        nCurrentGroupInnerCount = StringUtils.StrToInt(JsonUtils.getString(mCurrent, "idu_count"));
        nCurrentGroupOutCount = StringUtils.StrToInt(JsonUtils.getString(mCurrent, "vent_count"));
        nCurrentGroupAWHPCount = StringUtils.StrToInt(JsonUtils.getString(mCurrent, "awhp_count"));
        nCurrentGroupAhuCount = StringUtils.StrToInt(JsonUtils.getString(mCurrent, "ahu_count"));
        nCurrentGroupChillerCount = StringUtils.StrToInt(JsonUtils.getString(mCurrent, "chiller_count"));
    }

    /**
     * Looks up the bottom bar that the selection logic shows and hides, and wires its single
     * control button. onClickBottomMenuButton handles this button's id.
     */
    private void initBottomMenu() {
        mBottomMenuLayout = (RelativeLayout) findViewById(R.id.relativelayout_bottom_menu_area);
        mBottomMenuOneLayout = (LinearLayout) findViewById(R.id.linearlayout_bottom_menu_area_one_btn);
        mBottomMenuControlOne = (Button) findViewById(R.id.btn_bottom_menu_control_one_btn);

        mBottomMenuControlOne.setFocusable(true);
        mBottomMenuControlOne.setOnClickListener(mBottomMenuBtnListener);
    }

    /**
     * Reports the root layout id of this screen to the base class.
     */
    @Override
    protected int getContentViewId() {
        return R.id.Layout_Main_View;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the history database opened in onCreate; the null check covers an activity
        // destroyed before the manager was created.
        if (mAutoDBManager != null) {
            mAutoDBManager.closeDB();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moves focus to the main view on every resume, so the search edit does not keep focus. If
        // it had focus, onFocusChangeResult hides the history list and the delete icon.
        mMainView.requestFocus();
    }
}
