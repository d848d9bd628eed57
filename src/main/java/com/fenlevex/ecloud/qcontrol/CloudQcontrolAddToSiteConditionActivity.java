/*
 * Lets the user pick groups or devices for a quick-control entry. It loads a site and gateway
 * status summary, then the top-level group list, and opens a sub screen when a group row is
 * tapped. Checkbox taps and the select-all toggle fill mControlSelect and the per-kind counters
 * shown in the bottom total bar. The depth of the list is kept in four parallel lists (menu stack
 * JSON, views, names and mListDataStack), which are always trimmed at the same index so that entry
 * i in each describes the same level. Each network call goes through AsyncTaskJSON with a
 * Processable callback, and requestTotalList chains into requestGroupList or requestIDUInfoList
 * from inside its callback. The search box saves keywords to the local database, filters them
 * while the user types and hands the search to another screen; Next sends the selection on and
 * reloads the list when the control screen returns result code 100.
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
 * 큐컨트롤 추가(기기 선택) 화면.
 */
public class CloudQcontrolAddToSiteConditionActivity extends CloudBaseActivity {

	private static final String TAG = "CloudQcontrolAddToSiteConditionActivity";

	/**
	 * Values for setViewListShow: LIST_EMPTY shows the empty layout and clears the adapter,
	 * LIST_EXSIT shows the result list and hides the empty layout.
	 */
	private static final int LIST_EMPTY = 1;
	private static final int LIST_EXSIT = 0;
	/**
	 * requestType values for requestTotalList. They decide which counter set is reset before
	 * binding and which follow-up request runs: the group list, the first device page, or a
	 * further device page.
	 */
	private static final int REQUEST_FIRST_DEVICE = 2;
	private static final int REQUEST_FIRST_GROUP = 1;
	private static final int REQUEST_PAGE_DEVICE = 4;

	/**
	 * Mirrors the selected state of btnSelectAllToggle. It is set by the toggle or when the last
	 * unchecked row gets checked, and cleared when any row is unchecked or the list is reloaded.
	 */
	boolean isSelectAllMode = false;

	TextView btnDeselectAll;
	Button btnSelectAllToggle;

	LayoutInflater mInflater;

	ListView mResultList;

	CloudGeneralListAdapter mResultListAdapter;

	TextView mSelectTotalText;

	RelativeLayout mSelectTotalArea;

	Resources mRes;

	LinearLayout mMenuStackArea;//메뉴 스택 영역 전체.

	LinearLayout mMenuStartAddArea;//스택이 추가되는 리니어 레이아웃.

	RelativeLayout mTabArea;//상단 탭 버튼 영역 전체.

	CloudManagerMenuWidget mManagerMenuArea;

	/**
	 * Entry 0 is the root level that initMenuStackArea adds as an empty JSONObject. Its view tag
	 * is the index that mRemoveMenuStackListener pops back to.
	 */
	ArrayList<JSONObject> mMenuStackIndexArray = new ArrayList<JSONObject>();//메뉴 스택 json.

	ArrayList<View> mMenuStackViewArray = new ArrayList<View>();//메뉴 스택 뷰.

	ArrayList<String> mMenuStackNameArray = new ArrayList<String>();//메뉴 스택 이름.

	/**
	 * One JSONArray per list level; the last entry is what the adapter shows. Paging replaces the
	 * last entry with the merged array instead of pushing a new one, and every reload pushes, so
	 * callers pop before they reload.
	 */
	ArrayList<JSONArray> mListDataStack = new ArrayList<JSONArray>();

	Button btnFavoriteArea;

	boolean isMasterAccount = false;

	CloudDBManager mFavoriteDBManager;
	ArrayList<CloudFavoriteData> mFavoriteGroupList;
	ArrayList<CloudFavoriteData> mFavoriteDeviceList;

	JSONObject mCurrentToolOpenItem;

	float oneDayMin = 1440.0f;

	/** 핸들러 Message 종류 : 종료 플래그 해제 */
	private static final int HANDLER_WHAT_END	 			  = 0;
	/** 핸들러 Delay */
	private static final long HANDLER_END_DELAY_TIME		  = 2000; 

	/** 핸들러 제어용 플래그 */
	private boolean mFlagEnd = false;

	/**
	 * The title Next button. setViewControlButtonCheck enables it only while mControlSelect is
	 * non-empty.
	 */
	private Button mButtonControl = null;
	
	/**
	 * Taken from the launching intent and passed unchanged to every screen this activity opens
	 * (sub screen, search, machine control).
	 */
	private String mQcontrolAddName = "";

	Activity act = this;
	private RelativeLayout mLayoutEmpty = null;
	/**
	 * Holds the same JSONObject instances that the adapter's getItem returns, so removing one in
	 * onClickSCSelect finds it by that reference. Its size is compared with the adapter count to
	 * drive the select-all toggle.
	 */
	ArrayList<JSONObject> mControlSelect;//제어 선택 리스트.
	/**
	 * Running per-kind totals of the current selection. Only modifySelectTotal writes them;
	 * onClickSCSelect passes them back in plus or minus the tapped row's counts.
	 */
	int nCurrentSelectInnerCount = 0;
	int nCurrentSelectOutCount = 0;
	int nCurrentSelectDXOutCount = 0;
	int nCurrentSelectAWHPCount = 0;
	int nCurrentSelectAhuCount = 0;
	int nCurrentSelectChillerCount = 0;

	//제어 선택 해제.
	View.OnClickListener mDeselectAllListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == null) {
				return;
			}
			// The order matters: the list is cleared before setViewControlButtonCheck so that Next
			// turns off, then every row is unchecked and modifySelectTotal(0, …) zeroes the
			// counters and hides the total bar.
			btnSelectAllToggle.setSelected(false);
			isSelectAllMode = false;
			mControlSelect.clear();
			setViewControlButtonCheck();
			mResultListAdapter.makeDefaultCheckList(false);
			mResultListAdapter.notifyDataSetChanged();
			modifySelectTotal(0, 0, 0, 0, 0, 0);
		}
	};

	private View.OnClickListener mTabListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}

			switch (v.getId()) {
			// Opens the favorites screen with request code 102. onActivityResult reloads the
			// favorite lists and the keyword history, depending on the result code it gets back.
			case R.id.Button_Favorite://즐겨찾기 Activity 이동.
				Intent startFavorite = new Intent(CloudQcontrolAddToSiteConditionActivity.this, CloudSCFavoriteActivity.class);
				startActivityForResult(startFavorite, 102);
				break;
			default:
				break;
			}
		}
	};

	TextView mTotalMachineCount;
	TextView mPowerOnCount;
	TextView mPowerOffCount;
	TextView mErrorCount;

	//메뉴 스택 클릭 시 해당 단계로 복귀.
	View.OnClickListener mRemoveMenuStackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null || mListDataStack == null || mListDataStack.size() == 0) {
				return;
			}
			//자동완성이 갱신되는 경우 자동완성 리스트 뷰를 gone.
			if ((mAutoCompleteArea != null) && (mAutoCompleteArea.isShown())) {
				ViewUtils.gone(mAutoCompleteArea);
			}
			hideKeyPad();
			// The tag is the level index that makeMenuStackView stored, so 0 means the root.
			int index = (Integer) v.getTag();
			try {
				int stackIndexSize = mMenuStackIndexArray.size();
				// Pops from the end once per level above index, each time recomputing lastIndex
				// instead of using i. With 3 levels and index 0 it pops levels 2 and then 1,
				// leaving only the root; tapping the last level pops nothing.
				for (int i = index + 1; i < stackIndexSize; i++) {
					int lastIndex = mMenuStackIndexArray.size() - 1;
					Log.e(TAG, "index : " + index + " i : " + i + " size : "
							+ mMenuStackIndexArray.size() + " lastIndex : "
							+ lastIndex);
					// Every parallel list loses the same index, and the view is also detached from
					// mMenuStartAddArea, so the breadcrumb row and the data stack stay aligned.
					mMenuStackIndexArray.remove(lastIndex);
					mMenuStackNameArray.remove(lastIndex);
					mMenuStartAddArea.removeView(mMenuStackViewArray
							.get(lastIndex));
					mMenuStartAddArea.requestLayout();
					mMenuStackViewArray.remove(lastIndex);
					mListDataStack.remove(lastIndex);
				}
			} catch (Exception e) {
				Log.d(TAG, "mRemoveMenuStackListener Exception  : "
						+ e.getMessage());
			}
			// Type 4 is the group list, whose row tap opens a sub screen. Type 5 is the device
			// list, where rows use the checkbox handlers and the row click listener is removed.
			int listType = 0;
			//리스트 클릭 이벤트 및 자식 클릭 이벤트 결정.
			if (mListDataStack.size() == 1) {//메인.
				listType = 4;
				mResultList
				.setOnItemClickListener(mResultListItemListener);
			} else {//하위.
				listType = 5;
				mResultListAdapter.makeSubControlList(false);
				mResultList.setOnItemClickListener(null);
			}
			
			//전체 선택 초기화
			btnSelectAllToggle.setSelected(false);
			isSelectAllMode = false;
			//제어할 기기 선택 리스트 초기화
			if (mControlSelect != null) {
				mControlSelect.clear();
			}
			setViewControlButtonCheck();

			//구성 정보 재조정(어댑터).
			JSONArray mCurrentArray = mListDataStack
					.get(mListDataStack.size() - 1);
			// The adapter is switched to the type before makeFavoriteBooleanArray runs, because
			// that method reads the adapter's list type to choose group or device favorites.
			mResultListAdapter.changeDataWithType(listType, mCurrentArray);
			mResultListAdapter.makeDefaultCheckList(false);
			mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentArray));
			mResultListAdapter.notifyDataSetChanged();

			//맨 위(0번) 스크롤.
			mResultList.setSelection(0);

			//선택 총계 영역 초기화.
			modifySelectTotal(0, 0, 0, 0, 0, 0);
		}
	};

	//전체 선택 토글.
	View.OnClickListener mSelectAllToggleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null || mResultListAdapter == null
					|| mResultListAdapter.getCount() == 0) {
				return;
			}
			// isSelect is the toggle state before this tap: false means select all, true means
			// clear all.
			startProgress();
			boolean isSelect = v.isSelected();
			int innerCount = 0;
			int outCount = 0;
			int dxCount = 0;
			int awhpCount = 0;
			int ahuCount = 0;
			int chillerCount = 0;

			if (mControlSelect == null) {
				mControlSelect = new ArrayList<JSONObject>();
			}
			//리스트 선택 해제. 
			mControlSelect.clear();
			setViewControlButtonCheck();

			if (!isSelect) {//전체 선택.
				setTitleControlClickable(true);
				v.setSelected(true);
				isSelectAllMode = true;

				String inner_code, out_code, awhp_code, ahu_code, chiller_code  = null;
				JSONObject mSelectItem = null;
				boolean multiFlag = false;
				//선택 값 갱신 및 카운트 증가(기기수, 제어 숫자)
				for (int i = 0; i < mResultListAdapter.getCount(); i++) {
					mSelectItem = (JSONObject) mResultListAdapter.getItem(i);
					// The group list (type 4) sums each group's per-kind counts; the device list
					// (type 5) counts each row by its device_type.
					switch (mResultListAdapter.getListType()) {
					case 4:
						inner_code = JsonUtils.getString(mSelectItem, "idu_count");
						out_code = JsonUtils.getString(mSelectItem, "vent_count");
						awhp_code = JsonUtils.getString(mSelectItem, "awhp_count");
						ahu_code = JsonUtils.getString(mSelectItem, "ahu_count");
						chiller_code = JsonUtils.getString(mSelectItem, "chiller_count");

						Log.e(TAG, "inner_code : " + inner_code);
						Log.e(TAG, "out_code : " + out_code);
						Log.e(TAG, "awhp_code : " + awhp_code);
						Log.e(TAG, "ahu_code : " + ahu_code);
						Log.e(TAG, "chiller_code : " + chiller_code);
						Log.e(TAG, "innerCount : " + innerCount);
						Log.e(TAG, "outCount : " + outCount);
						Log.e(TAG, "awhpCount : " + awhpCount);
						Log.e(TAG, "ahuCount : " + ahuCount);
						Log.e(TAG, "chillerCount : " + chillerCount);
						
						// A "0" or null count is skipped, and any other value is added through
						// StringUtils.StrToInt. Two group rows with idu_count "3" and "2" give
						// innerCount 5.
						if (inner_code != null && (!inner_code.equals("0"))) {
							innerCount += StringUtils.StrToInt(inner_code);
						}
						if (out_code != null && (!out_code.equals("0"))) {
							outCount += StringUtils.StrToInt(out_code);
						}
						if (awhp_code != null && (!awhp_code.equals("0"))) {
							awhpCount += StringUtils.StrToInt(awhp_code);
						}
						if (ahu_code != null && (!ahu_code.equals("0"))) {
							ahuCount += StringUtils.StrToInt(ahu_code);
						}
						if (chiller_code != null && (!chiller_code.equals("0"))) {
							chillerCount += StringUtils.StrToInt(chiller_code);
						}
						break;
					case 5:
						String device_type = JsonUtils.getString(mSelectItem, "device_type");
						if (device_type != null && device_type.length() > 0) {
							// Any non-empty device_type other than the five named ones, such as
							// M_AIR, is counted as a chiller. An empty type adds to no counter,
							// but the row is still added to the selection.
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
					mControlSelect.add(mSelectItem);
				}
				// multiFlag is set when indoor, ventilation or DX units appear together with AWHP
				// units, or when any AHU or chiller count is above zero.
				if(((innerCount > 0) || outCount > 0 || dxCount > 0) && awhpCount > 0 || (ahuCount > 0) || (chillerCount > 0)) {
					multiFlag = true;
				}
				
				// On rejection the dialog is shown and the selection and counters are dropped.
				// isSelect is forced to true so that makeDefaultCheckList(!isSelect) below leaves
				// every row unchecked.
				if(multiFlag) {
					//제어 2가지 타입 이상 실패.
					CloudDialogUtil.dialogMultiControl(act, 6);
					//선택 상태 다시 초기화.
					mControlSelect.clear();
					innerCount = 0;
					outCount = 0;
					dxCount = 0;
					isSelect = true;
					awhpCount = 0;
					ahuCount = 0;
					chillerCount = 0;
					v.setSelected(false);
				}
				modifySelectTotal(innerCount, outCount, dxCount, awhpCount, ahuCount, chillerCount);
				setViewControlButtonCheck();
			} else {//전체 해제.
				// Clear all: mControlSelect was already emptied above, so only the title control,
				// the toggle and the total bar are reset here.
				setTitleControlClickable(false);
				v.setSelected(false);
				isSelectAllMode = false;
				modifySelectTotal(0, 0, 0, 0, 0, 0);
			}
			//어댑터 갱신.
			if (mResultListAdapter != null) {
				// After a select-all every row is checked; after a clear or a rejected select-all
				// every row is unchecked.
				mResultListAdapter.makeDefaultCheckList(!isSelect);
				mResultListAdapter.notifyDataSetChanged();
			}
			stopProgress();
		}
	};

	//메인 그룹 리스트.
	AdapterView.OnItemClickListener mResultListItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			// While anything is checked, tapping a group asks first. The tapped position is stored
			// under "deviceList" and comes back in onActivityResult case 13, which clears the
			// selection and then opens the sub screen for that row.
			if ((mControlSelect != null) && (mControlSelect.size() > 0)) {
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("deviceList", position);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning(CloudQcontrolAddToSiteConditionActivity.this, 
						13,
						getString(R.string.dialog_q_add_group_check_box_remove), 
						jsonObj);
			} else {
				//검색어 초기화
				if (mSearchEdit.getText().toString().length() > 0) {
					mSearchEdit.setText("");
					mSearchEdit.invalidate();
				}
				//자동완성이 갱신되는 경우 자동완성 리스트 뷰를 gone.
				if ((mAutoCompleteArea != null) && (mAutoCompleteArea.isShown())) {
					ViewUtils.gone(mAutoCompleteArea);
				}
				mMainView.requestFocus();
				JSONObject mCurrentGroupItem = (JSONObject) mResultListAdapter
						.getItem(position);
				String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
				String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
				Log.i(TAG, "CloudQcontrolAddToSiteConditionActivity mGroupName : "
						+ mGroupName + " mGroupId : " + mGroupId);
				//다음 화면(서브 화면) 이동.
				Intent intent = new Intent(CloudQcontrolAddToSiteConditionActivity.this,
						CloudQcontrolAddToSiteConditionSubActivity.class);
				// The sub screen gets the whole group JSON plus its name and id as separate
				// extras.
				intent.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
				intent.putExtra("groupLists", mCurrentGroupItem.toString());
				intent.putExtra("group_name", mGroupName);
				intent.putExtra("id_group", mGroupId);
				startActivity(intent);
			}
		}
	};

	View.OnLongClickListener mResultListSubItemLongListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View pView) {
			if (pView == null) {
				return false;
			}

			// The tag is the row position set by the adapter. The dialog shows the gateway, group
			// and device names combined by ViewUtils.getDeviceName; returning true consumes the
			// long press.
			int position = (Integer) pView.getTag();
			JSONObject mCurrent = (JSONObject) mResultListAdapter.getItem(position);
			CloudDialogUtil.showDialogDeviceName(CloudQcontrolAddToSiteConditionActivity.this, 
					10, 
					new JSONObject(), 
					ViewUtils.getDeviceName(JsonUtils.getString(mCurrent, "gw_name"), JsonUtils.getString(mCurrent, "group_name"), JsonUtils.getString(mCurrent, "device_name")),
					getString(R.string.text_device_name));

			return true;
		}
	};

	public void onClickListSubItem(View pView) {
	}

	/**
	 * 리스트 항목 간편 제어 클릭
	 */
	public void onClickListItemQuickControl(View v) {
		if (v == null || mResultListAdapter == null) {
			return;
		}
		// The tapped view's tag is the row position. The row's JSON gives the set temperature and
		// the oper, mode and fan values passed to the quick-control dialog.
		int position = (Integer) v.getTag();
		JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);
		String strSetTemp = JsonUtils.getString(mCurrentItem, "set_temp");
		String nTempInt = "0";
		String nTempDot = "0";
		// Splits set_temp at the first dot, so "23.5" gives "23" and "5". A value without a dot,
		// such as "24", gives "24" and "0"; an empty value keeps both parts at "0".
		if (strSetTemp.contains(".")) {
			int dotIndex = strSetTemp.indexOf(".");
			nTempInt = strSetTemp.substring(0, dotIndex);
			nTempDot = strSetTemp.substring(dotIndex + 1, strSetTemp.length());
		} else if(strSetTemp.length() > 0) {
			nTempInt = strSetTemp;
		}

		String auto_running = JsonUtils.getString(mCurrentItem, "oper");
		String running_mode = JsonUtils.getString(mCurrentItem, "mode");
		String air_flow_speed = JsonUtils.getString(mCurrentItem, "fan");
		String device_type = JsonUtils.getString(mCurrentItem, "device_type");
		// IDU opens dialog id 3 and VENT dialog id 4; every other type opens the DX dialog with id
		// 5. Those ids are among the cases in onActivityResult that reload the list when result
		// code 100 comes back.
		if (device_type.equals("IDU")) {
			CloudDialogUtil.showDialogSimpleControlIDU(CloudQcontrolAddToSiteConditionActivity.this,
					3,
					mCurrentItem,
					auto_running,
					running_mode,
					nTempInt,
					nTempDot,
					air_flow_speed);
		} else if (device_type.equals("VENT")) {
			CloudDialogUtil.showDialogSimpleControlODU(CloudQcontrolAddToSiteConditionActivity.this,
					4,
					mCurrentItem,
					auto_running,
					running_mode,
					nTempInt,
					nTempDot,
					air_flow_speed);
		} else {
			CloudDialogUtil.showDialogSimpleControlDXODU(CloudQcontrolAddToSiteConditionActivity.this,
					5,
					mCurrentItem,
					auto_running,
					running_mode,
					nTempInt,
					nTempDot,
					air_flow_speed);
		}
	}
	public void onClickListItemQuickTodayDriveTime(View v) {
		if (v == null || mResultListAdapter == null) {
			return;
		}
		int position = (Integer) v.getTag();
		JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);
		String device_type = JsonUtils.getString(mCurrentItem, "device_type");
		// Ventilation types (VENT and DXHRV) show a "not supported" toast instead of a request;
		// all other types fetch today's run time.
		if(device_type.equals("VENT") || device_type.equals("DXHRV")) {
			CloudCustomToast.showToast(this, String.format(getString(R.string.sc_toast_oper_time_do_not_support), getString(R.string.sc_n_ventilation)));
		} else {
			requestDriveTimeList(mCurrentItem);
		}
	}
	
	/**
	 * Builds a yyyy-MM-dd string for the device's local time zone. Calendar.MONTH is zero-based,
	 * hence the +1, and single digits get a leading zero, so month 3 and day 7 become "03" and
	 * "07".
	 */
	private String getToday() {
		Calendar today = Calendar.getInstance();
		String year = Integer.toString(today.get(Calendar.YEAR));
		String month = Integer.toString(today.get(Calendar.MONTH) + 1);
		String day = Integer.toString(today.get(Calendar.DATE));

		if (month.length() == 1) {
			month = "0" + month;
		}
		if (day.length() == 1) {
			day = "0" + day;
		}
		return year + "-" + month + "-" + day;
	}
	
	private void requestDriveTimeList(final JSONObject mCurrentItem) {
		String targetDate = getToday();
		// Progress is started here and stopped in the callback's finally block, so every exit
		// path, including errors, ends it.
		startProgress(false);
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getDeviceDriveTimeList(
				Config.get("id_site"),
				Config.get("id_gw"), 
				JsonUtils.getString(mCurrentItem, "id_group"),
				JsonUtils.getString(mCurrentItem, "device_type"),
				JsonUtils.getString(mCurrentItem, "id_device"),
				targetDate), new Processable<JSONObject>() {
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
					Log.i(TAG, "CloudQcontrolAddToSiteConditionActivity requestDriveTimeList() " + param.toString());
					// A cancelled request returns without any dialog; the finally block still
					// stops the progress.
					if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
						return;
					}

					JSONObject body = JsonUtils.getObject(param, "body");
					if (body == null || body.length() <= 0) {
						doNetworkError2();
						return;
					}
					JSONObject group_Lists = JsonUtils.getObject(body, "device_oper_his_list");
					String code = JsonUtils.getErrorCode(group_Lists);
					Log.i(TAG, "CloudQcontrolAddToSiteConditionActivity requestDriveTimeList() code:" + code);
					// checkErrorCode returning false is the success path here, as in the other
					// callbacks. Only the first entry of deviceOperHisList is used.
					if (!checkErrorCode(code)) {
						JSONArray timeList = JsonUtils.getArray(group_Lists, "deviceOperHisList");
						JSONObject timeItem = JsonUtils.getObject(timeList, 0);
						JsonUtils.getString(timeItem, "oper_count");
						String operTime = JsonUtils.getString(timeItem, "oper_time");
						JsonUtils.getString(timeItem, "device_type");
						int percent = 0;
						String strDriveHour = "0";
						String strDriveMin = "0";
						String strOffHour = "0";
						String strOffMin = "0";
						// With an empty oper_time the dialog opens with 0 percent and all hour and
						// minute strings at "0".
						if(operTime.length() > 0) {
							Calendar mCalendar = Calendar.getInstance();
							int cTime = mCalendar.get(Calendar.HOUR_OF_DAY);
							int cMinute = (mCalendar.get(Calendar.MINUTE));
							// Minutes elapsed since local midnight: at 14:30 this is 14 × 60 + 30
							// = 870.
							int currentTimeMinute = (cTime * 60) + cMinute;//하루 중 현재 시간은 분.
							Log.e(TAG, "CloudQcontrolAddToSiteConditionActivity cTime = " + cTime);
							Log.e(TAG, "CloudQcontrolAddToSiteConditionActivity cMinute = " + cMinute);
							Log.e(TAG, "CloudQcontrolAddToSiteConditionActivity currentTimeMinute = " + currentTimeMinute);
							
							// Run minutes so far today. A non-numeric value throws, and the catch
							// shows the network error dialog.
							int nDriveTime = Integer.parseInt(operTime);//총 가동 시간
							// Share of the day so far: 435 run minutes at 870 elapsed gives 50.
							// Values above 100 are clamped to 100.
							percent = (int) ((nDriveTime / (currentTimeMinute * 1.0)) * 100.0);//원그래프 퍼센트 기준.
							if(percent > 100) {
								percent = 100;//오류상태.
							}
							
							Log.e(TAG, "CloudQcontrolAddToSiteConditionActivity percent = " + percent);
							
							// Splits minutes into hours and minutes: 435 gives 7 and 15.
							int nDriveHour = nDriveTime / 60;
							int nDriveMin = nDriveTime % 60;
							strDriveHour = Integer.toString(nDriveHour);//원그래프 가동 시간.
							strDriveMin = Integer.toString(nDriveMin);
							
							
							// Off time is the elapsed minutes minus run time (870 − 435 = 435 → 7
							// h 15 min), floored at 0 when the reported run time is longer than
							// the elapsed time.
							int nOffTime = currentTimeMinute - nDriveTime;
							if(nOffTime < 0) {
								nOffTime = 0;//오류상태.
							}
							Log.e(TAG, "CloudQcontrolAddToSiteConditionActivity nOffTime = " + nOffTime);
							int nOffHour = nOffTime / 60;
							int nOffMin = nOffTime % 60;
							strOffHour = Integer.toString(nOffHour);
							strOffMin = Integer.toString(nOffMin);
						}
						// The run hour and minute strings are passed twice, once for each of two
						// dialog fields that receive the same values.
						CloudDialogUtil.showDialogCircleGraph(CloudQcontrolAddToSiteConditionActivity.this,
								9, 
								new JSONObject(), 
								percent, 
								strDriveHour, 
								strDriveMin, 
								strDriveHour, 
								strDriveMin, 
								strOffHour,
								strOffMin);
					} else {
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
		JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);
		requestControlLogList(mCurrentItem);
	}

	private void requestControlLogList(final JSONObject mCurrentItem) {
		// The request asks for at most 10 log entries.
		String maxCount = "10";//최대 10개.
		startProgress(false);
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getDeviceControlLogList(
				Config.get("id_site"),
				Config.get("id_gw"), 
				JsonUtils.getString(mCurrentItem, "id_group"),
				JsonUtils.getString(mCurrentItem, "device_type"),
				JsonUtils.getString(mCurrentItem, "id_device"),
				maxCount), new Processable<JSONObject>() {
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
					Log.i(TAG, "CloudQcontrolAddToSiteConditionActivity requestControlLogList() " + param.toString());
					// Unlike the other requests, a cancelled reply here still opens the log
					// dialog, with an empty array, so the user sees an empty log instead of
					// nothing.
					if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
						//로그 없음
						CloudDialogUtil.showDialogListInfo(CloudQcontrolAddToSiteConditionActivity.this, 10, mCurrentItem, new JSONArray());
						return;
					}

					JSONObject body = JsonUtils.getObject(param, "body");
					if (body == null || body.length() <= 0) {
						doNetworkError2();
						return;
					}
					JSONObject group_Lists = JsonUtils.getObject(body, "device_control_his");
					String code = JsonUtils.getErrorCode(group_Lists);
					Log.i(TAG, "CloudQcontrolAddToSiteConditionActivity requestControlLogList() code:" + code);
					if (!checkErrorCode(code)) {
						JSONArray logList = JsonUtils.getArray(group_Lists, "deviceControlHisList");
						CloudDialogUtil.showDialogListInfo(CloudQcontrolAddToSiteConditionActivity.this, 10, mCurrentItem, logList);
					} else {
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

	public void onClickSCSelect(View v) {
		if (v == null || mResultListAdapter == null) {
			return;
		}
		// isSelect is the checkbox state before this tap: true means the tap unchecks the row.
		boolean isSelect = v.isSelected();
		int position = (Integer) v.getTag();
		JSONObject mSelectItem = (JSONObject) mResultListAdapter.getItem(position);
		if (mControlSelect == null) {
			mControlSelect = new ArrayList<JSONObject>();
		}

		String inner_code = null;
		String out_code = null;
		String awhp_code = null;
		String ahu_code = null;
		String chiller_code = null;
		int innerCount = 0;
		int outCount = 0;
		int dxCount = 0;
		int awhpCount = 0;
		int ahuCount = 0;
		int chillerCount = 0;

		//열려진 메뉴 종류에 따라 제어 선택 갱신.
		try {
			// Counts only the tapped row. A group row contributes its per-kind counts, and a
			// device row adds 1 to the counter for its type, with unknown types going to the
			// chiller counter.
			switch (mResultListAdapter.getListType()) {
			case 4://그룹
				inner_code = JsonUtils.getString(mSelectItem, "idu_count");
				out_code = JsonUtils.getString(mSelectItem, "vent_count");
				awhp_code = JsonUtils.getString(mSelectItem, "awhp_count");
				ahu_code = JsonUtils.getString(mSelectItem, "ahu_count");
				chiller_code = JsonUtils.getString(mSelectItem, "chiller_count");

				if (inner_code != null && (!inner_code.equals("0"))) {
					innerCount += StringUtils.StrToInt(inner_code);
				}
				if (out_code != null && (!out_code.equals("0"))) {
					outCount += StringUtils.StrToInt(out_code);
				}
				if (awhp_code != null && (!awhp_code.equals("0"))) {
					awhpCount += StringUtils.StrToInt(awhp_code);
				}
				if (ahu_code != null && (!ahu_code.equals("0"))) {
					ahuCount += StringUtils.StrToInt(ahu_code);
				}
				if (chiller_code != null && (!chiller_code.equals("0"))) {
					chillerCount += StringUtils.StrToInt(chiller_code);
				}
				break;
			case 5://하위 그룹 대상 장비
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

			//해당 위치에서 체크가 증가냐(-> 감소) 감소냐(-> 증가)에 따라 선택 기기 수 증감
			boolean controlAllEnable = true;
			if (isSelect) {//해제.
				// Unchecking subtracts the row from the running totals: 5 indoor units selected
				// minus a group holding 3 leaves 2. Passing all zeros hides the bar.
				modifySelectTotal(nCurrentSelectInnerCount - innerCount, nCurrentSelectOutCount - outCount, nCurrentSelectDXOutCount - dxCount, 
						nCurrentSelectAWHPCount - awhpCount, nCurrentSelectAhuCount - ahuCount, nCurrentSelectChillerCount - chillerCount);
				mControlSelect.remove(mSelectItem);
				setViewControlButtonCheck();
				// Leaving select-all mode turns the toggle off. The title control is disabled only
				// when nothing is left selected.
				if (isSelectAllMode) {//전체 선택 상태에서 해제.
					if (mControlSelect.size() != mResultListAdapter.getCount()) {
						if (mControlSelect.size() == 0) {
							setTitleControlClickable(false);
						}
						btnSelectAllToggle.setSelected(false);
						isSelectAllMode = false;
					}
				}
			} else {//선택.
				// 실내기/환기 계열과 AWHP는 함께 선택할 수 없고, AHU/Chiller는 선택할 수 없다.
				controlAllEnable = false;
				// A row without indoor, ventilation or DX units is accepted only if it holds AWHP
				// units, nothing else is selected and the row has no AHU or chiller. AHU-only or
				// chiller-only rows always get the dialog, and a row whose counts are all zero is
				// neither accepted nor warned about.
				if (innerCount <= 0 && outCount <= 0 && dxCount <= 0) {
					if (awhpCount > 0) {//냉난방기 선택.
						if (nCurrentSelectInnerCount <= 0 && nCurrentSelectOutCount <= 0 && nCurrentSelectDXOutCount <= 0 && nCurrentSelectAhuCount <= 0 && nCurrentSelectChillerCount <= 0 && ahuCount <= 0 && chillerCount <= 0) {
							//다른 기기가 하나도 선택 안되어 있을때.
							controlAllEnable = true;
						} else {
							//냉난방기외 다른 선택에 대한 예외.
							CloudDialogUtil.dialogMultiControl(act, 6);
						}
					} else if (ahuCount > 0) {//AHU 선택.
						CloudDialogUtil.dialogMultiControl(act, 6);
					} else if (chillerCount > 0) {//Chiller 선택.
						CloudDialogUtil.dialogMultiControl(act, 6);
					}
				} else if (nCurrentSelectAWHPCount <= 0 && nCurrentSelectAhuCount <= 0 && nCurrentSelectChillerCount <= 0
						&& awhpCount <= 0 && ahuCount <= 0 && chillerCount <= 0) {
					controlAllEnable = true;
				} else {
					CloudDialogUtil.dialogMultiControl(act, 6);
				}

				// Only an accepted row enables the title control, adds its counts to the totals
				// and joins mControlSelect.
				if (controlAllEnable) {//선택 가능.
					setTitleControlClickable(true);
					modifySelectTotal(nCurrentSelectInnerCount + innerCount, nCurrentSelectOutCount + outCount, nCurrentSelectDXOutCount + dxCount, 
							nCurrentSelectAWHPCount + awhpCount, nCurrentSelectAhuCount + ahuCount, nCurrentSelectChillerCount + chillerCount);
					mControlSelect.add(mSelectItem);
					setViewControlButtonCheck();
				}

				// When every row is selected one by one, the toggle is switched on as if
				// select-all had been used.
				if (mControlSelect.size() == mResultListAdapter.getCount()) {//전체 선택으로 체크 변환해야함.
					btnSelectAllToggle.setSelected(true);
					isSelectAllMode = true;
				}
			}
			//체크 해제.
			v.setSelected((controlAllEnable) ? !isSelect : isSelect);
			//리스트 데이터 변경.
			mResultListAdapter.changeCheckValue(position, (controlAllEnable ? !isSelect : isSelect));
			mResultListAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}
	public void onClickSCFavorite(View v) {
		CloudCustomToast.showToast(this, getString(R.string.qcontrol_toast_favorite_noti));
	}

	@Override
	protected void onClickTitleButton(View pView) {
		if (pView == null) {
			return;
		}
		//자동완성이 갱신되는 경우 자동완성 리스트 뷰를 gone.
		if ((mAutoCompleteArea != null) && (mAutoCompleteArea.isShown())) {
			ViewUtils.gone(mAutoCompleteArea);
			hideKeyPad();
		}
		switch (pView.getId()) {
		case R.id.Button_Title_Left_Back://뒤로가기 
			// Below the root level, back pops one level, asking first (dialog id 14) while
			// anything is checked. At the root it sets RESULT_OK and finishes.
			int arraySize = mMenuStackIndexArray.size();
			if (arraySize > 1) {
				if ((mControlSelect != null) && (mControlSelect.size() > 0)) {
					CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning(CloudQcontrolAddToSiteConditionActivity.this, 
							14,
							getString(R.string.dialog_q_add_device_check_box_remove), 
							null);
				} else {
					checkBackProcess();
				}
			} else {
				hideKeyPad();
				setResult(RESULT_OK);
				if (isMasterAccount) {
					finish();
				} else {
					finishCheck();
				}
			}
			break;
		case R.id.Button_Title_Right_Q_Refresh://갱신.
			if (mControlSelect != null && mControlSelect.size() > 0) {
				mControlSelect.clear();
				setViewControlButtonCheck();
			}
			// requestGroupList pushes a new array, so the top level is popped first; otherwise
			// each refresh would leave an extra level on mListDataStack.
			if (mListDataStack != null && mListDataStack.size() > 0) {
				mListDataStack.remove(mListDataStack.size() - 1);
				mListDataStack.trimToSize();//공간 정리.
			}
			// isRefresh true makes requestTotalList use the refresh progress indicator instead of
			// the normal one.
			requestTotalList(REQUEST_FIRST_GROUP, "", 0, true);
			break;
		case R.id.Button_Title_Right_Next://제어 다음.
			//선택된 것이 있을때만 보내자.
			Intent startMachineControl = new Intent(this, CloudQcontrolAddToMachineControlActivity.class);
			if (mControlSelect != null && mControlSelect.size() > 0) {
				ArrayList<String> mSelectItem = new ArrayList<String>();
				JSONObject selectJSON = null;
				if (mResultListAdapter != null) {
					// When every row of a device list is selected, only the current level's stack
					// JSON is sent instead of each device. Otherwise each selected row goes as a
					// JSON string, with a null entry sent as "".
					if(mResultListAdapter.getListType() == 5 && mControlSelect.size() == mResultListAdapter.getJSONArrayData().length()) {
						//전체 선택이면 현재 그룹 정보만 넘기자.
						mSelectItem.add(mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1).toString());
					} else {
						for (int i = 0; i < mControlSelect.size(); i++) {
							selectJSON = mControlSelect.get(i);
							mSelectItem.add((selectJSON == null) ? "" : selectJSON.toString());
						}
					}
					startMachineControl.putExtra("KEY_str_control_type", mResultListAdapter.getListType());
				}
				startMachineControl.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
				startMachineControl.putExtra("machine_control_select", mSelectItem);
				// Request code 100 matches the case below that reloads the list when the control
				// screen returns result code 100.
				startActivityForResult(startMachineControl, 100);
			} else {
				Log.e(TAG, "it not select");
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		//제어 끝.
		case 3://일반 내부기 제어 복귀
		case 4://환기 제어 복귀
		case 5://DX 내부기 제어 복귀
		case 52://전원
		case 53://운전모드
		case 59://난방 풍량모드
		case 60://난방 온도 정수
		case 61://난방 온도 소수
		case 62://냉방 풍량모드
		case 63://냉방 온도 정수
		case 64://냉방 온도 소수
		case 65://NA/DA/OA
		case 66://제습 풍량모드
		case 100://기기선택 일괄 제어.
			// Result code 100 means a control was sent, so the current level is reloaded. The top
			// level is popped first because the reload pushes a fresh array.
			if((resultCode == 100) && (mResultListAdapter != null)) {
				if (mListDataStack != null && mListDataStack.size() > 0) {
					mListDataStack.remove(mListDataStack.size() - 1);
					mListDataStack.trimToSize();//공간 정리.
				}
				switch (mResultListAdapter.getListType()) {
				case 4://메인화면에서 제어전송.
					requestTotalList(REQUEST_FIRST_GROUP, "", 0, false);
					break;
				case 5://서브화면에서 제어전송.
					JSONObject mCurrentGroupItem = null;
					String mGroupName = null;
					String mGroupId = null;
					// For a device list the group id is read from the level one below the top, so
					// this branch needs at least two menu stack levels.
					mCurrentGroupItem = mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 2);//자기가 본 index값이 아니라 이전 index값에서 리스트 정보를 얻어서 그 아이디로 리스트 정보 갱신
					mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
					mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
					Log.i(TAG, "CloudQcontrolAddToSiteConditionActivity mGroupName : "
							+ mGroupName + " mGroupId : " + mGroupId);
					requestTotalList(REQUEST_FIRST_DEVICE, mGroupId, 0, false);
					break;
				}
			}
			break;
		case 6://검색어 길이 오류 팝업 복귀
			// Dialog id 6 is the keyword-length error popup from startSearch and case 16; on
			// return the rejected text is cleared.
			if (mSearchEdit.getText().toString().length() > 0) {
				mSearchEdit.setText("");
			}
			break;
		case 13://그룹 or 기기 선택 후 다시 메뉴로 돌아올때(오버플로우).
			if(resultCode == RESULT_OK) {
				try {
					int stackIndexSize = mMenuStackIndexArray.size();
					// Pops every level above the root (size − 1 passes), then resets the list to
					// the root data, the same way as tapping the root breadcrumb.
					for (int i = 1; i < stackIndexSize; i++) {
						int lastIndex = mMenuStackIndexArray.size() - 1;
						Log.e(TAG, "index : " + 0 + " i : " + i + " size : "
								+ mMenuStackIndexArray.size() + " lastIndex : "
								+ lastIndex);
						mMenuStackIndexArray.remove(lastIndex);
						mMenuStackNameArray.remove(lastIndex);
						mMenuStartAddArea.removeView(mMenuStackViewArray
								.get(lastIndex));
						mMenuStartAddArea.requestLayout();
						mMenuStackViewArray.remove(lastIndex);
						mListDataStack.remove(lastIndex);
					}
				} catch (Exception e) {
				}
				int listType = 0;
				//리스트 클릭 이벤트 및 자식 클릭 이벤트 결정.
				if (mListDataStack.size() == 1) {//메인.
					listType = 4;
					mResultList
					.setOnItemClickListener(mResultListItemListener);
				} else {//하위.
					listType = 5;
					mResultListAdapter.makeSubControlList(false);
					mResultList.setOnItemClickListener(null);
				}
				
				//전체 선택 초기화
				btnSelectAllToggle.setSelected(false);
				isSelectAllMode = false;
				//제어할 기기 선택 리스트 초기화
				if (mControlSelect != null) {
					mControlSelect.clear();
				}
				setViewControlButtonCheck();
				
				//구성 정보 재조정(어댑터).
				JSONArray mCurrentArray = mListDataStack
						.get(mListDataStack.size() - 1);
				mResultListAdapter.changeDataWithType(listType, mCurrentArray);
				mResultListAdapter.makeDefaultCheckList(false);
				mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentArray));
				mResultListAdapter.notifyDataSetChanged();
				
				//맨 위(0번) 스크롤.
				mResultList.setSelection(0);
				// The row position saved by mResultListItemListener comes back under "deviceList".
				// A parse failure leaves 0, the first row.
				String jsonObjFormat = data.getStringExtra("INTENT_KEY_CURRENT_DATA");
				int position = 0;
				try {
					position = JsonUtils.getInt(new JSONObject(jsonObjFormat), "deviceList");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObject mCurrentGroupItem = (JSONObject) mResultListAdapter
						.getItem(position);
				String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
				String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
				Log.i(TAG, "CloudQcontrolAddToSiteConditionActivity mGroupName : "
						+ mGroupName + " mGroupId : " + mGroupId);
				//다음 화면(서브 화면) 이동.
				modifySelectTotal(0, 0, 0, 0, 0, 0);
				Intent intent = new Intent(this,
						CloudQcontrolAddToSiteConditionSubActivity.class);
				intent.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
				intent.putExtra("groupLists", mCurrentGroupItem.toString());
				intent.putExtra("group_name", mGroupName);
				intent.putExtra("id_group", mGroupId);
				startActivity(intent);
			}
			break;
		case 14://최상위 그룹에서 key/back 버튼 클릭(오버플로우).
			if(resultCode == RESULT_OK) {
				checkBackProcess();
			}
			break;
		// The phrase picked in the voice result dialog (opened from case REQUEST_VOICE_SEARCH) is searched like
		// typed text, including saving it as a new keyword.
		case 16://검색(음성).
			if (resultCode == RESULT_OK && data != null) {
				String selectResult = data.getStringExtra("voice_result");
				if (selectResult != null && selectResult.length() > 0) {

					mSearchEdit.setText(selectResult);
					mSearchEdit.setSelection(selectResult.length());
					mSearchEdit.invalidate();
					if (StringUtils.checkKeywordLength(selectResult)) {
						boolean isAlreadyKeyword = false;
						// Already-saved phrases are not inserted again, so a repeated voice search
						// does not duplicate history rows.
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
							mFavoriteDBManager.insertKeywordData(newKeyword);
						}
						mSearchEdit.setText("");
						mSearchEdit.invalidate();
						mMainView.requestFocus();
						// The result list is hidden while the search screen is open; case 103
						// shows it again when that screen returns.
						ViewUtils.gone(mResultList);
						Intent startSearch = new Intent(this,
								CloudQcontrolSCSearchActivity.class);
						startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
						startSearch.putExtra("search_keyword", selectResult);
						startSearch.putExtra("qcontrol_add_search", true);
						startActivityForResult(startSearch, 103);
					} else {
						CloudDialogUtil.setPopupMessageDialog(
								CloudQcontrolAddToSiteConditionActivity.this, 6,
								getString(R.string.text_search_keyword_length_error_title),
								getString(R.string.text_search_keyword_length_error));
					}
				}
			}
			break;
		case IntentFlagUtil.REQUEST_VOICE_SEARCH://음성검색 결과.
			if (resultCode == RESULT_OK) {
				ArrayList<String> matches = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (matches != null) {
					Log.e(TAG, "voice search result : " + matches.toString());
					// The recognizer's candidate phrases become the choices in a picker dialog
					// with id 16, handled in case 16 above.
					String[] voiceResultArray = new String[matches
					                                                     .size()];
					voiceResultArray = matches
							.toArray(voiceResultArray);
					CloudDialogUtil.showDialogListVoiceResult(
							CloudQcontrolAddToSiteConditionActivity.this,
							getString(R.string.text_voice_result_title), 16,
							new JSONObject(),
							voiceResultArray);
				}
			}
			break;
		case 102://즐겨찾기.
			// Result codes 102 and 104 reload both favorite lists and re-mark the visible rows;
			// 103 and 104 reload the keyword history, so 104 does both.
			if (resultCode == 102 || resultCode == 104) {
				mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(
						Config.get("USER_ID"),
						Config.get("id_site"), Config.get("id_gw"),
						CloudFavoriteData.KEY_DB_GROUP);
				mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(
						Config.get("USER_ID"),
						Config.get("id_site"), Config.get("id_gw"),
						CloudFavoriteData.KEY_DB_DEVICE);
				if (mResultListAdapter != null) {
					// Favorite flags are rebuilt for the array on top of mListDataStack, which is
					// the array the adapter is showing.
					mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mListDataStack.get((mListDataStack.size() - 1))));
					mResultListAdapter.notifyDataSetChanged();
				}
			}
			if (resultCode == 103 || resultCode == 104) {
				mAutoList = new ArrayList<CloudSearchKeywordData>();
				mAutoList = mFavoriteDBManager.getKeywordList(
						Config.get("USER_ID"),
						Config.get("id_site"), null);
				mAutoCompleteAdapter.changeAutoData(mAutoList);
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
				Log.e(TAG,
						"AutoKeywordList : "
								+ ((mAutoList == null) ? 0 : mAutoList.size()));
			}
			break;
		case 103:
			//Show results List
			ViewUtils.show(mResultList);
			if (resultCode == 103) {
				mAutoList = new ArrayList<CloudSearchKeywordData>();
				mAutoList = mFavoriteDBManager.getKeywordList(
						Config.get("USER_ID"),
						Config.get("id_site"), null);
				mAutoCompleteAdapter.changeAutoData(mAutoList);
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
				Log.e(TAG,
						"AutoKeywordList : "
								+ ((mAutoList == null) ? 0 : mAutoList.size()));
			}
			if (!((mAutoCompleteArea == null) || (!mAutoCompleteArea
					.isShown()))) {
				ViewUtils.gone(mAutoCompleteArea);
			}
			break;
		}
	}

	private void requestTotalList(final int requestType, final String group_id, final int page,
			boolean isRefresh) {
		// Paging shows the list-load indicator; first loads show either the refresh or the normal
		// indicator.
		if(requestType == REQUEST_PAGE_DEVICE) {
			startProgressListLoad(false);//스크롤 시.
		} else {
			if(isRefresh) {
				startProgressRefresh(false);
			} else {
				startProgress(false);
			}
		}
		AsyncTaskJSON jsTask = new AsyncTaskJSON(CloudQcontrolAddToSiteConditionActivity.this, false, Requests.getDeviceStatus(
				Config.get("id_site"), 
				Config.get("id_gw"), 
				group_id), new Processable<JSONObject>() {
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
					// Select-all state is reset before the reply is parsed, so a reload never
					// keeps the toggle on for a list that has not been selected.
					btnSelectAllToggle.setSelected(false);
					isSelectAllMode = false;
					Log.i(TAG, "CloudQcontrolAddToSiteConditionActivity requestTotalGroupList() " + param.toString());
					if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
						//기기 없음 처리.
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
					Log.i(TAG, "CloudQcontrolAddToSiteConditionActivity requestTotalGroupList() code:" + code);
					if (!checkErrorCode(code)) {
						JSONArray totalList = JsonUtils.getArray(total_Lists, "deviceStatuses");
						// Only the first status entry is bound.
						JSONObject mCurrentTotal = JsonUtils.getObject(totalList, 0);
						Log.i(TAG, "CloudQcontrolAddToSiteConditionActivity requestTotalGroupList() totalList : " + totalList.toString());
						switch(requestType) {
						case REQUEST_FIRST_GROUP:
							// Counters are zeroed before binding because the bind methods add with
							// +=; without this a second load would double the totals.
							nTotalGroupCount = 0;
							nTotalGroupDriveCount = 0;
							nTotalGroupSleepCount = 0;
							nTotalGroupErrorCount = 0;
							bindAllTotalGroupArea(mCurrentTotal);//그룹 총계 집계.
							// The group or device list request is started from inside this
							// callback, so it always runs after the totals are bound.
							requestGroupList();
							break;
						case REQUEST_FIRST_DEVICE:
							nTotalCount = 0;
							nTotalDriveCount = 0;
							nTotalSleepCount = 0;
							nTotalErrorCount = 0;
							bindAllTotalArea(mCurrentTotal);//서브 그룹 총계 집계.
							requestIDUInfoList(group_id);
							break;
						case REQUEST_PAGE_DEVICE:
							//페이지 요청
							requestIDUInfoList(group_id, page);
							break;
						}
					} else {
						setViewListShow(LIST_EMPTY);
						return;
					}
				} catch (Exception e) {
					Log.e(TAG, "Exception e = " + e.getMessage());
					doNetworkError2();
					return;
				} finally {
					// This stops the indicator started above. The chained request runs its own
					// callback and stops progress again when it finishes.
					stopProgress();
				}
			}
		});
		jsTask.requestJSON();
	}

	private String checkStringIsEmpty(String str) {
		// Null or empty becomes "0" so that a missing field does not make Integer.parseInt throw;
		// a non-numeric value still throws and is caught by the calling callback.
		return (str == null || str.length() == 0) ? "0" : str;
	}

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

			// Totals add indoor and ventilation units: idu_total 12 and vent_total 3 give 15. Run
			// and off counts add the matching _on and _off fields, and errors add device_error and
			// device_neterror.
			nTotalCount += Integer.parseInt(strIDUTotal) + Integer.parseInt(strVentTotal);//총 기기 수.
			nTotalDriveCount += Integer.parseInt(strIDUTotalOn);
			nTotalDriveCount += Integer.parseInt(strVentTotalOn);
			nTotalSleepCount += Integer.parseInt(strIDUTotalOff);
			nTotalSleepCount += Integer.parseInt(strVentTotalOff);
			nTotalErrorCount += Integer.parseInt(strDeviceError);
			nTotalErrorCount += Integer.parseInt(strDeviceNetError);
		}
	}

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

			// Same sums as bindAllTotalArea, written into the group-level counters that the
			// REQUEST_FIRST_GROUP load resets.
			nTotalGroupCount += Integer.parseInt(strIDUTotal) + Integer.parseInt(strVentTotal);//총 기기 수.
			nTotalGroupDriveCount += Integer.parseInt(strIDUTotalOn);
			nTotalGroupDriveCount += Integer.parseInt(strVentTotalOn);
			nTotalGroupSleepCount += Integer.parseInt(strIDUTotalOff);
			nTotalGroupSleepCount += Integer.parseInt(strVentTotalOff);
			nTotalGroupErrorCount += Integer.parseInt(strDeviceError);
			nTotalGroupErrorCount += Integer.parseInt(strDeviceNetError);
		}
	}
	//최상위 그룹 리스트.
	private void requestGroupList() {
		//최상위 그룹 리스트 정보 얻기.
		AsyncTaskJSON jsTask = new AsyncTaskJSON(
				CloudQcontrolAddToSiteConditionActivity.this, false,
				Requests.getGroupList(Config.get("id_site"),
						Config.get("id_gw")),
						new Processable<JSONObject>() {

					@Override
					public void process(JSONObject param) {
						// Loads the top-level groups for the current site and gateway, pushes them
						// as a new level and builds a fresh type 4 adapter.
						try {
							if (param == null || param.length() <= 0) {
								doNetworkError2();
								return;
							}

							if (param == null) {
								return;
							}
							Log.i(TAG,
									"CloudQcontrolAddToSiteConditionActivity requestGroupList() "
											+ param.toString());
							if (JsonUtils.getString(param,
									"HTTP_NETWORK_REQUEST_CANCEL").equals(
											"HTTP_NETWORK_REQUEST_CANCEL")) {
								//기기 없음 처리.
								setViewListShow(LIST_EMPTY);
								return;
							}

							JSONObject body = JsonUtils.getObject(param,
									"body");
							if (body == null || body.length() <= 0) {
								doNetworkError2();
								return;
							}
							JSONObject group_Lists = JsonUtils.getObject(body,
									"grp_lists");
							String code = JsonUtils
									.getErrorCode(group_Lists);
							Log.i(TAG,
									"CloudQcontrolAddToSiteConditionActivity requestGroupList() code:"
											+ code);
							if (!checkErrorCode(code)) {
								JSONArray groupList = JsonUtils.getArray(group_Lists, "groupLists");
								if (groupList != null && groupList.length() > 0) {
									setViewListShow(LIST_EXSIT);
									//최상위 그룹 리스트 어댑터 셋팅(처음 리스트 들어올때.).
									mListDataStack.add(groupList);

									//할당한 페이지 보다 적게 들어왔으면 MorePage 이용하지 않도록 합니다.
									if(groupList.length() < listPageItem) {
										bMainPageMorePage = false;
									} else {
										bMainPageMorePage = true;
									}

									// Controller List widget에 셋팅을 위한 것.
									mResultListAdapter = new CloudGeneralListAdapter(
											CloudQcontrolAddToSiteConditionActivity.this,
											4,
											groupList);
									mResultListAdapter.setLongClickListener(mResultListSubItemLongListener);
									mResultListAdapter.makeDefaultCheckList(false);
									mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(groupList));
									mResultList.setAdapter(mResultListAdapter);

								} else {
									CloudCustomToast.showToast(mContext, getString(R.string.toast_network_timeout));
								}
							} else {
								setViewListShow(LIST_EMPTY);
								return;
							}
						} catch (Exception e) {
							Log.e(TAG, "Exception e = " + e.getMessage());
							doNetworkError2();
							return;
						} finally {
							// The group row click listener is attached in the finally block, so it
							// is attached even after an error.
							mResultList.setOnItemClickListener(mResultListItemListener);
							mResultList.setOnItemLongClickListener(null);
							stopProgress();
						}
					}
				});
		jsTask.requestJSON();
	}
	/**
	 * 현재 그룹 및 하위 그룹 기기 정보 얻기.(장비 단위).
	 */
	private void requestIDUInfoList(String id_group) {
		// Page 1 is fetched here, so the counter restarts; the scroll listener increments it
		// before each later page.
		nSubPage = 1;
		//구성 정보 및 하부 그룹 정보 얻기.
		AsyncTaskJSON jsTask = new AsyncTaskJSON(
				CloudQcontrolAddToSiteConditionActivity.this, false,
				Requests.getDeviceInfo(Config.get("id_site"),
						Config.get("id_gw"), id_group, "IDU,VENT,DXHRV,AHU,AWHP,M_AIR,M_WTR,SCREW_air,SCREW_water,ABSORB,J_TURBO"),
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
							// Any earlier selection is cleared on every device load because the
							// checked rows no longer match the new list.
							btnSelectAllToggle.setSelected(false);
							isSelectAllMode = false;
							if(mControlSelect != null) {
								mControlSelect.clear();
								setViewControlButtonCheck();
							}
							modifySelectTotal(0, 0, 0, 0, 0, 0);

							Log.i(TAG,
									"CloudQcontrolAddToSiteConditionActivity requestDeviceInfo() param:"
											+ param.toString());
							if (JsonUtils.getString(param,
									"HTTP_NETWORK_REQUEST_CANCEL").equals(
											"HTTP_NETWORK_REQUEST_CANCEL")) {
								// A cancelled reply still pushes an empty array, so the level
								// count matches a normal load.
								bSubPageMorePage = false;
								//기기 없음 처리.
								JSONArray mEmpty = new JSONArray();
								mListDataStack.add(mEmpty);
								//서브 그룹 리스트 어댑터 셋팅(처음 리스트 들어올때.).
								mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolAddToSiteConditionActivity.this,
										5,
										mEmpty);
								setViewListShow(LIST_EMPTY);
								return;
							}

							JSONObject body = JsonUtils.getObject(param,
									"body");
							if (body == null || body.length() <= 0) {
								doNetworkError2();
								return;
							}
							JSONObject deviceInfos = JsonUtils.getObject(body,
									"device_infos");
							final String code = JsonUtils
									.getErrorCode(deviceInfos);
							if (!checkErrorCode(code)) {
								Log.i(TAG,
										"CloudQcontrolAddToSiteConditionActivity requestDeviceInfo() code:"
												+ code);
								JSONArray deviceInfoList = JsonUtils.getArray(deviceInfos, "deviceInfos");
								//서브 그룹 리스트 어댑터 셋팅(처음 리스트 들어올때.).
								if (deviceInfoList != null && deviceInfoList.length() > 0) {
									setViewListShow(LIST_EXSIT);
									// The first page becomes a new top level. Later pages are
									// merged into it by the two-argument requestIDUInfoList.
									mListDataStack.add(deviceInfoList);
									if(deviceInfoList.length() < listPageItem) {
										bSubPageMorePage = false;
									} else {
										bSubPageMorePage = true;
									}

									mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolAddToSiteConditionActivity.this,
											5,
											deviceInfoList);
								} else {
									bSubPageMorePage = false;
									JSONArray mEmpty = new JSONArray();
									mListDataStack.add(mEmpty);
									//서브 그룹 리스트 어댑터 셋팅(처음 리스트 들어올때.).
									mResultListAdapter = new CloudGeneralListAdapter(CloudQcontrolAddToSiteConditionActivity.this,
											5,
											mEmpty);
									//기기 없음 처리.
									setViewListShow(LIST_EMPTY);
								}
								mResultListAdapter.setLongClickListener(mResultListSubItemLongListener);
								// deviceInfoList may be null or empty here, and
								// makeFavoriteBooleanArray returns an empty list for that.
								mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(deviceInfoList));
								mResultListAdapter.makeDefaultCheckList(false);
								mResultListAdapter.makeSubControlList(false);
								mResultList.setAdapter(mResultListAdapter);
							} else {
								setViewListShow(LIST_EMPTY);
								return;
							}
						} catch (Exception e) {
							Log.e(TAG, "Exception e = " + e.getMessage());
							doNetworkError2();
							return;
						} finally {
							// Device rows are handled through their checkbox and quick-action
							// handlers, so the row click listener is removed in both the success
							// and the error path.
							mResultList.setOnItemClickListener(null);
							stopProgress();
						}
					}
				});
		jsTask.requestJSON();
	}

	private ArrayList<Boolean> makeFavoriteBooleanArray(JSONArray data) {
		// Returns one flag per row of data, in order. The adapter's current list type picks group
		// favorites (matched on id_group) or device favorites (matched on id_group, id_device and
		// the type from StringUtils.getDeviceType), so the adapter must already be set to the
		// right type.
		ArrayList<Boolean> mFBA = new ArrayList<Boolean>();

		if(data == null || (data.length() == 0)) {//데이터 없음.
			return mFBA;
		}

		boolean isFavorite = false;
		JSONObject mCurrentJson = null;
		for(int i = 0; i < data.length(); i++) {	
			mCurrentJson = JsonUtils.getObject(data, i);
			isFavorite = false;
			switch(mResultListAdapter.getListType()) {
			case 4:
				// The favorite list is re-read from the database for every row and stored in the
				// field, so the field holds the latest list afterwards.
				mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(
						Config.get("USER_ID"),
						Config.get("id_site"), Config.get("id_gw"),
						CloudFavoriteData.KEY_DB_GROUP);
				for(int j = 0; j < mFavoriteGroupList.size(); j++) {
					CloudFavoriteData mFD = mFavoriteGroupList.get(j);
					if(JsonUtils.getString(mCurrentJson, "id_group").equals(mFD.id_group)) {
						Log.e(TAG, " makeFavoriteBooleanArray Group : match item position(data : " + i + ", favorite : " + j + ")" 
								+ " match item group(data : " + JsonUtils.getString(mCurrentJson, "id_group") + ", favorite : " + mFD.id_group);
						isFavorite = true;
						break;
					}
				}
				mFBA.add(isFavorite);
				break;
			case 5:
				mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(
						Config.get("USER_ID"),
						Config.get("id_site"), Config.get("id_gw"),
						CloudFavoriteData.KEY_DB_DEVICE);
				for(int j = 0; j < mFavoriteDeviceList.size(); j++) {
					CloudFavoriteData mFD = mFavoriteDeviceList.get(j);
					String curDeviceType = StringUtils.getDeviceType(JsonUtils.getString(mCurrentJson, "device_type"), 
							JsonUtils.getString(mCurrentJson, "detailType"));
					if(JsonUtils.getString(mCurrentJson, "id_group").equals(mFD.id_group) &&
											JsonUtils.getString(mCurrentJson, "id_device").equals(mFD.id_device) &&
											curDeviceType.equals(mFD.device_type)) {
						Log.e(TAG, " makeFavoriteBooleanArray Device : match item position(data : " + i + ", favorite : " + j + ")" +
								" match item (data : " + JsonUtils.getString(mCurrentJson, "id_idu") + ", favorite : " + 
								mFD.id_device);
						isFavorite = true;
						break;
					}
				}
				mFBA.add(isFavorite);
				break;
			}
		}
		return mFBA;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the autocomplete list is shown, back only hides it. Otherwise it behaves like
			// the title back button; the key is consumed in both cases.
			if ((mAutoCompleteArea == null) || (!mAutoCompleteArea.isShown())) {
				int arraySize = mMenuStackIndexArray.size();
				if (arraySize > 1) {
					if ((mControlSelect != null) && (mControlSelect.size() > 0)) {
						CloudDialogUtil.showDialogQcontrolAddCheckBoxClearWarning(CloudQcontrolAddToSiteConditionActivity.this, 
								14,
								getString(R.string.dialog_q_add_device_check_box_remove), 
								null);
					} else {
						checkBackProcess();
					}
				} else {
					hideKeyPad();
					setResult(RESULT_OK);
					if (isMasterAccount) {
						finish();
					} else {
						finishCheck();
					}
				}
			} else {
				ViewUtils.gone(mAutoCompleteArea);
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	private boolean checkBackProcess() {
		boolean isProcess = false;
		// Pops exactly one level and returns true, or returns false at the root. The same index is
		// removed from all four parallel lists before the adapter is switched to the new top
		// array.
		if ((mMenuStackIndexArray != null) && (mMenuStackIndexArray.size() > 1)) {
			isProcess = true;
			//리스트 복귀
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
			int listType = 0;
			//리스트 클릭 이벤트 및 자식 클릭 이벤트 결정.
			if (mListDataStack.size() == 1) {//메인.
				listType = 4;
				mResultList.setOnItemClickListener(mResultListItemListener);
			} else {//하위
				listType = 5;
				mResultListAdapter.makeSubControlList(false);
				mResultList.setOnItemClickListener(null);
			}
			
			//전체 선택 초기화
			btnSelectAllToggle.setSelected(false);
			isSelectAllMode = false;
			//제어할 기기 선택 리스트 초기화
			if (mControlSelect != null) {
				mControlSelect.clear();
				setViewControlButtonCheck();
			}
			
			ViewUtils.gone(mSelectTotalArea);

			JSONArray mCurrentArray = mListDataStack
					.get(mListDataStack.size() - 1);
			mResultListAdapter.changeDataWithType(listType, mCurrentArray);
			mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentArray));
			mResultListAdapter.makeDefaultCheckList(false);
			mResultListAdapter.notifyDataSetChanged();
			mResultList.setSelection(0);
		}
		return isProcess;
	}

	//자동완성 관련.
	LinearLayout mAutoCompleteArea;
	ListView mAutoCompleteList;
	EditText mSearchEdit;
	LinearLayout mSoundIconArea;
	RelativeLayout mDeleteIconArea;
	RelativeLayout mSearchIconArea;
	SoundSearch mAutoComplteSoundSearcher;
	CloudGeneralListAdapter mAutoCompleteAdapter;
	ArrayList<CloudSearchKeywordData> mAutoList;
	View mMainView;
	/**
	 * ICON_SOUND shows the microphone icon when the box is empty; ICON_DELETE shows the delete and
	 * search icons once text is entered.
	 */
	private static final int ICON_SOUND = 1;
	private static final int ICON_DELETE = 2;

	/**
	 * Tracks which icon set is visible, so that afterTextChanged changes views only on the
	 * empty/non-empty transition.
	 */
	int mIconType;

	InputMethodManager mKeyPadManager = null;
	/**
	 * Runs on every onResume, re-reading keyword history and rebinding listeners; it needs
	 * mFavoriteDBManager from onCreate.
	 */
	private void initSearch() {
		//Search
		mAutoComplteSoundSearcher = new SoundSearch();
		mMainView = findViewById(R.id.Layout_Main_View);
		mAutoList = mFavoriteDBManager.getKeywordList(Config
				.get("USER_ID"), Config.get("id_site"), null);
		Log.e(TAG, "AutoKeywordList : "
				+ ((mAutoList == null) ? 0 : mAutoList.size()));
		mKeyPadManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mAutoCompleteArea = (LinearLayout) findViewById(R.id.LinearLayout_Auto_Complete_Area);
		mAutoCompleteList = (ListView) findViewById(R.id.ListView_Auto_Complete);

		mSearchEdit = (EditText) findViewById(R.id.EditText_Search_Text);

		mSoundIconArea = (LinearLayout) findViewById(R.id.LinearLayout_Sound_Icon);
		mDeleteIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Delete_Icon_Area);
		mSearchIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Search_Icon_Area);

		mIconType = ICON_SOUND;

		findViewById(R.id.RelativeLayout_Delete_Icon_Area)
		.setOnClickListener(mIconClickListener);
		findViewById(R.id.RelativeLayout_Right_Icon_Area).setOnClickListener(
				mIconClickListener);
		findViewById(R.id.LinearLayout_Search_Area).setOnClickListener(
				mSearchEditTextTouchHelpListener);
		findViewById(R.id.RelativeLayout_EditText_Search_Text_Area)
		.setOnClickListener(mSearchEditTextTouchHelpListener);

		mSearchEdit.setOnKeyListener(mSearchKeyListener);
		// The watcher is removed before it is added so that repeated onResume calls do not
		// register it twice on the same EditText.
		mSearchEdit.removeTextChangedListener(mSearchWatcher);
		mSearchEdit.addTextChangedListener(mSearchWatcher);
		mSearchEdit.setOnClickListener(mSearchKeywordClickListener);
		mSearchEdit.setOnFocusChangeListener(mOnFocusChangeListener);
		mAutoCompleteList.setOnItemClickListener(mAutoCompleteClickListener);

		mAutoCompleteAdapter = new CloudGeneralListAdapter(this, mAutoList);
		mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
	}

	//============================= 자동완성 관련  =========================================

	//자동완성
	View.OnClickListener mSearchEditTextTouchHelpListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mSearchEdit != null) {
				mSearchEdit.requestFocus();
			}
			openKeyPad();
			// The autocomplete list opens on a tap only when saved keywords exist and it is not
			// already shown.
			if ((mAutoCompleteArea == null)
					|| ((mAutoList == null) || (mAutoList.size() == 0))) {

			} else {
				if (!mAutoCompleteArea.isShown()) {
					isShowAutoCompleteAreaCheck(mAutoCompleteArea,
							mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
				}
			}
		}
	};

	View.OnClickListener mSearchKeywordClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}
			if ((mAutoCompleteArea == null)
					|| ((mAutoList == null) || (mAutoList.size() == 0))) {

			} else {
				if (!mAutoCompleteArea.isShown()) {
					isShowAutoCompleteAreaCheck(mAutoCompleteArea,
							mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
				}
			}
		}
	};

	View.OnClickListener mIconClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.LinearLayout_Search_Area:
				startSearch();
				break;
			case R.id.RelativeLayout_Delete_Icon_Area:
			case R.id.LinearLayout_Delete_Icon:
				if ((mAutoCompleteArea != null) && (mAutoCompleteArea.isShown())) {
					ViewUtils.gone(mAutoCompleteArea);
				}
				mSearchEdit.setText("");
				mSearchEdit.invalidate();
				mMainView.requestFocus();
				hideKeyPad();
				break;
			// The right icon area does two jobs: it starts voice input while the microphone icon
			// is visible, and searches while the search icon is visible.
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
	};

	TextWatcher mSearchWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s != null) {
				Log.e("search start", "start where = " + s.toString());
			}
			// Non-empty text shows the filtered keywords from SoundSearch, and the area is shown
			// only when something matches. Empty text shows the full history, or hides the area if
			// there is none.
			if ((s != null) && (s.length() != 0)) {
				ArrayList<CloudSearchKeywordData> mNewAutoCompleteList = mAutoComplteSoundSearcher
						.getAutoCompleteList(mAutoList, s.toString());
				mAutoCompleteAdapter.changeAutoData(mNewAutoCompleteList);
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);

				if (mAutoCompleteArea != null) {
					if ((mNewAutoCompleteList != null)
							&& (mNewAutoCompleteList.size() > 0)) {
						ViewUtils.show(mAutoCompleteArea);
					} else {
						ViewUtils.gone(mAutoCompleteArea);
					}
				}
			} else {
				mAutoCompleteAdapter.changeAutoData(mAutoList);
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
				if (mAutoCompleteArea != null) {
					if ((mAutoList != null) && (mAutoList.size() > 0)) {
						ViewUtils.show(mAutoCompleteArea);
					} else {
						ViewUtils.gone(mAutoCompleteArea);
					}
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if ((s == null) || (s.length() == 0)) {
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

	//외부영역 클릭 이벤트 발생시, 각 뷰의 타입에 따라 동작시키는 포커스 체인지 리스너.
	View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Any focus change on a bound view opens the keypad, then onFocusChangeResult shows or
			// hides the autocomplete list and icons.
			openKeyPad();
			onFocusChangeResult(v, hasFocus);
		}
	};

	AdapterView.OnItemClickListener mAutoCompleteClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			if (mAutoCompleteAdapter != null) {
				CloudSearchKeywordData mCurrentSearchKeyword = (CloudSearchKeywordData) mAutoCompleteAdapter
						.getItem(position);
				// A chosen history keyword is searched directly. It is not inserted again because
				// it came from the saved list.
				hideKeyPad();
				mSearchEdit.setText("");
				mSearchEdit.invalidate();
				mMainView.requestFocus();
				ViewUtils.gone(mResultList);
				Intent startSearch = new Intent(CloudQcontrolAddToSiteConditionActivity.this,
						CloudQcontrolSCSearchActivity.class);
				startSearch.putExtra("search_keyword", mCurrentSearchKeyword.keyword);
				startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
				startSearch.putExtra("qcontrol_add_search", true);
				startActivityForResult(startSearch, 103);
			}
		}
	};

	View.OnKeyListener mSearchKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			Log.e("#######", "onKey()-keyCode:"+keyCode+"event:"+event);

			// Only ACTION_DOWN starts the search, so one Enter press (a down and an up event)
			// searches once.
			if ((keyCode == KeyEvent.KEYCODE_ENTER)
					&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
				startSearch();
				return true;
			}
			return false;
		}
	};

	private void onFocusChangeResult(View pView, boolean hasFocus) {
		if (pView == null) {
			return;
		}
		Log.w(TAG, TAG + " onFocusChangeResult View pView = " + pView
				+ " boolean hasFocus = " + hasFocus);
		switch (pView.getId()) {
		// Gaining focus shows the history list and delete icon with the selected background;
		// losing focus hides both and restores the normal background.
		case R.id.EditText_Search_Text:
		case R.id.LinearLayout_Sound_Icon:
			if (hasFocus) {
				if ((mAutoCompleteArea != null) && (mAutoList != null)
						&& (mAutoList.size() > 0)) {
					if (!mAutoCompleteArea.isShown()) {
						isShowAutoCompleteAreaCheck(mAutoCompleteArea,
								mAutoComplteSoundSearcher, mAutoList,
								mSearchEdit);
					}
				}
				ViewUtils.show(mDeleteIconArea);
				mSoundIconArea.setBackgroundResource(R.drawable.inputbox_bg_s);
				mSearchIconArea
				.setBackgroundResource(R.drawable.inputbox_bg_s);
			} else {
				ViewUtils.gone(mAutoCompleteArea);
				ViewUtils.gone(mDeleteIconArea);
				mSoundIconArea.setBackgroundResource(R.drawable.inputbox_bg_n);
				mSearchIconArea.setBackgroundResource(R.drawable.inputbox_bg_n);
			}
			break;
		}
	}

	private void startSearch() {
		hideKeyPad();
		String strSearch = mSearchEdit.getText().toString();
		// A keyword that passes StringUtils.checkKeywordLength is saved if new, the history is
		// reloaded, the box is cleared and the search screen opens with request code 103. A
		// failing keyword shows popup id 6, whose return clears the text.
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
				mAutoList = mFavoriteDBManager.getKeywordList(
						Config.get("USER_ID"),
						Config.get("id_site"), null);
				mAutoCompleteAdapter.changeAutoData(mAutoList);
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
			}
			mSearchEdit.setText("");
			mSearchEdit.invalidate();
			mMainView.requestFocus();
			ViewUtils.gone(mResultList);
			Intent startSearch = new Intent(this,
					CloudQcontrolSCSearchActivity.class);
			startSearch.putExtra("search_keyword", strSearch);
			startSearch.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mQcontrolAddName);
			startSearch.putExtra("qcontrol_add_search", true);
			startActivityForResult(startSearch, 103);
		} else {
			CloudDialogUtil.setPopupMessageDialog(
					CloudQcontrolAddToSiteConditionActivity.this, 6,
					getString(R.string.text_search_keyword_length_error_title),
					getString(R.string.text_search_keyword_length_error));
		}
	}

	private void checkHaveTTL() {
		PackageManager pm = getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		if (activities.size() == 0) {
			//음성 인식 엔진 미설치.
		}
	}
	//자동완성 관련.
	private void hideKeyPad() {
		mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(),
				0);
	}

	//자동완성 관련.
	private void openKeyPad() {
		mKeyPadManager.showSoftInput(mSearchEdit, 0);
	}

	/**
	 * 서브 그룹 기기 정보 다음 페이지 얻기.
	 */
	private void requestIDUInfoList(String id_group, int page) {
		// Fetches a further page for the same group and appends it to the current list instead of
		// pushing a new level.
		AsyncTaskJSON jsTask = new AsyncTaskJSON(
				CloudQcontrolAddToSiteConditionActivity.this, false,
				Requests.getDeviceInfo(Config.get("id_site"),
						Config.get("id_gw"), id_group, "IDU,VENT,DXHRV,AHU,AWHP,M_AIR,M_WTR,SCREW_air,SCREW_water,ABSORB,J_TURBO", page),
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
							Log.i(TAG,
									"CloudQcontrolAddToSiteConditionActivity requestDeviceInfo() param:"
											+ param.toString());
							if (JsonUtils.getString(param,
									"HTTP_NETWORK_REQUEST_CANCEL").equals(
											"HTTP_NETWORK_REQUEST_CANCEL")) {
								setViewListShow(LIST_EMPTY);
								bSubPageMorePage = false;
								return;
							}

							JSONObject body = JsonUtils.getObject(param,
									"body");
							if (body == null || body.length() <= 0) {
								doNetworkError2();
								return;
							}
							JSONObject deviceInfos = JsonUtils.getObject(body,
									"device_infos");
							String code = JsonUtils
									.getErrorCode(deviceInfos);
							if (!checkErrorCode(code)) {
								Log.i(TAG,
										"CloudQcontrolAddToSiteConditionActivity requestDeviceInfo() code:"
												+ code);
								JSONArray deviceInfoList = JsonUtils.getArray(deviceInfos, "deviceInfos");
								if (deviceInfoList != null && deviceInfoList.length() > 0) {
									setViewListShow(LIST_EXSIT);
									//기존 리스트 뒤에 다음 페이지 항목 추가.
									for (int i = 0; i < deviceInfoList.length(); i++) {
										mResultListAdapter.getJSONArrayData().put(
												mResultListAdapter.getJSONArrayData().length(),
												JsonUtils.getObject(deviceInfoList, i));
										mResultListAdapter.addCheckList(false);
										mResultListAdapter.addSubControlList(false);
									}
									JSONArray newArray = mResultListAdapter.getJSONArrayData();
									// The top of mListDataStack is replaced with the merged array,
									// so going back or reloading favorites sees every page loaded
									// so far.
									mListDataStack.set(mListDataStack.size() - 1, newArray);
									if(deviceInfoList.length() < listPageItem) {
										bSubPageMorePage = false;
									} else {
										bSubPageMorePage = true;
									}
									mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(newArray));
									mResultListAdapter.notifyDataSetChanged();
								} else {
									setViewListShow(LIST_EMPTY);
									bSubPageMorePage = false;
								}
							} else {
								setViewListShow(LIST_EMPTY);
								return;
							}
						} catch (Exception e) {
							Log.e(TAG, "Exception e = " + e.getMessage());
							doNetworkError2();
							return;
						} finally {
							// The loading flag is cleared in finally so the scroll listener can
							// request again, even after an error.
							bMorePageLodingState = false;
							stopProgress();
						}
					}
				});
		jsTask.requestJSON();
	}

	//============================= 페이징 기법 시작 =========================================
	private int listPageItem = 16;
	private int nSubPage = 1;
	private boolean bMainPageMorePage = false;
	private boolean bSubPageMorePage = false;
	private boolean bMorePageLodingState = false;
	//페이징 기법을 위한 함수.
	AbsListView.OnScrollListener mListPageListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			// The next page is requested when the last row becomes visible, no page is loading,
			// and the more-pages flag for the current list type is true. Only the device list
			// (type 5) has a case in the switch.
			if(mResultListAdapter != null) {
				int nListType = mResultListAdapter.getListType();
				if(!((nListType == 4) && (!bMainPageMorePage)) 
						&& !((nListType == 5) && (!bSubPageMorePage))) {
					// Example: firstVisibleItem 7 plus visibleItemCount 9 equals totalItemCount
					// 16, so the bottom is reached.
					if ((firstVisibleItem + visibleItemCount == totalItemCount) && !bMorePageLodingState) {
						bMorePageLodingState = true;
						switch(nListType) {
						case 5:
							String mGroupId = JsonUtils.getString(
									mMenuStackIndexArray
									.get(mMenuStackIndexArray.size() - 1),
									"id_group");
							// Incremented before the request, so the first scroll load asks for
							// page 2. The group id comes from the top menu stack entry.
							nSubPage++;
							requestTotalList(REQUEST_PAGE_DEVICE, mGroupId, nSubPage, false);
							break;
						}
					}
				}
			}
		}
	};

	//============================= 페이징 기법 끝 =========================================

	int nTotalGroupCount = 0;
	int nTotalGroupDriveCount = 0;
	int nTotalGroupSleepCount = 0;
	int nTotalGroupErrorCount = 0;

	int nTotalCount = 0;
	int nTotalDriveCount = 0;
	int nTotalSleepCount = 0;
	int nTotalErrorCount = 0;
	private void initTabArea() {
		mTabArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Tab_Area);

		btnFavoriteArea = (Button) findViewById(R.id.Button_Favorite);
		// The favorite button is shown in its disabled style and cannot be pressed on this screen.
		btnFavoriteArea.setBackgroundResource(R.drawable.title02_btn_d);
		btnFavoriteArea.setEnabled(false);
		ImageView mStarImage = (ImageView)findViewById(R.id.Button_Favorite_img);
		mStarImage.setImageResource(R.drawable.fav_icon_d);
		mButtonControl = (Button)findViewById(R.id.Button_Title_Right_Next);
		// Called here once mButtonControl is found, so Next starts disabled while nothing is
		// selected.
		setViewControlButtonCheck();
	}

	private void initMenuStackArea() {
		mMenuStackArea = (LinearLayout) findViewById(R.id.LinearLayout_Menu_Stack_Area);

		btnSelectAllToggle = (Button) findViewById(R.id.Button_Select_All_Toggle);

		mMenuStartAddArea = (LinearLayout) findViewById(R.id.LinearLayout_Menu_Stack);

		btnSelectAllToggle.setSelected(false);
		btnSelectAllToggle.setOnClickListener(mSelectAllToggleListener);

		//최상위 트리를 추가하자.
		addMenuStack(new JSONObject(), Config.get("gw_name"));
	}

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
		// The index stored as the view's tag is the new entry's position (size − 1 after the add),
		// which mRemoveMenuStackListener uses to pop back to this level.
		mMenuStackIndexArray.add(current);
		View addMenuStackView = makeMenuStackView(
				mMenuStackIndexArray.size() - 1, name);
		mMenuStackViewArray.add(addMenuStackView);
		mMenuStartAddArea.addView(addMenuStackView);
		mMenuStackNameArray.add(name);
		mMenuStartAddArea.requestLayout();
	}

	//상단 그룹 트리 추가.
	private View makeMenuStackView(int index, String name) {
		// Inflated with the parent only for layout parameters and not attached, because
		// addMenuStack adds the view itself.
		View mMenuStackView = mInflater.inflate(R.layout.cloud_list_item_menu_stack, mMenuStartAddArea, false);
		ViewUtils.setFontAllView(this, mMenuStackView, false);

		TextView mMenuName = (TextView) mMenuStackView
				.findViewById(R.id.TextView_Menu_Stack_Name);
		mMenuName.setText((name == null) ? "" : name);
		mMenuStackView.setTag(index);
		mMenuStackView.setOnClickListener(mRemoveMenuStackListener);
		return mMenuStackView;
	}

	private void setTotalCount(int total, int powOn, int powOff, int err) {
		mTotalMachineCount.setText(total + "");
		mPowerOnCount.setText(powOn + "");
		mPowerOffCount.setText(powOff + "");
		mErrorCount.setText(err + "");
		mTotalMachineCount.invalidate();
		mPowerOnCount.invalidate();
		mPowerOffCount.invalidate();
		mErrorCount.invalidate();
	}

	private void initList() {
		mManagerMenuArea = (CloudManagerMenuWidget) findViewById(R.id.Widget_Manage_Menu);
		mManagerMenuArea.setSelectMenu(1);
		mResultList = (ListView) findViewById(R.id.List_Site_Condition);
		mResultList.setOnItemClickListener(mResultListItemListener);
		mResultList.setOnScrollListener(mListPageListener);

		// A fresh stack is created here, before the first request callback pushes onto it.
		mListDataStack = new ArrayList<JSONArray>();

		mLayoutEmpty = (RelativeLayout) findViewById(R.id.LayoutCustomerVoiceListEmpty);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_activity_sc_site_condition);

		Log.e(TAG, "onCreate...");

		mQcontrolAddName = getIntent().getStringExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME");
		
		mRes = getResources();
		// mRes and mInflater are set before initMenuStackArea and initSelectTotal, which inflate a
		// menu stack view and read resources.
		mInflater = getLayoutInflater();
		setTitleName(mRes.getString(R.string.title_qcontrol_add_control_device_setting));
		isMasterAccount = Config.get("privilege").equals("M_FIELD_MANAGER");
		// isMasterAccount ends up true whatever the privilege value, so back at the root calls
		// finish() directly and the tab area is shown.
		isMasterAccount = true;
		initTabArea();
		initMenuStackArea();
		initSelectTotal();
		initList();

		// The database manager is created before the first request and before onResume runs
		// initSearch, both of which read from it.
		mFavoriteDBManager = new CloudDBManager(this);
		mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"),Config.get("id_gw"),
				CloudFavoriteData.KEY_DB_GROUP);
		mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"),Config.get("id_gw"),
				CloudFavoriteData.KEY_DB_DEVICE);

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

		//최상위 그룹 리스트(전체/그룹/제어그룹) 가져오기.
		requestTotalList(REQUEST_FIRST_GROUP, "", 0, false);
	}

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}

	@Override
	protected void onDestroy() {

		// The database is closed and the field nulled before super.onDestroy().
		if (mFavoriteDBManager != null) {
			mFavoriteDBManager.closeDB();
			mFavoriteDBManager = null;
		}

		super.onDestroy();
	}

	/**
	 * finish 처리
	 */
	private void finishCheck() {
		finish();
	}

	/**
	 * 핸들러 메시지 처리
	 */
	private void handleMessageResultEnd() {
		// Clears mFlagEnd when the delayed message arrives.
		mFlagEnd = false;
	}

	/**
	 * finish 핸들러 시작
	 */
	private void setHandlerEmptyMessageDelayed() {
		// Posts HANDLER_WHAT_END after HANDLER_END_DELAY_TIME (2000 ms).
		mHandlerEnd.sendEmptyMessageDelayed(HANDLER_WHAT_END, HANDLER_END_DELAY_TIME);
	}

	/**
	 * finish 핸들러 종료
	 */
	private void setHandlerRemoveMessages() {
		if (mHandlerEnd.hasMessages(HANDLER_WHAT_END)) {
			mHandlerEnd.removeMessages(HANDLER_WHAT_END);
		}
	}

	/**
	 * 로그인 화면으로 이동 후 종료
	 */
	private void endActivity() {
		Intent mTempNetIntent = new Intent(this, CloudLoginActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP brings the login screen forward and clears the activities above
		// it; this screen then finishes itself.
		startActivity(mTempNetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.putExtra("INTENT_ACTIVITY_FROM_LOGIN", 1));
		finish();
	}
	/**
	 * Finish 핸들러
	 */
	private Handler mHandlerEnd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message that arrives while the activity is finishing is ignored.
			if (!isFinishing()) {
				handleMessageResultEnd();
			}
		}
	};

	/**
	 * 선택한 구분이 하나이상일 경우 제어 버튼 Check
	 */
	private void setViewControlButtonCheck() {
		//선택한 구분이 하나이상일 경우 제어 버튼 Check
		if((mControlSelect != null) && (mControlSelect.size() > 0)) {
			// Called after every change to mControlSelect so that the Next button's enabled state
			// matches whether anything is selected.
			setViewControlButton(mButtonControl, (TextView)findViewById(R.id.Button_Title_Right_Next_txt), null, true);
		} else {
			setViewControlButton(mButtonControl, (TextView)findViewById(R.id.Button_Title_Right_Next_txt), null, false);
		}
	}

	/**
	 * 검색 UI 초기화
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//검색UI 표시.
		initSearch();
		mMainView.requestFocus();
	}

	//하단 선택 총계 영역.
	private void initSelectTotal() {
		mSelectTotalArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Select_Total);
		mSelectTotalText = (TextView) findViewById(R.id.TextView_Current_Select_Total);

		btnDeselectAll = (TextView) findViewById(R.id.Button_Deselect_All);
		// The label is wrapped in an HTML font tag and rendered through Html.fromHtml, which gives
		// it a fixed text color.
		btnDeselectAll.setText(Html.fromHtml("<font color='#d3d5d5'>" + mRes.getString(R.string.text_deselect_all) + "</font>"));
		ViewUtils.setFont(this, btnDeselectAll, false);
		ViewUtils.setFont(this, mSelectTotalText, false);
		int shadowColor;
		shadowColor = mRes.getColor(R.color._000000);
		ViewUtils.setShadowLayerAndOpacity(btnDeselectAll, 1, 2f, -1, shadowColor, 39);
		ViewUtils.setShadowLayerAndOpacity(mSelectTotalText, 1, 2f, -1, shadowColor, 39);
		btnDeselectAll.setOnClickListener(mDeselectAllListener);
	}


	/**
	 * 하단 선택 총계 갱신(전체, 그룹일때)
	 * @param innerCount : 내부기 수
	 * @param outCount : 환기기 수
	 * @param dxCount : DX 환기기 수
	 */
	private void modifySelectTotal(int innerCount, int outCount, int dxCount, int awhpCount, int ahuCount, int chillerCount) {
		// 선택 기기가 없는 경우 : 레이아웃 전체 비표시
		if ((innerCount == 0) && (outCount == 0) && (dxCount == 0) && (awhpCount == 0) && (ahuCount == 0) && (chillerCount == 0)) {
			nCurrentSelectInnerCount = 0;
			nCurrentSelectOutCount = 0;
			nCurrentSelectDXOutCount = 0;
			nCurrentSelectAWHPCount = 0;
			nCurrentSelectAhuCount = 0;
			nCurrentSelectChillerCount = 0;
			mSelectTotalText.setText("");
			mSelectTotalText.invalidate();
			ViewUtils.gone(mSelectTotalArea);
			return;
		} 
		nCurrentSelectInnerCount = innerCount;
		nCurrentSelectOutCount = outCount;
		nCurrentSelectDXOutCount = dxCount;
		nCurrentSelectAWHPCount = awhpCount;
		nCurrentSelectAhuCount = ahuCount;
		nCurrentSelectChillerCount = chillerCount;

		String selectTotal = "";
		String StrHtmlFormat = mRes.getString(R.string.total_text_html_format);
		// Each non-zero kind is formatted with total_text_html_format, and parts are joined with a
		// " / " separator only after the first one; for example 2 indoor and 1 ventilation give
		// two formatted parts with one separator.
		if (innerCount > 0) {
			selectTotal = String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_inner_machine), innerCount);
		}
		if (outCount > 0) {
			if (selectTotal.length() > 0) {
				selectTotal += "<font color='#d3d5d5'> / </font>";
			}
			selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_ventilation), outCount);
		}
		if(dxCount > 0) {
			if (selectTotal.length() > 0) {
				selectTotal += "<font color='#d3d5d5'> / </font>";
			}
			selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_dx_ventilation), dxCount);
		}
		if(awhpCount > 0) {
			if (selectTotal.length() > 0) {
				selectTotal += "<font color='#d3d5d5'> / </font>";
			}
			selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_awhp), awhpCount);
		}
		if(ahuCount > 0) {
			if (selectTotal.length() > 0) {
				selectTotal += "<font color='#d3d5d5'> / </font>";
			}
			selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_ahu), ahuCount);
		}
		if(chillerCount > 0) {
			if (selectTotal.length() > 0) {
				selectTotal += "<font color='#d3d5d5'> / </font>";
			}
			selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_chiller), chillerCount);
		}
		mSelectTotalText.setText(Html.fromHtml(selectTotal));
		ViewUtils.show(mSelectTotalArea);
		mSelectTotalText.invalidate();
	}

	/**
	 * pListState - 0 : 정상 모드
	 *              1 : 오류 모드, 오류버블 출력
	 *          
	 * @param pListState
	 */
	private void setViewListShow(int pListState) {
		switch (pListState) {
		//정상 모드
		case LIST_EXSIT:
			ViewUtils.show(mResultList);
			ViewUtils.gone(mLayoutEmpty);
			break;
		//오류버블 출력
		case LIST_EMPTY:
			// The empty state also swaps the adapter data for an empty type 5 array, so
			// mResultListAdapter must already exist when this runs.
			ViewUtils.show(mLayoutEmpty);
			ViewUtils.gone(mResultList);
			mResultListAdapter.changeDataWithType(5, new JSONArray());
			mResultListAdapter.notifyDataSetChanged();
			break;
		}
	}
}
