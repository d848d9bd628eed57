/*
 * Performs one HTTPS request and turns its reply into a JSONObject. The constructor opens and
 * configures the connection, setting timeouts, method and headers, through the inner
 * HttpsURLClient. provide() then writes any form or XML body, reads the response and returns an
 * object with "body" and "header" keys. On a non-200 status or an exception, "body" is instead
 * filled from makeErrorCode, whose key is picked from the URL path. Call the constructor, then
 * provide() once, then close().
 */
package com.fenlevex.ecloud.network;

import android.content.Context;
import android.net.Uri;

import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLProtocolException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpsProvider {
	private static final String TAG = "HttpsProvider";
	
	private Context mContext = null;
	/**
	 * Assigned by the inner HttpsURLClient. It stays null when no RequestObject is given or when
	 * the URL cannot be parsed or opened.
	 */
	private HttpsURLConnection mHttpClient = null;
	private String mUrl = "";
	private RequestObject mReqObject = null;
	
	/**
	 * These values are mapped to HTTP verbs in createHttpMethod; any other value keeps the
	 * connection's default method.
	 */
	static public final int METHOD_TYPE_GET = 0;
	static public final int METHOD_TYPE_POST = 1;
	static public final int METHOD_TYPE_DELETE = 2;
	static public final int METHOD_TYPE_PUT = 3;
	
	/**
	 * The connection is opened and configured here, so the URL and request must be complete before
	 * construction.
	 */
	public HttpsProvider(Context con, String url, RequestObject reqObj) {
		mContext = con;
		mReqObject = reqObj;
		mUrl = url;
		createHttpClient();
	}
	
	/**
	 * Does nothing when no connection was opened.
	 */
	public void close() {
		if(mHttpClient != null) {
			mHttpClient.disconnect();
		}
	}
	
	/**
	 * The HttpsURLClient constructor assigns mHttpClient as a side effect; the instance itself is
	 * not kept.
	 */
	private void createHttpClient() {
		if(mReqObject != null) {
			new HttpsURLClient(mContext);
		}
	}

	/**
	 * The same jsonObj is returned on every path. The finally block may still replace its "body"
	 * after the return statement has run, because it mutates that object.
	 */
	public JSONObject provide() {
		int responseCode = 0;
		String result = "";
		StringBuffer buf = new StringBuffer();
		String temp;
		BufferedReader bReader = null;
		JSONObject body = null;
		OutputStream os = null;
		BufferedWriter writer = null;
        String mErrorBody = "";
		JSONObject jsonObj = new JSONObject();
		try {
			// For login, account and passwd are read from Config and sent form-encoded, which
			// needs the doOutput flag set for this URL in createHttpHeader.
			if (mUrl.contains("auth/login")){
				Uri.Builder builder = new Uri.Builder().appendQueryParameter("account", Config.get("USER_ID"))
						.appendQueryParameter("passwd", Config.get("CONFIG_USER_ENCRYPT_PASSWORD"));
				String query = builder.build().getEncodedQuery();
				os = mHttpClient.getOutputStream();
				writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(query);
				writer.flush();
				writer.close();
				os.close();
			}else if(mReqObject.getAPIType() == RequestObject.API_TYPE_CONTROL){
				if(mReqObject.getControlItems() != null){
				String query = StringUtils.convertCtrlsToXML(mReqObject.getControlItems());
				os = mHttpClient.getOutputStream();
				writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(query);
				writer.flush();
				writer.close();
				os.close();
				}
			}
			// getOutputStream above already connects, and connect() on an open connection has no
			// effect, so this only matters for requests without a body.
			mHttpClient.connect();
            
            responseCode = mHttpClient.getResponseCode();
            Log.d(TAG, "responseCode: ["+responseCode+"]");
            // Only 200 counts as success; other 2xx statuses take the error path.
            if(responseCode == 200) {
            	
    			bReader = new BufferedReader(new InputStreamReader(mHttpClient.getInputStream()));
    			while ((temp = bReader.readLine()) != null) {
    				buf.append(temp);
    			}
    			
    			result = buf.toString();
            	bReader.close();
            	
            	if (result != null && result.length() != 0 ) {
    				result = new String(result);
    				// Leading "&&" and "{}" markers are removed before parsing; the JSON itself
    				// is left as it is.
    				result = result.trim();
    				// Example: "&& {}{\"a\":1}" becomes "{}{\"a\":1}" and then "{\"a\":1}". The
    				// length check keeps a bare "{}", which parses as an empty object.
    				while (result.startsWith("&&") || (result.startsWith("{}") && result.length() > 2)) {
    					result = result.substring(2).trim();
    				}
    				body = new JSONObject(result.trim());
    			} else {
    				body = new JSONObject();
    			}
            	
            	Log.d(TAG, "body ### " + body);
        		jsonObj.put("body", body);
        		
        		// A response header that is absent gives null, and JSONObject.put with a null
        		// value leaves that key out.
        		JSONObject jsonHead = new JSONObject();
        		jsonHead.put("x-fenlevex-response-code", mHttpClient.getHeaderField("x-fenlevex-response-code"));
        		jsonHead.put("x-fenlevex-response-time", mHttpClient.getHeaderField("x-fenlevex-response-time"));
        		jsonHead.put("Cookie", mHttpClient.getHeaderField("Cookie"));
        		jsonObj.put("header", jsonHead);
            } else {
            	Log.e(TAG, "provide Server Error = "+responseCode);
                // The error body is only recorded here; the finally block puts it into the result.
                mErrorBody = makeErrorCode("NETWORK.9100");
            }
            
            
            return jsonObj;
		} catch (UnknownHostException e) {
			Log.e(TAG, "provide UnknownHostException = " + e.getMessage());
            mErrorBody = makeErrorCode("NETWORK.9002");
		} catch (SSLProtocolException e) {
			Log.e(TAG, "provide SSLProtocolException = "+e.getMessage());
            mErrorBody = makeErrorCode("NETWORK.9001");
		} catch (SocketTimeoutException e) {
			Log.e(TAG, "provide SocketTimeoutException = "+e.getMessage());
            mErrorBody = makeErrorCode("NETWORK.9005");
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "provide IOException = "+e.getMessage());
            mErrorBody = makeErrorCode("NETWORK.9007");
		} catch (JSONException e) {
			e.printStackTrace();
            mErrorBody = makeErrorCode("NETWORK.9007");
		} catch (Exception e) {
			Log.e(TAG, "provide Exception = "+e.getMessage());
            mErrorBody = makeErrorCode("NETWORK.9002");
		} finally {
			try {
				// An empty error string, such as for logout or an unmatched URL, leaves the result
				// without a "body" key.
				if (mErrorBody != null && mErrorBody.length() > 0){
					body = new JSONObject(mErrorBody.trim());
					jsonObj.put("body", body);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
        
		return jsonObj;
	}
	
	/**
	 * Opens mHttpClient for mUrl and sets method and headers; all of this must happen before
	 * connecting, since setRequestMethod fails once connected.
	 */
	private class HttpsURLClient {
		private HttpsURLClient(Context con) {
			URL url = null;
			try {
				
				url = new URL(mUrl);

				mHttpClient = (HttpsURLConnection)url.openConnection();
				// Timeouts are in milliseconds: 10 s to connect, 15 s to read.
				mHttpClient.setConnectTimeout(10000);
				mHttpClient.setReadTimeout(15000);
				
				createHttpMethod();
				createHttpHeader();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// ex) 'GET', 'POST', 'HEAD', 'OPTIONS', 'PUT', 'DELETE', 'TRACE'
		// default : GET
		private void createHttpMethod() throws ProtocolException {
			// With no request the connection keeps its default GET.
			if (mReqObject == null)
				return;
			
			switch(mReqObject.getMethodType()) {
			case	METHOD_TYPE_POST :
				mHttpClient.setRequestMethod("POST");
				break;
				
			case	METHOD_TYPE_GET :
				mHttpClient.setRequestMethod("GET");
				break;
				
			case 	METHOD_TYPE_DELETE :
				mHttpClient.setRequestMethod("DELETE");
				break;
				
			case	METHOD_TYPE_PUT :
				mHttpClient.setRequestMethod("PUT");
				break;
			}
		}
		
		/**
		 * getSiteCode requests send only the app key, accept and content-type, and leave doInput,
		 * doOutput and caching at their defaults. Every other request also sends the account and
		 * session cookie from Config.
		 */
		private void createHttpHeader() {
			// http header
			if (mUrl.contains("auth/getSiteCode")){
				mHttpClient.addRequestProperty("x-fenlevex-application-key", Config.get("NETWORK_APP_KEY"));
				mHttpClient.addRequestProperty("accept", "application/json");			
				mHttpClient.addRequestProperty("content-type", "application/x-www-form-urlencoded;charset=UTF-8");
				
			}else{
				mHttpClient.addRequestProperty("x-fenlevex-application-key", Config.get("NETWORK_APP_KEY"));
				mHttpClient.addRequestProperty("accept", "application/json");
				mHttpClient.addRequestProperty("x-fenlevex-account", Config.get("USER_ID"));
				mHttpClient.addRequestProperty("Cookie", Config.get("JSESSIONID"));
				
				// Uses the same "auth/login" test as provide(), so output is enabled exactly when
				// a form body will be written.
				if (mUrl.contains("auth/login")) {
					mHttpClient.addRequestProperty("content-type", "application/x-www-form-urlencoded;charset=UTF-8");
					mHttpClient.setDoOutput(true);
				} else {
					mHttpClient.addRequestProperty("content-type", "application/xml;charset=UTF-8");
					// Output is enabled only for control requests, matching the XML body written
					// in provide().
					mHttpClient.setDoOutput(mReqObject.getAPIType() == RequestObject.API_TYPE_CONTROL);
				}
			
				mHttpClient.setDoInput(true);
				mHttpClient.setUseCaches(false);
			}
		}
	}
	
	/********************************************
	 * 헤더정보 확인
	 */

	private void logAllHeader() {
		 // Header fields exist only after the response has been received.
		 Map<String, List<String>> map = mHttpClient.getHeaderFields();
		 Log.d(TAG, "=============================================");
		    for (Map.Entry<String, List<String>> entry : map.entrySet()) {
		        Log.d(TAG, "Key: "+entry.getKey() +" val:" + entry.getValue());
		    }
		    Log.d(TAG, "=============================================");
	}

	/**********************************************
	 * Create Error
	 */
	private String makeErrorCode(String code) {
		Log.e(TAG, "makeErrorCode(), code = "+code);
		String retVal = "";
		StringBuilder body_Obj = new StringBuilder();

		if (mUrl != null && mUrl.length() > 0){
			if (mUrl.contains("/auth/login")){
				body_Obj.append("{\"auth\"");
			}else if(mUrl.contains("/auth/logout")){
				// no error body for logout
			}else if(mUrl.contains("/control/normal")){
				body_Obj.append("{\"control\"");
			}else if(mUrl.contains("/mon/getSiteList")){
				body_Obj.append("{\"site_lists\"");
			}else if(mUrl.contains("/mon/getGwList?id_site=")){
				body_Obj.append("{\"gw_lists\"");
			}else if(mUrl.contains("/mon/getGroupList?id_site=")){
				body_Obj.append("{\"grp_lists\"");
			}else if(mUrl.contains("/mon/getGroupList?id_site=")){
				body_Obj.append("{\"grp_lists\"");
			}else if(mUrl.contains("/mon/getIduInfo?id_site=")){
				body_Obj.append("{\"idu_infos\"");
			}else if(mUrl.contains("/mon/getOperStatus?id_site=")){
				body_Obj.append("{\"oper_statuses\"");
			}else if(mUrl.contains("/mon/searchEquip?id_site=")){
				body_Obj.append("{\"search_equips\"");
			}else if(mUrl.contains("/mon/getEndUserList?id_site=")){
				body_Obj.append("{\"end_user_list\"");
			}else if(mUrl.contains("/mon/getEndUserPrivilege?account=")){
				body_Obj.append("{\"privilege_list\"");
			}else if(mUrl.contains("/mon/getSiteManagerInfo?id_site=")){
				// no error body for site manager info
			}else if(mUrl.contains("/mon/getDeviceInfo?id_site=")){
				body_Obj.append("{\"device_infos\"");
			}else if(mUrl.contains("/mon/getDeviceInfo?id_site=")){
				body_Obj.append("{\"device_infos\"");
			}else if(mUrl.contains("/mon/getSchedule?id_site=")){
				body_Obj.append("{\"schedule_list\"");
			}else if(mUrl.contains("/mon/getErrorHis?id_site=")){
				body_Obj.append("{\"error_his_list\"");
			}else if(mUrl.contains("/mon/getDeviceList?id_site=")){
				body_Obj.append("{\"deviceList\"");
			}else if(mUrl.contains("/mon/getDeviceControlHis?id_site=")){
				body_Obj.append("{\"device_control_his\"");
			}else if(mUrl.contains("/mon/getDeviceOperHis?id_site=")){
				body_Obj.append("{\"device_oper_his_list\"");
			}else if(mUrl.contains("/mon/getGroupDeviceList?id_site=")){
				body_Obj.append("{\"deviceList\"");
			}else if(mUrl.contains("/mon/getDeviceStatus?id_site=")){
				body_Obj.append("{\"device_statuses\"");
			}else if(mUrl.contains("/auth/getSiteCode?site_name=")){
				body_Obj.append("{\"siteCode\"");
			}
		}else{
			// A null or empty URL still produces an error body, under the key "missing URL".
			body_Obj.append("{\"missing URL\"");
		}


		if (body_Obj != null && body_Obj.toString().length() > 0 ){

			String ret = body_Obj.toString();
			ret +=":{\"";
			ret += "error";
			ret +="\":{";
			ret += "\"message\":\"Network Error\",";
			ret += "\"code\":";
			ret += code;
			ret += "}}}";
			retVal = ret;

		}
		
		return retVal;
	}
}
