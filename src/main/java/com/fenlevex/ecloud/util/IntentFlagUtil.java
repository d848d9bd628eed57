package com.fenlevex.ecloud.util;

/**
 * Intent 요청을 구분하기 위한 flag
 */
public class IntentFlagUtil {

	/** REQUEST CODE**/
	// REQUEST Machine control
	public static final int REQUEST_MACHINE_CONTROL = 100;
	// REQUEST VOICE SEARCH
	public static final int REQUEST_VOICE_SEARCH = 101;
	// REQUEST MANAGE_FAVORITE
	public static final int REQUEST_MANAGE_FAVORITE = 102;
	// REQUEST SEARCH_SC
	public static final int REQUEST_SEARCH_SC = 103;
	// REQUEST CONTROL CONDITION
	public static final int REQUEST_CONTROL_CONDITION = 104;
	// REQUEST Q Control Main
	public static final int REQUEST_Q_CONTROL_MAIN = 105;
	// REQUEST Q Control Detail
	public static final int REQUEST_Q_CONTROL_DETAIL = 106;
	// REQUEST MODULE AP SETTING
	public static final int REQUEST_MODULE_AP_SETTING = 107;
	// REQUEST MODULE TMS setting
	public static final int REQUEST_MODULE_TMS_SETTING = 108;
	// REQUEST MODULE Site Code Search Detail
	public static final int REQUEST_MODULE_SITE_CODE_SEARCH_EDIT = 109;
	// REQUEST MODULE Seleted AP Detail
	public static final int REQUEST_MODULE_SELETED_AP_CONNECT = 110;
	// REQUEST MODULE AP 연결
	public static final int REQUEST_MODULE_MODULE_AP_CONNECT = 111;
	// REQUEST 디바이스 리스트 보이는지 안보이는지
	public static final int REQUEST_HOME_VIEW_PAGER_VISIBILITY = 112;
	// REQUEST Q Control add activity
	public static final int REQUEST_Q_CONTROL_ADD_ACTIVITY = 113;
	/**
	 * Request codes stay non-negative, since startActivityForResult returns no result for a
	 * negative code. Each must differ from the others one screen starts, or returning results
	 * cannot be told apart.
	 */
	public static final int REQUEST_SETTING_LANGUAGE = 114;
	public static final int REQUEST_LEVEL_SEARCH = 115;
	public static final int REQUEST_CHANGE_MACHINE_STATE_BACK_BUTTON = 116;
	public static final int REQUEST_SITE_CONDITION_SUB = 117;
	
	/** 결과코드 **/
	// machine control 성공
	public static final int RESPONSE_CHANGE_MACHINE_STATE = 100;
	// 즐겨찾기 삭제
	public static final int RESPONSE_DELETE_FAVORITE = 102;
	// Auto complete에서 즐겨찾기 삭제
	public static final int RESPONSE_DELETE_FAVORITE_WITH_AUTO_KEYWORD = 104;
	// 검색 AutoComplete 즐겨찾기 추가
	public static final int RESPONSE_ADD_AUTO_COMPLETE = 103;
	// Q Control 목록 리스트로 가기
	public static final int RESPONSE_Q_CONTROL_MAIN = 105;
	/**
	 * Result codes reuse the number of the matching request. Request and result codes arrive as
	 * separate arguments of onActivityResult, so sharing a value is not a clash. All stay above
	 * RESULT_FIRST_USER (1), clear of RESULT_OK (-1) and RESULT_CANCELED (0).
	 */
	public static final int RESPONSE_Q_CONTROL_DETAIL = 106;
	public static final int RESPONSE_MODULE_AP_SETTING = 107;
	public static final int RESPONSE_MODULE_TMS_SETTING = 108;
	public static final int RESPONSE_MODULE_SITE_CODE_SEARCH_EDIT = 109;
	public static final int RESPONSE_MODULE_SELETED_AP_CONNECT = 110;
	public static final int RESPONSE_MODULE_MODULE_AP_CONNECT = 111;
	public static final int RESPONSE_HOME_VIEW_PAGER_VISIBILITY = 112;
	// Q Control add activity
	public static final int RESPONSE_Q_CONTROL_ADD_ACTIVITY = 113;
	public static final int RESPONSE_SETTING_LANGUAGE = 114;
	public static final int RESPONSE_LEVEL_SEARCH = 115;
	public static final int RESPONSE_CHANGE_MACHINE_STATE_BACK_BUTTON = 116;
	public static final int RESPONSE_SITE_CONDITION_SUB_BACK_BUTTON = 117;

	/** INTENT DATA **/
	// 검색시 INTENT에서 사용할 데이터
	public final static String INTENT_DATA_SEARCH_KEYWORD = "search_keyword";
	// 기기 제어 선택 데이터
	public final static String INTENT_DATA_MACHINE_CONTROL_SELECT = "machine_control_select";
	// 음성결과전달
	public final static String INTENT_DATA_VOICE_RESULT = "voice_result";
	// TMS 등록 데이터
	public final static String INTENT_DATA_MODULE_TMS_REGISTER_DATA = "module_tms_register_data";
	// 스마트 플러그 AP 리스트 클릭시 선택된 AP이름
	public final static String INTENT_DATA_SMART_PLUG_SELECT = "smart_plug_select";
	// 스마트 플러그 Password
	public final static String INTENT_DATA_MODULE_AP_CONNECTION_PASSWD = "module_ap_connection_passwd";
	// 스마트 플러그 사업장 코드 검색 DATA
	public final static String INTENT_DATA_MODULE_SITE_CODE_SEARCH = "module_site_code_search";
	// 스마트 플러그 AP 연결
	public final static String INTENT_DATA_MODULE_AP_CONNECTION = "module_ap_connection";
	// module ap에 연결을 하여서, 현재는 Site code search로 넘어가기 위한 데이터
	public final static String INTENT_DATA_MODULE_AP_LAN_SETTING = "module_ap_lan_setting";
	/**
	 * Extra keys are matched by their string value, so sender and receiver must use the same
	 * constant. Changing a value means Intents built with the old string no longer find the extra.
	 */
	public final static String INTENT_DATA_LOGOUT_FLAG = "fenlevex_logout_flag";
	// 세부 FAQ를 넘길 때 필요한 데이터
	public final static String INTENT_DATA_FAQ_DATA = "faq_data";
	// FAQ 목록을 받아올 때 필요한 데이터
	public final static String INTENT_DATA_FAQ_TITLE_DATA = "faq_title_data";
	
	public final static String INTENT_DATA_FAQ_POSITION = "faq_position";
	
	// 호출자에게 결과를 넘기지 않아도 되는지 여부
	public final static String INTENT_DATA_NOT_NEED_RESULT = "not_need_result";
	
	public final static String INTENT_DATA_SITE_CONDITION_TYPE = "site_condition_type";
	public final static String INTENT_DATA_SITE_CONDITION_GROUPING_TYPE = "site_condition_grouping_type";
	public final static String INTENT_DATA_HIDE_ACCOUNT = "hide_account";
	public final static String INTENT_DATA_END_USER_NAME = "enduser_name";
	public final static String INTENT_DATA_END_USER_ID = "enduser_id";
	public final static String INTENT_DATA_SNS_DETAIL_DATA = "sns_detail_data";
	// Q Control Add Search 
	public static final String INTENT_DATA_Q_CONTROL_ADD_SEARCH = "qcontrol_add_search";
	// 퀵컨트롤에서 main인지 add인지 여부 필요함.
	public static final String INTENT_DATA_MAIN_OR_ADD = "qcontrol_main_or_add";
	
	/** service action */
	public static final String SERVICE_ACTCION_WIFI_AP_STATUS = "com.fenlevex.ecloud.ap.REMOTE_SERVICE";
	
    /**
     * Values start at 1, so a getIntExtra default of 0 matches no type.
     */
    public static final int SITE_CONDITION_TYPE_GROUP = 1;
    public static final int SITE_CONDITION_TYPE_ALL = 2;
    // 모두 가동(사업장 현황 화면 > 사업장 모든 기기 가동중에서 다시 묶임.)
    public static final int SITE_CONDITION_GROUPING_TYPE_ALL_DRIVE_ON = 1;
    
    /**
     * Codes 1 to 6 alternate DRIVE_ON (odd) and DRIVE_OFF (even) for ALL, INNER and OUT; 7 to 10
     * follow without pairing.
     */
    public static final int SITE_CONDITION_GROUPING_TYPE_ALL_DRIVE_OFF = 2;
    
    public static final int SITE_CONDITION_GROUPING_TYPE_INNER_DRIVE_ON = 3;
    
    public static final int SITE_CONDITION_GROUPING_TYPE_INNER_DRIVE_OFF = 4;
    
    public static final int SITE_CONDITION_GROUPING_TYPE_OUT_DRIVE_ON = 5;
    
    public static final int SITE_CONDITION_GROUPING_TYPE_OUT_DRIVE_OFF = 6;
    // 오류
    public static final int SITE_CONDITION_GROUPING_TYPE_ERROR = 7;
    // 통신장애
    public static final int SITE_CONDITION_GROUPING_TYPE_NETWORK_ERROR = 8;
    // 예약
    public static final int SITE_CONDITION_GROUPING_TYPE_SCHEDULE = 9;
    // 잠금
    public static final int SITE_CONDITION_GROUPING_TYPE_LOCK = 10;
	
}
