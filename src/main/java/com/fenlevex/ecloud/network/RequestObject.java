/*
 * Holds the URL, HttpsProvider method constant and API type for one request. When the API type is
 * control, it also holds the items that provide() turns into an XML body.
 */
package com.fenlevex.ecloud.network;

import com.fenlevex.ecloud.sitecondition.CloudSCControlItem;

import java.util.ArrayList;

public class RequestObject {
	
	public static final int API_TYPE_GENERAL = 0;
	public static final int API_TYPE_CONTROL = 1;
	
	private String mUrl = "";
	/**
	 * Defaults give a GET on the general API with no control items.
	 */
	private int mMethodType = HttpsProvider.METHOD_TYPE_GET;
	private int mAPIType = API_TYPE_GENERAL;
	private ArrayList<CloudSCControlItem> mControlItems = null;
	
	/**
	 * The URL must be non-null because it is trimmed.
	 */
	public RequestObject(String url, int type) {
		mUrl = url.trim();
		mMethodType = type;
	}

	public RequestObject(String url, int type, int api_type, ArrayList<CloudSCControlItem> items) {
		mUrl = url.trim();
		mMethodType = type;
		mControlItems = items;
		mAPIType = api_type;
	}
	
	public String getUrl() {
		return mUrl;
	}
	
	public int getMethodType() {
		return mMethodType;
	}
	public ArrayList<CloudSCControlItem> getControlItems() {
		return mControlItems;
	}
	public int getAPIType(){
		return mAPIType;
	}
}
