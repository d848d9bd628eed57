/*
 * Builds JSON payloads that describe what a dialog shows, and launches a dialog activity for each
 * kind of prompt the app needs. The set… builder methods each fill one new JSONObject with fixed
 * keys such as title, message, button, right, icon and list. Each one logs the object and returns
 * it even if a put fails. The show…, do… and set… entry points read localized strings from the
 * calling Activity, pick a builder and a CustomDialogValue style code, and pass both to
 * dialogActivityShow. That method maps the style code to an activity class, attaches the style
 * code, the request code and any non-null JSON objects as string extras, and starts the activity
 * for a result. No state is kept between calls; everything the dialog needs travels in the Intent.
 */
package com.fenlevex.ecloud.dialog;

import android.app.Activity;
import android.content.Intent;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 클라우드 서비스 다이얼로그 표시를 위한 클래스.
 * </pre>
 */
public class CloudDialogUtil {
	/**
	 * 로그 표시용 태그.
	 */
	private static final String TAG = "CloudDialogJsonData";
	
	/**
     * 메메지 타이틀과 메세지만 표시되는 다이얼로그를 위한 json 데이터를 생성한다.
     * @param pTitleName dialog title String
     * @param pMessageName dialog message String
     * @param pButtonName dialog button String
     * @return
     */
	public static final JSONObject setJSONObjectDialogTitleMessageButton(
    		String pTitleName, String pMessageName, String pButtonName) {
    	
    	// The keys title, message and button are the same ones the two-button builder writes. A
    	// one-button payload therefore matches a two-button payload without its icon and right
    	// keys.
    	JSONObject jsonObject = new JSONObject();
    	try {
    		// Under org.json a null value does not produce a JSON null; the key is simply left
    		// out. A caller that passes null for any of the three texts gets a payload missing
    		// that key.
    		jsonObject.put("title", pTitleName);
    		jsonObject.put("message", pMessageName);
    		jsonObject.put("button", pButtonName);
    	} catch (JSONException e) {
    		// A failure is only logged. The keys added before the failing put stay in the object,
    		// and the partly filled object is still returned, so callers never receive null from
    		// this builder.
    		Log.e(TAG, TAG + " setJSONObjectDialogTitleMessageButton catch JSONException e = " + e);
    	}
    	// Logs the whole payload text at warning level on every call.
    	Log.w(TAG, TAG + " setJSONObjectDialogTitleMessageButton JSONObject jsonObject = " + jsonObject);
    	return jsonObject;
    }
	
	/**
     * 메메지 타이틀과 메세지와 버튼이 두개가 표시되는 다이얼로그를 위한 json 데이터를 생성한다.
     * @param pIcon        dialog icon   int
     * @param pTitleName   dialog title  String
     * @param pMessageName dialog message   String
     * @param pButtonLeftName dialog button left String
     * @param pButtonRightName dialog button right String
     * @return
     */
	public static final JSONObject setJSONObjectDialogTitleMessageButtonTwice(
    		int pIcon, String pTitleName, String pMessageName, String pButtonLeftName, String pButtonRightName) {
    	
    	// Uses the same layout as the one-button builder plus icon and right. The left label goes
    	// under button rather than a separate left key, so code that reads button works for both
    	// payload kinds.
    	JSONObject jsonObject = new JSONObject();
    	try {
    	    // The icon is stored as a plain int. Callers pass either a drawable resource id such
    	    // as R.drawable.popup_icon_01 or 0, and this method treats both the same way.
    	    jsonObject.put("icon", pIcon);
    		jsonObject.put("title", pTitleName);
    		jsonObject.put("message", pMessageName);
    		jsonObject.put("button", pButtonLeftName); 
    		// In the callers below, the right slot usually holds the OK text while cancel sits on
    		// the left under button. showDialogModuleNetworkSettingFail puts a retry label here
    		// instead.
    		jsonObject.put("right", pButtonRightName); 
    	} catch (JSONException e) {
    		Log.e(TAG, TAG + " setJSONObjectDialogTitleMessageButtonTwice catch JSONException e = " + e);
    	}
    	Log.w(TAG, TAG + " setJSONObjectDialogTitleMessageButtonTwice JSONObject jsonObject = " + jsonObject);
    	return jsonObject;
    }
    
    /**
     * 메메지 타이틀과 제목,결과값이 리스트로 표시되는 다이얼로그를 위한 json 데이터를 생성한다.
     * @param pTitleName dialog title String
     * @param pCurrentTitle dialog current title String
     * @param pButtonName dialog button String
     * @param pList dialog 리스트 String
     * @return
     */
    public static final JSONObject setJSONObjectDialogTitleList(
    		String pTitleName, String pCurrentTitle, String pButtonName, String[] pList) {
    	
    	// Builds title and button plus an optional list of one-key objects, one for each non-null
    	// string in pList. The entry whose text equals pCurrentTitle is marked with a second key.
    	JSONObject jsonObject = new JSONObject();
    	try {
    		jsonObject.put("title", pTitleName);
    		jsonObject.put("button", pButtonName);
    		
    		// A null or zero-length array leaves the list key out entirely rather than writing an
    		// empty array, so whatever reads this payload has to handle a missing list.
    		if (pList != null && pList.length > 0) {
    			JSONArray array = new JSONArray();
    			
				// item is declared outside the loop and reused, so each pass must reset it before
				// use.
				JSONObject item = null;
				// Worked example: pList {all, top, center, bottom} with pCurrentTitle equal to the
				// center text yields four items. Only the third one carries current_title.
				for (int i = 0; i < pList.length; i++) {
					// Resetting item here stops a null entry from re-adding the object built on
					// the previous pass.
					item = null;
					
					// Null entries are dropped, which shifts later positions. For example, {A,
					// null, B} becomes two items, with B at index 1 instead of 2.
					if (pList[i] != null) {
						item = new JSONObject();
						item.put("title", pList[i]);
						
						// The comparison calls equals on the entry, so a null pCurrentTitle
						// matches nothing. If the same text appears twice, both copies get
						// current_title.
						if (pList[i].equals(pCurrentTitle)) {
							item.put("current_title", pCurrentTitle);
						}
					}
					
					if (item != null) {
						array.put(item);
					}
				}
				
				// This put runs whenever pList had at least one slot. An array whose entries are
				// all null therefore still stores list, as an empty JSONArray.
				jsonObject.put("list", array);
			}
    	} catch (JSONException e) {
    		Log.e(TAG, TAG + " setJSONObjectDialogTitleList catch JSONException e = " + e);
    	}
    	
    	Log.w(TAG, TAG + " setJSONObjectDialogTitleList JSONObject jsonObject = " + jsonObject);
    	return jsonObject;
    }
    
    
    /**
     * 메메지 타이틀과 메세지와 버튼이 두개가 표시되는 다이얼로그를 위한 json 데이터를 생성한다.
     * @param pIcon        dialog icon   int
     * @param pTitleName   dialog title  String
     * @param pMessageName dialog message   String
     * @param pButtonLeftName dialog button left String
     * @param pButtonRightName dialog button right String
     * @return
     */
    public static final JSONObject setJSONObjectDialogTitleMessageButtonTwiceInPutBox(
    		int pIcon, String pTitleName, String pMessageName, String pButtonLeftName, String pButtonRightName) {
    	
    	// Writes exactly the keys of setJSONObjectDialogTitleMessageButtonTwice. Only the style
    	// code its caller chooses sends the payload to the input-box dialog, and in that caller
    	// message carries the current control name.
    	JSONObject jsonObject = new JSONObject();
    	try {
    	    jsonObject.put("icon", pIcon);
    		jsonObject.put("title", pTitleName);
    		jsonObject.put("message", pMessageName);
    		jsonObject.put("button", pButtonLeftName); 
    		jsonObject.put("right", pButtonRightName); 
    	} catch (JSONException e) {
    		// These log lines reuse the two-button builder's method name, so log output does not
    		// show which of the two builders ran.
    		Log.e(TAG, TAG + " setJSONObjectDialogTitleMessageButtonTwice catch JSONException e = " + e);
    	}
    	Log.w(TAG, TAG + " setJSONObjectDialogTitleMessageButtonTwice JSONObject jsonObject = " + jsonObject);
    	return jsonObject;
    }
    
    /**
     * Places a prebuilt JSONArray of row objects, such as the one from setJSONArrayInfoItemList,
     * under list next to title and button. The rows themselves are not inspected.
     */
    public static final JSONObject setJSONObjectDialogTitleInfoList(
    		String pTitleName, String pButtonName, JSONArray pJsonArrays) {
    	
    	JSONObject jsonObject = new JSONObject();
    	try {
    		jsonObject.put("title", pTitleName);
    		jsonObject.put("button", pButtonName);
    		
    		// The array is stored only when it holds at least one element. Null or empty input
    		// leaves list out, the same rule the string-list builders follow.
    		if (pJsonArrays != null && pJsonArrays.length() > 0) {
				jsonObject.put("list", pJsonArrays);
			}
    	} catch (JSONException e) {
    		Log.e(TAG, TAG + " setJSONObjectDialogTitleInfoList catch JSONException e = " + e);
    	}
    	
    	Log.w(TAG, TAG + " setJSONObjectDialogTitleInfoList JSONObject jsonObject = " + jsonObject);
    	return jsonObject;
    }

    /**
     * Returns a five-element array of fixed rows, each made by setJSONObjectInfoItem. The date,
     * user, device, device kind and connection fields are the same in every row; running state,
     * the two temperatures and the mode vary.
     */
    public static final JSONArray setJSONArrayInfoItemList() {
    	
    	JSONArray jsonArray = new JSONArray();
		
		// Arguments map by position to date, user_name, device_name, device_kind, connect_kind,
		// running_state, temp, temp_rest and running_mode_state. Every value is a string,
		// including the numeric temperatures.
		jsonArray.put(setJSONObjectInfoItem("2012-06-26 오후 1:21:51", "홍길동", "LGACP-00_UNIT_2", "실내기", "web", "운전", "19", "5", "냉방"));
		jsonArray.put(setJSONObjectInfoItem("2012-06-26 오후 1:21:51", "홍길동", "LGACP-00_UNIT_2", "실내기", "web", "정지", "20", "0", "제습"));
		jsonArray.put(setJSONObjectInfoItem("2012-06-26 오후 1:21:51", "홍길동", "LGACP-00_UNIT_2", "실내기", "web", "운전", "18", "3", "난방"));
		jsonArray.put(setJSONObjectInfoItem("2012-06-26 오후 1:21:51", "홍길동", "LGACP-00_UNIT_2", "실내기", "web", "정지", "30", "1", "자동"));
		jsonArray.put(setJSONObjectInfoItem("2012-06-26 오후 1:21:51", "홍길동", "LGACP-00_UNIT_2", "실내기", "web", "운전", "14", "9", "송풍"));
		
		return jsonArray;
    }
    
    /**
     * 
     * @param pDate dialog date string
     * @param pUserName dialog user name string
     * @param pDeviceName dialog device name string
     * @param pDeviceKind dialog device kind string
     * @param pConnectKind dialog connect kind string
     * @param pRunningState dialog running state string
     * @param pTemp dialog temp string
     * @param pTempRest dialog temp rest string
     * @param pRunningModeState dialog running mode state string
     * @return
     */
    public static final JSONObject setJSONObjectInfoItem(String pDate, String pUserName, 
    		String pDeviceName, String pDeviceKind, String pConnectKind, 
    			String pRunningState, String pTemp, String pTempRest, String pRunningModeState) {
    	
    	// Writes nine string fields, one per parameter, under snake_case keys. Nothing is
    	// validated or converted, so a temperature such as "19" stays text in the JSON.
    	JSONObject jsonObject = new JSONObject();
    	try {
    		jsonObject.put("date", pDate);
    		jsonObject.put("user_name", pUserName);
    		jsonObject.put("device_name", pDeviceName);
    		jsonObject.put("device_kind", pDeviceKind);
    		jsonObject.put("connect_kind", pConnectKind);
    		
    		jsonObject.put("running_state", pRunningState);
    		jsonObject.put("temp", pTemp);
    		jsonObject.put("temp_rest", pTempRest);
    		jsonObject.put("running_mode_state", pRunningModeState);
		} catch (JSONException e) {
			Log.e(TAG, TAG + " setJSONObjectInfoItem catch JSONException e = " + e);
		}
    	// Each row logs itself, so one call to setJSONArrayInfoItemList writes five of these log
    	// lines before the array is returned.
    	Log.w(TAG, TAG + " setJSONObjectInfoItem JSONObject jsonObject = " + jsonObject);
    	return jsonObject;
    }
    
    /**
     * @param pPercent operating_percent int
     * @param pTimeHour operating_time_hour string
     * @param pTimeMinute operating_time_minute string
     * @param pTimeAllHour operating_all_time_hour string
     * @param pTimeAllMinute operating_all_time_minute string
     * @param pTimeStopHour operating_stop_time_hour string
     * @param pTimeStopMinute operating_stop_time_minute string
     * @return
     */
    public static final JSONObject setJSONObjectDialogTitleCircleGraph(int pPercent, 
    		String pTimeHour, String pTimeMinute, String pTimeAllHour, String pTimeAllMinute,
    		String pTimeStopHour, String pTimeStopMinute) {
    	
    	// Only operating_percent is numeric. The six hour and minute values are stored as the
    	// caller formatted them, so "05" stays "05" and is not turned into 5.
    	JSONObject jsonObject = new JSONObject();
    	try {
    		// The percent is stored without any range check, so a value below 0 or above 100
    		// passes through unchanged.
    		jsonObject.put("operating_percent", pPercent);
    		jsonObject.put("operating_time_hour", pTimeHour);
    		jsonObject.put("operating_time_minute", pTimeMinute);
    		jsonObject.put("operating_all_time_hour", pTimeAllHour);
    		jsonObject.put("operating_all_time_minute", pTimeAllMinute);
    		jsonObject.put("operating_stop_time_hour", pTimeStopHour);
    		jsonObject.put("operating_stop_time_minute", pTimeStopMinute);
    	} catch (JSONException e) {
    		Log.e(TAG, TAG + " setJSONObjectDialogTitleCircleGraph catch JSONException e = " + e);
    	}
    	
    	Log.w(TAG, TAG + " setJSONObjectDialogTitleCircleGraph JSONObject jsonObject = " + jsonObject);
    	return jsonObject;
    }
    
    /**
     * Builds the single-wheel payload: a position, a title, left and right button labels under
     * button and right, and the same marked list that setJSONObjectDialogTitleList produces.
     */
    public static final JSONObject setJSONObjectDialogTitleWheelList(int pCurrentPosition, String pTitleName, String pCurrentTitle,
    		String pButtonLeftName, String pButtonRightName, String[] pList) {
    	
    	JSONObject jsonObject = new JSONObject();
    	try {
    		// The position is stored as given and is never checked against pList. It can point
    		// past the end of the list or at a different entry from the one marked current_title.
    		jsonObject.put("position", pCurrentPosition);
    		jsonObject.put("title", pTitleName);
    		jsonObject.put("button", pButtonLeftName);
    		jsonObject.put("right", pButtonRightName);
    		
    		// Uses the same list rules as setJSONObjectDialogTitleList. A null or empty array
    		// omits list, null entries are skipped, and every entry equal to pCurrentTitle gets
    		// current_title.
    		if (pList != null && pList.length > 0) {
    			JSONArray array = new JSONArray();
    			
				JSONObject item = null;
				for (int i = 0; i < pList.length; i++) {
					item = null;
					
					if (pList[i] != null) {
						item = new JSONObject();
						item.put("title", pList[i]);
						
						if (pList[i].equals(pCurrentTitle)) {
							item.put("current_title", pCurrentTitle);
						}
					}
					
					if (item != null) {
						array.put(item);
					}
				}
				
				// Because null entries were skipped, a string's index in this array can be lower
				// than its index in pList. A position counted against pList then lands on a
				// different item.
				jsonObject.put("list", array);
			}
    	} catch (JSONException e) {
    		Log.e(TAG, TAG + " setJSONObjectDialogTitleWheelList catch JSONException e = " + e);
    	}
    	
    	Log.w(TAG, TAG + " setJSONObjectDialogTitleWheelList JSONObject jsonObject = " + jsonObject);
    	return jsonObject;
    }
    
    /**
     * Builds two independent wheels. Each side has its own position, current title and list, built
     * by the same loop as the single-wheel builder but stored under side-specific keys.
     */
    public static final JSONObject setJSONObjectDialogTitleWheelTwiceList(int pCurrentLeftPosition, int pCurrentRightPosition,
    		String pTitleName, String pCurrentLeftTitle, String pCurrentRightTitle,
    		String pButtonLeftName, String pButtonRightName, String[] pLeftList, String[] pRightList) {
    	
    	JSONObject jsonObject = new JSONObject();
    	try {
    		// Both positions are stored before any list is built, so they are present even when
    		// both lists are missing.
    		jsonObject.put("left_position", pCurrentLeftPosition);
    		jsonObject.put("right_position", pCurrentRightPosition);
    		jsonObject.put("title", pTitleName);
    		jsonObject.put("button", pButtonLeftName);
    		jsonObject.put("right", pButtonRightName);
    		
    		// The left list is built only if it is present. A null left array with a non-null
    		// right array yields right_list without left_list.
    		if (pLeftList != null && pLeftList.length > 0) {
    			JSONArray array = new JSONArray();
    			
				JSONObject item = null;
				for (int i = 0; i < pLeftList.length; i++) {
					item = null;
					
					if (pLeftList[i] != null) {
						item = new JSONObject();
						item.put("title", pLeftList[i]);
						
						if (pLeftList[i].equals(pCurrentLeftTitle)) {
							item.put("current_title", pCurrentLeftTitle);
						}
					}
					
					if (item != null) {
						array.put(item);
					}
				}
				
				// Stored under left_list rather than list, so a reader written for the
				// single-wheel payload will not find it.
				jsonObject.put("left_list", array);
			}
    		
    		// Repeats the procedure for the right side with a fresh array and the right-hand
    		// current title. The two sides never share items or markers.
    		if (pRightList != null && pRightList.length > 0) {
    			JSONArray array = new JSONArray();
    			
				JSONObject item = null;
				for (int i = 0; i < pRightList.length; i++) {
					item = null;
					
					if (pRightList[i] != null) {
						item = new JSONObject();
						item.put("title", pRightList[i]);
						
						if (pRightList[i].equals(pCurrentRightTitle)) {
							item.put("current_title", pCurrentRightTitle);
						}
					}
					
					if (item != null) {
						array.put(item);
					}
				}
				
				// Each side's array is written only after its own loop finishes, so a right list
				// made only of nulls still stores an empty right_list.
				jsonObject.put("right_list", array);
			}
    	} catch (JSONException e) {
    		Log.e(TAG, TAG + " setJSONObjectDialogTitleWheelTwiceList catch JSONException e = " + e);
    	}
    	
    	Log.w(TAG, TAG + " setJSONObjectDialogTitleWheelTwiceList JSONObject jsonObject = " + jsonObject);
    	return jsonObject;
    }
    
    /**
     * 
     * @param pControlMode dialog controlmode int
     * @param pAutoRunning dialog auto running string
     * @param pRunningMode dialog running mode string
     * @param pTemp dialog temp string
     * @param pTempRest dialog temprest  string
     * @param pAirFlowSpeed dialog airflow string
     * @return
     */
    public static final JSONObject setJSONObjectDialogTitleSimpleControl(
    		int pControlMode, String pAutoRunning, String pRunningMode,
    		String pTemp, String pTempRest, String pAirFlowSpeed) {
    	
    	// control_mode is the only int key here, and each caller in this class passes 0. The
    	// remaining values are stored as strings exactly as given.
    	JSONObject jsonObject = new JSONObject();
    	try {
    		jsonObject.put("control_mode", pControlMode);
    		jsonObject.put("auto_running", pAutoRunning);
    		jsonObject.put("running_mode", pRunningMode);
    		jsonObject.put("temp", pTemp);
    		jsonObject.put("temp_rest", pTempRest);
    		
    		// air_flow_speed is what separates this payload from the AWHP variant, which carries
    		// two hot-water temperatures in its place.
    		jsonObject.put("air_flow_speed", pAirFlowSpeed);
    	} catch (JSONException e) {
    		Log.e(TAG, TAG + " setJSONObjectDialogTitleSimpleControl catch JSONException e = " + e);
    	}
    	
    	Log.w(TAG, TAG + " setJSONObjectDialogTitleSimpleControl JSONObject jsonObject = " + jsonObject);
    	return jsonObject;
    }
    
    /**
     * 
     * @param pControlMode dialog controlmode int
     * @param pAutoRunning dialog auto running string
     * @param pRunningMode dialog running mode string
     * @param pTemp dialog temp string
     * @param pTempRest dialog temprest  string
     * @param pTempHotWater dialog hot water temp string
     * @param pTempRestHotWater dialog hot water temprest string
     * @return
     */
    public static final JSONObject setJSONObjectDialogTitleSimpleControlAWHP(
    		int pControlMode, String pAutoRunning, String pRunningMode,
    		String pTemp, String pTempRest, String pTempHotWater, String pTempRestHotWater) {
    	
    	// Shares its first five keys with setJSONObjectDialogTitleSimpleControl and adds
    	// temp_hot_water and temp_rest_hot_water instead of air_flow_speed.
    	JSONObject jsonObject = new JSONObject();
    	try {
    		jsonObject.put("control_mode", pControlMode);
    		jsonObject.put("auto_running", pAutoRunning);
    		jsonObject.put("running_mode", pRunningMode);
    		jsonObject.put("temp", pTemp);
    		jsonObject.put("temp_rest", pTempRest);
    		
    		jsonObject.put("temp_hot_water", pTempHotWater);
    		jsonObject.put("temp_rest_hot_water", pTempRestHotWater);
    		
    	} catch (JSONException e) {
    		// The log text names setJSONObjectDialogTitleSimpleControl, so log lines from both
    		// simple-control builders look the same.
    		Log.e(TAG, TAG + " setJSONObjectDialogTitleSimpleControl catch JSONException e = " + e);
    	}
    	
    	Log.w(TAG, TAG + " setJSONObjectDialogTitleSimpleControl JSONObject jsonObject = " + jsonObject);
    	return jsonObject;
    }
    
    public static final JSONObject setJSONObjectDialogTempControl(String pTempLeft, String pTempLeftRest,
    		String pTempRight, String pTempRightRest) {
    	
    	// Stores four strings: the left and right temperature each paired with its rest value. No
    	// numeric conversion happens here.
    	JSONObject jsonObject = new JSONObject();
    	try {
    		jsonObject.put("temp_left", pTempLeft);
    		jsonObject.put("temp_left_rest", pTempLeftRest);
    		jsonObject.put("temp_right", pTempRight);
    		jsonObject.put("temp_right_rest", pTempRightRest);
    	} catch (JSONException e) {
    		Log.e(TAG, TAG + " setJSONObjectDialogTempControl catch JSONException e = " + e);
    	}
    	
    	Log.w(TAG, TAG + " setJSONObjectDialogTempControl JSONObject jsonObject = " + jsonObject);
    	return jsonObject;
    }
    
    public static final JSONObject setJSONObjectDialogTitleListMax(
    		String pTitleName, String pButtonName, String[] pList) {
    	
    	// Works like setJSONObjectDialogTitleList without a current title. Entries are never
    	// marked; only null ones are dropped, and a null or empty array omits list.
    	JSONObject jsonObject = new JSONObject();
    	try {
    		jsonObject.put("title", pTitleName);
    		jsonObject.put("button", pButtonName);
    		
    		// When reached through the varargs methods, a call with no list arguments gives a
    		// zero-length array and so no list key. An explicit null array has the same result.
    		if (pList != null && pList.length > 0) {
    			JSONArray array = new JSONArray();
    			
				JSONObject item = null;
				for (int i = 0; i < pList.length; i++) {
					item = null;
					
					if (pList[i] != null) {
						item = new JSONObject();
						item.put("title", pList[i]);
					}
					
					if (item != null) {
						array.put(item);
					}
				}
				
				jsonObject.put("list", array);
			}
    	} catch (JSONException e) {
    		Log.e(TAG, TAG + " setJSONObjectDialogTitleListMax catch JSONException e = " + e);
    	}
    	
    	Log.w(TAG, TAG + " setJSONObjectDialogTitleListMax JSONObject jsonObject = " + jsonObject);
    	return jsonObject;
    }
    
    /**
     * 로그인 아이디가 입력 되지 않았을때 
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestcode int
     */
    public static void setLoginIdFail(Activity pActivity, int pRequestCode) {
    	// Builds a one-button payload from three string resources and passes null current data.
    	// The launched dialog therefore gets no INTENT_KEY_CURRENT_DATA extra.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.dialog_login), 
            			pActivity.getString(R.string.dialog_login_id_need), 
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /**
     * 로그인 비밀 번호가 입력 되지 않았을때
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestcode int
     */
    public static void setLoginPasswordFail(Activity pActivity, int pRequestCode) {
    	// Same dialog and style as setLoginIdFail; only the message resource differs.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.dialog_login), 
            			pActivity.getString(R.string.dialog_login_password_need), 
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /**
     * 로그인 비밀번호 오류 횟수를 초고했을 경우
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestcode int
     */
    public static void setLoginPasswordFailCount(Activity pActivity, int pRequestCode) {
    	
    	// Same login title and OK label as the other login prompts, with the fail-count message.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.dialog_login), 
            			pActivity.getString(R.string.dialog_login_password_fail_count), 
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /**
     * 로그인 실패시
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestcode int
     */
    public static void setLoginFail(Activity pActivity, int pRequestCode) {
    	
    	// Differs from the other login prompts in its title resource, dialog_login_fail, used
    	// together with its matching message.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.dialog_login_fail), 
            			pActivity.getString(R.string.dialog_login_fail_message), 
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /**
     * The title comes from a resource, but the message is whatever text the caller passes, so the
     * wording is decided at the call site.
     */
    public static void setLoginIdlengthCheckError(Activity pActivity, int pRequestCode, String message) {
    	
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.login_id_length_error_title),
        				message, 
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /**
     * Password counterpart of setLoginIdlengthCheckError, with its own title resource and the
     * caller's message.
     */
    public static void setLoginPasswordlengthCheckError(Activity pActivity, int pRequestCode, String message) {
    	
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.login_password_length_error_title),
        				message, 
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /**
     * 네트워크 연결 오류시
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestcode int
     */
    public static void doNetworkError(Activity pActivity, int pRequestCode) {
    	
    	// One-button network error using the dialog_network_error title and the first network
    	// error message.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.dialog_network_error), 
            			pActivity.getString(R.string.dialog_network_error_message), 
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /**
     * Same title as doNetworkError; only the message resource, dialog_network_error_message2,
     * differs.
     */
    public static void doNetworkError2(Activity pActivity, int pRequestCode) {
    	
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.dialog_network_error), 
            			pActivity.getString(R.string.dialog_network_error_message2), 
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /**
     * Reuses the network error title but pairs it with the session timeout message.
     */
    public static void doSessionTimeoutError(Activity pActivity, int pRequestCode) {
    	
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.dialog_network_error), 
            			pActivity.getString(R.string.dialog_session_timeout),
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /**
     * The only one of these error prompts with its own title resource, dialog_gw_not_found_title.
     */
    public static void doGwNotFoundError(Activity pActivity, int pRequestCode) {
    	
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.dialog_gw_not_found_title), 
            			pActivity.getString(R.string.dialog_gw_not_found_message),
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /**
     * Same shape as doSessionTimeoutError, using the second session timeout message.
     */
    public static void doSessionTimeoutError2(Activity pActivity, int pRequestCode) {
    	
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.dialog_network_error), 
            			pActivity.getString(R.string.dialog_session_timeout2),
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /**
    * Popup message 표시 
    * @param pActivity dialog activity
    * @param pRequestCode dialog requestcode
    * @param title popup title string 
    * @param message popup message  string 
    */
    public static void setPopupMessageDialog(final Activity pActivity, final int pRequestCode,final String title,final String message){
    	// General one-button popup: the caller supplies title and message, and only the OK label
    	// comes from resources. dialogMultiControl sends every one of its cases through here.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode,
    			setJSONObjectDialogTitleMessageButton(title,
    					message,
    					pActivity.getString(R.string.dialog_ok)),null);
    }
    
    /** q control check error 표시
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestcode
     * @param pCurrentJsonData dialog 기기데이터 
     */
    public static void showDialogQcontrolSearchError(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// One-button error dialog with a fixed title, message and OK label; current data is sent
    	// as null.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.dialog_q_search_check_error), 
            			pActivity.getString(R.string.dialog_q_search_check_error_message),
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    public static void showDialogDeleteQ(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// Two-button delete confirmation. The icon is the popup_icon_01 drawable id, cancel is on
    	// the left and OK on the right, and pCurrentJsonData is forwarded as
    	// INTENT_KEY_CURRENT_DATA text.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_TWICE_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButtonTwice(R.drawable.popup_icon_01, 
        				pActivity.getString(R.string.dialog_delete), 
            			pActivity.getString(R.string.dialog_q_delete), 
            			pActivity.getString(R.string.dialog_cancel), 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    
    public static void showDialogQcontrolAddCheckBoxClearWarning(Activity pActivity, int pRequestCode, String pMessage, JSONObject pCurrentJsonData) {
    	
    	// The icon is 0 and the title comes from a resource, while the body is the caller's
    	// pMessage; the buttons are always cancel and OK.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_TWICE_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButtonTwice(0, 
        				pActivity.getString(R.string.dialog_q_add_check_box_clear_warning), 
        				pMessage, 
            			pActivity.getString(R.string.dialog_cancel), 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    public static void showDialogLogout(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// Two-button logout confirmation with no icon value other than 0 and fixed logout texts.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_TWICE_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButtonTwice(0, 
        				pActivity.getString(R.string.dialog_logout), 
            			pActivity.getString(R.string.dialog_logout_message), 
            			pActivity.getString(R.string.dialog_cancel), 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    /** 등록된 장치명 표시
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestcode
     * @param pCurrentJsonData 기기 정보
     * @param text 장치명 string
     * @param pTitle dialog title string
     */
    public static void showDialogDeviceName(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData, String text,String pTitle) {
    	
    	// The caller supplies both title and body; only the button label comes from resources, and
    	// current data is sent as null.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pTitle, 
            			text, 
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    public static void showDialogError(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData, int icon_res,String title,String message) {
    	
    	// The caller picks icon, title and message, while the two buttons are always cancel on the
    	// left and OK on the right.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_TWICE_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButtonTwice(icon_res, 
            			title, 
            			message, 
            			pActivity.getString(R.string.dialog_cancel), 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    /** Quick 타입 선택부분
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestcode
     * @param pCurrentJsonData json 기기 데이터
     */
    public static void showDialogListSelect(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	// The four entries are read from resources on every call, so they follow whatever locale
    	// the Activity has at that moment.
    	String[] lists = { 
    			pActivity.getString(R.string.dialog_all),
    			pActivity.getString(R.string.dialog_top), 
    			pActivity.getString(R.string.dialog_center), 
    			pActivity.getString(R.string.dialog_bottom) 
    			};
    	
    	// The center string is also passed as pCurrentTitle, so the third entry is the one marked
    	// current_title. The single button is labeled with the cancel string.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_SELECT,
    			pRequestCode, 
        		setJSONObjectDialogTitleList(pActivity.getString(R.string.dialog_importance), 
            			pActivity.getString(R.string.dialog_center), 
            			pActivity.getString(R.string.dialog_cancel), 
            			lists), pCurrentJsonData);
    }
    
    /** countroll list표시
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestCode
     * @param pCurrentJsonData 기기 정보
     */
    public static void showDialogListDefault(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	// Builds the same entries and payload as showDialogListSelect; only the style code
    	// differs.
    	String[] lists = { 
    			pActivity.getString(R.string.dialog_all),
    			pActivity.getString(R.string.dialog_top), 
    			pActivity.getString(R.string.dialog_center), 
    			pActivity.getString(R.string.dialog_bottom) 
    			};
    	
    	// Under the LIST_DEFAULT style this opens the same CloudDialogTitleListActivity that
    	// LIST_SELECT uses; the style extra is what tells them apart.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleList(pActivity.getString(R.string.dialog_importance), 
            			pActivity.getString(R.string.dialog_center), 
            			pActivity.getString(R.string.dialog_cancel), 
            			lists), pCurrentJsonData);
    }
    
    /** 원형 그래프 표시
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestCode
     * @param pCurrentJsonData 기기 정보
     * @param percent 비율 int
     * @param hour string
     * @param minute string
     * @param all_hour string
     * @param all_minute string
     * @param stop_hour string
     * @param stop_minute string
     */
    public static void showDialogCircleGraph(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData,
    		int percent, String hour, String minute, String all_hour, String all_minute, String stop_hour, String stop_minute) {
    	
    	// Passes the parameters to the builder in the same order. pCurrentJsonData is not merged
    	// in; it travels separately as current data.
    	JSONObject item = setJSONObjectDialogTitleCircleGraph(percent, hour, 
    			minute, all_hour, all_minute, stop_hour, stop_minute);
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_CIRCLE_GRAPH, pRequestCode, item, pCurrentJsonData);
    }
    
    /** Toast 화면에 표시
     * @param activity dialog activity
     */
    public static void setToast(final Activity activity){
    	// Shows a toast with the login failure text instead of starting a dialog activity, so
    	// there is no request code and no result comes back.
    	CloudCustomToast.showToast(activity, activity.getString(R.string.dialog_login_fail));
    }
    
    /**
     * Both list-info methods build the same payload from the text_quick_control_log title and the
     * OK label around the caller's array.
     */
    public static void showDialogListInfo(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData, JSONArray list) {
	    	
	    	// The LIST_INFO style selects CloudDialogTitleListActivity, while the control-record
	    	// variant below selects a separate activity class.
	    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_INFO,
	    			pRequestCode, 
	        		setJSONObjectDialogTitleInfoList(pActivity.getString(R.string.text_quick_control_log), 
	            			pActivity.getString(R.string.dialog_ok), 
	            			list), pCurrentJsonData);
	}
    
    public static void showDialogListInfoControlRecord(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData, JSONArray list) {
    	
    	// The LIST_CONTROL_RECORD style routes the identical payload to
    	// CloudDialogTitleListControlRecordActivity.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_CONTROL_RECORD,
    			pRequestCode, 
        		setJSONObjectDialogTitleInfoList(pActivity.getString(R.string.text_quick_control_log), 
            			pActivity.getString(R.string.dialog_ok), 
            			list), pCurrentJsonData);
}
    
    /** 간단한 설정 표시
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestCode
     * @param pCurrentJsonData 기기정보
     * @param auto_running 가동 string
     * @param running_mode 운전 모드 string
     * @param temp 설장온도 string
     * @param temp_rest 현재 온도 string
     * @param air_flow_speed 바람세기  string
     */
    public static void showDialogSimpleControlIDU(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData,
    		String auto_running, String running_mode, String temp, String temp_rest, String air_flow_speed
    		) {
    	
    	
    	// control_mode is fixed at 0 here, as it is in the other simple-control variants.
    	JSONObject item = setJSONObjectDialogTitleSimpleControl(0, auto_running, running_mode,
    			temp, temp_rest, air_flow_speed);
    	
    	// Copies id_device from the current device data into the setting payload, so the dialog
    	// sees it in both extras. The return value of putJson replaces item, so whatever object it
    	// returns is what gets sent.
    	item = JsonUtils.putJson(item, "id_device", JsonUtils.getString(pCurrentJsonData, "id_device"));
    	// The SIMPLE_CONTROL style selects CloudDialogTitleSimpleControlIDUActivity.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SIMPLE_CONTROL, pRequestCode, item, pCurrentJsonData);
    }
    
    public static void showDialogSimpleControlODU(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData,
    		String auto_running, String running_mode, String temp, String temp_rest, String air_flow_speed
    		) {
    	
    	
    	// Builds the same payload as showDialogSimpleControlIDU, including the fixed control_mode
    	// of 0.
    	JSONObject item = setJSONObjectDialogTitleSimpleControl(0, auto_running, running_mode,
    			temp, temp_rest, air_flow_speed);
    	
    	item = JsonUtils.putJson(item, "id_device", JsonUtils.getString(pCurrentJsonData, "id_device"));
    	// Only the style differs from the IDU variant: SIMPLE_CONTROL_MINI selects
    	// CloudDialogTitleSimpleControlODUActivity.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SIMPLE_CONTROL_MINI, pRequestCode, item, pCurrentJsonData);
    }
    public static void showDialogSimpleControlDXODU(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData,
    		String auto_running, String running_mode, String temp, String temp_rest, String air_flow_speed
    		) {
    	
    	
    	// Builds the same payload again; the launched activity is the only difference.
    	JSONObject item = setJSONObjectDialogTitleSimpleControl(0, auto_running, running_mode,
    			temp, temp_rest, air_flow_speed);
    	
    	item = JsonUtils.putJson(item, "id_device", JsonUtils.getString(pCurrentJsonData, "id_device"));
    	// SIMPLE_CONTROL_BUTTON_TWICE selects CloudDialogTitleSimpleControlDXODUActivity.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SIMPLE_CONTROL_BUTTON_TWICE, pRequestCode, item, pCurrentJsonData);
    }
    
    public static void showDialogSimpleControlAWHP(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData,
    		String auto_running, String running_mode, String temp, String temp_rest, String temp_hot_water, String temp_rest_hot_water
    		) {
    	
    	
    	// Uses the AWHP builder, so the payload carries the hot-water temperatures instead of
    	// air_flow_speed.
    	JSONObject item = setJSONObjectDialogTitleSimpleControlAWHP(0, auto_running, running_mode,
    			temp, temp_rest, temp_hot_water, temp_rest_hot_water);
    	
    	// Adds id_device the same way as the other simple-control variants, before the payload is
    	// serialized.
    	item = JsonUtils.putJson(item, "id_device", JsonUtils.getString(pCurrentJsonData, "id_device"));
    	// SIMPLE_CONTROL_AWHP selects CloudDialogTitleSimpleControlAWHPActivity.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SIMPLE_CONTROL_AWHP, pRequestCode, item, pCurrentJsonData);
    }
    
    public static void showDialogDetailInfoAhu(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// The device data serves as both the setting payload and the current payload, so both
    	// extras carry the same JSON text. A null argument sends neither extra.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_AHU, pRequestCode, pCurrentJsonData, pCurrentJsonData);
    }
    
    public static void showDialogDetailInfoChillerAbsorb(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// Same pattern as the AHU detail, with the CHILLER_ABSORB style.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_ABSORB, pRequestCode, pCurrentJsonData, pCurrentJsonData);
    }
    public static void showDialogDetailInfoChillerTurbo(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// The CHILLER_J_TURBO style selects CloudDialogTitleDetailInfoChillerTurboActivity.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_J_TURBO, pRequestCode, pCurrentJsonData, pCurrentJsonData);
    }
    public static void showDialogDetailInfoChillerScrewAir(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// The CHILLER_SCREW_AIR style selects its own screw-air detail activity.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_SCREW_AIR, pRequestCode, pCurrentJsonData, pCurrentJsonData);
    }
    public static void showDialogDetailInfoChillerScrewWater(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// The CHILLER_SCREW_WTR style selects the screw-water detail activity.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_SCREW_WTR, pRequestCode, pCurrentJsonData, pCurrentJsonData);
    }
    public static void showDialogDetailInfoChillerScrollAir(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// In dialogActivityShow, CHILLER_SCROLL_AIR shares its case with CHILLER_SCROLL_INV.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_SCROLL_AIR, pRequestCode, pCurrentJsonData, pCurrentJsonData);
    }
    public static void showDialogDetailInfoChillerScrollInv(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// Opens the same activity as the scroll-air detail; only the style code extra differs.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_SCROLL_INV, pRequestCode, pCurrentJsonData, pCurrentJsonData);
    }
    public static void showDialogDetailInfoChillerScrollWater(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// CHILLER_SCROLL_WTR selects its own scroll-water activity, unlike the shared air and
    	// inverter case.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_SCROLL_WTR, pRequestCode, pCurrentJsonData, pCurrentJsonData);
    }
    /**
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestCode
     * @param pCurrentJsonData 기기정보
     * @param pTempLeft  left 온도 string
     * @param pTempLeftRest   left 현재 온도 string 
     * @param pTempRight   right 온도 string 
     * @param pTempRightRest  right 현재 온도 string 
     */
    public static void showDialogWheelTempControl(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData,
    		String pTempLeft, String pTempLeftRest, String pTempRight, String pTempRightRest) {
    	
    	// Passes the four temperature strings through unchanged into the temp_left,
    	// temp_left_rest, temp_right and temp_right_rest keys.
    	JSONObject item = setJSONObjectDialogTempControl(pTempLeft, 
    			pTempLeftRest, pTempRight, pTempRightRest);
    	// The WHEEL_TEMP style selects CloudDialogTitleTempActivity.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_WHEEL_TEMP, pRequestCode, item, pCurrentJsonData);
    }
    
    /**
     * 
     * @param pActivity dialog activity
     * @param pTitle dialog title String
     * @param pRequestCode dialog requestCode
     * @param pCurrentJsonData 기기 정보
     * @param pList dialog list String가변 형
     */
    public static void showDialogListMax(Activity pActivity, String pTitle, int pRequestCode, JSONObject pCurrentJsonData, String... pList) {
    	// The button label is always OK. pList arrives as the varargs array and may be empty,
    	// which leaves list out of the payload.
    	JSONObject item = setJSONObjectDialogTitleListMax(pTitle, pActivity.getString(R.string.dialog_ok), pList);
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_MAX_DEFAULT, pRequestCode, item, pCurrentJsonData);
    }
    
    /**
     * 
     * @param pActivity dialog activity
     * @param pTitle dialog title String
     * @param pRequestCode dialog requestCode
     * @param pCurrentJsonData 기기 정보
     * @param pList dialog list String가변 형
     */
    public static void showDialogListVoiceResult(Activity pActivity, String pTitle, int pRequestCode, JSONObject pCurrentJsonData, String... pList){
    	// Builds the same payload as showDialogListMax; the LIST_VOICE_RESULT style sends it to
    	// CloudDialogTitleListVoiceResultActivity instead.
    	JSONObject item = setJSONObjectDialogTitleListMax(pTitle, pActivity.getString(R.string.dialog_ok), pList);
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_VOICE_RESULT, pRequestCode, item, pCurrentJsonData);
    }
    
    /** Quick Control 저장 이름 입력
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestCode
     * @param controlName 현재 이름 string
     * @param pCurrentJsonData 기기 정보
     */
    public static void showDialogQcontrolInputBox(Activity pActivity, int pRequestCode, String controlName, JSONObject pCurrentJsonData) {
    	
    	
    	// The current control name travels in the message slot, with icon 0 and cancel and OK as
    	// the two buttons.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_TWICE_DEFAULT_INPUT_BOX,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButtonTwiceInPutBox(0, 
        				pActivity.getString(R.string.dialog_control_name), 
        				controlName, 
            			pActivity.getString(R.string.dialog_cancel), 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    /**
     * 스케줄 제어 지원않함
     * @param pActivity dialog activity 
     * @param pRequestCode dialog requestCode
     */
    public static void showDialogScheduleAcp(Activity pActivity, int pRequestCode) {
    	
    	// One-button notice built from two schedule resources; no device data is forwarded.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.dialog_schedule_no_support_title), 
            			pActivity.getString(R.string.dialog_schedule_no_support_title_info), 
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /**
     * Multi V Ap 연결 안내
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestCode
     */
    public static void showDialogModuleMultiVApConnect(Activity pActivity, int pRequestCode) {
    	
    	// One-button connection notice built from the module_multi_v_ap_connect title and info
    	// resources.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.module_multi_v_ap_connect), 
            			pActivity.getString(R.string.module_multi_v_ap_connect_info), 
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /**
     * 선택한 AP 비밀번호 오류 표시
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestCode
     */
    public static void showDialogModulemSelectedApPasswdError(Activity pActivity, int pRequestCode) {
    	
    	// One-button password error for the selected access point; current data is sent as null.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.module_dialog_seleted_ap_passwd_error_title), 
            			pActivity.getString(R.string.module_dialog_seleted_ap_passwd_error_title_message),
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /**
     * 제품 등록이 되지 않아 사이트 검색이 되지 않을때 표시
     * @param pActivity pActivity dialog activity
     * @param pRequestCode pRequestCode dialog requestCode
     */
    public static void showDialogModuleProductRegisterNeed(Activity pActivity, int pRequestCode) {
    	
    	// One-button notice using the product register title and message resources.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.module_dialog_site_code_product_register_need), 
            			pActivity.getString(R.string.module_dialog_site_code_product_register_need_message),
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /** 사이트 검색에서 List 삭제
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestCode
     * @param pCurrentJsonData 기기 정보
     */
    public static void showDialogModuleSiteCodeSearchListDelete(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// Two-button confirmation for deleting a search list entry, forwarding pCurrentJsonData.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_TWICE_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButtonTwice(0, 
        				pActivity.getString(R.string.module_dialog_site_code_search_list_delete), 
            			pActivity.getString(R.string.module_dialog_site_code_search_list_delete_message), 
            			pActivity.getString(R.string.dialog_cancel), 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    /** Ap 유선 LAN 연결
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestCode
     * @param pCurrentJsonData 기기 정보
     */
    public static void showDialogModuleApLanConnect(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// Builds a two-button payload but launches it under MODULE_AP_LAN_CONNECT, which selects
    	// CloudDialogTitleModuleApLanConnectActivity rather than the generic two-button dialog.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_AP_LAN_CONNECT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButtonTwice(0, 
        				pActivity.getString(R.string.module_dialog_cable_lan_connect), 
        				pActivity.getString(R.string.module_dialog_cable_lan_connect), 
            			pActivity.getString(R.string.dialog_cancel), 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    /**
     * 파일 로드 에러
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestCode
     */
    public static void showDialogModuleApLoadFail(Activity pActivity, int pRequestCode) {
    	
    	// One-button error built from the ap_load_file title and message resources.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.module_dialog_ap_load_file_title), 
            			pActivity.getString(R.string.module_dialog_ap_load_file_message),
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    public static void showDialogModuleApListFail(Activity pActivity, int pRequestCode) {
    	
    	// Same shape as the load error, using the ap_list_file resources.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.module_dialog_ap_list_file_title), 
            			pActivity.getString(R.string.module_dialog_ap_list_file_message),
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    public static void showDialogModuleTMSListFail(Activity pActivity, int pRequestCode) {
    	
    	// Same shape again, using the tms_list_file resources.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.module_dialog_tms_list_file_title), 
            			pActivity.getString(R.string.module_dialog_tms_list_file_message),
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /** 
     * ap 무선 연결
     * @param pActivity dialog activity
     * @param pRequestCode dialog requestCode
     * @param pCurrentJsonData 기기 데이터
     */
    public static void showDialogModuleApWirelessConnect(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// Routed by MODULE_AP_WIRELESS_CONNECT to its own activity, although the payload is a
    	// plain two-button one.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_AP_WIRELESS_CONNECT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButtonTwice(0, 
        				pActivity.getString(R.string.module_dialog_wireless_ap_connect), 
            			pActivity.getString(R.string.module_dialog_wireless_ap_connect), 
            			pActivity.getString(R.string.dialog_cancel), 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    /** AP네트워크 선택
     * @param pActivity dialog activity 
     * @param pRequestCode dialog requestCode 
     * @param pCurrentJsonData 기기정보
     */
    public static void showDialogModuleApNetworkSelect(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// The message is null, which under org.json leaves the key out. The payload therefore
    	// holds only icon, title, button and right.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_AP_NETWORK_SELECT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButtonTwice(0, 
        				pActivity.getString(R.string.module_dialog_ap_network_select_title), 
        				null, 
            			pActivity.getString(R.string.dialog_cancel), 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    /** Ap 네트워크 쓰기
     * @param pActivity pActivity dialog activity 
     * @param pRequestCode pRequestCode dialog requestCode 
     * @param pCurrentJsonData pCurrentJsonData 기기정보
     */
    public static void showDialogModuleApNetworkWrite(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// Uses the same texts as the wireless connect dialog but the MODULE_AP_NETWORK_WRITE
    	// style, which selects CloudDialogTitleModuleApNetworkWriteActivity.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_AP_NETWORK_WRITE,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButtonTwice(0, 
        				pActivity.getString(R.string.module_dialog_wireless_ap_connect), 
        				pActivity.getString(R.string.module_dialog_wireless_ap_connect), 
            			pActivity.getString(R.string.dialog_cancel), 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    /** Ap 네트워크 설정 오류
     * @param pActivity pActivity dialog activity 
     * @param pRequestCode pRequestCode dialog requestCode 
     * @param pCurrentJsonData pCurrentJsonData 기기정보
     */
    public static void showDialogModuleNetworkSettingFail(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	
    	// Generic two-button dialog whose right button carries the retry-request label instead of
    	// OK.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_TWICE_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButtonTwice(0, 
        				pActivity.getString(R.string.module_dialog_ap_connect_network_setting_fail), 
        				pActivity.getString(R.string.module_dialog_ap_connect_network_setting_fail_message), 
            			pActivity.getString(R.string.dialog_cancel),
            			pActivity.getString(R.string.module_dialog_ap_connect_again_request)
            			), pCurrentJsonData);
    }
    
    /**
     * 사이트 코드 요청 진행
     * @param pActivity pActivity dialog activity
     * @param pRequestCode  pRequestCode dialog requestCode
     */
    public static void showDialogModuleSiteCodeRequestProgress(Activity pActivity, int pRequestCode) {
    	
    	// A one-button payload whose only button is labeled with the cancel string. It is shown by
    	// the site code progress activity.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_SITE_CODE_REQUEST_PROGRESS,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.module_dialog_site_code_request), 
        				pActivity.getString(R.string.module_dialog_site_code_request), 
            			pActivity.getString(R.string.dialog_cancel)), null);
    }
    
    public static void showDialogModuleSiteCodeSearchComplete(Activity pActivity, int pRequestCode, String message) {
    	
    	// The title comes from a resource, but the body is the caller's message.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.module_dialog_site_code_scarch_complete), 
            			message, 
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /** 사이트 코드 없음
     * @param pActivity  pActivity dialog activity
     * @param pRequestCode pRequestCode dialog requestCode
     */
    public static void showDialogModuleSiteCodeSearchFail(Activity pActivity, int pRequestCode) {
    	
    	// One-button notice using the site code search fail resources.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.module_dialog_site_code_scarch_fail), 
            			pActivity.getString(R.string.module_dialog_site_code_scarch_fail_message), 
            			pActivity.getString(R.string.dialog_ok)), null);
    }
    
    /**
     * 제품 등록 완료
     * @param pActivity pActivity dialog activity
     * @param pRequestCode pRequestCode dialog requestCode
     * @param pCurrentJsonData pCurrentJsonData 기기 데이터
     */
    public static void showDialogModuleProductRegistComplete(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// Two-button completion prompt with cancel and OK, forwarding the device data.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_TWICE_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButtonTwice(0, 
        				pActivity.getString(R.string.module_dialog_product_regist_complete), 
        				pActivity.getString(R.string.module_dialog_product_regist_complete_message), 
            			pActivity.getString(R.string.dialog_cancel),
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    /** LAN 제품 등록 완료
     * @param pActivity pActivity dialog activity
     * @param pRequestCode pRequestCode dialog requestCode
     * @param pCurrentJsonData pCurrentJsonData 기기데이터
     */
    public static void showDialogModuleLanProductRegistComplete(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// A one-button dialog that still forwards pCurrentJsonData, whereas most single-button
    	// prompts here pass null.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.module_dialog_product_regist_lan_complete), 
        				pActivity.getString(R.string.module_dialog_product_regist_lan_complete_message), 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    /**
     * 제품 등록 실패 
     * @param pActivity pActivity dialog activity
     * @param pRequestCode pRequestCode dialog requestCode
     * @param pCurrentJsonData pCurrentJsonData 기기데이터
     */
    public static void showDialogModuleProductRegistFail(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// Also forwards the device data despite having a single button.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.module_dialog_product_regist_fail), 
        				pActivity.getString(R.string.module_dialog_product_regist_fail_message), 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    public static void showDialogModuleSiteCodeSearchInfo(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// One-button info dialog that forwards the device data.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.module_dialog_site_code_search_info), 
            			pActivity.getString(R.string.module_dialog_site_code_search_info_message), 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    /**
     * 사이트 코드 삭제 
     * @param pActivity pActivity dialog activity 
     * @param pRequestCode pRequestCode dialog requestCode
     * @param pCurrentJsonData pCurrentJsonData 기기정보
     */
    public static void showDialogModuleSiteCodeDelete(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// Two-button delete confirmation for a site code entry.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_TWICE_DEFAULT,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButtonTwice(0, 
        				pActivity.getString(R.string.module_dialog_site_code_list_delete), 
        				pActivity.getString(R.string.module_dialog_site_code_delete_message), 
            			pActivity.getString(R.string.dialog_cancel),
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    /**
     * TMS 설정 period
     * @param pActivity pActivity dialog activity 
     * @param pRequestCode pRequestCode dialog requestCode
     * @param pCurrentJsonData pCurrentJsonData 기기정보
     */
    public static void showDialogModuleMonCycle(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// The message is an empty string rather than null, so the message key is still present.
    	// The MODULE_MON_CYCLE style selects its own activity.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_MON_CYCLE,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.module_tms_setting_mod_period), 
            			"", 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    /**
     * 일반 월넷 온도 단위 설정
     * @param pActivity pActivity dialog activity 
     * @param pRequestCode pRequestCode dialog requestCode
     * @param pCurrentJsonData pCurrentJsonData 기기정보
     */
    public static void showDialogSettingControlTempUnitSetting(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// Same payload shape as the cycle dialog, routed by its style to the temperature unit
    	// setting activity.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SETTING_CONTRO_TEMP_UNIT_SETTING,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.setting_menu_control_temp_unit_setting), 
            			"", 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    /**
     * Multi v 단위 설정
     * @param pActivity pActivity dialog activity 
     * @param pRequestCode pRequestCode dialog requestCode
     * @param pCurrentJsonData pCurrentJsonData 기기정보
     */
    public static void showDialogSettingControlTempUnitSetting2deth(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// Same title and payload as the previous method; only the style, and so the activity,
    	// differs.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SETTING_CONTRO_TEMP_UNIT_SETTING_2_DTAH,
    			pRequestCode, 
        		setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.setting_menu_control_temp_unit_setting), 
            			"", 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    /**
     * 언어 설정
     * @param pActivity  pActivity dialog activity
     * @param pRequestCode pRequestCode dialog requestCode
     * @param pCurrentJsonData pCurrentJsonData 기기정보
     */
    public static void showDialogSettingLanguageSetting(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData) {
    	
    	// Language setting dialog with the same empty-message, OK-button payload shape.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SETTING_LANGUAGE_SETTING,
    			pRequestCode, 
    			setJSONObjectDialogTitleMessageButton(pActivity.getString(R.string.setting_language_setting), 
            			"", 
            			pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    public static void showDialogWheelDate(Activity pActivity, int pRequestCode, JSONObject pCurrentJsonData){
    	
    	// Both title and message are null, so the payload contains only icon 0, button and right,
    	// with no title or message keys.
    	dialogActivityShow(pActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_WHEEL_DATE,
    			pRequestCode, 
    			setJSONObjectDialogTitleMessageButtonTwice(0,
    					null, 
    					null, 
    					pActivity.getString(R.string.dialog_cancel), 
    					pActivity.getString(R.string.dialog_ok)), pCurrentJsonData);
    }
    
    /**
     * Maps dialogNum 1 to 5 to a fixed title and message pair, and any other value, such as 0, 6
     * or a negative number, to the group message. Each case uses the MULTI_CONTROL request code.
     */
    public static void dialogMultiControl(Activity mCurrentActivity,int dialogNum){
    	// Titles repeat across cases: 2 and 4 use dialog_control_title, 3 and 5 use
    	// dialog_multi_select_title, and 1 shares dialog_multi_control_title with the fallback.
    	if(dialogNum == 1){
    		// getResources().getString returns the same text as the Activity.getString calls used
    		// elsewhere in this class.
    		setPopupMessageDialog(mCurrentActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MULTI_CONTROL, 
    				mCurrentActivity.getResources().getString(R.string.dialog_multi_control_title), 
    				mCurrentActivity.getResources().getString(R.string.dialog_multi_control_1));
    		
    	}else if(dialogNum == 2){
    		setPopupMessageDialog(mCurrentActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MULTI_CONTROL, 
    				mCurrentActivity.getResources().getString(R.string.dialog_control_title), 
    				mCurrentActivity.getResources().getString(R.string.dialog_multi_control_2));
    		
    	}else if(dialogNum == 3){
    		setPopupMessageDialog(mCurrentActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MULTI_CONTROL, 
    				mCurrentActivity.getResources().getString(R.string.dialog_multi_select_title), 
    				mCurrentActivity.getResources().getString(R.string.dialog_multi_control_3));
    		
    	}else if(dialogNum == 4){
    		setPopupMessageDialog(mCurrentActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MULTI_CONTROL, 
    				mCurrentActivity.getResources().getString(R.string.dialog_control_title), 
    				mCurrentActivity.getResources().getString(R.string.dialog_multi_control_4));
    		
    	}else if(dialogNum == 5){
    		setPopupMessageDialog(mCurrentActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MULTI_CONTROL, 
    				mCurrentActivity.getResources().getString(R.string.dialog_multi_select_title), 
    				mCurrentActivity.getResources().getString(R.string.dialog_multi_control_5));
    		
    	}else{
    		// Fallback branch that handles every value outside 1 to 5.
    		setPopupMessageDialog(mCurrentActivity, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MULTI_CONTROL, 
    				mCurrentActivity.getResources().getString(R.string.dialog_multi_control_title), 
    				mCurrentActivity.getResources().getString(R.string.dialog_multi_control_group));
    	}
    }
    
    /**
     * @param pActivity dialog activity
     * @param pStyle dialog style int
     * @param pRequestCode dialog requestcode int
     * @param pSettingItem 생성할 json 데이터 JSONObject
     * @param pCurrentJsonData 기기 
     */
   public static void dialogActivityShow(Activity pActivity, int pStyle, 
            int pRequestCode, JSONObject pSettingItem, JSONObject pCurrentJsonData) {
        
        // Stays null unless pStyle matches one of the cases below. The extras block that follows
        // the switch only runs for a non-null intent.
        Intent intent = null;
        
        // Each style constant selects one activity class, and several styles share a class. The
        // style code stored as an extra is what lets a shared activity tell its variants apart.
        switch(pStyle) {
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT : { // 스타일 1. 버튼 1개  Title, Meassage, Button
            intent = new Intent(pActivity, CloudDialogTitleMessageButtonActivity.class);
            break;
        }
        
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_TWICE_DEFAULT : { // 스타일 11. 버튼 2개  Title, Meassage, Button
            intent = new Intent(pActivity, CloudDialogTitleMessageButtonTwiceActivity.class);
            break;
        }
        
        // The LIST_DEFAULT, LIST_SELECT and LIST_INFO styles all open
        // CloudDialogTitleListActivity.
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_DEFAULT : { // 스타일 12. list 스타일  Title, List, Button
            intent = new Intent(pActivity, CloudDialogTitleListActivity.class);
            break;
        }
        
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_SELECT : { // 스타일 13. list 스타일  Title, List, Button, CheckBox
            intent = new Intent(pActivity, CloudDialogTitleListActivity.class);
            break;
        }
        
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_INFO : { // 스타일 14. list 정보 스타일  Title, List, Button
            intent = new Intent(pActivity, CloudDialogTitleListActivity.class);
            break;
        }
        
        // LIST_CONTROL_RECORD is the only list style with its own activity.
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_CONTROL_RECORD : { // 스타일 15. 제어 기록 list 스타일  Title, List, Button
            intent = new Intent(pActivity, CloudDialogTitleListControlRecordActivity.class);
            break;
        }
        
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_CIRCLE_GRAPH : { // 스타일 21. 원형 그래프  Title,  그래프, 버튼
            intent = new Intent(pActivity, CloudDialogTitleCircleGraphActivity.class);
            break;
        }
        
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_WHEEL : { // 스타일 31. 휠 스타일  Title,  휠, 버튼
            intent = new Intent(pActivity, CloudDialogTitleWheelActivity.class);
            break;
        }
        
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_WHEEL_TWICE : { // 스타일 41. 휠 2개 스타일  Title,  휠, 버튼
            intent = new Intent(pActivity, CloudDialogTitleWheelTwiceActivity.class);
            break;
        }
        
        // The three simple-control styles each map to their own activity, while the payloads they
        // carry come from the same builder.
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SIMPLE_CONTROL : { // 스타일 51. IDU 간단한 제어를 위한 다이얼로그.
            intent = new Intent(pActivity, CloudDialogTitleSimpleControlIDUActivity.class);
            break;
        }
        
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SIMPLE_CONTROL_MINI : { // 스타일 61. ODU 간단한 제어를 위한 다이얼로그.
            intent = new Intent(pActivity, CloudDialogTitleSimpleControlODUActivity.class);
            break;
        }
        
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SIMPLE_CONTROL_BUTTON_TWICE : { // 스타일 71. DXODU 간단한 제어를 위한 다이얼로그.
            intent = new Intent(pActivity, CloudDialogTitleSimpleControlDXODUActivity.class);
            break;
        }
        
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_WHEEL_TEMP : { // 스타일 81. 각각의 좌우 온도 설정( MULIT V)
            intent = new Intent(pActivity, CloudDialogTitleTempActivity.class);
            break;
        }
        
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_MAX_DEFAULT : { // 스타일 91. 리스트 Max 크기
            intent = new Intent(pActivity, CloudDialogTitleListMaxActivity.class);
            break;
        }
        
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_VOICE_RESULT : { // 스타일 92. 리스트 Max 크기. 음성 입력 결과
            intent = new Intent(pActivity, CloudDialogTitleListVoiceResultActivity.class);
            break;
        }
        
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_AP_LAN_CONNECT : { // 스타일 101. 모듈 AP 유선 LAN 연결
            intent = new Intent(pActivity, CloudDialogTitleModuleApLanConnectActivity.class);
            break;
        }
        
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_AP_WIRELESS_CONNECT : { // 스타일 102. 모듈 AP 무선 LAN  연결
            intent = new Intent(pActivity, CloudDialogTitleModuleApWirelessConnectActivity.class);
            break;
        }
        
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_AP_NETWORK_WRITE : { // 103. 모듈 AP 무선 쓰기
            intent = new Intent(pActivity, CloudDialogTitleModuleApNetworkWriteActivity.class);
            break;
        }
        
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_SITE_CODE_REQUEST_PROGRESS : { // 104. 모듈 사이트 코드 요청 진행
            intent = new Intent(pActivity, CloudDialogTitleModuleSiteCodeRequestProgressActivity.class);
            break;
        }
        
        // The input-box style opens a dedicated activity, while the payload comes from the
        // two-button input-box builder.
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_TWICE_DEFAULT_INPUT_BOX : { // 스타일 105. Qcontrol name 입력 다이얼로그.
            intent = new Intent(pActivity, CloudDialogTitleQcontrolNameInputBoxActivity.class);
            break;
        }
        
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_MON_CYCLE : { // 스타일 106. 모듈 TMS 모니터링 주기
            intent = new Intent(pActivity, CloudDialogTitleModuleTmsMonCycleActivity.class);
            break;
        }
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_AP_NETWORK_SELECT : { // 스타일 107. AP 네트워크 선택
            intent = new Intent(pActivity, CloudDialogTitleModuleAPWriteSelectActivity.class);
            break;
        }
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SETTING_CONTRO_TEMP_UNIT_SETTING : { // 스타일 108. 일반월넷 온도 단위 설정 
            intent = new Intent(pActivity, CloudDialogTitleSettingControlTempUnitSettingActivity.class);
            break;
        }
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SETTING_CONTRO_TEMP_UNIT_SETTING_2_DTAH : { // 스타일 109. multi v 온도단위 설정
            intent = new Intent(pActivity, CloudDialogTitleSettingControlTempUnitSetting2Activity.class);
            break;
        }
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SETTING_LANGUAGE_SETTING : { // 스타일 110. 언어 설정
            intent = new Intent(pActivity, CloudDialogTitleSettingLanguageSettingActivity.class);
            break;
        }
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_WHEEL_DATE : { // 스타일 111. 날짜 휠 스타일
            intent = new Intent(pActivity, CloudDialogTitleWheelDateActivity.class);
            break;
        }
        	
        // The AWHP style sits apart from the other simple-control cases but follows the same
        // pattern.
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SIMPLE_CONTROL_AWHP : { // 스타일 121. WHPU 간단한 제어를 위한 다이얼로그.
            intent = new Intent(pActivity, CloudDialogTitleSimpleControlAWHPActivity.class);
            break;
        }    
      
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_AHU : { // AHU UNIT Detail
            intent = new Intent(pActivity, CloudDialogTitleDetailInfoAhuActivity.class);
            break;
        }
        // Two style codes fall through to one case, so the scroll-air and scroll-inverter details
        // open the same activity class.
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_SCROLL_AIR : // 칠러 스크롤 공랭식 상세
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_SCROLL_INV : { // 칠러 스크롤 인버터 상세
            intent = new Intent(pActivity, CloudDialogTitleDetailInfoChillerScrollAirActivity.class);
            break;
        }
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_SCROLL_WTR : { // 칠러 스크롤 수랭식 상세
            intent = new Intent(pActivity, CloudDialogTitleDetailInfoChillerScrollWaterActivity.class);
            break;
        } 
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_SCREW_AIR : { // 칠러 스크류 공랭식 상세
            intent = new Intent(pActivity, CloudDialogTitleDetailInfoChillerScrewAirActivity.class);
            break;
        }  
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_SCREW_WTR : { // 칠러 스크류 수랭식 상세
            intent = new Intent(pActivity, CloudDialogTitleDetailInfoChillerScrewWaterActivity.class);
            break;
        }    
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_J_TURBO : { // 칠러 터보 상세
            intent = new Intent(pActivity, CloudDialogTitleDetailInfoChillerTurboActivity.class);
            break;
        } 	
        case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_ABSORB : { // 칠러 흡수식 상세
            intent = new Intent(pActivity, CloudDialogTitleDetailInfoChillerAbsorbActivity.class);
            break;
        } 
        }
        
        // The style code and request code travel as int extras under fixed key names, beside the
        // JSON texts added below.
        if(intent != null) {
        	intent.putExtra("CLOUD_DIALOG_ACTIVITY_STYLE_CODE", pStyle);
        	intent.putExtra("CLOUD_DIALOG_ACTIVITY_REQUEST_CODE", pRequestCode);
        	// With CLEAR_TOP and SINGLE_TOP together, an instance of the target already in the
        	// task has the activities above it finished. If it is on top, it is reused and
        	// receives the intent through onNewIntent instead of being recreated.
        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        
        if(pSettingItem != null) {
        	// The setting payload is sent as compact JSON text, so the receiver has to parse it
        	// back. When pSettingItem is null, no INTENT_KEY_SETTING_DATA extra is set.
        	intent.putExtra("INTENT_KEY_SETTING_DATA", pSettingItem.toString());
        }
        
        if(pCurrentJsonData != null) {
        	// The device data is sent under its own key and omitted when null, as most one-button
        	// prompts here arrange by passing null.
        	intent.putExtra("INTENT_KEY_CURRENT_DATA", pCurrentJsonData.toString());
        }
        
        // Started for a result, so the outcome reaches pActivity.onActivityResult with
        // pRequestCode. The same code is also stored inside the Intent as an extra.
        pActivity.startActivityForResult(intent, pRequestCode);
    }
}
