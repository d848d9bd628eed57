package com.fenlevex.ecloud.qcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * List of the quick-control edit screen whose rows can be dragged to a new place. A long press on
 * a row picks it up; while the finger moves the row under it is the target, and lifting the finger
 * hands (from, to) to the DropListener, where to is the row's new index. Taps (the rows' delete
 * buttons) pass through untouched.
 */
public class CloudQcontrolEditTouchInterceptor extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener mDropListener;
	private int mDragFrom = INVALID_POSITION;
	private int mDragTo = INVALID_POSITION;
	private View mDragView;
	private final int mTouchSlop;
	private float mDownY;

	public CloudQcontrolEditTouchInterceptor(Context context) {
		this(context, null);
	}

	public CloudQcontrolEditTouchInterceptor(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				startDrag(position, view);
				return true;
			}
		});
	}

	public void setDropListener(DropListener listener) {
		mDropListener = listener;
	}

	public boolean isDragging() {
		return mDragFrom != INVALID_POSITION;
	}

	void startDrag(int position, View view) {
		mDragFrom = position;
		mDragTo = position;
		mDragView = view;
		if (mDragView != null) {
			mDragView.setAlpha(0.5f);
		}
		requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		}
		return isDragging() || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isDragging()) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getY() - mDownY) >= mTouchSlop) {
				int position = targetAt((int) ev.getY());
				if (position != INVALID_POSITION) {
					mDragTo = position;
				}
				scrollNearEdge((int) ev.getY());
			}
			return true;
		case MotionEvent.ACTION_UP:
			int position = targetAt((int) ev.getY());
			if (position != INVALID_POSITION) {
				mDragTo = position;
			}
			finishDrag(true);
			return true;
		case MotionEvent.ACTION_CANCEL:
			finishDrag(false);
			return true;
		default:
			return true;
		}
	}

	/** The row under y; above the first row gives 0, below the last gives the last index. */
	private int targetAt(int y) {
		int position = pointToPosition(getWidth() / 2, y);
		if (position == INVALID_POSITION && getCount() > 0) {
			if (y < 0) {
				position = 0;
			} else if (y >= getHeight() || (getChildCount() > 0 && y > getChildAt(getChildCount() - 1).getBottom())) {
				position = getCount() - 1;
			}
		}
		return position;
	}

	/** Near the top or bottom edge the list scrolls, so rows out of sight can be reached. */
	private void scrollNearEdge(int y) {
		int edge = getHeight() / 6;
		if (y < edge) {
			smoothScrollBy(-edge / 2, 50);
		} else if (y > getHeight() - edge) {
			smoothScrollBy(edge / 2, 50);
		}
	}

	private void finishDrag(boolean drop) {
		int from = mDragFrom;
		int to = mDragTo;
		if (mDragView != null) {
			mDragView.setAlpha(1f);
		}
		mDragView = null;
		mDragFrom = INVALID_POSITION;
		mDragTo = INVALID_POSITION;
		if (drop && mDropListener != null && from != INVALID_POSITION && to != INVALID_POSITION && from != to) {
			mDropListener.drop(from, to);
		}
	}
}
