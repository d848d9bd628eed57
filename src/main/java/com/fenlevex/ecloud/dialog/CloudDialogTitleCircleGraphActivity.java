/*
 * Shows a dialog with operating-time figures and a circular percentage graph, built from the
 * setting JSON held by the base dialog class. onCreate first checks the intent and setting data
 * through base-class methods. It then calls init to bind and style the views and attach the button
 * listener, and calls setData to fill them. setData must follow init because it writes into the
 * fields that init assigns. The button and the back key both leave through base-class methods, and
 * the button hands back mCurrentJsonData.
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
import com.fenlevex.ecloud.widget.CloudCustomCircleGraphView;

public class CloudDialogTitleCircleGraphActivity extends CloudDialogBaseActivity {

	private static final String TAG = "CloudDialogTitleCircleGraphActivity";
	
	private CloudCustomCircleGraphView mCloudCustomCircleGraphView = null;
	
	private TextView mTextViewTitle = null;
	private TextView mTextViewHourTitle = null;
	private TextView mTextViewHourText = null;
	private TextView mTextViewMinuteText = null;
	private TextView mTextViewHour = null;
	private TextView mTextViewMinute = null;
	private TextView mTextViewGraphTitle = null;
	private TextView mTextViewPercentText = null;
	private TextView mTextViewAllTime = null;
	private TextView mTextViewStopTime = null;
	private Button mButtonMain = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_dialog_title_circle_graph_activity);	
		
		// Both loading steps here must return true; a false result from either one calls finish().
		boolean getIntent = getIntent(getIntent());
		Log.w(TAG, "CloudDialogTitleCircleGraphActivity onCreate boolean getIntent = " + getIntent);
		if(getIntent == false) {
			finish();
		}
		
		boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
		Log.i(TAG, "CloudDialogTitleCircleGraphActivity onCreate boolean getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);
		if(getCurrentDataFromIntentSetting == false) {
			finish();
		}
		
		// The result of this step is only logged. Unlike the two steps above, false here does not
		// end the activity.
		boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
		Log.i(TAG, "CloudDialogTitleCircleGraphActivity onCreate boolean getCurrentDataFromIntent = " + getCurrentDataFromIntent);
		
		init();
		setData();
	}
	
	/**
	 * Binds every view field and applies the shared font, with the flag true only for the title.
	 * It must run before setData, which dereferences these fields.
	 */
	final private void init() {
		mTextViewTitle = (TextView)findViewById(R.id.TextViewCloudDialogTitle);
		ViewUtils.setFont(this, mTextViewTitle, true);
		
		mTextViewHourTitle = (TextView)findViewById(R.id.TextViewCloudDialogOperatingHourTitle);
		ViewUtils.setFont(this, mTextViewHourTitle, false);
		
		
		mTextViewMinuteText = (TextView)findViewById(R.id.TextViewCloudDialogOperatingHourTitleMinute);
		ViewUtils.setFont(this, mTextViewMinuteText, false);
		
		mTextViewMinute = (TextView)findViewById(R.id.TextViewCloudDialogOperatingHourMinute);
		ViewUtils.setFont(this, mTextViewMinute, false);
		
		mTextViewHourText = (TextView)findViewById(R.id.TextViewCloudDialogOperatingHourTitleHour);
		ViewUtils.setFont(this, mTextViewHourText, false);
		
		mTextViewHour = (TextView)findViewById(R.id.TextViewCloudDialogOperatingHourHour);
		ViewUtils.setFont(this, mTextViewHour, false);
		
		mTextViewGraphTitle = (TextView)findViewById(R.id.TextViewCloudDialogCircleGraphTitle);
		ViewUtils.setFont(this, mTextViewGraphTitle, false);
		
		mTextViewPercentText = (TextView)findViewById(R.id.TextViewCloudDialogCircleGraphTitleImgPercentText);
		ViewUtils.setFont(this, mTextViewPercentText, false);
		
		mTextViewAllTime = (TextView)findViewById(R.id.TextViewCloudDialogOperatingHourAllHour);
		ViewUtils.setFont(this, mTextViewAllTime, false);
		
		mTextViewStopTime = (TextView)findViewById(R.id.TextViewCloudDialogOperatingHourStopHour);
		ViewUtils.setFont(this, mTextViewStopTime, false);
		
		mButtonMain = (Button)findViewById(R.id.ButtonCloudDialogButton);
		ViewUtils.setFont(this, mButtonMain, false);
		
		// The graph view gets no font call. It is stored only so that setData can hand it the
		// percentage.
		mCloudCustomCircleGraphView = (CloudCustomCircleGraphView)findViewById(R.id.CloudCustomCircleGraphViewCloudDialogCircle);
		
		mButtonMain.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * Pads a time part to at least two characters. Null or empty becomes "00", and a single
	 * character gets a leading zero, so "7" becomes "07". Anything longer, such as "12" or "123",
	 * is returned unchanged.
	 */
	private String getTimeString(String time)
	{
		String timeStr = "";

		if (time == null || time.length() == 0)
		{
			time = "00";
		}
		else if (time.length() == 1)
		{
			timeStr = "0" + time;
			time = timeStr;
		}

		return time;
	}
	
	final private void setData() {
		// The operating hour and minute are shown exactly as stored, without the padding used for
		// the total and stop times below.
		mTextViewHour.setText(JsonUtils.getString(mSettingJsonData, "operating_time_hour"));
		mTextViewMinute.setText(JsonUtils.getString(mSettingJsonData, "operating_time_minute"));
		
		String aHour = JsonUtils.getString(mSettingJsonData, "operating_all_time_hour");
		String aMin = JsonUtils.getString(mSettingJsonData, "operating_all_time_minute");
		
		// Builds the label, two spaces, then the padded hour and minute, each followed by its unit
		// string. With hour "5" and minute "30", the numbers read 05 and 30.
		String allTime = getString(R.string.dialog_all_operating_time) + "  "
				+ getTimeString(aHour) + getString(R.string.dialog_hour) + getTimeString(aMin) + getString(R.string.dialog_minute);
		
		String sHour = JsonUtils.getString(mSettingJsonData, "operating_stop_time_hour");
		String sMin = JsonUtils.getString(mSettingJsonData, "operating_stop_time_minute");
		
		String stopTime = getString(R.string.dialog_all_operating_stop_time) + "  "
				+ getTimeString(sHour) + getString(R.string.dialog_hour) + getTimeString(sMin) + getString(R.string.dialog_minute);
		
		mTextViewAllTime.setText(allTime);
		mTextViewStopTime.setText(stopTime);
		
		// One integer drives both the graph and the label. For example, 42 gives setPieSize(42)
		// and the text "42".
		int percent = JsonUtils.getInt(mSettingJsonData, "operating_percent");
		
		mCloudCustomCircleGraphView.setPieSize(percent);
		
		String percentName = Integer.toString(percent);
		
		mTextViewPercentText.setText(percentName);
	}
	
	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View pView) {
			onClickResult(pView);
		}
	};
	
	private void onClickResult(View pView) {
		if(pView != null) {
			Log.w(TAG, "CloudDialogTitleCircleGraphActivity onClickResult View pView = " + pView);
			switch(pView.getId()) {
			
			// This is the only id handled. The dialog returns mCurrentJsonData through the base
			// result method, with a null first argument.
			case R.id.ButtonCloudDialogButton :
				result(null, mCurrentJsonData);
				break;
				
			}
		}
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is consumed here: it returns true and goes to backActivity instead of the default
		// handling. Every other key falls through to the superclass.
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			backActivity();
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}
}
