/*
 * The start command's entry (part of the host stand-in, see AppHost): starts the cloud stand-in,
 * launches the app from its manifest under Robolectric and signs in as a user would, printing what
 * each screen shows. Run by `mvn -q test -Dtest=AppStart -Daccount=... -Dpassword=... -Dsite=...
 * -Dgateway=...` (README).
 */
package com.fenlevex.ecloud.stub.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppHost.startCloud();
		try {
			AppHost.signInToHome(System.getProperty("account", "fieldmaster"),
					System.getProperty("password", "demoPass123"),
					System.getProperty("site", "Harbor Office"),
					System.getProperty("gateway", "Main Building"), true);
		} finally {
			AppHost.stopCloud();
		}
	}
}
