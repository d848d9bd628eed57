/*
 * Small stand-in for the chart library's series renderer, written for this project from the way
 * the energy screens call it. Not the original library.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/**
 * How one series is drawn: its colour, the width of its line, whether its points are filled, and
 * the size of and gap above the value texts.
 */
public class XYSeriesRenderer {

	private int mColor = Color.BLUE;
	private float mLineWidth = 1f;
	private boolean mFillPoints = false;
	private float mChartValuesTextSize = 10f;
	private float mChartValuesSpacing = 5f;
	private PointStyle mPointStyle = PointStyle.CIRCLE;

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}

	public void setLineWidth(float lineWidth) {
		mLineWidth = lineWidth;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setFillPoints(boolean fill) {
		mFillPoints = fill;
	}

	public boolean isFillPoints() {
		return mFillPoints;
	}

	public void setChartValuesTextSize(float textSize) {
		mChartValuesTextSize = textSize;
	}

	public float getChartValuesTextSize() {
		return mChartValuesTextSize;
	}

	/** Gap in pixels between a point (or the top of a bar) and its value text. */
	public void setChartValuesSpacing(float spacing) {
		mChartValuesSpacing = spacing;
	}

	public float getChartValuesSpacing() {
		return mChartValuesSpacing;
	}

	public void setPointStyle(PointStyle style) {
		mPointStyle = style;
	}

	public PointStyle getPointStyle() {
		return mPointStyle;
	}
}
