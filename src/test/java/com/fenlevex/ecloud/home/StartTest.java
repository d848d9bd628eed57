/*
 * Runs the app end to end against the stubbed cloud host, which is started before each test and
 * stopped after it. The test signs in through the launcher and then checks the home screen, the
 * stored ids and the title.
 */
package com.fenlevex.ecloud.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.stub.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startCloud();
	}

	@After
	public void tearDown() {
		AppHost.stopCloud();
	}

	@Test
	public void launcherLeadsThroughLoginToHomeOfChosenSiteAndGateway() {
		Activity home = AppHost.signInToHome("fieldmaster", "demoPass123", "Hillside Clinic", "Clinic Block", false);

		assertTrue(home instanceof CloudHomeActivity);
		// The site and gateway names chosen at sign-in must end up stored in Config as these ids.
		assertEquals("S0002", Config.get("id_site"));
		assertEquals("G0002", Config.get("id_gw"));
		assertTrue(AppHost.waitForText(home, "Hillside Clinic > Clinic Block"));
	}
}
