/*
 * Base activity for the cloud dialogs: it reads launch parameters from its intent and finishes
 * with a result. getIntent stores the request code and reports whether a non-default one was
 * given. The two getCurrentData methods parse JSON strings from the extras into mSettingJsonData
 * and mCurrentJsonData. result and backActivity end the activity with OK or CANCELED, setting the
 * result on the parent activity when this one is embedded in one.
 */
package com.fenlevex.ecloud.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenlevex.ecloud.log.Log;

import org.json.JSONObject;

public class CloudDialogMainActivity extends Activity
{
	private static final String TAG = "CloudDialogMainActivity";

	protected int mRequestCode = CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DAFAULT;

	protected JSONObject mCurrentJsonData = null;
	protected JSONObject mSettingJsonData = null;

	protected String getStringFromIntent(String key)
	{
		String returnValue = null;

		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			returnValue = bundle.getString(key);
		}
		
		return returnValue;
	}

	/**
	 * This overload takes the intent as an argument. A null intent, or one without the extra,
	 * leaves false; the missing extra reads as the default code.
	 */
	protected boolean getIntent(Intent pIntent)
	{
		boolean returnValue = false;

		if(pIntent != null)
		{			
			mRequestCode = pIntent.getIntExtra("CLOUD_DIALOG_ACTIVITY_REQUEST_CODE", CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DAFAULT);
			Log.w(TAG, TAG + " getIntent mRequestCode = " + mRequestCode);

			if(mRequestCode != CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DAFAULT)
			{
				returnValue = true;
			}			
		}

		return returnValue;
	}

	protected boolean getCurrentDataFromIntentSetting()
	{
		boolean returnValue = false;

		String data = getStringFromIntent("INTENT_KEY_SETTING_DATA");
		if(data != null)
		{
			try
			{
				// returnValue is set before parsing, so the catch is the only path back to false.
				// When parsing throws, mSettingJsonData keeps its earlier value.
				returnValue = true;

				mSettingJsonData = new JSONObject(data);
				Log.d(TAG, TAG + " getCurrentDataFromIntentSetting JSONObject mSettingJsonData = " + mSettingJsonData);
			}
			catch(Throwable t)
			{
				Log.e(TAG, TAG + " getCurrentDataFromIntentSetting catch Throwable t = " + t);
				returnValue = false;
			}			
		}
		return returnValue;
	}

	protected boolean getCurrentDataFromIntent()
	{
		boolean returnValue = false;

		String data = getStringFromIntent("INTENT_KEY_CURRENT_DATA");
		if(data != null)
		{
			try
			{
				returnValue = true;

				mCurrentJsonData = new JSONObject(data);
				Log.d(TAG, TAG + " getCurrentDataFromIntent JSONObject mCurrentJsonData = " + mCurrentJsonData);
			}
			catch(Throwable t)
			{
				Log.e(TAG, TAG + " getCurrentDataFromIntent catch Throwable t = " + t);
				returnValue = false;
			}			
		}
		return returnValue;
	}

	protected void onFinishImmediatelyOk(Intent pIntent)
	{
		// When the activity runs inside a parent, the result is set on the parent so that the
		// parent's caller receives it.
		if(getParent() == null)
		{
			setResult(Activity.RESULT_OK, pIntent);
		}
		else
		{
			getParent().setResult(Activity.RESULT_OK, pIntent);
		}
		
		finish();
	}

	protected void onFinishImmediatelyCancel(Intent pIntent)
	{
		if(getParent() == null)
		{
			setResult(Activity.RESULT_CANCELED, pIntent);
		}
		else
		{
			getParent().setResult(Activity.RESULT_CANCELED, pIntent);
		}
		
		finish();
	}

	protected void result(JSONObject pResultData, JSONObject pCurrentData)
	{	
		Intent intent = new Intent();
		
		if(pResultData != null)
		{
			// Both payloads travel as JSON strings, the same form the getCurrentData methods parse
			// on the way in.
			intent.putExtra("INTENT_KEY_RESULT_DATA", pResultData.toString());
		}
		if(pCurrentData != null)
		{
			intent.putExtra("INTENT_KEY_CURRENT_DATA", pCurrentData.toString());
		}

		onFinishImmediatelyOk(intent);
	}

	protected void backActivity()
	{
		Intent intent = new Intent();		
		onFinishImmediatelyCancel(intent);
	}
}
