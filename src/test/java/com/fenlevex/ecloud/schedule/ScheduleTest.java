package com.fenlevex.ecloud.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.stub.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startCloud();
	}

	@After
	public void tearDown() {
		AppHost.stopCloud();
	}

	@Test
	public void scheduleListKeepsDateHeaderInStepAndDetailShowsIduAndVentTabs() {
		Activity home = AppHost.signInToHome("fieldmaster", "demoPass123", "Harbor Office", "Main Building", false);
		AppHost.tapText(home, "Schedule");
		Activity list = AppHost.next();
		assertTrue(list instanceof CloudScheduleActivity);
		assertTrue(AppHost.waitForText(list, "Meeting rooms pre-cool"));

		// no schedule of the stand-in starts or ends today: the header shows the first one's start month
		TextView header = (TextView) list.findViewById(R.id.schedule_date_txt);
		assertEquals("01, 2025", header.getText().toString());
		// a small screen: one row shows at a time, and the user scrolls to the third
		ListView rows = (ListView) list.findViewById(R.id.List_Schedule);
		rows.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
		rows.requestLayout();
		AppHost.texts(list);
		rows.setSelection(2);
		AppHost.idle(0);
		AppHost.texts(list);
		((AbsListView.OnScrollListener) scrollListener(rows)).onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("06, 2025", header.getText().toString());

		AppHost.tapText(list, "Meeting rooms pre-cool");
		Activity detail = AppHost.next();
		assertTrue(detail instanceof CloudScheduleDetailActivity);
		detail.onWindowFocusChanged(true);
		AppHost.idle(500);
		assertEquals("Run", text(detail, R.id.schedule_detail_oper_txt));
		assertEquals("24", text(detail, R.id.schedule_detail_set_temp_large_txt));
		assertEquals(".5", text(detail, R.id.schedule_detail_set_temp_small_txt));
		assertEquals("Locked", text(detail, R.id.schedule_detail_all_lock_txt));

		// this schedule has no ventilation: the VENT tab shows placeholders
		AppHost.tap(detail, R.id.schedule_detail_vent_tab_btn);
		assertEquals("--", text(detail, R.id.schedule_detail_oper_txt));
		assertEquals("--", text(detail, R.id.schedule_detail_all_lock_txt));

		AppHost.tap(detail, R.id.schedule_dtail_apply_device_btn);
		Activity devices = AppHost.next();
		assertTrue(AppHost.waitForText(devices, "Meeting Room A"));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Object scrollListener(AbsListView list) {
		try {
			java.lang.reflect.Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
			field.setAccessible(true);
			return field.get(list);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
