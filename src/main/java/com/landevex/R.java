package com.landevex;

public final class R {
    public static final class attr {
        /** Color to use for dividers between month titles/grid and between the
    different cells of the grid.

<p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
         */
        public static final int dividerColor=0x7f010000;
        /** Background color for the day numbers

<p>This may be a reference to a resource (in the form
"<code>&#64;[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
<p>Must be a mobile reference value, such as <code>&#64;[package:]drawable/<i>drawable_resource_name</i></code>.
         */
        public static final int dayBackground=0x7f010001;
        /** Text color for the individual day numbers

<p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
         */
        public static final int dayTextColor=0x7f010002;
        /** Text color for the title (month and year)

<p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
         */
        public static final int titleTextColor=0x7f010003;
        /** Whether to display the day names at the top of the calendar

<p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int displayHeader=0x7f010004;
        /** Text color for the day (S-M-T-W-T-F-S) names at the top

<p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
         */
        public static final int headerTextColor=0x7f010005;
        /** The line space between sub-elements.
         */
        public static final int lineSpan=0x7f01000b;
        /** Defines if in a month, the corresponding cell can be selectable for the user
         */
        public static final int state_selectable=0x7f01000c;
        /** Defines if the month in which the cell belongs is the current month
         */
        public static final int state_current_month=0x7f01000d;
        /** Defines if this is todays date
         */
        public static final int state_today=0x7f01000e;
        /** Defines the first date of a range of selected dates
         */
        public static final int state_range_first=0x7f01000f;
        /** Defines a date in the middle of a range of selected dates
         */
        public static final int state_range_middle=0x7f010010;
        /** Defines the last date of a range of selected dates
         */
        public static final int state_range_last=0x7f010011;
        /** Defines if the cell should be highlighted
         */
        public static final int state_highlighted=0x7f010012;
        public static final int topText=0x7f010006;
        public static final int bottomText=0x7f010007;
        public static final int emptyNoticeBg=0x7f010008;
        public static final int showProgressBar=0x7f010009;
        public static final int showRefreshBtn=0x7f01000a;
    }
    public static final class drawable {
        public static final int ab_solid_shadow_holo=0x7f020000;
        public static final int abs_menu_bg=0x7f020001;
        public static final int action_search=0x7f020002;
        public static final int arrow=0x7f020003;
        public static final int attention=0x7f020004;
        public static final int btn_blue_click=0x7f020005;
        public static final int btn_download_toolbar_disable=0x7f020006;
        public static final int btn_download_toolbar_normal=0x7f020007;
        public static final int btn_download_toolbar_pressed=0x7f020008;
        public static final int btn_map_action=0x7f020009;
        public static final int button_blue_selector=0x7f02000a;
        public static final int button_disabled=0x7f02000b;
        public static final int button_hollow_blue_bg=0x7f02000c;
        public static final int button_hollow_orange=0x7f02000d;
        public static final int button_hollow_white=0x7f02000e;
        public static final int button_normal=0x7f02000f;
        public static final int button_normal_blue=0x7f020010;
        public static final int button_normal_white=0x7f020011;
        public static final int button_orange_selector=0x7f020012;
        public static final int button_pressed=0x7f020013;
        public static final int button_pressed_blue=0x7f020014;
        public static final int button_pressed_white=0x7f020015;
        public static final int calendar_bg_circle_selected=0x7f020016;
        public static final int calendar_bg_circle_today=0x7f020017;
        public static final int calendar_bg_selector=0x7f020018;
        public static final int car=0x7f020019;
        public static final int check_box=0x7f02001a;
        public static final int check_box_checked=0x7f02001b;
        public static final int check_box_disabled=0x7f02001c;
        public static final int check_box_normal=0x7f02001d;
        public static final int custom_calendar_bg_selector=0x7f02001e;
        public static final int divider=0x7f02001f;
        public static final int drawer_bg=0x7f020020;
        public static final int drawer_shadow=0x7f020021;
        public static final int fulltime=0x7f020022;
        public static final int ic_drawer=0x7f020023;
        public static final int ic_launcher=0x7f020024;
        public static final int icon_about=0x7f020025;
        public static final int item_bg=0x7f020026;
        public static final int loading_01=0x7f020027;
        public static final int loading_02=0x7f020028;
        public static final int loading_03=0x7f020029;
        public static final int loading_04=0x7f02002a;
        public static final int loading_05=0x7f02002b;
        public static final int loading_06=0x7f02002c;
        public static final int loading_07=0x7f02002d;
        public static final int loading_08=0x7f02002e;
        public static final int loading_09=0x7f02002f;
        public static final int loading_10=0x7f020030;
        public static final int loading_11=0x7f020031;
        public static final int loading_12=0x7f020032;
        public static final int located_position=0x7f020033;
        public static final int map_controller_bg=0x7f020034;
        public static final int map_controller_bg_down=0x7f020035;
        public static final int map_controller_zoom_bg=0x7f020036;
        public static final int map_locate=0x7f020037;
        public static final int map_to_show_list=0x7f020038;
        public static final int map_zoom_in=0x7f020039;
        public static final int map_zoom_out=0x7f02003a;
        public static final int navi_item_bg=0x7f02003b;
        public static final int order_state_cancel=0x7f02003c;
        public static final int order_state_paying=0x7f02003d;
        public static final int pariking_order_list=0x7f02003e;
        public static final int parking_state_publish=0x7f02003f;
        public static final int parking_state_rentout=0x7f020040;
        public static final int parking_state_takeoff=0x7f020041;
        public static final int parttime=0x7f020042;
        public static final int position_with_carport=0x7f020043;
        public static final int position_with_carport2=0x7f020044;
        public static final int position_with_carport_fulltime=0x7f020045;
        public static final int position_with_carport_fulltime2=0x7f020046;
        public static final int position_with_carport_partime=0x7f020047;
        public static final int position_with_carport_parttime2=0x7f020048;
        public static final int radio_button=0x7f020049;
        public static final int radio_button_checked=0x7f02004a;
        public static final int radio_button_normal=0x7f02004b;
        public static final int release_carport_center=0x7f02004c;
        public static final int release_carport_list_container_bg=0x7f02004d;
        public static final int release_parking=0x7f02004e;
        public static final int rent_arrow=0x7f02004f;
        public static final int rentin_guide=0x7f020050;
        public static final int rentout_guide=0x7f020051;
        public static final int return_indicator=0x7f020052;
        public static final int search_history_delete=0x7f020053;
        public static final int search_icon_clear=0x7f020054;
        public static final int search_icon_magnify=0x7f020055;
        public static final int search_input_background=0x7f020056;
        public static final int shape_transparent=0x7f020057;
        public static final int tb_munion_icon=0x7f020058;
        public static final int tb_munion_item_selector=0x7f020059;
        public static final int text_color_blue=0x7f02005a;
        public static final int text_color_orange=0x7f02005b;
        public static final int text_color_white=0x7f02005c;
        public static final int time_line_point=0x7f02005d;
        public static final int umeng_common_gradient_green=0x7f02005e;
        public static final int umeng_common_gradient_orange=0x7f02005f;
        public static final int umeng_common_gradient_red=0x7f020060;
        public static final int umeng_fb_action_replay=0x7f020061;
        public static final int umeng_fb_arrow_right=0x7f020062;
        public static final int umeng_fb_audio_dialog_cancel=0x7f020063;
        public static final int umeng_fb_audio_dialog_content=0x7f020064;
        public static final int umeng_fb_audio_play_01=0x7f020065;
        public static final int umeng_fb_audio_play_02=0x7f020066;
        public static final int umeng_fb_audio_play_03=0x7f020067;
        public static final int umeng_fb_audio_play_bg=0x7f020068;
        public static final int umeng_fb_keyboard=0x7f020069;
        public static final int umeng_fb_plus=0x7f02006a;
        public static final int umeng_fb_record=0x7f02006b;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f02006c;
        public static final int umeng_update_btn_check_off_holo_light=0x7f02006d;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f02006e;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f02006f;
        public static final int umeng_update_btn_check_on_holo_light=0x7f020070;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020071;
        public static final int umeng_update_button_cancel_bg_focused=0x7f020072;
        public static final int umeng_update_button_cancel_bg_normal=0x7f020073;
        public static final int umeng_update_button_cancel_bg_selector=0x7f020074;
        public static final int umeng_update_button_cancel_bg_tap=0x7f020075;
        public static final int umeng_update_button_check_selector=0x7f020076;
        public static final int umeng_update_button_close_bg_selector=0x7f020077;
        public static final int umeng_update_button_ok_bg_focused=0x7f020078;
        public static final int umeng_update_button_ok_bg_normal=0x7f020079;
        public static final int umeng_update_button_ok_bg_selector=0x7f02007a;
        public static final int umeng_update_button_ok_bg_tap=0x7f02007b;
        public static final int umeng_update_close_bg_normal=0x7f02007c;
        public static final int umeng_update_close_bg_tap=0x7f02007d;
        public static final int umeng_update_dialog_bg=0x7f02007e;
        public static final int umeng_update_title_bg=0x7f02007f;
        public static final int umeng_update_wifi_disable=0x7f020080;
        public static final int welcome=0x7f020081;
        public static final int wheel_layout_bg=0x7f020082;
        public static final int wheel_text_bg=0x7f020083;
        public static final int wheel_val=0x7f020084;
    }
    public static final class id {
        public static final int abs_title=0x7f0c0008;
        public static final int abs_up=0x7f0c0007;
        public static final int abs_up_layout=0x7f0c0006;
        public static final int abs_btn_img=0x7f0c000a;
        public static final int abs_action_layout=0x7f0c0009;
        public static final int abs_action_btn=0x7f0c000b;
        public static final int content_frame=0x7f0c000c;
        public static final int webView=0x7f0c000d;
        public static final int common_dialog_title_tv=0x7f0c000e;
        public static final int calendar_view=0x7f0c000f;
        public static final int common_dialog_btn_root=0x7f0c0010;
        public static final int common_dialog_btn_cancel=0x7f0c0012;
        public static final int common_dialog_btn_ok=0x7f0c0011;
        public static final int title=0x7f0c0013;
        public static final int calendar_grid=0x7f0c0014;
        public static final int lineTitle=0x7f0c0015;
        public static final int common_dialog_content_flayout=0x7f0c0016;
        public static final int common_dialog_content_scrollview=0x7f0c0017;
        public static final int common_dialog_message_tv=0x7f0c0018;
        public static final int lineBottom=0x7f0c0019;
        public static final int common_dialog_btn_middle=0x7f0c001a;
        public static final int common_empty_view_loading_pb=0x7f0c001b;
        public static final int common_empty_view_noticeview=0x7f0c001c;
        public static final int common_empty_view_imageview=0x7f0c001d;
        public static final int common_empty_view_top_tv=0x7f0c001e;
        public static final int common_empty_view_bottom_tv=0x7f0c001f;
        public static final int guideBtn=0x7f0c0020;
        public static final int indeterminateDrawable=0x7f0c0021;
        public static final int imageView=0x7f0c0000;
        public static final int appName=0x7f0c0001;
        public static final int versionInfo=0x7f0c0002;
        public static final int introduce=0x7f0c0004;
        public static final int qq=0x7f0c0005;
        public static final int slogan=0x7f0c0003;
        public static final int loginLayout=0x7f0c0023;
        public static final int userLayout=0x7f0c0022;
        public static final int phoneNumber=0x7f0c0026;
        public static final int register=0x7f0c0025;
        public static final int line=0x7f0c0027;
        public static final int login=0x7f0c0024;
        public static final int rent=0x7f0c0029;
        public static final int rentout=0x7f0c002a;
        public static final int balance=0x7f0c002b;
        public static final int totalAccounts=0x7f0c0032;
        public static final int logout=0x7f0c002f;
        public static final int line1=0x7f0c002c;
        public static final int feedback=0x7f0c002d;
        public static final int about=0x7f0c002e;
        public static final int textView3=0x7f0c0034;
        public static final int withDraw=0x7f0c0035;
        public static final int accountDetail=0x7f0c0036;
        public static final int hintAccounts=0x7f0c0033;
        public static final int empty_view=0x7f0c0038;
        public static final int list=0x7f0c0037;
        public static final int tv_accout=0x7f0c0039;
        public static final int tv_password=0x7f0c003a;
        public static final int button_forget=0x7f0c003b;
        public static final int button_login=0x7f0c003c;
        public static final int button_regist=0x7f0c003d;
        public static final int button_logout=0x7f0c003e;
        public static final int buttonLayout=0x7f0c0041;
        public static final int bottomLayout=0x7f0c003f;
        public static final int text_tip=0x7f0c0040;
        public static final int detailParking=0x7f0c0043;
        public static final int connectSeller=0x7f0c0042;
        public static final int orderDetailLayout=0x7f0c0046;
        public static final int deleteOrder=0x7f0c0044;
        public static final int continuePay=0x7f0c0045;
        public static final int container=0x7f0c0030;
        public static final int drawer=0x7f0c0031;
        public static final int orderDesc=0x7f0c0047;
        public static final int timeLength=0x7f0c004e;
        public static final int time=0x7f0c004f;
        public static final int timeDiv=0x7f0c0050;
        public static final int price=0x7f0c0051;
        public static final int incomeRecord=0x7f0c0052;
        public static final int incomeTips=0x7f0c0053;
        public static final int baidu_map_view=0x7f0c0056;
        public static final int id=0x7f0c0048;
        public static final int createTime=0x7f0c0049;
        public static final int addressTitle=0x7f0c004a;
        public static final int addressName=0x7f0c004b;
        public static final int address=0x7f0c004c;
        public static final int iv_navigation=0x7f0c004d;
        public static final int view_map=0x7f0c0055;
        public static final int zoom_out_ctrl=0x7f0c0057;
        public static final int zoom_in_ctrl=0x7f0c0058;
        public static final int button_parking=0x7f0c0054;
        public static final int button_rent=0x7f0c0059;
        public static final int text_rent_type=0x7f0c005b;
        public static final int text_time=0x7f0c005c;
        public static final int text_address=0x7f0c005d;
        public static final int text_money=0x7f0c005a;
        public static final int rent_by_day=0x7f0c0060;
        public static final int rent_by_month=0x7f0c0061;
        public static final int select_rent_mode_divider=0x7f0c0062;
        public static final int view_base_info=0x7f0c005e;
        public static final int select_rent_mode=0x7f0c005f;
        public static final int set_rent_months_container=0x7f0c0068;
        public static final int view_address=0x7f0c0063;
        public static final int text_address_tip=0x7f0c0064;
        public static final int text_community=0x7f0c0065;
        public static final int text_start=0x7f0c0066;
        public static final int text_start_time=0x7f0c0067;
        public static final int select_rent_month_tips=0x7f0c0069;
        public static final int select_rent_month_edittext=0x7f0c006a;
        public static final int select_rent_month_unit=0x7f0c006b;
        public static final int text_end=0x7f0c006c;
        public static final int text_end_time=0x7f0c006d;
        public static final int view_rent_period=0x7f0c006e;
        public static final int text_rent_period=0x7f0c006f;
        public static final int text_rent_money=0x7f0c0070;
        public static final int check_license=0x7f0c0071;
        public static final int link_license=0x7f0c0072;
        public static final int button_pay_rent=0x7f0c0073;
        public static final int guide=0x7f0c0074;
        public static final int text_rent_frame=0x7f0c007d;
        public static final int listView_pay=0x7f0c007e;
        public static final int listView=0x7f0c007b;
        public static final int orderCount=0x7f0c007a;
        public static final int text=0x7f0c0079;
        public static final int text_address_1=0x7f0c0078;
        public static final int text_rent_min_day=0x7f0c0077;
        public static final int scrollView=0x7f0c0076;
        public static final int ok=0x7f0c0075;
        public static final int button_pay=0x7f0c007c;
        public static final int image=0x7f0c007f;
        public static final int register_text_telnum=0x7f0c0080;
        public static final int iv_register_text_cancel=0x7f0c0081;
        public static final int register_active_code=0x7f0c0082;
        public static final int text_activation_code=0x7f0c0084;
        public static final int register_active_code_timer=0x7f0c0083;
        public static final int iv_text_activation_cancel=0x7f0c0085;
        public static final int text_password=0x7f0c0086;
        public static final int iv_text_password_cancel=0x7f0c0087;
        public static final int register_button_login=0x7f0c0088;
        public static final int home=0x7f0c0028;
        public static final int timeLineLayout=0x7f0c008f;
        public static final int point=0x7f0c0090;
        public static final int arrow=0x7f0c0099;
        public static final int orderDate=0x7f0c0098;
        public static final int stateBlue=0x7f0c009a;
        public static final int stateGreen=0x7f0c009b;
        public static final int stateWrite=0x7f0c009c;
        public static final int begRentInfo=0x7f0c009d;
        public static final int stateImage=0x7f0c009e;
        public static final int state=0x7f0c009f;
        public static final int ordersDetail=0x7f0c00a0;
        public static final int orderButton=0x7f0c00a1;
        public static final int amountLabel=0x7f0c00a2;
        public static final int requestTime=0x7f0c00a3;
        public static final int searchBar=0x7f0c00a4;
        public static final int search_input_container=0x7f0c00a5;
        public static final int search_magnify=0x7f0c00a7;
        public static final int search_input=0x7f0c00a6;
        public static final int delete=0x7f0c00a8;
        public static final int right=0x7f0c008c;
        public static final int icon_app=0x7f0c008d;
        public static final int tv_app_name=0x7f0c008e;
        public static final int left=0x7f0c008b;
        public static final int year=0x7f0c0091;
        public static final int date=0x7f0c0092;
        public static final int orderDetail=0x7f0c0093;
        public static final int orderID=0x7f0c0094;
        public static final int parkingDetail=0x7f0c0095;
        public static final int stateLayout=0x7f0c0096;
        public static final int orderState=0x7f0c0097;
        public static final int amount=0x7f0c0089;
        public static final int detail=0x7f0c008a;
        public static final int car=0x7f0c00ac;
        public static final int map_tools_container=0x7f0c00ad;
        public static final int carport_title=0x7f0c00e4;
        public static final int carport_address=0x7f0c00e5;
        public static final int carport_distance_and_rent=0x7f0c00e3;
        public static final int carport_description=0x7f0c00d9;
        public static final int carport_rent_and_mode=0x7f0c00e6;
        public static final int distance=0x7f0c00e7;
        public static final int ad_image=0x7f0c00e8;
        public static final int promoter_frame=0x7f0c00e9;
        public static final int status_msg=0x7f0c00eb;
        public static final int loading=0x7f0c00ec;
        public static final int progress_frame=0x7f0c00ea;
        public static final int fb_reply_item_view_tag=0x7f0c0109;
        public static final int fb_reply_item_view_line=0x7f0c010a;
        public static final int set_time=0x7f0c00de;
        public static final int monday=0x7f0c00be;
        public static final int tuesday=0x7f0c00bf;
        public static final int wednesday=0x7f0c00c0;
        public static final int thursday=0x7f0c00c1;
        public static final int friday=0x7f0c00c2;
        public static final int saturday=0x7f0c00c3;
        public static final int sunday=0x7f0c00c4;
        public static final int set_time_container=0x7f0c00c6;
        public static final int set_time_title=0x7f0c00c5;
        public static final int begin_time=0x7f0c00c7;
        public static final int end_time=0x7f0c00c8;
        public static final int least_rent_time=0x7f0c00c9;
        public static final int least_rent_time_unit=0x7f0c00ca;
        public static final int currency_symbol=0x7f0c00d1;
        public static final int input_rent_per_day=0x7f0c00d0;
        public static final int currency_unit=0x7f0c00d3;
        public static final int rent_per_day=0x7f0c00d2;
        public static final int set_rent_divider=0x7f0c00d4;
        public static final int currency_symbol_month=0x7f0c00d6;
        public static final int input_rent_per_month=0x7f0c00d5;
        public static final int currency_unit_month=0x7f0c00d8;
        public static final int rent_per_month=0x7f0c00d7;
        public static final int rent_mode_list=0x7f0c00cf;
        public static final int map_contianer=0x7f0c00ce;
        public static final int submit_carport=0x7f0c00cd;
        public static final int parkingCountLayout=0x7f0c00cb;
        public static final int parkingCountEditText=0x7f0c00cc;
        public static final int rent_date_predicatelayout=0x7f0c00bd;
        public static final int set_day_title=0x7f0c00bb;
        public static final int set_day_container=0x7f0c00bc;
        public static final int begin_hours=0x7f0c00da;
        public static final int begin_mins=0x7f0c00db;
        public static final int end_mins=0x7f0c00dc;
        public static final int end_hours=0x7f0c00dd;
        public static final int release_carport_radiobutton=0x7f0c00b6;
        public static final int release_carport_list_primary_title=0x7f0c00b7;
        public static final int release_carport_list_secondary_title=0x7f0c00b8;
        public static final int release_carport_begin_date=0x7f0c00b9;
        public static final int release_carport_end_date=0x7f0c00ba;
        public static final int locate_ctrl=0x7f0c00af;
        public static final int show_list_ctrl=0x7f0c00ae;
        public static final int suggestion_or_search_result_list_container=0x7f0c00b0;
        public static final int suggestion_or_search_result_list=0x7f0c00b1;
        public static final int suggestions_or_result_empty_view=0x7f0c00b2;
        public static final int suggestion_title=0x7f0c00b3;
        public static final int search_history_clear=0x7f0c00b4;
        public static final int nearby_list_container=0x7f0c00a9;
        public static final int nearby_list=0x7f0c00aa;
        public static final int nearby_list_empty_view=0x7f0c00ab;
        public static final int search_bar_container=0x7f0c00e1;
        public static final int search_result_list=0x7f0c00e2;
        public static final int suggestion_list_container=0x7f0c00df;
        public static final int suggestion_list=0x7f0c00e0;
        public static final int nameLayout=0x7f0c0121;
        public static final int nameLabel=0x7f0c0122;
        public static final int name=0x7f0c0123;
        public static final int accountLabel=0x7f0c0124;
        public static final int account=0x7f0c0125;
        public static final int month=0x7f0c011e;
        public static final int mycalendar=0x7f0c011f;
        public static final int wheel_text=0x7f0c0120;
        public static final int changeAccount=0x7f0c0126;
        public static final int checkAll=0x7f0c0127;
        public static final int release_carport=0x7f0c012a;
        public static final int menu_regist=0x7f0c012b;
        public static final int attentionImg=0x7f0c0129;
        public static final int submit=0x7f0c0128;
        public static final int next_setp=0x7f0c012c;
        public static final int list_header_logo=0x7f0c00b5;
        public static final int umeng_common_icon_view=0x7f0c00ed;
        public static final int umeng_common_notification_controller=0x7f0c00ee;
        public static final int umeng_common_rich_notification_continue=0x7f0c00ef;
        public static final int umeng_common_rich_notification_cancel=0x7f0c00f0;
        public static final int umeng_common_notification=0x7f0c00f1;
        public static final int umeng_common_title=0x7f0c00f2;
        public static final int umeng_common_progress_text=0x7f0c00f3;
        public static final int umeng_common_progress_bar=0x7f0c00f4;
        public static final int umeng_fb_container=0x7f0c00f5;
        public static final int umeng_fb_audio_dialog_layout=0x7f0c00f6;
        public static final int umeng_fb_audio_dialog_count_down_tv=0x7f0c00f7;
        public static final int umeng_fb_audio_dialog_count_tv=0x7f0c00f8;
        public static final int umeng_fb_audio_dialog_count_down_tag_tv=0x7f0c00f9;
        public static final int umeng_fb_contact_title=0x7f0c00fa;
        public static final int umeng_fb_action_collapse=0x7f0c00fb;
        public static final int umeng_fb_spinnerTarget=0x7f0c00fc;
        public static final int umeng_fb_swipe_container=0x7f0c00fe;
        public static final int umeng_fb_reply_list=0x7f0c00ff;
        public static final int umeng_fb_send_layout=0x7f0c00fd;
        public static final int umeng_fb_contact_spinner=0x7f0c0104;
        public static final int umeng_fb_image_detail_imageview=0x7f0c0100;
        public static final int umeng_fb_input_layout=0x7f0c0101;
        public static final int umeng_fb_reply_item_view_tag=0x7f0c0102;
        public static final int umeng_fb_reply_item_view_line=0x7f0c0103;
        public static final int umeng_fb_send_btn=0x7f0c0105;
        public static final int umeng_fb_send_content=0x7f0c0106;
        public static final int umeng_fb_record_tag_btn=0x7f0c0107;
        public static final int umeng_fb_plus_btn=0x7f0c0108;
        public static final int umeng_fb_keyboard_tag_btn=0x7f0c010b;
        public static final int umeng_fb_record_btn=0x7f0c010c;
        public static final int umeng_fb_reply_content_layout=0x7f0c010d;
        public static final int umeng_fb_reply_audio_layout=0x7f0c010e;
        public static final int umeng_fb_reply_audio_play_anim=0x7f0c010f;
        public static final int umeng_fb_reply_audio_duration=0x7f0c0110;
        public static final int umeng_fb_reply_date=0x7f0c0111;
        public static final int umeng_fb_resend=0x7f0c0112;
        public static final int umeng_fb_reply_content=0x7f0c0113;
        public static final int umeng_fb_reply_image=0x7f0c0114;
        public static final int umeng_fb_welcome_info=0x7f0c0115;
        public static final int umeng_update_frame=0x7f0c0116;
        public static final int umeng_update_wifi_indicator=0x7f0c0117;
        public static final int umeng_update_id_close=0x7f0c0118;
        public static final int umeng_update_id_check=0x7f0c011a;
        public static final int umeng_update_content=0x7f0c0119;
        public static final int umeng_update_id_ok=0x7f0c011b;
        public static final int umeng_update_id_cancel=0x7f0c011c;
        public static final int umeng_update_id_ignore=0x7f0c011d;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int abs_layout=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_web_view=0x7f030003;
        public static final int common_dialog_layout=0x7f030007;
        public static final int calendar_dialog_layout=0x7f030004;
        public static final int calendar_month=0x7f030005;
        public static final int calendar_week=0x7f030006;
        public static final int common_empty_view=0x7f030008;
        public static final int content_frame=0x7f030009;
        public static final int custom_progress_dialog=0x7f03000a;
        public static final int drawer_content=0x7f03000b;
        public static final int drawer_main=0x7f03000c;
        public static final int fragment_account=0x7f03000d;
        public static final int fragment_account_detail=0x7f03000e;
        public static final int fragment_base=0x7f03000f;
        public static final int fragment_login=0x7f030010;
        public static final int fragment_main=0x7f030011;
        public static final int fragment_order_detail=0x7f030012;
        public static final int fragment_owner=0x7f030013;
        public static final int fragment_park_detail=0x7f030014;
        public static final int fragment_park_order=0x7f030015;
        public static final int fragment_parking_locotion_detail=0x7f030016;
        public static final int fragment_parking_order_list=0x7f030017;
        public static final int fragment_pay_rent=0x7f030018;
        public static final int fragment_planet=0x7f030019;
        public static final int fragment_register=0x7f03001a;
        public static final int fragment_rent_list=0x7f03001b;
        public static final int fragment_rentout_list=0x7f03001c;
        public static final int item_account_detail=0x7f03001d;
        public static final int item_income_record=0x7f03001e;
        public static final int item_navi_map_list=0x7f03001f;
        public static final int item_parking_order=0x7f030020;
        public static final int item_rent_list=0x7f030021;
        public static final int item_rentout_list=0x7f030022;
        public static final int item_withdraw_record_list=0x7f030023;
        public static final int layout_paytype_item=0x7f030024;
        public static final int map_main_fragment=0x7f030025;
        public static final int map_suggestions_item=0x7f030026;
        public static final int popupwindow_more=0x7f030027;
        public static final int popupwindow_more_item=0x7f030028;
        public static final int release_carport_activity=0x7f030029;
        public static final int release_carport_list_item=0x7f03002a;
        public static final int release_carport_set_date_fragment=0x7f03002b;
        public static final int release_carport_set_location_fragment=0x7f03002c;
        public static final int release_carport_set_rent_fragment=0x7f03002d;
        public static final int release_time_picker=0x7f03002e;
        public static final int search_bar_fragment=0x7f03002f;
        public static final int search_result_fragment=0x7f030030;
        public static final int search_result_list_item=0x7f030031;
        public static final int tb_munion_aditem=0x7f030032;
        public static final int tb_munion_adview=0x7f030033;
        public static final int toast=0x7f030034;
        public static final int umeng_common_download_notification=0x7f030035;
        public static final int umeng_fb_activity_conversation=0x7f030036;
        public static final int umeng_fb_audio_dialog=0x7f030037;
        public static final int umeng_fb_contact=0x7f030038;
        public static final int umeng_fb_contact_spinner=0x7f030039;
        public static final int umeng_fb_fragment=0x7f03003a;
        public static final int umeng_fb_image_dialog=0x7f03003b;
        public static final int umeng_fb_input_contact=0x7f03003c;
        public static final int umeng_fb_input_conversation=0x7f03003d;
        public static final int umeng_fb_input_conversation_audio=0x7f03003e;
        public static final int umeng_fb_reply_item_audio=0x7f03003f;
        public static final int umeng_fb_reply_item_image=0x7f030040;
        public static final int umeng_fb_reply_item_text=0x7f030041;
        public static final int umeng_fb_welcome_item=0x7f030042;
        public static final int umeng_update_dialog=0x7f030043;
        public static final int view_calender=0x7f030044;
        public static final int welcome=0x7f030045;
        public static final int wheel_text_item=0x7f030046;
        public static final int withdraw=0x7f030047;
    }
    public static final class anim {
        public static final int abc_slide_in_bottom=0x7f040000;
        public static final int abc_slide_out_bottom=0x7f040001;
        /** 左边滑入
         */
        public static final int left_in=0x7f040002;
        public static final int left_out=0x7f040003;
        public static final int loading=0x7f040004;
        /** 右边滑入
         */
        public static final int right_in=0x7f040005;
        /** 右边滑出
         */
        public static final int right_out=0x7f040006;
        public static final int umeng_fb_audio_play_anim=0x7f040007;
        public static final int umeng_fb_dialog_enter_anim=0x7f040008;
        public static final int umeng_fb_dialog_exit_anim=0x7f040009;
        public static final int zoom_in=0x7f04000a;
        public static final int zoom_out=0x7f04000b;
    }
    public static final class animator {
        public static final int left_in=0x7f050000;
        public static final int left_out=0x7f050001;
        public static final int right_in=0x7f050002;
        public static final int right_out=0x7f050003;
    }
    public static final class array {
        public static final int install_map_app_names=0x7f060000;
        public static final int install_map_apps=0x7f060001;
        public static final int parking_more=0x7f060002;
        public static final int parking_more_two=0x7f060003;
        public static final int umeng_fb_contact_key_array=0x7f060004;
        public static final int umeng_fb_contact_type_array=0x7f060005;
    }
    public static final class string {
        public static final int action_settings=0x7f09000e;
        public static final int app_name=0x7f09000f;
        public static final int menu_regist=0x7f090029;
        public static final int next_step=0x7f09002c;
        public static final int rent_date=0x7f090047;
        public static final int rent_mode=0x7f090048;
        public static final int cancel=0x7f090012;
        public static final int confirm_set_time=0x7f090017;
        public static final int rent_time=0x7f090049;
        public static final int begin_date=0x7f090010;
        public static final int end_date=0x7f09001d;
        public static final int confirm_submit=0x7f090018;
        public static final int parking_input_rent_months=0x7f090034;
        public static final int parking_rent_money=0x7f090036;
        public static final int parking_count=0x7f090032;
        public static final int least_rent_time=0x7f090023;
        public static final int least_rent_time_hint_day=0x7f090024;
        public static final int least_rent_time_hint_month=0x7f090025;
        public static final int rent_unit_day=0x7f09004a;
        public static final int rent_unit_month=0x7f09004b;
        public static final int rent_currency=0x7f090046;
        public static final int parking_check_license=0x7f09002e;
        public static final int parking_select_end_date=0x7f090037;
        public static final int parking_count_hint_day=0x7f090033;
        public static final int release_request=0x7f090045;
        public static final int carport_location=0x7f090015;
        public static final int carport_rent=0x7f090016;
        public static final int carport_description=0x7f090013;
        public static final int carport_description_hint=0x7f090014;
        public static final int
 least_rent_time_unit=0x7f090026;
        public static final int pls_affirm_location=0x7f090039;
        public static final int pls_affirm_rent=0x7f09003a;
        public static final int pls_affirm_rent_mode=0x7f09003b;
        public static final int pls_confirm_rent_weekday=0x7f09003c;
        public static final int copyright=0x7f090019;
        public static final int pls_correct_least_days=0x7f09003f;
        public static final int parking_correct_rent_months=0x7f09002f;
        public static final int pls_input_rent=0x7f090041;
        public static final int month_name_format=0x7f09002b;
        public static final int day_name_format=0x7f09001a;
        public static final int tips=0x7f090053;
        public static final int parking_pay_finish_tip=0x7f090035;
        public static final int pls_affirm_license=0x7f090038;
        public static final int widthdraw_failure=0x7f090089;
        public static final int widthdraw_success=0x7f09008a;
        public static final int pls_correct_least_days_donot_greater_than_total_rent_day=0x7f090040;
        public static final int monday=0x7f09002a;
        public static final int begin_end_date=0x7f090011;
        public static final int tuesday=0x7f090054;
        public static final int wednesday=0x7f090088;
        public static final int thursday=0x7f090052;
        public static final int friday=0x7f09001e;
        public static final int saturday=0x7f09004d;
        public static final int sunday=0x7f090050;
        public static final int pls_correct_begin_end_time=0x7f09003e;
        public static final int pls_correct_begin_end_date=0x7f09003d;
        public static final int invalid_date=0x7f090022;
        public static final int request_carport=0x7f09004c;
        public static final int search_input_hint=0x7f09004e;
        public static final int search_input_hint_release_carport=0x7f09004f;
        public static final int get_nearby_list_failed_top=0x7f090020;
        public static final int get_nearby_list_failed_bottom=0x7f09001f;
        public static final int no_carports_found=0x7f09002d;
        public static final int UMIgnore=0x7f090004;
        public static final int UMNewVersion=0x7f090005;
        public static final int UMAppUpdate=0x7f090000;
        public static final int UMUpdateSize=0x7f09000c;
        public static final int UMUpdateContent=0x7f09000a;
        public static final int UMNotNow=0x7f090006;
        public static final int UMUpdateNow=0x7f09000b;
        public static final int UMBreak_Network=0x7f090001;
        public static final int UMToast_IsUpdating=0x7f090008;
        public static final int UMGprsCondition=0x7f090003;
        public static final int UMUpdateCheck=0x7f090009;
        public static final int UMTargetSize=0x7f090007;
        public static final int UMUpdateTitle=0x7f09000d;
        public static final int UMDialog_InstallAPK=0x7f090002;
        public static final int iknow=0x7f090021;
        public static final int umeng_common_download_notification_prefix=0x7f09005b;
        public static final int umeng_common_pause_notification_prefix=0x7f090060;
        public static final int umeng_common_action_pause=0x7f090058;
        public static final int umeng_common_action_continue=0x7f090056;
        public static final int umeng_common_action_cancel=0x7f090055;
        public static final int umeng_common_start_download_notification=0x7f090062;
        public static final int umeng_common_download_failed=0x7f090059;
        public static final int umeng_common_icon=0x7f09005c;
        public static final int umeng_common_download_finish=0x7f09005a;
        public static final int umeng_common_silent_download_finish=0x7f090061;
        public static final int umeng_common_network_break_alert=0x7f09005e;
        public static final int umeng_common_info_interrupt=0x7f09005d;
        public static final int umeng_common_patch_finish=0x7f09005f;
        public static final int umeng_common_start_patch_notification=0x7f090063;
        public static final int umeng_common_action_info_exist=0x7f090057;
        public static final int tb_munion_tip_download_prefix=0x7f090051;
        public static final int parking_correct_rent_months_too_long=0x7f090030;
        public static final int parking_correct_rent_months_too_short=0x7f090031;
        public static final int login_telphone=0x7f090028;
        public static final int login_password=0x7f090027;
        public static final int release_carport=0x7f090042;
        public static final int edit_carport_success=0x7f09001c;
        public static final int edit_carport_failed=0x7f09001b;
        public static final int release_carport_failed=0x7f090043;
        public static final int release_carport_success=0x7f090044;
        public static final int umeng_fb_no_record_permission=0x7f090073;
        public static final int umeng_fb_back=0x7f090064;
        public static final int umeng_fb_feedback=0x7f090072;
        public static final int umeng_fb_title=0x7f090086;
        public static final int umeng_fb_contact_info=0x7f090067;
        public static final int umeng_fb_contact_info_hint=0x7f090068;
        public static final int umeng_fb_contact_save=0x7f090070;
        public static final int umeng_fb_contact_qq=0x7f09006f;
        public static final int umeng_fb_contact_phone=0x7f09006e;
        public static final int umeng_fb_contact_email=0x7f090066;
        public static final int umeng_fb_contact_other=0x7f09006d;
        public static final int umeng_fb_write_contact_title=0x7f090087;
        public static final int umeng_fb_change_contact_title=0x7f090065;
        public static final int umeng_fb_record_fail=0x7f090079;
        public static final int umeng_fb_slide_up_cancel=0x7f090081;
        public static final int umeng_fb_count_down=0x7f090071;
        public static final int umeng_fb_press_speech=0x7f090078;
        public static final int umeng_fb_release_send=0x7f09007c;
        public static final int umeng_fb_release_cancel=0x7f09007b;
        public static final int umeng_fb_send=0x7f09007e;
        public static final int umeng_fb_send_fail=0x7f09007f;
        public static final int umeng_fb_sending=0x7f090080;
        public static final int umeng_fb_notification_ticker_text=0x7f090076;
        public static final int umeng_fb_notification_content_formatter_single_msg=0x7f090075;
        public static final int umeng_fb_notification_content_formatter_multiple_msg=0x7f090074;
        public static final int umeng_fb_reply_content_default=0x7f09007d;
        public static final int umeng_fb_please_select_picture=0x7f090077;
        public static final int umeng_fb_record_time_short=0x7f09007a;
        public static final int umeng_fb_time_right_now=0x7f090084;
        public static final int umeng_fb_time_minutes_ago=0x7f090082;
        public static final int umeng_fb_time_this_year_format=0x7f090085;
        public static final int umeng_fb_time_pre_year_format=0x7f090083;
        public static final int umeng_fb_contact_key_qq=0x7f09006c;
        public static final int umeng_fb_contact_key_phone=0x7f09006b;
        public static final int umeng_fb_contact_key_email=0x7f090069;
        public static final int umeng_fb_contact_key_other=0x7f09006a;
    }
    public static final class styleable {
        public static final int[] CalendarPickerView={
            0x010100d4, 0x7f010000, 0x7f010001, 0x7f010002, 
            0x7f010003, 0x7f010004, 0x7f010005
        };
        /** 
        @attr name android:background
     */
        public static final int CalendarPickerView_android_background=0;
        /** 
      @attr description
      Color to use for dividers between month titles/grid and between the
      different cells of the grid.

<p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
     */
        public static final int CalendarPickerView_dividerColor=1;
        /** 
      @attr description
      Background color for the day numbers

<p>This may be a reference to a resource (in the form
"<code>&#64;[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
<p>Must be a mobile reference value, such as <code>&#64;[package:]drawable/<i>drawable_resource_name</i></code>.
     */
        public static final int CalendarPickerView_dayBackground=2;
        /** 
      @attr description
      Text color for the individual day numbers

<p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
     */
        public static final int CalendarPickerView_dayTextColor=3;
        /** 
      @attr description
      Text color for the title (month and year)

<p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
     */
        public static final int CalendarPickerView_titleTextColor=4;
        /** 
      @attr description
      Whether to display the day names at the top of the calendar

<p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
     */
        public static final int CalendarPickerView_displayHeader=5;
        /** 
      @attr description
      Text color for the day (S-M-T-W-T-F-S) names at the top

<p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
     */
        public static final int CalendarPickerView_headerTextColor=6;
        public static final int[] calendar_cell={
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 
            0x7f010010, 0x7f010011, 0x7f010012
        };
        /** 
        @attr description
        Defines if in a month, the corresponding cell can be selectable for the user
     */
        public static final int calendar_cell_state_selectable=0;
        /** 
        @attr description
        Defines if the month in which the cell belongs is the current month
     */
        public static final int calendar_cell_state_current_month=1;
        /** 
        @attr description
        Defines if this is todays date
     */
        public static final int calendar_cell_state_today=2;
        /** 
        @attr description
        Defines the first date of a range of selected dates
     */
        public static final int calendar_cell_state_range_first=3;
        /** 
        @attr description
        Defines a date in the middle of a range of selected dates
     */
        public static final int calendar_cell_state_range_middle=4;
        /** 
        @attr description
        Defines the last date of a range of selected dates
     */
        public static final int calendar_cell_state_range_last=5;
        /** 
        @attr description
        Defines if the cell should be highlighted
     */
        public static final int calendar_cell_state_highlighted=6;
        public static final int[] CommonEmptyView={
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 
            0x7f01000a
        };
        public static final int CommonEmptyView_topText=0;
        public static final int CommonEmptyView_bottomText=1;
        public static final int CommonEmptyView_emptyNoticeBg=2;
        public static final int CommonEmptyView_showProgressBar=3;
        public static final int CommonEmptyView_showRefreshBtn=4;
        public static final int[] PredicateLayout={
            0x7f01000b
        };
        /** 
        @attr name com.landevex:lineSpan
     */
        public static final int PredicateLayout_lineSpan=0;
    };
    public static final class color {
        public static final int black=0x7f070000;
        public static final int blue=0x7f070001;
        public static final int btn_disabled=0x7f070002;
        public static final int btn_pressed=0x7f070003;
        public static final int button_text_color_selector=0x7f07003e;
        public static final int calendar_active_month_bg=0x7f070004;
        public static final int calendar_bg=0x7f070005;
        public static final int calendar_divider=0x7f070006;
        public static final int calendar_highlighted_day_bg=0x7f070007;
        public static final int calendar_inactive_month_bg=0x7f070008;
        public static final int calendar_selected_day_bg=0x7f070009;
        public static final int calendar_selected_range_bg=0x7f07000a;
        public static final int calendar_text_active=0x7f07000b;
        public static final int calendar_text_inactive=0x7f07000c;
        public static final int calendar_text_selected=0x7f07000d;
        public static final int calendar_text_selector=0x7f07003f;
        public static final int calendar_text_unselectable=0x7f07000e;
        public static final int checkbox_text_color_selector=0x7f070040;
        public static final int color_008aff_blue=0x7f07000f;
        public static final int color_0877d5_blue_dark=0x7f070010;
        public static final int color_333333_black=0x7f070011;
        public static final int color_33ffffff_white=0x7f070012;
        public static final int color_666666_gray=0x7f070013;
        public static final int color_76d80d_green=0x7f070014;
        public static final int color_808080_black_drak=0x7f070015;
        public static final int color_99000000=0x7f070016;
        public static final int color_a0d1ff_level1=0x7f070017;
        public static final int color_a0d1ff_level2=0x7f070018;
        public static final int color_a0d1ff_level3=0x7f070019;
        public static final int color_a0d1ff_level4=0x7f07001a;
        public static final int color_bbbbbb_gray=0x7f07001b;
        public static final int color_bf0000_red_dark=0x7f07001c;
        public static final int color_cc000000=0x7f07001d;
        public static final int color_d1d1d1_gray_dark=0x7f07001e;
        public static final int color_dddddd_line=0x7f07001f;
        public static final int color_ececec_gray=0x7f070020;
        public static final int color_eeeeee_gray=0x7f070021;
        public static final int color_f1f1f1_bg=0x7f070022;
        public static final int color_f6f6f6_gray=0x7f070023;
        public static final int color_ff5a00_red=0x7f070024;
        public static final int color_ff7e00_orange_dark=0x7f070025;
        public static final int color_ff9600=0x7f070026;
        public static final int custom_background=0x7f070027;
        public static final int custom_background_disabled=0x7f070028;
        public static final int custom_background_today=0x7f070029;
        public static final int custom_calendar_text_selector=0x7f070041;
        public static final int custom_header_text=0x7f07002a;
        public static final int custom_selected=0x7f07002b;
        public static final int custom_text_inactive=0x7f07002c;
        public static final int custom_text_normal=0x7f07002d;
        public static final int custom_text_selected=0x7f07002e;
        public static final int default_bg=0x7f07002f;
        public static final int green=0x7f070030;
        public static final int item_inner_divide=0x7f070031;
        public static final int more_list_selector=0x7f070042;
        public static final int orange=0x7f070032;
        public static final int red=0x7f070033;
        public static final int tb_munion_item_force=0x7f070034;
        public static final int text_disabled=0x7f070035;
        public static final int transparent=0x7f070036;
        public static final int umeng_fb_audo_dialog_bg=0x7f070037;
        public static final int umeng_fb_gray=0x7f070038;
        public static final int umeng_fb_lightblue=0x7f070039;
        public static final int umeng_fb_line=0x7f07003a;
        public static final int umeng_fb_secondary_text_light=0x7f07003b;
        public static final int umeng_fb_white=0x7f07003c;
        public static final int white=0x7f07003d;
    }
    public static final class dimen {
        public static final int actionbar_tabbar_height=0x7f080000;
        public static final int activity_horizontal_margin=0x7f080001;
        public static final int activity_vertical_margin=0x7f080002;
        public static final int calendar_day_headers_paddingbottom=0x7f080003;
        public static final int calendar_month_title_bottommargin=0x7f080004;
        public static final int calendar_month_topmargin=0x7f080005;
        public static final int calendar_text_medium=0x7f080006;
        public static final int calendar_text_small=0x7f080007;
        public static final int dimen_margin_circle=0x7f080008;
        public static final int dimen_margin_circle_negative=0x7f080009;
        public static final int long_button_height=0x7f08000a;
        public static final int long_text_height=0x7f08000b;
        public static final int map_controller_size=0x7f08000c;
        public static final int nav_map_app_size=0x7f08000d;
        public static final int padding_10=0x7f08000e;
        public static final int padding_12=0x7f08000f;
        public static final int padding_16=0x7f080010;
        public static final int padding_20=0x7f080011;
        public static final int padding_4=0x7f080012;
        public static final int padding_8=0x7f080013;
        public static final int park_detail_item_height=0x7f080014;
        public static final int park_detail_map_height=0x7f080015;
        public static final int park_detail_map_loc_size=0x7f080016;
        public static final int search_bar_clear_size=0x7f080017;
        public static final int search_bar_height=0x7f080018;
        public static final int text_size_13=0x7f080019;
        public static final int text_size_14=0x7f08001a;
        public static final int text_size_15=0x7f08001b;
        public static final int text_size_16=0x7f08001c;
        public static final int text_size_18=0x7f08001d;
        public static final int time_picker_wheel_height=0x7f08001e;
        public static final int time_picker_wheel_width=0x7f08001f;
        public static final int umeng_fb_item_content_size=0x7f080020;
        public static final int umeng_fb_item_height=0x7f080021;
        public static final int umeng_fb_item_line_height=0x7f080022;
        public static final int umeng_fb_item_time_size=0x7f080023;
        public static final int umeng_fb_record_btn_text_size=0x7f080024;
        public static final int umeng_fb_spinner_padding_left=0x7f080025;
    }
    public static final class style {
        public static final int ButtonHollow=0x7f0a0000;
        public static final int ButtonHollowBlue=0x7f0a0001;
        public static final int ButtonHollowWhite=0x7f0a0002;
        public static final int CalendarCell=0x7f0a0003;
        public static final int CalendarCell_CalendarDate=0x7f0a0004;
        public static final int CalendarCell_DayHeader=0x7f0a0005;
        public static final int CalendarTitle=0x7f0a0006;
        public static final int CommonEmptyViewBottomTextViewStyle=0x7f0a0007;
        public static final int CommonEmptyViewImageViewStyle=0x7f0a0008;
        public static final int CommonEmptyViewStyle=0x7f0a0009;
        public static final int CommonEmptyViewTopTextViewStyle=0x7f0a000a;
        public static final int MyActionBar=0x7f0a000b;
        public static final int MyTheme=0x7f0a000c;
        public static final int MyTheme_WindowTranslucent=0x7f0a000d;
        public static final int ReleaseCarportColoredText=0x7f0a000e;
        public static final int ReleaseCarportPrimaryText=0x7f0a000f;
        public static final int ReleaseCarportSecondaryText=0x7f0a0010;
        public static final int ReleaseInfoItemContainer=0x7f0a0011;
        public static final int ReleaseInfoItemTitle=0x7f0a0012;
        public static final int SearchBar=0x7f0a0013;
        public static final int SearchBar_Clear=0x7f0a0014;
        public static final int SearchBar_Magnify=0x7f0a0015;
        public static final int SearchLightText=0x7f0a0016;
        public static final int SearchPrimaryText=0x7f0a0017;
        public static final int SearchSecondaryText=0x7f0a0018;
        public static final int Theme_AppCompat_Light_NoActionBar=0x7f0a0019;
        public static final int WeekDayCheckbox=0x7f0a001a;
        public static final int button_blue=0x7f0a001b;
        public static final int button_orange=0x7f0a001c;
        public static final int common_dialog_style=0x7f0a001d;
        public static final int loginFragmentEditStyle=0x7f0a001e;
        public static final int loginFragmentTextStyle=0x7f0a001f;
        public static final int login_btn_style=0x7f0a0020;
        public static final int login_line_style=0x7f0a0021;
        public static final int park_detail_item=0x7f0a0022;
        public static final int park_detail_item_content=0x7f0a0023;
        public static final int park_detail_item_left=0x7f0a0024;
        public static final int park_detail_item_text=0x7f0a0025;
        public static final int park_detail_item_title=0x7f0a0026;
        public static final int text_tips=0x7f0a0027;
        public static final int umeng_fb_image_dialog_anim=0x7f0a0028;
        public static final int umeng_fb_speech_dialog_style=0x7f0a0029;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
        public static final int menu_register=0x7f0b0001;
        public static final int release_menu=0x7f0b0002;
    }
}
