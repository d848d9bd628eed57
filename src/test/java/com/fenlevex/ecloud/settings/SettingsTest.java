/*
 * Robolectric tests for the Settings screens: the auto-login toggle, account lists for a manager
 * and an end user, FAQ, the static pages, the user manual download through a local FileServer, the
 * temperature unit and the language. Each test signs in, opens Settings from home and taps entries
 * by their text. pause sleeps 600 ms before menu taps. Dialogs opened for a result are answered by
 * taking the opener's next started intent and passing the dialog's result code and intent to
 * receiveResult. One test carries the half-degree unit into Site Condition and checks the value a
 * single wheel step produces on the unit's row.
 */
package com.fenlevex.ecloud.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.home.CloudUsedTipsActivity;
import com.fenlevex.ecloud.stub.files.FileServer;
import com.fenlevex.ecloud.stub.host.AppHost;
import com.fenlevex.ecloud.wheelcontrol.WheelView;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startCloud();
	}

	@After
	public void tearDown() {
		AppHost.stopCloud();
		// This stops the file server that the manual-download tests start.
		FileServer.stop();
	}

	@Test
	public void loginSettingTogglesAutoLogin() {
		Activity login = open(settings("fieldmaster", "demoPass123"), "Login Settings");
		String before = Config.get("AUTO_LOGIN");
		AppHost.tap(login, R.id.ButtonAutoLogin);
		String after = Config.get("AUTO_LOGIN");
		// Whatever was stored before, one tap must turn Y into N and any other value into Y.
		assertEquals("Y".equals(before) ? "N" : "Y", after);
		// The button's selected state mirrors the stored value: selected exactly when it is Y.
		assertEquals("Y".equals(after), login.findViewById(R.id.ButtonAutoLogin).isSelected());
		AppHost.tap(login, R.id.ButtonAutoLogin);
		// A second tap must restore Y if the first value was Y, and otherwise leave N.
		assertEquals("Y".equals(before) ? "Y" : "N", Config.get("AUTO_LOGIN"));
	}

	@Test
	public void managerSeesEndUsersAndAUsersGroupAndDevicePrivileges() {
		Activity users = open(settings("fieldmaster", "demoPass123"), "Account");
		assertTrue(users instanceof CloudSettingAccount2DepthActivity);
		assertTrue(AppHost.waitForText(users, "enduser_02"));
		AppHost.tapText(users, "enduser_01");
		Activity detail = AppHost.next();
		assertTrue(detail instanceof CloudSettingAccountDetailActivity);
		assertTrue(AppHost.waitForText(detail, "2F Offices"));
		assertTrue(AppHost.texts(detail).contains("Office Ventilator"));
	}

	@Test
	public void endUserSeesOwnAccountInListAndItsInfo() {
		Activity own = open(settings("enduser_02", "userPass790"), "Account");
		assertTrue(own instanceof CloudSettingEndUserAccountListActivity);
		// Exactly one account with the enduser_ prefix may be listed, the signed-in user's own.
		assertEquals(1, AppHost.texts(own).stream().filter(t -> t.startsWith("enduser_")).count());
		AppHost.tapText(own, "enduser_02");
		Activity info = AppHost.next();
		assertTrue(info instanceof CloudSettingEndUserAccountInfoActivity);
		assertTrue(AppHost.waitForText(info, "Haddad Omar"));
		assertTrue(AppHost.waitForText(info, "2F Meeting Rooms"));
	}

	@Test
	public void faqListOpensAnAnswer() {
		Activity faq = open(settings("fieldmaster", "demoPass123"), "FAQ");
		AppHost.tapText(faq, "I forgot my ID or password.");
		Activity answer = AppHost.next();
		assertTrue(answer instanceof CloudSettingFAQDetailActivity);
		assertTrue(AppHost.texts(answer).contains("I forgot my ID or password."));
		java.util.List<String> shown = AppHost.texts(answer);
		// The answer body is the last text on the screen. Its format placeholder must have been
		// filled in, so no %s may remain.
		String text = shown.get(shown.size() - 1);
		assertTrue(text.startsWith("Your ID and password are issued by your site manager."));
		assertFalse(text.contains("%s"));
	}

	@Test
	public void ruleLicenceApplicationInfoAndTipsOpenFromSettings() {
		Activity settings = settings("fieldmaster", "demoPass123");
		assertTrue(open(settings, "Terms of Use") instanceof CloudSettingRuleActivity);
		assertTrue(AppHost.texts(open(settings, "Open Source Licenses")).stream().anyMatch(t -> t.contains("Apache Commons Lang")));
		assertTrue(AppHost.texts(open(settings, "App Info")).contains("1.0"));
		assertTrue(open(settings, "Help") instanceof CloudUsedTipsActivity);
	}

	@Test
	public void userManualIsFetchedThroughFileServerAndOpened() throws Exception {
		// Files are served from the stubs folder so that the manual download finds a PDF.
		FileServer.start(new File("stubs/file-server/files"));
		Activity settings = settings("fieldmaster", "demoPass123");
		pause();
		AppHost.tapText(settings, "User Manual");
		Intent view = AppHost.waitForStart();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		// The view intent's data is a local file path, and that file must begin with the %PDF
		// header.
		byte[] pdf = java.nio.file.Files.readAllBytes(new File(view.getData().getPath()).toPath());
		assertTrue(new String(pdf, "US-ASCII").startsWith("%PDF"));
	}

	@Test
	public void failedManualDownloadShowsItsMessage() throws Exception {
		// Serving from a folder that does not exist makes the download fail.
		FileServer.start(new File("target/no-such-folder"));
		Activity settings = settings("fieldmaster", "demoPass123");
		pause();
		AppHost.tapText(settings, "User Manual");
		// The test polls up to ten seconds, 50 times at 200 ms, for the failure toast to appear.
		for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
			AppHost.idle(200);
		}
		android.widget.TextView toast = (android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewCustomToastTitle);
		assertEquals(settings.getString(R.string.manual_download_fail_text), toast.getText().toString());
	}

	@Test
	public void halfDegreeTemperatureUnitIsSavedAndShown() {
		Activity settings = settings("fieldmaster", "demoPass123");
		chooseHalfDegree(settings);
		assertEquals("temp_unit_0.5", Config.get("control_temp_unit_setting"));
		assertTrue(AppHost.texts(settings).contains(settings.getString(R.string.setting_menu_control_temp_unit_setting_title_c)));
	}

	/** Settings > Temperature Unit: Celsius, then the half-degree step, each answered with OK. */
	private static void chooseHalfDegree(Activity settings) {
		pause();
		AppHost.tapText(settings, "Temperature Unit");
		Activity unit = AppHost.next();
		AppHost.tap(unit, R.id.setting_control_temp_unit_setting_1_temp_btn);
		// Each OK goes through answer, which returns the dialog's result to Settings before the
		// next dialog is taken with AppHost.next.
		answer(settings, unit, R.id.setting_control_temp_unit_setting_dialog_ok_btn);
		Activity step = AppHost.next();
		AppHost.tap(step, R.id.setting_control_temp_unit_setting_05_temp_btn);
		answer(settings, step, R.id.setting_control_temp_unit_setting_dialog_ok_btn);
	}

	@Test
	public void halfDegreeUnitMakesTheSetTemperatureWheelStepByHalfAndTheHalfReachesTheStandIn() {
		Activity home = AppHost.signInToHome("fieldmaster", "demoPass123", "Harbor Office", "Main Building", false);
		AppHost.tap(home, R.id.LayoutSetting);
		Activity settings = AppHost.next();
		chooseHalfDegree(settings);
		AppHost.tap(settings, R.id.Button_Title_Left_Back);
		// Home is resumed by hand before its Site Condition menu entry is tapped.
		new Instrumentation().callActivityOnResume(home);
		AppHost.tap(home, R.id.LayoutHomeMenu1);
		Activity sc = AppHost.next();
		assertTrue(AppHost.waitForText(sc, "2F Offices"));
		AppHost.tapText(sc, "2F Offices");
		Activity sub = AppHost.next();
		assertTrue(AppHost.waitForText(sub, "Open Office East"));
		// The row is clicked and idled first, and its quick-control button is then found through a
		// fresh lookup of the row.
		row(sub, "Open Office East").performClick();
		AppHost.idle(0);
		row(sub, "Open Office East").findViewById(R.id.Button_Quick_Control).performClick();
		Activity dialog = AppHost.next();
		// The unit shows 22.0; one step on the wheel is half a degree.
		WheelView wheel = dialog.findViewById(R.id.WheelViewCloudDialogTempWheel);
		// With the half-degree unit, one item up the wheel from 22.0 gives 22.5.
		wheel.setCurrentItem(wheel.getCurrentItem() + 1);
		AppHost.tap(dialog, R.id.ButtonCloudDialogButtonRight);
		for (int i = 0; i < 50 && !dialog.isFinishing(); i++) AppHost.idle(200);
		// The dialog's result reaches the sub-list only through this hand-off.
		Intent request = shadowOf(sub).getNextStartedActivityForResult().intent;
		shadowOf(sub).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		// The row shows 22.5℃ only once the new value has come back from the cloud, so the test
		// polls for up to ten seconds.
		for (int i = 0; i < 50 && !shows(row(sub, "Open Office East"), "22.5℃"); i++) AppHost.idle(200);
		assertTrue(shows(row(sub, "Open Office East"), "22.5℃"));
	}

	@Test
	public void chosenLanguageIsSavedAndSettingsReopenInIt() {
		// Korean is chosen first. Config must then hold ko with the select flag Y, and the
		// reopened Settings shows its language entry under the Korean label that the second call
		// taps.
		Activity settings = chooseLanguage(settings("fieldmaster", "demoPass123"), "Language", "한국어");
		assertEquals("ko", Config.get("language"));
		assertEquals("Y", Config.get("LANGUAGE_SELECT_YN"));
		assertTrue(AppHost.texts(settings).toString(), AppHost.texts(settings).contains("언어"));

		settings = chooseLanguage(settings, "언어", "English");
		assertEquals("en", Config.get("language"));
		assertTrue(AppHost.texts(settings).toString(), AppHost.texts(settings).contains("Language"));
	}

	/** Settings > Language: the language, answered with OK; returns the Settings screen that opens again. */
	private static Activity chooseLanguage(Activity settings, String entry, String language) {
		pause();
		AppHost.tapText(settings, entry);
		Activity dialog = AppHost.next();
		AppHost.tapText(dialog, language);
		answer(settings, dialog, R.id.btn_language_setting_dialog_ok_btn);
		// Confirming a language finishes this Settings screen and starts a new one, which is what
		// the helper returns.
		assertTrue(settings.isFinishing());
		Activity again = AppHost.next();
		assertTrue(again instanceof CloudSettingActivity);
		return again;
	}

	private static Activity settings(String account, String password) {
		Activity home = AppHost.signInToHome(account, password, "Harbor Office", "Main Building", false);
		AppHost.tap(home, R.id.LayoutSetting);
		return AppHost.next();
	}

	/** Taps a settings menu entry; the menu takes a new tap only half a second after the last. */
	private static Activity open(Activity settings, String entry) {
		pause();
		AppHost.tapText(settings, entry);
		return AppHost.next();
	}

	private static void pause() {
		try {
			Thread.sleep(600);
		} catch (InterruptedException e) {
			// The interrupt flag is set again rather than lost, and the test carries on.
			Thread.currentThread().interrupt();
		}
	}

	private static View row(Activity screen, String text) {
		// Only the Site Condition list's attached children are searched. The first child holding
		// the text, matched in part and ignoring case, counts as the row.
		AdapterView<?> list = screen.findViewById(R.id.List_Site_Condition);
		for (int i = 0; i < list.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<View>();
			list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) return list.getChildAt(i);
		}
		throw new AssertionError("no row " + text);
	}

	private static boolean shows(View row, String text) {
		ArrayList<View> found = new ArrayList<View>();
		row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	/** Taps the dialog's button and hands its result back to the opener, as the host would. */
	private static void answer(Activity opener, Activity dialog, int button) {
		AppHost.tap(dialog, button);
		ShadowActivity shadow = shadowOf(dialog);
		assertTrue(dialog.isFinishing());
		// The opener's next started-for-result intent is the request the dialog answers, and
		// reading it takes it off the shadow's queue.
		Intent request = shadowOf(opener).getNextStartedActivityForResult().intent;
		shadowOf(opener).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
		AppHost.idle(0);
	}
}
