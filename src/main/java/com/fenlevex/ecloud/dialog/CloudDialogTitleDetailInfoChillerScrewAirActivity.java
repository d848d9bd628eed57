package com.fenlevex.ecloud.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * 預設 DIALOG ( 按下返回鍵 可關閉視窗 )<br>
 * 多Title View 
 */
public class CloudDialogTitleDetailInfoChillerScrewAirActivity extends CloudDialogBaseActivity {
		

	private static final String TAG = "CloudDialogTitleDetailInfoChillerScrewAirActivity";


	private CloudDialogChillerScrewAirData mScrewAirData = new CloudDialogChillerScrewAirData();

	private JSONArray mChillerInfoArray = null;
	private HashMap<String, String> mMapRegNumObj = new HashMap<String,String>(); // Key : regNum(String) / Value : value(String) 


	/*=================================================			
	 * # Process View
	 *=================================================	*/
	/**
	 * [TextView] Title Dialog Machine Name
	 */
	private TextView mTvRunningMachineTitle = null;
	/**
	 * [TextView] Title Dialog Machine Oper
	 */
	private TextView mTvRunningMachineOper = null;
	/**
	 * [ImageView]  on/off
	 */
	private ImageView mIvRunningMachineOper = null;

	/*=================================================			
	 * # Mode Button
	 *=================================================	*/
	/**
	 * [RelativeLayout] Total
	 */
	private RelativeLayout mRlModeTotal = null;
	/**
	 * [RelativeLayout] Evaporator
	 */
	private RelativeLayout mRlModeEvaporator = null;
	/**
	 * [RelativeLayout] Compressor
	 */
	private RelativeLayout mRlModeCompressor = null;
	/**
	 * [RelativeLayout] Condenser
	 */
	private RelativeLayout mRlModeCondenser = null;

	/**
	 * [ImageView] Background [Total]
	 */
	private ImageView mIvModeTotalBackground = null;
	/**
	 * [ImageView] Background [Evaporator]
	 */
	private ImageView mIvModeEvaporatorBackground = null;
	/**
	 * [ImageView] Background [Compressor]
	 */
	private ImageView mIvModeCompressorBackground = null;
	/**
	 * [ImageView] Background [Condenser]
	 */
	private ImageView mIvModeCondenserBackground = null;

	/**
	 * [TextView] Text [Total]
	 */
	private TextView mTvModeTotal = null;
	/**
	 * [TextView] Text [Evaporator]
	 */
	private TextView mTvModeEvaporator = null;
	/**
	 * [TextView] Text [Compressor]
	 */
	private TextView mTvModeCompressor = null;
	/**
	 * [TextView] Text [Condenser]
	 */
	private TextView mTvModeCondenser = null;

	/**
	 * [Color] mode button text color select
	 */
	int nSelectTextColor;
	/**
	 * [Color] mode button text color deselect
	 */
	int nDeselectTextColor;

	/*=================================================			
	 * # Scroll View
	 *=================================================	*/
	/**
	 * [ScrollView] total
	 */
	private ScrollView mSvModeTotal = null;

	private String mCurrentTab = "";
	
	/*=================================================			
	 * # Main Button
	 *=================================================	*/
	/**
	 * [Button] Close Button
	 */
	private Button mButtonOk  = null;
	
	
	/**
	 * Lifecycle : Constant Init Load<br>
	 * ## DIALOG ( 按下返回鍵 可關閉視窗 )
	 * @param savedInstanceState (Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.cloud_dialog_title_detail_information_chiller_activity);
				
		boolean pIntent = false;
		// 01. setting get intent
		pIntent = getIntent( getIntent());
		Log.w(TAG, "CloudDialogTitleDetailInfoChillerScrewAirActivity onCreate boolean getIntent = " + pIntent);
		
		if ( pIntent == false) {	              // 若沒有 取到 Intent 的話  不執行下去
			this.finish();
			return;
		}
		
		pIntent = false;	
		// 02. setting get intent 的資料轉換到 自己用的資料
		pIntent = getCurrentDataFromIntentSetting();
		Log.i(TAG, "CloudDialogTitleDetailInfoChillerScrewAirActivity onCreate boolean getCurrentDataFromIntentSetting = " + pIntent);
		if ( pIntent == false) {	// 若沒有 轉換到 資料  不執行下去
			this.finish();
			return;
		}
		
		pIntent = false;
		// 04. Ready to use DATA
		pIntent = getCurrentDataFromIntent();
		Log.i(TAG, "CloudDialogTitleDetailInfoChillerScrewAirActivity onCreate boolean getCurrentDataFromIntent = " + pIntent);

		
		// 20. INIT CONSTANT fUNCTION
		init();
		
		// The request runs only after init(), because its response writes into the title, the
		// on/off icon and the tab content views that init() looks up.
		requestDetailInfoChillerList();
		
	}
	
	/**
	 * ## INIT CONSTANT fUNCTION<br>
	 *  A. INIT View<br>
	 *  B. 內部 setOnClickListener<br>
	 */
	private final void init() {

		/*=================================================			
		 * 01. View Show
		 *=================================================	*/
		mTvRunningMachineTitle           = (TextView) this.findViewById( R.id.TextView_Dialog_Machine_Name);					// [TextView] Title Dialog Machine Name
		mIvRunningMachineOper            = (ImageView) this.findViewById( R.id.iv_dialog_machine_oper);						// [ImageView] Background oper
		
		/*=================================================			
		 * 02. Mode Buttons
		 *=================================================	*/
		// 初始化
		mRlModeTotal = (RelativeLayout) this.findViewById( R.id.RelativeLayout_Mode_Total);							// [RelativeLayout] Button 01 Total
		mRlModeEvaporator = (RelativeLayout) this.findViewById( R.id.RelativeLayout_Mode_Button1);							// [RelativeLayout] Button 02 Evaporator
		mRlModeCompressor = (RelativeLayout) this.findViewById( R.id.RelativeLayout_Mode_Button2);							// [RelativeLayout] Button 03 Compressor
		mRlModeCondenser = (RelativeLayout) this.findViewById( R.id.RelativeLayout_Mode_Button3);							// [RelativeLayout] Button 04 Condenser
		mIvModeTotalBackground = (ImageView) this.findViewById( R.id.ImageView_Total_Background_Color);		// [ImageView] Background [Total]
		mIvModeEvaporatorBackground = (ImageView) this.findViewById( R.id.ImageView_Button1_Background_Color);	// [ImageView] Background [Evaporator]
		mIvModeCompressorBackground = (ImageView) this.findViewById( R.id.ImageView_Button2_Background_Color);	// [ImageView] Background [Compressor]
		mIvModeCondenserBackground = (ImageView) this.findViewById( R.id.ImageView_Button3_Background_Color);	// [ImageView] Background [Condenser]
		mTvModeTotal = (TextView) this.findViewById( R.id.TextView_Total_Button_Name);							// [TextView] Text [Total]
		mTvModeEvaporator = (TextView) this.findViewById( R.id.TextView_Button1_Name);							// [TextView] Text [Evaporator]
		mTvModeCompressor = (TextView) this.findViewById( R.id.TextView_Button2_Name);							// [TextView] Text [Compressor]
		mTvModeCondenser = (TextView) this.findViewById( R.id.TextView_Button3_Name);
		
		// The colors are read before setSelectModeBtnTotal(true) at the end of init(), which
		// applies nSelectTextColor; moving that call above these lines would color the Total text
		// with 0.
		nSelectTextColor = getResources().getColor( R.color.mode_btn_text_color_sel);									// [Color] mode button text color select
		nDeselectTextColor = getResources().getColor( R.color.mode_btn_text_color_nor);							// [Color] mode button text color deselect
		
		mTvModeTotal.setText( getResources().getString( R.string.dialog_detail_info_total));							
		mTvModeEvaporator.setText( getResources().getString( R.string.dialog_detail_info_evaporator));					
		mTvModeCompressor.setText( getResources().getString( R.string.dialog_detail_info_compressor));
		mTvModeCondenser.setText( getResources().getString( R.string.dialog_detail_info_condenser));		

		mRlModeTotal.setOnClickListener( mModeBtnListener);											// [View] Click Listener
		mRlModeEvaporator.setOnClickListener( mModeBtnListener);											// [View] Click Listener
		mRlModeCompressor.setOnClickListener( mModeBtnListener);											// [View] Click Listener
		mRlModeCondenser.setOnClickListener( mModeBtnListener);											// [View] Click Listener

		
		/*=================================================
		 *  # Main Button
		 *=================================================*/
		mButtonOk = (Button) this.findViewById( R.id.ButtonCloudDialogButton);				// (Button) ButtonCloudDialogButton
		ViewUtils.setFont( this, mButtonOk, false);                                     // [Button] 字體設定
		mButtonOk.setOnClickListener( mOnClickListener);
		// 全部 View 字型設定
		ViewUtils.setFontAllView(this, this.getWindow().getDecorView(), false);

		// Init 預設顯示TAB
		setSelectModeBtnTotal( true);
	}
	
	/*=================================================			 
	* # Mode View : 依 TAB 產生內容
	*=================================================	*/
	private void setSelectModeView( String pTag){
		
		// This records the tab that was last rendered, whatever button state the caller sets
		// afterwards.
		mCurrentTab = pTag;
		
		Log.i(TAG, "setSelectModeView: "+ pTag);
		
		JSONArray absorbData               = new JSONArray();
		JSONArray subMenuData              = new JSONArray();
		LinearLayout modeMainLayout        = (LinearLayout) this.findViewById( R.id.ll_main_content);

        // One LayoutParams instance is shared by every normal row added below, each with weight
        // 1.0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      

		// The previous tab's rows are cleared first, so switching tabs replaces the content
		// instead of appending to it.
		modeMainLayout.removeAllViews();
		absorbData = mScrewAirData.getJSONObjectInfoItem( pTag);
		
		Log.i(TAG, "absorbData: "+absorbData);
		
		for( int i = 0; i < absorbData.length(); i++){
			// 02-1. obj
			JSONObject curObj = JsonUtils.getObject( absorbData, i);
			// 02-2. String
    		String listType = JsonUtils.getString(curObj, "listType");

    		// Consecutive "totalsub" rows are collected and bound as one sub-menu set. For
    		// example, rows [normal, totalsub, totalsub, normal] give one normal view, one set of
    		// 2 sub rows, and one normal view.
    		if(listType.equalsIgnoreCase("totalsub")){
    			subMenuData.put(curObj);

				// 連續的 totalsub 結束時 一次輸出
				if(!JsonUtils.getString(JsonUtils.getObject(absorbData, i+1), "listType").equalsIgnoreCase("totalsub")){
					// The set is flushed when the next row's listType is not "totalsub", and a
					// fresh array is started so the next run of sub rows does not repeat these.
					ViewUtils.bindTabSubMenuSet(this, inflater,modeMainLayout, subMenuData, mMapRegNumObj);
					subMenuData = new JSONArray();
				}
			
			}
    		else{
    			// A null result adds nothing, so a row whose listType the binder does not handle
    			// leaves no gap in the layout.
    			View layout = ViewUtils.bindTabNormalSet(this, inflater, listType, curObj, mMapRegNumObj);
                if(layout!=null){
                    layout.setLayoutParams(layoutParams);
                    modeMainLayout.addView(layout);
                }
    		}
		}
	}
	/**
	 * Set [Total] select/deselect
	 * @param bSelect (boolean)
	 */
	private void setSelectModeBtnTotal( boolean bSelect){
		// 01. setting [Total]
		if ( bSelect == true) {                      // mode button text color select
			mIvModeTotalBackground.setImageResource( R.drawable.control_btn_multi_left_s);             // [ImageView] 背景 選擇
			ViewUtils.show(mSvModeTotal);
			mTvModeTotal.setTextColor( nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeTotal, 0.1f, 0.0f, 0.f, nSelectTextColor, 100);
		} else{
			mIvModeTotalBackground.setImageResource( R.drawable.control_btn_multi_left_n);             // [ImageView] 背景 未選擇
			mTvModeTotal.setTextColor( nDeselectTextColor);
			// Deselected text gets a shadow radius of 2 and selected text a radius of 0. In both
			// states the shadow uses the select color.
			ViewUtils.setShadowLayerAndOpacity(mTvModeTotal, 0.1f, 0.0f, 2.f, nSelectTextColor, 100);
		}
		// The selected flag is what mModeBtnListener checks to ignore a second tap on the active
		// tab, so every setter must keep it in step with the look of its button.
		mRlModeTotal.setSelected( bSelect);
		mRlModeTotal.invalidate();
	}

	/**
	 * Set [Evaporator] select/deselect
	 * @param bSelect (boolean)
	 */
	private void setSelectModeBtnEvaporator( boolean bSelect) {
		// 02. setting [Evaporator]
		if ( bSelect == true) {                    // mode button text color select
			mIvModeEvaporatorBackground.setImageResource( R.drawable.control_btn_multi_middle_s);         // [ImageView] 背景 選擇
			ViewUtils.gone(mSvModeTotal);
			mTvModeEvaporator.setTextColor( nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeEvaporator, 0.1f, 0.0f, 0.f, nSelectTextColor, 100);
		} else {
			mIvModeEvaporatorBackground.setImageResource( R.drawable.control_btn_multi_middle_n);         // [ImageView] 背景 未選擇
			mTvModeEvaporator.setTextColor( nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeEvaporator, 0.1f, 0.0f, 2.f, nSelectTextColor, 100);
		}
		mRlModeEvaporator.setSelected( bSelect);
		mRlModeEvaporator.invalidate();
	}

	/**
	 * Set [Compressor] select/deselect
	 * @param bSelect (boolean)
	 */
	private void setSelectModeBtnCompressor( boolean bSelect) {
		
		// 03. setting [Compressor]		
		if ( bSelect == true) {                    // mode button text color select
			mIvModeCompressorBackground.setImageResource( R.drawable.control_btn_multi_middle_s);       // [ImageView] 背景 選擇
			ViewUtils.gone(mSvModeTotal);
			mTvModeCompressor.setTextColor( nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeCompressor, 0.1f, 0.0f, 0.f, nSelectTextColor, 100);
		} else {
			mIvModeCompressorBackground.setImageResource( R.drawable.control_btn_multi_middle_n);       // [ImageView] 背景 未選擇
			mTvModeCompressor.setTextColor( nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeCompressor, 0.1f, 0.0f, 2.f, nSelectTextColor, 100);
		}
		mRlModeCompressor.setSelected( bSelect);
		mRlModeCompressor.invalidate();
	}

	/**
	 * Set [Condenser] select/deselect
	 * @param bSelect (boolean)
	 */
	private void setSelectModeBtnCondenser( boolean bSelect) {
		
		// 04. setting [Condenser]		
		if ( bSelect == true) { // mode button text color select
			mIvModeCondenserBackground.setImageResource( R.drawable.control_btn_multi_right_s);          // [ImageView] 背景 選擇
			ViewUtils.gone(mSvModeTotal);
			mTvModeCondenser.setTextColor( nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeCondenser, 0.1f, 0.0f,0.f, nSelectTextColor, 100);
		} else {
			mIvModeCondenserBackground.setImageResource( R.drawable.control_btn_multi_right_n);          // [ImageView] 背景 未選擇
			mTvModeCondenser.setTextColor( nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mTvModeCondenser, 0.1f, 0.0f,2.f, nSelectTextColor, 100);
		}
		mRlModeCondenser.setSelected( bSelect);
		mRlModeCondenser.invalidate();
	}

	/*=================================================			
	 * ## Mode Button Click Listener
	 *=================================================*/
	/**
	 * [Listener] Mode Button
	 */
	View.OnClickListener mModeBtnListener = new View.OnClickListener() {	// [Listener] Mode Button onClick	
		@Override
		public void onClick( View v) {
			if ( v != null) {
				// A tap on the tab that is already selected is ignored, so its content is not
				// rebuilt.
				boolean isSelect = v.isSelected();
				if ( isSelect == false) {
					switch ( v.getId()) {
					
						case R.id.RelativeLayout_Mode_Total:                  // [RelativeLayout] Button 01 Total
							 // Content is built before the four button states are set. Each branch
							 // sets exactly one button to true and the other three to false.
							 setSelectModeView( "ALL");
							 setSelectModeBtnTotal( true);
							 setSelectModeBtnEvaporator( false);
							 setSelectModeBtnCompressor( false);
							 setSelectModeBtnCondenser( false);
							 break;
							 
						case R.id.RelativeLayout_Mode_Button1:                  // [RelativeLayout] Button 02 Evaporator
							 setSelectModeView( "TAB1");
							 setSelectModeBtnTotal( false);
							 setSelectModeBtnEvaporator( true);
							 setSelectModeBtnCompressor( false);
							 setSelectModeBtnCondenser( false);
							 break;							 
							 
						case R.id.RelativeLayout_Mode_Button2:                  // [RelativeLayout] Button 03 Compressor
							 setSelectModeView( "TAB2");
							 setSelectModeBtnTotal( false);
							 setSelectModeBtnEvaporator( false);
							 setSelectModeBtnCompressor( true);
							 setSelectModeBtnCondenser( false);
							 break;
							 
						case R.id.RelativeLayout_Mode_Button3:                  // [RelativeLayout] Button 04 Condenser 
							 setSelectModeView( "TAB3");
							 setSelectModeBtnTotal( false);
							 setSelectModeBtnEvaporator( false);
							 setSelectModeBtnCompressor( false);
							 setSelectModeBtnCondenser( true);
							 break;
													 
						default:
							 break;
					}
				}				
			}
		}
	};
	
	
	/*=================================================			 
	 * ## Main Button Click Listener
	 *=================================================	*/
	/**
	 * [Listener] Main Button
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {			// [Listener] onClick Listener
        @Override
        public void onClick(View v) {
            onClickResult(v); 
        }
	};

	
	/*=================================================			
	 * ## 畫面相關 onClickResult
	 * @param pView (View)
	 *=================================================*/
	private void onClickResult( View pView) {
		if ( pView != null) {
			Log.w(TAG, "CloudDialogTitleDetailInfoChillerScrewAirActivity onClickResult View pView = " + pView);
			
				switch ( pView.getId()) {
					
					case R.id.ButtonCloudDialogButton:                              // (Button) ButtonCloudDialogButton 
						 // The close button returns the current JSON data as the dialog result.
						 result( null, mCurrentJsonData);
						 
						 break;					     		

					default:
						 break;
			    }
		}
	}
	
	
	/*=================================================			
	 * ## CONSTANT(常數)
	 *=================================================*/
	/**
	 * Context
	 * @return (Context)
	 */
	public Context getContext() {
		return this;
	}
	
	/**
	 * Activity 抓取 key 返回事件
	 * @param keyCode (int)
	 * @param event   (KeyEvent)
	 * @return ( boolean)
	 */
	@Override
	public boolean onKeyUp( int keyCode, KeyEvent event) {
		boolean nReturn;
		switch ( keyCode) {
			case KeyEvent.KEYCODE_BACK:
				 // Back is consumed here, so the base class never sees KEYCODE_BACK on key up.
				 backActivity();
				 nReturn = true;
				 break;
				 
			default:
				 nReturn = super.onKeyUp( keyCode, event);
				 break;
		}
		return nReturn;
	}
	
	/**
	 * json put<br>
	 * @param pKey    (String)
	 * @param pObject (Object)
	 * @return        (boolean) 成功 / 失敗
	 */
	public boolean isJsonPut( String pKey, Object pObject) {
		// A JSONException is reported as false rather than thrown, so callers must check the
		// return value.
		boolean dJsonPut = true;
		try {
			mSettingJsonData.put(pKey, pObject);
		} catch ( JSONException e) {
			dJsonPut = false;				
			Log.e(TAG, "CloudDialogTitleDetailInfoChillerScrewAirActivity isJsonPut catch JSONException e = " + e);
			e.printStackTrace();			
		}
		return dJsonPut;	
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Request chiller detail info
	 */
	private void requestDetailInfoChillerList() {

		// Every path through the response callback reaches the finally block, so this progress
		// indicator is always stopped.
		startProgress(false);

		AsyncTaskJSON jsTask = new AsyncTaskJSON(
				getContext(),
				false,                                                                      //boolean animate
				Requests.getDetailChillerInfo(
						Config.get("id_site"),														//	ID_SITE - 사이트 아이디(코드)
						Config.get("id_gw"),														//	ID_GW   - 게이트 웨이 아이디(코드)
						JsonUtils.getString( mSettingJsonData, "id_group"),
						JsonUtils.getString( mSettingJsonData, "id_device")),
				new Processable<JSONObject>() {
					@Override
					public void process(JSONObject param) {
						String code;

						try {

							// An empty or missing response is treated as a network error.
							if(param == null || param.length() <=0){
		            			doNetworkError2();
		            			return; 
							}
							
			                if(param != null) {
			                	// 요청 취소 시 오류키가 올라오는 경우 처리하지 않음
			                	// 	param:{  "HTTP_NETWORK_REQUEST_CANCEL":"HTTP_NETWORK_REQUEST_CANCEL", "body":{}}
			                	if(JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
			                		return;
			                	}
			                }		

							JSONObject body = JsonUtils.getObject(param, "body");
							// A missing or empty "body" is handled the same way as an empty
							// response.
							if(body == null || body.length() <=0 ){
		            			doNetworkError2();
		            			return; 
							}

							JSONObject chillerInfos = JsonUtils.getObject(body, "chiller_infos");
							code = JsonUtils.getErrorCode(chillerInfos);                       // error 발생시 처리

							mChillerInfoArray = JsonUtils.getArray(chillerInfos, "chillerInfos");

							StringUtils.largeLog( TAG, mChillerInfoArray.toString());
							Log.i(TAG, "requestDetailInfoChillerList() code:" + code);
							
							// Views are filled only when checkErrorCode reports no error for the
							// code taken from "chiller_infos".
							if ( checkErrorCode( code) == false) {
								setDetailInfoChillerScrewAir( mChillerInfoArray);
							}


						} catch( Exception e) {
							// 錯誤 Throw Exception
							Log.e(TAG, "Exception e = " + e.getMessage());    
							// Any exception while parsing or binding, including one raised inside
							// setDetailInfoChillerScrewAir, is shown as a network error.
							doNetworkError2();
						}finally{
							stopProgress();
						}
					}
				});
		
		jsTask.requestJSON();
	}
	
	/**
	 * ## Set View Info Of Data<br>
	 *  A. TextView machine txt<br>
	 *  B. TextView machine on/off<br>
	 *  C. 各頁籤內容輸出<br>
	 * @param mCurrent (JSONArray) chiller info list
	 */
	private void setDetailInfoChillerScrewAir( JSONArray mCurrent) {
		try {						
			// The dialog title is taken from the first element only. The other entries supply only
			// regNum/value pairs.
			mTvRunningMachineTitle.setText( JsonUtils.getString(mCurrent.getJSONObject(0), "chiller_Name"));
			for ( int i = 0; i < mCurrent.length(); i++) {
				String regNum = JsonUtils.getString( mCurrent.getJSONObject( i), "regNum");
				String regValue = JsonUtils.getString( mCurrent.getJSONObject( i), "value"); // upperCase 對應比較

				// Values are stored upper-cased, so every lookup through mMapRegNumObj sees
				// upper-case text. If regNum repeats, the later entry overwrites the earlier one.
				regValue = regValue.toUpperCase();
				
				mMapRegNumObj.put(regNum, regValue);
			}
	
			// 02-03. Title : ON OFF
			if ( "ON".equalsIgnoreCase(mMapRegNumObj.get("10001"))) {
				mIvRunningMachineOper.setImageResource( R.drawable.qcontrol_medium_on);
		   	} else{
		   		mIvRunningMachineOper.setImageResource( R.drawable.qcontrol_medium_off);
			}
			// The map is filled before the Total tab is rendered, because the tab binders read
			// their values from mMapRegNumObj.
			setSelectModeView("ALL");


		}
		catch (JSONException e) {
			e.printStackTrace();
			doNetworkError2();
		}
	}

}
