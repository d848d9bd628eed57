/*
 * Loads the smart plugs for the site and gateway ids stored in Config and shows them in a list, or
 * shows an empty-state layout when there are none. onCreate builds the views with an empty adapter
 * and starts the first request. The response callback fills the adapter and switches the visible
 * layout through setViewListShow. The title refresh button runs the same request again. Tapping a
 * row reads that row's JSON and either shows a summary dialog or opens CloudSmartPlugActivity.
 */
package com.fenlevex.ecloud.energy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudSmartPlugListActivity extends CloudBaseActivity {

    private static final String TAG = "CloudSmartPlugListActivity";

    /**
     * State codes passed to setViewListShow: LIST_EXSIT shows the list and hides the empty layout,
     * and LIST_EMPTY does the reverse.
     */
    private static final int LIST_EXSIT = 0;
    private static final int LIST_EMPTY = 1;
    
    private ListView mSmartPlugListView = null;
    
    private CloudGeneralListAdapter mListAdapter = null;

    
    private RelativeLayout mLayoutEmdty = null;
    private TextView mEmdty_txt = null;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {    	    
    		super.onCreate(savedInstanceState);
            setContentView(R.layout.cloud_activity_smart_plug_list);    		            
      
            Log.e(TAG, "onCreate....");
            initView();
            // The first load passes false so it shows the full progress indicator rather than the
            // refresh one.
            requestGetSmartPlugList(false);
		
    }

    private void initView() {
    	setTitleName(getResources().getString(R.string.title_energy_smart_plug));
    	setTitleButton(1,10);
    	mSmartPlugListView = (ListView) findViewById(R.id.lv_smartplug);
        mSmartPlugListView.setOnItemClickListener(mResultListItemListener);
        mLayoutEmdty = (RelativeLayout) findViewById(R.id.ll_list_empty);
        mEmdty_txt = (TextView) findViewById(R.id.tv_empty_message);
        
        // 16: smart plug list item type
        mListAdapter = new CloudGeneralListAdapter(this,16,new JSONArray());
        // The adapter starts with an empty array so the ListView is bound before any data arrives;
        // requestGetSmartPlugList later swaps in the real array.
        mListAdapter.makeDefaultCheckList(false);
        mSmartPlugListView.setAdapter(mListAdapter);

        
        ViewUtils.setFont(CloudSmartPlugListActivity.this, mEmdty_txt, false);
		
    }

    
    
    @Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}
    @Override
	protected void onClickTitleButton(View v) {
		if(v!=null){
			switch (v.getId()) {
			case R.id.Button_Title_Left_Back:
				finish();
				break;
			case R.id.Button_Title_Right_Single_Refresh:
				// Runs the same request as onCreate, but with the refresh-style progress
				// indicator.
				requestGetSmartPlugList(true);
				break;
			default:
				break;
			}

		}
	}
    /**
     * The item travels as a JSON string under "smart_plug_select", so the receiving activity has
     * to parse it back.
     */
    private void goSmartPlugActivity(JSONObject pItem) {
    	Intent intent = new Intent(CloudSmartPlugListActivity.this, CloudSmartPlugActivity.class);
    	intent.putExtra("smart_plug_select", pItem.toString());
        startActivity(intent);
	}

    /**
     * A null item does nothing. When "max_scale" is the string "0", shows a dialog built from
     * "id_odu" and "cur_ins_Power" with the kW unit appended; any other value opens the detail
     * screen. pAfterFinish closes this screen after either branch, and the row click passes false.
     */
    private void nextJsonActivity(JSONObject pItem, boolean pAfterFinish){
		String dialogMessage = "";
    	if(pItem != null){ 		
    		if (JsonUtils.getString(pItem, "max_scale").equals("0")) {
    			dialogMessage = String.format(getString(R.string.dialog_smart_plug_list_msg), mContext.getString(R.string.smart_plug_odu_text)+JsonUtils.getString(pItem, "id_odu")
    					, JsonUtils.getString(pItem, "cur_ins_Power")+getString(R.string.unit_kw) );
                // 54: smart plug list popup message dialog
                CloudDialogUtil.setPopupMessageDialog(this,54, getString(R.string.dialog_smart_plug_list_title), dialogMessage);

    		} else {
        		 goSmartPlugActivity(pItem);    		    			
    		}
    		if(pAfterFinish){
    			finish();
    		}
    	}
		
	}

    @Override
    protected void onResume() {
            super.onResume();
    }

    @Override
    protected void onPause(){
            super.onPause();
    }

    AdapterView.OnItemClickListener mResultListItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Assumes the adapter stored each row's JSONObject as the view tag; a tag of another
			// type would throw ClassCastException here.
			JSONObject tag = (JSONObject) view.getTag();
        	Log.i(TAG, "onItemClick tag = "+tag);
            nextJsonActivity(tag,false);
			
		}
	};
	
	 //Smart plug List 
	private void requestGetSmartPlugList(boolean isRefresh){
		// Picks the progress style only; the request itself is the same in both cases.
		if(isRefresh){
			startProgressRefresh(false);
		}else{
			startProgress(false);
		}
		// The site and gateway ids are read from Config each time, so a refresh picks up any
		// change to them.
		AsyncTaskJSON   jsTask = new AsyncTaskJSON(this, false, Requests.getSmartPlug(Config.get("id_site"), Config.get("id_gw")), new Processable<JSONObject>() {

			@Override
			public void process(JSONObject param) {
				
				try {
					
					// A null or empty response is treated as a network failure; the finally block
					// still stops the progress indicator.
					if(param == null || param.length() <= 0){
						doNetworkError2();
						return;
					}
					
					if(param == null){
						return;
					}
					
					Log.i(TAG, "CloudSmartPlugListActivity requestGetSmartPlugList() "+param.toString() );
					// A cancelled request is reported with this marker key and shows the empty
					// layout without an error.
					if(JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")){
	                 	setViewListShow(LIST_EMPTY);
	                 	return;
	                 }
					
					// The expected shape is body.smart_plug, which holds both the error code and
					// the "smartPlug" array.
					JSONObject body = JsonUtils.getObject(param, "body");
					
					if(body == null || body.length() <= 0){
						doNetworkError2();
						return;
					}
					JSONObject smartPlugListObj = JsonUtils.getObject(body, "smart_plug");
					
					String code = JsonUtils.getErrorCode(smartPlugListObj);
					
					Log.i(TAG, "CloudSmartPlugListActivity requestGetSmartPlugList() code:"+code );
					
					// When checkErrorCode reports an error code, the empty layout is shown instead
					// of partial data.
					if(checkErrorCode(code)){
						 setViewListShow(LIST_EMPTY);
					}else{
						
						JSONArray smartPlugLists = null;
						smartPlugLists = JsonUtils.getArray(smartPlugListObj, "smartPlug");
						
						if(smartPlugLists == null || smartPlugLists.length() <= 0){
                        	setViewListShow(LIST_EMPTY);
                        }else{
                        	// Swaps in the new array, resets the adapter's check state to
                        	// unchecked, and then notifies, so that stale rows from an earlier
                        	// load are replaced.
                        	mListAdapter.changeDataWithType(16, smartPlugLists);
                        	mListAdapter.makeDefaultCheckList(false);
                        	mListAdapter.notifyDataSetChanged();
                        	setViewListShow(LIST_EXSIT);

                        }
						
					}
					
				} catch (Exception e) {
					// Any parsing or view exception falls back to the generic network error.
					Log.e(TAG, "Exception e = "+e.getMessage());
					doNetworkError2();
				} finally {
					// Runs on every path, including the early returns above, so the progress
					// indicator never stays visible.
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
	
	
	/**
	 * Values other than the two state codes leave both views unchanged.
	 */
	private void setViewListShow(int pListState){
    	switch (pListState) {
		case LIST_EXSIT:
			ViewUtils.show(mSmartPlugListView);
			ViewUtils.gone(mLayoutEmdty);
			break;
		case LIST_EMPTY:
			ViewUtils.show(mLayoutEmdty);
	        ViewUtils.gone(mSmartPlugListView);	    	
			break;
		}
    }
}
