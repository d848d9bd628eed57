/*
 * Shows the devices of one group under the current gateway, with status totals, per-row selection,
 * quick control, favorites and keyword search. onCreate builds the views and, when the intent
 * names a group, pushes a breadcrumb and calls requestTotalList, which fetches the group's status
 * totals and then chains requestDeviceInfo to build a type-5 adapter; scrolling to the end appends
 * further pages through the same two steps. The breadcrumb lists, mListDataStack and the adapter
 * share state: the last array on the data stack mirrors the adapter's rows, and reloads pop or
 * replace it to keep one array per loaded level. Row checks, mControlSelect and the per-type
 * counters change together through modifySelectTotal, which also picks the bottom menu layout.
 * Screens and dialogs started here report back by request code to onActivityResult, which mostly
 * ends by reloading the current group.
 */
package com.fenlevex.ecloud.sitecondition;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.home.CloudLoginActivity;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.AsyncTaskJSON;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.network.Requests;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sqlite.CloudDBManager;
import com.fenlevex.ecloud.sqlite.CloudFavoriteData;
import com.fenlevex.ecloud.sqlite.CloudSearchKeywordData;
import com.fenlevex.ecloud.util.IntentFlagUtil;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.SoundSearch;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.Util;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;
import com.fenlevex.ecloud.widget.CloudManagerMenuWidget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudSCSiteConditionSubActivity extends CloudBaseActivity
{
	private final static String TAG = "CloudSCSiteConditionSubActivity";
	
	View mMainView;
	RelativeLayout mTabArea,mSearchIconArea,mDeleteIconArea,mBottomMenuLayout, mSelectTotalArea;
	LinearLayout mTabTotalArea;
	LinearLayout mMenuStackArea;
	Button btnFavoriteArea;
	ImageView ImgFavoriteArea;
	private RelativeLayout  mLayoutEmpty = null;
	private TextView mEmpty_txt = null;
	Button btnSelectAllToggle;
	
	CloudManagerMenuWidget mManagerMenuArea;
	LinearLayout mSoundIconArea, mMenuStartAddArea, mAutoCompleteArea, mBottomMenuThreeLayout, mBottomMenuOneLayout;
	EditText mSearchEdit;
	/** Auto Complete List View, Result List View */
	ListView mAutoCompleteList, mResultList;
	/**  Adapter for Auto Complete, Result List */
	CloudGeneralListAdapter mAutoCompleteAdapter, mResultListAdapter;
	SoundSearch mAutoComplteSoundSearcher;
	LayoutInflater mInflater;
	Resources mRes;
	
	CloudDBManager mFavoriteDBManager;
	
	/**
	 * Breadcrumb state. The three lists grow together in addMenuStack, one entry per level. Index
	 * 0 is the gateway root and holds an empty JSONObject; later entries hold the tapped group's
	 * JSON. Paging and refresh read id_group from the last entry.
	 */
	ArrayList<JSONObject> mMenuStackIndexArray = new ArrayList<JSONObject>();
	ArrayList<View> mMenuStackViewArray = new ArrayList<View>();	// Use Save All View For Menu
	ArrayList<String> mMenuStackNameArray = new ArrayList<String>();
	/**
	 * One device JSONArray per loaded group level. The root crumb has none, so this list is one
	 * shorter than the menu stack. The last entry mirrors the adapter's data: first-page loads
	 * push a new array, paging replaces the last one with the merged array, and refresh pops it
	 * before reloading.
	 */
	ArrayList<JSONArray> mListDataStack = new ArrayList<JSONArray>();
	ArrayList<CloudSearchKeywordData> mAutoList;
	ArrayList<CloudFavoriteData> mFavoriteGroupList, mFavoriteDeviceList;
	/**
	 * Rows currently checked for control, in tap order. The bottom menu actions treat index 0 as
	 * the primary device. The contents are kept in step with the nCurrentSelect counters and the
	 * adapter's check flags.
	 */
	ArrayList<JSONObject> mControlSelect;
	
	
	/**
	 * Request types for requestTotalList. The first-page type resets the totals and replaces the
	 * list. The page type appends to the current list and is the only type whose failure rolls
	 * nSubPage back.
	 */
	private static final int REQUEST_FIRST_DEVICE = 2;
   /* 디바이스 하단 페이지 조회 */
	private static final int REQUEST_PAGE_DEVICE = 4;
	
	/**
	 * States for setViewListShow. One shows the list and hides the empty layout; the other does
	 * the reverse and also empties the adapter.
	 */
	private static final int LIST_EXSIT = 0;
	private static final int LIST_EMPTY = 1;
	 
	// Bottom 3 menu
	Button mBottomMenuControlOne, mBottomMenuControlThree, mBottomMenuDetailInfo, mBottomMenuOperationTime, mBottomMenuControlLog;

	TextView mTotalMachineCount, mPowerOnCount, mPowerOffCount, mErrorCount;

	/**
	 * isMasterAccount picks the tab area over the manager menu and gates the per-row quick menu.
	 * isSelectAllMode mirrors the select-all toggle and is cleared once the checked count drops
	 * below the row count.
	 */
	boolean isMasterAccount = false, isSelectAllMode = false;
	
	int nTotalGroupCount = 0;
	int nTotalGroupDriveCount = 0;
	int nTotalGroupSleepCount = 0;
	int nTotalGroupErrorCount = 0;
	
	/**
	 * Status totals accumulated by bindAllTotalArea. They are zeroed before each first-page load
	 * because that method adds to them.
	 */
	int nTotalCount = 0;
	int nTotalDriveCount = 0;
	int nTotalSleepCount = 0;
	int nTotalErrorCount = 0;

	Activity act = this;
	
	/**
	 * Per-type counts of the checked rows, set only through modifySelectTotal. onClickSCSelect
	 * reads them to reject mixing device families, and adds or subtracts one row's counts.
	 */
	int nCurrentSelectInnerCount = 0, nCurrentSelectOutCount = 0, nCurrentSelectDXOutCount = 0,
			nCurrentSelectAWHPCount = 0, nCurrentSelectAhuCount = 0, nCurrentSelectChillerCount = 0;
	
	TextView btnDeselectAll, mSelectTotalText;
	
	/**
	 * Unchecks every row and clears the selection. Passing all zeros to modifySelectTotal also
	 * hides the total bar and the bottom menu.
	 */
	View.OnClickListener mDeselectAllListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if(v != null)
			{
				btnSelectAllToggle.setSelected(false);
				isSelectAllMode = false;
				mControlSelect.clear();
				mResultListAdapter.makeDefaultCheckList(false);
				mResultListAdapter.notifyDataSetChanged();
				modifySelectTotal(0,0,0,0,0,0);
			}
		}
	};

	/**
	 * Opens the favorites screen with request code 102. onActivityResult then reloads favorites,
	 * keywords or both depending on the result code, and refreshes the list.
	 */
	private View.OnClickListener mTabListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if(v != null)
			{
				switch (v.getId())
				{
					case R.id.Button_Favorite:
						Intent startFavorite = new Intent(CloudSCSiteConditionSubActivity.this, CloudSCFavoriteActivity.class);
						startActivityForResult(startFavorite, 102);
						break;
						
					default:
						break;
				}
			}
		}
	};

	/**
	 * Swaps the favorite button and icon to their pressed images on down or move, and back on up
	 * or cancel. Returning false leaves the event unconsumed, so the click listener still runs.
	 */
	private View.OnTouchListener mFavoriteOnTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
				btnFavoriteArea.setBackgroundResource(R.drawable.title02_btn_s);
				ImgFavoriteArea.setImageResource(R.drawable.fav_icon_s);
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				btnFavoriteArea.setBackgroundResource(R.drawable.btn_title_sub_default);
				ImgFavoriteArea.setImageResource(R.drawable.fav_icon);
			}
			return false;
		}
	};
	
	/**
	 * Handles a tap on a breadcrumb, whose tag is the stack index set in makeMenuStackView. The
	 * root crumb closes the screen. Any other crumb redisplays the last loaded device array and
	 * clears every check and selection count; the stack is not popped.
	 */
	View.OnClickListener mRemoveMenuStackListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v != null)
			{
				if(mAutoCompleteArea != null && mAutoCompleteArea.isShown())
				{
					ViewUtils.gone(mAutoCompleteArea);
				}
				hideKeyPad();
				int index = Integer.parseInt(v.getTag().toString());
				// Index 0 is the gateway crumb added by initMenuStackArea.
				if(index == 0)
				{
					setResult(117);
					finish();
				}
				else if(mListDataStack != null && mListDataStack.size() != 0)
				{
					// The adapter contents are rebuilt from the saved top array rather than
					// refetched, so rows appended by paging are kept.
					JSONArray mCurrentArray = mListDataStack.get(mListDataStack.size() - 1);
					mResultListAdapter.changeDataWithType(5, mCurrentArray);
					mResultListAdapter.makeDefaultCheckList(false);
					mResultListAdapter.makeSubControlList(false);
					mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentArray));
					mResultListAdapter.notifyDataSetChanged();
					mResultList.setSelection(0);
					btnSelectAllToggle.setSelected(false);
					isSelectAllMode = false;
					if(mControlSelect != null)
					{
						mControlSelect.clear();
					}
					modifySelectTotal(0,0,0,0,0,0);
				}
			}
		}
	};
	
	/**
	 * Toggles selection of every row. Before checking all of them, it counts rows by device type.
	 * It rejects the selection when the IDU/VENT/DXHRV family would be mixed with AWHP, AHU or
	 * chiller rows, or when more than one AHU or more than one chiller would be held.
	 */
	View.OnClickListener mSelectAllToggleListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if(v != null)
			{
				if(mResultListAdapter != null && mResultListAdapter.getCount() != 0)
				{
					startProgress();
					// isSelect is the toggle's state before this tap; it is later inverted to set
					// every row's check flag.
					boolean isSelect = v.isSelected();
					
					if (mControlSelect == null) {
						mControlSelect = new ArrayList<JSONObject>();
					}
					
					mControlSelect.clear();
					
					if(!isSelect)
					{
						setTitleControlClickable(true);
						v.setSelected(true);
						isSelectAllMode = true;
						int innerCount = 0, outCount = 0, dxCount = 0, awhpCount = 0, ahuCount = 0, chillerCount = 0;
						
						// Every row is added to mControlSelect, including rows with an empty
						// device_type, which add to no counter. Any other non-empty type outside
						// the five named ones counts as a chiller.
						for(int i = 0; i<mResultListAdapter.getCount(); i++)
						{
							JSONObject mSelectItem = (JSONObject)mResultListAdapter.getItem(i);
							switch (mResultListAdapter.getListType())
							{
								case 5:
									
									String device_type = JsonUtils.getString(mSelectItem, "device_type");

									if(device_type != null && device_type.length()>0)
									{
										if(device_type.equals("IDU"))
										{
											innerCount++;
										}
										else if(device_type.equals("VENT"))
										{
											outCount++;
										}
										else if(device_type.equals("DXHRV"))
										{
											dxCount++;
										}
										else if(device_type.equals("AWHP"))
										{
											awhpCount++;
										}
										else if(device_type.equals("AHU"))
										{
											ahuCount++;
										}
										else
										{
											chillerCount++;
										}
									}
									break;
									
								default:
									break;
							}
							mControlSelect.add(mSelectItem);
						}
						
						// 두개 이상 선택 체크
						if (((innerCount > 0 || outCount > 0 || dxCount > 0) 
								&& (awhpCount > 0 || ahuCount > 0 || chillerCount > 0)) || (ahuCount > 1 || chillerCount > 1)) {
							// Example: two IDU rows and one AHU row give innerCount 2 and ahuCount
							// 1, which hits the first clause. Two AWHP rows alone pass, since AWHP
							// has no more-than-one rule. On rejection the code-6 dialog is shown,
							// the selection is emptied and the counts are zeroed.
							CloudDialogUtil.dialogMultiControl(act, 6);
							mControlSelect.clear();
							
							// Setting isSelect to true makes the later makeDefaultCheckList call
							// pass false, so a rejected select-all leaves every row unchecked.
							isSelect = true;
							innerCount = 0;
							outCount = 0;
							dxCount = 0;
							awhpCount = 0;
							ahuCount = 0;
							chillerCount = 0;
							
							v.setSelected(false);
						}
						modifySelectTotal(innerCount,outCount,dxCount,awhpCount,ahuCount,chillerCount);
					}
					else
					{
						setTitleControlClickable(false);
						v.setSelected(false);
						isSelectAllMode = false;
						modifySelectTotal(0,0,0,0,0,0);
					}
					
					if(mResultListAdapter != null)
					{
						// Check flags become the opposite of the starting state: all checked after
						// a successful select-all, all unchecked after a deselect or a rejection.
						mResultListAdapter.makeDefaultCheckList(!isSelect);
						mResultListAdapter.notifyDataSetChanged();
					}
					stopProgress();
				}
			}
		}
	};

	/**
	 * Drills into the tapped row as a group. It clears the search box, pushes a breadcrumb for the
	 * row and loads that group's first device page. requestDeviceInfo removes this listener in its
	 * finally block once a device list is shown.
	 */
	AdapterView.OnItemClickListener mResultListItemListener = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> adapterview, View view,
				int position, long l)
		{
			if(mSearchEdit.getText().toString().length()>0)
			{
				mSearchEdit.setText("");
				mSearchEdit.invalidate();
			}
			
			if(mAutoCompleteArea != null && mAutoCompleteArea.isShown())
			{
				ViewUtils.gone(mAutoCompleteArea);
			}
			mMainView.requestFocus();
			
			JSONObject mCurrentGroupItem = (JSONObject)mResultListAdapter.getItem(position);
			String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
			String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
			Log.i(TAG, TAG + " mGroupName : " + mGroupName + " mGroupId : " + mGroupId);
			addMenuStack(mCurrentGroupItem, mGroupName);
			
			// The row's id_group is the key for both the status request and the chained device
			// request.
			requestTotalList(REQUEST_FIRST_DEVICE, mGroupId, 0, false);
		}
	};
	/** Item Long Click Listener - Device Name Dialog */
	View.OnLongClickListener mResultListSubItemLongListener = new View.OnLongClickListener()
	{
		@Override
		public boolean onLongClick(View v)
		{
			boolean result = false;
			if(v == null)
			{
				result = false;
			}
			else
			{
				// The view's tag holds the row position. The gateway, group and device names,
				// combined by ViewUtils.getDeviceName, go to the device-name dialog with code 10
				// and an empty JSONObject as its data.
				int position = Integer.parseInt(v.getTag().toString());
				JSONObject mCurrent = (JSONObject)mResultListAdapter.getItem(position);
				CloudDialogUtil.showDialogDeviceName(CloudSCSiteConditionSubActivity.this, 10, new JSONObject(), ViewUtils.getDeviceName(JsonUtils.getString(mCurrent, "gw_name"), JsonUtils.getString(mCurrent, "group_name"), JsonUtils.getString(mCurrent, "device_name")), getString(R.string.text_device_name));
				result = true;
			}
			return result;
		}
	};
	
	float oneDayMin = 60*24f;
	int mIconType;
	InputMethodManager mKeyPadManager = null;
	private static final int ICON_SOUND = 1;
	private static final int ICON_DELETE = 2;

	/**
	 * Tapping the search area focuses the edit box and asks for the keypad. The auto-complete list
	 * is offered only when saved keywords exist and the list is not already showing.
	 */
	View.OnClickListener mSearchEditTextTouchHelpListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if(mSearchEdit != null)
			{
				mSearchEdit.requestFocus();
			}
			openKeyPad();
			if(mAutoCompleteArea != null && mAutoList != null && mAutoList.size()>0 && !mAutoCompleteArea.isShown())
			{
				CloudSCSiteConditionSubActivity.isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
			}
		}
	};
	
	/**
	 * A tap on the edit box itself reopens the keyword history when it has entries and is hidden,
	 * which covers taps where focus does not change.
	 */
	View.OnClickListener mSearchKeywordClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if(v != null)
			{
				if(mAutoCompleteArea != null && mAutoList != null && mAutoList.size()>0 && !mAutoCompleteArea.isShown())
				{
					CloudSCSiteConditionSubActivity.isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
				}
			}
		}
	
	};
	
	
	/**
	 * Shows the title's left area only for a non-master account viewing a device list (type 5).
	 * Otherwise the area is set invisible, which keeps its space in the layout.
	 */
	private void drawBackbutton()
	{
		if(!isMasterAccount)
		{
			if(mResultListAdapter != null)
			{
				if(mResultListAdapter.getListType() == 5)
				{
					ViewUtils.show(findViewById(R.id.title_area_left));
					Log.e("CloudSCSiteConditionSubActivity", "show(findViewById(R.id.title_area_left)" );
				}
				else
				{
					ViewUtils.invisible(findViewById(R.id.title_area_left));
					Log.e("CloudSCSiteConditionSubActivity", "invisible(findViewById(R.id.title_area_left)" );
				}
			}
			else
			{
				ViewUtils.invisible(findViewById(R.id.title_area_left));
				Log.e("CloudSCSiteConditionSubActivity", "show(findViewById(R.id.title_area_left)" );
			}
		}

	}
	
	private void setViewListShow(int pListState) {
		switch(pListState) {
			case LIST_EXSIT:
			{
				ViewUtils.show(mResultList);
		    	ViewUtils.gone(mLayoutEmpty);
				
			}break;
			
			case LIST_EMPTY:
			{
				ViewUtils.show(mLayoutEmpty);
		    	ViewUtils.gone(mResultList);
		    	
				
		    	// The empty state also replaces the adapter data with an empty type-5 array, so
		    	// mResultListAdapter must already exist when this state is chosen.
		    	mResultListAdapter.changeDataWithType(5, new JSONArray());
		    	mResultListAdapter.notifyDataSetChanged();
			}break;
			
			default : break;
		}
	}
	
	/**
	 * A single listener serves every search icon, dispatched by view id.
	 */
	ImageView.OnClickListener mIconClickListener = new ImageView.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v != null)
			{
				switch (v.getId())
				{
					case R.id.LinearLayout_Search_Area:
						startSearch();
						break;
						
					case R.id.RelativeLayout_Delete_Icon_Area:
					case R.id.LinearLayout_Delete_Icon:
						if(mAutoCompleteArea != null && mAutoCompleteArea.isShown())
						{
							ViewUtils.gone(mAutoCompleteArea);
						}
						mSearchEdit.setText("");
						mSearchEdit.invalidate();
						mMainView.requestFocus();
						hideKeyPad();
						break;
					
					// The right icon area serves both icons. While the sound icon shows, a tap
					// starts voice input; once text is typed the search icon replaces it, and a
					// tap runs the search.
					case R.id.RelativeLayout_Right_Icon_Area:
						if(mSoundIconArea.isShown())
						{
							startTTL();
						}
						else if(mSearchIconArea.isShown())
						{
							startSearch();
						}
						break;
	
					case R.id.LinearLayout_Sound_Icon:
						startTTL();
						break;
						
					default:
						break;
				}
			}
		}
	};
	/** Search Text Watcher - Edit Text Change Listener */
	TextWatcher mSearchWatcher = new TextWatcher()
	{
		// Filters the saved keywords against the typed text through SoundSearch and shows the list
		// only when something matches. When the box is emptied, the full keyword history is shown
		// instead, if it has entries.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			if(s != null) {
				Log.e("search start", "start where = " +s.toString() );				
			}
			if(s != null && s.length() != 0)
			{
				ArrayList<CloudSearchKeywordData> mNewAutoCompleteList = mAutoComplteSoundSearcher.getAutoCompleteList(mAutoList, s.toString());
				mAutoCompleteAdapter.changeAutoData(mNewAutoCompleteList);
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
				if(mAutoCompleteArea != null)
				{
					if(mNewAutoCompleteList != null && mNewAutoCompleteList.size()>0)
					{
						ViewUtils.show(mAutoCompleteArea);
					}
					else
					{
						ViewUtils.gone(mAutoCompleteArea);
					}
				}
				
			}
			else
			{
				mAutoCompleteAdapter.changeAutoData(mAutoList);
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
				if(mAutoCompleteArea != null)
				{
					if(mAutoList != null && mAutoList.size()>0)
					{
						ViewUtils.show(mAutoCompleteArea);
					}
					else
					{
						ViewUtils.gone(mAutoCompleteArea);
					}
				}
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			
		}
		@Override
		public void afterTextChanged(Editable s)
		{
			// Swaps the icon set. The first character hides the sound icon and shows the delete
			// and search icons; clearing the box restores the sound icon. mIconType stops the swap
			// from repeating on every keystroke.
			if(s != null && s.length() != 0)
			{
				if(mIconType == ICON_SOUND)
				{
					ViewUtils.gone(mSoundIconArea);
					ViewUtils.show(mDeleteIconArea);
					ViewUtils.show(mSearchIconArea);
					mIconType = ICON_DELETE;
				}
			}
			else
			{
				if(mIconType == ICON_DELETE)
				{
					ViewUtils.gone(mDeleteIconArea);
					ViewUtils.show(mSoundIconArea);
					ViewUtils.gone(mSearchIconArea);
					mIconType = ICON_SOUND;
				}
			}
			
		}
	};
	/** Search Edit Text - Focus Change Listener */
	View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener()
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			// Opens the keypad on any focus change. onFocusChangeResult then updates the
			// auto-complete list and icon backgrounds for the gaining or losing state.
			openKeyPad();
			onFocusChangeResult(v, hasFocus);
		}
	};
	
	AdapterView.OnItemClickListener mAutoCompleteClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> list, View view, int position, long id)
		{
			if(mAutoCompleteAdapter != null)
			{
				// The keyword comes from the saved history, so it is neither length-checked nor
				// saved again, as startSearch would do. The search runs at once with that keyword.
				CloudSearchKeywordData mCurrentSearchKeyword = (CloudSearchKeywordData)mAutoCompleteAdapter.getItem(position);
				hideKeyPad();
				mSearchEdit.setText("");
				mSearchEdit.invalidate();
				mMainView.requestFocus();
				
				// The result list is hidden while the search screen is open. The 103 branch of
				// onActivityResult shows it again and refreshes.
				ViewUtils.gone(mResultList);
				
				Intent startSearch = new Intent(CloudSCSiteConditionSubActivity.this, CloudSCSearchActivity.class);
				startSearch.putExtra("search_keyword", mCurrentSearchKeyword.keyword);
				startActivityForResult(startSearch, 103);
			}
		}
	};

	/** Search Edit Text - Key Listener */
	View.OnKeyListener mSearchKeyListener = new View.OnKeyListener()
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			 Log.e("#######", "onKey()-keyCode:" + keyCode + "event:" + event);
			boolean result = false;
	 
			// Only the key-down of Enter starts a search and is consumed. The matching key-up and
			// all other keys return false and reach the edit box.
			if (keyCode == KeyEvent.KEYCODE_ENTER  &&
					event.getAction() == KeyEvent.ACTION_DOWN)
			{
				
				startSearch();
		     
				result = true;
			}
			return result;
		}
	
	};
	
	private int listPageItem = 16;
	/**
	 * Page number of the device list. requestDeviceInfo(String) resets it to 1. Each
	 * scroll-triggered load increments it before the request, and cancelPageLoad decrements it
	 * when the status step fails.
	 */
	private int nSubPage = 1;
	private boolean bMainPageMorePage = false; 
	/**
	 * Set from the first returned row's isNext field. A value of 1 enables scroll paging and any
	 * other number disables it. An empty or missing value leaves the previous setting.
	 */
	private boolean bSubPageMorePage = false; 
	/**
	 * Guards against a second page request while one is pending. It is set in onScroll and cleared
	 * in cancelPageLoad or in the paging request's finally block.
	 */
	private boolean bMorePageLodingState = false; 
	/** 메인 리스트 , 서브 리스트 하단 페이지 로딩처리 */
	AbsListView.OnScrollListener mListPageListener = new AbsListView.OnScrollListener()
	{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
		}

		// Loads the next page when the last row becomes visible. Example: with rows 10 to 15
		// visible out of 16, 10 + 6 equals 16, so page 2 is requested for the group of the top
		// breadcrumb.
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{

			if (mResultListAdapter != null) {
				
				int nListType = mResultListAdapter.getListType();
				
				// Device lists page only while the server reports more rows. Other list types pass
				// this check but are turned away in the switch below.
				if ( (nListType != 5 || bSubPageMorePage) )
				{
					if ((firstVisibleItem + visibleItemCount) == totalItemCount && !bMorePageLodingState)
					{
						bMorePageLodingState = true;
						
						switch (nListType)
						{
						case 5:
							String mGroupId = JsonUtils.getString(mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1), "id_group");
							nSubPage += 1;
							requestTotalList(REQUEST_PAGE_DEVICE, mGroupId, nSubPage, false);
							break;
							
						default:
							// For list types without paging, the flag is released at once so later
							// scrolls are not blocked.
							bMorePageLodingState = false;
							break;
						}
					}
				}
			}
		}
	};
	
	/**
	 * Builds the views in dependency order: the bottom menu, tab and breadcrumb areas first, then
	 * the list, then the favorite database, which initSearch needs for the keyword history. If the
	 * starting intent carries an id_group, the group's JSON from groupLists is pushed as the
	 * second crumb and its first page is requested.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_activity_sc_site_condition);
		Log.e(TAG, "onCreate....");
		mRes = getResources();
		mInflater = getLayoutInflater();
		setTitleName(mRes.getString(R.string.sc_control_monitoring));
		isMasterAccount = Config.get("privilege").equals("M_FIELD_MANAGER");
		
		isMasterAccount = true;
		
		// ............ Bottom Menu .....................
		initBottomMenu();
		// ............ Tab Layout .....................
		initTabArea();
		// ............ Menu Stack .....................
		initMenuStackArea();
		
		initSelectTotal();
		// ............ List Area .....................
		initList();
		
		
		// Favorite groups and devices are read for the current user, site and gateway taken from
		// Config.
		mFavoriteDBManager = new CloudDBManager(this);
		mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), 
				Config.get("id_site"), Config.get("id_gw"),
				CloudFavoriteData.KEY_DB_GROUP);
		mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_DEVICE);
		
		// ............ Search Area .....................
		initSearch();
				
		if(isMasterAccount)
		{
			setTitleButton(1, 10);
			// 마스터 권한 모드
			ViewUtils.gone(mManagerMenuArea);
			ViewUtils.show(mTabArea);
		}
		else
		{
			
			setTitleButton(1, 10);
			drawBackbutton();
			// 관리자가 권한 모드
			ViewUtils.show(mManagerMenuArea);
			ViewUtils.gone(mTabArea);
		}
		
		String Group_id = getIntent().getStringExtra("id_group");
		String Group_name = getIntent().getStringExtra("group_name");
		String Group_List = getIntent().getStringExtra("groupLists");
		JSONObject jsonObj;
		// A missing or empty id_group leaves only the gateway crumb, and no request is made. A
		// groupLists string that fails to parse throws JSONException, which is caught, so no load
		// starts either.
		if (Group_id != null && Group_id.length() > 0) {
			try {
				jsonObj = new JSONObject(Group_List);
				addMenuStack(jsonObj, Group_name);	
				requestTotalList(REQUEST_FIRST_DEVICE, Group_id, 0, false);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	private void initSelectTotal() {
		mSelectTotalArea = (RelativeLayout)findViewById(R.id.RelativeLayout_Select_Total);

		mSelectTotalText = (TextView)findViewById(R.id.TextView_Current_Select_Total);
		btnDeselectAll = (TextView)findViewById(R.id.Button_Deselect_All);
		// The deselect label is wrapped in a grey font tag. Like the total text, it gets the
		// shared font and a shadow at opacity 39.
		btnDeselectAll.setText(Html.fromHtml("<font color='#d3d5d5'>" + mRes.getString(R.string.text_deselect_all) + "</font>"));
		ViewUtils.setFont(this, btnDeselectAll, false);
		ViewUtils.setFont(this, mSelectTotalText, false);
		int shadowColor = mRes.getColor(R.color._000000);
		ViewUtils.setShadowLayerAndOpacity(btnDeselectAll, 1.0f, 2.0f, -1.0f, shadowColor, 39);
		ViewUtils.setShadowLayerAndOpacity(mSelectTotalText, 1.0f, 2.0f, -1.0f, shadowColor, 39);
		
		btnDeselectAll.setOnClickListener(mDeselectAllListener);
	}

	/** 선택 대수 표시 및 하단 메뉴 설정 */
	private void modifySelectTotal(int innerCount, int outCount, int dxCount, int awhpCount, int ahuCount, int chillerCount)
	{
		// Takes absolute per-type counts, not deltas. All zeros resets the stored counts and hides
		// the total bar and bottom menu. Any other input stores the counts, renders the non-zero
		// parts and picks the bottom menu layout.
		if(innerCount == 0 && outCount == 0 && dxCount == 0 && awhpCount == 0 && ahuCount == 0 && chillerCount == 0)
		{
			// 초기화
			nCurrentSelectInnerCount = 0;
			nCurrentSelectOutCount = 0;
			nCurrentSelectDXOutCount = 0;
			nCurrentSelectAWHPCount = 0;
			nCurrentSelectAhuCount = 0;
			nCurrentSelectChillerCount = 0;
			mSelectTotalText.setText("");
			mSelectTotalText.invalidate();
			ViewUtils.gone(mSelectTotalArea);
			ViewUtils.gone(mBottomMenuLayout);
		}
		else
		{
			nCurrentSelectInnerCount = innerCount;
			nCurrentSelectOutCount = outCount;
			nCurrentSelectDXOutCount = dxCount;
			nCurrentSelectAWHPCount = awhpCount;
			nCurrentSelectAhuCount = ahuCount;
			nCurrentSelectChillerCount = chillerCount;
			
			String selectTotal = "";
			// Each non-zero type adds the HTML format filled with its label and count, and parts
			// after the first are joined with a grey slash. Example: IDU 3 and VENT 1 give the IDU
			// part, a grey " / ", then the VENT part.
			String StrHtmlFormat = mRes.getString(R.string.total_text_html_format);
			
			if (innerCount > 0)
			{
				selectTotal = String.format(StrHtmlFormat,mRes.getString(R.string.sc_n_inner_machine),innerCount);
			}
			
			if (outCount > 0)
			{
				if(selectTotal.length()>0)
				{
					selectTotal += "<font color='#d3d5d5'> / </font>";
				}
				selectTotal += String.format(StrHtmlFormat,mRes.getString(R.string.sc_n_ventilation),outCount);
			}
			
			if (dxCount > 0)
			{
				if(selectTotal.length()>0)
				{
					selectTotal += "<font color='#d3d5d5'> / </font>";
				}
				selectTotal += String.format(StrHtmlFormat,mRes.getString(R.string.sc_n_dx_ventilation),dxCount);
			}
			
			if (awhpCount > 0)
			{
				if(selectTotal.length()>0)
				{
					selectTotal += "<font color='#d3d5d5'> / </font>";
				}
				selectTotal += String.format(StrHtmlFormat,mRes.getString(R.string.sc_n_awhp),awhpCount);
			}
			
			if (ahuCount > 0)
			{
				if(selectTotal.length()>0)
				{
					selectTotal += "<font color='#d3d5d5'> / </font>";
				}
				selectTotal += String.format(StrHtmlFormat,mRes.getString(R.string.sc_n_ahu),ahuCount);
			}
			
			if (chillerCount > 0)
			{
				if(selectTotal.length()>0)
				{
					selectTotal += "<font color='#d3d5d5'> / </font>";
				}
				selectTotal += String.format(StrHtmlFormat,mRes.getString(R.string.sc_n_chiller),chillerCount);
			}

			
			mSelectTotalText.setText(Html.fromHtml(selectTotal));
			mSelectTotalText.invalidate();
			ViewUtils.show(mSelectTotalArea);
			
			//하단메뉴 버튼설정
			
			if (nCurrentSelectInnerCount + nCurrentSelectOutCount + nCurrentSelectDXOutCount + nCurrentSelectAWHPCount 
					+ nCurrentSelectAhuCount + nCurrentSelectChillerCount == 1) {
				// A single selected AHU or chiller gets the one-button layout, labelled as detail
				// info. A single IDU, VENT, DXHRV or AWHP gets the three-button layout, and the
				// one-button label is set back to control so a later multi-selection shows that
				// label.
				if (nCurrentSelectInnerCount == 0 && nCurrentSelectOutCount == 0 
						&& nCurrentSelectDXOutCount == 0 && nCurrentSelectAWHPCount == 0
						&& (nCurrentSelectAhuCount == 1 || nCurrentSelectChillerCount == 1)) {
					ViewUtils.show(mBottomMenuLayout);
					
					ViewUtils.show(mBottomMenuOneLayout);
					ViewUtils.gone(mBottomMenuThreeLayout);
					mBottomMenuControlOne.setText(R.string.bottom_menu_detail_info);
					
				} else {
					ViewUtils.show(mBottomMenuLayout);
					
					ViewUtils.show(mBottomMenuThreeLayout);
					ViewUtils.gone(mBottomMenuOneLayout);
					mBottomMenuControlOne.setText(R.string.bottom_menu_control);
				}
			} else {
				// Two or more selected rows use the one-button layout with whatever label it last
				// had.
				ViewUtils.show(mBottomMenuLayout);
				
				ViewUtils.show(mBottomMenuOneLayout);
				ViewUtils.gone(mBottomMenuThreeLayout);
				
			}
			
			// When isRelayServerCheck() is true, the one-button layout replaces any choice made
			// above.
			if (isRelayServerCheck()) {
				ViewUtils.show(mBottomMenuLayout);
				ViewUtils.show(mBottomMenuOneLayout);
				ViewUtils.gone(mBottomMenuThreeLayout);
			}
			
		}
		
	}
	
	
	private void initTabArea()
	{
		mTabArea = (RelativeLayout)findViewById(R.id.RelativeLayout_Tab_Area);
		btnFavoriteArea = ((Button)findViewById(R.id.Button_Favorite));
		btnFavoriteArea.setOnClickListener(mTabListener);
		btnFavoriteArea.setOnTouchListener(mFavoriteOnTouchListener);
		ImgFavoriteArea = ((ImageView)findViewById(R.id.Button_Favorite_img));
	}
	/** Menu Stack Layout 초기화 */
	private void initMenuStackArea()
	{
		mMenuStackArea = (LinearLayout)findViewById(R.id.LinearLayout_Menu_Stack_Area);
		btnSelectAllToggle = ((Button)findViewById(R.id.Button_Select_All_Toggle));
		mMenuStartAddArea = (LinearLayout)findViewById(R.id.LinearLayout_Menu_Stack);
		btnSelectAllToggle.setSelected(false);
		btnSelectAllToggle.setOnClickListener(mSelectAllToggleListener);
		// The root crumb carries an empty JSONObject and the gateway name. It must be added before
		// any group crumb so that index 0 means the gateway.
		addMenuStack(new JSONObject(), Config.get("gw_name"));
	}
	/** Make New Stack Menu View */
	private void addMenuStack(JSONObject current, String name)
	{
		if(mMenuStackIndexArray == null)
		{
			mMenuStackIndexArray = new ArrayList<JSONObject>();
		}
		if(mMenuStackViewArray == null)
		{
			mMenuStackViewArray = new ArrayList<View>();
		}
		if(mMenuStackNameArray == null)
		{
			mMenuStackNameArray = new ArrayList<String>();
		}
		mMenuStackIndexArray.add(current);
		// The index passed here is the new entry's position. It becomes the crumb's tag, which
		// mRemoveMenuStackListener parses.
		View addMenuStackView = makeMenuStackView(mMenuStackIndexArray.size() - 1, name);
		mMenuStackViewArray.add(addMenuStackView);
		mMenuStartAddArea.addView(addMenuStackView);
		mMenuStackNameArray.add(name);
		mMenuStartAddArea.requestLayout();
	}
	/** Set Menu Stack View */
	private View makeMenuStackView(int index, String name)
	{
		View mMenuStackView = mInflater.inflate(R.layout.cloud_list_item_menu_stack, mMenuStartAddArea, false);
		TextView mMenuName = (TextView)mMenuStackView.findViewById(R.id.TextView_Menu_Stack_Name);
		// The root crumb keeps its inflated layout. Deeper crumbs get a fixed 35dp height and a
		// -17dp left margin so each overlaps the one before, with 35dp side margins on the name.
		if(index == 0)
		{
			mMenuStackView.setBackgroundResource(R.drawable.btn_title_tab_menu_stack);
		}
		else
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Util.getMetricsDip(mContext, 35));
			params.setMargins(Util.getMetricsDip(mContext, -17), 0, 0, 0);
			mMenuStackView.setLayoutParams(params);
			mMenuStackView.setBackgroundResource(R.drawable.btn_title_tab_menu_stack_over_2depth);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params2.leftMargin = Util.getMetricsDip(mContext, 35);
			params2.rightMargin = Util.getMetricsDip(mContext, 35);
			params2.gravity = Gravity.CENTER;
			mMenuName.setLayoutParams(params2);
		}
		ViewUtils.setFontAllView(this, mMenuStackView, false);
		mMenuName.setText(name == null ? "" : name);
		mMenuStackView.setTag(index);
		mMenuStackView.setOnClickListener(mRemoveMenuStackListener);
		return mMenuStackView;
	}
	
	private void setTotalCount(int total, int powOn, int powOff, int err)
	{
		mTotalMachineCount.setText(""+total);
		mPowerOnCount.setText(""+powOn);
		mPowerOffCount.setText(""+powOff);
		mErrorCount.setText(""+err);
		mTotalMachineCount.invalidate();
		mPowerOnCount.invalidate();
		mPowerOffCount.invalidate();
		mErrorCount.invalidate();
	}
	
	private void initList()
	{
		mManagerMenuArea = (CloudManagerMenuWidget) findViewById(R.id.Widget_Manage_Menu);
		mManagerMenuArea.setSelectMenu(1);
		mResultList = (ListView)findViewById(R.id.List_Site_Condition);
		mResultList.setOnItemClickListener(mResultListItemListener);
		mResultList.setOnScrollListener(mListPageListener);
		// The data stack starts empty; requestDeviceInfo pushes the first array once a group
		// loads.
		mListDataStack = new ArrayList<JSONArray>();
		mLayoutEmpty = (RelativeLayout) findViewById(R.id.LayoutCustomerVoiceListEmpty);
		mEmpty_txt = (TextView) findViewById(R.id.TextViewVoiceListEmptyMessage1);
		ViewUtils.setFont(this, mEmpty_txt, false);
	}
	
	private void initBottomMenu()
	{
		mBottomMenuLayout = (RelativeLayout) findViewById(R.id.relativelayout_bottom_menu_area);
		mBottomMenuThreeLayout = (LinearLayout) findViewById(R.id.linearlayout_bottom_menu_area_three_btn);
		mBottomMenuOneLayout = (LinearLayout) findViewById(R.id.linearlayout_bottom_menu_area_one_btn);
		
		mBottomMenuControlThree = (Button) findViewById(R.id.btn_bottom_menu_control_three_btn);
		mBottomMenuControlThree.setFocusable(true);
		mBottomMenuControlThree.setOnClickListener(mBottomMenuBtnListener);
		mBottomMenuControlOne = (Button) findViewById(R.id.btn_bottom_menu_control_one_btn);
		mBottomMenuControlOne.setFocusable(true);
		mBottomMenuControlOne.setOnClickListener(mBottomMenuBtnListener);
		
		mBottomMenuOperationTime = (Button) findViewById(R.id.btn_bottom_menu_operation_time);
		mBottomMenuOperationTime.setFocusable(true);
		mBottomMenuOperationTime.setOnClickListener(mBottomMenuBtnListener);

		mBottomMenuControlLog = (Button) findViewById(R.id.btn_bottom_menu_control_log);
		mBottomMenuControlLog.setFocusable(true);
		mBottomMenuControlLog.setOnClickListener(mBottomMenuBtnListener);
	}
	
	/**
	 * Called with a row view. It toggles that row's check through its select button. Then, for a
	 * master account on a contract other than "0", it flips the row's quick-menu flag; when
	 * closing, the quick menu is hidden right away before the adapter redraws.
	 */
	public void onClickListSubItem(View view) {
	        
	        if(view != null && mResultListAdapter != null)
	        {
	                View btnSelect = view.findViewById(R.id.Button_Sub_Select);
	                onClickSCSelect(btnSelect);
	                
	                if (!Config.get("contract").equals("0")) {
						if (isMasterAccount) {
							
							int position = Integer.parseInt(view.getTag().toString());
							View mQuickMenu = view.findViewById(R.id.LinearLayout_Quick_Menu);
							
							if (mResultListAdapter.getSubControlValue(position)) {
								ViewUtils.gone(mQuickMenu);
								mResultListAdapter.changeSubControlValue(position, false);
							} else {
								mResultListAdapter.changeSubControlValue(position, true);
							}
							mResultListAdapter.notifyDataSetChanged();
							
						}
					}
	                
	        }
	}
	
	public void onClickListItemQuickControl(View v) {
		
		if(v != null && mResultListAdapter != null)
		{
			int position = Integer.parseInt(v.getTag().toString());
			JSONObject mCurrentItem = (JSONObject)mResultListAdapter.getItem(position);
			
			// AWHP rows keep their set temperature under awsettemp; every other type uses
			// set_temp.
			String strSetTemp = JsonUtils.getString(mCurrentItem, JsonUtils.getString(mCurrentItem, "device_type").equals("AWHP") ? "awsettemp" : "set_temp");
			
			String strSetTempHowWater = JsonUtils.getString(mCurrentItem, "watertanksettemp");
			String nTempInt = "0";
			String nTempDot = "0";
			String nTempHotWaterInt = "0";
			String nTempHotWaterDot = "0";
			
			// Splits the set temperature at the first dot into whole and fractional strings for
			// the dialog. Example: "24.5" gives "24" and "5", "24" gives "24" and "0", and an
			// empty value keeps "0" and "0". The hot-water temperature is split the same way.
			if (strSetTemp.contains(".")) {
				int dotIndex = strSetTemp.indexOf(".");
				nTempInt = strSetTemp.substring(0, dotIndex);
				nTempDot = strSetTemp.substring(dotIndex + 1,strSetTemp.length());
			} else if (strSetTemp.length() == 0) {
			} else {
				nTempInt = strSetTemp;
			}
			
			if (strSetTempHowWater.contains(".")) {
				int dotIndex = strSetTempHowWater.indexOf(".");
				nTempHotWaterInt = strSetTempHowWater.substring(0, dotIndex);
				nTempHotWaterDot = strSetTempHowWater.substring(dotIndex + 1,strSetTempHowWater.length());
			} else if (strSetTempHowWater.length() == 0) {
			} else {
				nTempHotWaterInt = strSetTempHowWater;
			}
			
			
			
			String auto_running = JsonUtils.getString(mCurrentItem, "oper");
			String running_mode = JsonUtils.getString(mCurrentItem, "mode");
			String air_flow_speed = JsonUtils.getString(mCurrentItem, "fan");
			
			String device_type = JsonUtils.getString(mCurrentItem, "device_type");
			
			// The type chooses the dialog and its request code (3, 4, 5 or 52). onActivityResult
			// refreshes the list when one of these codes returns result 100. AHU reuses the IDU
			// dialog with code 3, and any other type opens nothing.
			if (device_type.equals("IDU")) {
				CloudDialogUtil.showDialogSimpleControlIDU(this,
						3, mCurrentItem,
						auto_running, running_mode, nTempInt, nTempDot,
						air_flow_speed);
			} else if (device_type.equals("VENT")) {
				CloudDialogUtil.showDialogSimpleControlODU(this,
						4, mCurrentItem,
						auto_running, running_mode, nTempInt, nTempDot,
						air_flow_speed);
			} else if (device_type.equals("DXHRV")) {
				CloudDialogUtil.showDialogSimpleControlDXODU(this,
						5, mCurrentItem,
						auto_running, running_mode, nTempInt, nTempDot,
						air_flow_speed);
			} else if (device_type.equals("AWHP") ) {
				CloudDialogUtil.showDialogSimpleControlAWHP(this,
						52, mCurrentItem,
						auto_running, running_mode, nTempInt, nTempDot, nTempHotWaterInt, nTempHotWaterDot);
			} else if (device_type.equals("AHU") ) {
				CloudDialogUtil.showDialogSimpleControlIDU(this,
						3, mCurrentItem,
						auto_running, running_mode, nTempInt, nTempDot,
						air_flow_speed);
			}
		}
	}	
	
	public void onClickListItemQuickTodayDriveTime(View v) {
		if(v != null && mResultListAdapter != null)
		{
			int position = Integer.parseInt(v.getTag().toString());
			JSONObject mCurrentItem = (JSONObject)mResultListAdapter.getItem(position);
			String device_type = JsonUtils.getString(mCurrentItem, "device_type");
			// Operation time is offered only for IDU rows; any other type shows a toast naming the
			// type.
			if(!device_type.equals("IDU"))
			{
				CloudCustomToast.showToast(this, String.format(getString(R.string.sc_toast_oper_time_do_not_support), ViewUtils.getDeviceTypeName(mContext, device_type)));
				return;
			}

			requestDriveTimeList(mCurrentItem);
		}
	}

	private String getToday()
	{
		
		Calendar today = Calendar.getInstance();
		String year = Integer.toString(today.get(Calendar.YEAR));
		// Builds today's date as year-MM-dd with zero padding. Calendar months start at 0, hence
		// the +1. Example: month index 2 and day 5 give "03" and "05".
		String month = Integer.toString(today.get(Calendar.MONTH) + 1);
		String day = Integer.toString(today.get(Calendar.DATE));

		if (month.length() == 1){
			month = "0" + month;
		}

		if (day.length() == 1) {
			day = "0" + day;
		}
		
		return year+"-"+month+"-"+day;

	}
	
	private void requestDriveTimeList(final JSONObject mCurrentItem)
	{
		String targetDate = getToday();
		startProgress(false);
		// Asks for the device's operation history on today's date. The response is handled in the
		// callback, and its finally block stops the progress started above on every outcome,
		// including the early returns.
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, 
				Requests.getDeviceDriveTimeList(Config.get("id_site"), Config.get("id_gw"), 
						JsonUtils.getString(mCurrentItem, "id_group"),
						JsonUtils.getString(mCurrentItem, "device_type"),
						JsonUtils.getString(mCurrentItem, "id_device"), targetDate), new Processable<JSONObject>()
		{
				@Override
				public void process(JSONObject param)
				{
					try
					{
					
						if( param == null || param.length() <= 0 )
						{
							doNetworkError2();
							return;
						}
						
						if(param == null)
						{
							return;
						}
						Log.i(TAG, TAG + " requestDriveTimeList() " + param.toString());
						
						// A response carrying the cancel marker ends quietly, with no error
						// dialog.
						if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL"))
						{
							return;
						}
						JSONObject body = JsonUtils.getObject(param, "body");
						
						if( body == null || body.length() <= 0 )
						{
							doNetworkError2();
							return;
						}
						
						
						JSONObject group_Lists = JsonUtils.getObject(body, "device_oper_his_list");
						String code = JsonUtils.getErrorCode(group_Lists);
						Log.i(TAG, TAG + " requestDriveTimeList() code:" + code);
						if(!checkErrorCode(code))
						{
							JSONArray timeList = JsonUtils.getArray(group_Lists, "deviceOperHisList");
							// Only the first history entry is read, and its oper_time is treated
							// as minutes below.
							JSONObject timeItem = JsonUtils.getObject(timeList, 0);
							
							String strDriveOnCount = JsonUtils.getString(timeItem,"oper_count");
							String operTime = JsonUtils.getString(timeItem,"oper_time");
							String strDeviceType = JsonUtils.getString(timeItem,"device_type");
							
							//임시로 파라미터 선언위해 디폴드값 0으로 설정
							String strDriveHour = "0";
							String strDriveMin = "0";
							int percent = 0;
							int nOffHour = 0;
							int nOffMin = 0;
							
							// An empty oper_time leaves every value at zero, so the graph shows 0
							// percent with zero on time and zero off time.
							if (operTime.length() > 0) {
								Calendar mCalendar = Calendar.getInstance();
								int cTime = mCalendar.get(Calendar.HOUR_OF_DAY);
								int cMinute = mCalendar.get(Calendar.MINUTE);
								// Minutes elapsed since midnight serve as the denominator for
								// today's share.
								int currentTimeMinute = cTime*60+cMinute;
								
								Log.e(TAG, TAG + " cTime = " +cTime);
								Log.e(TAG, TAG + " cMinute = " +cMinute);
								Log.e(TAG, TAG + " currentTimeMinute = " +currentTimeMinute);

								int nDriveTime = Integer.parseInt(operTime);
								
								// Example: at 10:30, currentTimeMinute is 630, and an oper_time of
								// 315 gives 50 percent, 5 h 15 min on and 5 h 15 min off. At 00:00
								// the divisor is 0: a positive drive time gives an infinite
								// double, which is clamped to 100 below, and a drive time of 0
								// gives NaN, which casts to 0.
								double temp = nDriveTime / (currentTimeMinute*1.0) *100;
								
								percent = (int)temp;
								// An operation time above the elapsed minutes is clamped to 100
								// percent, and the off time is clamped to zero.
								if (percent > 100) {
									percent = 100;
								}
								
								Log.e(TAG, TAG + " percent = " +percent);
								int nDriveHour = nDriveTime/60;
								int nDriveMin = nDriveTime%60;
								strDriveHour = Integer.toString(nDriveHour);
								strDriveMin = Integer.toString(nDriveMin);
								int nOffTime = currentTimeMinute - nDriveTime;
								if (nOffTime < 0) {
					                nOffTime = 0;
					            }
								Log.e(TAG, TAG + " nOffTime = " +nOffTime);
								nOffHour = nOffTime/60;
								nOffMin = nOffTime%60;
								
							}
							String strOffHour = Integer.toString(nOffHour);
							String strOffMin = Integer.toString(nOffMin);
							
							// The same drive hour and minute strings fill both of the dialog's
							// on-time argument pairs; code 9 identifies the dialog.
							CloudDialogUtil.showDialogCircleGraph(CloudSCSiteConditionSubActivity.this, 
									9, new JSONObject(), percent, strDriveHour, strDriveMin, strDriveHour, strDriveMin, strOffHour, strOffMin);
							
						}
						
					}
					catch (Exception e)
					{
						Log.e(TAG, "Exception e = " + e.getMessage());
						doNetworkError2();
						return;
					}
					finally
					{
						stopProgress();
					}
				}
		});
		jsTask.requestJSON();
		
	}
	
	public void onClickListItemQuickControlLog(View v) {
		if(v != null && mResultListAdapter != null)
		{
			int position = Integer.parseInt(v.getTag().toString());
			JSONObject mCurrentItem = (JSONObject)mResultListAdapter.getItem(position);
			requestControlLogList(mCurrentItem);
		}
	}
	
	private void requestControlLogList(final JSONObject mCurrentItem) {
		
		startProgress(false);
		// Requests at most the 10 latest control records for the device. The deviceControlHisList
		// array goes to the record dialog with code 10.
		String maxCount = "10";
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getDeviceControlLogList(Config.get("id_site"), Config.get("id_gw"), JsonUtils.getString(mCurrentItem, "id_group"), JsonUtils.getString(mCurrentItem, "device_type"), JsonUtils.getString(mCurrentItem, "id_device"), maxCount), new Processable<JSONObject>()
		{
				@Override
				public void process(JSONObject param)
				{
					try
					{
					
						if( param == null || param.length() <= 0 )
						{
							doNetworkError2();
							return;
						}
						
						if(param == null)
						{
							return;
						}
						
						if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL"))
						{
							return;
						}
						JSONObject body = JsonUtils.getObject(param, "body");
						
						if( body == null || body.length() <= 0 )
						{
							doNetworkError2();
							return;
						}
						
						
						JSONObject group_Lists = JsonUtils.getObject(body, "device_control_his");
						String code = JsonUtils.getErrorCode(group_Lists);
						Log.i(TAG, TAG + " requestControlLogList() code:" + code);
						if(!checkErrorCode(code))
						{
							JSONArray logList = JsonUtils.getArray(group_Lists, "deviceControlHisList");
															
							CloudDialogUtil.showDialogListInfoControlRecord(CloudSCSiteConditionSubActivity.this, 10, mCurrentItem, 
									logList);
						}
						
					}
					catch (Exception e)
					{
						Log.e(TAG, "Exception e = " + e.getMessage());
						doNetworkError2();
						return;
					}
					finally
					{
						stopProgress();
					}
				}
		});
		jsTask.requestJSON();
	}
	
	
	/**
	 * Toggles one row's check. The view's selected state is the state before the tap. Deselecting
	 * subtracts the row's type counts. Selecting first checks the new row against the current
	 * counts, and shows a multi-control dialog instead when the row would mix families.
	 */
	public void onClickSCSelect(View v)
	{
		if(v != null && mResultListAdapter != null)
		{
			boolean isSelect = v.isSelected();
			int position = Integer.parseInt(v.getTag().toString());
			JSONObject mSelectItem = (JSONObject)mResultListAdapter.getItem(position);
			
			
			String device_type = JsonUtils.getString(mSelectItem, "device_type");
			// One of these counters becomes 1 for this row's type, so the six values serve as a
			// delta for either subtraction or addition.
			int innerCount = 0, outCount = 0, dxCount = 0, awhpCount = 0, ahuCount = 0, chillerCount = 0;
			
			if (mControlSelect == null) {
				mControlSelect = new ArrayList<JSONObject>();
			}
			
			try {
				switch (mResultListAdapter.getListType())
				{
					case 5:
						
						
						if(device_type != null && device_type.length()>0)
						{
							if(device_type.equals("IDU"))
							{
								innerCount++;
							}
							else if(device_type.equals("VENT"))
							{
								outCount++;
							}
							else if(device_type.equals("DXHRV"))
							{
								dxCount++;
							}
							else if(device_type.equals("AWHP"))
							{
								awhpCount++;
							}
							else if(device_type.equals("AHU"))
							{
								ahuCount++;
							}
							else
							{
								chillerCount++;
							}
						}
						break;
						
					default:
						break;
				}
				
				
				
				if(isSelect)
				{
					// Deselect: the new totals are the stored counts minus this row's delta.
					// Example: with 2 IDU selected, removing one passes 1 IDU.
					modifySelectTotal(nCurrentSelectInnerCount - innerCount, nCurrentSelectOutCount - outCount, nCurrentSelectDXOutCount - dxCount, nCurrentSelectAWHPCount - awhpCount,
							nCurrentSelectAhuCount - ahuCount, nCurrentSelectChillerCount - chillerCount);
					mControlSelect.remove(mSelectItem);
					// Select-all mode ends once any row is unchecked. If nothing is left selected,
					// the title control is disabled.
					if(isSelectAllMode && mControlSelect.size() != mResultListAdapter.getCount())
					{
						if(mControlSelect.size() == 0)
						{
							setTitleControlClickable(false);
						}
						btnSelectAllToggle.setSelected(false);
						isSelectAllMode = false;
					}
				}
				else
				{
					// From here isSelect means "blocked". It starts true and is cleared only when
					// no rule below rejects the row.
					isSelect = true;
					
					// Rules for a new AWHP, AHU or chiller row. AWHP conflicts with IDU/VENT/DXHRV
					// (dialog 1). AHU conflicts with those or with AWHP (2). A chiller conflicts
					// with those or with AWHP (4). Any of the three also conflicts with an already
					// selected AHU (3) or chiller (5). Example: tapping an AWHP while one AWHP is
					// selected passes.
					if(device_type.equals("IDU") == false && device_type.equals("VENT") == false && device_type.equals("DXHRV") == false)
					{
						
						if (device_type.equals("AWHP")) {
							if (nCurrentSelectInnerCount > 0 || nCurrentSelectOutCount > 0 ||
									nCurrentSelectDXOutCount > 0 ) {
								CloudDialogUtil.dialogMultiControl(act, 1);	
							} else if (nCurrentSelectAhuCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 3);								
							} else if (nCurrentSelectChillerCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 5);	
							} else {
								isSelect = false;	
							}
							
						} else if (device_type.equals("AHU")) {
							
							if (nCurrentSelectInnerCount > 0 || nCurrentSelectOutCount > 0 ||
									nCurrentSelectDXOutCount > 0 ||
									nCurrentSelectAWHPCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 2);	
							} else if (nCurrentSelectAhuCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 3);								
							} else if (nCurrentSelectChillerCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 5);	
							} else {
								isSelect = false;	
							}
							
							
						} else {
							if (nCurrentSelectInnerCount > 0 || nCurrentSelectOutCount > 0 ||
									nCurrentSelectDXOutCount > 0 ||
									nCurrentSelectAWHPCount > 0) {
								
								CloudDialogUtil.dialogMultiControl(act, 4);								
							} else if (nCurrentSelectAhuCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 3);								
							} else if (nCurrentSelectChillerCount > 0) {
								CloudDialogUtil.dialogMultiControl(act, 5);	
							} else {
								isSelect = false;	
							}	
						}
						
					}  else if(nCurrentSelectAWHPCount > 0) {
						// A new IDU, VENT or DXHRV row conflicts with any selected AWHP (1), AHU
						// (3) or chiller (5). These three types may be mixed freely.
						CloudDialogUtil.dialogMultiControl(act, 1);
					} else if (nCurrentSelectAhuCount > 0) {
						CloudDialogUtil.dialogMultiControl(act, 3);
					} else if (nCurrentSelectChillerCount > 0) {
						CloudDialogUtil.dialogMultiControl(act, 5);	
					} else {
						isSelect = false;	
					}
					// Only an accepted row is counted, enables the title control and joins
					// mControlSelect.
					if(!isSelect)
					{
						setTitleControlClickable(true);
						modifySelectTotal(nCurrentSelectInnerCount+innerCount, nCurrentSelectOutCount+outCount, nCurrentSelectDXOutCount+dxCount, nCurrentSelectAWHPCount+awhpCount,
								nCurrentSelectAhuCount+ahuCount, nCurrentSelectChillerCount+chillerCount);
						mControlSelect.add(mSelectItem);
					}
					// Checking the last unchecked row turns the select-all toggle on.
					if(mControlSelect.size() == mResultListAdapter.getCount())
					{
						btnSelectAllToggle.setSelected(true);
						isSelectAllMode = true;
					}
				}
				
				// After both branches, !isSelect is the new check state: false after a deselect or
				// a rejected tap, true after an accepted one.
				v.setSelected(!isSelect);
				mResultListAdapter.changeCheckValue(position, !isSelect);
				mResultListAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				
			}
		}
	}
	
	public void onClickSCFavorite(View v)
	{
		if(v != null && mResultListAdapter != null)
		{
			// isSelect is the star's new state. Device rows build a favorite record keyed by user,
			// site, gateway, group, normalized type and device id, copying per-type status fields.
			// If insertFavoriteData refuses the insert, a max-count toast is shown and the star is
			// left as it was.
			boolean isSelect = v.isSelected() ? false : true;
			int position = Integer.parseInt(v.getTag().toString());
			JSONObject mCurrentItem = (JSONObject)mResultListAdapter.getItem(position);
			
			CloudFavoriteData mNewFavorite = new CloudFavoriteData();
			mNewFavorite.userid = Config.get("USER_ID");
			mNewFavorite.id_gw = Config.get("id_gw");
			mNewFavorite.gw_nm = Config.get("gw_name");
			mNewFavorite.id_site = Config.get("id_site");
			mNewFavorite.site_nm = Config.get("site_name");
			mNewFavorite.id_group = JsonUtils.getString(mCurrentItem, "id_group");
			mNewFavorite.group_nm = JsonUtils.getString(mCurrentItem, "group_name");
			String device_type;
			boolean isFavoriteInserted = true;
			switch (mResultListAdapter.getListType()) {
				case 5:
					device_type = JsonUtils.getString(mCurrentItem, "device_type");
					String detail_type = JsonUtils.getString(mCurrentItem, "detailType");
					// StringUtils.getDeviceType combines device_type with detailType. The result
					// is matched below and is also what makeFavoriteBooleanArray compares against
					// stored favorites.
					device_type = StringUtils.getDeviceType(device_type, detail_type);
					mNewFavorite.id_device = JsonUtils.getString(mCurrentItem, "id_device");
					mNewFavorite.device_nm = JsonUtils.getString(mCurrentItem, "device_name");
					mNewFavorite.list_type = CloudFavoriteData.KEY_DB_DEVICE;
					
					mNewFavorite.str_drive_on = JsonUtils.getString(mCurrentItem, "oper");
					mNewFavorite.str_mode = JsonUtils.getString(mCurrentItem, "mode");
					mNewFavorite.str_lock = JsonUtils.getString(mCurrentItem, "lock");
					mNewFavorite.str_air_blast = JsonUtils.getString(mCurrentItem, "fan");
					
					if (device_type.equals("IDU")) {
						mNewFavorite.device_type = "IDU";
						mNewFavorite.str_wind_direction = JsonUtils.getString(mCurrentItem, "swing");
						mNewFavorite.str_set_temp = JsonUtils.getString(mCurrentItem, "set_temp"); 
						mNewFavorite.str_max_limit_temp = JsonUtils.getString(mCurrentItem, "set_temp_ulim"); 
						mNewFavorite.str_min_limit_temp = JsonUtils.getString(mCurrentItem, "set_temp_llim"); 
						
						mNewFavorite.str_TempLock = JsonUtils.getString(mCurrentItem, "lock");
						mNewFavorite.str_ModeLock = JsonUtils.getString(mCurrentItem, "mode_lock");
						mNewFavorite.str_AirBlastLock = JsonUtils.getString(mCurrentItem, "fan_lock");
						
					} else if (device_type.equals("VENT")) {
						mNewFavorite.device_type = "VENT";
						mNewFavorite.str_Humidification = JsonUtils.getString(mCurrentItem, "humidify");
						// For VENT and DXHRV, filter and plasma are stored as fixed values rather
						// than read from the row.
						mNewFavorite.str_filter = "NONE";
						mNewFavorite.str_plasma = "OFF";
						mNewFavorite.str_Heater = JsonUtils.getString(mCurrentItem, "heater");
						mNewFavorite.str_function = JsonUtils.getString(mCurrentItem, "function");
						
					} else if (device_type.equals("DXHRV")) {
						mNewFavorite.device_type = "DXHRV";
						mNewFavorite.str_wind_direction = JsonUtils.getString(mCurrentItem, "swing");
						mNewFavorite.str_set_temp = JsonUtils.getString(mCurrentItem, "set_temp"); 
						mNewFavorite.str_max_limit_temp = JsonUtils.getString(mCurrentItem, "set_temp_ulim"); 
						mNewFavorite.str_min_limit_temp = JsonUtils.getString(mCurrentItem, "set_temp_llim"); 
						
						mNewFavorite.str_Humidification = JsonUtils.getString(mCurrentItem, "humidify");
						mNewFavorite.str_filter = "NONE";
						mNewFavorite.str_plasma = "OFF";
						mNewFavorite.str_Heater = JsonUtils.getString(mCurrentItem, "heater");
						mNewFavorite.str_function = JsonUtils.getString(mCurrentItem, "function"); 
						
					} else if (device_type.equals("AWHP")) {					
						mNewFavorite.device_type = "AWHP";
						mNewFavorite.str_awhp_set_temp = JsonUtils.getString(mCurrentItem, "awsettemp"); 
						mNewFavorite.str_set_hot_water_temp = JsonUtils.getString(mCurrentItem, "watertanksettemp"); 
						mNewFavorite.str_drive_hot_water_on = JsonUtils.getString(mCurrentItem, "lock");
						
					} else if (device_type.equals("AHU")) {
						mNewFavorite.device_type = "AHU";
						
					} else if (device_type.equals("M_air")) {
						mNewFavorite.device_type = "M_air";

					} else if (device_type.equals("M_inv")) {
						mNewFavorite.device_type = "M_inv";
						
					} else if (device_type.equals("M_WTR")) {
						mNewFavorite.device_type = "M_WTR";
						
					} else if (device_type.equals("SCREW_air") || device_type.equals("SCREW")) {
						// SCREW_air and SCREW are stored under the same SCREW_air type, and any
						// unmatched type is stored as CHILLER.
						mNewFavorite.device_type = "SCREW_air";
						
					} else if (device_type.equals("SCREW_water")) {
						mNewFavorite.device_type = "SCREW_water";
						
					} else if (device_type.equals("ABSORB")) {
						mNewFavorite.device_type = "ABSORB";
						
					} else if (device_type.equals("J_TURBO")) {
						mNewFavorite.device_type = "J_TURBO";
						
					} else {
						mNewFavorite.device_type = "CHILLER";
					}
					
					if(isSelect)
					{
						isFavoriteInserted = mFavoriteDBManager.insertFavoriteData(mNewFavorite);
						if(!isFavoriteInserted)
						{
							CloudCustomToast.showToast(this,getString(R.string.text_favorite_insert_max_count_message));
							v.setSelected(!isSelect ? true : false);
							return;
						}
					}
					else
					{
						// Removal uses the same key fields as the record built above.
						mFavoriteDBManager.deleteFavoriteDevice(mNewFavorite.userid, mNewFavorite.id_site, mNewFavorite.id_gw, mNewFavorite.id_group, mNewFavorite.device_type, mNewFavorite.id_device);
					}
					break;
					
				default:
					break;
			}
			
			// Reached after inserts and deletes, and for list types other than 5, where no
			// database change is made. The adapter's favorite flag for the row follows the view.
			v.setSelected(isSelect);
			mResultListAdapter.changeFavoriteData(position, isSelect);
		}
	}
	
	/* 새로고침 클릭 */
	private void OnBtnRefresh(boolean isRefresh) {
		
		if(mControlSelect != null && mControlSelect.size() > 0)
		{
			mControlSelect.clear();
		}
		
		// requestDeviceInfo will push a fresh array for this group, so the old one is popped first
		// to keep one array per level.
		if(mListDataStack != null && mListDataStack.size() > 0)
		{
			// 마지막 리스트 지우기 - 무조건 Device List
			mListDataStack.remove(mListDataStack.size()-1);
			mListDataStack.trimToSize();
		}
		
		JSONObject mCurrentGroupItem = new JSONObject();					
		// The top crumb is the current group, and its first page is requested again.
		mCurrentGroupItem = mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1);
		String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
		String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
		Log.i(TAG, TAG + " mGroupName : " + mGroupName + " mGroupId : " + mGroupId);
		
		// isRefresh only selects the refresh-style progress indicator in requestTotalList.
		requestTotalList(REQUEST_FIRST_DEVICE, mGroupId, 0, isRefresh);
	}

	@Override
	protected void onClickTitleButton(View v)
	{
		if(v != null)
		{
			// Any title button first dismisses an open auto-complete list and the keypad.
			if(mAutoCompleteArea != null && mAutoCompleteArea.isShown())
			{
				ViewUtils.gone(mAutoCompleteArea);
				hideKeyPad();
			}
			switch (v.getId())
			{
				case R.id.Button_Title_Left_Back:
					setResult(117);
					finish();
					break;
					
				case R.id.Button_Title_Right_Single_Refresh:
					OnBtnRefresh(true);
					break;
					
				default:
					break;
			}
		}
	}
	
	@Override
	protected void onClickBottomMenuButton(View v)
	{
		if(v != null)
		{
			switch (v.getId())
			{
				// Needs at least one selected row. AHU and chiller types open a detail dialog for
				// the first selected row only. Other types send every selected row, as a JSON
				// string, to the machine control screen under request code 100.
				case R.id.btn_bottom_menu_control_one_btn:
				{
					// 상세정보 / 장치 제어
					hideKeyPad();
					
					Intent intent = new Intent();
					
					if (mControlSelect == null || mControlSelect.size() <= 0) {
						Log.e(TAG, "it not select");
						break;
					}
					
					ArrayList<String> mSelectItem = new ArrayList<String>();
					
					// The first selected row, with its type normalized through detailType, decides
					// the path.
					String detail_type = JsonUtils.getString(mControlSelect.get(0), "detailType");
					String device_type = JsonUtils.getString(mControlSelect.get(0), "device_type");
					device_type = StringUtils.getDeviceType(device_type, detail_type);
					
					if(device_type.equals("AHU"))
					{
						CloudDialogUtil.showDialogDetailInfoAhu(this, 53, mControlSelect.get(0));
						break;
					} else if (ViewUtils.isChillerMachineType(device_type)) {
						
						// Each chiller subtype maps to its own detail dialog and code, from 60 to
						// 66. SCREW shares the SCREW_air dialog, and a chiller type not listed
						// opens nothing.
						if(device_type.equals("ABSORB")) {
							CloudDialogUtil.showDialogDetailInfoChillerAbsorb(this, 66, mControlSelect.get(0));
						} else if(device_type.equals("J_TURBO")) {
							CloudDialogUtil.showDialogDetailInfoChillerTurbo(this, 65, mControlSelect.get(0));
						} else if (device_type.equals("SCREW_air")|| device_type.equals("SCREW") ) {
							CloudDialogUtil.showDialogDetailInfoChillerScrewAir(this, 63, mControlSelect.get(0));
						} else if (device_type.equals("SCREW_water")) {
							CloudDialogUtil.showDialogDetailInfoChillerScrewWater(this, 64, mControlSelect.get(0));
						} else if (device_type.equals("M_air")) {
							CloudDialogUtil.showDialogDetailInfoChillerScrollAir(this, 60, mControlSelect.get(0));
						} else if (device_type.equals("M_inv")) {
							CloudDialogUtil.showDialogDetailInfoChillerScrollInv(this, 61, mControlSelect.get(0));
						} else if (device_type.equals("M_WTR")) {
							CloudDialogUtil.showDialogDetailInfoChillerScrollWater(this, 62, mControlSelect.get(0));
						}
						break;
					}
					for(int i = 0; i<mControlSelect.size(); i++)
					{
						JSONObject selectJSON = mControlSelect.get(i);
						mSelectItem.add(selectJSON == null ? "" : selectJSON.toString());
					}
					Intent startMachineControl = new Intent(this, CloudSCMachineControlActivity.class);
					startMachineControl.putExtra("machine_control_select", mSelectItem);
					startActivityForResult(startMachineControl, 100);
					
					break;
				}

				case R.id.btn_bottom_menu_control_three_btn:
				{
					// 장치 제어
					hideKeyPad();
					Intent startMachineControlToMulti = new Intent(this, CloudSCMachineControlActivity.class);
					// The three-button control sends only the first selected row to the control
					// screen.
					if(mControlSelect != null && mControlSelect.size() > 0)
					{
						ArrayList<String> mSelectItemToMulti = new ArrayList<String>();
						JSONObject selectJSON = mControlSelect.get(0);
						mSelectItemToMulti.add(selectJSON == null ? "" : selectJSON.toString());
						startMachineControlToMulti.putExtra("machine_control_select", mSelectItemToMulti);
						startActivityForResult(startMachineControlToMulti, 100);
					}
					else
					{
						Log.e(TAG, "it not select");
					}
					break;
				}
				case R.id.btn_bottom_menu_operation_time:
				{//선택된 장치(첫번째)의 구동시간
					if(mControlSelect != null && mControlSelect.size() > 0)
					{
						JSONObject mCurrentItem = mControlSelect.get(0);
						String device_type = JsonUtils.getString(mCurrentItem, "device_type");
						// Operation time uses the first selected row and, like the row quick menu,
						// supports only IDU.
						if(!device_type.equals("IDU"))
						{
							CloudCustomToast.showToast(this, String.format(getString(R.string.sc_toast_oper_time_do_not_support), ViewUtils.getDeviceTypeName(mContext, device_type)));
							return;
						}

						
						requestDriveTimeList(mCurrentItem);
					}
					else
					{
						Log.e(TAG, "it not select");
					}
					break;
				}
				case R.id.btn_bottom_menu_control_log:
				{	
					//선택된 장치(첫번째)의 최근 제어 로그
					if(mControlSelect != null && mControlSelect.size() > 0)
					{
						// The control log is requested for the first selected row.
						JSONObject mCurrentItem = mControlSelect.get(0);
						String device_type = JsonUtils.getString(mCurrentItem, "device_type");
						String detail_type = JsonUtils.getString(mCurrentItem, "detailType");
						device_type = StringUtils.getDeviceType(device_type, detail_type);
						
						requestControlLogList(mCurrentItem);						
					}
					else
					{
						Log.e(TAG, "it not select");
					}
					break;
				}
				
				default:
					break;
			}
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		ArrayList<String> matches;
		switch (requestCode)
		{
			case 100:
				// A control screen return of 116 refreshes the list with the normal progress
				// indicator. Any other result falls through to the detail-dialog case below, where
				// only 100 triggers a reload.
				if(resultCode == 116)
				{
					OnBtnRefresh(false);
					break;
				}
				// other results are handled like the detail info results below
				
			case 3:
			case 4:
			case 5:
			case 52:

				// Reload after a control or detail dialog. The last device array is popped, since
				// requestDeviceInfo will push its replacement, and the top group's first page is
				// fetched again.
				if(resultCode == 100 && mResultListAdapter != null)
				{
					if(mListDataStack != null && mListDataStack.size() > 0)
					{
						// 마지막 리스트 지우기 - 무조건 Device List
						mListDataStack.remove(mListDataStack.size()-1);
						mListDataStack.trimToSize();
					}
					
					switch (mResultListAdapter.getListType())
					{
						case 5:
						{
							JSONObject mCurrentGroupItem = mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1);
							String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
							String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
							Log.i(TAG, TAG + " mGroupName : " + mGroupName + " mGroupId : " + mGroupId);
							
							requestTotalList(REQUEST_FIRST_DEVICE, mGroupId, 0, false);
							break;
						}
							
						default:
							break;
					}
				}
				break;
			// Code 6 matches the keyword-length popup shown by startSearch; its return clears the
			// search box.
			case 6:
				if(mSearchEdit.getText().toString().length() > 0)
				{
					mSearchEdit.setText("");
				}
				
				break;
			// Code 16 returns the phrase picked from the voice result list. A valid phrase is
			// saved to the keyword history unless already present, then searched with request code
			// 103. A phrase that fails the length check shows the code-6 popup.
			case 16:
				if(resultCode == RESULT_OK && data != null)
				{
					String selectResult = data.getStringExtra("voice_result");
					if(selectResult != null && selectResult.length()>0)
					{
						mSearchEdit.setText(selectResult);
						mSearchEdit.setSelection(selectResult.length());
						mSearchEdit.invalidate();
						if(StringUtils.checkKeywordLength(selectResult))
						{
							boolean isAlreadyKeyword = false;
							for(int i = 0; i<mAutoList.size();i++)
							{
								if(selectResult.equals(mAutoList.get(i).keyword))
								{
									isAlreadyKeyword = true;
									break;
								}
							}
							if(!isAlreadyKeyword)
							{
								CloudSearchKeywordData newKeyword = new CloudSearchKeywordData();
								newKeyword.userid = Config.get("USER_ID");
								newKeyword.id_gw = Config.get("id_gw");
								newKeyword.id_site = Config.get("id_site");
								newKeyword.keyword = selectResult;
								mFavoriteDBManager.insertKeywordData(newKeyword);
							}
							mSearchEdit.setText("");
							mSearchEdit.invalidate();
							mMainView.requestFocus();
							
							ViewUtils.gone(mResultList);
							
							Intent startSearch = new Intent(CloudSCSiteConditionSubActivity.this, CloudSCSearchActivity.class);
							startSearch.putExtra("search_keyword", selectResult);
							startActivityForResult(startSearch, 103);
						}
						else
						{
							CloudDialogUtil.setPopupMessageDialog(this, 6, getString(R.string.text_search_keyword_length_error_title), getString(R.string.text_search_keyword_length_error));
						}
					}
				}
				break;			
			case IntentFlagUtil.REQUEST_VOICE_SEARCH:
				if(resultCode == RESULT_OK)
				{
					// The recognizer's candidate phrases are copied into an array and offered in a
					// list dialog. Its code 16 brings the choice back to the case above.
					matches = data.getStringArrayListExtra("android.speech.extra.RESULTS");
					if(matches != null)
					{
						Log.e(TAG, "voice search result : " + matches.toString());
						String[] voiceResultArray = new String[matches.size()];
						voiceResultArray = matches.toArray(voiceResultArray);
						CloudDialogUtil.showDialogListVoiceResult(this, getString(R.string.text_voice_result_title), 16, new JSONObject(), voiceResultArray);
					}
				}
				break;
			
			case 102:
				// Favorite screen results: 102 or 104 reloads the favorite lists and recomputes
				// the star flags for the top device array, and 103 or 104 reloads the keyword
				// history. Every result, including a cancel, ends with a refresh.
				if(resultCode == 102 ||  resultCode == 104)
				{
					mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_GROUP);
					mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_DEVICE);
					if(mResultListAdapter != null)
					{
						mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mListDataStack.get(mListDataStack.size() - 1)));
						mResultListAdapter.notifyDataSetChanged();
					}
				}
				if(resultCode == 103 || resultCode == 104)
				{
					mAutoList = new ArrayList<CloudSearchKeywordData>();
					mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
					mAutoCompleteAdapter.changeAutoData(mAutoList);
					mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
					Log.e(TAG, new StringBuilder("AutoKeywordList : ").append(mAutoList == null ? 0 : mAutoList.size()).toString());
				}
				
				OnBtnRefresh(false);	//목록 새로 고침으로 대체
				
				break;
			case 103:
				// The list hidden before the search screen opened is shown again. Result 103 also
				// reloads the keyword history before the refresh.
				ViewUtils.show(mResultList);
				if(resultCode == 103)
				{
					mAutoList = new ArrayList<CloudSearchKeywordData>();
					mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
					mAutoCompleteAdapter.changeAutoData(mAutoList);
					mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
					Log.e(TAG, new StringBuilder("AutoKeywordList : ").append(mAutoList == null ? 0 : mAutoList.size()).toString());
				}
				if(mAutoCompleteArea != null && mAutoCompleteArea.isShown())
				{
					ViewUtils.gone(mAutoCompleteArea);
				}
				
				OnBtnRefresh(false); 	//목록 새로 고침으로 대체 - 장치 이름 제어등으로 내용이 변경됨
				

				break;
				
			default:
				break;
		}
	}
	

	/** 장치 상태 total 조회 후 장치 목록 조회 */
	private void requestTotalList(final int requestType, final String group_id, final int page,final boolean isRefresh )
	{

		
		// Two-step load: fetch the group's status totals, then on success chain the device list
		// request. The progress indicator depends on the request type. It is stopped here only on
		// failure; on success, requestDeviceInfo's finally block stops it.
		if(requestType == REQUEST_PAGE_DEVICE) {
			startProgressListLoad(false);
		} else {
			if(isRefresh == true)
			{
				startProgressRefresh(false);
				
			}
			else
			{
				startProgress(false);	
			}
		}

		
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getDeviceStatus(Config.get("id_site"), Config.get("id_gw"), group_id), new Processable<JSONObject>()
		{
				@Override
				public void process(JSONObject param)
				{
					try
					{
						// Every failure path calls cancelPageLoad, so a failed page request
						// releases the scroll guard and rolls back nSubPage.
						if( param == null || param.length() <= 0 )
						{
							doNetworkError2();
							stopProgress();
							cancelPageLoad(requestType);
							return;
						}
						
						if(param == null)
						{
							return;
						}
						
						btnSelectAllToggle.setSelected(false);
						isSelectAllMode = false;
						
						Log.i(TAG, "requestTotalList() " + param.toString());

						// On a cancelled request, a first-page load shows the empty state, while a
						// page load keeps the rows already shown.
						if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL"))
						{
							if(requestType != REQUEST_PAGE_DEVICE)
							{
								setViewListShow(LIST_EMPTY);
							}
							cancelPageLoad(requestType);
							stopProgress();
							return;
						}
						
						JSONObject body = JsonUtils.getObject(param, "body");
						
						if( body == null || body.length() <= 0 )
						{
							doNetworkError2();
							stopProgress();
							cancelPageLoad(requestType);
							return;
						}
					
						JSONObject total_Lists = JsonUtils.getObject(body, "device_statuses");
						String code = JsonUtils.getErrorCode(total_Lists);
						Log.i(TAG, TAG + " requestTotalGroupList() code:" + code);
						// A non-error code leads to the device request. An error code shows the
						// empty state, for first loads only.
						if(!checkErrorCode(code))
						{
							
							JSONArray totalList = JsonUtils.getArray(total_Lists, "deviceStatuses");
							JSONObject mCurrentTotal = JsonUtils.getObject(totalList, 0);
							Log.i(TAG, TAG + " requestTotalGroupList() totalList : " + totalList.toString());
							
							switch (requestType)
							{
								case REQUEST_FIRST_DEVICE:
									// 액션바 아웃.. - 필드매니저인 경우는 해동 없음.
									if(!isMasterAccount)
									{
										ViewUtils.show(findViewById(R.id.title_area_left));
										Log.e("CloudSCSiteConditionSubActivity", "show(findViewById(R.id.title_area_left)" );
									}
									
									// bindAllTotalArea adds to these totals, so they are zeroed
									// first to count only this group.
									nTotalCount = 0;
									nTotalDriveCount = 0;
									nTotalSleepCount = 0;
									nTotalErrorCount = 0;
									
									bindAllTotalArea(mCurrentTotal);									
									requestDeviceInfo(group_id);
									break;
									
								case REQUEST_PAGE_DEVICE:
									if(!isMasterAccount)
									{
										ViewUtils.show(findViewById(R.id.title_area_left));
										Log.e("CloudSCSiteConditionSubActivity", "show(findViewById(R.id.title_area_left)" );
									}
									// Paging skips the totals and requests the page number that
									// onScroll has already incremented.
									requestDeviceInfo(group_id,page);
									break;
									
								default:
									break;
								}
						}
						else
						{
							if(requestType != REQUEST_PAGE_DEVICE)
							{
								setViewListShow(LIST_EMPTY);
							}
							cancelPageLoad(requestType);

							stopProgress();
						}
						}
					
					catch (Exception e)
					{
						Log.e(TAG, "Exception e = " + e.getMessage());
						stopProgress();
						cancelPageLoad(requestType);
						doNetworkError2();
						return;
					}
				}
		});
		jsTask.requestJSON();
	}

	/**
	 * Undoes the state set by onScroll. It releases the loading guard and, for a page request,
	 * steps nSubPage back so the same page is requested on the next scroll.
	 */
	private void cancelPageLoad(int requestType)
	{
		bMorePageLodingState = false;
		if(requestType == REQUEST_PAGE_DEVICE)
		{
			nSubPage -= 1;
		}
	}

	private String checkStringIsEmpty(String str)
	{
		// Maps null or empty to "0" so the Integer.parseInt calls in bindAllTotalArea do not throw
		// on missing fields.
		return str == null || str.length() == 0 ? "0" : str;
	}
	/** 전체 total기기 합산 */
	private void bindAllTotalArea(JSONObject list)
	{
		if(list != null)
		{
			String strIDUTotal = JsonUtils.getString(list, "idu_total");
			String strIDUTotalOn = JsonUtils.getString(list, "idu_on");	
			String strIDUTotalOff = JsonUtils.getString(list, "idu_off");
			
			String strVentTotal = JsonUtils.getString(list, "vent_total");
			String strVentTotalOn = JsonUtils.getString(list, "vent_on");
			String strVentTotalOff = JsonUtils.getString(list, "vent_off");
			
			String strDeviceError = JsonUtils.getString(list, "device_error");
			String strDeviceNetError = JsonUtils.getString(list, "device_neterror");
			
			strIDUTotal = checkStringIsEmpty(strIDUTotal);
			strIDUTotalOn = checkStringIsEmpty(strIDUTotalOn);
			strIDUTotalOff = checkStringIsEmpty(strIDUTotalOff);
			strVentTotal = checkStringIsEmpty(strVentTotal);
			strVentTotalOn = checkStringIsEmpty(strVentTotalOn);
			strVentTotalOff = checkStringIsEmpty(strVentTotalOff);
			strDeviceError = checkStringIsEmpty(strDeviceError);
			strDeviceNetError = checkStringIsEmpty(strDeviceNetError);
			
			// Totals combine IDU and VENT counts, and errors combine device and network errors.
			// Example: idu_total "12", vent_total "", idu_on "5" and vent_on "0" add 12 to the
			// total and 5 to the drive count. A non-numeric value throws NumberFormatException,
			// which the caller's catch turns into a network error.
			nTotalCount += Integer.parseInt(strIDUTotal) + Integer.parseInt(strVentTotal);
			nTotalDriveCount += Integer.parseInt(strIDUTotalOn);
			nTotalDriveCount += Integer.parseInt(strVentTotalOn);
			
			nTotalSleepCount += Integer.parseInt(strIDUTotalOff);
			nTotalSleepCount += Integer.parseInt(strVentTotalOff);
			
			nTotalErrorCount += Integer.parseInt(strDeviceError);
			nTotalErrorCount += Integer.parseInt(strDeviceNetError);
		}
	}
	
	private void bindAllTotalGroupArea(JSONObject list)
	{
		if(list != null)
		{
			String strIDUTotal = JsonUtils.getString(list, "idu_total");
			String strIDUTotalOn = JsonUtils.getString(list, "idu_on");	
			String strIDUTotalOff = JsonUtils.getString(list, "idu_off");
			
			String strVentTotal = JsonUtils.getString(list, "vent_total");
			String strVentTotalOn = JsonUtils.getString(list, "vent_on");
			String strVentTotalOff = JsonUtils.getString(list, "vent_off");
			
			String strDeviceError = JsonUtils.getString(list, "device_error");
			String strDeviceNetError = JsonUtils.getString(list, "device_neterror");
			
			strIDUTotal = checkStringIsEmpty(strIDUTotal);
			strIDUTotalOn = checkStringIsEmpty(strIDUTotalOn);
			strIDUTotalOff = checkStringIsEmpty(strIDUTotalOff);
			strVentTotal = checkStringIsEmpty(strVentTotal);
			strVentTotalOn = checkStringIsEmpty(strVentTotalOn);
			strVentTotalOff = checkStringIsEmpty(strVentTotalOff);
			strDeviceError = checkStringIsEmpty(strDeviceError);
			strDeviceNetError = checkStringIsEmpty(strDeviceNetError);
			
			nTotalGroupCount += Integer.parseInt(strIDUTotal) + Integer.parseInt(strVentTotal);
			nTotalGroupDriveCount += Integer.parseInt(strIDUTotalOn);
			nTotalGroupDriveCount += Integer.parseInt(strVentTotalOn);
			
			nTotalGroupSleepCount += Integer.parseInt(strIDUTotalOff);
			nTotalGroupSleepCount += Integer.parseInt(strVentTotalOff);
			
			nTotalGroupErrorCount += Integer.parseInt(strDeviceError);
			nTotalGroupErrorCount += Integer.parseInt(strDeviceNetError);
		}
	}
	
	
	/* 장치 기기 조회 */
	private void requestDeviceInfo(String id_group)
	{
		// Loads the first page of the group's devices for the listed types. Each outcome pushes at
		// most one array onto mListDataStack and builds a new type-5 adapter. The finally block
		// removes the group-drill listener and stops the progress left running by
		// requestTotalList.
		nSubPage = 1;
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getDeviceInfo(Config.get("id_site"), Config.get("id_gw"), id_group, "IDU,VENT,DXHRV,AHU,AWHP,M_AIR,M_WTR,SCREW_air,SCREW_water,ABSORB,J_TURBO"), new Processable<JSONObject>()
		{
				@Override
				public void process(JSONObject param)
				{
					try
					{
						if( param == null || param.length() <= 0 )
						{
							doNetworkError2();
							return;
						}
						
						if(param == null)
						{
							return;
						}
						
						// A new first page resets the selection and the select-all state before
						// the data is replaced.
						btnSelectAllToggle.setSelected(false);
						isSelectAllMode = false;
						if(mControlSelect != null)
						{
							mControlSelect.clear();
						}
						modifySelectTotal(0,0,0,0,0,0);
						
						// A cancelled request still pushes an empty array, so mListDataStack keeps
						// one entry per loaded level.
						if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL"))
						{
							bSubPageMorePage = false;
							
							JSONArray mEmpty = new JSONArray();
							mListDataStack.add(mEmpty);
							// The adapter is created before setViewListShow because the empty
							// state writes into mResultListAdapter.
							mResultListAdapter = new CloudGeneralListAdapter(CloudSCSiteConditionSubActivity.this, 5, mEmpty);
							setViewListShow(LIST_EMPTY);

							mResultListAdapter.setLongClickListener(mResultListSubItemLongListener);
							mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(null));
							mResultListAdapter.makeDefaultCheckList(false);
							mResultListAdapter.makeSubControlList(false);
							
							mResultList.setAdapter(mResultListAdapter);
							return;
						}
						JSONObject body = JsonUtils.getObject(param, "body");
						
						if( body == null || body.length() <= 0 )
						{
							doNetworkError2();
							return;
						}
						
						
						JSONObject deviceInfos = JsonUtils.getObject(body, "device_infos");
						String code = JsonUtils.getErrorCode(deviceInfos);
						if(!checkErrorCode(code))
						{
							Log.i(TAG, TAG + " requestDeviceInfo() code:" + code);
							JSONArray deviceInfoList = JsonUtils.getArray(deviceInfos, "deviceInfos");
							StringUtils.largeLog(TAG, "deviceInfoList : " + deviceInfoList);
							if( deviceInfoList != null && deviceInfoList.length() > 0 )
							{
								setViewListShow(LIST_EXSIT);
								mListDataStack.add(deviceInfoList);

								// isNext is read from the first row only. Example: "1" enables
								// paging and "0" disables it.
								String isNextPage = JsonUtils.getString(deviceInfoList.getJSONObject(0), "isNext");	
								if(isNextPage != null && isNextPage.length() > 0)
								{

									if(Integer.parseInt(isNextPage) == 1)
									{
										bSubPageMorePage = true;
									}
									else
									{
										bSubPageMorePage = false;
									}
								}


								mResultListAdapter = new CloudGeneralListAdapter(CloudSCSiteConditionSubActivity.this, 5, deviceInfoList);
							}
							else
							{
								
								// An empty result pushes an empty array and shows the empty state
								// with paging off.
								bSubPageMorePage = false;
								
								JSONArray mEmpty = new JSONArray();
								mListDataStack.add(mEmpty);
								mResultListAdapter = new CloudGeneralListAdapter(CloudSCSiteConditionSubActivity.this, 5, mEmpty);
								setViewListShow(LIST_EMPTY);

								
							}

							// Favorite flags need the new adapter, since makeFavoriteBooleanArray
							// reads its list type. For an empty or null list they come back empty.
							mResultListAdapter.setLongClickListener(mResultListSubItemLongListener);
							mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(deviceInfoList));
							mResultListAdapter.makeDefaultCheckList(false);
							mResultListAdapter.makeSubControlList(false);
							
							mResultList.setAdapter(mResultListAdapter);
						}
						else
						{
							setViewListShow(LIST_EMPTY);
						}
					}
					catch (Exception e)
					{
						Log.e(TAG, "Exception e = " + e.getMessage());
						doNetworkError2();
						return;
					}
					finally
					{
						// With a device list in place, row taps no longer drill into groups.
						mResultList.setOnItemClickListener(null);
						stopProgress();
					}
				}
		});
		jsTask.requestJSON();
	}
	
	/**
	 * Builds one favorite flag per row of a type-5 list by matching id_group, id_device and the
	 * normalized device type against the stored device favorites. It returns an empty list for
	 * null or empty input and for other list types. The database is reread for each row, so the
	 * cost grows with rows times favorites.
	 */
	private ArrayList<Boolean> makeFavoriteBooleanArray(JSONArray data)
	{
		ArrayList<Boolean> mFBA = new ArrayList<Boolean>();
		if (data == null || data.length() == 0) {
			return mFBA;
		}
		
		for(int i = 0; i<data.length(); i++)
		{
			JSONObject mCurrentJson = JsonUtils.getObject(data, i);
			boolean isFavorite = false;
			switch (mResultListAdapter.getListType())
			{
				case 5:
					mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_DEVICE);
					for(int j = 0; j<mFavoriteDeviceList.size();j++)
					{
						CloudFavoriteData mFD = mFavoriteDeviceList.get(j);
						
						String curDeviceType = "";
						curDeviceType = JsonUtils.getString(mCurrentJson, "device_type");
						
						String detail_type = JsonUtils.getString(mCurrentJson, "detailType");
						curDeviceType = StringUtils.getDeviceType(curDeviceType, detail_type);
						
						if(JsonUtils.getString(mCurrentJson, "id_group").equals(mFD.id_group)) 
						{
							if(JsonUtils.getString(mCurrentJson, "id_device").equals(mFD.id_device)) 
							{ 
								if (curDeviceType.equals(mFD.device_type)) {
									Log.e(TAG, " makeFavoriteBooleanArray Device : match item " +
											"position(data : "+i+", favorite : "+j+") match item " +
											"(data : "+JsonUtils.getString(mCurrentJson, "id_idu")+", favorite : "+mFD.id_device);
									isFavorite = true;
									break;
								}
							}
						}
					}
					mFBA.add(isFavorite);
					break;
					
				default:
					break;
			}
		}
		return mFBA;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// The back key is consumed. It first closes an open auto-complete list; only a second
		// press leaves, with result 117. Other keys go to the base class.
		boolean result = true;
		
		switch (keyCode)
		{

			case KeyEvent.KEYCODE_BACK:
			{
				if(mAutoCompleteArea != null && mAutoCompleteArea.isShown())
				{
					ViewUtils.gone(mAutoCompleteArea);
				}
				else
				{
					setResult(117);
					finish();	
				}
			}break;
			
			default:
				result = super.onKeyUp(keyCode, event);
				break;
		}
		
		return result;
	}
	
	private boolean checkBackProcess() {

		if(mMenuStackIndexArray != null && mMenuStackIndexArray.size() > 1)
		{
			int lastIndex = mMenuStackIndexArray.size() - 1;
			try
			{
				mMenuStackIndexArray.remove(lastIndex);
				mMenuStackNameArray.remove(lastIndex);
				mMenuStartAddArea.removeView(mMenuStackViewArray.get(lastIndex));
				mMenuStartAddArea.requestLayout();
				mMenuStackViewArray.remove(lastIndex);
				mListDataStack.remove(lastIndex);
			}
			catch(Exception e)
			{
				Log.e(TAG, "checkBackProcess, Exception = " + e.getMessage());
			}
			
			int listType = 5;

			mResultListAdapter.makeSubControlList(false);
			mResultList.setOnItemClickListener(null);
			btnSelectAllToggle.setSelected(false);
			isSelectAllMode = false;
			if(mControlSelect != null)
			{
				mControlSelect.clear();
			}
			ViewUtils.gone(mSelectTotalArea);
			ViewUtils.gone(mBottomMenuLayout);
			
			
			JSONArray mCurrentArray = mListDataStack.get(mListDataStack.size() - 1);
			mResultListAdapter.changeDataWithType(listType, mCurrentArray);
			mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentArray));
			mResultListAdapter.makeDefaultCheckList(false);
			mResultListAdapter.notifyDataSetChanged();
			mResultList.setSelection(0);
			drawBackbutton();
			return true;
		}
		return false;

	}
		
	
	/**
	 * Must run after mFavoriteDBManager is created, because the keyword history is loaded from it.
	 * The sound icon is the starting icon state, matching an empty search box.
	 */
	private void initSearch()
	{
		mAutoComplteSoundSearcher = new SoundSearch();
		mMainView = findViewById(R.id.Layout_Main_View);
		mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
		Log.e(TAG, new StringBuilder("AutoKeywordList : ").append(mAutoList == null ? 0 : mAutoList.size()).toString());
		mKeyPadManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mAutoCompleteArea = (LinearLayout)findViewById(R.id.LinearLayout_Auto_Complete_Area);
		mAutoCompleteList = (ListView)findViewById(R.id.ListView_Auto_Complete);
		mSearchEdit = (EditText)findViewById(R.id.EditText_Search_Text);
		mSoundIconArea = (LinearLayout)findViewById(R.id.LinearLayout_Sound_Icon);
		mDeleteIconArea = (RelativeLayout)findViewById(R.id.RelativeLayout_Delete_Icon_Area);
		mSearchIconArea = (RelativeLayout)findViewById(R.id.RelativeLayout_Search_Icon_Area);
		
		mIconType = ICON_SOUND;
		
		findViewById(R.id.RelativeLayout_Delete_Icon_Area).setOnClickListener(mIconClickListener);
		findViewById(R.id.RelativeLayout_Right_Icon_Area).setOnClickListener(mIconClickListener);

		// Both the search area and the text-area wrapper forward taps to the edit box, so it gains
		// focus and the keypad opens.
		findViewById(R.id.LinearLayout_Search_Area).setOnClickListener(mSearchEditTextTouchHelpListener);
		findViewById(R.id.RelativeLayout_EditText_Search_Text_Area).setOnClickListener(mSearchEditTextTouchHelpListener);

		mSearchEdit.setOnKeyListener(mSearchKeyListener);
		mSearchEdit.addTextChangedListener(mSearchWatcher);
		mSearchEdit.setOnClickListener(mSearchKeywordClickListener);
		mSearchEdit.setOnFocusChangeListener(mOnFocusChangeListener);
		mAutoCompleteList.setOnItemClickListener(mAutoCompleteClickListener);
		// The auto-complete adapter starts with the full keyword history; mSearchWatcher swaps in
		// filtered lists.
		mAutoCompleteAdapter = new CloudGeneralListAdapter(this, mAutoList);
		mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
	}
	
	private void onFocusChangeResult(View pView, boolean hasFocus)
	{
		if(pView != null)
		{
			Log.w(TAG, TAG + " onFocusChangeResult View pView = " + pView + " boolean hasFocus = " + hasFocus);
			switch (pView.getId())
			{
			
				case R.id.EditText_Search_Text:
				case R.id.LinearLayout_Sound_Icon:
					// Gaining focus shows the keyword history if it is hidden and non-empty, shows
					// the delete icon and uses the selected input background. Losing focus hides
					// the history and the delete icon and restores the normal background.
					if(hasFocus)
					{
						if(mAutoCompleteArea != null && mAutoList != null && mAutoList.size()>0 && !mAutoCompleteArea.isShown())
						{
							CloudSCSiteConditionSubActivity.isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
						}
						ViewUtils.show(mDeleteIconArea);
						mSoundIconArea.setBackgroundResource(R.drawable.inputbox_bg_s);
						mSearchIconArea.setBackgroundResource(R.drawable.inputbox_bg_s);
					}
					else
					{
						ViewUtils.gone(mAutoCompleteArea);
						ViewUtils.gone(mDeleteIconArea);
						mSoundIconArea.setBackgroundResource(R.drawable.inputbox_bg_n);
						mSearchIconArea.setBackgroundResource(R.drawable.inputbox_bg_n);
					}
					break;
					
				default:
					break;
			}
			
			
		}

	}
	
	
	/**
	 * Runs a search for the box's text. Rejected text shows the code-6 popup. Accepted text is
	 * saved to the keyword history unless it is an exact duplicate, the history is reloaded, the
	 * box is cleared and the search screen opens with request code 103.
	 */
	private void startSearch()
	{
		hideKeyPad();
		String strSearch = mSearchEdit.getText().toString();
		if(StringUtils.checkKeywordLength(strSearch))
		{
			boolean isAlreadyKeyword = false;
			// The duplicate check is an exact, case-sensitive match against the loaded history.
			for(int i = 0; i<mAutoList.size();i++)
			{
				if(strSearch.equals(mAutoList.get(i).keyword))
				{
					isAlreadyKeyword = true;
					break;
				}
			}
			if(!isAlreadyKeyword)
			{
				CloudSearchKeywordData newKeyword = new CloudSearchKeywordData();
				newKeyword.userid = Config.get("USER_ID");
				newKeyword.id_gw = Config.get("id_gw");
				newKeyword.id_site = Config.get("id_site");
				newKeyword.keyword = strSearch;
				mFavoriteDBManager.insertKeywordData(newKeyword);
				mAutoList = new ArrayList<CloudSearchKeywordData>();
				mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);
				mAutoCompleteAdapter.changeAutoData(mAutoList);
				mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
			}
			mSearchEdit.setText("");
			mSearchEdit.invalidate();
			mMainView.requestFocus();
			
			// Focus has already moved to the main view, so the edit box's focus handler hides the
			// history before the search screen opens.
			ViewUtils.gone(mResultList);
			
			Intent startSearch = new Intent(CloudSCSiteConditionSubActivity.this, CloudSCSearchActivity.class);
			startSearch.putExtra("search_keyword", strSearch);
			startActivityForResult(startSearch, 103);
		}
		else
		{
			CloudDialogUtil.setPopupMessageDialog(this, 6, getString(R.string.text_search_keyword_length_error_title), getString(R.string.text_search_keyword_length_error));
		}
	}
	
	private void checkHaveTTL()
	{
		PackageManager pm = getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(
				new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0);
		
		activities.size();
		
	}
	

	private void hideKeyPad()
	{
		
		// Hides the keypad twice: first with HIDE_NOT_ALWAYS, then with no flags, which also hides
		// a keypad that the first call leaves open.
		mKeyPadManager.hideSoftInputFromWindow(mSearchEdit .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		mKeyPadManager.hideSoftInputFromWindow(mSearchEdit .getWindowToken(), 0);
	}
	
	private void openKeyPad()
	{
		// Asks the input method to show the keypad for the search box.
		mKeyPadManager.showSoftInput(mSearchEdit, 0);
	}
	
	/* 장치 기기 조회 - 하단페이지 조회 */
	private void requestDeviceInfo(String id_group, final int nextPage)
	{
		AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false, Requests.getDeviceInfo(Config.get("id_site"), Config.get("id_gw"), id_group, "IDU,VENT,DXHRV,AHU,AWHP,M_AIR,M_WTR,SCREW_air,SCREW_water,ABSORB,J_TURBO", nextPage), new Processable<JSONObject>()
		{
				@Override
				public void process(JSONObject param)
				{
					try
					{
						if( param == null || param.length() <= 0 )
						{
							doNetworkError2();
							return;
						}
						
						if(param == null)
						{
							return;
						}
						Log.i(TAG, TAG + " requestDeviceInfo() param:" + param.toString());
						// A cancelled page keeps the rows shown and stops further paging. It shows
						// the empty state only if the list has no rows.
						if (JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL").equals("HTTP_NETWORK_REQUEST_CANCEL"))
						{
							if(mResultListAdapter.getCount() == 0)
							{
								setViewListShow(LIST_EMPTY);
							}
							bSubPageMorePage = false;
							
							return;
						}
						JSONObject body = JsonUtils.getObject(param, "body");
						
						if( body == null || body.length() <= 0 )
						{
							doNetworkError2();
							return;
						}
						
						
						JSONObject deviceInfos = JsonUtils.getObject(body, "device_infos");
						String code = JsonUtils.getErrorCode(deviceInfos);
						if(!checkErrorCode(code))
						{
							Log.i(TAG, TAG + " requestDeviceInfo() code:" + code);
							
							JSONArray deviceInfoList = JsonUtils.getArray(deviceInfos, "deviceInfos");
							if( deviceInfoList != null && deviceInfoList.length() > 0 )
							{
								setViewListShow(LIST_EXSIT);
								
								
								for (int i = 0 ; i < deviceInfoList.length(); i++)
								{
									// New rows are appended to the adapter's own JSONArray, each
									// with a matching check flag and quick-menu flag, so that
									// positions stay aligned.
									mResultListAdapter.getJSONArrayData().put(mResultListAdapter.getJSONArrayData().length(), JsonUtils.getObject(deviceInfoList, i));
									
									mResultListAdapter.addCheckList(false);
									mResultListAdapter.addSubControlList(false);
								}
								JSONArray newArray = mResultListAdapter.getJSONArrayData();
								// The top of the stack is replaced rather than pushed, keeping one
								// array per level. A later breadcrumb tap restores every page
								// loaded so far.
								mListDataStack.set(mListDataStack.size() -1, newArray);

								String isNextPage = JsonUtils.getString(deviceInfoList.getJSONObject(0), "isNext");	
								if(isNextPage != null && isNextPage.length() > 0)
								{

									if(Integer.parseInt(isNextPage) == 1)
									{
										bSubPageMorePage = true;
									}
									else
									{
										bSubPageMorePage = false;
									}
								}

								// Favorite flags are rebuilt for the whole merged array, not only
								// for the new rows.
								mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(newArray));
								mResultListAdapter.notifyDataSetChanged();
							}
							else
							{
								
								// An empty page ends paging; rows already shown remain.
								if(mResultListAdapter.getCount() == 0)
								{
									setViewListShow(LIST_EMPTY);
								}
		
								bSubPageMorePage = false;
								
							}
						}
						else
						{
							if(mResultListAdapter.getCount() == 0)
							{
								setViewListShow(LIST_EMPTY);
							}
						}
					}
					catch (Exception e)
					{
						Log.e(TAG, "Exception e = " + e.getMessage());
						doNetworkError2();
						return;
					}
					finally
					{
						// Releasing the guard here lets the next scroll to the end request another
						// page, whatever the outcome.
						bMorePageLodingState = false;
						stopProgress();
					}
				}
		});
		jsTask.requestJSON();
	}
	
	
	@Override
	protected int getContentViewId()
	{
		// Returns the id of the root view this screen reports to the base class.
		return R.id.Layout_Main_View;
	}
	
	@Override
	protected void onDestroy()
	{
		// The favorite database is closed and dropped before the base class's own teardown.
		if(mFavoriteDBManager != null)
		{
			mFavoriteDBManager.closeDB();
			mFavoriteDBManager = null;
		}
		super.onDestroy();
	}
	
	/** Flag - App End Controll */
	private boolean mFlagEnd = false;
	private static final long HANDLER_END_DELAY_TIME = 2000;
	private static final int HANDLER_WHAT_END = 0;
	
	/** App End Check - Controller */
	private void finishCheck()
	{
		if(!mFlagEnd)
		{
			CloudCustomToast.showToast(this, getString(R.string.home_end_message));
			mFlagEnd = true;

			setHandlerEmptyMessageDelayed();
		}
		else
		{
			setHandlerRemoveMessages();
			endActivity();
		}
	}
	/** Handle End Message */
	private void handleMessageResultEnd()
	{
		mFlagEnd = false;
	}
	
	/** Handler Append Delay Message - EndMessage */
	private void setHandlerEmptyMessageDelayed()
	{
		mHandlerEnd.sendEmptyMessageDelayed(HANDLER_WHAT_END, HANDLER_END_DELAY_TIME);
	}
	/** Handler Remove All Message */
	private void setHandlerRemoveMessages()
	{
		if(mHandlerEnd.hasMessages(HANDLER_WHAT_END))
		{
			mHandlerEnd.removeMessages(HANDLER_WHAT_END);
		}
	}
	/** Activity End */
	private void endActivity()
	{
		startActivity(new Intent(this, CloudLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("INTENT_ACTIVITY_FROM_LOGIN", 1));
		finish();
	}
	/** Activity Finish - Handler Message */
	private Handler mHandlerEnd = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(!isFinishing())
			{
				handleMessageResultEnd();
			}
		}
	};
	
	@Override
	protected void onResume()
	{
		super.onResume();
		Log.w(TAG, "########## onResume >>>>");
		// Moving focus to the main view takes it off the search box, so the keyword history is
		// hidden when the screen returns.
		mMainView.requestFocus();
	}
}
