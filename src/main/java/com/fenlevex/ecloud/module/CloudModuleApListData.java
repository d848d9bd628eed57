package com.fenlevex.ecloud.module;

/**
 * One access point of the module's AP list (protocol APLIST): its SSID, security ("NONE", "WEP",
 * "WPA", "WPA2"), signal level 0 to 4, and check ("1" when the module holds saved settings for
 * this AP, else "0"). CloudModuleNetHelper fills it from the "ap" entries of the response XML.
 */
public class CloudModuleApListData {
	private String mSsid = "";
	private String mSecurity = "";
	private int mLevel = 0;
	private String mCheck = "0";

	public String getSsid() {
		return mSsid;
	}

	public void setSsid(String ssid) {
		mSsid = ssid;
	}

	public String getSecurity() {
		return mSecurity;
	}

	public void setSecurity(String security) {
		mSecurity = security;
	}

	public int getLevel() {
		return mLevel;
	}

	public void setLevel(int level) {
		mLevel = level;
	}

	public String getCheck() {
		return mCheck;
	}

	public void setCheck(String check) {
		mCheck = check;
	}

	@Override
	public String toString() {
		return "[" + mSsid + ", " + mSecurity + ", " + mLevel + ", " + mCheck + "]";
	}
}
