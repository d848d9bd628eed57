package com.fenlevex.ecloud.wheelAdapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {
	/**
	 * Get number of items
	 *
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Get a View that displays the data at the specified position in the data set
	 *
	 * @param index     the item index
	 * @param cachedView   the old view to reuse if possible
	 * @param parent   the parent that this view will eventually be attached to
	 * @return the wheel item View
	 */
	public View getItem(int index,View cachedView, ViewGroup parent);

	/**
	 * Get a View that displays an empty wheel item placed before the first or after
	 * the last wheel item.
	 *
	 * @param cachedView   the old view to reuse if possible
	 * @param parent   the parent that this view will eventually be attached to
	 * @return the empty item View
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 *
	 * @param observer   the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 *
	 * @param observer   the object to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
