/*
 * Checks connectivity, turns Wi-Fi on and builds or reuses a saved Wi-Fi network profile from an
 * SSID, a bracketed security string and a key. wifiAddNetWork stores the WifiManager and the
 * configuration it builds in static fields, so each call overwrites the previous one.
 * CheckVersionSSID removes the quotes that profiles put around an SSID.
 */
package com.fenlevex.ecloud.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.fenlevex.ecloud.log.Log;

import java.util.ArrayList;
import java.util.List;

public class WifiSetting {
	public static final String TAG = WifiSetting.class.getSimpleName();

	public static final String SSID_LGEAC = ".*LGE-.*";
	public static final String SSID_LGEAC_PW = "YOUR_WIFI_PASSWORD";
	public static final String SSID_TEST = ".*intellicode.*";

	public static final String SECURITY_OPEN = "OPEN";
	public static final String SECURITY_WEP = "WEP";
	public static final String SECURITY_WPA = "WPA";
	
	public static final int WIFI_LOADING_COUNT= 3;

	/**
	 * Set on each wifiAddNetWork call and shared by every caller.
	 */
	private static WifiManager sWiFiMgr = null;
	private static WifiConfiguration wfc = new WifiConfiguration();

	/**
	 * A network type the system reports as null counts as disconnected, and the result is true if
	 * mobile, Wi-Fi or WiMAX is connected.
	 */
	public static boolean checkNetworkState(Context ctx) {
		ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo lte4g = manager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
		boolean bmobile = false;
		boolean bwifi = false;
		boolean blte4g = false;

		if (mobile != null) {
			bmobile = mobile.isConnected();
		}

		if (wifi != null) {
			bwifi = wifi.isConnected();
		}

		if (lte4g != null) {
			blte4g = lte4g.isConnected();
		}

		return bmobile || bwifi || blte4g ? true : false;
	}

	// Wi-Fi On
	public static boolean wifiEnable(Context context) {
		boolean sucess = false;
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifi.isWifiEnabled() == false) {
			if (wifi.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
				wifi.setWifiEnabled(true);
				sucess = true;
			}
		} else {
			sucess = true;
		}

		return sucess;
	}
	
	public static int wifiAddNetWork(Context context, String ssid, final String wifi_secu, String pw) {

		try {
			sWiFiMgr = (WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE);
			wfc = new WifiConfiguration();
			// Saved profiles store the SSID inside double quotes, so the same form is used both
			// for the lookup below and for the new entry.
			wfc.SSID = "\"".concat(ssid).concat("\"");
			wfc.status = WifiConfiguration.Status.DISABLED;
			wfc.priority = 40;

			List<WifiConfiguration> pList = sWiFiMgr.getConfiguredNetworks();
			for ( int i = 0 ; i < pList.size() ; i++)
			{
				WifiConfiguration pWiFi = pList.get(i);
				// A substring test, so a saved entry whose quoted SSID contains this one returns
				// its existing id and nothing new is added.
				if (pWiFi.SSID.contains(wfc.SSID)) {
					Log.e(TAG, "wifiAddNetWork() OK>>>>>> ");   
					Log.e(TAG, "wifiAddNetWork() OK>>>>>> pWiFi.SSID=" + pWiFi.SSID + ", wfc.SSID" +  wfc.SSID);	
					return pWiFi.networkId;
				}
			}
			
			String temp = "";
			Log.w(TAG, "[ssid] ##### " + ssid);
			Log.w(TAG, "[wifi_secu] ##### " + wifi_secu);

			// The security string is cut at ']' and each piece loses its '['. For
			// "[WPA2-PSK-CCMP][ESS]" the first piece becomes "WPA2-PSK-CCMP", so temp is "WPA".
			ArrayList<String> array = StringUtils.makeSplitStringToArrayList(wifi_secu, "]");
			String[] secuArray = new String[array.size()];
			
			for (int i = 0; i < array.size(); i++) {
				Log.w(TAG, "[array.get(" + i + ")] ##### " + array.get(i));
				secuArray[i] = array.get(i).replace("[", "");
				Log.w(TAG, "[secuArray.get(" + i + ")] ##### " + secuArray[i].toString());
				// Only the first piece decides the branch. A first piece under three characters
				// makes substring throw, which the catch turns into a return of 0.
				temp = secuArray[0].substring(0, 3).toString();
			}
			
			Log.w(TAG, "temp] ##### " + temp);
			
			if (temp.matches(SECURITY_WEP)) {
				Log.w(TAG, "#####  [SECURITY_WEP] ##### ");
				wfc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				wfc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
				wfc.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
				wfc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
				wfc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
				wfc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
				wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
				wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
				wfc.wepKeys[0] = "\"".concat(pw).concat("\"");
				wfc.wepTxKeyIndex = 0;
			} else if (temp.matches(SECURITY_WPA)) {
				Log.w(TAG, "#####  [SECURITY_WPA] ##### ");
				wfc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
				wfc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				wfc.preSharedKey = "\"".concat(pw).concat("\"");
			} else if (temp.matches(SECURITY_OPEN)
					|| (!wifi_secu.contains(SECURITY_WEP) && !wifi_secu.contains(SECURITY_WPA))) {
				Log.w(TAG, "#####  [SECURITY_OPEN] ##### ");
				wfc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				wfc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
				wfc.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
				wfc.allowedAuthAlgorithms.clear();
				wfc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
				wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
				wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
				wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
				wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "wifiAddNetWork() - Exception=" + e.getMessage());  
			// 0 is returned here, while a failed addNetwork call returns -1.
			return 0;
		}
		return sWiFiMgr.addNetwork(wfc);
	}
	
	/**
	 * From API 16 the system reports SSIDs inside quotes, so those are removed there. For example
	 * "\"Home\"" becomes "Home", while null, empty or unquoted values come back unchanged.
	 */
	public static String CheckVersionSSID(String ssid) {
		if (ssid != null && ssid.length() > 0 && Build.VERSION.SDK_INT >= 16) {
			if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
				ssid = ssid.substring(1, ssid.length() - 1);
			}
		}
		return ssid;
	}
	
}
