package com.fenlevex.ecloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * <b>File</b>：com.fenlevex.ecloud.widget.CloudMeterGauge.java<br>
 * <b>Desc</b>：Speedometer gauge of the energy screens. A 240 degree scale from 0 to the maximum
 * with major ticks (labelled through the {@link LabelConverter}) and minor ticks between them; an
 * arc from 0 to the devices value in the inner paint colour; a point needle at the value and a
 * target needle at the target, each shown or hidden on its own. Values past the maximum stop at
 * the end of the scale.<br>
 */
public class CloudMeterGauge extends View {

	/** Turns a major tick value into its label. */
	public interface LabelConverter {
		String getLabelFor(double progress, double maxProgress);
	}

	// scale start (degrees clockwise from 3 o'clock) and sweep
	private static final float START_ANGLE = 150f;
	private static final float SWEEP_ANGLE = 240f;
	private static final int DEFAULT_SIZE_DIP = 200;

	private static final int TRACK_COLOR = 0xFFDDDDDD;
	private static final int TICK_COLOR = 0xFF626262;
	private static final int LABEL_COLOR = 0xFF585858;
	private static final int POINT_NEEDLE_COLOR = 0xFF363B40;
	private static final int TARGET_NEEDLE_COLOR = 0xFFE9187D;

	private double mMaxValue = 100;
	private double mDevicesValue = 0;
	private double mValue = 0;
	private double mTargetValue = 0;
	private double mMajorTickStep = 10;
	private int mMinorTicks = 0;

	private boolean mShowPointNeedle = true;
	private boolean mShowTargetNeedle = true;
	private int mInnerPaintColor = 0xFF2E9E4F;

	// needle anchor inside the needle: x half its width, y its length from tip to pivot (px); < 0: from the size
	private int mNeedleX = -1;
	private int mNeedleY = -1;
	// distance from the scale arc in to the tick label centres (px); < 0: from the size
	private int mTickTextX = -1;
	private float mLabelTextSize;

	private LabelConverter mLabelConverter;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	public CloudMeterGauge(Context context) {
		super(context);
		init();
	}

	public CloudMeterGauge(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CloudMeterGauge(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mLabelTextSize = dip(12);
	}

	private float dip(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setTextTypeface(Typeface typeface) {
		mPaint.setTypeface(typeface);
		invalidate();
	}

	/** Colour of the arc that shows the devices value. */
	public void setInnerPaintColor(int color) {
		mInnerPaintColor = color;
		invalidate();
	}

	/** Needle anchor: x is half the needle's width, y its length from the tip to the pivot, in px. */
	public void setNeddleXYpoint(int x, int y) {
		mNeedleX = x;
		mNeedleY = y;
		invalidate();
	}

	/** Distance in px from the scale arc in to the centres of the tick labels. */
	public void setTickTextXpoint(int x) {
		mTickTextX = x;
		invalidate();
	}

	public void setLabelTextSize(float size) {
		mLabelTextSize = size;
		invalidate();
	}

	public void setShowPointNeedle(boolean show) {
		mShowPointNeedle = show;
		invalidate();
	}

	public void setShowTargetNeedle(boolean show) {
		mShowTargetNeedle = show;
		invalidate();
	}

	public void setMaxValue(double max) {
		mMaxValue = max;
		invalidate();
	}

	/** The value the coloured arc reaches. */
	public void setDevicesValue(double value) {
		mDevicesValue = value;
		invalidate();
	}

	public void setTargetValue(double value) {
		mTargetValue = value;
		invalidate();
	}

	/** The point needle's value and the target needle's value. */
	public void setValue(double value, double target) {
		mValue = value;
		mTargetValue = target;
		invalidate();
	}

	public void setMajorTickStep(double step) {
		mMajorTickStep = step;
		invalidate();
	}

	/** Minor ticks between two major ticks. */
	public void setMinorTicks(int count) {
		mMinorTicks = count;
		invalidate();
	}

	public void setLabelConverter(LabelConverter converter) {
		mLabelConverter = converter;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) dip(DEFAULT_SIZE_DIP);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	/** Angle in degrees of a value on the scale; values outside 0..max stop at the ends. */
	float angleFor(double value) {
		double fraction = mMaxValue > 0 ? value / mMaxValue : 0;
		fraction = Math.max(0, Math.min(1, fraction));
		return (float) (START_ANGLE + SWEEP_ANGLE * fraction);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float size = Math.min(width, height);
		if (size <= 0) {
			return;
		}
		float cx = getPaddingLeft() + width / 2;
		float cy = getPaddingTop() + height / 2;
		float rimWidth = size * 0.06f;
		float radius = size / 2 - rimWidth / 2;
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		// scale track and value arc
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(rimWidth);
		mPaint.setColor(TRACK_COLOR);
		canvas.drawArc(mOval, START_ANGLE, SWEEP_ANGLE, false, mPaint);
		float valueAngle = angleFor(mDevicesValue);
		if (valueAngle > START_ANGLE) {
			mPaint.setColor(mInnerPaintColor);
			canvas.drawArc(mOval, START_ANGLE, valueAngle - START_ANGLE, false, mPaint);
		}

		drawTicks(canvas, cx, cy, radius - rimWidth / 2, size);

		// needles
		float needleLength = mNeedleY > 0 ? Math.min(mNeedleY, radius) : radius * 0.75f;
		float needleHalfWidth = mNeedleX > 0 ? mNeedleX : size * 0.025f;
		if (mShowTargetNeedle) {
			drawNeedle(canvas, cx, cy, angleFor(mTargetValue), needleLength, needleHalfWidth * 0.6f,
					TARGET_NEEDLE_COLOR);
		}
		if (mShowPointNeedle) {
			drawNeedle(canvas, cx, cy, angleFor(mValue), needleLength, needleHalfWidth, POINT_NEEDLE_COLOR);
		}
		if (mShowPointNeedle || mShowTargetNeedle) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(POINT_NEEDLE_COLOR);
			canvas.drawCircle(cx, cy, needleHalfWidth * 1.5f, mPaint);
		}
	}

	private void drawTicks(Canvas canvas, float cx, float cy, float innerRadius, float size) {
		if (mMaxValue <= 0 || mMajorTickStep <= 0) {
			return;
		}
		float majorLength = size * 0.06f;
		float minorLength = majorLength / 2;
		float labelInset = mTickTextX > 0 ? mTickTextX : majorLength + mLabelTextSize * 1.5f;

		mPaint.setTextSize(mLabelTextSize);
		mPaint.setTextAlign(Paint.Align.CENTER);

		for (int i = 0; i * mMajorTickStep <= mMaxValue * (1 + 1e-9); i++) {
			double major = i * mMajorTickStep;
			float angle = angleFor(major);
			drawTick(canvas, cx, cy, angle, innerRadius, majorLength, size * 0.008f);

			String label = mLabelConverter != null ? mLabelConverter.getLabelFor(major, mMaxValue)
					: String.valueOf((int) Math.round(major));
			double radians = Math.toRadians(angle);
			float labelRadius = innerRadius - labelInset;
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(LABEL_COLOR);
			canvas.drawText(label, cx + (float) (labelRadius * Math.cos(radians)),
					cy + (float) (labelRadius * Math.sin(radians)) + mLabelTextSize / 3, mPaint);

			for (int j = 1; j <= mMinorTicks; j++) {
				double minor = major + j * mMajorTickStep / (mMinorTicks + 1);
				if (minor >= mMaxValue) {
					break;
				}
				drawTick(canvas, cx, cy, angleFor(minor), innerRadius, minorLength, size * 0.004f);
			}
		}
	}

	private void drawTick(Canvas canvas, float cx, float cy, float angle, float outerRadius, float length,
			float strokeWidth) {
		double radians = Math.toRadians(angle);
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(strokeWidth);
		mPaint.setColor(TICK_COLOR);
		canvas.drawLine(cx + outerRadius * cos, cy + outerRadius * sin, cx + (outerRadius - length) * cos,
				cy + (outerRadius - length) * sin, mPaint);
	}

	/** A tapered needle from a short tail behind the pivot to its tip at the given angle. */
	private void drawNeedle(Canvas canvas, float cx, float cy, float angle, float length, float halfWidth,
			int color) {
		double radians = Math.toRadians(angle);
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		Path path = new Path();
		path.moveTo(cx + length * cos, cy + length * sin);
		path.lineTo(cx - halfWidth * sin, cy + halfWidth * cos);
		path.lineTo(cx - halfWidth * 2 * cos, cy - halfWidth * 2 * sin);
		path.lineTo(cx + halfWidth * sin, cy - halfWidth * cos);
		path.close();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(color);
		canvas.drawPath(path, mPaint);
	}
}
