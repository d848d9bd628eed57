/*
 * Shows the site's energy usage as a chart over an hourly, daily or monthly period, with one
 * comparison series: indoor temperature, humidity, comfort, occupancy or power rate. Any change of
 * period, date, comparison item or refresh goes through setSelectCompareRequest, which bumps a
 * sequence number and starts a chain of network requests. Each reply is posted to mHandler tagged
 * with its request code and sequence; the handler fills an array and sends the next request. The
 * cumulative power step ends the chain and draws the chart. Zoom buttons redraw from the cached
 * arrays without network access.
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

import org.achartengine.GraphicalView;
import org.achartengine.tools.PanListener;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudEnergyAnalysisActivity extends CloudBaseActivity {
	private final static String TAG = "CloudEnergyAnalysisActivity";
	
	/**
	 * Request codes travel as Message.what from requestEnergyAnalysisData to mHandler, where each
	 * code chooses which array to fill and which request comes next.
	 */
	private final static int INDOOR_TEMP_REQUEST 		= 100;
	private final static int WEATHER_SITE_REQUEST 		= 200;
	private final static int INDOOR_HUMIDITY_SITE_REQUEST = 300;
	private final static int INDOOR_COMFORT_SITE_REQUEST = 400;
	private final static int INDOOR_OCCUPANCY_SITE_REQUEST = 500;
	private final static int POWER_RATE_REQUEST = 600;
	private final static int CUMULATIVE_POWER_SITE_REQUEST = 700;
	private final static int DATA_NOT_EXIST_RESULT	= 1000;
	
	private static int OUTDOOR_LINE_COLOR = 0xFFE96143;  	//외부
	private static int INDOOR_LINE_COLOR = 0xFFEE9C65; 	  	//실내
	
	/**
	 * Upper bound for mZoomRate; setViewZoomButton tests the literal 3, so the two must change
	 * together.
	 */
	private static int MAX_ZOOM_RATE = 3;
	
	/**
	 * Series colors passed to the graph view; only slot 0 is written here, by whichever data
	 * setter ran last in the chain.
	 */
	private int[] mColors = new int[2];

	/**
	 * Set to true at the start of each chain and to false once any reply in that chain carries a
	 * non-empty objects array; the final step shows a no-data toast while it is still true.
	 */
	private boolean isNodata = true;
	
	/**
	 * Drives the request chain on the activity's thread: each case stores its reply and starts the
	 * next request, until CUMULATIVE_POWER_SITE_REQUEST draws the chart.
	 */
	Handler mHandler = new Handler(){
		JSONArray resultObjectArray;
		
		@Override
		public void handleMessage(android.os.Message msg) {
			// arg1 carries the sequence number captured when the request was sent, so a reply from
			// a chain superseded by a newer setSelectCompareRequest call is dropped and cannot
			// overwrite the new selection.
			if (msg.arg1 != mRequestSeq) return;
			resultObjectArray = (JSONArray) msg.obj;
			
			switch (msg.what) {
			case INDOOR_TEMP_REQUEST:
				setEnergyCompareGraphData(resultObjectArray);
				// Temperature chain: indoor temperature, then weather, then cumulative power.
				doRequestGetWeatherSite();
				break;
				
			case WEATHER_SITE_REQUEST:
				setEnergyWeatherSiteData(resultObjectArray);
				doRequestCumulativePowerSite();
				break;
				
			case INDOOR_HUMIDITY_SITE_REQUEST:
				setEnergyCompareGraphData(resultObjectArray);
				// Humidity also passes through the weather step, whose setter reads the humidity
				// field for compare type 1.
				doRequestGetWeatherSite();
				break;
				
			case INDOOR_COMFORT_SITE_REQUEST:
				setEnergyCompareGraphData(resultObjectArray);
				// Comfort and occupancy have no weather step and go straight to cumulative power.
				doRequestCumulativePowerSite();
				break;
				
			case INDOOR_OCCUPANCY_SITE_REQUEST:
				setEnergyCompareGraphData(resultObjectArray);
				doRequestCumulativePowerSite();
				break;
				
			case POWER_RATE_REQUEST:
				JSONObject dataObject;
				// Reparses mSelectDate so mMonth matches the selected date before it is used as an
				// index.
				getSelectDayInfo(mSelectDate);
				
				dataObject = JsonUtils.getObject(resultObjectArray, 0);
				String rateList = JsonUtils.getString(dataObject, "rates");
				
				Log.e(TAG, "mMonth: " + mMonth);
				
				if(dataObject != null && dataObject.length() > 0) {
					try {
						JSONArray rateListJSONArray = new JSONArray(rateList);
						
						// rates is indexed by month from 0, so for month 3 entry 2 is read; its
						// hourly_rates become the power-rate series.
						JSONObject orateObject = JsonUtils.getObject(rateListJSONArray, mMonth - 1);
						
						JSONArray hourly = JsonUtils.getArray(orateObject, "hourly_rates");
						JSONArray rate_set = JsonUtils.getArray(orateObject, "rate_set");
						
						// The array length follows the server's hourly_rates; rate_set is only
						// logged.
						mPowerRateData = new double[hourly.length()];
						
						Log.i(TAG, "hourly: "+hourly);
						Log.i(TAG, "rateSet: "+rate_set);
						
						for (int i = 0; i < hourly.length(); i++) {
							double mval = hourly.getDouble(i);
								
							mPowerRateData[i] = mval; 
						}
						mColors[0] = OUTDOOR_LINE_COLOR;
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				// Reached after the parse, including when a JSONException was caught, so a bad
				// rate payload still leads on to the usage request.
				doRequestCumulativePowerSite();
				break;
				
			case CUMULATIVE_POWER_SITE_REQUEST:
				Log.d(TAG, "@ CUMULATIVE_POWER_SITE_REQUEST");
				
				// Fills mTotalEnergyData and the sorted copy whose last element sets the y-axis
				// maximum; it has to run before setEnergyGraphViewDisplay.
				setEnergyGraphData(resultObjectArray);
				
			    setEnergyGraphViewDisplay();
			    
			    // Clears the progress shown since the first request of the chain, at the chain's
			    // normal end.
			    clearProgress();
			    if( isNodata ) {
			    	CloudCustomToast.showToast(CloudEnergyAnalysisActivity.this, getString(R.string.home_list_no_data));
			    }
				break;
				
			case DATA_NOT_EXIST_RESULT:
				Log.e(TAG, "DATA_NO_EXIST_RESULT !!");
				clearProgress();
				CloudDialogUtil.setPopupMessageDialog(CloudEnergyAnalysisActivity.this, 57, getString(R.string.title_energy_used_history), getString(R.string.home_list_no_data));
				break;
			}
			
		};
	};
	
	private TextView 	mTvElectTilte,
	 					mTvLeftLabel,
	 					mTvRightLabel,
	 					mTvBottomLabel,
 						mTvLastDataView,
	 					mTvAnalysisLegendOut,
						mTvAnalysisLegendInner,
						mTvAnalysisLegendPowerUsage;
	
	private LinearLayout mLlAnalysisBottom,
						mLlBottom,
						mLlLegendMain,
						mLlZoomMain,
						mLlLastDataView,
	 					mLayout_chart;	
	
	private FrameLayout mflGraph;
	
	private RelativeLayout mRlZoomOut,
						mRlZoomIn;
	private ImageView mIvZoomOut,
						mIvZoomIn,
						mIvArrowLeft,
						mIvArrowRight;
	
	private Spinner mSpMonthVal, mSpSelectItemVal;
	private ArrayAdapter<String> mSpSelectItemAdapter;
	
	
	private Button mBtnToday, mBtnDate, mBtnLastData;
	/**
	 * mSelectDate holds yyyy-MM-dd; getSelectDayInfo splits it into mYear, mMonth and mDay.
	 */
	private String mSelectDate, mLastDate;
	
	/**
	 * mDataCnt is the number of x slots, set by getDataCount to 24, the days in the selected
	 * month, or 12.
	 */
	private int mYear, mMonth, mDay, mLastday, mDataCnt = 0;
	/**
	 * mSelectDailyType: 0 hourly, 1 daily, any other value monthly. mSelectCompareType: 0
	 * temperature, 1 humidity, 2 comfort, 3 occupancy, any other value power rate.
	 */
	private int mSelectDailyType = 0, mSelectCompareType = 0, mGraphViewType = 0;	
	private float mLabelsTextSize = 17;
	private int mDensityDpi = 0;
	
	private String[] mSpSelectData = {""};
	private String mUnitTime = "hour";
	
	/**
	 * The comparison, weather and power-rate arrays are null when they are not part of the current
	 * chart, and setGraphViewData skips null arrays. mGraphDataSort is an ascending copy of
	 * mTotalEnergyData.
	 */
	private double[] mTotalEnergyData = {0},
					 mCompareEnergyData = {0},
					 mWeatherSiteData = {0},
					 mPowerRateData = {0},
					 mGraphDataSort = {0};
	
	/**
	 * One Message is shared by all requests. Its what field is read when a request starts, and the
	 * reply is posted with that code.
	 */
	private Message msg = null;
	/**
	 * Incremented once per chain; both process and handleMessage ignore replies that carry an
	 * older value.
	 */
	private int mRequestSeq = 0;
	private RequestObject requestObj = null;   
	/**
	 * The previous ymax. A redraw reuses it when it is not smaller than the new one, so zooming
	 * does not shrink the y-axis. Every chain ends with doRequestCumulativePowerSite, which resets
	 * it to 0, so new data starts fresh.
	 */
	private double mYmaxBackup;
	
	/**
	 * Middle step of the temperature and humidity chains; it starts no progress because the first
	 * request already did.
	 */
	private void doRequestGetWeatherSite(){
		getUnitType();
		mYmaxBackup = 0;
		requestObj = Requests.getWeatherSite(Config.get("id_site")
											, CalendarUtil.getEnergyStartTime(mSelectDailyType, mSelectDate)
											, CalendarUtil.getEnergyEndTime(mSelectDailyType, mSelectDate)
											, mUnitTime);
		
		// The code is written to the shared msg just before requestEnergyAnalysisData reads it, so
		// these two lines must stay in this order.
		msg.what = WEATHER_SITE_REQUEST;
		requestEnergyAnalysisData();
	}
	
	/**
	 * First step of the temperature chain; isRefresh selects the refresh-style progress used by
	 * the title refresh button.
	 */
	private void doRequestIndoorTempSite(boolean isRefresh){
		if(isRefresh) startProgressRefresh(false);
		else startProgress(false);
		
		// Sets mUnitTime before the request is built, so the request uses the unit for the current
		// period.
		getUnitType();
		mYmaxBackup = 0;

		requestObj = Requests.getIndoorTemperatureSite(Config.get("id_site")
										, CalendarUtil.getEnergyStartTime(mSelectDailyType, mSelectDate)
										, CalendarUtil.getEnergyEndTime(mSelectDailyType, mSelectDate)
										, mUnitTime);
		msg.what = INDOOR_TEMP_REQUEST;
		requestEnergyAnalysisData();
	}
	
	private void doRequestGetIndoorHumiditySite(boolean isRefresh){
		if(isRefresh) startProgressRefresh(false);
		else startProgress(false);
		
		getUnitType();
		mYmaxBackup = 0;
		
		requestObj = Requests.getIndoorHumiditySite(Config.get("id_site")
												, CalendarUtil.getEnergyStartTime(mSelectDailyType, mSelectDate)
												, CalendarUtil.getEnergyEndTime(mSelectDailyType, mSelectDate)
												, mUnitTime);
		msg.what = INDOOR_HUMIDITY_SITE_REQUEST;
		requestEnergyAnalysisData();
	}
	
	private void doRequestGetIndoorComfortSite(boolean isRefresh){
		if(isRefresh) startProgressRefresh(false);
		else startProgress(false);
		
		getUnitType();
		mYmaxBackup = 0;

		requestObj = Requests.getIndoorComfortSiteSite(Config.get("id_site")
												, CalendarUtil.getEnergyStartTime(mSelectDailyType, mSelectDate)
												, CalendarUtil.getEnergyEndTime(mSelectDailyType, mSelectDate)
												, mUnitTime);
		msg.what = INDOOR_COMFORT_SITE_REQUEST;
		requestEnergyAnalysisData();
	}
	
	private void doRequestGetOccupancySite(boolean isRefresh){
		if(isRefresh) startProgressRefresh(false);
		else startProgress(false);
		
		getUnitType();
		mYmaxBackup = 0;

		requestObj = Requests.getOccupancySite(Config.get("id_site")
												, CalendarUtil.getEnergyStartTime(mSelectDailyType, mSelectDate)
												, CalendarUtil.getEnergyEndTime(mSelectDailyType, mSelectDate)
												, mUnitTime);
		msg.what = INDOOR_OCCUPANCY_SITE_REQUEST;
		requestEnergyAnalysisData();
	}
	
	/**
	 * The power-rate request is keyed by date alone and takes no unit, so it skips getUnitType and
	 * the ymax reset.
	 */
	private void doRequestPowerRate(boolean isRefresh){
		if(isRefresh) startProgressRefresh(false);
		else startProgress(false);
		
		requestObj = Requests.getPowerRate(Config.get("id_site"), mSelectDate, "desc");
		msg.what = POWER_RATE_REQUEST;
		requestEnergyAnalysisData();
	}
	
	/**
	 * Final step of each chain; its reply is the usage series the chart is built around.
	 */
	private void doRequestCumulativePowerSite() {
		getUnitType();
		mYmaxBackup = 0;

		requestObj = Requests.getCumulativePowerSite(Config.get("id_site")
												, CalendarUtil.getEnergyStartTime(mSelectDailyType, mSelectDate)
												, CalendarUtil.getEnergyEndTime(mSelectDailyType, mSelectDate)
												, mUnitTime);
		
		msg.what = CUMULATIVE_POWER_SITE_REQUEST;
		requestEnergyAnalysisData();
	}
	
	/**
	 * Clears the optional series so an item without them leaves nothing from the last chart
	 * behind. It bumps mRequestSeq so replies still in flight are ignored, then starts the chain
	 * for mSelectCompareType and updates the right-axis label and legend.
	 */
	private void setSelectCompareRequest(boolean isRefresh){
		mCompareEnergyData = null;
		mWeatherSiteData = null;
		mPowerRateData = null;
		
		isNodata = true;
		mRequestSeq++;
		
		if(mSelectCompareType == 0){//실내온도
			doRequestIndoorTempSite(isRefresh);
			
			// Entries 0 to 4 of mSpSelectData label the comparison items in the same order as
			// mSelectCompareType.
			mTvRightLabel.setText(mSpSelectData[0] + "(℃)");
			
			mTvAnalysisLegendOut.setText(getString(R.string.text_energy_legend_out_temp));
			mTvAnalysisLegendInner.setText(getString(R.string.text_energy_today_temp_title));
			mTvAnalysisLegendPowerUsage.setText(getString(R.string.text_energy_legend_power_usage));
			
			ViewUtils.show(mTvAnalysisLegendInner);
			
		}else if(mSelectCompareType == 1){ //습도
			doRequestGetIndoorHumiditySite(isRefresh);
			
			mTvRightLabel.setText(mSpSelectData[1] + "(%)");
			
			mTvAnalysisLegendOut.setText(getString(R.string.text_energy_legend_out_humidity));
			mTvAnalysisLegendInner.setText(getString(R.string.text_energy_legend_inner_humidity));
			mTvAnalysisLegendPowerUsage.setText(getString(R.string.text_energy_legend_power_usage));
			
			ViewUtils.show(mTvAnalysisLegendInner);
			
		}else if(mSelectCompareType == 2){ //쾌적도
			doRequestGetIndoorComfortSite(isRefresh);
			
			mTvRightLabel.setText(mSpSelectData[2]);
			
			mTvAnalysisLegendOut.setText(mSpSelectData[2]);
			// Comfort, occupancy and power rate have a single comparison series, so the inner
			// legend is hidden.
			ViewUtils.gone(mTvAnalysisLegendInner);
			mTvAnalysisLegendPowerUsage.setText(getString(R.string.text_energy_legend_power_usage));
			
		}else if(mSelectCompareType == 3){ //재실시간
			doRequestGetOccupancySite(isRefresh);
			
			mTvRightLabel.setText(mSpSelectData[3] + "(%)");
			
			mTvAnalysisLegendOut.setText(mSpSelectData[3]);
			ViewUtils.gone(mTvAnalysisLegendInner);
			mTvAnalysisLegendPowerUsage.setText(getString(R.string.text_energy_legend_power_usage));
			
		}else{
			// Handles type 4 and any higher value.
			doRequestPowerRate(isRefresh);
			
			mTvRightLabel.setText(mSpSelectData[4] + "(" + getString(R.string.unit_won) + ")");
			
			mTvAnalysisLegendOut.setText(mSpSelectData[4]);
			ViewUtils.gone(mTvAnalysisLegendInner);
			mTvAnalysisLegendPowerUsage.setText(getString(R.string.text_energy_legend_power_usage));
		}
	}
	
	@Override
	protected int getContentViewId() {
		return 0;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cloud_activity_energy_graph);
		
		// msg has to exist before the first request, because every doRequest method writes
		// msg.what.
		msg = mHandler.obtainMessage();
		Log.e(TAG, "onCreate.. ");
		
		// Views are bound first because the later calls write to them; the date is set before
		// setSelectDateButton shows it and before the request uses it.
		initView();
		setInitSelectDate();
		setSelectDateButton();
		setSelectCompareRequest(false);
	}
	
	/**
	 * Maps mSelectDailyType to the unit string sent with each time-range request.
	 */
	private void getUnitType(){
		if(mSelectDailyType == 0) {       // HOUR DATA
			mUnitTime = "hour";
		}else if(mSelectDailyType == 1) { // DAY DATA
			mUnitTime = "day";
		}else {							  // MONTH DATA
			mUnitTime = "month";
		}
	}

	/**
	 * Allocates new zero-filled arrays of mDataCnt slots, so slots with no reply value plot as 0;
	 * getDataCount must run first.
	 */
	private void setGraphInitData(){
		mTotalEnergyData = new double[mDataCnt];
		mGraphDataSort = new double[mDataCnt];
	}
	
	private void setInitSelectDate(){
		mSelectDate = CalendarUtil.getCalendarNowFormat("yyyy-MM-dd");
		getSelectDayInfo(mSelectDate);
	}
	
	/**
	 * Splits a yyyy-MM-dd string; month 3 and day 15 give mMonth 3, mDay 15, and mLastday the
	 * length of that month from CalendarUtil.
	 */
	private void getSelectDayInfo(String selectDate){
		ArrayList<String> srcDateArray = StringUtils.makeSplitStringToArrayList(selectDate, "-");
		
		// With fewer than two parts, the fields keep their previous values.
		if(srcDateArray.size() > 1) {
			mYear = StringUtils.StrToInt(srcDateArray.get(0));
			mMonth = StringUtils.StrToInt(srcDateArray.get(1));
			mDay = StringUtils.StrToInt(srcDateArray.get(2));
			mLastday = CalendarUtil.getMonthLastDay(mYear, mMonth);
		}
	}
	
	// View 컴포넌트 초기화 
	private void initView() {	
		mDensityDpi = ((CloudApplication)getApplicationContext()).gDensityDpi;

		setTitleName(getResources().getString(R.string.title_energy_analysis));
		setTitleButton(1, 10);

		mBtnDate = (Button)findViewById(R.id.btn_date);
		mBtnToday = (Button)findViewById(R.id.btn_today);
		mTvElectTilte = (TextView)findViewById(R.id.tv_electronic_title);
		
		mLlLegendMain = (LinearLayout)findViewById(R.id.ll_legend_main);
		mLlZoomMain = (LinearLayout)findViewById(R.id.ll_zoom_main);
		
		mRlZoomOut = (RelativeLayout)findViewById(R.id.rl_zoom_out);
		mRlZoomIn = (RelativeLayout)findViewById(R.id.rl_zoom_in);
		mIvZoomOut = (ImageView)findViewById(R.id.iv_zoom_out);
		mIvZoomIn = (ImageView)findViewById(R.id.iv_zoom_in);
		
		mLlBottom = (LinearLayout)findViewById(R.id.ll_bottom);
		mLlAnalysisBottom = (LinearLayout)findViewById(R.id.ll_analysis_bottom);
		mTvAnalysisLegendOut = (TextView)findViewById(R.id.tv_analysis_legend_out);
		mTvAnalysisLegendInner = (TextView)findViewById(R.id.tv_analysis_legend_inner);
		mTvAnalysisLegendPowerUsage = (TextView)findViewById(R.id.tv_analysis_legend_power_usage);
		mLlLastDataView = (LinearLayout)findViewById(R.id.ll_last_data_view);
		mBtnLastData = (Button)findViewById(R.id.btn_last_data);
		mTvLastDataView = (TextView)findViewById(R.id.tv_last_data_view);
		
		mLayout_chart = (LinearLayout) findViewById(R.id.ll_chart);
		
		mIvArrowLeft = (ImageView)findViewById(R.id.iv_arrow_left);
		mIvArrowRight = (ImageView)findViewById(R.id.iv_arrow_right);
		
		mTvLeftLabel = (TextView)findViewById(R.id.tv_left_label);
		mTvRightLabel = (TextView)findViewById(R.id.tv_right_label);
		mTvBottomLabel = (TextView)findViewById(R.id.tv_bottom_label);
		
		// spinner 관련 초기화
		mSpMonthVal = (Spinner)findViewById(R.id.sp_month_value);
		
		ArrayAdapter<String> adapter = 
				new CloudSpinnerAdapter(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.arr_monthly_spinner), 0, false);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		mSpMonthVal.setAdapter(adapter);
		// A new period resets the comparison to temperature and the date to today, reloads, and
		// then rebuilds the comparison list.
		mSpMonthVal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Log.i(TAG, "mSelectDailyType Selected: "+mSelectDailyType);
				
				// The guard turns a callback for the position already in use, such as the initial
				// 0, into a no-op.
				if(mSelectDailyType != position) {
					
					mSelectDailyType = position;
					
					String[] spData = {""};
					
					mSelectCompareType = 0;
					spData = null;
					
					setInitSelectDate();
					setSelectDateButton();
					setSelectCompareRequest(false);
					
					// For daily and monthly data the last comparison entry is dropped, so power
					// rate is offered only for hourly data.
					if(mSelectDailyType != 0) {
						spData = new String[mSpSelectData.length-1];
						for(int i=0; i < mSpSelectData.length-1; i++) {
							spData[i] = mSpSelectData[i];
						}
					}else{
						spData = new String[mSpSelectData.length];
						spData = getResources().getStringArray(R.array.arr_compare_spinner);
						
					}	
					
					// mSelectCompareType is already 0, so a selection callback for position 0 from
					// the new adapter changes nothing.
					mSpSelectItemAdapter = new CloudSpinnerAdapter(CloudEnergyAnalysisActivity.this, android.R.layout.simple_spinner_item, spData, 0, false);
					mSpSelectItemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					mSpSelectItemVal.setAdapter(mSpSelectItemAdapter);
					mSpSelectItemAdapter.notifyDataSetChanged();
						
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Assigned after the month listener is registered; that listener reads it only on a real
		// period change.
		mSpSelectItemVal = (Spinner)findViewById(R.id.sp_select_value);
		
		mSpSelectData = getResources().getStringArray(R.array.arr_compare_spinner);
		mSpSelectItemAdapter = new CloudSpinnerAdapter(this, android.R.layout.simple_spinner_item, mSpSelectData, 0, false);
		mSpSelectItemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpSelectItemVal.setAdapter(mSpSelectItemAdapter);
		
		mSpSelectItemVal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Log.e(TAG, "mSelectCompareType Selected: "+mSelectCompareType);
				
				// Only a different item reloads, and the period and date stay as they are.
				if(mSelectCompareType != position) {
					mSelectCompareType = position;

					// Called to reset the zoom to 1 for the new chart.
					setSelectDateButton();
					setSelectCompareRequest(false);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		ViewUtils.setFontAllView(this, getWindow().getDecorView(), true);

		ViewUtils.show(mLlAnalysisBottom);
		ViewUtils.gone(mLlBottom);
		ViewUtils.show(mTvRightLabel);
		
		
	}
	
	/**
	 * Sets mDataCnt and returns the JSON key that holds each record's slot number; daily data for
	 * a 30-day month gives 30 slots and the key day.
	 */
	private String getDataCount(){
		String select_key = "";
		
		if (mSelectDailyType == 0) { // 한시간별 데이터
			mDataCnt = 24;
			select_key = "hour";
			
		} else if (mSelectDailyType == 1) { // 1일별 데이터
			mDataCnt = mLastday;
			select_key = "day";
			
		} else { // 1개월별 데이터
			mDataCnt = 12;
			select_key = "month";
		}
		
		return select_key;
	}
	
	/**
	 * Keeps records inside the selected period: hourly needs the same year, month and day, daily
	 * the same year and month, monthly the same year.
	 */
	private boolean isValidData(int index, JSONArray dataArray){
		boolean isValid = true;
		
		int year = JsonUtils.getInt(JsonUtils.getObject(dataArray, index), "year");
		int month = JsonUtils.getInt(JsonUtils.getObject(dataArray, index), "month");
		int day = JsonUtils.getInt(JsonUtils.getObject(dataArray, index), "day");
		
		if (mSelectDailyType == 0) { // 한시간별 데이터
			
			if(	(mYear != year)
			||  (mMonth != month)
			||  (mDay != day)){
				isValid = false;
			}
			
		} else if (mSelectDailyType == 1) { // 1일별 데이터
			if(	(mYear != year)
			||  (mMonth != month)){
				isValid = false;
			}
			
		} else { // 1개월별 데이터
			if(mYear != year){
				isValid = false;
			}
		}
		
		return isValid;
	}
	
	/**
	 * Builds the usage series from the cumulative power reply, placing each valid record in its
	 * slot.
	 */
	private void setEnergyGraphData(JSONArray dataArray) {
		Log.d(TAG, "=========== setEnergyGraphData ==============");
		if( dataArray != null && dataArray.length() > 0 ) Log.d(TAG, "dataArray length: "+ dataArray.length());
			
		int index = 0;
		double energy = 0;
		JSONObject tempObject;
		
		String select_key = getDataCount();
		setGraphInitData();
		Log.d(TAG, "mDataCnt: " + mDataCnt);
		
		if( dataArray != null && dataArray.length() > 0 ) {
			for (int i = 0; i < dataArray.length(); i++) {
				tempObject = JsonUtils.getObject(dataArray, i);
				
				index = JsonUtils.getInt(tempObject, select_key);
				
				// Day and month numbers start at 1 and are shifted to slots that start at 0, so
				// day 31 goes to slot 30; hours already start at 0.
				if (mSelectDailyType != 0) index = index - 1; 
				// Stops at the first record beyond the slot count, so later records are not read.
				if( index >= mDataCnt) break;
				
				if( isValidData( i, dataArray) ) {
					
					energy = JsonUtils.getDouble(JsonUtils.getObject(dataArray, i), "power_usage");
					
					//Wh를 kWh로 환산하여 월별은 정수로, 그 외는 소수 1자리까지 보여준다.
					if(mSelectDailyType == 2) {
						// 12345 Wh gives floor(12.345) = 12 kWh for monthly data, and
						// floor(123.45) / 10 = 12.3 kWh for the other periods.
						mTotalEnergyData[index] =  Math.floor( (energy / 1000.0) );
						mGraphDataSort[index] = Math.floor( (energy / 1000.0)  )	;
						
					}else{
						mTotalEnergyData[index] =  Math.floor( (energy / 1000.0) * 10 ) / 10;
						mGraphDataSort[index] = Math.floor( (energy / 1000.0) * 10 ) / 10;
					}
					
					Log.d(TAG, "power index: "+ index + " = " + mTotalEnergyData[index]);
				}
			}
		}else{
			// The arrays from setGraphInitData are already zero; this loop writes zeros again.
			for(int i = 0 ; i < mDataCnt ; i++){
				mTotalEnergyData[i] = 0;
				mGraphDataSort[i] = 0;
			}
		}
		
		// Sorted ascending so the last element is the largest value, which
		// setEnergyGraphViewDisplay uses for the y range.
		Arrays.sort(mGraphDataSort);
		Log.d(TAG, "YMax Val: "+ mGraphDataSort[mGraphDataSort.length - 1]);
		
	}

	/**
	 * Fills mCompareEnergyData from the first reply of a chain, reading the field that matches
	 * mSelectCompareType.
	 */
	private void setEnergyCompareGraphData(JSONArray dataArray){
		Log.i(TAG, "=========== setEnergyCompareGraphData ==============");
		if( dataArray != null && dataArray.length() > 0 ) Log.i(TAG, "dataArray length: "+ dataArray.length());
		
		int index = 0;
		double energy = 0;
		JSONObject tempObject;

		String select_key = getDataCount();
		
		mCompareEnergyData = new double[mDataCnt];
		
		Log.i(TAG, "mDataCnt: " + mDataCnt);
		
		if( dataArray != null && dataArray.length() > 0 ) {
	
			for (int i = 0; i < dataArray.length(); i++) {
				tempObject = JsonUtils.getObject(dataArray, i);
				
				index = JsonUtils.getInt(tempObject, select_key);
	
				if (mSelectDailyType != 0) index = index - 1; 
	
				String power_key = "temperature";
				
				if (mSelectCompareType == 0) { // 실내온도
					power_key = "temperature";
				}else if (mSelectCompareType == 1) { // 습도
					power_key = "humidity";
				}else if (mSelectCompareType == 2) { // 쾌적도
					power_key = "comfort";
				}else if (mSelectCompareType == 3) { // 재실시간
					power_key = "occupancy";
				}else{
					power_key = "temperature";
		    	}
	
				energy = JsonUtils.getDouble(JsonUtils.getObject(dataArray, i), power_key);
				// Truncates to one decimal: 23.47 becomes floor(234.7) / 10 = 23.4.
				mCompareEnergyData[index] = Math.floor(energy * 10f) / 10f;
				
				Log.i(TAG, "Compare index: "+ index + " = " + mCompareEnergyData[index]);
			}
			// Sets the slot-0 color; for temperature and humidity the later weather step sets it
			// again.
			if(mSelectCompareType == 0 || mSelectCompareType == 1) {
				mColors[0] = INDOOR_LINE_COLOR;
			}else{
				mColors[0] = OUTDOOR_LINE_COLOR;
			}
		}else{
			// An empty reply leaves no comparison series, so setGraphViewData skips it.
			mCompareEnergyData = null;
		}
	}
	
	/**
	 * Fills mWeatherSiteData; the chain reaches it only for temperature and humidity, the two
	 * fields it reads.
	 */
	private void setEnergyWeatherSiteData(JSONArray dataArray){
		Log.v(TAG, "=========== setEnergyWeatherSiteData ==============");
		if( dataArray != null && dataArray.length() > 0 ) Log.v(TAG, "dataArray length: "+ dataArray.length());
		
		int index = 0;
		double energy = 0;
		JSONObject tempObject;

		String select_key = getDataCount();
		mWeatherSiteData = new double[mDataCnt];
		
		Log.v(TAG, "mDataCnt: " + mDataCnt);
		if( dataArray != null && dataArray.length() > 0 ) {
			
			for (int i = 0; i < dataArray.length(); i++) {
				tempObject = JsonUtils.getObject(dataArray, i);
				
				index = JsonUtils.getInt(tempObject, select_key);
	
				if (mSelectDailyType != 0) index = index - 1; 
	
				if (mSelectCompareType == 0) {
					energy = JsonUtils.getDouble(JsonUtils.getObject(dataArray, i), "temperature");
				}else if (mSelectCompareType == 1) {
					energy = JsonUtils.getDouble(JsonUtils.getObject(dataArray, i), "humidity");
				}
				
				mWeatherSiteData[index] = Math.floor(energy * 10f) / 10f;
				
				Log.v(TAG, "Weather index: "+ index + " = " + mWeatherSiteData[index]);	
			}
			// Runs after the comparison step, so when weather data arrives slot 0 ends on the
			// outdoor color.
			mColors[0] = OUTDOOR_LINE_COLOR;
		}else{
			mWeatherSiteData = null;
		}
	}
	
	/**
	 * Cleared and refilled on each redraw, then handed to the graph view.
	 */
	List<double[]> xValues = new ArrayList<double[]>();
	List<double[]> yValues = new ArrayList<double[]>();
	double[] xVal = {0};
	
	/**
	 * Half-slot padding at the ends of the x-axis, reset on each redraw according to the period.
	 */
	private double XAxisMAX = 0.5, XAxisMIN = 0.5;
	private int YAxisMAXTOP = 1000;
	private double mZoomRate = 1;
	
	/**
	 * Redraws the chart from the cached arrays; it runs at the end of a request chain and on each
	 * zoom step.
	 */
	private void setEnergyGraphViewDisplay() {
		mLayout_chart.removeAllViews();
		
		xValues.clear();
		yValues.clear();

		YAxisMAXTOP = 0;

		if(mSelectDailyType == 0) {
			XAxisMIN = -0.5;
			XAxisMAX = -0.5;
		}else{
			XAxisMIN = 0.5;
			XAxisMAX = 0.5;
		}
		
		double xmin = XAxisMIN;
		// The visible range shrinks with zoom. Hourly data at zoom 3 gives -0.5 to 24/3 - 0.5 =
		// 7.5, which shows 8 bars; daily data for 31 days at zoom 1 gives 0.5 to 31.5.
		double xmax = (mDataCnt / mZoomRate) + XAxisMAX;
		double ymin = 0;
		double ymax;
		
		// YAxisMAXTOP is the integer part of the largest usage, and half of it, by integer
		// division, is added as headroom: a maximum of 12.3 gives 12.3 + 6 = 18.3, while 1.5 gives
		// 1.5 + 0.
		YAxisMAXTOP = (int)mGraphDataSort[mGraphDataSort.length - 1];
		
		ymax = mGraphDataSort[mGraphDataSort.length-1]+(YAxisMAXTOP/2);
		ymax = StringUtils.numCeil(ymax, 1); //소수 1자리까지 올림 처리
		
		if(mYmaxBackup >= ymax ) ymax = mYmaxBackup;
		
		// Has to run before the graph is built, because it fills yValues and picks mGraphViewType
		// from the number of series.
		setGraphViewData();
		setGraphLabelsTextSize();
		
		// x축 데이터 만들기 
		xVal = new double[mDataCnt];
		// x values follow the slot mapping: hours 0 to 23, days and months from 1.
		for (int i = 0; i < mDataCnt; i++) {
			if(mSelectDailyType == 0) xVal[i] = i;
			else xVal[i] = i+1;
		}
		xValues.add(xVal);
		
		Log.i(TAG, "xmin: " + xmin + " xmax: "+ xmax);
		Log.i(TAG, "ymin: " + ymin + " ymax: "+ ymax);
		
		mYmaxBackup = ymax;
		
		mEnergyAnalysisGraphView = new CloudEnergyAnalysisGraphView(this, mGraphViewType, mSelectDailyType, mSelectCompareType, mZoomRate, xValues, yValues, xmin, xmax, ymin, ymax, mLabelsTextSize, mColors);
		
		mChartView = mEnergyAnalysisGraphView.getView(this);
		// Panning a zoomed chart flashes the scroll arrows again.
		mChartView.addPanListener(new PanListener() {
			@Override
			public void panApplied() {
				ShowZoomArrowView();
			}
		});
		
		mLayout_chart.addView(mChartView);
		
		if(mSelectDailyType == 0) mTvBottomLabel.setText(getResources().getString(R.string.text_energy_hour));
		else if(mSelectDailyType == 1) mTvBottomLabel.setText(getResources().getString(R.string.text_energy_day));
		else mTvBottomLabel.setText(getResources().getString(R.string.text_energy_month));
	}
	
	private GraphicalView mChartView;
	CloudEnergyAnalysisGraphView mEnergyAnalysisGraphView = null;
	
	/**
	 * Label size depends on the screen density and on isResizeText; densities other than high and
	 * medium use 17 or 15.
	 */
	private void setGraphLabelsTextSize() {
		
		if(mDensityDpi == DisplayMetrics.DENSITY_HIGH) {
			if(isResizeText()) {
				if(mSelectDailyType == 1) {
					mLabelsTextSize = 12;
				}else{
					mLabelsTextSize = 14;
				}
			}else{
				mLabelsTextSize = 10;
			}
		}else if(mDensityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			if(isResizeText()) {
				if(mSelectDailyType == 1) {
					mLabelsTextSize = 8;
				}else{
					mLabelsTextSize = 10;
				}
			}else{
				mLabelsTextSize = 8;
			}
		}else{
			if(isResizeText()) {
				if(mSelectDailyType == 1) {
					mLabelsTextSize = 17;
				}else{
					mLabelsTextSize = 17;
				}				
			}else {
				mLabelsTextSize = 15;
			}
		}
	}
	
	/**
	 * True only at zoom 1 with hourly or daily data.
	 */
	private boolean isResizeText() {
		if(mZoomRate == 1 && (mSelectDailyType == 0 || mSelectDailyType == 1)) {
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Adds the usage series first, then the comparison, weather and power-rate series that are
	 * non-null. The count sets the graph type: 0 for one series, 5 for two, 3 for three or more.
	 */
	private void setGraphViewData() {
		
		yValues.add(mTotalEnergyData);
		
		if(mCompareEnergyData != null ) {
			yValues.add(mCompareEnergyData);
		}
		if(mWeatherSiteData != null ) {
			yValues.add(mWeatherSiteData);
		}
		if(mPowerRateData != null ) {
			yValues.add(mPowerRateData);
		}
        Log.e(TAG, "setGraphViewData size: " + yValues.size());
        
		if(yValues.size() == 1) {
			mGraphViewType = 0;
		}else if(yValues.size() == 2) {
			mGraphViewType = 5;
		}else{
			mGraphViewType = 3;
		}
	}
	
	/**
	* @return void
	* @Method Desc : Show the selected date on the date button and reset the zoom rate.
	*/
	private void setSelectDateButton() {
		Log.d(TAG, "setSelectDateButton ["+mSelectDate+"]");
		
		// Each new date or selection starts unzoomed, and setViewZoomButton below updates the
		// buttons to match.
		mZoomRate = 1;
		
		Log.i(TAG, "mSelectDailyType: " + mSelectDailyType);
		if(mSelectDailyType == 0) {
			mBtnDate.setText(CalendarUtil.convertDateFormat(14, mSelectDate, null));			
			ViewUtils.show(mLlZoomMain);

		}else if(mSelectDailyType == 1) {
			mBtnDate.setText(CalendarUtil.convertDateFormat(15, mSelectDate, null));			
			ViewUtils.show(mLlZoomMain);
			mTvLastDataView.setText(getString(R.string.text_energy_last_month));

		}else{
			mBtnDate.setText(CalendarUtil.convertDateFormat(16, mSelectDate, null));			
			// Monthly charts hide the zoom controls.
			ViewUtils.invisible(mLlZoomMain);			
			mTvLastDataView.setText(getString(R.string.text_energy_last_year));
		}
		
		setViewZoomButton();
	}
	
	/**
	 * Disables zoom-out at rate 1 and zoom-in at rate 3, matching the limits SetZoomRate enforces.
	 */
	private void setViewZoomButton() {
		if(mZoomRate == 1) {
			ViewUtils.enable(mRlZoomOut, false);
			ViewUtils.enable(mIvZoomOut, false);
			ViewUtils.enable(mRlZoomIn, true);
			ViewUtils.enable(mIvZoomIn, true);
		}else if(mZoomRate == 3) {
			ViewUtils.enable(mRlZoomOut, true);
			ViewUtils.enable(mIvZoomOut, true);
			ViewUtils.enable(mRlZoomIn, false);
			ViewUtils.enable(mIvZoomIn, false);		
		}else{
			ViewUtils.enable(mRlZoomOut, true);
			ViewUtils.enable(mIvZoomOut, true);
			ViewUtils.enable(mRlZoomIn, true);
			ViewUtils.enable(mIvZoomIn, true);		
		}
	}
	
	/**
	 * Handles the date, today and zoom buttons by view id; a null view is ignored.
	 */
	public void OnClick(View v) {
		if(v != null) {
			switch(v.getId()) {
			case R.id.btn_date:
				nextActivitySelectDate();
				break;
				
			case R.id.btn_today:
				String[] spData = {""};
				spData = null;
				
				// Today returns to the hourly temperature view for the current date and restores
				// the full comparison list, including power rate.
				mSelectDailyType = 0;
				mSelectCompareType = 0;
				
				spData = new String[mSpSelectData.length];
				spData = getResources().getStringArray(R.array.arr_compare_spinner);
				
				mSpSelectItemAdapter = new CloudSpinnerAdapter(CloudEnergyAnalysisActivity.this, android.R.layout.simple_spinner_item, spData, 0, false);
				mSpSelectItemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mSpSelectItemVal.setAdapter(mSpSelectItemAdapter);
				mSpSelectItemAdapter.notifyDataSetChanged();
				
				// mSelectDailyType is already 0, so the month listener sees no change and sends no
				// second request.
				mSpMonthVal.setSelection(0);
				
				setInitSelectDate();
				setSelectDateButton();
				setSelectCompareRequest(false);
				
				break;
				
			case R.id.rl_zoom_out:
			case R.id.rl_zoom_in:
				SetZoomRate(v);
				break;
			}
		}	
	}
	/**
	* @return void
	* @Method Desc : Set Zoom Rate by Zoom Button Click. 
	*/
	private void SetZoomRate(View v) {
		// Zoom-out stops at 1 and zoom-in at MAX_ZOOM_RATE; each step redraws from cached data and
		// flashes the arrows, which appear only when zoomed in.
		if(v.getId() == R.id.rl_zoom_out) {
			if(mZoomRate > 1 && mZoomRate <= MAX_ZOOM_RATE) {
				mZoomRate--;
				setEnergyGraphViewDisplay();
				ShowZoomArrowView();
			}
		}else{
			if(mZoomRate < MAX_ZOOM_RATE) {
				mZoomRate++;
				setEnergyGraphViewDisplay();
				ShowZoomArrowView();
			}
		}
		Log.e(TAG, "SetZoomRate"+mZoomRate);
		setViewZoomButton();
	}
	
	private void ShowZoomArrowView() {
		if(mZoomRate > 1) {
			setShowZoomArrowTimer();
		}
	}
	
	private TimeoutMgr mTimeMgr;
	
	/**
	 * Shows both arrows blinking and hides them when TimeoutMgr fires after 2000. While either
	 * arrow is visible a new call does nothing, so repeated pans do not restart the timer.
	 */
	private void setShowZoomArrowTimer() {
		if( mTimeMgr==null ) {
			mTimeMgr = new TimeoutMgr();
		}
		
		if(mIvArrowLeft.getVisibility() != View.VISIBLE
		&& mIvArrowRight.getVisibility() != View.VISIBLE) {
			ViewUtils.show(mIvArrowLeft);
			ViewUtils.show(mIvArrowRight);
			Animation blink = AnimationUtils.loadAnimation(this, R.animator.blink);
			mIvArrowLeft.startAnimation(blink);
			mIvArrowRight.startAnimation(blink);
			
			mTimeMgr.setOnTimeoutListener(new TimeoutMgr.OnTimeoutListener() {
				@Override
				public void onTimeout(long nMilliSeconds) {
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode) {
		// Codes 49 to 51 come from nextActivitySelectDate, one per period type, and are handled
		// the same way.
		case 49:
		case 50:
		case 51:
			if(resultCode == RESULT_OK) {
				String strData = data.getStringExtra("INTENT_KEY_RESULT_DATA");
				Log.e(TAG, "strData: " + strData);
				
				if(strData != null && strData.length() > 0) {
					try {
						JSONObject jsonObj = new JSONObject(strData);
						String strSelectDate = JsonUtils.getString(jsonObj, "select_date");
						String strSelectYear = JsonUtils.getString(jsonObj, "select_year");
						String strSelectMonth = JsonUtils.getString(jsonObj, "select_month");
						String strSelectDay = JsonUtils.getString(jsonObj, "select_day");
						
						Log.d(TAG, "strSelectDate: " + strSelectDate);
						
						// The date is rebuilt from the year, month and day parts; select_date is
						// only logged.
						mSelectDate = strSelectYear + "-" + strSelectMonth + "-" + strSelectDay;
						getSelectDayInfo(mSelectDate);
						setSelectDateButton();
						setSelectCompareRequest(false);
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
		if(v!=null){
			switch(v.getId()){
			case R.id.Button_Title_Left_Back:
				finish();
				overridePendingTransition (0, 0);
				break;
				
			case R.id.Button_Title_Right_Single_Refresh:
				// Refresh reloads the current selection with the refresh-style progress.
				setSelectCompareRequest(true);
				break;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition (0, 0);
		super.onBackPressed();
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////
	// select date 
	////////////////////////////////////////////////////////////////////////////////////////////////////
	public void nextActivitySelectDate() {
		Log.d(TAG, "nextActivitySelectDate: "+mSelectDate);
		
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("select_date", mSelectDate);  
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		int requestCode = 0;
	
        // 49 for monthly, 50 for daily, 51 for hourly; the picker receives the current date as
        // select_date.
        if(mSelectDailyType == 2) {
        	requestCode = 49;   
        }else if(mSelectDailyType == 1) {
        	requestCode = 50;   
        }else{
        	requestCode = 51;
        }
		
		CloudDialogUtil.showDialogWheelDate(this, requestCode, jsonObj);
	}
	
	// energy 데이터를 요청하는 함수
	private void requestEnergyAnalysisData() {
		// Copies the code and sequence now, because the next request overwrites msg.what and a new
		// chain changes mRequestSeq; the reply is tagged with these copies.
		final int requestWhat = msg.what;
		final int requestSeq = mRequestSeq;
		new AsyncTaskJSON(this, false, requestObj, new Processable<JSONObject>() {
			JSONArray resultObjectArray;
			
			/**
			* @param param : Network 통신 결과, method(param)으로 결과 전달
			* @return void
			*/
			@Override
			public void process(JSONObject param) {
				// A reply from a superseded chain is ignored before any state changes.
				if (requestSeq != mRequestSeq) return;
				if( param != null && param.length() > 0 ) {
					if( param != null && param.length() > 0) {
						JSONObject tempObject = JsonUtils.getObject(param, "body");
						if( tempObject != null && tempObject.length() > 0 ) {
							JSONObject tempObjectResponse = JsonUtils.getObject(tempObject, "response");
							
							String code = JsonUtils.getErrorCode(tempObjectResponse);
							Log.e(TAG, "requestEnergyUsedHistoryData code: " + code);
							
							// On a server error code the chain stops after clearing progress, and
							// no message is posted.
							if(checkErrorCode(code)) {
								clearProgress();
								
							}else{
								resultObjectArray = JsonUtils.getArray(tempObjectResponse, "objects");
								 
								if(resultObjectArray != null && resultObjectArray.length() > 0) {
									msg.obj = resultObjectArray;
									// The what was taken from the shared msg at request time, so
									// the handler knows which request this reply belongs to.
									mHandler.obtainMessage(requestWhat, requestSeq, 0, msg.obj).sendToTarget();	
									isNodata = false;

								}else{//data not exist.
									// An empty objects array still posts a message with a null
									// payload, so the handler stores no series and the chain
									// continues.
									mHandler.obtainMessage(requestWhat, requestSeq, 0, null).sendToTarget();
								}
							}
							
						}else {
							// A reply without a body ends the chain through doNetworkError2, and
							// an empty reply through doNetworkError.
							clearProgress();
							doNetworkError2();
						}
					}
				}else{
					clearProgress();
					doNetworkError();
				}
			}
		}).requestJSON();
	}
}
