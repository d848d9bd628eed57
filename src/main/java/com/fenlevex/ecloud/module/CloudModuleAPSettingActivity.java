/*
 * Lists the Wi-Fi access points reported by a module and sends a save-AP request for the one the
 * user picks. onCreate shows an empty list and requests the AP list; an ACK reply is turned into
 * JSON rows that both the adapter and item clicks read. Tapping a row either saves at once, loads
 * the module's current AP first, or opens a dialog. Dialog results come back through
 * onActivityResult by request code and mostly end in requestModuleSaveAp. An ACK there finishes
 * the screen with RESULT_OK plus the LAN flag kept in mApSettingLan.
 */
package com.fenlevex.ecloud.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudModuleAPSettingActivity extends CloudBaseActivity {
	private final String TAG = CloudModuleAPSettingActivity.class.getSimpleName();

	private LinearLayout mModuleApNoData_layout = null;
	private TextView mModuleApNoData_txt = null;
	private ListView mListView = null;

	private CloudGeneralListAdapter mListAdapter = null;
	/**
	 * Copy of the last non-empty AP list, also handed to the adapter, so a clicked position
	 * indexes the same row shown. Stays null until the first ACK with entries, which makes item
	 * clicks do nothing before then.
	 */
	private JSONArray mAPListData = null;
	private Button mNetworkWrite_btn;

	/**
	 * Most recent save request rebuilt from a dialog result in onActivityResult.
	 */
	private JSONObject mRequestModuleSaveApJSONObjec = null;
	private int nButtonSelectColor;
	private int nButtonNormalColor;
	/**
	 * View states for setViewListShow; any other value leaves both views as they are.
	 */
	private static final int LIST_EXSIT = 0;
	private static final int LIST_EMPTY = 1;
	
	boolean mSelectedApConnection = false;
	private int RecodeCodeModule = 0;
	
	/**
	 * True only after the LAN connect dialog (request 20) returns OK. It is cleared when that
	 * dialog is cancelled and on every save failure path, and is returned to the caller as
	 * "module_ap_lan_setting" when the screen finishes.
	 */
	private boolean mApSettingLan = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cloud_module_ap_setting_activity);
		
		// init must run before setAPListData, because setAPListData calls setViewListShow, which
		// uses the no-data layout found here.
		init();
		setAPListData();
		requestModuleApList(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void init() {
		setTitleName(getResources().getString(R.string.module_ap_setting_title));
		setTitleButton(1, 10);

		mModuleApNoData_layout = (LinearLayout) findViewById(R.id.module_no_data_layout);
		mModuleApNoData_txt = (TextView) findViewById(R.id.module_no_data_txt);
		
		mNetworkWrite_btn = (Button) findViewById(R.id.module_ap_setting_network_write_btn);
		mNetworkWrite_btn.setOnClickListener(mNetworkWriteOnClickListener);
		mNetworkWrite_btn.setOnTouchListener(mNetworkWriteOnTouchListener);
		// Pressed and normal text colours, swapped by the touch listener on press and release.
		nButtonSelectColor = getResources().getColor(R.color._ffffff);
		nButtonNormalColor = getResources().getColor(R.color._363b40);
			
		ViewUtils.setFont(this, mModuleApNoData_txt, false);
	}

	private void setAPListData() {
		mListView = (ListView) findViewById(R.id.List_AP);
		mListView.setOnItemClickListener(mListViewOnItemClickListener);
		
		// The adapter starts with an empty array; setChangeApListData swaps in real rows later.
		mListAdapter = new CloudGeneralListAdapter(this, 11, new JSONArray());
		mListAdapter.makeDefaultCheckList(false);
		mListView.setAdapter(mListAdapter);
		
		// The no-data panel stays up until the first list reply arrives.
		setViewListShow(CloudModuleAPSettingActivity.LIST_EMPTY);
	}
	
	private AdapterView.OnItemClickListener mListViewOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(mAPListData != null && mAPListData.length() > 0){
				try {
					// JSONArray.get throws JSONException for a position out of range, and that is
					// caught below, so such a tap only logs.
					JSONObject jsonObj = new JSONObject(mAPListData.get(position).toString());
					String security = JsonUtils.getString(jsonObj, "security");
					String check = JsonUtils.getString(jsonObj, "check");
					Log.e(TAG, "onItemClick  security: " + security);
					Log.e(TAG, "onItemClick  Ischeck: " + check);
					Log.e(TAG, "onItemClick  jsonObj: " + jsonObj.toString());
					
					// Four cases: open ("NONE", any case) and check "0" saves at once; open and
					// checked reloads the module AP, then saves; secured and check "0" opens the
					// write dialog with this row; secured and checked reloads the AP, then opens
					// the dialog.
					if(security.equalsIgnoreCase("NONE")){
						if(check.equals("0")){
							requestModuleSaveAp(getNoneRequestSaveApData(jsonObj));
						}else{
							requestModuleLoadAp(true);
						}
					}else{
						if(check.equals("0")){
							OnNetworkWriteDialog(jsonObj);
						}else{
							requestModuleLoadAp(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	private View.OnClickListener mNetworkWriteOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			OnNetworkSelectDialog();
		}
	};

	private View.OnTouchListener mNetworkWriteOnTouchListener = new View.OnTouchListener() {

		// Restyles the button on press, release or cancel. It returns false so the touch is not
		// consumed and the click listener still runs.
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mNetworkWrite_btn.setBackgroundResource(R.drawable.btn_facebook_s);
				mNetworkWrite_btn.setTextColor(nButtonSelectColor);
				mNetworkWrite_btn.requestLayout();
			}
			else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				mNetworkWrite_btn.setBackgroundResource(R.drawable.btn_facebook_n);
				mNetworkWrite_btn.setTextColor(nButtonNormalColor);
				mNetworkWrite_btn.requestLayout();
			}
			return false;
		}
	};
	
	/**
	 * The view's tag must hold an Integer row index, or the cast throws. The adapter's check value
	 * mirrors the toggled selection.
	 */
	public void onClickAPSelect(View v) {
		boolean isSelect = v.isSelected();
		v.setSelected(!isSelect);

		mListAdapter.changeCheckValue((Integer) v.getTag(), !isSelect);
	}

	private void OnmSelectedApPasswdErrorDialog() { 
		CloudDialogUtil.showDialogModulemSelectedApPasswdError(this, 43);
	}
	
	private void OnWirelessApLoadFailDialog() { 
		CloudDialogUtil.showDialogModuleApLoadFail(this, 42);
	}
	
	private void OnWirelessApListFailDialog() {
		CloudDialogUtil.showDialogModuleApListFail(this, 40);
	}
	
	private void OnAPWirelessConnectDialog(JSONObject currentData) {
		CloudDialogUtil.showDialogModuleApWirelessConnect(this, 19, currentData);
	}
	
	private void OnAPLanConnectDialog(JSONObject currentData) {
		CloudDialogUtil.showDialogModuleApLanConnect(this, 20, currentData);
	}
	
	private void OnNetworkWriteDialog(JSONObject currentData) {
		CloudDialogUtil.showDialogModuleApNetworkWrite(this, 21, currentData);
	}
	
	private void OnNetworkSelectDialog() { 
		CloudDialogUtil.showDialogModuleApNetworkSelect(this, 46, null);
	}
	
	/**
	 * Stops the progress spinner before showing the failure dialog. Request 22, like 24, is
	 * retried in onActivityResult with the INTENT_KEY_CURRENT_DATA extra.
	 */
	private void OnNetworkWirelessSettingFailDialog(JSONObject jsonObj) {
		stopProgress();
		CloudDialogUtil.showDialogModuleNetworkSettingFail(this, 22, jsonObj);
	}
	
	private void OnNetworkWriteSettingFailDialog(JSONObject jsonObj) {
		stopProgress();
		CloudDialogUtil.showDialogModuleNetworkSettingFail(this, 24, jsonObj);
	}
	
	/**
	 * Builds a save request for an open network. ssid, security and ap are copied from the source
	 * row, and putOpt skips any null value, so missing fields are left out. Type "Wireless" makes
	 * a NACK pick the 22 failure dialog, and dhcp is fixed to "1".
	 */
	private JSONObject getNoneRequestSaveApData(JSONObject jsonObj){
		JSONObject mDataObject = new JSONObject();
		
		String str_ssid = JsonUtils.getString(jsonObj, "ssid");
		String str_security = JsonUtils.getString(jsonObj, "security");
		String str_ap = JsonUtils.getString(jsonObj, "ap");
		
		try {
			mDataObject.putOpt("ssid", str_ssid);
			mDataObject.putOpt("security", str_security);
			mDataObject.putOpt("ap", str_ap);
			mDataObject.putOpt("KEY_MODULE_DIALOG_TYPE", "Wireless");
			mDataObject.putOpt("KEY_MODULE_NET_FUNCTION_PROTOCOL", CloudModuleNetCommon.SAVEAP);
			mDataObject.putOpt("KEY_MODULE_SAVEAP_IS_WIRELESS", true);
			mDataObject.putOpt("dhcp", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mDataObject;
	}

	@Override
	protected void onClickTitleButton(View v) {
		// A null view or any other id is ignored. Refresh uses the refresh-style progress instead
		// of the full one.
		if (v != null) {
			switch (v.getId()) {
			case R.id.Button_Title_Left_Back:
				finish();
				break;

			case R.id.Button_Title_Right_Single_Refresh:
				requestModuleApList(true);
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Each branch parses a JSON string extra. A JSONException is caught and logged, and the
		// screen stays as it was.
		try {
			switch (requestCode) {
			// Wireless connect dialog accepted: its returned request is sent as is.
			case 19:
				if(resultCode == RESULT_OK){
					String jsonObjFormat = data.getStringExtra("INTENT_KEY_RESULT_DATA");
					mRequestModuleSaveApJSONObjec = new JSONObject(jsonObjFormat);
					requestModuleSaveAp(mRequestModuleSaveApJSONObjec);
				}
				break;
			case 20:
				if(resultCode == RESULT_OK){
					// Set before sending, so an ACK reports the save as a LAN setup; any save
					// failure clears it again.
					mApSettingLan = true;
					String jsonObjFormat = data.getStringExtra("INTENT_KEY_RESULT_DATA");
					mRequestModuleSaveApJSONObjec = new JSONObject(jsonObjFormat);
					requestModuleSaveAp(mRequestModuleSaveApJSONObjec);
				}else{
					mApSettingLan = false;
				}
				break;
			// Failure dialog for a wireless save, accepted: resend the request from
			// INTENT_KEY_CURRENT_DATA.
			case 22:
				if(resultCode == RESULT_OK){
					String jsonObjFormat = data.getStringExtra("INTENT_KEY_CURRENT_DATA");
					mRequestModuleSaveApJSONObjec = new JSONObject(jsonObjFormat);
					requestModuleSaveAp(mRequestModuleSaveApJSONObjec);
				}
				break;
			// Network write dialog accepted: its returned request is sent.
			case 21:
				if(resultCode == RESULT_OK){
					Log.e(TAG, "CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_NETWORK_WRITE_AP_CONNECT >>>>>>>>>>> ");
					String jsonObjFormat = data.getStringExtra("INTENT_KEY_RESULT_DATA");
					mRequestModuleSaveApJSONObjec = new JSONObject(jsonObjFormat);
					Log.d(TAG, "RequestJSONObjec: " + mRequestModuleSaveApJSONObjec.toString());
					requestModuleSaveAp(mRequestModuleSaveApJSONObjec);
				}
				break;
			// Failure dialog for a non-wireless save, accepted: resend as in case 22.
			case 24:
				if(resultCode == RESULT_OK){
					String jsonObjFormat = data.getStringExtra("INTENT_KEY_CURRENT_DATA");
					mRequestModuleSaveApJSONObjec = new JSONObject(jsonObjFormat);
					requestModuleSaveAp(mRequestModuleSaveApJSONObjec);
				}
				break;
			case 40:
				// AP list failure dialog closed: leave this screen whatever the dialog returned
				nextActivityAPSaveWirelessSuccess(0);
				break;
			// Network select: "ap_network_select" 0 loads the module AP and opens the LAN dialog;
			// any other value opens the write dialog with no data.
			case 46:
				if(resultCode == RESULT_OK){
					String jsonObjFormat = data.getStringExtra("INTENT_KEY_RESULT_DATA");
					JSONObject obj = new JSONObject(jsonObjFormat);
					int select = JsonUtils.getInt(obj, "ap_network_select");
					if(select == 0){
						requestModuleLanLoadAp();
					}else{
						OnNetworkWriteDialog(null);
					}
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected int getContentViewId() {
		return R.id.Module_AP_Setting_View;
	}
	
	/**
	 * isRefresh only picks which progress indicator is shown. The callback always stops progress
	 * first, then branches on the reply message: ACK fills or empties the list, NACK empties it
	 * and opens the list-failure dialog (40), and any other message is passed through
	 * doNetworkErrorCheck to handlerError.
	 */
	private void requestModuleApList(boolean isRefresh) {
		if(isRefresh){
			startProgressRefresh(false);
		}else{
			startProgress(false);
		}
		CloudModuleNetFunction apList = new CloudModuleNetFunction(new Processable<Map<String, Object>>() {
			@SuppressWarnings({ "unchecked" })
			@Override
			public void process(Map<String, Object> param) {
				stopProgress();
				try {
					// A null reply map, unlike the other failures, does not switch to the empty
					// view.
					if (param == null) {
						doNetworkError2();
					} else {
						Log.e(TAG, ">>  CloudModuleNetCommon.KEY_MODULE_APLIST  --: " + param.get("KEY_MODULE_NETWORK_MESSAGE"));

						if (param.get("KEY_MODULE_NETWORK_MESSAGE") != null) {
							String resultMessage = param.get("KEY_MODULE_NETWORK_MESSAGE").toString();
							if (resultMessage.equals("ACK")){
								// Unchecked cast; a ClassCastException from a wrong type lands in
								// the catch below. Each row gets ssid, security, check and level,
								// which the item click reads.
								ArrayList<CloudModuleApListData> arrlist = (ArrayList<CloudModuleApListData>) param.get("KEY_MODULE_APLIST_DATA");
								if( arrlist != null && arrlist.size() > 0 ){
									JSONArray jsonArray = new JSONArray();
									for (int i = 0; i < arrlist.size(); i++) {
										CloudModuleApListData data = arrlist.get(i);
										JSONObject jsonObj = new JSONObject();
										jsonObj.putOpt("ssid", data.getSsid());
										jsonObj.putOpt("security", data.getSecurity());
										jsonObj.putOpt("check", data.getCheck());
										jsonObj.putOpt("level", data.getLevel());
										jsonArray.put(jsonObj);
									}
									setChangeApListData(jsonArray);
								}else{
									setViewListShow(CloudModuleAPSettingActivity.LIST_EMPTY);
								}
							}else if(resultMessage.equals("NACK")){
								setViewListShow(CloudModuleAPSettingActivity.LIST_EMPTY);
								OnWirelessApListFailDialog();
							}else{
								setViewListShow(CloudModuleAPSettingActivity.LIST_EMPTY);
								// Unboxing a missing error code throws, which the catch below
								// turns into doNetworkError2.
								int errorCode = (Integer) param.get("KEY_MODULE_NETWORK_ERROR_CODE");
								Log.e(TAG, ">>  CloudModuleNetCommon.KEY_MODULE_APLIST errorCode  --: " + errorCode);
								handlerError(doNetworkErrorCheck(errorCode), false);
							}
						}else{
							setViewListShow(CloudModuleAPSettingActivity.LIST_EMPTY);
							doNetworkError2();
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "Exception e = " + e.getMessage());
					setViewListShow(CloudModuleAPSettingActivity.LIST_EMPTY);
					doNetworkError2();
				}
			}
		});
		// The request body holds only the APLIST protocol key.
		JSONObject json = new JSONObject();
		try 
		{
			json.put("KEY_MODULE_NET_FUNCTION_PROTOCOL", CloudModuleNetCommon.APLIST);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		apList.execute(json);
	}

	private void setChangeApListData(JSONArray items) {
		stopProgress();
		try {
			if (mAPListData != null) {
				mAPListData = null;
			}
			// Round-trips through a string, so mAPListData is a separate array from items.
			mAPListData = new JSONArray(items.toString());	
			// An empty array shows the no-data panel instead of the list.
			if(mAPListData.length() > 0){
				mListAdapter.changeData(mAPListData);
				mListAdapter.notifyDataSetChanged();
				setViewListShow(CloudModuleAPSettingActivity.LIST_EXSIT);
			}else{
				setViewListShow(CloudModuleAPSettingActivity.LIST_EMPTY);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends jsonObj unchanged. An ACK shows an "OK" toast and finishes with RESULT_OK. On NACK,
	 * the request's own KEY_MODULE_DIALOG_TYPE picks the failure dialog, and every failure path
	 * clears mApSettingLan.
	 */
	private void requestModuleSaveAp(final JSONObject jsonObj) {
		startProgress(false);
		CloudModuleNetFunction saveAp = new CloudModuleNetFunction(new Processable<Map<String, Object>>() {
			@Override
			public void process(Map<String, Object> param) {
				stopProgress();
				try {
					if (param == null) {
						mApSettingLan = false;
						doNetworkError2();
					} else {

						Log.e(TAG, ">>  CloudModuleNetCommon.KEY_MODULE_SAVEAP Wireless  --: " + param.get("KEY_MODULE_NETWORK_MESSAGE"));

						if (param.get("KEY_MODULE_NETWORK_MESSAGE") != null) {
							String resultMessage = param.get("KEY_MODULE_NETWORK_MESSAGE").toString();
							if(resultMessage.equals("ACK")){
								CloudCustomToast.showToast(CloudModuleAPSettingActivity.this, "OK");
								nextActivityAPSaveWirelessSuccess(RESULT_OK);
							}else if(resultMessage.equals("NACK")){
								mApSettingLan = false;
								// A request from getNoneRequestSaveApData carries "Wireless" and
								// so gets dialog 22; any other dialog type gets dialog 24.
								if(JsonUtils.getString(jsonObj, "KEY_MODULE_DIALOG_TYPE").equals("Wireless"))
									OnNetworkWirelessSettingFailDialog(jsonObj);
								else
									OnNetworkWriteSettingFailDialog(jsonObj);
							}
							else{
								mApSettingLan = false;
								int errorCode = (Integer) param.get("KEY_MODULE_NETWORK_ERROR_CODE");
								Log.e(TAG, ">>  CloudModuleNetCommon.KEY_MODULE_SAVEAP errorCode  --: " + errorCode);
								handlerError(doNetworkErrorCheck(errorCode), false);
							}
						}
						else
						{
							mApSettingLan = false;
							doNetworkError2();
						}
					}
				} catch (Exception e) {
					mApSettingLan = false;
					Log.e(TAG, "Exception e = " + e.getMessage());
					doNetworkError2();
				}
			}
		});
		saveAp.execute(jsonObj);
	}
	
	/**
	 * Asks the module for its current AP. The reply string in KEY_MODULE_LOADAP_DATA is parsed,
	 * then its "body", then body's "ap", each as JSON. A parse failure at any step is caught and
	 * becomes doNetworkError2.
	 */
	private void requestModuleLoadAp(final boolean securityOpen) {
		startProgress(false);
		CloudModuleNetFunction loadAp = new CloudModuleNetFunction(new Processable<Map<String, Object>>() {
			@Override
			public void process(Map<String, Object> param) {
				stopProgress();
				try {
					if (param == null) {
						doNetworkError2();
					} else {

						Log.e(TAG, ">>  CloudModuleNetCommon.KEY_MODULE_LOADAP Wireless  --: " + param.get("KEY_MODULE_NETWORK_MESSAGE"));

						if (param.get("KEY_MODULE_NETWORK_MESSAGE") != null) {
							String resultMessage = param.get("KEY_MODULE_NETWORK_MESSAGE").toString();
							if (resultMessage.equals("ACK")){
								String str_loadap = param.get("KEY_MODULE_LOADAP_DATA").toString();
								JSONObject loadApObject = new JSONObject(str_loadap);
								JSONObject body = new JSONObject(JsonUtils.getString(loadApObject, "body"));
								// With securityOpen, the loaded ap is saved straight away as an
								// open network; otherwise it prefills the write dialog.
								if(securityOpen){
									requestModuleSaveAp(getNoneRequestSaveApData(new JSONObject(JsonUtils.getString(body, "ap"))));
								}else{
									OnNetworkWriteDialog(new JSONObject(JsonUtils.getString(body, "ap")));
								}
							}else if(resultMessage.equals("NACK")){
								OnWirelessApLoadFailDialog();
							}else{
								int errorCode = (Integer) param.get("KEY_MODULE_NETWORK_ERROR_CODE");
								Log.e(TAG, ">>  CloudModuleNetCommon.KEY_MODULE_LOADAP errorCode  --: " + errorCode);
								handlerError(doNetworkErrorCheck(errorCode), false);
							}
						}else{
							doNetworkError2();
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "Exception e = " + e.getMessage());
					doNetworkError2();
				}
			}
		});
		JSONObject json = new JSONObject();
		try 
		{
			json.put("KEY_MODULE_NET_FUNCTION_PROTOCOL", CloudModuleNetCommon.LOADAP);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadAp.execute(json);
	}
	
	/**
	 * Same LOADAP request as requestModuleLoadAp, but the whole body is handed to the LAN connect
	 * dialog (20), whose accept path sets mApSettingLan.
	 */
	private void requestModuleLanLoadAp() {
		startProgress(false);
		CloudModuleNetFunction loadAp = new CloudModuleNetFunction(new Processable<Map<String, Object>>() {
			@Override
			public void process(Map<String, Object> param) {
				stopProgress();
				try {
					if (param == null) {
						doNetworkError2();
					} else {

						Log.e(TAG, ">>  CloudModuleNetCommon.KEY_MODULE_LOADAP Wireless  --: " + param.get("KEY_MODULE_NETWORK_MESSAGE"));

						if (param.get("KEY_MODULE_NETWORK_MESSAGE") != null) {
							String resultMessage = param.get("KEY_MODULE_NETWORK_MESSAGE").toString();
							if (resultMessage.equals("ACK")){
								String str_loadap = param.get("KEY_MODULE_LOADAP_DATA").toString();
								JSONObject loadApObject = new JSONObject(str_loadap);
								JSONObject body = new JSONObject(JsonUtils.getString(loadApObject, "body"));
								OnAPLanConnectDialog(body);
							}else if(resultMessage.equals("NACK")){
								OnWirelessApLoadFailDialog();
							}else{
								int errorCode = (Integer) param.get("KEY_MODULE_NETWORK_ERROR_CODE");
								Log.e(TAG, ">>  CloudModuleNetCommon.KEY_MODULE_LOADAP errorCode  --: " + errorCode);
								handlerError(doNetworkErrorCheck(errorCode), false);
							}
						}else{
							doNetworkError2();
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "Exception e = " + e.getMessage());
					doNetworkError2();
				}
			}
		});
		JSONObject json = new JSONObject();
		try 
		{
			json.put("KEY_MODULE_NET_FUNCTION_PROTOCOL", CloudModuleNetCommon.LOADAP);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadAp.execute(json);
	}

	/**
	 * Also used with 0 (RESULT_CANCELED) when the list-failure dialog closes; either way the LAN
	 * flag goes back to the caller and the screen finishes.
	 */
	private void nextActivityAPSaveWirelessSuccess( int resultCode ) {
		Intent intent = new Intent();
		intent.putExtra("module_ap_lan_setting", mApSettingLan);
		setResult(resultCode, intent);
		finish();
	}

	/**
	 * Keeps exactly one of the list and the no-data panel visible.
	 */
	private void setViewListShow( int pListState ) {
		switch (pListState) {
		case LIST_EXSIT:
			ViewUtils.show(mListView);
			ViewUtils.gone(mModuleApNoData_layout);
			break;
		case LIST_EMPTY:
			ViewUtils.show(mModuleApNoData_layout);
			ViewUtils.gone(mListView);
			break;
		}
	}
	
	/**
	 * Codes 200 to 203 get a network error or a toast; any other code does nothing beyond the log.
	 * acivityEnd only matters for 201, and every caller here passes false, so 201 shows the
	 * size-zero toast.
	 */
	private void handlerError( int errorCode, boolean acivityEnd) {
		Log.e(TAG, "CloudModuleAPSettingActivity handlerError errorCode  --: " + errorCode);
		switch (errorCode) {
		case 200:
			doNetworkError2();
			break;
		case 201:
			if(acivityEnd){
				doNetworkError2();
			}else{
				CloudCustomToast.showToast(CloudModuleAPSettingActivity.this, 
						getString(R.string.module_toast_network_error_code_size_zero_message));
			}
			break;
		case 202:
			CloudCustomToast.showToast(CloudModuleAPSettingActivity.this, 
					getString(R.string.module_toast_network_error_code_body_empty_message));
			break;
		case 203:
			CloudCustomToast.showToast(CloudModuleAPSettingActivity.this, 
					getString(R.string.module_toast_network_error_code_parse_error_message));
			break;
		}
	}
}
