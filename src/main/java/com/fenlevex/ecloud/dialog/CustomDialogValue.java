package com.fenlevex.ecloud.dialog;

/**
 * Holds only constants for the cloud dialog screen. Request codes and style codes are separate
 * number spaces, sent under separate intent keys, so the same number may appear in both. For
 * example, 11 is both a request code and a style code. Within each space, every value here is
 * distinct except 0, which is shared by the sub request default and the ID empty code.
 */
public class CustomDialogValue {
    /** 기본 RequestCode */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DAFAULT = -1;
    /** 기본 SubRequestCode */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_SUB_DAFAULT = 0;
    /** firstTitle 기본 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_DEFAULT = 1;
    /** firstTitle - Empty */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_TITLE_MESSAGE_BUTTON_ID_EMPTY = 0;
    /** firstTitle - 비밀번호 nullOr empty case */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_TITLE_MESSAGE_BUTTON_PASSWORD_EMPTY = 1;
    /** firstTitle - 로그인 실패 */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_TITLE_MESSAGE_BUTTON_LOGIN_FAIL = 2;
    /** firstTitle - 버튼 두 개 메시지 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_TWICE_DEFAULT = 11;
    /** 버튼 두 개 메시지 - 입력창 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MESSAGE_BUTTON_TWICE_DEFAULT_INPUT_BOX = 105;
    /**  Ecloud - 리스트 기본형 **/
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_DEFAULT = 12;
    /**  Ecloud - 리스트 선택형 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_SELECT = 13;
    /**  Ecloud - 리스트 정보형 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_INFO = 14;
    /**  Ecloud - 제어 기록 리스트 **/
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_CONTROL_RECORD = 15;

    /**  Ecloud - 음성 인식 결과 리스트 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_VOICE_RESULT = 92;
    /**  Ecloud - 최대 크기 리스트 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_MAX_DEFAULT = 91;

    /**  Ecloud - 온도 휠 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_WHEEL_TEMP = 81;
    /**  Ecloud - 좌우 두 개 휠 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_WHEEL_TWICE = 41;
    /**  Ecloud - 휠 기본형 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_WHEEL = 31;
    /**  Ecloud - 날짜 휠 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_WHEEL_DATE = 111;

    /**  Ecloud - 버튼 두 개 간편제어 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SIMPLE_CONTROL_BUTTON_TWICE = 71;
    /**  Ecloud - 간편제어 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SIMPLE_CONTROL = 51;
    /**  Ecloud - 간편제어 축소형 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SIMPLE_CONTROL_MINI = 61;

    /**  Ecloud - 모듈 AP 유선 접속 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_AP_LAN_CONNECT = 101;
    /**  Ecloud - 모듈 AP 무선 접속 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_AP_WIRELESS_CONNECT = 102;
    /**  Ecloud - 모듈 AP 네트워크 직접 입력 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_AP_NETWORK_WRITE = 103;
    /**  Ecloud - 사업장 코드 요청 진행 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_SITE_CODE_REQUEST_PROGRESS = 104;
    /**  Ecloud - 모듈 주기 설정 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_MON_CYCLE = 106;
    /**  Ecloud - 모듈 AP 네트워크 선택 */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_MODULE_AP_NETWORK_SELECT = 107;
    /**
     * Request codes in this class run from 0 to 66 with no gaps, plus 500 and 501, so the next
     * free request code is 67. This 11 is also a style value, which is allowed because the two are
     * read under different keys.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_MULTI_V_AP = 11;
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_SITE_CODE_PRODUCT_REGISTER_NEED = 12;
    /**
     * This is a style value. Request code 21 is a different constant, and the two never meet
     * because they travel under different keys.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_CIRCLE_GRAPH = 21;
    /**
     * This sits between the Q-Control codes (13 to 17) and the AP connect codes (19 onward). Any
     * new request code must avoid this whole 0 to 66 block.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_SCHEDULE_ACP = 18;
    /**  Ecloud - 무선 ap 접속                  */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_WIRELES_AP_CONNECT = 19;
    /**  Ecloud - 유선 ap 접속                  */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_LAN_AP_CONNECT = 20;
    /**  Ecloud - 직접 입력 ap 접속                  */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_NETWORK_WRITE_AP_CONNECT = 21;
    /**  Ecloud - 무선 ap 설정 실패 message                  */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_NETWORK_WIRELES_AP_SETTING_FAIL = 22;
    /**  Ecloud - 유선 ap 설정 실패 message                 */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_NETWORK_LAN_AP_SETTING_FAIL = 23;
    /**  Ecloud - 직접 입력 ap 설정 실패 message              */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_NETWORK_WRITE_AP_SETTING_FAIL = 24;

    /**  Ecloud - 사업장 코드 요청 취소             */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_SITE_CODE_REQUEST_CANCEL = 25;
    /**  Ecloud - 제품 등록 완료             */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_PRODUCT_REGIST_COMPLETE = 26;
    /**  Ecloud - 제품 등록 실패                        **/
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_PRODUCT_REGIST_FAIL = 27;
    /**  Ecloud - Site code search info    */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_SITE_CODE_SEACH_INFO = 28;
    /**  Ecloud - Site code search complete  */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_SITE_CODE_SEACH_COMPLETE = 29;
    /**  Ecloud - Site code search fail  */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_SITE_CODE_SEACH_FAIL = 30;
    /**  Ecloud - 로그인 비밀번호 길이 오류                 */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_LOGIN_PASSWD_LENGTH_CHECK_ERROR = 32;
    /**  Ecloud - 로그인 ID 길이 오류                 */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_LOGIN_ID_LENGTH_CHECK_ERROR = 31;
    /**  Ecloud -  network fail message .  failMessage popup               */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_NETWORK_ERROR = 33;
    /**  Ecloud - 로그인 실패 횟수               */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_TITLE_MESSAGE_BUTTON_LOGIN_FAIL_COUNT = 58;
    /**  Ecloud -  등록 설정 실패 message                       */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_NETWORK_REGISTER_SETTING_FAIL = 34;
    /**  Ecloud - TMS 리스트 실패                */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_TMS_LIST_FAIL = 41;
    /**  Ecloud - AP 리스트 실패                */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_AP_LIST_FAIL = 40;
    /**  Ecloud - 선택한 AP 비밀번호 오류       */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_SELETED_AP_PASSWD_ERROR = 43;
    /**  Ecloud - AP 로드 실패       */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_AP_LOAD_FAIL = 42;
    /**  Ecloud - 주기 설정                      */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_MON_CYCLE = 44;
    /**   - 로그인 네트워크 오류                  */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_LOGIN_NETWORK_ERROR = 45;
    /**   - AP 네트워크 선택                  */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_AP_NETWORK_SELECT = 46;
    /**  Ecloud -  유선 제품 등록 완료                */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_LAN_PRODUCT_REGIST_COMPLETE = 47;
    /**  Ecloud -  APP 언어 설정      */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_LANGUAGE = 48;
    /**
     * This style value is paired with request code 48 for the language dialog. Style values from
     * 101 to 111 are all taken, so a new one in this range collides.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SETTING_LANGUAGE_SETTING = 110;
    /**
     * 제어설정 - 제어 온도 표시(섭씨 or 화씨 )
     */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SETTING_CONTRO_TEMP_UNIT_SETTING = 108;
    /**
     * 제어 온도 표시(섭씨 or 화씨 )
     */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SETTING_CONTRO_TEMP_UNIT_SETTING_2_DTAH = 109;
    /**
     * Q-Control 이름 최대 길이
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_Q_CONTROL_NAME_MAX = 35;
    /**
     * 사업장 이름 최대 길이
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_SITE_NAME_MAX = 36;
    /**
     * 사업장 주소 최대 길이
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_SITE_ADDRESS_MAX = 37;
    /**
     * 실외기 이름 최대 길이
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_ODU_NAME_MAX = 38;
    /**
     * 실내기 이름 최대 길이
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MODULE_IDU_NAME_MAX = 39;
    /**
     * 멀티 제어
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MULTI_CONTROL = 56;
    /**
     * The date request codes count down from day to year: DAY 51, MONTH 50, YEAR 49. The style
     * used for them is the date wheel, 111.
     */
    public static  final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DAY = 51;
    public static  final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_MONTH = 50;
    public static  final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_YEAR = 49;
    /**
     * 데이터 없음
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_NO_DATA = 57;
    /**
     * Q-Control 장치 추가 - 체크 해제.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_Q_CONTROL_ADD_DEVICE_CHECK_REMOVE = 14;
    /**
     * Q-Control 그룹 추가 - 체크 해제.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_Q_CONTROL_ADD_GROUP_CHECK_REMOVE = 13;
    /**
     * Q-Control 이름 입력창.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_Q_CONTROL_NAME_INPUT_BOX = 15;
    /**
     * 음성 인식 결과.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_SHOW_VOICE_RESULT = 16;
    /**
     * 설정온도 오류 안내 메세지.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_SHOW_ERROR_SET_TEMP = 17;
    /**
     * 세션 타임아웃.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_SESSION_TIMEOUT = 500;
    /**
     * 부하 제어.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_LOAD_CONTROL = 55;
    /**
     * 스마트 플러그 리스트.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_SMART_PLUG_LIST = 54;
    /**
     * 게이트웨이 없음.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_GW_NOT_FOUND = 501;
    /**
     * Idu 컨트롤.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_CONTROL_IDU = 3;
    /**
     * Odu 컨트롤.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_CONTROL_ODU = 4;
    /**
     * DX Odu 컨트롤.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_CONTROL_DX_ODU = 5;

    /**
     * APP 냉동기 상세 정보 Screw Air.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DETAIL_INFO_CHILLER_SCREW_AIR = 63;

    /**
     * APP 냉동기 상세 정보 Screw Water.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DETAIL_INFO_CHILLER_SCREW_WTR = 64;

    /**
     * APP 냉동기 상세 정보 Turbo.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DETAIL_INFO_CHILLER_J_TURBO = 65;

    /**
     * APP 냉동기 상세 정보 Absorb.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DETAIL_INFO_CHILLER_ABSORB = 66;

    /**
     * APP 냉동기 상세 정보 Scroll Air.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DETAIL_INFO_CHILLER_SCROLL_AIR = 60;
    /**
     * 냉동기 상세 정보 Scroll Inv.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DETAIL_INFO_CHILLER_SCROLL_INV = 61;
    /**
     * APP 냉동기 상세 정보 Scroll Water.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DETAIL_INFO_CHILLER_SCROLL_WTR = 62;

    /**
     * APP 냉동기 상세 정보.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DETAIL_INFO_CHILLER = 59;

    /**
     * APP ahu 상세 정보.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DETAIL_INFO_AHU = 53;

    /**
     * 상세 정보 style - ahu, 냉동기.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_AHU = 131;
    /**
     * Each chiller style value is its request code plus 72. For example, Scroll Air is request 60
     * and style 132, and Absorption is 66 and 138. The AHU pair, 53 and 131, does not follow this
     * rule, so it must be looked up directly.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_SCROLL_AIR = 132;
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_SCROLL_INV = 133;
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_SCROLL_WTR = 134;
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_SCREW_AIR = 135;
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_SCREW_WTR = 136;
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_J_TURBO = 137;
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_DETAIL_INFO_CHILLER_ABSORB = 138;

    /**
     * 잘못된 검색어 안내
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_NOTICE_INVAILD_SEARCH_KEYWORD = 6;
    /**
     * Codes 6 to 10 fill the gap between the control codes (3 to 5) and 11. Log list is 10 and
     * drive-time graph is 9, so the numbers are not in declaration order.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_SET_LIMIT_TEMP = 7;
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_SHOW_CONTROL_LIST = 8;
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_SHOW_CONTROL_LOG_LIST = 10;
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_SHOW_DRIVE_TIME_GRAPH = 9;

    /**
     * This request code is paired with style 121. Style 121 is the only simple-control style
     * outside the 51, 61, 71 group.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_CONTROL_AWHP = 52;
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_SIMPLE_CONTROL_AWHP= 121;


    //인텐트 조건 키
    public static final String CLOUD_DIALOG_ACTIVITY_REQUEST_CODE = "CLOUD_DIALOG_ACTIVITY_REQUEST_CODE";
    /**
     * This key carries the style value, separate from the request code key above. This is why a
     * style and a request code may share a number.
     */
    public static final String CLOUD_DIALOG_ACTIVITY_STYLE_CODE = "CLOUD_DIALOG_ACTIVITY_STYLE_CODE";
    /**
     * No style value in this class is -1, so reading -1 back shows that no style was given. The
     * request code default uses the same -1.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_STYLE_CODE_DAFAULT = -1;
    //보내는 데이타 객체(SEND)
    public static final String INTENT_KEY_SETTING_DATA = "INTENT_KEY_SETTING_DATA";
    //수신 데이타 객체(Receiver)
    public static final String INTENT_KEY_CURRENT_DATA = "INTENT_KEY_CURRENT_DATA";
    //결과값 객체
    public static final String INTENT_KEY_RESULT_DATA = "INTENT_KEY_RESULT_DATA";

    //간편제어 화면 type
    public static final int CLOUD_DIALOG_ACTIVITY_SIMPLE_CONTROL_ALL_MODE = 0;
    /**
     * These are the simple-control screen types: 0 for all modes, 1 for two modes. They are
     * separate from the style values 51, 61 and 71.
     */
    public static final int CLOUD_DIALOG_ACTIVITY_SIMPLE_CONTROL_TWO_MODE = 1;
    /**
     * ap network select Key Value
     **/
    public static final String KEY_ap_network_select = "ap_network_select";
    /**
     * 유선 접속 선택
     **/
    public static final int VAULE_ap_network_lan_select = 0;
    /**
     * 무선 접속 선택
     **/
    public static final int VAULE_ap_network_wireless_select = 1;

    /** 공통  KEY  **/

    /**
     * Message **
     */
    public static final String KEY_title = "title";
    public static final String KEY_message = "message";
    public static final String KEY_icon = "icon";
    /**
     * This key has the same string, "button", as KEY_button, so in one bundle the two keys refer
     * to the same entry. The right button uses "right" instead.
     */
    public static final String KEY_button_left = "button";
    public static final String KEY_button_right = "right";
    /**
     * LIST-Change(WHEEL) **
     */
    public static final String KEY_left_data = "left_data";
    /**
     * Each wheel side uses three keys, one each for data, list and position. The left and right
     * sets differ only by prefix, so a two-wheel dialog can hold both sides at once.
     */
    public static final String KEY_left_list = "left_list";
    public static final String KEY_left_position = "left_position";
    public static final String KEY_right_data = "right_data";
    public static final String KEY_right_list = "right_list";
    public static final String KEY_right_position = "right_position";
    /**
     * Center Button
     */
    public static final String KEY_button = "button";
    /**
     * These are the single-wheel or single-list counterparts to the left and right keys. Because
     * their names have no prefix, they do not collide with them.
     */
    public static final String KEY_list = "list";
    public static final String KEY_position = "position";

    public static final String KEY_code = "code";
    public static final String KEY_temp = "temp";
    /**
     * These are the left and right temperatures for a two-sided dialog, alongside the single
     * KEY_temp.
     */
    public static final String KEY_temp_left = "temp_left";
    public static final String KEY_temp_right = "temp_right";
    public static final String KEY_num = "num";
    public static final String KEY_date = "date";
    public static final String KEY_device_kind = "device_kind";
    public static final String KEY_connect_kind = "connect_kind";

    /**
     * This key is separate from KEY_title, so the current title and the dialog heading can be sent
     * together.
     */
    public static final String KEY_current_title = "current_title";
    public static final String KEY_user_name = "user_name";

    /**
     * progress 타입 및 고정값 **
     */
    public static final int CUSTOM_DIALOG_PROGRESS_TYPE_PROGRESS_MESSAGE = 1;
    /**
     * Type 0 shows only the spinner, and type 1 adds a message.
     */
    public static final int CUSTOM_DIALOG_PROGRESS_TYPE_ONLY_PROGRESS = 0;
    /**
     * The three list heights increase in order: 159, then 300, then 317. The info list fits
     * between the default list and the max-size list.
     */
    public static final int CUSTOM_DIALOG_PROGRESS_TYPE_PROGRESS_LIST_HEGIHT = 159;
    public static final int CUSTOM_DIALOG_PROGRESS_TYPE_PROGRESS_LIST_INFO_HEGIHT = 300;
    public static final int CUSTOM_DIALOG_PROGRESS_TYPE_PROGRESS_LIST_MAX_HEGIHT = 317;
    /**
     * Progress 메시지 배경 margin **
     */
    public static final int CUSTOM_DIALOG_PROGRESS_TYPE_PROGRESS_MESSAGE_BG_MARGIN = 31;

    /**
     * 제어 Control key **
     */
    public static final String KEY_device_name = "device_name";
    /**
     * These are the control keys for a device screen. Each one names one field of the control
     * state passed in and read back.
     */
    public static final String KEY_running_mode = "running_mode";
    public static final String KEY_running_mode_state = "running_mode_state";
    public static final String KEY_running_state = "running_state";
    public static final String KEY_auto_running = "auto_running";
    /**
     * Operating times are split into an hour key and a minute key. Total time, run time and stop
     * time each have their own pair, for six keys in all.
     */
    public static final String KEY_operating_all_time_hour = "operating_all_time_hour";
    public static final String KEY_operating_all_time_minute = "operating_all_time_minute";
    public static final String KEY_operating_time_hour = "operating_time_hour";
    public static final String KEY_operating_time_minute = "operating_time_minute";
    public static final String KEY_operating_stop_time_hour = "operating_stop_time_hour";
    public static final String KEY_operating_stop_time_minute = "operating_stop_time_minute";

    /**
     * The "rest" keys mirror the temperature keys without "rest" (temp, temp_left, temp_right, hot
     * water), each as a second value for the same field.
     */
    public static final String KEY_temp_hot_water = "temp_hot_water";
    public static final String KEY_temp_rest_hot_water = "temp_rest_hot_water";
    public static final String KEY_control_mode = "control_mode";
    public static final String KEY_temp_left_rest = "temp_left_rest";
    public static final String KEY_temp_right_rest = "temp_right_rest";
    public static final String KEY_temp_rest = "temp_rest";
    public static final String KEY_air_flow_speed = "air_flow_speed";
    public static final String KEY_add_function = "add_function";

    /**
     * 주기 key
     **/
    public static final String KEY_mon_cycle = "mon_cycle";

    /**
     * These are generic value and percent keys with no prefix, so they must stay distinct from the
     * more specific keys above.
     */
    public static final String KEY_value = "value";
    public static final String KEY_operating_percent = "operating_percent";
}
