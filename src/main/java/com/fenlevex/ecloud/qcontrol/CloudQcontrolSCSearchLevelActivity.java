/*
 * Search screen for choosing groups or devices to control. A typed, history-picked or spoken
 * keyword is stored in a local keyword history and sent to the server, and the results are split
 * into a group list and a device list inside an expandable list. Taps on result rows or on the
 * select-all toggle update mControlSelect together with the per-type counters (nCurrentSelect* and
 * nCurrentGroup*), and those counters decide which device types may be selected together. The Next
 * title button forwards the selection as JSON strings to the machine-control screen, and a
 * successful result there closes this screen too. initView must run before checkSearchKeyword, and
 * every new search clears the selection state.
 */
package com.fenlevex.ecloud.qcontrol;

import android.app.Activity;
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
 * Q제어 장치 찾기 - 검색
 */
public class CloudQcontrolSCSearchLevelActivity extends CloudBaseActivity {
	
	private static final String TAG = "CloudQcontrolSCSearchLevelActivity";
	/**
	 * mIconType holds one of these two values. It records which icon set is visible beside the
	 * search box, so the text watcher swaps views only when the text changes between empty and
	 * non-empty.
	 */
	private static final int ICON_SOUND = 1;
	private static final int ICON_DELETE = 2;
	/**
	 * Given focus after a search, when the text is cleared and on resume, to take focus off the
	 * search box.
	 */
	View mMainView;
	InputMethodManager mKeyPadManager = null;
	
	LinearLayout mAutoCompleteArea;
	LinearLayout mSoundIconArea;
	ListView mAutoCompleteList;
	ExpandableListView mSearchResultList;
	EditText mSearchEdit;
	/**
	 * Filters the keyword history against the typed text and is also passed to the inherited
	 * history-panel check.
	 */
	SoundSearch mAutoComplteSoundSearcher;

	/** 검색 결과 */
	ArrayList<JSONObject> mSearchGroup;
	/**
	 * Filled on each successful search. Entries whose equip_type is GROUP or missing go here and
	 * become rows under header 0; every other entry goes to mSearchChildItem under header 1. It
	 * stays null until the first result list arrives, which select-all checks before doing
	 * anything.
	 */
	JSONArray mSearchGroupItem;
	JSONArray mSearchChildItem;
	
	/** 자동완성 */
	ArrayList<CloudSearchKeywordData> mAutoList;
	/**
	 * Keyword history store, opened in onCreate and closed in onDestroy.
	 */
	CloudDBManager mAutoDBManager;
	
	/** Adapter */
	CloudGeneralListAdapter mAutoCompleteAdapter;
	CloudGeneralExpandableListAdapter mSearchResultAdapter;
	
	/** 검색 키워드 삭제 아이콘 영역 */
	RelativeLayout mDeleteIconArea;
	/** 검색 아이콘 영역 */
	RelativeLayout mSearchIconArea;
	/** 전체 선택 버튼 */
	Button btnAllSelectToggle;
	/** 검색 아이콘 타입 */
	int mIconType;
	/**
	 * Shown instead of the result list when a search returns nothing or is cancelled; mEmptyText
	 * receives the keyword message built in requestSearchList.
	 */
	LinearLayout mEmptyArea;
	TextView mEmptyText;
	private Button mButtonControl = null;
	
	/** Q제어 이름 */
	private String mQcontrolAddName = "";

	/**
	 * Reference to this activity that the anonymous listeners use when opening dialogs.
	 */
	Activity act = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_activity_sc_search);
		Log.e(TAG, "onCreate.......");
		setTitleName(getResources().getString(R.string.title_qcontrol_add_control_device_setting));
		setTitleButton(TITLE_LEFT_BACK, TITLE_RIGHT_Q_REFRESH_NEXT);
		// The history list must be loaded before initView, because initView builds the
		// autocomplete adapter from mAutoList. checkSearchKeyword in turn needs the views that
		// initView looks up.
		mAutoDBManager = new CloudDBManager(this);
		mAutoList = mAutoDBManager.getKeywordList(Config.get("USER_ID"),Config.get("id_site"), null);
		initView();
		checkSearchKeyword();
	}

	/** 검색 키워드 확인 */
	private void checkSearchKeyword() {
		// Reads the optional "search_keyword" extra and the control name that is later passed on
		// to the machine-control screen. A non-empty keyword is put in the box and searched at
		// once if it passes the length check, otherwise a message dialog opens. With no keyword
		// the history panel is shown instead.
		Intent parseKeyword = getIntent();
		String strKeyword = parseKeyword.getStringExtra("search_keyword");
		mQcontrolAddName =  parseKeyword.getStringExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME");
		
		if(strKeyword != null && strKeyword.length() > 0) {
			mSearchEdit.setText(strKeyword);
			mSearchEdit.setSelection(strKeyword.length());
			mSearchEdit.invalidate();
			
			hideKeyPad();
			
			ViewUtils.gone(mAutoCompleteArea);
			
			if(StringUtils.checkKeywordLength(strKeyword)) {
				requestSearchList(strKeyword);
			}
			else {
				CloudDialogUtil.setPopupMessageDialog(
						this, 
						6, 
						getString(R.string.text_search_keyword_length_error_title), 
						getString(R.string.text_search_keyword_length_error));
			}
		}
		else {
			ViewUtils.show(mAutoCompleteArea);
		}
		
		// setText above triggers afterTextChanged, which switches to the delete and search icons.
		// These lines restore the sound-icon state whatever the text is, and reset mIconType to
		// match so the watcher's next swap still works.
		ViewUtils.gone(mDeleteIconArea);
		ViewUtils.show(mSoundIconArea);
		ViewUtils.gone(mSearchIconArea);
		mIconType = ICON_SOUND;
	}

	/** 기본 초기화 및 뷰 초기화 */
	private void initView() {		
		mAutoComplteSoundSearcher = new SoundSearch();
		mMainView = findViewById(R.id.Layout_Main_View);
		mKeyPadManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		Button btnFavorite = (Button) findViewById(R.id.Button_Favorite);
		// The favourite title button and its image are shown in their disabled form on this
		// screen.
		btnFavorite.setBackgroundResource(R.drawable.title02_btn_d);
		btnFavorite.setEnabled(false);
		ImageView favImage = (ImageView) findViewById(R.id.Button_Favorite_img);
		favImage.setImageResource(R.drawable.fav_icon_d);
		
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
		
		// Start in the sound-icon state; the text watcher moves between this state and
		// ICON_DELETE.
		mIconType = ICON_SOUND;
		
		// Both icon areas share mIconClickListener, which branches on the clicked view's id. Taps
		// on the search line or on the box's surrounding layout go to the listener that focuses
		// the box and opens the keyboard.
		findViewById(R.id.RelativeLayout_Right_Icon_Area).setOnClickListener(mIconClickListener);
		findViewById(R.id.RelativeLayout_Delete_Icon_Area).setOnClickListener(mIconClickListener);
		findViewById(R.id.LinearLayout_Search_Area).setOnClickListener(mSearchEditTextTouchHelpListener);
		findViewById(R.id.RelativeLayout_EditText_Search_Text_Area).setOnClickListener(mSearchEditTextTouchHelpListener);
		mSearchEdit.setOnKeyListener(mSearchKeyListener);
		mSearchEdit.addTextChangedListener(mSearchWatcher);
		mSearchEdit.setOnFocusChangeListener(mOnFocusChangeListener);
		mSearchEdit.setOnClickListener(mSearchKeywordClickListener);
		

		// The two header objects must exist before the adapter is built. The adapter starts with
		// an empty list of child arrays, and requestSearchList replaces it with a new adapter once
		// results arrive.
		makeGroupArray();
		
		mSearchResultAdapter = new CloudGeneralExpandableListAdapter(this, 
				2,
				mSearchGroup,
				new ArrayList<JSONArray>());
		mSearchResultAdapter.setLongClickListener(mSearchResultItemLongListener);
		mSearchResultAdapter.setSearchKeyword("");
		mSearchResultAdapter.makeCheckList(false);
		mSearchResultList.setAdapter(mSearchResultAdapter);	
		
		mAutoCompleteList.setOnItemClickListener(mAutoCompleteClickListener);
		mAutoCompleteAdapter = new CloudGeneralListAdapter(this, mAutoList);
		mAutoCompleteList.setAdapter(mAutoCompleteAdapter);	

		// With mControlSelect still empty, the Next title button is set up in its no-selection
		// state.
		mButtonControl = (Button)findViewById(R.id.Button_Title_Right_Next);
		setViewControlButtonCheck();
		
		TextView title = (TextView) findViewById(R.id.TextView_Title_Name);
		setSmallFont(title, 15.5f);
	}
	
	/**
	 * Builds the headers in a fixed order: index 0 for groups, index 1 for devices. The selection
	 * code relies on this order and treats groupPosition 0 as a group row whose per-type counts
	 * must be read.
	 */
	private void makeGroupArray() {
		mSearchGroup = new ArrayList<JSONObject>();
		Resources mRes = getResources();
		mSearchGroup.add(getGroupJSONObject(mRes.getString(R.string.text_search_group)));
		mSearchGroup.add(getGroupJSONObject(mRes.getString(R.string.text_search_machine)));
	}
	
	/**
	 * Wraps a header label under the key "search_group". A JSONException is only printed, and the
	 * object is returned either way.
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
	
	/** 포커스 설정 */
	private void onFocusChangeResult(View pView, boolean hasFocus) {
		// Only the search box is handled. Gaining focus shows the history panel through the
		// inherited check when history exists and the panel is hidden, shows the delete icon and
		// switches both icon backgrounds to the focused drawable. Losing focus hides the panel and
		// the delete icon and restores the normal backgrounds.
		if (pView == null) {
			return ;
		}
		Log.w(TAG, TAG+ " onFocusChangeResult View pView = "+ pView + " boolean hasFocus = "+ hasFocus);
		switch (pView.getId()) {
		case R.id.EditText_Search_Text:
			if(hasFocus) {
				if(mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0 && !mAutoCompleteArea.isShown()) {
					CloudBaseActivity.isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList,  mSearchEdit);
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
	
	/** keyUp 이벤트 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Enter with text only hides the keyboard here, because the search itself starts from
		// mSearchKeyListener on key-down. Back first closes an open history panel and consumes the
		// key, so a second Back is needed to leave. All other cases go to the base class.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			String strSearch = mSearchEdit.getText().toString();
			
			if(strSearch != null && strSearch.length() >0) {
				hideKeyPad();	
				return true;
			}
		}
		else if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(mAutoCompleteArea!=null && mAutoCompleteArea.isShown()) {
				ViewUtils.gone(mAutoCompleteArea);
				
				return true;
			}
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	/** 자동완성 선택 이벤트 */
	private void setListOnClick(CloudSearchKeywordData mCurrentSearchKeyword, int pPosition) {
		// Copies the chosen history keyword into the box. Setting the text runs the text watcher,
		// which refilters the history list for that keyword.
		if(mCurrentSearchKeyword != null 
				&& mSearchEdit != null
				&& mCurrentSearchKeyword.keyword != null) {
			mSearchEdit.setText(mCurrentSearchKeyword.keyword);
		}
	}
	
	/** 윗쪽 메뉴 핸들러 */
	@Override
	protected void onClickTitleButton(View v) {
		if(v != null) {
			switch (v.getId()) {
			case R.id.Button_Title_Left_Back:
				hideKeyPad();
				finish();
				break;

			case R.id.Button_Title_Right_Q_Refresh:
				// Refresh re-runs the search with the box's current text, then clears the
				// selection, the counters and the select-all toggle. requestSearchList also resets
				// these when it sends a request; doing it here covers a keyword that fails the
				// length check as well.
				String strKeyword = mSearchEdit.getText().toString();
				
				if(StringUtils.checkKeywordLength(strKeyword)) {
					requestSearchList(strKeyword);
				}
				else {
					CloudDialogUtil.setPopupMessageDialog(
							this, 
							6, 
							getString(R.string.text_search_keyword_length_error_title), 
							getString(R.string.text_search_keyword_length_error));
				}
				if ( mControlSelect == null || mControlSelect.size() <= 0) {
					mControlSelect = new ArrayList<JSONObject>();
				} else {
					mControlSelect.clear();
				}
				
				modifySelectTotal(0,0,0,0,0,0);
				setViewControlButtonCheck();
				if (btnAllSelectToggle.isSelected()) {
					btnAllSelectToggle.setSelected(false);
				}
				break;
			case R.id.Button_Title_Right_Next:
				// Counts the selected entries by equip_type, where GROUP counts as a group and
				// anything else as a device. A selection that mixes both, such as 1 group and 2
				// devices, opens an error dialog and nothing is started.
				int groupCount = 0;
				int deviceCount = 0;
				for (int i = 0; i < mControlSelect.size(); i++) {
					String device_type = JsonUtils.getString(mControlSelect.get(i), "equip_type");
					if (device_type.equals("GROUP")) {
						groupCount++;
					} else {
						deviceCount++;
					}
				}
				
				if (groupCount > 0 && deviceCount > 0) {
					CloudDialogUtil.showDialogQcontrolSearchError(this, 0, null);
				} else {
					// Each selected object is passed as its JSON string, with control type 4 when
					// the selection holds groups and 5 when it holds devices. onActivityResult
					// handles request code 100, and RESULT_OK there closes this screen as well.
					// With an empty selection nothing is started.
					Intent startMachineControl = new Intent(this, CloudQcontrolAddToMachineControlLevelActivity.class);
					
					if(mControlSelect != null && mControlSelect.size() > 0) {
						ArrayList<String> mSelectItem = new ArrayList<String>();
						for(int i=0; i < mControlSelect.size(); i++) {
							JSONObject selectJSON =  mControlSelect.get(i);
							mSelectItem.add((selectJSON == null ? "" : selectJSON.toString()));
						}
						
						setViewControlButtonCheck();
						
						if (groupCount > 0) {
							startMachineControl.putExtra("KEY_str_control_type", 4); // 그룹 선택 시
						} else if (deviceCount > 0) {
							startMachineControl.putExtra("KEY_str_control_type", 5); // 장치 선택 시
						}
						startMachineControl.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
						
						startMachineControl.putExtra("machine_control_select", mSelectItem);
						startActivityForResult(startMachineControl, 100);
					} else {
						Log.e(TAG, "it not select");
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Hides the keyboard, then checks the text with StringUtils.checkKeywordLength and shows a
	 * message dialog if it fails. A keyword not already in mAutoList (exact string match) is saved
	 * with the user, gateway and site from Config. setResult(103) is then set for the caller, and
	 * the history is reloaded into the adapter before the request is sent.
	 */
	private void startSearch() {
		hideKeyPad();
		
		String strSearch = mSearchEdit.getText().toString();
		if(StringUtils.checkKeywordLength(strSearch)) {
			boolean isAlreadyKeyword = false;
			for(int i=0; i < mAutoList.size(); i++) {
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
				setResult(103);
				mAutoList = mAutoDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
				mAutoCompleteAdapter.changeAutoData(mAutoList);
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
			}
			requestSearchList(strSearch);
		}
		else {
			CloudDialogUtil.setPopupMessageDialog(
					this, 
					6, 
					getString(R.string.text_search_keyword_length_error_title), 
					getString(R.string.text_search_keyword_length_error));
		}
	}
	
	
	/**
	 * HIDE_NOT_ALWAYS leaves open a keyboard the user opened explicitly, so a second call with
	 * flags 0 also hides that case.
	 */
	private void hideKeyPad() {
		mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(),0);
	}
	
	/**
	 * Asks for the soft keyboard on the search box. It is called on every focus change of the box
	 * and when the search line is tapped.
	 */
	private void openKeyPad() {
		mKeyPadManager.showSoftInput(mSearchEdit, 0);
	}
	/**
	 * All-zero arguments act as a full reset. Both the selection counters and the scratch group
	 * counters are cleared, the Next button state is refreshed and the title control is made not
	 * clickable. Any other arguments only overwrite the six selection counters. For example,
	 * deselecting the only selected IDU passes (0,0,0,0,0,0) and resets everything.
	 */
	private void modifySelectTotal(int innerCount, int outCount, int dxCount, int awhpCount, int ahuCount, int chillerCount) {
		if (innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0 && ahuCount == 0  && chillerCount == 0) {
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
			setViewControlButtonCheck();
			setTitleControlClickable(false);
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
	 * Toggles one result row from its select button. The tag holds "group*child", so "1*3" is the
	 * fourth device row. isSelect starts as the button's current state. On the select path it is
	 * set true and switches to false only when the new item fits the current selection, so at the
	 * end it means "row stays unselected" and the button and adapter receive its opposite.
	 */
	public void onClickSearchChildSelect(View v) {
		if(v != null && mSearchResultAdapter != null) {
			boolean isSelect = v.isSelected();	// 현재 선택 값 isSelected : true - 선택, false - 미선택
			String position = ((String)v.getTag());	// 태그 값 - [0]*[1]
			int hypunIndex = position.indexOf("*");
			int groupPosition = Integer.parseInt(position.substring(0, hypunIndex));	// 그룹 부분
			int childPosition = Integer.parseInt(position.substring(hypunIndex+1, position.length()));
			int  innerCount = 0;
			int outCount = 0;
			int dxCount = 0;
			int awhpCount = 0;
			int ahuCount = 0;
			int chillerCount = 0;
			if (mControlSelect == null) {
				mControlSelect = new ArrayList<JSONObject>();
			}
			JSONObject mSelectItem = (JSONObject)mSearchResultAdapter.getChild(groupPosition, childPosition);
			// Works out the counts this row contributes. A group row (header 0) takes them from
			// the group's count fields via calcuDeviceType, with vent and DX counts both added
			// into outCount. A device row raises one counter by equip_type, and any type not
			// listed is counted as a chiller.
			try {
				if (groupPosition == 0) {
					calcuDeviceType(mSelectItem);
					innerCount += nCurrentGroupInnerCount;
					outCount += nCurrentGroupOutCount + nCurrentGroupDXOutCount;
					awhpCount += nCurrentGroupAWHPCount;
					ahuCount  += nCurrentGroupAhuCount;
					chillerCount  += nCurrentGroupChillerCount;
					nCurrentGroupInnerCount = 0;
					nCurrentGroupOutCount = 0;
					nCurrentGroupDXOutCount = 0;
					nCurrentGroupAWHPCount = 0;
					nCurrentGroupAhuCount = 0;
					nCurrentGroupChillerCount = 0;
				} else {
					String device_type = JsonUtils.getString(mSelectItem, "equip_type");
					if (device_type != null && device_type.length() > 0) {
						if (device_type.equals("IDU")) {
							innerCount++;
 						} else if (device_type.equals("VENT")){
 							outCount++;
 						} else if(device_type.equals("DXHRV")) {
 							dxCount++;
 						} else if(device_type.equals("AWHP")) {
 							awhpCount++;
 						} else if(device_type.equals("AHU")) {
 							ahuCount++;
 						} else {
 							chillerCount++;
 						}
					}
				}
				if(isSelect) {	// 선택 - > 미선택
					// Deselecting subtracts the row's counts, removes the row from the selection
					// and clears the select-all toggle. When nothing is left, the title control
					// becomes not clickable.
					modifySelectTotal(nCurrentSelectInnerCount - innerCount,
							nCurrentSelectOutCount - outCount, nCurrentSelectDXOutCount - dxCount
							, nCurrentSelectAWHPCount - awhpCount, nCurrentSelectAhuCount - ahuCount
							, nCurrentSelectChillerCount - chillerCount);
					mControlSelect.remove(mSelectItem);
					setViewControlButtonCheck();
					if ( btnAllSelectToggle.isSelected()) {
						btnAllSelectToggle.setSelected( false );
					}
					if (mControlSelect.size() == 0) {
						setTitleControlClickable(false);
					}
				} else {	// 미선택 - > 선택		
					isSelect = true;
					// Group rows follow these rules. A group with indoor, vent or DX units is
					// accepted only if no AWHP, AHU or chiller is selected or inside it. An AWHP
					// group is accepted only if nothing of another type is selected or inside it.
					// A group with AHUs or chillers always gets the dialog. A group whose counts
					// are all zero matches no branch, so it is not added and no dialog opens.
					if (groupPosition == 0) {
						if (innerCount > 0 || outCount > 0 || dxCount > 0 ) {
							if(nCurrentSelectAWHPCount > 0 ||  nCurrentSelectAhuCount > 0 || nCurrentSelectChillerCount > 0 
									|| awhpCount > 0 || ahuCount > 0  || chillerCount > 0) {	// fan, awhp, ahu, chiller
								CloudDialogUtil.dialogMultiControl(act, 6);
							} else {	// fan
								isSelect = false;
							}
						} else if (awhpCount > 0){
							if (nCurrentSelectInnerCount > 0 || nCurrentSelectOutCount > 0 || nCurrentSelectDXOutCount > 0 || 
									nCurrentSelectAhuCount > 0 || nCurrentSelectChillerCount > 0 || ahuCount > 0  || chillerCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 6);	// awhp, fan, ahu, chiller
							} else {	// awhp
								isSelect = false;
							}
						} else if (ahuCount > 0) {
							CloudDialogUtil.dialogMultiControl(act, 6);	// ahu, awhp, fan, chillr
						} else if (chillerCount  > 0) {
							CloudDialogUtil.dialogMultiControl(act, 6);	// chiller,  awhp, fan, ahu
						}
					} else {
						// Device rows follow these rules. IDU, VENT and DXHRV are refused while
						// any AWHP, AHU or chiller is selected, and the dialog code comes from the
						// first of those types found. AWHP is refused while any indoor, vent, DX,
						// AHU or chiller is selected. AHU and every other type always get a dialog
						// and are never added.
						String device_type = JsonUtils.getString(mSelectItem, "equip_type");
						Log.e(TAG, "device_type : " + device_type);
						if ( device_type.equals("IDU") || device_type.equals("VENT") || device_type.equals("DXHRV")) {
							if (nCurrentSelectAWHPCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 1);
							} else if (nCurrentSelectAhuCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 2);
							} else if (nCurrentSelectChillerCount > 0){
								CloudDialogUtil.dialogMultiControl(act, 4);
							} else {
								isSelect = false;
							}
						} else if (device_type.equals("AWHP")) {
							if (nCurrentSelectInnerCount > 0 || nCurrentSelectOutCount > 0 || nCurrentSelectDXOutCount >  0) {
								CloudDialogUtil.dialogMultiControl(act, 1);
							} else if (nCurrentSelectAhuCount > 0){
								CloudDialogUtil.dialogMultiControl(act, 2);
							} else if (nCurrentSelectChillerCount > 0){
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
					if (!isSelect) {
						// An accepted row adds its counts to the totals, makes the title control
						// clickable and joins mControlSelect. When the selection size reaches
						// nChildAllCountValue, the number of results, the select-all toggle is
						// switched on.
						modifySelectTotal(nCurrentSelectInnerCount + innerCount,
								nCurrentSelectOutCount + outCount, nCurrentSelectDXOutCount + dxCount
								, nCurrentSelectAWHPCount + awhpCount, nCurrentSelectAhuCount + ahuCount
								, nCurrentSelectChillerCount + chillerCount);
						setTitleControlClickable(true);
						mControlSelect.add(mSelectItem);
					}
					setViewControlButtonCheck();
					if ( nChildAllCountValue == mControlSelect.size() && !btnAllSelectToggle.isSelected()) {
						btnAllSelectToggle.setSelected( true );
					}
				}
				
				// The button state and the adapter's stored check value are both updated before
				// notifying, so the redrawn list matches the button.
				v.setSelected(!isSelect); // 기존 선택 값 정리
				mSearchResultAdapter.changeChildCheckValue(groupPosition, childPosition, !isSelect);
				mSearchResultAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
	}
	
	private void checkHaveTTL() {
    	PackageManager pm = getPackageManager();
    	List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
    	activities.size();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 6 matches the message dialogs opened for a bad keyword length, and it clears the
		// box. Code 16 matches the voice result dialog opened below. The chosen "voice_result"
		// string goes through the same length check, history save and search as in startSearch,
		// and an empty string gives the length message.
		if(requestCode == 6) {
			if(mSearchEdit.getText().toString().length() > 0) {
				mSearchEdit.setText("");
			}
		}
		else if(requestCode == 16) {
			if(resultCode == RESULT_OK ) {
				if(data != null) {
					String selectResult = data.getStringExtra("voice_result");
					
					if(selectResult != null && selectResult.length() > 0) {
						mSearchEdit.setText(selectResult);
						mSearchEdit.setSelection(selectResult.length());
						mSearchEdit.invalidate();
						hideKeyPad();
						
						if(StringUtils.checkKeywordLength(selectResult)) {
							boolean isAlreadyKeyword = false;
							for(int i=0; i < mAutoList.size(); i++) {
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
						}
						else {
							CloudDialogUtil.setPopupMessageDialog(
									this, 
									6, 
									getString(R.string.text_search_keyword_length_error_title), 
									getString(R.string.text_search_keyword_length_error));
						}
					}
					else {
						CloudDialogUtil.setPopupMessageDialog(
								this, 
								6, 
								getString(R.string.text_search_keyword_length_error_title), 
								getString(R.string.text_search_keyword_length_error));
					}
				}
			}
		}
		else if (requestCode == 100) {
			// Code 100 comes from the machine-control screen. RESULT_OK there is passed up as
			// result 115 and this screen closes.
			if (resultCode == RESULT_OK) {//제어완료
				setResult(115);
				finish();
			}
		} else if (requestCode == IntentFlagUtil.REQUEST_VOICE_SEARCH) {
			if (resultCode == RESULT_OK) {
				// Speech recognizer matches are offered in a list dialog opened with code 16,
				// which the branch above handles.
				ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if(matches != null){
					Log.e(TAG, "voice search result : " + matches.toString());
					String [] voiceResultArray = new String[matches.size()];
					voiceResultArray = matches.toArray(voiceResultArray);
					
					CloudDialogUtil.showDialogListVoiceResult(this, getString(R.string.text_voice_result_title),16,new JSONObject(), voiceResultArray);
				}
			}
		}
	}
	
	/** 검색 요청 */
	private void requestSearchList(String keyword) {
		// Hides both the list and the empty area and starts the progress indicator, which the
		// response handler's finally block stops. A null keyword skips everything after this.
		ViewUtils.gone(mSearchResultList);
		ViewUtils.gone(mEmptyArea);
		startProgressSearch(false);
		String strText = "";
		String strFormatText = mContext.getString(R.string.text_search_empty_top);
		if(keyword != null) {
			// The empty-result message quotes the keyword, shortened when it is longer than 6
			// characters. "temperature" becomes " 'tempe...'", while "room12" is shown whole as "
			// 'room12'".
			if(keyword.length() > 6) {
				strText += " '" + keyword.substring(0, 5)+"...'";
			}
			else {
				strText += " '"+ keyword +"'";
			}
			strFormatText = String.format(strFormatText, strText);
			mEmptyText.setText(strFormatText);
			mEmptyText.invalidate();
			// A new search starts with an empty selection and zero counters, because the old rows
			// are about to be replaced.
			mControlSelect = new ArrayList<JSONObject>();
			modifySelectTotal(0,0,0,0,0,0);
			if (btnAllSelectToggle.isSelected()) {
				btnAllSelectToggle.setSelected(false);
			}
			
			ViewUtils.gone(mAutoCompleteArea);
			// Focus moves to the main view to take it off the search box once the search is sent.
			mMainView.requestFocus();
			
			AsyncTaskJSON jsTask = new AsyncTaskJSON(this,
					false,
					Requests.getSearchEquip(Config.get("id_site"),
							                          Config.get("id_gw"),
							                          keyword),
					new Processable<JSONObject>() {
				@Override
				public void process(JSONObject param) {
					try {
						// An empty response, an empty body or any exception goes to
						// doNetworkError2. The cancel marker and code MON.4001 are instead shown
						// as no results, with the toggle and the title control disabled.
						if (param == null || param.length() <= 0) {
							doNetworkError2();
							return;
						}
						
						if (param == null)
							return;

						Log.i(TAG, TAG + " requestSearchList() " + param.toString());

						//Cancel 이 왔을 경우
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
						
						if (body == null || body.length() <= 0) {
							doNetworkError2();
							return;
						}

						JSONObject search = JsonUtils.getObject(body, "search_equips");
						String code = JsonUtils.getErrorCode(search);
						Log.i(TAG, TAG + " requestSearchEquip() code:" + code);
						
						// When the inherited checkErrorCode returns true, handling stops here and
						// the list stays hidden.
						if(checkErrorCode(code)) {
							return;
						}
						
						if(code != null && code.equals("MON.4001")) {
							nChildAllCountValue = 0;
							ViewUtils.gone(mSearchResultList);
							ViewUtils.show(mEmptyArea);
							setTitleControlClickable(false);
							btnAllSelectToggle.setEnabled(false);
							btnAllSelectToggle.setClickable(false);
						}
						else {
							JSONArray searchList = JsonUtils.getArray(search, "searchEquip");
							mSearchGroupItem = new JSONArray();
							mSearchChildItem = new JSONArray();
							
							if(searchList != null && searchList.length() != 0) {					
								ViewUtils.show(mSearchResultList);
								ViewUtils.gone(mEmptyArea);
								setTitleControlClickable(true);
								btnAllSelectToggle.setEnabled(true);
								btnAllSelectToggle.setClickable(true);

								ArrayList<JSONArray> mNewResult = new ArrayList<JSONArray>();
								
								// nChildAllCountValue counts every result in both lists, so the
								// select-all state is reached only when every group and device row
								// is selected. For example, 2 GROUP entries and 3 units give 5,
								// with 2 rows under groups and 3 under devices.
								nChildAllCountValue = searchList.length();
								for(int i=0; i < searchList.length(); i++) {
									JSONObject mCurrent = JsonUtils.getObject(searchList, i);
									
									String equip_type = JsonUtils.getString(mCurrent, "equip_type");
									if(equip_type != null && equip_type.length() != 0) {
										if(equip_type.equals("GROUP")) { // 그룹
											mSearchGroupItem.put(mCurrent);
										}
										else { // 그룹이 아닐 때
											mSearchChildItem.put(mCurrent);
										}
									}
									else { // 타입이 없으면 그룹으로 처리
										mSearchGroupItem.put(mCurrent);
									}
								}
								mNewResult.add(mSearchGroupItem);
								mNewResult.add(mSearchChildItem);
								
								// Each result set gets a new adapter, which also receives the
								// keyword. Only headers that have rows are expanded.
								mSearchResultAdapter = new CloudGeneralExpandableListAdapter(CloudQcontrolSCSearchLevelActivity.this, 
										2,
										mSearchGroup,
										mNewResult);
								mSearchResultAdapter.setLongClickListener(mSearchResultItemLongListener);
								mSearchResultAdapter.setSearchKeyword(keyword);
								mSearchResultAdapter.makeCheckList(false);
								mSearchResultList.setAdapter(mSearchResultAdapter);	
								btnAllSelectToggle.setEnabled(true);
								if (mSearchGroupItem.length() > 0 ) {
									mSearchResultList.expandGroup(0);
								}
								if (mSearchChildItem.length() > 0) {
									mSearchResultList.expandGroup(1);
								}
							}
							else {
								nChildAllCountValue = 0;
								ViewUtils.gone(mSearchResultList);
								ViewUtils.show(mEmptyArea);
								setTitleControlClickable(false);
								btnAllSelectToggle.setEnabled(false);
								btnAllSelectToggle.setClickable(false);
							}
						}
					}
					catch(Exception e) {
						Log.e(TAG, "Exception e = "+ e.getMessage());
						doNetworkError2();
					}
					finally {
						stopProgress();
					}
				}
			});
			jsTask.requestJSON();
		}
	}
	
	
	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}
	
	/** 검색 키워드 클릭 이벤트 */
	View.OnClickListener mSearchKeywordClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping the box reopens the history panel through the inherited check when history
			// exists and the panel is hidden.
			if(v != null) {
				if(mAutoCompleteArea!=null&&mAutoList!=null&& mAutoList.size() > 0 && !mAutoCompleteArea.isShown()) {
					CloudBaseActivity.isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
				}
			}
		}
	};
	
	/** 아이콘 클릭 이벤트 */
	View.OnClickListener mIconClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			// While the sound icon is visible, the right icon area starts voice input; while the
			// search icon is visible, it runs the search. The delete area clears the text, closes
			// the panel, takes focus off the box and hides the keyboard. Clearing the text also
			// makes the watcher bring back the sound icon.
			if(v != null) {
				switch (v.getId()) {	
					case R.id.LinearLayout_Search_Area:
						startSearch();
						break;
						
					case R.id.RelativeLayout_Right_Icon_Area:
						if(mSoundIconArea.isShown())  {
							startTTL();
						}
						else if(mSearchIconArea.isShown()) {
							startSearch();
						}
						break;
				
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
						
					case R.id.LinearLayout_Sound_Icon:
						startTTL();
						break;
				
					default:
						break;
				}
			}
		}
	};
	
	/** 검색 라인 터치 이벤트 */
	View.OnClickListener mSearchEditTextTouchHelpListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Lets a tap anywhere on the search line focus the box, open the keyboard and show the
			// history.
			Log.e(TAG, "CloudQcontrolSCSearchLevelActivity click search area");
			if(mSearchEdit != null) {
				mSearchEdit.requestFocus();
			}
			openKeyPad();
			if(mAutoCompleteArea!=null&&mAutoList!=null&& mAutoList.size() > 0 && !mAutoCompleteArea.isShown()) {					
				CloudBaseActivity.isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
			}
		}
	};
	
	/** 검색 키워드 변경 이벤트 */
	TextWatcher mSearchWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Non-empty text filters the history through mAutoComplteSoundSearcher, and the panel
			// is shown only while matches remain. Empty text restores the full history and shows
			// the panel if there is any history. The adapter is set on the list again after each
			// data change.
			if(s != null)
				Log.e("search start", "start where = "+ s.toString());
			
			if(s != null && s.length() != 0) {
				ArrayList<CloudSearchKeywordData> mNewAutoCompleteList = mAutoComplteSoundSearcher.getAutoCompleteList(mAutoList, s.toString());
				mAutoCompleteAdapter.changeAutoData(mNewAutoCompleteList);
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
				
				if(mAutoCompleteArea != null) {
					if(mNewAutoCompleteList != null && mNewAutoCompleteList.size() >0) {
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
					if(mAutoList != null && mAutoList.size() >0) {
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
			// Swaps icons only when the text changes between empty and non-empty. Typing the first
			// character hides the sound icon and shows the delete and search icons; deleting the
			// last character brings the sound icon back. mIconType stops the swap from repeating
			// on every keystroke.
			if(s != null && s.length() != 0) {
				if(mIconType == ICON_SOUND){
					ViewUtils.gone(mSoundIconArea);
					ViewUtils.show(mDeleteIconArea);
					ViewUtils.show(mSearchIconArea);
					mIconType = ICON_DELETE;
				}
			}
			else {
				if(mIconType == ICON_DELETE){
					ViewUtils.gone(mDeleteIconArea);
					ViewUtils.show(mSoundIconArea);
					ViewUtils.gone(mSearchIconArea);
					mIconType = ICON_SOUND;
				}
			}
		}
	};
	

	/** 키보드 이벤트 */
	View.OnKeyListener mSearchKeyListener = new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			Log.e("#######", "onKey()-keyCode:"+keyCode+"event:"+event);
			// The search starts on the Enter key-down, and returning true consumes that event.
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				startSearch();
				return true;
			}
			
			return false;
		}
	};
	
	/** 포커스 변경 이벤트 */
	View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The keyboard is requested on every focus change of the box, whether it gains or
			// loses focus, before the visual state is updated.
			openKeyPad();
			onFocusChangeResult(v, hasFocus);
		}
	};
	
	/** 자동완성 리스트 클릭 이벤트 */
	AdapterView.OnItemClickListener mAutoCompleteClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> list, View view, int position, long id) {
			// A picked history keyword is written into the box and searched at once. It skips the
			// length check that startSearch applies and is not saved again, because it is already
			// in the history.
			if(mAutoCompleteAdapter != null) {
				CloudSearchKeywordData mCurrentSearchKeyword = (CloudSearchKeywordData) mAutoCompleteAdapter.getItem(position);
				Log.e(TAG, "ls : "+ mCurrentSearchKeyword.keyword);
				hideKeyPad();
				setListOnClick(mCurrentSearchKeyword, position);
				requestSearchList(mCurrentSearchKeyword.keyword);
			}
		}
	};

	/** 전체 선택 */
	private View.OnClickListener mAllSelectToggleListener = new View.OnClickListener() {
		// Select-all. It sums the per-type counts of group-list entries from their count fields,
		// skipping "0" strings. It then adds every group and device entry to the selection.
		// Devices from the second list are counted by equip_type and added as well.
		@Override
		public void onClick(View v) {
				//아직 결과를 받지 않은 경우
				if(v == null || mSearchGroupItem == null) {
					return;
				}

				// isSelect is the toggle's state before this tap. Turning the toggle on first
				// checks every row and totals the counts over both lists. If the combination is
				// then refused, the selection is cleared, every row is unchecked and isSelect
				// stays true, so the toggle ends off.
				boolean isSelect = v.isSelected();

				if(mSearchResultAdapter != null) {
					mControlSelect = new ArrayList<JSONObject>();
					if (!isSelect) {
						setTitleControlClickable(true);
						mSearchResultAdapter.makeCheckList(true);

						int  innerCount = 0;
						int outCount = 0;
						int dxCount = 0;
						int awhpCount = 0;
						int ahuCount = 0;
						int chillerCount = 0;
						for(int i=0; i < mSearchGroupItem.length(); i++) {
							JSONObject mCurrent = JsonUtils.getObject(mSearchGroupItem, i);
							String device_type = JsonUtils.getString(mCurrent, "equip_type");
							if (device_type != null && device_type.length() > 0) {
								if (device_type.equals("GROUP")) {	// group
									String inner_code = JsonUtils.getString(mCurrent, "idu_count");
									String out_code = JsonUtils.getString(mCurrent, "vent_count");
									String awhp_code = JsonUtils.getString(mCurrent, "awhp_count");
									String ahu_code = JsonUtils.getString(mCurrent, "ahu_count");
									String chiller_code = JsonUtils.getString(mCurrent, "chiller_count");
									if (inner_code != null && !inner_code.equals("0")) {
										innerCount+= StringUtils.StrToInt(inner_code);
									}
									if (out_code != null && !out_code.equals("0")) {
										outCount+= StringUtils.StrToInt(out_code);
									}
									if (awhp_code != null && !awhp_code.equals("0")) {
										awhpCount+= StringUtils.StrToInt(awhp_code);
									}
									if (ahu_code != null && !ahu_code.equals("0")) {
										ahuCount+= StringUtils.StrToInt(ahu_code);
									}
									if (chiller_code != null && !chiller_code.equals("0")) {
										chillerCount+= StringUtils.StrToInt(chiller_code);
									}
								} else {
									if (device_type.equals("IDU")) {
										innerCount++;
									} else if (device_type.equals("VENT")){
										outCount++;
									} else if(device_type.equals("DXHRV")) {
										dxCount++;
									} else if(device_type.equals("AWHP")) {
										awhpCount++;
									} else if(device_type.equals("AHU")) {
										ahuCount++;
									} else {
										chillerCount++;
									}
								}
							}
							mControlSelect.add(mCurrent);
							Log.e(TAG, "innerCount : "+innerCount);
							Log.e(TAG, "outCount : " + outCount);
							Log.e(TAG, "dxCount : "+dxCount);
							Log.e(TAG, "awhpCount : "+awhpCount);
							Log.e(TAG, "ahuCount : "+ahuCount);
							Log.e(TAG, "chillerCount : "+chillerCount);
						}
						for(int i=0; i < mSearchChildItem.length(); i++) {
							JSONObject mChild = JsonUtils.getObject(mSearchChildItem, i);
							String child_type = JsonUtils.getString(mChild, "equip_type");
							if ("IDU".equals(child_type)) {
								innerCount++;
							} else if ("VENT".equals(child_type)) {
								outCount++;
							} else if ("DXHRV".equals(child_type)) {
								dxCount++;
							} else if ("AWHP".equals(child_type)) {
								awhpCount++;
							} else if ("AHU".equals(child_type)) {
								ahuCount++;
							} else {
								chillerCount++;
							}
							mControlSelect.add(mChild);
						}
						// The refused combinations are exactly one AHU alone, exactly one chiller
						// alone, indoor, vent or DX units together with AWHP, and any AHU or
						// chiller at all. For example, 3 IDU plus 1 AWHP gets the multi-control
						// dialog and nothing stays selected, while 3 IDU plus 2 VENT are all kept.
						if (innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0 && ahuCount == 1  && chillerCount == 0) {
							// ahu 장치 하나만 제어 가능
							CloudDialogUtil.dialogMultiControl(act, 2);
							mControlSelect.clear();
							isSelect = true;
							mSearchResultAdapter.makeCheckList(false);
						} else if (innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0 && ahuCount == 0  && chillerCount == 1){
							// chiller 장치 하나만 제어 가능
							CloudDialogUtil.dialogMultiControl(act, 4);
							mControlSelect.clear();
							isSelect = true;
							mSearchResultAdapter.makeCheckList(false);
						} else if (((innerCount > 0 || outCount > 0 || dxCount > 0 ) && awhpCount > 0)
								|| ahuCount > 0 
								|| chillerCount > 0) {
							CloudDialogUtil.dialogMultiControl(act, 6);
							mControlSelect.clear();
							isSelect = true;
							mSearchResultAdapter.makeCheckList(false);
						}
						// If an accepted set totals all zero, modifySelectTotal resets and makes
						// the title control not clickable, and the next line makes it clickable
						// again.
						if (isSelect) {
							modifySelectTotal(0,0,0,0,0,0);
						} else {
							modifySelectTotal(innerCount, outCount, dxCount, awhpCount, ahuCount, chillerCount);
							setTitleControlClickable(true);
						}
						setViewControlButtonCheck();
					} else {
						// Turning the toggle off clears every check, the selection and all
						// counters.
						setTitleControlClickable(false);

						mSearchResultAdapter.makeCheckList(false);
						mControlSelect.clear();
						setViewControlButtonCheck();
						modifySelectTotal(0,0,0,0,0,0);
					}

					mSearchResultAdapter.notifyDataSetChanged();
					v.setSelected(!isSelect);
				}
		}
	};
	
	View.OnLongClickListener mSearchResultItemLongListener = new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			// Shows a name dialog for the long-pressed row, located by its "group*child" tag. Rows
			// without a device_name get the group title. Whenever the view is present the long
			// press is consumed, even if the tag cannot be used.
			if(v != null) {
				String position = (String) v.getTag();
				if( position != null && position.contains("*")) {
					String[] str_position = position.split("\\*");
					if(str_position[0] != null && str_position[0].length()  > 0 
						&& str_position[1] != null && str_position[1].length()  > 0) {
						int groupPosition = Integer.parseInt(str_position[0]);
						int childPosition = Integer.parseInt(str_position[1]);
						JSONObject mCurrent = (JSONObject)mSearchResultAdapter.getChild(groupPosition, childPosition);
						if(mCurrent != null && mCurrent.length() > 0) {
							String deviceName = JsonUtils.getString(mCurrent, "device_name");
							String dialogTitle = getString(R.string.text_search_machine);
							if (deviceName == null || deviceName.length() == 0) {
								dialogTitle = getString(R.string.text_search_group);
							} 
							CloudDialogUtil.showDialogDeviceName(CloudQcontrolSCSearchLevelActivity.this, 
									10, 
									new JSONObject(), 
									ViewUtils.getDeviceName(
											JsonUtils.getString(mCurrent, "gw_name"), 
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
	
	public void onClickListSearchItem(View view) {
		// A tap on a whole row is routed to the row's select button, so it toggles exactly as the
		// button does.
		Button btnSelect = (Button) view.findViewById(R.id.Button_Search_Child_All_Select);
		onClickSearchChildSelect(btnSelect);
	}
	
	/**
	 * Result objects currently selected, in selection order. Select-all rebuilds it,
	 * requestSearchList replaces it, and the Next button sends its contents.
	 */
	ArrayList<JSONObject> mControlSelect = new ArrayList<JSONObject>();
	
	/**
	 * Number of rows in the current results; it equals mControlSelect's size when everything is
	 * selected.
	 */
	int nChildAllCountValue = 0; 
	
	/**
	 * Per-type totals of the current selection, changed only through modifySelectTotal.
	 */
	int nCurrentSelectInnerCount = 0, nCurrentSelectOutCount = 0, nCurrentSelectDXOutCount = 0, nCurrentSelectAWHPCount = 0, nCurrentSelectAhuCount = 0, nCurrentSelectChillerCount = 0;	// 장치 선택한 기기 카운팅
	/**
	 * Scratch counts for the group row being toggled, filled by calcuDeviceType and zeroed right
	 * after use.
	 */
	int nCurrentGroupInnerCount = 0, nCurrentGroupOutCount = 0, nCurrentGroupDXOutCount = 0, nCurrentGroupAWHPCount = 0, nCurrentGroupAhuCount = 0, nCurrentGroupChillerCount = 0;	// 그룹 제어 장치들중에 각 타입별 기기 개수 카운팅
	
	/**
	 * Reads the group's count fields through StringUtils.StrToInt. nCurrentGroupDXOutCount is not
	 * set here, so it keeps the 0 left by the last reset.
	 */
	private void calcuDeviceType(JSONObject mCurrent) {
		nCurrentGroupInnerCount = StringUtils.StrToInt(JsonUtils.getString(mCurrent, "idu_count"));
		nCurrentGroupOutCount = StringUtils.StrToInt(JsonUtils.getString(mCurrent, "vent_count"));
		nCurrentGroupAWHPCount = StringUtils.StrToInt(JsonUtils.getString(mCurrent, "awhp_count"));
		nCurrentGroupAhuCount = StringUtils.StrToInt(JsonUtils.getString(mCurrent, "ahu_count"));
		nCurrentGroupChillerCount = StringUtils.StrToInt(JsonUtils.getString(mCurrent, "chiller_count"));
	}
	 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(mAutoDBManager != null) {
			// Closes the history store opened in onCreate.
			mAutoDBManager.closeDB();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Focus goes to the main view on each resume, so the search box does not hold focus when
		// the screen returns.
		mMainView.requestFocus();
	}
	
	private void setViewControlButtonCheck() {
		// The Next button's state follows whether mControlSelect is non-empty.
		if( mControlSelect != null && mControlSelect.size() > 0 ) {
			setViewControlButton(mButtonControl, (TextView)findViewById(R.id.Button_Title_Right_Next_txt), null, true);
		} else {
			setViewControlButton(mButtonControl, (TextView)findViewById(R.id.Button_Title_Right_Next_txt), null, false);
		}
	}
	
	
}
