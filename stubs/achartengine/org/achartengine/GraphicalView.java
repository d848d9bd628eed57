/*
 * Small stand-in for the chart library's chart view, written for this project from the way the
 * energy screens call it. Not the original library.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.CombinedXYChart;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.tools.PanListener;

/**
 * A view that draws a chart over its whole area. When the renderer allows panning along X, a
 * horizontal drag moves the visible X range (kept inside the pan limits, its width unchanged),
 * redraws, and tells the pan listeners.
 */
public class GraphicalView extends View {

	private final CombinedXYChart mChart;
	private final Paint mPaint = new Paint();
	private final List<PanListener> mPanListeners = new ArrayList<PanListener>();
	private float mLastTouchX;

	public GraphicalView(Context context, CombinedXYChart chart) {
		super(context);
		mChart = chart;
	}

	public void addPanListener(PanListener listener) {
		mPanListeners.add(listener);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mChart.draw(canvas, 0, 0, getWidth(), getHeight(), mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		XYMultipleSeriesRenderer renderer = mChart.getRenderer();
		if (!renderer.isPanXEnabled()) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastTouchX = event.getX();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - mLastTouchX;
			mLastTouchX = event.getX();
			if (panBy(dx)) {
				invalidate();
				for (PanListener listener : mPanListeners) {
					listener.panApplied();
				}
			}
			return true;
		default:
			return true;
		}
	}

	/**
	 * Moves the visible X range against a drag of dx pixels. Returns whether the range moved.
	 */
	boolean panBy(float dx) {
		float plotWidth = mChart.getPlotRect().width();
		if (plotWidth <= 0 || dx == 0) {
			return false;
		}
		XYMultipleSeriesRenderer renderer = mChart.getRenderer();
		double[] range = mChart.getXRange();
		if (!Double.isNaN(renderer.getXAxisMin()) && !Double.isNaN(renderer.getXAxisMax())) {
			// the range set by an earlier move, which may not be drawn yet
			range = new double[] { renderer.getXAxisMin(), renderer.getXAxisMax() };
		}
		double span = range[1] - range[0];
		double min = range[0] - dx / plotWidth * span;

		double[] limits = renderer.getPanLimits();
		if (limits != null) {
			if (min + span > limits[1]) {
				min = limits[1] - span;
			}
			if (min < limits[0]) {
				min = limits[0];
			}
		}
		if (min == range[0]) {
			return false;
		}
		renderer.setXAxisMin(min);
		renderer.setXAxisMax(min + span);
		return true;
	}
}
