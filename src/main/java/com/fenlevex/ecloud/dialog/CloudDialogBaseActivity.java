package com.fenlevex.ecloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.home.CloudLoginActivity;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.Locale;

import org.json.JSONObject;

/**
 *
 * 클라우드 공용 다이얼로그 처리를 위한 기본 액티비티(CloudBaseActivity를 상속받지 않는다).<br>
 * <br>
 * 1.이탈을 확인하는 안내 Dialog를 사용하지 않는다.<br>
 * 2.setRequestedOrientation를 사용하지 않는다.<br>
 * 3.화면 잠금여부를 설정하지 않음<br>
 *
 */
public class CloudDialogBaseActivity extends Activity implements DialogInterface.OnCancelListener,
		DialogInterface.OnDismissListener, DialogInterface.OnKeyListener {

	/** Classname */
	private static final String TAG = "CloudDialogBaseActivity";

	/** 진행 바 인덱스 */
	public static final int PROGRESS = 5010;

	/** 액티비티 리퀘스트 코드 */
	protected int mRequestCode = CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DAFAULT;
	/** 설정 데이터의 Dialog Type */
	protected int mStyleCode = CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_CODE_DAFAULT;
	/** 다이얼로그 형태의 액티비티가 서버로부터 받은 최초의 현재 데이터 */
	protected JSONObject mCurrentJsonData = null;
	/** 다이얼로그 형태의 액티비티가 서버로부터 받은 최초의 설정 데이터 */
	protected JSONObject mSettingJsonData = null;
	/** 진행바 다이얼로그 */
	protected CustomDialogProgress mProgressDialog;

	/** 진행바 다이얼로그 중첩 횟수 */
	private int mProgressDialogCount = 0;

	/**
	 * Language Check
	 */
	public boolean mISOLanguageEn = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setISOLanguageEn();
	}

	/**
	 * 인텐트의 extra에서 키워드와 매치되는 문자열을 가져옴
	 *
	 * @param pName 구분하기 위한 문자열
	 * @return 매치되는 문자열
	 */
	protected String getStringFromIntent(String pName) {

		String retValue = null;

		// Returns null both when the intent has no extras and when the key is absent, so callers
		// treat null as not supplied.
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			retValue = bundle.getString(pName);
		}

		return retValue;
	}

	/**
	 * 공용 다이얼로그 액티비티의 요청 데이터를 추출
	 *
	 * @param pIntent {@link Intent}
	 * @return 성공 여부
	 */
	protected boolean getIntent(Intent pIntent) {

		boolean isSuccess = false;

		do {

			if (pIntent == null) {

				break;
			}

			// The progress dialog is created once the intent is non-null, even when the codes
			// below turn out to be missing.
			initProgressDialog();

			// -1 is the default for a missing extra, so a missing request code or style code makes
			// this method return false.
			mRequestCode = pIntent.getIntExtra("CLOUD_DIALOG_ACTIVITY_REQUEST_CODE", CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DAFAULT);

			Log.w(TAG, "CloudDialogBaseActivity getIntent mRequestCode = " + mRequestCode);

			if (mRequestCode == CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_DAFAULT) {

				break;
			}

			mStyleCode = pIntent.getIntExtra("CLOUD_DIALOG_ACTIVITY_STYLE_CODE", CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_CODE_DAFAULT);

			Log.w(TAG, "CloudDialogBaseActivity getIntent mStyleCode = " + mStyleCode);

			if (mStyleCode == CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_CODE_DAFAULT) {

				break;
			}

			isSuccess = true;

		} while (false);

		return isSuccess;
	}

	/**
	 * 인텐트로부터 설정 데이터를 확보하여 mSettingJsonData에 저장
	 *
	 * @return 성공 여부
	 */
	protected boolean getCurrentDataFromIntentSetting() {
		boolean isSuccess = false;
		String settingData = null;

		do {
			settingData = getStringFromIntent("INTENT_KEY_SETTING_DATA");

			if (settingData == null) {
				break;
			}

			// Success is assumed here and undone if parsing throws. A string that is present but
			// not valid JSON returns false and leaves mSettingJsonData unchanged.
			isSuccess = true;

			try {
				mSettingJsonData = new JSONObject(settingData);
				Log.d(TAG, "CloudDialogBaseActivity getCurrentDataFromIntentSetting JSONObject mSettingJsonData = " + mSettingJsonData);
			} catch (Throwable t) {

				Log.e(TAG, "CloudDialogBaseActivity getCurrentDataFromIntentSetting catch Throwable t = " + t);

				isSuccess = false;
			}

		} while (false);

		return isSuccess;
	}

	/**
	 * 인텐트로부터 현재 데이터를 확보하여 mCurrentJsonData에 저장
	 *
	 * @return 성공 여부
	 */
	protected boolean getCurrentDataFromIntent() {
		boolean isSuccess = false;
		String currentData = null;

		do {
			currentData = getStringFromIntent("INTENT_KEY_CURRENT_DATA");

			if (currentData == null) {
				break;
			}

			// Same rule as for the setting data: a missing extra or unparsable JSON returns false
			// and keeps the previous mCurrentJsonData.
			isSuccess = true;

			try {
				mCurrentJsonData = new JSONObject(currentData);
				Log.d(TAG, "CloudDialogBaseActivity getCurrentDataFromIntent JSONObject mCurrentJsonData = " + mCurrentJsonData);
			} catch (Throwable t) {

				Log.e(TAG, "CloudDialogBaseActivity getCurrentDataFromIntent catch Throwable t = " + t);

				isSuccess = false;
			}

		} while (false);

		return isSuccess;
	}

	/**
	 * Finish 호출하여 종료시키고 인텐트를 이용해 마스터에 결과값을 전달<br>
	 * 종료 처리 과정에서 액티비티의 parent 존재 여부에 주의<br>
	 *
	 * @param pIntent {@link Intent}
	 */
	protected void onFinishImmediatelyOk(Intent pIntent) {

		// The caller receives the parent's result, not the embedded child's own, so the result is
		// set on the parent when one exists.
		if (getParent() == null) {

			setResult(Activity.RESULT_OK, pIntent);
		} else {

			getParent().setResult(Activity.RESULT_OK, pIntent);
		}

		finish();
	}

	/**
	 * 사용자가 이탈 또는 오류 상황으로 인해 액티비티를 종료할 경우 호출한다. Finish 호출하여 종료시키고
	 * 인텐트로 마스터에 결과값을 전달한다.<br>
	 * 종료 처리 과정에서 액티비티의 parent 존재 여부에 주의<br>
	 *
	 * @param pIntent {@link Intent}
	 */
	protected void onFinishImmediatelyCancel(Intent pIntent) {

		if (getParent() == null) {

			setResult(Activity.RESULT_CANCELED, pIntent);
		} else {

			getParent().setResult(Activity.RESULT_CANCELED, pIntent);
		}

		finish();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {

		// Dismissing here keeps a showing progress dialog from outliving the activity's window.
		if (mProgressDialog != null) {

			mProgressDialog.dismiss();
			mProgressDialog = null;
		}

		super.onDestroy();
	}

	/**
	 * 결과(액션결과)를 전달하고 종료시킨다<br>
	 *
	 * @param pResultData   결과 데이터
	 * @param pCurrentData  현재 데이터
	 */
	protected void result(JSONObject pResultData, JSONObject pCurrentData) {

		Intent intent = new Intent();

		// A null argument leaves that extra out, so the receiver reads null for that key.
		if (pResultData != null) {
			intent.putExtra("INTENT_KEY_RESULT_DATA", pResultData.toString());
		}

		if (pCurrentData != null) {
			intent.putExtra("INTENT_KEY_CURRENT_DATA", pCurrentData.toString());
		}

		onFinishImmediatelyOk(intent);
	}

	/**
	 * 뒤로가기<br>
	 * 액션 없이 뒤로 가기를 눌러 종료될 때에 사용된다
	 */
	protected void backActivity() {

		Intent intent = new Intent();

		onFinishImmediatelyCancel(intent);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int pDialogId) {

		Dialog dialog = super.onCreateDialog(pDialogId);

		if (dialog == null) {

			// Returns the shared progress instance, so showDialog(PROGRESS) shows the one
			// configured in startProgress.
			if (CloudDialogBaseActivity.PROGRESS == pDialogId) {

				dialog = mProgressDialog;
			} else {

				dialog = super.onCreateDialog(pDialogId);
			}
		}

		return dialog;
	}

	/**
	 * 진행바 다이얼로그 초기화
	 *
	 * @return 다이얼로그
	 */
	private Dialog initProgressDialog() {

		if (mProgressDialog == null) {

			mProgressDialog = new CustomDialogProgress(this);
		}

		return mProgressDialog;
	}

	/**
	 * 진행바 다이얼로그 삭제
	 */
	public void clearProgress() {
		// Each stopProgress lowers the count by one. The dialog is dismissed on the call that
		// reaches zero.
		while (mProgressDialogCount > 0) {
			stopProgress();
		}
	}

	/**
	 * 진행바 다이얼로그 종료
	 */
	public void stopProgress() {

		if (mProgressDialogCount > 0) {
			mProgressDialogCount--;
		}

		// Nested starts share one dialog. Example: start, start, stop leaves the count at 1 with
		// the dialog still showing. The next stop brings it to 0 and hides it.
		if (mProgressDialogCount <= 0) {

			if (mProgressDialog == null || mProgressDialog.isShowing() == true) {

				try {
					removeDialog(CloudDialogBaseActivity.PROGRESS);
					mProgressDialog.dismiss();
				} catch (Throwable t) {

					Log.e(TAG, "CloudDialogBaseActivity stopProgress catch Throwable t = " + t);
				}
			}
		}
	}

	/**
	 * 진행바 다이얼로그 종료(카운트 없이 모든 다이얼로그 종료)
	 */
	public void stopProgressNoCount() {

		// Leaves mProgressDialogCount unchanged, so a later startProgress counts on from the old
		// value.
		if (mProgressDialog == null || mProgressDialog.isShowing() == true) {

			try {
				removeDialog(CloudDialogBaseActivity.PROGRESS);
				mProgressDialog.dismiss();
			} catch (Throwable t) {

				Log.e(TAG, "CloudDialogBaseActivity stopProgressNoCount catch Throwable t = " + t);
			}
		}
	}

	/**
	 * 진행바 다이얼로그 시작 (취소 가능)
	 */
	public void startProgress() {
		startProgress(true);
	}

	/**
	 * 진행바 다이얼로그 시작
	 *
	 * @param pIsCancelable 취소 가능 여부
	 */
	public void startProgress(boolean pIsCancelable) {

		startProgress(pIsCancelable, 1,
				getString(R.string.dialog_loading), true);
	}

	/**
	 * 진행바 다이얼로그 시작
	 * @param pIsCancelable 취소 가능 여부
	 * @param pType         다이얼로그 종류(1 - Loading)
	 * @param pMessage      메시지
	 */
	public void startProgress(boolean pIsCancelable, int pType, String pMessage, boolean pIsWindowFlags) {

		// Counted on every call, even when the dialog is already showing, so each start needs a
		// matching stop.
		mProgressDialogCount++;

		if (mProgressDialog == null || mProgressDialog.isShowing() == false) {

			try {
				if (mProgressDialog == null) {
					initProgressDialog();
				}
				// Type and message are applied before showing. Cancelability and listeners are
				// then set on the shown instance, so back-key and cancel events reach this
				// activity.
				mProgressDialog.setType(pType, pMessage, pIsWindowFlags);
				showDialog(CloudDialogBaseActivity.PROGRESS);
				mProgressDialog.setCancelable(pIsCancelable);
				mProgressDialog.setOnDismissListener(this);
				mProgressDialog.setOnCancelListener(this);
				mProgressDialog.setOnKeyListener(this);
			} catch (Throwable t) { }
		}
	}

	/**
	 * 진행바 다이얼로그 시작
	 *
	 * @param pMessage 표시 메시지
	 */
	public void startProgress(String pMessage) {
		startProgress(false, 1, pMessage, true);
	}

	/**
	 * 진행바 다이얼로그 표시 여부 확인
	 *
	 * @return 표시 여부
	 */
	protected boolean isProgressing() {
		// Reflects whether the dialog is visible, not the nesting count.
		boolean isProgressing = (mProgressDialog == null || mProgressDialog.isShowing() == false) ? false : true;
		return isProgressing;
	}

	/**
	 * 표시중인 프로그레스 바의 수량을 반환한다.
	 *
	 * @return 표시 카운트
	 */
	public int getProgressDialogCount() {
		return mProgressDialogCount;
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see DialogInterface.OnKeyListener#onKey(DialogInterface,
	 * int, KeyEvent)
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		// Acts only on ACTION_UP, so the hook runs once per press. Returning false lets the
		// dialog's own back handling, including cancel, still run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (event.getAction() == KeyEvent.ACTION_UP) {

				onKeyDialogBackUp();
			}
		}

		return false;
	}

	/**
	 * 다이얼로그 오픈시 백키 눌렀을 때 처리
	 */
	public void onKeyDialogBackUp() {

	}

	/**
	 * (non-Javadoc)
	 *
	 * @see DialogInterface
	 * .OnDismissListener#onDismiss(DialogInterface)
	 */
	@Override
	public void onDismiss(DialogInterface pDialog) {

	}

	/**
	 * (non-Javadoc)
	 *
	 * @see DialogInterface
	 * .OnCancelListener#onCancel(DialogInterface)
	 */
	@Override
	public void onCancel(DialogInterface pDialog) {
		// A user cancel closes the dialog without going through stopProgress, so the count is
		// lowered here to match.
		mProgressDialogCount--;
	}

	/**
	 * 에러 각 케이스 별 분기 처리
	 * @param errorCode 서버에서 받은 에러 코드
	 * @return 에러 업무 처리 유무
	 */
	protected boolean checkErrorCode(String errorCode) {

		// Returns true when the code was handled here and false when the caller must handle it.
		boolean onError = true;

		//다이얼로그에서는 에러 Toast 노출을 위해서 액티비티를 파이널한다
		//세션만료는 세션만료 다이얼로그 오픈을 위해서 액티비티를 유지한다

		if ("PLAT.1012".equals(errorCode)) {

			// 500 and 501 are request codes that onActivityResult maps back: 500 leads to login
			// and 501 only finishes.
			CloudDialogUtil.doSessionTimeoutError(this, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_SESSION_TIMEOUT);
		} else if ("CONTROL.7003".equals(errorCode)) {

			CloudDialogUtil.doGwNotFoundError(this, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_GW_NOT_FOUND);
		} else if (errorCode.matches(".*2003.*")) {

			// Reached for any code that contains 2003, whatever its prefix. A null errorCode
			// passes the equals checks above but fails at matches, so callers must pass a non-null
			// code.
			CloudCustomToast.showToast(this, getString(R.string.toast_server_sokect_timeout));
			finish();
		} else if ("PLAT.1003".equals(errorCode)) {

			CloudCustomToast.showToast(this, getString(R.string.toast_network_timeout));
			finish();
		} else if ("CONTROL.2002".equals(errorCode)) {

			CloudCustomToast.showToast(this, getString(R.string.toast_network_timeout));
			finish();
		} else if ("NETWORK.9001".equals(errorCode)) {

			// The NETWORK codes show the toast but keep the activity open, unlike the timeout
			// codes above, which finish it.
			CloudCustomToast.showToast(this, getString(R.string.toast_network_timeout));
		} else if ("NETWORK.9002".equals(errorCode)) {

			CloudCustomToast.showToast(this, getString(R.string.toast_network_timeout));
		} else if ("NETWORK.9003".equals(errorCode)) {

			CloudCustomToast.showToast(this, getString(R.string.toast_network_timeout));
		} else if ("NETWORK.9004".equals(errorCode)) {

			CloudCustomToast.showToast(this, getString(R.string.toast_network_timeout));
		} else if ("NETWORK.9005".equals(errorCode)) {

			CloudCustomToast.showToast(this, getString(R.string.toast_network_timeout));
		} else if ("NETWORK.9006".equals(errorCode)) {

			CloudCustomToast.showToast(this, getString(R.string.toast_network_timeout));
		} else if ("NETWORK.9007".equals(errorCode)) {

			CloudCustomToast.showToast(this, getString(R.string.toast_network_timeout));
		} else if ("NETWORK.9100".equals(errorCode)) {

			CloudCustomToast.showToast(this, getString(R.string.toast_network_timeout));
		} else if ("NETWORK.9200".equals(errorCode)) {

			CloudCustomToast.showToast(this, getString(R.string.toast_network_timeout));
		} else {

			// Any other code, including NETWORK codes not listed, is left to the caller.
			onError = false;
		}

		return onError;
	}

	/**
	 * 네트워크 오류 다이얼로그 실행
	 */
	protected void doNetworkError() {

		// 33 is the request code that onActivityResult handles by finishing and opening login.
		CloudDialogUtil.doNetworkError(this, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_NETWORK_ERROR);
	}

	/**
	 * 네트워크 오류 다이얼로그 실행
	 */
	protected void doNetworkError2() {

		CloudDialogUtil.doNetworkError2(this, CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_NETWORK_ERROR);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

			case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_GW_NOT_FOUND :

				finish();
				break;

			case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_NETWORK_ERROR :
			case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_REQUEST_CODE_SESSION_TIMEOUT :

				// CLEAR_TOP removes the activities above an existing login instance in the task.
				finish();
				goLoginActivity();
				break;

			default :

				break;
		}
	}

	protected void goLoginActivity() {

		Intent intent = new Intent(this, CloudLoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void setISOLanguageEn() {
		String ISO_getLanguage = Locale.getDefault().getLanguage();
		// A Korean default locale turns the flag off. Every other language leaves it true.
		if (ISO_getLanguage.equalsIgnoreCase("ko") || ISO_getLanguage.equalsIgnoreCase("ko_KR")) {
			mISOLanguageEn = false;
		} else {
			mISOLanguageEn = true;
		}
	}

	public Boolean getISOLanguageEn() {
		return mISOLanguageEn;
	}
}
