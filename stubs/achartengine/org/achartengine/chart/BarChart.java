/*
 * Small stand-in for the chart library's bar chart, written for this project from the way the
 * energy screens use the library. Not the original library.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Draws series as bars centred on their x values, from 0 (or the bottom of the range) up to y.
 * A bar whose point has a rate level (see {@link XYSeries#addColorRate}) takes the colour of that
 * level: up to 3 low, up to 6 middle, above that high.
 */
public class BarChart extends XYChart {

	/** DEFAULT puts the bars of several series side by side; STACKED piles them up. */
	public enum Type {
		DEFAULT, STACKED
	}

	static final int RATE_LOW_COLOR = 0xFF6DBE5B;
	static final int RATE_MIDDLE_COLOR = 0xFFF2B33D;
	static final int RATE_HIGH_COLOR = 0xFFE2574C;

	private final Type mType;

	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		super(dataset, renderer);
		mType = type;
	}

	static int rateColor(double rate) {
		if (rate <= 3) {
			return RATE_LOW_COLOR;
		} else if (rate <= 6) {
			return RATE_MIDDLE_COLOR;
		}
		return RATE_HIGH_COLOR;
	}

	@Override
	void drawSeries(Canvas canvas, Paint paint, int[] seriesIndex) {
		float barWidth = (float) (getXPixelsPerUnit() / (1 + mRenderer.getBarSpacing()));
		int count = seriesIndex.length;
		float width = mType == Type.DEFAULT ? barWidth / count : barWidth;
		double[] stackTop = null;

		for (int k = 0; k < count; k++) {
			XYSeries series = series(seriesIndex[k]);
			int scale = series.getScaleNumber();
			int color = seriesRenderer(seriesIndex[k]).getColor();
			if (stackTop == null) {
				stackTop = new double[series.getItemCount()];
			}

			for (int i = 0; i < series.getItemCount(); i++) {
				double x = series.getX(i);
				double y = series.getY(i);
				double base = Math.max(0, mYMin[scale]);
				if (mType == Type.STACKED && i < stackTop.length) {
					if (k > 0) {
						base = stackTop[i];
						y = stackTop[i] + y;
					}
					stackTop[i] = y;
				}

				float left = toScreenX(x) - barWidth / 2;
				if (mType == Type.DEFAULT) {
					left += k * width;
				}
				float top = toScreenY(y, scale);
				float bottom = toScreenY(base, scale);

				double rate = series.getColorRate(x);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(rate > 0 ? rateColor(rate) : color);
				canvas.drawRect(left, Math.min(top, bottom), left + width, Math.max(top, bottom), paint);

				drawValue(canvas, paint, seriesRenderer(seriesIndex[k]), left + width / 2, Math.min(top, bottom),
						series.getY(i));
			}
		}
	}
}
