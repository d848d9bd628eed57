/*
 * Lists the strings held in mModuleTmsData of a new ModuleRegisterDataMgr, and lets the user open
 * one or move to the edit screen. A null or empty list shows the no-data layout and disables Edit;
 * a non-empty one shows the list and enables Edit. Tapping a row passes that row's string to the
 * detail screen. Returning from the edit screen (request 109) reloads the list from a fresh
 * manager into the same adapter.
 */
package com.fenlevex.ecloud.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;

import java.util.ArrayList;

public class CloudModuleSiteCodeInquiryActivity extends CloudBaseActivity {

	private ListView mListView = null;
	private CloudGeneralListAdapter mListAdapter = null;
	private ArrayList<String> mItems = null;

	private LinearLayout mSiteCodeNoData_layout = null;
	private Button mEdit_btn = null;


	/**
	 * States for setViewListShow; any other value leaves the views unchanged.
	 */
	private static final int LIST_EXSIT = 0;
	private static final int LIST_EMPTY = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_module_site_code_inquiry_activity);

		init();
		
		setSiteCodeInquiryListData();
	}


	private void init() {	
		setTitleName(getResources().getString(R.string.module_site_code_search));
		setTitleButton(1, 3);

		mEdit_btn = (Button) findViewById(R.id.Button_Title_Right_Edit);
		mSiteCodeNoData_layout = (LinearLayout) findViewById(R.id.module_site_code_inquity_no_data_layout);

		setViewListShow(LIST_EMPTY);

	}
	

	/**
	 * The list is whatever the manager holds once constructed. The click handler indexes mItems by
	 * row position, so mItems must stay in step with what the adapter shows.
	 */
	private void setSiteCodeInquiryListData() {
		ModuleRegisterDataMgr moduleRegisterMgr = new ModuleRegisterDataMgr(mContext);
		
		if (mItems == null) {
			mItems = new ArrayList<String>();
		}
		mItems = moduleRegisterMgr.mModuleTmsData;
		
		if (mItems != null && mItems.size() > 0 ) {
			setViewListShow(LIST_EXSIT);
		}else {
			setViewListShow(LIST_EMPTY);
		}

		mListView = (ListView) findViewById(R.id.List_Site_Code_inquity);
		mListAdapter = new CloudGeneralListAdapter (this, 12, mItems);
		mListAdapter.makeDefaultCheckList(false);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);

	}


	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			
			Intent accountDepth = new Intent(CloudModuleSiteCodeInquiryActivity.this, CloudModuleSiteCodeInquiryDetailActivity.class);
			// The position indexes mItems directly, and the detail screen gets that row's raw
			// string under "module_site_code_search".
			accountDepth.putExtra("module_site_code_search", mItems.get(position) );
			startActivity(accountDepth);
		}	
	};



	@Override
	protected void onClickTitleButton(View v) {
		if(v != null){			
			switch(v.getId()) {
			case R.id.Button_Title_Left_Back:
				finish();
				break;

			case R.id.Button_Title_Right_Edit:
				nextActivityEdit();
				break;
			}
		}
	}


	private void nextActivityEdit() {
		Intent editActivity = new Intent(CloudModuleSiteCodeInquiryActivity.this, CloudModuleSiteCodeInquiryEditActivity.class);
		startActivityForResult(editActivity, 109);

	}

	/**
	 * The reload runs for request 109 whatever the result code is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode) {
		case 109:

			// Reload the list after returning from the edit screen
			ModuleRegisterDataMgr moduleRegisterMgr = new ModuleRegisterDataMgr(mContext);
			
			if (mItems != null ) {
				// The old list is emptied before the field points at the manager's new list. The
				// adapter then gets the new list and is invalidated, so its rows are rebuilt.
				mItems.clear();
			}
			
			mItems = moduleRegisterMgr.mModuleTmsData;			
						
			if (mItems != null && mItems.size() > 0 ) {
				setViewListShow(LIST_EXSIT);
			}else {
				setViewListShow(LIST_EMPTY);
			}

			mListAdapter.changeData(mItems);
			mListAdapter.notifyDataSetInvalidated();

			break;
		}
	}

	

	@Override
	protected int getContentViewId() {
		return R.id.Module_Site_Code_Inquiry_View;
	}


	private void setViewListShow(int pListState) {

		switch (pListState) {
		case LIST_EXSIT:
			ViewUtils.show(mListView);
			ViewUtils.gone(mSiteCodeNoData_layout);

			mEdit_btn.setBackgroundResource(R.drawable.btn_title_right_default);
			mEdit_btn.setEnabled(true);

			break;

		case LIST_EMPTY:
			ViewUtils.show(mSiteCodeNoData_layout);		
			ViewUtils.gone(mListView);

			mEdit_btn.setBackgroundResource(R.drawable.title02_btn_d);
			mEdit_btn.setEnabled(false);
			break;
		}
	}

}
