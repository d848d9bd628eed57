/*
 * Robolectric tests drive the site-condition screens end to end through AppHost, which signs in,
 * taps views, types and waits for texts while a cloud started before each test answers the app's
 * requests. Each test builds its path from the private helpers at the bottom. siteCondition opens
 * the group list from home, and group opens one group's device list. row and select find rows by
 * their visible text, and item reads the JSON behind a row. answer passes a closed child screen's
 * result back to its opener through the Robolectric shadows. Device state is checked by polling
 * item for up to 50 rounds of 200 ms after each command.
 */
package com.fenlevex.ecloud.sitecondition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudApplication;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sqlite.CloudDBManager;
import com.fenlevex.ecloud.sqlite.CloudFavoriteData;
import com.fenlevex.ecloud.stub.cloud.CloudStubServer;
import com.fenlevex.ecloud.stub.host.AppHost;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.wheelcontrol.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SiteConditionTest {

	/**
	 * Paired with tearDown, so the cloud runs only for the span of one test and every test signs
	 * in again against it.
	 */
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
		// The four group names of the site picked in siteCondition must all be shown before any
		// group is opened.
		assertTrue(AppHost.texts(sc).containsAll(java.util.Arrays.asList("1F Lobby", "2F Offices", "Plant Room", "Roof")));

		AppHost.tapText(sc, "2F Offices");
		Activity sub = AppHost.next();
		assertTrue(sub instanceof CloudSCSiteConditionSubActivity);
		assertTrue(AppHost.waitForText(sub, "Open Office East"));
		ArrayList<String> texts = new ArrayList<String>(AppHost.texts(sub));
		// The breadcrumb is checked by order in the screen's text list: the building name must
		// come before the group name.
		assertTrue(texts.indexOf("Main Building") < texts.indexOf("2F Offices"));
		// One row each for a temperature with its ℃ unit, an error code text and a device of
		// another kind, so status of several kinds shows in one list.
		assertTrue(texts.contains("21.0℃"));
		assertTrue(texts.contains("Error CH005"));
		assertTrue(texts.contains("Meeting DX Ventilator"));
	}

	@Test
	public void theNextPageOfDevicesLoadsWhenTheListIsPagedDown() {
		// Signs into the Annex building instead of Main Building because its ground-floor group
		// holds more devices than one page.
		Activity home = AppHost.signInToHome("fieldmaster", "demoPass123", "Harbor Office", "Annex", false);
		AppHost.tap(home, R.id.LayoutHomeMenu1);
		Activity sc = AppHost.next();
		assertTrue(AppHost.waitForText(sc, "Annex Ground Floor"));
		AppHost.tapText(sc, "Annex Ground Floor");
		Activity sub = AppHost.next();
		assertTrue(AppHost.waitForText(sub, "Annex Wall Unit 1"));
		AdapterView<?> list = sub.findViewById(R.id.List_Site_Condition);
		// The first page holds 16 rows.
		assertEquals(16, list.getAdapter().getCount());

		// Selecting index 15, the last loaded row, should make the screen ask for the next page.
		// The loop polls for up to 50 rounds of 200 ms until the adapter count changes from 16.
		list.setSelection(15);
		for (int i = 0; i < 50 && list.getAdapter().getCount() == 16; i++) { AppHost.texts(sub); AppHost.idle(200); }
		// 18 rows means two more devices came in the second page, and the 18th unit is only in
		// that page.
		assertEquals(18, list.getAdapter().getCount());
		assertEquals("Annex Wall Unit 18", item(sub, "Annex Wall Unit 18").optString("device_name"));
	}

	@Test
	public void controlOfTwoIndoorUnitsReachesTheStandInAndShowsBack() {
		Activity sub = group("2F Offices", "Open Office East");
		select(sub, "Open Office East");
		select(sub, "Open Office West");
		// The selection total bar shows only once rows are selected.
		assertEquals(View.VISIBLE, sub.findViewById(R.id.RelativeLayout_Select_Total).getVisibility());
		AppHost.tap(sub, R.id.btn_bottom_menu_control_one_btn);
		Activity control = AppHost.next();
		assertTrue(control instanceof CloudSCMachineControlActivity);
		assertTrue(AppHost.waitForText(control, "Indoor unit"));

		AppHost.tapText(control, "Off");
		AppHost.tap(control, R.id.Button_Setting_Control);
		for (int i = 0; i < 50 && !control.isFinishing(); i++) AppHost.idle(200);
		// The control screen must finish with result code 100 before its result is handed back.
		assertEquals(100, shadowOf(control).getResultCode());
		// answer delivers that result to the device list, which then reloads. The loop waits until
		// East no longer reads ON.
		answer(sub, control);
		for (int i = 0; i < 50 && item(sub, "Open Office East").optString("oper").equals("ON"); i++) AppHost.idle(200);

		assertEquals("OFF", item(sub, "Open Office East").optString("oper"));
		assertEquals("OFF", item(sub, "Open Office West").optString("oper"));
		// Meeting Room B was not selected, so it keeps ON; only the selected units get the
		// command.
		assertEquals("ON", item(sub, "Meeting Room B").optString("oper"));
	}

	@Test
	public void ahuSelectionGetsTheAhuControlAndItsCommandReachesTheStandIn() {
		Activity sub = group("Roof", "Roof AHU 2 (DX coil)");
		// The two AHU rows are passed as their JSON strings under the extra
		// "machine_control_select", opening the control screen directly without selecting rows in
		// the list.
		ArrayList<String> selection = new ArrayList<String>();
		selection.add(item(sub, "Roof AHU 1").toString());
		selection.add(item(sub, "Roof AHU 2 (DX coil)").toString());
		Activity control = AppHost.start(new Intent(sub, CloudSCMachineControlActivity.class).putExtra("machine_control_select", selection));
		assertTrue(AppHost.waitForText(control, "AHU"));
		// Only the AHU controls may show for an AHU selection, not the AWHP ones.
		assertFalse(AppHost.texts(control).contains("AWHP"));

		AppHost.tapText(control, "On");
		AppHost.tap(control, R.id.Button_Setting_Control);
		for (int i = 0; i < 50 && !control.isFinishing(); i++) AppHost.idle(200);
		assertEquals(100, shadowOf(control).getResultCode());
		// No answer here: the list's Refresh button reloads the state instead, and the loop waits
		// while AHU 2 still reads OFF.
		AppHost.tap(sub, R.id.Button_Title_Right_Single_Refresh);
		for (int i = 0; i < 50 && item(sub, "Roof AHU 2 (DX coil)").optString("oper").equals("OFF"); i++) AppHost.idle(200);
		assertEquals("ON", item(sub, "Roof AHU 2 (DX coil)").optString("oper"));
	}

	@Test
	public void markedGroupAndDeviceAreListedOnTheFavoritesScreen() {
		Activity sc = siteCondition();
		View star = row(sc, "Roof").findViewById(R.id.Button_Favorite);
		star.performClick();
		// The star lights at once on click, before any screen change.
		assertTrue(star.isSelected());
		AppHost.tapText(sc, "2F Offices");
		Activity sub = AppHost.next();
		AppHost.waitForText(sub, "Open Office East");
		row(sub, "Open Office East").findViewById(R.id.Button_Favorite).performClick();
		row(sub, "Open Office West").findViewById(R.id.Button_Favorite).performClick();
		// A second click on West's star takes it off again, so it must be missing from the
		// favorites screen.
		row(sub, "Open Office West").findViewById(R.id.Button_Favorite).performClick();

		// The title's Favorite button on the device list opens the favorites screen.
		AppHost.tap(sub, R.id.Button_Favorite);
		Activity favorites = AppHost.next();
		assertTrue(favorites instanceof CloudSCFavoriteActivity);
		// Favorite devices are listed as group name, '*', device name; the favorite group is
		// listed by its name alone.
		assertTrue(AppHost.waitForText(favorites, "2F Offices*Open Office East"));
		ArrayList<String> texts = new ArrayList<String>(AppHost.texts(favorites));
		assertTrue(texts.contains("Roof"));
		assertTrue(!texts.toString().contains("Open Office West"));
	}

	@Test
	public void favoriteDeviceIsControlledFromTheFavoritesScreenAndShowsBack() {
		Activity sub = group("1F Lobby", "Lobby Cassette 1");
		row(sub, "Lobby Cassette 1").findViewById(R.id.Button_Favorite).performClick();
		AppHost.tap(sub, R.id.Button_Favorite);
		Activity favorites = AppHost.next();
		assertTrue(AppHost.waitForText(favorites, "1F Lobby*Lobby Cassette 1"));
		// Rows here come from ListView_Favorite_Result, not the site-condition list. The final
		// asserts expect both Lobby cassettes to be OFF after this selection is controlled.
		row(favorites, R.id.ListView_Favorite_Result, "Lobby Cassette 1").findViewById(R.id.Button_Favorite_Child_All_Select).performClick();
		AppHost.tap(favorites, R.id.btn_bottom_menu_control_one_btn);
		Activity control = AppHost.next();
		assertTrue(AppHost.waitForText(control, "Indoor unit"));

		AppHost.tapText(control, "Off");
		AppHost.tap(control, R.id.Button_Setting_Control);
		for (int i = 0; i < 50 && !control.isFinishing(); i++) AppHost.idle(200);
		assertEquals(100, shadowOf(control).getResultCode());
		// Two hand-backs in turn: the control result goes to the favorites screen, then Back
		// closes favorites and its result goes to the device list.
		answer(favorites, control);
		AppHost.tap(favorites, R.id.Button_Title_Left_Back);
		answer(sub, favorites);
		// Refresh reloads the list; the loop waits until Lobby Cassette 1 reads OFF.
		AppHost.tap(sub, R.id.Button_Title_Right_Single_Refresh);
		for (int i = 0; i < 50 && !item(sub, "Lobby Cassette 1").optString("oper").equals("OFF"); i++) AppHost.idle(200);
		assertEquals("OFF", item(sub, "Lobby Cassette 1").optString("oper"));
		assertEquals("OFF", item(sub, "Lobby Cassette 2").optString("oper"));
	}

	@Test
	public void keywordSearchListsMatchingGroupsAndDevicesAndIsOfferedAgain() {
		Activity sc = siteCondition();
		AppHost.type(sc, R.id.EditText_Search_Text, "meeting");
		// The search runs on an Enter key-down sent to the search field, not on a button.
		sc.findViewById(R.id.EditText_Search_Text).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Activity search = AppHost.next();
		assertTrue(search instanceof CloudSCSearchActivity);
		// A matching device is shown as its group, '*', and its name.
		assertTrue(AppHost.waitForText(search, "2F Meeting Rooms*Meeting DX Ventilator"));
		ArrayList<String> texts = new ArrayList<String>(AppHost.texts(search));
		// Results are sectioned: the Groups header, then matching groups, then the Devices header.
		assertTrue(texts.indexOf("Groups") < texts.indexOf("2F Meeting Rooms"));
		assertTrue(texts.indexOf("2F Meeting Rooms") < texts.indexOf("Devices"));

		// Typing the prefix "me" on the first screen again must offer the earlier keyword
		// "meeting". The 300 ms idle gives the suggestion time to show.
		AppHost.type(sc, R.id.EditText_Search_Text, "me");
		AppHost.idle(300);
		assertTrue(AppHost.texts(sc).contains("meeting"));
	}

	@Test
	public void awhpControlSendsRunAndHotWaterAndShowsBack() {
		Activity sub = group("Plant Room", "Plant Room Heat Pump");
		select(sub, "Plant Room Heat Pump");
		// The AWHP row uses the third bottom-menu button for its control screen.
		AppHost.tap(sub, R.id.btn_bottom_menu_control_three_btn);
		Activity control = AppHost.next();
		assertTrue(AppHost.waitForText(control, "Hot water"));
		// The AWHP screen shows the outlet temperature label from the app's strings.
		assertTrue(AppHost.texts(control).contains(control.getString(R.string.text_outlet_temp)));
		// The right toggle inside the hot-water area is the one that switches hot water off.
		View hotWater = control.findViewById(R.id.Include_Drive_Hot_Water_Area).findViewById(R.id.Button_Toggle_Right);
		hotWater.performClick();
		AppHost.tap(control, R.id.Button_Setting_Control);
		for (int i = 0; i < 50 && !control.isFinishing(); i++) AppHost.idle(200);
		answer(sub, control);
		for (int i = 0; i < 50 && item(sub, "Plant Room Heat Pump").optString("hotwater").equals("ON"); i++) AppHost.idle(200);

		assertEquals("OFF", item(sub, "Plant Room Heat Pump").optString("hotwater"));
		// Run state stays ON, so only hot water changed.
		assertEquals("ON", item(sub, "Plant Room Heat Pump").optString("oper"));
	}

	@Test
	public void indoorUnitAndVentilatorTogetherOpenTheMultiControl() {
		Activity sub = group("2F Offices", "Open Office East");
		select(sub, "Open Office East");
		select(sub, "Office Ventilator");
		AppHost.tap(sub, R.id.btn_bottom_menu_control_one_btn);
		Activity control = AppHost.next();
		assertTrue(control instanceof CloudSCMachineControlActivity);
		// A fixed wait is used because both section titles must be present at once, and the
		// message lists the texts on failure.
		AppHost.idle(500);
		java.util.List<String> texts = AppHost.texts(control);
		assertTrue(texts.toString(), texts.contains("Indoor unit") && texts.contains("Ventilation"));
	}

	@Test
	public void simpleControlDialogsOfEachKindSendFromTheRowsQuickMenu() {
		// Columns: group to open, device row, and the simple class name of the quick-control
		// dialog expected for that device kind.
		String[][] rows = {{"2F Offices", "Open Office East", "CloudDialogTitleSimpleControlIDUActivity"},
				{"2F Offices", "Office Ventilator", "CloudDialogTitleSimpleControlODUActivity"},
				{"2F Offices", "Meeting DX Ventilator", "CloudDialogTitleSimpleControlDXODUActivity"},
				{"Roof", "Roof AHU 1", "CloudDialogTitleSimpleControlIDUActivity"},
				{"Plant Room", "Plant Room Heat Pump", "CloudDialogTitleSimpleControlAWHPActivity"}};
		Activity sc = siteCondition();
		Activity sub = null;
		String open = "";
		// Rows are ordered by group, so a group's device screen is opened only when the group
		// changes and the previous one is finished. For example, the first three rows share the 2F
		// Offices screen, and the Roof row finishes it and opens Roof.
		for (String[] row : rows) {
			if (!row[0].equals(open)) {
				if (sub != null) sub.finish();
				AppHost.tapText(sc, open = row[0]);
				sub = AppHost.next();
				assertTrue(AppHost.waitForText(sub, row[1]));
			}
			// A tap on the row shows its quick menu; idle(0) runs the pending UI work so the quick
			// Control button can be found.
			row(sub, row[1]).performClick();
			AppHost.idle(0);
			row(sub, row[1]).findViewById(R.id.Button_Quick_Control).performClick();
			Activity dialog = AppHost.next();
			assertEquals(row[2], dialog.getClass().getSimpleName());
			// The right toggle switches the unit off, which the loop below waits for.
			AppHost.tap(dialog, R.id.Button_Toggle_Right);
			AppHost.tap(dialog, R.id.ButtonCloudDialogButtonRight);
			for (int i = 0; i < 50 && !dialog.isFinishing(); i++) AppHost.idle(200);
			assertEquals(100, shadowOf(dialog).getResultCode());
			answer(sub, dialog);
			for (int i = 0; i < 50 && !item(sub, row[1]).optString("oper").equals("OFF"); i++) AppHost.idle(200);
			assertEquals(row[1], "OFF", item(sub, row[1]).optString("oper"));
		}
		// The heat pump's outlet set temperature stays 45.0 after it was switched off.
		assertEquals("45.0", item(sub, "Plant Room Heat Pump").optString("awsettemp"));
	}

	@Test
	public void voiceResultsAreOfferedAndThePickedWordsSearched() {
		Activity sc = siteCondition();
		AppHost.tap(sc, R.id.RelativeLayout_Right_Icon_Area);
		// waitForStart returns the recognizer intent the screen launched, asked for in US English.
		Intent recognizer = AppHost.waitForStart();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
		assertEquals("en-US", recognizer.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(java.util.Arrays.asList("lobby", "roof")));
		// The recognized words are returned as a result of that same started intent, as the
		// recognizer would.
		shadowOf(sc).receiveResult(shadowOf(sc).getNextStartedActivityForResult().intent, Activity.RESULT_OK, heard);

		// The screen offers the heard words in a list dialog; picking "roof" and handing the
		// result back starts a search for it.
		Activity list = AppHost.next();
		assertTrue(list instanceof com.fenlevex.ecloud.dialog.CloudDialogTitleListVoiceResultActivity);
		assertTrue(AppHost.texts(list).containsAll(java.util.Arrays.asList("lobby", "roof")));
		AppHost.tapText(list, "roof");
		answer(sc, list);
		Activity search = AppHost.next();
		assertTrue(search instanceof CloudSCSearchActivity);
		assertTrue(AppHost.waitForText(search, "Roof*Roof AHU 2 (DX coil)"));
	}

	@Test
	public void detailDialogsOfAhuAndEachChillerKindShowTheirRegisterData() {
		// Columns: group, device, expected detail dialog class, a label to wait for, and
		// optionally the value shown right after that label.
		String[][] units = {{"Roof", "Roof AHU 1", "CloudDialogTitleDetailInfoAhuActivity", "Outdoor air damper", "40"},
				{"Plant Room", "Scroll Chiller Air", "CloudDialogTitleDetailInfoChillerScrollAirActivity", "Outdoor temp."},
				{"Plant Room", "Scroll Chiller Inverter", "CloudDialogTitleDetailInfoChillerScrollAirActivity", "Outdoor temp."},
				{"Plant Room", "Scroll Chiller Water", "CloudDialogTitleDetailInfoChillerScrollWaterActivity", "Cycle 1", "32.1"},
				{"Plant Room", "Screw Chiller Air", "CloudDialogTitleDetailInfoChillerScrewAirActivity", "Motor current"},
				{"Plant Room", "Screw Chiller Water", "CloudDialogTitleDetailInfoChillerScrewWaterActivity", "Motor current"},
				{"Plant Room", "Absorption Chiller", "CloudDialogTitleDetailInfoChillerAbsorbActivity", "Low temp. generator"},
				{"Plant Room", "Turbo Chiller", "CloudDialogTitleDetailInfoChillerTurboActivity", "Overview"}};
		Activity sc = siteCondition();
		Activity sub = null;
		String open = "";
		for (String[] unit : units) {
			if (!unit[0].equals(open)) {
				if (sub != null) sub.finish();
				AppHost.tapText(sc, open = unit[0]);
				sub = AppHost.next();
				assertTrue(AppHost.waitForText(sub, unit[1]));
			}
			// Selecting one of these kinds and tapping the first bottom button opens its detail
			// dialog instead of a control screen.
			select(sub, unit[1]);
			AppHost.tap(sub, R.id.btn_bottom_menu_control_one_btn);
			Activity dialog = AppHost.next();
			assertEquals(unit[2], dialog.getClass().getSimpleName());
			// Each unit's label and name must both show; the message adds the dialog's texts on
			// failure.
			assertTrue(unit[1] + AppHost.texts(dialog), AppHost.waitForText(dialog, unit[3]));
			assertTrue(unit[1] + AppHost.texts(dialog), AppHost.waitForText(dialog, unit[1]));
			java.util.List<String> texts = AppHost.texts(dialog);
			// The value is the text after the last occurrence of the label, e.g. "40" after
			// "Outdoor air damper" for Roof AHU 1.
			if (unit.length > 4) assertEquals(texts.toString(), unit[4], texts.get(texts.lastIndexOf(unit[3]) + 1));
			dialog.finish();
			// Selecting again clears the selection, so the next unit is selected alone.
			select(sub, unit[1]);
		}
	}

	@Test
	public void scrollWaterRowWithoutItsFirstRegisterShowsTheSecondAsText() throws Exception {
		// Binds one scroll-water row straight into a layout, with no activity.
		LinearLayout table = new LinearLayout(RuntimeEnvironment.getApplication());
		// The row names two registers, 30101 and 30201, but the map below holds only 30201.
		JSONArray rows = new JSONArray().put(new JSONObject().put("menuText", "Cycle 1")
				.put("regNum1", "30101").put("regNum2", "30201").put("unitText", "unit_temp"));
		HashMap<String, String> registers = new HashMap<String, String>();
		registers.put("30201", "7.5");
		ViewUtils.bindTabSubMenuSetScrollWater(RuntimeEnvironment.getApplication(),
				LayoutInflater.from(RuntimeEnvironment.getApplication()), table, rows, registers);
		// The second register's value must still show as text in the table's second child.
		assertEquals("7.5", ((TextView) table.getChildAt(1).findViewById(R.id.tv_tab_value2)).getText().toString());
	}

	@Test
	public void operatingTimeGraphAndControlRecordOfAnIndoorUnit() {
		Activity sub = group("1F Lobby", "Lobby Cassette 1");
		select(sub, "Lobby Cassette 1");
		AppHost.tap(sub, R.id.btn_bottom_menu_operation_time);
		Activity graph = AppHost.next();
		assertTrue(graph instanceof com.fenlevex.ecloud.dialog.CloudDialogTitleCircleGraphActivity);
		// The operation-time graph must show its stopped-time legend.
		assertTrue(AppHost.waitForText(graph, "Total stopped time"));
		graph.finish();

		AppHost.tap(sub, R.id.btn_bottom_menu_control_log);
		Activity record = AppHost.next();
		assertTrue(record instanceof com.fenlevex.ecloud.dialog.CloudDialogTitleListControlRecordActivity);
		java.util.List<String> texts = AppHost.texts(record);
		// The control record lists a timestamp, the user and the value set.
		assertTrue(texts.toString(), texts.contains("2025.04.02 AM 08:00:10") && texts.contains("sitekeeper1") && texts.contains("24"));
	}

	@Test
	public void oneLetterKeywordIsRefusedWithAMessageAndNotSearched() {
		Activity sc = siteCondition();
		AppHost.type(sc, R.id.EditText_Search_Text, "m");
		sc.findViewById(R.id.EditText_Search_Text).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Activity message = AppHost.next();
		// The refusal is some CloudDialog activity, checked by class-name prefix, with the
		// key-length error text.
		assertTrue(message.getClass().getSimpleName(), message.getClass().getSimpleName().startsWith("CloudDialog"));
		assertTrue(AppHost.texts(message).toString().contains(sc.getString(R.string.text_search_keyword_length_error)));
		AppHost.idle(500);
		// After the wait nothing else has been started, so no search ran.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void controlRefusedForAnExpiredSessionShowsTheTimeoutMessageAndStaysOpen() throws Exception {
		Activity sub = group("1F Lobby", "Lobby Cassette 1");
		select(sub, "Lobby Cassette 1");
		AppHost.tap(sub, R.id.btn_bottom_menu_control_three_btn);
		Activity control = AppHost.next();
		AppHost.tapText(control, "Off");
		// The stand-in starts again on its port with no sessions, as when the service drops them.
		CloudStubServer.start(Integer.parseInt(((CloudApplication) RuntimeEnvironment.getApplication()).URL_PORT));
		AppHost.tap(control, R.id.Button_Setting_Control);
		Activity error = AppHost.next();
		// The refused control opens an error dialog with the session-timeout text.
		assertTrue(AppHost.texts(error).toString().contains(control.getString(R.string.dialog_session_timeout)));
		assertTrue(!control.isFinishing());
	}

	@Test
	public void homeSummaryCountsOpenTheGroupingViewOfTheirUnits() {
		Activity home = AppHost.signInToHome("fieldmaster", "demoPass123", "Harbor Office", "Main Building", false);
		assertTrue(AppHost.waitForText(home, "Indoor unit"));
		// The error count on home opens the grouping view, with the units listed under GRxx
		// groups.
		AppHost.tap(home, R.id.tv_home_error_count);
		Activity errors = AppHost.next();
		assertTrue(errors instanceof CloudSCGroupingSiteConditionActivity);
		assertTrue(AppHost.waitForText(errors, "GR03"));
		// Tapping a group expands it; only its units show, and other groups stay closed.
		AppHost.tapText(errors, "GR03");
		java.util.List<String> texts = AppHost.texts(errors);
		assertTrue(texts.toString(), texts.contains("Meeting Room A") && !texts.contains("Meeting Room B") && !texts.contains("GR01"));
		select(errors, "Meeting Room A");
		assertTrue(row(errors, R.id.List_Site_Condition, "Meeting Room A").findViewById(R.id.Button_Sub_Select).isSelected());

		// the star saves the device, stays lit after Refresh, and a second tap removes it
		row(errors, "Meeting Room A").findViewById(R.id.Button_Favorite).performClick();
		// The star writes to the local favorites table, read back by favoriteDevices.
		assertEquals("[Meeting Room A]", favoriteDevices(errors));
		AppHost.tap(errors, R.id.Button_Title_Right_Refresh);
		// Refresh reloads the list and closes its groups; the loop waits until the device text is
		// gone, then the group is opened again.
		for (int i = 0; i < 50 && AppHost.texts(errors).contains("Meeting Room A"); i++) AppHost.idle(200);
		AppHost.tapText(errors, "GR03");
		View star = row(errors, "Meeting Room A").findViewById(R.id.Button_Favorite);
		assertTrue(star.isSelected());
		star.performClick();
		assertEquals("[]", favoriteDevices(errors));

		// a tap on the row shows its quick menu: Control sends, then the unit's time and records show
		AppHost.tapText(errors, "Meeting Room A");
		assertEquals(View.VISIBLE, row(errors, "Meeting Room A").findViewById(R.id.LinearLayout_Quick_Menu).getVisibility());
		row(errors, "Meeting Room A").findViewById(R.id.Button_Quick_Control).performClick();
		Activity dialog = AppHost.next();
		assertEquals("CloudDialogTitleSimpleControlIDUActivity", dialog.getClass().getSimpleName());
		AppHost.tap(dialog, R.id.ButtonCloudDialogButtonRight);
		for (int i = 0; i < 50 && !dialog.isFinishing(); i++) AppHost.idle(200);
		assertEquals(100, shadowOf(dialog).getResultCode());
		row(errors, "Meeting Room A").findViewById(R.id.Button_Quick_Today_Drive_Time).performClick();
		assertTrue(AppHost.next() instanceof com.fenlevex.ecloud.dialog.CloudDialogTitleCircleGraphActivity);
		row(errors, "Meeting Room A").findViewById(R.id.Button_Quick_Control_Log).performClick();
		Activity record = AppHost.next();
		assertTrue(AppHost.waitForText(record, "fieldmaster"));

		// a phrase picked from the voice results is searched
		AppHost.tap(errors, R.id.RelativeLayout_Right_Icon_Area);
		Intent recognizer = AppHost.waitForStart();
		// Here the recognizer intent from waitForStart is used directly as the request for the
		// result.
		shadowOf(errors).receiveResult(recognizer, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(java.util.Arrays.asList("roof"))));
		Activity list = AppHost.next();
		AppHost.tapText(list, "roof");
		answer(errors, list);
		assertTrue(AppHost.waitForText(AppHost.next(), "Roof*Roof AHU 1"));
		errors.finish();

		// home again, as the gateway list opens it; the run total lists as many running units, of every kind
		home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), com.fenlevex.ecloud.home.CloudHomeActivity.class));
		assertTrue(AppHost.waitForText(home, "Indoor unit"));
		AppHost.tap(home, R.id.tv_left_operation_count);
		Activity running = AppHost.next();
		assertTrue(AppHost.waitForText(running, "GR01"));
		AppHost.tapText(running, "GR01");
		texts = AppHost.texts(running);
		assertTrue(texts.toString(), texts.contains("Lobby Cassette 1") && !texts.contains("Lobby Cassette 2"));
		android.widget.ExpandableListAdapter units = ((android.widget.ExpandableListView) running.findViewById(R.id.List_Site_Condition)).getExpandableListAdapter();
		int listed = 0;
		for (int g = 0; g < units.getGroupCount(); g++) listed += units.getChildrenCount(g);
		// The home screen's running count must equal the units listed across all groups, summed by
		// getChildrenCount per group.
		assertEquals(((TextView) home.findViewById(R.id.tv_left_operation_count)).getText().toString(), String.valueOf(listed));

		// a ventilator's star stays lit after Refresh
		AppHost.tapText(running, "GR02");
		row(running, "Office Ventilator").findViewById(R.id.Button_Favorite).performClick();
		AppHost.tap(running, R.id.Button_Title_Right_Refresh);
		for (int i = 0; i < 50 && AppHost.texts(running).contains("Office Ventilator"); i++) AppHost.idle(200);
		AppHost.tapText(running, "GR02");
		star = row(running, "Office Ventilator").findViewById(R.id.Button_Favorite);
		assertTrue(star.isSelected());
		star.performClick();
		assertEquals("[]", favoriteDevices(running));

		// a selected unit goes to the machine-control screen by a touch on the title's Control
		AppHost.tapText(running, "GR01");
		select(running, "Lobby Cassette 1");
		// The title Control button is reached by a touch event, not a click.
		AppHost.touch(running, running.findViewById(R.id.Button_Title_Right_Control));
		Activity machine = AppHost.next();
		assertTrue(machine instanceof CloudSCMachineControlActivity);
		machine.finish();

		// a row's quick Control shows back in the list without Refresh
		quickSetTemperature(running, "GR01", "Lobby Cassette 1", R.id.ButtonRunningModeAirConditioning, -1);
		ArrayList<View> shown = new ArrayList<View>();
		row(running, "Lobby Cassette 1").findViewsWithText(shown, "23.0℃", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, shown.size());

		// the heat pump's wheel starts on its outlet set temperature, 45.0
		AppHost.tapText(running, "GR04");
		// Two steps up from 45.0 give 47.0, so each wheel step is 1.0 here.
		quickSetTemperature(running, "GR04", "Plant Room Heat Pump", R.id.ButtonRunningModeHeating, 2);
		assertEquals("47.0", item(running, "Plant Room Heat Pump").optString("awsettemp"));
	}

	/**
	 * In the grouping view: the row's quick Control, the given mode, the set wheel moved by steps, OK;
	 * once the list has reloaded (its groups close), the row's group is opened again.
	 */
	private static void quickSetTemperature(Activity view, String group, String name, int mode, int steps) {
		AppHost.tapText(view, name);
		row(view, name).findViewById(R.id.Button_Quick_Control).performClick();
		Activity dialog = AppHost.next();
		AppHost.tap(dialog, mode);
		WheelView wheel = dialog.findViewById(R.id.WheelViewCloudDialogTempWheel);
		// The wheel moves relative to where the dialog opened it; -1 lowers by one step and 2
		// raises by two.
		wheel.setCurrentItem(wheel.getCurrentItem() + steps);
		AppHost.tap(dialog, R.id.ButtonCloudDialogButtonRight);
		for (int i = 0; i < 50 && !dialog.isFinishing(); i++) AppHost.idle(200);
		answer(view, dialog);
		// The reload after answer closes the groups and hides the row; the group is then reopened
		// so later row lookups can find it.
		for (int i = 0; i < 50 && AppHost.texts(view).contains(name); i++) AppHost.idle(200);
		AppHost.tapText(view, group);
	}

	/**
	 * Reads the device favorites stored for the user, site and gateway held in Config, returned as
	 * the list's toString, e.g. "[Meeting Room A]" or "[]".
	 */
	private static String favoriteDevices(Activity screen) {
		ArrayList<String> names = new ArrayList<String>();
		CloudDBManager db = new CloudDBManager(screen);
		for (CloudFavoriteData f : db.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_DEVICE))
			names.add(f.device_nm);
		// The manager is closed before returning, since each call opens a new one.
		db.closeDB();
		return names.toString();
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

	/**
	 * Opens the given group from the site-condition list and waits until the given device shows.
	 */
	private static Activity group(String group, String device) {
		Activity sc = siteCondition();
		AppHost.tapText(sc, group);
		Activity sub = AppHost.next();
		assertTrue(AppHost.waitForText(sub, device));
		return sub;
	}

	/**
	 * The row's select button toggles selection, so a second call clears it; idle(0) lets the
	 * screen update its bottom menu.
	 */
	private static void select(Activity screen, String name) {
		row(screen, name).findViewById(R.id.Button_Sub_Select).performClick();
		AppHost.idle(0);
	}

	/** Hands the dialog or screen's result back to its opener, as the host does when it closes. */
	private static void answer(Activity opener, Activity opened) {
		// The opener's next started-for-result intent serves as the request, so the result matches
		// the call that opened the child. The 2000 ms idle gives the opener time to reload.
		Intent request = shadowOf(opener).getNextStartedActivityForResult().intent;
		shadowOf(opener).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
		AppHost.idle(2000);
	}

	private static View row(Activity screen, String text) {
		return row(screen, R.id.List_Site_Condition, text);
	}

	/**
	 * Searches only the list's current child views, and matches any row whose views contain the
	 * text, not only exact names. It throws with all the screen's texts when no row matches.
	 */
	private static View row(Activity screen, int listId, String text) {
		AppHost.texts(screen);
		AdapterView<?> list = screen.findViewById(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<View>();
			list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) return list.getChildAt(i);
		}
		throw new AssertionError("no row " + text + " in " + AppHost.texts(screen));
	}

	/**
	 * Scans every adapter item, cast to JSONObject, for an exact device_name. A missing name gives
	 * an empty object, whose optString yields "".
	 */
	private static JSONObject item(Activity screen, String name) {
		Adapter adapter = ((AdapterView<?>) screen.findViewById(R.id.List_Site_Condition)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			JSONObject item = (JSONObject) adapter.getItem(i);
			if (name.equals(item.optString("device_name"))) return item;
		}
		return new JSONObject();
	}
}
