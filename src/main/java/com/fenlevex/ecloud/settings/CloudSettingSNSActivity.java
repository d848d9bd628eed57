/*
 * Links and unlinks an SNS account through two buttons, login and logout, and at most one of them
 * is clickable at a time. onCreate picks the starting state from PreferenceUtil.isLoginFacebook
 * and builds mFacebookManager from the stored access token. A login tap calls authorize,
 * onActivityResult feeds authorizeCallback, and mFaceBookListener either stores the token or
 * restores the logged-out state. A logout tap runs ProcessFacebookTask off the UI thread. The task
 * reports LOGOUT_SUCCESS or LOGOUT_FAIL to mHandler, which updates the preferences and the
 * buttons.
 */
package com.fenlevex.ecloud.settings;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.facebook.AsyncFacebookRunner;
import com.fenlevex.ecloud.facebook.DialogError;
import com.fenlevex.ecloud.facebook.Facebook;
import com.fenlevex.ecloud.facebook.FacebookError;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.PreferenceUtil;

public class CloudSettingSNSActivity extends CloudBaseActivity {

	private static final String TAG = "CloudSettingSNSActivity";

	/**
	 * Request-type codes passed as params[0] to ProcessFacebookTask; mButtonClickListener sends
	 * SNS_REQ_TYPE_LOGOUT.
	 */
	private static final int SNS_REQ_TYPE_LOGOUT = 1;
	private static final int SNS_REQ_TYPE_FEED = 2;
	private static final int SNS_REQ_TYPE_LOGIN = 3;

	/**
	 * Read in onCreate. The select color goes with btn_facebook_s both for a pressed button and
	 * for the button that is currently not clickable.
	 */
	int nButtonSelectColor;
	int nButtonNormalColor;

	private Button btnLogin;
	private Button btnLoginOut;

	/**
	 * Built in onCreate from the stored access token, then used for authorize, authorizeCallback
	 * and logout.
	 */
	Facebook mFacebookManager;
	AsyncFacebookRunner mAsyncFacebookRunner;

	/**
	 * Message codes sent from ProcessFacebookTask's background thread to mHandler.
	 */
	private final static int LOGOUT_SUCCESS = 1;
	private final static int LOGOUT_FAIL = 2;

	/**
	 * Created during field initialization on the thread that builds the activity, so handleMessage
	 * runs there and can change the views, which doInBackground must not touch.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Logged out: login becomes clickable and gets its listeners. Logout keeps its click
			// listener but loses its touch listener and is no longer clickable.
			if (msg.what == LOGOUT_SUCCESS) {
				// Clearing the stored token makes the logged-out state persist in preferences, not
				// only on screen.
				PreferenceUtil.setFacebookAccessToken(CloudSettingSNSActivity.this, null);
				btnLogin.setClickable(true);
				btnLoginOut.setClickable(false);
				btnLogin.setBackgroundResource(R.drawable.btn_facebook_n);
				btnLogin.setTextColor(nButtonNormalColor);
				btnLoginOut.setBackgroundResource(R.drawable.btn_facebook_s);
				btnLoginOut.setTextColor(nButtonSelectColor);
				btnLoginOut.setOnTouchListener(null);
				btnLogin.setOnTouchListener(mbtnLoginTouchListener);
				btnLogin.setOnClickListener(mButtonClickListener);
				btnLogin.invalidate();
				btnLoginOut.invalidate();
			} else if (msg.what == LOGOUT_FAIL) {
				// A failed logout restores the logged-in state, so the user can tap logout again.
				btnLogin.setClickable(false);
				btnLoginOut.setClickable(true);
				btnLogin.setBackgroundResource(R.drawable.btn_facebook_s);
				btnLogin.setTextColor(nButtonSelectColor);
				btnLoginOut.setBackgroundResource(R.drawable.btn_facebook_n);
				btnLoginOut.setTextColor(nButtonNormalColor);
				btnLogin.setOnTouchListener(null);
				btnLoginOut.setOnTouchListener(mbtnLoginOutTouchListener);
				btnLoginOut.setOnClickListener(mButtonClickListener);
				btnLogin.invalidate();
				btnLoginOut.invalidate();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_activity_setting_sns);

		nButtonSelectColor = getResources().getColor(R.color._ffffff);
		nButtonNormalColor = getResources().getColor(R.color._626262);

		setTitleName(getResources().getString(R.string.setting_menu_sns_setting));
		setTitleButton(1, 0);

		btnLogin = (Button) findViewById(R.id.Button_Login);
		btnLoginOut = (Button) findViewById(R.id.Button_Logout);

		// facebook
		if (PreferenceUtil.isLoginFacebook(CloudSettingSNSActivity.this)) {
			btnLogin.setClickable(false);
			btnLoginOut.setClickable(true);
			btnLogin.setBackgroundResource(R.drawable.btn_facebook_s);
			btnLogin.setTextColor(nButtonSelectColor);
			btnLoginOut.setBackgroundResource(R.drawable.btn_facebook_n);
			btnLoginOut.setTextColor(nButtonNormalColor);
			btnLoginOut.setOnTouchListener(mbtnLoginOutTouchListener);
			// setOnClickListener makes a view clickable, so it is set only on the button meant to
			// be clickable and only after its setClickable(true).
			btnLoginOut.setOnClickListener(mButtonClickListener);
		} else {
			btnLogin.setClickable(true);
			btnLoginOut.setClickable(false);
			btnLogin.setBackgroundResource(R.drawable.btn_facebook_n);
			btnLogin.setTextColor(nButtonNormalColor);
			btnLoginOut.setBackgroundResource(R.drawable.btn_facebook_s);
			btnLoginOut.setTextColor(nButtonSelectColor);
			btnLogin.setOnTouchListener(mbtnLoginTouchListener);
			btnLogin.setOnClickListener(mButtonClickListener);
		}
		mFacebookManager = new Facebook("YOUR_FACEBOOK_APP_ID", PreferenceUtil.getFacebookAccessToken(CloudSettingSNSActivity.this));
		mAsyncFacebookRunner = new AsyncFacebookRunner(mFacebookManager);
	}

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded, whatever its request code, so the authorize flow started from
		// the click listener can finish.
		if (mFacebookManager != null) {
			mFacebookManager.authorizeCallback(requestCode, resultCode, data);
		}
	}

	/**
	 * Attached only while btnLogin is clickable. It swaps between the pressed and normal look and
	 * returns false so the click listener still fires.
	 */
	View.OnTouchListener mbtnLoginTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				btnLogin.setBackgroundResource(R.drawable.btn_facebook_s);
				btnLogin.setTextColor(nButtonSelectColor);
				btnLogin.requestLayout();
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				btnLogin.setBackgroundResource(R.drawable.btn_facebook_n);
				btnLogin.setTextColor(nButtonNormalColor);
				btnLogin.requestLayout();
			}
			return false;
		}
	};

	/**
	 * Same pattern as mbtnLoginTouchListener, for btnLoginOut while it is clickable.
	 */
	View.OnTouchListener mbtnLoginOutTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				btnLoginOut.setBackgroundResource(R.drawable.btn_facebook_s);
				btnLoginOut.setTextColor(nButtonSelectColor);
				btnLoginOut.requestLayout();
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				btnLoginOut.setBackgroundResource(R.drawable.btn_facebook_n);
				btnLoginOut.setTextColor(nButtonNormalColor);
				btnLoginOut.requestLayout();
			}
			return false;
		}
	};

	/**
	 * Both buttons are made unclickable before work starts to block repeat taps; each completion
	 * path later re-enables exactly one of them. Any view other than Button_Logout is treated as
	 * login.
	 */
	View.OnClickListener mButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				if (v.getId() == R.id.Button_Logout) {
					btnLogin.setClickable(false);
					btnLoginOut.setClickable(false);
					// params[0] is SNS_REQ_TYPE_LOGOUT; the two null varargs are not read by
					// doInBackground.
					new ProcessFacebookTask().execute(SNS_REQ_TYPE_LOGOUT, null, null);
				} else {
					btnLogin.setClickable(false);
					btnLoginOut.setClickable(false);
					mFacebookManager.authorize(CloudSettingSNSActivity.this, Facebook.FACEBOOK_PERMISSION, mFaceBookListener);
				}
			}
		}
	};

	/**
	 * On success the "access_token" entry from the bundle is stored; Bundle.getString returns null
	 * if that key is absent. The three failure callbacks each reset to the logged-out state.
	 */
	private Facebook.DialogListener mFaceBookListener = new Facebook.DialogListener() {
		public void onComplete(Bundle values) {
			Log.i(TAG, "CloudSettingSNSActivity mFaceBookListener Loging success");
			PreferenceUtil.setFacebookAccessToken(CloudSettingSNSActivity.this, values.getString("access_token"));
			btnLogin.setClickable(false);
			btnLoginOut.setClickable(true);
			btnLogin.setBackgroundResource(R.drawable.btn_facebook_s);
			btnLogin.setTextColor(nButtonSelectColor);
			btnLoginOut.setBackgroundResource(R.drawable.btn_facebook_n);
			btnLoginOut.setTextColor(nButtonNormalColor);
			// btnLogin loses its touch listener, so its look stays fixed while it is unclickable.
			btnLogin.setOnTouchListener(null);
			btnLoginOut.setOnTouchListener(mbtnLoginOutTouchListener);
			btnLoginOut.setOnClickListener(mButtonClickListener);

			btnLogin.invalidate();
			btnLoginOut.invalidate();
		}

		@Override
		public void onFacebookError(FacebookError e) {
			Log.i(TAG, "CloudSettingSNSActivity mFaceBookListener error" + e.getMessage());
			btnLogin.setClickable(true);
			btnLoginOut.setClickable(false);
			btnLogin.setBackgroundResource(R.drawable.btn_facebook_n);
			btnLogin.setTextColor(nButtonNormalColor);
			btnLoginOut.setBackgroundResource(R.drawable.btn_facebook_s);
			btnLoginOut.setTextColor(nButtonSelectColor);
			btnLogin.setOnTouchListener(mbtnLoginTouchListener);
			btnLogin.setOnClickListener(mButtonClickListener);

			btnLogin.invalidate();
			btnLoginOut.invalidate();
		}

		@Override
		public void onError(DialogError e) {
			Log.i(TAG, "CloudSettingSNSActivity mFaceBookListener dlg error" + e.getMessage());
			btnLogin.setClickable(true);
			btnLoginOut.setClickable(false);
			btnLogin.setBackgroundResource(R.drawable.btn_facebook_n);
			btnLogin.setTextColor(nButtonNormalColor);
			btnLoginOut.setBackgroundResource(R.drawable.btn_facebook_s);
			btnLoginOut.setTextColor(nButtonSelectColor);
			btnLogin.setOnTouchListener(mbtnLoginTouchListener);
			btnLogin.setOnClickListener(mButtonClickListener);

			btnLogin.invalidate();
			btnLoginOut.invalidate();
		}

		@Override
		public void onCancel() {
			Log.i(TAG, "CloudSettingSNSActivity mFaceBookListener cancel");
			btnLogin.setClickable(true);
			btnLoginOut.setClickable(false);
			btnLogin.setBackgroundResource(R.drawable.btn_facebook_n);
			btnLogin.setTextColor(nButtonNormalColor);
			btnLoginOut.setBackgroundResource(R.drawable.btn_facebook_s);
			btnLoginOut.setTextColor(nButtonSelectColor);
			btnLogin.setOnTouchListener(mbtnLoginTouchListener);
			btnLogin.setOnClickListener(mButtonClickListener);

			btnLogin.invalidate();
			btnLoginOut.invalidate();
		}
	};
	/**
	 * params[0] picks the request type, and only SNS_REQ_TYPE_LOGOUT has a case. An exception is
	 * logged and reported to mHandler as LOGOUT_FAIL.
	 */
	private class ProcessFacebookTask extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			try {
				switch (params[0]) {
				case SNS_REQ_TYPE_LOGOUT:
					String response = mFacebookManager.logout(CloudSettingSNSActivity.this);
					if (response != null) {
						mHandler.sendEmptyMessage(LOGOUT_SUCCESS);
					} else {
						mHandler.sendEmptyMessage(LOGOUT_FAIL);
					}
					break;

				}
			} catch (Exception e) {
				Log.i(TAG, "CloudSettingSNSActivity facebook get error2 :" + e);
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOGOUT_FAIL);
			}
			// Nothing is returned, because results reach the UI only through mHandler.
			return null;
		}

	}
}
