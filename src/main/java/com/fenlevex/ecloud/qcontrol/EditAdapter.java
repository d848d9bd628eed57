/*
 * Feeds saved quick-control entries into a ListView and inflates one row for each entry. Each row
 * shows the entry's name, its group or device count, run state, set temperature, mode and fan
 * speed. Each row's delete button carries its position as a tag. A click passes that position to
 * the EditAdapterListener given to setEventListener, so the listener must be set before any delete
 * click. The temperature display depends on the unit code given at construction: 2 converts to
 * Fahrenheit, 1 shows a fixed zero decimal, and any other value shows the stored decimal.
 */
package com.fenlevex.ecloud.qcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class EditAdapter extends BaseAdapter {

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private ArrayList<QControlData> mDataList = null;
	private EditAdapterListener mEventListener = null;
	private int mLayout;
	private int nSetTempUnit = 0;

	// 여기서 발생된 이벤트를 처리할 리스너
	public interface EditAdapterListener {
		/**
		 * Receives the position of the row whose delete button was pressed; the adapter itself
		 * removes nothing from its list.
		 */
		public void removeItem(int pos);
	}

	// 리스너 설정
	public void setEventListener(EditAdapterListener eventListener) {
		mEventListener = eventListener;
	}

	// 기본 생성자
	public EditAdapter(Context context, int layout, ArrayList<QControlData> list, int setTepmUnit) {
		nSetTempUnit = setTepmUnit;
		mContext = context;
		mLayout = layout;
		if (mDataList == null) {
			mDataList = new ArrayList<QControlData>();
		}
		// Keeps the caller's list itself rather than a copy, so getView reads whatever that list
		// holds at the time.
		mDataList = list;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return (mDataList != null && mDataList.size() != 0) ? mDataList.size() : 0;
	}

	public Object getItem(int position) {
		// On a null or empty list this returns a String rather than a QControlData, so a cast to
		// QControlData would fail there.
		return (mDataList != null && mDataList.size() != 0) ? mDataList.get(position) : "";
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int mTempColor = 0;

		// A fresh row is inflated on every call and convertView is not reused, so each row starts
		// from the layout's defaults.
		View view = mInflater.inflate(mLayout, parent, false);
		final Button delete_btn = (Button) view.findViewById(R.id.qcontrol_edit_list_item_delete_btn);

		final TextView title_top_txt = (TextView) view.findViewById(R.id.qcontrol_edit_list_item_device_name_txt);

		final TextView control_group_count_txt = (TextView) view.findViewById(R.id.qcontrol_edit_list_item_control_group_count_txt);
		final TextView each_device_count_txt = (TextView) view.findViewById(R.id.qcontrol_edit_list_item_each_device_count_txt);

		final ImageView oper_img = (ImageView) view.findViewById(R.id.qcontrol_edit_list_item_oper_img);
		final TextView oper_txt = (TextView) view.findViewById(R.id.qcontrol_edit_list_item_oper_txt);

		final ImageView temp_img = (ImageView) view.findViewById(R.id.qcontrol_edit_list_item_temp_img);
		final TextView temp_large_txt = (TextView) view.findViewById(R.id.qcontrol_edit_list_item_temp_large_txt);
		final TextView temp_small_txt = (TextView) view.findViewById(R.id.qcontrol_edit_list_item_temp_small_txt);
		final TextView temp_unit_txt = (TextView) view.findViewById(R.id.qcontrol_edit_list_item_temp_unit_txt);

		final ImageView mode_img = (ImageView) view.findViewById(R.id.qcontrol_edit_list_item_mode_img);
		final TextView mode_txt = (TextView) view.findViewById(R.id.qcontrol_edit_list_item_mode_txt);

		final ImageView fan_img = (ImageView) view.findViewById(R.id.qcontrol_edit_list_item_fan_img);
		final TextView fan_txt = (TextView) view.findViewById(R.id.qcontrol_edit_list_item_fan_txt);

		// The tag ties the button to this row's position, which mDeleteClickListener reads back on
		// click.
		delete_btn.setTag(position);
		delete_btn.setOnClickListener(mDeleteClickListener);

		title_top_txt.setText(mDataList.get(position).str_qcontrol_name);

		String qControl_type = mDataList.get(position).str_control_type;
		String count_txt = mDataList.get(position).str_device_name_list;

		JSONArray jsonArray;
		try {
			// The device name list is JSON text with one element per name. For control type "4"
			// (MACHINE_TYPE_AWHP), its length is shown as the group count and value_0 as the
			// device count; for other types it is the reverse. For example, three names with type
			// "4" show a group count of 3. If parsing fails, both counts keep their layout text.
			jsonArray = new JSONArray(count_txt);
			if (qControl_type.equals(Integer.toString(QControlData.MACHINE_TYPE_AWHP))) {
				control_group_count_txt.setText(Integer.toString(jsonArray.length()));
				each_device_count_txt.setText(mContext.getString(R.string.value_0));
			} else {
				control_group_count_txt.setText(mContext.getString(R.string.value_0));
				each_device_count_txt.setText(Integer.toString(jsonArray.length()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String oper = mDataList.get(position).str_drive_on;

		// Values other than ON or OFF, in any letter case, leave the run-state icon and text as
		// inflated.
		if (oper.equalsIgnoreCase("ON")) {
			oper_img.setImageResource(R.drawable.qcontrol_small_on);
			oper_txt.setText(mContext.getString(R.string.text_drive));
		} else if (oper.equalsIgnoreCase("OFF")) {
			oper_img.setImageResource(R.drawable.qcontrol_small_off);
			oper_txt.setText(mContext.getString(R.string.text_stop));
		}
		String temp_value = mDataList.get(position).str_set_temp;
		temp_img.setImageResource(R.drawable.qcontrol_small_temp);
		temp_unit_txt.setText(mContext.getString(R.string.unit_temp));

		if (temp_value.length() > 0) {

			String[] temp = temp_value.split(mContext.getString(R.string.unit_backslash_x2_dot));
			temp_large_txt.setText(temp[0]);

			if (nSetTempUnit == 1) {
				temp_small_txt.setText(mContext.getString(R.string.unit_dot) + "0");
			} else if (nSetTempUnit == 2) {
				// f
				String strTemp = StringUtils.getFarenheitTemp(temp_value, nSetTempUnit);
				temp_large_txt.setText(strTemp);
				temp_small_txt.setText("");
				temp_unit_txt.setText(mContext.getString(R.string.unit_temp_f));
			} else {
				// temp[1] is read only here, so outside units 1 and 2 a non-empty set temperature
				// must contain the separator, or this index fails.
				temp_small_txt.setText(mContext.getString(R.string.unit_dot) + temp[1]);
			}

		} else {

			// An empty set temperature shows placeholder hyphens; Fahrenheit has no decimal part,
			// so its small text is cleared.
			if (nSetTempUnit == 2) {
				temp_large_txt.setText(mContext.getString(R.string.unit_hyphen) + mContext.getString(R.string.unit_hyphen));
				temp_small_txt.setText("");
				temp_unit_txt.setText(mContext.getString(R.string.unit_temp_f));

			} else {
				temp_large_txt.setText(mContext.getString(R.string.unit_hyphen) + mContext.getString(R.string.unit_hyphen));
				temp_small_txt.setText(mContext.getString(R.string.unit_dot) + mContext.getString(R.string.unit_hyphen));
			}

		}

		int itemType = mDataList.get(position).nItemType;
		String str_Type_for_ico = "IDU";
		String mode = mDataList.get(position).str_mode;

		// Icon and colour lookups take a type key: VENT for item type 2, DXHRV for type 3, and IDU
		// for every other type, including AWHP and AHU.
		if (itemType == QControlData.MACHINE_TYPE_VENT) {
			str_Type_for_ico = "VENT";
		} else if (itemType == QControlData.MACHINE_TYPE_DXVENT) {
			str_Type_for_ico = "DXHRV";
		}

		mTempColor = mContext.getResources().getColor(ViewUtils.getQcontrolModeTextColor(mode, true, str_Type_for_ico));

		mode_img.setImageResource(ViewUtils.getMode_Q_icon(mode, str_Type_for_ico));
		mode_txt.setText(ViewUtils.getModeString(mode, str_Type_for_ico));
		mode_txt.setTextColor(mTempColor);

		String air_blast = mDataList.get(position).str_air_blast;
		fan_img.setImageResource(ViewUtils.getFan_Q_icon(air_blast, str_Type_for_ico));
		fan_txt.setText(ViewUtils.getFan(mContext, air_blast));
		ViewUtils.setFontAllView(mContext, view, false);
		return view;
	}

	private View.OnClickListener mDeleteClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Unboxes the position set in getView; mEventListener is called without a null check,
			// so setEventListener must have run first.
			mEventListener.removeItem((Integer) v.getTag());
		}
	};

}
