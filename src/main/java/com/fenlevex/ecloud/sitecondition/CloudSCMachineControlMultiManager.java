/*
 * Drives the multi-unit control page: drive on or off, a three-choice fan speed (strong, weak,
 * auto) and the all-lock row, which accounts other than the field manager do not see. Construction
 * finds the views and then binds drive, fan and lock from the first selected unit's "oper", "fan"
 * and "lock" fields. When the list is null or empty it binds drive on, no fan and no lock instead.
 * It then redraws through setEnableView. Taps change nAirBlast, bDriveType and nAllLock in the
 * base, whose getters turn them into the command values, and each tap also shows the shared send
 * area.
 */
package com.fenlevex.ecloud.sitecondition;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Control manager for units of several kinds at once (the multi-unit page of the machine-control
 * screen): drive, a three-way air blast choice and the lock area.
 */
public class CloudSCMachineControlMultiManager extends CloudSCMachineControlBaseManager {

	/**
	 * Background image of each fan choice; it swaps between the selected (_s) and normal (_n)
	 * drawables.
	 */
	ImageView imageAirBlastAutoBackground;
	ImageView imageAirBlastStrongBackground;
	ImageView imageAirBlastWeekBackground;

	/**
	 * The tappable areas; their isSelected flags are what the click listener reads back to tell
	 * whether any choice is left on.
	 */
	RelativeLayout mAirBlastAutoArea;
	RelativeLayout mAirBlastStrongArea;
	RelativeLayout mAirBlastWeekArea;

	TextView mAirBlastAutoName;
	TextView mAirBlastStrongName;
	TextView mAirBlastWeekName;

	public CloudSCMachineControlMultiManager(int ManagerType, Activity activity, Context context, View allView,
			View mainview, ArrayList<JSONObject> item) {
		super(ManagerType, activity, context, allView, mainview, item);
		// Views are looked up before any state is bound, because checkListOneItem reaches
		// setEnableView, which uses the air blast fields found here.
		inflate();
	}
	/**
	 * The areas must be found before binding, because checkListOneItem ends in setEnableView,
	 * which draws into every area.
	 */
	void inflate() {
		inflateDriveArea();
		inflateAirBlast2Area();
		inflateLock2Area();
		inflateEndUserLockAreaRemove();
		initSettingControlArea();
		
		bindDriveDefault("ON");
		checkListOneItem();
	}

	
	
	/**
	 * Only the first unit's state seeds the page, even when several units are selected. Both
	 * branches bind drive again, so the value bound just before this call is replaced. For
	 * example, an item with oper "OFF", fan "LOW" and lock "" gives bDriveType false, nAirBlast 2
	 * and nAllLock 3.
	 */
	private void checkListOneItem(){
		if( mCurrentInnerItem != null && mCurrentInnerItem.size() != 0 ) {
			JSONObject mCurrentItem = mCurrentInnerItem.get(0);
			Log.i("", "default data : " + mCurrentInnerItem.toString());
	        String strDriveState = JsonUtils.getString(mCurrentItem, "oper");
	        String strFan = JsonUtils.getString(mCurrentItem, "fan");
	        String strLock = JsonUtils.getString(mCurrentItem, "lock");
			bindDriveDefault(strDriveState);
			bindAirBlastDefault(strFan);
			bindVentLock(strLock);
		} else {
			bindDriveDefault("ON");	
			bindAirBlastDefault("");
			bindVentLock("");
		}
		
		// Both branches end in setEnableView, which redraws drive, fan and lock from the values
		// bound above.
		if(bDriveType){
			btnDriveOn.setSelected(true);
			btnDriveOff.setSelected(false);
			setToggleBtnState(1, btnDriveOn);
			setToggleBtnState(2, btnDriveOff);
			
			setEnableView(true);
		}else{
			btnDriveOn.setSelected(false);
			btnDriveOff.setSelected(true);
			setToggleBtnState(2, btnDriveOn);
			setToggleBtnState(1, btnDriveOff);
			
			setEnableView(false);
		}
	}
	/**
	 * Strong sets nAirBlast 0, weak sets 2 and auto sets 3; the middle value 1 is never chosen
	 * here. The inherited getXmlFan then sends HIGH or SUPHIGH, LOW or AUTO.
	 */
	View.OnClickListener mAirBlast2BtnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == null) return;		
			
			showSettingControlArea();
			// Tapping an area that is already selected turns every area off. In that case
			// nAirBlast is left unchanged inside the switch and is cleared by the check below.
			boolean isSelect = v.isSelected()? false:true;

			switch(v.getId()){
				case R.id.RelativeLayout_Air_Blast_Auto:
					if(isSelect){
						nAirBlast = 3;
					}
					setSelectAirBlastAuto(isSelect);
					setSelectAirBlastStrong(false);
					setSelectAirBlastWeek(false);
					break;
				case R.id.RelativeLayout_Air_Blast_Strong:
					if(isSelect){
						nAirBlast = 0;
					}
					setSelectAirBlastAuto(false);
					setSelectAirBlastStrong(isSelect);
					setSelectAirBlastWeek(false);
					break;
				case R.id.RelativeLayout_Air_Blast_Week:
					if(isSelect){
						nAirBlast = 2;
					}
					setSelectAirBlastAuto(false);
					setSelectAirBlastStrong(false);
					setSelectAirBlastWeek(isSelect);
					break;
			}
			
			// no air blast option selected
			if(!mAirBlastAutoArea.isSelected() 
					&& !mAirBlastStrongArea.isSelected() 
					&& !mAirBlastWeekArea.isSelected() ) {
				// Example: strong is selected and is tapped again. isSelect is false, so all three
				// areas are deselected and nAirBlast goes from 0 to -1.
				nAirBlast = -1;
			}
		}
	};
	
	/**
	 * The three areas and their names are looked up in mainView, so the page's layout must contain
	 * these ids.
	 */
	private void inflateAirBlast2Area() {
		mAirBlastAutoArea = (RelativeLayout)mainView.findViewById(R.id.RelativeLayout_Air_Blast_Auto);
		mAirBlastAutoArea.setOnClickListener(mAirBlast2BtnListener);
		imageAirBlastAutoBackground = (ImageView)mainView.findViewById(R.id.ImageView_Air_Blast_Auto_Background_Color);
		mAirBlastAutoName = (TextView)mainView.findViewById(R.id.TextView_Air_Blast_Auto_Button_Name);
		
		mAirBlastStrongArea = (RelativeLayout)mainView.findViewById(R.id.RelativeLayout_Air_Blast_Strong);
		mAirBlastStrongArea.setOnClickListener(mAirBlast2BtnListener);
		imageAirBlastStrongBackground = (ImageView)mainView.findViewById(R.id.ImageView_Air_Blast_Strong_Background_Color);
		mAirBlastStrongName = (TextView)mainView.findViewById(R.id.TextView_Air_Blast_Strong_Button_Name);
		mAirBlastWeekArea = (RelativeLayout)mainView.findViewById(R.id.RelativeLayout_Air_Blast_Week);
		mAirBlastWeekArea.setOnClickListener(mAirBlast2BtnListener);
		imageAirBlastWeekBackground = (ImageView)mainView.findViewById(R.id.ImageView_Air_Blast_Week_Background_Color);
		mAirBlastWeekName = (TextView)mainView.findViewById(R.id.TextView_Air_Blast_Week_Button_Name);
		
		ViewUtils.setFont(mContext, mAirBlastAutoName,false);
		ViewUtils.setFont(mContext, mAirBlastStrongName,false);
		ViewUtils.setFont(mContext, mAirBlastWeekName,false);

	}
	/**
	 * Draws one choice as selected or normal and stores that in the area's selected flag, which
	 * the click listener reads on the next tap. The strong and weak variants below follow the same
	 * steps.
	 */
	private void setSelectAirBlastAuto(boolean isSelect) {
		if(isSelect){
			imageAirBlastAutoBackground.setImageResource(R.drawable.control_btn_multi_left_s);
			mAirBlastAutoName.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mAirBlastAutoName, 0.1f, 0, 0, nSelectTextColor, 100);

		}else {
			imageAirBlastAutoBackground.setImageResource(R.drawable.control_btn_multi_left_n);
			mAirBlastAutoName.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mAirBlastAutoName, 0.1f, 0, 2, nSelectTextColor, 100);
		}
		mAirBlastAutoArea.setSelected(isSelect);
		mAirBlastAutoArea.invalidate();
	}
	private void setSelectAirBlastStrong(boolean isSelect) {
		if(isSelect){
			imageAirBlastStrongBackground.setImageResource(R.drawable.control_btn_multi_left_s);
			mAirBlastStrongName.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mAirBlastStrongName, 0.1f, 0, 0, nSelectTextColor, 100);
		}else {
			imageAirBlastStrongBackground.setImageResource(R.drawable.control_btn_multi_left_n);
			mAirBlastStrongName.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mAirBlastStrongName, 0.1f, 0, 2, nSelectTextColor, 100);
		}
		mAirBlastStrongArea.setSelected(isSelect);
		mAirBlastStrongArea.invalidate();
	}
	private void setSelectAirBlastWeek(boolean isSelect) {
		if(isSelect){
			imageAirBlastWeekBackground.setImageResource(R.drawable.control_btn_multi_left_s);
			mAirBlastWeekName.setTextColor(nSelectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mAirBlastWeekName, 0.1f, 0, 0, nSelectTextColor, 100);
		}else {
			imageAirBlastWeekBackground.setImageResource(R.drawable.control_btn_multi_left_n);
			mAirBlastWeekName.setTextColor(nDeselectTextColor);
			ViewUtils.setShadowLayerAndOpacity(mAirBlastWeekName, 0.1f, 0, 2, nSelectTextColor, 100);
		}
		mAirBlastWeekArea.setSelected(isSelect);
		mAirBlastWeekArea.invalidate();
	}
	
	/**
	 * The base redraws drive; this override adds the fan and lock areas so that a drive tap
	 * refreshes the whole page.
	 */
	@Override
	protected void setEnableView(boolean isEnable) {
		super.setEnableView(isEnable);
		AreaAirBlast2Enable(isEnable);
		AreaLock2Enable(isEnable);
	}
	private void AreaAirBlast2Enable(boolean isEnable) {
		mAirBlastAutoArea.setOnClickListener(mAirBlast2BtnListener);
		mAirBlastStrongArea.setOnClickListener(mAirBlast2BtnListener);
		mAirBlastWeekArea.setOnClickListener(mAirBlast2BtnListener);
		
		// Labels are reset to the normal colour first, and the branches below repaint the chosen
		// one.
		mAirBlastAutoName.setTextColor(nDeselectTextColor);
		mAirBlastStrongName.setTextColor(nDeselectTextColor);
		mAirBlastWeekName.setTextColor(nDeselectTextColor);


		// Only 0, 2 and 3 change the areas. When nAirBlast is 1 or -1, the backgrounds and
		// selected flags stay as they were, and only the labels are recoloured.
		if(nAirBlast == 0) {
			setSelectAirBlastStrong(true);
			setSelectAirBlastWeek(false);
			setSelectAirBlastAuto(false);
		}
		else if(nAirBlast == 2) {
			setSelectAirBlastStrong(false);
			setSelectAirBlastWeek(true);
			setSelectAirBlastAuto(false);
		}
		else if(nAirBlast == 3) {
			setSelectAirBlastStrong(false);
			setSelectAirBlastWeek(false);
			setSelectAirBlastAuto(true);
		}
		mAirBlastAutoName.invalidate();
		mAirBlastStrongName.invalidate();
		mAirBlastWeekName.invalidate();

	}
}
