/*
 * Builds an AChartEngine combined chart from parallel x and y arrays, drawing the first y array as
 * bars and, depending on the layout, one or two more as lines on a second y scale. The constructor
 * does all the work in a fixed order. It picks a series layout from the view type, sets the second
 * scale's range from the selection type, applies axis settings and x text labels, styles the
 * shared multi-renderer, and only then creates the GraphicalView that getView hands out. The
 * layout methods replace the dataset field and add series renderers to the shared multi-renderer,
 * and the chart definitions they return are kept for the final chart call.
 */
package com.fenlevex.ecloud.energy;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;

import com.fenlevex.ecloud.CloudApplication;
import com.fenlevex.ecloud.R;

import java.util.Arrays;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.CombinedXYChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class CloudEnergyAnalysisGraphView {

	private static final String TAG = "EnergyUsedGraphView";

	// color definition...
	private static int DEVICE_BAR_COLOR = -8729218;
	private static int TOTAL_BAR_COLOR = -10313919;
	private static int OUTDOOR_LINE_COLOR = -1482429;
	private static int INDOOR_LINE_COLOR = -1139611;
	private static int LABEL_COLOR = -9934744;
	private static int MARGINS_COLOR = -723723;
	
	protected Context mContext;

	private String mChartTitle = "";
	private String mXAxisTitle = "";
	private String mYAxisTitle = "";
	
	/**
	 * Upper y bound used for both the pan and zoom limits in setRenderer.
	 */
	private int YAxisMAXTOP = 50;
	/**
	 * Range of y scale 1, where the lines sit; setWeaterYAxis overwrites both before setRenderer
	 * reads them, except for view type 0.
	 */
	private int mWeaterYAxisMin = -20;
	private int mWeaterYAxisMAX = 50;
	
	/**
	 * Left pan limit, set in the constructor to half a unit before the first x value.
	 */
	private double XPanMIN = 0.5;

	protected BarChart.Type mType = BarChart.Type.STACKED;

	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
	/**
	 * Built with three scales: scale 0 holds the bars and scale 1 the lines. Series renderers
	 * added to it must follow the dataset's series order, since they are matched by index.
	 */
	private XYMultipleSeriesRenderer mMultiRenderer = new XYMultipleSeriesRenderer(3);

	private int mLength = 0;

	private GraphicalView mChartView;
	private int mDataCnt = 0;

	private double mZoomRate = 1;
	private float mLabelsTextSize = 17;
	private int[] mColors = new int[1];

	private XYSeries bar1Series; // bar data
	private XYSeries line1Series;
	private XYSeries line2Series;
	List<double[]> mYValues;

	private CombinedXYChart.XYCombinedChartDef[] types = null;

	/**
	 * Only the first xValues array is read, and its length sets mDataCnt. Every y array a layout
	 * uses must hold at least that many values, or the fill loops throw
	 * ArrayIndexOutOfBoundsException. View type 0 reads one y array, 5 reads two, and any other
	 * value reads three.
	 */
	public CloudEnergyAnalysisGraphView(Context context, int viewType, int dailyType, int selecType,
			double zoomRate, List<double[]> xValues, List<double[]> yValues,
			double xMin, double xMax, double yMin, double yMax, float labelSize, int[] colors) {
		
		mContext = context;
		mYValues = yValues;
		mLength = yValues.size();
		mZoomRate = zoomRate;
		mLabelsTextSize = labelSize;
		mColors = colors;

		double[] xV = xValues.get(0);
		mDataCnt = xV.length;
		
		Log.d(TAG, "mDataCnt: "+mDataCnt+" viewType: "+viewType);
		// For example, x values 1 to 24 give a pan window from 0.5 to mDataCnt + 0.5 = 24.5 in
		// setRenderer.
		XPanMIN = xV[0]-0.5;

		if ( viewType == 0 ) { // 단일 값에 대한 barchart..
			
			types = setSingleViewType(xV, yValues);
			
		} else  if ( viewType == 5 ) { // 전력에 비교 비교 linechart
			
			types = setCompareViewType(xV, yValues);
						
		} else if ( viewType == 3 ) { // 플러그 전력량 비교 비교 수은주 
			
			types = setTotalViewType(xV, yValues);
		} else {
			
			types = setTotalViewType(xV, yValues); // default
		}
		
		// Must run before setRenderer, which copies mWeaterYAxisMin and mWeaterYAxisMAX onto scale
		// 1.
		if ( viewType != 0 ) {  // 온도 토탈 시각화인 경우.(멀티 axis)
			setWeaterYAxis(selecType);
		}
	
		setChartSettings(mMultiRenderer, mChartTitle, mXAxisTitle, mYAxisTitle, xMin, xMax, yMin, yMax,
				mContext.getResources().getColor(R.color._a6a6a6), LABEL_COLOR);

		// With dailyType 0, label j goes at x = j, otherwise at j + 1. For xV = {1, 2, 3} and
		// dailyType 1, the labels "1", "2", "3" sit at x = 1, 2, 3. The int cast drops any
		// fraction, so 2.7 is labelled "2".
		for (int j = 0; j < xV.length; j++) {
			
			if ( dailyType == 0 ) { // 일 차별화. 
				mMultiRenderer.addXTextLabel(j, Integer.toString((int) xV[j]));
			} else {
				mMultiRenderer.addXTextLabel(j+1, Integer.toString((int) xV[j]));
			}
		 }

		setRenderer(mMultiRenderer);
		// Uses the dataset the layout method just built; each entry in types pairs a chart type
		// with the dataset series index it draws.
		mChartView = ChartFactory.getCombinedXYChartView(mContext, mDataset, mMultiRenderer, types);
		
		mChartView.setBackgroundColor(mContext.getResources().getColor(R.color._ffffff));
	}

	/*
	 * 단일 값에 대한 bar chart 막대는 bar1 line은 적용되지 않음.
	 */
	protected CombinedXYChart.XYCombinedChartDef[] setSingleViewType(double[] xV, List<double[]> yV) {
		// Draws one bar series from the first y array on scale 0, colored from a resource, with no
		// lines.
		Log.e(TAG, "setSingleViewType.. ");
		bar1Series = new XYSeries("bar1", 0);
		
		for (int i = 0; i < mDataCnt; i++) {
			bar1Series.add(xV[i], yV.get(0)[i]);
		}
		
		mDataset = new XYMultipleSeriesDataset();
		mDataset.addSeries(bar1Series);
	
		XYSeriesRenderer bar1Renderer = new XYSeriesRenderer();
		bar1Renderer.setColor(mContext.getResources().getColor(R.color.argb_energy_analysis_bar));
		
		mMultiRenderer.addSeriesRenderer(bar1Renderer);
		
		types = new CombinedXYChart.XYCombinedChartDef[1];
		types[0] = new CombinedXYChart.XYCombinedChartDef("Bar", 0);
		
		return types;
	}
	
	/*
	 *  전력 간의 비교 line chart
	 */
	protected CombinedXYChart.XYCombinedChartDef[] setCompareViewType(double[] xV, List<double[]> yV) {
		// Draws bars from the first y array on scale 0 and one line from the second on scale 1.
		// The second XYSeries argument is the scale number. The line takes the first entry of the
		// caller's colors array, so that array must not be empty.
		bar1Series = new XYSeries("bar1", 0);
		line1Series = new XYSeries("line1", 1);

		for (int i = 0; i < mDataCnt; i++) {
			bar1Series.add(xV[i], yV.get(0)[i]);
			line1Series.add(xV[i], yV.get(1)[i]);
		}

		mDataset = new XYMultipleSeriesDataset();
		mDataset.addSeries(bar1Series);
		mDataset.addSeries(line1Series);
		
		XYSeriesRenderer bar1Renderer = new XYSeriesRenderer();
		bar1Renderer.setColor(TOTAL_BAR_COLOR);
		
		XYSeriesRenderer lineRenderer = setLineRenderer();
		lineRenderer.setColor(mColors[0]);
		
		mMultiRenderer.addSeriesRenderer(bar1Renderer);
		mMultiRenderer.addSeriesRenderer(lineRenderer);
		
		types = new CombinedXYChart.XYCombinedChartDef[2];
		types[0] = new CombinedXYChart.XYCombinedChartDef("Bar", 0);
		// Series index 0 is drawn as bars and index 1 as a line.
		types[1] = new CombinedXYChart.XYCombinedChartDef("Line", 1);

		return types;
	}
	
	/*
	 *  전력 플러그 전력 비교 + 온 습도 line  
	 */
	protected CombinedXYChart.XYCombinedChartDef[] setTotalViewType(double[] xV, List<double[]> yV) {
		// Works like the compare layout plus a second line from the third y array. Both lines
		// share scale 1, so they are read against the single range setWeaterYAxis chooses.
		bar1Series = new XYSeries("bar1", 0);
		line1Series = new XYSeries("line1", 1);
		line2Series = new XYSeries("line2", 1);

		for (int i = 0; i < mDataCnt; i++) {
			bar1Series.add(xV[i], yV.get(0)[i]);
			line1Series.add(xV[i], yV.get(1)[i]);
			line2Series.add(xV[i], yV.get(2)[i]);
		}

		mDataset = new XYMultipleSeriesDataset();
		mDataset.addSeries(bar1Series);
		mDataset.addSeries(line1Series);
		mDataset.addSeries(line2Series);
		
		XYSeriesRenderer bar1Renderer = new XYSeriesRenderer();
		bar1Renderer.setColor(TOTAL_BAR_COLOR);
		
		XYSeriesRenderer lineRenderer1 = setLineRenderer();
		lineRenderer1.setColor(INDOOR_LINE_COLOR);
		
		XYSeriesRenderer lineRenderer2 = setLineRenderer();
		lineRenderer2.setColor(OUTDOOR_LINE_COLOR);
		
		mMultiRenderer.addSeriesRenderer(bar1Renderer);
		mMultiRenderer.addSeriesRenderer(lineRenderer1);
		mMultiRenderer.addSeriesRenderer(lineRenderer2);
		
		types = new CombinedXYChart.XYCombinedChartDef[3];
		types[0] = new CombinedXYChart.XYCombinedChartDef("Bar", 0);
		types[1] = new CombinedXYChart.XYCombinedChartDef("Line", 1);
		types[2] = new CombinedXYChart.XYCombinedChartDef("Line", 2);

		return types;
	}
	
	/**
	 * Finds the largest of the first mDataCnt values of the second y array by sorting a copy and
	 * taking its last element; mYValues itself stays unsorted.
	 */
	private double getMaxValue() {
		
		double[] dataSort = new double[mDataCnt];
		
		for (int i = 0; i < mDataCnt; i++) {
			dataSort[i] = mYValues.get(1)[i];
		}
		
		Arrays.sort(dataSort);
		
		Log.d(TAG, "getMaxValue: "+dataSort[dataSort.length -1]);
		
		return dataSort[dataSort.length -1]; // 가장 큰 값
	}
	
	/**
	 * Uses the same copy-and-sort as getMaxValue but takes the first element, giving the smallest
	 * value.
	 */
	private double getMinValue() {
		
		double[] dataSort = new double[mDataCnt];
		
		for (int i = 0; i < mDataCnt; i++) {
			dataSort[i] = mYValues.get(1)[i];
		}
		
		Arrays.sort(dataSort);
		
		Log.d(TAG, "getMinValue: "+dataSort[0]);
		
		return dataSort[0]; // 가장 작은 값
	}
	
	/**
	 * Chooses the scale 1 range from selecType: a fixed -20 to 52 for 0, a fixed 0 to 105 for 1
	 * and 3, and a data-driven range for 2 and any other value. Both data-driven cases read the
	 * second y array.
	 */
	private void setWeaterYAxis(int selecType) {
		if ( selecType == 0 ) {
			
			mWeaterYAxisMin = -20;
			mWeaterYAxisMAX = 52; // +(섭씨 50도, -(섭씨 20도) -> 섭씨 20도에 섭씨 50도 까지 내려가려면 - 2 더 빼야함
			
		} else if ( selecType == 1 ) {
			
			mWeaterYAxisMin = 0;
			mWeaterYAxisMAX = 105;
			
		} else if ( selecType == 2 ) {
			
			// Pads the data range by 2 each way, and the int cast truncates toward zero. For
			// example, values from 3.7 to 18.2 give 1 to 20, and a minimum of -5.5 gives -7.
			mWeaterYAxisMin = (int) (getMinValue() - 2);
			mWeaterYAxisMAX = (int) (getMaxValue() + 2);
			
		} else if ( selecType == 3 ) {
			
			mWeaterYAxisMin = 0;
			mWeaterYAxisMAX = 105; // 습도 최대값 max 100 + 5
			
		} else {
			
			mWeaterYAxisMin = 0;
			// Starts at 0 and leaves 60 above the largest value; a peak of 30.4 gives a maximum of
			// 90.
			mWeaterYAxisMAX = (int) (getMaxValue() + 60);
		}
			
	}
	

	/**
	 * Styles the shared renderer using mZoomRate, XPanMIN, mDataCnt and the scale 1 range, so the
	 * constructor calls it only after all of these are set.
	 */
	protected void setRenderer(XYMultipleSeriesRenderer renderer) {

		renderer.setXLabels(15);
		renderer.setYLabels(10);
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setShowLabels(true);
		renderer.setXLabels(0);

		// Zoom stays off in both modes. A zoom rate other than 1 only turns on horizontal panning,
		// within the same x limits.
		renderer.setZoomButtonsVisible(false);
		renderer.setZoomEnabled(false, false);
		renderer.setZoomRate(2);

		renderer.setPanEnabled(false, false);

		renderer.setApplyBackgroundColor(true);
		
		renderer.setBarSpacing(1.5);
		
		renderer.setShowGridX(true);
		renderer.setGridColor(mContext.getResources().getColor(R.color._a6a6a6));

		renderer.setBackgroundColor(mContext.getResources().getColor(R.color._ffffff));
		renderer.setMarginsColor(MARGINS_COLOR);

		renderer.setXLabelsColor(LABEL_COLOR);

		renderer.setYLabelsColor(0, LABEL_COLOR);
		renderer.setYLabelsColor(1, LABEL_COLOR);
		
		if ( mZoomRate == 1 ) {
			
			// x panning
			renderer.setPanLimits(new double[] { XPanMIN, mDataCnt + 0.5, -10, YAxisMAXTOP });
			renderer.setZoomLimits(new double[] { -10, 20, -10, YAxisMAXTOP });
			// x라벨 사이 사이
			renderer.setXLabelsPadding(10);
		} else {

			renderer.setPanEnabled(true, false);
			// x panning
			renderer.setPanLimits(new double[] { XPanMIN, mDataCnt + 0.5, -10, YAxisMAXTOP });
			renderer.setZoomLimits(new double[] { -10, 20, -10, YAxisMAXTOP });
			// x라벨 사이 사이
			renderer.setXLabelsPadding(10);
		}

		// Text size > 라벨 태그
		renderer.setLabelsTextSize(mLabelsTextSize);
		renderer.setAxisTitleTextSize(22);

		// real data point size
		renderer.setPointSize(5f);

		// real data round
		renderer.setDisplayValues(true);

		// legend show flag
		renderer.setShowLegend(false);
		renderer.setFitLegend(false);

		// legend text size ..
		renderer.setLegendTextSize(22);
		// 이미 Grid label 추가 row 생성
		renderer.setYAxisAlign(Paint.Align.RIGHT, 1);
		// Together with the right-aligned axis set just above, this places scale 1's labels on the
		// right side of the chart.
		renderer.setYLabelsAlign(Paint.Align.LEFT, 1);
		// Color 0 is fully transparent, so scale 1 adds no visible grid lines of its own.
		renderer.setGridColor(0, 1);
		
		// With view type 0, setWeaterYAxis is skipped and the field defaults of -20 and 50 apply
		// here.
		renderer.setYAxisMin(mWeaterYAxisMin, 1);
		renderer.setYAxisMax(mWeaterYAxisMAX, 1);
			
		// The cast throws ClassCastException unless the application object is a CloudApplication.
		CloudApplication appCon = (CloudApplication) mContext.getApplicationContext();
		renderer.setTextTypeface(appCon.mMedTypeface);
	}

	/**
	 * Gives every line series the same style of filled circle points and value text; callers set
	 * the color afterwards.
	 */
	protected XYSeriesRenderer setLineRenderer() {
		XYSeriesRenderer lineRenderer = new XYSeriesRenderer();
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };
		lineRenderer.setPointStyle(styles[0]);
		lineRenderer.setFillPoints(true);
		lineRenderer.setLineWidth(3f);
		lineRenderer.setChartValuesTextSize(20f);
		lineRenderer.setChartValuesSpacing(40f);

		return lineRenderer;
	}

	/**
	 * These y min and max setters take no scale index, so they apply to scale 0, the bars; scale 1
	 * is set in setRenderer. All titles come from empty-string fields.
	 */
	protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle,
			double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {

		// { top, left, bottom, right }
		renderer.setMargins(new int[] { 2, 60, 0, 30 });

		// main title
		renderer.setChartTitle(title);

		// x,y axis title
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);

		// x,y axis min, max
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);

		// axis color
		renderer.setAxesColor(axesColor);

		// label color > 라벨 태그
		renderer.setLabelsColor(labelsColor);

	}

	/**
	 * Returns the same chart view that the constructor built, on every call.
	 */
	public GraphicalView getView(Context context) {
		return mChartView;
	}

}
