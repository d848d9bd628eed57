/*
 * Lists the site's end-user accounts and opens a detail screen for the one tapped. onCreate sets
 * the title and the list views, with a smaller title for Russian or Polish on some displays. Each
 * onResume requests the list from the server. The response callback builds a new adapter from the
 * "endUserList" array, attaches it, and switches between the list and the no-data layout. The
 * click handler reads the tapped row back from that adapter.
 */
package com.fenlevex.ecloud.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.Util;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudSettingAccount2DepthActivity extends CloudBaseActivity {
private final static String TAG = "CloudSettingAccount2DepthActivity";

	ListView mPermissionAccountListView = null;
	CloudGeneralListAdapter mPermissionListAdapter = null;

	private LinearLayout mAccountNoData_layout = null;
	private TextView mAccountNoData_txt = null;

	/**
	 * Every assignment sets this to true, so onResume requests the list on every resume.
	 */
	private boolean isNetworkConnect = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_activity_setting_account_2depth);

		setTitleName(getResources().getString(R.string.setting_menu_permission_account));

		Log.i(TAG, "KEY_LANGUAGE:  " + Config.get("language"));
		// When the display check returns false and the language is "ru" or "pl", the title uses
		// button layout 3, a 16.5dp title size and a hidden right edit button; otherwise it uses
		// layout 0 like the other settings screens.
		if(Util.getDisplay1834x1200(mContext) == false
				&& (Config.get("language").equalsIgnoreCase("ru") || Config.get("language").equalsIgnoreCase("pl"))){
			setTitleButton(1, 3);
			((TextView)this.findViewById(R.id.TextView_Title_Name)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.5f);
			LinearLayout rightBtn = ((LinearLayout)this.findViewById(R.id.Button_Area_Title_Right_Edit));
			ViewUtils.invisible(rightBtn);
		}else{
			setTitleButton(1, 0);
		}
		mPermissionAccountListView = (ListView)findViewById(R.id.List_Permission_Account);

		mPermissionAccountListView.setOnItemClickListener(mPermissionAccountListener);

		mAccountNoData_layout = (LinearLayout)findViewById(R.id.account_no_data_layout);
		mAccountNoData_txt = (TextView)findViewById(R.id.account_no_data_txt);
		ViewUtils.setFont(mContext, mAccountNoData_txt, false);

	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if(isNetworkConnect == true){
			requestAccountEndUserList();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		isNetworkConnect = true;
	}

	// 계정 사용자 리스트 요청
	private void requestAccountEndUserList()
	{
		startProgress(false);
		// The finally block calls stopProgress on every path through the callback, including each
		// early return, so the progress indicator started above always ends.
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false,
				Requests.getEndUserList(Config.get("id_site"), Config.get("id_gw")),

				new Processable<JSONObject>() {
					@Override
					public void process(JSONObject param)
					{
						try
						{
							if (param == null || param.length() <= 0) {
								doNetworkError2();
								return;
							}

							if (param == null)
								return;

							Log.i(TAG, TAG + " requestEndUserList() " + param.toString());

							// 사용자 취소 처리
							if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
								return;
							}

							JSONObject body = JsonUtils.getObject(param, "body");
							// 네트워크에러
							if (body == null || body.length() <= 0) {
								doNetworkError2();
								return;
							}

							JSONObject endUsers = JsonUtils.getObject(body, "end_user_list");

							String code = JsonUtils.getErrorCode(endUsers);
							Log.i(TAG, TAG + " requestEndUserList() code:"+code);

							// Only a false result from checkErrorCode (success) replaces the
							// adapter; any other code leaves the current adapter and views as they
							// were.
							if (checkErrorCode(code) == false) {

								JSONArray endUserList = JsonUtils.getArray(endUsers, "endUserList");
								
								// A new adapter is made on each successful response, even an empty
								// one, so the list never keeps rows from an earlier load.
								if(endUserList == null || endUserList.length() == 0){
									mPermissionListAdapter = new CloudGeneralListAdapter(CloudSettingAccount2DepthActivity.this, 1, new JSONArray()
									);
									setViewListShow(LIST_EMPTY);
								}else{
									mPermissionListAdapter = new CloudGeneralListAdapter(CloudSettingAccount2DepthActivity.this, 1, endUserList
									);
									setViewListShow(LIST_EXSIT);

									isNetworkConnect = true;
								}

								mPermissionAccountListView.setAdapter(mPermissionListAdapter);
							}
						}catch(Exception e){
							Log.e(TAG, "Exception e = " + e.getMessage());

							doNetworkError2();
						}
						finally
						{
							stopProgress();
						}
					}
				}
				);

		jsTask.requestJSON();
	}

	/**
	 * 아이템 클릭
	 */
	AdapterView.OnItemClickListener mPermissionAccountListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> list, View view, int position, long id) {
			if (view != null) {
				JSONObject item = (JSONObject) mPermissionListAdapter.getItem(position);
				// The display name joins last_name and first_name with no separator, for example
				// "A" and "B" give "AB"; the account field is passed as the user id.
				String userName = JsonUtils.getString(item, "last_name") + JsonUtils.getString(item, "first_name");
				String userId = JsonUtils.getString(item, "account");

				Intent showDetail = new Intent(CloudSettingAccount2DepthActivity.this, CloudSettingAccountDetailActivity.class);
				showDetail.putExtra("enduser_name", userName);
				showDetail.putExtra("enduser_id", userId);
				startActivity(showDetail);
			}
		}
	};

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	//리스트 표시 방법 결정
	private static final int LIST_EXSIT = 0;
	private static final int LIST_EMPTY = 1;

	/**
	 * Makes exactly one of the account list and the no-data layout visible; any other state value
	 * changes nothing.
	 */
	private void setViewListShow(int pListState) {
		switch (pListState) {
		case LIST_EXSIT:
			ViewUtils.show(mPermissionAccountListView);
			ViewUtils.gone(mAccountNoData_layout);
			break;
		case LIST_EMPTY:
			ViewUtils.show(mAccountNoData_layout);
			ViewUtils.gone(mPermissionAccountListView);
			break;
		default:
			break;
		}
	}
}
