package com.fenlevex.ecloud.module;

/**
 * 
 * 서버와 슬레이브 Module들간에 통신에서 나타날 수 있는 Error Code와 Error Message를 정의한다.
 *
 * Error Code와 Error Message는 getCode() getMessage() 메소드를 호출하여 구한다.
 * Error Message는 setMessage() 메소드를 통해 동적생성 가능하다.
 *
 */
public enum CloudModuleNetResult {

	//로컬 함수 성공 실패 결과 
	FALSE(0,	"Failure"),
	TRUE(1,		"Success"),
	/**
	 * ACK (2) and MODULE_SERVER_RESPONSE_ACK (5001) share the message "ACK", so callers that
	 * compare messages treat them alike.
	 */
	ACK(2,		"ACK"),
	NACK(3,		"NACK"),


	// Protocol 오류
	PROTOCOL_1001_ERROR(1001, "Invalid Request Error"),
	/**
	 * Codes are grouped by thousands: 1xxx protocol, 2xxx socket, 3xxx helper, 4xxx parameters,
	 * 5xxx server response.
	 */
	PROTOCOL_1002_ERROR(1002, "Get Device IP Address Error"),
	
	// Socket 연결 과정 
	SOCKET_INETADDRESS_ERROR(2001, "INetAddress Error"),
	SOCKET_OPEN_ERROR(2002, "Socket Open Error"),
	SOCKET_TIMEOUT_ERROR(2003, "Socket Timeout Error"),
	SOCKET_GET_STREAM_ERROR(2004, "Socket Get Stream Error"),
	SOCKET_WRITE_HEADER_ERROR(2005, "Socket Header Write Error"),
	SOCKET_WRITE_BODY_ERROR(2006, "Socket Body Write Error"),
	SOCKET_READ_RESPONSE_XML_ERROR(2007, "Socket Read Response XML Error"),
	SOCKET_STREAM_CLOSE_ERROR(2008, "Socket Stream Close Error"),
	SOCKET_CLOSE_ERROR(2009, "Socket Close Error"),
	SOCKET_INIT_STREAM_ERROR(2010, "Init Stream Error"),

	//Module Network Helper Error
	NETWORK_MAKE_XML_BODY_ERROR(3001, "Make Client Body Error"),
	NETWORK_XML_BODY_EMPTY_ERROR(3002, "Request Client Body is Empty"),
	
	// Parameter missing
	PARAM_SITE_ID_MISSING(4001,	"Site ID Parameter Missing"),
	
	// Server response
	MODULE_SERVER_RESPONSE_ACK(5001, "ACK"),
	MODULE_SERVER_RESPONSE_NACK(5002, "NACK"),		
	MODULE_SERVER_XML_PARSE_ERROR(5003, "Module Server XML Parse Error"),
	MODULE_SERVER_XML_SIZE_ERROR(5004, "Module Server XML Size is Zero"),
	MODULE_SERVER_XML_HEADER_SIZE_ERROR(5005, "Module Server XML Header Size is Zero"),
	MODULE_SERVER_XML_BODY_SIZE_ERROR(5006, "Module Server XML Body Size is Zero"),
	
	// Server response
	MODULE_SERVER_XML_APLIST_SIZE_ZERO(5022, "Module Server AP List Size Zero"),
	
	END(9999, "CloudModuleNetResult End");

	private int code;
	private String message;

	
	private CloudModuleNetResult(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return this.code;
	}

	public String getMessage() {
		return this.message;
	}

	/**
	 * Enum constants are single shared instances, so a changed message shows up everywhere that
	 * constant is used for the rest of the process. That includes the "ACK" text check in
	 * CloudModuleNetFunction.onPostExecute.
	 */
	public void setMessage(String msg) {
		this.message = msg;
	}

}
