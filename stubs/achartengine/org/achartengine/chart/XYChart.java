/*
 * Small stand-in for the chart library's XY chart base, written for this project from the way the
 * energy screens use the library. Not the original library.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.text.DecimalFormat;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * What every XY chart shares: the dataset and renderer, the plot rectangle and the visible ranges
 * of the last draw, and the mapping from values to pixels.
 */
public abstract class XYChart {

	private static final DecimalFormat VALUE_FORMAT = new DecimalFormat("#,##0.##");

	protected final XYMultipleSeriesDataset mDataset;
	protected final XYMultipleSeriesRenderer mRenderer;

	protected final RectF mPlot = new RectF();
	protected double mXMin, mXMax;
	protected double[] mYMin, mYMax;

	protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		mDataset = dataset;
		mRenderer = renderer;
	}

	public XYMultipleSeriesRenderer getRenderer() {
		return mRenderer;
	}

	/** The plot rectangle of the last draw. */
	public RectF getPlotRect() {
		return mPlot;
	}

	/** The visible X range of the last draw: { min, max }. */
	public double[] getXRange() {
		return new double[] { mXMin, mXMax };
	}

	/** Takes the plot rectangle and ranges worked out by the chart that holds this one. */
	void setFrame(RectF plot, double xMin, double xMax, double[] yMin, double[] yMax) {
		mPlot.set(plot);
		mXMin = xMin;
		mXMax = xMax;
		mYMin = yMin;
		mYMax = yMax;
	}

	protected float toScreenX(double x) {
		return (float) (mPlot.left + (x - mXMin) / (mXMax - mXMin) * mPlot.width());
	}

	protected float toScreenY(double y, int scale) {
		return (float) (mPlot.bottom - (y - mYMin[scale]) / (mYMax[scale] - mYMin[scale]) * mPlot.height());
	}

	/** Pixels per unit of X. */
	protected float getXPixelsPerUnit() {
		return (float) (mPlot.width() / (mXMax - mXMin));
	}

	/** Draws the given series (indices into the dataset) inside the plot rectangle. */
	abstract void drawSeries(Canvas canvas, Paint paint, int[] seriesIndex);

	/** Writes a point's value centred above (x, y), when the renderer asks for values. */
	protected void drawValue(Canvas canvas, Paint paint, XYSeriesRenderer seriesRenderer, float x, float y,
			double value) {
		if (!mRenderer.isDisplayValues()) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(seriesRenderer.getColor());
		paint.setTextSize(seriesRenderer.getChartValuesTextSize());
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(formatValue(value), x, y - seriesRenderer.getChartValuesSpacing(), paint);
	}

	static String formatValue(double value) {
		return VALUE_FORMAT.format(value);
	}

	protected XYSeries series(int index) {
		return mDataset.getSeriesAt(index);
	}

	protected XYSeriesRenderer seriesRenderer(int index) {
		return mRenderer.getSeriesRendererAt(index);
	}
}
