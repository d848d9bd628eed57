/*
 * Shows a site's saved favorites, split into a groups section and a devices section, and lets the
 * user tick items to control together, delete them, or search by keyword or voice. initView loads
 * favorites from CloudDBManager into a two-group expandable adapter. onClickFavoriteChildSelect
 * and the select-all listener keep mControlSelect and the six per-type unit counters in step, and
 * reject mixes that cannot be controlled together. The bottom button passes the selection on as a
 * string extra. Searches launch a search screen, and two flags feed checkResponseCode, which sets
 * the result reported to the caller.
 */
package com.fenlevex.ecloud.sitecondition;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sqlite.CloudDBManager;
import com.fenlevex.ecloud.sqlite.CloudFavoriteData;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * CloudSCFavoriteActivity
 * com.fenlevex.ecloud.sitecondition
 * 
 * Favorite group, devices Search, Control
 * </pre>
 */

public class CloudSCFavoriteActivity extends CloudBaseActivity {
	
	/**
	 * Log tag used by every Log call in this activity except the raw key listener and the text
	 * watcher.
	 */
	private static final String TAG = "CloudSCFavoriteActivity";
	
	/**
	 * dB Manager
	 * */
	CloudDBManager mFavoriteDBManager;
	/**
	 * Every favorite row loaded for the current user and site, groups and devices together.
	 * Select-all walks this list, and deletes remove from it so it stays in step with the adapter.
	 */
	ArrayList<CloudFavoriteData> mFavoriteDataList;	// Favorite Header List
	
	// Auto Complete
	LinearLayout mAutoCompleteArea;
	/**
	 * Keyword suggestions shown under the search box; hidden whenever the box loses focus or Back
	 * is pressed.
	 */
	ListView mAutoCompleteList;
	CloudGeneralListAdapter mAutoCompleteAdapter;
	
	// DB Search Keyword Data
	ArrayList<CloudSearchKeywordData> mAutoList;
	
	// Favorite List
	ExpandableListView mFavoriteResultList;
	/**
	 * Header objects for the two expandable sections, built by makeGroupArray; index 0 is groups
	 * and index 1 is devices, which the select and delete handlers rely on when they switch on
	 * groupPosition.
	 */
	ArrayList<JSONObject> mFavoriteGroup;
	CloudGeneralExpandableListAdapter mFavoriteResultAdapter;
	/**
	 * Sticky flag set after a successful delete; never reset, so once set it keeps shaping
	 * checkResponseCode for the rest of this screen's life.
	 */
	boolean isDeleteFavorite = false;
	/**
	 * Sticky flag set when a new search keyword is stored; combined with isDeleteFavorite in
	 * checkResponseCode.
	 */
	boolean isAddAutoComplete = false;
	
	// Empty Message, btn
	LinearLayout mEmptyArea;
	TextView mEmptyTextView2;
	ImageView ImgFavoriteArea;
	Button btnAllSelectToggle;
	Button btnFavoriteArea;
	
	// Bottom Menu
	RelativeLayout mBottomMenuLayout;
	LinearLayout mBottomMenuOneLayout;
	Button mBottomMenuControlOne;
	
	// Search Area
	EditText mSearchEdit;
	LinearLayout mSoundIconArea;
	RelativeLayout mDeleteIconArea;
	RelativeLayout mSearchIconArea;

	/**
	 * Filters the stored keyword list against the typed text in mSearchWatcher and is passed to
	 * isShowAutoCompleteAreaCheck.
	 */
	SoundSearch mAutoComplteSoundSearcher;
	/**
	 * Root layout that takes focus to pull it away from the search box, which hides the suggestion
	 * list through mOnFocusChangeListener.
	 */
	View mMainView;
	/**
	 * The two icon states of the search box's right side: sound means the box is empty and the
	 * voice icon is shown; delete means text is present and the clear and search icons are shown.
	 */
	private static final int ICON_SOUND = 1;
	private static final int ICON_DELETE = 2;
	/**
	 * Current icon state, so afterTextChanged only swaps views when the empty/non-empty state
	 * actually flips.
	 */
	int mIconType;
	
	// Activity       
	Activity act = this;

	/**
	 * Builds the screen in a fixed order: the DB manager must exist before initView and initSearch
	 * query it. It also marks the control type as favorite, which back navigation later resets to
	 * sitestatus_type.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set to View
		setContentView(R.layout.cloud_activity_sc_favorite);
		
		// Set Title
		setTitleName(getResources().getString(R.string.text_favorite));
		// Setting the control type here lets the machine control screen started from this activity
		// know it came from favorites.
		setTitleButton(1, 10);
		
		//favorite db
		mFavoriteDBManager = new CloudDBManager(this);
		
		// favorite 로 이동 
		Config.set("scmachine_control_type", "favorite_type");
		
		// Init Bottom Menu
		initBottomMenu();
		// Init View
		initView();
		// Init Search
		initSearch();
	}
	
	/**
	 * Init Bottom Menu
	 * */
	private void initBottomMenu() {
		// Bottom menu stays hidden until at least one item is selected; modifySelectTotal and the
		// select handlers show or hide it.
		mBottomMenuLayout = (RelativeLayout)findViewById(R.id.relativelayout_bottom_menu_area);
		mBottomMenuOneLayout = (LinearLayout)findViewById(R.id.linearlayout_bottom_menu_area_one_btn);
		
		// Favorite, Machine select Next
		mBottomMenuControlOne = (Button)findViewById(R.id.btn_bottom_menu_control_one_btn);
		mBottomMenuControlOne.setFocusable(true);
		// onClickBottomMenuButton handles this button's id and starts the machine control screen.
		mBottomMenuControlOne.setOnClickListener(mBottomMenuBtnListener);
	}
	
	/**
	 * Init View
	 * */
	private void initView() {
		// Favorite result list
		mFavoriteResultList = (ExpandableListView) findViewById(R.id.ListView_Favorite_Result);
		// initView runs both at creation and on refresh, so it rebuilds the section headers,
		// reloads rows from the DB and creates a fresh adapter each time.
		mEmptyArea = (LinearLayout)findViewById(R.id.LinearLayout_Empty);
		mEmptyTextView2 = (TextView) findViewById(R.id.TextView_Favorite_Empty2);
		
		// Tab Area
		btnFavoriteArea = (Button) findViewById(R.id.Button_Favorite);
		btnFavoriteArea.setOnClickListener(mTabListener);
		btnFavoriteArea.setOnTouchListener(mFavoriteOnTouchListener);
		ImgFavoriteArea = (ImageView) findViewById(R.id.Button_Favorite_img);
		ImgFavoriteArea.setImageResource(R.drawable.fav_icon_s);
		
		
		// All Select Area
		btnAllSelectToggle = (Button) findViewById(R.id.Button_Select_All_Toggle);
		btnAllSelectToggle.setOnClickListener(mAllSelectToggleListener);
		
		
		// Headers must exist before the adapter is created below, because the adapter takes
		// mFavoriteGroup directly.
		makeGroupArray();
				
		// Load favorites from DB
		mFavoriteDataList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), null);
		
		// List Type Array
		ArrayList<CloudFavoriteData> mGroupTypeChild = new ArrayList<CloudFavoriteData>();
		ArrayList<CloudFavoriteData> mDeviceTypeChild = new ArrayList<CloudFavoriteData>();
		
		// Rows with a null or empty list_type are dropped from both sections; rows whose list_type
		// equals KEY_DB_GROUP go to section 0, and every other non-empty type goes to section 1.
		if(mFavoriteDataList != null && mFavoriteDataList.size() > 0) {
			Log.d(TAG, "mFavoriteDataList size: " + mFavoriteDataList.size());
			int size = mFavoriteDataList.size();
			for(int i = 0; i < size; i++) {
				CloudFavoriteData mCurrentItem = mFavoriteDataList.get(i);
				if(mCurrentItem != null) {
					String listType = mCurrentItem.list_type;
					if(listType != null && listType.length() > 0) {
						if(listType.equals(CloudFavoriteData.KEY_DB_GROUP))	{
							mGroupTypeChild.add(mCurrentItem);
						} else {
							mDeviceTypeChild.add(mCurrentItem);
						}
					}
				}
			}
			// Child lists are added in group, device order to match the header order built by
			// makeGroupArray.
			ArrayList<ArrayList<CloudFavoriteData>> mFavoriteChild = new ArrayList<ArrayList<CloudFavoriteData>>();
			mFavoriteChild.add(mGroupTypeChild);
			mFavoriteChild.add(mDeviceTypeChild);
			
			// 즐겨찾기 데이터 총 개수 저장
			nChildAllCountValue = mGroupTypeChild.size() + mDeviceTypeChild.size();
			// View setting
			ViewUtils.gone(mEmptyArea);
			ViewUtils.show(mFavoriteResultList);
			
			// set Adapter
			mFavoriteResultAdapter = new CloudGeneralExpandableListAdapter(this, mFavoriteGroup, mFavoriteChild);
			// child delete check value setting
			mFavoriteResultAdapter.makeCheckList(false);
			// child long click listener setting
			mFavoriteResultAdapter.setLongClickListener(mResultListSubItemLongListener);
			
			// view setting
			mFavoriteResultList.setAdapter(mFavoriteResultAdapter);
			
			// Only sections with children are expanded; for example 2 groups and 0 devices expands
			// section 0 only.
			if(mGroupTypeChild.size() > 0) {
				mFavoriteResultList.expandGroup(0);
			}
			if(mDeviceTypeChild.size() > 0) {
				mFavoriteResultList.expandGroup(1);
			}
			
			// Select-all is enabled only when rows exist; with no rows there is nothing to toggle.
			btnAllSelectToggle.setEnabled(true);
		} else {
			// With no rows the old adapter is not replaced, so the child handlers fall back on
			// their null checks on first load.
			nChildAllCountValue = 0;
			setFavoriteEmptyText();
			ViewUtils.show(mEmptyArea);
			ViewUtils.gone(mFavoriteResultList);
			
			btnAllSelectToggle.setEnabled(false);
		}
	}
	
	/**
	 * setFavoriteEmptyText 
	 * */
	private void setFavoriteEmptyText() {
		
		// Builds the empty-state message with an inline icon between two localized strings; the
		// icon comes from imageGetter, matched on the src value favorite_icon.
		String mText1 = getResources().getString(R.string.text_favorite_empty2_1);
		String mText2 = getResources().getString(R.string.text_favorite_empty2_2);
		
		String mStr = mText1 + " <img src=\"favorite_icon\" width=50 height=50> " + mText2;
		
		// Html.fromHtml calls imageGetter once for each img tag and places the returned drawable
		// inline.
		Spanned spannedText = Html.fromHtml(mStr, imageGetter, null);
		mEmptyTextView2.setText(spannedText);
	}
	
	/**
	 * Supplies the drawable for the empty-state text; any src other than favorite_icon yields
	 * null.
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {
		public Drawable getDrawable(String source) {
		  Drawable drawable = null;
		  if (source.equals("favorite_icon")){
		    drawable = getResources().getDrawable(R.drawable.bookmark_search_icon);
		    
		    // Bounds widen and raise the icon by half its width: for a 40 by 40 drawable dxy is
		    // 20, giving bounds 0, -20, 60, 40, so it draws 60 pixels wide and 60 tall, shifted up
		    // by 20.
		    int dxy = drawable.getIntrinsicWidth()/2;
		    drawable.setBounds(0, -dxy, drawable.getIntrinsicWidth()+dxy, drawable.getIntrinsicHeight());
		  }
		  return drawable;
		}
	};
	
	/**
	 * onClickTitleButton
	 * 
	 * @see com.fenlevex.ecloud.CloudBaseActivity#onClickTitleButton(android.view.View)
	 */
	protected void onClickTitleButton(View v) {
		// Title back behaves like the favorite tab: it restores the site status control type
		// before finishing, and hides the keypad first so it does not linger.
		if(v != null) {
			switch(v.getId()) {
				case R.id.Button_Title_Left_Back:
					Config.set("scmachine_control_type", "sitestatus_type");
					hideKeyPad();
					finish();
					break;
				// Refresh reloads the list and clears all selection state, the counters, the
				// bottom menu and the select-all toggle, so nothing refers to rows of the old
				// adapter.
				case R.id.Button_Title_Right_Single_Refresh:
					// Progress
					startProgressRefresh(false);
					
					// 1. List Setting
					initView();
					// 2. control select refresh
					if(mControlSelect != null && mControlSelect.size() > 0) mControlSelect.clear();
					else mControlSelect = new ArrayList<CloudFavoriteData>();
					// 3. Favorite select 
					modifySelectTotal(0, 0, 0, 0, 0, 0);
					// 4. bottom control btn init
					ViewUtils.gone(mBottomMenuLayout);
					// 5. Select All Toggle Button
					if(btnAllSelectToggle.isSelected()) btnAllSelectToggle.setSelected(false);
					
					// Work between the progress calls is synchronous, so the progress stops as
					// soon as the reload finishes.
					stopProgress();
					break;
				default:
					break;
			}
		}
	}
	/**
	 * onClickBottomMenuButton
	 * 
	 * @see com.fenlevex.ecloud.CloudBaseActivity#onClickBottomMenuButton(android.view.View)
	 */
	protected void onClickBottomMenuButton(View v) {
		// Only the single control button is handled; with an empty selection it only logs and
		// nothing starts.
		if(v != null) {
			switch(v.getId()) {
			case R.id.btn_bottom_menu_control_one_btn:
				// Favorite Machine, Control item Moving
				Intent startMachineControl = new Intent(CloudSCFavoriteActivity.this, CloudSCMachineControlActivity.class);
				// The selection goes as a string built from mControlSelect, so the next screen
				// gets a snapshot and not the live list.
				if(mControlSelect != null && mControlSelect.size() > 0) {
					// control select group list Save Array List String
					startMachineControl.putExtra("machine_control_select", JsonUtils.convertFavoritesDataToArrayListString(mControlSelect));
					
					// sizeGroup is counted, but only sizeDevice decides the control type sent.
					int sizeGroup = 0;
					int sizeDevice = 0;
					for (int i = 0; i < mControlSelect.size(); i++) {
						String listType = mControlSelect.get(i).list_type;
						Log.e(TAG, "listType: " + listType);
						// list_type is compared case-insensitively with GROUP; any other value
						// counts as a device.
						if(listType.equalsIgnoreCase("GROUP")) {
							sizeGroup++;
						} else {
							sizeDevice++;
						}
					}
					// If even one device is selected the extra is 5, otherwise 4; for example two
					// groups and one device gives 5.
					if(sizeDevice > 0) {
						startMachineControl.putExtra("KEY_str_control_type", 5);
						Log.e(TAG, "LIST_TYPE_SITE_CONDITION_SUB..");
					} else {
						startMachineControl.putExtra("KEY_str_control_type", 4);
						Log.e(TAG, "LIST_TYPE_SITE_CONDITION_MAIN..");
					}
					
					// Request code 100 is not handled in onActivityResult, so the result of the
					// control screen is ignored here.
					startActivityForResult(startMachineControl, 100);
				} else {
					Log.e(TAG, "it not select");
				}
				break;
			}
		}
	}
	
	/**
	 * Items the user has currently ticked, groups and devices mixed; passed to the control screen
	 * and kept in step by the select, delete and select-all handlers.
	 */
	ArrayList<CloudFavoriteData> mControlSelect = new ArrayList<CloudFavoriteData>(); // 선택 항목 저장하는 리스트
	/**
	 * Number of rows shown in both sections together; compared with mControlSelect.size() to
	 * decide when select-all turns on, and decremented on each successful delete.
	 */
	int nChildAllCountValue = 0;
	
	/**
	 * Running unit totals of the current selection by device type. A selected group adds its
	 * stored per-type counts, and a selected device adds one to its own type; the mixing rules
	 * read these totals.
	 */
	int nCurrentSelectInnerCount = 0;
	int nCurrentSelectOutCount = 0;
	int nCurrentSelectDXOutCount = 0;
	int nCurrentSelectAWHPCount = 0;
	int nCurrentSelectAhuCount = 0;
	int nCurrentSelectChillerCount = 0;
	
	/**
	 * makeGroupArray
	 * */
	private void makeGroupArray() {
		// Section order here defines what groupPosition 0 and 1 mean throughout the activity.
		mFavoriteGroup = new ArrayList<JSONObject>();
		
		Resources mRes = getResources();
		// Headers use search_group as the key; the expandable adapter reads the header text from
		// it.
		mFavoriteGroup.add(getGroupJSONObject(mRes.getString(R.string.text_favorite_group)));
		mFavoriteGroup.add(getGroupJSONObject(mRes.getString(R.string.text_favorite_machine)));
	}
	
	private JSONObject getGroupJSONObject(String name) {
		JSONObject groupObject = new JSONObject();
		try {
			// put with a non-null key and a String value does not throw, so the catch only
			// satisfies the checked exception.
			groupObject.put("search_group", name);
		} catch (JSONException e) {
				e.printStackTrace();
		}
		return groupObject;
	}
	
	/**
	 * modify favorite select total
	 * */
	private void modifySelectTotal(int innerCount, int outCount, int dxCount, int awhpCount, int ahuCount, int chillerCount) {
		// All-zero arguments mean nothing is selected: counters reset and the bottom menu hides.
		// Any nonzero argument stores all six values as given, and leaves the menu as it is.
		if(innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0 && ahuCount == 0 && chillerCount == 0) {
			nCurrentSelectInnerCount = 0;
			nCurrentSelectOutCount = 0;
			nCurrentSelectDXOutCount = 0;
			nCurrentSelectAWHPCount = 0;
			nCurrentSelectAhuCount = 0;
			nCurrentSelectChillerCount = 0;
			
			// bottom control btn init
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
	 * Favorite Child Select
	 * */
	public void onClickFavoriteChildSelect(View v) {
		// Each child's select button carries a tag of the form group*child; for example 1*3 means
		// the fourth device.
		if(v != null && mFavoriteResultAdapter != null) {
			boolean isSelect = v.isSelected();
			String position = (String) v.getTag();
			// Parsing assumes the tag contains a star; Integer.parseInt on the pieces throws if it
			// does not.
			int hypunIndex = position.indexOf("*");
			Log.e(TAG, "position : " + position);
			// set groupPosition, childPosition
			int groupPosition = Integer.parseInt(position.substring(0, hypunIndex));
			int childPosition = Integer.parseInt(position.substring(hypunIndex + 1, position.length()));
			Log.e(TAG, "groupPosition : " + groupPosition);
			Log.e(TAG, "childPosition : " + childPosition);
			
			// The list can be replaced by select-all, so it is recreated here if it is null.
			if(mControlSelect == null) {
					mControlSelect = new ArrayList<CloudFavoriteData>();
			}
					
			// The adapter child is the CloudFavoriteData row itself, so the same object is later
			// removed from mControlSelect by equality.
			CloudFavoriteData mSelectItem = (CloudFavoriteData) mFavoriteResultAdapter.getChild(groupPosition, childPosition);
			int innerCount = 0;
			int outCount = 0;
			int dxCount = 0;
			int awhpCount = 0;
			int ahuCount = 0;
			int chillerCount = 0;
			try {
				String device_type = mSelectItem.device_type;
				// First pass collects the units this item would add or remove, split into six
				// types, before any rule is checked.
				switch(groupPosition) {
					// A group contributes its stored count strings; values of 0 or null are
					// skipped, and others go through StringUtils.StrToInt.
					case 0:
						String inner_code = mSelectItem.idu_count;
						String out_code = mSelectItem.vent_count;
						String awhp_code = mSelectItem.awhp_count;
						String ahu_code = mSelectItem.ahu_count;
						String chiller_code = mSelectItem.chiller_count;

						Log.d(TAG, "===============================");
						Log.d(TAG, "inner_code: " + inner_code);
						Log.d(TAG, "out_code: " + out_code);
						Log.d(TAG, "awhp_code: " + awhp_code);
						Log.d(TAG, "ahu_code: " + ahu_code);
						Log.d(TAG, "chiller_count: " + chiller_code);
						Log.d(TAG, "===============================");
						
						// Example: idu_count 4 and vent_count 1 give innerCount 4 and outCount 1;
						// the group adds no DX count because it stores none.
						if(inner_code != null && !inner_code.equals("0")) {
							innerCount = innerCount + StringUtils.StrToInt(inner_code);
						}
						if(out_code != null && !out_code.equals("0")) {
							outCount = outCount + StringUtils.StrToInt(out_code);
						}
						if(awhp_code != null && !awhp_code.equals("0")) {
							awhpCount = awhpCount + StringUtils.StrToInt(awhp_code);
						}
						if(ahu_code != null && !ahu_code.equals("0")) {
							ahuCount = ahuCount + StringUtils.StrToInt(ahu_code);
						}
						if(chiller_code != null && !chiller_code.equals("0")) {
							chillerCount = chillerCount + StringUtils.StrToInt(chiller_code);
						}
						break;
					// A device adds exactly one unit to the type matching device_type; an empty
					// type adds nothing.
					case 1:
						if(device_type != null && device_type.length() > 0) {
							if(device_type.equals("IDU")) {
								innerCount++;
							} else if(device_type.equals("VENT")) {
								outCount++;
							} else if(device_type.equals("DXHRV")) {
								dxCount++;
							} else if(device_type.equals("AWHP")) {
								awhpCount++;
							} else if(device_type.equals("AHU")) {
								ahuCount++;
							} else {
								// Any device_type not listed above is counted as a chiller.
								chillerCount++;
							}
						}
						break;
				}
				// CHECK VALIDATION
				// SELECT OR NOT
				if(isSelect) {
					// FIRST DELETE CHILD VALUE
					modifySelectTotal(nCurrentSelectInnerCount - innerCount, nCurrentSelectOutCount - outCount, 
							nCurrentSelectDXOutCount - dxCount, nCurrentSelectAWHPCount - awhpCount, 
							nCurrentSelectAhuCount - ahuCount, nCurrentSelectChillerCount - chillerCount);
					// The deselect path subtracts this item's units before removing it; if the
					// totals reach all zero, modifySelectTotal also hides the bottom menu.
					mControlSelect.remove(mSelectItem);
					// Unticking any one item means not everything is selected any more, so
					// select-all is turned off.
					if(btnAllSelectToggle.isSelected()) btnAllSelectToggle.setSelected(false);
					if(mControlSelect.size() == 0) {
						// bottom control btn init
						ViewUtils.gone(mBottomMenuLayout);
					}
				} else {
					
					// mIsValidation true means the tick is rejected; each branch starts at true
					// and sets false only when the mix is allowed.
					boolean mIsValidation = false;
					
					switch(groupPosition) {
						// For a group: indoor-type units (IDU, VENT, DXHRV) are allowed only if
						// neither the selection nor the group has AWHP, AHU or chiller units. An
						// AWHP-only group is allowed only if nothing else is present. Groups with
						// AHU or chiller units, and groups whose counts are all zero, are always
						// rejected, the last without a dialog.
						case 0:
							mIsValidation = true;
							
							// 실내기가 존재할 경우
							if(innerCount > 0 || outCount > 0 || dxCount > 0) {
								if(nCurrentSelectAWHPCount > 0 || nCurrentSelectAhuCount > 0 || nCurrentSelectChillerCount > 0
										|| awhpCount > 0 || ahuCount > 0 || chillerCount > 0) {
									// 실내기, 실외기 동시 선택
									CloudDialogUtil.dialogMultiControl(act, 6);
								} else {
									mIsValidation = false;
								}
							} else if(awhpCount > 0) {
								// AWHP-only group: for example, current totals with one indoor
								// unit already selected reject it with the same dialog code 6.
								if(nCurrentSelectInnerCount > 0 || nCurrentSelectOutCount > 0 || 
										nCurrentSelectDXOutCount > 0 || nCurrentSelectAhuCount > 0 || nCurrentSelectChillerCount > 0
										|| ahuCount > 0 || chillerCount > 0) {
									CloudDialogUtil.dialogMultiControl(act, 6);
								} else {
									mIsValidation = false;
								}
							} else if(ahuCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 6);
							} else if(chillerCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 6);
							}
							
							break;
						case 1:
							// For a single device, the first conflicting type already selected
							// picks the dialog: AWHP 1, then AHU 2, then chiller 4. With no
							// conflict the tick is allowed.
							mIsValidation = true;
							
							// 현재 선택한 항목이 실내기인경우
							if(device_type.equals("IDU") || device_type.equals("VENT") ||
									device_type.equals("DXHRV")) {
								if(nCurrentSelectAWHPCount > 0) {
									CloudDialogUtil.dialogMultiControl(act, 1);
								} else {
									if(nCurrentSelectAhuCount > 0) {
										CloudDialogUtil.dialogMultiControl(act, 2);
									} else {
										if(nCurrentSelectChillerCount > 0) {
											CloudDialogUtil.dialogMultiControl(act, 4);
										} else {
											mIsValidation = false;
										}
									}
								}
							} else if(device_type.equals("AWHP")) {
								// An AWHP device conflicts with any selected indoor, VENT or DX
								// unit (dialog 1), and otherwise with AHU (2) or chiller (4).
								if(nCurrentSelectInnerCount > 0 || nCurrentSelectOutCount > 0 || 
										nCurrentSelectDXOutCount > 0) {
									CloudDialogUtil.dialogMultiControl(act, 1);
								} else {
									if(nCurrentSelectAhuCount > 0) {
										CloudDialogUtil.dialogMultiControl(act, 2);
									} else {
										if(nCurrentSelectChillerCount > 0) {
											CloudDialogUtil.dialogMultiControl(act, 4);
										} else {
											mIsValidation = false;
										}
									}
								}
							} else if(device_type.equals("AHU")) {
								// AHU and other devices are rejected every time on this path, so
								// they can never be ticked one by one here.
								CloudDialogUtil.dialogMultiControl(act, 2);
							} else {
								CloudDialogUtil.dialogMultiControl(act, 4);
							}
							
							break;
					}
					
					// a rejected selection stays unselected
					isSelect = mIsValidation;
					
					// Accepted ticks add this item's units to the totals, record the item and show
					// the bottom menu.
					if(!mIsValidation) {
						modifySelectTotal(nCurrentSelectInnerCount + innerCount, nCurrentSelectOutCount + outCount, 
								nCurrentSelectDXOutCount + dxCount, nCurrentSelectAWHPCount + awhpCount, 
								nCurrentSelectAhuCount + ahuCount, nCurrentSelectChillerCount + chillerCount);
						mControlSelect.add(mSelectItem);
						
						// bottom control btn show
						ViewUtils.show(mBottomMenuLayout);
					} 
					
					// Select-all turns on when the selection reaches the full row count; for
					// example 5 rows with the fifth tick accepted.
					if(nChildAllCountValue == mControlSelect.size() && btnAllSelectToggle.isSelected() == false) {
						// Select All set
						btnAllSelectToggle.setSelected(true);
					}
					
				}
				// The button and the adapter's check flag both take the negation of the final
				// isSelect, so a deselect or a rejected tick leaves them unticked, and an accepted
				// tick sets them.
				v.setSelected(!isSelect);
				
				mFavoriteResultAdapter.changeChildCheckValue(groupPosition, childPosition, !isSelect);
				
				// Redraws rows so the check marks match the adapter's check list.
				mFavoriteResultAdapter.notifyDataSetChanged();
				
			} catch (Exception e) {
				// Any exception in parsing or lookups, for example a null device_type in the
				// device section, is logged here and the click has no further effect.
				Log.e(TAG, "onClickFavoriteChildSelect Exception = " + e.getMessage());
			}
		}
		
	}
	/**
	 * Favorite Child Delete
	 * */
	public void onClickFavoriteDelete(View v) {
		// Deletes one favorite row from the DB and the list; the tag uses the same group*child
		// format as onClickFavoriteChildSelect.
		if(v != null) {
			String position = (String) v.getTag();
			int hypunIndex = position.indexOf("*");
			int groupPosition = Integer.parseInt(position.substring(0, hypunIndex));
			int childPosition = Integer.parseInt(position.substring(hypunIndex + 1, position.length()));
			CloudFavoriteData mCurrentItem = (CloudFavoriteData) mFavoriteResultAdapter.getChild(groupPosition, childPosition);
			boolean isSuccessDelete = false;
			// Section 0 deletes by group keys; section 1 also needs device_type and id_device.
			switch(groupPosition) {
				case 0:
					isSuccessDelete = mFavoriteDBManager.deleteFavoriteGroup(mCurrentItem.userid, mCurrentItem.id_site, mCurrentItem.id_gw, 
							mCurrentItem.id_group, mCurrentItem.list_type);
					// If the deleted group was ticked, its stored counts are taken off the running
					// totals; the DX total is not touched here.
					if(mFavoriteResultAdapter.getChildCheckValue(groupPosition, childPosition)) {
						nCurrentSelectInnerCount = nCurrentSelectInnerCount - StringUtils.StrToInt(mCurrentItem.idu_count);
						nCurrentSelectOutCount = nCurrentSelectOutCount - StringUtils.StrToInt(mCurrentItem.vent_count);
						nCurrentSelectAWHPCount = nCurrentSelectAWHPCount - StringUtils.StrToInt(mCurrentItem.awhp_count);
						nCurrentSelectAhuCount = nCurrentSelectAhuCount - StringUtils.StrToInt(mCurrentItem.ahu_count);
						nCurrentSelectChillerCount = nCurrentSelectChillerCount - StringUtils.StrToInt(mCurrentItem.chiller_count);
					}
					break;
				case 1:
					isSuccessDelete = mFavoriteDBManager.deleteFavoriteDevice(mCurrentItem.userid, mCurrentItem.id_site, mCurrentItem.id_gw, 
																	mCurrentItem.id_group, mCurrentItem.device_type, mCurrentItem.id_device);
					// A ticked device takes one unit off its type's total; the nonzero checks keep
					// totals from going below zero, and any unlisted type takes one off the
					// chiller total.
					if(mFavoriteResultAdapter.getChildCheckValue(groupPosition, childPosition)) {
						if(mCurrentItem.device_type.equals("IDU") && nCurrentSelectInnerCount != 0) {
							nCurrentSelectInnerCount--;
						} else if(mCurrentItem.device_type.equals("VENT") && nCurrentSelectOutCount != 0) {
							nCurrentSelectOutCount--;
						} else if(mCurrentItem.device_type.equals("DXHRV") && nCurrentSelectDXOutCount != 0) {
							nCurrentSelectDXOutCount--;
						} else if(mCurrentItem.device_type.equals("AWHP") && nCurrentSelectAWHPCount != 0) {
							nCurrentSelectAWHPCount--;
						} else if(mCurrentItem.device_type.equals("AHU") && nCurrentSelectAhuCount != 0) {
							nCurrentSelectAhuCount--;
						} else if(nCurrentSelectChillerCount != 0) {
							// chiller
							nCurrentSelectChillerCount--; 
						}
					}
					break;
			}
			// UI and lists change only if the DB delete reports success; otherwise the row stays
			// visible.
			if(isSuccessDelete) {
				// Child All Count Value Minus
				nChildAllCountValue--;
				// Get Current Group Child Favorite Array
				ArrayList<CloudFavoriteData> mCurrentChild = mFavoriteResultAdapter.getChildFavoriteArray(groupPosition);
				// Current Remove
				mCurrentChild.remove(childPosition);
				// The removed row's index is also removed from the adapter's check list so the
				// remaining checks keep lining up with their rows.
				mCurrentChild.trimToSize();
				// UI Adapter
				mFavoriteResultAdapter.changeChildCheckRemoveValue(groupPosition, childPosition);
				
				// The adapter is given the shortened list before redraw, so positions in the tags
				// rebuilt by the adapter match the new indices.
				mFavoriteResultAdapter.changeFavoriteChildValue(groupPosition, mCurrentChild);
				mFavoriteResultAdapter.notifyDataSetChanged();
				
				// is suceess delete value
				isDeleteFavorite = true;
				// Setting the flag before checkResponseCode makes the activity result report the
				// delete even if the user leaves right away.
				checkResponseCode();
				
				// Control Select Array Remove
				if(mControlSelect != null) {
					// Once the selection is empty the bottom menu and select-all are both reset,
					// matching the deselect path.
					mControlSelect.remove(mCurrentItem);
					
					if(mControlSelect.size() == 0) {
						// bottom control btn init
						ViewUtils.gone(mBottomMenuLayout);
						
						btnAllSelectToggle.setSelected(false);
					}
				}
				
				// All Favorite List Delete
				if(mFavoriteDataList != null) {
					mFavoriteDataList.remove(mCurrentItem);
				}
				
				// ALL ITEM DELETE CHECK
				int getChildAllCount = 0;
				// Totals are recounted from the adapter, not from nChildAllCountValue, to decide
				// whether to show the empty state.
				int getGroupCount = mFavoriteResultAdapter.getGroupCount();
				if(getGroupCount > 0) {
					for(int i = 0; i < getGroupCount; i++) {
						getChildAllCount = getChildAllCount + mFavoriteResultAdapter.getChildrenCount(i);
					}
				}
				
				// When the last row is gone the empty message replaces the list, the suggestion
				// list is hidden and select-all is disabled.
				if(getChildAllCount == 0) {
					// Favorite Empty Text View Show
					setFavoriteEmptyText();
					ViewUtils.show(mEmptyArea);
					ViewUtils.gone(mFavoriteResultList);
					
					// search list gone
					ViewUtils.gone(mAutoCompleteArea);
					
					btnAllSelectToggle.setEnabled(false);
				}
			}
		}
	}
	
	/**
	 * Long Click Listener
	 * */
	View.OnLongClickListener mResultListSubItemLongListener = new View.OnLongClickListener() {
	
		// Long pressing a row shows a dialog with the row's full name, using the same group*child
		// tag as the click handlers.
		public boolean onLongClick(View v) {
			boolean mIsConsumed = false;
			if(v != null) {
				String position = (String) v.getTag();
				if(position != null && position.contains("*")) {
					// split takes a regular expression, so the star is escaped; a plain star would
					// not compile as a pattern.
					String[] str_position = position.split("\\*");
					if(str_position[0] != null && str_position[0].length() > 0 && str_position[1] != null && str_position[1].length() > 0) {
						int groupPosition = Integer.parseInt(str_position[0]);
						int childPosition = Integer.parseInt(str_position[1]);
						
						String dialogTitle = act.getString(R.string.text_device_name);
						CloudFavoriteData mCurrent = (CloudFavoriteData) mFavoriteResultAdapter.getChild(groupPosition, childPosition);
						// Group rows have no device name, so the dialog is titled with the group
						// label instead.
						if(mCurrent.device_nm == null || mCurrent.device_nm.length() == 0) dialogTitle = act.getString(R.string.text_group_name);
						
						CloudDialogUtil.showDialogDeviceName(act, 10, new JSONObject(), 
								ViewUtils.getDeviceName(mCurrent.gw_nm, mCurrent.group_nm, mCurrent.device_nm), dialogTitle);
					}
				}
				// Every long press on a non-null view is consumed, so no click follows it even if
				// the tag could not be parsed.
				mIsConsumed = true;
			}
			return mIsConsumed;
		}
	};
	
	/**
	 * Listener
	 * */
	private View.OnClickListener mAllSelectToggleListener = new View.OnClickListener() {
		
		// Toggles between selecting every row and clearing the selection; with no data loaded the
		// click does nothing.
		public void onClick(View v) {
			if(v != null && mFavoriteDataList != null) {
				boolean isSelect = v.isSelected();
				if(mFavoriteResultAdapter != null) {
					// A fresh list is used on each toggle, so select-all starts from nothing and
					// does not add on top of earlier single ticks.
					mControlSelect = new ArrayList<CloudFavoriteData>();
					if(isSelect == false) {
						
						// title control clickable
						setTitleControlClickable(true);
						
						// make child check list
						mFavoriteResultAdapter.makeCheckList(true);
						
						int innerCount = 0;
						int outCount = 0;
						int dxCount = 0;
						int awhpCount = 0;
						int ahuCount = 0;
						int chillerCount = 0;
						
						// Counts units across all rows: devices add one to their type, groups add
						// their stored counts, and rows without list_type are skipped, as initView
						// skips them.
						int size = mFavoriteDataList.size();
						for(int i = 0; i < size; i++) {
							if(mFavoriteDataList.get(i).list_type == null || mFavoriteDataList.get(i).list_type.length() == 0) continue;
							String device_type = mFavoriteDataList.get(i).device_type;
							if(device_type != null && device_type.length() > 0) {
								if(device_type.equals("IDU")) {
									innerCount++;
								} else if(device_type.equals("VENT")) {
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
							} else {
								// No device_type marks a group row here, so its stored per-type
								// counts are summed as in the single-item path.
								String inner_code = mFavoriteDataList.get(i).idu_count;
								String out_code = mFavoriteDataList.get(i).vent_count;
								String awhp_code = mFavoriteDataList.get(i).awhp_count;
								String ahu_code = mFavoriteDataList.get(i).ahu_count;
								String chiller_code = mFavoriteDataList.get(i).chiller_count;
								
								if(inner_code != null && !inner_code.equals("0")) {
									innerCount = innerCount + StringUtils.StrToInt(inner_code);
								}
								if(out_code != null && !out_code.equals("0")) {
									outCount = outCount + StringUtils.StrToInt(out_code);
								}
								Log.e(TAG, "awhp_code : [" + awhp_code + "]");
								if(awhp_code != null && !awhp_code.equals("0")) {
									awhpCount = awhpCount + StringUtils.StrToInt(awhp_code);
								}
								if(ahu_code != null && !ahu_code.equals("0")) {
									ahuCount = ahuCount + StringUtils.StrToInt(ahu_code);
								}
								if(chiller_code != null && !chiller_code.equals("0")) {
									chillerCount = chillerCount + StringUtils.StrToInt(chiller_code);
								}
							}
							
							// Every counted row is added, even ones the checks below may reject,
							// so the list is cleared again in those branches.
							mControlSelect.add(mFavoriteDataList.get(i));
						}
						
						// bottom control btn show
						ViewUtils.show(mBottomMenuLayout);
						
						// only one AHU
						if(innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0 && ahuCount == 1 && chillerCount == 0) {
							// A selection of exactly one AHU or exactly one chiller is rejected
							// with its own dialog. Setting isSelect to true makes the toggle end
							// unselected, and zeroing the counts makes modifySelectTotal hide the
							// bottom menu shown just above.
							isSelect = true;
							CloudDialogUtil.dialogMultiControl(act, 2);
							mControlSelect.clear();
							
							innerCount = 0;
							outCount = 0;
							dxCount = 0;
							awhpCount = 0;
							ahuCount = 0;
							chillerCount = 0;
							
							mFavoriteResultAdapter.makeCheckList(false);
						} else if(innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0 && ahuCount == 0 && chillerCount == 1) {
							isSelect = true;
							CloudDialogUtil.dialogMultiControl(act, 4);
							mControlSelect.clear();
							
							innerCount = 0;
							outCount = 0;
							dxCount = 0;
							awhpCount = 0;
							ahuCount = 0;
							chillerCount = 0;
							
							mFavoriteResultAdapter.makeCheckList(false);
						} else if((innerCount > 0 || outCount > 0 || dxCount > 0) && awhpCount > 0 || ahuCount > 0 || chillerCount > 0) {
							// 실내기, 실외기 동시 선택
							isSelect = true;
							// Because && binds tighter than ||, this branch runs when both
							// indoor-type and AWHP units are present, or when any AHU or chiller
							// units are present; the single-unit cases above are caught first.
							CloudDialogUtil.dialogMultiControl(act, 6);
							mControlSelect.clear();
							
							innerCount = 0;
							outCount = 0;
							dxCount = 0;
							awhpCount = 0;
							ahuCount = 0;
							chillerCount = 0;
							
							mFavoriteResultAdapter.makeCheckList(false);
						}
						
						// result setting
						modifySelectTotal(innerCount, outCount, dxCount, awhpCount, ahuCount, chillerCount);
					} else {
						
						// title control not clickable
						setTitleControlClickable(false);
						
						// Clearing deselects every row, disables title control clicks and hides
						// the bottom menu.
						mFavoriteResultAdapter.makeCheckList(false);
						mControlSelect.clear();
						
						modifySelectTotal(0, 0, 0, 0, 0, 0);
						// bottom control btn init
						ViewUtils.gone(mBottomMenuLayout);
					}
					
					mFavoriteResultAdapter.notifyDataSetChanged();
					
					// The toggle shows the opposite of isSelect, so a rejected select-all leaves
					// it off.
					v.setSelected(!isSelect);
				}
			}
		}
	};
	
	/**
	 * Sub Item Click Listener
	 */
	public void onClickListSubItem(View v) {
		// A tap anywhere on a row goes through the row's select button, so row taps and button
		// taps use the same selection rules.
		if(v != null && mFavoriteResultAdapter != null) {
			// Get Child Select Item
			View btnSelect = v.findViewById(R.id.Button_Favorite_Child_All_Select);
			onClickFavoriteChildSelect(btnSelect);
		}
	}
	
	/**
	 * Tab View Select Listener
	 * */
	private View.OnClickListener mTabListener = new View.OnClickListener() {
		
		// The favorite tab closes this screen and restores the site status control type, the same
		// as the title back button.
		public void onClick(View view) {
			if(view != null) {
				switch(view.getId()) {
					case R.id.Button_Favorite:
						Config.set("scmachine_control_type", "sitestatus_type");
						finish();
						break;
				}
			}
		}
	};
	
	/**
	 * Tab View Select Listener
	 * */
	private View.OnTouchListener mFavoriteOnTouchListener = new View.OnTouchListener(){

		// Swaps the tab's pressed and normal images by hand. Returning false lets the click
		// listener still receive the tap.
		public boolean onTouch(View v, MotionEvent event) {
			
			// Press and drag show the pressed look; release or cancel restores the normal look.
			if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
				btnFavoriteArea.setBackgroundResource(R.drawable.title02_btn_s);
				ImgFavoriteArea.setImageResource(R.drawable.fav_icon_s);
			} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				btnFavoriteArea.setBackgroundResource(R.drawable.btn_title_sub_default);
				ImgFavoriteArea.setImageResource(R.drawable.fav_icon);
			}
			
			return false;
		}
	};
	
	/**
	 * Search Field 
	 */
	InputMethodManager mKeyPadManager = null;
	
	/**
	 * Search 기능 초기화
	 */
	private void initSearch() {
		// Sound Search
		mAutoComplteSoundSearcher = new SoundSearch();
		// touch helper
		mMainView = findViewById(R.id.Layout_Main_View);
		// db
		mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
		
		// Loads saved keywords for this user and site; a null list logs 0 and is handled by the
		// null checks in the search listeners.
		Log.e(TAG, "AutoKeywordList : " + (mAutoList == null ? 0 : mAutoList.size()));
		
		// Keypad helpers use this manager, so hideKeyPad and openKeyPad rely on initSearch having
		// run.
		mKeyPadManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		mAutoCompleteArea = (LinearLayout)findViewById(R.id.LinearLayout_Auto_Complete_Area);
		mAutoCompleteList = (ListView)findViewById(R.id.ListView_Auto_Complete);
		mSearchEdit = (EditText) findViewById(R.id.EditText_Search_Text);
		mSoundIconArea = (LinearLayout) findViewById(R.id.LinearLayout_Sound_Icon);
		mDeleteIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Delete_Icon_Area);
		mSearchIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Search_Icon_Area);
		// ICON_SOUND matches the layout's starting state of a visible sound icon and a
		// hidden delete icon.
		mIconType = ICON_SOUND;
		
		// The right icon area and the delete icon share one listener, which decides between voice,
		// search and clear from the ids and visible icons.
		findViewById(R.id.RelativeLayout_Right_Icon_Area).setOnClickListener(mIconClickListener);
		findViewById(R.id.RelativeLayout_Delete_Icon_Area).setOnClickListener(mIconClickListener);
		// Taps around the edit box are routed to it, giving it focus and opening the keypad.
		findViewById(R.id.RelativeLayout_EditText_Search_Text_Area).setOnClickListener(mSearchEditTextTouchHelpListener);
		findViewById(R.id.LinearLayout_Search_Area).setOnClickListener(mSearchEditTextTouchHelpListener);
		
		mSearchEdit.setOnKeyListener(mSearchKeyListener);
		
		// The watcher filters suggestions as text changes and swaps the right-side icons between
		// voice and clear/search.
		mSearchEdit.addTextChangedListener(mSearchWatcher);
		mSearchEdit.setOnFocusChangeListener(mOnFocusChangeListener);
		mSearchEdit.setOnClickListener(mSearchKeywordClickListener);
		
		mAutoCompleteList.setOnItemClickListener(mAutoCompleteClickListener);
		// set auto complete list adapter
		mAutoCompleteAdapter = new CloudGeneralListAdapter(this, mAutoList);
		// The adapter starts with the full keyword list; the watcher and searches swap its data
		// later.
		mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
	}
	
	/**
	 * Back first closes an open suggestion list; only a second Back reaches the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
				ViewUtils.gone(mAutoCompleteArea);
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/*
	 * Auto Complete
	 */
	AdapterView.OnItemClickListener mAutoCompleteClickListener = new AdapterView.OnItemClickListener() {
		
		// Choosing a suggestion searches for it at once, using request code 103 like a typed
		// search.
		public void onItemClick(AdapterView<?> list, View view, int position, long id) {
			if(mAutoCompleteAdapter != null) {
				CloudSearchKeywordData mCurrentSearchKeyword = (CloudSearchKeywordData)mAutoCompleteAdapter.getItem(position);
				hideKeyPad();
				// Clearing the box before moving focus: the watcher may reshow the full list, then
				// the focus loss hides it again.
				mSearchEdit.setText("");
				mSearchEdit.invalidate();
				mMainView.requestFocus();
				
				// The favorites list is hidden while the search screen is open; the 103 branch in
				// onActivityResult shows it again.
				ViewUtils.gone(mFavoriteResultList);
				
				Intent startSearch = new Intent(CloudSCFavoriteActivity.this, CloudSCSearchActivity.class);
				startSearch.putExtra("search_keyword",mCurrentSearchKeyword.keyword);
				startActivityForResult(startSearch, 103);
			}
		}
	};
	
	/**
	 * Opens the keypad on every focus change of the search box, gained or lost, then updates the
	 * suggestion list and icons.
	 */
	View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
		
		public void onFocusChange(View v, boolean hasFocus) {
			openKeyPad();
			onFocusChangeResult(v, hasFocus);
		}
	};
	
	private void onFocusChangeResult(View pView, boolean hasFocus) {
		if(pView != null) {
			Log.w(TAG, "CloudSCFavoriteActivity onFocusChangeResult View pView = " + pView + " boolean hasFocus = " + hasFocus);
			switch(pView.getId()) {
				case R.id.EditText_Search_Text:
					// On focus, suggestions show only when saved keywords exist and the list is
					// not already visible.
					if( hasFocus ) {
						// 중앙에 있는 검색박스에서 초점이 들어왔을 경우
						if( mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0) {
							if( !mAutoCompleteArea.isShown()) {
								isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
							}
						}
						
						ViewUtils.show(mDeleteIconArea);
						
						mSoundIconArea.setBackgroundResource(R.drawable.inputbox_bg_s);
						mSearchIconArea.setBackgroundResource(R.drawable.inputbox_bg_s);
					} else {
						// 중앙에 있는 검색박스에서 초점이 나갔을 경우
						ViewUtils.gone(mAutoCompleteArea);
						// Losing focus hides the suggestions and the delete icon and restores the
						// normal box background.
						ViewUtils.gone(mDeleteIconArea);
						
						mSoundIconArea.setBackgroundResource(R.drawable.inputbox_bg_n);
						mSearchIconArea.setBackgroundResource(R.drawable.inputbox_bg_n);
					}
					break;
			}
		}
	}
	
	/**
	 * Enter starts a search on key down and is consumed; the matching key up is not consumed.
	 */
	View.OnKeyListener mSearchKeyListener = new View.OnKeyListener() {
		
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			Log.e("#######", "onKey()-keyCode:" + keyCode + "event:" + event);
			
			boolean mIsEnter = false;
			if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				startSearch();
				mIsEnter = true;
			}
			return mIsEnter;
		}
	};
	
	/**
	 * onClickSearchGo
	 * 
	 * */
	View.OnClickListener mIconClickListener = new View.OnClickListener() {
		
		// For the right icon area, a visible sound icon means the box is empty, so it starts voice
		// input; otherwise the search icon starts a search.
		public void onClick(View v) {
			if(v != null) {
				switch(v.getId()) {
					case R.id.LinearLayout_Search_Area:
						startSearch();
						break;
					case R.id.RelativeLayout_Delete_Icon_Area:
					case R.id.LinearLayout_Delete_Icon:
						// Clearing the box closes suggestions, empties the text, takes focus away
						// and hides the keypad.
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
					case R.id.RelativeLayout_Right_Icon_Area:
						if(mSoundIconArea.isShown()) {
							startTTL();
						} else {
							if(mSearchIconArea.isShown()) startSearch();
						}
						break;
				}
			}
		}
	};

	/*
	 * Key Pad
	 */
	private void hideKeyPad() {
		// Hides the keypad twice, once with HIDE_NOT_ALWAYS and once with flag 0, against the
		// search box's window token.
		mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
	}
	
	private void openKeyPad() {
		// Shows the keypad for the search box; only has an effect while the box can take input.
		mKeyPadManager.showSoftInput(mSearchEdit, 0);
	}
	
	/**
	 * search editText touch Helper
	 */
	View.OnClickListener mSearchEditTextTouchHelpListener = new View.OnClickListener() {
		
		// Gives the search box focus and shows the suggestions if any exist and they are hidden.
		public void onClick(View v) {
			Log.e(TAG, "CloudSCFavoriteActivity click search area");
			if(mSearchEdit != null) mSearchEdit.requestFocus();
			openKeyPad();
			
			if(mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0) {
				if(!mAutoCompleteArea.isShown())
					isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
			}
		}
	};
	
	/**
	 * Tapping the box when it already has focus does not fire a focus change, so this reshows
	 * hidden suggestions.
	 */
	View.OnClickListener mSearchKeywordClickListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			if(v != null) {
				if(mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0) {
					if(!mAutoCompleteArea.isShown())
						isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
				}
			}
		}
	};
	
	TextWatcher mSearchWatcher = new TextWatcher() {
		
		// Non-empty text shows only matching keywords and hides the list when nothing matches;
		// empty text shows every saved keyword.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(s != null) Log.e("search start", "start where = " + s.toString());
			if(s != null && s.length() != 0) {
				// getAutoCompleteList filters mAutoList against the typed text; the adapter is
				// reattached so the ListView reloads from the new data.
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
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		// Example: typing the first letter into an empty box hides the sound icon and shows delete
		// and search; deleting back to empty reverses it.
		public void afterTextChanged(Editable s) {
			if(s != null && s.length() != 0) {
				if(mIconType == ICON_SOUND) {
					ViewUtils.gone(mSoundIconArea);
					ViewUtils.show(mDeleteIconArea);
					
					ViewUtils.show(mSearchIconArea);
					mIconType = ICON_DELETE;
				}
			} else {
				if(mIconType == ICON_DELETE) {
					ViewUtils.gone(mDeleteIconArea);
					ViewUtils.show(mSoundIconArea);
					
					ViewUtils.gone(mSearchIconArea);
					mIconType = ICON_SOUND;
				}
			}
		}
	};
	
	/**
	 * Runs a typed search: checks length, stores the keyword if it is new, then opens the search
	 * screen.
	 */
	private void startSearch() {
		hideKeyPad();
		String strSearch = mSearchEdit.getText().toString();
        // Keywords failing checkKeywordLength show an error popup with code 6 and do not search.
        if(StringUtils.checkKeywordLength(strSearch)) {
	        // 자료의 입력에 문제가 없을 경우
        	boolean isAlreadyKeyword = false;
        	
        	// 기본 등록된 키워드인 경우와 동일할 경우 체크 한다.
        	for(int i = 0; i < mAutoList.size(); i++) {
        		// Duplicates are matched exactly and case-sensitively, so differently cased text
        		// is stored as a new keyword.
        		if( strSearch.equals(mAutoList.get(i).keyword) ) {
        			// 동일한 키워드가 존재할 경우
        			isAlreadyKeyword = true;
        			break;
        		}
        	}
        	// 키워드가 존재하지 않는 경우만 최신으로 추가한다.
        	if(!isAlreadyKeyword) {
        		CloudSearchKeywordData newKeyword = new CloudSearchKeywordData();
        		newKeyword.userid = Config.get("USER_ID");
        		newKeyword.id_gw = Config.get("id_gw");
        		newKeyword.id_site = Config.get("id_site");
        		newKeyword.keyword = strSearch;
        		
        		// The new keyword carries the current user, gateway and site from Config, then the
        		// list is reloaded from the DB to include it.
        		mFavoriteDBManager.insertKeywordData(newKeyword);

        		mAutoList = new ArrayList<CloudSearchKeywordData>();
        		mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
        		mAutoCompleteAdapter.changeAutoData(mAutoList);
        		mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
        		
        		// Records the keyword change for the activity result at once.
        		isAddAutoComplete = true;
        		checkResponseCode();
        	}
        	
        	// Text is cleared and focus moved before launching, so the box returns empty with no
        	// suggestion list open.
        	mSearchEdit.setText("");
        	mSearchEdit.invalidate();
        	
        	mMainView.requestFocus();
        	
        	ViewUtils.gone(mFavoriteResultList);
        	
        	Intent startSearch = new Intent(CloudSCFavoriteActivity.this, CloudSCSearchActivity.class);
        	startSearch.putExtra("search_keyword",strSearch);
        	// Request code 103 brings the favorites list back and may reload keywords when the
        	// search screen returns.
        	startActivityForResult(startSearch, 103);
        } else {
        	// 자료의 입력에 문제가 있을 경우
        	CloudDialogUtil.setPopupMessageDialog(this, 6, 
        			getString(R.string.text_search_keyword_length_error_title), getString(R.string.text_search_keyword_length_error));
        }
	}
	
	private void checkHaveTTL() {
		PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent("android.speech.action.RECOGNIZE_SPEECH"),
                0);
        activities.size();
	}
	
	/**
	 * onActivityResult
	 * 
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Routes results from voice recognition, the voice result dialog, the search screen and
		// the popup dialog by request code.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case IntentFlagUtil.REQUEST_VOICE_SEARCH:
				if(resultCode == RESULT_OK) {
					// Recognizer candidates come from the android.speech.extra.RESULTS extra and
					// are shown in a list dialog with code 16.
					ArrayList<String> matches = data.getStringArrayListExtra("android.speech.extra.RESULTS");
					if (matches != null){
						Log.e(TAG, "voice search result : " + matches.toString());
						
						String[] voiceResultArray = new String[matches.size()];
						voiceResultArray = matches.toArray(voiceResultArray);
						
						CloudDialogUtil.showDialogListVoiceResult(this, getString(R.string.text_voice_result_title), 16, new JSONObject(), voiceResultArray);
					}
				}
				break;
			// Code 16 is the code given to showDialogListVoiceResult; the chosen text arrives in
			// voice_result and then follows the same steps as startSearch.
			case 16:
				// 음성인식기능을 통한 API Request
				if(resultCode == Activity.RESULT_OK && data != null) {
		        	String selectResult = data.getStringExtra("voice_result");
		        	
		        	if( selectResult != null && selectResult.length() > 0 ) {
		        		mSearchEdit.setText(selectResult);
						mSearchEdit.setSelection( selectResult.length() );
						mSearchEdit.invalidate();
						
						// The chosen text is shown in the box first, with the cursor at its end,
						// before validation.
						if(StringUtils.checkKeywordLength(selectResult)) {
				            // 자료의 입력에 문제가 없을 경우
				        	boolean isAlreadyKeyword = false;
				        	
				        	// 기본 등록된 키워드인 경우와 동일할 경우 체크 한다.
				        	for(int i = 0; i < mAutoList.size(); i++) {
				        		if( selectResult.equals(mAutoList.get(i).keyword) ) {
				        			// 동일한 키워드가 존재할 경우
				        			isAlreadyKeyword = true;
				        			break;
				        		}
				        	}
				        	// 키워드가 존재하지 않는 경우만 최신으로 추가한다.
				        	if(!isAlreadyKeyword) {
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
				        	
				        	ViewUtils.gone(mFavoriteResultList);
				        	
				        	Intent startSearch = new Intent(CloudSCFavoriteActivity.this, CloudSCSearchActivity.class);
				        	startSearch.putExtra("search_keyword",selectResult);
				        	startActivityForResult(startSearch, 103);
				        } else {
				        	// 자료의 입력에 문제가 있을 경우
				        	CloudDialogUtil.setPopupMessageDialog(this, 6, 
				        		getString(R.string.text_search_keyword_length_error_title), getString(R.string.text_search_keyword_length_error));
				        }
		        	}
		        }
				break;
			case 103:
				// The list is shown again only if the empty message is not showing, so an emptied
				// favorites screen stays on its message.
				if(mEmptyArea.getVisibility() != View.VISIBLE) ViewUtils.show(mFavoriteResultList);
				
				// Result code 103 from the search screen means keywords may have changed, so they
				// are reloaded and the flag is set.
				if(resultCode == 103) {
					mAutoList = new ArrayList<CloudSearchKeywordData>();
	        		mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
	        		mAutoCompleteAdapter.changeAutoData(mAutoList);
	        		mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
	        		
	        		isAddAutoComplete = true;
	        		checkResponseCode();
	        		
	        		Log.e(TAG, "AutoKeywordList : " + (mAutoList == null ? 0 : mAutoList.size()));
				}
				
				if(mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
					ViewUtils.gone(mAutoCompleteArea);
				}
				
				break;
			// Code 6 matches the keyword length error popup; the rejected text is cleared from the
			// box.
			case 6:
				if(mSearchEdit.getText().toString().length() > 0) {
					mSearchEdit.setText("");
				}
				break;
		}
	}

	/**
	 * checkResponseCode
	 * */
	private void checkResponseCode() {
		// Combines the two flags into one result: delete only gives 102, keyword change only gives
		// 103, both give 104, and neither leaves the result unset.
		if(isDeleteFavorite) {
			if(isAddAutoComplete) {
				setResult(104);
			} else {
				setResult(102);
			}
		} else if(isAddAutoComplete) {
			setResult(103);
		}
	}
	
	
	/**
	 * getContentViewId
	 * 
	 * @see com.fenlevex.ecloud.CloudBaseActivity#getContentViewId()
	 */
	protected int getContentViewId() {
		// Main layout id used by CloudBaseActivity; the same view takes focus in this activity.
		return R.id.Layout_Main_View;
	}
	
	/**
	 * onDestroy
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	protected void onDestroy() {
		// DB is closed before the parent teardown, and the field is cleared so later handlers do
		// not use a closed manager.
		if(mFavoriteDBManager != null) { mFavoriteDBManager.closeDB(); mFavoriteDBManager = null; }
		super.onDestroy();
	}
	
	/**
	 * onResume
	 * 
	 * @see android.app.Activity#onResume()
	 */
	protected void onResume() {
		super.onResume();
		// Moves focus to the root view on each resume, so the search box does not take focus and
		// trigger the focus listener's keypad and suggestions.
		mMainView.requestFocus();
	}
}
