/*
 * Shows the site's schedule as a list under a date header, loading it from the server each time
 * the screen resumes. onCreate builds the views and attaches an empty adapter. onResume sends the
 * request, and its callback fills the adapter from the response's "scheduleList" array or shows
 * the no-data layout. mScheduleListJSONArray is shared by the callback, the today search, the
 * header update and the click handler. Scrolling keeps the header showing the start date of the
 * topmost row, and tapping a row opens its detail screen.
 */
package com.fenlevex.ecloud.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.CalendarUtil;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudScheduleActivity extends CloudBaseActivity {

	private final String TAG = CloudScheduleActivity.class.getName();

	private LinearLayout mScheduleNoData_layout = null;
	private TextView mScheduleNoData_txt = null;
	private TextView mScheduleDate_txt = null;
	private ListView mListView = null;
	private CloudGeneralListAdapter mListAdapter = null;
	private JSONArray mScheduleListJSONArray = null;
	/**
	 * Index of the first entry that starts or ends today, set only by getScheduleToDay; it is
	 * meaningful only after that method returns true.
	 */
	private int mToDayCount = -1;

	/**
	 * Every assignment sets this to true, so onResume requests the list on every resume.
	 */
	private boolean isNetworkConnect = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_schedule_activity);
		init();
		setScheduleData();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(isNetworkConnect == true){
			startNetworkGetList();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		isNetworkConnect = true;
	}

	private void init()
	{
		setTitleName(getResources().getString(R.string.home_schedule));
		setTitleButton(1, 0);

		mScheduleNoData_layout = (LinearLayout)findViewById(R.id.schedule_no_data_layout);
		mScheduleDate_txt = (TextView)findViewById(R.id.schedule_no_data_txt);
		ViewUtils.setFont(mContext, mScheduleDate_txt, false);
		// The final value of this field is the date header view that setScheduleData and
		// setListItemFirstChangedDate write to.
		mScheduleDate_txt = (TextView)findViewById(R.id.schedule_date_txt);
	}

	private void setScheduleData()
	{
		// Before any data arrives, the header shows today's date, in format 10 for English and
		// format 6 otherwise.
		if(getISOLanguageEn() == true){
			mScheduleDate_txt.setText(CalendarUtil.convertDateFormat(10, CalendarUtil.getCalendarNow(), getResources()));
			mScheduleDate_txt.invalidate();
		}else{
			mScheduleDate_txt.setText(CalendarUtil.convertDateFormat(6, CalendarUtil.getCalendarNow(), getResources()));
			mScheduleDate_txt.invalidate();
		}


		mListView = (ListView)findViewById(R.id.List_Schedule);
		// The adapter starts with an empty array, and the response callback later swaps its data
		// in place, so the ListView keeps the same adapter.
		mListAdapter = new CloudGeneralListAdapter(this, 14, new JSONArray());
		mListAdapter.makeDefaultCheckList(false);
		mListView.setAdapter(mListAdapter);

		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setOnScrollListener(mOnScrollListener);
	}

	private void startNetworkGetList()
	{
		getScheduleList();
	}

	/**
	 * 스케쥴 리스트 요청
	 */
	private void getScheduleList() {
		// 프로그래스 바
		startProgress(false);

		// The callback runs when the response arrives; the finally block calls stopProgress on
		// every path, including the early returns, so the progress indicator started above always
		// ends.
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false,
				Requests.getSchedule(Config.get("id_site"), Config.get("id_gw")), new Processable<JSONObject>() {
					@Override
					public void process(JSONObject param) {
						try {
							// 네트워크에러
							if (param == null || param.length() <= 0) {
								doNetworkError2();
								return;
							}
							if (param == null)
								return;

							Log.i(TAG, TAG + " requestSchedule() " + param.toString());

							// 사용자 취소 처리
							if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
								setViewListShow(LIST_EMPTY);
								return;
							}

							JSONObject body = JsonUtils.getObject(param, "body");
							// 네트워크에러
							if (body == null || body.length() <= 0) {
								doNetworkError2();
								return;
							}
							JSONObject schedule_Lists = JsonUtils.getObject(body, "schedule_list");

							String code = JsonUtils.getErrorCode(schedule_Lists);
							Log.i(TAG, TAG + " requestSchedule() code:" + code);

							// A false result from checkErrorCode is the success path; any other
							// code only shows the no-data layout and leaves the adapter's data as
							// it was.
							if (checkErrorCode(code) == false) {
								mScheduleListJSONArray = JsonUtils.getArray(schedule_Lists, "scheduleList");

								if (mScheduleListJSONArray == null || mScheduleListJSONArray.length() == 0) {
									setViewListShow(LIST_EMPTY);
									return;
								}

								// The adapter must hold the new rows before setSelection below,
								// otherwise the today row would not exist to scroll to.
								mListAdapter.changeDataWithType(14, mScheduleListJSONArray);
								mListAdapter.notifyDataSetChanged();

								// For example, if row 0 is for an earlier day and row 1 ends
								// today, the list scrolls to row 1 and the header shows row 1's
								// start date; with no match, it shows row 0's.
								if (getScheduleToDay() == true) {
									mListView.setSelection(mToDayCount);
									setListItemFirstChangedDate(mToDayCount);
								} else {
									setListItemFirstChangedDate(0);
								}

								setViewListShow(LIST_EXSIT);

								isNetworkConnect = true;
							} else {
								setViewListShow(LIST_EMPTY);
							}
						} catch (Exception e) {
							Log.e(TAG, "Exception e = " + e.getMessage());

							doNetworkError2();
						} finally {
							stopProgress();
						}

					}
				});
		jsTask.requestJSON();
	}

	// 오늘 날짜에 시작하거나 끝나는 첫 일정의 위치 찾기
	private boolean getScheduleToDay()
	{
		int arrayLength = mScheduleListJSONArray.length();

		for(int i=0; i < arrayLength; i++)
		{
			JSONObject data = JsonUtils.getObject(mScheduleListJSONArray, i);
			String start_date = JsonUtils.getString(data, "start_date");
			String end_date = JsonUtils.getString(data, "end_date");

			String today = CalendarUtil.getCalendarNow();

			String start_date_1 = CalendarUtil.convertDateFormat(2, start_date, null);
			String end_date_1 = CalendarUtil.convertDateFormat(2, end_date, null);
			String today_1 = CalendarUtil.convertDateFormat(2, today, null);

			if(start_date_1.equals(today_1) || end_date_1.equals(today_1))
			{
				mToDayCount = i;
				return true;
			}
		}
		return false;
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		// The clicked entry is read from mScheduleListJSONArray, the same array the adapter holds,
		// so position maps straight to the data; it is passed on as a JSON string.
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			Intent accountDepth = new Intent(CloudScheduleActivity.this, CloudScheduleDetailActivity.class);
			accountDepth.putExtra("scheduleList", JsonUtils.getObject(mScheduleListJSONArray, position).toString());
			accountDepth.putExtra("position", position);
			startActivity(accountDepth);
		}
	};

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Schedule_View;
	}

	//리스트 표시 방법 결정
	private static final int LIST_EXSIT = 0;
	private static final int LIST_EMPTY = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Makes exactly one of the list and the no-data layout visible; any other state value changes
	 * nothing.
	 */
	private void setViewListShow(int pListState)
	{
		switch (pListState)
		{
			case LIST_EXSIT:
				ViewUtils.show(mListView);
				ViewUtils.gone(mScheduleNoData_layout);
				break;
			case LIST_EMPTY:
				ViewUtils.show(mScheduleNoData_layout);
				ViewUtils.gone(mListView);
				break;
			default:
				break;
		}
	}

	/**
	 * Writes the given row's start_date into the header, in format 10 for English and format 6
	 * otherwise, the same formats used for today's date in setScheduleData.
	 */
	private void setListItemFirstChangedDate(int firstVisibleItem)
	{
		JSONObject data = JsonUtils.getObject(mScheduleListJSONArray, firstVisibleItem);
		String start_date = JsonUtils.getString(data, "start_date");

		if(getISOLanguageEn() == true){
			mScheduleDate_txt.setText(CalendarUtil.convertDateFormat(10, start_date, getResources()));
			mScheduleDate_txt.invalidate();
		}else{
			mScheduleDate_txt.setText(CalendarUtil.convertDateFormat(6, start_date, getResources()));
			mScheduleDate_txt.invalidate();
		}
	}

	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Each scroll-state change sets the header to the date of the topmost visible row;
			// onScroll is left empty, so the header does not change mid-fling.
			setListItemFirstChangedDate(view.getFirstVisiblePosition());
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};
}
