/*
 * Shows a dialog-style activity with details for one chiller, fetched from the server and drawn as
 * tabbed lists. onCreate reads the launching intent through the base class and builds the views.
 * It then starts an async request whose callback fills a register-number-to-value map, sets the
 * title and on/off icon, and draws the Total content. Five mode tabs (Total and four cycles), plus
 * an Info/Temp sub-tab pair for the cycle tabs, each call setSelectModeView, which rebuilds the
 * content area from the air or inverter data helper chosen by the device type taken from the
 * response. The selected state stored on each tab view is read by the click listeners, which
 * ignore taps on a tab that is already selected.
 */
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

public class CloudDialogTitleDetailInfoChillerScrollAirActivity extends CloudDialogBaseActivity {

    private static final String TAG = "CloudDialogTitleDetailInfoChillerScrollAirActivity";

    /**
     * Two row-layout sources for the tab content. setSelectModeView asks the air one when
     * mCurrentDevice is "_air" and the inverter one when it is "_inv", passing the same tab and
     * sub-tab keys to either.
     */
    private CloudDialogChillerScrollAirData mScrollAirData = new CloudDialogChillerScrollAirData();
    private CloudDialogChillerScrollInvData mScrollInvData = new CloudDialogChillerScrollInvData();

    /**
     * Raw chillerInfos array from the last response; it is only read inside the callback that sets
     * it.
     */
    private JSONArray    mChillerInfoArray = null;
    /**
     * Maps each register number to its upper-cased value; filled from the response and handed to
     * every row binder in setSelectModeView so rows can look up their values. A repeated register
     * number keeps the value of its last entry.
     */
    private HashMap<String, String> mMapRegNumObj = new HashMap<String, String>();

    //TITLE
    private TextView     mTvRunningMachineTitle = null;
    private ImageView    mIvRunningMachineOper  = null;

    //MODE TAB
    private RelativeLayout mRlModeTotal  = null;
    private RelativeLayout mRlModeCycle1 = null;
    private RelativeLayout mRlModeCycle2 = null;
    private RelativeLayout mRlModeCycle3 = null;
    private RelativeLayout mRlModeCycle4 = null;

    //MODE TAB BACKGROUND
    private ImageView    mIvModeTotalBackground  = null;
    private ImageView    mIvModeCycle1Background = null;
    private ImageView    mIvModeCycle2Background = null;
    private ImageView    mIvModeCycle3Background = null;
    private ImageView    mIvModeCycle4Background = null;

    //MODE TAB TEXT
    private TextView  mTvModeTotal  = null;
    private TextView  mTvModeCycle1 = null;
    private TextView  mTvModeCycle2 = null;
    private TextView  mTvModeCycle3 = null;
    private TextView  mTvModeCycle4 = null;

    //CYCLE TAB
    private LinearLayout mLlCycleTab = null;
    /**
     * Labels of the Info/Temp sub-tabs, shown only while a cycle mode tab is active.
     */
    private TextView  mTvCycleInfo  = null;
    private TextView  mTvCycleTemp  = null;

    //CYCLE TAB BACKGROUND
    private ImageView mIvCycleTabBackground   = null;

    //TAB DOWN LINE
    private View     mViewDownLine = null;

    //SCROLL VIEW
    private ScrollView   mSvModeTotal     = null;

    /**
     * Colors read once in init. The text pair styles the mode tabs and the tab pair styles the
     * Info/Temp sub-tabs, while every selector passes nSelectTextColor for the shadow in both
     * states.
     */
    int nSelectTextColor;
    int nDeselectTextColor;
    int nSelectTabColor;
    int nDeselectTabColor;
    /**
     * Tab key ("ALL", "TAB1" to "TAB4") and sub-tab key ("", "cycleInfo", "cycleTemp") of the
     * content on screen; mCycleTabListener reuses mCurrentTab when only the sub-tab changes.
     */
    private String mCurrentTab = "";
    private String mCurrentTabSub = "";
    /**
     * Device type derived from the response. It stays empty until the response arrives, and while
     * it matches neither "_air" nor "_inv", setSelectModeView draws no rows.
     */
    private String mCurrentDevice = "";

    // cloud dialog button
    private Button       mButtonOk   = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloud_dialog_title_detail_information_chiller_scroll_air_activity);

        // getIntent(Intent) and getCurrentDataFromIntentSetting come from the base class. A false
        // from either closes the dialog before any view or request is set up, and the return keeps
        // init from running on a finishing activity.
        boolean bSetIntent = getIntent(getIntent());
        Log.w(TAG, TAG+" onCreate boolean getIntent = "+bSetIntent);
        if(!bSetIntent) {
            finish();
            return;
        }

        boolean bGetCurrentSetting = getCurrentDataFromIntentSetting();
        Log.i(TAG, TAG+" onCreate boolean getCurrentDataFromIntentSetting = "+bGetCurrentSetting);
        if(!bGetCurrentSetting) {
            finish();
            return;
        }

        // Unlike the two checks above, a false result here is only logged and the screen still
        // loads.
        boolean bGetCurrentIntent = getCurrentDataFromIntent();
        Log.i(TAG, TAG+" onCreate boolean getCurrentDataFromIntent = "+bGetCurrentIntent);

        // init must run before the request, because the response callback writes to the title,
        // icon and content views that init looks up.
        init();

        requestDetailInfoChillerList();
    }

    /**
     * Looks up the views, reads the tab colors, sets the tab labels and click listeners, applies
     * the app font to the window and marks Total as the selected mode. The content area stays
     * empty here and is first filled when the response arrives.
     */
    private final void init() {
        mTvRunningMachineTitle = (TextView)    findViewById(R.id.TextView_Dialog_Machine_Name);
        mIvRunningMachineOper  = (ImageView)   findViewById(R.id.iv_dialog_machine_oper);

        // --------- MODE TAB --------- //
        // [TAB] TOTAL / CYCLE1 / CYCLE2 / CYCLE3 / CYCLE4
        mRlModeTotal  = (RelativeLayout) findViewById(R.id.RelativeLayout_Mode_Total);
        mRlModeCycle1 = (RelativeLayout) findViewById(R.id.RelativeLayout_Mode_Cycle1);
        mRlModeCycle2 = (RelativeLayout) findViewById(R.id.RelativeLayout_Mode_Cycle2);
        mRlModeCycle3 = (RelativeLayout) findViewById(R.id.RelativeLayout_Mode_Cycle3);
        mRlModeCycle4 = (RelativeLayout) findViewById(R.id.RelativeLayout_Mode_Cycle4);

        // [TAB BACKGROUND] TOTAL / CYCLE1 / CYCLE2 / CYCLE3 / CYCLE4
        mIvModeTotalBackground  = (ImageView) findViewById(R.id.ImageView_Total_Background_Color);
        mIvModeCycle1Background = (ImageView) findViewById(R.id.ImageView_Cycle1_Background_Color);
        mIvModeCycle2Background = (ImageView) findViewById(R.id.ImageView_Cycle2_Background_Color);
        mIvModeCycle3Background = (ImageView) findViewById(R.id.ImageView_Cycle3_Background_Color);
        mIvModeCycle4Background = (ImageView) findViewById(R.id.ImageView_Cycle4_Background_Color);

        // [TAB TEXT] TOTAL / CYCLE1 / CYCLE2 / CYCLE3 / CYCLE4
        mTvModeTotal  = (TextView) findViewById(R.id.TextView_Total_Button_Name);
        mTvModeCycle1 = (TextView) findViewById(R.id.TextView_Cycle1_Button_Name);
        mTvModeCycle2 = (TextView) findViewById(R.id.TextView_Cycle2_Button_Name);
        mTvModeCycle3 = (TextView) findViewById(R.id.TextView_Cycle3_Button_Name);
        mTvModeCycle4 = (TextView) findViewById(R.id.TextView_Cycle4_Button_Name);

        // --------- TAB COLORS --------- //
        nSelectTextColor    = getResources().getColor(R.color.mode_btn_text_color_sel);
        nDeselectTextColor  = getResources().getColor(R.color.mode_btn_text_color_nor);
        nSelectTabColor     = getResources().getColor(R.color.btn_select_text_color_cycle_tab);
        nDeselectTabColor   = getResources().getColor(R.color.btn_deselect_text_color_cycle_tab);

        mTvModeTotal.setText(getResources().getString(R.string.dialog_detail_info_total));
        mTvModeCycle1.setText(getResources().getString(R.string.dialog_detail_info_cycle1));
        mTvModeCycle2.setText(getResources().getString(R.string.dialog_detail_info_cycle2));
        mTvModeCycle3.setText(getResources().getString(R.string.dialog_detail_info_cycle3));
        mTvModeCycle4.setText(getResources().getString(R.string.dialog_detail_info_cycle4));

        // All five mode tabs share one listener that switches on the view id.
        mRlModeTotal.setOnClickListener(mModeBtnListener);
        mRlModeCycle1.setOnClickListener(mModeBtnListener);
        mRlModeCycle2.setOnClickListener(mModeBtnListener);
        mRlModeCycle3.setOnClickListener(mModeBtnListener);
        mRlModeCycle4.setOnClickListener(mModeBtnListener);

        //TAB DOWN LINE
        mViewDownLine = findViewById(R.id.ViewDialogListItemDownLine);

        // [CYCLE1,2,3,4 TAB] TAB
        mLlCycleTab = (LinearLayout) findViewById(R.id.ll_cycle_tab);

        // [BACKGROUND] INFO / TEMP
        mIvCycleTabBackground  = (ImageView) findViewById(R.id.iv_cycle_tab_background);
        mTvCycleInfo = (TextView) findViewById(R.id.tv_cycle_info);
        mTvCycleTemp  = (TextView) findViewById(R.id.tv_cycle_temp);

        mTvCycleInfo.setText(R.string.dialog_detail_info_cycle_info);
        mTvCycleTemp.setText(R.string.dialog_detail_info_cycle_temp);

        // The Info/Temp pair shares one listener; it can only be tapped while mLlCycleTab is
        // shown, which the mode listener does for cycle tabs only.
        mTvCycleInfo.setOnClickListener(mCycleTabListener);
        mTvCycleTemp.setOnClickListener(mCycleTabListener);

        // cloud dialog button
        mButtonOk    = (Button) findViewById(R.id.ButtonCloudDialogButton);
        ViewUtils.setFont(this, mButtonOk, false);

        mButtonOk.setOnClickListener(mOnClickListener);

        // Applies the font to every view under the window's decor view, which also covers views
        // that were not set one by one above.
        ViewUtils.setFontAllView(this, getWindow().getDecorView(), false);

        //onCreate 시 전체 선택 함.
        setSelectModeBtnTotal(true);
    }

    /**
     * Rebuilds the content area for a tab and sub-tab. It records both keys, removes all current
     * rows, fetches the row list from the data source for mCurrentDevice and binds each row.
     * Normal rows are bound one at a time and added with full-size, weight-1 params. Consecutive
     * rows whose listType is "totalsub" are collected and bound as one group through
     * bindTabSubMenuSet, which receives the layout itself. For example, listTypes [a, totalsub,
     * totalsub, b] give row a, then one group built from entries 1 and 2, then row b.
     */
    private void setSelectModeView(String tabType, String tabTypeSub) {
        Log.i(TAG, "setSelectModeView: " + tabType);
        mCurrentTab = tabType;
        mCurrentTabSub = tabTypeSub;
        JSONArray scrollAirData = new JSONArray();
        JSONArray subMenuData = new JSONArray();
        LinearLayout modeMainLayout = (LinearLayout) findViewById(R.id.ll_main_content);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Cleared first so that switching tabs replaces the rows instead of appending to them.
        modeMainLayout.removeAllViews();

        // Any other device value leaves scrollAirData as the empty array created above, so the
        // loop draws nothing.
        if(mCurrentDevice.equals("_air")) {
            scrollAirData = mScrollAirData.getJSONObjectInfoItem(tabType, tabTypeSub);
        } else if (mCurrentDevice.equals("_inv")) {
            scrollAirData = mScrollInvData.getJSONObjectInfoItem(tabType, tabTypeSub);
        }
        Log.i(TAG , "scrollAirData: " + scrollAirData);
        for (int i = 0; i < scrollAirData.length(); i++) {
            JSONObject curObj = JsonUtils.getObject(scrollAirData, i);
            String listType = JsonUtils.getString(curObj, "listType");
            //각 탭별 리스트 type끼리 헤더를 그려준다.
            if (listType.equalsIgnoreCase("totalsub")) {
                subMenuData.put(curObj);
                // Binds the collected group once the next entry is not "totalsub", then resets
                // subMenuData so the next run starts empty.
                if (!JsonUtils.getString(JsonUtils.getObject(scrollAirData, i + 1), "listType").equalsIgnoreCase("totalsub")) {
                    ViewUtils.bindTabSubMenuSet(this, inflater, modeMainLayout, subMenuData, mMapRegNumObj);
                    subMenuData = new JSONArray();
                }
            } else {
                View layout = ViewUtils.bindTabNormalSet(this, inflater, listType, curObj, mMapRegNumObj);
                // A binder may return null for a listType it does not draw; such rows are skipped.
                if (layout != null) {
                    layout.setLayoutParams(layoutParams);
                    modeMainLayout.addView(layout);
                }
            }
        }
    }
    // --------- MODE TAB --------- //
    View.OnClickListener mModeBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v != null) {
                // A tab already marked selected ignores the tap, so repeated taps do not rebuild
                // the same content. The setSelected calls in the setSelectModeBtn methods keep
                // this flag current, so each case must update all five tabs.
                boolean bSelect = v.isSelected();
                if(!bSelect) {
                    switch (v.getId()) {
                        case R.id.RelativeLayout_Mode_Total:
                            // Total renders with an empty sub-tab key, hides the Info/Temp row and
                            // shows the divider line in its place.
                            setSelectModeView("ALL", "");
                            ViewUtils.gone(mLlCycleTab);
                            ViewUtils.show(mViewDownLine);
                            setSelectModeBtnTotal(true);
                            setSelectModeBtnCycle1(false);
                            setSelectModeBtnCycle2(false);
                            setSelectModeBtnCycle3(false);
                            setSelectModeBtnCycle4(false);
                            break;
                        case R.id.RelativeLayout_Mode_Cycle1:
                            // Each cycle tab opens on its Info sub-tab, so the Info/Temp selectors
                            // are reset here whichever sub-tab the previous cycle tab showed.
                            setSelectModeView("TAB1", "cycleInfo");
                            ViewUtils.show(mLlCycleTab);
                            ViewUtils.gone(mViewDownLine);
                            setSelectCycleInfo(true);
                            setSelectCycleTemp(false);
                            setSelectModeBtnTotal(false);
                            setSelectModeBtnCycle1(true);
                            setSelectModeBtnCycle2(false);
                            setSelectModeBtnCycle3(false);
                            setSelectModeBtnCycle4(false);
                            break;
                        case R.id.RelativeLayout_Mode_Cycle2:
                            setSelectModeView("TAB2", "cycleInfo");
                            ViewUtils.show(mLlCycleTab);
                            ViewUtils.gone(mViewDownLine);
                            setSelectCycleInfo(true);
                            setSelectCycleTemp(false);
                            setSelectModeBtnTotal(false);
                            setSelectModeBtnCycle1(false);
                            setSelectModeBtnCycle2(true);
                            setSelectModeBtnCycle3(false);
                            setSelectModeBtnCycle4(false);
                            break;
                        case R.id.RelativeLayout_Mode_Cycle3:
                            setSelectModeView("TAB3", "cycleInfo");
                            ViewUtils.show(mLlCycleTab);
                            ViewUtils.gone(mViewDownLine);
                            setSelectCycleInfo(true);
                            setSelectCycleTemp(false);
                            setSelectModeBtnTotal(false);
                            setSelectModeBtnCycle1(false);
                            setSelectModeBtnCycle2(false);
                            setSelectModeBtnCycle3(true);
                            setSelectModeBtnCycle4(false);
                            break;
                        case R.id.RelativeLayout_Mode_Cycle4:
                            setSelectModeView("TAB4", "cycleInfo");
                            ViewUtils.show(mLlCycleTab);
                            ViewUtils.gone(mViewDownLine);
                            setSelectCycleInfo(true);
                            setSelectCycleTemp(false);
                            setSelectModeBtnTotal(false);
                            setSelectModeBtnCycle1(false);
                            setSelectModeBtnCycle2(false);
                            setSelectModeBtnCycle3(false);
                            setSelectModeBtnCycle4(true);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    View.OnClickListener mCycleTabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v != null) {
                // Same guard as the mode tabs: taps on the sub-tab that is already selected are
                // ignored.
                boolean bSelect = v.isSelected();
                if(!bSelect) {
                    switch (v.getId()) {
                        case R.id.tv_cycle_info:
                            // Keeps the current mode tab and only swaps the sub-tab key.
                            setSelectModeView(mCurrentTab, "cycleInfo");
                            setSelectCycleInfo(true);
                            setSelectCycleTemp(false);
                            break;
                        case R.id.tv_cycle_temp:
                            setSelectModeView(mCurrentTab, "cycleTemp");
                            setSelectCycleInfo(false);
                            setSelectCycleTemp(true);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * Applies the selected or normal look to the Total tab: left-edge drawable, text color and
     * text shadow, where the two states differ only in the third float passed to
     * setShadowLayerAndOpacity. setSelected stores the state that mModeBtnListener checks before
     * acting.
     */
    private void setSelectModeBtnTotal(boolean pSelect) {
        if(pSelect) {
            mIvModeTotalBackground.setImageResource(R.drawable.control_btn_multi_left_s);
            ViewUtils.show(mSvModeTotal);
            //text color change
            mTvModeTotal.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeTotal, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mIvModeTotalBackground.setImageResource(R.drawable.control_btn_multi_left_n);
            //text color change
            mTvModeTotal.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeTotal, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }
        mRlModeTotal.setSelected(pSelect);
        mRlModeTotal.invalidate();
    }

    /**
     * Same pattern as setSelectModeBtnTotal, for the first cycle tab with the middle drawables;
     * selecting it calls gone on mSvModeTotal where Total calls show. The next three methods
     * repeat this for cycles 2 to 4.
     */
    private void setSelectModeBtnCycle1(boolean pSelect) {
        if(pSelect) {
            mIvModeCycle1Background.setImageResource(R.drawable.control_btn_multi_middle_s);
            ViewUtils.gone(mSvModeTotal);
            //text color change
            mTvModeCycle1.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCycle1, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mIvModeCycle1Background.setImageResource(R.drawable.control_btn_multi_middle_n);
            //text color change
            mTvModeCycle1.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCycle1, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }
        mRlModeCycle1.setSelected(pSelect);
        mRlModeCycle1.invalidate();
    }

    private void setSelectModeBtnCycle2(boolean pSelect) {
        if(pSelect) {
            mIvModeCycle2Background.setImageResource(R.drawable.control_btn_multi_middle_s);
            ViewUtils.gone(mSvModeTotal);
            //text color change
            mTvModeCycle2.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCycle2, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mIvModeCycle2Background.setImageResource(R.drawable.control_btn_multi_middle_n);
            //text color change
            mTvModeCycle2.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCycle2, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }
        mRlModeCycle2.setSelected(pSelect);
        mRlModeCycle2.invalidate();
    }

    private void setSelectModeBtnCycle3(boolean pSelect) {
        if(pSelect) {
            mIvModeCycle3Background.setImageResource(R.drawable.control_btn_multi_middle_s);
            ViewUtils.gone(mSvModeTotal);
            //text color change
            mTvModeCycle3.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCycle3, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mIvModeCycle3Background.setImageResource(R.drawable.control_btn_multi_middle_n);
            //text color change
            mTvModeCycle3.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCycle3, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }
        mRlModeCycle3.setSelected(pSelect);
        mRlModeCycle3.invalidate();
    }

    private void setSelectModeBtnCycle4(boolean pSelect) {
        if(pSelect) {
            mIvModeCycle4Background.setImageResource(R.drawable.control_btn_multi_middle_s);
            ViewUtils.gone(mSvModeTotal);
            //text color change
            mTvModeCycle4.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCycle4, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mIvModeCycle4Background.setImageResource(R.drawable.control_btn_multi_middle_n);
            //text color change
            mTvModeCycle4.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCycle4, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }
        mRlModeCycle4.setSelected(pSelect);
        mRlModeCycle4.invalidate();
    }

    /**
     * Styles the Info sub-tab. Both sub-tabs share mIvCycleTabBackground, and only the selected
     * side sets it (left drawable here, right one in setSelectCycleTemp), so the order in which
     * the pair is called does not change the background.
     */
    private void setSelectCycleInfo(boolean pSelect) {
        if(pSelect) {
            mIvCycleTabBackground.setBackgroundResource(R.drawable.pop_tab_sel_l);
            ViewUtils.show(mSvModeTotal);
            //text color change
            mTvCycleInfo.setTextColor(nSelectTabColor);
            ViewUtils.setShadowLayerAndOpacity(mTvCycleInfo, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            //text color change
            mTvCycleInfo.setTextColor(nDeselectTabColor);
            ViewUtils.setShadowLayerAndOpacity(mTvCycleInfo, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }
        mTvCycleInfo.setSelected(pSelect);
        mTvCycleInfo.invalidate();
    }

    private void setSelectCycleTemp(boolean pSelect) {
        if(pSelect) {
            mIvCycleTabBackground.setBackgroundResource(R.drawable.pop_tab_sel_r);
            ViewUtils.show(mSvModeTotal);
            //text color change
            mTvCycleTemp.setTextColor(nSelectTabColor);
            ViewUtils.setShadowLayerAndOpacity(mTvCycleTemp, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            //text color change
            mTvCycleTemp.setTextColor(nDeselectTabColor);
            ViewUtils.setShadowLayerAndOpacity(mTvCycleTemp, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }
        mTvCycleTemp.setSelected(pSelect);
        mTvCycleTemp.invalidate();
    }
    // --------- MODE TAB --------- //

    // cloud dialog button
    private void onClickResult(View pView) {
        if(pView != null) {
        Log.w(TAG, TAG+" onClickResult View pView = "+pView);
        switch (pView.getId()) {

        // The OK button hands mCurrentJsonData, an inherited field, to the inherited result
        // method.
        case R.id.ButtonCloudDialogButton:
            result(null, mCurrentJsonData);
            break;

        default:
            break;
        }
        }
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickResult(v);
        }
    };

    public Context getContext() {
        return this;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consume;

        switch(keyCode) {
        // Back is always consumed and handed to backActivity; other keys keep the default
        // handling.
        case KeyEvent.KEYCODE_BACK:
            backActivity();
            consume = true;
            break;
        default:
            consume = super.onKeyUp(keyCode, event);
            break;
        }
        return consume;
    }

    /**
     * Puts one key into mSettingJsonData and reports whether it worked. org.json throws
     * JSONException for a null key or a NaN or infinite number, and in that case this returns
     * false instead of throwing.
     */
    public boolean isJsonPut(String pKey, Object pObject) {
        boolean result = true;

        try {
            mSettingJsonData.put(pKey, pObject);
        } catch (JSONException e) {
            result = false;
            Log.e(TAG, TAG+" isJsonPut catch JSONException e = "+e);
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the chiller detail request for the site and gateway from Config and the group and
     * device ids from mSettingJsonData. The progress shown here is stopped in the callback's
     * finally block, which runs on every return path, including the early returns and caught
     * exceptions.
     */
    private void requestDetailInfoChillerList() {

        startProgress(false);

        //냉동기 상세 정보 request.
        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getDetailChillerInfo(Config.get("id_site"), Config.get("id_gw"),
                JsonUtils.getString(mSettingJsonData, "id_group"), JsonUtils.getString(mSettingJsonData, "id_device")), new Processable<JSONObject>() {
            @Override
            public void process(JSONObject param) {
                try {
                    // A missing or empty response is shown as a network error.
                    if (param == null || param.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    if(param == null) {
                        return;
                    }

                    // A cancelled request comes back carrying this marker; the callback returns
                    // without showing an error.
                    if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL")) {
                        return;
                    }

                    JSONObject body = JsonUtils.getObject(param, "body");
                    if (body == null || body.length() <= 0) {
                        doNetworkError2();
                        return;
                    }

                    // Expected shape: body.chiller_infos carries the error code and the
                    // chillerInfos array.
                    JSONObject chillerInfos = JsonUtils.getObject(body, "chiller_infos");
                    String code = JsonUtils.getErrorCode(chillerInfos);

                    mChillerInfoArray = JsonUtils.getArray(chillerInfos, "chillerInfos");
                    StringUtils.largeLog(TAG, mChillerInfoArray.toString());

                    Log.i(TAG, "requestDetailInfoChillerList() code:" + code);
                    // checkErrorCode is inherited; when it returns true the callback stops before
                    // drawing, so the content area stays empty.
                    if (checkErrorCode(code)) {
                        return;
                    }

                    setDetailInfoChillerScrollAir(mChillerInfoArray);

                } catch (Exception e) {
                    Log.e(TAG, "Exception e = " + e.getMessage());
                    doNetworkError2();
                } finally {
                    stopProgress();
                }
            }
        });
        // The request runs asynchronously; onCreate returns before the callback fills the screen.
        jsTask.requestJSON();
    }

    /**
     * Expects the response array. Its first entry supplies the device type, the detail type and
     * the title name. An empty array throws JSONException at index 0, which is caught below and
     * shown as the network error.
     */
    private void setDetailInfoChillerScrollAir(JSONArray mCurrent) {
        try {
            // device_type and detailType from the first entry together pick the data source
            // through StringUtils.getDeviceType.
            String device_type = JsonUtils.getString(mCurrent.getJSONObject(0), "device_type");
            String detail_type = JsonUtils.getString(mCurrent.getJSONObject(0), "detailType");
            mCurrentDevice = StringUtils.getDeviceType(device_type, detail_type);
            mTvRunningMachineTitle.setText(JsonUtils.getString(mCurrent.getJSONObject(0), "chiller_Name"));

            // Every entry, the first included, adds its regNum and upper-cased value. With entries
            // {regNum 00001, value on} and {regNum 00002, value 12.5}, the map holds 00001 to ON
            // and 00002 to 12.5.
            for (int i = 0; i < mCurrent.length(); i++) {
                String regNum = JsonUtils.getString(mCurrent.getJSONObject(i), "regNum");
                String regValue = JsonUtils.getString(mCurrent.getJSONObject(i), "value").toUpperCase();
                mMapRegNumObj.put(regNum, regValue);
            }
            // Register "00001" decides the on/off icon. If it is missing, the off icon is shown.
            if ("ON".equalsIgnoreCase(mMapRegNumObj.get("00001"))) {
                mIvRunningMachineOper.setImageResource(R.drawable.qcontrol_medium_on);
            } else {
                mIvRunningMachineOper.setImageResource(R.drawable.qcontrol_medium_off);
            }
            // Draws the Total content now that mCurrentDevice and the map are set; the Total tab
            // was already marked selected in init, so no tab state changes here.
            setSelectModeView("ALL", "");
        } catch (JSONException e) {
            e.printStackTrace();
            doNetworkError2();
        }
    }
}
