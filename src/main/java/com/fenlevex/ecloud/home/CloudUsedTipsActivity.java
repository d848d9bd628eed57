/*
 * Shows a five-page image guide in a ViewPager. On close or Back it stores a "USER_TIPS" flag in
 * Config and finishes, first opening CloudHomeActivity when the caller code is 2. The caller code
 * comes from the launching Intent on a fresh start or from the saved Bundle after recreation.
 * onCreate runs init before setData so mViewPager exists when the adapter is set. The page
 * listener shows mLayoutSetting during scroll callbacks.
 */
package com.fenlevex.ecloud.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudViewPagerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * cloud SC Use Tips Activity
 */
public class CloudUsedTipsActivity extends CloudBaseActivity {
    private static final String TAG = "CloudUsedTipsActivity";
    
    /**
     * One ViewPager page per entry, in order. pageNumber_tip_guide_05 = 4 points at the last of
     * these five, so adding or removing images changes which page that check matches.
     */
    private static final int BG_RESOURCES[] = {
        R.drawable.tip_guide_01,
        R.drawable.tip_guide_02,
        R.drawable.tip_guide_03,
        R.drawable.tip_guide_04,
        R.drawable.tip_guide_05
    };

    private ViewPager mViewPager = null;
    private Button mButtonClose = null;
    private JSONArray mJsonArray = null;
    private CloudViewPagerAdapter mCloudViewPagerAdapter = null;
    
    /**
     * Caller code: 2 makes nextActivity open CloudHomeActivity. 1 is the default when neither the
     * extra nor the saved value is present.
     */
    private int mActivityFrom = 1;

    
    @Override
    protected int getContentViewId() {
        return R.layout.cloud_used_tips_activity;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        
        Log.e(TAG, "onCreate....");

        // A fresh start reads the Intent extra; recreation reads the Bundle key written in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            getIntent(getIntent());
        } else {
            getBundle(savedInstanceState);
        }
        
        init();
        setData();
    }
    
    /**
     * Returns false only for a null Intent, which leaves mActivityFrom at 1.
     */
    protected boolean getIntent(Intent pIntent) {
        boolean res = false;
        if (pIntent == null) {
            return res;
        }

        res = true;

        mActivityFrom = pIntent.getIntExtra("INTENT_ACTIVITY_FROM_USER_TIPS",
                1);
        Log.w(TAG, "CloudUsedTipsActivity getIntent mActivityFrom = " + mActivityFrom);

        return res;
    }
    
    protected boolean getBundle(Bundle pBundle) {
        boolean res = false;
        if (pBundle == null) {
            return res;
        }

        res = true;

        mActivityFrom = pBundle.getInt("BUNDLE_ACTIVITY_FROM_USER_TIPS",
                1);
        Log.w(TAG, "CloudUsedTipsActivity getBundle mActivityFrom = " + mActivityFrom);

        return res;
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        outState.putInt("BUNDLE_ACTIVITY_FROM_USER_TIPS", mActivityFrom);
    }
    
    
    private final void init() {
        TextView textViewTopTitle = ((TextView) findViewById(R.id.TextViewTopTitle));
        ViewUtils.setFont(this, textViewTopTitle, false);
        // Resolves the shadow colour through mContext from CloudBaseActivity. init runs after
        // setContentView, so these lookups find the layout's views.
        ViewUtils.setShadowLayerAndOpacity(textViewTopTitle, 1.0f, 1.0f, 0.0f, mContext.getResources()
                .getColor(R.color._7c1541), 100);
        
        mViewPager = (ViewPager) findViewById(R.id.ViewPager);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        
        mLayoutSetting = (RelativeLayout) findViewById(R.id.LayoutSetting);
        
        mButtonClose = (Button) findViewById(R.id.ButtonClose);
        mButtonClose.setOnClickListener(mOnClickListener);
        
        Button mButtonTabLeftN = (Button) findViewById(R.id.ButtonTabLeftN);
        ViewUtils.setFont(this, mButtonTabLeftN, true);
    }
    
    private final void setData() {
        mJsonArray = new JSONArray();
        try {
            // Each page becomes {"img_resource": drawableId}; for example, i = 4 stores
            // R.drawable.tip_guide_05.
            for (int i = 0; i < BG_RESOURCES.length; i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("img_resource", BG_RESOURCES[i]);
                mJsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            Log.e(TAG, "CloudUsedTipsActivity setData catch JSONException e = " + e);
            e.printStackTrace();
        }
        
        // The adapter is attached only when at least one page was built.
        if (mJsonArray.length() > 0) {
            mCloudViewPagerAdapter = new CloudViewPagerAdapter(CloudUsedTipsActivity.this, 0, mJsonArray);
            mViewPager.setAdapter(mCloudViewPagerAdapter);
        }
    }
    
    private void onClickResult(View pView) {
        if (pView == null) {
            return;
        }
        
        Log.w(TAG, "CloudUsedTipsActivity onClickResult View pView = " + pView);
        
        switch (pView.getId()) {
            case R.id.ButtonClose:   onClickCloseButton();
            break;
        }
    }


    /**
     * The flag is written inside nextActivity, so the close button and Back both record it.
     */
    private void onClickCloseButton() {
        nextActivity();
    }
    
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View p) {
            onClickResult(p);
        }
    };
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean res = false;
        
        // Back is consumed and sent through nextActivity, so it also records the flag and follows
        // the caller code.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            nextActivity();
            res = true;
        } else {
            res = super.onKeyUp(keyCode,event); // 기존 키 이벤트 셋팅
        }
        
        return res;
    }
    
    
    // 화면에 대한 ViewPager
    private final int pageNumber_tip_guide_05 = 4;
    
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        
        @Override
        public void onPageSelected(int position) {
            
        }
        
        @Override
        public void onPageScrolled(int pos, float arg1, int arg2) {
            // Shown on every callback except one settled exactly on page 4. For example, pos 4
            // with arg1 0.3 shows it, pos 4 with 0 and 0 leaves it unchanged, and any pos from 0
            // to 3 shows it.
            if (pageNumber_tip_guide_05 == pos) {
                if ((arg1 != 0) || (arg2 != 0)) {
                    ViewUtils.show(mLayoutSetting);
                }
            } else {
                ViewUtils.show(mLayoutSetting);
            }
            
        }
        
        @Override
        public void onPageScrollStateChanged(int arg0) {
            
        }
    };
    
    /**
     * Looked up in init; only the page listener changes its visibility.
     */
    private RelativeLayout mLayoutSetting = null;
    
    
    private void nextActivity() {
        // Written before the switch, so every exit through nextActivity records it whatever the
        // caller code.
        Config.set("USER_TIPS", "Y");
        Log.w(TAG, "nextActivity = " + mActivityFrom);
        switch (mActivityFrom) {
            case 2: {
                startActivity(new Intent(CloudUsedTipsActivity.this, CloudHomeActivity.class));
                }
            break;
            default: break;
        }
        
        finish();
    }

}
