/*
 * Shows a list of country names and lets the user pick a language, storing the matching language
 * code when OK is pressed. onCreate checks the intent through the base class and builds the list
 * from R.array.arr_country_name. setData() then checks and scrolls to the row whose entry in
 * R.array.arr_language_code equals the stored "language" value. Row clicks move the check and
 * update mSelectPosition, which setRequest() uses both to write Config and to build the JSON
 * result. The same position indexes both arrays, so their entries must line up index for index.
 */
package com.fenlevex.ecloud.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudDialogTitleSettingLanguageSettingActivity extends
        CloudDialogBaseActivity {
    private static final String TAG = "CloudDialogTitleSettingLanguageSettingActivity";
    private TextView mTitle_txt = null;
    private Button mOk_btn = null;
    private JSONObject mDataObject = null;
    /**
     * Row index shared by the list and strArrLanguageCode; stays 0 when nothing matches the stored
     * language.
     */
    private int mSelectPosition = 0;

    private ListView mListView = null;
    private CloudGeneralListAdapter mGeneralListAdapter = null;
    private ArrayList<String> mArrCountryName = null;
    private String[] strArrLanguageCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_dialog_title_setting_language_setting_activity);
        boolean getIntent = getIntent(getIntent());
        Log.w(TAG, TAG + " onCreate boolean getIntent = " + getIntent);
        if (getIntent == false) {
            finish();
        }
        boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
        Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntentSetting = "
                + getCurrentDataFromIntentSetting);
        if (getCurrentDataFromIntentSetting == false) {
            finish();
        }
        boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
        Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntent = "
                + getCurrentDataFromIntent);
        // initView() must come first, because setFontInit() and setData() use mTitle_txt, mOk_btn
        // and mGeneralListAdapter, which it creates.
        initView();
        setFontInit();
        setData();
    }

    private void initView() {
        String[] strArryCountryName = getResources().getStringArray(
                R.array.arr_country_name);

        mArrCountryName = new ArrayList<String>();

        // Copies the resource array into a list for the adapter; each row's position equals its
        // index in arr_country_name.
        for (int i = 0; i < strArryCountryName.length; i++) {
            Log.d(TAG, "strArryCountryName: " + strArryCountryName[i]);
            mArrCountryName.add(strArryCountryName[i]);

        }

        mListView = (ListView) findViewById(R.id.lv_language_setting);

        mListView.setOnItemClickListener(mOnItemClickListener);
        mGeneralListAdapter = new CloudGeneralListAdapter(this,
                15, mArrCountryName);
        // Called with false before any row is marked; setData() then marks at most one row.
        mGeneralListAdapter.makeDefaultCheckList(false);

        mListView.setAdapter(mGeneralListAdapter);

        mTitle_txt = (TextView) findViewById(R.id.tv_language_title);
        mOk_btn = (Button) findViewById(R.id.btn_language_setting_dialog_ok_btn);
        mOk_btn.setOnClickListener(mOnClickListener);
    }

    private void setData() {
        String settingLanguage = Config.get("language");
        strArrLanguageCode = getResources().getStringArray(
                R.array.arr_language_code);

        Log.e(TAG, "settingLanguage = " + settingLanguage);

        // The first match wins and the loop stops. If the stored value is null or matches no code,
        // no row is checked and the list stays at position 0. Example: a stored code at index 3
        // checks row 3, sets mSelectPosition to 3 and scrolls there.
        for (int i = 0; i < strArrLanguageCode.length; i++) {
            if (strArrLanguageCode[i].equals(settingLanguage)) {
                mGeneralListAdapter.changeCheckValue(i, true);
                mGeneralListAdapter.notifyDataSetChanged();
                mSelectPosition = i;
                break;
            }

        }
        mListView.setSelection(mSelectPosition);

    }

    private void setFontInit() {
        ViewUtils.setFont(this, mTitle_txt, true);
        ViewUtils.setFont(this, mOk_btn, false);
    }

    private void onClickResult(View pView) {
        if (pView != null) {
            Log.w(TAG, TAG + " onClickResult View pView = " + pView);
            switch (pView.getId()) {
                case R.id.btn_language_setting_dialog_ok_btn:
                    setRequest();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes the language code at the chosen position, not the displayed name, to Config, while
     * the JSON carries the integer position. Example: position 3 stores strArrLanguageCode[3] and
     * sends {"language":3}. arr_language_code must have an entry at mSelectPosition.
     */
    private void setRequest() {
        Config.set("language",
                strArrLanguageCode[mSelectPosition]);

        mDataObject = new JSONObject();
        isJsonPut("language", mSelectPosition);
        result(mDataObject, null);
    }

    /**
     * Same wrapper as in the unit dialog: a JSONException is logged and turned into false, and
     * setRequest() does not check it.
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

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {

            Log.e(TAG, "################# onItemClick: " + position);

            // Resets the check list with false before marking the tapped row and refreshing, so
            // the previous check is cleared and the new position is kept for OK.
            mGeneralListAdapter.makeDefaultCheckList(false);
            mGeneralListAdapter.changeCheckValue(position, true);
            mGeneralListAdapter.notifyDataSetChanged();
            mSelectPosition = position;

        }
    };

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
}
