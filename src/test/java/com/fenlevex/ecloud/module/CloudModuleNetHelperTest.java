/*
 * Drives CloudModuleNetHelper against a local ModuleDevice whose port startDevice writes into
 * Config as the module address before each test. The request helper repeats one call order: init,
 * makeSendXml, open, send, parseResponse. It stops at the first result other than TRUE and closes
 * in every case. The tests cover login with a right and a wrong password, saving an AP and finding
 * it checked in the list and in the load reply, and the open error when nothing listens.
 */
package com.fenlevex.ecloud.module;

import static org.junit.Assert.assertEquals;

import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.stub.module.ModuleDevice;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudModuleNetHelperTest {
	/**
	 * A fresh device is built for every test and closed in stopDevice.
	 */
	private ModuleDevice mDevice;

	@Before
	public void startDevice() throws Exception {
		mDevice = new ModuleDevice(0, new File(ModuleDevice.DEFAULT_DATA_FILE));
		new Config(RuntimeEnvironment.getApplication());
		// The helper reads the module address from these two Config keys, so they point it at the
		// local device, as the closed-port test shows by changing the port alone.
		Config.set(CloudModuleNetHelper.CONFIG_MODULE_HOST, "127.0.0.1");
		Config.set(CloudModuleNetHelper.CONFIG_MODULE_PORT, Integer.toString(mDevice.getPort()));
	}

	@After
	public void stopDevice() throws Exception {
		mDevice.close();
	}

	/** One request as CloudModuleNetFunction runs it, receipt included for the data requests. */
	private CloudModuleNetResult request(CloudModuleNetHelper helper, int protocol, boolean withData) {
		helper.init(protocol, true);
		// Each later step runs only if the one before returned TRUE, so ret ends as the first
		// failing step's result or as the parsed response.
		CloudModuleNetResult ret = helper.makeSendXml();
		if (ret == CloudModuleNetResult.TRUE)
			ret = helper.open();
		if (ret == CloudModuleNetResult.TRUE)
			ret = helper.send(true, withData);
		if (ret == CloudModuleNetResult.TRUE)
			ret = helper.parseResponse(true, withData);
		// Data requests are followed by a receipt: the next protocol number is sent with both
		// flags false. Its result is ignored, so it never changes ret.
		if (withData) {
			helper.init(protocol + 1, false);
			helper.makeSendXml();
			helper.send(false, false);
		}
		// close runs on every path, including after a failed open.
		helper.close();
		return ret;
	}

	@Test
	public void loginReachesTheConfiguredModuleAndChecksThePassword() {
		CloudModuleNetHelper helper = new CloudModuleNetHelper();
		helper.setModuleAccountInfo("admin", "module1234");
		assertEquals(CloudModuleNetResult.MODULE_SERVER_RESPONSE_ACK, request(helper, CloudModuleNetCommon.LOGIN, false));

		// The same login with the password wrong comes back as NACK rather than as an error.
		helper.setModuleAccountInfo("admin", "wrong");
		assertEquals(CloudModuleNetResult.MODULE_SERVER_RESPONSE_NACK, request(helper, CloudModuleNetCommon.LOGIN, false));
	}

	@Test
	public void savedApIsCheckedInTheListAndLoadsBack() throws Exception {
		CloudModuleNetHelper helper = new CloudModuleNetHelper();
		JSONObject ap = new JSONObject();
		ap.put("KEY_MODULE_NET_FUNCTION_PROTOCOL", 50);
		ap.put("ssid", "Office-AP");
		ap.put("security", "WPA2");
		ap.put("passwd", "office-pass");
		ap.put("dhcp", "1");
		helper.setApInfo(ap);
		assertEquals(CloudModuleNetResult.MODULE_SERVER_RESPONSE_ACK, request(helper, CloudModuleNetCommon.SAVEAP, false));

		// After the save, APLIST puts Office-AP first with check 1 and the next entry with check
		// 0, so the saved AP is the checked one.
		assertEquals(CloudModuleNetResult.MODULE_SERVER_RESPONSE_ACK, request(helper, CloudModuleNetCommon.APLIST, true));
		assertEquals("Office-AP", helper.getApList().get(0).getSsid());
		assertEquals("1", helper.getApList().get(0).getCheck());
		assertEquals("0", helper.getApList().get(1).getCheck());

		assertEquals(CloudModuleNetResult.MODULE_SERVER_RESPONSE_ACK, request(helper, CloudModuleNetCommon.LOADAP, true));
		// read as CloudModuleAPSettingActivity reads KEY_MODULE_LOADAP_DATA
		JSONObject body = new JSONObject(new JSONObject(helper.getApInfo().toString()).getString("body"));
		// The reply body holds the AP as a JSON string under ap, while dhcp sits beside it in the
		// body.
		JSONObject loaded = new JSONObject(body.getString("ap"));
		assertEquals("Office-AP", loaded.getString("ssid"));
		assertEquals("office-pass", loaded.getString("passwd"));
		assertEquals("1", body.getString("dhcp"));
	}

	@Test
	public void noModuleListeningIsAnOpenError() throws Exception {
		// a port below the ephemeral range: a closed ephemeral port may be handed to the client
		// itself and connect to itself
		Config.set(CloudModuleNetHelper.CONFIG_MODULE_PORT, "9");
		// INITCONNECT sends no data, so with nothing listening the result comes straight from
		// open.
		assertEquals(CloudModuleNetResult.SOCKET_OPEN_ERROR, request(new CloudModuleNetHelper(), CloudModuleNetCommon.INITCONNECT, false));
	}
}
