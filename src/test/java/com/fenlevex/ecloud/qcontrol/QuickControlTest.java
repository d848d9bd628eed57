package com.fenlevex.ecloud.qcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.app.Instrumentation;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.stub.host.AppHost;
import com.fenlevex.ecloud.util.ViewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuickControlTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startCloud();
	}

	@After
	public void tearDown() {
		AppHost.stopCloud();
	}

	@Test
	public void addChoosingADeviceInsideAGroupSavesItsCommandAndListsIt() {
		Activity sc = chooseDevices(openQuickControl(), "Lobby warm-up");
		AppHost.tapText(sc, "1F Lobby");
		Activity sub = AppHost.next();
		assertTrue(AppHost.waitForText(sub, "Lobby Cassette 2"));
		tapInRow(sub, "Lobby Cassette 2", R.id.Button_Sub_Select);
		Activity detail = setCommand(sub, R.id.RelativeLayout_Mode_Heating);

		assertTrue(AppHost.texts(detail).contains("Lobby warm-up"));
		assertTrue(AppHost.texts(detail).contains("Heat"));
		AppHost.tap(detail, R.id.Button_Title_Right_Complete);
		Activity list = AppHost.next();
		assertTrue(list instanceof CloudQcontrolActivity);
		assertTrue(AppHost.waitForText(list, "Lobby warm-up"));
	}

	@Test
	public void addChoosingASearchResultListsIt() {
		Activity sc = chooseDevices(openQuickControl(), "Meeting B");
		EditText search = (EditText) sc.findViewById(R.id.EditText_Search_Text);
		search.setText("Meeting");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Activity found = AppHost.next();
		assertTrue(AppHost.waitForText(found, "Meeting Room B"));
		tapInRow(found, "Meeting Room B", R.id.Button_Search_Child_All_Select);
		Activity detail = setCommand(found, R.id.RelativeLayout_Mode_Cooling);

		AppHost.tap(detail, R.id.Button_Title_Right_Complete);
		assertTrue(AppHost.waitForText(AppHost.next(), "Meeting B"));
	}

	@Test
	public void anEmptyNameIsRefused() {
		Activity list = openQuickControl();
		AppHost.tap(list, R.id.Button_Title_Right_Add);
		Activity add = AppHost.next();
		AppHost.tap(add, R.id.qcontrol_add_control_setting_edit_btn);

		assertEquals(add.getString(R.string.qcontrol_control_name_error_message), toast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void runSendsTheCommandAndSiteConditionShowsTheNewState() {
		Activity home = home();
		Activity list = openQuickControl(home);
		Activity sc = chooseDevices(list, "Lobby on");
		tapInRow(sc, "1F Lobby", R.id.Button_Select);
		AppHost.tap(setCommand(sc, R.id.RelativeLayout_Mode_Heating), R.id.Button_Title_Right_Complete);
		list = AppHost.next();
		AppHost.tapText(list, "Lobby on");
		Activity detail = AppHost.next();
		AppHost.tap(detail, R.id.Button_Setting_Control);
		AppHost.idle(2000);
		assertTrue(detail.isFinishing());

		AppHost.tap(list, R.id.Button_Title_Left_Back);
		new Instrumentation().callActivityOnResume(home);
		AppHost.tap(home, R.id.LayoutHomeMenu1);
		Activity siteCondition = AppHost.next();
		assertTrue(AppHost.waitForText(siteCondition, "1F Lobby"));
		AppHost.tapText(siteCondition, "1F Lobby");
		Activity group = AppHost.next();
		assertTrue(AppHost.waitForText(group, "Lobby Cassette 2"));
		ImageView icon = (ImageView) row(group, "Lobby Cassette 2").findViewById(R.id.Image_Icon);
		assertEquals(ViewUtils.getMachineIcon("IDU", "ON", "HEAT"), shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	private static Activity home() {
		return AppHost.signInToHome("fieldmaster", "demoPass123", "Harbor Office", "Main Building", false);
	}

	private static Activity openQuickControl() {
		return openQuickControl(home());
	}

	private static Activity openQuickControl(Activity home) {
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
		assertTrue(AppHost.waitForText(sc, "1F Lobby"));
		return sc;
	}

	/** Next on the device choice, operation on and the given mode, Next: the detail of the new quick control. */
	private static Activity setCommand(Activity choice, int mode) {
		AppHost.tap(choice, R.id.Button_Title_Right_Next);
		Activity control = AppHost.next();
		AppHost.idle(500);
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

	/** The list row that shows the text. */
	private static View row(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		View row = found.get(0);
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		return row;
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewCustomToastTitle)).getText().toString();
	}
}
