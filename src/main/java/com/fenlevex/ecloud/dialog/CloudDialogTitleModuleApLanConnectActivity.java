/*
 * Shows a dialog for choosing how a device's wired (LAN) link gets its address, either DHCP or a
 * static IP with subnet mask and gateway, and returns the choice as JSON. onCreate reads the
 * launch data through base-class helpers, looks up the views, attaches one shared click listener,
 * picks the starting mode and then fills the fields from the current data. The DHCP and static
 * buttons, together with their frame layouts, form a two-way toggle that also shows or hides the
 * static address block. Pressing OK checks the inputs, builds a JSON object with fixed keys and
 * hands it to the base class's result(); Cancel and the Back key call backActivity().
 */
package com.fenlevex.ecloud.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudDialogTitleModuleApLanConnectActivity extends CloudDialogBaseActivity {
	
	/** 로그 필터 태그 */
	private static final String TAG = "CloudDialogTitleModuleApConnectActivity";
	
	/** 타이틀 */
	private TextView mTitle_txt = null;
	
	/** 유선 설정 - SSID TextView */
	private TextView mSsid_txt = null;
	
	/** 유선 설정 - SSID EditText */
	private EditText mSsid_edittext = null;
	
	/** 유선 설정 - DHCP TextView */
	private TextView mDhcp_txt = null;
	
	/** 유선 설정 - DHCP Button */
	private Button mDhcp_btn = null;
	
	/** 유선 설정 - DHCP Button Layout */
	private FrameLayout mDhcpButton_layout = null;
	
	/** 유선 설정 - Static IP Address TextView */
	private TextView mStatic_txt = null;
	
	/** 유선 설정 - Static IP Address Button */
	private Button mStatic_btn = null;
	
	/** 유선 설정 - Static IP Address Button Layout */
	private FrameLayout mStaticButton_layout = null;
	
	/** 유선 설정 - IP Address TextView */
	private TextView mIP_Address_txt = null;
	
	/** 유선 설정 - IP Address EditText */
	private EditText mIP_Address_edittext = null;
	
	/** 유선 설정 - Subnet Mask TextView */
	private TextView mSubnet_Mask_txt = null;
	
	/** 유선 설정 - Subnet Mask EditText */
	private EditText mSubnet_Mask_edittext = null;
	
	/** 유선 설정 - Gateway Address TextView */
	private TextView mGateway_Address_txt = null;
	
	/** 유선 설정 - Gateway Address EditText */
	private EditText mGateway_Address_edittext = null;
	
	/** 취소 버튼 */
	private Button mCancel_btn = null;
	
	/** 확인 버튼 */
	private Button mOk_btn = null;
	
	/** Static IP Address 설정 레이아웃 */
	private LinearLayout mStatic_layout = null;

	/** 요청 데이터 참조 변수 */
	private JSONObject mDataObject = null;
	
	/**
	 * onCreate
	 * @method 액티비티 최초 호출
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_dialog_title_module_ap_lan_connect_activity);
		// The base-class checks read the launch intent and the current-settings data, and a false
		// result from either of the first two asks the activity to finish.
		boolean getIntent = getIntent(getIntent());
		Log.w(TAG, TAG+" onCreate boolean getIntent = "+getIntent);
		if(getIntent == false) {
			finish();
		}
		boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG+" onCreate boolean getCurrentDataFromIntentSetting = "+getCurrentDataFromIntentSetting);
		if(getCurrentDataFromIntentSetting == false) {
			finish();
		}
		// This result is only logged; setData later reads mCurrentJsonData, a base-class field.
		boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
		Log.i(TAG, TAG+" onCreate boolean getCurrentDataFromIntent = "+getCurrentDataFromIntent);
		// Order matters: init must run first, because setFontInit, setListener,
		// setDhcpStaticSelected and setData all dereference the views it looks up.
		init();
		setFontInit();
		setListener();
		// Sets the starting mode before setData runs; with DHCP unselected this selects DHCP and
		// hides the static block, and setData may flip it back to static.
		setDhcpStaticSelected(mDhcp_btn, mStatic_btn);
		setData();
	}
	
	private void init() {
		mTitle_txt = (TextView)findViewById(R.id.module_ap_lan_connect_dialog_title_txt);
		mSsid_txt = (TextView)findViewById(R.id.module_ap_lan_connect_dialog_ssid_txt);
		mSsid_edittext = (EditText)findViewById(R.id.module_ap_lan_connect_dialog_ssid_edittext);
		mDhcp_txt = (TextView)findViewById(R.id.module_ap_lan_connect_dialog_dhcp_txt);
		mDhcp_btn = (Button)findViewById(R.id.module_ap_lan_connect_dialog_dhcp_btn);
		mDhcpButton_layout = (FrameLayout)findViewById(R.id.module_ap_lan_connect_dialog_dhcp_layout);
		mStatic_txt = (TextView)findViewById(R.id.module_ap_lan_connect_dialog_static_txt);
		mStatic_btn = (Button)findViewById(R.id.module_ap_lan_connect_dialog_static_btn);
		mStaticButton_layout = (FrameLayout)findViewById(R.id.module_ap_lan_connect_dialog_static_layout);
		mIP_Address_txt = (TextView)findViewById(R.id.module_ap_lan_connect_dialog_ip_address_txt);
		mIP_Address_edittext = (EditText)findViewById(R.id.module_ap_lan_connect_dialog_ip_address_edittext);
		mSubnet_Mask_txt = (TextView)findViewById(R.id.module_ap_lan_connect_dialog_subnet_txt);
		mSubnet_Mask_edittext = (EditText)findViewById(R.id.module_ap_lan_connect_dialog_subnet_edittext);
		mGateway_Address_txt = (TextView)findViewById(R.id.module_ap_lan_connect_dialog_gateway_address_txt);
		mGateway_Address_edittext = (EditText)findViewById(R.id.module_ap_lan_connect_dialog_gateway_address_edittext);
		mCancel_btn = (Button)findViewById(R.id.module_ap_lan_connect_dialog_cancel_btn);
		mOk_btn = (Button)findViewById(R.id.module_ap_lan_connect_dialog_ok_btn);
		mStatic_layout = (LinearLayout)findViewById(R.id.module_ap_lan_connect_dialog_static_info_layout);
		
		// The SSID field is read-only, so its text comes only from setData.
		mSsid_edittext.setEnabled(false);
		
	}
	private void setFontInit() {
		ViewUtils.setFont(this, mTitle_txt, true);
		ViewUtils.setFont(this, mSsid_txt, false);
		ViewUtils.setFont(this, mSsid_edittext, false);
		ViewUtils.setFont(this, mDhcp_txt, false);
		ViewUtils.setFont(this, mDhcp_btn, false);
		ViewUtils.setFont(this, mStatic_txt, false);
		ViewUtils.setFont(this, mStatic_btn, false);
		ViewUtils.setFont(this, mIP_Address_txt, false);
		ViewUtils.setFont(this, mIP_Address_edittext, false);
		ViewUtils.setFont(this, mSubnet_Mask_txt, false);
		ViewUtils.setFont(this, mSubnet_Mask_edittext, false);
		ViewUtils.setFont(this, mGateway_Address_txt, false);
		ViewUtils.setFont(this, mGateway_Address_edittext, false);
		ViewUtils.setFont(this, mCancel_btn, false);
		ViewUtils.setFont(this, mOk_btn, false);
	}
	private void setListener() {
		mDhcp_btn.setOnClickListener(mOnClickListener);
		mStatic_btn.setOnClickListener(mOnClickListener);
		mDhcpButton_layout.setOnClickListener(mOnClickListener);
		mStaticButton_layout.setOnClickListener(mOnClickListener);
		mCancel_btn.setOnClickListener(mOnClickListener);
		mOk_btn.setOnClickListener(mOnClickListener);
	}
	/**
	 * Works as a toggle keyed only on the DHCP view's current state. If DHCP is off, DHCP turns on
	 * and static turns off; otherwise static turns on. Each button's frame layout is kept in step
	 * with it, so after any call exactly one mode is selected and the static block is visible only
	 * in static mode.
	 */
	private void setDhcpStaticSelected(View qdhcp, View qstatic){
		if(qdhcp.isSelected() == false){
			qdhcp.setSelected(true);
			mDhcpButton_layout.setSelected(true);
			
			qstatic.setSelected(false);
			mStaticButton_layout.setSelected(false);
			
			mStatic_layout.setVisibility(View.GONE);
		}else {
			qdhcp.setSelected(false);
			mDhcpButton_layout.setSelected(false);
			
			qstatic.setSelected(true);
			mStaticButton_layout.setSelected(true);

			mStatic_layout.setVisibility(View.VISIBLE);
		}
	}
	
	private void setData() {
        // Reads the saved AP entry, and fills the fields only when it describes the wired link;
        // any other or missing entry falls back to the "Ethernet" label with the starting DHCP
        // mode left in place.
        JSONObject apObj = JsonUtils.getObject(mCurrentJsonData, "ap");
        if(apObj != null && apObj.length() > 0) {
	        String ssidObj = JsonUtils.getString(apObj, "ssid");
	        String indexObj = JsonUtils.getString(apObj, "index");
	        String strSsidObj = ssidObj.trim();
	        String strIndexObj = indexObj.trim();
	        // An entry counts as wired when its ssid is "Ethernet" or its index is "5", which is
	        // the index setRequest writes for this dialog.
	        if((strSsidObj != null && strSsidObj.length() > 0 && strSsidObj.equals("Ethernet"))||(strIndexObj != null && strIndexObj.length() > 0 && strIndexObj.equals("5"))) {
	        	mSsid_edittext.setText(ssidObj);
	        	
	        	String dhcpValue = JsonUtils.getString(mCurrentJsonData, "dhcp");
	        	String strDhcpValue = dhcpValue.trim();
	        	// A "dhcp" value of "0" means static addressing. DHCP is already selected by
	        	// onCreate at this point, so the toggle call flips the dialog to static mode and
	        	// shows the address block before the saved ip, mask and gateway are filled in.
	        	if(strDhcpValue != null && strDhcpValue.length() > 0 && strDhcpValue.equals("0")) {
	        		mStatic_btn.setSelected(false);
					setDhcpStaticSelected(mDhcp_btn, mStatic_btn);
					String strIp = JsonUtils.getString(mCurrentJsonData, "ip");
					String strMask = JsonUtils.getString(mCurrentJsonData, "mask");
					String strGateway = JsonUtils.getString(mCurrentJsonData, "gateway");
					strIp = strIp.trim();
					strMask = strMask.trim();
					strGateway = strGateway.trim();
					mIP_Address_edittext.setText(strIp);
					mSubnet_Mask_edittext.setText(strMask);
					mGateway_Address_edittext.setText(strGateway);
	        	}
	        }else {
	        	// Covers an AP entry that is present but belongs to another link; the entry's own
	        	// ssid is not shown.
	        	mSsid_edittext.setText("Ethernet");
	        }
        }else {
        	mSsid_edittext.setText("Ethernet");
        }
	}
	
	/**
	 * Dispatches the clicks from the shared listener by view id; any other id is ignored.
	 */
	private void onClickResult(View pView) {
		if(pView != null) {
			Log.w(TAG, TAG+" onClickResult View pView = "+pView);
			switch(pView.getId()) {
				case R.id.module_ap_lan_connect_dialog_dhcp_layout:
				case R.id.module_ap_lan_connect_dialog_dhcp_btn:
					// A button and its frame layout always share the same selected state, so
					// clicking the unselected mode toggles to it and clicking the mode already
					// selected does nothing.
					if(pView.isSelected() == false){
						setDhcpStaticSelected(mDhcp_btn, mStatic_btn);
					}
					break;

				case R.id.module_ap_lan_connect_dialog_static_layout:
				case R.id.module_ap_lan_connect_dialog_static_btn:
					if(pView.isSelected() == false){
						// The toggle keys on the DHCP button, so clicking an unselected static
						// control turns DHCP off and static on.
						setDhcpStaticSelected(mDhcp_btn, mStatic_btn);
					}
					break;

				case R.id.module_ap_lan_connect_dialog_cancel_btn:
					backActivity();
					break;
					
				case R.id.module_ap_lan_connect_dialog_ok_btn:
					setRequest();
					break;
			}
		}
	}
	
	/**
	 * Validates the form, then builds the request. The SSID must be non-blank, and in static mode
	 * the IP, mask and gateway are checked in that order. The first blank one shows its toast and
	 * stops; for example, a blank IP with a blank mask reports only the IP.
	 */
	private void setRequest() {
		String str_ssid = mSsid_edittext.getText().toString();
		String str_dchp = getDHCP();
		String str_static = getStatic();
		String str_ip = mIP_Address_edittext.getText().toString();
		String str_mask = mSubnet_Mask_edittext.getText().toString();
		String str_gateway = mGateway_Address_edittext.getText().toString();
		
		if(str_ssid != null && str_ssid.trim().length() > 0) {
			if(str_static.equals("1")) {
				if(str_ip != null && str_ip.trim().length() > 0) {
					if(str_mask != null && str_mask.trim().length() > 0) {
						if(str_gateway != null && str_gateway.trim().length() > 0) {
						}else {
							showToastInputError(getString(R.string.module_toast_gateway_address_message));
							return;
						}
					}else {
						showToastInputError(getString(R.string.module_toast_subnet_mask_message));
						return;
					}
				}else {
					showToastInputError(getString(R.string.module_toast_ip_address_message));
					return;
				}
			}
			// A fresh object is built on each press, so keys from an earlier attempt never carry
			// over.
			mDataObject = null;
			mDataObject = new JSONObject();
			// The wired request always carries a false wireless flag, an empty password, security
			// 1 and index "5", whatever mode is chosen.
			isJsonPut("ssid", str_ssid);
			isJsonPut("KEY_MODULE_NET_FUNCTION_PROTOCOL", 50);
			isJsonPut("KEY_MODULE_SAVEAP_IS_WIRELESS", false);
			isJsonPut("passwd", "");
			isJsonPut("security", 1);
			isJsonPut("index", "5");
			// getDHCP and getStatic are complementary once the toggle has run, so DHCP mode sends
			// empty address fields and static mode sends the typed, untrimmed values.
			if(str_dchp.equals("1")) {
				isJsonPut("dhcp", str_dchp);
				isJsonPut("static", str_static);
				isJsonPut("ip", "");
				isJsonPut("mask", "");
				isJsonPut("gateway", "");
			}else {
				isJsonPut("dhcp", str_dchp);
				isJsonPut("static", str_static);
				isJsonPut("ip", str_ip);
				isJsonPut("mask", str_mask);
				isJsonPut("gateway", str_gateway);
			}
			// The base class delivers the built object; the second argument is always null here.
			result(mDataObject, null);
		}else {
			showToastInputError(getString(R.string.module_toast_ssid_message));
			return;
		}
	}
	
	/**
	 * Maps the DHCP button's selected state to "1" or "0"; getStatic does the same for the static
	 * button.
	 */
	private String getDHCP() {
		String str_dhcp = "";
		if(mDhcp_btn.isSelected() == false) {
			str_dhcp = "0";
		}else {
			str_dhcp = "1";
		}
		return str_dhcp;
	}
	
	private String getStatic() {
		String str_static = "";
		if(mStatic_btn.isSelected() == false) {
			str_static = "0";
		}else {
			str_static = "1";
		}
		return str_static;
	}
	
	private void showToastInputError(String message) {
		CloudCustomToast.showToast(this, message);
	}
	
	/**
	 * Puts one key into mDataObject, which must already exist. On a JSONException it logs and
	 * returns false, and the key is then absent from the request.
	 */
	private boolean isJsonPut(String pKey, Object pObject) {
		boolean result = true;
		try {
			mDataObject.put(pKey, pObject);
		} catch (JSONException e) {
			result = false;
			Log.e(TAG, TAG+" isJsonPut catch JSONException e = "+e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back behaves like Cancel and consumes the event; other keys go to the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			backActivity();
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}
		
	/**
	 * Created as the instance is built, so it is already non-null when setListener and init attach
	 * it in onCreate.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onClickResult(v);
		}
	};
	
}
