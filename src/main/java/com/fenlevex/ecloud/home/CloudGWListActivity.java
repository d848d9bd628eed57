/*
 * Shows the gateways of the site whose id is stored in Config under "id_site". On resume, while
 * isNetworkConnect is true, it first fetches the site's load controls into mLoadctrls and only
 * then requests the gateway list. The gateway callback merges each gateway's active load control
 * into its entry before giving the array to the adapter. Tapping an entry copies its fields into
 * Config and opens the next screen, and returning from settings restarts this activity.
 */
package com.fenlevex.ecloud.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.fenlevex.ecloud.settings.CloudSettingActivity;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudGWListActivity extends CloudBaseActivity {

	private static final String TAG = "CloudSiteListActivity";

	/**
	 * These are the only two states setViewListShow acts on; any other value leaves both views
	 * unchanged.
	 */
	private static final int LIST_EXSIT = 0;
	private static final int LIST_EMPTY = 1;

	private ListView mGWListView = null;
	private CloudGeneralListAdapter mListAdapter = null;
	private RelativeLayout mLayoutEmpty = null;
	private TextView mEmpty_txt = null;

	/**
	 * Checked in onResume before refreshing; it starts true and is set back to true by onPause and
	 * by a successful gateway load.
	 */
	private boolean isNetworkConnect = true;
	/**
	 * Filled by requestGetLoadControl and read by requestGetGWList when merging, so it must hold
	 * the current site's controls before the gateway request runs.
	 */
	private JSONArray mLoadctrls = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_activity_gateway_list);

		Log.e(TAG, "onCreate....");

		setTitleName(Config.get("site_name"));
		setTitleButton(1, 12);

		mGWListView = (ListView) findViewById(R.id.List_Gateway);
		mGWListView.setOnItemClickListener(mResultListItemListener);

		mLayoutEmpty = (RelativeLayout) findViewById(R.id.LayoutListEmpty);
		mEmpty_txt = (TextView) findViewById(R.id.TextViewVoiceListEmptyMessage1);

		// Starts with an empty array in mode 3; requestGetGWList later swaps in the real data
		// using the same type 3.
		mListAdapter = new CloudGeneralListAdapter(this, 3, new JSONArray());
		mListAdapter.makeDefaultCheckList(false);
		mGWListView.setAdapter(mListAdapter);

		ViewUtils.setFont(this, mEmpty_txt, false);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (isNetworkConnect) {
			requestGetLoadControl();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Resetting the flag here means every return to the screen triggers a fresh load-control
		// and gateway fetch.
		isNetworkConnect = true;
	}

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}

	@Override
	protected void onClickTitleButton(View pButton) {
		if (pButton != null) {
			switch (pButton.getId()) {
			case R.id.Button_Title_Left_Back:
				finish();
				break;

			case R.id.Button_Title_Right_Single_Setting:
				nextActivitySetting();
				break;
			}

		}
	}

	private void nextActivitySetting() {
		Intent intent = new Intent(this, CloudSettingActivity.class);
		intent.putExtra("hide_account", "hide_account");
		// Request code 114 is matched in onActivityResult, which reapplies the language and
		// restarts this screen.
		startActivityForResult(intent, 114);

	}

	/**
	 * Each row view carries its gateway JSONObject as its tag, and both this listener and
	 * onClickListItem pass that object to nextJsonActivity.
	 */
	AdapterView.OnItemClickListener mResultListItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			JSONObject pItem = (JSONObject) view.getTag();
			nextJsonActivity(pItem, false);
		}

	};

	public void onClickListItem(View pView) {
		JSONObject item = (JSONObject) pView.getTag();
		nextJsonActivity(item, false);
	}

	/**
	 * A null item does nothing. The Config values are written before the next activity starts, so
	 * that screen sees the selected gateway. Both callers pass false, so this list stays on the
	 * back stack.
	 */
	private void nextJsonActivity(JSONObject pItem, boolean pAfterFinish) {
		Log.i(TAG, "CloudSiteListActivity nextJsonActivity pItem = " + pItem);
		if (pItem == null)
			return;

		Config.set("id_gw", JsonUtils.getString(pItem, "id_gw"));
		Config.set("gw_name", JsonUtils.getString(pItem, "gw_name"));
		Config.set("gw_type", JsonUtils.getString(pItem, "gw_type"));

		// These three keys exist only on entries that requestGetGWList merged with a matching load
		// control.
		Config.set("load_ctrl_flag", JsonUtils.getString(pItem, "load_ctrl_flag"));
		Config.set("load_ctrl_type", JsonUtils.getString(pItem, "load_ctrl_type"));
		Config.set("load_ctrl_rate", JsonUtils.getString(pItem, "load_ctrl_rate"));

		String userTips = Config.get("USER_TIPS");

		// Only the exact value "Y" skips the tips screen; any other value, including a missing
		// one, opens CloudUsedTipsActivity with extra value 2.
		if ("Y".equals(userTips)) {
			startActivity(new Intent(this, CloudHomeActivity.class));
		} else {
			startActivity(new Intent(this, CloudUsedTipsActivity.class).putExtra("INTENT_ACTIVITY_FROM_USER_TIPS",
					2));
		}

		Log.e(TAG, "gw_name = " + JsonUtils.getString(pItem, "gw_name"));
		String clientType = JsonUtils.getString(pItem, "client_type");
		// The request URL is chosen from the gateway's client_type after the next screen has been
		// started.
		setRequestURL(clientType);

		if (pAfterFinish) {
			finish();
		}
	}


	/**
	 * Request the load control state of the site, then the gateway list
	 */
	private void requestGetLoadControl() {
		startProgress(false);
		// Cleared before each refresh, so a failed load-control request never leaves the previous
		// site's controls in place.
		mLoadctrls = null;

		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getLoadControl(Config.get("id_site"), null), new Processable<JSONObject>() {
			@Override
			public void process(JSONObject obtainedObject) {
				try {

					// A null or empty response is treated as a network error rather than an empty
					// list.
					if (obtainedObject == null || obtainedObject.length() <= 0) {
						doNetworkError2();
						return;
					}

					if (obtainedObject == null)
						return;
					Log.i(TAG, "requestGetLoadControl() " + obtainedObject.toString());

					// A cancelled request is marked by a key whose value equals its own name; that
					// case shows the empty view instead of an error.
					String object = JsonUtils.getString(obtainedObject,
							"HTTP_NETWORK_REQUEST_CANCEL");

					if (object.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
						setViewListShow(LIST_EMPTY);
						return;
					}

					JSONObject body = JsonUtils.getObject(obtainedObject, "body");
					if (body == null || body.length() <= 0) {
						doNetworkError2();
						return;
					}
					JSONObject loadctrl = JsonUtils.getObject(body, "LoadCtrls");
					String code = JsonUtils.getErrorCode(loadctrl);
					Log.i(TAG, "requestGetLoadControl() code:" + code);

					// A false result from checkErrorCode lets the data through; a true result
					// shows the empty view.
					if (!checkErrorCode(code)) {

						mLoadctrls = JsonUtils.getArray(loadctrl, "loadCtrl");
						Log.d(TAG, "mLoadctrls: " + mLoadctrls);
						// With no load controls, a popup is shown and the gateway list is not
						// requested, so the adapter keeps its current contents.
						if (mLoadctrls == null || mLoadctrls.length() <= 0) {
							CloudDialogUtil.setPopupMessageDialog(CloudGWListActivity.this, 57, Config.get("site_name"), getString(R.string.home_list_no_data));
						} else {
							requestGetGWList();
						}
					} else {
						setViewListShow(LIST_EMPTY);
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
	 * Request Get GW List
	 */
	private void requestGetGWList() {
		startProgress(false);

		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getGatewayList(Config.get("id_site")), new Processable<JSONObject>() {
			@Override
			public void process(JSONObject obtainedObject) {

				try {
					if (obtainedObject == null || obtainedObject.length() <= 0) {
						doNetworkError2();
						return;
					}

					if (obtainedObject == null)
						return;
					Log.i(TAG, "requestGetGWList() " + obtainedObject.toString());

					String object = JsonUtils.getString(obtainedObject,
							"HTTP_NETWORK_REQUEST_CANCEL");

					if (object.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
						setViewListShow(LIST_EMPTY);
						return;
					}

					JSONObject body = JsonUtils.getObject(obtainedObject, "body");

					if (body == null || body.length() <= 0) {
						doNetworkError2();
						return;
					}

					// The gw_lists object carries both the error code and the gwLists array.
					JSONObject gw_lists = JsonUtils.getObject(body, "gw_lists");
					String code = JsonUtils.getErrorCode(gw_lists);
					Log.i(TAG, "requestGetGWList() code:" + code);

					if (!checkErrorCode(code)) {

						JSONArray gwLists = JsonUtils.getArray(gw_lists, "gwLists");

						// Attach the active load control of each gateway to its list entry
						if(gwLists != null && mLoadctrls != null && mLoadctrls.length() > 0){
							// This loop compares every gateway against every load control, so a
							// later matching control entry overwrites fields set by an earlier
							// one.
							for(int i = 0; i < gwLists.length(); i++) {
								JSONObject gwlistObj = JsonUtils.getObject(gwLists, i);

								String id_gw = JsonUtils.getString(gwlistObj, "id_gw");
								for(int j = 0; j < mLoadctrls.length(); j++) {
									JSONObject loadctrl  = JsonUtils.getObject(mLoadctrls, j);
									String loadIdgw = JsonUtils.getString(loadctrl, "id_gw");
									
									if(id_gw.equals(loadIdgw)) {
										String operOper = JsonUtils.getString(loadctrl, "operation_Oper");
										String operRate = JsonUtils.getString(loadctrl, "operation_Rate");
										String capacityOper = JsonUtils.getString(loadctrl, "capacity_Oper");
										String capacityRate = JsonUtils.getString(loadctrl, "capacity_Rate");
										String drOper = JsonUtils.getString(loadctrl, "dr_Oper");
										String drRate = JsonUtils.getString(loadctrl, "dr_Rate");

										// The checks run in priority order: operation, then
										// capacity, then DR. For example, with operation_Oper
										// "OFF", capacity_Oper "On" and capacity_Rate "80", the
										// entry gets flag "1", the capacity text and rate "80".
										// When none is "ON", the flag is "0" and the rate is "0".
										if(operOper.equalsIgnoreCase("ON")) {
											JsonUtils.putJson(gwlistObj, "load_ctrl_flag", "1");
											JsonUtils.putJson(gwlistObj, "load_ctrl_type", getString(R.string.text_operation_load_control));
											JsonUtils.putJson(gwlistObj, "load_ctrl_rate", operRate);
										} else if (capacityOper.equalsIgnoreCase("ON")) {
											JsonUtils.putJson(gwlistObj, "load_ctrl_flag", "1");
											JsonUtils.putJson(gwlistObj, "load_ctrl_type", getString(R.string.text_capacity_load_control));
											JsonUtils.putJson(gwlistObj, "load_ctrl_rate", capacityRate);
										} else if (drOper.equalsIgnoreCase("ON")) {
											JsonUtils.putJson(gwlistObj, "load_ctrl_flag", "1");
											JsonUtils.putJson(gwlistObj, "load_ctrl_type", getString(R.string.text_dr_load_control));
											JsonUtils.putJson(gwlistObj, "load_ctrl_rate", drRate);
										} else {
											JsonUtils.putJson(gwlistObj, "load_ctrl_flag", "0");
											JsonUtils.putJson(gwlistObj, "load_ctrl_type", "");
											JsonUtils.putJson(gwlistObj, "load_ctrl_rate", "0");
										}
									}
								}
							}
						}

						// Only a non-empty array replaces the adapter data; the long-click
						// listener and check list are reset each time, because the data has been
						// swapped.
						if (gwLists != null && gwLists.length() > 0) {
							mListAdapter.changeDataWithType(3, gwLists);
							mListAdapter.setLongClickListener(mResultListSubItemLongListener);
							mListAdapter.makeDefaultCheckList(false);
							mListAdapter.notifyDataSetChanged();

							setViewListShow(LIST_EXSIT);
							// Records the successful load, so the next onResume refreshes again.
							isNetworkConnect = true;
						} else {
							setViewListShow(LIST_EMPTY);
						}
					} else {
						setViewListShow(LIST_EMPTY);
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
	 * The dialog title combines the site name with the pressed gateway's name; type 10 and a new
	 * empty JSONObject are passed unchanged.
	 */
	View.OnLongClickListener mResultListSubItemLongListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View pButton) {
			if (pButton == null) return false;
			JSONObject mCurrent = (JSONObject) pButton.getTag();

			CloudDialogUtil.showDialogDeviceName(
					CloudGWListActivity.this,
					10,
					new JSONObject(),
					ViewUtils.getGroupName(
							Config.get("site_name"),
							JsonUtils.getString(mCurrent, "gw_name")),
					getString(R.string.text_building_name));
			return true;
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// After settings closes, the language is reapplied and the activity finishes and restarts
		// with its own intent, so the screen is rebuilt from scratch.
		case 114:
			setISOLanguageEn();
			finish();
			startActivity(getIntent());
			break;
		}

	}

	/**
	 * Show either the gateway list or the empty view
	 */
	private void setViewListShow(int pListState) {
		// The list and the empty layout are toggled together, so exactly one of them is visible
		// after either state.
		switch (pListState) {
		case LIST_EXSIT:
			ViewUtils.show(mGWListView);
			ViewUtils.gone(mLayoutEmpty);
			break;
		case LIST_EMPTY:
			ViewUtils.show(mLayoutEmpty);
			ViewUtils.gone(mGWListView);
			break;
		}
	}

}
