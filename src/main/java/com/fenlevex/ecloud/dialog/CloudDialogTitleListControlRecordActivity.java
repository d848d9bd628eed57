/*
 * Shows a dialog-style screen with a title, a list of control-record items or an empty message,
 * and an optional button, filled from JSON that the inherited loading methods take from the
 * launching intent. onCreate loads the intent data and then calls init to bind the views and
 * setData to fill them. In setData the inherited mStyleCode selects whether the adapter receives
 * mCurrentJsonData, which empty text is shown, and the button and list height. Row taps reach
 * result with the item and its position, and the button and the Back key call backActivity.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;

public class CloudDialogTitleListControlRecordActivity extends CloudDialogBaseActivity {
    private static final String TAG = "CloudDialogTitleListControlRecordActivity";
    private TextView mEmptyView;
    private LinearLayout mParentView;

    private TextView mTextViewTitle = null;
    private ListView mListViewList = null;
    private CloudDialogListAdapter mCloudDialogListAdapter = null;

    private View mViewDownLine = null;
    private Button mButtonMain = null;
    private LinearLayout mLayoutButton = null;

    /**
     * True after setData finds an empty "list" array, false when it has entries.
     */
    boolean bListArrayListEmpty = false;

    /** onCreate **/
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // content view
        setContentView(R.layout.cloud_dialog_title_list_control_record_activity);

        // The intent checks must come before init and setData, since setData uses the inherited
        // mSettingJsonData, mCurrentJsonData and mStyleCode.
        boolean getIntent = getIntent(getIntent());
        Log.w(TAG, "CloudDialogTitleListControlRecordActivity onCreate boolean getIntent = " + getIntent);
        if (!getIntent) {
            finish();
        }

        // Json Data를 멤버 변수로 저장 splitPacket
        boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
        Log.i(TAG, "CloudDialogTitleListControlRecordActivity onCreate boolean getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);
        if (!getCurrentDataFromIntentSetting) {
            finish();
        }

        // Json Data를 멤버 변수로 저장 splitPacket
        boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
        // Only logged: a false value here leaves the activity running, unlike the checks above.
        Log.i(TAG, "CloudDialogTitleListControlRecordActivity onCreate boolean getCurrentDataFromIntent = " + getCurrentDataFromIntent);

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

        // The layout must declare RelativeLayout_List_Area as a LinearLayout here, or this cast
        // throws ClassCastException; the same holds for LayoutCloudDialogButton below.
        mParentView = (LinearLayout) findViewById(R.id.RelativeLayout_List_Area);
        mEmptyView = (TextView) findViewById(R.id.TextView_Empty);
        ViewUtils.setFont(this, mEmptyView, true);

        // mButtonMain
        mButtonMain = (Button) findViewById(R.id.ButtonCloudDialogButton);
        ViewUtils.setFont(this, mButtonMain, false);
        mLayoutButton = (LinearLayout) findViewById(R.id.LayoutCloudDialogButton);

        // Event
        mButtonMain.setOnClickListener(mOnClickListener);
    }

    /** setData **/
    private final void setData() {
        String title = JsonUtils.getString(mSettingJsonData, "title");
        mTextViewTitle.setText(title);

        // With entries, the list gets an adapter over the "list" array and mEmptyView is hidden;
        // with none, the list is hidden and mEmptyView is shown instead.
        if (JsonUtils.getArray(mSettingJsonData, "list").length() > 0) {
            bListArrayListEmpty = false;
            ViewUtils.show(mListViewList);
            ViewUtils.gone(mEmptyView);
            mCloudDialogListAdapter = new CloudDialogListAdapter(this, mStyleCode,
                JsonUtils.getArray(mSettingJsonData, "list"), mOnClickListenerAdpter);
            // Only the CONTROL_RECORD style passes mCurrentJsonData to the adapter through
            // setDefaultData.
            if (mStyleCode == CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_CONTROL_RECORD) {
                mCloudDialogListAdapter.setDefaultData(mCurrentJsonData);
            }
            mListViewList.setAdapter(mCloudDialogListAdapter);
        } else {
            bListArrayListEmpty = true;
            // Only CONTROL_RECORD sets the empty text from text_empty_control_log; other styles
            // keep the layout's own text.
            switch (mStyleCode) {
                // 빈 리스트를 처리해야 할 형태는 여기에 추가하면 됨
                case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_CONTROL_RECORD:
                    mEmptyView.setText(R.string.text_empty_control_log);
                    mEmptyView.invalidate();
                    break;
            }
            ViewUtils.gone(mListViewList);
            ViewUtils.show(mEmptyView);
        }

        // The style code decides the button row and list height; any other code keeps the layout
        // values unchanged.
        switch (mStyleCode) {
            case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_DEFAULT:
                setRequestCodeDefault();
                break;
            case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_SELECT:
                setRequestCodeSelect();
                break;
            case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_CONTROL_RECORD:
                setRequestCodeInfo();
                break;
        }
    }

    /**
     * DEFAULT style: labels the button from "button", shows it with the divider, and sets the list
     * and its container to 159 dp.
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

        ViewGroup.LayoutParams layoutParamsBg = mListViewList.getLayoutParams();
        ViewGroup.LayoutParams layoutParamsParentBg = mParentView.getLayoutParams();

        // dp are turned into pixels by multiplying by the screen density and truncating: at
        // density 3.0, 159 dp becomes 477 px; at 1.5 it becomes 238 px.
        int heightSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 159, dm);
        Log.w(TAG, "CloudDialogTitleListControlRecordActivity setData int heightSize = " + heightSize);

        // The list and its container share one height; each params object is set back on its view
        // so the new height applies.
        layoutParamsBg.height = heightSize;
        layoutParamsParentBg.height = heightSize;
        mListViewList.setLayoutParams(layoutParamsBg);
        mParentView.setLayoutParams(layoutParamsParentBg);
    }

    /**
     * SELECT style: the divider and the button row are removed with gone; the list height stays as
     * declared in the layout.
     */
    private void setRequestCodeSelect() {
        ViewUtils.gone(mViewDownLine);
        ViewUtils.gone(mLayoutButton);
    }

    /**
     * CONTROL_RECORD style: same setup as the default with 300 dp, for example 600 px at density
     * 2.0.
     */
    private void setRequestCodeInfo() {
        // mButtonMain
        String title = JsonUtils.getString(mSettingJsonData, "button");
        mButtonMain.setText(title);

        ViewUtils.show(mViewDownLine);
        ViewUtils.show(mLayoutButton);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);

        ViewGroup.LayoutParams layoutParamsBg = mListViewList.getLayoutParams();
        ViewGroup.LayoutParams layoutParamsParentBg = mParentView.getLayoutParams();

        int heightSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, dm);
        Log.w(TAG, "CloudDialogTitleListControlRecordActivity setData int heightSize = " + heightSize);

        layoutParamsBg.height = heightSize;
        layoutParamsParentBg.height = heightSize;
        mListViewList.setLayoutParams(layoutParamsBg);
        mParentView.setLayoutParams(layoutParamsParentBg);
    }

    /** result **/
    private void onClickResult(View pView) {
        // Only ButtonCloudDialogButton leads to backActivity; other ids do nothing.
        if (pView != null) {
            Log.w(TAG, "CloudDialogTitleListControlRecordActivity onClickResult View pView = " + pView);
            switch (pView.getId()) {
                case R.id.ButtonCloudDialogButton:
                    backActivity();
                    break;
            }
        }
    }

    /** result **/
    private void onClickResultAdpter(View pView) {
        // A row view without a CloudDialogListValue tag gives null from getCloudDialogListValue
        // and the tap does nothing.
        if (pView != null) {
            Log.w(TAG, "CloudDialogTitleListControlRecordActivity onClickResultAdpter View pView = " + pView);
            CloudDialogListValue cloudDialogListValue = getCloudDialogListValue(pView);
            Log.i(TAG, "CloudDialogTitleListControlRecordActivity onClickResultAdpter CloudDialogListValue cloudDialogListValue = " + cloudDialogListValue);
            if (cloudDialogListValue != null) {
                // Adds "position" to the tapped item's JSON, then hands it to result together with
                // mCurrentJsonData; any exception from these two steps is logged and the dialog
                // falls back to backActivity.
                try {
                    // 선택된 항목의 json 데이터에 position 값을 넣어 result 함수로 전달한다.
                    cloudDialogListValue.mItem.put("position", cloudDialogListValue.mPosition);
                    result(cloudDialogListValue.mItem, mCurrentJsonData);
                } catch (Exception e) {
                    Log.e(TAG, "CloudDialogTitleListControlRecordActivity onClickResultAdpter catch Exception e = " + e);
                    e.printStackTrace();
                    backActivity();
                }
            }
        }
    }

    /**
     * Returns the row tag when it is a CloudDialogListValue and null when it is missing or of
     * another type.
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
     * Given to the adapter in setData so every row tap reaches onClickResultAdpter.
     */
    View.OnClickListener mOnClickListenerAdpter = new View.OnClickListener() {
        public void onClick(View view) {
            onClickResultAdpter(view);
        }
    };

    /** Hard key up **/
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // The Back key is consumed with true and goes to backActivity in place of the platform's
        // default Back handling; other keys are left to the superclass.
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
