/*
 * Static Android helpers for the site-condition screens: they show, hide and enable views, style
 * TextView paint and text, and build detail rows from a JSON array and a map of register values.
 * They also map device, mode, fan and Wi-Fi strings to drawable, colour and string resource ids,
 * and compose control-result toasts. The row builders inflate an item layout and read "menuText",
 * "unitText" and "regNum…" keys from each JSON object. They turn those names into text through
 * StringUtils.getStringResourceByName, look values up in the map, and finish with setFontAllView,
 * which walks the tree applying the application's typefaces. The toast and mode-string helpers
 * read their strings from the static CloudBaseActivity.mContext, so they depend on that field
 * being non-null. The only mutable state is two static colour fields that setToggleBtnState
 * overwrites on every call.
 */
package com.fenlevex.ecloud.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudApplication;
import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.sitecondition.CloudSCControlItem;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder of static helpers only; the private constructor below keeps it from being instantiated,
 * so every call goes through the class name.
 */
public class ViewUtils {
	private static final String TAG = "ViewUtils";

	/**
	 * MAX_PERCENT and MAX_ALPHA scale a 0–100 percentage into a 0–255 alpha in
	 * setShadowLayerAndOpacity.
	 */
	public static final int MAX_ALPHA = 255;
	public static final int MAX_PERCENT = 100;

	/**
	 * Navigation category codes 1 to 11, turned into labels by getNavicationTypeName; no other
	 * value in this class is mapped, and an unknown code gives an empty label.
	 */
	public static final int NAVICATION_TYPE_ALL_MACHINE = 1;
	public static final int NAVICATION_TYPE_ALL_STATE = 2;
	public static final int NAVICATION_TYPE_INNER_MACHINE = 3;
	public static final int NAVICATION_TYPE_Ventilation = 4;
	public static final int NAVICATION_TYPE_DX_Ventilation = 5;
	public static final int NAVICATION_TYPE_POWER_ON = 6;
	public static final int NAVICATION_TYPE_POWER_OFF = 7;
	public static final int NAVICATION_TYPE_ERROR = 8;
	public static final int NAVICATION_TYPE_NETWORK_ERROR = 9;
	public static final int NAVICATION_TYPE_SCHEDULE_CONTROL = 10;
	public static final int NAVICATION_TYPE_LOCK = 11;

	/**
	 * Button state codes read by setToggleBtnState; Unselect (2) and Not_Touch (3) share one case
	 * there and render identically.
	 */
	private static final int Btn_State_Select = 1;
	private static final int Btn_State_Unselect = 2;
	private static final int Btn_State_Not_Touch = 3;
	private static final int Btn_State_Dim = 4;

	/**
	 * These hold resolved colour values, not resource ids; setToggleBtnState reloads both from
	 * resources on every call before reading them, so they never carry a stale value between
	 * calls.
	 */
	private static int nToggleBtnSelectText;
	private static int nToggleBtnDeselectText;

	private ViewUtils() {
	};

	/**
	 * Makes the view VISIBLE and invalidates it, but only when it is not already visible, so
	 * repeated calls cost nothing; a null view is returned unchanged, and the argument is returned
	 * to allow chaining.
	 */
	public static View show(View view) {
		if (view != null && view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
			view.invalidate();
		}
		return view;
	}

	/**
	 * Same as show but skips invalidate, leaving the redraw to setVisibility's own layout pass.
	 */
	public static View showNoInvalidate(View view) {
		if (view != null && view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * Sets GONE (removed from layout, no space kept) only when the view isn't already gone, then
	 * invalidates; null is passed straight through.
	 */
	public static View gone(View view) {
		if (view != null && View.GONE != view.getVisibility()) {
			view.setVisibility(View.GONE);
			view.invalidate();
		}
		return view;
	}

	/**
	 * GONE without the extra invalidate; a no-op for null or an already-gone view.
	 */
	public static View goneNoInvalidate(View view) {
		if (view != null && View.GONE != view.getVisibility()) {
			view.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * INVISIBLE keeps the view's layout space while hiding it, unlike gone; no invalidate is
	 * issued here.
	 */
	public static View invisible(View view) {
		if (view != null && View.INVISIBLE != view.getVisibility()) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * Calls setEnabled only when the current enabled flag differs from state, so a view already in
	 * that state is left untouched.
	 */
	public static View enable(final View view, boolean state) {
		if (view != null && view.isEnabled() != state) {
			view.setEnabled(state);
		}
		return view;
	}

	/**
	 * ORs in the fake-bold paint flag, so any flags already set (underline, strike-through)
	 * survive; a null text becomes "" rather than being passed to setText.
	 */
	public static void setBoldStyle(TextView textview, String text) {
		textview.setPaintFlags(textview.getPaintFlags()| Paint.FAKE_BOLD_TEXT_FLAG);
		textview.setText(text == null ? "" : text);
		textview.invalidate();
	}

	/**
	 * Fake-bold version of setColorText; the markup conversion below is identical.
	 */
	public static void setBoldColorText(TextView textview, String text) {
		textview.setPaintFlags(textview.getPaintFlags()| Paint.FAKE_BOLD_TEXT_FLAG);
		if (text == null) {
			textview.setText("");
		} else if (text.contains("#@$")) {
			// "#@$" becomes an opening red font tag and "$#@" a closing one; for example "Temp
			// #@$30$#@ C" turns into "Temp <font color=red>30</font> C", rendered through
			// Html.fromHtml. The replacement runs only when the opening marker appears, so a lone
			// closing marker stays as literal text.
			text = text.replace("#@$", "<font color=red>").replace("$#@", "</font>");
			textview.setText(Html.fromHtml(text));
		} else {
			textview.setText(text);
		}
		textview.invalidate();
	}

	/**
	 * Same marker handling as setBoldColorText without touching paint flags; text without "#@$" is
	 * set as plain text, not parsed as HTML.
	 */
	public static void setColorText(TextView textview, String text) {
		if (text == null) {
			textview.setText("");
		} else if (text.contains("#@$")) {
			text = text.replace("#@$", "<font color=red>").replace("$#@", "</font>");
			textview.setText(Html.fromHtml(text));
		} else {
			textview.setText(text);
		}
		textview.invalidate();
	}

	public static void setBoldStyle(TextView textview) {
		textview.setPaintFlags(textview.getPaintFlags()| Paint.FAKE_BOLD_TEXT_FLAG);
	}

	/**
	 * Adds the underline flag on top of the existing paint flags.
	 */
	public static void setTextViewBottomLine(TextView pTextView){
		pTextView.setPaintFlags(pTextView.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
	}

	/**
	 * Adds the strike-through flag; like the other flag helpers it does not invalidate, leaving
	 * redraw to the TextView.
	 */
	public static void setTextViewCenterLine(TextView pTextView){
		pTextView.setPaintFlags(pTextView.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
	}

	/**
	 * Toggles only the fake-bold bit: true ORs it in, false masks it out with AND NOT, so other
	 * flags are preserved in both directions.
	 */
	public static void setTextViewFakeBold(TextView pTextView, boolean pState){
		if (pState){
			pTextView.setPaintFlags(pTextView.getPaintFlags()| Paint.FAKE_BOLD_TEXT_FLAG);
		}else{
			pTextView.setPaintFlags(pTextView.getPaintFlags()& (~Paint.FAKE_BOLD_TEXT_FLAG));
		}
	}

	/**
	 * 메인메뉴 5개 세팅
	 *
	 * @param type
	 *            메뉴를 식별할 Type값
	 * @param menu_layout
	 *            버튼 View
	 * @param strMenuName
	 *            Menu name
	 * @param listener
	 *            Click event
	 */
	public static void bindMenuSet(int type, View menu_layout,
			String strMenuName, View.OnClickListener listener) {
		// A null layout is skipped silently; the layout must contain Txt_Menu_Name, because the
		// found TextView is used without a null check.
		if (menu_layout != null) {
			TextView mMenuName = (TextView) menu_layout
					.findViewById(R.id.Txt_Menu_Name);
			mMenuName.setText(strMenuName);

			// The menu type is stored as an Integer tag so a shared click listener can tell the
			// menus apart via getTag.
			menu_layout.setTag(Integer.valueOf(type));
			menu_layout.setOnClickListener(listener);
		}
	}

	/**
	 * Lays the JSON items out as a grid two columns wide, one horizontal LinearLayout per row, and
	 * appends each row to mainLayout. Labels come from resource names in "menuText" and
	 * "unitText", and the value comes from map under the item's "regNum".
	 */
	public static void bindTabSubMenuSet(Context ctx, LayoutInflater inflater,
			LinearLayout mainLayout,JSONArray arryObj, HashMap<String, String> map) {
		View mItemView;
		LinearLayout mllcoltemp;
		// One params object, MATCH_PARENT with weight 1, is shared by every row and cell, so cells
		// in a row split the width equally.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, 1);
		String menuText;
		String unitText;
		String unitObjText;
		String regNum;

		String menuObjText;
		int mCols = 2;
		int mItemCnt = 0;
		int mRows = 1;
		mItemCnt = arryObj.length();

		// Float division before ceil rounds partial rows up; for example 5 items over 2 columns
		// gives ceil(2.5) = 3 rows, and 0 items gives 0 rows so nothing is added.
		mRows = (int) Math.ceil((float) mItemCnt / mCols);
		
		Log.e(TAG, "setViewDeviceMultiShow mRows: "+mRows);

		for (int y = 0; y < mRows; y++) {

			mllcoltemp = new LinearLayout(ctx);
			mllcoltemp.setLayoutParams(layoutParams);

			for (int x = 0; x < mCols; x++) {

				// Flat index into arryObj for this cell; row 2, column 1 gives 2 * 2 + 1 = 5.
				int nCurRowIndex = y * mCols + x;

				// A cell is inflated even when it has no data, so that the last row keeps two
				// equal-width slots.
				mItemView = inflater.inflate(
						R.layout.cloud_dialog_title_detail_information_item_all_sub,
						null);

				// Index past the last item: the 5-item example reaches index 5 here and gets an
				// empty filler cell, whose layout text is left as is.
				if (nCurRowIndex + 1 > mItemCnt) {
					mllcoltemp.setOrientation(LinearLayout.HORIZONTAL);
					mItemView.setLayoutParams(layoutParams);
					mllcoltemp.addView(mItemView);
				} else {

					mllcoltemp.setOrientation(LinearLayout.HORIZONTAL);
					mItemView.setLayoutParams(layoutParams);

					TextView mTabName = (TextView) mItemView
							.findViewById(R.id.tv_tab_name);
					TextView mTabValue = (TextView) mItemView
							.findViewById(R.id.tv_tab_value);
					TextView mTabValueSub = (TextView) mItemView
							.findViewById(R.id.tv_tab_value_sub);

					// Reset per cell so that a failed JSON read cannot reuse the previous cell's
					// strings.
					menuText = null;
					unitText = null;
					menuObjText = null;
					unitObjText = null;
					regNum = null;

					// On JSONException the stack trace is printed, and the names still null at
					// that point are passed on to the resource lookup and map.get below.
					try {
						menuObjText = JsonUtils.getString(arryObj
								.getJSONObject(nCurRowIndex), "menuText");
						unitObjText = JsonUtils.getString(arryObj
								.getJSONObject(nCurRowIndex), "unitText");
						regNum = JsonUtils.getString(
								arryObj.getJSONObject(nCurRowIndex), "regNum");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// The JSON holds resource names rather than display text; StringUtils resolves
					// them against ctx to get the localized strings.
					menuText = StringUtils.getStringResourceByName(ctx,
							menuObjText);
					unitText = StringUtils.getStringResourceByName(ctx,
							unitObjText);

					Log.d(TAG, "menuText: " + menuText);

					if (mTabName != null) {
						mTabName.setText(menuText);
					}

					if (mTabValue != null) {
						// Values are keyed by register number as a string; a number absent from
						// the map gives null, and setText receives that null.
						mTabValue.setText(map.get(regNum));
					}

					if (mTabValueSub != null) {
						mTabValueSub.setText(unitText);
					}

					mllcoltemp.addView(mItemView);
				}
			}
			// Every row is added whole, including rows padded with filler cells.
			mainLayout.addView(mllcoltemp);
		}

		// Fonts are applied after all rows exist because setFontAllView walks the whole
		// mainLayout, including children added by earlier calls.
		setFontAllView(ctx, mainLayout, false);

	}

	/**
	 * Builds a table with a header row whose captions depend on the first item's "listType", then
	 * one row per JSON item with two value slots. Each slot shows either text with a unit or an
	 * on/off image, taken from map under that item's "regNum1" and "regNum2".
	 */
	public static void bindTabSubMenuSetScrollWater(Context ctx,
			LayoutInflater inflater, LinearLayout mainLayout,
			JSONArray arryObj, HashMap<String, String> map) {
		View mItemView;
		LinearLayout mllcoltemp;
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, 1);
		String menuText;
		String unitText;
		String unitObjText;
		String regNum1;
		String regNum2;
		String menuObjText;

		// One row per item here; there is no column grid as in bindTabSubMenuSet.
		int mRows = arryObj.length();
		// This first LinearLayout holds only the header; the loop below replaces the variable with
		// a fresh one for each data row.
		mllcoltemp = new LinearLayout(ctx);

		View headerView = inflater.inflate(
				R.layout.cloud_dialog_title_detail_information_item_scroll_water_all_title,
				null);

		mllcoltemp.setOrientation(LinearLayout.HORIZONTAL);
		headerView.setLayoutParams(layoutParams);

		TextView mTabTitleName = (TextView) headerView
				.findViewById(R.id.tv_tab_title_name);
		TextView mTabTitleValue1 = (TextView) headerView
				.findViewById(R.id.tv_tab_title_value1);
		TextView mTabTitleValue2 = (TextView) headerView
				.findViewById(R.id.tv_tab_title_value2);

		// listType is read only from element 0 and applies to the header of the whole table, so
		// arryObj is expected to have at least one element and a non-null "listType".
		String listType = JsonUtils
				.getString(JsonUtils.getObject(arryObj, 0), "listType");

		Log.e(TAG, "bindTabSubMenuSetScrollWater listType : " + listType);

		// "totalsub1" gives a loading-water output temperature caption with "#1"/"#2" columns, and
		// "totalsub2" gives pump, loading-water and reservoir-water captions.
		if (listType.equals("totalsub1")) {
			mTabTitleName.setText(ctx.getResources().getString(
					R.string.dialog_detail_info_loading_water_output_temp));
			mTabTitleValue1.setText("#1");
			mTabTitleValue2.setText("#2");
		} else if (listType.equals("totalsub2")) {

			
			mTabTitleName.setText(ctx.getResources().getString(
					R.string.dialog_detail_info_pump));
			mTabTitleValue1.setText(ctx.getResources().getString(
					R.string.dialog_detail_info_loading_water));
			mTabTitleValue2.setText(ctx.getResources().getString(
					R.string.dialog_detail_info_reservoir_water));
					
		} else {
			// Any other listType only labels the two value columns, leaving the name caption as
			// defined in the layout.
			mTabTitleValue1.setText("#1");
			mTabTitleValue2.setText("#2");
		}

		// The header is added to mainLayout before any data row, so it always sits first.
		mllcoltemp.addView(headerView);
		mainLayout.addView(mllcoltemp);

		Log.e(TAG, "setViewDeviceMultiShow mRows: " + mRows);

		for (int y = 0; y < mRows; y++) {

			mllcoltemp = new LinearLayout(ctx);
			mllcoltemp.setLayoutParams(layoutParams);

			mItemView = inflater
					.inflate(
							R.layout.cloud_dialog_title_detail_information_item_scroll_water_all_sub,
							null);

			mllcoltemp.setOrientation(LinearLayout.HORIZONTAL);
			mItemView.setLayoutParams(layoutParams);

			RelativeLayout mRlTabValue1 = (RelativeLayout) mItemView
					.findViewById(R.id.rl_tv_tab_value1);
			RelativeLayout mRlTabValue2 = (RelativeLayout) mItemView
					.findViewById(R.id.rl_tv_tab_value2);

			TextView mTabName = (TextView) mItemView
					.findViewById(R.id.tv_tab_name);
			TextView mTabValue1 = (TextView) mItemView
					.findViewById(R.id.tv_tab_value1);

			TextView mTabValue1UnitName = (TextView) mItemView
					.findViewById(R.id.tv_tab_unit1);

			TextView mTabValue2 = (TextView) mItemView
					.findViewById(R.id.tv_tab_value2);

			TextView mTabValue2UnitName = (TextView) mItemView
					.findViewById(R.id.tv_tab_unit2);

			RelativeLayout mRlTabValueForIv1 = (RelativeLayout) mItemView
					.findViewById(R.id.rl_tab_value1);
			RelativeLayout mRlTabValueForIv2 = (RelativeLayout) mItemView
					.findViewById(R.id.rl_tab_value2);
			ImageView mIvTabValue1 = (ImageView) mItemView
					.findViewById(R.id.iv_tab_value1);
			ImageView mIvTabValue2 = (ImageView) mItemView
					.findViewById(R.id.iv_tab_value2);

			// Cleared per row so a JSON failure leaves nulls rather than the previous row's keys.
			menuText = null;
			unitText = null;
			menuObjText = null;
			unitObjText = null;
			regNum1 = null;
			regNum2 = null;

			try {
				menuObjText = JsonUtils.getString(arryObj.getJSONObject(y),
						"menuText");
				regNum1 = JsonUtils.getString(arryObj.getJSONObject(y),
						"regNum1");
				regNum2 = JsonUtils.getString(arryObj.getJSONObject(y),
						"regNum2");

				unitObjText = JsonUtils.getString(arryObj.getJSONObject(y),
						"unitText");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Resource names are resolved here; unitText is compared with "unit_onoff" below, so
			// the resolved string decides the mode.
			menuText = StringUtils.getStringResourceByName(ctx, menuObjText);
			unitText = StringUtils.getStringResourceByName(ctx, unitObjText);

			Log.d(TAG, "menuText: " + menuText);

			if (mTabName != null) {
				mTabName.setText(menuText);
			}

			boolean bOnOffType = false;

			// Only regNum1's value and this row's unit decide whether the row is on/off or text,
			// and regNum2 follows the same mode. A register missing from the map counts as text.
			if ("ON".equalsIgnoreCase(map.get(regNum1))
					|| "OFF".equalsIgnoreCase(map.get(regNum1))
					|| unitText.equalsIgnoreCase("unit_onoff")) {
				bOnOffType = true;
			} else {
				bOnOffType = false;
			}

			// Exactly one pair of containers is shown per row: the image pair for on/off rows, the
			// text pair otherwise, and the other pair is set GONE.
			if (bOnOffType) {
				
				show(mRlTabValueForIv1);
				show(mRlTabValueForIv2);
										
				gone(mRlTabValue1);
				gone(mRlTabValue2);


				
			} else {

				show(mRlTabValue1);
				show(mRlTabValue2);
										
				gone(mRlTabValueForIv1);
				gone(mRlTabValueForIv2);

			}

			// Text rows: each slot shows the mapped value and unit, except for the listed register
			// keys, which are combined from two registers.
			if (!bOnOffType) {

				if (mTabValue1 != null) {

					// For these four keys the value shown is the sum of this key's value and the
					// value at the next key (key + 1), divided by 60. For example, "30145" reads
					// 30145 and 30146, and values 90 and 30 give 120 / 60 = 2.0.
					if (regNum1.equals("30145") || regNum1.equals("30245")
							|| regNum1.equals("30345")
							|| regNum1.equals("30445")) {

						// The next key is built by parsing regNum1 as an int, adding 1 and turning
						// it back into a string for the map lookup.
						int ntemp = StringUtils.StrToInt(regNum1) + 1;

						double dOne = StringUtils.StrToDouble(map.get(regNum1));
						double dTwo = StringUtils.StrToDouble(map.get(Integer
								.toString(ntemp)));

						double dValue = (dOne + dTwo) / 60;

						// Cut, not rounded, to one digit after the point: "2.0" keeps indexOf(".")
						// + 2 = 3 characters, and 2.3456 becomes "2.3".
						int ndot = Double.toString(dValue).indexOf(".") + 2;

						mTabValue1.setText(Double.toString(dValue).substring(0,
								ndot));
					} else {
						// The ordinary path also sets the unit label; the combined path above
						// leaves the unit label as in the layout.
						mTabValue1.setText(map.get(regNum1));
						mTabValue1UnitName.setText(unitText);
					}
				}

				if (mTabValue2 != null) {

					// Same sum-and-divide-by-60 handling for the second column, keyed on the
					// partner registers of the first column's list.
					if (regNum2.equals("30147") || regNum2.equals("30247")
							|| regNum2.equals("30347")
							|| regNum2.equals("30447")) {
						int ntemp = StringUtils.StrToInt(regNum2) + 1;

						double dOne = StringUtils
								.StrToDouble(map.get(regNum2));
						double dTwo = StringUtils.StrToDouble(map.get(Integer
								.toString(ntemp)));

						double dValue = (dOne + dTwo) / 60;

						int ndot = Double.toString(dValue).indexOf(".") + 2;

						mTabValue2.setText(Double.toString(dValue).substring(0,
								ndot));
					} else {
						mTabValue2.setText(map.get(regNum2));
						mTabValue2UnitName.setText(unitText);
					}
				}
			} else {

				// On/off rows: "ON" or "1", in any letter case, gives the on image, any other
				// present value the off image, and a missing key leaves the layout's default
				// image.
				if (regNum1 != null) {
					if (map.get(regNum1) != null) {
						if (map.get(regNum1).equalsIgnoreCase("ON")
								|| map.get(regNum1).equalsIgnoreCase("1")) {
							mIvTabValue1
									.setImageResource(R.drawable.qcontrol_medium_on);
						} else {
							mIvTabValue1
									.setImageResource(R.drawable.qcontrol_medium_off);
						}
					}
				}

				if (regNum2 != null) {
					if (map.get(regNum2) != null) {
						if (map.get(regNum2).equalsIgnoreCase("ON")
								|| map.get(regNum2).equalsIgnoreCase("1")) {
							mIvTabValue2
									.setImageResource(R.drawable.qcontrol_medium_on);
						} else {
							mIvTabValue2
									.setImageResource(R.drawable.qcontrol_medium_off);
						}
					}
				}
			}

			// Each data row gets its own LinearLayout, added to mainLayout straight away, so rows
			// appear in JSON order.
			mllcoltemp.addView(mItemView);
			mainLayout.addView(mllcoltemp);
		}

		// Fonts are applied once over the whole table after all rows, the header included, are
		// attached.
		setFontAllView(ctx, mainLayout, false);
	}

	/**
	 * Builds one detail row for a single JSON object, using the layout picked by listType. It
	 * returns the inflated view, or null when listType matches none of the three names;
	 * setFontAllView accepts that null.
	 */
	public static View bindTabNormalSet(Context ctx, LayoutInflater inflater,
			String listType, JSONObject curObj, HashMap<String, String> map) {
		View mItemView = null;
		boolean bOnOffType = false;
		// "totalmain" and "onofflist" rows show an on/off image, while "unitlist" rows show a text
		// value with a unit; the check ignores letter case.
		if (listType.equalsIgnoreCase("totalmain")) {
			mItemView = inflater.inflate(
					R.layout.cloud_dialog_title_detail_information_item_all_title,
					null);
			bOnOffType = true;

		} else if (listType.equalsIgnoreCase("unitlist")) {
			mItemView = inflater.inflate(
					R.layout.cloud_dialog_title_detail_information_item_unit,
					null);
			bOnOffType = false;
		} else if (listType.equalsIgnoreCase("onofflist")) {
			mItemView = inflater.inflate(
					R.layout.cloud_dialog_title_detail_information_item_onoff,
					null);
			bOnOffType = true;
		}

		if (mItemView != null) {

			// The machine type only matters for the "J_TURBO" calculation further down.
			String machineType = JsonUtils.getString(curObj, "type");

			String menuText;
			String subText;
			String unitText;
			String unitObjText;
			String menuObjText;
			String subObjText;

			String regNum;

			menuObjText = JsonUtils.getString(curObj, "menuText");

			subObjText = JsonUtils.getString(curObj, "subText");

			unitObjText = JsonUtils.getString(curObj, "unitText");

			// Unlike the scroll-water builder, normal rows read a single "regNum" key.
			regNum = JsonUtils.getString(curObj, "regNum");

			// Each text is looked up through the resource name stored in the JSON, not used
			// literally.
			menuText = StringUtils.getStringResourceByName(ctx, menuObjText);
			subText = StringUtils.getStringResourceByName(ctx, subObjText);
			unitText = StringUtils.getStringResourceByName(ctx, unitObjText);

			TextView mTabName = (TextView) mItemView
					.findViewById(R.id.tv_tab_name);

			if (mTabName != null) {
				mTabName.setText(menuText);
			}

			TextView mTabNameSmall = (TextView) mItemView
					.findViewById(R.id.tv_tab_name_small);

			if (mTabNameSmall != null) {
				mTabNameSmall.setText(subText);
			}

			// Text rows show the mapped value and unit; on/off rows go to the image branch below.
			if (!bOnOffType) {
				TextView mTabValue = (TextView) mItemView
						.findViewById(R.id.tv_tab_value);

				if (mTabValue != null) {

					// For J_TURBO rows whose menuText names "dialog_detail_info_ltd", a difference
					// between two registers is shown instead of the raw value.
					if (machineType.equals("J_TURBO")) {
						if (menuObjText.equals("dialog_detail_info_ltd")) {

							double dResult;

							// Register "30022" shows its value minus register "30025"; any other
							// register shows "30026" minus its own value. For example, 12.34 − 7.0
							// = 5.34 is passed to StringUtils.getRound with one decimal and shown
							// through Double.toString.
							if (regNum.equals("30022")) {
								dResult = StringUtils.StrToDouble(map
										.get(regNum))
										- StringUtils.StrToDouble(map
												.get("30025"));
								mTabValue.setText(Double
										.toString(StringUtils.getRound(dResult,
												1)));
							} else {
								dResult = StringUtils.StrToDouble(map
										.get("30026"))
										- StringUtils.StrToDouble(map
												.get(regNum));
								mTabValue.setText(Double
										.toString(StringUtils.getRound(dResult,
												1)));
							}

						} else {
							mTabValue.setText(map.get(regNum));
						}
					} else {
						mTabValue.setText(map.get(regNum));
					}
				}

				TextView mTabValueSub = (TextView) mItemView
						.findViewById(R.id.tv_tab_value_sub);

				if (mTabValueSub != null) {
					mTabValueSub.setText(unitText);
				}

			} else {
				// The on/off layouts are expected to contain iv_tab_value, since the ImageView is
				// used without a null check.
				ImageView mIvTabValue = (ImageView) mItemView
						.findViewById(R.id.iv_tab_value);

				// Only "ON" in any case selects the on image here ("1" does not, unlike the
				// scroll-water rows); a missing key leaves the layout's default.
				if (map.get(regNum) != null) {
					if (map.get(regNum).equalsIgnoreCase("ON")) {
						mIvTabValue.setImageResource(R.drawable.qcontrol_medium_on);
					} else {
						mIvTabValue.setImageResource(R.drawable.qcontrol_medium_off);
					}
				}
			}
		}

		// Fonts are applied to the single returned row; a null mItemView makes this a no-op.
		setFontAllView(ctx, mItemView, false);
		return mItemView;
	}

	/**
	 * Scroll-water version of bindTabNormalSet: same layout choice by listType, but the value
	 * always comes from "regNum1" and is shown as text, with no on/off image handling.
	 */
	public static View bindTabNormalSetScrollWater(Context ctx,
			LayoutInflater inflater, String listType, JSONObject curObj,
			HashMap<String, String> map) {
		View mItemView = null;
		// An unmatched listType leaves mItemView null, and null is returned.
		if (listType.equalsIgnoreCase("totalmain")) {
			mItemView = inflater
					.inflate(
							R.layout.cloud_dialog_title_detail_information_item_scroll_water_all_title,
							null);
		} else if (listType.equalsIgnoreCase("unitlist")) {
			mItemView = inflater
					.inflate(
							R.layout.cloud_dialog_title_detail_information_item_unit,
							null);
		} else if (listType.equalsIgnoreCase("onofflist")) {
			mItemView = inflater
					.inflate(
							R.layout.cloud_dialog_title_detail_information_item_onoff,
							null);
		}

		if (mItemView != null) {

			String menuText;
			String subText;
			String unitText;
			String unitObjText;
			String menuObjText;
			String subObjText;

			String regNum;

			menuObjText = JsonUtils.getString(curObj, "menuText");

			subObjText = JsonUtils.getString(curObj, "subText");

			unitObjText = JsonUtils.getString(curObj, "unitText");

			// Only the first register of the scroll-water pair is displayed in this single-value
			// row.
			regNum = JsonUtils.getString(curObj, "regNum1");

			menuText = StringUtils.getStringResourceByName(ctx, menuObjText);
			subText = StringUtils.getStringResourceByName(ctx, subObjText);
			unitText = StringUtils.getStringResourceByName(ctx, unitObjText);

			TextView mTabName = (TextView) mItemView
					.findViewById(R.id.tv_tab_name);

			if (mTabName != null) {
				mTabName.setText(menuText);
			}

			TextView mTabNameSmall = (TextView) mItemView
					.findViewById(R.id.tv_tab_name_small);

			if (mTabNameSmall != null) {
				mTabNameSmall.setText(subText);
			}

			// The TextView lookups are null-checked because the three layouts do not necessarily
			// share the same ids.
			TextView mTabValue = (TextView) mItemView
					.findViewById(R.id.tv_tab_value);

			if (mTabValue != null) {
				mTabValue.setText(map.get(regNum));
			}

			TextView mTabValueSub = (TextView) mItemView
					.findViewById(R.id.tv_tab_value_sub);

			if (mTabValueSub != null) {
				mTabValueSub.setText(unitText);
			}
		}

		// The fonts call sits outside the null check, which is fine because setFontAllView ignores
		// null roots.
		setFontAllView(ctx, mItemView, false);
		return mItemView;
	}

	/**
	 * Turns a NAVICATION_TYPE_* code into its localized label from mRes; an unknown code leaves
	 * the label as "".
	 */
	public static String getNavicationTypeName(Resources mRes, int type) {
		String name = "";

		switch (type) {
		case NAVICATION_TYPE_ALL_MACHINE:
			name = mRes.getString(R.string.sc_n_all_machine);
			break;
		case NAVICATION_TYPE_ALL_STATE:
			name = mRes.getString(R.string.sc_n_all_state);
			break;
		case NAVICATION_TYPE_INNER_MACHINE:
			name = mRes.getString(R.string.sc_n_inner_machine);
			break;
		case NAVICATION_TYPE_Ventilation:
			name = mRes.getString(R.string.sc_n_ventilation);
			break;
		case NAVICATION_TYPE_DX_Ventilation:
			name = mRes.getString(R.string.sc_n_dx_ventilation);
			break;
		case NAVICATION_TYPE_POWER_ON:
			name = mRes.getString(R.string.sc_n_power_on);
			break;
		case NAVICATION_TYPE_POWER_OFF:
			name = mRes.getString(R.string.sc_n_power_off);
			break;
		case NAVICATION_TYPE_ERROR:
			name = mRes.getString(R.string.sc_n_error);
			break;
		case NAVICATION_TYPE_NETWORK_ERROR:
			name = mRes.getString(R.string.sc_n_network_error);
			break;
		case NAVICATION_TYPE_SCHEDULE_CONTROL:
			name = mRes.getString(R.string.sc_n_schedule_control);
			break;
		case NAVICATION_TYPE_LOCK:
			name = mRes.getString(R.string.sc_n_lock);
			break;
		}
		return name;
	}

	/**
	 * Applies the application's bold or medium typeface to a TextView; any other view type, or a
	 * null argument, is ignored.
	 */
	public static void setFont(Context context, View view, boolean bBold) {
		if (context != null && view != null) {
			if (view instanceof TextView) {
				// The application context must be a CloudApplication, whose mBoldTypeface and
				// mMedTypeface fields hold the typefaces, or this cast throws ClassCastException.
				CloudApplication appCon = (CloudApplication) context.getApplicationContext();
				if (bBold) {
					((TextView) view).setTypeface(appCon.mBoldTypeface);
					
				} else {
					((TextView) view).setTypeface(appCon.mMedTypeface);
				}
			}
		}
	}

	/**
	 * Depth-first walk: a ViewGroup recurses into each child, and a TextView gets its typeface
	 * through setFont. Buttons and other TextView subclasses are covered too, since they are
	 * matched by instanceof.
	 */
	public static void setFontAllView(Context pContext, View pRoot, boolean pBold) {
		ViewGroup group;
		if (pRoot != null) {
			// The group test and the TextView test are separate ifs, not else-if, so a view
			// matching both would get both treatments.
			if (pRoot instanceof ViewGroup) {
				group = (ViewGroup) pRoot;
				int count = group.getChildCount();
				for (int i = 0; i < count; i++) {
					setFontAllView(pContext, group.getChildAt(i), pBold);
				}
			}

			if (pRoot instanceof TextView) {
				TextView view = (TextView) pRoot;
				if (null != view) {
					setFont(pContext,view,pBold);
				}
			}
		}
	}

	/**
	 * Chooses a list icon from the machine type, drive state and, for AWHP only, the mode. Types
	 * other than the listed ones return 0, which callers must treat as "no icon".
	 */
	public static int getMachineIcon(String machineType, String isDriveState,
			String modeType) {
		// The default indoor 4-way icon is what "IDU" ends up with in both the ON and the other
		// drive state, because its branch sets nothing.
		int mUnitImg = R.drawable.list_icon_04_indoor_4way;

		if (machineType.equals("IDU")) {
			if (isDriveState.equalsIgnoreCase("ON")) {
			}
		} else if (machineType.equals("VENT")) {
			// For every type except AWHP, the ON and non-ON branches pick the same drawable, so
			// the drive state does not change the icon.
			if (isDriveState.equalsIgnoreCase("ON")) {
				mUnitImg = R.drawable.list_icon_07_ventilation;
			} else {
				mUnitImg = R.drawable.list_icon_07_ventilation;
			}

		} else if (machineType.equals("DXHRV")) {
			if (isDriveState.equalsIgnoreCase("ON")) {
				mUnitImg = R.drawable.list_icon_07_ventilation;
			} else {
				mUnitImg = R.drawable.list_icon_07_ventilation;
			}

		} else if (machineType.equals("AWHP")) {
			// AWHP when ON: COOL, HEAT, or the auto icon for any other mode; when not ON it always
			// shows the stop icon, whatever the mode.
			if (isDriveState.equalsIgnoreCase("ON")) {

				if (modeType.equals("COOL")) {
					mUnitImg = R.drawable.list_icon_09_awhp_cooling;
				} else if (modeType.equals("HEAT")) {
					mUnitImg = R.drawable.list_icon_09_awhp_heating;
				} else {
					mUnitImg = R.drawable.list_icon_09_awhp_auto;
				}

			} else {
				mUnitImg = R.drawable.list_icon_09_awhp_stop;
			}
		} else if (machineType.equals("AHU")) {

			if (isDriveState.equalsIgnoreCase("ON")) {
				mUnitImg = R.drawable.list_icon_08_ahu;
			} else {
				mUnitImg = R.drawable.list_icon_08_ahu;
			}

		} else if (machineType.equals("M_air") || machineType.equals("M_inv")) {

			if (isDriveState.equalsIgnoreCase("ON")) {
				mUnitImg = R.drawable.list_icon_12_scroll_air_cooling_m_chiller;
			} else {
				mUnitImg = R.drawable.list_icon_12_scroll_air_cooling_m_chiller;
			}

		} else if (machineType.equals("M_WTR")) {

			if (isDriveState.equalsIgnoreCase("ON")) {
				mUnitImg = R.drawable.list_icon_13_scroll_water_cooler;
			} else {
				mUnitImg = R.drawable.list_icon_13_scroll_water_cooler;
			}

		} else if (machineType.equalsIgnoreCase("SCREW_air")
				|| machineType.equals("SCREW")) {

			if (isDriveState.equalsIgnoreCase("ON")) {
				mUnitImg = R.drawable.list_icon_14_chiller_screw;
			} else {
				mUnitImg = R.drawable.list_icon_14_chiller_screw;
			}

		} else if (machineType.equals("SCREW_water")) {

			if (isDriveState.equalsIgnoreCase("ON")) {
				mUnitImg = R.drawable.list_icon_14_chiller_screw;
			} else {
				mUnitImg = R.drawable.list_icon_14_chiller_screw;
			}

		} else if (machineType.equals("ABSORB")) {

			if (isDriveState.equalsIgnoreCase("ON")) {
				mUnitImg = R.drawable.list_icon_14_chiller_absorption;
			} else {
				mUnitImg = R.drawable.list_icon_14_chiller_absorption;
			}

		} else if (machineType.equals("J_TURBO") || machineType.equals("CHILLER")) {

			if (isDriveState.equalsIgnoreCase("ON")) {
				mUnitImg = R.drawable.list_icon_14_chiller_turbo;
			} else {
				mUnitImg = R.drawable.list_icon_14_chiller_turbo;
			}
		} else {
			// The fallback is 0 rather than the default icon, so an unrecognized type shows
			// nothing.
			mUnitImg = 0;
		}

		return mUnitImg;
	}

	/**
	 * The mode picks one of five icon families (COOL, HEAT, DRY, FAN, and AUTO for every other
	 * mode), and the fan speed picks level 01, 02 or 03. Any fan value other than LOW, MED or HIGH
	 * gives 0.
	 */
	public static int getModeIcon(String modeType, String fanType) {
		int mUnitImg = 0;

		if (modeType.equals("COOL")) { // COOL/FAN SPEED

			if (fanType.equals("LOW")) {
				mUnitImg = R.drawable.list_unit_cool_01;
			} else if (fanType.equals("MED")) {
				mUnitImg = R.drawable.list_unit_cool_02;
			} else if (fanType.equals("HIGH")) {
				mUnitImg = R.drawable.list_unit_cool_03;
			}

		} else if (modeType.equals("HEAT")) { // HEAT/FAN SPEED

			if (fanType.equals("LOW")) {
				mUnitImg = R.drawable.list_unit_heat_01;
			} else if (fanType.equals("MED")) {
				mUnitImg = R.drawable.list_unit_heat_02;
			} else if (fanType.equals("HIGH")) {
				mUnitImg = R.drawable.list_unit_heat_03;
			}

		} else if (modeType.equals("DRY")) { // DRY/FAN SPEED

			if (fanType.equals("LOW")) {
				mUnitImg = R.drawable.list_unit_dehumidifier_01;
			} else if (fanType.equals("MED")) {
				mUnitImg = R.drawable.list_unit_dehumidifier_02;
			} else if (fanType.equals("HIGH")) {
				mUnitImg = R.drawable.list_unit_dehumidifier_03;
			}

		} else if (modeType.equals("FAN")) { // FAN/FAN SPEED

			if (fanType.equals("LOW")) {
				mUnitImg = R.drawable.list_unit_wind_01;
			} else if (fanType.equals("MED")) {
				mUnitImg = R.drawable.list_unit_wind_02;
			} else if (fanType.equals("HIGH")) {
				mUnitImg = R.drawable.list_unit_wind_03;
			}

		} else { // AUTO/ FAN SPEED

			if (fanType.equals("LOW")) {
				mUnitImg = R.drawable.list_unit_auto_01;
			} else if (fanType.equals("MED")) {
				mUnitImg = R.drawable.list_unit_auto_02;
			} else if (fanType.equals("HIGH")) {
				mUnitImg = R.drawable.list_unit_auto_03;
			}
		}

		return mUnitImg;
	}

	/**
	 * Ventilation fan scale: LOW → 01, HIGH → 02, SUPHIGH → 03, with no MED level. AUTO uses the
	 * auto set, HEAT the heat set, NORMAL the cool set; any other mode or fan value gives 0.
	 */
	public static int getVentModeIcon(String modeType, String fanType) {
		int mUnitImg = 0;
		if (modeType.equals("AUTO")) {
			if (fanType.equals("LOW")) {
				mUnitImg = R.drawable.list_unit_auto_01;
			}else if (fanType.equals("HIGH")) {
				mUnitImg = R.drawable.list_unit_auto_02;
			} else if (fanType.equals("SUPHIGH")) { 
				mUnitImg = R.drawable.list_unit_auto_03;
			}

		} else if (modeType.equals("HEAT")) {
			if (fanType.equals("LOW")) {
				mUnitImg = R.drawable.list_unit_heat_01;
			} else if (fanType.equals("HIGH")) {
				mUnitImg = R.drawable.list_unit_heat_02;
			} else if (fanType.equals("SUPHIGH")) {
				mUnitImg = R.drawable.list_unit_heat_03;
			}
		} else if (modeType.equals("NORMAL")) {
			if (fanType.equals("LOW")) {
				mUnitImg = R.drawable.list_unit_cool_01;
			} else if (fanType.equals("HIGH")) {
				mUnitImg = R.drawable.list_unit_cool_02;
			} else if (fanType.equals("SUPHIGH")) {
				mUnitImg = R.drawable.list_unit_cool_03;
			}
		}
		return mUnitImg;
	}

	/**
	 * Left AWHP icon: when hot water is on it takes priority and shows a thermometer for HEAT or
	 * list_icon_2_08 otherwise. Without hot water, the mode chooses cool, heat or the ai icon, and
	 * the drive state chooses its _n or _d variant.
	 */
	public static int getAwhpStateIconLeft(String modeType,
			String isDriveState, String isHotWaterDriveState) {

		int nIconId = 0;
		boolean bHotWaterState = false;
		boolean bDriveState = false;

		if (isHotWaterDriveState.equalsIgnoreCase("ON"))// Hot Water drive
		{
			bHotWaterState = true;
		} else {
			bHotWaterState = false;
		}

		if (isDriveState.equalsIgnoreCase("ON")) {// On/Off
			bDriveState = true;
		} else {
			bDriveState = false;
		}

		// The hot-water branch ignores the drive state entirely.
		if (bHotWaterState) {
			if (modeType.equals("HEAT")) {
				nIconId = R.drawable.list_icon_temperature_thermometer_n;
			} else {
				nIconId = R.drawable.list_icon_2_08;
			}
		} else {
			if (modeType.equals("COOL")) {
				if (bDriveState) {
					nIconId = R.drawable.list_icon_temperature_cool_n;
				} else {
					nIconId = R.drawable.list_icon_temperature_cool_d;
				}
			} else if (modeType.equals("HEAT")) {
				if (bDriveState) {
					nIconId = R.drawable.list_icon_temperature_heat_n;

				} else {
					nIconId = R.drawable.list_icon_temperature_heat_d;
				}
			} else {
				if (bDriveState) {
					nIconId = R.drawable.list_icon_temperature_ai_n;
				} else {
					nIconId = R.drawable.list_icon_temperature_ai_d;
				}
			}
		}
		return nIconId;
	}

	/**
	 * Right AWHP icon, which depends on the slot position; position 0 and every other position
	 * follow different rules, with list_icon_2_09 as the starting icon.
	 */
	public static int getAwhpStateIconRight(String modeType,
			String isDriveState, String isHotWaterDriveState, int position) {
		int nIconId = R.drawable.list_icon_2_09;
		boolean bHotWaterState = false;
		boolean bDriveState = false;

		if (isHotWaterDriveState.equalsIgnoreCase("ON"))// 온수Drive
		{
			bHotWaterState = true;
		} else {
			bHotWaterState = false;
		}

		if (isDriveState.equalsIgnoreCase("ON")) {// On/Off
			bDriveState = true;
		} else {
			bDriveState = false;
		}

		// Position 0: when off, the dimmed 2_09 is shown; when on, it switches to 2_08 only with
		// hot water in HEAT mode, and otherwise keeps the default 2_09.
		if (position == 0) {
			if (bDriveState) {
				if (bHotWaterState) {
					if (modeType.equals("HEAT")) {
						nIconId = R.drawable.list_icon_2_08;
					}
				}
			} else {
				nIconId = R.drawable.list_icon_2_09_dim;
			}
		} else {

			// Other positions: when off, the dimmed 2_10 is shown; when on, HEAT with hot water
			// shows the heat thermometer and every other case shows 2_10.
			if (bDriveState) {
				if (bHotWaterState) {
					if (modeType.equals("HEAT")) {
						nIconId = R.drawable.list_icon_temperature_heat_n;
					} else {
						nIconId = R.drawable.list_icon_2_10;
					}
				} else {
					nIconId = R.drawable.list_icon_2_10;
				}
			} else {
				nIconId = R.drawable.list_icon_2_10_dim;
			}
		}

		return nIconId;
	}

	/**
	 * Maps mode plus drive state to an _n (on) or _d (off) temperature icon, with special cases by
	 * device type for HEAT and AUTO. isDriveState is dereferenced whenever modeType is non-empty,
	 * so it must not be null.
	 */
	public static int getModeStateIcon(String modeType, String isDriveState,
			String deviceType) {
		int nIconId = R.drawable.list_icon_temperature_heating_n;

		// An empty or null mode skips to the else branch at the end, which shows an off-state auto
		// or ai icon.
		if ((null != modeType)&&(modeType.length() != 0)) {
			boolean bDriveState = false;

			if (isDriveState.equalsIgnoreCase("ON")) {// On/Off
				bDriveState = true;
			} else {
				bDriveState = false;
			}

			if (modeType.equals("COOL")) {
				if (bDriveState) {
					nIconId = R.drawable.list_icon_temperature_cool_n;
				} else {
					nIconId = R.drawable.list_icon_temperature_cool_d;
				}
			} else if (modeType.equals("HEAT")) {
				// HEAT on ventilation devices (DXHRV, VENT) uses the "heating" icon, and other
				// devices use the "heat" icon.
				if ((deviceType.equals("DXHRV")) || (deviceType.equals("VENT"))) {
					if (bDriveState) {
						nIconId = R.drawable.list_icon_temperature_heating_n;
					} else {
						nIconId = R.drawable.list_icon_temperature_heating_d;
					}
				} else {
					if (bDriveState) {
						nIconId = R.drawable.list_icon_temperature_heat_n;
					} else {
						nIconId = R.drawable.list_icon_temperature_heat_d;
					}
				}
			} else if (modeType.equals("DRY")) {
				if (bDriveState) {
					nIconId = R.drawable.list_icon_temperature_dehumidify_n;
				} else {
					nIconId = R.drawable.list_icon_temperature_dehumidify_d;
				}
			} else if (modeType.equals("FAN")) {
				if (bDriveState) {
					nIconId = R.drawable.list_icon_temperature_wind_n;
				} else {
					nIconId = R.drawable.list_icon_temperature_wind_d;
				}
			} else if (modeType.equals("NORMAL")) {
				if (bDriveState) {
					nIconId = R.drawable.list_icon_temperature_average_n;
				} else {
					nIconId = R.drawable.list_icon_temperature_average_d;
				}
			} else if (modeType.equals("EHEAT")) {
				if (bDriveState) {
					nIconId = R.drawable.list_icon_temperature_heating_n;
				} else {
					nIconId = R.drawable.list_icon_temperature_heating_d;
				}
			} else if (modeType.equals("POWSAV")) {
				if (bDriveState) {
					nIconId = R.drawable.list_icon_temperature_powsav_n;
				} else {
					nIconId = R.drawable.list_icon_temperature_powsav_d;
				}
			} else if (modeType.equals("ICE")) {
				if (bDriveState) {
					nIconId = R.drawable.list_icon_temperature_ice_n;
				} else {
					nIconId = R.drawable.list_icon_temperature_ice_d;
				}
			} else if (modeType.equals("AUTO")) {
				// AUTO depends on the device: ventilation devices get the auto icon, AHU reuses
				// the power-saving icon, and everything else gets the ai icon.
				if ((null != deviceType) && ((deviceType.equals("DXHRV"))
						|| (deviceType.equals("VENT")))) {
					if (bDriveState) {
						nIconId = R.drawable.list_icon_temperature_auto_n;
					} else {
						nIconId = R.drawable.list_icon_temperature_auto_d;
					}
				} else if ((null != deviceType) && deviceType.equals("AHU")) {
					if (bDriveState) {
						nIconId = R.drawable.list_icon_temperature_powsav_n;
					} else {
						nIconId = R.drawable.list_icon_temperature_powsav_d;
					}
				}else {
					if (bDriveState) {
						nIconId = R.drawable.list_icon_temperature_ai_n;
					} else {
						nIconId = R.drawable.list_icon_temperature_ai_d;
					}
				}
			} else {
				// A non-empty mode that is not listed gives 0, so no icon is shown.
				nIconId = 0;
			}
		} else {
			// Without a mode the off-state icon is always used, even if the device is running.
			if ((null != deviceType) && ((deviceType.equals("DXHRV"))
					|| (deviceType.equals("VENT")))) {
				nIconId = R.drawable.list_icon_temperature_auto_d;
			} else {
				nIconId = R.drawable.list_icon_temperature_ai_d;
			}
		}
		return nIconId;
	}

	/**
	 * Error-history icon per unit type. Unknown types get the generic error_icon_1depth, so unlike
	 * getMachineIcon this never returns 0.
	 */
	public static int getErrorHistoryUnitImg(String unitType) {

		int nIconId = R.drawable.error_list_icon_07_ventilation;

		if (unitType.equals("IDU")) // 내부기
		{
			nIconId = R.drawable.error_list_icon_04_indoor_4way;

		} else if ((unitType.equals("VENT")) || (unitType.equals("DXHRV"))) // 환기기
		{
			nIconId = R.drawable.error_list_icon_07_ventilation;

		} else if (unitType.equals("AHU")) // 외기
		{
			nIconId = R.drawable.error_list_icon_08_ahu;

		} else if (unitType.equals("AWHP"))
		{
			nIconId = R.drawable.error_list_icon_09_awhp_cooling;

		} else if ((unitType.equals("M_air")) || (unitType.equals("M_inv"))) // 공냉
																				// 멀티
																				// 냉난방기
			{
			nIconId = R.drawable.error_list_icon_12_scroll_air_cooling_m_chiller;

		} else if (unitType.equals("M_WTR")) // 수냉 냉난방기
		{
			nIconId = R.drawable.error_list_icon_13_scroll_water_cooler;

		} else if ((unitType.equals("SCREW_air"))
				|| (unitType.equals("SCREW"))
				|| (unitType.equals("SCREW_water"))) { // 스크류 냉난방기
			nIconId = R.drawable.error_list_icon_14_chiller_screw;

		} else if (unitType.equals("ABSORB")) // 흡수식 냉온수기
		{
			nIconId = R.drawable.error_list_icon_14_chiller_absorption;

		} else if ((unitType.equals("J_TURBO")) || (unitType.equals("CHILLER"))) {
			nIconId = R.drawable.error_list_icon_14_chiller_turbo;

		} else {
			nIconId = R.drawable.error_icon_1depth;
		}

		return nIconId;
	}

	/**
	 * Maps a unit type to a string resource id for its name; the variable name says icon, but the
	 * result is an R.string id.
	 */
	public static int getErrorHistoryUnitTxt(String unitType) {

		int nIconId;
		if (unitType.equals("IDU")) {
			nIconId = R.string.sc_n_inner_machine;
		} else if (unitType.equals("VENT")) {
			nIconId = R.string.sc_n_ventilation;
		} else if (unitType.equals("DXHRV")) {
			nIconId = R.string.sc_n_dx_ventilation;
		} else if (unitType.equals("AHU")) {
			nIconId = R.string.sc_n_ahu;
		} else if (unitType.equals("AWHP")) {
			nIconId = R.string.sc_n_awhp;
		} else if (unitType.equals("CHILLER") || unitType.contains("CHILLER")) {
			nIconId = R.string.sc_n_chiller;
		} else {
			nIconId = R.string.text_no_unit;
		}

		return nIconId;
	}

	/**
	 * Colour-bar drawable per mode. Null, empty and unlisted modes (POWSAV and ICE among them)
	 * keep list_color_00, and AUTO is split between ventilation devices and the rest.
	 */
	public static int getModeCategoryImg(String modeType, String deviceType) {
		int nIconId = R.drawable.list_color_00;

		if ((null != modeType)&&(modeType.length() != 0)) {
			if (modeType.equals("COOL")) {
				nIconId = R.drawable.list_color_01;

			} else if (modeType.equals("HEAT")) {
				nIconId = R.drawable.list_color_04;

			} else if (modeType.equals("DRY")) {
				nIconId = R.drawable.list_color_02;

			} else if (modeType.equals("FAN")) {
				nIconId = R.drawable.list_color_05;

			} else if (modeType.equals("NORMAL")) {
				nIconId = R.drawable.list_color_07;

			}else if (modeType.equals("EHEAT")) {
				nIconId = R.drawable.list_color_09;

			} else if (modeType.equals("AUTO")) {
				if ((null != deviceType) && ((deviceType.equals("DXHRV"))
						|| (deviceType.equals("VENT")))) {
					nIconId = R.drawable.list_color_08;
				} else {
					nIconId = R.drawable.list_color_06;
				}
			}
		}

		return nIconId;

	}

	/**
	 * Mode text colour for the sub list; it is applied only when isON is true, and otherwise, or
	 * for an unlisted mode, the default tab-name colour is returned. deviceType plays no part in
	 * the choice.
	 */
	public static int getModeTextColor(String modeType, boolean isON,
									   String deviceType) {
		int nColorId = R.color.sc_total_tab_name_color;

		if (isON) {
			if ((null != modeType)&&(modeType.length() != 0)) {
				if (modeType.equals("COOL")) {

					nColorId = R.color.sc_sub_mode_cool_text_color;

				} else if (modeType.equals("HEAT")) {

					nColorId = R.color.sc_sub_mode_heat_text_color;

				} else if (modeType.equals("DRY")) {

					nColorId = R.color.sc_sub_mode_dry_text_color;

				} else if (modeType.equals("AUTO")) {

					nColorId = R.color.sc_sub_mode_auto_text_color;

				} else if (modeType.equals("FAN")) {

					nColorId = R.color.sc_sub_mode_fan_text_color;

				} else if (modeType.equals("NORMAL")) {

					nColorId = R.color.sc_sub_mode_normal_text_color;


				}else if (modeType.equals("EHEAT")) {

					nColorId = R.color.sc_sub_mode_heat_text_color;

				} else if (modeType.equals("POWSAV")) {
					nColorId = R.color.sc_sub_mode_powsav_text_color;
				} else if (modeType.equals("ICE")) {
					nColorId = R.color.sc_sub_mode_ice_text_color;
				}
			}
		}

		return nColorId;

	}

	/**
	 * Quick-control variant with its own mode_* colours; EHEAT shares the heat colour, and off or
	 * unlisted modes get the default tab-name colour.
	 */
	public static int getQcontrolModeTextColor(String modeType, boolean isON,
											   String deviceType) {
		int nColorId = R.color.sc_total_tab_name_color;

		if (isON) {
			if ((null != modeType)&&(modeType.length() != 0)) {
				if (modeType.equals("COOL")) {

					nColorId = R.color.mode_cool_text_color;

				} else if (modeType.equals("HEAT")) {

					nColorId = R.color.mode_heat_text_color;

				} else if (modeType.equals("DRY")) {

					nColorId = R.color.mode_dry_text_color;

				} else if (modeType.equals("AUTO")) {
					// Both AUTO branches return the same colour, so the device type makes no
					// difference here either.
					if ((null != deviceType) && ((deviceType.equals("DXHRV"))
							|| (deviceType.equals("VENT")))) {
						nColorId = R.color.mode_auto_text_color;
					} else {
						nColorId = R.color.mode_auto_text_color;
					}
				} else if (modeType.equals("FAN")) {

					nColorId = R.color.mode_fan_text_color;

				} else if (modeType.equals("NORMAL")) {

					nColorId = R.color.mode_normal_text_color;

				}else if (modeType.equals("EHEAT")) {

					nColorId = R.color.mode_heat_text_color;

				} else if (modeType.equals("POWSAV")) {
					nColorId = R.color.mode_powsav_text_color;
				} else if (modeType.equals("ICE")) {
					nColorId = R.color.mode_ice_text_color;
				}
			}
		}

		return nColorId;

	}

	/**
	 * Sets a shadow, then applies one alpha to the text, hint and link colours and to the
	 * background if there is one. pPercent is a 0–100 opacity.
	 */
	public static void setShadowLayerAndOpacity(TextView pTextView, float radius, float dx, float dy, int shodowcolor,int pPercent){
		if (pTextView != null) {
			pTextView.setShadowLayer(radius, dx, dy, shodowcolor);
			// Percent to alpha, cut toward zero: 50 gives 0.5 × 255 = 127.5 → 127, 100 gives 255
			// and 0 gives 0. Values outside 0–100 are not clamped here.
			float opacityF =  ((float) pPercent /MAX_PERCENT) * MAX_ALPHA;
			int opacity = (int) opacityF;
			pTextView.setTextColor(pTextView.getTextColors().withAlpha(opacity));
			pTextView.setHintTextColor(pTextView.getHintTextColors().withAlpha(opacity));
			pTextView.setLinkTextColor(pTextView.getLinkTextColors().withAlpha(opacity));
			// Only an existing background drawable gets the alpha; a TextView without a background
			// is left as is.
			if (null != pTextView.getBackground()) {
			       pTextView.getBackground().setAlpha(opacity);
			}
		}
	}

	/**
	 * Joins the non-empty parts with "*" and skips null or empty ones without leaving a stray
	 * separator; for example ("GW", "") gives "GW" and ("GW", "G1") gives "GW*G1".
	 */
	public static String getGroupName(String gw_name, String group_name) {
		String result_name = "";
		if (gw_name != null && gw_name.length() > 0) {
			result_name += gw_name;
		}

		if (group_name != null && group_name.length() > 0) {
			if (result_name.length() > 0) {
				result_name += "*";
			}
			result_name += group_name;
		}

		return result_name;
	}

	/**
	 * Three-part version of the same join: ("GW", null, "D1") gives "GW*D1", and all parts empty
	 * gives "".
	 */
	public static String getDeviceName(String gw_name, String group_name,
			String device_name) {
		String result_name = "";
		if (gw_name != null && gw_name.length() > 0) {
			result_name += gw_name;
		}

		if (group_name != null && group_name.length() > 0) {
			if (result_name.length() > 0) {
				result_name += "*";
			}
			result_name += group_name;
		}

		if (device_name != null && device_name.length() > 0) {
			if (result_name.length() > 0) {
				result_name += "*";
			}
			result_name += device_name;
		}

		return result_name;
	}

	/**
	 * Two-part join without the gateway, for example ("G1", "D1") → "G1*D1".
	 */
	public static String getSearchDeviceName(String group_name,
			String device_name) {
		String result_name = "";
		if (group_name != null && group_name.length() > 0) {
			result_name += group_name;
		}

		if (device_name != null && device_name.length() > 0) {
			if (result_name.length() > 0) {
				result_name += "*";
			}
			result_name += device_name;
		}

		return result_name;
	}

	/**
	 * 전체 RunOff Toast Message
	 *
	 * @param runOff
	 * @return
	 */
	public static String getRunOffString(String runOff) {

		String totalText = "";
		// Resolved from the static activity context rather than a parameter, so this fails if that
		// field is null.
		Context mContext = CloudBaseActivity.mContext;

		// Only an exact, case-sensitive "ON" gives the drive text; null or any other value, "on"
		// included, gives the stop text.
		if ("ON".equals(runOff)) {
			totalText = mContext.getString(R.string.text_drive_toast);
		} else {
			totalText = mContext.getString(R.string.text_stop_toast);
		}

		return totalText;
	}

	/**
	 * 전체 Mode Toast Message
	 *
	 * @param modetype
	 * @return
	 */
	public static String getModeString(String modetype, String deviceType) {

		// Unlisted modes return "--"; modetype must be non-null because equals is called on it
		// directly.
		String text = "--";
		Context mContext = CloudBaseActivity.mContext;

		if (modetype.equals("COOL")) {
			text = mContext.getString(R.string.text_cool);
		} else if (modetype.equals("HEAT")) {
			// && binds tighter than ||, so this reads (non-null and VENT) or (non-null and DXHRV):
			// HEAT on ventilation devices is worded as electric heating.
			if (deviceType != null && deviceType.equals("VENT")
					|| deviceType != null && deviceType.equals("DXHRV")) {
				text = mContext.getString(R.string.text_elec_heating);
			} else {
				text = mContext.getString(R.string.text_heat);
			}
		} else if (modetype.equals("EHEAT")) {
			text = mContext.getString(R.string.text_elec_heating);
		} else if (modetype.equals("DRY")) {
			text = mContext.getString(R.string.text_dehumidification);
		} else if (modetype.equals("NORMAL")) {
			text = mContext.getString(R.string.text_normal);
		} else if (modetype.equals("FAN")) {
			text = mContext.getString(R.string.text_fan);
		} else if (modetype.equals("AUTO")) {
			text = mContext.getString(R.string.text_auto);
		}else if (modetype.equals("POWSAV")) {
			text = mContext.getString(R.string.text_powsav);
		}

		return text;
	}

	/**
	 * ExpMode String Return 함수
	 *
	 * @param modetype
	 * @return
	 */

	public static String getModeStringEnToast(String modetype, String deviceType) {
		// Toast wording for a mode, built on the same mode mapping as getModeString but from the
		// str_format_*_toast resources, with ICE added; unlisted modes give "--".
		String text = "--";
		Context mContext = CloudBaseActivity.mContext;

		if (modetype.equals("COOL")) {
			text = mContext.getString(R.string.str_format_cool_toast);
		} else if (modetype.equals("HEAT")) {
			// HEAT on VENT or DXHRV takes the same wording as EHEAT.
			if (deviceType != null && deviceType.equals("VENT")
					|| deviceType != null && deviceType.equals("DXHRV")) {
				text = mContext.getString(R.string.str_format_hex_toast);
			} else {
				text = mContext.getString(R.string.str_format_heat_toast);
			}

		} else if (modetype.equals("EHEAT")) {
			text = mContext.getString(R.string.str_format_hex_toast);
		} else if (modetype.equals("DRY")) {
			text = mContext.getString(R.string.str_format_dry_toast);
		} else if (modetype.equals("NORMAL")) {
			text = mContext.getString(R.string.str_format_normal_toast);
		} else if (modetype.equals("FAN")) {
			text = mContext.getString(R.string.str_format_fan_toast);
		} else if (modetype.equals("AUTO")) {
			text = mContext.getString(R.string.str_format_auto_toast);
		}else if (modetype.equals("POWSAV")) {
			text = mContext.getString(R.string.str_format_powsav_toast);
		}else if (modetype.equals("ICE")) {
			text = mContext.getString(R.string.str_format_ice_toast);
		} 

		return text;
	}

	/**
	 * 전체 Device Toast Message
	 *
	 * @param type
	 * @return
	 */
	public static String getDeviceTypeNameInt(int type) {
		// Device-category codes used by CloudSCControlItem.nItemType: 1 indoor, 2 ventilation, 3
		// DX ventilation, 4 AWHP; any other code gives "", which leaves a blank name in the
		// toasts.
		String device = "";
		Context mContext = CloudBaseActivity.mContext;

		switch (type) {
		case 1:
			device = mContext.getString(R.string.sc_n_inner_machine);
			break;
		case 2:
			device = mContext.getString(R.string.sc_n_ventilation);
			break;
		case 3:
			device = mContext.getString(R.string.sc_n_dx_ventilation);
			break;

		case 4:
			device = mContext.getString(R.string.sc_n_awhp);
			break;
		}
		return device;
	}

	/**
	 * Unlike getErrorHistoryUnitTxt, any type outside the five listed, including unknown ones, is
	 * labelled as a chiller.
	 */
	public static String getDeviceTypeName(Context mContext, String device_type) {
		String deviceViewName = "";
		if (device_type.equals("IDU")) {
			deviceViewName = mContext.getResources().getString(R.string.sc_n_inner_machine);
		} else if (device_type.equals("VENT")) {
			deviceViewName = mContext.getResources().getString(R.string.sc_n_ventilation);
		} else if (device_type.equals("DXHRV")) {
			deviceViewName = mContext.getResources().getString(R.string.sc_n_dx_ventilation);
		} else if (device_type.equals("AHU")) {
			deviceViewName = mContext.getResources().getString(R.string.sc_n_ahu);
		} else if (device_type.equals("AWHP")) {
			deviceViewName = mContext.getResources().getString(R.string.sc_n_awhp);
		} else {
			deviceViewName = mContext.getResources().getString(R.string.sc_n_chiller);
		}
		return deviceViewName;
	}

	/**
	 * Quick-control mode icon with device-dependent HEAT and AUTO icons; an unlisted mode returns
	 * 0.
	 */
	public static int getMode_Q_icon(String mode_type, String device_type) {
		int icon = 0;
		if (mode_type.equals("COOL")) {
			icon = R.drawable.q_icon_03_1;

		} else if (mode_type.equals("HEAT")) {
			if (device_type != null && device_type.equals("VENT")
					|| device_type != null && device_type.equals("DXHRV")) {
				icon = R.drawable.q_icon_03_7;
			} else {
				icon = R.drawable.q_icon_03_3;
			}

		} else if (mode_type.equals("EHEAT")) {
			icon = R.drawable.q_icon_03_7;
		}

		else if (mode_type.equals("DRY")) {
			icon = R.drawable.q_icon_03_2;

		} else if (mode_type.equals("NORMAL")) {
			icon = R.drawable.q_icon_03_8;

		} else if (mode_type.equals("FAN")) {
			icon = R.drawable.q_icon_03_5;

		} else if (mode_type.equals("AUTO")) {

			// AUTO gives q_icon_03_6 only for ventilation devices; IDU and every other device get
			// q_icon_03_4.
			if (device_type != null && device_type.equals("IDU")) {
				icon = R.drawable.q_icon_03_4;
			} else if (device_type != null && device_type.equals("VENT")
					|| device_type != null && device_type.equals("DXHRV")) {
				icon = R.drawable.q_icon_03_6;
			} else {
				icon = R.drawable.q_icon_03_4;
			}
		}else if (mode_type.equals("POWSAV")) {
			icon = R.drawable.q_icon_03_9;
		} 

		return icon;
	}

	/**
	 * Fan icon with a scale that depends on the device: IDU uses HIGH/MED/LOW directly, while
	 * other devices shift down one level so that SUPHIGH shows the high icon and HIGH the medium
	 * one. Unmatched speeds give 0.
	 */
	public static int getFan_Q_icon(String fan_type, String device_type) {

		int icon = 0;

		if (device_type.equals("IDU")) {
			if (fan_type.equals("HIGH")) {
				icon = R.drawable.qcontrol_air_high;
			} else if (fan_type.equals("MED")) {
				icon = R.drawable.qcontrol_air_med;
			} else if (fan_type.equals("LOW")) {
				icon = R.drawable.qcontrol_air_low;
			} else if (fan_type.equals("AUTO")) {

				icon = R.drawable.q_icon_04_3;
			}
		} else {
			if (fan_type.equals("SUPHIGH")) {
				icon = R.drawable.qcontrol_air_high;
			} else if (fan_type.equals("HIGH")) {
				icon = R.drawable.qcontrol_air_med;
			} else if (fan_type.equals("LOW")) {
				icon = R.drawable.qcontrol_air_low;
			} else if (fan_type.equals("AUTO")) {
				icon = R.drawable.q_icon_04_3; 
			}else if (fan_type.equals("MED")) {
				icon = R.drawable.qcontrol_air_med;
			}
		}

		return icon;
	}

	/**
	 * Localized lowercase fan-speed label; an unrecognized speed gives the double-hyphen unit
	 * string. fan_txt must be non-null.
	 */
	public static String getFan(Context mContext, String fan_txt) {
		String fan = "";

		if (fan_txt.equals("HIGH")) {
			fan = mContext.getResources().getString(R.string.text_lowercase_air_volume_strong);
		} else if (fan_txt.equals("MED")) {
			fan = mContext.getResources().getString(R.string.text_lowercase_air_volume_middle);
		} else if (fan_txt.equals("LOW")) {
			fan = mContext.getResources().getString(R.string.text_lowercase_air_volume_week);
		} else if (fan_txt.equals("AUTO")) {
			fan = mContext.getResources().getString(R.string.text_lowercase_air_volume_auto);
		} else if (fan_txt.equals("SUPHIGH")) {
			fan = mContext.getResources().getString(R.string.text_lowercase_air_volume_high_strong);
		} else {
			fan = mContext.getString(R.string.unit_hyphen_x2);
		}

		return fan;
	}

	/**
	 * Wi-Fi signal icon for levels 0–4, with open ("NONE"), locked (WEP/WPA/WPA2) and
	 * other-security image sets; a level outside 0–4 gives 0.
	 */
	public static int getModuleWifiLevel(int level, String security) {

		int levelImg = 0;
		if (security.equalsIgnoreCase("NONE")) {
			if (level == 0) {
				levelImg = R.drawable.img_wifi_01;
			} else if (level == 1) {
				levelImg = R.drawable.img_wifi_02;
			} else if (level == 2) {
				levelImg = R.drawable.img_wifi_03;
			} else if (level == 3) {
				levelImg = R.drawable.img_wifi_04;
			} else if (level == 4) {
				levelImg = R.drawable.img_wifi_05;
			}
		} else {
			// Security names are compared ignoring case; anything unrecognized, such as "WPA3",
			// falls to the network-status set.
			if (security.equalsIgnoreCase("WEP")
					|| security.equalsIgnoreCase("WPA")
					|| security.equalsIgnoreCase("WPA2")) {
				if (level == 0) {
					levelImg = R.drawable.img_wifi_lock_01;
				} else if (level == 1) {
					levelImg = R.drawable.img_wifi_lock_02;
				} else if (level == 2) {
					levelImg = R.drawable.img_wifi_lock_03;
				} else if (level == 3) {
					levelImg = R.drawable.img_wifi_lock_04;
				} else if (level == 4) {
					levelImg = R.drawable.img_wifi_lock_05;
				}
			} else {
				if (level == 0) {
					levelImg = R.drawable.img_networkstatus_01;
				} else if (level == 1) {
					levelImg = R.drawable.img_networkstatus_02;
				} else if (level == 2) {
					levelImg = R.drawable.img_networkstatus_03;
				} else if (level == 3) {
					levelImg = R.drawable.img_networkstatus_04;
				} else if (level == 4) {
					levelImg = R.drawable.img_networkstatus_05;
				}
			}
		}

		return levelImg;
	}

	/**
	 * Shows a toast summarizing a control action. nTotalType 1 means one device category, possibly
	 * several devices; any other value means two or three categories, each with its count. Nothing
	 * is shown for a null or empty list.
	 */
	public static void showSuccessToast(Context context, int nTotalType,
			ArrayList<CloudSCControlItem> machineControlList, boolean isEng) {
		Log.e(TAG, "showSuccessToast normal: " + nTotalType);

		if (machineControlList != null && machineControlList.size() > 0) {

			String toastMsg = "";

			// All format strings come from the static CloudBaseActivity.mContext; the context
			// argument is used only to show the toast.
			Context mContext = CloudBaseActivity.mContext;
			String strFormat_SType1DeviceToast = mContext.getString(R.string.str_format_s_type_1_device_toast);
			String strFormat_SType1DeviceNoModeToast = mContext.getString(R.string.str_format_s_type_1_device_no_mode_toast);
			mContext.getString(R.string.str_format_n_type_toast);
			String strFormat_2TypeToast = mContext.getString(R.string.str_format_2_type_toast);
			String strFormat_3TypeToast = mContext.getString(R.string.str_format_3_type_toast);
			String strFormat_STypeNAreDeviceToast = mContext.getString(R.string.str_format_s_type_n_are_device_toast);
			String strFormat_STypeNAreDeviceNoModeToast = mContext.getString(R.string.str_format_s_type_n_are_device_no_mode_toast);

			// Single-category path: the message is built from the first item's type, count, mode
			// and drive state.
			if (nTotalType == 1) {// 1 device operation

				CloudSCControlItem unitItem = machineControlList.get(0);
				String run = getRunOffString(unitItem.str_drive_on);// DRIVE On/Off 구분
				String mode = "";
				String deviceType = "";

				// The item type code is turned back into a device-type name so that HEAT on a
				// ventilation device gets the right mode wording.
				if (unitItem.nItemType == 1) {
					deviceType = "IDU";
				} else if (unitItem.nItemType == 2) {
					deviceType = "VENT";
				} else if (unitItem.nItemType == 3) {
					deviceType = "DXHRV";
				} else if (unitItem.nItemType == 4) {
					deviceType = "AWHP";
				} else {
					deviceType = "";
				}

				//타입가져오기
				//mode에 &deviceType 전송
				if (unitItem.str_mode != null && unitItem.str_mode.length() > 0) {
					mode = getModeStringEnToast(unitItem.str_mode, deviceType);
				}

				String deviceName = getDeviceTypeNameInt(unitItem.nItemType);
				// A count above 1 uses the "N devices" formats, which take the count as an extra
				// argument; the no-mode formats are used when the item has no mode.
				if(unitItem.nItemAllCount>1){
					if (mode.length() > 0) {
						toastMsg = String.format(strFormat_STypeNAreDeviceToast,
								deviceName, unitItem.nItemAllCount, mode, run);
					} else {
						toastMsg = String.format(strFormat_STypeNAreDeviceNoModeToast,
								deviceName, unitItem.nItemAllCount, run);
					}
				}else {
					if (mode.length() > 0) {
						toastMsg = String.format(strFormat_SType1DeviceToast,
								deviceName, mode, run);
					} else {
						toastMsg = String.format(strFormat_SType1DeviceNoModeToast,
								deviceName, run);
					}
				}

			} else { // n device operation
				// Multi-category path: at least two items are needed, because index 1 is read
				// unconditionally, and the drive text comes from the first item only.
				CloudSCControlItem unitItem = machineControlList.get(0);
				CloudSCControlItem unitItem2 = machineControlList.get(1);
				String run = getRunOffString(unitItem.str_drive_on);// DRIVE On/Off 구분
				// A list of exactly 2 or 3 items picks a format; any other size leaves toastMsg
				// empty, and the empty toast is still shown.
				if (machineControlList.size() == 2) {
					toastMsg = String.format(strFormat_2TypeToast, getDeviceTypeNameInt(unitItem.nItemType),
								unitItem.nItemAllCount, getDeviceTypeNameInt(unitItem2.nItemType),
								unitItem2.nItemAllCount, run);
				}

				if (machineControlList.size() == 3) {
					CloudSCControlItem unitItem3 = machineControlList.get(2);
					toastMsg = String.format(strFormat_3TypeToast,
							getDeviceTypeNameInt(unitItem.nItemType),
							unitItem.nItemAllCount,
							getDeviceTypeNameInt(unitItem2.nItemType),
							unitItem2.nItemAllCount,
							getDeviceTypeNameInt(unitItem3.nItemType),
							unitItem3.nItemAllCount, run);
				}
			}

			// The toast is shown through the app's own toast widget with whatever message was
			// built.
			CloudCustomToast.showToast(context, toastMsg);
		}

	}

	/**
	 * End-user variant of the toast. isEng selects English-style wording, where the count comes
	 * before the type and parts are joined with commas and "and", or wording where the type comes
	 * before the count. With isEndUserLock a lock warning is appended.
	 */
	public static void showSuccessToast(Context context, int nTotalType,
			ArrayList<CloudSCControlItem> machineControlList,
			boolean isEndUserLock, boolean isEng) {

		String toastMsg = "";

		// Both branches read the same end-user format strings and differ only in how the
		// multi-category list is assembled.
		if (isEng) {

			if (machineControlList != null && machineControlList.size() > 0) {

				Context mContext = CloudBaseActivity.mContext;
				String str_deivce_count = mContext.getString(R.string.unit_machine_count);
				String strFormat_SType1DeviceToast = mContext.getString(R.string.str_format_enduser_s_type_1_device_toast);
				String strFormat_SType1DeviceNoModeToast = mContext.getString(R.string.str_format_enduser_s_Type_1_device_no_mode_toast);
				String strFormat_NTypeToast = mContext.getString(R.string.str_format_enduser_n_type_toast);
				String strFormat_STypeNAreDeviceToast = mContext.getString(R.string.str_format_enduser_s_type_n_are_device_toast);
				String strFormat_STypeNAreDeviceNoModeToast = mContext.getString(R.string.str_format_enduser_s_type_n_are_device_no_mode_toast);

				if (nTotalType == 1) {// 1 device operation
					CloudSCControlItem unitItem = machineControlList.get(0);
					String str_key = unitItem.str_drive_on;
					String run = getRunOffString(str_key);// DRIVE On/Off 구분
					String mode = "";
					String deviceType = "";

					// Unlike the four-argument overload, type code 4 is not mapped to "AWHP" here,
					// so an AWHP item passes an empty device type to the mode wording.
					if (unitItem.nItemType == 1) {
						deviceType = "IDU";
					} else if (unitItem.nItemType == 2) {
						deviceType = "VENT";
					} else if (unitItem.nItemType == 3) {
						deviceType = "DXHRV";
					} else {
						deviceType = "";
					}

					//타입가져오기
					//mode에 &deviceType 전송
					if (unitItem.str_mode != null && unitItem.str_mode.length() > 0) {
						mode = getModeStringEnToast(unitItem.str_mode, deviceType);
					}

					String deviceName = getDeviceTypeNameInt(unitItem.nItemType);
					if(unitItem.nItemAllCount>1){
						if (mode.length() > 0) {
							toastMsg = String.format(strFormat_STypeNAreDeviceToast,
									deviceName, unitItem.nItemAllCount, mode, run);
						} else {
							toastMsg = String.format(strFormat_STypeNAreDeviceNoModeToast,
									deviceName, unitItem.nItemAllCount, run);
						}
					}else {
						if (mode.length() > 0) {
							toastMsg = String.format(strFormat_SType1DeviceToast,
									deviceName, mode, run);
						} else {
							toastMsg = String.format(strFormat_SType1DeviceNoModeToast,
									deviceName, run);
						}
					}

				} else { // n device operation

					CloudSCControlItem unitItem = machineControlList.get(0);
					String run = getRunOffString(unitItem.str_drive_on);// DRIVE On/Off 구분
					// English list: count plus the count suffix, then the type name, for example
					// "2<unit> <indoor>".
					toastMsg = unitItem.nItemAllCount + str_deivce_count;

					toastMsg += " "+getDeviceTypeNameInt(unitItem.nItemType);

					CloudSCControlItem unitItem2 = machineControlList.get(1);
					// With three categories the second is preceded by ", " and the third by " and
					// "; with two categories the second is preceded by " and ".
					if (machineControlList.size() == 3){
						toastMsg += ", " + unitItem2.nItemAllCount + str_deivce_count;
					}else{
						toastMsg += " and " + unitItem2.nItemAllCount + str_deivce_count;
					}
					toastMsg += " "+getDeviceTypeNameInt(unitItem2.nItemType);

					if (machineControlList.size() == 3) {
						CloudSCControlItem unitItem3 = machineControlList.get(2);
						toastMsg += " and "+ unitItem3.nItemAllCount + str_deivce_count;
						toastMsg += " "+getDeviceTypeNameInt(unitItem3.nItemType);
					}

					// The "are" word is appended before the whole list is put into the n-type
					// format together with the drive text.
					toastMsg += " "+mContext.getString(R.string.text_are_toast);

					toastMsg = String.format(strFormat_NTypeToast, toastMsg,
								run);
				}

				// The warning is added after formatting, so it is never passed through
				// String.format; it is read from the context argument.
				if (isEndUserLock) {
					toastMsg += context.getResources().getString(R.string.text_lock_device_warning_msg);
				}

				CloudCustomToast.showToast(context, toastMsg);
			}
		} else {

			// The non-English branch has the same guard: no toast for a null or empty list.
			if (machineControlList != null && machineControlList.size() > 0) {

				Context mContext = CloudBaseActivity.mContext;
				String str_deivce_count = mContext.getString(R.string.unit_machine_count);
				String strFormat_SType1DeviceToast = mContext.getString(R.string.str_format_enduser_s_type_1_device_toast);
				String strFormat_SType1DeviceNoModeToast = mContext.getString(R.string.str_format_enduser_s_Type_1_device_no_mode_toast);
				String strFormat_NTypeToast = mContext.getString(R.string.str_format_enduser_n_type_toast);
				String strFormat_STypeNAreDeviceToast = mContext.getString(R.string.str_format_enduser_s_type_n_are_device_toast);
				String strFormat_STypeNAreDeviceNoModeToast = mContext.getString(R.string.str_format_enduser_s_type_n_are_device_no_mode_toast);

				if (nTotalType == 1) {// 1 device operation

					CloudSCControlItem unitItem = machineControlList.get(0);
					String run = getRunOffString(unitItem.str_drive_on);// DRIVE On/Off 구분
					String mode = "";
					String deviceType = "";

					if (unitItem.nItemType == 1) {
						deviceType = "IDU";
					} else if (unitItem.nItemType == 2) {
						deviceType = "VENT";
					} else if (unitItem.nItemType == 3) {
						deviceType = "DXHRV";
					} else {
						deviceType = "";
					}

					//타입가져오기
					//mode에 &deviceType 전송
					if (unitItem.str_mode != null && unitItem.str_mode.length() > 0) {
						mode = getModeStringEnToast(unitItem.str_mode, deviceType);
					}

					String deviceName = getDeviceTypeNameInt(unitItem.nItemType);
					if(unitItem.nItemAllCount>1){
						if (mode.length() > 0) {
							toastMsg = String.format(strFormat_STypeNAreDeviceToast,
									deviceName, unitItem.nItemAllCount, mode, run);
						} else {
							toastMsg = String.format(strFormat_STypeNAreDeviceNoModeToast,
									deviceName, unitItem.nItemAllCount, run);
						}
					}else {
						if (mode.length() > 0) {
							toastMsg = String.format(strFormat_SType1DeviceToast,
									deviceName, mode, run);
						} else {
							toastMsg = String.format(strFormat_SType1DeviceNoModeToast,
									deviceName, run);
						}
					}

				} else { // n device operation

					CloudSCControlItem unitItem = machineControlList.get(0);
					String run = getRunOffString(unitItem.str_drive_on);// DRIVE On/Off 구분
					// Non-English list: the type name comes before its count, with each part
					// separated by spaces and no conjunctions.
					toastMsg = getDeviceTypeNameInt(unitItem.nItemType);
					toastMsg += " " + unitItem.nItemAllCount +str_deivce_count;

					CloudSCControlItem unitItem2 = machineControlList.get(1);

					toastMsg += " "+ getDeviceTypeNameInt(unitItem2.nItemType);
					toastMsg += " " + unitItem2.nItemAllCount +str_deivce_count;

					if (machineControlList.size() == 3) {
						CloudSCControlItem unitItem3 = machineControlList.get(2);
						toastMsg += " "+getDeviceTypeNameInt(unitItem3.nItemType);
						toastMsg += " "+ unitItem3.nItemAllCount +str_deivce_count;
					}
					// A closing text_for phrase ends the list before the n-type format wraps it
					// with the drive text.
					toastMsg += mContext.getString(R.string.text_for);

					toastMsg = String.format(strFormat_NTypeToast, toastMsg,
								run);
				}

				if (isEndUserLock) {
					toastMsg += context.getResources().getString(R.string.text_lock_device_warning_msg);
				}

				CloudCustomToast.showToast(context, toastMsg);
			}
		}
	}

	/**
	 * Turns a schedule repeat code into display text: "0" lists the days from days, "1" to "4" map
	 * to fixed phrases, and any other code gives "".
	 */
	public static String getRepeatPattem(Context context, String repeat,
			String days) {
		String newRepeat = "";

		if (repeat.equals("0")) { // days of week
			// The days string is split on the localized comma resource, and split treats that text
			// as a regular expression. Entries must match MON…SUN exactly, so any surrounding
			// spaces stop them from matching.
			String day[] = days.split(context.getString(R.string.unit_comma));
			if (day != null && day.length > 0) {
				StringBuilder str_day = new StringBuilder();
				for (int i = 0; i < day.length; i++) {
					if (day[i].equals("MON")) {
						str_day.append(context.getString(R.string.text_monday));
						str_day.append(context.getString(R.string.unit_comma));
						str_day.append(" ");
					} else if (day[i].equals("TUE")) {
						str_day.append(context.getString(R.string.text_tuesday));
						str_day.append(context.getString(R.string.unit_comma));
						str_day.append(" ");
					} else if (day[i].equals("WED")) {
						str_day.append(context.getString(R.string.text_wednesday));
						str_day.append(context.getString(R.string.unit_comma));
						str_day.append(" ");
					} else if (day[i].equals("THU")) {
						str_day.append(context.getString(R.string.text_thursday));
						str_day.append(context.getString(R.string.unit_comma));
						str_day.append(" ");
					} else if (day[i].equals("FRI")) {
						str_day.append(context.getString(R.string.text_friday));
						str_day.append(context.getString(R.string.unit_comma));
						str_day.append(" ");
					} else if (day[i].equals("SAT")) {
						str_day.append(context.getString(R.string.text_saturday));
						str_day.append(context.getString(R.string.unit_comma));
						str_day.append(" ");
					} else if (day[i].equals("SUN")) {
						str_day.append(context.getString(R.string.text_sunday));
						str_day.append(context.getString(R.string.unit_comma));
						str_day.append(" ");
					}
				}

				String temp = str_day.toString();
				// Each recognised day adds its name, the comma resource and a space, and the last
				// two characters are cut. For example, "MON,WED" becomes "<Monday>, <Wednesday>".
				// This assumes a one-character comma resource. With no recognised day the builder
				// is empty and the result is "".
				newRepeat = temp.length() >= 2 ? temp.substring(0, temp.length() - 2) : "";
			}
		} else if (repeat.equals("1")) { // One time
			// Codes "1" to "4" ignore the days argument completely.
			newRepeat = context.getString(R.string.schedule_one_time);
		} else if (repeat.equals("2")) { // EveryDay
			newRepeat = context.getString(R.string.schedule_every_day);
		} else if (repeat.equals("3")) { // Mon-Fri
			newRepeat = context.getString(R.string.schedule_monday_friday);
		} else if (repeat.equals("4")) { // Mon-Sat
			newRepeat = context.getString(R.string.schedule_mondat_saturday);
		}

		return newRepeat;
	}

	/**
	 * Returns true when deviceType matches one of nine chiller-family type codes, ignoring case,
	 * and logs the match; non-chiller types such as IDU return false.
	 */
	public static boolean isChillerMachineType(String deviceType) {
		boolean bReturn = false;

		String[] CHILLER_DEVICES = {
				"M_air", 
				"M_inv", 
				"M_WTR", 
				"SCREW",
				"SCREW_air", 
				"SCREW_water", 
				"ABSORB", 
				"J_TURBO",
				"CHILLER"};

		// The loop stops at the first match; a null deviceType would throw on the equalsIgnoreCase
		// call.
		for (int i = 0; i < CHILLER_DEVICES.length; i++) {
			if (deviceType.equalsIgnoreCase(CHILLER_DEVICES[i])) {
				Log.e(TAG, "isChillerMachine @ " + deviceType);
				bReturn = true;
				break;
			}
		}
		return bReturn;
	}

	/**
	 * Button State 별 Button UI 적용
	 *
	 * @param ButtonState
	 * @param btn
	 */
	public static void setToggleBtnState(Context mContext, int ButtonState, Button btn) {
		// Zero stands for "nothing chosen": an unknown button id or state leaves both at 0 and the
		// button unchanged apart from the invalidate.
		int nBackgroundRes = 0;
		int nTextColorRes = 0;

		// The two colours are re-read from resources on every call, so the static fields always
		// match the current context's resources.
		nToggleBtnSelectText = mContext.getResources().getColor(R.color.btn_select_text_color);
		nToggleBtnDeselectText = mContext.getResources().getColor(R.color.btn_deselect_text_color);

		if (btn != null) {
			// The button id picks the drawable set: the left and right toggle halves have separate
			// _l and _r backgrounds, and other ids are not styled.
			switch (btn.getId()) {
			case R.id.Button_Toggle_Left:
				switch (ButtonState) {
				case Btn_State_Select:
					nBackgroundRes = R.drawable.btn_sel_l;
					nTextColorRes = nToggleBtnSelectText;
					break;
				case Btn_State_Unselect:
				case Btn_State_Not_Touch:
					nBackgroundRes = R.drawable.btn_nor_l;
					nTextColorRes = nToggleBtnDeselectText;
					break;
				case Btn_State_Dim:
					nBackgroundRes = R.drawable.btn_dim_l;
					nTextColorRes = nToggleBtnDeselectText;
					break;
				default:
					break;
				}
				break;
			case R.id.Button_Toggle_Right:
				switch (ButtonState) {
				case Btn_State_Select:
					nBackgroundRes = R.drawable.btn_sel_r;
					nTextColorRes = nToggleBtnSelectText;
					break;
				case Btn_State_Unselect:
				case Btn_State_Not_Touch:
					nBackgroundRes = R.drawable.btn_nor_r;
					nTextColorRes = nToggleBtnDeselectText;
					break;
				case Btn_State_Dim:
					nBackgroundRes = R.drawable.btn_dim_r;
					nTextColorRes = nToggleBtnDeselectText;
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}

			// The background is only replaced when a state matched; an unmatched state keeps the
			// current background.
			if (nBackgroundRes != 0) {
				btn.setBackgroundResource(nBackgroundRes);
			}
			// The text colour is a resolved colour value, so a colour whose value is 0 would be
			// skipped just like an unmatched state.
			if (nTextColorRes != 0) {
				btn.setTextColor(nTextColorRes);
			}
			btn.invalidate();
		}
	}
}
