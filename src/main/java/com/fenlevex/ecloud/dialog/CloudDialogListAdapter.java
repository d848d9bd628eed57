/*
 * A list adapter that renders the rows of a JSONArray in one of several dialog layouts, picked by
 * a list type that is given at construction and can be replaced through changeDataWithType.
 * getView dispatches on that type to one of four row builders: plain title rows, selectable title
 * rows, control-record rows (date, account, device, temperature, on/off state and mode) and larger
 * title rows. Default and select rows share the caller's click listener and carry a
 * CloudDialogListValue tag with their position and item, so the listener can tell which row was
 * tapped. The temperature unit is read from Config once, in the constructor.
 */
package com.fenlevex.ecloud.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.CalendarUtil;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudDialogListAdapter extends BaseAdapter
{
	/**
	 * RUNNING_STATE_TITLES and RUNNING_STATE_IMAGES are parallel by index:
	 * setViewDeviceRunningState finds i by comparing the localized title strings, then takes image
	 * i.
	 */
	private static final int[] RUNNING_STATE_TITLES = 
		{
			R.string.dialog_running,
			R.string.dialog_stop,
		};

	private static final int[] RUNNING_STATE_IMAGES = 
		{
			R.drawable.qcontrol_medium_on,
			R.drawable.qcontrol_medium_off,
		};
	
	/**
	 * RUNNING_MODE_STATE_TITLES, RUNNING_MODE_STATE_IMAGES and RUNNING_MODE_STATE_TEXT_COLORS must
	 * keep the same length and order, because setViewDeviceRunningModeState indexes all three with
	 * one i. For example, heat at index 2 takes q_icon_03_3 and mode_heat_text_color.
	 */
	private static final int[] RUNNING_MODE_STATE_TITLES = 	
		{
			R.string.text_cool,
			R.string.text_dehumidification,
			R.string.text_heat,
			R.string.text_auto,
			R.string.text_fan,
		};

	private static final int[] RUNNING_MODE_STATE_IMAGES = 
		{
			R.drawable.q_icon_03_1,
			R.drawable.q_icon_03_2,
			R.drawable.q_icon_03_3,
			R.drawable.q_icon_03_4,
			R.drawable.q_icon_03_5,
		};
	
	/**
	 * The three vent tables (titles, images, colours) are parallel by index in the same way and
	 * are read only by setViewDeviceRunningVentModeState.
	 */
	private static final int[] RUNNING_VENT_MODE_STATE_TITLES = 
		{
			R.string.text_auto,
			R.string.text_elec_heating,
			R.string.text_normal,
		};

	private static final int[] RUNNING_VENT_MODE_STATE_IMAGES = 
		{
			R.drawable.q_icon_03_6,
			R.drawable.q_icon_03_7,
			R.drawable.q_icon_03_8,
		};
	
	private static final int[] RUNNING_MODE_STATE_TEXT_COLORS =
		{
			R.color.mode_cool_text_color,
			R.color.mode_dry_text_color,
			R.color.mode_heat_text_color,
			R.color.mode_auto_text_color, 
			R.color.mode_fan_text_color
		};
	
	private static final int[] RUNNING_VENT_MODE_STATE_TEXT_COLORS =
		{
			R.color.mode_auto_text_color,
			R.color.mode_hex_text_color, 
			R.color.mode_normal_text_color,
		};
	
	private Context mContext = null;
	private int mListType = CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_DEFAULT;
	private LayoutInflater mLayoutInflater = null;
	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	private JSONArray mDataArray = null;
	private JSONObject mCurrontItemJson;
	private View.OnClickListener mOnClickListener = null;
	/**
	 * Holds the result of initControlTempUnitSetting. In inflateTitleListInfo only the value 2
	 * selects the Fahrenheit display; any other value takes the split Celsius display.
	 */
	private int nSetTempUnit = 0;

	public CloudDialogListAdapter(Context pContext, int pListType, JSONArray pData, View.OnClickListener pOnClickListener)
	{
		super();

		// Runs before mContext is assigned, which works because it reads only Config.
		nSetTempUnit = initControlTempUnitSetting();
		
		mContext = pContext;
		mListType = pListType;
		mDataArray = pData;		
		mOnClickListener = pOnClickListener;

		// pContext is dereferenced here, so a null context throws during construction.
		mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	// 1 when unset or "temp_unit_1", 2 for "temp_unit_1f" (Fahrenheit), otherwise 0
	private int initControlTempUnitSetting()
	{
		int returnValue = 1;

		String setting_temp_unit = Config.get("control_temp_unit_setting");
		if(setting_temp_unit != null && setting_temp_unit.length() != 0 && !setting_temp_unit.equals("temp_unit_1"))
		{
			returnValue = setting_temp_unit.equals("temp_unit_1f") ? 2 : 0;
		}

		return returnValue;
	}

	public void setDefaultData(JSONObject parent)
	{
		mCurrontItemJson = parent;
	}
	
	/**
	 * Replaces the type and the data but does not notify the list. The caller must trigger a
	 * redraw, such as notifyDataSetChanged, before the new rows appear.
	 */
	public void changeDataWithType(int listType, JSONArray data)
	{
		mListType = listType;
		mDataArray = data;
	}

	public int getCount()
	{
		int returnValue = 0;

		if(mDataArray != null && mDataArray.length() != 0)
		{
			returnValue = mDataArray.length();
		}

		return returnValue;
	}

	/**
	 * A null or empty array yields a fresh empty JSONObject rather than null, so the casts in the
	 * row builders always receive an object.
	 */
	public Object getItem(int position)
	{
		Object returnValue = null;

		if(mDataArray != null && mDataArray.length() != 0)
		{
			returnValue = JsonUtils.getObject(mDataArray, position);
		}
		else
		{
			returnValue = new JSONObject();
		}

		return returnValue;
	}

	public long getItemId(int position)
	{		
		// The position serves as the id, so an id names a slot rather than an item and stops
		// matching if the array is reordered.
		long returnValue = position;
	
		return returnValue;
	}

	/**
	 * For a list type with no case, convertView is returned unchanged; it is null when nothing is
	 * being recycled. Control-record rows reuse the info row builder.
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		
		switch(mListType)
		{
			case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_DEFAULT:			
				view = inflateTitleListDefault(position, convertView, parent);
				break;
			case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_SELECT:
				view = inflateTitleListSelect(position, convertView, parent);
				break;
			case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_INFO:				
				view = inflateTitleListInfo(position, convertView, parent);
				break;
			case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_CONTROL_RECORD:
				view = inflateTitleListInfo(position, convertView, parent);
				break;
			case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_MAX_DEFAULT:
			case CustomDialogValue.CLOUD_DIALOG_ACTIVITY_STYLE_TITLE_LIST_VOICE_RESULT:				
				view = inflateTitleListMax(position, convertView, parent);
				break;
			default:				
				break;
		}

		return view;
	}

	private View inflateTitleListDefault(int position, View convertView, ViewGroup parent)
	{
		View view = null;

		if(convertView != null)
		{
			view = convertView;
		}
		else
		{
			// attachToRoot is false so that the list adds the row itself while the parent's layout
			// params still apply.
			view = mLayoutInflater.inflate(R.layout.cloud_dialog_title_list_item, parent, false);
		}

		JSONObject mCurrentItem = (JSONObject) getItem(position);

		ViewUtils.setFontAllView(mContext, view, false);
				
		TextView title = (TextView) view.findViewById(R.id.TextViewCloudDialogTitle);
		String titleName = JsonUtils.getString(mCurrentItem, "title");
		setViewText(title, titleName);

		// The default style shares its layout with the select style, so the select button is
		// hidden here.
		ViewUtils.gone(view.findViewById(R.id.ButtonCloudDialogButtonSelect));

		// The listener reads the tag to identify the row. The tag is rebuilt on every bind, so a
		// recycled view never reports its previous position.
		view.setOnClickListener(mOnClickListener);
		view.setTag(new CloudDialogListValue(position, mCurrentItem));
		
		return view;
	}

	/**
	 * A null or empty string shows "--"; a null TextView, for a layout without that id, is
	 * skipped.
	 */
	private void setViewText(TextView pTextView, String pString)
	{
		if(pTextView != null)
		{
			if(pString != null && pString.length() > 0)
			{
				pTextView.setText(pString);
			}
			else
			{
				pTextView.setText("--");
			}
		}
	}

	private void setViewLineVisible(View pView, int pPosition, int max)
	{
		if(pView != null)
		{			
			if(pPosition == max - 1)
			{
				ViewUtils.gone(pView);
			}
			else
			{
				ViewUtils.show(pView);
			}
		}
	}

	private View inflateTitleListSelect(int position, View convertView, ViewGroup parent)
	{
		View view = null;

		if(convertView != null)
		{
			view = convertView;
		}
		else
		{
			view = mLayoutInflater.inflate(R.layout.cloud_dialog_title_list_item, parent, false);
		}

		JSONObject mCurrentItem = (JSONObject) getItem(position);

		ViewUtils.setFontAllView(mContext, view, false);

		TextView title = (TextView) view.findViewById(R.id.TextViewCloudDialogTitle);
		String titleName = JsonUtils.getString(mCurrentItem, "title");
		setViewText(title, titleName);

		// A row counts as selected when its "title" equals the item's own "current_title", e.g.
		// both "Room A". Setting the flag both ways stops a recycled button from keeping an old
		// selection.
		String currentTitleName = JsonUtils.getString(mCurrentItem, "current_title");

		Button button = (Button) view.findViewById(R.id.ButtonCloudDialogButtonSelect);
		if(currentTitleName.equals(titleName))
		{
			button.setSelected(true);
		}		
		else
		{
			button.setSelected(false);
		}
		
		// The button and the whole row get the same listener and equal tags, so tapping either one
		// reports the same position and item.
		button.setOnClickListener(mOnClickListener);
		button.setTag(new CloudDialogListValue(position, mCurrentItem));

		view.setOnClickListener(mOnClickListener);
		view.setTag(new CloudDialogListValue(position, mCurrentItem));

		return view;
	}

	private View inflateTitleListInfo(int position, View convertView, ViewGroup parent)
	{
		View view = null;

		if(convertView != null)
		{
			view = convertView;
		}
		else
		{
			view = mLayoutInflater.inflate(R.layout.cloud_dialog_title_list_item_info, parent, false);
		}

		JSONObject mCurrentItem = (JSONObject) getItem(position);
		
		TextView date = (TextView) view.findViewById(R.id.TextViewCloudDialogDate);
		// The raw "control_time" is reformatted by CalendarUtil; an empty result shows "--".
		String dateName = CalendarUtil.convertDateFormat(1, JsonUtils.getString(mCurrentItem, "control_time"), null);
		setViewText(date, dateName);
				
		TextView userName = (TextView) view.findViewById(R.id.TextViewCloudDialogUserName);
		String userNameName = JsonUtils.getString(mCurrentItem, "account");
		setViewText(userName, userNameName);
		
		TextView deviceName = (TextView) view.findViewById(R.id.TextViewCloudDialogDeviceName);
		String gw_name = JsonUtils.getString(mCurrentItem, "gw_name");		
		String group_name = JsonUtils.getString(mCurrentItem, "group_name");
		String device_name = JsonUtils.getString(mCurrentItem, "device_name");
		setViewText(deviceName, ViewUtils.getDeviceName(gw_name, group_name, device_name));

		String deviceViewName = "";
		TextView deviceKind = (TextView) view.findViewById(R.id.TextViewCloudDialogDeviceKind);
		String deviceKindName = JsonUtils.getString(mCurrentItem, "device_type");
		// The device type is matched exactly: "IDU", "VENT" and "DXHRV" get their own labels.
		// Every other value, including "AWHP" and an empty one, falls back to the sc_n_awhp label.
		if(deviceKindName.equals("IDU"))
			deviceViewName = mContext.getResources().getString(R.string.sc_n_inner_machine);
		else if(deviceKindName.equals("VENT"))
			deviceViewName = mContext.getResources().getString(R.string.sc_n_ventilation);
		else if(deviceKindName.equals("DXHRV"))
			deviceViewName = mContext.getResources().getString(R.string.sc_n_dx_ventilation);
		else
			deviceViewName = mContext.getResources().getString(R.string.sc_n_awhp);
		setViewText(deviceKind, deviceViewName);

		TextView connectKind = (TextView) view.findViewById(R.id.TextViewCloudDialogConnectKind);
		String connectKindName = JsonUtils.getString(mCurrentItem, "affect");
		setViewText(connectKind, connectKindName);

		TextView temp = (TextView) view.findViewById(R.id.TextViewCloudDialogTemp);
		TextView tempRest = (TextView) view.findViewById(R.id.TextViewCloudDialogTempRest);
		TextView tempRestDot = (TextView) view.findViewById(R.id.TextViewCloudDialogTempdot);
		TextView tempUniticon = (TextView) view.findViewById(R.id.TextViewCloudDialogTempIcon);
		
		String tempName = JsonUtils.getString(mCurrentItem, "set_temp");
		// AWHP rows read their setpoint from "awsettemp" instead of "set_temp". The trim lets
		// "AWHP " with padding match here, unlike the exact label test above.
		if(deviceKindName.trim().equals("AWHP"))
		{
			tempName = JsonUtils.getString(mCurrentItem, "awsettemp");
		}
		
		// Turns null into an empty string, so the contains and length checks below never see null.
		if (tempName == null || tempName.length() == 0)
			tempName = "";

		String nTempInt = "--";
		String nTempDot = "-";

		// In Fahrenheit the value is shown as one text built by StringUtils.getFarenheitTemp from
		// the raw value and the unit code, and the dot view is hidden.
		if(nSetTempUnit == 2)
		{
			tempUniticon.setText(mContext.getString(R.string.unit_temp_f));
			tempRestDot.setText("");
			ViewUtils.gone(tempRestDot);			
			String strTemp = StringUtils.getFarenheitTemp(tempName, nSetTempUnit);
			setViewText(temp, strTemp);
		}
		else
		{
			tempUniticon.setText(mContext.getString(R.string.unit_temp));
			// The dot view is shown and refilled on every bind, so its state never depends on the
			// recycled layout.
			ViewUtils.show(tempRestDot);
			tempRestDot.setText(".");

			// The Celsius value is split at the first dot, e.g. "23.5" gives "23" and "5". A value
			// without a dot, such as "24", gives "24" and "0"; an empty one keeps the "--" and "-"
			// placeholders.
			if(tempName.contains("."))
			{			
				int dotIndex = tempName.indexOf(".");
				nTempInt = tempName.substring(0, dotIndex);
				nTempDot = tempName.substring(dotIndex + 1, tempName.length());
			}
			else if(tempName.length() > 0)
			{
				nTempInt = tempName;
				nTempDot = "0";
			}
			setViewText(temp, nTempInt);
			setViewText(tempRest, nTempDot);
		}


		ImageView runningStateIcon = (ImageView) view.findViewById(R.id.ImageViewCloudDialogRunningStateIcon);
		TextView runningState = (TextView) view.findViewById(R.id.TextViewCloudDialogRunningState);
		String runningStateName = JsonUtils.getString(mCurrentItem, "oper");
		String runningName = "";
		// "oper" matches "ON" in any case, e.g. "on" or "On". Anything else, including an empty
		// value, is shown with the stop title.
		if(runningStateName.equalsIgnoreCase("ON"))
		{
			runningName =  mContext.getResources().getString(R.string.dialog_running);
		}
		else
		{
			runningName =  mContext.getResources().getString(R.string.dialog_stop);
		}
		// The localized title is matched back against RUNNING_STATE_TITLES to pick the icon, so
		// these strings must be the same resources as in that table.
		setViewDeviceRunningState(runningStateIcon, runningState, runningName);

		ImageView runningModeStateIcon = (ImageView) view.findViewById(R.id.ImageViewCloudDialogRunningModeStateIcon);
		TextView runningModeState = (TextView) view.findViewById(R.id.TextViewCloudDialogRunningModeState);
		String runningModeStateName = JsonUtils.getString(mCurrentItem, "mode");
		String runningModeName = "";
		// Mode codes become localized labels. HEAT means heating for IDU and AWHP but electric
		// heating for other kinds. An unknown code leaves the label empty, which the setters show
		// as "--" in the tab name colour.
		if(runningModeStateName.equals("COOL"))
			runningModeName = mContext.getResources().getString(R.string.text_cool);
		else if(runningModeStateName.equals("DRY"))
			runningModeName = mContext.getResources().getString(R.string.text_dehumidification);
		else if(runningModeStateName.equals("HEAT"))
		{
			if(deviceKindName.equals("IDU") || deviceKindName.trim().equals("AWHP"))
				runningModeName = mContext.getResources().getString(R.string.text_heat);
			else
				runningModeName = mContext.getResources().getString(R.string.text_elec_heating);
		}
		else if(runningModeStateName.equals("AUTO"))
			runningModeName = mContext.getResources().getString(R.string.text_auto);
		else if(runningModeStateName.equals("FAN"))
			runningModeName = mContext.getResources().getString(R.string.text_fan);
		else if(runningModeStateName.equals("EHEAT"))
			runningModeName = mContext.getResources().getString(R.string.text_elec_heating);
		else if(runningModeStateName.equals("NORMAL"))
			runningModeName = mContext.getResources().getString(R.string.text_normal);

		// IDU and AWHP rows look the label up in the five-entry mode tables; other kinds use the
		// three vent tables. A label found only in the other table, such as FAN on a VENT row,
		// gets plain text and no icon.
		if(deviceKindName.equals("IDU") || deviceKindName.trim().equals("AWHP"))
			setViewDeviceRunningModeState(runningModeStateIcon, runningModeState, runningModeName);
		else
			setViewDeviceRunningVentModeState(runningModeStateIcon, runningModeState, runningModeName);

		
		ViewUtils.setFontAllView(mContext, view, false);
		
		return view;
	}

	/**
	 * Larger rows fill only the title; they get no click listener and no tag.
	 */
	private View inflateTitleListMax(int position, View convertView, ViewGroup parent)
	{
		View view = null;

		if(convertView != null)
		{
			view = convertView;
		}
		else
		{
			view = mLayoutInflater.inflate(R.layout.cloud_dialog_title_list_max_item, parent, false);
		}
		
		ViewUtils.setFontAllView(mContext, view, false);
		
		JSONObject mCurrentItem = (JSONObject) getItem(position);
		
		TextView title = (TextView) view.findViewById(R.id.TextViewCloudDialogTitle);
		String titleName = JsonUtils.getString(mCurrentItem, "title");
		setViewText(title, titleName);

		return view;		
	}

	/**
	 * Does nothing when pImageView is null. Otherwise, an exact match against a state title sets
	 * image i and the text; no match shows the text with no image; an empty string shows "--" in
	 * the tab name colour.
	 */
	private void setViewDeviceRunningState(ImageView pImageView, TextView pTextView, String pString)
	{
		if(pImageView != null)
		{			
			if(pString != null && pString.length() > 0)
			{
				boolean isForState = true;
				for(int i=0; i<RUNNING_STATE_TITLES.length; i++)
				{
					String key = mContext.getString(RUNNING_STATE_TITLES[i]);
					if(pString.equals(key))
					{
						pImageView.setImageResource(RUNNING_STATE_IMAGES[i]);
						pTextView.setText(pString);
						
						isForState = false;
						break;
					}
				}

				if(isForState)
				{
					pTextView.setText(pString);
					pImageView.setImageDrawable(null);
				}
			}
			else
			{
				pTextView.setText("--");
				pTextView.setTextColor(mContext.getResources().getColor(R.color.sc_total_tab_name_color));
				pImageView.setImageDrawable(null);
			}
		}
	}

	/**
	 * Matching here ignores case. On a match, the icon and the text colour at the same index are
	 * applied, e.g. the heat label takes index 2. No match gives text only, and an empty string
	 * gives "--".
	 */
	private void setViewDeviceRunningModeState(ImageView pImageView, TextView pTextView, String pString)
	{
		if(pImageView != null)
		{			
			if(pString != null && pString.length() > 0)
			{
				boolean isForState = true;
				for(int i=0; i<RUNNING_MODE_STATE_TITLES.length; i++)
				{
					String key = mContext.getString(RUNNING_MODE_STATE_TITLES[i]);
					if(pString.equalsIgnoreCase(key))
					{
						pImageView.setImageResource(RUNNING_MODE_STATE_IMAGES[i]);						
						pTextView.setText(pString);

						pTextView.setTextColor(mContext.getResources().getColor(RUNNING_MODE_STATE_TEXT_COLORS[i]));
						
						isForState = false;
						break;
					}
				}

				if(isForState)
				{															
					pTextView.setText(pString);
					pImageView.setImageDrawable(null);
				}
			}
			else
			{						
				pTextView.setText("--");				
				pTextView.setTextColor(mContext.getResources().getColor(R.color.sc_total_tab_name_color));
				pImageView.setImageDrawable(null);
			}
		}
	}

	/**
	 * Same steps as the mode setter, run against the three vent tables, so auto, electric heating
	 * and normal are the only labels that get an icon and a colour.
	 */
	private void setViewDeviceRunningVentModeState(ImageView pImageView, TextView pTextView, String pString)
	{
		if(pImageView != null)
		{			
			if(pString != null && pString.length() > 0)
			{
				boolean isForState = true;
				for(int i=0; i<RUNNING_VENT_MODE_STATE_TITLES.length; i++)
				{
					String key = mContext.getString(RUNNING_VENT_MODE_STATE_TITLES[i]);
					if(pString.equalsIgnoreCase(key))
					{
						pImageView.setImageResource(RUNNING_VENT_MODE_STATE_IMAGES[i]);						
						pTextView.setText(pString);
						
						pTextView.setTextColor(mContext.getResources().getColor(RUNNING_VENT_MODE_STATE_TEXT_COLORS[i]));
						
						isForState = false;
						break;
					}
				}

				if(isForState)
				{
					pTextView.setText(pString);
					pImageView.setImageDrawable(null);
				}
			}
			else
			{						
				pTextView.setText("--");				
				pTextView.setTextColor(mContext.getResources().getColor(R.color.sc_total_tab_name_color));
				pImageView.setImageDrawable(null);
			}
		}
	}
}
