/*
 * Builds a panel for editing a unit's settings: drive, mode, set temperature on a wheel, air
 * blast, four air-con modes and four on/off options. It finds the views under the shared main
 * view, wires the toggle, area and wheel listeners, and then binds either the first stored JSON
 * item or defaults for a new item. Each user choice is kept as a small integer code shared with
 * the base manager: 1 for on or the first choice, 2 for off, and 3 or -1 for none. The enable
 * routines read these codes back to redraw the selection. inflate fixes the call order, because
 * the wheel lists and every view must exist before stored values are bound. Each listener calls
 * setNextButton before it changes anything.
 */
package com.fenlevex.ecloud.qcontrol;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.ViewUtils;
import com.fenlevex.ecloud.wheelcontrol.OnWheelChangedListener;
import com.fenlevex.ecloud.wheelcontrol.WheelView;
import com.fenlevex.ecloud.widget.CloudCustomToast;

import java.util.ArrayList;

import org.json.JSONObject;

public class CloudQcontrolMachineControlVentDXManager extends CloudQcontrolMachineControlBaseManager {

	// //////////////////////////
	// Select Wheel
	// //////////////////////////
	// 표시할 온도 텍스트

	Spanned[] temperature_value_array = {};

	/**
	 * Celsius labels from 18.0 to 30.0 in steps of one, with the fractional digit drawn small. The
	 * trailing "--.-" entry, index 13, has no counterpart in the string list and stands for no set
	 * temperature.
	 */
	Spanned[] temperature_dx_value_array = {
			Html.fromHtml("18.<small>0</small>"),
			Html.fromHtml("19.<small>0</small>"),
			Html.fromHtml("20.<small>0</small>"),
			Html.fromHtml("21.<small>0</small>"),
			Html.fromHtml("22.<small>0</small>"),
			Html.fromHtml("23.<small>0</small>"),
			Html.fromHtml("24.<small>0</small>"),
			Html.fromHtml("25.<small>0</small>"),
			Html.fromHtml("26.<small>0</small>"),
			Html.fromHtml("27.<small>0</small>"),
			Html.fromHtml("28.<small>0</small>"),
			Html.fromHtml("29.<small>0</small>"),
			Html.fromHtml("30.<small>0</small>"),
			Html.fromHtml("--.-") };

	/**
	 * Fahrenheit labels, index-aligned with the Celsius list: thirteen values plus the same
	 * trailing "--.-" entry.
	 */
	Spanned[] temperature_dx_value_array_f = { Html.fromHtml("64"),
			Html.fromHtml("66"), Html.fromHtml("68"), Html.fromHtml("70"),
			Html.fromHtml("72"), Html.fromHtml("74"), Html.fromHtml("76"),
			Html.fromHtml("77"), Html.fromHtml("78"), Html.fromHtml("80"),
			Html.fromHtml("82"), Html.fromHtml("84"), Html.fromHtml("86"),
			Html.fromHtml("--.-") };

	/**
	 * Active string list used to match a stored set temperature to a wheel index; it is one entry
	 * shorter than the matching display list.
	 */
	String[] temperature_value_str_array = {};

	/**
	 * Fahrenheit strings searched by selectDxSetTemp, in the same order as the Fahrenheit labels.
	 */
	String[] temperature_dx_value_str_array_f = { "64", "66", "68", "70",
			"72", "74", "76", "77", "78", "80", "82", "84", "86" };

	/**
	 * Each string equals the plain text of the Celsius label at the same index, because
	 * Html.fromHtml drops the small tag, so a value read from the wheel matches here.
	 */
	String[] temperature_dx_value_str_array = { "18.0", "19.0", "20.0", "21.0",
			"22.0", "23.0", "24.0", "25.0", "26.0", "27.0", "28.0", "29.0",
			"30.0" };

	// ////////////////////////////////////////
	// Inflate Air Con Area View
	// ////////////////////////////////////////
	RelativeLayout mAirConeOffArea;
	/**
	 * Background image and name label for each air-con area; the setSelectAirCorn helpers swap
	 * both together with the area's selected flag.
	 */
	ImageView imageAirConeOffBackground;
	TextView mAirConeOffName;
	RelativeLayout mAirConeCoolingArea;
	ImageView imageAirConeCoolingBackground;
	TextView mAirConeCoolingName;
	RelativeLayout mAirConeAutoArea;
	ImageView imageAirConeAutoBackground;
	TextView mAirConeAutoName;
	RelativeLayout mAirConeWeekArea;
	ImageView imageAirConeWeekBackground;
	TextView mAirConeWeekName;

	// ////////////////////////////////////////
	// Inflate Option Btn Area(가속/가습/히터/절전)
	// ////////////////////////////////////////
	View.OnClickListener mOptionAccelBtnListener = new View.OnClickListener() {

		// Handles both accel buttons. Clicking an already selected button clears it, and clicking
		// an unselected one selects it and sets nAccel to 1 for on or 2 for off. Example: with on
		// selected, clicking on again leaves both cleared, so nAccel becomes 3.
		@Override
		public void onClick(final View v) {

			if (v != null) {

				boolean isSelect = false;

				// (가속ON 일 경우, 가속OFF 일 경우)
				// 각각의 경우에 대해서 모드 동작값이 바뀌어야 한다.
				setNextButton();

				// isSelect is the state the clicked button will take, the inverse of its current
				// selected flag.
				if (v.isSelected())
					isSelect = false;
				else
					isSelect = true;

				switch (v.getId()) {
				case R.id.Button_Toggle_Left:

					if (isSelect) {
						nAccel = 1;
						// Turning accel on requests air blast setting 3 through
						// selectAirBlastDefault.
						selectAirBlastDefault(3, true);
					}

					btnAccelOn.setSelected(isSelect);
					btnAccelOff.setSelected(false);

					// State 1 draws a selected toggle and state 2 an unselected one; both buttons
					// of the pair are redrawn together.
					setToggleBtnState(isSelect ? 1 : 2, btnAccelOn);
					setToggleBtnState(2, btnAccelOff);

					// Accel on and save-elec on cannot hold together, so save-elec is forced to
					// off with code 2.
					if (btnAccelOn.isSelected() && btnSaveElecOn.isSelected()) {
						nSaveElec = 2;
						btnSaveElecOn.setSelected(false);
						btnSaveElecOff.setSelected(true);

						setToggleBtnState(2, btnSaveElecOn);
						setToggleBtnState(1, btnSaveElecOff);
					}

					break;

				case R.id.Button_Toggle_Right:

					if (isSelect) {
						nAccel = 2;

						// Turning accel off resets air blast to 1 only while save-elec is not on,
						// leaving the setting that save-elec on requested in place.
						if (!btnSaveElecOn.isSelected()) {
							selectAirBlastDefault(1, false);
						}
					}

					btnAccelOn.setSelected(false);
					btnAccelOff.setSelected(isSelect);

					setToggleBtnState(2, btnAccelOn);
					setToggleBtnState(isSelect ? 1 : 2, btnAccelOff);

					break;

				default:
					break;
				}

				// Checked after the switch: with neither button selected the code is 3, meaning no
				// choice.
				if (!btnAccelOn.isSelected() && !btnAccelOff.isSelected()) {
					nAccel = 3;
				}
			}
		}
	};

	View.OnClickListener mOptionHumidificationBtnListener = new View.OnClickListener() {

		// Humidification is editable only when the air-con code is 4, the Week area; in any other
		// mode a toast is shown and nothing changes.
		@Override
		public void onClick(final View v) {

			if (v != null) {

				if (nAirCorn != 4) {

					String strMessage = mRes
							.getString(R.string.text_message_humidification_cant_select);
					CloudCustomToast.showToast(mContext, strMessage);

				} else {

					boolean isSelect = false;

					// (가습ON 일 경우, 가습OFF 일 경우)
					// 각각의 경우에 대해서 모드 동작값이 바뀌어야 한다.
					setNextButton();

					if (v.isSelected())
						isSelect = false;
					else
						isSelect = true;

					// Left button is on (code 1) and right button is off (code 2), as with the
					// other options.
					switch (v.getId()) {
					case R.id.Button_Toggle_Left:

						if (isSelect) {
							nHumidification = 1;
						}

						btnHumidificationOn.setSelected(isSelect);
						btnHumidificationOff.setSelected(false);

						setToggleBtnState(isSelect ? 1 : 2,
								btnHumidificationOn);
						setToggleBtnState(2, btnHumidificationOff);

						break;

					case R.id.Button_Toggle_Right:

						// 가습 OFF 선택이 막혀 있으면 안내 메시지만 표시
						if (bBlockHumitification) {
							String strMessage = mRes
									.getString(R.string.text_message_humidification_cant_delect);
							CloudCustomToast.showToast(mContext, strMessage);

							// Returns before the buttons or nHumidification change, although
							// setNextButton has already run.
							return;
						}

						if (isSelect) {
							nHumidification = 2;
						}

						btnHumidificationOn.setSelected(false);
						btnHumidificationOff.setSelected(isSelect);

						setToggleBtnState(2, btnHumidificationOn);
						setToggleBtnState(isSelect ? 1 : 2,
								btnHumidificationOff);

						break;

					default:
						break;
					}

					// With both buttons cleared, humidification falls back to code 3.
					if (!btnHumidificationOn.isSelected()
							&& !btnHumidificationOff.isSelected()) {
						nHumidification = 3;
					}
				}
			}
		}
	};

	View.OnClickListener mOptionSaveElecBtnListener = new View.OnClickListener() {

		// Mirrors the accel listener with the roles swapped: on requests blast 3 and forces accel
		// to off, and off resets blast to 1 unless accel is on.
		@Override
		public void onClick(final View v) {

			if (v != null) {

				boolean isSelect = false;

				// (절전ON 일 경우, 절전OFF 일 경우)
				// 각각의 경우에 대해서 모드 동작값이 바뀌어야 한다.
				setNextButton();

				if (v.isSelected())
					isSelect = false;
				else
					isSelect = true;

				switch (v.getId()) {
				case R.id.Button_Toggle_Left:

					if (isSelect) {
						nSaveElec = 1;
						selectAirBlastDefault(3, true);
					}

					btnSaveElecOn.setSelected(isSelect);
					btnSaveElecOff.setSelected(false);

					setToggleBtnState(isSelect ? 1 : 2, btnSaveElecOn);
					setToggleBtnState(2, btnSaveElecOff);

					if (btnSaveElecOn.isSelected() && btnAccelOn.isSelected()) {
						nAccel = 2;
						btnAccelOn.setSelected(false);
						btnAccelOff.setSelected(true);

						setToggleBtnState(2, btnAccelOn);
						setToggleBtnState(1, btnAccelOff);
					}

					break;

				case R.id.Button_Toggle_Right:

					if (isSelect) {
						nSaveElec = 2;

						if (!btnAccelOn.isSelected()) {
							selectAirBlastDefault(1, false);
						}
					}

					btnSaveElecOn.setSelected(false);
					btnSaveElecOff.setSelected(isSelect);

					setToggleBtnState(2, btnSaveElecOn);
					setToggleBtnState(isSelect ? 1 : 2, btnSaveElecOff);

					break;

				default:
					break;
				}

				if (!btnSaveElecOn.isSelected() && !btnSaveElecOff.isSelected()) {
					nSaveElec = 3;
				}
			}
		}
	};

	View.OnClickListener mOptionHeaterBtnListener = new View.OnClickListener() {

		// Plain on/off toggle with codes 1 and 2, and 3 for none; it changes no other control.
		@Override
		public void onClick(final View v) {

			if (v != null) {

				boolean isSelect = false;

				// (히터ON 일 경우, 히터OFF 일 경우)
				// 각각의 경우에 대해서 모드 동작값이 바뀌어야 한다.
				setNextButton();

				if (v.isSelected())
					isSelect = false;
				else
					isSelect = true;

				switch (v.getId()) {
				case R.id.Button_Toggle_Left:

					if (isSelect) {
						nHeater = 1;
					}

					btnHeaterOn.setSelected(isSelect);
					btnHeaterOff.setSelected(false);

					setToggleBtnState(isSelect ? 1 : 2, btnHeaterOn);
					setToggleBtnState(2, btnHeaterOff);

					break;

				case R.id.Button_Toggle_Right:

					if (isSelect) {
						nHeater = 2;
					}

					btnHeaterOn.setSelected(false);
					btnHeaterOff.setSelected(isSelect);

					setToggleBtnState(2, btnHeaterOn);
					setToggleBtnState(isSelect ? 1 : 2, btnHeaterOff);

					break;

				default:
					break;
				}

				if (!btnHeaterOn.isSelected() && !btnHeaterOff.isSelected()) {
					nHeater = 3;
				}
			}
		}
	};

	// ////////////////////////////////////////
	// Inflate Air Con Area Button Listener(OFF/COOL/HEAT/AUTO)
	// ////////////////////////////////////////
	View.OnClickListener mAirCornBtnListener = new View.OnClickListener() {

		// Treats the four air-con areas as radio buttons that can also be cleared. The clicked
		// area toggles, the other three are deselected, and nAirCorn takes 1 to 4 for Off,
		// Cooling, Auto and Week.
		@Override
		public void onClick(final View v) {

			if (v != null) {

				boolean isSelect = false;

				setNextButton();

				if (v.isSelected())
					isSelect = false;
				else
					isSelect = true;

				switch (v.getId()) {
				case R.id.RelativeLayout_AirCone_Off:

					if (isSelect) {
						nAirCorn = 1;
					}

					setSelectAirCornOff(isSelect);

					setSelectAirCornCooling(false);
					setSelectAirCornAuto(false);
					// Deselecting Week also puts both humidification buttons into state 4, so
					// every click here except one that selects Week shows humidification as
					// unavailable.
					setSelectAirCornWeek(false);

					break;

				case R.id.RelativeLayout_AirCone_Cooling:

					if (isSelect) {
						nAirCorn = 2;
					}

					setSelectAirCornOff(false);

					setSelectAirCornCooling(isSelect);

					setSelectAirCornAuto(false);
					setSelectAirCornWeek(false);

					break;

				case R.id.RelativeLayout_AirCone_Auto:

					if (isSelect) {
						nAirCorn = 3;
					}

					setSelectAirCornOff(false);
					setSelectAirCornCooling(false);

					setSelectAirCornAuto(isSelect);
					setSelectAirCornWeek(false);

					break;

				case R.id.RelativeLayout_AirCone_Week:

					if (isSelect) {
						nAirCorn = 4;
					}

					setSelectAirCornOff(false);
					setSelectAirCornCooling(false);
					setSelectAirCornAuto(false);

					setSelectAirCornWeek(isSelect);

					break;

				default:
					break;
				}

				// Checked after the switch, so that clearing the only selected area gives -1 even
				// though its case left the code unchanged.
				if (!mAirConeOffArea.isSelected()
						&& !mAirConeCoolingArea.isSelected()
						&& !mAirConeAutoArea.isSelected()
						&& !mAirConeWeekArea.isSelected()) {
					nAirCorn = -1;
				}
			}
		}
	};

	// ////////////////////////////////////////
	// Inflate Select Temp Area(SetTemp Wheel)
	// ////////////////////////////////////////
	// 온도 휠의 스크롤을 감지해 설정 온도 변경
	OnWheelChangedListener mSetTempWheelListener = new OnWheelChangedListener() {

		// Runs on every wheel change. It rebuilds the adapter around the new position, then stores
		// the chosen label's text as both USER_SETTEMP_SETTING and nSetTemp. Example: index 4 in
		// Celsius gives "22.0", and the "--.-" entry stores an empty string.
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			setNextButton();

			updateTemperature(mSetTempWheel);

			// The comparison uses the label's plain text, so it works for both unit lists.
			if (temperature_value_array[newValue].toString().equals("--.-")) {
				USER_SETTEMP_SETTING = "";
				nSetTemp = USER_SETTEMP_SETTING;
			} else {
				USER_SETTEMP_SETTING = temperature_value_array[newValue]
						.toString();
				nSetTemp = USER_SETTEMP_SETTING;
			}
		}
	};

	// //////////////////////////////////////////////////////////////
	// Constructor
	// //////////////////////////////////////////////////////////////
	public CloudQcontrolMachineControlVentDXManager(TextView nextTextView,
			int ManagerType, Activity activity, Context context,
			View allView, View mainview, ArrayList<JSONObject> item, Boolean isNewItemAdd) {

		// inflate reads fields such as mainView, mRes and mContext that this class does not
		// declare, so it runs only after super.
		super(nextTextView, ManagerType, activity, context, allView,
				mainview, item);

		inflate(isNewItemAdd);
	}

	// //////////////////////////////////////////////////////////////
	// inflate
	// //////////////////////////////////////////////////////////////
	void inflate(Boolean isNewItemAdd) {

		// The unit must be set first, because it selects the lists that inflateSetTempArea gives
		// the wheel adapter and that the later binding searches.
		nSetTempUnit = initControlTempUnitSetting();

		LinearLayout mSystemAllAreaInflate = (LinearLayout) mainView
				.findViewById(R.id.Add_Q_Control_Area_Layout);
		mSystemAllAreaInflate.setVisibility(View.GONE);

		inflateDriveArea();

		inflateMode2Area();

		inflateSetTempArea();

		inflateAirBlastScroll();

		inflateAirConeArea();

		inflateOtherOption();

		inflateLock2Area();

		inflateEndUserLockAreaRemove();

		initSettingControlArea();

		// Binding runs last, after every view is found. setSelectAirCornWeek, reached through
		// bindAirCorn and setEnableView, uses the humidification buttons that inflateOtherOption
		// looks up.
		checkListOneItem(isNewItemAdd);
	}

	/**
	 * Returns 2 and installs the Fahrenheit lists only when the stored setting is exactly
	 * "temp_unit_1f". Any other value, including null or empty, gives 1 and the Celsius lists.
	 */
	private int initControlTempUnitSetting() {

		int unit = 1;

		String setting_temp_unit = Config.get("control_temp_unit_setting");

		if (setting_temp_unit != null && setting_temp_unit.length() != 0) {

			if (setting_temp_unit.equals("temp_unit_1f")) {
				temperature_value_array = temperature_dx_value_array_f;
				temperature_value_str_array = temperature_dx_value_str_array_f;
				unit = 2;
			} else {
				temperature_value_array = temperature_dx_value_array;
				temperature_value_str_array = temperature_dx_value_str_array;
			}
		} else {

			temperature_value_array = temperature_dx_value_array;
			temperature_value_str_array = temperature_dx_value_str_array;
		}

		return unit;
	}

	/**
	 * For each option, finds its include, takes the left button as on and the right as off, labels
	 * them and attaches the matching listener. All four includes reuse the same button ids, so the
	 * lookups run inside each include rather than on mainView.
	 */
	private void inflateOtherOption() {

		//////////////////////////////////////////
		// 가속 버튼 설정
		//////////////////////////////////////////
		LinearLayout mAccelBtnArea = (LinearLayout) mainView
				.findViewById(R.id.Include_Accel_Area);

		btnAccelOn = (Button) mAccelBtnArea
				.findViewById(R.id.Button_Toggle_Left);
		btnAccelOff = (Button) mAccelBtnArea
				.findViewById(R.id.Button_Toggle_Right);

		btnAccelOn.setText(R.string.text_toggle_btn_on);
		btnAccelOff.setText(R.string.text_toggle_btn_off);

		btnAccelOn.setOnClickListener(mOptionAccelBtnListener);
		btnAccelOff.setOnClickListener(mOptionAccelBtnListener);

		//////////////////////////////////////////
		// 가습 버튼 설정
		//////////////////////////////////////////
		LinearLayout mHumidificationBtnArea = (LinearLayout) mainView
				.findViewById(R.id.Include_Humidification_Area);

		btnHumidificationOn = (Button) mHumidificationBtnArea
				.findViewById(R.id.Button_Toggle_Left);
		btnHumidificationOff = (Button) mHumidificationBtnArea
				.findViewById(R.id.Button_Toggle_Right);

		btnHumidificationOn.setText(R.string.text_toggle_btn_on);
		btnHumidificationOff.setText(R.string.text_toggle_btn_off);

		btnHumidificationOn.setOnClickListener(mOptionHumidificationBtnListener);
		btnHumidificationOff.setOnClickListener(mOptionHumidificationBtnListener);

		ViewUtils.setFont(mContext, btnHumidificationOn, false);
		ViewUtils.setFont(mContext, btnHumidificationOff, false);

		//////////////////////////////////////////
		// 절전 버튼 설정
		//////////////////////////////////////////
		LinearLayout mSaveElecBtnArea = (LinearLayout) mainView
				.findViewById(R.id.Include_Save_Elec_Area);

		btnSaveElecOn = (Button) mSaveElecBtnArea
				.findViewById(R.id.Button_Toggle_Left);
		btnSaveElecOff = (Button) mSaveElecBtnArea
				.findViewById(R.id.Button_Toggle_Right);

		btnSaveElecOn.setText(R.string.text_toggle_btn_on);
		btnSaveElecOff.setText(R.string.text_toggle_btn_off);

		btnSaveElecOn.setOnClickListener(mOptionSaveElecBtnListener);
		btnSaveElecOff.setOnClickListener(mOptionSaveElecBtnListener);

		ViewUtils.setFont(mContext, btnSaveElecOn, false);
		ViewUtils.setFont(mContext, btnSaveElecOff, false);
		
		//////////////////////////////////////////
		// 히터 버튼 설정
		//////////////////////////////////////////
		LinearLayout mHeaterBtnArea = (LinearLayout) mainView
				.findViewById(R.id.Include_Heater_Area);

		btnHeaterOn = (Button) mHeaterBtnArea
				.findViewById(R.id.Button_Toggle_Left);
		btnHeaterOff = (Button) mHeaterBtnArea
				.findViewById(R.id.Button_Toggle_Right);

		btnHeaterOn.setText(R.string.text_toggle_btn_on);
		btnHeaterOff.setText(R.string.text_toggle_btn_off);

		// Heater starts with on selected; AreaOptionEnable overwrites this when checkListOneItem
		// calls setEnableView.
		btnHeaterOn.setSelected(true);
		btnHeaterOff.setSelected(false);
		
		btnHeaterOn.setOnClickListener(mOptionHeaterBtnListener);
		btnHeaterOff.setOnClickListener(mOptionHeaterBtnListener);

		ViewUtils.setFont(mContext, btnHeaterOn, false);
		ViewUtils.setFont(mContext, btnHeaterOff, false);
	}

	/**
	 * Finds each air-con area with its image and label, and makes every area clickable through one
	 * shared listener that tells them apart by view id.
	 */
	private void inflateAirConeArea() {

		mAirConeOffArea = (RelativeLayout) mainView
				.findViewById(R.id.RelativeLayout_AirCone_Off);
		mAirConeOffArea.setOnClickListener(mAirCornBtnListener);
		imageAirConeOffBackground = (ImageView) mainView
				.findViewById(R.id.ImageView_AirCone_Off_Background_Color);
		mAirConeOffName = (TextView) mainView
				.findViewById(R.id.TextView_AirCone_Off_Button_Name);

		mAirConeCoolingArea = (RelativeLayout) mainView
				.findViewById(R.id.RelativeLayout_AirCone_Cooling);
		mAirConeCoolingArea.setOnClickListener(mAirCornBtnListener);
		imageAirConeCoolingBackground = (ImageView) mainView
				.findViewById(R.id.ImageView_AirCone_Cooling_Background_Color);
		mAirConeCoolingName = (TextView) mainView
				.findViewById(R.id.TextView_AirCone_Cooling_Button_Name);

		mAirConeAutoArea = (RelativeLayout) mainView
				.findViewById(R.id.RelativeLayout_AirCone_Auto);
		mAirConeAutoArea.setOnClickListener(mAirCornBtnListener);
		imageAirConeAutoBackground = (ImageView) mainView
				.findViewById(R.id.ImageView_AirCone_Auto_Background_Color);
		mAirConeAutoName = (TextView) mainView
				.findViewById(R.id.TextView_AirCone_Auto_Button_Name);

		mAirConeWeekArea = (RelativeLayout) mainView
				.findViewById(R.id.RelativeLayout_AirCone_Week);
		mAirConeWeekArea.setOnClickListener(mAirCornBtnListener);
		imageAirConeWeekBackground = (ImageView) mainView
				.findViewById(R.id.ImageView_AirCone_Week_Background_Color);
		mAirConeWeekName = (TextView) mainView
				.findViewById(R.id.TextView_AirCone_Week_Button_Name);

		ViewUtils.setFont(mContext, mAirConeOffName, false);
		ViewUtils.setFont(mContext, mAirConeCoolingName, false);
		ViewUtils.setFont(mContext, mAirConeAutoName, false);
		ViewUtils.setFont(mContext, mAirConeWeekName, false);
	}

	/**
	 * Draws Off as selected or not by swapping the left-edge drawable and the text colour, then
	 * stores the state in the view's selected flag, which the listener reads on the next click.
	 */
	private void setSelectAirCornOff(boolean isSelect) {

		if (isSelect) {
			imageAirConeOffBackground
					.setImageResource(R.drawable.control_btn_multi_left_s);
			mAirConeOffName.setTextColor(nSelectTextColor);
		} else {
			imageAirConeOffBackground
					.setImageResource(R.drawable.control_btn_multi_left_n);
			mAirConeOffName.setTextColor(nDeselectTextColor);
		}

		mAirConeOffArea.setSelected(isSelect);
		mAirConeOffArea.invalidate();
	}

	/**
	 * Same pattern as Off, using the middle drawable.
	 */
	private void setSelectAirCornCooling(final boolean isSelect) {

		if (isSelect) {
			imageAirConeCoolingBackground
					.setImageResource(R.drawable.control_btn_multi_middle_s);
			mAirConeCoolingName.setTextColor(nSelectTextColor);
		} else {
			imageAirConeCoolingBackground
					.setImageResource(R.drawable.control_btn_multi_middle_n);
			mAirConeCoolingName.setTextColor(nDeselectTextColor);
		}

		mAirConeCoolingArea.setSelected(isSelect);
		mAirConeCoolingArea.invalidate();
	}

	/**
	 * Same pattern as Off, using the middle drawable.
	 */
	private void setSelectAirCornAuto(final boolean isSelect) {

		if (isSelect) {
			imageAirConeAutoBackground
					.setImageResource(R.drawable.control_btn_multi_middle_s);
			mAirConeAutoName.setTextColor(nSelectTextColor);
		} else {
			imageAirConeAutoBackground
					.setImageResource(R.drawable.control_btn_multi_middle_n);
			mAirConeAutoName.setTextColor(nDeselectTextColor);
		}

		mAirConeAutoArea.setSelected(isSelect);
		mAirConeAutoArea.invalidate();
	}

	/**
	 * Besides the redraw, selecting Week makes the humidification toggles available but unselected
	 * (state 2), and deselecting it marks them with state 4. Neither branch changes
	 * nHumidification.
	 */
	private void setSelectAirCornWeek(final boolean isSelect) {

		if (isSelect) {
			// 가습 설비
			btnHumidificationOn.setSelected(false);
			btnHumidificationOff.setSelected(false);
			setToggleBtnState(2, btnHumidificationOn);
			setToggleBtnState(2, btnHumidificationOff);

			imageAirConeWeekBackground
					.setImageResource(R.drawable.control_btn_multi_right_s);
			mAirConeWeekName.setTextColor(nSelectTextColor);
		} else {
			// 가습 설비
			btnHumidificationOn.setSelected(false);
			btnHumidificationOff.setSelected(false);
			setToggleBtnState(4, btnHumidificationOn);
			setToggleBtnState(4, btnHumidificationOff);

			imageAirConeWeekBackground
					.setImageResource(R.drawable.control_btn_multi_right_n);
			mAirConeWeekName.setTextColor(nDeselectTextColor);
		}

		mAirConeWeekArea.setSelected(isSelect);
		mAirConeWeekArea.invalidate();
	}

	/**
	 * Picks the Fahrenheit or Celsius centre overlay from nSetTempUnit, then sets up a cyclic
	 * wheel with five visible items that starts at index 2, which is 20.0 or 68. The listener is
	 * added last, after setCurrentItem.
	 */
	private void inflateSetTempArea() {

		mSetTempBackground = (RelativeLayout) mainView
				.findViewById(R.id.Include_Temp_Wheel);
		mSetTempWheel = (WheelView) mSetTempBackground
				.findViewById(R.id.temperature_setting);

		if (nSetTempUnit == 2) {
			centerOnDrawable = mRes.getDrawable(R.drawable.control_temp_f_sel);
			centerDimDrawable = mRes.getDrawable(R.drawable.control_temp_f_dim);
		} else {
			centerOnDrawable = mRes.getDrawable(R.drawable.control_temp_sel);
			centerDimDrawable = mRes.getDrawable(R.drawable.control_temp_dim);
		}
		
		mSetTempWheel.setWheelType(1);
		mSetTempWheel.setVisibleItems(5);
		mSetTempWheel.setCyclic(true);
		mSetTempWheel.setCenterDrawable(centerOnDrawable);
		// MDPI mode is on only at a density of 160 dpi.
		mSetTempWheel.setMDPI(mDensityDpi == 160 ? true : false);
		mSetTempWheel.setTopMargin(12);
		mSetTempWheel.setCustomDrawable(true);
		mSetTempWheel.setViewAdapter(new DateArrayAdapter(mContext,
				temperature_value_array, 2));
		mSetTempWheel.setCurrentItem(2);
		mSetTempWheel.addChangingListener(mSetTempWheelListener);
	}


	/**
	 * Refreshes the temperature wheel adapter around the current item.
	 * 
	 * @param temperature_view
	 *            the temperature wheel
	 */
	void updateTemperature(WheelView temperature_view) {

		// The adapter is rebuilt with the current index in the same slot where inflateSetTempArea
		// passes its starting index, and the wheel is then moved back to that index.
		temperature_view.setViewAdapter(new DateArrayAdapter(mContext,
				temperature_value_array, temperature_view.getCurrentItem()));

		temperature_view.setCurrentItem(temperature_view.getCurrentItem(), true);
	}

	// //////////////////////////////////////////////////////////////
	// For Select Mode and Temp
	// //////////////////////////////////////////////////////////////

	private void checkListOneItem(Boolean isNewItemAdd) {

		// Declared outside the branch because the drive check below reads it again; it stays empty
		// in the new-item branch.
		String str_SetTemp = "";

		// Existing data is bound when the list is not empty and either holds one item or an
		// existing entry is being edited. Only the first item is read.
		if (mCurrentInnerItem != null && !mCurrentInnerItem.isEmpty()
				&& (mCurrentInnerItem.size() <= 1 || !isNewItemAdd)) {

			JSONObject mCurrentItem = mCurrentInnerItem.get(0);

			Log.i("", "default data : " + mCurrentInnerItem.toString());

			String strDriveState = JsonUtils.getString(mCurrentItem, "oper");

			String strLock = JsonUtils.getString(mCurrentItem, "lock");
			String strMode = JsonUtils.getString(mCurrentItem, "mode");
			String strFan = JsonUtils.getString(mCurrentItem, "fan");
			str_SetTemp = JsonUtils.getString(mCurrentItem, "set_temp");

			String strHumidification = JsonUtils.getString(mCurrentItem, "humidify");
			String strHeater = JsonUtils.getString(mCurrentItem, "heater");
			String strFunction = JsonUtils.getString(mCurrentItem, "add_function");
			String strAircorn = JsonUtils.getString(mCurrentItem, "ac_mode");
			String strAircornOper = JsonUtils.getString(mCurrentItem, "ac_oper");

			// A stored HEAT mode, matched ignoring case, is passed to bindModeDefault as EHEAT.
			if (strMode.equalsIgnoreCase("HEAT")) {
				strMode = "EHEAT";
			}

			bindDriveDefault(strDriveState);
			bindModeDefault(strMode);

			// add_function sets the fan value. POWSAV or QUICK forces AUTO, NONE turns AUTO into
			// HIGH and keeps any other fan, and any other function, empty included, forces HIGH.
			// Example: QUICK with fan HIGH gives AUTO, and NONE with fan AUTO gives HIGH.
			if (strFunction.equals("POWSAV") || strFunction.equals("QUICK")) {

				if (!strFan.equals("AUTO")) {
					strFan = "AUTO";
				}
			} else if (strFunction.equals("NONE")) {

				if (strFan != null && strFan.length() > 0
						&& strFan.equals("AUTO")) {
					strFan = "HIGH";
				}
			} else {
				strFan = "HIGH";
			}

			if (strFan != null && strFan.length() > 0) {
				bindAirBlastDefault(strFan);
			} else {
				bindAirBlastDefault("");
			}

			// An empty set temperature binds nothing and moves the wheel to index -1.
			if (str_SetTemp != null && str_SetTemp.length() > 0) {
				bindSetTemp(str_SetTemp);
			} else {
				bindSetTemp("");
				mSetTempWheel.setCurrentItem(-1);
			}

			bindVentLock(strLock);

			// When the air-con mode is HEAT, a humidify value of OFF or empty is passed on as
			// empty.
			if (strAircorn.equalsIgnoreCase("HEAT") &&(strHumidification.equalsIgnoreCase("OFF")|| strHumidification.equals(""))) {
				strHumidification = "";
			}

			bindOption(strHumidification, strHeater, strFunction);
			// bindAirCorn runs after bindOption; when it selects Week it also resets how the
			// humidification buttons are drawn.
			bindAirCorn(strAircornOper, strAircorn);

		} else {

			// 새 항목 추가 시에는 디폴트 데이터 넣어 주면 됨.
			bindDriveDefault("ON");
			bindModeDefault("");
			bindAirBlastDefault("");
			// New items start at 21.0.
			bindSetTemp("21.0");
			bindVentLock("");
			bindOption("", "", "");
			bindAirCorn("", "");
		}

		// The drive flag sets the two drive toggles and decides whether setEnableView enables or
		// disables every area.
		if (bDriveType) {

			btnDriveOn.setSelected(true);
			btnDriveOff.setSelected(false);

			setToggleBtnState(1, btnDriveOn);
			setToggleBtnState(2, btnDriveOff);

			setEnableView(true);

			// With drive on and no stored temperature, the wheel is cleared again after
			// setEnableView has redrawn it.
			if ((str_SetTemp == null) || (str_SetTemp.length() == 0)
					|| (str_SetTemp.equals(""))) {
				bindSetTemp("");
				mSetTempWheel.setCurrentItem(-1);
			}

		} else {

			btnDriveOn.setSelected(false);
			btnDriveOff.setSelected(true);

			setToggleBtnState(2, btnDriveOn);
			setToggleBtnState(1, btnDriveOff);

			setEnableView(false);
		}
	}

	/**
	 * Runs the base enable first, then redraws each area of this panel in turn.
	 */
	@Override
	protected void setEnableView(boolean isEnable) {

		super.setEnableView(isEnable);

		AreaMode2Enable(isEnable);
		AreaSelTempEnable(isEnable);
		AreaAirBlastEnable(isEnable);
		AreaAirconeEnable(isEnable);
		AreaOptionEnable(isEnable);
		AreaLock2Enable(isEnable);
	}

	private void AreaOptionEnable(boolean isEnable) {

		// All eight option buttons are cleared and their listeners reattached, and each pair is
		// then reselected from its code. 1 selects on, 2 selects off, and any other value leaves
		// both unselected; the enable flag is not read.
		btnAccelOn.setSelected(false);
		btnAccelOff.setSelected(false);

		btnHumidificationOn.setSelected(false);
		btnHumidificationOff.setSelected(false);

		btnHeaterOn.setSelected(false);
		btnHeaterOff.setSelected(false);

		btnSaveElecOn.setSelected(false);
		btnSaveElecOff.setSelected(false);

		btnAccelOn.setOnClickListener(mOptionAccelBtnListener);
		btnAccelOff.setOnClickListener(mOptionAccelBtnListener);

		btnHumidificationOn.setOnClickListener(mOptionHumidificationBtnListener);
		btnHumidificationOff.setOnClickListener(mOptionHumidificationBtnListener);

		btnHeaterOn.setOnClickListener(mOptionHeaterBtnListener);
		btnHeaterOff.setOnClickListener(mOptionHeaterBtnListener);

		btnSaveElecOn.setOnClickListener(mOptionSaveElecBtnListener);
		btnSaveElecOff.setOnClickListener(mOptionSaveElecBtnListener);

		if (nAccel == 1) {
			btnAccelOn.setSelected(true);
			btnAccelOff.setSelected(false);

			setToggleBtnState(1, btnAccelOn);
			setToggleBtnState(2, btnAccelOff);

		} else if (nAccel == 2) {
			btnAccelOn.setSelected(false);
			btnAccelOff.setSelected(true);

			setToggleBtnState(2, btnAccelOn);
			setToggleBtnState(1, btnAccelOff);

		} else {
			btnAccelOn.setSelected(false);
			btnAccelOff.setSelected(false);

			setToggleBtnState(2, btnAccelOn);
			setToggleBtnState(2, btnAccelOff);
		}

		// Humidification follows its code only in air-con mode 4; in any other mode both buttons
		// get state 4 and stay unselected.
		if (nAirCorn == 4) {
			if (nHumidification == 1) {
				btnHumidificationOn.setSelected(true);
				btnHumidificationOff.setSelected(false);

				setToggleBtnState(1, btnHumidificationOn);
				setToggleBtnState(2, btnHumidificationOff);

			} else if (nHumidification == 2) {
				btnHumidificationOn.setSelected(false);
				btnHumidificationOff.setSelected(true);

				setToggleBtnState(2, btnHumidificationOn);
				setToggleBtnState(1, btnHumidificationOff);

			} else {
				btnHumidificationOn.setSelected(false);
				btnHumidificationOff.setSelected(false);

				setToggleBtnState(2, btnHumidificationOn);
				setToggleBtnState(2, btnHumidificationOff);
			}
		} else {
			setToggleBtnState(4, btnHumidificationOn);
			setToggleBtnState(4, btnHumidificationOff);
		}

		if (nHeater == 1) {
			btnHeaterOn.setSelected(true);
			btnHeaterOff.setSelected(false);

			setToggleBtnState(1, btnHeaterOn);
			setToggleBtnState(2, btnHeaterOff);

		} else if (nHeater == 2) {
			btnHeaterOn.setSelected(false);
			btnHeaterOff.setSelected(true);

			setToggleBtnState(2, btnHeaterOn);
			setToggleBtnState(1, btnHeaterOff);

		} else {
			btnHeaterOn.setSelected(false);
			btnHeaterOff.setSelected(false);

			setToggleBtnState(2, btnHeaterOn);
			setToggleBtnState(2, btnHeaterOff);
		}

		if (nSaveElec == 1) {
			btnSaveElecOn.setSelected(true);
			btnSaveElecOff.setSelected(false);

			setToggleBtnState(1, btnSaveElecOn);
			setToggleBtnState(2, btnSaveElecOff);

		} else if (nSaveElec == 2) {
			btnSaveElecOn.setSelected(false);
			btnSaveElecOff.setSelected(true);

			setToggleBtnState(2, btnSaveElecOn);
			setToggleBtnState(1, btnSaveElecOff);

		} else {
			btnSaveElecOn.setSelected(false);
			btnSaveElecOff.setSelected(false);

			setToggleBtnState(2, btnSaveElecOn);
			setToggleBtnState(2, btnSaveElecOff);
		}
	}

	private void AreaAirconeEnable(boolean isEnable) {

		// All four areas are cleared first, which also puts the humidification buttons into state
		// 4 through setSelectAirCornWeek.
		setSelectAirCornOff(false);
		setSelectAirCornCooling(false);
		setSelectAirCornAuto(false);
		setSelectAirCornWeek(false);

		if (isEnable) {

			// 아래 4라인 텍스트 컬러 변경을 위해..
			mAirConeOffName.setTextColor(nDeselectTextColor);
			mAirConeCoolingName.setTextColor(nDeselectTextColor);
			mAirConeAutoName.setTextColor(nDeselectTextColor);
			mAirConeWeekName.setTextColor(nDeselectTextColor);

			mAirConeOffArea.setOnClickListener(mAirCornBtnListener);
			mAirConeCoolingArea.setOnClickListener(mAirCornBtnListener);
			mAirConeAutoArea.setOnClickListener(mAirCornBtnListener);
			mAirConeWeekArea.setOnClickListener(mAirCornBtnListener);

			// Reselects from nAirCorn. -1 or any other value leaves all four cleared, and case 4
			// returns the humidification buttons to state 2.
			switch (nAirCorn) {
			case 1:
				setSelectAirCornOff(true);
				break;
			case 2:
				setSelectAirCornCooling(true);
				break;
			case 3:
				setSelectAirCornAuto(true);
				break;
			case 4:
				setSelectAirCornWeek(true);
				break;
			default:
				break;
			}
		} else {
			// 아래 4라인 텍스트 컬러 변경을 위해..
			mAirConeOffName.setTextColor(nUnSelectTextColor);
			mAirConeCoolingName.setTextColor(nUnSelectTextColor);
			mAirConeAutoName.setTextColor(nUnSelectTextColor);
			mAirConeWeekName.setTextColor(nUnSelectTextColor);

			// With the listeners removed, the areas ignore clicks while disabled, and all four
			// stay cleared.
			mAirConeOffArea.setOnClickListener(null);
			mAirConeCoolingArea.setOnClickListener(null);
			mAirConeAutoArea.setOnClickListener(null);
			mAirConeWeekArea.setOnClickListener(null);
		}

		mAirConeOffName.invalidate();
		mAirConeCoolingName.invalidate();
		mAirConeAutoName.invalidate();
		mAirConeWeekName.invalidate();
	}

	private void AreaSelTempEnable(boolean isEnable) {

		// Whatever the flag, the wheel is enabled and given the bright centre overlay, then moved
		// to the stored set temperature.
		mSetTempWheel.setEnabled(true);
		mSetTempWheel.setCenterDrawable(centerOnDrawable);

		selectDxSetTemp(nSetTemp);

		// Top margin becomes 8 at 240 dpi and 22 at 480 dpi; other densities keep the 12 set in
		// inflateSetTempArea.
		if (mDensityDpi == 240)
		{
			mSetTempWheel.setTopMargin(8);
		}
		else if(mDensityDpi == 480)
		{
			mSetTempWheel.setTopMargin(22);
		}
	}

	private void bindAirCorn(String str_oper, String strAirCorn) {
		// ac_oper OFF gives code 1. With ON, ac_mode OFF matches ignoring case, while COOL, AUTO
		// and HEAT must match exactly and give 2, 3 and 4. Any other pair leaves nAirCorn and the
		// areas unchanged; for example ON with "heat" in lower case changes nothing.
		if (str_oper.equalsIgnoreCase("OFF")) {
			nAirCorn = 1;
			setSelectAirCornOff(true);
		} else if (str_oper.equalsIgnoreCase("ON")) {
			if (strAirCorn.equalsIgnoreCase("OFF")) {
				nAirCorn = 1;
				setSelectAirCornOff(true);
			} else if (strAirCorn.equals("COOL")) {
				nAirCorn = 2;
				setSelectAirCornCooling(true);
			} else if (strAirCorn.equals("AUTO")) {
				nAirCorn = 3;
				setSelectAirCornAuto(true);
			} else if (strAirCorn.equals("HEAT")) {
				nAirCorn = 4;
				setSelectAirCornWeek(true);
			}
		}
	}

	private void selectDxSetTemp(String strSetTemp) {

		// A null or empty value leaves the wheel where it is.
		if (strSetTemp == null || strSetTemp.length() <= 0)
			return;

		int temp_select = -1;

		// Linear search over the active string list, where the first match wins. Example: "22.0"
		// in Celsius gives index 4, and "77" in Fahrenheit gives index 7.
		for (int i = 0; i < temperature_value_str_array.length; i++) {
			if (strSetTemp.equals(temperature_value_str_array[i])) {
				temp_select = i;
				break;
			}
		}

		if (temp_select != -1) {
			mSetTempWheel.setCurrentItem(temp_select);
		} else {
			// A value not found selects the last label, "--.-", which the string list lacks.
			// Example: "31.0" lands on index 13.
			mSetTempWheel.setCurrentItem(temperature_value_array.length - 1);
		}
	}
}
