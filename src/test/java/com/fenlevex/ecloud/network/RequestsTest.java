/*
 * Checks request building and failure replies in the network layer without a real server. URLs
 * from Requests use the host and port stored in Config. HttpsProvider turns a refused connection
 * into a reply whose shape depends on the request path. convertCtrlsToXML writes control XML from
 * the items and the stored site and gateway ids.
 */
package com.fenlevex.ecloud.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sitecondition.CloudSCControlItem;
import com.fenlevex.ecloud.util.CloudKeyString;
import com.fenlevex.ecloud.util.StringUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

	@Test
	public void urlsAreBuiltOnTheConfiguredHostAndPort() {
		Config.set(CloudKeyString.API_URL, "https://127.0.0.1");
		Config.set(CloudKeyString.API_URL_PORT, "9443");

		// The site id is passed with spaces around it and must appear in the query trimmed, as S1.
		String url = Requests.getGatewayList(" S1 ").getUrl();

		assertTrue(url, url.startsWith("https://127.0.0.1:9443/"));
		assertTrue(url, url.endsWith("/mon/getGwList?id_site=S1"));
	}

	@Test
	public void unreachableServerGivesTheListErrorBodyAndLogoutNone() throws Exception {
		// nothing listens on the discard port of this machine
		String root = "https://127.0.0.1:9";

		String siteList = root + "/mon/getSiteList";
		JSONObject reply = new HttpsProvider(RuntimeEnvironment.getApplication(), siteList,
				new RequestObject(siteList, HttpsProvider.METHOD_TYPE_GET)).provide();
		JSONObject error = reply.getJSONObject("body").getJSONObject("site_lists").getJSONObject("error");
		// For the site list the failure is placed under body.site_lists.error, where the list data
		// would otherwise be.
		assertEquals("NETWORK.9007", error.getString("code"));

		String logout = root + "/auth/logout";
		reply = new HttpsProvider(RuntimeEnvironment.getApplication(), logout,
				new RequestObject(logout, HttpsProvider.METHOD_TYPE_POST)).provide();
		// For logout the same failure gives a reply with no body at all.
		assertFalse(reply.has("body"));
	}

	@Test
	public void controlXmlCarriesSiteGatewayScopeAndSetValues() {
		Config.set("id_site", "S1");
		Config.set("id_gw", "G1");
		CloudSCControlItem idu = new CloudSCControlItem();
		// Item type 1 is written with scope IDU and type 3 with scope VENT, as the asserts below
		// expect.
		idu.nItemType = 1;
		idu.str_machine_id_value = "IDU-01";
		idu.str_drive_on = "ON";
		idu.str_set_temp = "24";
		CloudSCControlItem vent = new CloudSCControlItem();
		vent.nItemType = 3;
		ArrayList<CloudSCControlItem> items = new ArrayList<CloudSCControlItem>();
		items.add(idu);
		items.add(vent);

		String xml = StringUtils.convertCtrlsToXML(items);

		// Each item gets its list position as its index, 0 and 1 here. The header carries the site
		// and gateway ids taken from Config.
		assertTrue(xml, xml.contains("<sitecode>S1</sitecode><acpid>G1</acpid><req>CONTROL<index>0<type>AC<scope>IDU</scope><addr>IDU-01</addr><oper>ON</oper>"));
		assertTrue(xml, xml.contains("<settemp>24</settemp>"));
		assertTrue(xml, xml.contains("<index>1<type>"));
		assertTrue(xml, xml.contains("<scope>VENT</scope>"));
	}
}
