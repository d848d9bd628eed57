/*
 * Styles a spinner's selected view and its drop-down rows the same way: each takes the TextView
 * built by ArrayAdapter, then applies a color state list, an optional text size and a font through
 * ViewUtils with the bold flag.
 */
package com.fenlevex.ecloud.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.util.ViewUtils;

/**
 * Adapter for spinner drop down list
 *
 */
public class CloudSpinnerAdapter extends ArrayAdapter<String> {

	private Context mContext;
	
	/**
	 * Text size passed to setTextSize; zero means the size from the row layout is kept.
	 */
	private float mFontSize;
	
	private int mColor;
	
	private boolean mBold;
	
	public CloudSpinnerAdapter(Context context, int textViewResourceId,
			String[] objects, float fontSize, boolean bold) {
		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.mFontSize = fontSize;
		this.mBold = bold;
	}



	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		// The cast requires the row layout given as textViewResourceId to be a TextView itself.
		TextView tv = (TextView)super.getDropDownView(position, convertView, parent);
		tv.setTextColor(mContext.getResources().getColorStateList(R.drawable.btn_energy_selector));
		// A font size of zero skips resizing.
		if (mFontSize != 0.0f) {
			tv.setTextSize(mFontSize);
		}
		ViewUtils.setFont(mContext, tv, mBold);
		return tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView)super.getView(position, convertView, parent);
		tv.setTextColor(mContext.getResources().getColorStateList(R.drawable.btn_energy_selector));
		if (mFontSize != 0.0f) {
			tv.setTextSize(mFontSize);
		}
		ViewUtils.setFont(mContext, tv, mBold);
		return tv;
	}
	
}
