/*
 * Lets the user pick one of three monitoring cycle values and returns the choice as a JSON object
 * through the base class's result. onCreate reads the intent and the current data and binds the
 * views. It then preselects the "mon_cycle" value from mCurrentJsonData if that value is 10, 600
 * or 0, and otherwise keeps 0. A click on any of the three buttons or on its surrounding layout
 * updates mMonCycleSelected and redraws the selection. OK packs that value under "mon_cycle" in a
 * new object, while back calls backActivity without building one.
 */
package com.fenlevex.ecloud.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudDialogTitleModuleTmsMonCycleActivity
	extends CloudDialogBaseActivity {

	private static final String TAG = "CloudDialogTitleModuleTmsMonCycleActivity";

	/**
	 * Holds one of 10, 600 or 0, and starts at 0, the auto choice.
	 */
	private int mMonCycleSelected = 0;

	private final int TEN_SEC_SELECTED = 10;
	private final int TEN_MIN_SELECTED = 10*60;
	/**
	 * 0 also serves as the fallback: an unrecognised value ends up on this choice both in onCreate
	 * and in the final else of setMonCycleSelected.
	 */
	private final int AUTOMIN_SELECTED = 0;

	private TextView mTitle_txt = null;

	private TextView m10Sec_txt = null;
	private Button m10Sec_btn = null;
	private LinearLayout m10SecButton_layout = null;

	private TextView m10Min_txt = null;
	private Button m10Min_btn = null;
	private LinearLayout m10MinButton_layout = null;

	private TextView mAutoSec_txt = null;
	private Button mAutoSec_btn = null;
	private LinearLayout mAutoSecButton_layout = null;

	private Button mOk_btn = null;

	private JSONObject mDataObject = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_dialog_title_module_tms_mon_cycle_activity);

		boolean getIntent = getIntent(getIntent());
		Log.w(TAG, TAG + " onCreate boolean getIntent = " + getIntent);
		if (!getIntent) {
			finish();
		}

		boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);
		if (!getCurrentDataFromIntentSetting) {
			finish();
		}

		boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntent = " + getCurrentDataFromIntent);

		init();
		setFontInit();

		// Only 10, 600 or 0 are accepted. Any other value, such as 30, leaves mMonCycleSelected at
		// 0, so the auto button shows as selected.
		int mon_cycle = JsonUtils.getInt(mCurrentJsonData, "mon_cycle");
		if (mon_cycle == TEN_SEC_SELECTED ||
			mon_cycle == TEN_MIN_SELECTED ||
			mon_cycle == AUTOMIN_SELECTED) {
			mMonCycleSelected = mon_cycle;
		}

		// Must run after init, because it calls setSelected on the buttons that init looks up.
		setMonCycleSelected(mMonCycleSelected);
	}

	private void init() {
		mTitle_txt = (TextView) findViewById(R.id.module_tms_mon_cycle_title_txt);

		m10Sec_txt = (TextView) findViewById(R.id.module_tms_mon_cycle_10_sec_txt);
		m10Sec_btn = (Button) findViewById(R.id.module_tms_mon_cycle_10_sec_btn);
		m10SecButton_layout = (LinearLayout) findViewById(R.id.module_tms_mon_cycle_10_sec_btn_layout);

		m10Min_txt = (TextView) findViewById(R.id.module_tms_mon_cycle_600_sec_txt);
		m10Min_btn = (Button) findViewById(R.id.module_tms_mon_cycle_600_sec_btn);
		m10MinButton_layout = (LinearLayout) findViewById(R.id.module_tms_mon_cycle_600_sec_btn_layout);

		mAutoSec_txt = (TextView) findViewById(R.id.module_tms_mon_cycle_auto_sec_txt);
		mAutoSec_btn = (Button) findViewById(R.id.module_tms_mon_cycle_auto_sec_btn);
		mAutoSecButton_layout = (LinearLayout) findViewById(R.id.module_tms_mon_cycle_auto_sec_btn_layout);

		mOk_btn = (Button) findViewById(R.id.module_tms_mon_cycle_dialog_ok_btn);

		m10Sec_btn.setOnClickListener(mMonCycleOnClickListener);
		// The button and the layout that wraps it share one listener, so a tap anywhere in the row
		// picks that cycle.
		m10SecButton_layout.setOnClickListener(mMonCycleOnClickListener);

		m10Min_btn.setOnClickListener(mMonCycleOnClickListener);
		m10MinButton_layout.setOnClickListener(mMonCycleOnClickListener);

		mAutoSec_btn.setOnClickListener(mMonCycleOnClickListener);
		mAutoSecButton_layout.setOnClickListener(mMonCycleOnClickListener);

		// OK has its own listener, so its id never passes through the cycle switch.
		mOk_btn.setOnClickListener(mOnClickListener);
	}

	private void setFontInit() {
		ViewUtils.setFont(this, mTitle_txt, true);

		ViewUtils.setFont(this, m10Sec_txt, false);
		ViewUtils.setFont(this, m10Min_txt, false);
		ViewUtils.setFont(this, mAutoSec_txt, false);
		ViewUtils.setFont(this, mOk_btn, false);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onClickResult(v);
		}
	};

	private void onClickResult(View pView) {
		if (pView != null) {
			Log.w(TAG, TAG + " onClickResult View pView = " + pView);
			switch (pView.getId()) {
				case R.id.module_tms_mon_cycle_dialog_ok_btn:
					setRequest();
					break;
				default:
					break;
			}
		}
	}

	private View.OnClickListener mMonCycleOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onMonCycleClickResult(v);
		}
	};

	private void onMonCycleClickResult(View pView) {
		if (pView != null) {
			Log.w(TAG, TAG + " onClickResult View pView = " + pView);
			// Each layout id shares a case with its button id, and each pair maps to one constant.
			switch (pView.getId()) {
				case R.id.module_tms_mon_cycle_10_sec_btn_layout:
				case R.id.module_tms_mon_cycle_10_sec_btn:
					mMonCycleSelected = TEN_SEC_SELECTED;
					break;
				case R.id.module_tms_mon_cycle_600_sec_btn_layout:
				case R.id.module_tms_mon_cycle_600_sec_btn:
					mMonCycleSelected = TEN_MIN_SELECTED;
					break;
				case R.id.module_tms_mon_cycle_auto_sec_btn_layout:
				case R.id.module_tms_mon_cycle_auto_sec_btn:
					mMonCycleSelected = AUTOMIN_SELECTED;
					break;
				// An unknown id keeps the current choice; the call below then repaints the same
				// state.
				default:
					break;
			}
			setMonCycleSelected(mMonCycleSelected);
		}
	}

	/**
	 * Exactly one of the three buttons ends up selected. Any value other than 10 or 600, including
	 * 0, selects the auto button.
	 */
	private void setMonCycleSelected(int isSelected) {
		if (isSelected == TEN_SEC_SELECTED) {
			m10Sec_btn.setSelected(true);
			m10Min_btn.setSelected(false);
			mAutoSec_btn.setSelected(false);
		} else if (isSelected == TEN_MIN_SELECTED) {
			m10Min_btn.setSelected(true);
			m10Sec_btn.setSelected(false);
			mAutoSec_btn.setSelected(false);
		} else {
			mAutoSec_btn.setSelected(true);
			m10Sec_btn.setSelected(false);
			m10Min_btn.setSelected(false);
		}
	}

	private void setRequest() {
		// A new object is built on every OK tap, so the result holds only the key put below.
		mDataObject = new JSONObject();
		isJsonPut("mon_cycle", mMonCycleSelected);

		// The new data goes in the first argument and null in the second. If the put failed, the
		// object is sent without the key.
		result(mDataObject, null);
	}

	private boolean isJsonPut(String pKey, Object pObject) {
		// Set to false when put throws; the error is logged, and the object then lacks that key.
		boolean result = true;
		try {
			// 데이터를 추가함.
			mDataObject.put(pKey, pObject);
		} catch (JSONException e) {
			result = false;
			Log.e(TAG, TAG + " isJsonPut catch JSONException e = " + e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Leaves through backActivity without calling setRequest, so the current selection is
			// not packed into a result.
			backActivity();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

}
