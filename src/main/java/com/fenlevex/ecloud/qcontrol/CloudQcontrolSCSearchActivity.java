/*
 * Lets the user search equipment by keyword, check groups or devices in the results, and pass the
 * checked items to one of two control screens. Typed text filters a keyword history kept in a
 * local database, and voice recognition or a history pick can fill the box. A search clears the
 * selection and fetches results from the server. The results are split into a group section and a
 * device section in an expandable list. Each check or uncheck updates mControlSelect and the
 * per-type counters through modifySelectTotal, and setViewControlButtonCheck updates the next
 * button. The counters are used to block mixes of equipment types with a dialog.
 */
package com.fenlevex.ecloud.qcontrol;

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
 * 바로제어(Q 제어) - 빠른검색 및 연속검색
 */
public class CloudQcontrolSCSearchActivity extends CloudBaseActivity {
	private final static String TAG 				= "CloudQcontrolSCSearchActivity";
	
	// ICON TYPE
	private static final int ICON_SOUND	= 1;
	/**
	 * mIconType always holds one of these two values. The text watcher compares against it, so the
	 * icon views are swapped once per empty/non-empty change instead of on every keystroke.
	 */
	private static final int ICON_DELETE	= 2;

	/**
	 * Assigned in initView, so hideKeyPad and openKeyPad must not run before initView has set it.
	 */
	InputMethodManager mKeyPadManager = null;
	
	// MAIN
	View mMainView;
	EditText mSearchEdit;
	ExpandableListView mSearchResultList;
	ListView mAutoCompleteList;
	LinearLayout mAutoCompleteArea;
	RelativeLayout mSearchIconArea;
	LinearLayout mSoundIconArea;
	RelativeLayout mDeleteIconArea;
	Button btnAllSelectToggle;
	LinearLayout mEmptyArea;
	TextView mEmptyText;
	
	/**
	 * This is the title bar's next button; setViewControlButtonCheck enables it only while
	 * mControlSelect holds at least one item.
	 */
	private Button mButtonControl			= null;
	
	/**
	 * Read from the launch intent and passed unchanged to the next activity; it is null when the
	 * extra is absent, because getStringExtra returns null.
	 */
	private String mQcontrolAddName 		= "";
	/**
	 * Chooses the activity the next button opens: true, which is also the default when the extra
	 * is missing, opens CloudQcontrolAddToMachineControlActivity; false opens
	 * CloudQcontrolDetailSCToMachineControlActivity.
	 */
	private boolean mQcontrolAddEnter 		= true;
	
	// DATA
	int mIconType;

	CloudDBManager mAutoDBManager;
	/**
	 * Keyword history for the current USER_ID and id_site. It is the unfiltered source for
	 * autocomplete and is reloaded from the database after each new keyword is stored.
	 */
	ArrayList<CloudSearchKeywordData> mAutoList;
	SoundSearch mAutoComplteSoundSearcher;		// 음성검색 class
	CloudGeneralListAdapter mAutoCompleteAdapter;
	
	CloudGeneralExpandableListAdapter mSearchResultAdapter;
	/**
	 * Two header objects in fixed order: index 0 for groups, index 1 for devices.
	 * requestSearchList adds its result arrays in the same order, and onClickSearchChildSelect
	 * relies on that when it treats groupPosition 0 as a group row.
	 */
	ArrayList<JSONObject> mSearchGroup;
	/**
	 * Rows whose equip_type is GROUP or missing. The matching mSearchChildItem holds all other
	 * rows. Both are rebuilt on each non-empty search and are read again by the select-all toggle.
	 */
	JSONArray mSearchGroupItem;
	JSONArray mSearchChildItem;
	
	/**
	 * Lets the anonymous listeners below pass this activity to the dialog helpers.
	 */
	Activity act = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cloud_activity_sc_search);
		Log.e(TAG, "onCreate.......");
		setTitleName(getResources().getString(R.string.title_qcontrol_add_control_device_setting));
		setTitleButton(TITLE_LEFT_BACK, TITLE_RIGHT_Q_REFRESH_NEXT);
		// The history must be loaded before initView, because the autocomplete adapter is built
		// from mAutoList. checkSearchKeyword must run after initView, because it writes to the
		// views.
		mAutoDBManager = new CloudDBManager(this);		
		mAutoList = mAutoDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
		initView();
		checkSearchKeyword();
	}
	
	/**
	 * 검색어 체크
	 */
	private void checkSearchKeyword() {
		// If the launch intent carries a non-empty search_keyword, the box is filled, the caret is
		// put at the end, the keypad and history are hidden and the search runs at once. Otherwise
		// the history is shown.
		Intent parseKeyword = getIntent();
		String strKeyword = parseKeyword.getStringExtra("search_keyword");
		mQcontrolAddName =  parseKeyword.getStringExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME");
		mQcontrolAddEnter = parseKeyword.getBooleanExtra("qcontrol_add_search", true); 
		if(strKeyword != null && strKeyword.length() > 0) {		
			mSearchEdit.setText(strKeyword);
			mSearchEdit.setSelection(strKeyword.length());
			mSearchEdit.invalidate();
			hideKeyPad();
			
			ViewUtils.gone(mAutoCompleteArea);
			// A keyword failing StringUtils.checkKeywordLength gets the length-error popup opened
			// with 6, the same code that onActivityResult answers by clearing the search text.
			if(StringUtils.checkKeywordLength(strKeyword)) {
				requestSearchList(strKeyword);
			} else {
				CloudDialogUtil.setPopupMessageDialog(this, 6, getString(R.string.text_search_keyword_length_error_title), getString(R.string.text_search_keyword_length_error));
			}
			
		} else {
			ViewUtils.show(mAutoCompleteArea);
		}
		
		// Setting the text above fires afterTextChanged while mIconType is ICON_SOUND, which shows
		// the delete and search icons. These lines then set the icons back to the sound state and
		// mark ICON_SOUND for every launch.
		ViewUtils.gone(mDeleteIconArea);
		ViewUtils.show(mSoundIconArea);
		ViewUtils.gone(mSearchIconArea);
		
		mIconType = ICON_SOUND;
	}

	private void initView() {
		// The SoundSearch instance filters the history in the text watcher and is passed to
		// isShowAutoCompleteAreaCheck.
		mAutoComplteSoundSearcher = new SoundSearch();
		mMainView = findViewById(R.id.Layout_Main_View);
		mKeyPadManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// The favourite button is shown disabled, with dimmed drawables, on this screen.
		Button btnFavorite = (Button)findViewById(R.id.Button_Favorite);
		btnFavorite.setBackgroundResource(R.drawable.title02_btn_d);
		btnFavorite.setEnabled(false);
		ImageView btnFavoriteImage = (ImageView)findViewById(R.id.Button_Favorite_img);
		btnFavoriteImage.setImageResource(R.drawable.fav_icon_d);
		
		mAutoCompleteArea = (LinearLayout)findViewById(R.id.LinearLayout_Auto_Complete_Area);		
		mAutoCompleteList = (ListView)findViewById(R.id.ListView_Auto_Complete);
		mSearchResultList = (ExpandableListView)findViewById(R.id.ListView_Search_Result);
		mSearchEdit = (EditText)findViewById(R.id.EditText_Search_Text);
		mSoundIconArea = (LinearLayout)findViewById(R.id.LinearLayout_Sound_Icon);
		mDeleteIconArea = (RelativeLayout)findViewById(R.id.RelativeLayout_Delete_Icon_Area);
		mSearchIconArea = (RelativeLayout)findViewById(R.id.RelativeLayout_Search_Icon_Area);
		btnAllSelectToggle = (Button)findViewById(R.id.Button_Select_All_Toggle);
		btnAllSelectToggle.setOnClickListener(mAllSelectToggleListener);
		mEmptyArea = (LinearLayout)findViewById(R.id.LinearLayout_Empty);
		mEmptyText = (TextView)findViewById(R.id.TextView_Empty_Text);
		
		// Icon set
		mIconType = ICON_SOUND;
		
		// Click Event Set
		findViewById(R.id.RelativeLayout_Right_Icon_Area).setOnClickListener(mIconClickListener);
		// The right icon area and the delete area share mIconClickListener, which picks its action
		// by view id and by which icon is visible.
		findViewById(R.id.RelativeLayout_Delete_Icon_Area).setOnClickListener(mIconClickListener);
		findViewById(R.id.LinearLayout_Search_Area).setOnClickListener(mSearchEditTextTouchHelpListener);
		findViewById(R.id.RelativeLayout_EditText_Search_Text_Area).setOnClickListener(mSearchEditTextTouchHelpListener);			
		// Enter starts a search, the watcher filters history and swaps icons, focus changes handle
		// keypad and input background, and a click shows the history.
		mSearchEdit.setOnKeyListener(mSearchKeyListener);
		mSearchEdit.addTextChangedListener(mSearchWatcher);
		mSearchEdit.setOnFocusChangeListener(mOnFocusChangeListener);
		mSearchEdit.setOnClickListener(mSearchKeywordClickListener);		
		
		// Expandedlist 빈 리스트로 보이기
		makeGroupArray();
		// Until a search returns, the list shows only the two headers, because the child list
		// passed here is empty; makeCheckList(false) starts with nothing checked.
		mSearchResultAdapter = new CloudGeneralExpandableListAdapter(this, 2,
																		mSearchGroup, new ArrayList<JSONArray>());	
		mSearchResultAdapter.setLongClickListener(mSearchResultItemLongListener);
		mSearchResultAdapter.setSearchKeyword("");
		mSearchResultAdapter.makeCheckList(false);
		mSearchResultList.setAdapter(mSearchResultAdapter);	

		mAutoCompleteList.setOnItemClickListener(mAutoCompleteClickListener);
		mAutoCompleteAdapter = new CloudGeneralListAdapter(this, mAutoList);
		mAutoCompleteList.setAdapter(mAutoCompleteAdapter);	
		
		mButtonControl = (Button) findViewById(R.id.Button_Title_Right_Next);
		// mControlSelect is still empty here, so the next button starts disabled.
		setViewControlButtonCheck();
		
		TextView title = (TextView)findViewById(R.id.TextView_Title_Name);
		setSmallFont(title, 15.5f);
	}
	
	/**
	 * 검색 결과 목록을 그룹별로 보여줄 때 그룹정보를 저장해주는 DATA를 그룹만큼 만들어둔다
	 */
	private void makeGroupArray() {
		mSearchGroup = new ArrayList<JSONObject>();
		
		Resources mRes = getResources();
		mSearchGroup.add(getGroupJSONObject(mRes.getString(R.string.text_search_group)));
		mSearchGroup.add(getGroupJSONObject(mRes.getString(R.string.text_search_machine)));
	}

	private JSONObject getGroupJSONObject(String name) {
		// Each header is a one-key object under search_group. If put throws, the empty object is
		// still returned, so both headers always exist.
		JSONObject groupObject = new JSONObject();
		try {
			groupObject.put("search_group", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return groupObject;
	}
	
	/**
	 * 포커스 변경 결과 처리
	 * @param pView
	 * @param hasFocus
	 */
	private void onFocusChangeResult(View pView, boolean hasFocus) {
        // Only the search box is handled. On gaining focus the history is shown if it has entries
        // and is hidden, the delete icon appears and both icon areas get the selected input
        // background. On losing focus the history and delete icon are hidden and the normal
        // background returns.
        if (pView != null) {
        	Log.w(TAG, TAG + " onFocusChangeResult View pView = " + pView + " boolean hasFocus = " + hasFocus);
        	switch ( pView.getId() ) {
        		case R.id.EditText_Search_Text:
    				if(hasFocus) { 
    					if(mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0 && !mAutoCompleteArea.isShown()) {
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
        		default:
        			break;
        	}
        }
	}
	
	/**
	 * Back키 처리, Enter키 검색 처리 
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Enter with text in the box only hides the keypad and consumes the key, because the
		// search itself is started on key down by mSearchKeyListener. Back first closes a visible
		// history list and consumes the key; only a second Back reaches super and may leave the
		// screen.
		boolean returnBool = false;
		if(keyCode == KeyEvent.KEYCODE_ENTER) { 
			String strSearch = mSearchEdit.getText().toString();
			if(strSearch != null && strSearch.length() > 0) {
				hideKeyPad(); 
				returnBool = true;
			}
		} else if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
				ViewUtils.gone(mAutoCompleteArea);
				returnBool = true;		// 이벤트를 가져갔으므로 backkey 이벤트 무시
			} 
			
        }
		if(!returnBool) {
			returnBool = super.onKeyUp(keyCode, event);
		}
		return returnBool;
	}
	
	/**
	 * 자동완성에서 선택한 키워드를 입력창에 표시
	 */
	private void setListOnClick( CloudSearchKeywordData mCurrentSearchKeyword, int pPosition ) {		 
    	// setText fires the text watcher, which filters the history down to entries matching the
    	// chosen keyword.
    	if( mCurrentSearchKeyword != null && mSearchEdit != null) {
    		if(mCurrentSearchKeyword.keyword != null) {
    			mSearchEdit.setText( mCurrentSearchKeyword.keyword );
    		}
    	}
	}
	
	/************************************************************************************
	 * Animation and Event
	 ***********************************************************************************/	

	@Override
	protected void onClickTitleButton(View v) {
		if( v != null ) {
			switch( v.getId() ) {
				case R.id.Button_Title_Left_Back:
					// The keypad is hidden before finishing so the keyboard is not left open over
					// the previous screen.
					hideKeyPad();
					finish();
					break;
				case R.id.Button_Title_Right_Q_Refresh:
					// Refresh runs the search again with the current text, or shows the
					// length-error popup, and then resets the selection state whatever the
					// outcome.
					String strKeyword = mSearchEdit.getText().toString();
					
					if(StringUtils.checkKeywordLength(strKeyword)) {						
						requestSearchList(strKeyword);
					} else {
						CloudDialogUtil.setPopupMessageDialog(this, 6, getString(R.string.text_search_keyword_length_error_title), getString(R.string.text_search_keyword_length_error));
					}
					
					if(mControlSelect != null && mControlSelect.size() > 0) {
						mControlSelect.clear();
					} else {
						mControlSelect = new ArrayList<JSONObject>();
					}
					
					// With all six counts zero, modifySelectTotal zeroes every counter and calls
					// setTitleControlClickable(false).
					modifySelectTotal(0, 0, 0, 0, 0, 0);	// 전체 카운트 초기화
					setViewControlButtonCheck();			// 바로 제어 버튼 상태 변경
					
					if(btnAllSelectToggle.isSelected()) {
						btnAllSelectToggle.setSelected(false);
					}
					break;
				case R.id.Button_Title_Right_Next:
					// Counts selected rows as groups (equip_type GROUP) or devices (anything
					// else). For example, one group and two IDUs give gcnt 1 and dcnt 2, which is
					// a mix and shows the error dialog without leaving.
					int gcnt = 0;
					int dcnt = 0;
					for(int i = 0; i < mControlSelect.size(); i++) {
						if(JsonUtils.getString(mControlSelect.get(i), "equip_type").equals("GROUP")) {
							gcnt++;									// 그룹 선택 카운트
						} else {
							dcnt++;									// 기기 선택 카운트
						}
					}
					
					if(gcnt > 0 && dcnt > 0) {
						CloudDialogUtil.showDialogQcontrolSearchError(this, 0, null);
						return;
					}
					
					Intent startMachineControl;
					if(mQcontrolAddEnter) {
						startMachineControl = new Intent(this, CloudQcontrolAddToMachineControlActivity.class);
					} else {
						startMachineControl = new Intent(this, CloudQcontrolDetailSCToMachineControlActivity.class);
					}
					
					if(mControlSelect != null && mControlSelect.size() > 0) {
						// Each selected object is sent as its JSON text, with a null entry sent as
						// an empty string, so the list fits an ArrayList<String> extra.
						ArrayList<String> mSelectItem = new ArrayList<String>();
						for(int i = 0; i < mControlSelect.size(); i ++) {
							JSONObject selectJSON = mControlSelect.get(i);
							mSelectItem.add(selectJSON == null ? "" : selectJSON.toString());			
						}
						setViewControlButtonCheck();
						
						// Mixed selections already returned above, so a non-empty list is either
						// all groups (type 4) or all devices (type 5).
						if(gcnt > 0) {
							startMachineControl.putExtra("KEY_str_control_type", 4);
						} else if(dcnt > 0) {
							startMachineControl.putExtra("KEY_str_control_type", 5);
						}
						startMachineControl.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
						startMachineControl.putExtra("machine_control_select", mSelectItem);
						// Request code 100 is answered in onActivityResult: a result of -1 from
						// that screen finishes this one as well.
						startActivityForResult(startMachineControl, 100);
					} else {
						Log.e(TAG, "it not select");
					}
					break;
			}
		}
	}
	
	/**
	 * 검색 버튼 클릭
	 * 출처(키보드, 검색버튼) 모두 동일 처리
	 */
	private void startSearch() {
    	// Both the Enter key and the icons reach this path. The keypad is hidden first, whether or
    	// not the keyword passes the length check.
    	hideKeyPad();
    	
    	String strSearch = mSearchEdit.getText().toString();
    	
    	if(StringUtils.checkKeywordLength(strSearch)) {
    		// Duplicates are found by exact string equality against the history. Only a new
    		// keyword is inserted, after which result code 103 is set for the caller and the
    		// history is reloaded. The search runs whether the keyword was new or not.
    		boolean isAlreadyKeyword = false;
    		for(int i = 0; i < mAutoList.size(); i++) {
    			if(strSearch.equals(mAutoList.get(i).keyword)) {
    				isAlreadyKeyword = true;
    				break;
    			}
    		}
    		
    		if(!isAlreadyKeyword) {
    			CloudSearchKeywordData newKeyword = new CloudSearchKeywordData();
    			newKeyword.userid = Config.get("USER_ID");
    			newKeyword.id_gw = Config.get("id_gw");
    			newKeyword.id_site = Config.get("id_site");
    			newKeyword.keyword = strSearch;
    			mAutoDBManager.insertKeywordData(newKeyword);
    			// The adapter is set on the list again after its data changes so the list redraws
    			// with the new history.
    			setResult(103);
    			mAutoList = mAutoDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
    			mAutoCompleteAdapter.changeAutoData(mAutoList);
    			mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
    		}
    		
    		requestSearchList(strSearch);
    	} else {
    		CloudDialogUtil.setPopupMessageDialog(this, 6, getString(R.string.text_search_keyword_length_error_title), getString(R.string.text_search_keyword_length_error));
    		return;
    	}
	}
	
	/************************************************************************************
	 * Navigation
	 ***********************************************************************************/

	/**
	 * 키패드 숨기기
	 */
	private void hideKeyPad() {
		// The first call uses HIDE_NOT_ALWAYS, which leaves a keyboard that was shown with
		// SHOW_FORCED. The second call, with flags 0, hides it in that case too.
		mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
	}
	
	/**
	 * 키패드 열기 
	 */
	private void openKeyPad() {
		// Flags 0 asks for the keyboard without forcing it; callers request focus on the search
		// box before or around this call.
		mKeyPadManager.showSoftInput(mSearchEdit, 0);
	}

	/************************************************************************************
	 * Function
	 ***********************************************************************************/	
	
	int nChildAllCountValue = 0;						// 전체항목수
	
	/**
	 * Running totals, per equipment type, of the devices in the current selection.
	 * modifySelectTotal changes them.
	 */
	int nCurrentSelectInnerCount = 0;					// 현재 선택된 자식노드 중 실내기
	int nCurrentSelectOutCount = 0;						// 현재 선택된 자식노드 중 실외기
	int nCurrentSelectDXOutCount = 0;					// 현재 선택된 자식노드 중 dx 실외기
	int nCurrentSelectAWHPCount = 0;					// 현재 선택된 자식노드 중 hydronb 실외기
	int nCurrentSelectAhuCount = 0;
	int nCurrentSelectChillerCount = 0;
	
	/**
	 * Scratch counts for the group row just pressed. calcuDeviceType fills them and
	 * onClickSearchChildSelect zeroes them once they have been copied.
	 */
	int nCurrentGroupInnerCount = 0;					// 부모가 현재 그룹일 경우 객수(전체 하위항목)
	int nCurrentGroupOutCount = 0;						// 부모가 현재 그룹일 경우 객수(전체 하위항목)
	int nCurrentGroupDXOutCount = 0;					// 부모가 현재 그룹일 경우 객수(전체 하위항목)
	int nCurrentGroupAWHPCount = 0;
	int nCurrentGroupAhuCount = 0;
	int nCurrentGroupChillerCount = 0;
	
	/**
	 * 전체 선택 선택/해제 토글
	 */
	private View.OnClickListener mAllSelectToggleListener = new View.OnClickListener() {
		// The button's selected state means all rows are checked. Pressing while unselected checks
		// every row, tallies device types and may undo it all with a dialog. Pressing while
		// selected clears everything. The button is then flipped from the final isSelect.
		@Override
		public void onClick(View v) {
			if(v != null && mSearchGroupItem != null) {
				boolean isSelect = v.isSelected();
				
				if(mSearchResultAdapter != null) {
					// Both branches start from a fresh list, so earlier selections are never
					// merged into the result.
					mControlSelect = new ArrayList<JSONObject>();
					if(!isSelect) {
						setTitleControlClickable(true);
						mSearchResultAdapter.makeCheckList(true);
						
						JSONObject mCurrent;					// CHILD'S INFO
						String device_type, inner_code, out_code, awhp_code, ahu_code, chiller_code;
						
						int gcnt = 0;							// 팝업 보여주기 판단. VENT
						int rcnt = 0;							// 팝업 보여주기 판단. IDU
						int dxcnt = 0;							// 팝업 보여주기 판단. DX
						int wcnt = 0;							// 팝업 보여주기 판단. AWHP
						int aucnt = 0;							// 팝업 보여주기 판단. AHU
						int chillercnt = 0;						// 팝업 보여주기 판단. CHILLER
						
						// Group rows add their per-type count fields; a missing or "0" count is
						// skipped. For example, idu_count "4" and vent_count "2" add 4 to rcnt and
						// 2 to gcnt. Every group row is selected, whatever its type.
						for(int i = 0; i < mSearchGroupItem.length(); i++) {
							mCurrent = JsonUtils.getObject(mSearchGroupItem, i);
							device_type = JsonUtils.getString(mCurrent, "equip_type");
							if(device_type != null && device_type.length() > 0) {
								if(device_type.equals("GROUP")) {
									inner_code = JsonUtils.getString(mCurrent, "idu_count");
									out_code = JsonUtils.getString(mCurrent, "vent_count");
									awhp_code = JsonUtils.getString(mCurrent, "awhp_count");
									ahu_code = JsonUtils.getString(mCurrent, "ahu_count");
									chiller_code = JsonUtils.getString(mCurrent, "chiller_count");
									if(inner_code != null && !inner_code.equals("0")) {
										rcnt += StringUtils.StrToInt(inner_code);					// 현재 전체기기 객수
									}
									
									if(out_code != null && !out_code.equals("0")) {
										gcnt += StringUtils.StrToInt(out_code);						// 현재 전체기기 객수
									}
									
									if(awhp_code != null && !awhp_code.equals("0")) {
										wcnt += StringUtils.StrToInt(awhp_code);
									}
									
									if(ahu_code != null && !ahu_code.equals("0")) {
										aucnt += StringUtils.StrToInt(ahu_code);					// 현재 전체기기 객수
									}
									
									if(chiller_code != null && !chiller_code.equals("0")) {
										chillercnt += StringUtils.StrToInt(chiller_code);			// 현재 전체기기 객수
									}
								}	
							}
							
							mControlSelect.add(mCurrent);
						}
						
						// Device rows add one each to their type. Any equip_type besides the five
						// named counts as a chiller. A row with no type is selected but not
						// counted.
						for(int i = 0; i < mSearchChildItem.length(); i++) {
							mCurrent = JsonUtils.getObject(mSearchChildItem, i);
							device_type = JsonUtils.getString(mCurrent, "equip_type");
							if(device_type != null && device_type.length() > 0) {
								if(device_type.equals("IDU")) {
									rcnt++;
								} else if(device_type.equals("VENT")) {
									gcnt++;
								} else if(device_type.equals("DXHRV")) {
									dxcnt++;
								} else if(device_type.equals("AWHP")) {
									wcnt++;
								} else if(device_type.equals("AHU")) {
									aucnt++;
								} else {
									chillercnt++;
								}
							}
							
							mControlSelect.add(mCurrent);
						}
						
						// 팝업결과보여주기
						if(rcnt == 0 && gcnt == 0 && dxcnt == 0 && wcnt == 0 && aucnt == 1  && chillercnt == 0) {
							CloudDialogUtil.dialogMultiControl(act, 2);
							mControlSelect.clear();
							isSelect = true;
							mSearchResultAdapter.makeCheckList(false);
						} else if(rcnt == 0 && gcnt == 0 && dxcnt == 0 && wcnt == 0 && aucnt == 0 && chillercnt == 1) {
							CloudDialogUtil.dialogMultiControl(act, 4);
							mControlSelect.clear();
							isSelect = true;
							mSearchResultAdapter.makeCheckList(false);
						} else if(((rcnt > 0 || gcnt > 0 || dxcnt > 0) && wcnt > 0) || aucnt > 0 || chillercnt > 0) {
							CloudDialogUtil.dialogMultiControl(act, 6);
							mControlSelect.clear();
							isSelect = true;
							mSearchResultAdapter.makeCheckList(false);
						}
						// A dialog above leaves isSelect true, so totals are zeroed and the button
						// ends unselected. For example, 3 IDUs and 2 VENTs show no dialog and
						// store (3,2,0,0,0,0); 3 IDUs and 1 AWHP hit dialog 6 and store nothing.
						if(isSelect) {
							modifySelectTotal(0, 0, 0, 0, 0, 0);
						} else {
							modifySelectTotal(rcnt, gcnt, dxcnt, wcnt, aucnt, chillercnt);
						}
						
						setViewControlButtonCheck();
					} else {
						// Deselect-all turns off every check, empties the selection and zeroes the
						// totals.
						setTitleControlClickable(false);
						mSearchResultAdapter.makeCheckList(false);							// 리스트 변경
						mControlSelect.clear();
						setViewControlButtonCheck();
						modifySelectTotal(0, 0, 0, 0, 0, 0);
					}
					
					mSearchResultAdapter.notifyDataSetChanged();							// 리스트 리프레시
					v.setSelected(!isSelect);												// 버튼 토글
				}
			}
		} 
	};
	
	/**
	 * 선택된 항목의 전체 카운트를 갱신 (모두 0이면 전체 초기화)
	 * @param nSelectInnerCount	변경될 선택 실내기 수
	 * @param nSelectOutCount	변경될 선택 실외기 수
	 * @param nSelectDXOutCount	변경될 선택 dx 실외기 수
	 */
	private void modifySelectTotal(int nSelectInnerCount, int nSelectOutCount, int nSelectDXOutCount, int nSelectAWHPCount, int nSelectAhuCount, int nSelectChillerCount) {
		// Only when all six values are zero does this reset every counter, group scratch values
		// included, and refresh the buttons. Otherwise only the select counters are stored. For
		// example, unchecking the last IDU of (1,0,0,0,0,0) passes all zeros and triggers the full
		// reset.
		if(nSelectInnerCount == 0 && nSelectOutCount == 0 && nSelectDXOutCount == 0 && nSelectAWHPCount == 0 && nSelectAhuCount == 0 && nSelectChillerCount == 0) {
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
			setViewControlButtonCheck();				// 컨트롤 버튼 상태 변경
			setTitleControlClickable(false);
		} else {
			nCurrentSelectInnerCount = nSelectInnerCount;
			nCurrentSelectOutCount = nSelectOutCount;
			nCurrentSelectDXOutCount = nSelectDXOutCount;
			nCurrentSelectAWHPCount = nSelectAWHPCount;
			nCurrentSelectAhuCount = nSelectAhuCount;
			nCurrentSelectChillerCount = nSelectChillerCount;
		}
	}
	
	/**
	 * 포커스 변경  
	 */
	View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The keypad is requested on both focus gain and loss, before the view states are
			// updated.
			openKeyPad();
			onFocusChangeResult(v, hasFocus);
		}
    };
	
    /**
	 * 자식노드 선택을 처리할때
	 */		
	public void onClickSearchChildSelect(View v) {
		// Handles the check button of one result row, whose tag holds the row address. It works
		// out the device counts the row adds, then either removes them or checks them against the
		// current selection for incompatible types.
		if(v != null && mSearchResultAdapter != null) {
			boolean isSelect = v.isSelected();												// 현재 선택토글 상태
			String position = (String) v.getTag();											// 현재 노드의 정보를 가져온다 (그룹번호, 자식번호)
			// The tag is "group*child", split at the first '*'. For example, "1*3" gives
			// groupPosition 1, the device section, and childPosition 3.
			int hypunIndex = position.indexOf("*");
			int groupPosition = Integer.parseInt(position.substring(0, hypunIndex));		// 그룹번호 추출
			int childPosition = Integer.parseInt(position.substring(hypunIndex+1, position.length()));	// 자식번호 추출
			if(mControlSelect == null) {
				mControlSelect = new ArrayList<JSONObject>();
			}
			
			JSONObject mSelectItem = (JSONObject) mSearchResultAdapter.getChild(groupPosition, childPosition);		// 현재 자식노드 정보
			
			try {
				int nSelectInnerCount = 0;	
				int nSelectOutCount = 0;					
				int nSelectOutDXCount = 0;	
				int nSelectWHPCount = 0;
				int nSelectAhuCount = 0;
				int nSelectChillerCount = 0;
				// A group row contributes its own count fields, and VENT and DX group counts go
				// into one outdoor figure. A device row contributes one to its equip_type, with
				// any unlisted type counted as a chiller.
				if(groupPosition == 0) {
					calcuDeviceType(mSelectItem);
					nSelectInnerCount = nCurrentGroupInnerCount;
					nSelectOutCount = nCurrentGroupOutCount + nCurrentGroupDXOutCount;			// 동일한 설비로 취급
					nSelectWHPCount = nCurrentGroupAWHPCount;
					nSelectAhuCount = nCurrentGroupAhuCount;
					nSelectChillerCount = nCurrentGroupChillerCount;
					
					nCurrentGroupInnerCount = 0;
					nCurrentGroupOutCount = 0; 
					nCurrentGroupDXOutCount = 0;
					nCurrentGroupAWHPCount = 0;
					nCurrentGroupAhuCount = 0;
					nCurrentGroupChillerCount = 0;
				} else {
					String device_type = JsonUtils.getString(mSelectItem, "equip_type");
					if(device_type != null && device_type.length() > 0) {
						if(device_type.equals("IDU")) {
							nSelectInnerCount++;
						} else if(device_type.equals("VENT")) {
							nSelectOutCount++;
						} else if(device_type.equals("DXHRV")) {
							nSelectOutDXCount++;
						} else if(device_type.equals("AWHP")) {
							nSelectWHPCount++;
						} else if(device_type.equals("AHU")) {
							nSelectAhuCount++;
						} else {
							nSelectChillerCount++;
						}
					}
				}
				
				// isSelect true means the row was checked. Its counts are subtracted and it leaves
				// the selection. The select-all mark is cleared, and
				// setTitleControlClickable(false) is called once nothing is left.
				if(isSelect) {		// 체크 해제	
					modifySelectTotal(nCurrentSelectInnerCount - nSelectInnerCount, nCurrentSelectOutCount - nSelectOutCount, nCurrentSelectDXOutCount - nSelectOutDXCount, nCurrentSelectAWHPCount - nSelectWHPCount, nCurrentSelectAhuCount - nSelectAhuCount, nCurrentSelectChillerCount - nSelectChillerCount);
					mControlSelect.remove(mSelectItem);
					setViewControlButtonCheck();
					if(btnAllSelectToggle.isSelected()) {
						btnAllSelectToggle.setSelected(false);
					}
					
					if(mControlSelect.size() == 0) {
						setTitleControlClickable(false);
					}
				} else {			// 체크 하기
					// From here isSelect means blocked. It starts true, and each branch that finds
					// no conflict sets it false. A group row whose counts are all zero matches no
					// branch and so stays unchecked, with no dialog.
					isSelect = true;
					
					if(groupPosition == 0) {		// 누른 것이 그룹일 경우(PARENT)
						// Groups with IDU or outdoor units conflict with any AWHP, AHU or chiller,
						// whether already selected or inside the group. AWHP groups conflict with
						// everything but AWHP. Groups with AHU or chillers always get dialog 6.
						if(nSelectInnerCount > 0 || nSelectOutCount > 0 || nSelectOutDXCount > 0) { 
							if(nCurrentSelectAWHPCount > 0 || nCurrentSelectAhuCount > 0 || nCurrentSelectChillerCount > 0 || nSelectWHPCount > 0 || nSelectAhuCount > 0 || nSelectChillerCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 6);
							} else {
								// 걸림돌이 없음 : empty	
								isSelect = false;
							}
						} else if(nSelectWHPCount > 0) {
							if(nCurrentSelectInnerCount > 0 || nCurrentSelectOutCount > 0 || nCurrentSelectDXOutCount > 0 || nCurrentSelectAhuCount > 0 || nCurrentSelectChillerCount > 0 || nSelectAhuCount > 0 || nSelectChillerCount > 0) { 
								// 걸림돌이 있을 경우 : modal 
								CloudDialogUtil.dialogMultiControl(act, 6);
							} else {
								// 걸림돌이 없음 : empty
								isSelect = false;
							}
						} else if(nSelectAhuCount > 0) {
							CloudDialogUtil.dialogMultiControl(act, 6);
						} else if(nSelectChillerCount > 0) {
							CloudDialogUtil.dialogMultiControl(act, 6);
						}
					} else {										// 누른 것이 자식일 경우(CHILD)
						String device_type = JsonUtils.getString(mSelectItem, "equip_type");
						Log.e(TAG, "device_type : " + device_type);
						// IDU, VENT and DXHRV rows are blocked by a selected AWHP (dialog 1), AHU
						// (2) or chiller (4), checked in that order. AWHP rows are blocked by
						// indoor or outdoor units first. AHU and other rows always get a dialog
						// and can never be checked one at a time.
						if(device_type.equals("IDU") || device_type.equals("VENT") || device_type.equals("DXHRV")) {
							if(nCurrentSelectAWHPCount > 0) {			// WHP 기기가 존재할때
								//모달
								CloudDialogUtil.dialogMultiControl(act, 1);
							} else if(nCurrentSelectAhuCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 2);
							} else if(nCurrentSelectChillerCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 4);
							} else {
								// empty
								isSelect = false;
							}
						} else if(device_type.equals("AWHP")) {			// HN
							if((nCurrentSelectInnerCount > 0 || nCurrentSelectOutCount > 0 || nCurrentSelectDXOutCount > 0)) {	// ALL 기기가 존재할때 
								CloudDialogUtil.dialogMultiControl(act, 1);
							} else if(nCurrentSelectAhuCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 2);
							} else if(nCurrentSelectChillerCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 4);
							} else {
								// empty
								isSelect = false;
							}
						} else if(device_type.equals("AHU")) {
							CloudDialogUtil.dialogMultiControl(act, 2);
						} else {
							CloudDialogUtil.dialogMultiControl(act, 4);
						}
					}
					
					// Accepted rows add their counts to the totals and join the selection.
					if(!isSelect) {
						modifySelectTotal(nCurrentSelectInnerCount + nSelectInnerCount, nCurrentSelectOutCount + nSelectOutCount, nCurrentSelectDXOutCount + nSelectOutDXCount, nCurrentSelectAWHPCount + nSelectWHPCount, nCurrentSelectAhuCount + nSelectAhuCount, nCurrentSelectChillerCount + nSelectChillerCount);
						setTitleControlClickable(true);
						mControlSelect.add(mSelectItem);
					}	
					setViewControlButtonCheck();							// 바로제어 버튼 상태 변경
					// For example, with nChildAllCountValue 5, checking the fifth row makes the
					// sizes equal and marks select-all.
					if(nChildAllCountValue == mControlSelect.size() && !btnAllSelectToggle.isSelected()) {		// 모두선택처리
						btnAllSelectToggle.setSelected(true);
					}
				}
				
				// The row and the adapter's check value both become true only for a newly accepted
				// check. An uncheck or a blocked check leaves both false.
				v.setSelected(!isSelect);															// 선택 변경시키기
				mSearchResultAdapter.changeChildCheckValue(groupPosition, childPosition, !isSelect);
				mSearchResultAdapter.notifyDataSetChanged();										// 리스트 리프레시	
			} catch(Exception e) {
				
			}
		}
	}
	
	/**
	 * TTL 이 있는지 체크.
	 */
	private void checkHaveTTL() {
		// Check to see if a recognition activity is present
	    PackageManager pm = getPackageManager();
	    List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
	    activities.size();
	}
	
	/************************************************************************************
	 * Listener
	 ***********************************************************************************/
	
	/**
	 * 검색 목록 리스트의 아이템을 오래 누르면 처리할 리스너
	 */
	View.OnLongClickListener mSearchResultItemLongListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// The row address comes from the tag, as in onClickSearchChildSelect. The dialog shows
			// a name built from the gateway, group and device names, titled as a group when
			// device_name is empty. Any non-null view consumes the long press, even if its tag has
			// no '*'.
			boolean returnValue = true;
			if(v != null) {
				String position = (String) v.getTag();
				if(position != null && position.contains("*")) {
					String[] str_position = position.split("\\*");
					if(str_position[0] != null && str_position[0].length() > 0 && str_position[1] != null && str_position[1].length() > 0) {
						int groupPosition = Integer.parseInt(str_position[0]);
						int childPosition = Integer.parseInt(str_position[1]);
						
						int nType = 10;
						String str_title = getString(R.string.text_search_machine);
						
						JSONObject mCurrent = (JSONObject) mSearchResultAdapter.getChild(groupPosition, childPosition);
						if(mCurrent != null && mCurrent.length() > 0) {
							String device_name = JsonUtils.getString(mCurrent, "device_name");
							if(device_name == null || device_name.length() == 0) {
								str_title = getString(R.string.text_search_group);
							}
							
							String str_machine_name = ViewUtils.getDeviceName(JsonUtils.getString(mCurrent, "gw_name"), JsonUtils.getString(mCurrent, "group_name"), JsonUtils.getString(mCurrent, "device_name"));
							CloudDialogUtil.showDialogDeviceName(CloudQcontrolSCSearchActivity.this, nType, new JSONObject(), str_machine_name, str_title);
						}
					}
				}
			} else {
				returnValue = false;
			}
			return returnValue;
		}
	};
	
	/**
	 * 입력 EditText 클릭 처리할 리스너 
	 * EditText를 눌렀을 때, EditText가 비허용된 상태에서는 허용상태로 변경하고 키패드가 보일수있게 한다.
	 */
	View.OnClickListener mSearchEditTextTouchHelpListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A click anywhere in the search area focuses the box and opens the keypad. The
			// history is shown only when it has entries and is hidden.
			Log.e(TAG, TAG + " click search area");
			if(mSearchEdit != null) {
				mSearchEdit.requestFocus();
			}
			
			openKeyPad();
			if(mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0 && !mAutoCompleteArea.isShown()) {
				isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
			}
		}
	};
	
	/**
	 * EditText 자동완성 팝업 표시 클릭 여부 
	 */
	View.OnClickListener mSearchKeywordClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same rule as above: the history appears only if non-empty and not already visible.
			if(v != null) {
				if(mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0 && !mAutoCompleteArea.isShown()) {
					isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
				}
			}
		}
	};
	
	/**
	 * 리스너
	 */
    Button.OnClickListener mIconClickListener  = new Button.OnClickListener() {  
        public void onClick(View v){
        	if(v != null) {
        		// Which cases can fire depends on which views this listener was registered on in
        		// initView.
        		switch( v.getId() ) {
	        		case R.id.LinearLayout_Sound_Icon:
	        			startTTL();
	        			break;
	        		case R.id.RelativeLayout_Right_Icon_Area:
	        			// The right icon area acts on whichever icon afterTextChanged made
	        			// visible: sound for an empty box, search once text exists.
	        			if(mSoundIconArea.isShown()) {
	        				startTTL();
	        			} else if(mSearchIconArea.isShown()) {
	        				startSearch();
	        			}
	        			break;
	        		case R.id.RelativeLayout_Delete_Icon_Area:
	        		case R.id.LinearLayout_Delete_Icon:
	        			// Clearing the text makes the watcher restore the sound icon. Focus then
	        			// moves to the main view, so the box loses focus and the focus listener
	        			// hides the delete icon and history, and the keypad is closed last.
	        			if(mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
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
     * 텍스트 변경에 대한 리스너 
     */
    TextWatcher mSearchWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Non-empty text filters the history through SoundSearch, and empty text shows the
			// full history. In both cases the history area is shown only if the resulting list has
			// entries.
			if(s != null) {
				Log.e("search start", "start where = " + s.toString());
			}
			
			if(s != null && s.length() != 0) {
			    ArrayList<CloudSearchKeywordData> mNewAutoCompleteList = mAutoComplteSoundSearcher.getAutoCompleteList(mAutoList, s.toString());
			    mAutoCompleteAdapter.changeAutoData(mNewAutoCompleteList);
			    mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
			    if(mAutoCompleteArea != null) {
			    	if(mNewAutoCompleteList != null && mNewAutoCompleteList.size() > 0) {
			    		ViewUtils.show(mAutoCompleteArea);
			    	} else {
			    		ViewUtils.gone(mAutoCompleteArea);
			    	}
			    }
			} else {
				mAutoCompleteAdapter.changeAutoData(mAutoList);
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
				if(mAutoCompleteArea != null) {
			    	if(mAutoList != null && mAutoList.size() > 0) {
			    		ViewUtils.show(mAutoCompleteArea);
			    	} else {
			    		ViewUtils.gone(mAutoCompleteArea);
			    	}
			    }
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {		
			// The icon views change only on a real change between empty and non-empty text,
			// tracked by mIconType. For example, typing a second character with mIconType already
			// ICON_DELETE changes nothing.
			if(s == null || s.length() == 0) {
				if(mIconType == ICON_DELETE) {
					ViewUtils.gone(mDeleteIconArea);
					ViewUtils.show(mSoundIconArea);
					ViewUtils.gone(mSearchIconArea);
					
					// Icon set	    		
					mIconType = ICON_SOUND;
				}
			} else {
				if(mIconType == ICON_SOUND) {
					ViewUtils.gone(mSoundIconArea);
					ViewUtils.show(mDeleteIconArea);
					ViewUtils.show(mSearchIconArea);
					
					// Icon set
					mIconType = ICON_DELETE;
				}
			}
		}
    };
    
    /*
     * 자동완성 리스트 클릭에 대한 리스너 
     */
    AdapterView.OnItemClickListener mAutoCompleteClickListener = new AdapterView.OnItemClickListener() {  
        public void onItemClick(AdapterView<?> list, View view, int position, long id) {
        	if(mAutoCompleteAdapter != null) {
        		// Reads the entry from the adapter, so position refers to the filtered list being
        		// shown. The search runs directly, with no length check and no history insert,
        		// because the keyword comes from the history.
        		CloudSearchKeywordData mCurrentSearchKeyword = (CloudSearchKeywordData) mAutoCompleteAdapter.getItem(position);
        		Log.e(TAG, "ls : " + mCurrentSearchKeyword.keyword);
        		hideKeyPad();
        		setListOnClick(mCurrentSearchKeyword, position);
        		requestSearchList(mCurrentSearchKeyword.keyword);
        	}
        } 
    };
    
    /**
	 * 검색 결과 클릭 리스너
	 */
	AdapterView.OnItemClickListener mSearchResultClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> list, View view, int position, long id) {
		}
	};
    
    /**
     * 키패드 엔터키 이벤트 리스너
     * EditText에서 키패드의 엔터키를 이벤트를 처리하기 위함  
     */
	View.OnKeyListener mSearchKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			Log.e("#######", "onKey()-keyCode:" + keyCode + "event:" + event);
			// Only the down action starts a search, so one press searches once. Other keys return
			// false and go on to normal handling.
			if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				startSearch();
				return true;
			} else {
				return false;
			}			
		}
	};
    
	/************************************************************************************
	 * API
	 ***********************************************************************************/

	// 선택된 항목 목록
	ArrayList <JSONObject> mControlSelect = new ArrayList<JSONObject>();
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode) {
		
		case 6:
			// 6 is the code given to the keyword-length error popup; the box is cleared for a
			// fresh entry.
			if(mSearchEdit.getText().toString().length() > 0) {
				mSearchEdit.setText("");
			}	
			break;
		case IntentFlagUtil.REQUEST_VOICE_SEARCH:
			if(resultCode == RESULT_OK) {
				// The recognizer's candidate phrases are copied into an array and offered in a
				// choice dialog opened with code 16.
				ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if(matches != null) {
                    Log.e(TAG, "voice search result : " + matches.toString());
                    String voiceResultArray[] = new String[matches.size()];
                    voiceResultArray = matches.toArray(voiceResultArray);
                    CloudDialogUtil.showDialogListVoiceResult(this, getString(R.string.text_voice_result_title),
                    		16, new JSONObject(),
                    		voiceResultArray);
                }
			}
			break;
		case 16:
			// The chosen phrase follows the same path as startSearch: length check, history insert
			// if new, then search. An empty choice gets the length-error popup.
			if(resultCode == RESULT_OK && data != null) {
				String selectResult = data.getStringExtra("voice_result");
    			if(selectResult != null && selectResult.length() > 0) {	
    				mSearchEdit.setText(selectResult);
    				mSearchEdit.setSelection(selectResult.length());
    				mSearchEdit.invalidate();
    				hideKeyPad();
    				
    				if(StringUtils.checkKeywordLength(selectResult)) {
    					boolean isAlreadyKeyword = false;
    		    		for(int i = 0; i < mAutoList.size(); i++) {
    		    			if(selectResult.equals(mAutoList.get(i).keyword)) {
    		    				isAlreadyKeyword = true;
    		    				break;
    		    			}
    		    		}
    		    		
    		    		if(!isAlreadyKeyword) {
    		    			CloudSearchKeywordData newKeyword = new CloudSearchKeywordData();
    		    			newKeyword.userid = Config.get("USER_ID");
    		    			newKeyword.id_gw = Config.get("id_gw");
    		    			newKeyword.id_site = Config.get("id_site");
    		    			newKeyword.keyword = selectResult;
    		    			mAutoDBManager.insertKeywordData(newKeyword);
    		    			setResult(103);
    		    			mAutoList = mAutoDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
    		    			mAutoCompleteAdapter.changeAutoData(mAutoList);
    		    			mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
    		    		}
    		    		
    		    		requestSearchList(selectResult);
    				} else {
    					CloudDialogUtil.setPopupMessageDialog(this, 6, getString(R.string.text_search_keyword_length_error_title), getString(R.string.text_search_keyword_length_error));
    				}
    			} else {
    				CloudDialogUtil.setPopupMessageDialog(this, 6, getString(R.string.text_search_keyword_length_error_title), getString(R.string.text_search_keyword_length_error));
    			}				
			}
			break;
		case 100:
			// 등록이 완료됨. 
			if(resultCode == -1) {
				setResult(-1);
				finish();
			}
			break;
		}			
	}
	
	/************************************************************************************
	 * Http
	 ***********************************************************************************/
	
    /**
	 * 전체기기 요청
	 * @param keyword 검색어
	 */
	private void requestSearchList(final String keyword) {
		// The list and empty views are hidden and progress starts before the request. The callback
		// then shows either the empty state or the new results, and stopProgress runs in finally
		// on every path.
		ViewUtils.gone(mSearchResultList);
		ViewUtils.gone(mEmptyArea);
		startProgressSearch(false);
		
		String strText = "";
		String strFormatText = mContext.getString(R.string.text_search_empty_top);
		if(keyword != null) {
			// Keywords over six characters keep their first five plus "...". For example,
			// "livingroom" becomes " 'livin...'", while "office", six characters, becomes "
			// 'office'". The text is then fed to String.format with the empty-state template.
			if(keyword.length() > 6) {
				strText += " '" + keyword.substring(0, 5) + "...'";
			} else {
				strText += " '" + keyword + "'";
			}
			
			strFormatText = String.format(strFormatText, strText); 
			mEmptyText.setText(strFormatText);
			mEmptyText.invalidate();
			
			// Selections and counters from earlier results are dropped before new rows arrive.
			mControlSelect = new ArrayList<JSONObject>();
			modifySelectTotal(0, 0, 0, 0, 0, 0);
			if(btnAllSelectToggle.isSelected()) {
				btnAllSelectToggle.setSelected(false);
			}
			
			ViewUtils.gone(mAutoCompleteArea);
			mMainView.requestFocus();
			
			AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getSearchEquip(Config.get("id_site"), 
					Config.get("id_gw"), keyword), new Processable<JSONObject>() {						
				@Override
				public void process(JSONObject param) {
					try {
						if(param == null || param.length() <= 0) {
							doNetworkError2();
							return;
						}
						
						if(param == null) {
							return;
						}
						
						Log.i(TAG, TAG + " requestSearchList() " + param.toString());
						// A response flagged HTTP_NETWORK_REQUEST_CANCEL shows the empty state and
						// disables select-all instead of raising an error.
						if(JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
							nChildAllCountValue = 0;
							ViewUtils.gone(mSearchResultList);
							ViewUtils.show(mEmptyArea);
							setTitleControlClickable(false);
							btnAllSelectToggle.setEnabled(false);
							btnAllSelectToggle.setClickable(false);
							return;
						}
						
						JSONObject body = JsonUtils.getObject(param, "body");
						if(body == null || body.length() <= 0) {
							doNetworkError2();
							return;
						}
						
						JSONObject search = JsonUtils.getObject(body, "search_equips");
						String code = JsonUtils.getErrorCode(search);
						Log.i(TAG, TAG + " requestSearchEquip() code:" + code);
						// When checkErrorCode reports the code as handled, processing stops here.
						if(checkErrorCode(code)) {
							return;
						}
						
						// MON.4001 is handled as a valid answer with no matches, giving the empty
						// state rather than an error.
						if(code != null && code.equals("MON.4001")) {					// 검색 결과가 없음. 해당하는 리스트가 없습니다.
							nChildAllCountValue = 0;
							ViewUtils.gone(mSearchResultList);
							ViewUtils.show(mEmptyArea);
							setTitleControlClickable(false);
							btnAllSelectToggle.setEnabled(false);
							btnAllSelectToggle.setClickable(false);
							
						} else {
							JSONArray searchList = JsonUtils.getArray(search, "searchEquip");
							mSearchGroupItem = new JSONArray();
							mSearchChildItem = new JSONArray();
							if((searchList == null || searchList.length() == 0)) {			
								nChildAllCountValue = 0;
								ViewUtils.gone(mSearchResultList);
								ViewUtils.show(mEmptyArea);
								setTitleControlClickable(false);
								btnAllSelectToggle.setEnabled(false);
								btnAllSelectToggle.setClickable(false);
								
							} else {		// 검색 결과 처리
								
								ViewUtils.show(mSearchResultList);
								ViewUtils.gone(mEmptyArea);
								setTitleControlClickable(true);
								btnAllSelectToggle.setEnabled(true);
								btnAllSelectToggle.setClickable(true);
								
								ArrayList<JSONArray> mNewResult = new ArrayList<JSONArray>();
								 
								// Counts every returned row, groups included, which is the figure
								// select-all is compared against.
								nChildAllCountValue = searchList.length();		// 전체 갯수 최초 측정 처리
								
								JSONObject mCurrent;
								String device_type;
								for(int i = 0; i < searchList.length(); i++) {
									mCurrent = JsonUtils.getObject(searchList, i);
									device_type = JsonUtils.getString(mCurrent, "equip_type");
									// Rows with no equip_type go into the group section, along
									// with GROUP rows; all others go into the device section.
									if(device_type == null || device_type.length() == 0) {
										mSearchGroupItem.put(mCurrent);
										continue;
									}
									
									if(device_type.equals("GROUP")) {
										mSearchGroupItem.put(mCurrent);
									} else {
										mSearchChildItem.put(mCurrent);
									}
								}
								
								mNewResult.add(mSearchGroupItem);
								mNewResult.add(mSearchChildItem);
						        // A new adapter replaces the old one, so the long-click listener
						        // and the keyword for the new results are set on it again, and
						        // every check starts false.
						        mSearchResultAdapter = new CloudGeneralExpandableListAdapter(CloudQcontrolSCSearchActivity.this,
						        	2, mSearchGroup, mNewResult);			        
								mSearchResultAdapter.setLongClickListener(mSearchResultItemLongListener);
								mSearchResultAdapter.setSearchKeyword(keyword);
						        mSearchResultAdapter.makeCheckList(false);		// 초기화 모두 false 처리
						        
						        mSearchResultList.setAdapter(mSearchResultAdapter);
						        
								btnAllSelectToggle.setEnabled(true);
						        
						        // Only sections with rows are expanded.
						        if(mSearchGroupItem.length() > 0) {
						        	mSearchResultList.expandGroup(0);
						        }
						        
						        if(mSearchChildItem.length() > 0) {
						        	mSearchResultList.expandGroup(1);
						        }
								
							}
						}
					} catch(Exception e) {
						Log.e(TAG, "Exception e = " + e.getMessage());
						doNetworkError2();
					} finally {
						stopProgress();
					}
		        }
			});
			jsTask.requestJSON();
		}
	}	
	
	/**
	 * 화면 PopUp 처리에 대해서
	 * @return resource content View main view id
	 */
	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}

	/**
	 * 자식노드의 All 버튼 클릭시 처리
	 */
	public void onClickListSearchItem(View view) {
		// Tapping a row works like tapping its check button, because the button carries the row's
		// tag and selected state.
		Button btnSelect = (Button)view.findViewById(R.id.Button_Search_Child_All_Select);
		onClickSearchChildSelect(btnSelect);
	}
	
	/************************************************************************************
	 * Utility
	 ***********************************************************************************/

	// 그룹의 장비 유형별 개수 저장
	private void calcuDeviceType(JSONObject mCurrent) {
		// Each count field is converted with StringUtils.StrToInt and stored in the group scratch
		// counters read by onClickSearchChildSelect.
		nCurrentGroupInnerCount = StringUtils.StrToInt(JsonUtils.getString(mCurrent, "idu_count"));
		nCurrentGroupOutCount = StringUtils.StrToInt(JsonUtils.getString(mCurrent, "vent_count"));
		nCurrentGroupAWHPCount = StringUtils.StrToInt(JsonUtils.getString(mCurrent, "awhp_count"));
		nCurrentGroupAhuCount = StringUtils.StrToInt(JsonUtils.getString(mCurrent, "ahu_count"));
		nCurrentGroupChillerCount = StringUtils.StrToInt(JsonUtils.getString(mCurrent, "chiller_count"));
	}
	
	/************************************************************************************
	 * Lifecycle
	 ***********************************************************************************/	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Closes the database opened in onCreate.
		if(mAutoDBManager != null) {
			mAutoDBManager.closeDB();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Moving focus to the main view means the search box does not hold focus when the screen
		// returns.
		mMainView.requestFocus();
		
	}
	
	/**
	 * 바로제어 버튼 처리 
	 */
	private void setViewControlButtonCheck() {
		// The next button is enabled exactly when at least one row is selected.
		if(mControlSelect != null && mControlSelect.size() > 0) {
			setViewControlButton(mButtonControl, (TextView)findViewById(R.id.Button_Title_Right_Next_txt), null, true);
		} else {
			setViewControlButton(mButtonControl, (TextView)findViewById(R.id.Button_Title_Right_Next_txt), null, false);
		}
	}
}
