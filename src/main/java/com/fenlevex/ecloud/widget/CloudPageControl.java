package com.fenlevex.ecloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenlevex.ecloud.R;

/**
 * Display the page number in the current list.
 * <p>
 * You can call {@link #setPageSize(int)} to initialize the container, then all the dynamic operations rely on this container.
 * You can call {@link #setPageIndex(int)} to switch the focus page.
 */
public class CloudPageControl extends LinearLayout implements CloudIPageControl {

	/**
	 * Log tag
	 */
	private static final String TAG = "CloudPageControl";
	
	/**
	 * UI layout inflater.
	 */
	private LayoutInflater inflater;

	/**
	 * The container for bullet {@link LinearLayout}
	 */
	private LinearLayout mBullet;
	
	/**
	 * The current index of the list (start from 0)
	 */
	private int mCurrentPage;
	
	/**
	 * The current page control (a {@link Button})
	 */
	private Button mCurrentIndex;
	
	/**
	 * The count of the list
	 */
	private int mPageSize;
	
	/**
	 * Constructor
	 * @param context Context object
	 */
	public CloudPageControl(Context context) {
        // The inflater must be assigned before initialization(), which inflates the bullet area
        // with it.
        super(context);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initialization();
	}

	/**
	 * Constructor
	 * @param context Context object
	 * @param attrs Attribute set
	 */
	public CloudPageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initialization();
	}
	
	/**
	 * Initialization
	 */
	private final void initialization() {
		// Attaches the bullet area layout to this view, so mBullet is found among its own
		// children.
		inflater.inflate(R.layout.cloud_home_bottom_bullet_area, this, true);
        mBullet = (LinearLayout)findViewById(R.id.LayoutBulletControl);
	}
	
	@Override
	public int getCurrentPageIndex() {
		return mCurrentPage;
	}

	@Override
	public void setPageSize(int count) {
		mPageSize = count;
		// Rebuilding the bullets also resets the current page to 0, so any earlier setPageIndex is
		// lost.
		initContainer();
		invalidate();
	}

	@Override
	public int getPageSize() {
		return mPageSize;
	}

	@Override
	public void setPageIndex(int current) {
		// An index at or beyond the bullet count is stored but leaves the highlighted bullet
		// unchanged.
		mCurrentPage = current;
		modifyCurrent();
		invalidate();
	}

	/**
	 * Re-construct the container
	 */
	private void initContainer() {
		// Remove all existing controls.
		mBullet.removeAllViews();
		// Reset current page.
		mCurrentPage = 0;
		// Initial controls.
		for (int i = 0; i < mPageSize; i ++) {
			Button btn = createButton();
			mBullet.addView(btn);
			// Inflating with mBullet as parent gives the button LinearLayout params, which the
			// cast below relies on.
			if (i == 0) {
				// It should remove the left padding/margin of the first control.
				LayoutParams param = (LayoutParams)btn.getLayoutParams();
				param.leftMargin = 0;
				btn.setLayoutParams(param);
			}
		}
		// With a count of 0 no bullet exists, so nothing is highlighted and mCurrentIndex keeps
		// its old button.
		modifyCurrent();
	}
	
	/**
	 * Modify the index focus.
	 */
	private void modifyCurrent() {
		// Index 0 on an empty container fails this test, so getChildAt is never reached without a
		// child.
		if (mCurrentPage < mBullet.getChildCount()) {
			if (mCurrentIndex != null) {
				mCurrentIndex.setBackgroundResource(R.drawable.home_navi_1);
			}
			Button currentBtn = (Button)mBullet.getChildAt(mCurrentPage);
			currentBtn.setBackgroundResource(R.drawable.home_navi_2);
			mCurrentIndex = currentBtn;
		}
	}

	/**
	 * Create a new {@link Button}
	 * @return {@link Button} object
	 */
	private Button createButton() {
		// attachToRoot is false; the caller adds the button, so the first one's margin can be
		// changed after adding.
		return (Button)inflater.inflate(R.layout.cloud_home_list_bullet,
        		mBullet, false);
    }
}
