/*
 * Turns Wi-Fi broadcasts into this class's own status codes and passes each one to a single
 * listener. onReceive reads the action of each intent. A radio-state change is looked up in one
 * switch and a network-state change in another, and each change gives exactly one OnChanged call.
 * Other actions, and every broadcast that arrives before a listener is set, produce no call.
 */
package com.fenlevex.ecloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.fenlevex.ecloud.log.Log;

/**
 * Hears Wi-Fi broadcasts and hands the listener one status code per change:
 * 101 ~ 105 for the Wi-Fi radio state, 106 ~ 111 for the Wi-Fi network state.
 */
public class CloudBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = "CloudBroadcastReceiver";

	/**
	 * Radio states use 101 to 105 and network states use 106 to 111, so the listener can tell
	 * which kind of change it got from the value alone.
	 */
	public static final int WIFI_STATE_DISABLED = 101;
	public static final int WIFI_STATE_ENABLED = 102;
	public static final int WIFI_STATE_DISABLING = 103;
	public static final int WIFI_STATE_ENABLING = 104;
	public static final int WIFI_STATE_UNKNOWN = 105;
	public static final int NETWORK_STATE_CONNECTED = 106;
	public static final int NETWORK_STATE_CONNECTING = 107;
	public static final int NETWORK_STATE_DISCONNECTED = 108;
	public static final int NETWORK_STATE_DISCONNECTING = 109;
	public static final int NETWORK_STATE_SUSPENDED = 110;
	public static final int NETWORK_STATE_UNKNOWN = 111;

	public interface OnChangeNetworkStatusListener {
		void OnChanged(int status);
	}

	private Context mContext;
	/**
	 * While this is null, onReceive returns at its first check, so any change that happens before
	 * the listener is set is lost.
	 */
	private OnChangeNetworkStatusListener mListener = null;

	public CloudBroadcastReceiver(Context context) {
		mContext = context;
	}

	public void setOnChangeNetworkStatusListener(OnChangeNetworkStatusListener listener) {
		mListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || mListener == null) return;
		String action = intent.getAction();
		Log.i(TAG, "onReceive: " + action);

		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
			// If the extra is missing, the default becomes the platform's unknown value, which the
			// default branch reports as 105.
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
			switch (state) {
			case WifiManager.WIFI_STATE_DISABLED:
				mListener.OnChanged(WIFI_STATE_DISABLED);
				break;
			case WifiManager.WIFI_STATE_ENABLED:
				mListener.OnChanged(WIFI_STATE_ENABLED);
				break;
			case WifiManager.WIFI_STATE_DISABLING:
				mListener.OnChanged(WIFI_STATE_DISABLING);
				break;
			case WifiManager.WIFI_STATE_ENABLING:
				mListener.OnChanged(WIFI_STATE_ENABLING);
				break;
			// Any value not listed above, including the platform's own unknown state, is reported
			// as WIFI_STATE_UNKNOWN (105).
			default:
				mListener.OnChanged(WIFI_STATE_UNKNOWN);
				break;
			}
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			// A missing NetworkInfo is mapped to UNKNOWN here, because a switch on a null enum
			// would throw NullPointerException.
			NetworkInfo.State state = (info != null) ? info.getState() : NetworkInfo.State.UNKNOWN;
			switch (state) {
			case CONNECTED:
				mListener.OnChanged(NETWORK_STATE_CONNECTED);
				break;
			case CONNECTING:
				mListener.OnChanged(NETWORK_STATE_CONNECTING);
				break;
			case DISCONNECTED:
				mListener.OnChanged(NETWORK_STATE_DISCONNECTED);
				break;
			case DISCONNECTING:
				mListener.OnChanged(NETWORK_STATE_DISCONNECTING);
				break;
			case SUSPENDED:
				mListener.OnChanged(NETWORK_STATE_SUSPENDED);
				break;
			default:
				mListener.OnChanged(NETWORK_STATE_UNKNOWN);
				break;
			}
		}
	}
}
