/*
 * Builds a dialog on top of CustomDialogDefault, sized from the display metrics and two fixed size
 * values, whose content is an empty View kept as mAddView. The positive and negative handlers
 * dismiss the dialog when it is showing and then pass it to the stored DialogInterface listeners,
 * with which set to 0 or 1. Those listeners are stored by isOnClickListener. A static map from id
 * to background resource answers getDialogBg lookups and yields 0 for any id it does not hold.
 */
package com.fenlevex.ecloud.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevex.ecloud.log.Log;

import java.util.HashMap;

public class CustemDialogNotice extends CustomDialogDefault 
{
	private static final String TAG = "CustemDialogNotice";
	
	public static final int DIALOG_DEFAULT=0;
	public static final int DIALOG_INPUT=1;
	/**
	 * Maps an id to a background resource for getDialogBg.
	 */
	public static HashMap<Integer, Integer> DIALOG_ONCLICK_KEY=new HashMap<Integer, Integer>();
	public static final int ON_CLICK_FAIL=0;
	public static final int ON_CLICK_ONE=1;
	public static final int ON_CLICK_TWO=2;
			
	DialogInterface.OnClickListener mCustomDialogNoticeInterfacePositive=null;
	DialogInterface.OnClickListener mCustomDialogNoticeInterfaceNegative=null;

	private String mEdit="";

	/**
	 * Of the parameters, only the context, the metrics and pCancelable are used here.
	 */
	public CustemDialogNotice(Context pContext,DisplayMetrics pDisplayMetrics, int pType, String pMessage, DialogInterface.OnClickListener pOnClickListenerPositive,DialogInterface.OnClickListener pOnClickListenerNegative,boolean pCancelable , int...pButtonTypes)
	{
		super(pContext,pDisplayMetrics,302.666f,322.666f);
		LayoutInflater inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=new View(mContext);
		mAddView=view;
		
		setCancelable(pCancelable);
		
		// A view that has not been laid out reports 0 for both sizes, so this logs 0 x 0.
		int w=view.getWidth();
		int h=view.getHeight();
		
		Log.w(TAG, TAG+" CustemDialogNotice() view width = "+w+" height = "+h);

		addView(view);
		
	}

	/**
	 * The dialog is always cancelable on this path, and the cancel listener is installed after the
	 * main constructor runs.
	 */
	public CustemDialogNotice(Context pContext,DisplayMetrics pDisplayMetrics, int pType, String pMessage, DialogInterface.OnClickListener pOnClickListenerPositive,DialogInterface.OnClickListener pOnClickListenerNegative,DialogInterface.OnCancelListener mCancelList, int...pButtonTypes) 
	{
		this(pContext,pDisplayMetrics,pType,pMessage,pOnClickListenerPositive,pOnClickListenerNegative,true,pButtonTypes);
		super.setOnCancelListener(mCancelList);
	}

	private void setButtonBg(int[] pResource,View...pView)
	{
		if(pResource!=null && pView!=null)
		{
			Context context=mContext;
			int len=pView.length;
		}
	}
	
	
	private void setButtonBg(int[] pResource, DialogInterface.OnClickListener pOnClickListenerPositive,DialogInterface.OnClickListener pOnClickListenerNegative,View...pView)
	{
		if(pResource!=null && pView!=null)
		{
			Context context=mContext;
			int len=pView.length;
		}
	}
	
	/**
	 * Returns ON_CLICK_TWO when both listeners are given and ON_CLICK_ONE when only the positive
	 * one is. It returns ON_CLICK_FAIL when the positive one is null, even if a negative listener
	 * is supplied, and in that case nothing is stored.
	 */
	private int isOnClickListener(DialogInterface.OnClickListener pOnClickListenerPositive,DialogInterface.OnClickListener pOnClickListenerNegative)
	{
		int sw=ON_CLICK_FAIL;
		if(pOnClickListenerPositive!=null && pOnClickListenerNegative!=null)
		{
			mCustomDialogNoticeInterfacePositive=pOnClickListenerPositive;
			mCustomDialogNoticeInterfaceNegative=pOnClickListenerNegative;
			sw=ON_CLICK_TWO;
		}
		else if(pOnClickListenerPositive!=null)
		{
			mCustomDialogNoticeInterfacePositive=pOnClickListenerPositive;
			sw=ON_CLICK_ONE;
		}
		return sw;
	}

	@Override
	public void addView(View pView)
	{
		super.addView(pView);
	}

	/**
	 * Only text views are changed, and EditText counts as one; a null or empty message leaves the
	 * view as it was.
	 */
	private void setText(View pView, String pMessage)
	{
		if(pView!=null && pMessage!=null && pMessage.length()>0)
		{
			if(pView instanceof TextView)
			{
				TextView text=(TextView) pView;
				text.setText(pMessage);
			}
		}
	}

	/**
	 * The dialog is dismissed before the listener runs, so the listener sees it already closed.
	 */
	public void onClickPositive(View pView)
	{
		if(isShowing())
		{
			this.dismiss();
		}
		if(mCustomDialogNoticeInterfacePositive!=null)
		{
			if(mAddView!=null )
			{
				EditText text=null;
				if(text!=null)
				{
					mEdit=text.getText().toString();
				}
			}
			mCustomDialogNoticeInterfacePositive.onClick(this, 0);
		}
	}

	public void onClickNegative(View pView)
	{
		if(isShowing())
		{
			this.dismiss();
		}
		if(mCustomDialogNoticeInterfaceNegative!=null)
		{
			if(mAddView!=null )
			{
				EditText text=null;
				if(text!=null)
				{
					mEdit=text.getText().toString();
				}
			}
			mCustomDialogNoticeInterfaceNegative.onClick(this, 1);
		}
	}

	View.OnClickListener mOnClickListenerPositive=new View.OnClickListener()
	{
		@Override
		public void onClick(View pView)
		{
			onClickPositive(pView);
		}
	};

	View.OnClickListener mOnClickListenerNegative=new View.OnClickListener()
	{
		@Override
		public void onClick(View pView)
		{
			onClickNegative(pView);
		}
	};

	/**
	 * Returns "" until text has been captured.
	 */
	public String getEditTextString()
	{
		return mEdit;
	}
	/**
	 * Pairs a button's resource id with its background resource.
	 */
	class DialogButton
	{
		int mResource;
		int mBgResource;

		public DialogButton(int pResource,int pBgResource)
		{
			mResource=pResource;
			mBgResource=pBgResource;
		}
	}

	/**
	 * Replaces the map with a new empty one, dropping every entry.
	 */
	public static void createDialogKey()
	{
		DIALOG_ONCLICK_KEY=new HashMap<Integer, Integer>();
	}

	/**
	 * A null or empty map is recreated empty first, and the size check then returns 0, so an id is
	 * found only when the map already has entries.
	 */
	public static int getDialogBg(int pId)
	{
		int resource=0;
		
		if(DIALOG_ONCLICK_KEY==null || DIALOG_ONCLICK_KEY.size()<=0)
		{
			createDialogKey();
		}
		int len=DIALOG_ONCLICK_KEY.size();
		if(len>0)
		{
			if(DIALOG_ONCLICK_KEY.containsKey(pId))
			{
				resource=DIALOG_ONCLICK_KEY.get(pId);
			}
		}
		
		return resource;
	}

}
