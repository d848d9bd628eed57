/*
 * Lists thirteen FAQ titles taken from string resources. Tapping one opens
 * CloudSettingFAQDetailActivity with the row position and its title. The detail screen uses that
 * position as an index into its own answer list, so the order of titles here must match the order
 * of answers there.
 */
package com.fenlevex.ecloud.settings;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;

import java.util.ArrayList;

public class CloudSettingFAQActivity extends CloudBaseActivity {
	
	ListView mListFAQ;
	CloudGeneralListAdapter mListAdapter;
	ArrayList<String> mFAQTitle = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cloud_activity_setting_faq);
		setTitleName(getResources().getString(R.string.setting_menu_faq));
        
		setTitleButton(1, 0);		
				
		init();
	}

	private void init() {	
		Resources mRes = getResources();
		
		// The order of these entries defines the faq_position each title sends, so reordering them
		// must be mirrored in the detail screen.
		mFAQTitle.add(mRes.getString(R.string.text_faq_title_1));
		mFAQTitle.add(mRes.getString(R.string.text_faq_title_2));
		mFAQTitle.add(mRes.getString(R.string.text_faq_title_3));
		mFAQTitle.add(mRes.getString(R.string.text_faq_title_4));
		mFAQTitle.add(mRes.getString(R.string.text_faq_title_5));
		mFAQTitle.add(mRes.getString(R.string.text_faq_title_6));
		mFAQTitle.add(mRes.getString(R.string.text_faq_title_7));
		mFAQTitle.add(mRes.getString(R.string.text_faq_title_8));
		mFAQTitle.add(mRes.getString(R.string.text_faq_title_9));
		mFAQTitle.add(mRes.getString(R.string.text_faq_title_10));
		mFAQTitle.add(mRes.getString(R.string.text_faq_title_11));
		mFAQTitle.add(mRes.getString(R.string.text_faq_title_12));		
		mFAQTitle.add(mRes.getString(R.string.text_faq_title_13));
		
		mListFAQ = (ListView)findViewById(R.id.List_FAQ);
		mListFAQ.setOnItemClickListener(mFAQListener);
		
		mListAdapter = new CloudGeneralListAdapter(CloudSettingFAQActivity.this, 8, mFAQTitle);
		
		mListFAQ.setAdapter(mListAdapter);
	}
	
	AdapterView.OnItemClickListener mFAQListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> list, View view, int position,
		        long id) {
			
			// Position indexes mFAQTitle directly. The extra keys must match those read in
			// CloudSettingFAQDetailActivity.initIntentData.
			if(mListAdapter != null) {
				Intent startDetail = new Intent(CloudSettingFAQActivity.this, CloudSettingFAQDetailActivity.class);
				startDetail.putExtra("faq_position", position);
				startDetail.putExtra("faq_title_data", mFAQTitle.get(position));
				startActivity(startDetail);
			}
		}
		
	};
	
	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}
}
