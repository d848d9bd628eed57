/*
 * Shows an indeterminate progress dialog whose layout is inflated only when the dialog is first
 * created, in onCreate. The int type picks between two modes: 0 shows the first layout and fills
 * the whole window, while 1 shows the second layout with an optional message. setType only stores
 * the type, message and dim flag. addView later reads those stored values and applies them through
 * setTypeResult, so setType must run before the dialog is first shown for the values to take
 * effect.
 */
package com.fenlevex.ecloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.util.ViewUtils;

/**
 * 사용자 정의 Dialog
 * 
 */
public class CustomDialogProgress extends Dialog {
	private static final String	TAG					= "CustomDialogProgress";
	/** Dialog 사용할 Activity */
	private Context				mContext				= null;

	private LinearLayout		mLayoutFirst			= null;
	private LinearLayout		mLayoutSecond			= null;
	private LinearLayout		mLayoutSecondBg		= null;

	private TextView			mTextViewMessage		= null;

	/** Progress Image Icon Animation */
	private ProgressBar		mProgressBarFirst		= null;
	/** Progress Image Icon Animation */
	private ProgressBar		mProgressBarSecond	= null;


	/** Activity 로부터 Dialog 사용할 Layout */
	private int					mLayout				= 0;
	/** Dialog Type */
	private int					mType					= 0;
	/** Message */
	private String				mMessage				= "";
	/** 기본 동작 Flag */
	private boolean				mIsWindowFlags		= false;

	/**
	 * 생성자
	 * 
	 * @param pContext
	 *            (Activity Context)
	 * @param pTheme
	 *            (Style)
	 * @param pLayout
	 *            (Layout)
	 */
	public CustomDialogProgress(Context pContext, int pTheme, int pLayout) {
		// The theme is applied by the base Dialog; the layout id is kept and inflated later in
		// onCreate.
		super(pContext, pTheme);

		mContext = pContext;
		mLayout = pLayout;
	}

	/**
	 * 생성자
	 * 
	 * @param pContext
	 *            (Activity Context)
	 */
	public CustomDialogProgress(Context pContext) {
		this(pContext, R.style.CustomDialog, R.layout.custom_progress_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are inflated here rather than in the constructor, so the view fields stay null
		// until the dialog is created.
		addView(mLayout);
	}

	/**
	 * Dialog 화면 추가
	 * 
	 * @param pLayout
	 *            (Layout)
	 */
	public void addView(int pLayout) {
		// Sets the default window size, full width and content height; type 0 later replaces this
		// with full width and full height.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(pLayout, null);

		mLayoutFirst = (LinearLayout) view.findViewById(R.id.LayoutCustomProgressDialogFirst);
		mLayoutSecond = (LinearLayout) view.findViewById(R.id.LayoutCustomProgressDialogSecond);
		mLayoutSecondBg = (LinearLayout) view.findViewById(R.id.LayoutCustomProgressDialogSecondBg);

		mTextViewMessage = (TextView) view.findViewById(R.id.TextViewCustomProgressDialogMessage);

		mProgressBarFirst = (ProgressBar) view.findViewById(R.id.ProgressBarCustomProgressDialogFirst);
		mProgressBarFirst.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.progress_img));
		mProgressBarFirst.setIndeterminate(true);

		mProgressBarSecond = (ProgressBar) view.findViewById(R.id.ProgressBarCustomProgressDialogSecond);
		mProgressBarSecond.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.progress_img_sin));
		mProgressBarSecond.setIndeterminate(true);
		
		ViewUtils.setFont(mContext, mTextViewMessage, false);
		
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		
		LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mLayoutSecondBg.getLayoutParams();
		// Converts 31dp to pixels using the real screen metrics, for example 46 px at density 1.5.
		int width1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80 - 49, dm);
		// Leaves that margin on both sides: on a 720 px wide screen with 46 px margins the
		// background is 720 - 92 = 628 px wide.
		linearLayoutParams.width = dm.widthPixels - (width1 * 2);
		mLayoutSecondBg.setLayoutParams(linearLayoutParams);

		setContentView(view, layoutParams);

		// Only type 0 stretches the window to full height; type 1 keeps the width-filling,
		// content-height window set above.
		if(mType == 0) {
			Window window = getWindow();
			WindowManager.LayoutParams layoutParams0 = new WindowManager.LayoutParams();
			// Copying the current attributes first keeps the existing flags and gravity, so only
			// the width and height change.
			layoutParams0.copyFrom(window.getAttributes());
			layoutParams0.width = WindowManager.LayoutParams.FILL_PARENT;
			layoutParams0.height = WindowManager.LayoutParams.FILL_PARENT;
			window.setAttributes(layoutParams0);
		}

		// Applies whatever setType stored before creation; with no setType call this is type 0, an
		// empty message and no dim.
		setTypeResult(mType, mMessage, mIsWindowFlags);
	}

	/**
	 * Dialog 화면 동작 설정
	 * 
	 * @param pType
	 *            (Dialog 동작 TYPE)
	 * @param pMessage
	 *            (문구) (필요할 경우 null 전달)
	 * @param pIsWindowFlags
	 *            (배경 dim 처리 여부)
	 */
	public void setType(int pType, String pMessage, boolean pIsWindowFlags) {
		mType = pType;
		mMessage = pMessage;
		mIsWindowFlags = pIsWindowFlags;
	}

	/**
	 * Dialog 화면 기능 Type 설정
	 * 
	 * @param pType
	 *            (Dialog Type)
	 * @param pMessage
	 *            (Dialog 문구) (필요할 경우 null 전달)
	 * @param pIsWindowFlags
	 *            (True : 배경 dim 처리, false : dim 해제)
	 */
	public void setTypeResult(int pType, String pMessage, boolean pIsWindowFlags) {
		// Only type 1 uses the message; type 0 leaves the message view as the layout defines it.
		switch (pType) {
			case 1:
				setMessage(mTextViewMessage, pMessage);
				break;
		}

		// 배경 dim 설정
		setWindowFlags(pIsWindowFlags);

		// Layout Visibility 설정
		setLayoutVisibility(pType);
	}

	/** type 에 따른 Visibility 설정 */
	private void setLayoutVisibility(int pType) {
		// Any type other than 0 or 1 changes no visibility, so both layouts stay as inflated.
		switch (pType) {
			case 0:
				ViewUtils.show(mLayoutFirst);
				ViewUtils.gone(mLayoutSecond);
				break;
			case 1:
				ViewUtils.show(mLayoutSecond);
				ViewUtils.gone(mLayoutFirst);
				break;
		}
	}

	/** Message Visibility */
	private void setMessage(TextView pTextView, String pMessage) {
		if (pTextView != null) {
			// A null, empty or whitespace-only message, such as "  " (trimmed length 0), hides the
			// text view instead of showing a blank line.
			if (pMessage != null && pMessage.trim().length() > 0) {
				pTextView.setText(pMessage);
				ViewUtils.show(pTextView);
			} else {
				ViewUtils.gone(pTextView);
			}
		}
	}

	/** 배경 dim Window Flag 설정/해제 */
	private void setWindowFlags(boolean pIsWindowFlags) {
		// Dimming is set or cleared on every call, so a later call with false removes a dim added
		// earlier.
		if (pIsWindowFlags) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Both setTitle overloads are marked deprecated for callers but still behave exactly as the
	 * base Dialog's.
	 */
	@Override
	@Deprecated
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}

	@Override
	@Deprecated
	public void setTitle(int titleId) {
		super.setTitle(titleId);
	}
}
