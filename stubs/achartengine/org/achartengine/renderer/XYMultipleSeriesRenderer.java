/*
 * Small stand-in for the chart library's chart renderer, written for this project from the way
 * the energy screens call it. Not the original library.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The settings of a whole chart: visible ranges (X, and Y per scale), labels, colours, margins,
 * text sizes, pan and zoom, plus one {@link XYSeriesRenderer} per series. A range left unset
 * (NaN) is worked out from the data when the chart is drawn. Legend and zoom settings are kept; the
 * screens turn both off, and this stand-in draws no legend and does not zoom.
 */
public class XYMultipleSeriesRenderer {

	private final int mScaleNumber;
	private final List<XYSeriesRenderer> mSeriesRenderers = new ArrayList<XYSeriesRenderer>();

	private String mChartTitle = "";
	private String mXTitle = "";
	private String mYTitle = "";

	private double mXAxisMin = Double.NaN;
	private double mXAxisMax = Double.NaN;
	private final double[] mYAxisMin;
	private final double[] mYAxisMax;

	private int mXLabels = 5;
	private int mYLabels = 5;
	private final Map<Double, String> mXTextLabels = new TreeMap<Double, String>();
	private Paint.Align mXLabelsAlign = Paint.Align.CENTER;
	private final Paint.Align[] mYLabelsAlign;
	private final Paint.Align[] mYAxisAlign;
	private float mXLabelsPadding = 0;
	private boolean mShowLabels = true;
	private int mXLabelsColor = Color.LTGRAY;
	private final int[] mYLabelsColor;
	private int mLabelsColor = Color.LTGRAY;
	private int mAxesColor = Color.LTGRAY;
	private float mLabelsTextSize = 10;
	private float mAxisTitleTextSize = 12;
	private Typeface mTextTypeface;

	private boolean mShowGridX = false;
	private final int[] mGridColor;

	private boolean mApplyBackgroundColor = false;
	private int mBackgroundColor = Color.BLACK;
	private int mMarginsColor = Color.TRANSPARENT;
	private int[] mMargins = { 20, 30, 10, 20 };

	private double mBarSpacing = 0;
	private float mPointSize = 3;
	private boolean mDisplayValues = false;

	private boolean mShowLegend = true;
	private boolean mFitLegend = false;
	private float mLegendTextSize = 12;

	private boolean mPanXEnabled = true;
	private boolean mPanYEnabled = true;
	private double[] mPanLimits;
	private boolean mZoomXEnabled = true;
	private boolean mZoomYEnabled = true;
	private boolean mZoomButtonsVisible = false;
	private float mZoomRate = 1.5f;
	private double[] mZoomLimits;

	public XYMultipleSeriesRenderer() {
		this(1);
	}

	/** A renderer for a chart with scaleNumber Y scales (each with its own range and axis). */
	public XYMultipleSeriesRenderer(int scaleNumber) {
		mScaleNumber = scaleNumber;
		mYAxisMin = new double[scaleNumber];
		mYAxisMax = new double[scaleNumber];
		mYLabelsAlign = new Paint.Align[scaleNumber];
		mYAxisAlign = new Paint.Align[scaleNumber];
		mYLabelsColor = new int[scaleNumber];
		mGridColor = new int[scaleNumber];
		for (int i = 0; i < scaleNumber; i++) {
			mYAxisMin[i] = Double.NaN;
			mYAxisMax[i] = Double.NaN;
			mYLabelsAlign[i] = Paint.Align.RIGHT;
			mYAxisAlign[i] = Paint.Align.LEFT;
			mYLabelsColor[i] = Color.LTGRAY;
			mGridColor[i] = Color.argb(75, 200, 200, 200);
		}
	}

	public int getScaleNumber() {
		return mScaleNumber;
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		mSeriesRenderers.add(renderer);
	}


	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return mSeriesRenderers.get(index);
	}

	// titles

	public void setChartTitle(String title) {
		mChartTitle = title;
	}

	public String getChartTitle() {
		return mChartTitle;
	}

	public void setXTitle(String title) {
		mXTitle = title;
	}

	public String getXTitle() {
		return mXTitle;
	}

	public void setYTitle(String title) {
		mYTitle = title;
	}

	public String getYTitle() {
		return mYTitle;
	}

	public void setAxisTitleTextSize(float textSize) {
		mAxisTitleTextSize = textSize;
	}

	public float getAxisTitleTextSize() {
		return mAxisTitleTextSize;
	}

	// ranges

	public void setXAxisMin(double min) {
		mXAxisMin = min;
	}

	public double getXAxisMin() {
		return mXAxisMin;
	}

	public void setXAxisMax(double max) {
		mXAxisMax = max;
	}

	public double getXAxisMax() {
		return mXAxisMax;
	}

	public void setYAxisMin(double min) {
		setYAxisMin(min, 0);
	}

	public void setYAxisMin(double min, int scale) {
		mYAxisMin[scale] = min;
	}

	public double getYAxisMin(int scale) {
		return mYAxisMin[scale];
	}

	public void setYAxisMax(double max) {
		setYAxisMax(max, 0);
	}

	public void setYAxisMax(double max, int scale) {
		mYAxisMax[scale] = max;
	}

	public double getYAxisMax(int scale) {
		return mYAxisMax[scale];
	}

	// labels

	/** About how many numeric X labels to draw; 0 leaves only the text labels. */
	public void setXLabels(int count) {
		mXLabels = count;
	}

	public int getXLabels() {
		return mXLabels;
	}

	/** About how many numeric labels each Y axis gets. */
	public void setYLabels(int count) {
		mYLabels = count;
	}

	public int getYLabels() {
		return mYLabels;
	}

	/** A text drawn under the X axis at x, in place of a number. */
	public void addXTextLabel(double x, String text) {
		mXTextLabels.put(x, text);
	}

	public Map<Double, String> getXTextLabels() {
		return mXTextLabels;
	}

	public void setXLabelsAlign(Paint.Align align) {
		mXLabelsAlign = align;
	}

	public Paint.Align getXLabelsAlign() {
		return mXLabelsAlign;
	}

	public void setYLabelsAlign(Paint.Align align) {
		setYLabelsAlign(align, 0);
	}

	public void setYLabelsAlign(Paint.Align align, int scale) {
		mYLabelsAlign[scale] = align;
	}

	public Paint.Align getYLabelsAlign(int scale) {
		return mYLabelsAlign[scale];
	}

	/** LEFT puts the axis of this scale on the left edge of the plot, RIGHT on the right edge. */
	public void setYAxisAlign(Paint.Align align, int scale) {
		mYAxisAlign[scale] = align;
	}

	public Paint.Align getYAxisAlign(int scale) {
		return mYAxisAlign[scale];
	}

	/** Gap in pixels between the X axis and its labels. */
	public void setXLabelsPadding(float padding) {
		mXLabelsPadding = padding;
	}

	public float getXLabelsPadding() {
		return mXLabelsPadding;
	}

	public void setShowLabels(boolean show) {
		mShowLabels = show;
	}

	public boolean isShowLabels() {
		return mShowLabels;
	}

	public void setXLabelsColor(int color) {
		mXLabelsColor = color;
	}

	public int getXLabelsColor() {
		return mXLabelsColor;
	}

	public void setYLabelsColor(int scale, int color) {
		mYLabelsColor[scale] = color;
	}

	public int getYLabelsColor(int scale) {
		return mYLabelsColor[scale];
	}

	/** Colour of the chart and axis titles. */
	public void setLabelsColor(int color) {
		mLabelsColor = color;
	}

	public int getLabelsColor() {
		return mLabelsColor;
	}

	public void setAxesColor(int color) {
		mAxesColor = color;
	}

	public int getAxesColor() {
		return mAxesColor;
	}

	public void setLabelsTextSize(float textSize) {
		mLabelsTextSize = textSize;
	}

	public float getLabelsTextSize() {
		return mLabelsTextSize;
	}

	public void setTextTypeface(Typeface typeface) {
		mTextTypeface = typeface;
	}

	public Typeface getTextTypeface() {
		return mTextTypeface;
	}

	// grid and colours

	/** Horizontal grid lines at the Y labels. */
	public void setShowGridX(boolean show) {
		mShowGridX = show;
	}

	public boolean isShowGridX() {
		return mShowGridX;
	}

	/** The grid colour of every scale. */
	public void setGridColor(int color) {
		for (int i = 0; i < mScaleNumber; i++) {
			mGridColor[i] = color;
		}
	}

	/** The grid colour of one scale; a transparent colour draws no grid for it. */
	public void setGridColor(int color, int scale) {
		mGridColor[scale] = color;
	}

	public int getGridColor(int scale) {
		return mGridColor[scale];
	}

	public void setApplyBackgroundColor(boolean apply) {
		mApplyBackgroundColor = apply;
	}

	public boolean isApplyBackgroundColor() {
		return mApplyBackgroundColor;
	}

	/** Fill of the plot area, when {@link #setApplyBackgroundColor} is on. */
	public void setBackgroundColor(int color) {
		mBackgroundColor = color;
	}

	public int getBackgroundColor() {
		return mBackgroundColor;
	}

	/** Fill around the plot area. */
	public void setMarginsColor(int color) {
		mMarginsColor = color;
	}

	public int getMarginsColor() {
		return mMarginsColor;
	}

	/** Space around the plot area in pixels: { top, left, bottom, right }. */
	public void setMargins(int[] margins) {
		mMargins = margins;
	}

	public int[] getMargins() {
		return mMargins;
	}

	// series drawing

	/** Gap between bar slots as a share of the bar width: 1.5 makes each bar 1/2.5 of its slot. */
	public void setBarSpacing(double spacing) {
		mBarSpacing = spacing;
	}

	public double getBarSpacing() {
		return mBarSpacing;
	}

	/** Radius in pixels of the points of line series. */
	public void setPointSize(float size) {
		mPointSize = size;
	}

	public float getPointSize() {
		return mPointSize;
	}

	/** Writes each point's value above it. */
	public void setDisplayValues(boolean display) {
		mDisplayValues = display;
	}

	public boolean isDisplayValues() {
		return mDisplayValues;
	}

	// legend

	public void setShowLegend(boolean show) {
		mShowLegend = show;
	}


	public void setFitLegend(boolean fit) {
		mFitLegend = fit;
	}


	public void setLegendTextSize(float textSize) {
		mLegendTextSize = textSize;
	}


	// pan and zoom

	public void setPanEnabled(boolean enabledX, boolean enabledY) {
		mPanXEnabled = enabledX;
		mPanYEnabled = enabledY;
	}

	public boolean isPanXEnabled() {
		return mPanXEnabled;
	}


	/** How far panning may go: { minX, maxX, minY, maxY }. */
	public void setPanLimits(double[] limits) {
		mPanLimits = limits;
	}

	public double[] getPanLimits() {
		return mPanLimits;
	}

	public void setZoomEnabled(boolean enabledX, boolean enabledY) {
		mZoomXEnabled = enabledX;
		mZoomYEnabled = enabledY;
	}



	public void setZoomButtonsVisible(boolean visible) {
		mZoomButtonsVisible = visible;
	}


	public void setZoomRate(float rate) {
		mZoomRate = rate;
	}


	/** How far zooming may go: { minX, maxX, minY, maxY }. */
	public void setZoomLimits(double[] limits) {
		mZoomLimits = limits;
	}

}
