/*
 * Lets the user pick groups or devices of the configured site and gateway and passes the picks to
 * the next Q Control setup screen. Loading starts with a status request (requestTotalList). That
 * request chains to the group list, or to the whole gateway's device list when no groups come
 * back. Each loaded array is pushed on mListDataStack and shown through a CloudGeneralListAdapter
 * of type 4 for groups or type 5 for devices. Row checks and select-all fill mControlSelect and
 * keep per-kind counters, which drive the summary bar and the mixing rules; the Next title button
 * forwards the picks with request code 100. A search bar with keyword history and voice input
 * opens a search screen. initSearch runs in onResume, so the search views and keypad manager exist
 * only after the first resume.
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

public class CloudQcontrolAddToSiteConditionLevelActivity extends CloudBaseActivity {
	
	private static final String TAG = "CloudQcontrolAddToSiteConditionLevelActivity";

	Resources mRes;
	LayoutInflater mInflater;

	RelativeLayout mSelectTotalArea;
	TextView mSelectTotalText;
	
	LinearLayout mMenuStackArea;
	Button btnSelectAllToggle;
	LinearLayout mMenuStartAddArea;
	TextView btnDeselectAll;
	/**
	 * True while every row counts as picked through the select-all toggle. It is cleared whenever
	 * a single row is unchecked, the list reloads or the breadcrumb changes.
	 */
	boolean isSelectAllMode = false;

	RelativeLayout mTabArea;
	Button btnFavoriteArea;

	CloudManagerMenuWidget mManagerMenuArea;
	/**
	 * Breadcrumb entries, one JSONObject per level. The root entry is an empty object added in
	 * initMenuStackArea. mMenuStackViewArray and mMenuStackNameArray keep the same length and are
	 * popped together with it.
	 */
	ArrayList<JSONObject> mMenuStackIndexArray = new ArrayList<JSONObject>();
	/**
	 * Rows the user has checked, held as the adapter's own JSONObjects. The select handlers create
	 * it lazily, so other code checks it for null. Its size decides whether the Next button is
	 * enabled.
	 */
	ArrayList<JSONObject> mControlSelect;
	CloudGeneralListAdapter mResultListAdapter;
	ArrayList<View> mMenuStackViewArray = new ArrayList<View>();
	ArrayList<String> mMenuStackNameArray = new ArrayList<String>();
	/**
	 * Loaded arrays, one per level; the top one is what the adapter shows. Pop code removes at the
	 * breadcrumb's last index, so the two lists are treated as index-aligned. A size of 1 means
	 * the group level.
	 */
	ArrayList<JSONArray> mListDataStack = new ArrayList<JSONArray>();
	JSONObject mCurrentToolOpenItem;

	ListView mResultList;
	TextView mTotalMachineCount, mPowerOnCount, mPowerOffCount, mErrorCount;

	boolean isMasterAccount = false;
	private boolean mFlagEnd = false;
	private Button mButtonControl = null;
	private String mQcontrolAddName = "";

	
	
	/**
	 * @desc 검색
	 */
	CloudDBManager mFavoriteDBManager;
	CloudGeneralListAdapter mAutoCompleteAdapter;
	ArrayList<CloudFavoriteData> mFavoriteGroupList;
	ArrayList<CloudFavoriteData> mFavoriteDeviceList;
	ArrayList<CloudSearchKeywordData> mAutoList;
	LinearLayout mAutoCompleteArea;
	ListView mAutoCompleteList;
	SoundSearch mAutoComplteSoundSearcher;
	LinearLayout mSoundIconArea;
	EditText mSearchEdit;
	RelativeLayout mSearchIconArea, mDeleteIconArea;
	View mMainView;
	/**
	 * Holds which icon set the search bar shows (ICON_SOUND or ICON_DELETE). afterTextChanged
	 * compares against it, so icons are swapped only when the text switches between empty and
	 * non-empty.
	 */
	int mIconType;

	private static final int ICON_SOUND = 1;
	private static final int ICON_DELETE = 2;
	/**
	 * Modes for requestTotalList: first group load, first device load of a group, and a further
	 * device page.
	 */
	private static final int REQUEST_FIRST_GROUP = 1;
	private static final int REQUEST_FIRST_DEVICE = 2;
	private static final int REQUEST_PAGE_DEVICE = 4;
	Activity act = this;
	
	/**
	 * @desc Empty
	 */
	private static final int LIST_EXSIT = 0;
	/**
	 * Arguments to setViewListShow. LIST_EMPTY also replaces the adapter's data with an empty
	 * device array.
	 */
	private static final int LIST_EMPTY = 1;
	private RelativeLayout mLayoutEmpty = null;
	
	/**
	 * @desc Handler
	 */
	private static final int HANDLER_WHAT_END = 0;
	/**
	 * Delay in milliseconds before mHandlerEnd clears mFlagEnd.
	 */
	private static final long HANDLER_END_DELAY_TIME = 2000;
	/**
	 * Request code for the sub-level screen. RESULT_OK from it makes this activity finish with
	 * RESULT_OK as well.
	 */
	private final int INTENT_FOR_RESULT_DEVICE_EDIT = 3030;
	
	/**
	 * Running totals of the current selection by kind (inner, vent, DX, AWHP, AHU, chiller), as
	 * last passed to modifySelectTotal. onClickSCSelect adds to or subtracts from them and tests
	 * them against the mixing rules.
	 */
	int nCurrentSelectInnerCount = 0;
	int nCurrentSelectOutCount = 0;
	int nCurrentSelectDXOutCount = 0;
	int nCurrentSelectAWHPCount = 0;
	int nCurrentSelectAhuCount = 0;
	int nCurrentSelectChillerCount = 0;
	
	
	
	/**
	 * @desc Implmentations of Activity override methods & Constructor.
	 */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_activity_sc_site_condition);
		Log.e(TAG, "onCreate...");
		// The Q Control name from the caller is forwarded unchanged, as the same extra, to every
		// screen this activity opens.
		this.mQcontrolAddName = getIntent().getStringExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME");
		
		mRes = getResources();
		mInflater = getLayoutInflater();
		setTitleName(mRes.getString(R.string.title_qcontrol_add_control_device_setting));
		
		isMasterAccount = Config.get("privilege").equals("M_FIELD_MANAGER");
		/**
		 * @desc 임시 테스트 코드
		 */
		isMasterAccount = true;
		
		// The order matters. initTabArea looks up the Next button, initMenuStackArea adds the root
		// breadcrumb, and initList wires the list before any request can fill it.
		initTabArea();
		initMenuStackArea();
		initSelectTotal();
		initList();
		
		// Favorites are scoped to the current user, site and gateway. makeFavoriteBooleanArray
		// reads them again on each call.
		mFavoriteDBManager = new CloudDBManager(this);
		mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"),
				Config.get("id_gw"), CloudFavoriteData.KEY_DB_GROUP);
		mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"),
				Config.get("id_gw"), CloudFavoriteData.KEY_DB_DEVICE);

		// Both branches hide the manager menu and set the same title buttons; they differ only in
		// whether the tab area is shown.
		if(isMasterAccount) {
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
		
		/* Server Access */
		requestTotalList(REQUEST_FIRST_GROUP, "",0, false);
	}

	/**
	 * Binds the selection summary bar. The deselect text is wrapped in a font tag of the same
	 * color as the separators that modifySelectTotal inserts, and both texts get the same shadow.
	 */
	private void initSelectTotal() {
		mSelectTotalArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Select_Total);
		mSelectTotalText = (TextView) findViewById(R.id.TextView_Current_Select_Total);
		btnDeselectAll = (TextView) findViewById(R.id.Button_Deselect_All);

		btnDeselectAll.setText(Html.fromHtml(new StringBuilder("<font color='#d3d5d5'>").append(mRes.getString(R.string.text_deselect_all)).append("</font>").toString()));
		ViewUtils.setFont(this, btnDeselectAll, false);
		ViewUtils.setFont(this, mSelectTotalText, false);

		int shadowColor = mRes.getColor(R.color._000000);
		ViewUtils.setShadowLayerAndOpacity(btnDeselectAll, 1.0f, 2.0f, -1, shadowColor, 0x27);
		ViewUtils.setShadowLayerAndOpacity(mSelectTotalText, 1.0f, 2.0f, -1, shadowColor, 0x27);

		btnDeselectAll.setOnClickListener(mDeselectAllListener);
	}

	/**
	 * Stores the six counts as the current selection totals and renders them as HTML. Each
	 * non-zero count becomes one total_text_html_format entry with its label, and entries are
	 * joined by a colored " / ". For inner 3, vent 0 and chiller 2, the text is the inner entry
	 * with 3, a separator, then the chiller entry with 2. All zeros clear the text and hide the
	 * bar. Callers pass absolute totals, not deltas.
	 */
	private void modifySelectTotal(int innerCount, int outCount, int dxCount, int awhpCount, int ahuCount, int chillerCount) {
		if (innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0 && ahuCount == 0 && chillerCount == 0) {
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
			nCurrentSelectInnerCount = innerCount; 
			nCurrentSelectOutCount = outCount; 
			nCurrentSelectDXOutCount = dxCount;
			nCurrentSelectAWHPCount = awhpCount;
			nCurrentSelectAhuCount = ahuCount;
			nCurrentSelectChillerCount = chillerCount;
			
			String selectTotal = "";
			String StrHtmlFormat = mRes.getString(R.string.total_text_html_format);
			if (innerCount > 0) {
				selectTotal = String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_inner_machine), innerCount);
			}
			if (outCount > 0) {
				// The separator goes only between entries, so the first non-zero kind starts the
				// text without one.
				if (selectTotal.length() > 0) {
					selectTotal += "<font color='#d3d5d5'> / </font>";
				}
				selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_ventilation), outCount);
			}
			if (dxCount > 0) {
				if (selectTotal.length() > 0) {
					selectTotal += "<font color='#d3d5d5'> / </font>";
				}
				selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_dx_ventilation), dxCount);				
			}
			if (awhpCount > 0) {
				if (selectTotal.length() > 0) {
					selectTotal += "<font color='#d3d5d5'> / </font>";
				}
				selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_awhp), awhpCount);
			}
			
			if (ahuCount > 0) {
				if (selectTotal.length() > 0) {
					selectTotal += "<font color='#d3d5d5'> / </font>";
				}
				selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_ahu), ahuCount);
			}
			
			if (chillerCount > 0) {
				if (selectTotal.length() > 0) {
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
	 * Unchecks everything on the current list: turns off the toggle, empties the selection,
	 * disables Next, unchecks every adapter row and zeroes the summary.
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

	private void initTabArea() {
		mTabArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Tab_Area);
		btnFavoriteArea = (Button) findViewById(R.id.Button_Favorite);
		// Q Control 추가 시, 즐겨찾가 기능은 비활성화. 
		btnFavoriteArea.setBackgroundResource(R.drawable.title02_btn_d);
		btnFavoriteArea.setEnabled(false);
		
		ImageView imageSub = (ImageView)findViewById(R.id.Button_Favorite_img);
		imageSub.setImageResource(R.drawable.fav_icon_d);
		// Looked up here so the following setViewControlButtonCheck can show the Next button
		// disabled while mControlSelect is still null.
		mButtonControl = (Button) findViewById(R.id.Button_Title_Right_Next);
		setViewControlButtonCheck();
	}

	private void initMenuStackArea() {
		mMenuStackArea = (LinearLayout) findViewById(R.id.LinearLayout_Menu_Stack_Area);
		btnSelectAllToggle = (Button) findViewById(R.id.Button_Select_All_Toggle);
		mMenuStartAddArea = (LinearLayout) findViewById(R.id.LinearLayout_Menu_Stack);

		btnSelectAllToggle.setSelected(false);
		btnSelectAllToggle.setOnClickListener(mSelectAllToggleListener);

		// The root breadcrumb is an empty JSONObject labelled with the gateway name. Back
		// navigation never pops below this entry.
		addMenuStack(new JSONObject(), Config.get("gw_name"));
	}

	/**
	 * Appends one breadcrumb level to all three parallel lists and to the layout. The view's tag
	 * is the new entry's index, which mRemoveMenuStackListener uses to work out how many levels to
	 * pop.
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

	private View makeMenuStackView(int index, String name) {
		// Inflated with the stack layout as parent but attachToRoot false, so addMenuStack
		// attaches it itself.
		View mMenuStackView = mInflater.inflate(R.layout.cloud_list_item_menu_stack, mMenuStartAddArea, false);
		ViewUtils.setFontAllView(this, mMenuStackView, false);
		TextView mMenuName = (TextView) mMenuStackView.findViewById(R.id.TextView_Menu_Stack_Name);
		mMenuName.setText(name == null ? "" : name);
		mMenuStackView.setTag(index);
		mMenuStackView.setOnClickListener(mRemoveMenuStackListener);
		return mMenuStackView;
	}

	private void setTotalCount(int total, int powOn, int powOff, int err) {
		mTotalMachineCount.setText(String.valueOf(total));
		mPowerOnCount.setText(String.valueOf(powOn));
		mPowerOffCount.setText(String.valueOf(powOff));
		mErrorCount.setText(String.valueOf(err));
		mTotalMachineCount.invalidate();
		mPowerOnCount.invalidate();
		mPowerOffCount.invalidate();
		mErrorCount.invalidate();
	}

	/**
	 * Wires the result list: group-row taps and paging on scroll. It also finds the empty-state
	 * layout that setViewListShow toggles.
	 */
	private void initList() {
		mManagerMenuArea = (CloudManagerMenuWidget) findViewById(R.id.Widget_Manage_Menu);
		mManagerMenuArea.setSelectMenu(1);
		mResultList = (ListView) findViewById(R.id.List_Site_Condition);
		mResultList.setOnItemClickListener(mResultListItemListener);
		mResultList.setOnScrollListener(mListPageListener);
		// Reset here, before the first request pushes the group list.
		mListDataStack = new ArrayList<JSONArray>();
		mLayoutEmpty = (RelativeLayout) findViewById(R.id.LayoutCustomerVoiceListEmpty);
	}

	/**
	 * Tapping a breadcrumb returns to that level. Levels above it are popped, and the remaining
	 * top layer is shown again with no selection.
	 */
	View.OnClickListener mRemoveMenuStackListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v != null) {
				// Nothing has loaded yet, so there is no level to go back to.
				if(mListDataStack == null || mListDataStack.size() == 0) {
					return;
				}
				
				if (mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
					ViewUtils.gone(mAutoCompleteArea);
				}
				hideKeyPad();
				
				// Current Index
				int index = (Integer) v.getTag();
				int i = 0;

				try {
					int stackIndexSize = mMenuStackIndexArray.size();
					// Pops from the end once for each entry after the tapped one. With 4 entries
					// and a tap on index 1, i runs 2 and 3, removing entries 3 and 2 and leaving
					// 2. Any exception, for instance mListDataStack being shorter than the
					// breadcrumb, stops the popping and is only logged.
					i = (index + 1);

					for (; i < stackIndexSize; i++) {
						int lastIndex = mMenuStackIndexArray.size() - 1;
						Log.e(TAG, "index : " + index + " i : " + i + " size : " + mMenuStackIndexArray.size() + " lastIndex : "
								+ lastIndex);

						mMenuStackIndexArray.remove(lastIndex);
						mMenuStackNameArray.remove(lastIndex);
						mMenuStartAddArea.removeView(mMenuStackViewArray.get(lastIndex));
						mMenuStartAddArea.requestLayout();
						mMenuStackViewArray.remove(lastIndex);
						mListDataStack.remove(lastIndex);
					}
				} catch (Exception e1) {
					Log.d(TAG, "mRemoveMenuStackListener Exception  : " + e1.getMessage());
				}

				int listType;
				// One remaining data layer means the group list, whose rows open a group. Any
				// deeper layer is a device list: its row clicks are turned off and its sub-control
				// rows are reset.
				if (mListDataStack.size() == 1) {
					listType = 4;
					mResultList.setOnItemClickListener(mResultListItemListener);
				} else {
					listType = 5;
					mResultListAdapter.makeSubControlList(false);
					mResultList.setOnItemClickListener(null);
				}
				// Going up a level always drops the selection and the summary, because the checks
				// referred to the old list.
				btnSelectAllToggle.setSelected(false);
				isSelectAllMode = false;
				if(mControlSelect != null) 
					mControlSelect.clear();
				setViewControlButtonCheck();

				// The new top layer is rebound with fresh check and favorite flags and scrolled
				// back to the first row.
				JSONArray mCurrentArray = mListDataStack.get(mListDataStack.size() - 1);
				mResultListAdapter.changeDataWithType(listType, mCurrentArray);
				mResultListAdapter.makeDefaultCheckList(false);
				mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentArray));
				mResultListAdapter.notifyDataSetChanged();
				mResultList.setSelection(0);

				modifySelectTotal(0, 0, 0, 0, 0, 0);
			}
		}
	};

	/**
	 * Opens the favorites screen with request code 102. onActivityResult reloads favorites and
	 * keywords for that code.
	 */
	View.OnClickListener mTabListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v != null) {
				switch (v.getId()) {					
				case R.id.Button_Favorite:
					// 즐겨찾기
					Intent startFavorite = new Intent(CloudQcontrolAddToSiteConditionLevelActivity.this, CloudSCFavoriteActivity.class);
					startActivityForResult(startFavorite, 102);
					break;
				}
			}
		}
	};

	/**
	 * Checks or unchecks every row of the current list, applying the same mixing rule as single
	 * checks to the summed group counts.
	 */
	View.OnClickListener mSelectAllToggleListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v != null) {
				// With nothing listed the toggle does nothing, not even start the progress
				// indicator.
				if(mResultListAdapter == null || mResultListAdapter.getCount() == 0) {
					return;
				}

				startProgress();
				// The button's current selected state decides the action: unselected means select
				// all, selected means clear all.
				boolean isSelect = v.isSelected();
				if(mControlSelect == null) {
					mControlSelect = new ArrayList<JSONObject>();
				}
				mControlSelect.clear();
				setViewControlButtonCheck();
				if (!isSelect) {
					setTitleControlClickable(true);
					v.setSelected(true);
					isSelectAllMode = true;
					
					int innerCount = 0;
					int outCount = 0;
					int dxCount = 0;
					int awhpCount = 0;
					int ahuCount = 0;
					int chillerCount = 0;

					// Every row goes into mControlSelect. Only on the group list (type 4) are the
					// per-group device counts summed, so on a device list the counters stay at
					// zero and the summary bar is hidden.
					for (int i = 0; i < mResultListAdapter.getCount(); i++) {
						JSONObject mSelectItem = (JSONObject) mResultListAdapter.getItem(i);
						switch (mResultListAdapter.getListType()) {
							case 4:
								String inner_code = JsonUtils.getString(mSelectItem, "idu_count");
								String out_code = JsonUtils.getString(mSelectItem, "vent_count");
								String awhp_code = JsonUtils.getString(mSelectItem, "awhp_count");
								String ahu_code = JsonUtils.getString(mSelectItem, "ahu_count");
								String chiller_code = JsonUtils.getString(mSelectItem, "chiller_count");
								
								// A missing or "0" count is skipped; any other value goes through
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
								
								break;
						}
						
						mControlSelect.add(mSelectItem);
					}
					
					// Select-all is refused when inner, vent or DX units come together with AWHP,
					// or when any AHU or chiller is present. For groups with idu_count "4" and
					// awhp_count "1", innerCount 4 and awhpCount 1 open the dialog. The selection
					// is then emptied and the toggle turned off, and isSelect set to true makes
					// the code below uncheck every row.
					if( ((innerCount > 0 || outCount > 0 || dxCount > 0) && awhpCount > 0) || 
						    ahuCount > 0 || 
						    chillerCount > 0) {
						
						CloudDialogUtil.dialogMultiControl(act, 6);
						
						innerCount = 0;
						outCount = 0;
						dxCount = 0;
						awhpCount = 0;
						ahuCount = 0;
						chillerCount = 0;
						mControlSelect.clear();
						isSelect = true;
						v.setSelected(false);
					}
					
					modifySelectTotal(innerCount, outCount, dxCount, awhpCount, ahuCount, chillerCount);
					setViewControlButtonCheck();

					} else {
						// Clearing all leaves mControlSelect empty (it was cleared above), so Next
						// is disabled and the summary is hidden.
						setTitleControlClickable(false);
						v.setSelected(false);
						isSelectAllMode = false;
						modifySelectTotal(0, 0, 0, 0, 0, 0);
					}

					if (mResultListAdapter != null) {
						// Checks every row when selecting. Unchecks every row when clearing, or
						// when the mixing rule refused the selection.
						mResultListAdapter.makeDefaultCheckList(!isSelect);
						mResultListAdapter.notifyDataSetChanged();
					}
					stopProgress();
					
				}
			}
		};
	
		/**
		 * Tapping a group row opens the sub-level screen for that group, unless rows are checked.
		 */
		AdapterView.OnItemClickListener mResultListItemListener = new AdapterView.OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
				// A group cannot be opened while rows are checked. The warning carries the tapped
				// position under "deviceList", which the request-code 13 branch of
				// onActivityResult reads back to open that group after clearing.
				if(mControlSelect != null && mControlSelect.size() > 0) {
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("deviceList", position);
					} catch(JSONException e) {
						e.printStackTrace();
					}
					CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning
						(
								CloudQcontrolAddToSiteConditionLevelActivity.this, 
								13,
								getString(R.string.dialog_q_add_group_check_box_remove),
								jsonObj
						);
					
				} else {
					// Clears any search text and the autocomplete list and moves focus off the
					// search box before leaving the screen.
					if(mSearchEdit.getText().toString().length() > 0) {
						mSearchEdit.setText("");
						mSearchEdit.invalidate();
					}
					
					if (mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
						ViewUtils.gone(mAutoCompleteArea);
					}
					mMainView.requestFocus();
		
					JSONObject mCurrentGroupItem = (JSONObject) mResultListAdapter.getItem(position);
					String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
					String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
					Log.i(TAG, "CloudQcontrolAddToSiteConditionLevelActivity mGroupName : " + mGroupName + " mGroupId : " + mGroupId);

					// The group row is passed whole as JSON, along with its name and id. RESULT_OK
					// from that screen finishes this activity too.
					Intent intent = new Intent(CloudQcontrolAddToSiteConditionLevelActivity.this, CloudQcontrolAddToSiteConditionSubLevelActivity.class);
					intent.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
					intent.putExtra("groupLists", mCurrentGroupItem.toString());
					intent.putExtra("group_name", mGroupName);
					intent.putExtra("id_group", mGroupId);					
					startActivityForResult(intent, INTENT_FOR_RESULT_DEVICE_EDIT);					
				}
			}
		};
		
		/**
		 * A long press shows the row's full device name, built by ViewUtils.getDeviceName from its
		 * gateway, group and device names.
		 */
		View.OnLongClickListener mResultListSubItemLongListener = new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				boolean result = false;
				if (v != null) {
					// The view's tag holds the adapter position.
					int position = (Integer)v.getTag();
					JSONObject mCurrent = (JSONObject)mResultListAdapter.getItem(position);
					CloudDialogUtil.showDialogDeviceName
							(
								CloudQcontrolAddToSiteConditionLevelActivity.this,
								10,
								new JSONObject(),
								ViewUtils.getDeviceName(JsonUtils.getString(mCurrent, "gw_name"),
									 JsonUtils.getString(mCurrent, "group_name"), 
									 JsonUtils.getString(mCurrent, "device_name")),
								getString(R.string.text_device_name)
							);
					return true;
				}
				return result;
			}
		};

		public void onClickListSubItem(View view) {

		}

		/**
		 * @desc Quick Control
		 * 
		 * @param v
		 */
		public void onClickListItemQuickControl(View v) {
			// Splits set_temp into integer and decimal parts and opens the quick-control dialog
			// for the row's device_type, passing oper, mode and fan exactly as read from the row.
			if (v != null) {
				if (mResultListAdapter == null)
					return;

				int position = (Integer) v.getTag();
				JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);
				
				String tmpTemp = JsonUtils.getString(mCurrentItem, "set_temp");
				String nTempInt = "0";
				String nTempDot = "0";
				// set_temp is split at the first dot: "23.5" gives "23" and "5". A value without a
				// dot, such as "24", gives "24" and "0".
				if(tmpTemp.contains(".")) {					
					int index = tmpTemp.indexOf(".");
					nTempInt = tmpTemp.substring(0, index);
					nTempDot = tmpTemp.substring(index + 1, tmpTemp.length());						
				} else if(tmpTemp.length() > 0) {
					nTempInt = tmpTemp;

				}

				String auto_running = JsonUtils.getString(mCurrentItem, "oper");
				String running_mode = JsonUtils.getString(mCurrentItem, "mode");
				String air_flow_speed = JsonUtils.getString(mCurrentItem, "fan");

				String device_type = JsonUtils.getString(mCurrentItem, "device_type");
				// IDU rows use dialog id 3, VENT rows id 4, and any other type id 5. Those ids are
				// among the request codes that onActivityResult answers with a list reload when
				// resultCode is 100.
				if(device_type.equals("IDU")) {
					CloudDialogUtil.showDialogSimpleControlIDU(this, 3, mCurrentItem, auto_running, running_mode, nTempInt, nTempDot, air_flow_speed);					
				} else if(device_type.equals("VENT")) {
					CloudDialogUtil.showDialogSimpleControlODU(this, 4, mCurrentItem, auto_running, running_mode, nTempInt, nTempDot, air_flow_speed);
				} else {
					CloudDialogUtil.showDialogSimpleControlDXODU(this, 5, mCurrentItem, auto_running, running_mode, nTempInt, nTempDot, air_flow_speed);
				}
			}
		}

		public void onClickListItemQuickTodayDriveTime(View v) {
			if (v != null) {
				if (mResultListAdapter == null)
					return;

				int position = (Integer) v.getTag();
				JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);
				
				String device_type = JsonUtils.getString(mCurrentItem, "device_type");
				// Ventilation rows (VENT or DXHRV) have no operating time, so a toast is shown
				// instead of sending a request.
				if(device_type.equals("VENT") || device_type.equals("DXHRV")) {
					CloudCustomToast.showToast(this, String.format(getString(R.string.sc_toast_oper_time_do_not_support), getString(R.string.sc_n_ventilation)));
				} else {				
					requestDriveTimeList(mCurrentItem);
				}
			}
		}

		/**
		 * Formats the local date as year-month-day with zero-padded month and day. Calendar.MONTH
		 * is zero-based, hence the +1. Month index 2 becomes "03", and day 5 becomes "05".
		 */
		private String getToday() {
			Calendar today = Calendar.getInstance();
			String year = Integer.toString(today.get(Calendar.YEAR));
			String month = Integer.toString(today.get(Calendar.MONTH)+1);
			String day = Integer.toString(today.get(Calendar.DAY_OF_MONTH));
			
			if(month.length() ==1)
				month = "0" + month;
				
			if(day.length() == 1)
				day = "0" + day;				
			
			return year + "-" + month + "-" + day;
		}

		/**
		 * Requests today's operating history for one device and shows it as a circle graph of
		 * minutes run against minutes elapsed since local midnight. The progress indicator started
		 * here is stopped in the callback's finally block on every path.
		 */
		private void requestDriveTimeList(final JSONObject mCurrentItem) {
			String targetDate = getToday();
				
			startProgress(false);
			AsyncTaskJSON jsTask = new AsyncTaskJSON(	this, false, 
					Requests.getDeviceDriveTimeList(Config.get("id_site"), Config.get("id_gw"), 
													JsonUtils.getString(mCurrentItem, "id_group"),
													JsonUtils.getString(mCurrentItem, "device_type"), 
													JsonUtils.getString(mCurrentItem, "id_device"), 
													targetDate), 
					new Processable<JSONObject>() {

						@Override
						public void process(JSONObject param) {
							try {
								if (param == null || param.length() <= 0) {
									doNetworkError2();
									return;
								}
								if(param == null) {
									return;
								}

								Log.i(TAG, "CloudQcontrolAddToSiteConditionLevelActivity requestDriveTimeList() " + param.toString());
								// A cancelled request returns quietly, without a dialog or error.
								String networkCancell = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");
								if(networkCancell.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
									return;
								}

								JSONObject body = JsonUtils.getObject(param, "body");
								if(body == null || body.length() <= 0) {
									doNetworkError2();
									return;
								}
								
								JSONObject group_Lists = JsonUtils.getObject(body, "device_oper_his_list");
								// The error code sits inside device_oper_his_list. When
								// checkErrorCode returns true the callback falls through, and only
								// the progress is stopped.
								String code = JsonUtils.getErrorCode(group_Lists);
								Log.i(TAG, "CloudQcontrolAddToSiteConditionLevelActivity requestDriveTimeList() code:" + code);
								if (!checkErrorCode(code)) {
									JSONArray timeList = JsonUtils.getArray(group_Lists, "deviceOperHisList");									
									// Only the first history entry is used; its oper_time is read
									// as whole minutes.
									JSONObject timeItem = JsonUtils.getObject(timeList, 0);
									JsonUtils.getString(timeItem, "oper_count");
									String operTime = JsonUtils.getString(timeItem, "oper_time");
									JsonUtils.getString(timeItem, "device_type");
									
									int percent = 0;
									String strDriveHour = "0";
									String strDriveMin = "0";
									String strOffHour = "0";
									String strOffMin = "0";
									int nOffHour = 0;
									int nOffMin = 0;
									
									// An empty oper_time leaves every value at zero, which gives a
									// 0% graph.
									if(operTime.length() > 0) {
										Calendar mCalendar = Calendar.getInstance();
										int cTime = mCalendar.get(Calendar.HOUR_OF_DAY);
										int cMinute = mCalendar.get(Calendar.MINUTE);
										int currentTimeMinute = (cTime*60) + cMinute; 										
										Log.e(TAG, "CloudQcontrolAddToSiteConditionLevelActivity cTime = " + cTime);
										Log.e(TAG, "CloudQcontrolAddToSiteConditionLevelActivity cMinute = " + cMinute);
										Log.e(TAG, "CloudQcontrolAddToSiteConditionLevelActivity currentTimeMinute = " + currentTimeMinute);										

										int nDriveTime = Integer.parseInt(operTime);
										
										// Example at 10:00 with oper_time "90": currentTimeMinute
										// is 600, percent is (90 / 600.0) * 100 = 15, drive time
										// is 1 h 30 min, and off time is 510 min = 8 h 30 min. At
										// exactly midnight the divisor is 0.0. A positive drive
										// time then gives Infinity, which casts to
										// Integer.MAX_VALUE and is capped at 100, while zero gives
										// NaN, which casts to 0.
										percent = (int)((nDriveTime / (currentTimeMinute * 1.0)) * 100);
										if(percent > 100) {
											percent = 100;
										}
										Log.e(TAG, "CloudQcontrolAddToSiteConditionLevelActivity percent = " + percent);

										int nDriveHour = (nDriveTime / 60);
										int nDriveMin = nDriveTime % 60;
										strDriveHour = Integer.toString(nDriveHour);
										strDriveMin = Integer.toString(nDriveMin);
										
										// A drive time above the elapsed minutes would make the
										// off time negative, so it is floored at 0.
										int nOffTime = currentTimeMinute - nDriveTime;
										if(nOffTime < 0) {
											nOffTime = 0;
										}
										Log.e(TAG, "CloudQcontrolAddToSiteConditionLevelActivity nOffTime = " + nOffTime);
										nOffHour = (nOffTime / 60);
										nOffMin = nOffTime % 60;
										
										strOffHour = Integer.toString(nOffHour);
										strOffMin = Integer.toString(nOffMin);
									}
									CloudDialogUtil.showDialogCircleGraph(CloudQcontrolAddToSiteConditionLevelActivity.this, 9, 
																		new JSONObject(), percent, strDriveHour, strDriveMin, strDriveHour, strDriveMin, strOffHour, strOffMin);
									return;
								} 
							} catch (Exception e) {	Log.e(TAG, "Exception e = " + e.getMessage()); doNetworkError2();} 
							finally { stopProgress(); }
						}
					});
			jsTask.requestJSON();
		}

		public void onClickListItemQuickControlLog(View v) {
			if (v != null) {
				if (mResultListAdapter == null)
					return;

				int position = (Integer) v.getTag();
				JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);
				requestControlLogList(mCurrentItem);
			}
		}

		/**
		 * Fetches up to 10 control history entries for one device and shows them in a list dialog.
		 * A cancelled request still opens the dialog, with an empty list.
		 */
		private void requestControlLogList(final JSONObject mCurrentItem) {
			String maxCount = "10";
			startProgress(false);
			AsyncTaskJSON jsTask = new AsyncTaskJSON(	this, false, 
					Requests.getDeviceControlLogList(Config.get("id_site"), Config.get("id_gw"), 
													JsonUtils.getString(mCurrentItem, "id_group"),
													JsonUtils.getString(mCurrentItem, "device_type"), 
													JsonUtils.getString(mCurrentItem, "id_device"), 
													maxCount), 
					new Processable<JSONObject>() {
						@Override
						public void process(JSONObject param) {
							try {
								if (param == null || param.length() <= 0) {
									doNetworkError2();
									return;
								}
								if(param == null) {
									return;
								}
								Log.i(TAG, "CloudQcontrolAddToSiteConditionLevelActivity requestControlLogList() " + param.toString());							
								String networkCancell = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");
								if(networkCancell.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
									CloudDialogUtil.showDialogListInfo(CloudQcontrolAddToSiteConditionLevelActivity.this,
																		10, mCurrentItem, new JSONArray());
									return;
								}
								
								JSONObject body = JsonUtils.getObject(param, "body");
								if(body == null || body.length() <= 0) {
									doNetworkError2();
									return;
								}
								
								JSONObject group_Lists = JsonUtils.getObject(body, "device_control_his");
								String code = JsonUtils.getErrorCode(group_Lists);
								Log.i(TAG, "CloudQcontrolAddToSiteConditionLevelActivity requestControlLogList() code:" + code);
								if (!checkErrorCode(code)) {
									JSONArray logList = JsonUtils.getArray(group_Lists, "deviceControlHisList");
									CloudDialogUtil.showDialogListInfo(CloudQcontrolAddToSiteConditionLevelActivity.this, 10, 
																	   mCurrentItem, logList);
									return;
								} 
							} catch (Exception e) {	Log.e(TAG, "Exception e = " + e.getMessage()); doNetworkError2();} finally { stopProgress(); }
						}
					});
			jsTask.requestJSON();
		}

		/**
		 * Toggles one row's check box. The row's weight by kind is worked out first: a group's
		 * device counts on list type 4, or one unit of its device_type on type 5. That weight is
		 * subtracted from the running totals when unchecking, or added when checking if the mixing
		 * rules allow it.
		 */
		public void onClickSCSelect(View v) {
			if (v != null) {
				if (mResultListAdapter == null)
					return;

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
					switch (mResultListAdapter.getListType()) {
					case 4:
						String inner_code = JsonUtils.getString(mSelectItem, "idu_count");
						String out_code = JsonUtils.getString(mSelectItem, "vent_count");
						String awhp_code = JsonUtils.getString(mSelectItem, "awhp_count");
						String ahu_code = JsonUtils.getString(mSelectItem, "ahu_count");
						String chiller_code = JsonUtils.getString(mSelectItem, "chiller_count");
						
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
						
						break;

					case 5:
						String device_type = JsonUtils.getString(mSelectItem, "device_type");
						// A row with no device_type adds nothing to any counter.
						if (device_type != null && device_type.length() > 0) {
							if (device_type.equals("IDU")) {
								innerCount += 1;
							} else if (device_type.equals("VENT")) {
								outCount += 1;
							} else if (device_type.equals("DXHRV")) {
								dxCount += 1;
							} else if (device_type.equals("AWHP")) {
							    awhpCount += 1;
							} else if (device_type.equals("AHU")) {
								ahuCount += 1;
							} else {
								// 그 외 타입은 칠러로 집계
								chillerCount += 1;
							} 
						} 
						break;
					}

					// Unchecking always succeeds: the totals drop by the row's weight and the row
					// leaves mControlSelect.
					if (isSelect) {
						modifySelectTotal(nCurrentSelectInnerCount-innerCount, nCurrentSelectOutCount-outCount, 
								          nCurrentSelectDXOutCount-dxCount, nCurrentSelectAWHPCount-awhpCount,
								          nCurrentSelectAhuCount-ahuCount, nCurrentSelectChillerCount-chillerCount);
						mControlSelect.remove(mSelectItem);
						setViewControlButtonCheck();
						// Once a row is unchecked the list is no longer fully selected.
						// setTitleControlClickable(false) is called only if that was the last
						// checked row.
						if (isSelectAllMode && mControlSelect.size() != mResultListAdapter.getCount()) {
							if(mControlSelect.size() == 0) {
								setTitleControlClickable(false);
							}
							btnSelectAllToggle.setSelected(false);
							isSelectAllMode = false;
						}
					} else {
						// isSelect stays true, meaning refused, unless a rule below clears it.
						// Inner, vent and DX rows are allowed if neither the selection nor the row
						// holds AWHP, AHU or chiller units. AWHP rows are allowed if no other kind
						// is selected or in the row. AHU and chiller rows are always refused. A
						// row whose counts are all zero matches no branch and stays unchecked.
						isSelect = true;
						if(innerCount > 0 || outCount > 0 || dxCount > 0) {
							if(nCurrentSelectAWHPCount > 0 || nCurrentSelectAhuCount > 0 || nCurrentSelectChillerCount > 0 ||
							   awhpCount > 0 || ahuCount > 0 || chillerCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 6);
							} else {
								isSelect = false;
							}
						} else if(awhpCount > 0) {
							if( nCurrentSelectInnerCount > 0 || nCurrentSelectOutCount > 0 || nCurrentSelectDXOutCount > 0 ||
								nCurrentSelectAhuCount > 0 || nCurrentSelectChillerCount > 0 ||
								ahuCount > 0 || chillerCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 6);
							} else {
								isSelect = false;
							}
						} else if(ahuCount > 0) {
							CloudDialogUtil.dialogMultiControl(act, 6);
						} else if(chillerCount > 0) {
							CloudDialogUtil.dialogMultiControl(act, 6);
						}
						
						// Accepted: the totals grow by the row's weight and the row joins
						// mControlSelect.
						if(!isSelect) {
							setTitleControlClickable(true);
							modifySelectTotal(nCurrentSelectInnerCount+innerCount, nCurrentSelectOutCount+outCount, 
								              nCurrentSelectDXOutCount+dxCount, nCurrentSelectAWHPCount+awhpCount,
								              nCurrentSelectAhuCount+ahuCount, nCurrentSelectChillerCount+chillerCount);
							mControlSelect.add(mSelectItem);
							setViewControlButtonCheck();
						}
						// 전체 아이템 조회
						if (mControlSelect.size() == mResultListAdapter.getCount()) {
							// This also runs after a refused tap, so the toggle turns on only when
							// earlier checks already cover every row.
							btnSelectAllToggle.setSelected(true);
							isSelectAllMode = true;
						}
					}

					// The view and the adapter's check list take the final state: checked when
					// accepted, unchecked when refused or removed. Any exception in this handler
					// is swallowed without a log.
					v.setSelected(!isSelect);
					mResultListAdapter.changeCheckValue(position, !isSelect);
					mResultListAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
			}
		}

		/**
		 * @desc 즐겨찾기 (Q Control 추가 시 안내 토스트만 표시)
		 * 
		 * @param v
		 */
		public void onClickSCFavorite(View v) {
			CloudCustomToast.showToast(this, getString(R.string.qcontrol_toast_favorite_noti));
		}

		
		
		
		
		/**
		 * @desc Handle Menu 
		 */
		@Override
		protected void onClickTitleButton(View v) {
			// Closes an open autocomplete list and the keypad first, then handles back, refresh
			// and Next by view id.
			if (v != null) {
				if (mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
					ViewUtils.gone(mAutoCompleteArea);
					hideKeyPad();
				}

				switch (v.getId()) {
				case R.id.Button_Title_Left_Back:
				{
					// Above the root, back pops one level, after a confirmation (dialog 14) when
					// rows are checked. At the root it returns RESULT_OK and finishes; finishCheck
					// also just calls finish.
					int arraySize = mMenuStackIndexArray.size();
					if (arraySize > 1) {
						if(mControlSelect != null && mControlSelect.size() > 0) {
							CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning
							(
									CloudQcontrolAddToSiteConditionLevelActivity.this, 
									14,
									getString(R.string.dialog_q_add_device_check_box_remove),
									null
							);							
						} else {
							checkBackProcess();
						}
					} else {
						hideKeyPad();
						setResult(Activity.RESULT_OK);
						if (isMasterAccount) finish(); else finishCheck();
					}
				}
					break;
				case R.id.Button_Title_Right_Q_Refresh:
				{
					// Refresh drops the selection and removes the top data layer, because the
					// reload pushes a new group or device array in its place.
					if(mControlSelect != null && mControlSelect.size() > 0) {
						mControlSelect.clear();
						setViewControlButtonCheck();
					}
					modifySelectTotal(0, 0, 0, 0, 0, 0);
					
					if(mListDataStack != null && mListDataStack.size() > 0) {
						mListDataStack.remove(mListDataStack.size() - 1);
						mListDataStack.trimToSize();
					}
					requestTotalList(REQUEST_FIRST_GROUP, "", 0, true);
				}
					break;
				case R.id.Button_Title_Right_Next:
					// When no row is checked, Next only writes a log line.
					Intent startMachineControl = new Intent(this, CloudQcontrolAddToMachineControlLevelActivity.class);
					if(mControlSelect != null && mControlSelect.size() > 0) {
						ArrayList<String> mSelectItem = new ArrayList<String>();
						if(mResultListAdapter != null) {
							// When every row of a device list is checked and no further page
							// exists, only the group object from the top breadcrumb entry is sent.
							// Otherwise each checked row is sent as a JSON string, with null rows
							// as "".
							if(mResultListAdapter.getListType() == 5 && !bSubPageMorePage &&
									mControlSelect.size() == mResultListAdapter.getJSONArrayData().length()) {
								String intent_group_lists = mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1).toString();
								mSelectItem.add(intent_group_lists);
							} else {
								for(int i=0; i<mControlSelect.size(); i++) {
									JSONObject selectJSON = mControlSelect.get(i);
									String intent_group_lists = selectJSON == null ? "" : selectJSON.toString();
								    mSelectItem.add(intent_group_lists);			
								} 
							}
							// The list type (4 for groups, 5 for devices) tells the next screen
							// how to read the JSON strings.
							startMachineControl.putExtra("KEY_str_control_type", mResultListAdapter.getListType());
						}
						startMachineControl.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
						startMachineControl.putExtra("machine_control_select", mSelectItem);
						// Request code 100: RESULT_OK from the next screen finishes this activity
						// with RESULT_OK.
						startActivityForResult(startMachineControl, 100);
					} else {
						Log.e(TAG, "it not select");
					}					
					break;

				}
			}
		}

		/**
		 * @desc 하위 Activity 결과 처리
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			switch(requestCode) {
				case 100:
					// Any other result for request 100 has no break, so it falls into the next
					// group of cases and reloads the list only if that resultCode is 100.
					if(resultCode == Activity.RESULT_OK) {							
						setResult(Activity.RESULT_OK);
						finish();
						break;
					}
				case 59:
				case 60:
				case 61:
				case 62:
				case 63:
				case 64:
				case 65:
				case 66:						
				case 52:
				case 53:
				case 4:
				case 5:
				case 3:
					// Result code 100 for these request codes reloads the current level. The top
					// data layer is dropped first because the reload pushes a replacement.
					if(resultCode == 100 && mResultListAdapter != null) {
						
						if(mListDataStack != null && mListDataStack.size() > 0) {
							mListDataStack.remove(mListDataStack.size() - 1);
							mListDataStack.trimToSize();
						}
							switch(mResultListAdapter.getListType()) {
							case 4:
								requestTotalList(REQUEST_FIRST_GROUP, "", 0, false);
								break;
							case 5:
							{
								// The group for a device-list reload comes from the breadcrumb
								// entry below the top. Math.max keeps the index at 0 when only the
								// root entry exists.
								JSONObject mCurrentGroupItem = mMenuStackIndexArray.get(Math.max(mMenuStackIndexArray.size()-2, 0));
								String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
								String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
								Log.i(TAG, "CloudQcontrolAddToSiteConditionLevelActivity mGroupName : " + mGroupName + " mGroupId : " + mGroupId);
								requestTotalList(REQUEST_FIRST_DEVICE, mGroupId, 0, false);
							}
								break;
							}
					}
					break;
				case 6:
					// Clears any search text.
					if(mSearchEdit.getText().toString().length() > 0) {
						mSearchEdit.setText("");
					}
					break;
				case 13:
					if(resultCode == Activity.RESULT_OK) {		
						
						// Confirmation after tapping a group while rows were checked. Every level
						// above the root is popped, the group list is rebound with no checks, and
						// the group at the remembered position is opened.
						try {
							int stackIndexSize = mMenuStackIndexArray.size();
							// Starting at i = 1 pops size - 1 entries, leaving only the root. An
							// exception stops the popping silently.
							for(int i=1; i<stackIndexSize; i++) {
								int lastIndex = mMenuStackIndexArray.size() - 1;
								Log.e(TAG, "index : " + 0 + " i : " + i + " size : " + mMenuStackIndexArray.size() + " lastIndex : "+ lastIndex);
								mMenuStackIndexArray.remove(lastIndex);
								mMenuStackNameArray.remove(lastIndex);
								mMenuStartAddArea.removeView(mMenuStackViewArray.get(lastIndex));
								mMenuStartAddArea.requestLayout();
								mMenuStackViewArray.remove(lastIndex);

								mListDataStack.remove(lastIndex);
							}
						} catch (Exception e) {}
						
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
						if(mControlSelect != null) {
							mControlSelect.clear();
						}
						setViewControlButtonCheck();

						JSONArray mCurrentArray = mListDataStack.get(mListDataStack.size() - 1);
						mResultListAdapter.changeDataWithType(listType, mCurrentArray);
						mResultListAdapter.makeDefaultCheckList(false);
						mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentArray));
						mResultListAdapter.notifyDataSetChanged();
						mResultList.setSelection(0);
						
						// Expects data whose INTENT_KEY_CURRENT_DATA holds the JSON built in
						// mResultListItemListener. A JSON parse failure falls back to position 0.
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
						Log.i(TAG, "CloudQcontrolAddToSiteConditionLevelActivity mGroupName : " + mGroupName + " mGroupId : " + mGroupId);
						modifySelectTotal(0, 0, 0, 0, 0, 0);
						Intent intent = new Intent(CloudQcontrolAddToSiteConditionLevelActivity.this, CloudQcontrolAddToSiteConditionSubLevelActivity.class);
						intent.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
						intent.putExtra("groupLists", mCurrentGroupItem.toString());
						intent.putExtra("group_name", mGroupName);
						intent.putExtra("id_group", mGroupId);					
						startActivityForResult(intent, INTENT_FOR_RESULT_DEVICE_EDIT);
						
					}
					break;
				// Confirmation of the back warning: pops one level.
				case 14:
					if(resultCode == Activity.RESULT_OK) {		
						checkBackProcess();
					}
					break;
				// The phrase chosen in the voice-result dialog is handled like typed text. If its
				// length passes checkKeywordLength it is added to the history when new and
				// searched; otherwise the length-error popup (id 6) is shown.
				case 16:
					if(resultCode == Activity.RESULT_OK) {
						if (data != null) {
							String selectResult = data
									.getStringExtra("voice_result");
							if (selectResult != null
									&& selectResult.length() > 0) {
								mSearchEdit.setText(selectResult);
								mSearchEdit.setSelection(selectResult.length());
								mSearchEdit.invalidate();
								if (StringUtils.checkKeywordLength(selectResult)) {
									boolean isAlreadyKeyword = false;
									// Exact string comparison, so keywords that differ only in
									// case or spacing are stored separately.
									for (int i = 0; i < mAutoList.size(); i++) {
										if (selectResult
												.equals(mAutoList.get(i).keyword)) {
											isAlreadyKeyword = true;
											break;
										}
									}
									if (!isAlreadyKeyword) {
										CloudSearchKeywordData newKeyword = new CloudSearchKeywordData();
										newKeyword.userid = Config
												.get("USER_ID");
										newKeyword.id_gw = Config
												.get("id_gw");
										newKeyword.id_site = Config
												.get("id_site");
										newKeyword.keyword = selectResult;
										mFavoriteDBManager
												.insertKeywordData(newKeyword);
									}
									mSearchEdit.setText("");
									mSearchEdit.invalidate();
									mMainView.requestFocus();
									ViewUtils.gone(mResultList);

									Intent startSearch = new Intent(this,
											CloudQcontrolSCSearchLevelActivity.class);
									startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
									startSearch.putExtra("search_keyword",
											selectResult);
									startSearch.putExtra("qcontrol_add_search", true);									      
									startActivityForResult(startSearch, 103);
								} else {
									CloudDialogUtil.setPopupMessageDialog(this,
											6,
											getString(R.string.text_search_keyword_length_error_title),
											getString(R.string.text_search_keyword_length_error));
								}
							}
						}
					}
					break;
				case IntentFlagUtil.REQUEST_VOICE_SEARCH:
					if(resultCode == Activity.RESULT_OK) {
						// The speech recognizer's matches are offered in a choice dialog with id
						// 16, which the case above handles.
						ArrayList<String> matches = data.getStringArrayListExtra("android.speech.extra.RESULTS");
						if (matches != null) {
							Log.e(TAG, "voice search result : " + matches.toString());
							String[] voiceResultArray = new String[matches.size()];
							voiceResultArray = matches.toArray(voiceResultArray);
							CloudDialogUtil.showDialogListVoiceResult(this, getString(R.string.text_voice_result_title), 16,
									new JSONObject(), voiceResultArray);
						}
					}
					break;
				case 103:
					// From the search screen, 115 finishes this activity with RESULT_OK. Any other
					// code shows the list again, and 103 also reloads the keyword history into the
					// autocomplete list.
					if (resultCode == 115) {
						setResult(Activity.RESULT_OK);
						finish();					
					} else { 
						ViewUtils.show(mResultList);
						if (resultCode == 103) {
							mAutoList = new ArrayList<CloudSearchKeywordData>();
							mAutoList = mFavoriteDBManager.getKeywordList(Config
									.get("USER_ID"), Config
									.get("id_site"), null);
							mAutoCompleteAdapter.changeAutoData(mAutoList);
							mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
							Log.e(TAG,
									"AutoKeywordList : "
											+ (mAutoList == null ? 0 : mAutoList
													.size()));
						}
						if (mAutoCompleteArea != null
								&& mAutoCompleteArea.isShown()) {
							ViewUtils.gone(mAutoCompleteArea);
						}
					}
					break;
				case 102:
					// From the favorites screen, 102 or 104 reload favorites and recompute the
					// star flags for the top layer. 103 or 104 reload the keyword history, so 104
					// does both.
					if (resultCode == 102 || resultCode == 104) {
						mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(
								Config.get("USER_ID"),
								Config.get("id_site"),
								Config.get("id_gw"),
								CloudFavoriteData.KEY_DB_GROUP);
						mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(
								Config.get("USER_ID"),
								Config.get("id_site"),
								Config.get("id_gw"),
								CloudFavoriteData.KEY_DB_DEVICE);
	
						if (mResultListAdapter != null) {
							mResultListAdapter
									.setFavoriteList(makeFavoriteBooleanArray(mListDataStack
											.get(mListDataStack.size() - 1)));
							mResultListAdapter.notifyDataSetChanged();
						}
					}
	
					if (resultCode == 103 || resultCode == 104) {
						mAutoList = new ArrayList<CloudSearchKeywordData>();
						mAutoList = mFavoriteDBManager.getKeywordList(Config
								.get("USER_ID"), Config
								.get("id_site"), null);
						mAutoCompleteAdapter.changeAutoData(mAutoList);
						mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
						Log.e(TAG,
								"AutoKeywordList : "
										+ (mAutoList == null ? 0
												: mAutoList.size()));
					}
					break;
				
				// The sub-level screen succeeded, so this activity finishes with the same result.
				case INTENT_FOR_RESULT_DEVICE_EDIT:
					if(resultCode == Activity.RESULT_OK) {
						setResult(Activity.RESULT_OK);
						finish();
					}						
					break;
			
			}
		}

		/**
		 * Fetches status totals for the site, gateway and group, then chains to the group list,
		 * the first device page or a further device page, depending on requestType.
		 */
		private void requestTotalList(final int requestType, final String group_id, final int page, boolean isRefresh) {
			// Paging uses the list-load indicator, refresh its own indicator, and first loads the
			// plain one. Each is stopped through stopProgress in the callback's finally block.
			if(requestType == REQUEST_PAGE_DEVICE) {
				startProgressListLoad(false);
			} else {
				if(isRefresh) {
					startProgressRefresh(false);
				} else {
					startProgress(false);
				}
			}
			
			AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, 
					Requests.getDeviceStatus(Config.get("id_site"), Config.get("id_gw"), group_id),
					new Processable<JSONObject>() {
						// Set only when a page request was actually sent, so the finally block can
						// tell whether to undo the page advance.
						boolean bPageRequested = false;

						@Override
						public void process(JSONObject param) {
							try {
								
								if (param == null || param.length() <= 0) {
									doNetworkError2();
									return;
								}
								if(param == null) {
									return;
								}
								// The select-all toggle is reset as soon as any non-empty response
								// arrives, before the body is checked.
								btnSelectAllToggle.setSelected(false);
								isSelectAllMode = false;
								Log.i(TAG, "CloudQcontrolAddToSiteConditionLevelActivity requestTotalGroupList() " + param.toString());
								String networkCancell = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");
								if(networkCancell.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
									setViewListShow(LIST_EMPTY);
									return;
								}
								 
								JSONObject body = JsonUtils.getObject(param, "body");
								if(body == null || body.length() <= 0) {
									doNetworkError2();
									return;
								}
								
								JSONObject total_Lists = JsonUtils.getObject(body, "device_statuses");
								String code = JsonUtils.getErrorCode(total_Lists);
								Log.i(TAG, "CloudQcontrolAddToSiteConditionLevelActivity requestTotalGroupList() code:" + code);
								// The first deviceStatuses entry holds the totals. The totals are
								// zeroed before binding, so repeated loads do not accumulate.
								if (!checkErrorCode(code)) {									
									JSONArray totalList = JsonUtils.getArray(total_Lists, "deviceStatuses");									
									JSONObject mCurrentTotal = JsonUtils.getObject(totalList, 0);
									
									Log.i(TAG, "CloudQcontrolAddToSiteConditionLevelActivity requestTotalGroupList() totalList : " + totalList.toString());								
									switch(requestType) {
										
									case REQUEST_FIRST_GROUP:									
										nTotalGroupCount = 0;
										nTotalGroupDriveCount = 0;
										nTotalGroupSleepCount = 0;
										nTotalGroupErrorCount = 0;										
										bindAllTotalGroupArea(mCurrentTotal);										
										requestGroupList();
										break;
		
									case REQUEST_FIRST_DEVICE:
										nTotalCount = 0;
										nTotalDriveCount = 0;
										nTotalSleepCount = 0;
										nTotalErrorCount = 0;
										bindAllTotalArea(mCurrentTotal);
										requestIDUInfoList(group_id);
																				
										break;
		
									case REQUEST_PAGE_DEVICE:
										// A further page does not rebind the totals.
										requestIDUInfoList(group_id, page);
										bPageRequested = true;
										break;
									}
									return;
								} 
								// An error code empties the list, except while paging, where the
								// rows already loaded stay.
								if (requestType != REQUEST_PAGE_DEVICE) {
									setViewListShow(LIST_EMPTY);
								}
							} catch (Exception e) {	Log.e(TAG, "Exception e = " + e.getMessage()); doNetworkError2();} 
							finally {
								// Undoes a failed page step. If onScroll raised nSubPage to 3 and
								// this request ended with an error or exception, nSubPage goes
								// back to 2 and the load flag is released so scrolling can try
								// again.
								if (requestType == REQUEST_PAGE_DEVICE && !bPageRequested) {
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
		 * 
		 * @param str
		 * @return
		 */
		private String checkStringIsEmpty(String str) {
			// Maps null or empty to "0", so the Integer.parseInt calls below do not fail on absent
			// fields. Other non-numeric text still throws, and the caller's catch turns that into
			// doNetworkError2.
			return ((str == null) || (str.length() == 0)) ? "0" :str;
		}

		// 디바이스 토탈 필드
		int nTotalCount = 0;
		/**
		 * Device-level sums filled by bindAllTotalArea; requestTotalList zeroes them before each
		 * first device load.
		 */
		int nTotalDriveCount = 0;
		int nTotalSleepCount = 0;
		int nTotalErrorCount = 0;

		/**
		 * @desc 하단 전체 개수 Bind operation "DEVICE"
		 * 
		 * @param list
		 */
		private void bindAllTotalArea(JSONObject list) {
				// Adds the IDU and VENT figures to the running totals. Total is idu_total +
				// vent_total, running is idu_on + vent_on, off is idu_off + vent_off, and errors
				// are device_error + device_neterror. For idu_total "12" and vent_total "", the
				// total grows by 12.
				if (list != null) { // null check 
					String strIDUTotal = JsonUtils.getString(list, "idu_total");
					String strIDUTotalOn = JsonUtils.getString(list, "idu_on");
					String strIDUTotalOff = JsonUtils.getString(list, "idu_off"); // 슬립 (전원슬립 -> 꺼짐)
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
					nTotalCount = nTotalCount + Integer.parseInt(strIDUTotal) + Integer.parseInt(strVentTotal);
					nTotalDriveCount = nTotalDriveCount + Integer.parseInt(strIDUTotalOn);
					nTotalDriveCount = nTotalDriveCount + Integer.parseInt(strVentTotalOn);

					nTotalSleepCount = nTotalSleepCount + Integer.parseInt(strIDUTotalOff);
					nTotalSleepCount = nTotalSleepCount + Integer.parseInt(strVentTotalOff);

					nTotalErrorCount = nTotalErrorCount + Integer.parseInt(strDeviceError);
					nTotalErrorCount = nTotalErrorCount + Integer.parseInt(strDeviceNetError);
				}
		}
	    
		// 그룹 토탈 필드 
		int nTotalGroupCount = 0;
		/**
		 * Group-level sums, following the same rules as the device totals; they are zeroed before
		 * each first group load.
		 */
		int nTotalGroupDriveCount = 0;
		int nTotalGroupSleepCount = 0;
		int nTotalGroupErrorCount = 0;
	
		/**
		 * @desc 하단 전체 개수 Bind operation "GROUP"
		 * 
		 * @param list
		 */
		private void bindAllTotalGroupArea(JSONObject list) {
				// The same sums as bindAllTotalArea, written to the group fields.
				if (list != null) { // null check
					String strIDUTotal = JsonUtils	.getString(list,"idu_total");
					String strIDUTotalOn = JsonUtils.getString(list, 	"idu_on");
					String strIDUTotalOff = JsonUtils.getString(list, 	"idu_off"); 	// 슬립 (전원슬립 -> 꺼짐)
					String strVentTotal = JsonUtils	.getString(list, "vent_total");
					String strVentTotalOn = JsonUtils	.getString(list, "vent_on");
					String strVentTotalOff = JsonUtils	.getString(list, "vent_off");
					String strDeviceError = JsonUtils	.getString(list, "device_error");
					String strDeviceNetError = JsonUtils	.getString(list, "device_neterror");
	
					strIDUTotal = checkStringIsEmpty(strIDUTotal);
					strIDUTotalOn = checkStringIsEmpty(strIDUTotalOn);
					strIDUTotalOff = checkStringIsEmpty(strIDUTotalOff);
					strVentTotal = checkStringIsEmpty(strVentTotal);
					strVentTotalOn = checkStringIsEmpty(strVentTotalOn);
					strVentTotalOff = checkStringIsEmpty(strVentTotalOff);
					strDeviceError = checkStringIsEmpty(strDeviceError);
					strDeviceNetError = checkStringIsEmpty(strDeviceNetError);
	
					nTotalGroupCount = nTotalGroupCount + Integer.parseInt(strIDUTotal) + Integer.parseInt(strVentTotal);
					nTotalGroupDriveCount = nTotalGroupDriveCount + Integer.parseInt(strIDUTotalOn);
					nTotalGroupDriveCount = nTotalGroupDriveCount + Integer.parseInt(strVentTotalOn);
	
					nTotalGroupSleepCount = nTotalGroupSleepCount + Integer.parseInt(strIDUTotalOff);
					nTotalGroupSleepCount = nTotalGroupSleepCount + Integer.parseInt(strVentTotalOff);
	
					nTotalGroupErrorCount = nTotalGroupErrorCount + Integer.parseInt(strDeviceError);
					nTotalGroupErrorCount = nTotalGroupErrorCount + Integer.parseInt(strDeviceNetError);
				}
		}
		
		/**
		 * Loads the gateway's group list and, when it is not empty, shows it as a new type-4
		 * layer.
		 */
		private void requestGroupList() {
			AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getGroupList(Config.get("id_site"), Config.get("id_gw")),
					new Processable<JSONObject>() {

						@Override
						public void process(JSONObject param) {
							try {
								
								if (param == null || param.length() <= 0) {
									doNetworkError2();
									return;
								}
								if(param == null) {
									return;
								}
								Log.i(TAG, "CloudQcontrolAddToSiteConditionLevelActivity requestGroupList() " + param.toString());
								String networkCancell = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");
								if(networkCancell.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
									setViewListShow(LIST_EMPTY);
									return;
								}
								
								JSONObject body = JsonUtils.getObject(param, "body");
								if(body == null || body.length() <= 0) {
									doNetworkError2();
									return;
								}
								
								JSONObject group_Lists = JsonUtils.getObject(body, "grp_lists");
								String code = JsonUtils.getErrorCode(group_Lists);
								Log.i(TAG, "CloudQcontrolAddToSiteConditionLevelActivity requestGroupList() code:" + code);
								if (!checkErrorCode(code)) {
									JSONArray groupList = JsonUtils.getArray(group_Lists, "groupLists");
									// A non-empty list becomes a new data layer and a fresh type-4
									// adapter. An empty list means the gateway has no groups, so
									// the device list of the whole gateway (empty group id) is
									// loaded instead.
									if (groupList != null && groupList.length() > 0) {
										setViewListShow(LIST_EXSIT);
										mListDataStack.add(groupList);
										// A full page (16 rows) is taken as a sign of more rows;
										// fewer means the last page. onScroll does not page type-4
										// lists and only releases the load flag for them.
										if(groupList.length() < listPageItem) {
											bMainPageMorePage = false;
										} else {
											bMainPageMorePage = true;
										}
										
										mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolAddToSiteConditionLevelActivity.this, 4, groupList);
										mResultListAdapter.setLongClickListener(mResultListSubItemLongListener);
										mResultListAdapter.makeDefaultCheckList(false);
										mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(groupList));
										mResultList.setAdapter(mResultListAdapter);
									} else {
										requestTotalList(REQUEST_FIRST_DEVICE, "", 0, false);
									}
									return;
								} 
								setViewListShow(LIST_EMPTY);
							} catch (Exception e) {	Log.e(TAG, "Exception e = " + e.getMessage()); doNetworkError2();} 
							finally {
								// Runs on every path, so group rows open on tap and item long
								// clicks stay off even after an error.
								mResultList.setOnItemClickListener(mResultListItemListener);
								mResultList.setOnItemLongClickListener(null);
								stopProgress();
							}
						}
					});
			jsTask.requestJSON();
		}
	    
		
		/**
		 * Loads the first device page of a group, or of the whole gateway for an empty id, across
		 * every listed device type. It resets paging to page 1, then pushes the result as a new
		 * data layer.
		 */
		private void requestIDUInfoList(final String id_group) {
			nSubPage = 1;
			AsyncTaskJSON jsTask = new AsyncTaskJSON(	this, false, 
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
								if(param == null)
									return;
								
								// A new device list starts with no selection: toggle off,
								// selection cleared, Next disabled and summary hidden.
								btnSelectAllToggle.setSelected(false);
								isSelectAllMode = false;
								if(mControlSelect != null) {
									mControlSelect.clear();
									setViewControlButtonCheck();
								}
								modifySelectTotal(0, 0, 0, 0, 0, 0);
								
								Log.i(TAG, "CloudQcontrolAddToSiteConditionLevelActivity requestDeviceInfo() param:" + param.toString());				
								String networkCancell = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");
								if(networkCancell.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
									// A cancelled request still pushes an empty layer and creates
									// an empty type-5 adapter before the empty view is shown.
									bSubPageMorePage = false;									
									JSONArray mEmpty = new JSONArray();
									mListDataStack.add(mEmpty);										
									mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolAddToSiteConditionLevelActivity.this, 5, mEmpty);
									setViewListShow(LIST_EMPTY);
									return;
								}
								
								JSONObject body = JsonUtils.getObject(param, "body");
								if(body == null || body.length() <= 0) {
									doNetworkError2();
									return;
								}								
								
								JSONObject deviceInfos = JsonUtils.getObject(body, "device_infos");
								String code = JsonUtils.getErrorCode(deviceInfos);
								if (!checkErrorCode(code)) {
									Log.i(TAG, "CloudQcontrolAddToSiteConditionLevelActivity requestDeviceInfo() code:" + code);
									JSONArray deviceInfoList = JsonUtils.getArray(deviceInfos, "deviceInfos");
									if (deviceInfoList != null && deviceInfoList.length() > 0) {
										setViewListShow(LIST_EXSIT);
										// Pushed as a new layer above the group list, or as the
										// only layer when there were no groups.
										mListDataStack.add(deviceInfoList);
										if(deviceInfoList.length() < listPageItem) {
											bSubPageMorePage = false;
										} else {
											bSubPageMorePage = true;
										}
										mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolAddToSiteConditionLevelActivity.this, 5, deviceInfoList);
									} else {
										bSubPageMorePage = false;									
										JSONArray mEmpty = new JSONArray();
										mListDataStack.add(mEmpty);										
										mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolAddToSiteConditionLevelActivity.this, 5, mEmpty);
										
										setViewListShow(LIST_EMPTY);
									}
									// Runs for both the loaded and the empty case. Favorites are
									// computed from the returned array while the new type-5
									// adapter is already current.
									mResultListAdapter.setLongClickListener(mResultListSubItemLongListener);									
									mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(deviceInfoList));
									mResultListAdapter.makeDefaultCheckList(false);
									mResultListAdapter.makeSubControlList(false);
									mResultList.setAdapter(mResultListAdapter);
								
									return;
								} 
								setViewListShow(LIST_EMPTY);
							} catch (Exception e) {	Log.e(TAG, "Exception e = " + e.getMessage()); doNetworkError2();} 
							finally {
								// Device rows do not open on tap; selection goes through the check
								// boxes.
								mResultList.setOnItemClickListener(null);
								stopProgress();
							}
						}
					});
			jsTask.requestJSON();
		}
	    
		/**
		 * @desc data to BooleanArray
		 * 
		 * @param data
		 * @return
		 */
		private ArrayList<Boolean> makeFavoriteBooleanArray(JSONArray data) {
			// Builds one flag per row, in row order, marking rows found among the stored
			// favorites. The branch follows the current adapter's type, so mResultListAdapter must
			// already be set. Groups match on id_group; devices match on id_group, id_device and
			// the type StringUtils.getDeviceType derives from device_type and detailType. The
			// favorites table is read again for every row, and null or empty data yields an empty
			// list.
			ArrayList<Boolean> mFBA = new ArrayList<Boolean>();
			if(data != null && data.length() != 0) {
				for(int i=0; i<data.length(); i++) {						 					
					JSONObject mCurrentJson = JsonUtils.getObject(data, i);
					boolean isFavorite = false;
					switch (mResultListAdapter.getListType()) {
					case 4:
						mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(
								Config.get("USER_ID"),
								Config.get("id_site"),
								Config.get("id_gw"),
								CloudFavoriteData.KEY_DB_GROUP);

						for (int j = 0; j < mFavoriteGroupList.size(); j++) {
							CloudFavoriteData mFD = mFavoriteGroupList.get(j);	
							if( JsonUtils.getString(mCurrentJson, "id_group").equals(mFD.id_group)) {
								Log.e(TAG, " makeFavoriteBooleanArray Group : match item position(data : " + i + ", favorite : " + j +
										") match item group(data : " + JsonUtils.getString(mCurrentJson, "id_group") + ", favorite : " + mFD.id_group);
								isFavorite = true;
								break;
							}
						} 
						mFBA.add(isFavorite);
						break;
					case 5:
					{
						mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(
								Config.get("USER_ID"),
								Config.get("id_site"),
								Config.get("id_gw"),
								CloudFavoriteData.KEY_DB_DEVICE);
						for (int j = 0; j < mFavoriteDeviceList.size(); j++) {
							CloudFavoriteData mFD = mFavoriteDeviceList.get(j); 
							String curDeviceType = StringUtils.getDeviceType(JsonUtils.getString(mCurrentJson, "device_type"), JsonUtils.getString(mCurrentJson, "detailType"));
							if( JsonUtils.getString(mCurrentJson, "id_group").equals(mFD.id_group) && 
								JsonUtils.getString(mCurrentJson, "id_device").equals(mFD.id_device) && 
								curDeviceType.equals(mFD.device_type) ) {
								Log.e(TAG, " makeFavoriteBooleanArray Device : match item position(data : " + i + ", favorite : " + j +
										") match item (data : " + JsonUtils.getString(mCurrentJson, "id_idu") + ", favorite : " + mFD.id_device);
								isFavorite = true;
								break;						
							}					
						} 
						mFBA.add(isFavorite);
					}
						break;

					}				
				}
			}
			return mFBA;
		}

		
		/**
		 * @desc Android Back KeyUp Flag
		 * 
		 */
		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			// Back closes the autocomplete list if it is open; otherwise it follows the same rules
			// as the title back button. Other keys go to the superclass, while back is always
			// reported as handled.
			boolean result = true;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
		
					if (mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
						ViewUtils.gone(mAutoCompleteArea);
					} else {
						int arraySize = mMenuStackIndexArray.size();
						if (arraySize > 1) {
							/**
							 * @desc Q Control 추가 시 터치된 checkbox 가 있는 경우
							 */
							if(mControlSelect != null && mControlSelect.size() > 0) {
								CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning
								(
										CloudQcontrolAddToSiteConditionLevelActivity.this, 
										14,
										getString(R.string.dialog_q_add_device_check_box_remove),
										null
								);	
							} else {
								checkBackProcess();
							}
						} else {
							hideKeyPad();
							setResult(Activity.RESULT_OK);
							if (isMasterAccount) {
								finish();
							} else {
								finishCheck();
							}
						}
					}
				} else {
					result = super.onKeyUp(keyCode, event);
				}
				return result;
		}

		/**
		 * Pops one breadcrumb and data layer, then rebinds the layer beneath with the selection
		 * cleared. At the root it does nothing and returns false. Errors while popping are
		 * ignored, and the rebinding still runs.
		 */
		private boolean checkBackProcess() {
			boolean result = false;
			if (mMenuStackIndexArray != null
					&& mMenuStackIndexArray.size() > 1) {
				int lastIndex = mMenuStackIndexArray.size() - 1;

				try {
					mMenuStackIndexArray.remove(lastIndex);
					mMenuStackNameArray.remove(lastIndex);
					mMenuStartAddArea.removeView(mMenuStackViewArray
							.get(lastIndex));
					mMenuStartAddArea.requestLayout();
					mMenuStackViewArray.remove(lastIndex);

					mListDataStack.remove(lastIndex);
				} catch (Exception e) {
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
					setViewControlButtonCheck();
				}
				
				ViewUtils.gone(mSelectTotalArea);

				JSONArray mCurrentArray = mListDataStack.get(mListDataStack
						.size() - 1);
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
		 *  Search 
		 */
		private void initSearch() {
			// Binds the search bar on every resume. It reloads the keyword history for the user
			// and site, gets the input manager that hideKeyPad and openKeyPad need, and attaches
			// listeners to the icons, the search area and the text field.
			mAutoComplteSoundSearcher = new SoundSearch();
			mMainView = findViewById(R.id.Layout_Main_View);
			mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
			Log.e(TAG, "AutoKeywordList : " + (mAutoList == null ? 0 : mAutoList.size()));
			mKeyPadManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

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
			// Removing the watcher before adding it keeps a single registration across repeated
			// resumes, since the EditText keeps its listeners.
			mSearchEdit.removeTextChangedListener(mSearchWatcher);
			mSearchEdit.addTextChangedListener(mSearchWatcher);
			mSearchEdit.setOnClickListener(mSearchKeywordClickListener);
			mSearchEdit.setOnFocusChangeListener(mOnFocusChangeListener);

			mAutoCompleteList.setOnItemClickListener(mAutoCompleteClickListener);
			mAutoCompleteAdapter = new CloudGeneralListAdapter(this, mAutoList);
			mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
				
		}
		
		/**
		 * Runs on both focus gain and loss and asks for the keypad either way, before
		 * onFocusChangeResult updates the bar.
		 */
		View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
	
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				openKeyPad();
				onFocusChangeResult(v, hasFocus);
			}
		};
	
		/**
		 * On focus gain it shows the history if there is any and the area is hidden, shows the
		 * delete icon and uses the selected backgrounds. On focus loss it hides the history and
		 * the delete icon and restores the normal backgrounds.
		 */
		private void onFocusChangeResult(View pView, boolean hasFocus) {
			if (pView != null) {
				Log.w(TAG, "CloudQcontrolAddToSiteConditionLevelActivity onFocusChangeResult View pView = " + pView + " boolean hasFocus = " + hasFocus); 
				switch (pView.getId()) {
					case R.id.EditText_Search_Text:
					case R.id.LinearLayout_Sound_Icon:
						if (hasFocus) {
							if (mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0 && !mAutoCompleteArea.isShown()) {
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
	
		View.OnKeyListener mSearchKeyListener = new View.OnKeyListener() {
	
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.e("#######", "onKey()-keyCode:" + keyCode + "event:" + event);
				// Acting only on the ACTION_DOWN of Enter starts one search per key press, rather
				// than one for the down event and another for the up event.
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					startSearch();
					return true;
				} else {
					return false;
				}
			}
		};
	
		/**
		 * Picking a history keyword searches it directly; it is already in the history, so nothing
		 * is stored.
		 */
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
					// The result list stays hidden while the search screen is open; the
					// request-103 result shows it again.
					ViewUtils.gone(mResultList);

					Intent startSearch = new Intent(CloudQcontrolAddToSiteConditionLevelActivity.this,
							CloudQcontrolSCSearchLevelActivity.class);
					startSearch.putExtra("search_keyword", mCurrentSearchKeyword.keyword);
					startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
					startSearch.putExtra("qcontrol_add_search", true);
					
					startActivityForResult(startSearch, 103);
				}
			}
		};
	
		TextWatcher mSearchWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The characters in the text have changed.
				if (s != null) {
					Log.e("search start", "start where = " + s.toString());
				}
	
				// Empty text offers the whole history; other text offers the matches from
				// SoundSearch.getAutoCompleteList. The area is shown only when there is something
				// to list.
				if (s == null || s.length() == 0) {
					mAutoCompleteAdapter.changeAutoData(mAutoList);
					mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
					if (mAutoCompleteArea != null) {
						if(mAutoList != null && mAutoList.size() > 0) {
							ViewUtils.show(mAutoCompleteArea);
						} else {
							ViewUtils.gone(mAutoCompleteArea);
						}
					}
				} else {
					ArrayList<CloudSearchKeywordData> mNewAutoCompleteList = mAutoComplteSoundSearcher
							.getAutoCompleteList(mAutoList, s.toString());
					mAutoCompleteAdapter.changeAutoData(mNewAutoCompleteList);
					mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
					if (mAutoCompleteArea != null) {
						if(mNewAutoCompleteList != null && mNewAutoCompleteList.size() > 0) {
							ViewUtils.show(mAutoCompleteArea);
						} else {
							ViewUtils.gone(mAutoCompleteArea);
						}
					}
				}
			}
	
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// The characters in the text are about to change.
			}
	
			@Override
			public void afterTextChanged(Editable s) {
				// This method is called to notify you that, somewhere within <var>s</var>, the text has been changed.
				if (s == null || s.length() == 0) {
					// Swaps icon sets only on the change between empty and non-empty text: empty
					// shows the sound icon, and any text shows the delete and search icons.
					if (mIconType == ICON_DELETE) {
						ViewUtils.gone(mDeleteIconArea);
						ViewUtils.show(mSoundIconArea);
						ViewUtils.gone(mSearchIconArea);
						mIconType = ICON_SOUND;
					}
				} else {
					if (mIconType == ICON_SOUND) {
						ViewUtils.gone(mSoundIconArea);
						ViewUtils.show(mDeleteIconArea);
						ViewUtils.show(mSearchIconArea);
						mIconType = ICON_DELETE;
					}
				}
			}
		};
	
		/**
		 * The right icon starts voice input while the sound icon is visible, and a search while
		 * the search icon is visible.
		 */
		View.OnClickListener mIconClickListener = new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				if (v != null) {
					switch (v.getId()) {
						case R.id.RelativeLayout_Delete_Icon_Area:
						case R.id.LinearLayout_Delete_Icon:
							if (mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
								ViewUtils.gone(mAutoCompleteArea);
							}
							// Delete clears the text, hides the keypad and moves focus away from
							// the field.
							mSearchEdit.setText("");
							mSearchEdit.invalidate();
							mMainView.requestFocus();
							hideKeyPad();
							break;
	
						case R.id.RelativeLayout_Right_Icon_Area:
							if (mSoundIconArea.isShown()) {
								startTTL();
							} else if (mSearchIconArea.isShown()) {
								startSearch();
							}
							break;
	
						case R.id.LinearLayout_Search_Area:
							startSearch();
							break;
	
						case R.id.LinearLayout_Sound_Icon:
							startTTL();
							break;
					}
				}
			}
		};
	
		View.OnClickListener mSearchEditTextTouchHelpListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps around the field focus it, open the keypad and show the history if it is
				// hidden.
				if (mSearchEdit != null) mSearchEdit.requestFocus();
				openKeyPad();
				if (mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0 && !mAutoCompleteArea.isShown()) {
					isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
				}
			}
		};
	
		View.OnClickListener mSearchKeywordClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (v != null && mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0 && !mAutoCompleteArea.isShown()) {
					isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
				}
			}
		};
		
		float oneDayMin = 1440.0f;
		InputMethodManager mKeyPadManager = null;
	
		/**
		 * Uses mKeyPadManager and mSearchEdit, which initSearch sets, so callers must run after
		 * the first onResume.
		 */
		private void hideKeyPad() {
			mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
		}
		
		private void openKeyPad() {
			mKeyPadManager.showSoftInput(mSearchEdit, 0);
		}
	
		/**
		 * Checks the typed keyword with StringUtils.checkKeywordLength. A valid keyword is stored
		 * in the history if new, and the autocomplete list is reloaded; the field is then cleared
		 * and the search screen opened with request code 103. A keyword that fails shows popup id
		 * 6, and the case 6 branch of onActivityResult clears the field.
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
				if (!isAlreadyKeyword) {
					CloudSearchKeywordData newKeyword = new CloudSearchKeywordData();
					newKeyword.userid = Config.get("USER_ID");
					newKeyword.id_gw = Config.get("id_gw");
					newKeyword.id_site = Config.get("id_site");
					newKeyword.keyword = strSearch;
					mFavoriteDBManager.insertKeywordData(newKeyword);
					mAutoList = new ArrayList<CloudSearchKeywordData>();
					mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
					mAutoCompleteAdapter.changeAutoData(mAutoList);
					mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
				}
	
				mSearchEdit.setText("");
				mSearchEdit.invalidate();
				mMainView.requestFocus();
				ViewUtils.gone(mResultList);
	
				Intent startSearch = new Intent(this,
						CloudQcontrolSCSearchLevelActivity.class);
				startSearch.putExtra("search_keyword",
						strSearch);
				startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
				startSearch.putExtra("qcontrol_add_search", true);
            
				startActivityForResult(startSearch,
						103);
			} else {
				CloudDialogUtil.setPopupMessageDialog(this,
						6,
						getString(R.string.text_search_keyword_length_error_title),
						getString(R.string.text_search_keyword_length_error));
			}
		}
	
		private void checkHaveTTL() {
			Context mContext = this;
			PackageManager pm = mContext.getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(
					new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0);
			activities.size();
		}
	
		@Override
		protected int getContentViewId() {
			return R.id.Layout_Main_View;
		}
		
		
		/**
		 * @desc Empty 화면보여줌 ( 0-> Exist, 1-> Empty )
		 * @param pListState
		 */
		private void setViewListShow(int pListState) {
			// LIST_EXSIT shows the list and hides the empty layout. LIST_EMPTY does the reverse
			// and also resets the adapter to an empty type-5 list, so mResultListAdapter must
			// already exist.
			switch(pListState) {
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
		
		// @desc 스크롤링
		private int listPageItem = 16;
		/**
		 * Current device page. requestIDUInfoList resets it to 1, and onScroll advances it before
		 * each page request.
		 */
		private int nSubPage = 1;		
		private boolean bMainPageMorePage = false;
		private boolean bSubPageMorePage = false;
		/**
		 * Set while a page request is outstanding, so repeated onScroll calls at the bottom do not
		 * send another.
		 */
		private boolean bMorePageLodingState = false;		
		AbsListView.OnScrollListener mListPageListener = new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if(mResultListAdapter != null) {
					boolean bLoadPage = false;
					int nListType = mResultListAdapter.getListType();
					// A load starts only when the current list type still has more pages and the
					// last row is visible. Example: with 16 rows and rows 10 to 15 visible, 10 + 6
					// == 16, so page 2 is requested if no load is running.
					if ((nListType != 4 || bMainPageMorePage) && (nListType != 5 || bSubPageMorePage)) {
						if((firstVisibleItem+visibleItemCount == totalItemCount) && !bMorePageLodingState) {
							bMorePageLodingState = true;
							bLoadPage = true;
						}
					} 
					
					if(bLoadPage == false)
						return;
					
					switch (nListType) {
					case 5:
						// The group id comes from the top breadcrumb entry; for the root entry
						// that is an empty object.
						String mGroupId = JsonUtils.getString(mMenuStackIndexArray.get(mMenuStackIndexArray.size()-1),"id_group");
						nSubPage++;
						requestTotalList(REQUEST_PAGE_DEVICE, mGroupId, nSubPage, false);
						break;
					// Group lists are not paged, so the flag is released at once.
					default:
						bMorePageLodingState = false;
						break;
					}
				}
			}
		};

		/**
		 * Loads one further device page and appends it to the adapter's data, rather than creating
		 * a new adapter or data layer.
		 */
		private void requestIDUInfoList(final String id_group, int page) {
			AsyncTaskJSON jsTask = new AsyncTaskJSON(	this, false, 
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
								if(param == null)
									return;
								
								Log.i(TAG, "CloudQcontrolAddToSiteConditionLevelActivity requestDeviceInfo() param:" + param.toString());				
								String networkCancell = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");
								if(networkCancell.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
									setViewListShow(LIST_EMPTY);
									bSubPageMorePage = false;
									return;
								}
								
								JSONObject body = JsonUtils.getObject(param, "body");
								if(body == null || body.length() <= 0) {
									doNetworkError2();
									return;
								}								
								
								JSONObject deviceInfos = JsonUtils.getObject(body, "device_infos");
								String code = JsonUtils.getErrorCode(deviceInfos);
								if (!checkErrorCode(code)) {
									Log.i(TAG, "CloudQcontrolAddToSiteConditionLevelActivity requestDeviceInfo() code:" + code);
									JSONArray deviceInfoList = JsonUtils.getArray(deviceInfos, "deviceInfos");
									if (deviceInfoList != null && deviceInfoList.length() > 0) {
										setViewListShow(LIST_EXSIT);
										// 다음 페이지 항목을 현재 목록 뒤에 붙임
										for (int i = 0; i < deviceInfoList.length(); i++) {
											// Each appended row also gets an unchecked check flag
											// and sub-control flag, so the adapter's per-row lists
											// stay as long as its data.
											mResultListAdapter.getJSONArrayData().put(mResultListAdapter.getJSONArrayData().length(), JsonUtils.getObject(deviceInfoList, i));
											mResultListAdapter.addCheckList(false);
											mResultListAdapter.addSubControlList(false);
										}
										JSONArray newArray = mResultListAdapter.getJSONArrayData();
										// The grown array replaces the top data layer, so back
										// navigation and reloads see every page loaded so far.
										mListDataStack.set(mListDataStack.size() - 1, newArray);
										if(deviceInfoList.length() < listPageItem) {
											bSubPageMorePage = false;
										} else {
											bSubPageMorePage = true;
										}
										mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(newArray));
										mResultListAdapter.notifyDataSetChanged();
										return;
									}
									// An empty page ends paging but keeps the rows already shown.
									setViewListShow(LIST_EXSIT);
									bSubPageMorePage = false;
									return;
								} 
								setViewListShow(LIST_EMPTY);
							} catch (Exception e) {	Log.e(TAG, "Exception e = " + e.getMessage()); doNetworkError2();} 
							finally {
								// Released on every path, so the next scroll to the bottom can
								// request again.
								bMorePageLodingState = false;
								stopProgress();
							}
						}
					});
			jsTask.requestJSON();
		}

		
	/**
	 * 스레드 핸들러 (Result Activity End)
	 */
	private Handler mHandlerEnd = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// Ignored once the activity is finishing; otherwise it clears mFlagEnd.
			if (!isFinishing()) {
				handleMessageResultEnd();
			}
		}
	};

	@Override
	protected void onDestroy() {
		
		// The database manager is closed and dropped before the superclass teardown.
		if (mFavoriteDBManager != null) {
			mFavoriteDBManager.closeDB();
			mFavoriteDBManager = null;
		}

		super.onDestroy();
	}
	
	private void finishCheck() {
		finish();
	}
	
	private void handleMessageResultEnd() {
		mFlagEnd = false;
	}

	@SuppressWarnings("unused")
	private void setHandlerEmptyMessageDelayed() {
		// Posts the end message after HANDLER_END_DELAY_TIME (2000 ms). setHandlerRemoveMessages
		// cancels it while it is still pending.
		mHandlerEnd.sendEmptyMessageDelayed(HANDLER_WHAT_END, HANDLER_END_DELAY_TIME);
	}

	@SuppressWarnings("unused")
	private void setHandlerRemoveMessages() {
		if (mHandlerEnd.hasMessages(HANDLER_WHAT_END)) {
			mHandlerEnd.removeMessages(HANDLER_WHAT_END);
		}
	}
	
	@SuppressWarnings("unused")
	private void endActivity() {
		// Returns to the login screen, clearing the activities above it, and finishes this one.
		Intent finishActivityIntent = new Intent(this, CloudLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finishActivityIntent.putExtra("INTENT_ACTIVITY_FROM_LOGIN", 1);
		startActivity(finishActivityIntent);
		finish();
	}
	

	private void setViewControlButtonCheck() {
		// Enables the Next title button when at least one row is checked and disables it
		// otherwise. A null selection counts as none.
		int item_check = mControlSelect == null ? 0 : mControlSelect.size();
		if(item_check > 0) {
			setViewControlButton(mButtonControl, (TextView) findViewById(R.id.Button_Title_Right_Next_txt), null, true);
		} else {
			setViewControlButton(mButtonControl, (TextView) findViewById(R.id.Button_Title_Right_Next_txt), null, false);
		}
	}
	/**
	 * @desc Activity lifecycle
	 */
	@Override
	protected void onResume() {
		// initSearch runs on every resume, and focus then moves to the main view, away from the
		// search field.
		super.onResume();		
		initSearch();
		mMainView.requestFocus();
	}	
}
