/*
 * Shows a one-button notice dialog whose title, message and button label come from the "title",
 * "message" and "button" keys of the base activity's setting JSON. onCreate loads the intent data
 * first, then binds views in init, then fills them in setData. Pressing the button reports back
 * through the base class's result call with the current JSON data. Back goes through backActivity
 * instead, so the two exits take different base-class paths.
 */
package com.fenlevex.ecloud.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;

public class CloudDialogTitleMessageButtonActivity extends CloudDialogBaseActivity
{

	
	
	
	private static final String TAG = "CloudDialogTitleMessageButtonActivity";
	
	private TextView mTextViewTitle = null;
	private TextView mTextViewMessage = null;
	private Button mButtonMain = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.cloud_dialog_title_message_button_activity);
		
		// These loading steps precede setData, which reads mSettingJsonData set up by the base
		// class.
		boolean getIntent = this.getIntent(this.getIntent());
		Log.w(TAG, TAG + " onCreate boolean getIntent = " + getIntent);
		if (!getIntent)
		{
			this.finish();
		}
		
		boolean getCurrentDataFromIntentSetting = this.getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);
		if (!getCurrentDataFromIntentSetting)
		{
			this.finish();
		}
		
		boolean getCurrentDataFromIntent = this.getCurrentDataFromIntent();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntent = " + getCurrentDataFromIntent);
		
		// The views found in init are used by setData, so this order is required.
		this.init();
		
		this.setData();
	}
	
	
	
	
	
	private final void init()
	{
		
		mTextViewTitle = (TextView) this.findViewById(R.id.TextViewCloudDialogTitle);
		ViewUtils.setFont(this, mTextViewTitle, true);
		
		mTextViewMessage = (TextView) this.findViewById(R.id.TextViewCloudDialogMessage);
		ViewUtils.setFont(this, mTextViewMessage, false);
		
		
		mButtonMain = (Button) this.findViewById(R.id.ButtonCloudDialogButton);
		ViewUtils.setFont(this, mButtonMain, false);
		
		mButtonMain.setOnClickListener(mOnClickListener);
	}
	
	private final void setData()
	{
		
		// Missing keys are handed straight to setText as whatever JsonUtils.getString returns for
		// them.
		mTextViewTitle.setText(JsonUtils.getString(mSettingJsonData, "title"));
		mTextViewMessage.setText(JsonUtils.getString(mSettingJsonData, "message"));
		mButtonMain.setText(JsonUtils.getString(mSettingJsonData, "button"));
	}
	

	private void onClickResult(View pView)
	{
		if(null != pView)
		{
			Log.w(TAG, TAG + " onClickResult View pView = " + pView);
			switch (pView.getId())
			{
				case R.id.ButtonCloudDialogButton:
					// Passes null as the first argument and the JSON data received with the intent
					// as the second. The two-button dialog's confirm button uses the same call
					// shape.
					this.result(null, mCurrentJsonData);
					break;
	
				default:
					break;
			}
		}
	}
	
	
	
	
	View.OnClickListener mOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View pView)
		{
			CloudDialogTitleMessageButtonActivity.this.onClickResult(pView);
		}
	};
	



	/**
	 * Back is handled on release and routed to backActivity rather than result, keeping it
	 * distinct from a button press. Other keys use the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean res = false;
		if(KeyEvent.KEYCODE_BACK == keyCode)
		{
			this.backActivity();
			res = true;
		}
		else
		{
			res = super.onKeyUp(keyCode, event);
		}
		return res;
	}
	
	
	
	
	
	
}
