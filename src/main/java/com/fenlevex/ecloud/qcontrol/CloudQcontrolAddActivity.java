/*
 * Collects the name of a new Q control and, when the name is not empty, passes it as
 * INTENT_ACTIVITY_FROM_Q_CONTROL_NAME to the site-condition screen, which is started for a result.
 * A TextWatcher caps the name at 40 characters by disabling the field and opening a warning
 * dialog, and the dialog's result re-enables the field with the text cut to 40. A
 * keyboard-detector overlay reports when the keyboard shows or hides, and OnLayoutChange switches
 * the confirm/cancel buttons and the max-length hint to match.
 */
package com.fenlevex.ecloud.qcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.IntentFlagUtil;
import com.fenlevex.ecloud.widget.CloudCustomToast;
import com.fenlevex.ecloud.widget.CloudSoftKeyboardDectectorView;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudQcontrolAddActivity extends CloudBaseActivity {

	private final static String TAG = "CloudQcontrolAddActivity";
	
	/**
	 * Event codes for OnLayoutChange. SHOW and HIDDEN come from the keyboard detector, and HIDDEN
	 * also comes from the site-condition result.
	 */
	private final int SOFT_KEYBOARD_SHOW = 0;
	private final int SOFT_KEYBOARD_HIDDEN = 1;
	private final int SOFT_KEYBOARD_CONFIRM = 2;
		
	private EditText mControlName_txt = null;
	private LinearLayout mMaxText_layout = null;
	
	private LinearLayout mBottomButton_layout = null;
	private Button mEdit_btn = null;
	private Button mConfirm_btn = null;
	private Button mCancel_btnl = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_qcontrol_add_activity);

		Log.e(TAG, "onCreate.......");
		
		init();
		setSoftKeyBoardEvent();
	}
	
	private void init(){
		setTitleName(getResources().getString(R.string.text_q_control_add));
		setTitleButton(TITLE_LEFT_BACK, TITLE_RIGHT_EMPTY);
		
		mControlName_txt = (EditText)findViewById(R.id.qcontrol_add_control_name_txt);
		mControlName_txt.addTextChangedListener(OnTextWatcherListener);
		mControlName_txt.setImeOptions(EditorInfo.IME_ACTION_DONE); // 키패드에 리턴을 대신해서 완료 설정 
		
		mMaxText_layout = (LinearLayout)findViewById(R.id.qcontrol_add_max_text_layout);
		mEdit_btn = (Button)findViewById(R.id.qcontrol_add_control_setting_edit_btn);
		mEdit_btn.setOnClickListener(mEditOnClickListener);
		
		mBottomButton_layout = (LinearLayout)findViewById(R.id.qcontrol_add_keyboard_cancel_confirm_layout); 
		
		mConfirm_btn = (Button)findViewById(R.id.qcontrol_add_keyboard_confirm_btn);
		mConfirm_btn.setOnClickListener(mConfirmlOnClickListener);
		
		mCancel_btnl = (Button)findViewById(R.id.qcontrol_add_keyboard_cancel_btn);
		mCancel_btnl.setOnClickListener(mCancelOnClickListener);
	}
	
	/**
	 * The edit button and the keyboard confirm button run the same check: an empty name shows an
	 * error toast, otherwise the name goes to the site-condition screen.
	 */
	private android.view.View.OnClickListener mEditOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(mControlName_txt != null && mControlName_txt.getText().toString().length() > 0){
				Intent intent = new Intent(CloudQcontrolAddActivity.this, CloudQcontrolAddToSiteConditionActivity.class);
				intent.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mControlName_txt.getText().toString());
				startActivityForResult(intent, IntentFlagUtil.REQUEST_Q_CONTROL_ADD_ACTIVITY);
			}else{
				CloudCustomToast.showToast(CloudQcontrolAddActivity.this, getString(R.string.qcontrol_control_name_error_message));
			}
		}
	};
	
	private android.view.View.OnClickListener mConfirmlOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(mControlName_txt != null && mControlName_txt.getText().toString().length() > 0){
				Intent intent = new Intent(CloudQcontrolAddActivity.this, CloudQcontrolAddToSiteConditionActivity.class);
				intent.putExtra("INTENT_ACTIVITY_FROM_Q_CONTROL_NAME", mControlName_txt.getText().toString());
				startActivityForResult(intent, IntentFlagUtil.REQUEST_Q_CONTROL_ADD_ACTIVITY);
			}else{
				CloudCustomToast.showToast(CloudQcontrolAddActivity.this, getString(R.string.qcontrol_control_name_error_message));
			}
		}
	};
	
	/**
	 * Cancel closes the screen without going on to the next step.
	 */
	private View.OnClickListener mCancelOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();			
		}
	};
	
	private TextWatcher OnTextWatcherListener = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// 이름이 40자를 넘으면 입력을 막고 경고 팝업 표시
			if(mControlName_txt.getText().toString().length() > 40){
				
				// Disabling the field stops more typing while the dialog is open. Example: typing
				// the 41st character gives length 41 > 40, so the field locks; when the dialog
				// returns with code 35, the text is cut back to its first 40 characters.
				setControlNameEditTextEnabled(false);
				
				JSONObject json = new JSONObject();
				// If a put throws, the stack trace is printed and the dialog still opens with the
				// keys added so far.
				try {
					json.put("title", getResources().getString(R.string.qcontrol_add_popup_title_length_warning));
					json.put("message", getResources().getString(R.string.qcontrol_add_popup_message_name_limit_txt));
					json.put("button", getResources().getString(R.string.dialog_ok));
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				
				CloudDialogUtil.dialogActivityShow(CloudQcontrolAddActivity.this, 1, 35, json, null);
			}
		}
	};
	
	/**
	 * Each visibility change is guarded, so invalidate runs only when the state really changes.
	 */
	private void OnLayoutChange(int type){
		
		switch (type) {
		case SOFT_KEYBOARD_SHOW:
			if(mBottomButton_layout.getVisibility() != View.VISIBLE){
				mBottomButton_layout.setVisibility(View.VISIBLE);
				mBottomButton_layout.invalidate();
			}
			
			if(mMaxText_layout.getVisibility() != View.VISIBLE){
				mMaxText_layout.setVisibility(View.VISIBLE);
				mMaxText_layout.invalidate();
			}
				
			break;
		// With the keyboard hidden, the buttons become invisible but keep their space, and the
		// hint shows again only when the name is empty.
		case SOFT_KEYBOARD_HIDDEN:
			if(mBottomButton_layout.getVisibility() != View.INVISIBLE){
				mBottomButton_layout.setVisibility(View.INVISIBLE);
				mBottomButton_layout.invalidate();
			}
			
			if(mControlName_txt.getText().toString().length() == 0){
				if(mMaxText_layout.getVisibility() != View.VISIBLE){
					mMaxText_layout.setVisibility(View.VISIBLE);
					mMaxText_layout.invalidate();
				}
			}else{
				if(mMaxText_layout.getVisibility() != View.INVISIBLE){
					mMaxText_layout.setVisibility(View.INVISIBLE);
					mMaxText_layout.invalidate();
				}
			}
			break;
		
		// Hides the keyboard using the name field's window token.
		case SOFT_KEYBOARD_CONFIRM:
			InputMethodManager inputMgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			inputMgr.hideSoftInputFromWindow(mControlName_txt.getWindowToken(), 0);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Enabling needs at least 40 characters in the field, because substring(0,40) is taken. It is
	 * called with true only after the length-warning dialog, when the text is longer than 40, and
	 * it then puts the cursor at the end.
	 */
	private void setControlNameEditTextEnabled(Boolean onEnabled){
		mControlName_txt.setEnabled(onEnabled);
		
		if(onEnabled){
			String temp_1 =  mControlName_txt.getText().toString().substring(0,40);
			mControlName_txt.setText(temp_1);
			mControlName_txt.setSelection(40);
		}
	}
	
	/**
	 * The detector is added as a full-size view over the content so that it can report keyboard
	 * changes, and its callbacks pass them to OnLayoutChange.
	 */
	private void setSoftKeyBoardEvent(){
		CloudSoftKeyboardDectectorView softKeyboardDecector = new CloudSoftKeyboardDectectorView(this);
        addContentView(softKeyboardDecector, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        softKeyboardDecector.setOnShownKeyboard(new CloudSoftKeyboardDectectorView.OnShownKeyboardListener() {
			@Override
			public void onShowSoftKeyboard() {
				OnLayoutChange(SOFT_KEYBOARD_SHOW);
			}
		});
        
        softKeyboardDecector.setOnHiddenKeyboard(new CloudSoftKeyboardDectectorView.OnHiddenKeyboardListener() {
			@Override
			public void onHiddenSoftKeyboard() {
				OnLayoutChange(SOFT_KEYBOARD_HIDDEN);
			}
		});
	}

	/**
	 * Runs for any result code. 35, the value given to the warning dialog call, re-enables and
	 * trims the name, and a return from the site-condition screen puts the layout back into its
	 * keyboard-hidden state.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
				
		switch (requestCode) {
		case 35:
			setControlNameEditTextEnabled(true);
			break;
			
			
		case IntentFlagUtil.REQUEST_Q_CONTROL_ADD_ACTIVITY:
			OnLayoutChange(SOFT_KEYBOARD_HIDDEN);
			break;
		}
	}
	
	@Override
	protected int getContentViewId() {
		return R.id.Layout_Qcontrol_Add_View;
	}
}
