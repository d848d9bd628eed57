/*
 * Builds and runs an equipment control screen for one cloud control item. The constructor inflates
 * the drive, mode, fan, option and lock areas, then fills them from the first JSON item in the
 * list or from defaults. The drive toggle decides, through setEnableView, whether the dependent
 * areas are refreshed as enabled. The accel, energy-saving and heater toggle pairs keep their
 * state in nAccel, nSaveElec and nHeater: 1 means the left (on) button is chosen, 2 the right
 * (off) one, and 3 neither. The click listeners update these codes and AreaOptionEnable redraws
 * the buttons from them, with accel-on and energy-saving-on excluding each other.
 */
package com.fenlevex.ecloud.qcontrol;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class CloudQcontrolMachineControlVentManager extends CloudQcontrolMachineControlBaseManager {

    /**
     * Passes everything except isNewItemAdd to the base class, then builds the screen at once.
     * isNewItemAdd only steers whether saved values or defaults are shown.
     */
    public CloudQcontrolMachineControlVentManager(TextView nextTextView, int ManagerType, Activity activity, Context context, View allView, View mainview, ArrayList<JSONObject> item, Boolean isNewItemAdd) {
        super(nextTextView, ManagerType, activity, context, allView, mainview, item);
        inflate(isNewItemAdd);
    }

    /**
     * checkListOneItem runs last so that every button field it selects or redraws has already been
     * assigned by the inflate steps before it.
     */
    void inflate(Boolean isNewItemAdd)
    {
        LinearLayout area = (LinearLayout) mainView.findViewById(R.id.Add_Q_Control_Area_Layout);
        area.setVisibility(View.GONE);

        inflateDriveArea();
        inflateMode2Area();
        inflateAirBlastScroll();

        inflateOtherOption();

        inflateLock2Area();
        inflateEndUserLockAreaRemove();

        super.initSettingControlArea();

        checkListOneItem(isNewItemAdd);
    }

    /**
     * Each option sits in its own included layout, and all of them reuse the ids
     * Button_Toggle_Left and Button_Toggle_Right. So each pair is looked up inside its own area,
     * never in mainView directly.
     */
    private void inflateOtherOption(){

        LinearLayout mAccelBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_Accel_Area);
        btnAccelOn = (Button) mAccelBtnArea.findViewById(R.id.Button_Toggle_Left);
        btnAccelOff = (Button) mAccelBtnArea.findViewById(R.id.Button_Toggle_Right);
        btnAccelOn.setText(R.string.text_toggle_btn_on);
        btnAccelOff.setText(R.string.text_toggle_btn_off);
        btnAccelOn.setOnClickListener(mOptionAccelBtnListener);
        btnAccelOff.setOnClickListener(mOptionAccelBtnListener);
        ViewUtils.setFont(mContext, btnAccelOn, false);
        ViewUtils.setFont(mContext, btnAccelOff, false);

        LinearLayout mHumidificationBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_Humidification_Area);
        btnHumidificationOn = (Button) mHumidificationBtnArea.findViewById(R.id.Button_Toggle_Left);
        btnHumidificationOff = (Button) mHumidificationBtnArea.findViewById(R.id.Button_Toggle_Right);
        btnHumidificationOn.setText(R.string.text_toggle_btn_on);
        btnHumidificationOff.setText(R.string.text_toggle_btn_off);
        // Humidification buttons get state 4 and no click listener here, so clicks on them do
        // nothing from this screen.
        setToggleBtnState(4, btnHumidificationOn);
        setToggleBtnState(4, btnHumidificationOff);
        ViewUtils.setFont(mContext, btnHumidificationOn, false);
        ViewUtils.setFont(mContext, btnHumidificationOff, false);

        LinearLayout mSaveElecBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_Save_Elec_Area);
        btnSaveElecOn = (Button) mSaveElecBtnArea.findViewById(R.id.Button_Toggle_Left);
        btnSaveElecOff = (Button) mSaveElecBtnArea.findViewById(R.id.Button_Toggle_Right);
        btnSaveElecOn.setText(R.string.text_toggle_btn_on);
        btnSaveElecOff.setText(R.string.text_toggle_btn_off);
        btnSaveElecOn.setOnClickListener(mOptionSaveElecBtnListener);
        btnSaveElecOff.setOnClickListener(mOptionSaveElecBtnListener);

        ViewUtils.setFont(mContext, btnSaveElecOn, false);
        ViewUtils.setFont(mContext, btnSaveElecOff, false);

        LinearLayout mHeaterBtnArea = (LinearLayout) mainView.findViewById(R.id.Include_Heater_Area);
        btnHeaterOn = (Button) mHeaterBtnArea.findViewById(R.id.Button_Toggle_Left);
        btnHeaterOff = (Button) mHeaterBtnArea.findViewById(R.id.Button_Toggle_Right);
        btnHeaterOn.setText(R.string.text_toggle_btn_on);
        btnHeaterOff.setText(R.string.text_toggle_btn_off);
        btnHeaterOn.setOnClickListener(mOptionHeaterBtnListener);
        btnHeaterOff.setOnClickListener(mOptionHeaterBtnListener);
        ViewUtils.setFont(mContext, btnHeaterOn, false);
        ViewUtils.setFont(mContext, btnHeaterOff, false);
    };

    private void checkListOneItem(Boolean isNewItemAdd){

        // Existing values are loaded when the list is not empty and either editing (isNewItemAdd
        // false) or the list holds one item. Otherwise the fixed defaults below are used. Only the
        // first item's values are read.
        if(mCurrentInnerItem != null && !mCurrentInnerItem.isEmpty() && (mCurrentInnerItem.size() <= 1 || !isNewItemAdd))
        {
            // Only the first item is read, even when the list holds several.
            JSONObject mCurrentItem = mCurrentInnerItem.get(0);

            Log.i("", "default data : " + mCurrentInnerItem.toString());

            String strDriveState = JsonUtils.getString(mCurrentItem, "oper");
            String strLock = JsonUtils.getString(mCurrentItem, "lock");
            String strMode = JsonUtils.getString(mCurrentItem, "mode");
            String strFan = JsonUtils.getString(mCurrentItem, "fan");
            String strHumidification = JsonUtils.getString(mCurrentItem, "humidify");
            String strHeater = JsonUtils.getString(mCurrentItem, "heater");
            String strFunction = JsonUtils.getString(mCurrentItem, "add_function");

            // A stored HEAT mode is shown as EHEAT.
            if(strMode.equalsIgnoreCase("HEAT")){
                strMode = "EHEAT";
            }

            bindDriveDefault(strDriveState);
            bindModeDefault(strMode);

            // Fan is normalized by add_function. For example, QUICK with fan LOW becomes AUTO,
            // NONE with fan AUTO becomes HIGH, NONE with LOW stays LOW, and any other value,
            // including an empty one, forces HIGH.
            if(strFunction.equals("POWSAV") || strFunction.equals("QUICK")){
                //专家节能模式，快速模式
                if(!strFan.equals("AUTO")){
                    strFan = "AUTO";
                }
            }else if(strFunction.equals("NONE")){
                //其它模式
                if(strFan != null && strFan.length() > 0 && strFan.equals("AUTO")){
                    strFan = "HIGH";
                }
            }else{
                strFan = "HIGH";
            }

            // Only the NONE branch can leave strFan empty at this point. An empty or null fan is
            // bound as an empty string.
            if(strFan != null && strFan.length() > 0){
                bindAirBlastDefault(strFan);
            }else{
                bindAirBlastDefault("");
            }
            bindVentLock(strLock);

            bindOption(strHumidification, strHeater, strFunction);
        }else{
            // A new item among several, or an empty list, starts with the drive on and every other choice unset.
            bindDriveDefault("ON");
            bindModeDefault("");
            bindAirBlastDefault("");
            bindVentLock("");
            bindOption("", "", "");
        }

        // bDriveType is read only after the bindings above. Drive on selects the left button and
        // enables the dependent areas, and drive off selects the right button and disables them.
        if(bDriveType){
            btnDriveOn.setSelected(true);
            btnDriveOff.setSelected(false);

            // State 1 is always paired with the selected button and 2 with the unselected one, the
            // same pairing used by every toggle in this class.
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
     * Runs the base enabling first, then redraws the mode, fan, option and lock areas with the
     * same flag. The option area is rebuilt from the stored codes rather than from the current
     * button selection.
     */
    @Override
    protected void setEnableView(boolean isEnable){
        super.setEnableView(isEnable);

        AreaMode2Enable(isEnable);
        AreaAirBlastEnable(isEnable);
        AreaOptionEnable(isEnable);
        AreaLock2Enable(isEnable);
    }

    private void AreaOptionEnable(boolean isEnable){

        // Every selection is cleared first, so buttons end up selected only from nAccel, nHeater
        // and nSaveElec below.
        btnAccelOn.setSelected(false);
        btnAccelOff.setSelected(false);

        btnHeaterOn.setSelected(false);
        btnHeaterOff.setSelected(false);

        btnSaveElecOn.setSelected(false);
        btnSaveElecOff.setSelected(false);

        // Listeners are attached again on each refresh, so the option buttons stay clickable after
        // any earlier change to them.
        btnAccelOn.setOnClickListener(mOptionAccelBtnListener);
        btnAccelOff.setOnClickListener(mOptionAccelBtnListener);
        btnHeaterOn.setOnClickListener(mOptionHeaterBtnListener);
        btnHeaterOff.setOnClickListener(mOptionHeaterBtnListener);
        btnSaveElecOn.setOnClickListener(mOptionSaveElecBtnListener);
        btnSaveElecOff.setOnClickListener(mOptionSaveElecBtnListener);

        // Code 1 selects on, code 2 selects off, and any other value, such as 3, leaves both
        // unselected with state 2.
        if(nAccel == 1){
            btnAccelOn.setSelected(true);
            btnAccelOff.setSelected(false);
            setToggleBtnState(1, btnAccelOn);
            setToggleBtnState(2, btnAccelOff);
        }else if(nAccel == 2){
            btnAccelOn.setSelected(false);
            btnAccelOff.setSelected(true);
            setToggleBtnState(2, btnAccelOn);
            setToggleBtnState(1, btnAccelOff);
        }else{
            btnAccelOn.setSelected(false);
            btnAccelOff.setSelected(false);
            setToggleBtnState(2, btnAccelOn);
            setToggleBtnState(2, btnAccelOff);
        }

        if(nHeater == 1){
            btnHeaterOn.setSelected(true);
            btnHeaterOff.setSelected(false);
            setToggleBtnState(1, btnHeaterOn);
            setToggleBtnState(2, btnHeaterOff);
        }else if(nHeater == 2){
            btnHeaterOn.setSelected(false);
            btnHeaterOff.setSelected(true);
            setToggleBtnState(2, btnHeaterOn);
            setToggleBtnState(1, btnHeaterOff);
        }else{
            btnHeaterOn.setSelected(false);
            btnHeaterOff.setSelected(false);
            setToggleBtnState(2, btnHeaterOn);
            setToggleBtnState(2, btnHeaterOff);
        }

        if(nSaveElec == 1){
            btnSaveElecOn.setSelected(true);
            btnSaveElecOff.setSelected(false);
            setToggleBtnState(1, btnSaveElecOn);
            setToggleBtnState(2, btnSaveElecOff);
        }else if(nSaveElec == 2){
            btnSaveElecOn.setSelected(false);
            btnSaveElecOff.setSelected(true);
            setToggleBtnState(2, btnSaveElecOn);
            setToggleBtnState(1, btnSaveElecOff);
        }else{
            btnSaveElecOn.setSelected(false);
            btnSaveElecOff.setSelected(false);
            setToggleBtnState(2, btnSaveElecOn);
            setToggleBtnState(2, btnSaveElecOff);
        }
    }

    /**
     * Toggle for accel. A click on the already selected button deselects it, and a click on the
     * other button moves the selection.
     */
    View.OnClickListener mOptionAccelBtnListener = new View.OnClickListener(){

        @Override
        public void onClick(View v)
        {
            if(v != null){

                boolean bSelected;
                // setNextButton is called before any state changes, on every click, including
                // deselecting clicks.
                setNextButton();

                // bSelected is the inverse of the clicked button's current selection.
                if(v.isSelected()){
                    bSelected = false;
                }else{
                    bSelected = true;
                }

                switch(v.getId()){
                    case R.id.Button_Toggle_Left:
                        if(bSelected){
                            nAccel = 1;
                            // Turning accel on also calls selectAirBlastDefault(3, true).
                            selectAirBlastDefault(3, true);
                        }
                        btnAccelOn.setSelected(bSelected);
                        btnAccelOff.setSelected(false);
                        setToggleBtnState(bSelected ? 1 : 2, btnAccelOn);
                        setToggleBtnState(2, btnAccelOff);
                        // Accel on and energy saving on are mutually exclusive. If both are now
                        // selected, energy saving is forced to off (code 2) and redrawn.
                        if(btnAccelOn.isSelected() && btnSaveElecOn.isSelected()){
                            nSaveElec = 2;
                            btnSaveElecOn.setSelected(false);
                            btnSaveElecOff.setSelected(true);
                            setToggleBtnState(2, btnSaveElecOn);
                            setToggleBtnState(1, btnSaveElecOff);
                        }
                        break;
                    case R.id.Button_Toggle_Right:
                        if(bSelected){
                            nAccel = 2;
                            // Choosing accel off resets the fan through selectAirBlastDefault(1,
                            // false), unless energy saving is on.
                            if(!btnSaveElecOn.isSelected()){
                                selectAirBlastDefault(1, false);
                            }
                        }

                        btnAccelOn.setSelected(false);
                        btnAccelOff.setSelected(bSelected);
                        setToggleBtnState(2, btnAccelOn);
                        setToggleBtnState(bSelected ? 1 : 2, btnAccelOff);
                        break;
                }

                // A deselecting click leaves nAccel unchanged inside the switch, so it is
                // corrected here. For example, accel at 1 with the on button clicked again leaves
                // both buttons unselected, and nAccel becomes 3.
                if(!btnAccelOn.isSelected() && !btnAccelOff.isSelected()){
                    nAccel = 3;
                }
            }
        }
    };

    /**
     * Any click only calls setNextButton and sets humidification to 3, the code the other options
     * use for neither side chosen.
     */
    View.OnClickListener mOptionHumidificationBtnListener = new View.OnClickListener(){

        @Override
        public void onClick(View v)
        {
            if(v != null){
                setNextButton();
                nHumidification = 3;
            }
        }
    };

    /**
     * Mirror of the accel listener with the roles swapped. Turning energy saving on forces accel
     * to off, and choosing off resets the fan only when accel is not on.
     */
    View.OnClickListener mOptionSaveElecBtnListener = new View.OnClickListener(){

        @Override
        public void onClick(View v)
        {
            if(v != null){

                boolean bSelected;
                setNextButton();

                if(v.isSelected()){
                    bSelected = false;
                }else{
                    bSelected = true;
                }

                switch(v.getId()){
                    case R.id.Button_Toggle_Left:
                        if(bSelected){
                            nSaveElec = 1;
                            selectAirBlastDefault(3, true);
                        }
                        btnSaveElecOn.setSelected(bSelected);
                        btnSaveElecOff.setSelected(false);
                        setToggleBtnState(bSelected ? 1 : 2, btnSaveElecOn);
                        setToggleBtnState(2, btnSaveElecOff);
                        // Turning energy saving on while accel is on sets accel to off (code 2)
                        // and redraws both accel buttons.
                        if(btnSaveElecOn.isSelected() && btnAccelOn.isSelected()){
                            nAccel = 2;
                            btnAccelOn.setSelected(false);
                            btnAccelOff.setSelected(true);
                            setToggleBtnState(2, btnAccelOn);
                            setToggleBtnState(1, btnAccelOff);
                        }
                        break;
                    case R.id.Button_Toggle_Right:
                        if(bSelected){
                            nSaveElec = 2;
                            if(!btnAccelOn.isSelected()){
                                selectAirBlastDefault(1, false);
                            }
                        }

                        btnSaveElecOn.setSelected(false);
                        btnSaveElecOff.setSelected(bSelected);
                        setToggleBtnState(2, btnSaveElecOn);
                        setToggleBtnState(bSelected ? 1 : 2, btnSaveElecOff);
                        break;
                }

                // As with accel, a deselecting click leaves both buttons unselected, so nSaveElec
                // falls back to 3.
                if(!btnSaveElecOn.isSelected() && !btnSaveElecOff.isSelected()){
                    nSaveElec = 3;
                }
            }
        }
    };

    /**
     * Heater toggle with the same select and deselect rules, but it neither touches the fan nor
     * interacts with the other options.
     */
    View.OnClickListener mOptionHeaterBtnListener = new View.OnClickListener(){

        @Override
        public void onClick(View v)
        {
            if(v != null){

                boolean bSelected;
                setNextButton();

                if(v.isSelected()){
                    bSelected = false;
                }else{
                    bSelected = true;
                }

                switch(v.getId()){
                    case R.id.Button_Toggle_Left:
                        if(bSelected){
                            nHeater = 1;
                        }
                        btnHeaterOn.setSelected(bSelected);
                        btnHeaterOff.setSelected(false);
                        setToggleBtnState(bSelected ? 1 : 2, btnHeaterOn);
                        setToggleBtnState(2, btnHeaterOff);
                        break;
                    case R.id.Button_Toggle_Right:
                        if(bSelected){
                            nHeater = 2;
                        }
                        btnHeaterOn.setSelected(false);
                        btnHeaterOff.setSelected(bSelected);
                        setToggleBtnState(2, btnHeaterOn);
                        setToggleBtnState(bSelected ? 1 : 2, btnHeaterOff);
                        break;
                }
                // Deselecting the chosen heater button ends here, setting nHeater to 3.
                if(!btnHeaterOn.isSelected() && !btnHeaterOff.isSelected()){
                    nHeater = 3;
                }
            }
        }
    };
}
