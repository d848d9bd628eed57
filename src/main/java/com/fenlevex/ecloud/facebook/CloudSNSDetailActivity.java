/*
 * Shows one Facebook post, passed in as JSON under "sns_detail_data", and, when the user is logged
 * in to Facebook, loads and posts comments for it. onCreate fills the header from the post JSON.
 * ProcessFacebookTask then sends a Graph request for "<id>/comments" through AsyncFacebookRunner.
 * mRunnerListener receives the result and forwards it to mHandler as one of the MSG_SNS codes, and
 * mHandler updates the views. The shared mState field tells onComplete whether the reply is a
 * comment list or a post result, so it is set before every task starts. A successful post clears
 * the input and reloads the comment list.
 */
package com.fenlevex.ecloud.facebook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.ImageDownloader;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.PreferenceUtil;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudSNSDetailActivity extends CloudBaseActivity {

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}

	private static final String TAG = "CloudSNSDetailActivity";
	/**
	 * These codes serve three purposes: the task parameter, the mState value and the Handler
	 * message id.
	 */
	private static final int MSG_SNS_UPDATE_COMMENT = 1;
	private static final int MSG_SNS_SUBMIT_COMMENT = 2;
	private static final int MSG_SNS_ERROR = 3;
	
	private TextView mName;
	private TextView mDate;
	private TextView mMessage;
	private TextView mCmtCnt;
	private TextView mLikeCnt;
	private ImageView mPic;
	private ListView mSnsListView;
	private TextView mLikeDescription;
	private View mSubmitContainer;
	
	private EditText mEditText;
	private Button mCommentSubmitBtn;
	
	/**
	 * Replaced by the parsed intent extra in onCreate and by each comment-list response in
	 * onComplete.
	 */
	private JSONObject mDetailJSon = new JSONObject();
	private JSONObject mCommentJSon = new JSONObject();
	private CloudGeneralListAdapter mListAdapter;

	/* Facebook API */
	private Facebook mFacebookManager;
	/**
	 * Non-null only when a Facebook login exists; the submit button checks it, so posting does
	 * nothing otherwise.
	 */
	private AsyncFacebookRunner mAsyncFacebookRunner;
	private String mDetailId = "";
	
	/**
	 * Written on the UI thread before each task and read by onComplete on the runner's callback
	 * thread.
	 */
	private int mState = MSG_SNS_UPDATE_COMMENT;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_activity_sns_detail);
		setTitleName(getResources().getString(R.string.home_customer_voice));
		setTitleButton(1,0);
		
		Intent data = getIntent();
		if(data != null){
			
			String str = data.getStringExtra("sns_detail_data");
			
			try {
				// If parsing fails, mDetailJSon stays empty and mDetailId stays "", so the later
				// comment request path starts with "/comments".
				mDetailJSon = new JSONObject(str);
				mDetailId = JsonUtils.getString(mDetailJSon, "id");
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}
		
		initUi();
		setDetailInfoData();
		// Without a Facebook login the comment list is never loaded and the comment count stays at
		// "0".
		if(PreferenceUtil.isLoginFacebook(CloudSNSDetailActivity.this)){
			mFacebookManager = new Facebook("YOUR_FACEBOOK_APP_ID",PreferenceUtil.getFacebookAccessToken(CloudSNSDetailActivity.this));
			mAsyncFacebookRunner = new AsyncFacebookRunner(mFacebookManager);
			
			startProgress(false);
			mState = MSG_SNS_UPDATE_COMMENT;
			new ProcessFacebookTask().execute(mState,null,null);
		}

		
	}
	
	private void initUi(){
		
		mName = (TextView) findViewById(R.id.Txt_Name);
		ViewUtils.setFont(this, mName, true);
		mDate = (TextView) findViewById(R.id.Txt_Date);
		mMessage = (TextView) findViewById(R.id.Txt_Message);
		mCmtCnt = (TextView) findViewById(R.id.Txt_Comment_Cnt);
		mCmtCnt.setText("0");
		mLikeCnt = (TextView) findViewById(R.id.Txt_Like_Cnt);
		mPic = (ImageView) findViewById(R.id.Image_User_Pic);
		
		mSnsListView = (ListView) findViewById(R.id.List_Comments);
		mLikeDescription = (TextView) findViewById(R.id.Txt_Like_Desc);
		
		mSubmitContainer = findViewById(R.id.Submit_Comment_Container);
		
		mEditText = (EditText) findViewById(R.id.Edit_Comment);
		mCommentSubmitBtn = (Button) findViewById(R.id.Btn_Comment_Submit);

		mCommentSubmitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				
				if(mAsyncFacebookRunner != null){
					startProgress(false);
					mState = MSG_SNS_SUBMIT_COMMENT;
					new ProcessFacebookTask().execute(mState,null,null);
				}
			}
		});
		
		
	
	}
	
	private void setDetailInfoData(){
		JSONObject from =JsonUtils.getObject(mDetailJSon, "from");
		mName.setText(JsonUtils.getString(from,"name"));
		// The small profile picture URL is built from the poster's "from.id".
		String url = "http://graph.facebook.com/"+JsonUtils.getString(from,"id")+"/picture?type=small";
		Log.i(TAG,"CloudSNSDetailActivity sns picture url:"+url);
		if(url.length() > 0){
			ImageDownloader.download(url, mPic);
		}
		// A "status" post shows its "message" field; any other type shows "description".
		if("status".equals(JsonUtils.getString(mDetailJSon,"type"))){
			mMessage.setText(JsonUtils.getString(mDetailJSon,"message"));
		}else{
			mMessage.setText(JsonUtils.getString(mDetailJSon,"description"));
		}
		
		mDate.setText(StringUtils.parseFacebookDateTime(JsonUtils.getString(mDetailJSon,"created_time")));
		
		
		JSONObject likes = JsonUtils.getObject(mDetailJSon, "likes");
		// Takes the name of the first entry in likes.data, which is used only when there is at
		// least one like.
		String likeName = JsonUtils.getString(JsonUtils.getObject(JsonUtils.getArray(likes, "data"), 0), "name");
		String likecnt =  JsonUtils.getString(likes, "count");
		// A missing count shows "0", which keeps the parseInt below from receiving an empty
		// string.
		mLikeCnt.setText(("".equals(likecnt))?"0":likecnt);
		

		int ilikescnt = Integer.parseInt(mLikeCnt.getText()+"");
		
		// Worked example: a count of 3 gives the first liker's name followed by the "외 2 명이"
		// phrase, a count of 1 gives the name with the "이" ending, and a count of 0 gives the
		// fixed no-likes sentence.
		String desc =  (ilikescnt > 0) ? (likeName+" 님"+((ilikescnt > 1 )? (" 외 "+(ilikescnt-1)+" 명이"):"이")+" 좋아합니다.") : "좋아하는 사람이 없습니다.";
		mLikeDescription.setText(desc);
		
	}
	
	private void setCommentListData(){
		
		// The comment count is the length of the "data" array. A new adapter is built on each load
		// rather than changing the data of the old one.
		JSONArray array = JsonUtils.getArray(mCommentJSon, "data");
		mCmtCnt.setText(""+array.length());
		// 9: SNS comment list item type
		mListAdapter = new CloudGeneralListAdapter(this,9, array);
        mListAdapter.makeDefaultCheckList(false);
        mSnsListView.setAdapter(mListAdapter);
		
	}

	
	private class ProcessFacebookTask extends
	AsyncTask<Integer, Void, Void> {

			@Override
			protected Void doInBackground(Integer... params) {

				try {
					// params[0] is the mState value captured when execute was called. The runner
					// calls mRunnerListener later, so this method returns as soon as the request
					// is queued.
					switch (params[0]) {

					case MSG_SNS_UPDATE_COMMENT:
						mAsyncFacebookRunner.request(mDetailId+"/comments",
								mRunnerListener);
						break;
					case MSG_SNS_SUBMIT_COMMENT:
						
						Bundle b = new Bundle(); 
						// The comment body is the current text of the input box, sent as the
						// "message" field of a POST.
						b.putString("message", mEditText.getText().toString());

				    	mAsyncFacebookRunner.request(mDetailId+"/comments",
				              b, "POST", mRunnerListener, null); 

						
						break;
					}
				} catch (Exception e) {

					Log.i(TAG, "CloudSNSDetailActivity facebook get feed error2 :" + e);
					e.printStackTrace();
				}
				return null;
			}
		}
	
	/**
	 * The Handler is created with the activity on the main thread, so handleMessage runs there
	 * even though the listener callbacks arrive on the runner's thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			
			case MSG_SNS_UPDATE_COMMENT:
				 stopProgress();
				 setCommentListData();
				 break;
			case MSG_SNS_SUBMIT_COMMENT:
				// The progress indicator started by the submit click stays on through this reload
				// and is stopped by the MSG_SNS_UPDATE_COMMENT message that follows.
				mEditText.setText("");
				mState = MSG_SNS_UPDATE_COMMENT;
				new ProcessFacebookTask().execute(mState,null,null);
				break;
			// Errors only stop the progress indicator; the existing comment list and input text
			// stay as they were.
			case MSG_SNS_ERROR:
				
				stopProgress();
				break;
				
			}
		}

	};
	
	@SuppressLint("HandlerLeak")
	/*
	 * Facebook request listener
	 */
	private AsyncFacebookRunner.RequestListener mRunnerListener = new AsyncFacebookRunner.RequestListener() {

		@Override
		public void onMalformedURLException(MalformedURLException e,
				Object state) {
			
			Log.i(TAG, "CloudSNSDetailActivity runner RequestListener error :onMalformedURLException "+e);
			mHandler.sendEmptyMessage(MSG_SNS_ERROR);

		}

		@Override
		public void onIOException(IOException e, Object state) {
		
			Log.i(TAG, "CloudSNSDetailActivity runner RequestListener error :onIOException "+e);
			mHandler.sendEmptyMessage(MSG_SNS_ERROR);
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e,
				Object state) {
			Log.i(TAG, "CloudSNSDetailActivity runner RequestListener error :onFileNotFoundException "+e);
			mHandler.sendEmptyMessage(MSG_SNS_ERROR);

		}

		@Override
		public void onFacebookError(FacebookError e, Object state) {
			Log.i(TAG, "CloudSNSDetailActivity runner RequestListener facebook error :"+e);
			mHandler.sendEmptyMessage(MSG_SNS_ERROR);
		}

		@Override
		public void onComplete(String response, Object state) {
	
	
			// The branch is chosen from mState at callback time, not from which request produced
			// the reply.
			if(mState == MSG_SNS_UPDATE_COMMENT){
				
				if(response != null && response.length() > 0){
					Log.i(TAG, "CloudSNSDetailActivity runner get comment list json response :"+response);
					
					try {
						// Stored before the message is sent, so setCommentListData reads this
						// response on the UI thread.
						mCommentJSon = new JSONObject(response);
						

						mHandler.sendEmptyMessage(MSG_SNS_UPDATE_COMMENT);
					} catch (Exception e) {
						
						Log.i(TAG, "CloudSNSDetailActivity runner RequestListener json error :"+e);
						mHandler.sendEmptyMessage(MSG_SNS_ERROR);
					} 
					
				}else{
					mHandler.sendEmptyMessage(MSG_SNS_ERROR);
				}
			}else if(mState == MSG_SNS_SUBMIT_COMMENT){
				// The post reply is only logged; any completed call is treated as success and
				// triggers a reload.
				Log.i(TAG, "CloudSNSDetailActivity runner RequestListener post comment response :"+response);
				mHandler.sendEmptyMessage(MSG_SNS_SUBMIT_COMMENT);
				
				
			}
			

		}

	};
}
