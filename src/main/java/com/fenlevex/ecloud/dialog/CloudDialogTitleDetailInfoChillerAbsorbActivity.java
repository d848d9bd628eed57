/*
 * Shows a detail dialog for one absorption chiller. onCreate checks the launching intent through
 * inherited helpers, binds the layout in init, and then requests the device's detail info. The
 * response's chillerInfos array is turned into mMapRegNumObj, a map from regNum to upper-cased
 * value. That map sets the title, the on/off icon and every view bound for the content area. Four
 * mode buttons pick a tab key ("ALL", "TAB1" to "TAB3"), and each choice rebuilds the content from
 * mAbsorbData's description for that tab. The OK button returns the inherited current JSON through
 * result, and the back key goes to backActivity.
 */
package com.fenlevex.ecloud.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudDialogTitleDetailInfoChillerAbsorbActivity extends CloudDialogBaseActivity {
	private static final String TAG = "CloudDialogTitleDetailInfoChillerAbsorbActivity";
	/**
	 * Supplies, for each tab key, the JSON array of row descriptions that setSelectModeView turns
	 * into views.
	 */
	private CloudDialogChillerAbsorbData mAbsorbData = new CloudDialogChillerAbsorbData();; 

    /**
     * Holds the last chillerInfos array received; it stays null until a response has been parsed.
     */
    private JSONArray mChillerInfoArray                     = null;
    
    /**
     * Maps each regNum to its upper-cased value and is handed to every bound view. Entries are
     * only put, never removed, so a later response replaces matching keys and leaves the others in
     * place.
     */
    private HashMap<String,String> mMapRegNumObj = new HashMap();
    
    
    

	private TextView mTvRunningMachineTitle = null;
	private ImageView mIvRunningMachineOper = null;

	//Mode Buttons
	private RelativeLayout mRlModeTotal             = null;
	private RelativeLayout mRlModeEvaporator        = null;
	private RelativeLayout mRlModeGenerator         = null;
	private RelativeLayout mRlModeCondenser         = null;

	//Mode Buttons Background
	private ImageView mIvModeTotalBackground     = null;
	private ImageView mIvModeEvaporatorBackground = null;
	private ImageView mIvModeGeneratorBackground  = null;
	private ImageView mIvModeCondenserBackground = null;
	
	//Mode Buttons Text 
	private TextView mTvModeTotal         = null;
	private TextView mTvModeEvaporator    = null;
	private TextView mTvModeGenerator     = null;
	private TextView mTvModeCondenser     = null;

	//Mode Setting Views
	private ScrollView mSvModeTotal             = null;


	/**
	 * Both colors are loaded in init; the select color is also used as the shadow color in both
	 * button states.
	 */
	int nSelectTextColor = 0;
	int nDeselectTextColor = 0;
    /**
     * Holds the tab key last passed to setSelectModeView.
     */
    private String mCurrentTab                     = "";
    
	private Button mButtonOk                = null;

	
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		setContentView(R.layout.cloud_dialog_title_detail_information_chiller_activity);
		
		// Uses the inherited getIntent(Intent) overload; on false the activity finishes before any
		// view is bound or any request is sent.
		boolean b = getIntent(getIntent());
		Log.w(TAG, "CloudDialogTitleDetailInfoChillerAbsorbActivity onCreate boolean getIntent = " + b);
		
	    if(!b) {
	    	finish();
	    	return;
	    }
	    
	    b = getCurrentDataFromIntentSetting();
	    Log.i(TAG, "CloudDialogTitleDetailInfoChillerAbsorbActivity onCreate boolean getCurrentDataFromIntentSetting = " + b);
	    
	    if (!b) {
	    	finish();
	    	return;
	    }
	    
	    // Unlike the two checks above, this result is only logged, so setup and the request go
	    // ahead even when it is false.
	    b = getCurrentDataFromIntent();
	    Log.i(TAG, "CloudDialogTitleDetailInfoChillerAbsorbActivity onCreate boolean getCurrentDataFromIntent = " + b);
	    
	    // init must come before the request, because the response callback writes to
	    // mTvRunningMachineTitle and mIvRunningMachineOper, which init looks up.
	    init();
		
	    requestDetailInfoChillerList();

		
	}
	
	private final void init() {
		mTvRunningMachineTitle = (TextView) findViewById(R.id.TextView_Dialog_Machine_Name);
		mIvRunningMachineOper   = (ImageView) findViewById(R.id.iv_dialog_machine_oper);
		mRlModeTotal             = (RelativeLayout)findViewById(R.id.RelativeLayout_Mode_Total);
		mRlModeEvaporator        = (RelativeLayout)findViewById(R.id.RelativeLayout_Mode_Button1);
		mRlModeGenerator         = (RelativeLayout)findViewById(R.id.RelativeLayout_Mode_Button2);
		mRlModeCondenser         = (RelativeLayout)findViewById(R.id.RelativeLayout_Mode_Button3);
		
		mIvModeTotalBackground      = (ImageView)findViewById(R.id.ImageView_Total_Background_Color);
		mIvModeEvaporatorBackground = (ImageView)findViewById(R.id.ImageView_Button1_Background_Color);
		mIvModeGeneratorBackground  = (ImageView)findViewById(R.id.ImageView_Button2_Background_Color);
		mIvModeCondenserBackground  = (ImageView)findViewById(R.id.ImageView_Button3_Background_Color);
		
		mTvModeTotal         = (TextView)findViewById(R.id.TextView_Total_Button_Name);
		mTvModeEvaporator    = (TextView)findViewById(R.id.TextView_Button1_Name);
		mTvModeGenerator     = (TextView)findViewById(R.id.TextView_Button2_Name);
		mTvModeCondenser     = (TextView)findViewById(R.id.TextView_Button3_Name);

		nSelectTextColor = getResources().getColor(R.color.mode_btn_text_color_sel);
		nDeselectTextColor = getResources().getColor(R.color.mode_btn_text_color_nor);

		mTvModeTotal.setText(getResources().getString(R.string.dialog_detail_info_total));
		mTvModeEvaporator.setText(getResources().getString(R.string.dialog_detail_info_evaporator));
		mTvModeGenerator.setText(getResources().getString(R.string.dialog_detail_info_generator));
		mTvModeCondenser.setText(getResources().getString(R.string.dialog_detail_info_condenser));


		
		mRlModeTotal.setOnClickListener(mModeBtnListener);
		mRlModeEvaporator.setOnClickListener(mModeBtnListener);
		mRlModeGenerator.setOnClickListener(mModeBtnListener);
		mRlModeCondenser.setOnClickListener(mModeBtnListener);
		
		mButtonOk = (Button)findViewById(R.id.ButtonCloudDialogButton);
		ViewUtils.setFont(this,mButtonOk, false);
		mButtonOk.setOnClickListener(mOnClickListener);

		ViewUtils.setFontAllView(this, this.getWindow().getDecorView(), false);
		
        // Only the Total button's look is set here; the content for "ALL" is built later, once the
        // response has filled mMapRegNumObj.
        setSelectModeBtnTotal(true);

		
	}

	
	/**
	 * Clears ll_main_content and rebuilds it from the tab's description array. Consecutive
	 * "totalsub" entries are collected and bound together as one sub-menu block, while every other
	 * entry is bound on its own.
	 */
	private void setSelectModeView(String tab) {
		Log.i(TAG, "setSelectModeView: " + tab);
		
		mCurrentTab = tab;
		JSONArray internalData = new JSONArray();
		JSONArray subMenuData = new JSONArray();
		
		LinearLayout mModeMainLayout = (LinearLayout)findViewById(R.id.ll_main_content);
		// A weight of 1.0f gives each normally bound view an equal share of the layout's free
		// space.
		android.widget.LinearLayout.LayoutParams param = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		
		LayoutInflater layoutInflator = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mModeMainLayout.removeAllViews();
		JSONArray absorbData = mAbsorbData.getJSONObjectInfoItem(tab);
		Log.i(TAG, "absorbData: " + absorbData);
		for(int i=0; i < absorbData.length(); i++) {
			JSONObject curObj = JsonUtils.getObject(absorbData, i);
			String listType = JsonUtils.getString(curObj, "listType");
			if(listType.equalsIgnoreCase("totalsub")) {
				subMenuData.put(curObj);
				// Looks one entry ahead to find where a run of "totalsub" entries ends. For
				// listTypes [totalsub, totalsub, text], i=0 sees totalsub next and keeps
				// collecting; i=1 sees text next, so both entries are bound as one block and the
				// buffer is reset.
				JSONObject nextObj = JsonUtils.getObject(absorbData, i+1);
				String nextListType = JsonUtils.getString(nextObj, "listType");
				if(!nextListType.equalsIgnoreCase("totalsub")) {
					ViewUtils.bindTabSubMenuSet(this, layoutInflator, mModeMainLayout, subMenuData,mMapRegNumObj);
					subMenuData = new JSONArray();
				}
				
			} else {
				// A null return means that listType produced no view, so the entry is skipped.
				View view = ViewUtils.bindTabNormalSet(this, layoutInflator, listType, curObj,mMapRegNumObj);
				if(view != null) {
					view.setLayoutParams(param);	
					mModeMainLayout.addView(view);	
				}			
			}
			
		}
	}
	
	/**
	 * A click on the button that is already selected does nothing, because isSelected reflects the
	 * setSelected call made in the setSelectModeBtn methods. Any other click rebuilds the content
	 * for the matching tab and leaves exactly one of the four buttons selected.
	 */
	View.OnClickListener mModeBtnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View pView) {
			if(pView != null) {
				boolean bSelected = pView.isSelected(); //current state
				String strLog = "onClick: " + bSelected;
				Log.d(TAG, strLog);
				if(!bSelected) {
					switch(pView.getId()) {
					case R.id.RelativeLayout_Mode_Total:
						setSelectModeView("ALL");
					    setSelectModeBtnTotal(true);
					    setSelectModeBtnEvaporator(false);
					    setSelectModeBtnGenerator(false);
					    setSelectModeBtnCondenser(false);
						break;
					case R.id.RelativeLayout_Mode_Button1:
						setSelectModeView("TAB1");
					    setSelectModeBtnTotal(false);
					    setSelectModeBtnEvaporator(true);
					    setSelectModeBtnGenerator(false);
					    setSelectModeBtnCondenser(false);
						break;
					case R.id.RelativeLayout_Mode_Button2:
						setSelectModeView("TAB2");
					    setSelectModeBtnTotal(false);
					    setSelectModeBtnEvaporator(false);
					    setSelectModeBtnGenerator(true);
					    setSelectModeBtnCondenser(false);
						break;
					case R.id.RelativeLayout_Mode_Button3:
						setSelectModeView("TAB3");
					    setSelectModeBtnTotal(false);
					    setSelectModeBtnEvaporator(false);
					    setSelectModeBtnGenerator(false);
					    setSelectModeBtnCondenser(true);
						break;						
					}	
				}
			}
		}
	};
	
	/**
	 * Selected gets the "_s" drawable and the select text color with a zero-radius shadow.
	 * Deselected gets the "_n" drawable and the deselect color with a radius-2 shadow in the
	 * select color. setSelected stores the state that mModeBtnListener reads.
	 */
	private void setSelectModeBtnTotal(boolean pbSelect) {
		if(pbSelect) {
            mIvModeTotalBackground.setImageResource(R.drawable.control_btn_multi_left_s);
            // Only selecting Total shows mSvModeTotal; selecting any of the other three hides it,
            // and deselecting does not change it.
            ViewUtils.show(mSvModeTotal);
            mTvModeTotal.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeTotal, 0.1F, 0.0F, 0.0F, nSelectTextColor, 100);
		} else {
			mIvModeTotalBackground.setImageResource(R.drawable.control_btn_multi_left_n);
			mTvModeTotal.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeTotal, 0.1F, 0.0F, 2.0F, nSelectTextColor, 100);
		}
		mRlModeTotal.setSelected(pbSelect);
		mRlModeTotal.invalidate();
		
	}
	
	private void setSelectModeBtnEvaporator(boolean pbSelect) {
		if(pbSelect) {
			mIvModeEvaporatorBackground.setImageResource(R.drawable.control_btn_multi_middle_s);
			ViewUtils.gone(mSvModeTotal);
			mTvModeEvaporator.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeEvaporator, 0.1F, 0.0F, 0.0F, nSelectTextColor, 100);
		} else {
			mIvModeEvaporatorBackground.setImageResource(R.drawable.control_btn_multi_middle_n);
			mTvModeEvaporator.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeEvaporator, 0.1F, 0.0F, 2.0F, nSelectTextColor, 100);
		}
		mRlModeEvaporator.setSelected(pbSelect);
		mRlModeEvaporator.invalidate();
		
	}
	
	private void setSelectModeBtnGenerator(boolean pbSelect) {
		if(pbSelect) {
			mIvModeGeneratorBackground.setImageResource(R.drawable.control_btn_multi_middle_s);
			ViewUtils.gone(mSvModeTotal);
			mTvModeGenerator.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeGenerator, 0.1F, 0.0F, 0.0F, nSelectTextColor, 100);
		} else {
			mIvModeGeneratorBackground.setImageResource(R.drawable.control_btn_multi_middle_n);
			mTvModeGenerator.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeGenerator, 0.1F, 0.0F, 2.0F, nSelectTextColor, 100);
		}
		mRlModeGenerator.setSelected(pbSelect);
		mRlModeGenerator.invalidate();
	}
	private void setSelectModeBtnCondenser(boolean pbSelect) {
		if(pbSelect) {
			mIvModeCondenserBackground.setImageResource(R.drawable.control_btn_multi_right_s);
			ViewUtils.gone(mSvModeTotal);
			mTvModeCondenser.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeCondenser, 0.1F, 0.0F, 0.0F, nSelectTextColor, 100);
		} else {
			mIvModeCondenserBackground.setImageResource(R.drawable.control_btn_multi_right_n);
			mTvModeCondenser.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeCondenser, 0.1F, 0.0F, 2.0F, nSelectTextColor, 100);
		}
		mRlModeCondenser.setSelected(pbSelect);
		mRlModeCondenser.invalidate();
	}
	
	
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View pView) {
			onClickResult(pView);
		}
	};	
	
    /**
     * Only the OK button is handled: it passes the inherited mCurrentJsonData to result, with null
     * as the first argument. Any other view id is ignored.
     */
    private void onClickResult(View pView) {
		if(pView != null) {
			Log.w(TAG, "CloudDialogTitleDetailInfoChillerAbsorbActivity onClickResult View pView = " + pView);
			switch(pView.getId()) {
			case R.id.ButtonCloudDialogButton:
			{
				result(null, mCurrentJsonData);
				break;
			}
			default:
				break;
			}
		}
	}

	public Context getContext() {
		return this;
	}
	
	 /**
	  * The back key is consumed on key-up and sent to backActivity, so the default back handling
	  * in super is not reached for it.
	  */
	 public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
			if (KeyEvent.KEYCODE_BACK == pKeyCode) {
				backActivity();
				return true;
			}
			
			return super.onKeyUp(pKeyCode, pEvent);
		}
		
		/**
		 * Writes into the inherited mSettingJsonData. It returns false instead of throwing when
		 * org.json rejects the pair, for example a non-finite number.
		 */
		public boolean isJsonPut(String pKey, Object pObject) {
			boolean bRet = true;
			try {
				mSettingJsonData.put(pKey, pObject);
			} catch (JSONException e) {
				bRet = false;
				Log.e(TAG, "CloudDialogTitleDetailInfoChillerAbsorbActivity isJsonPut catch JSONException e = " + e);
				e.printStackTrace();
			}
			
			return bRet;
			
		}

    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pIntent) {
        super.onActivityResult(pRequestCode, pResultCode, pIntent);
	}
    
    /**
     * Progress starts before the task, and stopProgress runs in the callback's finally, so it is
     * cleared on every path, including the early returns. The request is built from Config's
     * id_site and id_gw and from the settings' id_group and id_device.
     */
    private void requestDetailInfoChillerList() {
        startProgress(false);
        
        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getDetailChillerInfo(Config.get("id_site"),Config.get("id_gw"),JsonUtils.getString(mSettingJsonData,"id_group"),JsonUtils.getString(mSettingJsonData,"id_device")), new Processable<JSONObject>() {
			@Override
			public void process(JSONObject pParam) {
				try {
					if (pParam == null || pParam.length() <= 0) {
						doNetworkError2();
						return;
					}
					
					if (pParam == null) {
						return;
					}
					
					// A cancelled request is marked by this key holding its own name; it returns
					// quietly, without the network error.
					if (JsonUtils.getString(pParam, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
						return;
					}
					
					// A missing or empty body is handled as a network error.
					JSONObject body = JsonUtils.getObject(pParam, "body");
					if (body == null || body.length() <= 0) {
						doNetworkError2();
						return;
					}

					JSONObject chillerInfos = JsonUtils.getObject(body, "chiller_infos");
					// The error code and the array both come from chiller_infos. Only when
					// checkErrorCode returns false is the array displayed; otherwise the callback
					// just stops the progress.
					String code = JsonUtils.getErrorCode(chillerInfos);
                    mChillerInfoArray = JsonUtils.getArray(chillerInfos, "chillerInfos");
                    StringUtils.largeLog(TAG, mChillerInfoArray.toString());
					
					Log.i(TAG,"requestDetailInfoChillerList() code:" + code);
					
					if  (!checkErrorCode(code) ) {
						setDetailInfoChillerAbsorb(mChillerInfoArray);
						return;
					}

				} catch (Exception e) {
					Log.e(TAG, "Exception e = " + e.getMessage());
					doNetworkError2();
				} finally {
					stopProgress();
				}
			}
		});		
        jsTask.requestJSON();
    }
    
    
    private void setDetailInfoChillerAbsorb(JSONArray mCurrent) {	
    	try {
			// The title comes from the first entry. For an empty array, getJSONObject(0) throws
			// JSONException, so the catch below shows the network error and nothing is bound.
			mTvRunningMachineTitle.setText(JsonUtils.getString(mCurrent.getJSONObject(0), "chiller_Name"));
			
			// Every entry adds its regNum→value pair, so if two entries share a regNum, the later
			// one wins.
			for(int i = 0; i < mCurrent.length() ; i++){
				String regNum = JsonUtils.getString(mCurrent.getJSONObject(i), "regNum");
				// Upper-casing here makes later value checks independent of case. For example,
				// {"regNum":"10001","value":"on"} becomes "10001"→"ON".
				String regValue = JsonUtils.getString(mCurrent.getJSONObject(i), "value").toUpperCase();
				mMapRegNumObj.put(regNum, regValue);
			}
			   
			//Title State
			if("ON".equalsIgnoreCase(mMapRegNumObj.get("10001"))) {
				mIvRunningMachineOper.setImageResource(R.drawable.qcontrol_medium_on);	
			} else {
				mIvRunningMachineOper.setImageResource(R.drawable.qcontrol_medium_off);
			}
			
			// The content is built only after the map is filled, so the views bound for "ALL" can
			// read their register values.
			setSelectModeView("ALL");
			
		} catch (JSONException e) {
			e.printStackTrace();
			doNetworkError2();
		}
    	
    	
    	
    }
}
