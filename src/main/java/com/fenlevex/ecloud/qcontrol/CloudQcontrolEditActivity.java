/*
 * Lists the user's saved quick-control entries so they can be reordered by dragging or deleted,
 * and writes the new order back when complete is pressed. init loads the entries through a manager
 * bound to the user, privilege and site, and hands that same list to EditAdapter. Because of that,
 * drop and deletion change exactly what the adapter displays. A delete first goes through a
 * confirmation dialog with code 11 carrying the item's position, and a RESULT_OK reply under
 * request code 11 removes it. The back title button finishes without saving, while complete saves
 * the whole list and sets RESULT_OK.
 */
package com.fenlevex.ecloud.qcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudQcontrolEditActivity extends CloudBaseActivity implements CloudQcontrolEditTouchInterceptor.DropListener{

    private static final String TAG = "CloudQcontrolEditActivity" ;
    private ListView mListView ;
    private ArrayList<QControlData> mQControlData = null;
    private EditAdapter mEditAdapter ;
    private QControlDataMgr qControlDataMgr = null;
    /**
     * Temperature display mode from initControlTempUnitSetting, passed on to EditAdapter for its
     * item views.
     */
    private int nSetTempUnit = 0;

    @Override
    protected int getContentViewId() {
        return R.id.Layout_Qcontrol_Edit_View;
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e(TAG, "onCreate.......");
        
        setContentView(R.layout.cloud_qcontrol_edit_activity);
        nSetTempUnit = initControlTempUnitSetting();
        init();

        
     }
    
   /**
    * Maps the stored setting: null, empty or "temp_unit_1" gives 1, "temp_unit_1f" gives 2,
    * anything else 0.
    */
   private int initControlTempUnitSetting(){
       int controlTemperatureUnitSetting = 0;

       String setting_temp_unit = Config.get("control_temp_unit_setting");

       if (setting_temp_unit == null || setting_temp_unit.length() == 0
               || setting_temp_unit.equals("temp_unit_1")) {
           controlTemperatureUnitSetting = 1;
       } else if (setting_temp_unit.equals("temp_unit_1f")) {
           controlTemperatureUnitSetting = 2;
       }
       
       return controlTemperatureUnitSetting;
   }
   
   private void init(){
       setTitleName(getResources().getString(R.string.text_q_control));
       setTitleButton(TITLE_LEFT_BACK, TITLE_RIGHT_SMALL_COMPLETE);
       
       qControlDataMgr = new QControlDataMgr(getApplicationContext(), 
               Config.get("USER_ID"), 
               Config.get("privilege"),
               Config.get("id_site"));
       mQControlData = new ArrayList<QControlData>();
       // The loaded list is shared with the adapter, so changes to mQControlData show after a
       // notify call.
       mQControlData = qControlDataMgr.Load();		
       
       mListView = (ListView) findViewById(R.id.qcontrol_edit_listview);
       ((CloudQcontrolEditTouchInterceptor)mListView).setDropListener(this);
       mEditAdapter = new EditAdapter(this, R.layout.cloud_list_item_qcontrol_edit_main, mQControlData, nSetTempUnit);
       mEditAdapter.setEventListener(mEditAdapterListener);
       mListView.setAdapter(mEditAdapter);
   }
   
    private void onListItemDeleteDialog(JSONObject pCurrentJsonData){
        
        CloudDialogUtil.showDialogDeleteQ(this, 11, pCurrentJsonData);
		
    }

    /**
     * Deletion is not done here: the position is wrapped in JSON under INTENT_KEY_CURRENT_DATA for
     * the confirmation dialog, and the list changes only in onActivityResult.
     */
    private EditAdapter.EditAdapterListener mEditAdapterListener =new EditAdapter.EditAdapterListener(){
        @Override
        public void removeItem(int position) {
            JSONObject jsonObj = new JSONObject();
            
            try {
                jsonObj.put("INTENT_KEY_CURRENT_DATA", position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            onListItemDeleteDialog(jsonObj);
        }
    };


    
    /**
     * Moves one entry by inserting a copy of its reference, then removing the original. For
     * example, [A,B,C,D] with from 1 and to 3 becomes [A,B,C,D,B] and then [A,C,D,B]. With from 3
     * and to 1 it becomes [A,D,B,C,D] and then [A,D,B,C], because the insert shifted the original
     * to from+1.
     */
    @Override
    public void drop(int from, int to) {
        if( from == to ) return;
        ArrayList<QControlData> addData = new ArrayList<QControlData>();
        QControlData qdata = new QControlData();
        qdata = mQControlData.get(from);
        addData.add(qdata);
        if(from < to) {
            mQControlData.addAll(to+1, addData);
        } else if(from > to) {
            mQControlData.addAll(to, addData);
        }
        if(from < to) {
            mQControlData.remove(from);
        } else if(from > to) {
            mQControlData.remove(from+1);
        }
        mEditAdapter.notifyDataSetChanged();
        mListView.invalidateViews();
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

	@Override
	protected void onClickTitleButton(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.Button_Title_Left_Back:
				
				finish();
				break;
			case R.id.Button_Title_Right_Small_Complete:
				
				SaveQcontrolData();
					
				finish();
				
				break;
			}
		}
	}
	
	/**
	 * Writes the whole list in its current order; RESULT_OK then tells the caller that the data
	 * changed.
	 */
	private void SaveQcontrolData(){
		qControlDataMgr.refreshSave(mQControlData, -1);

		setResult(RESULT_OK);
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	int listItemPosition = 0;
    	
    	if ( resultCode == RESULT_OK ){
    		switch (requestCode) {
    		
			case 11:
				
				String currentDataListItem = data.getStringExtra("INTENT_KEY_CURRENT_DATA");
				JSONObject json = null;
				
				try {
					json = new JSONObject(currentDataListItem);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// The position stored by removeItem is read back from the dialog's JSON reply and
				// parsed, and then that index is removed from the shared list.
				listItemPosition = Integer.parseInt( JsonUtils.getString(json, "INTENT_KEY_CURRENT_DATA") );
				
				mQControlData.remove(listItemPosition);
				mEditAdapter.notifyDataSetChanged();
				
				CloudCustomToast.showToast(this,getString(R.string.dialog_q_list_delete_ok));
				
				break;
			}
    	}
    }
}
