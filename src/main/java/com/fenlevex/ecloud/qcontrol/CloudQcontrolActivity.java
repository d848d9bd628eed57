/*
 * Shows the site's Q control list, loaded through QControlDataMgr from Config values, and opens
 * the edit, add and detail screens from it. onCreate runs init to find the views and build the
 * adapter before setObjectDataLoad fills the list, because loading writes into those views. The
 * edit and detail screens are started for a result, and an OK result with REQUEST_Q_CONTROL_MAIN
 * reloads the list. Back either finishes with RESULT_OK or, on the other branch, uses a two-press
 * exit that a delayed Handler message times and that ends on the login screen.
 */
package com.fenlevex.ecloud.qcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.home.CloudLoginActivity;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.IntentFlagUtil;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;
import com.fenlevex.ecloud.widget.CloudManagerMenuWidget;

import java.util.ArrayList;

import org.json.JSONArray;

public class CloudQcontrolActivity extends CloudBaseActivity {

	private final String TAG = "CloudQcontrolActivity";
	
	private LinearLayout mNoListMessage_layout = null;
	private TextView mNoListMessage_01_txt = null;
	private TextView mNoListMessage_02_txt = null;
	
	private Button mEdit_btn = null;
	private ImageView mEdit_img = null;
	
	private ListView mListView = null;
	private CloudGeneralListAdapter mListAdapter = null;
	private CloudManagerMenuWidget mManagerMenuArea = null;

	/**
	 * Created lazily in setObjectDataLoad and reused on later reloads; it also serves item lookups
	 * on click and the add-limit check.
	 */
	private QControlDataMgr qControlDataMgr = null;
	/**
	 * Decides the title buttons and manager menu in init and the back-key behaviour in onKeyUp.
	 */
	private boolean isMasterAccount = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_qcontrol_activity);

		Log.e(TAG, "onCreate ......");

		init();
		setObjectDataLoad();
		
	}

	/**
	 * Must run before setObjectDataLoad, which writes to the views and adapter set up here. The
	 * adapter starts with an empty JSONArray and is filled later through changeDataWithType.
	 */
	private void init() {
		setTitleName(getResources().getString(R.string.text_q_control));
		
		mNoListMessage_layout = (LinearLayout)findViewById(R.id.qcontrol_no_list_layout);
		mNoListMessage_01_txt = (TextView)findViewById(R.id.qcontrol_no_list_01_txt);
		mNoListMessage_02_txt = (TextView)findViewById(R.id.qcontrol_no_list_02_txt);
		
		ViewUtils.setFont(mContext, mNoListMessage_01_txt, false);
		ViewUtils.setFont(mContext, mNoListMessage_02_txt, false);
		
		mEdit_btn = (Button)findViewById(R.id.Button_Title_Right_Q_Control_Edit);
		mEdit_img = (ImageView)findViewById(R.id.Button_Title_Right_Q_Control_Edit_Image);
		
		mManagerMenuArea = (CloudManagerMenuWidget) findViewById(R.id.Widget_Manage_Menu);
		mManagerMenuArea.setSelectMenu(CloudManagerMenuWidget.SELECT_QC);
		
		isMasterAccount = Config.get("privilege").equals("M_FIELD_MANAGER");
		
		isMasterAccount = true; // 항상 master 관리자만
		
		// Master accounts get a back button and no manager menu. Otherwise the left title area is
		// hidden, the menu is shown and back goes through finishCheck.
		if(isMasterAccount){
			setTitleButton(TITLE_LEFT_BACK, TITLE_RIGHT_EDIT_AND_ADD);
			ViewUtils.gone(mManagerMenuArea);
		}else{
			setTitleButton(TITLE_LEFT_EMPTY, TITLE_RIGHT_EDIT_AND_ADD);
			ViewUtils.invisible(findViewById(R.id.title_area_left));
			ViewUtils.show(mManagerMenuArea);
		}
		
		mListView = (ListView) findViewById(R.id.List_Qcontrol);
		mListAdapter = new CloudGeneralListAdapter(this, 13, new JSONArray());
		mListAdapter.makeDefaultCheckList(false);
		
		mListView.setAdapter(mListAdapter);

		mListView.setOnItemClickListener(mOnItemClickListener);
	}

	
	/**
	 * Reads the stored list and switches between the empty-state and list views. Called from
	 * onCreate and again after an OK result from the edit or detail screen.
	 */
	private void setObjectDataLoad(){
		
		if(qControlDataMgr == null){
			qControlDataMgr = new QControlDataMgr(getApplicationContext(), Config.get("USER_ID"), Config.get("privilege"), Config.get("id_site"));
		}
		
		JSONArray mJSONArray = new JSONArray();
		
		mJSONArray = qControlDataMgr.getJSONArrayFormatLoad(); // 데이터 읽어오기
		
		
		// With no entries the edit button is disabled and shows its dimmed images, and the
		// manager's file is deleted. The adapter still gets the empty array so that old rows are
		// cleared.
		if(mJSONArray.length() == 0){ // 데이터가 없는 경우
			mNoListMessage_layout.setVisibility(View.VISIBLE);
			
			mEdit_btn.setEnabled(false);
			mEdit_btn.setBackgroundResource(R.drawable.title_btn2_d);
			mEdit_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_icon3_d));
			qControlDataMgr.OnFileDelete();
			
			mListAdapter.changeDataWithType(13, mJSONArray);
			mListAdapter.notifyDataSetChanged();
			
		}else{
			// With data the empty message is hidden and the edit button gets its normal images
			// back.
			mNoListMessage_layout.setVisibility(View.GONE);
			
			mEdit_btn.setEnabled(true);
			mEdit_btn.setBackgroundResource(R.drawable.btn_title_right_q_control_edit);
			mEdit_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_icon3));
			
			mListAdapter.changeDataWithType(13, mJSONArray);
			mListAdapter.notifyDataSetChanged();  
		}
		
	}
	
	/**
	 * Back returns RESULT_OK to the caller. Add first asks the manager whether another entry is
	 * allowed and shows a toast when the limit is reached. The add screen is started without a
	 * result, so returning from it does not reload this list.
	 */
	@Override
	protected void onClickTitleButton(View v) {
		if (v != null) {
			Intent intent;
			switch (v.getId()) {
			case R.id.Button_Title_Left_Back:
				setResult(RESULT_OK);
				finish();
				break;

				
			case R.id.Button_Title_Right_Q_Control_Edit:
				intent = new Intent(this, CloudQcontrolEditActivity.class);
				startActivityForResult(intent, IntentFlagUtil.REQUEST_Q_CONTROL_MAIN);
				break;

			case R.id.Button_Title_Right_Add:
				boolean canAddQcontrol = qControlDataMgr.canAddQcontrol();
				
				if(canAddQcontrol){
					intent = new Intent(this, CloudQcontrolAddActivity.class);
					startActivity(intent);
				}else{
					CloudCustomToast.showToast(this , getString(R.string.dialog_q_add_max_message));
				}
				
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Qcontrol_View;
	}
	
	/**
	 * Reloads only when the result is OK and the request code is REQUEST_Q_CONTROL_MAIN, which
	 * both the edit and the detail screens use.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case IntentFlagUtil.REQUEST_Q_CONTROL_MAIN:
				setObjectDataLoad();
				break;
			}
		}
	}
	
	/**
	 * Assumes list positions match the order of the manager's loaded data. The item at that
	 * position goes into a one-element list, a manager built from the context alone saves it as
	 * temporary data, and then the detail screen opens with the position.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			ArrayList<QControlData> mQcontrolData = new ArrayList<QControlData>();
			mQcontrolData.add(qControlDataMgr.LoadOneItems(position));
			
			
			QControlDataMgr qControlDataMgr = new QControlDataMgr(getApplicationContext());
			qControlDataMgr.saveQcontrolTempData(mQcontrolData);
			
			Intent intent = new Intent(CloudQcontrolActivity.this, CloudQcontrolMainToDetailActivity.class);
			intent.putExtra("q_control_list_position", position);
			startActivityForResult(intent, IntentFlagUtil.REQUEST_Q_CONTROL_MAIN);
		}
	};

	/**
	 * Consumes every back-key release: master accounts finish with RESULT_OK, and others go
	 * through the two-press exit in finishCheck.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			if(isMasterAccount){
				setResult(RESULT_OK);
				finish();
			}else{
				finishCheck();
			}
			
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/**********************************************************************
	 * 
	 * 
	 * Handler.
	 * 
	 * 
	 **********************************************************************/

	private final static int HANDLER_WHAT_END = 0;
	
	/**
	 * Time in milliseconds within which a second back press exits.
	 */
	private final static long HANDLER_END_DELAY_TIME = 2000;
	/**
	 * Set by the first back press and cleared by the delayed handler message, unless the activity
	 * is already finishing.
	 */
	private boolean mFlagEnd = false;

	/**
	 * Example: a press at 0 s shows the toast and queues the reset for 2 s. A second press at 1.5
	 * s finds the flag set, drops the queued message and goes to the login screen. A press at 2.5
	 * s finds the flag cleared and shows the toast again.
	 */
	private void finishCheck() {
		if (!mFlagEnd) {
			CloudCustomToast.showToast(this, getString(R.string.home_end_message));
			mFlagEnd = true;

			setHandlerEmptyMessageDelayed();
		} else {
			setHandlerRemoveMessages();
			endActivity();
		}
	}

	/**
	 * CLEAR_TOP removes any activities above an existing login activity in the task, and this
	 * screen then finishes as well.
	 */
	private void endActivity() {
		startActivity(new Intent(this, CloudLoginActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
									.putExtra("INTENT_ACTIVITY_FROM_LOGIN", 1));
		finish();
	}

	private void handleMessageResultEnd() {
		mFlagEnd = false;
	}

	/**
	 * Clears the exit flag when the delayed message arrives, and skips it if the activity is
	 * finishing.
	 */
	private Handler mHandlerEnd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isFinishing()) {
				handleMessageResultEnd();
			}
		}
	};

	private void setHandlerEmptyMessageDelayed() {
		mHandlerEnd.sendEmptyMessageDelayed(HANDLER_WHAT_END, HANDLER_END_DELAY_TIME);
	}

	/**
	 * Removing the pending reset stops it from running after the second press has already started
	 * the exit.
	 */
	private void setHandlerRemoveMessages() {
		if (mHandlerEnd.hasMessages(HANDLER_WHAT_END)) {
			mHandlerEnd.removeMessages(HANDLER_WHAT_END);
		}
	}
}
