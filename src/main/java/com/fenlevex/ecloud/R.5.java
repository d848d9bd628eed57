package com.fenlevex.ecloud;

public final class R {

	public static final class id {
		
		public static final int TextView_Error = 2131232048;
		 // 전원 켜짐
		public static final int TextView_Power_On = 2131232044;
		 // 전원 꺼짐
		public static final int TextView_Power_Off = 2131232046;
		public static final int RelativeLayout_Wheel_Select_Area = 2131232051;
		public static final int View_Under_Line = 2131231535;
		public static final int TextView_Total_Machine_Count = 2131231565;
		public static final int TextView_Menu_Stack_Name = 2131231561;
		public static final int TextView_Group_Title = 2131231574;
		public static final int TextView_Group_Idu_Count = 2131231568;
		public static final int TextView_Group_Count = 2131231530;
		public static final int TextView_Time_Title = 2131231458;
		public static final int TextView_Hour_Value = 2131231459;
		public static final int RelativeLayout_Mode_Total = 2131231867;
		public static final int TextView_Total_Button_Name = 2131231869;
		public static final int RelativeLayout_Mode_Cycle1 = 2131231870;
		public static final int TextView_Cycle1_Button_Name = 2131231872;
		public static final int RelativeLayout_Mode_Cycle2 = 2131231873;
		public static final int TextView_Cycle2_Button_Name = 2131231875;
		public static final int RelativeLayout_Mode_Cycle3 = 2131231876;
		public static final int TextView_Cycle3_Button_Name = 2131231878;
		public static final int RelativeLayout_Mode_Cycle4 = 2131231879;
		public static final int TextView_Cycle4_Button_Name = 2131231881;
		public static final int RelativeLayout_Mode_Button1 = 2131231882;
		public static final int TextView_Button1_Name = 2131231884;
		public static final int RelativeLayout_Mode_Button2 = 2131231885;
		public static final int TextView_Button2_Name = 2131231887;
		public static final int RelativeLayout_Mode_Button3 = 2131231888;
		public static final int TextView_Button3_Name = 2131231890;
		public static final int RelativeLayout_Mode_Auto = 2131231982;
		public static final int RelativeLayout_Mode_Heating = 2131231976;
		public static final int RelativeLayout_Mode_Dehumidification = 2131231970;
		public static final int RelativeLayout_Mode_Cooling = 2131231964;
		public static final int RelativeLayout_Set_Temp_Area = 2131231462;
		public static final int TextView_Title_Name = 2131231805;
		public static final int RelativeLayout_Select = 2131231857;
		public static final int RelativeLayout_Wind_Direction_Toggle_Btn_Area = 2131231928;
		public static final int RelativeLayout_Temp_Lock_Toggle_Btn_Area = 2131231948;
		public static final int RelativeLayout_Save_Elec_Toggle_Btn_Area = 2131232008;
		public static final int RelativeLayout_Humidification_Toggle_Btn_Area = 2131232010;
		public static final int RelativeLayout_Heater_Toggle_Btn_Area = 2131232012;
		public static final int RelativeLayout_Select_Total = 2131230843;
		public static final int TextView_Control_Title_Name = 2131231845;
		public static final int RelativeLayout_Search_Icon_Area = 2131232039;
		public static final int TextView_Favorite_Group_Name = 2131231524;
		public static final int TextView_Favorite_Group_Child_Count = 2131231525;
		public static final int RelativeLayout_Icon_Area = 2131232035;
		public static final int View_Expand_Icon_Center_Line = 2131231526;
		public static final int TextView_Air_Blast_Strong_Button_Name = 2131231924;
		public static final int TextView_Favorite_Child_Name = 2131231487;
		public static final int RelativeLayout_Right_Icon_Area = 2131232034;

		public static final int RelativeLayout_Tab_Area = 2131230848;

		public static final int TextView_Column_Row_Name = 2131231536;

		public static final int TextView_Air_Blast_Week_Button_Name = 2131231927;

		public static final int TextView_Search_Group_Child_Count = 2131231534;
		public static final int TextView_Search_Child_Name = 2131231521;
		public static final int User_Manual_Add_Image_Layout = 2131230913;
		public static final int TextView_Normal_Button_Name = 2131232005;
		public static final int TextView_Air_Blast_Auto_Button_Name = 2131231921;
		public static final int TextView_All_Unlock_Button_Name = 2131231963;
		public static final int RelativeLayout_Lock_All_Unlock = 2131231958;
		public static final int TextView_All_Lock_Button_Name = 2131231957;
		public static final int RelativeLayout_Lock_All_Lock = 2131231952;
		public static final int RelativeLayout_Mode_Lock_Toggle_Btn_Area = 2131231946;
		public static final int TextView_AirCone_Off_Button_Name = 2131231932;
		public static final int RelativeLayout_Mode_Air_Blast = 2131231988;

		public static final int TextView_AirCone_Cooling_Button_Name = 2131231935;

		public static final int RelativeLayout_Mode_Elec_Heating = 2131231994;
		public static final int RelativeLayout_Mode_Normal = 2131232000;
		public static final int TextView_Auto_Button_Name = 2131231987;
		public static final int RelativeLayout_Wheel_Dim_Area = 2131232054;
		public static final int TextView_Air_Blast_Button_Name = 2131231993;
		public static final int RelativeLayout_Total_Area = 2131230821;
		public static final int RelativeLayout_List_Area = 2131231023;
		
		public static final int TextView_Id = 2131230889;

		public static final int TextView_Version = 2131230892;
		public static final int TitleLayout = 2131230722;
		public static final int TextView_Manager_Log_Name = 2131231900;
		public static final int View_Title_Left_Empty = 2131231705;
		public static final int TextView_Manager_Q_Control_Name = 2131231897;
		public static final int TextView_Manager_SC_Name = 2131231894;
		public static final int TextView_Detail = 2131230899;
		public static final int View_Ttitle_Right_Empty = 2131231799;
		public static final int TextViewTopTitle = 2131231709;
		public static final int TextView_Manager_Setting_Name = 2131231903;
		public static final int TextView_Version_Title = 2131230891;
		public static final int TextView_Name = 2131230888;
		public static final int TextView_Title_Name_Layout = 2131231813;

		public static final int Sns_List_Empty = 2131230943;
		public static final int TextView_SingleTotal_Category = 2131230825;
		public static final int SNS_Comment_Main_Container = 2131231549;
		
		// sns part
		public static final int SNS_Comment_Container = 2131231550;
		public static final int Txt_Name = 2131230927;
		public static final int Txt_Date = 2131230928;
		
		public static final int Submit_Comment_Container = 2131230938;
		
		public static final int TextView_Temp_Int_Value_Set_Temp = 2131231609;
		
		public static final int TextView_State_Int_Value_Downside = 2131231613;
		
		public static final int TextView_Temp_Int_Value_Hot_Water_Temp = 2131231607;
		
		public static final int TextView_State_Int_Value_Upside = 2131231612;
		
		public static final int RelativeLayout_Set_Time_Area = 2131231456;
		
		public static final int TextView_Temp_Value = 2131231465;
		
		public static final int Text_Mode_Strength = 2131231604;
		
		public static final int TextView_Temp_Int_Value_Cur_Temp = 2131231608;



		public static final int SNS_Content_Container = 2131231626;
		public static final int SNS_Content_Picture = 2131231627;
		public static final int iv_content_picture = 2131231622;
		public static final int SNS_Content_Text_Container = 2131231628;
		public static final int SNS_Content_Name = 2131231629;
		public static final int SNS_Content_Time = 2131231630;
		public static final int SNS_Content_Message = 2131231631;
		public static final int SNS_Content_Like = 2131231632;	
		public static final int iv_content_arrow = 2131231623;
		
		public static final int RelativeLayout_Wheel_Background = 2131232049;
		
		public static final int TextView_Temp_Title = 2131231464;
		public static final int View_Bottom_Line = 2131231539;
		
		public static final int fl_top_spinner = 2131230762;
		public static final int btn_today = 2131230732;
		public static final int btn_last_data = 2131230744;
		public static final int btn_date = 2131230731;
		
		public static final int ViewLineCenter = 2131231315;
		
		public static final int btn_cur_power_percent = 2131230802;
		
		public static final int btn_tar_power_percent = 2131230803;
		public static final int btn_tar_needle_percent = 2131230805;
		
		public static final int btn_used_percent = 2131230774;
		public static final int btn_energy_point_total_use = 2131230776;
		
		public static final int btn_energy_point_total_target = 2131230775;

		//setting
		public static final int btn_language_setting = 2131231022;

		public static final int btn_language_setting_dialog_ok_btn = 2131231167;
		
		public static final int btn_renewal_date_ok = 2131231221;
		
		public static final int btn_renewal_date_cancel = 2131231220;
		
		public static final int cloud_user_manual_galler_img = 2131231633;
		
		// account
		public static final int account_no_data_layout=2131230884;
		
		public static final int account_no_data_txt=2131230885;
		
		// history
		
		public static final int history_lately_customer_no_voice_layout = 2131231274;
		
		public static final int history_lately_error_history_layout = 2131231288;
		
		public static final int history_lately_error_history_txt = 2131231287;
		
		public static final int TextView_Dialog_Oa_Title = 2131230986;
		public static final int TextView_Dialog_Ea_Title = 2131230988;
		public static final int TextView_Dialog_Mix_Title = 2131230990;
		public static final int icon = 2131231494;
		
		public static final int btn_bottom_control =2131231311;
						
		public static final int ViewPager = 2131231318;
		
		public static final int btn_bottom_menu_control_one_btn = 2131230862;
		
		public static final int btn_bottom_menu_control_three_btn = 2131230869;
		
		public static final int btn_bottom_menu_operation_time = 2131230870;
		
		public static final int btn_bottom_menu_control_log = 2131230871;
		
		public static final int intro_bg_layout = 2131231455;
		
		public static final int ViewFlipper_Tab_Menu = 2131230841;
		
		public static final int TextView_Empty_Text = 2131230867;

		public static final int ap_module_title_txt = 2131231491;

		public static final int ap_module_network_img = 2131231492;
		
		public static final int ap_module_checkbox_btn = 2131231490;

		// controller
		public static final int TextView_Dialog_Machine_Name = 2131230971;
		public static final int TextView_Dialog_Oa = 2131230987;
		public static final int TextView_Dialog_Mix = 2131230991;
		public static final int TextView_Dialog_Ea = 2131230989;
		public static final int TextView_Dialog_Detail_Info_Hard_Lock = 2131230984;
		public static final int TextView_Dialog_Detail_Info_Auto_Vent = 2131230974;
		public static final int TextView_Dialog_Detail_Info_Humidification = 2131230976;
		public static final int TextView_Dialog_Detail_Info_Damper_Opening = 2131230985;
		public static final int TextView_Dialog_Co2 = 2131230978;
		public static final int TextView_Dialog_Co2_Title = 2131230977;
		public static final int TextView_Dialog_Co2_Kg = 2131230979;
		public static final int TextView_Dialog_Humidity_Title = 2131230980;
		public static final int TextView_Dialog_Humidity = 2131230981;
		public static final int TextView_Dialog_Humidity_Percent = 2131230982;

		public static final int ViewDialogListItemDownLine = 2131230994;

		public static final int TextViewCloudDialogTitleSub = 2131231047;

		public static final int TextViewCloudDialogMessage = 2131231044;

		public static final int TextViewCloudDialogRunningModeState = 2131231043;
		public static final int TextViewCustomProgressDialogMessage = 2131232064;

		public static final int TextViewCustomToastTitle = 2131232065;
		
		public static final int ViewLineMenu1 = 2131231319;
		
		public static final int ViewLineMenuRight1 = 2131231320;
		
		public static final int ViewLineMenu2 = 2131231324;
		
		public static final int ViewLineMenu3 = 2131231328;
		
		public static final int ViewLineMenuRight3 = 2131231329;
		
		public static final int ViewLineMenu4 = 2131231333;
		
		public static final int ViewLineMenu5 = 2131231337;
		
		public static final int ViewLineMenuRight5 = 2131231338;
		
		public static final int ViewLineMenu6 = 2131231342;
		
		public static final int error_history_list_item_error_type_layout = 2131231540;
		
		public static final int error_history_list_item_error_type_img = 2131231541;
		
		public static final int error_history_list_item_error_unit_text = 2131231542;
		
		public static final int error_history_list_item_error_date_txt = 2131231543;
		
		public static final int error_history_list_item_error_code_txt = 2131231544;

		public static final int error_history_list_item_error_content_txt = 2131231545;

		public static final int error_history_list_item_error_device_txt = 2131231546;

		public static final int error_history_list_item_error_status_txt = 2131231547;

		public static final int error_history_list_item_error_dispose_txt = 2131231548;
		
		public static final int history_detail_head_error_date_txt = 2131231276;
		
		public static final int history_detail_device_type_txt = 2131231277;

		public static final int history_detail_device_address_txt = 2131231278;

		public static final int history_detail_error_date_txt = 2131231279;

		public static final int history_detail_error_code_txt = 2131231280;

		public static final int history_detail_error_status_txt = 2131231281;

		public static final int history_detail_error_content_btn = 2131231282;

		public static final int history_detail_error_content_layout = 2131231283;

		public static final int history_detail_error_content_txt = 2131231284;

		public static final int history_detail_error_dispose_date_txt = 2131231285;
		
		public static final int history_detail_error_dispose_state_txt = 2131231286;

		public static final int iv_head_divider = 2131231235;
		
		public static final int iv_energ_head_divider = 2131231269;
		
		public static final int controller_air_scroll=2131231917;

		public static final int controller_air_lin=2131231918;

		public static final int controller_airvol_max_txt=2131231913;

		public static final int controller_airvol_mid_txt=2131231914;

		public static final int controller_airvol_min_txt=2131231915;

		public static final int controller_airvol_auto_txt=2131231916;

		public static final int iv_home_head_divider_01 = 2131231384;
		
		public static final int iv_home_head_divider_02 = 2131231389;
		
		public static final int iv_home_error_icon = 2131231382;
		
		public static final int iv_home_network_icon = 2131231387;
		
		public static final int iv_home_lock_icon = 2131231392;
		
		public static final int TextView_Group_Name = 2131231529;

		public static final int RelativeLayout_Sound_Icon_Area = 2131232036;
		public static final int ScrollViewCloudDialogMessage = 2131230969;
		public static final int TextViewAutoLogin = 2131231639;
		public static final int TextViewCloudDialogAirFlowSpeedTitle = 2131231188;
		public static final int TextViewCloudDialogCircleGraphTitle = 2131230954;
		public static final int TextViewCloudDialogCircleGraphTitleImgPercent = 2131230958;
		public static final int TextViewCloudDialogCircleGraphTitleImgPercentText = 2131230957;
		public static final int TextViewCloudDialogConnectKind = 2131231034;
		public static final int TextViewCloudDialogDate = 2131231029;
		public static final int TextViewCloudDialogDeviceKind = 2131231033;
		public static final int TextViewCloudDialogDeviceName = 2131231032;
		public static final int TextViewCloudDialogHotWaterTempTitle = 2131231199;
		public static final int TextViewCloudDialogOperatingHourAllHour = 2131230961;
		public static final int TextViewCloudDialogOperatingHourHour = 2131230951;
		public static final int TextViewCloudDialogOperatingHourMinute = 2131230949;
		public static final int TextViewCloudDialogOperatingHourStopHour = 2131230964;
		public static final int TextViewCloudDialogOperatingHourTitle = 2131230947;
		public static final int TextViewCloudDialogOperatingHourTitleHour = 2131230950;
		public static final int TextViewCloudDialogOperatingHourTitleMinute = 2131230948;
		public static final int TextViewCloudDialogRunningModeTitle = 2131231176;
		public static final int TextViewCloudDialogRunningState = 2131231036;
		public static final int TextViewCloudDialogRunningTitle = 2131231170;
		public static final int TextViewCloudDialogTemp = 2131231038;
		public static final int TextViewCloudDialogTempIcon = 2131231041;
		public static final int TextViewCloudDialogTempRest = 2131231040;
		public static final int TextViewCloudDialogTempTitle = 2131231183;
		public static final int TextViewCloudDialogTempdot = 2131231039;
		public static final int TextViewCloudDialogTitle = 2131230944;
		public static final int TextViewCloudDialogUserName = 2131231031;
		public static final int TextViewEmptyMessage1 = 2131231398;
		public static final int TextViewGraphAllRunningCount = 2131231408;
		public static final int TextViewGraphAllStopCount = 2131231410;
		public static final int TextViewGraphAllTitle = 2131231402;
		public static final int TextViewGraphIndoorMachineRunningCount = 2131231420;
		public static final int TextViewGraphIndoorMachineStopCount = 2131231422;
		public static final int TextViewGraphIndoorMachineTitle = 2131231414;
		public static final int TextViewGraphModeOneAll = 2131231445;
		public static final int TextViewGraphModeTitle = 2131231437;
		public static final int TextViewGraphVentilationRunningCount = 2131231432;
		public static final int TextViewGraphVentilationStopCount = 2131231434;
		public static final int TextViewGraphVentilationTitle = 2131231426;
		public static final int TextViewMenuCount1 = 2131231323;
		public static final int TextViewMenuCount2 = 2131231327;
		public static final int TextViewMenuCount3 = 2131231332;
		public static final int TextViewMenuCount4 = 2131231336;
		public static final int TextViewMenuCount5 = 2131231341;
		public static final int TextViewMenuCount6 = 2131231345;
		public static final int TextViewMenuTitle = 2131231292;
		public static final int TextViewMenuTitleCount3 = 2131231449;
		public static final int TextViewVoiceListEmptyMessage1 = 2131230820;
		public static final int TextViewVoiceListFaceBookMessage1 = 2131231453;
		public static final int TextViewVoiceListFaceBookMessage2 = 2131231454;
		public static final int TextView_AirCone_Auto_Button_Name = 2131231938;
		public static final int TextView_AirCone_Week_Button_Name = 2131231941;
		public static final int TextView_Both_First_And = 2131230829;
		public static final int TextView_Both_First_Category = 2131230828;
		public static final int TextView_Both_First_Category_kr = 2131231761;
		public static final int TextView_Both_First_Count = 2131230827;
		public static final int TextView_Both_First_Count_kr = 2131231762;
		public static final int TextView_Both_Second_Category = 2131230831;
		public static final int TextView_Both_Second_Category_kr = 2131231763;
		public static final int TextView_Both_Second_Count = 2131230830;
		public static final int TextView_Both_Second_Count_kr = 2131231764;
		public static final int TextView_Child_Name = 2131231497;
		public static final int TextView_Column_Name = 2131231537;
		public static final int TextView_Cooling_Button_Name = 2131231969;
		public static final int TextView_Current_Select_Total = 2131230846;
		public static final int TextView_Dehumidification_Button_Name = 2131231975;
		public static final int TextView_Deselect_Value = 2131231854;
		public static final int TextView_Elec_Heating_Button_Name = 2131231999;
		public static final int TextView_Empty = 2131231025;
		public static final int TextView_Error_Code = 2131231513;
		public static final int TextView_Error_Type = 2131231512;
		public static final int TextView_Favorite_Empty1 = 2131230858;
		public static final int TextView_Favorite_Empty2 = 2131230859;
		public static final int TextView_Favorite_Empty3 = 2131230860;
		public static final int TextView_Group_Ahu_Count = 2131231573;
		public static final int TextView_Group_Awhp_Count = 2131231571;
		public static final int TextView_Group_Vent_Count = 2131231569;
		public static final int TextView_Heating_Button_Name = 2131231981;
		public static final int TextView_Minute_Value = 2131231460;
		public static final int TextView_Search_Group_Name = 2131231533;
		public static final int TextView_Select_Value = 2131231856;
		public static final int TextView_SingleTotal_Category_kr = 2131231758;
		public static final int TextView_SingleTotal_Count = 2131230824;
		public static final int TextView_SingleTotal_Count_kr = 2131231759;
		public static final int TextView_State_Int_Value = 2131231509;
		public static final int TextView_Temp_Int_Value = 2131231507;
		public static final int TextView_Triple_First_And = 2131230835;
		public static final int TextView_Triple_First_Category = 2131230834;
		public static final int TextView_Triple_First_Category_kr = 2131231766;
		public static final int TextView_Triple_First_Count = 2131230833;
		public static final int TextView_Triple_First_Count_kr = 2131231767;
		public static final int TextView_Triple_Second_And = 2131230838;
		public static final int TextView_Triple_Second_Category = 2131230837;
		public static final int TextView_Triple_Second_Category_kr = 2131231768;
		public static final int TextView_Triple_Second_Count = 2131230836;
		public static final int TextView_Triple_Second_Count_kr = 2131231769;
		public static final int TextView_Triple_Third_Category = 2131230840;
		public static final int TextView_Triple_Third_Category_kr = 2131231770;
		public static final int TextView_Triple_Third_Count = 2131230839;
		public static final int TextView_Triple_Third_Count_kr = 2131231771;
		public static final int TvCloudDialogAdditionalFuncTitle = 2131230972;
		public static final int Txt_Comment_Cnt = 2131230930;
		public static final int Txt_Like_Cnt = 2131230932;
		public static final int Txt_Like_Desc = 2131230935;
		public static final int Txt_Menu_Name = 2131231505;
		public static final int Txt_Message = 2131230929;
		public static final int ViewCloudDialogButtonCenterLine = 2131231048;
		public static final int ViewCloudDialogButtonUpLine = 2131231219;
		public static final int ViewCloudDialogDateRightLine = 2131231030;
		public static final int ViewCloudDialogDownButtonLayout = 2131231194;
		public static final int ViewCloudDialogDownLine = 2131230966;
		public static final int ViewCloudDialogLine = 2131231028;
		public static final int ViewCloudDialogTimeLine = 2131230952;
		public static final int ViewCloudDialogUpLine = 2131230945;
		public static final int ViewCloudDialogWheelCenterLine = 2131231209;
		public static final int ViewCloudDialogWheelCenterLine02 = 2131231217;
		public static final int ViewLineBottom = 2131231316;
		public static final int View_Select_Total_Line = 2131230845;
		public static final int View_Top_Margin = 2131231483;
		public static final int View_Ttitle_Right_Empty_FAQ = 2131231819;
		public static final int WheelViewCloudDialogHotWaterTempWheel = 2131231201;
		public static final int WheelViewCloudDialogTempWheel = 2131231185;
		public static final int WheelViewCloudDialogWheel = 2131231213;
		public static final int WheelViewCloudDialogWheelLeft = 2131231210;
		public static final int WheelViewCloudDialogWheelRight = 2131231211;
		public static final int Widget_Manage_Menu = 2131230847;
		public static final int fl_bottom_percent = 2131230801;
		public static final int fl_graph = 2131230754;
		public static final int iv_arrow_left = 2131230756;
		public static final int iv_arrow_right = 2131230757;
		public static final int iv_cycle_tab_background = 2131231864;
		public static final int iv_dialog_auto_vent_oper = 2131230973;
		public static final int iv_dialog_hard_lock_oper = 2131230983;
		public static final int iv_dialog_humidification_oper = 2131230975;
		public static final int iv_dialog_machine_oper = 2131230970;
		public static final int iv_expand_icon = 2131230764;
		
	}
}
