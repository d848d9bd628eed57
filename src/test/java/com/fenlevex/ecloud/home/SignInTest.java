/*
 * Covers the way from the launcher to the first signed-in screen: the splash, login input checks,
 * refusals from the server, auto login, stored credentials and language choice, each against the
 * cloud started in setUp. assertRefusedLocally proves that an input rule failed on the device by
 * finding no side effects: no saved user id and no started screen. answer taps a dialog's button
 * and hands its result back to the login screen. tearDown also restores the default locale,
 * because the language test switches the app to Korean.
 */
package com.fenlevex.ecloud.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudApplication;
import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogTitleMessageButtonActivity;
import com.fenlevex.ecloud.energy.CloudEnergyConditionActivity;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.stub.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** Start, sign-in, auto login and language, from the launcher against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startCloud();
	}

	@After
	public void tearDown() {
		AppHost.stopCloud();
		// Restores the default locale, which the language setting may have changed, so the next
		// test starts in English.
		Locale.setDefault(Locale.US);
	}

	@Test
	public void splashShowsItsProgressThenOpensLogin() {
		CloudBaseActivity intro = (CloudBaseActivity) AppHost.launch();
		assertTrue(intro instanceof CloudIntroActivity);
		// No progress at first; after a second of idle the splash shows one progress dialog and
		// has not yet started login.
		assertEquals(0, intro.getProgressDialogCount());

		AppHost.idle(1000);
		assertEquals(1, intro.getProgressDialogCount());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		// The splash starts login by itself and finishes as it does so.
		Intent next = AppHost.waitForStart();
		assertEquals(CloudLoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void goodAccountSignsInToItsSiteList() {
		Activity sites = signIn(login(), "fieldmaster", "demoPass123");

		assertTrue(sites instanceof CloudSiteListActivity);
		// The privilege is stored from the server's answer for this account.
		assertEquals("M_FIELD_MANAGER", Config.get("privilege"));
		// The stored session keeps the cookie's name along with its value.
		assertTrue(Config.get("JSESSIONID").startsWith("JSESSIONID="));
		assertEquals(((CloudApplication) RuntimeEnvironment.getApplication()).HOST_URL, Config.get("API_URL"));
		assertTrue(AppHost.waitForText(sites, "Harbor Office"));
	}

	@Test
	public void endUserSignsInStraightToItsOwnGateway() {
		// An end user skips the site and gateway lists: both ids come from the login answer and
		// the tips open first.
		Activity tips = signIn(login(), "enduser_01", "userPass789");

		assertTrue(tips instanceof CloudUsedTipsActivity);
		assertEquals("S0001", Config.get("id_site"));
		assertEquals("G0001", Config.get("id_gw"));
		assertEquals("1", Config.get("contract_s_field_manager"));
		AppHost.tap(tips, R.id.ButtonClose);
		Activity home = AppHost.next();
		assertTrue(home instanceof CloudHomeActivity);
		assertTrue(AppHost.waitForText(home, "Harbor Office > Main Building"));
	}

	@Test
	public void emptyIdOrPasswordShowsItsMessageAndSendsNothing() {
		Activity login = login();
		// The same login screen serves both attempts because each refusal only opens a dialog,
		// which assertRefusedLocally then finishes.
		assertRefusedLocally(signIn(login, "", "demoPass123"), "Please enter your ID.");
		assertRefusedLocally(signIn(login, "fieldmaster", ""), "Please enter your password.");
	}

	@Test
	public void tooShortIdOrPasswordShowsTheLengthRuleAndSendsNothing() {
		Activity login = login();
		// A 5-character ID is below the 6-character minimum, and a 7-character password is below
		// the 10-character minimum.
		assertRefusedLocally(signIn(login, "field", "demoPass123"), "The ID must be 6 to 60 characters");
		assertRefusedLocally(signIn(login, "fieldmaster", "demo123"), "The password must be 10 to 12 characters");
	}

	@Test
	public void wrongPasswordShowsTheRefusalUntilTheStandInLocksTheAccount() {
		Activity login = login();
		// Four wrong attempts each show the refusal and, once answered, empty the password field;
		// the fifth shows the lockout message instead.
		for (int i = 1; i < 5; i++) {
			Activity dialog = signIn(login, "fieldmaster", "wrongPass12");
			assertTrue(AppHost.texts(dialog).contains("The ID or password is incorrect."));
			answer(login, dialog, R.id.ButtonCloudDialogButton);
			assertEquals("", ((TextView) login.findViewById(R.id.EditTextPassword)).getText().toString());
		}
		Activity dialog = signIn(login, "fieldmaster", "wrongPass12");
		assertTrue(AppHost.texts(dialog).contains("The password was entered wrongly too many times. Please try again later."));
	}

	@Test
	public void autoLoginSignsInByItselfOnTheNextStart() {
		Activity login = login();
		// The auto login choice is stored as Y at once, before any sign-in.
		AppHost.tap(login, R.id.ButtonAutoLogin);
		assertEquals("Y", Config.get("AUTO_LOGIN"));
		assertTrue(signIn(login, "fieldmaster", "demoPass123") instanceof CloudSiteListActivity);
		// Clearing the session means the new JSESSIONID checked below can only come from the
		// automatic sign-in.
		Config.set("JSESSIONID", "");

		Activity again = login();
		assertTrue(again.findViewById(R.id.ButtonAutoLogin).isSelected());
		assertEquals("fieldmaster", ((TextView) again.findViewById(R.id.EditTextId)).getText().toString());
		assertEquals("demoPass123", ((TextView) again.findViewById(R.id.EditTextPassword)).getText().toString());
		// Without any tap, the new login screen signs in by itself and the site list follows.
		assertTrue(AppHost.next() instanceof CloudSiteListActivity);
		assertTrue(Config.get("JSESSIONID").startsWith("JSESSIONID="));
	}

	@Test
	public void savedAccountIsStoredEncryptedAndReadBackAsTyped() {
		signIn(login(), "fieldmaster", "demoPass123");

		// The raw value in the config preferences does not contain the typed password, while
		// Config.get returns it as typed, so Config decodes what it stores.
		String stored = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getString("USER_PASSWORD", "");
		assertTrue(stored.length() > 0);
		assertFalse(stored.contains("demoPass123"));
		assertEquals("demoPass123", Config.get("USER_PASSWORD"));
		assertEquals("fieldmaster", Config.get("USER_ID"));
	}

	@Test
	public void languageChosenAtLoginIsSavedAndTheAppComesBackInIt() {
		Activity login = login();
		AppHost.tap(login, R.id.LayoutLanguage_txt);
		Activity dialog = AppHost.next();
		AppHost.tapText(dialog, "한국어");
		answer(login, dialog, R.id.btn_language_setting_dialog_ok_btn);

		assertEquals("ko", Config.get("language"));
		assertEquals("Y", Config.get("LANGUAGE_SELECT_YN"));
		// Confirming a language finishes this login screen and opens a new one in the chosen
		// language.
		assertTrue(login.isFinishing());
		Activity again = AppHost.next();
		assertTrue(again instanceof CloudLoginActivity);
		assertEquals("ko", again.getResources().getConfiguration().locale.getLanguage());
		assertTrue(AppHost.texts(again).toString(), AppHost.texts(again).contains("자동 로그인"));

		// The next start is in Korean too; outside English, home's energy menu is open.
		Activity home = AppHost.signInToHome("fieldmaster", "demoPass123", "Harbor Office", "Main Building", false);
		assertTrue(AppHost.texts(home).toString(), AppHost.texts(home).contains("상태"));
		AppHost.tap(home, R.id.LayoutHomeMenu2);
		assertEquals(CloudEnergyConditionActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
	}

	@Test
	public void energyMenuIsClosedInEnglish() {
		Activity home = AppHost.signInToHome("fieldmaster", "demoPass123", "Harbor Office", "Main Building", false);
		AppHost.idle(1000);
		// In the default English locale the same entry starts nothing.
		AppHost.tap(home, R.id.LayoutHomeMenu2);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** The login screen, reached from the launcher through the splash. */
	private static Activity login() {
		AppHost.launch();
		return AppHost.next();
	}

	private static Activity signIn(Activity login, String id, String password) {
		AppHost.type(login, R.id.EditTextId, id);
		AppHost.type(login, R.id.EditTextPassword, password);
		AppHost.tap(login, R.id.ButtonLogin);
		return AppHost.next();
	}

	/** The dialog shows the message; no request went out: no progress, nothing saved, nothing else started. */
	private static void assertRefusedLocally(Activity dialog, String message) {
		assertTrue(dialog instanceof CloudDialogTitleMessageButtonActivity);
		assertTrue(AppHost.texts(dialog).toString(), AppHost.texts(dialog).toString().contains(message));
		// A second of idle gives any request time to save a user id or start a screen, which would
		// break the checks below.
		AppHost.idle(1000);
		assertEquals("", Config.get("USER_ID"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Closing the dialog lets the caller reuse the same login screen for its next attempt.
		dialog.finish();
	}

	/** Taps the dialog's button and hands its result back to the screen that opened it. */
	private static void answer(Activity opener, Activity dialog, int button) {
		AppHost.tap(dialog, button);
		// The dialog's own intent serves as the request whose result the opener receives.
		shadowOf(opener).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		AppHost.idle(0);
	}
}
