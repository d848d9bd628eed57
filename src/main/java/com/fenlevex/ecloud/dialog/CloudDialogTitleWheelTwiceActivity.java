/*
 * Shows a dialog-style screen with a title, two side-by-side wheel pickers and two buttons, all
 * configured from the setting JSON that the base-class helpers read from the launching intent.
 * onCreate reads the intent data, init finds the views and wires the buttons, and setData fills
 * the texts and, when both lists have entries, queues the setup of each wheel. A wheel's setup
 * builds its adapter, moves it to the position given in the settings, highlights that row and only
 * then attaches a change listener that keeps the highlight on the current row. The right button
 * returns the JSON object behind each wheel's selection through result(), while the left button
 * and the Back key leave through backActivity.
 */
package com.fenlevex.ecloud.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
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

public class CloudDialogTitleWheelTwiceActivity extends CloudDialogBaseActivity 
{
	private static final String TAG="CloudDialogTitleWheelTwiceActivity";

	private TextView mTextViewTitle=null;
	
	private WheelView mWheelViewLeft=null;
	private WheelView mWheelViewRight=null;

	private Button mButtonLeft=null;
	private Button mButtonRight=null;
	
	/**
	 * Row count and cyclic flag applied to both wheels when their setup runs.
	 */
	private static final int WHEEL_VIEW_VISIBLE_ITEM_DEFAULT=3;
	private static final boolean WHEEL_VIEW_IS_CYCLIC=false;
	private int mWheelViewVisibleItem=WHEEL_VIEW_VISIBLE_ITEM_DEFAULT;
	private boolean mWheelViewIsCyclic=WHEEL_VIEW_IS_CYCLIC;
	
	private static final int WHEEL_VIEW_CURRENT_ITEM_DEFAULT=0;
	/**
	 * Replaced by the settings' left_position or right_position when each wheel is set up.
	 */
	private int mWheelViewCurrentItemLeft=WHEEL_VIEW_CURRENT_ITEM_DEFAULT;
	private int mWheelViewCurrentItemRight=WHEEL_VIEW_CURRENT_ITEM_DEFAULT;
		
	/**
	 * Index the adapters are built with. The highlight is moved to left_position and
	 * right_position as soon as each wheel is positioned.
	 */
	private static final int WHEEL_VIEW_ADAPTER_SELECT_ITEM_DEFAULT=1;
	private int mWheelViewAdapterSelectItem=WHEEL_VIEW_ADAPTER_SELECT_ITEM_DEFAULT;
	
	/**
	 * The titles feed the wheel's rows, while the whole JSON array is kept so resultWheel can
	 * return the complete selected object rather than only its title.
	 */
	private String[] mWheelViewListTitleLeft=null;
	private JSONArray mJsonArrayLeft=null;
	private DateArrayAdapter mDateArrayAdapterLeft=null;
	
	private String[] mWheelViewListTitleRight=null;
	private JSONArray mJsonArrayRight=null;
	private DateArrayAdapter mDateArrayAdapterRight=null;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_dialog_title_wheel_twice_activity);
		
		boolean intentResult=getIntent(getIntent());
		Log.w(TAG, TAG + " onCreate boolean getIntent = " + intentResult);
		if(!intentResult)	
		{
			finish();
		}
		boolean getDataSuccess=getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG+" onCreate boolean getCurrentDataFromIntentSetting = "+getDataSuccess);
		if(!getDataSuccess)
		{
			finish();
		}
		
		// The result is only logged; setup continues whether or not it succeeded.
		boolean getIntentDataSuccess=getCurrentDataFromIntent();
		Log.i(TAG, TAG+" onCreate boolean getCurrentDataFromIntent = "+getIntentDataSuccess);
		
		// init must run first, because setData writes into the views that init looks up.
		init();
		setData();
	}

	
	private final void init()
	{
		mTextViewTitle=(TextView) findViewById(R.id.TextViewCloudDialogTitle);
		ViewUtils.setFont(this, mTextViewTitle, true);
		
		mWheelViewLeft=(WheelView) findViewById(R.id.WheelViewCloudDialogWheelLeft);
		mWheelViewRight=(WheelView) findViewById(R.id.WheelViewCloudDialogWheelRight);
		
		mButtonLeft=(Button) findViewById(R.id.ButtonCloudDialogButtonLeft);
		ViewUtils.setFont(this,mButtonLeft, false);
		mButtonRight=(Button) findViewById(R.id.ButtonCloudDialogButtonRight);
		ViewUtils.setFont(this,mButtonRight, false);
		
		mButtonLeft.setOnClickListener(mOnClickListener);
		mButtonRight.setOnClickListener(mOnClickListener);
	}
			
	private final void setData()
	{
		// The left button's label comes from the "button" key and the right button's from "right".
		mTextViewTitle.setText(JsonUtils.getString(mSettingJsonData, "title"));
		mButtonLeft.setText(JsonUtils.getString(mSettingJsonData, "button"));
		mButtonRight.setText(JsonUtils.getString(mSettingJsonData, "right"));
		
		mJsonArrayLeft=JsonUtils.getArray(mSettingJsonData, "left_list");
		mWheelViewListTitleLeft=getJsonArrayList(mJsonArrayLeft,"title");
		
		mJsonArrayRight=JsonUtils.getArray(mSettingJsonData, "right_list");
		mWheelViewListTitleRight=getJsonArrayList(mJsonArrayRight,"title");
						
		// Neither wheel is set up unless both lists yield at least one title.
		if(mWheelViewListTitleLeft!=null
				&& mWheelViewListTitleLeft.length>0
				&& mWheelViewListTitleRight!=null
				&& mWheelViewListTitleRight.length>0)
		{
			mWheelViewLeft.setWheelType(1);
			// post queues the setup on the UI thread's message queue, so it runs after onCreate
			// has returned.
			mWheelViewLeft.post(new Runnable()
			{
				@Override
				public void run()
				{
					mWheelViewLeft.setVisibleItems(mWheelViewVisibleItem);
					mWheelViewLeft.setCyclic(mWheelViewIsCyclic);
					mWheelViewLeft.setCustomDrawable(false);
					
					// Each row is built from the item layout and text view id; the third argument
					// is the initial highlighted index that the adapter starts with.
					mDateArrayAdapterLeft=new DateArrayAdapter(CloudDialogTitleWheelTwiceActivity.this, mWheelViewListTitleLeft, mWheelViewAdapterSelectItem,R.layout.cloud_dialog_title_wheel_item,R.id.TextViewCloudDialogTitle);
					mWheelViewLeft.setViewAdapter(mDateArrayAdapterLeft);
					
					mWheelViewCurrentItemLeft=JsonUtils.getInt(mSettingJsonData, "left_position");
					mWheelViewLeft.setCurrentItem(mWheelViewCurrentItemLeft);
					updateWheelViewLeft();
					// Added after setCurrentItem, so the initial position does not fire the
					// listener; the highlight is moved by the call above.
					mWheelViewLeft.addChangingListener(mOnWheelChangedListenerLeft);
				}
			});
			
			mWheelViewRight.setWheelType(1);
			mWheelViewRight.post(new Runnable()
			{
				@Override
				public void run()
				{
					mWheelViewRight.setVisibleItems(mWheelViewVisibleItem);
					mWheelViewRight.setCyclic(mWheelViewIsCyclic);
					mWheelViewRight.setCustomDrawable(false);
					
					mDateArrayAdapterRight=new DateArrayAdapter(CloudDialogTitleWheelTwiceActivity.this, mWheelViewListTitleRight, mWheelViewAdapterSelectItem,R.layout.cloud_dialog_title_wheel_item,R.id.TextViewCloudDialogTitle);
					mWheelViewRight.setViewAdapter(mDateArrayAdapterRight);
					
					mWheelViewCurrentItemRight=JsonUtils.getInt(mSettingJsonData, "right_position");
					mWheelViewRight.setCurrentItem(mWheelViewCurrentItemRight);
					updateWheelViewRight();
					mWheelViewRight.addChangingListener(mOnWheelChangedListenerRight);
				}
			});		
		}
	}
	
	/**
	 * Returns null when the array is null or empty or the key is blank; otherwise returns an array
	 * of the same length holding each element's "title" string, so [{"title":"A"},{"title":"B"}]
	 * gives {"A","B"}.
	 */
	private String[] getJsonArrayList(JSONArray pJsonArray, String pKey)
	{	
		String[] item=null;
		if(pJsonArray!=null && pJsonArray.length()>0 && pKey!=null && pKey.trim().length()>0)
		{
			item=new String[pJsonArray.length()];
			for(int i=0;i<pJsonArray.length();i++)
			{
				JSONObject jsonObject=JsonUtils.getObject(pJsonArray, i);
				item[i]=JsonUtils.getString(jsonObject,"title");
			}
		}
		return item;
	}
	
	/**ArrayWheelAdapter获取Contxt*/
	public Context getContext()
	{
		return this;
	}
	
	/* ---------------------------------------------------------------------------------------------------------- */
	OnWheelChangedListener mOnWheelChangedListenerLeft=new OnWheelChangedListener()
	{
		@Override
		public void onChanged(WheelView pWheelView, int pOldValue, int pNewValue)
		{
			onChangedResultLeft(pWheelView, pOldValue, pNewValue);
		}
	};
	
	/**
	 * The old and new indices are ignored; the highlight simply follows the wheel's current item.
	 */
	private void onChangedResultLeft(WheelView pWheelView,int pOldValue,int pNewValue)
	{
		updateWheelViewLeft();
	}
	
	private void updateWheelViewLeft()
	{
			// setCurrentValue stores the index and raises a data-changed event, so the wheel
			// rebuilds its rows and restyles the selected one.
			mDateArrayAdapterLeft.setCurrentValue(mWheelViewLeft.getCurrentItem());
	}
	/* ---------------------------------------------------------------------------------------------------------- */
	OnWheelChangedListener mOnWheelChangedListenerRight=new OnWheelChangedListener()
	{
		@Override
		public void onChanged(WheelView pWheelView, int pOldValue, int pNewValue)
		{
			onChangedResultRight(pWheelView, pOldValue, pNewValue);
		}
	};
	
	private void onChangedResultRight(WheelView pWheelView,int pOldValue,int pNewValue)
	{
		updateWheelViewRight();
	}
	
	private void updateWheelViewRight()
	{
			mDateArrayAdapterRight.setCurrentValue(mWheelViewRight.getCurrentItem());
	}
	/* ---------------------------------------------------------------------------------------------------------- */
	View.OnClickListener mOnClickListener=new View.OnClickListener()
	{
		@Override
		public void onClick(View pView)
		{
			onClickResult(pView);
		}
	};
	
	/**
	 * The buttons are told apart by view id, because one listener serves both.
	 */
	private void onClickResult(View pView)
	{
		if(pView!=null)
		{
			Log.w(TAG, TAG+" onClickResult View pView = "+pView);
			switch (pView.getId())
			{
				// Closes the dialog without a result.
				case R.id.ButtonCloudDialogButtonLeft:
										{
											backActivity();
											break;
										}
				// Returns the current selections to the caller.
				case R.id.ButtonCloudDialogButtonRight:
										{
											resultWheel();
											break;
										}
				default:break;
			}
		}
	}
	
	/**
	 * Looks up the element of each list at its wheel's current index and adds that index to it.
	 * For example, with the left wheel on 2 and the right on 0, the result is {"left_data":
	 * left_list[2] plus "left_position":2, "right_data": right_list[0] plus "right_position":0}.
	 */
	private void resultWheel()
	{
		JSONObject resultItem=new JSONObject();
		
		int positionLeft=mWheelViewLeft.getCurrentItem();
		Log.w(TAG, TAG+" resultWheel int positionLeft = "+positionLeft);
		JSONObject selectItemLeft=JsonUtils.getObject(mJsonArrayLeft, positionLeft);
		Log.d(TAG, TAG+" resultWheel JSONObject selectItemLeft = "+selectItemLeft);
		
		int positionRight=mWheelViewRight.getCurrentItem();
		Log.w(TAG, TAG+" resultWheel int positionRight = "+positionRight);
		JSONObject selectItemRight=JsonUtils.getObject(mJsonArrayRight, positionRight);
		Log.d(TAG, TAG+" resultWheel JSONObject selectItemRight = "+selectItemRight);
		// Any exception while building the result, such as a null selected object, is logged and
		// the dialog is closed through backActivity instead of returning a result.
		try
		{
			selectItemLeft.put("left_position", positionLeft);
			resultItem.put("left_data",selectItemLeft);
			
			selectItemRight.put("right_position", positionRight);
			resultItem.put("right_data",selectItemRight);
					
			result(resultItem, mCurrentJsonData);
		}
		catch(Exception e)
		{
			Log.e(TAG, TAG+" resultWheel catch Exception e = "+e);
			e.printStackTrace();
			backActivity();
		}
	}
	/* ---------------------------------------------------------------------------------------------------------- */
	@Override
	public boolean onKeyUp(int pKeyCode, KeyEvent pEvent)
	{
		// Back is consumed and closes the dialog; every other key goes to the default handling.
		boolean isKey=false;
		
		if(KeyEvent.KEYCODE_BACK==pKeyCode)
		{
			backActivity();
			isKey=true;
		}
		else
		{
			isKey=super.onKeyUp(pKeyCode, pEvent);
		}
		
		return isKey;
	}
	
	/**
	 * mCurrentValue is the index to highlight, and mCurrentItem is the index of the row currently
	 * being built.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> 
	{
		int mCurrentValue;	
		int mCurrentItem;

		public DateArrayAdapter(Context pContext, String[] pItems, int pCurrent, int pItemResource, int pItemTextResource) 
		{
			super(pContext, pItems);
			mCurrentValue=pCurrent;
			setItemResource(pItemResource);
			setItemTextResource(pItemTextResource);
		}

		@Override
		protected void configureResourceTextView(TextView pView) 
		{
			super.configureResourceTextView(pView);
			
			Log.w(TAG, TAG+" configureResourceTextView int mCurrentItem = "+mCurrentItem+" mCurrentValue = "+mCurrentValue);

			ViewUtils.setFont(CloudDialogTitleWheelTwiceActivity.this, pView, false);
			
			// The highlighted row is drawn at 23dip in the _ee418a colour; every other row is
			// drawn at 19dip in _ffffff.
			if (mCurrentItem == mCurrentValue) 
			{
				pView.setTextColor(CloudDialogTitleWheelTwiceActivity.this.getContext().getResources().getColor(R.color._ee418a));
				pView.setShadowLayer(0, 2, 2, 0xffFFffFF);
				pView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
			} 
			else 
			{
				pView.setTextColor(CloudDialogTitleWheelTwiceActivity.this.getContext().getResources().getColor(R.color._ffffff));
				pView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			}
		}
		@Override
		public View getItem(int pIndex, View pConvertView, ViewGroup pParent) 
		{
			Log.w(TAG, TAG+" getItem int pIndex = "+pIndex);
			// The index is recorded before super.getItem builds the view, so
			// configureResourceTextView can compare it with mCurrentValue while that build is
			// running.
			mCurrentItem = pIndex;

			View current = super.getItem(pIndex, pConvertView, pParent);
				
			return current;
		}
		
		public void setCurrentValue(int pCurrentValue)
		{
			mCurrentValue=pCurrentValue;
			notifyDataChangedEvent();
		}
	}
	
}
