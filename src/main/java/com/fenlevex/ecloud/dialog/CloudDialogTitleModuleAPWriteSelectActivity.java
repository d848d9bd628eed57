/*
 * Lets the user choose between LAN and wireless and returns the choice to the caller. Nothing is
 * read from the intent. onCreate binds views, applies fonts and marks the current choice, which
 * always starts as LAN on creation. Taps on either option's button or its surrounding layout
 * update mNetworkSelected and refresh the selected states. OK sends a JSON object with
 * "ap_network_select" set to 0 for LAN or 1 for wireless through the base class's result call.
 * Cancel just finishes.
 */
package com.fenlevex.ecloud.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudDialogTitleModuleAPWriteSelectActivity extends
		CloudDialogBaseActivity {

	private static final String TAG = "CloudDialogTitleModuleAPWriteSelectActivity";
	
	/**
	 * Holds the current choice, either LAN_SELECTED (0) or WIRELESS_SELECTED (1). It is the value
	 * that OK reports.
	 */
	private int mNetworkSelected = 0;
	private final int LAN_SELECTED = 0;
	private final int WIRELESS_SELECTED = 1;
	private TextView mTitle_txt = null;
	private TextView mLan_txt = null;
	private Button mLan_btn = null;
	private FrameLayout mLanButton_layout = null;
	private TextView mWireless_txt = null;
	private Button mWireless_btn = null;
	private FrameLayout mWirelessButton_layout = null;
	private Button mOk_btn = null;
	private Button mCancel_btn = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cloud_dialog_title_module_ap_write_select_activity);
		init();
		setFontInit();
		setNetworkSelected(mNetworkSelected);
	}

	private void init() {
		mTitle_txt = (TextView) this
				.findViewById(R.id.module_ap_network_select_title_txt);
		mLan_txt = (TextView) this
				.findViewById(R.id.module_ap_network_select_lan_txt);
		mLan_btn = (Button) this
				.findViewById(R.id.module_ap_network_select_lan_btn);
		mLanButton_layout = (FrameLayout) this
				.findViewById(R.id.module_ap_network_select_lan_btn_layout);
		mWireless_txt = (TextView) this
				.findViewById(R.id.module_ap_network_select_wireless_txt);
		mWireless_btn = (Button) this
				.findViewById(R.id.module_ap_network_select_wireless_btn);
		mWirelessButton_layout = (FrameLayout) this
				.findViewById(R.id.module_ap_network_select_wireless_btn_layout);
		mOk_btn = (Button) this
				.findViewById(R.id.module_ap_network_select_dialog_ok_btn);
		mCancel_btn = (Button) this
				.findViewById(R.id.module_ap_network_select_dialog_cancel_btn);

		// Each option's button and its enclosing layout share one listener, so a tap on either
		// area selects that option.
		mLan_btn.setOnClickListener(mNetworkSelectOnClickListener);
		mLanButton_layout.setOnClickListener(mNetworkSelectOnClickListener);
		mWireless_btn.setOnClickListener(mNetworkSelectOnClickListener);
		mWirelessButton_layout
				.setOnClickListener(mNetworkSelectOnClickListener);
		// OK and Cancel use a separate listener from the option taps, so choosing an option never
		// closes the dialog.
		mOk_btn.setOnClickListener(mOnClickListener);
		mCancel_btn.setOnClickListener(mOnClickListener);
	}

	private void setFontInit() {
		ViewUtils.setFont(this, mTitle_txt, true);
		ViewUtils.setFont(this, mLan_txt, false);
		ViewUtils.setFont(this, mWireless_txt, false);
		ViewUtils.setFont(this, mOk_btn, false);
		ViewUtils.setFont(this, mCancel_btn, false);
	}

	private void onClickResult(View pView) {
		if (null != pView) {
			Log.w(TAG, TAG + " onClickResult View pView = " + pView);
			switch (pView.getId()) {
			case R.id.module_ap_network_select_dialog_ok_btn:
				// The result carries only the choice. For example, picking wireless and pressing
				// OK sends {"ap_network_select":1}.
				JSONObject resultObj = new JSONObject();
				try {
					resultObj.putOpt("ap_network_select", mNetworkSelected);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The JSON goes in the first argument with null second, the reverse of the message
				// dialogs, which pass null and the current data.
				this.result(resultObj, null);
				break;
			case R.id.module_ap_network_select_dialog_cancel_btn:
				// Cancel finishes without calling result.
				this.finish();
				break;
			}
		}
	}

	private void onNetworkSelectClickResult(View pView) {
		if (null != pView) {
			Log.w(TAG, TAG + " onClickResult View pView = " + pView);
			switch (pView.getId()) {
			case R.id.module_ap_network_select_lan_btn_layout:
			case R.id.module_ap_network_select_lan_btn:
				mNetworkSelected = LAN_SELECTED;
				break;
			case R.id.module_ap_network_select_wireless_btn_layout:
			case R.id.module_ap_network_select_wireless_btn:
				mNetworkSelected = WIRELESS_SELECTED;
				break;
			}
			// Runs after any tap with a non-null view. An id outside the four cases leaves the
			// value unchanged and just reapplies it.
			setNetworkSelected(mNetworkSelected);
		}
	}

	/**
	 * Exactly one of the two buttons ends up selected. Any value other than LAN_SELECTED is
	 * treated as wireless.
	 */
	private void setNetworkSelected(int isSelected) {
		if (isSelected == LAN_SELECTED) {
			mLan_btn.setSelected(true);
			mWireless_btn.setSelected(false);
		} else {
			mWireless_btn.setSelected(true);
			mLan_btn.setSelected(false);
		}
	}

	private View.OnClickListener mNetworkSelectOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CloudDialogTitleModuleAPWriteSelectActivity.this
					.onNetworkSelectClickResult(v);
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CloudDialogTitleModuleAPWriteSelectActivity.this.onClickResult(v);
		}
	};

}
