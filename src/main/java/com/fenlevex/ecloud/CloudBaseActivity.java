/*
 * Base class for the app's screens. onCreate applies a language, points the static mContext at
 * this instance, reads a back-target class name and a JSON item from the intent extras, and builds
 * one shared progress dialog. The progress dialog is reference-counted: each startProgress call
 * adds one, each stopProgress or cancel takes one away, and the dialog closes at zero. Back-key
 * handling asks the AsyncTaskPool whether its newest task blocks the back key or should be
 * cancelled. Lifecycle callbacks turn the state of mAlertDialog on and off and save the current
 * JSON item to preferences, so getCurrentData can recover it later.
 */
package com.fenlevex.ecloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.dialog.CustomDialogDefault;
import com.fenlevex.ecloud.dialog.CustomDialogDefault.CustomDialogState;
import com.fenlevex.ecloud.dialog.CustomDialogProgress;
import com.fenlevex.ecloud.dialog.CustomDialogValue;
import com.fenlevex.ecloud.home.CloudHomeActivity;
import com.fenlevex.ecloud.home.CloudLoginActivity;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.module.CloudModuleNetResult;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sqlite.CloudSearchKeywordData;
import com.fenlevex.ecloud.util.CloudKeyString;
import com.fenlevex.ecloud.util.IntentFlagUtil;
import com.fenlevex.ecloud.util.PreferenceUtil;
import com.fenlevex.ecloud.util.SoundSearch;
import com.fenlevex.ecloud.util.Util;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang.ClassUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the dismiss, cancel and key listener on the progress dialog
 * each time startProgress shows it, so the three dialog callbacks below receive that dialog's
 * events.
 */
public abstract class CloudBaseActivity extends Activity implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, DialogInterface.OnKeyListener
{
	private static final String TAG = "CloudBaseActivity";	
	protected abstract int getContentViewId();
	
	/**
	 * This is static and is re-pointed by initContextVariables in onCreate and onResume, so it
	 * refers to whichever instance was created or resumed most recently. Preference reads,
	 * resource lookups and the static helpers below go through it.
	 */
	public static Context mContext;
	
	/**
	 * Both back-key handlers cast the newest task's tag to Boolean and unbox it, so every task
	 * added here must carry a non-null Boolean tag. True blocks the back key and false lets the
	 * back key cancel the task.
	 */
	public AsyncTaskPool mTaskPool = new AsyncTaskPool();
	
	protected CustomDialogProgress mProgressDialog;
	
	/**
	 * Filled from the CurrentData intent extra, or filled lazily from preferences by
	 * getCurrentData. onPause writes it back to preferences.
	 */
	protected JSONObject mCurrentJsonData = null;
	
    /**
     * Fully qualified class name taken from the BackActivity extra. When it is non-empty, onKeyUp
     * opens that class instead of doing the default back action.
     */
    protected String mBackActivity = null;
    
	public static final String INTENT_KEY_CURRENT_DATA = "CurrentData";
	public static final String INTENT_KEY_BACK_ACTIVITY = "BackActivity";
	
	/**
	 * Set to ON in onCreate, onStart and onResume and to OFF in onPause and onStop. Each change is
	 * pushed to mAlertDialog through setCustomDialogState.
	 */
	public CustomDialogState mCustomDialogState = CustomDialogState.DIALOG_ON;
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		Log.w(TAG, "CloudBaseActivity onKey DialogInterface dialog = " + dialog + " keyCode = " + keyCode + " event = " + event );
		
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
		{
			// The hook runs before the pool is checked, so a subclass sees every back release,
			// even one that ends up blocked.
			onKeyDialogBackUp();
			int count = mTaskPool.getCount();
			Log.w(TAG, "CloudBaseActivity onKey DialogInterface count = " + count );
			
			if ( mTaskPool.getCount() > 0 )
			{
				Boolean bBlock = ( Boolean )mTaskPool.getLastTask().getTag();					
				if ( bBlock )
				{
					Log.w(TAG, "dialog Task in Pool : " + mTaskPool.getLastTask() + ", blocking requestCancel()~~~~~");	
					return true;
				}
				else
				{
					Log.w(TAG, "dialog Task in Pool : " + mTaskPool.getLastTask() + ", requestCancel()~~~~~");	
					// The task is asked to cancel, but false is still returned, so the dialog also
					// goes on to handle the back key.
					mTaskPool.getLastTask().requestCancel();
				}
				
			}
		}
		
		return false;
	}
	
	/**
	 * Empty hook that subclasses override to react to back being released on the progress dialog.
	 */
	public void onKeyDialogBackUp()
	{
		//콜백 구현
	}	
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		//콜백 구현
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		//콜백 구현
		mProgressDialogCount--;
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The language is applied before anything else so that later resource strings, such as the
		// loading message, resolve in the chosen locale.
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate() Start---");
		
		// When the user has picked a language (LANGUAGE_SELECT_YN is "Y"), the stored choice is
		// applied. Otherwise the device locale is matched against the supported codes.
		if( isSelectLanguageCheck() == false)
		{
			setDefaultLanguge();
		}
		else
		{
			setLanguage();
		}
		
		// mContext has to be set before anything reads preferences through it, such as
		// getCurrentData.
		initContextVariables();
		
		initBackActivity();
		
		getCurrentDataFromIntent();
		
		initProgressDialog();
		mCustomDialogState = CustomDialogState.DIALOG_ON;
		setCustomDialogState("onCreate");
	}

	@Override
	public void setContentView(int layoutResID)
	{
	    // Only this resource-id overload applies the font. Views added later, or set through other
	    // setContentView overloads, keep their own typeface.
	    super.setContentView(layoutResID);
	    ViewGroup viewRoot = (ViewGroup)findViewById(android.R.id.content);
	    setGlobalFont(viewRoot);
	}
	
	/*전역으로 적용될 font 설정 시작 */
	private void setGlobalFont(ViewGroup root) {
        for(int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if(child instanceof TextView) {
            	((TextView)child).setTypeface(((CloudApplication)getApplicationContext()).mMedTypeface);
            } else if(child instanceof ViewGroup) {
                setGlobalFont((ViewGroup)child);
            }
        }
    }
	/*전역으로 적용될 font 설정 종료*/
	
	
	@Override
	protected void onPause()
	{
		// Clicks are disabled, and the current JSON item is saved under RECOVERY_DATA. An empty
		// string is written when there is no item, and getCurrentData treats a zero-length value
		// as nothing to recover.
		Log.i(TAG, "onPause() Start---");
		mIsOnClick = false;
		//현재 아이템 정보 저장
		PreferenceUtil.putString(mContext,RECOVERY_DATA, RECOVERY_DATA, (getCurrentData() == null ? "" : getCurrentData().toString()), 0);
		
		mCustomDialogState = CustomDialogState.DIALOG_OFF;
		setCustomDialogState("onPause");
		
		super.onPause();			
	}

	@Override
	protected void onResume()
	{
		Log.i(TAG, "onResume() Start---");
		// mContext is re-pointed because another activity may have overwritten the static field
		// while this one was paused.
		mIsOnClick = true;
		initContextVariables();
		
		mCustomDialogState = CustomDialogState.DIALOG_ON;
		setCustomDialogState("onResume");
		
		super.onResume();			
	}

	@Override
	protected void onDestroy()
	{
		Log.i(TAG, "onDestory() Start---");
		
		// Any open dialog is dismissed, queued tasks are cleared, and the progress dialog is
		// released so it does not outlive the activity.
		if(mAlertDialog != null)
		{
			mAlertDialog.dismiss();
		}
		
		if ( (mTaskPool != null) && ( mTaskPool.getCount() > 0 ) )
		{
			mTaskPool.clearAll();
		}
		
		/**
		 *  mProgressDialog가 메모리에 남지 않도록 Dismiss 시켜 줍니다. 
		 */
		if(mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		
		System.gc();

		super.onDestroy();
	}

	@Override
	protected void onStart()
	{
		Log.i(TAG, "onStart() Start---");
		
		mCustomDialogState = CustomDialogState.DIALOG_ON;
		setCustomDialogState("onStart");
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		Log.i(TAG, "onStop() Start---");
		mCustomDialogState = CustomDialogState.DIALOG_OFF;
		setCustomDialogState("onStop");
		super.onStop();
	}
	
	/**
	 * Only a CustomDialogDefault receives the state; any other Dialog type held in mAlertDialog is
	 * left unchanged. pTime passes on the name of the lifecycle step.
	 */
	public void setCustomDialogState(String pTime)
	{
		if(mAlertDialog != null)
		{
			if(mAlertDialog instanceof CustomDialogDefault)
			{
				((CustomDialogDefault)mAlertDialog).setDialogState(mCustomDialogState, pTime);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (KeyEvent.KEYCODE_BACK == keyCode)
		{
			if ( mTaskPool.getCount() > 0 )
			{
				Boolean bBlock = ( Boolean )mTaskPool.getLastTask().getTag();					
				if ( bBlock )
				{
					Log.i(TAG, "Task in Pool : " + mTaskPool.getLastTask() + ", blocking requestCancel()~~~~~");	
					return true;
				}
				else
				{
					Log.i(TAG, "dialog Task in Pool : " + mTaskPool.getLastTask() + ", requestCancel()~~~~~");	
					mTaskPool.getLastTask().requestCancel();
				}
			}
			
			if ( mBackActivity != null && mBackActivity.length() > 0 )
			{
				// getTargetClass resolves the name through ClassUtils and returns null when no
				// class has that name.
				Intent intent = new Intent(this, getTargetClass(mBackActivity));
	            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(intent);
	            setOverridePendingTransition(ANIM_NOANIM);
	            
	            return true;
			}
		}
		
		return super.onKeyUp(keyCode, event);
	}

	/**************************************************
	 *	공통으로 사용할 Dialog관련 변수
	 **************************************************/
	public Dialog mAlertDialog = null;
	
	@Override
	protected Dialog onCreateDialog(int dialogId)
	{
		Dialog dialog =	super.onCreateDialog(dialogId);
		if (null == dialog)
		{
			
			switch (dialogId)
			{
			case PROGRESS: // 5010
				dialog =	mProgressDialog;
				break;

			default:
				// super already returned null for this id a few lines above, so ids other than
				// PROGRESS produce no dialog here.
				dialog =	super.onCreateDialog(dialogId);
				break;
			}
		}
		return dialog;
		
	}
	
	/**
	 * True between onResume and onPause.
	 */
	public boolean mIsOnClick = true;
	
	/**
	 * Positive-button listener that does nothing except dismiss the dialog it belongs to.
	 */
	DialogInterface.OnClickListener mOnClickListenerDialogReservationRositive = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
		}
	};

	/**************************************************
	 *	ProgressDialog
	 **************************************************/
	public static final int PROGRESS = 5010;
	
	/**
	 * Idempotent: the dialog is created at most once per activity, until onDestroy sets it back to
	 * null.
	 */
	private Dialog initProgressDialog()
	{
		if (mProgressDialog == null)
			mProgressDialog = new CustomDialogProgress(this);
		
		return mProgressDialog;
	}
	
	/**
	 * ProgressDialog Stop Method 계수 값을 0으로 내려 강제로 Close 시킴.
	 */
	public void clearProgress()
	{
		
		// Each pass lowers the count by one, and the pass that reaches zero dismisses the dialog.
		// For example, a count of 3 goes to 2, then 1, then 0, and is closed on the third call.
		while (mProgressDialogCount > 0)
		{
			stopProgress();
		}
	}
	/**
	 * 현재 ProgressDialog Count를 반환
	 * @return ProgressDialog Count
	 */
	public int getProgressDialogCount()
	{
		return mProgressDialogCount;
	}
	
	/**
	 * Nested work shares one dialog. Two startProgress calls give a count of 2; the first
	 * stopProgress leaves 1 and the dialog stays up; the second leaves 0 and dismisses it. The
	 * count never drops below zero here, and errors from dismissing are logged and swallowed.
	 */
	public void stopProgress()
	{
		if (mProgressDialogCount > 0)
		{
			mProgressDialogCount--;
		}
		
		Log.w(TAG, "CloudBaseActivity stopProgress int mProgressDialogCount = " + mProgressDialogCount);

		if (mProgressDialogCount <= 0 && (mProgressDialog == null || mProgressDialog.isShowing() == true))
		{
			try
			{
				removeDialog(PROGRESS);
				mProgressDialog.dismiss();
			}
			catch (Throwable t)
			{
				Log.e(TAG, "CloudBaseActivity stopProgress catch Throwable t = " + t);
			}
		}
	}
	
	/**
	 * 횟수와 상관없이 종료한다.
	 */
	public void stopProgressNoCount()
	{
		Log.w(TAG, "CloudBaseActivity stopProgressNoCount int mProgressDialogCount = " + mProgressDialogCount);

		if (mProgressDialog == null || mProgressDialog.isShowing() == true)
		{
			try
			{
				removeDialog(PROGRESS);
				mProgressDialog.dismiss();
			}
			catch (Throwable t)
			{
				Log.e(TAG, "CloudBaseActivity stopProgressNoCount catch Throwable t = " + t);
			}
		}
	}
	
	/**
	 * Number of startProgress calls not yet balanced by stopProgress or by a cancel.
	 */
	private int mProgressDialogCount = 0;
	
	public void startProgressIntro(boolean pIsCancelable)
	{
		// Uses type 0 with an empty message and no window flags, where the other variants use type
		// 1 with a string resource.
		startProgress(pIsCancelable, 0, "", false);
	}
	
	/**
	 * 기본 설정값 로딩 대화창
	 */
	public void startProgress()
	{
		startProgress(true);
	}
	
	/**
	 * 기본 설정값 로딩 대화창
	 */
	public void startProgress(boolean pIsCancelable)
	{
		startProgress(pIsCancelable, 1, getString(R.string.dialog_loading), true);
	}
	
	/**
	 * Refresh Progress
	 * @param pIsCancelable
	 */
	public void startProgressRefresh(boolean pIsCancelable)
	{
		startProgress(pIsCancelable, 1, getString(R.string.dialog_refresh), true);
	}
	
	/**
	 * List Progress
	 * @param pIsCancelable
	 */
	public void startProgressListLoad(boolean pIsCancelable)
	{
		startProgress(pIsCancelable, 1, getString(R.string.dialog_list_loading), true);
	}
	
	/**
	 * Search Progress
	 * @param pIsCancelable
	 */
	public void startProgressSearch(boolean pIsCancelable)
	{
		startProgress(pIsCancelable, 1, getString(R.string.dialog_searching), true);
	}
	
	public void startProgress(boolean pIsCancelable, int pType, String pMessage, boolean pIsWindowFlags)
	{
		mProgressDialogCount++;
		Log.w(TAG, "CloudBaseActivity startProgress int mProgressDialogCount = " + mProgressDialogCount);
		if (mProgressDialog == null || mProgressDialog.isShowing() == false)
		{
			try
			{
				if(mProgressDialog == null)
				{
					initProgressDialog();
				}
				// The type is applied before showDialog and applied again through setTypeResult
				// after the dialog is showing and its listeners are attached.
				mProgressDialog.setType(pType, pMessage, pIsWindowFlags);
				showDialog(PROGRESS);
				mProgressDialog.setCancelable(pIsCancelable);
				mProgressDialog.setOnDismissListener(this);
				mProgressDialog.setOnCancelListener(this);
				mProgressDialog.setOnKeyListener(this);
				mProgressDialog.setTypeResult(pType, pMessage, pIsWindowFlags);
				
			}
			catch (Throwable e)
			{
				
			}
		}
	}
	
	/**
	 * 메시지 지정 로딩 대화창
	 */
	public void startProgress(String message)
	{
		// A progress dialog with a custom message that the user cannot cancel.
		startProgress(false, 1, message, true);
	}
	
	protected boolean isProgressing()
	{
		return (mProgressDialog != null && mProgressDialog.isShowing() == true);
	}
	
	/**
	 * The value lives on the application object, so every activity sees the same id.
	 */
	public void setAppId(String appid)
	{
		((CloudApplication)getApplicationContext()).APP_ID = appid;
	}
	
	public String getAppId()
	{
		return ((CloudApplication)getApplicationContext()).APP_ID;
	}
	
	public void changeDebugMode(View v)
	{
	}
	
	public JSONObject getCurrentData()
	{
		if ( mCurrentJsonData == null )
		{
			try
			{
				Log.e(TAG, "mCurrentJsonData is Null");
				String JSONString = PreferenceUtil.getString(mContext, RECOVERY_DATA, RECOVERY_DATA, "", 0);
				if((JSONString != null) && ( JSONString.length() > 0) )
				{
					mCurrentJsonData = new JSONObject(JSONString);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		return mCurrentJsonData;
	}	

	public void setCurrentData(JSONObject json)
	{
		mCurrentJsonData = json;
	}
	
	protected String getStringFromIntent(String key)
	{
		Bundle extras = getIntent().getExtras();		
	    return (extras == null) ? null :  extras.getString(key);
	}
	
	protected boolean getCurrentDataFromIntent() 
	{
		boolean bSuccess = true;	
		String currentData = getStringFromIntent(INTENT_KEY_CURRENT_DATA);
		
		if (currentData == null)
		{
			bSuccess = false;
		}
		else
		{
			try
			{
				bSuccess = true;	
				mCurrentJsonData = new JSONObject(currentData);		
				Log.d(TAG, "currentData = " + mCurrentJsonData);
				
			}
			catch (Throwable e)
			{
				bSuccess = false;	
			}
		}
		
		return bSuccess;
	}
	
	protected void initBackActivity()
	{
		Bundle extra = getIntent().getExtras();
		mBackActivity = (extra == null) ? null : extra.getString(INTENT_KEY_BACK_ACTIVITY);	
		Log.i(TAG, "initBackActivity : " + mBackActivity);
	}	

	public String getFromActivity()
	{
		return mBackActivity;
	}
	
	protected void initContextVariables() 
	{
		mContext = this;
	}
	
	protected void initApp()
	{
		String appId = Config.get("API_ID");
		
		if(appId != null)
		{
			setAppId(appId);
		}
		else
		{
			Config.set("API_ID", getAppId());
		}
	}
	
	
	public void runningHome(View v)
	{
		Intent intent = new Intent(this, CloudHomeActivity.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        setOverridePendingTransition(ANIM_NOANIM);
        
	}

	public void RunningSettingActivity(View v) {
		
    }
	
    public void startActivityForResult(Class<?> target, Bundle extras, int nRequestCode)
    {
    	Intent intent = new Intent(this, target);
        intent.putExtras(extras);
        startActivityForResult( intent, nRequestCode );
        
        setOverridePendingTransition(ANIM_NOANIM);
    }
	
	public Class<?> getTargetClass(String className)
	{
		Class<?> target = null;
		try
		{
			target = ClassUtils.getClass(className);
		}
		catch (ClassNotFoundException e)
		{
			Log.i(TAG, "getTargetClass()-Not found activity class, replace target to MainActivity");
		}
		return target;
	}
	
	/**
	* title bar 의 left bar를 선언 하는 곳입니다. 
	*/

	protected static final int TITLE_LEFT_EMPTY = 0;
	protected static final int TITLE_LEFT_BACK = 1;
	
	/**
	* title bar 의 right bar를 선언 하는 곳입니다. 
	*/
	
	protected static final int TITLE_RIGHT_EMPTY = 0;
	/**
	 * Right-side layouts chosen by setTitleButton. TITLE_RIGHT_NULL shows nothing on the right.
	 */
	protected static final int TITLE_RIGHT_REFRESH_CONTROL = 1;
	protected static final int TITLE_RIGHT_CONTROL = 2;
	protected static final int TITLE_RIGHT_EDIT = 3;
	protected static final int TITLE_RIGHT_SAVE = 4;
	protected static final int TITLE_RIGHT_EDIT_AND_ADD = 5;
	protected static final int TITLE_RIGHT_Q_REFRESH_NEXT = 6;
	protected static final int TITLE_RIGHT_NEXT = 7;
	protected static final int TITLE_RIGHT_COMPLETE = 8;	
	protected static final int TITLE_RIGHT_EMPTY_FAQ = 9;
	protected static final int TITLE_RIGHT_REFRESH = 10;
	protected static final int TITLE_RIGHT_SMALL_COMPLETE = 11;
	protected static final int TITLE_RIGHT_SETTING = 12;
	protected static final int TITLE_RIGHT_NULL = 13;
	
	/**
	 * Looked up lazily by showControlTitle and setTitleName, then cached.
	 */
	TextView mTitleName;
	/**
	 * Set by the control and next variants of setTitleButton. It starts unclickable until
	 * setTitleControlClickable(true) is called.
	 */
	Button btnTitleControl;
	LinearLayout mControlTitleArea;
	
	protected void showControlTitle( boolean istrue, String title )
	{
		if(mTitleName == null)
		{
			mTitleName = (TextView)findViewById(R.id.TextView_Title_Name);
		}
		
		if(mControlTitleArea == null)
		{
			mControlTitleArea = (LinearLayout)findViewById(R.id.LinearLayout_Control_Title);
		}
		
		
		if( istrue )
		{
			ViewUtils.show(mControlTitleArea);
			
			ViewUtils.gone(mTitleName);
			
			TextView mControlTitleName = (TextView)findViewById(R.id.TextView_Control_Title_Name);
			mControlTitleName.setText( title );
		}else{
			ViewUtils.gone(mControlTitleArea);
			ViewUtils.show(mTitleName);
		}
	
	}
	
	protected void setTitleName(String name)
	{
		if(mTitleName == null)
		{
			mTitleName = (TextView)findViewById(R.id.TextView_Title_Name);
		}
		
		if(name == null) { name = ""; }
		
		if(name.equals(getResources().getString(R.string.setting_menu_open_soure_license)))
		{
			mTitleName.setPadding(0, 0, Util.getMetricsDip(mContext, 40), 0);
		}
		
		mTitleName.setText(name);	
		mTitleName.invalidate();
	}
	
	protected void setTitleButton(int leftType, int rightType)
	{
		View leftBtn = null;
		View rightBtn = null;
		
		switch ( leftType )
		{
			case TITLE_LEFT_EMPTY:
			{
				leftBtn = findViewById(R.id.View_Title_Left_Empty);
			}
			break;
			
			case TITLE_LEFT_BACK:
			{
				leftBtn = findViewById(R.id.Button_Title_Left_Back);
			}
			break;
		}
		
		switch ( rightType )
		{
			case TITLE_RIGHT_EMPTY:
			{
				rightBtn = findViewById(R.id.View_Ttitle_Right_Empty);
				// In this case, and only this right-side case, the listener goes on the
				// placeholder view itself.
				rightBtn.setOnClickListener(mTitleBtnListener);
			}
			break;
	
			case TITLE_RIGHT_REFRESH_CONTROL:
			{
				rightBtn = findViewById(R.id.Button_Layout_Title_Right_Refresh_Control);				
				findViewById(R.id.Button_Title_Right_Refresh).setOnClickListener(mTitleBtnListener);
				btnTitleControl = (Button)findViewById(R.id.Button_Title_Right_Control);	
				btnTitleControl.setOnClickListener(mTitleBtnListener);
				btnTitleControl.setClickable(false);
			}
			break;
			
			case TITLE_RIGHT_CONTROL:
			{
				rightBtn = findViewById(R.id.Button_Layout_Title_Right_Refresh_Control);
				// Reuses the refresh-and-control layout but hides its refresh area.
				ViewUtils.gone(findViewById(R.id.Button_Area_Title_Right_Refresh));				
				btnTitleControl = (Button)findViewById(R.id.Button_Title_Right_Control);	
				btnTitleControl.setOnClickListener(mTitleBtnListener);
				btnTitleControl.setClickable(false);
			}
			break;
			
			case TITLE_RIGHT_EDIT:
			{
				rightBtn = findViewById(R.id.Button_Area_Title_Right_Edit);
				findViewById(R.id.Button_Title_Right_Edit).setOnClickListener(mTitleBtnListener);
			}
			break;
			
			case TITLE_RIGHT_SAVE:
			{
				rightBtn = findViewById(R.id.Button_Layout_Title_Right_Save_Single);	
				findViewById(R.id.Button_Title_Right_Save).setOnClickListener(mTitleBtnListener);
			}
			break;			
			
			case TITLE_RIGHT_EDIT_AND_ADD:
			{
				rightBtn = findViewById(R.id.Button_Layout_Title_Right_Edit_And_Add);
				findViewById(R.id.Button_Title_Right_Q_Control_Edit).setOnClickListener(mTitleBtnListener);
				findViewById(R.id.Button_Title_Right_Add).setOnClickListener(mTitleBtnListener);
			}
			break;
						
			case TITLE_RIGHT_Q_REFRESH_NEXT:
			{
				rightBtn = findViewById(R.id.Button_Layout_Title_Refresh_Right_Next);
				findViewById(R.id.Button_Title_Right_Q_Refresh).setOnClickListener(mTitleBtnListener);
				btnTitleControl = (Button)findViewById(R.id.Button_Title_Right_Next);
				btnTitleControl.setOnClickListener(mTitleBtnListener);
				btnTitleControl.setClickable(false);
			}
			break;
			
			case TITLE_RIGHT_NEXT:
			{
				rightBtn = findViewById(R.id.Button_Layout_Title_Refresh_Right_Next);
				// Reuses the refresh-and-next layout but hides its refresh area.
				ViewUtils.gone(findViewById(R.id.Button_Area_Title_Right_Q_Refresh));
				btnTitleControl = (Button)findViewById(R.id.Button_Title_Right_Next);
				btnTitleControl.setOnClickListener(mTitleBtnListener);
				btnTitleControl.setClickable(false);
			}
			break;
				
			case TITLE_RIGHT_COMPLETE:
			{
				rightBtn = findViewById(R.id.Button_Layout_Title_Right_Complete);
				findViewById(R.id.Button_Title_Right_Complete).setOnClickListener(mTitleBtnListener);
			}
			break;
			
			case TITLE_RIGHT_EMPTY_FAQ:
			{
				// Shown without any click listener.
				rightBtn = findViewById(R.id.View_Ttitle_Right_Empty_FAQ);
			}
			break;
			
			case TITLE_RIGHT_REFRESH:
			{
				rightBtn = findViewById(R.id.Button_Layout_Title_Single_Refresh);					
				findViewById(R.id.Button_Title_Right_Single_Refresh).setOnClickListener(mTitleBtnListener);
			}
			break;
			
			case TITLE_RIGHT_SMALL_COMPLETE:
			{
				rightBtn = findViewById(R.id.Button_Layout_Title_Right_Small_Complete);
				findViewById(R.id.Button_Title_Right_Small_Complete).setOnClickListener(mTitleBtnListener);
			}
			break;
			case TITLE_RIGHT_SETTING:
			{
				rightBtn = findViewById(R.id.Button_Layout_Title_Single_Setting);
				findViewById(R.id.Button_Title_Right_Single_Setting).setOnClickListener(mTitleBtnListener);
			}
			break;
			case TITLE_RIGHT_NULL:
			{
				rightBtn = null;
			}
			break;			
			default:
			break;
		}
		
		// The left view gets the shared listener here. Right-side inner buttons are already wired
		// in the switch, so the right container is only made visible.
		if(leftBtn != null)
		{
			leftBtn.setOnClickListener(mTitleBtnListener);
			ViewUtils.show(leftBtn);
		}
		
		if(rightBtn != null)
		{
			ViewUtils.show(rightBtn);
		}
	}
	
	protected void setTitleControlClickable( boolean click_flag )
	{
		if(btnTitleControl != null)
		{
			btnTitleControl.setClickable( click_flag );
		}
	}
	
	/**
	 * Routes every title-bar click to onClickTitleButton, which subclasses override.
	 */
	protected View.OnClickListener mTitleBtnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			onClickTitleButton(v);
		}
	};
	
	protected void onClickTitleButton( View v )
	{
		if(v != null)
		{
			switch(v.getId())
			{
				case R.id.Button_Title_Left_Back:
				{
					finish();
				}
				break;			
			}
		}
	}
	
	protected View.OnClickListener mBottomMenuBtnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			onClickBottomMenuButton(v);
		}
	};
	
	/**
	 * The base class ignores every id; subclasses override it.
	 */
	protected void onClickBottomMenuButton( View v )
	{
		if ( v != null )
		{

			switch(v.getId())
			{
				default:
				break;
			}
		}
	}
	
	protected void setViewControlButton( Button pButton, TextView pTextView, ImageView pImqgeView, boolean pIsOnClick )
	{
		Log.w(TAG, "CloudBaseActivity setViewControlButtonCheck Button pButton = " + pButton + " boolean pIsOnClick = " + pIsOnClick );
		
		if ( pButton != null )
		{
			if ( pIsOnClick )
			{
				// 버튼 활성화
				if ( pTextView != null && pTextView.getText().toString().length() > 0 )
				{
					int color = mContext.getResources().getColor(R.color.title_button_work_color);
					pTextView.setTextColor(color);
				}
				
				if ( pImqgeView != null )
				{
					pImqgeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn2_icon1));
				}
				
				pButton.setBackgroundResource(R.drawable.btn_title_right_default);
			
				pButton.setOnClickListener( mTitleBtnListener );
			}
			else
			{
				// 버튼 비활성화
				if ( pTextView != null && pTextView.getText().toString().length() > 0 )
				{
					int color = mContext.getResources().getColor(R.color.title_button_not_work_color);
					pTextView.setTextColor(color);
				}
				
				if ( pImqgeView != null )
				{
					pImqgeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn2_icon_d));
				}
					pButton.setBackgroundResource(R.drawable.title_btn2_d);
				
				pButton.setOnClickListener( null );				
			}
		}
		
	}
	
	protected boolean checkErrorCode( String error )
	{
		boolean ret = true;
		
		if("PLAT.1012".equals(error) == true)
		{
			// onActivityResult turns this request code into finish followed by the login screen.
			CloudDialogUtil.doSessionTimeoutError(this, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_SESSION_TIMEOUT);
		}
		else if("CONTROL.7003".equals(error) == true)
		{
			// onActivityResult finishes the activity for this request code.
			CloudDialogUtil.doGwNotFoundError(this, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_GW_NOT_FOUND);
		}
		else if(error.matches(".*2003.*") == true)
		{
			CloudCustomToast.showToast(mContext, getString(R.string.toast_server_sokect_timeout));
		}
		else if("PLAT.1003".equals(error) == true)
		{
			// A toast, then the activity closes.
			CloudCustomToast.showToast(mContext, getString(R.string.toast_network_timeout));
			finish();
		}
		else if("CONTROL.2002".equals(error) == true)
		{
			CloudCustomToast.showToast(this, getString(R.string.toast_network_timeout));
			finish();
		}
		else if("NETWORK.9001".equals(error) == true
				|| "NETWORK.9002".equals(error) == true 
				|| "NETWORK.9003".equals(error) == true 
				|| "NETWORK.9004".equals(error) == true 
				|| "NETWORK.9005".equals(error) == true 
				|| "NETWORK.9006".equals(error) == true 
				|| "NETWORK.9007".equals(error) == true 
				|| "NETWORK.9100".equals(error) == true 
				|| "NETWORK.9200".equals(error) == true 
				|| "EMS.6100".equals(error) == true
				|| "PLAT.7003".equals(error) == true
				)
		{
			// These codes only show a toast; the activity stays open.
			CloudCustomToast.showToast(mContext, getString(R.string.toast_network_timeout));
		}
		else
		{
			ret = false;
		}
		return ret;
	}
	
	protected int doNetworkErrorCheck( int errorCode )
	{
		int returnCode;
		if(errorCode == CloudModuleNetResult.PROTOCOL_1002_ERROR.getCode() ||
				errorCode == CloudModuleNetResult.SOCKET_INETADDRESS_ERROR.getCode() ||
				errorCode == CloudModuleNetResult.SOCKET_OPEN_ERROR.getCode() ||
				errorCode == CloudModuleNetResult.SOCKET_TIMEOUT_ERROR.getCode() ||
				errorCode == CloudModuleNetResult.SOCKET_GET_STREAM_ERROR.getCode() ||
				errorCode == CloudModuleNetResult.SOCKET_INIT_STREAM_ERROR.getCode() )
		{
			returnCode = 200;
		}
		else if(errorCode == CloudModuleNetResult.MODULE_SERVER_XML_SIZE_ERROR.getCode() ||
				errorCode == CloudModuleNetResult.MODULE_SERVER_XML_HEADER_SIZE_ERROR.getCode() ||
				errorCode == CloudModuleNetResult.MODULE_SERVER_XML_BODY_SIZE_ERROR.getCode() ||
				errorCode == CloudModuleNetResult.MODULE_SERVER_XML_APLIST_SIZE_ZERO.getCode())
		{
			returnCode = 201;
		}
		else if(errorCode == CloudModuleNetResult.MODULE_SERVER_XML_PARSE_ERROR.getCode() )
		{
			returnCode = 203;
		}
		else
		{
			returnCode = 202;
		}
		
		return returnCode;
	}
	
	protected void doNetworkError()
	{
		CloudDialogUtil.doNetworkError(this, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_NETWORK_ERROR);
	}
	
	protected void doNetworkError2()
	{
		// Uses the same request code as doNetworkError, so onActivityResult also finishes and
		// opens login.
		CloudDialogUtil.doNetworkError2(this, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_NETWORK_ERROR);
	}
	
	protected void doNetWorkErrorLoginActivity()
	{
		// The login request code has no case in onActivityResult here, so the base class leaves
		// the activity open for it.
		CloudDialogUtil.doNetworkError2(this, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_LOGIN_NETWORK_ERROR);
	}
	
	protected void goLoginActivity()
	{
	    Intent intent = new Intent(this, CloudLoginActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	    setOverridePendingTransition(ANIM_NOANIM);
	}
	
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	Log.i(TAG, "CloudBaseActivity onActivityResult reqCode="+requestCode);		
    	
    	switch(requestCode)
    	{
    		case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_SESSION_TIMEOUT:
    		case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_NETWORK_ERROR:
    		{
    			finish();
    			goLoginActivity();
    		}
    		break;
    		
    		case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_GW_NOT_FOUND:
    		{
    			finish();
    		}
    		break;
    	}
    }
    
	public void runningBack(View v)
	{
		finish();
		setOverridePendingTransition(ANIM_NOANIM);
	}
	
	protected String getStringResources(int string_res)
	{
		String str = "";
		
		if ( string_res != 0 )
		{
			str = getResources().getString(string_res);
		}
		
		return str;
	}
	
	/**
	 * Activity 전이 효과를 부여 유무에 사용 하는 함수입니다. 기본 구현은 아무 효과도 적용하지 않습니다.
	 * 해당 Flag 정의 값 아래와 같습니다.
	 * ANIM_NOANIM, ANIM_DEFAULT_DOWN, ANIM_DEFAULT_UP, ANIM_DEFAULT_LEFT, ANIM_DEFAULT_RIGHT
	 * @param pEvent ( Activity 전이 효과 정의 )
	 */
	public static final int ANIM_NOANIM = 0;
	public static final int ANIM_DEFAULT_DOWN = 1;
	public static final int ANIM_DEFAULT_UP = 2;
	public static final int ANIM_DEFAULT_LEFT = 3;
	public static final int ANIM_DEFAULT_RIGHT = 4;
	public void setOverridePendingTransition(int pEvent)
	{
	}
	
	private void setOverridePendingTransitionAction(int pEnterAnim, int pExitAnim)
	{
	}
	
    /**
     * False only when the stored language is "ko" or "ko_KR", ignoring case. It is true for any
     * other value, including an unset or empty one.
     */
    public boolean mISOLanguageEn = true;
    /**
     * Locale code taken from arr_language_locale_code at the same index as the matched language
     * code. It stays unchanged when nothing matches, and startTTL passes it to the speech
     * recogniser.
     */
    public String mISOLanguage = "";
    
    public void setISOLanguageEn()
    {
    	String ISO_getLanguage = Config.get("language");
    	
    	if((ISO_getLanguage != null) && (ISO_getLanguage.length() > 0)) 
    	{
	    	if(ISO_getLanguage.equalsIgnoreCase("ko") == true || ISO_getLanguage.equalsIgnoreCase("ko_KR") == true)
	    	{
	    		mISOLanguageEn = false;	    		
	    	}
	    	else
	    	{
	    		mISOLanguageEn = true;
	    	}
    	}
    	else
    	{
    		mISOLanguageEn = true;
    	}
    }
    
    public String getISOLanguage()
    {
    	return mISOLanguage;
    }
    
    public Boolean getISOLanguageEn()
    {
    	return mISOLanguageEn;
    }
    
    public void setLocale(String charicter) {

    	Log.e(TAG, "setLocale >>>>>>  "+charicter);
    	Config.set("language", charicter);
		Locale locale = new Locale(charicter);

		Locale.setDefault(locale);

		Configuration config = new Configuration();

		config.locale = locale;

		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

		setISOLanguageEn();
		
	}
	
	public void setLanguage() {
		// On a match, the stored language is applied. With no match, or no stored value, "en" is
		// applied. The final step reads back whatever setLocale stored. For example, a stored
		// value missing from the list becomes "en", and mISOLanguage then takes the locale code
		// paired with "en" if that code is in the list.
		boolean isMatching = false;
		
		String language = Config.get("language");
		Log.e(TAG, "setLanguage: "+language);

		if( (language != null) && (language.length() > 0)  ) 
		{
			String[] strArrLanguageCode = getResources().getStringArray( R.array.arr_language_code);
			String[] strArrLanguageLocaleCode = getResources().getStringArray( R.array.arr_language_locale_code);
			for(int i = 0; i < strArrLanguageCode.length; i++)
			{
				if( language.equals(strArrLanguageCode[i]) == true )
				{
					setLocale( strArrLanguageCode[i] );
					// The en fallbacks below set mISOLanguage at the end of this method.
					mISOLanguage = strArrLanguageLocaleCode[i];
					
					isMatching = true;
					
					break;
				}
			}

			// 지원 언어 리스트와 매칭하고 없는 경우 디폴트 언어 설정 적용.
			if (isMatching == false)
			{
				// These lines only log; the fallback is "en" whatever the default locale is.
				String str_default_language = Locale.getDefault().getLanguage();
				Log.d(TAG, "default getLanguage : "+str_default_language);
				Log.d(TAG, "default getCountry : "+Locale.getDefault().getCountry() );
				Log.d(TAG, "default getISO3Language : "+Locale.getDefault().getISO3Language() );
				Log.d(TAG, "default getDisplayName : "+Locale.getDefault().getDisplayName() );
				Log.d(TAG, "default Locale.KOREAN : "+Locale.KOREAN.toString() );
				
				// 영어로 디폴트로 설정.
				setLocale("en");
			}
		}
		else
		{
			//설정된 값이 없는 경우 default 설정. 
			setLocale("en");
		}
		
		setISOLanguageFromCode(Config.get("language"));
	}
	
	private void setDefaultLanguge() 
	{
		boolean isMatching = false;
		
		String default_language = Locale.getDefault().getLanguage();
		Log.d(TAG, "((( setDefaultLanguge : "+default_language+")))");

		if(default_language != null && default_language.length() > 0) 
		{
			String[] strArrLanguageCode = getResources().getStringArray( R.array.arr_language_code);
			for(int i = 0; i < strArrLanguageCode.length; i++)
			{
				if( default_language.equals(strArrLanguageCode[i]) )
				{
					setLocale(strArrLanguageCode[i]);
					
					isMatching = true;
					
					break;
				}
			}
			
			if (isMatching == false)
			{
				Log.d(TAG, "Not isMatching... ");
				// 영어로 디폴트로 설정.
				setLocale("en");
			}
		} 
		else
		{
			setLocale("en");
		}
		
		setISOLanguageFromCode(Config.get("language"));
	}
	
	private void setISOLanguageFromCode(String code)
	{
		String[] strArrLanguageCode = getResources().getStringArray( R.array.arr_language_code);
		String[] strArrLanguageLocaleCode = getResources().getStringArray( R.array.arr_language_locale_code);
		for(int i = 0; i < strArrLanguageCode.length; i++)
		{
			if( strArrLanguageCode[i].equals(code) )
			{
				mISOLanguage = strArrLanguageLocaleCode[i];
				break;
			}
		}
	}
	
	public void startTTL() 
	{
		try {
			Log.d(TAG, "startTTL: " + mISOLanguage);

			Intent startVoiceSearch = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			startVoiceSearch.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			startVoiceSearch.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
			startVoiceSearch.putExtra(RecognizerIntent.EXTRA_LANGUAGE, mISOLanguage);
			startVoiceSearch.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.text_input_voice_search));
			startActivityForResult(startVoiceSearch, IntentFlagUtil.REQUEST_VOICE_SEARCH);
		} catch (ActivityNotFoundException anfe) {
			Log.e(TAG, anfe.getMessage());
		}
		
	}
	
	public static Boolean isMasterCheck() 
	{
		Log.e(TAG, "isMasterCheck: "+Config.get("privilege"));
		if(Config.get("privilege").equals("M_FIELD_MANAGER") == true)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	
	public static void isShowAutoCompleteAreaCheck ( LinearLayout autoCompleteArea,	SoundSearch autoComplteSoundSearcher, 
														ArrayList<CloudSearchKeywordData> autoList, EditText searchEdit)
	{
		Log.e(TAG, "isShowAutoCompleteAreaCheck: ");
		
		ArrayList<CloudSearchKeywordData> mNewAutoCompleteList = autoComplteSoundSearcher.getAutoCompleteList(autoList, searchEdit.getText().toString());
		
		// The area is shown only for a non-empty list. It is hidden when the list is null or
		// empty.
		if(mNewAutoCompleteList != null && mNewAutoCompleteList.size() > 0)
		{
			ViewUtils.show(autoCompleteArea);
		}
		else
		{
			ViewUtils.gone(autoCompleteArea);
		}
		
	}
	
	/**
	 * Calls equals on the stored value, so LANGUAGE_SELECT_YN must hold a value by the time
	 * onCreate runs.
	 */
	public static Boolean isSelectLanguageCheck ( )
	{
		Log.e(TAG, "isSelectLanguageCheck: "+Config.get("LANGUAGE_SELECT_YN"));
		if(Config.get("LANGUAGE_SELECT_YN").equals("Y") == true)
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
	/**
	 * Used as both of the first two name arguments to PreferenceUtil, on write in onPause and on
	 * read in getCurrentData.
	 */
	public static final String RECOVERY_DATA = "RECOVERY_DATA";	

	public void setSmallFont( TextView title, float size )
	{
		if ( getISOLanguageEn() && Util.getDisplay1834x1200(mContext) == false)
		{
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		}
		
	}
	
	/**
	 * Static, so the flag is shared by all activities.
	 */
	public static boolean flag_click_wait = false;
	
	public static void setDelay_Wait( boolean onoff )
	{
		if(onoff == true)
		{
			flag_click_wait = true;
		}
		else
		{
			new Thread()
			{
				public void run()
				{
					MatrixTime( 500 );
					flag_click_wait = false;
				}
			}.start();
		}
		
	
	}
	
	// delayTime(ms) 동안 바쁜 대기
	public static void MatrixTime( int delayTime )
	{
		// currTime starts at 0, so the first difference is negative and the loop body always runs
		// at least once. The calling thread stays busy for the whole delay instead of sleeping.
		long saveTime = System.currentTimeMillis();
		long currTime = 0;
		
		while( (currTime-saveTime)<delayTime )
		{
			currTime = System.currentTimeMillis();
		}
	}

	public void setRequestURL( String clientType )
	{
		Log.d(TAG, "KEY_clinet_type = [" + clientType + "]");
		
		if(clientType == null || clientType.length() <=0 ) { clientType = "0"; }

		CloudApplication appCon = (CloudApplication)mContext.getApplicationContext();	
		
		if(clientType.equalsIgnoreCase("0") == true)
		{
			Config.set(CloudKeyString.API_URL_PORT, appCon.URL_PORT);
		}
		else
		{
			Config.set(CloudKeyString.API_URL_PORT, appCon.RELAY_URL_PORT);
		}
		Config.set("client_type", clientType);
	}

	public static Boolean isRelayServerCheck() 
	{
		Log.e(TAG, "isRelayServerCheck: "+Config.get("client_type"));
		if(Config.get("client_type").equals("1") == true)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

    
}
