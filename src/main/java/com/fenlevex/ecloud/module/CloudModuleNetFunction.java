/*
 * Runs one cloud-module network exchange per task off the UI thread and hands the outcome back as
 * a map. doInBackground reads a protocol number from the first JSON argument, stores it in
 * mProtocol and calls the matching step method. Each step method puts a fresh CloudModuleNetHelper
 * into the shared helper field and drives it through XML building, socket open, send, response
 * parsing and close. onPostExecute then reads the same mProtocol and helper to copy any parsed
 * data into the map passed to mProcessable. Because these two fields carry state from the
 * background step to the UI callback, each instance serves one execution, which fits AsyncTask's
 * rule that an instance executes only once.
 */
package com.fenlevex.ecloud.module;

import android.os.AsyncTask;

import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Takes JSONObject requests and yields one CloudModuleNetResult; this class never calls
 * publishProgress, so onProgressUpdate is never triggered by its own code.
 */
public class CloudModuleNetFunction extends AsyncTask<JSONObject,Void,CloudModuleNetResult> {

	private final String TAG = "CloudModuleNetFunction";

	/**
	 * Receives the result map. It is called exactly once, at the end of onPostExecute, even when
	 * building the map threw.
	 */
	Processable<Map<String, Object>> mProcessable = null;
	/**
	 * Each step method replaces this with a new helper and leaves it set after returning, so
	 * onPostExecute can read the AP list, AP info or site info that the helper parsed.
	 */
	private CloudModuleNetHelper helper = null;
	private int mParamsPosition = 0;// when you send params, the parameter index(0 first, 1 next...)
	/**
	 * Set in doInBackground and read again in onPostExecute to choose which parsed data to attach.
	 * It keeps its default of 0 if reading the protocol throws.
	 */
	private int mProtocol;

	/**
	 * The callback must not be null, because onPostExecute calls it without a check.
	 */
	public CloudModuleNetFunction(Processable<Map<String, Object>> processable){
		mProcessable = processable;
	}


	/**
	 * Runs on a worker thread. Only params[mParamsPosition] is read, so callers pass the request
	 * as the first JSONObject. It must hold the protocol number, plus the extra fields that LOGIN,
	 * REGISTER and SAVEAP read.
	 */
	@Override
	protected CloudModuleNetResult doInBackground(JSONObject... params) {		
		Log.e(TAG, "######################### doInBackground()");
		// The caller sees NACK when the protocol matches no case, or when an exception escapes
		// before a step method returns.
		CloudModuleNetResult retVal = CloudModuleNetResult.NACK;
		try {
			// The value must equal one of the CloudModuleNetCommon constants in the switch; any
			// other number falls to the default branch and the task ends with NACK.
			mProtocol = JsonUtils.getInt(params[mParamsPosition], "KEY_MODULE_NET_FUNCTION_PROTOCOL");
			switch(mProtocol){
			case CloudModuleNetCommon.INITCONNECT:
				Log.e(TAG,">> INITCONNECT");
				retVal = InitialConnect();
				break;
			case CloudModuleNetCommon.LOGIN:
				Log.e(TAG,">> LOGIN");
				String id = JsonUtils.getString(params[mParamsPosition], "KEY_MODULE_LOGIN_ID");
				String passwd = JsonUtils.getString(params[mParamsPosition], "KEY_MODULE_LOGIN_PASSWD");
				retVal = Login(id, passwd);
				break;
			case CloudModuleNetCommon.APLIST:
				Log.e(TAG,">> APLIST");
				retVal = APListRequest();
				break;
			case CloudModuleNetCommon.SAVEAP:
				Log.e(TAG,">> SAVEAP");
				retVal = SaveAP(params[mParamsPosition]);
				break;			
			case CloudModuleNetCommon.LOADAP:
				Log.e(TAG,">> LOADAP");
				retVal = APRqeust();
				break;
			case CloudModuleNetCommon.REGISTER:
				Log.e(TAG,">> REGISTER");
				Log.d(TAG, "KEY_MODULE_REGISTER_BODY >> " + JsonUtils.getString(params[mParamsPosition], "KEY_MODULE_REGISTER_BODY"));
				// The register body arrives as a JSON string inside the request and is parsed
				// here. Text that is not a JSON object throws JSONException, which the catch below
				// leaves as a NACK result.
				retVal = Register(new JSONObject(JsonUtils.getString(params[mParamsPosition], "KEY_MODULE_REGISTER_BODY")));
				break;
			case CloudModuleNetCommon.SITE:
				Log.e(TAG,">> SITE");
				retVal = SiteRequest();
				break;
			case CloudModuleNetCommon.COMPLETE:
				Log.e(TAG,">> COMPLETE");
				retVal = Complete();
				break;
			default:
				Log.e(TAG,">> Error default !!!");  
				break;
			}
		} catch (Exception e) {
			// Exceptions are only logged. retVal keeps its last value, so the task still completes
			// and onPostExecute still reports to the callback.
			Log.e(TAG, "Exception = " + e.getMessage());
		}
		return retVal;
	}


	/**
	 * Runs on the UI thread with the value returned by doInBackground. The map always carries the
	 * result's message and code; data keys are added only for APLIST, LOADAP and SITE.
	 */
	@Override
	protected void onPostExecute(CloudModuleNetResult ret) {
		super.onPostExecute(ret);
		Log.e(TAG, "######################### onPostExecute()");
		Map<String, Object> result = new HashMap<String, Object>();

		try {
			// return data protocol
			result.put("KEY_MODULE_NETWORK_MESSAGE", ret.getMessage());
			result.put("KEY_MODULE_NETWORK_ERROR_CODE", ret.getCode());

			switch(mProtocol){
			case CloudModuleNetCommon.INITCONNECT:
				Log.e(TAG, ">> INITCONNECT");
				break;
			case CloudModuleNetCommon.LOGIN:
				Log.e(TAG, ">> LOGIN");
				break;
			case CloudModuleNetCommon.APLIST:
				Log.e(TAG, ">> APLIST");
				// The check compares message text, so both ACK and MODULE_SERVER_RESPONSE_ACK
				// pass, since the enum gives both the message "ACK". Any failure result leaves the
				// data key out.
				if(ret.getMessage().equals("ACK")){
					Log.e(TAG, "AP Info = " + helper.getApList());
					result.put("KEY_MODULE_APLIST_DATA", helper.getApList());
				}
				break;
			case CloudModuleNetCommon.LOADAP:
				Log.e(TAG, ">> LOADAP");
				if(ret.getMessage().equals("ACK")){
					// If getApInfo() returns null, the NullPointerException is caught below and
					// the map goes out with only the message and code.
					Log.e(TAG, "AP Info = " + helper.getApInfo().toString());
					result.put("KEY_MODULE_LOADAP_DATA", helper.getApInfo().toString());
				}
				break;
			case CloudModuleNetCommon.SAVEAP:
				Log.e(TAG, ">> SAVEAP");
				break;
			case CloudModuleNetCommon.SITE:
				Log.e(TAG, ">> SITE");
				if(ret.getMessage().equals("ACK")){
					Log.e(TAG, "Site Info = " + helper.getSiteInfo().toString());
					result.put("KEY_MODULE_SITE_DATA", helper.getSiteInfo().toString());
				}
				break;
			case CloudModuleNetCommon.REGISTER:
				Log.e(TAG, ">> REGISTER");
				break;
			case CloudModuleNetCommon.COMPLETE:
				Log.e(TAG, ">> COMPLETE");
				break;
			default:
				Log.e(TAG, ">> Error default !!!");  
				break;
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception = " + e.getMessage());
		}	
		// This call sits outside the try block, so the callback fires once per execution whatever
		// happened above.
		mProcessable.process(result);
	}

	/**
	 * Drops any helper set before execution, for example by a direct call to a public step method.
	 * Each step method creates its own helper anyway.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();		
		Log.e(TAG, "######################### onPreExecute()");
		if(null != helper)
			helper = null;			
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
		Log.e(TAG, "######################### onProgressUpdate()");
	}

	/**
	 * Only logs. A cancelled task does not reach onPostExecute, so mProcessable is not called in
	 * that case.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		Log.e(TAG, "######################### onCancelled()");
	}	

	//// =========================================================================================
	// 함수명  	: InitialConnect() 
	// 함수역할	: 모듈 네트워크를 이니셜라이징한다.
	//     1. CloudModuleNetHelper 를 생성하고 이니셜라이징 프로토콜로 init() 한다.
	//     2. makeSendXml() 호출 : 소켓에서 전송할 XML을 조립한다.
	//     3. open() 호출 : 소켓 오픈
	//     4. send() 호출 : 소켓에서 XML을 전송한다.
	//     5. parseResponse() 호출 : 응답 XML을 파싱한다.
	//     6. close() 호출 : 소켓을 닫기 위해 호출
	//// =========================================================================================
	public CloudModuleNetResult InitialConnect(){
		// Each step runs only when the previous one returned TRUE, so the first failure result
		// passes through unchanged and later steps just log it. On the full path the result comes
		// from parseResponse. Example: if open() returns SOCKET_OPEN_ERROR, send and parse are
		// skipped and SOCKET_OPEN_ERROR is returned.
		Log.e(TAG, "===== InitialConnect()");
		// Protocol number given to init; each step method passes its own value.
		int protocol = 10;
		CloudModuleNetResult retVal = CloudModuleNetResult.TRUE;
		CloudModuleNetResult result = CloudModuleNetResult.TRUE;

		helper =  new CloudModuleNetHelper();

		if (null != helper) {
			helper.init(protocol, true);
			
			//1. XML Packet 만들기
			retVal = helper.makeSendXml();
			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.open();
			} else {
				Log.e(TAG, "Make XML Exception = " + retVal.getMessage());
			}			

			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.send(true, false);
			} else {
				Log.e(TAG,"Open Exception = " + retVal.getMessage());
			}

			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.parseResponse(true, false);
				// A parse result other than MODULE_SERVER_RESPONSE_ACK is logged but still
				// returned, so the caller sees the exact server or parse error code.
				if(retVal != CloudModuleNetResult.MODULE_SERVER_RESPONSE_ACK)
					Log.e(TAG,"Response Parse Result = " + retVal.getMessage());
			}else{
				Log.e(TAG,"Send/Receive Exception = " + retVal.getMessage());
			}
			
			// close() runs on every path, even when open() failed or was skipped. Its result is
			// only logged and never replaces retVal.
			CloudModuleNetResult retValClose = helper.close();
			if(retValClose != CloudModuleNetResult.TRUE){
				Log.e(TAG,"Close Exception = " + retValClose.getMessage());				
			}
		}

		return retVal;
	}

	//// =========================================================================================
	// 함수명  	: Login() 
	// 함수역할	: 모듈 네트워크를 커넥션 시작
	//     1. CloudModuleNetHelper 에 모듈 Login 값들을 대입한다.
	//     2. makeSendXml() 호출 : 소켓에서 전송할 XML을 조립한다.
	//     3. open() 호출 : 소켓 오픈
	//     4. send() 호출 : 소켓에서 XML을 전송한다.
	//     5. parseResponse() 호출 : 응답 XML을 파싱한다.
	//     6. close() 호출 : 소켓을 닫기 위해 호출
	// 리턴값	: 마지막 단계의 결과
	//// =========================================================================================
	public CloudModuleNetResult Login(String id, String passwd){
		// Follows the same chain as InitialConnect. The credentials are set on the helper after
		// init and before makeSendXml builds the request.
		Log.e(TAG, "===== Login()");
		int protocol = 20;
		CloudModuleNetResult retVal = CloudModuleNetResult.TRUE;
		CloudModuleNetResult result = CloudModuleNetResult.TRUE;

		helper =  new CloudModuleNetHelper();

		if (null != helper) {
			helper.init(protocol, true);
			helper.setModuleAccountInfo(id, passwd);
			
			//1. XML Packet 만들기
			retVal = helper.makeSendXml();
			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.open();
			} else {
				Log.e(TAG, "Make XML Exception = " + retVal.getMessage());
			}			

			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.send(true, false);
			} else {
				Log.e(TAG,"Open Exception = " + retVal.getMessage());
			}

			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.parseResponse(true, false);
				if(retVal != CloudModuleNetResult.MODULE_SERVER_RESPONSE_ACK)
					Log.e(TAG,"Response Parse Result = " + retVal.getMessage());
			}else{
				Log.e(TAG,"Send/Receive Exception = " + retVal.getMessage());
			}
			
			CloudModuleNetResult retValClose = helper.close();
			if(retValClose != CloudModuleNetResult.TRUE){
				Log.e(TAG,"Close Exception = " + retValClose.getMessage());				
			}
		}

		return retVal;

	}


	/**
	 * Unlike the one-shot requests, send and parseResponse get true as their second argument here.
	 * APRqeust and SiteRequest do the same, and these three are the requests whose parsed data
	 * onPostExecute attaches.
	 */
	public CloudModuleNetResult APListRequest(){
		Log.e(TAG, "===== APListRequest()");
		int protocol = 30;
		CloudModuleNetResult retVal = CloudModuleNetResult.TRUE;
		CloudModuleNetResult result = CloudModuleNetResult.TRUE;

		helper =  new CloudModuleNetHelper();

		if (null != helper) {
			helper.init(protocol, true);

			//1. XML Packet 만들기
			retVal = helper.makeSendXml();
			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.open();
			} else {
				Log.e(TAG, "Make XML Exception = " + retVal.getMessage());
			}			

			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.send(true, true);
			} else {
				Log.e(TAG,"Open Exception = " + retVal.getMessage());
			}

			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.parseResponse(true, true);
				if(retVal != CloudModuleNetResult.MODULE_SERVER_RESPONSE_ACK)
					Log.e(TAG,"Response Parse Result = " + retVal.getMessage());
			}else{
				Log.e(TAG,"Send/Receive Header Exception = " + retVal.getMessage());
			}

			// The follow-up is sent whatever the parse result was, and before close(). No open()
			// call precedes it, so it relies on the connection still held by helper. Its own
			// result is discarded and does not change retVal.
			APListRequest_AckResponse(helper);

			CloudModuleNetResult retValClose = helper.close();
			if(retValClose != CloudModuleNetResult.TRUE){
				Log.e(TAG,"Close Exception = " + retValClose.getMessage());				
			}
		}

		return  retVal;
	}

	/**
	 * Re-inits the same helper with protocol 31 and false, builds the XML and sends it with both
	 * flags false; no response is parsed. Returns the makeSendXml failure or the send result.
	 */
	public CloudModuleNetResult APListRequest_AckResponse(CloudModuleNetHelper helper){
		Log.e(TAG, "===== APListRequest_AckResponse()");

		int updateProtocol = 31;
		CloudModuleNetResult retVal = CloudModuleNetResult.TRUE;

		if (null != helper) {
			helper.init(updateProtocol,false);
			retVal = helper.makeSendXml();
			if(retVal == CloudModuleNetResult.TRUE){
				// call send
				retVal = helper.send(false, false);
			}else{
				Log.e(TAG, "Make XML Exception = " + retVal.getMessage());
			}
		}
		return retVal;
	}

	/**
	 * Same shape as APListRequest, with protocol 60 and follow-up 61. On an ACK, onPostExecute
	 * reads the parsed AP info from helper.
	 */
	public CloudModuleNetResult APRqeust(){
		Log.e(TAG, "===== APRqeust()");
		int protocol = 60;
		CloudModuleNetResult retVal = CloudModuleNetResult.TRUE;
		CloudModuleNetResult result = CloudModuleNetResult.TRUE;

		helper =  new CloudModuleNetHelper();

		if (null != helper) {
			helper.init(protocol, true);

			//1. XML Packet 만들기
			retVal = helper.makeSendXml();
			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.open();
			} else {
				Log.e(TAG, "Make XML Exception = " + retVal.getMessage());
			}			

			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.send(true, true);
			} else {
				Log.e(TAG,"Open Exception = " + retVal.getMessage());
			}

			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.parseResponse(true, true);
				if(retVal != CloudModuleNetResult.MODULE_SERVER_RESPONSE_ACK)
					Log.e(TAG,"Response Parse Result = " + retVal.getMessage());
			}else{
				Log.e(TAG,"Send/Receive Exception = " + retVal.getMessage());
			}

			// As in APListRequest, the follow-up goes out before close regardless of the parse
			// result, and its return value is ignored.
			APRequest_AckResponse(helper);

			CloudModuleNetResult retValClose = helper.close();
			if(retValClose != CloudModuleNetResult.TRUE){
				Log.e(TAG,"Close Exception = " + retValClose.getMessage());				
			}
		}

		return  retVal;
	}

	/**
	 * Mirrors APListRequest_AckResponse with protocol 61 on the helper that APRqeust passes in.
	 */
	public CloudModuleNetResult APRequest_AckResponse(CloudModuleNetHelper helper){
		Log.e(TAG, "===== APRequest_AckResponse()");

		int updateProtocol = 61;
		CloudModuleNetResult retVal = CloudModuleNetResult.TRUE;

		if (null != helper) {
			helper.init(updateProtocol,false);
			retVal = helper.makeSendXml();
			if(retVal == CloudModuleNetResult.TRUE){
				// call send
				retVal = helper.send(false, false);
			}else{
				Log.e(TAG, "Make XML Exception = " + retVal.getMessage());
			}
		}
		return retVal;
	}

	/**
	 * The whole request object, including its protocol key, goes to setApInfo before the XML is
	 * built. The response is parsed with the same flags as Login.
	 */
	public CloudModuleNetResult SaveAP(JSONObject data){
		Log.e(TAG, "===== SaveAP()");
		int protocol = 50;
		CloudModuleNetResult retVal = CloudModuleNetResult.TRUE;
		CloudModuleNetResult result = CloudModuleNetResult.TRUE;

		helper =  new CloudModuleNetHelper();

		if (null != helper) {
			helper.init(protocol, true);
			helper.setApInfo(data);

			//1. XML Packet 만들기
			retVal = helper.makeSendXml();
			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.open();
			} else {
				Log.e(TAG, "Make XML Exception = " + retVal.getMessage());
			}			

			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.send(true, false);
			} else {
				Log.e(TAG,"Open Exception = " + retVal.getMessage());
			}

			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.parseResponse(true, false);
				if(retVal != CloudModuleNetResult.MODULE_SERVER_RESPONSE_ACK)
					Log.e(TAG,"Response Parse Result = " + retVal.getMessage());
			}else{
				Log.e(TAG,"Send/Receive Exception = " + retVal.getMessage());
			}
			
			CloudModuleNetResult retValClose = helper.close();
			if(retValClose != CloudModuleNetResult.TRUE){
				Log.e(TAG,"Close Exception = " + retValClose.getMessage());				
			}
		}

		return  retVal;
	}

	/**
	 * Pairs protocol 80 with the 81 follow-up. The parsed site info stays on helper for
	 * onPostExecute.
	 */
	public CloudModuleNetResult SiteRequest(){
		Log.e(TAG, "===== SiteRequest()");
		int protocol = 80;
		CloudModuleNetResult retVal = CloudModuleNetResult.TRUE;
		CloudModuleNetResult result = CloudModuleNetResult.TRUE;

		helper =  new CloudModuleNetHelper();

		if (null != helper) {
			helper.init(protocol, true);

			//1. XML Packet 만들기
			retVal = helper.makeSendXml();
			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.open();
			} else {
				Log.e(TAG, "Make XML Exception = " + retVal.getMessage());
			}			

			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.send(true, true);
			} else {
				Log.e(TAG,"Open Exception = " + retVal.getMessage());
			}

			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.parseResponse(true, true);
				if(retVal != CloudModuleNetResult.MODULE_SERVER_RESPONSE_ACK)
					Log.e(TAG,"Response Parse Result = " + retVal.getMessage());
			}else{
				Log.e(TAG,"Send/Receive Exception = " + retVal.getMessage());
			}

			SiteRequest_AckResponse(helper);

			CloudModuleNetResult retValClose = helper.close();
			if(retValClose != CloudModuleNetResult.TRUE){
				Log.e(TAG,"Close Exception = " + retValClose.getMessage());				
			}
		}

		return  retVal;
	}

	/**
	 * Mirrors the other follow-ups with protocol 81. Its result, a makeSendXml failure or the send
	 * result, is ignored by SiteRequest.
	 */
	public CloudModuleNetResult SiteRequest_AckResponse(CloudModuleNetHelper helper){
		Log.e(TAG, "===== SiteRequest_AckResponse()");

		int updateProtocol = 81;
		CloudModuleNetResult retVal = CloudModuleNetResult.TRUE;

		if (null != helper) {
			helper.init(updateProtocol,false);
			retVal = helper.makeSendXml();

			if(retVal == CloudModuleNetResult.TRUE){
				// call send
				retVal = helper.send(false, false);
			}else{
				Log.e(TAG, "Make XML Exception = " + retVal.getMessage());
			}
		}
		return retVal;
	}


	/**
	 * Takes the body that doInBackground parsed and stores it through setSiteInfo before the XML
	 * is built. Only the result code and message reach the caller.
	 */
	public CloudModuleNetResult Register(JSONObject data){
		Log.e(TAG, "===== Register()");
		int protocol = 70;
		CloudModuleNetResult retVal = CloudModuleNetResult.TRUE;
		CloudModuleNetResult result = CloudModuleNetResult.TRUE;

		helper =  new CloudModuleNetHelper();

		if (null != helper) {
			helper.init(protocol, true);
			helper.setSiteInfo(data);

			//1. XML Packet 만들기
			retVal = helper.makeSendXml();
			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.open();
			} else {
				Log.e(TAG, "Make XML Exception = " + retVal.getMessage());
			}			

			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.send(true, false);
			} else {
				Log.e(TAG,"Open Exception = " + retVal.getMessage());
			}

			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.parseResponse(true, false);
				if(retVal != CloudModuleNetResult.MODULE_SERVER_RESPONSE_ACK)
					Log.e(TAG,"Response Parse Result = " + retVal.getMessage());
			}else{
				Log.e(TAG,"Send/Receive Exception = " + retVal.getMessage());
			}
			
			CloudModuleNetResult retValClose = helper.close();
			if(retValClose != CloudModuleNetResult.TRUE){
				Log.e(TAG,"Close Exception = " + retValClose.getMessage());				
			}
		}

		return  retVal;
	}

	/**
	 * A single request with protocol 90 and no extra data set on the helper, run through the same
	 * guarded chain.
	 */
	public CloudModuleNetResult Complete(){
		Log.e(TAG, "===== Complete()");
		int protocol = 90;
		CloudModuleNetResult retVal = CloudModuleNetResult.TRUE;
		CloudModuleNetResult result = CloudModuleNetResult.TRUE;

		helper =  new CloudModuleNetHelper();

		if (null != helper) {
			helper.init(protocol, true);

			//1. XML Packet 만들기
			retVal = helper.makeSendXml();
			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.open();
			} else {
				Log.e(TAG, "Make XML Exception = " + retVal.getMessage());
			}			

			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.send(true, false);
			} else {
				Log.e(TAG,"Open Exception = " + retVal.getMessage());
			}

			if(retVal == CloudModuleNetResult.TRUE){
				retVal = helper.parseResponse(true, false);
				if(retVal != CloudModuleNetResult.MODULE_SERVER_RESPONSE_ACK)
					Log.e(TAG,"Response Parse Result = " + retVal.getMessage());
			}else{
				Log.e(TAG,"Send/Receive Exception = " + retVal.getMessage());
			}
			
			CloudModuleNetResult retValClose = helper.close();
			if(retValClose != CloudModuleNetResult.TRUE){
				Log.e(TAG,"Close Exception = " + retValClose.getMessage());				
			}
		}

		return  retVal;
	}

}
