/*
 * Collects the string keys, URL paths, HTTP header names, error codes, numeric limits and feature
 * flags that other classes read by name, as static fields of a class with no methods. Most fields
 * are static final and set from literals or from other constants here, which makes them
 * compile-time constants: the compiler copies their values into each class that reads them, so an
 * edit only takes effect once those classes are rebuilt. Five String fields (API_URL,
 * API_URL_PORT, API_VERSION, APP_MANAGER_ID, APP_MANAGER_PWD) are not final. They are shared
 * mutable state that any class can reassign, and a read sees whatever was last stored. Some
 * constants are built from others, such as XML_CTRL_body from HTTP_BODY and DAILY_UNIT from
 * KEY_hour, and many different names hold the same text, so editing one value can change what
 * several names mean.
 */
package com.fenlevex.ecloud.util;

/**
 * 클라우드에서 사용되는 SP에 저장된 키값들.
 */
public class CloudKeyString {

	/**
	 * This field is not final, so any class may assign it a new value and every later read in the
	 * process sees that value. API_URL_PORT and API_VERSION below work the same way. Each starts
	 * out holding the text of its own name. Because none of them is a compile-time constant,
	 * readers fetch the current value at runtime instead of having it inlined at compile time.
	 */
	public static String API_URL = "API_URL";
	public static String API_URL_PORT = "API_URL_PORT";
	public static String API_VERSION = "API_VERSION";

	/**
	 * The value is the package of this class without its last ".util" segment.
	 */
	public static final String APPLICATION_CHECK_NEW_VERSION = "com.fenlevex.ecloud";

	/**
	 * These flags are static final booleans, so each is a compile-time constant. When an if
	 * statement is guarded by a flag set to false, such as SHOW_LOG, javac leaves the guarded body
	 * out of the class file. Flipping a flag only changes behaviour after every class that reads
	 * it is recompiled.
	 */
	public static final boolean SHOW_LANGUAGE_UI = true;
	public static final boolean SHOW_MODULE_UI = true;
	public static final boolean SHOW_TMS_SETTING_UI = false;
	public static final boolean CHANGE_SERVER_URL = false;
	public static final boolean SHOW_LOG = false;

	/**
	 * SiteCode ui 제거
	 */
	public static final boolean SHOW_SITE_CODE_UI = false;

	/**
	 * contract
	 */
	public static final boolean SHOW_PRODUCT_TEST_CODE_UI = false;
	/**
	 * This flag and SHOW_PRODUCT_TEST_CODE_UI above are independent constants, both false.
	 * Switching one on does not switch on the other.
	 */
	public static final boolean SET_CONTRACT_TEST_CODE = false;

	/**
	 * 온도 단위 설정
	 */
	public static final boolean SHOW_SETTING_CONTROL_TEMP_UNIT_SETTING_UI = true;

	/**
	 * faceBook Graph
	 */
	public static final String Facebook_GRAPH_URL = "http://graph.facebook.com/";
	/**
	 * Facebook_GRAPH_URL ends with a slash and both suffixes here begin with one. So base +
	 * objectId + Facebook_GRAPH_COMMENT_SUBURL puts exactly one slash on each side of the id.
	 * Appending a suffix directly to the base with no id in between would give a double slash.
	 */
	public static final String Facebook_GRAPH_COMMENT_SUBURL = "/comments";
	/**
	 * The suffix already carries its own query string, "?type=small". Any further parameter must
	 * therefore be joined with "&", not with a second "?".
	 */
	public static final String Facebook_GRAPH_PIC_SUBURL = "/picture?type=small";

	/**
	 * Manager Id, pwd
	 */
	public static String APP_MANAGER_ID = "test2";
	/**
	 * Like APP_MANAGER_ID above, this is a non-final static String. Any class can replace it at
	 * runtime, and the new value is shared by every reader in the process.
	 */
	public static String APP_MANAGER_PWD = "passwd";

	/**
	 * Quote data 사용 여부 설정
	 */
	public static final boolean IS_REQUEST_QUOTE = true;

	/**
	 * Help ITEM COUNT
	 */
	public static final int USER_MANUAL_URL_START_COUNT = 1;
	/**
	 * START is 1 and END is 32. An inclusive loop over that range gives 32 indices, while an
	 * exclusive one gives 31. The two values alone do not fix which reading applies, so check both
	 * ends if the number of manual items changes.
	 */
	public static final int USER_MANUAL_URL_END_COUNT = 32;

	/**
	 * The value ends with a slash. Joining it with an index and USER_MANUAL_IMAGE_EXTENSION, for
	 * example 1 + ".jpg", gives a file path one level below it with no extra separator.
	 */
	public static final String USER_MANUAL_URL = "http://portal.example/docs/manual_App/";
	public static final String USER_MANUAL_IMAGE_FILE_PATH = "LGEUserManual/";
	/**
	 * The value is the same text as the final path segment of USER_MANUAL_URL. Splitting that URL
	 * on this text therefore separates what comes before the segment from what follows it.
	 */
	public static final String USER_MANUAL_IMAGE_FILE_PATH_SPLIT_EXTENSION = "manual_App";

	/**
	 * Both extensions include their leading dot, so they attach to a base name with no separator.
	 * For example, "manual" + USER_MANUAL_PDF_EXTENSION gives "manual.pdf".
	 */
	public static final String USER_MANUAL_IMAGE_EXTENSION = ".jpg";
	public static final String USER_MANUAL_PDF_EXTENSION = ".pdf";

    /**
     * Unlike USER_MANUAL_URL, this value has no trailing slash, so any path appended to it must
     * start with "/".
     */
    public static final String ACCOUNT_EDIT_WEB_PAGE = "http://portal.example";

	/**
	 * The F suffix makes this a float literal. 15.5 is 31/2, which binary represents exactly, so
	 * widening it to double gives exactly 15.5.
	 */
	public static final float CONTROL_SMALL_FONT_SIZE = 15.5F;

	/**
	 * Each pair gives a lower and an upper length. The ID range, 6 to 60, is much wider than the
	 * password range, 10 to 12. If both ends are inclusive, a password may have only three
	 * lengths: 10, 11 or 12.
	 */
	public static final int LENGTH_ID_MIN = 6;
	public static final int LENGTH_ID_MAX = 60;
	public static final int LENGTH_PASSWORD_MIN = 10;
	public static final int LENGTH_PASSWORD_MAX = 12;

	/**
	 * The limits are counted in bytes rather than characters. If they are checked against UTF-8
	 * bytes, 60 bytes hold 60 ASCII characters but only 20 three-byte characters such as Hangul,
	 * and the 30-byte outdoor-unit limit holds just 10 of them.
	 */
	public static final int MODULE_IDU_NAME_MAX_BYTE_LENGTH = 60;
	public static final int MODULE_ODU_NAME_MAX_BYTE_LENGTH = 30;

	/**
	 * The same byte-versus-character point applies here. Under UTF-8, the 51-byte site name fits
	 * 17 three-byte characters and the 99-byte address fits 33.
	 */
	public static final int MODULE_SITE_NAME_MAX_BYTE_LENGTH = 51;
	public static final int MODULE_SITE_ADDRESS_MAX_BYTE_LENGTH = 99;

	/**
	 * These are two separate values: a minimum of 8 and a second value of 5 named
	 * MODULE_AP_CONNECT_PASSWD_MIN_LEVLE. Other classes refer to that name by its exact spelling,
	 * so renaming it means updating every reference.
	 */
	public static final int MODULE_AP_CONNECT_PASSWD_MIN = 8;
	public static final int MODULE_AP_CONNECT_PASSWD_MIN_LEVLE = 5;

	/**
	 * MODULE_REGISTER_ADD_MAX_COUNT and Q_CONTROL_ADD_MAX_COUNT are both 20 but are independent
	 * constants. Q_CONTROL_INPUT_MAX_COUNT, at 40, is exactly twice the add limit, and that ratio
	 * is lost if only one of the two is edited.
	 */
	public static final int MODULE_REGISTER_ADD_MAX_COUNT = 20;
	public static final int Q_CONTROL_ADD_MAX_COUNT = 20;
	public static final int Q_CONTROL_INPUT_MAX_COUNT = 40;

	/**
	 * These four ints run from 200 to 203. They share their numbers with the HTTP success statuses
	 * 200 to 203, so a bare number does not show which of the two sets it came from.
	 */
	public static final int MODULE_NETWORK_ERROR_CODE_SOCKET = 200;
	public static final int MODULE_NETWORK_ERROR_CODE_SIZE_ZERO = 201;
	public static final int MODULE_NETWORK_ERROR_CODE_BODY_EMPTY = 202;
	public static final int MODULE_NETWORK_ERROR_CODE_PARSE_ERROR = 203;

	/**
	 * The success and failure codes, 8 and 9, must stay different from each other for a result to
	 * be told apart. They do not overlap the 200 to 203 codes above.
	 */
	public static final int REQUEST_MANUAL_RESULT_SUCCESS = 8;
	public static final int REQUEST_MANUAL_RESULT_FAIL = 9;

	/**
	 * JSESSIONID is the cookie name Java servlet containers use for the session id. A Cookie
	 * header (see HTTP_HEADER_COOKIE) that carries it reads JSESSIONID=value.
	 */
	public static final String NETWORK_SESSION_ID = "JSESSIONID";
	/**
	 * The value is the text of its own name. It is a separate string from HTTP_HEADER_APP_KEY, so
	 * it does not match that header name.
	 */
	public static final String NETWORK_APP_KEY = "NETWORK_APP_KEY";

	/**
	 * The connect timeout, 10000, is shorter than the socket read timeout, 15000. Java socket and
	 * URLConnection timeouts are in milliseconds, so where these values are passed to them they
	 * mean 10 and 15 seconds.
	 */
	public static final int HTTPS_CONNECT_TIMEOUT = 10000;
	public static final int HTTPS_SO_TIMEOUT = 15000;

	// config preferences key
	public static final String CONFIG_AUTO_LOGIN = "AUTO_LOGIN";
	/**
	 * These are keys for stored settings. Most values drop the CONFIG_ prefix of their names, but
	 * CONFIG_USER_ENCRYPT_PASSWORD keeps it, so the stored key cannot be inferred from the naming
	 * pattern.
	 */
	public static final String CONFIG_USER_ID = "USER_ID";
	public static final String CONFIG_USER_PASSWORD = "USER_PASSWORD";
	public static final String CONFIG_USER_ENCRYPT_PASSWORD = "CONFIG_USER_ENCRYPT_PASSWORD";
	public static final String CONFIG_USER_LOGIN_FAIL_COUNT = "LOGIN_FAIL_COUNT";
	public static final String CONFIG_USER_TIPS = "USER_TIPS";
	public static final String CONFIG_SITE_LIST = "SITE_LIST";
	public static final String CONFIG_SITE_TIPS = "SITE_TIPS";
	public static final String CONFIG_LANGUAGE_SELECT = "LANGUAGE_SELECT_YN";
	/**
	 * "LOGIN_WRONG_PASSWD_COUNT" is a different key from CONFIG_USER_LOGIN_FAIL_COUNT's
	 * "LOGIN_FAIL_COUNT". Each names its own stored entry, and changing one string to match the
	 * other would merge the two entries.
	 */
	public static final String KEY_LOGIN_WRONG_PASSWD_COUNT = "LOGIN_WRONG_PASSWD_COUNT";
	// network preferences key
	public static final String APP_ID = "API_ID";
	/**
	 * HTTP header names are case-insensitive. A response may therefore carry these custom headers
	 * in a different capitalisation than the lowercase text here.
	 */
	public static final String HTTP_HEADER_RESCODE_KEY = "x-fenlevex-response-code";
	public static final String HTTP_HEADER_RESTIME_KEY = "x-fenlevex-response-time";
	// tips bundle key
	public static final String BUNDLE_ACTIVITY_FROM_USER_TIPS = "BUNDLE_ACTIVITY_FROM_USER_TIPS";
	/**
	 * Each bundle and intent key equals its own constant name. So the BUNDLE_ variants here and
	 * the INTENT_ variants below differ in their prefix and never hold the same text.
	 */
	public static final String BUNDLE_ACTIVITY_FROM_SITE_TIPS = "BUNDLE_ACTIVITY_FROM_SITE_TIPS";
	public static final String BUNDLE_ACTIVITY_FROM_LOGIN = "BUNDLE_ACTIVITY_FROM_LOGIN";
	// tips intent key
	public static final String INTENT_ACTIVITY_FROM_USER_TIPS = "INTENT_ACTIVITY_FROM_USER_TIPS";
	public static final String INTENT_ACTIVITY_FROM_SITE_TIPS = "INTENT_ACTIVITY_FROM_SITE_TIPS";
	public static final String INTENT_ACTIVITY_FROM_LOGIN = "INTENT_ACTIVITY_FROM_LOGIN";
	/**
	 * The three ints 0, 1 and 2 are distinct codes. Adding another code needs a value not already
	 * in use, or two origins would become indistinguishable.
	 */
	public static final int INTENT_ACTIVITY_FROM_NUM_DEFAULT = 0;
	public static final int INTENT_ACTIVITY_FROM_NUM_FINISH = 1;
	public static final int INTENT_ACTIVITY_FROM_NUM_LOGIN = 2;

	// url
	public static final String URL_POST_LOGIN = "/auth/login";
	/**
	 * Only the path is stored here. The POST and DELETE in the names are not part of the strings,
	 * so the HTTP method has to be chosen separately.
	 */
	public static final String URL_DELETE_LOGOUT = "/auth/logout";

	public static final String URL_GET_SITE_LIST = "/mon/getSiteList";
	/**
	 * This holds exactly the same text as URL_GET_DEVICE_INFO further down. Editing one without
	 * the other makes them point at different endpoints.
	 */
	public static final String URL_GET_DEVICE_INFO_PAGE = "/mon/getDeviceInfo?id_site=";

	/**
	 * The same applies to URL_GET_GROUP_LIST_PAGE and URL_GET_GROUP_LIST further down: they hold
	 * identical text.
	 */
	public static final String URL_GET_GROUP_LIST_PAGE = "/mon/getGroupList?id_site=";
	/**
	 * Each of these paths ends with the query key and "=", so only the value is appended. For
	 * example, URL_GET_SITE_INFO + "42" gives "/mon/getSiteManagerInfo?id_site=42".
	 */
	public static final String URL_GET_SITE_INFO = "/mon/getSiteManagerInfo?id_site="; // 사이트
	// 정보
	public static final String URL_GET_DEVICE_LIST = "/mon/getDeviceList?id_site=";
	public static final String URL_GET_DEVICE_INFO = "/mon/getDeviceInfo?id_site=";
	public static final String URL_GET_IDU_INFO = "/mon/getIduInfo?id_site=";
	public static final String URL_GET_DEVICE_STATUS = "/mon/getDeviceStatus?id_site=";
	public static final String URL_GET_OPER_RATE_STATUS = "/mon/getOperStatus?id_site=";
	public static final String URL_GET_DETAIL_INFO_AHU = "/mon/getDetailAHUInfo?id_site=";
	public static final String URL_GET_DETAIL_INFO_CHILLER = "/mon/getDetailChillerInfo?id_site=";
	public static final String URL_GET_ERROR_HIS = "/mon/getErrorHis?id_site=";
	public static final String URL_GET_GROUP_LIST = "/mon/getGroupList?id_site=";
	public static final String URL_GET_GROUP_DEVICE_LIST = "/mon/getGroupDeviceList?id_site=";
	public static final String URL_GET_LOAD_CONTROL = "/mon/getLoadControl?id_site=";
	public static final String URL_GET_SCHEDULE = "/mon/getSchedule?id_site=";
	public static final String URL_GET_SEARCH_EQUIP = "/mon/searchEquip?id_site=";
	public static final String URL_GET_DEVICE_OPER_HIS = "/mon/getDeviceOperHis?id_site=";
	/**
	 * The query key here is "site_name", the same text as KEY_id_site_name. A site name containing
	 * spaces or non-ASCII characters has to be percent-encoded before it is appended, because it
	 * goes into a URL query value.
	 */
	public static final String URL_GET_SITE_CODE = "/auth/getSiteCode?site_name=";

	public static final String URL_GET_GATEWAY_LIST = "/mon/getGwList?id_site=";
	public static final String URL_GET_DEVICE_CONTROL_LOG_LIST = "/mon/getDeviceControlHis?id_site=";
	public static final String URL_GET_END_USER_LIST = "/mon/getEndUserList?id_site=";
	public static final String URL_GET_SMART_PLUG = "/mon/getSmartPlug?id_site=";
	/**
	 * The query key is "account", the same text as KEY_account. This path also ends open for a
	 * single appended value.
	 */
	public static final String URL_GET_END_USER_PRIVILEGE = "/mon/getEndUserPrivilege?account=";

	/**
	 * This path has no query string, unlike the GET paths above, so no id is appended to it.
	 */
	public static final String URL_PUT_CONTROL_NORMAL = "/control/normal";

	/**
	 * The /ems paths use the query key "site_id", whereas the /mon paths use "id_site". Swapping a
	 * prefix between the two groups would send the wrong parameter name.
	 */
	public static final String URL_GET_TEMPERATURE_SITE = "/ems/IndoorTemperatureSite?site_id=";
	public static final String URL_GET_INSTANTANEOUS_POWER_SITE = "/ems/InstantaneousPowerSite?site_id=";
	public static final String URL_GET_MONTHLY_PEAK_INS_POWER_SITE = "/ems/MonthlyPeakInstantaneousPowerSite?site_id=";
	public static final String URL_GET_CUMULATIVE_POWER_SITE = "/ems/CumulativePowerSite?site_id=";
	public static final String URL_GET_OBJECTIVE_POWER_SITE = "/ems/ObjectivePowerSite?site_id=";

	public static final String URL_GET_INDOOR_HUMIDITY_SITE = "/ems/IndoorHumiditySite?site_id=";
	public static final String URL_GET_INDOOR_COMFORT_SITE = "/ems/IndoorComfortSite?site_id=";
	public static final String URL_GET_OCCUPANCY_SITE = "/ems/OccupancySite?site_id=";

	public static final String URL_GET_WEATHER_SITE = "/ems/WeatherSite?site_id=";
	/**
	 * The name pattern changes here: the path contains a "get" prefix, while URL_GET_WEATHER_SITE
	 * above does not. The text must match exactly.
	 */
	public static final String URL_GET_CURRENT_WEATHER = "/ems/getCurrentWeather?site_id=";
	public static final String URL_GET_ENERGY_STATUS_INFO = "/ems/EnergyStatusInfo?site_id=";
	public static final String URL_GET_POWER_RATE = "/ems/PowerRate?site_id=";

	// url header key
	public static final String HTTP_HEADER = "header";
	/**
	 * These header names are lowercase while HTTP_HEADER_COOKIE is capitalised. This is harmless
	 * because HTTP compares header names without regard to case.
	 */
	public static final String HTTP_HEADER_ACCEPT = "accept";
	public static final String HTTP_HEADER_CONTENT_TYPE = "content-type";
	public static final String HTTP_HEADER_ACCOUNT = "x-fenlevex-account";
	public static final String HTTP_HEADER_APP_KEY = "x-fenlevex-application-key";
	public static final String HTTP_HEADER_COOKIE = "Cookie";
	/**
	 * This form content type includes a charset parameter, so a form body sent under it is
	 * declared as UTF-8.
	 */
	public static final String HTTP_HEADER_CONTENT_TYPE_UTF8 = "application/x-www-form-urlencoded;charset=UTF-8";

	/**
	 * HTTP_HEADER_ACCEPT_TYPE_XML has no charset, while HTTP_HEADER_CONTENT_TYPE_XML_UTF8 declares
	 * UTF-8. They are separate strings for the Accept and Content-Type headers.
	 */
	public static final String HTTP_HEADER_ACCEPT_TYPE_JSON = "application/json";
	public static final String HTTP_HEADER_ACCEPT_TYPE_XML = "application/xml";
	public static final String HTTP_HEADER_CONTENT_TYPE_XML_UTF8 = "application/xml;charset=UTF-8";
	/**
	 * XML_CTRL_body is initialised from this constant, so a change here also changes
	 * XML_CTRL_body.
	 */
	public static final String HTTP_BODY = "body";

	/**
	 * These client-side codes use the same PREFIX.NUMBER form as the server error codes below,
	 * such as PLAT.1003. That lets one string field carry either kind, so every code needs text
	 * that no other code uses.
	 */
	public static final String HTTP_NETWORK_ERROR_SSLPROTOCOL_EXCEPTION = "NETWORK.9001";
	public static final String HTTP_NETWORK_ERROR_UNKNOWNHOST_EXCEPTION = "NETWORK.9002";
	public static final String HTTP_NETWORK_ERROR_HTTPHOSTCONNECT_EXCEPTION = "NETWORK.9003";
	public static final String HTTP_NETWORK_ERROR_CONNECTTIMEOUT_EXCEPTION = "NETWORK.9004";
	public static final String HTTP_NETWORK_ERROR_SOCKETTIMEOUT_EXCEPTION = "NETWORK.9005";
	public static final String HTTP_NETWORK_ERROR_CLIENTPROTOCOL_EXCEPTION = "NETWORK.9006";
	public static final String HTTP_NETWORK_ERROR_IO_EXCEPTION = "NETWORK.9007";
	/**
	 * The sequence is not in order: 9001 to 9007 are followed by 9200 and then 9100. Code that
	 * orders or ranges these values must compare them as written.
	 */
	public static final String HTTP_NETWORK_ERROR_UNKNOWN_EXCEPTION = "NETWORK.9200";
	public static final String HTTP_NETWORK_ERROR_HTTP_RESPONSE_FAILURE = "NETWORK.9100";
	public static final String HTTP_NETWORK_ERROR_EMS_EXCEPTION = "EMS.6100";
	/**
	 * The value is its own name and has no dot. It therefore cannot equal any of the PREFIX.NUMBER
	 * codes around it.
	 */
	public static final String HTTP_NETWORK_REQUEST_CANCEL = "HTTP_NETWORK_REQUEST_CANCEL";

	// time handler
	public final static long HANDLER_DELAY_TIME_1000 = 1000;
	/**
	 * Each delay's name ends with its value, so changing a value also calls for renaming the field
	 * to keep the two in agreement.
	 */
	public final static long HANDLER_DELAY_TIME_3000 = 3000;
	/**
	 * The two ints 0 and 1 must stay distinct, or the two message kinds could not be told apart.
	 */
	public final static int HANDLER_WHAR_INTRO_PROGRESS = 0;
	public final static int HANDLER_WHAR_INTRO_NEXT_ACTIVITY = 1;

	// api
	public static final int TEMP_UNIT_05_C = 0;
	/**
	 * The three ints 0, 1 and 2 line up by name with the three strings under
	 * KEY_CONTROL_TEMP_UNIT_SETTING further down. That makes two encodings of the same three
	 * choices, and a new unit would need an entry in both.
	 */
	public static final int TEMP_UNIT_10_C = 1;
	public static final int TEMP_UNIT_10_F = 2;

	// curr weather b
	public static final String KEY_temperature = "temperature";
	public static final String KEY_humidity = "humidity";

	/**
	 * "id_site" is the same text as the query key ending the /mon paths. KEY_id_site_name holds
	 * "site_name", the same text as KEY_SITE_NAME.
	 */
	public static final String KEY_id_site = "id_site";
	public static final String KEY_id_site_name = "site_name";
	public static final String KEY_auth = "auth";
	public static final String KEY_client_type = "client_type";
	public static final String KEY_account = "account";
	public static final String KEY_login = "login";
	public static final String KEY_logout = "logout";
	public static final String KEY_siteCode = "siteCode";
	/**
	 * The tab keys are uppercase "TAB1" to "TAB4" plus "ALL" for the total. They are
	 * case-sensitive strings.
	 */
	public static final String KEY_tab1 = "TAB1";
	public static final String KEY_tab2 = "TAB2";
	public static final String KEY_tab3 = "TAB3";
	public static final String KEY_tab4 = "TAB4";
	public static final String KEY_tabTotal = "ALL";
	public static final String KEY_tabType = "tabType";
	public static final String KEY_tabTypeSub = "tabTypeSub";
	public static final String KEY_menuText = "menuText";
	public static final String KEY_unit_address = "unit_address";
	public static final String KEY_year = "year";
	public static final String KEY_month = "month";
	public static final String KEY_instantaneous_power = "instantaneous_power";
	public static final String KEY_date = "date";

	/**
	 * DAILY_UNIT is initialised from this constant, so changing "hour" here also changes
	 * DAILY_UNIT.
	 */
	public static final String KEY_hour = "hour";

	public static final String KEY_device_type = "device_type";

	public static final String KEY_group_name = "group_name";

	// language
	public static final String KEY_LANGUAGE = "language";
	/**
	 * These are the two-letter ISO 639-1 codes for English and Korean.
	 */
	public static final String KEY_LANGUAGE_EN = "en";
	public static final String KEY_LANGUAGE_KO = "ko";

	// 영영비 수정
	public static final String DAILY_UNIT = KEY_hour;
	/**
	 * Each period is named by the next smaller unit: daily by "hour", monthly by "day", yearly by
	 * "month". MONTHLY_UNIT equals KEY_day and YEARLY_UNIT equals KEY_month as text.
	 */
	public static final String MONTHLY_UNIT = "day";
	public static final String YEARLY_UNIT = "month";

	// 영영비 수정
	public static final int TODAY_INSTANT_POWER_USE_TYPE = 0;
	public static final int TODAY_MONTH_ACCRUING_TYPE = 1;

	/**
	 * The daily, monthly and yearly types run 0, 1 and 2, in the same order as the three units
	 * above.
	 */
	public static final int DAILY_TYPE = 0;
	public static final int MONTHLY_TYPE = 1;
	public static final int YEARLY_TYPE = 2;

	/**
	 * Five distinct ints from 0 to 4. Adding a sixth type means taking 5.
	 */
	public static final int WEATHER_TYPE = 0;
	public static final int HUMIDITY_TYPE = 1;
	public static final int COMFORT_TYPE = 2;
	public static final int OCCUPANCY_TYPE = 3;
	public static final int POWERRATE_TYPE = 4;

	public static final String KEY_search_group = "search_group";
	public static final String KEY_search_equips = "search_equips";
	/**
	 * The value is the singular "searchEquip", not the plural of the name. It matches the path
	 * segment in URL_GET_SEARCH_EQUIP.
	 */
	public static final String KEY_searchEquips = "searchEquip";

	// 운전 모드-시스템공조시
	public static final String KEY_ac_oper = "ac_oper";
	/**
	 * XML_CTRL_ac_oper and XML_CTRL_ac_mode are set from these two constants, so editing them also
	 * changes the XML tag names.
	 */
	public static final String KEY_ac_mode = "ac_mode";

	// 메뉴 텍스트 intent key
	public static final String INTENT_ACTIVITY_FROM_Q_CONTROL_NAME = "INTENT_ACTIVITY_FROM_Q_CONTROL_NAME";
	/**
	 * The value equals the constant's own name, like the other intent keys.
	 */
	public static final String INTENT_ACTIVITY_FROM_Q_CONTROL_CONTROL_TYPE = "INTENT_ACTIVITY_FROM_Q_CONTROL_CONTROL_TYPE";

	public static final String KEY_oper_time = "oper_time";
	public static final String KEY_reception_date = "reception_date";
	public static final String KEY_transaction_date = "transaction_date";
	public static final String KEY_transaction_record = "transaction_record";
	public static final String KEY_visit_date = "visit_date";
	/**
	 * Several keys here come in camelCase and snake_case forms, such as "errorHisList" and
	 * "error_his_list" or "deviceInfos" and "device_infos". They are different strings, so looking
	 * up one form never finds the other.
	 */
	public static final String KEY_operstatuses = "operstatuses";
	public static final String KEY_errorhisList = "errorHisList";
	public static final String KEY_error_his_list = "error_his_list";
	public static final String KEY_deviceInfos = "deviceInfos";
	public static final String KEY_device_infos = "device_infos";
	public static final String KEY_deviceOperHisList = "deviceOperHisList";
	public static final String KEY_device_oper_his_list = "device_oper_his_list";
	public static final String KEY_groupLists = "groupLists";

	public static final String KEY_site_lists = "site_lists";

	/**
	 * Single-digit strings "3", "2" and "1" compare in the same order as text and as numbers.
	 * Adding a two-digit level would break text ordering, because "10" sorts before "2".
	 */
	public static final String KEY_ERROR_HISTORY_high_three = "3";
	public static final String KEY_ERROR_HISTORY_mid_two = "2";
	public static final String KEY_ERROR_HISTORY_low_one = "1";

	/**
	 * The value matched is "RECOVER", whatever the name suggests. KEY_uncompleted holds
	 * "UNCOMPLETED".
	 */
	public static final String KEY_completed = "RECOVER";
	public static final String KEY_uncompleted = "UNCOMPLETED";

	public static final String KEY_idu_infos = "idu_infos";
	public static final String KEY_room_temp = "room_temp";
	public static final String KEY_status = "status";
	/**
	 * XML_CTRL_oper and XML_CTRL_mode take their values from KEY_oper and KEY_mode. A change here
	 * renames the matching XML elements too.
	 */
	public static final String KEY_oper = "oper";
	public static final String KEY_mode = "mode";
	public static final String KEY_sethumidity = "sethumidity";
	public static final String KEY_set_temp = "set_temp";

	public static final String KEY_ahu_infos = "ahu_infos";
	/**
	 * "ahu_infos" and "ahuinfos" differ only by the underscore and are separate keys.
	 */
	public static final String KEY_ahuinfos = "ahuinfos";
	public static final String KEY_AHU = "AHU";
	public static final String KEY_Y = "Y";

	public static final String KEY_in_Temp = "in_Temp";
	public static final String KEY_out_Temp = "out_Temp";
	public static final String KEY_capacity_crtl = "capacity_crtl";
	public static final String KEY_capacity_crtl_rate = "capacity_crtl_rate";
	/**
	 * "settemp" is the same text as XML_CTRL_settemp and KEY_SCHEDULE_settemp. It differs from
	 * KEY_set_temp's "set_temp".
	 */
	public static final String KEY_set_temp_ahu = "settemp";

	public static final String KEY_chiller_infos = "chiller_infos";
	public static final String KEY_chillerInfos = "chillerInfos";
	public static final String KEY_cycle_info = "cycleInfo";
	public static final String KEY_cycle_temp = "cycleTemp";
	public static final String KEY_set_ice_temp = "set_ice_temp";
	public static final String KEY_all_load_temp = "allLoadTemp";
	public static final String KEY_all_pump = "allPump";

	public static final String KEY_awhp_count = "awhp_count";
	public static final String KEY_awhp_on = "awhp_on";
	public static final String KEY_awhp_off = "awhp_off";
	public static final String KEY_awhp_total = "awhp_total";
	/**
	 * The _total variants hold the same text as the plain on and off keys ("awhp_on", "awhp_off"),
	 * so both names read the same entry. The ahu, idu and vent groups further down follow the same
	 * pattern.
	 */
	public static final String KEY_awhp_on_total = "awhp_on";
	public static final String KEY_awhp_off_total = "awhp_off";

	/**
	 * "awsettemp" equals XML_CTRL_awhp_set_temp, and KEY_watertank_set_temp equals
	 * XML_CTRL_hot_water_temp. Each pair has to change together to stay in step.
	 */
	public static final String KEY_set_temp_awhp = "awsettemp";
	public static final String KEY_watertank_set_temp = "watertanksettemp";
	public static final String KEY_watertank_set_temp_llim = "set_temp_hot_water_llim";
	public static final String KEY_watertank_set_temp_ulim = "set_temp_hot_water_ulim";
	public static final String KEY_watertanktemp = "watertanktemp";
	public static final String KEY_room_temp_awhp = "roomtemp";

	public static final String KEY_waterouttemp = "waterouttemp";
	public static final String KEY_waterintemp = "waterintemp";
	/**
	 * This holds the same text as XML_CTRL_water_outtemp_flag.
	 */
	public static final String KEY_water_outtemp_flag = "waterouttempflag";

	public static final String KEY_cur_ins_Power = "cur_ins_Power";
	/**
	 * Both names hold "cur_ins_Power" with a capital P, so the lowercase name does not produce a
	 * lowercase key.
	 */
	public static final String KEY_cur_ins_power = "cur_ins_Power";
	public static final String KEY_cur_accum_Power = "cur_accum_Power";
	public static final String KEY_cur_tar_power = "cur_tar_Power";
	public static final String KEY_tar_ins_Power = "tar_ins_Power";
	public static final String KEY_tar_accum_Power = "tar_accum_Power";
	public static final String KEY_DR_Rate = "dr_Rate";
	public static final String KEY_capacity_Rate = "capacity_Rate";
	public static final String KEY_AccumPower = "AccumPower";

	/**
	 * The value is a comma-separated list with no spaces. Splitting on "," gives 11 tokens, from
	 * IDU through J_TURBO. The token "M_AIR" is uppercase while KEY_CHILLER_SCROLL_AIR is "M_air",
	 * so a case-sensitive comparison between them fails.
	 */
	public static final String KEY_Device_Info_All = "IDU,VENT,DXHRV,AHU,AWHP,M_AIR,M_WTR,SCREW_air,SCREW_water,ABSORB,J_TURBO";

	// keys
	public static final String KEY_type = "type";
	public static final String KEY_lev = "lev";
	public static final String KEY_value = "value";
	public static final String KEY_id_gw = "id_gw";
	public static final String KEY_id_odu = "id_odu";
	public static final String KEY_id_device = "id_device";
	/**
	 * These two values end with an underscore. Appending a suffix yields a complete key, for
	 * example "demand_" + "1" gives "demand_1".
	 */
	public static final String KEY_demand = "demand_";
	public static final String KEY_peak = "peak_";
	public static final String KEY_day = "day";
	public static final String KEY_Save_co2 = "Save_co2";
	public static final String KEY_ltd_menu_text = "dialog_detail_info_ltd";
	public static final String KEY_ERROR = "error";
	public static final String KEY_ERROR_CODE = "code";
	public static final String KEY_ERROR_MESSAGE = "message";
	public static final String KEY_ERROR_MACHINE_COUNT = "site_error";
	/**
	 * The count keys are matched by value: KEY_VENTILATION_MACHINE_COUNT reads "tot_odu".
	 */
	public static final String KEY_INNER_MACHINE_COUNT = "tot_idu";
	public static final String KEY_VENTILATION_MACHINE_COUNT = "tot_odu";
	/**
	 * This code has the same PREFIX.NUMBER form as the error codes below, so it can be compared
	 * against the same error-code field.
	 */
	public static final String KEY_EMPTY_SEARCH_CODE = "MON.4001";
	public static final String KEY_response = "response";

	/**
	 * "0" is also the value of VALUE_FALSE, VALUE_ZERO, VALUE_contract_no and
	 * VALUE_contract_sfm_no. A bare "0" does not say which of these meanings is intended.
	 */
	public static final String ERROR_CODE_SUCCESS = "0";
	public static final String ERROR_CODE_INVALID_FORMAT = "PLAT.1003";
	public static final String ERROR_CODE_SESSION_TIME_OUT = "PLAT.1012";
	public static final String ERROR_CODE_SOCKET_OPEN_ERROR = "CONTROL.2002";
	public static final String ERROR_CODE_SOCKET_TIME_OUT = "CONTROL.2003";
	/**
	 * The two timeouts share the number 2003 but have different prefixes, CONTROL and PLAT. A
	 * check meant to catch both has to test both full strings.
	 */
	public static final String ERROR_CODE_SOCKET_TIME_OUT2 = "PLAT.2003";
	public static final String ERROR_CODE_INVALID_ACCOUNT_ID = "AUTH.1018";
	public static final String ERROR_CODE_INVALID_PASSWD = "AUTH.1022";
	public static final String ERROR_CODE_GW_NOT_FOUND = "CONTROL.7003";
	/**
	 * "PLAT.7003" and ERROR_CODE_GW_NOT_FOUND's "CONTROL.7003" differ only in prefix, so codes
	 * must be compared in full, not by number alone.
	 */
	public static final String ERROR_NORMAL_CONTROL_FAILURE = "PLAT.7003";
	// add
	public static final String KEY_privilege = "privilege";
	public static final String KEY_siteCodeList = "siteCodeList";
	public static final String KEY_objects = "objects";
	public static final String KEY_endUserPrivilege = "endUserPrivilege";
	public static final String KEY_endUserList = "endUserList";
	public static final String KEY_end_user_list = "end_user_list";
	public static final String KEY_deviceList = "deviceList";
	public static final String KEY_device_List = "device_List";
	public static final String KEY_gwLists = "gwLists";
	public static final String KEY_gw_lists = "gw_lists";
	public static final String KEY_gw_name = "gw_name";
	public static final String KEY_gw_type = "gw_type";
	public static final String KEY_deviceControlHisList = "deviceControlHisList";
	public static final String KEY_device_control_his = "device_control_his";
	public static final String KEY_control = "control";
	public static final String KEY_control_time = "control_time";

	/**
	 * "smartPlug" and "smart_plug" are separate keys, and KEY_SMART_PLUG_FLAG is a third, distinct
	 * one.
	 */
	public static final String KEY_smartPlug = "smartPlug";
	public static final String KEY_smart_plug = "smart_plug";
	public static final String KEY_groupDeviceList = "groupDeviceList";
	public static final String KEY_isNext = "isNext";
	/**
	 * "add_function" differs from KEY_add_function, which holds "function", the same text as
	 * XML_CTRL_function.
	 */
	public static final String KEY_ctrl_add_function = "add_function";
	public static final String KEY_listType = "listType";

	/**
	 * "name" is also the value of KEY_SCHEDULE_name and KEY_SNS_name.
	 */
	public static final String KEY_Account_Device_name = "name";

	public static final String KEY_temp = "temp";
	public static final String KEY_device_electric = "device_electric";
	public static final String KEY_device_lock = "device_lock";
	/**
	 * These use underscores ("set_temp_llim", "set_temp_lock"). The schedule keys use
	 * "settemp_llim" and "temp_lock", and the XML tags use "settemplock", so each API needs its
	 * own spelling.
	 */
	public static final String KEY_set_temp_llim = "set_temp_llim";
	public static final String KEY_set_temp_ulim = "set_temp_ulim";
	public static final String KEY_set_temp_lock = "set_temp_lock";
	public static final String KEY_mode_lock = "mode_lock";
	public static final String KEY_fan = "fan";
	public static final String KEY_fan_lock = "fan_lock";
	public static final String KEY_swing = "swing";
	public static final String KEY_occupancy = "occupancy";
	public static final String KEY_ea_damper = "ea_damper";
	public static final String KEY_oa_damper = "oa_damper";
	public static final String KEY_mix_damper = "mix_damper";
	public static final String KEY_heater = "heater";
	public static final String KEY_humidify = "humidify";
	public static final String KEY_supplytemp = "supplytemp"; // ahu
	/**
	 * "hotwater" equals XML_CTRL_hot_water_oper.
	 */
	public static final String KEY_hot_water_oper = "hotwater";
	public static final String KEY_sa_temp = "sa_temp";
	public static final String KEY_ea_temp = "ea_temp";
	public static final String KEY_basetemp = "basetemp";
	public static final String KEY_rate_set = "rate_set";
	public static final String KEY_venttemp = "venttemp";
	public static final String KEY_plasma = "plasma";
	public static final String KEY_affect = "affect";
	public static final String KEY_filter = "filter";
	public static final String KEY_auto_vent = "auto_vent";
	/**
	 * The two values here equal other constants: "str_group_name" is KEY_str_group_name and
	 * "search_group" is KEY_search_group.
	 */
	public static final String KEY_site_list_group_name = "str_group_name";
	public static final String KEY_favorite_group = "search_group";

	public static final String KEY_total_electric = "total_electric";
	public static final String KEY_device_netError = "device_netError";
	/**
	 * "device_neterror" differs in case from KEY_device_netError's "device_netError".
	 * KEY_device_error_total, by contrast, holds exactly the same text as KEY_device_error.
	 */
	public static final String KEY_device_neterror_total = "device_neterror";
	public static final String KEY_device_error = "device_error";
	public static final String KEY_device_error_total = "device_error";
	public static final String KEY_device_name = "device_name";

	/**
	 * This is stored as a String, so its leading zeros are kept. Parsing it with Integer.parseInt
	 * would give 1 and drop them.
	 */
	public static final String KEY_onoff_regnum_scroll = "00001";

	public static final String KEY_onoff_regnum_etc = "10001";
	public static final String KEY_onofflist = "onofflist";
	public static final String KEY_regNum = "regNum";
	public static final String KEY_regNum1 = "regNum1";
	public static final String KEY_regNum2 = "regNum2";
	public static final String KEY_unitText = "unitText";
	public static final String KEY_subText = "subText";
	public static final String KEY_operation_time_cycle1_sharp1_1 = "30145";
	public static final String KEY_operation_time_cycle1_sharp2_1 = "30147";
	public static final String KEY_operation_time_cycle2_sharp1_1 = "30245";
	public static final String KEY_operation_time_cycle2_sharp2_1 = "30247";
	public static final String KEY_operation_time_cycle3_sharp1_1 = "30345";
	public static final String KEY_operation_time_cycle3_sharp2_1 = "30347";
	public static final String KEY_operation_time_cycle4_sharp1_1 = "30445";
	public static final String KEY_operation_time_cycle4_sharp2_1 = "30447";

	public static final String KEY_ltd_saturation_temp_num1 = "30025";
	public static final String KEY_ltd_saturation_temp_num2 = "30026";
	public static final String KEY_ltd_output_water_temp_num1 = "30022";
	public static final String KEY_ltd_output_water_temp_num2 = "30024";

	/**
	 * The value is the camelCase "deviceStatuses". KEY_deviceStatuses further down holds the
	 * different string "device_statuses".
	 */
	public static final String KEY_deviceStatus = "deviceStatuses";

	// device type
	public static final int DEVICE_TOTAL_TYPE = 0;
	/**
	 * The device type ints run from 0 to 3, with 0 as the total.
	 */
	public static final int DEVICE_IDU_TYPE = 1;
	public static final int DEVICE_ODU_TYPE = 2;
	public static final int DEVICE_ETC_TYPE = 3;

	public static final String KEY_detail_type = "detailType";
	/**
	 * "detailType" and "detailtype" differ only in the case of one letter. A case-sensitive lookup
	 * treats them as separate keys.
	 */
	public static final String KEY_detail_type_for_search = "detailtype";
	public static final String KEY_comfort = "comfort";
	public static final String KEY_auto_ctrl = "auto_ctrl";
	public static final String KEY_grp_lists = "grp_lists";
	public static final String KEY_unitlist = "unitlist";
	public static final String KEY_unit_onoff = "unit_onoff";
	public static final String KEY_unit_type = "unit_type";
	public static final String KEY_Capacity_Oper = "capacity_Oper";
	public static final String KEY_DR_Oper = "dr_Oper";
	public static final String KEY_energy_cost = "energy_cost";

	// smart option
	public static final String KEY_load_bal = "load_bal";
	public static final String KEY_save_pwr = "save_pwr";
	/**
	 * This is the string "true", not a boolean. It is a separate encoding from VALUE_TRUE, which
	 * is "1", so the two are not interchangeable in comparisons.
	 */
	public static final String KEY_true = "true";
	public static final String KEY_Operation_Rate = "operation_Rate";

	public static final String KEY_Operation_Oper = "operation_Oper";

	// 상세 조회
	public static final String KEY_CHILLER_DEVICE_SCROLL = "M";
	/**
	 * Joining the parts gives the full names: "M" + "_air" is "M_air" (KEY_CHILLER_SCROLL_AIR),
	 * "M" + "_inv" is "M_inv", and "SCREW" + "_water" is "SCREW_water". KEY_CHILLER_SCROLL_WATER,
	 * "M_WTR", does not follow this pattern.
	 */
	public static final String KEY_CHILLER_DEVICE_SCREW = "SCREW";
	public static final String KEY_CHILLER_DETAIL_SCROLL_AIR = "_air";
	public static final String KEY_CHILLER_DETAIL_SCROLL_INV = "_inv";
	public static final String KEY_CHILLER_DETAIL_SCREW_AIR = "_air";
	public static final String KEY_CHILLER_DETAIL_SCREW_WATER = "_water";
	public static final String KEY_CHILLER_SCROLL_AIR = "M_air";
	public static final String KEY_CHILLER_SCROLL_INV = "M_inv";
	public static final String KEY_CHILLER_SCROLL_WATER = "M_WTR";
	public static final String KEY_CHILLER_SCREW_AIR = "SCREW_air";
	public static final String KEY_CHILLER_SCREW_WATER = "SCREW_water";
	public static final String KEY_CHILLER_ABSORB = "ABSORB";
	public static final String KEY_CHILLER_TURBO = "J_TURBO";

	// detail info table / item type
	public static final int KEY_DETAIL_INFO_TABLE_TYPE_NORMAL = 0;
	/**
	 * Each pair reuses 0 and 1 for a different meaning, so a bare value does not show whether it
	 * is a table, item or tab-value type.
	 */
	public static final int KEY_DETAIL_INFO_TABLE_TYPE_TWO_ROW = 1;
	public static final int KEY_DETAIL_INFO_ITEM_TYPE_UNIT = 0;
	public static final int KEY_DETAIL_INFO_ITEM_TYPE_OPER = 1;
	public static final int KEY_DETAIL_INFO_TAB_VALUE_TYPE_UNIT = 0;
	public static final int KEY_DETAIL_INFO_TAB_VALUE_TYPE_ON_OFF = 1;

	// multi control dialog
	public static final int KEY_DIALOG_MULTI_CONTROL_1 = 1;
	/**
	 * The dialog ids start at 1 instead of 0, and the group entry is 6.
	 */
	public static final int KEY_DIALOG_MULTI_CONTROL_2 = 2;
	public static final int KEY_DIALOG_MULTI_CONTROL_3 = 3;
	public static final int KEY_DIALOG_MULTI_CONTROL_4 = 4;
	public static final int KEY_DIALOG_MULTI_CONTROL_5 = 5;
	public static final int KEY_DIALOG_MULTI_CONTROL_GROUP = 6;

	public static final String KEY_SITE_NAME = "site_name";
	public static final String KEY_SITE_LIST = "siteLists";
	public static final String KEY_SC_ITEMS = "SC_ITEMS";

	public static final String KEY_iduInfos = "iduInfos";
	public static final String KEY_IDU = "IDU";
	public static final String KEY_InsPower = "InsPower";
	public static final String KEY_LoadCtrls = "LoadCtrls";
	public static final String KEY_loadCtrl = "loadCtrl";
	/**
	 * "N" pairs with KEY_Y's "Y" as single-letter flag values.
	 */
	public static final String KEY_N = "N";
	public static final String KEY_set_co2 = "set_co2";

	/**
	 * "operStatuses" differs in case from KEY_operstatuses ("operstatuses") and is also distinct
	 * from KEY_oper_statuses.
	 */
	public static final String KEY_operStatuses = "operStatuses";

	public static final String KEY_VENT = "VENT";
	public static final String KEY_DXHRV = "DXHRV";
	/**
	 * "ODU" is not among the tokens of KEY_Device_Info_All, while IDU, VENT, DXHRV, AHU and AWHP
	 * are.
	 */
	public static final String KEY_ODU = "ODU";
	public static final String KEY_AWHP = "AWHP";

	// newly_add 응답값
	public static final String KEY_Q_control_list_position = "q_control_list_position";
	public static final String KEY_nTotalType = "nTotalType";
	public static final String KEY_nItemType = "nItemType";
	public static final String KEY_nItemAllCount = "nItemAllCount";
	/**
	 * This snake_case value differs from KEY_deviceStatus, whose value is "deviceStatuses".
	 */
	public static final String KEY_deviceStatuses = "device_statuses";

	public static final String KEY_controlNormal = "controlNormal";
	public static final String KEY_q_control_type = "q_control_type";
	public static final String KEY_q_name = "q_name";
	public static final String KEY_ahu_count = "ahu_count";
	public static final String KEY_ahu_on = "ahu_on";
	public static final String KEY_ahu_off = "ahu_off";
	public static final String KEY_ahu_total = "ahu_total";
	public static final String KEY_ahu_on_total = "ahu_on";
	public static final String KEY_ahu_off_total = "ahu_off";

	public static final String KEY_chiller_count = "chiller_count";
	public static final String KEY_chiller_on = "chiller_on";
	public static final String KEY_chiller_off = "chiller_off";
	public static final String KEY_idu_count = "idu_count";
	public static final String KEY_idu_on = "idu_on";
	public static final String KEY_idu_off = "idu_off";
	public static final String KEY_idu_total = "idu_total";
	public static final String KEY_idu_on_total = "idu_on";
	public static final String KEY_idu_off_total = "idu_off";
	public static final String KEY_oper_count = "oper_count";

	public static final String KEY_vent_count = "vent_count";
	public static final String KEY_vent_on = "vent_on";
	public static final String KEY_vent_off = "vent_off";
	public static final String KEY_vent_total = "vent_total";
	public static final String KEY_vent_on_total = "vent_on";
	public static final String KEY_vent_off_total = "vent_off";
	public static final String KEY_max_count = "max_count";
	public static final String KEY_id_group = "id_group";
	// 그룹 추가 api 저장 값에서 다름 파라미터
	public static final String KEY_str_group_idu_count = "q_group_idu_count";
	/**
	 * The idu and vent values here equal KEY_q_group_idu_count and KEY_q_group_vent_count further
	 * down.
	 */
	public static final String KEY_str_group_ahu_count = "q_group_ahu_count";
	public static final String KEY_str_group_awhp_count = "q_group_awhp_count";
	public static final String KEY_str_group_vent_count = "q_group_vent_count";

	public static final String KEY_str_id_group = "str_id_group";
	public static final String KEY_str_group_name = "str_group_name";
	public static final String KEY_str_indoor_temp = "str_indoor_temp";
	public static final String KEY_str_set_temp = "str_set_temp";
	public static final String KEY_str_machine_id_value = "str_machine_id_value";
	public static final String KEY_str_Heater = "str_Heater";
	public static final String KEY_str_mode = "str_mode";
	public static final String KEY_str_lock = "str_lock";
	public static final String KEY_str_TempLock = "str_TempLock";
	public static final String KEY_str_AirBlastLock = "str_AirBlastLock";
	public static final String KEY_str_Humidification = "str_Humidification";
	public static final String KEY_str_air_blast = "str_air_blast";
	public static final String KEY_str_device_name = "str_device_name";
	public static final String KEY_str_awhp_set_temp = "str_awhp_set_temp";
	public static final String KEY_str_max_limit_temp = "str_max_limit_temp";
	public static final String KEY_str_min_limit_temp = "str_min_limit_temp";
	public static final String KEY_str_set_hot_water_temp = "str_set_hot_water_temp";
	public static final String KEY_str_filter = "str_filter";
	public static final String KEY_str_ModeLock = "str_ModeLock";
	public static final String KEY_str_function = "str_function";

	// 전체 근거리 상태 보기
	public static final String KEY_str_affect = "str_affect";
	public static final String KEY_str_control_type = "KEY_str_control_type";
	public static final String KEY_str_device_name_list = "str_device_name_list";
	public static final String KEY_str_plasma = "str_plasma";
	public static final String KEY_str_drive_hot_water_on = "str_drive_hot_water_on";
	public static final String KEY_str_drive_on = "str_drive_on";
	public static final String KEY_str_qcontrol_name = "str_qcontrol_name";

	public static final String KEY_str_auto_wind_direction = "str_auto_wind_direction";
	public static final String KEY_str_aircone = "str_aircone";
	public static final String KEY_power_usage = "power_usage";
	public static final String KEY_last_data = "last_data";
	public static final String KEY_capacity = "capacity";

	// detail_group_id_infos
	public static final String KEY_id_idu = "id_idu";
	public static final String KEY_idu_name = "idu_name";
	public static final String KEY_oper_statuses = "oper_statuses";

	public static final String KEY_error_date = "error_date";
	public static final String KEY_error_code = "error_code";
	public static final String KEY_error_level = "error_level";
	public static final String KEY_error_brief = "error_brief";
	public static final String KEY_error_explain = "error_explain";
	public static final String KEY_error_measure = "error_measure";
	public static final String KEY_img_resource = "img_resource";

	// url dialog 2tab(7)
	public static final String KEY_idu_auto_mode = "idu_auto_mode";
	public static final String KEY_idu_cool_mode = "idu_cool_mode";
	public static final String KEY_idu_heat_mode = "idu_heat_mode";
	public static final String KEY_idu_dry_mode = "idu_dry_mode";
	public static final String KEY_idu_fan_mode = "idu_fan_mode";

	// 국가별, 현장별 설정
	public static final String KEY_contract = "contract";
	public static final String KEY_contract_sfm = "contract_s_field_manager";

	public static final String KEY_CHILLER = "CHILLER";

	/**
	 * "GROUP" is also the value of VALUE_GROUP.
	 */
	public static final String KEY_GROUP = "GROUP";
	public static final String KEY_Max_month_Power = "Max_month_Power";
	public static final String KEY_hourly_rates = "hourly_rates";

	// 온도 단위 설정 값
	public static final String KEY_CONTROL_TEMP_UNIT_SETTING = "control_temp_unit_setting";
	/**
	 * "temp_unit_0.5" contains a dot. Any code that splits keys on "." would cut it apart.
	 */
	public static final String KEY_CONTROL_TEMP_UNIT_SETTING_HALF = "temp_unit_0.5";
	public static final String KEY_CONTROL_TEMP_UNIT_SETTING_ONE = "temp_unit_1";
	public static final String KEY_CONTROL_TEMP_UNIT_SETTING_ONE_F = "temp_unit_1f";

	// detail_group_id_q_control_schedule_result
	public static final String KEY_device_sch = "device_sch";

	public static final String KEY_SCHEDULE_scheduleList = "scheduleList";
	/**
	 * KEY_SCHEDULE_id_gw equals KEY_id_gw. The two lock keys further down both equal "lock", which
	 * is also XML_CTRL_lock.
	 */
	public static final String KEY_SCHEDULE_id_gw = "id_gw";
	public static final String KEY_SCHEDULE_name = "name";
	public static final String KEY_SCHEDULE_oper = "oper";
	public static final String KEY_SCHEDULE_time = "time";
	public static final String KEY_SCHEDULE_mode = "mode";
	public static final String KEY_SCHEDULE_settemp = "settemp";
	public static final String KEY_SCHEDULE_settemp_llim = "settemp_llim";
	public static final String KEY_SCHEDULE_settemp_ulim = "settemp_ulim";
	public static final String KEY_SCHEDULE_fan = "fan";
	public static final String KEY_SCHEDULE_swing = "swing";
	public static final String KEY_SCHEDULE_abs = "abs";
	public static final String KEY_SCHEDULE_temp_lock = "temp_lock";
	public static final String KEY_SCHEDULE_mode_lock = "mode_lock";
	public static final String KEY_SCHEDULE_fan_lock = "fan_lock";
	public static final String KEY_SCHEDULE_idu_oper = "idu_oper";
	public static final String KEY_SCHEDULE_idu_mode = "idu_mode";
	public static final String KEY_SCHEDULE_idu_settemp = "idu_settemp";
	public static final String KEY_SCHEDULE_idu_fan = "idu_fan";
	public static final String KEY_SCHEDULE_idu_abs = "idu_abs";
	public static final String KEY_SCHEDULE_idu_lock = "idu_lock";
	public static final String KEY_SCHEDULE_vent_oper = "vent_oper";
	public static final String KEY_SCHEDULE_vent_mode = "vent_mode";
	public static final String KEY_SCHEDULE_vent_settemp = "vent_settemp";
	public static final String KEY_SCHEDULE_vent_fan = "vent_fan";
	public static final String KEY_SCHEDULE_vent_abs = "vent_abs";
	public static final String KEY_SCHEDULE_vent_lock = "vent_lock";
	public static final String KEY_SCHEDULE_color = "color";
	public static final String KEY_SCHEDULE_start_date = "start_date";
	public static final String KEY_SCHEDULE_end_date = "end_date";
	public static final String KEY_SCHEDULE_repeat_pattern = "repeat_pattern";
	public static final String KEY_lock = "lock";
	public static final String KEY_SCHEDULE_lock = "lock";
	/**
	 * A schedule's days are presumably written with the SUN to SAT values further down, but only
	 * the key "days" is set here.
	 */
	public static final String KEY_SCHEDULE_days = "days";

	// 현장맞춤 신규항목
	public static final String KEY_set_hot_water_temp = "set_hot_water_temp";
	public static final String KEY_set_cool_water_temp = "set_cool_water_temp";

	public static final String KEY_SCHEDULE_id_schedule = "id_schedule";
	public static final String KEY_SCHEDULE_active = "active";

	// add key
	public static final String KEY_add_function = "function";

	// 스케쥴
	public static final String KEY_SCHEDULE_schedule_list = "schedule_list";

	// 날씨 권역 시간당 값
	public static final String KEY_rates = "rates";

	// util
	public static final String VALUE_TRUE = "1"; // check도 여기
	/**
	 * VALUE_TRUE and VALUE_FALSE hold "1" and "0", the same text as VALUE_ONE and VALUE_ZERO.
	 */
	public static final String VALUE_FALSE = "0";
	public static final String KEY_last_name = "last_name";
	public static final String KEY_first_name = "first_name";
	public static final String VALUE_TEN_SEC = "10";
	/**
	 * "600" is ten minutes expressed in seconds, 10 × 60, matching the ten-second value "10"
	 * counted in the same unit.
	 */
	public static final String VALUE_TEN_MIN = "600";

	public static final String VALUE_POWSAV = "POWSAV";
	public static final String VALUE_QUICK = "QUICK";
	public static final String VALUE_NONE = "NONE";
	public static final String VALUE_auto = "AUTO";
	public static final String VALUE_on = "ON";
	public static final String VALUE_off = "OFF";
	public static final String VALUE_middle = "MED";
	public static final String VALUE_high = "HIGH";
	public static final String VALUE_low = "LOW";
	public static final String VALUE_cool = "COOL";
	public static final String VALUE_heat = "HEAT";
	public static final String VALUE_dry = "DRY";
	public static final String VALUE_fan = "FAN";
	public static final String VALUE_eheat = "EHEAT";
	public static final String VALUE_ice = "ICE";
	public static final String VALUE_normal = "NORMAL";
	/**
	 * VALUE_powsav and VALUE_POWSAV both hold "POWSAV", so either name matches the same mode.
	 */
	public static final String VALUE_powsav = "POWSAV";
	public static final String VALUE_suphigh = "SUPHIGH";

	// sun~ sat
	public static final String VALUE_SUN = "SUN";
	/**
	 * There are seven uppercase three-letter day tokens, listed from Sunday to Saturday.
	 */
	public static final String VALUE_MON = "MON";
	public static final String VALUE_TUE = "TUE";
	public static final String VALUE_WED = "WED";
	public static final String VALUE_THU = "THU";
	public static final String VALUE_FRI = "FRI";
	public static final String VALUE_SAT = "SAT";

	// xml

	public static final String XML_CTRL_xml_version = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
	public static final String XML_CTRL_req = "req";
	/**
	 * This takes its value from HTTP_BODY. XML_CTRL_mode, XML_CTRL_oper, XML_CTRL_fan,
	 * XML_CTRL_account, XML_CTRL_ac_oper and XML_CTRL_ac_mode are likewise aliases of other
	 * constants.
	 */
	public static final String XML_CTRL_body = HTTP_BODY;
	public static final String XML_CTRL_addr = "addr";
	public static final String XML_CTRL_mode = KEY_mode;
	public static final String XML_CTRL_settemp = "settemp";
	public static final String XML_CTRL_lock = "lock";
	/**
	 * The XML tags run words together ("modelock", "fanlock", "settemplock"), whereas the JSON
	 * keys use underscores ("mode_lock", "fan_lock").
	 */
	public static final String XML_CTRL_modelock = "modelock";
	public static final String XML_CTRL_oper = KEY_oper;
	public static final String XML_CTRL_fan = KEY_fan;
	public static final String XML_CTRL_affect = "affect";
	public static final String XML_CTRL_filter = "filter";
	public static final String XML_CTRL_plasma = "plasma";
	public static final String XML_CTRL_fanlock = "fanlock";
	public static final String XML_CTRL_swing = "swing";
	public static final String XML_CTRL_acpid = "acpid";
	public static final String XML_CTRL_settemp_llim = "settemp_llim";
	public static final String XML_CTRL_settemp_ulim = "settemp_ulim";
	public static final String XML_CTRL_settemplock = "settemplock";
	public static final String XML_CTRL_awhp_set_temp = "awsettemp";
	public static final String XML_CTRL_hot_water_temp = "watertanksettemp";
	public static final String XML_CTRL_hot_water_oper = "hotwater";
	public static final String XML_CTRL_heater = "heater";
	public static final String XML_CTRL_humidify = "humidify";
	public static final String XML_CTRL_account = KEY_account;
	public static final String XML_CTRL_ac_oper = KEY_ac_oper;
	public static final String XML_CTRL_ac_mode = KEY_ac_mode;
	public static final String XML_CTRL_index = "index";
	public static final String XML_CTRL_scope = "scope";
	public static final String XML_CTRL_sitecode = "sitecode";
	public static final String XML_CTRL_exe = "exe";
	public static final String XML_CTRL_type = "type";
	public static final String XML_CTRL_function = "function";
	public static final String XML_CTRL_water_outtemp_flag = "waterouttempflag";

	// 현장 제어 관련
	public static final String VALUE_ZERO = "0";
	public static final String VALUE_ONE = "1";

	// 현장 위치 확인
	public static final String VALUE_WIFI = "WIFI";

	public static final String VALUE_FAVORITE_CONTROL_TYPE = "favorite_type";
	public static final String VALUE_SEARCH_CONTROL_TYPE = "search_type";
	public static final String VALUE_SCMACHINE_CONTROL_TYPE = "scmachine_control_type";
	public static final String VALUE_SITESTATUS_CONTROL_TYPE = "sitestatus_type";
	public static final String VALUE_GROUP = "GROUP";
	/**
	 * This is a compile-time false constant like the UI flags at the top of the class. Changing it
	 * needs a rebuild of the classes that read it.
	 */
	public static final boolean SET_PRIVILEGE_VALUE = false;

	/**
	 * Both values equal their constant names.
	 */
	public static final String M_FIELD_MANAGER = "M_FIELD_MANAGER";
	public static final String S_FIELD_MANAGER = "S_FIELD_MANAGER";
	/**
	 * The contract flags use "0" and "1", the same text as VALUE_FALSE and VALUE_TRUE.
	 */
	public static final String VALUE_contract_no = "0";
	public static final String VALUE_contract_yes = "1";
	public static final String VALUE_contract_sfm_no = "0";
	public static final String VALUE_contract_sfm_yes = "1";

	public static final String KEY_privilege_list = "privilege_list";
	public static final String KEY_SMART_PLUG_FLAG = "smart_plug_flag";
	public static final String KEY_AC = "AC";
	public static final String KEY_equip_type = "equip_type";
	public static final String KEY_chiller_Name = "chiller_Name";
	public static final String KEY_ahu_name = "ahu_Name";
	public static final String KEY_q_group_idu_count = "q_group_idu_count";
	public static final String KEY_q_group_vent_count = "q_group_vent_count";
	public static final String KEY_max_scale = "max_scale";

	public static final String KEY_load_ctrl_flag = "load_ctrl_flag";
	public static final String KEY_load_ctrl_type = "load_ctrl_type";
	public static final String KEY_load_ctrl_rate = "load_ctrl_rate";

	public static final String KEY_select_date = "select_date";
	public static final String KEY_select_year = "select_year";
	public static final String KEY_select_month = "select_month";
	public static final String KEY_select_day = "select_day";

	public static final String KEY_compare_data = "compare_data";
	public static final String KEY_totalmain = "totalmain";
	public static final String KEY_totalsub = "totalsub";
	public static final String KEY_totalsub1 = "totalsub1";
	public static final String KEY_totalsub2 = "totalsub2";

	/**
	 * The chart view types run from 0 to 5 without gaps. CHART_VIEW_TYPE below is the string key
	 * under which a view type can be passed.
	 */
	public static final int CHART_VIEW_SINGLE_TYPE = 0;
	public static final int CHART_VIEW_DEVICE_TYPE = 1;
	public static final int CHART_VIEW_LAST_TYPE = 2;
	public static final int CHART_VIEW_TOTAL_TYPE = 3;

	public static final int CHART_VIEW_ANALYSIS_TYPE = 4;
	public static final int CHART_VIEW_COMPARE_TYPE = 5;

	public static final String CHART_VIEW_TYPE = "chart_view_type";

	// facebook graph 응답 키
	public static final String KEY_SNS_id = "id";
	/**
	 * Several of these response keys share text with other constants: "error" with KEY_ERROR,
	 * "message" with KEY_ERROR_MESSAGE, and "type" with KEY_type.
	 */
	public static final String KEY_SNS_from = "from";
	public static final String KEY_SNS_message = "message";
	public static final String KEY_SNS_picture = "picture";
	public static final String KEY_SNS_link = "link";
	public static final String KEY_SNS_name = "name";
	public static final String KEY_SNS_icon = "icon";
	public static final String KEY_SNS_type = "type";
	public static final String KEY_SNS_status = "status";
	public static final String KEY_SNS_object_id = "object_id";
	public static final String KEY_SNS_application = "application";
	public static final String KEY_SNS_created_time = "created_time";
	public static final String KEY_SNS_updated_time = "updated_time";
	public static final String KEY_SNS_is_hidden = "is_hidden";
	public static final String KEY_SNS_to = "to";
	public static final String KEY_SNS_story = "story";
	public static final String KEY_SNS_comments = "comments";
	public static final String KEY_SNS_count = "count";
	public static final String KEY_SNS_data = "data";
	public static final String KEY_SNS_likes = "likes";
	public static final String KEY_SNS_user_likes = "user_likes";
	public static final String KEY_SNS_actions = "actions";
	public static final String KEY_SNS_error = "error";
	public static final String KEY_SNS_description = "description";

	/**
	 * "next" is the key under which the Graph API returns the link to the following page of
	 * results.
	 */
	public static final String KEY_SNS_next = "next";

	// 전류 관련
	public static final String KEY_str_ctr_data = "str_ctr_data";
	/**
	 * Both values equal their own constant names.
	 */
	public static final String KEY_electric = "KEY_electric";
	public static final String KEY_electric2 = "KEY_electric2";

	/**
	 * This differs from KEY_instantaneous_power by the "monthly_peak_" prefix, so each names a
	 * separate entry.
	 */
	public static final String KEY_monthly_peak_instantaneous_power = "monthly_peak_instantaneous_power";

	//현장관리자 버튼UI 버젼 권한.
	public static final boolean SHOW_SCHEDULE_UI = false;
}
