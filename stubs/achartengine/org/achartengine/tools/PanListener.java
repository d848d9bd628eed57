/*
 * Small stand-in for the chart library's pan listener, written for this project from the way the
 * energy screens call it. Not the original library.
 */
package org.achartengine.tools;

/**
 * Told each time a drag on a {@link org.achartengine.GraphicalView} moved the visible X range.
 */
public interface PanListener {

	void panApplied();
}
