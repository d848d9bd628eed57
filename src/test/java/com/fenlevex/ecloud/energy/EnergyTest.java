/*
 * Drives the energy screens through AppHost after signing in to a site and gateway, and checks
 * what each screen shows against numbers derived from the stub cloud server's data file. Every
 * test signs in afresh through energyMenu, because setUp and tearDown start and stop the cloud
 * around each test. The navigation helpers open or change a screen and then call settle, which
 * waits until the screen's progress dialogs are gone, so texts and chart arrays are read only
 * after the requests have answered. Expected values combine siteTargets, which reads the same JSON
 * file the server serves, with today's month and day from Calendar.
 */
package com.fenlevex.ecloud.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudApplication;
import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogTitleWheelDateActivity;
import com.fenlevex.ecloud.stub.cloud.CloudStubServer;
import com.fenlevex.ecloud.stub.host.AppHost;
import com.fenlevex.ecloud.wheelcontrol.WheelView;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The energy screens, reached from home; the device runs in Korean, where home offers the energy menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko")
public class EnergyTest {

	@Before
	public void setUp() throws Exception {
		// A freshly started cloud for each test, so no session or state carries over between
		// tests.
		AppHost.startCloud();
	}

	@After
	public void tearDown() {
		AppHost.stopCloud();
	}

	// ---- one test per job ----

	@Test
	public void energyMenuOffersTodayHistoryAnalysisAndSmartPlugsForGatewayWithPlugs() {
		// This gateway's menu includes the smart plug entry, while the Annex gateway, used further
		// down, lacks it.
		Activity menu = energyMenu("Harbor Office", "Main Building");

		assertTrue(menu instanceof CloudEnergyConditionActivity);
		List<String> texts = AppHost.texts(menu);
		// containsAll ignores order and extra texts, and the whole list is the failure message, so
		// a failure shows what the screen actually held.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("오늘의 에너지", "사용 이력", "에너지 분석", "스마트 플러그")));
	}

	@Test
	public void todayShowsLivePowerAgainstTargetThenAccumulatedAgainstProratedTarget() throws Exception {
		Activity today = open(energyMenu("Harbor Office", "Main Building"), "오늘의 에너지");

		assertTrue(today instanceof CloudEnergyTodayActivity);
		List<String> texts = AppHost.texts(today);
		Calendar c = Calendar.getInstance();
		JSONObject targets = siteTargets("S0001");
		// Targets are stored per month in watts and indexed by the zero-based Calendar month;
		// integer division truncates to whole kW, so 45500 W gives 45 kW.
		long peak = targets.getJSONArray("peak_w").getLong(c.get(Calendar.MONTH)) / 1000;
		// after() returns the text that follows the label's last occurrence, which here is the
		// value shown beside the target label.
		assertEquals(peak + " kW", after(texts, "목표"));
		String now = after(texts, "순간 전력").replace("kW", "");
		double kw = Double.parseDouble(now);
		assertTrue(kw > 0);
		// The percent is recomputed from the live value as shown, so rounding matches the screen:
		// 12.3 kW against 45 kW is 27.33, which rounds to 27 and gives "12.3kW (27%)".
		assertEquals(String.format("%skW (%d%%)", now, Math.round(kw / peak * 100)), after(texts, "현재 전력"));
		float weight = ((LinearLayout.LayoutParams) today.findViewById(R.id.btn_cur_power_percent).getLayoutParams()).weight;
		// The bar's layout weight is that rounded percent as a fraction capped at 1, so 27% gives
		// 0.27 and any live power above the target gives a full bar.
		assertEquals(Math.min(1, Math.round(kw / peak * 100) / 100.0), weight, 0.001);

		// The second option switches the screen to use accumulated so far; choose waits until the
		// reload has finished.
		choose(today, R.id.sp_select_value, 1);
		texts = AppHost.texts(today);
		// the month's demand prorated to today
		double demand = targets.getJSONArray("demand_wh").getDouble(c.get(Calendar.MONTH));
		// The monthly demand is prorated to today and floored to kWh: 3,100,000 Wh in a 31-day
		// month on the 10th gives 100,000 per day, times 10 is 1,000,000, divided by 1000 is 1000,
		// shown as "1,000kW".
		long target = (long) Math.floor(demand / c.getActualMaximum(Calendar.DAY_OF_MONTH) * c.get(Calendar.DAY_OF_MONTH) / 1000);
		assertEquals(String.format("%,dkW", target), after(texts, "목표 사용량"));
		// Drops the unit, everything after it and the grouping commas before parsing, so
		// "1,234kW…" becomes 1234.
		long used = Long.parseLong(after(texts, "현재까지 사용량").replaceAll("kW.*", "").replace(",", ""));
		assertTrue(used > 0);
		// The exact-match label "사용량" is distinct from the longer labels that contain it; the text
		// after it names the outcome depending on whether use is below the prorated target.
		assertEquals(used < target ? "절감" : "목표 초과", after(texts, "사용량"));
		// The second text after the label is target minus used, with grouping, so use above the
		// target shows as a negative number.
		assertEquals(String.format("%,d", target - used), after(texts, "사용량", 2));
	}

	@Test
	public void analysisDrawsPowerWithOneComparisonAndOutdoorWeatherAndLoadsAnotherRange() {
		CloudEnergyAnalysisActivity analysis = (CloudEnergyAnalysisActivity) open(energyMenu("Harbor Office", "Main Building"), "에너지 분석");

		// hours of today: power, indoor and outdoor temperature
		assertEquals(3, analysis.yValues.size());
		// Today's view has 24 x values, one per hour.
		assertEquals(24, analysis.xValues.get(0).length);
		assertTrue(AppHost.texts(analysis).containsAll(Arrays.asList("실외 온도", "실내 온도", "전력 사용량")));
		// The first series is power use, and its first hour is nonzero in the server's data.
		assertTrue(analysis.yValues.get(0)[0] > 0);

		// The third comparison drops the indoor temperature series, leaving power and outdoor
		// temperature.
		choose(analysis, R.id.sp_select_value, 2);
		assertEquals(2, analysis.yValues.size());
		assertFalse(AppHost.texts(analysis).contains("실내 온도"));

		// Switching the period to days gives one x value per day of the current month.
		choose(analysis, R.id.sp_month_value, 1);
		assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), analysis.xValues.get(0).length);
		assertEquals(3, analysis.yValues.size());
		// the power rate is hourly only, so days offer one comparison fewer
		assertEquals(4, ((Spinner) analysis.findViewById(R.id.sp_select_value)).getAdapter().getCount());

		// zoomed in, a drag moves the shown range, which brings the arrows back once they have gone
		AppHost.tap(analysis, R.id.rl_zoom_in);
		// Idles 2.5 s after zooming in so the zoom has settled; at that point the left arrow is
		// hidden.
		AppHost.idle(2500);
		assertEquals(View.INVISIBLE, analysis.findViewById(R.id.iv_arrow_left).getVisibility());
		// A 500-pixel drag to the left pans the zoomed chart, and the left arrow shows again.
		drag(drawnChart(analysis), -500);
		assertEquals(View.VISIBLE, analysis.findViewById(R.id.iv_arrow_left).getVisibility());

		// the same month of the first year the date wheel offers is loaded: every day has use
		String picked = pickFirstYear(analysis);
		// The date button's new text appears among the screen's texts once the picked month has
		// loaded.
		assertTrue(AppHost.texts(analysis).contains(picked));
		// Each day of that month has nonzero power use.
		for (double v : analysis.yValues.get(0)) assertTrue(v > 0);
	}

	@Test
	public void usedHistoryDrawsTheChosenPeriodAndThePreviousOne() {
		CloudEnergyUsedHistoryActivity used = (CloudEnergyUsedHistoryActivity) open(energyMenu("Harbor Office", "Main Building"), "사용 이력");

		// The default view holds one series of 24 hourly values.
		assertEquals(1, used.yValues.size());
		assertEquals(24, used.yValues.get(0).length);
		assertTrue(used.yValues.get(0)[0] > 0);

		// The third period option gives 12 x values, one per month.
		choose(used, R.id.sp_month_value, 2);
		assertEquals(12, used.xValues.get(0).length);
		assertTrue(used.yValues.get(0)[0] > 0);

		// Tapping the compare text adds the previous period as a second series; settle waits for
		// its request.
		AppHost.tapText(used, "비교");
		settle(used);
		assertEquals(2, used.yValues.size());
		// last year has every month
		for (double v : used.yValues.get(1)) assertTrue(v > 0);
	}

	@Test
	public void smartPlugListOpensAPlugWithItsGaugeValues() {
		Activity list = open(energyMenu("Harbor Office", "Main Building"), "스마트 플러그");
		// All three plugs of this gateway are listed by name.
		assertTrue(AppHost.texts(list).containsAll(Arrays.asList("ODU #OD01", "ODU #OD02", "ODU #OD03")));
		// The plug's power as the list shows it, taken from the text right after its name; the
		// plug screen must show the same value.
		String power = after(AppHost.texts(list), "ODU #OD01");

		AppHost.tapText(list, "ODU #OD01");
		Activity plug = AppHost.next();
		AppHost.idle(100);

		assertTrue(plug instanceof CloudSmartPlugActivity);
		List<String> texts = AppHost.texts(plug);
		// The plug screen labels its live power with the plug's name.
		assertTrue(texts.toString(), texts.contains("ODU #OD01 순간 전력"));
		assertEquals(power, after(texts, "순간 전력"));
		double kw = Double.parseDouble(power.replace("kW", ""));
		// target 20 kW and full scale 40 kW
		assertTrue(texts.toString(), texts.contains(String.format("%s (%d%%)", power, Math.round(kw / 40 * 100))));
		// The target marker shows 20 of 40 kW, which is 50%.
		assertTrue(texts.contains("20kW (50%)"));
		assertTrue(texts.contains("40kW"));
	}

	// ---- rules and error paths ----

	@Test
	public void energyMenuHidesSmartPlugsForGatewayWithout() {
		Activity menu = energyMenu("Harbor Office", "Annex");

		// Without plugs only the plug entry goes; the other entries, such as analysis, remain.
		assertFalse(AppHost.texts(menu).contains("스마트 플러그"));
		assertTrue(AppHost.texts(menu).contains("에너지 분석"));
	}

	@Test
	public void refusedRequestShowsSessionDialogAndFailedOneShowsNetworkError() throws Exception {
		Activity menu = energyMenu("Harbor Office", "Main Building");
		// The port the app is configured to call, so the restarted server answers at the same
		// address.
		int port = Integer.parseInt(((CloudApplication) RuntimeEnvironment.getApplication()).URL_PORT);

		// a restarted service no longer knows the session
		CloudStubServer.stop();
		// The restarted server holds no sessions, so the session saved at sign-in is refused on
		// the next request.
		CloudStubServer.start(port);
		// Refresh sends a request with the now unknown session, and the session-expired dialog
		// opens.
		AppHost.tap(menu, R.id.Button_Title_Right_Single_Refresh);
		Activity dialog = AppHost.next();
		assertTrue(AppHost.texts(dialog).toString(), AppHost.texts(dialog).contains("세션이 만료되었습니다. 다시 로그인하세요."));

		// with the service gone, today's screen opens onto the network error
		CloudStubServer.stop();
		// With the server stopped the request fails; today's screen still opens first, and the
		// error dialog follows it.
		AppHost.tapText(menu, "오늘의 에너지");
		assertTrue(AppHost.next() instanceof CloudEnergyTodayActivity);
		dialog = AppHost.next();
		assertTrue(AppHost.texts(dialog).toString(), AppHost.texts(dialog).contains("서버에서 데이터를 받지 못했습니다. 다시 시도하세요."));
	}

	// ---- helpers ----

	private static Activity energyMenu(String site, String gateway) {
		Activity home = AppHost.signInToHome("fieldmaster", "demoPass123", site, gateway, false);
		// The second home entry opens the energy menu, which home offers only outside English,
		// hence the Korean qualifier on the class.
		AppHost.tap(home, R.id.LayoutHomeMenu2);
		Activity menu = AppHost.next();
		settle(menu);
		return menu;
	}

	private static Activity open(Activity menu, String entry) {
		// Entries are found by their shown label, so the labels must match the Korean resources.
		AppHost.tapText(menu, entry);
		Activity screen = AppHost.next();
		settle(screen);
		return screen;
	}

	/** Lets the screen's requests run until its progress is gone. */
	private static void settle(Activity screen) {
		AppHost.texts(screen);
		AppHost.idle(100);
		// Polls the progress dialog count every 200 ms for at most 20 s of wall-clock time; on
		// timeout it returns anyway and the following assertions fail instead.
		long end = System.currentTimeMillis() + 20000;
		while (((CloudBaseActivity) screen).getProgressDialogCount() > 0 && System.currentTimeMillis() < end) {
			AppHost.idle(200);
		}
		// A final idle lets the views update after the last response has closed its progress
		// dialog.
		AppHost.idle(300);
	}

	private static void choose(Activity screen, int spinner, int position) {
		((Spinner) screen.findViewById(spinner)).setSelection(position);
		settle(screen);
	}

	/** The chart view of the screen, laid out and drawn as the screen shows it. */
	private static GraphicalView drawnChart(Activity screen) {
		AppHost.texts(screen);
		// Draws the whole window into a 1080x1920 bitmap so the chart view has a size and has
		// drawn; drag needs both to aim at the view's centre.
		screen.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
		// The chart is the first child of the chart container.
		return (GraphicalView) ((ViewGroup) screen.findViewById(R.id.ll_chart)).getChildAt(0);
	}

	private static void drag(View view, float dx) {
		// Down, move and up are sent 0, 50 and 100 ms after one shared down time, starting from
		// the view's centre; a negative dx drags to the left.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
		AppHost.idle(0);
	}

	/** Opens the date wheel from the date button, turns its year to the first one, answers OK; returns the date button's new text. */
	private static String pickFirstYear(Activity screen) {
		AppHost.tap(screen, R.id.btn_date);
		// The wheel's request is kept because Robolectric hands a result back only through
		// receiveResult, done below with this intent.
		Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
		Activity wheel = AppHost.next();
		assertTrue(wheel instanceof CloudDialogTitleWheelDateActivity);
		AppHost.idle(100);
		((WheelView) wheel.findViewById(R.id.renewal_year)).setCurrentItem(0);
		AppHost.tap(wheel, R.id.btn_renewal_date_ok);
		// OK sets the wheel's result and finishes it.
		assertTrue(wheel.isFinishing());
		shadowOf(screen).receiveResult(request, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
		// After the result arrives the screen reloads for the picked date, and settle waits for
		// that request.
		settle(screen);
		return ((TextView) screen.findViewById(R.id.btn_date)).getText().toString();
	}

	/** The energy targets of a site in the cloud stand-in's data. */
	private static JSONObject siteTargets(String idSite) throws Exception {
		// Reads and parses the whole data file the server uses on every call; the site is found by
		// its id_site.
		JSONArray sites = new JSONObject(new String(Files.readAllBytes(Paths.get(CloudStubServer.DEFAULT_DATA)), StandardCharsets.UTF_8)).getJSONArray("sites");
		for (int i = 0; i < sites.length(); i++) {
			if (sites.getJSONObject(i).getString("id_site").equals(idSite)) {
				return sites.getJSONObject(i).getJSONObject("energy").getJSONObject("targets");
			}
		}
		// An unknown site id fails the test, with the id as the message.
		throw new AssertionError(idSite);
	}

	/** The text shown n places after the last showing of the given one. */
	private static String after(List<String> texts, String label, int n) {
		// Matches whole list elements, and the last occurrence counts when a label appears more
		// than once; a missing label fails with the full list.
		int i = texts.lastIndexOf(label);
		assertTrue(label + " in " + texts, i >= 0);
		// A label at the end of the list, with nothing n places after it, throws
		// IndexOutOfBoundsException.
		return texts.get(i + n);
	}

	private static String after(List<String> texts, String label) {
		return after(texts, label, 1);
	}
}
