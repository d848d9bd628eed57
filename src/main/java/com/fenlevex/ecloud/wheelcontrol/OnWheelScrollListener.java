package com.fenlevex.ecloud.wheelcontrol;

/**
 * Wheel scrolled listener interface.
 * <p>The callback sequence is:
 * <li> {@link #onScrollingStarted(WheelView)}
 * <li> {@link #onScrollingFinished(WheelView)}
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel   the wheel view, whose scrolling is started
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel   the wheel view, whose scrolling is finished
	 */
	void onScrollingFinished(WheelView wheel);
}
