/*
 * Constants shared by the module networking code: connection settings, keys for request JSON and
 * result maps, numeric protocol function codes, AP security and Wi-Fi level values, and the
 * element names used in register, site, load-AP and AP-list data. The login activity uses LOGIN,
 * the login ID and password keys, the message and error-code keys, and ACK/NACK. Several numeric
 * groups are derived by adding to a base constant, so changing a base shifts every value derived
 * from it.
 */
package com.fenlevex.ecloud.module;

public class CloudModuleNetCommon {
    /**
     * The port and host are compile-time constants, so the module's address cannot be changed
     * without rebuilding.
     */
    public static final int server_port = 9000;
    /**
     * 30 * 1000 = 30000, which is thirty seconds when read as milliseconds, as java.net socket
     * timeouts are.
     */
    public static final int socket_timeout = 30*1000;
    public static final int socket_connect_timeout = 30*1000;
    public static final String server_name = "192.168.1.1";
    public static final int header_length = 1024;

    /**
     * The login activity puts the function code (for example LOGIN = 20) under this key in the
     * request JSON.
     */
    public static final String KEY_MODULE_NET_FUNCTION_PROTOCOL		= "KEY_MODULE_NET_FUNCTION_PROTOCOL";
    /**
     * The constant's name and its string value differ; anything that reads or writes by string
     * must use "KEY_MODULE_DIALOG_TYPE".
     */
    public static final String KEY_MODULE_AP_DIALOG_TYPE 			= "KEY_MODULE_DIALOG_TYPE";

    public static final String KEY_MODULE_LOGIN_ID 					= "KEY_MODULE_LOGIN_ID";
    public static final String KEY_MODULE_LOGIN_PASSWD 				= "KEY_MODULE_LOGIN_PASSWD";

    /**
     * Result-map keys: the message is read first, and the error code only when the message is
     * neither ACK nor NACK.
     */
    public static final String KEY_MODULE_NETWORK_MESSAGE 			= "KEY_MODULE_NETWORK_MESSAGE";
    public static final String KEY_MODULE_NETWORK_ERROR_CODE 		= "KEY_MODULE_NETWORK_ERROR_CODE";

    /**
     * Compared with equals, so case and exact spelling must match what the network layer puts in
     * the map.
     */
    public static final String VALUE_MODULE_ACK 					= "ACK";
    public static final String VALUE_MODULE_NACK 				= "NACK";

    // Ethernet/WPA/WPA2/WEP/NONE
    public static final int AP_SECURITY_OPEN = 1;
    /**
     * Chained values give OPEN 1, WEP 2, WPA 3 and WPA2 4; inserting a level between them
     * renumbers every later one.
     */
    public static final int AP_SECURITY_WEP = AP_SECURITY_OPEN+1;
    public static final int AP_SECURITY_WPA = AP_SECURITY_WEP+1;
    public static final int AP_SECURITY_WPA2 = AP_SECURITY_WPA+1;

    /**
     * String labels; Ethernet and NONE have no numeric AP_SECURITY code, and "Ethernet" equals
     * VALUE_MODULE_SSID_ETHERNET.
     */
    public static final String VALUE_AP_SECURITY_ETHERNET 		= "Ethernet";
    public static final String VALUE_AP_SECURITY_NONE 			= "NONE";
    public static final String VALUE_AP_SECURITY_WEP 			= "WEP";
    public static final String VALUE_AP_SECURITY_WPA 			= "WPA";
    public static final String VALUE_AP_SECURITY_WPA2 			= "WPA2";

    public static final String KEY_MODULE_AP_SECURITY_OPEN 			= "KEY_MODULE_AP_SECURITY_OPEN";
    public static final String KEY_MODULE_AP_SECURITY_WEP 			= "KEY_MODULE_AP_SECURITY_WEP";
    public static final String KEY_MODULE_AP_SECURITY_WPA 			= "KEY_MODULE_AP_SECURITY_WPA";
    public static final String KEY_MODULE_AP_SECURITY_WPA2 			= "KEY_MODULE_AP_SECURITY_WPA2";

    // WiFi level 0/1/2/3/4
    public static final int AP_WIFI_LEVEL_0 = 0;
    /**
     * The chain yields 0 to 4, the same numbers as the literal VALUE_MODULE_AP_WIFI_LEVEL_* set
     * below; changing one set without the other makes them disagree.
     */
    public static final int AP_WIFI_LEVEL_1 = AP_WIFI_LEVEL_0+1;
    public static final int AP_WIFI_LEVEL_2 = AP_WIFI_LEVEL_1+1;
    public static final int AP_WIFI_LEVEL_3 = AP_WIFI_LEVEL_2+1;
    public static final int AP_WIFI_LEVEL_4 = AP_WIFI_LEVEL_3+1;

    public static final int VALUE_MODULE_AP_WIFI_LEVEL_0 		= 0;
    public static final int VALUE_MODULE_AP_WIFI_LEVEL_1 		= 1;
    public static final int VALUE_MODULE_AP_WIFI_LEVEL_2 		= 2;
    public static final int VALUE_MODULE_AP_WIFI_LEVEL_3 		= 3;
    public static final int VALUE_MODULE_AP_WIFI_LEVEL_4 		= 4;

    public static final String KEY_MODULE_AP_WIFI_LEVEL_0 		= "KEY_MODULE_AP_WIFI_LEVEL_0";
    public static final String KEY_MODULE_AP_WIFI_LEVEL_1 		= "KEY_MODULE_AP_WIFI_LEVEL_1";
    public static final String KEY_MODULE_AP_WIFI_LEVEL_2 		= "KEY_MODULE_AP_WIFI_LEVEL_2";
    public static final String KEY_MODULE_AP_WIFI_LEVEL_3 		= "KEY_MODULE_AP_WIFI_LEVEL_3";
    public static final String KEY_MODULE_AP_WIFI_LEVEL_4 		= "KEY_MODULE_AP_WIFI_LEVEL_4";

    public static final String VALUE_MODULE_SSID_ETHERNET 		= "Ethernet";

    /**
     * Possible values stored under KEY_MODULE_AP_DIALOG_TYPE.
     */
    public static final String VALUE_MODULE_DIALOG_TYPE_WIRELESS	= "Wireless";
    public static final String VALUE_MODULE_DIALOG_TYPE_USER_WRITE	= "User_write";



    // functions
    public static final int INITCONNECT 			= 10;
    public static final String KEY_MODULE_INITCONNECT 	= "KEY_MODULE_INITCONNECT";

    /**
     * The code sent in the login request JSON.
     */
    public static final int LOGIN 					= 20;
    public static final String KEY_MODULE_LOGIN 		= "KEY_MODULE_LOGIN";

    /**
     * Response steps are derived from a base code: APLIST 30 gives RES_ACK 31 and RES_2ND_REQUEST
     * 32, LOADAP 60 gives 61 and 62, and SITE 80 gives 81 and 82, so base codes must stay at least
     * three apart.
     */
    public static final int APLIST 					= 30;
    public static final String KEY_MODULE_APLIST 		= "KEY_MODULE_APLIST";

    public static final int APLIST_RES_ACK = APLIST+1;
    public static final String KEY_MODULE_APLIST_RES_ACK 		= "KEY_MODULE_APLIST_RES_ACK";

    public static final int APLIST_RES_2ND_REQUEST = APLIST+2;
    public static final String KEY_MODULE_APLIST_RES_2ND_REQUEST 		= "KEY_MODULE_APLIST_RES_2ND_REQUEST";

    public static final int NEWAPLIST 				= 40;
    public static final String KEY_MODULE_NEWAPLIST 	= "KEY_MODULE_NEWAPLIST";

    public static final int SAVEAP 					= 50;
    public static final String KEY_MODULE_SAVEAP 		= "KEY_MODULE_SAVEAP";

    public static final int LOADAP 					= 60;
    public static final String KEY_MODULE_LOADAP 		= "KEY_MODULE_LOADAP";

    public static final int LOADAP_RES_ACK = LOADAP+1;
    public static final String KEY_MODULE_LOADAP_RES_ACK 		= "KEY_MODULE_LOADAP_RES_ACK";

    public static final int LOADAP_RES_2ND_REQUEST = LOADAP+2;
    public static final String KEY_MODULE_LOADAP_RES_2ND_REQUEST 		= "KEY_MODULE_LOADAP_RES_2ND_REQUEST";

    public static final int REGISTER 				= 70;
    public static final String KEY_MODULE_REGISTER 		= "KEY_MODULE_REGISTER";

    public static final int SITE 							= 80;
    public static final String KEY_MODULE_SITE 				= "KEY_MODULE_SITE";

    public static final int SITE_RES_ACK = SITE+1;
    public static final String KEY_MODULE_SITE_RES_ACK 		= "KEY_MODULE_SITE_RES_ACK";

    public static final int SITE_RES_2ND_REQUEST = SITE+2;
    public static final String KEY_MODULE_SITE_RES_2ND_REQUEST 		= "KEY_MODULE_SITE_RES_2ND_REQUEST";

    public static final int COMPLETE 			= 90;
    public static final String KEY_MODULE_COMPLETE = "KEY_MODULE_COMPLETE";

    /**
     * There is no code 100; CONNECT follows COMPLETE 90 directly.
     */
    public static final int CONNECT 			= 110;
    public static final String KEY_MODULE_CONNECT = "KEY_MODULE_CONNECT";

    // data
    public static final String KEY_MODULE_TEST = "KEY_MODULE_TEST";

    /**
     * Map keys for data carried with the function results and requests above.
     */
    public static final String KEY_MODULE_LOADAP_DATA = "KEY_MODULE_LOADAP_DATA";
    public static final String KEY_MODULE_SAVEAP_IS_WIRELESS = "KEY_MODULE_SAVEAP_IS_WIRELESS";
    public static final String KEY_MODULE_APLIST_DATA = "KEY_MODULE_APLIST_DATA";

    public static final String KEY_MODULE_REGISTER_BODY = "KEY_MODULE_REGISTER_BODY";

    public static final String KEY_MODULE_SITE_DATA = "KEY_MODULE_SITE_DATA";


    // LOADAP JSON Status code
    public static final String VALUE_MODULE_APLIST_index_1 			= "1";
    public static final String VALUE_MODULE_APLIST_index_2 			= "2";
    public static final String VALUE_MODULE_APLIST_index_3 			= "3";
    public static final String VALUE_MODULE_APLIST_index_4 			= "4";
    public static final String VALUE_MODULE_APLIST_index_5 			= "5";

    /**
     * Index, default key, static, dhcp and check values are all strings, not ints, so they must be
     * compared with equals against the text values.
     */
    public static final String VALUE_MODULE_APLIST_default_key_1 	= "1";
    public static final String VALUE_MODULE_APLIST_default_key_2 	= "2";
    public static final String VALUE_MODULE_APLIST_default_key_3 	= "3";
    public static final String VALUE_MODULE_APLIST_default_key_4 	= "4";

    public static final String VALUE_MODULE_APLIST_dhcp_default 	= "000.000.000.000";

    public static final String VALUE_MODULE_APLIST_static_0 			= "0";
    public static final String VALUE_MODULE_APLIST_static_1 			= "1";

    public static final String VALUE_MODULE_APLIST_dhcp_0 			= "0";
    public static final String VALUE_MODULE_APLIST_dhcp_1 			= "1";

    public static final String VALUE_MODULE_APLIST_check_0 			= "0";
    public static final String VALUE_MODULE_APLIST_check_1 			= "1";

    //REGIST XML  (Register)
    public static final String KEY_MODULE_XML_body 							= "body";
    /**
     * Element names for the register XML; KEY_MODULE_XML_idu_name is "name", the same string as
     * KEY_MODULE_XML_name, so both look up the same element name.
     */
    public static final String KEY_MODULE_XML_req 							= "req";
    public static final String KEY_MODULE_XML_content 						= "content";
    public static final String KEY_MODULE_XML_odu 							= "odu";
    public static final String KEY_MODULE_XML_odu_id 						= "odu_id";
    public static final String KEY_MODULE_XML_odu_name 					= "odu_name";
    public static final String KEY_MODULE_XML_idu 							= "idu";
    public static final String KEY_MODULE_XML_idu_id 						= "idu_id";
    public static final String KEY_MODULE_XML_idu_unit 					= "idu_unit";
    public static final String KEY_MODULE_XML_idu_name 					= "name";
    public static final String KEY_MODULE_XML_idu_type 					= "type";
    public static final String KEY_MODULE_XML_last_edit_date 	= "last_edit_date";
    public static final String KEY_MODULE_XML_site_code 	= "site_code";

    //SITE XML
    public static final String KEY_MODULE_XML_res 				= "res";
    /**
     * Element names for the site response.
     */
    public static final String KEY_MODULE_XML_groups 			= "groups";
    public static final String KEY_MODULE_XML_group_name 		= "group_name";

    public static final String KEY_MODULE_XML_site_name 		= "site_name";
    public static final String KEY_MODULE_XML_site_addr 		= "site_addr";
    public static final String KEY_MODULE_XML_comm_period 		= "comm_period";
    public static final String KEY_MODULE_XML_compare_date 		= "compare_date";

    //LOADAP XML
    public static final String KEY_MODULE_XML_ap 				= "ap";
    /**
     * Shares its value with KEY_MODULE_XML_idu_name.
     */
    public static final String KEY_MODULE_XML_name 				= "name";

    //APLIST XML
    public static final String KEY_MODULE_APLIST_ssid 			= "ssid";
    /**
     * "ap" is also the value of KEY_MODULE_XML_ap, so AP-list and load-AP lookups use the same
     * element name.
     */
    public static final String KEY_MODULE_APLIST_ap 			= "ap";
    public static final String KEY_MODULE_APLIST_level 			= "level";
    public static final String KEY_MODULE_APLIST_security 		= "security";
    public static final String KEY_MODULE_APLIST_dhcp 			= "dhcp";
    public static final String KEY_MODULE_APLIST_ip 			= "ip";
    public static final String KEY_MODULE_APLIST_mask 			= "mask";
    public static final String KEY_MODULE_APLIST_gateway 		= "gateway";
    public static final String KEY_MODULE_APLIST_static 			= "static";
    public static final String KEY_MODULE_APLIST_passwd 			= "passwd";
    public static final String KEY_MODULE_APLIST_index 			= "index";
    public static final String KEY_MODULE_APLIST_check 			= "check";


    /**
     * The literal word "whitespace", not a space character.
     */
    public static final String VALUE_WHITE_SPACE 					= "whitespace";
}
