/*
 * Static helpers for display checks, density-based size conversion, device logging and input
 * validation. The display checks match the default display's pixel size against fixed width/height
 * pairs in either orientation, reading the size through a fallback for older platforms. The
 * conversions and validators are independent, need no call order and share no mutable state.
 */
package com.fenlevex.ecloud.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {
	public static final String TAG = Util.class.getSimpleName();

	/**
	 * Matches 10 to 12 characters of any kind that include at least one letter and also either a
	 * symbol from the listed set or a digit, e.g. "abcdefghi1" passes and "abcdefghij" fails.
	 */
	private static final String Passwrod_PATTERN = "^(?=.*[a-zA-Z]+)(?=.*[!@#$%^*+=-]|.*[0-9]+).{10,12}$";
	
	/**
	 * Each pair is {longer side, shorter side}; isDisplaySize swaps them to suit the current
	 * orientation.
	 */
	public static final int DISPLAY_1834x1200[] = { 1834, 1200 };
	public static final int DISPLAY_1280x768[] = { 1280, 768 };
	public static final int DISPLAY_1280x720[] = { 1280, 720 };
	public static final int DISPLAY_1024x768[] = { 1024, 768 };
	public static final int DISPLAY_800x480[] = { 800, 480 };
	public static final int DISPLAY_480x320[] = { 480, 320 };

	public static boolean getDisplay1834x1200(Context context) {
		return isDisplaySize(context, DISPLAY_1834x1200);
	}
	
	public static boolean getDisplay1280x768(Context context) {
		return isDisplaySize(context, DISPLAY_1280x768);
	}

	public static boolean getDisplay1280x720(Context context) {
		return isDisplaySize(context, DISPLAY_1280x720);
	}

	public static boolean getDisplay1024x768(Context context) {
		return isDisplaySize(context, DISPLAY_1024x768);
	}

	public static boolean getDisplay800x480(Context context) {
		return isDisplaySize(context, DISPLAY_800x480);
	}

	public static boolean getDisplay480x320(Context context) {
		return isDisplaySize(context, DISPLAY_480x320);
	}

	/**
	 * Orders the expected pair to follow the screen: with an actual size of 1280x720 the pair is
	 * used as given, with 720x1280 it is swapped, so both match DISPLAY_1280x720. A square screen
	 * takes the swapped branch. True only when both width and height are equal.
	 */
	public static boolean isDisplaySize(Context context, int[] displaySize) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display dis = wm.getDefaultDisplay();

		Point point = getDisplaySize(dis);

		int displayWidth, displayHeight;
		if (point.x > point.y) {
			displayWidth = displaySize[0];
			displayHeight = displaySize[1];
		} else {
			displayWidth = displaySize[1];
			displayHeight = displaySize[0];
		}
		return point.x == displayWidth ? point.y == displayHeight ? true : false : false;
	}

	/**
	 * Platforms without Display.getSize throw NoSuchMethodError, so the size falls back to the
	 * older getWidth/getHeight calls.
	 */
	@SuppressLint("NewApi")
	private static Point getDisplaySize(Display display) {
		Point point = new Point();
		try {
			display.getSize(point);
		} catch (NoSuchMethodError e) {
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	/**
	 * Writes the build and platform fields to the log, each under its own tag, for diagnostics
	 * only; nothing is returned.
	 */
	public static void DeviceInfo() {
		Log.i(TAG, "=================================================");
		Log.i("BOARD", android.os.Build.BOARD);
		Log.i("BRAND", android.os.Build.BRAND);
		Log.i("CPU_ABI", android.os.Build.CPU_ABI);
		Log.i("DEVICE", android.os.Build.DEVICE);
		Log.i("DISPLAY", android.os.Build.DISPLAY);
		Log.i("FINGERPRINT", android.os.Build.FINGERPRINT);
		Log.i("HOST", android.os.Build.HOST);
		Log.i("ID", android.os.Build.ID);
		Log.i("MANUFACTURER", android.os.Build.MANUFACTURER);
		Log.i("MODEL", android.os.Build.MODEL);
		Log.i("PRODUCT", android.os.Build.PRODUCT);
		Log.i("TAGS", android.os.Build.TAGS);
		Log.i("TYPE", android.os.Build.TYPE);
		Log.i("USER", android.os.Build.USER);
		Log.i("SDK_INT", String.valueOf(android.os.Build.VERSION.SDK_INT));
		Log.i("RELEASE", android.os.Build.VERSION.RELEASE);
	}

	/**
	 * Logs the default display's pixel size and density and returns its densityDpi, e.g. 320 on a
	 * 2.0-density screen.
	 */
	public static int DeviceResolution(Context context) {
		Log.i(TAG, "============ DeviceResolution =============");
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();
		display.getMetrics(displaymetrics);
		int wt = displaymetrics.widthPixels;
		int ht = displaymetrics.heightPixels;
		Log.i(TAG, "height: " + ht + " Width: " + wt);
		Log.i(TAG, "density   : " + displaymetrics.density);
		Log.i(TAG, "densityDpi: " + displaymetrics.densityDpi);
		Log.i(TAG, "=============================================");
		return displaymetrics.densityDpi;
	}

	/**
	 * Treats pPx as a dp value and returns pixels, truncated toward zero: at density 2.0, an input
	 * of 10 gives 20.
	 */
	public static int getMetricsDip(Context pContext, int pPx) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pPx,
				displayMetrics);
		return dp;
	}

	/**
	 * Converts pixels to dp by scaling with 160/densityDpi taken from the resources' metrics,
	 * truncated: 100 px at 320 dpi gives 50.
	 */
	public static int getMetricsPx(Context pContext, int pPx) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		float dp = (float) (pPx * (160d / pContext.getResources().getDisplayMetrics().densityDpi));
		Log.w(TAG, "getMetricsPx : " + dp + "dp");

		return (int) dp;
	}

	/**
	 * Requires an Activity context because of the cast. The returned value is the top of the
	 * content view in window coordinates, which includes the status bar and title bar above it.
	 */
	public static int getMainViewHeight(Context pContext) {
		Rect rectgle = new Rect();
		Window window = ((Activity) pContext).getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

		int StatusBarHeight = rectgle.top;
		int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
		int TitleBarHeight = contentViewTop - StatusBarHeight;

		return contentViewTop;
	}

	public static boolean Passwrodvalidate(final String hex) {
		Pattern pattern = Pattern.compile(Passwrod_PATTERN);
		Matcher matcher = pattern.matcher(hex);
		return matcher.matches();
	}

	/**
	 * A null email throws on isEmpty. An empty string or one starting with '-' is rejected before
	 * the pattern runs.
	 */
	public static boolean checkEmail(final String email) {
		if (email.isEmpty()) {
			return false;
		} else {
			if (email.substring(0, 1).matches(".*-.*")) {
				return false;
			} else {
				String regex = "^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z-\\.]+$";
				Pattern p = Pattern.compile(regex);
				Matcher m = p.matcher(email);
				return m.matches();
			}
		}
	}

}
