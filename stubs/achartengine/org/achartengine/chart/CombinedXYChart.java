/*
 * Small stand-in for the chart library's combined chart, written for this project from the way the
 * energy screens use the library. Not the original library.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * One plot holding several charts (bars and lines) over the same X range. It draws the frame:
 * margins, plot background, Y axes with their labels and grid (one axis per Y scale that a series
 * uses), the X axis with its labels and the titles; then each chart draws its series on top.
 */
public class CombinedXYChart extends XYChart {

	/** A chart type ("Bar" or "Line") and the indices, in the dataset, of the series it draws. */
	public static class XYCombinedChartDef {

		private final String mType;
		private final int[] mSeriesIndex;

		public XYCombinedChartDef(String type, int... seriesIndex) {
			mType = type;
			mSeriesIndex = seriesIndex;
		}

		public String getType() {
			return mType;
		}

		public int[] getSeriesIndex() {
			return mSeriesIndex;
		}
	}

	private static final float LABEL_GAP = 4;

	private final XYCombinedChartDef[] mDefs;
	private final XYChart[] mCharts;

	public CombinedXYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
			XYCombinedChartDef[] defs) {
		super(dataset, renderer);
		mDefs = defs;
		mCharts = new XYChart[defs.length];
		for (int i = 0; i < defs.length; i++) {
			if ("Bar".equals(defs[i].getType())) {
				mCharts[i] = new BarChart(dataset, renderer, BarChart.Type.DEFAULT);
			} else if ("Line".equals(defs[i].getType())) {
				mCharts[i] = new LineChart(dataset, renderer);
			} else {
				throw new IllegalArgumentException("Unknown chart type: " + defs[i].getType());
			}
		}
	}

	@Override
	void drawSeries(Canvas canvas, Paint paint, int[] seriesIndex) {
		for (int i = 0; i < mCharts.length; i++) {
			mCharts[i].drawSeries(canvas, paint, mDefs[i].getSeriesIndex());
		}
	}

	/** Draws the whole chart into the rectangle (x, y, width, height) of the canvas. */
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		paint.setAntiAlias(true);
		paint.setTypeface(mRenderer.getTextTypeface());

		int[] margins = mRenderer.getMargins();
		boolean hasTitle = !isEmpty(mRenderer.getChartTitle());
		float titleBand = hasTitle ? mRenderer.getAxisTitleTextSize() + LABEL_GAP : 0;
		float labelBand = mRenderer.isShowLabels()
				? mRenderer.getLabelsTextSize() + mRenderer.getXLabelsPadding() + LABEL_GAP : 0;
		RectF plot = new RectF(x + margins[1], y + margins[0] + titleBand, x + width - margins[3],
				y + height - margins[2] - labelBand);
		if (plot.width() <= 0 || plot.height() <= 0) {
			return;
		}

		int scales = mRenderer.getScaleNumber();
		boolean[] used = new boolean[scales];
		double[] yMin = new double[scales];
		double[] yMax = new double[scales];
		double[] xRange = computeXRange();
		for (int s = 0; s < scales; s++) {
			double[] range = computeYRange(s, used);
			yMin[s] = range[0];
			yMax[s] = range[1];
		}
		setFrame(plot, xRange[0], xRange[1], yMin, yMax);
		for (XYChart chart : mCharts) {
			chart.setFrame(plot, xRange[0], xRange[1], yMin, yMax);
		}

		// backgrounds
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(mRenderer.getMarginsColor());
		canvas.drawRect(x, y, x + width, y + height, paint);
		if (mRenderer.isApplyBackgroundColor()) {
			paint.setColor(mRenderer.getBackgroundColor());
			canvas.drawRect(plot, paint);
		}

		// Y labels and grid, one axis per used scale
		paint.setTextSize(mRenderer.getLabelsTextSize());
		for (int s = 0; s < scales; s++) {
			if (used[s]) {
				drawYAxisLabels(canvas, paint, s);
			}
		}

		// series: clipped to the plot sideways, free to write values above it
		canvas.save();
		canvas.clipRect(plot.left, y, plot.right, plot.bottom);
		drawSeries(canvas, paint, null);
		canvas.restore();

		// axes
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(0);
		paint.setColor(mRenderer.getAxesColor());
		canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
		for (int s = 0; s < scales; s++) {
			if (used[s]) {
				float axisX = axisX(s);
				canvas.drawLine(axisX, plot.top, axisX, plot.bottom, paint);
			}
		}

		drawXLabels(canvas, paint);
		drawTitles(canvas, paint, x, y, width, height);
	}

	private double[] computeXRange() {
		double min = mRenderer.getXAxisMin();
		double max = mRenderer.getXAxisMax();
		if (Double.isNaN(min) || Double.isNaN(max)) {
			double dataMin = Double.MAX_VALUE, dataMax = -Double.MAX_VALUE;
			for (int i = 0; i < mDataset.getSeriesCount(); i++) {
				XYSeries series = mDataset.getSeriesAt(i);
				for (int p = 0; p < series.getItemCount(); p++) {
					dataMin = Math.min(dataMin, series.getX(p));
					dataMax = Math.max(dataMax, series.getX(p));
				}
			}
			if (dataMin > dataMax) {
				dataMin = 0;
				dataMax = 0;
			}
			// half a unit on each side, so bars at the ends are whole
			if (Double.isNaN(min)) {
				min = dataMin - 0.5;
			}
			if (Double.isNaN(max)) {
				max = dataMax + 0.5;
			}
		}
		if (max <= min) {
			max = min + 1;
		}
		return new double[] { min, max };
	}

	/** The range of scale s, set or else from its series (from 0 unless data go below); marks it used. */
	private double[] computeYRange(int scale, boolean[] used) {
		double dataMin = Double.MAX_VALUE, dataMax = -Double.MAX_VALUE;
		for (int i = 0; i < mDataset.getSeriesCount(); i++) {
			XYSeries series = mDataset.getSeriesAt(i);
			if (series.getScaleNumber() != scale) {
				continue;
			}
			used[scale] = true;
			for (int p = 0; p < series.getItemCount(); p++) {
				dataMin = Math.min(dataMin, series.getY(p));
				dataMax = Math.max(dataMax, series.getY(p));
			}
		}
		if (dataMin > dataMax) {
			dataMin = 0;
			dataMax = 0;
		}
		double min = mRenderer.getYAxisMin(scale);
		double max = mRenderer.getYAxisMax(scale);
		if (Double.isNaN(min)) {
			min = Math.min(0, dataMin);
		}
		if (Double.isNaN(max)) {
			max = dataMax;
		}
		if (max <= min) {
			max = min + 1;
		}
		return new double[] { min, max };
	}

	private float axisX(int scale) {
		return mRenderer.getYAxisAlign(scale) == Paint.Align.RIGHT ? mPlot.right : mPlot.left;
	}

	private void drawYAxisLabels(Canvas canvas, Paint paint, int scale) {
		float axisX = axisX(scale);
		Paint.Align align = mRenderer.getYLabelsAlign(scale);
		float textX = align == Paint.Align.RIGHT ? axisX - LABEL_GAP
				: align == Paint.Align.LEFT ? axisX + LABEL_GAP : axisX;
		int gridColor = mRenderer.getGridColor(scale);

		for (double value : labelValues(mYMin[scale], mYMax[scale], mRenderer.getYLabels())) {
			float screenY = toScreenY(value, scale);
			if (mRenderer.isShowGridX() && Color.alpha(gridColor) != 0) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(0);
				paint.setColor(gridColor);
				canvas.drawLine(mPlot.left, screenY, mPlot.right, screenY, paint);
			}
			if (mRenderer.isShowLabels()) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(mRenderer.getYLabelsColor(scale));
				paint.setTextAlign(align);
				canvas.drawText(formatValue(value), textX, screenY + paint.getTextSize() / 3, paint);
			}
		}
	}

	private void drawXLabels(Canvas canvas, Paint paint) {
		if (!mRenderer.isShowLabels()) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(mRenderer.getXLabelsColor());
		paint.setTextSize(mRenderer.getLabelsTextSize());
		paint.setTextAlign(mRenderer.getXLabelsAlign());
		float textY = mPlot.bottom + mRenderer.getXLabelsPadding() + mRenderer.getLabelsTextSize();

		for (double value : labelValues(mXMin, mXMax, mRenderer.getXLabels())) {
			canvas.drawText(formatValue(value), toScreenX(value), textY, paint);
		}
		for (Map.Entry<Double, String> label : mRenderer.getXTextLabels().entrySet()) {
			double value = label.getKey();
			if (value >= mXMin && value <= mXMax) {
				canvas.drawText(label.getValue(), toScreenX(value), textY, paint);
			}
		}
	}

	private void drawTitles(Canvas canvas, Paint paint, int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(mRenderer.getLabelsColor());
		paint.setTextSize(mRenderer.getAxisTitleTextSize());
		paint.setTextAlign(Paint.Align.CENTER);
		if (!isEmpty(mRenderer.getChartTitle())) {
			canvas.drawText(mRenderer.getChartTitle(), x + width / 2f, y + mRenderer.getMargins()[0]
					+ mRenderer.getAxisTitleTextSize(), paint);
		}
		if (!isEmpty(mRenderer.getXTitle())) {
			canvas.drawText(mRenderer.getXTitle(), mPlot.centerX(), y + height - LABEL_GAP, paint);
		}
		if (!isEmpty(mRenderer.getYTitle())) {
			float titleX = x + mRenderer.getAxisTitleTextSize();
			canvas.save();
			canvas.rotate(-90, titleX, mPlot.centerY());
			canvas.drawText(mRenderer.getYTitle(), titleX, mPlot.centerY(), paint);
			canvas.restore();
		}
	}

	/** About count round values (steps of 1, 2 or 5 times a power of ten) from min to max. */
	static List<Double> labelValues(double min, double max, int count) {
		List<Double> values = new ArrayList<Double>();
		if (count <= 0 || !(max > min)) {
			return values;
		}
		double rough = (max - min) / count;
		double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
		double normal = rough / magnitude;
		double step = (normal <= 1 ? 1 : normal <= 2 ? 2 : normal <= 5 ? 5 : 10) * magnitude;
		long first = (long) Math.ceil(min / step - 1e-9);
		long last = (long) Math.floor(max / step + 1e-9);
		for (long n = first; n <= last; n++) {
			values.add(n * step);
		}
		return values;
	}

	private static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
