/*
 * Edits and saves a TMS site's settings: the site name and address, an outdoor unit, one row per
 * indoor unit, and a monitoring cycle. onCreate loads the current site from the network, and
 * setSiteData fills the fields and inflates the indoor-unit rows. The Save button validates the
 * fields and builds a JSON body from them plus values kept from the site response, then sends it;
 * on ACK the body goes back to the caller as the activity result. Text watchers enforce
 * byte-length limits on the name fields. When a limit is passed, every name field is disabled and
 * a dialog opens; its result in onActivityResult re-enables the fields and trims the text to fit.
 */
package com.fenlevex.ecloud.module;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.dialog.CloudDialogUtil;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.network.Processable;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.widget.CloudCustomToast;
import com.fenlevex.ecloud.widget.CloudSoftKeyboardDectectorView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TMS 관리 추가 및 수정 화면
 *
 */
public class CloudModuleTMSSettingActivity extends CloudBaseActivity {
	
	private String TAG = CloudModuleTMSSettingActivity.class.getSimpleName();
	
	/**
	 * Codes passed to OnInputDataError, each selecting one toast message; any other value shows
	 * nothing.
	 */
	private final int SITE_NAME_INPUT_ERROR		= 1;
	private final int SITE_ADDRESS_INPUT_ERROR	= 2;
	private final int ODU_NAME_INPUT_ERROR		= 3;
	private final int IDU_NAME_INPUT_ERROR		= 4;
	
	private ScrollView 	mScrollView 			= null;
	
	private EditText	mTmsName_txt			= null;
	private EditText 	mTmsAddress_txt			= null;
	private EditText	mOduName_txt			= null;
	private EditText	mOduAddress_txt			= null;
	private TextView	mSiteCode_txt			= null;
	
	private LinearLayout mMonCycleLayout_btn	= null;
	private TextView	mMonCycle_txt			= null;
	private TextView	mMonCycleUnit_txt		= null;
	
	private TextView 	mIduAddCount_txt		= null;
	private LinearLayout mIduAddLayout			= null;
	/**
	 * Tag for the next indoor-unit row; each row view and its child fields get this value and it
	 * then increments. It returns to 1 only when onIduDeleteView leaves the row container empty.
	 * requestModuleRegister uses it as the upper bound when walking rows.
	 */
	private int 		mIduAddCount			= 1;
	/**
	 * Visible height of the scroll view, measured when a row is added and read later by the posted
	 * scroll runnable.
	 */
	private int 		mScrollView_Y;
	
	/**
	 * Set by the keyboard detector's callbacks; the scroll view's touch listener reads it to
	 * decide whether to take focus.
	 */
	private boolean 	SOFT_KEYBOARD_SHOW 		= false;
	
	/**
	 * The "body" object of the site response. requestModuleRegister reads "req", "site_code" and
	 * "idu_unit" from it, so registering before the site load succeeds sends whatever JsonUtils
	 * returns for a missing object.
	 */
	private JSONObject 	mSiteBodyData			= null;
	/**
	 * Indoor-unit objects of the last matched outdoor unit. requestModuleRegister reads "content"
	 * and "type" from it at the same index as the row being serialised.
	 */
	private JSONArray 	mDeviceBodyArrayData	= null;
	
	/**
	 * Indoor-unit name field that last took focus. The IDU text watcher and the request-39 result
	 * act on this field, not on the field that raised the event.
	 */
	private EditText	mIduEditText			= null;	
	
	/**
	 * Order matters: init must bind the views before setListener attaches to them, and the site
	 * request comes last because its result writes into those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cloud_module_tms_setting_activity);

		init();
		setListener();
		setSoftKeyBoardEvent();
		requestModuleSite();
	}
	
	/**
	 * Inflates the title bar into LayoutTop with attachToRoot true, so the returned view is the
	 * parent layout and the title buttons are looked up through it. It then binds the form views
	 * and shows the current row count.
	 */
	private void init() {
		
		//title
		Resources 				titleResources 	= getResources();
		RelativeLayout 			title_en_layout = (RelativeLayout) findViewById(R.id.LayoutTop);
		LayoutInflater			mInflater 		= (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = mInflater.inflate(R.layout.cloud_module_tms_title_img, title_en_layout, true);
		
		TextView textViewTopTitle = (TextView) convertView.findViewById(R.id.TextViewTopTitle);
		ViewUtils.setFont(this, textViewTopTitle, true);
		// Text shadow with offset 1,1, radius 0 and a fixed colour, at opacity 100.
		ViewUtils.setShadowLayerAndOpacity(textViewTopTitle, 1, 1, 0, mContext.getResources().getColor(R.color._7c1541), 100);
		
		Button back = (Button) convertView.findViewById(R.id.Button_Title_Left_Back);
		ViewUtils.setFont(this, back, false);
		back.setOnClickListener(mOnClickListener);
		
		Button save = (Button) convertView.findViewById(R.id.Button_Title_Right_Save);
		save.setOnClickListener(mOnClickListener);
		
		mScrollView 		= (ScrollView) findViewById(R.id.module_tms_setting_scrollview);
		mTmsName_txt 		= (EditText)findViewById(R.id.module_tms_setting_name_txt);
		mTmsAddress_txt 	= (EditText)findViewById(R.id.module_tms_setting_address_txt);
		mOduName_txt 		= (EditText)findViewById(R.id.module_tms_setting_odu_name_txt);
		mOduAddress_txt 	= (EditText)findViewById(R.id.module_tms_setting_odu_address_txt);
		mSiteCode_txt 		= (TextView)findViewById(R.id.module_tms_site_code_txt);
		mMonCycleLayout_btn	= (LinearLayout) findViewById(R.id.module_tms_setting_mon_cycle_btn);
		mMonCycle_txt		= (TextView)findViewById(R.id.module_tms_setting_mon_cycle_txt);
		mMonCycleUnit_txt	= (TextView)findViewById(R.id.module_tms_setting_mon_cycle_unit_txt);
		mIduAddLayout		= (LinearLayout) findViewById(R.id.module_tms_setting_idu_add_layout);
		mIduAddCount_txt	= (TextView) findViewById(R.id.module_tms_setting_idu_count_txt);
		
		// The row container starts from the layout, so the count shown here is whatever rows the
		// XML holds, usually zero.
		setIduCountTextData(mIduAddLayout.getChildCount());
		
	}
	
	/**
	 * Only the site name, address and ODU name get length watchers here. Indoor-unit rows get
	 * theirs in setIduAddInitLayout, and the ODU address field has focus styling only.
	 */
	private void setListener() {
		mTmsName_txt.setOnFocusChangeListener(mOnFocusChangeListener);
		mTmsAddress_txt.setOnFocusChangeListener(mOnFocusChangeListener);
		mOduName_txt.setOnFocusChangeListener(mOnFocusChangeListener);
		mOduAddress_txt.setOnFocusChangeListener(mOnFocusChangeListener);
		mMonCycleLayout_btn.setOnClickListener(mMonCycleOnClickListener);
		mTmsName_txt.addTextChangedListener(OnSiteNameTextWatcherListener);
		mTmsAddress_txt.addTextChangedListener(OnSiteAddressTextWatcherListener);
		mOduName_txt.addTextChangedListener(OnOduNameTextWatcherListener);
		// Letting the scroll view take focus before its children, and in touch mode, lets the
		// touch listener pull focus off an EditText by focusing the scroll view.
		mScrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
		mScrollView.setFocusable(true);
		mScrollView.setFocusableInTouchMode(true);
		mScrollView.setOnTouchListener(mOnTouchListener);
	}
	
	
	private void setIduCountTextData(int iduaddcount) {
		mIduAddCount_txt.setText(Integer.toString(iduaddcount));
		mIduAddCount_txt.invalidate();
	}
	
	/**
	 * Adds one indoor-unit row showing the given name and a read-only id. The row and its name,
	 * underline and id views are all tagged with the current mIduAddCount so that focus and delete
	 * handlers can match them later. The counter increments only after tagging.
	 */
	private void setIduAddInitLayout(String iduName, String iduId) {
		
		LayoutInflater 				inflater;
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The parent is a second inflated copy of the same layout, used only to resolve the row's
		// layout params; attachToRoot is false, so the row is added by hand below.
		View addView = inflater.inflate(R.layout.cloud_module_tms_setting_idu_add_layout, (ViewGroup) inflater.inflate(R.layout.cloud_module_tms_setting_idu_add_layout, null), false);
		
		EditText addIduName = (EditText) addView.findViewById(R.id.module_tms_setting_idu_add_name_temp_txt);
		addIduName.setTag(mIduAddCount);
		addIduName.setOnFocusChangeListener(mOnFocusChangeListener);
		// The watcher fires on the setText below, while mIduEditText may still be null or point at
		// another row, so names loaded here are checked again when focused.
		addIduName.addTextChangedListener(OnIduNameTextWatcherListener);
		addIduName.setText(iduName);
		
		View addIduName_line = (View) addView.findViewById(R.id.module_tms_setting_idu_add_name_temp_txt_line);
		addIduName_line.setTag(mIduAddCount);
		
		EditText addIduId = (EditText) addView.findViewById(R.id.module_tms_setting_idu_add_id_temp_txt);
		addIduId.setEnabled(false);
		addIduId.setTag(mIduAddCount);
		addIduId.setOnFocusChangeListener(mOnFocusChangeListener);
		addIduId.setText(iduId);
		
		addView.setTag(mIduAddCount);
		
		mIduAddLayout.addView(addView);
		
		// Reapplies the font to every view in the container, the rows added earlier included.
		ViewUtils.setFontAllView(getApplicationContext(), mIduAddLayout, false);
		
		Rect 				scrollRect = new Rect();
		
		mScrollView.getDrawingRect(scrollRect);
		mScrollView_Y = scrollRect.height();
		
		// Posted so the scroll runs after the new row is laid out. It scrolls by one visible
		// height, which moves toward the bottom, where the row was appended.
		mScrollView.post(new Runnable() {
            @Override
            public void run() {
            	mScrollView.smoothScrollBy(0, mScrollView_Y);
            }
        });
		
		mIduAddCount++;
		
		// Shows the number of child views rather than the counter. After deletions the two differ:
		// with tags 1 to 3 created and tag 2 removed, the count is 2 and the next tag is 4.
		setIduCountTextData(mIduAddLayout.getChildCount());
	}
	
	/**
	 * Removes the first row whose tag equals index. equals compares the boxed Integer tag with the
	 * boxed int, so it matches by value. When no row matches, nothing is removed but the count is
	 * still refreshed.
	 */
	private void onIduDeleteView(int index) {
		
		View 			addView;

		for(int i = 0 ; i < mIduAddLayout.getChildCount(); i++) {
			addView = mIduAddLayout.getChildAt(i);
			if(addView.getTag().equals(index))
			{
				mIduAddLayout.removeView(addView);
				break;
			}
		}
		
		mIduAddLayout.post(new Runnable() {
            @Override
            public void run() {
            	mIduAddLayout.invalidate();
            }
        });
		
		mScrollView.post(new Runnable() {
            @Override
            public void run() {
            	mScrollView.smoothScrollBy(0, 0);
            }
        });
		
		// Tags restart at 1 only once every row is gone; otherwise they keep increasing so that no
		// two rows share a tag.
		if (mIduAddLayout.getChildCount() == 0)
			mIduAddCount = 1;
		
		setIduCountTextData(mIduAddLayout.getChildCount());
	}

	/**
	 * Shows the unit first so that only the auto case hides it. For example, "600" displays as
	 * "10" with the minute unit and "10" as "10" with the second unit. Any other value leaves the
	 * cycle text unchanged but makes the unit visible.
	 */
	private String setMonCycleText(String comm_period) {
		String str_Mon_Period = "";
		ViewUtils.show(mMonCycleUnit_txt);
		if(comm_period.equals("0")) {
			mMonCycle_txt.setText(getString(R.string.text_auto));
			ViewUtils.gone(mMonCycleUnit_txt);
		} else if(comm_period.equals("10")) {
			mMonCycle_txt.setText("10");
			mMonCycleUnit_txt.setText(getString(R.string.unit_second));
		} else if(comm_period.equals("600")) {
			mMonCycle_txt.setText("10");
			mMonCycleUnit_txt.setText(getString(R.string.unit_minute));
		}
		
		return str_Mon_Period;
	}
	/**
	 * Reverses the mapping from the displayed text: auto gives "0", and "10" gives "10" with the
	 * second unit or "600" with any other unit. Text that matches neither falls back to "0".
	 */
	private String getMonCycleText() {
		String str_monCycle = mMonCycle_txt.getText().toString();
		String str_monCycleUnit = mMonCycleUnit_txt.getText().toString();
		
		String monCycle = "0";
		if(str_monCycle != null && str_monCycle.equals(getString(R.string.text_auto))) {
			monCycle = "0";
		} else if(str_monCycle != null &&  (str_monCycle.equals("10"))) {
			//second
			if(str_monCycleUnit.equals(getString(R.string.unit_second))) {
				monCycle = "10";
			}//minute
			else {
				monCycle = "600";
			}
		}
		
		return monCycle;
	}
	
	/************************************************************
	 * Request TMS Module Register
	 ************************************************************/
	private void requestModuleRegister() {
		// Checks the site name, address and ODU name in that order and stops at the first blank
		// one, trimmed, with its toast. Indoor-unit rows are checked inside the loop, so a blank
		// row name aborts after the earlier rows were serialised. Nothing is sent on a validation
		// or JSON failure.
		JSONObject  registerObj = new JSONObject();
		
		try {
			

			String str_site_name = mTmsName_txt.getText().toString();
			String str_site_address = mTmsAddress_txt.getText().toString();
			String str_odu_name = mOduName_txt.getText().toString();
			
			// TMS Name check
			if( str_site_name == null || str_site_name.trim().length() <= 0 ) {
				OnInputDataError(SITE_NAME_INPUT_ERROR);
				return;
			}
			
			// TMS Address check
			if( str_site_address == null || str_site_address.trim().length() <= 0 ) {
				OnInputDataError(SITE_ADDRESS_INPUT_ERROR);
				return;
			}
			
			// ODU name check
			if( str_odu_name == null || str_odu_name.trim().length() <= 0 ) {
				OnInputDataError(ODU_NAME_INPUT_ERROR);
				return;
			}
			
			// The outgoing "res" field copies the "req" value from the stored site body.
			registerObj.put("res", JsonUtils.getString(mSiteBodyData, "req"));
			registerObj.put("site_name", str_site_name);
			registerObj.put("site_addr", str_site_address);
			registerObj.put("comm_period", getMonCycleText());
			registerObj.put("site_code", JsonUtils.getString(mSiteBodyData, "site_code"));
			registerObj.put("odu_name", str_odu_name);
			registerObj.put("odu", mOduAddress_txt.getText().toString());
			registerObj.put("idu_unit", JsonUtils.getString(mSiteBodyData, "idu_unit"));
		

			JSONArray iduArray = new JSONArray();
			// Walks child indexes from 0 up to the tag counter and skips null children. The device
			// data is read at the same index i, so row order is assumed to match the order of
			// mDeviceBodyArrayData.
			for (int i = 0; i < mIduAddCount; i++) {
				JSONObject iduObj = new JSONObject();
				ViewGroup view = mIduAddLayout;
				if (view.getChildAt(i) != null) {
					
					EditText addIduName = (EditText)view.getChildAt(i).findViewById(R.id.module_tms_setting_idu_add_name_temp_txt);
					EditText addIduId = (EditText)view.getChildAt(i).findViewById(R.id.module_tms_setting_idu_add_id_temp_txt);
					
					// getJSONObject throws JSONException if i is past the device array; the catch
					// below then abandons the whole request.
					String content = JsonUtils.getString(mDeviceBodyArrayData.getJSONObject(i), "content");  
					String idu_type = JsonUtils.getString(mDeviceBodyArrayData.getJSONObject(i), "type");  
					String idu_Name = addIduName.getText().toString();
									
					// IDU name check
					if( idu_Name == null || idu_Name.trim().length() <= 0 ) {
						OnInputDataError(IDU_NAME_INPUT_ERROR);
						return;
					}
					
					iduObj.put("content", content);					
					iduObj.put("name", idu_Name);
					iduObj.put("idu_id", addIduId.getText().toString());
					iduObj.put("type", idu_type);
					
					iduArray.put(iduObj);
				}
			}
			
			// The indoor-unit list is sent as a JSON string inside the "idu" field, not as a
			// nested array.
			registerObj.put("idu", iduArray.toString());
			
		} catch(JSONException e) {
			e.printStackTrace();
			return;
		}
		
		requestModuleRegister(registerObj.toString());
		
	}
	
	private void OnInputDataError(int type) {
		String message = null;
		
		switch (type) {
		case SITE_NAME_INPUT_ERROR:
			message = getString(R.string.module_toast_tms_site_name_input_error);
			break;

		case SITE_ADDRESS_INPUT_ERROR:
			 message = getString(R.string.module_toast_tms_site_address_input_error);
			break;
			
		case ODU_NAME_INPUT_ERROR:
			 message = getString(R.string.module_toast_tms_odu_name_input_error);
			break;
			
		case IDU_NAME_INPUT_ERROR:
			 message = getString(R.string.module_toast_tms_idu_name_input_error);
			break;
			
		default:
			break;
		}
		
		if( message != null && message.length() > 0 )
			CloudCustomToast.showToast(this, message);
	}
	

// Dialog =============================================================================== //
	
	private void OnNetworkRegisterSettingFailDialog() {
		// Request code 34 returns to onActivityResult, where RESULT_OK retries the registration.
		CloudDialogUtil.showDialogModuleNetworkSettingFail(this, 34, null);
	}
	
	private void OnWirelessTMSListFailDialog() {
		// Request code 41 returns to onActivityResult, which closes this screen with
		// RESULT_CANCELED.
		CloudDialogUtil.showDialogModuleTMSListFail(this, 41);
	}
	
// Dialog ============================================================================== end //
	
// OnActivityResult Method ============================================================== //
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches dialog results by the request codes used in this file. Codes 36 to 39 come
		// from the over-limit dialogs, and each re-enables the fields and trims its own field to
		// the same byte limit its watcher uses. Code 44 comes from the monitoring-cycle dialog.
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
			case 34:
			{
				if(resultCode == RESULT_OK) {
					requestModuleRegister();
				}
				break;
			}
			case 36:
			{
				setControlNameEditTextEnabled(true, mTmsName_txt, 51, 0);
				break;
			}
			case 37:
			{
				setControlNameEditTextEnabled(true, mTmsAddress_txt, 99, 0);
				break;
			}
			case 38:
			{
				setControlNameEditTextEnabled(true, mOduName_txt, 30, 0);
				break;
			}
			case 39:
			{
				// mIduEditText is the last focused IDU name field; if it is null,
				// setControlNameEditTextEnabled does nothing and the name fields stay disabled.
				setControlNameEditTextEnabled(true, mIduEditText, 60, 0);
				break;
			}
			case 41:
				{
					nextActivityTMSSuccess(RESULT_CANCELED, null);
				break;
				}
			case 44:
			{
				// The dialog returns JSON with an integer "mon_cycle". It is passed back as text,
				// so only 0, 10 and 600 change the displayed value.
				String jsonObjFormat = data != null ? data.getStringExtra("INTENT_KEY_RESULT_DATA") : null;
				
				if (jsonObjFormat != null && jsonObjFormat.length() > 0) {
					try {
						JSONObject obj = new JSONObject(jsonObjFormat);
						int monCycle = JsonUtils.getInt(obj, "mon_cycle");
						setMonCycleText(Integer.toString(monCycle));
						
					} catch(JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Swaps the input background between normal and selected for the field that gained or lost
	 * focus. Fixed fields are matched by id; indoor-unit fields share ids across rows, so these
	 * are matched by tag instead.
	 */
	private void onFocusChangeResult(View pView, boolean hasFocus) {
		if (pView == null)
			return;
		
		switch (pView.getId()) {
		case R.id.module_tms_setting_name_txt:
		{
			setFocusChangeLine(mTmsName_txt, hasFocus, R.drawable.inputbox_bg_n, R.drawable.inputbox_bg_s);
			break;
		}
		case R.id.module_tms_setting_address_txt:
		{
			setFocusChangeLine(mTmsAddress_txt, hasFocus, R.drawable.inputbox_bg_n, R.drawable.inputbox_bg_s);
			break;
		}
		case R.id.module_tms_setting_odu_name_txt:
		{
			setFocusChangeLine(mOduName_txt, hasFocus, R.drawable.inputbox_bg_n, R.drawable.inputbox_bg_s);
			break;
		}
		case R.id.module_tms_setting_odu_address_txt:
		{
			setFocusChangeLine(mOduAddress_txt, hasFocus, R.drawable.inputbox_bg_n, R.drawable.inputbox_bg_s);
			break;
		}
		case R.id.module_tms_setting_idu_add_name_temp_txt:
		{
			for (int i = 0; i < mIduAddLayout.getChildCount(); i++) {
				EditText addIduName = (EditText) mIduAddLayout.getChildAt(i).findViewById(R.id.module_tms_setting_idu_add_name_temp_txt);
				// The tags are boxed Integers compared with ==, which matches only when both
				// fields hold the same Integer object.
				if(addIduName.getTag() == pView.getTag()) {
					setFocusChangeLine(addIduName, hasFocus, R.drawable.inputbox_bg_n, R.drawable.inputbox_bg_s);
					mIduEditText = addIduName;
					String str_Idu_Name = mIduEditText.getText().toString();
					// Checks the byte length on focus as well, so names already over 60 bytes,
					// such as those set by setSiteData, still raise the limit dialog.
					if (str_Idu_Name.getBytes().length > 60) {
						setControlNameEditTextEnabled(false, mIduEditText, 60, 39);
					}
					break;
				}
			}
			break;
		}
		case R.id.module_tms_setting_idu_add_id_temp_txt:
		{
			
			for (int i = 0; i < mIduAddLayout.getChildCount(); i++) {
				EditText addIduId = (EditText) mIduAddLayout.getChildAt(i).findViewById(R.id.module_tms_setting_idu_add_id_temp_txt);
				if(addIduId.getTag() == pView.getTag()) {
					setFocusChangeLine(addIduId, hasFocus, R.drawable.inputbox_bg_n, R.drawable.inputbox_bg_s);
					break;
				}
			}
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * setBackgroundResource can replace the padding with the drawable's own padding, so the
	 * padding is read first and restored after each swap.
	 */
	private void setFocusChangeLine(EditText pEditText, 
									boolean hasFocus, 
									int pDefaultResource, 
									int pFocusResource) {
		if( pEditText != null )
		{
			int pl = pEditText.getPaddingLeft();
	        int pr = pEditText.getPaddingRight();
	        int pt = pEditText.getPaddingTop();
	        int pb = pEditText.getPaddingBottom();
	        
			if( hasFocus )
			{					
				pEditText.setBackgroundResource(pFocusResource);
				pEditText.setPadding(pl, pt, pr, pb);
			}
			else
			{
				pEditText.setBackgroundResource(pDefaultResource);
				pEditText.setPadding(pl, pt, pr, pb);
			}
		}
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			if (v != null) 
			{
				switch (v.getId())
				{
					case R.id.Button_Title_Left_Back:
						finish();
						break;		
					case R.id.Button_Title_Right_Save:
						requestModuleRegister();
						break;
					default:
						break;
				}
			}
		}
	};
	
	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener(){
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			onFocusChangeResult(v, hasFocus);
		}
	};
	
	/**
	 * Any touch on the scroll view hides the keyboard for the window's focused view. With the
	 * keyboard reported hidden, the scroll view also takes focus so that edit fields lose it.
	 * Returning false lets the scroll view still handle the touch.
	 */
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			  imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
	
			  if(v.getId() == R.id.module_tms_setting_scrollview) {
				  if(SOFT_KEYBOARD_SHOW == false) {
					  
					  v.requestFocusFromTouch();
				  }
			  }
			return false;
		}
		
	};
	
	private View.OnClickListener mMonCycleOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			OnMonCycleDialog();
		}
	};
	
	private TextWatcher OnSiteNameTextWatcherListener = new TextWatcher(){

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
			String str_Site_Name = mTmsName_txt.getText().toString();
			// getBytes uses the platform default charset, so the 51 limit counts encoded bytes,
			// not characters. Request code 36 routes the dialog result back to trim this field.
			if (str_Site_Name.getBytes().length > 51) {
				setControlNameEditTextEnabled(false, mTmsName_txt, 51, 36);
			}
		}
	};
	
	private TextWatcher OnSiteAddressTextWatcherListener = new TextWatcher(){

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
			String str_Site_Address = mTmsAddress_txt.getText().toString();
			// The address limit is 99 bytes; request code 37 brings the dialog result back to trim
			// this field.
			if (str_Site_Address.getBytes().length > 99) {
				setControlNameEditTextEnabled(false,mTmsAddress_txt, 99, 37);
			}
		}
	};
	
	private TextWatcher OnOduNameTextWatcherListener = new TextWatcher(){

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
			String str_Odu_Name = mOduName_txt.getText().toString();
			// The ODU name limit is 30 bytes, with request code 38.
			if (str_Odu_Name.getBytes().length > 30) {
				setControlNameEditTextEnabled(false, mOduName_txt, 30, 38);
			}
		}
	};
	
	private TextWatcher OnIduNameTextWatcherListener = new TextWatcher(){

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
			// Checks mIduEditText rather than the edited field; the user types only into a focused
			// field, which onFocusChangeResult has already stored.
			if(mIduEditText != null) {
				String str_Idu_Name = mIduEditText.getText().toString();
				if (str_Idu_Name.getBytes().length > 60) {
					setControlNameEditTextEnabled(false, mIduEditText, 60, 39);
				}
			}
		}
	};
	
	/**
	 * Passes the current cycle in seconds (0, 10 or 600) as "mon_cycle" so the dialog can
	 * preselect it; its result returns with request code 44.
	 */
	private void OnMonCycleDialog() {
		
		JSONObject pCurrentJsonData = new JSONObject();
		try {
			
			String monCycle = getMonCycleText();
			if (monCycle != null && monCycle.length() > 0) {
				int n_monCycle = Integer.parseInt(monCycle);
				pCurrentJsonData.put("mon_cycle", n_monCycle);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		CloudDialogUtil.showDialogModuleMonCycle(this, 44, pCurrentJsonData);
	}
	
	/**
	 * Adds an invisible full-screen detector view on top of the content; its callbacks only flip
	 * SOFT_KEYBOARD_SHOW.
	 */
	private void setSoftKeyBoardEvent() {
		
		CloudSoftKeyboardDectectorView softKeyboardDecector = new CloudSoftKeyboardDectectorView(this);
		addContentView(softKeyboardDecector, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		softKeyboardDecector.setOnShownKeyboard(new CloudSoftKeyboardDectectorView.OnShownKeyboardListener() {
			
			@Override
			public void onShowSoftKeyboard() {
				SOFT_KEYBOARD_SHOW = true;
			}
		});
		
		softKeyboardDecector.setOnHiddenKeyboard(new CloudSoftKeyboardDectectorView.OnHiddenKeyboardListener() {
			
			@Override
			public void onHiddenSoftKeyboard() {
				SOFT_KEYBOARD_SHOW = false;
			}
		});
	}
	
	/**
	 * Supplies the base class hook with this screen's root view id.
	 */
	@Override
	protected int getContentViewId() {
		return R.id.Module_TMS_Setting_View;
	}
	
	/**
	 * Module site data
	 */
	private void requestModuleSite() {
		// Sends a SITE request through CloudModuleNetFunction with a progress indicator. On ACK
		// the site string from "KEY_MODULE_SITE_DATA" goes to setSiteData; on NACK the
		// list-failure dialog opens. Any other message uses the error code through handlerError,
		// and a null map, missing message or thrown exception ends in doNetworkError2.
		startProgress(false);
		
		CloudModuleNetFunction site = new CloudModuleNetFunction(
				new Processable<Map<String, Object>>() {
					public void process(Map<String, Object> param) {
						stopProgress();
						try {
							if(param == null){
								doNetworkError2();
							}else{
								Log.i(TAG, ">>  CloudModuleNetCommon.KEY_MODULE_SITE  --: " + param.get("KEY_MODULE_NETWORK_MESSAGE"));

								if (param.get("KEY_MODULE_NETWORK_MESSAGE") != null) {
									String resultMessage  = param.get("KEY_MODULE_NETWORK_MESSAGE").toString();
									if (resultMessage.equals("ACK")) {
										String str_site = param.get("KEY_MODULE_SITE_DATA").toString();
										setSiteData(str_site);
										
									} else if(resultMessage.equals("NACK")) {
										OnWirelessTMSListFailDialog();
										
									} else {
										// This cast assumes the map holds an Integer under this
										// key; a missing value or other type throws and is caught
										// below.
										int errorCode = (Integer) param.get("KEY_MODULE_NETWORK_ERROR_CODE");
										Log.e(TAG, ">>  CloudModuleNetCommon.KEY_MODULE_SITE errorCode  --: " + errorCode);
										
										handlerError(doNetworkErrorCheck(errorCode), true);	
									}

								} else {
									doNetworkError2();
								}
							}
						} catch (Exception e) {
							Log.e(TAG, "Exception e = " + e.getMessage());
							doNetworkError2();
						}	
					}
				});

		JSONObject json = new JSONObject();

		try {
			json.put("KEY_MODULE_NET_FUNCTION_PROTOCOL", CloudModuleNetCommon.SITE);

		} catch(JSONException e) {
			e.printStackTrace();
		}

		site.execute(json);
	}
	/**
	 * Module register data
	 */
	private void requestModuleRegister(final String registerBody) {
		// Same response handling as requestModuleSite, with the REGISTER protocol and the body
		// string attached. The final body is captured so that an ACK can return exactly what was
		// sent.
		startProgress(false);
		
		CloudModuleNetFunction register = new CloudModuleNetFunction(
				new Processable<Map<String, Object>>() {
					public void process(Map<String, Object> param) {
						stopProgress();
						try {
							if(param == null){
								doNetworkError2();
							}else{
								Log.i(TAG, ">>  CloudModuleNetCommon.KEY_MODULE_REGISTER  --: " + param.get("KEY_MODULE_NETWORK_MESSAGE"));

								if (param.get("KEY_MODULE_NETWORK_MESSAGE") != null) {
									String resultMessage  = param.get("KEY_MODULE_NETWORK_MESSAGE").toString();
									if (resultMessage.equals("ACK")) {
										nextActivityTMSSuccess(RESULT_OK, registerBody);
										
									} else if(resultMessage.equals("NACK")) {
										OnNetworkRegisterSettingFailDialog();
										
									} else {
										int errorCode = (Integer) param.get("KEY_MODULE_NETWORK_ERROR_CODE");
										Log.e(TAG, ">>  CloudModuleNetCommon.KEY_MODULE_REGISTER errorCode  --: " + errorCode);
										handlerError(doNetworkErrorCheck(errorCode), true);	
									}

								} else {
									doNetworkError2();
								}
							}
						} catch (Exception e) {
							Log.e(TAG, "Exception e = " + e.getMessage());
							doNetworkError2();
						}	
					}
				});

		JSONObject json = new JSONObject();

		try {
			json.put("KEY_MODULE_NET_FUNCTION_PROTOCOL", CloudModuleNetCommon.REGISTER);
			json.put("KEY_MODULE_REGISTER_BODY", registerBody);

		} catch(JSONException e) {
			e.printStackTrace();
		}

		register.execute(json);
	}
	
	/**
	 * Puts the register body, or null, under "module_tms_register_data", sets the result and
	 * closes the screen.
	 */
	private void nextActivityTMSSuccess(int resultCode, String registerData) {
		Intent str_Register_Data = new Intent();
		str_Register_Data.putExtra("module_tms_register_data", registerData);
		setResult(resultCode, str_Register_Data);
		finish();
	}
	
	/**
	 * Site Body Data Parser
	 * @param items
	 */
	private void setSiteData(String items) {
		
		// Parses the site response and fills the form. "odu" and each unit's "idu" may hold a
		// single object or an array, and wrapping a value that lacks a leading bracket lets both
		// parse as an array. Only outdoor units whose "content" is "0" are used. A JSONException
		// stops filling partway, so fields after the failing step keep their previous values.
		stopProgress();
		
		try {
			JSONObject SiteObj = new JSONObject(items);
			
			JSONObject body = JsonUtils.getObject(SiteObj, "body");
			mSiteBodyData = body;
			
			String site_name = JsonUtils.getString(body, "site_name");
			String site_addr = JsonUtils.getString(body, "site_addr");
			String comm_period = JsonUtils.getString(body, "comm_period");
			String site_code = JsonUtils.getString(body, "site_code");
			
			String str_oduObjArray = JsonUtils.getString(body, "odu");
			
			if (!str_oduObjArray.startsWith("["))
				str_oduObjArray = "[" + str_oduObjArray + "]";
			
			JSONArray oduArray = new JSONArray(str_oduObjArray);
			for (int i = 0; i < oduArray.length(); i++) {
				
				String content = JsonUtils.getString(oduArray.getJSONObject(i), "content");
				if (content.equals("0")) {
				
					JSONObject oduObj = new JSONObject(oduArray.getJSONObject(i).toString());
					
					String idu_unit = JsonUtils.getString(oduObj, "idu_unit");
					
					// With several matching outdoor units, each replaces mDeviceBodyArrayData and
					// adds its rows, and the last one's name and address stay in the ODU fields.
					if (Integer.parseInt(idu_unit) > 0) {
						String str_iduObjArray = JsonUtils.getString(oduObj, "idu");
						if (!str_iduObjArray.startsWith("["))
							str_iduObjArray = "[" + str_iduObjArray + "]";
						
						mDeviceBodyArrayData = new JSONArray(str_iduObjArray);
						for (int j = 0; j < mDeviceBodyArrayData.length(); j++) {
							
							// An indoor unit's "content" becomes the read-only id shown in its
							// row.
							String idu_id = JsonUtils.getString(mDeviceBodyArrayData.getJSONObject(j), "content");
							String idu_name = JsonUtils.getString(mDeviceBodyArrayData.getJSONObject(j), "name");
							
							setIduAddInitLayout(idu_name, idu_id);
						}
					}
					
					String odu_id = JsonUtils.getString(oduObj, "content");
					String odu_name = JsonUtils.getString(oduObj, "odu_name");
					
					mOduName_txt.setText(odu_name);
					mOduAddress_txt.setText(odu_id);
				}
			}
			
			mTmsName_txt.setText(site_name);
			mTmsAddress_txt.setText(site_addr);
			mSiteCode_txt.setText(site_code);
			
			setMonCycleText(comm_period);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * With false, disables the site name, address, ODU name and every indoor-unit name field, then
	 * opens the over-limit dialog with the given request code. With true, re-enables them and
	 * trims the given field. The dialog's JSON is still sent if building it fails partway.
	 */
	private void setControlNameEditTextEnabled(Boolean onEnabled, EditText eidtTextView, int stringMaxLength, int dialogRequestCode){
		
		if(eidtTextView != null) {
			
			// All name fields are toggled together so that no other field can be edited while the
			// limit dialog is pending.
			mTmsName_txt.setEnabled(onEnabled);
			mTmsAddress_txt.setEnabled(onEnabled);
			mOduName_txt.setEnabled(onEnabled);
			for (int i = 0; i < mIduAddLayout.getChildCount(); i++) {	
				EditText addName = (EditText) mIduAddLayout.getChildAt(i).findViewById(R.id.module_tms_setting_idu_add_name_temp_txt);
				addName.setEnabled(onEnabled);
			}
			
			eidtTextView.setEnabled(onEnabled);
	
			if(onEnabled) {
				// trim trailing characters until the byte length fits
				String temp = eidtTextView.getText().toString();
				// Always drops the last character first, then keeps dropping characters until the
				// byte length is within the limit. For example, with a limit of 30 and 31 one-byte
				// characters, one drop leaves 30 bytes. With 3-byte characters and a limit of 60,
				// 21 characters (63 bytes) become 20 (60 bytes).
				int str_length = temp.length() - 1;
				String temp_1 = temp.substring(0, str_length);
				if (temp_1.getBytes().length > stringMaxLength) {
					// onEnabled serves as the loop flag here: it is cleared when the text fits,
					// which ends the loop.
					while (onEnabled) {
						str_length = temp_1.length() - 1;
						temp_1 = temp_1.substring(0, str_length);
						if (temp_1.getBytes().length <= stringMaxLength)
							onEnabled = false;
					}
				}
				eidtTextView.setText(temp_1);
				// str_length equals the trimmed length, so the cursor lands at the end of the
				// text.
				eidtTextView.setSelection(str_length);
				
			} else {
				JSONObject json = new JSONObject();
				try {
					json.put("title", getResources().getString(R.string.module_tms_text_max_length_title));
					json.put("message", getResources().getString(R.string.module_tms_text_max_length_message));
					json.put("button",  getResources().getString(R.string.dialog_ok));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				CloudDialogUtil.dialogActivityShow(this, 1, dialogRequestCode, json, null);
			}
		}
	}
	
	  /************************************************************
	   *  SetErrorDialog
	   * 
	   * @param 	errorCode - Network error code
	   * @param   acivityEnd  
	   ************************************************************/
	private void handlerError(int errorCode, boolean acivityEnd) {
		// Maps the code returned by doNetworkErrorCheck to a reaction. 200 always ends through
		// doNetworkError2, and 201 does too when acivityEnd is true, as both callers here pass.
		// 202 and 203 only show toasts, and other codes are logged only.
		Log.e(TAG, TAG + " handlerError errorCode  --: " + errorCode);
		switch (errorCode) {
		case 200:
			doNetworkError2();
			break;
			
		case 201:
			if(acivityEnd)
				doNetworkError2();
			else
				CloudCustomToast.showToast(this, getString(R.string.module_toast_network_error_code_size_zero_message));
			break;
			
		case 202:
			CloudCustomToast.showToast(this, getString(R.string.module_toast_network_error_code_body_empty_message));
		break;
			
		case 203:
			CloudCustomToast.showToast(this, getString(R.string.module_toast_network_error_code_parse_error_message));
		break;
			
		default:
			break;
		}
		
	}
}
