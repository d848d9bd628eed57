/*
 * Drives product registration. Two menu rows open the AP and TMS setting screens for a result, and
 * those results decide whether the Complete button works and which path follows an ACK.
 * onActivityResult switches on the setting screens' request codes (107, 108) and on the numbers
 * passed to the dialogs, chaining the site-code request, the site-code search and login.
 * mTmsRegisterData is written by the TMS result and read twice later: for the search parameters
 * and as the base of the saved record. The Complete button's state is recomputed at the end of
 * every onActivityResult call.
 */
package com.fenlevex.ecloud.module;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.util.CalendarUtil;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration screen: the AP setting result gates the Complete button, and Complete sends
 * protocol 90. An "ACK" reply opens login (after a TMS registration, by way of the site-code search,
 * whose found code is saved for the login screen's inquiry) and a "NACK" reply shows the failure dialog.
 */
public class CloudModuleProductRegistActivity extends CloudBaseActivity {

	private final String TAG = "CloudModuleProductRegistActivity";

	private Button mComplete_btn = null;
	private TextView mComplete_txt = null;

	private RelativeLayout mBottomInfo_layout = null;

	/**
	 * Set only from the AP setting result (107); it alone decides whether Complete is enabled.
	 */
	private boolean mApSetting = false;
	/**
	 * Set from the TMS setting result (108); after an ACK, true leads to the registration-complete
	 * dialog and false goes straight to login.
	 */
	private boolean mTMSSetting = false;

	/**
	 * JSON text returned by the TMS setting screen; it keeps its previous value when a later TMS
	 * result is not RESULT_OK.
	 */
	private String mTmsRegisterData = null;

	/**
	 * Read from the AP result extra "module_ap_lan_setting", false when the extra is absent.
	 */
	private boolean mApSettingLan = false;


	/**
	 * Values the menu listener compares against the clicked view's tag.
	 */
	private static final int MENU_AP_SETTING = 1;
	private static final int MENU_TMS_SETTING = 2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_module_product_regist_activity);

		init();
	}

	private void init() {
		final Resources mResources = getResources();
		setTitleName(mResources.getString(R.string.module_ap_setting_title)); 

		setTitleButton(1, 11);

		// For English, the title text is set to 17dip.
		if (getISOLanguageEn()) {
			TextView title = (TextView) findViewById(R.id.TextView_Title_Name);
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		}


		ViewUtils.bindMenuSet(MENU_AP_SETTING, findViewById(R.id.module_product_ap_setting), mResources.getString(R.string.module_ap_setting_title), mMenuListener);

		mBottomInfo_layout = (RelativeLayout) findViewById(R.id.module_product_regist_top_layout) ;

		// The bottom info layout starts hidden. Both menu rows are bound to mMenuListener here.
		ViewUtils.bindMenuSet(MENU_TMS_SETTING, findViewById(R.id.module_product_tms_setting), mResources.getString(R.string.module_tms_setting_title), mMenuListener);
		ViewUtils.gone(mBottomInfo_layout);


		// The complete button stays disabled until the AP setting is done
		mComplete_txt = (TextView) findViewById(R.id.Button_Title_Right_Small_Complete_txt);
		int color = mContext.getResources().getColor(R.color.title_button_not_work_color);
		mComplete_txt.setTextColor(color);

		mComplete_btn = (Button) findViewById(R.id.Button_Title_Right_Small_Complete);
		mComplete_btn.setEnabled(false);
		mComplete_btn.setBackgroundResource(R.drawable.title_btn2_p);


	}


	@Override
	protected void onClickTitleButton(View v) {
		if(v != null){
			switch(v.getId()) {
			case R.id.Button_Title_Left_Back:
				finish();
				break;

			case R.id.Button_Title_Right_Small_Complete:
				requestModuleComplete();
				break;

			default:
				break;
			}
		}
	}


	/**
	 * Shows progress, then sends a JSON carrying only the COMPLETE protocol through
	 * CloudModuleNetFunction; the callback turns the reply's message into the ACK, NACK or error
	 * path.
	 */
	private void requestModuleComplete() {
		startProgress(false);

		CloudModuleNetFunction Complete = 
				new CloudModuleNetFunction(new Processable<Map<String, Object>>() {

					@Override
					public void process(Map<String, Object> param) {
						stopProgress();

						try {
							// A null reply, a missing message, or any exception thrown inside this
							// callback all end in doNetworkError2.
							if (param == null ) {
								doNetworkError2();

							}else {
								Log.i(TAG, ">>  CloudModuleNetCommon.KEY_MODULE_COMPLETE  --: " +  param.get("KEY_MODULE_NETWORK_MESSAGE"));

								if (param.get("KEY_MODULE_NETWORK_MESSAGE")  != null) {
									String resultMessage = param.get("KEY_MODULE_NETWORK_MESSAGE").toString();

									if (resultMessage.equals("ACK")) {
										OnCompleteButton(true);

									}else if (resultMessage.equals("NACK")) {
										OnCompleteButton(false);

									}else {
										// Any message other than ACK or NACK is an error. The code
										// must be an Integer, or the cast throws and the catch
										// shows doNetworkError2. Passing false as acivityEnd makes
										// code 201 show a toast instead of the network error.
										int errorCode = (Integer)param.get("KEY_MODULE_NETWORK_ERROR_CODE");
										Log.e(TAG, ">>  CloudModuleNetCommon.KEY_MODULE_COMPLETE errorCode  --: " + errorCode );

										int errorChangeCode = doNetworkErrorCheck(errorCode);
										handlerError(errorChangeCode, false);
									}

								}else {
									doNetworkError2();
								}
							}

						}catch (Exception e) {
							Log.e(TAG, "Exception e = " + e.getMessage());
							doNetworkError2();
						}
					}
				});

		JSONObject json = new JSONObject();
		try {
			json.put("KEY_MODULE_NET_FUNCTION_PROTOCOL", CloudModuleNetCommon.COMPLETE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Complete.execute(new JSONObject[]{json});

	}



	/**
	 * An ACK with a TMS registration continues through dialog 26, whose result starts the
	 * site-code flow. An ACK without one goes straight to login. A NACK shows the fail dialog
	 * (27), which has no case in onActivityResult.
	 */
	private void OnCompleteButton(Boolean isComplete) {
		stopProgress();
		
		if ( isComplete ) {
			if (mTMSSetting) OnProductRegistCompleteDialog(); else goLoginActivity();

		}else {
			OnProductRegistFailDialog();
		}
	}

	private void OnProductRegistCompleteDialog() {
		CloudDialogUtil.showDialogModuleProductRegistComplete(CloudModuleProductRegistActivity.this, 26, null);
	}

	private void OnLanProductRegistCompleteDialog() {
		CloudDialogUtil.showDialogModuleLanProductRegistComplete(CloudModuleProductRegistActivity.this, 47, null);
	}


	private void OnProductRegistFailDialog() {
		CloudDialogUtil.showDialogModuleProductRegistFail(CloudModuleProductRegistActivity.this, 27, null);
	}


	private void OnSiteCodeRequestDialog() {
		CloudDialogUtil.showDialogModuleSiteCodeRequestProgress(CloudModuleProductRegistActivity.this, 25);
	}

	/**
	 * Example: code A1 gives message_1 + " A1" + message_2, with a space only before the code.
	 */
	private void OnSiteCodeSearchCompleteDialog(String siedCode) {
		String message = getString(R.string.module_dialog_site_code_scarch_complete_message_1) + " " + siedCode + getString(R.string.module_dialog_site_code_scarch_complete_message_2);
		CloudDialogUtil.showDialogModuleSiteCodeSearchComplete(CloudModuleProductRegistActivity.this, 29, message);
	}

	private void OnSiteCodeSearchFailDialog() {
		CloudDialogUtil.showDialogModuleSiteCodeSearchFail(CloudModuleProductRegistActivity.this, 30);
	}

	private void OnSiteCodeSeachInfoDialog() {
		CloudDialogUtil.showDialogModuleSiteCodeSearchInfo(CloudModuleProductRegistActivity.this, 28, null);
	}

	/**
	 * Every case falls through to the button refresh below, so dialog results leave Complete as
	 * the last AP result set it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode) {

		// RESULT_OK marks AP done and reads the LAN flag; any other result code clears AP done,
		// which disables Complete below.
		case 107:
			if (resultCode == RESULT_OK){
				mApSettingLan = data.getBooleanExtra("module_ap_lan_setting", false);
				mApSetting = true;

			}else {
				mApSetting = false;
			}
			break;

		case 108:
			if (resultCode  == RESULT_OK){
				mTmsRegisterData = data.getStringExtra("module_tms_register_data");
				mTMSSetting = 	true;
			}else {

				mTMSSetting = 	false;
			}
			break;

		case 47:
			goLoginActivity();
			break;


		// Registration-complete dialog: OK opens the site-code request dialog (25), and cancel
		// opens the search info dialog (28), whose case leads to login.
		case 26:
			if (resultCode == RESULT_OK) {
				OnSiteCodeRequestDialog();
			}else if (resultCode == RESULT_CANCELED){
				OnSiteCodeSeachInfoDialog();
			}
			break;

		case 28:
			goLoginActivity();
			break;

		case 29:
			goLoginActivity();
			break;


		case 30:
			goLoginActivity();
			break;


		// OK parses mTmsRegisterData for site_name and site_addr and starts the search. If parsing
		// throws, the trace is printed and neither a request nor a dialog follows. Cancel opens
		// the search-fail dialog (30), whose case leads to login.
		case 25:
			if (resultCode == RESULT_OK) {
				try {						
					JSONObject SiteObj = new JSONObject(mTmsRegisterData);

					String site_name = JsonUtils.getString(SiteObj, "site_name");
					String site_addr = JsonUtils.getString(SiteObj, "site_addr");

					Log.e(TAG, ">> site_name = " + site_name);
					Log.e(TAG, ">> site_addr = " + site_addr);

					requestSiteCode(site_name, site_addr);	

				} catch (Exception e) {
					e.printStackTrace();
				}

			}else if (resultCode == RESULT_CANCELED){
				OnSiteCodeSearchFailDialog();
			}		
			break;
		}


		// The complete button is enabled only once the AP setting has succeeded
		if ( mApSetting ) {
			int color = mContext.getResources().getColor(R.color.title_button_work_color);
			mComplete_txt.setTextColor(color);

			mComplete_btn.setEnabled(true);
			mComplete_btn.setBackgroundResource(R.drawable.btn_title_right_default);	

		}else {
			int color = mContext.getResources().getColor(R.color.title_button_not_work_color);
			mComplete_txt.setTextColor(color);

			mComplete_btn.setEnabled(false);
			mComplete_btn.setBackgroundResource(R.drawable.title_btn2_p);
		}

	}


	@Override
	protected int getContentViewId() {
		return R.id.Module_Product_Regist_View;
	}

	private View.OnClickListener mMenuListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {		
			if(v != null){
				// A view without an Integer tag would throw on this cast.
				int type = (Integer)v.getTag();

				switch(type) {
				case MENU_AP_SETTING:
					Intent apSettingDepth = new Intent(CloudModuleProductRegistActivity.this, CloudModuleAPSettingActivity.class);
					startActivityForResult(apSettingDepth, 107);
					break;

				case MENU_TMS_SETTING:			

					Intent tmsSettingDepth = new Intent(CloudModuleProductRegistActivity.this, CloudModuleTMSSettingActivity.class);
					startActivityForResult(tmsSettingDepth, 108);			
					break;
				}
			}
		}
	};

	/**
	 * Maps the code from doNetworkErrorCheck. 200 always shows the network error. 201 shows it
	 * only when acivityEnd is true and a toast otherwise. 202 and 203 show toasts, and any other
	 * code does nothing.
	 */
	private void handlerError(int errorCode, boolean acivityEnd) {
		Log.e(TAG, "CloudModuleProductRegistActivity handlerError errorCode  --: " + errorCode);

		switch(errorCode) {

		case 200:
			doNetworkError2(); 
			break;

		case 201:
			if(acivityEnd) { 
				doNetworkError2();
			} else { 
				CloudCustomToast.showToast(this, getString(R.string.module_toast_network_error_code_size_zero_message));
			}
			break;

		case 202:
			CloudCustomToast.showToast(this, getString(R.string.module_toast_network_error_code_body_empty_message));
			break;

		case 203:
			CloudCustomToast.showToast(this, getString(R.string.module_toast_network_error_code_parse_error_message));
			break;
		}

	}









	/**
	 * Stamps the TMS record, which already holds site_code, with the current time in two formats:
	 * format 2 as last_edit_date and format 9 as compare_date. It then adds the record's string to
	 * ModuleRegisterDataMgr and saves. A JSONException is only printed, so nothing is stored.
	 */
	private void saveRegisterData(String str_jsonObj){

		String today = CalendarUtil.getCalendarNow();
		String today_1 = CalendarUtil.convertDateFormat(2, today, null);
		String compareToday = CalendarUtil.convertDateFormat(9, today, null);



		try {
			JSONObject jsonObj = new JSONObject(str_jsonObj);

			jsonObj.put("last_edit_date", today_1); 
			jsonObj.put("compare_date", compareToday);

			ModuleRegisterDataMgr moduleRegisterMgr = new ModuleRegisterDataMgr (mContext);
			ModuleRegisterData moduleData = new ModuleRegisterData();

			// moduleData only carries the string; the manager is given the string itself.
			moduleData.stie_code_search = jsonObj.toString();
			moduleRegisterMgr.add(moduleData.stie_code_search);
			moduleRegisterMgr.save();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}



	/**
	 * Runs the site-code query built from the name and address. The finally block calls
	 * stopProgress on every path out of the callback, including the early returns.
	 */
	private void requestSiteCode(String siteName, String siteAddress) {
		startProgress(false);

		AsyncTaskJSON jsTask = null;

		jsTask = new AsyncTaskJSON (CloudModuleProductRegistActivity.this, false, Requests.getSiteCode(siteName, siteAddress), new Processable<JSONObject>() {

			@Override
			public void process(JSONObject param) {

				try {
					if (param == null || param.length() <= 0 ) {
						doNetworkError2();
						return;
					}

					if (param == null )
						return;

					Log.i(TAG, "CloudModuleProductRegistActivity requestSiteCode() " + param.toString());

					// A cancel marker from the network layer counts as a failed search, not a
					// network error.
					String http_reqeust_cancel = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL" );			
					if (http_reqeust_cancel.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
						OnSiteCodeSearchFailDialog();
						return;
					}

					JSONObject body = null;
					body = JsonUtils.getObject(param, "body");
					if ( body == null || body.length() <= 0) {
						doNetworkError2();
						return;
					}

					JSONObject siteCode = null;
					siteCode = JsonUtils.getObject(body, "siteCode");

					// checkErrorCode runs first and, when it returns true, ends the callback with
					// no dialog from here. Only the code "0" goes on to the list; any other code
					// shows the search-fail dialog.
					String code = JsonUtils.getErrorCode(siteCode);

					Log.i(TAG, "CloudModuleProductRegistActivity error_code: " + code);

					if ( checkErrorCode(code) ) { 
						return;
					}

					if (code.equals("0")) { 
						JSONArray siteCodeList = JsonUtils.getArray(siteCode, "siteCodeList");			

						if (siteCodeList == null || siteCodeList.length() <= 0) {
							OnSiteCodeSearchFailDialog();
							return;
						}

						if (siteCodeList != null && siteCodeList.length() > 0) {
							// Only the first entry's id_site is used. A "0" reply with an empty
							// list shows the search-fail dialog above.
							JSONObject SiteObj = siteCodeList.getJSONObject(0);

							String pSiteCode = JsonUtils.getString(SiteObj, "id_site");

							Log.e(TAG, ">> SUCCESS!!! site code = " + pSiteCode);

							// Example: entries with id_site A1 and B2 give A1, so the TMS data
							// gains "site_code":"A1" and is saved before the complete dialog (29),
							// whose case leads to login.
							saveRegisterData(new JSONObject(mTmsRegisterData).put("site_code", pSiteCode).toString());
							OnSiteCodeSearchCompleteDialog(pSiteCode);
						}					
					}else  {
						OnSiteCodeSearchFailDialog();
					}

				} catch (Exception e) {
					Log.e(TAG, "Exception e = " + e.getMessage() );
					// Any exception thrown while reading the reply above ends in doNetworkError2.
					doNetworkError2();

				}finally {
					stopProgress();
				}
			}
		});
		jsTask.requestJSON();
	}





}
