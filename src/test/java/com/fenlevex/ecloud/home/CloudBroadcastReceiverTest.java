/*
 * Feeds the app's broadcast receiver two Wi-Fi state intents by calling onReceive directly, with
 * no registration, and checks what its network listener hears. Wi-Fi on arrives as code 102 and
 * Wi-Fi off as 101, in that order.
 */
package com.fenlevex.ecloud.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.wifi.WifiManager;

import com.fenlevex.ecloud.CloudBroadcastReceiver;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudBroadcastReceiverTest {

	@Test
	public void wifiStateChangesReachTheLoginListenerAsItsCodes() {
		final ArrayList<Integer> heard = new ArrayList<Integer>();
		CloudBroadcastReceiver receiver = new CloudBroadcastReceiver(RuntimeEnvironment.getApplication());
		receiver.setOnChangeNetworkStatusListener(new CloudBroadcastReceiver.OnChangeNetworkStatusListener() {
			@Override
			public void OnChanged(int status) {
				heard.add(status);
			}
		});
		for (int state : new int[] { WifiManager.WIFI_STATE_ENABLED, WifiManager.WIFI_STATE_DISABLED }) {
			receiver.onReceive(RuntimeEnvironment.getApplication(),
					new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
		}
		// One code per intent, in delivery order.
		assertEquals(Arrays.asList(102, 101), heard);
	}
}
