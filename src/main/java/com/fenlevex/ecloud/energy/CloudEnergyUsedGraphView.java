/*
 * Builds an AChartEngine combined bar and line chart of energy values and wraps it in a
 * GraphicalView. The constructor picks one of four layouts from the view type. Each layout fills
 * its series from the same x values, puts them in a new dataset, adds one series renderer per
 * series to the shared multi renderer, and stores the chart type definitions in `types`. The
 * constructor then sets axis ranges, x text labels and styling on the renderer and creates the
 * view that getView hands out. The order is fixed: mDataCnt feeds the series loops, XPanMIN feeds
 * the pan limits, and `types` must be set before the view is created.
 */
package com.fenlevex.ecloud.energy;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;

import com.fenlevex.ecloud.CloudApplication;
import com.fenlevex.ecloud.R;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.CombinedXYChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class CloudEnergyUsedGraphView {
	private static final String TAG = "EnergyUsedGraphView";

	/**
	 * Colors are packed ARGB ints, as used by Android's color APIs.
	 */
	private static int DEVICE_BAR_COLOR = -8729218;
	private static int TOTAL_BAR_COLOR = -3355444;
	private static int LAST_LINE_COLOR = -7895161;
	private static int LABEL_COLOR = -9934744;
	private static int MARGINS_COLOR = -723723;
	/**
	 * Only the series used by the chosen view type get assigned; the others stay null.
	 */
	private XYSeries bar1Series;
	private XYSeries bar2Series;
	private XYSeries lineSeries;
	
	private String mChartTitle = "";
	private String mXAxisTitle = "";
	private String mYAxisTitle = "";

	/**
	 * Upper y bound shared by the pan limits and the zoom limits in setRenderer.
	 */
	private int YAxisMAXTOP = 1000;
	private double XPanMIN = 0.5;
	private double mZoomRate = 1.0;
	private float mLabelsTextSize = 17;

	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer mMultiRenderer = new XYMultipleSeriesRenderer();
	
	private int mLength = 0;
	private int mDataCnt = 0;
	/**
	 * Passed to addColorRate on the first bar series, only in view types 0 and 2.
	 */
	private double[] mRateValues = { 0.0 };
	
	/**
	 * Stays null until a set*ViewType method runs; the constructor ignores their return values and
	 * reads this field instead.
	 */
	private CombinedXYChart.XYCombinedChartDef[] types = null;
	
	protected Context mContext;
	private GraphicalView mChartView;
	
	/**
	 * mXvalues must be non-empty. mYvalues needs at least one, two or three arrays for view types
	 * 0, 1 and 2 (three for any other type), each at least as long as the first x array, or the
	 * series loops go out of bounds.
	 */
	public CloudEnergyUsedGraphView(Context context, int mViewType, int daily_type, double aZoomRate, List<double[]> mXvalues, List<double[]> mYvalues, double xMin, double xMax, double yMin, double yMax, float aLabelTextSize, double[] aRateValues) {
		mContext = context;
		mLength = mYvalues.size();
		mZoomRate = aZoomRate;
		mLabelsTextSize = aLabelTextSize;
		mRateValues = aRateValues;

		double[] xAxisValues = mXvalues.get(0);
		// The length of the first x array sets the point count for every series and the right pan
		// limit.
		mDataCnt = xAxisValues.length;
		
		Log.d(TAG, "mDataCnt: " + mDataCnt + " viewType: " + mViewType + " mRateValues.length() " + mRateValues.length );
		
		// Type 0 gives one bar series, 1 gives two bar series, 2 gives a bar plus a line, and any
		// other value gives two bars plus a line.
		if(mViewType == 0) {
			setSingleViewType(xAxisValues, mYvalues);
		} else if(mViewType == 1) {
			setDeviceViewType(xAxisValues, mYvalues);
		} else if(mViewType == 2) {
			setLastDataViewType(xAxisValues, mYvalues);
		} else {
			setTotalViewType(xAxisValues, mYvalues);
		}
		
		// Leaves half a bar of room left of the first point: a first x value of 1 gives a left pan
		// limit of 0.5.
		XPanMIN = xAxisValues[0] - 0.5;

		// setChartSettings runs before setRenderer, so the labels color set here is overwritten by
		// the later setLabelsColor call in setRenderer.
		setChartSettings(mMultiRenderer, mChartTitle, mXAxisTitle, mYAxisTitle, xMin, xMax, yMin, yMax, mContext.getResources().getColor(
				R.color._a6a6a6), LABEL_COLOR);

		// x labels start at position 0 for daily type 0, otherwise at position 1
		for (int j = 0; j < xAxisValues.length; j++) {
			// Labels go at array index positions, not at the x values, and the int cast truncates:
			// 7.9 is shown as "7".
			if (daily_type == 0) {
				mMultiRenderer.addXTextLabel(j, Integer.toString((int)xAxisValues[j]));
			} else {
				mMultiRenderer.addXTextLabel(j + 1, Integer.toString((int)xAxisValues[j]));
			}
		}
		
		setRenderer(mMultiRenderer);
		
		// Needs `types` already filled by the view-type method above.
		mChartView = ChartFactory.getCombinedXYChartView(mContext, mDataset, mMultiRenderer, types);
		mChartView.setBackgroundColor(mContext.getResources().getColor(R.color._ffffff));
		
	}
	
	protected CombinedXYChart.XYCombinedChartDef[] setSingleViewType(double[] xAxisValues, List<double[]> mYvalues) {
		
		bar1Series = new XYSeries("bar1");
		
		for (int i = 0; i < mDataCnt; i++) {
			bar1Series.add(xAxisValues[i], mYvalues.get(0)[i]);
		}
		bar1Series.addColorRate(xAxisValues, mRateValues);
		
		// AChartEngine pairs series and renderers by index, so renderers must be added in the same
		// order as the series.
		mDataset = new XYMultipleSeriesDataset();
		mDataset.addSeries(bar1Series);
		
		XYSeriesRenderer bar1Renderer = new XYSeriesRenderer();
		bar1Renderer.setColor(DEVICE_BAR_COLOR);
		
		mMultiRenderer.addSeriesRenderer(bar1Renderer);
		
		types = new CombinedXYChart.XYCombinedChartDef[1];
		// Binds a bar chart to series index 0 of the dataset.
		types[0] = new CombinedXYChart.XYCombinedChartDef("Bar", 0);
		
		return types;
	}
	
	/**
	 * Two bar series at indexes 0 and 1: the first y array uses the total color and the second
	 * uses the device color.
	 */
	protected CombinedXYChart.XYCombinedChartDef[] setDeviceViewType(double[] xAxisValues, List<double[]> mYvalues) {
		
		bar1Series = new XYSeries("bar1");
		bar2Series = new XYSeries("bar2");
		
		for (int i = 0; i < mDataCnt; i++) {
			bar1Series.add(xAxisValues[i], mYvalues.get(0)[i]);
			bar2Series.add(xAxisValues[i], mYvalues.get(1)[i]);
		}
		
		mDataset = new XYMultipleSeriesDataset();
		mDataset.addSeries(bar1Series);
		mDataset.addSeries(bar2Series);
		
		XYSeriesRenderer bar1Renderer = new XYSeriesRenderer();
		bar1Renderer.setColor(TOTAL_BAR_COLOR);
		XYSeriesRenderer bar2Renderer = new XYSeriesRenderer();
		bar2Renderer.setColor(DEVICE_BAR_COLOR);
		
		mMultiRenderer.addSeriesRenderer(bar1Renderer);
		mMultiRenderer.addSeriesRenderer(bar2Renderer);
		
		types = new CombinedXYChart.XYCombinedChartDef[2];
		types[0] = new CombinedXYChart.XYCombinedChartDef("Bar", 0);
		types[1] = new CombinedXYChart.XYCombinedChartDef("Bar", 1);
		
		return types;
	}
	
	/**
	 * A bar series from the first y array and a line series from the second. Only the bar series
	 * gets the rate values.
	 */
	protected CombinedXYChart.XYCombinedChartDef[] setLastDataViewType(double[] xAxisValues, List<double[]> mYvalues) {
		
		bar1Series = new XYSeries("bar1");
		lineSeries = new XYSeries("line");
		
		for (int i = 0; i < mDataCnt; i++) {
			bar1Series.add(xAxisValues[i], mYvalues.get(0)[i]);
			lineSeries.add(xAxisValues[i], mYvalues.get(1)[i]);
		}
		bar1Series.addColorRate(xAxisValues, mRateValues);
		
		mDataset = new XYMultipleSeriesDataset();
		mDataset.addSeries(bar1Series);
		mDataset.addSeries(lineSeries);
		
		XYSeriesRenderer bar1Renderer = new XYSeriesRenderer();
		bar1Renderer.setColor(DEVICE_BAR_COLOR);
		XYSeriesRenderer lineRenderer = setLineRenderer();
		
		mMultiRenderer.addSeriesRenderer(bar1Renderer);
		mMultiRenderer.addSeriesRenderer(lineRenderer);
		
		types = new CombinedXYChart.XYCombinedChartDef[2];
		types[0] = new CombinedXYChart.XYCombinedChartDef("Bar", 0);
		types[1] = new CombinedXYChart.XYCombinedChartDef("Line", 1);
		
		return types;
	}
	
	/**
	 * Three series at indexes 0, 1 and 2, taken in order from the first three y arrays. No rate
	 * values are applied here.
	 */
	protected CombinedXYChart.XYCombinedChartDef[] setTotalViewType(double[] xAxisValues, List<double[]> mYvalues) {
		bar1Series = new XYSeries("bar1");
		bar2Series = new XYSeries("bar2");
		lineSeries = new XYSeries("line");
		
		for (int i = 0; i < mDataCnt; i++) {
			bar1Series.add(xAxisValues[i], mYvalues.get(0)[i]);
			bar2Series.add(xAxisValues[i], mYvalues.get(1)[i]);
			lineSeries.add(xAxisValues[i], mYvalues.get(2)[i]);
		}
		
		mDataset = new XYMultipleSeriesDataset();
		mDataset.addSeries(bar1Series);
		mDataset.addSeries(bar2Series);
		mDataset.addSeries(lineSeries);
		
		XYSeriesRenderer bar1Renderer = new XYSeriesRenderer();
		bar1Renderer.setColor(TOTAL_BAR_COLOR);
		XYSeriesRenderer bar2Renderer = new XYSeriesRenderer();
		bar2Renderer.setColor(DEVICE_BAR_COLOR);
		XYSeriesRenderer lineRenderer = setLineRenderer();
		
		mMultiRenderer.addSeriesRenderer(bar1Renderer);
		mMultiRenderer.addSeriesRenderer(bar2Renderer);
		mMultiRenderer.addSeriesRenderer(lineRenderer);
		
		types = new CombinedXYChart.XYCombinedChartDef[3];
		types[0] = new CombinedXYChart.XYCombinedChartDef("Bar", 0);
		types[1] = new CombinedXYChart.XYCombinedChartDef("Bar", 1);
		types[2] = new CombinedXYChart.XYCombinedChartDef("Line", 2);
		
		return types;
	}
	
	/**
	 * Builds the line renderer shared by view type 2 and the fallback type: circle points, filled,
	 * width 3.
	 */
	protected XYSeriesRenderer setLineRenderer() {
		
		XYSeriesRenderer lineRenderer = new XYSeriesRenderer();
		lineRenderer.setColor(LAST_LINE_COLOR);
		
		PointStyle[] styles = new PointStyle[1];
		styles[0] = PointStyle.CIRCLE;
		lineRenderer.setPointStyle(styles[0]);
		
		lineRenderer.setLineWidth(3);
		lineRenderer.setFillPoints(true);
		
		// The value text size and spacing take effect because setRenderer turns on
		// setDisplayValues.
		lineRenderer.setChartValuesTextSize(20);
		lineRenderer.setChartValuesSpacing(40);
		
		return lineRenderer;
	}

	/**
	 * The parameter shadows the field of the same name; the constructor passes the field, so both
	 * are the same object.
	 */
	protected void setRenderer(XYMultipleSeriesRenderer mMultiRenderer) {
		mMultiRenderer.setXLabels(15);
		mMultiRenderer.setYLabels(10);
		mMultiRenderer.setXLabelsAlign(Paint.Align.CENTER);
		mMultiRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mMultiRenderer.setShowLabels(true);
		// This later call replaces the earlier count of 15, so no numeric x labels are drawn, only
		// the text labels added in the constructor.
		mMultiRenderer.setXLabels(0);
		mMultiRenderer.setZoomButtonsVisible(false);
		mMultiRenderer.setZoomEnabled(false, false);
		// Fixed at 2 and unrelated to mZoomRate, which only decides whether panning is on.
		mMultiRenderer.setZoomRate(2);

		// This is an exact comparison: any rate other than 1.0, even 1.0001, turns on horizontal
		// panning, while vertical panning stays off.
		if (mZoomRate == 1.0) {
			mMultiRenderer.setPanEnabled(false, false);
		} else {
			mMultiRenderer.setPanEnabled(true, false);
		}

		mMultiRenderer.setApplyBackgroundColor(true);

		mMultiRenderer.setBarSpacing(1.5);

		mMultiRenderer.setShowGridX(true);
		mMultiRenderer.setGridColor(mContext.getResources().getColor(R.color._a6a6a6));
		mMultiRenderer.setBackgroundColor(mContext.getResources().getColor(R.color._ffffff));
		mMultiRenderer.setMarginsColor(MARGINS_COLOR);
		mMultiRenderer.setXLabelsColor(LABEL_COLOR);
		mMultiRenderer.setYLabelsColor(0, LABEL_COLOR);
		mMultiRenderer.setLabelsColor(mContext.getResources().getColor(R.color._000000));

		// The limits are minX, maxX, minY, maxY. With 24 points starting at x = 1, x can pan from
		// 0.5 to 24.5.
		mMultiRenderer.setPanLimits(new double[] { XPanMIN, mDataCnt + 0.5, -10, YAxisMAXTOP });

		mMultiRenderer.setZoomLimits(new double[] { -10, 20, -10, YAxisMAXTOP });

		mMultiRenderer.setLabelsTextSize(mLabelsTextSize);
		mMultiRenderer.setAxisTitleTextSize(22);
		mMultiRenderer.setXLabelsPadding(10);
		mMultiRenderer.setPointSize(7f);
		mMultiRenderer.setDisplayValues(true);
		mMultiRenderer.setShowLegend(false);
		mMultiRenderer.setFitLegend(false);
		mMultiRenderer.setLegendTextSize(22);
		
		// Throws ClassCastException if the application context is not a CloudApplication.
		CloudApplication appCon = (CloudApplication)this.mContext.getApplicationContext();
		mMultiRenderer.setTextTypeface(appCon.mMedTypeface);
	}

	protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle,
			double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
		// Margins are top, left, bottom, right in pixels; the wider left margin leaves room for
		// the right-aligned y labels.
		renderer.setMargins(new int[] { 2, 60, 0, 20 });
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
    }

	/**
	 * The context argument is ignored; every call returns the same view built in the constructor.
	 */
	public GraphicalView getView(Context context) {
		return mChartView;
	}
}
