/*
 * Lets the user pick devices from one gateway group and hand them to a machine control screen for
 * a quick-control entry. It shows the group's device list and keeps a set of selected devices,
 * following rules about which device types may be controlled together. onCreate builds the views
 * and puts the gateway name as the first breadcrumb. When the intent carries a group id, it pushes
 * that group and calls requestTotalList, which fetches the group's status totals and then calls
 * requestIDUInfoList for the first page; scrolling to the end fetches later pages the same way and
 * appends them. Three parallel breadcrumb lists (group JSON, view, name) sit beside
 * mListDataStack, which holds the loaded device arrays, and breadcrumb taps, refresh and dialog
 * results trim or push these together with the list adapter. Selection lives in mControlSelect
 * plus six per-type counters, and a search box with stored keywords, autocomplete and voice input
 * opens a separate search screen.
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
 * Relies on CloudBaseActivity for the title buttons, progress indicators, checkErrorCode,
 * doNetworkError2 and mContext. The numeric ids passed to CloudDialogUtil and
 * startActivityForResult come back as request codes in onActivityResult, so a dialog id and its
 * case there must change together.
 */
public class CloudQcontrolDetailToSiteConditionSubActivity extends CloudBaseActivity {
	private static final String TAG = "CloudQcontrolDetailToSiteConditionSubActivity";

	/**
	 * What value of the delayed message that mHandlerEnd posts and setHandlerRemoveMessages looks
	 * for; the two must use the same number.
	 */
	private static final int HANDLER_WHAT_END = 0;
	/**
	 * Delay in milliseconds (2 seconds) before mHandlerEnd handles its message and clears
	 * mFlagEnd.
	 */
	private static final long HANDLER_END_DELAY_TIME = 2000;

	private static final int ICON_SOUND = 1;
	private static final int ICON_DELETE = 2;

	/**
	 * Values accepted by setViewListShow: LIST_EXSIT shows the list, LIST_EMPTY shows the empty
	 * layout and clears the adapter's data; any other value does nothing.
	 */
	private static final int LIST_EXSIT = 0;
	private static final int LIST_EMPTY = 1;

	/**
	 * Request types for requestTotalList. REQUEST_FIRST_DEVICE resets the totals and builds a new
	 * adapter through requestIDUInfoList(String); REQUEST_PAGE_DEVICE appends rows through
	 * requestIDUInfoList(String, int).
	 */
	private static final int REQUEST_FIRST_DEVICE = 2;
	private static final int REQUEST_PAGE_DEVICE = 4;

	RelativeLayout mTabArea;
	RelativeLayout mSelectTotalArea;

	/**
	 * Opened in onCreate before initSearch, which reads keywords from it; closed and set to null
	 * in onDestroy. It serves both the favorite lists and the stored search keywords.
	 */
	CloudDBManager mFavoriteDBManager;
	Button btnFavoriteArea;
	Resources mRes; // 리소스
	LinearLayout mMenuStackArea, mMenuStartAddArea;
	LayoutInflater mInflater;
	TextView mSelectTotalText;
	TextView mTotalMachineCount, mPowerOnCount, mPowerOffCount, mErrorCount;
	CloudManagerMenuWidget mManagerMenuArea;
	// List 부분에서 전체선택 기능이 필요해서 ..
	Button btnSelectAllToggle;
	TextView btnDeselectAll;
	/**
	 * Mirrors btnSelectAllToggle's selected state: true while every adapter row is in
	 * mControlSelect. Each path that sets or clears the button also sets this flag.
	 */
	boolean isSelectAllMode = false;
	JSONObject mCurrentToolOpenItem;

	/**
	 * Breadcrumb entries, one per level. Index 0 is an empty JSONObject for the gateway, so it has
	 * no id_group; deeper entries are group rows or the intent's group JSON. The top entry's
	 * id_group is what refresh, paging and result reloads request.
	 */
	ArrayList<JSONObject> mMenuStackIndexArray = new ArrayList<JSONObject>();
	ArrayList<View> mMenuStackViewArray = new ArrayList<View>(); // 메뉴스택의 아이템의 view를 position에 따라 add한다.
	ArrayList<String> mMenuStackNameArray = new ArrayList<String>(); // 메뉴 스택이 없어지면 메뉴 이름을 이 리스트에서 지운다.
	/**
	 * One device array per first-page load, pushed by requestIDUInfoList(String). The last entry
	 * is the list currently shown, and a paged load replaces that last entry with the grown array.
	 */
	ArrayList<JSONArray> mListDataStack = new ArrayList<JSONArray>(); // 메뉴 스택들의 json Array를 담는다 .

	/**
	 * Chooses in onCreate whether the tab area holding the favorite button is shown; the title
	 * buttons and the hidden manager menu are the same in both branches.
	 */
	boolean isMasterAccount = false;
	/**
	 * Cleared by handleMessageResultEnd when the delayed message from mHandlerEnd is handled.
	 */
	private boolean mFlagEnd = false;
	/**
	 * Title "next" button that opens machine control; setViewControlButtonCheck enables it only
	 * while at least one device is selected.
	 */
	private Button mButtonControl = null;
	/**
	 * Name from the starting intent, passed unchanged to the machine control and search screens;
	 * it may be null when the extra is missing.
	 */
	private String mQcontrolAddName = "";
	private RelativeLayout mLayoutEmpty = null;
	/**
	 * Activity reference used as the context for CloudDialogUtil.dialogMultiControl inside the
	 * anonymous listeners.
	 */
	Activity act = this;
	// 기기를 몇대 선택하였는지 검증하기 위해서 카운트 변수를 만듬
	int nCurrentSelectInnerCount = 0;
	/**
	 * The six nCurrentSelect counters hold how many selected devices of each type are in
	 * mControlSelect. Only modifySelectTotal writes them, so every selection change must pass the
	 * new totals through it.
	 */
	int nCurrentSelectOutCount = 0;
	// DX실외기
	int nCurrentSelectDXOutCount = 0;
	// 냉온수기
	int nCurrentSelectAWHPCount = 0;
	// 공조기
	int nCurrentSelectAhuCount = 0;
	// 칠러
	int nCurrentSelectChillerCount = 0;

	/**
	 * Minutes in one day, 24 × 60.
	 */
	float oneDayMin = 1440.0f;

	/**
	 * 기기선택 해제 listener
	 */
	View.OnClickListener mDeselectAllListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v != null) {
				btnSelectAllToggle.setSelected(false);
				isSelectAllMode = false;
				mControlSelect.clear();
				setViewControlButtonCheck();
				// Passing false asks the adapter to draw every row unchecked, matching the now
				// empty mControlSelect.
				mResultListAdapter.makeDefaultCheckList (false);
				mResultListAdapter.notifyDataSetChanged();
				modifySelectTotal(0, 0, 0, 0, 0, 0);
			}
		}
	};

	/**
	 * Stores the six counts and shows them as an HTML summary in the bottom bar. All zeros resets
	 * the counters, blanks the text and hides the bar. Otherwise each non-zero type adds its label
	 * and count in the fixed order inner, ventilation, DX, AWHP, AHU, chiller. For example, (3, 0,
	 * 0, 0, 0, 1) gives the inner part and the chiller part joined by a grey " / ".
	 */
	private void modifySelectTotal (int innerCount, int outCount, int dxCount, int awhpCount, int ahuCount, int chillerCount) {
		if(innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0 && ahuCount == 0 && chillerCount == 0) {
			nCurrentSelectInnerCount = 0;
			nCurrentSelectOutCount = 0;
			nCurrentSelectDXOutCount = 0;
			nCurrentSelectAWHPCount = 0;
			nCurrentSelectAhuCount = 0;
			nCurrentSelectChillerCount = 0;
			mSelectTotalText.setText("");
			mSelectTotalText.invalidate();
			ViewUtils.gone (mSelectTotalArea);
		} else {
			nCurrentSelectInnerCount = innerCount;
			nCurrentSelectOutCount = outCount;
			nCurrentSelectDXOutCount = dxCount;
			nCurrentSelectAWHPCount = awhpCount;
			nCurrentSelectAhuCount = ahuCount;
			nCurrentSelectChillerCount = chillerCount;

			String selectTotal = "";
			// Format string resource that takes a label and a count; each type below fills it with
			// its own label.
			String StrHtmlFormat = mRes.getString(R.string.total_text_html_format);
			if(innerCount > 0) {
				selectTotal = String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_inner_machine), innerCount);
			}
			if(outCount > 0) {
				// A separator is added only when earlier text exists, so the first shown type
				// never starts with " / " whichever types are zero.
				if(selectTotal.length() > 0) {
					selectTotal += ("<font color='#d3d5d5'> / </font>");
				}
				selectTotal += (String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_ventilation), outCount));
			}
			if(dxCount > 0) {
				if(selectTotal.length() > 0) {
					selectTotal += ("<font color='#d3d5d5'> / </font>");
				}
				selectTotal += (String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_dx_ventilation), dxCount));
			}
			if(awhpCount > 0) {
				if(selectTotal.length() > 0) {
					selectTotal += ("<font color='#d3d5d5'> / </font>");
				}
				selectTotal += (String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_awhp), awhpCount));
			}
			if(ahuCount > 0) {
				if(selectTotal.length() > 0) {
					selectTotal += ("<font color='#d3d5d5'> / </font>");
				}
				selectTotal += (String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_ahu), ahuCount));
			}
			if(chillerCount > 0) {
				if(selectTotal.length() > 0) {
					selectTotal += ("<font color='#d3d5d5'> / </font>");
				}
				selectTotal += (String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_chiller), chillerCount));
			}
			// Html.fromHtml turns the font tags into coloured spans before display.
			mSelectTotalText.setText(Html.fromHtml(selectTotal));
			mSelectTotalText.invalidate();
			ViewUtils.show (mSelectTotalArea);
		}
	}

	/**
	 * 탭버튼 리스너
	 */
	private View.OnClickListener mTabListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {

				switch (v.getId()) {

					case R.id.Button_Favorite: {
						Intent startFavorite = new Intent(CloudQcontrolDetailToSiteConditionSubActivity.this, CloudSCFavoriteActivity.class);
						startActivityForResult(startFavorite, 102);
						break;
					}
					default:
						break;
				}
			}
		}
	};

	/**
	 * Needs mRes already set, because it reads the deselect label and shadow colour from
	 * resources; onCreate assigns mRes before calling it.
	 */
	private void initSelectTotal () {

		mSelectTotalArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Select_Total);
		mSelectTotalText = (TextView) findViewById(R.id.TextView_Current_Select_Total);

		btnDeselectAll = (TextView) findViewById(R.id.Button_Deselect_All);
		// Grey deselect label, the same colour as the separators in modifySelectTotal.
		btnDeselectAll.setText(Html.fromHtml("<font color='#d3d5d5'>" + mRes.getString(R.string.text_deselect_all) + "</font>"));

		ViewUtils.setFont(this, btnDeselectAll, false);
		ViewUtils.setFont(this, mSelectTotalText, false);

		int shadowColor = mRes.getColor(R.color._000000);
		// Both bottom bar texts get the same shadow settings.
		ViewUtils.setShadowLayerAndOpacity(btnDeselectAll, 1.0f, 2.0f, -1.0f, shadowColor, 39);
		ViewUtils.setShadowLayerAndOpacity(mSelectTotalText, 1.0f, 2.0f, -1.0f, shadowColor, 39);
		btnDeselectAll.setOnClickListener(mDeselectAllListener);
	}

	/**
	 * The favorite button is drawn with its disabled background and icon and is not clickable on
	 * this screen.
	 */
	private void initTabArea() {
		mTabArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Tab_Area);
		btnFavoriteArea = (Button) findViewById(R.id.Button_Favorite);
		btnFavoriteArea.setBackgroundResource(R.drawable.title02_btn_d);
		btnFavoriteArea.setEnabled(false);
		ImageView img = (ImageView)findViewById(R.id.Button_Favorite_img);
		img.setImageResource(R.drawable.fav_icon_d);
		// 장제어 버튼 ..
		mButtonControl = (Button) findViewById(R.id.Button_Title_Right_Next);
		// mControlSelect is still null here, so this call leaves the control button disabled until
		// the first selection.
		setViewControlButtonCheck();
	}

	/**
	 * Needs mInflater for makeMenuStackView, so onCreate sets it first. The gateway entry pushed
	 * here is always breadcrumb index 0, and tapping it leaves the screen instead of trimming the
	 * stack.
	 */
	private void initMenuStackArea() {
		mMenuStackArea = (LinearLayout) findViewById(R.id.LinearLayout_Menu_Stack_Area);
		btnSelectAllToggle = (Button)findViewById(R.id.Button_Select_All_Toggle);
		mMenuStartAddArea = (LinearLayout) findViewById(R.id.LinearLayout_Menu_Stack);
		btnSelectAllToggle.setSelected(false);
		btnSelectAllToggle.setOnClickListener(mSelectAllToggleListener);
		// 게이트웨이 이름으로 첫 메뉴 스택을 만든다 .
		addMenuStack(new JSONObject(), Config.get("gw_name"));
	}

	/**
	 * 메뉴 스택 추가
	 *
	 * @param name 스택 이름
	 */
	private void addMenuStack(JSONObject group, String name) {

		if (mMenuStackIndexArray == null) {
			mMenuStackIndexArray = new ArrayList<JSONObject>();
		}
		if (mMenuStackViewArray == null) {
			mMenuStackViewArray = new ArrayList<View>();
		}
		if (mMenuStackNameArray == null) {
			mMenuStackNameArray = new ArrayList<String>();
		}
		mMenuStackIndexArray.add(group);
		// The new entry's index is the list size minus one after the add, so the view and its tag
		// match the entry.
		View addMenuStackView = makeMenuStackView(mMenuStackIndexArray.size() - 1, name);
		mMenuStackViewArray.add(addMenuStackView);
		mMenuStartAddArea.addView(addMenuStackView);
		mMenuStackNameArray.add(name);
		mMenuStartAddArea.requestLayout();
	}

	/**
	 * @param position
	 * @return 추가된 메뉴 스택 뷰(클릭 버튼 포함)
	 */
	private View makeMenuStackView(int position, String menuName) {

		View mMenuStackView = mInflater.inflate(R.layout.cloud_list_item_menu_stack, mMenuStartAddArea, false);
		TextView mMenuName = (TextView) mMenuStackView.findViewById(R.id.TextView_Menu_Stack_Name);
		// position 이 0인경우에는 배경만 첫번째 스택으로 설정한다 .
		if (position == 0) {
			mMenuStackView.setBackgroundResource(R.drawable.btn_title_tab_menu_stack);
		} else {
			int h = Util.getMetricsDip(mContext, 35);
			android.widget.LinearLayout.LayoutParams params;
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, h);
			params.setMargins(Util.getMetricsDip(mContext, -17), 0, 0, 0);
			mMenuStackView.setLayoutParams(params);
			mMenuStackView.setBackgroundResource(R.drawable.btn_title_tab_menu_stack_over_2depth);
			android.widget.LinearLayout.LayoutParams params2;
			params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params2.leftMargin = (Util.getMetricsDip(mContext, 35));
			params2.rightMargin = (Util.getMetricsDip(mContext, 35));
			params2.gravity = Gravity.CENTER;
			mMenuName.setLayoutParams(params2);
			// 2뎁스 스타일로 설정
		}
		ViewUtils.setFontAllView(this, mMenuStackView, false);
		mMenuName.setText(menuName == null ? "" : menuName);
		// mRemoveMenuStackListener reads this tag back as an Integer to know which level was
		// tapped.
		mMenuStackView.setTag(position);
		mMenuStackView.setOnClickListener(mRemoveMenuStackListener);

		return mMenuStackView;
	}

	/**
	 * Writes the four counts as decimal text and redraws each view.
	 */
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

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}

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

		// 현재 선택된 기기 표시를 만든다 . 처음에는 다 숨김(아래 상태바)
		initSelectTotal();

		initList();
		mFavoriteDBManager = new CloudDBManager(this);
		// Favorite groups and devices are loaded for the current user, site and gateway from
		// Config.
		mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_GROUP);
		mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_DEVICE);

		initSearch();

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
		// 전달받은 그룹 아이디 처리를 한다 .
		final String Group_id = getIntent().getStringExtra("id_group");
		final String Group_name = getIntent().getStringExtra("group_name");
		final String Group_List = getIntent().getStringExtra("groupLists");

		// Without a group id, only the gateway breadcrumb exists and no list is requested. If
		// groupLists fails to parse, neither the push nor the request happens.
		if (Group_id != null && Group_id.length() > 0) {
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(Group_List);
				addMenuStack(jsonObj, Group_name);
				requestTotalList(REQUEST_FIRST_DEVICE, Group_id, 0, false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles taps on breadcrumb tabs. Tapping the gateway tab leaves the screen, after a warning
	 * dialog (id 14, accepted in onActivityResult) when devices are selected. Tapping a deeper tab
	 * pops every level above it, clears the selection and shows the last remaining device array.
	 */
	View.OnClickListener mRemoveMenuStackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				if(mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
					ViewUtils.gone (mAutoCompleteArea);
				}
				hideKeyPad ();
				// Tag set in makeMenuStackView: the tab's index in the breadcrumb lists.
				int index = (Integer) v.getTag();
				if(index == 0) {
					
					if(mControlSelect != null && mControlSelect.size() > 0) {
						CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning(CloudQcontrolDetailToSiteConditionSubActivity.this, 14, getString(R.string.dialog_q_add_device_check_box_remove), null);
					}
					else {
						finish();
					}
				}
				else {
					// 인덱스에 맞추어서 스택을 삭제한다 .
					if (mListDataStack != null && mListDataStack.size() != 0) {
						try {
							int stackSize = mMenuStackIndexArray.size();
							// 클릭한 곳 이후의 스택을 정리한다.
							for (int i = index + 1; i < stackSize; i++) {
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
						// 5 is the device list type that the adapter and the selection and paging
						// code check for.
						int listType = 5;
						// 리스트 어뎁터에 리스트 타입만 바꾸어준다 .
						mResultListAdapter.makeSubControlList(false);
						// Item clicks on the result list are detached whenever a device list is
						// shown.
						mResultList.setOnItemClickListener(null);
						// 전체선택 버튼도 선택 되지 않은 상태로 만든다.
						btnSelectAllToggle.setSelected(false);
						isSelectAllMode = false;
						if(mControlSelect != null) {
							mControlSelect.clear();
						}
						setViewControlButtonCheck();
						// The shown list becomes the last array still on mListDataStack.
						JSONArray mCurrentArray = mListDataStack.get(mListDataStack.size() - 1);
						mResultListAdapter.changeDataWithType(listType, mCurrentArray);
						mResultListAdapter.makeDefaultCheckList(false);
						mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentArray));
						mResultListAdapter.notifyDataSetChanged();
						mResultList.setSelection(0);
						// All zeros resets the per-type counters and hides the total bar, matching
						// the cleared mControlSelect.
						modifySelectTotal(0,0,0,0,0,0);
					}
				}
			}
		}
	};

	/******************************************************************************
	 * 리스트 부분
	 *****************************************************************************/
	ListView mResultList;
	CloudGeneralListAdapter mResultListAdapter;

	/**
	 * Wires the result list's item click and paging scroll listeners and starts mListDataStack
	 * empty.
	 */
	private void initList() {
		mManagerMenuArea = (CloudManagerMenuWidget) findViewById(R.id.Widget_Manage_Menu);
		mManagerMenuArea.setSelectMenu(1);
		mResultList = (ListView) findViewById(R.id.List_Site_Condition);
		mResultList.setOnItemClickListener(mResultListItemListener);
		mResultList.setOnScrollListener(mListPageListener);
		mListDataStack = new ArrayList<JSONArray>();
		// 비어있을때 layout
		mLayoutEmpty = (RelativeLayout) findViewById(R.id.LayoutCustomerVoiceListEmpty);
	}
	/** 전체선택 버튼 리스너 */
	View.OnClickListener mSelectAllToggleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Nothing to select, so no progress is shown and no state changes.
			if(v == null || mResultListAdapter == null || mResultListAdapter.getCount() == 0) {
				// list가 존재하지 않으므로 return
				return;
			}
			startProgress();
			boolean isSelected = v.isSelected();

			if(mControlSelect == null) {
				mControlSelect = new ArrayList<JSONObject>();
			}
			// The selection is rebuilt from scratch, so single picks made earlier are dropped
			// before counting.
			mControlSelect.clear();
			setViewControlButtonCheck();
			if(isSelected == false) {
				setTitleControlClickable(true);
				v.setSelected(true);
				isSelectAllMode = true;

				int innerCount = 0;
				int outCount = 0;
				int dxCount = 0;
				int awhpCount = 0;
				int ahuCount = 0;
				int chillerCount = 0;
				// Every row is added to mControlSelect, but only rows of list type 5 are counted
				// by type.
				for (int i = 0; i < mResultListAdapter.getCount(); i++) {

					JSONObject mSelectItem = (JSONObject) mResultListAdapter.getItem(i);
					switch (mResultListAdapter.getListType()) {
						case 5: {
							String device_type = JsonUtils.getString(mSelectItem, "device_type");
							
							if (device_type != null && device_type.length() > 0) {

								if(device_type.equals ("IDU")) {
									innerCount ++;
								}
								else if(device_type.equals("VENT")) {
									outCount ++;
								}
								else if(device_type.equals("DXHRV")) {
									dxCount++;
								}
								else if(device_type.equals("AWHP")) {
									awhpCount ++;
								}
								else if(device_type.equals("AHU")) {
									ahuCount++;
								}
								else {
									// 칠러
									chillerCount++;
								}

							}
							break;
						}
						default:
							break;
					}
					mControlSelect.add(mSelectItem);
				}
				
				// A list whose only row is one AHU gets its own dialog id (2) before the general
				// rule below.
				if(innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0 && ahuCount == 1 && chillerCount == 0) {
					// 공조기 하나만 있는 경우
					CloudDialogUtil.dialogMultiControl(act, 2);
					// 선택이 안되었다고 처리한다.
					mControlSelect.clear();
					innerCount = 0;
					outCount = 0;
					dxCount = 0;
					awhpCount = 0;
					ahuCount = 0;
					chillerCount = 0;
					// Setting isSelected makes the makeDefaultCheckList call below pass false, so
					// a rejected select-all leaves every row unchecked.
					isSelected = true;
					v.setSelected(false);
				}
				else if(innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0 && ahuCount == 0 && chillerCount == 1) {
					// 칠러 하나만 있는 경우
					CloudDialogUtil.dialogMultiControl(act, 4);
					mControlSelect.clear();
					innerCount = 0;
					outCount = 0;
					dxCount = 0;
					awhpCount = 0;
					ahuCount = 0;
					chillerCount = 0;
					isSelected = true;
					v.setSelected(false);
				}
				else if(((innerCount > 0 || outCount > 0 || dxCount > 0) && awhpCount > 0) || ahuCount > 0 || chillerCount > 0) {
					// 실내실외 + 냉온수
					// 실내실외 + 공조기 (부적합)
					// 실내실외 + 칠러 (부적합)
					// 냉온수 + 공조기 (부적합)
					// 냉온수 + 칠러 (부적합)
					// 공조기 + 칠러 (부적합)
					CloudDialogUtil.dialogMultiControl(act, 6);
					mControlSelect.clear();
					innerCount = 0;
					outCount = 0;
					dxCount = 0;
					awhpCount = 0;
					ahuCount = 0;
					chillerCount = 0;
					isSelected = true;
					v.setSelected(false);
				}
				// After a rejection all counts are zero, so the total bar is hidden; otherwise it
				// shows the counted mix.
				modifySelectTotal (innerCount, outCount, dxCount, awhpCount, ahuCount, chillerCount);
				// Enables the control button only if the selection survived the checks.
				setViewControlButtonCheck();
			} else {

				setTitleControlClickable(false);
				v.setSelected(false);
				isSelectAllMode = false;
				modifySelectTotal (0, 0, 0, 0, 0, 0);
			}

			if(mResultListAdapter != null) {
				// Rows become checked only after a successful select-all; a rejection or a
				// deselect unchecks them all.
				mResultListAdapter.makeDefaultCheckList(isSelected ? false : true);
				mResultListAdapter.notifyDataSetChanged();
			}
			stopProgress();
		}
	};
	/** 리스트의 아이템 클릭 */
	AdapterView.OnItemClickListener mResultListItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
			if(mControlSelect != null && mControlSelect.size() > 0) {
				JSONObject jsonObj = new JSONObject ();
				try {
					// The position travels in the dialog's JSON under "deviceList" so that case 13
					// can find the same row again.
					jsonObj.put("deviceList", position);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning (CloudQcontrolDetailToSiteConditionSubActivity.this, 13, getString(R.string.dialog_q_add_group_check_box_remove), jsonObj);
			}
			else {
				// 검색어가 남아있다면 지운다 .
				if(mSearchEdit.getText().toString().length() > 0) {
					mSearchEdit.setText("");
					mSearchEdit.invalidate();
				}
				if(mAutoCompleteArea != null && mAutoCompleteArea.isShown() == true) {
					ViewUtils.gone(mAutoCompleteArea);
				}
				mMainView.requestFocus();
				// 클릭한 아이템을 메뉴 스택에 추가하고 해당 그룹의 기기 목록을 요청한다 .
				JSONObject mCurrentGroupItem = (JSONObject) mResultListAdapter.getItem(position);
				String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
				String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
				Log.i(TAG, "CloudQcontrolDetailToSiteConditionSubActivity mGroupName : " + mGroupName + " mGroupId : " + mGroupId);
				addMenuStack(mCurrentGroupItem, mGroupName);
				requestTotalList(REQUEST_FIRST_DEVICE, mGroupId, 0, false);
			}
		}
	};

	/**
	 * 리스트의 서브아이템 롱클릭 - 기기 이름 표시
	 */
	View.OnLongClickListener mResultListSubItemLongListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			if(v == null) {
				return false;
			}
			int position = (Integer) v.getTag();

			JSONObject mCurrent = (JSONObject)mResultListAdapter.getItem(position);

			String gw_name = JsonUtils.getString(mCurrent, "gw_name");
			String group_name = JsonUtils.getString(mCurrent, "group_name");
			String device_name = JsonUtils.getString(mCurrent, "device_name");

			String name = ViewUtils.getDeviceName(gw_name, group_name, device_name);
			CloudDialogUtil.showDialogDeviceName(CloudQcontrolDetailToSiteConditionSubActivity.this, 10, new JSONObject (), name, getString(R.string.text_device_name));
			
			return true;
		}
	};

	/******************************************************************************
	 * 결과 리스트의 리스너에서 들어오는 것들
	 *****************************************************************************/
	public void onClickListSubItem (View v) {
		View btnSelect = v.findViewById(R.id.Button_Sub_Select);
		onClickSCSelect(btnSelect);
	}
	
	/**
	 * 빠른장제어 버튼 클릭시 발생
	 * @param view
	 */
	public void onClickListItemQuickControl(View view) {
		if(view != null && mResultListAdapter != null) {
			int position = (Integer) view.getTag();
			JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);

			String strSetTemp = JsonUtils.getString(mCurrentItem, "set_temp");

			String nTempInt = "0";
			String nTempDot = "0";
			// Splits on the first dot, so "24.5" gives "24" and "5". A value without a dot, such
			// as "24", gives "24" and "0"; an empty value leaves both parts "0".
			if(strSetTemp.contains(".")) {
				int dotIndex = strSetTemp.indexOf(".");
				nTempInt = strSetTemp.substring(0, dotIndex);
				nTempDot = strSetTemp.substring(dotIndex + 1, strSetTemp.length());
			} else if(strSetTemp.length() > 0) {
				nTempInt = strSetTemp;
			}

			// Operation, mode and fan values are passed to the dialog as read, empty if absent.
			String auto_running = JsonUtils.getString(mCurrentItem, "oper");
			String running_mode = JsonUtils.getString(mCurrentItem, "mode");
			String air_flow_speed = JsonUtils.getString(mCurrentItem, "fan");


			String device_type = JsonUtils.getString(mCurrentItem, "device_type");
			if(device_type.equals("IDU")) {
				CloudDialogUtil.showDialogSimpleControlIDU(CloudQcontrolDetailToSiteConditionSubActivity.this, 3 , mCurrentItem, auto_running, running_mode, nTempInt, nTempDot, air_flow_speed);
			}
			else if(device_type.equals("VENT")) {
				CloudDialogUtil.showDialogSimpleControlODU(CloudQcontrolDetailToSiteConditionSubActivity.this, 4 , mCurrentItem, auto_running, running_mode, nTempInt, nTempDot, air_flow_speed);
			} else {
				CloudDialogUtil.showDialogSimpleControlDXODU(CloudQcontrolDetailToSiteConditionSubActivity.this, 5 , mCurrentItem, auto_running, running_mode, nTempInt, nTempDot, air_flow_speed);
			}
		}
	}
	/**
	 * 오늘 운전시간 버튼 클릭시 발생
	 * @param view
	 */
	public void onClickListItemQuickTodayDriveTime(View view) {
		if(view != null && mResultListAdapter != null) {
			int position = (Integer) view.getTag();
			JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);
			
			String device_type = JsonUtils.getString(mCurrentItem, "device_type");
			
			if(device_type.equals("VENT") || device_type.equals("DXHRV")) {
				CloudCustomToast.showToast(this, String.format(getString(R.string.sc_toast_oper_time_do_not_support), getString(R.string.sc_n_ventilation)));
			} else {
				requestDriveTimeList(mCurrentItem);
			}
		}
	}

	/**
	 * 운전시간 및 비가동 API 호출시 현재날짜를 가져오기 위해
	 * @return	현재년 월 일
	 */
	private String getToday() {

		Calendar today = Calendar.getInstance();
		String year = Integer.toString(today.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
		String month = Integer.toString(today.get(Calendar.MONTH) + 1);
		String day = Integer.toString(today.get(Calendar.DAY_OF_MONTH));

		if(month.length() == 1) {
			month = "0" + month;
		}

		if(day.length() == 1) {
			day = "0" + day;
		}

		return year + "-" + month + "-" + day;
	}

	/**
	 * 오늘 운전시간 조회
	 */
	private void requestDriveTimeList(JSONObject mCurrentItem) {
		String targetDate = getToday();

		startProgress(false);

		AsyncTaskJSON jsTask = new AsyncTaskJSON(this,false, Requests.getDeviceDriveTimeList(
				Config.get("id_site"),										//사이트정보
				Config.get("id_gw"),										//게이트웨이정보
				JsonUtils.getString(mCurrentItem, "id_group"),	//대상디바이스그룹정보
				JsonUtils.getString(mCurrentItem, "device_type"),	//대상디바이스타입정보
				JsonUtils.getString(mCurrentItem, "id_device"),	//대상디바이스id정보
				targetDate													//대상날짜
		),new Processable<JSONObject>() {

			@Override
			public void process(JSONObject param) {

				try {
					if(param == null || param.length() <= 0) {
						doNetworkError2();
						return;
					}

					if (param == null)
						return;
					Log.i(TAG, "CloudQcontrolDetailToSiteConditionSubActivity requestDriveTimeList() " + param.toString());

					// A cancelled request closes this screen, unlike the control log request,
					// which shows an empty dialog.
					if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
						finish();
						return;
					}

					JSONObject body = JsonUtils.getObject(param, "body");
					if (body == null || body.length() <= 0) {
						doNetworkError2();
						return;
					}

					JSONObject group_Lists = JsonUtils.getObject(body, "device_oper_his_list");
					String code = JsonUtils.getErrorCode(group_Lists);
					Log.i(TAG, "CloudQcontrolDetailToSiteConditionSubActivity requestDriveTimeList() code:" + code);

					// A non-success code is handled by checkErrorCode and nothing is shown.
					if (checkErrorCode(code)) {
						return;
					}
					JSONArray timeList = JsonUtils.getArray(group_Lists, "deviceOperHisList");
					JSONObject timeItem = JsonUtils.getObject(timeList, 0);

					String operCount = JsonUtils.getString(timeItem, "oper_count");
					String operTime = JsonUtils.getString(timeItem, "oper_time");
					String device_type = JsonUtils.getString(timeItem, "device_type");

					int percent = 0;
					int nDriveHour = 0;
					int nDriveMin = 0;

					String strDriveHour = "0";
					String strDriveMin = "0";

					int nOffHour = 0;
					int nOffMin = 0;

					// Without oper_time, every value stays 0 and the graph shows 0 percent and
					// zero times.
					if(operTime.length() > 0) {
						Calendar mCalendar = Calendar.getInstance();
						int cTime = mCalendar.get(Calendar.HOUR_OF_DAY);
						int cMinute = mCalendar.get(Calendar.MINUTE);
						// Minutes since midnight; for example, 14:30 gives 14 × 60 + 30 = 870.
						int currentTimeMinute = (cTime * 60 ) + cMinute;
						Log.e(TAG, "CloudQcontrolDetailToSiteConditionSubActivity cTime = " + cTime);
						Log.e(TAG, "CloudQcontrolDetailToSiteConditionSubActivity cMinute = " + cMinute);
						Log.e(TAG, "CloudQcontrolDetailToSiteConditionSubActivity currentTimeMinute = " + currentTimeMinute);

						// oper_time is read as minutes; text that is not a number throws, and the
						// catch below reports a network error.
						int nDriveTime = Integer.parseInt(operTime);

						// Share of the day so far spent running; for example, 435 minutes at 870
						// gives 50. At midnight the divisor is 0, so a positive run time gives
						// infinity, which casts to the largest int and is capped to 100, while 0
						// gives NaN, which casts to 0.
						percent = (int)((nDriveTime / (currentTimeMinute * 1.0)) * 100.0);
						// 100%를 넘지 않도록 한다
						if(percent > 100) {
							percent = 100;
						}
						Log.e(TAG, "CloudQcontrolDetailToSiteConditionSubActivity percent = " + percent);

						// For example, 435 minutes becomes 7 hours and 15 minutes.
						nDriveHour = nDriveTime / 60;
						nDriveMin = nDriveTime % 60;

						strDriveHour = Integer.toString(nDriveHour);
						strDriveMin = Integer.toString(nDriveMin);

						// Idle time is the rest of the elapsed day, 870 - 435 = 435 in the
						// example; it is floored at 0 when the reported run time exceeds the time
						// since midnight.
						int nOffTime = currentTimeMinute - nDriveTime;
						if(nOffTime < 0) {
							nOffTime = 0;
						}
						Log.e(TAG, "CloudQcontrolDetailToSiteConditionSubActivity nOffTime = " + nOffTime);
						nOffHour = nOffTime / 60;
						nOffMin = nOffTime % 60;
					}

					String strOffHour = Integer.toString(nOffHour);
					String strOffMin = Integer.toString(nOffMin);

					/* 커스텀 다이얼로그를 띄워준다 */
					CloudDialogUtil.showDialogCircleGraph(CloudQcontrolDetailToSiteConditionSubActivity.this, 9, new JSONObject(), percent, strDriveHour, strDriveMin, strDriveHour, strDriveMin, strOffHour, strOffMin);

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
	 * 빠른장제어 제어로그 버튼 클릭시 발생
	 * @param view
	 */
	public void onClickListItemQuickControlLog(View view) {

		if(view != null && mResultListAdapter != null) {
			int position = (Integer) view.getTag();
			JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);
			requestControlLogList(mCurrentItem);
		}
	}

	/**
	 * 제어로그 리스트
	 */
	private void requestControlLogList(JSONObject mCurrentItem) {
		String maxCount = "10";
		startProgress(false);

		AsyncTaskJSON jsTask = new AsyncTaskJSON(this,false, Requests.getDeviceControlLogList(
				Config.get("id_site"),										//사이트정보
				Config.get("id_gw"),										//게이트웨이정보
				JsonUtils.getString(mCurrentItem, "id_group"),	//대상디바이스그룹정보
				JsonUtils.getString(mCurrentItem, "device_type"),	//대상디바이스타입정보
				JsonUtils.getString(mCurrentItem, "id_device"),	//대상디바이스id정보
				maxCount
		),new Processable<JSONObject>() {

			@Override
			public void process(JSONObject param) {

				try {
					if(param == null || param.length() <= 0) {
						doNetworkError2();
						return;
					}

					if (param == null)
						return;
					Log.i(TAG, "CloudQcontrolDetailToSiteConditionSubActivity requestControlLogList() " + param.toString());

					if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {

						// A cancelled request still opens the dialog, with an empty log list.
						CloudDialogUtil.showDialogListInfo(CloudQcontrolDetailToSiteConditionSubActivity.this, 10, mCurrentItem, new JSONArray ());

						return;
					}

					JSONObject body = JsonUtils.getObject(param, "body");
					if (body == null || body.length() <= 0) {
						doNetworkError2();
						return;
					}

					JSONObject group_Lists = JsonUtils.getObject(body, "device_control_his");
					String code = JsonUtils.getErrorCode(group_Lists);
					Log.i(TAG, "CloudQcontrolDetailToSiteConditionSubActivity requestControlLogList() code:" + code);

					if (checkErrorCode(code)) {
						return;
					}
					JSONArray logList = JsonUtils.getArray(group_Lists, "deviceControlHisList");
					CloudDialogUtil.showDialogListInfo(CloudQcontrolDetailToSiteConditionSubActivity.this, 10, mCurrentItem, logList);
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
	// 장제어를 위해 선택된 기기 목록
	ArrayList<JSONObject> mControlSelect;

	/** [sc] 리스트에서 선택버튼 클릭시 발생 (장제어를 위해) */
	public void onClickSCSelect(View v) {
		if(v == null || mResultListAdapter == null) {
			// list가 존재하지 않으므로 return
			return;
		}

		boolean isSelect = v.isSelected();
		int position = (Integer) v.getTag();
		JSONObject mSelectItem = (JSONObject) mResultListAdapter.getItem(position);
		String device_type = JsonUtils.getString(mSelectItem, "device_type");
		if(mControlSelect == null) {
			mControlSelect = new ArrayList<JSONObject>();
		}

		try {
			int innerCount = 0;
			int outCount = 0;
			int dxCount = 0;
			int awhpCount = 0;
			int ahuCount = 0;
			int chillerCount = 0;
			switch (mResultListAdapter.getListType()) {
			case 5: {
					if(device_type != null && device_type.length() > 0) {

						if(device_type.equals ("IDU")) {
							innerCount ++;
						}
						else if(device_type.equals("VENT")) {
							outCount ++;
						}
						else if(device_type.equals("DXHRV")) {
							dxCount++;
						}
						else if(device_type.equals("AWHP")) {
							awhpCount ++;
						}
						else if(device_type.equals("AHU")) {
							ahuCount++;
						}
						else {
							// 칠러
							chillerCount++;
						}
					}
					break;
				}
				default:
					break;
			}
			// For example, with 3 IDU selected, deselecting an IDU passes (2, 0, 0, 0, 0, 0) to
			// modifySelectTotal.
			if(isSelect) {
				// 선택 해제 - 현재 선택된 개수에서 뺀다 .
				modifySelectTotal(nCurrentSelectInnerCount - innerCount, nCurrentSelectOutCount - outCount, nCurrentSelectDXOutCount - dxCount, nCurrentSelectAWHPCount - awhpCount, nCurrentSelectAhuCount - ahuCount, nCurrentSelectChillerCount - chillerCount);
				mControlSelect.remove(mSelectItem);
				setViewControlButtonCheck();
				// Removing any row ends select-all mode; the title control turns non-clickable
				// only when nothing is left.
				if(isSelectAllMode && (mControlSelect.size() != mResultListAdapter.getCount())) {
					if(mControlSelect.size() == 0) {
						setTitleControlClickable(false);
					}
					btnSelectAllToggle.setSelected(false);
					isSelectAllMode = false;
				}
			}
			else {
				// isSelect now means "blocked". Only the compatible branches below set it back to
				// false, and the final lines use its inverse for the button and the row check.
				isSelect = true;
				// 함께 제어할 수 없는 기기 조합이면 안내 팝업을 띄우고 선택하지 않는다 .
				if(device_type.equals("IDU") || device_type.equals("VENT") || device_type.equals("DXHRV")) {
					if(nCurrentSelectAWHPCount > 0) {
						CloudDialogUtil.dialogMultiControl(act, 1); // 실내실외 + 냉온수
					}
					else if(nCurrentSelectAhuCount > 0) {
						CloudDialogUtil.dialogMultiControl(act, 2); // 실내실외 + 공조기
					}
					else if(nCurrentSelectChillerCount > 0) {
						CloudDialogUtil.dialogMultiControl(act, 4); // 실내실외 + 칠러
					}
					else {
						// 실내실외만 선택중 ...
						isSelect = false;
					}
				}
				else if(device_type.equals("AWHP")) {
					if(nCurrentSelectInnerCount > 0 || nCurrentSelectOutCount > 0 || nCurrentSelectDXOutCount > 0) {
						CloudDialogUtil.dialogMultiControl(act, 1); // 실내실외 + 냉온수
					}
					else if(nCurrentSelectAhuCount > 0) {
						CloudDialogUtil.dialogMultiControl(act, 2); // 냉온수 + 공조기
					}
					else if(nCurrentSelectChillerCount > 0) {
						CloudDialogUtil.dialogMultiControl(act, 4); // 냉온수 + 칠러
					}
					else {
						// 냉온수만 선택중 ...
						isSelect = false;
					}
						
				}
				// 공조기
				else if(device_type.equals("AHU")) {
					CloudDialogUtil.dialogMultiControl(act, 2);
				}
				// 칠러
				else {
					CloudDialogUtil.dialogMultiControl(act, 4);
				}

				if(isSelect == false) {
					// 선택할 수 있도록 ..
					setTitleControlClickable(true);
					// Adds this row's type to the running totals; for example, 2 IDU selected plus
					// a VENT gives (2, 1, 0, 0, 0, 0).
					modifySelectTotal(nCurrentSelectInnerCount + innerCount, nCurrentSelectOutCount + outCount, nCurrentSelectDXOutCount + dxCount, nCurrentSelectAWHPCount + awhpCount, nCurrentSelectAhuCount + ahuCount, nCurrentSelectChillerCount + chillerCount);
					mControlSelect.add(mSelectItem);
					setViewControlButtonCheck();
				}
				
				// Picking the last unselected row switches on select-all, keeping the toggle
				// consistent with a full selection.
				if((mControlSelect.size() == mResultListAdapter.getCount())) {
					// 전체가 다 선택된 상태면 전체선택 버튼의 처리를 바꿔준다 .
					btnSelectAllToggle.setSelected(true);
					isSelectAllMode = true;
				}
			}
			// An allowed pick marks the button and the row checked; a blocked pick or a removal
			// leaves both unchecked.
			v.setSelected(isSelect ? false : true);
			mResultListAdapter.changeCheckValue(position, isSelect ? false : true);
			mResultListAdapter.notifyDataSetChanged();
		} catch (Exception e) {

		}

	}
	/**
	 * Favorites are not changed from this screen; the button only shows a notice.
	 */
	public void onClickSCFavorite (View v) {
		CloudCustomToast.showToast(this, getString(R.string.qcontrol_toast_favorite_noti));
	}

	/**
	 * Loaded in onCreate and reloaded after the favorite screen returns; makeFavoriteBooleanArray
	 * also reloads the device list itself.
	 */
	ArrayList<CloudFavoriteData> mFavoriteDeviceList;
	ArrayList<CloudFavoriteData> mFavoriteGroupList;

	@Override
	protected void onClickTitleButton(View v) {
		if (v != null) {
			if(mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
				ViewUtils.gone (mAutoCompleteArea);
				hideKeyPad();
			}
			switch (v.getId()) {
				case R.id.Button_Title_Left_Back: {
					// Going back below the gateway level with devices selected asks first through
					// dialog 14; in every other case the screen closes at once.
					int arraySize = mMenuStackIndexArray.size();
					if(arraySize > 1) {
						
						// 체크박스가 선택되어 있는데 이전 레벨로 돌아가면.. 알림팝업처리를 하자.
						if(mControlSelect != null && mControlSelect.size() > 0) {
							CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning (CloudQcontrolDetailToSiteConditionSubActivity.this, 14, getString(R.string.dialog_q_add_device_check_box_remove), null);
						}
						else {
							finish();
						}
					}
					else {
						finish();
					}
					break;
				}
				case R.id.Button_Title_Right_Q_Refresh: {
					
					if(mControlSelect != null && mControlSelect.size() > 0) {
						mControlSelect.clear();
						setViewControlButtonCheck();
					}
					if(mListDataStack != null && mListDataStack.size() > 0) {
						mListDataStack.remove(mListDataStack.size() -1);
						mListDataStack.trimToSize();
					}
					
					JSONObject mCurrentGroupItem = new JSONObject ();
					mCurrentGroupItem = mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1);
					String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
					String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
					Log.i(TAG, "CloudQcontrolDetailToSiteConditionSubActivity mGroupName : " + mGroupName + " mGroupId : " + mGroupId);
					// 현재 그룹의 기기 목록을 새로고침한다 .
					requestTotalList(REQUEST_FIRST_DEVICE, mGroupId, 0, true);
					
					break;
				}
				// Sends the selection to machine control with request code 100. When every row of
				// a fully loaded device list is selected (no further page), it sends only the top
				// breadcrumb group entry instead of the devices. For example, 5 of 5 rows with no
				// next page send one string, the group JSON; 5 of 20 rows, or a list with more
				// pages, send each device.
				case R.id.Button_Title_Right_Next:
				{	Intent startMachineControl = new Intent (this, CloudQcontrolDetailSCToMachineControlActivity.class);
					if(mControlSelect != null && mControlSelect.size() > 0) {
						ArrayList<String> mSelectItem = new ArrayList<String>();
						if(mResultListAdapter != null) {
							// 현재 선택한 개수와 리스트 데이터 개수가 일치한다면,
							// 마지막 스택 정보를 넣어줘야한다 .
							if(mResultListAdapter.getListType() == 5 && !bSubPageMorePage && mControlSelect.size() == mResultListAdapter.getJSONArrayData().length()) {
								// 마지막 스택 정보 넣어준다 .
								mSelectItem.add(mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1).toString());
							}
							else {

								for(int i = 0; i < mControlSelect.size(); i++) {
									JSONObject selectJSON = mControlSelect.get(i);
									// A null entry is sent as an empty string so the list keeps
									// one string per selected item.
									mSelectItem.add(selectJSON == null ? "" : selectJSON.toString());
								}
							}
							// The adapter's list type travels as KEY_str_control_type.
							startMachineControl.putExtra("KEY_str_control_type", mResultListAdapter.getListType());
						}
						startMachineControl.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
						startMachineControl.putExtra("machine_control_select", mSelectItem);
						startActivityForResult(startMachineControl, 100);
					}
					else {
						// 없음 
						Log.e(TAG, "it not select");
					}
					break;
				}
				default:
					break;
			}
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 100:
				// A successful machine control closes this screen with RESULT_OK, so the caller
				// also sees success.
				if (resultCode == Activity.RESULT_OK) {
					setResult(Activity.RESULT_OK);
					finish();
					break;
				}
				// RESULT_OK가 아니면 아래의 목록 갱신 처리로 이어진다 .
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
				// Result code 100 asks for the current group to be reloaded; other result codes
				// change nothing.
				if(resultCode == 100) {
					// 현재 그룹의 목록을 다시 불러온다 .
					if(mResultListAdapter != null) {
						if(mListDataStack != null && mListDataStack.size() > 0) {
							// The last array is removed because requestTotalList ends in
							// requestIDUInfoList(String), which pushes the reloaded array.
							mListDataStack.remove(mListDataStack.size() -1);
							mListDataStack.trimToSize();
						}
						
						switch (mResultListAdapter.getListType()) {
							case 5: {
								JSONObject mCurrentGroupItem = new JSONObject ();
								mCurrentGroupItem = mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1);

								String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
								String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
								Log.i(TAG, "CloudQcontrolDetailToSiteConditionSubActivity mGroupName : " + mGroupName + " mGroupId : " + mGroupId);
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
			case 6: {
				// 검색어 길이 오류 팝업 종료후 ..
				if(mSearchEdit.getText().toString().length() > 0) {
					mSearchEdit.setText("");
				}
				break;
			}
			// The user confirmed dropping the selection after tapping a row; the row position
			// saved in the dialog JSON is read back, defaulting to 0 if parsing fails.
			case 13: {
				if(resultCode == Activity.RESULT_OK) {
					String jsonObjFormat = data.getStringExtra("INTENT_KEY_CURRENT_DATA");
					JSONObject jsonObj;
					int position = 0;
					try {
						jsonObj = new JSONObject(jsonObjFormat);
						position = JsonUtils.getInt(jsonObj, "deviceList");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					JSONObject mCurrentGroupItem = (JSONObject) mResultListAdapter.getItem(position);
					String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
					String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
					Log.i(TAG, "CloudQcontrolDetailToSiteConditionSubActivity mGroupName : " + mGroupName + " mGroupId : " + mGroupId);
					addMenuStack(mCurrentGroupItem, mGroupName);
					// Loads the device list directly, without the status totals that
					// requestTotalList requests first.
					requestIDUInfoList(mGroupId);
				}
				break;
			}
			// Confirmed leave from dialog 14 closes the screen.
			case 14: {

				if(resultCode == Activity.RESULT_OK) {
					finish();
				}
				break;
			}
			// Dialog 16 returns the phrase chosen from the voice results; it is searched like
			// typed text, but the keyword list is reloaded here when a new keyword is stored.
			case 16: {

				if(resultCode == Activity.RESULT_OK) {
					if(data != null) {
						String selectResult = data.getStringExtra("voice_result");
						if(selectResult != null && selectResult.length() > 0) {
							// 음성 인식 결과를 검색창에 표시해준다 .
							mSearchEdit.setText(selectResult);
							mSearchEdit.setSelection(selectResult.length());
							mSearchEdit.invalidate();
							// 검색어 업데이트를 시켜준다 .
							if(StringUtils.checkKeywordLength(selectResult) ) {
								boolean isAlreadyKeyword = false;
								// Duplicate check by exact string match against the loaded
								// keywords; only new phrases are stored.
								for(int i = 0 ; i < mAutoList.size(); i++) {
									if(selectResult.equals(mAutoList.get(i).keyword)) {
										// 이미 존재중인 검색어이다 .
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
									mFavoriteDBManager.insertKeywordData (newKeyword);
									// 어뎁터를 변경한다 .
									mAutoList = new ArrayList<CloudSearchKeywordData>();
									// Keywords are reloaded for the current user and site, with
									// null as the third argument, the same query as in initSearch.
									mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
									mAutoCompleteAdapter.changeAutoData(mAutoList);
									mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
								}
								// 검색어 작업 처리 ..
								mSearchEdit.setText("");
								mSearchEdit.invalidate();
								mMainView.requestFocus();
								// The result list is hidden while the search screen runs; case 103
								// shows it again.
								ViewUtils.gone(mResultList);
								
								// 검색 처리 ..
								Intent startSearch = new Intent(this, CloudQcontrolSCSearchActivity.class);
								startSearch.putExtra("search_keyword", selectResult);
								startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
								startSearch.putExtra("qcontrol_add_search", false);
								startActivityForResult(startSearch, 103);
							}
							else {
								CloudDialogUtil.setPopupMessageDialog(this, 6 , getString(R.string.text_search_keyword_length_error_title), getString(R.string.text_search_keyword_length_error));
							}
						}
					}
				}
				break;
			}
			// Raw recognizer matches are shown in dialog 16 for the user to pick one; the pick
			// comes back under case 16.
			case IntentFlagUtil.REQUEST_VOICE_SEARCH: {
				// 음성 인식 결과 목록을 보여준다
				if(resultCode == Activity.RESULT_OK) {
					ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					if(matches != null) {
						Log.e(TAG, "voice search result : " + matches.toString() );

						String[] voiceResultArray = matches.toArray(new String[matches.size()]);
						CloudDialogUtil.showDialogListVoiceResult (CloudQcontrolDetailToSiteConditionSubActivity.this, getString(R.string.text_voice_result_title), 16, new JSONObject(), voiceResultArray);
					}
				}
				break;
			}
			case 102: { // 즐겨찾기 화면 종료후
				// Result 102 reloads favorites, 103 reloads keywords and 104 does both; any other
				// result code changes nothing.
				if(resultCode == 102 || resultCode == 104) {
					// 즐겨 찾기 목록이 새로 구성되었으므로 현재 구성되어있는 리스트 정보를 다시 표시해 줍니다 .
					mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_GROUP);
					mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_DEVICE);

					if(mResultListAdapter != null) {
						// Favorite flags are rebuilt for the array currently shown, the last one
						// on mListDataStack.
						mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mListDataStack.get(mListDataStack.size() - 1)));
						mResultListAdapter.notifyDataSetChanged();
					}
				}
				if(resultCode != 103 && resultCode != 104) {
					break;
				}
				// 검색어 목록도 갱신한다 .
				mAutoList = new ArrayList<CloudSearchKeywordData>();
				mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
				mAutoCompleteAdapter.changeAutoData(mAutoList);
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
				Log.e(TAG, "AutoKeywordList : " + (mAutoList == null ? 0 : mAutoList.size()));
				break;
			}
			case 103: { // 검색 화면 종료후 - 자동완성창 갱신용
				// The result list is shown again whatever the search screen returned.
				ViewUtils.show(mResultList);
				if(resultCode == 103) {
					mAutoList = new ArrayList<CloudSearchKeywordData>();
					mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
					mAutoCompleteAdapter.changeAutoData(mAutoList);
					mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
					Log.e(TAG, "AutoKeywordList : " + (mAutoList == null ? 0 : mAutoList.size()));
				}
				else if(resultCode == Activity.RESULT_OK) {
					setResult(Activity.RESULT_OK);
					finish();
				}
				if(mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
					ViewUtils.gone (mAutoCompleteArea);
				}
				break;

			}
			default:
				break;
		}
	}

	/**
	 * 그룹의 기기 상태 합계를 요청한 후 기기 목록을 요청한다 .
	 * @param requestType REQUEST_FIRST_DEVICE(첫 페이지) / REQUEST_PAGE_DEVICE(다음 페이지)
	 * @param group_id 그룹 아이디
	 * @param page 요청할 페이지
	 * @param isRefresh 새로고침 여부
	 */
	private void requestTotalList(final int requestType, final String group_id, final int page, boolean isRefresh) {
		// 다음 페이지 요청과 새로고침은 다른 프로그래스를 사용한다
		if(requestType == REQUEST_PAGE_DEVICE) {
			startProgressListLoad(false);
		} else {
			if(isRefresh) {
				startProgressRefresh(false);
			} else {
				startProgress(false);
			}
		}
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this,false, Requests.getDeviceStatus (Config.get("id_site"), Config.get("id_gw"), group_id), new Processable<JSONObject>() {

			@Override
			public void process(JSONObject param) {
				boolean isPageRequested = false;

				try {
					if(param == null || param.length() <= 0) {
						doNetworkError2();
						return;
					}

					if (param == null)
						return;
					// Any non-empty response clears the select-all state, even for a page request.
					btnSelectAllToggle.setSelected(false);
					isSelectAllMode = false;
					Log.i(TAG, "CloudQcontrolDetailToSiteConditionSubActivity requestTotalGroupList() " + param.toString());

					if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
						// A cancelled first request shows the empty layout. setViewListShow(LIST_EMPTY)
						// also clears the adapter's data, so a page request keeps its rows.
						if(requestType != REQUEST_PAGE_DEVICE) {
							setViewListShow (LIST_EMPTY);
						}
						return;
					}

					JSONObject body = JsonUtils.getObject(param, "body");
					if (body == null || body.length() <= 0) {
						doNetworkError2();
						return;
					}
					JSONObject total_Lists = JsonUtils.getObject(body, "device_statuses");
					String code = JsonUtils.getErrorCode(total_Lists);
					Log.i(TAG, "CloudQcontrolDetailToSiteConditionSubActivity requestTotalGroupList() code:" + code);

					if (checkErrorCode(code)) {
						if(requestType != REQUEST_PAGE_DEVICE) {
							setViewListShow (LIST_EMPTY);
						}
						return;
					}

					JSONArray totalList = JsonUtils.getArray(total_Lists, "deviceStatuses");
					// Only the first status element is used.
					JSONObject mCurrentTotal = JsonUtils.getObject(totalList, 0);
					Log.i(TAG, "CloudQcontrolDetailToSiteConditionSubActivity requestTotalGroupList() totalList : " + totalList.toString());
					switch (requestType) {

						case REQUEST_FIRST_DEVICE: {
							// Totals start at zero because bindAllTotalArea adds to them, so they
							// cover only this group.
							nTotalCount = 0;
							nTotalDriveCount = 0;
							nTotalSleepCount = 0;
							nTotalErrorCount = 0;
							bindAllTotalArea(mCurrentTotal);
							requestIDUInfoList(group_id);
							break;
						}
						case REQUEST_PAGE_DEVICE: {
							requestIDUInfoList(group_id, page);
							// Marks the hand-off; the paged request's finally block clears
							// bMorePageLodingState from here on.
							isPageRequested = true;
							break;
						}
						default: {
							break;
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "Exception e = " + e.getMessage());
					doNetworkError2();
					return;
				} finally {
					if(requestType == REQUEST_PAGE_DEVICE && !isPageRequested) {
						nSubPage--;
						bMorePageLodingState = false;
					}
					stopProgress();
				}

			}
		});
		jsTask.requestJSON();
	}
	// 토탈 개수 가지고 있을 변수
	int nTotalGroupCount = 0;
	int nTotalGroupDriveCount = 0;
	int nTotalGroupSleepCount = 0;
	int nTotalGroupErrorCount = 0;
	int nTotalCount = 0;
	int nTotalDriveCount = 0;
	int nTotalSleepCount = 0;
	int nTotalErrorCount = 0;

	/**
	 * 통신 데이터값이 비어있으면 "0"으로 치환한다
	 * @param strCheckData
	 * @return String
	 */
	private String checkStringIsEmpty(String strCheckData) {
		if(strCheckData == null || strCheckData.length() == 0) {
			return "0";
		} else
			return strCheckData;
	}

	/**
	 * Adds one status object to the running totals. Total is idu_total + vent_total, running and
	 * stopped add the on and off counts, and errors add device_error and device_neterror. For
	 * example, idu_total 10 and vent_total 2 add 12. A null object adds nothing.
	 */
	private void bindAllTotalArea(JSONObject list) {
		if(list != null) {
			String strIDUTotal = JsonUtils.getString(list, "idu_total"); //총 개수
			String strIDUTotalOn = JsonUtils.getString(list, "idu_on"); //운전중
			String strIDUTotalOff = JsonUtils.getString(list, "idu_off");//비운전

			String strVentTotal = JsonUtils.getString(list, "vent_total"); //총 개수
			String strVentTotalOn = JsonUtils.getString(list, "vent_on"); //운전중
			String strVentTotalOff = JsonUtils.getString(list, "vent_off");//비운전

			String strDeviceError = JsonUtils.getString(list, "device_error"); //고장
			String strDeviceNetError = JsonUtils.getString(list, "device_neterror"); //통신

			strIDUTotal = checkStringIsEmpty(strIDUTotal);
			strIDUTotalOn = checkStringIsEmpty(strIDUTotalOn);
			strIDUTotalOff = checkStringIsEmpty(strIDUTotalOff);
			strVentTotal = checkStringIsEmpty(strVentTotal);
			strVentTotalOn = checkStringIsEmpty(strVentTotalOn);
			strVentTotalOff = checkStringIsEmpty(strVentTotalOff);
			strDeviceError = checkStringIsEmpty(strDeviceError);
			strDeviceNetError = checkStringIsEmpty(strDeviceNetError);

			//계산에 따른 문자열 치환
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
	 * Same sums as bindAllTotalArea, added into the nTotalGroup fields instead.
	 */
	private void bindAllTotalGroupArea(JSONObject list) {
		if(list != null) {
			String strIDUTotal = JsonUtils.getString(list, "idu_total"); //총 개수
			String strIDUTotalOn = JsonUtils.getString(list, "idu_on"); //운전중
			String strIDUTotalOff = JsonUtils.getString(list, "idu_off");//비운전

			String strVentTotal = JsonUtils.getString(list, "vent_total"); //총 개수
			String strVentTotalOn = JsonUtils.getString(list, "vent_on"); //운전중
			String strVentTotalOff = JsonUtils.getString(list, "vent_off");//비운전

			String strDeviceError = JsonUtils.getString(list, "device_error"); //고장
			String strDeviceNetError = JsonUtils.getString(list, "device_neterror"); //통신

			strIDUTotal = checkStringIsEmpty(strIDUTotal);
			strIDUTotalOn = checkStringIsEmpty(strIDUTotalOn);
			strIDUTotalOff = checkStringIsEmpty(strIDUTotalOff);
			strVentTotal = checkStringIsEmpty(strVentTotal);
			strVentTotalOn = checkStringIsEmpty(strVentTotalOn);
			strVentTotalOff = checkStringIsEmpty(strVentTotalOff);
			strDeviceError = checkStringIsEmpty(strDeviceError);
			strDeviceNetError = checkStringIsEmpty(strDeviceNetError);

			//계산에 따른 문자열 치환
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
	 * 그룹의 기기 목록 첫 페이지를 요청해 리스트에 보여준다 .
	 */
	private void requestIDUInfoList(String id_group) {
		// 페이지를 1페이지로 초기화한다
		nSubPage = 1;
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this,false, Requests.getDeviceInfo(Config.get("id_site"), Config.get("id_gw"), id_group, "IDU,VENT,DXHRV,AHU,AWHP,M_AIR,M_WTR,SCREW_air,SCREW_water,ABSORB,J_TURBO"), new Processable<JSONObject>() {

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
					Log.i(TAG, "CloudQcontrolDetailToSiteConditionSubActivity requestDeviceInfo() param:" + param.toString());
					if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
						// A cancelled request pushes an empty array and returns before the adapter
						// is attached to the list view.
						bSubPageMorePage = false;
						// 값이 없으니까 빈 디바이스 리스트로 만든다 .
						JSONArray mEmpty = new JSONArray ();
						mListDataStack.add(mEmpty);
						mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolDetailToSiteConditionSubActivity.this, 5, mEmpty);
						// 값이 없으면 리스트 표시 안하게..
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
					// On an error code nothing is pushed onto mListDataStack and the empty layout
					// is shown.
					if (checkErrorCode(code)) {
						setViewListShow(LIST_EMPTY);
						return;
					}

					Log.i(TAG, "CloudQcontrolDetailToSiteConditionSubActivity requestDeviceInfo() code:" + code);

					JSONArray deviceInfoList = JsonUtils.getArray(deviceInfos, "deviceInfos");
					// 값이 있을 때 리스트 표시하는 작업
					if (deviceInfoList != null && deviceInfoList.length() > 0) {
						
						setViewListShow (LIST_EXSIT);
						mListDataStack.add(deviceInfoList);
						
						// isNext is read only from the first row; a non-numeric value throws and
						// ends in the network error path.
						String isNextPage = JsonUtils.getString(deviceInfoList.getJSONObject(0), "isNext");
						if(isNextPage != null && isNextPage.length() > 0) {
							
							if (Integer.parseInt(isNextPage) == 1) {
								bSubPageMorePage = true;
							}
							else {
								bSubPageMorePage = false;
							}
						}
						
						mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolDetailToSiteConditionSubActivity.this, 5, deviceInfoList);
					} else {
						bSubPageMorePage = false;
						
						// 값이 없으니까 빈 디바이스 리스트로 만든다 .
						JSONArray mEmpty = new JSONArray ();
						mListDataStack.add(mEmpty);
						mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolDetailToSiteConditionSubActivity.this, 5, mEmpty);
						// 값이 없으면 리스트 표시 안하게..
						setViewListShow(LIST_EMPTY);
					}
					mResultListAdapter.setLongClickListener(mResultListSubItemLongListener);
					// The adapter must already be assigned, because makeFavoriteBooleanArray reads
					// its list type.
					mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(deviceInfoList));
					mResultListAdapter.makeDefaultCheckList (false);
					mResultListAdapter.makeSubControlList(false);
					mResultList.setAdapter(mResultListAdapter);
				} catch (Exception e) {
					Log.e(TAG, "Exception e = " + e.getMessage());
					doNetworkError2();
					return;
				} finally {
					// Runs on every outcome, so row taps never open a deeper level once a device
					// list load has finished.
					mResultList.setOnItemClickListener(null);
					stopProgress();
				}
			}
		});
		jsTask.requestJSON();
	}
	
	// 리스트 데이터에 대해 즐겨찾기 여부를 체크처리를 해주는 함수
	private ArrayList<Boolean> makeFavoriteBooleanArray(JSONArray data) {

		ArrayList<Boolean> mFBA = new ArrayList<Boolean>();
		if(data != null && data.length() != 0) {
			for(int i = 0; i < data.length(); i++) {
				JSONObject mCurrentJson = JsonUtils.getObject(data, i);
				// 기본값은 즐겨찾기에 등록 안된것
				boolean isFavorite = false;
				switch (mResultListAdapter.getListType()) {
					case 5: {
						// The favorite device list is reloaded from the database for each row.
						mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_DEVICE);
						// The row's type is normalized from device_type and detailType before it
						// is compared with the stored type.
						String curDeviceType = StringUtils.getDeviceType(JsonUtils.getString(mCurrentJson, "device_type"), JsonUtils.getString(mCurrentJson, "detailType"));
						for(int j = 0; j < mFavoriteDeviceList.size(); j++) {
							CloudFavoriteData mFD = mFavoriteDeviceList.get(j);
							// 그룹 아이디, 디바이스 아이디, 디바이스 타입이 db내용과 모두 일치하면 동일한 기기로 판단한다 .
							if (JsonUtils.getString(mCurrentJson, "id_group").equals(mFD.id_group) 
									&& JsonUtils.getString(mCurrentJson, "id_device").equals(mFD.id_device) && curDeviceType.equals(mFD.device_type)) {
								Log.e(TAG, " makeFavoriteBooleanArray Device : match item position(data : " + i + ", favorite : " + j + ")"
										+ " match item (data : " + JsonUtils.getString(mCurrentJson, "id_idu") + ", favorite : " + mFD.id_device );
								isFavorite = true;
								break;
							}
						}
						mFBA.add(isFavorite);
						break;
					}
					default:
						break;
				}
			}
		}
		return mFBA;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handler = true;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// 자동완성창이 떠있다면 먼저 숨겨준다 .
			if(mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
				ViewUtils.gone(mAutoCompleteArea);
			}
			else {
				int arraySize = mMenuStackIndexArray.size();

				// 첫번째 페이지가 아닐 때만 처리한다 .
				if(arraySize > 1) {
					// 체크박스가 선택되어 있는데 이전 레벨로 돌아가면.. 알림팝업처리를 하자.
					if(mControlSelect != null && mControlSelect.size() > 0) {
						CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning (CloudQcontrolDetailToSiteConditionSubActivity.this, 14, getString(R.string.dialog_q_add_device_check_box_remove), null);
					}
					else {
						finish();
					}
				}
				else {
					finish();
				}
			}
		}
		else {
			handler = super.onKeyUp(keyCode, event);
		}
		return handler;
	}

	/**
	 * 
	 * @return 스택이 2개 이상이면 마지막 스택을 지우고 true, 아니면 false
	 */
	private boolean checkBackProcess() {
		boolean isRemoveStack = false;
		if(mMenuStackIndexArray != null && mMenuStackIndexArray.size() > 1) {
			isRemoveStack = true;
			// 현재 인덱스에서 -1한다 .
			int lastIndex = mMenuStackIndexArray.size() - 1;
			try {
				mMenuStackIndexArray.remove(lastIndex);
				mMenuStackNameArray.remove(lastIndex);
				// 스택 메뉴가 누적하지 않도록 삭제 처리 해준다 .
				mMenuStartAddArea.removeView(mMenuStackViewArray.get(lastIndex));
				mMenuStartAddArea.requestLayout();
				mMenuStackViewArray.remove(lastIndex);
				
				mListDataStack.remove(lastIndex);
			} catch (Exception e) {
			}
			int listType = 5;
			// 리스트 어뎁터에 리스트 타입만 바꾸어준다 .
			
			mResultListAdapter.makeSubControlList(false);
			mResultList.setOnItemClickListener(null);
			// 전체선택 버튼도 선택 되지 않은 상태로 만든다.
			btnSelectAllToggle.setSelected(false);
			isSelectAllMode = false;
			if(mControlSelect != null) {
				mControlSelect.clear();
				setViewControlButtonCheck();
			}
			// 선택 합계 영역 숨기기 .
			ViewUtils.gone(mSelectTotalArea);

			JSONArray mCurrentArray = mListDataStack.get(mListDataStack.size() - 1);
			mResultListAdapter.changeDataWithType(listType, mCurrentArray);
			mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentArray));
			mResultListAdapter.makeDefaultCheckList (false);
			mResultListAdapter.notifyDataSetChanged();
			mResultList.setSelection(0);
			
		}
		return isRemoveStack;
	}

	SoundSearch mAutoComplteSoundSearcher;
	LinearLayout mAutoCompleteArea;
	EditText mSearchEdit;
	LinearLayout mSoundIconArea;
	RelativeLayout mDeleteIconArea, mSearchIconArea;
	ListView mAutoCompleteList;
	CloudGeneralListAdapter mAutoCompleteAdapter;
	View mMainView;
	/**
	 * Needs mFavoriteDBManager, which onCreate creates first. Loads stored keywords, starts with
	 * the voice icon showing and wires the field, icon and autocomplete listeners.
	 */
	private void initSearch() {
		mAutoComplteSoundSearcher = new SoundSearch();
		mMainView = findViewById(R.id.Layout_Main_View);

		mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
		Log.e(TAG, "AutoKeywordList : " + (mAutoList == null ? 0 : mAutoList.size()));
		mKeyPadManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		mAutoCompleteArea = (LinearLayout) findViewById(R.id.LinearLayout_Auto_Complete_Area);

		mAutoCompleteList = (ListView) findViewById(R.id.ListView_Auto_Complete);
		mSearchEdit = (EditText) findViewById(R.id.EditText_Search_Text);
		mSoundIconArea = (LinearLayout) findViewById(R.id.LinearLayout_Sound_Icon);
		mDeleteIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Delete_Icon_Area);
		mSearchIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Search_Icon_Area);

		// 처음엔 사운드 아이콘
		mIconType = ICON_SOUND;

		// 삭제 버튼 및 음성인식, 검색버튼 처리 .
		findViewById(R.id.RelativeLayout_Delete_Icon_Area).setOnClickListener(mIconClickListener);
		// The right icon area dispatches to voice input or search depending on which icon is
		// showing.
		findViewById(R.id.RelativeLayout_Right_Icon_Area).setOnClickListener(mIconClickListener);
		findViewById(R.id.LinearLayout_Search_Area).setOnClickListener(mSearchEditTextTouchHelpListener);
		findViewById(R.id.RelativeLayout_EditText_Search_Text_Area).setOnClickListener(mSearchEditTextTouchHelpListener);

		// key listener
		mSearchEdit.setOnKeyListener(mSearchKeyListener);
		mSearchEdit.addTextChangedListener(mSearchWatcher);
		mSearchEdit.setOnClickListener(mSearchKeywordClickListener);
		mSearchEdit.setOnFocusChangeListener(mOnFocusChangeListener);
		// 자동완성 리스트 ..
		mAutoCompleteList.setOnItemClickListener(mAutoCompleteClickListener);
		mAutoCompleteAdapter = new CloudGeneralListAdapter(this, mAutoList);
		mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
	}
	

	/**
	 * Either ICON_SOUND or ICON_DELETE.
	 */
	int mIconType;
	
	/**
	 * 검색하기 위한 EditText클릭시 작은 버튼이 아니라 EditText로 기능을 사용할 수 있도록 처리함 
	 */
	View.OnClickListener mSearchEditTextTouchHelpListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v != null) {
				if(mSearchEdit != null) {
					mSearchEdit.requestFocus();
				}
				if(mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0) {
					if(!mAutoCompleteArea.isShown()) {

						isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
					}
				}
				
			}
		}
	};
	/**
	 * 검색/음성검색/삭제 아이콘 클릭 처리
	 */
	View.OnClickListener mIconClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v != null) {
				switch (v.getId()) {
					case R.id.LinearLayout_Search_Area: {

						startSearch();
						break;
					}
					case R.id.LinearLayout_Sound_Icon: {
						startTTL();
						break;
					}
					case R.id.RelativeLayout_Delete_Icon_Area:
					case R.id.LinearLayout_Delete_Icon: {
						// 자동완성창 내리기 .
						if(mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
							ViewUtils.gone(mAutoCompleteArea);
						}
						mSearchEdit.setText("");
						mSearchEdit.invalidate();
						mMainView.requestFocus();
						hideKeyPad();
						break;
					}
					case R.id.RelativeLayout_Right_Icon_Area: {
						// If neither icon is showing, the tap does nothing.
						if(mSoundIconArea.isShown()) {
							// TTL
							startTTL();
						}
						else if(mSearchIconArea.isShown()){
							// search
							startSearch();
						}
						break;
					}
					default:
						// 기본 ..
						break;

				}
			}
		}
	};

	/**
	 * Searches the typed text in the search screen (request 103) if StringUtils.checkKeywordLength
	 * accepts it, storing it first when it is new. The field is cleared and the result list
	 * hidden; case 103 shows the list again. Text that fails the length check shows popup 6, whose
	 * close clears the field.
	 */
	private void startSearch() {
		// 검색한다 .
		hideKeyPad();
		String strSearch = mSearchEdit.getText().toString();
		if(StringUtils.checkKeywordLength(strSearch) ) {
			boolean isAlreadyKeyword = false;
			for(int i = 0 ; i < mAutoList.size(); i++) {
				if(strSearch.equals(mAutoList.get(i).keyword)) {
					// 이미 존재중인 검색어이다 .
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
				mFavoriteDBManager.insertKeywordData (newKeyword);
			}
			// 검색어 작업 처리 ..
			mSearchEdit.setText("");
			mSearchEdit.invalidate();
			mMainView.requestFocus();
			ViewUtils.gone(mResultList);
			// 검색 처리 ..
			Intent startSearch = new Intent(this, CloudQcontrolSCSearchActivity.class);
			startSearch.putExtra("search_keyword", strSearch);
			startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
			startSearch.putExtra("qcontrol_add_search", false);
			startActivityForResult(startSearch, 103);
			
		}
		else {
			CloudDialogUtil.setPopupMessageDialog(this, 6 , getString(R.string.text_search_keyword_length_error_title), getString(R.string.text_search_keyword_length_error));
		}
	}

	/**
	 * Queries which activities can handle the speech recognition intent.
	 */
	private void checkHaveTTL() {
		PackageManager pm = getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		activities.size();
	}

	/**
	 * Keeps the autocomplete list in step with the field. Empty text shows every stored keyword,
	 * and other text shows the matches from SoundSearch.getAutoCompleteList. The list area is
	 * visible only when the shown list is not empty.
	 */
	TextWatcher mSearchWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(s != null) {
				Log.e("search start", "start where = " + s.toString());
			}
			if(s == null || s.length() == 0) {
				// 입력이 없으면 전체 검색어 목록을 보여준다 .
				mAutoCompleteAdapter.changeAutoData(mAutoList);
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
				if(mAutoCompleteArea != null) {
					if (mAutoList != null && mAutoList.size() > 0) {
						ViewUtils.show (mAutoCompleteArea);
					}
					else {
						ViewUtils.gone(mAutoCompleteArea);
					}
				}
			}
			else {

				// 입력한 내용에 맞는 검색어 목록을 보여준다 .
				ArrayList<CloudSearchKeywordData> mNewAutoCompleteList = mAutoComplteSoundSearcher.getAutoCompleteList(mAutoList, s.toString());
				mAutoCompleteAdapter.changeAutoData(mNewAutoCompleteList);
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
				if(mAutoCompleteArea != null) {
					if (mNewAutoCompleteList != null && mNewAutoCompleteList.size() > 0) {
						ViewUtils.show (mAutoCompleteArea);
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
			if(s == null || s.length() == 0) {
				// ICON_SOUND shows the sound icon and ICON_DELETE shows delete and search. The icons change
				// only when the text goes from empty to non-empty or back.
				if (mIconType == ICON_DELETE) {
					// 삭제/검색 -> 사운드
					ViewUtils.gone(mDeleteIconArea);
					ViewUtils.show(mSoundIconArea);
					ViewUtils.gone(mSearchIconArea);
					mIconType = ICON_SOUND;
				}
			}
			else if(mIconType == ICON_SOUND) {
				// 사운드 -> 삭제/검색
				ViewUtils.gone(mSoundIconArea);
				ViewUtils.show(mDeleteIconArea);
				ViewUtils.show(mSearchIconArea);
				mIconType = ICON_DELETE;
			}
		}
	};

	/**
	 * Opens the keypad on every focus change, whether focus is gained or lost, then updates the
	 * icons and autocomplete.
	 */
	View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			openKeyPad();
			onFocusChangeResult(v, hasFocus);
		}
	};

	/**
	 * Only the search field and the voice icon are handled. Gaining focus opens autocomplete when
	 * keywords exist, shows the clear icon and switches the icon backgrounds to the selected
	 * style; losing focus hides autocomplete and the clear icon.
	 */
	private void onFocusChangeResult(View pView, boolean hasFocus) {
		if(pView != null) {
			Log.w(TAG, "CloudQcontrolDetailToSiteConditionSubActivity onFocusChangeResult View pView = " + pView + " boolean hasFocus = " + hasFocus);
			switch (pView.getId()) {

				case R.id.LinearLayout_Sound_Icon:
				case R.id.EditText_Search_Text: {
					if (hasFocus) {
						if(mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0) {
							if(!mAutoCompleteArea.isShown()) {
								isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
							}
						}
						ViewUtils.show (mDeleteIconArea);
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
				}
				default:
					break;
			}
		}
	}

	/**
	 * Only Enter on key down starts a search and consumes the event; key up and other keys pass
	 * through to the field.
	 */
	View.OnKeyListener mSearchKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			Log.e("#######", "onKey()-keyCode:" + keyCode + "event:" + event);
			boolean isConsumed = false;
			if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				startSearch();
				isConsumed = true;
			}
			return isConsumed;
		}
	};
	/**
	 * Needs mKeyPadManager, set in initSearch; the keypad is hidden twice, once with
	 * HIDE_NOT_ALWAYS and once with no flags.
	 */
	private void hideKeyPad() {
		mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
	}
	private void openKeyPad() {
		mKeyPadManager.showSoftInput(mSearchEdit, 0);
	}
	InputMethodManager mKeyPadManager = null;
	ArrayList<CloudSearchKeywordData> mAutoList;
	/**
	 * Searches the tapped keyword directly, with no length check or insert, because it comes from
	 * the stored keyword list.
	 */
	AdapterView.OnItemClickListener mAutoCompleteClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> list, View view, int position, long id) {
			// 선택한 리스트에 대한 키워드로 검색을 한다 .
			if(mAutoCompleteAdapter != null) {
				CloudSearchKeywordData mCurrentSearchKeyword = (CloudSearchKeywordData) mAutoCompleteAdapter.getItem(position);
				hideKeyPad();
				// 검색어 작업 처리 ..
				mSearchEdit.setText("");
				mSearchEdit.invalidate();
				mMainView.requestFocus();
				ViewUtils.gone(mResultList);
				// 검색 처리 ..
				Intent startSearch = new Intent(CloudQcontrolDetailToSiteConditionSubActivity.this, CloudQcontrolSCSearchActivity.class);
				startSearch.putExtra("search_keyword", mCurrentSearchKeyword.keyword);
				startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
				startSearch.putExtra("qcontrol_add_search", false);
				startActivityForResult(startSearch, 103);
				
			}
		}
	};

	/**
	 * Tapping the field itself reopens autocomplete when it is hidden and keywords exist.
	 */
	View.OnClickListener mSearchKeywordClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v != null) {

				if(mAutoCompleteArea != null && mAutoList != null && mAutoList.size() > 0) {
					if(!mAutoCompleteArea.isShown()) {

						isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
					}
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		if(mFavoriteDBManager != null) {
			mFavoriteDBManager.closeDB();
			mFavoriteDBManager = null;
		}
		super.onDestroy();
	}

	/**
	 * 종료 대기 메시지를 처리하는 Handler
	 */
	private Handler mHandlerEnd = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if(!isFinishing()) {
				handleMessageResultEnd();
			}
		}
	};

	/**
	 * 종료 체크
	 */
	private void finishCheck() {
		finish();
	}

	/**
	 * 종료 대기 상태 해제
	 */
	private void handleMessageResultEnd() {
		mFlagEnd = false;
	}

	/**
	 * 핸들러에 진행 메시지 입력
	 */
	private void setHandlerEmptyMessageDelayed() {
		mHandlerEnd.sendEmptyMessageDelayed(HANDLER_WHAT_END, HANDLER_END_DELAY_TIME);
	}

	/**
	 * 핸들러에 대기 메시지 삭제
	 */
	private void setHandlerRemoveMessages() {
		if(mHandlerEnd.hasMessages(HANDLER_WHAT_END)) {
			mHandlerEnd.removeMessages(HANDLER_WHAT_END);
		}

	}

	/**
	 * 로그인 화면으로 이동
	 */
	private void endActivity() {
		startActivity(new Intent(this, CloudLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("INTENT_ACTIVITY_FROM_LOGIN", 1));
		finish();
	}

	/**
	 * 장제어 버튼 활/비활성화 처리 - 선택된 기기가 없으면 비활성화
	 */
	private void setViewControlButtonCheck() {

		if(mControlSelect != null && mControlSelect.size() > 0) {
			setViewControlButton(mButtonControl, (TextView) findViewById(R.id.Button_Title_Right_Next_txt), null, true);
		} else {
			setViewControlButton(mButtonControl, (TextView) findViewById(R.id.Button_Title_Right_Next_txt), null, false);
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        mMainView.requestFocus();
    }

	/**
	 * @param pListState
	 * 
	 * pListState  - 0 = show
	 * 				 1 = hide, empty layout
	 */
	private void setViewListShow (int pListState) {
		switch (pListState) {
			case LIST_EXSIT: {
				ViewUtils.show (mResultList);
				ViewUtils.gone (mLayoutEmpty);
				break;
			}
			case LIST_EMPTY: {
				ViewUtils.show (mLayoutEmpty);
				ViewUtils.gone (mResultList);
				if(mResultListAdapter != null) {
					mResultListAdapter.changeDataWithType(5, new JSONArray ());
					mResultListAdapter.notifyDataSetChanged();
				}
				break;
			}
			default:
				break;
		}
		
	}

	/**
	 * Page of the device list loaded last: 1 after a first-page load, increased before each page
	 * request and decreased when that request fails before reaching the device list call.
	 */
	private int nSubPage = 1;
	// 메인 리스트의 다음 페이지 존재확인
	private boolean bMainPageMorePage = false;
	// 서브 리스트의 다음 페이지 존재확인
	private boolean bSubPageMorePage = false;
	// 다음 페이지 요청 중복 확인
	private boolean bMorePageLodingState = false;
	private int listPageItem = 16;
	/**
	 * Requests the next page when the last row becomes visible on a type 5 list with more pages;
	 * bMorePageLodingState blocks repeats. For example, 16 rows with first 10 and 6 visible give
	 * 10 + 6 = 16, so a request starts. A short first page that fits on screen meets the same test
	 * on layout and loads the next page at once.
	 */
	AbsListView.OnScrollListener mListPageListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if(mResultListAdapter != null) {
				int nListType = mResultListAdapter.getListType();
				// 끝에 도달했을 때 다음 페이지가 있는 경우에만 진행하자
				if((nListType != 5 || bSubPageMorePage) && firstVisibleItem + visibleItemCount == totalItemCount) {
					// 중복 요청방지 처리
					if(!bMorePageLodingState) {
						// Set before the request and cleared in the finally of the paged
						// requestIDUInfoList, or of requestTotalList when no page request is made,
						// so scroll events during a load do not request the same page twice.
						bMorePageLodingState = true;
						switch (nListType) {
							case 5: {
								// Pages are requested for the group at the top of the breadcrumb
								// stack.
								String mGroupId = JsonUtils.getString(mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1), "id_group");
								nSubPage++;
								requestTotalList(REQUEST_PAGE_DEVICE, mGroupId, nSubPage, false);
								break;
							}
							default: {
								break;
							}
						}
					}
				}

			}
		}
	};

	/**
	 * 다음 페이지 기기 목록을 요청해 현재 리스트 뒤에 붙인다 .
	 */
	private void requestIDUInfoList(String id_group, int page) {
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getDeviceInfo(Config.get("id_site"), Config.get("id_gw"), id_group, "IDU,VENT,DXHRV,AHU,AWHP,M_AIR,M_WTR,SCREW_air,SCREW_water,ABSORB,J_TURBO", page), new Processable<JSONObject>() {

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
					Log.i(TAG, "CloudQcontrolDetailToSiteConditionSubActivity requestDeviceInfo() param:" + param.toString());
					if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
						setViewListShow(LIST_EXSIT);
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
					if (checkErrorCode(code)) {
						setViewListShow(LIST_EXSIT);
						return;
					}

					Log.i(TAG, "CloudQcontrolDetailToSiteConditionSubActivity requestDeviceInfo() code:" + code);

					JSONArray deviceInfoList = JsonUtils.getArray(deviceInfos, "deviceInfos");
					if (deviceInfoList != null && deviceInfoList.length() > 0) {
						setViewListShow(LIST_EXSIT);
						for (int i = 0; i < deviceInfoList.length(); i++) {
							// Putting at index length appends at the end; for example, 16 loaded
							// rows plus a page of 16 give 32.
							mResultListAdapter.getJSONArrayData().put(mResultListAdapter.getJSONArrayData().length(), JsonUtils.getObject(deviceInfoList, i));
							mResultListAdapter.addCheckList(false);
							mResultListAdapter.addSubControlList(false);
						}
						JSONArray newArray = mResultListAdapter.getJSONArrayData();
						// Keeps the top stack entry pointing at all loaded pages, so returning to
						// this level through a breadcrumb shows every loaded row.
						mListDataStack.set(mListDataStack.size() - 1, newArray);

						String isNextPage = JsonUtils.getString(deviceInfoList.getJSONObject(0), "isNext");
						if(isNextPage != null && isNextPage.length() > 0) {

							if (Integer.parseInt(isNextPage) == 1) {
								bSubPageMorePage = true;
							}
							else {
								bSubPageMorePage = false;
							}
						}
						// Favorite flags are rebuilt for the whole grown array, not just the new
						// page.
						mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(newArray));
						mResultListAdapter.notifyDataSetChanged();
						return;
					}
					setViewListShow(LIST_EXSIT);
					bSubPageMorePage = false;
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
}
