/*
 * Shows the permission-account list, built locally rather than fetched: it holds a single entry
 * whose account is the USER_ID stored in Config. init sets up the title, the list and the
 * empty-state views. setData then builds the adapter, selects the list view and attaches the
 * adapter. Tapping the row opens CloudSettingEndUserAccountInfoActivity, which loads its own data.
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
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudSettingEndUserAccountListActivity extends CloudBaseActivity {
	private static final String TAG = "CloudSettingEndUserAccountListActivity";
	ListView mPermissionAccountListView;	
	CloudGeneralListAdapter mPermissionListAdapter;
	
	private LinearLayout mAccountNoData_layout;
	private TextView mAccountNoData_txt;
	
	/**
	 * State codes for setViewListShow: one shows the list and hides the empty-state panel, the
	 * other does the reverse.
	 */
	private final static int LIST_EXSIT = 0;
	private final static int LIST_EMPTY = 1;	
	private boolean isNetworkConnect = true;
	
	/******* init *******/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_activity_setting_account_2depth);
		
		Log.e(TAG, "onCreate..");
		
		init();		
		setData();
	}	
	
	private void init() {
		
		setTitleName(getResources().getString(R.string.setting_menu_permission_account));
		
		if(getISOLanguageEn()){
			setTitleButton(1, 13);
			TextView view = (TextView)findViewById(R.id.TextView_Title_Name);
			view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		}else{
			setTitleButton(1, 0);	
		}
		
		mPermissionAccountListView = (ListView)findViewById(R.id.List_Permission_Account);
		mPermissionAccountListView.setOnItemClickListener(mPermissionAccountListener);
		
		mAccountNoData_layout = (LinearLayout) findViewById(R.id.account_no_data_layout);
		mAccountNoData_txt = (TextView) findViewById(R.id.account_no_data_txt);
		ViewUtils.setFont(mContext, mAccountNoData_txt, false);
	}	
	
	/**
	 * Builds a one-element array of the form {"account": USER_ID} for the adapter. If put throws,
	 * the error is only printed and the object is still appended without the key.
	 */
	private void setData() {
		JSONArray endUserList = new JSONArray();
		JSONObject jsonObj = new JSONObject();
		
		String strUserId = Config.get("USER_ID");
		
		Log.d(TAG, "strUserId.." + strUserId);
		try {
	        jsonObj.put("account", strUserId);
        } catch (JSONException e) {
	        e.printStackTrace();
        }
		
		endUserList.put(jsonObj);
		
		mPermissionListAdapter = new CloudGeneralListAdapter(CloudSettingEndUserAccountListActivity.this, 1, endUserList);		
		
		// The list always holds one entry here, so the list state is chosen unconditionally.
		setViewListShow(LIST_EXSIT);
		isNetworkConnect = true;
		
		
		
		mPermissionAccountListView.setAdapter(mPermissionListAdapter);
		
	}	
	
	/**
	 * The clicked position is ignored, and no extras are passed to the info screen.
	 */
	AdapterView.OnItemClickListener mPermissionAccountListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> list, View view, int position, long id) {

			if(view != null){				
				Intent accountDepth = new Intent(CloudSettingEndUserAccountListActivity.this, CloudSettingEndUserAccountInfoActivity.class);
				startActivity(accountDepth);
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {				
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}
	
	/**
	 * Any value other than the two state codes changes nothing.
	 */
	private void setViewListShow(int pListState){
		switch(pListState){
			case LIST_EXSIT:
				ViewUtils.show(mPermissionAccountListView);
				ViewUtils.gone(mAccountNoData_layout);
				break;
			case LIST_EMPTY:
				ViewUtils.show(mAccountNoData_layout);
				ViewUtils.gone(mPermissionAccountListView);
				break;
		}
	}
}
