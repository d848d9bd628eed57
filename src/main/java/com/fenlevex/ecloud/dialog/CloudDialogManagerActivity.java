/*
 * A routing activity. onCreate checks the request code and the setting data from its intent, then
 * nextActivity starts the dialog activity that matches the code and forwards the code and both
 * JSON payloads. The dialog's result is passed straight back to this activity's caller: OK stays
 * OK and any other code becomes CANCELED. Codes 12, 13 and 14 share the list dialog; a code
 * without a case starts nothing. The back key cancels.
 */
package com.fenlevex.ecloud.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenlevex.ecloud.log.Log;

public class CloudDialogManagerActivity extends CloudDialogMainActivity
{	
	private static final String TAG = "CloudDialogListActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	

		boolean getIntent = getIntent(getIntent());
		Log.w(TAG, TAG + " onCreate boolean getIntent = " + getIntent);
		if(!getIntent)
		{
			finish();
		}

		boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);		
		// Setting data is required. If it is absent or not valid JSON, the activity finishes
		// without starting a dialog. Current data is optional; its result is only logged.
		if(!getCurrentDataFromIntentSetting)
		{
			finish();
			return;
		}

		boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntent = " + getCurrentDataFromIntent);		

		nextActivity();
	}

	private void nextActivity()
	{
		Intent intent = null;
		
		switch(mRequestCode)
		{
			case 1:				
				intent = new Intent(this, CloudDialogTitleMessageButtonActivity.class);
				break;

			case 11:
				intent = new Intent(this, CloudDialogTitleMessageButtonTwiceActivity.class);
				break;

			case 12:
			case 13:
			case 14:
				intent = new Intent(this, CloudDialogTitleListActivity.class);
				break;

			case 21:
				intent = new Intent(this, CloudDialogTitleCircleGraphActivity.class);
				break;

			case 31:
				intent = new Intent(this, CloudDialogTitleWheelActivity.class);
				break;

			case 41:
				intent = new Intent(this, CloudDialogTitleWheelTwiceActivity.class);
				break;
			
			case 51:
				intent = new Intent(this, CloudDialogTitleSimpleControlIDUActivity.class);
				break;

			case 61:
				intent = new Intent(this, CloudDialogTitleSimpleControlODUActivity.class);
				break;

			case 71:
				intent = new Intent(this, CloudDialogTitleSimpleControlDXODUActivity.class);
				break;

			default:				
				break;
		}

		if(intent != null)
		{
			// These extras use the same keys that getIntent and the getCurrentData methods read,
			// so the started dialog can parse them the same way.
			intent.putExtra("CLOUD_DIALOG_ACTIVITY_REQUEST_CODE", mRequestCode);

			if(mSettingJsonData != null)
			{
				intent.putExtra("INTENT_KEY_SETTING_DATA", mSettingJsonData.toString());
			}

			if(mCurrentJsonData != null)
			{
				intent.putExtra("INTENT_KEY_CURRENT_DATA", mCurrentJsonData.toString());
			}

			// The fixed request code 0 is ignored on return; onActivityResult relays by result
			// code alone.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.w(TAG, TAG + " onActivityResult int requestCode = " + requestCode + " resultCode = " + resultCode + " Intent data = " + data);
		setActivityResult(resultCode, data);
	}

	private void setActivityResult(int resultCode, Intent pIntent)
	{
		// Anything but RESULT_OK, such as RESULT_CANCELED or a dialog closed without setting a
		// result, finishes as CANCELED. The returned intent, which may be null, is passed along.
		if(resultCode == Activity.RESULT_OK)
		{
			onFinishImmediatelyOk(pIntent);
		}
		else
		{
			onFinishImmediatelyCancel(pIntent);
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean returnValue = false;

		// Back is handled on key-up by cancelling through backActivity with an empty intent.
		// Returning true consumes the event, so the default back handling does not run.
		if(KeyEvent.KEYCODE_BACK == keyCode)
		{
			backActivity();
			returnValue = true;
		}
		else
		{
			returnValue = super.onKeyUp(keyCode, event);
		}

		return returnValue;		
	}
}
