/*
 * Shows a dialog-style screen with one chiller's scroll-water details. It first checks the
 * launching intent through base-class checks, then requests the chiller's register list from the
 * server and stores each register number with its upper-cased value in a shared map. It then
 * renders rows described by mScrollWaterData for the selected tab. A row of five mode buttons
 * (total and four cycles) picks the tab, and for cycle tabs a second pair of labels picks the info
 * or temperature sub-view; every switch clears and rebuilds the main content from the same
 * register map. Content is first built only when the asynchronous response arrives, so the map is
 * filled before any row binder reads it; the OK button returns data through result and the back
 * key goes through backActivity.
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

/**
 * Extends CloudDialogBaseActivity, which supplies mSettingJsonData, mCurrentJsonData and the
 * intent, progress, error, result and back helpers called here.
 */
public class CloudDialogTitleDetailInfoChillerScrollWaterActivity extends CloudDialogBaseActivity {
    private final static String TAG = CloudDialogTitleDetailInfoChillerScrollWaterActivity.class.getSimpleName();

    /**
     * Describes which rows each tab and sub-view shows; setSelectModeView asks it for a JSONArray
     * of row descriptors, each carrying a listType that picks how the row is bound.
     */
    private CloudDialogChillerScrollWaterData mScrollWaterData = new CloudDialogChillerScrollWaterData();

    /**
     * Holds the most recent chillerInfos array from the server; it is assigned in the request
     * callback and passed straight to setDetailInfoChillerScrollWater.
     */
    private JSONArray mChillerInfoArray = null;
    /**
     * Register number to upper-cased value, filled by setDetailInfoChillerScrollWater and handed
     * to every ViewUtils bind call so rows read their values from it; entries are overwritten by
     * key but never removed.
     */
    private HashMap<String, String> mMapRegNumObj = new HashMap<String, String>();

    private TextView mTvRunningMachineTitle = null;
    private ImageView mIvRunningMachineOper = null;

    private RelativeLayout mRlModeTotal = null;
    private RelativeLayout mRlModeCycle1 = null;
    private RelativeLayout mRlModeCycle2 = null;
    private RelativeLayout mRlModeCycle3 = null;
    private RelativeLayout mRlModeCycle4 = null;

    private ImageView mIvModeTotalBackground = null;
    private ImageView mIvModeCycle1Background = null;
    private ImageView mIvModeCycle2Background = null;
    private ImageView mIvModeCycle3Background = null;
    private ImageView mIvModeCycle4Background = null;

    private TextView mTvModeTotal = null;
    private TextView mTvModeCycle1 = null;
    private TextView mTvModeCycle2 = null;
    private TextView mTvModeCycle3 = null;
    private TextView mTvModeCycle4 = null;

    private LinearLayout mLlCycleTab = null;
    private TextView mTvCycleInfo = null;
    private TextView mTvCycleTemp = null;

    private View mViewDownLine = null;

    private ImageView mIvCycleTabBackground = null;

    private ScrollView mSvModeTotal = null;
    /**
     * Tab shown now, ALL or TAB1 to TAB4; mCycleTabListener reuses it so switching between info
     * and temp stays on the same cycle.
     */
    private String mCurrentTab = "";
    /**
     * Sub-view of the current tab: empty for ALL, cycleInfo or cycleTemp for a cycle tab.
     */
    private String mCurrentTabSub = "";

    private Button mButtonOk = null;

    /**
     * Text colors for selected and deselected mode buttons, loaded in init; the selected color is
     * also used as the shadow color for mode buttons and cycle labels alike.
     */
    int nSelectTextColor;
    int nDeselectTextColor;

    /**
     * Text colors for the cycle info and temp labels.
     */
    int nSelectTabColor;
    int nDeselectTabColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloud_dialog_title_detail_information_chiller_scroll_water_activity);

        // The first two base-class checks end the activity on failure before any view lookup, so
        // init and the request never run with unusable intent data.
        boolean getIntent = getIntent(getIntent());
        Log.w(TAG, TAG + " onCreate boolean getIntent = " + getIntent);

        if (!getIntent) {
            finish();
            return;
        }

        boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
        Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);

        if (!getCurrentDataFromIntentSetting) {
            finish();
            return;
        }

        // The result of this third step is only logged; the screen continues either way.
        boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
        Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntent = " + getCurrentDataFromIntent);

        // Views must be bound before the request starts, because the response callback writes the
        // title and run icon into them.
        init();

        // Starts the asynchronous load; content rows appear only once the response is processed.
        requestDetailInfoChillerList();
    }

    /**
     * Looks up the views, loads colors and labels, and wires all listeners, then marks the total
     * button selected so the first visible state matches the ALL tab rendered after the response.
     */
    private final void init() {
        mTvRunningMachineTitle = (TextView) findViewById(R.id.TextView_Dialog_Machine_Name);
        mIvRunningMachineOper = (ImageView) findViewById(R.id.iv_dialog_machine_oper);

        mRlModeTotal = (RelativeLayout) findViewById(R.id.RelativeLayout_Mode_Total);
        mRlModeCycle1 = (RelativeLayout) findViewById(R.id.RelativeLayout_Mode_Cycle1);
        mRlModeCycle2 = (RelativeLayout) findViewById(R.id.RelativeLayout_Mode_Cycle2);
        mRlModeCycle3 = (RelativeLayout) findViewById(R.id.RelativeLayout_Mode_Cycle3);
        mRlModeCycle4 = (RelativeLayout) findViewById(R.id.RelativeLayout_Mode_Cycle4);

        mIvModeTotalBackground = (ImageView) findViewById(R.id.ImageView_Total_Background_Color);
        mIvModeCycle1Background = (ImageView) findViewById(R.id.ImageView_Cycle1_Background_Color);
        mIvModeCycle2Background = (ImageView) findViewById(R.id.ImageView_Cycle2_Background_Color);
        mIvModeCycle3Background = (ImageView) findViewById(R.id.ImageView_Cycle3_Background_Color);
        mIvModeCycle4Background = (ImageView) findViewById(R.id.ImageView_Cycle4_Background_Color);

        mTvModeTotal = (TextView) findViewById(R.id.TextView_Total_Button_Name);
        mTvModeCycle1 = (TextView) findViewById(R.id.TextView_Cycle1_Button_Name);
        mTvModeCycle2 = (TextView) findViewById(R.id.TextView_Cycle2_Button_Name);
        mTvModeCycle3 = (TextView) findViewById(R.id.TextView_Cycle3_Button_Name);
        mTvModeCycle4 = (TextView) findViewById(R.id.TextView_Cycle4_Button_Name);

        nSelectTextColor = getResources().getColor(R.color.mode_btn_text_color_sel);
        nDeselectTextColor = getResources().getColor(R.color.mode_btn_text_color_nor);

        nSelectTabColor = getResources().getColor(R.color.btn_select_text_color_cycle_tab);
        nDeselectTabColor = getResources().getColor(R.color.btn_deselect_text_color_cycle_tab);

        mTvModeTotal.setText(getResources().getString(R.string.dialog_detail_info_total));
        mTvModeCycle1.setText(getResources().getString(R.string.dialog_detail_info_cycle1));
        mTvModeCycle2.setText(getResources().getString(R.string.dialog_detail_info_cycle2));
        mTvModeCycle3.setText(getResources().getString(R.string.dialog_detail_info_cycle3));
        mTvModeCycle4.setText(getResources().getString(R.string.dialog_detail_info_cycle4));

        // All five mode buttons share one listener that dispatches on view id.
        mRlModeTotal.setOnClickListener(mModeBtnListener);
        mRlModeCycle1.setOnClickListener(mModeBtnListener);
        mRlModeCycle2.setOnClickListener(mModeBtnListener);
        mRlModeCycle3.setOnClickListener(mModeBtnListener);
        mRlModeCycle4.setOnClickListener(mModeBtnListener);

        mViewDownLine = (View) findViewById(R.id.ViewDialogListItemDownLine);

        mLlCycleTab = (LinearLayout) findViewById(R.id.ll_cycle_tab);

        mIvCycleTabBackground = (ImageView) findViewById(R.id.iv_cycle_tab_background);

        mTvCycleInfo = (TextView) findViewById(R.id.tv_cycle_info);
        mTvCycleTemp = (TextView) findViewById(R.id.tv_cycle_temp);

        mTvCycleInfo.setText(R.string.dialog_detail_info_cycle_info);
        mTvCycleTemp.setText(R.string.dialog_detail_info_cycle_temp);

        // The info and temp labels act as the two sub-tabs of a cycle.
        mTvCycleInfo.setOnClickListener(mCycleTabListener);
        mTvCycleTemp.setOnClickListener(mCycleTabListener);

        mButtonOk = (Button) findViewById(R.id.ButtonCloudDialogButton);
        ViewUtils.setFont(this, mButtonOk, false);
        mButtonOk.setOnClickListener(mOnClickListener);

        ViewUtils.setFontAllView(this, getWindow().getDecorView(), false);

        // Only the total button is styled here; the cycle buttons are first styled when a mode
        // click runs their setters.
        setSelectModeBtnTotal(true);
    }

    /**
     * Switches between the total view and the four cycles. The isSelected check makes a click on
     * the already active button do nothing, which relies on the setSelectModeBtn methods keeping
     * setSelected in step with the highlight.
     */
    View.OnClickListener mModeBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View pView) {
            if (pView != null) {
                boolean isSelect = pView.isSelected();
                if (!isSelect) {
                    switch (pView.getId()) {
                        case R.id.RelativeLayout_Mode_Total:
                            // The total view has no sub-tabs, so the cycle tab bar is hidden and
                            // the divider line shown in its place.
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
                            // Each cycle opens on its info sub-view, so info is highlighted and
                            // temp cleared; the four cycle cases differ only in the tab key and
                            // which button is set.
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

    /**
     * Switches the sub-view of the cycle already shown, keeping mCurrentTab; a click on the label
     * that is already selected does nothing.
     */
    View.OnClickListener mCycleTabListener = new View.OnClickListener() {
        @Override
        public void onClick(View pView) {
            if (pView != null) {
                boolean isSelect = pView.isSelected();
                if (!isSelect) {
                    switch (pView.getId()) {
                        case R.id.tv_cycle_info:
                            // Re-renders the same cycle with its info rows; on TAB2, for example,
                            // this asks for TAB2 with cycleInfo.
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
     * Rebuilds the content area for one tab and sub-view. It records the pair, clears
     * ll_main_content, asks mScrollWaterData for row descriptors and walks them in order: entries
     * with listType totalsub, totalsub1 or totalsub2 are buffered per type and bound as a block,
     * and any other listType is bound as a single row.
     */
    private void setSelectModeView(String pTabType, String pTabTypeSub) {
        Log.i(TAG, "setSelectModeView: " + pTabType);

        mCurrentTab = pTabType;
        mCurrentTabSub = pTabTypeSub;

        JSONArray modeInnerData = new JSONArray();
        JSONArray subMenuData = new JSONArray();
        JSONArray subMenuData1 = new JSONArray();
        JSONArray subMenuData2 = new JSONArray();

        // Looked up on every call rather than kept in a field; every row and block is added to
        // this layout.
        LinearLayout modeMainLayout = (LinearLayout) findViewById(R.id.ll_main_content);

        // One params object, full width and height with weight 1, is set on every single row added
        // below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = null;

        // Removing the old children first makes a tab switch replace the content rather than
        // append to it.
        modeMainLayout.removeAllViews();

        JSONArray scrollWaterData = mScrollWaterData.getJSONObjectInfoItem(pTabType, pTabTypeSub);

        Log.i(TAG, "scrollWaterData: " + scrollWaterData);

        JSONObject curObj;
        String listType;
        for (int i = 0; i < scrollWaterData.length(); i++) {
            curObj = JsonUtils.getObject(scrollWaterData, i);
            // listType is compared case-insensitively below, so TotalSub and totalsub fall in the
            // same group.
            listType = JsonUtils.getString(curObj, "listType");

            // consecutive sub-menu entries of the same type are collected and bound as one group
            if (listType.equalsIgnoreCase("totalsub")) {
                subMenuData.put(curObj);

                // Looks one entry ahead and flushes the buffer only when the next listType
                // differs. For listTypes [totalsub, totalsub, other, totalsub], indexes 0 and 1
                // bind as one block at i=1, index 2 binds as a single row, and index 3 binds as a
                // new one-entry block.
                if (!JsonUtils.getString(JsonUtils.getObject(scrollWaterData, i + 1), "listType").equalsIgnoreCase("totalsub")) {
                    ViewUtils.bindTabSubMenuSetScrollWater(this, inflater, modeMainLayout, subMenuData, mMapRegNumObj);

                    // A new array is started so a later run of the same type does not bind the
                    // earlier entries again.
                    subMenuData = new JSONArray();
                }
            } else if (listType.equalsIgnoreCase("totalsub1")) {
                // Same look-ahead grouping, with its own buffer for totalsub1.
                subMenuData1.put(curObj);

                if (!JsonUtils.getString(JsonUtils.getObject(scrollWaterData, i + 1), "listType").equalsIgnoreCase("totalsub1")) {
                    ViewUtils.bindTabSubMenuSetScrollWater(this, inflater, modeMainLayout, subMenuData1, mMapRegNumObj);

                    subMenuData1 = new JSONArray();
                }
            } else if (listType.equalsIgnoreCase("totalsub2")) {
                // Same look-ahead grouping, with its own buffer for totalsub2.
                subMenuData2.put(curObj);

                if (!JsonUtils.getString(JsonUtils.getObject(scrollWaterData, i + 1), "listType").equalsIgnoreCase("totalsub2")) {
                    ViewUtils.bindTabSubMenuSetScrollWater(this, inflater, modeMainLayout, subMenuData2, mMapRegNumObj);

                    subMenuData2 = new JSONArray();
                }
            } else {
                // The single-row binder can return null, in which case nothing is added for this
                // entry.
                layout = ViewUtils.bindTabNormalSetScrollWater(this, inflater, listType, curObj, mMapRegNumObj);

                if (layout != null) {
                    layout.setLayoutParams(layoutParams);

                    modeMainLayout.addView(layout);
                }
            }
        }
    }

    /**
     * Styles the total button: left-end drawable with the _s or _n suffix, selected or deselected
     * text color, and a shadow call whose third numeric argument is 0.0 when selected and 2.0 when
     * not. Selecting it also shows mSvModeTotal.
     */
    private void setSelectModeBtnTotal(boolean bSelect) {
        if (bSelect) {
            mIvModeTotalBackground.setImageResource(R.drawable.control_btn_multi_left_s);

            ViewUtils.show(mSvModeTotal);

            mTvModeTotal.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeTotal, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mIvModeTotalBackground.setImageResource(R.drawable.control_btn_multi_left_n);

            mTvModeTotal.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeTotal, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }

        // The selected flag set here is what mModeBtnListener reads to ignore repeat clicks.
        mRlModeTotal.setSelected(bSelect);
        mRlModeTotal.invalidate();
    }

    /**
     * Same styling as the total button but with middle-segment drawables; selecting a cycle hides
     * mSvModeTotal.
     */
    private void setSelectModeBtnCycle1(boolean bSelect) {
        if (bSelect) {
            mIvModeCycle1Background.setImageResource(R.drawable.control_btn_multi_middle_s);
            ViewUtils.gone(mSvModeTotal);

            mTvModeCycle1.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCycle1, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mIvModeCycle1Background.setImageResource(R.drawable.control_btn_multi_middle_n);

            mTvModeCycle1.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCycle1, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }

        mRlModeCycle1.setSelected(bSelect);
        mRlModeCycle1.invalidate();
    }

    /**
     * Same as setSelectModeBtnCycle1, for the second cycle button.
     */
    private void setSelectModeBtnCycle2(boolean bSelect) {
        if (bSelect) {
            mIvModeCycle2Background.setImageResource(R.drawable.control_btn_multi_middle_s);
            ViewUtils.gone(mSvModeTotal);

            mTvModeCycle2.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCycle2, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mIvModeCycle2Background.setImageResource(R.drawable.control_btn_multi_middle_n);

            mTvModeCycle2.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCycle2, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }

        mRlModeCycle2.setSelected(bSelect);
        mRlModeCycle2.invalidate();
    }

    /**
     * Same as setSelectModeBtnCycle1, for the third cycle button.
     */
    private void setSelectModeBtnCycle3(boolean bSelect) {
        if (bSelect) {
            mIvModeCycle3Background.setImageResource(R.drawable.control_btn_multi_middle_s);
            ViewUtils.gone(mSvModeTotal);

            mTvModeCycle3.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCycle3, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mIvModeCycle3Background.setImageResource(R.drawable.control_btn_multi_middle_n);

            mTvModeCycle3.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCycle3, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }

        mRlModeCycle3.setSelected(bSelect);
        mRlModeCycle3.invalidate();
    }

    /**
     * Same as setSelectModeBtnCycle1, for the fourth cycle button.
     */
    private void setSelectModeBtnCycle4(boolean bSelect) {
        if (bSelect) {
            mIvModeCycle4Background.setImageResource(R.drawable.control_btn_multi_middle_s);
            ViewUtils.gone(mSvModeTotal);

            mTvModeCycle4.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCycle4, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mIvModeCycle4Background.setImageResource(R.drawable.control_btn_multi_middle_n);

            mTvModeCycle4.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCycle4, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }
        mRlModeCycle4.setSelected(bSelect);
        mRlModeCycle4.invalidate();
    }

    /**
     * Highlights or clears the info label. Only selection changes the shared tab background (the
     * left-selected drawable), so clearing leaves it for setSelectCycleTemp(true) to replace;
     * every call shown pairs one true with one false.
     */
    private void setSelectCycleInfo(boolean bSelect) {
        if (bSelect) {
            mIvCycleTabBackground.setBackgroundResource(R.drawable.pop_tab_sel_l);
            ViewUtils.show(mSvModeTotal);

            mTvCycleInfo.setTextColor(nSelectTabColor);
            ViewUtils.setShadowLayerAndOpacity(mTvCycleInfo, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mTvCycleInfo.setTextColor(nDeselectTabColor);
            ViewUtils.setShadowLayerAndOpacity(mTvCycleInfo, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }

        // This flag lets mCycleTabListener ignore a click on the label already shown.
        mTvCycleInfo.setSelected(bSelect);
        mTvCycleInfo.invalidate();
    }

    /**
     * Mirror of setSelectCycleInfo for the temp label, using the right-selected background
     * drawable.
     */
    private void setSelectCycleTemp(boolean bSelect) {
        if (bSelect) {
            mIvCycleTabBackground.setBackgroundResource(R.drawable.pop_tab_sel_r);
            ViewUtils.show(mSvModeTotal);

            mTvCycleTemp.setTextColor(nSelectTabColor);
            ViewUtils.setShadowLayerAndOpacity(mTvCycleTemp, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mTvCycleTemp.setTextColor(nDeselectTabColor);
            ViewUtils.setShadowLayerAndOpacity(mTvCycleTemp, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }

        mTvCycleTemp.setSelected(bSelect);
        mTvCycleTemp.invalidate();
    }

    /**
     * Only the OK button is given this listener.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View pView) {
            onClickResult(pView);
        }
    };

    private void onClickResult(View pView) {
        if (pView != null) {
            Log.w(TAG, TAG + " onClickResult View pView = " + pView);

            switch (pView.getId()) {
                case R.id.ButtonCloudDialogButton:
                    // Returns the inherited mCurrentJsonData through the base-class result call,
                    // passing null as its first argument.
                    result(null, mCurrentJsonData);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the activity itself as its Context.
     */
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            backActivity();
        } else {
            return super.onKeyUp(keyCode, event);
        }

        return true;
    }

    /**
     * Writes one entry into the inherited mSettingJsonData and reports success. JSONObject.put
     * throws JSONException for a null key or a non-finite number; that case is logged and returns
     * false.
     */
    public boolean isJsonPut(final String pKey, final Object pObject) {
        boolean bJsonPut = true;

        try {
            mSettingJsonData.put(pKey, pObject);
        } catch (JSONException e) {
            bJsonPut = false;

            Log.e(TAG, TAG + " isJsonPut catch JSONException e = " + e);
            e.printStackTrace();
        }

        return bJsonPut;
    }

    /**
     * Only forwards to the superclass; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the progress indicator, then builds a detail request from the site and gateway ids in
     * Config and the group and device ids in mSettingJsonData. The callback runs later with the
     * parsed JSON, after onCreate has returned.
     */
    private void requestDetailInfoChillerList() {
        startProgress(false);

        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false,
                Requests.getDetailChillerInfo(Config.get("id_site"), Config.get("id_gw"),
                        JsonUtils.getString(mSettingJsonData, "id_group"),
                        JsonUtils.getString(mSettingJsonData, "id_device")), new Processable<JSONObject>() {
            @Override // com.fenlevex.ecloud.network.Processable
            public void process(JSONObject pObject) {
                JSONObject body = null;
                JSONObject chillerInfos = null;

                String strErrorCode = null;

                String strResult = null;

                try {
                    // A missing or empty response is reported as a network error; the finally
                    // block still stops the progress indicator on this and each other early
                    // return.
                    if (pObject == null || pObject.length() <= 0) {
                        doNetworkError2();

                        return;
                    }

                    // A cancelled request is marked by the key HTTP_NETWORK_REQUEST_CANCEL holding
                    // that same string; it returns quietly without calling doNetworkError2.
                    strResult = JsonUtils.getString(pObject, "HTTP_NETWORK_REQUEST_CANCEL");
                    if (pObject == null) {
                        return;
                    } else if (strResult.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
                        return;
                    }

                    body = JsonUtils.getObject(pObject, "body");
                    if (body == null || body.length() <= 0) {
                        doNetworkError2();

                        return;
                    }

                    // The error code is read from the chiller_infos object, not the body, and rows
                    // are rendered only when checkErrorCode returns false for it.
                    chillerInfos = JsonUtils.getObject(body, "chiller_infos");

                    strErrorCode = JsonUtils.getErrorCode(chillerInfos);

                    mChillerInfoArray = JsonUtils.getArray(chillerInfos, "chillerInfos");

                    StringUtils.largeLog(TAG, mChillerInfoArray.toString());

                    Log.i(TAG, "requestDetailInfoChillerList() code:" + strErrorCode);

                    if (!checkErrorCode(strErrorCode)) {
                        setDetailInfoChillerScrollWater(mChillerInfoArray);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or rendering falls back to the network error.
                    Log.e(TAG, "Exception e = " + e.getMessage());
                    doNetworkError2();
                } finally {
                    stopProgress();
                }
            }
        }
        );

        // Sends the request; the callback above runs only when the response arrives.
        jsTask.requestJSON();
    }


    /**
     * Fills the register map from the response, sets the title and run icon, then renders the ALL
     * tab. Each element supplies regNum and value; values are upper-cased, and a repeated regNum
     * keeps the last value in array order.
     */
    private void setDetailInfoChillerScrollWater(JSONArray chillerInfoArray) {
        try {
            String regNum;
            String regValue;

            // The title comes from the first element only. An empty array throws JSONException
            // here, which is caught below and shown as the network error.
            mTvRunningMachineTitle.setText(JsonUtils.getString(chillerInfoArray.getJSONObject(0), "chiller_Name"));

            // For elements with regNum 00001 and value on, then regNum 00002 and value 12, the map
            // ends with 00001 to ON and 00002 to 12.
            for (int i = 0; i < chillerInfoArray.length(); i++) {
                regNum = JsonUtils.getString(chillerInfoArray.getJSONObject(i), "regNum");
                regValue = JsonUtils.getString(chillerInfoArray.getJSONObject(i), "value").toUpperCase();

                mMapRegNumObj.put(regNum, regValue);
            }

            // Register 00001 drives the run icon: ON in any case shows the on image, and any other
            // value, or no 00001 entry at all (null), shows off.
            if ("ON".equalsIgnoreCase(mMapRegNumObj.get("00001"))) {
                mIvRunningMachineOper.setImageResource(R.drawable.qcontrol_medium_on);
            } else {
                mIvRunningMachineOper.setImageResource(R.drawable.qcontrol_medium_off);
            }

            // Rendering comes last so every row binder reads the complete register map.
            setSelectModeView("ALL", "");
        } catch (JSONException e) {
            e.printStackTrace();
            doNetworkError2();
        }
    }
}
