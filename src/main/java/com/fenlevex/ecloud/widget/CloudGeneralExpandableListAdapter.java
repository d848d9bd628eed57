/*
 * Adapts JSON records from the server, plus locally stored favorites, into one ExpandableListView
 * adapter that serves six screen layouts, chosen by mListType at construction. Group rows come
 * from mGroupDataArray. Child rows come from mChildDataArray, except in favorite mode, where they
 * come from mFavoriteDataArray. getGroupView and getChildView switch on the list type and hand
 * each row to a private inflate method for that screen. Selection, quick-menu visibility and
 * favorite flags live in nested Boolean lists indexed [group][child], built by makeCheckList and
 * makeCheckChildSubList from the counts at that moment, so they must be rebuilt whenever the data
 * lists are replaced. Most rows and their buttons are tagged with a "group*child" string so a
 * click handler can recover both positions.
 */
package com.fenlevex.ecloud.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sqlite.CloudFavoriteData;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.Util;
import com.fenlevex.ecloud.util.ViewUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 전체 확장형 리스트뷰에서 이 어댑터를 사용함
 * 화면별 함수를 따로 만들지 않음
 * 한개의 어댑터에서 모두 처리될 수 있도록 함
 * @category 클라우드 전체 확장형 리스트뷰
 */
public class CloudGeneralExpandableListAdapter extends BaseExpandableListAdapter{
	/**
	 * Log tag passed to Log.d and Log.e calls in this adapter.
	 */
	private final String TAG = "CloudGeneralExpandableListAdapter";
 
	/**
	 * 권한 계정의 기기 목록 조회 - 어댑터 타입
	 */
	public static final int LIST_TYPE_PERMISSION_ACCOUNT 	= 1;
	
	/**
	 * 검색 실행에 대한 결과값 - 어댑터 타입
	 */
	public static final int LIST_TYPE_SEARCH_RESULT 		= 2;
	
	/**
	 * 즐겨찾기 목록 조회 - 어댑터 타입
	 */
	public static final int LIST_TYPE_FAVORITE_RESULT 		= 3;
	
	/**
	 * 사업장 가동정보 상세 리스트 -  어댑터 타입
	 */
	public static final int LIST_TYPE_SITE_CONDITION		= 4;
	
	/**
	 * 현액받기 제어가능상세 리스트 상세 페이지 -  어댑터 타입
	 */
	public static final int LIST_TYPE_DETAIL_Q_CONTROL		= 5;
	
	/**
	 * 사업장생성시 부모사업장 리스트 조회
	 */
	public static final int LIST_TYPE_SITE_LEVEL = 6;

	/**전체 확장형 리스트뷰 어댑터 Context 매개변수**/
	Context mContext;
	
	/**전체 확장형 리스트뷰 어댑터 ListType 매개변수**/
	int mListType;
	
	/**전체 확장형 리스트뷰 어댑터 GroupData 매개변수**/
	ArrayList<JSONObject> mGroupDataArray;
	
	/**전체 확장형 리스트뷰 어댑터 ChildData 매개변수**/
	ArrayList<JSONArray> mChildDataArray;
	
	/**전체 확장형 리스트뷰 어댑터 즐겨찾기 Data 매개변수**/
	ArrayList<ArrayList<CloudFavoriteData>> mFavoriteDataArray;
	
	/**확장형 리스트뷰 어댑터 객체 LayoutInflater. UI 객체 생성에 사용**/
	LayoutInflater mInflater;
	
	/**그룹 뷰 리스너**/
	private View.OnLongClickListener mLongListener;
	
	/**전체 선택값 그룹**/
	ArrayList<Boolean> mGroupCheck;
	
	/**전체 선택값 자식**/
	ArrayList<ArrayList<Boolean>> mChildCheck;
	
	/**즐겨찾기 여부값 자식**/
	ArrayList<ArrayList<Boolean>> mFavoriteList;
	
	/**< 가로메뉴뷰>에서 노출 여부값**/
	ArrayList<ArrayList<Boolean>> mChildSubCheck;
	
	/**검색 키워드값**/
	String mSearchKeyword = "";
	
	/**온도단위 설정값**/
	private int nSetTempUnit = 0;
	
	/**
	 * 기본생성자
	 * 
	 * @param context
	 * @param view_type
	 * @param group
	 * @param child
	 */
	public CloudGeneralExpandableListAdapter(Context context, int view_type, ArrayList<JSONObject> group, ArrayList<JSONArray> child) {
		// The unit setting is read from Config only once, here, so an adapter that already exists
		// keeps the unit it was built with even if the setting changes later.
		nSetTempUnit = initControlTempUnitSetting();
		mContext = context;
		mListType = view_type;
		mGroupDataArray = group;
		mChildDataArray = child;		
		// Every inflate method uses this inflater, so it must be set before the list view asks for
		// any row.
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * 즐겨찾기용 기본생성자
	 * 
	 * @param context
	 * @param group
	 * @param child
	 */
	public CloudGeneralExpandableListAdapter(Context context, ArrayList<JSONObject> group, ArrayList<ArrayList<CloudFavoriteData>> child) {
		// Favorite mode leaves mChildDataArray null; getChild and getChildrenCount check the list
		// type and read mFavoriteDataArray instead, so the two child sources are never mixed.
		nSetTempUnit = initControlTempUnitSetting();
		mContext = context;
		mListType = LIST_TYPE_FAVORITE_RESULT;
		mGroupDataArray = group;
		mFavoriteDataArray = child;		
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * 온도단위 설정값
	 */
	private int initControlTempUnitSetting(){
		// Maps the stored setting to the code handed to StringUtils.getHtmlTagForSCSub. A missing
		// or empty setting gives 1, "temp_unit_1" gives 1, "temp_unit_1f" gives 2, and any other
		// stored string falls through to 0.
		int unit = 0;
		String strUnit = Config.get("control_temp_unit_setting");
		if(strUnit == null || strUnit.length() == 0){
			unit = 1;
		}else{
			if(strUnit.equals("temp_unit_1")){
				unit = 1;
			}else if(strUnit.equals("temp_unit_1f")){
				unit = 2;
			}
		}
		return unit;
	}
	/**
	 * 그룹 뷰 리스너 설정
	 * @param l
	 */
	public void setLongClickListener(View.OnLongClickListener l) {
		// Only the site-condition, search and favorite child rows attach this listener; group rows
		// and the other child types never receive it.
		mLongListener = l;
	}
	
	/**
	 * 키워드값 설정
	 * @param keyword
	 */
	public void setSearchKeyword(String keyword) {
		// Read by inflateSearchResultChild on every bind, so a new keyword takes effect the next
		// time the list redraws its rows; the default is the empty string.
		mSearchKeyword = keyword;
	}
	
	/**
	 * Favorite Boolean Data
	 * @param list
	 */
	public void setFavoriteList(ArrayList<ArrayList<Boolean>> list) {
		// The list is indexed [group][child] and is read only by the favorite button in
		// site-condition child rows.
		this.mFavoriteList = list;
	}
	
	/**
	 * Flips a single favorite flag in place. If setFavoriteList was never called, or a position is
	 * out of range, the exception is logged and the call does nothing.
	 */
	public void changeFavoriteData(int group_position, int child_position, boolean flag) {
		try{
			mFavoriteList.get(group_position).set(child_position, flag);
		}catch(Exception e){
			Log.d(TAG, "Exception : "+e.getMessage());
		}
	}
	
	/**
	 * 전체 확장형 리스트뷰 어댑터 그룹 뷰
	 * 체크 부분에 대한 리스트 생성
	 * @param check
	 */
	ArrayList<Integer> mChildCheckIsAll;
	/**
	 * Rebuilds all three selection structures from scratch, using the current getGroupCount and
	 * getChildrenCount. For example, check=true on groups holding 4 and 2 children gives group
	 * flags [true,true], child lists of 4 and 2 trues, and checked counts [4,2]. It must run after
	 * the data is set and before any site-condition, search or favorite child row is drawn,
	 * because those rows read mChildCheck without a null check.
	 */
	public void makeCheckList(boolean check) {
		mGroupCheck = new ArrayList<Boolean>();
		mChildCheck = new ArrayList<ArrayList<Boolean>>();
		mChildCheckIsAll = new ArrayList<Integer>();
		for (int i = 0; i < getGroupCount(); i++) {
			mGroupCheck.add(check);
			ArrayList<Boolean> chileCheck = new ArrayList<Boolean>();
			int childCount = getChildrenCount(i);
			// mChildCheckIsAll keeps how many children of each group are checked, so a fully
			// checked group starts with its child count and an unchecked one starts at 0.
			mChildCheckIsAll.add(check ? childCount : 0);
			for (int j = 0; j < childCount; j++) {
				chileCheck.add(check);
			}
			mChildCheck.add(chileCheck);
		}
	}
	
	/**
	 * 리스트뷰 그룹변경
	 * @param data
	 */
	public void changeGroup(ArrayList<JSONObject> data) {
		// Only the reference is swapped. The check and sub-menu lists keep their old sizes until
		// makeCheckList or makeCheckChildSubList is called again.
		mGroupDataArray = data;
	}
	
	/**
	 * 리스트뷰 자식변경
	 * @param data
	 */
	public void changeChild(ArrayList<JSONArray> data) {
		// Like changeGroup, this leaves the per-child Boolean lists sized for the previous data.
		mChildDataArray = data;
	}
	
	/**
	 * 리스트뷰 그룹값 선택시 
	 * @param position
	 * @param flag
	 */
	public void changeGroupCheckValue(int position, boolean flag) {
		// Before makeCheckList has run there is nothing to update, so the call is ignored.
		if (mGroupCheck == null) {
			return ;
		}
		try {
			// Checking or unchecking a group resets every child in it to the same value. The
			// group's child list is replaced by a new list sized to the current child count, and
			// the checked count becomes either that count or 0. Any exception, such as an
			// out-of-range position, is swallowed.
			mGroupCheck.set(position, flag);
			ArrayList<Boolean> chileCheck = new ArrayList<Boolean>();
			int childCount = getChildrenCount(position);
			for (int j = 0; j < childCount; j++) {
				chileCheck.add(flag);
			}
			mChildCheck.set(position, chileCheck);
			mChildCheckIsAll.set(position, flag ? childCount : 0);
		} catch (Exception e) {
		}
	}	
	
	/**
	 * 선택된 그룹의 JSONArray 데이터 반환
	 * @param groupPosition
	 */
	public JSONArray getChildArray(int groupPosition) {
		JSONArray obj;
		try {
			// When the list is null or the position is out of range, an empty JSONArray is
			// returned, so callers such as inflateSiteConditionGroup can loop over the result
			// without a separate check.
			obj = mChildDataArray.get(groupPosition);
		} catch (Exception e) {
			obj = new JSONArray();
		}
		return obj;
	}
	
	/**
	 * 선택된 그룹의 ArrayList<CloudFavoriteData>
	 * 데이터 반환
	 * @param groupPosition
	 */
	public ArrayList<CloudFavoriteData> getChildFavoriteArray(int groupPosition) {
		ArrayList<CloudFavoriteData> obj;
		try {
			// Same fallback as getChildArray, for favorite mode: a missing group yields an empty
			// list instead of an exception.
			obj = mFavoriteDataArray.get(groupPosition);
		} catch (Exception e) {
			obj = new ArrayList<CloudFavoriteData>();
		}
		return obj;
	}
	
	/**
	 * 전체 리스트뷰 어댑터 그룹값 세팅
	 * 그룹 체크된 경우 true
	 * @param position
	 * @param flag
	 */
	public void changeOnlyGroupCheckValue(int position, boolean flag) {
		if (mGroupCheck == null) {
			return ;
		}
		try {
			// Unlike changeGroupCheckValue, only the group flag changes; the children's flags and
			// the group's checked count stay as they were.
			mGroupCheck.set(position, flag);
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * 권한 계정 그룹수 반환
	 * @param group_position
	 */
	public int getChildCheckIsAll(int group_position) {
		int count = 0;
		try {
			// Returns 0 before makeCheckList has run or for an unknown group. After
			// makeCheckList(true), the value equals getChildrenCount for that group until children
			// are toggled.
			count= mChildCheckIsAll.get(group_position);
		} catch(Exception e) {}
		return count;
	}
	
	/**
	 * 전체 리스트뷰 어댑터 자식값 세팅
	 * 자식 체크된 경우 true
	 * @param groupposition
	 * @param childposition
	 */
	public boolean getChildCheckValue(int groupposition, int childposition) {
		if (mChildCheck == null) {
			return false;
		}
		// Apart from the null guard there is no try block here, so a position outside the built
		// lists throws instead of returning false.
		return mChildCheck.get(groupposition).get(childposition);
	}
	
	/**
	 * 선택시 전체 리스트뷰 어댑터 그룹값 세팅
	 * 그룹 체크된 경우 true
	 * @param groupposition
	 * @param childposition
	 * @param value
	 */
	public void changeChildCheckValue(int groupposition, int childposition, boolean value) {
		if (mChildCheck == null) {
			return ;
		}
		try {
			// The checked count moves by one per call and is not recounted from the list. For
			// example, a count of 3 with value=false becomes 2. The count therefore matches the
			// list only when each call flips the child's current value.
			mChildCheck.get(groupposition).set(childposition, value);
			int checkCount = mChildCheckIsAll.get(groupposition);
			if (value) {checkCount++;}
			else {checkCount--;}
			mChildCheckIsAll.set(groupposition, checkCount);				
		} catch (Exception e) {
		}
	}
	
	/**
	 * 전체 리스트뷰 어댑터 자식값 세팅
	 * 자식 체크된 경우 true
	 * @param groupposition
	 * @param childposition
	 */
	public void changeChildCheckRemoveValue(int groupposition, int childposition) {
		if (mChildCheck == null) {
			return ;
		}
		try {
			// Removing an entry shifts every later child in that group down by one index, and
			// mChildCheckIsAll for the group is not adjusted here.
			mChildCheck.get(groupposition).remove(childposition);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 전체 리스트뷰 어댑터
	 * <가로메뉴뷰>보여지는 그룹, 자식 번호 값 세팅
	 * <제어패널>이 보여질 경우 true
	 * @param flag
	 */
	public void makeCheckChildSubList(boolean flag) {
		// Built with the same [group][child] shape as mChildCheck. Site-condition child rows read
		// it without a null check to decide whether the quick-menu area is visible, so this must
		// run before those rows are drawn.
		mChildSubCheck = new ArrayList<ArrayList<Boolean>>();
		for (int i = 0; i < getGroupCount(); i++) {
			ArrayList<Boolean> chileCheck = new ArrayList<Boolean>();
			int childCount = getChildrenCount(i);
			for (int j = 0; j < childCount; j++) {
				chileCheck.add(flag);
			}
			mChildSubCheck.add(chileCheck);
		}
	}
	
	/**
	 * 전체 리스트뷰 어댑터 <제어패널> 여부값 제어
	 * 그룹, 자식 번호값
	 * @param groupposition
	 * @param childposition
	 */
	public boolean getSubControlValue(int groupposition, int childposition) {
		boolean control_state = false;
		try {
			// Missing lists or out-of-range positions report false, which means the quick menu is
			// treated as hidden.
			control_state = mChildSubCheck.get(groupposition).get(childposition);
		} catch(Exception e) {
		}
		return control_state;
	}
	
	/**
	 * 전체 리스트뷰 어댑터 <가로메뉴뷰> 보여지는지 여부값
	 * 그룹, 자식 번호값
	 * @param groupposition
	 * @param childposition
	 */
	public void changeChildSubCheckValue(int groupposition, int childposition, boolean value) {
		if (mChildSubCheck == null) {
			return ;
		}
		try {
			// Changes the quick-menu flag for one child only; the other children keep their state,
			// and the call is ignored before makeCheckChildSubList has run.
			mChildSubCheck.get(groupposition).set(childposition, value);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 즐겨찾기의 Child값 설정
	 * @param groupposition
	 * @param child
	 */
	public void changeFavoriteChildValue(int groupposition, ArrayList<CloudFavoriteData> child) {
		try {
			// Replaces the favorite entries of an existing group. List.set does not append, so a
			// group index that does not exist yet is silently ignored.
			mFavoriteDataArray.set(groupposition, child);
		} catch(Exception e) {
			
		}
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The favorite list type reads CloudFavoriteData from mFavoriteDataArray; every other type
		// reads a JSONObject from the group's JSONArray. On any exception a bare Object is
		// returned instead of null, and each inflate method casts it to the type its list expects.
		Object obj = new Object();
		try {
			if (!(mListType == LIST_TYPE_FAVORITE_RESULT)) {
				obj = JsonUtils.getObject(mChildDataArray.get(groupPosition), childPosition);
			} else {
				obj = mFavoriteDataArray.get(groupPosition).get(childPosition);
			}
		} catch(Exception e) {

		}
		return obj;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// IDs are plain positions, which is why hasStableIds reports false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// A list type outside the six constants falls through the switch, and convertView is
		// returned exactly as it was passed in.
		switch (mListType) {
			case LIST_TYPE_PERMISSION_ACCOUNT:
				convertView = inflatePermissionAccountChild(groupPosition, childPosition, isLastChild, convertView, parent);
				break;
			case LIST_TYPE_SEARCH_RESULT:
				convertView = inflateSearchResultChild(groupPosition, childPosition, isLastChild, convertView, parent);
				break;
			case LIST_TYPE_FAVORITE_RESULT:
				convertView = inflateFavoriteChild(groupPosition, childPosition, isLastChild, convertView, parent);
				break;
			case LIST_TYPE_SITE_CONDITION:
				convertView = inflateSiteConditionSubItem(groupPosition, childPosition, convertView, parent);
				break;
			case LIST_TYPE_DETAIL_Q_CONTROL:
				convertView = inflateDetailQcontrolChild(groupPosition, childPosition, convertView, parent);
				break;
			case LIST_TYPE_SITE_LEVEL:
				convertView = inflateSiteLevelChild(groupPosition, childPosition, convertView, parent);
				break;
		}
		return convertView;
	}
	
	/**
	 * 사업장 가동정보 리스트뷰의 자식뷰 생성 
	 * @param group_position
	 * @param child_position
	 * @param convertView
	 * @param parent
	 * @return View
	 */
	private View inflateSiteConditionSubItem(int group_position, int child_position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is; a new one is inflated only when the list has none to
		// offer.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_child_item_sc_sub, parent, false);
		}
		// Fonts are applied again on every bind, because a recycled view may have come from a row
		// that was set up differently.
		ViewUtils.setFontAllView(mContext, convertView, false);
		if (mLongListener != null) {
			convertView.setOnLongClickListener(mLongListener);
		}
		// In this mode each child is a JSONObject of device state, read below by key.
		JSONObject mCurrentItem = (JSONObject)getChild(group_position, child_position);//Current 그룹하의 i번째 자식을 가져옴.
		LinearLayout mDocumentBackground = (LinearLayout)convertView.findViewById(R.id.LinearLayout_Document);//Document 배경의 id값.
		
		//Check Button
		Button btnSelect = (Button)convertView.findViewById(R.id.Button_Sub_Select);
		// If the reused view does not contain the select button, it came from a different layout,
		// so a fresh view is inflated from the alternate site-condition layout and fonts are
		// applied to it.
		if (btnSelect == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_item_sc_sub, parent, false);
			ViewUtils.setFontAllView(mContext, convertView, false);
			btnSelect = (Button)convertView.findViewById(R.id.Button_Sub_Select);
		}
		// The tag joins the positions with an asterisk; group 1, child 3 becomes "1*3". The same
		// string is placed on the select button, the four quick buttons, the favorite button and
		// the row itself.
		String strTag = group_position+"*"+child_position;
		btnSelect.setTag(strTag);
		// The select state comes from mChildCheck, so makeCheckList must have run for this list
		// type.
		if (mChildCheck.get(group_position).get(child_position)) {
			btnSelect.setSelected(true);	
		} else {
			btnSelect.setSelected(false);
		}
		
		LinearLayout mQuickArea = (LinearLayout)convertView.findViewById(R.id.LinearLayout_Quick_Menu);
		Button btnQuickControl = (Button)convertView.findViewById(R.id.Button_Quick_Control);
		Button btnQuickReservation = (Button)convertView.findViewById(R.id.Button_Quick_Reservation);
		Button btnQuickTodayDriveTime = (Button)convertView.findViewById(R.id.Button_Quick_Today_Drive_Time);
		Button btnQuickControlLog = (Button)convertView.findViewById(R.id.Button_Quick_Control_Log);
		btnQuickControl.setTag(strTag);
		btnQuickReservation.setTag(strTag);
		btnQuickTodayDriveTime.setTag(strTag);
		btnQuickControlLog.setTag(strTag);
		
		
		// The quick-menu area appears only for children whose flag in mChildSubCheck is true.
		if ( mChildSubCheck.get(group_position).get(child_position) ) {
			ViewUtils.show(mQuickArea);
		} else {
			ViewUtils.gone(mQuickArea);
		}
	
		//Icon
		ImageView imageCategoryTag = (ImageView)convertView.findViewById(R.id.Image_Category_Color);
		ImageView imageIcon = (ImageView)convertView.findViewById(R.id.Image_Icon);
		ImageView imgWindStrength = (ImageView)convertView.findViewById(R.id.Image_Mode_Strength);
		TextView txtWindStrength = (TextView)convertView.findViewById(R.id.Text_Mode_Strength);
		TextView mAreaName = (TextView)convertView.findViewById(R.id.Txt_Menu_Name);
		ViewUtils.setFont(mContext, mAreaName, false);
		
		ImageView imageTempIcon = (ImageView)convertView.findViewById(R.id.ImageView_Temp_Icon);
		TextView mTempIntValue = (TextView)convertView.findViewById(R.id.TextView_Temp_Int_Value);
		ViewUtils.setFont(mContext, mTempIntValue, false);
		
		ImageView imageStateIcon = (ImageView)convertView.findViewById(R.id.ImageView_State_Icon);
		TextView mStateIntValue = (TextView)convertView.findViewById(R.id.TextView_State_Int_Value);
		ViewUtils.setFont(mContext, mStateIntValue, false);
		
		ImageView imageScheduleIcon = (ImageView)convertView.findViewById(R.id.ImageView_Schedule_Icon);
		ImageView imageLockIcon = (ImageView)convertView.findViewById(R.id.ImageView_Lock_Icon);

		Button btnFavorite = (Button)convertView.findViewById(R.id.Button_Favorite);
		try{
			// When mFavoriteList is empty, the button is deselected. When it was never set, the
			// exception is swallowed and the button keeps the state it had in the recycled view.
			if(mFavoriteList.size() > 0 && mFavoriteList.get(group_position).get(child_position)){
				btnFavorite.setSelected(true);
			}else{
				btnFavorite.setSelected(false);
			}
		}catch(Exception e){}
		
		RelativeLayout mErrorArea = (RelativeLayout)convertView.findViewById(R.id.RelativeLayout_Error_Area);
		ImageView mErrorIcon = (ImageView)convertView.findViewById(R.id.ImageView_Error_Icon);
		TextView mErrorType = (TextView)convertView.findViewById(R.id.TextView_Error_Type);
		TextView mErrorCode = (TextView)convertView.findViewById(R.id.TextView_Error_Code);
		ViewUtils.setFont(mContext, mErrorType, false);
		ViewUtils.setFont(mContext, mErrorCode, false);
		
		//Get JSONData
		String strDriveState = JsonUtils.getString(mCurrentItem, "oper");//구동
		String strLock = JsonUtils.getString(mCurrentItem, "lock");//잠금
		String strModeLock = JsonUtils.getString(mCurrentItem, "mode_lock");//운전잠금
		String strMode = JsonUtils.getString(mCurrentItem, "mode");//모드
		String strSetTemp = JsonUtils.getString(mCurrentItem, "set_temp");//설정온도
		String strRoomTemp = JsonUtils.getString(mCurrentItem, "room_temp");//실내온도
		String strFan = JsonUtils.getString(mCurrentItem, "fan");//풍량
		String strFanLOCK = JsonUtils.getString(mCurrentItem, "fan_lock");//풍량LOCK
		String strErrorCode = JsonUtils.getString(mCurrentItem, "error_code");//에러코드
		String device_type = JsonUtils.getString(mCurrentItem, "device_type");//기기타입
		String strSchedult = JsonUtils.getString(mCurrentItem, "affect");//스케쥴유무
		
		
		// True only when "oper" equals ON, ignoring case. This flag is passed to getModeTextColor
		// to choose the set-temperature color in the running branch below.
		boolean isModeLockOff = false;//온도색상 처리를 위함
		if(strDriveState.equalsIgnoreCase("ON")){
			isModeLockOff = true;
		}else{
			isModeLockOff = false;
		}
		String name = JsonUtils.getString(mCurrentItem, "device_name");//장치명
		mAreaName.setText(name);
		
		//CHECK Drive and Icon Set
		if(strDriveState.equalsIgnoreCase("OFF") || strDriveState.length() == 0){
			mDocumentBackground.setBackgroundResource(R.drawable.list_bg_d);
			imageCategoryTag.setImageResource(R.drawable.list_color_00);
			if(device_type.equals("IDU")){
				if(strDriveState.equalsIgnoreCase("ON")){
					if(strFan.equals("AUTO")){
						ViewUtils.show(txtWindStrength);
						ViewUtils.gone(imgWindStrength);
						
						txtWindStrength.setTextColor(mContext.getResources().getColor(
								ViewUtils.getModeTextColor(strMode, true, device_type)
								));
					}else{
						ViewUtils.show(imgWindStrength);
						ViewUtils.gone(txtWindStrength);
					
						imgWindStrength.setImageResource(ViewUtils.getModeIcon(strMode, strFan));
					}
				}else{
					ViewUtils.gone(imgWindStrength);				
					ViewUtils.gone(txtWindStrength);
				}
			}else if(device_type.equals("VENT") || device_type.equals("DXHRV")){
				if(strDriveState.equalsIgnoreCase("ON")){
					if(strFan.equals("AUTO")){
						ViewUtils.show(txtWindStrength);	
						ViewUtils.gone(imgWindStrength);				
					
						txtWindStrength.setTextColor(mContext.getResources().getColor(
								ViewUtils.getModeTextColor(strMode, true, device_type)
								));
					}else{
						ViewUtils.show(imgWindStrength);
						ViewUtils.gone(txtWindStrength);
						
						imgWindStrength.setImageResource(ViewUtils.getVentModeIcon(strMode, strFan));
					}
				}else{
					ViewUtils.gone(imgWindStrength);				
					ViewUtils.gone(txtWindStrength);
				}
			}else{
				ViewUtils.gone(imgWindStrength);				
				ViewUtils.gone(txtWindStrength);
			}
		
			//State Icon Set
			imageStateIcon.setImageResource(ViewUtils.getModeStateIcon(strMode, "OFF", device_type));
			
			//Temp Icon Set
			imageTempIcon.setImageResource(R.drawable.temp01_icon_d);
			
			//Show Temperature
			int mTempColor = mContext.getResources().getColor(R.color.sc_total_tab_name_color);
			// Passing "-" as both the whole and the decimal part makes the helper render a
			// placeholder instead of a reading.
			mTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSub("-", "-", nSetTempUnit)));
		
			//Set Room Temp Color
			mStateIntValue.setTextColor(mTempColor);

			mStateIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSub("-", "-", nSetTempUnit)));

			
			
			imageScheduleIcon.setImageResource(R.drawable.temp10_icon_d);
			imageLockIcon.setImageResource(R.drawable.temp11_icon_d);
		}else{
			// Any other non-empty drive state, not only ON, counts as running and takes the normal
			// background and mode-based category image.
			mDocumentBackground.setBackgroundResource(R.drawable.list_bg);
		
			imageCategoryTag.setImageResource(ViewUtils.getModeCategoryImg(strMode, device_type));
			// Only IDU and VENT or DXHRV devices that are ON show fan strength. An AUTO fan is
			// shown as mode-colored text; any other fan value is shown as an icon from getModeIcon
			// for IDU or getVentModeIcon for VENT and DXHRV. All other device types hide both
			// views.
			if(device_type.equals("IDU")){
				if(strDriveState.equalsIgnoreCase("ON")){
					if(strFan.equals("AUTO")){
						ViewUtils.show(txtWindStrength);
						ViewUtils.gone(imgWindStrength);
						
						txtWindStrength.setTextColor(mContext.getResources().getColor(
								ViewUtils.getModeTextColor(strMode, true, device_type)
								));
					}else{
						ViewUtils.show(imgWindStrength);
						ViewUtils.gone(txtWindStrength);
					
						imgWindStrength.setImageResource(ViewUtils.getModeIcon(strMode, strFan));
					}
				}else{
					ViewUtils.gone(imgWindStrength);				
					ViewUtils.gone(txtWindStrength);
				}
			}else if(device_type.equals("VENT") || device_type.equals("DXHRV")){
				if(strDriveState.equalsIgnoreCase("ON")){
					if(strFan.equals("AUTO")){
						ViewUtils.show(txtWindStrength);				
						ViewUtils.gone(imgWindStrength);
					
						txtWindStrength.setTextColor(mContext.getResources().getColor(
								ViewUtils.getModeTextColor(strMode, true, device_type)
								));
					}else{
						ViewUtils.show(imgWindStrength);
						ViewUtils.gone(txtWindStrength);
						
						imgWindStrength.setImageResource(ViewUtils.getVentModeIcon(strMode, strFan));
					}
				}else{
					ViewUtils.gone(imgWindStrength);				
					ViewUtils.gone(txtWindStrength);
				}
			}else{
				ViewUtils.gone(imgWindStrength);				
				ViewUtils.gone(txtWindStrength);
			}			
		
			//State Icon Set
			imageStateIcon.setImageResource(ViewUtils.getModeStateIcon(strMode, strDriveState, device_type));
			
			//Temp Icon Set
			imageTempIcon.setImageResource(R.drawable.temp01_icon);
			
			//Show Temperature
			if(strRoomTemp.contains(".")){//float Temp
				// The reading is split at its first dot. For example, "23.5" becomes whole part
				// "23" and decimal part "5", and the two are passed separately to the HTML helper.
				int nTempInt = strRoomTemp.indexOf(".");
				String mTempInt = strRoomTemp.substring(0, nTempInt);
				String mTempDot = strRoomTemp.substring(nTempInt+1, strRoomTemp.length());
				mTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSub(mTempInt, mTempDot, nSetTempUnit)));
			}else{
				// Without a dot, the whole string goes in both slots. For example, "24" is passed
				// as "24" and "24", and an empty reading is first replaced by "-".
				if(strRoomTemp.length() == 0){
					strRoomTemp = "-";
				}
				mTempIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSub(strRoomTemp, strRoomTemp, nSetTempUnit)));
			}
		
			//Set Room Temp Color
			int mTempColor = mContext.getResources().getColor(
					ViewUtils.getModeTextColor(strMode, isModeLockOff, device_type));
			mStateIntValue.setTextColor(mTempColor);
		
			// The set temperature follows the same dot-splitting and "-" fallback as the room
			// temperature above.
			if(strSetTemp.contains(".")){//float Temp
				int nStateInt = strSetTemp.indexOf(".");
				String mStateInt = strSetTemp.substring(0, nStateInt);
				String mStateDot = strSetTemp.substring(nStateInt+1, strSetTemp.length());
				
				mStateIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSub(mStateInt, mStateDot, nSetTempUnit)));
			}else{
				if(strSetTemp.length() == 0){
					strSetTemp = "-";
				}
				mStateIntValue.setText(Html.fromHtml(StringUtils.getHtmlTagForSCSub(strSetTemp, strSetTemp, nSetTempUnit)));
			}
			
			// The schedule icon lights only for exactly "SCH" or "sch"; unlike the lock check
			// below, mixed case does not match.
			if(strSchedult.equals("SCH") || strSchedult.equals("sch")){
				imageScheduleIcon.setImageResource(R.drawable.temp10_icon_n);
			}else{
				imageScheduleIcon.setImageResource(R.drawable.temp10_icon_d);
			}
			if(strLock.equalsIgnoreCase("ON")){
				imageLockIcon.setImageResource(R.drawable.temp11_icon_n);
			}else{
				imageLockIcon.setImageResource(R.drawable.temp11_icon_d);
			}
			
		}
		
		//ERROR
		if(strErrorCode != null && strErrorCode.length() > 0){
			// An empty error code and the code "0" both hide the error area; any other value shows
			// the device name and the formatted code.
			if (!strErrorCode.equals("0")) { 
				//에러코드를 3자리로 맞추기 위한 0 채움
				String str0 = "";
				// Codes shorter than three characters are left-padded with zeros. For example, "7"
				// becomes "007" and "12" becomes "012", while "123" or longer codes are left
				// unchanged.
				if( strErrorCode.length() < 3 )
				{
					for( int i = 0 ; i < 3 - strErrorCode.length(); i++ )
					{
						str0 += "0";
					}
				}
				
				mErrorIcon.setImageResource(R.drawable.icon_error_01);
				String deviceName = JsonUtils.getString(mCurrentItem, "device_name");
				mErrorType.setText(deviceName);
				// The displayed text is the localized error label, a space, "CH", and then the
				// padded code, for example the label followed by " CH007".
				String errorString =mContext.getResources().getString(R.string.text_error_device)+" "+"CH"+str0+strErrorCode;
				mErrorCode.setText(errorString);
				mErrorIcon.invalidate();
				mErrorType.invalidate();
				mErrorCode.invalidate();
				
				ViewUtils.show(mErrorArea);
			} else {
				ViewUtils.gone(mErrorArea);
			}
		}else{
			ViewUtils.gone(mErrorArea);
		}
		
		// Each rebound view is invalidated, and the row background is asked for a new layout, so
		// values changed on a recycled view are redrawn.
		imageStateIcon.invalidate();
		mDocumentBackground.requestLayout();
		btnSelect.invalidate();
		imageCategoryTag.invalidate();
		imageIcon.invalidate();
		imgWindStrength.invalidate();
		txtWindStrength.invalidate();
		mAreaName.invalidate();
		imageTempIcon.invalidate();
		mTempIntValue.invalidate();
		mStateIntValue.invalidate();
		imageScheduleIcon.invalidate();
		imageLockIcon.invalidate();
		btnFavorite.invalidate();
		
		btnFavorite.setTag(strTag);
		
		convertView.setTag(strTag);
		return convertView;
	}
	
	/**
	 * 권한 계정 조회 리스트뷰의 項目뷰 생성 
	 * @param groupPosition
	 * @param childPosition
	 * @param isLastChild
	 * @param convertView
	 * @param parent
	 * @return View
	 */
	private View inflatePermissionAccountChild(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Permission-account children get no long-click listener and no selection state; they only
		// display a name.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_child_item_permission_account_machine, parent, false);
		}
		ViewUtils.setFontAllView(mContext, convertView, false);
		JSONObject mCurrent = (JSONObject)getChild(groupPosition, childPosition);
		TextView mChildName = (TextView)convertView.findViewById(R.id.TextView_Child_Name);
		
		String name;
		// Entries whose "type" is GROUP show "group_name"; everything else shows "device_name".
		if (JsonUtils.getString(mCurrent, "type").equals("GROUP")) {//TYPE이 그룹일 때.
			name = JsonUtils.getString(mCurrent, "group_name");//장치의 그룹명을 가져옴.
		} else {
			name = JsonUtils.getString(mCurrent, "device_name");//장치명을 가져옴.
		}
		mChildName.setText(name);
		return convertView;
	}
	
	/**
	 * 검색 리스트뷰의 項目뷰 생성 
	 * @param groupPosition
	 * @param childPosition
	 * @param isLastChild
	 * @param convertView
	 * @param parent
	 * @return View
	 */
	private View inflateSearchResultChild(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Search children are tagged, selected and long-clickable like site-condition rows, but
		// they use their own layout and IDs.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_child_item_search, parent, false);
		}
		if (mLongListener != null) {
			convertView.setOnLongClickListener(mLongListener);
		}
		ViewUtils.setFontAllView(mContext, convertView, false);
	
		View topMargin = convertView.findViewById(R.id.View_Top_Margin);
		
		// Only the first child of each group shows the top spacer, which separates the children
		// from the group header above.
		if (childPosition == 0) {
			ViewUtils.show(topMargin);
		} else {
			ViewUtils.gone(topMargin);
		}
		
		//Check Button
		Button btnSelect = (Button)convertView.findViewById(R.id.Button_Search_Child_All_Select);
		
		btnSelect.setTag(groupPosition+"*"+childPosition);
		
		if (mChildCheck.get(groupPosition).get(childPosition)) {
			btnSelect.setSelected(true);	
		} else {
			btnSelect.setSelected(false);
		}

		
		//Check Button Layout
		LinearLayout btnSelect_layout = (LinearLayout)convertView.findViewById(R.id.Button_Search_Child_All_Select_Layout);
		btnSelect_layout.setTag(groupPosition+"*"+childPosition);
		// The wrapping layout carries the same tag and the same selected state as the button, so
		// tapping either one can be resolved to the same child.
		if (mChildCheck.get(groupPosition).get(childPosition)) {
			btnSelect_layout.setSelected(true);
		} else {
			btnSelect_layout.setSelected(false);
		}
		
		//Get Item
		JSONObject mCurrentItem = (JSONObject)getChild(groupPosition, childPosition);
		
		//Get App Component
		TextView mGroupTitle = (TextView)convertView.findViewById(R.id.TextView_Search_Child_Name);
		ImageView mIcon = (ImageView)convertView.findViewById(R.id.Image_Icon);
		
		//Get Name
		String equip_type = JsonUtils.getString(mCurrentItem, "equip_type");//장치 ID.
		String detail_type = JsonUtils.getString(mCurrentItem, "detailtype");//상세 ID.
		// The raw "equip_type" and "detailtype" are combined by StringUtils.getDeviceType into the
		// type used for the icon and the layout choice below.
		equip_type = StringUtils.getDeviceType(equip_type, detail_type);
		
		String equipName = "";
		
		// With a device type, the label comes from ViewUtils.getSearchDeviceName. Without one, the
		// row falls back to "group_name" and is laid out like a group row.
		if( equip_type != null && equip_type.length() != 0 ){
			String sGroup = JsonUtils.getString(mCurrentItem, "group_name");
			String sDevice = JsonUtils.getString(mCurrentItem, "device_name");
			equipName = ViewUtils.getSearchDeviceName(sGroup, sDevice);
			
			// GROUP rows hide the icon and indent the title 50dip from the left. Device rows show
			// the type's icon in its ON state and place the title to the right of it with 5dip
			// margins.
			if ( equip_type.equals("GROUP") ) {
				ViewUtils.gone(mIcon);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, 
						RelativeLayout.LayoutParams.FILL_PARENT);
				layoutParams.setMargins(Util.getMetricsDip(mContext, 50), 
										0, 
										Util.getMetricsDip(mContext, 5), 
										0);
				mGroupTitle.setLayoutParams(layoutParams);
			} else {
				ViewUtils.show(mIcon);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, 
						RelativeLayout.LayoutParams.FILL_PARENT);
				layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.Image_Icon);
				layoutParams.setMargins(Util.getMetricsDip(mContext, 5), 
										0, 
										Util.getMetricsDip(mContext, 5), 
										0);
				mGroupTitle.setLayoutParams(layoutParams);
				mIcon.setImageResource(ViewUtils.getMachineIcon(equip_type, "ON", ""));
			}
		} else {
			equipName = JsonUtils.getString(mCurrentItem, "group_name");
			
			ViewUtils.gone(mIcon);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, 
					RelativeLayout.LayoutParams.FILL_PARENT);
			layoutParams.setMargins(Util.getMetricsDip(mContext, 50), 
									0, 
									Util.getMetricsDip(mContext, 5), 
									0);
			mGroupTitle.setLayoutParams(layoutParams);
		}
		
		//Search Keyword Coloring
		Pattern pat = Pattern.compile(Pattern.quote(mSearchKeyword), Pattern.CASE_INSENSITIVE);
		Matcher matcher = pat.matcher(equipName);
		if(matcher.find()) {
			String str_matcher = matcher.group();
			// The matched text is quoted again for replaceFirst, and the replacement is passed
			// through quoteReplacement, so characters such as $ or \ in a device name are inserted
			// as plain text.
			equipName = equipName.replaceFirst(Pattern.quote(str_matcher), Matcher.quoteReplacement("<font color='#e9187d'>" + str_matcher + "</font>"));
		}
		
		// The label is parsed as HTML so the font tag added above shows as color; any markup
		// already in the name is interpreted the same way.
		mGroupTitle.setText(Html.fromHtml(equipName));
		mGroupTitle.invalidate();
		mIcon.invalidate();
		
		convertView.setTag(groupPosition+"*"+childPosition);
		return convertView;
	}
	/**
	 * 즐겨찾기 리스트뷰의 項目뷰 생성 
	 * @param group_position
	 * @param child_position
	 * @param isLastChild
	 * @param convertView
	 * @param parent
	 * @return View
	 */
	private View inflateFavoriteChild(int group_position, int child_position, boolean isLastChild, View convertView, ViewGroup parent) {
		// Favorite children read CloudFavoriteData objects rather than JSON, and add a delete
		// button tagged with the same "group*child" string.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_child_item_favorite, parent, false);
		}
		if (mLongListener != null) {
			convertView.setOnLongClickListener(mLongListener);
		}
		ViewUtils.setFontAllView(mContext, convertView, false);
	
		View topMargin = convertView.findViewById(R.id.View_Top_Margin);
		
		
		if (child_position == 0) {
			ViewUtils.show(topMargin);
		} else {
			ViewUtils.gone(topMargin);
		}
		
		//Check Button
		Button btnSelect = (Button)convertView.findViewById(R.id.Button_Favorite_Child_All_Select);
		
		btnSelect.setTag(group_position+"*"+child_position);
		
		if (mChildCheck.get(group_position).get(child_position)) {
			btnSelect.setSelected(true);	
		} else {
			btnSelect.setSelected(false);
		}

		
		//Check Button Layout
		LinearLayout btnSelect_layout = (LinearLayout)convertView.findViewById(R.id.Button_Favorite_Child_All_Select_Layout);
		btnSelect_layout.setTag(group_position+"*"+child_position);
		
		if (mChildCheck.get(group_position).get(child_position)) {
			btnSelect_layout.setSelected(true);
		} else {
			btnSelect_layout.setSelected(false);
		}
		
		//favoriteDelete
		Button btnDelete = (Button)convertView.findViewById(R.id.Button_Favorite_Delete);
		btnDelete.setTag(group_position+"*"+child_position);
		
		//Get Item
		CloudFavoriteData mCurrentItem = (CloudFavoriteData)getChild(group_position, child_position);
		
		//Get App Component
		TextView mGroupTitle = (TextView)convertView.findViewById(R.id.TextView_Favorite_Child_Name);
		String favoriteName =  "";
		// list_type decides the row shape. A group entry shows only group_nm. Every other
		// non-empty type shows an icon and "group*device". An empty or null type leaves the label
		// empty.
		String listType = mCurrentItem.list_type;
		ImageView mIcon = (ImageView)convertView.findViewById(R.id.Image_Icon);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				RelativeLayout.LayoutParams.FILL_PARENT);
		// Device rows indent 90dip and end left of the delete button, so a long name cannot run
		// under it.
		if(listType != null && listType.length() > 0){
			if(listType.equals(CloudFavoriteData.KEY_DB_GROUP)){
				favoriteName = mCurrentItem.group_nm;
				ViewUtils.gone(mIcon);
				
				layoutParams.setMargins(Util.getMetricsDip(mContext, 50), 
										0, 
										Util.getMetricsDip(mContext, 5), 
										0);
				mGroupTitle.setLayoutParams(layoutParams);
			}else{
				ViewUtils.show(mIcon);
				String deviceType = mCurrentItem.device_type;
				String strDriveState = mCurrentItem.str_drive_on;
				String strMode = mCurrentItem.str_mode;
				
				layoutParams.setMargins(Util.getMetricsDip(mContext, 90), 
										0, 
										Util.getMetricsDip(mContext, 5), 
										0);
				layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.Button_Favorite_Delete);
				mGroupTitle.setLayoutParams(layoutParams);
				if(deviceType != null && deviceType.length() > 0){
					Log.e(TAG, "deviceType : "+ deviceType);
					// For example, group_nm "A" and device_nm "B" display as "A*B". The icon
					// reflects the stored drive state and mode of the favorite entry.
					favoriteName = mCurrentItem.group_nm + "*" + mCurrentItem.device_nm;
					mIcon.setImageResource(ViewUtils.getMachineIcon(deviceType, strDriveState, strMode));
				}				
			}	
			
		}
		
		// When the device type is empty, the icon keeps whatever image the recycled view last had.
		mIcon.invalidate();
		mGroupTitle.setText(favoriteName);
		mGroupTitle.invalidate();
		
		convertView.setTag(group_position+"*"+child_position);
		return convertView;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// Reports 0 when the relevant list is null or the group index is out of range, so the list
		// view simply draws no children.
		int length = 0;
		try {
			if (!(mListType == LIST_TYPE_FAVORITE_RESULT)) {
				length = mChildDataArray.get(groupPosition).length();
			} else {
				length = mFavoriteDataArray.get(groupPosition).size();
			}
		} catch(Exception e) {

		}
		
		return length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// A missing group yields a bare Object; callers cast the result to JSONObject before
		// reading keys from it.
		Object obj = new Object();
		try {
			obj = mGroupDataArray.get(groupPosition);
		} catch(Exception e) {

		}
		return obj;
	}

	@Override
	public int getGroupCount() {
		// Returns 0 while mGroupDataArray is null, so an adapter built with no data renders an
		// empty list.
		int groupCount = 0;
		try {
			groupCount = mGroupDataArray.size();
		} catch(Exception e) {

		}
		return groupCount;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions double as IDs, so an ID is only meaningful for the data set it was taken from.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,	View convertView, ViewGroup parent) {
		// Mirrors getChildView: each list type uses its own group inflater, and an unknown type
		// returns convertView unchanged.
		switch (mListType) {
			case LIST_TYPE_PERMISSION_ACCOUNT:
				convertView = inflatePermissionAccountGroup(groupPosition, isExpanded, convertView, parent);
				break;
			case LIST_TYPE_SEARCH_RESULT:
				convertView = inflateSearchResultGroup(groupPosition, isExpanded, convertView, parent);
				break;
			case LIST_TYPE_FAVORITE_RESULT:
				convertView = inflateFavoriteGroup(groupPosition, isExpanded, convertView, parent);
				break;
			case LIST_TYPE_SITE_CONDITION:
				convertView = inflateSiteConditionGroup(groupPosition, isExpanded, convertView, parent);
				break;
			case LIST_TYPE_DETAIL_Q_CONTROL:
				convertView = inflateDetailQcontrolGroup(groupPosition, isExpanded, convertView, parent);
				break;
			case LIST_TYPE_SITE_LEVEL:
				convertView = inflateSiteLevelGroup(groupPosition, isExpanded, convertView, parent);
				break;
		}
		
		return convertView;
	}
	

	
	/**
	 * 확장형 리스트뷰의 그룹뷰 생성 
	 * @param group_position
	 * @param isExpanded
	 * @param convertView
	 * @param parent
	 * @return View
	 */
	private View inflateSiteConditionGroup(int group_position, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_group_item_sc_sub, parent, false);
		}
		JSONObject mCurrentGroup = (JSONObject)getGroup(group_position);
		
		//Check Button
		Button btnSelect = (Button)convertView.findViewById(R.id.Button_Site_Condition_Group_All_Select);
		// Group buttons are tagged with the Integer position, unlike the "group*child" strings
		// used on child rows.
		btnSelect.setTag(group_position);
		if (mGroupCheck.get(group_position)) {
			btnSelect.setSelected(true);
		} else {
			btnSelect.setSelected(false);
		}
		
		//MenuTab
		View MenuTab = convertView.findViewById(R.id.Include_Stack);
		// The name view is looked up inside the included menu tab, not at the root of the row.
		TextView mMenuName = (TextView)MenuTab.findViewById(R.id.TextView_Menu_Stack_Name);
		
		//Background
		MenuTab.setBackgroundResource(R.drawable.head_arrow01_n);	
		//Set Name
		String mMenuTitle = JsonUtils.getString(mCurrentGroup, "id_group");
		// The group title comes from the "id_group" key of the group object.
		mMenuName.setText(mMenuTitle);
		mMenuName.invalidate();
		
		//On, Off
		int driveCount = 0;
		int sleepCount = 0;
		
		//IDU, ODU
		int iduCount = 0;
		int oduCount = 0;
		
		//ETC
		int errorCount = 0;								//에러
		
		// Tallies the children of this group: IDU or ODU membership, running or stopped, and error
		// status.
		JSONArray childItem = getChildArray(group_position);
		if(childItem != null&& childItem.length() > 0){

			//ON/OFF 체크.
			for (int i = 0; i < childItem.length(); i++) {
				//첫 항목이 0번째
				JSONObject item = JsonUtils.getObject(childItem, i);
				
				//Check IDU, ODU
				String inner_code = JsonUtils.getString(item, "id_idu");
				String out_code = JsonUtils.getString(item, "id_odu");
				// A child counts as IDU when "id_idu" is not "0"; only if that fails is it counted
				// as ODU, by "id_odu". No child is counted twice.
				if (inner_code != null && !inner_code.equals("0")) {
					iduCount++;
				} else if (out_code != null && !out_code.equals("0")) {
					oduCount++;
				}
				
				//ON/OFF	
				String str_drive_on = JsonUtils.getString(item, "oper");
				// Only an ON drive state, ignoring case, counts as running; every other value,
				// including an empty one, counts as stopped.
				if(str_drive_on.equalsIgnoreCase("ON")){
					driveCount++;
				}else{
					sleepCount++;
				}
				
				//에러코드
				String errorCode = JsonUtils.getString(item, "error_code");
				// Any error code other than "0" increments the error count.
				if (errorCode != null && !errorCode.equals("0")) {
					errorCount++;
				}
			}
		}
		// IDU + ODU 합계
		int onCount = iduCount + oduCount;
		
		
		return convertView;	
	}
	
	/**
	 * Writes the four totals as plain decimal text into the count views found under the given view
	 * and invalidates each of them.
	 */
	private void setTotalCount(View view, int count, int pOnCount, int pOffCount, int eCount) {
		
		TextView mTotalMachineCount = (TextView)view.findViewById(R.id.TextView_Total_Machine_Count);
		TextView mPowerOnCount = (TextView)view.findViewById(R.id.TextView_Power_On);
		TextView mPowerOffCount = (TextView)view.findViewById(R.id.TextView_Power_Off);
		TextView mErrorCount = (TextView)view.findViewById(R.id.TextView_Error);
		
		//Count Power
		mTotalMachineCount.setText(count+"");
		mPowerOnCount.setText(pOnCount+"");
		mPowerOffCount.setText(pOffCount+"");
		mErrorCount.setText(eCount+"");
		
		//Invalidate
		mTotalMachineCount.invalidate();
		mPowerOnCount.invalidate();
		mPowerOffCount.invalidate();
		mErrorCount.invalidate();
	}
	
	
	
	/**
	 * 권한 계정 조회 리스트뷰의 그룹項の뷰 생성 
	 * @param groupPosition
	 * @param isExpanded
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View inflatePermissionAccountGroup(int groupPosition, boolean isExpanded,	View convertView, ViewGroup parent) {
		// Permission-account groups flip the indicator between close and open icons by expansion
		// state and show the number of children.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_group_item_permission_account_machine, parent, false);
		}
		ViewUtils.setFontAllView(mContext, convertView, false);
		ImageView mIndicator = (ImageView)convertView.findViewById(R.id.ImageView_Group_Indicator);
		if (isExpanded) {
			mIndicator.setImageResource(R.drawable.list_icon_close);
		} else {
			mIndicator.setImageResource(R.drawable.list_icon_open);
		}
		
		TextView mGroupName = (TextView)convertView.findViewById(R.id.TextView_Group_Name);
		
		String strName = "";
		Resources mRes = mContext.getResources();
		// Names are fixed by position: group 0 is the favorite-group label, group 1 is the
		// favorite-machine label, and any later group gets an empty name.
		switch (groupPosition) {
			case 0:
				strName = mRes.getString(R.string.text_favorite_group);
				break;
			case 1:
				strName = mRes.getString(R.string.text_favorite_machine);
				break;
		}
		
		mGroupName.setText(strName);
		
		TextView mGroupChildCount = (TextView)convertView.findViewById(R.id.TextView_Group_Count);
		mGroupChildCount.setText(getChildrenCount(groupPosition)+"");
		
		return convertView;
	}
	
	/**
	 * 검색 리스트뷰의 그룹項の뷰 생성 
	 * @param groupPosition
	 * @param isExpanded
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View inflateSearchResultGroup(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The search group title comes from "search_group". The expand icon and its center line
		// are shown only when the group has at least one child.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_group_item_search, parent, false);
		}
		ViewUtils.setFontAllView(mContext, convertView, false);
		
		String strTitle = JsonUtils.getString(
								(JSONObject)getGroup(groupPosition), 
								"search_group");
		
		//Expand image
		ImageView imgIcon = (ImageView)convertView.findViewById(R.id.ImageView_Expand_Icon);
		View centerLine = convertView.findViewById(R.id.View_Expand_Icon_Center_Line);
		if ( getChildrenCount(groupPosition) > 0 ) {
			ViewUtils.show(imgIcon);
			ViewUtils.show(centerLine);
			if (isExpanded) {
				imgIcon.setImageResource(R.drawable.list_icon_close01);
			} else {
				imgIcon.setImageResource(R.drawable.list_icon_open01);
			}
			imgIcon.invalidate();
			centerLine.invalidate();
		} else {
			ViewUtils.gone(imgIcon);
			ViewUtils.gone(centerLine);
		}
		
		//Title
		TextView mGroupTitle = (TextView)convertView.findViewById(R.id.TextView_Search_Group_Name);
		mGroupTitle.setText(strTitle);	
		mGroupTitle.invalidate();
		
		//Counting
		TextView mGroupChildCount = (TextView)convertView.findViewById(R.id.TextView_Search_Group_Child_Count);
		mGroupChildCount.setText(getChildrenCount(groupPosition)+"");
		mGroupChildCount.invalidate();
		
		return convertView;
	}
	
	/**
	 * 즐겨찾기 리스트뷰의 그룹項の뷰 생성
	 * @param groupPosition
	 * @param isExpanded
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View inflateFavoriteGroup(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Same structure as the search group, with favorite-specific view IDs and a fixed count
		// color from resources.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_group_item_favorite, parent, false);
		}
		ViewUtils.setFontAllView(mContext, convertView, false);
		
		String strTitle = JsonUtils.getString(
								(JSONObject)getGroup(groupPosition), 
								"search_group");
		
		//Expand image
		ImageView imgIcon = (ImageView)convertView.findViewById(R.id.ImageView_Expand_Icon);
		View centerLine = convertView.findViewById(R.id.View_Expand_Icon_Center_Line);
		if ( getChildrenCount(groupPosition) > 0 ) {
			ViewUtils.show(imgIcon);
			ViewUtils.show(centerLine);
			if (isExpanded) {
				imgIcon.setImageResource(R.drawable.list_icon_close01);
			} else {
				imgIcon.setImageResource(R.drawable.list_icon_open01);
			}
			imgIcon.invalidate();
			centerLine.invalidate();
		} else {
			ViewUtils.gone(imgIcon);
			ViewUtils.gone(centerLine);
		}
		
		//Title
		TextView mGroupTitle = (TextView)convertView.findViewById(R.id.TextView_Favorite_Group_Name);
		mGroupTitle.setText(strTitle);	
		mGroupTitle.invalidate();
		
		//Counting
		TextView mGroupChildCount = (TextView)convertView.findViewById(R.id.TextView_Favorite_Group_Child_Count);
		mGroupChildCount.setText(getChildrenCount(groupPosition)+"");
		mGroupChildCount.setTextColor(mContext.getResources().getColor(R.color.sitelist_count_color));
		mGroupChildCount.invalidate();
		
		return convertView;
	}
	
	/**
	 * 현액받기 제어가능상세 그룹項の뷰 생성 
	 * @param group_position
	 * @param isExpanded
	 * @param convertView
	 * @param parent
	 * @return View
	 */
	private View inflateDetailQcontrolGroup(int group_position, boolean isExpanded, View convertView, ViewGroup parent) {
		// The Q-control group shows the control type as its title, the child count, and one of
		// three device-count layouts.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_item_qcontrol_detail_group, parent, false);
		}
		
		//화살표 방향 지정
		ImageView mIndicator = (ImageView)convertView.findViewById(R.id.qcontrol_detail_group_arrow);
		
		if (isExpanded) {
			mIndicator.setImageResource(R.drawable.list_icon_close);
		} else {
			mIndicator.setImageResource(R.drawable.list_icon_open);
		}
		
		//Group Title 설정
		TextView mGroupTitle = (TextView)convertView.findViewById(R.id.TextView_Group_Title);
		TextView mGroupCount = (TextView)convertView.findViewById(R.id.TextView_Group_Count);
		TextView mIduCount	= (TextView)convertView.findViewById(R.id.TextView_Group_Idu_Count);
		TextView mVentCount = (TextView)convertView.findViewById(R.id.TextView_Group_Vent_Count);
		TextView mAwhpCount = (TextView)convertView.findViewById(R.id.TextView_Group_Awhp_Count);
		TextView mAhuCount = (TextView)convertView.findViewById(R.id.TextView_Group_Ahu_Count);
		LinearLayout groupCount = (LinearLayout)convertView.findViewById(R.id.qcontrol_detail_group_count_layout);
		LinearLayout groupCountAwhp = (LinearLayout)convertView.findViewById(R.id.qcontrol_detail_group_count_layout_awhp);
		LinearLayout groupCountAhu = (LinearLayout)convertView.findViewById(R.id.qcontrol_detail_group_count_layout_ahu);
		
		// These reads index mGroupDataArray directly rather than through getGroup, so the group
		// position must exist in the list.
		String groupTitle = JsonUtils.getString(mGroupDataArray.get(group_position), "q_control_type");
		mGroupTitle.setText(groupTitle);

		//Group Idu Count 설정
		String iduCount = JsonUtils.getString(mGroupDataArray.get(group_position), "q_group_idu_count");
		
		//Group Vent Count 설정
		String ventCount = JsonUtils.getString(mGroupDataArray.get(group_position), "q_group_vent_count");
		
		//Group Awhp Count 설정
		String awhpCount = JsonUtils.getString(mGroupDataArray.get(group_position), "q_group_awhp_count");
		
		//Group Ahu Count 설정
		String ahuCount = JsonUtils.getString(mGroupDataArray.get(group_position), "q_group_ahu_count");

		// An empty count is replaced by the length of that empty string, so a missing value
		// displays as "0".
		if(!(iduCount.length() > 0)){iduCount = Integer.toString(iduCount.length());};
		if(!(ventCount.length() > 0)){ventCount = Integer.toString(ventCount.length());};
		if(!(awhpCount.length() > 0)){awhpCount = Integer.toString(awhpCount.length());};
		if(!(ahuCount.length() > 0)){ahuCount = Integer.toString(ahuCount.length());};
		
		//Group Count 설정
		int g_count = getChildrenCount(group_position);
		mGroupCount.setText(Integer.toString(g_count));
		
		// The layouts are chosen in a fixed order: a positive AWHP count shows only the AWHP
		// layout, otherwise a positive AHU count shows only the AHU layout, and otherwise the IDU
		// and VENT counts are shown together.
		if(StringUtils.StrToInt(awhpCount) > 0){
			ViewUtils.show(groupCountAwhp);
			ViewUtils.gone(groupCountAhu);
			ViewUtils.gone(groupCount);
	
			mAwhpCount.setText(" "+awhpCount);
		}else if(StringUtils.StrToInt(ahuCount) > 0){
			ViewUtils.show(groupCountAhu);
			ViewUtils.gone(groupCountAwhp);
			ViewUtils.gone(groupCount);
			
			mAhuCount.setText(" "+ahuCount);
		}else{
			ViewUtils.show(groupCount);
			ViewUtils.gone(groupCountAwhp);
			ViewUtils.gone(groupCountAhu);
			
			mIduCount.setText(" "+iduCount);
			mVentCount.setText(" "+ventCount);
		}
		
		// Fonts are applied after all texts are set, across the whole group view.
		ViewUtils.setFontAllView(mContext, convertView, false);
		return convertView;
	}
	
	/**
	 * 현액받기 제어가능상세 자식項の뷰 생성 
	 * @param group_position
	 * @param child_position
	 * @param convertView
	 * @param parent
	 * @return View
	 */
	private View inflateDetailQcontrolChild(int group_position, int child_position, View convertView, ViewGroup parent) {
		// Q-control children reuse the permission-account child layout, but they show
		// "str_device_name_list" at a fixed 15dip size.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_child_item_permission_account_machine, parent, false);
		}
		
		TextView mChildName = (TextView)convertView.findViewById(R.id.TextView_Child_Name);
	
		JSONObject mCurrent = (JSONObject)getChild(group_position, child_position);
		String deviceNameList = JsonUtils.getString(mCurrent, "str_device_name_list");
		
		mChildName.setText(deviceNameList);
		mChildName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)15);
		
		ViewUtils.setFont(mContext, mChildName, false);
		return convertView;
	}
	
	/**
	 * 사업장 조회 - 사업장 생성시 리스트뷰의 그룹뷰 생성
	 * @param groupPosition
	 * @param isExpanded
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View inflateSiteLevelGroup(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Site-level groups reuse the favorite group layout, and their title comes from
		// "str_group_name".
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cloud_list_group_item_favorite, parent, false);
		}
		ViewUtils.setFontAllView(mContext, convertView, false);
		
		String strTitle = JsonUtils.getString(
								(JSONObject)getGroup(groupPosition), 
								"str_group_name");
		
		//Expand image
		ImageView imgIcon = (ImageView)convertView.findViewById(R.id.ImageView_Expand_Icon);
		View centerLine = convertView.findViewById(R.id.View_Expand_Icon_Center_Line);
		if ( getChildrenCount(groupPosition) > 0 ) {
			ViewUtils.show(imgIcon);
			ViewUtils.show(centerLine);
			if (isExpanded) {
				imgIcon.setImageResource(R.drawable.list_icon_close01);
			} else {
				imgIcon.setImageResource(R.drawable.list_icon_open01);
			}
			imgIcon.invalidate();
			centerLine.invalidate();
		} else {
			ViewUtils.gone(imgIcon);
			ViewUtils.gone(centerLine);
		}
		
		//Title
		TextView mGroupTitle = (TextView)convertView.findViewById(R.id.TextView_Favorite_Group_Name);
		
		SpannableStringBuilder sp = new SpannableStringBuilder(strTitle);    
		// Colors the title from its last "(" through the end. For example, "Main Site (3)" renders
		// "(3)" in the accent color and the rest unchanged.
		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#bd2163")), strTitle.lastIndexOf("("), strTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		mGroupTitle.setText(sp);		
		mGroupTitle.invalidate();
		
		//Counting
		TextView mGroupChildCount = (TextView)convertView.findViewById(R.id.TextView_Favorite_Group_Child_Count);
		mGroupChildCount.setText(getChildrenCount(groupPosition)+"");
		mGroupChildCount.setTextColor(mContext.getResources().getColor(R.color.sitelist_count_color));
		mGroupChildCount.invalidate();
		
		return convertView;
	}
	
	/**
	 * 사업장 생성시 부모사업장의 자식項の뷰 생성
	 * @param group_position
	 * @param child_position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View inflateSiteLevelChild(int group_position, int child_position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Site-level children show "site_name" from the child record.
			convertView = mInflater.inflate(R.layout.cloud_list_site_item_menu, parent, false);
		}
		ViewUtils.setFontAllView(mContext, convertView, false);
		
		TextView mMenuName = (TextView)convertView.findViewById(R.id.Txt_Menu_Name);
	
		JSONObject mCurrentGroup = (JSONObject)getChild(group_position, child_position);
		String deviceNameList = JsonUtils.getString(mCurrentGroup, "site_name");
		mMenuName.setText(deviceNameList);
		// The row is tagged with the whole child JSONObject instead of a position string, so the
		// selected site's data can be read directly from the clicked view.
		convertView.setTag(mCurrentGroup);
		return convertView;
	}
	
	@Override
	public boolean hasStableIds() {
		// False because IDs are positions, which change whenever the group or child lists are
		// replaced.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Only site-level children can be selected through the list itself; the other types use
		// their own buttons and tags.
		return mListType == LIST_TYPE_SITE_LEVEL ? true : false;
	}
	
}
