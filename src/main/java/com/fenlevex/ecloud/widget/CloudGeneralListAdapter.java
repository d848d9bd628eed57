/*
 * Renders rows for many list screens from one BaseAdapter: the list type given at construction, or
 * later to changeDataWithType, picks the private inflate method that getView calls. The
 * constructor overload fixes whether rows come from a JSONArray, a string list or search keyword
 * data. Selection, favorite and quick-menu state live in parallel Boolean lists indexed by row
 * position, and these must be filled before the rows that read them are drawn. Most rows store
 * their position or JSON item as a view tag for the screen's click handlers. Home dashboard rows
 * total device counts into the shared mHomeDeviceListData, then lay out bars, graphs and mode
 * buttons from it.
 */
package com.fenlevex.ecloud.widget;

import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.ImageDownloader;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sqlite.CloudSearchKeywordData;
import com.fenlevex.ecloud.util.CalendarUtil;
import com.fenlevex.ecloud.util.HomeDeviceData;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ModeData;
import com.fenlevex.ecloud.util.ModeDataImage;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudGeneralListAdapter extends BaseAdapter {

	private static final String TAG = "CloudGeneralListAdapter";
	
	/**
	 * When true, getView hands back an already drawn row unchanged if the recycled view is tagged
	 * with the same position. The screen switches this mode with setGetViewCheckMode.
	 */
	private boolean mIsGetViewCheckMode = false;
	/**
	 * Highest position drawn since the last notifyDataSetChanged or notifyDataSetInvalidated, both
	 * of which reset it to -1. Check mode reuses a row only at positions up to this value. The
	 * field is public, so the screen can read or reset it as well.
	 */
	public int mPositionCheck = -1;
	
	/**
	 * Decides whether site condition rows set the favorite button from mFavoriteList. When it is
	 * false, that button is hidden instead.
	 */
	boolean isMasterAccount = false;
	/**
	 * Temperature display setting from initControlTempUnitSetting: 1 shows a zero decimal, 2
	 * switches quick-control rows to Fahrenheit text, and 0 keeps the received decimal. The same
	 * value is passed to StringUtils.getHtmlTagForSCSubCurrent for site condition rows.
	 */
	private int nSetTempUnit = 0;
	// LIST_TYPE
	public final static int LIST_TYPE_PERMISSION_ACCOUNT = 1;
	/**
	 * List type codes that getView compares to pick the row inflater. They are not contiguous (FAQ
	 * is 8, the home types are 100 and 101). A code with no matching case makes getView return
	 * convertView as it came, which may be null.
	 */
	public final static int LIST_TYPE_SITE = 2;
	public final static int LIST_TYPE_GATEWAY = 3;
	public final static int LIST_TYPE_SITE_CONDITION_MAIN = 4;
	public final static int LIST_TYPE_SITE_CONDITION_SUB = 5;
	public final static int LIST_TYPE_AUTO_COMPLETE = 6;
	public final static int LIST_TYPE_SNS = 7;
	public final static int LIST_TYPE_SNS_COMMENTS = 9;
	
	//HomeUpgrade
	public final static int LIST_TYPE_GRAPH_HOME = 101;
	public final static int LIST_TYPE_SNS_HOME = 100;
	public final static int LIST_TYPE_ERROR_HISTORY = 10;
	public final static int LIST_TYPE_AP = 11;
	public final static int LIST_TYPE_SITE_CODE_INQUIRY = 12;
	public final static int LIST_TYPE_Q_CONTROL = 13;
	public final static int LIST_TYPE_SCHEDULE = 14;
	public final static int LIST_TYPE_lANGUAGE_SELECT = 15;
	public final static int LIST_TYPE_SMARTPLUG = 16;


	public final static int LIST_TYPE_FAQ = 8;
	// DATA_TYPE
	private final static int DATA_TYPE_JSONARRAY = 1;
	/**
	 * Records which constructor built the adapter. getCount and getItem read mDataArray for
	 * DATA_TYPE_JSONARRAY, and mDataList or mSearchDataList for DATA_TYPE_ARRAYLIST.
	 */
	private final static int DATA_TYPE_ARRAYLIST = 2;

	// Other Constant
	private final static int COUNT_DEFAULT = 0;
	/**
	 * Heights in dip that setViewGraphShow applies to the graph container. The first is used when
	 * the all, indoor and ventilation bars are shown; the second when only the indoor bar and the
	 * mode graph are shown.
	 */
	private final static float HEIGHT_GRAPH_ALL = 210.5f;
	private final static float HEIGHT_GRAPH_MODE = 185.5f;
	
	/**
	 * Padding in dip, converted to pixels by getPaddingDip. It pushes the labels of the two outer
	 * mode buttons toward the edges when exactly two modes are drawn.
	 */
	private final static int PADDING_BUTTON_LEFT = 10;
	private final static int PADDING_BUTTON_RIGHT = 10;

	/**
	 * Text that setViewScheduleImageText writes into the home schedule count.
	 */
	private final static String SCHEDULE_NO_EXSIT = "--";
	private final static String SCHEDULE_COUNT_ZERO = "0";

	/**
	 * Graph layouts chosen by setViewGraphShow: GRAPH_ALL when the item has ventilation units, and
	 * GRAPH_MODE for indoor units with a per-mode graph.
	 */
	private final static int GRAPH_ALL = 0;
	private final static int GRAPH_MODE = 1;

	Context mContext;
	int mListType;
	int mDataType;
	/**
	 * String rows for the ARRAYLIST data type. The FAQ, language and site code inquiry rows read
	 * it; the site code inquiry rows parse each string as a JSON object.
	 */
	ArrayList<String> mDataList;
	/**
	 * Keyword rows, read by getCount and getItem only when the list type is
	 * LIST_TYPE_AUTO_COMPLETE and the data type is ARRAYLIST.
	 */
	ArrayList<CloudSearchKeywordData> mSearchDataList;
	/**
	 * JSON rows for the JSONARRAY data type. getJSONArrayData hands this same reference back to
	 * the screen.
	 */
	JSONArray mDataArray;
	/**
	 * Device summaries that calcDeviceData rebuilds for the home row being drawn.
	 * setViewPagerUpdateView and the single and multi layouts read them right after. The list
	 * holds the data of the last drawn row, not of every row.
	 */
	ArrayList<HomeDeviceData> mHomeDeviceListData;
	LayoutInflater mInflater;
	/**
	 * Per-position selection flags built by makeDefaultCheckList. Site condition and language rows
	 * call get(position) on it, so it must exist and be at least getCount long before those rows
	 * are drawn.
	 */
	ArrayList<Boolean> mCheckList;
	/**
	 * Per-position favorite flags from setFavoriteList, read by site condition rows while
	 * isMasterAccount is true.
	 */
	ArrayList<Boolean> mFavoriteList;
	/**
	 * Per-position flags saying whether a site condition sub row shows its quick menu.
	 * makeSubControlList builds the list and getSubControlValue reads it.
	 */
	ArrayList<Boolean> mSubControlList;

	/**
	 * Attached, when not null, to gateway rows and site condition sub rows. One listener serves
	 * all those rows and tells them apart by each row's tag.
	 */
	private View.OnLongClickListener mLongListener;

	private static final int MODE_COUNT_ONE = 1;
	private static final int MODE_COUNT_TWO = 2;

	// String MODE
	private static final int[] MODE_STRING_RESOURCES = { R.string.home_air_conditioning, R.string.home_dehumidification, R.string.home_heating, R.string.home_automatic,
			R.string.home_air_blast };

	// Mode Icon ID
	private static final int MODE_COOL = 0;
	/**
	 * MODE_STRING_RESOURCES and MODE_IMAGE are indexed by these ids, so a new mode needs an entry
	 * at the same index in both tables. getModeData builds ModeData with these ids.
	 */
	private static final int MODE_DRY = 1;
	private static final int MODE_HEAT = 2;
	private static final int MODE_AUTO = 3;
	private static final int MODE_FAN = 4;

	// Mode ID
	private static final int[] MODE_ID = { R.id.ButtonGraphOne, R.id.ButtonGraphTwo, R.id.ButtonGraphThree, R.id.ButtonGraphFour, R.id.ButtonGraphFive };


	/**
	 * One ModeDataImage per mode id. Each supplies the background images that
	 * setViewGraphModeImage puts on the five MODE_ID buttons and on the end button, depending on
	 * whether the mode is alone, first, last or between others in the graph.
	 */
	private static final ModeDataImage[] MODE_IMAGE = { new ModeDataImage(R.drawable.graphbar2_1, R.drawable.graphbar2_2, R.drawable.graphbar2_3, R.drawable.graphbar2_4, R.drawable.graphbar2_5),
			new ModeDataImage(R.drawable.graphbar5_1, R.drawable.graphbar5_2, R.drawable.graphbar5_3, R.drawable.graphbar5_4, R.drawable.graphbar5_5), new ModeDataImage(R.drawable.graphbar1_1,
					R.drawable.graphbar1_2, R.drawable.graphbar1_3, R.drawable.graphbar1_4, R.drawable.graphbar1_5), new ModeDataImage(R.drawable.graphbar4_1, R.drawable.graphbar4_2,
					R.drawable.graphbar4_3, R.drawable.graphbar4_4, R.drawable.graphbar4_5), new ModeDataImage(R.drawable.graphbar3_1, R.drawable.graphbar3_2, R.drawable.graphbar3_3,
					R.drawable.graphbar3_4, R.drawable.graphbar3_5) };

	/**
	 * String-list adapter. The temperature unit setting is read here once, so a later change to it
	 * reaches rows only through a new adapter.
	 */
	public CloudGeneralListAdapter(Context context, int listType, ArrayList<String> data) {
		super();
		nSetTempUnit = initControlTempUnitSetting();
		
		mDataType = DATA_TYPE_ARRAYLIST;
		mContext = context;
		mListType = listType;
		// For the two site condition types, isMasterAccount ends up true after the two assignments
		// below, so those rows set their favorite buttons from mFavoriteList.
		if(mListType == LIST_TYPE_SITE_CONDITION_MAIN || mListType == LIST_TYPE_SITE_CONDITION_SUB){			
			isMasterAccount = Config.get("privilege").equals("M_FIELD_MANAGER");
			isMasterAccount = true;
		}
		mDataList = data;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * JSON-array adapter for every list type read through mDataArray. Setup matches the
	 * string-list constructor apart from the data type.
	 */
	public CloudGeneralListAdapter(Context context, int listType, JSONArray data) {
		super();
		nSetTempUnit = initControlTempUnitSetting();

		mDataType = DATA_TYPE_JSONARRAY;
		mContext = context;
		mListType = listType;
		if(mListType == LIST_TYPE_SITE_CONDITION_MAIN || mListType == LIST_TYPE_SITE_CONDITION_SUB){			
			isMasterAccount = Config.get("privilege").equals("M_FIELD_MANAGER");
			isMasterAccount = true;
		}
		mDataArray = data;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Search suggestion adapter. The list type is fixed to LIST_TYPE_AUTO_COMPLETE, and
	 * isMasterAccount stays false.
	 */
	public CloudGeneralListAdapter(Context context, ArrayList<CloudSearchKeywordData> data) {
		super();
		nSetTempUnit = initControlTempUnitSetting();
		
		mDataType = DATA_TYPE_ARRAYLIST;
		mContext = context;
		mListType = LIST_TYPE_AUTO_COMPLETE;
		mSearchDataList = data;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	// 0: 기본, 1: temp_unit_1 또는 미설정, 2: temp_unit_1f
	private int initControlTempUnitSetting()
	{
		
		String setting_temp_unit = Config.get("control_temp_unit_setting");		
		int setTempUnit = 0;
		
		// Null, empty or "temp_unit_1" yield 1 through the else branch. Inside the first branch,
		// "temp_unit_1f" yields 2, and any other text, such as "temp_unit_2", yields 0.
		if (setting_temp_unit != null && setting_temp_unit.length() != 0 &&  setting_temp_unit.equals("temp_unit_1") == false)
		{
			if (setting_temp_unit.equals("temp_unit_1f") == true)
			{
			    setTempUnit = 2;
			}
			else
			{
			    setTempUnit = 0;
			}
		}else {
		    setTempUnit = 1;
		}
		
		return setTempUnit;
	}
	
	/**
	 * The stored listener is attached when gateway or site condition sub rows are drawn. Rows
	 * drawn before this call have no listener until they are drawn again.
	 */
	public void setLongClickListener(View.OnLongClickListener listener){
		mLongListener = listener;
	}
	
	/**
	 * The list is stored by reference, so changes the screen makes to it afterwards show in the
	 * next rows drawn.
	 */
	public void setFavoriteList(ArrayList<Boolean> list){
		mFavoriteList = list;
	}
	
	/**
	 * Failures such as a null list or an out-of-range position are logged and ignored, leaving the
	 * list unchanged. The row shows the new value at its next getView.
	 */
	public void changeFavoriteData(int position, boolean value){
		try {
			mFavoriteList.set(position, value);
		} catch (Exception e) {
			Log.d(TAG, "Exception : " + e.getMessage());
		}
	}
	
	/**
	 * Returns the array the adapter draws from, so changes made through it show at the next
	 * redraw.
	 */
	public JSONArray getJSONArrayData()
	{
		return mDataArray;
	}
	
	/**
	 * Sizes the quick-menu flags to getCount at the time of the call, so call it after the data is
	 * set. Rows appended later need addSubControlList to keep positions aligned.
	 */
	public void makeSubControlList(boolean defaultValue){
		mSubControlList = new ArrayList<Boolean>();
		for (int i = 0; i < getCount() ; i++) {
			mSubControlList.add(defaultValue);
		}
	}
	
	/**
	 * Does nothing until makeSubControlList has created the list.
	 */
	public void addSubControlList(boolean value)
	{
	    if(mSubControlList != null)
	    {
	        mSubControlList.add(value);
	    }
	}
	
	/**
	 * Any failure, including a null list or a position past the end, lands in the empty catch. The
	 * method then returns false, which keeps the quick menu hidden.
	 */
	public boolean getSubControlValue(int position){
		boolean isOpen = false;
		try {
			Log.e(TAG, "Animation position : " + position + " isOpen : " + mSubControlList.get(position));
			isOpen = mSubControlList.get(position);
		} catch (Exception e) {
		}
		return isOpen;
	}
	
	/**
	 * Appends a flag for a newly added row. The call is ignored until makeDefaultCheckList has
	 * created the list.
	 */
	public void addCheckList(boolean value){
		if(mCheckList != null){
			mCheckList.add(value);
		}
	}
	
	/**
	 * Out-of-range positions and a missing list are ignored silently.
	 */
	public void changeSubControlValue(int position, boolean value){
		if(mSubControlList != null){
			try {
				mSubControlList.set(position,value);
			} catch (Exception e) {		
			}
		}
	}
	
	public int getListType(){
		return this.mListType;
	}
	
	/**
	 * Replaces the type and the data but not mDataType. The array therefore counts only when the
	 * adapter was built with the JSON constructor. Call notifyDataSetChanged afterwards to redraw.
	 */
	public void changeDataWithType(int listType, JSONArray data){
		this.mListType = listType;
		this.mDataArray = data;
	}
	
	/**
	 * Swaps the array reference. The screen still has to call notifyDataSetChanged for rows to
	 * redraw.
	 */
	public void changeData(JSONArray data){
		this.mDataArray = data;
	}
	
	/**
	 * Affects counting only while the type is LIST_TYPE_AUTO_COMPLETE and the data type is
	 * ARRAYLIST.
	 */
	public void changeAutoData(ArrayList<CloudSearchKeywordData> data){
		this.mSearchDataList = data;
	}
	
	/**
	 * Counterpart for string data. It likewise leaves mDataType as the constructor set it.
	 */
	public void changeDataWithType(int listType, ArrayList<String> data) {
		this.mListType = listType;
		this.mDataList = data;
	}

	public void changeData(ArrayList<String> data) {
		this.mDataList = data;
	}

	/**
	 * @param defaultValue
	 *            the default set flag
	 */
	public void makeDefaultCheckList(boolean defaultValue) {
		// Built from getCount at call time: five rows and false give five false values. The rows
		// that read it need it first, so call this after the data is set and before the list
		// renders.
		mCheckList = new ArrayList<Boolean>();
		for (int i = 0; i < getCount(); i++) {
			mCheckList.add(defaultValue);
		}
	}
	
	/**
	 * Out-of-range positions and a missing list are ignored silently. The screen refreshes the row
	 * itself.
	 */
	public void changeCheckValue(int position, boolean value){
		if(mCheckList != null){
			try {
				mCheckList.set(position,value);
			} catch (Exception e) {		
			}
		}
	}

	@Override
	public int getCount() {
		// COUNT_DEFAULT (0) is returned for null or empty data, and for any data type other than
		// the two known ones.
		int count = COUNT_DEFAULT;
		// mDataType is set only by the constructors. changeData and changeDataWithType swap the
		// data without touching it, so the count still comes from the data kind chosen at
		// construction.
		switch (mDataType) {
		case DATA_TYPE_ARRAYLIST:

			if(mListType == LIST_TYPE_AUTO_COMPLETE){ // 자동완성
				count = (mSearchDataList == null || mSearchDataList.size() == 0) ? COUNT_DEFAULT : mSearchDataList.size();
			}else{
				count = (mDataList == null || mDataList.size() == 0) ? COUNT_DEFAULT : mDataList.size();
			}
			break;

		// An empty or null array counts as zero rows, so the list asks getView for no rows.
		case DATA_TYPE_JSONARRAY:
			count = (mDataArray == null || mDataArray.length() == 0) ? COUNT_DEFAULT : mDataArray.length();
		default:
			break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		JSONObject jsonObject = null;
		Object item = null;
		switch (mDataType) {
		case DATA_TYPE_ARRAYLIST:
			if(mListType == LIST_TYPE_AUTO_COMPLETE){ // 자동완성
				// An empty or null list yields an empty string instead of an item. A position past
				// the end of a non-empty list still throws IndexOutOfBoundsException.
				item = (mSearchDataList == null || mSearchDataList.size() == 0) ? "" : mSearchDataList.get(position);
			}else{
				item = (mDataList == null || mDataList.size() == 0) ? "" : mDataList.get(position);
			}
			break;
		case DATA_TYPE_JSONARRAY:
			// An empty or null array yields a new empty JSONObject, so callers that cast to
			// JSONObject get an object in which every key lookup finds nothing.
			jsonObject = (mDataArray == null || mDataArray.length() == 0) ? (new JSONObject()) : JsonUtils.getObject(mDataArray, position);
			item = jsonObject;
			break;
		default:
			break;
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 체크 모드에서는 이미 그려진 뷰를 다시 그리지 않음
		if(mIsGetViewCheckMode)
		{
			// Check mode reuses a row only when it is recycled, its position is no higher than the
			// furthest position drawn so far, and its GET_VIEW_ID tag holds this same position.
			// Only the two home graph inflaters set that tag, so other list types are always redrawn.
			if (((convertView == null )|| (mPositionCheck < position)) == false)
			{
	  			Object tag = convertView.getTag(R.id.GET_VIEW_ID);
				if ((tag != null) && (tag instanceof Integer))
			    {
	    			Integer tagValue = (Integer)tag;
	    			if (tagValue.intValue() == position)
		            {
		                return convertView;
		            }
    			}
			}
			// Tracks the highest position drawn. For example, after positions 0 to 4 have been
			// drawn, mPositionCheck is 4 and a recycled view tagged with position 3 is returned as
			// it is for position 3.
			if (position >= mPositionCheck)
			{
			    mPositionCheck = position;
			}
		}
		// changeDataWithType can switch mListType on a live adapter, so a recycled convertView may
		// come from the previous type's layout. The site condition main inflater checks for its
		// own buttons before reusing a view.
		switch (mListType) {
		case CloudGeneralListAdapter.LIST_TYPE_PERMISSION_ACCOUNT:
			convertView = inflatePermissionAccountItem(position, convertView, parent);
			break;
		case CloudGeneralListAdapter.LIST_TYPE_SITE:
			convertView = inflateSiteListItem(position, convertView, parent);
			break;
		case CloudGeneralListAdapter.LIST_TYPE_GATEWAY:
			convertView = inflateGatewayListItem(position, convertView, parent);
			break;
		case CloudGeneralListAdapter.LIST_TYPE_SITE_CONDITION_MAIN:
			convertView = inflateSiteConditionMainItem(position, convertView, parent);
			break;
		case CloudGeneralListAdapter.LIST_TYPE_SITE_CONDITION_SUB:
			convertView = inflateSiteConditionSubItem(position, convertView, parent);
			break;
		case CloudGeneralListAdapter.LIST_TYPE_AUTO_COMPLETE:
			convertView = inflateSearchAutoCompleteItem(position, convertView, parent);
			break;
		case CloudGeneralListAdapter.LIST_TYPE_SNS:
			convertView = inflateSNSListItem(position, convertView, parent);
			break;
		case CloudGeneralListAdapter.LIST_TYPE_SNS_HOME:
			convertView = inflateHomeSNSListItem(position, convertView, parent);
			break;
		case CloudGeneralListAdapter.LIST_TYPE_SNS_COMMENTS:
			convertView = inflateSNSCommentListItem(position, convertView, parent);
			break;
		case CloudGeneralListAdapter.LIST_TYPE_FAQ:
			convertView = inflateFAQItem(position, convertView, parent);
			break;
		case CloudGeneralListAdapter.LIST_TYPE_ERROR_HISTORY:
			convertView = inflateErrorHistory(position, convertView, parent);
			break;
		case CloudGeneralListAdapter.LIST_TYPE_AP:
			convertView = inflateAPModule(position, convertView, parent);
			break;
		case CloudGeneralListAdapter.LIST_TYPE_SITE_CODE_INQUIRY:
			convertView = inflateSiteCodeInquiryModule(position, convertView, parent);
			break;	
		case CloudGeneralListAdapter.LIST_TYPE_Q_CONTROL:
			convertView = inflateQcontrol(position, convertView, parent);
			break;	
		case CloudGeneralListAdapter.LIST_TYPE_SCHEDULE:
			convertView = inflateSchedule(position, convertView, parent);
			break;
		case CloudGeneralListAdapter.LIST_TYPE_lANGUAGE_SELECT:
			convertView = inflateLanguageListItem(position, convertView, parent);
			break;
		case CloudGeneralListAdapter.LIST_TYPE_SMARTPLUG:
			convertView = inflateSmartPlugListItem(position, convertView, parent);
			break;	
		case CloudGeneralListAdapter.LIST_TYPE_GRAPH_HOME:
			convertView = inflateHomeUpgradeGraphListItem(position, convertView, parent);
			break;	
		default:
			break;
		}

		return convertView;
	}

	/**
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return inflated(programatically) view
	 */
	private View inflateSiteListItem(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_item_menu, parent, false);
		}
		// Fonts are applied on every call because a recycled row is filled again each time.
		ViewUtils.setFontAllView(mContext, convertView, false);

		TextView mMenuName = (TextView) convertView.findViewById(R.id.Txt_Menu_Name);
		// The site JSON is stored as the row tag, so a click handler can read site fields without
		// going back to the adapter.
		JSONObject json = JsonUtils.getObject(mDataArray, position);
		mMenuName.setText(JsonUtils.getString(json, "site_name"));
		convertView.setTag(json);
		
		return convertView;
	}

	
	private View inflateGatewayListItem(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_item_gateway, parent, false);
		}
		
		// The same long-click listener is set on each gateway row. It can recover the gateway JSON
		// from the row tag set at the end.
		if(mLongListener != null){
			convertView.setOnLongClickListener(mLongListener);
		}
		ViewUtils.setFontAllView(mContext, convertView, false);

		TextView mMenuName = (TextView) convertView.findViewById(R.id.GW_Content_Name);
		JSONObject json = JsonUtils.getObject(mDataArray, position);
		mMenuName.setText(JsonUtils.getString(json, "gw_name"));
		ViewUtils.setFont(mContext, mMenuName, true);
		TextView mMachineCnt = (TextView) convertView.findViewById(R.id.GW_Machine_Count);
		TextView mLoadControl = (TextView)convertView.findViewById(R.id.GW_Load_Control);
		
		//Load Control Flag
		int load_control_flag= StringUtils.StrToInt(JsonUtils.getString(json, "load_ctrl_flag"));
    	
		// A load_ctrl_flag above zero shows the load control label; zero or below hides it. The
		// hide branch matters because the row may be recycled from one that showed the label.
		if(load_control_flag > 0){
    		ViewUtils.show(mLoadControl);
    	}else{
    		ViewUtils.gone(mLoadControl);
    	}
		
		//int ; idu_count + vent_count + awhp_count + ahu_count + chillerCount;
		int iduCount = StringUtils.StrToInt(JsonUtils.getString(json, "idu_count"));
		Log.d(TAG, "iduCount  : " + iduCount);
		int ventCount = StringUtils.StrToInt(JsonUtils.getString(json, "vent_count"));
		Log.d(TAG, "ventCount : " + ventCount);
		int awhpCount = StringUtils.StrToInt(JsonUtils.getString(json, "awhp_count"));
		Log.d(TAG, "awhpCount : " + awhpCount);
		int ahuCount = StringUtils.StrToInt(JsonUtils.getString(json, "ahu_count"));
		Log.d(TAG, "ahuCount  : " + ahuCount);
		int chillerCount = StringUtils.StrToInt(JsonUtils.getString(json, "chiller_count"));
		Log.d(TAG, "chillerCount : " + chillerCount);
		
		// The machine count is the sum of the five unit counts. For example, idu 10, vent 2, awhp
		// 0, ahu 1 and chiller 0 show 13.
		mMachineCnt.setText(Integer.toString(iduCount + ventCount + awhpCount + ahuCount + chillerCount));
		
		convertView.setTag(json);

		return convertView;

	}
	
	private View inflateSNSCommentListItem(int position, View convertView, ViewGroup parent){
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.cloud_list_item_sns_comment, parent, false);
		}
		ViewUtils.setFontAllView(mContext, convertView, false);
		
		TextView name = (TextView)convertView.findViewById(R.id.SNS_Content_Name);
		ViewUtils.setFont(mContext, name, true);
		
		TextView date = (TextView)convertView.findViewById(R.id.SNS_Content_Time);
		TextView message = (TextView)convertView.findViewById(R.id.SNS_Content_Message);
		TextView likeCnt = (TextView)convertView.findViewById(R.id.SNS_Content_Like);
		ImageView pic = (ImageView)convertView.findViewById(R.id.SNS_Content_Picture);
		
		JSONObject json = JsonUtils.getObject(mDataArray, position);
		
		Log.i(TAG, "CloudGeneralListAdapter snscomment json item="+json.toString());
		
		// The sender object supplies both the name and the id. The id builds the small profile
		// picture URL, which ImageDownloader loads into the row's picture view.
		JSONObject from = JsonUtils.getObject(json, "from");
		
		String picUrl = "http://graph.facebook.com/"+JsonUtils.getString(from, "id")+"/picture?type=small";
		if(picUrl.length()>0)
		ImageDownloader.download(picUrl, pic);
		
		name.setText(JsonUtils.getString(from, "name"));
		message.setText(JsonUtils.getString(json, "message"));
		date.setText(StringUtils.parseFacebookTime(JsonUtils.getString(json, "created_time")));
		
		String likes = JsonUtils.getString(json, "user_likes");		
		
		// Only the literal "true" in user_likes shows the like label. Any other value hides it,
		// which also clears a label left over from a recycled row.
		if("true".equals(likes)){
			likeCnt.setVisibility(View.VISIBLE);
			likeCnt.setText(R.string.text_like);
		}else{
			likeCnt.setVisibility(View.GONE);
		}
		
		convertView.setTag(json);
		return convertView;
	}
	
	/**
	 * sns 리스트아이템 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View inflateSNSListItem(int position, View convertView, ViewGroup parent){
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.cloud_snslist_item, parent, false);
		}
		ViewUtils.setFontAllView(mContext, convertView, false);
		TextView name = (TextView)convertView.findViewById(R.id.Txt_Name);
		ViewUtils.setFont(mContext, name, true);
		
		TextView date = (TextView)convertView.findViewById(R.id.Txt_Date);
		TextView message = (TextView)convertView.findViewById(R.id.Txt_Message);
		TextView cmtCnt = (TextView)convertView.findViewById(R.id.Txt_Comment_Cnt);
		TextView likeCnt = (TextView)convertView.findViewById(R.id.Txt_Like_Cnt);
		ImageView pic = (ImageView)convertView.findViewById(R.id.Image_User_Pic);
		
		JSONObject json = JsonUtils.getObject(mDataArray, position);
		
		Log.i(TAG, "CloudGeneralListAdapter snsList json item="+json.toString());
		
		JSONObject from = JsonUtils.getObject(json, "from");
		
		name.setText(JsonUtils.getString(from, "name"));
		
		String picUrl = "http://graph.facebook.com/"+JsonUtils.getString(from, "id")+"/picture?type=small";
		Log.i(TAG, "CloudGeneralListAdapter sns picture url:"+picUrl);
		if(picUrl.length()>0)			
		ImageDownloader.download(picUrl, pic);
		
		String type = JsonUtils.getString(json, "type");
		if("status".equals(type)){//상태 type이면 message, 그외에는 설명
			String msg = JsonUtils.getString(json, "message");
			// A status post with an empty message falls back to its story text.
			if(msg.length() == 0)
				msg = JsonUtils.getString(json, "story");
			message.setText(msg);
		}else{			
			message.setText(JsonUtils.getString(json, "description"));
		}
		
		date.setText(StringUtils.parseFacebookDateTime(JsonUtils.getString(json, "created_time")));
		
		// An empty count string is shown as "0", so neither the comment label nor the like label
		// is left blank.
		JSONObject comment = JsonUtils.getObject(json, "comments");
		String cnt = JsonUtils.getString(comment, "count");
		if("".equals(cnt)){
			cnt = "0";
		}
		
		cmtCnt.setText(cnt);
		
		JSONObject likes = JsonUtils.getObject(json, "likes");
		String cnt1 = JsonUtils.getString(likes, "count");		
		if("".equals(cnt1)){
			cnt1 = "0";
		}
		likeCnt.setText(cnt1);
		
		convertView.setTag(json);
		return convertView;
		
	}

	
	private View inflatePermissionAccountItem(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_item_menu, parent, false);
		}
		ViewUtils.setFontAllView(mContext, convertView, false);

		// This cast requires the JSON constructor. With string data, getItem returns a String and
		// the cast throws ClassCastException.
		String account = JsonUtils.getString((JSONObject) getItem(position), "account");
		TextView mMenuName = (TextView) convertView.findViewById(R.id.Txt_Menu_Name);
		mMenuName.setText(account);
		// Unlike the site list, this row is tagged with its position as an Integer, so handlers
		// look the account up through getItem.
		convertView.setTag(Integer.valueOf(position));

		return convertView;
	}

	private View inflateSiteConditionMainItem(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_item_sc_main, parent, false);
		}
		ViewUtils.setFontAllView(mContext, convertView, false);

		// 재사용된 뷰에 선택 버튼이 없으면 새로 inflate
		Button btnSelect = (Button) convertView.findViewById(R.id.Button_Select);
		 
		if (btnSelect == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_item_sc_main, parent, false);
			ViewUtils.setFontAllView(mContext, convertView, false);

			btnSelect = (Button) convertView.findViewById(R.id.Button_Select);
		}

		// Both the select button and its surrounding layout carry the position tag and mirror the
		// same mCheckList flag. A tap on either can be mapped back to the row, and both show one
		// state.
		btnSelect.setTag(Integer.valueOf(position));
		if (mCheckList.get(position).booleanValue()) {
			btnSelect.setSelected(true);
		} else {
			btnSelect.setSelected(false);
		}
		
		LinearLayout btnSelect_layout = (LinearLayout) convertView.findViewById(R.id.Button_Main_Select_Layout);
		 
		if (btnSelect_layout == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_item_sc_main, parent, false);
			ViewUtils.setFontAllView(mContext, convertView, false);

			btnSelect_layout = (LinearLayout) convertView.findViewById(R.id.Button_Main_Select_Layout);
		}

		btnSelect_layout.setTag(Integer.valueOf(position));
		if (mCheckList.get(position).booleanValue()) {
			btnSelect_layout.setSelected(true);
		} else {
			btnSelect_layout.setSelected(false);
		}

		TextView mAreaName = (TextView) convertView.findViewById(R.id.Txt_Menu_Name);

		TextView mTotalMachineCount = (TextView) convertView.findViewById(R.id.TextView_Total_Machine_Count);
		Button btnFavorite = (Button) convertView.findViewById(R.id.Button_Favorite);
		if(isMasterAccount){
			// setFavoriteList must have been called before these rows draw, because size() is read
			// on the list. An empty list leaves every favorite unselected; a non-empty list needs
			// an entry for each position.
			if(mFavoriteList.size() > 0 && mFavoriteList.get(position)){
				btnFavorite.setSelected(true);
			}else{
				btnFavorite.setSelected(false);
			}
			btnFavorite.setTag(Integer.valueOf(position));
		}else{
			ViewUtils.gone(btnFavorite);
		}

		convertView.setTag(Integer.valueOf(position));

		JSONObject currentItem = (JSONObject) getItem(position);

		mAreaName.setText(JsonUtils.getString(currentItem, "group_name"));

		// Sum of the group's five unit counts, added the same way as the gateway count. For
		// example, 4 idu, 1 vent and 0 for the rest show "5".
		int totalMachineCount = StringUtils.StrToInt(JsonUtils.getString(currentItem, "idu_count"))
				+ StringUtils.StrToInt(JsonUtils.getString(currentItem, "vent_count"))
				+ StringUtils.StrToInt(JsonUtils.getString(currentItem, "awhp_count"))
				+ StringUtils.StrToInt(JsonUtils.getString(currentItem, "ahu_count"))
				+ StringUtils.StrToInt(JsonUtils.getString(currentItem, "chiller_count"));

		mTotalMachineCount.setText(totalMachineCount + "");

		return convertView;
	}

	private View inflateSiteConditionSubItem(int position, View convertView, ViewGroup parent) {
		// Whatever convertView holds, each branch below inflates its own layout (the AWHP one or
		// the general one). A recycled row of the other layout is therefore never reused for this
		// position.
		if (convertView == null) {
			mInflater.inflate(R.layout.cloud_list_item_sc_sub, parent, false);
		}

		JSONObject currentItem = (JSONObject) getItem(position);

		String deviceType = JsonUtils.getString(currentItem, "device_type");
		String detailType = JsonUtils.getString(currentItem, "detailType");
		deviceType = StringUtils.getDeviceType(deviceType, detailType);

		// AWHP units get their own layout with hot water and inlet temperatures. Every other
		// device type uses the general layout in the else branch.
		if (deviceType.equals("AWHP")) {
			convertView = mInflater.inflate(R.layout.cloud_list_item_sc_sub_awhp, parent, false);

			ViewUtils.setFontAllView(mContext, convertView, false);
			if (mLongListener != null) {
				convertView.setOnLongClickListener(mLongListener);
			}

			JSONObject mCurrentItem = (JSONObject) getItem(position);
			LinearLayout mDocumentBackground = (LinearLayout) convertView.findViewById(R.id.LinearLayout_Document);

			Button btnSelect = (Button) convertView.findViewById(R.id.Button_Sub_Select);

			if (btnSelect == null) {
				convertView = mInflater.inflate(R.layout.cloud_list_item_sc_sub_awhp, parent, false);
				ViewUtils.setFontAllView(mContext, convertView, false);

				btnSelect = (Button) convertView.findViewById(R.id.Button_Sub_Select);
			}
			btnSelect.setTag(Integer.valueOf(position));

			if (mCheckList.get(position).booleanValue()) {
				btnSelect.setSelected(true);
			} else {
				btnSelect.setSelected(false);
			}
			
			LinearLayout btnSelect_layout = (LinearLayout) convertView.findViewById(R.id.Button_Sub_Select_Layout);

			if (btnSelect_layout == null) {
				convertView = mInflater.inflate(R.layout.cloud_list_item_sc_sub_awhp, parent, false);
				ViewUtils.setFontAllView(mContext, convertView, false);

				btnSelect_layout = (LinearLayout) convertView.findViewById(R.id.Button_Sub_Select_Layout);
			}
			btnSelect_layout.setTag(Integer.valueOf(position));

			if (mCheckList.get(position).booleanValue()) {
				btnSelect_layout.setSelected(true);
			} else {
				btnSelect_layout.setSelected(false);
			}
			
			ImageView imageIcon = (ImageView) convertView.findViewById(R.id.Image_Icon);
			TextView mAreaName = (TextView) convertView.findViewById(R.id.Txt_Menu_Name);
			ViewUtils.setFont(mContext, mAreaName, false);

			ImageView imageTempIcon = (ImageView) convertView.findViewById(R.id.ImageView_Temp_Icon);
			TextView mHotWaterTempIntValue = (TextView) convertView.findViewById(R.id.TextView_Temp_Int_Value_Hot_Water_Temp);
			TextView mCurTempIntValue = (TextView) convertView.findViewById(R.id.TextView_Temp_Int_Value_Cur_Temp);
			TextView mSetTempIntValue = (TextView) convertView.findViewById(R.id.TextView_Temp_Int_Value_Set_Temp);

			ViewUtils.setFont(mContext, mHotWaterTempIntValue, false);
			ViewUtils.setFont(mContext, mCurTempIntValue, false);
			ViewUtils.setFont(mContext, mSetTempIntValue, false);
			
			ImageView imageStateIconUp = (ImageView) convertView.findViewById(R.id.ImageView_State_Icon_Upside);
			ImageView imageStateIconDown = (ImageView) convertView.findViewById(R.id.ImageView_State_Icon_Downside);
			
			
			TextView mStateIntValueUp = (TextView) convertView.findViewById(R.id.TextView_State_Int_Value_Upside);
			TextView mStateIntValueDown = (TextView) convertView.findViewById(R.id.TextView_State_Int_Value_Downside);
			ViewUtils.setFont(mContext, mStateIntValueUp, false);
			ViewUtils.setFont(mContext, mStateIntValueDown, false);

			ImageView imageLockIcon = (ImageView) convertView.findViewById(R.id.ImageView_Lock_Icon);

			Button btnFavorite = (Button) convertView.findViewById(R.id.Button_Favorite);
			if (isMasterAccount) {
				if (mFavoriteList.size() > 0 && mFavoriteList.get(position)) {
					btnFavorite.setSelected(true);
				} else {
					btnFavorite.setSelected(false);
				}
				btnFavorite.setTag(Integer.valueOf(position));
			} else {
				ViewUtils.gone(btnFavorite);
			}

			// 에러영역 표출
			RelativeLayout mErrorArea = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout_Error_Area);
			ImageView mErrorIcon = (ImageView) convertView.findViewById(R.id.ImageView_Error_Icon);

			TextView mErrorType = (TextView) convertView.findViewById(R.id.TextView_Error_Type);
			TextView mErrorCode = (TextView) convertView.findViewById(R.id.TextView_Error_Code);

			ViewUtils.setFont(mContext, mErrorType, false);
			ViewUtils.setFont(mContext, mErrorCode, false);

			// 장비 상태 값을 모아옴.
			String strDriveState = JsonUtils.getString(mCurrentItem, "oper");
			String strHotWaterDriveState = JsonUtils.getString(mCurrentItem, "hotwater");
			String strLock = JsonUtils.getString(mCurrentItem, "lock");

			String strMode = JsonUtils.getString(mCurrentItem, "mode");
			String strSetTemp = JsonUtils.getString(mCurrentItem, "awsettemp");
			String strRoomTemp = JsonUtils.getString(mCurrentItem, "roomtemp");
			String strHotWaterTemp = JsonUtils.getString(mCurrentItem, "watertanktemp");
			String strSetHotWaterTemp = JsonUtils.getString(mCurrentItem, "watertanksettemp");
			String strInletTemp = JsonUtils.getString(mCurrentItem, "waterintemp");
			String strErrorCode = JsonUtils.getString(mCurrentItem, "error_code");
			String device_type = JsonUtils.getString(mCurrentItem, "device_type");
			String detail_type = JsonUtils.getString(mCurrentItem, "detailType");

			device_type = StringUtils.getDeviceType(device_type, detail_type);

			// 가동 상태이냐?
			boolean isModeLockOff = false;

			// isModeLockOff is true exactly when oper is ON, ignoring case. It feeds
			// ViewUtils.getModeTextColor to pick the mode text color for running units.
			if (strDriveState.equalsIgnoreCase("ON")) {
				isModeLockOff = true;
			}

			String name = JsonUtils.getString(mCurrentItem, "device_name");
			mAreaName.setText(name);

			// An empty oper value is treated like OFF, so a unit with no reported state gets the
			// off background and the grey thermometer.
			if (strDriveState.equalsIgnoreCase("OFF") || strDriveState.length() == 0) {

				mDocumentBackground.setBackgroundResource(R.drawable.btn_list_item_2depth_select_off);
				imageIcon.setImageResource(ViewUtils.getMachineIcon(device_type, strDriveState, strMode));

				imageStateIconUp.setImageResource(ViewUtils.getAwhpStateIconRight(strMode, strDriveState, strHotWaterDriveState, 0));
				imageStateIconDown.setImageResource(ViewUtils.getAwhpStateIconRight(strMode, strDriveState, strHotWaterDriveState, 1));
				
				
				imageTempIcon.setImageResource(R.drawable.list_icon_temperature_thermometer_d);

				int mTempColor = mContext.getResources().getColor(R.color.sc_total_tab_name_color);

				// In the off state, the temperature texts use black or the tab name color instead
				// of a mode color. With hot water ON in HEAT mode, the single set temperature is
				// replaced by the tank and room pair.
				if (strHotWaterDriveState.equalsIgnoreCase("ON") && strMode.equals("HEAT")) {
					ViewUtils.show(mHotWaterTempIntValue);
					ViewUtils.show(mCurTempIntValue);
					ViewUtils.gone(mSetTempIntValue);
					mHotWaterTempIntValue.setTextColor(mContext.getResources().getColor(R.color._000000));
					mCurTempIntValue.setTextColor(mContext.getResources().getColor(R.color._000000));
				} else {
					ViewUtils.show(mSetTempIntValue);
					ViewUtils.gone(mHotWaterTempIntValue);
					ViewUtils.gone(mCurTempIntValue);
					if (strHotWaterDriveState.equalsIgnoreCase("ON")) {						
							if(strDriveState.equalsIgnoreCase("ON")){
								mSetTempIntValue.setTextColor(mContext.getResources().getColor(R.color.mode_heat_text_color));
							}
					}else{						
						mSetTempIntValue.setTextColor(mTempColor);
					}
				}
				mStateIntValueUp.setTextColor(mTempColor);
				mStateIntValueDown.setTextColor(mTempColor);

			} else {
				
				// Running units take their icons and colors from ViewUtils by mode, drive state
				// and hot water state. With hot water ON in HEAT mode, the two state texts use the
				// heat color; otherwise they are black.
				mDocumentBackground.setBackgroundResource(R.drawable.btn_list_item_2depth_select_on);
				imageIcon.setImageResource(ViewUtils.getMachineIcon(device_type, strDriveState, strMode));
				
				imageStateIconUp.setImageResource(ViewUtils.getAwhpStateIconRight(strMode, strDriveState, strHotWaterDriveState, 0));
				imageStateIconDown.setImageResource(ViewUtils.getAwhpStateIconRight(strMode, strDriveState, strHotWaterDriveState, 1));
				
				imageTempIcon.setImageResource(ViewUtils.getAwhpStateIconLeft(strMode, strDriveState, strHotWaterDriveState));

				int mTempColor = mContext.getResources().getColor(ViewUtils.getModeTextColor(strMode, isModeLockOff, device_type));

				if (strHotWaterDriveState.equalsIgnoreCase("ON") && strMode.equals("HEAT")) {
					ViewUtils.show(mHotWaterTempIntValue);
					ViewUtils.show(mCurTempIntValue);
					ViewUtils.gone(mSetTempIntValue);
					
					mHotWaterTempIntValue.setTextColor(mContext.getResources().getColor(R.color._000000));
					mCurTempIntValue.setTextColor(mContext.getResources().getColor(R.color._000000));
					
					mStateIntValueUp.setTextColor(mContext.getResources().getColor(R.color.mode_heat_text_color));
					mStateIntValueDown.setTextColor(mContext.getResources().getColor(R.color.mode_heat_text_color));
					
				}else{
					ViewUtils.show(mSetTempIntValue);
					ViewUtils.gone(mHotWaterTempIntValue);
					ViewUtils.gone(mCurTempIntValue);	
					
					if (strHotWaterDriveState.equalsIgnoreCase("ON")) {
						mSetTempIntValue.setTextColor(mContext.getResources().getColor(R.color.mode_heat_text_color));
					}else{						
						mSetTempIntValue.setTextColor(mTempColor);
					}
					mStateIntValueUp.setTextColor(mContext.getResources().getColor(R.color._000000));
					mStateIntValueDown.setTextColor(mContext.getResources().getColor(R.color._000000));
				}

			}

			// Placement for AWHP rows. With hot water ON in HEAT mode: tank temp goes to the hot
			// water view, room temp to the current view, tank set temp to the upper state text,
			// and awsettemp to the lower. With hot water ON in other modes: tank temp goes up,
			// tank set temp to the set view, and inlet temp down. Otherwise: awsettemp goes to the
			// set view, room temp up, and, when hotwater is OFF, inlet temp down.
			if (strRoomTemp.contains(".")) { // 소수점있을수도 있으닝.
				int dotIndex = strRoomTemp.indexOf(".");
				String nTempInt = strRoomTemp.substring(0,dotIndex);
				String nTempDot = strRoomTemp.substring(dotIndex+1, strRoomTemp.length());
				
				// With unit 1, the decimal shown is "0" whatever was received: "23.5" is passed as
				// "23" and "0", while other units pass "23" and "5". A value without a dot, such
				// as "23", reaches the last branch and is passed whole as both parts. An empty
				// value is shown as "--" and "-".
				if (nSetTempUnit == 1)
					nTempDot = "0";				
				else
					nTempDot = strRoomTemp.substring(dotIndex+1, strRoomTemp.length());
				if (strHotWaterDriveState.equalsIgnoreCase("ON")) {
					mCurTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, nTempInt, nTempDot, nSetTempUnit)));
				}else{					
					mStateIntValueUp.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, nTempInt, nTempDot, nSetTempUnit)));
				}
			} else if (strRoomTemp.length() == 0) {
				strRoomTemp = "-";
				if (strHotWaterDriveState.equalsIgnoreCase("ON")) {
					mCurTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, "--", strRoomTemp, nSetTempUnit)));
				}else{					
					mStateIntValueUp.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, "--", strRoomTemp, nSetTempUnit)));
				}
			} else {
				if (strHotWaterDriveState.equalsIgnoreCase("ON")) {
					mCurTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, strRoomTemp, strRoomTemp, nSetTempUnit)));
				}else{					
					mStateIntValueUp.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, strRoomTemp, strRoomTemp, nSetTempUnit)));
				}
			}
			
			if (strSetTemp.contains(".")) { // 소수점있을수도 있으닝.
				int dotIndex = strSetTemp.indexOf(".");
				String nStateInt = strSetTemp.substring(0,dotIndex);
				String nStateIntTempDot = strSetTemp.substring(dotIndex+1, strSetTemp.length());
				
				if (nSetTempUnit == 1)
					nStateIntTempDot = "0";
				else
					nStateIntTempDot = strSetTemp.substring(dotIndex+1, strSetTemp.length());				
				if (strHotWaterDriveState.equalsIgnoreCase("ON")) {
					if(strMode.equals("HEAT")){
						mStateIntValueDown.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, nStateInt, nStateIntTempDot, nSetTempUnit)));
					}
				}else{					
					mSetTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, nStateInt, nStateIntTempDot, nSetTempUnit)));
				}
			} else if (strSetTemp.length() == 0) {
				strSetTemp = "-";
				if (strHotWaterDriveState.equalsIgnoreCase("ON")) {
					if(strMode.equals("HEAT")){
						mStateIntValueDown.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, "--", strSetTemp, nSetTempUnit)));
					}
				}else{					
					mSetTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, "--", strSetTemp, nSetTempUnit)));
				}
			} else {
				if (strHotWaterDriveState.equalsIgnoreCase("ON")) {
					if(strMode.equals("HEAT")){
						mStateIntValueDown.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, strSetTemp, strSetTemp, nSetTempUnit)));
					}
				}else{					
					mSetTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, strSetTemp, strSetTemp, nSetTempUnit)));
				}
			}
			
			if (strHotWaterTemp.contains(".")) { // 소수점있을수도 있으닝.
				int dotIndex = strHotWaterTemp.indexOf(".");
				String nStateInt = strHotWaterTemp.substring(0,dotIndex);
				String nStateIntTempDot = strHotWaterTemp.substring(dotIndex+1, strHotWaterTemp.length());
				
				if (nSetTempUnit == 1)
					nStateIntTempDot = "0";
				else
					nStateIntTempDot = strHotWaterTemp.substring(dotIndex+1, strHotWaterTemp.length());				
				if (strHotWaterDriveState.equalsIgnoreCase("ON")) {
					if(strMode.equals("HEAT")){
						mHotWaterTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, nStateInt, nStateIntTempDot, nSetTempUnit)));
					}else{
						mStateIntValueUp.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, nStateInt, nStateIntTempDot, nSetTempUnit)));
					}
				}
			} else if (strHotWaterTemp.length() == 0) {
				strHotWaterTemp = "-";
				if (strHotWaterDriveState.equalsIgnoreCase("ON")) {
					if(strMode.equals("HEAT")){
						mHotWaterTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, "--", strHotWaterTemp, nSetTempUnit)));
					}else{
						mStateIntValueUp.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, "--", strHotWaterTemp, nSetTempUnit)));
					}
				}
			} else {
				if (strHotWaterDriveState.equalsIgnoreCase("ON")) {
					if(strMode.equals("HEAT")){
						mHotWaterTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, strHotWaterTemp, strHotWaterTemp, nSetTempUnit)));
					}else{
						mStateIntValueUp.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, strHotWaterTemp, strHotWaterTemp, nSetTempUnit)));
					}
				}
			}
			
			if (strSetHotWaterTemp.contains(".")) { // 소수점있을수도 있으닝.
				int dotIndex = strSetHotWaterTemp.indexOf(".");
				String nStateInt = strSetHotWaterTemp.substring(0,dotIndex);
				String nStateIntTempDot = strSetHotWaterTemp.substring(dotIndex+1, strSetHotWaterTemp.length());
				
				if (nSetTempUnit == 1)
					nStateIntTempDot = "0";
				else
					nStateIntTempDot = strSetHotWaterTemp.substring(dotIndex+1, strSetHotWaterTemp.length());				
				if (strHotWaterDriveState.equalsIgnoreCase("ON")) {
					if(strMode.equals("HEAT")){
						mStateIntValueUp.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, nStateInt, nStateIntTempDot, nSetTempUnit)));
					}else{
						mSetTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, nStateInt, nStateIntTempDot, nSetTempUnit)));
					}
				}
			} else if (strSetHotWaterTemp.length() == 0) {
				strSetHotWaterTemp = "-";
				if (strHotWaterDriveState.equalsIgnoreCase("ON")) {
					if(strMode.equals("HEAT")){
						mStateIntValueUp.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, "--", strSetHotWaterTemp, nSetTempUnit)));
					}else{
						mSetTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, "--", strSetHotWaterTemp, nSetTempUnit)));
					}
				}
			} else {
				if (strHotWaterDriveState.equalsIgnoreCase("ON")) {
					if(strMode.equals("HEAT")){
						mStateIntValueUp.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, strSetHotWaterTemp, strSetHotWaterTemp, nSetTempUnit)));
					}else{
						mSetTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, strSetHotWaterTemp, strSetHotWaterTemp, nSetTempUnit)));
					}
				}
			}
			
			if (strInletTemp.contains(".")) { // 소수점있을수도 있으닝.
				int dotIndex = strInletTemp.indexOf(".");
				String nStateInt = strInletTemp.substring(0,dotIndex);
				String nStateIntTempDot = strInletTemp.substring(dotIndex+1, strInletTemp.length());
				
				if (nSetTempUnit == 1)
					nStateIntTempDot = "0";
				else
					nStateIntTempDot = strInletTemp.substring(dotIndex+1, strInletTemp.length());				
				// Inlet temperature goes to the lower state text except when hot water is ON in
				// HEAT mode, where that slot holds awsettemp. A hotwater value other than ON or
				// OFF, such as an empty one, writes nothing there.
				if ((strHotWaterDriveState.equalsIgnoreCase("ON") && !strMode.equals("HEAT")) || strHotWaterDriveState.equalsIgnoreCase("OFF")) {					
					mStateIntValueDown.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, nStateInt, nStateIntTempDot, nSetTempUnit)));
				}
			} else if (strInletTemp.length() == 0) {
				strInletTemp = "-";
				if ((strHotWaterDriveState.equalsIgnoreCase("ON") && !strMode.equals("HEAT")) || strHotWaterDriveState.equalsIgnoreCase("OFF")) {					
					mStateIntValueDown.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, "--", strInletTemp, nSetTempUnit)));
				}
			} else {
				if ((strHotWaterDriveState.equalsIgnoreCase("ON") && !strMode.equals("HEAT")) || strHotWaterDriveState.equalsIgnoreCase("OFF")) {					
					mStateIntValueDown.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, strInletTemp, strInletTemp, nSetTempUnit)));
				}
			}

			// Lock state is compared ignoring case. Anything other than ON, including an empty
			// value, shows the unlocked icon.
			if (strLock.equalsIgnoreCase("ON")) {

				imageLockIcon.setImageResource(R.drawable.temp11_icon_n);

			} else {

				imageLockIcon.setImageResource(R.drawable.temp11_icon_d);

			}

			// Empty and "0" codes hide the error area. Other codes show the device name and the
			// formatted code.
			if (strErrorCode != null && strErrorCode.length() > 0 && !strErrorCode.equals("0")) {

				String str0 = "";
				// Codes shorter than three characters are left-padded with zeros: "8" becomes
				// "008" and "12" becomes "012". A code such as "1234" is shown as received.
				if (strErrorCode.length() < 3) {
					for (int i = 0; i < 3 - strErrorCode.length(); i++) {
						str0 = str0 + "0";
					}
				}

				mErrorIcon.setImageResource(R.drawable.icon_error_01);
				mErrorType.setText(JsonUtils.getString(mCurrentItem, "device_name"));

				// The error text is the device error string, a space, "CH", the padding and the
				// code, so code 12 ends in "CH012".
				mErrorCode.setText(mContext.getResources().getString(R.string.text_error_device) + " " + "CH" + str0 + strErrorCode);

				// 화면갱신
				mErrorIcon.invalidate();
				mErrorType.invalidate();
				mErrorCode.invalidate();

				ViewUtils.show(mErrorArea);
			} else {
				ViewUtils.gone(mErrorArea);
			}

			imageStateIconUp.invalidate();
			imageStateIconDown.invalidate();
			mDocumentBackground.requestLayout();
			
			btnSelect.invalidate();

			imageIcon.invalidate();

			mAreaName.invalidate();

			imageTempIcon.invalidate();

			mCurTempIntValue.invalidate();
			mStateIntValueUp.invalidate();
			mStateIntValueDown.invalidate();

			imageLockIcon.invalidate();
			
			convertView.setTag(Integer.valueOf(position));

		} else {
		// General layout for every device type other than AWHP. The chiller, AHU and IDU rules
		// below decide which fields fill the two temperature texts.
		convertView = mInflater.inflate(R.layout.cloud_list_item_sc_sub, parent, false);
		ViewUtils.setFontAllView(mContext, convertView, false);

		if (mLongListener != null) {
			convertView.setOnLongClickListener(mLongListener);
		}

		JSONObject mCurrentItem = (JSONObject) getItem(position);
		LinearLayout mDocumentBackground = (LinearLayout) convertView.findViewById(R.id.LinearLayout_Document);

		Button btnSelect = (Button) convertView.findViewById(R.id.Button_Sub_Select);

		if (btnSelect == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_item_sc_sub, parent, false);
			ViewUtils.setFontAllView(mContext, convertView, false);

			btnSelect = (Button) convertView.findViewById(R.id.Button_Sub_Select);
		}
		btnSelect.setTag(Integer.valueOf(position));
		if (mCheckList.get(position).booleanValue()) {
			btnSelect.setSelected(true);
		} else {
			btnSelect.setSelected(false);
		}

		LinearLayout btnSelect_layout = (LinearLayout) convertView.findViewById(R.id.Button_Sub_Select_Layout);

		if (btnSelect_layout == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_item_sc_sub, parent, false);
			ViewUtils.setFontAllView(mContext, convertView, false);

			btnSelect_layout = (LinearLayout) convertView.findViewById(R.id.Button_Sub_Select_Layout);
		}
		btnSelect_layout.setTag(Integer.valueOf(position));
		if (mCheckList.get(position).booleanValue()) {
			btnSelect_layout.setSelected(true);
		} else {
			btnSelect_layout.setSelected(false);
		}

		ImageView imageIcon = (ImageView) convertView.findViewById(R.id.Image_Icon);
		ImageView imgWindStrength = (ImageView) convertView.findViewById(R.id.Image_Mode_Strength);
		TextView txtWindStrength = (TextView) convertView.findViewById(R.id.Text_Mode_Strength);
		TextView mAreaName = (TextView) convertView.findViewById(R.id.Txt_Menu_Name);
		ViewUtils.setFont(mContext, mAreaName, false);

		ImageView imageTempIcon = (ImageView) convertView.findViewById(R.id.ImageView_Temp_Icon);
		TextView mTempIntValue = (TextView) convertView.findViewById(R.id.TextView_Temp_Int_Value);
		ViewUtils.setFont(mContext, mTempIntValue, false);

		ImageView imageStateIcon = (ImageView) convertView.findViewById(R.id.ImageView_State_Icon);
		TextView mStateIntValue = (TextView) convertView.findViewById(R.id.TextView_State_Int_Value);
		ViewUtils.setFont(mContext, mStateIntValue, false);

		ImageView imageLockIcon = (ImageView) convertView.findViewById(R.id.ImageView_Lock_Icon);

		Button btnFavorite = (Button) convertView.findViewById(R.id.Button_Favorite);
		if (isMasterAccount) {
			if (mFavoriteList.size() > 0 && mFavoriteList.get(position)) {
				btnFavorite.setSelected(true);
			} else {
				btnFavorite.setSelected(false);
			}
			btnFavorite.setTag(Integer.valueOf(position));
		} else {
			ViewUtils.gone(btnFavorite);
		}

		// 에러영역 표출
		RelativeLayout mErrorArea = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout_Error_Area);
		ImageView mErrorIcon = (ImageView) convertView.findViewById(R.id.ImageView_Error_Icon);

		TextView mErrorType = (TextView) convertView.findViewById(R.id.TextView_Error_Type);
		TextView mErrorCode = (TextView) convertView.findViewById(R.id.TextView_Error_Code);

		ViewUtils.setFont(mContext, mErrorType, false);
		ViewUtils.setFont(mContext, mErrorCode, false);

		// 장비 상태 값을 모아옴.
		String strDriveState = JsonUtils.getString(mCurrentItem, "oper");
		String strLock = JsonUtils.getString(mCurrentItem, "lock");
		JsonUtils.getString(mCurrentItem, "mode_lock");

		String strMode = JsonUtils.getString(mCurrentItem, "mode");
		String strSetTemp = JsonUtils.getString(mCurrentItem, "set_temp");
		String strRoomTemp = JsonUtils.getString(mCurrentItem, "room_temp");
		String strOutTemp = JsonUtils.getString(mCurrentItem, "out_Temp");
		String strSetCoolTemp = JsonUtils.getString(mCurrentItem, "set_cool_water_temp");
		String strSetHotTemp = JsonUtils.getString(mCurrentItem, "set_hot_water_temp");
		String strSetIceTemp = JsonUtils.getString(mCurrentItem, "set_ice_temp");
		String strFan = JsonUtils.getString(mCurrentItem, "fan");
		JsonUtils.getString(mCurrentItem, "fan_lock");
		String strErrorCode = JsonUtils.getString(mCurrentItem, "error_code");
		String device_type = JsonUtils.getString(mCurrentItem, "device_type");
		String detail_type = JsonUtils.getString(mCurrentItem, "detailType");

		device_type = StringUtils.getDeviceType(device_type, detail_type);

		String strSetTempAhu = JsonUtils.getString(mCurrentItem, "settemp");
		String strSaTemp = JsonUtils.getString(mCurrentItem, "sa_temp");
		String strEaTemp = JsonUtils.getString(mCurrentItem, "ea_temp");
		String strBaseTemp = JsonUtils.getString(mCurrentItem, "basetemp");
		JsonUtils.getString(mCurrentItem, "affect");

		// 가동 상태이냐?
		boolean isModeLockOff = false;

		if (strDriveState.equalsIgnoreCase("ON")) {
			isModeLockOff = true;
		}

		String name = JsonUtils.getString(mCurrentItem, "device_name");
		mAreaName.setText(name);

		// Inside this off branch, oper is OFF or empty. Each nested ON check therefore falls to
		// its else branch, and the wind strength views are hidden for every device type. The state
		// icon is requested with "OFF".
		if (strDriveState.equalsIgnoreCase("OFF") || strDriveState.length() == 0) {

			mDocumentBackground.setBackgroundResource(R.drawable.btn_list_item_2depth_select_off);
			imageIcon.setImageResource(ViewUtils.getMachineIcon(device_type, strDriveState, strMode));

			if (device_type.equals("IDU")) {
				if (strDriveState.equalsIgnoreCase("ON")) {
					if (strFan.equals("AUTO")) {
						ViewUtils.show(txtWindStrength);
						ViewUtils.gone(imgWindStrength);
						txtWindStrength.setTextColor(ViewUtils.getModeTextColor(strMode, true, device_type));
						ViewUtils.setFont(mContext, txtWindStrength, true);
					} else {
						ViewUtils.show(imgWindStrength);
						ViewUtils.gone(txtWindStrength);
						imgWindStrength.setImageResource(ViewUtils.getModeIcon(strMode, strFan));
					}
				} else {
					ViewUtils.gone(imgWindStrength);
					ViewUtils.gone(txtWindStrength);
				}
			} else if (device_type.equals("VENT") || device_type.equals("DXHRV")) {
				if (strDriveState.equalsIgnoreCase("ON")) {
					if (strFan.equals("AUTO")) {
						ViewUtils.show(txtWindStrength);
						ViewUtils.gone(imgWindStrength);
						txtWindStrength.setTextColor(ViewUtils.getModeTextColor(strMode, true, device_type));
						ViewUtils.setFont(mContext, txtWindStrength, true);
					} else {
						ViewUtils.show(imgWindStrength);
						ViewUtils.gone(txtWindStrength);
						imgWindStrength.setImageResource(ViewUtils.getVentModeIcon(strMode, strFan));
					}					
				} else {
					ViewUtils.gone(imgWindStrength);
					ViewUtils.gone(txtWindStrength);
				}
			} else {
				ViewUtils.gone(imgWindStrength);
				ViewUtils.gone(txtWindStrength);
			}

			imageStateIcon.setImageResource(ViewUtils.getModeStateIcon(strMode, "OFF", device_type));
			imageTempIcon.setImageResource(R.drawable.list_icon_temperature_thermometer_d);

			int mTempColor = mContext.getResources().getColor(R.color.sc_total_tab_name_color);

			mStateIntValue.setTextColor(mTempColor);

		} else {

			mDocumentBackground.setBackgroundResource(R.drawable.btn_list_item_2depth_select_on);

			imageIcon.setImageResource(ViewUtils.getMachineIcon(device_type, strDriveState, strMode));

			// For a running IDU, VENT or DXHRV unit whose oper is ON, a fan value of AUTO shows
			// the wind strength as bold text in the mode color. Any other fan value shows an icon
			// from getModeIcon or getVentModeIcon. Other device types hide both views.
			if (device_type.equals("IDU")) {
				if (strDriveState.equalsIgnoreCase("ON")) {
					if (strFan.equals("AUTO")) {
						ViewUtils.show(txtWindStrength);
						ViewUtils.gone(imgWindStrength);
						txtWindStrength.setTextColor(mContext.getResources().getColor(ViewUtils.getModeTextColor(strMode, true, device_type)));
						ViewUtils.setFont(mContext, txtWindStrength, true);
					} else {
						ViewUtils.show(imgWindStrength);
						ViewUtils.gone(txtWindStrength);
						imgWindStrength.setImageResource(ViewUtils.getModeIcon(strMode, strFan));
					}
				} else {
					ViewUtils.gone(imgWindStrength);
					ViewUtils.gone(txtWindStrength);
				}
			} else if (device_type.equals("VENT") || device_type.equals("DXHRV")) {
				if (strDriveState.equalsIgnoreCase("ON")) {
					if (strFan.equals("AUTO")) {
						ViewUtils.show(txtWindStrength);
						ViewUtils.gone(imgWindStrength);
						txtWindStrength.setTextColor(mContext.getResources().getColor(ViewUtils.getModeTextColor(strMode, true, device_type)));
						ViewUtils.setFont(mContext, txtWindStrength, true);
					} else {
						ViewUtils.show(imgWindStrength);
						ViewUtils.gone(txtWindStrength);
						imgWindStrength.setImageResource(ViewUtils.getVentModeIcon(strMode, strFan));
					}
				} else {
					ViewUtils.gone(imgWindStrength);
					ViewUtils.gone(txtWindStrength);
				}
			} else {
				ViewUtils.gone(imgWindStrength);
				ViewUtils.gone(txtWindStrength);
			}

			imageStateIcon.setImageResource(ViewUtils.getModeStateIcon(strMode, strDriveState, device_type));
			imageTempIcon.setImageResource(R.drawable.list_icon_temperature_thermometer_n);

			int mTempColor = mContext.getResources().getColor(ViewUtils.getModeTextColor(strMode, isModeLockOff, device_type));

			mStateIntValue.setTextColor(mTempColor);
		}

		// For chillers, the first text shows out_Temp, and the set temperature is picked by mode.
		// COOL takes the cool water set point, HEAT the hot water one, and any other mode the ice
		// set point.
		if (ViewUtils.isChillerMachineType(device_type)) {

			strRoomTemp = strOutTemp;

			if (strMode.equals("COOL"))
				strSetTemp = strSetCoolTemp;
			else if (strMode.equals("HEAT"))
				strSetTemp = strSetHotTemp;
			else
				strSetTemp = strSetIceTemp;

		} else if (device_type.equals("AHU")) {

			// For AHU units, basetemp chooses the temperature shown: venttemp shows ea_temp,
			// supplytemp shows sa_temp, and any other value keeps room_temp. The set temperature
			// comes from settemp.
			if (strBaseTemp.equals("venttemp")) {
				Log.e(TAG, "strEaTemp" + strEaTemp);
				strRoomTemp = strEaTemp;
			} else if (strBaseTemp.equals("supplytemp")) {
				Log.e(TAG, "strSaTemp" + strSaTemp);
				strRoomTemp = strSaTemp;
			}
			strSetTemp = strSetTempAhu;
		}

		// The room temperature decimal is passed as received even when nSetTempUnit is 1, unlike
		// the set temperature below. For example, "24.7" is passed as "24" and "7".
		if (strRoomTemp.contains(".")) { // 소수점있을수도 있으닝.
			int dotIndex = strRoomTemp.indexOf(".");
			String nTempInt = strRoomTemp.substring(0,dotIndex);
			String nTempDot = strRoomTemp.substring(dotIndex+1, strRoomTemp.length());
			
			mTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, nTempInt, nTempDot, nSetTempUnit)));
		} else if (strRoomTemp.length() == 0) {
			strRoomTemp = "-";
			mTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, "--", strRoomTemp, nSetTempUnit)));
		} else {
			mTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, strRoomTemp, strRoomTemp, nSetTempUnit)));
		}

		if (device_type.equals("IDU")) {
			if (strMode.equals("DRY") || strMode.equals("FAN")) {
				// 에어컨의 Dry, Fan모드는 설정온도가 없음.
				strSetTemp = "";
			}
		}

		if (strSetTemp.contains(".")) {
			int dotIndex = strSetTemp.indexOf(".");
			String nStateInt = strSetTemp.substring(0,dotIndex);
			String nStateIntTempDot = strSetTemp.substring(dotIndex+1, strSetTemp.length());

			
			// With unit 1, a set temperature of "26.5" is passed as "26" and "0". For an IDU in
			// DRY or FAN mode, the blanked value reaches the empty branch and shows "--" and "-".
			if (nSetTempUnit == 1)
				nStateIntTempDot = "0";
			else
				nStateIntTempDot = strSetTemp.substring(dotIndex+1, strSetTemp.length());

			mStateIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, nStateInt, nStateIntTempDot, nSetTempUnit)));

		} else if (strSetTemp.length() == 0) {
			strSetTemp = "-";
			mStateIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, "--", strSetTemp, nSetTempUnit)));
		} else {
			mStateIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSubCurrent(mContext, strSetTemp, strSetTemp, nSetTempUnit)));
		}

		if (strLock.equalsIgnoreCase("ON")) {

			imageLockIcon.setImageResource(R.drawable.temp11_icon_n);

		} else {

			imageLockIcon.setImageResource(R.drawable.temp11_icon_d);

		}

		// Same padding as the AWHP branch: code "3" becomes "CH003", while "0" or an empty code
		// hides the error area.
		if (strErrorCode != null && strErrorCode.length() > 0 && !strErrorCode.equals("0")) {

			String str0 = "";
			if (strErrorCode.length() < 3) {
				for (int i = 0; i < 3 - strErrorCode.length(); i++) {
					str0 = str0 + "0";
				}
			}

			mErrorIcon.setImageResource(R.drawable.icon_error_01);
			mErrorType.setText(JsonUtils.getString(mCurrentItem, "device_name"));

			mErrorCode.setText(mContext.getResources().getString(R.string.text_error_device) + " " + "CH" + str0 + strErrorCode);

			// 화면갱신
			mErrorIcon.invalidate();
			mErrorType.invalidate();
			mErrorCode.invalidate();

			ViewUtils.show(mErrorArea);
		} else {
			ViewUtils.gone(mErrorArea);
		}

		imageStateIcon.invalidate();
		mDocumentBackground.requestLayout();
		
		btnSelect.invalidate();

		imageIcon.invalidate();

		imgWindStrength.invalidate();
		txtWindStrength.invalidate();

		mAreaName.invalidate();

		imageTempIcon.invalidate();

		mTempIntValue.invalidate();
		mStateIntValue.invalidate();

		imageLockIcon.invalidate();
		
		convertView.setTag(Integer.valueOf(position));

		}

		// The quick menu under a row opens where the screen marked it in mSubControlList; its
		// buttons carry the row position, as the screens' quick handlers read it.
		for (int id : new int[] {R.id.Button_Quick_Control, R.id.Button_Quick_Today_Drive_Time, R.id.Button_Quick_Control_Log})
			convertView.findViewById(id).setTag(Integer.valueOf(position));
		// Both the AWHP layout and the general layout must contain these quick menu views, or this
		// step throws NullPointerException. A flag list that was never built reads as false and
		// hides the menu.
		convertView.findViewById(R.id.LinearLayout_Quick_Menu).setVisibility(getSubControlValue(position) ? View.VISIBLE : View.GONE);

		return convertView;
	}
	
	private View inflateSearchAutoCompleteItem(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_item_auto_complete, parent, false);
		}
		ViewUtils.setFontAllView(mContext, convertView, false);

		// The cast holds because the third constructor fixes this type with keyword data. A
		// keyword list set later through changeAutoData is read the same way.
		CloudSearchKeywordData autoName = (CloudSearchKeywordData) getItem(position);

		TextView mName = (TextView) convertView.findViewById(R.id.TextView_Name);

		mName.setText(autoName.keyword);

		mName.invalidate();

		View mUnderLine = convertView.findViewById(R.id.View_Under_Line);

		// Both branches hide the underline, so no suggestion row shows it.
		if (position < getCount()) {
			ViewUtils.gone(mUnderLine);
		} else {
			ViewUtils.gone(mUnderLine);
		}

		return convertView;
	}

	private View inflateFAQItem(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_item_faq, parent, false);
		}
		ViewUtils.setFontAllView(mContext, convertView, false);

		// The cast requires the string-list constructor. Each string is shown as one FAQ title.
		String mCurrentItem = (String) getItem(position);

		TextView mName = (TextView) convertView.findViewById(R.id.TextView_Name);

		mName.setText(mCurrentItem);
		mName.invalidate();

		return convertView;
	}

	private View inflateErrorHistory(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_item_error_history_main, parent, false);
		}

		JSONObject json = JsonUtils.getObject(mDataArray, position);

		LinearLayout iconType_layout = (LinearLayout) convertView.findViewById(R.id.error_history_list_item_error_type_layout);
		ImageView iconType_img = (ImageView) convertView.findViewById(R.id.error_history_list_item_error_type_img);

		TextView unitType_txt = (TextView) convertView.findViewById(R.id.error_history_list_item_error_unit_text);

		String unit_type = JsonUtils.getString(json, "unit_type");
		String detail_type = JsonUtils.getString(json, "detailType");

		// The combined device type picks both the unit icon and its label text from ViewUtils.
		unit_type = StringUtils.getDeviceType(unit_type, detail_type);

		iconType_img.setImageDrawable(mContext.getResources().getDrawable(ViewUtils.getErrorHistoryUnitImg(unit_type)));
		unitType_txt.setText(mContext.getResources().getString(ViewUtils.getErrorHistoryUnitTxt(unit_type)));
		iconType_layout.invalidate();

		// errorDate 날짜 가져와서 포맷 변경
		TextView error_date = (TextView) convertView.findViewById(R.id.error_history_list_item_error_date_txt);
		// Format code 1 of CalendarUtil.convertDateFormat rewrites error_date for display. No
		// Resources object is passed for this format.
		String convertDate = CalendarUtil.convertDateFormat(1,
				JsonUtils.getString(json, "error_date"), null);
		error_date.setText(convertDate);
		error_date.invalidate();

		//errorCode CH003
		TextView error_code = (TextView)convertView.findViewById(R.id.error_history_list_item_error_code_txt);
		String error_code_temp = JsonUtils.getString(json, "error_code");
		// The code is parsed as a double first, so "3.0" and "3" both give 3, shown as "CH003". An
		// empty or non-numeric code throws NumberFormatException out of getView.
		int error_code_txt =(int)Double.parseDouble(error_code_temp);
		error_code.setText(String.format("CH%03d",error_code_txt));
		error_code.invalidate();

		//errorContent
		TextView error_content = (TextView)convertView.findViewById(R.id.error_history_list_item_error_content_txt);
		error_content.setText(JsonUtils.getString(json, "error_brief"));
		error_content.invalidate();

		//errorDevice
		TextView error_device = (TextView)convertView.findViewById(R.id.error_history_list_item_error_device_txt);

		// The device text joins the stored gateway name and the unit address with "*". For
		// example, gateway G1 and address 01-02 give "G1*01-02".
		String device_address = Config.get("gw_name")+"*"+JsonUtils.getString(json, "unit_address");


		error_device.setText(device_address);
		error_device.invalidate();

		//errorStatus
		TextView error_status_txt = (TextView)convertView.findViewById(R.id.error_history_list_item_error_status_txt);
		
		String error_level = JsonUtils.getString(json, "error_level");
		
		// Levels 1, 2 and 3 pick the label and the ranking badge. Any other level sets neither, so
		// a recycled row keeps its previous label and badge.
		if(error_level.equals("1")){
			error_status_txt.setText(R.string.dialog_bottom);
			error_status_txt.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ranking_icon_03));		
		}else if(error_level.equals("2")){
			error_status_txt.setText(R.string.dialog_center);
			error_status_txt.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ranking_icon_02));
		}else if(error_level.equals("3")){
					error_status_txt.setText(R.string.dialog_top);
			error_status_txt.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ranking_icon_01));
		}
		
		error_status_txt.invalidate();

		//errorDispose
		TextView error_dispose = (TextView)convertView.findViewById(R.id.error_history_list_item_error_dispose_txt);
		String error_dispose_txt = JsonUtils.getString(json, "status");

		// Only RECOVER and UNCOMPLETED set the dispose text. Other status values leave whatever
		// the recycled row last showed.
		if(error_dispose_txt.equals("RECOVER")){
			//해제
			error_dispose.setText(R.string.history_text_error_completed);
		}else if(error_dispose_txt.equals("UNCOMPLETED")){
			//해제안됨
			error_dispose.setText(R.string.history_text_error_uncompleted);
		}
		error_dispose.invalidate();

		convertView.setTag(json);
		ViewUtils.setFontAllView(mContext, convertView, false);
		return convertView;

	}
	private View inflateAPModule(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_child_item_module_ap, parent, false);
		}

		JSONObject json = JsonUtils.getObject(mDataArray, position);

		String ssid = JsonUtils.getString(json, "ssid");
		String security = JsonUtils.getString(json, "security");
		// The level is read as an int and combined with the security string to choose the Wi-Fi
		// strength icon.
		int level = JsonUtils.getInt(json, "level");
		String check = JsonUtils.getString(json, "check");
		
		TextView module_title_txt = (TextView)convertView.findViewById(R.id.ap_module_title_txt);
		module_title_txt.setText(ssid);
		
		Button check_btn = (Button)convertView.findViewById(R.id.ap_module_checkbox_btn);
		// The check button is disabled, so it shows the stored selection but cannot be toggled by
		// a tap.
		check_btn.setEnabled(false);
		// A check value of "0" clears the selection. Any other value, including an empty one,
		// selects the button.
		if(check.equals("0")){
			check_btn.setSelected(false);
		}else{
			check_btn.setSelected(true);
		}
		
		
		ImageView module_network_img = (ImageView)convertView.findViewById(R.id.ap_module_network_img);
		module_network_img.setImageResource(ViewUtils.getModuleWifiLevel(level,security));
		ViewUtils.setFontAllView(mContext, convertView, false);
		return convertView;
	}
	
	private View inflateSiteCodeInquiryModule(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_child_item_module_site_code_inquiry, parent, false);
		}
		
		String title="";
		
		try {
			// Each string in mDataList is parsed as a JSON object here. On a parse failure the
			// stack trace is printed and the row is returned without its title being set.
			JSONObject json = new JSONObject(mDataList.get(position).toString());
			title = JsonUtils.getString(json, "site_name");
			
			TextView site_title_txt = (TextView)convertView.findViewById(R.id.site_code_inquiry_title_txt);
			site_title_txt.setText(title);
			ViewUtils.setFont(mContext, site_title_txt, false);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}
	
	private View inflateQcontrol(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_item_qcontrol_main, parent, false);
		}
		
		
		TextView title_top_txt = (TextView)convertView.findViewById(R.id.qcontrol_list_item_title_top_txt);
		TextView control_group_count_txt = (TextView)convertView.findViewById(R.id.qcontrol_list_item_control_group_count_txt);
		TextView each_device_count_txt = (TextView)convertView.findViewById(R.id.qcontrol_list_item_each_device_count_txt);
		ImageView oper_img = (ImageView)convertView.findViewById(R.id.qcontrol_list_item_oper_img);
		TextView oper_txt = (TextView)convertView.findViewById(R.id.qcontrol_list_item_oper_txt);
		ImageView temp_img = (ImageView)convertView.findViewById(R.id.qcontrol_list_item_temp_img);
		TextView temp_large_txt = (TextView)convertView.findViewById(R.id.qcontrol_list_item_temp_large_txt);
		TextView temp_small_txt = (TextView)convertView.findViewById(R.id.qcontrol_list_item_temp_small_txt);
		TextView temp_unit_txt = (TextView)convertView.findViewById(R.id.qcontrol_list_item_temp_unit_txt);
		ImageView mode_img = (ImageView)convertView.findViewById(R.id.qcontrol_list_item_mode_img);
		TextView mode_txt = (TextView)convertView.findViewById(R.id.qcontrol_list_item_mode_txt);
		ImageView air_blast_img = (ImageView)convertView.findViewById(R.id.qcontrol_list_item_wind_img);
		TextView air_blast_txt = (TextView)convertView.findViewById(R.id.qcontrol_list_item_wind_txt);
		
		JSONObject json = JsonUtils.getObject(mDataArray, position);
		
		
		title_top_txt.setText(JsonUtils.getString(json, "str_qcontrol_name"));
		
		
		String count_txt = JsonUtils.getString(json, "str_device_name_list");
		
		try {
			// str_device_name_list holds a JSON array whose length is the number of targets. When
			// KEY_str_control_type is "4", that length is the control group count; otherwise it is
			// the single device count. The other count shows the value_0 string. For example,
			// three names with type "4" make the group count read 3.
			JSONArray jsonArray = new JSONArray(count_txt);
			String qControl_type = JsonUtils.getString(json, "KEY_str_control_type");
			if(qControl_type.equals(Integer.toString(4))){
				control_group_count_txt.setText(Integer.toString(jsonArray.length()));
				each_device_count_txt.setText(mContext.getString(R.string.value_0));
			}else{
				control_group_count_txt.setText(mContext.getString(R.string.value_0));
				each_device_count_txt.setText(Integer.toString(jsonArray.length()));
			}
	        
        } catch (JSONException e) {
	        e.printStackTrace();
        }
		
		String oper = JsonUtils.getString(json, "str_drive_on");
		
		// Only ON and OFF, ignoring case, set the operation icon and text. Other values leave the
		// recycled row's last ones in place.
		if(oper.equalsIgnoreCase("ON")){
			oper_img.setImageResource(R.drawable.qcontrol_small_on);
			oper_txt.setText(mContext.getString(R.string.text_drive));
		}else if(oper.equalsIgnoreCase("OFF")){
			oper_img.setImageResource(R.drawable.qcontrol_small_off);
			oper_txt.setText(mContext.getString(R.string.text_stop));
		}
		
		String temp_value = JsonUtils.getString(json, "str_set_temp");
		
		temp_img.setImageResource(R.drawable.qcontrol_small_temp);	
		temp_unit_txt.setText(mContext.getString(R.string.unit_temp));
		// In the default unit, temp[1] is shown when the value has a decimal part, as in "24.5",
		// and "0" otherwise. Unit 2 replaces the whole text with the Fahrenheit value from
		// StringUtils.getFarenheitTemp and switches the unit label.
		if(temp_value.length()>0){
			String[] temp = temp_value.split(mContext.getString(R.string.unit_backslash_x2_dot));
			temp_large_txt.setText(temp[0]);

			// Unit 1 keeps the whole part from the split and forces the decimal to ".0", so "24.5"
			// shows as 24 and .0.
			if (nSetTempUnit == 1)
				temp_small_txt.setText(mContext.getString(R.string.unit_dot)+"0");
			else if(nSetTempUnit ==2){												
				String strTemp = StringUtils.getFarenheitTemp(temp_value, nSetTempUnit);
				temp_large_txt.setText(strTemp);
				temp_small_txt.setText("");
				temp_unit_txt.setText(mContext.getString(R.string.unit_temp_f));
			}
			else
				temp_small_txt.setText(mContext.getString(R.string.unit_dot)+(temp.length > 1 ? temp[1] : "0"));
			
		}else{
			// An empty set temperature shows two hyphens. Under unit 2 it also shows the
			// Fahrenheit unit label and no decimal; otherwise the decimal is a hyphen.
			if (nSetTempUnit == 2)
			{
				temp_large_txt.setText(mContext.getString(R.string.unit_hyphen)+mContext.getString(R.string.unit_hyphen));
				temp_small_txt.setText("");
				temp_unit_txt.setText(mContext.getString(R.string.unit_temp_f));
			}else
			{
				temp_large_txt.setText(mContext.getString(R.string.unit_hyphen)+mContext.getString(R.string.unit_hyphen));
				temp_small_txt.setText(mContext.getString(R.string.unit_dot)+mContext.getString(R.string.unit_hyphen));
			}
		}
		
		
		// nItemType 2 maps to VENT and 3 maps to DXHRV. Any other value is treated as IDU for the
		// mode icon, mode name, text color and fan icon lookups.
		int itemType = JsonUtils.getInt(json, "nItemType");
		
		String deviceType = "IDU";
		
		String mode = JsonUtils.getString(json, "str_mode");
		
		if(itemType == 2){
			deviceType = "VENT";
		}else if(itemType == 3){
			deviceType = "DXHRV";
		}
		
		int mTempColor = mContext.getResources().getColor(ViewUtils.getQcontrolModeTextColor(mode, true, deviceType));
		
		mode_img.setImageResource(ViewUtils.getMode_Q_icon(mode, deviceType));
		mode_txt.setText(ViewUtils.getModeString(mode, deviceType));
		mode_txt.setTextColor(mTempColor);
		
		String air_blast = JsonUtils.getString(json, "str_air_blast");
		
		air_blast_img.setImageResource(ViewUtils.getFan_Q_icon(air_blast, deviceType));
		air_blast_txt.setText(ViewUtils.getFan(mContext, air_blast));
		
		convertView.setTag(json);
		ViewUtils.setFontAllView(mContext, convertView, false);
		return convertView;
	}
	
	private View inflateSchedule(int position, View convertView, ViewGroup parent){
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.cloud_list_item_schedule_main, parent, false);
		}
		
		ViewUtils.setFontAllView(mContext, convertView, false);
		// The cast requires JSON data, as do the schedule fields read below.
		JSONObject json = (JSONObject)getItem(position);
		
		JsonUtils.getString(json, "id_idu");
		LinearLayout backgroud = (LinearLayout)convertView.findViewById(R.id.schedule_list_item_layout); 
		
		ImageView iconType_img = (ImageView)convertView.findViewById(R.id.schedule_list_item_type_img);
		TextView title_txt = (TextView)convertView.findViewById(R.id.schedule_list_item_title_txt);
		TextView date_txt = (TextView)convertView.findViewById(R.id.schedule_list_item_date_txt);
		TextView repeat_pattern = (TextView)convertView.findViewById(R.id.schedule_list_item_repeat_pattern_txt);
		
		int count = 0;
		// A non-empty color is parsed as an integer, and a non-numeric one throws
		// NumberFormatException. Without a color, the icon cycles with the position: position 13
		// gives (13 % 10) + 1 = 4, which is icon 04.
		String color = JsonUtils.getString(json, "color");
		if(color != null && color.length()>0){
			count = Integer.parseInt(color);
		}else{
			count = (position%10)+1;
		}
		
		// Values 1 to 10 pick the matching icon. Anything else, such as a color of 0 or 12, falls
		// back to icon 01.
		switch (count) {
		case 1:
			iconType_img.setImageResource(R.drawable.schedule_icon_01);
			break;
		case 2:
			iconType_img.setImageResource(R.drawable.schedule_icon_02);
			break;
		case 3:
			iconType_img.setImageResource(R.drawable.schedule_icon_03);
			break;
		case 4:
			iconType_img.setImageResource(R.drawable.schedule_icon_04);
			break;
		case 5:
			iconType_img.setImageResource(R.drawable.schedule_icon_05);
			break;
		case 6:
			iconType_img.setImageResource(R.drawable.schedule_icon_06);
			break;
		case 7:
			iconType_img.setImageResource(R.drawable.schedule_icon_07);
			break;
		case 8:
			iconType_img.setImageResource(R.drawable.schedule_icon_08);
			break;
		case 9:
			iconType_img.setImageResource(R.drawable.schedule_icon_09);
			break;
		case 10:
			iconType_img.setImageResource(R.drawable.schedule_icon_10);
			break;
		default:
			iconType_img.setImageResource(R.drawable.schedule_icon_01);
			break;
		}
		
		//스케줄 타이틀
		title_txt.setText(JsonUtils.getString(json, "name"));
		
		//날짜, 시간 설정
		String start_date = JsonUtils.getString(json, "start_date");
		String end_date = JsonUtils.getString(json, "end_date");
		String time_data = JsonUtils.getString(json, "time");
		
		//오늘 날짜
		String today = CalendarUtil.getCalendarNow();
		
		// Start date, end date and today are all converted with format 2 so they compare in one
		// form. A schedule that starts or ends today gets the _f4f4f5 background; every other
		// schedule gets _d7d7d7.
		String start_date_1 = CalendarUtil.convertDateFormat(2,start_date, null);
		String end_date_1 = CalendarUtil.convertDateFormat(2,end_date, null);
		String today_1 = CalendarUtil.convertDateFormat(2,today, null);
		
		if(start_date_1.equals(today_1)){
			backgroud.setBackgroundResource(R.color._f4f4f5);
		}else if(end_date_1.equals(today_1)){
			backgroud.setBackgroundResource(R.color._f4f4f5);
		}else{
			backgroud.setBackgroundResource(R.color._d7d7d7);
		}
		
		String startDate = CalendarUtil.convertDateFormat(11,start_date,mContext.getResources());
		String endDate = CalendarUtil.convertDateFormat(11,end_date,mContext.getResources());
		String timeData = CalendarUtil.convertDateFormat(12,time_data,mContext.getResources());
		
		// The date line reads start, hyphen, end, a comma and the time. Start and end use format
		// 11 and the time uses format 12. The repeat text is built from repeat_pattern and days.
		String str_date = startDate+" "+mContext.getResources().getString(R.string.unit_hyphen)+" "+endDate+mContext.getResources().getString(R.string.unit_comma)+timeData;
		String repeat = ViewUtils.getRepeatPattem(mContext, JsonUtils.getString(json, "repeat_pattern"),JsonUtils.getString(json, "days"));
		
		date_txt.setText(str_date);
		repeat_pattern.setText(repeat);
		convertView.setTag(Integer.valueOf(position));
		
		return convertView;
	}
	
	/**
	 * HOME 업데이트 sns리스트 아이템 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View inflateHomeSNSListItem(int position, View convertView, ViewGroup parent){
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.cloud_home_snslist_item, parent, false);
		}

		TextView name = (TextView)convertView.findViewById(R.id.Txt_Name);
		ViewUtils.setFont(mContext, name, true);
		
		TextView date = (TextView)convertView.findViewById(R.id.Txt_Date);
		ViewUtils.setFont(mContext, date, false);
		
		TextView message = (TextView)convertView.findViewById(R.id.Txt_Message);
		ViewUtils.setFont(mContext, message, false);
		
		ImageView pic = (ImageView)convertView.findViewById(R.id.Image_User_Pic);	
		pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
		JSONObject json = JsonUtils.getObject(mDataArray, position);
		
		Log.i(TAG, "CloudGeneralListAdapter snsList json item="+json.toString());
		
		JSONObject from = JsonUtils.getObject(json, "from");
		
		name.setText(JsonUtils.getString(from, "name"));
		String picUrl = "http://graph.facebook.com/"+JsonUtils.getString(from, "id")+"/picture?type=small";
		Log.i(TAG, "CloudGeneralListAdapter sns picture url:"+picUrl);
		if(picUrl.length()>0)
		ImageDownloader.download(picUrl, pic);
		
		String type = JsonUtils.getString(json, "type");
		if("status".equals(type)){//상태 type이면 message, 그외에는 설명
			String msg = JsonUtils.getString(json, "message");
			if(msg.length() == 0)
				msg = JsonUtils.getString(json, "story");
				
			message.setText(msg);
		}else{			
			message.setText(JsonUtils.getString(json, "description"));
		}
		
		// created_time is converted with parseFacebookDateTimeBefore and then turned into relative
		// text by CalendarUtil.beforeTime. The plain SNS list shows an absolute date instead.
		date.setText(CalendarUtil.beforeTime(StringUtils.parseFacebookDateTimeBefore(JsonUtils.getString(json, "created_time"))));
		
		convertView.setTag(json);
		return convertView;
		
	}
		
	
	/**
	 * HOME 상태변경 그래프 아이템 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View inflateHomeGraphListItem(int position, View convertView, ViewGroup parent){
		// Fills a home summary row in the cloud_home_viewpager_one_sub layout.
		// setViewPagerOneUpdateView sets the counts and graph, fonts are applied, and then the
		// GET_VIEW_ID tag is set, which check mode in getView compares against the position.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.cloud_home_viewpager_one_sub, parent, false);
		}
		
		JSONObject json = JsonUtils.getObject(mDataArray, position);
		setViewPagerOneUpdateView(convertView, json);
		
		setViewHomeFortCheck(convertView);
		convertView.setTag(R.id.GET_VIEW_ID, Integer.valueOf(position));
		return convertView;
		
	}

	/**
	 * 언어설정 팝업 리스트뷰 체크박스
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View inflateLanguageListItem(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_dialog_title_language_list_item, parent, false);
		}

		Button btnSelect = (Button) convertView.findViewById(R.id.btn_language_setting);
		TextView languageName = (TextView) convertView.findViewById(R.id.tv_language_setting_name);
		// The language name comes from mDataList and the selection from mCheckList, so both must
		// cover this position.
		languageName.setText(mDataList.get(position));

		if (mCheckList.get(position).booleanValue()) {
			btnSelect.setSelected(true);
		} else {
			btnSelect.setSelected(false);
		}

		// The tag is an autoboxed Integer, the same kind of value the other position-tagged rows
		// store.
		convertView.setTag(position);
		ViewUtils.setFontAllView(mContext, convertView, false);

		return convertView;
	}

	/**
	 * SmartPlug 리스트아이템
	 * @param position
	 * @param convertView
	 */
	private View inflateSmartPlugListItem(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.cloud_list_item_smartplug, parent, false);
		}
		
		ViewUtils.setFontAllView(mContext, convertView, false);

		TextView mMenuName = (TextView) convertView.findViewById(R.id.tv_content_name);
		JSONObject json = JsonUtils.getObject(mDataArray, position);		
		Log.e(TAG, "id_odu: "+JsonUtils.getString(json, "id_odu"));		
		// The title joins the smart_plug_odu_text prefix with id_odu. The second text joins
		// cur_ins_Power with the unit_kw suffix, so an empty power reading shows the suffix alone.
		mMenuName.setText(mContext.getString(R.string.smart_plug_odu_text)+JsonUtils.getString(json, "id_odu"));
		ViewUtils.setFont(mContext, mMenuName, true);

		TextView mIDUCnt = (TextView) convertView.findViewById(R.id.tv_content_energy);
		mIDUCnt.setText(JsonUtils.getString(json, "cur_ins_Power") + mContext.getString(R.string.unit_kw));

		convertView.setTag(json);

		return convertView;
		
	}
	
	
	private View inflateHomeUpgradeGraphListItem(int position, View convertView, ViewGroup parent){
		
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.cloud_home_viewpager_main, parent, false);
		}
		
		JSONObject json = JsonUtils.getObject(mDataArray, position);
        Log.e(TAG, "json: "+json);

		// calcDeviceData both computes and renders. It rebuilds mHomeDeviceListData from this
		// row's JSON, then draws the totals and device layouts into convertView, before fonts are
		// applied.
		calcDeviceData(convertView,json);
		setViewHomeFortCheck(convertView);
		// The tag records the position the row was drawn for, so check mode can skip redrawing it.
		convertView.setTag(R.id.GET_VIEW_ID, Integer.valueOf(position));
		return convertView;
		
	}
	
	private void calcDeviceData(View pParent, JSONObject pItem){
		int totalAllDeviceCount = 0;
		int totalAllDriveCount = 0;
		int totalAllStopCount = 0;

		// The list is replaced on every call, so it holds only this row's devices when the layout
		// methods below read it.
		mHomeDeviceListData =  new ArrayList<HomeDeviceData>();
		ArrayList<ModeData> modeDataList = new ArrayList<ModeData>();

        TextView tvDeviceError = (TextView)pParent.findViewById(R.id.tv_home_error_count);
        String deviceErrorName = JsonUtils.getString(pItem, "device_error");
        Log.d(TAG, "deviceErrorName = "+deviceErrorName);

        setViewTextView(tvDeviceError, deviceErrorName);

        TextView tvNetworkError = (TextView)pParent.findViewById(R.id.tv_home_networkcount);
        String networkErrorName = JsonUtils.getString(pItem, "device_netError");
        Log.d(TAG, "networkErrorName = "+networkErrorName);

        setViewTextView(tvNetworkError, networkErrorName);

        TextView tvLock = (TextView)pParent.findViewById(R.id.tv_home_lock_count);
        String lockName = JsonUtils.getString(pItem, "device_lock");
        Log.d(TAG, "lockName = "+lockName);

        setViewTextView(tvLock, lockName);
        
        int iduOn = StringUtils.StrToInt(JsonUtils.getString(pItem, "idu_on"));
        Log.d(TAG, "iduOn = "+iduOn);
        int iduOff = StringUtils.StrToInt(JsonUtils.getString(pItem, "idu_off"));
        Log.d(TAG, "iduOff = "+iduOff);

        int ventOn = StringUtils.StrToInt(JsonUtils.getString(pItem, "vent_on"));
        Log.d(TAG, "ventOn = "+ventOn);
        int ventOff = StringUtils.StrToInt(JsonUtils.getString(pItem, "vent_off"));
        Log.d(TAG, "ventOff = "+ventOff);

        int ahuOn = StringUtils.StrToInt(JsonUtils.getString(pItem, "ahu_on"));
        Log.d(TAG, "ahuOn = "+ahuOn);
        int ahuOff = StringUtils.StrToInt(JsonUtils.getString(pItem, "ahu_off"));
        Log.d(TAG, "ahuOff = "+ahuOff);

        int awhpOn = StringUtils.StrToInt(JsonUtils.getString(pItem, "awhp_on"));
        Log.d(TAG, "awhpOn = "+awhpOn);
        int awhpOff = StringUtils.StrToInt(JsonUtils.getString(pItem, "awhp_off"));
        Log.d(TAG, "awhpOff = "+awhpOff);

        int chillerOn = StringUtils.StrToInt(JsonUtils.getString(pItem, "chiller_on"));
        Log.d(TAG, "chillerOn = "+chillerOn);
        int chillerOff = StringUtils.StrToInt(JsonUtils.getString(pItem, "chiller_off"));
        Log.d(TAG, "chillerOff = "+chillerOff);

        // A device type is added only when StringUtils.isCount accepts its on and off counts, in
        // the fixed order IDU, VENT, AHU, AWHP, CHILLER. That order decides which device the
        // single layout shows and the order of cells in the multi layout.
        if(StringUtils.isCount(iduOn, iduOff)){
	        HomeDeviceData homeDeviceData = new HomeDeviceData();
	        homeDeviceData.deviceType = "IDU";
	        homeDeviceData.totalDriveCount = iduOn;
	        homeDeviceData.totalStopCount = iduOff;
	        homeDeviceData.totalCount = iduOn + iduOff;

	        int iduCoolMode = StringUtils.StrToInt(JsonUtils.getString(pItem, "idu_cool_mode"));
	        int iduDryMode = StringUtils.StrToInt(JsonUtils.getString(pItem, "idu_dry_mode"));
	        int iduHeatMode = StringUtils.StrToInt(JsonUtils.getString(pItem, "idu_heat_mode"));
	        int iduAutoMode= StringUtils.StrToInt(JsonUtils.getString(pItem, "idu_auto_mode"));
	        int iduFanMode = StringUtils.StrToInt(JsonUtils.getString(pItem, "idu_fan_mode"));

	        Log.d(TAG, "iduCoolMode = "+iduCoolMode);
	        Log.d(TAG, "iduCoolMode = "+iduDryMode);
	        Log.d(TAG, "iduHeatMode = "+iduHeatMode);
	        Log.d(TAG, "iduAutoMode = "+iduAutoMode);
	        Log.d(TAG, "iduFanMode  = "+iduFanMode);

	        // Only the IDU entry gets a per-mode list, filled with the positive mode counts in
	        // cool, dry, heat, auto, fan order.
	        modeDataList = getModeData(iduCoolMode, iduDryMode, iduHeatMode, iduAutoMode, iduFanMode);
	        homeDeviceData.modeDataList = modeDataList;

	        mHomeDeviceListData.add(homeDeviceData);
        }

        if(StringUtils.isCount(ventOn, ventOff)){
	        HomeDeviceData homeDeviceData = new HomeDeviceData();
	        homeDeviceData.deviceType = "VENT";
	        homeDeviceData.totalDriveCount = ventOn;
	        homeDeviceData.totalStopCount = ventOff;
	        homeDeviceData.totalCount = ventOn + ventOff;

	        mHomeDeviceListData.add(homeDeviceData);
        }

        if(StringUtils.isCount(ahuOn, ahuOff)){
	        HomeDeviceData homeDeviceData = new HomeDeviceData();
	        homeDeviceData.deviceType = "AHU";
	        homeDeviceData.totalDriveCount = ahuOn;
	        homeDeviceData.totalStopCount = ahuOff;
	        homeDeviceData.totalCount = ahuOn + ahuOff;

	        mHomeDeviceListData.add(homeDeviceData);
        }

        if(StringUtils.isCount(awhpOn, awhpOff)){
	        HomeDeviceData homeDeviceData = new HomeDeviceData();
	        homeDeviceData.deviceType = "AWHP";
	        homeDeviceData.totalDriveCount = awhpOn;
	        homeDeviceData.totalStopCount = awhpOff;
	        homeDeviceData.totalCount = awhpOn + awhpOff;

	        mHomeDeviceListData.add(homeDeviceData);
        }

        if(StringUtils.isCount(chillerOn, chillerOff)){
	        HomeDeviceData homeDeviceData = new HomeDeviceData();
	        homeDeviceData.deviceType = "CHILLER";
	        homeDeviceData.totalDriveCount = chillerOn;
	        homeDeviceData.totalStopCount = chillerOff;
	        homeDeviceData.totalCount = chillerOn + chillerOff;

	        mHomeDeviceListData.add(homeDeviceData);
        }

        Log.i(TAG, "==============================");
        for (int i=0; i < mHomeDeviceListData.size(); i++) {
            Log.i(TAG, "deviceType: "+mHomeDeviceListData.get(i).deviceType);
            Log.i(TAG, "totalDriveCount: "+mHomeDeviceListData.get(i).totalDriveCount);
            Log.i(TAG, "totalStopCount: "+mHomeDeviceListData.get(i).totalStopCount);
            Log.i(TAG, "totalCount: "+mHomeDeviceListData.get(i).totalCount);

            // Site totals add up each included device's counts. For example, IDU 8 on and 2 off
            // plus VENT 1 on and 1 off give 12 devices, 9 running and 3 stopped.
            totalAllDeviceCount += mHomeDeviceListData.get(i).totalCount;
            totalAllDriveCount += mHomeDeviceListData.get(i).totalDriveCount;
            totalAllStopCount += mHomeDeviceListData.get(i).totalStopCount;
            if (mHomeDeviceListData.get(i).deviceType.equals("IDU"))
            {
                for (int j=0; j < mHomeDeviceListData.get(i).modeDataList.size(); j++) {
                    Log.d(TAG, "mMode: "+mHomeDeviceListData.get(i).modeDataList.get(j).mMode);
                    Log.d(TAG, "mModeSize: "+mHomeDeviceListData.get(i).modeDataList.get(j).mModeSize);
                }
            }
            Log.i(TAG, "==============================");
        }

        // Totals are drawn first, then the device layout, which reads the list built above.
        setViewTotalCountProgress(pParent, totalAllDeviceCount, totalAllDriveCount, totalAllStopCount);

        setViewPagerUpdateView(pParent);
    }

	/**
	 * The bar's maximum is the total and its progress is the running count, so 9 running out of 12
	 * fills three quarters of it. A total of 0 gives an empty bar.
	 */
	private void setViewTotalCountProgress(View pParent, int total, int drive, int stop){
		Log.e(TAG, "setViewTotalCountProgress total = "+total+" ["+drive+"+"+stop+"]");
	    ProgressBar mProgressBar = (ProgressBar)pParent.findViewById(R.id.progress_bar);
        TextView tvDrive = (TextView)pParent.findViewById(R.id.tv_left_operation_count);
        TextView tvStop = (TextView)pParent.findViewById(R.id.tv_right_stop_count);

        setViewTextView(tvDrive, Integer.toString(drive));
        setViewTextView(tvStop, Integer.toString(stop));

        mProgressBar.setMax(total);
        mProgressBar.setProgress(drive);
	}

	private void setViewPagerUpdateView(View pParent) {
	    Log.d(TAG, "mHomeDeviceListData size: " + mHomeDeviceListData.size());

	    // Two or more device types use the grid of device cells. Exactly one uses the single
	    // layout with its mode breakdown. None hides both layouts.
	    if(mHomeDeviceListData.size() >= 2) { // machine size for two
	        ViewUtils.gone(pParent.findViewById(R.id.ll_home_machine_single));
	        ViewUtils.show(pParent.findViewById(R.id.ll_home_machine_multi));
	        setViewDeviceMultiShow(pParent);
	    } else if (mHomeDeviceListData.size() == 0) {
	        ViewUtils.gone(pParent.findViewById(R.id.ll_home_machine_single));
	        ViewUtils.gone(pParent.findViewById(R.id.ll_home_machine_multi));
	    } else {
	        ViewUtils.gone(pParent.findViewById(R.id.ll_home_machine_multi));
	        ViewUtils.show(pParent.findViewById(R.id.ll_home_machine_single));
	        setViewDeviceSingleShow(pParent);
	    }
	}

    private void setViewDeviceSingleShow(View pParent) {
        if(mHomeDeviceListData.size() > 0) {
            HomeDeviceData homeDeviceData = mHomeDeviceListData.get(0);

            LinearLayout modeMainLayout = (LinearLayout) pParent.findViewById(R.id.ll_machine_mode_main);

            ImageView ivMcIcon = (ImageView) pParent.findViewById(R.id.iv_machine_icon);
            TextView tvMcName = (TextView) pParent.findViewById(R.id.tv_machine_name);
            TextView tvMcDriveCnt = (TextView) pParent.findViewById(R.id.tv_machine_drive_count);
            TextView tvMcStopCnt = (TextView) pParent.findViewById(R.id.tv_machine_stop_count);

            // The icon is requested for the ON state with no mode, so it shows the device type
            // rather than its live state.
            ivMcIcon.setBackgroundResource(0);
            int iconImg = ViewUtils.getMachineIcon(homeDeviceData.deviceType, "ON", "");
            ivMcIcon.setBackgroundResource(iconImg);

            tvMcName.setText(ViewUtils.getDeviceTypeName(mContext, homeDeviceData.deviceType));
            tvMcDriveCnt.setText(Integer.toString(homeDeviceData.totalDriveCount));
            tvMcStopCnt.setText(Integer.toString(homeDeviceData.totalStopCount));

            // model list
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            modeMainLayout.removeAllViews();

            // Mode cells are laid out three per row, with rows = ceil(count / 3). For example, 4
            // modes give 2 rows and 6 cells; the last two cells are invisible placeholders that
            // keep every cell the same width.
            int divisor = 3;
            int itemCount = homeDeviceData.modeDataList.size();
            int mRows = (int)Math.ceil((float)itemCount / divisor);

            Log.e(TAG, "setViewDeviceSingleShow mRows: " + mRows);
            // An empty mode list hides the whole mode area, and no rows are built because mRows is
            // 0.
            if (itemCount == 0) {
                ViewUtils.gone(modeMainLayout);
            }
            for(int i=0; i < mRows; i++) {
                LinearLayout rowLayout = new LinearLayout(mContext);
                rowLayout.setLayoutParams(layoutParams);
                for(int j=0; j < divisor; j++) {
                    int index = i*divisor+j;
                    Log.d(TAG, "index: " + index);
                    View modeView = inflater.inflate(R.layout.cloud_home_viewpager_machine_single_item, null);
                    if((index+1) > itemCount) {
                        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                        modeView.setLayoutParams(layoutParams);
                        rowLayout.addView(modeView);
                        ViewUtils.invisible(modeView);
                    } else {
                        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                        modeView.setLayoutParams(layoutParams);
                        TextView tvMcMode = (TextView) modeView.findViewById(R.id.tv_machine_mode);
                        TextView tvMcModeCnt = (TextView) modeView.findViewById(R.id.tv_machine_mode_count);

                        tvMcMode.setText(mContext.getString(MODE_STRING_RESOURCES[homeDeviceData.modeDataList.get(index).mMode]));
                        tvMcModeCnt.setText(Integer.toString(homeDeviceData.modeDataList.get(index).mModeSize));

                        // The divider is hidden on the first cell of each row, where (index + 1) %
                        // 3 == 1, that is, at indexes 0 and 3.
                        if(((index+1) % divisor) ==  1) {
                            ViewUtils.gone(modeView.findViewById(R.id.iv_mode_divider));
                        }

                        rowLayout.addView(modeView);
                    }
                }
                modeMainLayout.addView(rowLayout);
            }
        }
    }

    private void setViewDeviceMultiShow(View pParent) {
        LinearLayout modeMainLayout = (LinearLayout) pParent.findViewById(R.id.ll_machine_multi_main);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        modeMainLayout.removeAllViews();
        int divisor = 2;
        int itemCount = mHomeDeviceListData.size();
        // Device cells are laid out two per row, so 5 device types give 3 rows with one invisible
        // placeholder in the last row.
        int mRows = (int)Math.ceil((float)itemCount/divisor);

        Log.e(TAG, "setViewDeviceMultiShow mRows: " + mRows);
        for(int i = 0; i < mRows; i++) {
            LinearLayout rowLayout = new LinearLayout(mContext);
            rowLayout.setLayoutParams(layoutParams);
            for(int j = 0; j < divisor; j++) {
                int index = i*divisor + j;
                View multiView = inflater.inflate(R.layout.cloud_home_viewpager_machine_multi_item, null);
                if((index + 1) > itemCount) {
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    multiView.setLayoutParams(layoutParams);
                    rowLayout.addView(multiView);
                    ViewUtils.invisible(multiView);
                } else {
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    multiView.setLayoutParams(layoutParams);
                    Log.d(TAG, "index: " + index);
                    ImageView ivMcIcon = (ImageView) multiView.findViewById(R.id.iv_machine_icon);
                    TextView tvMcName = (TextView) multiView.findViewById(R.id.tv_machine_name);
                    TextView tvMcDriveCnt = (TextView) multiView.findViewById(R.id.tv_machine_drive_count);
                    TextView tvMcStopCnt = (TextView) multiView.findViewById(R.id.tv_machine_stop_count);

                    ivMcIcon.setBackgroundResource(0);
                    // Each cell uses the ON and COOL icon for its device type, whatever the
                    // device's live state.
                    int iconImg = ViewUtils.getMachineIcon(mHomeDeviceListData.get(index).deviceType, "ON", "COOL");
                    ivMcIcon.setBackgroundResource(iconImg);

                    tvMcName.setText(ViewUtils.getDeviceTypeName(mContext, mHomeDeviceListData.get(index).deviceType));
                    tvMcDriveCnt.setText(Integer.toString(mHomeDeviceListData.get(index).totalDriveCount));
                    tvMcStopCnt.setText(Integer.toString(mHomeDeviceListData.get(index).totalStopCount));

                    // Cells in the last row drop their bottom line, so the grid has no line under
                    // it.
                    if((i + 1) == mRows) {
                        ViewUtils.gone(multiView.findViewById(R.id.ll_bottom_line));
                    }

                    rowLayout.addView(multiView);
                }
            }
            modeMainLayout.addView(rowLayout);
        }
    }

	/**
	 * Error, network error and lock counts are copied in as text, and the schedule slot gets fixed
	 * placeholder styling. If the item has any ventilation units, the all-units graph is shown;
	 * otherwise the indoor mode graph is shown.
	 */
	private void setViewPagerOneUpdateView(View pParent, JSONObject pItem) {
		Log.w(TAG, "CloudGeneralListAdapter setViewPagerOneUpdateView View pParent = "+pParent+" JSONObject pItem = "+pItem);
		TextView textViewError = (TextView)pParent.findViewById(R.id.TextViewMenuCount1);
		String errorName = JsonUtils.getString(pItem, "device_error");
		Log.d(TAG, "CloudGeneralListAdapter setViewPagerOneUpdateView String errorName = "+errorName);
		setViewTextView(textViewError, errorName);
		
		TextView textViewNetworkError = (TextView)pParent.findViewById(R.id.TextViewMenuCount2);
		String networkErrorName = JsonUtils.getString(pItem, "device_netError");
		Log.d(TAG, "CloudGeneralListAdapter setViewPagerOneUpdateView String networkErrorName = "+networkErrorName);
		setViewTextView(textViewNetworkError, networkErrorName);
		
		String scheduleName = JsonUtils.getString(pItem, "device_sch");
		Log.d(TAG, "CloudGeneralListAdapter setViewPagerOneUpdateView String scheduleName = "+scheduleName);
		setViewScheduleImageText(pParent, scheduleName);
		
		TextView textViewLock = (TextView)pParent.findViewById(R.id.TextViewMenuCount4);
		String lockName = JsonUtils.getString(pItem, "device_lock");
		Log.d(TAG, "CloudGeneralListAdapter setViewPagerOneUpdateView String lockName = "+lockName);
		setViewTextView(textViewLock, lockName);
		
		int iduOn = StringUtils.StrToInt(JsonUtils.getString(pItem, "idu_on"));
		Log.d(TAG, "CloudGeneralListAdapter setViewPagerOneUpdateView int iduOn = "+iduOn);
		int iduOff = StringUtils.StrToInt(JsonUtils.getString(pItem, "idu_off"));
		Log.d(TAG, "CloudGeneralListAdapter setViewPagerOneUpdateView int iduOff = "+iduOff);
		int ventOn = StringUtils.StrToInt(JsonUtils.getString(pItem, "vent_on"));
		Log.d(TAG, "CloudGeneralListAdapter setViewPagerOneUpdateView int ventOn = "+ventOn);
		int ventOff = StringUtils.StrToInt(JsonUtils.getString(pItem, "vent_off"));
		Log.d(TAG, "CloudGeneralListAdapter setViewPagerOneUpdateView int ventOff = "+ventOff);
		
		if(ventOn == 0 && ventOff == 0){//환기 장치가 없을 때 모드 그래프 표출
			setViewGraphShow(pParent, GRAPH_MODE);
			setViewPagerGraphModeView(pParent,iduOn,iduOff, pItem);
		}else{		
			setViewGraphShow(pParent, GRAPH_ALL);
			setViewPagerGraphAllView(pParent, iduOn, iduOff, ventOn, ventOff);
		}
	}
	
	/**
	 * The all bar adds indoor and ventilation counts: for example, 5 + 2 running and 1 + 0 stopped
	 * give 7 and 1. Each of the three bars hides its running or stopped text when that count is 0.
	 */
	private void setViewPagerGraphAllView(View pParent, int pIduOn, int pIduOff, int pVentOn, int pVentOff){
		int allOn = pIduOn + pVentOn;
		Log.d(TAG, "CloudGeneralListAdapter setViewPagerGraphAllView int allOn = "+allOn);
		int allOff = pIduOff + pVentOff;
		Log.d(TAG, "CloudGeneralListAdapter setViewPagerGraphAllView int allOff = "+allOff);
		
		ImageView imageViewGraphAllShow = (ImageView)pParent.findViewById(R.id.ImageViewGraphAllShow);
		ImageView imageViewGraphAllEmpty = (ImageView)pParent.findViewById(R.id.ImageViewGraphAllEmpty);
		ImageView imageViewGraphAllMax = (ImageView)pParent.findViewById(R.id.ImageViewGraphAllMax);
		TextView textViewGraphAllRunningCount = (TextView)pParent.findViewById(R.id.TextViewGraphAllRunningCount);
		TextView textViewGraphAllStopCount = (TextView)pParent.findViewById(R.id.TextViewGraphAllStopCount);
		
		if(allOn == 0){
			ViewUtils.gone(pParent.findViewById(R.id.LinearLayout_ALL_RUN_Text_Area));
		}else{
			ViewUtils.show(pParent.findViewById(R.id.LinearLayout_ALL_RUN_Text_Area));
		}
		if(allOff == 0){
			ViewUtils.gone(pParent.findViewById(R.id.LinearLayout_ALL_STOP_Text_Area));
		}else{
			ViewUtils.show(pParent.findViewById(R.id.LinearLayout_ALL_STOP_Text_Area));
		}
		
		setViewGraphWeight(allOn, allOff, imageViewGraphAllShow, imageViewGraphAllEmpty, imageViewGraphAllMax);
		setViewGraphCount(allOn, allOff, textViewGraphAllRunningCount, textViewGraphAllStopCount);
		
		ImageView imageViewGraphIndoorMachineShow = (ImageView)pParent.findViewById(R.id.ImageViewGraphIndoorMachineShow);
		ImageView imageViewGraphIndoorMachineEmpty = (ImageView)pParent.findViewById(R.id.ImageViewGraphIndoorMachineEmpty);
		ImageView imageViewGraphIndoorMachineMax = (ImageView)pParent.findViewById(R.id.ImageViewGraphIndoorMachineMax);
		TextView textViewGraphIndoorMachineRunningCount = (TextView)pParent.findViewById(R.id.TextViewGraphIndoorMachineRunningCount);
		TextView textViewGraphIndoorMachineStopCount = (TextView)pParent.findViewById(R.id.TextViewGraphIndoorMachineStopCount);
		
		if(pIduOn == 0){
			ViewUtils.gone(pParent.findViewById(R.id.LinearLayout_IDU_RUN_Text_Area));
		}else{
			ViewUtils.show(pParent.findViewById(R.id.LinearLayout_IDU_RUN_Text_Area));
		}
		if(pIduOff == 0){
			ViewUtils.gone(pParent.findViewById(R.id.LinearLayout_IDU_STOP_Text_Area));
		}else{
			ViewUtils.show(pParent.findViewById(R.id.LinearLayout_IDU_STOP_Text_Area));
		}
		
		setViewGraphWeight(pIduOn, pIduOff, imageViewGraphIndoorMachineShow, imageViewGraphIndoorMachineEmpty, imageViewGraphIndoorMachineMax);
		setViewGraphCount(pIduOn, pIduOff, textViewGraphIndoorMachineRunningCount, textViewGraphIndoorMachineStopCount);
		
		ImageView imageViewGraphVentilationShow = (ImageView)pParent.findViewById(R.id.ImageViewGraphVentilationShow);
		ImageView imageViewGraphVentilationEmpty = (ImageView)pParent.findViewById(R.id.ImageViewGraphVentilationEmpty);
		ImageView imageViewGraphVentilationMax = (ImageView)pParent.findViewById(R.id.ImageViewGraphVentilationMax);
		TextView textViewGraphVentilationRunningCount = (TextView)pParent.findViewById(R.id.TextViewGraphVentilationRunningCount);
		TextView textViewGraphVentilationStopCount = (TextView)pParent.findViewById(R.id.TextViewGraphVentilationStopCount);
		
		if(pVentOn == 0){
			ViewUtils.gone(pParent.findViewById(R.id.LinearLayout_VENT_RUN_Text_Area));
		}else{
			ViewUtils.show(pParent.findViewById(R.id.LinearLayout_VENT_RUN_Text_Area));
		}
		if(pVentOff == 0){
			ViewUtils.gone(pParent.findViewById(R.id.LinearLayout_VENT_STOP_Text_Area));
		}else{
			ViewUtils.show(pParent.findViewById(R.id.LinearLayout_VENT_STOP_Text_Area));
		}
		
		setViewGraphWeight(pVentOn, pVentOff, imageViewGraphVentilationShow, imageViewGraphVentilationEmpty, imageViewGraphVentilationMax);
		setViewGraphCount(pVentOn, pVentOff, textViewGraphVentilationRunningCount, textViewGraphVentilationStopCount);
	}
	
	private void setViewPagerGraphModeView(View pParent, int pIduOn, int pIduOff, JSONObject pItem){
		ImageView imageViewGraphIndoorMachineShow = (ImageView)pParent.findViewById(R.id.ImageViewGraphIndoorMachineShow);
		ImageView imageViewGraphIndoorMachineEmpty = (ImageView)pParent.findViewById(R.id.ImageViewGraphIndoorMachineEmpty);
		ImageView imageViewGraphIndoorMachineMax = (ImageView)pParent.findViewById(R.id.ImageViewGraphIndoorMachineMax);
		TextView textViewGraphIndoorMachineRunningCount = (TextView)pParent.findViewById(R.id.TextViewGraphIndoorMachineRunningCount);
		TextView textViewGraphIndoorMachineStopCount = (TextView)pParent.findViewById(R.id.TextViewGraphIndoorMachineStopCount);
		// Both text areas are shown first and then hidden for zero counts, so each call leaves
		// their visibility depending only on the current counts.
		ViewUtils.show(pParent.findViewById(R.id.LinearLayout_IDU_RUN_Text_Area));
		ViewUtils.show(pParent.findViewById(R.id.LinearLayout_IDU_STOP_Text_Area));
		setViewGraphWeight(pIduOn, pIduOff, imageViewGraphIndoorMachineShow, imageViewGraphIndoorMachineEmpty, imageViewGraphIndoorMachineMax);
		setViewGraphCount(pIduOn, pIduOff, textViewGraphIndoorMachineRunningCount, textViewGraphIndoorMachineStopCount);
		if(pIduOn == 0){
			ViewUtils.gone(pParent.findViewById(R.id.LinearLayout_IDU_RUN_Text_Area));
		} 
		if(pIduOff == 0){
			ViewUtils.gone(pParent.findViewById(R.id.LinearLayout_IDU_STOP_Text_Area));
		}
		
		int iduCoolMode = StringUtils.StrToInt(JsonUtils.getString(pItem, "idu_cool_mode"));
		Log.d(TAG, "CloudGeneralListAdapter setViewPagerGraphAllView int iduCoolMode = "+iduCoolMode);
		int iduDryMode = StringUtils.StrToInt(JsonUtils.getString(pItem, "idu_dry_mode"));
		Log.d(TAG, "CloudGeneralListAdapter setViewPagerGraphAllView int iduDryMode = "+iduDryMode);
		int iduHeatMode = StringUtils.StrToInt(JsonUtils.getString(pItem, "idu_heat_mode"));
		Log.d(TAG, "CloudGeneralListAdapter setViewPagerGraphAllView int iduHeatMode = "+iduHeatMode);
		int iduAutoMode = StringUtils.StrToInt(JsonUtils.getString(pItem, "idu_auto_mode"));
		Log.d(TAG, "CloudGeneralListAdapter setViewPagerGraphAllView int iduAutoMode = "+iduAutoMode);
		int iduFanMode = StringUtils.StrToInt(JsonUtils.getString(pItem, "idu_fan_mode"));
		Log.d(TAG, "CloudGeneralListAdapter setViewPagerGraphAllView int iduFanMode = "+iduFanMode);
		// With no positive mode count, the mode graph is hidden; otherwise the buttons are drawn
		// from the list.
		ArrayList<ModeData> arrayList = getModeData(iduCoolMode, iduDryMode, iduHeatMode, iduAutoMode, iduFanMode);
		int max = arrayList.size();
		Log.i(TAG, "CloudGeneralListAdapter setViewPagerGraphAllView int max = "+max);
		if(max>0){
			setViewPagerGraphModeViewButton(pParent, arrayList);
		}else{
			setViewGraphModeShow(pParent, View.GONE);
		}
	}
	
	/**
	 * A single mode also gets the centered text with its name and count. With two or more modes,
	 * that text is hidden and the labels sit on the buttons instead.
	 */
	private void setViewPagerGraphModeViewButton(View pParent, ArrayList<ModeData> pArrayList){
		int max = pArrayList.size();
		Log.i(TAG, "CloudGeneralListAdapter setViewPagerGraphModeViewButton int max = "+max);
		if(max == 1){
			setViewGraphModeCenterTextView(pParent, pArrayList.get(max - 1), View.VISIBLE);
		}else{
			setViewGraphModeCenterTextView(pParent, null, View.GONE);
		}
		
		setViewGraphModeImage(pParent, pArrayList);
	}
	
	/**
	 * The schedule slot is drawn the same way for every item: "--" in grey with the inactive icon,
	 * whatever the item's schedule value.
	 */
	private void setViewScheduleImageText(View pParent, String pContent){
		ImageView iconSchedule = (ImageView)pParent.findViewById(R.id.ImageViewMenuIcon3);
		TextView textViewSchedule = (TextView)pParent.findViewById(R.id.TextViewMenuCount3);
		TextView textViewScheduleTitle = (TextView) pParent.findViewById(R.id.TextViewMenuTitleCount3);
		
		setViewTextView(textViewSchedule,SCHEDULE_NO_EXSIT); // 스케쥴 건수는 항상 --로 표시
		setViewImageView(iconSchedule, R.drawable.icon_main_tab2_03_d);
		setViewTextViewTextColor(textViewSchedule,mContext.getResources().getColor(R.color._b3b3b3));
		setViewTextViewTextColor(textViewScheduleTitle, mContext.getResources().getColor(R.color._b3b3b3));
	}

	/**
	 * A source of 0 clears the image instead of passing 0 to setImageResource.
	 */
	private void setViewImageView(ImageView pImageView, int pSrc){
		if(pImageView != null){
			if(pSrc == 0){
				pImageView.setImageDrawable(null);
			}else{
				pImageView.setImageResource(pSrc);
			}
		}
	}
	
	private void setViewTextViewTextColor(TextView pTextView, int pColor){
		if(pTextView != null){
			pTextView.setTextColor(pColor);
		}
	}
	
	/**
	 * A null text is shown as an empty string, and a null view is skipped.
	 */
	private void setViewTextView(TextView pTextView, String mContent){
		if(pTextView != null){
			if(mContent == null){
				pTextView.setText("");
			}else{
				pTextView.setText(mContent);
			}
		}
	}
	
	/**
	 * Fonts for home rows go through this method, so a null view is skipped.
	 */
	private void setViewHomeFortCheck(View pView){
        if(pView != null){
            ViewUtils.setFontAllView(mContext, pView, false);
        }
	}
	private void setViewGraphShow(View pParent, int pGraphState){
		if(pParent != null){
			 View layoutGraph = pParent.findViewById(R.id.LayoutGraph);
			 View layoutGraphAll = pParent.findViewById(R.id.LayoutGraphAll);
			 View layoutGraphIndoorMachine = pParent.findViewById(R.id.LayoutGraphIndoorMachine);
			 View layoutGraphVentilation = pParent.findViewById(R.id.LayoutGraphVentilation);
			 
			 // Display metrics are read on every call to convert the dip heights into pixels for
			 // the current screen.
			 DisplayMetrics displayMetrics = new DisplayMetrics();
			 WindowManager windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
			 windowManager.getDefaultDisplay().getMetrics(displayMetrics);
			 int heightSize = 0;
			 ViewGroup.LayoutParams layoutParamsBg = null;
			 if(layoutGraph != null) layoutParamsBg = layoutGraph.getLayoutParams();
			 
			switch(pGraphState){
			case GRAPH_ALL:
				ViewUtils.show(layoutGraphAll);
				ViewUtils.show(layoutGraphIndoorMachine);
				ViewUtils.show(layoutGraphVentilation);
				setViewGraphModeShow(pParent, View.GONE);
				 // At density 2.0, 210.5 dip becomes 421 pixels after the int cast; the mode
				 // layout's 185.5 dip becomes 371.
				 heightSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_GRAPH_ALL, displayMetrics);
				Log.w(TAG, "CloudGeneralListAdapter addView int heightSize = "+heightSize);
				if(layoutParamsBg != null){
					layoutParamsBg.height = heightSize;
					layoutGraph.setLayoutParams(layoutParamsBg);
				}
				break;
			case GRAPH_MODE:
				ViewUtils.gone(layoutGraphAll);
				ViewUtils.show(layoutGraphIndoorMachine);
				ViewUtils.gone(layoutGraphVentilation);
				setViewGraphModeShow(pParent, View.VISIBLE);
				heightSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_GRAPH_MODE, displayMetrics);
				Log.w(TAG, "CloudGeneralListAdapter addView int heightSize = "+heightSize);
				if(layoutParamsBg != null){
					layoutParamsBg.height = heightSize;
					layoutGraph.setLayoutParams(layoutParamsBg);
				}
				break;
			}
		}
	}
	
	private void setViewGraphModeShow(View pParent, int pVisibility){
		View layoutGraphMode = pParent.findViewById(R.id.LayoutGraphMode);
		switch(pVisibility){
		case View.VISIBLE:
			ViewUtils.show(layoutGraphMode);
			break;
		case View.GONE:
			ViewUtils.gone(layoutGraphMode);
			break;
		}
	}
	
	/**
	 * Draws a two-part bar from layout weights. No running units hides all three views. No stopped
	 * units shows the running part with its capped end image. Otherwise the running and stopped
	 * counts become the weights, so 3 running and 1 stopped give the running part three quarters
	 * of the width. The views must sit in a LinearLayout, or the casts throw ClassCastException.
	 */
	private void setViewGraphWeight(int pShowSize, int pEmdtySize, View pShowView, View pEmdtyShow, View pMaxShow){
		if(pShowView != null && pEmdtyShow != null && pMaxShow != null){
			if(pShowSize == 0){
				ViewUtils.gone(pShowView);
				ViewUtils.gone(pEmdtyShow);
				ViewUtils.gone(pMaxShow);
			}else if(pEmdtySize == 0){
				ViewUtils.show(pShowView);
				ViewUtils.gone(pEmdtyShow);
				ViewUtils.show(pMaxShow);
			}else{
				ViewUtils.show(pShowView);
				ViewUtils.show(pEmdtyShow);
				ViewUtils.gone(pMaxShow);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pShowView.getLayoutParams();
				layoutParams.weight = pShowSize;
				pShowView.setLayoutParams(layoutParams);
				LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) pEmdtyShow.getLayoutParams();
				layoutParams1.weight = pEmdtySize;
				pEmdtyShow.setLayoutParams(layoutParams1);
			}
		}
	}
	
	private void setViewGraphCount(int pLeftSize, int pRightSize, TextView pTextViewLeft, TextView pTextViewRight){
		if(pTextViewLeft != null && pTextViewRight != null){
			pTextViewLeft.setText(String.valueOf(pLeftSize));
			pTextViewRight.setText(String.valueOf(pRightSize));
		}
	}
	
	/**
	 * Builds one ModeData per mode with a positive count, in cool, dry, heat, auto, fan order, and
	 * leaves out zero or negative counts. The list therefore has between 0 and 5 entries, so
	 * indexing the five graph buttons stays in range.
	 */
	private ArrayList<ModeData> getModeData(int pCoolMode, int pDryMode, int pHeatMode, int pAuthMode, int pFanMode){
		ArrayList<ModeData> arrayList = new ArrayList<ModeData>();
		ModeData coolModeData = null;
		ModeData dryModeData = null;
		ModeData heatModeData = null;
		ModeData authModeData = null;
		ModeData fanModeData = null;
		
		if(pCoolMode>0){
			coolModeData = new ModeData(MODE_COOL,pCoolMode);
			arrayList.add(coolModeData);
		}
		if(pDryMode>0){
			dryModeData = new ModeData(MODE_DRY, pDryMode);
			arrayList.add(dryModeData);
		}
		if(pHeatMode>0){
			heatModeData = new ModeData(MODE_HEAT, pHeatMode);
			arrayList.add(heatModeData);
		}
		if(pAuthMode>0){
			authModeData = new ModeData(MODE_AUTO, pAuthMode);
			arrayList.add(authModeData);
		}
		if(pFanMode>0){
			fanModeData = new ModeData(MODE_FAN, pFanMode);
			arrayList.add(fanModeData);
		}
		return arrayList;
		
	}
	
	private void setViewGraphModeCenterTextView(View pParent, ModeData pModeData, int pVisibility){
		TextView textViewGraphModeOneAll = (TextView)pParent.findViewById(R.id.TextViewGraphModeOneAll);
		if(textViewGraphModeOneAll != null){
			switch(pVisibility){
				case View.VISIBLE:
					ViewUtils.show(textViewGraphModeOneAll);
					Log.e("devtest", ">>>>>>>>>>>>>>>>>>>>>>>>>>>> TEST >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
					// The text is the mode name, a line break, the count, a space, and the
					// home_device_count string. For example, a mode with 4 units shows its name
					// above "4" followed by that string.
					textViewGraphModeOneAll.setText(mContext.getString(MODE_STRING_RESOURCES[pModeData.mMode]) + "\n" + String.valueOf(pModeData.mModeSize) + " " +mContext.getString(R.string.home_device_count));
					break;
				case View.GONE:
					ViewUtils.gone(textViewGraphModeOneAll);
					break;
			}
		}
	}
	
	//모드별 그래프 그리기.
	private void setViewGraphModeImage(View pParent, ArrayList<ModeData> pArrayList){
		// The five buttons are looked up in MODE_ID order, so button i shows the i-th mode of the
		// list.
		Button[] buttons = new Button[MODE_ID.length];
		for(int i=0;i<buttons.length;i++){
			buttons[i]=(Button)pParent.findViewById(MODE_ID[i]);
		}
		
		Button buttonEnd = (Button)pParent.findViewById(R.id.ButtonGraphOneEnd);
		
		int current=0;
		
		int max = pArrayList.size();
		Log.i(TAG, "CloudGeneralListAdapter setViewGraphModeImage int max = "+max);
		// A single mode fills the first button with its show image and caps it with the end
		// button's max image. The other four buttons are hidden.
		if(max == 1){//모드 이미지가 하나 일 때.
			ModeData modeData = pArrayList.get(max - 1);
			ModeDataImage modeDataImage = MODE_IMAGE[modeData.mMode];
			for(int i=0;i<buttons.length;i++){
				if(i == 0){
					ViewUtils.show(buttons[i]);
					buttons[i].setBackgroundResource(modeDataImage.mShowImage);
					ViewUtils.show(buttonEnd);
					buttonEnd.setBackgroundResource(modeDataImage.mMaxImage);
				}else{
					ViewUtils.gone(buttons[i]);
				}
			}
		}else{
			current = 0;
			ViewUtils.gone(buttonEnd);
			for(int i=0;i<pArrayList.size();i++){
				current = i;
				ModeData modeData = pArrayList.get(i);
				ModeDataImage modeDataImage = MODE_IMAGE[modeData.mMode];
				
				// With two or more modes, the first button takes the left image, the last takes
				// the right image, and any between take the center image. The end button is
				// hidden.
				if(i==0){//첫 번째 이미지
					ViewUtils.show(buttons[i]);
					buttons[i].setBackgroundResource(modeDataImage.mLeftImage);
					// With exactly two modes, the two labels are pushed outward: the first is
					// left-aligned with 10 dip left padding and the second right-aligned with 10
					// dip right padding. With more modes, labels are centered without padding.
					if(max == 2){
						buttons[i].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						buttons[i].setPadding(getPaddingDip(mContext, PADDING_BUTTON_LEFT), 0, 0, 0);
					}else{
						buttons[i].setGravity(Gravity.CENTER);
						buttons[i].setPadding(0, 0, 0, 0);
					}
				}else if(i==max-1){//마지막 이미지
					ViewUtils.show(buttons[i]);
					buttons[i].setBackgroundResource(modeDataImage.mRightImage);
					if(max == 2){
						buttons[i].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
						buttons[i].setPadding(0, 0, getPaddingDip(mContext, PADDING_BUTTON_RIGHT), 0);
					}else{
						buttons[i].setGravity(Gravity.CENTER);
						buttons[i].setPadding(0, 0, 0, 0);
					}
				}else{ //가운데 이미지.
					ViewUtils.show(buttons[i]);
					buttons[i].setBackgroundResource(modeDataImage.mCenterImage);
					buttons[i].setGravity(Gravity.CENTER);
					buttons[i].setPadding(0, 0, 0, 0);
				}
				//글자 넣어주기.
				buttons[i].setText(mContext.getString(MODE_STRING_RESOURCES[modeData.mMode]) + "\n" + String.valueOf(modeData.mModeSize) + " " +mContext.getString(R.string.home_device_count));
			}
			//사용하지 않는 버튼 숨기기
			for(int i=current+1;i<buttons.length;i++){
				// Buttons after the last mode drawn are hidden; with three modes, buttons 3 and 4
				// are hidden.
				ViewUtils.gone(buttons[i]);
			}
		}
		
	}
	
	/**
	 * Converts pPx, taken as a dip value, into pixels for the current display: 10 at density 1.5
	 * gives 15.
	 */
	private int getPaddingDip(Context pContext, int pPx){
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager)pContext.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		int dp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pPx, displayMetrics);
		Log.w(TAG, "CloudGeneralListAdapter getPaddingDip int dp = "+dp);
		return dp;
		
	}
	
    /**
     * The screen turns this on to let getView hand back rows already drawn for the same position.
     */
    public void setGetViewCheckMode(boolean pIsGetViewCheckMode) {
        	mIsGetViewCheckMode = pIsGetViewCheckMode;
	}
    public boolean getGetViewCheckMode() {
        	return mIsGetViewCheckMode;
	}
    
    @Override
	public void notifyDataSetChanged()
	{
        Log.w(TAG, "CloudGeneralListAdapter notifyDataSetChanged inflateGridVodView getView");
        	// Resetting to -1 makes check mode redraw every row after a data change, because no
        	// position counts as drawn.
        	mPositionCheck = -1;
		super.notifyDataSetChanged();
	}

    @Override
    public void notifyDataSetInvalidated()
    {
        Log.w(TAG, "CloudGeneralListAdapter notifyDataSetInvalidated inflateGridVodView getView");
        	// Same reset on invalidation, so check mode does not return rows drawn from the old
        	// data.
        	mPositionCheck = -1;
        super.notifyDataSetInvalidated();
    }

}
