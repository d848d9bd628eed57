/*
 * Shows the energy menu screen and asks the server for the smart plug list of the configured site
 * and gateway. It asks once on creation and again on each title-bar refresh. The three fixed menu
 * entries are bound in initView with MENU_ constants, which the shared click listener reads back
 * as view tags to pick the screen to open. The request's result is stored in Config under
 * "smart_plug_flag", which setSmartPlugMenuView reads to hide the fourth entry or bind and show
 * it.
 */
package com.fenlevex.ecloud.energy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudEnergyConditionActivity extends CloudBaseActivity {
	
	private static final String TAG = "CloudEnergyConditionActivity";
	
	/**
	 * Ids passed to ViewUtils.bindMenuSet; the click listener casts each clicked view's tag back
	 * to one of these.
	 */
	private static final int MENU_TODAY = 1;
	private static final int MENU_USED_HISTORY = 2;
	private static final int MENU_ANALYSIS = 3;
	private static final int MENU_SMART_PLUG = 4;
	
	
	private LinearLayout mLlMenuSmartPlug;
	
	@Override
	protected int getContentViewId() {
		return R.layout.cloud_activity_energy_condition;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The smart plug entry keeps its layout state until the request below succeeds and calls
		// setSmartPlugMenuView.
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate..");	
		setContentView(getContentViewId());
			
		initView();
		
		requestGetSmartPlugList(false);
		
	}
	private void initView() {
		
		setTitleName(getResources().getString(R.string.home_energy));
		setTitleButton(1, 10);
		
		ViewUtils.bindMenuSet(MENU_TODAY,
				findViewById(R.id.ll_menu_today_energy), 
				getResources().getString(R.string.title_energy_today), 
				mMenuListener);
		
		ViewUtils.bindMenuSet(MENU_USED_HISTORY, 
				findViewById(R.id.ll_menu_energy_used_history), 
				getResources().getString(R.string.title_energy_used_history), 
				mMenuListener);
		
		ViewUtils.bindMenuSet(MENU_ANALYSIS, 
				findViewById(R.id.ll_menu_energy_analysis),
				getResources().getString(R.string.title_energy_analysis),
				mMenuListener);
		
	}
	
	private void setSmartPlugMenuView() {
		
		mLlMenuSmartPlug = (LinearLayout)findViewById(R.id.ll_menu_smart_plug);
		
		if ( Config.get("smart_plug_flag").equals("0") ) {
			
			ViewUtils.gone(mLlMenuSmartPlug);
			
		} else {
			
			ViewUtils.bindMenuSet(MENU_SMART_PLUG,
					mLlMenuSmartPlug,
					getResources().getString(R.string.title_energy_smart_plug),
					mMenuListener);
			
			ViewUtils.show(mLlMenuSmartPlug);	
		}
	}
	
	/**
	 * Shared by all menu entries, and the cast throws if a view's tag is not an Integer. The usage
	 * history and analysis screens are started with chart_view_type 0 and 4.
	 */
	View.OnClickListener mMenuListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if ( v != null ) {
				int type = (Integer)v.getTag();
				
				switch ( type ) {
				
				case MENU_TODAY :

					Intent intentToday = new Intent(CloudEnergyConditionActivity.this, CloudEnergyTodayActivity.class);
					startActivity(intentToday);
				
					break;
				
				case MENU_USED_HISTORY :
					
					Intent intentUsedHistory = new Intent(CloudEnergyConditionActivity.this, CloudEnergyUsedHistoryActivity.class);
					intentUsedHistory.putExtra("chart_view_type", 0);
					startActivity(intentUsedHistory);
					
					break;
					
				case MENU_ANALYSIS :
					
					Intent intentAnalysis = new Intent(CloudEnergyConditionActivity.this, CloudEnergyAnalysisActivity.class);		
					intentAnalysis.putExtra("chart_view_type", 4);
					startActivity(intentAnalysis);					
						
					break;
				
				case MENU_SMART_PLUG	:
					
					startActivity(new Intent(CloudEnergyConditionActivity.this, CloudSmartPlugListActivity.class));
					
					break;
				}
				// Runs after any branch, including an unmatched tag, so every launch from this
				// menu skips the transition animation.
				overridePendingTransition(0, 0);
			}
		}
	};
	
	@Override
	protected void onClickTitleButton(View v) {
		if ( v != null ) {
			
			switch(v.getId()) {
			
				case R.id.Button_Title_Left_Back:
					finish();
					break;
				case R.id.Button_Title_Right_Single_Refresh :
					
					// Re-runs the request with the refresh-style progress indicator instead of the
					// initial one.
					requestGetSmartPlugList(true);
					
					break;
			}
		}
	}
	
	/**
	 * isRefresh only chooses which progress indicator starts; every path of the response handler
	 * ends in stopProgress.
	 */
	private void requestGetSmartPlugList(boolean isRefresh) {
		
		if ( isRefresh) {
			
			startProgressRefresh(false);
		} else {
			
			startProgress(false);
		}	
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getSmartPlug(Config.get("id_site"), 
				Config.get("id_gw")), new Processable<JSONObject>() {

			@Override
			public void process(JSONObject param) {
				
				// A null or empty response and a missing or empty body report a network error,
				// while a cancelled request returns quietly. The finally block stops the progress
				// indicator on every path, including these early returns.
				try {
					
					if ( param == null || param.length() <= 0 ) {
						
						doNetworkError2();
						return;
					}

					if (param == null)
						return;

					Log.i(TAG, TAG + " requestGetSmartPlugList() " + param.toString());
					
					if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL") )
						return;

					JSONObject body = JsonUtils.getObject(param, "body");

					if (body == null || body.length() <= 0) {
						doNetworkError2();
						return;
					}

					JSONObject smartPlugListObj = JsonUtils.getObject(body, "smart_plug");
					
					String code = JsonUtils.getErrorCode(smartPlugListObj);
					Log.i(TAG, TAG + " requestGetSmartPlugList() code: " + code);
					
					// The stored flag and the menu change only when checkErrorCode returns false;
					// otherwise both are left as they were.
					if (!checkErrorCode(code)) {
						JSONArray smartPlugLists = JsonUtils.getArray(smartPlugListObj, "smartPlug");
						
						// A null or empty smartPlug array stores "0", which hides the entry; one
						// or more plugs store "1", which shows it.
						if (smartPlugLists != null && smartPlugLists.length() > 0) {
							Config.set("smart_plug_flag", "1");
							
						} else {
							Config.set("smart_plug_flag", "0");
						}
						// Reads back the flag stored just above.
						setSmartPlugMenuView();
					}

				} catch ( Exception e ) {
					
					// Any exception, including a parsing failure, is reported to the user as a
					// network error.
					Log.e(TAG, "Exception e = " + e.getMessage() );
					doNetworkError2();
				
				} finally {
					
					stopProgress();
				}
			}
				
		});
		
		jsTask.requestJSON();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
