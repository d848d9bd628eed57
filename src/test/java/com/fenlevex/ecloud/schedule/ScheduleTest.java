/*
 * A Robolectric test that runs the schedule screens against a copy of the cloud's default data in
 * which the third schedule's start date is moved to today. It writes the copy to a temporary file,
 * points the stub.cloud.data property at it and starts CloudStubServer on the application's port.
 * It then signs in, opens Schedule, checks that the date header follows the selected row, and
 * opens two schedule details to check their IDU and VENT values. tearDown clears the property so
 * later tests read the default data again.
 */
package com.fenlevex.ecloud.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudApplication;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.stub.cloud.CloudStubServer;
import com.fenlevex.ecloud.stub.host.AppHost;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startCloud();
	}

	@After
	public void tearDown() {
		AppHost.stopCloud();
		// Without this, a later test in the same JVM would still read the temporary data file.
		System.clearProperty("stub.cloud.data");
	}

	@Test
	public void scheduleListKeepsDateHeaderInStepAndDetailShowsIduAndVentTabs() throws Exception {
		// the stand-in's third schedule starts today, by the test's clock, in the form the stand-in sends
		JSONObject site = new JSONObject(new String(Files.readAllBytes(Paths.get(CloudStubServer.DEFAULT_DATA)), StandardCharsets.UTF_8));
		JSONObject third = site.getJSONArray("schedules").getJSONObject(2);
		// Only the first yyyy-MM-dd match is replaced, which keeps the time part and the rest of
		// the value as sent; today comes from the JVM clock.
		third.put("start_date", third.getString("start_date").replaceFirst("\\d{4}-\\d{2}-\\d{2}", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		Path data = Files.createTempFile("site", ".json");
		Files.write(data, site.toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("stub.cloud.data", data.toString());
		// The server is started after the property is set, on the port that CloudApplication
		// connects to.
		CloudStubServer.start(Integer.parseInt(((CloudApplication) RuntimeEnvironment.getApplication()).URL_PORT));

		Activity home = AppHost.signInToHome("fieldmaster", "demoPass123", "Harbor Office", "Main Building", false);
		AppHost.tapText(home, "Schedule");
		Activity list = AppHost.next();
		assertTrue(list instanceof CloudScheduleActivity);
		assertTrue(AppHost.waitForText(list, "Meeting rooms pre-cool"));

		// the list stands on today's schedule and the header shows this month
		TextView header = (TextView) list.findViewById(R.id.schedule_date_txt);
		assertEquals(new SimpleDateFormat("MM, yyyy").format(new Date()), header.getText().toString());
		ListView rows = (ListView) list.findViewById(R.id.List_Schedule);
		// Today's schedule is the third row, index 2, and the list must open selected on it.
		assertEquals(2, rows.getSelectedItemPosition());
		// a small screen: one row shows at a time, and the user scrolls back to the second
		rows.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
		rows.requestLayout();
		AppHost.texts(list);
		rows.setSelection(1);
		AppHost.idle(0);
		AppHost.texts(list);
		((AbsListView.OnScrollListener) scrollListener(rows)).onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("01, 2025", header.getText().toString());

		// the evening shut-down's ventilation counts its ventilator and its DX ventilator
		AppHost.tapText(list, "Evening shut-down");
		Activity detail = AppHost.next();
		// The test polls up to 50 times at 200 ms, about ten seconds, for the ventilator count
		// loaded from the cloud.
		for (int i = 0; i < 50 && text(detail, R.id.TextView_Triple_Third_Count).isEmpty(); i++) AppHost.idle(200);
		assertEquals("1", text(detail, R.id.TextView_Triple_Second_Count));
		assertEquals("1", text(detail, R.id.TextView_Triple_Third_Count));

		// The third row is selected again so that its entry is on screen before it is tapped.
		rows.setSelection(2);
		AppHost.texts(list);
		AppHost.tapText(list, "Meeting rooms pre-cool");
		detail = AppHost.next();
		assertTrue(detail instanceof CloudScheduleDetailActivity);
		// Window focus is given by hand before the detail's fields are read.
		detail.onWindowFocusChanged(true);
		AppHost.idle(500);
		assertEquals("Run", text(detail, R.id.schedule_detail_oper_txt));
		// A set temperature of 24.5 is split across two views, the whole part and ".5".
		assertEquals("24", text(detail, R.id.schedule_detail_set_temp_large_txt));
		assertEquals(".5", text(detail, R.id.schedule_detail_set_temp_small_txt));
		assertEquals("Locked", text(detail, R.id.schedule_detail_all_lock_txt));

		// this schedule has no ventilation: the VENT tab shows placeholders
		AppHost.tap(detail, R.id.schedule_detail_vent_tab_btn);
		assertEquals("--", text(detail, R.id.schedule_detail_oper_txt));
		assertEquals("--", text(detail, R.id.schedule_detail_all_lock_txt));

		// the dialog lists the names that the device list has brought by its first opening
		for (int i = 0; i < 50 && text(detail, R.id.TextView_SingleTotal_Count).isEmpty(); i++) AppHost.idle(200);
		AppHost.tap(detail, R.id.schedule_dtail_apply_device_btn);
		Activity devices = AppHost.next();
		assertTrue(AppHost.waitForText(devices, "Meeting Room A"));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Object scrollListener(AbsListView list) {
		try {
			// mOnScrollListener is private to AbsListView, so reflection reads the listener the
			// schedule screen installed. Any reflective failure is rethrown unchecked.
			java.lang.reflect.Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
			field.setAccessible(true);
			return field.get(list);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
