/*
 * Builds the settings menu screen and routes each tapped menu row to its handler. onCreate picks
 * one of two layouts by isMasterAccount and binds each row's MENU_ constant to either
 * mMenuListener or mManagerMenuListener. Those listeners open other screens or show
 * CloudDialogUtil dialogs under request codes 48, 20 and 109, and onActivityResult applies what
 * those dialogs return. The back key either returns RESULT_OK or uses a two-press exit timed by
 * mHandlerEnd. A user-manual download runs on a worker thread and reports back through
 * mRTIHandler, which opens the PDF on success.
 */
package com.fenlevex.ecloud.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.facebook.CloudSNSListActivity;
import com.fenlevex.ecloud.home.CloudLoginActivity;
import com.fenlevex.ecloud.home.CloudSiteTipsActivity;
import com.fenlevex.ecloud.home.CloudUsedTipsActivity;
import com.fenlevex.ecloud.network.UserManaulDownloader;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.util.WifiSetting;
import com.fenlevex.ecloud.widget.CloudCustomToast;
import com.fenlevex.ecloud.widget.CloudManagerMenuWidget;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity Setting Menu
 * 
 */

public class CloudSettingActivity extends CloudBaseActivity {

	private static final String TAG = "CloudSettingActivity";

	/**
	 * Row ids run in sequence, so LOGIN_SETTING=1, LANGUAGE=2, CONTROL_TEMP_UNIT_SETTING=3,
	 * ACCOUNT=4, RULE=5, SNS=6, FAQ=RULE+2=7, HELP=8, USER_MANUAL=9, OPEN_SOURE_LICENSE=10 and
	 * APPLICATION_INFO=11. The switch statements need every value to be distinct, so renumbering
	 * one of them means checking the others.
	 */
	private static final int MENU_LOGIN_SETTING = 1;
	private static final int MENU_LANGUAGE = MENU_LOGIN_SETTING+1;
	private static final int MENU_CONTROL_TEMP_UNIT_SETTING = MENU_LANGUAGE+1;
	private static final int MENU_ACCOUNT = MENU_CONTROL_TEMP_UNIT_SETTING+1;
	private static final int MENU_RULE = MENU_ACCOUNT+1;
	private static final int MENU_SNS = MENU_RULE+1;
	private static final int MENU_FAQ = MENU_RULE+2;
	private static final int MENU_HELP = MENU_FAQ+1;
	private static final int MENU_USER_MANUAL = MENU_HELP+1;
	
	private static final int MENU_OPEN_SOURE_LICENSE = MENU_USER_MANUAL+1;
	private static final int MENU_APPLICATION_INFO = MENU_OPEN_SOURE_LICENSE+1;
	
	/**
	 * The exit handler's message code and its delay of 1000*2 = 2000 ms. A second back press
	 * inside that window leaves the app.
	 */
	private static final int HANDLER_WHAT_END = 0;
	private static final long HANDLER_END_DELAY_TIME = (1000 * 2);

	CloudManagerMenuWidget mManagerMenuArea;

	/**
	 * Set once in onCreate. onKeyUp reads it again so the back key follows the same layout choice.
	 */
	boolean isMasterAccount = false;

	/**
	 * Click handler for rows bound in the master layout. Each row's Integer tag selects a screen
	 * or a dialog.
	 */
	View.OnClickListener mMenuListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if( v != null ) {
				// flag_click_wait and setDelay_Wait come from the base class. The flag is set
				// before dispatch and cleared after the switch, so a click that arrives during
				// handling is dropped.
				if( !flag_click_wait ) {
					setDelay_Wait( true );

					// The tag must be an Integer holding one of the MENU_ values. A missing tag
					// would throw on unboxing.
					int type = (Integer)v.getTag();
					switch(type){
					case MENU_LOGIN_SETTING:
						Intent loginsettingDepth = new Intent(CloudSettingActivity.this,CloudSettingLoginSettingActivity.class);
						startActivity(loginsettingDepth);
						break;
					case MENU_LANGUAGE:
						setLanguageDialog();
						break;
					case MENU_CONTROL_TEMP_UNIT_SETTING:
						OnControlTempUnitSettingDialog();
						break;
					case MENU_ACCOUNT:
						// The account row opens a different screen depending on isMasterCheck().
						if( CloudSettingActivity.isMasterCheck() == true ) {
							Intent accountDepth = new Intent(CloudSettingActivity.this,CloudSettingAccount2DepthActivity.class);
							startActivity(accountDepth);
						} else {
							Intent accountDepth = new Intent(CloudSettingActivity.this,CloudSettingEndUserAccountListActivity.class);
							startActivity(accountDepth);
						}
						break;
					case MENU_RULE:
						Intent ruleDepth = new Intent(CloudSettingActivity.this,CloudSettingRuleActivity.class);
						startActivity(ruleDepth);
						break;
					case MENU_SNS:
						startActivity(new Intent(CloudSettingActivity.this,CloudSNSListActivity.class));
						break;
					case MENU_FAQ:
						Intent faqDepth = new Intent(CloudSettingActivity.this,CloudSettingFAQActivity.class);
						startActivity(faqDepth);
						break;
					case MENU_HELP:
						Intent helpDepth = new Intent(CloudSettingActivity.this,CloudUsedTipsActivity.class);
						helpDepth.putExtra("not_need_result", true);
						startActivity(helpDepth);
						break;
					case MENU_USER_MANUAL:
						// The download starts only when WifiSetting reports a network. Otherwise a
						// network-error dialog is shown and nothing is requested.
						boolean netState = WifiSetting.checkNetworkState(mContext);
						if(netState){
							doRequestUserManual(getResources().getString(R.string.user_manual_download_url)
								,getResources().getString(R.string.user_manual_download_filename));
						}
						else{
							CloudDialogUtil.doNetworkError(CloudSettingActivity.this, 1);
						}
						break;
					case MENU_OPEN_SOURE_LICENSE:
						Intent openSoureLicense = new Intent(CloudSettingActivity.this,CloudSettingOpenSoureLicenseActivity.class);
						startActivity(openSoureLicense);
						break;
					case MENU_APPLICATION_INFO:
						Intent applicationInfo = new Intent(CloudSettingActivity.this,CloudSettingApplicationInfoActivity.class);
						startActivity(applicationInfo);
						break;
					default:
						break;
					}

					setDelay_Wait( false );
				}
			}
		}
	};

	/**
	 * Click handler for the manager layout. Unlike mMenuListener it has no click-wait guard and no
	 * RULE, SNS or FAQ cases. Its account, help and user-manual rows also open different screens,
	 * and the manual is shown in CloudSettingUserManualActivity rather than downloaded here.
	 */
	View.OnClickListener mManagerMenuListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if( v != null ) {
				int type = (Integer)v.getTag();
				switch(type){
				case MENU_LOGIN_SETTING:
					Intent loginsettingDepth = new Intent(CloudSettingActivity.this,CloudSettingLoginSettingActivity.class);
					startActivity(loginsettingDepth);
					break;
				case MENU_LANGUAGE:
					setLanguageDialog();
					break;
				case MENU_CONTROL_TEMP_UNIT_SETTING:
					OnControlTempUnitSettingDialog();
					break;
				case MENU_ACCOUNT:
					Intent accountDepth = new Intent(CloudSettingActivity.this,CloudSettingEndUserAccountInfoActivity.class);
					startActivity(accountDepth);
					break;
				case MENU_HELP:
					Intent helpDepth = new Intent(CloudSettingActivity.this,CloudSiteTipsActivity.class);
					helpDepth.putExtra("not_need_result", true);
					startActivity(helpDepth);
					break;
				case MENU_USER_MANUAL:
					Intent useManualDepth = new Intent(CloudSettingActivity.this,CloudSettingUserManualActivity.class);
					startActivity(useManualDepth);
					break;
				case MENU_OPEN_SOURE_LICENSE:
					Intent openSoureLicense = new Intent(CloudSettingActivity.this,CloudSettingOpenSoureLicenseActivity.class);
					startActivity(openSoureLicense);
					break;
				case MENU_APPLICATION_INFO:
					Intent applicationInfo = new Intent(CloudSettingActivity.this,CloudSettingApplicationInfoActivity.class);
					startActivity(applicationInfo);
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * Sets the title and selects entry 4 in the manager menu widget before choosing the layout.
	 * The chosen branch decides which listener every row gets and which rows and widgets are shown
	 * or hidden.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_activity_setting);
		Resources mResources = getResources();

		setTitleName( mResources.getString(R.string.menu_setting) );
		mManagerMenuArea = (CloudManagerMenuWidget)findViewById(R.id.Widget_Manage_Menu);
		mManagerMenuArea.setSelectMenu(4);


		// the privilege lookup result is overridden: the master menu is always shown
		isMasterAccount = Config.get("privilege").equals("M_FIELD_MANAGER") ? true : true;

		// Master layout: the title back button is enabled, the manager widget is hidden, and every
		// row is bound to mMenuListener.
		if(isMasterAccount)//if MaterAccount or AMC
		{
			setTitleButton( 1, 0 );
	
			ViewUtils.gone(mManagerMenuArea);

			 // 로그인설정
			ViewUtils.bindMenuSet(MENU_LOGIN_SETTING, findViewById(R.id.Layout_Menu_Login_Setting), mResources.getString(R.string.setting_menu_login_setting), mMenuListener );
			
			// 언어설정
			ViewUtils.bindMenuSet(MENU_LANGUAGE, findViewById(R.id.Layout_Menu_Language_Setting), mResources.getString(R.string.text_language_title), mMenuListener);
			
			// The temperature row title follows the stored unit: "temp_unit_1f" picks the F title,
			// and any other value picks the C title.
			if (Config.get("control_temp_unit_setting").equals("temp_unit_1f")) {
				ViewUtils.bindMenuSet(MENU_CONTROL_TEMP_UNIT_SETTING, findViewById(R.id.Layout_Menu_Control_Temp_Unit_Setting), mResources.getString(R.string.setting_menu_control_temp_unit_setting_title_f), mMenuListener);
			}
			else{
				ViewUtils.bindMenuSet(MENU_CONTROL_TEMP_UNIT_SETTING, findViewById(R.id.Layout_Menu_Control_Temp_Unit_Setting), mResources.getString(R.string.setting_menu_control_temp_unit_setting_title_c), mMenuListener);
			}
	
			 // 계정변경
			String show_account = getIntent().getStringExtra("hide_account");
			// When the launching intent carries the extra "hide_account" with that same string as
			// its value, the account row is hidden instead of bound.
			if(show_account != null && show_account.equals("hide_account")){
				ViewUtils.gone(findViewById(R.id.Layout_Menu_Account));
			}else{
				ViewUtils.bindMenuSet(MENU_ACCOUNT, findViewById(R.id.Layout_Menu_Account), mResources.getString(R.string.setting_menu_account), mMenuListener );
			}
	
			ViewUtils.bindMenuSet(MENU_RULE, findViewById(R.id.Layout_Menu_Rule), mResources.getString(R.string.setting_menu_rule), mMenuListener );
			ViewUtils.bindMenuSet(MENU_SNS, findViewById(R.id.Layout_Menu_SNS), mResources.getString(R.string.setting_menu_sns_setting), mMenuListener );
			 
			 // FAQ
			ViewUtils.bindMenuSet(MENU_FAQ, findViewById(R.id.Layout_Menu_FAQ), mResources.getString(R.string.setting_menu_faq), mMenuListener );
	
			 // 사용도움말
			ViewUtils.bindMenuSet(MENU_HELP, findViewById(R.id.Layout_Menu_Help), mResources.getString(R.string.setting_menu_help), mMenuListener );
	
			 // 사용자설명서
			ViewUtils.bindMenuSet(MENU_USER_MANUAL, findViewById(R.id.Layout_Menu_User_Manual), mResources.getString(R.string.setting_menu_user_manual), mMenuListener );
	
			 // 오픈소스 SW 라이선스
			ViewUtils.bindMenuSet(MENU_OPEN_SOURE_LICENSE, findViewById(R.id.Layout_Menu_Open_Soure_License), mResources.getString(R.string.setting_menu_open_soure_license), mMenuListener );
	
			ViewUtils.bindMenuSet(MENU_APPLICATION_INFO, findViewById(R.id.Layout_Menu_Application_Info), mResources.getString(R.string.setting_menu_application_info), mMenuListener );
		}
		else
		{
			// Manager layout: both title-bar button areas are hidden, the manager widget is shown,
			// and the rows use mManagerMenuListener.
			setTitleButton( 0, 0 );
			ViewUtils.gone(findViewById(R.id.title_area_left));//hide title bar button
			ViewUtils.gone(findViewById(R.id.title_area_right));//hide title bar button
			
			ViewUtils.show(mManagerMenuArea);


			// 로그인설정
			ViewUtils.bindMenuSet(MENU_LOGIN_SETTING, findViewById(R.id.Layout_Menu_Login_Setting), mResources.getString(R.string.setting_menu_login_setting), mManagerMenuListener );
			
			// 언어설정
			ViewUtils.bindMenuSet(MENU_LANGUAGE, findViewById(R.id.Layout_Menu_Language_Setting), mResources.getString(R.string.text_language_title), mManagerMenuListener);
			ViewUtils.bindMenuSet(MENU_CONTROL_TEMP_UNIT_SETTING, findViewById(R.id.Layout_Menu_Control_Temp_Unit_Setting), mResources.getString(R.string.setting_menu_control_temp_unit_setting), mManagerMenuListener);

			// 계정정보
			ViewUtils.bindMenuSet(MENU_ACCOUNT, findViewById(R.id.Layout_Menu_Account), mResources.getString(R.string.text_account_info_view), mManagerMenuListener );

			// 사용도움말
			ViewUtils.bindMenuSet(MENU_HELP, findViewById(R.id.Layout_Menu_Help), mResources.getString(R.string.setting_menu_help), mManagerMenuListener );

			// 사용설명서
			ViewUtils.bindMenuSet(MENU_USER_MANUAL, findViewById(R.id.Layout_Menu_User_Manual), mResources.getString(R.string.setting_menu_user_manual),mManagerMenuListener);
			// 오픈소스 SW 라이선스
			ViewUtils.bindMenuSet(MENU_OPEN_SOURE_LICENSE, findViewById(R.id.Layout_Menu_Open_Soure_License), mResources.getString(R.string.setting_menu_open_soure_license), mManagerMenuListener );

			ViewUtils.bindMenuSet(MENU_APPLICATION_INFO, findViewById(R.id.Layout_Menu_Application_Info), mResources.getString(R.string.setting_menu_application_info), mManagerMenuListener );
			// The rule and FAQ rows are hidden because mManagerMenuListener has no case for them.
			ViewUtils.gone(findViewById(R.id.Layout_Menu_Rule));

			ViewUtils.gone(findViewById(R.id.Layout_Menu_FAQ));
			
		}

	}

	/**
	 * Gives the base class the id of this screen's main content layout.
	 */
	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}

	/**
	 * Request codes 48, 20 and 109 match the codes passed to CloudDialogUtil in setLanguageDialog,
	 * OnControlTempUnitSettingDialog and OnControlTempUnitSetting2Dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String strData;
		switch(requestCode) {
		// Language dialog: on RESULT_OK it records that a language was chosen, applies it, then
		// finishes and restarts with the same intent, so the screen is rebuilt with the new
		// strings.
		case 48:
			if(resultCode == RESULT_OK){
				Config.set( "LANGUAGE_SELECT_YN", "Y" );
				setLanguage();
				finish();
				startActivity(getIntent());
			}
			break;
		// First temperature dialog: the result extra is a JSON string. A value of "YES" under
		// "control_temp_unit_setting" chains to the second dialog. Any other non-empty value
		// refreshes the row title from the stored unit. An empty or absent value does nothing.
		case 20:
			if (resultCode == RESULT_OK) {
				strData = data.getStringExtra("INTENT_KEY_RESULT_DATA");
				if(strData != null && strData.length() > 0){
					try {
						// A malformed JSON string is caught below and only logged, so the row
						// keeps its old title.
						JSONObject jsonData = new JSONObject(strData);
						String strDialogShow = JsonUtils.getString(jsonData, "control_temp_unit_setting");
						if(strDialogShow != null && strDialogShow.length() > 0){
							if (strDialogShow.equals("YES")) {
								OnControlTempUnitSetting2Dialog();
							}
							else{
								if (Config.get("control_temp_unit_setting").equals("temp_unit_1f")) {
									ViewUtils.bindMenuSet(MENU_CONTROL_TEMP_UNIT_SETTING, findViewById(R.id.Layout_Menu_Control_Temp_Unit_Setting), getString(R.string.setting_menu_control_temp_unit_setting_title_f), mMenuListener);
								}
								else{
									ViewUtils.bindMenuSet(MENU_CONTROL_TEMP_UNIT_SETTING, findViewById(R.id.Layout_Menu_Control_Temp_Unit_Setting), getString(R.string.setting_menu_control_temp_unit_setting_title_c), mMenuListener);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}					
				}
			}
			break;
		// Second temperature dialog: the row title is refreshed from the stored unit whatever
		// resultCode is.
		case 109:
			if (Config.get("control_temp_unit_setting").equals("temp_unit_1f")) {
				ViewUtils.bindMenuSet(MENU_CONTROL_TEMP_UNIT_SETTING, findViewById(R.id.Layout_Menu_Control_Temp_Unit_Setting), getString(R.string.setting_menu_control_temp_unit_setting_title_f), mMenuListener);
			}
			else{
				ViewUtils.bindMenuSet(MENU_CONTROL_TEMP_UNIT_SETTING, findViewById(R.id.Layout_Menu_Control_Temp_Unit_Setting), getString(R.string.setting_menu_control_temp_unit_setting_title_c), mMenuListener);
			}
			break;
		default:
			break;
		}
	}



	/**
	 * Only the back key is consumed here. Every other key goes to the base class.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;

		if( keyCode == KeyEvent.KEYCODE_BACK ) {
			
			
			// Master layout: back returns RESULT_OK at once. Manager layout: back goes through the
			// two-press exit in finishCheck.
			if(isMasterAccount)//if MaterAccount or AMC
			{
				setResult( RESULT_OK );
				finish();
			}
			else
			{
				finishCheck( );
			}
			
			
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}

		return result;
	}


	/**
	 * Only the left back title button is handled, and it returns RESULT_OK like the master back
	 * key.
	 */
	@Override
	protected void onClickTitleButton(View v) {
		if( v != null ) {
			switch( v.getId() ) {
			case R.id.Button_Title_Left_Back:
				setResult( RESULT_OK );
				finish();
				break;
			}
		}
	}

	/**
	 * True between the first back press and the expiry of the delayed message. It is read by
	 * finishCheck and cleared by mHandlerEnd.
	 */
	private boolean mFlagEnd = false;



	/**
	 * First press: shows the exit toast, sets mFlagEnd and schedules a message 2000 ms ahead to
	 * clear it. A second press before that message arrives sees the flag still set and leaves.
	 */
	private void finishCheck( ) {
		if( mFlagEnd == false ) {
			CloudCustomToast.showToast( CloudSettingActivity.this, getString(R.string.home_end_message) );
			mFlagEnd = true;
			setHandlerEmptyMessageDelayed( );
		} else {
			// The pending message is removed before leaving, so it cannot run after endActivity.
			setHandlerRemoveMessages();
			endActivity();
		}
	}

	private void handleMessageResultEnd( ) {
		mFlagEnd = false;
	}
	/**
	 * Any message clears mFlagEnd, which restarts the two-press sequence. The check skips this
	 * while the activity is finishing.
	 */
	private Handler mHandlerEnd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch( msg.what ) {
			default:
				if( !isFinishing() ) {
					handleMessageResultEnd();
				}
				break;
			}
		}
	};
	private void setHandlerEmptyMessageDelayed( ) {
		mHandlerEnd.sendEmptyMessageDelayed( HANDLER_WHAT_END , HANDLER_END_DELAY_TIME );
	}
	private void setHandlerRemoveMessages( ) {
		if( mHandlerEnd.hasMessages( HANDLER_WHAT_END ) ) {
			mHandlerEnd.removeMessages( HANDLER_WHAT_END );
		}
	}

	/**
	 * Shows the first temperature dialog under request code 20, handled in onActivityResult.
	 */
	private void OnControlTempUnitSettingDialog(){
		CloudDialogUtil.showDialogSettingControlTempUnitSetting(CloudSettingActivity.this, 20, null );
	}

	/**
	 * Shows the second temperature dialog under request code 109, handled in onActivityResult.
	 */
	private void OnControlTempUnitSetting2Dialog(){
		CloudDialogUtil.showDialogSettingControlTempUnitSetting2deth(CloudSettingActivity.this, 109, null );
	}
	
	/**
	 * Shows the language dialog under request code 48, handled in onActivityResult.
	 */
	private void setLanguageDialog() {
		CloudDialogUtil.showDialogSettingLanguageSetting( CloudSettingActivity.this , 48 , null );
	}

	/**
	 * Opens the login screen with FLAG_ACTIVITY_CLEAR_TOP and the extra
	 * INTENT_ACTIVITY_FROM_LOGIN=1, then finishes this screen.
	 */
	@SuppressWarnings("static-access")
	private void endActivity() {
		startActivity(new Intent(this,CloudLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra( "INTENT_ACTIVITY_FROM_LOGIN" , 1 ));
		finish();
	}
	
	// downloads the user manual PDF on a worker thread and reports the result to mRTIHandler
	private void doRequestUserManual(final String downloadUrl, final String fileName){
	     // The progress indicator is cleared only when mRTIHandler receives code 8 or 9.
	     startProgress( false ) ;
	        new Thread(
        		new Runnable() {
					@Override
					public void run() {
						try{
							// The downloader's int result becomes the message code, so it must
							// match the codes mRTIHandler handles.
							int result = UserManaulDownloader.DownloadedPDF(downloadUrl, fileName);
							mRTIHandler.obtainMessage( result ).sendToTarget();
						}catch(Exception e){
							Log.e(TAG,"Exception Error:  "+e);
							// Any exception thrown by the download is reported as the failure code
							// 9.
							mRTIHandler.obtainMessage( 9 ).sendToTarget();
						}	
					}
        		}
        ).start();
	}
	
	/**
	 * Opens the downloaded manual from a fixed folder under external storage, named by the same
	 * string resource the download used.
	 */
	private void openPdfFile(){
		String filename = "";
		Log.w(TAG, "filename: " + filename);
		filename = Environment.getExternalStorageDirectory()+"/LGEUserManual/"+ getResources().getString(R.string.user_manual_download_filename);
		File newFile = new File(filename);
		Uri path = Uri.fromFile(newFile);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The PDF MIME type and file URI are set only when the path contains ".pdf". Otherwise the
		// VIEW intent carries no data.
		if(newFile.getAbsolutePath().indexOf(".pdf")>-1){
			intent.setDataAndType(path , "application/pdf");
		}
		// When no installed app can handle the intent, a toast is shown instead of a crash.
		try{
			startActivity(intent);
		}catch(ActivityNotFoundException e){
			CloudCustomToast.showToast(this,getString(R.string.pdf_file_error_toast));
		}
	}
	
	
	/**
	 * Receives the download result from the worker thread and handles it here for the UI. Result
	 * codes other than 8 and 9 fall through with no action.
	 */
	private final Handler mRTIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch( msg.what ) {
			case 8: // manual download succeeded
				clearProgress();
				// The progress indicator is cleared before the viewer is launched.
				openPdfFile();
				break;
			case 9: // manual download failed
				Log.i(TAG,"REQUEST_MANUAL_RESULT_FAIL");
				CloudCustomToast.showToast( CloudSettingActivity.this, getString(R.string.manual_download_fail_text) );
				clearProgress();
				break;
				
			}
		}
	};

}
