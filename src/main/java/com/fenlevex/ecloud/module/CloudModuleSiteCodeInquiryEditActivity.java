/*
 * Deletion runs in steps: a row's delete button opens a confirmation dialog with the row position
 * packed in JSON, and the dialog's result comes back through onActivityResult. That handler
 * removes the entry from the manager, saves it, and redraws the adapter. The adapter is built on
 * the manager's mModuleTmsData, so the two share that list.
 */
package com.fenlevex.ecloud.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit screen of the saved site-code entries, opened from CloudModuleSiteCodeInquiryActivity.
 * Each row's delete button asks for confirmation; on OK the entry is removed and the list saved
 * at once. Leaving returns RESULT_OK, and the caller reloads its list.
 */
public class CloudModuleSiteCodeInquiryEditActivity extends CloudBaseActivity {
	private static final String TAG = "CloudModuleSiteCodeInquiryEditActivity";

	/**
	 * The request code matches the dialog's result to a delete, and KEY_POSITION is the JSON key
	 * that carries the row index out and back.
	 */
	private static final int REQUEST_CODE_DELETE = 110;
	private static final String KEY_POSITION = "position";

	private ModuleRegisterDataMgr mModuleRegisterMgr = null;
	private ModuleSiteCodeInquiryEditAdapter mListAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_module_site_code_inquiry_edit_activity);

		setTitleName(getResources().getString(R.string.module_site_code_search));
		setTitleButton(1, 0);

		mModuleRegisterMgr = new ModuleRegisterDataMgr(mContext);

		ListView listView = (ListView) findViewById(R.id.List_Site_Code_Inquiry_Edit);
		mListAdapter = new ModuleSiteCodeInquiryEditAdapter(this, R.layout.cloud_list_item_module_site_code_inquiry_edit, mModuleRegisterMgr.mModuleTmsData);
		mListAdapter.setEventListener(mEditAdapterListener);
		listView.setAdapter(mListAdapter);
	}

	private ModuleSiteCodeInquiryEditAdapter.ModuleSiteCodeInquiryEditAdapterListener mEditAdapterListener =
			new ModuleSiteCodeInquiryEditAdapter.ModuleSiteCodeInquiryEditAdapterListener() {
		@Override
		public void removeItem(int position) {
			JSONObject current = new JSONObject();
			try {
				current.put(KEY_POSITION, position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The JSON goes to the dialog and is expected back in the "INTENT_KEY_CURRENT_DATA"
			// extra.
			CloudDialogUtil.showDialogModuleSiteCodeSearchListDelete(CloudModuleSiteCodeInquiryEditActivity.this, REQUEST_CODE_DELETE, current);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a confirmed delete changes the list; a cancelled dialog or another request code
		// leaves it as it is.
		if (requestCode == REQUEST_CODE_DELETE && resultCode == RESULT_OK && data != null) {
			try {
				JSONObject current = new JSONObject(data.getStringExtra("INTENT_KEY_CURRENT_DATA"));
				// remove() ignores an index outside the list; for example, 5 in a three-entry list
				// changes nothing.
				mModuleRegisterMgr.remove(JsonUtils.getInt(current, KEY_POSITION));
				// Saving right away keeps the deletion even if the screen is closed in some other
				// way.
				mModuleRegisterMgr.save();
				mListAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				Log.e(TAG, "Exception e = " + e.getMessage());
			}
		}
	}

	@Override
	protected void onClickTitleButton(View v) {
		if (v != null && v.getId() == R.id.Button_Title_Left_Back) {
			// Both ways out set RESULT_OK, so the caller reloads even when nothing was deleted.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	protected int getContentViewId() {
		return R.id.Module_Site_Code_Inquiry_Edit_View;
	}
}
