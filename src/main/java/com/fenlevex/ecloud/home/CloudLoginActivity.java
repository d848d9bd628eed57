/*
 * Runs the login screen. It reads the saved auto-login flag and credentials from Config, checks
 * the entered ID and password, hashes the password to SHA-512 hex and sends a login request
 * through AsyncTaskJSON. A successful reply stores the privilege, the site and gateway fields and
 * the session cookie in Config. The field-manager privilege then opens the site list; any other
 * account first fetches the gateway list to take a client type, then opens the home or tips
 * screen. Each login request is stamped with mRequestNumber, so only the latest reply is parsed. A
 * Wi-Fi state listener and onResume show the product-registration button only while the SSID
 * matches the module AP pattern, and a quick double back press relaunches the activity with a
 * finish flag that ends the process.
 */
package com.fenlevex.ecloud.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudApplication;
import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.CloudBroadcastReceiver;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.module.CloudModuleLoginActivity;
import com.fenlevex.ecloud.module.CloudModuleNetFunction;
import com.fenlevex.ecloud.module.CloudModuleSiteCodeInquiryActivity;
import com.fenlevex.ecloud.module.ModuleRegisterDataMgr;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.RequestObject;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.CloudKeyString;
import com.fenlevex.ecloud.util.EncryptCipher;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.Util;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.util.WifiSetting;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on CloudBaseActivity for mContext, startProgress, stopProgress, checkErrorCode,
 * doNetworkErrorCheck, setRequestURL, setLanguage and the network-error screens used below.
 */
public class CloudLoginActivity extends CloudBaseActivity
{
	@Override
	protected int getContentViewId()
	{
		// This is the same layout that onCreate passes to setContentView.
		return R.layout.cloud_login_activity;
	}

	private static final String TAG = "CloudLoginActivity";

	/**
	 * Milliseconds between onDestroy and the process kill when the finish flag is set, so
	 * onDestroy can return first.
	 */
	private static final int APP_KILL_DELAY_TIME = 100;

	/**
	 * A second back press within this many milliseconds exits; after it, message HANDLER_WHAT_END
	 * clears mFlagEnd.
	 */
	private static final long HANDLER_END_DELAY_TIME = 2000;
	private static final int HANDLER_WHAT_END = 0;

	private LayoutInflater mLayoutInflater = null;

	private RelativeLayout mLayoutTop = null;

	private EditText mEditTextId = null;
	private EditText mEditTextPassword = null;
	private Button mButtonSite = null;
	private Button mButtonLogin = null;
	private Button mButtonAutoLogin = null;
	private TextView mTextViewAutoLogin = null;
	private TextView mLanguage_txt = null;
	private ImageView mLanguageArrow_img = null;

	private Button mButtonProductRegist = null;
	private Button mButtonSiteCodeSearch = null;

	private int nButtonSelectColor;
	private int nButtonNormalColor;

	/**
	 * Timestamp of the most recent login request; response() parses only a reply that carries this
	 * same number.
	 */
	private long mRequestNumber = 0;

	/**
	 * Last SHA-512 hex digest written by setPassword; setRequest and setRequestSave read it back
	 * through getPassword right after calling encryption.
	 */
	private String beforePassword;
	/**
	 * A value of 1 means endActivity relaunched this screen only so it could close and kill the
	 * process; any other value shows the login form.
	 */
	private int mActivityFrom = 0;
	/**
	 * Taken from the logout-flag extra, default true. When false, a saved ID is only put back into
	 * the field and no automatic request is sent.
	 */
	private boolean mAutoLogIn = true;

	CloudBroadcastReceiver mCloudBroadcastReceiver = null;

	/**
	 * client_type of the first gateway in the gateway-list reply, default "0"; it is passed to
	 * setRequestURL before the home or tips screen opens.
	 */
	private String mClientType = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_login_activity);

		// The Wi-Fi receiver is registered before the finish check, so the unregister in onDestroy
		// always has a matching registration, even when the activity closes straight away.
		mCloudBroadcastReceiver = new CloudBroadcastReceiver(CloudLoginActivity.this);
		mCloudBroadcastReceiver.setOnChangeNetworkStatusListener(mOnChangeNetworkStatusListener);
		registerReceiver(mCloudBroadcastReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));

		/* 备份数据获取 */
		if (savedInstanceState == null)
		{
			// A fresh start reads both intent extras. A restore reads only the saved bundle, which
			// holds mActivityFrom alone, so mAutoLogIn keeps its default of true after recreation.
			getIntent(getIntent());
		}
		else
		{
			getBundle(savedInstanceState);
		}

		// With the finish flag set, the views are never built; finish() leads to onDestroy, which
		// schedules the process kill.
		boolean getFinish = getFinish();
		Log.w(TAG, "CloudLoginActivity onCreate getFinish = " + getFinish);
		if (getFinish)
		{
			finish();
		}
		else
		{
			// Text colours for the pressed and normal states that mTouchListener swaps on the two
			// lower buttons.
			nButtonSelectColor = getResources().getColor(R.color._ffffff);
			nButtonNormalColor = getResources().getColor(R.color._626262);

			// init must come first because setData writes into the edit texts and the auto-login
			// button that init looks up.
			init();

			setData();
		}
	}

	// Intent 数据接收
	protected boolean getIntent(Intent pIntent)
	{
		// Overloads Activity.getIntent(). It returns false only for a null intent; an absent
		// INTENT_ACTIVITY_FROM_LOGIN extra gives 0 (show the form) and an absent logout flag gives
		// true.
		boolean result = false;

		if (pIntent != null)
		{
			mActivityFrom = pIntent.getIntExtra("INTENT_ACTIVITY_FROM_LOGIN", 0);
			Log.w(TAG, "CloudLoginActivity getIntent mActivityFrom = " + mActivityFrom);
			mAutoLogIn = pIntent.getBooleanExtra("fenlevex_logout_flag", true);

			result = true;
		}

		return result;
	}

	protected boolean getBundle(Bundle pBundle)
	{
		boolean result = false;

		if (pBundle != null)
		{
			mActivityFrom = pBundle.getInt("BUNDLE_ACTIVITY_FROM_LOGIN", 0);
			Log.w(TAG, "CloudLoginActivity getBundle mActivityFrom = " + mActivityFrom);

			result = true;
		}

		return result;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Only mActivityFrom is kept across recreation; getBundle reads it back under the same
		// key.
		outState.putInt("BUNDLE_ACTIVITY_FROM_LOGIN", mActivityFrom);
	}

	private boolean getFinish()
	{
		return mActivityFrom == 1;
	}

	private final void init()
	{
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// LayoutTop
		mLayoutTop = (RelativeLayout) findViewById(R.id.LayoutTop);

		// With attachToRoot true, inflate returns mLayoutTop itself, so convertView.findViewById
		// below finds the title inside the inflated content.
		View convertView = mLayoutInflater.inflate(R.layout.cloud_top_title_img_home, mLayoutTop, true);

		RelativeLayout mLayoutSetting = (RelativeLayout) findViewById(R.id.LayoutSetting);
		ViewUtils.gone(mLayoutSetting);

		// TextViewTopTitle
		TextView textViewTopTitle = (TextView) convertView.findViewById(R.id.TextViewTopTitle);
		ViewUtils.setFont(this, textViewTopTitle, true);
		ViewUtils.setShadowLayerAndOpacity(textViewTopTitle, 1, 1, 0, mContext.getResources().getColor(R.color._7c1541), 100);

		mEditTextId = (EditText) findViewById(R.id.EditTextId);
		mEditTextPassword = (EditText) findViewById(R.id.EditTextPassword);
		mButtonSite = (Button) findViewById(R.id.ButtonSite);
		mButtonLogin = (Button) findViewById(R.id.ButtonLogin);
		mButtonAutoLogin = (Button) findViewById(R.id.ButtonAutoLogin);
		mTextViewAutoLogin = (TextView) findViewById(R.id.TextViewAutoLogin);
		mLanguage_txt = (TextView) findViewById(R.id.LayoutLanguage_txt);
		mLanguageArrow_img = (ImageView) findViewById(R.id.Image_Right_Arrow);

		ViewUtils.show(mLanguage_txt);
		ViewUtils.show(mLanguageArrow_img);

		mLanguage_txt.setOnClickListener(mOnClickListener);

		// The site button is hidden and never gets a click listener.
		mButtonSite.setVisibility(View.GONE);

		mButtonProductRegist = (Button) findViewById(R.id.ButtonProductRegist);
		mButtonSiteCodeSearch = (Button) findViewById(R.id.ButtonSiteCodeSearch);

		// 禁止输入空格
		mEditTextPassword.addTextChangedListener(mPwTextWatcher);
		// Each ID field gets its own watcher instance because the watcher keeps that field's text
		// from before each edit.
		mIdTextWatcher idWatcher = new mIdTextWatcher(mEditTextId);
		mEditTextId.addTextChangedListener(idWatcher);

		// Add onClickListeners to Buttons
		mButtonLogin.setOnClickListener(mOnClickListener);
		mButtonAutoLogin.setOnClickListener(mOnClickListener);
		mTextViewAutoLogin.setOnClickListener(mOnClickListener);

		mButtonProductRegist.setOnClickListener(mOnClickListener);
		mButtonSiteCodeSearch.setOnClickListener(mOnClickListener);

		// The touch listeners only change the pressed look; they return false, so the click
		// listeners registered above still fire.
		mButtonProductRegist.setOnTouchListener(mTouchListener);
		mButtonSiteCodeSearch.setOnTouchListener(mTouchListener);

		// Site-code search stays visible. Product registration starts hidden until getWiFiSSID
		// sees a module AP SSID.
		ViewUtils.show(mButtonSiteCodeSearch);
		ViewUtils.gone(mButtonProductRegist);
	}

	private final void setData()
	{
		// Worked cases with AUTO_LOGIN "Y": when mAutoLogIn is true and both saved values are
		// non-blank, setRequestSave submits a login. With only an ID saved, the ID is filled in
		// and the password cleared. When mAutoLogIn is false, a saved ID goes to setRequestSave,
		// which only fills the ID field.
		String autoLogin = Config.get("AUTO_LOGIN");
		if ("Y".equals(autoLogin))
		{
			setSelectView(mButtonAutoLogin, true);

			String userId = Config.get("USER_ID");
			String userPassword = Config.get("USER_PASSWORD");

			if(mAutoLogIn)
			{
				if ((userId != null && userId.trim().length() > 0) && (userPassword != null && userPassword.trim().length() > 0))
				{
					setRequestSave();
				}
				else if (userId != null && userId.trim().length() > 0)
				{
					mEditTextId.setText(userId);
					mEditTextPassword.setText("");
				}
				else
				{
					mEditTextId.setText("");
					mEditTextPassword.setText("");
				}
			}
			else
			{
				if (userId != null && userId.trim().length() > 0)
				{
					setRequestSave();
				}
			}
		}
		else
		{
			setSelectView(mButtonAutoLogin, false);
		}

	    // Copies the application's host URL and port into Config each time the form is set up.
	    // This runs after the branch above, including after an automatic request has been started.
	    CloudApplication appCon = (CloudApplication)mContext.getApplicationContext();
	    Config.set(CloudKeyString.API_URL, appCon.HOST_URL);
	    Config.set(CloudKeyString.API_URL_PORT, appCon.URL_PORT);

	}

	private void onClickResult(View pView)
	{
		if (pView != null)
		{
			Log.w(TAG, "CloudLoginActivity onClickResult View pView = " + pView);

			// Clicks are acted on only while the base-class context is this activity.
			if (mContext instanceof CloudLoginActivity)
			{
				switch (pView.getId())
				{
				// The auto-login button and its label toggle the same setting.
				case R.id.ButtonAutoLogin:
					setAutoLoginAction();
					break;

				case R.id.ButtonLogin:
					setRequest();
					break;

				case R.id.TextViewAutoLogin:
					setAutoLoginAction();
					break;
				case R.id.LayoutLanguage_txt:
					setLanguageDialog();
					break;

				case R.id.ButtonProductRegist:
					nextModuleLoginActivity();
					break;

				case R.id.ButtonSiteCodeSearch:
					nextSiteCodeSearchActivity();
					break;
				}
			}
		}
	}

	private View.OnTouchListener mTouchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// ACTION_DOWN shows the selected background and colour; ACTION_UP or ACTION_CANCEL
			// restores the normal look, so a finger dragged off the button does not leave it
			// highlighted.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				switch (v.getId())
				{
				case R.id.ButtonProductRegist:
					mButtonProductRegist.setBackgroundResource(R.drawable.btn_facebook_s);
					mButtonProductRegist.setTextColor(nButtonSelectColor);
					mButtonProductRegist.requestLayout();
					break;

				case R.id.ButtonSiteCodeSearch:
					mButtonSiteCodeSearch.setBackgroundResource(R.drawable.btn_facebook_s);
					mButtonSiteCodeSearch.setTextColor(nButtonSelectColor);

					mButtonSiteCodeSearch.requestLayout();
					break;
				}
			}
			else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				switch (v.getId())
				{
				case R.id.ButtonProductRegist:
					mButtonProductRegist.setBackgroundResource(R.drawable.btn_facebook_n);
					mButtonProductRegist.setTextColor(nButtonNormalColor);
					mButtonProductRegist.requestLayout();
					break;

				case R.id.ButtonSiteCodeSearch:
					mButtonSiteCodeSearch.setBackgroundResource(R.drawable.btn_facebook_n);
					mButtonSiteCodeSearch.setTextColor(nButtonNormalColor);
					mButtonSiteCodeSearch.requestLayout();
					break;
				}
			}
			return false;
		}
	};

	// Buttons OnClick Listener
	View.OnClickListener mOnClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			onClickResult(v);
		}
	};

	/*
	 * 禁止空格输入
	 */
	private TextWatcher mPwTextWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// Setting the stripped text calls afterTextChanged again, but the new text has no
			// spaces, so it stops after one extra pass. For example "ab c" becomes "abc" with the
			// cursor at 3.
			String strPw = mEditTextPassword.getText().toString();
			if (strPw.contains(" "))
			{
				String strPwRe = strPw.replaceAll(" ", "");
				mEditTextPassword.setText(strPwRe);
				mEditTextPassword.setSelection(strPwRe.length());
			}
		}
	};

	// Limits the ID to 60 characters by restoring the previous text
	private class mIdTextWatcher implements TextWatcher
	{

		EditText et;
		String beforeText;

		public mIdTextWatcher(EditText et)
		{
			this.et = et;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			// Snapshot of the text before every edit, so the whole edit can be undone.
			beforeText = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			if (s.toString().length() > 0)
			{
				// An edit that pushes the ID past 60 characters, such as a paste making 61,
				// restores the prior text in full. The nested setText then sees 60 or fewer
				// characters and does not loop.
				if (s.toString().length() > 60)
				{
					et.setText(beforeText);
					et.setSelection(et.length());
				}
			}
		}
	}

	private void setAutoLoginAction()
	{
		// Flips the selection and saves the matching flag at once: selected becomes "N",
		// unselected becomes "Y".
		boolean isSelected = mButtonAutoLogin.isSelected();
		Log.w(TAG, "CloudLoginActivity setAutoLoginAction boolean isSelected = " + isSelected);

		String value = "Y";

		if (isSelected == true)
		{
			value = "N";
		}

		Log.w(TAG, "CloudLoginActivity setAutoLoginAction String value = " + value);

		setSelectView(mButtonAutoLogin, !isSelected);

		saveConfig("AUTO_LOGIN", value);
	}

	private void setSelectView(View pView, boolean pIsSelect)
	{
		if (pView != null)
		{
			pView.setSelected(pIsSelect);
		}
	}

	private void saveConfig(String pKey, String pValue)
	{
		// A null or empty key or value is skipped, so an empty field never overwrites a stored
		// value.
		if ((pKey != null && pKey.length() > 0) && (pValue != null && pValue.length() > 0))
		{
			// Only the ID and password go through EncryptCipher.encrypt before storing. If that
			// throws, the stack trace is printed and the old stored value stays.
			if ((pKey.equals("USER_ID") == true) || (pKey.equals("USER_PASSWORD") == true))
			{
				try
				{
					String strEncrypt = EncryptCipher.encrypt(pValue);
					Log.e(TAG, "strEncrypt: " + pKey);
					Config.set(pKey, strEncrypt);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
			else
			{
				Config.set(pKey, pValue);
			}
		}
	}

	private void setRequest()
	{
		String userId = mEditTextId.getText().toString();
		String userPassword = mEditTextPassword.getText().toString();
		Log.w(TAG, "CloudLoginActivity setRequest String userId = " + userId);
		Log.i(TAG, "CloudLoginActivity setRequest String userId = " + userId);

		// Checks run in order: a blank ID shows the ID dialog, a blank password shows the password
		// dialog, and the format checks show their own dialogs. A request is sent only when all of
		// them pass.
		if (userId != null && userId.trim().length() > 0)
		{
			if (userPassword != null && userPassword.trim().length() > 0)
			{
				// The && stops early, so when the ID check fails its dialog appears and the
				// password check does not run, leaving one dialog at a time.
				if(getStringIdCheck(userId) && getStringPasswordCheck(userPassword))
				{
					// On success, encryption has already stored the digest in beforePassword and
					// in Config, and getPassword reads it from there.
					boolean isEncrypt = encryption(userPassword);
					String sha512Passwd;
					if(isEncrypt)
					{
						sha512Passwd = getPassword();
					}
					else
					{
						setPassword("");
						encryption(" ");
						sha512Passwd = getPassword();
					}
					// The server receives the hex digest, never the typed text. The non-empty
					// message makes request() show the loading dialog, and saveRequestNumber
					// stamps this as the newest request.
					request(getString(R.string.dialog_login_loading), false, Requests.getLogin(userId, sha512Passwd),
							true, saveRequestNumber());
				}
			}
			else
			{
				setLoginPasswordFail();
			}
		}
		else
		{
			setLoginIdFail();
		}
	}

	// SHA-512 hex digest of the password
	private boolean encryption(String passwd)
	{
		boolean isSuccess= false;
		try
		{
			String tempPassword = "";

			// The password bytes come from String.getBytes, so they follow the platform default
			// charset.
			MessageDigest md = MessageDigest.getInstance("SHA-512");

			md.update(passwd.getBytes());

			byte[] mb = md.digest();

			// A 64-byte digest gives 128 hex characters. toHexString sign-extends negative bytes,
			// so byte -1 gives "ffffffff" and the last two characters "ff" are kept; byte 10 gives
			// "a", padded to "0a".
			for (int i = 0; i < mb.length; i++)
			{
				byte temp = mb[i];

				String s;
				s = Integer.toHexString(new Byte(temp));
				while (s.length() < 2)
				{
					s = "0" + s;
				}
				s = s.substring(s.length() - 2);
				tempPassword += s;
			}

			setPassword(tempPassword);

			// Success is reported only after the digest is stored. A missing SHA-512 provider
			// returns false and leaves the stored digest as it was.
			isSuccess = true;

		}
		catch (NoSuchAlgorithmException e)
		{
		}

		return isSuccess;
	}


	private void setPassword(String temppassword)
	{
		// The digest is kept under CONFIG_USER_ENCRYPT_PASSWORD and also cached in the field for
		// getPassword.
		Config.set("CONFIG_USER_ENCRYPT_PASSWORD", temppassword);
		this.beforePassword = temppassword;
	}

	public String getPassword()
	{
		return this.beforePassword;
	}

	private void setRequestSave()
	{
		String userId = Config.get("USER_ID");
		String userPassword = Config.get("USER_PASSWORD");

		if (userId != null && userId.trim().length() > 0)
		{
			if(mAutoLogIn)
			{
				if (userPassword != null && userPassword.trim().length() > 0)
				{
					// Saved credentials go through the same format checks as typed ones, so an
					// invalid saved value brings up the length-error dialog on startup.
					if(getStringIdCheck(userId) && getStringPasswordCheck(userPassword))
					{
						boolean isEncrypt = encryption(userPassword);
						String sha512Passwd;
						if(isEncrypt)
						{
							sha512Passwd = getPassword();
						}
						else
						{
							setPassword("");
							encryption(" ");
							sha512Passwd = getPassword();
						}

						// The fields are filled before request() because request() saves the ID
						// and password from the fields, not from these locals.
						mEditTextId.setText(userId);
						mEditTextPassword.setText(userPassword);

						request(getString(R.string.dialog_login_loading), false, Requests.getLogin(userId, sha512Passwd),
								true, saveRequestNumber());
					}
				}
				else
				{
					setLoginPasswordFail();
				}
			}
			else
			{
				// With mAutoLogIn false, only the ID is put back and no request is sent.
				mEditTextId.setText(userId);
				mEditTextPassword.setText("");
			}
		}
		else
		{
			setLoginIdFail();
		}
	}

	private long saveRequestNumber()
	{
		// The current time is the request number. Starting a new login replaces it, so any reply
		// still pending from an earlier login is ignored.
		mRequestNumber = System.currentTimeMillis();

		return mRequestNumber;
	}

	private void request(String pDialogMessage, boolean pIsCancelable, RequestObject pRequestObject, boolean pBlockMode,
			final long pRequestNumber)
	{
		if (pDialogMessage != null && pDialogMessage.trim().length() > 0)
		{
			startProgress(pIsCancelable, 1, pDialogMessage, true);
		}
		else
		{
			startProgress(pIsCancelable);
		}

		// Credentials are saved from the fields as the request goes out, whatever the later
		// result.
		saveConfig("USER_ID", mEditTextId.getText().toString());
		saveConfig("USER_PASSWORD", mEditTextPassword.getText().toString());

		new AsyncTaskJSON(this, pBlockMode, pRequestObject, new Processable<JSONObject>()
		{
			@Override
			public void process(JSONObject param)
			{
				// The callback passes on the number captured when this request was sent, and
				// response() compares it with the current mRequestNumber.
				response(param, pRequestNumber);
			}
		}).requestJSON();
	}

	private void response(JSONObject param, long pRequestNumber)
	{
		Log.w(TAG, "CloudLoginActivity response getLogin param received = " + (param != null));

		boolean isFinishing = isFinishing();
		Log.w(TAG, "CloudLoginActivity response boolean isFinishing = " + isFinishing);

		// Replies that arrive after the activity has begun finishing are dropped without touching
		// the UI.
		if (isFinishing == false)
		{
			Log.i(TAG, "CloudLoginActivity response String pRequestNumber = " + pRequestNumber);
			Log.i(TAG, "CloudLoginActivity response String mRequestNumber = " + mRequestNumber);
			// For example, a request stamped 1000 followed by one stamped 1500: the reply tagged
			// 1000 only stops progress and is not parsed.
			if (mRequestNumber != pRequestNumber)
			{
				stopProgress();
			}
			else
			{
				responseLogin(param);
			}
		}
	}

	private void responseLogin(JSONObject param)
	{
		try
		{
			// A null or empty reply, or an empty body, leads to the network-error screen.
			if (param == null || param.length() <= 0)
			{
				doNetWorkErrorLoginActivity();
			}
			else
			{
				// HTTP_NETWORK_REQUEST_CANCEL
				if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL"))
				{	
					// A cancelled request returns here with no dialog; the finally block still
					// stops progress.
					return;
				}
				JSONObject jsonBody = JsonUtils.getObject(param, "body");
				Log.d(TAG, "CloudLoginActivity responseLogin JSONObject jsonBody = " + jsonBody);

				if (jsonBody == null || jsonBody.length() <= 0)
				{
					doNetWorkErrorLoginActivity();
				}
				else
				{
					JSONObject auth = JsonUtils.getObject(jsonBody, "auth");
					// The error code is read from body.auth. A blank code is a plain login
					// failure; "0" means success.
					String code = JsonUtils.getErrorCode(auth);
					
					Log.e(TAG, "CloudLoginActivity responseLogin JSONObject code = " + code);

					if (code == null || code.length() <= 0)
					{
						setLoginFail();
					}
					else
					{
						if ("0".equals(code) == true)
						{
							// Success also needs a non-empty header that holds a Cookie, and a
							// non-empty auth.login array; if any of these is missing, login fails.
							JSONObject jsonHeader = JsonUtils.getObject(param, "header");
							Log.d(TAG, "CloudLoginActivity responseLogin JSONObject jsonHeader received = " + (jsonHeader != null));

							if (jsonHeader == null || jsonHeader.length() <= 0)
							{
								setLoginFail();
							}
							else
							{
								String headerCookie = JsonUtils.getString(jsonHeader, "Cookie");
								Log.i(TAG, "CloudLoginActivity responseLogin String headerCookie present = "
										+ (headerCookie != null && headerCookie.length() > 0));
								if (headerCookie == null || headerCookie.length() <= 0)
								{
									setLoginFail();
								}
								else
								{

									JSONArray login = JsonUtils.getArray(auth, "login");

									if (login == null || login.length() <= 0)
									{
										setLoginFail();
									}
									else
									{
										// Only the first login entry is read. A non-object entry
										// throws ClassCastException, which the catch below turns
										// into the network-error screen.
										String privilege = JsonUtils.getString((JSONObject) login.get(0), "privilege");
										Log.i(TAG, "CloudLoginActivity responseLogin String privilege = " + privilege);
										Config.set("privilege", privilege);

										// The privilege is read back from Config; the
										// M_FIELD_MANAGER privilege skips the gateway, site and
										// contract fields below.
										boolean isMasterAccount = Config.get("privilege").equals("M_FIELD_MANAGER");
										Log.e(TAG, "CloudLoginActivity  ######## isMasterAccount ? " + isMasterAccount);

										if(!isMasterAccount) 
										{
											String id_gw = JsonUtils.getString((JSONObject) login.get(0), "id_gw");
											Log.i(TAG, "CloudLoginActivity responseLogin String id_gw = " + id_gw);

											String id_site = JsonUtils.getString((JSONObject) login.get(0), "id_site");
											Log.i(TAG, "CloudLoginActivity responseLogin String id_site = " + id_site);

											Config.set("id_gw", id_gw);
											Config.set("id_site", id_site);

											Config.set("site_name", JsonUtils.getString((JSONObject) login.get(0), "site_name"));
											Config.set("gw_name", JsonUtils.getString((JSONObject) login.get(0), "gw_name"));

											String strContract =  JsonUtils.getString((JSONObject) login.get(0), "contract");
											Config.set("contract", strContract);
										}

										// The cookie is saved as the session before nextActivity,
										// which may send further requests.
										Config.set("JSESSIONID", headerCookie);

										nextActivity();
									}
								}
							}
						}
						else
						{
							// NETWORK.9007 shows the network error, AUTH.1022 shows the
							// failed-attempt dialog (request code 58), and any other code is a
							// plain login failure.
							if ("NETWORK.9007".equals(code) == true)
							{
								doNetWorkErrorLoginActivity();
							}
							else if ("AUTH.1022".equals(code) == true)
							{
								setLoginPasswordFailCount();
							}
							else
							{
								setLoginFail();
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "CloudLoginActivity responseLogin catch Exception e = " + e);

			doNetWorkErrorLoginActivity();
		}
		finally
		{
			// Runs on every path, including the early cancel return and exceptions, so the login
			// progress dialog always closes.
			stopProgress();
		}
	}

	private void nextActivity()
	{
		// Field managers set contract_s_field_manager to "0" and open the site list. Other
		// accounts request the gateway list for the id_site saved just before.
		boolean isMasterAccount = Config.get("privilege").equals("M_FIELD_MANAGER");
		if(isMasterAccount) // 마스터 계정(현장 관리자)
		{
			// contract_s_field_manager=0 현장관리자, contract_s_field_manager=1 일반사용자
			Config.set("contract_s_field_manager", "0");
			startActivity(new Intent(this, CloudSiteListActivity.class));
		}
		else
		{
			//일반 사용자 계정
			requestGetGWList();
		}
	}

	private void nextSubAccountActivity()
	{
		// Marks a regular user and resets load_ctrl_flag. setRequestURL receives the client type
		// taken from the gateway list.
		Config.set("contract_s_field_manager", "1"); // if contract_s_field_manager=0 현장관리자, contract_s_field_manager=1 일반사용자

		String userTips = Config.get("USER_TIPS");

		Config.set("load_ctrl_flag", "0");

		setRequestURL(mClientType);

		// Users whose USER_TIPS is "Y" go straight to home; others see the tips screen with extra
		// value 2 first.
		if ("Y".equals(userTips) == true)
		{
			startActivity(new Intent(this, CloudHomeActivity.class));
		}
		else
		{
			startActivity(new Intent(this, CloudUsedTipsActivity.class).putExtra(
					"INTENT_ACTIVITY_FROM_USER_TIPS",
					2));
		}
	}

	private void requestGetGWList()
	{
		// The second argument is false, unlike the login request, and no progress dialog is
		// started here; the callback still stops progress in its finally block.
		AsyncTaskJSON jsTask = new AsyncTaskJSON(
				CloudLoginActivity.this,
				false,
				Requests.getGatewayList(Config.get("id_site")),
				new Processable<JSONObject>()
				{
					@Override
					public void process(JSONObject param)
					{
						try
						{
							if (param == null || param.length() <= 0)
							{
								doNetworkError2();
							}
							else
							{
								if (param == null)
								{
									return;
								}

								Log.i(TAG, "requestGetGWList() " + param.toString());

								//HTTP_NETWORK_REQUEST_CANCEL
								if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL"))
								{
									// A cancelled request ends here; only progress is stopped.
									return;
								}

								JSONObject body = JsonUtils.getObject(param, "body");

								if (body == null || body.length() <= 0)
								{
									doNetworkError2();
								}
								else
								{
									JSONObject gw_lists = JsonUtils.getObject(body, "gw_lists");
									String code = JsonUtils.getErrorCode(gw_lists);
									Log.i(TAG, "requestGetGWList() code:" + code);
									// The gateway list is read only when checkErrorCode returns
									// false; otherwise this callback just stops progress.
									if (checkErrorCode(code) == false)
									{
										JSONArray gwLists = JsonUtils.getArray(gw_lists, "gwLists");
										if (gwLists != null && gwLists.length() > 0)
										{
											// The first gateway's client_type is used. An empty
											// list fails the login instead of moving on.
											mClientType = JsonUtils.getString((JSONObject) gwLists.get(0), "client_type");
											Log.i(TAG, "mClientType = " + mClientType);

											nextSubAccountActivity();
										}
										else
										{
											setLoginFail();
										}
									}
								}
							}
						}
						catch (Exception e)
						{
							Log.e(TAG, "Exception e = " + e.getMessage());
							doNetworkError2();
						}
						finally
						{
							stopProgress();
						}
					}
				});

		jsTask.requestJSON();
	}

	private void nextModuleLoginActivity()
	{
		setModuleMultiVApConnect();
	}

	private void nextSiteCodeSearchActivity()
	{
		ModuleRegisterDataMgr moduleRegisterMgr = new ModuleRegisterDataMgr(mContext);
		// The site-code inquiry opens only when ModuleRegisterDataMgr holds module data; otherwise
		// a dialog (request code 12) asks for product registration first.
		if (moduleRegisterMgr.mModuleTmsData.size() > 0)
		{
			Intent moduleSiteCodeInquiryIntent = new Intent(CloudLoginActivity.this, CloudModuleSiteCodeInquiryActivity.class);
			startActivity(moduleSiteCodeInquiryIntent);
		}
		else
		{
			setModuleSiteCodeProdcutRegisterNeedDialog();
		}
	}

	private void setModuleMultiVApConnect()
	{
		// Request code 11; if the dialog returns RESULT_OK, onActivityResult starts
		// requestModuleInitConnect.
		CloudDialogUtil.showDialogModuleMultiVApConnect(CloudLoginActivity.this, 11);
	}

	private void setModuleSiteCodeProdcutRegisterNeedDialog()
	{
		CloudDialogUtil.showDialogModuleProductRegisterNeed(CloudLoginActivity.this, 12);
	}

	private void setLoginIdFail()
	{
		// Request codes 0 and 1 are only logged in onActivityResult.
		CloudDialogUtil.setLoginIdFail(CloudLoginActivity.this, 0);
	}

	private void setLoginPasswordFail()
	{
		CloudDialogUtil.setLoginPasswordFail(CloudLoginActivity.this, 1);
	}

	private void setLoginPasswordFailCount()
	{
		// Request code 58; onActivityResult clears the password field, whatever the result.
		CloudDialogUtil.setLoginPasswordFailCount(CloudLoginActivity.this, 58);
	}

	private void setLoginFail()
	{
		// Request code 2; onActivityResult clears the password field whichever button closes the
		// dialog.
		CloudDialogUtil.setLoginFail(CloudLoginActivity.this, 2);
	}

	private void setLanguageDialog()
	{
		// Request code 48; on RESULT_OK, onActivityResult applies the language and restarts the
		// screen.
		CloudDialogUtil.showDialogSettingLanguageSetting(CloudLoginActivity.this, 48, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.w(TAG, "CloudLoginActivity onActivityResult int requestCode = " + requestCode + " resultCode = " + resultCode
				+ " Intent data = " + data);
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
		case 0:
			if (resultCode == RESULT_OK)
			{
				Log.i(TAG, "CloudLoginActivity onActivityResult CustomDialogValue.CLOUD_DIALOG_ACTIVITY_TYPE_TITLE_MESSAGE_BUTTON_ID_EMPTY RESULT_OK");
			}
			else
			{
				Log.i(TAG, "CloudLoginActivity onActivityResult CustomDialogValue.CLOUD_DIALOG_ACTIVITY_TYPE_TITLE_MESSAGE_BUTTON_ID_EMPTY RESULT_CANCELED");
			}
			break;

		case 1:
			if (resultCode == RESULT_OK)
			{
				Log.i(TAG, "CloudLoginActivity onActivityResult CustomDialogValue.CLOUD_DIALOG_ACTIVITY_TYPE_TITLE_MESSAGE_BUTTON_PASSWORD_EMPTY RESULT_OK");
			}
			else
			{
				Log.i(TAG, "CloudLoginActivity onActivityResult CustomDialogValue.CLOUD_DIALOG_ACTIVITY_TYPE_TITLE_MESSAGE_BUTTON_PASSWORD_EMPTY RESULT_CANCELED");
			}
			break;

		case 2:
			if (resultCode == RESULT_OK)
			{
				Log.i(TAG, "CloudLoginActivity onActivityResult CustomDialogValue.CLOUD_DIALOG_ACTIVITY_TYPE_TITLE_MESSAGE_BUTTON_LOGIN_FAIL RESULT_OK");

				mEditTextPassword.setText("");
			}
			else
			{
				Log.i(TAG, "CloudLoginActivity onActivityResult CustomDialogValue.CLOUD_DIALOG_ACTIVITY_TYPE_TITLE_MESSAGE_BUTTON_LOGIN_FAIL RESULT_CANCELED");

				mEditTextPassword.setText("");
			}
			break;

		case 58:
			mEditTextPassword.setText("");
			break;

		case 48:
			if (resultCode == RESULT_OK)
			{
				// After the language is applied, the saved credentials, the response keys and the
				// session are cleared and auto login is set to "N". The restarted screen therefore
				// shows an empty form and does not log in.
				setLanguage();

				Config.set("USER_ID", "");
				Config.set("USER_PASSWORD", "");
				Config.set("x-fenlevex-response-code", "");
				Config.set("x-fenlevex-response-time", "");

				Config.set("JSESSIONID", "");
				Config.set("AUTO_LOGIN", "N");

				Config.set("LANGUAGE_SELECT_YN", "Y");

				finish();
				// Restarting with the same intent rebuilds the layout in the new language; the
				// intent's extras carry over unchanged.
				startActivity(getIntent());
			}
			break;

		case 11:
			if (resultCode == RESULT_OK)
			{
				requestModuleInitConnect();
			}

			break;

		case 31:
			if (resultCode == RESULT_OK)
			{
				Log.i(TAG, "CloudLoginActivity onActivityResult CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_LOGIN_ID_LENGTH_CHECK_ERROR RESULT_OK");
			}
			else
			{
				Log.i(TAG, "CloudLoginActivity onActivityResult CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_LOGIN_ID_LENGTH_CHECK_ERROR RESULT_CANCELED");
			}
			break;

		case 32:
			if (resultCode == RESULT_OK)
			{
				Log.i(TAG, "CloudLoginActivity onActivityResult CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_LOGIN_PASSWD_LENGTH_CHECK_ERROR RESULT_OK");
			}
			else
			{
				Log.i(TAG, "CloudLoginActivity onActivityResult CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_LOGIN_PASSWD_LENGTH_CHECK_ERROR RESULT_CANCELED");
			}
			break;
		}
	}

	private void requestModuleInitConnect()
	{
		startProgress(false);

		// The callback stops progress first, then routes the reply. ACK and NACK both open module
		// login. Any other message turns its error code into a toast or error screen through
		// handlerError. A null map or a missing message shows the network error.
		CloudModuleNetFunction initconnect = new CloudModuleNetFunction(new Processable<Map<String, Object>>()
		{
			@Override
			public void process(Map<String, Object> param)
			{
				stopProgress();
				try
				{
					if (param == null)
					{
						doNetWorkErrorLoginActivity();
					}
					else
					{

						Log.i(TAG, ">>  CloudModuleNetCommon.INITCONNECT  --: " + param.get("KEY_MODULE_NETWORK_MESSAGE"));
						if (param.get("KEY_MODULE_NETWORK_MESSAGE") != null)
						{
							// ACK, NACK 과 관련없이 다음단계 액티비티로 이동
							String resultMessage = param.get("KEY_MODULE_NETWORK_MESSAGE").toString();
							if(resultMessage.equals("ACK"))
							{
								nextActivityModuleLogin();
							}
							else if(resultMessage.equals("NACK"))
							{
								nextActivityModuleLogin();
							}
							else
							{
								// An absent error code makes this cast throw, and the catch below
								// turns that into the network-error screen.
								int errorCode = (Integer) param.get("KEY_MODULE_NETWORK_ERROR_CODE");
								Log.e(TAG, ">>  CloudModuleNetCommon.INITCONNECT errorCode  --: " + errorCode);
								handlerError(doNetworkErrorCheck(errorCode),false);
							}
						}
						else
						{
							doNetWorkErrorLoginActivity();
						}
					}
				}
				catch (Exception e)
				{
					Log.e(TAG, "Exception e = " + e.getMessage());

					doNetWorkErrorLoginActivity();
				}
			}
		});

		JSONObject json = new JSONObject();
		try
		{
			// A JSONException here is only printed; execute still runs with whatever the object
			// holds.
			json.put("KEY_MODULE_NET_FUNCTION_PROTOCOL", 10);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		initconnect.execute(json);
	}

	private void nextActivityModuleLogin()
	{
		stopProgress();

		Intent moduleLoginIntent = new Intent(CloudLoginActivity.this, CloudModuleLoginActivity.class);
		startActivity(moduleLoginIntent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The SSID and the auto-login state are checked again on every return to the screen, for
		// example after Wi-Fi is changed in system settings.
		getWiFiSSID();

		getAutoLoginCheck();
	}

	private void getAutoLoginCheck()
	{
		String autoLogin = Config.get("AUTO_LOGIN");
		if ("Y".equals(autoLogin))
		{
			setSelectView(mButtonAutoLogin, true);
		}
		else
		{
			setSelectView(mButtonAutoLogin, false);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Matches the registration in onCreate.
		unregisterReceiver(mCloudBroadcastReceiver);

		// Cancels any SSID re-check still pending from a Wi-Fi-enabled event, so it cannot run
		// after destruction.
		mWiFiHandleer.removeMessages(102);

		setKillAppDestoryCheck();
	}

	private void setKillAppDestoryCheck()
	{
		boolean getFinish = getFinish();
		Log.w(TAG, "CloudLoginActivity setKillAppDestoryCheck getFinish = " + getFinish);

		if (getFinish)
		{
			// A Handler created on the main thread posts the kill 100 ms later, letting onDestroy
			// and finish complete first.
			new Handler().postDelayed(new CloudLoginActivity.AppKillRunnable(), APP_KILL_DELAY_TIME);
		}
	}

	/**
	 * AppKill Runnable
	 */
	private final class AppKillRunnable implements Runnable
	{
		@Override
		public void run()
		{
			onKillProcessThread();
		}
	}

	private void onKillProcessThread()
	{
		Log.w(TAG, "CloudLoginActivity onKillProcessThread");

		// This ends the whole application process, not just this activity.
		android.os.Process.killProcess(android.os.Process.myPid());
	}


	private boolean getStringIdCheck(String pId)
	{
		// The trimmed length must be 6 to 60 inclusive, and then the characters are checked in
		// account mode. For example "abc" fails at length 3 and shows dialog 31 with 6 and 60 in
		// its message.
		boolean result = getStringCheck(pId, 6, 60);

		Log.d(TAG, "CloudLoginActivity getStringIdCheck boolean result = " + result);

		if ((result == true))
		{
			result = isDigitAndAlpabet(pId, true);
		}

		if (result == false)
		{
			CloudDialogUtil.setLoginIdlengthCheckError(CloudLoginActivity.this,
					31,
					String.format(getResources().getString(R.string.login_id_length_error),
							6,
							60));
		}

		return result;
	}

	private boolean getStringPasswordCheck(String pPassword)
	{
		// The trimmed length must be 10 to 12 inclusive before Util.Passwrodvalidate runs. A
		// 9-character password fails without reaching it and shows dialog 32.
		boolean result = getStringCheck(pPassword, 10, 12);

		Log.d(TAG, "CloudLoginActivity getStringPasswordCheck boolean result = " + result);

		if ((result == true))
		{
			result = Util.Passwrodvalidate(pPassword);
		}

		if (result == false)
		{
			CloudDialogUtil.setLoginPasswordlengthCheckError(CloudLoginActivity.this,
					32,
					String.format(getResources().getString(R.string.login_password_length_error),
							10,
							12));
		}

		return result;
	}

	private boolean getStringCheck(String pValue, int pMin, int pMax)
	{
		Log.w(TAG, "CloudLoginActivity getStringCheck int pMin = " + pMin
				+ " int pMax = " + pMax);

		boolean result = false;

		if (pValue == null)
		{

		}
		else
		{
			// The length is measured after trim, so "  abcdef  " counts as 6. A null value stays
			// false.
			int length = pValue.trim().length();

			Log.d(TAG, "CloudLoginActivity getStringCheck int length = " + length);

			result = (pMin <= length) && (length <= pMax);
		}

		return result;
	}

	private boolean isDigitAndAlpabet(String input,boolean isAccount)
	{
		boolean isValid = false;
		boolean retVal;

		// A null input returns false. In account mode, an input with "@" must first pass
		// Util.checkEmail; then every character must be a Unicode digit, a lower- or upper-case
		// letter, or one of _ - # $ * @ .
		if (input != null) {
			retVal = true;

			if(isAccount)
			{
				if(input.contains("@")) {
					if (!Util.checkEmail(input)) {

						Log.e(TAG, "Invalid Email Format!!");
						return isValid;
					}
				}

				for (int i = 0; i < input.length() ; i++)
				{

					// Character.getType also accepts letters outside ASCII, so "é" passes.
					// "user_01" passes, while "user 01" fails at the space.
					if ( Character.getType(input.charAt(i)) == Character.DECIMAL_DIGIT_NUMBER			||
							Character.getType(input.charAt(i)) == Character.LOWERCASE_LETTER					||
							Character.getType(input.charAt(i)) == Character.UPPERCASE_LETTER					||
							input.charAt(i) == '_'	||
							input.charAt(i) == '-'	||
							input.charAt(i) == '#'	||
							input.charAt(i) == '$'	||
							input.charAt(i) == '*'	||
							input.charAt(i) == '@'	||
							input.charAt(i) == '.'
							) {

					}
					else
					{
						retVal = false;
						break;
					}
				}
			}
			else
			{
				// Outside account mode, only digits and letters are allowed.
				for (int i = 0; i < input.length() ; i++) {

					if ( Character.getType(input.charAt(i)) == Character.DECIMAL_DIGIT_NUMBER			||
							Character.getType(input.charAt(i)) == Character.LOWERCASE_LETTER					||
							Character.getType(input.charAt(i)) == Character.UPPERCASE_LETTER

							) {

					}
					else
					{
						retVal = false;
						break;
					}
				}

			}

			isValid = retVal;
		}

		return isValid;
	}


	// DoubleTab Exit
	private boolean mFlagEnd = false;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean result = true;

		switch (keyCode)
		{
		// The back key is always consumed here, so the default back handling never finishes the
		// activity.
		case KeyEvent.KEYCODE_BACK:
			finishCheck();
			break;

		default:
			result = super.onKeyUp(keyCode, event);
			break;
		}

		return result;
	}
	private void finishCheck()
	{
		// The first press shows a toast and arms the flag for 2000 ms; a second press inside that
		// window exits. Presses at 0 s and 1.5 s exit. With presses at 0 s and 2.5 s, the flag is
		// cleared at 2 s, so the second press only shows the toast again.
		if (mFlagEnd == false)
		{
			CloudCustomToast.showToast(CloudLoginActivity.this, getString(R.string.home_end_message));
			mFlagEnd = true;

			setHandlerEmptyMessageDelayed();
		}
		else
		{
			// The pending reset is removed so it cannot run after the exit begins.
			setHandlerRemoveMessages();
			endActivity();
		}
	}

	private void setHandlerEmptyMessageDelayed()
	{
		mHandlerEnd.sendEmptyMessageDelayed(HANDLER_WHAT_END, HANDLER_END_DELAY_TIME);
	}

	private void setHandlerRemoveMessages()
	{
		if (mHandlerEnd.hasMessages(HANDLER_WHAT_END))
		{
			mHandlerEnd.removeMessages(HANDLER_WHAT_END);
		}
	}

	private Handler mHandlerEnd = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// The flag is not reset once the activity is finishing.
			if (!isFinishing())
			{
				handleMessageResultEnd();
			}
		}
	};

	private void handleMessageResultEnd()
	{
		mFlagEnd = false;
	}

	private void endActivity()
	{
		// CLEAR_TOP without single-top finishes this instance and anything above it and creates a
		// new one. That new instance sees flag 1, finishes in onCreate, and its onDestroy
		// schedules the process kill.
		startActivity(new Intent(CloudLoginActivity.this, CloudLoginActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.putExtra("INTENT_ACTIVITY_FROM_LOGIN", 1));

		finish();
	}

	private void handlerError(int errorCode,boolean acivityEnd)
	{
		Log.e(TAG, "CloudLoginActivity handlerError errorCode  --: " + errorCode);

		// The codes come from doNetworkErrorCheck. 200 always shows the network-error screen; 201
		// shows it only when acivityEnd is true, otherwise a toast; 202 and 203 show toasts. Any
		// other code does nothing.
		switch (errorCode)
		{
		case 200:
			doNetWorkErrorLoginActivity();
			break;

		case 201:
			if (acivityEnd)
			{
				doNetWorkErrorLoginActivity();
			}
			else
			{
				CloudCustomToast.showToast(this, getString(R.string.module_toast_network_error_code_size_zero_message));
			}
			break;

		case 202:
			CloudCustomToast.showToast(this, getString(R.string.module_toast_network_error_code_body_empty_message));
			break;

		case 203:
			CloudCustomToast.showToast(this, getString(R.string.module_toast_network_error_code_parse_error_message));
			break;
		}
	}

	public String getWiFiSSID()
	{
		WifiManager oManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo oWifiInfo = oManager.getConnectionInfo();

		// The raw SSID passes through WifiSetting.CheckVersionSSID before it is matched.
		String sSSID = WifiSetting.CheckVersionSSID(oWifiInfo.getSSID());

		// Product registration is only offered when connected to a module AP
		if(mButtonProductRegist != null) {
			if (checkAPName(sSSID)) {
				ViewUtils.show(mButtonProductRegist);
			} else {
				ViewUtils.gone(mButtonProductRegist);
			}
		}

		return sSSID;
	}

	/********************************************
	 'LGE-##-##-##' 포맷 문자열 일치여부 판단
	 ********************************************/
	public boolean checkAPName(String apname) {

		boolean isNormal = false;

		if(apname!=null && apname.length()>0) {

			Log.d(TAG, "[checkAPName] [" + apname + "]");

			// The pattern needs exactly 12 characters: a 3-letter prefix, a dash, then three
			// alphanumeric pairs separated by dashes (3+1+2+1+2+1+2 = 12). For example, the prefix
			// followed by "-A1-b2-C3" matches, while an extra character or a missing dash fails.
			if (apname.length() == 12) {

				Log.d(TAG, "[PreFix] " + apname.substring(0, 3));

				if (apname.substring(0, 3).equals("LGE")) {

					String regex = "^[LGE]{3}-[a-zA-Z0-9]{2}-[a-zA-Z0-9]{2}-[a-zA-Z0-9]{2}$";
					Pattern p = Pattern.compile(regex);
					Matcher m = p.matcher(apname);

					isNormal = m.matches();

					Log.e(TAG, "checkAPName result: " + isNormal);

				}

			}
		}

		return isNormal;
	}


	Handler mWiFiHandleer = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			// Only message 102, posted 5 s after Wi-Fi is enabled, is handled. It closes the
			// progress dialog opened by the listener and refreshes the registration button from
			// the SSID.
			if (msg.what == 102)
			{
				stopProgress();

				Log.i("WifiMonitor", "mWiFiHandleer ==> SSID : " + getWiFiSSID());

				getWiFiSSID();

			}
		}
	};

	CloudBroadcastReceiver.OnChangeNetworkStatusListener mOnChangeNetworkStatusListener = new CloudBroadcastReceiver.OnChangeNetworkStatusListener()
	{
		@Override
		public void OnChanged(int status)
		{
			// Status codes come from CloudBroadcastReceiver. Only 101 and 103 hide the
			// registration button, and only 102 starts progress and schedules a re-check; the rest
			// are just logged.
			switch (status)
			{
			case 106:
				Log.i("WifiMonitor", "[WifiMonitor] NETWORK_STATE_CONNECTED");
				break;

			case 107:
				Log.i("WifiMonitor", "[WifiMonitor] NETWORK_STATE_CONNECTING");
				break;

			case 108:
				Log.i("WifiMonitor", "[WifiMonitor] NETWORK_STATE_DISCONNECTED");
				break;

			case 109:
				Log.i("WifiMonitor", "[WifiMonitor] NETWORK_STATE_DISCONNECTING");
				break;

			case 110:
				Log.i("WifiMonitor", "[WifiMonitor] NETWORK_STATE_SUSPENDED");
				break;

			case 111:
				Log.i("WifiMonitor", "[WifiMonitor] WIFI_STATE_DISABLED");
				break;

			case 101:
				Log.i("WifiMonitor", "[WifiMonitor] WIFI_STATE_DISABLED");

				if (mButtonProductRegist != null)
				{
					ViewUtils.gone(mButtonProductRegist);
				}
				break;

			case 103:
				Log.i("WifiMonitor", "[WifiMonitor] WIFI_STATE_DISABLING");

				if (mButtonProductRegist != null)
				{
					ViewUtils.gone(mButtonProductRegist);
				}
				break;

			case 102:
				// The progress dialog opened here is closed by mWiFiHandleer when the delayed
				// message with the same code arrives.
				startProgress();
				Log.i("WifiMonitor", "[WifiMonitor] WIFI_STATE_ENABLED");

				// Re-check the SSID once the connection has had time to settle
				mWiFiHandleer.sendEmptyMessageDelayed(status, 5000);

				break;

			case 104:
				Log.i("WifiMonitor", "[WifiMonitor] WIFI_STATE_ENABLING");
				break;

			case 105:
				Log.i("WifiMonitor", "[WifiMonitor] WIFI_STATE_UNKNOWN");
				break;
			}
		}
	};
}
