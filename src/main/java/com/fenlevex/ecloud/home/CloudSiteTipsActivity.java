/*
 * Shows a three-page image guide in a ViewPager and closes either back to the caller or on to a
 * site-condition screen. onCreate reads the caller code, from the launching Intent on a fresh
 * start or from the saved Bundle after recreation. It then runs init before setData, so mViewPager
 * exists when the adapter is attached. The page listener switches three overlay layouts to match
 * the settled page. The close buttons store a "SITE_TIPS" flag in Config before calling
 * nextActivity, while Back calls nextActivity directly without writing that flag.
 */
package com.fenlevex.ecloud.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sitecondition.CloudSCSiteConditionActivity;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudViewPagerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudSiteTipsActivity extends CloudBaseActivity {
    private static final String TAG = "CloudSiteTipsActivity";
    
    /**
     * Images for the case where getISOLanguageEn() is true, one per page. setData loops over this
     * array's length and reads BG_RESOURCES_KR at the same index, so the two arrays must stay the
     * same length (three each).
     */
    private static final int BG_RESOURCES[] = {
        R.drawable.enduser_tip_guide_01,
        R.drawable.enduser_tip_guide_02,
        R.drawable.enduser_tip_guide_03,
    };
    
    private static final int BG_RESOURCES_KR[] = {
        R.drawable.enduser_tip_guide_kr_01,
        R.drawable.enduser_tip_guide_kr_02,
        R.drawable.enduser_tip_guide_kr_03,
    };
    
    private ViewPager mViewPager = null;
    private Button mButtonClose = null;
    private Button mButtonClose_kr = null;
    private JSONArray mJsonArray = null;
    private CloudViewPagerAdapter mCloudViewPagerAdapter = null;
    
    /**
     * Caller code: 2 makes nextActivity open CloudSCSiteConditionActivity before finishing. 1 is
     * the default when no extra or saved value exists, and 1 or any other value just finishes.
     */
    private int mActivityFrom = 1;
    
    @Override
    protected int getContentViewId() {
        return R.layout.cloud_site_tips_activity;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        
        Log.e(TAG, "onCreate....");

        // A null Bundle means a fresh start, so the caller's extra is read; otherwise the value
        // written in onSaveInstanceState under a different key is restored.
        if (savedInstanceState == null) {
            getIntent(getIntent());
        } else {
            getBundle(savedInstanceState);
        }
        
        init();
        setData();
    }
    
    /**
     * Returns false only for a null Intent, which leaves mActivityFrom at 1; onCreate ignores the
     * result.
     */
    protected boolean getIntent(Intent pIntent) {
        boolean res = false;
        if (pIntent == null) {
            return res;
        }

        res = true;

        mActivityFrom = pIntent.getIntExtra("INTENT_ACTIVITY_FROM_SITE_TIPS",
                1);
        Log.w(TAG, "CloudSiteTipsActivity getIntent mActivityFrom = " + mActivityFrom);

        return res;
    }
    
    protected boolean getBundle(Bundle pBundle) {
        boolean res = false;
        if (pBundle == null) {
            return res;
        }

        res = true;

        mActivityFrom = pBundle.getInt("BUNDLE_ACTIVITY_FROM_SITE_TIPS",
                1);
        Log.w(TAG, "CloudSiteTipsActivity getBundle mActivityFrom = " + mActivityFrom);

        return res;
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        // Keeps the caller code across recreation; onCreate reads it back through getBundle.
        outState.putInt("BUNDLE_ACTIVITY_FROM_SITE_TIPS", mActivityFrom);
    }
    
    
    private final void init() {
        mViewPager = (ViewPager) findViewById(R.id.ViewPager);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        
        // Starts with the Site overlay visible to match page 0 before any scroll callback arrives.
        mLayoutSite = (RelativeLayout) findViewById(R.id.Layout_Page_Site);
        mLayoutQcontrol = (RelativeLayout) findViewById(R.id.Layout_Page_Qcontrol);
        mLayoutSetting = (RelativeLayout) findViewById(R.id.Layout_Page_Setting);
        ViewUtils.show(mLayoutSite);
        ViewUtils.gone(mLayoutQcontrol);
        ViewUtils.gone(mLayoutSetting);
        
        RelativeLayout bottomLayout_en = (RelativeLayout) findViewById(R.id.LayoutBottom_en);
        RelativeLayout bottomLayout_kr = (RelativeLayout) findViewById(R.id.LayoutBottom_kr);
        
        // Shows exactly one of the two bottom bars, each with its own close button; both buttons
        // are wired below and handled alike.
        if (getISOLanguageEn()) {
            ViewUtils.show(bottomLayout_en);
            ViewUtils.gone(bottomLayout_kr);
        } else {
            ViewUtils.gone(bottomLayout_en);
            ViewUtils.show(bottomLayout_kr);
        }
        
        mButtonClose = (Button) findViewById(R.id.ButtonClose);
        mButtonClose.setOnClickListener(mOnClickListener);
        
        mButtonClose_kr = (Button) findViewById(R.id.ButtonClose_kr);
        mButtonClose_kr.setOnClickListener(mOnClickListener);
    }
    
    private final void setData() {
        mJsonArray = new JSONArray();
        try {
            // Each page becomes {"img_resource": drawableId}; for example, i = 1 with
            // getISOLanguageEn() false stores R.drawable.enduser_tip_guide_kr_02.
            for (int i = 0; i < BG_RESOURCES.length; i++) {
                JSONObject jsonObject = new JSONObject();
                if (getISOLanguageEn()) {
                    jsonObject.put("img_resource", BG_RESOURCES[i]);
                } else {
                    jsonObject.put("img_resource", BG_RESOURCES_KR[i]);
                }
                mJsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            Log.e(TAG, "CloudSiteTipsActivity setData catch JSONException e = " + e);
            e.printStackTrace();
        }
        
        // If put threw partway, the array keeps the pages added before the failure; the adapter is
        // set only when at least one page exists.
        if (mJsonArray.length() > 0) {
            mCloudViewPagerAdapter = new CloudViewPagerAdapter(CloudSiteTipsActivity.this, 0, mJsonArray);
            mViewPager.setAdapter(mCloudViewPagerAdapter);
        }
    }
    
    private void onClickResult(View pView) {
        if (pView == null) {
            return;
        }
        
        Log.w(TAG, "CloudSiteTipsActivity onClickResult View pView = " + pView);
        
        // Both close buttons share one path, and other ids are ignored.
        switch (pView.getId()) {
            case R.id.ButtonClose:
            case R.id.ButtonClose_kr:   onClickCloseButton();
            break;
        }
    }


    private void onClickCloseButton() {
        // Written only from the close buttons, not from the Back path in onKeyUp.
        Config.set("SITE_TIPS", "Y");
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
        
        // Back is consumed (returns true) and routed to nextActivity instead of the default
        // handling, so the caller code still decides the next screen.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            nextActivity();
            res = true;
        } else {
            res = super.onKeyUp(keyCode,event); // 기존 키 이벤트 셋팅
        }
        
        return res;
    }
    
    
    // Site Tip 화면에 대한 ViewPager
    private RelativeLayout mLayoutSite = null;
    private RelativeLayout mLayoutQcontrol = null;
    private RelativeLayout mLayoutSetting = null;
    
    private final int pageNumber_enduser_tip_guide_01 = 0;
    private final int pageNumber_enduser_tip_guide_02 = 1;
    
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        
        @Override
        public void onPageSelected(int position) {
            
        }
        
        @Override
        public void onPageScrolled(int pos, float arg1, int arg2) {
            // Overlays change only when the pager has settled exactly on a page (offset 0 and 0
            // pixels), so mid-swipe callbacks leave them alone. Page 0 shows Site, page 1 shows
            // Qcontrol, and any other page (here page 2) shows Setting.
            if (pageNumber_enduser_tip_guide_01 == pos) {
                if ((arg1 == 0) && (arg2 == 0)) {
                    ViewUtils.show(mLayoutSite);
                    ViewUtils.gone(mLayoutQcontrol);
                    ViewUtils.gone(mLayoutSetting);
                }
            } else if (pageNumber_enduser_tip_guide_02 == pos) {
                if ((arg1 == 0) && (arg2 == 0)) {
                    ViewUtils.show(mLayoutQcontrol);
                    ViewUtils.gone(mLayoutSite);
                    ViewUtils.gone(mLayoutSetting);
                }
            } else {
                if ((arg1 == 0) && (arg2 == 0)) {
                    ViewUtils.show(mLayoutSetting);
                    ViewUtils.gone(mLayoutSite);
                    ViewUtils.gone(mLayoutQcontrol);
                }
            }
            
        }
        
        @Override
        public void onPageScrollStateChanged(int arg0) {
            
        }
    };
    
    
    private void nextActivity() {
        // Only 2 starts another screen, and every value reaches finish.
        switch (mActivityFrom) {
            case 2: {
                startActivity(new Intent(CloudSiteTipsActivity.this, CloudSCSiteConditionActivity.class));
                }
            break;
            default: break;
        }
        
        finish();
    }

}
