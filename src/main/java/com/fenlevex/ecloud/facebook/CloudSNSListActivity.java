/*
 * Fetches the signed-in user's Facebook feed in the background and shows it as a list on the UI
 * thread. onResume creates a Facebook client from the stored access token and starts the "me/feed"
 * request. mRunnerListener gets the result on the runner's thread. It writes the parsed response
 * into mFeedJSon and posts MSG_SNS_UPDATE_FEED, or it posts MSG_SNS_ERROR. mHandler runs on the
 * thread that created the activity, stops the progress indicator and passes the posts or an empty
 * array to setFeedListData. Every list change goes through setFeedListData, which also chooses
 * between showing the list and showing the empty-state message.
 */
package com.fenlevex.ecloud.facebook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.CloudSettingSNSActivity;
import com.fenlevex.ecloud.util.IntentFlagUtil;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.PreferenceUtil;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Customer voice: the Facebook feed as a list. A post opens CloudSNSDetailActivity with the post's
 * JSON in the "sns_detail_data" extra. Without a Facebook sign-in the list stays empty and the
 * title's setting button leads to CloudSettingSNSActivity; the feed is read again on every resume.
 */
public class CloudSNSListActivity extends CloudBaseActivity {

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}

	private static final String TAG = "CloudSNSListActivity";
	private static final int MSG_SNS_UPDATE_FEED = 1;
	private static final int MSG_SNS_ERROR = 3;

	private ListView mSnsListView;
	private TextView mEmptyText;
	private CloudGeneralListAdapter mListAdapter;

	/**
	 * This is replaced in onComplete just before MSG_SNS_UPDATE_FEED is posted, so the handler
	 * reads the new response. Until then it is an empty object.
	 */
	private JSONObject mFeedJSon = new JSONObject();

	/* Facebook API */
	private Facebook mFacebookManager;
	private AsyncFacebookRunner mAsyncFacebookRunner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_activity_sns_list);
		setTitleName(getResources().getString(R.string.home_customer_voice));
		setTitleButton(1, 12);

		initUi();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sign-in state is checked again on every resume, so signing in or out on the settings
		// screen takes effect when the user comes back.
		if (PreferenceUtil.isLoginFacebook(CloudSNSListActivity.this)) {
			mFacebookManager = new Facebook("YOUR_FACEBOOK_APP_ID", PreferenceUtil.getFacebookAccessToken(CloudSNSListActivity.this));
			mAsyncFacebookRunner = new AsyncFacebookRunner(mFacebookManager);

			// Each of the five listener callbacks posts a message whose handler calls
			// stopProgress.
			startProgress(false);
			mAsyncFacebookRunner.request("me/feed", mRunnerListener);
		} else {
			mAsyncFacebookRunner = null;
			// When the user is not signed in, the list is emptied and the login-needed text is
			// shown in its place.
			setFeedListData(new JSONArray(), R.string.sns_list_login_needed);
		}
	}

	private void initUi() {
		mSnsListView = (ListView) findViewById(R.id.List_Sns);
		mEmptyText = (TextView) findViewById(R.id.Sns_List_Empty);

		// 7: SNS list item type
		mListAdapter = new CloudGeneralListAdapter(this, CloudGeneralListAdapter.LIST_TYPE_SNS, new JSONArray());
		mListAdapter.makeDefaultCheckList(false);
		mSnsListView.setAdapter(mListAdapter);
		mSnsListView.setOnItemClickListener(mOnItemClickListener);
	}

	/**
	 * Shows the posts, or the given message in place of the list when there are none.
	 */
	private void setFeedListData(JSONArray array, int emptyMessage) {
		mListAdapter.changeDataWithType(CloudGeneralListAdapter.LIST_TYPE_SNS, array);
		mListAdapter.makeDefaultCheckList(false);
		mListAdapter.notifyDataSetChanged();

		// An empty array hides the list and shows emptyMessage. For example, the error path passes
		// an empty array with sns_list_load_fail.
		if (array.length() > 0) {
			ViewUtils.show(mSnsListView);
			ViewUtils.gone(mEmptyText);
		} else {
			mEmptyText.setText(emptyMessage);
			ViewUtils.show(mEmptyText);
			ViewUtils.gone(mSnsListView);
		}
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes the adapter's current array, which is the one the last
			// setFeedListData call installed. The post is passed on as JSON text because the extra
			// is a string.
			JSONObject post = JsonUtils.getObject(mListAdapter.getJSONArrayData(), position);
			Intent detail = new Intent(CloudSNSListActivity.this, CloudSNSDetailActivity.class);
			detail.putExtra(IntentFlagUtil.INTENT_DATA_SNS_DETAIL_DATA, post.toString());
			startActivity(detail);
		}
	};

	@Override
	protected void onClickTitleButton(View v) {
		// A null view is ignored. Any button other than the settings button is handled by the base
		// class.
		if (v != null) {
			switch (v.getId()) {
			case R.id.Button_Title_Right_Single_Setting:
				startActivity(new Intent(CloudSNSListActivity.this, CloudSettingSNSActivity.class));
				break;
			default:
				super.onClickTitleButton(v);
				break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SNS_UPDATE_FEED:
				stopProgress();
				// The posts are read from the response's "data" key. If this yields an empty
				// array, the no-data message is shown.
				setFeedListData(JsonUtils.getArray(mFeedJSon, "data"), R.string.home_list_no_data);
				break;
			case MSG_SNS_ERROR:
				stopProgress();
				setFeedListData(new JSONArray(), R.string.sns_list_load_fail);
				break;
			}
		}
	};

	/*
	 * Facebook request listener: runs on the runner's thread and reports through mHandler.
	 */
	private AsyncFacebookRunner.RequestListener mRunnerListener = new AsyncFacebookRunner.RequestListener() {

		@Override
		public void onMalformedURLException(MalformedURLException e, Object state) {
			Log.i(TAG, "CloudSNSListActivity runner RequestListener error :onMalformedURLException " + e);
			mHandler.sendEmptyMessage(MSG_SNS_ERROR);
		}

		@Override
		public void onIOException(IOException e, Object state) {
			Log.i(TAG, "CloudSNSListActivity runner RequestListener error :onIOException " + e);
			mHandler.sendEmptyMessage(MSG_SNS_ERROR);
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e, Object state) {
			Log.i(TAG, "CloudSNSListActivity runner RequestListener error :onFileNotFoundException " + e);
			mHandler.sendEmptyMessage(MSG_SNS_ERROR);
		}

		@Override
		public void onFacebookError(FacebookError e, Object state) {
			Log.i(TAG, "CloudSNSListActivity runner RequestListener facebook error :" + e);
			mHandler.sendEmptyMessage(MSG_SNS_ERROR);
		}

		@Override
		public void onComplete(String response, Object state) {
			// A null or empty response, or one that is not valid JSON, is shown as a load failure.
			if (response != null && response.length() > 0) {
				try {
					mFeedJSon = new JSONObject(response);
					mHandler.sendEmptyMessage(MSG_SNS_UPDATE_FEED);
				} catch (Exception e) {
					Log.i(TAG, "CloudSNSListActivity runner RequestListener json error :" + e);
					mHandler.sendEmptyMessage(MSG_SNS_ERROR);
				}
			} else {
				mHandler.sendEmptyMessage(MSG_SNS_ERROR);
			}
		}
	};
}
