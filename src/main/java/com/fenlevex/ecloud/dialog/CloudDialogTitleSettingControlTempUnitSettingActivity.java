/*
 * Shows a dialog that lets the user pick one of two control temperature units and reports the
 * choice when OK is pressed. onCreate checks the intent through the base class and binds the
 * views. It then reads the stored "control_temp_unit_setting" value from Config to decide which
 * button starts selected. Clicks on either unit button or its surrounding layout update
 * mControlTempUnitSelected and redraw the selection, so that field is the one piece of state
 * shared by the click handlers and the OK handler. OK turns the field into a JSON object passed to
 * result(), while the back key goes to backActivity().
 */
package com.fenlevex.ecloud.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudDialogTitleSettingControlTempUnitSettingActivity extends
        CloudDialogBaseActivity {
    private static final String TAG = "CloudDialogTitleSettingControlTempUnitSettingActivity";
    /**
     * Holds either ONE_TEMP_SELECTED or ONE_F_TEMP_SELECTED; the initial 0 equals
     * ONE_TEMP_SELECTED, and onCreate overwrites it from Config before the buttons are first
     * drawn.
     */
    private int mControlTempUnitSelected = 0;
    private final int ONE_TEMP_SELECTED = 0;
    /**
     * Compared only by equality in this class and never used as an index.
     */
    private final int ONE_F_TEMP_SELECTED = 2;

    private TextView mTitle_txt = null;

    private TextView mOneTemp_txt = null;
    private Button mOneTemp_btn = null;
    private FrameLayout mOneTempButton_layout = null;
    private TextView m1FTemp_txt = null;
    private Button m1FTemp_btn = null;
    private FrameLayout m1FTempButton_layout = null;

    private Button mOk_btn = null;

    private JSONObject mDataObject = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_dialog_title_setting_control_temp_unit_setting_activity);
        // finish() does not return from onCreate, so init() and the Config lookup below run
        // whatever these checks return.
        boolean getIntent = getIntent(getIntent());
        Log.w(TAG, TAG + " onCreate boolean getIntent = " + getIntent);
        if (getIntent == false) {
            finish();
        }
        boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
        Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);
        if (getCurrentDataFromIntentSetting == false) {
            finish();
        }
        // The result is only logged; setup continues either way.
        boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
        Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntent = " + getCurrentDataFromIntent);
        // init() must run before setFontInit() and setControlTempUnitSelected(), since both use
        // the view fields it assigns.
        init();
        setFontInit();

        // Only the exact string "temp_unit_1f" selects the second unit; null, empty or any other
        // stored value falls back to ONE_TEMP_SELECTED.
        String setting_temp_unit = Config
                .get("control_temp_unit_setting");
        if (setting_temp_unit == null || setting_temp_unit.length() == 0) {
            mControlTempUnitSelected = ONE_TEMP_SELECTED;
        } else {
            if (setting_temp_unit
                    .equals("temp_unit_1f")) {
                mControlTempUnitSelected = ONE_F_TEMP_SELECTED;
            } else {
                mControlTempUnitSelected = ONE_TEMP_SELECTED;
            }
        }

        setControlTempUnitSelected(mControlTempUnitSelected);
    }

    private void init() {
        mTitle_txt = (TextView) findViewById(R.id.setting_control_temp_unit_setting_title_txt);
        mOneTemp_txt = (TextView) findViewById(R.id.setting_control_temp_unit_setting_1_temp_txt);
        mOneTemp_btn = (Button) findViewById(R.id.setting_control_temp_unit_setting_1_temp_btn);
        mOneTempButton_layout = (FrameLayout) findViewById(R.id.setting_control_temp_unit_setting_1_temp_btn_layout);
        m1FTemp_txt = (TextView) findViewById(R.id.setting_control_temp_unit_setting_1f_temp_txt);
        m1FTemp_btn = (Button) findViewById(R.id.setting_control_temp_unit_setting_1f_temp_btn);
        m1FTempButton_layout = (FrameLayout) findViewById(R.id.setting_ontrol_temp_unit_setting_1f_temp_btn_layout);
        mOk_btn = (Button) findViewById(R.id.setting_control_temp_unit_setting_dialog_ok_btn);

        // Each unit has both its button and its enclosing FrameLayout wired to the same listener,
        // so a tap on either area selects that unit; the OK button uses the separate
        // mOnClickListener.
        mOneTemp_btn.setOnClickListener(mControlTempUnitOnClickListener);
        mOneTempButton_layout
                .setOnClickListener(mControlTempUnitOnClickListener);
        m1FTemp_btn.setOnClickListener(mControlTempUnitOnClickListener);
        m1FTempButton_layout.setOnClickListener(mControlTempUnitOnClickListener);
        mOk_btn.setOnClickListener(mOnClickListener);
    }

    private void setFontInit() {
        ViewUtils.setFont(this, mTitle_txt, true);

        ViewUtils.setFont(this, mOneTemp_txt, false);
        ViewUtils.setFont(this, m1FTemp_txt, false);
        ViewUtils.setFont(this, mOk_btn, false);
    }

    private void onClickResult(View pView) {
        if (pView != null) {
            Log.w(TAG, TAG + " onClickResult View pView = " + pView);
            switch (pView.getId()) {
                case R.id.setting_control_temp_unit_setting_dialog_ok_btn:
                    setRequest();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps the four unit views by id to a selection value, then redraws; an unknown id leaves the
     * field unchanged but still re-applies the current selection.
     */
    private void onMonCycleClickResult(View pView) {
        if (pView != null) {
            Log.w(TAG, TAG + " onClickResult View pView = " + pView);
            switch (pView.getId()) {
                case R.id.setting_control_temp_unit_setting_1_temp_btn_layout:
                case R.id.setting_control_temp_unit_setting_1_temp_btn:
                    mControlTempUnitSelected = ONE_TEMP_SELECTED;
                    break;

                case R.id.setting_ontrol_temp_unit_setting_1f_temp_btn_layout:
                case R.id.setting_control_temp_unit_setting_1f_temp_btn:
                    mControlTempUnitSelected = ONE_F_TEMP_SELECTED;
                    break;
                default:
                    break;
            }
            setControlTempUnitSelected(mControlTempUnitSelected);
        }

    }

    /**
     * Marks exactly one of the two unit buttons as selected; a value other than the two constants
     * changes neither button.
     */
    private void setControlTempUnitSelected(int isSelected) {
        if (isSelected == ONE_TEMP_SELECTED) {
            mOneTemp_btn.setSelected(true);
            m1FTemp_btn.setSelected(false);
        } else if (isSelected == ONE_F_TEMP_SELECTED) {
            mOneTemp_btn.setSelected(false);
            m1FTemp_btn.setSelected(true);
        }
    }

    /**
     * With the second unit chosen, Config is set to "temp_unit_1f" and the JSON carries "NO";
     * otherwise Config is not written and the JSON carries "YES". Example: after tapping the 1F
     * layout, OK passes {"control_temp_unit_setting":"NO"} to result() with null as the second
     * argument.
     */
    private void setRequest() {
        mDataObject = new JSONObject();
        if (mControlTempUnitSelected == ONE_F_TEMP_SELECTED) {
            Config.set("control_temp_unit_setting",
                    "temp_unit_1f");

            isJsonPut("control_temp_unit_setting",
                    "NO");
        } else {
            isJsonPut("control_temp_unit_setting",
                    "YES");
        }
        result(mDataObject, null);
    }

    /**
     * Wraps JSONObject.put so a JSONException is logged and reported as false instead of thrown;
     * setRequest() does not check the return value.
     */
    private boolean isJsonPut(String pKey, Object pObject) {
        boolean result = true;
        try {
            mDataObject.put(pKey, pObject);
        } catch (JSONException e) {
            result = false;
            Log.e(TAG, TAG + " isJsonPut catch JSONException e = " + e);
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            backActivity();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View pView) {
            onClickResult(pView);
        }
    };

    /**
     * Shared by all four unit views; onMonCycleClickResult decides the unit from the view id.
     */
    private View.OnClickListener mControlTempUnitOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View pView) {
            onMonCycleClickResult(pView);
        }
    };

}
