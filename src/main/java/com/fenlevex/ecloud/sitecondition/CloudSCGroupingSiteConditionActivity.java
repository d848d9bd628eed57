/*
 * Shows a site's devices as an expandable list grouped by id_group and lets the user select,
 * control, favorite and search them. One response from requestIDUInfoList is filtered by
 * isGroupingMatchItem, using the grouping type read from the launching Intent. The matching items
 * are bucketed into parallel group and child lists, which back a new
 * CloudGeneralExpandableListAdapter. Row buttons find their device through a "group*child" view
 * tag. Selections build up in mControlSelect, which is sent to the machine control screen.
 * Favorites and search keywords are kept in a local database through CloudDBManager, and
 * onActivityResult reloads them when the favorite or search screens return.
 */
package com.fenlevex.ecloud.sitecondition;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sqlite.CloudDBManager;
import com.fenlevex.ecloud.sqlite.CloudFavoriteData;
import com.fenlevex.ecloud.sqlite.CloudSearchKeywordData;
import com.fenlevex.ecloud.util.IntentFlagUtil;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.SoundSearch;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;
import com.fenlevex.ecloud.widget.CloudGeneralExpandableListAdapter;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudSCGroupingSiteConditionActivity extends CloudBaseActivity {

	private static final String TAG = "CloudSCSiteConditionActivity";
	Resources mRes;
	
	int mSCType = 1;
	/**
	 * Filter mode from the launching Intent extra "site_condition_grouping_type". It must be set
	 * before the first list request, because isGroupingMatchItem reads it for every item. The
	 * default 0 matches no switch case, so every item is rejected.
	 */
	int nGroupingType = 0;
	
	RelativeLayout mTabArea;
	Button btnFavoriteArea;
	
	ExpandableListView mResultList;
	CloudGeneralExpandableListAdapter mResultListAdapter;
	LayoutInflater mInflater;
	
	/**
	 * Group headers, one per id_group. Each header is the first matching item seen for that group,
	 * and index i lines up with index i of mCurrentListChild.
	 */
	ArrayList<JSONObject> mCurrentListGroup;
	/**
	 * Child arrays in the same order as mCurrentListGroup. makeFavoriteBooleanArray also reads
	 * this list to rebuild favorite flags after the favorite screen returns.
	 */
	ArrayList<JSONArray> mCurrentListChild;
	
	CloudDBManager mFavoriteDBManager;
	ArrayList<CloudFavoriteData> mFavoriteGroupList;
	/**
	 * Favorite devices for the current user, site and gateway. It must be loaded before any list
	 * response arrives, because makeFavoriteBooleanArray walks it for every child row.
	 */
	ArrayList<CloudFavoriteData> mFavoriteDeviceList;
	
	/**
	 * Device JSON objects the user has checked, shared by the group and child select handlers. It
	 * is created on first use and cleared on every list reload, so it never holds objects from an
	 * older adapter.
	 */
	ArrayList<JSONObject> mControlSelect;

	JSONObject mCurrentToolOpenItem;
	
	View viewLineIcon;
	
	/**
	 * Only the favorite tab button is wired to this listener. It opens the favorite screen with
	 * startActivity, so no result comes back here from that launch.
	 */
	private View.OnClickListener mTabListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(v == null) return;
			
			switch(v.getId())
			{
				case R.id.Button_Favorite:
				{
					Intent start = new Intent(CloudSCGroupingSiteConditionActivity.this, CloudSCFavoriteActivity.class);
					startActivity(start);
				}
					break;
					
				default:
					break;
			}
		}
	};
	
	/**
	 * Long press on a child row shows a name dialog built from the gateway, group and device names
	 * of that child.
	 */
	View.OnLongClickListener mResultListSubItemLongListener = new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			if(v == null) return false;
			
			String tag = (String) v.getTag();
			
			// Row views are tagged "group*child". For example, "2*5" gives group 2 and child 5. A
			// tag without "*" makes indexOf return -1 and substring throw.
			int devider = tag.indexOf("*");
			int groupp = Integer.parseInt(tag.substring(0, devider));
			int childp = Integer.parseInt(tag.substring(devider+1, tag.length()));
			
			JSONObject current = (JSONObject) mResultListAdapter.getChild(groupp, childp);
			
			CloudDialogUtil.showDialogDeviceName(CloudSCGroupingSiteConditionActivity.this, 10, 
												new JSONObject(), 
												ViewUtils.getDeviceName(
													JsonUtils.getString(current, "gw_name"), 
													JsonUtils.getString(current, "group_name"), 
													JsonUtils.getString(current, "device_name")
												)
												, getString(R.string.text_device_name));
			
			return true;
		}
	};
	
	/**
	 * Each tap on a child row shows or hides that row's quick menu. The open flag is stored in the
	 * adapter so the next tap reads the current state. Returning false leaves the list's default
	 * child click handling in place.
	 */
	ExpandableListView.OnChildClickListener mResultListItemListener = new ExpandableListView.OnChildClickListener() {
		
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// 화면의 sub에 있는 제어 버튼들을 보여준다.
			if(v == null) return false;
			if(mResultListAdapter == null) return false;
			
			View quickmenu = v.findViewById(R.id.LinearLayout_Quick_Menu);
			
			// The flag read from the adapter decides the direction. A row that is already open is
			// collapsed and its flag cleared; any other row is expanded and flagged.
			if(mResultListAdapter.getSubControlValue(groupPosition, childPosition) == true)
			{
				ViewUtils.gone(quickmenu);
				mResultListAdapter.changeChildSubCheckValue(groupPosition, childPosition, false);
			}
			else
			{
				ViewUtils.show(quickmenu);
				mResultListAdapter.changeChildSubCheckValue(groupPosition, childPosition, true);
			}
				
			return false;
		}
	};
	
	
	
	
	
	// 제어, 예약 등에 사용되는 item 위의 버튼들
	public void onClickListItemQuickControl(View v)
	{
		if(v == null) return;
		if(mResultListAdapter == null) return;
		
		// Same "group*child" tag decoding as the long-press listener. For example, "0*3" picks the
		// fourth child of the first group.
		String tag = (String) v.getTag();
		
		int devider = tag.indexOf("*");
		int groupp = Integer.parseInt(tag.substring(0, devider));
		int childp = Integer.parseInt(tag.substring(devider+1, tag.length()));
		
		JSONObject current = (JSONObject) mResultListAdapter.getChild(groupp, childp);
		
		String device_type = JsonUtils.getString(current, "device_type");
		// AWHP devices keep their set temperature under "awsettemp"; every other type uses
		// "set_temp". The hot water value is always read from "watertanksettemp".
		String strSetTemp = JsonUtils.getString(current, device_type.equals("AWHP") ? "awsettemp" : "set_temp");
		String strSetTempHotWater = JsonUtils.getString(current, "watertanksettemp");
		String nTempInt = "0";
		String nTempDot = "0";
		String nTempHotWaterInt = "0";
		String nTempHotWaterDot = "0";
		
		// Splits the temperature at the first dot into whole and fraction strings. "24.5" gives
		// "24" and "5", "24" gives "24" and "0", and an empty string leaves both at "0".
		if(strSetTemp.contains("."))
		{
			int dotIndex = strSetTemp.indexOf(".");
			nTempInt = strSetTemp.substring(0, dotIndex);
			nTempDot = strSetTemp.substring(dotIndex + 1, strSetTemp.length());
		}
		else if(strSetTemp.length() > 0)
		{
			nTempInt = strSetTemp;
		}
		
		if(strSetTempHotWater.contains("."))
		{
			int dotIndex = strSetTempHotWater.indexOf(".");
			nTempHotWaterInt = strSetTempHotWater.substring(0, dotIndex);
			nTempHotWaterDot = strSetTempHotWater.substring(dotIndex + 1, strSetTempHotWater.length());
		}
		else if(strSetTempHotWater.length() > 0)
		{
			nTempHotWaterInt = strSetTempHotWater;
		}
		
		String auto_running = JsonUtils.getString(current, "oper");
		String running_mode = JsonUtils.getString(current, "mode");
		String air_flow_speed = JsonUtils.getString(current, "fan");
		
		// Picks the quick control dialog by device type, and each dialog gets its own id (3, 4, 5,
		// 52). onActivityResult lists those same ids next to 100 for refreshing. Only AWHP also
		// receives the hot water temperature parts. Any other type opens no dialog.
		if(device_type.equals("IDU") || device_type.equals("AHU"))
		{
			CloudDialogUtil.showDialogSimpleControlIDU(this, 3, current, auto_running, running_mode, nTempInt, nTempDot, air_flow_speed);
		}
		else if(device_type.equals("VENT"))
		{
			CloudDialogUtil.showDialogSimpleControlODU(this, 4, current, auto_running, running_mode, nTempInt, nTempDot, air_flow_speed);
		}
		else if(device_type.equals("DXHRV"))
		{
			CloudDialogUtil.showDialogSimpleControlDXODU(this, 5, current, auto_running, running_mode, nTempInt, nTempDot, air_flow_speed);
		}
		else if(device_type.equals("AWHP"))
		{
			CloudDialogUtil.showDialogSimpleControlAWHP(this, 52, current, auto_running, running_mode, nTempInt, nTempDot, nTempHotWaterInt, nTempHotWaterDot);
		}
	}
	
	public void onClickListItemQuickReservation(View v)
	{
		if(v == null) return;
		if(mResultListAdapter == null) return;
		
		String tag = (String) v.getTag();
		
		int devider = tag.indexOf("*");
		int groupp = Integer.parseInt(tag.substring(0, devider));
		int childp = Integer.parseInt(tag.substring(devider+1, tag.length()));
		
		JSONObject current = (JSONObject) mResultListAdapter.getChild(groupp, childp);
		
	}
	
	public void onClickListItemQuickTodayDriveTime(View v)
	{
		if(v == null) return;
		if(mResultListAdapter == null) return;
		
		String tag = (String) v.getTag();
		
		int devider = tag.indexOf("*");
		int groupp = Integer.parseInt(tag.substring(0, devider));
		int childp = Integer.parseInt(tag.substring(devider+1, tag.length()));
		
		JSONObject current = (JSONObject) mResultListAdapter.getChild(groupp, childp);
		
		// Operating time is only requested for IDU devices. Every other type gets a toast that
		// names the type and nothing is sent.
		String device_type = JsonUtils.getString(current, "device_type");
		if(!device_type.equals("IDU"))
		{
			CloudCustomToast.showToast(this, String.format(getString(R.string.sc_toast_oper_time_do_not_support), ViewUtils.getDeviceTypeName(this, device_type)));
			return;
		}
		
		requestDriveTimeList(current);
	}
	
	/**
	 * Builds the local date as zero-padded year-month-day. Calendar.MONTH counts from 0, so a
	 * month value of 2 is written as "03".
	 */
	private String getToday()
	{
		Calendar today = Calendar.getInstance();
		return String.format("%04d-%02d-%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
	}
	
	/**
	 * Asks the server for the device's operating history for today and shows the first entry as a
	 * circle graph.
	 */
	private void requestDriveTimeList(final JSONObject mCurrentItem)
	{
		// The progress indicator started here is stopped in the finally block on every path,
		// including the early returns inside try.
		startProgress(false);
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, 
				Requests.getDeviceDriveTimeList(Config.get("id_site"), Config.get("id_gw"), 
						JsonUtils.getString(mCurrentItem, "id_group"),
						JsonUtils.getString(mCurrentItem, "device_type"),
						JsonUtils.getString(mCurrentItem, "id_device"), getToday()), new Processable<JSONObject>()
		{
				@Override
				public void process(JSONObject param)
				{
					try
					{
						// An empty or missing response is treated as a network error. This runs
						// before the cancel check, so a cancel marker only counts when the
						// response has other content.
						if(param == null || param.length() <= 0)
						{
							doNetworkError2();
							return;
						}
						
						Log.i(TAG, TAG + " requestDriveTimeList() " + param.toString());
						
						// A response carrying the cancel marker is dropped silently, without an
						// error dialog.
						if(JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) return;
						
						JSONObject body = JsonUtils.getObject(param, "body");
						
						if(body == null || body.length() <= 0)
						{
							doNetworkError2();
							return;
						}
						
						// The error code and the history array both come from the
						// "device_oper_his_list" object. The dialog opens only when checkErrorCode
						// returns false.
						JSONObject group_Lists = JsonUtils.getObject(body, "device_oper_his_list");
						String code = JsonUtils.getErrorCode(group_Lists);
						Log.i(TAG, TAG + " requestDriveTimeList() code:" + code);
						if(!checkErrorCode(code))
						{
							// Only the first history entry is used. Its "oper_time" is read as
							// whole minutes of running time.
							JSONObject timeItem = JsonUtils.getObject(JsonUtils.getArray(group_Lists, "deviceOperHisList"), 0);
							String operTime = JsonUtils.getString(timeItem, "oper_time");
							
							String strDriveHour = "0";
							String strDriveMin = "0";
							int percent = 0;
							int nOffHour = 0;
							int nOffMin = 0;
							
							// With no operating time, the graph shows 0% and zeros for every time
							// field.
							if(operTime.length() > 0)
							{
								Calendar mCalendar = Calendar.getInstance();
								int currentTimeMinute = mCalendar.get(Calendar.HOUR_OF_DAY) * 60 + mCalendar.get(Calendar.MINUTE);
								int nDriveTime = Integer.parseInt(operTime);
								
								// Running minutes as a share of minutes elapsed today, capped at
								// 100. At 10:00, 600 minutes have passed, so 90 running minutes
								// gives 15. At 00:00 the divisor is 0.0: a positive time gives
								// infinity, which the cap turns into 100, and zero gives NaN,
								// which casts to 0.
								percent = Math.min(100, (int)(nDriveTime / (currentTimeMinute * 1.0) * 100));
								strDriveHour = Integer.toString(nDriveTime / 60);
								strDriveMin = Integer.toString(nDriveTime % 60);
								// Off time is elapsed minutes minus running minutes, floored at 0.
								// At 10:00 with 90 running minutes this gives 510, shown as 8 h 30
								// min.
								int nOffTime = Math.max(0, currentTimeMinute - nDriveTime);
								nOffHour = nOffTime / 60;
								nOffMin = nOffTime % 60;
							}
							
							// The running hours and minutes are passed twice, in two argument
							// pairs, followed by the off hours and minutes.
							CloudDialogUtil.showDialogCircleGraph(CloudSCGroupingSiteConditionActivity.this, 
									9, new JSONObject(), percent, strDriveHour, strDriveMin, strDriveHour, strDriveMin, Integer.toString(nOffHour), Integer.toString(nOffMin));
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
		if(v == null) return;
		if(mResultListAdapter == null) return;
		
		String tag = (String) v.getTag();
		
		int devider = tag.indexOf("*");
		int groupp = Integer.parseInt(tag.substring(0, devider));
		int childp = Integer.parseInt(tag.substring(devider+1, tag.length()));
		
		JSONObject current = (JSONObject) mResultListAdapter.getChild(groupp, childp);
		
		requestControlLogList(current);
	}
	
	/**
	 * Fetches the device's control history and shows it in a record list dialog. Its progress,
	 * cancel and error handling follow the same order as requestDriveTimeList.
	 */
	private void requestControlLogList(final JSONObject mCurrentItem)
	{
		startProgress(false);
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, 
				Requests.getDeviceControlLogList(Config.get("id_site"), Config.get("id_gw"), 
						JsonUtils.getString(mCurrentItem, "id_group"), 
						JsonUtils.getString(mCurrentItem, "device_type"), 
						JsonUtils.getString(mCurrentItem, "id_device"), "10"), new Processable<JSONObject>()
		{
				@Override
				public void process(JSONObject param)
				{
					try
					{
						if(param == null || param.length() <= 0)
						{
							doNetworkError2();
							return;
						}
						
						if(JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) return;
						
						JSONObject body = JsonUtils.getObject(param, "body");
						
						if(body == null || body.length() <= 0)
						{
							doNetworkError2();
							return;
						}
						
						// The code and list come from "device_control_his". The dialog gets the
						// tapped item plus the "deviceControlHisList" array, and opens only when
						// checkErrorCode returns false.
						JSONObject group_Lists = JsonUtils.getObject(body, "device_control_his");
						String code = JsonUtils.getErrorCode(group_Lists);
						Log.i(TAG, TAG + " requestControlLogList() code:" + code);
						if(!checkErrorCode(code))
						{
							CloudDialogUtil.showDialogListInfoControlRecord(CloudSCGroupingSiteConditionActivity.this, 10, mCurrentItem, 
									JsonUtils.getArray(group_Lists, "deviceControlHisList"));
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
	 * 아이템 선택 이벤트 리스너
	 * @param v
	 */
	public void onClickSCGroupSelect(View v)
	{
		// A group checkbox toggles every child of that group into or out of mControlSelect. Any
		// exception is swallowed, so a failure here leaves the view unchanged.
		if(v == null) return;
		if(mResultListAdapter == null) return;
		
		try {

			boolean mIsSelect = true;
			
			// The view's current selected state decides the new one: a selected box is being
			// cleared, an unselected one is being set.
			if(v.isSelected()) mIsSelect = false;
			
			// Group checkboxes carry an Integer group index as their tag, not the "group*child"
			// string, so the cast to Integer depends on that.
			int current = (Integer) v.getTag();
			
			JSONArray mSelectItem = mResultListAdapter.getChildArray(current);
			
			if(mControlSelect == null) mControlSelect = new ArrayList<JSONObject>();
			
			if(mIsSelect)
			{
				for(int i = 0; i < mSelectItem.length(); i++)
				{
					// The contains check keeps a child that was already picked on its own from
					// being added a second time.
					if(!mControlSelect.contains(JsonUtils.getObject(mSelectItem, i)))
						mControlSelect.add(JsonUtils.getObject(mSelectItem, i));
				}
			}
			else
			{
				for(int i = 0; i < mSelectItem.length(); i++)
				{
					mControlSelect.remove(JsonUtils.getObject(mSelectItem, i));
				}
			}
			
			// The view state, the adapter's group flag and the redraw are updated only after the
			// list changes succeed. notifyDataSetInvalidated makes the child checkboxes redraw to
			// match.
			v.setSelected(mIsSelect);
			mResultListAdapter.changeGroupCheckValue(current, mIsSelect);
			mResultListAdapter.notifyDataSetInvalidated();
			
		} catch (Exception e) {}
	}
	
	/** 
	 * 아이템 선택 이벤트 리스너
	 * @param v
	 */	
	public void onClickSCChildSelect(View v)
	{
		if(v == null) return;
		if(mResultListAdapter == null) return;
		
			// Toggles one child in mControlSelect and keeps the group checkbox in step with it.
			// Unlike the group handler, the tag parsing sits outside the try block, so a bad tag
			// is not swallowed.
			boolean mIsSelect = true;
			
			if(v.isSelected()) mIsSelect = false;
			
			String tag = (String) v.getTag();
			
			int devider = tag.indexOf("*");
			int groupp = Integer.parseInt(tag.substring(0, devider));
			int childp = Integer.parseInt(tag.substring(devider+1, tag.length()));
			
			// 선택되었던 것을 확인한다.
			if(mControlSelect == null) mControlSelect = new ArrayList<JSONObject>();
			
			JSONObject mSelectItem = (JSONObject) mResultListAdapter.getChild(groupp, childp);
			
			// The value from getChildCheckIsAll is read before this change is applied. The
			// comparisons below allow for the one child being toggled now.
			int mCurrentCheckCount = mResultListAdapter.getChildCheckIsAll(groupp);	
			try {

				if(mIsSelect)
				{
					mControlSelect.add(mSelectItem);
					
					// If the value was one less than the child count, selecting this child
					// completes the group. For example, 3 of 4 turns the group box on through
					// changeOnlyGroupCheckValue, without touching the other children.
					if(mCurrentCheckCount == mResultListAdapter.getChildrenCount(groupp) - 1)
					{
						mResultListAdapter.changeOnlyGroupCheckValue(groupp, true);
					}
				}
				else
				{
					mControlSelect.remove(mSelectItem);	
					
					if(mCurrentCheckCount == mResultListAdapter.getChildrenCount(groupp)) // 현재 상태에서는 true일 때 가능한 기준(선택이 더 줄기때문에)
					{
						mResultListAdapter.changeOnlyGroupCheckValue(groupp, false);
					}
				}
				
				
				// The view, the adapter's child flag and the redraw are updated only after the
				// group flag logic succeeds.
				v.setSelected(mIsSelect);
				mResultListAdapter.changeChildCheckValue(groupp, childp, mIsSelect);
				mResultListAdapter.notifyDataSetInvalidated();
			}
			catch(Exception e){}
	}
	
	
	/** 
	 * 즐겨찾기 클릭 이벤트 리스너
	 * @param v
	 */
	public void onClickSCFavorite(View v)
	{
		if(v == null) return;
		if(mResultListAdapter == null) return;
		
		// A selected star means the device is already a favorite, so this tap removes it. An
		// unselected star means this tap adds it.
		boolean mIsFavoriteAdd = false;
		
		if(v.isSelected()) mIsFavoriteAdd = true;
		
		String tag = (String) v.getTag();
		
		int devider = tag.indexOf("*");
		int groupp = Integer.parseInt(tag.substring(0, devider));
		int childp = Integer.parseInt(tag.substring(devider+1, tag.length()));
		
		JSONObject current = (JSONObject) mResultListAdapter.getChild(groupp, childp);
		
		// The favorite record copies the user, site and gateway ids from Config and the group and
		// device fields from the row's JSON.
		CloudFavoriteData mNewFavorite = new CloudFavoriteData();
		mNewFavorite.userid = Config.get("USER_ID");
		mNewFavorite.id_gw = Config.get("id_gw");
		mNewFavorite.gw_nm = Config.get("gw_name");
		mNewFavorite.id_site = Config.get("id_site");
		mNewFavorite.site_nm = Config.get("site_name");
		mNewFavorite.id_group = JsonUtils.getString(current, "id_group");
		mNewFavorite.group_nm = JsonUtils.getString(current, "group_name");
		mNewFavorite.id_device = JsonUtils.getString(current, "id_device");
		mNewFavorite.device_nm = JsonUtils.getString(current, "device_name");
		mNewFavorite.list_type = CloudFavoriteData.KEY_DB_DEVICE;
		mNewFavorite.str_drive_on = JsonUtils.getString(current, "oper");
		mNewFavorite.str_mode = JsonUtils.getString(current, "mode");
		mNewFavorite.str_lock = JsonUtils.getString(current, "lock");
		mNewFavorite.str_air_blast = JsonUtils.getString(current, "fan");
		
		// The type is resolved from "device_type" together with "detailType". The branches below
		// copy only the fields that match the resolved type.
		String device_type = StringUtils.getDeviceType(JsonUtils.getString(current, "device_type"), JsonUtils.getString(current, "detailType"));
		
		// IDU and DXHRV both store swing, set temperature and the upper and lower limits. DXHRV
		// also takes the VENT branch below.
		if(device_type.equals("IDU") || device_type.equals("DXHRV"))
		{
			mNewFavorite.str_wind_direction = JsonUtils.getString(current, "swing");
			mNewFavorite.str_set_temp = JsonUtils.getString(current, "set_temp");
			mNewFavorite.str_max_limit_temp = JsonUtils.getString(current, "set_temp_ulim");
			mNewFavorite.str_min_limit_temp = JsonUtils.getString(current, "set_temp_llim");
		}
		
		// IDU stores "lock" as the temperature lock as well as in str_lock.
		if(device_type.equals("IDU"))
		{
			mNewFavorite.str_TempLock = JsonUtils.getString(current, "lock");
			mNewFavorite.str_ModeLock = JsonUtils.getString(current, "mode_lock");
			mNewFavorite.str_AirBlastLock = JsonUtils.getString(current, "fan_lock");
		}
		else if(device_type.equals("VENT") || device_type.equals("DXHRV"))
		{
			mNewFavorite.str_Humidification = JsonUtils.getString(current, "humidify");
			mNewFavorite.str_filter = "NONE";
			mNewFavorite.str_plasma = "OFF";
			mNewFavorite.str_Heater = JsonUtils.getString(current, "heater");
			mNewFavorite.str_function = JsonUtils.getString(current, "function");
		}
		else if(device_type.equals("AWHP"))
		{
			mNewFavorite.str_awhp_set_temp = JsonUtils.getString(current, "awsettemp");
			mNewFavorite.str_set_hot_water_temp = JsonUtils.getString(current, "watertanksettemp");
			mNewFavorite.str_drive_hot_water_on = JsonUtils.getString(current, "lock");
		}
		
		// Type names are normalized before storing. "SCREW" becomes "SCREW_air", a listed name
		// such as "M_air" stays as it is, and any other name becomes "CHILLER".
		if(device_type.equals("SCREW"))
			device_type = "SCREW_air";
		else if(!Arrays.asList("IDU", "VENT", "DXHRV", "AWHP", "AHU", "M_air", "M_inv", "M_WTR", "SCREW_air", "SCREW_water", "ABSORB", "J_TURBO").contains(device_type))
			device_type = "CHILLER";
		mNewFavorite.device_type = device_type;
		
		// If the insert returns false, a max-count toast is shown and the method returns, so the
		// star and the adapter flag stay as they were.
		if(!mIsFavoriteAdd)
		{
			if(!mFavoriteDBManager.insertFavoriteData(mNewFavorite))
			{
				CloudCustomToast.showToast(this, getString(R.string.text_favorite_insert_max_count_message));
				return;
			}
		}
		else
		{
			// Deletion matches on user, site, gateway, group, normalized type and device id, so
			// the type must be normalized the same way it was when inserted.
			mFavoriteDBManager.deleteFavoriteDevice(mNewFavorite.userid, mNewFavorite.id_site, mNewFavorite.id_gw, mNewFavorite.id_group, mNewFavorite.device_type, mNewFavorite.id_device);
		}
		
		// The device favorite list is reloaded after every change, so later list rebuilds see the
		// current database state.
		mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_DEVICE);
		// The star and the adapter's flag are flipped only after the database step succeeds.
		v.setSelected(!mIsFavoriteAdd);
		mResultListAdapter.changeFavoriteData(groupp, childp, !mIsFavoriteAdd);
	}
	
	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_activity_sc_grouping_site_condition);

		mRes = getResources();
		mInflater = getLayoutInflater();
		
		setTitleName(mRes.getString(R.string.sc_control_monitoring));
		setTitleButton(1, 1);
		setTitleControlClickable(true);
		
		// DB
		mFavoriteDBManager = new CloudDBManager(this);		
		// Both favorite lists are loaded before the first request is sent, because the response
		// handler builds favorite flags from mFavoriteDeviceList.
		mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_GROUP);
		mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_DEVICE);
		
		// The grouping type has to be read before requestIDUInfoList, because the filter is
		// applied while the response is parsed.
		getSiteControlType();
		
		initTabArea();
		initList();
		// initSearch reads keywords through mFavoriteDBManager, so it must run after the manager
		// is created above.
		initSearch();
		
		// An empty group id is sent on the first load and on every refresh.
		requestIDUInfoList("");
	}
	
	private void getSiteControlType()
	{
		Intent get = getIntent();
		
		if(get != null)
		{
			nGroupingType = get.getIntExtra("site_condition_grouping_type", 0);
		}
	}
	
	private void initTabArea()
	{
		mTabArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Tab_Area);
		btnFavoriteArea = (Button) findViewById(R.id.Button_Favorite);
		btnFavoriteArea.setOnClickListener(mTabListener);
	}
	
	private void initList()
	{
		mResultList = (ExpandableListView) findViewById(R.id.List_Site_Condition);
		mResultList.setOnChildClickListener(mResultListItemListener);
		
		// Starts with an empty adapter so the list has something to show before the first response
		// replaces it.
		mResultListAdapter = new CloudGeneralExpandableListAdapter(this, 4, new ArrayList<JSONObject>(), new ArrayList<JSONArray>());
		mResultListAdapter.setLongClickListener(mResultListSubItemLongListener);
		mResultListAdapter.makeCheckList(false);
		mResultListAdapter.makeCheckChildSubList(false);
		mResultList.setAdapter(mResultListAdapter);
	}
	
	@Override
	protected void onClickTitleButton(View v) {
		
		if(v == null)
			return;
		
		switch(v.getId())
		{
			// Back closes the screen, refresh reloads the whole list, and control sends the
			// current selection to the machine control screen.
			case R.id.Button_Title_Left_Back:
				finish();
				break;
				
			case R.id.Button_Title_Right_Refresh:
				requestIDUInfoList("");
				break;
				
			case R.id.Button_Title_Right_Control:
				
				// 제어화면으로 넘어가 !!!!
				
				Intent castIntent = new Intent(this, CloudSCMachineControlActivity.class);
				
				// With nothing selected, the control screen is not opened; the tap only writes a
				// log line.
				if(mControlSelect != null && mControlSelect.size() > 0)
				{
					ArrayList<String> stringArray = new ArrayList<String>();
					
					for(int i = 0; i < mControlSelect.size(); i++)
					{
						JSONObject selectItem = mControlSelect.get(i);
						
						// Each selected device is passed as its JSON text, and a null entry
						// becomes an empty string, so the receiver gets one string per selection.
						stringArray.add(selectItem == null ? "" : selectItem.toString());
					}
					
					castIntent.putExtra("machine_control_select", stringArray);
					// Uses request code 100, which onActivityResult handles with a list refresh
					// when the result code is also 100.
					startActivityForResult(castIntent, 100);
				}
				else
				{
					Log.e(TAG, "it not select");
				}
				
				
				
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request codes route the result. 103 is search, 102 reloads favorites and keywords,
		// 100/3/4/5/52 are control, and the last two are voice search and the voice phrase picker.
		switch(requestCode)
		{
			case 103:
			
				// On return from search, the keyword list is reloaded for this user, site and
				// gateway, and set back on the autocomplete list.
				if(resultCode == 103)
				{
					mAutoList = new ArrayList<CloudSearchKeywordData>();
					mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"));
					mAutoCompleteAdapter.changeAutoData(mAutoList);
					mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
					Log.e(TAG, "AutoKeywordList : " + (mAutoList == null ? 0 : mAutoList.size()));
				}
				
				break;
				
			case 102:
				
				// Result 104 triggers both reloads below. 102 reloads only favorites and 103 only
				// keywords.
				if(resultCode == 102 ||
						resultCode == 104)
				{
					// 다시 초기화 해야한다 !!
					mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_GROUP);
					mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_DEVICE);
 
					if(mResultListAdapter != null)
					{
						// Favorite flags are rebuilt from the current child arrays with the
						// freshly loaded device list, so stars change without a new network
						// request.
						mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentListChild));
						mResultListAdapter.notifyDataSetChanged();
					}
				}
				
				if(resultCode == 103 ||
						resultCode == 104)
				{
					mAutoList = new ArrayList<CloudSearchKeywordData>();
					// This reload passes null for the gateway, matching the query in initSearch,
					// while the 103 request case passes id_gw.
					mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
					mAutoCompleteAdapter.changeAutoData(mAutoList);
					mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
					Log.e(TAG, "AutoKeywordList : " + (mAutoList == null ? 0 : mAutoList.size()));					
				}

				break;
				
			// Control results come back under request code 100 or one of the quick control dialog
			// ids. Only a result code of 100 refreshes the list.
			case 100:
			case 3:
			case 4:
			case 5:
			case 52:
				if(resultCode == 100
					&& mResultListAdapter != null)
				{
					requestIDUInfoList("");
				}
				break;
			case IntentFlagUtil.REQUEST_VOICE_SEARCH:
			// The recognized phrases are offered in a list dialog; the chosen one comes back as 16.
			if(resultCode == RESULT_OK)
			{
				ArrayList<String> thingsYouSaid = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if(thingsYouSaid != null)
				{
					Log.e(TAG, "voice search result : " + thingsYouSaid.toString());
					CloudDialogUtil.showDialogListVoiceResult(this, getString(R.string.text_voice_result_title), 16, new JSONObject(), 
							thingsYouSaid.toArray(new String[thingsYouSaid.size()]));
				}
			}
			break;
			
			case 16:
			// The chosen phrase is searched as if it were typed.
			if(resultCode == RESULT_OK && data != null)
			{
				String selectResult = data.getStringExtra("voice_result");
				if(selectResult != null && selectResult.length() > 0)
				{
					mSearchEdit.setText(selectResult);
					startSearch();
				}
			}
			break;
		}
	}
	
	/** 전달받은 데이터를 확인하여 즐겨찾기 여부를 확인한다.
	 * @param data
	 * @return
	 */
	private ArrayList<ArrayList<Boolean>> makeFavoriteBooleanArray(ArrayList<JSONArray> data) {
		
		// Returns a nested list shaped like data: one list per group and one boolean per child,
		// true when that child matches a stored favorite device. Empty or null input gives an
		// empty outer list.
		ArrayList<ArrayList<Boolean>> mFBA = new ArrayList<ArrayList<Boolean>>();
		
		if(data == null || data.size() == 0) return mFBA;
		
		for(int d = 0; d < data.size(); d++)
		{
			JSONArray mCurrentArray = data.get(d);
			
			ArrayList<Boolean> mCurrentFavoriteList = new ArrayList<Boolean>();
			
			for(int i = 0; i < mCurrentArray.length(); i++)
			{
				JSONObject mCurrentJson = JsonUtils.getObject(mCurrentArray, i);
				
				boolean mIsFavoriteAdd = false;
				
				// Linear scan of every favorite for every child, so the cost grows with rows times
				// favorites.
				for(int j = 0; j < mFavoriteDeviceList.size(); j++)
				{
					CloudFavoriteData mFD = mFavoriteDeviceList.get(j);
					
					// A match needs the same id_group first. The favorite's type then decides
					// whether the device id is compared with "id_idu" or "id_odu".
					if(JsonUtils.getString(mCurrentJson, "id_group").equals(mFD.id_group))
					{
						// Favorites stored as IDU are compared with the row's "id_idu". Every
						// other stored type, including VENT and CHILLER, is compared with
						// "id_odu".
						if(mFD.device_type.equals("IDU"))
						{
							if(JsonUtils.getString(mCurrentJson, "id_idu").equals(mFD.id_device))
							{
								Log.e(TAG, " makeFavoriteBooleanArray Device : match item position(data : "+ i  + ", favorite : " + j + ")"
										+ " match item idu(data : "+ JsonUtils.getString(mCurrentJson, "id_idu") +", favorite : "+ mFD.id_device);
								mIsFavoriteAdd = true;
								break;				
							}				
						}
						else
						{
							if(JsonUtils.getString(mCurrentJson, "id_odu").equals(mFD.id_device))
							{
								Log.e(TAG, " makeFavoriteBooleanArray Device : match item position(data : "+ i  + ", favorite : " + j + ")"
										+ " match item odu(data : " + JsonUtils.getString(mCurrentJson, "id_odu") +", favorite : "+ mFD.id_device);
								mIsFavoriteAdd = true;
								break;				
							}	
						}
					}
				}
				
				// Exactly one flag is added per child, so the adapter can index the flags with the
				// same group and child positions as its data.
				mCurrentFavoriteList.add(mIsFavoriteAdd);
			}
			
			mFBA.add(mCurrentFavoriteList);
		}		
		
		return mFBA;
	}

	/**
	 * @param id_group
	 */
	private void requestIDUInfoList(String id_group) {
		
		// Loads every device of the site and gateway, filters them with isGroupingMatchItem and
		// rebuilds the adapter from scratch. The progress indicator is stopped in finally.
		startProgress(false);

		AsyncTaskJSON jsTask = new AsyncTaskJSON(
				this,
				false,
				Requests.getIduInfoList(Config.get("id_site"),
						Config.get("id_gw"), id_group),
				new Processable<JSONObject>() {
					@Override
					public void process(JSONObject param) {
						
						try {
							
							if (param == null || param.length() <= 0) {
								doNetworkError2();
								return;
							}
							
							if(param == null) return;
							
							// The old selection is dropped because the adapter and its JSON
							// objects are about to be replaced, and the new check lists start all
							// false.
							if(mControlSelect != null)
							{
								mControlSelect.clear();
							}
							
							// 전달받은 메시지 확인한다.
							Log.i(TAG, TAG + " requestIDUInfoList() " + param.toString());

							// On cancel, the list is reset to a new empty adapter, and none of the
							// listeners or check lists set up below are attached.
							if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals(
									"HTTP_NETWORK_REQUEST_CANCEL")) {
								
								mCurrentListGroup = new ArrayList<JSONObject>();
								mCurrentListChild = new ArrayList<JSONArray>();
								
								mResultListAdapter = new CloudGeneralExpandableListAdapter(CloudSCGroupingSiteConditionActivity.this, 
										4, 
										new ArrayList<JSONObject>(), new ArrayList<JSONArray>());
								mResultList.setAdapter(mResultListAdapter);
								
								return;
							}

							// A response without a body is a network error. A body with an empty
							// or missing "iduInfos" array falls through to an empty adapter
							// instead.
							JSONObject body = JsonUtils.getObject(param, "body");

							if (body != null && body.length() > 0) {
								
								// 전달된 데이터를 적용한다.	
								
								JSONObject idu_infos = JsonUtils.getObject(body, "idu_infos");
								String code = JsonUtils.getErrorCode(idu_infos);
								
								Log.i(TAG, TAG + " requestIDUInfoList() code:" + code);
								
								// 확인해야할 것은 code가 0이 아닌경우 처리를 해야한다.								
								JSONArray iduinfos = JsonUtils.getArray(idu_infos, "iduInfos");
								
								// Items are bucketed by id_group in first-seen order. For items
								// A(g1), B(g2), C(g1) the groups become [A, B] and the children
								// [[A, C], [B]]. mSimpleGroup holds the group ids at the same
								// indexes.
								if(iduinfos != null && iduinfos.length() > 0)
								{	
									/** 실제 사용한 데이터 */
									mCurrentListGroup = new ArrayList<JSONObject>();
									mCurrentListChild = new ArrayList<JSONArray>();
									
									/** 사용할 데이터 */
									ArrayList<String> mSimpleGroup = new ArrayList<String>();
									for(int i = 0; i < iduinfos.length(); i++)
									{
										// 필요한 데이터만 분리하여 적용한다. 그리고 group별 발급 설정후 처리한다.
										JSONObject mCurrent = JsonUtils.getObject(iduinfos, i);
										
										// Items rejected by the grouping filter are left out
										// entirely, so a group appears only when at least one of
										// its items matches.
										if(isGroupingMatchItem(mCurrent))
										{
											boolean isGroupAlreadyAdd = false;
											
											// Linear search over the group ids collected so far.
											// Its index j is also the matching index in
											// mCurrentListChild.
											for(int j = 0; j < mSimpleGroup.size(); j++)
											{
												if(JsonUtils.getString(mCurrent, "id_group").equals(mSimpleGroup.get(j)))
												{
													JSONArray childArray = mCurrentListChild.get(j);
													
													childArray.put(mCurrent);
													
													mCurrentListChild.set(j, childArray);
													isGroupAlreadyAdd = true;
													break;
												}
											}
											
											// A new group uses this item both as its header and as
											// its first child.
											if(!isGroupAlreadyAdd)
											{
												mCurrentListGroup.add(mCurrent);
												mSimpleGroup.add(JsonUtils.getString(mCurrent, "id_group"));
												JSONArray childArray = new JSONArray();
												childArray.put(mCurrent);
												mCurrentListChild.add(childArray);
											}
										}
									}
									
									mResultListAdapter = new CloudGeneralExpandableListAdapter(CloudSCGroupingSiteConditionActivity.this, 
											4, 
											mCurrentListGroup, mCurrentListChild);
								}
								else
								{
									/** 실제 사용한 데이터 */
									mCurrentListGroup = new ArrayList<JSONObject>();
									mCurrentListChild = new ArrayList<JSONArray>();
									
									mResultListAdapter = new CloudGeneralExpandableListAdapter(CloudSCGroupingSiteConditionActivity.this, 
																											4, 
																											new ArrayList<JSONObject>(), 
																											new ArrayList<JSONArray>());
								}
								
								mResultListAdapter.setLongClickListener(mResultListSubItemLongListener);
								// The favorite, check and sub-menu lists are built after the
								// adapter is created, so their sizes match its data before
								// setAdapter shows it.
								mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentListChild));
								mResultListAdapter.makeCheckList(false);
								mResultListAdapter.makeCheckChildSubList(false);
								mResultList.setAdapter(mResultListAdapter);
								
							}
							else
							{
								doNetworkError2();
							}
							
						} catch (Exception e) {
							Log.e(TAG, "Exception e = " + e.getMessage());
							doNetworkError2();
						} finally {
							
							// Runs whether parsing succeeded or failed, so no item click listener
							// stays on the list. Child taps are still handled by the child click
							// listener set in initList.
							mResultList.setOnItemClickListener(null);
							stopProgress();
						}
					}
				});
		
		jsTask.requestJSON();
	}
	
	/**
	 * Decides whether one device JSON belongs in the list for the current nGroupingType. Null or
	 * empty items, and any type outside 1 to 10, give false.
	 */
	private boolean isGroupingMatchItem(JSONObject item) {
		
		if(item == null || item.length() == 0) return false;
		
		String code;
		
		boolean result = false;
		
		// 1 keeps running devices, 2 stopped ones, 3 and 4 running or stopped items with a non-"0"
		// id_idu, 5 and 6 the same using id_odu, 7 to 9 items whose error_code is not "0", and 10
		// items whose lock is "ON".
		switch(nGroupingType)
		{
		case 1:
					
			result = isDriveOn(item);
			break;
			
		case 2:
			
			// Kept when isDriveOn is false, which includes items whose "oper" is anything other
			// than "ON" in any letter case.
			result = isDriveOn(item) == false ? true : false;
			break;
			
		case 3:
			
			// An id_idu of "0" counts as no indoor unit, so such items are left out of both the
			// running and the stopped indoor lists.
			code = JsonUtils.getString(item, "id_idu");
			
			if(code == null || code.equals("0") || !isDriveOn(item))
			{
				result = false;
			}
			else
				result = true;
			
			break;
			
		case 4:
			
			code = JsonUtils.getString(item, "id_idu");
			
			if(code == null || code.equals("0") || isDriveOn(item))
			{
				result = false;
			}
			else
				result = true;
			
			break;
			
		case 5:
			
			code = JsonUtils.getString(item, "id_odu");
			
			if(code == null || code.equals("0") || !isDriveOn(item))
			{
				result = false;
			}
			else
				result = true;
			
			break;
			
		case 6:
			
			code = JsonUtils.getString(item, "id_odu");
			
			if(code == null || code.equals("0") || isDriveOn(item))
			{
				result = false;
			}
			else
				result = true;
			
			break;
			
		// Types 7, 8 and 9 apply the same error_code test, so they produce the same list.
		case 7:
				
			code = JsonUtils.getString(item, "error_code");
			
			if(code == null || code.equals("0"))
			{
				result = false;
			}
			else
				result = true;
			
			break;
			
		case 8:
			
			code = JsonUtils.getString(item, "error_code");
			
			if(code == null || code.equals("0"))
			{
				result = false;
			}
			else
				result = true;
			
			break;
			
		case 9:
			
			code = JsonUtils.getString(item, "error_code");
			
			if(code == null || code.equals("0"))
			{
				result = false;
			}
			else
				result = true;
			
			break;
			
		// Compares without regard to case, so "on" and "On" both count as locked.
		case 10:
			
			code = JsonUtils.getString(item, "lock");
			
			if(code == null || !code.equalsIgnoreCase("ON"))
			{
				result = false;
			}
			else
				result = true;
			
			break;
		}
		
		return result;
	}

	/**
	 * An item is running only when "oper" equals "ON" ignoring case. Null or empty items are not
	 * running.
	 */
	private boolean isDriveOn(JSONObject item)
	{
		if(item == null || item.length() == 0) return false;
		
		if(JsonUtils.getString(item, "oper").equalsIgnoreCase("ON"))
		{
			return true;
		}
		
		return false;
	}
	
	public void onClickListSubItem(View v)
	{
		
	}
	
	// 검색뷰 컨트롤을 위한 영역
	ListView mAutoCompleteList;
	/**
	 * Autocomplete adapter over the saved keywords. Its data is replaced through changeAutoData
	 * and then set on the list again.
	 */
	CloudGeneralListAdapter mAutoCompleteAdapter;
	/**
	 * Saved search keywords. startSearch also checks it to avoid inserting a duplicate.
	 */
	ArrayList<CloudSearchKeywordData> mAutoList;
	SoundSearch mAutoComplteSoundSearcher;
	
	EditText mSearchEdit;
	LinearLayout mSoundIconArea;
	RelativeLayout mDeleteIconArea;
	RelativeLayout mSearchIconArea;
	/**
	 * The right-hand icon state: ICON_SOUND shows the microphone, ICON_DELETE shows the delete and
	 * search icons. afterTextChanged switches between the two only when the text becomes empty or
	 * non-empty.
	 */
	private static final int ICON_SOUND = 1;
	private static final int ICON_DELETE = 2;
	int mIconType;
	InputMethodManager mKeyPadManager = null;
	
	/**
	 * Loads saved keywords, binds the search views and wires their listeners. It must run after
	 * mFavoriteDBManager exists.
	 */
	private void initSearch(){
				
		mAutoComplteSoundSearcher = new SoundSearch(); // 초기화

		// Keywords are read with a null gateway, the same query that the 102 result path uses for
		// its reload.
		mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
		Log.e(TAG, "AutoKeywordList : " + (mAutoList == null ? 0 : mAutoList.size()));
		
		mKeyPadManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		mAutoCompleteList = (ListView) findViewById(R.id.ListView_Auto_Complete);
		mSearchEdit = (EditText) findViewById(R.id.EditText_Search_Text);
		mSoundIconArea = (LinearLayout) findViewById(R.id.LinearLayout_Sound_Icon);
		mDeleteIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Delete_Icon_Area);
		mSearchIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Search_Icon_Area);
		// The search box starts empty, so the icon state starts as the microphone.
		mIconType = ICON_SOUND;
		
		// The right icon area and the delete area share one click listener, which tells them apart
		// by view id.
		findViewById(R.id.RelativeLayout_Right_Icon_Area).setOnClickListener(mIconClickListener);
		findViewById(R.id.RelativeLayout_Delete_Icon_Area).setOnClickListener(mIconClickListener);
		
		findViewById(R.id.RelativeLayout_EditText_Search_Text_Area).setOnClickListener(mSearchEditTextTouchHelpListener);
		mSearchEdit.setOnKeyListener(mSearchKeyListener);
		mSearchEdit.addTextChangedListener(mSearchWatcher);
		mSearchEdit.setOnFocusChangeListener(mOnFocusChangeListener);
		mSearchEdit.setOnClickListener(mSearchKeywordClickListener);
		mAutoCompleteList.setOnItemClickListener(mAutoCompleteClickListener);
		mAutoCompleteAdapter = new  CloudGeneralListAdapter(CloudSCGroupingSiteConditionActivity.this, mAutoList);
		mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
	}

	/**
	 * A tap anywhere in the text box area moves focus into the edit field, which in turn fires the
	 * focus listener that opens the keypad.
	 */
	View.OnClickListener mSearchEditTextTouchHelpListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
							
			if(v == null || mSearchEdit == null) return;
			// 영역 선택시 입력에 커서를 포커싱해야한다. 
			mSearchEdit.requestFocus();
		}
	};
	
	/**
	 * A tap on the search field opens the autocomplete list filtered by the current text, unless
	 * the list is already showing or there are no saved keywords.
	 */
	View.OnClickListener mSearchKeywordClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(v == null) return;
			
			// 1.리스트가 null인 경우 안한다.
			if(mAutoList == null || mAutoList.size() <= 0) return;
			
			// Returning while the list is visible keeps a second tap from refiltering and
			// redrawing it.
			if(mAutoCompleteList.isShown())
				return;
			else
			{
				// 리스트에 적용한다.
				ArrayList<CloudSearchKeywordData> mNewAutoCompleteList;
				mNewAutoCompleteList = mAutoComplteSoundSearcher.getAutoCompleteList(mAutoList, mSearchEdit.getText().toString());
				mAutoCompleteAdapter.changeAutoData(mNewAutoCompleteList);
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
				
				// 데이터 적용하고
				if(mNewAutoCompleteList != null && mNewAutoCompleteList.size() > 0)
				{
					ViewUtils.show(mAutoCompleteList);
				}
				else
				{
					ViewUtils.gone(mAutoCompleteList);
				}
			}
		}
	};
	
	/**
	 * Clicks on the search, delete, right icon and microphone areas land here. Each case is
	 * matched by view id.
	 */
	View.OnClickListener mIconClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(v == null) 
				return;
			else
			{
				switch(v.getId())
				{
					case R.id.LinearLayout_Search_Area: // 리스트를 클릭했을 때 
						startSearch();
						break;
					case R.id.RelativeLayout_Delete_Icon_Area:// 삭제 영역 클릭
					case R.id.LinearLayout_Delete_Icon: // 삭제를 클릭했을 때
						mSearchEdit.setText("");
						mSearchEdit.invalidate();
						break;
						
					// One shared area acts as the microphone or the search button, depending on
					// which icon is currently visible.
					case R.id.RelativeLayout_Right_Icon_Area: // 음성 또는 검색 클릭
						if(mSoundIconArea.isShown())
							startTTL();
						else if(mSearchIconArea.isShown())
							startSearch();
						break;
					case R.id.LinearLayout_Sound_Icon: // 마이크를 클릭했을 때
						startTTL();
						
						break;
				}
			}
		}
	};

	/**
	 * Filters the autocomplete list on every text change, and switches the right-hand icons
	 * between microphone and delete/search.
	 */
	TextWatcher mSearchWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			if(s != null)
			{
				Log.e("search start", "start where = " + s.toString());
			}
			
			// Non-empty text shows only the matching keywords, and the list is hidden when nothing
			// matches. Empty text shows every saved keyword.
			if(s != null && s.length() != 0)
			{
				String where = s.toString();
				ArrayList<CloudSearchKeywordData> mNewAutoCompleteList;
				mNewAutoCompleteList = mAutoComplteSoundSearcher.getAutoCompleteList(mAutoList, where);
				mAutoCompleteAdapter.changeAutoData(mNewAutoCompleteList);
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
				
				if(mNewAutoCompleteList != null && mNewAutoCompleteList.size() > 0)
				{
					ViewUtils.show(mAutoCompleteList);
				}
				else
				{
					ViewUtils.gone(mAutoCompleteList);
				}
				
			}
			else
			{
				// 키워드 리스트를 모두 보여준다.
				mAutoCompleteAdapter.changeAutoData(mAutoList);
				// The adapter is set on the list again after its data changes, the same pattern
				// used everywhere changeAutoData is called.
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
				if(mAutoList != null && mAutoList.size() > 0)
				{
					ViewUtils.show(mAutoCompleteList);
				}
				else
				{
					ViewUtils.gone(mAutoCompleteList);
				}					
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {

			// 화살표 모양 바꿔줘야 한다.
			if(s != null && s.length() != 0)
			{
				// The microphone is swapped for the delete and search icons only on the change
				// from empty to non-empty text, so typing more characters does not redo the views.
				if(mIconType == ICON_SOUND)
				{
					ViewUtils.gone(mSoundIconArea);
					ViewUtils.show(mDeleteIconArea);
					ViewUtils.show(mSearchIconArea);
					mIconType = ICON_DELETE;
				}
			}
			else
			{
				// When the text becomes empty, the icons go back to the microphone state.
				if(mIconType == ICON_DELETE)
				{
					ViewUtils.gone(mDeleteIconArea);
					ViewUtils.show(mSoundIconArea);
					ViewUtils.gone(mSearchIconArea);
					mIconType = ICON_SOUND;
				}
			}
		}
	};

	View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The keypad is asked to open on every focus change, whether focus is gained or lost,
			// before the focus background is applied.
			openKeyPad();
			onFocusChangeResult(v, hasFocus);
		}
	};

	/**
	 * Choosing a suggestion saves it as a keyword, clears the box and opens the search screen with
	 * request code 103.
	 */
	AdapterView.OnItemClickListener mAutoCompleteClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> list, View view, int position, long id) {

			// 검색 화면으로 전이한다. 만약에 검색이 계속되는 상황에서 글자를 선택하게 되면 
			// 최종 선택한 글자로 검색해야한다.
			if(mAutoCompleteAdapter != null)
			{
				CloudSearchKeywordData mCurrentSearchKeyword 
					 = (CloudSearchKeywordData) mAutoCompleteAdapter.getItem(position);
				
				Log.e(TAG, "ls : " + mCurrentSearchKeyword.keyword);
				// 검색처리
				
				hideKeyPad();
				
				// 1. 키워드를 등록한다 .
				// 2. 리턴받을 intent를 이용하여 화면전이한다.
				
				CloudSearchKeywordData newKeyword = new CloudSearchKeywordData();
				newKeyword.userid =  Config.get("USER_ID");
				newKeyword.id_gw = Config.get("id_gw");
				newKeyword.id_site = Config.get("id_site");
				newKeyword.keyword = mCurrentSearchKeyword.keyword;
				// This path inserts the keyword without the duplicate check that startSearch
				// performs.
				mFavoriteDBManager.insertKeywordData(newKeyword);
				
				// Clearing the text fires the watcher, which shows the full keyword list again
				// while the search screen opens.
				mSearchEdit.setText("");
				mSearchEdit.invalidate();
				
				Intent start = new Intent(CloudSCGroupingSiteConditionActivity.this, CloudSCSearchActivity.class);
				start.putExtra("search_keyword", mCurrentSearchKeyword.keyword);
				startActivityForResult(start, 103);
			}
		}
	};
	
	
	/**
	 * Sets the input background on the microphone area when the search field's focus changes;
	 * other views are only logged.
	 */
	private void onFocusChangeResult(View pView, boolean hasFocus)
	{
		if (pView != null)
		{
			Log.w(TAG, TAG + " onFocusChangeResult View pView = " + pView + " boolean hasFocus = " + hasFocus);
			
			switch (pView.getId())
			{
			case R.id.EditText_Search_Text:
				// The same background is set whether focus was gained or lost.
				mSoundIconArea.setBackgroundResource(R.drawable.inputbox_bg_s);
				break;
			}
		}
	}
	
	
	/** 완료버튼을 눌렀을 때 */
	View.OnKeyListener mSearchKeyListener = new View.OnKeyListener() {

		public boolean onKey(View v, int keyCode, KeyEvent event) 
		{
			Log.e("#######", "onKey()-keyCode:" + keyCode + "event:" + event);
			// Only the key-down event of Enter starts a search and is consumed. The key-up event
			// and all other keys go on to the default handling.
			if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) 
			{
				startSearch();
				return true;
			} 
			return false;
		}
	};
	
	/**
	 * Searches with the typed text. If it passes the length check, the text is saved as a keyword
	 * unless already stored, the box is cleared and the search screen opens with request code 103.
	 * Otherwise a length error popup is shown.
	 */
	private void startSearch()
	{
		hideKeyPad();
		
		String strSearch = mSearchEdit.getText().toString();
		
		if (StringUtils.checkKeywordLength(strSearch))
		{
			boolean isAlreadyKeyword = false;
			
			// Exact, case-sensitive match against the saved keywords, so "Room" and "room" are
			// stored as two keywords.
			for(int i = 0; i < mAutoList.size(); i++)
			{
				if(strSearch.equals(mAutoList.get(i).keyword))
				{
					isAlreadyKeyword = true;
					break;
				}
			}
			
			if(!isAlreadyKeyword)
			{
				CloudSearchKeywordData newKeyword = new CloudSearchKeywordData();
				newKeyword.userid =  Config.get("USER_ID");
				newKeyword.id_gw = Config.get("id_gw");
				newKeyword.id_site = Config.get("id_site");
				newKeyword.keyword = strSearch;
				mFavoriteDBManager.insertKeywordData(newKeyword);
			}
			
			// Clearing the text fires the watcher, which can show the full keyword list, so the
			// list is hidden on the next step, after the clear.
			mSearchEdit.setText("");
			mSearchEdit.invalidate();
			
			ViewUtils.gone(mAutoCompleteList);
			
			Intent start = new Intent(CloudSCGroupingSiteConditionActivity.this, CloudSCSearchActivity.class);
			start.putExtra("search_keyword", strSearch);
			// Request code 103 makes onActivityResult reload the keywords for this gateway when
			// the search screen returns 103.
			startActivityForResult(start, 103);
		}
		else
		{
			// Shown when StringUtils.checkKeywordLength rejects the text. The text is left in the
			// box so it can be edited.
			CloudDialogUtil.setPopupMessageDialog(this, 6, getString(R.string.text_search_keyword_length_error_title), getString(R.string.text_search_keyword_length_error));
		}
	}
	
	private void checkHaveTTL()	
	{
		PackageManager pm = getPackageManager();
	
		// 설치되어 있는 음성 인식을 위한 서비스를 조회한다.
    	List < ResolveInfo > activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
    	
    	// 음성 인식 서비스가 가능한 어플리케이션의 숫자를 확인한다.
    	int size = activities.size();
	}
	
	// ===============================
	// KeyPad
	// ===============================
	private void hideKeyPad()
	{
		// The first call only hides a keypad that was shown implicitly. The second call, with flag
		// 0, hides it even when it was opened explicitly.
		mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
		
		mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
	}
	
	private void openKeyPad()
	{
		// Asks the input method to show the keypad for the search field, with no extra flags.
		mKeyPadManager.showSoftInput(mSearchEdit, 0);
	}

}
