/*
 * Shows the error history screen. onCreate sets up the title and menu area, installs an empty list
 * adapter, then sends one asynchronous JSON request. The request's callback fills the list and the
 * count label. setViewListShow switches between the list and the empty-state layout. Tapping a row
 * sends that row's JSON, as a string, to the detail screen. The back key either finishes at once
 * or, using a flag and a Handler message delayed by 2000 ms, needs a second press within that time
 * before going back to the login screen.
 */
package com.fenlevex.ecloud.history;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.home.CloudLoginActivity;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;
import com.fenlevex.ecloud.widget.CloudManagerMenuWidget;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 관리 > 장애 이력 목록 컨트롤러
 */

public class CloudErrorHistoryActivity extends CloudBaseActivity {
	
	
	private final String TAG = CloudErrorHistoryActivity.class.getName();

	private ListView mListView = null;
	private CloudGeneralListAdapter mListAdapter = null;
	private JSONArray mErrorHisListJSONArray = null;
	CloudManagerMenuWidget mManagerMenuArea;
	
	/**
	 * Passed to setViewListShow: LIST_EXSIT shows the list and hides the empty-state layout, and
	 * LIST_EMPTY does the reverse.
	 */
	private static final int LIST_EXSIT = 0;
	private static final int LIST_EMPTY = 1;
	
	private TextView mLatelyErrorHistory_txt;
	private LinearLayout mLatelyErrorHistory_layout;

	private final String mErrorHistoryCount = "0";

	/*에러횟수설정*/
	private final String ERROR_COUNT = "30";

	/**
	 * Used twice: init uses it to pick the title buttons and menu visibility, and onKeyUp uses it
	 * to pick how back is handled.
	 */
	private boolean isMasterAccount = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_history_error_history_activity);

		// The order matters: init finds the count label that setErrorHistoryListData writes to,
		// and the adapter must exist before the request callback calls changeDataWithType on it.
		init();
		setErrorHistoryListData();
		requestGetErrorHis();

	}

	@Override
	protected int getContentViewId() {
		return R.id.Layout_History_View;
	}

	/**
	 * [setup].
	 * 초기화 설정
	 * @category setup
	 */
	private final void init() {

		setTitleName(getResources().getString(R.string.history_menu_error_history));
		setTitleButton(1, 0);
		mLatelyErrorHistory_txt = (TextView) findViewById(R.id.history_lately_error_history_txt);
		mLatelyErrorHistory_txt.setText(" ");
		mLatelyErrorHistory_layout = (LinearLayout) findViewById(R.id.history_lately_error_history_layout);

		/*업무메뉴 view area처리*/
		mManagerMenuArea = (CloudManagerMenuWidget) findViewById(R.id.Widget_Manage_Menu);
		mManagerMenuArea.setSelectMenu(3);
		//마스터계정(현장관리자)인지 구분.
		isMasterAccount = Config.get("privilege").equals("M_FIELD_MANAGER");
		isMasterAccount = true;
		//현장관리자일경우
		if(isMasterAccount){
			setTitleButton(1, 0);
			ViewUtils.gone(mManagerMenuArea); //업무메뉴 사용안함처리.
		}
		//일반사용자일경우
		else{
			setTitleButton(0, 0);
			ViewUtils.invisible(findViewById(R.id.title_area_left));
			ViewUtils.show(mManagerMenuArea); //업무메뉴 사용함처리.
		}
	}


	/**
	 * [view].
	 * 리스트뷰 설정
	 * @category setup
	 */
	private void setErrorHistoryListData() {
		mListView = (ListView) findViewById(R.id.List_Error_History);
		// The adapter starts with an empty JSONArray, so the list has no rows until the response
		// arrives; the same type value 10 is passed again when the data is replaced.
		mListAdapter = new CloudGeneralListAdapter(this,
				10,
				new JSONArray());
		mListAdapter.makeDefaultCheckList(false);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
		setViewListShow(LIST_EXSIT);

		// In English the count is wrapped in parentheses, so the first label is "(0)" rather than
		// "0"; the callback uses the same rule.
		if (getISOLanguageEn())
			mLatelyErrorHistory_txt.setText("(0)");
		else
			mLatelyErrorHistory_txt.setText("0");
	}


	/**
	 * [network].
	 * 장애 이력 조회 (error history)
	 * @category error history
	 */
	private void requestGetErrorHis(){

		// The progress indicator started here is stopped only in the callback's finally block, so
		// every outcome that reaches the callback, including exceptions, clears it.
		startProgress(false);

		// The language parameter is read from a string resource, so its value follows the locale's
		// resource set.
		String language = getResources().getString(R.string.request_error_history_param);
		AsyncTaskJSON jsTask = new AsyncTaskJSON(CloudErrorHistoryActivity.this, false,
				Requests.getErrorHis(																				//Requests에 있는 정적 메서드를 호출.
						Config.get("id_site"),
						Config.get("id_gw"),
						ERROR_COUNT,
						language
						), 			
						new Processable<JSONObject>() {															//processable을 이용한 인터페이스 구현 및 익명 클래스
					@Override
					public void process(JSONObject param) {
						try{
							// A null or empty response counts as a network failure and returns
							// early; the finally block still runs stopProgress.
							if(param == null || param.length() <= 0){
								doNetworkError2();
								return;
							}

							if(param == null) return;

							//요청 취소
							if(JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")){
								setViewListShow(LIST_EMPTY);
							}
							else{
								JSONObject body = JsonUtils.getObject(param, "body");
								if(body == null || body.length() <= 0){
									doNetworkError2();
									return;
								}

								JSONObject errorhis_Lists = JsonUtils.getObject(body,
										"error_his_list");

								// The error code is read from the error_his_list object. If
								// checkErrorCode returns false, the errorHisList array is read;
								// any other result shows the empty-state layout.
								final String code = JsonUtils.getErrorCode(errorhis_Lists);

								Log.i(TAG, TAG + " requestErrorHis() code:" + code);

								if(!checkErrorCode(code)){

									if(mErrorHisListJSONArray != null){
										mErrorHisListJSONArray = new JSONArray();
									}

									mErrorHisListJSONArray = JsonUtils.getArray(errorhis_Lists,
											"errorHisList");

									Log.i(TAG, " Error count: " + (mErrorHisListJSONArray == null ? 0 : mErrorHisListJSONArray.length()));

									StringUtils.largeLog(TAG, String.valueOf(mErrorHisListJSONArray));

									String errorCount = "0";
									// A missing or empty array shows the empty state and sets the
									// label to 0, but leaves the adapter's earlier rows in place.
									// Example: 3 entries give errorCount "3", shown as "(3)" in
									// English.
									if(mErrorHisListJSONArray == null || mErrorHisListJSONArray.length() <= 0){
										setViewListShow(LIST_EMPTY);

									}else{
										mListAdapter.changeDataWithType(10, mErrorHisListJSONArray);
										mListAdapter.notifyDataSetChanged();
										errorCount = Integer.toString(mErrorHisListJSONArray.length());
										setViewListShow(LIST_EXSIT);
									}

									if (getISOLanguageEn())
										mLatelyErrorHistory_txt.setText("("+errorCount+")");
									else
										mLatelyErrorHistory_txt.setText(errorCount);
									mLatelyErrorHistory_txt.invalidate();


								}
								else{
									setViewListShow(LIST_EMPTY);
								}
							}

						}
						catch (Exception e) {
							// Any exception while parsing or updating views is logged, then
							// reported the same way as an empty response.
							Log.e(TAG, "Exception e = " + e.getMessage());
							doNetworkError2();
						}
						finally{
							stopProgress();
						}
					}
				});
		jsTask.requestJSON();
	}

	/**
	 * [logic].
	 * ListView의 아이템 클릭시 이벤트 처리
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// The row position is used as an index into mErrorHisListJSONArray, so it depends on
			// the adapter holding that same array; the detail screen gets the row as a JSON string
			// under the key errorHisList.
			Intent accountDepth = new Intent(CloudErrorHistoryActivity.this,
					CloudErrorDetailHistoryActivity.class);

			accountDepth
			.putExtra(
					"errorHisList",
					JsonUtils
					.getObject(mErrorHisListJSONArray, position)
					.toString());
			startActivity(accountDepth);

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		boolean check = false;

		// Back is consumed and returns true in both branches; every other key is passed to the
		// base class.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
				if(isMasterAccount){ //현장관리자 화면에서 진입했을시
					finish();
				}else{//업무메뉴를통해 진입했을시
					finishCheck();
				}
				check = true;
			break;
		}

		default:
			check = super.onKeyUp(keyCode, event);
			break;
		}

		return check;
	}


	/**
	 * [logic].
	 * back버튼 종료관련 로직처리.
	 */
	private boolean mFlagEnd = false;
	/**
	 * The first press shows the exit toast, sets mFlagEnd and posts a message delayed by
	 * HANDLER_END_DELAY_TIME; if that message arrives first, it clears the flag. A second press
	 * while the flag is still set removes the pending message and leaves through endActivity.
	 * Example: presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms only show the toast
	 * again.
	 */
	private void finishCheck(){
		if (!mFlagEnd) {
			CloudCustomToast.showToast(this, getString(R.string.home_end_message));
			// 종료 버튼 클릭 결과 처리
			mFlagEnd = true;

			setHandlerEmptyMessageDelayed();
		} else {
			setHandlerRemoveMessages();
			endActivity();

		}
	}
	private static final long HANDLER_END_DELAY_TIME = 2000;
	private static final int HANDLER_WHAT_END = 0;

	/**
	 * [logic].
	 * 시간내에 동일버튼 클릭 처리시 이를 초기화 시키는 로직.
	 */
	private void handleMessageResultEnd() {
		mFlagEnd = false;
	}

	/**
	 * [logic].
	 * @category 지정된 시간 안에 동일 동작 클릭시 처리루틴.
	 */
	private void setHandlerEmptyMessageDelayed(){
		mHandlerEnd.sendEmptyMessageDelayed(HANDLER_WHAT_END, HANDLER_END_DELAY_TIME);
	}

	/**
	 * [logic].
	 * 핸들러 메시지 모두삭제.
	 */
	private void setHandlerRemoveMessages(){
		if (mHandlerEnd.hasMessages(HANDLER_WHAT_END))
			mHandlerEnd.removeMessages(HANDLER_WHAT_END);
	}

	/**
	 * [logic].
	 * 로그인 화면으로 이동 후 현재 화면 종료.
	 */
	private void endActivity(){
		// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing login activity in the
		// task, and then this screen finishes.
		startActivity(new Intent(this, CloudLoginActivity.class)
		.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		.putExtra("INTENT_ACTIVITY_FROM_LOGIN", 1));
		this.finish();
	}

	/**
	 * [logic].
	 * 핸들러 객체
	 */
	private Handler mHandlerEnd = new Handler() {
		public void handleMessage(Message msg) {

			// The flag is reset only while the activity is not finishing.
			if (CloudErrorHistoryActivity.this.isFinishing() == false) {
				// 카운팅의 결과에 대한 처리
				handleMessageResultEnd();
			}
		}
	};

	/**
	 * Any state value other than the two constants falls through the switch and changes nothing.
	 */
	private void setViewListShow(int pListState){

		switch(pListState){

		case LIST_EXSIT:
			ViewUtils.show(mListView);
			ViewUtils.gone(mLatelyErrorHistory_layout);
			break;

		case LIST_EMPTY:
			ViewUtils.show(mLatelyErrorHistory_layout);
			ViewUtils.gone(mListView);
			break;

		}
	}


}
