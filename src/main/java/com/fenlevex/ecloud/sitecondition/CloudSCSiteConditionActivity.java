/*
 * Drives the site-condition screen: it fetches a gateway's status summary, then either the group
 * list or one group's device list, and shows the result in a single ListView. From that list the
 * user can check rows for combined control, mark favorites, open quick-control, drive-time and
 * control-log dialogs, and search by typed or spoken keyword. List loads go through
 * requestTotalList, whose callback resets the selection and chains to requestGroupList,
 * requestDeviceInfo(id) or the paged requestDeviceInfo(id, page). Navigation levels live in
 * parallel stacks (mMenuStackIndexArray, mMenuStackViewArray, mMenuStackNameArray, mListDataStack)
 * whose top entry is what the adapter shows, and the back handling pops them together. Selection
 * state is spread over mControlSelect, the per-category nCurrentSelect counters and the adapter's
 * check flags, and the three are reset together whenever the list changes.
 */
package com.fenlevex.ecloud.sitecondition;

import android.app.Activity;
import android.content.Context;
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
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;
import com.fenlevex.ecloud.widget.CloudGeneralListAdapter;
import com.fenlevex.ecloud.widget.CloudManagerMenuWidget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Progress, title, error-code and network-error helpers such as startProgress, checkErrorCode and
 * doNetworkError2 come from CloudBaseActivity and are called from the network callbacks below.
 */
public class CloudSCSiteConditionActivity extends CloudBaseActivity {
  private static final String TAG = "CloudSCSiteConditionActivity";
  
  /**
   * Request types for requestTotalList: after the status summary arrives, FIRST_GROUP loads the
   * group list, FIRST_DEVICE loads page one of a group's devices, and PAGE_DEVICE appends the next
   * page; the values only need to differ from each other.
   */
  private static final int REQUEST_FIRST_GROUP = 1 ;
  private static final int REQUEST_FIRST_DEVICE = 2 ;
  private static final int REQUEST_PAGE_DEVICE = 4 ;
  /**
   * Message id and delay for the press-back-twice exit: finishCheck arms a 2000 ms message, and if
   * that message fires first mFlagEnd is cleared, so the next back press shows the toast again
   * instead of leaving.
   */
  private static final int HANDLER_WHAT_END = 0;
  private static final long HANDLER_END_DELAY_TIME = 2000;

  /**
   * Rows currently checked for combined control, in check order. It is created lazily by the
   * select handlers and cleared on list reloads, back steps, refresh and deselect-all;
   * onClickBottomMenuButton sends its contents, or the current group, to the control screen.
   */
  ArrayList<JSONObject> mControlSelect;
  /**
   * True while every row is checked; onClickSCSelect clears it when a row is unchecked in that
   * mode and sets it again when the selection size reaches the adapter count.
   */
  boolean isSelectAllMode = false;

  Button btnSelectAllToggle;
  TextView btnDeselectAll;

  LinearLayout mMenuStartAddArea;
  
  // Stack 배열
  ArrayList<JSONObject> mMenuStackIndexArray = new ArrayList<JSONObject>();
  /**
   * Index i of the index, view and name lists describes navigation level i, and the breadcrumb and
   * back handlers remove the same index from all of them, so entries must be added and removed
   * together.
   */
  ArrayList<View> mMenuStackViewArray = new ArrayList<View>();
  ArrayList<String> mMenuStackNameArray = new ArrayList<String>();
  /**
   * Data shown at each level, newest last. A size of 1 means the group list is showing (list type
   * 4), more means a device list (type 5). requestGroupList and requestDeviceInfo push onto it,
   * the paged load replaces the top, and refresh pops the top before reloading.
   */
  ArrayList<JSONArray> mListDataStack = new ArrayList<JSONArray>();
  
  JSONObject mCurrentToolOpenItem;  
  Activity act = this;
  Resources mRes;
  LayoutInflater mInflater;
  
  /**
   * Set by the first back press at the root for a non-master account and cleared by mHandlerEnd
   * after HANDLER_END_DELAY_TIME; a second press while it is set leaves for the login screen.
   */
  private boolean mFlagEnd = false;
  
  /**
   * Chooses between the tab area with a plain finish at the root (true) and the manager-menu
   * layout with the press-twice exit and back-area toggling (false).
   */
  boolean isMasterAccount = false;

  RelativeLayout mSelectTotalArea; 
  TextView mSelectTotalText;

  /**
   * Local store for favorites and keyword history; opened in onCreate and closed and nulled in
   * onDestroy.
   */
  CloudDBManager mFavoriteDBManager;
  /**
   * Cached favorite groups and devices for the current user, site and gateway;
   * makeFavoriteBooleanArray and the favorites-screen result re-read them from the database.
   */
  ArrayList<CloudFavoriteData> mFavoriteGroupList;
  ArrayList<CloudFavoriteData> mFavoriteDeviceList;

  // Tab layer
  RelativeLayout mTabArea;
  Button btnFavoriteArea;
  ImageView ImgFavoriteArea;


  // Bottom Menu
  RelativeLayout mBottomMenuLayout;
  LinearLayout mBottomMenuOneLayout;
  Button mBottomMenuControlOne;

  // total area
  LinearLayout mTabTotalArea;
  TextView mTotalMachineCount; // total text view
  TextView mPowerOnCount; // on text view
  TextView mPowerOffCount; // off text view
  TextView mErrorCount; // error text view

  // empty list layout
  private RelativeLayout mLayoutEmpty = null;
  private TextView mEmpty_txt = null;

  // Manage Menu(mangage menu layout)
  CloudManagerMenuWidget mManagerMenuArea;
  
  // List View
  // list type 4: group list, 5: device list
  ListView mResultList;
  CloudGeneralListAdapter mResultListAdapter;
  
  /**
   * Units per category in the current selection. modifySelectTotal is the only place that writes
   * them, and onClickSCSelect adds or subtracts one row's counts from these values, so they have
   * to stay in line with mControlSelect.
   */
  int nCurrentSelectInnerCount = 0;
  int nCurrentSelectOutCount = 0;
  int nCurrentSelectDXOutCount = 0;
  int nCurrentSelectAWHPCount = 0;
  int nCurrentSelectAhuCount = 0;
  int nCurrentSelectChillerCount = 0;
  
  LinearLayout mMenuStackArea;
  /**
   * Which right-hand icon set the search box shows: ICON_SOUND for an empty box (sound icon),
   * ICON_DELETE once text is typed (delete and search icons).
   */
  private static final int ICON_SOUND =1;
  private static final int ICON_DELETE =2;
  
  EditText mSearchEdit;
  ListView mAutoCompleteList;
  LinearLayout mAutoCompleteArea;
  ArrayList<CloudSearchKeywordData> mAutoList;
  CloudGeneralListAdapter mAutoCompleteAdapter;
  int mIconType;
  
  RelativeLayout mSearchIconArea;
  RelativeLayout mDeleteIconArea;
  LinearLayout mSoundIconArea;
  
  // 자동완성 검색 리스트 서처
  SoundSearch mAutoComplteSoundSearcher;
  View mMainView;
  
  // 리스트 뷰 표시 상태
  private static final int LIST_EXSIT = 0;
  private static final int LIST_EMPTY = 1;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.cloud_activity_sc_site_condition);
	  Log.e(TAG,"onCreate....");
    // Resources and the inflater are fetched first because initSelectTotal reads strings and
    // colors and initMenuStackArea inflates the first breadcrumb view.
    mRes = getResources();
    mInflater = getLayoutInflater();
    
    // Default Title
    setTitleName(mRes.getString(R.string.sc_control_monitoring));

    isMasterAccount = Config.get("privilege").equals("M_FIELD_MANAGER");
    isMasterAccount = true;
    // Views are bound before the first request so the callbacks of requestTotalList find them;
    // initMenuStackArea also pushes the root breadcrumb named after the gateway.
    initBottomMenu();
    initTabArea();// mTab Area

    initMenuStackArea();
    initSelectTotal();

    initList();
    
    // Favorite layer
    mFavoriteDBManager = new CloudDBManager(this);
    mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_GROUP);
    mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"), Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_DEVICE);

    // Both branches request title button layout 1, 10; they differ only in which top area is
    // visible and whether drawBackbutton runs.
    if (isMasterAccount) {
      setTitleButton(1, 10);
      ViewUtils.gone(mManagerMenuArea);
      ViewUtils.show(mTabArea);
    } else {
      setTitleButton(1, 10);
      drawBackbutton();
      ViewUtils.show(mManagerMenuArea);
      ViewUtils.gone(mTabArea);
    }

    // Starts the status-summary request with an empty group id and page 0; its callback continues
    // with requestGroupList.
    requestTotalList(REQUEST_FIRST_GROUP, "", 0, false);
  }

  /**
   * Binds the selection summary bar; the deselect label is wrapped in a grey HTML font tag, and
   * both labels get the same font and shadow settings.
   */
  private void initSelectTotal() {
    mSelectTotalArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Select_Total);
    mSelectTotalText = (TextView) findViewById(R.id.TextView_Current_Select_Total);

    btnDeselectAll = (TextView) findViewById(R.id.Button_Deselect_All);
    btnDeselectAll.setText(Html.fromHtml("<font color='#d3d5d5'>"+mRes.getString(R.string.text_deselect_all)+"</font>"));
    ViewUtils.setFont(this,btnDeselectAll, false);
    ViewUtils.setFont(this,mSelectTotalText, false);
 
    int shadowColor = mRes.getColor(R.color._000000);
    ViewUtils.setShadowLayerAndOpacity(btnDeselectAll, 1.0f, 2.0f, -1.0f, shadowColor, 39);
    ViewUtils.setShadowLayerAndOpacity(mSelectTotalText, 1.0f, 2.0f, -1.0f, shadowColor, 39);
      
    btnDeselectAll.setOnClickListener(mDeselectAllListener);
  }
  
  /**
   * Clears every check at once: the toggle and select-all flag, the selected rows, the adapter's
   * check flags and, through modifySelectTotal with all zeros, the counters, the summary bar and
   * the bottom control menu.
   */
  View.OnClickListener mDeselectAllListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if (view != null) {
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
   * Stores the six category counts and redraws the summary bar. All zeros resets the counters and
   * hides the bar and the bottom control menu. Otherwise each positive count adds one formatted
   * segment joined by a grey slash, so inner 3 and ventilation 2 render as segment(inner, 3) /
   * segment(ventilation, 2), and zero categories are left out. Negative values are stored but
   * produce no segment.
   */
  private void modifySelectTotal(int innerCount, int outCount,int dxCount, int awhpCount, int ahuCount, int chillerCount) {
	  if (innerCount == 0 && outCount == 0&& dxCount == 0&&awhpCount == 0&&ahuCount == 0&&chillerCount == 0) {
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
	      
	    } else {
	      nCurrentSelectInnerCount = innerCount;
	      nCurrentSelectOutCount = outCount;
	      nCurrentSelectDXOutCount = dxCount;
	      nCurrentSelectAWHPCount = awhpCount;
	      nCurrentSelectAhuCount = ahuCount;
	      nCurrentSelectChillerCount = chillerCount;
	      String selectTotal = "";

	      // The format string is given the category label and then the count as its two arguments.
	      String StrHtmlFormat = mRes.getString(R.string.total_text_html_format);

	      if (innerCount > 0) {
	    	  selectTotal =String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_inner_machine), innerCount);
	      }

	      if (outCount > 0) {
	        // The separator is added only when a segment already precedes, so the first non-zero
	        // category never starts with a slash.
	        if (selectTotal.length() > 0) {
	          selectTotal += "<font color='#d3d5d5'> / </font>";
			}
			  selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_ventilation), outCount);
	      }
			  
		  if (dxCount > 0) {
			  if (selectTotal.length() > 0) {
				  selectTotal += "<font color='#d3d5d5'> / </font>";
			  }
			  selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_dx_ventilation), dxCount);
		  }
			  
		  if (awhpCount > 0) {
			 if (selectTotal.length() > 0) {
			   selectTotal += "<font color='#d3d5d5'> / </font>";
			 }
			 selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_awhp), awhpCount);
		  }
		  
		  if (ahuCount > 0) {
			 if (selectTotal.length() > 0) {
			   selectTotal += "<font color='#d3d5d5'> / </font>";
			 }
			 selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_ahu), ahuCount);
  		  }
		  
		  if (chillerCount > 0) {
			 if (selectTotal.length() > 0) {
			   selectTotal += "<font color='#d3d5d5'> / </font>";
			 }
			 selectTotal += String.format(StrHtmlFormat, mRes.getString(R.string.sc_n_chiller), chillerCount);
		  }
		  
	      mSelectTotalText.setText(Html.fromHtml(selectTotal));
	      mSelectTotalText.invalidate();
	      ViewUtils.show(mSelectTotalArea);

	      // The bottom control menu is shown only for a positive sum; otherwise its visibility is
	      // left as it was.
	      int total = (nCurrentSelectInnerCount + nCurrentSelectOutCount + nCurrentSelectDXOutCount + nCurrentSelectAWHPCount
	          + nCurrentSelectAhuCount + nCurrentSelectChillerCount);
	      if (total > 0) {
		    ViewUtils.show(mBottomMenuLayout);
	        ViewUtils.show(mBottomMenuOneLayout);
	      }
	    }
	  }

  /**
   * Only the favorite button is handled; it opens the favorites screen with request code 102,
   * whose results 102, 103 and 104 onActivityResult uses to reload favorite flags or keyword
   * history.
   */
  private View.OnClickListener mTabListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if (view != null) {
        switch (view.getId()) {
          case R.id.Button_Favorite: {
            Intent startFavorite = new Intent(CloudSCSiteConditionActivity.this, CloudSCFavoriteActivity.class);
            startActivityForResult(startFavorite, 102);
            break;
          }
          default:
            break;
        }
      }
    }
  };

  // pressed / released look of the favorite button
  private View.OnTouchListener mFavoriteOnTouchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      int action = event.getAction();
      if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
        btnFavoriteArea.setBackgroundResource(R.drawable.title02_btn_s);
        ImgFavoriteArea.setImageResource(R.drawable.fav_icon_s);
      } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
        btnFavoriteArea.setBackgroundResource(R.drawable.btn_title_sub_default);
        ImgFavoriteArea.setImageResource(R.drawable.fav_icon);
      }
      // Returning false lets the click listener still receive the tap after the pressed look is
      // applied.
      return false;
    }
  };

  private void initTabArea() {
    mTabArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Tab_Area);
    btnFavoriteArea = (Button) findViewById(R.id.Button_Favorite);
    btnFavoriteArea.setOnClickListener(mTabListener);
    btnFavoriteArea.setOnTouchListener(mFavoriteOnTouchListener);
    ImgFavoriteArea = (ImageView) findViewById(R.id.Button_Favorite_img);    
  }
  
  /**
   * Binds the bottom control bar; modifySelectTotal and onClickSCSelect show it for a non-empty
   * selection, and onClickBottomMenuButton reacts to its single button.
   */
  private void initBottomMenu() {
    mBottomMenuLayout = (RelativeLayout) findViewById(R.id.relativelayout_bottom_menu_area);
    mBottomMenuOneLayout = (LinearLayout) findViewById(R.id.linearlayout_bottom_menu_area_one_btn);
    mBottomMenuControlOne = (Button) findViewById(R.id.btn_bottom_menu_control_one_btn);    
    mBottomMenuControlOne.setFocusable(true);
    mBottomMenuControlOne.setOnClickListener(mBottomMenuBtnListener);
  }
  
  private void initMenuStackArea() {
    mMenuStackArea = (LinearLayout) findViewById(R.id.LinearLayout_Menu_Stack_Area);

    btnSelectAllToggle = (Button) findViewById(R.id.Button_Select_All_Toggle);
    mMenuStartAddArea = (LinearLayout) findViewById(R.id.LinearLayout_Menu_Stack);
    btnSelectAllToggle.setSelected(false);
    btnSelectAllToggle.setOnClickListener(mSelectAllToggleListener);
    // Pushes the root breadcrumb with an empty JSON object, so level 0 carries no group id and the
    // back handlers, which keep index 0, never empty the stack.
    addMenuStack(new JSONObject(), Config.get("gw_name"));
  }

  /**
   * Appends one navigation level: the JSON it describes, a clickable breadcrumb view tagged with
   * its index, and its name. The index is taken after adding, so the root gets 0, the next level
   * 1, and so on; mRemoveMenuStackListener reads that tag to know how many levels to drop.
   */
  private void addMenuStack(JSONObject current, String name) {
      // Each list is recreated if null so the push still has somewhere to go.
      if (mMenuStackIndexArray == null) {
        mMenuStackIndexArray = new ArrayList<JSONObject>();
      }

      if (mMenuStackViewArray == null) {
        mMenuStackViewArray = new ArrayList<View>();
      }

	  if (mMenuStackNameArray == null) {
	    mMenuStackNameArray = new ArrayList<String>();
	  }

    mMenuStackIndexArray.add(current);
    View addMenuStackView = makeMenuStackView(mMenuStackIndexArray.size() - 1, name);
    mMenuStackViewArray.add(addMenuStackView);
    mMenuStartAddArea.addView(addMenuStackView);
	mMenuStackNameArray.add(name);
    mMenuStartAddArea.requestLayout();
  }

  /**
   * Inflated with attachToRoot false so addMenuStack decides when to add it; a null name shows as
   * an empty label.
   */
  private View makeMenuStackView(int index, String name) {
    View mMenuStackView = mInflater.inflate(R.layout.cloud_list_item_menu_stack,
        mMenuStartAddArea, false);
    ViewUtils.setFontAllView(this,mMenuStackView, false);
    TextView mMenuName = (TextView) mMenuStackView.findViewById(R.id.TextView_Menu_Stack_Name);
    mMenuName.setText((name == null) ? "" : name);
    mMenuStackView.setTag(Integer.valueOf(index));
    mMenuStackView.setOnClickListener(mRemoveMenuStackListener);

    return mMenuStackView;
  }

  /**
   * Writes the four counts as decimal text into the total, on, off and error views and invalidates
   * each.
   */
  private void setTotalCount(int total, int powOn, int powOff, int err) {
    mTotalMachineCount.setText(String.valueOf(total));
    mPowerOnCount.setText(String.valueOf(powOn));
    mPowerOffCount.setText(String.valueOf(powOff));
    mErrorCount.setText(String.valueOf(err));
    mTotalMachineCount.invalidate();
    mPowerOnCount.invalidate();
    mPowerOffCount.invalidate();
    mErrorCount.invalidate();
  }

  /**
   * Handles a tap on a breadcrumb: every level above the tapped one is popped from all four
   * stacks, newest first, and the list is redrawn from the new top. With four levels and index 1
   * tapped, the loop runs for i = 2 and 3, each pass removing the current last entry, which leaves
   * levels 0 and 1.
   */
  View.OnClickListener mRemoveMenuStackListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Ignored until list data exists, since the redraw reads the top of mListDataStack.
        if (view != null && mListDataStack != null && mListDataStack.size() != 0) {
          if (mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
	      ViewUtils.gone(mAutoCompleteArea);
        }
        	  // hideKeyPad needs mKeyPadManager, which initSearch sets in onResume.
        	  hideKeyPad();
	  
        int index = ((Integer) view.getTag()).intValue();

        try {
          int stackIndexSize = mMenuStackIndexArray.size();

          for (int i = index + 1; i < stackIndexSize; i++) {
            int lastIndex = mMenuStackIndexArray.size() - 1;

            Log.e(TAG,"index : " + index + " i : " + i + " size : " + mMenuStackIndexArray.size()
                + " lastIndex : " + lastIndex);

            // Each pass uses the menu stack's last index for the data stack too; if that index is
            // missing there, the exception stops the loop and is only logged, and the redraw below
            // still runs.
            mMenuStackIndexArray.remove(lastIndex);
            mMenuStackNameArray.remove(lastIndex);

            mMenuStartAddArea.removeView(mMenuStackViewArray.get(lastIndex));
            mMenuStartAddArea.requestLayout();
            mMenuStackViewArray.remove(lastIndex);
            mListDataStack.remove(lastIndex);
          }
        } catch (Exception e) {
            Log.e(TAG,"mRemoveMenuStackListener Exception = " + e.getMessage());
	    }

        // One remaining level means the group list, which gets the group click listener back;
        // deeper levels are device lists with item clicks off and every quick menu collapsed.
        int listType;
        if (mListDataStack.size() == 1) {
          listType = 4;
          mResultList.setOnItemClickListener(mResultListItemListener);
        } else {
          listType = 5;
          mResultListAdapter.makeSubControlList(false);
        mResultList.setOnItemClickListener(null);
      }

        // The selection is cleared because the rows it referred to are no longer the ones shown.
        btnSelectAllToggle.setSelected(false);
        isSelectAllMode = false;
        if (mControlSelect != null)
    {
          mControlSelect.clear();
          }

        // The adapter is reused: its data and type are swapped, check flags reset and favorite
        // flags rebuilt. makeFavoriteBooleanArray reads the adapter's list type, so
        // changeDataWithType must run before it.
        JSONArray mCurrentArray = mListDataStack.get(mListDataStack.size() - 1);
        mResultListAdapter.changeDataWithType(listType, mCurrentArray);
        mResultListAdapter.makeDefaultCheckList(false);
        mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mCurrentArray));
	    mResultListAdapter.notifyDataSetChanged();
        // Scrolls back to the first row, then drawBackbutton re-evaluates the title's left area
        // for the new list type.
        mResultList.setSelection(0);
        drawBackbutton();
        modifySelectTotal(0,0,0,0,0,0);
      }
    }
  };

  /**
   * Toggles checking every row; nothing happens on an empty list. Selecting sums each row's units
   * into per-category counts and adds every row to mControlSelect; deselecting clears everything
   * through modifySelectTotal with all zeros.
   */
  View.OnClickListener mSelectAllToggleListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if (view != null && mResultListAdapter != null && mResultListAdapter.getCount() != 0) {
        startProgress();
        // isSelect is the toggle state before the tap; further down it is inverted into
        // makeDefaultCheckList, so true ends with every row unchecked.
        boolean isSelect = view.isSelected();
        
        if(mControlSelect==null)
		mControlSelect = new ArrayList<JSONObject>();
        mControlSelect.clear();

        if (!isSelect) {
          setTitleControlClickable(true);
          view.setSelected(true);
          isSelectAllMode = true;
          
	      int innerCount = 0;
		  int outCount = 0;		  
		  int dxCount = 0;
		  int awhpCount = 0;
		  int ahuCount = 0;
		  int chillerCount = 0;

          JSONObject mSelectItem;
          
		  for (int i = 0; i < mResultListAdapter.getCount(); i++) {
			  mSelectItem = (JSONObject) mResultListAdapter.getItem(i);
			  
			  switch (mResultListAdapter.getListType()){
				  case 4:{					  		  
					  // Group rows carry per-category unit counts as strings; null and "0" are
					  // skipped and the rest parsed with StringUtils.StrToInt. No DX key is read
					  // for groups, so dxCount stays 0 here. Two groups with idu_count "4" and "2"
					  // give innerCount 6.
					  String inner_code = JsonUtils.getString(mSelectItem, // 실내기 대수
							  "idu_count");
					  String out_code = JsonUtils.getString(mSelectItem, // 환기 대수
							  "vent_count");
					  String awhp_code = JsonUtils.getString(mSelectItem, // 	Hydrolink 대수 
							  "awhp_count");
					  String ahu_code = JsonUtils.getString(mSelectItem, // AHU 대수
							  "ahu_count");
					  String chiller_code = JsonUtils.getString(mSelectItem, // 칠러 대수
							  "chiller_count");
					  
					  if ((null != inner_code) && !inner_code.equals("0")) {
						  innerCount += StringUtils.StrToInt(inner_code);
					  }
					  
					  if ((null != out_code) && !out_code.equals("0")) {
						  outCount += StringUtils.StrToInt(out_code);
					  }
					  
					  if ((null != awhp_code) && !awhp_code.equals("0")) {
						  awhpCount += StringUtils.StrToInt(awhp_code);
					  }

					  if ((null != ahu_code) && !ahu_code.equals("0")) {
						  ahuCount += StringUtils.StrToInt(ahu_code); 	
					  }
					  
					  if ((null != chiller_code) && !chiller_code.equals("0")) {
						  chillerCount += StringUtils.StrToInt(chiller_code);
					  }
					  
					  break;//case end!
				  }
				  case 5:{
					  // Device rows count one unit each by device_type; any type other than IDU,
					  // VENT, DXHRV, AWHP or AHU counts as a chiller, and a null or empty type
					  // counts as nothing.
					  String device_type = JsonUtils.getString(mSelectItem,"device_type");
					  
					  if(device_type != null && device_type.length() > 0){
						  if(device_type.equals("IDU"))
							  innerCount++;
						  else if(device_type.equals("VENT"))
							  outCount++;
						  else if(device_type.equals("DXHRV"))
							  dxCount++;
						  else if(device_type.equals("AWHP"))
							  awhpCount++;
						  else if(device_type.equals("AHU"))
							  ahuCount++;
						  else
							  chillerCount++;
					  }
					  					  
					  break;//case end!
				  }
				  default:
					  break;
			  }//switch end!	        	
			  	
	          // Every row is added whatever its type; the combination check below decides whether
	          // the selection stands.
	          mControlSelect.add(mSelectItem);
	      }//for mResultListAdapter.getCount() end!
	
	      // 함께 제어할 수 없는 기기 조합 확인
	      if ((innerCount > 0 || outCount > 0 || dxCount > 0) && awhpCount > 0 || ahuCount > 0 || chillerCount > 0) {
			// Reached, by Java's precedence of && over ||, when any AHU or chiller unit is
			// present, or when AWHP units are mixed with indoor, ventilation or DX units. Groups
			// holding 3 indoor units and 1 AHU unit therefore show the multi-control dialog (code
			// 6), empty the selection and zero every count, so the summary hides.
			CloudDialogUtil.dialogMultiControl(act, 6);
			
			mControlSelect.clear();
			
			// Setting isSelect to true makes makeDefaultCheckList(!isSelect) below uncheck every
			// row, matching the emptied selection.
			isSelect = true;
			  
			 innerCount = 0;
		     outCount = 0;
			 dxCount = 0;
			 awhpCount = 0;
			 ahuCount = 0;
			 chillerCount = 0;
	  
	  		//	- 체크아웃!
	          view.setSelected(false);
	      }
	      
	      // Accepted selections fill the summary with the totals; rejected ones pass zeros and
	      // hide it.
	      modifySelectTotal(innerCount, outCount,dxCount,awhpCount, ahuCount, chillerCount);
        } else {
          setTitleControlClickable(false);
          view.setSelected(false);
          isSelectAllMode = false;
          modifySelectTotal(0,0,0,0,0,0);
        }

        if (mResultListAdapter != null) {
          // Unchecks all rows on deselect or rejection and checks all rows on an accepted
          // select-all.
          mResultListAdapter.makeDefaultCheckList(!(isSelect));
          mResultListAdapter.notifyDataSetChanged();
        }

        stopProgress();
      }
    }
  };

  /**
   * Binds the list and its empty-message layout with the group click listener and the paging
   * scroll listener; mListDataStack is replaced with a fresh list here, so this must run before
   * any request pushes data.
   */
  private void initList() {
    mManagerMenuArea = (CloudManagerMenuWidget) findViewById(R.id.Widget_Manage_Menu);
    mManagerMenuArea.setSelectMenu(1);
    mResultList = (ListView) findViewById(R.id.List_Site_Condition);
    mResultList.setOnItemClickListener(mResultListItemListener);
    mResultList.setOnScrollListener(mListPageListener);
	mListDataStack = new ArrayList<JSONArray>();
	
	mLayoutEmpty = (RelativeLayout) findViewById(R.id.LayoutCustomerVoiceListEmpty);
	mEmpty_txt = (TextView) findViewById(R.id.TextViewVoiceListEmptyMessage1);
	ViewUtils.setFont(this,mEmpty_txt, false);
	
  }

  /**
   * Called with a row child whose tag holds the row position. Master accounts toggle that row's
   * quick menu: the view is hidden or shown at once and the adapter's sub-control flag flipped so
   * later redraws match. Other accounts open the quick control dialog instead.
   */
  public void onClickListSubItem(View view) {
    if (view != null && mResultListAdapter != null) {
      if (isMasterAccount) {
        int position = ((Integer) view.getTag()).intValue();
        View mQuickMenu = view.findViewById(R.id.LinearLayout_Quick_Menu);

        if (mResultListAdapter.getSubControlValue(position)) {
          ViewUtils.gone(mQuickMenu);
          mResultListAdapter.changeSubControlValue(position, false);
        } else {
          ViewUtils.show(mQuickMenu);
          mResultListAdapter.changeSubControlValue(position, true);
        }
        mResultListAdapter.notifyDataSetChanged();

      } else {
        onClickListItemQuickControl(view);
      }
    }
  }

  /**
   * Opens a simple control dialog for one device row with its oper, mode and fan values and
   * set_temp split at the dot: "23.5" gives "23" and "5", "24" gives "24" and "0", and an empty
   * value gives "0" and "0". IDU, VENT and every other type each get their own dialog, with codes
   * 3, 4 and 5, the codes onActivityResult reloads the list for on result 100.
   */
  public void onClickListItemQuickControl(View view) {
    if (view != null && mResultListAdapter != null) {
      int position = ((Integer) view.getTag()).intValue();
          JSONObject mCurrentItem = (JSONObject)mResultListAdapter.getItem(position);
		  String strSetTemp = JsonUtils.getString(mCurrentItem,
			  "set_temp");

		  String nTempInt = "0";		  
		  String nTempDot = "0";
		  
		 if (strSetTemp.contains(".")) {
			  int dotIndex = strSetTemp.indexOf(".");
			  nTempInt = strSetTemp.substring(0, dotIndex);
			  nTempDot = strSetTemp.substring(dotIndex + 1,strSetTemp.length());
		 }else if (strSetTemp.length() > 0) {
			  nTempInt = strSetTemp;
			 
		  }
		  
          String auto_running= JsonUtils.getString(mCurrentItem,
              "oper");
          String running_mode = JsonUtils.getString(mCurrentItem,
              "mode");
          String air_flow_speed= JsonUtils.getString(mCurrentItem,
              "fan");
          String device_type = JsonUtils.getString(mCurrentItem,
                  "device_type");
          
          if(device_type.equals("IDU"))
               CloudDialogUtil.showDialogSimpleControlIDU(this,
					 3, mCurrentItem,
					 auto_running, running_mode, nTempInt, nTempDot,
                   air_flow_speed);
          else if(device_type.equals("VENT"))
	          CloudDialogUtil.showDialogSimpleControlODU(this,
					 4, mCurrentItem,
					 auto_running, running_mode, nTempInt, nTempDot,
                  air_flow_speed);
		  else
		       CloudDialogUtil.showDialogSimpleControlDXODU(this,
					 5, mCurrentItem,
					 auto_running, running_mode, nTempInt, nTempDot,
					 air_flow_speed);
		   
    }
  }
  
  /**
   * Requests today's operating time for the row's device; VENT and DXHRV instead get a toast whose
   * message names the ventilation category.
   */
  public void onClickListItemQuickTodayDriveTime(View view) {
    if (view != null && mResultListAdapter != null) {
      int position = ((Integer) view.getTag()).intValue();
      JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);
      //금일 운전 현황 대화상자를 표시한다.
	  String device_type = JsonUtils.getString(mCurrentItem, "device_type");
		
	 if (!device_type.equals("VENT") && !device_type.equals("DXHRV")) 
        requestDriveTimeList(mCurrentItem);
    else {
	  String deviceType = getString(R.string.sc_n_ventilation); 
      String message = String.format(getString(R.string.sc_toast_oper_time_do_not_support), deviceType );
      CloudCustomToast.showToast(this,message);
    }
	  	     
   }
  }
  
  //당일 날짜 얻기!
  private String getToday(){		  
	  // Builds today's date as year-MM-dd from the default Calendar, padding a single-digit month
	  // or day with a leading zero, so month 3 and day 7 give "03" and "07".
	  Calendar today = Calendar.getInstance();
		  
	  String year  = Integer.toString(today.get(Calendar.YEAR));       
      String month = Integer.toString(today.get(Calendar.MONTH) + 1 ); // 월의 경우 0부터 시작하기에 1을 더해줌       
      String day   = Integer.toString(today.get(Calendar.DATE));

	 if (month.length() == 1 ) {
	    month = "0" + month; 
	 }
	    
	 if (day.length() == 1 ) { 
	    day = "0" + day; 
	 }
	  
	 return year + "-" + month + "-" + day;
  }
  
    
  /**
   * Fetches the device's operating history for today and shows it as a circle graph. The callback
   * follows the sequence used by the other requests here: an empty reply is a network error, a
   * cancel marker ends quietly, a missing body is a network error, and a server error code is left
   * to checkErrorCode. Progress started here is stopped in finally on every path.
   */
  private void requestDriveTimeList(JSONObject mCurrentItem) {
    String targetDate = getToday();
    startProgress(false);

    AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false,
		  Requests
			  .getDeviceDriveTimeList(Config.get("id_site"), Config.get("id_gw"), JsonUtils.getString(mCurrentItem,
        "id_group"), JsonUtils.getString(mCurrentItem, "device_type"), JsonUtils
        .getString(mCurrentItem, "id_device"), targetDate),
		  new Processable<JSONObject>() {
          @Override
		  public void process(JSONObject param) {
			  try {
            if (param == null || param.length() <= 0) {
              doNetworkError2();
              return;
            }

            if (param == null)
              return;

			Log.i(TAG,"CloudSCSiteConditionActivity requestDriveTimeList() "+param.toString());

            String HTTP_NETWORK_REQUEST_CANCEL = JsonUtils.getString(param,
                "HTTP_NETWORK_REQUEST_CANCEL");
            if (HTTP_NETWORK_REQUEST_CANCEL.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
              return;
            }

            JSONObject body = JsonUtils.getObject(param, "body");
            if (body == null || body.length() <= 0) {
              doNetworkError2();
              return;
            }
            JSONObject group_Lists = JsonUtils.getObject(body, "device_oper_his_list");

            String code = JsonUtils.getErrorCode(group_Lists);

			Log.i(TAG,"CloudSCSiteConditionActivity requestDriveTimeList() code:"+code);

            if (checkErrorCode(code))
              return;

            JSONArray timeList = JsonUtils.getArray(group_Lists,
                "deviceOperHisList");
			// Only the first history entry is read.
			JSONObject timeItem = JsonUtils.getObject(timeList, 0);
			
			JsonUtils.getString(timeItem, // 동작횟수
				"oper_count");
			String operTime = JsonUtils.getString(timeItem, // 운전시간(분)
				"oper_time");
			JsonUtils.getString(timeItem, // 장치 H/W구분
				"device_type");
			int percent = 0;
			int nOffHour = 0;
			int nOffMin = 0;
			String strDriveHour = "0";
			String strDriveMin = "0";

			// With oper_time in minutes, the percentage is running minutes over minutes elapsed
			// since midnight, capped at 100. At 14:30 (870 minutes) an oper_time of 435 gives 50
			// percent, 7 h 15 m running and 7 h 15 m off. Off time is clamped to 0 when the
			// running time exceeds the elapsed time.
			if (operTime.length() > 0) {
			  Calendar mCalendar = Calendar.getInstance();
			  int cTime = mCalendar.get(Calendar.HOUR_OF_DAY);
              int cMinute = mCalendar.get(Calendar.MINUTE);

              int currentTimeMinute = cTime * 60 + cMinute;

			  Log.e(TAG,"CloudSCSiteConditionActivity cTime = " + cTime);
			  Log.e(TAG,"CloudSCSiteConditionActivity cMinute = " + cMinute);
			  Log.e(TAG,"CloudSCSiteConditionActivity currentTimeMinute = " + currentTimeMinute);

			  // A non-numeric oper_time throws NumberFormatException, which the catch below
			  // reports as a network error. At midnight the divisor is 0.0, so the double division
			  // gives infinity, capped to 100, or NaN for zero running time, which casts to 0.
			  int nDriveTime = Integer.parseInt(operTime);

			  percent = (int) ((nDriveTime / (currentTimeMinute * 1.0)) * 100);
			  if (percent > 100) 
				percent = 100;

			  Log.e(TAG,"CloudSCSiteConditionActivity percent = " + percent);

			  int nDriveHour = nDriveTime / 60;
			  int nDriveMin = nDriveTime % 60;

			  strDriveHour = Integer.toString(nDriveHour);
			  strDriveMin = Integer.toString(nDriveMin);

			  int nOffTime = currentTimeMinute - nDriveTime;
			  if (nOffTime < 0)
				nOffTime = 0;

			  Log.e(TAG,"CloudSCSiteConditionActivity nOffTime = " + nOffTime);

			  nOffHour = nOffTime / 60;
			  nOffMin = nOffTime % 60;
			}

			String strOffHour = Integer.toString(nOffHour);
			String strOffMin = Integer.toString(nOffMin);
			
			// The running hours and minutes fill two argument pairs; with an empty oper_time every
			// value stays "0" and the percentage 0.
			CloudDialogUtil.showDialogCircleGraph(CloudSCSiteConditionActivity.this,
				9, new JSONObject(),
				percent, strDriveHour, strDriveMin, strDriveHour, strDriveMin,
				strOffHour, strOffMin);
           
        } catch (Exception e) {
			Log.e(TAG,"Exception e = " + e.getMessage());
            doNetworkError2();
		  } finally{
            stopProgress();
		  }
        }
      });
    jsTask.requestJSON();
  }

  /**
   * Looks up the tapped row by its tag position and requests its control history.
   */
  public void onClickListItemQuickControlLog(View view) {
    if (view != null && mResultListAdapter != null) {
      int position = ((Integer) view.getTag()).intValue();
      JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);

      requestControlLogList(mCurrentItem);
    }
  }
  
  /**
   * Requests at most 10 control-history entries for one device, passed as the string "10", and
   * shows the deviceControlHisList array with the row's JSON in a list dialog (code 10); reply
   * handling matches requestDriveTimeList.
   */
  private void requestControlLogList(JSONObject mCurrentItem) {
    String maxCount = "10";
    startProgress(false);

    AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false,
		  Requests.getDeviceControlLogList(Config.get("id_site"),
		  										Config.get("id_gw"),
        JsonUtils.getString(mCurrentItem, "id_group"),
        JsonUtils.getString(mCurrentItem, "device_type"),
        JsonUtils.getString(mCurrentItem, "id_device"),
        maxCount),new Processable<JSONObject>() {

          @Override
		  public void process(JSONObject param) {
			  try {
            if (param == null || param.length() <= 0) {
              doNetworkError2();
              return;
            }

            if (param == null)
              return;

			Log.i(TAG,"CloudSCSiteConditionActivity requestControlLogList() "+param.toString());

            String HTTP_NETWORK_REQUEST_CANCEL = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");
            if (HTTP_NETWORK_REQUEST_CANCEL.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
              return;
            }

            JSONObject body = JsonUtils.getObject(param, "body");
            if (body == null || body.length() <= 0) {
              doNetworkError2();
              return;
            }
            JSONObject group_Lists = JsonUtils.getObject(body, "device_control_his");

            String code = JsonUtils.getErrorCode(group_Lists);

			Log.i(TAG,"CloudSCSiteConditionActivity requestControlLogList() code:"+code);

            if (checkErrorCode(code))
              return;

            JSONArray logList = JsonUtils.getArray(group_Lists,	"deviceControlHisList");
			CloudDialogUtil.showDialogListInfo(CloudSCSiteConditionActivity.this,10, mCurrentItem,logList);
			
           
          } catch (Exception e) {
			Log.e(TAG,"Exception e = " + e.getMessage());
              doNetworkError2();
		  } finally{
            stopProgress();
		  }
        }
      });
    jsTask.requestJSON();
  }

  // 멀티 선택 ( SC)
  public void onClickSCSelect(View view) {
    // Toggles one row's check. The row's units are counted as in select-all. Unchecking subtracts
    // them from the running totals and drops the row. Checking is allowed only for a compatible
    // mix: indoor, ventilation and DX units combine with each other, AWHP units only with other
    // AWHP units, and rows holding AHU or chiller units are refused; a refusal shows the
    // multi-control dialog (code 6).
    if (view != null && mResultListAdapter != null) {
      boolean isSelect = view.isSelected();

      int position = ((Integer) view.getTag()).intValue();
      JSONObject mSelectItem = (JSONObject) mResultListAdapter.getItem(position);

      if (mControlSelect == null){
        mControlSelect = new ArrayList<JSONObject>();
      }

	  int innerCount = 0;
	  int outCount = 0;
	  int dxCount = 0;
	  int awhpCount = 0;

	  try {
		int ahuCount = 0;
		int chillerCount = 0;
		
		
		switch (mResultListAdapter.getListType()){
			case 4:{
				String inner_code = JsonUtils.getString(mSelectItem,
					"idu_count");

				String out_code = JsonUtils.getString(mSelectItem,
					"vent_count");
				
				String awhp_code = JsonUtils.getString(mSelectItem,
					"awhp_count");
					
				String ahu_code = JsonUtils.getString(mSelectItem,
				"ahu_count");
					
				String chiller_code = JsonUtils.getString(mSelectItem,
				"chiller_count");

				if ((null != inner_code) && !inner_code.equals("0")) {
					innerCount +=  StringUtils.StrToInt(inner_code);
				}

				if ((null != out_code) && !out_code.equals("0")) {
				  outCount += StringUtils.StrToInt(out_code);
				}
				
				if ((null != awhp_code) && !awhp_code.equals("0")) {
					awhpCount += StringUtils.StrToInt(awhp_code);
				}
				
				if ((null != ahu_code) && !ahu_code.equals("0")) {
					ahuCount +=  StringUtils.StrToInt(ahu_code);
				}

				if ((null != chiller_code) && !chiller_code.equals("0")) {
					chillerCount += StringUtils.StrToInt(chiller_code);
				}
				
				break;//case end
			}
		  
		  case 5:{
			  String device_type = JsonUtils.getString(mSelectItem,"device_type");
		  
			  if(device_type != null && device_type.length() > 0){
				  if(device_type.equals("IDU"))
					  innerCount++;
				  else if(device_type.equals("VENT"))
					  outCount++;
				  else if(device_type.equals("DXHRV"))
					  dxCount++;
				  else if(device_type.equals("AWHP"))
					  awhpCount++;
				  else if(device_type.equals("AHU"))
					    ahuCount++;
				  else
					  chillerCount++;
			  }
		  
			  break; //case end
			}
		  default:
			  break;
		}//switch end

        // isSelect is the checkbox state before the tap. Unchecking passes the reduced totals, so
        // removing a row of 2 indoor units from a total of 5 leaves 3; in select-all mode, falling
        // below the adapter count leaves that mode, and setTitleControlClickable(false) runs once
        // nothing is selected.
        if (isSelect) { //제어삭제
		  modifySelectTotal(nCurrentSelectInnerCount-innerCount, nCurrentSelectOutCount-outCount,nCurrentSelectDXOutCount-dxCount,
								  nCurrentSelectAWHPCount-awhpCount,nCurrentSelectAhuCount-ahuCount, nCurrentSelectChillerCount-chillerCount);
          
          mControlSelect.remove(mSelectItem);
          
          if (isSelectAllMode) {
            if (mControlSelect.size() != mResultListAdapter.getCount()) {
              if (mControlSelect.size() == 0)
                setTitleControlClickable(false);
    
              btnSelectAllToggle.setSelected(false);
              isSelectAllMode = false;
            }
          }

        } else { // 제어추가
          // From here isSelect means refused: it starts true and only the allowed cases below set
          // it false. A row whose counts are all zero matches no branch, so it stays unchecked
          // without a dialog.
          isSelect = true;
          if (innerCount <= 0 && outCount <= 0 && dxCount <= 0) {
            // An AWHP row is accepted only when no indoor, ventilation, DX, AHU or chiller units
            // are already selected and the row itself has no AHU or chiller units; AWHP units
            // already selected do not block it.
            if (awhpCount > 0) { // 다른 기기와 조합 불가능!
        	  if ((nCurrentSelectInnerCount <= 0)
        			  && (nCurrentSelectOutCount <= 0)
        			  && (nCurrentSelectDXOutCount <= 0)
					  && (nCurrentSelectAhuCount <= 0)
					  && (nCurrentSelectChillerCount <= 0)
					  && (ahuCount <= 0)
					  && (chillerCount <= 0)
        			  )
           		isSelect = false;
        	  else
        		  CloudDialogUtil.dialogMultiControl(act, 6);
        	  
            } else if(ahuCount > 0) { // 조합 불가능!
        	  CloudDialogUtil.dialogMultiControl(act, 6);
            } else if(chillerCount > 0) { // 조합 불가능!
        	  CloudDialogUtil.dialogMultiControl(act, 6);
            }
          } else if ((nCurrentSelectAWHPCount <= 0) && (nCurrentSelectAhuCount <= 0) && (nCurrentSelectChillerCount <= 0)
				 && (awhpCount <= 0) && (ahuCount <= 0) && (chillerCount <= 0)) {
	          // Rows with indoor, ventilation or DX units are accepted only while no AWHP, AHU or
	          // chiller units are selected or in the row.
	          isSelect = false;
          } else {
	          CloudDialogUtil.dialogMultiControl(act, 6);
          }

          // Accepted rows add their counts to the totals, join mControlSelect and show the bottom
          // control button.
          if (!isSelect) {
			  setTitleControlClickable(true);

			  modifySelectTotal(nCurrentSelectInnerCount+innerCount, nCurrentSelectOutCount+outCount,nCurrentSelectDXOutCount+dxCount, 
									 nCurrentSelectAWHPCount+awhpCount, nCurrentSelectAhuCount + ahuCount, nCurrentSelectChillerCount + chillerCount);

		  mControlSelect.add(mSelectItem);

          ViewUtils.show(mBottomMenuLayout);
          ViewUtils.show(mBottomMenuOneLayout);
		  mBottomMenuControlOne.setText(R.string.bottom_menu_control);
        }

        // Checking the last unchecked row turns select-all mode back on.
        if (mControlSelect.size() == mResultListAdapter.getCount()) {
          btnSelectAllToggle.setSelected(true);
          isSelectAllMode = true;
        }
      }

      // The checkbox and the adapter's flag take the inverse of isSelect, so an unchecked or
      // refused row ends unchecked and an accepted one ends checked.
      view.setSelected(!isSelect);
      mResultListAdapter.changeCheckValue(position, !isSelect);
      mResultListAdapter.notifyDataSetChanged();
    } catch (Exception e) {
    }
    }//if (view != null && mResultListAdapter != null) end!
  }

  // 즐겨찾기 (SC)
  public void onClickSCFavorite(View view) {
    // Toggles a row's favorite in the local database; isSelect is the requested new state. Site,
    // gateway and group fields plus the group's unit counts are filled for every row, and device
    // rows add id, name and state fields chosen by device_type. The view and adapter flag change
    // only after the database step, and a failed insert, reported with the max-count toast, leaves
    // the row as it was.
    if (view != null && mResultListAdapter != null) {
      boolean isSelect = view.isSelected() ? false : true;

      int position = ((Integer) view.getTag()).intValue();
      JSONObject mCurrentItem = (JSONObject) mResultListAdapter.getItem(position);
      
      CloudFavoriteData mNewFavorite = new CloudFavoriteData();
      mNewFavorite.userid = Config.get("USER_ID");
      mNewFavorite.id_gw = Config.get("id_gw");
      mNewFavorite.gw_nm = Config.get("gw_name");
      mNewFavorite.id_site = Config.get("id_site");
      mNewFavorite.site_nm = Config.get("site_name");
      mNewFavorite.id_group = JsonUtils.getString(mCurrentItem, "id_group");
      mNewFavorite.group_nm = JsonUtils.getString(mCurrentItem, "group_name");
	  
	  mNewFavorite.idu_count = JsonUtils.getString(mCurrentItem, "idu_count");	
	  mNewFavorite.vent_count = JsonUtils.getString(mCurrentItem, "vent_count");	
	  mNewFavorite.awhp_count = JsonUtils.getString(mCurrentItem, "awhp_count");
	  mNewFavorite.ahu_count = JsonUtils.getString(mCurrentItem, "ahu_count");
	  mNewFavorite.chiller_count = JsonUtils.getString(mCurrentItem, "chiller_count");
	  
      Log.d(TAG,"=======================================================");
      Log.d(TAG,"mNewFavorite.idu_count: "+mNewFavorite.idu_count);
      Log.d(TAG,"mNewFavorite.vent_count: "+mNewFavorite.vent_count);
      Log.d(TAG,"mNewFavorite.awhp_count: "+mNewFavorite.awhp_count);
      Log.d(TAG,"mNewFavorite.ahu_count: "+mNewFavorite.ahu_count);
      Log.d(TAG,"mNewFavorite.chiller_count: "+mNewFavorite.chiller_count);
      Log.d(TAG,"=======================================================");
	  
	  Log.e(TAG,"onClickSCFavorite getListType: "+mResultListAdapter.getListType());
        
      switch (mResultListAdapter.getListType()) {
        case 4: {
	      mNewFavorite.list_type = CloudFavoriteData.KEY_DB_GROUP;
	       
          if (isSelect) {
            boolean isFavoriteInserted = mFavoriteDBManager.insertFavoriteData(mNewFavorite);
            if (isFavoriteInserted == false) {
              CloudCustomToast.showToast(this, getString(R.string.text_favorite_insert_max_count_message));
              // The view has not been changed yet, so this re-applies its current state.
              view.setSelected(isSelect ? false : true);

              return;
            }
          } else {
            mFavoriteDBManager.deleteFavoriteGroup(mNewFavorite.userid,
                mNewFavorite.id_site, mNewFavorite.id_gw, mNewFavorite.id_group, mNewFavorite.list_type);
          }
          break;
        }

        case 5:
        {
		  // Device rows also store on/off, mode, lock and fan; IDU and DXHRV add swing and
		  // temperature limits, VENT and DXHRV add humidify, heater and function with filter fixed
		  // to "NONE" and plasma to "OFF", and AWHP adds hot-water fields. Any other type is
		  // stored as "AHU".
		  String device_type = JsonUtils.getString(mCurrentItem, "device_type");
		  mNewFavorite.id_device = JsonUtils.getString(mCurrentItem, "id_device");
		  mNewFavorite.device_nm = JsonUtils.getString(mCurrentItem, "device_name");
		  mNewFavorite.list_type = CloudFavoriteData.KEY_DB_DEVICE;
		  
		  mNewFavorite.str_drive_on = JsonUtils.getString(mCurrentItem, "oper");
		  mNewFavorite.str_mode = JsonUtils.getString(mCurrentItem, "mode");
		  mNewFavorite.str_lock = JsonUtils.getString(mCurrentItem, "lock");
		  mNewFavorite.str_air_blast = JsonUtils.getString(mCurrentItem, "fan");

			if(device_type.equals("IDU")){
				mNewFavorite.device_type = "IDU";
				mNewFavorite.str_wind_direction = JsonUtils.getString(mCurrentItem, "swing");
				mNewFavorite.str_set_temp = JsonUtils.getString(mCurrentItem,"set_temp");
				mNewFavorite.str_max_limit_temp = JsonUtils.getString(mCurrentItem,"set_temp_ulim");
				mNewFavorite.str_min_limit_temp = JsonUtils.getString(mCurrentItem,"set_temp_llim");
				mNewFavorite.str_TempLock = JsonUtils.getString(mCurrentItem, "lock");
				mNewFavorite.str_ModeLock = JsonUtils.getString(mCurrentItem, "mode_lock");
				mNewFavorite.str_AirBlastLock = JsonUtils.getString(mCurrentItem, "fan_lock");
			}
			else if(device_type.equals("VENT")){
				mNewFavorite.device_type = "VENT";
				mNewFavorite.str_Humidification = JsonUtils.getString(mCurrentItem, "humidify");
				mNewFavorite.str_filter = "NONE";
				mNewFavorite.str_plasma = "OFF";
				mNewFavorite.str_Heater = JsonUtils.getString(mCurrentItem, "heater");
				mNewFavorite.str_function = JsonUtils.getString(mCurrentItem, "function");
			}
			else if(device_type.equals("DXHRV")){
				mNewFavorite.device_type = "DXHRV";
				
				mNewFavorite.str_wind_direction = JsonUtils.getString(mCurrentItem, "swing");
				mNewFavorite.str_set_temp = JsonUtils.getString(mCurrentItem,"set_temp");
				mNewFavorite.str_max_limit_temp = JsonUtils.getString(mCurrentItem,"set_temp_ulim");
				mNewFavorite.str_min_limit_temp = JsonUtils.getString(mCurrentItem,"set_temp_llim");

				mNewFavorite.str_Humidification = JsonUtils.getString(mCurrentItem, "humidify");
				mNewFavorite.str_filter = "NONE";
				mNewFavorite.str_plasma = "OFF";
				mNewFavorite.str_Heater = JsonUtils.getString(mCurrentItem, "heater");
				mNewFavorite.str_function = JsonUtils.getString(mCurrentItem, "function");
			}
			else if(device_type.equals("AWHP")){
				mNewFavorite.device_type = "AWHP";
				mNewFavorite.str_set_temp = JsonUtils.getString(mCurrentItem,"set_temp");
				mNewFavorite.str_set_hot_water_temp = JsonUtils.getString(mCurrentItem,"watertanksettemp");
				mNewFavorite.str_drive_hot_water_on =JsonUtils.getString(mCurrentItem, "lock");
			}
			else {
				mNewFavorite.device_type = "AHU";
			}
          
		  if (isSelect) {
            boolean isFavoriteInserted = mFavoriteDBManager.insertFavoriteData(mNewFavorite);
            if (isFavoriteInserted == false) {
              CloudCustomToast.showToast(this, getString(R.string.text_favorite_insert_max_count_message));
              view.setSelected(isSelect ? false : true);

              return;
            }
          } else {
            // Deletion matches user, site, gateway, group, the stored device type and the device
            // id.
            mFavoriteDBManager.deleteFavoriteDevice(mNewFavorite.userid, mNewFavorite.id_site,
                mNewFavorite.id_gw, mNewFavorite.id_group,mNewFavorite.device_type, mNewFavorite.id_device);
          }
          break;
        }

        default:
          break;
      }
      
      // Also reached for list types other than 4 and 5, where the database is left untouched.
      view.setSelected(isSelect);
      mResultListAdapter.changeFavoriteData(position, isSelect);
    }
  }

  /**
   * Closes the autocomplete panel first. Back pops one navigation level when there is more than
   * the root; at the root a master account finishes at once and others go through the press-twice
   * exit. The refresh button reloads from the status summary.
   */
  @Override
  protected void onClickTitleButton(View view) {

    if (view != null) {
      if(mAutoCompleteArea != null){
        if (mAutoCompleteArea.isShown()) {
          ViewUtils.gone(mAutoCompleteArea);
        }
      }

      switch (view.getId()) {
        case R.id.Button_Title_Left_Back: {
      	  if (mMenuStackIndexArray.size() > 1){
            checkBackProcess();
      	  }else {
            if (isMasterAccount) {
              finish();
            } else {
              finishCheck();
            }
          }
          break;
        }
  	  case R.id.Button_Title_Right_Single_Refresh:{
          OnBtnRefresh();
          break;
        }
  	  default:
  	    break;
      }
    }
  }

  /**
   * Reloads from the group list. The top data entry is popped first because requestGroupList
   * pushes the new group array; from the group list the stack size goes 1, 0, then back to 1,
   * which keeps the list-type check on size 1 valid.
   */
  private void OnBtnRefresh() {
    if (mControlSelect != null && mControlSelect.size() > 0) {
      mControlSelect.clear();
    }

    if (mListDataStack != null && mListDataStack.size() > 0) {
      mListDataStack.remove(mListDataStack.size()-1);
      mListDataStack.trimToSize();
    }

    // isRefresh true makes requestTotalList use startProgressRefresh for the spinner.
    requestTotalList(REQUEST_FIRST_GROUP, "", 0, true);
  }

  /**
   * Opens the machine control screen with code 100 for the checked rows, passing the list type and
   * the rows as JSON strings; with nothing checked it only logs.
   */
  @Override
  protected void onClickBottomMenuButton(View view) {
    if (view != null) {
      switch (view.getId()) {
        case R.id.btn_bottom_menu_control_one_btn: {
          Intent startMachineControl = new Intent(this, CloudSCMachineControlActivity.class);
          if (mControlSelect != null && mControlSelect.size() > 0) {

            ArrayList<String> mSelectItem = new ArrayList<String>();
            // 기기 목록이 모두 선택된 경우 현재 그룹을 넘겨준다.
            if ((mResultListAdapter.getListType() == 5) && !bSubPageMorePage
                && (mControlSelect.size() == mResultListAdapter.getJSONArrayData().length())) {
              // bSubPageMorePage must also be false, so while further device pages may remain the
              // devices are sent one by one even if every loaded row is checked.
              mSelectItem.add(mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1).toString());
            } else {
				for (int i = 0; i < mControlSelect.size(); i++) {
		          JSONObject selectJSON = mControlSelect.get(i);
		          // A null entry is sent as an empty string, keeping the list the same length as
		          // mControlSelect.
		          String select = (selectJSON == null) ? "" : selectJSON.toString();
		          mSelectItem.add(select);
		        }
		    	}

           startMachineControl.putExtra("KEY_str_control_type", mResultListAdapter.getListType());
           startMachineControl.putExtra("machine_control_select", mSelectItem);
           startActivityForResult(startMachineControl, 100);

          } else {
		  Log.e(TAG,"it not select");
        }

          break;
        }

        default:
          break;
      }
    }
  }

  /**
   * Routes results by request code: 100 machine control, 102 favorites, 103 search, 117 group
   * detail, 16 voice candidate choice, the voice recognizer's code, and 3 to 6 from dialogs opened
   * here.
   */
  @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {    	       	
		case 100: // machine control
	        // Result 116 refreshes from the group list; any other result falls through into cases
	        // 3 to 5, so a result of 100 reloads the current list and others do nothing.
	        if (resultCode == 116) {
	          OnBtnRefresh();
	          break;
	        }
	      case 3:
        case 4:
        case 5: {
          // The current list is reloaded in place: the top data entry is popped because the reload
          // pushes a new one. A group list restarts from the status summary; a device list reloads
          // with the id_group of the top navigation entry.
          if (resultCode == 100) {
              if (mResultListAdapter != null) {
				    if (mListDataStack != null && mListDataStack.size() > 0) {
					mListDataStack.remove(mListDataStack.size()-1);
					mListDataStack.trimToSize();
					}

					switch (mResultListAdapter.getListType()) {
					  case 4:			
					  requestTotalList(REQUEST_FIRST_GROUP, "", 0, false);
					  break;
				
					  case 5:
						{
						JSONObject mCurrentGroupItem = mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1);					  
						String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
						String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
						
						Log.i(TAG,"CloudSCSiteConditionActivity mGroupName : " + mGroupName + " mGroupId : " + mGroupId);
						
						// Group or Device List
						// > 그룹, 장치 동작 제어 명령 후 리스트 재조회 필요.
						requestTotalList(REQUEST_FIRST_DEVICE, mGroupId, 0, false);
						
						break;
						}

					  default:
						break;
					}
	              }
	           }
	          break;
        }
        case 6: {
          // Code 6 is the number passed to the keyword-length popup and the multi-control dialog;
          // its result clears any typed search text.
          if (mSearchEdit.getText().toString().length() > 0) {
            mSearchEdit.setText("");
          }
          break;
        }
		// A candidate picked in the voice result dialog (opened with code 16 in case REQUEST_VOICE_SEARCH) is
		// handled like a typed search: the length is checked, a new keyword is stored, and the
		// search screen opens.
		case 16:{ // voice result chosen
			if (resultCode == Activity.RESULT_OK && data != null) {
			String selectResult = data.getStringExtra("voice_result");
					
				if (selectResult != null && selectResult.length() > 0) {
			  // TTL 결과값
          mSearchEdit.setText(selectResult);
          mSearchEdit.setSelection(selectResult.length());
          mSearchEdit.invalidate();

			  if(!StringUtils.checkKeywordLength(selectResult)) {
				  CloudDialogUtil.setPopupMessageDialog(this,6,
					  getString(R.string.text_search_keyword_length_error_title),
					  getString(R.string.text_search_keyword_length_error));
			  } else {
				// 음성 검색 결과여부 확인!
				boolean isAlreadyKeyword = false;

					for (int i = 0; i < mAutoList.size(); i++) {
					  if (selectResult.equals(mAutoList.get(i).keyword)) {
						isAlreadyKeyword = true;
						break;
					  }
					}

					if (isAlreadyKeyword == false) {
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
					
					Intent startSearch = new Intent(this, CloudSCSearchActivity.class);
					startSearch.putExtra("search_keyword",selectResult);
					startActivityForResult(startSearch, 103);
					}
				  }
				}
				break;
			}
		case IntentFlagUtil.REQUEST_VOICE_SEARCH: { // speech recognition result
			if (resultCode == Activity.RESULT_OK) {
				// The recognizer's candidates under android.speech.extra.RESULTS are shown in a
				// choice dialog with code 16, which case 16 handles once one is picked.
				ArrayList<String> matches = data.getStringArrayListExtra("android.speech.extra.RESULTS");
				if (matches != null) {
					Log.e(TAG,"voice search result : " + matches.toString());
					String[] voiceResultArray = matches.toArray(new String[matches.size()]);
					CloudDialogUtil.showDialogListVoiceResult(this, getString(R.string.text_voice_result_title), 16,
						new JSONObject(), voiceResultArray);
				}
			}
			break;
		}
        case 102: { // favorite screen
          // Results 102 and 104 reload both favorite lists and re-mark the shown rows; 103 and 104
          // reload the keyword history, so 104 does both.
          if (resultCode == 102
              || resultCode == 104) {
            mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"),
                Config.get("id_site"), Config.get("id_gw"),
                CloudFavoriteData.KEY_DB_GROUP);
            mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"),
                Config.get("id_site"), Config.get("id_gw"),
                CloudFavoriteData.KEY_DB_DEVICE);
            if(mResultListAdapter != null && mListDataStack.size() > 0){
              mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(mListDataStack.get(mListDataStack.size()-1)));
            mResultListAdapter.notifyDataSetChanged();
            }
          }

          if (resultCode == 103
              || resultCode == 104) {
            mAutoList = new ArrayList<CloudSearchKeywordData>();
            mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"),
                Config.get("id_site"), null);
            mAutoCompleteAdapter.changeAutoData(mAutoList);
            mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
            Log.e(TAG,"AutoKeywordList : " + ((mAutoList == null) ? 0 : mAutoList.size()));
          }

          break;
        }
		case 103: { // search screen
          // The list hidden by startSearch and the autocomplete click is shown again on any
          // result, and result 103 reloads the keyword history.
          ViewUtils.show(mResultList);

          if (resultCode == 103) {
            // AutoKeyword
            mAutoList = new ArrayList<CloudSearchKeywordData>();
            mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"),
                Config.get("id_site"), null);
            mAutoCompleteAdapter.changeAutoData(mAutoList);
            mAutoCompleteList.setAdapter(mAutoCompleteAdapter);

            Log.e(TAG,"AutoKeywordList : " + ((mAutoList == null) ? 0 : mAutoList.size()));
          }

          if(mAutoCompleteArea != null){
            if (mAutoCompleteArea.isShown()) {
              ViewUtils.gone(mAutoCompleteArea);
            }
        }
          
          break;
        }

        case 117: { // group detail screen
          // Result 117 from the group detail screen reloads from the group list.
          if (resultCode == 117) {
            OnBtnRefresh();
          }
          break;
        }

        default:
          break;
      }
    }

	/**
	 * Fetches the status summary for the site, gateway and group (empty for the whole gateway) and
	 * then chains by requestType. A page load uses the list-load spinner, others the refresh or
	 * normal one. Once a reply arrives the selection is reset before anything else, so any reload
	 * leaves no row checked. Cancel markers and server error codes switch non-page loads to the
	 * empty view, empty replies report a network error, and every failure rolls back a page step
	 * through cancelPageLoad.
	 */
	private void requestTotalList(int requestType, String group_id, int page, boolean isRefresh) {
		
		if(requestType == REQUEST_PAGE_DEVICE){
		  startProgressListLoad(false); // more page loading
		}else{
		  if(isRefresh)
		    startProgressRefresh(false);
		  else
			startProgress(false);
		}

	AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false,
      Requests.getDeviceStatus(Config.get("id_site"), Config.get("id_gw"),group_id),
      new Processable<JSONObject>() {
      @Override
	  public void process(JSONObject param) {
		  
		try {
          if (param == null || param.length() <= 0) {
            doNetworkError2();
            cancelPageLoad(requestType);
		    stopProgress();
			return;
		  }

		  if (param == null)
		    return;

		  btnSelectAllToggle.setSelected(false);
		  isSelectAllMode = false;

		  if(mControlSelect != null){
		    mControlSelect.clear();
		  }
		  
		  modifySelectTotal(0, 0,0, 0,0,0);
		
		  Log.i(TAG,"requestTotalGroupList() "+ param.toString());
		
		  String HTTP_NETWORK_REQUEST_CANCEL = JsonUtils.getString(param,"HTTP_NETWORK_REQUEST_CANCEL");
		
		  if (HTTP_NETWORK_REQUEST_CANCEL.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
            // setViewListShow(LIST_EMPTY) replaces the adapter's data, so an adapter must already
            // exist; page loads skip it and keep the rows already shown.
            if (requestType != REQUEST_PAGE_DEVICE) setViewListShow(LIST_EMPTY);
            cancelPageLoad(requestType);
		  stopProgress();
			return;
		  }
		
		  JSONObject body = JsonUtils.getObject(param, "body");
		
		  if (body == null || body.length() <= 0) {
			doNetworkError2();
			cancelPageLoad(requestType);
		    stopProgress();
		    return;
		  }
		
		  JSONObject total_Lists = JsonUtils.getObject(body,"device_statuses");
		 
		  String code = JsonUtils.getErrorCode(total_Lists);

		  Log.i(TAG,"requestTotalGroupList() code:"+code);
		
		  if (checkErrorCode(code)) {
			if (requestType != REQUEST_PAGE_DEVICE) setViewListShow(LIST_EMPTY);
			cancelPageLoad(requestType);
		    stopProgress();
			return;
		  }
		
		  JSONArray totalList = JsonUtils.getArray(total_Lists,"deviceStatuses");
			
		  // Only the first status entry feeds the totals.
		  JSONObject mCurrentTotal = JsonUtils.getObject(totalList, 0);
		
		  
		  Log.i(TAG,"requestTotalGroupList() totalList : "+totalList.toString());
		  
		  switch(requestType) {			
			  case REQUEST_FIRST_GROUP : {
				if(!isMasterAccount) {
					ViewUtils.invisible(findViewById(R.id.title_area_left));
					Log.e(TAG,"invisible(findViewById(R.id.title_area_left)");
				}

				// The counters are zeroed before binding because the bind methods add to them;
				// progress is stopped later, in requestGroupList's finally.
				nTotalGroupCount = 0;
				nTotalGroupDriveCount = 0;
				nTotalGroupSleepCount = 0;
				nTotalGroupErrorCount = 0;
				
				bindAllTotalGroupArea(mCurrentTotal);
				
				requestGroupList();

				break;
			  }		
	  		case REQUEST_FIRST_DEVICE:{
			  if(!isMasterAccount) {
				ViewUtils.show(findViewById(R.id.title_area_left));
				Log.e(TAG,"show(findViewById(R.id.title_area_left)");
			  }

			  // Device totals are zeroed for the same reason before page one of the group's
			  // devices is requested; requestDeviceInfo's finally stops progress.
			  nTotalCount = 0;
			  nTotalDriveCount = 0;
			  nTotalSleepCount = 0;
			  nTotalErrorCount = 0;
				
			  bindAllTotalArea(mCurrentTotal);
			  
			  requestDeviceInfo(group_id);

			  break;
			  }
			case REQUEST_PAGE_DEVICE:{				
			  if(!isMasterAccount) {
				ViewUtils.show(findViewById(R.id.title_area_left));
				Log.e(TAG,"show(findViewById(R.id.title_area_left)");
			  }

				// more page loading
				requestDeviceInfo(group_id, page);
				
				break;
			}
			default:
				break;
		  }//switch end!
		} catch (Exception e) {
			Log.e(TAG,"Exception e = " + e.getMessage());
			cancelPageLoad(requestType);
			stopProgress();
			doNetworkError2();
		}
      }
    });
    jsTask.requestJSON();
  }

  /**
   * Maps null or empty to "0" so the parseInt calls in the bind methods get a number for missing
   * fields.
   */
  private String checkStringIsEmpty(String str) {
    if (str == null || str.length() == 0) {
      str = "0";
    }

    return str;
  }

  /**
   * Undoes the page step made in onScroll: with nSubPage raised to 3 for a failed request it goes
   * back to 2 and the loading flag clears, so the next scroll to the end asks for page 3 again.
   * Other request types are untouched.
   */
  private void cancelPageLoad(int requestType) {
    if (requestType == REQUEST_PAGE_DEVICE) {
      bMorePageLodingState = false;
      nSubPage--;
    }
  }

  /**
   * Totals for the whole gateway (Group fields) and for one group's devices; the bind methods add
   * indoor and ventilation figures into them.
   */
  int nTotalGroupCount = 0;
  int nTotalGroupDriveCount = 0;
  int nTotalGroupSleepCount = 0;
  int nTotalGroupErrorCount = 0;
  int nTotalCount = 0;
  int nTotalDriveCount = 0;
  int nTotalSleepCount = 0;
  int nTotalErrorCount = 0;

  /**
   * Adds one status entry into the device totals: total adds idu_total and vent_total, running
   * adds idu_on and vent_on, stopped adds idu_off and vent_off, errors add device_error and
   * device_neterror. With idu_total "12" and vent_total "3", nTotalCount grows by 15. A
   * non-numeric value throws, and requestTotalList's catch reports a network error.
   */
  private void bindAllTotalArea(JSONObject list) {
    if (list != null) {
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
      
      nTotalCount += (Integer.parseInt(strIDUTotal)
                    + Integer.parseInt(strVentTotal));
      
	   nTotalDriveCount += Integer.parseInt(strIDUTotalOn);
      nTotalDriveCount += Integer.parseInt(strVentTotalOn);
      nTotalSleepCount += Integer.parseInt(strIDUTotalOff);
      nTotalSleepCount += Integer.parseInt(strVentTotalOff);
      nTotalErrorCount += Integer.parseInt(strDeviceError);
      nTotalErrorCount += Integer.parseInt(strDeviceNetError);
    }
  }

	/**
	 * Same sums as bindAllTotalArea, added into the gateway-wide group counters.
	 */
	private void bindAllTotalGroupArea(JSONObject list) {
		if (list != null) {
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
			
			nTotalGroupCount += (Integer.parseInt(strIDUTotal)
				+ Integer.parseInt(strVentTotal));
			
			nTotalGroupDriveCount += Integer.parseInt(strIDUTotalOn);
			nTotalGroupDriveCount += Integer.parseInt(strVentTotalOn);
			nTotalGroupSleepCount += Integer.parseInt(strIDUTotalOff);
			nTotalGroupSleepCount += Integer.parseInt(strVentTotalOff);
			nTotalGroupErrorCount += Integer.parseInt(strDeviceError);
			nTotalGroupErrorCount += Integer.parseInt(strDeviceNetError);
		}
	}

  /**
   * Loads the gateway's groups, pushes them onto mListDataStack and builds a fresh type-4 adapter
   * with no checks and favorite flags from the database. The adapter must be assigned before
   * makeFavoriteBooleanArray runs, since that method reads the adapter's list type. Whatever the
   * outcome, finally restores the group click listener, removes item long clicks and stops
   * progress.
   */
  private void requestGroupList() {
	AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false,
      Requests.getGroupList(Config.get("id_site"), Config.get("id_gw")),
      new Processable<JSONObject>() {
      @Override
	  public void process(JSONObject param) {
		  try {
          if (param == null || param.length() <= 0) {
            doNetworkError2();
		    return;
		  }

		  if (param == null)
		    return;

		  Log.i(TAG,"requestGroupList() "+ param.toString());

		  String HTTP_NETWORK_REQUEST_CANCEL = JsonUtils.getString(param,"HTTP_NETWORK_REQUEST_CANCEL");

		  if (HTTP_NETWORK_REQUEST_CANCEL.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
			setViewListShow(LIST_EMPTY);
		    return;
		  }
		
		  JSONObject body = JsonUtils.getObject(param, "body");
		
		  if (body == null || body.length() <= 0) {
			doNetworkError2();
		    return;
		  }
		  
		  JSONObject group_Lists = JsonUtils.getObject(body,"grp_lists");
		  
		  String code = JsonUtils.getErrorCode(group_Lists);
		  
		  Log.i(TAG,"requestGroupList() code:"+code);
		
		  if (checkErrorCode(code)) {
			setViewListShow(LIST_EMPTY);
		    return;
		  }
		  
		  JSONArray groupList = JsonUtils.getArray(group_Lists,"groupLists");

		  if (groupList != null && groupList.length() > 0) {
	          setViewListShow(LIST_EXSIT);
            
			  mListDataStack.add(groupList);
          
          // A full page of listPageItem (16) groups marks that more may follow; fewer clears the
          // flag.
          if(groupList.length() < listPageItem)
            bMainPageMorePage = false;
          else
            bMainPageMorePage = true;

          mResultListAdapter = new CloudGeneralListAdapter(CloudSCSiteConditionActivity.this,4, groupList);
            mResultListAdapter.setLongClickListener(mResultListSubItemLongListener);

          mResultListAdapter.makeDefaultCheckList(false);

          mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(groupList));

          mResultList.setAdapter(mResultListAdapter);
        } else {
              // An empty group list is reported with the timeout toast and pushes nothing onto the
              // stack.
              CloudCustomToast.showToast(mContext, getString(R.string.toast_network_timeout));
		  }
			
        } catch (Exception e) {
			Log.e(TAG,"Exception e = " + e.getMessage());
            doNetworkError2();
		  } finally{
        mResultList.setOnItemClickListener(mResultListItemListener);
		    mResultList.setOnItemLongClickListener(null);
        stopProgress();
      }
      }
    });
    jsTask.requestJSON();
  }

  /**
   * Loads page one of a group's devices for the listed device types; nSubPage is reset to 1 so
   * later scroll pages count from here. A cancel marker or a successful reply pushes an array,
   * empty if need be, so the data stack gains one level, while a server error code shows the empty
   * view without pushing. finally clears the item click listener, leaving device rows to the
   * child-view callbacks such as onClickSCSelect.
   */
  private void requestDeviceInfo(String id_group) {
    nSubPage = 1;
    
	AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false,
      Requests.getDeviceInfo(Config.get("id_site"), Config.get("id_gw"),
          id_group, "IDU,VENT,DXHRV,AHU,AWHP,M_AIR,M_WTR,SCREW_air,SCREW_water,ABSORB,J_TURBO"),
      new Processable<JSONObject>() {
          @Override
		  public void process(JSONObject param) {
			  try {
            if (param == null || param.length() <= 0) {
              doNetworkError2();
		      return;
		    }

		    if (param == null)
		      return;

			Log.i(TAG,"requestIDUInfoList() param:"+param.toString());
          
            String HTTP_NETWORK_REQUEST_CANCEL = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");
		
            if (HTTP_NETWORK_REQUEST_CANCEL.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
          	bSubPageMorePage = false;

			JSONArray mEmpty = new JSONArray();
			mListDataStack.add(mEmpty);

            mResultListAdapter = new CloudGeneralListAdapter(CloudSCSiteConditionActivity.this, 5, mEmpty);
            setViewListShow(LIST_EMPTY);
            
            mResultListAdapter.setLongClickListener(mResultListSubItemLongListener);            
            mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(null));
            mResultListAdapter.makeDefaultCheckList(false);
            mResultListAdapter.makeSubControlList(false);
            mResultList.setAdapter(mResultListAdapter);		

		      	return;
			  }
		
		    JSONObject body = JsonUtils.getObject(param, "body");
		    if (body == null || body.length() <= 0) {
			  doNetworkError2();
		      return;
		    }
		    JSONObject deviceInfos = JsonUtils.getObject(body, "device_infos");

		    String code = JsonUtils.getErrorCode(deviceInfos);

            if (checkErrorCode(code)) {
              setViewListShow(LIST_EMPTY);
            return;
        }
          
			Log.i(TAG,"requestDeviceInfo() code:"+code);
		
          JSONArray deviceInfoList = JsonUtils.getArray(deviceInfos,"deviceInfos");

          if (deviceInfoList != null && deviceInfoList.length() > 0) {
		  setViewListShow(LIST_EXSIT);
		    
            mListDataStack.add(deviceInfoList);

			// A full page of 16 devices turns scroll paging on; fewer turns it off.
			if(deviceInfoList.length() < listPageItem)
			  bSubPageMorePage = false;
			else
			  bSubPageMorePage = true;
		    
			mResultListAdapter = new CloudGeneralListAdapter(
              CloudSCSiteConditionActivity.this,
              5,
              deviceInfoList);
          } else {
            bSubPageMorePage = false;

			JSONArray mEmpty = new JSONArray();
			mListDataStack.add(mEmpty);

			mResultListAdapter = new CloudGeneralListAdapter(CloudSCSiteConditionActivity.this, 5, mEmpty);
            setViewListShow(LIST_EMPTY);
		  }
          mResultListAdapter.setLongClickListener(mResultListSubItemLongListener);
          // deviceInfoList may be null or empty here, in which case makeFavoriteBooleanArray
          // returns an empty list.
          mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(deviceInfoList));
          mResultListAdapter.makeDefaultCheckList(false);
          mResultListAdapter.makeSubControlList(false);
          mResultList.setAdapter(mResultListAdapter);
        } catch (Exception e) {
			Log.e(TAG,"Exception e = " + e.getMessage());
            doNetworkError2();
		  } finally{
        mResultList.setOnItemClickListener(null);
        stopProgress();
      }
        }
      });

      jsTask.requestJSON();
  }
  
  /**
   * Opens the group detail screen for a tapped group row with code 117, passing the row JSON, name
   * and id; typed search text and the autocomplete panel are cleared first and focus moves to the
   * main view.
   */
  AdapterView.OnItemClickListener mResultListItemListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) 
    {
        // 그룹 리스트 터치시에 입력한 키워드 삭제
        if(mSearchEdit.getText().toString().length() > 0){
    	    mSearchEdit.setText("");
          mSearchEdit.invalidate();
      }
        
        if(mAutoCompleteArea != null){
          if (mAutoCompleteArea.isShown()) {
      	  ViewUtils.gone(mAutoCompleteArea);
      }
        }
    
        mMainView.requestFocus();
        
	    JSONObject mCurrentGroupItem = (JSONObject) mResultListAdapter.getItem(position);
        
	    String mGroupName = JsonUtils.getString(mCurrentGroupItem, "group_name");
	    String mGroupId = JsonUtils.getString(mCurrentGroupItem, "id_group");
	
		Log.i(TAG,"CloudSCSiteConditionActivity mGroupName : " + mGroupName + " mGroupId : " + mGroupId);
      
      Intent intent = new Intent(CloudSCSiteConditionActivity.this, CloudSCSiteConditionSubActivity.class);
      intent.putExtra("groupLists", mCurrentGroupItem.toString());
      intent.putExtra("group_name", mGroupName);
      intent.putExtra("id_group", mGroupId);

      startActivityForResult(intent, 117);
    }
  };
  
  /**
   * A long press shows the row's full name, built from gw_name, group_name and device_name, in a
   * dialog; returning true marks the long press as consumed.
   */
  View.OnLongClickListener mResultListSubItemLongListener = new View.OnLongClickListener() {
    @Override
    public boolean onLongClick(View view) {
        if (view == null)
          return false;

        int position = ((Integer) view.getTag()).intValue();
        JSONObject mCurrent = (JSONObject) mResultListAdapter.getItem(position);

        CloudDialogUtil.showDialogDeviceName(CloudSCSiteConditionActivity.this,
          10,
          new JSONObject(),
          ViewUtils.getDeviceName(JsonUtils.getString(mCurrent, "gw_name"), JsonUtils.getString(mCurrent, "group_name"), JsonUtils.getString(mCurrent, "device_name")),
          getString(R.string.text_device_name));

        return true;
      }
  };

  /**
   * Returns one flag per row telling whether it is stored as a favorite, for the adapter's
   * setFavoriteList. The branch follows the adapter's current list type, so the adapter must
   * already hold the matching type; for any other type no flags are added. The favorite list is
   * re-read from the database for each row, refreshing mFavoriteGroupList or mFavoriteDeviceList
   * on the way. Null or empty input gives an empty list.
   */
  private ArrayList<Boolean> makeFavoriteBooleanArray(JSONArray data) {
    ArrayList<Boolean> mFBA = new ArrayList<Boolean>();
    if (data == null || data.length() == 0) {
      return mFBA;
    }

    for (int i = 0; i < data.length(); i++) {
      JSONObject mCurrentJson = JsonUtils.getObject(data, i);
      boolean isFavorite = false;

        switch (mResultListAdapter.getListType()) {
        case 4:
			{
	        mFavoriteGroupList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"),
	            Config.get("id_site"), Config.get("id_gw"), CloudFavoriteData.KEY_DB_GROUP);
	
	        for (int j = 0; j < mFavoriteGroupList.size(); j++) {
	          CloudFavoriteData mFD = mFavoriteGroupList.get(j);
	          // Groups match on id_group alone; the first match ends the scan.
	          if (JsonUtils.getString(mCurrentJson, "id_group").equals(mFD.id_group)) {
	            Log.e(TAG," makeFavoriteBooleanArray Group : "
	                    + "match item position(data : " + i + ", favorite : " + j + ")"
	                    + " match item group(data : "+ JsonUtils.getString(mCurrentJson, "id_group") + ", favorite : "+ mFD.id_group);
	
	            isFavorite = true;
	            break;
	          }
	        }
	
	        mFBA.add(isFavorite);
	        break;
			}
        
        case 5:
			{
	        mFavoriteDeviceList = mFavoriteDBManager.getFavoriteList(Config.get("USER_ID"),
	            Config.get("id_site"), Config.get("id_gw"),CloudFavoriteData.KEY_DB_DEVICE);
	
	        for (int j = 0; j < mFavoriteDeviceList.size(); j++) {
	          CloudFavoriteData mFD = mFavoriteDeviceList.get(j);
				String curDeviceType = StringUtils.getDeviceType(JsonUtils.getString(mCurrentJson, "device_type"), JsonUtils.getString(mCurrentJson, "detailType"));
	        	// Devices match on id_group, id_device and the type from
	        	// StringUtils.getDeviceType(device_type, detailType) compared with the stored
	        	// type.
	        	if(JsonUtils.getString(mCurrentJson, "id_group").equals(mFD.id_group) 
		           &&JsonUtils.getString(mCurrentJson, "id_device").equals(mFD.id_device) 
		           &&curDeviceType.equals(mFD.device_type)){	        	
			        Log.e(TAG," makeFavoriteBooleanArray Device"
			                    + " : match item position(data : " + i + ", favorite : " + j + ")"
			                    + " match item (data : "+ JsonUtils.getString(mCurrentJson, "id_idu")+ ", favorite : "+ mFD.id_device);
				isFavorite = true;
		        break;
			  }
	        }
	
	        mFBA.add(isFavorite);
	        break;
			}

        default:
			break;
		}//switch end!
    }

    return mFBA;
  }

  /**
   * Back closes the autocomplete panel if shown, else pops one navigation level or, at the root,
   * finishes (master) or runs the press-twice exit, and the key is reported as handled. Other keys
   * go to the base class.
   */
  @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean bUp = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:{
			
        if (mAutoCompleteArea != null && mAutoCompleteArea.isShown()) {
            ViewUtils.gone(mAutoCompleteArea);
        } else {
          int arraySize = mMenuStackIndexArray.size();
          if(arraySize > 1){
        	  checkBackProcess();
          }else{
            if (isMasterAccount) {
              finish();
            } else {
              finishCheck();
            }
			}
        }
        
	      bUp = true;
			break;
        }

		default: {
	      bUp = super.onKeyUp(keyCode, event);
			break;
      }
    }

      return bUp;
    }

  /**
   * Pops the top level from all four stacks and redraws from the new top, returning true; with
   * only the root left it does nothing and returns false. Removal errors are logged and the redraw
   * still runs. The summary bar and bottom menu are hidden directly, and the adapter's data is
   * swapped before the favorite flags are rebuilt for the new list type.
   */
  private boolean checkBackProcess() {
		boolean isBack = false;

		if ((mMenuStackIndexArray != null) && (mMenuStackIndexArray.size() > 1)) {
			int index = mMenuStackIndexArray.size() - 1;
      try {
        mMenuStackIndexArray.remove(index);
		mMenuStackNameArray.remove(index);
        mMenuStartAddArea.removeView(mMenuStackViewArray.get(index));
        mMenuStartAddArea.requestLayout();
        mMenuStackViewArray.remove(index);
        mListDataStack.remove(index);
        } catch (Exception e) {
          Log.e(TAG,"checkBackProcess, Exception = " + e.getMessage());
      }

        int listType;
        if (mListDataStack.size() == 1) {
          listType = 4;
          mResultList.setOnItemClickListener(mResultListItemListener);
      } else {
          listType = 5;
          mResultListAdapter.makeSubControlList(false);
          mResultList.setOnItemClickListener(null);
      }

        btnSelectAllToggle.setSelected(false);
        isSelectAllMode = false;
	
	    if(mControlSelect != null){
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

		isBack = true;
    }

		return isBack;
  }

  private void initSearch() {
    // Binds the search box, icons and autocomplete list and reloads keyword history for the user
    // and site. It runs on every onResume, so the text watcher is removed before being added,
    // which keeps a single watcher attached; mKeyPadManager, needed by hideKeyPad and openKeyPad,
    // is set here.
    mAutoComplteSoundSearcher = new SoundSearch();   
    
    mMainView = findViewById(R.id.Layout_Main_View); // 메인 레이아웃 얻어오기
    mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"), Config.get("id_site"), null);

	Log.e(TAG,"AutoKeywordList : "+ ((mAutoList == null) ? 0 : mAutoList.size()));
    
    mKeyPadManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    mAutoCompleteArea = (LinearLayout) findViewById(R.id.LinearLayout_Auto_Complete_Area);
    mAutoCompleteList = (ListView) findViewById(R.id.ListView_Auto_Complete);
    mSearchEdit = (EditText) findViewById(R.id.EditText_Search_Text);
    mSoundIconArea = (LinearLayout) findViewById(R.id.LinearLayout_Sound_Icon);
    mDeleteIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Delete_Icon_Area);
    mSearchIconArea = (RelativeLayout) findViewById(R.id.RelativeLayout_Search_Icon_Area);
	
    // The box starts in the empty-text icon state; afterTextChanged switches from here only on
    // transitions.
    mIconType = ICON_SOUND;
    
    findViewById(R.id.RelativeLayout_Delete_Icon_Area).setOnClickListener(mIconClickListener);
    findViewById(R.id.RelativeLayout_Right_Icon_Area).setOnClickListener(mIconClickListener);
    
    findViewById(R.id.LinearLayout_Search_Area).setOnClickListener(mSearchEditTextTouchHelpListener);
    findViewById(R.id.RelativeLayout_EditText_Search_Text_Area).setOnClickListener(mSearchEditTextTouchHelpListener);
    mSearchEdit.setOnKeyListener(mSearchKeyListener);
    mSearchEdit.removeTextChangedListener(mSearchWatcher);
    mSearchEdit.addTextChangedListener(mSearchWatcher);
    mSearchEdit.setOnClickListener(mSearchKeywordClickListener);
    mSearchEdit.setOnFocusChangeListener(mOnFocusChangeListener);
    mAutoCompleteList.setOnItemClickListener(mAutoCompleteClickListener);
    
    mAutoCompleteAdapter = new CloudGeneralListAdapter(this, mAutoList);
    mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
  }

  /**
   * Taps around the search box focus it, open the keyboard and show the autocomplete panel when
   * there is history and the panel is hidden.
   */
  View.OnClickListener mSearchEditTextTouchHelpListener = new View.OnClickListener() {
	@Override
	public void onClick(View view) {
	  if(mSearchEdit != null)
		mSearchEdit.requestFocus(); 
	  
	  openKeyPad();
	  
      if(mAutoCompleteArea != null){
	        if (mAutoList != null && mAutoList.size() > 0) {
	          if(!mAutoCompleteArea.isShown()){
	            isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
            }
        }
    }
	}
  };
 
  
  /**
   * A tap in the box shows the stored keywords when there are any and the panel is hidden.
   */
  View.OnClickListener mSearchKeywordClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (v != null) {
          if(mAutoCompleteArea != null){
            // AutoComplete List가 있을경우에만 보여준다. ex)Keyword
            if (mAutoList != null && mAutoList.size() > 0) {
                if(!mAutoCompleteArea.isShown()){
                  isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
                }
        }
      }
		}
	  }
  };

  /**
   * The delete icon clears the text, hides the panel and keyboard and moves focus to the main
   * view; the right icon area calls startTTL while the sound icon is visible, or startSearch when
   * the search icon is visible.
   */
  View.OnClickListener mIconClickListener = new View.OnClickListener() {
	@Override
	public void onClick(View v) {
      
    if(v != null){
      switch (v.getId()) {
        case R.id.LinearLayout_Delete_Icon:
        case R.id.RelativeLayout_Delete_Icon_Area:
		{
        if(mAutoCompleteArea != null){
          if (mAutoCompleteArea.isShown()) {
            ViewUtils.gone(mAutoCompleteArea);
          }
    }
        
	    mSearchEdit.setText("");		
          mSearchEdit.invalidate();	    
          mMainView.requestFocus();	    
          hideKeyPad();
		  
	    break;
        }

        case R.id.RelativeLayout_Right_Icon_Area: {
          if(mSoundIconArea.isShown()){
            startTTL();
          } else if (mSearchIconArea.isShown()) {
            startSearch();
      }
          
		  break;
		}	
	  	  case R.id.LinearLayout_Sound_Icon: {
	        startTTL();
		    break;
        }
	 	  
	 	  case R.id.LinearLayout_Search_Area: {			
	        startSearch();
	 	  
		    break;
        }

	 	  default:
	 	    break;
      }// switch end!
    }//if(v != null) end!
		}
	  };

  /**
   * onTextChanged filters the keyword history through SoundSearch.getAutoCompleteList for
   * non-empty text and shows the panel only when there are matches; empty text shows the full
   * history when any exists. afterTextChanged swaps the icons on empty/non-empty transitions,
   * using mIconType so repeated edits do not redo the swap.
   */
  TextWatcher mSearchWatcher = new TextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (s != null)
    	Log.e("search start", "start where = " + s.toString());
      
      if (s != null && s.length() != 0) {
          ArrayList<CloudSearchKeywordData> mNewAutoCompleteList = mAutoComplteSoundSearcher.getAutoCompleteList(mAutoList, s.toString());

          mAutoCompleteAdapter.changeAutoData(mNewAutoCompleteList);
          mAutoCompleteList.setAdapter(mAutoCompleteAdapter);

          if(mAutoCompleteArea != null){
            if (mNewAutoCompleteList != null && mNewAutoCompleteList.size() > 0) {
              ViewUtils.show(mAutoCompleteArea);
            }else {
              ViewUtils.gone(mAutoCompleteArea);
      }
        }
      } else {
        mAutoCompleteAdapter.changeAutoData(mAutoList);
        mAutoCompleteList.setAdapter(mAutoCompleteAdapter);

          if(mAutoCompleteArea != null){
            if (mAutoList != null && mAutoList.size() > 0) {
              ViewUtils.show(mAutoCompleteArea);
		  } else {
              ViewUtils.gone(mAutoCompleteArea);
        }
      }
    }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      if (s != null && s.length() != 0) {
        if (mIconType == ICON_SOUND) {
          ViewUtils.gone(mSoundIconArea);
          ViewUtils.show(mDeleteIconArea);
          ViewUtils.show(mSearchIconArea);
          mIconType = ICON_DELETE;
        }
      } else {
        if (mIconType == ICON_DELETE) {
          ViewUtils.gone(mDeleteIconArea);
          ViewUtils.show(mSoundIconArea);
          ViewUtils.gone(mSearchIconArea);
          mIconType = ICON_SOUND;
        }
      }
    }
  };
  
  /**
   * Every focus change, gain or loss, asks the keyboard to show before the panel and icons are
   * updated.
   */
  View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View pView, boolean pbHasFocus) {
	    openKeyPad();
	    onFocusChangeResult(pView,pbHasFocus);
	  }
  };

  /**
   * Gaining focus in the box or the sound icon shows history if any, the delete icon and the
   * selected input backgrounds; losing it hides the panel and delete icon and restores the normal
   * backgrounds.
   */
  private void onFocusChangeResult(View pView, boolean pbHasFocus) {
    if (pView != null) {
		Log.w(TAG,"CloudSCSiteConditionActivity onFocusChangeResult View pView = " + pView + " boolean hasFocus = " + pbHasFocus);

        switch (pView.getId()) {
        case R.id.EditText_Search_Text:
	    case R.id.LinearLayout_Sound_Icon: 
        {
          if (pbHasFocus) {
            if(mAutoCompleteArea != null){
              if (mAutoList != null && mAutoList.size() > 0) {
                if(!mAutoCompleteArea.isShown()){
                  isShowAutoCompleteAreaCheck(mAutoCompleteArea, mAutoComplteSoundSearcher, mAutoList, mSearchEdit);
		  }
			}
		  }

		  ViewUtils.show(mDeleteIconArea);
		  mSoundIconArea.setBackgroundResource(R.drawable.inputbox_bg_s);
	      mSearchIconArea.setBackgroundResource(R.drawable.inputbox_bg_s);
			
		} else {
          ViewUtils.gone(mAutoCompleteArea);		  
		  ViewUtils.gone(mDeleteIconArea);		  
          mSoundIconArea.setBackgroundResource(R.drawable.inputbox_bg_n);
	      mSearchIconArea.setBackgroundResource(R.drawable.inputbox_bg_n);
		}
				
		break;
      }

	    default:
		break;
    }
	}
	}

  /**
   * Picking a stored keyword searches it directly without storing it again: the keyboard is
   * hidden, the box cleared, the list hidden and the search screen started with code 103, whose
   * result shows the list again.
   */
  AdapterView.OnItemClickListener mAutoCompleteClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> list, View view, int pos, long id) {
		  if (mAutoCompleteAdapter != null) {
			  CloudSearchKeywordData mCurrentSearchKeyword = (CloudSearchKeywordData) mAutoCompleteAdapter.getItem(pos);
			  
			  hideKeyPad();
			  
			  mSearchEdit.setText("");
			  mSearchEdit.invalidate();
			  
			  mMainView.requestFocus();
			  
			  ViewUtils.gone(mResultList);
			  
			  Intent startSearch = new Intent(CloudSCSiteConditionActivity.this, CloudSCSearchActivity.class);
			  startSearch.putExtra("search_keyword",mCurrentSearchKeyword.keyword);
			  
			  startActivityForResult(startSearch, 103);            
		  }
	}
  };

  /**
   * Enter on key down starts the search and consumes the event; other keys and actions pass
   * through.
   */
  View.OnKeyListener mSearchKeyListener = new View.OnKeyListener() {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
      Log.e("#######", "onKey()-keyCode:" + keyCode + "event:" + event);
      if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
        startSearch();
        return true;
      }
      return false;
    }
  };
  

  /**
   * Searches the typed text. A length failure shows a popup (code 6) and stops. A keyword not yet
   * in history is inserted and the history reloaded into the autocomplete adapter, and an existing
   * one is not stored twice. Then the box is cleared, the result list hidden and
   * CloudSCSearchActivity started with code 103.
   */
  private void startSearch() {
    hideKeyPad();	  

    String strSearch = mSearchEdit.getText().toString();

    if (StringUtils.checkKeywordLength(strSearch) == false) {
      CloudDialogUtil.setPopupMessageDialog(this,6,
        getString(R.string.text_search_keyword_length_error_title),
        getString(R.string.text_search_keyword_length_error));

      return;
    }
    
    boolean isAlreadyKeyword = false;
    
	for (int i = 0; i < mAutoList.size(); i++) {
      if (strSearch.equals(mAutoList.get(i).keyword)) {
        isAlreadyKeyword = true;
        break;
      }
    }

	if (isAlreadyKeyword == false) {
      CloudSearchKeywordData newKeyword = new CloudSearchKeywordData();
      newKeyword.userid = Config.get("USER_ID");
      newKeyword.id_gw = Config.get("id_gw");
      newKeyword.id_site = Config.get("id_site");
      newKeyword.keyword = strSearch;

      mFavoriteDBManager.insertKeywordData(newKeyword);

      mAutoList = new ArrayList<CloudSearchKeywordData>();
      mAutoList = mFavoriteDBManager.getKeywordList(Config.get("USER_ID"),
          Config.get("id_site"), null);

      mAutoCompleteAdapter.changeAutoData(mAutoList);
      mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
	}
  
    mSearchEdit.setText("");
    mSearchEdit.invalidate();
    mMainView.requestFocus();
    
    ViewUtils.gone(mResultList);

    Intent startSearch = new Intent(CloudSCSiteConditionActivity.this, CloudSCSearchActivity.class);
    startSearch.putExtra("search_keyword", strSearch);
    startActivityForResult(startSearch, 103);
  }

  private void checkHaveTTL() {
    final PackageManager pm = getPackageManager();
    final List<ResolveInfo> activities = pm.queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0);
    activities.size();
  }

  float oneDayMin = 1440.0f;
  InputMethodManager mKeyPadManager = null;

  /**
   * Uses mKeyPadManager from initSearch; a call before the first onResume would find it null.
   */
  private void hideKeyPad() {
    //키패드 삭제
    mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    mKeyPadManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(),0);
  }

  private void openKeyPad() {
      mKeyPadManager.showSoftInput(mSearchEdit, 0);
  }

  // more page loading
  private void requestDeviceInfo(String id_group, int page) {
	// Appends the next device page to the shown list. Each new row is put at the end of the
	// adapter's own array together with an unchecked flag and a collapsed sub-control flag,
	// keeping the three per-row lists the same length, and the grown array replaces the top of
	// mListDataStack so back and refresh see every loaded row. finally always clears the loading
	// flag so scrolling can ask again.
	AsyncTaskJSON jsTask = new AsyncTaskJSON(this, false,
      Requests.getDeviceInfo(Config.get("id_site"), Config.get("id_gw"),
          id_group, "IDU,VENT,DXHRV,AHU,AWHP,M_AIR,M_WTR,SCREW_air,SCREW_water,ABSORB,J_TURBO", page),
      new Processable<JSONObject>() {
          @Override
		  public void process(JSONObject param) {
			  try {
            if (param == null || param.length() <= 0) {
              doNetworkError2();
		      return;
		    }

		    if (param == null)
		      return;

			Log.i(TAG,"requestDeviceInfo() param:"+param.toString());
          
            String HTTP_NETWORK_REQUEST_CANCEL = JsonUtils.getString(param, "HTTP_NETWORK_REQUEST_CANCEL");
		
            if (HTTP_NETWORK_REQUEST_CANCEL.equals("HTTP_NETWORK_REQUEST_CANCEL")) {
          	  bSubPageMorePage = false;
		      return;
			}
		
		    JSONObject body = JsonUtils.getObject(param, "body");
		    if (body == null || body.length() <= 0) {
			  doNetworkError2();
		      return;
		    }
		    JSONObject deviceInfos = JsonUtils.getObject(body, "device_infos");

		    String code = JsonUtils.getErrorCode(deviceInfos);

            if (checkErrorCode(code)) {
              return;
            }
          
			Log.i(TAG," requestDeviceInfo() code:"+code);
		
          JSONArray deviceInfoList = JsonUtils.getArray(deviceInfos,"deviceInfos");

          if (deviceInfoList != null && deviceInfoList.length() > 0) {
		    setViewListShow(LIST_EXSIT);

		    // 현재 목록 뒤에 다음 페이지 항목을 붙인다.
		    for (int i = 0; i < deviceInfoList.length(); i++) {
		      mResultListAdapter.getJSONArrayData().put(mResultListAdapter.getJSONArrayData().length(),
		          JsonUtils.getObject(deviceInfoList, i));
		      mResultListAdapter.addCheckList(false);
		      mResultListAdapter.addSubControlList(false);
		    }

		    JSONArray newArray = mResultListAdapter.getJSONArrayData();
            mListDataStack.set(mListDataStack.size() - 1, newArray);

			// A page under 16 rows ends paging for this group.
			if(deviceInfoList.length() < listPageItem)
			  bSubPageMorePage = false;
			else
			  bSubPageMorePage = true;

            mResultListAdapter.setFavoriteList(makeFavoriteBooleanArray(newArray));
            mResultListAdapter.notifyDataSetChanged();
            return;
          }

          // An empty page ends paging but keeps the rows already shown.
          setViewListShow(LIST_EXSIT);
          bSubPageMorePage = false;
        } catch (Exception e) {
			Log.e(TAG,"Exception e = " + e.getMessage());
            doNetworkError2();
		  } finally{
        bMorePageLodingState = false;
        stopProgress();
      }
        }
      });

      jsTask.requestJSON();
  }

  @Override
  protected int getContentViewId() {
    return R.id.Layout_Main_View;
  }

  /**
   * The database is closed and the field nulled before the base class teardown.
   */
  @Override
  protected void onDestroy() {
    if (mFavoriteDBManager != null) {
      mFavoriteDBManager.closeDB();
      mFavoriteDBManager = null;
    }
    
    super.onDestroy();
  }
  
  /**
   * The first press shows the exit toast and arms a 2000 ms reset; a second press before the reset
   * removes the pending message and leaves through endActivity.
   */
  private void finishCheck() {
    if (mFlagEnd == false) {
    	CloudCustomToast.showToast(this, getString(R.string.home_end_message));
      mFlagEnd = true;
      setHandlerEmptyMessageDelayed();
    } else {
      setHandlerRemoveMessages();
    endActivity();
  }
    
  }
  
  private void handleMessageResultEnd() {
      mFlagEnd = false;
  }
  
  private void setHandlerEmptyMessageDelayed() {
    mHandlerEnd.sendEmptyMessageDelayed(HANDLER_WHAT_END, HANDLER_END_DELAY_TIME);
  }
  
  private void setHandlerRemoveMessages() {
    if (mHandlerEnd.hasMessages(HANDLER_WHAT_END)) {
      mHandlerEnd.removeMessages(HANDLER_WHAT_END);
  }
  }
  
  /**
   * Starts the login screen with FLAG_ACTIVITY_CLEAR_TOP and the extra INTENT_ACTIVITY_FROM_LOGIN
   * set to 1, then finishes this activity.
   */
  private void endActivity() {
     startActivity(new Intent(CloudSCSiteConditionActivity.this, CloudLoginActivity
      .class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("INTENT_ACTIVITY_FROM_LOGIN", 1));
    finish();
    
    }
  
    /**
     * Clears mFlagEnd when the delayed exit message arrives, unless the activity is already
     * finishing.
     */
    private Handler mHandlerEnd = new Handler() {
	  @Override
	  public void handleMessage(Message msg) {
        if (isFinishing())
          return;
        
        handleMessageResultEnd();
      }
    };

  /**
   * Search views are bound here on each resume, then sitestatus_type is stored under
   * scmachine_control_type in Config and focus moves to the main view, away from the search box.
   */
  @Override
  protected void onResume() {
    super.onResume();

    Log.w(TAG,"########## onResume >>>>");
    
    initSearch();
    
    Config.set("scmachine_control_type", "sitestatus_type");
    
    mMainView.requestFocus();
  }
  
  /**
   * For non-master accounts shows the title's left area on device lists (type 5) and hides it on
   * group lists or before any adapter exists; master accounts leave it unchanged.
   */
  private void drawBackbutton() {
    if (isMasterAccount) {
      // master
    } else {
      if (mResultListAdapter != null) {
        if (mResultListAdapter.getListType() == 5) {
          ViewUtils.show(findViewById(R.id.title_area_left));

		  Log.e(TAG,"show(findViewById(R.id.title_area_left)");
      } else {
          ViewUtils.invisible(findViewById(R.id.title_area_left));
          
          Log.e(TAG,"invisible(findViewById(R.id.title_area_left)");  
      }
    }
	  else {//리스트 없을시 처리
          ViewUtils.invisible(findViewById(R.id.title_area_left));

		  Log.e(TAG,"show(findViewById(R.id.title_area_left)");
	  }
	}
  }

  /**
   * Paging state: nSubPage is the last requested device page, the two more-page flags say whether
   * a full page was last received for groups and for devices, and bMorePageLodingState blocks a
   * second request while one is pending. listPageItem is the page size those checks use.
   */
  private int nSubPage = 1;
  private boolean bMainPageMorePage = false;
  private boolean bSubPageMorePage = false;
  private boolean bMorePageLodingState = false;
  private int listPageItem = 16;
  AbsListView.OnScrollListener mListPageListener = new AbsListView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

      // Asks for the next page when the last row is on screen: with 10 first visible, 6 visible
      // and 16 in total, 10 + 6 equals 16 and a request starts. Only device lists page; for other
      // types the loading flag is reset at once. The group id comes from the top navigation entry,
      // and nSubPage is raised before the request, which cancelPageLoad reverts on failure.
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
        if (mResultListAdapter == null)
          return;
    
        int nListType = mResultListAdapter.getListType();
        if ((nListType == 4 && !bMainPageMorePage)
              || (nListType == 5 && !bSubPageMorePage)) {
          return;
        }
        
        int lastIndexInScreen = firstVisibleItem + visibleItemCount;
        if (lastIndexInScreen == totalItemCount && !bMorePageLodingState) {
          bMorePageLodingState = true;
          
          switch (nListType) {
            case 5: {
              JSONObject group = mMenuStackIndexArray.get(mMenuStackIndexArray.size() - 1);
              String mGroupId = JsonUtils.getString(group, "id_group");
              
			  nSubPage++;
              
			  requestTotalList(REQUEST_PAGE_DEVICE, mGroupId, nSubPage, false);
              
				break;
          }
			  default: {
              // 그룹 목록 등은 more page 가 없음.
              bMorePageLodingState = false;
		    break;
	    }
      }
    }
  }
  };

  /**
   * LIST_EXSIT shows the list and hides the empty message; LIST_EMPTY shows the message and
   * empties the adapter as a type-5 list, so mResultListAdapter must be non-null when it runs.
   */
  private void setViewListShow(int pListState) {
    switch (pListState) {
      case LIST_EXSIT: {
        ViewUtils.show(mResultList);
        ViewUtils.gone(mLayoutEmpty);
        break;
        }
        case LIST_EMPTY: {
		ViewUtils.show(mLayoutEmpty);
		ViewUtils.gone(mResultList);

		mResultListAdapter.changeDataWithType(5, new JSONArray());
		mResultListAdapter.notifyDataSetChanged();

		break;
      }
      default : break;
    }
  }
  
}
