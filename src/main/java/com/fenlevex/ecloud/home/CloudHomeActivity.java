package com.fenlevex.ecloud.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudApplication;
import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.energy.CloudEnergyConditionActivity;
import com.fenlevex.ecloud.history.CloudHistoryManageMentActivity;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.RequestObject;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.qcontrol.CloudQcontrolActivity;
import com.fenlevex.ecloud.schedule.CloudScheduleActivity;
import com.fenlevex.ecloud.settings.CloudSettingActivity;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sitecondition.CloudSCGroupingSiteConditionActivity;
import com.fenlevex.ecloud.sitecondition.CloudSCSiteConditionActivity;
import com.fenlevex.ecloud.util.CloudKeyString;
import com.fenlevex.ecloud.util.IntentFlagUtil;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;
import com.fenlevex.ecloud.widget.CloudHomeViewPager;
import com.fenlevex.ecloud.widget.CloudPageControl;
import com.fenlevex.ecloud.widget.CloudViewPagerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudHomeActivity extends CloudBaseActivity {
	/**
	 * log tag
	 * logcat filter text value
	 */
	private static final String TAG = "CloudHomeActivity";
	
    /**
     * viewpager position one
     */
	private static final int VIEWPAGER_ONE = 0;
	/**
	 * viewpager 0 position request code
	 */
	private static final int REQUEST_HOME_ONE = 0;
	
	/**
	 * handler CONSTANT values
	 * handler CONSTANT values for handler
	 */
	private static final int HANDLER_WHAT_END = 0;
	/**
	 * handler message: list update
	 */
	private static final int MSG_SNS_UPDATE_LIST = 1;
	/**
	 * handler message: error
	 */
	private static final int MSG_SNS_ERROR = 2;
	/**
	 * handler end delay time
	 * handler end delay time 2 seconds
	 */
	private static final long HANDLER_END_DELAY_TIME = 2000;
	
	/**
	 * operate status view state: list exists
	 */
	private static final int LIST_EXSIT = 0;
	/**
	 * operate status view state: list empty
	 */
	private static final int LIST_EMPTY = 1;
	
	/**
	 * layout inflater
	 */
	private LayoutInflater mLayoutInflater = null;
	
	/**
	 * top title layout
	 */
	private RelativeLayout mLayoutTop = null;
	/**
	 * top layout action bar title
	 * layout top action bar title
	 */
	private TextView mTextViewTopTitle = null;
	
	/**
	 * top layout setting icon
	 */
	private RelativeLayout mLayoutSetting = null;
	/**
	 * top menu button
	 * user site selected button
	 */
	private Button mButtonSite = null;
	/**
	 * home screen menu
	 * home screen menu basic
	 */
	private RelativeLayout mLayoutHomeMenu1 = null;
	/**
	 * home screen menu
	 * home screen menu basic
	 */
	private RelativeLayout mLayoutHomeMenu2 = null;
	private ImageView mImageViewHomeMenu2 = null;
	
	/**
	 * home screen menu
	 * home screen menu basic
	 */
	private RelativeLayout mLayoutHomeMenu3 = null;
	private ImageView mImageViewHomeMenu3 = null;
	
	/**
	 * home screen menu
	 * home screen menu basic
	 */
	private RelativeLayout mLayoutHomeMenu4 = null;
	private ImageView mImageViewHomeMenu4 = null;	
	
	/**
	 * home screen menu
	 * home screen menu basic
	 * layout left tab
	 */
	private RelativeLayout mLayoutTabLeft = null;
	/**
	 * home screen menu
	 * home screen menu basic
	 * layout right tab
	 */
	private RelativeLayout mLayoutTabRight = null;
	
	/**
	 * left tab menu button
	 * left tab menu button n focus off
	 */
	private Button mButtonTabLeftN = null;
	/**
	 * right tab menu button
	 * right tab menu button n focus off
	 */
	private Button mButtonTabRightN = null;
	
	/**
	 * left tab menu button
	 * left tab menu button s focus on
	 */
	private Button mButtonTabLeftS = null;
	/**
	 * right tab menu button
	 * right tab menu button s focus on
	 */
	private Button mButtonTabRightS = null;
	
	/**
	 * basic home screen viewpager
	 */
	private CloudHomeViewPager mCloudHomeViewPager = null;
	/**
	 * basic home screen viewpager adapter
	 * basic home screen viewpager adapter
	 */
	private CloudViewPagerAdapter mCloudViewPagerAdapter = null;
	/**
	 * setting viewpager layout
	 * cloudhome viewpager releativelayout
	 */
	private RelativeLayout mViewPagerReleativeLayout = null;
	
	/**
	 * viewpager current position
	 */
	private int mViewPagerCurrentItem = VIEWPAGER_ONE;
	/**
	 * viewpager selected position
	 */
	private int mViewPagerSelectItem = VIEWPAGER_ONE;
	
	/**
	 * request number
	 * number of the latest request, older responses are ignored
	 */
	private long mRequestNumber = 0;

	/**
	 * View Adapter class
	 * viewpager 0 view basic graph cloud general listview adapter
	 */
	private CloudGeneralListAdapter mCloudGeneralListAdapterGraph = null;
	
	/**
	 * handler class
	 * handles messages while the activity is not finishing
	 */
	private Handler mHandler = new Handler() {
		/**
		 * handler class
		 * handler class handleMessage method
		 */ 
		public void handleMessage(Message msg) {
			// Messages that arrive while the activity is finishing are dropped.
			if (!isFinishing()) {
				handleMessageResult(msg);
			}
		};
	};
	
	/**
	 * time handler end length
	 * time handler end length boolean flag defaults values false
	 */
	private boolean mFlagEnd = false;
	
	/**
	 * handler 2 seconds class
	 * handler end handleMessage method
	 * time handler end class handleMessage method
	 * 
	 * if handler end 2 seconds isfinishing()
	 */
	private Handler mHandlerEnd = new Handler() {
		/**
		 * handler end handleMessage method
		 * time handler end class handleMessage method
		 * 
		 * if handler end 2 seconds isfinishing()
		 */ 
		public void handleMessage(Message msg) {
			// The reset of mFlagEnd is skipped once the activity is finishing.
			if (!isFinishing()) {
				handleMessageResultEnd();
			}
		};
	};
	
	/**
	 * main layout set controll
	 * 
	 */
	LinearLayout mLlBottomSettingArea;
	
	/**
	 * load control focus 기본값 on 
	 * 
	 */
	int nSettingControlBtnFocusOn;
	
	/**
	 * load control on shadow
	 * 
	 */
	int nSettingControlBtnFocusOnShadow;
	
	
	/**
	 *  load control off 기본값 
	 * 
	 */
	int nSettingControlBtnFocusOff;
	
	/**
	 * load control off shadow
	 * 
	 */
	int nSettingControlBtnFocusOffShadow;
	
	/**
	 * load control dim
	 * 
	 */
	int nSettingControlBtnFocusDim;
	
	/**
	 * 부하제어 
	 * 
	 */
	Button mBtnBottomControl;
	
	/**
	 * Activity status start
	 * sets the content view, initializes views and data
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_home_activity);
		
		Log.e(TAG, "onCreate....");
		
		initView();
		
		setData();
	}
	
	/**
	 * method view insert for xml file function
	 */
	private final void initView() {
		mLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		/**
		 * 최 상단 타이틀
		 */
		mLayoutTop = (RelativeLayout)findViewById(R.id.LayoutTop);
		// The title layout is inflated straight into mLayoutTop, and its views are looked up from
		// the returned view.
		View ViewHome = mLayoutInflater.inflate(R.layout.cloud_top_title_img_home, mLayoutTop, true);
		
		// The font for the whole window is set first. The title then gets its own font call below,
		// so the title's setting is applied after the global one.
		ViewUtils.setFontAllView(this, getWindow().getDecorView(), false);
		
		/**
		 * top title font and shadow
		 */
		TextView TextViewTopTitle = (TextView)ViewHome.findViewById(R.id.TextViewTopTitle);
		ViewUtils.setFont(this, TextViewTopTitle, true);
		ViewUtils.setShadowLayerAndOpacity(TextViewTopTitle, 1.0f, 1.0f, 0.0f, mContext.getResources().getColor(R.color._7c1541), 100);
		
		mTextViewTopTitle = (TextView)findViewById(R.id.TextViewMenuTitle);
		
		mLayoutSetting = (RelativeLayout)findViewById(R.id.LayoutSetting);
		mButtonSite = (Button)findViewById(R.id.ButtonSite);
		
		/**
		 * home screen menu 
		 * cloud main screen menu button
		 * 
		 */
		mLayoutHomeMenu1 = (RelativeLayout)findViewById(R.id.LayoutHomeMenu1);
		
		mLayoutHomeMenu2 = (RelativeLayout)findViewById(R.id.LayoutHomeMenu2);
		mLayoutHomeMenu3 = (RelativeLayout)findViewById(R.id.LayoutHomeMenu3);
		mLayoutHomeMenu4 = (RelativeLayout)findViewById(R.id.LayoutHomeMenu4);
		
		//image on off		
		mImageViewHomeMenu2 = (ImageView)findViewById(R.id.ImageViewMenu2);
		mImageViewHomeMenu3 = (ImageView)findViewById(R.id.ImageViewMenu3);
		mImageViewHomeMenu4 = (ImageView)findViewById(R.id.ImageViewMenu4);
		
		/**
		 * 탭 라인
		 * 
		 */
		mLayoutTabLeft = (RelativeLayout)findViewById(R.id.LayoutHomeTabLeft);
		mLayoutTabRight = (RelativeLayout)findViewById(R.id.LayoutHomeTabRight);
		
		ViewUtils.show(mButtonSite);
		mLayoutHomeMenu1.setOnClickListener(mOnClickListenerIntent);
		findViewById(R.id.LayoutHomeMenu5).setOnClickListener(mOnClickListenerIntent);
		
		/**
		 * cloud use check static service contract is no than user 
		 * cloud use check static service contract is 0
		 */
		//WIFI 계약 없을 때 예외처리
		if (getISOLanguageEn() == true && Config.get("contract").equals("0")) {
			
			// A disabled menu looks like this: background resource 0, no click listener and the
			// "_b" icon. The enabled branches restore all three.
			mLayoutHomeMenu3.setBackgroundResource(0);
			mLayoutHomeMenu3.setOnClickListener(null);
			mImageViewHomeMenu3.setBackgroundResource(R.drawable.menu_icon_03_b);

			mLayoutHomeMenu4.setBackgroundResource(0);
			mLayoutHomeMenu4.setOnClickListener(null);
			mImageViewHomeMenu4.setBackgroundResource(R.drawable.menu_icon_04_b);
		}
		else {
			mLayoutHomeMenu3.setBackgroundResource(R.drawable.btn_home_top_menu_bg);
			mLayoutHomeMenu3.setOnClickListener(mOnClickListenerIntent);
			mImageViewHomeMenu3.setBackgroundResource(R.drawable.menu_icon_03);

			mLayoutHomeMenu4.setBackgroundResource(R.drawable.btn_home_top_menu_bg);
			mLayoutHomeMenu4.setOnClickListener(mOnClickListenerIntent);
			mImageViewHomeMenu4.setBackgroundResource(R.drawable.menu_icon_04);
		}
		
		// menu 2 is disabled in English mode
		if (getISOLanguageEn() == true) {
			mLayoutHomeMenu2.setBackgroundResource(0);
			mLayoutHomeMenu2.setOnClickListener(null);
			mImageViewHomeMenu2.setBackgroundResource(R.drawable.menu_icon_02_b);
		}
		else
		{
			mLayoutHomeMenu2.setBackgroundResource(R.drawable.btn_home_top_menu_bg);
			mLayoutHomeMenu2.setOnClickListener(mOnClickListenerIntent);
			mImageViewHomeMenu2.setBackgroundResource(R.drawable.menu_icon_02);
		}
		
		// relay server: menus 2 to 4 disabled
		if (isRelayServerCheck() == true) {
			
			mLayoutHomeMenu2.setBackgroundResource(0);
			mLayoutHomeMenu2.setOnClickListener(null);
			mImageViewHomeMenu2.setBackgroundResource(R.drawable.menu_icon_02_b);
			
			mLayoutHomeMenu3.setBackgroundResource(0);
			mLayoutHomeMenu3.setOnClickListener(null);
			mImageViewHomeMenu3.setBackgroundResource(R.drawable.menu_icon_03_b);

			mLayoutHomeMenu4.setBackgroundResource(0);
			mLayoutHomeMenu4.setOnClickListener(null);
			mImageViewHomeMenu4.setBackgroundResource(R.drawable.menu_icon_04_b);
		}
		
		mLayoutSetting.setOnClickListener(mOnClickListenerIntent);
		mButtonSite.setOnClickListener(mOnClickListenerIntent);
		
		mButtonTabLeftN = (Button)findViewById(R.id.ButtonTabLeftN); 			mButtonTabRightN = (Button)findViewById(R.id.ButtonTabRightN);
		mButtonTabLeftS = (Button)findViewById(R.id.ButtonTabLeftS); 			mButtonTabRightS = (Button)findViewById(R.id.ButtonTabRightS);
		
		mButtonTabLeftN.setOnClickListener(mOnClickListener); 					mButtonTabRightN.setOnClickListener(mOnClickListener);
		mButtonTabLeftS.setOnClickListener(mOnClickListener); 					mButtonTabRightS.setOnClickListener(mOnClickListener);
		
		/**
		 * 탭 매뉴 화면 페이지
		 * space view pager layout releativelayout
		 */
		mViewPagerReleativeLayout = (RelativeLayout)findViewById(R.id.LayoutHomeViewPager);
		mCloudHomeViewPager = (CloudHomeViewPager)findViewById(R.id.CloudHomeViewPagerHome);
		mCloudHomeViewPager.setPageControl(new CloudPageControl(this));
		/**
		 * cloud home tap button ttf style set
		 */
		ViewUtils.setFont(this, mButtonTabLeftN, true); 
		
		{
			initBottomLoadControlArea();
		}
	}

	/**
	 * 부하제어 구성 
	 * 
	 */
	private void initBottomLoadControlArea() {
		// 기본 
		nSettingControlBtnFocusOff			= getResources().getColor(R.color.mode_btn_text_color_nor);
		nSettingControlBtnFocusOn			= getResources().getColor(R.color.mode_btn_text_color_sel);
		nSettingControlBtnFocusDim		= getResources().getColor(R.color.mode_btn_text_color_dim2);
		nSettingControlBtnFocusOffShadow	= getResources().getColor(R.color._ffffff);
		nSettingControlBtnFocusOnShadow	= getResources().getColor(R.color._000000);
		mLlBottomSettingArea				= (LinearLayout)findViewById(R.id.ll_bottom_button_area);
		mBtnBottomControl					= (Button)findViewById(R.id.btn_bottom_control);
			
		// The button is made focusable before its touch and click listeners are attached.
		mBtnBottomControl.setFocusable(true);
		mBtnBottomControl.setOnTouchListener(mBtnBottomControlTouchListener);

		mBtnBottomControl.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * top title, site button and load control area setting
	 */
	private final void setData() {
		// Title format: site_name, a space, the unit_bracket string, a space, then gw_name.
		mTextViewTopTitle.setText(Config.get("site_name") + " " + getString(R.string.unit_bracket) + " " + Config.get("gw_name"));
		
		// Non-master users do not get the site button, so they cannot switch sites from here.
		if (isMasterCheck() == false) {
			setViewSiteButtonSiteGone();
		}
		
		// load_ctrl_flag above 0 shows the bottom load control area; 0 or less hides it.
		int loadControl = StringUtils.StrToInt(Config.get("load_ctrl_flag"));
		if (loadControl > 0) {
			ViewUtils.show(mLlBottomSettingArea);
		} else {
			ViewUtils.gone(mLlBottomSettingArea);
		}
	}
	
	/**
	 * 부하제어 버튼 
	 * 
	 */
	private View.OnTouchListener mBtnBottomControlTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only DOWN, UP and CANCEL change the pressed look. Returning false leaves the event
			// unconsumed, so the click listener still gets the click and opens the dialog.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// FOCUS-ON
				mBtnBottomControl.setBackgroundResource(R.drawable.btn_bottom_s);
				mBtnBottomControl.setTextColor(nSettingControlBtnFocusOn);
				ViewUtils.setShadowLayerAndOpacity(mBtnBottomControl, 1.0f, 2.0f, -1.0f, nSettingControlBtnFocusOnShadow, 100);
				mBtnBottomControl.invalidate();
				
				
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				// FOCUS-OFF
				mBtnBottomControl.setBackgroundResource(R.drawable.btn_bottom_n);
				mBtnBottomControl.setTextColor(nSettingControlBtnFocusOff);
				ViewUtils.setShadowLayerAndOpacity(mBtnBottomControl, 1.0f, 2.0f, 1.0f, nSettingControlBtnFocusOffShadow, 90);
				mBtnBottomControl.invalidate();
				
			}  
			
			return false;
		}
	};
	
	
	private View.OnClickListener mOnClickListenerIntent = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onClickResultIntent(v);
		}
	};
	
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			onClickResult(v);
		}
	};
	
    /**
     * method onclick for event
     * activity onclick
     * normally switch case callback function
     * 
     * home screen menus, setting and site button open the next activity
     * 
     * @param pView is ViewObject
     */
	private void onClickResultIntent(View pView) {
		if (pView != null) {
			Log.w(TAG, "CloudHomeActivity onClickResult View pView = "+pView.getId());
			Log.d(TAG, "CloudHomeActivity onClickResult boolean mIsOnClick = "+mIsOnClick);
			
			// This flag lets one click through and then blocks further menu clicks, so a double
			// tap cannot open two activities. Only the contract "0" branches below set it back,
			// because they start no activity.
			if (mIsOnClick == true) {
				// blocks further clicks until reset
				mIsOnClick = false;
				
				switch (pView.getId()) {
					case R.id.LayoutHomeMenu1:
						nextActivitySiteCondition();
                		break;
                		
					case R.id.LayoutHomeMenu2:
						nextActivityEnergyCondition();
						break;
					case R.id.LayoutHomeMenu3:
						// English mode already removes this listener when contract is "0". This
						// check covers the other languages, which keep the menu clickable and show
						// a toast instead.
						if(Config.get("contract").equals("0")) {
							mIsOnClick = true;
							CloudCustomToast.showToast(this, getString(R.string.toast_contract_no_message));
						} else {
							nextActivityQContorl();
						}
						break;
					case R.id.LayoutHomeMenu4:
						if(Config.get("contract").equals("0")) {
							mIsOnClick = true;
							CloudCustomToast.showToast(this, getString(R.string.toast_contract_no_message));
						} else {
							nextActivityHistory();
						}
                		break;
					case R.id.LayoutHomeMenu5:
						nextActivitySchedule();
						break;
					case R.id.tv_home_error_count:
						nextActivityGrouping(IntentFlagUtil.SITE_CONDITION_GROUPING_TYPE_ERROR);
						break;
					case R.id.tv_home_networkcount:
						nextActivityGrouping(IntentFlagUtil.SITE_CONDITION_GROUPING_TYPE_NETWORK_ERROR);
						break;
					case R.id.tv_home_lock_count:
						nextActivityGrouping(IntentFlagUtil.SITE_CONDITION_GROUPING_TYPE_LOCK);
						break;
					case R.id.tv_left_operation_count:
						nextActivityGrouping(IntentFlagUtil.SITE_CONDITION_GROUPING_TYPE_ALL_DRIVE_ON);
						break;
					case R.id.tv_right_stop_count:
						nextActivityGrouping(IntentFlagUtil.SITE_CONDITION_GROUPING_TYPE_ALL_DRIVE_OFF);
						break;
					case R.id.LayoutSetting:
										nextActivitySetting();
										break;
					case R.id.ButtonSite:
										nextActivitySite();
										break;
					default:
										break;
				}
			}
		}
	}

	private void onClickResult(View pView) {
		// Unlike the menu clicks, tab and load control clicks are not gated by mIsOnClick.
		if (pView != null) {
			Log.w(TAG, "CloudHomeActivity onClickResult View pView = "+pView);
			Log.d(TAG, "CloudHomeActivity onClickResult boolean mIsOnClick = "+mIsOnClick);
			
				switch(pView.getId()) {
				case R.id.ButtonTabLeftN:			setViewPagerButton(VIEWPAGER_ONE);																		break; 			
				case R.id.btn_bottom_control:
				{
					String str = Config.get("load_ctrl_type");	// 제어모드
					// The rate is shown as load_ctrl_rate followed by the percent string. For
					// example, "30" becomes "30" plus that string.
					String strRate = Config.get("load_ctrl_rate") + getString(R.string.dialog_percent);
					String strMesage = String.format(getString(R.string.dialog_load_control_message), str, strRate);
					// The dialog uses id 55. onActivityResult treats request code 55 as a no-op.
					CloudDialogUtil.setPopupMessageDialog(this, 55, getString(R.string.dialog_load_control_title), strMesage);
					break;
				}
				default: break;
				}
		}
    }

	/** The home summary's counts (layout onClick) open the grouping view of their units. */
	public void onClickXmlHomeGrouping(View v) {
		onClickResultIntent(v);
	}

	public void onClickXmlBottomMenu1(View v) {
        Log.i(TAG, "onClickXmlBottomMenu1");
	}
	 
	public void onClickXmlBottomMenu2(View v) {
        Log.i(TAG, "onClickXmlBottomMenu2");
	}

	public void onClickXmlBottomMenu3(View v) {
        Log.i(TAG, "onClickXmlBottomMenu3");
	}

	public void onClickXmlBottomMenu4(View v) {
        Log.i(TAG, "onClickXmlBottomMenu4");
	}

	/**
	 * method set viewpager
	 * moves the viewpager to the given page
	 */
	private void setViewPagerButton(int pPage) {
		if (mCloudHomeViewPager != null) {
			mCloudHomeViewPager.setCurrentItem(pPage);
		}
	}

	private void nextActivitySetting() {
		Intent intent = new Intent(this, CloudSettingActivity.class);
		startActivityForResult(intent, IntentFlagUtil.REQUEST_SETTING_LANGUAGE);
	}

	private void nextActivityGrouping(int pGroupingType) {
		Intent intent = new Intent(this, CloudSCGroupingSiteConditionActivity.class);
		intent.putExtra(IntentFlagUtil.INTENT_DATA_SITE_CONDITION_GROUPING_TYPE, pGroupingType);

		setStartActivityForResult(intent);
	}

	private void nextActivitySiteCondition() {
		Intent intent = new Intent(this, CloudSCSiteConditionActivity.class);
		intent.putExtra("site_condition_type", 1);
		
        setStartActivityForResult(intent);
	}
	
	private void nextActivityQContorl() {
		Intent intent = new Intent(this, CloudQcontrolActivity.class);
        setStartActivityForResult(intent);
	}

	private void nextActivitySchedule() {
		String gw_type = Config.get("gw_type");
		
		if (gw_type.trim().equalsIgnoreCase("WIFI")) {
			// For a WIFI gateway, a dialog with id 18 replaces the schedule screen.
			// onActivityResult treats 18 as a no-op.
			CloudDialogUtil.showDialogScheduleAcp(this, 18);
		} else {
			Intent intent = new Intent(this, CloudScheduleActivity.class);
	        setStartActivityForResult(intent);
		}
	}
	
	private void nextActivityHistory() {
		Intent intent = new Intent(this, CloudHistoryManageMentActivity.class);
        setStartActivityForResult(intent);
	}
	

	/**
	 * Request code 112 marks a menu screen. The pager area is hidden while that screen is open,
	 * and onActivityResult shows it again only when no result data comes back.
	 */
	private void setStartActivityForResult(Intent pIntent) {
		startActivityForResult(pIntent, IntentFlagUtil.REQUEST_HOME_VIEW_PAGER_VISIBILITY);
		mViewPagerReleativeLayout.setVisibility(View.GONE);
	}
	
	/**
	 * screen popup site list 
	 */
	private void nextActivitySite() {
		Intent intent = new Intent(this, CloudSiteListActivity.class);
		// The site list opens with CLEAR_TOP and this activity finishes, so home does not stay
		// under it in the back stack. The API port in Config is reset to the application value
		// before leaving.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		//!< api url port reset
		CloudApplication appCon = (CloudApplication)this.mContext.getApplicationContext();
		Config.set(CloudKeyString.API_URL_PORT, appCon.URL_PORT);
		
		startActivity(intent);
		finish();
	}
	
	/**
	 * screen popup ecloud condition
	 */
	private void nextActivityEnergyCondition() {
		Intent intent = new Intent(this, CloudEnergyConditionActivity.class);
		setStartActivityForResult(intent);
	}
	
	
	/*
	 * result of startActivity or finish
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.w(TAG, "CloudHomeActivity onActivityResult int requestCode = "+requestCode+" resultCode = "+resultCode+" Intent data = "+data);
		
    	super.onActivityResult(requestCode, resultCode, data);
		
    	switch (requestCode) {
    	// Settings was opened with 114. The activity restarts with its own intent after
    	// setISOLanguageEn, so initView runs again and the menus follow the new language.
    	case IntentFlagUtil.REQUEST_SETTING_LANGUAGE:
    		setISOLanguageEn();
    		this.finish();
    		this.startActivity(this.getIntent());
    		
    		break;
    	case 55:
    		break;
		case 18:
			break;
			
		default:
			if ( resultCode == RESULT_OK ) {
				Log.i(TAG, "CloudHomeActivity onActivityResult resultCode == RESULT_OK");
				
				if (data != null) {
					String resultData = data.getStringExtra("INTENT_KEY_RESULT_DATA");
	        		Log.i(TAG, "CloudHomeActivity onActivityResult String resultData = "+resultData);
	        		
	        		if (resultData != null) {
	        			// getStringJson never returns null, so toString() here always has an
	        			// object. That object is empty for malformed text.
	        			JSONObject jsonObject = getStringJson(resultData);
	        			Log.d(TAG, "CloudHomeActivity onActivityResult String resultData jsonObject.toString() = "+jsonObject.toString());
	        		}
	        		
	        		String currentData = data.getStringExtra("INTENT_KEY_CURRENT_DATA");
	        		Log.i(TAG, "CloudHomeActivity onActivityResult String currentData = "+currentData);
	        		
	        		if (currentData != null) {
	        			JSONObject jsonObject = getStringJson(currentData);
	        			Log.d(TAG, "CloudHomeActivity onActivityResult String currentData jsonObject.toString() = "+jsonObject.toString());
	        		}
				}else {
					// With RESULT_OK and no data, the pager area is shown again only for request
					// code 112. When data is present, this method does not change its visibility.
					if (IntentFlagUtil.REQUEST_HOME_VIEW_PAGER_VISIBILITY == requestCode) {
						mViewPagerReleativeLayout.setVisibility(View.VISIBLE);
					}
				}
			} else if (resultCode == RESULT_CANCELED || requestCode == 1) {
				Log.i(TAG, "CloudHomeActivity onActivityResult resultCode == RESULT_CANCELED");
				
				if (data != null) {
					String resultData = data.getStringExtra("INTENT_KEY_RESULT_DATA");
	        		Log.i(TAG, "CloudHomeActivity onActivityResult String resultData = "+resultData);
	        		
	        		if (resultData != null) {
	        			JSONObject jsonObject = getStringJson(resultData);
	        			Log.d(TAG, "CloudHomeActivity onActivityResult String resultData jsonObject.toString() = "+jsonObject.toString());
	        		}
	        		
	        		String currentData = data.getStringExtra("INTENT_KEY_CURRENT_DATA");
	        		Log.i(TAG, "CloudHomeActivity onActivityResult String currentData = "+currentData);
	        		
	        		if (currentData != null) {
	        			JSONObject jsonObject = getStringJson(currentData);
	        			Log.d(TAG, "CloudHomeActivity onActivityResult String currentData jsonObject.toString() = "+jsonObject.toString());
	        		}
				}else {
					if (mViewPagerReleativeLayout.getVisibility() != View.VISIBLE) {
						mViewPagerReleativeLayout.setVisibility(View.VISIBLE);
					}
				}
			}
    		break;
		}
    	
	}
	
	/**
	 * method viewpager adapter object set
	 * creates the adapter once
	 */
	private void setViewPagerAdapterCreate() {
		if (mCloudViewPagerAdapter == null) {
			// The page list holds one empty object, so the pager gets a single page.
			mCloudViewPagerAdapter = new CloudViewPagerAdapter(this, 2, getViewPagerList());
			mCloudHomeViewPager.setAdapter(mCloudViewPagerAdapter);
		}
	}
	

	/**
	 * view data setting
	 * requests operate status for viewpager page 0
	 */
	private void setViewPagerOneUpdate() {
		Log.w(TAG, "CloudHomeActivity setViewPagerOneUpdate");
		RequestObject requestObject = Requests.getOperateStatus(Config.get("id_site"), Config.get("id_gw"), "", "");
		
		// The request is cancelable and sent with block mode off; saveRequestNumber() marks it as
		// the newest.
		request(true, requestObject, false, saveRequestNumber(), REQUEST_HOME_ONE);
	}
	
	/**
	 * request number 
	 * stores the current time as the latest request number
	 */
	private long saveRequestNumber() {
		// The current time in milliseconds serves as the request number. Two requests made in the
		// same millisecond would share a number, and both responses would then pass the check in
		// response().
		mRequestNumber = System.currentTimeMillis();
		
		return mRequestNumber;
	}
	
	private void request(boolean pIsCancelable, RequestObject pRequestObject, boolean pBlockMode, final long pRequestNumber, final int pRequestCode) {
		startProgress(pIsCancelable);
        AsyncTaskJSON asyncTaskJSON = new AsyncTaskJSON(this, pBlockMode, pRequestObject, new Processable<JSONObject>() {
        	@Override
            public void process(JSONObject param) {
            	response(param, pRequestNumber, pRequestCode);
            }
        });
        asyncTaskJSON.requestJSON();
	}
	
	private void response(JSONObject param, long pRequestNumber, int pRequestCode) {
		Log.w(TAG, "CloudHomeActivity response JSONObject param = "+param);
		// Once the activity is finishing, a response is dropped entirely, and the progress is not
		// stopped here.
		boolean flag = isFinishing();
		
		if (flag == false) {
			/**
			 * request same or not data compare
			 * request number == request number
			 * responses of older requests are ignored
			 */
			if (mRequestNumber != pRequestNumber) {
				stopProgress();
			}else {
				switch(pRequestCode) {
				case REQUEST_HOME_ONE:	responseHomeOne(param);		break;
				default:				stopProgress();				break;
				}
			}
		}
	}
	
	/**
	 * web request operate status
	 * home screen viewpager 0 page response
	 */
	private void responseHomeOne(JSONObject param) {
		setViewPagerOneUpdateResult(param);
	}
	
	
	/**
	 * home screen viewpager page request result
	 * 
	 * updates page 0 with the operate status list or shows the empty view
	 */
	private void setViewPagerOneUpdateResult(JSONObject param) {
		// The adapter is created on the first response only; later responses reuse it and refresh
		// page 0 in place.
		setViewPagerAdapterCreate();
		Log.w(TAG, "CloudHomeActivity setViewPagerOneUpdateResult");
		View view = null;
		
		// Page 0 is taken as child 0 of the pager. If the pager has no child views yet, view stays
		// null, and setViewOperateStatusShow ignores a null parent.
		if (mCloudHomeViewPager != null && mCloudHomeViewPager.getChildCount() > 0) {
			view = mCloudHomeViewPager.getChildAt(VIEWPAGER_ONE);
			
			try {
				// A null or empty response counts as a network error. Every return inside this try
				// still runs the finally block, so the progress is stopped on each path.
				if (param == null || param.length() <= 0) {
					doNetworkError2();
					return;
				}
				
				// A cancelled request carries this key with its own name as the value. It shows
				// the empty layout instead of an error dialog.
				String errorRequest = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");
				if (errorRequest.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
					setViewOperateStatusShow(view, LIST_EMPTY);
					return;
				}else if (param == null || param.length() <= 0) {
					setViewOperateStatusShow(view, LIST_EMPTY);
					return;
				}
				
				JSONObject body = JsonUtils.getObject(param, "body");
				if (body == null || body.length() <= 0) {
					doNetworkError2();
					return;
				}
				
				JSONObject oper_statuses = JsonUtils.getObject(body, "oper_statuses");
				
				String code = JsonUtils.getErrorCode(oper_statuses);
				Log.d(TAG, "CloudHomeActivity responseHomeOne String code = "+code);
				
				// A true result means checkErrorCode has already dealt with the code. Nothing more
				// is shown here, and the finally block still stops the progress.
				if (checkErrorCode(code) == true) {
					return;
				}
				
				JSONArray operStatusList = JsonUtils.getArray(oper_statuses, "operStatuses");
				Log.d(TAG, "CloudHomeActivity responseHomeOne JSONArray operStatusList = "+operStatusList);
				
				// Only the first entry of operStatuses is displayed. It is wrapped in a
				// one-element array for the list adapter, so a response with three entries still
				// shows one row.
				if (operStatusList != null && operStatusList.length() > 0) {
					JSONObject viewJson = JsonUtils.getObject(operStatusList, 0);
					setViewPagerOneUpdateView(view, viewJson);
					setViewOperateStatusShow(view, LIST_EXSIT);
				}else {
					setViewOperateStatusShow(view, LIST_EMPTY);
				}
			} catch (Exception e) {
				Log.e(TAG, "Exception e = "+e.getMessage());
				doNetworkError2();
			}finally {
				stopProgress();
			}
		}else {
			setViewOperateStatusShow(view, LIST_EMPTY);
		}
	}
	
	private void setViewPagerOneUpdateView(View pView, JSONObject pViewJson) {
		ListView mListViewHomeList = (ListView)pView.findViewById(R.id.ListViewHomeList);
		Log.i(TAG, "CloudHomeActivity setViewPagerOneUpdateView ListView listView = "+mListViewHomeList);
		
		JSONArray newArray = new JSONArray();
		newArray.put(pViewJson);
		
		mCloudGeneralListAdapterGraph = new CloudGeneralListAdapter(this, 101, newArray);
		mCloudGeneralListAdapterGraph.setGetViewCheckMode(true);
		mCloudGeneralListAdapterGraph.makeDefaultCheckList(false);
		
		mListViewHomeList.setAdapter(mCloudGeneralListAdapterGraph);
	}
	
	/**
	 * handler callback method
	 * stops the progress for list update and error messages
	 */
	private void handleMessageResult(Message pMessage) {
		if (pMessage.what == MSG_SNS_UPDATE_LIST) {
			stopProgress();
		}else if (pMessage.what == MSG_SNS_ERROR) {
			stopProgress();
		}
	}
	
	/**
	 * refreshes the operate status on every resume
	 */
	@Override
	protected void onResume() {
		// Every resume sends a new operate status request. Returning from a menu screen therefore
		// refreshes page 0, and the new request number makes any earlier reply stale.
		super.onResume();
		
		getFaceBookLoginCheck();
	}
	
	/**
	 * 통신 데이터 갱신 요청
	 */
	private void getFaceBookLoginCheck() {
		setViewPagerOneUpdate();
	}
	
	/**
	 * key value event finish event
	 * method keyevent time event
	 * backkey 2 click event to success
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		// The back key is handled on key up and always consumed, so the default back behaviour
		// never runs here.
		if ( KeyEvent.KEYCODE_BACK == keyCode ) {
			finishCheck();
			result = true;
		}else {
			result = super.onKeyUp(keyCode, event);
		}
		
		return result;
	}
	
	/**
	 * first back key shows a toast, a second one within 2 seconds ends the activity
	 */
	private void finishCheck() {
		// Back-key rule: the first press shows a toast and starts a 2000 ms window. A second press
		// inside it ends the activity. For example, presses at 0 s and 1.5 s end it, while a
		// second press at 2.5 s only shows the toast again, because the delayed message has
		// already cleared the flag.
		if (mFlagEnd == false) {
			CloudCustomToast.showToast(this, getString(R.string.home_end_message));
			
			mFlagEnd = true;
			setHandlerEmptyMessageDelayed();
		} else {
			// The pending delayed message is removed first, so it cannot reset mFlagEnd after the
			// activity has finished.
			setHandlerRemoveMessages();
			endActivity();
		}
	}

	//!< 2000 check 2seconds end 
	private void handleMessageResultEnd() {
		mFlagEnd = false;
	}
	
	//!< set handler time event data callback method
	private void setHandlerEmptyMessageDelayed() {
		mHandlerEnd.sendEmptyMessageDelayed(HANDLER_WHAT_END, HANDLER_END_DELAY_TIME);
	}
	
	//!< handler for
	private void setHandlerRemoveMessages() {
		if (mHandlerEnd.hasMessages(HANDLER_WHAT_END)) {
			mHandlerEnd.removeMessages(HANDLER_WHAT_END);
		}
	}
	
	//!< activity finish method
	private void endActivity() {
		// Ending home returns to the login screen with CLEAR_TOP. The extra
		// INTENT_ACTIVITY_FROM_LOGIN = 1 goes with it.
		startActivity(new Intent(this, CloudLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("INTENT_ACTIVITY_FROM_LOGIN", 1));
		this.finish();
		
	}
	

	/**
	 * json data type of string value convert json type
	 * 1. null string gives an empty json object
	 * 2. jsonobject json string data for json object type
	 */
	private JSONObject getStringJson(String pData){
		Log.w(TAG, "CloudHomeActivity getStringJson String pData = "+pData);
		JSONObject jsonObject = new JSONObject();
		
		if (pData == null) {
			
		}else {
			try {
				jsonObject = new JSONObject(pData);
			} catch (JSONException e) {
				Log.e(TAG, "CloudHomeActivity getStringJson JSONException e = "+e);
				e.printStackTrace();
			}
		}
		
		return jsonObject;
	}
	
	/**
	 * activity main view pager count number json array data insert
	 * <b>main activity homescreen viewpager count number method</b>
	 * <br><br>
	 * one empty JSONObject per page
	 */
	private JSONArray getViewPagerList() {
		// One empty JSONObject is added per page. With one entry, the pager has one page.
		JSONArray jsonArray = new JSONArray();
		
		JSONObject jsonObject = null;

		jsonObject = new JSONObject();
		
		jsonArray.put(jsonObject);
		
		return jsonArray;
	}
	
	/**
	 * method shows the tab layouts and buttons for the page
	 */
	private void setViewPagerButtonShow(int pPage) {
		switch(pPage) {
		case VIEWPAGER_ONE:
			ViewUtils.show(mLayoutTabLeft);
			// On page 0 the left tab layout is shown and the right one made invisible. Invisible
			// keeps its space, unlike gone.
			ViewUtils.invisible(mButtonTabLeftN); 		ViewUtils.show(mButtonTabRightN); 
			ViewUtils.invisible(mLayoutTabRight);
			break;
		default:																	break;
		}
	}

	/**
	 * method shows the list layout or the empty layout
	 */
	private void setViewOperateStatusShow(View pParent, int pListState) {
		// A null parent is ignored, so callers may pass the view before the pager has children.
		if (pParent != null) {
			View viewExsit = pParent.findViewById(R.id.LayoutExsit);			View viewEmpty = pParent.findViewById(R.id.LayoutEmpty);
			
			switch(pListState) {
			case LIST_EXSIT:
				ViewUtils.show(viewExsit);										ViewUtils.gone(viewEmpty);
				break;
			case LIST_EMPTY:
				// Each state shows one layout and hides the other with gone, so the two never take
				// space at the same time.
				ViewUtils.show(viewEmpty);										ViewUtils.gone(viewExsit);
				
				View emptyMessageView = pParent.findViewById(R.id.TextViewEmptyMessage1);
				ViewUtils.setFont(this, emptyMessageView, false);
				break;
			default:																					break;
			}
		}
	}
	
	/**
	 * method hides the site button
	 */
	private void setViewSiteButtonSiteGone() {
		ViewUtils.gone(this.mButtonSite);
	}
	
	
	@Override
	protected int getContentViewId() {
		return R.layout.cloud_home_activity;
	}
	
	
}
