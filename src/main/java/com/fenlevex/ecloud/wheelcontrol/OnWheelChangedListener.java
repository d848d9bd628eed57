package com.fenlevex.ecloud.wheelcontrol;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 *
	 * @param view   the wheel view whose state has changed
	 * @param oldValue     The old value of current item
	 * @param newValue       The new value of current item
	 */
	void onChanged(WheelView view, int oldValue, int newValue);
}
