/*
 * Small stand-in for the chart library's point styles, written for this project from the way the
 * energy screens call it. Not the original library.
 */
package org.achartengine.chart;

/**
 * Shape drawn at each point of a line series.
 */
public enum PointStyle {
	CIRCLE
}
