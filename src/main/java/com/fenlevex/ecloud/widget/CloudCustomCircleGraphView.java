/*
 * Draws a square circular progress indicator: a background ring image, with a second image cut to
 * a pie wedge drawn on top of it. setPieSize turns a percentage into a sweep angle of 0 to 360
 * degrees and invalidates the view, and each onDraw rebuilds the wedge-masked bitmap from that
 * angle. Each bitmap gets a matrix that scales it to one unit wide, and the canvas is scaled by
 * the view width, so both fill the view's width whatever their pixel size. onSizeChanged caches a
 * view-sized bitmap of both layers, which onDraw paints first.
 */
package com.fenlevex.ecloud.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;

/**
 * <b>File</b>：com.fenlevex.ecloud.widget.CloudCustomCircleGraphView.java<br>
 * <b>Desc</b>：自定义完成进度view<br>
 */
public class CloudCustomCircleGraphView extends View {

	//logcat标识
	private static final String TAG = "CustomCircleGraphView";
	// Default 图片
	private final static int BG_DEFAULT = 0;
	// Select 图片
	private final static int BG_SELECT = 1;
	// view的高度限制
	private final static int MIN_SIZE = 50;
	// 百分比单位大小
	private static final float PIE_SIZE = 3.6f;
	// 圆形进度大小最小值
	private static final int PIE_SIZE_MIN = 0;
	// 圆形进度大小最大值
	private static final int PIE_SIZE_MAX = 360;
	// 圆形进度图片列表
	private static final int[] BG_LIST = {
			R.drawable.popup_graph_bg_01,
			R.drawable.popup_graph_color_01,
	};
	// 默认背景框Paint
	private Paint mBackgroundPaint = null;
	// 默认背景框
	private Bitmap mBackground = null;
	// Default调节Paint
	private Paint mDefaultPaint = null;
	// Default调节图片
	private Bitmap mDefaultBitmap = null;
	// Default调节Matrix
	private Matrix mDefaultMatrix = null;
	// Default调节Scale
	private float mDefaultScale = 0;
	// Select调节Paint
	private Paint mSelectPaint = null;
	// Select调节图片
	private Bitmap mSelectBitmap = null;
	// Select调节Matrix
	private Matrix mSelectMatrix = null;
	// Select调节Scale
	private float mSelectScale = 0;
	// view的高度限制
	private int mMinSize = 0;
	// 圆形进度大小
	private int mPieSize = 0;
	
	/**
	 * Constructor
	 * @param pContext context
	 */
	public CloudCustomCircleGraphView(Context pContext) {
		super(pContext);
		init();
	}

	/**
	 * Constructor
	 * @param pContext context
	 * @param pAttrs attrs
	 */
	public CloudCustomCircleGraphView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		//防止Eclipse显示该项目时，出现FC
		if (!isInEditMode()) {
			// Skipped in edit mode, so a layout preview gets no bitmaps and no minimum size; the
			// other two constructors always initialise.
			init();
		}
	}

	/**
	 * Constructor
	 * @param pContext context
	 * @param pAttrs attrs
	 * @param pDefStyle defStyle
	 */
	public CloudCustomCircleGraphView(Context pContext, AttributeSet pAttrs, int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
		init();
	}

	/**
	 * init
	 */
	private void init() {
		Log.w(TAG, TAG + " init");
		// The select bitmap is built from mPieSize, which is still 0 here, so the progress image
		// starts fully transparent.
		initMinSize();
		initDrawing();
		setDefaultImg();
		setDefaultImg(mPieSize);
	}

	/**
	 * 初始化view的高度限制
	 */
	private void initMinSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(metrics);
		// Converts the 50 dp floor into pixels for the screen density, e.g. 100 px at density 2.0;
		// chooseDimension uses it when the parent sets no size limit.
		int heightSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MIN_SIZE, metrics);
		Log.w(TAG, TAG + " setData int heightSize = " + heightSize);
		mMinSize = heightSize;
	}
	
	/**
	 * 初始化默认背景图
	 */
	private void initDrawing() {
		mBackgroundPaint = new Paint();
		// Bitmap filtering smooths the images when the matrix and canvas scales stretch or shrink
		// them.
		mBackgroundPaint.setFilterBitmap(true);
		mDefaultPaint = new Paint();
		mDefaultPaint.setFilterBitmap(true);
		mSelectPaint = new Paint();
		mSelectPaint.setFilterBitmap(true);
	}

	/**
	 * 初始化默认背景图资源
	 */
	private void setDefaultImg() {
		mDefaultBitmap = BitmapFactory.decodeResource(getContext().getResources(), BG_LIST[BG_DEFAULT]);
		mDefaultMatrix = new Matrix();
		// A scale of 1/width makes the bitmap exactly one unit wide under the matrix, e.g. 1/200
		// for a 200-pixel image; onDraw then scales the canvas by the view width, so the image
		// spans the view.
		mDefaultScale = (1.0f / (float) mDefaultBitmap.getWidth()) * 1.0f;
		mDefaultMatrix.setScale(mDefaultScale, mDefaultScale);
	}
	
	/**
	 * 初始化进度图资源
	 * @param pPieSize 百分比
	 */
	private void setDefaultImg(int pPieSize) {
		// Decodes the color image again on every call and then replaces it with a wedge-masked
		// copy, so the unmasked original is not kept.
		mSelectBitmap = BitmapFactory.decodeResource(getContext().getResources(), BG_LIST[BG_SELECT]);
		mSelectBitmap = getCircleBitmapPieSize(mSelectBitmap,pPieSize);
		mSelectMatrix = new Matrix();
		mSelectScale = (1.0f / (float) mSelectBitmap.getWidth()) * 1.0f;
		mSelectMatrix.setScale(mSelectScale, mSelectScale);
	}

	/**
	 * 圆形
	 * @param bitmap 源图片
	 * @param pPieSize 进度百分比
	 * @return 圆形进度图资源
	 */
	public Bitmap getCircleBitmapPieSize(Bitmap bitmap,int pPieSize) {
		// The output has the source's size and starts fully transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(0f,0f, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// The wedge starts at -90 degrees (12 o'clock) and sweeps pPieSize degrees clockwise;
		// useCenter closes it through the centre, so 90 fills the top-right quarter and 0 draws
		// nothing.
		canvas.drawArc(rectF, -90f, pPieSize, true, paint);
		// SRC_IN keeps source pixels only where the wedge is already opaque, so the image is cut
		// to the wedge shape and the wedge's grey never shows.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		final int chosenWidth = chooseDimension(widthMode, widthSize);
		final int chosenHeight = chooseDimension(heightMode, heightSize);
		// The smaller side wins so the view is always square, e.g. EXACTLY 300 wide and AT_MOST
		// 200 high measures 200 by 200.
		final int chosenDimension = Math.min(chosenWidth, chosenHeight);
		setMeasuredDimension(chosenDimension, chosenDimension);
	}

	private int chooseDimension(int mode, int size) {
		int lretDimension = 0;
		switch (mode) {
		case MeasureSpec.AT_MOST:
			lretDimension = size;
			break;
		// With no limit from the parent, falls back to the 50 dp floor; AT_MOST takes the whole
		// allowed size, the same as EXACTLY.
		case MeasureSpec.UNSPECIFIED:
			lretDimension = mMinSize;
			break;
		case MeasureSpec.EXACTLY:
			lretDimension = size;
			break;
		default:
			lretDimension = mMinSize;
			break;
		}
		return lretDimension;
	}

	/**
	 * 画默认背景框
	 * @param pCanvas
	 */
	private void drawBackground(Canvas pCanvas) {
		if (mBackground == null) {
			Log.w(TAG, TAG + " drawBackground Background not created");
		} else {
			pCanvas.drawBitmap(mBackground, 0f, 0f, mBackgroundPaint);
		}
	}

	@Override
	protected void onDraw(Canvas pCanvas) {
		Log.w(TAG, TAG + " onDraw Canvas canvas = " + pCanvas);
		// Paints the cached pixel-space bitmap before the canvas is scaled.
		drawBackground(pCanvas);
		final float lScale = this.getWidth();
		pCanvas.save(Canvas.MATRIX_SAVE_FLAG);
		// After this scale one unit equals the view width, which matches the 1/width matrices of
		// both bitmaps.
		pCanvas.scale(lScale, lScale);
		// Rebuilds the wedge from the current mPieSize, because setPieSize only stores the angle
		// and invalidates.
		setDefaultImg(mPieSize);
		drawCircleDefault(pCanvas);
		drawCircleShow(pCanvas);
		pCanvas.restore();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		Log.w(TAG, TAG + " onSizeChanged int w = " + w + " h = " + h);
		// Runs on every size change, including the first layout, so the cached background matches
		// the current view size.
		regenerateBackground();
	}

	private void regenerateBackground() {
		if (mBackground != null) {
			// Frees the previous cache before allocating one for the new size.
			mBackground.recycle();
		}
		mBackground = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas lBackgroundCanvas = new Canvas(mBackground);
		final float lScale = this.getWidth();
		// Same unit scaling as onDraw, so the cache lines up with what onDraw paints over it.
		lBackgroundCanvas.scale(lScale, lScale);
		drawCircleDefault(lBackgroundCanvas);
		if (mSelectBitmap != null) {
			// The current select bitmap is recycled before setDefaultImg replaces it, so nothing
			// else may still be drawing from the old reference.
			mSelectBitmap.recycle();
		}
		setDefaultImg(mPieSize);
		drawCircleShow(lBackgroundCanvas);
	}

	/**
	 * 画Default图片图片
	 * @param pCanvas
	 */
	private void drawCircleDefault(Canvas pCanvas) {
		if (mDefaultBitmap != null) {
			pCanvas.save(Canvas.MATRIX_SAVE_FLAG);
			// Because mDefaultScale is 1/width, lX is always 0 and lY centres the image
			// vertically, e.g. a 200x100 bitmap gives lY = 0.5 - 0.25 = 0.25.
			final float lX = 0.5f - (((float) mDefaultBitmap.getWidth() * mDefaultScale) / 2f);
			final float lY = 0.5f - (((float) mDefaultBitmap.getHeight() * mDefaultScale) / 2f);
			Log.w(TAG, TAG + " drawLogo float x = " + lX + " y = " + lY);
			pCanvas.translate(lX, lY);
			pCanvas.drawBitmap(
					mDefaultBitmap,
					mDefaultMatrix,
					mDefaultPaint);
			pCanvas.restore();
		}
	}
	
	/**
	 * 画Select图片
	 * @param pCanvas
	 */
	private void drawCircleShow(Canvas pCanvas) {
		if (mDefaultBitmap != null) {
			pCanvas.save(Canvas.MATRIX_SAVE_FLAG);
			// The offsets come from the default bitmap rather than the select one, so the progress
			// image is placed at the same spot as the ring.
			final float lX = 0.5f - (((float) mDefaultBitmap.getWidth() * mDefaultScale) / 2f);
			final float lY = 0.5f - (((float) mDefaultBitmap.getHeight() * mDefaultScale) / 2f);
			Log.w(TAG, TAG + " drawLogo float x = " + lX + " y = " + lY);
			pCanvas.translate(lX, lY);
			pCanvas.drawBitmap(
					mSelectBitmap,
					mSelectMatrix,
					mSelectPaint);
			pCanvas.restore();
		}
	}

	/**
	 * 获取圆形进度大小
	 * @return 圆形进度大小
	 */
	public int getPieSize() {
		// Returns the sweep angle in degrees stored by setPieSize, not the percentage passed to
		// it; after setPieSize(50) this returns 180.
		return mPieSize;
	}

	/**
	 * 设置圆形进度大小
	 * @param pPercent 百分比
	 */
	public void setPieSize(int pPercent) {
		// Truncates percent times 3.6 and clamps the result to 0..360, e.g. 33 gives 118 (from
		// 118.8), 120 gives 360 and -5 gives 0.
		int lSize = (int) (pPercent * PIE_SIZE);
		if (lSize < PIE_SIZE_MIN) {
			lSize = PIE_SIZE_MIN;
		} else if (lSize > PIE_SIZE_MAX) {
			lSize = PIE_SIZE_MAX;
		}
		Log.w(TAG, TAG + " setPieSize int size = " + lSize);
		mPieSize = lSize;
		// Only schedules a redraw; the new wedge bitmap is built in onDraw.
		this.invalidate();
	}

}
