/*
 * Fetches one chiller's current register values from the server and shows them as rows on a dialog
 * screen split into four tabs: a total tab and three section tabs. onCreate checks the launching
 * intent through the base class, init wires the views and marks the total tab selected, and
 * requestDetailInfoChillerList starts the request. Its callback fills mMapRegNumObj and sets the
 * title and run icon, then calls setSelectModeView to build the rows; each later tab tap rebuilds
 * them from mScrewWaterData. The register map must be filled before any rows are bound, because
 * the ViewUtils binders receive it. The OK button returns through result and the back key through
 * backActivity.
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

public class CloudDialogTitleDetailInfoChillerScrewWaterActivity extends CloudDialogBaseActivity {

    private static final String TAG = "CloudDialogTitleDetailInfoChillerScrewWaterActivity";

    /**
     * Read once in init from resources. The deselected tab state still uses nSelectTextColor as
     * its shadow color.
     */
    int nSelectTextColor, nDeselectTextColor;
    /**
     * Supplies the item list for each tab key ("ALL", "TAB1", "TAB2", "TAB3"); the "listType" of
     * each item decides how setSelectModeView binds it.
     */
    private CloudDialogChillerScrewWaterData mScrewWaterData = new CloudDialogChillerScrewWaterData();
    /**
     * Set by the request callback from body.chiller_infos.chillerInfos, then logged and turned
     * into mMapRegNumObj.
     */
    private JSONArray mChillerInfoArray = null;
    /**
     * Maps each register number (regNum) to its upper-cased value, for example "10001" to "ON". It
     * is passed to every binder in setSelectModeView, and its entries persist across tab switches.
     */
    private HashMap<String, String> mMapRegNumObj = new HashMap<String, String>();

    private TextView mTvRunningMachineTitle         = null;
    private ImageView mIvRunningMachineOper         = null;
    private RelativeLayout mRlModeTotal             = null;
    private RelativeLayout mRlModeEvaporator        = null;
    private RelativeLayout mRlModeCompressor        = null;
    private RelativeLayout mRlModeCondenser         = null;
    private ImageView mIvModeTotalBackground        = null;
    private ImageView mIvModeEvaporatorBackground   = null;
    private ImageView mIvModeCompressorBackground   = null;
    private ImageView mIvModeCondenserBackground    = null;
    private TextView  mTvModeTotal                  = null;
    private TextView  mTvModeEvaporator             = null;
    private TextView  mTvModeCompressor             = null;
    private TextView  mTvModeCondenser              = null;
    private ScrollView mSvModeTotal                 = null;
    /**
     * Tab key of the rows currently built; rewritten on each setSelectModeView call.
     */
    private String mCurrentTab = "";

    private Button mButtonOk = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_dialog_title_detail_information_chiller_activity);

        // The base class reads the intent. If it rejects the intent, or the setting data cannot be
        // read, the screen closes before any view is touched or any request is sent.
        boolean bSettingIntent = getIntent(getIntent());
        Log.w(TAG, TAG + " onCreate boolean getIntent = " + bSettingIntent);
        if (!bSettingIntent) {
            finish();
            return;
        }

        boolean bCurrentSettingData = getCurrentDataFromIntentSetting();
        Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntentSetting = "
                + bCurrentSettingData);
        if (!bCurrentSettingData) {
            finish();
            return;
        }

        // This result is only logged; a false value does not stop the screen.
        boolean bRightOrLeftPositon = getCurrentDataFromIntent();
        Log.i(TAG,
                TAG + " onCreate boolean getCurrentDataFromIntent = " + bRightOrLeftPositon);

        // init must run before the request, because the callback writes into the title and icon
        // views that init looks up.
        init();
        requestDetailInfoChillerList();
    }

    /**
     * Looks up every view, sets the tab labels, colors and listeners, and applies the app font to
     * the whole window. Only the total tab's button state is set here; its rows are built later,
     * once the response arrives.
     */
    private final void init() {
        mTvRunningMachineTitle = (TextView) findViewById(R.id.TextView_Dialog_Machine_Name);
        mIvRunningMachineOper = (ImageView) findViewById(R.id.iv_dialog_machine_oper);

        mRlModeTotal                = (RelativeLayout) findViewById(R.id.RelativeLayout_Mode_Total);
        mRlModeEvaporator           = (RelativeLayout) findViewById(R.id.RelativeLayout_Mode_Button1);
        mRlModeCompressor           = (RelativeLayout) findViewById(R.id.RelativeLayout_Mode_Button2);
        mRlModeCondenser            = (RelativeLayout) findViewById(R.id.RelativeLayout_Mode_Button3);

        mIvModeTotalBackground      = (ImageView) findViewById(R.id.ImageView_Total_Background_Color);
        mIvModeEvaporatorBackground = (ImageView) findViewById(R.id.ImageView_Button1_Background_Color);
        mIvModeCompressorBackground = (ImageView) findViewById(R.id.ImageView_Button2_Background_Color);
        mIvModeCondenserBackground = (ImageView)  findViewById(R.id.ImageView_Button3_Background_Color);

        mTvModeTotal        = (TextView) findViewById(R.id.TextView_Total_Button_Name);
        mTvModeEvaporator   = (TextView) findViewById(R.id.TextView_Button1_Name);
        mTvModeCompressor   = (TextView) findViewById(R.id.TextView_Button2_Name);
        mTvModeCondenser    = (TextView) findViewById(R.id.TextView_Button3_Name);

        nSelectTextColor        = getResources().getColor(R.color.mode_btn_text_color_sel);
        nDeselectTextColor      = getResources().getColor(R.color.mode_btn_text_color_nor);


        // 버튼 TEXT 변경
        mTvModeTotal.setText(this.getResources().getString(R.string.dialog_detail_info_total));
        mTvModeEvaporator.setText(this.getResources().getString(R.string.dialog_detail_info_evaporator));
        mTvModeCompressor.setText(this.getResources().getString(R.string.dialog_detail_info_compressor));
        mTvModeCondenser.setText(this.getResources().getString(R.string.dialog_detail_info_condenser));

        // 버튼 리스너
        mRlModeTotal.setOnClickListener(mModeBtnListener);
        mRlModeEvaporator.setOnClickListener(mModeBtnListener);
        mRlModeCompressor.setOnClickListener(mModeBtnListener);
        mRlModeCondenser.setOnClickListener(mModeBtnListener);

        mButtonOk = (Button) findViewById(R.id.ButtonCloudDialogButton);
        ViewUtils.setFont(this, mButtonOk, false);
        mButtonOk.setOnClickListener(mOnClickListener);

        ViewUtils.setFontAllView(this, getWindow().getDecorView(), false);

        // Marks the total tab selected, so a first tap on it is ignored by mModeBtnListener. The
        // other three tabs keep their layout defaults until a tab is tapped.
        setSelectModeBtnTotal(true);
    }

    /**
     * Clears the content container and rebuilds it from mScrewWaterData's items for the given tab
     * key. Items whose "listType" is totalsub are collected and bound as one block; every other
     * item goes through bindTabNormalSet and, if that returns a view, is added with full size and
     * weight 1. Example: types [a, totalsub, totalsub, b] give a's view, then one sub menu block
     * holding both totalsub items, then b's view.
     */
    private void setSelectModeView(String sTabSelection) {
        mCurrentTab = sTabSelection;
        Log.i(TAG, "setSelectModeView: " + sTabSelection);
        JSONArray absorbData = new JSONArray();
        JSONArray subMenuData = new JSONArray();
        LinearLayout modeMainLayout = (LinearLayout) findViewById(R.id.ll_main_content);
        // One params object is shared by every normal row, so each added row gets the same weight
        // of 1.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Removing the old rows first makes a tab switch replace the content instead of appending
        // to it.
        modeMainLayout.removeAllViews();

        absorbData = mScrewWaterData.getJSONObjectInfoItem(sTabSelection);
        Log.i(TAG, "absorbData: " + absorbData);

        for (int index = 0; index < absorbData.length(); index++) {
            JSONObject curObj = JsonUtils.getObject(absorbData, index);
            String sListType = JsonUtils.getString(curObj, "listType");
            if (sListType.equalsIgnoreCase("totalsub")) {
                subMenuData.put(curObj);
                // consecutive "totalsub" items are grouped into one sub menu block
                JSONObject nextObj = JsonUtils.getObject(absorbData, index + 1);
                String nextListType = JsonUtils.getString(nextObj, "listType");
                if (!nextListType.equalsIgnoreCase("totalsub")) {
                    ViewUtils.bindTabSubMenuSet(this, inflater, modeMainLayout, subMenuData, mMapRegNumObj);
                    // Starts a fresh array so the next run does not repeat items from the earlier
                    // block.
                    subMenuData = new JSONArray();
                }
            } else {
                View layout = ViewUtils.bindTabNormalSet(this, inflater, sListType, curObj, mMapRegNumObj);
                if (layout != null) {
                    layout.setLayoutParams(layoutParams);
                    modeMainLayout.addView(layout);
                }
            }
        }
    }

    View.OnClickListener mModeBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }

            // The selected flag is set by the setSelectModeBtn methods. A tap on the tab already
            // shown does nothing, so its rows are not rebuilt.
            boolean bSelected = v.isSelected();
            if (bSelected) {
                return;
            }

            // Each case rebuilds the rows for its key first, then updates all four buttons so
            // exactly one is marked selected.
            switch (v.getId()) {
                case R.id.RelativeLayout_Mode_Total:
                    setSelectModeView("ALL");
                    setSelectModeBtnTotal(true);
                    setSelectModeBtnEvaporator(false);
                    setSelectModeBtnCompressor(false);
                    setSelectModeBtnCondenser(false);
                    break;
                case R.id.RelativeLayout_Mode_Button1:
                    setSelectModeView("TAB1");
                    setSelectModeBtnTotal(false);
                    setSelectModeBtnEvaporator(true);
                    setSelectModeBtnCompressor(false);
                    setSelectModeBtnCondenser(false);
                    break;
                case R.id.RelativeLayout_Mode_Button2:
                    setSelectModeView("TAB2");
                    setSelectModeBtnTotal(false);
                    setSelectModeBtnEvaporator(false);
                    setSelectModeBtnCompressor(true);
                    setSelectModeBtnCondenser(false);
                    break;
                case R.id.RelativeLayout_Mode_Button3:
                    setSelectModeView("TAB3");
                    setSelectModeBtnTotal(false);
                    setSelectModeBtnEvaporator(false);
                    setSelectModeBtnCompressor(false);
                    setSelectModeBtnCondenser(true);
                    break;
            }
        }
    };

    /**
     * Selected gets the _s drawable, the select text color and 0.0 as the fourth shadow argument;
     * deselected gets the _n drawable, the deselect color and 2.0. setSelected stores the state
     * that mModeBtnListener checks. Only this method shows mSvModeTotal; the other three hide it
     * when selected.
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

        mRlModeTotal.setSelected(bSelect);
        mRlModeTotal.invalidate();

    }

    /**
     * Same pattern as the total tab, using the middle drawables; selecting this tab hides
     * mSvModeTotal.
     */
    private void setSelectModeBtnEvaporator(boolean bSelect) {
        if (bSelect) {
            mIvModeEvaporatorBackground.setImageResource(R.drawable.control_btn_multi_middle_s);
            ViewUtils.gone(mSvModeTotal);
            mTvModeEvaporator.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeEvaporator, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mIvModeEvaporatorBackground.setImageResource(R.drawable.control_btn_multi_middle_n);
            mTvModeEvaporator.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeEvaporator, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }

        mRlModeEvaporator.setSelected(bSelect);
        mRlModeEvaporator.invalidate();
    }

    /**
     * Mirrors setSelectModeBtnEvaporator with its own views; both use the middle drawables.
     */
    private void setSelectModeBtnCompressor(boolean bSelect) {
        if (bSelect) {
            mIvModeCompressorBackground.setImageResource(R.drawable.control_btn_multi_middle_s);
            ViewUtils.gone(mSvModeTotal);
            mTvModeCompressor.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCompressor, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mIvModeCompressorBackground.setImageResource(R.drawable.control_btn_multi_middle_n);
            mTvModeCompressor.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCompressor, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }

        mRlModeCompressor.setSelected(bSelect);
        mRlModeCompressor.invalidate();
    }

    /**
     * Same pattern, using the right-hand drawables.
     */
    private void setSelectModeBtnCondenser(boolean bSelect) {
        if (bSelect) {
            mIvModeCondenserBackground.setImageResource(R.drawable.control_btn_multi_right_s);
            ViewUtils.gone(mSvModeTotal);
            mTvModeCondenser.setTextColor(nSelectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCondenser, 0.1f, 0.0f, 0.0f, nSelectTextColor, 100);
        } else {
            mIvModeCondenserBackground.setImageResource(R.drawable.control_btn_multi_right_n);
            mTvModeCondenser.setTextColor(nDeselectTextColor);
            ViewUtils.setShadowLayerAndOpacity(mTvModeCondenser, 0.1f, 0.0f, 2.0f, nSelectTextColor, 100);
        }

        mRlModeCondenser.setSelected(bSelect);
        mRlModeCondenser.invalidate();
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickResult(v);
        }
    };

    /**
     * Handles only the OK button id, which hands the base class's mCurrentJsonData to result with
     * no intent. Any other id has no effect.
     */
    private void onClickResult(View pView) {
        if (pView == null) {
            return;
        }

        Intent intent = null;
        Log.w(TAG, TAG
                + " onClickResult View pView = " + pView);
        switch (pView.getId()) {
            case R.id.ButtonCloudDialogButton:
                result(null, mCurrentJsonData);
                break;
            default:
                break;
        }
    }

    public Context getContext() {
        return this;
    }

    /**
     * The back key is consumed by returning true after backActivity. Every other key goes to the
     * superclass, and its result is returned.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean bResult = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backActivity();
                break;
            default:
                bResult = super.onKeyUp(keyCode, event);
                break;
        }

        return bResult;
    }

    /**
     * Writes one key into mSettingJsonData and reports the outcome instead of throwing. A
     * JSONException, for example from a null key or a NaN or infinite number, is logged and gives
     * false.
     */
    public boolean isJsonPut(String pKey, Object pObject) {
        boolean bResult = true;

        try {
            mSettingJsonData.put(pKey, pObject);
        } catch (JSONException e) {
            bResult = false;
            Log.e(TAG, TAG
                    + " isJsonPut catch JSONException e = " + e);
            e.printStackTrace();
        }

        return bResult;
    }

    /**
     * Defers entirely to the base class; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 함수 API 연결
     */
    private void requestDetailInfoChillerList() {
        // The callback's finally block stops this progress indicator on every path, including the
        // early returns.
        startProgress(false);

        // Site and gateway ids come from the app config, while the group and device ids come from
        // mSettingJsonData.
        String sId_site = Config.get("id_site"); // 사업장 id
        String sId_gw = Config.get("id_gw"); // 게이트 웨이
        String sId_group_type = JsonUtils.getString(mSettingJsonData, "id_group");
        String sId_device = JsonUtils.getString(mSettingJsonData, "id_device");


        // The request runs asynchronously. process is called later with the parsed reply, so
        // nothing after requestJSON can rely on the data.
        AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getDetailChillerInfo(sId_site, sId_gw, sId_group_type, sId_device),
                new Processable<JSONObject>() {

                    @Override
                    public void process(JSONObject param) {
                        try {
                            // An absent or empty reply counts as a network error.
                            if (param == null || param.length() <= 0) {
                                doNetworkError2();
                                return;
                            }

                            if (param != null) {
                                String sRequestCancel = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");

                                // 취소 요청이면 데이타가 넘어오지 않는다.
                                if (sRequestCancel.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
                                    // No error is shown for a cancelled request, but the finally
                                    // block still stops the progress indicator.
                                    return;
                                }
                                JSONObject body = JsonUtils.getObject(param, "body");
                                if (body == null || body.length() <= 0) {
                                    doNetworkError2();
                                    return;
                                }
                                // Expected shape: body.chiller_infos holds both the error code and
                                // the "chillerInfos" array of register entries.
                                JSONObject chillerInfos = JsonUtils.getObject(body, "chiller_infos");

                                String code = JsonUtils.getErrorCode(chillerInfos);
                                mChillerInfoArray =  JsonUtils.getArray(chillerInfos, "chillerInfos");

                                StringUtils.largeLog(TAG, mChillerInfoArray.toString());

                                Log.i(TAG, "requestDetailInfoChillerList() code:" + code);
                                // Rows are built only when checkErrorCode returns false. On true,
                                // nothing more happens here except stopping the progress
                                // indicator.
                                if (!checkErrorCode(code)) {
                                    setDetailInfoChillerScrewWater(mChillerInfoArray);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception, including one thrown while building the views, is
                            // shown as the network error.
                            Log.e(TAG, "Exception e = " + e.getMessage());
                            doNetworkError2();
                        } finally {
                            stopProgress();
                        }
                    }
                });

        jsTask.requestJSON();
    }

    /**
     * 데이터 만들기
     */
    private void setDetailInfoChillerScrewWater(JSONArray mCurrent) {
        // Turns the entry array into the title, the register map and the run icon, then renders
        // the total tab. Example: [{chiller_Name:"C1", regNum:"10001", value:"on"}] sets the title
        // to "C1", maps "10001" to "ON" and shows the on icon.
        try {
            // The title comes from the first entry. On an empty array getJSONObject(0) throws
            // JSONException, which is caught below and shown as the network error.
            mTvRunningMachineTitle.setText(JsonUtils.getString(mCurrent.getJSONObject(0), "chiller_Name"));

            for (int i = 0; i < mCurrent.length(); i++) {
                // A later entry with the same regNum overwrites the earlier value in the map.
                String sRegNum = JsonUtils.getString(mCurrent.getJSONObject(i), "regNum");
                String sValue =  JsonUtils.getString(mCurrent.getJSONObject(i), "value").toUpperCase();
                mMapRegNumObj.put(sRegNum, sValue);

            }

            // register 10001 holds the running (on / off) state
            if ("ON".equalsIgnoreCase(mMapRegNumObj.get("10001"))) {
                // A missing register yields null, which equalsIgnoreCase treats as no match, so
                // the off icon is shown.
                mIvRunningMachineOper.setImageResource(R.drawable.qcontrol_medium_on);
            } else {
                mIvRunningMachineOper.setImageResource(R.drawable.qcontrol_medium_off);
            }

            // Renders the total tab to match the button selected in init; the map is already
            // filled, so the rows can read their values.
            setSelectModeView("ALL");

        } catch (JSONException e) {
            // A JSONException here, such as one from an empty array, shows the network error
            // without building any rows.
            e.printStackTrace();
            doNetworkError2();
        }
    }




}
