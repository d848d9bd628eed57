/*
 * Converts date-time strings between the text formats the app uses, and builds the start and end
 * timestamps of a day, month or year period. Incoming values are "yyyy-MM-dd HH:mm:ss",
 * "yyyy-MM-dd", "HH:mm" or the compact "yyyyMMddHHmmss". The integer type constants choose the
 * output pattern in convertDateFormat. getEnergyEndTime chains getCalendarNow, convertDateFormat
 * and getMonthLastDay. Every call builds a new SimpleDateFormat, so no formatter is shared between
 * threads, and most failures end in an empty string instead of an exception.
 */
package com.fenlevex.ecloud.util;

import android.content.res.Resources;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 날짜 변환 관련 유틸리티
 */
public class CalendarUtil {

	public static final String TAG = "CalendarUtil";

	// yyyy.MM.dd a hh:mm:ss
	public static final int YYYY_MM_DD_A_HH_MM_SS = 1;

	// 년월일
	public static final int YYYY_MM_DD = 2;

	// 오전/오후 hh:mm:ss
	public static final int A_HH_MM_SS = 3;

	// a hh:mm
	public static final int A_HH_MM = 4;

	// 월, 일, 시, 분
	public static final int MM_k_DD_k_HH_MM = 5;

	// 연도, 월
	public static final int YYYY_k_MM_k = 6;

	// 월 , 일
	public static final int MM_k_DD_k = 7;

	// hour, minute
	public static final int k_A_time_k = 8;

	/**
	 * In convertDateFormat a full date-time input gives compact "yyyyMMddHHmmss" output, but a
	 * date-only input gives "yyyy-MM-dd HH:mm:ss" with the time always 00:00:00.
	 */
	public static final int YYYYMMDDAHHMMSS = 9;

	/**
	 * Formats as "MM, yyyy", for example "09, 2012".
	 */
	public static final int MM_YYYY_EN = 10;

	/**
	 * The pattern has a leading space and two spaces between month and day, so 2012-09-27 becomes
	 * " 09  27".
	 */
	public static final int MM_DD_EN = 11;

	/**
	 * Only the "HH:mm" input branch of convertDateFormat handles this type.
	 */
	public static final int k_A_time_EN = 12;

	/**
	 * Only date-only input handles this type; the time part is literal text, not parsed time.
	 */
	public static final int YYYYMMDD000000 = 13;

	public static final int YYYY_MM_DD_DASH = 14;

	/**
	 * This type and YYYY are handled only for date-only input; full date-time input logs an error
	 * and returns "".
	 */
	public static final int YYYY_MM_DASH = 15;

	public static final int YYYY = 16;

	public static final String DATE_FORMAT_YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Digits and colons are not pattern letters, so SimpleDateFormat copies 23:59:59 and 00:00:00
	 * literally whatever the parsed time was.
	 */
	public static final String DATE_FORMAT_YYYYMMDD235959 = "yyyy-MM-dd 23:59:59";
	public static final String DATE_FORMAT_YYYYMMDD000000 = "yyyy-MM-dd 00:00:00";

	/**
	 * ex) 7일 전.
	 * 
	 * @param strTime
	 * @return 7일 전.
	 */
	public static String beforeTime(String strTime) {
		String beforeTime = "";

		// Empty or unparsable input comes back as the epoch-zero calendar, which the check below
		// turns into "".
		Calendar calStartTime = parseCalendarOf(strTime);
		long millisAlarm = calStartTime.getTimeInMillis();

		if (millisAlarm <= 0)
			return beforeTime;

		long millisDiff = System.currentTimeMillis() - millisAlarm;
		// Example: a difference of 90,061,000 ms gives sec 90061, so days 1, hours 1, mins 1, and
		// the result is "1일 전".
		int sec = (int) (millisDiff / 1000);

		int days = sec / (60 * 60 * 24);
		int hours = sec % (60 * 60 * 24) / (60 * 60);
		int mins = (sec % (60 * 60 * 24)) % (60 * 60) / 60;

		if (days > 0) {
			beforeTime = new StringBuilder(String.valueOf(days)).append("일 전")
					.toString();
		} else if (hours > 0) {
			// The hour wording is produced by StringUtils.beforeTimeHour from the original
			// timestamp, not from the computed hours.
			beforeTime = StringUtils.beforeTimeHour(millisAlarm);
		} else if (hours == 0 && mins != 0) {
			beforeTime = new StringBuilder(String.valueOf(mins)).append("분 전")
					.toString();
		} else if (mins == 0) {
			beforeTime = new StringBuilder(String.valueOf(sec)).append("초 전")
					.toString();
		}

		return beforeTime;
	}

	/**
	 * Sentinel calendar at epoch instant 0, so getTimeInMillis() returns 0; its field values
	 * follow the default time zone.
	 */
	private static Calendar createZeroCalendar() {
		Calendar calZero = Calendar.getInstance();
		calZero.setTimeInMillis(0);
		return calZero;
	}

	/**
	 * yyyyMMddHHmmss 형식의 원본 문자열을 Calendar에 적재해서 리턴
	 * 
	 * 원본이 null이거나 파싱할 수 없는 값일 경우 1970년 전체 0값으로 적재해서 리턴
	 * 
	 * @param len14Format
	 *            파싱할 원본 문자열
	 * @return 적재된 Calendar
	 */
	public static Calendar parseCalendarOf(String len14Format) {
		Calendar calReturn = null;
		if (StringUtils.isEmpty(len14Format)) {
			calReturn = createZeroCalendar();
		} else {
			Date startDate;
			try {
				// The formatter is lenient by default, so out-of-range fields roll over instead of
				// failing, and parse(String) ignores trailing characters after a match.
				DateFormat LENGTH14_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
				startDate = LENGTH14_FORMAT.parse(len14Format.trim());
			} catch (ParseException e) {
				Log.e(TAG, "CalendarUtil parseCalendarOf "
						+ String.format("source [%s]", len14Format));
				// Returning the zero calendar instead of null lets callers such as beforeTime read
				// getTimeInMillis() without a null check.
				return createZeroCalendar();
			}
			calReturn = Calendar.getInstance();
			calReturn.setTime(startDate);
		}
		return calReturn;
	}

	/**
	 * 날짜 format 변환
	 * 
	 * @param type
	 * @param srcDate
	 * @return
	 */
	public static String convertDateFormat(int type, String srcDate, Resources o_resources) {
		// Stays "" for null input, input shorter than 5 characters, an unknown type or any
		// exception.
		String retVal = "";
		if (srcDate != null) {
			try {
				Date orgDate;
				SimpleDateFormat orgFormat;
				SimpleDateFormat newFormat;
				// The trimmed length picks the input pattern: 19 or more characters are read as
				// yyyy-MM-dd HH:mm:ss, 10 or more as yyyy-MM-dd, 5 or more as HH:mm. For example
				// "2012-09-27 06:02:12" with YYYY_MM_DD gives "2012.09.27".
				if (srcDate.trim().length() >= "2012-09-27 06:02:12".length()) {
					srcDate = srcDate.trim();
					// 오리지널 포멧 설정
					orgFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// 날짜 객체로 생성 후 필요한 포멧으로 설정
					orgDate = orgFormat.parse(srcDate);
					// Patterns with "a hh" print a 12-hour value plus the default locale's AM/PM
					// text, so 18:05:00 shows hour 06 with the PM marker.
					if (type == YYYY_MM_DD_A_HH_MM_SS) {
						// yyyy.MM.dd a hh:mm:ss
						newFormat = new SimpleDateFormat("yyyy.MM.dd a hh:mm:ss");
						retVal = newFormat.format(orgDate);
					} else if (type == YYYY_MM_DD) {
						// yyyy.MM.dd
						newFormat = new SimpleDateFormat("yyyy.MM.dd");
						retVal = newFormat.format(orgDate);
					} else if (type == A_HH_MM_SS) {
						// a hh:mm:ss
						newFormat = new SimpleDateFormat("a hh:mm:ss");
						retVal = newFormat.format(orgDate);
					} else if (type == A_HH_MM) {
						// a hh:mm
						newFormat = new SimpleDateFormat("a hh:mm");
						retVal = newFormat.format(orgDate);
					} else if (type == MM_k_DD_k_HH_MM) {
						// MM월 dd일 hh:mm
                        String format_temp = "MM" + o_resources.getString(R.string.text_month)
                                + " dd" + o_resources.getString(R.string.text_day)   + " hh:mm";
						newFormat = new SimpleDateFormat(format_temp);
						retVal = newFormat.format(orgDate);
					} else if (type == YYYY_k_MM_k) {
						String format_temp = "yyyy " + o_resources.getString(R.string.text_year)
								+ " MM " + o_resources.getString(R.string.text_month);
						newFormat = new SimpleDateFormat(format_temp);
						retVal = newFormat.format(orgDate);
					} else if (type == MM_YYYY_EN) {
						String format_temp = "MM, yyyy";
						newFormat = new SimpleDateFormat(format_temp);
						retVal = newFormat.format(orgDate);
					} else if (type == MM_k_DD_k) {
						String format_temp = " MM " + o_resources.getString(R.string.text_month)
								+ " dd " + o_resources.getString(R.string.text_day);
						newFormat = new SimpleDateFormat(format_temp);
						retVal = newFormat.format(orgDate);
					} else if (type == MM_DD_EN) {
						String format_temp = " MM  dd";
						newFormat = new SimpleDateFormat(format_temp);
						retVal = newFormat.format(orgDate);
					} else if (type == YYYYMMDDAHHMMSS) {
						newFormat = new SimpleDateFormat("yyyyMMddHHmmss");
						retVal = newFormat.format(orgDate);
					} else if (type == YYYY_MM_DD_DASH) {
						newFormat = new SimpleDateFormat("yyyy-MM-dd");
						retVal = newFormat.format(orgDate);
					} else {
						// An unknown type is only logged; retVal remains "".
						Log.e(TAG, ">>>>> convertDateFormat Error!!! ");
					}
				} else if (srcDate.trim().length() >= "2012-09-27".length()) {
					srcDate = srcDate.trim();
					// 오리지널 포멧 설정
					orgFormat = new SimpleDateFormat("yyyy-MM-dd");
					// 날짜 객체로 생성 후 필요한 포멧으로 설정
					orgDate = orgFormat.parse(srcDate);
					if (type == MM_k_DD_k) {
						String format_temp = "MM" + o_resources.getString(R.string.text_month)
								+ " dd" + o_resources.getString(R.string.text_day);
						newFormat = new SimpleDateFormat(format_temp);
						retVal = newFormat.format(orgDate);
					} else if (type == MM_DD_EN) {
						String format_temp = " MM  dd";
						newFormat = new SimpleDateFormat(format_temp);
						retVal = newFormat.format(orgDate);
					} else if (type == YYYY_k_MM_k) {
						// Spacing differs from the date-time branch: "yyyy" joins the year text
						// directly here, while the other branch puts a space on both sides.
						String format_temp = "yyyy" + o_resources.getString(R.string.text_year)
								+ " MM" + o_resources.getString(R.string.text_month);
						newFormat = new SimpleDateFormat(format_temp);
						retVal = newFormat.format(orgDate);
					} else if (type == MM_YYYY_EN) {
						String format_temp = "MM, yyyy";
						newFormat = new SimpleDateFormat(format_temp);
						retVal = newFormat.format(orgDate);
					} else if (type == YYYYMMDDAHHMMSS) {
						String format_temp = "yyyy-MM-dd HH:mm:ss";
						newFormat = new SimpleDateFormat(format_temp);
						retVal = newFormat.format(orgDate);
					} else if (type == YYYYMMDD000000) {
						String format_temp = "yyyy-MM-dd 00:00:00";
						newFormat = new SimpleDateFormat(format_temp);
						retVal = newFormat.format(orgDate);
					} else if (type == YYYY_MM_DD_DASH) {
						newFormat = new SimpleDateFormat("yyyy-MM-dd");
						retVal = newFormat.format(orgDate);
					} else if (type == YYYY_MM_DASH) {
						newFormat = new SimpleDateFormat("yyyy-MM");
						retVal = newFormat.format(orgDate);
					} else if (type == YYYY) {
						newFormat = new SimpleDateFormat("yyyy");
						retVal = newFormat.format(orgDate);
					} else {
						Log.e(TAG, ">>>>> convertDateFormat Error!!! ");
					}
				} else if (srcDate.trim().length() >= "24:00".length()) {
					srcDate = srcDate.trim();
					// 오리지널 포멧 설정
					orgFormat = new SimpleDateFormat("HH:mm");
					// 날짜 객체로 생성 후 필요한 포멧으로 설정
					orgDate = orgFormat.parse(srcDate);
					if (type == k_A_time_k) {
						// Example: "18:30" produces a leading space, the PM marker, "06", the hour
						// unit, " 30" and the minute unit.
						String format_temp = " a hh" + o_resources.getString(R.string.unit_time)
								+ " mm" + o_resources.getString(R.string.unit_minute);
						newFormat = new SimpleDateFormat(format_temp);
						retVal = newFormat.format(orgDate);
					} else if (type == k_A_time_EN) {
						String format_temp = " hh:mm a";
						newFormat = new SimpleDateFormat(format_temp);
						retVal = newFormat.format(orgDate);
					}
				}
			} catch (Exception e) {
				Log.e(TAG, ">>>>> convertDateFormat Exception!!! = " + e.getMessage());
			}
		}

		return retVal;
	}

	/**
	 * 해당 월의 마지막 일을 구해오는 함수
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public static int getMonthLastDay(int year, int month) {
		Calendar mCalendar = Calendar.getInstance();
		// Calendar의 월은 0부터 시작하므로 실제 월에서 1을 빼야한다
		mCalendar.set(year, month - 1, 1);
		int last_day = mCalendar.getActualMaximum(Calendar.DATE);
		return last_day;
	}

	public static String getCalendarNow() {
		// Produces the "yyyy-MM-dd HH:mm:ss" form that convertDateFormat's full date-time branch
		// parses.
		java.util.Date mDate = java.util.GregorianCalendar.getInstance().getTime();
		SimpleDateFormat mFormat = new SimpleDateFormat(DATE_FORMAT_YYYYMMDDHHMMSS);
		String formatDate = mFormat.format(mDate);
		return formatDate;
	}

	/**
	 * formatString 으로 포맷된 현재 날짜를 문자열로 리턴
	 * 
	 * @param formatString
	 * @return
	 */
	public static String getCalendarNowFormat(String formatString) {
		// An invalid formatString makes the SimpleDateFormat constructor throw
		// IllegalArgumentException to the caller.
		SimpleDateFormat mFormat = new SimpleDateFormat(formatString, Locale.getDefault());
		Date d = new Date();
		String result = mFormat.format(d);
		return result;
	}

	// energy_type 2: 해당 년의 1월 1일, 1: 해당 월의 1일, 그 외: 해당 일의 00:00:00 문자열
	public static String getEnergyStartTime(int energy_type, String srcDate) {
		String retVal = "";
		// Type 2 reads one part, type 1 reads two and any other type reads three, so fewer parts
		// than that throws IndexOutOfBoundsException.
		ArrayList<String> srcDateArray = StringUtils.makeSplitStringToArrayList(srcDate, "-");
		Log.d(TAG, "=========================================");
		String startDate = "";
		// Example: "2015-07-14" gives "2015-01-01" for type 2, "2015-07-01" for type 1 and
		// "2015-07-14" otherwise, each formatted below as "... 00:00:00".
		if (energy_type == 2) {
			startDate = srcDateArray.get(0) + "-" + "01" + "-" + "01";
		} else if (energy_type == 1) {
			startDate = srcDateArray.get(0) + "-" + srcDateArray.get(1) + "-" + "01";
		} else {
			startDate = srcDateArray.get(0) + "-" + srcDateArray.get(1) + "-" + srcDateArray.get(2);
		}

		// Unpadded parts can fall under 10 characters: type 1 with "2015-7-14" builds "2015-7-01",
		// which is 9 long, so "" is returned.
		if (startDate.trim().length() >= "2015-01-01".length()) {
			startDate = startDate.trim();
			// 오리지널 포멧 설정
			SimpleDateFormat orgFormat = new SimpleDateFormat("yyyy-MM-dd");
			// 날짜 객체로 생성 후 필요한 포멧으로 설정
			Date orgDate;
			try {
				orgDate = orgFormat.parse(startDate);
				SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
				retVal = newFormat.format(orgDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			Log.d(TAG, "getEnergyStartTime : " + retVal);
		}
		return retVal;
	}

	// 기간의 마지막 날 23:59:59 문자열, 기간이 오늘을 포함하면 현재 시각
	public static String getEnergyEndTime(int energy_type, String srcDate) {
		String retVal = "";
		boolean ismatch = false;
		// yyyy-MM-dd HH:mm:ss
		String today = getCalendarNow();

		// Null resources are accepted only because YYYY_MM_DD_DASH never reads them; this reduces
		// "2016-05-10 14:03:00" to "2016-05-10".
		String convertToday = convertDateFormat(YYYY_MM_DD_DASH, today, null);

		ArrayList<String> srcDateArray = StringUtils.makeSplitStringToArrayList(srcDate, "-");
		ArrayList<String> convertTodayArray = StringUtils.makeSplitStringToArrayList(convertToday, "-");


		// Computed before the type check, so even type 2 needs srcDate to carry a month part.
		String strLastday = StringUtils.intToStr(getMonthLastDay(StringUtils.StrToInt(srcDateArray.get(0)),
				StringUtils.StrToInt(srcDateArray.get(1))));

		// Parts are compared as strings, so "2016-5" does not match today's "2016-05" and takes
		// the end-of-period path.
		if (energy_type == 2) {
			if (srcDateArray.get(0).equals(convertTodayArray.get(0))) {
				ismatch = true;
			} else {
				srcDate = srcDateArray.get(0) + "-" + "12" + "-" + "31";
			}
		} else if (energy_type == 1) {
			if (srcDateArray.get(0).equals(convertTodayArray.get(0))
					&& srcDateArray.get(1).equals(convertTodayArray.get(1))) {
				ismatch = true;
			} else {
				// Example: "2016-02-10" outside the current month becomes "2016-02-29".
				srcDate = srcDateArray.get(0) + "-" + srcDateArray.get(1) + "-" + strLastday;
			}
		} else {
			if (srcDateArray.get(0).equals(convertTodayArray.get(0))
					&& srcDateArray.get(1).equals(convertTodayArray.get(1))
					&& srcDateArray.get(2).equals(convertTodayArray.get(2))) {
				ismatch = true;
			}
		}

		if (ismatch) {
			// A period containing today ends at the current moment, in "yyyy-MM-dd HH:mm:ss" form,
			// instead of 23:59:59.
			retVal = today;
		} else {
			if (srcDate.trim().length() >= "2012-09-27".length()) {
				srcDate = srcDate.trim();
				// 오리지널 포멧 설정
				SimpleDateFormat orgFormat = new SimpleDateFormat("yyyy-MM-dd");
				// 날짜 객체로 생성 후 필요한 포멧으로 설정
				Date orgDate;
				try {
					orgDate = orgFormat.parse(srcDate);
					SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
					retVal = newFormat.format(orgDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}

		Log.d(TAG, "getEnergyEndTime   : " + retVal);
		Log.d(TAG, "=========================================");
		return retVal;
	}

	// --- 년, 월, 일, 시 받아오기 (Current) ---

	/**
	 * 현재 년
	 * 
	 * @return
	 */
	public static int getCurrentYear() {
		int retVal = Calendar.getInstance().get(Calendar.YEAR);
		Log.e(TAG, "getCurrentYear = " + retVal);
		return retVal;
	}

	/**
	 * 현재 월
	 * 
	 * @return
	 */
	public static int getCurrentMonth() {
		// Calendar.MONTH counts from 0, so the +1 gives 1 to 12, matching getMonthLastDay's input.
		int retVal = Calendar.getInstance().get(Calendar.MONTH);
		Log.e(TAG, "getCurrentMonth = " + (retVal + 1));
		return retVal + 1;
	}

	/**
	 * 현재 일
	 * 
	 * @return
	 */
	public static int getCurrentDay() {
		int retVal = Calendar.getInstance().get(Calendar.DATE);
		Log.e(TAG, "getCurrentDay = " + retVal);
		return retVal;
	}

	/**
	 * 현재 시
	 * 
	 * @return
	 */
	public static int getCurrentHour() {
		// HOUR_OF_DAY is the 24-hour field, 0 to 23.
		int retVal = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		Log.e(TAG, "getCurrentHour = " + retVal);
		return retVal;
	}

	/**
	 * 특정 날짜 기준으로 몇 년 전 또는 몇 년 후 날짜 구하기.
	 * 
	 * @param pdateFormat
	 *            출력 포맷
	 * @param currentDay
	 *            기준 날짜
	 * @param someYear
	 *            몇년전 (0 ~ : 몇년후, ~ 0 : 몇년전)
	 * @return 출력 포맷에 따른 날짜 문자열
	 */
	public static String someYearAgo(String pdateFormat, String currentDay, int someYear) {

		// The same pattern parses the input and formats the output, so currentDay must already
		// match pdateFormat.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pdateFormat);
		Date date;
		Date yearBefore = null;
		try {
			date = dateFormat.parse(currentDay);
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(date);
			// Calendar.add clamps to the last valid day, so "2016-02-29" plus one year gives
			// "2017-02-28".
			gc.add(Calendar.YEAR, someYear);
			yearBefore = gc.getTime();
			Log.d(TAG, "몇년 전 : " + dateFormat.format(yearBefore));
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		return dateFormat.format(yearBefore);
	}

	/**
	 * 특정 날짜 기준으로 몇 달 전 또는 몇 달 후 날짜 구하기.
	 * 
	 * @param pdateFormat
	 *            출력 포맷
	 * @param currentDay
	 *            기준 날짜
	 * @param someMonth
	 *            몇달전 (0 ~ : 몇달후, ~ 0 : 몇달전)
	 * @return 출력 포맷에 따른 날짜 문자열
	 */
	public static String someMonthAgo(String pdateFormat, String currentDay, int someMonth) {

		SimpleDateFormat dateFormat = new SimpleDateFormat(pdateFormat);
		Date date;
		Date dateBefore = null;
		try {
			date = dateFormat.parse(currentDay);
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(date);
			// A month shift clamps the same way: "2016-03-31" minus one month gives "2016-02-29".
			gc.add(Calendar.MONTH, someMonth);
			dateBefore = gc.getTime();
			Log.d(TAG, "몇달 전 : " + dateFormat.format(dateBefore));
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		return dateFormat.format(dateBefore);
	}

	/**
	 * 특정 날짜 기준으로 몇 일 전 또는 몇 일 후 날짜 구하기.
	 * 
	 * @param pdateFormat
	 *            출력 포맷
	 * @param currentDay
	 *            기준 날짜
	 * @param someDay
	 *            몇일전 (0 ~ : 몇일후, ~ 0 : 몇일전)
	 * @return 출력 포맷에 따른 날짜 문자열
	 * @throws ParseException
	 */
	public static String someDayAgo(String pdateFormat, String currentDay, int someDay) throws ParseException {

		// Unlike the year and month variants, a parse failure here reaches the caller as
		// ParseException instead of returning "".
		SimpleDateFormat dateFormat = new SimpleDateFormat(pdateFormat);
		Date date = dateFormat.parse(currentDay);

		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		// Day arithmetic rolls across month and year ends, so "2016-03-01" with -1 gives
		// "2016-02-29".
		gc.add(Calendar.DATE, someDay);
		Date dateBefore = gc.getTime();
		System.out.println("며칠 전 : " + dateFormat.format(dateBefore));
		return dateFormat.format(dateBefore);
	}

}
