/*
 * A small stand-in for the wheel widget library that the app carried in its own packages (no
 * registry serves it). Base class of the text adapters: it builds each row from the item layout
 * set with setItemResource (or a plain TextView), puts the item's text into the TextView named by
 * setItemTextResource and lets subclasses style that TextView in configureResourceTextView.
 */
package com.fenlevex.ecloud.wheelAdapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected final Context context;
	protected final LayoutInflater inflater;
	/** Layout of one row; 0 makes each row a plain TextView. */
	protected int itemResourceId;
	/** Id of the TextView inside the row layout; 0 when the row itself is the TextView. */
	protected int itemTextResourceId;

	private final List<DataSetObserver> dataSetObservers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/** The text shown for the item at index. */
	protected abstract CharSequence getItemText(int index);

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public View getItem(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		View view = cachedView != null ? cachedView : newItemView(parent);
		TextView text = textViewOf(view);
		if (text != null) {
			text.setText(getItemText(index));
			configureResourceTextView(text);
		}
		return view;
	}

	public View getEmptyItem(View cachedView, ViewGroup parent) {
		View view = cachedView != null ? cachedView : newItemView(parent);
		TextView text = textViewOf(view);
		if (text != null) {
			text.setText("");
		}
		return view;
	}

	/** Styles the row's TextView after its text is set; subclasses call super first. */
	protected void configureResourceTextView(TextView view) {
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		if (observer != null && !dataSetObservers.contains(observer)) {
			dataSetObservers.add(observer);
		}
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		dataSetObservers.remove(observer);
	}

	/** Tells the wheels showing this adapter to rebuild their rows. */
	protected void notifyDataChangedEvent() {
		for (DataSetObserver observer : new ArrayList<DataSetObserver>(dataSetObservers)) {
			observer.onChanged();
		}
	}

	private View newItemView(ViewGroup parent) {
		if (itemResourceId == 0) {
			return new TextView(context);
		}
		return inflater.inflate(itemResourceId, parent, false);
	}

	private TextView textViewOf(View view) {
		if (itemTextResourceId != 0) {
			View text = view.findViewById(itemTextResourceId);
			return text instanceof TextView ? (TextView) text : null;
		}
		return view instanceof TextView ? (TextView) view : null;
	}
}
