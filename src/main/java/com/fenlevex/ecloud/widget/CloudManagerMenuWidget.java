/*
 * A four-entry menu bar that inflates its own layout, paints each entry in one of three looks
 * (normal, selected, pressed), and opens the matching screen when an entry is tapped. The host
 * calls setSelectMenu with a SELECT_ constant. That stores the choice in mSelectMenu and paints
 * the entry selected, and the selected painter resets the other three to normal. The touch
 * listener shows the pressed look on touch-down and reads mSelectMenu on release to decide between
 * selected and normal. Clicks start activities through mContext and may finish the current screen.
 */
package com.fenlevex.ecloud.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.history.CloudErrorHistoryActivity;
import com.fenlevex.ecloud.qcontrol.CloudQcontrolActivity;
import com.fenlevex.ecloud.settings.CloudSettingActivity;
import com.fenlevex.ecloud.sitecondition.CloudSCSiteConditionActivity;
import com.fenlevex.ecloud.util.ViewUtils;

public class CloudManagerMenuWidget extends LinearLayout
{
	LayoutInflater mInflater;
	Context mContext;
	LinearLayout mManagerMenuArea;
	
	/**
	 * Resolved once in init so the four state painters can reuse them: one label color for each
	 * look, plus a shadow color and a background color.
	 */
	int nSelectNameColor;
	int nNormalNameColor;
	int nPressNameColor;
	int nShadowColor;
	int nBackgroundEmptyColor;
	
	/**
	 * Values accepted by setSelectMenu. Any other value, including the default 0, is stored but
	 * matches no case, so nothing is painted and a released press returns every entry to normal.
	 */
	public static final int SELECT_SC			= 1;
	public static final int SELECT_QC			= 2;
	public static final int SELECT_LOG			= 3;
	public static final int SELECT_SETTING		= 4;
	
	LinearLayout btnManagerSC;
	LinearLayout btnManagerQC;
	LinearLayout btnManagerLog;
	LinearLayout btnManagerSetting;
	
	ImageView btnManagerSCIcon;
	TextView btnManagerSCName;
	
	ImageView btnManagerQCIcon;
	TextView btnManagerQCName;
	
	ImageView btnManagerLogIcon;
	TextView btnManagerLogName;
	
	ImageView btnManagerSettingIcon;
	TextView btnManagerSettingName;
	
	/**
	 * Stays 0 until setSelectMenu is called, so until then no entry counts as selected when a
	 * press is released.
	 */
	int mSelectMenu;
	
	public CloudManagerMenuWidget(Context context)
	{
		super(context);
		
		init(context);
	}

	/**
	 * In the layout editor init is skipped, so nothing is inflated and every view field stays
	 * null.
	 */
	public CloudManagerMenuWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		if(!isInEditMode())
		{
			init(context);
		}
	}
	
	/**
	 * Must run before any painter or listener is used, because it fills every view field they
	 * touch.
	 */
	private void init(Context context)
	{
		mContext = context;
		
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated children become children of this view. That is why
		// the findViewById calls below, made on this view, can find them.
		mInflater.inflate(R.layout.cloud_widget_manager_menu, this, true);
		
		Resources mRes = context.getResources();
		nSelectNameColor				= mRes.getColor(R.color._e9187d);
		nNormalNameColor				= mRes.getColor(R.color._dddddd);
		nPressNameColor					= mRes.getColor(R.color._ffffff);
		nShadowColor					= mRes.getColor(R.color._000000);
		nBackgroundEmptyColor			= mRes.getColor(R.color._00000000);
		
		mManagerMenuArea = (LinearLayout) findViewById(R.id.LinearLayout_End_User_Area);
		
		btnManagerSC = (LinearLayout) findViewById(R.id.Button_End_User_Site_Condition);
		btnManagerQC = (LinearLayout) findViewById(R.id.Button_End_User_Q_Control);
		btnManagerLog = (LinearLayout) findViewById(R.id.Button_End_User_Manager_Log);
		btnManagerSetting = (LinearLayout) findViewById(R.id.Button_End_User_Setting);
		
		btnManagerSCIcon = (ImageView) findViewById(R.id.ImageView_Manager_SC_Icon);
		btnManagerSCName = (TextView) findViewById(R.id.TextView_Manager_SC_Name);
		
		btnManagerQCIcon = (ImageView) findViewById(R.id.ImageView_Manager_Q_Control_Icon);
		btnManagerQCName = (TextView) findViewById(R.id.TextView_Manager_Q_Control_Name);
		
		btnManagerLogIcon = (ImageView) findViewById(R.id.ImageView_Manager_Log_Icon);
		btnManagerLogName = (TextView) findViewById(R.id.TextView_Manager_Log_Name);
		
		btnManagerSettingIcon = (ImageView) findViewById(R.id.ImageView_Manager_Setting_Icon);
		btnManagerSettingName = (TextView) findViewById(R.id.TextView_Manager_Setting_Name);
		
		// Each entry label gets the shared font from ViewUtils.
		ViewUtils.setFont(mContext, btnManagerSCName, true);
		ViewUtils.setFont(mContext, btnManagerQCName, true);
		ViewUtils.setFont(mContext, btnManagerLogName, true);
		ViewUtils.setFont(mContext, btnManagerSettingName, true);
		
		// Each entry has both a click and a touch listener. The touch listener returns false, so
		// the click still fires on release.
		btnManagerSC.setOnClickListener(mManagerMenuListener);
		btnManagerQC.setOnClickListener(mManagerMenuListener);
		btnManagerLog.setOnClickListener(mManagerMenuListener);
		btnManagerSetting.setOnClickListener(mManagerMenuListener);
		
		btnManagerSC.setOnTouchListener(mOnPressManagerMenuListener);
		btnManagerQC.setOnTouchListener(mOnPressManagerMenuListener);
		btnManagerLog.setOnTouchListener(mOnPressManagerMenuListener);
		btnManagerSetting.setOnTouchListener(mOnPressManagerMenuListener);
	}
	
	/**
	 * Paints only the chosen entry as selected, and its painter resets the other three to normal.
	 * The stored value is what the touch listener checks on release.
	 */
	public void setSelectMenu(int type)
	{
		mSelectMenu = type;
		
		switch(type)
		{
		case SELECT_SC:
			setCheckManagerMenuSC(MANAGER_BTN_STATE_SELECT);
			break;
		case SELECT_QC:
			setCheckManagerMenuQC(MANAGER_BTN_STATE_SELECT);
			break;
		case SELECT_LOG:
			setCheckManagerMenuLog(MANAGER_BTN_STATE_SELECT);
			break;
		case SELECT_SETTING:
			setCheckManagerMenuSetting(MANAGER_BTN_STATE_SELECT);
			break;
		}
	}
	
	/**
	 * Gives press feedback. ACTION_DOWN shows the pressed look, and ACTION_UP or ACTION_CANCEL
	 * restores the selected or normal look based on mSelectMenu.
	 */
	OnTouchListener mOnPressManagerMenuListener = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if(v != null)
			{
				// Other actions, such as ACTION_MOVE, are ignored, so the pressed look stays while
				// the finger moves until an UP or CANCEL arrives.
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// 상단메뉴 선택
					switch(v.getId())
					{
					case R.id.Button_End_User_Site_Condition: setCheckManagerMenuSC(MANAGER_BTN_STATE_PRESS); break;
					case R.id.Button_End_User_Q_Control: setCheckManagerMenuQC(MANAGER_BTN_STATE_PRESS); break;
					case R.id.Button_End_User_Manager_Log: setCheckManagerMenuLog(MANAGER_BTN_STATE_PRESS); break;
					case R.id.Button_End_User_Setting: setCheckManagerMenuSetting(MANAGER_BTN_STATE_PRESS); break;
					}
				}
				else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					// 상단메뉴 선택
					switch(v.getId())
					{
					case R.id.Button_End_User_Site_Condition: 
						// The entry goes back to selected only if it matches mSelectMenu. This
						// only repaints the released entry and never touches the others.
						setCheckManagerMenuSC(mSelectMenu == SELECT_SC ? MANAGER_BTN_STATE_SELECT : MANAGER_BTN_STATE_NORMAL);
						break;
					case R.id.Button_End_User_Q_Control: 
						setCheckManagerMenuQC(mSelectMenu == SELECT_QC ? MANAGER_BTN_STATE_SELECT : MANAGER_BTN_STATE_NORMAL);
						break;
					case R.id.Button_End_User_Manager_Log: 
						setCheckManagerMenuLog(mSelectMenu == SELECT_LOG ? MANAGER_BTN_STATE_SELECT : MANAGER_BTN_STATE_NORMAL);
						break;
					case R.id.Button_End_User_Setting:
						setCheckManagerMenuSetting(mSelectMenu == SELECT_SETTING ? MANAGER_BTN_STATE_SELECT : MANAGER_BTN_STATE_NORMAL);
						break;
					}
				}
			}
			
			// Returns false so the view's own touch handling still runs and onClick is delivered.
			return false;
		}
	};
	
	/**
	 * Reacts to a completed tap by starting the screen for that entry. It does not call
	 * setSelectMenu; the screen it starts is expected to set its own selection.
	 */
	OnClickListener mManagerMenuListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v != null)
			{
				// 상단메뉴 선택
				switch(v.getId())
				{
				case R.id.Button_End_User_Site_Condition:
				{
					Intent startManagerSC = new Intent(mContext, CloudSCSiteConditionActivity.class);
					// With CLEAR_TOP, if this screen is already in the task, the activities above
					// it are closed and it is brought forward instead of a second copy being
					// stacked. The current activity is not finished by this branch.
					startManagerSC.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(startManagerSC); 
				}	break;
				case R.id.Button_End_User_Q_Control: 
				{
					Intent startManagerQControl = new Intent(mContext, CloudQcontrolActivity.class);
					mContext.startActivity(startManagerQControl); 
					
					// The host finishes itself only when it is one of these three screens, so
					// moving between them replaces the screen instead of stacking it. For example,
					// tapping this entry from the settings screen starts the new screen and closes
					// settings, so Back skips it. From any other host, the host stays on the
					// stack.
					if(mContext instanceof CloudQcontrolActivity || mContext instanceof CloudErrorHistoryActivity || mContext instanceof CloudSettingActivity)
					{
						((Activity)mContext).finish();
					}
				}	break;
				case R.id.Button_End_User_Manager_Log: 
				{
					Intent startManagerLog = new Intent(mContext, CloudErrorHistoryActivity.class);
					mContext.startActivity(startManagerLog); 
					
					if(mContext instanceof CloudQcontrolActivity || mContext instanceof CloudErrorHistoryActivity || mContext instanceof CloudSettingActivity)
					{
						((Activity)mContext).finish();
					}
				}	break;
				case R.id.Button_End_User_Setting: 
				{
					Intent startManagerSetting = new Intent(mContext, CloudSettingActivity.class);
					mContext.startActivity(startManagerSetting); 
					
					if(mContext instanceof CloudQcontrolActivity || mContext instanceof CloudErrorHistoryActivity || mContext instanceof CloudSettingActivity)
					{
						((Activity)mContext).finish();
					}
				}	break;
				}
			}
		}
	};
	
	/**
	 * The three looks an entry can be painted in.
	 */
	static final int MANAGER_BTN_STATE_NORMAL	= 1;
	static final int MANAGER_BTN_STATE_SELECT	= 2;
	static final int MANAGER_BTN_STATE_PRESS	= 3;
	
	/**
	 * The SELECT case calls the other three painters only with NORMAL, and NORMAL never calls
	 * another painter, so the chain stops after one level. PRESS changes only this entry.
	 */
	private void setCheckManagerMenuSC(int state)
	{
		switch(state)
		{
		case MANAGER_BTN_STATE_NORMAL:
			// Unlike the other three entries, this one sets a plain color as its background
			// instead of the enduser_bg drawable in its normal and selected looks.
			btnManagerSC.setBackgroundColor(nBackgroundEmptyColor);
			btnManagerSCIcon.setImageResource(R.drawable.enduser_icon_01_n);
			btnManagerSCName.setTextColor(nNormalNameColor);
			// Normal and selected shadows differ only in the third argument (-1 versus 1) and the
			// last argument (75 versus 39).
			ViewUtils.setShadowLayerAndOpacity(btnManagerSCName, 1, 1, -1.f, nShadowColor, 75);
			break;
		case MANAGER_BTN_STATE_SELECT:
			btnManagerSC.setBackgroundColor(nBackgroundEmptyColor);
			btnManagerSCIcon.setImageResource(R.drawable.enduser_icon_01_s);
			btnManagerSCName.setTextColor(nSelectNameColor);
			ViewUtils.setShadowLayerAndOpacity(btnManagerSCName, 1, 1, 1.f, nShadowColor, 39);
			setCheckManagerMenuQC(MANAGER_BTN_STATE_NORMAL);
			setCheckManagerMenuLog(MANAGER_BTN_STATE_NORMAL);
			setCheckManagerMenuSetting(MANAGER_BTN_STATE_NORMAL);
			break;
		// The pressed look leaves the shadow set by the previous look in place, because no shadow
		// call is made here.
		case MANAGER_BTN_STATE_PRESS:
			btnManagerSC.setBackgroundResource(R.drawable.enduser_press_bg);
			btnManagerSCIcon.setImageResource(R.drawable.enduser_icon_01_p);
			btnManagerSCName.setTextColor(nPressNameColor);
			break;
		}
		
		// Asks for a redraw of the container, icon and label after any look change, including a
		// state value that matches no case.
		btnManagerSC.invalidate();
		btnManagerSCIcon.invalidate();
		btnManagerSCName.invalidate();
	}
	
	/**
	 * Same three-look logic for the second entry. Its normal and selected looks use the enduser_bg
	 * drawable, and selecting it resets the other three entries to normal.
	 */
	private void setCheckManagerMenuQC(int state)
	{
		switch(state)
		{
		case MANAGER_BTN_STATE_NORMAL:
			btnManagerQC.setBackgroundResource(R.drawable.enduser_bg);
			btnManagerQCIcon.setImageResource(R.drawable.enduser_icon_02_n);
			btnManagerQCName.setTextColor(nNormalNameColor);
			ViewUtils.setShadowLayerAndOpacity(btnManagerQCName, 1, 1, -1.f, nShadowColor, 75);
			break;
		case MANAGER_BTN_STATE_SELECT:
			btnManagerQC.setBackgroundResource(R.drawable.enduser_bg);
			btnManagerQCIcon.setImageResource(R.drawable.enduser_icon_02_s);
			btnManagerQCName.setTextColor(nSelectNameColor);
			ViewUtils.setShadowLayerAndOpacity(btnManagerQCName, 1, 1, 1.f, nShadowColor, 39);
			setCheckManagerMenuSC(MANAGER_BTN_STATE_NORMAL);
			setCheckManagerMenuLog(MANAGER_BTN_STATE_NORMAL);
			setCheckManagerMenuSetting(MANAGER_BTN_STATE_NORMAL);
			break;
		case MANAGER_BTN_STATE_PRESS:
			btnManagerQC.setBackgroundResource(R.drawable.enduser_press_bg);
			btnManagerQCIcon.setImageResource(R.drawable.enduser_icon_02_p);
			btnManagerQCName.setTextColor(nPressNameColor);
			break;
		}
		
		btnManagerQC.invalidate();
		btnManagerQCIcon.invalidate();
		btnManagerQCName.invalidate();
	}
	
	/**
	 * Same pattern for the log entry, which uses the 04 icon set. Selecting it resets the other
	 * three entries to normal.
	 */
	private void setCheckManagerMenuLog(int state)
	{
		switch(state)
		{
		case MANAGER_BTN_STATE_NORMAL:
			btnManagerLog.setBackgroundResource(R.drawable.enduser_bg);
			btnManagerLogIcon.setImageResource(R.drawable.enduser_icon_04_n);
			btnManagerLogName.setTextColor(nNormalNameColor);
			ViewUtils.setShadowLayerAndOpacity(btnManagerLogName, 1, 1, -1.f, nShadowColor, 75);
			break;
		case MANAGER_BTN_STATE_SELECT:
			btnManagerLog.setBackgroundResource(R.drawable.enduser_bg);
			btnManagerLogIcon.setImageResource(R.drawable.enduser_icon_04_s);
			btnManagerLogName.setTextColor(nSelectNameColor);
			ViewUtils.setShadowLayerAndOpacity(btnManagerLogName, 1, 1, 1.f, nShadowColor, 39);
			setCheckManagerMenuSC(MANAGER_BTN_STATE_NORMAL);
			setCheckManagerMenuQC(MANAGER_BTN_STATE_NORMAL);
			setCheckManagerMenuSetting(MANAGER_BTN_STATE_NORMAL);
			break;
		case MANAGER_BTN_STATE_PRESS:
			btnManagerLog.setBackgroundResource(R.drawable.enduser_press_bg);
			btnManagerLogIcon.setImageResource(R.drawable.enduser_icon_04_p);
			btnManagerLogName.setTextColor(nPressNameColor);
			break;
		}
		
		btnManagerLog.invalidate();
		btnManagerLogIcon.invalidate();
		btnManagerLogName.invalidate();
	}
	
	/**
	 * Same pattern for the settings entry, which uses the 05 icon set. Selecting it resets the
	 * other three entries to normal.
	 */
	private void setCheckManagerMenuSetting(int state)
	{
		switch(state)
		{
		case MANAGER_BTN_STATE_NORMAL:
			btnManagerSetting.setBackgroundResource(R.drawable.enduser_bg);
			btnManagerSettingIcon.setImageResource(R.drawable.enduser_icon_05_n);
			btnManagerSettingName.setTextColor(nNormalNameColor);
			ViewUtils.setShadowLayerAndOpacity(btnManagerSettingName, 1, 1, -1.f, nShadowColor, 75);
			break;
		case MANAGER_BTN_STATE_SELECT:
			btnManagerSetting.setBackgroundResource(R.drawable.enduser_bg);
			btnManagerSettingIcon.setImageResource(R.drawable.enduser_icon_05_s);
			btnManagerSettingName.setTextColor(nSelectNameColor);
			ViewUtils.setShadowLayerAndOpacity(btnManagerSettingName, 1, 1, 1.f, nShadowColor, 39);
			setCheckManagerMenuSC(MANAGER_BTN_STATE_NORMAL);
			setCheckManagerMenuQC(MANAGER_BTN_STATE_NORMAL);
			setCheckManagerMenuLog(MANAGER_BTN_STATE_NORMAL);
			break;
		// As in the other painters, PRESS changes background, icon and label color only. The
		// release handler later repaints the entry in its normal or selected look.
		case MANAGER_BTN_STATE_PRESS:
			btnManagerSetting.setBackgroundResource(R.drawable.enduser_press_bg);
			btnManagerSettingIcon.setImageResource(R.drawable.enduser_icon_05_p);
			btnManagerSettingName.setTextColor(nPressNameColor);
			break;
		}
		
		btnManagerSetting.invalidate();
		btnManagerSettingIcon.invalidate();
		btnManagerSettingName.invalidate();
	}
}
