/*
 * Small stand-in for the chart library's line chart, written for this project from the way the
 * energy screens use the library. Not the original library.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Draws each series as a line through its points, with a circle at every point.
 */
public class LineChart extends XYChart {

	public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(dataset, renderer);
	}

	@Override
	void drawSeries(Canvas canvas, Paint paint, int[] seriesIndex) {
		for (int index : seriesIndex) {
			XYSeries series = series(index);
			XYSeriesRenderer renderer = seriesRenderer(index);
			int scale = series.getScaleNumber();
			int count = series.getItemCount();
			if (count == 0) {
				continue;
			}

			Path path = new Path();
			for (int i = 0; i < count; i++) {
				float x = toScreenX(series.getX(i));
				float y = toScreenY(series.getY(i), scale);
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			paint.setColor(renderer.getColor());
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(renderer.getLineWidth());
			canvas.drawPath(path, paint);
			paint.setStrokeWidth(0);

			for (int i = 0; i < count; i++) {
				float x = toScreenX(series.getX(i));
				float y = toScreenY(series.getY(i), scale);
				if (renderer.getPointStyle() == PointStyle.CIRCLE) {
					paint.setColor(renderer.getColor());
					paint.setStyle(renderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
					canvas.drawCircle(x, y, mRenderer.getPointSize(), paint);
				}
				drawValue(canvas, paint, renderer, x, y - mRenderer.getPointSize(), series.getY(i));
			}
		}
	}
}
