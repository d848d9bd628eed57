package com.fenlevex.ecloud.util;

import android.content.Context;

import com.fenlevex.ecloud.CloudApplication;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sitecondition.CloudSCControlItem;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 공통 문자열 처리 유틸리티
 * 
 */
public class StringUtils {
	/**
	 * 빈 문자열
	 */
	private static final String EMPTY = "";
	
	private static final String FACEBOOK_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss+SSSS";
	/**
	 * "aa hh" is a 12-hour clock (01 to 12) with the AM/PM marker of the default locale.
	 */
	private static final String FACEBOOK_LOCAL_FORMAT = "yyyy.MM.dd aa hh:mm";
	private static final String FACEBOOK_LOCAL_TIME_FORMAT = "aa hh:mm";
    private static final String TAG = "StringUtils";
	
	/**
	 * Static helpers only; the private constructor blocks instantiation.
	 */
	private StringUtils() {}
	
	/**
	 * 빈 문자열을 반환한다.
	 * 
	 * @return
	 */
	public static String empty() {
		return EMPTY;
	}
	
	/**
	 * 지정된 길이로 문자열을 자르고 ".." 표시
	 * 
	 * @param str 문자열
	 * @param Max_Length 최대 글자수
	 * @return 지정된 길이로 문자열을 자르고 ".." 표시
	 */
	public static String getMaxLengthTitle(String str, int Max_Length) {
		if(str != null) {
			// Cuts to Max_Length characters and adds "..", so the result can be Max_Length + 2
			// long: ("abcdef", 3) → "abc..". A negative Max_Length with a non-null str throws
			// StringIndexOutOfBoundsException.
			if(str.length() > Max_Length) {
				str = str.substring(0, Max_Length) + "..";			
			}
		} else {
			str = "";
		}
		return str;
	}
	
	/**
	 * <code>null</code>이면 <code>EMPTY</code>를 반환한다.
	 * 
	 * @param string
	 * @return
	 */
	public static String nullToEmpty(String string) {
		// The literal text "null", in any case, is treated like null; both become "".
		return (string == null || "null".equalsIgnoreCase(string)) ? EMPTY : string;
	}
	
	public static String nullToEmptyInt(String string) {
		// Same rule as nullToEmpty, but a missing value reads as "0".
		return (string == null || "null".equalsIgnoreCase(string)) ? "0" : string;
	}
	
	/**
	 * {@link String#trim()} 하기 전에 <code>null</code>값인지 체크한다.
	 * 
	 * @param value
	 * @return
	 */
	public static String trim(String value) {
		// Null and "null" become "" before trimming.
		return nullToEmpty(value).trim();
	}
	
	/**
	 * 지정된 문자열이 빈 문자열 또는 <code>null</code>인지 검사한다.
	 * 
	 * @param string
	 * @return
	 */
	public static boolean isEmpty(String string) {
		// Unlike nullToEmpty, the text "null" and whitespace-only strings count as not empty.
		return (string == null || empty().equals(string));
	}
	
	/**
	 * String To Int 변환
	 * 
	 * @param string
	 * @return
	 */
	public static int StrToInt(String string) {
		// Only null and "" give 0. Any other non-numeric text, including " " and "null", throws
		// NumberFormatException.
		return (string == null || "".equalsIgnoreCase(string)) ? 0: Integer.parseInt(string);
	}
	
	/**
	 * String To Double 변환
	 * 
	 * @param string
	 * @return
	 */
	public static double StrToDouble(String string) {
		// Null and "" give 0; "null" or other non-numeric text throws NumberFormatException.
		return (string == null || "".equalsIgnoreCase(string)) ? 0 : Double.parseDouble(string);
	}
	
	/**
	 * Int To String 변환
	 * 
	 * @param number
	 * @return
	 */
	public static String intToStr(int number) {
		String str;
		str = Integer.toString(number);
		return str;
	}
	
	/**
	 * Float To String 변환
	 * 
	 * @param number
	 * @return
	 */
	public static String floatToStr(float number) {
		String str;
		str = Float.toString(number);
		return str;
	}
	
	/**
	 * Double To String 변환
	 * 
	 * @param number
	 * @return
	 */
	public static String doubleToStr(double number) {
		String str;
		str = Double.toString(number);
		return str;
	}

	public static boolean isCount(int item_group_device, int item_all_device) {
		// False only when both counts are zero.
		if(item_group_device == 0 && item_all_device == 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * 일정 기준으로 숫자 표시 형식을 지정해 준다.
	 * @param number
	 * @return
	 */
	public static String decimalFormat(double number) {
		DecimalFormat df = new DecimalFormat("#,##0.#");
		String result = df.format(number);
		// Groups thousands and keeps at most one decimal, using DecimalFormat's default HALF_EVEN
		// rounding: 1234.56 → "1,234.6", 1234.0 → "1,234". Separators follow the default locale.
		return result+ ""; 
	}
	
	/**
	 * 일정 기준으로 숫자 표시 형식을 지정해 준다.
	 * @param number
	 * @return
	 */
	public static String decimalFormatD(double number) {
		// No decimals, HALF_EVEN: 1234.5 → "1,234", 1235.5 → "1,236".
		DecimalFormat df = new DecimalFormat("#,##0");
		String result = df.format(number);
		return result+ ""; 
	}
	
	/**
	 * 소수점 입력 자리 반올림 지정
	 * @param num
	 * @param pos
	 * @return
	 */
	public static double round(double num, int pos) {
        double temp = 0.5;
        double temp2 = 1;
        
        for(int i=0;i< pos;i++){
        	temp *= 0.1;
        	temp2 *= 10;
        }
        // Adds half a unit of the last kept place, scales up, then truncates with the int cast.
        // Example round(1.26, 1): temp 0.05, temp2 10, 1.31 * 10 = 13.1 → 13 → 1.3.
        return (double)((int)((num + temp) * temp2))/temp2;
    }
	
	/**
	 * 입력 변수를 n자리에서 반올림하기
	 * @param num
	 * @param n
	 * @return
	 */
	public static double getRound (double num, int n) {
		// Rounds half up at n decimal places: getRound(3.14159, 2) → 314.159 → 314 → 3.14. A
		// negative n rounds to tens or hundreds: getRound(1234, -2) → 12.34 → 12 → 1200.0.
		return Math.round (num * Math.pow (10, n)) / Math.pow (10, n);
	}
	
	/**
	 * 수치 값을 어떤 자릿수까지로 올림해줌
	 * @param num
	 * @param n
	 * @return
	 */
	public static double numCeil(double num, int n){
        double ceil;
        // Rounds num to the nearest whole number first, then ceils to a multiple of 10^n:
        // numCeil(1234.4, 2) → 1234 → 12.34 → 13 → 1300.0. With n = 0 it only rounds.
        ceil = Math.ceil(Math.round(num) / Math.pow(10, n)) * Math.pow(10, n);
        return ceil;
	}
	
	/**
	 * 만나이 구하는 함수
	 * @param ymdDate yyyyMMdd 형식의 생년월일
	 * @return
	 */
	public static int calcAgeOf(String ymdDate){
		// Strings shorter than eight characters give age 0, and non-digit parts throw
		// NumberFormatException. substring(6) takes everything after the month, so extra
		// characters become part of the day value.
		if(ymdDate.length()<8) return 0;
		int y = Integer.parseInt(ymdDate.substring(0, 4));
		int m = Integer.parseInt(ymdDate.substring(4, 6));
		int d = Integer.parseInt(ymdDate.substring(6));
		Calendar today = Calendar.getInstance();
		Calendar birthDate = Calendar.getInstance();
		int age = 0;
		
		// Calendar months are 0-based, hence m-1. Fields not set here keep the current time of
		// day.
		birthDate.set(y, m-1, d);
		// A date after now throws instead of producing a negative age.
		if (birthDate.after(today)) {
			throw new IllegalArgumentException("Can't be born in the future");
		}
		
		age = today.get(Calendar.YEAR)-birthDate.get(Calendar.YEAR);
		
		// Subtracts one when this year's birthday is still ahead, comparing the month first and
		// then the day.
		if(birthDate.get(Calendar.MONTH) > today.get(Calendar.MONTH) ){
			age--;
		}else if(today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)){
			if(birthDate.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)){
				age--;
			}
		}
		return age;
	}
	
	/**
	 * 현재시간을 주어진 포맷형태로 리턴
	 * @param formatStr 
	 * @return
	 */
	public static String nowFormatted(String formatStr){
		// SimpleDateFormat keeps mutable state, so each call builds its own instead of sharing
		// one. An invalid pattern throws IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		Calendar c1 = Calendar.getInstance();
		return sdf.format(c1.getTime());
	}
	
	
	/**
	 * 문자열의 바이트 길이를 제한
	 * @param source 
	 * @param byteSizeLimit
	 * @param abbreviationSymbol
	 * @return
	 */
	public static String abbreviate(String source, int byteSizeLimit, String abbreviationSymbol) {

	    if(source == null) source = "";
	    else {

	        System.out.println("Original byte length = " + source.getBytes().length);

	        StringBuilder result = new StringBuilder();

	        // getBytes() uses the platform default charset, UTF-8 on Android, so a Hangul
	        // character counts as 3 bytes. Strings within the limit are returned unchanged.
	        if(source.getBytes().length > byteSizeLimit) {

	            int byteSize = 0;

	            for(int i = 0; i < source.length(); i++) {

	                char c = source.charAt(i);

	                int size = getByteSize(String.valueOf(c));

	                if(byteSize + size > byteSizeLimit) break;

	                byteSize += size;
	                result.append(c);
	            }
	            // The symbol is added after the limit is reached, so the result can exceed
	            // byteSizeLimit by the symbol's size. Example: "가나다" is 9 bytes; with limit 7 the
	            // loop keeps "가나" (6 bytes) and then appends the symbol.
	            result.append(abbreviationSymbol);
	            source = result.toString();
	        }
	    }

	    return source;
	
	}
	
	public static int getByteSize(String c) {

	    // Null and "" count as 0 bytes.
	    return ((c == null) || (c.length() == 0)) ? 0 : c.getBytes().length;
	}
	
	/**
	 * ISO8601 일시 문자열을 GMT-08:00 기준 로컬 날짜/시간 형식으로 변환
	 * @param str_date_time 
	 * @return
	 */
	public static String parseFacebookDateTime (String str_date_time) {
		
		String str_out_date_time = "";
		
		try {
			// Any parse or format failure is caught and logged, and the method then returns the
			// empty string.
			Calendar calendar = ISO8601.toCalendar(str_date_time);
			
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FACEBOOK_LOCAL_FORMAT);

			// The output is always in the fixed GMT-08:00 zone, not the device zone. The same
			// holds for parseFacebookTime and parseFacebookDateTimeBefore.
			TimeZone timeZone = TimeZone.getTimeZone("GMT-08:00");
			simpleDateFormat.setTimeZone(timeZone);
			
			str_out_date_time = simpleDateFormat.format(calendar.getTime());
			
			Log.i(TAG, "StringUtils parseFacebookDateTime String time = " + str_out_date_time);
		}
		
		catch (Exception e) {
			e.printStackTrace();
			
			Log.e(TAG, "StringUtils parseFacebookDateTime catch Exception e = " + e);
		}
		
		return str_out_date_time;
	}
	
	public static String parseFacebookTime (String str_date_time) {
		
		String str_out_date_time = "";
		
		try {
			Calendar calendar = ISO8601.toCalendar(str_date_time);
			
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FACEBOOK_LOCAL_TIME_FORMAT);

			TimeZone timeZone = TimeZone.getTimeZone("GMT-08:00");
			simpleDateFormat.setTimeZone(timeZone);
			
			str_out_date_time = simpleDateFormat.format(calendar.getTime());
			
			Log.i(TAG, "StringUtils parseFacebookTime String time = " + str_out_date_time);
		}
		
		catch (Exception e) {
			e.printStackTrace();
			
			Log.e(TAG, "StringUtils parseFacebookTime catch Exception e = " + e);
		}
		
		return str_out_date_time;
	}
	
	public static String parseFacebookDateTimeBefore (String str_date_time) {
		String str_out_date_time = "";
		
		try {
			Calendar calendar = ISO8601.toCalendar(str_date_time);
			
			// Digits only on a 24-hour clock, so results compare and sort correctly as plain
			// strings.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

			TimeZone timeZone = TimeZone.getTimeZone("GMT-08:00");
			simpleDateFormat.setTimeZone(timeZone);
			
			str_out_date_time = simpleDateFormat.format(calendar.getTime());
			
			Log.i(TAG, "StringUtils parseFacebookDateTimeBefore String time = " + str_out_date_time);
		}
		
		catch (Exception e) {
			e.printStackTrace();
			
			Log.e(TAG, "StringUtils parseFacebookDateTimeBefore catch Exception e = " + e);
		}
		
		return str_out_date_time;
	}
	
	public static String beforeTimeHour(long pGetTime) {
		String str_date_time = null;
		SimpleDateFormat sdfHourTime = new SimpleDateFormat(
				FACEBOOK_LOCAL_TIME_FORMAT);
		// format() takes the epoch milliseconds as a Long and renders them in the device's default
		// time zone, unlike the parse methods above.
		str_date_time = sdfHourTime.format(pGetTime);
		return str_date_time;
	}

	/**
	 * XML 양식의 시작 태그를 생성한다.
	 * @param key
	 * @return
	 */
	public static String startXMLTag(String key) {
		return "<" + key + ">";
	}
	
	/**
	 * XML 양식의 종료 태그를 생성한다.
	 * @param key
	 * @return
	 */
	public static String endXMLTag(String key) {
		return "</" + key + ">";
	}
	
	/**
	 * 장치별 Scope 태그를 생성한다.
	 * @param data
	 * @return
	 */
	private static String getTagScope(CloudSCControlItem data) {
		String ret = "";
		String itemScope = "";
		// Must stay in step with convertCtrlToXML; types 2 and 3 both map to VENT. Any other type
		// leaves an empty "<scope></scope>".
		switch (data.nItemType) {
		case 1:
			itemScope = "IDU";
			break;
		case 2:
		case 3:
			itemScope = "VENT";
			break;
		case 4:
			itemScope = "AWHP";
			break;
		case 5:
			itemScope = "AHU";
			break;
		}
		ret += startXMLTag("scope");
		ret += itemScope;
		ret += endXMLTag("scope");
		return ret;
	}
	
	/**
	 * 전원 동작 태그를 생성한다.
	 * @return
	 */
	private static String getTagExe() {
		String ret = "";
		ret += startXMLTag("exe");
		ret += "ON";
		ret += endXMLTag("exe");
		return ret;
	}
	
	/**
	 * 명령 주체를 표시하는 태그를 생성한다.
	 * @return
	 */
	private static String getTagAffect(String affectStr) {
		String ret = "";
		ret += startXMLTag("affect");
		// The element text is always MOBILE.
		ret += "MOBILE";
		ret += endXMLTag("affect");
		return ret;
	}
	
	/**
	 * 계정 정보 태그를 생성
	 * @return
	 */
	private static String getTagAccount() {
		String ret = "";
		ret += startXMLTag("account");
		ret += Config.get("USER_ID");
		ret += endXMLTag("account");
		return ret;
	}
	
	/**
	 * 실내기 주소 정보
	 * @param addr
	 * @return
	 */
	private static String getTagAddr(String addr) {
		String ret = "";
		// A null or empty value omits the element entirely instead of sending an empty one; the
		// other optional tag helpers follow the same rule.
		if(addr != null && addr.length() > 0) {
			ret += startXMLTag("addr");
			ret += addr;
			ret += endXMLTag("addr");
		}
		return ret;
	}
	
	/**
	 * 동작 정보
	 * @param oper
	 * @return
	 */
	private static String getTagOper(String oper) {
		String ret = "";
		if(oper != null && oper.length() > 0) {
			ret += startXMLTag("oper");
			ret += oper;
			ret += endXMLTag("oper");
		}
		return ret;
	}
	
	/**
	 * 모드 정보
	 * @param mode
	 * @return
	 */
	private static String getTagMode(String mode) {
		String ret = "";
		if(mode != null && mode.length() > 0) {
			ret += startXMLTag("mode");
			ret += mode;
			ret += endXMLTag("mode");
		}
		return ret;
	}
	
	/**
	 * 풍량 정보
	 * @param fan
	 * @return
	 */
	private static String getTagFan(String fan) {
		String ret = "";
		if(fan != null && fan.length() > 0) {
			ret += startXMLTag("fan");
			ret += fan;
			ret += endXMLTag("fan");
		}
		return ret;
	}
	
	/**
	 * 리모컨 잠금 정보
	 * @param lock
	 * @return
	 */
	private static String getTagLock(String lock) {
		String ret = "";
		if(lock != null && lock.length() > 0) {
			ret += startXMLTag("lock");
			ret += lock;
			ret += endXMLTag("lock");
		}
		return ret;
	}
	
	/**
	 * 공통 부분 명령 XML 부분을 생성
	 * @param data
	 * @return
	 */
	private static String ConvertCommonItemToXML(CloudSCControlItem data) {
		StringBuilder retSB = new StringBuilder();
		if(data != null) {
			retSB.append(getTagAddr(data.str_machine_id_value));
			retSB.append(getTagOper(data.str_drive_on));
			retSB.append(getTagMode(data.str_mode));
			retSB.append(getTagFan(data.str_air_blast));
			retSB.append(getTagLock(data.str_lock));
		}
		return retSB.toString();
	}
	
	/**
	 * 공통 부분 명령 XML 부분을 생성 + Postfix Tag
	 * @param data
	 * @return
	 */
	private static String ConvertCommonPostfixItemToXML(CloudSCControlItem data) {
		StringBuilder retSB = new StringBuilder();
		if(data != null) {
			retSB.append(getTagExe());
			retSB.append(getTagAffect(data.str_affect));
			retSB.append(getTagAccount());
		}
		return retSB.toString();
	}
	
	/**
	 * 가습기 정보
	 * @param humidify
	 * @return
	 */
	private static String getTagHumidify(String humidify) {
		String ret = "";
		if(humidify != null && humidify.length() > 0) {
			ret += startXMLTag("humidify");
			ret += humidify;
			ret += endXMLTag("humidify");
		}
		return ret;
	}
	
	/**
	 * 필터 정보
	 * @return
	 */
	private static String getTagFilter() {
		String ret = "";
		ret += startXMLTag("filter");
		ret += "NONE";	// 항상 NONE으로 전송함
		ret += endXMLTag("filter");
		return ret;
	}
	
	/**
	 * 플라즈마 정보
	 * @return
	 */
	private static String getTagPlasma() {
		String ret = "";
		ret += startXMLTag("plasma");
		ret += "OFF";	// 항상 OFF로 전송함
		ret += endXMLTag("plasma");
		return ret;
	}
	
	/**
	 * 전기 히터 정보
	 * @param heater
	 * @return
	 */
	private static String getTagHeater(String heater) {
		String ret = "";
		if(heater != null && heater.length() > 0) {
			ret += startXMLTag("heater");
			ret += heater;
			ret += endXMLTag("heater");
		}
		return ret;
	}
	
	/**
	 * 화기, 외기 합기 등등 추가 동작 정보
	 * @param function
	 * @return
	 */
	private static String getTagFunction(String function) {
		String ret = "";
		if(function != null && function.length() > 0) {
			ret += startXMLTag("function");
			ret += function;
			ret += endXMLTag("function");
		}
		return ret;
	}
	
	/**
	 * 환기팬 제어 내용을 XML 양식으로 생성한다.
	 * @param data
	 * @return
	 */
	private static String convertVENTCtrlToXML(CloudSCControlItem data) {
		StringBuilder retSB = new StringBuilder();
		if(data != null) {
			// Type Start
			retSB.append(startXMLTag("type"));
			// The type name is text inside <type> and every later tag is nested in the same
			// element, so endXMLTag("type") must stay last.
			retSB.append("VENT");
			
			retSB.append(getTagScope(data));
			
			// 공통 부분 삽입
			retSB.append(ConvertCommonItemToXML(data));
			
			// 가습기 부분 삽입
			if(data.nItemType == 3) {
				retSB.append(getTagHumidify(data.str_Humidification));
			}
			
			// 플라즈마 부분 삽입 (항상 OFF)
			retSB.append(getTagPlasma());
			
			// 전기 히터 부분 삽입
			retSB.append(getTagHeater(data.str_Heater));
					
			// 외기팬관련 부분 삽입
			if(data.nItemType == 3
					&& (data.str_aircone != null && data.str_aircone.length() > 0)) {
				if(data.str_aircone.equalsIgnoreCase("OFF")) {	// "OFF"인 경우 ON/OFF만 삽입하고 모드 없음
					retSB.append(getTagACOper("OFF"));
				} else {							// "OFF"가 아닌경우 ON과 모드 내용 삽입
					retSB.append(getTagACOper("ON"));
					retSB.append(getTagACMode(data.str_aircone));
				}
			}
			
			// 추가 기능 정보 삽입
			retSB.append(getTagFunction(data.str_function));
			
			// 타입 3 장치에 대해서는 온도 정보를 보낸다.
			if(data.nItemType == 3) {
				retSB.append(getTagSetTemp(data.str_set_temp));
			}
			
			// 공통 Postfix 삽입
			retSB.append(ConvertCommonPostfixItemToXML(data));
			
			// Type 종료
			retSB.append(endXMLTag("type"));
		}
		return retSB.toString();
	}
	
	/**
	 * 외기기 ON/OFF 태그
	 * @param ac_oper
	 * @return
	 */
	private static String getTagACOper(String ac_oper) {
		String ret = "";
		if(ac_oper != null && ac_oper.length() > 0) {
			ret += startXMLTag("ac_oper");
			ret += ac_oper;
			ret += endXMLTag("ac_oper");
		}
		return ret;
	}
	
	/**
	 * 외기기 모드 태그
	 * @param ac_mode
	 * @return
	 */
	private static String getTagACMode(String ac_mode) {
		String ret = "";
		if(ac_mode != null && ac_mode.length() > 0) {
			ret += startXMLTag("ac_mode");
			ret += ac_mode;
			ret += endXMLTag("ac_mode");
		}
		return ret;
	}
	
	/**
	 * 풍향 정보
	 * @param swing
	 * @return
	 */
	private static String getTagSwing(String swing) {
		String ret = "";
		if(swing != null && swing.length() > 0) {
			ret += startXMLTag("swing");
			ret += swing;
			ret += endXMLTag("swing");
		}
		return ret;
	}

	/**
	 * 모드 잠금 정보
	 * @param modelock
	 * @return
	 */
	private static String getTagModeLock(String modelock) {
		String ret = "";
		if(modelock != null && modelock.length() > 0) {
			ret += startXMLTag("modelock");
			ret += modelock;
			ret += endXMLTag("modelock");
		}
		return ret;
	}
	
	/**
	 * 풍량 잠금 정보
	 * @param fanlock
	 * @return
	 */
	private static String getTagFanLock(String fanlock) {
		String ret = "";
		if(fanlock != null && fanlock.length() > 0) {
			ret += startXMLTag("fanlock");
			ret += fanlock;
			ret += endXMLTag("fanlock");
		}
		return ret;
	}

	/**
	 * 온도 잠금 정보
	 * @param templock
	 * @return
	 */
	private static String getTagTempLock(String templock) {
		String ret = "";
		if(templock != null && templock.length() > 0) {
			ret += startXMLTag("settemplock");
			ret += templock;
			ret += endXMLTag("settemplock");
		}
		return ret;
	}
	
	/**
	 * 설정 온도 정보
	 * @param temp
	 * @return
	 */
	private static String getTagSetTemp(String temp) {
		String ret = "";
		if(temp != null && temp.length() > 0) {
			ret += startXMLTag("settemp");
			ret += temp;
			ret += endXMLTag("settemp");
		}
		return ret;
	}
	
	/**
	 * AWHP 설정 온도 정보
	 * @param temp
	 * @return
	 */
	private static String getTagSetAwhpTemp(String temp) {
		String ret = "";
		if(temp != null && temp.length() > 0) {
			ret += startXMLTag("awsettemp");
			ret += temp;
			ret += endXMLTag("awsettemp");
		}
		return ret;
	}
	
	/**
	 * AWHP 출수 온도 플래그 정보
	 * @param oper
	 * @return
	 */
	private static String getTagSetAwhpTempFlag(String oper) {
		String ret = "";
		if(oper != null && oper.length() > 0) {
			ret += startXMLTag("waterouttempflag");
			ret += oper;
			ret += endXMLTag("waterouttempflag");
		}
		return ret;
	}
	
	/**
	 * 실내기 설정 온도 상한 정보
	 * @param temp
	 * @return
	 */
	private static String getTagSetMaxTemp(String temp) {
		String ret = "";
		if(temp != null && temp.length() > 0) {
			ret += startXMLTag("settemp_ulim");
			ret += temp;
			ret += endXMLTag("settemp_ulim");
		}
		return ret;
	}
	
	/**
	 * 실내기 설정 온도 하한 정보
	 * @param temp
	 * @return
	 */
	private static String getTagSetMinTemp(String temp) {
		String ret = "";
		if(temp != null && temp.length() > 0) {
			ret += startXMLTag("settemp_llim");
			ret += temp;
			ret += endXMLTag("settemp_llim");
		}
		return ret;
	}

	/**
	 * AWHP 온수 명령 내용 추가
	 * @param oper
	 * @return
	 */
	private static String getTagHotWaterOper(String oper) {
		String ret = "";
		if(oper != null && oper.length() > 0) {
			ret += startXMLTag("hotwater");
			ret += oper;
			ret += endXMLTag("hotwater");
		}
		return ret;
	}
	
	/**
	 * AWHP 저탕 설정 온도 내용 추가
	 * @param temp
	 * @return
	 */
	private static String getTagSetHotWaterTemp(String temp) {
		String ret = "";
		if(temp != null && temp.length() > 0) {
			ret += startXMLTag("watertanksettemp");
			ret += temp;
			ret += endXMLTag("watertanksettemp");
		}
		return ret;
	}
	
	/**
	 * 실내기 명령 XML 변환
	 * @param data
	 * @return
	 */
	private static String convertIDUCtrlToXML(CloudSCControlItem data) {
		StringBuilder retSB = new StringBuilder();
		if(data != null) {
			// Type Start
			retSB.append(startXMLTag("type"));
			retSB.append("AC");
			
			retSB.append(getTagScope(data));

			// 공통 항목
			retSB.append(ConvertCommonItemToXML(data));	
			
			// 풍향
			retSB.append(getTagSwing(data.str_auto_wind_direction));

			// 모드 잠금
			retSB.append(getTagModeLock(data.str_ModeLock));

			// 풍량 잠금
			retSB.append(getTagFanLock(data.str_AirBlastLock));
			
			// 온도 잠금
			retSB.append(getTagTempLock(data.str_TempLock));
			
			// 설정 온도
			retSB.append(getTagSetTemp(data.str_set_temp));
			
			// 설정 온도 상한선 / 하한선
			retSB.append(getTagSetMaxTemp(data.str_max_limit_temp));
			retSB.append(getTagSetMinTemp(data.str_min_limit_temp));
			
			// 공통 Postfix Tag
			retSB.append(ConvertCommonPostfixItemToXML(data));

			// Type 종료
			retSB.append(endXMLTag("type"));	
		}
		return retSB.toString();
	}
	
	/**
	 * AWHP 제어 명령을 XML 양식으로 생성
	 */
	private static String convertAWHPCtrlToXML(CloudSCControlItem data) {
		StringBuilder retSB = new StringBuilder();
		if(data != null) {
			// Type Start
			retSB.append(startXMLTag("type"));
			retSB.append("AWHP");
			
			retSB.append(getTagScope(data));
			
			retSB.append(ConvertCommonItemToXML(data));
			
			// 온수 관련 정보
			retSB.append(getTagHotWaterOper(data.str_drive_hot_water_on));	// 온수 ON/OFF
			retSB.append(getTagSetAwhpTempFlag(data.str_water_outtemp_flag));	// 출수 온도 플래그
			retSB.append(getTagSetAwhpTemp(data.str_awhp_set_temp));			// AWHP 설정 온도 값
			retSB.append(getTagSetHotWaterTemp(data.str_set_hot_water_temp));	// 저탕 설정 온도 값
			
			// 공통 Postfix Tag
			retSB.append(ConvertCommonPostfixItemToXML(data));

			// Type 종료
			retSB.append(endXMLTag("type"));	
		}
		return retSB.toString();
	}
	
	/**
	 * 환기 외기 냉난방기 장치 명령을 XML로 생성한다. 
	 * @param data
	 * @return
	 */
	private static String convertAHUCtrlToXML(CloudSCControlItem data) {
		StringBuilder retSB = new StringBuilder();
		if(data != null) {
			// Type Start
			retSB.append(startXMLTag("type"));
			retSB.append("AHU");
			
			retSB.append(getTagScope(data));
			
			// 공통 항목
			retSB.append(ConvertCommonItemToXML(data));	
			
			// 설정 온도
			retSB.append(getTagSetTemp(data.str_set_temp));
			
			// Postfix Tag
			retSB.append(ConvertCommonPostfixItemToXML(data));
			
			// Type 종료
			retSB.append(endXMLTag("type"));
		}		
		return retSB.toString();
	}
	
	/**
	 * 동일 사이트에 있는 장치별 명령을 종합해서 XML 형식으로 전환해준다.
	 * @param datas
	 * @return
	 */
	public static String convertCtrlsToXML(ArrayList<CloudSCControlItem> datas) {
		StringBuilder retSB = new StringBuilder();
		// A null list returns an empty string, which is still logged. An empty list still yields
		// the body and req wrappers with no index elements.
		if(datas != null) {
			// The declaration only labels the text as UTF-8; the bytes are produced wherever this
			// string gets encoded. Keys and values throughout are concatenated verbatim, without
			// escaping.
			retSB.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			
			retSB.append(startXMLTag("body"));
			
			retSB.append(startXMLTag("sitecode"));
			retSB.append(Config.get("id_site"));
			retSB.append(endXMLTag("sitecode"));
			
			retSB.append(startXMLTag("acpid"));
			retSB.append(Config.get("id_gw"));
			retSB.append(endXMLTag("acpid"));
			
			retSB.append(startXMLTag("req"));
			retSB.append("CONTROL");
			
			for(int i = 0; i < datas.size(); i++) {
				CloudSCControlItem item = datas.get(i);
				// Each entry is written as <index>i followed by the device element, e.g.
				// "<index>0<type>AC...</type></index>". An item whose nItemType is not 1 to 5
				// still produces "<index>i</index>".
				retSB.append(startXMLTag("index"));
				retSB.append(String.valueOf(i));
				retSB.append(convertCtrlToXML(item));
				retSB.append(endXMLTag("index"));
			}
			
			retSB.append(endXMLTag("req"));
			retSB.append(endXMLTag("body"));
		}
		Log.i(TAG, "convertCtrlsToXML:retString=" + retSB.toString());
		return retSB.toString();
	}
	
	private static String convertCtrlToXML(CloudSCControlItem data) {
		StringBuilder retSB = new StringBuilder();
		if(data != null) {
			switch(data.nItemType) {
			case 1:
				retSB.append(convertIDUCtrlToXML(data));
				break;
			case 2:
			case 3:
				retSB.append(convertVENTCtrlToXML(data));
				break;
			case 4:
				retSB.append(convertAWHPCtrlToXML(data));
				break;
			case 5:
				retSB.append(convertAHUCtrlToXML(data));
				break;
			}
		}
		return retSB.toString();
	}
	
	public static String convertEnterStr(String srcData) {
		String ret = srcData;
		
		if(ret != null) {
			// matches() must fit the whole string and '.' matches no line terminator. So only a
			// string with exactly one '\n' and no '\r' is changed, e.g. "a\nb" becomes "ab"; other
			// strings come back as given.
			if(ret.matches(".*\n.*")) {
				ret = ret.replace("\n", "");
			}
		}
		return ret;
	}
	
	/**
	 * 퀵컨트롤 스케줄 관련 장치 제어 데이터를 사이트 콘트롤 스케줄 양식으로 변환해준다.
	 * @param ctrl_data
	 * @return
	 */
	public static ArrayList<CloudSCControlItem> convertQcontrolDataToSC (String ctrl_data) {		
		ArrayList<CloudSCControlItem> newItems = new ArrayList<CloudSCControlItem>();
		
		try {
			// A JSONException stops parsing. A malformed array yields an empty list, and a bad
			// element after valid ones yields only the items parsed before it.
			JSONArray jsonArray = new JSONArray(ctrl_data);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = new JSONObject(jsonArray.getJSONObject(i).toString());
				CloudSCControlItem newItem = new CloudSCControlItem();
				
				newItem.nTotalType = JsonUtils.getInt(json, "nTotalType");
				newItem.nItemType = JsonUtils.getInt(json, "nItemType");
				newItem.str_machine_id_value = JsonUtils.getString(json, "str_machine_id_value");
				newItem.nItemAllCount = JsonUtils.getInt(json,"nItemAllCount");
				newItem.str_drive_on = JsonUtils.getString(json,"str_drive_on");
				newItem.str_mode = JsonUtils.getString(json,"str_mode");
				newItem.str_lock = JsonUtils.getString(json,"str_lock");
				newItem.str_air_blast = JsonUtils.getString(json,"str_air_blast");
				newItem.str_auto_wind_direction = JsonUtils.getString(json,"str_auto_wind_direction");
				newItem.str_set_temp = JsonUtils.getString(json,"str_set_temp");
				newItem.str_max_limit_temp = JsonUtils.getString(json,"str_max_limit_temp");
				newItem.str_min_limit_temp = JsonUtils.getString(json,"str_min_limit_temp");				
				newItem.str_TempLock = JsonUtils.getString(json,"str_TempLock");
				newItem.str_ModeLock = JsonUtils.getString(json,"str_ModeLock");
				newItem.str_AirBlastLock = JsonUtils.getString(json,"str_AirBlastLock");
				newItem.str_Humidification = JsonUtils.getString(json,"str_Humidification");
				newItem.str_filter = JsonUtils.getString(json,"str_filter");
				newItem.str_plasma = JsonUtils.getString(json,"str_plasma");
				newItem.str_Heater = JsonUtils.getString(json,"str_Heater");
				newItem.str_function = JsonUtils.getString(json,"str_function");
				newItem.str_aircone = JsonUtils.getString(json,"str_aircone");	
				
				newItem.str_affect = JsonUtils.getString(json, "str_affect");	
				newItem.str_filter = JsonUtils.getString(json, "str_filter");	
				newItem.str_plasma = JsonUtils.getString(json, "str_plasma");
				newItem.str_drive_hot_water_on = JsonUtils.getString(json, "str_drive_hot_water_on");
				newItem.str_set_hot_water_temp = JsonUtils.getString(json, "str_set_hot_water_temp");
				newItem.str_awhp_set_temp = JsonUtils.getString(json, "str_awhp_set_temp");
				newItem.str_water_outtemp_flag = JsonUtils.getString(json, "str_water_outtemp_flag");

				newItem.str_id_group = JsonUtils.getString(json, "str_id_group");
				newItem.str_group_name = JsonUtils.getString(json, "str_group_name");
				newItem.str_device_name = JsonUtils.getString(json, "str_device_name");
				
				newItems.add(newItem);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return newItems;
	}
	
	/**
	 * CloudSCControlItem 객체를 디바이스 제어 API에서 송수신하기 위한 JSON 형식으로 저장한다.
	 * @param data
	 * @return
	 */
	public static JSONObject convertCtrlToJSONs(CloudSCControlItem data) {
		JSONObject retJson = new JSONObject();
		
		try {
			// Null data returns an empty object. JSONObject.put removes the key when the value is
			// null, so null fields are absent rather than JSON null.
			if(data != null) {
				retJson.put("nTotalType", data.nTotalType);
				retJson.put("nItemType", data.nItemType);
				
				retJson.put("affect", data.str_affect);
				retJson.put("mode_lock", data.str_ModeLock);
				retJson.put("mode", data.str_mode);
				retJson.put("ac_oper", data.str_drive_on);	// 외기기 ON/OFF를 실내기와 동일한 값으로 둔다.
				retJson.put("set_temp_lock", data.str_TempLock);
				retJson.put("oper", data.str_drive_on);
				retJson.put("set_temp_llim", data.str_min_limit_temp);
				retJson.put("set_temp_ulim", data.str_max_limit_temp);
				retJson.put("heater", data.str_Heater);
				retJson.put("swing", data.str_auto_wind_direction);
				retJson.put("add_function", data.str_function);
				retJson.put("plasma", data.str_plasma);
				if(data.nItemType == 4) {	// AWHP의 경우 온도 태그 키 명이 다르다.
					retJson.put("awsettemp", data.str_awhp_set_temp);
				} else {
					retJson.put("set_temp", data.str_set_temp);
				}
				retJson.put("lock", data.str_lock);				
				retJson.put("fan", data.str_air_blast);
				retJson.put("ac_mode", data.str_aircone);
				retJson.put("humidify", data.str_Humidification);
				retJson.put("fan_lock", data.str_AirBlastLock);
				
				retJson.put("hotwater", data.str_drive_hot_water_on);
				retJson.put("watertanksettemp", data.str_set_hot_water_temp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retJson;
	}

	/**
	 * 검색어의 길이가 최소 2자 이상인지 검사한다.
	 * @param query
	 * @return
	 */
	public static boolean checkKeywordLength(String query) {
		boolean ret = false;
		
		// length() counts UTF-16 units, so "가나" passes and a single character does not.
		if(query != null && query.length() != 0) {
			if(query.length() >= 2) {
				ret = true;
			} else {
				ret = false;
			}
		}
		
		return ret;
	}
	
	/**
	 * User UnitSystem 설정에 맞는 온도 텍스트를 반환한다.
	 * @param strFormatTempInt
	 * @param strFormatTempDot
	 * @param nSetTempUnit
	 * @return
	 */
	public static String getHtmlTagForSCSub(String strFormatTempInt, String strFormatTempDot, int nSetTempUnit) {
		String htmlTag = "";
		// Unit 2 shows Fahrenheit from the fixed table: ("24", "5") → "24.5" →
		// "76<small>℉</small>"; a value missing from the table shows "--". Other units need both
		// parts: ("24", "5") → "24.<small>5℃</small>".
		if(nSetTempUnit == 2) {
			if(strFormatTempInt != null && strFormatTempInt.length() > 0) {
				String strTemp = getFarenheitTemp(strFormatTempInt+"."+strFormatTempDot, nSetTempUnit);
				if(strTemp.length() == 0) strTemp = "--";
				htmlTag += strTemp;
				htmlTag += "<small>\u2109</small>";
			}
		} else {
			if(strFormatTempInt != null && strFormatTempInt.length() > 0 
				&& strFormatTempDot != null && strFormatTempDot.length() > 0) {
				htmlTag += strFormatTempInt;
				htmlTag += ".<small>";
				htmlTag +=strFormatTempDot;
				htmlTag +="\u2103</small>";
			}
		}
		
		return htmlTag;
	}
	
	public static String getHtmlTagForSCSubCurrent(Context context, String strFormatTempInt, String strFormatTempDot, int nSetTempUnit) {
		String htmlTag = "";
		if(nSetTempUnit == 2) {
			if(strFormatTempInt != null && strFormatTempInt.length() > 0) {
				// Passes isRoomTemp false and isListItem true, so a value missing from the table
				// falls back to its whole degree before "--" is shown.
				String strTemp = getFarenheitTempCurrent(context, strFormatTempInt+"."+strFormatTempDot, nSetTempUnit, false, true);
				if(strTemp.length() == 0) strTemp = "--";
				htmlTag += strTemp;
				htmlTag += "<small>\u2109</small>";
			}
		} else {
			if(strFormatTempInt != null && strFormatTempInt.length() > 0 
				&& strFormatTempDot != null && strFormatTempDot.length() > 0) {
				htmlTag += strFormatTempInt;
				htmlTag += ".<small>";
				htmlTag +=strFormatTempDot;
				htmlTag +="\u2103</small>";
			}
		}
		
		return htmlTag;
	}
	
	/**
	 * 일반 텍스트 뒤에 작게 표시되는 텍스트를 포함한 공통 포맷으로 변환
	 */
	public static String getHtmlTagSmallFont(Context context, String str_group_name, String str_all_device) {
		String strHtml = "";
		strHtml += str_group_name;
		strHtml += "<small>";
		strHtml += str_all_device;
		strHtml += "</small>";
		return strHtml;
	}
	
	/**
	 * 섭씨 온도를 화씨 온도로 치환한다. 
	 * 사전에 정의된 대응표를 이용하고 별도로 계산은 하지 않으며, 대응표에 없는 값(Ex. 41.2)이면 빈값을 보낸다.
	 * @param str_temp
	 * @return
	 */
	public static String getFarenheitTemp(String str_temp, int nSetTempUnit) {
		String strChangeVal = str_temp;
		if(nSetTempUnit == 2) {
			// Parallel to the °F array below: both hold 29 entries and are matched by index.
			// Several half-degree values share one °F value ("24.0" and "24.5" both give "76"), so
			// this mapping cannot be inverted exactly.
			String temperature_value_str_array_half[] = {"16.0", "16.5", "17.0", "17.5", "18.0", "18.5", "19.0", "19.5", "20.0", "20.5",
    											 "21.0", "21.5", "22.0", "22.5", "23.0", "23.5", "24.0", "24.5", "25.0", "25.5",
    											 "26.0", "26.5", "27.0", "27.5", "28.0", "28.5", "29.0", "29.5", "30.0"};
			
			String temperature_value_str_array_f_heat[] = {"60", "61", "62", "63", "64", "65", "66", "67", "68", "69", 
														   "70", "71", "72", "73", "74", "75", "76", "76", "77", "77", 
														   "78", "79", "80", "81", "82", "83", "84", "85", "86"};
			
			int i = 0;
			for(i = 0; i < temperature_value_str_array_half.length; i++) {
				String cur = temperature_value_str_array_half[i];
				// Exact string match: "24.5" hits index 17 and gives "76", but "24.50" or "24"
				// find nothing. A null str_temp throws NullPointerException here.
				if(str_temp.equals(cur) == true) {
					strChangeVal = temperature_value_str_array_f_heat[i];
					break;
				}
			}
			
			// 대응표에 맞지 않는 경우 빈값을 보낸다.
			if(i == temperature_value_str_array_half.length) {
				strChangeVal = "";
			}
		}
		return strChangeVal;
	}
	
	public static String getFarenheitTempCurrent(Context context, String str_temp, int nSetTempUnit, Boolean isRoomTemp, Boolean isListItem) {
		String strChangeVal = str_temp;
		HashMap<String, String> HashMapObj = new HashMap<String, String>();
		if(nSetTempUnit == 2) {
			HashMapObj  = ((CloudApplication) context.getApplicationContext()).HashMapTempObj;

			// The table comes from the application object, so the context's application must be a
			// CloudApplication or the cast throws ClassCastException. The key must match exactly.
			if(HashMapObj.containsKey(str_temp)){
				
				strChangeVal = HashMapObj.get(str_temp);
			} else {
				if(isListItem){
					String[] temp1 = str_temp.split("\\.");
					// Falls back to the whole degree: "24.3" is looked up as "24.0". A value
					// without '.', such as "24", also becomes "24.0".
					String strCTemp = 	temp1[0]+".0";
					if(HashMapObj.containsKey(strCTemp)){
						
						strChangeVal = HashMapObj.get(strCTemp);
					} else {
						// 대응표에 맞지 않는 경우 빈값을 보낸다.
						return "";
					}
				} else {
					// 대응표에 맞지 않는 경우 빈값을 보낸다.
					return "";
				}
			}
			
			if(isRoomTemp){
				// Reached only after a successful lookup; the early empty returns skip it, so a
				// miss never becomes ".0". Example: "76" → "76.0".
				strChangeVal = strChangeVal+".0";
			}
		}
		return strChangeVal;
	}
	
	public static String getCelciusTemp(String str_temp, int nSetTempUnit) {
		String strChangeVal = str_temp;
		if(nSetTempUnit == 2) {			
			// Parallel to the array below: both hold 27 entries and index i of one pairs with
			// index i of the other, so they must change together. Each °F value appears once here
			// and 24.5 and 25.5 °C have no entry, so 76 converts back to 24.0 and 77 to 25.0.
			String temperature_value_str_array_f_heat[] = {"60", "61", "62", "63", "64", "65", "66", "67", "68", "69", 
														   "70", "71", "72", "73", "74", "75", "76", "77", "78", "79", 
														   "80", "81", "82", "83", "84", "85", "86"};
			
			String temperature_value_str_array_half[] = {"16.0", "16.5", "17.0", "17.5", "18.0", "18.5", "19.0", "19.5", "20.0", "20.5",
												 "21.0", "21.5", "22.0", "22.5", "23.0", "23.5", "24.0", "25.0", "26.0", "26.5",
												 "27.0", "27.5", "28.0", "28.5", "29.0", "29.5", "30.0"};
			
			int i = 0;
			for(i = 0; i < temperature_value_str_array_f_heat.length; i++) {
				String cur = temperature_value_str_array_f_heat[i];
				// Matching uses contains(), not equals(), and entries are tried in table order
				// with the first hit winning. So "76.0" matches "76" and yields "24.0".
				if(str_temp.contains(cur) == true) {
					strChangeVal = temperature_value_str_array_half[i];
					break;
				}
			}
			
			// 대응표에 맞지 않는 경우 빈값을 보낸다.
			if(i == temperature_value_str_array_f_heat.length) {
				strChangeVal = "";
			}
		}
		return strChangeVal;
	}
	
	public static String getDeviceType(String strType, String strDetailType) {
		String strChangeVal = strType;
		// "-" and "" both mean no detail type; otherwise the two are joined with "_", e.g. ("A",
		// "B") → "A_B". strDetailType must not be null.
		if(!strDetailType.equals("-") && !strDetailType.equals("")){
			strChangeVal = strChangeVal+"_"+strDetailType;
		}
		return strChangeVal;
	}

	
	public static String getCelciusTempHashMap(Context context, String str_temp, int nSetTempUnit) {
		String strChangeVal = str_temp;
		String temp = "";
		if(nSetTempUnit == 2) {		
			HashMap<String, String> HashMapObj = new HashMap<String, String>();
			HashMapObj = ((CloudApplication) context.getApplicationContext()).HashMapTempObj;
			
			if(HashMapObj.containsValue(str_temp)){
				// HashMap iteration order is not fixed, so when several Celsius keys map to the
				// same value, which key comes back is not defined. containsValue and this loop
				// each scan the whole map.
				for (Map.Entry<String, String> mapentry : HashMapObj.entrySet()) {
					if(mapentry.getValue().equals(str_temp)) {
						Log.e(TAG, "Find Tempkey: "+mapentry.getKey());
						temp = mapentry.getKey();
						break;
					}
				}
				strChangeVal = temp;
			}else {
				// 대응표에 맞지 않는 경우 빈값을 보낸다.
				strChangeVal = "";
			}
		}
		return strChangeVal;
	}
	
	
	/**
	 * 구분자를 기준으로 문자열을 나누고 나눈 문자열 조각들을 ArrayList로 저장해준다.
	 * @param srcString
	 * @param split
	 * @return		Split string ArrayList
	 */
	public static ArrayList<String> makeSplitStringToArrayList(String srcString, String split) {
		String device_group = "";
		if(srcString == null) {
			device_group = "";
		} else{
			device_group = srcString;
		}
        // Every character of split is its own delimiter, and runs of delimiters give no empty
        // tokens: "a, b,,c" with "," → [a, b, c]. A token of spaces alone is trimmed to "" and
        // kept. Null gives an empty list.
        StringTokenizer token = new StringTokenizer(device_group, split);
        ArrayList<String> list = new ArrayList<String>();

        int i = 0;
        while(token.hasMoreElements()){
            list.add(token.nextToken().trim());
            i++;
        }
        
        return list;
	}
	
	/**
	 * 10 미만의 숫자 앞에 0을 붙여 두 자리로 변환해 주는 함수
	 * @param c
	 * @return
	 */
	public static String pad(int c) {
		// 7 → "07", 12 → "12"; only values below 10 get the leading zero.
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}
	
	/**
	 * string 명으로 리소스 문자열을 리턴, 리소스가 없으면 이름을 그대로 리턴
	 * @param context
	 * @param aString
	 * @return
	 */
	public static String getStringResourceByName(Context context, String aString) {
		String packageName = context.getPackageName();
		int resId = context.getResources().getIdentifier(aString, "string",
				packageName);
		// getIdentifier returns 0 when no string resource has that name, so the name itself is
		// returned.
		if (resId == 0) {
			return aString;
		} else {
			return context.getString(resId);
		}
	}
	
	public static void largeLog(String tag, String content) {
        // Logs in 4000-character pieces, recursing on the rest: 9000 characters give 4000, 4000
        // and 1000.
        if (content.length() > 4000) {
        	Log.d(tag, content.substring(0, 4000));
        	largeLog(tag, content.substring(4000));
        } else {
        	Log.d(tag, content);
        }
    }	
}
