/*
 * Splash screen: creates a CloudDBManager, then after one second shows the intro progress and
 * three seconds later opens the login screen and finishes. Both steps run as Handler messages 0
 * and 1, and each step checks isFinishing.
 */
package com.fenlevex.ecloud.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.sqlite.CloudDBManager;

public class CloudIntroActivity extends CloudBaseActivity {
	
	private static final String TAG = "CloudIntroActivity";
		   
    @Override
    protected int getContentViewId() {
        return R.layout.cloud_intro_activity;
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentViewId());
		
		new CloudDBManager(this);

		// Message 0 starts the chain, and showProgress then queues message 1.
		mHandler.sendEmptyMessageDelayed(0, 1000);
	}
	
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
            	showProgress();
            	break;
            case 1:
            	nextActivity();
            	break;
            }
        }
    };
    
    private void showProgress() {
    	if(!isFinishing()) {
    		startProgressIntro(true);
    		mHandler.sendEmptyMessageDelayed(1, 3 * 1000);
    	}
    }
    
    private void nextActivity() {
    	if(!isFinishing()) {
    		startActivity(new Intent(this, CloudLoginActivity.class));
    		finish();
    	}
    }
	
    @Override
    protected void onDestroy() {
        // Pending messages are dropped here, so a destroyed splash never opens the login screen.
        mHandler.removeCallbacksAndMessages(null);
        stopProgress();
        super.onDestroy();
    }
	
}
