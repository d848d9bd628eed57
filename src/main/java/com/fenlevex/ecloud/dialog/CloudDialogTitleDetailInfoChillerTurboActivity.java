/*
 * Shows a chiller's detailed status in a dialog-style activity. onCreate reads the launching
 * intent through base-class helpers, binds the views, then asks the server for the chiller's
 * register list. The response fills a register-number-to-value map, sets the title and on/off
 * image, and renders the "ALL" tab. Four mode buttons rebuild the content area for the tab keys
 * "ALL", "TAB1", "TAB2" and "TAB3" from mTurboData, with every row reading its values from the
 * shared map. The OK button hands mCurrentJsonData back through result.
 */
package com.fenlevex.ecloud.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status Dialog Chiller 상세 activity
 */
public class CloudDialogTitleDetailInfoChillerTurboActivity extends CloudDialogBaseActivity {

	// =============================================================
	// 클래스 내 로그 기록시 사용할 TAG.
	// =============================================================
	private static final String TAG = "CloudDialogTitleDetailInfoChillerTurboActivity";

	/**
	 * Both colors are loaded in init before the first setSelectModeBtnTotal call, because the
	 * button styling methods read them.
	 */
	int nDeselectTextColor;
	int nSelectTextColor;

	// 멤버 ui
	private CloudDialogChillerTurboData mTurboData = new CloudDialogChillerTurboData();
	/**
	 * Last "chillerInfos" array received, assigned inside the network callback.
	 */
	private JSONArray mChillerInfoArray = null;
	/**
	 * Register number to uppercased value, filled in setDetailInfoChillerTurbo and passed to every
	 * ViewUtils binder; it is never cleared, so a duplicate regNum keeps the last value written.
	 */
	private HashMap<String, String> mMapRegNumObj = new HashMap<String, String>();

	private TextView mTvRunningMachineTitle = null;
	private ImageView mIvRunningMachineOper = null;
	private RelativeLayout mRlModeTotal = null;
	private RelativeLayout mRlModeEvaporator = null;
	private RelativeLayout mRlModeCompressor = null;
	private RelativeLayout mRlModeCondenser = null;
	private ImageView mIvModeTotalBackground = null;
	private ImageView mIvModeEvaporatorBackground = null;
	private ImageView mIvModeCompressorBackground = null;
	private ImageView mIvModeCondenserBackground = null;
	private TextView mTvModeTotal = null;
	private TextView mTvModeEvaporator = null;
	private TextView mTvModeCompressor = null;
	private TextView mTvModeCondenser = null;
	private ScrollView mSvModeTotal = null;
	/**
	 * Tab key last passed to setSelectModeView; stays "" until the first response has been
	 * rendered.
	 */
	private String mCurrentTab = "";

	private Button mButtonOk = null;

	// =============================================================
	// Under this line >> Override Method.
	// =============================================================
	/**
	 * [onCreate]
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_dialog_title_detail_information_chiller_activity);

		// A false result finishes the activity, and the return stops the rest of onCreate from
		// touching views on a finishing activity.
		boolean getIntent = getIntent(getIntent());
		Log.w(TAG, TAG+" onCreate boolean getIntent = " + getIntent);
		if (!getIntent) { finish(); return; }

		boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG+" onCreate boolean getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);
		// Same early exit as above when the setting data cannot be read from the intent.
		if(!getCurrentDataFromIntentSetting) { finish(); return; }

		// Only logged; a false result does not stop loading.
		boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
		Log.i(TAG, TAG+" onCreate boolean getCurrentDataFromIntent = " + getCurrentDataFromIntent);

		// init must run before the request, because the callback writes into the views that init
		// looks up.
		init();
		requestDetailInfoChillerList();
	}

	// View 초기화
	private final void init() {
		mTvRunningMachineTitle  = (TextView)findViewById(R.id.TextView_Dialog_Machine_Name);
		mIvRunningMachineOper	= (ImageView)findViewById(R.id.iv_dialog_machine_oper);
		mRlModeTotal = (RelativeLayout)findViewById(R.id.RelativeLayout_Mode_Total);
		mRlModeEvaporator = (RelativeLayout)findViewById(R.id.RelativeLayout_Mode_Button1);
		mRlModeCompressor = (RelativeLayout)findViewById(R.id.RelativeLayout_Mode_Button2);
		mRlModeCondenser = (RelativeLayout)findViewById(R.id.RelativeLayout_Mode_Button3);
		mIvModeTotalBackground = (ImageView)findViewById(R.id.ImageView_Total_Background_Color);
		mIvModeEvaporatorBackground = (ImageView)findViewById(R.id.ImageView_Button1_Background_Color);
		mIvModeCompressorBackground = (ImageView)findViewById(R.id.ImageView_Button2_Background_Color);
		mIvModeCondenserBackground = (ImageView)findViewById(R.id.ImageView_Button3_Background_Color);
		mTvModeTotal = (TextView)findViewById(R.id.TextView_Total_Button_Name);
		mTvModeEvaporator = (TextView)findViewById(R.id.TextView_Button1_Name);
		mTvModeCompressor = (TextView)findViewById(R.id.TextView_Button2_Name);
		mTvModeCondenser = (TextView)findViewById(R.id.TextView_Button3_Name);

		nSelectTextColor = getResources().getColor(R.color.mode_btn_text_color_sel);
		nDeselectTextColor = getResources().getColor(R.color.mode_btn_text_color_nor);

		mTvModeTotal.setText(getResources().getString(R.string.dialog_detail_info_total));
		mTvModeEvaporator.setText(getResources().getString(R.string.dialog_detail_info_evaporator));
		mTvModeCompressor.setText(getResources().getString(R.string.dialog_detail_info_compressor));
		mTvModeCondenser.setText(getResources().getString(R.string.dialog_detail_info_condenser));

		mRlModeTotal.setOnClickListener(mModeBtnListener);
		mRlModeEvaporator.setOnClickListener(mModeBtnListener);
		mRlModeCompressor.setOnClickListener(mModeBtnListener);
		mRlModeCondenser.setOnClickListener(mModeBtnListener);

		mButtonOk = (Button)findViewById(R.id.ButtonCloudDialogButton);
		ViewUtils.setFont(this, mButtonOk, false);
		mButtonOk.setOnClickListener(mOnClickListener);

		// Runs after the OK button's own font call, so the whole window tree gets the same font
		// setting.
		ViewUtils.setFontAllView(this, this.getWindow().getDecorView(), false);

		// 초기 로딩시 0번째 탭 선택되어 있어야 함.
		setSelectModeBtnTotal(true);
	}

	/**
	 * Rebuilds the content area for one tab key: the items come from mTurboData, and each item
	 * becomes either a normal row or part of a grouped sub-menu block.
	 */
	private void setSelectModeView(String tabType) {
		mCurrentTab = tabType;
		Log.d(TAG, "setSelectModeView: " + tabType);
		JSONArray turboData = new JSONArray();
		JSONArray subJsonArray = new JSONArray();

		LinearLayout ll_main_content = (LinearLayout)findViewById(R.id.ll_main_content);
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Without this, each tab switch would stack new rows under the old ones.
		ll_main_content.removeAllViews();


		turboData = mTurboData.getJSONObjectInfoItem(tabType);
		Log.i(TAG, "turboData: " + turboData);
		// Example: listTypes [normal, totalsub, totalsub, normal] give one normal row, then one
		// sub-menu set holding both totalsub items, then another normal row.
		for(int i = 0; i < turboData.length(); i++) {
			JSONObject curObj = JsonUtils.getObject(turboData, i);
			String listType = JsonUtils.getString(curObj, "listType");
			if(listType.equalsIgnoreCase("totalsub")) {
				subJsonArray.put(curObj);

				// 연속된 totalsub 항목은 모아서 한 번에 바인딩한다.
				String type = JsonUtils.getString(JsonUtils.getObject(turboData, i+1), "listType");
				// The pending group is flushed only when the next item is not "totalsub", so a run
				// of them is bound as one set.
				if(!type.equalsIgnoreCase("totalsub")) {
					ViewUtils.bindTabSubMenuSet(this, inflater, ll_main_content, subJsonArray, mMapRegNumObj);
					// A fresh array is started so the next run does not carry items from this one.
					subJsonArray = new JSONArray();
				}

			} else {
				// Items whose listType yields no view come back null and are skipped.
				View layout = ViewUtils.bindTabNormalSet(this, inflater, listType, curObj, mMapRegNumObj);
				if(layout != null) {
					layout.setLayoutParams(llParams);
					ll_main_content.addView(layout);
				}
			}
		}
	}

	/**
	 * Styles the Total button: selected uses the "_s" drawable and the selected color with a
	 * shadow argument of 0, deselected uses the "_n" drawable and a shadow argument of 2f.
	 */
	private void setSelectModeBtnTotal(boolean bSelect) {
		if (bSelect) {
			mIvModeTotalBackground.setImageResource(R.drawable.control_btn_multi_left_s);
			ViewUtils.show(mSvModeTotal);
			mTvModeTotal.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeTotal, .1f, 0, 0, nSelectTextColor, 100);
		} else {
			mIvModeTotalBackground.setImageResource(R.drawable.control_btn_multi_left_n);
			mTvModeTotal.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeTotal, .1f, 0, 2f, nSelectTextColor, 100);
		}

		// The selected flag set here is what mModeBtnListener checks to ignore taps on the tab
		// already shown.
		mRlModeTotal.setSelected(bSelect);
		mRlModeTotal.invalidate();
	}

	/**
	 * Same styling scheme as the Total button, with the middle-segment drawables.
	 */
	private void setSelectModeBtnEvaporator(boolean bSelect) {
		if (bSelect) {
			mIvModeEvaporatorBackground.setImageResource(R.drawable.control_btn_multi_middle_s);
			ViewUtils.gone(mSvModeTotal);
			mTvModeEvaporator.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeEvaporator, .1f, 0, 0, nSelectTextColor, 100);
		} else {
			mIvModeEvaporatorBackground.setImageResource(R.drawable.control_btn_multi_middle_n);
			mTvModeEvaporator.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeEvaporator, .1f, 0, 2f, nSelectTextColor, 100);
		}

		mRlModeEvaporator.setSelected(bSelect);
		mRlModeEvaporator.invalidate();
	}

	/**
	 * Same as the evaporator button; it also uses the middle-segment drawables.
	 */
	private void setSelectModeBtnCompressor(boolean bSelect) {
		if (bSelect) {
			mIvModeCompressorBackground.setImageResource(R.drawable.control_btn_multi_middle_s);
			ViewUtils.gone(mSvModeTotal);
			mTvModeCompressor.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeCompressor, .1f, 0, 0, nSelectTextColor, 100);
		} else {
			mIvModeCompressorBackground.setImageResource(R.drawable.control_btn_multi_middle_n);
			mTvModeCompressor.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeCompressor, .1f, 0, 2f, nSelectTextColor, 100);
		}

		mRlModeCompressor.setSelected(bSelect);
		mRlModeCompressor.invalidate();
	}

	/**
	 * Same scheme with the right-segment drawables, closing the segmented row.
	 */
	private void setSelectModeBtnCondenser(boolean bSelect) {
		if (bSelect) {
			mIvModeCondenserBackground.setImageResource(R.drawable.control_btn_multi_right_s);
			ViewUtils.gone(mSvModeTotal);
			mTvModeCondenser.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeCondenser, .1f, 0, 0, nSelectTextColor, 100);
		} else {
			mIvModeCondenserBackground.setImageResource(R.drawable.control_btn_multi_right_n);
			mTvModeCondenser.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeCondenser, .1f, 0, 2f, nSelectTextColor, 100);
		}

		mRlModeCondenser.setSelected(bSelect);
		mRlModeCondenser.invalidate();
	}

	/**
	 * A tap on an unselected button renders that tab's content first, then marks exactly one
	 * button selected and the other three deselected. Total starts out selected from init, so a
	 * tap on it before any other tab is ignored.
	 */
	View.OnClickListener mModeBtnListener = new View.OnClickListener() {
		public void onClick(View pView) {
			if ((pView != null)) {
				boolean isSelect = pView.isSelected();
				if (!isSelect) {
					switch(pView.getId())
					{
						case R.id.RelativeLayout_Mode_Total:
							setSelectModeView("ALL");
							setSelectModeBtnTotal(true);
							setSelectModeBtnEvaporator(false);
							setSelectModeBtnCompressor(false);
							setSelectModeBtnCondenser(false);
							break;
						case R.id.RelativeLayout_Mode_Button1:
							setSelectModeView("TAB1");
							setSelectModeBtnTotal(false);
							setSelectModeBtnEvaporator(true);
							setSelectModeBtnCompressor(false);
							setSelectModeBtnCondenser(false);
							break;
						case R.id.RelativeLayout_Mode_Button2:
							setSelectModeView("TAB2");
							setSelectModeBtnTotal(false);
							setSelectModeBtnEvaporator(false);
							setSelectModeBtnCompressor(true);
							setSelectModeBtnCondenser(false);
							break;
						case R.id.RelativeLayout_Mode_Button3:
							setSelectModeView("TAB3");
							setSelectModeBtnTotal(false);
							setSelectModeBtnEvaporator(false);
							setSelectModeBtnCompressor(false);
							setSelectModeBtnCondenser(true);
							break;
					}
				}
			}
		}
	};

	/**
	 * Routes clicks to onClickResult, which handles only the OK button.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View pView) {
			onClickResult(pView);
		}
	};

	/**
	 * onClickResult
	 * 결과 처리시 사용됨.
	 * @param pView 클릭된 View.
	 */
	private void onClickResult(final View pView) {
		// Clicks from any other view id fall through the switch and do nothing.
		if(pView != null) {
			Log.w(TAG, TAG+" onClickResult View pView = " + pView);
			switch(pView.getId()) {
			case R.id.ButtonCloudDialogButton: {
				// Returns the current JSON data to the caller through the base-class result
				// method.
				result(null, mCurrentJsonData);
				break;
			}
			}
		}
	}

	/**
	 * Returns the activity itself as the Context.
	 */
	public Context getContext() { return this; }

	// =============================================================
	// Under this line >> Override Method.
	// =============================================================
	/**
	 * [onKeyUp]
	 */
	@Override
	public boolean onKeyUp(int pKeyCode, KeyEvent pKeyEvent) {
		// The back key is consumed and sent to backActivity instead of the default finish; every
		// other key goes to the superclass.
		if (KeyEvent.KEYCODE_BACK == pKeyCode) {
			backActivity();
			return true;
		}
		return super.onKeyUp(pKeyCode, pKeyEvent);
	}

	// =============================================================
	// Under this line >> Custom Method.
	// =============================================================
	public boolean isJsonPut(String pKey, Object pObject) {
		// Returns false, and logs the error, when the put into mSettingJsonData throws
		// JSONException.
		boolean result = true;
		try {
			mSettingJsonData.put(pKey, pObject);
		} catch(JSONException e) {
			result = false;
			Log.e(TAG, TAG+" isJsonPut catch JSONException e = " + e);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * [onActivityResult]
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing is handled here beyond the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}

	// =============================================================
	// Under this line >> Network Method.
	// =============================================================
	/**
	 * 서버와 통신을 통해 정보를 처리하기 위한 메서드
	 */
	private void requestDetailInfoChillerList() {
		// Every outcome of the callback, including the early returns inside its try block, reaches
		// the finally that calls stopProgress.
		startProgress(false);
		// Site and gateway ids come from Config, while group and device ids come from
		// mSettingJsonData filled from the intent.
		AsyncTaskJSON jsTask = new AsyncTaskJSON(
			this, 
			false, 
			Requests.getDetailChillerInfo(Config.get("id_site"),
			                              Config.get("id_gw"),
			                              JsonUtils.getString(mSettingJsonData, "id_group"),
			                              JsonUtils.getString(mSettingJsonData, "id_device")), 
			new Processable<JSONObject>() {
				
				@Override
				public void process(JSONObject param) {
					try {
						// A null or empty response is treated as a network error.
						if (param == null || param.length() <= 0) {
							doNetworkError2();
						} else {
							if (param == null) { return; }
							// A cancelled request returns quietly with no error shown; the finally
							// still stops the progress indicator.
							if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) { return; }
							JSONObject body = JsonUtils.getObject(param, "body");
							// A response without a usable "body" object is also treated as a
							// network error.
							if (body == null || body.length() <= 0) { doNetworkError2(); return; }
							JSONObject chillerInfos = JsonUtils.getObject(body, "chiller_infos");
							String code = JsonUtils.getErrorCode(chillerInfos);
							// The register list sits at body → "chiller_infos" → "chillerInfos".
							mChillerInfoArray = JsonUtils.getArray(chillerInfos, "chillerInfos");

							StringUtils.largeLog(TAG, mChillerInfoArray.toString());

							Log.i(TAG, "requestDetailInfoChillerList() code:"+code);
							// The error code is read before the array is used; when checkErrorCode
							// returns true the UI is left unchanged.
							if (checkErrorCode(code)) return;

							setDetailInfoChillerTurbo(mChillerInfoArray);
						}
					} catch(Exception e) {
						Log.e(TAG, "Exception e = " + e.getMessage());
						doNetworkError2();
					} finally {
						stopProgress();
					}
				}
			});
		jsTask.requestJSON();

	}

	/// UI 변경
	private void setDetailInfoChillerTurbo(JSONArray mCurrent) {
		try {
			// The title comes from the first element. An empty array makes getJSONObject(0) throw
			// JSONException, which ends in doNetworkError2.
			mTvRunningMachineTitle.setText(JsonUtils.getString(mCurrent.getJSONObject(0), "chiller_Name"));

			for(int i = 0; i < mCurrent.length(); i++) {
				String regNum = JsonUtils.getString(mCurrent.getJSONObject(i), "regNum");
				// Values are uppercased before storing. Example: {"regNum":"10001","value":"on"}
				// is stored as "10001" → "ON".
				String regValue = JsonUtils.getString(mCurrent.getJSONObject(i), "value").toUpperCase();

				// A repeated regNum overwrites the earlier entry.
				mMapRegNumObj.put(regNum, regValue);
			}

			// Register "10001" decides the on/off image. Values were uppercased when stored, and
			// the comparison also ignores case. A missing "10001" shows the off image.
			if("ON".equalsIgnoreCase(mMapRegNumObj.get("10001")))
				mIvRunningMachineOper.setImageResource(R.drawable.qcontrol_medium_on);
			else
				mIvRunningMachineOper.setImageResource(R.drawable.qcontrol_medium_off);

			// The tab is rendered only after the map is filled, so the row binders can read the
			// register values.
			setSelectModeView("ALL");
		} catch (JSONException e) {
			e.printStackTrace();
			// Parse failures show the same network error as a bad response.
			doNetworkError2();
		}
	}
}
