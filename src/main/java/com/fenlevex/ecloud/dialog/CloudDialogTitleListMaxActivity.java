/*
 * Shows a dialog-style screen with a title, a read-only list of JSON items and a bottom button,
 * filled from JSON that the inherited loading methods take from the launching intent. onCreate
 * loads the intent data, then init binds the views and setData builds the adapter over the "list"
 * array. Only the MAX_DEFAULT style labels the button and fixes the list height. Row taps are
 * ignored, and the button and the Back key call backActivity.
 */
package com.fenlevex.ecloud.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;

public class CloudDialogTitleListMaxActivity extends CloudDialogBaseActivity {
    private static final String TAG = "CloudDialogTitleListMaxActivity";

    private TextView mTextViewTitle = null;
    private ListView mListViewList = null;
    private CloudDialogListAdapter mCloudDialogListAdapter = null;

    private View mViewDownLine = null;
    private Button mButtonMain = null;
    private RelativeLayout mLayoutButton = null;

    /** onCreate **/
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // content view
        setContentView(R.layout.cloud_dialog_title_list_max_activity);

        // These checks come before init and setData because setData reads the inherited
        // mSettingJsonData and mStyleCode.
        boolean getIntent = getIntent(getIntent());
        Log.w(TAG, "CloudDialogTitleListMaxActivity onCreate boolean getIntent = " + getIntent);
        if (!getIntent) {
            finish();
        }

        // Json Data를 멤버 변수로 저장 splitPacket
        boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
        Log.i(TAG, "CloudDialogTitleListMaxActivity onCreate boolean getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);
        if (!getCurrentDataFromIntentSetting) {
            finish();
        }

        // Json Data를 멤버 변수로 저장 splitPacket
        boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
        // This result is only logged; a false value does not finish the activity.
        Log.i(TAG, "CloudDialogTitleListMaxActivity onCreate boolean getCurrentDataFromIntent = " + getCurrentDataFromIntent);

        // init
        init();

        // settingJsonObject Data로 화면에 출력
        setData();
    }

    /** init **/
    private final void init() {
        // mTextViewTitle
        mTextViewTitle = (TextView) findViewById(R.id.TextViewCloudDialogTitle);
        ViewUtils.setFont(this, mTextViewTitle, true);

        // mListViewList
        mListViewList = (ListView) findViewById(R.id.ListViewCloudDialogList);

        // mViewDownLine
        mViewDownLine = (View) findViewById(R.id.ViewCloudDialogDownLine);

        // mButtonMain
        mButtonMain = (Button) findViewById(R.id.ButtonCloudDialogButton);
        ViewUtils.setFont(this, mButtonMain, false);
        mLayoutButton = (RelativeLayout) findViewById(R.id.LayoutCloudDialogButton);

        // Event
        mButtonMain.setOnClickListener(mOnClickListener);
    }

    /** setData **/
    private final void setData() {
        String title = JsonUtils.getString(mSettingJsonData, "title");
        mTextViewTitle.setText(title);

        // The adapter is built even when "list" is empty; this screen has no empty-state view.
        mCloudDialogListAdapter = new CloudDialogListAdapter(this, mStyleCode,
            JsonUtils.getArray(mSettingJsonData, "list"), mOnClickListenerAdpter);

        mListViewList.setAdapter(mCloudDialogListAdapter);

        // Only MAX_DEFAULT sets the button text and the list height; other style codes leave the
        // layout values.
        switch (mStyleCode) {
            case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_MAX_DEFAULT:
                setRequestCodeDefault();
                break;
        }
    }

    /**
     * Labels the button from "button", shows it with the divider, and sizes the list alone to 317
     * dp, for example 475 px at density 1.5 after truncation.
     */
    private void setRequestCodeDefault() {
        // mButtonMain
        String title = JsonUtils.getString(mSettingJsonData, "button");
        mButtonMain.setText(title);

        ViewUtils.show(mViewDownLine);
        ViewUtils.show(mLayoutButton);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);

        // Only the list height changes here; unlike the other list dialogs, no parent container is
        // resized.
        ViewGroup.LayoutParams layoutParamsBg = mListViewList.getLayoutParams();

        int heightSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 317, dm);
        Log.w(TAG, "CloudDialogTitleListMaxActivity setData int heightSize = " + heightSize);

        layoutParamsBg.height = heightSize;
        mListViewList.setLayoutParams(layoutParamsBg);
    }

    /** result **/
    private void onClickResult(View pView) {
        // Only a click from ButtonCloudDialogButton leads to backActivity.
        if (pView != null) {
            Log.w(TAG, "CloudDialogTitleListMaxActivity onClickResult View pView = " + pView);
            switch (pView.getId()) {
                case R.id.ButtonCloudDialogButton:
                    backActivity();
                    break;
            }
        }
    }

    // 리스트 항목 선택은 처리하지 않는다.
    private void onClickResultAdpter(View pView) {}

    /**
     * Returns the row view's tag when it is a CloudDialogListValue, otherwise null.
     */
    private CloudDialogListValue getCloudDialogListValue(View pView) {
        Object object = pView.getTag();
        CloudDialogListValue cloudDialogListValue = null;
        if (object != null) {
            if (object instanceof CloudDialogListValue) {
                cloudDialogListValue = (CloudDialogListValue) object;
            }
        }
        return cloudDialogListValue;
    }

    /** Event **/
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            onClickResult(view);
        }
    };

    /**
     * Passed to the adapter but routed to the empty onClickResultAdpter, so row taps have no
     * effect.
     */
    View.OnClickListener mOnClickListenerAdpter = new View.OnClickListener() {
        public void onClick(View view) {
            onClickResultAdpter(view);
        }
    };

    /** Hard key up **/
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed and sent to backActivity; other keys fall through to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backActivity();
                result = true;
                break;
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
    }
}
