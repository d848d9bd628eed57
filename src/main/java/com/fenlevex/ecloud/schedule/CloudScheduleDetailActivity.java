/*
 * Shows one schedule's details and the devices it applies to. The schedule comes in as a JSON
 * string extra. onCreate binds views, picks the English or `_kr` totals layout, fills the header,
 * and starts device-list requests for the schedule's IDU and/or VENT address lists. When both
 * lists exist, the VENT request is started from the IDU response. Once every requested list has
 * arrived, devices are counted by type into one of three totals rows, and their names are
 * collected for the apply-device dialog. Two tabs switch the settings panel between the `idu_` and
 * `vent_` fields of the same schedule JSON.
 */
package com.fenlevex.ecloud.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.CalendarUtil;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudScheduleDetailActivity extends CloudBaseActivity{
	private final String TAG = CloudScheduleDetailActivity.class.getName();
	private LinearLayout mIduTabLayout_btn;
	private LinearLayout mVentTabLayout_btn;
	private LinearLayout mWebScheduleDetail_layout;
	private LinearLayout mSetTempScheduleDetail_layout;
	private LinearLayout mAirVolumeScheduleDetail_layout;
	private LinearLayout mAllLockScheduleDetail_layout;
	private TextView mWebScheduleName_txt;
	private ImageView mWebDivsionColor_img;
	private TextView mWebRepetition_txt;
	private TextView mWebStartDate_txt;
	private TextView mWebEndDate_txt;
	private TextView mWebEndTime_txt;
	private TextView mIduTabLayout_txt;
	private TextView mVentTabLayout_txt;
	private ImageView mOper_img;
	private TextView mOper_txt;
	private ImageView mMode_img;
	private TextView mMode_txt;
	private ImageView mSetTemp_img;
	private TextView mSetTemp_Large_txt;
	private TextView mSetTemp_Small_txt;

	private ImageView mAirVolume_img;
	private TextView mAirVolume_txt;
	private TextView mLock_txt;
	/** extra width given to the selected tab */
	private final int TAB_LAYOUT_WIDHT_ADD = 7;
	/**
	 * Width of the IDU tab, captured at the first window focus. 0 means not measured yet, and
	 * while it is 0 both tabs keep their laid-out widths.
	 */
	private int TAB_LAYOUT_HALF_WIDHT_SIZE = 0;


	/**
	 * One device-list JSONArray per successful response, in arrival order, so IDU comes before
	 * VENT when both are requested. It is recreated in setDeviceListCount, and
	 * setTopDeviceNameList reads every entry.
	 */
	private ArrayList<JSONArray> mDeviceListJSONArray = null;
	/** device list group count */
	private int mDeviceListGroupCount = 0;
	/** IDU or VENT */
	private final int mDeviceIDUorVent = 1;
	/** IDU and VENT */
	private final int mDeviceIDUandVent = 2;
	
	/**
	 * Display names of every device item seen in setTopDeviceNameList. The shown code only appends
	 * to it; the apply-device dialog reads it.
	 */
	private ArrayList<String> mControlMachineNameList = new ArrayList<String>();
	/**
	 * Array copy of mControlMachineNameList handed to the dialog. It stays null until the apply
	 * button is first pressed.
	 */
	private String[] mControlMachineNameStringArray = null;
	
	/**
	 * Parsed schedule. The header, the device requests, every tab switch and the chained VENT
	 * request all read it, so it must be set before any of them run.
	 */
	private JSONObject mScheduleData = null;
	
	
	private Button mApplyDevice_btn;
	/**
	 * Three alternative totals rows, for one, two or three device categories. initSelectTotalCount
	 * points these fields at the English or `_kr` copies, and each bind call leaves exactly one
	 * row visible.
	 */
	private LinearLayout mTotalSingleArea;					//L-SINGLE
	private TextView mSingleCategory;						//L-SINGLE
	private TextView mSingleCount;							//L-SINGLE
	private LinearLayout mTotalBothArea;					//L-BOTH
	private TextView mBothCategoryFirst;					//L-BOTH
	private TextView mBothCountFirst;						//L-BOTH
	private TextView mBothCategorySecond;					//L-BOTH
	private TextView mBothCountSecond;						//L-BOTH
	private LinearLayout mTotalTripleArea;					//L-TRIPLE
	private TextView mTripleCategoryFirst;					//L-TRIPLE
	private TextView mTripleCountFirst;						//L-TRIPLE
	private TextView mTripleCategorySecond;					//L-TRIPLE
	private TextView mTripleCountSecond;					//L-TRIPLE
	private TextView mTripleCategoryThird;					//L-TRIPLE
	private TextView mTripleCountThird;						//L-TRIPLE
	
	
	
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_schedule_detail_activity);
		
		// Order matters here. init binds the header views that setScheduleDetailData writes to.
		// initSelectTotalCount must bind the totals views before any device-list response reaches
		// setApplyDeviceCount.
		init();
		initSelectTotalCount();
		setScheduleDetailData();
	}
	
	
	
	private void init() {
		// Title and title-button setup differ only by whether getISOLanguageEn reports English.
		super.setTitleName(getResources().getString(R.string.schedule_detail_title));
		if( getISOLanguageEn() ) {
			super.setTitleButton( 1, 13 );
		}
		else {
			super.setTitleButton( 1, 0 );
		}
		
		mApplyDevice_btn = ((Button) findViewById(R.id.schedule_dtail_apply_device_btn));
		mApplyDevice_btn.setOnClickListener(mApplyDeviceOnClickListener);
		
		mWebScheduleDetail_layout = ((LinearLayout) findViewById(R.id.schedule_detail_web_layout));
		mSetTempScheduleDetail_layout = ((LinearLayout) findViewById(R.id.schedule_detail_set_temp_layout));
		mAirVolumeScheduleDetail_layout = ((LinearLayout) findViewById(R.id.schedule_detail_air_volume_layout));
		mAllLockScheduleDetail_layout = ((LinearLayout) findViewById(R.id.schedule_detail_all_lock_layout));
		
		mWebScheduleName_txt = ((TextView) findViewById(R.id.schedule_detail_web_schedule_name_txt));
		mWebDivsionColor_img = ((ImageView) findViewById(R.id.schedule_detail_web_division_color_img));
		mWebRepetition_txt = ((TextView) findViewById(R.id.schedule_detail_web_repetition_txt));
		mWebStartDate_txt = ((TextView) findViewById(R.id.schedule_detail_web_date_start_txt));
		mWebEndDate_txt = ((TextView) findViewById(R.id.schedule_detail_web_date_end_txt));
		mWebEndTime_txt = ((TextView) findViewById(R.id.schedule_detail_web_time_end_txt));
		
		// Both tab containers share one listener, which tells them apart by view id.
		mIduTabLayout_btn = ((LinearLayout) findViewById(R.id.schedule_detail_idu_tab_btn));
		mIduTabLayout_txt = ((TextView) findViewById(R.id.schedule_detail_idu_tab_txt));
		mIduTabLayout_btn.setOnClickListener(mDeviceTabOnClickListener);
		
		mVentTabLayout_btn = ((LinearLayout) findViewById(R.id.schedule_detail_vent_tab_btn));
		mVentTabLayout_txt = ((TextView) findViewById(R.id.schedule_detail_vent_tab_txt));
		mVentTabLayout_btn.setOnClickListener(mDeviceTabOnClickListener);
		
		mOper_img = ((ImageView) findViewById(R.id.schedule_detail_oper_img));
		mOper_txt = ((TextView) findViewById(R.id.schedule_detail_oper_txt));
		mMode_img = ((ImageView) findViewById(R.id.schedule_detail_mode_img));
		mMode_txt = ((TextView) findViewById(R.id.schedule_detail_mode_txt));
		mSetTemp_img = ((ImageView) findViewById(R.id.schedule_detail_set_temp_img));
		mSetTemp_Large_txt = ((TextView) findViewById(R.id.schedule_detail_set_temp_large_txt));
		mSetTemp_Small_txt = ((TextView) findViewById(R.id.schedule_detail_set_temp_small_txt));
		mLock_txt = ((TextView) findViewById(R.id.schedule_detail_all_lock_txt));
		mAirVolume_img = ((ImageView) findViewById(R.id.schedule_detail_air_volume_img));
		mAirVolume_txt = ((TextView) findViewById(R.id.schedule_detail_air_volume_txt));
	}
	
	@Override
	public void onWindowFocusChanged( boolean hasFocus ) {
		super.onWindowFocusChanged(hasFocus);
		
		// Views have no size during onCreate, so the width is read once the window has focus. The
		// zero check keeps the first reading: after setScheduleTabData("IDU") the IDU tab is
		// already widened, and re-reading it would add the extra width again on each focus change.
		if ( TAB_LAYOUT_HALF_WIDHT_SIZE == 0 ) {
			TAB_LAYOUT_HALF_WIDHT_SIZE = mIduTabLayout_btn.getWidth();
		}
		// Each focus change selects the IDU tab and redisplays its fields, applying the adjusted
		// tab widths once the width is known.
		setScheduleTabData("IDU");
	}
	
	private void setScheduleDetailData() {
	
		final Intent intent = getIntent();
		// "scheduleList" carries a single schedule as a JSON object string. "position" defaults to
		// 0 and only feeds the fallback colour below.
		final String intentString = intent.getStringExtra("scheduleList");
		final int position = intent.getIntExtra( "position", 0 );
	
		try {
			
			// The device-list requests start immediately after the parse, before the header fields
			// are filled.
			mScheduleData = new JSONObject(intentString);
			setDeviceListCount();
			
			
			mWebScheduleName_txt.setText(JsonUtils.getString(mScheduleData, "name"));
			String color = JsonUtils.getString(mScheduleData, "color");
			
			int count = 0;
			// A stored colour number wins. Without one, the list position cycles through ten
			// icons.
			if ( color != null && color.length() > 0 ) {
				count = Integer.parseInt( color );
			}
			else {
				// Example: position 13 gives (13 % 10) + 1 = 4, which maps to schedule_icon_04;
				// position 9 gives 10.
				count = (position % 10) + 1; 
			}
			
			
			// Colour numbers outside 1–10, such as 0 or 11, fall to the default and show
			// schedule_icon_01.
			switch (count) {
				case 1:		mWebDivsionColor_img.setImageResource( R.drawable.schedule_icon_01 ); 	break;
				case 2:		mWebDivsionColor_img.setImageResource( R.drawable.schedule_icon_02 ); 	break;
				case 3:		mWebDivsionColor_img.setImageResource( R.drawable.schedule_icon_03 ); 	break;
				case 4:		mWebDivsionColor_img.setImageResource( R.drawable.schedule_icon_04 ); 	break;
				case 5:		mWebDivsionColor_img.setImageResource( R.drawable.schedule_icon_05 ); 	break;
				case 6:		mWebDivsionColor_img.setImageResource( R.drawable.schedule_icon_06 ); 	break;
				case 7:		mWebDivsionColor_img.setImageResource( R.drawable.schedule_icon_07 ); 	break;
				case 8:		mWebDivsionColor_img.setImageResource( R.drawable.schedule_icon_08 ); 	break;
				case 9:		mWebDivsionColor_img.setImageResource( R.drawable.schedule_icon_09 ); 	break;
				case 10:	mWebDivsionColor_img.setImageResource( R.drawable.schedule_icon_10 ); 	break;
				default:	mWebDivsionColor_img.setImageResource( R.drawable.schedule_icon_01 ); 	break;
			}
			
			// The repeat text is built by ViewUtils from the schedule's "repeat_pattern" and
			// "days" fields.
			String repeat = ViewUtils.getRepeatPattem(
					mContext,
					JsonUtils.getString(mScheduleData, "repeat_pattern"),
					JsonUtils.getString(mScheduleData, "days"));
			mWebRepetition_txt.setText(repeat);
			
			String start_date = JsonUtils.getString(mScheduleData, "start_date");
			String end_date = JsonUtils.getString(mScheduleData, "end_date");
			String time_data = JsonUtils.getString(mScheduleData, "time");
			
			CalendarUtil.convertDateFormat(7, start_date, getResources());
			CalendarUtil.convertDateFormat(7, end_date, getResources());
			CalendarUtil.convertDateFormat(8, time_data, getResources());
			
			String start, end, time;
			// The CalendarUtil format codes for start date, end date and time depend on whether
			// the UI language is English.
			if( getISOLanguageEn() ) {
				start = CalendarUtil.convertDateFormat(11, start_date, getResources());
				end = CalendarUtil.convertDateFormat(11, end_date, getResources());
				time = CalendarUtil.convertDateFormat(12, time_data, getResources());
			}
			else {
				start = CalendarUtil.convertDateFormat(7, start_date, getResources());
				end = CalendarUtil.convertDateFormat(7, end_date, getResources());
				time = CalendarUtil.convertDateFormat(8, time_data, getResources());
			}
			mWebStartDate_txt.setText(start);
			mWebEndDate_txt.setText(end);
			mWebEndTime_txt.setText(time);
			
			
		} catch (JSONException e) {
			// A string that fails to parse stops here before setDeviceListCount runs, so no device
			// request is made. A failure on a later field leaves the fields set before it in
			// place.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Decides how many device lists to fetch and starts the first request. The group count records
	 * the plan for the response handler: 2 means IDU and VENT with VENT still to request, 1 means
	 * a single list. With neither address list, nothing is requested and no totals row is bound.
	 */
	private void setDeviceListCount() {
		mDeviceListJSONArray = new ArrayList<JSONArray>();		// initialization
		
		// Both address lists are normalised before the emptiness checks, so the same quoted form
		// is sent in every request.
		String idu_abs = getABSAddressModify( JsonUtils.getString(mScheduleData, "idu_abs") );
		String vent_abs = getABSAddressModify( JsonUtils.getString(mScheduleData, "vent_abs") );
		// With both lists, only the IDU request starts here; getDeviceList issues the VENT request
		// after the IDU response succeeds.
		if ( idu_abs != null && idu_abs.length() > 0 && vent_abs != null && vent_abs.length() > 0 ) {
			mDeviceListGroupCount = mDeviceIDUandVent;
			startNetworkGetDeviceList( "IDU", idu_abs );
		}
		else {
			if ( idu_abs != null && idu_abs.length() > 0 ) {
				mDeviceListGroupCount = mDeviceIDUorVent;
				startNetworkGetDeviceList( "IDU", idu_abs );
			}
			else if ( vent_abs != null && vent_abs.length() > 0 ) {
				mDeviceListGroupCount = mDeviceIDUorVent;
				startNetworkGetDeviceList( "VENT", vent_abs );
			}
		}
		
	}

	
	
	/**
	 * Switches the visible tab and loads the matching prefixed fields from mScheduleData. Any
	 * other value than "IDU" takes the VENT branch.
	 */
	private void setScheduleTabData( String deviceType ) {
		String oper, mode, fan, lock;
		String[] setTemp;
		// device type
		if( deviceType.equals( "IDU" ) ) {
			// The selected tab gets the selection background and full opacity (100); the other has
			// no background and 60.
			setTabViewBackGround( mIduTabLayout_btn, R.drawable.tab_sel_l );
			ViewUtils.setShadowLayerAndOpacity( mIduTabLayout_txt, 0.0f, 0.0f, 0.0f,
					mContext.getResources().getColor( R.color._585858 ), 100 );
			setTabViewBackGround( mVentTabLayout_btn, 0 );
			ViewUtils.setShadowLayerAndOpacity( mVentTabLayout_txt, 0.0f, 0.0f, 0.0f,
					mContext.getResources().getColor( R.color._585858 ), 60 );
			
			// IDU fields come from `idu_`-prefixed keys of the same schedule object that the VENT
			// tab reads `vent_` keys from.
			oper = JsonUtils.getString(mScheduleData, "idu_oper");
			mode = JsonUtils.getString(mScheduleData, "idu_mode");
			// The set temperature is split on the separator resource. setTabControlSettingData
			// shows the first two pieces as the large and small parts.
			setTemp = JsonUtils.getString(mScheduleData, "idu_settemp").
					split( mContext.getString( R.string.unit_backslash_x2_dot ) );
			fan = JsonUtils.getString(mScheduleData, "idu_fan");
			lock = JsonUtils.getString(mScheduleData, "idu_lock");
			
			// The selected tab grows and the other shrinks by the same amount, so their total
			// width stays twice the measured width. Example: a measured 200 px gives IDU 207 and
			// VENT 193.
			if ( TAB_LAYOUT_HALF_WIDHT_SIZE > 0 ) {
				ViewGroup.LayoutParams ventLayout = mVentTabLayout_btn.getLayoutParams();
				ventLayout.width = (TAB_LAYOUT_HALF_WIDHT_SIZE-TAB_LAYOUT_WIDHT_ADD );
				mVentTabLayout_btn.setLayoutParams( ventLayout );
				
				
				ViewGroup.LayoutParams iduLayout = mIduTabLayout_btn.getLayoutParams();
				iduLayout.width = (TAB_LAYOUT_HALF_WIDHT_SIZE+TAB_LAYOUT_WIDHT_ADD );
				mIduTabLayout_btn.setLayoutParams( iduLayout );
			}
			
			
			
			
		} else {
			setTabViewBackGround( mIduTabLayout_btn, 0 );
			ViewUtils.setShadowLayerAndOpacity( mIduTabLayout_txt, 0.0f, 0.0f, 0.0f,
					mContext.getResources().getColor( R.color._585858 ), 60 );
			
			setTabViewBackGround( mVentTabLayout_btn, R.drawable.tab_sel_r );
			ViewUtils.setShadowLayerAndOpacity( mVentTabLayout_txt, 0.0f, 0.0f, 0.0f,
					mContext.getResources().getColor( R.color._585858 ), 100 );
			

			// Same field set as the IDU branch, read from `vent_` keys.
			oper = JsonUtils.getString(mScheduleData, "vent_oper");
			mode = JsonUtils.getString(mScheduleData, "vent_mode");
			setTemp = JsonUtils.getString(mScheduleData, "vent_settemp").
					split( mContext.getString( R.string.unit_backslash_x2_dot ) );
			fan = JsonUtils.getString(mScheduleData, "vent_fan");
			lock = JsonUtils.getString(mScheduleData, "vent_lock");
			
			
			
			// Mirror of the IDU case: VENT becomes measured width + 7 and IDU measured width − 7.
			if ( TAB_LAYOUT_HALF_WIDHT_SIZE > 0 ) {
				ViewGroup.LayoutParams iduLayout = mIduTabLayout_btn.getLayoutParams();
				iduLayout.width = (TAB_LAYOUT_HALF_WIDHT_SIZE-TAB_LAYOUT_WIDHT_ADD );
				mIduTabLayout_btn.setLayoutParams( iduLayout );
				
				
				ViewGroup.LayoutParams ventLayout = mVentTabLayout_btn.getLayoutParams();
				ventLayout.width = (TAB_LAYOUT_HALF_WIDHT_SIZE+TAB_LAYOUT_WIDHT_ADD );
				mVentTabLayout_btn.setLayoutParams( ventLayout );
			}
			
			
			
		}
		
		// Both branches assign all five values before this call, so the panel is always refreshed
		// from the chosen prefix.
		setTabControlSettingData( oper, mode, setTemp, fan, lock, deviceType );
	}
	
	
	private void setTabViewBackGround( LinearLayout pView, int pResource ) {
		pView.setBackgroundResource( pResource );
	}
	
	
	/**
	 * Fills the settings panel. Operation and lock compare case-insensitively against ON and OFF.
	 * Mode, fan and their icons are resolved by ViewUtils per device type.
	 */
	private void setTabControlSettingData( String oper, String mode, String[] setTemp, 
			String fan, String lock, String deviceType ) {
		
		// "on" and "On" also match here, because the comparison ignores case.
		if( oper.equalsIgnoreCase("ON") ) {
			mOper_img.setImageResource( R.drawable.q_icon_01 );
			mOper_txt.setText( mContext.getString(R.string.text_drive) );
		}
		else if( oper.equalsIgnoreCase("OFF") ) {
			mOper_img.setImageResource( R.drawable.q_icon_01_4 );
			mOper_txt.setText( mContext.getString(R.string.text_stop) );
		}
		else {
			// A value that is neither ON nor OFF clears the icon (resource 0) and shows the
			// placeholder text.
			mOper_img.setImageResource( 0 );
			mOper_txt.setText( getString( R.string.unit_hyphen_x2 ));
		}
			
		
		// mode icon and text color
		int mTempColor = mContext.getResources().getColor(
				ViewUtils.getModeTextColor( mode, true, deviceType ) );
		// The mode icon and text colour depend on both the mode value and the tab's device type.
		mMode_img.setImageResource( 
				ViewUtils.getMode_Q_icon( mode, deviceType ) );
		mMode_txt.setText( ViewUtils.getModeString( mode, "" ) );
		mMode_txt.setTextColor( mTempColor );
		
		
		// set temperature icon
		mSetTemp_img.setImageResource( R.drawable.q_icon_02 );
		// At least two pieces are needed. A value with no separator yields one piece and shows
		// placeholders for both parts.
		if ( setTemp != null && setTemp.length >= 2 ) {
			mSetTemp_Large_txt.setText( setTemp[0] );
			mSetTemp_Small_txt.setText( mContext.getString( R.string.unit_dot ) + 
				setTemp[1] );
		}
		else {
			mSetTemp_Large_txt.setText( getString( R.string.unit_hyphen_x2 ) );
			mSetTemp_Small_txt.setText( mContext.getString( R.string.unit_dot ) + 
					getString( R.string.unit_hyphen ) );
		}
		
		// fan icon
		mAirVolume_img.setImageResource( 
				ViewUtils.getFan_Q_icon( fan, deviceType ) );
		// The fan text comes from ViewUtils.getFan, while the icon above also depends on the
		// device type.
		mAirVolume_txt.setText( ViewUtils.getFan( mContext, fan ) );
		
		
		// Lock follows the same ON/OFF/other pattern as operation, but only changes the text.
		if( lock.equalsIgnoreCase("ON") ) {
			mLock_txt.setText( getString( R.string.text_lock ) );
		}
		else if( lock.equalsIgnoreCase("OFF") ) {
			mLock_txt.setText( getString( R.string.text_release ) );
		}
		else {			
			mLock_txt.setText( getString( R.string.unit_hyphen_x2 ));
		}
		
		
	}
	
	
	/**
	 * Ignores a null view and any id other than the two tab containers.
	 */
	private View.OnClickListener mDeviceTabOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick( View v ) {
			if( v != null ) {
				switch( v.getId() ) {
					case R.id.schedule_detail_idu_tab_btn :
						setScheduleTabData("IDU");
					break;
					
					case R.id.schedule_detail_vent_tab_btn :
						setScheduleTabData("VENT");
					break;
				}
			}
		}
	};
	
	/**
	 * Shows either the English totals block or the `_kr` block and hides the other. It then binds
	 * every totals field to the shown copy, so the bind methods never need to know the language.
	 */
	private void initSelectTotalCount() {
		if( getISOLanguageEn() ) {
			// The `_kr` block is hidden when the language is English.
			LinearLayout mTotalArea_kr = (LinearLayout)findViewById(R.id.LinearLayout_Total_Area_kr);	// not use
			ViewUtils.gone(mTotalArea_kr);
			LinearLayout mTotalArea = (LinearLayout)findViewById(R.id.LinearLayout_Total_Area);		// enable language
			ViewUtils.show(mTotalArea);
			
			mTotalSingleArea = (LinearLayout)findViewById(R.id.LinearLayout_Single_Total_Area);
			mSingleCategory = (TextView)findViewById(R.id.TextView_SingleTotal_Category);
			mSingleCount = (TextView)findViewById(R.id.TextView_SingleTotal_Count);
			
			mTotalBothArea = (LinearLayout)findViewById(R.id.LinearLayout_Both_Total_Area);
			mBothCategoryFirst = (TextView)findViewById(R.id.TextView_Both_First_Category);
			mBothCountFirst = (TextView)findViewById(R.id.TextView_Both_First_Count);
			mBothCategorySecond = (TextView)findViewById(R.id.TextView_Both_Second_Category);
			mBothCountSecond = (TextView)findViewById(R.id.TextView_Both_Second_Count);
			
			mTotalTripleArea = (LinearLayout)findViewById(R.id.LinearLayout_Triple_Total_Area);
			mTripleCategoryFirst = (TextView)findViewById(R.id.TextView_Triple_First_Category);
			mTripleCountFirst = (TextView)findViewById(R.id.TextView_Triple_First_Count);
			mTripleCategorySecond = (TextView)findViewById(R.id.TextView_Triple_Second_Category);
			mTripleCountSecond = (TextView)findViewById(R.id.TextView_Triple_Second_Count);
			mTripleCategoryThird = (TextView)findViewById(R.id.TextView_Triple_Third_Category);
			mTripleCountThird = (TextView)findViewById(R.id.TextView_Triple_Third_Count);
		}
		else {
			LinearLayout mTotalArea_en = (LinearLayout)findViewById(R.id.LinearLayout_Total_Area);	// not use
			ViewUtils.gone(mTotalArea_en);
			LinearLayout mTotalArea = (LinearLayout)findViewById(R.id.LinearLayout_Total_Area_kr);	// enable language
			ViewUtils.show(mTotalArea);
			
			mTotalSingleArea = (LinearLayout)findViewById(R.id.LinearLayout_Single_Total_Area_kr);
			mSingleCategory = (TextView)findViewById(R.id.TextView_SingleTotal_Category_kr);
			mSingleCount = (TextView)findViewById(R.id.TextView_SingleTotal_Count_kr);
			
			mTotalBothArea = (LinearLayout)findViewById(R.id.LinearLayout_Both_Total_Area_kr);
			mBothCategoryFirst = (TextView)findViewById(R.id.TextView_Both_First_Category_kr);
			mBothCountFirst = (TextView)findViewById(R.id.TextView_Both_First_Count_kr);
			mBothCategorySecond = (TextView)findViewById(R.id.TextView_Both_Second_Category_kr);
			mBothCountSecond = (TextView)findViewById(R.id.TextView_Both_Second_Count_kr);
			
			mTotalTripleArea = (LinearLayout)findViewById(R.id.LinearLayout_Triple_Total_Area_kr);
			mTripleCategoryFirst = (TextView)findViewById(R.id.TextView_Triple_First_Category_kr);
			mTripleCountFirst = (TextView)findViewById(R.id.TextView_Triple_First_Count_kr);
			mTripleCategorySecond = (TextView)findViewById(R.id.TextView_Triple_Second_Category_kr);
			mTripleCountSecond = (TextView)findViewById(R.id.TextView_Triple_Second_Count_kr);
			mTripleCategoryThird = (TextView)findViewById(R.id.TextView_Triple_Third_Category_kr);
			mTripleCountThird = (TextView)findViewById(R.id.TextView_Triple_Third_Count_kr);
		}
		// apply font
		ViewUtils.setFont( this, mSingleCategory, false );
		// Fonts go to whichever language set was just bound, so this must follow the branch above.
		ViewUtils.setFont( this, mSingleCount, false );
		ViewUtils.setFont( this, mBothCategoryFirst, false );
		ViewUtils.setFont( this, mBothCountFirst, false );
		ViewUtils.setFont( this, mBothCategorySecond, false );
		ViewUtils.setFont( this, mBothCountSecond, false );
		ViewUtils.setFont( this, mTripleCategoryFirst, false );
		ViewUtils.setFont( this, mTripleCountFirst, false );
		ViewUtils.setFont( this, mTripleCategorySecond, false );
		ViewUtils.setFont( this, mTripleCountSecond, false );
		ViewUtils.setFont( this, mTripleCategoryThird, false );
		ViewUtils.setFont( this, mTripleCountThird, false );
	}
	
	/**
	 * Chooses the totals row by how many categories have a non-zero count, not by how many devices
	 * there are.
	 */
	private void setApplyDeviceCount( int idu_count, int vent_count, int dxhrv_count ) {
		int switchNumber = 0;
		// Example: counts 3, 2, 0 give switchNumber 2 and the two-category row.
		if( idu_count > 0 ) { switchNumber++; }
		if( vent_count > 0 ) { switchNumber++; }
		if( dxhrv_count > 0 ) { switchNumber++; }
		
		switch( switchNumber ) {
			case 0:
				// With no counted devices, the single row shows an empty category and 0.
				bindSingleTotal("", 0);	
			break;
			case 1:
				{
					String strCategory = "";
					int nTotal = 0;
					// Only one count is non-zero here, so exactly one of these assignments takes
					// effect.
					if( idu_count > 0 ) { strCategory = getInnerMachineName(); nTotal = idu_count; }
					if( vent_count > 0 ) {strCategory = getOutMachineName(); nTotal = vent_count;}
					if( dxhrv_count > 0 ) {strCategory = getDXOutMachineName(); nTotal = dxhrv_count;}
					bindSingleTotal(strCategory, nTotal);
				}
			break;
			case 2:
				{
					ArrayList<String> aCategory = new ArrayList<String>();
					ArrayList<Integer> aTotal = new ArrayList<Integer>();
					
					// Categories are added in the fixed order IDU, VENT, DXHRV. Example: counts 0,
					// 4, 1 show VENT 4 first and DXHRV 1 second.
					if( idu_count > 0 ) { aCategory.add(getInnerMachineName()); aTotal.add(idu_count); }
					if( vent_count > 0 ) { aCategory.add(getOutMachineName()); aTotal.add(vent_count); }
					if( dxhrv_count > 0 ) { aCategory.add(getDXOutMachineName()); aTotal.add(dxhrv_count); }
					bindBothTotal(aCategory.get(0), aTotal.get(0), aCategory.get(1), aTotal.get(1) );
				}
			break;
			case 3:
				// All three counts are non-zero, so the fixed order is used directly.
				bindTripleTotal(getInnerMachineName(), idu_count, getOutMachineName(), vent_count, getDXOutMachineName(), dxhrv_count);
			break;
		}
	}
	
	/**
	 * Category labels come from string resources, so they follow the app's locale.
	 */
	private String getInnerMachineName() {
		return getResources().getString( R.string.sc_n_inner_machine );
	}
	
	private String getOutMachineName() {
		return getResources().getString( R.string.sc_n_ventilation );
	}

	private String getDXOutMachineName() {
		return getResources().getString( R.string.sc_n_dx_ventilation );
	}
	
	/**
	 * @Method Name : bindSingleTotal
	 * */
	private void bindSingleTotal( String machine_category, int count ) {
		// Counts are shown as plain decimal text.
		mSingleCategory.setText( machine_category );
		mSingleCount.setText( ""+count );
		
		mSingleCategory.invalidate();
		mSingleCount.invalidate();
		
		// Showing this row hides the other two, so exactly one totals row is visible at a time.
		ViewUtils.show(mTotalSingleArea);
		ViewUtils.gone(mTotalBothArea);
		ViewUtils.gone(mTotalTripleArea);
	}
	
	/**
	 * @Method Name : bindBothTotal
	 * */
	private void bindBothTotal( String machine_category, int count, String machine_category2, int count2 ) {
		mBothCategoryFirst.setText( machine_category );
		mBothCountFirst.setText( ""+count );
		mBothCategorySecond.setText( machine_category2 );
		mBothCountSecond.setText( ""+count2 );
		
		mBothCategoryFirst.invalidate();
		mBothCountFirst.invalidate();
		mBothCategorySecond.invalidate();
		mBothCountSecond.invalidate();
		
		// Same visibility rule as bindSingleTotal, with the two-category row shown.
		ViewUtils.gone(mTotalSingleArea);
		ViewUtils.show(mTotalBothArea);
		ViewUtils.gone(mTotalTripleArea);
	}
	
	/**
	 * @Method Name : bindTripleTotal
	 * */
	private void bindTripleTotal( String machine_category, int count, 
			String machine_category2, int count2, String machine_category3, int count3 ) {
		mTripleCategoryFirst.setText( machine_category );
		mTripleCountFirst.setText( ""+count );
		mTripleCategorySecond.setText( machine_category2 );
		mTripleCountSecond.setText( ""+count2 );
		mTripleCategoryThird.setText( machine_category3 );
		mTripleCountThird.setText( ""+count3 );
		
		mTripleCategoryFirst.invalidate();
		mTripleCountFirst.invalidate();
		mTripleCategorySecond.invalidate();
		mTripleCountSecond.invalidate();
		mTripleCategoryThird.invalidate();
		mTripleCountThird.invalidate();
		
		// Same visibility rule, with the three-category row shown.
		ViewUtils.gone(mTotalSingleArea);
		ViewUtils.gone(mTotalBothArea);
		ViewUtils.show(mTotalTripleArea);
	}
	
	
	/** Quotes each comma-separated address, padding single digits with a leading zero. */
	private String getABSAddressModify( String abs ) {
		// Empty input returns an empty string, which setDeviceListCount treats as "no devices of
		// this type".
		if ( abs.length() == 0 ) {
			return "";
		}
		// The split and the quote use the comma and apostrophe string resources. Example: 5,12
		// becomes '05','12'.
		String[] abs_id_temp = abs.split( getString( R.string.unit_comma ) );
		StringBuffer schedule_abs = new StringBuffer();
    	
    	for( int i=0;i<abs_id_temp.length;i++ ) {
    		schedule_abs.append( getString( R.string.unit_apostrophe ) ); 
    		// Only one-character entries get the leading zero; longer entries are copied
    		// unchanged.
    		if( abs_id_temp[i].length() ==1 ) {
    			schedule_abs.append( "0"+abs_id_temp[i] );
    		}
    		else {
    			schedule_abs.append( abs_id_temp[i] );
    		}
    		schedule_abs.append( getString( R.string.unit_apostrophe ) );
    		// The separator goes between entries only, never after the last one.
    		if( i < abs_id_temp.length-1) {
    			schedule_abs.append( getString( R.string.unit_comma ) );
    		}
    	}
    	
    	return schedule_abs.toString();
	}
	
	
	
	/**
	 *	@Method Name : startNetworkGetDeviceList
	 * */
	private void startNetworkGetDeviceList( String device_type, String id_device_list ) {
		// Single entry point for both the first request and the chained VENT request.
		getDeviceList( device_type, id_device_list );
	}
	
	/**
	 *	@Method Name : getDeviceList
	 * */
	private void getDeviceList( String device_type, String id_device_list ) {
		// Each request shows progress; the response handler's finally block hides it again.
		startProgress(false);
		
		// Requests the given device type and quoted address list for the site and gateway ids held
		// in Config.
		AsyncTaskJSON jsTask = new AsyncTaskJSON(
				this,
				false,
				Requests.getDeviceList(
						Config.get("id_site"),	
						Config.get("id_gw" ),
						device_type,
						id_device_list
				), 	
				new Processable<JSONObject>() {

					@Override
					public void process(JSONObject param) {
						try {
							// An empty or missing response shows the network error and stores
							// nothing.
							if( param == null || param.length() <= 0 ) {
								doNetworkError2();
								return;
							}
							
							if( param == null ) {
								return;
							}
							Log.i(TAG, TAG+" requestDeviceList() "+param.toString());
							// A response marked as a cancelled request ends quietly, without the
							// error dialog.
							if( JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals( "HTTP_NETWORK_REQUEST_CANCEL" ) ) {
								return;
							}
							
							// The device list sits under body, then deviceList, which holds both
							// the error code and the deviceList array.
							JSONObject body = JsonUtils.getObject(param, "body");
							if( body == null || body.length() <= 0 ) {
								doNetworkError2();
								return;
							}
							JSONObject deviceList = JsonUtils.getObject( body, "deviceList" );
							String code = JsonUtils.getErrorCode(deviceList);
							Log.i(TAG, TAG+" requestDeviceList() code:"+code);
							// The list is stored only when checkErrorCode returns false for the
							// response code.
							if( !checkErrorCode( code ) ) {
								mDeviceListJSONArray.add( JsonUtils.getArray( deviceList, "deviceList" ) );
								// In the first of two planned responses, the count moves to −1 so
								// the VENT response takes the final branch, then the VENT request
								// starts.
								if ( mDeviceListGroupCount == mDeviceIDUandVent ) {
									// IDU list received, now request the VENT list
									mDeviceListGroupCount = -1;
									String vent_abs = 
											getABSAddressModify( JsonUtils.getString(mScheduleData, "vent_abs") );
									startNetworkGetDeviceList( "VENT", vent_abs );
								}
								else if ( mDeviceListGroupCount == mDeviceIDUorVent ) {
									// With a single list, the one stored array is counted now.
									setTopDeviceNameList(mDeviceListJSONArray);
								}
								else {
									// This is reached on the VENT response after the chained
									// request (count −1), when both arrays are stored.
									setTopDeviceNameList(mDeviceListJSONArray);
								}
							}
						} catch (Exception e) {
							// Any exception while reading the response is logged and reported
							// through the same network error path.
							Log.e( TAG, "Exception e = " + e.getMessage() );
							doNetworkError2();
						} finally {
							// Progress is hidden after every response, including errors and early
							// returns.
							stopProgress();
						}
					}
				});
		// The request runs asynchronously; process is called with the response later.
		jsTask.requestJSON();
	}
	
	/**
	 * Counts devices across every stored list by their "device_type" and records each device's
	 * display name. Types other than IDU, VENT and DXHRV are named but not counted.
	 */
	private void setTopDeviceNameList( ArrayList<JSONArray> deviceListArray ) {
		int idu_count = 0;
		int vent_count = 0;
		int dxhrv_count = 0;
		for ( int i = 0; i < deviceListArray.size(); i++ ) {
			JSONArray jsonArray = deviceListArray.get(i);
			if ( jsonArray != null && jsonArray.length() > 0 ) {
				for ( int j = 0; j < jsonArray.length(); j++ ) {
					// Item j of this array; every item passes through calcuDeviceType and the type
					// checks below.
					JSONObject item = JsonUtils.getObject( jsonArray, j );
					
					// The name is recorded before the type check, so every item appears in the
					// dialog list whatever its type.
					calcuDeviceType( item );
					String type = JsonUtils.getString( item, "device_type" );
					if( type.equals( "IDU" ) ) {
						idu_count++;
					}
					else if( type.equals( "VENT" ) ) {
						vent_count++;
					}
					else if( type.equals( "DXHRV" ) ) {
						dxhrv_count++;
					}

					
				}
			}
		}
		// Exactly one totals row is bound per completed device-list sequence.
		setApplyDeviceCount(idu_count, vent_count, dxhrv_count);
	}
	
	/**
	 * Builds one display name from the gateway, group and device names through ViewUtils and
	 * appends it to the dialog list.
	 */
	private void calcuDeviceType( JSONObject mCurrent ) {
		mControlMachineNameList.add(
				ViewUtils.getDeviceName( 
						JsonUtils.getString( mCurrent, "gw_name" ), 
						JsonUtils.getString( mCurrent, "group_name" ), 
						JsonUtils.getString( mCurrent, "device_name" ) ) );
	}
	
	private void onApplyDeviceListDialog() {
		// The array is rebuilt whenever mControlMachineNameList has grown since it was last built,
		// for example by a device-list response that arrives later.
		if ( mControlMachineNameStringArray == null
				|| mControlMachineNameStringArray.length != mControlMachineNameList.size() ) {
			mControlMachineNameStringArray = new String[ mControlMachineNameList.size() ];
			mControlMachineNameStringArray = mControlMachineNameList.toArray( mControlMachineNameStringArray );
		}
		
		// Shows the collected names under the apply-device title. If no device list has been
		// processed yet, the array is empty.
		CloudDialogUtil.showDialogListMax(
				this,
				getString( R.string.dialog_schedule_apply_device ),
				8,
				new JSONObject(),
				mControlMachineNameStringArray);
	}
	
	/**
	 * The apply button only opens the device-name dialog.
	 */
	private View.OnClickListener mApplyDeviceOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick( View v ) {
			onApplyDeviceListDialog();
		}
	};
	
	
	
	
	
	@Override
	protected int getContentViewId() {
		// The root layout id of this screen, supplied to CloudBaseActivity.
		return R.id.Layout_Schedule_Detail_View;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results are only passed on to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}


	

}
