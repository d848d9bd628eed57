/*
 * Wraps a ViewPager inflated from a layout inside a RelativeLayout and forwards the pager's page
 * events to one external listener, while keeping an attached CloudPageControl's index in step with
 * the selected page. setAdapter passes the page count straight to the page control, so
 * setPageControl has to be called first; the control is added to the bullet LinearLayout of the
 * inflated layout. A first-page flag set by setAdapter for a non-empty adapter is cleared once
 * scrolling comes to rest with page 1 selected.
 */
package com.fenlevex.ecloud.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlevex.ecloud.R;

public class CloudHomeViewPager extends RelativeLayout {

	//logcat标识
	private static final String TAG = "CloudHomeViewPager";

	//全局上下文对象
	private Context mContext = null;
	//ViewPager对象
	private ViewPager mViewPager = null;
	//页面内容改变的监听
	OnPageChangeListener mChangeListener = null;
	//页码控制对象
	private CloudPageControl iPageControl = null;
	//第1页是否绘制
	private boolean mb1stPageDraw = false;

	/**
	 * Constructor
	 * @param pContext context
	 */
	public CloudHomeViewPager(Context pContext) {
		super(pContext);
		this.mContext = pContext;
		initialization();
	}

	/**
	 * Constructor
	 * @param pContext context
	 * @param pAttrs attrs
	 */
	public CloudHomeViewPager(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		// In edit mode mContext stays null and nothing is inflated, so mViewPager is null.
		if (!isInEditMode()) {
			this.mContext = pContext;
			initialization();
		}
	}

	/**
	 * Constructor
	 * @param pContext context
	 * @param pAttrs attrs
	 * @param pDefStyle defStyle
	 */
	public CloudHomeViewPager(Context pContext, AttributeSet pAttrs, int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
		this.mContext = pContext;
		initialization();
	}

	/**
	 * 初始化ViewPager
	 */
	private final void initialization() {
		// 布局控件
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot adds the inflated layout as children of this view, which is why
		// findViewById on this view finds the pager and the bullet layout.
		inflater.inflate(R.layout.cloud_home_viewpage, this, true);
		//ViewPager
		mViewPager = (ViewPager) findViewById(R.id.ViewPager);
		//页面滑动监听
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			//当前页
			int page = 0;

			//页面滚动状态改变
			@Override
			public void onPageScrollStateChanged(int state) {
				// Clears the first-page flag only when the pager is idle and the last selected
				// page is 1.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					if (mb1stPageDraw) {
						if (page == 1) {
							mb1stPageDraw = false;
						}
					}
				}
				// The external listener gets every event after the internal handling; with no
				// listener set, events stop here.
				if (mChangeListener != null) {
					mChangeListener.onPageScrollStateChanged(state);
				}
			}

			//页面滚动中
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (mChangeListener != null) {
					mChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			//页面选中
			@Override
			public void onPageSelected(int position) {
				// Kept for the idle check above, since that callback receives no position.
				page = position;
				//页码图标变更
				if (iPageControl != null) {
					iPageControl.setPageIndex(position);
				}
				//其它监听
				if (mChangeListener != null) {
					mChangeListener.onPageSelected(position);
				}
			}
		});
	}

	/**
	 * 设置页面滑动监听
	 * @param newListener 页面滑动监听
	 */
	public void setOnPageChangeListener(OnPageChangeListener newListener) {
		// Replaces rather than adds: only one external listener is kept, and the pager's own
		// listener stays the forwarder installed in initialization.
		mChangeListener = newListener;
	}

	/**
	 * 设置指定页
	 */
	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
	}

	/**
	 * 获取ViewPager对象
	 * @return ViewPager对象
	 */
	public ViewPager getViewPager() {
		return mViewPager;
	}

	/**
	 * 设置ViewPager对象的适配器
	 * @param adapter 适配器
	 */
	public void setAdapter(PagerAdapter adapter) {
		//页码初始化
		iPageControl.setPageSize(adapter.getCount());
		// Only a non-empty adapter resets the pager to page 0 and sets the first-page flag; an
		// empty one is just installed.
		if (adapter.getCount() > 0) {
			//0为页码的初始化位置
			mViewPager.setAdapter(adapter);
			mViewPager.setCurrentItem(0);
			mb1stPageDraw = true;
		} else {
			mViewPager.setAdapter(adapter);
		}
	}

	/**
	 * 获取页面控制对象（页码图标）
	 * @return 页面控制对象（页码图标）
	 */
	public CloudPageControl getPageControl() {
		return iPageControl;
	}

	/**
	 * 设置页面控制对象（页码图标）
	 * @param pageControl 页面控制对象（页码图标）
	 */
	public void setPageControl(CloudPageControl pageControl) {
		// Passes a default rule, which the two-argument overload does not use.
		setPageControl(pageControl, RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	/**
	 * 设置页面控制对象（页码图标）
	 * @param pageControl 页面控制对象（页码图标）
	 * @param rule 未使用
	 */
	public void setPageControl(CloudPageControl pageControl, int rule) {
		iPageControl = pageControl;

		View v = pageControl;
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.LayoutBullet);
		// A later call with another control adds it beside the first one in the bullet container,
		// while only the latest receives page index updates.
		linearLayout.addView(v);

	}
}
