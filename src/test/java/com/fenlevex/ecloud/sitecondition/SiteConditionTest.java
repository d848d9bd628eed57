package com.fenlevex.ecloud.sitecondition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.stub.host.AppHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SiteConditionTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startCloud();
	}

	@After
	public void tearDown() {
		AppHost.stopCloud();
	}

	@Test
	public void groupsOpenToTheirDevicesWithStatusUnderABreadcrumb() {
		Activity sc = siteCondition();
		assertTrue(AppHost.texts(sc).containsAll(java.util.Arrays.asList("1F Lobby", "2F Offices", "Plant Room", "Roof")));

		AppHost.tapText(sc, "2F Offices");
		Activity sub = AppHost.next();
		assertTrue(sub instanceof CloudSCSiteConditionSubActivity);
		assertTrue(AppHost.waitForText(sub, "Open Office East"));
		ArrayList<String> texts = new ArrayList<String>(AppHost.texts(sub));
		assertTrue(texts.indexOf("Main Building") < texts.indexOf("2F Offices"));
		assertTrue(texts.contains("21.0℃"));
		assertTrue(texts.contains("Error CH005"));
		assertTrue(texts.contains("Meeting DX Ventilator"));
	}

	@Test
	public void controlOfTwoIndoorUnitsReachesTheStandInAndShowsBack() {
		Activity sub = group("2F Offices", "Open Office East");
		select(sub, "Open Office East");
		select(sub, "Open Office West");
		AppHost.tap(sub, R.id.btn_bottom_menu_control_one_btn);
		Activity control = AppHost.next();
		assertTrue(control instanceof CloudSCMachineControlActivity);
		assertTrue(AppHost.waitForText(control, "Indoor unit"));

		AppHost.tapText(control, "Off");
		AppHost.tap(control, R.id.Button_Setting_Control);
		for (int i = 0; i < 50 && !control.isFinishing(); i++) AppHost.idle(200);
		assertEquals(100, shadowOf(control).getResultCode());
		answer(sub, control);
		for (int i = 0; i < 50 && item(sub, "Open Office East").optString("oper").equals("ON"); i++) AppHost.idle(200);

		assertEquals("OFF", item(sub, "Open Office East").optString("oper"));
		assertEquals("OFF", item(sub, "Open Office West").optString("oper"));
		assertEquals("ON", item(sub, "Meeting Room B").optString("oper"));
	}

	@Test
	public void markedGroupAndDeviceAreListedOnTheFavoritesScreen() {
		Activity sc = siteCondition();
		View star = row(sc, "Roof").findViewById(R.id.Button_Favorite);
		star.performClick();
		assertTrue(star.isSelected());
		AppHost.tapText(sc, "2F Offices");
		Activity sub = AppHost.next();
		AppHost.waitForText(sub, "Open Office East");
		row(sub, "Open Office East").findViewById(R.id.Button_Favorite).performClick();
		row(sub, "Open Office West").findViewById(R.id.Button_Favorite).performClick();
		row(sub, "Open Office West").findViewById(R.id.Button_Favorite).performClick();

		AppHost.tap(sub, R.id.Button_Favorite);
		Activity favorites = AppHost.next();
		assertTrue(favorites instanceof CloudSCFavoriteActivity);
		assertTrue(AppHost.waitForText(favorites, "2F Offices*Open Office East"));
		ArrayList<String> texts = new ArrayList<String>(AppHost.texts(favorites));
		assertTrue(texts.contains("Roof"));
		assertTrue(!texts.toString().contains("Open Office West"));
	}

	@Test
	public void keywordSearchListsMatchingGroupsAndDevicesAndIsOfferedAgain() {
		Activity sc = siteCondition();
		AppHost.type(sc, R.id.EditText_Search_Text, "meeting");
		sc.findViewById(R.id.EditText_Search_Text).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Activity search = AppHost.next();
		assertTrue(search instanceof CloudSCSearchActivity);
		assertTrue(AppHost.waitForText(search, "2F Meeting Rooms*Meeting DX Ventilator"));
		ArrayList<String> texts = new ArrayList<String>(AppHost.texts(search));
		assertTrue(texts.indexOf("Groups") < texts.indexOf("2F Meeting Rooms"));
		assertTrue(texts.indexOf("2F Meeting Rooms") < texts.indexOf("Devices"));

		AppHost.type(sc, R.id.EditText_Search_Text, "me");
		AppHost.idle(300);
		assertTrue(AppHost.texts(sc).contains("meeting"));
	}

	/** Home, then its site-condition menu entry; returns the screen once its groups show. */
	private static Activity siteCondition() {
		Activity home = AppHost.signInToHome("fieldmaster", "demoPass123", "Harbor Office", "Main Building", false);
		AppHost.tap(home, R.id.LayoutHomeMenu1);
		Activity sc = AppHost.next();
		assertTrue(sc instanceof CloudSCSiteConditionActivity);
		assertTrue(AppHost.waitForText(sc, "Roof"));
		return sc;
	}

	private static Activity group(String group, String device) {
		Activity sc = siteCondition();
		AppHost.tapText(sc, group);
		Activity sub = AppHost.next();
		assertTrue(AppHost.waitForText(sub, device));
		return sub;
	}

	private static void select(Activity screen, String name) {
		row(screen, name).findViewById(R.id.Button_Sub_Select).performClick();
		AppHost.idle(0);
	}

	/** Hands the dialog or screen's result back to its opener, as the host does when it closes. */
	private static void answer(Activity opener, Activity opened) {
		Intent request = shadowOf(opener).getNextStartedActivityForResult().intent;
		shadowOf(opener).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
		AppHost.idle(2000);
	}

	private static View row(Activity screen, String text) {
		AdapterView<?> list = screen.findViewById(R.id.List_Site_Condition);
		for (int i = 0; i < list.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<View>();
			list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) return list.getChildAt(i);
		}
		throw new AssertionError("no row " + text + " in " + AppHost.texts(screen));
	}

	private static JSONObject item(Activity screen, String name) {
		Adapter adapter = ((AdapterView<?>) screen.findViewById(R.id.List_Site_Condition)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			JSONObject item = (JSONObject) adapter.getItem(i);
			if (name.equals(item.optString("device_name"))) return item;
		}
		return new JSONObject();
	}
}
