/*
 * Robolectric tests that walk the quick-control screens as a user would. Each test signs in to the
 * home screen and opens the quick-control list from its third menu entry. It then drives add,
 * edit, detail, rename and run through AppHost taps and the activity AppHost returns next. Results
 * that Android would pass between activities are handed back with receiveResult, so a test must
 * keep the started Intent before it starts the next screen from it. Tests that need stored quick
 * controls sign in first and then write them through QControlDataMgr, under the account, privilege
 * and site read from Config.
 */
package com.fenlevex.ecloud.qcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import android.app.Instrumentation;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sitecondition.CloudSCControlItem;
import com.fenlevex.ecloud.stub.host.AppHost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickControlTest {

	@Before
	public void setUp() throws Exception {
		// Each test starts the cloud before anything signs in, and tearDown stops it again.
		AppHost.startCloud();
	}

	@After
	public void tearDown() {
		AppHost.stopCloud();
	}

	@Test
	public void addChoosingADeviceInsideAGroupSavesItsCommandAndListsIt() {
		// The test opens the group row's sub-list and picks one unit there rather than the whole
		// group, so the saved command covers a single device inside 1F Lobby.
		Activity sc = chooseDevices(openQuickControl(), "Lobby warm-up");
		AppHost.tapText(sc, "1F Lobby");
		Activity sub = AppHost.next();
		assertTrue(AppHost.waitForText(sub, "Lobby Cassette 2"));
		tapInRow(sub, "Lobby Cassette 2", R.id.Button_Sub_Select);
		Activity detail = setCommand(sub, R.id.RelativeLayout_Mode_Heating);

		// The new quick control's detail must show the typed name and the chosen mode before
		// Complete saves it.
		assertTrue(AppHost.texts(detail).contains("Lobby warm-up"));
		assertTrue(AppHost.texts(detail).contains("Heat"));
		AppHost.tap(detail, R.id.Button_Title_Right_Complete);
		Activity list = AppHost.next();
		// Complete must lead back to the list activity, where the saved name then appears.
		assertTrue(list instanceof CloudQcontrolActivity);
		assertTrue(AppHost.waitForText(list, "Lobby warm-up"));
	}

	@Test
	public void addChoosingASearchResultListsIt() {
		Activity sc = chooseDevices(openQuickControl(), "Meeting B");
		EditText search = (EditText) sc.findViewById(R.id.EditText_Search_Text);
		search.setText("Meeting");
		// Pressing Enter in the search field runs the search and opens a separate result screen.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Activity found = AppHost.next();
		assertTrue(AppHost.waitForText(found, "Meeting Room B"));
		// Search rows show the group and unit joined by an asterisk, so the row is found by that
		// whole joined text.
		tapInRow(found, "2F Meeting Rooms*Meeting Room B", R.id.Button_Search_Child_All_Select);
		Activity detail = setCommand(found, R.id.RelativeLayout_Mode_Cooling);

		AppHost.tap(detail, R.id.Button_Title_Right_Complete);
		assertTrue(AppHost.waitForText(AppHost.next(), "Meeting B"));
	}

	@Test
	public void anEmptyNameIsRefused() {
		Activity list = openQuickControl();
		AppHost.tap(list, R.id.Button_Title_Right_Add);
		Activity add = AppHost.next();
		// Setting is tapped while the name is still empty.
		AppHost.tap(add, R.id.qcontrol_add_control_setting_edit_btn);

		assertEquals(add.getString(R.string.qcontrol_control_name_error_message), toast());
		// A null next started activity shows that the device choice screen never opened.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void runSendsTheCommandAndSiteConditionShowsTheNewState() {
		// The test keeps home so it can come back to the same screen after the list closes and
		// open Site Condition from it.
		Activity home = home();
		Activity list = openQuickControl(home);
		Activity sc = chooseDevices(list, "Lobby on");
		// Unlike the first test, this one selects the whole 1F Lobby group from the main device
		// choice.
		tapInRow(sc, "1F Lobby", R.id.Button_Select);
		AppHost.tap(setCommand(sc, R.id.RelativeLayout_Mode_Heating), R.id.Button_Title_Right_Complete);
		list = AppHost.next();
		AppHost.tapText(list, "Lobby on");
		Activity detail = AppHost.next();
		// Running the quick control sends its command to the cloud. The two-second idle lets the
		// request complete, after which the detail must have finished itself.
		AppHost.tap(detail, R.id.Button_Setting_Control);
		AppHost.idle(2000);
		assertTrue(detail.isFinishing());

		AppHost.tap(list, R.id.Button_Title_Left_Back);
		// Home is resumed by hand so it is in the resumed state again before its first menu entry
		// is tapped.
		new Instrumentation().callActivityOnResume(home);
		AppHost.tap(home, R.id.LayoutHomeMenu1);
		Activity siteCondition = AppHost.next();
		assertTrue(AppHost.waitForText(siteCondition, "1F Lobby"));
		AppHost.tapText(siteCondition, "1F Lobby");
		Activity group = AppHost.next();
		assertTrue(AppHost.waitForText(group, "Lobby Cassette 2"));
		// Lobby Cassette 2 starts switched off in the stand-in's data; a running unit's row has the "on" background.
		View unit = row(group, "Lobby Cassette 2").findViewById(R.id.LinearLayout_Document);
		// The drawable's shadow gives the resource it was created from, so this checks which
		// background the row was built with after the run.
		assertEquals(R.drawable.btn_list_item_2depth_select_on, shadowOf(unit.getBackground()).getCreatedFromResId());
	}

	@Test
	public void detailShowsTheGroupsDevicesFromTheStandInAndSavesAChangedCommand() {
		Activity list = addLobbyHeat(openQuickControl(), "Lobby");
		AppHost.tapText(list, "Lobby");
		Activity detail = AppHost.next();
		assertTrue(AppHost.waitForText(detail, "Main Building*1F Lobby"));
		// The command edit opens for a result. The Intent is kept so that the same request can be
		// answered back to the detail.
		AppHost.tap(detail, R.id.qcontrol_detail_control_oder_edit_btn);
		Intent asked = AppHost.waitForStart();
		Activity control = AppHost.start(asked);
		AppHost.idle(500);
		List<String> shown = AppHost.texts(control);
		// The control screen lists each device type followed by its count, so the text right after
		// the Indoor unit label must be 2.
		assertEquals("2", shown.get(shown.indexOf("Indoor unit") + 1));
		control.findViewById(R.id.RelativeLayout_Mode_Cooling).performClick();
		AppHost.tap(control, R.id.Button_Title_Right_Next);
		assertTrue(control.isFinishing());

		// The control screen has finished, but its result reaches the detail only through this
		// call, and the detail must then show the new mode.
		shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, null);
		assertTrue(AppHost.texts(detail).contains("Cool"));
		AppHost.tap(detail, R.id.Button_Title_Right_Complete);
		// The list is told that its detail came back OK. Cool must then replace Heat rather than
		// be added as a second entry.
		shadowOf(list).receiveResult(new Intent(list, CloudQcontrolMainToDetailActivity.class), Activity.RESULT_OK, null);
		assertTrue(AppHost.texts(list).contains("Cool"));
		assertFalse(AppHost.texts(list).contains("Heat"));
	}

	@Test
	public void savedQuickControlsAreListedWhenQuickControlIsOpened() throws JSONException {
		Activity home = home();
		save("First", "Second");
		List<String> shown = AppHost.texts(openQuickControl(home));
		// Both index checks are needed. If First were missing, indexOf would return -1 and the
		// first check would fail. If Second were missing, First < -1 would fail.
		assertTrue(shown.indexOf("First") >= 0 && shown.indexOf("First") < shown.indexOf("Second"));
	}

	@Test
	public void withNothingSavedTheListSaysSoAndEditIsOff() {
		Activity list = openQuickControl();
		assertEquals(View.VISIBLE, list.findViewById(R.id.qcontrol_no_list_layout).getVisibility());
		assertFalse(list.findViewById(R.id.Button_Title_Right_Q_Control_Edit).isEnabled());
	}

	@Test
	public void editMovesByDragAndDeletesAfterConfirmationAndCompleteKeepsIt() throws JSONException {
		Activity home = home();
		save("A", "B", "C");
		Activity list = openQuickControl(home);
		AppHost.tap(list, R.id.Button_Title_Right_Q_Control_Edit);
		Activity edit = AppHost.next();
		// Dragging A onto C's row moves A to the bottom and shifts B and C up one place: A, B, C
		// becomes B, C, A.
		drag(edit, "A", "C");
		assertEquals(Arrays.asList("B", "C", "A"), names(edit));

		// Delete only asks for confirmation in a separate activity. B is gone only after that
		// activity's result code and intent reach the edit screen.
		tapInRow(edit, "B", R.id.qcontrol_edit_list_item_delete_btn);
		Intent asked = AppHost.waitForStart();
		Activity confirm = AppHost.start(asked);
		AppHost.tap(confirm, R.id.ButtonCloudDialogButtonRight);
		shadowOf(edit).receiveResult(asked, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
		assertEquals(Arrays.asList("C", "A"), names(edit));

		AppHost.tap(edit, R.id.Button_Title_Right_Small_Complete);
		// The list gets the edit screen's own result code, so the new order and the deletion
		// appear in the list only if Complete set a result the list accepts.
		shadowOf(list).receiveResult(new Intent(list, CloudQcontrolEditActivity.class), shadowOf(edit).getResultCode(), null);
		assertEquals(Arrays.asList("C", "A"), names(list));
	}

	@Test
	public void deletingEveryQuickControlInEditEmptiesTheList() throws JSONException {
		Activity home = home();
		save("A");
		Activity list = openQuickControl(home);
		AppHost.tap(list, R.id.Button_Title_Right_Q_Control_Edit);
		Activity edit = AppHost.next();
		tapInRow(edit, "A", R.id.qcontrol_edit_list_item_delete_btn);
		Intent asked = AppHost.waitForStart();
		Activity confirm = AppHost.start(asked);
		AppHost.tap(confirm, R.id.ButtonCloudDialogButtonRight);
		shadowOf(edit).receiveResult(asked, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());

		AppHost.tap(edit, R.id.Button_Title_Right_Small_Complete);
		shadowOf(list).receiveResult(new Intent(list, CloudQcontrolEditActivity.class), shadowOf(edit).getResultCode(), null);
		// Once the last entry is deleted, the list shows its empty layout and has no rows at all.
		assertEquals(View.VISIBLE, list.findViewById(R.id.qcontrol_no_list_layout).getVisibility());
		assertEquals(Arrays.asList(), names(list));
	}

	@Test
	public void backFromEditDropsTheChanges() throws JSONException {
		Activity home = home();
		save("A", "B");
		Activity list = openQuickControl(home);
		AppHost.tap(list, R.id.Button_Title_Right_Q_Control_Edit);
		Activity edit = AppHost.next();
		drag(edit, "B", "A");
		assertEquals(Arrays.asList("B", "A"), names(edit));
		// Back sends the list no result, so opening edit again must show the stored order A, B
		// rather than the dragged one.
		AppHost.tap(edit, R.id.Button_Title_Left_Back);

		AppHost.tap(list, R.id.Button_Title_Right_Q_Control_Edit);
		assertEquals(Arrays.asList("A", "B"), names(AppHost.next()));
	}

	@Test
	public void renameThroughTheNameDialogIsSaved() throws JSONException {
		Activity home = home();
		save("Old name");
		Activity list = openQuickControl(home);
		AppHost.tapText(list, "Old name");
		Activity detail = AppHost.next();
		AppHost.tap(detail, R.id.qcontrol_detail_control_name_txt);
		Intent asked = AppHost.waitForStart();
		Activity dialog = AppHost.start(asked);
		// The new name is typed into the name dialog's message view, and OK returns it as that
		// dialog's result.
		AppHost.type(dialog, R.id.TextViewCloudDialogMessage, "New name");
		AppHost.tap(dialog, R.id.ButtonCloudDialogButtonRight);
		shadowOf(detail).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		AppHost.tap(detail, R.id.Button_Title_Right_Complete);
		shadowOf(list).receiveResult(new Intent(list, CloudQcontrolMainToDetailActivity.class), Activity.RESULT_OK, null);

		assertEquals(Arrays.asList("New name"), names(list));
	}

	@Test
	public void aNameOverFortyCharactersIsCutToFortyAfterTheWarning() {
		Activity list = openQuickControl();
		AppHost.tap(list, R.id.Button_Title_Right_Add);
		Activity add = AppHost.next();
		// The text has 41 characters, one over the limit, and typing it opens the length warning
		// at once.
		AppHost.type(add, R.id.qcontrol_add_control_name_txt, "12345678901234567890123456789012345678901");
		Intent asked = AppHost.waitForStart();
		Activity warning = AppHost.start(asked);
		assertTrue(AppHost.texts(warning).contains(add.getString(R.string.qcontrol_add_popup_title_length_warning)));
		// After OK on the warning, the field keeps only the first 40 characters, dropping the
		// trailing 1.
		shadowOf(add).receiveResult(asked, Activity.RESULT_OK, null);

		assertEquals("1234567890123456789012345678901234567890", ((TextView) add.findViewById(R.id.qcontrol_add_control_name_txt)).getText().toString());
	}

	@Test
	public void atTwentyQuickControlsAddIsRefused() throws JSONException {
		Activity home = home();
		// Twenty saved entries, Q0 to Q19, fill the list up to the point where Add is refused with
		// the max toast.
		String[] names = new String[20];
		for (int i = 0; i < names.length; i++) {
			names[i] = "Q" + i;
		}
		save(names);
		Activity list = openQuickControl(home);
		AppHost.tap(list, R.id.Button_Title_Right_Add);

		assertEquals(list.getString(R.string.dialog_q_add_max_message), toast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aNameAlreadySavedIsSavedUnderTheNumberedDefaultName() throws JSONException {
		Activity home = home();
		// Both entries are saved as Same. The first keeps the name, and the second is listed under
		// the default save name with " 1" appended.
		save("Same", "Same");
		Activity list = openQuickControl(home);

		assertEquals(Arrays.asList("Same", list.getString(R.string.qcontrol_save_name) + " 1"), names(list));
	}

	@Test
	public void aRunTheStandInRefusesLeavesTheDetailOpen() throws JSONException {
		Activity home = home();
		// This saves one quick control for machine id 99, on which the run is expected to fail, so
		// the detail must stay open.
		saveFor("99", "Gone unit");
		Activity list = openQuickControl(home);
		AppHost.tapText(list, "Gone unit");
		Activity detail = AppHost.next();
		AppHost.tap(detail, R.id.Button_Setting_Control);
		AppHost.idle(2000);

		assertFalse(detail.isFinishing());
	}

	/** Quick controls of the 1F Lobby group as an earlier run saved them for this account and site. */
	private static void save(String... names) throws JSONException {
		// The machine ids are passed as one comma-separated string, "00, 01".
		saveFor("00, 01", names);
	}

	/** Quick controls, heating the indoor units of the given ids, saved for this account and site. */
	private static void saveFor(String ids, String... names) throws JSONException {
		// The store is keyed on the account, privilege and site from Config, so callers must be
		// signed in or the list will read another store.
		QControlDataMgr store = new QControlDataMgr(RuntimeEnvironment.getApplication(), Config.get("USER_ID"), Config.get("privilege"), Config.get("id_site"));
		for (String name : names) {
			CloudSCControlItem heat = new CloudSCControlItem();
			heat.nItemType = 1;
			heat.str_drive_on = "ON";
			heat.str_mode = "HEAT";
			heat.str_machine_id_value = ids;
			// Every saved entry names group GR01, 1F Lobby, with the path Main Building*1F Lobby.
			JSONArray devices = new JSONArray().put(new JSONObject().put("id_group", "GR01").put("group_name", "1F Lobby"));
			store.addQControlData(store.getConvertQcontrolData(devices, new ArrayList<CloudSCControlItem>(Arrays.asList(heat)),
					name, new String[] {"Main Building*1F Lobby"}, 2, 0, 0, 0, 4));
			// The store is saved after each add, so each name is written before the next one is
			// added.
			store.save();
		}
	}

	/** Long press on the row showing from, the finger moved onto the row showing to and lifted there. */
	private static void drag(Activity edit, String from, String to) {
		AdapterView<?> list = (AdapterView<?>) edit.findViewById(R.id.qcontrol_edit_listview);
		View fromRow = row(edit, from);
		// Both vertical centres come from the rows' layout positions, so the list must already be
		// laid out.
		float fromY = fromRow.getTop() + fromRow.getHeight() / 2f;
		float toY = row(edit, to).getTop() + row(edit, to).getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		int position = list.getPositionForView(fromRow);
		// The long click is called straight on the list's listener with the row's position and id,
		// between down and move, to enter drag mode.
		list.getOnItemLongClickListener().onItemLongClick(list, fromRow, position, list.getItemIdAtPosition(position));
		// Move and up both land at the target row's centre, and event times of 0, 100 and 200 ms
		// keep the gesture in order.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 10, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 10, toY, 0));
		AppHost.idle(0);
	}

	/** The quick-control names the list rows show, top to bottom. */
	private static List<String> names(Activity activity) {
		// The edit screen and the list screen use different list views and name views, and the
		// activity's class picks which pair to read.
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(activity instanceof CloudQcontrolEditActivity ? R.id.qcontrol_edit_listview : R.id.List_Qcontrol);
		// This is called only for what it does to the screen; the returned texts are not used.
		AppHost.texts(activity);
		int nameId = activity instanceof CloudQcontrolEditActivity ? R.id.qcontrol_edit_list_item_device_name_txt : R.id.qcontrol_list_item_title_top_txt;
		List<String> out = new ArrayList<String>();
		// Only rows attached as children are read, so rows scrolled out of view would be left out.
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
		}
		return out;
	}

	/** Adds a quick control of the 1F Lobby group, on and heating, and returns the list that shows it. */
	private static Activity addLobbyHeat(Activity list, String name) {
		Activity sc = chooseDevices(list, name);
		tapInRow(sc, "1F Lobby", R.id.Button_Select);
		AppHost.tap(setCommand(sc, R.id.RelativeLayout_Mode_Heating), R.id.Button_Title_Right_Complete);
		return AppHost.next();
	}

	private static Activity home() {
		return AppHost.signInToHome("fieldmaster", "demoPass123", "Harbor Office", "Main Building", false);
	}

	private static Activity openQuickControl() {
		return openQuickControl(home());
	}

	private static Activity openQuickControl(Activity home) {
		// The third home menu entry opens the quick-control list.
		AppHost.tap(home, R.id.LayoutHomeMenu3);
		return AppHost.next();
	}

	/** From the list: Add, the name typed, then the device choice screen with its groups loaded. */
	private static Activity chooseDevices(Activity list, String name) {
		AppHost.tap(list, R.id.Button_Title_Right_Add);
		Activity add = AppHost.next();
		AppHost.type(add, R.id.qcontrol_add_control_name_txt, name);
		AppHost.tap(add, R.id.qcontrol_add_control_setting_edit_btn);
		Activity sc = AppHost.next();
		// The helper waits until the group list has loaded from the cloud before handing the
		// screen back.
		assertTrue(AppHost.waitForText(sc, "1F Lobby"));
		return sc;
	}

	/** Next on the device choice, operation on and the given mode, Next: the detail of the new quick control. */
	private static Activity setCommand(Activity choice, int mode) {
		AppHost.tap(choice, R.id.Button_Title_Right_Next);
		Activity control = AppHost.next();
		// The idle lets the control screen finish drawing before the toggle and the mode are
		// clicked.
		AppHost.idle(500);
		// The left toggle inside the drive area is the one clicked to turn operation on.
		control.findViewById(R.id.Include_Drive_Area).findViewById(R.id.Button_Toggle_Left).performClick();
		control.findViewById(mode).performClick();
		AppHost.tap(control, R.id.Button_Title_Right_Next);
		Activity detail = AppHost.next();
		AppHost.idle(200);
		return detail;
	}

	/** Taps the view with the given id inside the list row that shows the text. */
	private static void tapInRow(Activity activity, String text, int id) {
		row(activity, text).findViewById(id).performClick();
		AppHost.idle(0);
	}

	/** The list row with a text view showing exactly the text. */
	private static View row(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches parts of texts, ignoring case. For example, a search for
		// "Lobby" also finds "1F Lobby", so each hit is checked for an exact match below.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (!((TextView) view).getText().toString().equals(text)) {
				continue;
			}
			// The helper climbs from the matching text view until it reaches a view whose parent
			// is an AdapterView, which is the row. A match outside any list is skipped.
			for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
				if (row.getParent() instanceof AdapterView) {
					return row;
				}
			}
		}
		throw new IllegalStateException("no row showing " + text);
	}

	private static String toast() {
		// The helper reads the title view of the custom toast layout from the most recent toast;
		// with no toast shown, this throws.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewCustomToastTitle)).getText().toString();
	}
}
