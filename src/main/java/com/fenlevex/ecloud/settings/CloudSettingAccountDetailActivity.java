/*
 * Shows one end user's name and id, taken from the launching Intent, and loads that user's
 * privilege list on each resume into an expandable list with two groups: group entries and all
 * other (device) entries. initData fills the fields before initView writes them to the screen. The
 * list view is looked up in onCreate, before onResume starts the request, so the callback can
 * attach its adapter. The callback sorts the entries, builds the adapter, expands both groups and
 * stops the progress indicator in its finally block.
 */
package com.fenlevex.ecloud.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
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
import com.fenlevex.ecloud.widget.CloudGeneralExpandableListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudSettingAccountDetailActivity extends CloudBaseActivity {
	private static final String TAG = "CloudSettingAccountDetailActivity";
	
	CloudGeneralExpandableListAdapter mMachineAdapter = null;
	ExpandableListView mMachineListView = null;
	
	/**
	 * Empty defaults keep initView and the request from receiving null even when the Intent is
	 * missing.
	 */
	String strEndUserName = "";
	String strEndUserId = "";
    /**
     * Gates the request in onResume; it starts true and is set to true in onPause and after a list
     * loads, so each resume here sends a request.
     */
    private boolean isNetworkConnect = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_activity_setting_account_detail);
		
		setTitleName(getResources().getString(R.string.setting_menu_permission_account));
		setTitleButton(1, 3);
		
		Log.i(TAG, "KEY_LANGUAGE:  " + Config.get("language"));
		// Shrinks the title text to 16.5 dip for Russian or Polish when getDisplay1834x1200
		// returns false.
		if(!Util.getDisplay1834x1200(mContext) && (Config.get("language").equalsIgnoreCase("ru") || Config.get("language").equalsIgnoreCase("pl"))){
			TextView tv = (TextView) findViewById(R.id.TextView_Title_Name);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 16.5);
		}
		
		initData();
		initView();

		mMachineListView = (ExpandableListView) findViewById(R.id.List_Account_Detail);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isNetworkConnect){
			// Requesting on every resume refreshes the list after the user returns from another
			// screen, such as the browser opened by the edit button.
			requestAccountPermissionList( strEndUserId );
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		isNetworkConnect = true;
	}

	/**
	 * Null extras become "", so a launch without "enduser_id" still requests with an empty id.
	 */
	private void initData() {
		Intent parseData = getIntent();
		if (parseData != null) {
			strEndUserName = parseData.getStringExtra("enduser_name");
			strEndUserId = parseData.getStringExtra("enduser_id");
			if (strEndUserName == null) {
				strEndUserName = "";
			}
			if (strEndUserId == null) {
				strEndUserId = "";
			}
		}
	}
	
	private void initView() {
		TextView mName = (TextView)findViewById(R.id.TextView_Name);
		mName.setText(strEndUserName);
		TextView mId = (TextView)findViewById(R.id.TextView_Id);
		mId.setText(strEndUserId);
		
		LinearLayout ll_sub_name = (LinearLayout)findViewById(R.id.ll_sub_name);
		ViewUtils.gone(ll_sub_name);
	}
	private void requestAccountPermissionList(String enduser_id) {
		// The progress started here is stopped in the callback's finally block, which also runs on
		// each early return.
		startProgress(false);
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getEndUserPrivilege(enduser_id), new Processable<JSONObject>(){
			@Override
			public void process(JSONObject param) {
				try{
					if(param!= null && param.length()>0){
						if(param==null){
							return;
						}
						
						Log.i(TAG, "CloudSettingAccountDetailActivity requestUserPrivilege() "+param.toString());
						
						// A cancelled request is marked by this key holding its own name; the
						// callback then returns without reporting an error.
						if(JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")){
							return;
						}
						JSONObject body = JsonUtils.getObject(param, "body");
						if(body!= null && body.length()>0){
							JSONObject privilege = JsonUtils.getObject(body, "privilege_list");
							String code = JsonUtils.getErrorCode(privilege);

							Log.i(TAG, "CloudSettingAccountDetailActivity requestUserPrivilege() code:"+code);

							// If checkErrorCode reports an error, the callback returns without
							// building a list; progress still stops.
							if(!checkErrorCode(code)) {
								JSONArray privilegeList = JsonUtils.getArray(privilege, "endUserPrivilege");
								ArrayList<JSONObject> listGroupTitle = new ArrayList<JSONObject>();
								// Two empty title objects give the adapter exactly two groups:
								// index 0 pairs with the group children and index 1 with the
								// machine children, in the order they are added below.
								listGroupTitle.add(new JSONObject());
								listGroupTitle.add(new JSONObject());

								// An empty or absent array leaves the current adapter in place, so
								// the earlier list stays on screen.
								if ((privilegeList != null) && (privilegeList.length() > 0)) {
									Log.i(TAG, "CloudSettingAccountDetailActivity requestUserPrivilege() privilegeList :"+privilegeList);
									String deviceName = "";
									String groupName = "";
									ArrayList<JSONArray> listChildArray = new ArrayList<JSONArray>();
									JSONArray listGroupChild = new JSONArray();
									JSONArray listMachineChild = new JSONArray();
									for(int i = 0; i < privilegeList.length(); i++) {
										JSONObject o = JsonUtils.getObject(privilegeList, i);
										deviceName = JsonUtils.getString(o, "device_name");
										groupName = JsonUtils.getString(o, "group_name");
										String name = "";
										// A "GROUP" entry is named by group_name, any other type
										// by device_name; for example
										// {"type":"DEVICE","device_name":""} gets an empty name
										// and is dropped below.
										if (JsonUtils.getString(o, "type").equals("GROUP")) {
											name = groupName;
										} else {
											name = deviceName;
										}

										if((name != null) && (name.length() != 0) && !name.equals("")){
											if (JsonUtils.getString(o, "type").equals("GROUP")) {
												listGroupChild.put(o);
											} else {
												listMachineChild.put(o);
											}
										}
									}
									listChildArray.add(listGroupChild);
									listChildArray.add(listMachineChild);

									mMachineAdapter = new CloudGeneralExpandableListAdapter(CloudSettingAccountDetailActivity.this, 1, listGroupTitle, listChildArray);
									mMachineListView.setAdapter(mMachineAdapter);
									isNetworkConnect = true;
									// Expands both groups so every entry shows without a tap.
									for (int i = 0; i < listGroupTitle.size(); i++) {
										mMachineListView.expandGroup(i);
									}
								}
							} else {
								return;
							}
						}else{
							// A response without a body is reported like a failed network call.
							doNetworkError2();
						}
						
						
					}else{
						doNetworkError2();
					}
				}catch (Exception e) {
					Log.e(TAG, "Exception e = "+e.getMessage());
					// Any exception while reading the response is handled the same way as an empty
					// response.
					doNetworkError2();
				}finally{
					stopProgress();
				}
			}
		});
		jsTask.requestJSON();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}

	@Override
	protected void onClickTitleButton(View view) {
		if (view != null) {
			final int id = view.getId();
			switch (id) {
				case R.id.Button_Title_Left_Back:
					finish();
					break;
				case R.id.Button_Title_Right_Edit:
					// The edit button opens a fixed web address in whatever app handles
					// ACTION_VIEW.
					Intent it = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://portal.example"));
					startActivity(it);
					break;
			}
		}
		
	}
}
