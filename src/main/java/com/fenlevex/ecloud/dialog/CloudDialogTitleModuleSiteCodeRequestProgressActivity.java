/*
 * Shows a progress dialog that counts from 0 to 100 and then passes the current JSON data back
 * through the base class's result. onCreate reads the intent and data, binds views and fonts,
 * wires the buttons, and then starts a worker thread. The worker posts one message to the
 * main-thread handler every 1200 ms. The handler raises the shared counter, updates the bar and
 * the number, and calls result when the counter reaches 100. The cancel button and the back key
 * set the volatile cancel flag and clear pending handler messages, so neither side advances
 * further.
 */
package com.fenlevex.ecloud.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.ViewUtils;

public class CloudDialogTitleModuleSiteCodeRequestProgressActivity
	extends CloudDialogBaseActivity {

	private static final String TAG = "CloudDialogTitleModuleSiteCodeRequestProgressActivity";

	private TextView mTitle_txt = null;
	private TextView mSiteCodeRequestInfo_txt = null;
	private TextView mPercentNumber_txt = null;
	private TextView mPercent_txt = null;
	private TextView mPercent_0_txt = null;
	private TextView mPercent_100_txt = null;

	private Button mOk_btn = null;
	private Button mCancel_btn = null;

	private ProgressBar mProgressBar = null;

	private int progressPercent = 0;

	/**
	 * Volatile so the worker thread sees a cancel set on the main thread. The handler also checks
	 * it, so a message already queued does nothing after a cancel.
	 */
	private volatile boolean mCancelled = false;

	private final int mProgressPercentMax = 100;
	/**
	 * Sleep between ticks in milliseconds: 600*2 = 1200, so 100 ticks take about 100 × 1200 =
	 * 120000 ms, roughly two minutes, before the result is sent.
	 */
	private final int mProgressSeconed = 600*2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_dialog_title_module_site_code_request_progress_activity);

		boolean getIntent = getIntent(getIntent());
		Log.w(TAG, TAG + " onCreate boolean getIntent = " + getIntent);
		if (!getIntent) {
			finish();
		}

		boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);
		if (!getCurrentDataFromIntentSetting) {
			finish();
		}

		// This result is only logged, and setup goes on whether it is true or false.
		boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntent = " + getCurrentDataFromIntent);

		init();
		setFontInit();

		setListener();

		onProgress();
	}

	private void init() {
		mTitle_txt = (TextView) findViewById(R.id.module_site_code_requset_progress_title_txt);
		mSiteCodeRequestInfo_txt = (TextView) findViewById(R.id.module_site_code_requset_progress_info_txt);
		mPercentNumber_txt = (TextView) findViewById(R.id.module_site_code_requset_progress_percent_number_txt);
		mPercent_txt = (TextView) findViewById(R.id.module_site_code_requset_progress_percent_txt);
		mPercent_0_txt = (TextView) findViewById(R.id.module_site_code_requset_progress_0_percent_txt);
		mPercent_100_txt = (TextView) findViewById(R.id.module_site_code_requset_progress_100_percent_txt);

		mOk_btn = (Button) findViewById(R.id.module_site_code_requset_progress_ok_btn);
		// The OK button stays hidden, so only cancel is offered while the count runs;
		// onClickResult reacts only to the cancel id.
		ViewUtils.gone(mOk_btn);
		mCancel_btn = (Button) findViewById(R.id.module_site_code_requset_progress_cancel_btn);
		ViewUtils.show(mCancel_btn);

		mProgressBar = (ProgressBar) findViewById(R.id.ProgressBar01);
	}

	private void setFontInit() {
		ViewUtils.setFont(this, mTitle_txt, true);
		ViewUtils.setFont(this, mSiteCodeRequestInfo_txt, false);
		ViewUtils.setFont(this, mPercentNumber_txt, false);
		ViewUtils.setFont(this, mPercent_txt, false);
		ViewUtils.setFont(this, mPercent_0_txt, false);
		ViewUtils.setFont(this, mPercent_100_txt, false);
		ViewUtils.setFont(this, mOk_btn, false);
		ViewUtils.setFont(this, mCancel_btn, false);
	}

	private void setListener() {

		mOk_btn.setOnClickListener(mOnClickListener);
		mCancel_btn.setOnClickListener(mOnClickListener);

		// Shows the starting value, 0, before the first tick arrives.
		mPercentNumber_txt.setText(Integer.toString(progressPercent));
	}

	private void onProgress() {
		// Started last, after the views exist, because both the worker and the handler touch the
		// progress bar and the percent text.
		new Thread(mThread).start();
	}

	private void cancelProgress() {
		mCancelled = true;
		// Passing null removes every pending message and callback on this handler, so ticks
		// already queued are dropped as well as future ones.
		mHandler.removeCallbacksAndMessages(null);
	}

	// Ticks the handler once per interval until the progress reaches 100.
	private Runnable mThread = new Runnable() {
		@Override
		public void run() {
			// The worker only reads progressPercent. The handler on the main thread raises it, so
			// the loop ends once the handler has taken it to 100 or the dialog is cancelled.
			while (progressPercent < 100 && !mCancelled) {
				try {
					mProgressBar.setProgress(progressPercent);
					mHandler.sendMessage(mHandler.obtainMessage());
					Thread.sleep(mProgressSeconed);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Built with the no-argument constructor while the activity is created, so messages are
	 * handled on the main thread's looper. Each message adds exactly 1; at 99 the next message
	 * makes 100, which equals mProgressPercentMax and triggers result(null, mCurrentJsonData).
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mCancelled) {
				return;
			}

			progressPercent++;

			mProgressBar.setProgress(progressPercent);
			mPercentNumber_txt.setText(Integer.toString(progressPercent));

			if (progressPercent == mProgressPercentMax) {
				result(null, mCurrentJsonData);
			}
		}

	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onClickResult(v);
		}
	};

	private void onClickResult(View pView) {
		if (pView != null) {
			Log.w(TAG, TAG + " onClickResult View pView = " + pView);
			switch (pView.getId()) {
				case R.id.module_site_code_requset_progress_cancel_btn:
					// The cancel comes before leaving, so no tick updates the views or sends a
					// result after the dialog goes back.
					cancelProgress();
					backActivity();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back behaves the same as the cancel button.
			cancelProgress();
			backActivity();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
}
