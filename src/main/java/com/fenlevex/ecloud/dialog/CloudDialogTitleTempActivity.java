/*
 * Shows two cyclic wheels of whole-degree temperature titles, a lower bound on the left running 16
 * to 30 and an upper bound on the right running 18 to 30, and writes the chosen pair into the
 * settings JSON. onCreate loads the intent data, reads the display unit from Config into
 * nSetTempUnit, finds the views and builds both title lists. It then posts the setup of each
 * wheel, which places the wheel on the row matching the stored temp_left or temp_right value.
 * nSetTempUnit drives the title format, the position lookup and the unit icon alike. Each wheel's
 * change listener moves the highlighted row in its DateArrayAdapter. The right button splits the
 * selected titles back into whole and decimal parts, stores them, and hands the data to result()
 * only when the lower value does not exceed the upper; the left button goes to backActivity.
 */
package com.fenlevex.ecloud.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.wheelAdapter.ArrayWheelAdapter;
import com.fenlevex.ecloud.wheelcontrol.OnWheelChangedListener;
import com.fenlevex.ecloud.wheelcontrol.WheelView;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Dialog-styled activity for picking a minimum and maximum temperature; mSettingJsonData,
 * mCurrentJsonData, getIntent(Intent), getCurrentDataFromIntentSetting, getCurrentDataFromIntent,
 * backActivity and result are not declared here, so they come from CloudDialogBaseActivity.
 */
public class CloudDialogTitleTempActivity extends CloudDialogBaseActivity {
	// --------------------------------------------------
	private static final String TAG = "CloudDialogTitleTempActivity";
	// --------------------------------------------------
	private static final int WHEEL_VIEW_CURRENT_ITEM_DEFAULT = 0;
	/**
	 * Number of rows each wheel shows at once; it is copied into mWheelViewVisibleItem and applied
	 * inside the posted setup runnables.
	 */
	private static final int WHEEL_VIEW_VISIBLE_ITEM_DEFAULT = 3;
	/**
	 * Only the starting value of mWheelViewAdapterSelectItem; each posted setup overwrites that
	 * field with the looked-up row before building its adapter, so neither adapter receives this
	 * default.
	 */
	private static final int WHEEL_VIEW_ADAPTER_SELECT_ITEM_DEFAULT = 1;
	/**
	 * With cyclic wheels, scrolling past the last title wraps around to the first, for example
	 * from 30.0 back to 16.0 on the left wheel.
	 */
	private static final boolean WHEEL_VIEW_IS_CYCLIC = true;
	// --------------------------------------------------
	private static final int TEMP_MAX = 30;
	/**
	 * First whole degree of the left (lower-bound) list; with TEMP_MAX at 30 this yields 15
	 * entries, 16.0 through 30.0.
	 */
	private static final int TEMP_LOW_MIN = 16;
	/**
	 * First whole degree of the right (upper-bound) list; 18 to 30 gives 13 entries, so the same
	 * index means different temperatures on the two wheels, e.g. index 0 is 16.0 on the left but
	 * 18.0 on the right.
	 */
	private static final int TEMP_HIGH_MIN = 18;
	// --------------------------------------------------
	private static final int TEMP_REST_HALF_POS = 1;
	/**
	 * Decimal parts placed after the dot for each whole degree; the array has one element, which
	 * Java initialises to 0, so each Celsius title ends in ".0" and the inner list loops run once
	 * per degree.
	 */
	private static int[] TEMP_REST = new int[1]; 
	// --------------------------------------------------
	private TextView mTextViewTitle = null;
	private TextView mTextViewMinTemp = null;
	private TextView mTextViewMaxTemp = null;
	// --------------------------------------------------
	private WheelView mWheelViewLeft = null;
	private WheelView mWheelViewRight = null;
	// --------------------------------------------------
	private Button mButtonLeft = null;
	private Button mButtonRight = null;
	// --------------------------------------------------
	private int mWheelViewVisibleItem = WHEEL_VIEW_VISIBLE_ITEM_DEFAULT;
	private boolean mWheelViewIsCyclic = WHEEL_VIEW_IS_CYCLIC;
	// --------------------------------------------------
	private int mWheelViewCurrentItemLeft = WHEEL_VIEW_CURRENT_ITEM_DEFAULT;
	/**
	 * Row chosen for the left wheel during setup, found from temp_left and temp_left_rest; it
	 * stays 0, the first title, when no title matches.
	 */
	private int mWheelViewCurrentItemRight = WHEEL_VIEW_CURRENT_ITEM_DEFAULT;
	/**
	 * Used by both posted setups as a scratch slot: each one assigns it immediately before
	 * constructing its own adapter, so the value an adapter receives is always its own wheel's
	 * position.
	 */
	private int mWheelViewAdapterSelectItem = WHEEL_VIEW_ADAPTER_SELECT_ITEM_DEFAULT;
	// --------------------------------------------------
	private String[] mWheelViewListTitleLeft = null;
	private JSONArray mJsonArrayLeft = null;
	// --------------------------------------------------
	private DateArrayAdapter mDateArrayAdapterLeft = null;
	// --------------------------------------------------
	private String[] mWheelViewListTitleRight = null;
	private JSONArray mJsonArrayRight = null;
	// --------------------------------------------------
	private DateArrayAdapter mDateArrayAdapterRight = null;
	// --------------------------------------------------
	private int nSetTempUnit = 0;

	// --------------------------------------------------
	// --------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be in place before init() calls findViewById, or every view lookup
		// there would return null.
		setContentView(R.layout.cloud_dialog_title_temp_activity);
		// --------------------------------------------------
		boolean getIntent = getIntent(getIntent());
		Log.w(TAG, TAG + " onCreate boolean getIntent = " + getIntent);
		if (!getIntent) {
			finish();
		}
		// --------------------------------------------------
		boolean getCurrentDataFromIntentSetting = getCurrentDataFromIntentSetting();
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntentSetting = " + getCurrentDataFromIntentSetting);
		// The settings JSON loaded here supplies temp_left and temp_right for the initial wheel
		// positions, and resultWheel later writes the chosen values back into it.
		if (!getCurrentDataFromIntentSetting) {
			finish();
		}
		// --------------------------------------------------
		boolean getCurrentDataFromIntent = getCurrentDataFromIntent();
		// The outcome of this load is only logged; mCurrentJsonData is read again in resultWheel
		// for "set_temp" and passed on to result().
		Log.i(TAG, TAG + " onCreate boolean getCurrentDataFromIntent = " + getCurrentDataFromIntent);
		// --------------------------------------------------

		nSetTempUnit = initControlTempUnitSetting();
		// --------------------------------------------------
		init();
		// The unit is resolved before setData because the title lists and the position lookup both
		// branch on nSetTempUnit, and init() runs first so the wheel and button fields are set
		// when setData posts to them.
		setData();
	}

	// --------------------------------------------------
	// 1: default unit (unset or "temp_unit_1"), 2: "temp_unit_1f" (Fahrenheit), 0: any other value
	private int initControlTempUnitSetting() {
		int mSetTempUnit = 0;
		String control_temp_unit_setting = Config.get("control_temp_unit_setting");
		if (control_temp_unit_setting == null || control_temp_unit_setting.length() == 0
				|| control_temp_unit_setting.equals("temp_unit_1")) {
			mSetTempUnit = 1;
		} else if (control_temp_unit_setting.equals("temp_unit_1f")) {
			// Only this exact value selects Fahrenheit titles; any other unrecognised string
			// leaves 0, which the class treats like the default unit because every later check
			// tests for 2 only.
			mSetTempUnit = 2;
		}
		return mSetTempUnit;
	}

	// --------------------------------------------------
	private final void init() {
		// --------------------------------------------------
		mTextViewTitle = (TextView) findViewById(R.id.TextViewCloudDialogTitle);
		// Binds every view and applies the app font; the title is the only view set with the true
		// flag of ViewUtils.setFont.
		ViewUtils.setFont(this, mTextViewTitle, true);
		// --------------------------------------------------
		mTextViewMinTemp = (TextView) findViewById(R.id.LayoutCloudDialogWheelTempTitleMin_txt);
		ViewUtils.setFont(this, mTextViewMinTemp, false);
		// --------------------------------------------------
		mTextViewMaxTemp = (TextView) findViewById(R.id.LayoutCloudDialogWheelTempTitleMax_txt);
		ViewUtils.setFont(this, mTextViewMaxTemp, false);
		// --------------------------------------------------
		mWheelViewLeft = (WheelView) findViewById(R.id.WheelViewCloudDialogWheelLeft);
		mWheelViewRight = (WheelView) findViewById(R.id.WheelViewCloudDialogWheelRight);
		// --------------------------------------------------
		mButtonLeft = (Button) findViewById(R.id.ButtonCloudDialogButtonLeft);
		ViewUtils.setFont(this, mButtonLeft, false);
		// --------------------------------------------------
		mButtonRight = (Button) findViewById(R.id.ButtonCloudDialogButtonRight);
		ViewUtils.setFont(this, mButtonRight, false);
		// --------------------------------------------------
		mButtonLeft.setOnClickListener(mOnClickListener);
		// Both buttons share one listener, which onClickResult dispatches by view id.
		mButtonRight.setOnClickListener(mOnClickListener);
		// --------------------------------------------------
	}

	// --------------------------------------------------
	private final void setData() {
		// --------------------------------------------------
		setWheelViewListTitle();
		// --------------------------------------------------
		if (mWheelViewListTitleLeft != null && mWheelViewListTitleLeft.length > 0 && mWheelViewListTitleRight != null
				&& mWheelViewListTitleRight.length > 0) {
			// --------------------------------------------------
			mWheelViewLeft.setWheelType(1);
			// Wheels are set up only when both title lists are non-empty, which holds here because
			// the lists are built from fixed constants. The work is posted to the view so it runs
			// on the UI thread after this call returns.
			mWheelViewLeft.post(new Runnable() {

				@Override
				public void run() {
					// --------------------------------------------------
					mWheelViewLeft.setVisibleItems(mWheelViewVisibleItem);
					mWheelViewLeft.setCyclic(mWheelViewIsCyclic);
					mWheelViewLeft.setCustomDrawable(false);
					// --------------------------------------------------
					String tempLeft = JsonUtils.getString(mSettingJsonData, "temp_left");
					Log.w(TAG, TAG + " mWheelViewLeft run String tempLeft = " + tempLeft);
					String tempLeftRest = JsonUtils.getString(mSettingJsonData, "temp_left_rest");
					Log.d(TAG, TAG + " mWheelViewLeft run String tempLeftRest = " + tempLeftRest);
					// Looks up the stored lower bound in the left list, e.g. temp_left "22" with
					// temp_left_rest "0" builds "22.0", which sits at index 6 (16.0 is index 0).
					mWheelViewCurrentItemLeft = getWheelViewListTitleCurrentPosition(tempLeft, tempLeftRest, false);
					Log.d(TAG, TAG + " mWheelViewLeft run String mWheelViewCurrentItemLeft = "
							+ mWheelViewCurrentItemLeft);
					// --------------------------------------------------
					mWheelViewAdapterSelectItem = mWheelViewCurrentItemLeft;
					// --------------------------------------------------
					mDateArrayAdapterLeft = new DateArrayAdapter(getContextThis(), mWheelViewListTitleLeft,
							mWheelViewAdapterSelectItem, R.layout.cloud_dialog_title_temp_item,
							R.id.TextViewCloudDialogTitle);
					mWheelViewLeft.setViewAdapter(mDateArrayAdapterLeft);
					// The listener is added only after the initial position is set, so this first
					// positioning does not run onChangedResultLeft; the adapter already highlights
					// the right row because its constructor got the same index.
					mWheelViewLeft.setCurrentItem(mWheelViewCurrentItemLeft);
					mWheelViewLeft.addChangingListener(mOnWheelChangedListenerLeft);
					// --------------------------------------------------
				}

			});
			// --------------------------------------------------
			mWheelViewRight.setWheelType(1);
			// Same setup for the right wheel, using the upper-bound list, the temp_right keys and
			// a different row layout.
			mWheelViewRight.post(new Runnable() {

				@Override
				public void run() {
					// --------------------------------------------------
					mWheelViewRight.setVisibleItems(mWheelViewVisibleItem);
					mWheelViewRight.setCyclic(mWheelViewIsCyclic);
					mWheelViewRight.setCustomDrawable(false);
					// --------------------------------------------------
					String tempRight = JsonUtils.getString(mSettingJsonData, "temp_right");
					Log.w(TAG, TAG + " mWheelViewRight run String tempRight = " + tempRight);
					String tempRightRest = JsonUtils.getString(mSettingJsonData, "temp_right_rest");
					Log.d(TAG, TAG + " mWheelViewRight run String tempRightRest = " + tempRightRest);
					// The right list starts at 18, so a stored "22" with rest "0" maps to index 4
					// here rather than 6.
					mWheelViewCurrentItemRight = getWheelViewListTitleCurrentPosition(tempRight, tempRightRest, true);
					Log.d(TAG, TAG + " mWheelViewRight run String mWheelViewCurrentItemRight = "
							+ mWheelViewCurrentItemRight);
					// --------------------------------------------------
					mWheelViewAdapterSelectItem = mWheelViewCurrentItemRight;
					// --------------------------------------------------
					mDateArrayAdapterRight = new DateArrayAdapter(getContextThis(), mWheelViewListTitleRight,
							mWheelViewAdapterSelectItem, R.layout.cloud_dialog_title_simple_control_temp_item,
							R.id.TextViewCloudDialogTitle);
					// The two row layouts differ, but both must contain TextViewCloudDialogTitle
					// and ImageViewCloudDialogTempIcon, because DateArrayAdapter.getItem looks up
					// the icon in every row it builds.
					mWheelViewRight.setViewAdapter(mDateArrayAdapterRight);
					mWheelViewRight.setCurrentItem(mWheelViewCurrentItemRight);
					mWheelViewRight.addChangingListener(mOnWheelChangedListenerRight);
					// --------------------------------------------------
				}

			});
			// --------------------------------------------------
		}
		// --------------------------------------------------
	}

	// --------------------------------------------------
	private String[] getJsonArrayList(JSONArray pJsonArray, String pKey) {
		// Returns null when the array is null or empty or the key is blank; otherwise one entry
		// per element, each read from that element's "title" field.
		String[] item = null;
		// --------------------------------------------------
		if (pJsonArray != null && pJsonArray.length() > 0 && pKey != null && pKey.trim().length() > 0) {
			// --------------------------------------------------
			item = new String[pJsonArray.length()];
			// --------------------------------------------------
			for (int i = 0; i < pJsonArray.length(); i++) {
				item[i] = JsonUtils.getString(JsonUtils.getObject(pJsonArray, i), "title");
			}
			// --------------------------------------------------
		}
		// --------------------------------------------------
		return item;
	}

	// --------------------------------------------------
	private void setWheelViewListTitle() {
		// Fills the left list from TEMP_LOW_MIN and the right list from TEMP_HIGH_MIN, each up to
		// TEMP_MAX inclusive, with one title per whole degree and TEMP_REST entry, then copies
		// both into the arrays the adapters and the lookup use.
		Log.w(TAG, TAG + " setWheelViewListTitle");
		// --------------------------------------------------
		ArrayList<String> arrayMinTempList = new ArrayList<String>();
		ArrayList<String> arrayMaxTempList = new ArrayList<String>();
		// --------------------------------------------------
		int tempSize = TEMP_REST.length;
		// --------------------------------------------------
		for (int i = TEMP_LOW_MIN; i <= TEMP_MAX; i++) {
			for (int j = 0; j < tempSize; j++) {
				// The empty branch drops the TEMP_REST_HALF_POS entry of TEMP_MAX, so no title
				// beyond the top degree's first decimal part is added.
				if (i == TEMP_MAX && j == TEMP_REST_HALF_POS) {
					// --------------------------------------------------
				} else {
					// Celsius title is the degree, a dot, then the decimal part: i = 22 with
					// TEMP_REST[0] = 0 gives "22.0".
					String title = String.valueOf(i) + "." + String.valueOf(TEMP_REST[j]);
					if (nSetTempUnit == 2) {
						// In Fahrenheit mode the Celsius title goes through
						// StringUtils.getFarenheitTemp and its result is stored instead, so these
						// entries and their later split in resultWheel follow that method's output
						// format.
						String strTitle = StringUtils.getFarenheitTemp(title, nSetTempUnit);
						arrayMinTempList.add(strTitle);
					} else {
						arrayMinTempList.add(title);
					}
				}
			}
		}
		// --------------------------------------------------
		for (int i = TEMP_HIGH_MIN; i <= TEMP_MAX; i++) {
			for (int j = 0; j < tempSize; j++) {
				if (i == TEMP_MAX && j == TEMP_REST_HALF_POS) {
					// --------------------------------------------------
				} else {
					String title = String.valueOf(i) + "." + String.valueOf(TEMP_REST[j]);
					if (nSetTempUnit == 2) {
						String strTitle = StringUtils.getFarenheitTemp(title, nSetTempUnit);
						arrayMaxTempList.add(strTitle);
					} else {
						arrayMaxTempList.add(title);
					}
				}
			}
		}
		// --------------------------------------------------
		mWheelViewListTitleLeft = new String[arrayMinTempList.size()];
		mWheelViewListTitleRight = new String[arrayMaxTempList.size()];
		// --------------------------------------------------
		int arrayMinSize = arrayMinTempList.size();
		int arrayMaxSize = arrayMaxTempList.size();
		// --------------------------------------------------
		for (int i = 0; i < arrayMinSize; i++) {
			mWheelViewListTitleLeft[i] = arrayMinTempList.get(i);
		}
		// --------------------------------------------------
		for (int i = 0; i < arrayMaxSize; i++) {
			mWheelViewListTitleRight[i] = arrayMaxTempList.get(i);
		}
		// --------------------------------------------------
	}

	// --------------------------------------------------
	private int getWheelViewListTitleCurrentPosition(String pTemp, String pTempRest, Boolean isMaxTemp) {
		// Returns the index of the first title equal to the stored value, or 0 when the value is
		// null, blank or not found. Both title arrays are dereferenced, so setWheelViewListTitle
		// must have run first.
		int mWheelViewCurrentItem = WHEEL_VIEW_CURRENT_ITEM_DEFAULT;
		// --------------------------------------------------
		if (pTemp != null && pTemp.trim().length() > 0) {
			// --------------------------------------------------
			if (pTempRest == null) {
				// A missing decimal part counts as "0", matching the ".0" ending of generated
				// Celsius titles.
				pTempRest = "0";
			}
			// --------------------------------------------------
			String temp;
			if (nSetTempUnit == 2) {
				// In Fahrenheit mode only the stored whole value is compared, with no decimal part
				// appended.
				temp = pTemp;
			} else {
				temp = pTemp + "." + pTempRest;
			}

			// --------------------------------------------------
			if (isMaxTemp) {
				int arrayMaxSize = mWheelViewListTitleRight.length;
				for (int i = 0; i < arrayMaxSize; i++) {
					if (mWheelViewListTitleRight[i].equals(temp)) {
						mWheelViewCurrentItem = i;
						break;
					}
				}
				// --------------------------------------------------
			} else {
				int arrayMaxSize = mWheelViewListTitleLeft.length;
				for (int i = 0; i < arrayMaxSize; i++) {
					if (mWheelViewListTitleLeft[i].equals(temp)) {
						mWheelViewCurrentItem = i;
						break;
					}
				}
				// --------------------------------------------------
			}
			// --------------------------------------------------
		}
		// --------------------------------------------------
		return mWheelViewCurrentItem;
	}

	// --------------------------------------------------
	private Context getContextThis() {
		// Gives the anonymous runnables and the inner adapter the activity as a Context; inside
		// those classes a bare this would refer to the inner object instead.
		return this;
	}

	// --------------------------------------------------
	private OnWheelChangedListener mOnWheelChangedListenerLeft = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Each change of the left wheel is forwarded so its adapter can move the highlight to
			// the newly selected row.
			onChangedResultLeft(wheel, oldValue, newValue);
		}

	};

	// --------------------------------------------------
	private void onChangedResultLeft(WheelView pWheelView, int pOldValue, int pNewValue) {
		// The old and new positions are not used; updateWheelViewLeft reads
		// mWheelViewLeft.getCurrentItem() directly and passes it to setCurrentValue.
		updateWheelViewLeft();
	}

	// --------------------------------------------------
	private void updateWheelViewLeft() {
		// --------------------------------------------------
		mDateArrayAdapterLeft.setCurrentValue(mWheelViewLeft.getCurrentItem());
		// --------------------------------------------------
	}

	// --------------------------------------------------
	private OnWheelChangedListener mOnWheelChangedListenerRight = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			onChangedResultRight(wheel, oldValue, newValue);
		}

	};

	// --------------------------------------------------
	private void onChangedResultRight(WheelView pWheelView, int pOldValue, int pNewValue) {
		// Same as the left side: the right highlight follows mWheelViewRight.getCurrentItem()
		// rather than pNewValue.
		updateWheelViewRight();
	}

	// --------------------------------------------------
	private void updateWheelViewRight() {
		// --------------------------------------------------
		mDateArrayAdapterRight.setCurrentValue(mWheelViewRight.getCurrentItem());
		// --------------------------------------------------
	}

	// --------------------------------------------------
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onClickResult(v);
		}

	};

	// --------------------------------------------------
	private void onClickResult(View pView) {
		// --------------------------------------------------
		if (pView != null) {
			// --------------------------------------------------
			Log.w(TAG, TAG + " onClickResult View pView = " + pView);
			// --------------------------------------------------
			switch (pView.getId()) {
			// Leaves through backActivity; this class writes nothing into mSettingJsonData on this
			// path.
			case R.id.ButtonCloudDialogButtonLeft:
				backActivity();
				break;
			case R.id.ButtonCloudDialogButtonRight:
				// Splits, stores and range-checks the two selected titles before anything is
				// returned.
				resultWheel();
				break;
			}
			// --------------------------------------------------
		}
		// --------------------------------------------------
	}

	// --------------------------------------------------
	private void resultWheel() {
		// --------------------------------------------------
		int positionLeft = mWheelViewLeft.getCurrentItem();
		// Each wheel's current item indexes straight into the title array built in
		// setWheelViewListTitle, so those arrays must still match the adapters' contents when this
		// runs.
		Log.w(TAG, TAG + " resultWheel int positionLeft = " + positionLeft);
		// --------------------------------------------------
		String titleLeft = mWheelViewListTitleLeft[positionLeft];
		// --------------------------------------------------
		String[] tempsLeft = titleLeft.split("\\.");
		// --------------------------------------------------
		for (int i = 0; i < tempsLeft.length; i++) {
			Log.i(TAG, TAG + " resultWheel String [] tempsLeft = " + tempsLeft[i]);
		}
		// --------------------------------------------------
		String tempLeft = null;
		// Defaults are a null whole part and a "0" decimal part. "22.0" splits on the escaped dot
		// into {"22","0"}; a title with no dot gives a one-element array and keeps the "0".
		String tempLeftRest = "0";
		if (tempsLeft != null) {
			int tempMaxSize = tempsLeft.length;
			if (tempMaxSize > 1) {
				tempLeft = tempsLeft[0];
				tempLeftRest = tempsLeft[1];
			} else if (tempMaxSize > 0) {
				tempLeft = tempsLeft[0];
			}
		}
		// --------------------------------------------------
		int positionRight = mWheelViewRight.getCurrentItem();
		Log.w(TAG, TAG + " resultWheel int positionRight = " + positionRight);
		// --------------------------------------------------
		String titleRight = mWheelViewListTitleRight[positionRight];
		// --------------------------------------------------
		String[] tempsRight = titleRight.split("\\.");
		// --------------------------------------------------
		for (int i = 0; i < tempsRight.length; i++) {
			Log.i(TAG, TAG + " resultWheel String [] tempsRight = " + tempsRight[i]);
		}
		// --------------------------------------------------
		String tempRight = null;
		// The upper bound is split with the same rules as the lower bound.
		String tempRightRest = "0";
		if (tempsRight != null) {
			int tempMaxSize = tempsRight.length;
			if (tempMaxSize > 1) {
				tempRight = tempsRight[0];
				tempRightRest = tempsRight[1];
			} else if (tempMaxSize > 0) {
				tempRight = tempsRight[0];
			}
		}
		// --------------------------------------------------
		float tempLeftAllf = getStringFloat(tempLeft + "." + tempLeftRest);
		Log.d(TAG, TAG + " resultWheel float tempLeftAllf = " + tempLeftAllf);
		float tempRightAllf = getStringFloat(tempRight + "." + tempRightRest);
		Log.d(TAG, TAG + " resultWheel float tempRightAllf = " + tempRightAllf);
		// --------------------------------------------------
		if (tempLeft != null) {
			// The chosen values are stored before the range check, so after a rejected choice
			// mSettingJsonData already holds them even though result() is not called.
			isJsonPut("temp_left", tempLeft);
			isJsonPut("temp_left_rest", tempLeftRest);
		}
		// --------------------------------------------------
		if (tempRight != null) {
			isJsonPut("temp_right", tempRight);
			isJsonPut("temp_right_rest", tempRightRest);
		}
		// --------------------------------------------------
		boolean isTempMinMaxCheck = isTempMinMaxCheck(tempLeftAllf, tempRightAllf);
		// Equal bounds pass; left 25.0 with right 20.0 fails, shows the error toast and leaves the
		// dialog open.
		Log.i(TAG, TAG + " resultWheel boolean isTempMinMaxCheck = " + isTempMinMaxCheck);
		// --------------------------------------------------
		if (!isTempMinMaxCheck) {
			CloudCustomToast.showToast(this, getString(R.string.dialog_temp_error_min_max));
		} else {
			// set_temp from the current-data JSON is split and parsed like the wheel titles, but
			// its float is only logged; afterwards result() receives both JSON objects.
			String setTemp = JsonUtils.getString(mCurrentJsonData, "set_temp");
			Log.d(TAG, TAG + " resultWheel setTemp = " + setTemp);
			// --------------------------------------------------
			if (setTemp != null && setTemp.length() > 0) {
				// --------------------------------------------------
				String[] setTemps = setTemp.split("\\.");
				// --------------------------------------------------
				for (int i = 0; i < setTemps.length; i++) {
					Log.i(TAG, TAG + " resultWheel String [] setTemps = " + setTemps[i]);
				}
				// --------------------------------------------------
				String tempSet = null;
				String tempSetRest = "0";
				if (setTemps != null) {
					int tempMaxSize = setTemps.length;
					if (tempMaxSize > 1) {
						tempSet = setTemps[0];
						tempSetRest = setTemps[1];
					} else if (tempMaxSize > 0) {
						tempSet = setTemps[0];
					}
				}
				// --------------------------------------------------
				float tempSetAllf = getStringFloat(tempSet + "." + tempSetRest);
				Log.d(TAG, TAG + " resultWheel float tempSetAllf = " + tempSetAllf);
				// --------------------------------------------------
			}
			// --------------------------------------------------
			result(mSettingJsonData, mCurrentJsonData);
			// --------------------------------------------------
		}
		// --------------------------------------------------
	}

	// --------------------------------------------------
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// --------------------------------------------------
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// --------------------------------------------------
			backActivity();
			// --------------------------------------------------
			return true;
			// --------------------------------------------------
		} else {
			// --------------------------------------------------
			return super.onKeyUp(keyCode, event);
			// --------------------------------------------------
		}
		// --------------------------------------------------
	}

	// --------------------------------------------------
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		// --------------------------------------------------
		int mCurrentItem;
		/**
		 * mCurrentValue is the row to highlight; mCurrentItem is the row being built, set by
		 * getItem and compared in configureResourceTextView. The adapter enlarges and brightens
		 * the highlighted row, shows its unit icon and dims every other row.
		 */
		int mCurrentValue;

		// --------------------------------------------------
		public DateArrayAdapter(Context context, String[] titleArray, int current, int pItemResource, int pItemTextResource) {
			// current sets the first highlighted row; the row layout and its text view id are set
			// on the base adapter for every row it builds.
			super(context, titleArray);
			mCurrentValue = current;
			setItemResource(pItemResource);
			setItemTextResource(pItemTextResource);
		}

		// --------------------------------------------------
		@Override
		protected void configureResourceTextView(TextView view) {
			// Styling compares mCurrentItem, which getItem sets to the index being built before
			// calling super.getItem, with mCurrentValue: the matching row gets the selected
			// colour, 30dip text and shadow opacity 100, any other row 22.5dip text, the
			// unselected colour and opacity 20.
			super.configureResourceTextView(view);
			// --------------------------------------------------
			Log.w(TAG, TAG + " configureResourceTextView int mCurrentItem = " + mCurrentItem + " mCurrentValue = " + mCurrentValue);
			// --------------------------------------------------
			ViewUtils.setFont(getContextThis(), view, false);
			// --------------------------------------------------
			if (mCurrentItem == mCurrentValue) {
				// --------------------------------------------------
				view.setTextColor(getContextThis().getResources().getColor(R.color.dialog_wheel_temp_selected_text_color));
				view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f);
				// --------------------------------------------------
				ViewUtils.setShadowLayerAndOpacity(view, 0.6f, 0.0f, 2.0f, getContextThis().getResources().getColor(R.color._ffffff), 100);
				// --------------------------------------------------
			} else {
				// --------------------------------------------------
				view.setTextColor(getContextThis().getResources().getColor(R.color.dialog_wheel_temp_unselected_text_color));
				view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.5f);
				// --------------------------------------------------
				ViewUtils.setShadowLayerAndOpacity(view, 0.6f, 0.0f, 2.0f, getContextThis().getResources().getColor(R.color._ffffff), 20);
				// --------------------------------------------------
			}
			// --------------------------------------------------
		}

		// --------------------------------------------------
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// --------------------------------------------------
			mCurrentItem = index;
			// --------------------------------------------------
			View item = super.getItem(index, cachedView, parent);
			// --------------------------------------------------
			ImageView view = (ImageView)item.findViewById(R.id.ImageViewCloudDialogTempIcon);

			// The icon view is used without a null check, so each row layout must include
			// ImageViewCloudDialogTempIcon. The Fahrenheit drawable is chosen only when
			// nSetTempUnit is 2, the Celsius one otherwise, including the 0 case.
			if (nSetTempUnit == 2) {
				view.setImageResource(R.drawable.popup_wheel_f);
			} else {
				view.setImageResource(R.drawable.popup_wheel_c);
			}
			// --------------------------------------------------
			if (mCurrentItem == mCurrentValue) {
				// Only the highlighted row shows the unit icon; every other row hides it through
				// ViewUtils.invisible.
				ViewUtils.show(view);
			} else {
				ViewUtils.invisible(view);
			}
			// --------------------------------------------------
			return item;
			// --------------------------------------------------
		}

		// --------------------------------------------------
		public void setCurrentValue(int pCurrentValue) {
			// Stores the new highlighted row and notifies the wheel's observers so the rows are
			// rebuilt through getItem with the new comparison.
			mCurrentValue = pCurrentValue;
			// --------------------------------------------------
			notifyDataChangedEvent();
			// --------------------------------------------------
		}
		// --------------------------------------------------
	}

	// --------------------------------------------------
	private boolean isJsonPut(String pKey, Object pObject) {
		// --------------------------------------------------
		boolean result = true;
		// --------------------------------------------------
		try {
			// JSONObject.put throws JSONException for a null key or a non-finite number; that case
			// is logged and turns the result false, a result the callers here do not check.
			mSettingJsonData.put(pKey, pObject);
		} catch (JSONException e) {
			result = false;
			Log.e(TAG, TAG + " isJsonPut catch JSONException e = " + e);
			e.printStackTrace();
		}
		// --------------------------------------------------
		return result;
		// --------------------------------------------------
	}

	// --------------------------------------------------
	private float getStringFloat(String pFloat) {
		// --------------------------------------------------
		float result = 0.0f;
		// --------------------------------------------------
		if (pFloat != null && pFloat.length() > 0) {
			// --------------------------------------------------
			try {
				// Returns 0.0f for null, empty or unparsable text; "null.0", for example, logs the
				// NumberFormatException and yields 0.
				result = Float.parseFloat(pFloat);
			} catch (NumberFormatException e) {
				Log.e(TAG, TAG + " getStringFloat catch NumberFormatException e = " + e);
				e.printStackTrace();
			}
			// --------------------------------------------------
		}
		// --------------------------------------------------
		return result;
		// --------------------------------------------------
	}

	// --------------------------------------------------
	private boolean isTempMinMaxCheck(float pMin, float pMax) {
		// --------------------------------------------------
		boolean result = false;
		// --------------------------------------------------
		if (pMin <= pMax) {
			// Inclusive check: an equal minimum and maximum count as valid, so 22.0 with 22.0
			// passes.
			result = true;
		}
		// --------------------------------------------------
		return result;
		// --------------------------------------------------
	}

	// --------------------------------------------------
	private boolean isSetTempCheck(float pSet, float pMin, float pMax) {
		// --------------------------------------------------
		boolean result = false;
		// --------------------------------------------------
		if (pMin <= pSet && pSet <= pMax) {
			// True only when pSet lies in the closed range from pMin to pMax; 24 with bounds 18
			// and 24 passes, while 24.5 fails.
			result = true;
		}
		// --------------------------------------------------
		return result;
		// --------------------------------------------------
	}

	// --------------------------------------------------
}
