/*
 * Shows a dialog-style activity with a title, a single non-cyclic wheel of choices and two
 * buttons, all configured from the base class's setting JSON (keys title, button, right, list and
 * position). onCreate reads the intent data, then init binds the views and listeners, and setData
 * fills in the texts and defers the wheel setup with post. Each wheel change passes the current
 * index to DateArrayAdapter, which highlights the matching row. The right button returns the
 * chosen list object, tagged with its position, through result, while the left button and the Back
 * key call backActivity.
 */
package com.fenlevex.ecloud.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.wheelAdapter.ArrayWheelAdapter;
import com.fenlevex.ecloud.wheelcontrol.OnWheelChangedListener;
import com.fenlevex.ecloud.wheelcontrol.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudDialogTitleWheelActivity extends CloudDialogBaseActivity
{
	private static final String TAG = "CloudDialogTitleWheelActivity";
	
	private static final int WHEEL_VIEW_VISIBLE_ITEM_DEFAULT = 3;
	private static final boolean WHEEL_VIEW_IS_CYCLIC = false;
	private static final int WHEEL_VIEW_CURRENT_ITEM_DEFAULT = 0;
	/**
	 * Starting highlight index for the adapter; updateWheelView replaces it with the wheel's
	 * current item as soon as the wheel is set up.
	 */
	private static final int WHEEL_VIEW_ADAPTER_SELECT_ITEM_DEFAULT = 1;
	
	/**
	 * wheel title text view component for CloudDialogTitleWheelActivity
	 */
	private TextView mTextViewTitle = null;
	/**
	 * single wheel item component for CloudDialogTitleWheelActivity;
	 */
	private WheelView mWheelViewSingle = null;
	/**
	 * common button left component for CloudDialogTitleWheelActivity;
	 */
	private Button mButtonLeft = null;
	/**
	 * common button right component for CloudDialogTitleWheelActivity;
	 */
	private Button mButtonRight = null;
	
	private int mWheelViewVisibleItem = WHEEL_VIEW_VISIBLE_ITEM_DEFAULT;
	private boolean mWheelViewIsCyclic = WHEEL_VIEW_IS_CYCLIC;
	private int mWheelViewCurrentItem = WHEEL_VIEW_CURRENT_ITEM_DEFAULT;
	private int mWheelViewAdapterSelectItem = WHEEL_VIEW_ADAPTER_SELECT_ITEM_DEFAULT;
	
	private String[] mWheelViewListTitle = null;
	private JSONArray mJsonArray = null;
	
	private DateArrayAdapter mDateArrayAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_dialog_title_wheel_activity);
		// The intent has to be parsed first, because getCurrentDataFromIntentSetting and setData
		// both read the setting JSON that it fills.
		boolean getIntent = getIntent(getIntent());
		Log.w(TAG, TAG + " onCreate boolean getIntent = " + getIntent);
		if (!getIntent)
		{
			finish();
		}
		boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);
		if (!getCurrentDataFromIntentSetting)
		{
			finish();
		}
		// Unlike the two checks above, a false result here only gets logged and does not finish
		// the activity.
		boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntent = " + getCurrentDataFromIntent);
		init();
		setData();
	}
	
	private final void init()
	{
		mTextViewTitle = (TextView) findViewById(R.id.TextViewCloudDialogTitle);
		ViewUtils.setFont(this, mTextViewTitle, true);
		mWheelViewSingle = (WheelView) findViewById(R.id.WheelViewCloudDialogWheel);
		mButtonLeft = (Button) findViewById(R.id.ButtonCloudDialogButtonLeft);
		ViewUtils.setFont(this, mButtonLeft, false);
		mButtonRight = (Button) findViewById(R.id.ButtonCloudDialogButtonRight);
		ViewUtils.setFont(this, mButtonRight, false);
		mButtonLeft.setOnClickListener(mOnClickListener);
		mButtonRight.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * init must run first, since this method writes into the views that init looks up.
	 */
	private final void setData()
	{
		mTextViewTitle.setText(JsonUtils.getString(mSettingJsonData, "title"));
		mButtonLeft.setText(JsonUtils.getString(mSettingJsonData, "button"));
		mButtonRight.setText(JsonUtils.getString(mSettingJsonData, "right"));
		// Each element of "list" is expected to be a JSON object, and resultWheel hands that
		// object back.
		mJsonArray = JsonUtils.getArray(mSettingJsonData, "list");
		mWheelViewListTitle = getJsonArrayList(mJsonArray, "title");
		if (null != mWheelViewListTitle && mWheelViewListTitle.length > 0)
		{
			// single wheel type
			mWheelViewSingle.setWheelType(1);
			// Setup waits in the view's message queue so it runs on the UI thread after the
			// current pass. The wheel is only set up when the list produced at least one title;
			// otherwise it stays unconfigured and mDateArrayAdapter stays null.
			mWheelViewSingle.post(new Runnable()
			{
				@Override
				public void run()
				{
					mWheelViewSingle.setVisibleItems(mWheelViewVisibleItem);
					mWheelViewSingle.setCyclic(mWheelViewIsCyclic);
					mWheelViewSingle.setCustomDrawable(false);
					mDateArrayAdapter = new DateArrayAdapter(CloudDialogTitleWheelActivity.this, mWheelViewListTitle, mWheelViewAdapterSelectItem, R.layout.cloud_dialog_title_wheel_item, R.id.TextViewCloudDialogTitle);
					mWheelViewSingle.setViewAdapter(mDateArrayAdapter);
					// The initial selection comes from "position" in the settings, so a list of 5
					// items with position 2 opens on the third item.
					mWheelViewCurrentItem = JsonUtils.getInt(mSettingJsonData, "position");
					mWheelViewSingle.setCurrentItem(mWheelViewCurrentItem);
					// The highlight is synced before the listener is added, so the starting item
					// is drawn highlighted without waiting for a scroll.
					updateWheelView();
					mWheelViewSingle.addChangingListener(mOnWheelChangedListener);
				}
			});
		}
	}
	
	/**
	 * Returns null for a null or empty array or a blank key; otherwise one entry per element. For
	 * example, 3 objects give a 3-element array, each entry read from the element's "title" field
	 * whatever key is passed.
	 */
	private String[] getJsonArrayList(JSONArray pJsonArray, String pKey)
	{
		String[] item = null;
		if (pJsonArray != null && pJsonArray.length() > 0)
		{
			if (pKey == null || pKey.trim().length() <= 0)
			{
				item = null;
			}
			else
			{
				item = new String[pJsonArray.length()];
				for (int i = 0; i < pJsonArray.length(); i++)
				{
					item[i] = JsonUtils.getString(JsonUtils.getObject(pJsonArray, i), "title");
				}
			}
		}
		else
		{
			item = null;
		}
		return item;
	}
	
	public Context getContext()
	{
		return this;
	}
	
	/**
	 * wheel visible item values adapter for CloudDialogTitleWheelActivity
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String>
	{
		// Current value & item
		int mCurrentValue;
		/**
		 * Index of the row being built, set by getItem and read by configureResourceTextView.
		 */
		int mCurrentItem;
		
		/**
		 * Constructor
		 */
		public DateArrayAdapter(Context context, String[] titleArray, int current, int pItemResource, int pItemTextResource)
		{
			super(context, titleArray);
			// mCurrentValue holds the highlighted index, and mCurrentItem stays 0 until getItem
			// first runs.
			this.mCurrentValue = current; 
			setItemResource(pItemResource);
			setItemTextResource(pItemTextResource);
		}
		
		@Override
		protected void configureResourceTextView(TextView view)
		{
			super.configureResourceTextView(view);
			Log.w(TAG, TAG + " configureResourceTextView int mCurrentItem = " + mCurrentItem + " mCurrentValue = " + mCurrentValue);
			ViewUtils.setFont(CloudDialogTitleWheelActivity.this, view, false);
			// The row whose index matches the highlighted value gets the accent colour at 23 dp;
			// every other row is white at 19 dp. Size unit 1 is TypedValue.COMPLEX_UNIT_DIP.
			if(mCurrentItem == mCurrentValue)
			{
				view.setTextColor(CloudDialogTitleWheelActivity.this.getContext().getResources().getColor(R.color._ee418a));
				view.setShadowLayer(0, 2, 2, Color.WHITE);
				view.setTextSize(1, 23);
			}
			else
			{
				view.setTextColor(CloudDialogTitleWheelActivity.this.getContext().getResources().getColor(R.color._ffffff));
				view.setTextSize(1, 19);
			}
		}
		
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent)
		{
			Log.w(TAG, TAG + " getItem int index = " + index);
			// The index is recorded before delegating to super, so that configureResourceTextView,
			// if it is reached during that call, can compare it with mCurrentValue.
			mCurrentItem = index;
			return super.getItem(index, cachedView, parent);
		}
		
		/**
		 * update Current dateArrayAdapter;
		 * 
		 * @param pCurrentValue
		 */
		public void setCurrentValue(int pCurrentValue)
		{
			this.mCurrentValue = pCurrentValue;
			// Tells the wheel that its data changed, so the rows get built again with the new
			// highlight.
			notifyDataChangedEvent();
		}
	}
	
	OnWheelChangedListener mOnWheelChangedListener = new OnWheelChangedListener()
	{
		public void onChanged(WheelView wheel, int oldValue, int newValue)
		{
			onChangedResult(wheel, oldValue, newValue);
		}
	};
	
	private void onChangedResult(WheelView pWheelView, int pOldValue, int pNewValue)
	{
		// Only the new value matters, and it is read back from the wheel through updateWheelView
		// rather than taken from pNewValue.
		updateWheelView();
	}
	
	private void updateWheelView()
	{
		// This needs mDateArrayAdapter, so it only works after the posted setup in setData has
		// run.
		mDateArrayAdapter.setCurrentValue(mWheelViewSingle.getCurrentItem());
	}
	
	View.OnClickListener mOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			onClickResult(v);
		}
	};
	
	private void onClickResult(View pView)
	{
		if (null != pView)
		{
			Log.w(TAG, TAG + " onClickResult View pView = " + pView);
			// Any other view id is ignored.
			switch (pView.getId())
			{
				case R.id.ButtonCloudDialogButtonLeft:
					backActivity();
					break;
				case R.id.ButtonCloudDialogButtonRight:
					resultWheel();
					break;
			}
		}
	}
	
	/**
	 * Get the current Item that that wheel select the current Item and return
	 * the select Item.
	 */
	private void resultWheel()
	{
		int position = mWheelViewSingle.getCurrentItem();
		Log.w(TAG, TAG + " resultWheel int position = " + position);
		// The index of the wheel item selects the element at the same index in mJsonArray, because
		// the titles were built from that array in order.
		JSONObject selectItem = JsonUtils.getObject(mJsonArray, position);
		Log.d(TAG, TAG + " resultWheel JSONObject selectItem = " + selectItem);
		try
		{
			// This writes "position" into the element stored in mJsonArray itself before passing
			// it to result along with mCurrentJsonData.
			selectItem.put("position", position);
			result(selectItem, mCurrentJsonData);
		}
		catch (Exception e)
		{
			Log.e(TAG, TAG + " resultWheel catch Exception e = " + e);
			e.printStackTrace();
			// If putting the position or calling result throws, the dialog closes through
			// backActivity and returns no selection.
			backActivity();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean result;
		// Back is handled on key up and routed through backActivity, just like the left button;
		// every other key goes to the superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode)
		{
			backActivity();
			result = true;
		}
		else
		{
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}
}
