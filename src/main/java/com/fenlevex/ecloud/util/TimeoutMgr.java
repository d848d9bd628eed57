/*
 * Runs a repeating timeout on a Handler: setOnTimeoutListener stores the listener and period and
 * posts the first delayed message unless the period is -1. Each delivered message calls onTimeout
 * and reposts itself until setClearOnTimeout sets the finish flag and removes pending messages.
 */
package com.fenlevex.ecloud.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class TimeoutMgr {
	private final static String TAG = "TimeoutManager";
	private static final int TIMEOUT_INFINITE = -1; 
	private static int TIME_OUT_MESSAGE_WHAT = 0;
	
	private OnTimeoutListener mTimeoutListener = null;
	private boolean mTimoutFinish = false;
	private int mTimeout = TIMEOUT_INFINITE;
	
	
	public static interface OnTimeoutListener {
		void onTimeout(long timeout);
	}

	
	public void setOnTimeoutListener(OnTimeoutListener listener, int timeout) {
		mTimeoutListener = listener;
		mTimeout = timeout;
		mTimoutFinish= false;
		
		if (mTimeout != TIMEOUT_INFINITE) {
			mTimerHandler.sendEmptyMessageDelayed(TIME_OUT_MESSAGE_WHAT, mTimeout);
		}
	}
	
	public void setOnTimeoutCallback() {
		// Removing first keeps at most one pending message, so calling this restarts the
		// countdown.
		if (mTimerHandler.hasMessages(TIME_OUT_MESSAGE_WHAT)) {
			Log.w(TAG, "Get Messages remove.. ");
			mTimerHandler.removeMessages(TIME_OUT_MESSAGE_WHAT);
		}
		if (!mTimoutFinish) {
			mTimerHandler.sendEmptyMessageDelayed(TIME_OUT_MESSAGE_WHAT, mTimeout);
		}
	}
	
	public void setClearOnTimeout() {
		Log.w(TAG, "setClearOnTimeout...");
		mTimerHandler.removeMessages(TIME_OUT_MESSAGE_WHAT);
		mTimoutFinish = true;
	}
	
	/**
	 * The no-argument Handler binds to the creating thread's Looper, where onTimeout then runs.
	 */
	public Handler mTimerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mTimeoutListener != null) {
				mTimeoutListener.onTimeout(mTimeout);
				if (!mTimoutFinish) {
					setOnTimeoutCallback();
				}
			}
		}
	};
}
