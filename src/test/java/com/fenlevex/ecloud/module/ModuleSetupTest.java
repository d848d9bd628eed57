package com.fenlevex.ecloud.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.home.CloudLoginActivity;
import com.fenlevex.ecloud.stub.host.AppHost;
import com.fenlevex.ecloud.util.WifiSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleSetupTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startCloud();
	}

	@After
	public void tearDown() {
		AppHost.stopCloud();
	}

	/** The module's own AP name, in the form the login screen looks for (prefix from WifiSetting's pattern). */
	private static String moduleSsid() {
		return WifiSetting.SSID_LGEAC.replace(".*", "") + "0A-1B-2C";
	}

	/** The phone joins the module's Wi-Fi as WifiSetting does it; the host then reports the connection. */
	private static int joinModuleWifi() {
		Context app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		assertTrue(WifiSetting.wifiEnable(app));
		int id = WifiSetting.wifiAddNetWork(app, moduleSsid(), "[WPA2-PSK-CCMP][ESS]", "module-ap-pass");
		wifi.enableNetwork(id, true);
		WifiInfo info = wifi.getConnectionInfo();
		shadowOf(info).setSSID(moduleSsid());
		shadowOf(info).setNetworkId(id);
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
		return id;
	}

	/** Starts the dialog the opener asked for, taps one of its buttons, and hands its result back. */
	private static Activity answer(Activity opener, int button) {
		Intent request = AppHost.waitForStart();
		Activity dialog = AppHost.start(request);
		AppHost.tap(dialog, button);
		shadowOf(opener).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		AppHost.idle(0);
		return dialog;
	}

	private static Intent sRequest;

	/** Like AppHost.next(), keeping the request so the child's result can be handed back. */
	private static Activity open() {
		sRequest = AppHost.waitForStart();
		return AppHost.start(sRequest);
	}

	private static void giveBack(Activity opener, Intent request, Activity child) {
		shadowOf(opener).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		AppHost.idle(0);
	}

	private static Activity loginScreen() {
		AppHost.launch();
		return AppHost.next();
	}

	@Test
	public void explore() {
		Activity login = loginScreen();
		joinModuleWifi();
		AppHost.idle(6000);
		AppHost.print(login);
		AppHost.tapText(login, "Register product");
		answer(login, R.id.ButtonCloudDialogButton);
		Activity moduleLogin = AppHost.next();
		AppHost.print(moduleLogin);
		AppHost.type(moduleLogin, R.id.ModuleEditTextPassword, "module1234");
		AppHost.tap(moduleLogin, R.id.ModuleButtonLogin);
		Activity regist = AppHost.next();
		AppHost.print(regist);
		AppHost.tap(regist, R.id.module_product_ap_setting);
		Activity ap = open();
		Intent apRequest = sRequest;
		AppHost.waitForText(ap, "Office-AP");
		AppHost.print(ap);
		AppHost.tapText(ap, "Office-AP");
		Intent req = AppHost.waitForStart();
		Activity d = AppHost.start(req);
		AppHost.print(d);
		AppHost.type(d, R.id.module_ap_network_write_dialog_passwd_edittext, "office-pass");
		AppHost.tap(d, R.id.module_ap_network_write_dialog_ok_btn);
		shadowOf(ap).receiveResult(req, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		AppHost.idle(1000);
		AppHost.idle(1000);
		System.out.println("ap finishing " + ap.isFinishing() + " " + shadowOf(ap).getResultCode());
		giveBack(regist, apRequest, ap);
		AppHost.print(regist);
		AppHost.tap(regist, R.id.module_product_tms_setting);
		Activity tms = open();
		Intent tmsRequest = sRequest;
		AppHost.waitForText(tms, "IDU 2");
		AppHost.print(tms);
		AppHost.type(tms, R.id.module_tms_setting_name_txt, "Harbor Office");
		AppHost.type(tms, R.id.module_tms_setting_address_txt, "Quay Street");
		AppHost.tap(tms, R.id.module_tms_setting_mon_cycle_btn);
		Activity cycle = open();
		Intent cycleRequest = sRequest;
		AppHost.tap(cycle, R.id.module_tms_mon_cycle_600_sec_btn);
		AppHost.tap(cycle, R.id.module_tms_mon_cycle_dialog_ok_btn);
		giveBack(tms, cycleRequest, cycle);
		AppHost.print(tms);
		AppHost.tap(tms, R.id.Button_Title_Right_Save);
		AppHost.idle(1000); AppHost.idle(1000);
		System.out.println("tms finishing " + tms.isFinishing() + " " + shadowOf(tms).getResultCode() + " " + shadowOf(tms).getResultIntent().getStringExtra("module_tms_register_data"));
		giveBack(regist, tmsRequest, tms);
		AppHost.print(regist);
		AppHost.tap(regist, R.id.Button_Title_Right_Small_Complete);
		Activity done = open();
		Intent doneRequest = sRequest;
		AppHost.print(done);
		AppHost.tap(done, R.id.ButtonCloudDialogButtonRight);
		giveBack(regist, doneRequest, done);
		Intent progress = AppHost.waitForStart();
		System.out.println("progress " + progress);
		Intent result = new Intent();
		shadowOf(regist).receiveResult(progress, Activity.RESULT_OK, result);
		AppHost.idle(0);
		Activity found = open();
		AppHost.waitForText(found, "S000");
		AppHost.print(found);
		System.out.println(new ModuleRegisterDataMgr(regist).mModuleTmsData);
	}
}
