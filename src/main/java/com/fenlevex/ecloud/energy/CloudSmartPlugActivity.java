/*
 * Reads a JSON extra describing one smart plug, derives how its instantaneous power compares with
 * its target and with its full capacity, and shows those figures as text, a meter gauge and a
 * horizontal bar whose parts are sized by weight. onCreate runs getIntentData, initView and
 * setData in that order. setData fills the power and ratio fields, which setMeterGauge,
 * setRateBarGauge and getColorRanges then read. A target of zero counts as "no target": it hides
 * the target needle, the target row and the second legend, and colours the bar green.
 */
package com.fenlevex.ecloud.energy;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudApplication;
import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.Util;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudMeterGauge;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudSmartPlugActivity extends CloudBaseActivity {

	/**
	 * Parsed from the "smart_plug_select" extra; it stays null when the extra is missing or is not
	 * valid JSON.
	 */
	private JSONObject mIntentJsonData = null;

	private double mCurPower = 0.0; // 순시전력
	private double mTargetPower = 0.0; // 목표량
	/**
	 * Falls back to 100 when the current or maximum value is missing, so the ratios below divide
	 * by a non-zero default.
	 */
	private double mMaxScalePower = 0; // 전체용량 대
	/**
	 * Fraction of the target already drawn, e.g. 30 / 40 = 0.75; forced to 0.0 when there is no
	 * target.
	 */
	private double mTargetRatePower; // 목표량대비순시
	private double mTargetRatePowerPercent; // 목표량대비순시%
	/**
	 * Fraction of full capacity in use, e.g. 30 / 120 = 0.25; it drives the left part of the bar.
	 */
	private double mMaxScaleRateInsPower; // 대비 순시
	private double mMaxScaleRateInsPowerPercent; // 대비 순시%
	private double mMaxScaleRateTargetPower; // 대비 타켓
	private double mMaxScaleRateTargetPowerPercent; // 대비 타켓%

	private TextView mTvSmartPlugTitle; // Smart Plug [TITLE (OUDSXXX 순시전력)]
	private TextView mTvCurInstPowerText; // Smart Plug [CURRENT]
	private TextView mTvCurPowerGaugeValue; // Smart Plug [CURRENT VALUE
											// (XXX.XX kw)]

	private TextView mTvCurPowerValTitle; // Smart Plug [TITLE 순시전력]
	private TextView mTvCurPowerValue; // Smart Plug [CurPower Value
										// (xxx.xxkw (xx%))]

	private LinearLayout mLlTargetPowerTitle; // TAR LAYOUT
	private TextView mTvTargetPowerValTitle; // Smart Plug [TITLE 목표량]
	private TextView mTvTargetPowerValue; // Smart Plug [TARGET Value
											// (xxx.xxkw (xx%))]

	private TextView mTvMaxScaleValTitle; // Smart Plug [TITLE 전체용량]
	private TextView mTvMaxScaleValue; // Smart Plug [MAX SCALE (XXX.XX kw)]

	private CloudMeterGauge mMeterGauge; // Smart Plug Speed Meter View

	private ImageView mIvHeadDivider; // Smart Plug HEADER LINE (Upper
										// SpeedMeter)
	private ImageView mIvEnergyHeadDivider; // Smart Plug HEADER LINE (Upper
											// Rate Bar)

	private RelativeLayout mLlMiddleGuage;
	private RelativeLayout mRlTopLegendTitleMenu2;
	private LinearLayout mLlTargetNeedle;

	private Button mBtnCurPowerPercent;
	private Button mBtnTargetPowerPercent;
	private Button mBtnTargetNeedlePercent;

	/**
	 * Copied from the application in initView; setMeterGauge compares it with the DisplayMetrics
	 * density buckets to choose needle and label offsets.
	 */
	private int mDensityDpi = 0;
	/**
	 * Bands used by getColorRanges: below 75 is green and 75 to 99.9 is yellow. From 100 up is
	 * red, as is anything else while isTargetOver holds.
	 */
	private static final double GREEN_COLOR_RANGE = 75.0;
	private static final double YELLOW_COLOR_RANGE = 99.9;
	private static final double RED_COLOR_RANGE = 100.0;

	private static final String TAG = "CloudSmartPlugActivity";

	@Override
	protected int getContentViewId() {
		// onCreate sets the layout itself with setContentView rather than through this id.
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i(TAG, "onCreate..");

		setContentView(R.layout.cloud_activity_smart_plug);

		// finish() does not leave onCreate, so execution continues into initView and setData after
		// this branch.
		if (!getIntentData()) { // if no data come form Intent, Exit Activity
			finish();
		}

		// Must run before setData, which writes into the views looked up here.
		initView();

		setData();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	private void initView() {

		setTitleName(getResources().getString(R.string.title_energy_smart_plug)); // ACTIVITY
		// TITLE
		setTitleButton(1, 0);

		mTvSmartPlugTitle = (TextView) this.findViewById(R.id.tv_smart_plug_title);

		mRlTopLegendTitleMenu2 = (RelativeLayout) this.findViewById(R.id.rl_top_legend_title_menu2);

		mTvCurInstPowerText = (TextView) this.findViewById(R.id.tv_cur_instantaneous_power_txt);
		mTvCurPowerGaugeValue = (TextView) this.findViewById(R.id.tv_cur_power_value);

		mLlMiddleGuage = (RelativeLayout) this.findViewById(R.id.ll_middle_guage);

		mMeterGauge = (CloudMeterGauge) this.findViewById(R.id.speedometer);
		CloudApplication appCon = (CloudApplication) getApplicationContext();
		mMeterGauge.setTextTypeface(appCon.mMedTypeface);

		mTvCurPowerValTitle = (TextView) this.findViewById(R.id.tv_cur_power_value_title);
		mTvCurPowerValue = (TextView) this.findViewById(R.id.tv_cur_power_value_info);

		mLlTargetPowerTitle = (LinearLayout) this.findViewById(R.id.ll_tar_power_title);
		mTvTargetPowerValTitle = (TextView) this.findViewById(R.id.tv_tar_power_value_title);
		mTvTargetPowerValue = (TextView) this.findViewById(R.id.tv_tar_power_value_info);

		mTvMaxScaleValTitle = (TextView) this.findViewById(R.id.tv_max_scale_value_title);
		mTvMaxScaleValue = (TextView) this.findViewById(R.id.tv_max_scale_value_info);

		mIvHeadDivider = (ImageView) this.findViewById(R.id.iv_head_divider);
		mIvEnergyHeadDivider = (ImageView) this.findViewById(R.id.iv_energ_head_divider);

		mBtnCurPowerPercent = (Button) this.findViewById(R.id.btn_cur_power_percent);
		mBtnTargetPowerPercent = (Button) this.findViewById(R.id.btn_tar_power_percent);
		mLlTargetNeedle = (LinearLayout) this.findViewById(R.id.ll_tar_needle_percent);
		mBtnTargetNeedlePercent = (Button) this.findViewById(R.id.btn_tar_needle_percent);

		ViewUtils.setFont(this, mTvSmartPlugTitle, true);
		ViewUtils.setFont(this, mTvCurPowerGaugeValue, true);

		ViewUtils.setFont(this, mTvCurInstPowerText, true); // CURRENT
		ViewUtils.setFontAllView(this, getWindow().getDecorView(), false);

		CloudApplication app = (CloudApplication) mContext.getApplicationContext();
		// Read after the views are bound; only setMeterGauge uses it, through setData.
		mDensityDpi = app.gDensityDpi;
	}

	/**
	 * Returns false when the extra is absent or cannot be parsed as JSON, and logs the parse
	 * exception.
	 */
	private boolean getIntentData() {

		boolean bRet = true;
		String tempData = getStringFromIntent("smart_plug_select");

		if (tempData == null) {
			bRet = false;

		} else {
			try {
				mIntentJsonData = new JSONObject(tempData);
				Log.d(TAG, "mIntentJsonData: " + mIntentJsonData.toString());
			} catch (JSONException t) {
				bRet = false;
				Log.e(TAG, "getIntentData catch Throwable t = " + t);
			}
		}

		return bRet;
	}

	private void setData() {

		String strCurInstPower = JsonUtils.getString(mIntentJsonData, "cur_ins_Power");

		String strCurTarPower = JsonUtils.getString(mIntentJsonData, "cur_tar_Power");

		String strMaxScalePower = JsonUtils.getString(mIntentJsonData, "max_scale");

		// A missing target alone becomes 0, so it does not trigger the defaults below and is
		// treated as "no target".
		if (StringUtils.isEmpty(strCurTarPower)) {
			strCurTarPower = "0"; // {str = ""} -> {json = ""} -> {double = 0}
		}

		// If the current or maximum value is missing, all three values are reset, which also
		// discards a target that was present.
		if ((StringUtils.isEmpty(strCurInstPower))
				|| (StringUtils.isEmpty(strCurTarPower))
				|| (StringUtils.isEmpty(strMaxScalePower))) {

			// LOW : 0
			// TAR : 0
			// MAX : 100

			mCurPower = 0;
			mTargetPower = 0;
			mMaxScalePower = 100;

		} else {
			// The strings must be numeric text, because Double.valueOf throws
			// NumberFormatException otherwise and nothing here catches it.
			mCurPower = Double.valueOf(strCurInstPower);
			mTargetPower = Double.valueOf(strCurTarPower);
			mMaxScalePower = Double.valueOf(strMaxScalePower);
		}

		Log.d(TAG, "======================================");

		// Checked before dividing so that a zero target never becomes a divisor.
		if (isEmptyTarget()) { // Empty target
			mTargetRatePower = 0.0;
			mTargetRatePowerPercent = 0.0;
		} else {
			// Example: current 30 kW and target 40 kW give 0.75 and 75.0 %, which selects yellow
			// in getColorRanges.
			mTargetRatePower = (mCurPower / mTargetPower);
			mTargetRatePowerPercent = ((mCurPower / mTargetPower) * 100.0);
		}

		Log.d(TAG, "목표량 대비 순시: " + mTargetRatePower);
		Log.d(TAG, "목표량 대비 순시%: " + mTargetRatePowerPercent);

		// 전체용량대 대비 순시
		mMaxScaleRateInsPower = (mCurPower / mMaxScalePower);
		// Example: 30 kW of 120 kW gives 25.0 %; the label rounds this with Math.round, so 24.6
		// would show as 25.
		mMaxScaleRateInsPowerPercent = ((mCurPower / mMaxScalePower) * 100.0);

		Log.e(TAG, "전체용량대 순시: " + mMaxScaleRateInsPower);
		Log.e(TAG, "전체용량대 순시%: " + mMaxScaleRateInsPowerPercent);

		// 전체용량대 대비 목표
		mMaxScaleRateTargetPower = (mTargetPower / mMaxScalePower);
		mMaxScaleRateTargetPowerPercent = ((mTargetPower / mMaxScalePower) * 100.0);

		Log.i(TAG, "전체용량대 목표: " + mMaxScaleRateTargetPower);
		Log.i(TAG, "전체용량대 목표%: " + mMaxScaleRateTargetPowerPercent);

		Log.d(TAG, "======================================");
		String strCurPowerValue = getResources().getString(R.string.text_cur_instantaneous_power_value);
		String strTargetPowerValue = getResources().getString(R.string.text_target_instantaneous_power_value);
		String strMaxScaleValue = getResources().getString(R.string.text_max_scale_value);

		mTvSmartPlugTitle.setText(mContext.getString(R.string.smart_plug_odu_text)
				+ JsonUtils.getString(mIntentJsonData, "id_odu") + " "
				+ getResources().getString(R.string.text_instantaneous_power_value));

		ViewUtils.gone(mIvHeadDivider);
		ViewUtils.gone(mIvEnergyHeadDivider);

		mTvCurPowerGaugeValue.setText(StringUtils.decimalFormat(mCurPower)
				+ getResources().getString(R.string.unit_kw)); // GAUGE VALUE
																	// : KW

		mTvCurPowerValTitle.setText(strCurPowerValue);

		// The percentage in brackets is relative to full capacity, not to the target.
		mTvCurPowerValue.setText(StringUtils.decimalFormat(mCurPower)
				+ getResources().getString(R.string.unit_kw)
				+ " ("
				+ StringUtils.decimalFormatD(Math.round(mMaxScaleRateInsPowerPercent))
				+ getResources().getString(R.string.dialog_percent) + ")");

		mTvTargetPowerValTitle.setText(strTargetPowerValue);

		mTvTargetPowerValue.setText(StringUtils.decimalFormat(mTargetPower)
				+ getResources().getString(R.string.unit_kw)
				+ " ("
				+ StringUtils.decimalFormatD(Math.round(mMaxScaleRateTargetPowerPercent))
				+ getResources().getString(R.string.dialog_percent) + ")");

		mTvMaxScaleValTitle.setText(strMaxScaleValue);

		mTvMaxScaleValue.setText(StringUtils.decimalFormat(mMaxScalePower)
				+ getResources().getString(R.string.unit_kw)); // GAUGE VALUE

		setMeterGauge();

		setRateBarGauge();

		// The legend is made invisible rather than gone, so it keeps its space in the layout,
		// while the other two target views are removed.
		if (isEmptyTarget()) {
			ViewUtils.gone(mLlTargetPowerTitle);

			ViewUtils.invisible(mRlTopLegendTitleMenu2);

			ViewUtils.gone(mLlTargetNeedle);
		}
	}

	private void setMeterGauge() {

		Log.d(TAG, "mCurPower       : " + mCurPower);
		Log.d(TAG, "mTargetPower    : " + mTargetPower);
		Log.d(TAG, "mMaxScalePower   : " + mMaxScalePower);
		Log.d(TAG, "mTargetRatePowerPercent : " + mTargetRatePowerPercent + "%");

		// The gauge colour depends on the ratio to the target, not on the ratio to capacity.
		mMeterGauge.setInnerPaintColor(getColorRanges(mTargetRatePowerPercent));

		// Needle position and tick text offsets are tuned for three density buckets; any other
		// density keeps the gauge's own positions and only sets the label size.
		if (mDensityDpi == DisplayMetrics.DENSITY_XXHIGH) {
			mMeterGauge.setNeddleXYpoint(14, 230);
			mMeterGauge.setTickTextXpoint(65);
			mMeterGauge.setLabelTextSize(Util.getMetricsDip(this, 12));

		} else if (mDensityDpi == DisplayMetrics.DENSITY_HIGH) {
			mMeterGauge.setNeddleXYpoint(8, 105);
			mMeterGauge.setTickTextXpoint(50);
			mMeterGauge.setLabelTextSize(Util.getMetricsDip(this, 11));

		} else if (mDensityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
			mMeterGauge.setNeddleXYpoint(20, 300);
			mMeterGauge.setTickTextXpoint(75);
			mMeterGauge.setLabelTextSize(Util.getMetricsDip(this, 12));

		} else {
			mMeterGauge.setLabelTextSize(Util.getMetricsDip(this, 12));
		}

		mMeterGauge.setShowPointNeedle(false);

		if (isEmptyTarget()) {
			mMeterGauge.setShowTargetNeedle(false);
		} else {
			mMeterGauge.setShowTargetNeedle(true);
		}

		// The maximum is set before the device and target values, so the gauge has its scale when
		// it receives them.
		mMeterGauge.setMaxValue(mMaxScalePower);

		mMeterGauge.setDevicesValue(mCurPower);
		mMeterGauge.setTargetValue(mTargetPower);

		Log.d(TAG, "mMaxScalePower/10: " + mMaxScalePower / 10);

		double mTickStep;

		// The major step is a tenth of the scale, passed to numCeil with an argument of 1 below
		// 100, 2 up to 999 and 3 above; for example, a maximum of 120 passes 12 with 2.
		if (mMaxScalePower < 100) {

			mTickStep = StringUtils.numCeil((mMaxScalePower / 10), 1);

		} else if (mMaxScalePower >= 100 && mMaxScalePower < 1000) {

			mTickStep = StringUtils.numCeil((mMaxScalePower / 10), 2);

		} else {
			mTickStep = StringUtils.numCeil((mMaxScalePower / 10), 3);
		}

		Log.d(TAG, "mTickStep: " + mTickStep);

		mMeterGauge.setMajorTickStep(mTickStep);
		// Nine minor ticks split each major step into ten parts.
		mMeterGauge.setMinorTicks(9);

		// Tick labels show the progress value rounded to a whole number.
		mMeterGauge.setLabelConverter(new CloudMeterGauge.LabelConverter() {
			@Override
			public String getLabelFor(double progress, double maxProgress) {
				return String.valueOf((int) Math.round(progress));
			}
		});

		// Posting with zero delay defers setValue to a later message on this thread's looper,
		// after the current onCreate work has finished.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mMeterGauge.setValue(mCurPower, mTargetPower); // GAUGE VALUE
			}
		}, 0L);
	}

	/**
	 * Splits the bar row by layout weight: the current-power part gets the rounded capacity
	 * fraction and the other part gets the rest, while the target needle row is weighted
	 * separately.
	 */
	private void setRateBarGauge() {

		Log.e(TAG, "mTargetRatePower: " + (float) mTargetRatePower);
		Log.e(TAG, "Other : " + (1.0F - (float) mTargetRatePower));

		// mCurPower 경우 - 소수점 2자리에서 반올림
		float fRate1;
		float fRate2;

		float fTarRate;

		Log.e(TAG, "Left Percent: " + (float) (Math.round(mMaxScaleRateInsPower * 100) / 100.0));
		Log.e(TAG, "Right Percent: " + (float) (Math.round((1 - mMaxScaleRateInsPower) * 100) / 100.0));
		Log.e(TAG, "전체용량 대비 타켓: " + (float) (Math.round(mMaxScaleRateTargetPower * 100) / 100.0));

		// At or above capacity the current part takes the whole weight, which keeps the remaining
		// weight from going negative.
		if (isCurPowerMaxScaleOver()) { // Cur value is bigger then Max Scale
			fRate1 = (float) 1;
			fRate2 = 0;

		} else {
			// Rounded to two decimals, e.g. 0.254 becomes 0.25, leaving 0.75 for the other part.
			fRate1 = (float) (Math.round(mMaxScaleRateInsPower * 100) / 100.0);
			fRate2 = (1 - fRate1);
		}

		mBtnCurPowerPercent.setText("");
		mBtnCurPowerPercent.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
				fRate1));

		mBtnTargetPowerPercent.setText("");
		mBtnTargetPowerPercent.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
				fRate2));

		// A target at or above capacity pins the needle weight at 1, the full width.
		if (isTargetMaxScaleOver()) { // Target value is bigger then Max Scale
			fTarRate = (float) 1;
		} else {
			fTarRate = (float) (Math.round(mMaxScaleRateTargetPower * 100) / 100.0);
		}

		mBtnTargetNeedlePercent.setText("");
		mBtnTargetNeedlePercent.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
				fTarRate));

		// With no target the bar colour comes from a percentage of 0.0, which is always green.
		if (isEmptyTarget()) {
			mBtnCurPowerPercent.setBackgroundColor(getColorRanges(0.0));
		} else {
			mBtnCurPowerPercent.setBackgroundColor(getColorRanges(mTargetRatePowerPercent));
		}
	}

	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				((Integer) v.getTag()).intValue();
			}
		}
	};

	// -[ protected ]---------------------------------------------------------------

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

	// -[ private ]---------------------------------------------------------------
	private boolean isTargetOver() {
		// Returns false with no target; otherwise it returns true once the current power reaches
		// either the target or full capacity. getColorRanges reads it only after the green and
		// yellow bands fail.
		if (isEmptyTarget()) {
			return false;

		} else {
			if ((mCurPower >= mTargetPower) || (mCurPower >= mMaxScalePower)) {
				return true;
			} else {
				return false;
			}
		}
	}

	private boolean isCurPowerMaxScaleOver() {
		// Uses >=, so a value exactly equal to capacity already counts as over.
		if (mCurPower >= mMaxScalePower) {
			return true;
		}
		return false;
	}

	private boolean isTargetMaxScaleOver() {
		if (mTargetPower >= mMaxScalePower) {
			return true;
		}
		return false;
	}

	/**
	 * Maps a percentage to a colour resource. Examples: 74.9 gives green, 80 gives yellow and 120
	 * gives red. A value between 99.9 and 100, or NaN, fails every comparison and becomes red only
	 * if isTargetOver holds, otherwise green.
	 */
	private int getColorRanges(double value) {

		int color;

		Log.e(TAG, "getColorRanges percent: " + value + " -> " + Math.round(value));

		if (value < GREEN_COLOR_RANGE) {

			color = getResources().getColor(R.color.today_energy_green);

		} else if ((value >= GREEN_COLOR_RANGE) && (value <= YELLOW_COLOR_RANGE)) {

			color = getResources().getColor(R.color.today_energy_yellow);

		} else if (value >= RED_COLOR_RANGE || isTargetOver()) {

			color = getResources().getColor(R.color.today_energy_red);
		} else {

			color = getResources().getColor(R.color.today_energy_green);
		}
		return color;
	}

	private boolean isEmptyTarget() {

		// Exact comparison, so only a target of precisely zero (including the "0" substituted in
		// setData) counts as empty.
		if (mTargetPower == 0.0) {
			return true;
		} else {
			return false;
		}
	}
}
