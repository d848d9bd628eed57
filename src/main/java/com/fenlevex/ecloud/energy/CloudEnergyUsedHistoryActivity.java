/*
 * Shows a site's electricity use as a chart for one day by hour, one month by day or one year by
 * month, optionally next to the previous month or year, and with hourly rate tiers for the day
 * view. Each view change goes through a do-request method that builds requestObj and writes a
 * request code into the shared msg. requestEnergyUsedHistoryData then sends the request and posts
 * the returned objects array to mHandler under that code. For the hourly view the rate request
 * runs first and its handler case chains the usage request, so the tiers exist before the usage
 * arrays are rebuilt. Handler cases fill fixed-length arrays sized by the period, and
 * setEnergyGraphViewDisplay derives the axis ranges from a sorted copy and the zoom rate before
 * replacing the chart view.
 */
package com.fenlevex.ecloud.energy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.fenlevex.ecloud.util.TimeoutMgr;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;
import com.fenlevex.ecloud.widget.CloudSpinnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.achartengine.GraphicalView;
import org.achartengine.tools.PanListener;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudEnergyUsedHistoryActivity extends CloudBaseActivity {
    private static final String TAG = "CloudEnergyUsedHistoryActivity";

    /**
     * Request codes: each do-request method stores one in msg.what, and mHandler switches on the
     * same value to choose how the returned objects array is parsed.
     */
    private static final int POWER_RATE_REQUEST = 100;
    private static final int CUMULATIVE_POWER_SITE_REQUEST = 200;
    private static final int CUMULATIVE_LAST_POWER_SITE_REQUEST = 300;
    private static final int DATA_NOT_EXIST_RESULT = 1000;

    private TextView mTvElectTilte;
    private TextView mTvLeftLabel;
    private TextView mTvRightLabel;
    private TextView mTvBottomLabel;
    private ImageView mIvArrowLeft;
    private ImageView mIvArrowRight;
    private ImageView mIvZoomOut;
    private ImageView mIvZoomIn;

    private LinearLayout mLayout_chart;
    private LinearLayout mLlBottom;
    private LinearLayout mLlAnalysisBottom;
    private LinearLayout mLlLastDataView;
    private Spinner mSpMonthVal;
    private Spinner mSpSelectItemVal;
    private LinearLayout mLlLegendMain;
    private LinearLayout mLlZoomMain;
    private RelativeLayout mRlZoomOut;
    private RelativeLayout mRlZoomIn;

    private Button mBtnToday;
    private Button mBtnDate;
    private Button mBtnLastData;
    private TextView mTvLastDataView;

    private Message msg = null;
    /**
     * Built by one of the three do-request methods just before requestEnergyUsedHistoryData reads
     * it, so each of those methods must set it and msg.what first.
     */
    private RequestObject requestObj = null;

    /**
     * Selected date as yyyy-MM-dd; getSelectDayInfo splits it into mYear, mMonth and mDay, and
     * isValidData compares response rows against those parts.
     */
    private String mSelectDate;
    private String mLastDate;

    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Day count of the selected month, which getDataCount uses as the slot count for the daily
     * view.
     */
    private int mLastday;
    /**
     * Year, month and day of the comparison period, parsed from the earlier date in
     * doRequestLastCumulativePowerSite and checked by isValidData when mGraphViewType is 2.
     */
    private int mBeforeYear;
    private int mBeforeMonth;
    private int mBeforeDay;
    /**
     * Upper bound for mZoomRate; SetZoomRate moves the rate by one between 1 and this value, so
     * the rate only takes 1, 2 or 3.
     */
    private static int MAX_ZOOM_RATE = 3;

    /**
     * Number of chart slots: 24 hours, the month's day count or 12 months, set by getDataCount;
     * every data array and the x values are sized from it.
     */
    private int mDataCnt = 0;
    /**
     * Equals the spinner position: 0 hourly for one day, 1 daily for one month, 2 monthly for one
     * year; it selects the request granularity, the JSON key that numbers rows and the axis
     * layout.
     */
    private int mSelectDailyType = 0;
    /**
     * 0 draws only the current period; 2 adds the previous period loaded by
     * doRequestLastCumulativePowerSite, and setGraphViewData also handles 1 and other values.
     */
    private int mGraphViewType = 0;

    private GraphicalView mChartView;
    private FrameLayout mflGraph;
    private float mLabelsTextSize = 17;
    /**
     * Screen density read from the application in initView; setGraphLabelsTextSize compares it
     * with 240 and 160 dpi.
     */
    private int mDensityDpi =0;

    // DATA
    private double[] mTotalEnergyData =  {0.};
    /**
     * Previous-period values in the same slot layout as the current data, filled by
     * setEnergyLastGraphData.
     */
    private double[] mLastEnergyData = {0.};
    /**
     * Hourly tier heights 3, 6 or 9 built in the POWER_RATE_REQUEST case; for the daily and
     * monthly views setGraphInitData replaces it with zeros of length mDataCnt.
     */
    private double[] mPowerRateData = {0.};

    /**
     * Copy of the values sorted ascending so its last element is the largest, from which the y
     * axis top is derived; slot positions are lost by the sort.
     */
    private double[] mGraphDataSort = {0.};
    /**
     * Half-slot offsets applied to the x range so the first and last points sit inside the axis:
     * -0.5 for the hourly view whose x values start at 0, +0.5 otherwise where they start at 1.
     */
    private double XAxisMAX = 0.5;
    private double XAxisMIN = 0.5;
    /**
     * Integer part of the largest value, halved with integer division to pad the y axis above the
     * highest point.
     */
    private int YAxisMAXTOP = 1000;
    /**
     * y maximum of the last drawn chart; a redraw keeps it when the new maximum is not larger, so
     * zooming or adding the comparison series never shrinks the axis, and
     * doRequestCumulativePowerSite resets it to zero for a fresh period.
     */
    private double mYmaxBackup;
    /**
     * Horizontal zoom factor from 1.0 to 3.0; the visible x span is mDataCnt divided by it.
     */
    private double mZoomRate = 1.0;

    /**
     * Created while the activity is constructed on the main thread, so messages arrive on the main
     * looper and the cases may update views; msg.obj is the objects array from the response, or
     * null when that array was empty.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            JSONArray resultObjectArray = (JSONArray) msg.obj;

            Log.e(TAG, "######## Response Handler: " + msg.what);

            switch (msg.what) {
                case POWER_RATE_REQUEST:
                    Log.d(TAG, "@ POWER_RATE_REQUEST");

                    // Date fields and mDataCnt are refreshed here because the rate parse indexes
                    // by mMonth and the no-rate fallback is sized by mDataCnt.
                    getSelectDayInfo(mSelectDate);
                    getDataCount();

                    // Only the first object of the response is read; its rates field is parsed as
                    // a JSON array with one entry per month.
                    JSONObject objRates = JsonUtils.getObject(resultObjectArray, 0);
                    String strRates = JsonUtils.getString(objRates, "rates");

                    Log.e(TAG, "mMonth: " + mMonth);

                    if(objRates != null && objRates.length() > 0) {
                        try {
                            JSONArray ratesList = new JSONArray(strRates);
                            // Months are 1-based, so month 3 selects rate entry 2.
                            JSONObject hourlyObj = JsonUtils.getObject(ratesList, (mMonth - 1));
                            JSONArray hourly = JsonUtils.getArray(hourlyObj, "hourly_rates");
                            JSONArray rateSet = JsonUtils.getArray(hourlyObj, "rate_set");

                            mPowerRateData = new double[hourly.length()];
                            Log.i(TAG, "hourly: " + hourly);
                            Log.i(TAG, "rateSet: " + rateSet);
                            double rateVal;

                            // srcRate[0] and srcRate[1] are read for every hour, so rate_set must
                            // hold at least two values; an hourly value equal to neither falls
                            // into the top tier.
                            double[] srcRate = new double[rateSet.length()];

                            for (int i=0; i<rateSet.length(); i++) {
                                srcRate[i] = rateSet.getDouble(i);
                            }
                            // Each hourly price becomes a tier height; with rate_set [a, b, c] an
                            // hour priced b becomes 6.0 and an hour priced c becomes 9.0.
                            for (int i=0; i<hourly.length(); i++) {
                                double getHourlyVal = hourly.getDouble(i);
                                // [3] 저가, [6] 중가, [9] 고가
                                if (srcRate[0] == getHourlyVal) {
                                    rateVal = 3.0;
                                } else if (srcRate[1] == getHourlyVal ) {
                                    rateVal = 6.0;
                                } else {
                                    rateVal = 9.0;
                                }
                                mPowerRateData[i] = rateVal;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e(TAG, "No Data.. ");
                        // Without rate data the hourly view still gets a zero-filled tier array of
                        // the current slot count.
                        mPowerRateData = new double[mDataCnt];
                    }

                    // Runs after either rate branch, so the hourly usage is requested second and
                    // mPowerRateData is already set when setGraphInitData leaves it untouched.
                    doRequestCumulativePowerSite(false);
                    break;

                case CUMULATIVE_POWER_SITE_REQUEST:
                    Log.d(TAG, "@ CUMULATIVE_POWER_SITE_REQUEST");
                    // Rebuilds the current-period arrays and redraws; a null array from an empty
                    // response yields an all-zero chart.
                    setEnergyGraphData(resultObjectArray);
                    setEnergyGraphViewDisplay();
                    clearProgress();
                    break;

                case CUMULATIVE_LAST_POWER_SITE_REQUEST:
                    Log.d(TAG, "@ CUMULATIVE_LAST_POWER_SITE_REQUEST");
                    // Only the previous-period array is replaced, so the chart shows it next to
                    // the current-period data already held.
                    setEnergyLastGraphData(resultObjectArray);
                    setEnergyGraphViewDisplay();
                    clearProgress();
                    break;

                case DATA_NOT_EXIST_RESULT:
                    Log.e(TAG, "DATA_NO_EXIST_RESULT !!");
                    clearProgress();
                    CloudDialogUtil.setPopupMessageDialog(CloudEnergyUsedHistoryActivity.this, 57,
                            getString(R.string.title_energy_used_history),
                            getString(R.string.home_list_no_data)
                    );
                    break;
            }
        }
    };


    // GRAPH
    List<double []> xValues  = new ArrayList<double[]>();
    /**
     * Series lists handed to the graph view; both are cleared at the start of each redraw, x gets
     * one shared array and y gets one to three series by mGraphViewType.
     */
    List<double []> yValues  = new ArrayList<double[]>();
    double[] xVal = {0.};
    /**
     * Replaced on every redraw; its view is what mLayout_chart holds.
     */
    CloudEnergyUsedGraphView mEnergyUsedGraphView = null;

    /**
     * 우측 라디오 버튼 OnClick
     * @param v
     */
    public void onClickToggleSelect(View v) {

        if (null != v) {
            // A selected view switches back to the current period only, resetting zoom and
            // re-requesting with the rate step first for the hourly view, while an unselected one
            // requests the previous period for comparison.
            boolean isSelect = v.isSelected();

            Log.d(TAG, "onClickToggleSelect: " + isSelect);

            if (isSelect) {
                mGraphViewType = 0;
                mZoomRate = 1.0;
                setViewZoomButton();

                if (mSelectDailyType == 0) {
                    doRequestPowerRate(false);
                } else {
                    doRequestCumulativePowerSite(false);
                }
            } else {
                mGraphViewType = 2;
                doRequestLastCumulativePowerSite();
            }

            // The state is flipped after the request starts, so the next click takes the other
            // branch.
            v.setSelected(isSelect ? false : true);
        }
    }

    /**
     * isRefresh picks the refresh-style progress indicator; the rate response is chained into the
     * usage request by the handler.
     */
    private void doRequestPowerRate(boolean isRefresh) {
        if(isRefresh)
            startProgressRefresh(false);
        else
            startProgress(false);

        requestObj = Requests.getPowerRate(
                Config.get("id_site"),
                mSelectDate,
                "desc"
        );

        // Set before sending so the response is routed to the rate case.
        msg.what = POWER_RATE_REQUEST;
        mBtnLastData.setSelected(false);
        requestEnergyUsedHistoryData();
    }

    private void doRequestCumulativePowerSite(boolean isRefresh) {

        String strDailyType = "";

        if(isRefresh)
            startProgressRefresh(false);
        else
            startProgress(false);

        // Maps the period type to the granularity string of the request; the time range comes from
        // CalendarUtil for the same type and date.
        if (mSelectDailyType == 0) {
            strDailyType = "hour";
        } else if (mSelectDailyType == 1) {
            strDailyType = "day";
        } else {
            strDailyType = "month";
        }

        mBtnLastData.setSelected(false);
        // Resets the kept y maximum so a new period's axis is computed only from its own data.
        mYmaxBackup = 0.;

        requestObj = Requests.getCumulativePowerSite(
                Config.get("id_site"),
                CalendarUtil.getEnergyStartTime(mSelectDailyType, mSelectDate),
                CalendarUtil.getEnergyEndTime(mSelectDailyType, mSelectDate),
                strDailyType
        );

        msg.what = CUMULATIVE_POWER_SITE_REQUEST;
        requestEnergyUsedHistoryData();
    }

    private void doRequestLastCumulativePowerSite() {

        // This local shadows the mLastDate field; for the hourly type no earlier date is computed.
        String mLastDate = "";
        String strDailyType = "";

        startProgress(false);
        // 점선 그래프의 경우 디폴트
        mZoomRate = 1.0;
        setViewZoomButton();

        Log.e(TAG, "mSelectDate >>>>>>>>: " + mSelectDate);
        if (mSelectDailyType == 0) {
            strDailyType = "hour";
        } else if (mSelectDailyType == 1) {
            strDailyType = "day";
            // The daily view shifts the selected date back with someMonthAgo and the monthly view
            // with someYearAgo, both with -1.
            mLastDate = CalendarUtil.someMonthAgo("yyyy-MM-dd", mSelectDate, -1);
        } else {
            strDailyType = "month";
            mLastDate = CalendarUtil.someYearAgo("yyyy-MM-dd", mSelectDate, -1);
        }

        // Last 날짜로 요청
        ArrayList<String> srcDateArray = StringUtils.makeSplitStringToArrayList(mLastDate, "-");

        // The split is expected to yield year, month and day; when it does not, the
        // previous-period fields keep their old values.
        if (srcDateArray.size() > 1) {
            mBeforeYear = StringUtils.StrToInt(srcDateArray.get(0));
            mBeforeMonth = StringUtils.StrToInt(srcDateArray.get(1));
            mBeforeDay = StringUtils.StrToInt(srcDateArray.get(2));
        }

        // Same range helpers as the current request, applied to the earlier date so the response
        // covers the comparison period.
        requestObj = Requests.getCumulativePowerSite(
                Config.get("id_site"),
                CalendarUtil.getEnergyStartTime(mSelectDailyType, mLastDate),
                CalendarUtil.getEnergyEndTime(mSelectDailyType, mLastDate),
                strDailyType
        );

        msg.what = CUMULATIVE_LAST_POWER_SITE_REQUEST;
        requestEnergyUsedHistoryData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cloud_activity_energy_graph);
        // Must exist before the first do-request call below, which writes into msg.what.
        msg = mHandler.obtainMessage();

        getIntent(getIntent());

        Log.e(TAG, "onCreate.. ");

        initView();
        // Date parts must be set before setSelectDateButton formats the date and before the first
        // request builds its range.
        setInitSelectDate();
        setSelectDateButton();
        // The first load is today's hourly view, so it starts with the rate request.
        doRequestPowerRate(false);
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    /**
     * Reports whether an intent was present; in onCreate setInitSelectDate runs afterwards and
     * sets mGraphViewType to 0.
     */
    protected boolean getIntent(Intent pIntent) {
        boolean iRet = false;
        if (pIntent != null) {

            mGraphViewType = pIntent.getIntExtra("chart_view_type", 0);

            iRet = true;
        }
        return iRet;
    }

    /**
     * Sets mDataCnt from the period type and returns the JSON field that numbers each row, e.g.
     * hourly gives 24 and hour, daily in a 30-day month gives 30 and day; mLastday must already
     * match the selected month.
     */
    private String getDataCount() {

        String strDataType =  "";

        if (mSelectDailyType == 0) {
            mDataCnt = 24;
            strDataType = "hour";
        } else if (mSelectDailyType == 1) {
            mDataCnt = mLastday;
            strDataType = "day";
        } else {
            mDataCnt = 12;
            strDataType = "month";
        }
        return strDataType;
    }

    /**
     * New zeroed arrays keep no values from an earlier period or size; the hourly mPowerRateData
     * is kept because the rate case has just filled it.
     */
    private void setGraphInitData() {
        mTotalEnergyData = new double[mDataCnt];
        mLastEnergyData = new double[mDataCnt];
        mGraphDataSort = new double[mDataCnt];

        if (mSelectDailyType != 0) {
            mPowerRateData = new double[mDataCnt];
        }
    }

    /**
     * 그래프 초기화 - 오늘날자로 초기화
     */
    private void setInitSelectDate() {
        // Also drops back to the current-period-only chart.
        mGraphViewType = 0;
        mSelectDate = CalendarUtil.getCalendarNowFormat("yyyy-MM-dd");
        getSelectDayInfo(mSelectDate);
    }


    /**
     * Leaves the fields unchanged when the string has no dash; otherwise mLastday is recomputed
     * for the parsed year and month.
     */
    private void getSelectDayInfo(String selectDate) {
        ArrayList<String> srcDateArray = StringUtils.makeSplitStringToArrayList(selectDate, "-");

        if (srcDateArray.size() > 1) {
            mYear = StringUtils.StrToInt(srcDateArray.get(0));
            mMonth = StringUtils.StrToInt(srcDateArray.get(1));
            mDay = StringUtils.StrToInt(srcDateArray.get(2));
            mLastday = CalendarUtil.getMonthLastDay(mYear, mMonth);
        }
    }

    private void initView() {
        // Cached once per creation for setGraphLabelsTextSize.
        mDensityDpi = ((CloudApplication)getApplicationContext()).gDensityDpi;

        setTitleName(getResources().getString(R.string.title_energy_used_history));
        setTitleButton(1, 10);

        mBtnDate = (Button) findViewById(R.id.btn_date);
        mBtnToday = (Button) findViewById(R.id.btn_today);
        mTvElectTilte = (TextView) findViewById(R.id.tv_electronic_title);
        mLlLegendMain = (LinearLayout) findViewById(R.id.ll_legend_main);
        mLlZoomMain = (LinearLayout) findViewById(R.id.ll_zoom_main);
        mRlZoomOut = (RelativeLayout) findViewById(R.id.rl_zoom_out);
        mRlZoomIn = (RelativeLayout) findViewById(R.id.rl_zoom_in);
        mIvZoomOut = (ImageView) findViewById(R.id.iv_zoom_out);
        mIvZoomIn = (ImageView) findViewById(R.id.iv_zoom_in);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mLlAnalysisBottom = (LinearLayout) findViewById(R.id.ll_analysis_bottom);
        mLlLastDataView = (LinearLayout) findViewById(R.id.ll_last_data_view);

        mBtnLastData = (Button) findViewById(R.id.btn_last_data);
        mTvLastDataView = (TextView) findViewById(R.id.tv_last_data_view);

        mLayout_chart = (LinearLayout) findViewById(R.id.ll_chart);
        mIvArrowLeft = (ImageView) findViewById(R.id.iv_arrow_left);
        mIvArrowRight = (ImageView) findViewById(R.id.iv_arrow_right);

        mTvLeftLabel = (TextView) findViewById(R.id.tv_left_label);
        mTvRightLabel = (TextView) findViewById(R.id.tv_right_label);
        mTvBottomLabel = (TextView) findViewById(R.id.tv_bottom_label);

        //spinner1
        mSpMonthVal = (Spinner) findViewById(R.id.sp_month_value);
        // The selected position is stored directly as mSelectDailyType, so the array entries must
        // be ordered hourly, daily, monthly.
        ArrayAdapter<String> spAdap1 = new CloudSpinnerAdapter(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.arr_monthly_spinner), 0, false);

        spAdap1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpMonthVal.setAdapter(spAdap1);

        mSpMonthVal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Log.i(TAG, "mSelectDailyType Selected: " + mSelectDailyType);
                // Android reports the initial selection when the adapter is set; position 0 equals
                // the default type, so that call and the today button's setSelection(0) do nothing
                // here.
                if (mSelectDailyType != position) {
                    mSelectDailyType = position;
                    // Changing the period resets the date to today and the zoom, then reloads with
                    // the rate step only for the hourly view.
                    setInitSelectDate();
                    setSelectDateButton();

                    if (mSelectDailyType == 0) {
                        doRequestPowerRate(false);
                    } else {
                        doRequestCumulativePowerSite(false);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //spinner2
        mSpSelectItemVal = (Spinner) findViewById(R.id.sp_select_value);
        ViewUtils.setFontAllView(this, getWindow().getDecorView(), true);

        ViewUtils.invisible(mSpSelectItemVal);
        ViewUtils.gone(mLlAnalysisBottom);
    }

    /**
     * Returns 0 up to range minus one; range must be positive or nextInt throws.
     */
    private static int genRandomData(int range) {
        Random rand = new Random();
        return (rand.nextInt(range));
    }


    /**
     * 응답받은 데이터 유효성 체크
     * @param index array index Val.
     * @param dataArray 그래프 표기 데이터 Array (일별 - Hours, 월별 - Days, 연별 - Month 단위 데이터 포함)
     * @return 응답받은 Date가 유효할 경우 Return True.
     */
    private boolean isValidData(int index, JSONArray dataArray) {
        boolean iRet = true;

        int iYear = JsonUtils.getInt(JsonUtils.getObject(dataArray, index), "year");
        int iMonth = JsonUtils.getInt(JsonUtils.getObject(dataArray, index), "month");
        int iDay = JsonUtils.getInt(JsonUtils.getObject(dataArray, index), "day");

        // Rows outside the displayed period are rejected, e.g. in the daily view with selected
        // month 5 a row with month 4 returns false, while for the comparison series the earlier
        // month is the reference.
        if (mSelectDailyType == 0) {
            // 시간별
            if (mYear != iYear || mMonth != iMonth || mDay != iDay) {
                iRet = false;
            }
        } else if (mSelectDailyType == 1) {
            // 날자별
            if (mGraphViewType == 2) {
                // 점선 그래프
                if (mBeforeYear != iYear || mBeforeMonth != iMonth) {
                    iRet = false;
                }
            } else {
                if (mYear != iYear || mMonth != iMonth) {
                    iRet = false;
                }
            }
        } else {
            // 월별
            if (mGraphViewType == 2) {
                if (mBeforeYear != iYear) {
                    iRet = false;
                }
            } else {
                if (mYear != iYear) {
                    iRet = false;
                }
            }
        }
        return iRet;
    }

    private void setEnergyGraphData(JSONArray dataArray) {
        Log.d(TAG, "=========== setGraphData ==============");
        if (dataArray != null && dataArray.length() > 0) {
            Log.d(TAG, "dataArray length: " + dataArray.length());
        }

        // Data count,  data type ("hour","day","month")
        String select_key = getDataCount();

        setGraphInitData();

        Log.d(TAG, "mDataCnt: " + mDataCnt + " select_key = " + select_key);
        if (dataArray != null && dataArray.length() > 0) {
            for (int i=0; i< dataArray.length(); i++) {
                // The row's hour, day or month number becomes its slot.
                int index = JsonUtils.getInt(JsonUtils.getObject(dataArray, i), select_key);

                //월별 /연별의 경우 0 Array 처리
                if (mSelectDailyType != 0) index = index - 1;

                // Stops at the first number past the last slot, e.g. day 31 gives index 30 in a
                // 30-day month; later rows are then skipped, so only rows before it count.
                if (index >= mDataCnt) break;
                if (isValidData(i, dataArray)) {
                    // Usage is divided by 1000 and cut down, not rounded: 12345 becomes 12 in the
                    // monthly view and 12.3 otherwise, since 123.45 is floored to 123 before
                    // dividing by 10.
                    double getPowerUsage = JsonUtils.getDouble(JsonUtils.getObject(dataArray, i), "power_usage");
                    if (mSelectDailyType == 2) {
                        mTotalEnergyData[index] = Math.floor(getPowerUsage / 1000);
                        mGraphDataSort[index] = Math.floor(getPowerUsage / 1000);
                    } else {
                        mTotalEnergyData[index] = Math.floor((getPowerUsage / 1000) * 10 ) / 10;
                        mGraphDataSort[index] = Math.floor((getPowerUsage / 1000) * 10 ) / 10;
                    }
                    Log.d(TAG, "index: " + index + " = " + mTotalEnergyData[index]);
                }
            }
        } else {
            // No Data 0 으로 초기화
            for (int i=0; i<mDataCnt; i++) {
                mTotalEnergyData[i] = 0.;
                mGraphDataSort[i] = 0.;
            }
        }

        // Sorting in place leaves the largest value last, which setEnergyGraphViewDisplay reads as
        // the y maximum.
        Arrays.sort(mGraphDataSort);
        Log.d(TAG, "YMax Val: " + mGraphDataSort[mGraphDataSort.length-1]);
    }

    private void setEnergyLastGraphData(JSONArray dataArray) {
        Log.d(TAG, "=========== setEnergyLastGraphData ==============");
        if (dataArray != null && dataArray.length() > 0) {
            Log.d(TAG, "dataArray length: " + dataArray.length());
        }

        // Data count,  data type ("hour","day","month")
        String select_key = getDataCount();
        // Only the previous-period array is reallocated; mTotalEnergyData and mPowerRateData keep
        // the current view's values.
        mLastEnergyData = new double[mDataCnt];

        Log.e(TAG, "mDataCnt: " + mDataCnt);

        if(dataArray != null && dataArray.length() > 0) {
            for (int i=0; i< dataArray.length(); i++) {
                int index = JsonUtils.getInt(JsonUtils.getObject(dataArray, i), select_key);

                //월별 /연별의 경우 0 Array 처리
                if (mSelectDailyType != 0) index = index - 1;

                if (index >= mDataCnt) break;

                if (isValidData(i, dataArray)) {
                    double getPowerUsage = JsonUtils.getDouble(JsonUtils.getObject(dataArray, i), "power_usage");
                    if (mSelectDailyType == 2) {
                        mLastEnergyData[index] = Math.floor(getPowerUsage / 1000);
                        mGraphDataSort[index] = Math.floor(getPowerUsage / 1000);
                    } else {
                        mLastEnergyData[index] = Math.floor((getPowerUsage / 1000) * 10 ) / 10;
                        mGraphDataSort[index] = Math.floor((getPowerUsage / 1000) * 10 ) / 10;
                    }

                    Log.d(TAG, "index: " + index + " = " + mLastEnergyData[index]);
                }
            }
        } else {
            // No Data 0 으로 초기화
            for (int i=0; i<mDataCnt; i++) {
                mLastEnergyData[i] = 0;
            }
        }

        // Sorted again so the last element is the largest before the redraw reads it.
        Arrays.sort(mGraphDataSort);
        Log.d(TAG, "YMax Val: " + mGraphDataSort[mGraphDataSort.length-1]);
    }


    private void setEnergyGraphViewDisplay() {
        // The previous chart view is removed and both series lists cleared so every redraw starts
        // empty.
        mLayout_chart.removeAllViews();
        xValues.clear();
        yValues.clear();
        // 수치 초기화
        YAxisMAXTOP = 0;

        if (mSelectDailyType == 0) {
            XAxisMIN = -0.5;
            XAxisMAX = -0.5;
        } else {
            XAxisMIN = 0.5;
            XAxisMAX = 0.5;
        }

        double xmin = XAxisMIN;
        // Hourly at zoom 1 gives x from -0.5 to 23.5, at zoom 3 up to 7.5 so eight hours fit; a
        // 31-day month at zoom 1 gives 0.5 to 31.5.
        double xmax = (mDataCnt / mZoomRate) + XAxisMAX;
        double ymin = 0.;

        YAxisMAXTOP = (int) mGraphDataSort[mGraphDataSort.length-1];
        // Pads the top by half the integer maximum using integer division, e.g. a maximum of 12.3
        // gives 12 / 2 = 6 and 18.3 before StringUtils.numCeil.
        double ymax = mGraphDataSort[mGraphDataSort.length-1] + (YAxisMAXTOP/2);
        ymax = StringUtils.numCeil(ymax, 1);

        if (mYmaxBackup >= ymax) {
            ymax = mYmaxBackup;
        }

        // set datasource
        setGraphViewData(mGraphViewType);
        // Label size depends on mZoomRate and the period, so it is recomputed on each redraw.
        setGraphLabelsTextSize();

        // x values start at 0 for hours and at 1 for days and months, matching the slot offset
        // used when filling the data.
        xVal = new double[mDataCnt];

        Log.e(TAG, "mDataCnt: " + mDataCnt);

        for(int i=0; i<mDataCnt; i++) {
            if (mSelectDailyType == 0) {
                xVal[i] = i;
            } else {
                xVal[i] = i+1;
            }
        }

        xValues.add(xVal);

        Log.i(TAG, "xmin: " + xmin + " xmax: " + xmax);
        Log.i(TAG, "ymin: " + ymin + " ymax: " + ymax);

        mYmaxBackup = ymax;

        // GraphView 표시
        mEnergyUsedGraphView = new CloudEnergyUsedGraphView(this,
                mGraphViewType,
                mSelectDailyType,
                mZoomRate,
                xValues,
                yValues,
                xmin, xmax,
                ymin, ymax,
                mLabelsTextSize,
                mPowerRateData);

        // The graph view built above receives mPowerRateData on every redraw, not only when
        // setGraphViewData adds it as a series.
        mChartView = mEnergyUsedGraphView.getView(this);

        // Graph 이동 시 Arrow 표시
        mChartView.addPanListener(new PanListener() {
            @Override
            public void panApplied() {
                // Panning a zoomed chart briefly flashes the left and right arrows.
                ShowZoomArrowView();
            }
        });

        mLayout_chart.addView(mChartView);

        if (mSelectDailyType == 0) {
            mTvBottomLabel.setText(getResources().getString(R.string.text_energy_hour));
        } else if (mSelectDailyType == 1) {
            mTvBottomLabel.setText(getResources().getString(R.string.text_energy_day));
        } else {
            mTvBottomLabel.setText(getResources().getString(R.string.text_energy_month));
        }
    }

    /**
     * 화면 밀도와 줌 상태에 따라 라벨 텍스트 크기 설정
     */
    private void setGraphLabelsTextSize() {
        // Larger sizes apply at zoom 1 in the hourly and daily views, e.g. 14 hourly and 12 daily
        // at 240 dpi, and a smaller fixed size otherwise; densities other than 240 and 160 use 17
        // or 15.
        if (mDensityDpi == DisplayMetrics.DENSITY_HIGH) {
            //240
            if (isResizeText()) {
                if (mSelectDailyType == 1) {
                    mLabelsTextSize = 12.0f;
                } else {
                    mLabelsTextSize = 14.0f;
                }

            } else {
                mLabelsTextSize = 10;
            }
        } else if (mDensityDpi == 160) {
            if (isResizeText()) {
                if (mSelectDailyType == 1) {
                    mLabelsTextSize = 8.0f;
                } else {
                    mLabelsTextSize = 10.0f;
                }
            } else {
                mLabelsTextSize = 8;
            }
        } else {
            if (isResizeText()) {
                if (mSelectDailyType == 1) {
                    mLabelsTextSize = 17.0f;
                } else {
                    mLabelsTextSize = 17.0f;
                }
            } else {
                mLabelsTextSize = 15;
            }
        }
    }

    /**
     * 일별 / 월별 텍스트 디폴트 상태에서 리사이즈인지 검색
     * @return
     */
    private boolean isResizeText() {
        // False for the monthly view and for any zoom above 1.
        return mZoomRate == 1 && (mSelectDailyType == 0 || mSelectDailyType == 1);
    }

    /**
     *
     * @param type 0:전체, 1:점선그래프  2:점선그래프 (Last)
     */
    private void setGraphViewData(int type) {
        Log.i(TAG, "setGraphViewData viewType: " + type);
        // type 0 gives one series, 1 and 2 add the previous period, any other value puts the rate
        // tiers between them; the list order is the series order the graph view receives.
        if (type == 0) {
            // 전체
            yValues.add(mTotalEnergyData);

        } else if (type == 1 || type == 2) {
            // 점선그래프
            yValues.add(mTotalEnergyData);
            yValues.add(mLastEnergyData);

        } else {
            // 전체 + 점선그래프
            yValues.add(mTotalEnergyData);
            yValues.add(mPowerRateData);
            yValues.add(mLastEnergyData);
        }
    }

    /**
     * 그래프 날짜 표시 - 분석 Type 표시
     */
    private void setSelectDateButton() {
        Log.d(TAG, "setSelectDateButton ["+  mSelectDate + "]");
        // 줌 관련 초기화
        mZoomRate = 1.0;
        setViewZoomButton();
        Log.i(TAG, "mSelectDailyType: " + mSelectDailyType);

        // 날짜 및 Arrow View 표기 처리
        if (mSelectDailyType == 0) {
            // convertDateFormat picks the label format by the period type; the zoom controls show
            // only for the hourly and daily views.
            mBtnDate.setText(CalendarUtil.convertDateFormat(14, mSelectDate, null));
            ViewUtils.show(mLlZoomMain);
            ViewUtils.invisible(mLlLastDataView);
        } else if (mSelectDailyType == 1) {
            mBtnDate.setText(CalendarUtil.convertDateFormat(15, mSelectDate, null));
            ViewUtils.show(mLlZoomMain);
            ViewUtils.show(mLlLastDataView);
            mTvLastDataView.setText(getString(R.string.text_energy_last_month));
        } else {
            mBtnDate.setText(CalendarUtil.convertDateFormat(16, mSelectDate, null));
            ViewUtils.invisible(mLlZoomMain);
            ViewUtils.show(mLlLastDataView);
            mTvLastDataView.setText(getString(R.string.text_energy_last_year));
        }

        // 레전드 표시
        if (mSelectDailyType != 0) {
            // Comparison is offered for daily and monthly views, the rate legend and its title
            // only for hourly; mLlLastDataView ends in the same state as set above.
            ViewUtils.show(mLlLastDataView);
            ViewUtils.invisible(mLlLegendMain);
            ViewUtils.invisible(mTvElectTilte);
        } else {
            ViewUtils.invisible(mLlLastDataView);
            ViewUtils.show(mLlLegendMain);
            ViewUtils.show(mTvElectTilte);
        }

        setViewZoomButton();
    }

    /**
     * 줌 레이트에 따라서 버튼 표시 및 disable 처리 :
     */
    private void setViewZoomButton() {
        // Exact comparisons hold because mZoomRate only moves in whole steps from 1.0; out is off
        // at 1, in is off at 3, both are on at 2.
        if (mZoomRate == 1.0) {
            ViewUtils.enable(mRlZoomOut, false);
            ViewUtils.enable(mIvZoomOut, false);
            ViewUtils.enable(mRlZoomIn, true);
            ViewUtils.enable(mIvZoomIn, true);
        } else if (mZoomRate == 3.0) {
            ViewUtils.enable(mRlZoomOut, true);
            ViewUtils.enable(mIvZoomOut, true);
            ViewUtils.enable(mRlZoomIn, false);
            ViewUtils.enable(mIvZoomIn, false);
        } else {
            ViewUtils.enable(mRlZoomOut, true);
            ViewUtils.enable(mIvZoomOut, true);
            ViewUtils.enable(mRlZoomIn, true);
            ViewUtils.enable(mIvZoomIn, true);
        }
    }

    /**
     * View onClick 이벤트 처리
     */
    public void OnClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.btn_date:
                    nextActivitySelectDate();
                    break;
                case R.id.btn_today:
                    // The type is set before setSelection(0) so the spinner listener sees no
                    // change and issues no second request.
                    mSelectDailyType = 0;
                    mSpMonthVal.setSelection(0);
                    setInitSelectDate();
                    setSelectDateButton();
                    // 전력시세요청 -> 누적전력사이트 통계 요청
                    doRequestPowerRate(false);
                    break;
                case R.id.rl_zoom_out:
                case R.id.rl_zoom_in:
                    SetZoomRate(v);
                    break;
            }
        }
    }

    /**
     * 줌 인/ 아웃 Listener event
     * @param v - 해당 버튼 View
     */
    private void SetZoomRate(View v) {
        // Out works only above 1, in only below MAX_ZOOM_RATE; each step redraws with the new x
        // range and flashes the arrows from zoom 2 upward.
        if (v.getId() == R.id.rl_zoom_out) {
            // Minus Zoom Rate
            if (mZoomRate > 1 && mZoomRate <= MAX_ZOOM_RATE) {
                mZoomRate = mZoomRate - 1;
                setEnergyGraphViewDisplay();
                ShowZoomArrowView();
            }
        } else {
            // Plus Zoom Rate
            if (mZoomRate < MAX_ZOOM_RATE) {
                mZoomRate = mZoomRate + 1;
                setEnergyGraphViewDisplay();
                ShowZoomArrowView();
            }
        }
        Log.e(TAG, "SetZoomRate" + mZoomRate);
        setViewZoomButton();
    }

    private TimeoutMgr mTimeMgr;
    // ArrowView Animation Load
    private void ShowZoomArrowView() {
        // At zoom 1 the whole period fits, so no arrows are shown.
        if (mZoomRate > 1) {
            setShowZoomArrowTimer();
        }
    }

    private void setShowZoomArrowTimer() {
        if (mTimeMgr == null) {
            mTimeMgr = new TimeoutMgr();
        }

        // Skips the start while either arrow is still visible, so repeated pans within the 2000 ms
        // window do not restart the blink or the timer.
        if (mIvArrowLeft.getVisibility() != View.VISIBLE && mIvArrowRight.getVisibility() != View.VISIBLE) {
            ViewUtils.show(mIvArrowLeft);
            ViewUtils.show(mIvArrowRight);
            Animation blink = AnimationUtils.loadAnimation(this, R.animator.blink);
            mIvArrowLeft.startAnimation(blink);
            mIvArrowRight.startAnimation(blink);
            mTimeMgr.setOnTimeoutListener(new TimeoutMgr.OnTimeoutListener() {
                @Override
                public void onTimeout(long nMilliSeconds) {
                    // After 2000 ms the blink stops, both arrows are hidden and the chart
                    // container redraws.
                    mTimeMgr.setClearOnTimeout();

                    mIvArrowLeft.clearAnimation();
                    mIvArrowRight.clearAnimation();
                    ViewUtils.invisible(mIvArrowLeft);
                    ViewUtils.invisible(mIvArrowRight);
                    mLayout_chart.invalidate();
                }
            }, 2000);
        }
    }

    /**
     *  Activity 결과 처리 - Defined Request Code
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 49, 50 and 51 are the codes nextActivitySelectDate assigns to the monthly, daily and
        // hourly pickers, so one branch handles all three.
        switch (requestCode) {
            case 49:
            case 50:
            case 51:
                if( resultCode == RESULT_OK) {
                    String strData = data.getStringExtra("INTENT_KEY_RESULT_DATA");
                    Log.e(TAG, "strData: " + strData);

                    if (null != strData && strData.length() > 0) {
                        try {
                            JSONObject jsonObj = new JSONObject(strData);
                            String strSelectDate = JsonUtils.getString(jsonObj, "select_date");
                            String strSelectYear = JsonUtils.getString(jsonObj, "select_year");
                            String strSelectMonth = JsonUtils.getString(jsonObj, "select_month");
                            String strSelectDay = JsonUtils.getString(jsonObj, "select_day");

                            Log.d(TAG, "strSelectDate: " + strSelectDate);

                            // The date is rebuilt from the separate year, month and day fields;
                            // select_date is only logged.
                            mSelectDate = strSelectYear + "-" + strSelectMonth + "-" + strSelectDay;

                            getSelectDayInfo(mSelectDate);
                            // Resets zoom and labels for the new date before the delayed request
                            // below.
                            setSelectDateButton();

                            mGraphViewType = 0;             // 전체그래프
                            // 100ms 지연 후 요청
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mSelectDailyType == 0) {
                                        // 시간대별
                                        doRequestPowerRate(false);
                                    } else {
                                        doRequestCumulativePowerSite(false);
                                    }
                                }
                            }, 100);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onClickTitleButton(View v) {
        if( v != null ) {
            switch (v.getId()) {
                case R.id.Button_Title_Left_Back:
                    finish();
                    overridePendingTransition(0, 0);
                    break;

                case R.id.Button_Title_Right_Single_Refresh:
                    // 줌 상태 디폴트, 전체 그래프 선택
                    mZoomRate = 1.0;
                    setViewZoomButton();
                    mGraphViewType = 0;

                    // Refresh repeats the load for the same date and type, with the rate step
                    // first for hourly, using the refresh progress style.
                    if (mSelectDailyType == 0) {
                        doRequestPowerRate(true);
                    } else {
                        doRequestCumulativePowerSite(true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The zero-length transition replaces the default exit animation.
        finish();
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

    /**
     * 날짜 V 버튼 클릭 시 날짜 선택 Dialog 호출 - 날짜Type에 따라서 Request Code 구분.
     */
    public void nextActivitySelectDate() {
        Log.d(TAG, "nextActivitySelectDate: " + mSelectDate);
        // 바운드 파라미터
        JSONObject jsonObj = new JSONObject();
        // The current date is handed to the picker dialog as select_date.
        try {
            jsonObj.put("select_date", mSelectDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Request Code Selected
        int reqCode = 0;
        // The period type is carried in the request code and comes back unchanged in
        // onActivityResult.
        if (mSelectDailyType == 2) {
            reqCode = 49;
        } else if (mSelectDailyType == 1) {
            reqCode = 50;
        } else {
            reqCode = 51;
        }

        // The chosen date parts return through onActivityResult.
        CloudDialogUtil.showDialogWheelDate(this, reqCode, jsonObj);
    }

    private void requestEnergyUsedHistoryData() {
        // Read once at send time, so a later do-request call rewriting msg.what before this
        // response arrives does not change this callback.
        final int requestType = msg.what;
        AsyncTaskJSON mAsyncTaskJSON = new AsyncTaskJSON(this, false, requestObj, new Processable<JSONObject>() {
            @Override
            public void process(JSONObject param) {
                /*-----------------------*
                 * 파싱 - Response 정상 처리*
                 *-----------------------*/
                if(param == null || param.length() <= 0) {
                    // 파싱데이터 없음
                    clearProgress();
                    // An empty response ends the chain here: no handler case runs and the chart
                    // keeps its previous content.
                    doNetworkError();
                } else {

                    if (param != null && param.length() > 0) {
                        // Response 데이터 파싱 공통 처리 - JsonDataParsing
                        JSONObject objBody = JsonUtils.getObject(param, "body");

                        if (objBody != null && objBody.length() > 0) {
                            /**
                             * 에러체크
                             */
                            JSONObject resultObj = JsonUtils.getObject(objBody, "response");
                            String code = JsonUtils.getErrorCode(resultObj);
                            Log.e(TAG, "requestEnergyUsedHistoryData code: " + code);

                            // An error code also stops without a message, so a failed rate request
                            // never triggers the usage request.
                            if (checkErrorCode(code)) {
                                clearProgress();
                                return;
                            }

                            JSONArray objectList = JsonUtils.getArray(resultObj, "objects");
                            Log.e(TAG, "objectList:" + objectList);

                            // Array 리스트 객체에 데이터가 있는 경우 처리 - 1개 이상
                            if (objectList != null && objectList.length() > 0) {
                                msg.obj = objectList;
                                // The handler routes by the request type captured when the request
                                // was sent. A new Message is
                                // obtained here because the shared msg field is only a holder for
                                // the pending request type and is never sent itself.
                                mHandler.obtainMessage(requestType, msg.obj).sendToTarget();

                            } else {
                                // NO Data, dataCount == 0
                                if (requestType != POWER_RATE_REQUEST) {
                                    // The rate request shows no toast because its handler case
                                    // still goes on to the usage request, which shows its own
                                    // toast if empty.
                                    clearProgress();
                                    CloudCustomToast.showToast(CloudEnergyUsedHistoryActivity.this, getString(R.string.home_list_no_data));
                                }

                                // A null payload still reaches the handler, so usage arrays are
                                // zeroed and the chart redrawn, and the hourly chain continues
                                // with zero rates.
                                mHandler.obtainMessage(requestType, null).sendToTarget();
                            }
                        } else {
                            clearProgress();
                            // A response without a body takes a different error path than an empty
                            // response.
                            doNetworkError2();
                        }
                    }
                }
            }
        });

        mAsyncTaskJSON.requestJSON();
    }
}
