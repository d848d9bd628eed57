package com.fenlevex.ecloud.widget;

import android.content.Context;
import android.view.View;

/**
 * An empty view laid over a screen's whole content. When the soft keyboard opens, the window
 * (adjustResize) shrinks this view's height; when it closes, the height grows back. A change of
 * more than KEYBOARD_MIN_HEIGHT_DP at the same width is taken as the keyboard showing or hiding.
 */
public class CloudSoftKeyboardDectectorView extends View {
	private static final int KEYBOARD_MIN_HEIGHT_DP = 100;

	public interface OnShownKeyboardListener {
		void onShowSoftKeyboard();
	}

	public interface OnHiddenKeyboardListener {
		void onHiddenSoftKeyboard();
	}

	private OnShownKeyboardListener mOnShownKeyboard = null;
	private OnHiddenKeyboardListener mOnHiddenKeyboard = null;

	public CloudSoftKeyboardDectectorView(Context context) {
		super(context);
	}

	public void setOnShownKeyboard(OnShownKeyboardListener listener) {
		mOnShownKeyboard = listener;
	}

	public void setOnHiddenKeyboard(OnHiddenKeyboardListener listener) {
		mOnHiddenKeyboard = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (oldw != w || oldh == 0) return;

		int threshold = (int) (KEYBOARD_MIN_HEIGHT_DP * getResources().getDisplayMetrics().density);
		if (oldh - h > threshold) {
			if (mOnShownKeyboard != null) mOnShownKeyboard.onShowSoftKeyboard();
		} else if (h - oldh > threshold) {
			if (mOnHiddenKeyboard != null) mOnHiddenKeyboard.onHiddenSoftKeyboard();
		}
	}
}
