/*
 * Stand-in for the Android host: the part of the device that starts the app's activities, hands
 * them the user's taps and typing, and shows their screens. Robolectric runs the app; this class
 * only does what the host would: it starts the launcher activity from the manifest, follows each
 * activity the app starts, types into views, taps them, and prints the visible texts of a screen.
 * It also starts the cloud-service and module-device stand-ins and points the app's settings at them.
 */
package com.fenlevex.ecloud.stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudApplication;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.home.CloudGWListActivity;
import com.fenlevex.ecloud.home.CloudSiteListActivity;
import com.fenlevex.ecloud.home.CloudUsedTipsActivity;
import com.fenlevex.ecloud.module.CloudModuleNetHelper;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.stub.cloud.CloudStubServer;
import com.fenlevex.ecloud.stub.module.ModuleDevice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class AppHost {
	private static final long WAIT_MS = 20000;
	private static ModuleDevice sModule;

	/** Starts the cloud and module stand-ins on free ports of this machine and points the app at them. */
	public static void startCloud() throws Exception {
		int port = CloudStubServer.start(0);
		CloudApplication app = (CloudApplication) RuntimeEnvironment.getApplication();
		app.HOST_URL = "https://127.0.0.1";
		app.URL_PORT = String.valueOf(port);
		app.RELAY_URL_PORT = String.valueOf(port);
		sModule = new ModuleDevice(0, new File(ModuleDevice.DEFAULT_DATA_FILE));
		Config.set(CloudModuleNetHelper.CONFIG_MODULE_HOST, "127.0.0.1");
		Config.set(CloudModuleNetHelper.CONFIG_MODULE_PORT, String.valueOf(sModule.getPort()));
	}

	/**
	 * What a user does from the launcher to the home screen: the intro, the login screen with the
	 * account typed in, the site list and the gateway list (each chosen by its name), and the tips
	 * screen where the app shows it (closed). Each screen's texts are printed when print is set.
	 * Returns the last activity reached.
	 */
	public static Activity signInToHome(String account, String password, String site, String gateway, boolean print) {
		Activity screen = show(launch(), print);
		screen = show(next(), print);
		type(screen, R.id.EditTextId, account);
		type(screen, R.id.EditTextPassword, password);
		tap(screen, R.id.ButtonLogin);
		screen = next();
		if (screen instanceof CloudSiteListActivity) {
			waitForText(screen, site);
			show(screen, print);
			tapText(screen, site);
			screen = next();
		}
		if (screen instanceof CloudGWListActivity) {
			waitForText(screen, gateway);
			show(screen, print);
			tapText(screen, gateway);
			screen = next();
		}
		if (screen instanceof CloudUsedTipsActivity) {
			show(screen, print);
			tap(screen, R.id.ButtonClose);
			screen = next();
		}
		return show(screen, print);
	}

	private static Activity show(Activity activity, boolean print) {
		if (print && activity != null) {
			idle(1000);
			print(activity);
		}
		return activity;
	}

	public static void stopCloud() {
		CloudStubServer.stop();
		try {
			sModule.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** Starts the activity that the manifest names for the launcher, as the home screen would. */
	public static Activity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(intent);
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			idle(0);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the app run (its timers and its requests) until it starts another activity, and starts that. */
	public static Activity next() {
		Intent intent = waitForStart();
		return intent == null ? null : start(intent);
	}

	/** The next activity that the app asked to start, or null when none was asked for in time. */
	public static Intent waitForStart() {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (System.currentTimeMillis() < end) {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			idle(500);
		}
		return null;
	}

	/** Runs what is due on the main thread, then moves the clock on by ms, giving requests time to answer. */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idle();
		if (ms > 0) {
			try {
				Thread.sleep(Math.min(ms, 100));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		}
	}

	/** Lets the app run until a visible text of the activity contains the given text. */
	public static boolean waitForText(Activity activity, String text) {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (System.currentTimeMillis() < end) {
			for (String shown : texts(activity)) {
				if (shown.contains(text)) {
					return true;
				}
			}
			idle(200);
		}
		return false;
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle(0);
	}

	/** A finger down and up on the middle of the view, through the activity's touch dispatch. */
	public static void touch(Activity activity, View view) {
		int[] at = new int[2];
		texts(activity);
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(0);
	}

	/** Taps the visible view, or the list row, that shows the given text. */
	public static void tapText(Activity activity, String text) {
		View view = find(layout(activity), text);
		if (view == null) {
			throw new IllegalStateException("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + texts(activity));
		}
		for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				idle(0);
				return;
			}
			if (v.isClickable()) {
				v.performClick();
				idle(0);
				return;
			}
		}
	}

	/** The texts a user sees on the activity's screen, top to bottom. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(layout(activity), out);
		return out;
	}

	public static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		for (String text : texts(activity)) {
			System.out.println("   " + text);
		}
	}

	private static View layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		return root;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim();
			if (text.length() > 0) {
				out.add(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
