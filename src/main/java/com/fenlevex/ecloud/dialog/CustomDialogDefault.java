package com.fenlevex.ecloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;

/**
 * 사용자 정의 Dialog (단일선언)
 * 
 */
public class CustomDialogDefault extends Dialog {
	/** 기본 최소 해상도 (px) */
	public static final int			DEFAULT_X_PX_MIN 		= 480;
	/** 기본 최소 해상도 (px) */
	public static final int			DEFAULT_Y_PX_MIN 		= 800;
	/** 기본 최소 해상도 (dp) */
	public static final int			DEFAULT_X_DP_MIN 		= 320;
	/** 기본 최소 해상도 (dp) */
	public static final int			DEFAULT_Y_DP_MIN 		= 533;
	/** HDPI 밀도 배율 */
	public static final float		DEFAULT_HDIP_DENSITY_SCALE 	= 1.5f;

	private static final String	TAG				= "CustomDialogDefault";
	Context						mContext		= null;
	DisplayMetrics		mDisplayMetrics	= null;
	float								mMaxX			= 0;
	float								mMaxY			= 0;
	View								mAddView		= null;
	/** 현재 상태 */
	private CustomDialogState		mCustomDialogState	= CustomDialogState.DIALOG_ON;
	/** 다이얼로그 사용자 설정 후 보여짐 여부 */
	private boolean					mDelayState	= false;

	/** Dialog Type State Enum */
	public enum CustomDialogState {
		DIALOG_ON,
		DIALOG_OFF
	}

	public interface CustomDialogNoticeInterface {
		/**
		 * Dialog 클릭 Callback Listener
		 * 
		 * @param pDialog
		 *            : 다이얼로그Dialog
		 * @param pCaseName
		 *            : 클래스 복수일 경우를 위한 네이밍
		 * @param pView
		 *            : 클릭 버튼 View
		 */
		public void onClickDialogNoticeInterface(Dialog pDialog, String pCaseName, View pView);
	}

	public CustomDialogDefault(Context pContext, DisplayMetrics pDisplayMetrics, float pMaxX, float pMaxY) {
		super(pContext, R.style.CustomDialog);
		mContext = pContext;
		mDisplayMetrics = pDisplayMetrics;
		mMaxX = pMaxX;
		mMaxY = pMaxY;
	}

	/**
	 * Dialog 사용할 View 추가
	 * 
	 * @param pView
	 */
	public void addView(View pView) {
		if (pView != null) {
			mAddView = pView;

			ViewGroup.LayoutParams layoutParams = null;
			final Context context = mContext;
			final DisplayMetrics displayMetrics = mDisplayMetrics;
			final float maxX = mMaxX;
			final float maxY = mMaxY;
			// The size is applied only when the context and metrics are set and both maxima are
			// positive. Otherwise the view fills its parent. pMaxX and pMaxY are in dp and are
			// converted with the context's own metrics, not mDisplayMetrics: 320 dp at density 1.5
			// gives 480 px.
			if (context != null && displayMetrics != null && !(maxX <= 0) && !(maxY <= 0)) {
				int x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxX, context.getResources().getDisplayMetrics());
				int y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxY, context.getResources().getDisplayMetrics());
				layoutParams = new ViewGroup.LayoutParams(x, y);
			} else {
				layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			setContentView(pView, layoutParams);

			// These sizes are read right after setContentView, before any layout pass, so they are
			// only logged and never used for sizing.
			int width = pView.getWidth();
			int height = pView.getHeight();
			Log.w(TAG, "CustomDialogDefault addView() view width = " + width + " height = " + height);

			View view = getCurrentFocus();
			Log.i(TAG, "CustomDialogDefault addView() view = " + view);
		}
	}

	/**
	 * 값 설정시에만 visible 수정(값이 기존값과 일치하면 수행X)
	 * 
	 * @param pView
	 * @param pVisible
	 *            (View.VISIBLE, View.INVISIBLE, View.GONE)
	 */
	void setViewVisible(View pView, int pVisible) {
		if (pView != null) {
			switch (pVisible) {
				case View.VISIBLE:
				case View.INVISIBLE:
				case View.GONE:
					int visibleCurrent = pView.getVisibility();
					if (visibleCurrent != pVisible) {
						pView.setVisibility(pVisible);
					}
					break;
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e(TAG, "CustomDialogDefault onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e(TAG, "CustomDialogDefault onStop");
	}

	@Override
	public void show() {
		// If the owning Activity is finishing, the show is dropped outright and mDelayState is not
		// set, so a later DIALOG_ON will not bring it back.
		if (mContext instanceof Activity) {
			Activity activity = (Activity) mContext;
			if (activity != null) {
				Log.w(TAG, "CustomDialogDefault show activity.isFinishing() = " + activity.isFinishing());
				if (activity.isFinishing()) {
					// Activity 종료시 다이얼로그 생성 차단
					return;
				}
			}
		}
		Log.d(TAG, "CustomDialogDefault show CustomDialogState.DIALOG_OFF = " + mCustomDialogState);
		// While DIALOG_OFF, a show request is only remembered. setDialogState(DIALOG_ON) replays
		// it later.
		if (mCustomDialogState == CustomDialogState.DIALOG_OFF) {
			mDelayState = true;
			return;
		}
		Log.i(TAG, "CustomDialogDefault show()");
		super.show();
	}

	@Override
	public void dismiss() {
		// Clearing the pending flag means a later DIALOG_ON cannot reopen a dialog that was
		// dismissed on purpose.
		mDelayState = false;
		super.dismiss();
	}

	/**
	 * 정의된 dismiss()만 호출(순환호출 방지)
	 */
	public void dismissSelf() {
		// This bypasses the dismiss() override so that mDelayState survives. setDialogState
		// depends on this to re-show the dialog afterwards.
		super.dismiss();
	}


	/**
	 * Dialog 상태 설정
	 * 
	 * @param pState
	 *            (상태)
	 * @param pTime
	 *            (Dialog 상태 갱신 시간, 로그 출력용)
	 */
	public void setDialogState(CustomDialogState pState, String pTime) {
		Log.w(TAG, "CustomDialogDefault setDialogState pState = " + pState);
		Log.d(TAG, "CustomDialogDefault setDialogState mDelayState = " + mDelayState);
		Log.d(TAG, "CustomDialogDefault setDialogState pTime = " + pTime);

		mCustomDialogState = pState;

		if (pState == CustomDialogState.DIALOG_OFF) {
			// 다이얼로그 표시 상태 차단
			if (isShowing()) {
				// The dialog is closed first and then marked pending. Going through dismiss() here
				// would reset the flag.
				dismissSelf();
				mDelayState = true;
			}
		} else {
			// 다이얼로그 표시 상태 활성화
			if (mDelayState) {
				// The flag is cleared before show() so it stays false once the dialog is actually
				// visible.
				mDelayState = false;
				show();
			}
		}
	}
}
