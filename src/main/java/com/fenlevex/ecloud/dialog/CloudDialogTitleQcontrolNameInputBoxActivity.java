/*
 * Shows a dialog-style activity whose title, optional icon, editable name text and button labels
 * come from the settings JSON, and returns the entered name to the caller. onCreate loads the
 * intent data through the base class, then init binds the views and listeners before setData fills
 * them, so setData relies on init having run. A text watcher caps the name at 40 characters by
 * trimming it and showing a warning. The right button sends non-empty text through result under
 * the key INTENT_KEY_CURRENT_DATA, while the left button and the back key go through backActivity.
 */
package com.fenlevex.ecloud.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudDialogTitleQcontrolNameInputBoxActivity extends CloudDialogBaseActivity {
	private static final String TAG = " CloudDialogTitleQcontrolNameInputBoxActivity";
	private RelativeLayout mLayoutTitleIcon 	= null;
	private ImageView mImageViewIcon 			= null;
	private TextView mTextViewTitle 			= null;
	private TextView mTextViewTitleSub 			= null;
	private EditText mTextViewMessage 			= null;
	private Button mButtonLeft 	 				= null;
	private Button mButtonRight 				= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_dialog_title_q_control_name_input_box_activity);
		// The base-class loaders run in order: first the intent itself, then its settings JSON
		// (which setData reads later), then the current data; a false from either of the first two
		// calls finish().
		boolean getIntent = getIntent(getIntent());
		Log.w(TAG, TAG+" onCreate boolean getIntent = "+getIntent);
		if(!getIntent) {
			finish();
		}
		boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG+" onCreate boolean getCurrentDataFromIntentSetting = "+getCurrentDataFromIntentSetting);
		if(!getCurrentDataFromIntentSetting) {
			finish();
		}
		boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
		Log.i(TAG, TAG+" onCreate boolean getCurrentDataFromIntent = "+getCurrentDataFromIntent);
		init();
		
		setData();
	}
	
	/**
	 * InjectView of XML Resource
	 */
	private final void init() {
		mLayoutTitleIcon = (RelativeLayout) findViewById(R.id.LayoutCloudDialogTitleIcon);
		mImageViewIcon = (ImageView) findViewById(R.id.ImageViewCloudDialogIcon);
		mTextViewTitle = (TextView) findViewById(R.id.TextViewCloudDialogTitle);ViewUtils.setFont(this, mTextViewTitle, true);
		mTextViewTitleSub = (TextView) findViewById(R.id.TextViewCloudDialogTitleSub);ViewUtils.setFont(this, mTextViewTitleSub, true);
		mTextViewMessage = (EditText) findViewById(R.id.TextViewCloudDialogMessage);
		mTextViewMessage.addTextChangedListener(OnTextWatcherListener);
		ViewUtils.setFont(this, mTextViewMessage, false);
		mButtonLeft = (Button) findViewById(R.id.ButtonCloudDialogButtonLeft);ViewUtils.setFont(this, mButtonLeft, false);
		mButtonRight = (Button) findViewById(R.id.ButtonCloudDialogButtonRight);ViewUtils.setFont(this, mButtonRight, false);
		
		mButtonLeft.setOnClickListener(mOnClickListener);
		mButtonRight.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * Initialize method of XML Resource
	 */
	private final void setData() {
		// A usable icon selects the layout with the icon row and main title; with no icon the
		// title goes to the plain sub-title view instead, so only one of the two title areas is
		// shown.
		int resource = getIconCheck(JsonUtils.getString(mSettingJsonData, "icon"));
		if(resource==0) {
			mTextViewTitleSub.setText(JsonUtils.getString(mSettingJsonData, "title"));
			ViewUtils.gone(mLayoutTitleIcon);
			ViewUtils.show(mTextViewTitleSub);
		} else {
			mImageViewIcon.setImageResource(resource);
			mTextViewTitle.setText(JsonUtils.getString(mSettingJsonData, "title"));
			ViewUtils.gone(mTextViewTitleSub);
			ViewUtils.show(mLayoutTitleIcon);
		}
		mTextViewMessage.setText(JsonUtils.getString(mSettingJsonData, "message"));
		mButtonLeft.setText(JsonUtils.getString(mSettingJsonData, "button"));
		mButtonRight.setText(JsonUtils.getString(mSettingJsonData, "right"));
	}
	
	/**
	 * Handle with icon of alert customDialog
	 * @param pResourceString
	 */
	private int getIconCheck(String pResourceString) {
		// Reads the "icon" setting as a numeric resource id; null, blank or non-numeric text such
		// as "abc" leaves 0, which setData treats as no icon.
		int resource = 0;
		if(pResourceString!=null && pResourceString.trim().length()>0) {
			try{
				resource = Integer.parseInt(pResourceString); 
			} catch(Exception e) {
				Log.e(TAG, TAG+" setIcon catch Exception e = "+e);
			}
		}
		return resource;
	}
	
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onClickResult(v);
		}};
		
	private TextWatcher OnTextWatcherListener = new TextWatcher() {

		
		@Override
		public void afterTextChanged(Editable s) {

			// Past 40 characters (for example a paste that brings it to 45), the field is briefly
			// disabled, the user is warned, and re-enabling cuts the text to its first 40
			// characters; the setText there re-enters this watcher, but at exactly 40 nothing more
			// happens.
			if(mTextViewMessage.getText().toString().length() > 40) {
				setControlNameEditTextEnabled(false);
				CloudCustomToast.showToast(CloudDialogTitleQcontrolNameInputBoxActivity.this, getString(R.string.qcontrol_add_popup_message_name_limit_txt));
				setControlNameEditTextEnabled(true);
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {			
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
	
			
		}		
		
	};
	/**
	 * Handle with click of button
	 * @param pView
	 */
	private void onClickResult(View pView) {
		if(pView !=null){
			Log.w(TAG, TAG+" onClickResult View pView = "+pView);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			switch(pView.getId()) {
				// Cancel: leaves through backActivity and hides the soft keyboard that belongs to
				// the name field.
				case R.id.ButtonCloudDialogButtonLeft : { backActivity();imm.hideSoftInputFromWindow(mTextViewMessage.getWindowToken(), 0); } break;
				case R.id.ButtonCloudDialogButtonRight : {
					String textData = mTextViewMessage.getText().toString();				
					// An empty name is refused with a message, and setData refills every field
					// from the settings, which also restores the original message text.
					if(textData.length() != 0){
						JSONObject json = new JSONObject();
						try {
							json.put("INTENT_KEY_CURRENT_DATA", textData);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The name goes back as the second argument to result, with null as the
						// first.
						result(null,json);
						imm.hideSoftInputFromWindow(mTextViewMessage.getWindowToken(), 0);
					}else{
						CloudCustomToast.showToast(this, getString(R.string.qcontrol_control_name_error_message));
						setData();
					}
				} break;
			}
		}
	}
	private void setControlNameEditTextEnabled(Boolean onEnabled){
		mTextViewMessage.setEnabled(onEnabled);

		if(onEnabled){
			// Only called after the length has passed 40, so substring(0, 40) is in range; the
			// cursor is then moved to the end of the trimmed text.
			String temp_1 = mTextViewMessage.getText().toString().substring(0, 40);
			mTextViewMessage.setText(temp_1);
			Editable editable = mTextViewMessage.getText();
			Selection.setSelection(editable, mTextViewMessage.length());

		}
	}
	
		
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Releasing the back key takes the same exit as the left button, but does not hide the
		// keyboard.
		if(KeyEvent.KEYCODE_BACK == keyCode){
			backActivity();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}	
}
