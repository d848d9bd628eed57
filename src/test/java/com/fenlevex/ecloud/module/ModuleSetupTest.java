/*
 * Walks the module product-registration flow on screen against the stubbed cloud host, which is
 * started and stopped around each test. joinModuleWifi puts the phone on a Wi-Fi whose name fits
 * WifiSetting's pattern, which makes the login screen show its registration button. From there the
 * helpers chain module login and product registration, then open the AP and TMS setting screens.
 * open() records each child screen's request in sRequest, and giveBack hands the child's result to
 * its opener, so a helper must copy sRequest before the next open() replaces it.
 */
package com.fenlevex.ecloud.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogTitleModuleSiteCodeRequestProgressActivity;
import com.fenlevex.ecloud.home.CloudLoginActivity;
import com.fenlevex.ecloud.stub.host.AppHost;
import com.fenlevex.ecloud.util.WifiSetting;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModuleSetupTest {
	/**
	 * Request of the last screen opened by open(). Every helper shares it, so callers copy it into
	 * a local before opening another screen.
	 */
	private static Intent sRequest;

	@Before
	public void setUp() throws Exception {
		AppHost.startCloud();
	}

	@After
	public void tearDown() {
		AppHost.stopCloud();
	}

	/** An AP name of the module's form (the prefix taken from WifiSetting's pattern). */
	private static String moduleSsid() {
		// Strips every .* from the pattern to keep its literal text, then adds a fixed suffix. The
		// name therefore fits the pattern only while .* is the pattern's sole wildcard.
		return WifiSetting.SSID_LGEAC.replace(".*", "") + "0A-1B-2C";
	}

	/** The phone joins the module's Wi-Fi as WifiSetting does it; the host then reports the connection. */
	private static int joinModuleWifi() {
		Context app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts off so that wifiEnable has to turn it on, and its true return is checked.
		wifi.setWifiEnabled(false);
		assertTrue(WifiSetting.wifiEnable(app));
		// The capability string marks the AP as WPA2-PSK; the first test checks this as WPA_PSK
		// key management on the saved configuration.
		int id = WifiSetting.wifiAddNetWork(app, moduleSsid(), "[WPA2-PSK-CCMP][ESS]", "module-ap-pass");
		wifi.enableNetwork(id, true);
		WifiInfo info = wifi.getConnectionInfo();
		// The shadow connection info is set by hand to the module SSID and network id, so that
		// code reading getConnectionInfo sees the module network.
		shadowOf(info).setSSID(moduleSsid());
		shadowOf(info).setNetworkId(id);
		// The state broadcast lets the app notice the change. Idling six seconds gives its
		// handlers time to react before the caller looks at the screen.
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
		AppHost.idle(6000);
		return id;
	}

	/** Like AppHost.next(), keeping the request in sRequest so the child's result can be handed back. */
	private static Activity open() {
		// waitForStart returns the intent of the next screen the app started, and start builds
		// that screen from it.
		sRequest = AppHost.waitForStart();
		return AppHost.start(sRequest);
	}

	private static void giveBack(Activity opener, Intent request, Activity child) {
		// Passes the child's result code and intent to the opener as if the child had returned.
		// The short idle afterwards lets the opener act on the result.
		shadowOf(opener).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		AppHost.idle(500);
	}

	/** Opens the dialog the opener asked for, taps one of its buttons and hands the result back. */
	private static Activity answer(Activity opener, int button) {
		Activity dialog = open();
		Intent request = sRequest;
		AppHost.tap(dialog, button);
		giveBack(opener, request, dialog);
		return dialog;
	}

	/** Lets the app run until the screen closes (its request answered), at most ten seconds. */
	private static void waitUntilFinishing(Activity screen) {
		// Fifty idles of 200 ms give the ten-second limit. The assert fails the test if the screen
		// is still open after them.
		for (int i = 0; i < 50 && !screen.isFinishing(); i++)
			AppHost.idle(200);
		assertTrue(screen.isFinishing());
	}

	private static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		// The app's toasts use a custom view, so the message is read from that view's title
		// TextView.
		return ((TextView) toast.getView().findViewById(R.id.TextViewCustomToastTitle)).getText().toString();
	}

	private static Activity loginScreen() {
		AppHost.launch();
		return AppHost.next();
	}

	/** The login screen's product-registration button, after joining the module's Wi-Fi: the module login. */
	private static Activity moduleLoginScreen() {
		Activity login = loginScreen();
		joinModuleWifi();
		AppHost.tapText(login, "Register product");
		// Tapping registration raises a dialog first; answering its single button moves the app on
		// to the module login screen that next() returns.
		answer(login, R.id.ButtonCloudDialogButton);
		return AppHost.next();
	}

	private static Activity productRegistration() {
		Activity moduleLogin = moduleLoginScreen();
		// Only the password is typed, so the ID stays as the screen filled it in.
		AppHost.type(moduleLogin, R.id.ModuleEditTextPassword, "module1234");
		AppHost.tap(moduleLogin, R.id.ModuleButtonLogin);
		return AppHost.next();
	}

	private static Activity apSetting(Activity regist) {
		AppHost.tap(regist, R.id.module_product_ap_setting);
		Activity ap = open();
		// Waits for the module's AP list to appear before the caller reads its rows.
		AppHost.waitForText(ap, "Office-AP");
		return ap;
	}

	/** AP setting: the open AP "Guest" is saved at once and the screen closes. */
	private static void saveOpenAp(Activity regist) {
		Activity ap = apSetting(regist);
		// Copied before anything else opens, for the hand-back to the registration screen.
		Intent request = sRequest;
		AppHost.tapText(ap, "Guest");
		waitUntilFinishing(ap);
		giveBack(regist, request, ap);
	}

	/** AP setting's write button, answered with the wireless choice: the dialog for an AP typed by hand. */
	private static Activity writeByHand(Activity ap) {
		AppHost.tap(ap, R.id.module_ap_setting_network_write_btn);
		Activity select = open();
		Intent request = sRequest;
		// The wireless choice is selected before OK. Handing that result back makes the AP screen
		// open the write dialog, which the last open() returns.
		AppHost.tap(select, R.id.module_ap_network_select_wireless_btn);
		AppHost.tap(select, R.id.module_ap_network_select_dialog_ok_btn);
		giveBack(ap, request, select);
		return open();
	}

	private static Activity tmsSetting(Activity regist) {
		AppHost.tap(regist, R.id.module_product_tms_setting);
		Activity tms = open();
		// Text from the module's TMS data appearing shows that the screen has finished loading.
		AppHost.waitForText(tms, "IDU 2");
		return tms;
	}

	/**
	 * Looks for the row whose title equals ssid and returns the resource id its level image was
	 * created from. Returns 0 when no row matches, and only rows attached to the list are
	 * searched.
	 */
	private static int levelIcon(Activity ap, String ssid) {
		ViewGroup list = (ViewGroup) ap.findViewById(R.id.List_AP);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (ssid.equals(((TextView) row.findViewById(R.id.ap_module_title_txt)).getText().toString()))
				return shadowOf(((ImageView) row.findViewById(R.id.ap_module_network_img)).getDrawable()).getCreatedFromResId();
		}
		return 0;
	}

	@Test
	public void joiningTheModuleWifiThroughWifiManagerShowsProductRegistration() {
		Activity login = loginScreen();
		View button = login.findViewById(R.id.ButtonProductRegist);
		// Hidden while the phone is not on the module's Wi-Fi.
		assertEquals(View.GONE, button.getVisibility());

		int id = joinModuleWifi();

		WifiManager wifi = (WifiManager) login.getSystemService(Context.WIFI_SERVICE);
		assertTrue(wifi.isWifiEnabled());
		WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
		// WifiSetting stores the SSID in quotes, as WifiConfiguration expects.
		assertEquals("\"" + moduleSsid() + "\"", joined.SSID);
		assertTrue(joined.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		assertTrue(shadowOf(wifi).isNetworkEnabled(id));
		assertEquals(View.VISIBLE, button.getVisibility());
	}

	@Test
	public void moduleLoginFromTheLoginScreenOpensProductRegistration() {
		Activity regist = productRegistration();

		assertTrue(regist instanceof CloudModuleProductRegistActivity);
		assertTrue(AppHost.texts(regist).contains("TMS Settings"));
		// Complete stays disabled until an AP has been saved, as the AP test below shows.
		assertFalse(regist.findViewById(R.id.Button_Title_Right_Small_Complete).isEnabled());
	}

	@Test
	public void moduleLoginChecksBothFieldsAndShowsTheModulesRefusal() {
		Activity moduleLogin = moduleLoginScreen();

		// A space alone is refused as an empty ID.
		AppHost.type(moduleLogin, R.id.ModuleEditTextId, " ");
		AppHost.tap(moduleLogin, R.id.ModuleButtonLogin);
		assertTrue(AppHost.texts(open()).contains("Please enter your ID."));

		AppHost.type(moduleLogin, R.id.ModuleEditTextId, "admin");
		AppHost.type(moduleLogin, R.id.ModuleEditTextPassword, " ");
		AppHost.tap(moduleLogin, R.id.ModuleButtonLogin);
		assertTrue(AppHost.texts(open()).contains("Please enter your password."));

		AppHost.type(moduleLogin, R.id.ModuleEditTextPassword, "module0000");
		AppHost.tap(moduleLogin, R.id.ModuleButtonLogin);
		// The refusal dialog is answered with its button. The module login then shows the password
		// field cleared.
		Activity refused = answer(moduleLogin, R.id.ButtonCloudDialogButton);
		assertTrue(AppHost.texts(refused).contains("The ID or password is incorrect."));
		assertEquals("", ((TextView) moduleLogin.findViewById(R.id.ModuleEditTextPassword)).getText().toString());
	}

	@Test
	public void apSettingListsTheModulesApsSavesOneAndLoadsItBack() {
		Activity regist = productRegistration();
		Activity ap = apSetting(regist);
		Intent apRequest = sRequest;
		// Office-AP and Lobby get lock images at levels 05 and 03, and the open Guest a plain
		// image at 02. The image therefore shows both the level and whether the AP is secured.
		assertEquals(R.drawable.img_wifi_lock_05, levelIcon(ap, "Office-AP"));
		assertEquals(R.drawable.img_wifi_lock_03, levelIcon(ap, "Lobby"));
		assertEquals(R.drawable.img_wifi_02, levelIcon(ap, "Guest"));

		AppHost.tapText(ap, "Office-AP");
		Activity write = open();
		// Tapping a listed AP opens the write dialog with its SSID filled in and its security
		// already chosen.
		assertEquals("Office-AP", ((TextView) write.findViewById(R.id.module_ap_network_write_dialog_ssid_edittext)).getText().toString());
		assertTrue(write.findViewById(R.id.module_ap_network_write_dialog_wea_wpa2_spk_btn).isSelected());
		AppHost.type(write, R.id.module_ap_network_write_dialog_passwd_edittext, "office-pass");
		AppHost.tap(write, R.id.module_ap_network_write_dialog_ok_btn);
		// sRequest still names the write dialog here, since it was the last screen opened.
		giveBack(ap, sRequest, write);
		waitUntilFinishing(ap);
		// After the write dialog's OK the AP screen saves to the module and ends with RESULT_OK.
		// Giving that back to the registration screen enables Complete.
		assertEquals(Activity.RESULT_OK, shadowOf(ap).getResultCode());
		giveBack(regist, apRequest, ap);
		assertTrue(regist.findViewById(R.id.Button_Title_Right_Small_Complete).isEnabled());

		ap = apSetting(regist);
		AppHost.tapText(ap, "Office-AP");
		write = open();
		// The reopened dialog shows the saved password, so the save reached the module and loads
		// back.
		assertEquals("office-pass", ((TextView) write.findViewById(R.id.module_ap_network_write_dialog_passwd_edittext)).getText().toString());
	}

	@Test
	public void lanEntryAsksDhcpOrStaticAddressAndIsSaved() throws Exception {
		Activity regist = productRegistration();
		Activity ap = apSetting(regist);
		Intent apRequest = sRequest;

		AppHost.tap(ap, R.id.module_ap_setting_network_write_btn);
		// OK on the network-type dialog, with no wireless choice made, leads to the LAN dialog.
		answer(ap, R.id.module_ap_network_select_dialog_ok_btn);
		Activity lan = open();
		Intent lanRequest = sRequest;
		// The LAN entry starts with the name Ethernet and DHCP selected.
		assertEquals("Ethernet", ((TextView) lan.findViewById(R.id.module_ap_lan_connect_dialog_ssid_edittext)).getText().toString());
		assertTrue(lan.findViewById(R.id.module_ap_lan_connect_dialog_dhcp_btn).isSelected());

		AppHost.tap(lan, R.id.module_ap_lan_connect_dialog_static_btn);
		AppHost.tap(lan, R.id.module_ap_lan_connect_dialog_ok_btn);
		// With static chosen, OK is refused while fields are empty: first for the IP address,
		// then, once IP and subnet are filled, for the gateway.
		assertEquals("Please enter a valid IP address.", lastToast());
		AppHost.type(lan, R.id.module_ap_lan_connect_dialog_ip_address_edittext, "192.168.0.20");
		AppHost.type(lan, R.id.module_ap_lan_connect_dialog_subnet_edittext, "255.255.255.0");
		AppHost.tap(lan, R.id.module_ap_lan_connect_dialog_ok_btn);
		assertEquals("Please enter a valid gateway address.", lastToast());
		AppHost.type(lan, R.id.module_ap_lan_connect_dialog_gateway_address_edittext, "192.168.0.1");
		AppHost.tap(lan, R.id.module_ap_lan_connect_dialog_ok_btn);
		giveBack(ap, lanRequest, lan);
		waitUntilFinishing(ap);
		// The AP screen reports that a LAN setting was saved through the module_ap_lan_setting
		// extra.
		assertTrue(shadowOf(ap).getResultIntent().getBooleanExtra("module_ap_lan_setting", false));
		giveBack(regist, apRequest, ap);

		ap = apSetting(regist);
		AppHost.tap(ap, R.id.module_ap_setting_network_write_btn);
		answer(ap, R.id.module_ap_network_select_dialog_ok_btn);
		lan = open();
		// Reopened, the LAN dialog shows static selected and the saved gateway.
		assertTrue(lan.findViewById(R.id.module_ap_lan_connect_dialog_static_btn).isSelected());
		assertEquals("192.168.0.1", ((TextView) lan.findViewById(R.id.module_ap_lan_connect_dialog_gateway_address_edittext)).getText().toString());
	}

	@Test
	public void apWrittenByHandIsCheckedAsTheDialogSaysAndARefusedSaveOffersARetry() throws Exception {
		Activity regist = productRegistration();
		Activity ap = apSetting(regist);
		Intent apRequest = sRequest;
		Activity write = writeByHand(ap);
		Intent writeRequest = sRequest;
		// A hand-written AP starts with no security chosen.
		assertTrue(write.findViewById(R.id.module_ap_network_write_dialog_none_btn).isSelected());

		AppHost.tap(write, R.id.module_ap_network_write_dialog_ok_btn);
		assertEquals("Please enter the SSID.", lastToast());
		AppHost.type(write, R.id.module_ap_network_write_dialog_ssid_edittext, "Lobby");
		AppHost.tap(write, R.id.module_ap_network_write_dialog_wea_wpa2_spk_btn);
		// A seven-character passphrase is refused under WPA2.
		AppHost.type(write, R.id.module_ap_network_write_dialog_passwd_edittext, "1234567");
		AppHost.tap(write, R.id.module_ap_network_write_dialog_ok_btn);
		assertEquals("The input format is not valid.", lastToast());
		AppHost.tap(write, R.id.module_ap_network_write_dialog_wep_btn);
		// Ten hex characters under WEP are refused in the default key form, and the dialog stays
		// open.
		AppHost.type(write, R.id.module_ap_network_write_dialog_passwd_edittext, "ABCDEF1234");
		AppHost.tap(write, R.id.module_ap_network_write_dialog_ok_btn);
		assertEquals("The input format is not valid.", lastToast());
		assertFalse(write.isFinishing());

		// In string form five characters are accepted; the result carries WEP with key index 1.
		AppHost.tap(write, R.id.module_dialog_ap_network_write_string_btn);
		AppHost.type(write, R.id.module_ap_network_write_dialog_passwd_edittext, "54321");
		AppHost.tap(write, R.id.module_ap_network_write_dialog_ok_btn);
		JSONObject sent = new JSONObject(shadowOf(write).getResultIntent().getStringExtra("INTENT_KEY_RESULT_DATA"));
		assertEquals("WEP", sent.getString("security"));
		assertEquals("1", sent.getString("index"));
		giveBack(ap, writeRequest, write);
		// The module refuses this save, so the AP screen stays open behind a failure dialog that
		// offers a retry.
		Activity refused = open();
		assertTrue(AppHost.texts(refused).contains("Network setting failed"));
		assertTrue(AppHost.texts(refused).contains("Retry"));
		assertFalse(ap.isFinishing());
		// The failure dialog is closed without handing its result back, so the AP screen waits for
		// the next attempt unchanged.
		refused.finish();

		// A typed SSID with WPA, chosen as a user sees it, is saved on the module and loads back as WPA.
		write = writeByHand(ap);
		writeRequest = sRequest;
		AppHost.type(write, R.id.module_ap_network_write_dialog_ssid_edittext, "Office-AP");
		// WPA is picked by its shown label; the reload below shows it stored as the WPA2-PSK
		// choice.
		AppHost.tapText(write, write.getString(R.string.dlg_security_wpa));
		AppHost.type(write, R.id.module_ap_network_write_dialog_passwd_edittext, "office-pass");
		AppHost.tap(write, R.id.module_ap_network_write_dialog_ok_btn);
		giveBack(ap, writeRequest, write);
		waitUntilFinishing(ap);
		giveBack(regist, apRequest, ap);
		ap = apSetting(regist);
		AppHost.tapText(ap, "Office-AP");
		write = open();
		assertTrue(write.findViewById(R.id.module_ap_network_write_dialog_wea_wpa2_spk_btn).isSelected());
		assertEquals("office-pass", ((TextView) write.findViewById(R.id.module_ap_network_write_dialog_passwd_edittext)).getText().toString());
	}

	@Test
	public void wepChosenAgainUsesTheShownKeyFormsAndKeepsTheChosenKeyId() throws Exception {
		Activity write = writeByHand(apSetting(productRegistration()));
		AppHost.type(write, R.id.module_ap_network_write_dialog_ssid_edittext, "Lobby");
		AppHost.tap(write, R.id.module_ap_network_write_dialog_wep_btn);
		AppHost.tap(write, R.id.module_dialog_ap_network_write_128_bit_btn);
		AppHost.tap(write, R.id.module_dialog_ap_network_write_string_btn);
		// Switching to WPA2 and back to WEP resets the key size to 64-bit, even though 128-bit and
		// string were chosen before.
		AppHost.tap(write, R.id.module_ap_network_write_dialog_wea_wpa2_spk_btn);
		AppHost.tap(write, R.id.module_ap_network_write_dialog_wep_btn);
		assertTrue(write.findViewById(R.id.module_dialog_ap_network_write_64_bit_btn).isSelected());
		AppHost.tap(write, R.id.module_ap_network_write_dialog_default_key_id_03_btn);
		// Key id 3 is chosen before the WEP row is tapped again, and the sent index below shows
		// the choice survives.
		AppHost.tap(write, R.id.module_ap_network_write_dialog_wep_btn_layout);
		AppHost.type(write, R.id.module_ap_network_write_dialog_passwd_edittext, "abcdef1234");
		AppHost.tap(write, R.id.module_ap_network_write_dialog_ok_btn);
		JSONObject sent = new JSONObject(shadowOf(write).getResultIntent().getStringExtra("INTENT_KEY_RESULT_DATA"));
		assertEquals("3", sent.getString("index"));
	}

	@Test
	public void tmsSettingShowsTheModulesSiteAndSendsCycleAndRegistration() throws Exception {
		Activity regist = productRegistration();
		Activity tms = tmsSetting(regist);
		Intent tmsRequest = sRequest;
		// A module with no stored site shows New site and the Auto cycle.
		assertTrue(AppHost.texts(tms).contains("New site"));
		assertTrue(AppHost.texts(tms).contains("Auto"));

		AppHost.tap(tms, R.id.module_tms_setting_mon_cycle_btn);
		Activity cycle = open();
		assertTrue(cycle.findViewById(R.id.module_tms_mon_cycle_auto_sec_btn).isSelected());
		AppHost.tap(cycle, R.id.module_tms_mon_cycle_10_sec_btn);
		AppHost.tap(cycle, R.id.module_tms_mon_cycle_dialog_ok_btn);
		giveBack(tms, sRequest, cycle);
		// A 10-second cycle is shown in seconds; the 600-second choice below is shown in minutes.
		assertTrue(AppHost.texts(tms).contains("sec"));
		AppHost.tap(tms, R.id.module_tms_setting_mon_cycle_btn);
		cycle = open();
		AppHost.tap(cycle, R.id.module_tms_mon_cycle_600_sec_btn);
		AppHost.tap(cycle, R.id.module_tms_mon_cycle_dialog_ok_btn);
		giveBack(tms, sRequest, cycle);
		assertTrue(AppHost.texts(tms).contains("min"));
		AppHost.tap(tms, R.id.module_tms_setting_mon_cycle_btn);
		cycle = open();
		// Backing out of the cycle dialog keeps the earlier choice.
		cycle.onBackPressed();
		giveBack(tms, sRequest, cycle);
		assertTrue(AppHost.texts(tms).contains("min"));

		AppHost.type(tms, R.id.module_tms_setting_name_txt, "Harbor Office");
		AppHost.tap(tms, R.id.Button_Title_Right_Save);
		waitUntilFinishing(tms);
		JSONObject sent = new JSONObject(shadowOf(tms).getResultIntent().getStringExtra("module_tms_register_data"));
		// comm_period is sent in seconds: 600 for the ten-minute choice.
		assertEquals("600", sent.getString("comm_period"));
		giveBack(regist, tmsRequest, tms);

		tms = tmsSetting(regist);
		// Reopened, the screen loads the saved name and cycle back from the module.
		assertTrue(AppHost.texts(tms).contains("Harbor Office"));
		assertTrue(AppHost.texts(tms).contains("min"));
	}

	@Test
	public void tmsSettingRefusesAnEmptySiteName() {
		Activity tms = tmsSetting(productRegistration());
		// A name of one space is refused as empty, and the screen stays open.
		AppHost.type(tms, R.id.module_tms_setting_name_txt, " ");
		AppHost.tap(tms, R.id.Button_Title_Right_Save);
		assertEquals("Please enter the site name.", lastToast());
		assertFalse(tms.isFinishing());
	}

	@Test
	public void completeIsSentToTheModuleAndItsAckOpensLogin() {
		Activity regist = productRegistration();
		saveOpenAp(regist);
		AppHost.tap(regist, R.id.Button_Title_Right_Small_Complete);
		// With an AP saved, Complete sends to the module, and its acknowledgement leads straight
		// to the login screen.
		assertTrue(AppHost.next() instanceof CloudLoginActivity);
	}

	@Test
	public void completeRefusedByAModuleThatLostItsApShowsTheFailureDialog() throws Exception {
		Activity regist = productRegistration();
		saveOpenAp(regist);
		// Restarting the stub host drops the module's saved AP, so Complete is refused.
		AppHost.stopCloud();
		AppHost.startCloud();
		AppHost.tap(regist, R.id.Button_Title_Right_Small_Complete);
		assertTrue(AppHost.texts(open()).contains("Registration failed"));
	}

	@Test
	public void siteCodeFoundAfterRegistrationIsSavedAndListedWithDetailAndDelete() {
		Activity regist = productRegistration();
		saveOpenAp(regist);
		Activity tms = tmsSetting(regist);
		Intent tmsRequest = sRequest;
		AppHost.type(tms, R.id.module_tms_setting_name_txt, "Harbor Office");
		AppHost.type(tms, R.id.module_tms_setting_address_txt, "Quay Street");
		AppHost.tap(tms, R.id.Button_Title_Right_Save);
		waitUntilFinishing(tms);
		giveBack(regist, tmsRequest, tms);

		AppHost.tap(regist, R.id.Button_Title_Right_Small_Complete);
		// With TMS data saved, Complete first asks a question; its right button goes on to the
		// site code request.
		answer(regist, R.id.ButtonCloudDialogButtonRight);
		// The progress dialog counts for two minutes of real time; it is answered as it ends.
		Intent progress = AppHost.waitForStart();
		assertEquals(CloudDialogTitleModuleSiteCodeRequestProgressActivity.class.getName(), progress.getComponent().getClassName());
		// The progress screen is never built: its OK result is handed back at once instead of
		// after its wait.
		shadowOf(regist).receiveResult(progress, Activity.RESULT_OK, new Intent());
		Activity found = open();
		// The new site's code is S0001, shown in the dialog that opens after the progress.
		assertTrue(AppHost.waitForText(found, "The site code is S0001."));
		AppHost.tap(found, R.id.ButtonCloudDialogButton);
		giveBack(regist, sRequest, found);
		Activity login = AppHost.next();
		assertTrue(login instanceof CloudLoginActivity);

		// The registered site is now listed under site code search, and its detail shows the code
		// and the address typed earlier.
		AppHost.tapText(login, "Site code search");
		Activity inquiry = AppHost.next();
		AppHost.tapText(inquiry, "Harbor Office");
		Activity detail = AppHost.next();
		assertTrue(AppHost.texts(detail).contains("S0001"));
		assertTrue(AppHost.texts(detail).contains("Quay Street"));

		AppHost.tap(inquiry, R.id.Button_Title_Right_Edit);
		Activity edit = open();
		Intent editRequest = sRequest;
		AppHost.texts(edit);
		((ViewGroup) edit.findViewById(R.id.List_Site_Code_Inquiry_Edit)).getChildAt(0).findViewById(R.id.site_code_inquiry_edit_delete_btn).performClick();
		answer(edit, R.id.ButtonCloudDialogButtonRight);
		AppHost.tap(edit, R.id.Button_Title_Left_Back);
		giveBack(inquiry, editRequest, edit);
		// With the only entry deleted, the list no longer shows it and Edit is disabled.
		assertFalse(AppHost.texts(inquiry).contains("Harbor Office"));
		assertFalse(inquiry.findViewById(R.id.Button_Title_Right_Edit).isEnabled());
	}

	@Test
	public void siteCodeSearchWithNothingRegisteredAsksForARegistrationFirst() {
		Activity login = loginScreen();
		AppHost.tapText(login, "Site code search");
		// With nothing saved, the search opens a dialog asking for a registration instead of
		// showing the list.
		assertTrue(AppHost.texts(open()).contains("Registration needed"));
	}
}
