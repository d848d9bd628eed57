/*
 * Checks the screens from sign-in to home and the home screen's behaviour against the cloud
 * started per test. Picking a site and a gateway stores their ids in Config, home shows the
 * gateway's summary, each home entry starts its screen, back must be pressed twice within a short
 * window, and logout clears the stored session. Most tests reach home through
 * AppHost.signInToHome. assertOpens instead starts a fresh home for each entry and reads the next
 * started intent from the application's shadow, clearing that queue first so an earlier start is
 * not taken for the one being checked.
 */
package com.fenlevex.ecloud.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.history.CloudHistoryManageMentActivity;
import com.fenlevex.ecloud.qcontrol.CloudQcontrolActivity;
import com.fenlevex.ecloud.settings.CloudSettingActivity;
import com.fenlevex.ecloud.settings.CloudSettingLoginSettingActivity;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sitecondition.CloudSCSiteConditionActivity;
import com.fenlevex.ecloud.stub.host.AppHost;
import com.fenlevex.ecloud.widget.CloudHomeViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sites, gateways, tips, home and leaving, signed in as the field manager against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startCloud();
	}

	@After
	public void tearDown() {
		AppHost.stopCloud();
	}

	@Test
	public void sitesListGatewaysThatOpenHomeThroughTheUsedTipsOnce() {
		Activity sites = signIn();
		assertTrue(AppHost.waitForText(sites, "Hillside Clinic"));
		assertTrue(AppHost.texts(sites).contains("Harbor Office"));

		AppHost.tapText(sites, "Harbor Office");
		Activity gateways = AppHost.next();
		assertTrue(gateways instanceof CloudGWListActivity);
		// The site id is stored as soon as the site is picked, before the gateway list loads.
		assertEquals("S0001", Config.get("id_site"));
		assertTrue(AppHost.waitForText(gateways, "Annex"));
		assertTrue(AppHost.texts(gateways).contains("Main Building"));

		// Picking Annex shows the used tips first; closing them starts home.
		AppHost.tapText(gateways, "Annex");
		Activity tips = AppHost.next();
		assertTrue(tips instanceof CloudUsedTipsActivity);
		assertEquals("G0003", Config.get("id_gw"));
		AppHost.tap(tips, R.id.ButtonClose);
		assertTrue(tips.isFinishing());
		assertTrue(AppHost.next() instanceof CloudHomeActivity);

		// Main Building opens home directly, with no tips in between.
		AppHost.tapText(gateways, "Main Building");
		assertTrue(AppHost.next() instanceof CloudHomeActivity);
		assertEquals("G0001", Config.get("id_gw"));
	}

	@Test
	public void homeShowsItsMenuPageWithPageControlAndTheGatewaySummary() {
		Activity home = toHome();
		assertTrue(AppHost.waitForText(home, "Indoor unit"));

		CloudHomeViewPager pager = (CloudHomeViewPager) home.findViewById(R.id.CloudHomeViewPagerHome);
		// Home has a single menu page, so the page control counts one page and shows one bullet.
		assertEquals(1, pager.getViewPager().getAdapter().getCount());
		assertEquals(1, pager.getPageControl().getPageSize());
		assertEquals(1, ((ViewGroup) pager.getPageControl().findViewById(R.id.LayoutBulletControl)).getChildCount());
		assertEquals("Harbor Office > Main Building", text(home, R.id.TextViewMenuTitle));
		// Error, running and stopped counts for the gateway, as the server's data gives them.
		assertEquals("1", text(home, R.id.tv_home_error_count));
		assertEquals("11", text(home, R.id.tv_left_operation_count));
		assertEquals("7", text(home, R.id.tv_right_stop_count));
	}

	@Test
	public void eachHomeMenuEntryOpensItsScreen() {
		toHome();
		assertOpens(R.id.LayoutHomeMenu1, CloudSCSiteConditionActivity.class);
		assertOpens(R.id.LayoutHomeMenu3, CloudQcontrolActivity.class);
		assertOpens(R.id.LayoutHomeMenu4, CloudHistoryManageMentActivity.class);
		assertOpens(R.id.LayoutSetting, CloudSettingActivity.class);
		assertOpens(R.id.ButtonSite, CloudSiteListActivity.class);

		// runningHome is called from another screen; the started-activity queue is cleared first
		// so the next intent read is the one runningHome starts.
		Activity sc = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CloudSCSiteConditionActivity.class));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		((com.fenlevex.ecloud.CloudBaseActivity) sc).runningHome(null);
		assertEquals(CloudHomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loadControlButtonShowsTheGatewaysModeAndRate() {
		Activity home = toHome();
		View button = home.findViewById(R.id.btn_bottom_control);
		assertTrue(button.isShown());

		AppHost.tap(home, R.id.btn_bottom_control);
		String message = AppHost.texts(AppHost.next()).toString();
		// Only "80" and the load-control label are checked, not the dialog's exact wording.
		assertTrue(message, message.contains("80"));
		assertTrue(message, message.contains(home.getString(R.string.text_capacity_load_control)));
	}

	@Test
	public void usedTipsFromSettingsHelpCloseBackToSettings() {
		Activity home = toHome();
		AppHost.tap(home, R.id.LayoutSetting);
		Activity settings = AppHost.next();
		AppHost.tapText(settings, home.getString(R.string.setting_menu_help));
		Activity tips = AppHost.next();
		assertTrue(tips instanceof CloudUsedTipsActivity);

		AppHost.tap(tips, R.id.ButtonClose);
		assertTrue(tips.isFinishing());
		// Closing tips opened from settings starts no new screen, so settings shows again
		// underneath.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void backOnHomeAsksFirstThenLeavesWithinTwoSeconds() {
		Activity home = toHome();
		// The first press only shows the end message as a toast and starts nothing.
		back(home);
		assertEquals(home.getString(R.string.home_end_message), toastText());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// After 2.1 s the window has passed, so this press counts as a first press again: nothing
		// starts and home stays open.
		AppHost.idle(2100);
		back(home);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(home.isFinishing());

		// A second press within the window starts login with INTENT_ACTIVITY_FROM_LOGIN set to 1
		// and finishes home.
		back(home);
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CloudLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1, login.getIntExtra("INTENT_ACTIVITY_FROM_LOGIN", 0));
		assertTrue(home.isFinishing());
	}

	@Test
	public void logoutFromLoginSettingEndsTheSessionAndReturnsToLogin() {
		Activity home = toHome();
		AppHost.tap(home, R.id.LayoutSetting);
		Activity settings = AppHost.next();
		AppHost.tapText(settings, home.getString(R.string.setting_menu_login_setting));
		Activity loginSetting = AppHost.next();
		assertTrue(loginSetting instanceof CloudSettingLoginSettingActivity);

		AppHost.tap(loginSetting, R.id.Button_Login);
		Activity dialog = AppHost.next();
		AppHost.tap(dialog, R.id.ButtonCloudDialogButtonRight);
		// The right button confirms the logout; the dialog's result is handed back by hand, as
		// Robolectric does not deliver it.
		shadowOf(loginSetting).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());

		Activity login = AppHost.next();
		assertTrue(login instanceof CloudLoginActivity);
		// Logout empties the session and the user id and turns auto login off.
		assertEquals("", Config.get("JSESSIONID"));
		assertEquals("", Config.get("USER_ID"));
		assertEquals("N", Config.get("AUTO_LOGIN"));
		assertFalse(login.isFinishing());
	}

	private static Activity signIn() {
		AppHost.launch();
		Activity login = AppHost.next();
		AppHost.type(login, R.id.EditTextId, "fieldmaster");
		AppHost.type(login, R.id.EditTextPassword, "demoPass123");
		AppHost.tap(login, R.id.ButtonLogin);
		return AppHost.next();
	}

	private static Activity toHome() {
		Activity home = AppHost.signInToHome("fieldmaster", "demoPass123", "Harbor Office", "Main Building", false);
		// Idles a second so home has loaded before the test acts on it.
		AppHost.idle(1000);
		return home;
	}

	/** Touches the entry's middle on a home opened the way the gateway list opens it, and checks the screen that starts. */
	private static void assertOpens(int entry, Class<? extends Activity> screen) {
		// A fresh home for each entry, so each check starts from home rather than from the screen
		// the previous entry opened.
		Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CloudHomeActivity.class));
		AppHost.idle(1000);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		AppHost.touch(home, home.findViewById(entry));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Compares with null when nothing started, so the failure message shows that no start
		// happened.
		assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
		// The started screen is created and then finished at once, so its start-up runs without
		// leaving it open.
		AppHost.start(started).finish();
	}

	private static void back(Activity activity) {
		// Sends back straight to onKeyUp, which is where home handles the key, then runs the
		// pending tasks.
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppHost.idle(0);
	}

	private static String toastText() {
		// The app's toast uses a custom view, so the text is read from its title view rather than
		// from the toast message.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewCustomToastTitle)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
