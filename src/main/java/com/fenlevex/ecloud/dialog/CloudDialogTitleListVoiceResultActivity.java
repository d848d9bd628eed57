/*
 * Shows a dialog with a title and a list of candidate voice-search results, both taken from the
 * setting JSON held by the base activity. The caller receives one of two outcomes. If the user
 * taps an item whose "title" passes the keyword length check, that title comes back as the
 * "voice_result" extra with RESULT_OK. If it fails, a notice popup is requested instead. onCreate
 * loads the intent data through the base class, then runs init to bind views, then setData to fill
 * them. The cancel button and the Back key both end through backActivity.
 */
package com.fenlevex.ecloud.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;

import org.json.JSONObject;

public class CloudDialogTitleListVoiceResultActivity extends CloudDialogBaseActivity
{

	
	
	
	private static final String TAG = "CloudDialogTitleListMaxActivity";
	
	private TextView mTextViewTitle = null;
	
	private ListView mListViewList = null;
	private CloudDialogListAdapter mCloudDialogListAdapter = null;
	
	private View mViewDownLine = null;
	private Button mButtonMain = null;
	private RelativeLayout mLayoutButton = null;
	
	boolean bListArrayListEmpty = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.cloud_dialog_title_list_max_activity);
		
		// setData reads the base-class fields mSettingJsonData and mStyleCode, so these
		// intent-loading steps come before it.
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
		
		// init must run before setData, because setData dereferences mTextViewTitle and
		// mListViewList, which are found here.
		this.init();
		
		this.setData();
	}
		
	private final void init()
	{
		
		mTextViewTitle = (TextView) this.findViewById(R.id.TextViewCloudDialogTitle);
		ViewUtils.setFont(this, mTextViewTitle, true);
		
		mListViewList = (ListView) this.findViewById(R.id.ListViewCloudDialogList);
		// Item taps, not the bottom button, are what produce a result for the caller.
		mListViewList.setOnItemClickListener(mSelectItemListener);
		
		mViewDownLine = this.findViewById(R.id.ViewCloudDialogDownLine);
		mButtonMain = (Button) this.findViewById(R.id.ButtonCloudDialogButton);
		ViewUtils.setFont(this, mButtonMain, false);
		// The single bottom button always carries the cancel label here and is not read from the
		// settings.
		mButtonMain.setText(this.getString(R.string.dialog_cancel));
		mLayoutButton = (RelativeLayout) this.findViewById(R.id.LayoutCloudDialogButton);
		
		mButtonMain.setOnClickListener(mOnClickListener);
	}
	
	private final void setData()
	{
	
	
		
		mTextViewTitle.setText(JsonUtils.getString(mSettingJsonData, "title"));
		
		// Each entry of the "list" array is one row, and its "title" is the string that a tap
		// returns. mOnClickListenerAdpter is handed to the adapter for clicks on views inside
		// rows.
		mCloudDialogListAdapter = new CloudDialogListAdapter(this, mStyleCode, JsonUtils.getArray(mSettingJsonData, "list"), mOnClickListenerAdpter);
		mListViewList.setAdapter(mCloudDialogListAdapter);
		
		
		this.setRequestCodeDefault();
		
	}
	
	
	/**
	 * Shows the divider and button bar and fixes the list height at 300dp converted to pixels with
	 * the current display density. For example, density 2.0 gives 600 px and density 2.625 gives
	 * 787.5, which the int cast truncates to 787.
	 */
	private void setRequestCodeDefault()
	{
		
		ViewUtils.show(mViewDownLine);
		ViewUtils.show(mLayoutButton);
		
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		ViewGroup.LayoutParams layoutParamsBg = mListViewList.getLayoutParams();
		int heightSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, displayMetrics);
		Log.w(TAG, TAG + " setData int heightSize = " + heightSize);
		// The layout params object is changed in place and then set again so the ListView
		// re-measures with the new height.
		layoutParamsBg.height = heightSize;
		mListViewList.setLayoutParams(layoutParamsBg);
	}		
	
	
	
	
	/**
	 * Only the bottom button's id is acted on; any other view id falls through with no effect.
	 */
	private void onClickResult(View pView)
	{
		if(null != pView)
		{
			Log.w(TAG, TAG + " onClickResult View pView = " + pView);
			switch (pView.getId())
			{
				case R.id.ButtonCloudDialogButton:
					this.backActivity();
					break;
	
				default:
					break;
			}
		}
	}
	
	/**
	 * Returns the view's tag as a CloudDialogListValue, or null when the tag is missing or of
	 * another type.
	 */
	private CloudDialogListValue getCloudDialogListValue(View pView)
	{
		Object object = pView.getTag();
		if(null != object && object instanceof CloudDialogListValue)
		{
			object = (CloudDialogListValue)object;
		}
		else
		{
			object = null;
		}
		return (CloudDialogListValue)object;
	}
	private void onClickResultAdpter(View pView)
	{
	}
	
	
	

	private AdapterView.OnItemClickListener mSelectItemListener = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The cast relies on the adapter holding JSONObject entries from the "list" array.
			JSONObject item = (JSONObject) mCloudDialogListAdapter.getItem(position);

			Log.i(TAG, TAG + " select item result : " + JsonUtils.getString(item, "title"));
			
			String searchString =  JsonUtils.getString(item, "title");
			// A result is set only for a non-null title that StringUtils.checkKeywordLength
			// accepts. Otherwise no result is set here and a popup is requested with the
			// invalid-search-keyword request code.
			if(searchString != null && StringUtils.checkKeywordLength(searchString)){
				Intent parseData = new Intent();
				parseData.putExtra("voice_result", searchString);
				setResult(RESULT_OK, parseData);
			} else {
				CloudDialogUtil.setPopupMessageDialog(CloudDialogTitleListVoiceResultActivity.this, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_NOTICE_INVAILD_SEARCH_KEYWORD, getString(R.string.text_search_keyword_length_error_title), getString(R.string.text_search_keyword_length_error));
							
			}
			
			// finish runs on both branches, so any tap closes the list. When the check fails, the
			// caller gets the default RESULT_CANCELED unless a result was set elsewhere.
			finish();
		}

	};

	
	
	
	View.OnClickListener mOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View pView)
		{
			CloudDialogTitleListVoiceResultActivity.this.onClickResult(pView);
		}
	};
	/**
	 * Routes clicks from views inside adapter rows to onClickResultAdpter, separately from
	 * whole-row item clicks.
	 */
	View.OnClickListener mOnClickListenerAdpter = new View.OnClickListener()
	{
		@Override
		public void onClick(View pView)
		{
			CloudDialogTitleListVoiceResultActivity.this.onClickResultAdpter(pView);
		}
	};

	
	/**
	 * Back is handled on key release and sent to backActivity, the same path as the cancel button.
	 * Every other key goes to the default handling.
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
