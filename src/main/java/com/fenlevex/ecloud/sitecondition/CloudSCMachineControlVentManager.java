/*
 * Builds and runs the control panel for a ventilation unit, on top of the base manager. The
 * constructor calls inflate. inflate builds the drive, mode, fan, option and lock areas, then
 * fills them in. If exactly one device is selected and no default control type applies, the values
 * come from that device's JSON, normalised first. Otherwise blank defaults are used, with drive
 * ON. The drive state in bDriveType then goes to setEnableView, which redraws each area. The
 * option toggles are redrawn from the shared fields nAccel, nHeater and nSaveElec, which the click
 * listeners update. The listeners also keep accel and power-save from both being on.
 */
package com.fenlevex.ecloud.sitecondition;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class CloudSCMachineControlVentManager extends CloudSCMachineControlBaseManager
{
	

	public CloudSCMachineControlVentManager(int ManagerType, 
			Activity activity,
			Context context, 
			View allView, 
			View mainview, 
			ArrayList<JSONObject> item) 
	{
		super(ManagerType, activity, context, allView, mainview, item);
		inflate();
	}

	
	// 아이템 정보를 이용하여 필요한 데이터를 설정 한다.
	void inflate() 
	{
		// 화면에 항목 표시를 한다.
		inflateDriveArea();			// 운전
		inflateMode2Area();			// 운전모드
		inflateAirBlastScroll();	// 풍량
		
		inflateOtherOption();		// 기타 옵션
		 
		inflateLock2Area();			// 잠금
		inflateEndUserLockAreaRemove();	// 중급사용자 잠금 영역을 제거한다
		
		
		initSettingControlArea();		// 설정항목영역을 초기화 
		// This must run last. It calls setEnableView, which touches the option buttons that
		// inflateOtherOption creates, so moving it earlier would reach buttons that are still
		// null.
		checkListOneItem();		    // 장치를 1개만 선택했을때 장치 값으로 세팅을 한다.
	}
	
	
	
	/**
	 * Each option is an included layout with the same left and right button ids. Lookups are
	 * therefore scoped to each container: left is ON and right is OFF. The listeners can switch on
	 * those shared ids only because each listener is attached to its own pair alone.
	 */
	private void inflateOtherOption()
	{
		// 토글 버튼 초기화 , 설정 
		LinearLayout mAccelBtnArea;
		mAccelBtnArea   = (LinearLayout) mainView.findViewById(R.id.Include_Accel_Area) ;
		btnAccelOn  = (Button) mAccelBtnArea
				.findViewById(R.id.Button_Toggle_Left);
		btnAccelOff = (Button) mAccelBtnArea
				.findViewById(R.id.Button_Toggle_Right);
		
		// 환기 항목 - 급속
		btnAccelOn.setText(R.string.text_toggle_btn_on);
		btnAccelOff.setText(R.string.text_toggle_btn_off);
		btnAccelOn.setOnClickListener(mOptionAccelBtnListener);
		btnAccelOff.setOnClickListener(mOptionAccelBtnListener);
		
		ViewUtils.setFont(mContext, btnAccelOn, false);
		ViewUtils.setFont(mContext, btnAccelOff, false);
				
		LinearLayout mHumidificationBtnArea;
		mHumidificationBtnArea = (LinearLayout) mainView
				.findViewById(R.id.Include_Humidification_Area);
		btnHumidificationOn  = (Button) mHumidificationBtnArea
				.findViewById(R.id.Button_Toggle_Left);
		btnHumidificationOff = (Button) mHumidificationBtnArea
				.findViewById(R.id.Button_Toggle_Right);
	
		// 환기 항목 - 가습 (클릭 리스너 없이 상태 4로 표시)
		btnHumidificationOn.setText(R.string.text_toggle_btn_on);
		btnHumidificationOff.setText(R.string.text_toggle_btn_off);
		// Humidification gets no click listener. Both of its buttons are drawn with state 4, and
		// nothing else in this class redraws them.
		setToggleBtnState(4, btnHumidificationOn);
		setToggleBtnState(4, btnHumidificationOff);
		ViewUtils.setFont(mContext, btnHumidificationOn, false);
		ViewUtils.setFont(mContext, btnHumidificationOff, false);

		
		LinearLayout mSaveElecBtnArea;
		mSaveElecBtnArea   = (LinearLayout) mainView
				.findViewById(R.id.Include_Save_Elec_Area);
		btnSaveElecOn  = (Button) mSaveElecBtnArea
				.findViewById(R.id.Button_Toggle_Left);
		btnSaveElecOff = (Button) mSaveElecBtnArea
				.findViewById(R.id.Button_Toggle_Right);
		
		// 환기 항목 - 절약
		btnSaveElecOn.setText(R.string.text_toggle_btn_on);
		btnSaveElecOff.setText(R.string.text_toggle_btn_off);
		btnSaveElecOn.setOnClickListener(mOptionSaveElecBtnListener);
		btnSaveElecOff.setOnClickListener(mOptionSaveElecBtnListener);
		ViewUtils.setFont(mContext, btnSaveElecOn, false);
		ViewUtils.setFont(mContext, btnSaveElecOff, false);

		LinearLayout mHeaterBtnArea;
		mHeaterBtnArea   = (LinearLayout) mainView
				.findViewById(R.id.Include_Heater_Area);
		btnHeaterOn  = (Button) mHeaterBtnArea
				.findViewById(R.id.Button_Toggle_Left);
		btnHeaterOff = (Button) mHeaterBtnArea
				.findViewById(R.id.Button_Toggle_Right);
		btnHeaterOn.setText(R.string.text_toggle_btn_on);
		btnHeaterOff.setText(R.string.text_toggle_btn_off);
		btnHeaterOn.setOnClickListener(mOptionHeaterBtnListener);
		btnHeaterOff.setOnClickListener(mOptionHeaterBtnListener);
		
		ViewUtils.setFont(mContext, btnHeaterOn, false);
		ViewUtils.setFont(mContext, btnHeaterOff, false);
	
	}
	
	/*
	 *  선택된 장치가 한개인 경우 장치의 데이터를 설정 한다.
	 */
	private void checkListOneItem()
	{
		// This branch runs only when exactly one item is selected (non-empty and size at most 1)
		// and isDefaultControlType() is false. Multiple selections, or a default type, take the
		// else branch.
		if( mCurrentInnerItem != null
		&& !mCurrentInnerItem.isEmpty()
		&&  mCurrentInnerItem.size() <= 1 
		&& !isDefaultControlType()) // 기본값이 설정 되었을때 기본으로 처리 한다. 
		{
			JSONObject mCurrentItem = mCurrentInnerItem.get(0);
			Log.i("","default data : " + mCurrentInnerItem.toString());
			
			String strDriveState = JsonUtils.getString(mCurrentItem, "oper");
			String strLock = JsonUtils.getString(mCurrentItem, "lock");
			String strMode = JsonUtils.getString(mCurrentItem, "mode");
			String strFan = JsonUtils.getString(mCurrentItem, "fan");
			String strHumidification = JsonUtils.getString(mCurrentItem, "humidify");
			String strHeater = JsonUtils.getString(mCurrentItem, "heater");
			String strFunction = JsonUtils.getString(mCurrentItem, "add_function");
			
			// HEAT 모드는 EHEAT 로 처리
			if (strMode.equalsIgnoreCase("HEAT"))
				strMode = "EHEAT";
			
			bindDriveDefault(strDriveState);
			bindModeDefault(strMode);
			
			// This normalises the fan speed from add_function. For example, QUICK with LOW becomes
			// AUTO, and NONE with AUTO becomes HIGH. NONE with LOW stays LOW. Any other
			// add_function value, including an empty one, forces HIGH.
			if (strFunction.equals("POWSAV")
			|| strFunction.equals("QUICK"))			// 추가기능이 절전(POWSAV)이거나 급속(QUICK)일 때
			{
				if (!strFan.equals("AUTO"))		// 풍량을 AUTO로 변경
					strFan = "AUTO";
			}		
			else if (strFunction.equals("NONE")) 	// 추가기능이 NONE 일때 AUTO 풍량은 HIGH 로 처리
			{


				if (strFan != null && strFan.length() > 0 )
				{
					if (strFan.equals("AUTO"))
						strFan = "HIGH";
				}
					
			}
				
			else 	// 그 외 추가기능일 때 풍량은 무조건 HIGH 로 처리를 한다.
				strFan = "HIGH";
					
				
			// An empty fan value is passed through as an empty string, so the fan area is bound
			// with no value.
			if (strFan != null && strFan.length() > 0)
			{
				bindAirBlastDefault(strFan);
			}	
			else
				bindAirBlastDefault("");
			
			// The option toggles are bound from the raw humidify, heater and add_function strings.
			// The fan normalisation above does not affect them.
			bindVentLock(strLock);
			
			bindOption(strHumidification, strHeater, strFunction);
			
		}
		else 
		{
			// 장치 값을 쓰지 않을 때 초기값 설정
			bindDriveDefault("ON"); 
			bindModeDefault("");
			bindAirBlastDefault(""); // 풍량
			bindVentLock("");
			bindOption("", "", "");
		}
		
		// 장치 운전 ON/OFF 
		if(bDriveType)
		{
			// State 1 goes to the selected side and state 2 to the other side. setEnableView then
			// enables or disables every dependent area to match the drive state.
			btnDriveOn.setSelected(true);
			btnDriveOff.setSelected(false);
			setToggleBtnState(1, btnDriveOn);
			setToggleBtnState(2, btnDriveOff);
			setEnableView( true );
		}
		else
		{
			btnDriveOn.setSelected(false);
			btnDriveOff.setSelected(true);
			setToggleBtnState(2, btnDriveOn);
			setToggleBtnState(1, btnDriveOff);
			setEnableView( false );
		}
	}
	
	// 운전상태에 따른 영역 처리
	@Override
	protected void setEnableView( boolean isEnable )
	{
		// The base class is handled first, then each area specific to this unit, in screen order.
		super.setEnableView(isEnable);	// 베이스 클래스 설정 
		AreaMode2Enable(isEnable);		// 운전모드
		AreaAirBlastEnable(isEnable);	// 풍량
		
		AreaOptionEnable(isEnable);		// 환기 기타 기능
		
		AreaLock2Enable(isEnable);		// 잠금
		
	}
	
	/**
	 * Clears every option selection and reattaches the listeners. Each pair is then redrawn from
	 * its field: 1 selects ON, 2 selects OFF, and any other value (such as 3) leaves both
	 * unselected with state 2.
	 */
	private void AreaOptionEnable(boolean isEnable)
	{
		btnAccelOn.setSelected(false);
		btnAccelOff.setSelected(false);
		btnHeaterOn.setSelected(false);
		btnHeaterOff.setSelected(false);
		btnSaveElecOn.setSelected(false);
		btnSaveElecOff.setSelected(false);
		
		btnAccelOn.setOnClickListener(mOptionAccelBtnListener);
		btnAccelOff.setOnClickListener(mOptionAccelBtnListener);
		btnHeaterOn.setOnClickListener(mOptionHeaterBtnListener);
		btnHeaterOff.setOnClickListener(mOptionHeaterBtnListener);
		btnSaveElecOn.setOnClickListener(mOptionSaveElecBtnListener);
		btnSaveElecOff.setOnClickListener(mOptionSaveElecBtnListener);

		// For example, nAccel = 2 selects the OFF button, giving OFF state 1 and ON state 2.
		if(nAccel == 1)
		{
			btnAccelOn.setSelected(true);
			btnAccelOff.setSelected(false);
			setToggleBtnState(1, btnAccelOn);
			setToggleBtnState(2, btnAccelOff);
		}
		else if(nAccel == 2)
		{
			btnAccelOn.setSelected(false);
			btnAccelOff.setSelected(true);
			setToggleBtnState(2, btnAccelOn);
			setToggleBtnState(1, btnAccelOff);
		}
		else
		{
			btnAccelOn.setSelected(false);
			btnAccelOff.setSelected(false);
			setToggleBtnState(2, btnAccelOn);
			setToggleBtnState(2, btnAccelOff);
		}
		
		if(nHeater == 1)
		{
			btnHeaterOn.setSelected(true);
			btnHeaterOff.setSelected(false);
			setToggleBtnState(1, btnHeaterOn);
			setToggleBtnState(2, btnHeaterOff);
		}
		else if(nHeater == 2)
		{
			btnHeaterOn.setSelected(false);
			btnHeaterOff.setSelected(true);
			setToggleBtnState(2, btnHeaterOn);
			setToggleBtnState(1, btnHeaterOff);
		}
		else
		{
			btnHeaterOn.setSelected(false);
			btnHeaterOff.setSelected(false);
			setToggleBtnState(2, btnHeaterOn);
			setToggleBtnState(2, btnHeaterOff);
		}
		if(nSaveElec == 1)
		{
			btnSaveElecOn.setSelected(true);
			btnSaveElecOff.setSelected(false);
			setToggleBtnState(1, btnSaveElecOn);
			setToggleBtnState(2, btnSaveElecOff);
		}
		else if(nSaveElec == 2)
		{
			btnSaveElecOn.setSelected(false);
			btnSaveElecOff.setSelected(true);
			setToggleBtnState(2, btnSaveElecOn);
			setToggleBtnState(1, btnSaveElecOff);
		}
		else
		{
			btnSaveElecOn.setSelected(false);
			btnSaveElecOff.setSelected(false);
			setToggleBtnState(2, btnSaveElecOn);
			setToggleBtnState(2, btnSaveElecOff);
		}
	}
	
	// 환기 항목 기타기능 - 급속
	View.OnClickListener mOptionAccelBtnListener = new View.OnClickListener()
	{
		// Handles the accel ON/OFF pair. Each click first makes the settings area visible if it is
		// hidden.
		@Override
		public void onClick(View v) {
			if(v != null) 
			{
				if(mSettingControlArea != null)
				{
					if(!mSettingControlArea.isShown())
						ViewUtils.show(mSettingControlArea);
				}
				
				// The pressed button toggles. Pressing a button that is already selected deselects
				// it, so a pair can end with neither side selected.
				boolean isSelected = (!v.isSelected());    // 눌린 버튼의 새 선택 상태

				switch (v.getId()) 
				{
					case R.id.Button_Toggle_Left:
						if( isSelected ) 
						{
							nAccel = 1;
							// Turning accel on passes (3, true) to selectAirBlastDefault. Turning
							// it off passes (1, false), but only when power-save ON is not
							// selected.
							selectAirBlastDefault(3, true);
						}
						btnAccelOn.setSelected(isSelected);
						btnAccelOff.setSelected(false);
						setToggleBtnState(isSelected? 1 : 2, btnAccelOn);
						setToggleBtnState(2, btnAccelOff);
						
					// 급속이 켜지면 절전은 강제로 꺼짐으로 변경된다. 
						if(btnAccelOn.isSelected() && btnSaveElecOn.isSelected() )
						{
							// Accel and power-save cannot both be on. Turning accel on switches
							// power-save to its OFF side and records nSaveElec as 2.
							nSaveElec = 2;
							btnSaveElecOn.setSelected(false);
							btnSaveElecOff.setSelected(true);
							
							setToggleBtnState(2, btnSaveElecOn);
							setToggleBtnState(1, btnSaveElecOff);
						}
						
						break;
					case R.id.Button_Toggle_Right:
						if( isSelected ) 
						{
							nAccel = 2;
							// The fan selection is left alone when power-save is on, so that
							// power-save's own fan choice is kept.
							if(!btnSaveElecOn.isSelected())
								selectAirBlastDefault(1, false);
						}
						btnAccelOn.setSelected(false);
						btnAccelOff.setSelected(isSelected);
						
						setToggleBtnState(2, btnAccelOn);
						setToggleBtnState(isSelected? 1 : 2, btnAccelOff);
						break;
				}
				
				
				// For example, tapping ON while it is already on gives isSelected false. Both
				// buttons end unselected, so nAccel becomes 3.
				if(!btnAccelOn.isSelected() && !btnAccelOff.isSelected())
				{
					nAccel = 3;  //옵션 끄기
				}
			}
				
		}
	};

	View.OnClickListener mOptionHumidificationBtnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			if(v != null) 
			{
				if(mSettingControlArea != null)
				{
					if(!mSettingControlArea.isShown())
						ViewUtils.show(mSettingControlArea);
				}
				
				nHumidification = 3;       // 가습 옵션은 항상 끔
			}
				
		}
	};
	
	// 환기 항목 기타기능 - 절전 
	View.OnClickListener mOptionSaveElecBtnListener = new View.OnClickListener()
	{
		// This mirrors the accel listener with the roles swapped. Turning power-save on forces
		// accel off.
		@Override
		public void onClick(View v) {
			if(v != null) 
			{
				if(mSettingControlArea != null)
				{
					if(!mSettingControlArea.isShown())
						ViewUtils.show(mSettingControlArea);
				}
				
				boolean isSelected = (!v.isSelected());    // 눌린 버튼의 새 선택 상태

				switch (v.getId()) 
				{
					case R.id.Button_Toggle_Left:
						if( isSelected ) 
						{
							nSaveElec = 1;
							selectAirBlastDefault(3, true);
						}
						btnSaveElecOn.setSelected(isSelected);
						btnSaveElecOff.setSelected(false);
						
						setToggleBtnState(isSelected ? 1 : 2, btnSaveElecOn);
						setToggleBtnState(2, btnSaveElecOff);
						
					// 절전이 켜지면 급속은 강제로 꺼짐으로 변경된다. 
						if(btnSaveElecOn.isSelected() && btnAccelOn.isSelected() )
						{
							// Power-save wins here. Accel is switched to its OFF side and recorded
							// as 2.
							nAccel = 2;
							btnAccelOn.setSelected(false);
							btnAccelOff.setSelected(true);
							setToggleBtnState(2, btnAccelOn);
							setToggleBtnState(1, btnAccelOff);
						}
						
						break;
					case R.id.Button_Toggle_Right:
						if( isSelected ) 
						{
							nSaveElec = 2;
							// The fan default is reset on OFF only when accel is not on, to keep
							// accel's fan setting.
							if(!btnAccelOn.isSelected())
								selectAirBlastDefault(1, false);
						}
						btnSaveElecOn.setSelected(false);
						btnSaveElecOff.setSelected(isSelected);
						
						setToggleBtnState(2, btnSaveElecOn);
						setToggleBtnState(isSelected? 1 : 2, btnSaveElecOff);
						break;
				}
				
				// With both buttons cleared, the option is recorded as 3, the same as in the accel
				// listener.
				if(!btnSaveElecOn.isSelected() && !btnSaveElecOff.isSelected())
				{
					nSaveElec = 3;  //옵션 끄기
				}
			}
				
		}
	};
	
	// 환기 항목 기타기능 - 히터
	View.OnClickListener mOptionHeaterBtnListener = new View.OnClickListener()
	{
		// The heater toggles independently. It does not change the fan speed or the other options.
		@Override
		public void onClick(View v) 
		{
			if(v != null) 
			{
				if(mSettingControlArea != null)
				{
					if(!mSettingControlArea.isShown())
						ViewUtils.show(mSettingControlArea);
				}
				
				boolean isSelected = (!v.isSelected());    // 눌린 버튼의 새 선택 상태

				switch (v.getId()) 
				{
					case R.id.Button_Toggle_Left:
						if( isSelected ) 
							nHeater = 1;
						btnHeaterOn.setSelected(isSelected);
						btnHeaterOff.setSelected(false);
						setToggleBtnState(isSelected? 1 : 2, btnHeaterOn);
						setToggleBtnState(2, btnHeaterOff);
						break;
					case R.id.Button_Toggle_Right:
						if( isSelected ) 
							nHeater = 2;
						btnHeaterOn.setSelected(false);
						btnHeaterOff.setSelected(isSelected);
						setToggleBtnState(2, btnHeaterOn);
						setToggleBtnState(isSelected? 1 : 2, btnHeaterOff);
						break;
				}

				// Deselecting whichever side was on leaves nHeater as 3.
				if(!btnHeaterOn.isSelected() && !btnHeaterOff.isSelected())
				{
					nHeater = 3;  //옵션 끄기
				}
			}
		}
	};




}	// class
