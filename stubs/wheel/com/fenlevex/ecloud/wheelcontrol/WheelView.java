/*
 * A small stand-in for the wheel widget library that the app carried in its own packages (no
 * registry serves it). A vertical picker: it draws the adapter's item views in a column with the
 * current item in the middle row, moves the current item by setCurrentItem and by dragging, and
 * reports to the changed, scrolling and clicked listeners.
 */
package com.fenlevex.ecloud.wheelcontrol;

import java.util.ArrayList;
import java.util.List;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.fenlevex.ecloud.wheelAdapter.WheelViewAdapter;

public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	/** Wheel type whose rows fade towards the top and bottom edges. */
	private static final int WHEEL_TYPE_FADING = 1;

	private WheelViewAdapter mAdapter;
	private int mCurrentItem;
	private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean mCyclic;
	private int mWheelType;
	private boolean mMDPI;
	private int mTopMargin;
	private boolean mCustomDrawable;
	private Drawable mCenterDrawable;

	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<OnWheelClickedListener>();

	/** Row views from the top; one spare row above and below the visible ones. Null = empty row. */
	private View[] mRows = new View[0];
	/** Pixels the rows are dragged from their rest place (positive = down). */
	private float mScrollOffset;
	private float mDownY;
	private float mLastY;
	private boolean mScrolling;
	private ValueAnimator mSettle;
	private final int mTouchSlop;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildRows();
		}

		@Override
		public void onInvalidated() {
			rebuildRows();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	// ---------------------------------------------------------------- settings

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
			int count = mAdapter.getItemsCount();
			if (count > 0 && mCurrentItem >= count) {
				mCurrentItem = count - 1;
			}
		}
		// rows of another adapter may come from another layout
		mRows = new View[0];
		rebuildRows();
		requestLayout();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = Math.max(1, count);
		rebuildRows();
		requestLayout();
	}

	public void setCyclic(boolean isCyclic) {
		mCyclic = isCyclic;
		rebuildRows();
	}

	public void setWheelType(int type) {
		mWheelType = type;
		invalidate();
	}

	/** Medium-density screens get half the top margin. */
	public void setMDPI(boolean isMDPI) {
		mMDPI = isMDPI;
		invalidate();
	}

	/** Pixels the column of rows (and the centre drawable) is moved down. */
	public void setTopMargin(int topMargin) {
		mTopMargin = topMargin;
		invalidate();
	}

	/** When true, the centre drawable is drawn behind the current item. */
	public void setCustomDrawable(boolean isCustom) {
		mCustomDrawable = isCustom;
		invalidate();
	}

	public void setCenterDrawable(Drawable drawable) {
		mCenterDrawable = drawable;
		invalidate();
	}

	/** Adds a listener; null removes all of them (callers pass null to silence a disabled wheel). */
	public void addChangingListener(OnWheelChangedListener listener) {
		addListener(mChangingListeners, listener);
	}

	/** Adds a listener; null removes all of them. */
	public void addScrollingListener(OnWheelScrollListener listener) {
		addListener(mScrollingListeners, listener);
	}

	/** Adds a listener; null removes all of them. */
	public void addClickingListener(OnWheelClickedListener listener) {
		addListener(mClickingListeners, listener);
	}

	private static <L> void addListener(List<L> listeners, L listener) {
		if (listener == null) {
			listeners.clear();
		} else if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	// ---------------------------------------------------------------- current item

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Makes index the current item. A cyclic wheel wraps the index round (so -1 is the last item),
	 * another one keeps it within the items. The changed listeners hear of a real change.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		index = mCyclic ? wrap(index, count) : Math.max(0, Math.min(count - 1, index));
		int old = mCurrentItem;
		if (index == old) {
			return;
		}
		mCurrentItem = index;
		rebuildRows();
		if (animated) {
			int rows = Math.max(-mVisibleItems, Math.min(mVisibleItems, index - old));
			settleFrom(rows * itemHeight());
		} else {
			stopSettling();
			mScrollOffset = 0;
		}
		notifyChanged(old, index);
	}

	private void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int itemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	private static int wrap(int index, int count) {
		int r = index % count;
		return r < 0 ? r + count : r;
	}

	/** Item index shown in the row at distance rowsFromCurrent, or -1 for an empty row. */
	private int itemAt(int rowsFromCurrent) {
		int count = itemsCount();
		if (count == 0) {
			return -1;
		}
		int index = mCurrentItem + rowsFromCurrent;
		if (mCyclic) {
			return wrap(index, count);
		}
		return index >= 0 && index < count ? index : -1;
	}

	// ---------------------------------------------------------------- rows

	private int half() {
		return mVisibleItems / 2;
	}

	private void rebuildRows() {
		int rows = mVisibleItems + 2;
		View[] old = mRows;
		View[] built = new View[rows];
		for (int r = 0; r < rows; r++) {
			int index = itemAt(r - half() - 1);
			View cached = r < old.length ? old[r] : null;
			built[r] = index < 0 ? null : mAdapter.getItem(index, cached, null);
		}
		mRows = built;
		layoutRows();
		invalidate();
	}

	private int effectiveTopMargin() {
		return mMDPI ? mTopMargin / 2 : mTopMargin;
	}

	private int naturalItemHeight(int width) {
		int height = 0;
		for (View row : mRows) {
			if (row != null) {
				row.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, row.getMeasuredHeight());
			}
		}
		return height;
	}

	private int itemHeight() {
		int height = getHeight() > 0 ? (getHeight() - effectiveTopMargin()) / mVisibleItems : naturalItemHeight(getWidth());
		return Math.max(1, height);
	}

	private void layoutRows() {
		int width = getWidth();
		if (width <= 0) {
			return;
		}
		int height = itemHeight();
		for (View row : mRows) {
			if (row != null) {
				row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
				row.layout(0, 0, width, height);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			int natural = getSuggestedMinimumWidth();
			for (View row : mRows) {
				if (row != null) {
					row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					natural = Math.max(natural, row.getMeasuredWidth());
				}
			}
			width = resolveSize(natural, widthMeasureSpec);
		}
		int natural = naturalItemHeight(width) * mVisibleItems + effectiveTopMargin();
		setMeasuredDimension(width, resolveSize(Math.max(natural, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutRows();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = itemHeight();
		int centerTop = effectiveTopMargin() + half() * height;
		if (mCustomDrawable && mCenterDrawable != null) {
			mCenterDrawable.setBounds(0, centerTop, width, centerTop + height);
			mCenterDrawable.draw(canvas);
		}
		canvas.save();
		canvas.clipRect(0, 0, width, getHeight());
		for (int r = 0; r < mRows.length; r++) {
			View row = mRows[r];
			if (row == null) {
				continue;
			}
			float top = centerTop + (r - half() - 1) * height + mScrollOffset;
			int saved = canvas.save();
			canvas.translate(0, top);
			if (mWheelType == WHEEL_TYPE_FADING) {
				float distance = Math.abs(top - centerTop) / height;
				int alpha = (int) (255 * Math.max(0.2f, 1f - distance / (half() + 1)));
				canvas.saveLayerAlpha(0, 0, width, height, alpha);
			}
			row.draw(canvas);
			canvas.restoreToCount(saved);
		}
		canvas.restore();
	}

	// ---------------------------------------------------------------- touch

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			return false;
		}
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stopSettling();
			mDownY = y;
			mLastY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mScrolling && Math.abs(y - mDownY) > mTouchSlop) {
				mScrolling = true;
				ViewParent parent = getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}
				for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
					listener.onScrollingStarted(this);
				}
				dragBy(y - mDownY);
			} else if (mScrolling) {
				dragBy(y - mLastY);
			}
			mLastY = y;
			return true;
		case MotionEvent.ACTION_UP:
			if (mScrolling) {
				finishScrolling();
			} else {
				clickAt(y);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mScrolling) {
				finishScrolling();
			}
			return true;
		default:
			return true;
		}
	}

	/** Moves the rows by dy pixels; each whole row passed makes the next item the current one. */
	private void dragBy(float dy) {
		int height = itemHeight();
		mScrollOffset += dy;
		int rows = Math.round(mScrollOffset / height);
		if (rows != 0) {
			int count = itemsCount();
			int target = mCurrentItem - rows;
			if (!mCyclic) {
				target = Math.max(0, Math.min(count - 1, target));
			} else {
				target = wrap(target, count);
			}
			int old = mCurrentItem;
			int moved = mCyclic ? rows : old - target;
			mScrollOffset -= moved * height;
			if (target != old) {
				mCurrentItem = target;
				rebuildRows();
				notifyChanged(old, target);
			}
		}
		if (!mCyclic) {
			// no dragging past the first or last item by more than half a row
			float limit = height / 2f;
			if (mCurrentItem == 0 && mScrollOffset > limit) {
				mScrollOffset = limit;
			}
			if (mCurrentItem == itemsCount() - 1 && mScrollOffset < -limit) {
				mScrollOffset = -limit;
			}
		}
		invalidate();
	}

	private void finishScrolling() {
		mScrolling = false;
		settleFrom(mScrollOffset);
		for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
			listener.onScrollingFinished(this);
		}
	}

	private void clickAt(float y) {
		int height = itemHeight();
		int centerTop = effectiveTopMargin() + half() * height;
		int rows = (int) Math.floor((y - centerTop) / height);
		int index = itemAt(rows);
		if (index >= 0) {
			for (OnWheelClickedListener listener : new ArrayList<OnWheelClickedListener>(mClickingListeners)) {
				listener.onItemClicked(this, index);
			}
		}
		performClick();
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/** Slides the rows from the given offset back to their rest place. */
	private void settleFrom(float offset) {
		stopSettling();
		mScrollOffset = offset;
		if (offset == 0) {
			invalidate();
			return;
		}
		mSettle = ValueAnimator.ofFloat(offset, 0f);
		mSettle.setDuration(200);
		mSettle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				mScrollOffset = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		mSettle.start();
	}

	private void stopSettling() {
		if (mSettle != null) {
			mSettle.cancel();
			mSettle = null;
		}
	}
}
