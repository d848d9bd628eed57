/*
 * Provides a dialog screen where the user enters or edits a wireless access point's SSID, security
 * type (none, WEP or WPA), WEP key settings and password, and returns them as a JSONObject.
 * onCreate lets the base class read the intent, then finds the views, sets fonts, attaches
 * listeners and fills the form through setData, from mCurrentJsonData when it holds data. Each
 * choice is kept in an int field and drawn by a matching setXSelected method, and
 * setSecuritySelected also resets the dependent choices and the OK button state. A password
 * watcher keeps OK enabled or disabled as the text changes. Pressing OK runs setRequest, which
 * validates the input with checkWIFIInfomation and hands the built object to result.
 */
package com.fenlevex.ecloud.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses getIntent(Intent), getCurrentDataFromIntentSetting, getCurrentDataFromIntent,
 * mCurrentJsonData, result and backActivity, none of which are declared here, so they come from
 * CloudDialogBaseActivity; this subclass owns only the form state and its validation.
 */
public class CloudDialogTitleModuleApNetworkWriteActivity extends CloudDialogBaseActivity {
    private static final String TAG = "CloudDialogTitleModuleApNetworkWriteActivity";

    /**
     * Holds one of NONE_SELECTED, WEP_SELECTED or WEA_WPA2_SPK_SELECTED; every writer in this
     * class stores only those three, so getSecurity always finds a match.
     */
    private int mSecuritySelected = NONE_SELECTED;
    /**
     * Ranges over 0 to 4, where 1 to 4 match the "index" strings "1" to "4" that setData reads and
     * setRequest writes; 0 means no key id, so getDefaultKeyId returns "" even though the key 1
     * button is drawn selected.
     */
    private int mDefaultKeyIdSelected = 0;
    private final int DEFAULT_KEY_ID_00 = 0;
    private final int DEFAULT_KEY_ID_01 = 1;
    private final int DEFAULT_KEY_ID_02 = 2;
    private final int DEFAULT_KEY_ID_03 = 3;
    private final int DEFAULT_KEY_ID_04 = 4;

    /**
     * Passed to checkWIFIInfomation as secForm, which compares it with the literal 0, so
     * SECURITY_FORM_64 must stay 0 and any other value is read as 128-bit.
     */
    private int mSecurityFormIdSelected = 0;
    private final int SECURITY_FORM_64 = 0;
    private final int SECURITY_FORM_128 = 1;

    /**
     * Passed to checkWIFIInfomation as keyForm, which also compares with the literal 0, so
     * KEY_FORM_16_HEX must stay 0 and any other value is treated as a string key.
     */
    private int mKeyFormIdSelected = 0;
    private final int KEY_FORM_16_HEX = 0;
    private final int KEY_FORM_STRING = 1;

    /**
     * These three are static final with constant values, unlike the instance constants above,
     * which is what lets the static checkWIFIInfomation use them as switch case labels.
     */
    private static final int NONE_SELECTED = 1;
    private static final int WEP_SELECTED = 2;
    private static final int WEA_WPA2_SPK_SELECTED = 3;

    private TextView mTitle_txt = null;
    private TextView mSsid_txt = null;
    private EditText mSsid_edittext = null;
    private TextView mSecurity_txt = null;

    /**
     * Each security choice has a Button inside a FrameLayout; setListener gives both the same
     * listener so a tap on either area picks the choice, while only the Button's selected state is
     * drawn.
     */
    private LinearLayout mNone_layout = null;
    private TextView mNone_txt = null;
    private Button mNone_btn = null;
    private FrameLayout mNoneButton_layout = null;
    private TextView mWep_txt = null;
    private Button mWep_btn = null;
    private FrameLayout mWepButton_layout = null;
    private TextView mWeaWpa2Spk_txt = null;
    private Button mWeaWpa2Spk_btn = null;
    private FrameLayout mWeaWpa2SpkButton_layout = null;

    /**
     * The key id, security form and key form groups follow the same pattern of a Button, a label
     * and an enclosing LinearLayout that shares the Button's listener.
     */
    private LinearLayout mDefaultKeyId_layout = null;
    private TextView mDefaultKeyId_txt = null;
    private Button mDefaultKeyId_01_btn = null;
    private TextView mDefaultKeyId_01_txt = null;
    private LinearLayout mDefaultKeyId_01_Button_layout = null;
    private Button mDefaultKeyId_02_btn = null;
    private TextView mDefaultKeyId_02_txt = null;
    private LinearLayout mDefaultKeyId_02_Button_layout = null;
    private Button mDefaultKeyId_03_btn = null;
    private TextView mDefaultKeyId_03_txt = null;
    private LinearLayout mDefaultKeyId_03_Button_layout = null;
    private Button mDefaultKeyId_04_btn = null;
    private TextView mDefaultKeyId_04_txt = null;
    private LinearLayout mDefaultKeyId_04_Button_layout = null;

    private TextView mSecurityForm_txt = null;
    private Button mSecurityForm_64_bit_btn = null;
    private TextView mSecurityForm_64_bit_txt = null;
    private LinearLayout mSecurityForm_64_bit_Button_layout = null;
    private Button mSecurityForm_128_bit_btn = null;
    private TextView mSecurityForm_128_bit_txt = null;
    private LinearLayout mSecurityForm_128_bit_Button_layout = null;

    private TextView mKeyForm_txt = null;
    private Button mKeyForm_16_Hex_btn = null;
    private TextView mKeyForm_16_Hex_txt = null;
    private LinearLayout mKeyForm_16_Hex_Button_layout = null;
    private Button mKeyForm_String_btn = null;
    private TextView mKeyForm_String_txt = null;
    private LinearLayout mKeyForm_String_Button_layout = null;

    private TextView mPasswd_txt = null;
    private EditText mPasswd_edittext = null;

    private Button mCancel_btn = null;
    private Button mOk_btn = null;

    /**
     * Replaced by a new JSONObject in setRequest each time OK passes validation; isJsonPut writes
     * into whatever object this field holds at the moment it is called.
     */
    private JSONObject mDataObject = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloud_dialog_title_module_ap_network_write_activity);

        // Intent parsing is done by the base class; if either of the first two checks returns
        // false, finish() is called.
        boolean boolinit = getIntent(getIntent());
        Log.w(TAG, "CloudDialogTitleModuleApNetworkWriteActivity onCreate boolean getIntent = " + boolinit);
        if (boolinit == false) {
            finish();
        }

        boolinit = getCurrentDataFromIntentSetting();
        Log.i(TAG, "CloudDialogTitleModuleApNetworkWriteActivity onCreate boolean getCurrentDataFromIntentSetting = " + boolinit);
        if (boolinit == false) {
            finish();
        }

        // Only this result's log line uses it; setData below chooses between the edit path and the
        // blank path by testing mCurrentJsonData directly.
        boolinit = getCurrentDataFromIntent();
        Log.i(TAG, "CloudDialogTitleModuleApNetworkWriteActivity onCreate boolean getCurrentDataFromIntent = " + boolinit);

        // init must run first, because setFontInit, setListener and setData all dereference the
        // view fields it fills. setListener runs before setData so that the password text written
        // by setData passes through the watcher and updates the OK button.
        init();
        setFontInit();
        setListener();
        setData();
    }

    private void init() {
        mTitle_txt = (TextView) findViewById(R.id.module_ap_network_write_dialog_title_txt);
        mSsid_txt = (TextView) findViewById(R.id.module_ap_network_write_dialog_ssid_txt);
        mSsid_edittext = (EditText) findViewById(R.id.module_ap_network_write_dialog_ssid_edittext);
        mSecurity_txt = (TextView) findViewById(R.id.module_ap_network_write_dialog_security_txt);

        mNone_layout = (LinearLayout) findViewById(R.id.module_ap_network_write_dialog_none_layout);
        mNone_txt = (TextView) findViewById(R.id.module_ap_network_write_dialog_none_txt);
        mNone_btn = (Button) findViewById(R.id.module_ap_network_write_dialog_none_btn);
        mNoneButton_layout = (FrameLayout) findViewById(R.id.module_ap_network_write_dialog_none_btn_layout);
        mWep_txt = (TextView) findViewById(R.id.module_ap_network_write_dialog_wep_txt);
        mWep_btn = (Button) findViewById(R.id.module_ap_network_write_dialog_wep_btn);
        mWepButton_layout = (FrameLayout) findViewById(R.id.module_ap_network_write_dialog_wep_btn_layout);
        mWeaWpa2Spk_txt = (TextView) findViewById(R.id.module_ap_network_write_dialog_wea_wpa2_spk_txt);
        mWeaWpa2Spk_btn = (Button) findViewById(R.id.module_ap_network_write_dialog_wea_wpa2_spk_btn);
        mWeaWpa2SpkButton_layout = (FrameLayout) findViewById(R.id.module_ap_network_write_dialog_wea_wpa2_spk_btn_layout);

        mDefaultKeyId_layout = (LinearLayout) findViewById(R.id.module_ap_network_write_dialog_default_key_id_layout);
        mDefaultKeyId_txt = (TextView) findViewById(R.id.module_ap_network_write_dialog_default_key_id_txt);
        mDefaultKeyId_01_btn = (Button) findViewById(R.id.module_ap_network_write_dialog_default_key_id_01_btn);
        mDefaultKeyId_01_txt = (TextView) findViewById(R.id.module_ap_network_write_dialog_default_key_id_01_txt);
        mDefaultKeyId_01_Button_layout = (LinearLayout) findViewById(R.id.module_ap_network_write_dialog_default_key_id_01_layout);
        mDefaultKeyId_02_btn = (Button) findViewById(R.id.module_ap_network_write_dialog_default_key_id_02_btn);
        mDefaultKeyId_02_txt = (TextView) findViewById(R.id.module_ap_network_write_dialog_default_key_id_02_txt);
        mDefaultKeyId_02_Button_layout = (LinearLayout) findViewById(R.id.module_ap_network_write_dialog_default_key_id_02_layout);
        mDefaultKeyId_03_btn = (Button) findViewById(R.id.module_ap_network_write_dialog_default_key_id_03_btn);
        mDefaultKeyId_03_txt = (TextView) findViewById(R.id.module_ap_network_write_dialog_default_key_id_03_txt);
        mDefaultKeyId_03_Button_layout = (LinearLayout) findViewById(R.id.module_ap_network_write_dialog_default_key_id_03_layout);
        mDefaultKeyId_04_btn = (Button) findViewById(R.id.module_ap_network_write_dialog_default_key_id_04_btn);
        mDefaultKeyId_04_txt = (TextView) findViewById(R.id.module_ap_network_write_dialog_default_key_id_04_txt);
        mDefaultKeyId_04_Button_layout = (LinearLayout) findViewById(R.id.module_ap_network_write_dialog_default_key_id_04_layout);

        mSecurityForm_txt = (TextView) findViewById(R.id.module_dialog_ap_network_write_security_form_txt);
        mSecurityForm_64_bit_btn = (Button) findViewById(R.id.module_dialog_ap_network_write_64_bit_btn);
        mSecurityForm_64_bit_txt = (TextView) findViewById(R.id.module_dialog_ap_network_write_64_bit_txt);
        mSecurityForm_64_bit_Button_layout = (LinearLayout) findViewById(R.id.module_dialog_ap_network_write_64_bit_layout);
        mSecurityForm_128_bit_btn = (Button) findViewById(R.id.module_dialog_ap_network_write_128_bit_btn);
        mSecurityForm_128_bit_txt = (TextView) findViewById(R.id.module_dialog_ap_network_write_128_bit_txt);
        mSecurityForm_128_bit_Button_layout = (LinearLayout) findViewById(R.id.module_dialog_ap_network_write_128_bit_layout);

        mKeyForm_txt = (TextView) findViewById(R.id.module_dialog_ap_network_write_key_form_txt);
        mKeyForm_16_Hex_btn = (Button) findViewById(R.id.module_dialog_ap_network_write_16_hexadecimal_btn);
        mKeyForm_16_Hex_txt = (TextView) findViewById(R.id.module_dialog_ap_network_write_16_hexadecimal_txt);
        mKeyForm_16_Hex_Button_layout = (LinearLayout) findViewById(R.id.module_dialog_ap_network_write_16_hexadecimal_layout);
        mKeyForm_String_btn = (Button) findViewById(R.id.module_dialog_ap_network_write_string_btn);
        mKeyForm_String_txt = (TextView) findViewById(R.id.module_dialog_ap_network_write_string_txt);
        mKeyForm_String_Button_layout = (LinearLayout) findViewById(R.id.module_dialog_ap_network_write_string_layout);

        mPasswd_txt = (TextView) findViewById(R.id.module_ap_network_write_dialog_passwd_txt);
        mPasswd_edittext = (EditText) findViewById(R.id.module_ap_network_write_dialog_passwd_edittext);

        mCancel_btn = (Button) findViewById(R.id.module_ap_network_write_dialog_cancel_btn);
        mOk_btn = (Button) findViewById(R.id.module_ap_network_write_dialog_ok_btn);
    }

    private void setData() {
        // Edit path when there is incoming data with at least one key; the else branch sets up a
        // blank form with no security and key 1 shown.
        if (mCurrentJsonData != null && mCurrentJsonData.length() > 0) {
            String ssid = JsonUtils.getString(mCurrentJsonData, "ssid");
            String passwd = JsonUtils.getString(mCurrentJsonData, "passwd");
            String security = JsonUtils.getString(mCurrentJsonData, "security");
            String check = JsonUtils.getString(mCurrentJsonData, "check");
            String keyIndex = JsonUtils.getString(mCurrentJsonData, "index");

            Log.d(TAG, "===============================================");
            Log.d(TAG, "ssid:[" + ssid + "]");
            Log.d(TAG, "passwd:[" + (passwd != null && passwd.length() > 0 ? "****" : "") + "]");
            Log.d(TAG, "security:[" + security + "]");
            Log.d(TAG, "check:[" + check + "]");
            Log.d(TAG, "keyIndex:[" + keyIndex + "]");
            Log.d(TAG, "onItemClick  jsonObj keys: " + mCurrentJsonData.names());
            Log.d(TAG, "===============================================");

            // The match ignores case, and any value other than NONE or WEP, including "WPA" or an
            // unknown word, selects the WPA choice. Security is applied before the password and
            // key index because setSecuritySelected clears the password under NONE and sets the
            // key id under WEP, and would otherwise wipe the loaded values.
            if (StringUtils.convertEnterStr(security).equalsIgnoreCase("NONE") == true)
                setSecuritySelected(NONE_SELECTED);
            else if (StringUtils.convertEnterStr(security).equalsIgnoreCase("WEP") == true)
                setSecuritySelected(WEP_SELECTED);
            else
                setSecuritySelected(WEA_WPA2_SPK_SELECTED);

            mSsid_edittext.setText(StringUtils.convertEnterStr(ssid));

            // setText fires OnPassWdTextWatcherListener, so under WEP or WPA a loaded password of
            // 5 or more characters re-enables OK, which setSecuritySelected judged against the
            // text present before this line.
            if (passwd != null && passwd.length() > 0)
                mPasswd_edittext.setText(StringUtils.convertEnterStr(passwd));

            // Integer.valueOf throws NumberFormatException for a non-numeric index, and nothing
            // here catches it. Example: "3" gives 3, which is DEFAULT_KEY_ID_03, so key 3 is
            // highlighted and getDefaultKeyId later returns "3". "0" highlights key 1 but returns
            // "", and a value above 4 highlights key 4 but also returns "". The loaded index also
            // replaces the 0 that setSecuritySelected stored under NONE or WPA.
            if (keyIndex != null && keyIndex.length() > 0) {
                mDefaultKeyIdSelected = Integer.valueOf(StringUtils.convertEnterStr(keyIndex));
                setDefaultKeyIdSelected(mDefaultKeyIdSelected);
            } else
                setDefaultKeyIdSelected(DEFAULT_KEY_ID_01);

            // Form choices are not read from the data, so these two calls redraw the buttons from
            // the current fields, which are 64-bit and hex on a first load.
            setSecurityFormSelected(mSecurityFormIdSelected);
            setKeyFormSelected(mKeyFormIdSelected);
        } else {
            setSecuritySelected(NONE_SELECTED);
            setDefaultKeyIdSelected(DEFAULT_KEY_ID_01);
            setSecurityFormSelected(mSecurityFormIdSelected);
            setKeyFormSelected(mKeyFormIdSelected);
        }
    }

    private void setFontInit() {
        ViewUtils.setFont(this, mTitle_txt, true);
        ViewUtils.setFont(this, mSsid_txt, false);
        ViewUtils.setFont(this, mSsid_edittext, false);
        ViewUtils.setFont(this, mSecurity_txt, false);

        ViewUtils.setFont(this, mNone_txt, false);
        ViewUtils.setFont(this, mWep_txt, false);
        ViewUtils.setFont(this, mWeaWpa2Spk_txt, false);

        ViewUtils.setFont(this, mDefaultKeyId_txt, false);
        ViewUtils.setFont(this, mDefaultKeyId_01_txt, false);
        ViewUtils.setFont(this, mDefaultKeyId_02_txt, false);
        ViewUtils.setFont(this, mDefaultKeyId_03_txt, false);
        ViewUtils.setFont(this, mDefaultKeyId_04_txt, false);

        ViewUtils.setFont(this, mSecurityForm_txt, false);
        ViewUtils.setFont(this, mSecurityForm_64_bit_txt, false);
        ViewUtils.setFont(this, mSecurityForm_128_bit_txt, false);

        ViewUtils.setFont(this, mKeyForm_txt, false);
        ViewUtils.setFont(this, mKeyForm_16_Hex_txt, false);
        ViewUtils.setFont(this, mKeyForm_String_txt, false);
        ViewUtils.setFont(this, mPasswd_txt, false);
        ViewUtils.setFont(this, mPasswd_edittext, false);

        ViewUtils.setFont(this, mCancel_btn, false);
        ViewUtils.setFont(this, mOk_btn, false);
    }

    private void setListener() {
        mPasswd_edittext.addTextChangedListener(OnPassWdTextWatcherListener);

        mNone_btn.setOnClickListener(mSecurityOnClickListener);
        mNoneButton_layout.setOnClickListener(mSecurityOnClickListener);
        mWep_btn.setOnClickListener(mSecurityOnClickListener);
        mWepButton_layout.setOnClickListener(mSecurityOnClickListener);
        mWeaWpa2Spk_btn.setOnClickListener(mSecurityOnClickListener);
        mWeaWpa2SpkButton_layout.setOnClickListener(mSecurityOnClickListener);

        mDefaultKeyId_01_btn.setOnClickListener(mDefaultKeyIdOnClickListener);
        mDefaultKeyId_01_Button_layout.setOnClickListener(mDefaultKeyIdOnClickListener);
        mDefaultKeyId_02_btn.setOnClickListener(mDefaultKeyIdOnClickListener);
        mDefaultKeyId_02_Button_layout.setOnClickListener(mDefaultKeyIdOnClickListener);
        mDefaultKeyId_03_btn.setOnClickListener(mDefaultKeyIdOnClickListener);
        mDefaultKeyId_03_Button_layout.setOnClickListener(mDefaultKeyIdOnClickListener);
        mDefaultKeyId_04_btn.setOnClickListener(mDefaultKeyIdOnClickListener);
        mDefaultKeyId_04_Button_layout.setOnClickListener(mDefaultKeyIdOnClickListener);

        mSecurityForm_64_bit_btn.setOnClickListener(mSecurityFormOnClickListener);
        mSecurityForm_64_bit_Button_layout.setOnClickListener(mSecurityFormOnClickListener);
        mSecurityForm_128_bit_btn.setOnClickListener(mSecurityFormOnClickListener);
        mSecurityForm_128_bit_Button_layout.setOnClickListener(mSecurityFormOnClickListener);

        mKeyForm_16_Hex_btn.setOnClickListener(mKeyFormOnClickListener);
        mKeyForm_16_Hex_Button_layout.setOnClickListener(mKeyFormOnClickListener);
        mKeyForm_String_btn.setOnClickListener(mKeyFormOnClickListener);
        mKeyForm_String_Button_layout.setOnClickListener(mKeyFormOnClickListener);

        mCancel_btn.setOnClickListener(mOnClickListener);
        mOk_btn.setOnClickListener(mOnClickListener);
    }

    /**
     * Sets mSecuritySelected before anything else. This matters under NONE, because the
     * setText("") below fires the password watcher, and the watcher skips its length check only
     * when the field already holds NONE. Each branch also fixes the OK button state for the new
     * choice.
     */
    private void setSecuritySelected(int isSelected) {
        if (isSelected == NONE_SELECTED) {
            mSecuritySelected = NONE_SELECTED;
            mNone_btn.setSelected(true);
            mWep_btn.setSelected(false);
            mWeaWpa2Spk_btn.setSelected(false);

            // Hides mNone_layout; the WEP and WPA branches show it again.
            ViewUtils.gone(mNone_layout);

            // The forms are reset with their buttons, so a later WEP choice starts from what is
            // shown.
            mSecurityFormIdSelected = SECURITY_FORM_64;
            mKeyFormIdSelected = KEY_FORM_16_HEX;
            setSecurityFormSelected(SECURITY_FORM_64);    // init : 64bit (0)
            setKeyFormSelected(KEY_FORM_16_HEX);        // init : 16 hexadecimal (0)
            setDefaultKeyIdSelected(DEFAULT_KEY_ID_01);    // init : key 1 button shown, no key id
            // setDefaultKeyIdSelected only draws buttons and never writes this field, so this
            // assignment is what leaves the stored id at 0 while key 1 appears selected.
            mDefaultKeyIdSelected = DEFAULT_KEY_ID_00;

            // With no security no password is sent, so the field is emptied and OK is enabled
            // whatever its previous state.
            mPasswd_edittext.setText("");
            setDialogOkButtonEnabled(true);

        } else if (isSelected == WEP_SELECTED) {
            // Unlike the other two branches, WEP keeps the current password and form choices
            // instead of resetting them.
            mSecuritySelected = WEP_SELECTED;
            mNone_btn.setSelected(false);
            mWep_btn.setSelected(true);
            mWeaWpa2Spk_btn.setSelected(false);

            // Visible
            ViewUtils.show(mNone_layout);
            // The key id group is visible only under WEP; the WPA branch hides it.
            ViewUtils.show(mDefaultKeyId_layout);

            // init data
            mDefaultKeyIdSelected = DEFAULT_KEY_ID_01;    // init : default key 1

            // ok button check
            String strPw = mPasswd_edittext.getText().toString();
            // 5 is the shortest WEP key any form accepts (64-bit string), so fewer characters can
            // never pass. The exact length for the chosen form is checked only when OK is pressed,
            // in checkWIFIInfomation.
            if (strPw == null || strPw.length() < 5)
                setDialogOkButtonEnabled(false);
            else
                setDialogOkButtonEnabled(true);

        } else {
            // WPA resets the forms and key id like NONE does, but keeps the password and hides the
            // key id group.
            mSecuritySelected = WEA_WPA2_SPK_SELECTED;
            mNone_btn.setSelected(false);
            mWep_btn.setSelected(false);
            mWeaWpa2Spk_btn.setSelected(true);

            ViewUtils.show(mNone_layout);
            ViewUtils.gone(mDefaultKeyId_layout);

            mSecurityFormIdSelected = SECURITY_FORM_64;
            mKeyFormIdSelected = KEY_FORM_16_HEX;
            setSecurityFormSelected(SECURITY_FORM_64);    // init : 64bit (0)
            setKeyFormSelected(KEY_FORM_16_HEX);        // init : 16 hexadecimal (0)
            setDefaultKeyIdSelected(DEFAULT_KEY_ID_01);    // init : key 1 button shown, no key id
            mDefaultKeyIdSelected = DEFAULT_KEY_ID_00;

            String strPw = mPasswd_edittext.getText().toString();
            // The threshold here is also 5, but checkWIFIInfomation requires 8 to 127 characters
            // for WPA. A password of 5 to 7 characters therefore enables OK, and pressing OK then
            // shows the invalid-form toast.
            if (strPw == null || strPw.length() < 5)
                setDialogOkButtonEnabled(false);
            else
                setDialogOkButtonEnabled(true);
        }
    }

    /**
     * Only draws the four key buttons and never writes mDefaultKeyIdSelected. Both 0 and 1 select
     * key 1, 2 and 3 select their own keys, and any other value, including negatives and values
     * above 4, selects key 4.
     */
    private void setDefaultKeyIdSelected(int isSelected) {
        Log.e(TAG, "setDefaultKeyIdSelected: " + isSelected);

        if (isSelected == DEFAULT_KEY_ID_00 || isSelected == DEFAULT_KEY_ID_01) {
            // Default Key Id. : 1
            mDefaultKeyId_01_btn.setSelected(true);
            mDefaultKeyId_02_btn.setSelected(false);
            mDefaultKeyId_03_btn.setSelected(false);
            mDefaultKeyId_04_btn.setSelected(false);

        } else if (isSelected == DEFAULT_KEY_ID_02) {
            // Default Key Id. : 2
            mDefaultKeyId_01_btn.setSelected(false);
            mDefaultKeyId_02_btn.setSelected(true);
            mDefaultKeyId_03_btn.setSelected(false);
            mDefaultKeyId_04_btn.setSelected(false);

        } else if (isSelected == DEFAULT_KEY_ID_03) {
            // Default Key Id. : 3
            mDefaultKeyId_01_btn.setSelected(false);
            mDefaultKeyId_02_btn.setSelected(false);
            mDefaultKeyId_03_btn.setSelected(true);
            mDefaultKeyId_04_btn.setSelected(false);

        } else {
            // Default Key Id. : 4
            mDefaultKeyId_01_btn.setSelected(false);
            mDefaultKeyId_02_btn.setSelected(false);
            mDefaultKeyId_03_btn.setSelected(false);
            mDefaultKeyId_04_btn.setSelected(true);
        }
    }

    /**
     * Draws only. SECURITY_FORM_64 selects 64-bit and any other value selects 128-bit, matching
     * how checkWIFIInfomation reads secForm.
     */
    private void setSecurityFormSelected(int isSelected) {
        if (isSelected == SECURITY_FORM_64) {
            mSecurityForm_64_bit_btn.setSelected(true);
            mSecurityForm_128_bit_btn.setSelected(false);
        } else {
            mSecurityForm_64_bit_btn.setSelected(false);
            mSecurityForm_128_bit_btn.setSelected(true);
        }
    }

    /**
     * Draws only. KEY_FORM_16_HEX selects hex and any other value selects string, matching how
     * checkWIFIInfomation reads keyForm.
     */
    private void setKeyFormSelected(int isSelected) {
        if (isSelected == KEY_FORM_16_HEX) {
            mKeyForm_16_Hex_btn.setSelected(true);
            mKeyForm_String_btn.setSelected(false);
        } else {
            mKeyForm_16_Hex_btn.setSelected(false);
            mKeyForm_String_btn.setSelected(true);
        }
    }

    /**
     * Shared by Cancel and OK; onClickResult tells the two apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickResult(v);
        }
    };

    private View.OnClickListener mSecurityOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // A click on a button that is already selected is ignored. This keeps a repeat click
            // on a security button from rerunning setSecuritySelected, which resets the forms and
            // key id and can clear the password. A button and its surrounding layout share one
            // case, so either one makes the same choice, and a layout tap that repeats the
            // current choice is ignored too.
            if (v != null && v.isSelected() == false) {
                // The switch overwrites mSecuritySelected, so this copy is the only record of the
                // old choice. An id not listed in the switch leaves the field unchanged, and
                // nothing is reapplied.
                int previousSelected = mSecuritySelected;
                switch (v.getId()) {
                    case R.id.module_ap_network_write_dialog_none_btn_layout:
                    case R.id.module_ap_network_write_dialog_none_btn: {
                        // ======================================================
                        // Security : None
                        // ======================================================
                        mSecuritySelected = NONE_SELECTED;
                    }
                    break;

                    case R.id.module_ap_network_write_dialog_wep_btn_layout:
                    case R.id.module_ap_network_write_dialog_wep_btn: {
                        // ======================================================
                        // Security : WEP
                        // ======================================================
                        mSecuritySelected = WEP_SELECTED;
                    }
                    break;

                    case R.id.module_ap_network_write_dialog_wea_wpa2_spk_btn_layout:
                    case R.id.module_ap_network_write_dialog_wea_wpa2_spk_btn: {
                        // ======================================================
                        // Security : WPA2-SPK
                        // ======================================================
                        mSecuritySelected = WEA_WPA2_SPK_SELECTED;
                    }
                    break;
                }
                if (mSecuritySelected != previousSelected)
                    setSecuritySelected(mSecuritySelected);
            }
        }
    };

    /**
     * A tap on an already selected key button is skipped. The layouts are never set selected in
     * this code, so a layout tap always reaches the switch, and redrawing the same key does no
     * harm because setDefaultKeyIdSelected only sets button states. The chosen id reaches the
     * request through getDefaultKeyId.
     */
    private View.OnClickListener mDefaultKeyIdOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v != null && v.isSelected() == false) {
                switch (v.getId()) {
                    case R.id.module_ap_network_write_dialog_default_key_id_01_layout:
                    case R.id.module_ap_network_write_dialog_default_key_id_01_btn: {
                        // ======================================================
                        // Default Key Id. : 1
                        // ======================================================
                        mDefaultKeyIdSelected = DEFAULT_KEY_ID_01;

                    }
                    break;

                    case R.id.module_ap_network_write_dialog_default_key_id_02_layout:
                    case R.id.module_ap_network_write_dialog_default_key_id_02_btn: {
                        // ======================================================
                        // Default Key Id. : 2
                        // ======================================================
                        mDefaultKeyIdSelected = DEFAULT_KEY_ID_02;
                    }
                    break;

                    case R.id.module_ap_network_write_dialog_default_key_id_03_layout:
                    case R.id.module_ap_network_write_dialog_default_key_id_03_btn: {
                        // ======================================================
                        // Default Key Id. : 3
                        // ======================================================
                        mDefaultKeyIdSelected = DEFAULT_KEY_ID_03;
                    }
                    break;

                    case R.id.module_ap_network_write_dialog_default_key_id_04_layout:
                    case R.id.module_ap_network_write_dialog_default_key_id_04_btn: {
                        // ======================================================
                        // Default Key Id. : 4
                        // ======================================================
                        mDefaultKeyIdSelected = DEFAULT_KEY_ID_04;
                    }
                    break;
                }
                setDefaultKeyIdSelected(mDefaultKeyIdSelected);
            }
        }
    };

    /**
     * Changes only the form field and its two buttons. The choice matters only under WEP, where
     * checkWIFIInfomation uses it to decide the required key length, and a switch to NONE or WPA
     * resets it to 64-bit.
     */
    private View.OnClickListener mSecurityFormOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v != null && v.isSelected() == false) {
                switch (v.getId()) {
                    case R.id.module_dialog_ap_network_write_64_bit_layout:
                    case R.id.module_dialog_ap_network_write_64_bit_btn: {
                        // ======================================================
                        // Security Form : 64bit
                        // ======================================================
                        mSecurityFormIdSelected = SECURITY_FORM_64;
                    }
                    break;

                    case R.id.module_dialog_ap_network_write_128_bit_layout:
                    case R.id.module_dialog_ap_network_write_128_bit_btn: {
                        // ======================================================
                        // Security Form : 128bit
                        // ======================================================
                        mSecurityFormIdSelected = SECURITY_FORM_128;
                    }
                    break;

                }
                setSecurityFormSelected(mSecurityFormIdSelected);
            }
        }
    };

    /**
     * Changes only the key form field and its buttons. Under WEP a hex key must be 10 or 26
     * lowercase hex digits and a string key 5 or 13 characters of any kind.
     */
    private View.OnClickListener mKeyFormOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v != null && v.isSelected() == false) {
                switch (v.getId()) {
                    case R.id.module_dialog_ap_network_write_16_hexadecimal_layout:
                    case R.id.module_dialog_ap_network_write_16_hexadecimal_btn: {
                        // ======================================================
                        // Key Form : 16 hexadecimal
                        // ======================================================
                        mKeyFormIdSelected = KEY_FORM_16_HEX;
                    }
                    break;

                    case R.id.module_dialog_ap_network_write_string_layout:
                    case R.id.module_dialog_ap_network_write_string_btn: {
                        // ======================================================
                        // Key Form : string
                        // ======================================================
                        mKeyFormIdSelected = KEY_FORM_STRING;
                    }
                    break;

                }
                setKeyFormSelected(mKeyFormIdSelected);
            }
        }
    };

    /**
     * Runs after every edit, including the setText calls made by setData and setSecuritySelected,
     * so programmatic changes update OK the same way typing does.
     */
    private TextWatcher OnPassWdTextWatcherListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Dynamic check password
            if (mSecuritySelected != NONE_SELECTED) {
                // Measures the untrimmed text: "abcd" disables OK and "abcde" enables it. Five
                // spaces also enable OK, but setRequest then rejects them as a blank password
                // after trimming.
                if (mPasswd_edittext.getText().toString().length() >= 5)
                    setDialogOkButtonEnabled(true);
                else
                    setDialogOkButtonEnabled(false);
            }
        }

    };

    /**
     * View ids other than Cancel and OK fall through the switch and do nothing.
     */
    private void onClickResult(View pView) {
        if (pView != null) {
            Log.w(TAG, "CloudDialogTitleModuleApNetworkWriteActivity onClickResult View pView = " + pView);
            switch (pView.getId()) {
                case R.id.module_ap_network_write_dialog_cancel_btn: {
                    // ======================================================
                    // Cancel
                    // 1. Back Activty
                    // ======================================================
                    backActivity();
                }
                break;
                case R.id.module_ap_network_write_dialog_ok_btn: {
                    // ======================================================
                    // OK
                    // ======================================================
                    setRequest();
                }
                break;
            }
        }
    }

    /**
     * Maps the selection to the string sent under "security". setData reads "NONE" and "WEP" back
     * to the same choices, and "WPA" reaches WPA through its else branch. "" would result only
     * from a value outside the three constants.
     */
    private String getSecurity() {
        String security = "";

        if (mSecuritySelected == NONE_SELECTED)
            security = "NONE";
        else if (mSecuritySelected == WEP_SELECTED)
            security = "WEP";
        else if (mSecuritySelected == WEA_WPA2_SPK_SELECTED)
            security = "WPA";

        return security;
    }

    /**
     * Maps ids 1 to 4 to "1" to "4". The 0 that NONE and WPA store gives "", but setRequest sends
     * the index only under WEP.
     */
    private String getDefaultKeyId() {
        String keyId = "";

        if (mDefaultKeyIdSelected == DEFAULT_KEY_ID_01)
            keyId = "1";
        else if (mDefaultKeyIdSelected == DEFAULT_KEY_ID_02)
            keyId = "2";
        else if (mDefaultKeyIdSelected == DEFAULT_KEY_ID_03)
            keyId = "3";
        else if (mDefaultKeyIdSelected == DEFAULT_KEY_ID_04)
            keyId = "4";

        return keyId;
    }

    /**
     * Runs the checks in order: SSID not blank, password not blank for WEP or WPA, then the form
     * rules in checkWIFIInfomation. Each failure shows a toast and returns, leaving the dialog
     * open for correction.
     */
    private void setRequest() {
        String str_ssid = mSsid_edittext.getText().toString();
        String str_password = mPasswd_edittext.getText().toString();
        String str_security = getSecurity();
        String str_defaultkeyid = getDefaultKeyId();
        // "ap" is taken unchanged from the incoming data and copied into the result.
        String str_ap = JsonUtils.getString(mCurrentJsonData, "ap");

        // trim is used only for this blank test; the untrimmed text is what checkWIFIInfomation
        // length-checks and what is sent.
        if (str_ssid == null || str_ssid.trim().length() <= 0) {
            showToastInputError(getString(R.string.module_toast_ssid_message));
            return;
        }

        // Testing for a blank password before the length rules lets an empty field get its own
        // message rather than the generic invalid-form toast.
        if (str_security.equals("WEP") || str_security.equals("WPA")) {
            if (str_password == null || str_password.trim().length() <= 0) {
                showToastInputError(getString(R.string.module_toast_passwd_message));
                return;
            }
        }

        // Example: WEP, 128-bit and hex with "0123456789abcdef0123456789" (26 characters) passes,
        // while the same key in uppercase fails the pattern and shows
        // module_dialog_ap_network_write_invalid_form.
        if (checkWIFIInfomation(mSecuritySelected, str_ssid, str_password, mSecurityFormIdSelected, mKeyFormIdSelected) == false) {
            Log.d(TAG, "PASSWORD CHECK IS FAILED.");
            showToastInputError(this.getString(R.string.module_dialog_ap_network_write_invalid_form));
            return;
        }

        // The object must be created before the first isJsonPut, which writes into mDataObject.
        // The first seven keys are always present; "passwd" is added for WEP and WPA, and "index"
        // only for WEP.
        mDataObject = new JSONObject();
        isJsonPut("KEY_MODULE_DIALOG_TYPE", "User_write");
        isJsonPut("KEY_MODULE_NET_FUNCTION_PROTOCOL", 50);
        isJsonPut("KEY_MODULE_SAVEAP_IS_WIRELESS", true);
        isJsonPut("dhcp", "1");
        isJsonPut("ssid", str_ssid);
        isJsonPut("security", str_security);
        isJsonPut("ap", str_ap);
        if (str_security.equals("WEP")) {
            isJsonPut("passwd", str_password);
            isJsonPut("index", str_defaultkeyid);
        } else if (str_security.equals("WPA")) {
            isJsonPut("passwd", str_password);
        }

        // Hands the finished object to the inherited result method with null as the second
        // argument.
        result(mDataObject, null);
    }

    private void showToastInputError(String message) {
        CloudCustomToast.showToast(this, message);
    }

    /**
     * On JSONException the key is not added, the error is logged and false is returned instead of
     * the exception propagating.
     */
    private boolean isJsonPut(String pKey, Object pObject) {
        boolean result = true;
        try {
            mDataObject.put(pKey, pObject);
        } catch (JSONException e) {
            result = false;
            Log.e(TAG, "CloudDialogTitleModuleApNetworkWriteActivity isJsonPut catch JSONException e = " + e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Text color and enabled state are set together so a disabled OK button also looks disabled.
     */
    private void setDialogOkButtonEnabled(boolean onEnabled) {
        if (onEnabled)
            mOk_btn.setTextColor(getResources().getColor(R.color.dialog_button_color));
        else
            mOk_btn.setTextColor(getResources().getColor(R.color.dialog_ap_setting_wifi_button_color_not_work));

        mOk_btn.setEnabled(onEnabled);
    }


    /**
     * The back key takes the same path as Cancel and reports the event as handled; every other key
     * goes to the default handling.
     */
    @Override
    public boolean onKeyUp(int keycode, KeyEvent e) {
        boolean onket = false;
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK: {
                backActivity();
                onket = true;
            }
            break;
            default: {
                onket = super.onKeyUp(keycode, e);
            }
            break;
        }
        return onket;
    }

    /**
     * Static form validator that returns false on the first broken rule. With NONE only the SSID
     * rule applies. Under WEP strPw must not be null, because its length is read without a check;
     * setRequest passes EditText text, which is never null.
     */
    public static boolean checkWIFIInfomation(int nSecurityType, String strSsid, String strPw, int secForm, int keyForm) {
        boolean result = true;

        // Only null and lengths above 32 UTF-16 chars fail here; a blank SSID is caught earlier by
        // setRequest.
        if (strSsid == null || strSsid.length() > 32) {
            return false;
        }

        switch (nSecurityType) {
            case WEA_WPA2_SPK_SELECTED: {
                // The bounds are inclusive: 8 and 127 characters pass, while 7 and 128 fail.
                if (strPw == null || strPw.length() < 8 || strPw.length() > 127) {
                    return false;
                }
            }
            break;

            case WEP_SELECTED: {
                int pw_length = 0;
                // Only 0 is checked for each, so any non-zero secForm counts as 128-bit and any
                // non-zero keyForm as a string key.
                int sec_key_index = secForm; //0=64, 1=128
                int key_index = keyForm; //0=hex, 1=string

                Log.e(TAG, "sec_key_index : " + sec_key_index);
                Log.e(TAG, "key_index: " + key_index);
                // Required lengths: 64-bit hex 10, 64-bit string 5, 128-bit hex 26, 128-bit string
                // 13. Example: secForm 1 and keyForm 1 need exactly 13 characters.
                if (sec_key_index == 0) {
                    if (key_index == 0) {
                        pw_length = 10;
                    } else {
                        pw_length = 5;
                    }
                } else {
                    if (key_index == 0) {
                        pw_length = 26;
                    } else {
                        pw_length = 13;
                    }
                }

                int real_pw_length = strPw.length();
                Log.d("WEP PASSWORD CHECK", String.format("%s, %s", (sec_key_index == 0 ? "64" : "128"), (key_index == 0 ? "hex" : "string")));
                Log.w(TAG, "Check Lenth: " + pw_length + " pw Length: " + real_pw_length);

                // The length must match exactly; for example, an 11-character key with 64-bit hex
                // fails even if every character is a hex digit.
                if (real_pw_length != pw_length) {
                    return false;
                }
                // Only hex keys are matched against the pattern, which allows lowercase a to f and
                // digits only; string keys may contain any characters.
                if (key_index == 0) {
                    result = Pattern.matches("^[a-f0-9]*$", strPw);
                }
                Log.w(TAG, "checkWIFIInfomation result: " + result);
            }
            break;
            // NONE, and any type not listed, pass once the SSID rule has passed.
            default:
                break;
        }
        return result;
    }
}
