/*
 * A small stand-in for the wheel widget library that the app carried in its own packages (no
 * registry serves it). Adapter over an array: item i shows items[i] (CharSequence items such as
 * Spanned keep their styling, others show their toString()); an index outside the array has no
 * text (null).
 */
package com.fenlevex.ecloud.wheelAdapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		T item = items[index];
		return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
	}

	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}
}
