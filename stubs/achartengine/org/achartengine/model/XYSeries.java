/*
 * Small stand-in for the chart library's XY series, written for this project from the way the
 * energy screens call it. Not the original library.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An ordered list of (x, y) points with a title and the number of the Y scale it is drawn on.
 * Bars of a series can carry a rate level per x value (see {@link #addColorRate}).
 */
public class XYSeries {

	private final String mTitle;
	private final int mScaleNumber;
	private final List<double[]> mPoints = new ArrayList<double[]>();
	private final Map<Double, Double> mColorRates = new HashMap<Double, Double>();

	public XYSeries(String title) {
		this(title, 0);
	}

	public XYSeries(String title, int scaleNumber) {
		mTitle = title;
		mScaleNumber = scaleNumber;
	}

	public void add(double x, double y) {
		mPoints.add(new double[] { x, y });
	}

	/**
	 * Gives the point at xValues[i] the rate level rates[i] (pairs past the shorter array are
	 * ignored). A bar chart colours a bar whose level is above 0 by that level instead of the
	 * series colour.
	 */
	public void addColorRate(double[] xValues, double[] rates) {
		int count = Math.min(xValues.length, rates.length);
		for (int i = 0; i < count; i++) {
			mColorRates.put(xValues[i], rates[i]);
		}
	}

	/** The rate level set for x, or 0 when none was set. */
	public double getColorRate(double x) {
		Double rate = mColorRates.get(x);
		return rate == null ? 0 : rate;
	}

	public String getTitle() {
		return mTitle;
	}

	public int getScaleNumber() {
		return mScaleNumber;
	}

	public int getItemCount() {
		return mPoints.size();
	}

	public double getX(int index) {
		return mPoints.get(index)[0];
	}

	public double getY(int index) {
		return mPoints.get(index)[1];
	}
}
