/*
 * Feeds a ViewPager with pages built from a JSONArray in one of three modes: used tips, site tips
 * or a two-page home menu. The constructors store the array and type, count the pages and split
 * the array into one sub-array per page. Later, instantiateItem picks a page builder by type and
 * adds the inflated view to the pager. All three column constants are 1, so each page receives one
 * array element. Each page view serves as its own key, and getItemPosition makes every page
 * rebuild when the data changes.
 */
package com.fenlevex.ecloud.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudViewPagerAdapter extends PagerAdapter {
	private static final String TAG = "CloudViewPagerAdapter";

	/**
	 * Items per page for each type; at 1, every element becomes its own page.
	 */
	public static final int SITE_COLUMN = 1; 
	public static final int HOME_COLUMN = 1; 
	public static final int USED_COLUMN = 1;

	public static final int TYPE_HOME = 2;

	/**
	 * These are compared against the pager position, not against mType, so their values may equal
	 * TYPE_USED and TYPE_SITE without conflict.
	 */
	public static final int TYPE_HOME_MENU1 = 0;
	public static final int TYPE_HOME_MENU2 = 1;
	public static final int TYPE_SITE = 1;
	public static final int TYPE_USED = 0;


	private Context mContext = null;
	private int mType = TYPE_USED;
	private JSONArray mJsonArray = null;
	private int mPageCount = 0;
	ArrayList<JSONArray> mArrayList = null;
	private boolean mIsDrawState = true;
	private boolean mbFirstDraw = false;
	private LayoutInflater mLayoutInflater = null;
	private View.OnClickListener mOnClickListener = null;

	/**
	 * getUsedView indexes this array by page position, pairing each entry with the same entry of
	 * BOTTOM_TEXT_RESOURCES. Both arrays hold five ids, so a used-type adapter needs at most five
	 * pages.
	 */
	private static final int[] CENTER_TEXT_RESOURCES = {
		R.string.user_help_tips_up_1, R.string.user_help_tips_up_2, 
		R.string.user_help_tips_up_3, R.string.user_help_tips_up_4, 
		R.string.user_help_tips_up_5 
	};

	private static final int[] BOTTOM_TEXT_RESOURCES = {
		R.string.user_help_tips_down_1, R.string.user_help_tips_down_2, 
		R.string.user_help_tips_down_3, R.string.user_help_tips_down_4, 
		R.string.user_help_tips_down_5
	};

	public CloudViewPagerAdapter(Context pContext, int pType,
			JSONArray pJsonArray) {
		mContext = pContext;
		mType = pType;
		mJsonArray = pJsonArray;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The array's length is read at once, so it must be non-null. The page split happens only
		// here and is not redone if the array changes later.
		setPageControlCount(pJsonArray.length(), pType);
	}

	public CloudViewPagerAdapter(Context pContext, int pType,
			JSONArray pJsonArray, View.OnClickListener pOnClickListener) {
		mContext = pContext;
		mType = pType;
		mJsonArray = pJsonArray;
		mOnClickListener = pOnClickListener;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setPageControlCount(pJsonArray.length(), pType);
	}

	private void setPageControlCount(int pSize, int pType) {
		// Any other type leaves mPageCount at 0 and mArrayList null, so getCount reports no pages
		// and instantiateItem is never reached.
		if (pType == TYPE_USED) {
			setPagingCount(pSize, USED_COLUMN);
		} else if (pType == TYPE_SITE) {
			setPagingCount(pSize, SITE_COLUMN);
		} else if (pType == TYPE_HOME) {
			setPagingCount(pSize, HOME_COLUMN);
		}
	}

	private void setPagingCount(int size, int column) {
		// Rounds up: five items at two per page give 5 / 2 = 2, plus one for the remainder, so 3
		// pages.
		mPageCount = size / column;
		if (size % column != 0) {
			mPageCount = mPageCount + 1;
		}
		setPagingChild(column);
	}

	// Splits the source array into one JSONArray per page, pSize items each.
	private void setPagingChild(int pSize) {
		mArrayList = new ArrayList<JSONArray>();
		for (int i = 0; i < mPageCount; i++) {
			int startPage = i * pSize;
			int lastPage = startPage + pSize - 1;
			JSONArray array = new JSONArray();
			// The second bound clips the last page. With five items at two per page, page 2 starts
			// at index 4 and stops there instead of reading index 5.
			for (int j = startPage; (j <= lastPage && j < mJsonArray.length()); j++) {
				try {
					array.put(mJsonArray.get(j));
				} catch (JSONException e) {
					// A failed read drops that element, but the page is still added, so the page
					// count stays as computed.
					e.printStackTrace();
					Log.e(TAG, "CloudViewPagerAdapter setPagingChild catch JSONException e = "+e);
				}
			}
			
			mArrayList.add(array);
		}
	}

	@Override
	public int getCount() {
		return mPageCount;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes notifyDataSetChanged destroy and re-create every page
		// instead of reusing existing views.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup pPager, int pPosition) {
		Log.w(TAG, "CloudViewPagerAdapter instantiateItem ViewGroup pPager = "+pPager+" int pPosition = "+pPosition);
		View view = null;
		if (mType == TYPE_USED) {
			view = getUsedView(pPager, mArrayList.get(pPosition), pPosition);
		} else if (mType == TYPE_SITE) {
			view = getSiteView(pPager, mArrayList.get(pPosition));
		} else if (mType == TYPE_HOME) {

			// For the home type, the page position selects the layout, not the data: position 0
			// gets the first menu and position 1 the second.
			switch (pPosition){
			case TYPE_HOME_MENU1:
				view = getHomeViewMenu1(pPager, mArrayList.get(pPosition));
				break;
			case TYPE_HOME_MENU2:
				view = getHomeViewMenu2(pPager, mArrayList.get(pPosition));
				break;
			}
		}
		((ViewPager) pPager).addView(view, 0);
		
		return view;
	}
	
	public void setFisrstDrawState(boolean firstDraw){
		mbFirstDraw = firstDraw;
	}
	
	public void setDrwaState(boolean pIsDrawState){
		mIsDrawState = pIsDrawState;
	}
	
	private View getUsedView(ViewGroup pPager, JSONArray pJsonArray, int pPosition) {
		View view = mLayoutInflater.inflate(R.layout.cloud_used_tips_item, pPager, false);
		// Only the first object in the page's array is used. Its img_resource value is applied as
		// a drawable resource id for the background.
		JSONObject jsonObject = JsonUtils.getObject(pJsonArray, 0);
		int bgResource = JsonUtils.getInt(jsonObject, "img_resource");
		
		Log.i(TAG, "CloudViewPagerAdapter getUsedView JSONObject jsonObject = "+jsonObject);

		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_main_container);
		TextView tvCenter = (TextView) view.findViewById(R.id.tv_center_item);
		TextView tvCenter2 = (TextView) view.findViewById(R.id.tv_center_item2);
		// Html.fromHtml lets the tip strings carry inline markup.
		tvCenter.setText(Html.fromHtml(mContext.getString(CENTER_TEXT_RESOURCES[pPosition])));
		tvCenter2.setText(Html.fromHtml(mContext.getString(BOTTOM_TEXT_RESOURCES[pPosition])));
		ViewUtils.setFont(mContext, tvCenter, false);
		ViewUtils.setFont(mContext, tvCenter2, false);
		view.setBackgroundResource(bgResource);
		return view;
	}

	private View getSiteView(ViewGroup pPager, JSONArray pJsonArray) {
		View view = mLayoutInflater.inflate(R.layout.cloud_site_tips_item, pPager, false);
		JSONObject jsonObject = JsonUtils.getObject(pJsonArray, 0);
		int imgResource = JsonUtils.getInt(jsonObject, "img_resource");
		view.setBackgroundResource(imgResource);
		return view;
	}
	
	private View getHomeViewMenu1(ViewGroup pPager, JSONArray pJsonArray){
		View view = mLayoutInflater.inflate(R.layout.cloud_home_viewpager_one, pPager, false);
		// Tagging the view with its layout id lets code that holds the view tell the two home
		// pages apart through getTag.
		view.setTag(R.layout.cloud_home_viewpager_one);
		return view;
	}
	
	private View getHomeViewMenu2(ViewGroup pPager, JSONArray pJsonArray){
		View view = mLayoutInflater.inflate(R.layout.cloud_home_viewpager_two, pPager, false);
		view.setTag(R.layout.cloud_home_viewpager_two);
		return view;
	}

	@Override
	public void destroyItem(View pPager, int pPosition, Object pOobject) {
		((ViewPager) pPager).removeView((View) pOobject);
	}

	@Override
	public boolean isViewFromObject(View pView, Object pObject) {
		return pView == ((View) pObject);
	}

	@Override
	public void finishUpdate(View pPager) {
	}

	@Override
	public void restoreState(Parcelable pParcelable, ClassLoader pClassLoader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no page state is saved, so restoreState has nothing to read.
		return null;
	}

	@Override
	public void startUpdate(View pPager) {
	}
}
