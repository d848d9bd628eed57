/*
 * Small stand-in for the chart library's chart factory, written for this project from the way the
 * energy screens call it. Not the original library.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.CombinedXYChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Makes chart views.
 */
public class ChartFactory {

	private ChartFactory() {
	}

	/**
	 * A view drawing the dataset as the given charts (each "Bar" or "Line" over some of its series),
	 * styled by the renderer.
	 */
	public static GraphicalView getCombinedXYChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, CombinedXYChart.XYCombinedChartDef[] types) {
		return new GraphicalView(context, new CombinedXYChart(dataset, renderer, types));
	}
}
