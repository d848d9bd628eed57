/*
 * Shows one end user's account details: a name field, a permission section built from fixed string
 * resources, and a control section built from the server's privilege list. onCreate binds the
 * views through initView and then calls requestAccountEndUserList, which fetches the end-user list
 * for the site and gateway ids held in Config. On success it fills the name from the first entry,
 * adds the permission sections, and only then starts requestAccountPermissionList for the USER_ID
 * in Config. That second response is split into group names and device names, and each group
 * becomes its own control section. Both requests start a progress indicator and stop it in a
 * finally block, and an empty or failing response goes to doNetworkError2.
 */
package com.fenlevex.ecloud.settings;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudSettingEndUserAccountInfoActivity extends CloudBaseActivity {
	private static final String TAG = "CloudSettingEndUserAccountInfoActivity";
	
	EditText mNameEdit;
	LayoutInflater mInflater;
	/**
	 * Holds the fixed permission sections added by makePermissionData.
	 */
	LinearLayout mPermissionAddArea;
	/**
	 * Holds the control sections built from the privilege response.
	 */
	LinearLayout mControllAddArea;
	/**
	 * Set in initView; makePermissionData and the privilege callback read it, so initView must run
	 * before either request is started.
	 */
	Resources mRes;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_activity_setting_enduser_account_detail);
		
		Log.e(TAG, "onCreate..");
		
		setTitleName(getResources().getString(R.string.text_account_info_view));
		
		// For English the title gets a different title-button setting and an 18dip text size;
		// other languages keep the default size.
		if(getISOLanguageEn()){
			setTitleButton(1, 13);
			TextView view = (TextView)findViewById(R.id.TextView_Title_Name);
			view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		}else{
			setTitleButton(1, 0);	
		}
		
		// Views, the inflater and resources must be bound before the request, because its
		// callbacks write into them.
		initView();
		requestAccountEndUserList();
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void initView() {
		mNameEdit = (EditText)findViewById(R.id.EditText_Name_Text);		
		mPermissionAddArea = (LinearLayout)findViewById(R.id.LinearLayout_Permission_Add_Area);
		mControllAddArea = (LinearLayout)findViewById(R.id.LinearLayout_Controll_Add_Area);
		
		mInflater = getLayoutInflater();
		
		mRes = getResources();
	}
	
	@Override
	protected void onClickTitleButton(View view) {
		if(view != null){
			switch(view.getId()) {
            case R.id.Button_Title_Left_Back: 
                finish(); 
                break;
			
			}
		}
	}
	
	/**
	 * Inflates one section: a header with one row per entry in rowList. It inflates with
	 * attachToRoot false and adds the section to mPermissionAddArea only at the end. A null header
	 * or null row shows as empty text. A null or empty rowList gives a header with no rows. isLast
	 * hides the section's bottom divider so the final section has no line under it.
	 */
	private void addPermissionList(String column_name, ArrayList<String> rowList, boolean isLast) {
		View mColumnArea = mInflater.inflate(R.layout.cloud_list_item_end_user_account_info, mPermissionAddArea, false);
		ViewUtils.setFontAllView(mContext, mColumnArea, false);
		
		TextView mColumnName = (TextView)mColumnArea.findViewById(R.id.TextView_Column_Name);
		LinearLayout mColumnRowArea = (LinearLayout)mColumnArea.findViewById(R.id.LinearLayout_Column_Row_Area);
		
		if(getISOLanguageEn()){
			mColumnName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
		
		mColumnName.setText(column_name == null? "":column_name);
		
		if(rowList != null && rowList.size() > 0) {
			for(int i =0; i< rowList.size() ; i++) {
				View mRowName = mInflater.inflate(R.layout.cloud_list_item_end_user_account_column, mColumnRowArea, false);
				ViewUtils.setFontAllView(mContext, mRowName, false);
				
				TextView mColumnRowName = (TextView)mRowName.findViewById(R.id.TextView_Column_Row_Name);
				
				if(getISOLanguageEn()){
					mColumnRowName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				}
				
				String strRow = rowList.get(i);
				if(strRow == null) strRow = "";
				mColumnRowName.setText(strRow);				
				mColumnRowArea.addView(mRowName);				
			}
		}
		
		
		if(isLast) {
			ViewUtils.gone(mColumnArea.findViewById(R.id.View_Bottom_Line));
		}
		
		mPermissionAddArea.addView(mColumnArea);
	}
	
	/**
	 * Works like addPermissionList but has no divider handling. The parent passed to inflate only
	 * supplies layout params, because attachToRoot is false; the section is added to
	 * mControllAddArea.
	 */
	private void addControllList(String column_name, ArrayList<String> rowList) {
		View mColumnArea = mInflater.inflate(R.layout.cloud_list_item_end_user_account_info, mPermissionAddArea, false);
		ViewUtils.setFontAllView(mContext, mColumnArea, false);
		TextView mColumnName = (TextView)mColumnArea.findViewById(R.id.TextView_Column_Name);
		LinearLayout mColumnRowArea = (LinearLayout)mColumnArea.findViewById(R.id.LinearLayout_Column_Row_Area);
		
		mColumnName.setText(column_name == null? "":column_name);
		
		if(getISOLanguageEn()){
			mColumnName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
		
		if(rowList != null && rowList.size() > 0) {
			for(int i =0; i< rowList.size() ; i++) {
				View mRowName = mInflater.inflate(R.layout.cloud_list_item_end_user_account_column, mColumnRowArea, false);
				ViewUtils.setFontAllView(mContext, mRowName, false);
				TextView mColumnRowName = (TextView)mRowName.findViewById(R.id.TextView_Column_Row_Name);
				
				if(getISOLanguageEn()){
					mColumnRowName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				}
				
				String strRow = rowList.get(i);
				// A null or empty entry hides its text, but the row view is still added, so the
				// row count always equals rowList.size().
				if(strRow == null || strRow.length() == 0) {
					ViewUtils.gone(mColumnRowName);
				} else {
					mColumnRowName.setText(strRow);
				}
				
				mColumnRowArea.addView(mRowName);				
			}		
		}
		
		mControllAddArea.addView(mColumnArea);
	}
	
	/**
	 * Adds three sections with 2, 1 and 3 rows. Only the last passes isLast true, so it alone
	 * loses its bottom divider.
	 */
	private void makePermissionData() {
		ArrayList<String> row = new ArrayList<String>();
		row.add(mRes.getString(R.string.text_end_user_permission_column1_row1));
		row.add(mRes.getString(R.string.text_end_user_permission_column1_row4));
		
		ArrayList<String> row3 = new ArrayList<String>();
		row3.add(mRes.getString(R.string.text_end_user_permission_column3_row1));
		
		ArrayList<String> row4 = new ArrayList<String>();
		row4.add(mRes.getString(R.string.text_end_user_permission_column4_row1));
		row4.add(mRes.getString(R.string.text_end_user_permission_column4_row2));
		row4.add(mRes.getString(R.string.text_end_user_permission_column4_row3));
		
		addPermissionList(mRes.getString(R.string.text_end_user_permission_column1), row, false);
		addPermissionList(mRes.getString(R.string.text_end_user_permission_column3), row3, false);
		addPermissionList(mRes.getString(R.string.text_end_user_permission_column4), row4, true);
	}
	
	private void requestAccountEndUserList() {
		startProgress(false);
		AsyncTaskJSON jsTask = new AsyncTaskJSON(CloudSettingEndUserAccountInfoActivity.this, false, Requests.getEndUserList(Config.get("id_site"), Config.get("id_gw")), new Processable<JSONObject>() {
			@Override
			public void process(JSONObject param){			
				try{
                    // A null or key-less response counts as a network error. The finally block
                    // still stops progress.
                    if(param == null || param.length() <= 0){
						doNetworkError2();
                        return ;
					}
                    if(param == null ) return;
				    Log.i(TAG, TAG + " requestEndUserList() "+ param.toString());

				    // A cancelled request is marked by this key holding its own name as the value.
				    // It returns quietly, with no error shown.
				    if(JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")){                                                                                                     
					    return;
				    }
				    
				    JSONObject body = JsonUtils.getObject(param, "body");
				    
				    if(body == null || body.length() <= 0){
						doNetworkError2();
                        return ;
					}
				
                    // The error code is read from the end_user_list object. The rest runs only
                    // when checkErrorCode(code) is false.
                    JSONObject endUsers = JsonUtils.getObject(body, "end_user_list");                 
					String code = JsonUtils.getErrorCode(endUsers);
						
					Log.i(TAG, TAG + " requestEndUserList() param:"+ param.toString());
					Log.i(TAG, TAG + " requestEndUserList() code:"+ code);
						
					if(!checkErrorCode(code)){
						JSONArray endUserList = JsonUtils.getArray(endUsers, "endUserList");
						// END_USER Name variable
						if(endUserList.length() > 0 ) {
							// Only the first entry's name is shown, even when the list has
							// several.
							setUserName(JsonUtils.getObject(endUserList, 0));
						}
						//End User Permission List
						makePermissionData();
						
						//End User Controll List
						requestAccountPermissionList(Config.get("USER_ID"));
						
					}
			    }catch(Exception e){
				     // Any exception, for example from a missing array, is logged and treated like
				     // a network error.
				     Log.e(TAG, "Exception e = " + e.getMessage());
				     doNetworkError2();
                }finally{
					stopProgress();
				}

			}
		});
		jsTask.requestJSON();
	}
	
	/**
	 * Joins last_name and first_name, adding a space only when last_name is non-empty. For
	 * example, last "X" and first "Y" give "X Y". An empty last name with first "Y" gives "Y".
	 * Last "X" with an empty first name gives "X " with a trailing space. A null or empty user
	 * clears the field.
	 */
	private void setUserName(JSONObject user) {
		String name = "";
		if(user != null && user.length() > 0) {
			name += JsonUtils.getString(user,"last_name");
			if(name.length() > 0) name += " ";
			name += JsonUtils.getString(user,"first_name");
		}
		if(mNameEdit != null)
		mNameEdit.setText(name);
	}
	
	/**
	 * Requests the privileges of enduser_id and turns them into up to two control sections: groups
	 * first, then devices.
	 */
	private void requestAccountPermissionList(String enduser_id) {
		startProgress(false);
		AsyncTaskJSON jsTask = new AsyncTaskJSON(CloudSettingEndUserAccountInfoActivity.this, false, Requests.getEndUserPrivilege(enduser_id), new Processable<JSONObject>() {
			@Override
			public void process(JSONObject param){			
				try{
                    if(param == null || param.length() <= 0){
						doNetworkError2();
                        return ;
					}
                    if(param == null ) return;
				    Log.i(TAG, TAG + " requestUserPrivilege() "+ param.toString());

				    if(JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")){                                                                                                     
					    return;
				    }
				    
				    JSONObject body = JsonUtils.getObject(param, "body");
				    
				    if(body == null || body.length() <= 0){
						doNetworkError2();
                        return ;
					}
				
                    JSONObject privilege = JsonUtils.getObject(body, "privilege_list");                 
						String code = JsonUtils.getErrorCode(privilege);
						
						Log.i(TAG, TAG + " requestUserPrivilege() code:"+ code);
						
						if(!checkErrorCode(code)){
							
							JSONArray  privilegeList = JsonUtils.getArray(privilege, "endUserPrivilege");
							
							if(privilegeList != null && privilegeList.length() > 0) {
								ArrayList<String> groupData = new ArrayList<String>();
								ArrayList<String> deviceData = new ArrayList<String>();			
								
								for(int i = 0 ; i < privilegeList.length() ; i++ ) {
									JSONObject current = JsonUtils.getObject(privilegeList, i);
									
									// A GROUP entry contributes its group_name. An IDU, VENT or
									// DXHRV entry contributes its device_name. Entries of any
									// other type are skipped.
									if(JsonUtils.getString(current,"type").equals("GROUP")) {
										groupData.add(JsonUtils.getString(current,"group_name"));																			
									} else if(JsonUtils.getString(current,"type").equals("IDU") || JsonUtils.getString(current,"type").equals("VENT") || JsonUtils.getString(current,"type").equals("DXHRV")) {
										deviceData.add(JsonUtils.getString(current,"device_name"));										
									}
								}
								
								// A section is added only if it has at least one entry, so an
								// empty category leaves no empty header.
								if(groupData.size() > 0) {									
									addControllList(mRes.getString(R.string.text_end_user_controll_column1), groupData);
								}
								
								if(deviceData.size() > 0) {
									addControllList(mRes.getString(R.string.text_end_user_controll_column2), deviceData);									
								}
								
							}
							
							// Runs even when the privilege list is null or empty, after any
							// sections have been added.
							mControllAddArea.requestLayout();					
								
						}			  								    		
                
			    }catch(Exception e){
				     Log.e(TAG, "Exception e = " + e.getMessage());
				     doNetworkError2();
                }finally{
					stopProgress();
				}

			}
		});
		jsTask.requestJSON();
	}

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}

}
