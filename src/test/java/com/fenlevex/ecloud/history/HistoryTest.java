/*
 * Signs in, opens History from home and then Error History, waits for a listed error and opens it.
 * The detail screen's device type, address and error text are compared with the server's record.
 * The cloud is started and stopped around the test.
 */
package com.fenlevex.ecloud.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.stub.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startCloud();
	}

	@After
	public void tearDown() {
		AppHost.stopCloud();
	}

	@Test
	public void historyMenuLeadsToErrorListAndAnErrorsDetail() {
		Activity home = AppHost.signInToHome("fieldmaster", "demoPass123", "Harbor Office", "Main Building", false);
		AppHost.tapText(home, "History");
		Activity menu = AppHost.next();
		assertTrue(menu instanceof CloudHistoryManageMentActivity);
		AppHost.tapText(menu, "Error History");
		Activity list = AppHost.next();
		assertTrue(AppHost.waitForText(list, "Compressor inverter over-current"));

		AppHost.tapText(list, "Compressor inverter over-current");
		Activity detail = AppHost.next();
		assertTrue(detail instanceof CloudErrorDetailHistoryActivity);
		assertEquals("Chiller", text(detail, R.id.history_detail_device_type_txt));
		// The address is compared verbatim as the screen shows it: the gateway name, an asterisk
		// and the device number.
		assertEquals("Main Building*13", text(detail, R.id.history_detail_device_address_txt));
		assertEquals("Compressor inverter over-current", text(detail, R.id.history_detail_error_content_txt));
	}

	private static String text(Activity activity, int id) {
		// Reads a text view of the screen by id; a view that is not a TextView fails with
		// ClassCastException.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
