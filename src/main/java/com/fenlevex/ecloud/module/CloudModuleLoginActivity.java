/*
 * Login screen for the module: it reads an ID and password, checks that neither is blank, and
 * sends a JSON request carrying protocol code LOGIN through CloudModuleNetFunction. The result map
 * comes back to the Processable callback. ACK opens the product registration screen, NACK shows a
 * login-failed dialog, and any other message routes its error code through doNetworkErrorCheck
 * into handlerError. The dialogs started with request codes 0, 1 and 2 come back through
 * onActivityResult. A private preferences file holds an ID and password that the auto-login toggle
 * saves or clears.
 */
package com.fenlevex.ecloud.module;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudModuleLoginActivity extends CloudBaseActivity{
	private static final String TAG = "CloudModuleLoginActivity";
	private EditText mEditTextId						= null;
	private EditText mEditTextPassword					= null;
	private Button mButtonLogin							= null;
	private Button mButtonAutoLogin						= null;
	private TextView mTextViewAutoLogin					= null;
	private InputMethodManager mKeyPadManager 			= null;
	
	/**
	 * Preference file name and keys shared by getPreferences, savePreferences and
	 * removeAllPreferences; clearing the file drops every key in it at once.
	 */
	private final String mSharedName					= "com.fenlevex.ecloud.module.login";
	private final String mShareId						= "Module_ID";
	private final String mSharePasswd					= "Module_Passwd";
	private final String mShareAutoLogin				= "Module_Auto_Login";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_module_login_activity);
		setTitleName(getResources().getString(R.string.module_ap_setting_title));	
		setTitleButton( 1, 0 );
		
		// Fetched before any title button can be pressed, because hideKeyPad dereferences it
		// without a null check.
		mKeyPadManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		
		
		// Must run after setContentView, since every findViewById in init needs the inflated
		// layout.
		init(); 
	}
	
	private final void init(){
		mEditTextId	= (EditText)findViewById(R.id.ModuleEditTextId);
		mEditTextPassword = (EditText)findViewById(R.id.ModuleEditTextPassword);
		
		mButtonLogin = (Button)findViewById(R.id.ModuleButtonLogin);
		mButtonAutoLogin = (Button)findViewById(R.id.ModuleButtonAutoLogin);
		mTextViewAutoLogin = (TextView)findViewById(R.id.ModuleTextViewAutoLogin);
		
		// All three clickable views share one listener, which dispatches on the view id in
		// onClickResult.
		mButtonLogin.setOnClickListener( mOnClickListener );
		mButtonAutoLogin.setOnClickListener( mOnClickListener );
		mTextViewAutoLogin.setOnClickListener( mOnClickListener );
		
		// The auto-login button and its label are hidden, so setAutoLoginAction is reachable only
		// if they are made visible again.
		ViewUtils.gone(mButtonAutoLogin);
		ViewUtils.gone(mTextViewAutoLogin);
		// Only the ID field is prefilled; the password field starts empty.
		mEditTextId.setText("admin");
	}
	
	private void setAutoLogin(){
		String str_id = getPreferences( mShareId );
		String str_passwd = getPreferences( mSharePasswd ); 
		
		if( str_id == null || str_id.length() <= 0 ||  str_passwd == null || str_passwd.length() <= 0){
			mEditTextId.setText("");
			mEditTextPassword.setText("");
			setSelectView(mButtonAutoLogin, false );
		}else{
			mEditTextId.setText( str_id );
			mEditTextPassword.setText( str_passwd );
			setSelectView(mButtonAutoLogin, true );
			setRequest();
		}
	}
	
	/**
	 * Null views are ignored, and ids not listed in the switch fall through without action.
	 */
	private void onClickResult( View pView ){
		if( pView != null ){
			Log.w(TAG, "CloudModuleLoginActivity onClickResult View pView = " + pView );
			switch( pView.getId() ){
				case R.id.ModuleButtonLogin:
					setRequest();
					break;
				case R.id.ModuleButtonAutoLogin:
					setAutoLoginAction();
					break;
				case R.id.ModuleTextViewAutoLogin:
					setAutoLoginAction();
					break;
			}
		}
	}
	
	/**
	 * Toggles the auto-login button. Turning it on saves the current ID and password, but only
	 * when both are non-empty. If either is empty, the button stays unselected and nothing is
	 * saved; for example, ID "x" with an empty password leaves it unselected. Turning it off
	 * clears the whole preference file.
	 */
	private void setAutoLoginAction(){
		boolean isSelected = mButtonAutoLogin.isSelected();
		Log.w(TAG, "CloudModuleLoginActivity setAutoLoginAction boolean isSelected = " + isSelected );
		if( isSelected == false ){
			String str_id = mEditTextId.getText().toString();
			String str_passwd = mEditTextPassword.getText().toString();
			
			// Length is checked without trimming, so a password of a single space is saved here
			// even though setRequest would reject it as blank.
			if( str_id != null && str_id.length() > 0 && str_passwd != null && str_passwd.length() > 0  ){
				savePreferences( mShareId, str_id );
				savePreferences( mSharePasswd, str_passwd );
			}else{
				setSelectView(mButtonAutoLogin, isSelected );
				return;
			}
		}else{
			removeAllPreferences();
		}
		setSelectView(mButtonAutoLogin, !isSelected );
		
	}
	
	private void setSelectView( View pView, boolean pIsSelect ){
		if( pView != null ){
			pView.setSelected( pIsSelect );
		}
	}
	
	/**
	 * The ID is checked before the password, so when both are blank only the ID dialog (request
	 * code 0) appears. trim() means a field of only spaces counts as empty.
	 */
	private void setRequest(){
		String userId = mEditTextId.getText().toString();
		String userPassword = mEditTextPassword.getText().toString();
		
		Log.w(TAG, "CloudModuleLoginActivity setRequest String userId = " + userId );
		if( userId == null || userId.trim().length() <= 0 ){
			setLoginIdFail();
		}else{
			if( userPassword == null || userPassword.trim().length() <= 0 ){
				setLoginPasswordFail();
			}else{
				requestModuleLogin(userId,userPassword);
			}
		}
	}
	
	
	private void setLoginIdFail(){
		// Request code 0 matches the first case in onActivityResult, which only logs the result.
		CloudDialogUtil.setLoginIdFail( this, 0 );
	}
	
	private void setLoginPasswordFail(){
		// Request code 1 matches the second case in onActivityResult, which only logs the result.
		CloudDialogUtil.setLoginPasswordFail( this, 1 );
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.w(TAG, "CloudModuleLoginActivity onActivityResult int requestCode = " + requestCode + " resultCode = " + resultCode + " Intent data = " + data );
		super.onActivityResult(requestCode, resultCode, data);
		
		switch( requestCode ){
			case 0:
				if( resultCode == RESULT_OK ){
					Log.i( TAG, "CloudModuleLoginActivity onActivityResult CustomDialogValue.CLOUD_DIALOG_ACTIVITY_TYPE_TITLE_MESSAGE_BUTTON_ID_EMPTY RESULT_OK");
				}else{
					Log.i( TAG, "CloudModuleLoginActivity onActivityResult CustomDialogValue.CLOUD_DIALOG_ACTIVITY_TYPE_TITLE_MESSAGE_BUTTON_ID_EMPTY RESULT_CANCELED");
				}
				break;
			case 1: 
				if( resultCode == RESULT_OK ){
					Log.i( TAG, "CloudModuleLoginActivity onActivityResult CustomDialogValue.CLOUD_DIALOG_ACTIVITY_TYPE_TITLE_MESSAGE_BUTTON_PASSWORD_EMPTY RESULT_OK");
				}else{
					Log.i( TAG, "CloudModuleLoginActivity onActivityResult CustomDialogValue.CLOUD_DIALOG_ACTIVITY_TYPE_TITLE_MESSAGE_BUTTON_PASSWORD_EMPTY RESULT_CANCELED");
				}
				break;
			// After the login-failed dialog, the password is cleared whether the user confirmed or
			// cancelled; codes 0 and 1 only log.
			case 2:
				if( resultCode == RESULT_OK ){
					Log.i( TAG, "CloudModuleLoginActivity onActivityResult CustomDialogValue.CLOUD_DIALOG_ACTIVITY_TYPE_TITLE_MESSAGE_BUTTON_LOGIN_FAIL RESULT_OK");
					mEditTextPassword.setText("");
				}else{
					Log.i( TAG, "CloudModuleLoginActivity onActivityResult CustomDialogValue.CLOUD_DIALOG_ACTIVITY_TYPE_TITLE_MESSAGE_BUTTON_LOGIN_FAIL RESULT_CANCELED");
					mEditTextPassword.setText("");
				}
				break;
		}
	}
	
	/**
	 * Initialised when the instance is built, before onCreate, so it is already non-null when init
	 * attaches it to the views.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onClickResult( v );
		}
	};
	
	@Override
	protected int getContentViewId() {
		return R.id.Module_Login_View;
	}	
	@Override
	protected void onClickTitleButton( View v ){
		// The keyboard is hidden before the base class handles the title button, so it does not
		// stay open over the next screen.
		hideKeyPad();
		super.onClickTitleButton(v);
	}
	
	private void hideKeyPad(){
		// Each field is hidden twice: HIDE_NOT_ALWAYS leaves a keyboard that was shown with
		// SHOW_FORCED, while flag 0 hides it in that case too.
		mKeyPadManager.hideSoftInputFromWindow(mEditTextId.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
		mKeyPadManager.hideSoftInputFromWindow(mEditTextId.getWindowToken(), 0 );
		mKeyPadManager.hideSoftInputFromWindow(mEditTextPassword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
		mKeyPadManager.hideSoftInputFromWindow(mEditTextPassword.getWindowToken(), 0 );
	}

	private void requestModuleLogin(String id, String passwd) {
		// The progress indicator shown here is stopped first thing in the callback, before any
		// branch, so every result path removes it.
		startProgress(false);

		CloudModuleNetFunction login = new CloudModuleNetFunction(new Processable<Map<String, Object>>() {
			@Override
			public void process(Map<String, Object> param) {
				stopProgress();
				try{
					// A null result map is handled the same way as a missing message:
					// doNetworkError2.
					if( param == null ){
						doNetworkError2();
					}else{
						Log.i(TAG, ">>  CloudModuleNetCommon.LOGIN  --: " + param.get(CloudModuleNetCommon.KEY_MODULE_NETWORK_MESSAGE) );
						if( param.get(CloudModuleNetCommon.KEY_MODULE_NETWORK_MESSAGE) != null ){
							String resultMessage = param.get(CloudModuleNetCommon.KEY_MODULE_NETWORK_MESSAGE).toString();
							// Exact, case-sensitive string match against "ACK" and "NACK".
							if( resultMessage.equals(CloudModuleNetCommon.VALUE_MODULE_ACK )){
								nextActivityModuleProductRegist();
							}else if( resultMessage.equals(CloudModuleNetCommon.VALUE_MODULE_NACK)){
								setLoginFail();
							}else{
								// If the error code entry is missing or is not an Integer, the
								// unboxing or cast throws, and the catch below turns that into
								// doNetworkError2.
								int errorCode = (Integer) param.get( CloudModuleNetCommon.KEY_MODULE_NETWORK_ERROR_CODE );
								Log.e(TAG, ">>  CloudModuleNetCommon.LOGIN errorCode  --: " + errorCode );
								// Always passes true, so an error code of 201 from this path ends
								// in doNetworkError2 rather than a toast.
								handlerError(doNetworkErrorCheck( errorCode ) , true );
							}
						}else{
							doNetworkError2();
						}
					}
				}catch( Exception e ){
					Log.e( TAG , "Exception e = " + e.getMessage() );
					doNetworkError2();
				}
			}
		});

		JSONObject json = new JSONObject();
		try {
			// The request carries protocol code 20 (LOGIN) with the raw, untrimmed ID and password
			// under fixed keys.
			json.put(CloudModuleNetCommon.KEY_MODULE_NET_FUNCTION_PROTOCOL, CloudModuleNetCommon.LOGIN);
			json.put(CloudModuleNetCommon.KEY_MODULE_LOGIN_ID, id );
			json.put(CloudModuleNetCommon.KEY_MODULE_LOGIN_PASSWD, passwd );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Starts the request; the outcome arrives later in process() above, not as a return value
		// here.
		login.execute(json);
	}
	
	private void nextActivityModuleProductRegist(){
		Intent productRegistIntent = new Intent(this, CloudModuleProductRegistActivity.class);
		// This activity is not finished, so pressing back on the registration screen returns here.
		startActivity(productRegistIntent);
	}
	
	private void setLoginFail(){
		CloudDialogUtil.setLoginFail( this, 2 );
	}
	
	/**
	 * Only codes 200 to 203 do anything; others are logged and dropped. acivityEnd matters only
	 * for 201: true gives doNetworkError2, false shows the size-zero toast. For example, 202
	 * always shows the empty-body toast.
	 */
	private void handlerError( int errorCode, boolean acivityEnd ){
		Log.e( TAG, "CloudModuleLoginActivity handlerError errorCode  --: " + errorCode );
		switch (errorCode) {
			case 200:
				doNetworkError2();
				break;
			case 201:
				if (acivityEnd == true) {
					doNetworkError2();
				} else {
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
	
	private String getPreferences( String key ){
		// Mode 0 is MODE_PRIVATE; a missing key gives "", which the blank checks elsewhere treat
		// as absent.
		return getSharedPreferences(mSharedName, 0).getString(key, "");
	}
	
	private void savePreferences( String key, String value ){
		SharedPreferences pref =
			    getSharedPreferences(mSharedName, 0); 
	
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString(key,value);
		// commit writes synchronously and returns a success flag, which is ignored here.
		editor.commit();
	}
	
	private void removeAllPreferences(){
		SharedPreferences pref =
			    getSharedPreferences(mSharedName, 0); 
	
		SharedPreferences.Editor editor = pref.edit();
		
		// Removes the stored ID and password together with any other key in this file.
		editor.clear();
		editor.commit();
	}
	
}
