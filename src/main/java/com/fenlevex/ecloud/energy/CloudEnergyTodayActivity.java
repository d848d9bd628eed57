/*
 * Shows a site's energy status for today in one of two spinner modes, real-time gauge or
 * month-to-date accumulated use, filled from a chain of JSON requests. In mode 0, each handler
 * case saves its result and starts the next request, from status info to target power to monthly
 * peak to instantaneous power, and only the last one draws the screen. Any other mode sends one
 * cumulative-usage request and then draws. Requests and the handler share requestObj, the msg tag
 * and mCurrentData. setTodayMiddleView reads mCurrentData and the status fields, then fills the
 * gauge or bar views.
 */
package com.fenlevex.ecloud.energy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudApplication;
import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.RequestObject;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.CalendarUtil;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.Util;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudMeterGauge;
import com.fenlevex.ecloud.widget.CloudSpinnerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudEnergyTodayActivity extends CloudBaseActivity {
	private static final String TAG = "CloudEnergyTodayActivity";

	/**
	 * Tags for the five request kinds. Each doRequest method puts one in msg.what, and mHandler's
	 * switch uses it to choose how to parse the result and which request comes next.
	 */
	private static final int ENERGY_STATUS_INFO_REQUEST = 100;
	private static final int OBJECTIVE_POWER_SITE_REQUEST = 200;
	private static final int MONTHLY_PEAKINS_POWER_SITE_REQUEST = 300;
	private static final int INSTANTANEOUS_POWER_SITE_REQUEST = 400;
	private static final int CUMULATIVE_POWER_SITE_REQUEST = 500;

	/**
	 * Percent thresholds used by getColorRanges. A value below 75 is green, 75 through 99.9 is
	 * yellow, and 100 or more is red.
	 */
	private static final double GREEN_COLOR_RANGE = 75;
	private static final double YELLOW_COLOR_RANGE = 99.9;
	private static final double RED_COLOR_RANGE = 100;

	/**
	 * Handler tag sent when a request with no fallback returns an empty object list. It clears the
	 * progress and opens the no-data dialog with request code 57.
	 */
	private static final int DATA_NOT_EXIST_RESULT = 1000;

	/**
	 * Indexed directly by the parsed auto_ctrl value, so 0 to 3 map in order to off, comfort,
	 * normal and save.
	 */
	private static final int[] AUTO_CONTROL_TEXT_RESOURCES = {
		R.string.text_energy_today_auto_control_off,
		R.string.text_energy_today_auto_control_comfort,
		R.string.text_energy_today_auto_control_normal,
		R.string.text_energy_today_auto_control_save
	};

	/**
	 * Spinner position, where 0 is the real-time gauge and any other value is the accumulated
	 * view. It is read by the request toggle, by the legend and view switches and by the request
	 * wrapper.
	 */
	private int mSelectType = 0;

	private TextView mTvIndoorTemp;
	private TextView mTvAutoControl;
	private TextView mTvCompressControl;
	private TextView mTvLoadBalancing;

	private Spinner mSpSelectVal;

	// Middle Bar Linearlayout
	private LinearLayout mLlMiddleBar;
	private TextView mTvCurMonth;
	private TextView mTvCurData;
	private TextView mTvSaveKwhTitle;
	private TextView mTvSaveKwhValue;
	private TextView mTvSaveCO2Value;
	private TextView mTvSaveCO2ValueUnit;
	private TextView mTvSaveCostValue;
	private TextView mTvSaveCostValueUnit;

	private RelativeLayout mRlEnergyGraphTotal;
	private Button mBtnEnergyPointTotalTarget;
	private Button mBtnEnergyPointTotalUse;
	private Button mBtnUsedPercent;

	private ImageView mIvLegendMenu1;
	private TextView mTvLegendTitle1;
	private TextView mTvMonthPeakValue;
	private RelativeLayout mRlVolumeTitleMenu2;
	private ImageView mIvLegendMenu2;
	private TextView mTvLegendTitle2;
	private TextView mTvTotalTargetValue;
	private TextView mTvCurInstPowerText;
	private TextView mTvCurPowerGaugeValue;

	// Middle Gauge Linearlayout
	private RelativeLayout mLlMiddleGauge;
	private CloudMeterGauge mMeterGauge;
	private TextView mTvCurPowerValTitle;
	private TextView mTvCurPowerValue;

	private LinearLayout mLlTargetPowerTitle;
	private TextView mTvTargetPowerValTitle;
	private TextView mTvTargetPowerValue;

	private TextView mTvMaxScaleValTitle;
	private TextView mTvMaxScaleValue;
	private ImageView mIvLegendMaxScale;
	private ImageView mIvEnergHeadDivider;

	private Button mBtnCurPowerPercent;
	private Button mBtnTargetPowerPercent;
	private LinearLayout mLlTargetNeedle;
	private Button mBtnTargetNeedlePercent;

	private RequestObject requestObj = null;

	private LinearLayout mLlInsPowerGraphLegend; // 순시전력/목표전력 프로그레스바 범례Layout
	private LinearLayout mLlMiddleGraphLegend; // Middle Gauge ( 실시간 차트 )

	String mStrCurPowerLegend; // 검침데이터
	String mStrMaxScaleLegend; // 전체용량대
	String mStrTargetPowerLegend; // 목표전력

	/**
	 * Multiplied by the target power to get the gauge's full-scale value, which is then rounded
	 * through StringUtils.numCeil. For example, a target of 100 kW gives about 124.14 before
	 * rounding.
	 */
	private double mMaxScaleOffset = 1.2413793103448276d; // 전체용량대 Offset
	/**
	 * Screen density taken from the application object. setMeterGauge matches it against 240, 480
	 * and 640 to choose the needle and tick positions.
	 */
	private int mDensityDpi = 0;

	private double mCurPower = 0;
	private double mTargetPower = 0;
	private double mMaxScalePower = 0;
	private double mMaxMonthPower = 0;
	private double mPowerConvert = 0;
	private double mSaveCO2 = 0;
	private double mEnergyCost = 0;

	private RelativeLayout mRlTopLegendTitleMenu2;
	private TextView mTvTopLegendTitle1;
	private TextView mTvTopLegendTitle2;

	/**
	 * Each pair holds the same ratio twice, once as a fraction and once times 100. For example,
	 * current 63 over target 100 gives 0.63 and 63.
	 */
	private double mTargetRatePower = 0; // 목표량 대비 순시값 %
	private double mTargetRatePowerPercent = 0; // 목표량 대비 순시값 %
	private double mMaxScaleRateInsPower = 0; // 전체용량대비 순시값 %
	private double mMaxScaleRateInsPowerPercent = 0; // 전체용량 순시값 %
	private double mMaxScaleRateTargetPower = 0; // 전체용량대비 목표값 %
	private double mMaxScaleRateTargetPowerPercent = 0; // 전체용량대비 목표값 %

	private int mYear;
	private int mMonth;
	private int mDay;
	private int mLastday;
	/**
	 * Date string in yyyy-MM-dd form, passed to CalendarUtil to build the start and end of the
	 * time range for the monthly peak and cumulative requests.
	 */
	private String mTodayDate;

	/**
	 * The shared request tag. Its obj field is also written with each result list before a new
	 * Message is sent.
	 */
	private Message msg = null;
	/**
	 * Holds derived values between requests as strings, under the keys tar_ins_Power,
	 * tar_accum_Power, Max_month_Power, cur_ins_Power and cur_accum_Power. Only the
	 * objective-power case writes tar_accum_Power, so the accumulated mode reads whatever an
	 * earlier mode-0 chain left here.
	 */
	private JSONObject mCurrentData = new JSONObject();
	private String mIndoorTemp;
	private String mAutoCtrl;
	private String mCapacity;
	private String mCapacityRate;
	private String mBanlance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i(TAG, "onCreate..");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cloud_activity_energy_today);

		initView();
		// One shared Message whose what field tags the pending request. Each doRequest method
		// overwrites it before starting its task, which keeps that tag to route its result.
		msg = mHandler.obtainMessage();
		// Must run before the first request, because the request ranges use mTodayDate and the
		// target calculation uses mMonth, mDay and mLastday. The date is captured once here, so a
		// later refresh keeps the same day.
		getCurrentDayInfo();
		doRequestTodayToggle(false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * bRefresh only chooses between the refresh progress style and the normal one. In both cases,
	 * mode 0 starts the four-step chain and any other mode goes straight to the cumulative
	 * request.
	 */
	private void doRequestTodayToggle(boolean bRefresh){
		if(bRefresh) {
			startProgressRefresh(false);
		} else {
			startProgress(false);
		}

		if(mSelectType == 0) {
			doRequestEnergyStatusInfo();
		} else {
			doRequestCumulativePowerSite();
		}
	}

	// 실내온도 / 제어 상태 정보
	private void doRequestEnergyStatusInfo(){
		// Each doRequest method sets requestObj and msg.what before it calls requestTodayEnergy,
		// because that call reads both to build the task and to capture the tag.
		requestObj = Requests.getEnergyStatusInfo(Config.get("id_site") , Config.get("id_gw"));
		msg.what = ENERGY_STATUS_INFO_REQUEST;
		requestTodayEnergy(mSelectType, false);
	}

	// 목표전력 요청
	private void doRequestObjectivePowerSite(){
		requestObj = Requests.getObjectivePowerSite(Config.get("id_site"));
		msg.what = OBJECTIVE_POWER_SITE_REQUEST;
		requestTodayEnergy(mSelectType, false);
	}

	// 당월 최대전력
	private void doRequestMonthlyPeakInsPowerSite(){
		// Range for the month's peak is built from today's date through CalendarUtil with a first
		// argument of 1. The same range is also used by the cumulative request.
		requestObj = Requests.getMonthlyPeakInsPowerSite(
				Config.get("id_site"),
				CalendarUtil.getEnergyStartTime(1, mTodayDate),
				CalendarUtil.getEnergyEndTime(1, mTodayDate));
		msg.what = MONTHLY_PEAKINS_POWER_SITE_REQUEST;
		requestTodayEnergy(mSelectType, false);
	}

	// 실시간 순시전력
	private void doRequestInsPowerSite(){
		requestObj = Requests.getInsPowerSite(Config.get("id_site"));
		msg.what = INSTANTANEOUS_POWER_SITE_REQUEST;
		requestTodayEnergy(mSelectType, false);
	}

	// 누적사용량 조회
	private void doRequestCumulativePowerSite(){
		// The "day" argument is passed to the cumulative request. The handler adds up power_usage
		// over all returned objects to get a single total.
		requestObj = Requests.getCumulativePowerSite(
				Config.get("id_site"),
				CalendarUtil.getEnergyStartTime(1, mTodayDate),
				CalendarUtil.getEnergyEndTime(1, mTodayDate),
				"day");
		msg.what = CUMULATIVE_POWER_SITE_REQUEST;
		requestTodayEnergy(mSelectType, false);
	}

	/**
	 * Caches today's year, month, day, the month's last day and a formatted date in fields for the
	 * later request and target calculations.
	 */
	private void getCurrentDayInfo() {
		mYear = CalendarUtil.getCurrentYear();
		mMonth = CalendarUtil.getCurrentMonth();
		mDay = CalendarUtil.getCurrentDay();
		mLastday = CalendarUtil.getMonthLastDay(mYear, mMonth);
		mTodayDate = CalendarUtil.getCalendarNowFormat("yyyy-MM-dd");
	}

	private void initView(){
		setTitleName(getResources().getString(R.string.title_energy_today));
		setTitleButton(1, 10);

		mTvIndoorTemp = (TextView)findViewById(R.id.tv_indoor_temp);
		mTvAutoControl = (TextView)findViewById(R.id.tv_auto_control);
		mTvCompressControl = (TextView)findViewById(R.id.tv_compress_control);
		mTvLoadBalancing = (TextView)findViewById(R.id.tv_load_balancing);

		mTvCurMonth = (TextView)findViewById(R.id.tv_cur_month);
		mTvCurData = (TextView)findViewById(R.id.tv_cur_date);

		mTvTopLegendTitle1 = (TextView)findViewById(R.id.tv_top_legend_title1);
		mTvTopLegendTitle2 = (TextView)findViewById(R.id.tv_top_legend_title2);
		mRlTopLegendTitleMenu2 = (RelativeLayout)findViewById(R.id.rl_top_legend_title_menu2);

		mLlMiddleGraphLegend = (LinearLayout)findViewById(R.id.ll_middle_graph_legend);
		mTvSaveKwhTitle = (TextView)findViewById(R.id.tv_save_kwh_title);
		mTvSaveKwhValue = (TextView)findViewById(R.id.tv_save_kwh_value);
		mTvSaveCO2Value = (TextView)findViewById(R.id.tv_save_co2_value);
		mTvSaveCO2ValueUnit = (TextView)findViewById(R.id.tv_save_co2_value_unit);
		mTvSaveCostValue = (TextView)findViewById(R.id.tv_save_cost_value);
		mTvSaveCostValueUnit = (TextView)findViewById(R.id.tv_save_cost_value_unit);

		mRlEnergyGraphTotal = (RelativeLayout)findViewById(R.id.rl_energy_graph_total_main);
		mBtnEnergyPointTotalTarget = (Button)findViewById(R.id.btn_energy_point_total_target);
		mBtnEnergyPointTotalUse = (Button)findViewById(R.id.btn_energy_point_total_use);
		mBtnUsedPercent = (Button)findViewById(R.id.btn_used_percent);

		mSpSelectVal = (Spinner)findViewById(R.id.sp_select_value);
		// Spinner entries come from arr_energy_today_spinner, so an entry's position is the mode
		// value stored in mSelectType.
		ArrayAdapter<String> adapter = new CloudSpinnerAdapter(this ,
				android.R.layout.simple_spinner_item ,
				getResources().getStringArray(R.array.arr_energy_today_spinner),
				19.5f, false);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpSelectVal.setAdapter(adapter);
		mSpSelectVal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Log.i(TAG, "mSelectType Selected: " +  mSelectType);
				// Reloads only when the position really changes. The Spinner's first selection
				// callback reports position 0, which already equals mSelectType, so it does not
				// start a second request next to the one from onCreate.
				if(mSelectType != position) {
					mSelectType = position;
					doRequestTodayToggle(false);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mLlInsPowerGraphLegend = (LinearLayout)findViewById(R.id.ll_ins_power_graph_legend);
		mLlMiddleBar = (LinearLayout)findViewById(R.id.ll_middle_bar);
		mLlMiddleGauge = (RelativeLayout)findViewById(R.id.ll_middle_guage);

		mIvLegendMenu1 = (ImageView)findViewById(R.id.iv_legend_menu1);
		mTvLegendTitle1 = (TextView)findViewById(R.id.tv_legend_title1);
		mTvMonthPeakValue = (TextView)findViewById(R.id.tv_month_peak_value);

		mRlVolumeTitleMenu2 = (RelativeLayout)findViewById(R.id.rl_volume_title_menu2);
		mIvLegendMenu2 = (ImageView)findViewById(R.id.iv_legend_menu2);
		mTvLegendTitle2 = (TextView)findViewById(R.id.tv_legend_title2);
		mTvTotalTargetValue= (TextView)findViewById(R.id.tv_total_target_value);
		mTvCurInstPowerText = (TextView)findViewById(R.id.tv_cur_instantaneous_power_txt);
		mTvCurPowerGaugeValue = (TextView)findViewById(R.id.tv_cur_power_value);
		mMeterGauge = (CloudMeterGauge)findViewById(R.id.speedometer);

		CloudApplication appCon = (CloudApplication)getApplicationContext();
		mMeterGauge.setTextTypeface(appCon.mMedTypeface);

		mTvCurPowerValTitle = (TextView)findViewById(R.id.tv_cur_power_value_title);
		mTvCurPowerValue = (TextView)findViewById(R.id.tv_cur_power_value_info);
		mLlTargetPowerTitle = (LinearLayout)findViewById(R.id.ll_tar_power_title);
		mTvTargetPowerValTitle = (TextView)findViewById(R.id.tv_tar_power_value_title);
		mTvTargetPowerValue = (TextView)findViewById(R.id.tv_tar_power_value_info);

		mTvMaxScaleValTitle = (TextView)findViewById(R.id.tv_max_scale_value_title);
		mTvMaxScaleValue = (TextView)findViewById(R.id.tv_max_scale_value_info);
		mIvLegendMaxScale = (ImageView)findViewById(R.id.iv_legend_max_scale);
		mIvEnergHeadDivider = (ImageView)findViewById(R.id.iv_energ_head_divider);
		mBtnCurPowerPercent = (Button)findViewById(R.id.btn_cur_power_percent);
		mBtnTargetPowerPercent = (Button)findViewById(R.id.btn_tar_power_percent);

		mLlTargetNeedle = (LinearLayout)findViewById(R.id.ll_tar_needle_percent);
		mBtnTargetNeedlePercent = (Button)findViewById(R.id.btn_tar_needle_percent);

		// Read through mContext's application object. The same application also supplies the gauge
		// typeface above.
		mDensityDpi = ((CloudApplication)mContext.getApplicationContext()).gDensityDpi;

		ViewUtils.setFont(this, mTvCurPowerGaugeValue, true);
		ViewUtils.setFont(this, mTvCurInstPowerText, true);
		ViewUtils.setFont(this, mTvMonthPeakValue, true);
		ViewUtils.setFont(this, mTvTotalTargetValue, true);
		ViewUtils.setFontAllView(this, this.getWindow().getDecorView(), false);

	}

	private void setTodayMiddleView(int selectType){
		// setInitView first shows the target views again, since an earlier draw with an empty
		// target may have hidden them. Then the mode-specific code may hide them again.
		setInitView();
		setLegendTitle();

		if( mSelectType == 0) {
			setInsPowerData();

			ViewUtils.show(mLlMiddleGauge);			// 실시간 차트
			ViewUtils.show(mLlMiddleGraphLegend); 	// 차트범례
			ViewUtils.gone(mLlMiddleBar);
			ViewUtils.gone(mTvCurMonth); 			// 당월
			ViewUtils.gone(mTvCurData);				// 일
		} else {
			setMonthAccumPowerData();

			ViewUtils.show(mLlMiddleBar);
			ViewUtils.show(mTvCurMonth); 			// 당월
			ViewUtils.show(mTvCurData);				// 일
			ViewUtils.gone(mLlMiddleGauge);			// 실시간 차트
			ViewUtils.gone(mLlMiddleGraphLegend); 	// 차트범례
		}
	}

	private void setTopTitleData(){
		// An empty temperature is replaced in the field itself by the double-hyphen string, so it
		// stays as a placeholder until the next status response.
		if(StringUtils.isEmpty(mIndoorTemp)) {
			mIndoorTemp = getString(R.string.unit_hyphen_x2);
		}

		mTvIndoorTemp.setText(Html.fromHtml(StringUtils.getHtmlTagSmallFont(mContext, mIndoorTemp, getString(R.string.unit_temp))));

		if(StringUtils.isEmpty(mAutoCtrl)) {
			mTvAutoControl.setText(getString(R.string.unit_hyphen_x2));
		} else {
			// StrToInt of auto_ctrl is used as the array index, so the value must be 0 to 3.
			mTvAutoControl.setText(AUTO_CONTROL_TEXT_RESOURCES[StringUtils.StrToInt(mAutoCtrl)]);
		}

		String strCompress;
		// mCapacity may be null here. The empty check below then overrides the ON/OFF text.
		if("ON".equalsIgnoreCase(mCapacity)) {
			strCompress = getString(R.string.text_energy_today_auto_control_on);
		} else {
			strCompress = getString(R.string.text_energy_today_auto_control_off);
		}

		if(StringUtils.isEmpty(mCapacity)) {
			strCompress = getString(R.string.unit_hyphen_x2);
		}

		// Built as "(" + rate + percent sign + ")". If the rate is empty, the whole bracket
		// becomes a placeholder instead, even when the rate text would have read "null".
		String strPercent =	getString(R.string.left_bracket) + mCapacityRate + 	getString(R.string.dialog_percent) +getString(R.string.right_bracket);

		if(StringUtils.isEmpty(mCapacityRate)) {
			strPercent =	getString(R.string.left_bracket) + getString(R.string.unit_hyphen_x2) + getString(R.string.right_bracket);
		}

		mTvCompressControl.setText(Html.fromHtml(StringUtils.getHtmlTagSmallFont(mContext, strCompress, strPercent)));

		// 부하분산
		if(StringUtils.isEmpty(mBanlance)) {
			mTvLoadBalancing.setText(getString(R.string.unit_hyphen_x2));
		} else {
			// Any non-empty value other than ON, case-insensitive, is shown as balancing off.
			mTvLoadBalancing.setText((mBanlance.equalsIgnoreCase("ON")) ? getString(R.string.text_energy_today_balancing_on) : getString(R.string.text_energy_today_balancing_off));
		}

	}

	private void setInitView(){
		// Makes visible again every target-related view that the empty-target branches of the two
		// data methods set to gone or invisible.
		ViewUtils.show(mLlTargetPowerTitle);			// 목표전력
		ViewUtils.show(mRlTopLegendTitleMenu2);			// 목표전력 범례
		ViewUtils.show(mRlVolumeTitleMenu2);			// 목표전력
		ViewUtils.show(mLlTargetNeedle);				// 목표전력 Needle
		ViewUtils.show(mIvEnergHeadDivider);				// 헤드 Divider
		ViewUtils.show(mIvEnergHeadDivider);				// 헤드 Divider
		ViewUtils.show(mBtnEnergyPointTotalTarget);		// 에너지카드 목표전력 누적
	}

	private void setLegendTitle(){
		if( mSelectType == 0) {
			// The top legend texts depend on the mode. The same strings are reused later as the
			// bottom-row titles in setBottomData.
			mStrCurPowerLegend = getResources().getString(R.string.text_cur_instantaneous_power_value); // 검침데이터
			mStrTargetPowerLegend = getResources().getString(R.string.text_target_instantaneous_power_value); // 목표전력
		} else {
			mStrCurPowerLegend = getResources().getString(R.string.text_cur_accum_power_value); 	// 현재누적
			mStrTargetPowerLegend = getResources().getString(R.string.text_target_accum_power_value); 	// 목표누적
		}

		mStrMaxScaleLegend =  getResources().getString(R.string.text_max_scale_value); // 전체용량대

		mTvTopLegendTitle1.setText(mStrCurPowerLegend);
		mTvTopLegendTitle2.setText(mStrTargetPowerLegend);
	}
	/***************************************/
	/********* 실시간 Gauge **************/
	/***************************************/
	private void setInsPowerData(){
		setTopTitleData();

		// Reads the strings that the handler chain stored. Before the chain has finished, these
		// keys can be missing from mCurrentData.
		String curPwr = JsonUtils.getString(mCurrentData, "cur_ins_Power");
		String tarPwr = JsonUtils.getString(mCurrentData, "tar_ins_Power");
		String maxMonthPwr = JsonUtils.getString(mCurrentData, "Max_month_Power");

		// An empty target becomes "0", so isEmptyTarget turns true and the target views and needle
		// are hidden further down.
		if(StringUtils.isEmpty(tarPwr)) {
			tarPwr = "0";
		}

		mCurPower = StringUtils.StrToDouble(curPwr);
		mTargetPower = StringUtils.StrToDouble(tarPwr);

		mMaxMonthPower = StringUtils.StrToDouble(maxMonthPwr);
		// Full scale comes only from the target. For example, target 100 gives about 124.14 before
		// rounding, and target 0 gives 0.
		mMaxScalePower = mMaxScaleOffset * mTargetPower;

		// 소수점 자릿수를 구한후 그 자리수까지 반올림후 소수점 한자리 대체값을 구한다
		mMaxScalePower = StringUtils.numCeil(mMaxScalePower, 1);

		Log.d(TAG, "@@ mCurPower : " + mCurPower);
		Log.d(TAG, "@@ mTargetPower : " + mTargetPower);
		Log.d(TAG, "@@ mMaxMonthPower : " + mMaxMonthPower);
		Log.d(TAG, "@@ mMaxScalePower : " + mMaxScalePower);
		Log.d(TAG, "======================================");

		// With no target, both rates are set to 0, so the color stays green and the bar has no
		// target share.
		if(isEmptyTarget()) {
			mTargetRatePower = 0;
			mTargetRatePowerPercent = 0;
		} else {
			mTargetRatePower = (mCurPower / mTargetPower);
			mTargetRatePowerPercent = (mCurPower / mTargetPower) * 100;
		}

		Log.d(TAG, "목표량 대비 순시%: " + mTargetRatePowerPercent); // 목표량 대비 순시%
		// 전체용량과의 비율
		mMaxScaleRateInsPower = (mCurPower / mMaxScalePower);
		mMaxScaleRateInsPowerPercent = (mCurPower / mMaxScalePower) * 100;
		Log.e(TAG, "전체용량대 순시%: " + mMaxScaleRateInsPowerPercent); // 전체용량대 순시%
		// 목표량 과의 비율
		mMaxScaleRateTargetPower = (mTargetPower / mMaxScalePower);
		mMaxScaleRateTargetPowerPercent = (mTargetPower / mMaxScalePower) * 100;
		Log.i(TAG, "전체용량대 목표%: " + mMaxScaleRateInsPowerPercent); // 전체용량 목표%
		Log.d(TAG, "======================================");

		// 당월최대
		mTvMonthPeakValue.setText(StringUtils.decimalFormat(mMaxMonthPower) + " " +  getString(R.string.unit_kw));
		// 목표전력
		mTvTotalTargetValue.setText(StringUtils.decimalFormat(mTargetPower) + " " + getString(R.string.unit_kw));
		// 실시 사용량
		mTvCurPowerGaugeValue.setText(StringUtils.decimalFormat(mCurPower) + getResources().getString(R.string.unit_kw));

		// These three run after all the rates above are set, because each one reads the rate
		// fields and not its own arguments.
		setMeterGauge(); 	// 중간에 미터게이지
		setRateBarGauge();	// 스피드미터하단 Bar 게이지
		setBottomData(); 	// 스피드메터바하단 데이터

		// Hides the target title, needle and divider when no target exists. Gone views also free
		// their space, while invisible views keep their place in the layout.
		if(isEmptyTarget()) {
			ViewUtils.gone(mLlTargetPowerTitle);			// 목표전력
			ViewUtils.invisible(mRlTopLegendTitleMenu2);	// 목표전력 범례
			ViewUtils.invisible(mRlVolumeTitleMenu2);		// 목표전력 목표 Text
			ViewUtils.gone(mLlTargetNeedle);				// 목표전력 Needle
			ViewUtils.invisible(mIvEnergHeadDivider);		// 헤드 Divider
			ViewUtils.invisible(mIvEnergHeadDivider);		// 헤드 Divider
		}
	}

	// Meter Gauage
	private void setMeterGauge(){
		// Color comes from the current-over-target percent. For example, 63 gives green and 80
		// gives yellow.
		mMeterGauge.setMaxValue(mMaxScalePower); 	// MAX치 설정
		mMeterGauge.setDevicesValue(mCurPower); 	// 미터Gauge Value
		mMeterGauge.setTargetValue(mTargetPower); 	// 목표 값설정
		mMeterGauge.setInnerPaintColor(getColorRanges(mTargetRatePowerPercent)); 	// 범위에 따른 Gauge 색상설정

		// 화면 밀도(dpi)별 바늘/눈금 위치 보정
		if(mDensityDpi == 480) {
			mMeterGauge.setNeddleXYpoint(14, 230);
			mMeterGauge.setTickTextXpoint(65);
			mMeterGauge.setLabelTextSize(Util.getMetricsDip(this, 12));
		} else if(mDensityDpi == 240) {
			mMeterGauge.setNeddleXYpoint(8, 105);
			mMeterGauge.setTickTextXpoint(50);
			mMeterGauge.setLabelTextSize(Util.getMetricsDip(this, 11));
		} else if(mDensityDpi == 640) {
			mMeterGauge.setNeddleXYpoint(20, 300);
			mMeterGauge.setTickTextXpoint(75);
			mMeterGauge.setLabelTextSize(Util.getMetricsDip(this, 12));
		} else {
			// Densities other than 240, 480 and 640 keep the gauge's own needle and tick positions
			// and only set the label size.
			mMeterGauge.setLabelTextSize(Util.getMetricsDip(this, 12));
		}

		// Tick 설정
		double mTickStep;
		Log.d(TAG, "mMaxScalePower/10: " + (mMaxScalePower/10));

		// Major tick step is a tenth of full scale, rounded with numCeil using 1, 2 or 3 as the
		// scale grows past 100 and 1000. For example, full scale 124.1 uses the second call on
		// 12.41.
		if(mMaxScalePower < 100) {
			mTickStep = StringUtils.numCeil(mMaxScalePower/10, 1);
		} else if(mMaxScalePower >= 100 && mMaxScalePower < 1000){
			mTickStep = StringUtils.numCeil(mMaxScalePower/10, 2);
		} else {
			mTickStep = StringUtils.numCeil(mMaxScalePower/10, 3);
		}

		Log.d(TAG, "mTickStep: " + mTickStep);
		mMeterGauge.setMajorTickStep(mTickStep);	// Major Tick
		mMeterGauge.setMinorTicks(9); 				// Minor Tick

		// Labels show the tick value rounded to a whole number. For example, 12.6 shows as "13".
		mMeterGauge.setLabelConverter(new CloudMeterGauge.LabelConverter() {
			@Override
			public String getLabelFor(double progress, double maxProgress) {
				return String.valueOf((int) Math.round(progress));
			}
		});

		// A post with zero delay runs after the current handler message finishes. The needle
		// value, which is the month's peak and not the current power, is set after all the
		// configuration above.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mMeterGauge.setValue(mMaxMonthPower, mTargetPower);		// Gauge 설정
				mMeterGauge.setShowPointNeedle(true);					// Current Project Needle Show

				if(isEmptyTarget()) {
					mMeterGauge.setShowTargetNeedle(false);				// Hide Target Needle
				} else {
					mMeterGauge.setShowTargetNeedle(true);				// Show Target Needle
				}
			}
		}, 0);
	}

	// 실시간 Bar 게이지
	private void setRateBarGauge(){
		Log.e(TAG, "mTargetRatePower: " + (float)mTargetRatePower);
		Log.e(TAG, "Other : " + (1.0f - (float)mTargetRatePower));
		Log.e(TAG, "Left Percent: " + (float)(Math.round(mMaxScaleRateInsPower * 100) / 100.0));
		Log.e(TAG, "Right Percent: " + (float)(Math.round((1.0 - mMaxScaleRateInsPower) * 100) / 100.0));

		// Bar weights split the row between current use and what remains up to the target. For
		// example, current 63 over target 100 gives weights of 0.63 and 0.37.
		float curPwrWeght;
		float tarPwrWeght;

		if(isCurPowerTargetScaleOver()) { 		// 실제사용량이 목표를 초과한 경우 목표량을 초과한것이므로 퍼센트 막대는 과 사용량에 대한 표시로 한다
			curPwrWeght = 1;
			tarPwrWeght = 0;
		} else {
			// Rounds the ratio to two decimals. For example, 0.6349 becomes 0.63.
			curPwrWeght = (float)(Math.round(mTargetRatePower * 100) / 100.0);
			tarPwrWeght = 1 - curPwrWeght;
		}

		mBtnCurPowerPercent.setText("");
		mBtnCurPowerPercent.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, curPwrWeght));

		mBtnTargetPowerPercent.setText("");
		mBtnTargetPowerPercent.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, tarPwrWeght));

		mBtnTargetNeedlePercent.setText("");
		// 우측 목표량 박스는 무조건 채워야 하므로 무조건 1
		mBtnTargetNeedlePercent.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

		// 좌측 막대
		if(isEmptyTarget()){
			// A missing target forces green by passing 0. Otherwise the bar takes the same color
			// as the gauge.
			mBtnCurPowerPercent.setBackgroundColor(getColorRanges(0));
		} else {
			mBtnCurPowerPercent.setBackgroundColor(getColorRanges(mTargetRatePowerPercent));
		}
	}

	// 실시간 Bottom 데이터
	private void setBottomData(){
		mTvCurPowerValTitle.setText(mStrCurPowerLegend);
		// Shows the current value followed by "(" and the rounded percent of target. For example,
		// 63.4 shows as 63. The closing bracket comes from right_bracket.
		mTvCurPowerValue.setText(StringUtils.decimalFormat(mCurPower)
				+ getResources().getString(R.string.unit_kw) + " (" + StringUtils.decimalFormatD(Math.round(mTargetRatePowerPercent)) + getString(R.string.dialog_percent) + getString(R.string.right_bracket));

		mTvTargetPowerValTitle.setText(mStrTargetPowerLegend);
		mTvTargetPowerValue.setText(StringUtils.decimalFormat(mTargetPower) + getResources().getString(R.string.unit_kw));

		mTvMaxScaleValTitle.setText(mStrMaxScaleLegend);
		mTvMaxScaleValue.setText(StringUtils.decimalFormat(mMaxScalePower) + getResources().getString(R.string.unit_kw));

		// 전체용량 안보이게
		ViewUtils.gone(mTvMaxScaleValTitle);
		ViewUtils.gone(mTvMaxScaleValue);
		ViewUtils.gone(mIvLegendMaxScale);
	}

	/******************************************/
	/********* 당월 누적 사용량 **************/
	/******************************************/
	private void setMonthAccumPowerData(){
		// strMonth is the month number plus the month suffix. strDate gives the range from the 1st
		// to today, so March 15 reads as "(3<month> 1<day>~3<month> 15<day>)" with each marker
		// taken from string resources.
		String strMonth = Integer.toString(mMonth) + getString(R.string.self_month) + " ";
		String strDate = getString(R.string.left_bracket) + strMonth + "1" + getString(R.string.self_day)
				+ getString(R.string.unit_swung_dash) +
				strMonth + Integer.toString(mDay) + getString(R.string.self_day) + getString(R.string.right_bracket);

		mTvCurMonth.setText(strMonth);
		mTvCurData.setText(strDate);

		setTopTitleData();

		Log.d(TAG, "mCurrentData >> : " + mCurrentData);
		String curAccumPwr = JsonUtils.getString(mCurrentData, "cur_accum_Power");
		String tarAccumPwr = JsonUtils.getString(mCurrentData, "tar_accum_Power");

		// Both values are whole kWh, floored by the handler. An empty target string makes
		// mTargetPower 0.
		mCurPower = StringUtils.StrToDouble(curAccumPwr);
		mTargetPower = StringUtils.StrToDouble(tarAccumPwr);

		mMaxScalePower = mMaxScaleOffset * mTargetPower;
		// 소수점 자릿수를 구한후 그 자리수까지 반올림후 소수점 한자리 대체값을 구한다
		mMaxScalePower = StringUtils.numCeil(mMaxScalePower, 1);

		// kwh 아낀금액 ( 목표가 현재기준으로 현재가 크면 낭비 , 반대면 절약 )
		if(mCurPower < mTargetPower) {
			// Strictly below target counts as saving. Equal to or above target is labelled as
			// waste.
			mTvSaveKwhTitle.setText(getString(R.string.text_energy_today_reduce));
		} else {
			mTvSaveKwhTitle.setText(getString(R.string.text_energy_today_waste));
		}

		// kWh 절감전력
		double power = Math.floor(mTargetPower) - Math.floor(mCurPower);
		Log.e(TAG, "power: " + power);
		mTvSaveKwhValue.setText(StringUtils.decimalFormatD(power));

		// CO2 발생량 ( 목표-시용누적 * 0.425 )
		mPowerConvert = Math.floor(1000 * power * 0.425);

		// For example, 30 kWh gives floor(1000·30·0.425) = 12750. That is at least 10000, so it
		// shows floor(12.75) = 12 with the larger unit, while 20 kWh gives 8500 shown in g. Both
		// values are made positive first.
		if(Math.abs(mPowerConvert) >= 10000) {
			mSaveCO2 = Math.abs(Math.floor(mPowerConvert / 1000));
			mTvSaveCO2Value.setText(StringUtils.decimalFormatD(mSaveCO2));
			mTvSaveCO2ValueUnit.setText(getString(R.string.text_energy_today_co2_unit));
		} else {
			mSaveCO2= Math.abs(mPowerConvert) ;
			mTvSaveCO2Value.setText(StringUtils.decimalFormatD(mSaveCO2));
			mTvSaveCO2ValueUnit.setText("g");
		}

		// 현재기준 목표전력 절감값 ( 절감 )
		double sourcePower = 83.2d * power;
		// 현재기준 목표전력 낭비값 ( 낭비 )
		if(Math.abs(sourcePower) >= 10000) {
			// Cost is 83.2 per kWh of difference. For example, 30 gives 2496 with the plain cost
			// unit, and 200 gives 16640, shown as floor(1.664) = 1 with the ten-thousand unit.
			mEnergyCost = Math.abs(Math.floor(sourcePower / 10000)) ;
			mTvSaveCostValueUnit.setText(getString(R.string.text_energy_today_cost_ten_thousand_unit));
		} else {
			mEnergyCost = Math.abs(Math.floor(sourcePower));
			mTvSaveCostValueUnit.setText(getString(R.string.text_energy_today_cost_unit));
		}

		mTvSaveCostValue.setText(StringUtils.decimalFormatD(mEnergyCost));

		Log.d(TAG, "@@ mCurPower(현재누적) : " + mCurPower);
		Log.d(TAG, "@@ mTargetPower(목표누적) : " + mTargetPower);
		Log.d(TAG, "@@ mMaxScalePower : " + mMaxScalePower);		// 전체용량대
		Log.d(TAG, "@@ mPowerConvert : " + mPowerConvert);	// CO2 환산값
		Log.d(TAG, "@@ mSaveCO2 : " + mSaveCO2);
		Log.d(TAG, "@@ mEnergyCost : " + mEnergyCost);
		Log.d(TAG, "======================================");

		// Same rate rules as the gauge mode, but used here with the accumulated totals.
		if(isEmptyTarget()) {
			mTargetRatePower = 0;
			mTargetRatePowerPercent = 0;
		} else {
			mTargetRatePower = (mCurPower / mTargetPower);
			mTargetRatePowerPercent = (mCurPower / mTargetPower) * 100;
		}

		Log.d(TAG, "목표량 대비 현재 누적% : " + mTargetRatePowerPercent); // 목표량 대비 순시%

		// 전체용량과의 비율
		mMaxScaleRateInsPower = (mCurPower / mMaxScalePower);
		mMaxScaleRateInsPowerPercent = (mCurPower / mMaxScalePower) * 100;
		Log.d(TAG, "전체용량대비 현재 누적% : " + mMaxScaleRateInsPowerPercent); // 전체용량대 순시%
		// 목표량 과의 비율
		mMaxScaleRateTargetPower = (mTargetPower / mMaxScalePower);
		mMaxScaleRateTargetPowerPercent = (mTargetPower / mMaxScalePower) * 100;
		Log.d(TAG, "전체용량대비 목표 누적%  : " + mMaxScaleRateTargetPowerPercent); // 전체용량 목표%
		Log.d(TAG, "======================================");

		// setPercentGage is posted with a delay, so its vertical bar and markers update after the
		// horizontal bar and bottom texts set here.
		setPercentGage();
		setRateBarGauge();	// 스피드미터하단 Bar 게이지
		setBottomData(); 	// 스피드메터바하단 데이터
		if(isEmptyTarget()) {
			ViewUtils.gone(mLlTargetPowerTitle);			// 목표전력
			ViewUtils.invisible(mRlTopLegendTitleMenu2);	// 목표전력 범례
			ViewUtils.invisible(mRlVolumeTitleMenu2);		// 목표전력 목표 Text
			ViewUtils.gone(mLlTargetNeedle);				// 목표전력 Needle
			ViewUtils.invisible(mIvEnergHeadDivider);		// 헤드 Divider
			ViewUtils.invisible(mIvEnergHeadDivider);		// 헤드 Divider
			ViewUtils.invisible(mBtnEnergyPointTotalTarget);		// 에너지카드 목표전력 누적
		}
	}

	/**
	 * Waits 100 ms so the graph container has been laid out and getHeight returns its real size.
	 * Before the layout pass, the heights read as 0.
	 */
	private void setPercentGage(){
		Log.e(TAG, "## setPercentGage ");

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "mRlEnergyGraphTotal: " + mRlEnergyGraphTotal.getHeight());
				Log.d(TAG, "mBtnEnergyPointTotalTarget: " + mBtnEnergyPointTotalTarget.getHeight());
				Log.d(TAG, "mBtnEnergyPointTotalUse: " + mBtnEnergyPointTotalUse.getHeight());
				Log.d(TAG, "mBtnUsedPercent: " + mBtnUsedPercent.getHeight());
				int GraphTotalHeight = mRlEnergyGraphTotal.getHeight();
				Log.d(TAG, "GraphTotalHeight: " + GraphTotalHeight);

				double insPowerPercentHeight = 0;
				double targetPowerPercentHeight = 0;

				// The height is the share of full scale times the container height. For example, a
				// 400 px container with current 80 and full scale 124.1 gives about 257 px. With
				// no target, any positive use fills the whole height.
				insPowerPercentHeight = isEmptyTarget() ? (mCurPower > 0 ? GraphTotalHeight : 0) : (mMaxScaleRateInsPower * GraphTotalHeight);
				targetPowerPercentHeight = (mMaxScaleRateTargetPower * GraphTotalHeight);

				Log.d(TAG, "###### insPowerPercentHeight: " + insPowerPercentHeight);
				Log.d(TAG, "###### targetPowerPercentHeight: " + targetPowerPercentHeight);

				// With no current value, the bar keeps its layout params. Otherwise it is pinned
				// to the parent's bottom so it grows upward.
				if(mCurPower == 0) { // 데이터 없는경우 항상 위에 있는 경우
					mBtnUsedPercent.setText("");
				} else {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					mBtnUsedPercent.setLayoutParams(params);

					mBtnUsedPercent.setText("");
				}

				// The height is cast to int, which drops the fraction. The result can also exceed
				// the container height when use passes full scale.
				mBtnUsedPercent.setHeight((int)insPowerPercentHeight);

				if(isEmptyTarget()){
					mBtnUsedPercent.setBackgroundColor(getColorRanges(0));
				} else {
					mBtnUsedPercent.setBackgroundColor(getColorRanges(mTargetRatePowerPercent));
				}

				// Uses the measured height of the bar just sized to place the current marker, set
				// to 0 for no use and capped at the container height.
				mBtnUsedPercent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				int btnUsedHeight = mBtnUsedPercent.getMeasuredHeight();

				// 현재 누적전력이 0인경우 높이를 0으로 준다
				if(mCurPower == 0)
					btnUsedHeight = 0;

				// 그래프 전체 높이를 넘는 경우 높이를 최대 100%로 맞춰준다
				if(btnUsedHeight >= GraphTotalHeight)
					btnUsedHeight = GraphTotalHeight;

				Log.d(TAG, "btnUsedHeight: " + btnUsedHeight);

				// 목표 전력 누적 위치
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBtnEnergyPointTotalTarget.getLayoutParams();
				// The target marker sits at the target's share of the container above its bottom,
				// for example about 0.806 of the height before rounding.
				layoutParams.bottomMargin = (int) targetPowerPercentHeight;  // 해당값을 parent 로부터 bottom margin값으로 강제설정한다.
				mBtnEnergyPointTotalTarget.setLayoutParams(layoutParams);

				// 현재 전력 누적 ( 해당 계산값이 나오면 현재값은 BottomMargin 한다 )
				FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams)mBtnEnergyPointTotalUse.getLayoutParams();
				// The current marker uses the clamped height, so it never rises above the top of
				// the graph.
				layoutParams2.bottomMargin = btnUsedHeight;
				mBtnEnergyPointTotalUse.setLayoutParams(layoutParams2);

			}
		}, 100);
	}

	/**
	 * Exact zero comparison. Both the "0" default and a missing target parse to 0 through
	 * StrToDouble.
	 */
	private boolean isEmptyTarget(){
		return mTargetPower == 0;
	}

	// 목표가 0이면 false, 현재누적이 목표를 초과한 경우또는 전체용량대를 초과한경우 true
	private boolean isTargetOver(){
		// Used only inside getColorRanges. It compares the current fields and ignores the percent
		// argument passed to that method.
		if( isEmptyTarget() ) {
			return false;
		}

		return (mCurPower >= mTargetPower || mCurPower >= mMaxScalePower);
	}

	// 전체용량대를 초과한 경우
	private boolean isCurPowerMaxScaleOver(){
		// Current at or above full scale, compared directly against mMaxScalePower.
		return (mCurPower >= mMaxScalePower);
	}

	// 목표치를 초과한경우
	private boolean isCurPowerTargetScaleOver(){
		// Decides whether the horizontal bar is fully taken by current use. With a zero target,
		// any value of 0 or more counts as over.
		return (mCurPower >= mTargetPower);
	}

	// 목표량을 전체용량대가 초과한 경우
	private boolean isTargetMaxScaleOver(){
		return (mTargetPower >= mMaxScalePower);
	}

	/**
	 * 범위에 따른 Gauge Color 설정
	 *
	 * 	범위를 비교해서.. 사용된 전력값이 해당범위 안에 있을경우 Return
	 * 	75미만 - Green
	 * 	75이상 ~ 99.9 = Yellow
	 * 	100이상 = Red	( 목표를 초과한경우도 해당 ) 초과시 100이상이면서 빨강으로 처리하기 위해 별도로 넣음
	 */
	private int getColorRanges(double percent) {
		int color;
		Log.e(TAG, "getColorRanges percent: " + percent + " -> " + Math.round(percent));

		if(percent < GREEN_COLOR_RANGE) { // 0~75 미만 - 초록
			color = getResources().getColor(R.color.today_energy_green);
		} else if(percent >= GREEN_COLOR_RANGE && percent <= YELLOW_COLOR_RANGE) {	// 75이상~99.9이하 - 노랑
			color = getResources().getColor(R.color.today_energy_yellow);
		} else if(percent >= RED_COLOR_RANGE || isTargetOver()) {						// 100이상 - 빨강 ( 초과인경우도 해당 )
			color = getResources().getColor(R.color.today_energy_red);
		} else {
			color = getResources().getColor(R.color.today_energy_green);
		}

		return color;
	}


	@Override
	protected int getContentViewId() {
		return 0;
	}

	@Override
	public void onBackPressed() {
		// finish and the zero-animation override come before super, so the screen closes without a
		// transition animation.
		finish();
		overridePendingTransition(0, 0);

		super.onBackPressed();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onClickTitleButton(View v) {
		// Back closes the screen without animation. Refresh reruns the current mode's requests
		// with the refresh progress style.
		if(v != null) {
			switch(v.getId()) {
				case R.id.Button_Title_Left_Back :
					finish();
					overridePendingTransition(0, 0);
					break;

				case R.id.Button_Title_Right_Single_Refresh :
					doRequestTodayToggle(true);
					break;

				default:
					break;
			}
		}
	}

	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v != null) {
				int tag = ((Integer)v.getTag()).intValue();

				switch(tag){
					default:
						break;
				}
			}
		}
	};

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that created the activity, which is where the views are updated.
			// obj is the non-empty object list, or null when a request's list came back empty.
			JSONArray resultObjectArray = (JSONArray)msg.obj;
			double dValue = 0;
			JSONObject parseObjectData = null;
			Log.e(TAG, "######## Response Handler: " + msg.what);

			switch(msg.what) {

				case ENERGY_STATUS_INFO_REQUEST :
					Log.e(TAG, "@ ENERGY_STATUS_INFO_REQUEST");
					// Uses only the first object. The status fields are then shown by
					// setTopTitleData when the screen is drawn.
					parseObjectData = JsonUtils.getObject(resultObjectArray, 0);

					mIndoorTemp = JsonUtils.getString(parseObjectData, "temp");
					mAutoCtrl = JsonUtils.getString(parseObjectData, "auto_ctrl");
					mCapacity = JsonUtils.getString(parseObjectData, "capacity_crtl");
					mCapacityRate = JsonUtils.getString(parseObjectData, "capacity_crtl_rate");
					mBanlance = JsonUtils.getString(parseObjectData, "load_bal");

					// 목표전력 조회 요청
					doRequestObjectivePowerSite();
					break;

				case OBJECTIVE_POWER_SITE_REQUEST :
					Log.e(TAG, "@ OBJECTIVE_POWER_SITE_REQUEST");
					parseObjectData = JsonUtils.getObject(resultObjectArray, 0);
					// Picks the current month's key, such as peak_3. Integer division by 1000
					// truncates before floor, so 12345 becomes 12.
					int insPeak = JsonUtils.getInt(parseObjectData, "peak_" + StringUtils.intToStr(mMonth));
					Log.e(TAG, "insPeak : " + insPeak);

					double objectivePeak = Math.floor(insPeak/1000);
					JsonUtils.putJson(mCurrentData, "tar_ins_Power", StringUtils.doubleToStr(objectivePeak));

					// The daily target scales the month's demand by days passed. For example,
					// demand 310000 over 31 days on day 15 gives 10000·0.015 = 150 kWh.
					double demand = JsonUtils.getDouble(parseObjectData, "demand_" +StringUtils.intToStr(mMonth));
					double dLastday = mLastday;
					double dDay = mDay;
					double demandPerLastDay = demand/dLastday;
					double dayPerkw = dDay/1000;
					double accumTargetPower = Math.floor(demandPerLastDay*dayPerkw) ;

					Log.e(TAG, "accumTargetPower : " + accumTargetPower);
					JsonUtils.putJson(mCurrentData, "tar_accum_Power", StringUtils.doubleToStr(accumTargetPower)); // 금일 목표 누적 전력량

					// 당월 최대전력 조회 요청
					doRequestMonthlyPeakInsPowerSite();
					break;

				case MONTHLY_PEAKINS_POWER_SITE_REQUEST :
					Log.d(TAG, "@ MONTHLY_PEAKINS_POWER_SITE_REQUEST");
					parseObjectData = JsonUtils.getObject(resultObjectArray, 0);

					int monthlyPeakInsPower = JsonUtils.getInt(parseObjectData, "monthly_peak_instantaneous_power");
					Log.e(TAG, "monthlyPeakInsPower: " + monthlyPeakInsPower);

					// Truncates to one decimal of a thousandth. For example, 12345 / 100 gives 123
					// in integer division, and dividing by 10.0 gives 12.3.
					double monthly_peak = Math.floor(monthlyPeakInsPower/100)/10.0;
					JsonUtils.putJson(mCurrentData, "Max_month_Power", StringUtils.doubleToStr(monthly_peak));

					// 실시간 순시전력 요청
					doRequestInsPowerSite();
					break;

				case INSTANTANEOUS_POWER_SITE_REQUEST :
					Log.d(TAG, "@ INSTANTANEOUS_POWER_SITE_REQUEST");
					parseObjectData = JsonUtils.getObject(resultObjectArray, 0);

					int insPower = JsonUtils.getInt(parseObjectData, "instantaneous_power");
					// Same scaling as the monthly peak. This is the last step of the mode-0 chain,
					// so the view is drawn and the progress cleared here.
					double ins_power = Math.floor(insPower/100)/10.0;
					JsonUtils.putJson(mCurrentData, "cur_ins_Power", StringUtils.doubleToStr(ins_power)); // 현재 순시 전력

					Log.e(TAG, "ins_power: " + ins_power);
					setTodayMiddleView(mSelectType);
					clearProgress();
					break;

				case CUMULATIVE_POWER_SITE_REQUEST :
					Log.d(TAG, "@ CUMULATIVE_POWER_SITE_REQUEST");
					double cumulative_power_usage_all = 0;

					// An empty or null array leaves cur_accum_Power as it was, but the view is
					// still redrawn below.
					if(resultObjectArray != null && resultObjectArray.length() > 0) {
						for(int i = 0; i < resultObjectArray.length(); i++) {
							parseObjectData = JsonUtils.getObject(resultObjectArray, i);
							dValue = JsonUtils.getDouble(parseObjectData, "power_usage")/1000.0;
							cumulative_power_usage_all += dValue;
						}

						// 금일 누적 전력량
						double cumulativePower = Math.floor(cumulative_power_usage_all);
						// Adds up each object's power_usage divided by 1000 and floors the total
						// once. For example, 1500 and 2700 give 1.5 + 2.7 = 4.2, which becomes 4.
						JsonUtils.putJson(mCurrentData, "cur_accum_Power", StringUtils.doubleToStr(cumulativePower));

						Log.e(TAG, "cumulativePower: " + cumulativePower);
					}

					setTodayMiddleView(mSelectType);
					clearProgress();
					break;

				case DATA_NOT_EXIST_RESULT :
					Log.e(TAG, "DATA_NO_EXIST_RESULT !!");
					clearProgress();

					// Request code 57 is handled in onActivityResult, so dismissing this dialog
					// closes the screen.
					CloudDialogUtil.setPopupMessageDialog(CloudEnergyTodayActivity.this, 57,
								CloudEnergyTodayActivity.this.getString(R.string.title_energy_today),
								CloudEnergyTodayActivity.this.getString(R.string.home_list_no_data));
					break;

				default:
					break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode){
			// Result from the no-data dialog started with code 57. Closing it goes back through
			// onBackPressed.
			case 57 :
				onBackPressed();
				break;
		}
	}

	private void requestTodayEnergy(int selectType, boolean isRefresh) {
		// Captures the tag when the task is created, so the callback routes its result under that
		// tag even after later requests change msg.what.
		final int requestType = msg.what;
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, requestObj, new Processable< JSONObject >() {
			@Override
			public void process(JSONObject param) {
				try {
					if((param != null) && (param.length() > 0)) {
						JSONObject body = null;

						if(param != null) {
							// A cancel is flagged by a key whose value is the same string, and it
							// only clears the progress.
							if(JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
								clearProgress();
							} else {
								body = JsonUtils.getObject(param, "body");

								if(body != null && body.length() > 0) {
									JSONObject response = null;
									JSONArray objectList = null;
									response = JsonUtils.getObject(body, "response");
									String code = JsonUtils.getErrorCode(response);

									// When checkErrorCode reports an error, the progress is
									// cleared and no message is sent, so the request chain stops
									// here.
									if(checkErrorCode(code)) {
										clearProgress();
									} else {
										objectList = JsonUtils.getArray(response, "objects");
										Log.e(TAG, "objectList:" + objectList);
										if(objectList != null && objectList.length() > 0) {
											msg.obj = objectList;
											// msg itself is never sent. A fresh Message is
											// obtained with the tag taken when this request
											// started, so the result is routed to its own request.
											mHandler.obtainMessage(requestType, msg.obj).sendToTarget();
										} else {
											// An empty list for target, instantaneous or
											// cumulative data ends with the no-data dialog. The
											// status and monthly-peak requests send their own tag
											// with a null array, so their handler case still runs.
											if(requestType == OBJECTIVE_POWER_SITE_REQUEST
												|| requestType == INSTANTANEOUS_POWER_SITE_REQUEST
												|| requestType == CUMULATIVE_POWER_SITE_REQUEST) {
												mHandler.obtainMessage(DATA_NOT_EXIST_RESULT, null).sendToTarget();
											} else {
												mHandler.obtainMessage(requestType, null).sendToTarget();
											}
										}
									}
								} else {
									clearProgress();
									doNetworkError2();
								}
							}
						}
					} else {
						// A null or empty response, or a body without content, clears the progress
						// and reports a network error. No message is sent, so the chain stops.
						clearProgress();
						doNetworkError2();
					}
				} catch(Exception e) {
					// Any exception while parsing the response stops the progress and shows the
					// same network error.
					Log.e(TAG, "Exception e = " + e.getMessage());
					stopProgress();
					doNetworkError2();
				}
			}
		});
		jsTask.requestJSON();
	}

}
