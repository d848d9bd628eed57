/*
 * Shows the user's sites in an expandable list, with sites split into group headers by their
 * contract value. When the stored "contract_s_field_manager" setting is "1", onCreate builds one
 * site from stored settings; otherwise every onResume asks the server for the list. Group headers
 * live in mListGroupData and child arrays in mListChildData, kept index-aligned so header i
 * describes child array i. Tapping a site writes it into Config and opens the gateway list with
 * request code 114, and on any result for that code the activity restarts itself.
 */
package com.fenlevex.ecloud.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.CloudSettingActivity;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;
import com.fenlevex.ecloud.widget.CloudGeneralExpandableListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudSiteListActivity extends CloudBaseActivity 
{	
	private static final String TAG = "CloudSiteListActivity";
    /**
     * LIST_* values pick which view setViewListShow makes visible; CONTRACT_* values pick which
     * group headers setListGroupName builds.
     */
    private static final int LIST_EXSIT = 0;
    private static final int LIST_EMPTY = 1;
    private static final int CONTRACT_ALL = 0;
	private static final int CONTRACT_NO = 1;
	private static final int CONTRACT_YES = 2;

    private ExpandableListView mSiteListView = null;
    private CloudGeneralExpandableListAdapter mListAdapter = null;
	/**
	 * Created lazily by setListGroupName and handed to the adapter through changeGroup; its order
	 * must match mListChildData.
	 */
	private ArrayList<JSONObject> mListGroupData = null;
	private ArrayList<JSONArray> mListChildData = null;

	private LayoutInflater mLayoutInflater = null;
    private RelativeLayout mLayoutTop = null;
    private RelativeLayout mLayoutEmpty = null;
	private TextView mEmpty_txt = null;
	private Button mButtonSite = null;
	private RelativeLayout mLayoutSetting = null;
	
	/**
	 * Starts true and is set true again in onPause and after a successful load, so onResume
	 * requests the list while it stays true.
	 */
	private boolean isNetworkConnect = true;
	private boolean isS_FIELD_MANAGER = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloud_activity_sitelist);
    	Log.e(TAG, "onCreate....");
        
		// Only the exact string "1" selects the field-manager path; any other stored value takes
		// the server-request path in onResume.
		if (Config.get("contract_s_field_manager").equals("1")) {
    		isS_FIELD_MANAGER = true;
    	} else {
    		isS_FIELD_MANAGER = false;
    	}

        mLayoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        mLayoutTop = (RelativeLayout) findViewById(R.id.LayoutTop);
    	// Inflating with attachToRoot true returns mLayoutTop itself, so the title is looked up
    	// inside the top bar just inflated.
    	TextView textViewTopTitle = (TextView)mLayoutInflater.inflate(R.layout.cloud_top_title_img_home, mLayoutTop, true).findViewById(R.id.TextViewTopTitle);
    	ViewUtils.setFont(this, textViewTopTitle, true);
    	ViewUtils.setShadowLayerAndOpacity(textViewTopTitle, 1.0f, 1.0f, 0.0f, mContext.getResources().getColor(R.color._7c1541), 100);
    	
        mLayoutSetting = (RelativeLayout)findViewById(R.id.LayoutSetting);
        mLayoutSetting.setOnClickListener(mOnClickListenerIntent);       

        mSiteListView = (ExpandableListView) findViewById(R.id.List_Site);
        mSiteListView.setOnChildClickListener(mResultListItemListener);
        
		mLayoutEmpty = (RelativeLayout) findViewById(R.id.LayoutCustomerVoiceListEmpty);
		mEmpty_txt = (TextView) findViewById(R.id.TextViewVoiceListEmptyMessage1);
		ViewUtils.setFont(this, mEmpty_txt, false);
		
		mButtonSite = (Button) findViewById(R.id.ButtonSite);
		mButtonSite.setVisibility(View.GONE);

		// Created here, before setData or the server callback can add child arrays to it.
		mListChildData = new ArrayList <JSONArray>();
    	
    	// The adapter starts with empty lists and is filled later through changeGroup and
    	// changeChild.
    	mListAdapter = new CloudGeneralExpandableListAdapter(this, 6, new ArrayList <JSONObject>(), new ArrayList <JSONArray>());
    	
    	mSiteListView.setAdapter(mListAdapter);

        // Field-manager data is built once per creation; onResume skips the server request for
        // this case.
        if(isS_FIELD_MANAGER) {        	
            setData();            	
        }
    }
    
    // Field managers see only the site stored in the config, without a server request.
    private void setData() {
    	Log.e(TAG, "isS_FIELD_MANAGER setData... ");
    	String strId_Site = null;
    	String strSiteName = null;
    	JSONObject jsonObj = null;
    	JSONArray contractJsonArr = new JSONArray();
    
    	// The single child entry is rebuilt from the id and name that nextJsonActivity stored
    	// earlier.
    	strId_Site = Config.get("id_site");
    	strSiteName = Config.get("site_name");
    		
    	jsonObj = new JSONObject();
    	try {
    		jsonObj.put("id_site", strId_Site);
    		jsonObj.put("site_name", strSiteName);
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	
    	contractJsonArr.put(jsonObj);
    		
		String strContract = Config.get("contract");
		// A stored contract of "0" gives a "no contract" header, "1" a "contract" header, and
		// anything else shows the empty message instead of a list.
		if (strContract.equals("0")) {
    		setListGroupName(CONTRACT_NO);
    		mListAdapter.changeGroup(mListGroupData);
    		mListChildData.add(contractJsonArr);
    		mListAdapter.changeChild(mListChildData);
    		mListAdapter.notifyDataSetChanged();
    		
    		// Expansion happens after notifyDataSetChanged so group 0 exists in the adapter.
    		mSiteListView.expandGroup(0);
    		
    		setViewListShow(LIST_EXSIT);
		} else if (strContract.equals("1")) {
			setListGroupName(CONTRACT_YES);
    		mListAdapter.changeGroup(mListGroupData);
    		mListChildData.add(contractJsonArr);
    		mListAdapter.changeChild(mListChildData);
    		mListAdapter.notifyDataSetChanged();

    		mSiteListView.expandGroup(0);
    		
    		setViewListShow(LIST_EXSIT);
		} else {
			setViewListShow(LIST_EMPTY);
		}
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e(TAG, "onResume isS_FIELD_MANAGER = " + isS_FIELD_MANAGER +" isNetworkConnect :"+isNetworkConnect);
        if(!isS_FIELD_MANAGER) {
        	if(isNetworkConnect){
        		requestGetSiteList();
        	}
        }
    }
    
    @Override 
    protected void onPause() {
    	super.onPause();
    	// Resets the flag so the next onResume requests a fresh list.
    	isNetworkConnect = true;
    }

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}
    
	private void nextJsonActivity(JSONObject pItem, boolean pAfterFinish) {
    	Log.i(TAG, "CloudSiteListActivity nextJsonActivity pItem = " + pItem);
    	
		if(pItem != null) {
			// Stores the chosen site in Config, where setData reads it back as the field manager's
			// site.
			Config.set("id_site", JsonUtils.getString(pItem, "id_site"));
        	Config.set("site_name", JsonUtils.getString(pItem, "site_name"));
        	
        	Intent intent = new Intent(this, CloudGWListActivity.class);
            startActivityForResult(intent, 114);
            
            // Both callers pass false, so this activity stays below the gateway list and receives
            // its result.
            if(pAfterFinish) {
        		finish();
        	}
        }
	}

    private void requestGetSiteList() {
    	// The progress indicator is closed in the finally block, so every return path inside
    	// process stops it.
    	startProgress(false);
        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getSiteList(Config.get("USER_ID")), new Processable<JSONObject>() {					
			@Override
			public void process(JSONObject param) {
				
				try {
					// A null or empty response is treated as a network failure.
					if(param == null || param.length() <= 0) {
						doNetworkError2();
						return;
					}

					if(param == null) return;
					
					Log.i(TAG, "CloudSiteListActivity requestGetSiteList() " + param.toString());
					
					// A cancelled request shows the empty message without reporting an error.
					if(JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
						setViewListShow(LIST_EMPTY);
						return;
					}
					
					JSONObject body = JsonUtils.getObject(param, "body");
					if(body == null || body.length() <= 0) {
						doNetworkError2();
						return;
					}
					
					JSONObject siteList = JsonUtils.getObject(body, "site_lists");
					// The error code is taken from the "site_lists" object; a false result from
					// checkErrorCode leads to parsing, true shows the empty message.
					String code = JsonUtils.getErrorCode(siteList);
					
					Log.i(TAG, "CloudSiteListActivity requestGetSiteList() code:" + code);
					
					if(!checkErrorCode(code)) {
						JSONArray jsonArraySiteList = JsonUtils.getArray(siteList, "siteLists");
						if(jsonArraySiteList == null || jsonArraySiteList.length() <= 0) {
							setViewListShow(LIST_EMPTY);
						} else {
							Log.d("jdoe", "jsonArraySiteList : " + jsonArraySiteList);


							JSONArray contract_no = new JSONArray();
							JSONArray contract_yes = new JSONArray();

							// Sites with contract "1" go to contract_yes and every other value,
							// including "0" or a missing one, goes to contract_no; for contracts
							// "0", "1", "2" that gives two no-contract sites and one contract
							// site.
							for(int i = 0; i < jsonArraySiteList.length(); i++){
								JSONObject jsonObj = jsonArraySiteList.getJSONObject(i);

								String strContract = JsonUtils.getString(jsonObj, "contract");

								if (strContract.equals("0")) {
									contract_no.put(jsonObj);
								} else if (strContract.equals("1")) {
									contract_yes.put(jsonObj);
								} else {
									contract_no.put(jsonObj);
								}
							}

							// With both groups filled, index 0 holds no-contract sites and index 1
							// contract sites, matching the header order CONTRACT_ALL creates.
							if (contract_no.length() > 0 && contract_yes.length() > 0) {
								setListGroupName(CONTRACT_ALL);
								mListAdapter.changeGroup(mListGroupData);
								// Clearing first stops repeated onResume loads from stacking extra
								// child arrays.
								mListChildData.clear();
					    		mListChildData.add(contract_no);
								mListChildData.add(contract_yes);
								mListAdapter.changeChild(mListChildData);
								mListAdapter.notifyDataSetChanged();

								if (contract_no.length() > 0) {
									mSiteListView.expandGroup(0);
								}
								if (contract_yes.length() > 0) {
									mSiteListView.expandGroup(1);
								}

								setViewListShow(LIST_EXSIT);

							} else if (contract_no.length() <= 0 && contract_yes.length() <= 0) {
								setViewListShow(LIST_EMPTY);
							} else if (contract_no.length() > 0) {
								setListGroupName(CONTRACT_NO);
								mListAdapter.changeGroup(mListGroupData);
								mListChildData.clear();
					    		mListChildData.add(contract_no);
								mListAdapter.changeChild(mListChildData);
								mListAdapter.notifyDataSetChanged();

								mSiteListView.expandGroup(0);
								setViewListShow(LIST_EXSIT);
							} else if (contract_yes.length() > 0) {
								setListGroupName(CONTRACT_YES);
								mListAdapter.changeGroup(mListGroupData);
								mListChildData.clear();
					    		mListChildData.add(contract_yes);
								mListAdapter.changeChild(mListChildData);
								mListAdapter.notifyDataSetChanged();

								mSiteListView.expandGroup(0);
								setViewListShow(LIST_EXSIT);
							} else {
								setViewListShow(LIST_EMPTY);
							}
							
							isNetworkConnect = true;
						}	
					} else {
						setViewListShow(LIST_EMPTY);
					}
				}catch(Exception e){
					Log.e(TAG, "CloudSiteListActivity requestGetSiteList process catch Exception e = " + e);
					doNetworkError2();
				} finally {
					stopProgress();
				}
			}
		});
        jsTask.requestJSON();
    }
    
    private void setListGroupName(int pState) {
		// An existing non-empty list is cleared in place; a null or empty one is replaced with a
		// new list.
		if(mListGroupData != null && mListGroupData.size() > 0) {
			mListGroupData.clear();
		} else {
			mListGroupData = new ArrayList<JSONObject>();
		}
		switch(pState) {
		// Adds the contract_0 header before the contract_1 header, the same order the child arrays
		// are added.
		case CONTRACT_ALL:
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("str_group_name", getString(R.string.site_list_group_contract_0));
				mListGroupData.add(jsonObj);
				
				JSONObject jsonObj1 = new JSONObject();
				jsonObj1.put("str_group_name", getString(R.string.site_list_group_contract_1));
				mListGroupData.add(jsonObj1);
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			break;
		case CONTRACT_NO:
			JSONObject jsonObjNo = new JSONObject();
			try {
				jsonObjNo.put("str_group_name", getString(R.string.site_list_group_contract_0));
				mListGroupData.add(jsonObjNo);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case CONTRACT_YES:
			JSONObject jsonObjYes = new JSONObject();
			try {
				jsonObjYes.put("str_group_name", getString(R.string.site_list_group_contract_1));
				mListGroupData.add(jsonObjYes);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
    }
    
    ExpandableListView.OnChildClickListener mResultListItemListener 
	= new ExpandableListView.OnChildClickListener() {
    	
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
				int childPosition, long id) {        			
			if(isS_FIELD_MANAGER) {		        
				// The site's JSON object is read from the clicked row's tag.
				JSONObject jsonSubObj = (JSONObject)v.getTag();
				Log.d(TAG, "isS_FIELD_MANAGER mResultListItemListener : " + jsonSubObj);        
				nextJsonActivity(jsonSubObj, false);
				
			}else {
				Log.d(TAG, "mResultListItemListener:");				
				JSONObject jsonSubObj = (JSONObject)v.getTag();
				// Non-managers copy the site's contract value into Config so setData can pick the
				// right header later.
				String strContract = JsonUtils.getString(jsonSubObj, "contract");
				Config.set("contract", strContract);
				Log.d(TAG, "mResultListItemListener : " + jsonSubObj);        			
				nextJsonActivity(jsonSubObj, false);
			}
			// Returning false leaves the click unconsumed by this listener.
			return false;
		}	
	};
    
    private void onClickResultIntent(View pView) {
		if(pView != null) {
			// Only the settings layout is handled; other views are ignored.
			switch(pView.getId()) {
	        case R.id.LayoutSetting:
	        	nextActivitySetting();
				break;
			}
		}
	}	
    
    View.OnClickListener mOnClickListenerIntent = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onClickResultIntent(v);
		}
    };
    
    private void nextActivitySetting() {
		Intent intent = new Intent(this, CloudSettingActivity.class);
		// Settings uses the same request code 114, so returning from it also restarts this
		// activity.
		intent.putExtra("hide_account", "hide_account");
		startActivityForResult(intent, 114);

    }
    
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = false;

		switch(keyCode) {
		// Back is consumed on key up and routed to the double-press exit check.
		case KeyEvent.KEYCODE_BACK:
			finishCheck(); 
			flag = true;

			break;
		default:
			flag = super.onKeyUp(keyCode, event);
		}

		return flag;
	}
	
	// Back must be pressed twice within HANDLER_END_DELAY_TIME to leave.
	private boolean mFlagEnd = false;
	/**
	 * The first press shows a toast and arms the flag, and a delayed message clears it after 2000
	 * ms; a second press inside that window cancels the message and exits, so presses at 0 s and
	 * 1.5 s exit while presses at 0 s and 2.5 s only show the toast again.
	 */
	private void finishCheck() {
		if(!mFlagEnd) {
			CloudCustomToast.showToast(this, getString(R.string.home_end_message));

			mFlagEnd = true;
			setHandlerEmptyMessageDelayed();
		} else {
			setHandlerRemoveMessages();

			endActivity();
		}	
	}
	
	private static final int HANDLER_WHAT_END = 0;
	private static final long HANDLER_END_DELAY_TIME = 2000;

	private Handler mHandlerEnd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message arriving while the activity is finishing is ignored.
			if(!isFinishing()) {
				handleMessageResultEnd();
			}	
		}
	};

	private void handleMessageResultEnd() {
		mFlagEnd = false;
	}
	
	private void setHandlerEmptyMessageDelayed() {
		mHandlerEnd.sendEmptyMessageDelayed(HANDLER_WHAT_END, HANDLER_END_DELAY_TIME);
	}
	private void setHandlerRemoveMessages() {
		if(mHandlerEnd.hasMessages(HANDLER_WHAT_END)) {
			mHandlerEnd.removeMessages(HANDLER_WHAT_END);
		}
	}
	
	private void endActivity() {
		// Exiting opens the login screen with FLAG_ACTIVITY_CLEAR_TOP and an
		// INTENT_ACTIVITY_FROM_LOGIN extra of 1, then closes this screen.
		startActivity(new Intent(this, CloudLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("INTENT_ACTIVITY_FROM_LOGIN", 1));
		finish();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
        // The result code and data are not checked; for request 114 the activity calls
        // setISOLanguageEn, finishes and starts itself again with the same intent, so onCreate
        // runs again and the list is rebuilt.
        case 114:
        	setISOLanguageEn();
    		finish();
    		startActivity(getIntent());
        	break;
        }
    }
	
	/**
	 * Exactly one of the list and the empty layout is visible afterwards; other values change
	 * nothing.
	 */
	private void setViewListShow(int pListState) {
		switch(pListState) {
		case LIST_EXSIT:
			ViewUtils.show(mSiteListView);
			ViewUtils.gone(mLayoutEmpty);
			break;
		case LIST_EMPTY:
			ViewUtils.show(mLayoutEmpty);
			ViewUtils.gone(mSiteListView);
			break;
		}
	}
}
