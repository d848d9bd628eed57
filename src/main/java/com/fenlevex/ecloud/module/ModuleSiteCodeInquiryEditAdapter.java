/*
 * Shows a list of JSON-text entries as rows. Each row shows the entry's "site_name" and has a
 * delete button. A single shared click listener reads the row position from the button's tag and
 * passes it to the registered listener, which performs the removal.
 */
package com.fenlevex.ecloud.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ModuleSiteCodeInquiryEditAdapter extends BaseAdapter{
	private int mLayout;
	private Context mContext 						= null;
	private LayoutInflater mInflater 				= null;
	private ArrayList<String> mDataList				= null;
	private ModuleSiteCodeInquiryEditAdapterListener mEventListener		= null;
	
	public void setEventListener(ModuleSiteCodeInquiryEditAdapterListener eventListener) {
		this.mEventListener = eventListener;
	}
	public ModuleSiteCodeInquiryEditAdapter(Context c, int listType, ArrayList<String> data) {
		super();
		this.mContext = c;
		this.mLayout = listType;
		if(this.mDataList == null){
			this.mDataList = new ArrayList<String>();
		}
		// The caller's list is kept as given, without copying, so the count and rows always read
		// its current contents.
		this.mDataList = data;
		this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows.
		if (mDataList != null && mDataList.size() != 0) {
			return this.mDataList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (mDataList != null && mDataList.size() != 0) {
			return this.mDataList.get(position);
		}
		// With no data an empty string is returned instead of an item.
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused.
		View view = mInflater.inflate(mLayout, parent, false);
		
		try {
			// Each entry must parse as a JSON object. On JSONException the row is returned with no
			// title and no delete handling.
			JSONObject jsonObj = new JSONObject(this.mDataList.get(position).toString());
			
			Button delete_btn = (Button)view.findViewById(R.id.site_code_inquiry_edit_delete_btn);
			TextView title_top_txt = (TextView)view.findViewById(R.id.site_code_inquiry_edit_title_txt);
			
			// The position stored here is what onClick reads back to find which row was tapped.
			delete_btn.setTag(position);
			delete_btn.setOnClickListener(mDeleteClickListener);
			
			String title = JsonUtils.getString(jsonObj, "site_name");
			title_top_txt.setText(title);
			
			ViewUtils.setFontAllView(mContext, view, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return view;
	}
	
	/**
	 * 삭제버튼 클릭
	 */
	private View.OnClickListener mDeleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final int position = (Integer) v.getTag();
			// setEventListener must be called before any click, since mEventListener is used
			// without a null check.
			mEventListener.removeItem(position);
		}
		
	};
	
	public interface ModuleSiteCodeInquiryEditAdapterListener {
		public void removeItem(int position);
	}

}
