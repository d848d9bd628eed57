/*
 * Shows a two-button confirm dialog built from the base activity's setting JSON, with an optional
 * icon in the title area. setData parses "icon" as a drawable resource id. With a usable id, the
 * icon layout shows with the main title. Without one, only the sub-title view shows the same
 * "title" text. The left button, labelled by "button", leaves through backActivity, as Back does.
 * The right button, labelled by "right", reports through result with the current JSON data.
 * onCreate loads intent data, then binds views, then fills them.
 */
package com.fenlevex.ecloud.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;

public class CloudDialogTitleMessageButtonTwiceActivity extends CloudDialogBaseActivity
{

	
	
	
	private static final String TAG = " CloudDialogTitleMessageButtonTwiceActivity";
	
	private RelativeLayout mLayoutTitleIcon = null;
	private ImageView mImageViewIcon = null;
	private TextView mTextViewTitle = null;
	private TextView mTextViewTitleSub = null;
	private TextView mTextViewMessage = null;
	private Button mButtonLeft = null;
	private Button mButtonRight = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.cloud_dialog_title_message_button_twice_activity);
		
		// Intent data is loaded before setData, which reads mSettingJsonData.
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
		
		this.init();
		
		this.setData();
	}
	
	
	
	
	
	private final void init()
	{
		
		// The icon layout and the sub-title are two alternative title areas, and setData shows
		// exactly one of them.
		mLayoutTitleIcon = (RelativeLayout) this.findViewById(R.id.LayoutCloudDialogTitleIcon);
		mImageViewIcon = (ImageView) this.findViewById(R.id.ImageViewCloudDialogIcon);
		
		mTextViewTitle = (TextView) this.findViewById(R.id.TextViewCloudDialogTitle);
		ViewUtils.setFont(this, mTextViewTitle, true);
		
		mTextViewTitleSub = (TextView) this.findViewById(R.id.TextViewCloudDialogTitleSub);
		ViewUtils.setFont(this, mTextViewTitleSub, true);
		
		mTextViewMessage = (TextView) this.findViewById(R.id.TextViewCloudDialogMessage);
		ViewUtils.setFont(this, mTextViewMessage, false);
		
		mButtonLeft = (Button) this.findViewById(R.id.ButtonCloudDialogButtonLeft);
		ViewUtils.setFont(this, mButtonLeft, false);
		mButtonRight = (Button) this.findViewById(R.id.ButtonCloudDialogButtonRight);
		ViewUtils.setFont(this, mButtonRight, false);
		
		mButtonLeft.setOnClickListener(mOnClickListener);
		mButtonRight.setOnClickListener(mOnClickListener);
	}
	
	private final void setData()
	{
		
		// A result of 0 means no usable icon and selects the text-only title branch.
		int resource = this.getIconCheck(JsonUtils.getString(mSettingJsonData, "icon"));
		if(resource == 0)
		{
			// In the icon-less branch the title text goes to the sub-title view, and
			// mTextViewTitle is left unset.
			mTextViewTitleSub.setText(JsonUtils.getString(mSettingJsonData, "title"));
			ViewUtils.gone(mLayoutTitleIcon);
			ViewUtils.show(mTextViewTitleSub);
			
		}
		else
		{
			mImageViewIcon.setImageResource(resource);
			mTextViewTitle.setText(JsonUtils.getString(mSettingJsonData, "title"));
			ViewUtils.gone(mTextViewTitleSub);
			ViewUtils.show(mLayoutTitleIcon);
		}
		
		
		mTextViewMessage.setText(JsonUtils.getString(mSettingJsonData, "message"));
		
		mButtonLeft.setText(JsonUtils.getString(mSettingJsonData, "button"));
		// The right button's label is read from the "right" key, while the left one uses "button".
		mButtonRight.setText(JsonUtils.getString(mSettingJsonData, "right"));
		
	}
	
	/**
	 * Returns the parsed resource id, or 0 for null, blank or non-numeric input. The trim applies
	 * only to the emptiness test, so " 5" passes it but makes parseInt throw. The exception is
	 * caught and logged, and 0 is returned. "5" returns 5.
	 */
	private int getIconCheck(String pResourceString)
	{
		int res = 0;
		if(null != pResourceString && pResourceString.trim().length() > 0)
		{
			try
			{
				res = Integer.parseInt(pResourceString);
			}
			catch(Exception e)
			{
				Log.e(TAG, TAG + " setIcon catch Exception e = " + e);
			}
		}
		return res;
	}
	
	

	private void onClickResult(View pView)
	{
		if(null != pView)
		{
			Log.w(TAG, TAG + " onClickResult View pView = " + pView);
			switch (pView.getId())
			{
				// The left button dismisses without a result through backActivity, matching the
				// Back key.
				case R.id.ButtonCloudDialogButtonLeft:
					this.backActivity();
					break;
					
				case R.id.ButtonCloudDialogButtonRight:
					// The right button reports, passing null and the current JSON data from the
					// intent.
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
			CloudDialogTitleMessageButtonTwiceActivity.this.onClickResult(pView);
		}
	};



	/**
	 * Back is handled on key release. Other keys use the default handling.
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
