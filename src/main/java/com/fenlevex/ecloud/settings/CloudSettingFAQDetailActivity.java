/*
 * Shows the answer to one FAQ. init builds thirteen HTML answer strings in the same order as the
 * titles in CloudSettingFAQActivity, then reads the chosen index and title from the intent. It
 * sets the title text and renders the answer at that index with Html.fromHtml, which turns the
 * font tag into colored text.
 */
package com.fenlevex.ecloud.settings;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;

import java.util.ArrayList;

public class CloudSettingFAQDetailActivity extends CloudBaseActivity {
	
	TextView mTitle;
	TextView mDetail;
	int nPosition = 0;
	String strTitleName = "";
	
	ArrayList<String> mFAQDetail = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cloud_activity_setting_faq_detail);
		setTitleName(getResources().getString(R.string.text_faq_detail));
        
		setTitleButton(1, 9);		
				
		init();
	}

	private void init() {
		Resources mRes = getResources();
		// A colored fragment plus a trailing resource string. It is substituted into answers whose
		// resource contains a format placeholder; answers 4, 7, 9, 10, 11 and 13 are used as
		// stored.
		String strUrl = " <font color='#347de1'>" + mRes.getString(R.string.text_faq_detail_url) + "</font> " + mRes.getString(R.string.text_faq_detail_last);
		
		
		
		mFAQDetail.add( String.format( mRes.getString(R.string.text_faq_detail_1), strUrl ));
		mFAQDetail.add( String.format( mRes.getString(R.string.text_faq_detail_2), strUrl ));
		mFAQDetail.add( String.format( mRes.getString(R.string.text_faq_detail_3), strUrl ));
		mFAQDetail.add( mRes.getString(R.string.text_faq_detail_4) );
		
		mFAQDetail.add( String.format( mRes.getString(R.string.text_faq_detail_5), strUrl ));
		mFAQDetail.add( String.format( mRes.getString(R.string.text_faq_detail_6), strUrl ));		
		mFAQDetail.add( mRes.getString(R.string.text_faq_detail_7) );
		mFAQDetail.add( String.format( mRes.getString(R.string.text_faq_detail_8), strUrl ));
		
		mFAQDetail.add( mRes.getString(R.string.text_faq_detail_9) );
		mFAQDetail.add( mRes.getString(R.string.text_faq_detail_10) );
		mFAQDetail.add(mRes.getString(R.string.text_faq_detail_11));
		mFAQDetail.add(String.format( mRes.getString(R.string.text_faq_detail_12), strUrl ) );
		
		mFAQDetail.add( mRes.getString(R.string.text_faq_detail_13));
		
		// Must run before the views are filled, since nPosition and strTitleName are only set
		// here.
		initIntentData();		
		
		mTitle = (TextView)findViewById(R.id.Include_Group).findViewById(R.id.TextView_Name);
		mTitle.setText(strTitleName);
		
		
		mDetail = (TextView)findViewById(R.id.TextView_Detail);		
		// nPosition is 0 when the extra is absent, so the first answer is shown by default.
		mDetail.setText(Html.fromHtml(mFAQDetail.get(nPosition)));
	}
	
	/**
	 * A missing title extra becomes an empty string, so setText never receives null.
	 */
	private void initIntentData() {
		Intent parseData = getIntent();
		
		if(parseData != null) {
			nPosition = parseData.getIntExtra("faq_position", 0);
			strTitleName = parseData.getStringExtra("faq_title_data");			
			if(strTitleName == null ) strTitleName = "";
		}		
	}

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Main_View;
	}
}
