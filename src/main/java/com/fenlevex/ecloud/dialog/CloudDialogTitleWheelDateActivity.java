/*
 * Shows a titled dialog with year, month and day wheels and returns the chosen date as JSON.
 * onCreate reads the intent through the base class and picks which wheels are enabled from
 * mRequestCode. It then builds the year list (2012 to the current year), the month list and the
 * day list from the incoming select_date, and wires each wheel inside a runnable posted to that
 * view. Finishing a year or month scroll rebuilds the day list for that month and clamps the day
 * wheel, while opt_year and opt_month record that the user has moved, so later rebuilds stop
 * reading the initial selection. The OK button packs the three wheel values into a JSONObject and
 * hands it to result.
 */
package com.fenlevex.ecloud.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.wheelAdapter.ArrayWheelAdapter;
import com.fenlevex.ecloud.wheelcontrol.OnWheelChangedListener;
import com.fenlevex.ecloud.wheelcontrol.OnWheelScrollListener;
import com.fenlevex.ecloud.wheelcontrol.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 날짜를 설정할 수 있는 WheelView 다이얼로그 Activity
 * <pre>
 *    1. 타이틀 표시
 *    2. 요청 코드에 따른 항목 활성화 (연, 연-월, 연-월-일)
 *    3. 연도, 2012 부터 올해까지 표시
 *    4. 월, 일 두 자리 표시
 *    5. 연/월 변경시 해당 월의 일수 갱신
 *    6. 선택 완료시 결과 리턴
 * </pre>
 */
public class CloudDialogTitleWheelDateActivity extends CloudDialogBaseActivity {

	/** Log Tag 설정 */
	private static final String TAG = "CloudDialogTitleWheelDateActivity";

	/**
	 * First year offered on the year wheel; the list runs from here to the current calendar year
	 * inclusive.
	 */
	private static final int SELECT_MIN_YEAR = 2012;

	/** 휠 순환 여부 */
	private static final boolean WHEEL_VIEW_IS_CYCLIC = true;

	/** 휠 기본 표시 아이템수 */
	private static final int WHEEL_VIEW_VISIBLE_ITEM_DEFAULT = 3;

	/** TextView Declare Object */
	private TextView renewal_date_title;

	/** Button Declare Object */
	private Button btn_renewal_date_cancel;;
	private Button btn_renewal_date_ok;

	/** Wheel Declare Object */
	protected WheelView mWheelViewYear;
	protected WheelView mWheelViewMonth;
	protected WheelView mWheelViewDay;

	/** List Declare Object */
	private String[] mListYear = null;
	/**
	 * Always twelve entries, filled once in setwheeldata, whereas the day list is rebuilt for each
	 * month by setwheelDataLastDay.
	 */
	private String[] mListMonth = new String[12];
	private String[] mListDay = null;

	/** 넘어온 JsonData 에서 날짜 문자열 값을 저장한다. */
	private String mSelectlDate = "";

	/** String list to ArrayList */
	private ArrayList<String> mSelectlDateArray;

	/** 해당 월의 일 목록을 구해서 저장하기 위해서 */
	List<String> mListDay_temp = new ArrayList<String>();

	/** 달력의 날짜 정보가 변경되었는지 찾기 위해서 */
	int opt_year = -1;
	/**
	 * Together with opt_year, stays -1 until a year or month wheel changes; both are then set
	 * together from the wheels' current positions, so setwheelDataLastDay switches from the
	 * initial indexes to these and skips the initial day lookup.
	 */
	int opt_month = -1;

	/**
	 * Initial wheel indexes derived from select_date or today's date; each stays at its previous
	 * value, 0 on first use, when no list entry matches.
	 */
	private int mCurrentItemYear;
	private int mCurrentItemMonth;
	private int mCurrentItemDay;

	private int mWheelViewVisibleItem = WHEEL_VIEW_VISIBLE_ITEM_DEFAULT;
	private boolean mWheelViewIsCyclic = WHEEL_VIEW_IS_CYCLIC;

	/**
	 * Scratch value shared by the three posted runnables; once they have run it holds the index
	 * written by the last of them, and updateWheelViewYear and updateWheelViewMonth reuse it as
	 * the first highlighted row of the rebuilt day adapter.
	 */
	private int mWheelViewAdapterSelectItem = 0;

	private DateArrayAdapter mDateArrayAdapterYear = null;
	private DateArrayAdapter mDateArrayAdapterMonth = null;
	private DateArrayAdapter mDateArrayAdapterDay = null;

	/**
	 * Set by setWheelviewEnable before the views exist; they drive both setEnabled and each
	 * adapter's selected-row style.
	 */
	private boolean mIsYearEnalbe = false;
	private boolean mIsMonthEnalbe = false;
	private boolean mIsDayEnalbe = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.cloud_dialog_title_wheel_date_activity);

	    // The base class parses the intent; a false result ends the activity before any list or
	    // view is set up.
	    boolean getIntent = getIntent(getIntent());
	    Log.w(TAG, "CloudDialogTitleWheelDateActivity onCreate boolean getIntent = " + getIntent);
	    if (!getIntent) {
	    	finish();
	    	return;
	    }

	    boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
	    Log.i(TAG, "getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);
	    if (!getCurrentDataFromIntentSetting) {
	        finish();
	        return;
	    }

		boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
		Log.i(TAG, "getCurrentDataFromIntent = " + getCurrentDataFromIntent);

		// Order matters: setwheelDataLastDay reads mListYear, mListMonth, the initial indexes and
		// mSelectlDateArray filled by setwheeldata, and initView's runnables read every list and
		// index produced by these calls.
		setWheelviewEnable();
		setwheeldata();
		setwheelDataLastDay();
		initView();
	}

	/** 다이얼로그 기본 구성 */
	private void initView() {
		renewal_date_title = (TextView) findViewById(R.id.renewal_date_title);
		btn_renewal_date_cancel = (Button) findViewById(R.id.btn_renewal_date_cancel);
		btn_renewal_date_ok = (Button) findViewById(R.id.btn_renewal_date_ok);

		/** OnclickListener 설정 - 취소, 확인  */
		btn_renewal_date_cancel.setOnClickListener(mOnClickListener);
		btn_renewal_date_ok.setOnClickListener(mOnClickListener);

		/** 휠뷰 생성*/
		mWheelViewYear = (WheelView) findViewById(R.id.renewal_year);
		mWheelViewMonth = (WheelView) findViewById(R.id.renewal_month);
		mWheelViewDay = (WheelView) findViewById(R.id.renewal_day);

		/** 휠뷰 타입 설정 */
		mWheelViewYear.setWheelType(1);
		// Posting defers adapter setup until the runnable is run from the view's queue, by which
		// time the lists and indexes from onCreate are in place; listeners are added only after
		// setCurrentItem has placed the initial position.
		mWheelViewYear.post(new Runnable() {
			@Override
			public void run() {

				mWheelViewYear.setVisibleItems(mWheelViewVisibleItem);
				mWheelViewYear.setCyclic(mWheelViewIsCyclic);
				mWheelViewYear.setCustomDrawable(false);
				mWheelViewAdapterSelectItem = mCurrentItemYear;
				mDateArrayAdapterYear = new DateArrayAdapter(getContextThis(), mListYear, mWheelViewAdapterSelectItem, R.layout.cloud_dialog_title_time_item, R.id.tvTitleTimeItem, mIsYearEnalbe);
				mWheelViewYear.setViewAdapter(mDateArrayAdapterYear);
				mWheelViewYear.setCurrentItem(mCurrentItemYear);

				mWheelViewYear.addChangingListener(mOnWheelYearChangedListener);
				mWheelViewYear.addScrollingListener(mOnWheelYearScrollListener);
			}
		});

		mWheelViewMonth.setWheelType(1);
		mWheelViewMonth.post(new Runnable() {
			@Override
			public void run() {


				mWheelViewMonth.setVisibleItems(mWheelViewVisibleItem);
				mWheelViewMonth.setCyclic(mWheelViewIsCyclic);
				mWheelViewMonth.setCustomDrawable(false);
				mWheelViewAdapterSelectItem = mCurrentItemMonth;
				mDateArrayAdapterMonth = new DateArrayAdapter(getContextThis(), mListMonth, mWheelViewAdapterSelectItem, R.layout.cloud_dialog_title_time_item, R.id.tvTitleTimeItem, mIsMonthEnalbe);
				mWheelViewMonth.setViewAdapter(mDateArrayAdapterMonth);
				mWheelViewMonth.setCurrentItem(mCurrentItemMonth);

				mWheelViewMonth.addChangingListener(mOnWheelMonthChangedListener);
				mWheelViewMonth.addScrollingListener(mOnWheelMonthScrollListener);
			}
		});

		mWheelViewDay.setWheelType(1);
		mWheelViewDay.post(new Runnable() {
			@Override
			public void run() {

				mWheelViewDay.setVisibleItems(mWheelViewVisibleItem);
				mWheelViewDay.setCyclic(mWheelViewIsCyclic);
				mWheelViewDay.setCustomDrawable(false);
				mWheelViewAdapterSelectItem = mCurrentItemDay;
				mDateArrayAdapterDay = new DateArrayAdapter(getContextThis(), mListDay, mWheelViewAdapterSelectItem, R.layout.cloud_dialog_title_time_item, R.id.tvTitleTimeItem, mIsDayEnalbe);
				mWheelViewDay.setViewAdapter(mDateArrayAdapterDay);
				mWheelViewDay.setCurrentItem(mCurrentItemDay);

				mWheelViewDay.addChangingListener(mOnWheelDayChangedListener);
				mWheelViewDay.addScrollingListener(mOnWheelDayScrollListener);
			}
		});

		// Applied immediately, while adapter setup still waits in the posted runnables; a disabled
		// wheel keeps its initial index, which resultWheel still reads.
		mWheelViewYear.setEnabled(mIsYearEnalbe);
		mWheelViewMonth.setEnabled(mIsMonthEnalbe);
		mWheelViewDay.setEnabled(mIsDayEnalbe);

		/** 폰트수정 */
		ViewUtils.setFontAllView(this, getWindow().getDecorView(), false);
		ViewUtils.setFont(this, renewal_date_title, true);
	}

	/** getContext() = this */
	private Context getContextThis() {
		return this;
	}

	/**
	 * Both opt fields are refreshed on any year change, so the first move of either wheel leaves
	 * neither at -1; each comparison-then-assign acts as a plain assignment. Only the highlight is
	 * updated here, and the day list waits for the scroll to finish.
	 */
	private OnWheelChangedListener mOnWheelYearChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			if( opt_year != mWheelViewYear.getCurrentItem() )
				opt_year = mWheelViewYear.getCurrentItem();

			if( opt_month != mWheelViewMonth.getCurrentItem() )
				opt_month = mWheelViewMonth.getCurrentItem();

			mDateArrayAdapterYear.setCurrentValue(mWheelViewYear.getCurrentItem());
		}
	};

	private OnWheelScrollListener mOnWheelYearScrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		// Recomputes mListDay for the new year and month first, then updateWheelViewYear installs
		// it; in the reverse order the old list would be installed. E.g. moving from 2016 to 2017
		// with February selected shrinks the days from 29 to 28.
		public void onScrollingFinished(WheelView wheel) {
			setwheelDataLastDay();
			updateWheelViewYear();
		}
	};

	/**
	 * Refreshes the day adapter without recomputing mListDay first, so it reinstalls whatever list
	 * the last setwheelDataLastDay call built.
	 */
	private void onChangedResultYear(WheelView pWheelView, int pOldValue, int pNewValue) {
		updateWheelViewYear();
	}

	private OnWheelChangedListener mOnWheelMonthChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			if( opt_year != mWheelViewYear.getCurrentItem() )
				opt_year = mWheelViewYear.getCurrentItem();

			if( opt_month != mWheelViewMonth.getCurrentItem() )
				opt_month = mWheelViewMonth.getCurrentItem();

			mDateArrayAdapterMonth.setCurrentValue(mWheelViewMonth.getCurrentItem());
		}
	};

	private OnWheelScrollListener mOnWheelMonthScrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		// Same sequence as the year wheel: rebuild the day list, then swap it in, e.g. moving from
		// January to April drops the list from 31 to 30 entries.
		public void onScrollingFinished(WheelView wheel) {
			setwheelDataLastDay();
			updateWheelViewMonth();
		}
	};

	private void onChangedResultMonth(WheelView pWheelView, int pOldValue, int pNewValue) {
		updateWheelViewMonth();
	}

	/**
	 * Only keeps the day highlight and bounds in step; moving the day wheel never changes the day
	 * list.
	 */
	private OnWheelChangedListener mOnWheelDayChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			updateWheelViewDay();
		}
	};

	private OnWheelScrollListener mOnWheelDayScrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			updateWheelViewDay();
		}
	};

	private void onChangedResultDay(WheelView pWheelView, int pOldValue, int pNewValue) {
		updateWheelViewDay();
	}

	/**
	 * A new adapter is needed because setwheelDataLastDay makes a new mListDay array each time.
	 * The direct onChanged call runs updateWheelViewDay so a day index past the new list end is
	 * pulled back; that listener ignores the 0 and -1 arguments.
	 */
	private void updateWheelViewYear() {
		mDateArrayAdapterDay = new DateArrayAdapter(getContextThis(), mListDay, mWheelViewAdapterSelectItem, R.layout.cloud_dialog_title_time_item, R.id.tvTitleTimeItem, mIsDayEnalbe);
		mWheelViewDay.setViewAdapter(mDateArrayAdapterDay);
		mOnWheelDayChangedListener.onChanged(mWheelViewDay, 0, -1);

		mDateArrayAdapterYear.setCurrentValue(mWheelViewYear.getCurrentItem());
	}

	/**
	 * Same steps as updateWheelViewYear, but it re-highlights the month wheel instead of the year
	 * wheel.
	 */
	private void updateWheelViewMonth() {
		mDateArrayAdapterDay = new DateArrayAdapter(getContextThis(), mListDay, mWheelViewAdapterSelectItem, R.layout.cloud_dialog_title_time_item, R.id.tvTitleTimeItem, mIsDayEnalbe);
		mWheelViewDay.setViewAdapter(mDateArrayAdapterDay);
		mOnWheelDayChangedListener.onChanged(mWheelViewDay, 0, -1);

		mDateArrayAdapterMonth.setCurrentValue(mWheelViewMonth.getCurrentItem());
	}

	private void updateWheelViewDay() {

		// A null text for the current index is taken to mean the index lies beyond the rebuilt
		// list: with day 31 selected (index 30), switching to April leaves 30 entries, so both the
		// wheel and the highlight move to index 29.
		if(mDateArrayAdapterDay.getItemText(mWheelViewDay.getCurrentItem()) == null){
			mWheelViewDay.setCurrentItem(mDateArrayAdapterDay.getItemsCount() - 1);
			mDateArrayAdapterDay.setCurrentValue(mDateArrayAdapterDay.getItemsCount() - 1);
		} else {
			mDateArrayAdapterDay.setCurrentValue(mWheelViewDay.getCurrentItem());
		}
	}

	/**
	 * 휠의 데이터 값을 세팅해줍니다.
	 */
	private void setwheeldata(){

		// The input may be YYYYMMDD or YYYY-MM-DD; the compact form is rewritten with dashes so
		// both split into year, month and day parts, e.g. 20131030 becomes 2013-10-30.
		mSelectlDate = JsonUtils.getString(mCurrentJsonData, "select_date");
		Log.e("TAG", "mSelectlDate: [" + mSelectlDate +"]");	// 첫값:20100000, 선택:20131030

		String splitDate = mSelectlDate;
		if (splitDate.length() == 8 && splitDate.indexOf('-') < 0) {
			splitDate = splitDate.substring(0, 4) + "-" + splitDate.substring(4, 6) + "-" + splitDate.substring(6);
		}
		mSelectlDateArray = StringUtils.makeSplitStringToArrayList(splitDate, "-");

		Calendar mCalendar = Calendar.getInstance();
		int curYearVal = mCalendar.get(Calendar.YEAR);
		Log.e(TAG, "curYearVal: "+curYearVal);

		// Inclusive count: with a current year of 2015 this gives 4 entries, 2012 to 2015, and the
		// loop fills them in order and stops at the current year.
		int length_year = curYearVal - SELECT_MIN_YEAR + 1;
		mListYear = new String[length_year];
		for(int i=0; i <= curYearVal; i++){
			int val = (i + SELECT_MIN_YEAR);
			mListYear[i] = StringUtils.pad(val);
			if (val == curYearVal) {
				break;
			}
		}

		// Month index i holds month i+1, so a month's wheel index is its number minus one.
		for(int i = 0; i < 12 ; i++){
			int val =  (i+1);
			mListMonth[i] = StringUtils.pad(val);
		}

		/** 첫 값이거나 아직 날자 선택을 하지 않는상태라면 오늘 날자로 가안처리를 한다. */
		if( mSelectlDate.matches(".*"+ "0000" +".*") || mSelectlDate.equals("") ){
			// Any select_date containing 0000, such as 20100000, or an empty one takes today's
			// date for every wheel instead.
			setCurrentDate();
		} else {
			/** wheel year 데이터 값 설정 */
			int year_temp = StringUtils.StrToInt(mSelectlDateArray.get(0));
			// A year outside 2012 to the current year finds no match and leaves mCurrentItemYear
			// unchanged.
			for(int i = 0; i < mListYear.length ; i++){
				if(Integer.parseInt(mListYear[i]) == year_temp){
					mCurrentItemYear = i;
					break;
				}
			}

			/** wheel month 데이터 값 설정 */
			int month_temp = Integer.parseInt(mSelectlDateArray.get(1));
			for(int i = 0; i < mListMonth.length ; i++){
				if(Integer.parseInt(mListMonth[i]) == month_temp){
					mCurrentItemMonth = i;
					break;
				}
			}
		}
	}

	/** 휠의 데이터 값을 날짜 월의 따른 날자수를 설정하고 비교해서 해당 날짜에 Calendar 초기 화면을 설정해 줍니다 */
	private void setwheelDataLastDay(){

		// Rebuilds mListDay for the selected year and month, using the initial indexes until a
		// wheel change has set opt_year and opt_month.
		int year_value = -1,month_value = -1;

		Calendar mCalendar = Calendar.getInstance();
		mListDay_temp.clear();

		/** 최초 실행시에는 연도값을 선택된 연도로 세팅 */
		if(opt_year == -1){
			year_value = Integer.parseInt(mListYear[mCurrentItemYear]);
		} else {
			year_value = Integer.parseInt(mListYear[opt_year]);
		}

		/** 최초 실행시에는 월값을 선택된 월로 세팅 */
		if(opt_month == -1){
			month_value = Integer.parseInt(mListMonth[mCurrentItemMonth]) - 1;
		} else {
			month_value =  (Integer.parseInt(mListMonth[opt_month])-1) ;
		}

		/** 세팅된 연도정보와 월 정보를 가지고 해당 달의 날자수를 구한다. */
		mCalendar.set(year_value, month_value, 1);
		// Setting day 1 keeps the date valid for every month before Calendar reports the month
		// length; month_value is zero-based as Calendar expects, so 2016 with month index 1 gives
		// February and 29 days.
		int last_day = mCalendar.getActualMaximum(Calendar.DATE);

		Log.e(TAG, "## last_day: "+last_day);

		/** 해당 달의 날자수만큼 일 리스트를 추가한다. */
		for(int i=0; i < last_day; i++){
			int val =  (i+1);
			mListDay_temp.add(StringUtils.pad(val));
		}

		// A fresh array on each call, so an adapter built earlier keeps the old list until it is
		// replaced.
		mListDay = new String[mListDay_temp.size()];
		for(int i=0; i < mListDay_temp.size(); i++){
			mListDay[i] = mListDay_temp.get(i);
		}

		/** 최초 실행시 선택된 날짜의 일 위치를 설정한다. */
		if( opt_year == -1 && opt_month == -1 ) {
			// Runs only on the first call, before any wheel change; mSelectlDateArray must hold a
			// third part here, set by setwheeldata or setCurrentDate. A day beyond the month
			// length leaves mCurrentItemDay unchanged.
			int day_temp = StringUtils.StrToInt(mSelectlDateArray.get(2));

			Log.e(TAG, "opt_year: "+opt_year);
			Log.e(TAG, "opt_month: "+opt_month);
			Log.e(TAG, "day_temp: "+day_temp);

			for(int i = 0; i < mListDay.length; i++){
				if(StringUtils.StrToInt(mListDay[i]) == day_temp){
					mCurrentItemDay = i;
				}
			}
		}
	}

	/** 최초 설정할때 현제 날자 정보를 가져와서 세팅 */
	private void setCurrentDate(){

		// Builds today as YYYY-MM-DD and stores it in mSelectlDate and mSelectlDateArray, so
		// setwheelDataLastDay later finds today's day in the third part.
		Calendar oCalendar = Calendar.getInstance();
		String today = "" + oCalendar.get(Calendar.YEAR) + "-" + StringUtils.pad(oCalendar.get(Calendar.MONTH) + 1) + "-" + StringUtils.pad(oCalendar.get(Calendar.DATE));
		Log.d(TAG, "#today#"+today);

		/** 최초 날자가 빈값이거나, 0000 이거나 할때에 */
		mSelectlDate = today;
		mSelectlDateArray = StringUtils.makeSplitStringToArrayList(mSelectlDate, "-");

		/** wheel year 데이터 값 설정 */
		int year_temp = StringUtils.StrToInt(mSelectlDateArray.get(0));
		for(int i = 0; i < mListYear.length; i++) {
			if(Integer.parseInt(mListYear[i]) == year_temp) {
				mCurrentItemYear = i;
			}
		}

		/** wheel month 데이터 값 설정 */
		int month_temp = StringUtils.StrToInt(mSelectlDateArray.get(1));
		for(int i = 0; i < mListMonth.length; i++) {
			if(Integer.parseInt(mListMonth[i]) == month_temp){
				mCurrentItemMonth = i;
			}
		}
	}

	/** 휠뷰 활성화시에 해당 데이터 형식을 설정을 해줍니다 */
	private void setWheelviewEnable() {
		/** Year Enable, YYYY */
		if(mRequestCode == 49) {
			// Request code 49 enables only the year wheel, 50 the year and month wheels, and any
			// other code all three; disabled wheels still show their positions and those values
			// are still returned.
			mIsYearEnalbe = true;
		/** Year-Month Enable, YYYY-MM */
		} else if(mRequestCode == 50) {
			mIsYearEnalbe = true;
			mIsMonthEnalbe = true;
		/** Year-Month-Day Enable, YYYY-MM-DD */
		} else {
			mIsYearEnalbe = true;
			mIsMonthEnalbe = true;
			mIsDayEnalbe = true;
		}
	}

	/** 다이얼로그 버튼 Listener */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
		    switch (v.getId()) {
		    	case R.id.btn_renewal_date_cancel: {
		    		backActivity();
		    	} break;

		    	case R.id.btn_renewal_date_ok: {
		    		resultWheel();
		    	} break;

		    	default : break;
		    }
		}
	};

	/**
	 * 설정된 날자별로 JsonObject 값을 가져와서 다이얼로그 결과 리턴한다.
	 */
	private void resultWheel() {

		/**
		 * wheel view 에서 선택된 item 위치
		 * 0번부터 시작하므로 현재 item 위치로 리스트 값을 가져오면 된다.
		 */
		int yearPosition = mWheelViewYear.getCurrentItem();
		int monthPosition = mWheelViewMonth.getCurrentItem();
		int dayPosition = mWheelViewDay.getCurrentItem();
		Log.d(TAG, "mListMonth: "+mListYear[yearPosition]);
		Log.d(TAG, "mListMonth: "+mListMonth[monthPosition]);
		Log.d(TAG, "mListDay  : "+mListDay[dayPosition]);

		String selectYear = mListYear[yearPosition];
		String selectMonth = mListMonth[monthPosition];
		String selectDay = mListDay[dayPosition];

		// Joined without separators, e.g. 2013, 10 and 30 give 20131030, the compact form that
		// setwheeldata accepts back as select_date.
		String resultDay = selectYear + selectMonth + selectDay;
		Log.e(TAG, "resultDay: "+resultDay);

		try {
			JSONObject resultObj = new JSONObject();
			resultObj.put("select_year", selectYear);
			resultObj.put("select_month", selectMonth);
			resultObj.put("select_day", selectDay);
			resultObj.put("select_date", resultDay);

			// result belongs to the base class; any exception while building or returning the JSON
			// closes the dialog through backActivity instead.
			result(resultObj, mCurrentJsonData);
		} catch (Exception e) {
			Log.e(TAG, "CloudDialogTitleWheelDateActivity resultWheel catch Exception e = " + e);
			e.printStackTrace();

			/** 에러 발생시에 Activity를 종료시킨다. */
			backActivity();
		}
	}

	/**
	 * Styles the row at mCurrentValue as selected with 25dp text, using the selected colour and a
	 * stronger shadow only when the wheel is enabled; every other row gets 16.5dp text in the
	 * unselected colour.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {

		int mCurrentValue;
		int mCurrentItem;
		boolean mIsEnable;	// 활성화 여부

        public DateArrayAdapter(Context context, String[] titleArray, int current, int pItemResource, int pItemTextResource, boolean isEnable) {
            super(context, titleArray);
            this.mCurrentValue = current;
            this.mIsEnable = isEnable;
            setItemResource(pItemResource);
            setItemTextResource(pItemTextResource);
        }

        @Override
        protected void configureResourceTextView(TextView view) {
            super.configureResourceTextView(view);

    		ViewUtils.setFont(getContextThis(), view, false);

            if (mCurrentItem == mCurrentValue) {
				if ( mIsEnable ) {
					view.setTextColor(getContextThis().getResources().getColor(R.color.dialog_wheel_temp_selected_text_color));
					view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0F);
					ViewUtils.setShadowLayerAndOpacity(view, 0.6F, 2.0F, 0.0F, getContextThis().getResources().getColor(R.color._ffffff), 100);
				} else {
					view.setTextColor(getContextThis().getResources().getColor(R.color.dialog_wheel_temp_unselected_text_color));
					view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0F);
					ViewUtils.setShadowLayerAndOpacity(view, 0.6F, 1.0F, 0.0F, getContextThis().getResources().getColor(R.color._ffffff), 20);
				}
			} else {
				view.setTextColor(getContextThis().getResources().getColor(R.color.dialog_wheel_temp_unselected_text_color));
				view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.5F);
				ViewUtils.setShadowLayerAndOpacity(view, 0.6F, 1.0F, 0.0F, getContextThis().getResources().getColor(R.color._ffffff), 20);
			}
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
        	// Records which index is being drawn before super.getItem builds the row, so
        	// configureResourceTextView can compare it with mCurrentValue.
        	this.mCurrentItem = index;
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        /**
         * Called whenever a wheel moves or a list is swapped; the data-changed event makes the
         * wheel redraw its rows with the new highlight.
         */
        public void setCurrentValue(int pCurrentValue) {
        	this.mCurrentValue = pCurrentValue;
        	notifyDataChangedEvent();
        }
    }
}
