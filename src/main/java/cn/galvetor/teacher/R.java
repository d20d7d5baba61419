package cn.galvetor.teacher;

public final class R {
	public static final class anim {
		/** 加速插值器 **/
		public static final int accelerate_interpolator = 0x7f040000;
		public static final int anim_alpha_repeat = 0x7f040001;
		public static final int anim_frame_red_point = 0x7f040002;
		public static final int anim_page_music_player = 0x7f040003;
		public static final int anim_page_tv_player = 0x7f040004;
		public static final int anim_playmusic = 0x7f040005;
		public static final int animation_list = 0x7f040006;
		/** 循环插值器 **/
		public static final int cycle_interpolator = 0x7f040007;
		public static final int cycle_shake = 0x7f040008;
		/** 减速插值器 **/
		public static final int decelerate_interpolator = 0x7f040009;
		public static final int fade_in = 0x7f04000a;
		public static final int fade_out = 0x7f04000b;
		/** 唱片动画 **/
		public static final int music_album_anim = 0x7f04000c;
		public static final int push_left_in = 0x7f04000d;
		public static final int push_left_out = 0x7f04000e;
		public static final int push_right_in = 0x7f04000f;
		public static final int push_right_out = 0x7f040010;
		/** 逆时针旋转135度 **/
		public static final int rotate_left_135 = 0x7f040011;
		/** 顺时针旋转135度 **/
		public static final int rotate_right_135 = 0x7f040012;
		/** 从下到上 **/
		public static final int translate_bottom_in = 0x7f040013;
		/** 从上到下，退出 **/
		public static final int translate_bottom_out = 0x7f040014;
		public static final int translate_bottom_out_1s = 0x7f040015;
		public static final int translate_top_in = 0x7f040016;
		public static final int translate_top_out = 0x7f040017;
		public static final int umeng_socialize_fade_in = 0x7f040018;
		public static final int umeng_socialize_fade_out = 0x7f040019;
		public static final int umeng_socialize_shareboard_animation_in = 0x7f04001a;
		public static final int umeng_socialize_shareboard_animation_out = 0x7f04001b;
		public static final int umeng_socialize_slide_in_from_bottom = 0x7f04001c;
		public static final int umeng_socialize_slide_out_from_bottom = 0x7f04001d;
	}
	/**
	 * 全局attr
	 */
	public static final class attr {
		public static final int alignmentMode = 0x7f010018;
		public static final int autoScroll = 0x7f010028;
		public static final int backgroundColor = 0x7f01003f;
		public static final int barColor = 0x7f01002b;
		public static final int barLength = 0x7f01003d;
		public static final int barWidth = 0x7f01003c;
		public static final int border_color = 0x7f010022;
		public static final int border_width = 0x7f010021;
		public static final int centered = 0x7f010001;
		public static final int circleColor = 0x7f01003a;
		public static final int columnCount = 0x7f010016;
		public static final int columnOrderPreserved = 0x7f01001a;
		public static final int corner_radius = 0x7f010020;
		public static final int defaultScreen = 0x7f010027;
		public static final int delayMillis = 0x7f010039;
		public static final int fadeDelay = 0x7f01002d;
		public static final int fadeDuration = 0x7f01002e;
		public static final int fillColor = 0x7f010002;
		public static final int foregroundColor = 0x7f01003e;
		public static final int hasStickyHeaders = 0x7f010040;
		public static final int highlightColor = 0x7f01002c;
		public static final int isCirle = 0x7f01002a;
		public static final int isDrawingListUnderStickyHeader = 0x7f010041;
		public static final int isDynamic = 0x7f010000;
		public static final int isHeadParallax = 0x7f010046;
		public static final int layout_column = 0x7f01001d;
		public static final int layout_columnSpan = 0x7f01001e;
		public static final int layout_gravity = 0x7f01001f;
		public static final int layout_row = 0x7f01001b;
		public static final int layout_rowSpan = 0x7f01001c;
		public static final int listHeadView = 0x7f010045;
		public static final int mutate_background = 0x7f010023;
		public static final int orientation = 0x7f010014;
		public static final int oval = 0x7f010024;
		public static final int pageColor = 0x7f010003;
		public static final int pbarColor = 0x7f010035;
		public static final int pstsDividerColor = 0x7f01000b;
		public static final int pstsDividerPadding = 0x7f01000e;
		public static final int pstsIndicatorColor = 0x7f010009;
		public static final int pstsIndicatorHeight = 0x7f01000c;
		public static final int pstsScrollOffset = 0x7f010010;
		public static final int pstsShouldExpand = 0x7f010012;
		public static final int pstsTabBackground = 0x7f010011;
		public static final int pstsTabPaddingLeftRight = 0x7f01000f;
		public static final int pstsTextAllCaps = 0x7f010013;
		public static final int pstsUnderlineColor = 0x7f01000a;
		public static final int pstsUnderlineHeight = 0x7f01000d;
		public static final int pullListView_arrow_img = 0x7f010031;
		public static final int pullListView_bkg_color = 0x7f01002f;
		public static final int pullListView_text_color = 0x7f010030;
		public static final int pw_radius = 0x7f01003b;
		public static final int radius = 0x7f010004;
		public static final int rimColor = 0x7f010036;
		public static final int rimWidth = 0x7f010037;
		public static final int roundHeight = 0x7f010026;
		public static final int roundWidth = 0x7f010025;
		public static final int rowCount = 0x7f010015;
		public static final int rowOrderPreserved = 0x7f010019;
		public static final int scrollContentView = 0x7f010043;
		public static final int scrollHeadView = 0x7f010042;
		public static final int scrollZoomView = 0x7f010044;
		public static final int snap = 0x7f010005;
		public static final int spinSpeed = 0x7f010038;
		public static final int strokeColor = 0x7f010006;
		public static final int strokeWidth = 0x7f010007;
		public static final int text = 0x7f010032;
		public static final int textColor = 0x7f010033;
		public static final int textSize = 0x7f010034;
		public static final int timePerios = 0x7f010029;
		public static final int useDefaultMargins = 0x7f010017;
		public static final int vpiCirclePageIndicatorStyle = 0x7f010008;
	}
	public static final class bool {
		public static final int default_circle_indicator_centered = 0x7f060000;
		public static final int default_circle_indicator_snap = 0x7f060001;
	}
	/**
	 * 全局颜色
	 */
	public static final class color {
		public static final int alert = 0x7f050011;
		public static final int background_tab_pressed = 0x7f050000;
		public static final int badgeColor = 0x7f050036;
		public static final int bkg_color_common_view_top = 0x7f050015;
		public static final int bkg_color_green_light = 0x7f050014;
		public static final int black = 0x7f05000b;
		public static final int btn_press_color = 0x7f05002e;
		public static final int btn_unpress_color = 0x7f05002f;
		public static final int color_baby_news_item_bottom = 0x7f05001c;
		public static final int color_baby_news_item_content = 0x7f05001b;
		public static final int color_baby_news_item_date = 0x7f05001a;
		public static final int color_baby_news_item_from = 0x7f050019;
		public static final int color_baby_news_item_hascomment = 0x7f05001e;
		public static final int color_baby_news_item_hasloved = 0x7f05001d;
		public static final int color_blue = 0x7f050023;
		public static final int color_blue_pressed = 0x7f050024;
		public static final int color_comment_content = 0x7f050021;
		public static final int color_comment_date = 0x7f050020;
		public static final int color_comment_name = 0x7f05001f;
		public static final int color_comment_reply = 0x7f050022;
		public static final int color_common_bkg = 0x7f050018;
		public static final int color_common_other = 0x7f050016;
		public static final int color_gray = 0x7f050025;
		public static final int color_gray_pressed = 0x7f050026;
		public static final int color_invite_family = 0x7f050030;
		public static final int color_invite_family_item = 0x7f050031;
		public static final int color_learning_weekly_bottom_normal = 0x7f05003f;
		public static final int color_learning_weekly_bottom_pressed = 0x7f050040;
		public static final int color_list_item = 0x7f050029;
		public static final int color_login_btn = 0x7f050017;
		public static final int color_more_border = 0x7f050028;
		public static final int color_select_local_picture_text = 0x7f050027;
		public static final int color_track_record_content = 0x7f050034;
		public static final int color_track_record_date = 0x7f050035;
		public static final int color_track_record_title1 = 0x7f050032;
		public static final int color_track_record_title2 = 0x7f050033;
		public static final int confirm = 0x7f050012;
		public static final int default_circle_indicator_fill_color = 0x7f050002;
		public static final int default_circle_indicator_page_color = 0x7f050003;
		public static final int default_circle_indicator_stroke_color = 0x7f050004;
		public static final int details_bg_first = 0x7f05003d;
		public static final int details_bg_second = 0x7f05003e;
		public static final int details_diff_first = 0x7f050039;
		public static final int details_diff_others = 0x7f05003c;
		public static final int details_diff_second = 0x7f05003a;
		public static final int details_diff_third = 0x7f05003b;
		public static final int dialog_bg = 0x7f05002d;
		public static final int divider_color = 0x7f05002b;
		public static final int gray = 0x7f050005;
		public static final int gray1 = 0x7f050006;
		public static final int gray2 = 0x7f050007;
		public static final int half_transparent = 0x7f05000e;
		public static final int indicator_color = 0x7f050001;
		public static final int info = 0x7f050013;
		public static final int msg_color = 0x7f05002c;
		public static final int orange_normal = 0x7f050009;
		public static final int orange_pressed = 0x7f050008;
		public static final int progress_bkg = 0x7f05000f;
		public static final int progress_start = 0x7f050010;
		public static final int red = 0x7f05000c;
		public static final int s1_color_gray = 0x7f050037;
		public static final int s1_color_gray_pressed = 0x7f050038;
		public static final int text_color = 0x7f05002a;
		public static final int transparent = 0x7f05000d;
		public static final int umeng_socialize_color_group = 0x7f050042;
		public static final int umeng_socialize_comments_bg = 0x7f050041;
		public static final int umeng_socialize_divider = 0x7f050045;
		public static final int umeng_socialize_edit_bg = 0x7f05004c;
		public static final int umeng_socialize_grid_divider_line = 0x7f05004d;
		public static final int umeng_socialize_list_item_bgcolor = 0x7f050044;
		public static final int umeng_socialize_list_item_textcolor = 0x7f050043;
		public static final int umeng_socialize_text_friends_list = 0x7f050048;
		public static final int umeng_socialize_text_share_content = 0x7f050049;
		public static final int umeng_socialize_text_time = 0x7f050046;
		public static final int umeng_socialize_text_title = 0x7f050047;
		public static final int umeng_socialize_text_ucenter = 0x7f05004b;
		public static final int umeng_socialize_ucenter_bg = 0x7f05004a;
		public static final int white = 0x7f05000a;
	}
	/**
	 * 全局dimen
	 */
	public static final class dimen {
		public static final int actionbar_vertival_padding = 0x7f080025;
		public static final int activity_horizontal_margin = 0x7f080023;
		public static final int activity_vertical_margin = 0x7f080024;
		public static final int alphabet_size = 0x7f080029;
		public static final int baby_news_bottom_arcmenu_margin_bottom = 0x7f08001d;
		public static final int baby_news_bottom_bottom_height = 0x7f08001b;
		public static final int baby_news_bottom_margin_bottom = 0x7f08001c;
		public static final int baby_news_bottom_margin_left = 0x7f08001e;
		public static final int baby_news_item_avatar_size = 0x7f08001f;
		public static final int baby_news_item_padding = 0x7f080020;
		public static final int baby_news_item_progressbar_height = 0x7f080021;
		public static final int baby_news_item_videoplayer_size = 0x7f080022;
		public static final int common_view_marginLeft = 0x7f080017;
		public static final int common_view_top_height = 0x7f080018;
		public static final int common_view_top_margin = 0x7f080019;
		/**
		 * CirclePageIndicator相关变量
		 * 
		 */
		public static final int default_circle_indicator_radius = 0x7f080000;
		public static final int default_circle_indicator_stroke_width = 0x7f080001;
		public static final int default_gap = 0x7f080002;
		public static final int dialog_padding = 0x7f080016;
		public static final int dynamic_margin = 0x7f08001a;
		public static final int personal_info_item_height = 0x7f080028;
		public static final int setting_item_height = 0x7f080027;
		public static final int size_default_height = 0x7f080026;
		/**
		 * sp_8 to sp_26 ,字体
		 * 
		 */
		public static final int sp_10 = 0x7f080005;
		public static final int sp_11 = 0x7f080006;
		public static final int sp_12 = 0x7f080007;
		public static final int sp_13 = 0x7f080008;
		public static final int sp_14 = 0x7f080009;
		public static final int sp_15 = 0x7f08000a;
		public static final int sp_16 = 0x7f08000b;
		public static final int sp_17 = 0x7f08000c;
		public static final int sp_18 = 0x7f08000d;
		public static final int sp_19 = 0x7f08000e;
		public static final int sp_20 = 0x7f08000f;
		public static final int sp_21 = 0x7f080010;
		public static final int sp_22 = 0x7f080011;
		public static final int sp_23 = 0x7f080012;
		public static final int sp_24 = 0x7f080013;
		public static final int sp_25 = 0x7f080014;
		public static final int sp_26 = 0x7f080015;
		public static final int sp_8 = 0x7f080003;
		public static final int sp_9 = 0x7f080004;
		public static final int umeng_socialize_pad_window_height = 0x7f08002a;
		public static final int umeng_socialize_pad_window_width = 0x7f08002b;
	}
	/**
	 * 全局drawable资源
	 */
	public static final class drawable {
		public static final int a = 0x7f020000;
		public static final int absenteeism = 0x7f020001;
		public static final int app_icon = 0x7f020002;
		public static final int avatar_default_big = 0x7f020003;
		public static final int avatar_default_parent = 0x7f020004;
		public static final int backbtn = 0x7f020005;
		public static final int background_tab = 0x7f020006;
		public static final int bg_chengzhang_toppng = 0x7f020007;
		public static final int bg_chengzhangdangan = 0x7f020008;
		public static final int bg_tabbar = 0x7f020009;
		public static final int bgpng = 0x7f02000a;
		public static final int bitmap_bkg_main_item = 0x7f02000b;
		public static final int bkg_attendance = 0x7f02000c;
		public static final int bkg_line_edit = 0x7f02000d;
		public static final int bkg_main_item = 0x7f02000e;
		public static final int bkg_msg_left = 0x7f02000f;
		public static final int bkg_msg_right = 0x7f020010;
		public static final int bkg_nodata = 0x7f020011;
		public static final int bkg_pic_add = 0x7f020012;
		public static final int bkg_pic_add_pressed = 0x7f020013;
		public static final int bkg_splash = 0x7f020014;
		public static final int bkg_tea_header = 0x7f020015;
		public static final int bkg_voice_normal = 0x7f020016;
		public static final int bkg_voice_pressed = 0x7f020017;
		public static final int bkg_whit_c1 = 0x7f020018;
		public static final int book_details_download = 0x7f020019;
		public static final int book_details_show = 0x7f02001a;
		public static final int book_details_watch = 0x7f02001b;
		public static final int box_cbookreading_bg = 0x7f02001c;
		public static final int box_cbookreading_iv = 0x7f02001d;
		public static final int box_childrens_bg = 0x7f02001e;
		public static final int box_childrens_iv = 0x7f02001f;
		public static final int box_cloud_classroom = 0x7f020020;
		public static final int box_cloud_classroom_bg = 0x7f020021;
		public static final int box_language_first = 0x7f020022;
		public static final int box_language_second = 0x7f020023;
		public static final int box_language_third = 0x7f020024;
		public static final int box_stories_bg = 0x7f020025;
		public static final int box_stories_iv = 0x7f020026;
		public static final int btn_about_us_logo = 0x7f020027;
		public static final int btn_back = 0x7f020028;
		public static final int btn_bg_blue = 0x7f020029;
		public static final int btn_book_back = 0x7f02002a;
		public static final int btn_comment_gridview = 0x7f02002b;
		public static final int btn_comment_pressed = 0x7f02002c;
		public static final int btn_emotion_delete = 0x7f02002d;
		public static final int btn_emotion_delete_pressed = 0x7f02002e;
		public static final int btn_face_normal = 0x7f02002f;
		public static final int btn_face_pressed = 0x7f020030;
		public static final int btn_female = 0x7f020031;
		public static final int btn_filter = 0x7f020032;
		public static final int btn_filter_bottom = 0x7f020033;
		public static final int btn_home = 0x7f020034;
		public static final int btn_image = 0x7f020035;
		public static final int btn_image_pressed = 0x7f020036;
		public static final int btn_input_delete = 0x7f020037;
		public static final int btn_input_delete_pressed = 0x7f020038;
		public static final int btn_keyboard_normal = 0x7f020039;
		public static final int btn_keyboard_normal_white = 0x7f02003a;
		public static final int btn_keyboard_pressed = 0x7f02003b;
		public static final int btn_main_1 = 0x7f02003c;
		public static final int btn_main_2 = 0x7f02003d;
		public static final int btn_main_3 = 0x7f02003e;
		public static final int btn_main_4 = 0x7f02003f;
		public static final int btn_main_5 = 0x7f020040;
		public static final int btn_male = 0x7f020041;
		public static final int btn_material = 0x7f020042;
		public static final int btn_more_next = 0x7f020043;
		public static final int btn_new_chat = 0x7f020044;
		public static final int btn_noti = 0x7f020045;
		public static final int btn_phiz_normal = 0x7f020046;
		public static final int btn_phiz_pressed = 0x7f020047;
		public static final int btn_phone = 0x7f020048;
		public static final int btn_phone_pressed = 0x7f020049;
		public static final int btn_press = 0x7f02004a;
		public static final int btn_pwd = 0x7f02004b;
		public static final int btn_radio_normal = 0x7f02004c;
		public static final int btn_radio_pressed = 0x7f02004d;
		public static final int btn_record_start = 0x7f02004e;
		public static final int btn_record_start_pressed = 0x7f02004f;
		public static final int btn_record_stop = 0x7f020050;
		public static final int btn_record_stop_pressed = 0x7f020051;
		public static final int btn_recording_bottom = 0x7f020052;
		public static final int btn_recording_top = 0x7f020053;
		public static final int btn_rotation = 0x7f020054;
		public static final int btn_rotation_pressed = 0x7f020055;
		public static final int btn_save = 0x7f020056;
		public static final int btn_save_pressed = 0x7f020057;
		public static final int btn_select_normal = 0x7f020058;
		public static final int btn_selector = 0x7f020059;
		public static final int btn_selector_bkg_top = 0x7f02005a;
		public static final int btn_selector_bkg_tops = 0x7f02005b;
		public static final int btn_send_camera = 0x7f02005c;
		public static final int btn_send_camera_pressed = 0x7f02005d;
		public static final int btn_send_image = 0x7f02005e;
		public static final int btn_send_image_pressed = 0x7f02005f;
		public static final int btn_send_material_normal = 0x7f020060;
		public static final int btn_send_material_pressed = 0x7f020061;
		public static final int btn_setting = 0x7f020062;
		public static final int btn_share_pressed = 0x7f020063;
		public static final int btn_share_pressedselector_btn_share = 0x7f020064;
		public static final int btn_status_sign = 0x7f020065;
		public static final int btn_tag_down = 0x7f020066;
		public static final int btn_tag_selected = 0x7f020067;
		public static final int btn_tag_up = 0x7f020068;
		public static final int btn_top_left = 0x7f020069;
		public static final int btn_unpress = 0x7f02006a;
		public static final int btn_upload = 0x7f02006b;
		public static final int btn_username = 0x7f02006c;
		public static final int btn_video_local_normal = 0x7f02006d;
		public static final int btn_video_local_pressed = 0x7f02006e;
		public static final int btn_video_normal = 0x7f02006f;
		public static final int btn_video_pressed = 0x7f020070;
		public static final int btn_video_tag_pressed = 0x7f020071;
		public static final int btn_voice_normal = 0x7f020072;
		public static final int btn_voice_pressed = 0x7f020073;
		public static final int btn_week_tag = 0x7f020074;
		public static final int btnbg = 0x7f020075;
		public static final int btngo = 0x7f020076;
		public static final int chat_bg = 0x7f020077;
		public static final int checkbox_checked = 0x7f020078;
		public static final int checkbox_normal = 0x7f020079;
		public static final int checkbox_white = 0x7f02007a;
		public static final int checkbox_white_checked = 0x7f02007b;
		public static final int checkin = 0x7f02007c;
		public static final int circle_conner = 0x7f02007d;
		public static final int default_login_pic = 0x7f02007e;
		public static final int dialog_bg = 0x7f02007f;
		public static final int dialog_btn_text = 0x7f020080;
		public static final int dianjiu_png = 0x7f020081;
		public static final int dot_black = 0x7f020082;
		public static final int dot_white = 0x7f020083;
		public static final int drawable_btn_loading = 0x7f020084;
		public static final int drawable_progress = 0x7f020085;
		public static final int emoji_bg = 0x7f020086;
		public static final int emoji_ime_bg = 0x7f020087;
		public static final int emojitext = 0x7f020088;
		public static final int f000 = 0x7f020089;
		public static final int f001 = 0x7f02008a;
		public static final int f002 = 0x7f02008b;
		public static final int f003 = 0x7f02008c;
		public static final int f004 = 0x7f02008d;
		public static final int f005 = 0x7f02008e;
		public static final int f006 = 0x7f02008f;
		public static final int f007 = 0x7f020090;
		public static final int f008 = 0x7f020091;
		public static final int f009 = 0x7f020092;
		public static final int f010 = 0x7f020093;
		public static final int f011 = 0x7f020094;
		public static final int f012 = 0x7f020095;
		public static final int f013 = 0x7f020096;
		public static final int f014 = 0x7f020097;
		public static final int f015 = 0x7f020098;
		public static final int f016 = 0x7f020099;
		public static final int f017 = 0x7f02009a;
		public static final int f018 = 0x7f02009b;
		public static final int f019 = 0x7f02009c;
		public static final int f020 = 0x7f02009d;
		public static final int f021 = 0x7f02009e;
		public static final int f022 = 0x7f02009f;
		public static final int f023 = 0x7f0200a0;
		public static final int f024 = 0x7f0200a1;
		public static final int f025 = 0x7f0200a2;
		public static final int f026 = 0x7f0200a3;
		public static final int f027 = 0x7f0200a4;
		public static final int f028 = 0x7f0200a5;
		public static final int f029 = 0x7f0200a6;
		public static final int f030 = 0x7f0200a7;
		public static final int f031 = 0x7f0200a8;
		public static final int f032 = 0x7f0200a9;
		public static final int f033 = 0x7f0200aa;
		public static final int f034 = 0x7f0200ab;
		public static final int f035 = 0x7f0200ac;
		public static final int f036 = 0x7f0200ad;
		public static final int f037 = 0x7f0200ae;
		public static final int f038 = 0x7f0200af;
		public static final int f039 = 0x7f0200b0;
		public static final int f040 = 0x7f0200b1;
		public static final int f041 = 0x7f0200b2;
		public static final int f042 = 0x7f0200b3;
		public static final int f043 = 0x7f0200b4;
		public static final int f044 = 0x7f0200b5;
		public static final int f045 = 0x7f0200b6;
		public static final int f046 = 0x7f0200b7;
		public static final int f047 = 0x7f0200b8;
		public static final int f048 = 0x7f0200b9;
		public static final int f049 = 0x7f0200ba;
		public static final int f050 = 0x7f0200bb;
		public static final int f051 = 0x7f0200bc;
		public static final int f052 = 0x7f0200bd;
		public static final int f053 = 0x7f0200be;
		public static final int f054 = 0x7f0200bf;
		public static final int f055 = 0x7f0200c0;
		public static final int f056 = 0x7f0200c1;
		public static final int f057 = 0x7f0200c2;
		public static final int f058 = 0x7f0200c3;
		public static final int f059 = 0x7f0200c4;
		public static final int f060 = 0x7f0200c5;
		public static final int f061 = 0x7f0200c6;
		public static final int f062 = 0x7f0200c7;
		public static final int f063 = 0x7f0200c8;
		public static final int f064 = 0x7f0200c9;
		public static final int f065 = 0x7f0200ca;
		public static final int f066 = 0x7f0200cb;
		public static final int f067 = 0x7f0200cc;
		public static final int f068 = 0x7f0200cd;
		public static final int f069 = 0x7f0200ce;
		public static final int f070 = 0x7f0200cf;
		public static final int f071 = 0x7f0200d0;
		public static final int f072 = 0x7f0200d1;
		public static final int f073 = 0x7f0200d2;
		public static final int f074 = 0x7f0200d3;
		public static final int f075 = 0x7f0200d4;
		public static final int f076 = 0x7f0200d5;
		public static final int f077 = 0x7f0200d6;
		public static final int f078 = 0x7f0200d7;
		public static final int f079 = 0x7f0200d8;
		public static final int f080 = 0x7f0200d9;
		public static final int f081 = 0x7f0200da;
		public static final int f082 = 0x7f0200db;
		public static final int f083 = 0x7f0200dc;
		public static final int f084 = 0x7f0200dd;
		public static final int f085 = 0x7f0200de;
		public static final int f086 = 0x7f0200df;
		public static final int f087 = 0x7f0200e0;
		public static final int f088 = 0x7f0200e1;
		public static final int f089 = 0x7f0200e2;
		public static final int f090 = 0x7f0200e3;
		public static final int f091 = 0x7f0200e4;
		public static final int f092 = 0x7f0200e5;
		public static final int f093 = 0x7f0200e6;
		public static final int f094 = 0x7f0200e7;
		public static final int f095 = 0x7f0200e8;
		public static final int f096 = 0x7f0200e9;
		public static final int f097 = 0x7f0200ea;
		public static final int f098 = 0x7f0200eb;
		public static final int f099 = 0x7f0200ec;
		public static final int f100 = 0x7f0200ed;
		public static final int f101 = 0x7f0200ee;
		public static final int f102 = 0x7f0200ef;
		public static final int f103 = 0x7f0200f0;
		public static final int f104 = 0x7f0200f1;
		public static final int f105 = 0x7f0200f2;
		public static final int f106 = 0x7f0200f3;
		public static final int f_static_000 = 0x7f0200f4;
		public static final int f_static_001 = 0x7f0200f5;
		public static final int f_static_002 = 0x7f0200f6;
		public static final int f_static_003 = 0x7f0200f7;
		public static final int f_static_004 = 0x7f0200f8;
		public static final int f_static_005 = 0x7f0200f9;
		public static final int f_static_006 = 0x7f0200fa;
		public static final int f_static_007 = 0x7f0200fb;
		public static final int f_static_008 = 0x7f0200fc;
		public static final int f_static_009 = 0x7f0200fd;
		public static final int f_static_010 = 0x7f0200fe;
		public static final int f_static_011 = 0x7f0200ff;
		public static final int f_static_012 = 0x7f020100;
		public static final int f_static_013 = 0x7f020101;
		public static final int f_static_014 = 0x7f020102;
		public static final int f_static_015 = 0x7f020103;
		public static final int f_static_016 = 0x7f020104;
		public static final int f_static_017 = 0x7f020105;
		public static final int f_static_018 = 0x7f020106;
		public static final int f_static_019 = 0x7f020107;
		public static final int f_static_020 = 0x7f020108;
		public static final int f_static_021 = 0x7f020109;
		public static final int f_static_022 = 0x7f02010a;
		public static final int f_static_023 = 0x7f02010b;
		public static final int f_static_024 = 0x7f02010c;
		public static final int f_static_025 = 0x7f02010d;
		public static final int f_static_026 = 0x7f02010e;
		public static final int f_static_027 = 0x7f02010f;
		public static final int f_static_028 = 0x7f020110;
		public static final int f_static_029 = 0x7f020111;
		public static final int f_static_030 = 0x7f020112;
		public static final int f_static_031 = 0x7f020113;
		public static final int f_static_032 = 0x7f020114;
		public static final int f_static_033 = 0x7f020115;
		public static final int f_static_034 = 0x7f020116;
		public static final int f_static_035 = 0x7f020117;
		public static final int f_static_036 = 0x7f020118;
		public static final int f_static_037 = 0x7f020119;
		public static final int f_static_038 = 0x7f02011a;
		public static final int f_static_039 = 0x7f02011b;
		public static final int f_static_040 = 0x7f02011c;
		public static final int f_static_041 = 0x7f02011d;
		public static final int f_static_042 = 0x7f02011e;
		public static final int f_static_043 = 0x7f02011f;
		public static final int f_static_044 = 0x7f020120;
		public static final int f_static_045 = 0x7f020121;
		public static final int f_static_046 = 0x7f020122;
		public static final int f_static_047 = 0x7f020123;
		public static final int f_static_048 = 0x7f020124;
		public static final int f_static_049 = 0x7f020125;
		public static final int f_static_050 = 0x7f020126;
		public static final int f_static_051 = 0x7f020127;
		public static final int f_static_052 = 0x7f020128;
		public static final int f_static_053 = 0x7f020129;
		public static final int f_static_054 = 0x7f02012a;
		public static final int f_static_055 = 0x7f02012b;
		public static final int f_static_056 = 0x7f02012c;
		public static final int f_static_057 = 0x7f02012d;
		public static final int f_static_058 = 0x7f02012e;
		public static final int f_static_059 = 0x7f02012f;
		public static final int f_static_060 = 0x7f020130;
		public static final int f_static_061 = 0x7f020131;
		public static final int f_static_062 = 0x7f020132;
		public static final int f_static_063 = 0x7f020133;
		public static final int f_static_064 = 0x7f020134;
		public static final int f_static_065 = 0x7f020135;
		public static final int f_static_066 = 0x7f020136;
		public static final int f_static_067 = 0x7f020137;
		public static final int f_static_068 = 0x7f020138;
		public static final int f_static_069 = 0x7f020139;
		public static final int f_static_070 = 0x7f02013a;
		public static final int f_static_071 = 0x7f02013b;
		public static final int f_static_072 = 0x7f02013c;
		public static final int f_static_073 = 0x7f02013d;
		public static final int f_static_074 = 0x7f02013e;
		public static final int f_static_075 = 0x7f02013f;
		public static final int f_static_076 = 0x7f020140;
		public static final int f_static_077 = 0x7f020141;
		public static final int f_static_078 = 0x7f020142;
		public static final int f_static_079 = 0x7f020143;
		public static final int f_static_080 = 0x7f020144;
		public static final int f_static_081 = 0x7f020145;
		public static final int f_static_082 = 0x7f020146;
		public static final int f_static_083 = 0x7f020147;
		public static final int f_static_084 = 0x7f020148;
		public static final int f_static_085 = 0x7f020149;
		public static final int f_static_086 = 0x7f02014a;
		public static final int f_static_087 = 0x7f02014b;
		public static final int f_static_088 = 0x7f02014c;
		public static final int f_static_089 = 0x7f02014d;
		public static final int f_static_090 = 0x7f02014e;
		public static final int f_static_091 = 0x7f02014f;
		public static final int f_static_092 = 0x7f020150;
		public static final int f_static_093 = 0x7f020151;
		public static final int f_static_094 = 0x7f020152;
		public static final int f_static_095 = 0x7f020153;
		public static final int f_static_096 = 0x7f020154;
		public static final int f_static_097 = 0x7f020155;
		public static final int f_static_098 = 0x7f020156;
		public static final int f_static_099 = 0x7f020157;
		public static final int f_static_100 = 0x7f020158;
		public static final int f_static_101 = 0x7f020159;
		public static final int f_static_102 = 0x7f02015a;
		public static final int f_static_103 = 0x7f02015b;
		public static final int f_static_104 = 0x7f02015c;
		public static final int f_static_105 = 0x7f02015d;
		public static final int f_static_106 = 0x7f02015e;
		public static final int family_img_imgs = 0x7f02015f;
		public static final int family_video_text = 0x7f020160;
		public static final int family_voice_image = 0x7f020161;
		public static final int feedback_diaklog_bg = 0x7f020162;
		public static final int form_broad = 0x7f020163;
		public static final int gridview_corners = 0x7f020164;
		public static final int guide1 = 0x7f020165;
		public static final int guide2 = 0x7f020166;
		public static final int guide3 = 0x7f020167;
		public static final int ic_emoji_people_light = 0x7f020168;
		public static final int ic_emoji_people_light_activated = 0x7f020169;
		public static final int ic_emoji_people_light_normal = 0x7f02016a;
		public static final int ic_emoji_recent_light = 0x7f02016b;
		public static final int ic_emoji_recent_light_activated = 0x7f02016c;
		public static final int ic_emoji_recent_light_normal = 0x7f02016d;
		public static final int ic_pulltorefresh_arrow = 0x7f02016e;
		public static final int ic_pulltorefresh_arrow_up = 0x7f02016f;
		public static final int icon_btn_next = 0x7f020170;
		public static final int icon_btn_yellow = 0x7f020171;
		public static final int icon_loading = 0x7f020172;
		public static final int im_delete = 0x7f020173;
		public static final int image_fail = 0x7f020174;
		public static final int jewel_box_havesave = 0x7f020175;
		public static final int jewelbox_book_details_views = 0x7f020176;
		public static final int jewelbox_book_option_download = 0x7f020177;
		public static final int jewelbox_book_wait = 0x7f020178;
		public static final int jewelbox_cell_collected_no = 0x7f020179;
		public static final int jewelbox_cell_collected_yes = 0x7f02017a;
		public static final int jewelbox_filter_age = 0x7f02017b;
		public static final int jewelbox_filter_hobby = 0x7f02017c;
		public static final int jewelbox_filter_language = 0x7f02017d;
		public static final int jewelbox_filter_onchecked = 0x7f02017e;
		public static final int jewelbox_music_before = 0x7f02017f;
		public static final int jewelbox_music_download_n = 0x7f020180;
		public static final int jewelbox_music_download_y = 0x7f020181;
		public static final int jewelbox_music_next = 0x7f020182;
		public static final int jewelbox_music_pause = 0x7f020183;
		public static final int jewelbox_music_pic = 0x7f020184;
		public static final int jewelbox_music_play = 0x7f020185;
		public static final int jewelbox_music_process_thumb = 0x7f020186;
		public static final int jewelbox_music_readybar = 0x7f020187;
		public static final int jewelbox_musicplayer_bg = 0x7f020188;
		public static final int jewelbox_mycollect_header = 0x7f020189;
		public static final int jewelbox_wait = 0x7f02018a;
		public static final int language_first = 0x7f02018b;
		public static final int language_second = 0x7f02018c;
		public static final int language_third = 0x7f02018d;
		public static final int learing_weekly_detail_radiogrop = 0x7f02018e;
		public static final int learning_content_below_image = 0x7f02018f;
		public static final int learning_content_textviewbg = 0x7f020190;
		public static final int learning_content_top_image = 0x7f020191;
		public static final int learning_weekly_bg_btn = 0x7f020192;
		public static final int login_iv_logo = 0x7f020193;
		public static final int login_log = 0x7f020194;
		public static final int massge_my_data_title = 0x7f020195;
		public static final int mediaplayer_wait = 0x7f020196;
		public static final int message_item_learningfeedback_img = 0x7f020197;
		public static final int message_item_my_img = 0x7f020198;
		public static final int msg_fail_normal = 0x7f020199;
		public static final int msg_fail_press = 0x7f02019a;
		public static final int music_next = 0x7f02019b;
		public static final int music_play_flase = 0x7f02019c;
		public static final int music_play_ture = 0x7f02019d;
		public static final int music_previous = 0x7f02019e;
		public static final int music_seekbar_bg = 0x7f02019f;
		public static final int music_seekbar_bg_go = 0x7f0201a0;
		public static final int music_seekbar_title = 0x7f0201a1;
		public static final int s1_bkg_login_bottom = 0x7f0201a2;
		public static final int s1_btn_loading = 0x7f0201a3;
		public static final int s1_btn_selected = 0x7f0201a4;
		public static final int s1_btn_selected_pressed = 0x7f0201a5;
		public static final int selection_sort = 0x7f0201a6;
		public static final int selector_bkg_blue_r = 0x7f0201a7;
		public static final int selector_bkg_green = 0x7f0201a8;
		public static final int selector_bkg_green_r = 0x7f0201a9;
		public static final int selector_bkg_green_t = 0x7f0201aa;
		public static final int selector_bkg_item = 0x7f0201ab;
		public static final int selector_bkg_more_item = 0x7f0201ac;
		public static final int selector_bkg_pic_add = 0x7f0201ad;
		public static final int selector_bkg_send = 0x7f0201ae;
		public static final int selector_bkg_top = 0x7f0201af;
		public static final int selector_bkg_voice = 0x7f0201b0;
		public static final int selector_bkg_white_t1 = 0x7f0201b1;
		public static final int selector_btn_comment = 0x7f0201b2;
		public static final int selector_btn_face = 0x7f0201b3;
		public static final int selector_btn_image = 0x7f0201b4;
		public static final int selector_btn_keyboard = 0x7f0201b5;
		public static final int selector_btn_keyboard2 = 0x7f0201b6;
		public static final int selector_btn_phiz = 0x7f0201b7;
		public static final int selector_btn_phone = 0x7f0201b8;
		public static final int selector_btn_radio = 0x7f0201b9;
		public static final int selector_btn_recording_start = 0x7f0201ba;
		public static final int selector_btn_recording_stop = 0x7f0201bb;
		public static final int selector_btn_rotation = 0x7f0201bc;
		public static final int selector_btn_save = 0x7f0201bd;
		public static final int selector_btn_send_camera = 0x7f0201be;
		public static final int selector_btn_send_image = 0x7f0201bf;
		public static final int selector_btn_send_material = 0x7f0201c0;
		public static final int selector_btn_share = 0x7f0201c1;
		public static final int selector_btn_video = 0x7f0201c2;
		public static final int selector_btn_video_local = 0x7f0201c3;
		public static final int selector_btn_voice = 0x7f0201c4;
		public static final int selector_checkbox_gray = 0x7f0201c5;
		public static final int selector_checkbox_white = 0x7f0201c6;
		public static final int selector_color_black_to_white = 0x7f0201c7;
		public static final int selector_color_gray = 0x7f0201c8;
		public static final int selector_color_white_to_green = 0x7f0201c9;
		public static final int selector_color_white_to_green2 = 0x7f0201ca;
		public static final int selector_drawable_orange = 0x7f0201cb;
		public static final int selector_input_delete = 0x7f0201cc;
		public static final int selector_main_item = 0x7f0201cd;
		public static final int selector_main_item2 = 0x7f0201ce;
		public static final int selector_msg_fail = 0x7f0201cf;
		public static final int selector_progressbar_color = 0x7f0201d0;
		public static final int selector_sym_keyboard_delete_holo = 0x7f0201d1;
		public static final int selector_track_record_item = 0x7f0201d2;
		public static final int selector_track_record_round_item = 0x7f0201d3;
		public static final int send_tag_normal = 0x7f0201d4;
		public static final int send_tag_pressed = 0x7f0201d5;
		public static final int shape_bkg_badge = 0x7f0201d6;
		public static final int shape_bkg_blue_r1 = 0x7f0201d7;
		public static final int shape_bkg_blue_r2 = 0x7f0201d8;
		public static final int shape_bkg_blue_round = 0x7f0201d9;
		public static final int shape_bkg_edit_login = 0x7f0201da;
		public static final int shape_bkg_gray = 0x7f0201db;
		public static final int shape_bkg_gray_item = 0x7f0201dc;
		public static final int shape_bkg_gray_item_pressed = 0x7f0201dd;
		public static final int shape_bkg_gray_round_item = 0x7f0201de;
		public static final int shape_bkg_gray_round_item_pressed = 0x7f0201df;
		public static final int shape_bkg_green = 0x7f0201e0;
		public static final int shape_bkg_green2 = 0x7f0201e1;
		public static final int shape_bkg_green_pressed = 0x7f0201e2;
		public static final int shape_bkg_green_r1 = 0x7f0201e3;
		public static final int shape_bkg_green_r2 = 0x7f0201e4;
		public static final int shape_bkg_green_round = 0x7f0201e5;
		public static final int shape_bkg_more = 0x7f0201e6;
		public static final int shape_bkg_more_pressed = 0x7f0201e7;
		public static final int shape_bkg_red_round100 = 0x7f0201e8;
		public static final int shape_bkg_send_normal = 0x7f0201e9;
		public static final int shape_bkg_send_pressed = 0x7f0201ea;
		public static final int shape_bkg_track_record_avatar = 0x7f0201eb;
		public static final int shape_bkg_white = 0x7f0201ec;
		public static final int shape_bkg_white_border_gray_corners1 = 0x7f0201ed;
		public static final int shape_bkg_white_round = 0x7f0201ee;
		public static final int shape_bkg_white_round100 = 0x7f0201ef;
		public static final int shape_bkg_white_round2 = 0x7f0201f0;
		public static final int shape_bkg_white_t1 = 0x7f0201f1;
		public static final int shape_border_green = 0x7f0201f2;
		public static final int shape_line_gray_gradient = 0x7f0201f3;
		public static final int shape_line_gray_imaginary = 0x7f0201f4;
		public static final int share_img = 0x7f0201f5;
		public static final int slave_flase = 0x7f0201f6;
		public static final int slave_true = 0x7f0201f7;
		public static final int song_anim_fifth = 0x7f0201f8;
		public static final int song_anim_first = 0x7f0201f9;
		public static final int song_anim_fourth = 0x7f0201fa;
		public static final int song_anim_second = 0x7f0201fb;
		public static final int song_anim_third = 0x7f0201fc;
		public static final int student_iv_gb = 0x7f0201fd;
		public static final int tab_box = 0x7f0201fe;
		public static final int tab_box_bg = 0x7f0201ff;
		public static final int tab_box_no = 0x7f020200;
		public static final int tab_box_yes = 0x7f020201;
		public static final int tab_btn_bg_pressed = 0x7f020202;
		public static final int tab_dangan_no = 0x7f020203;
		public static final int tab_dangan_yes = 0x7f020204;
		public static final int tab_data_no = 0x7f020205;
		public static final int tab_data_yes = 0x7f020206;
		public static final int tab_index_no = 0x7f020207;
		public static final int tab_index_yes = 0x7f020208;
		public static final int tab_learningweekly = 0x7f020209;
		public static final int tab_personal_homepage = 0x7f02020a;
		public static final int tab_setdata = 0x7f02020b;
		public static final int tab_trackrecord = 0x7f02020c;
		public static final int tab_zhoubao_no = 0x7f02020d;
		public static final int tab_zhoubao_yes = 0x7f02020e;
		public static final int tips_bg = 0x7f02020f;
		public static final int track_commet = 0x7f020210;
		public static final int tv = 0x7f020211;
		public static final int tv_weekl = 0x7f020212;
		public static final int umeng_socialize_action_back = 0x7f020213;
		public static final int umeng_socialize_action_back_normal = 0x7f020214;
		public static final int umeng_socialize_action_back_selected = 0x7f020215;
		public static final int umeng_socialize_at_button = 0x7f020216;
		public static final int umeng_socialize_at_normal = 0x7f020217;
		public static final int umeng_socialize_at_selected = 0x7f020218;
		public static final int umeng_socialize_bind_bg = 0x7f020219;
		public static final int umeng_socialize_button_blue = 0x7f02021a;
		public static final int umeng_socialize_button_grey = 0x7f02021b;
		public static final int umeng_socialize_button_grey_blue = 0x7f02021c;
		public static final int umeng_socialize_button_login = 0x7f02021d;
		public static final int umeng_socialize_button_login_normal = 0x7f02021e;
		public static final int umeng_socialize_button_login_pressed = 0x7f02021f;
		public static final int umeng_socialize_button_red = 0x7f020220;
		public static final int umeng_socialize_button_red_blue = 0x7f020221;
		public static final int umeng_socialize_button_white = 0x7f020222;
		public static final int umeng_socialize_button_white_blue = 0x7f020223;
		public static final int umeng_socialize_default_avatar = 0x7f020224;
		public static final int umeng_socialize_douban_off = 0x7f020225;
		public static final int umeng_socialize_douban_on = 0x7f020226;
		public static final int umeng_socialize_facebook = 0x7f020227;
		public static final int umeng_socialize_fetch_image = 0x7f020228;
		public static final int umeng_socialize_follow_check = 0x7f020229;
		public static final int umeng_socialize_follow_off = 0x7f02022a;
		public static final int umeng_socialize_follow_on = 0x7f02022b;
		public static final int umeng_socialize_gmail_off = 0x7f02022c;
		public static final int umeng_socialize_gmail_on = 0x7f02022d;
		public static final int umeng_socialize_google = 0x7f02022e;
		public static final int umeng_socialize_light_bar_bg = 0x7f02022f;
		public static final int umeng_socialize_light_bar_bg_pad = 0x7f020230;
		public static final int umeng_socialize_link_on = 0x7f020231;
		public static final int umeng_socialize_location_ic = 0x7f020232;
		public static final int umeng_socialize_location_off = 0x7f020233;
		public static final int umeng_socialize_location_on = 0x7f020234;
		public static final int umeng_socialize_more_on = 0x7f020235;
		public static final int umeng_socialize_nav_bar_bg = 0x7f020236;
		public static final int umeng_socialize_nav_bar_bg_pad = 0x7f020237;
		public static final int umeng_socialize_oauth_check = 0x7f020238;
		public static final int umeng_socialize_oauth_check_off = 0x7f020239;
		public static final int umeng_socialize_oauth_check_on = 0x7f02023a;
		public static final int umeng_socialize_qq_off = 0x7f02023b;
		public static final int umeng_socialize_qq_on = 0x7f02023c;
		public static final int umeng_socialize_qzone_off = 0x7f02023d;
		public static final int umeng_socialize_qzone_on = 0x7f02023e;
		public static final int umeng_socialize_refersh = 0x7f02023f;
		public static final int umeng_socialize_renren_off = 0x7f020240;
		public static final int umeng_socialize_renren_on = 0x7f020241;
		public static final int umeng_socialize_search_icon = 0x7f020242;
		public static final int umeng_socialize_shape_solid_black = 0x7f020243;
		public static final int umeng_socialize_shape_solid_grey = 0x7f020244;
		public static final int umeng_socialize_share_music = 0x7f020245;
		public static final int umeng_socialize_share_pic = 0x7f020246;
		public static final int umeng_socialize_share_to_button = 0x7f020247;
		public static final int umeng_socialize_share_transparent_corner = 0x7f020248;
		public static final int umeng_socialize_share_video = 0x7f020249;
		public static final int umeng_socialize_shareboard_item_background = 0x7f02024a;
		public static final int umeng_socialize_sidebar_normal = 0x7f02024b;
		public static final int umeng_socialize_sidebar_selected = 0x7f02024c;
		public static final int umeng_socialize_sidebar_selector = 0x7f02024d;
		public static final int umeng_socialize_sina_off = 0x7f02024e;
		public static final int umeng_socialize_sina_on = 0x7f02024f;
		public static final int umeng_socialize_sms_off = 0x7f020250;
		public static final int umeng_socialize_sms_on = 0x7f020251;
		public static final int umeng_socialize_title_back_bt = 0x7f020252;
		public static final int umeng_socialize_title_back_bt_normal = 0x7f020253;
		public static final int umeng_socialize_title_back_bt_selected = 0x7f020254;
		public static final int umeng_socialize_title_right_bt = 0x7f020255;
		public static final int umeng_socialize_title_right_bt_normal = 0x7f020256;
		public static final int umeng_socialize_title_right_bt_selected = 0x7f020257;
		public static final int umeng_socialize_title_tab_button_left = 0x7f020258;
		public static final int umeng_socialize_title_tab_button_right = 0x7f020259;
		public static final int umeng_socialize_title_tab_left_normal = 0x7f02025a;
		public static final int umeng_socialize_title_tab_left_pressed = 0x7f02025b;
		public static final int umeng_socialize_title_tab_right_normal = 0x7f02025c;
		public static final int umeng_socialize_title_tab_right_pressed = 0x7f02025d;
		public static final int umeng_socialize_twitter = 0x7f02025e;
		public static final int umeng_socialize_tx_off = 0x7f02025f;
		public static final int umeng_socialize_tx_on = 0x7f020260;
		public static final int umeng_socialize_wechat = 0x7f020261;
		public static final int umeng_socialize_wechat_gray = 0x7f020262;
		public static final int umeng_socialize_window_shadow_pad = 0x7f020263;
		public static final int umeng_socialize_wxcircle = 0x7f020264;
		public static final int umeng_socialize_wxcircle_gray = 0x7f020265;
		public static final int umeng_socialize_x_button = 0x7f020266;
		public static final int video_del_normal = 0x7f020267;
		public static final int voice1 = 0x7f020268;
		public static final int voice2 = 0x7f020269;
		public static final int voice3 = 0x7f02026a;
		public static final int xlistview_arrow = 0x7f02026b;
		public static final int yuanjiao = 0x7f02026c;
	}
	/**
	 * 全局id
	 */
	public static final class id {
		/**
		 * 关于我们
		 */
		public static final int about_us_tv_version = 0x7f090018;
		/**
		 * 关于我们
		 */
		public static final int about_us_view_2 = 0x7f090019;
		/**
		 * 关于我们
		 */
		public static final int about_us_view_3 = 0x7f09001a;
		/**
		 * 关于我们
		 */
		public static final int about_us_view_4 = 0x7f09001b;
		/**
		 * 广告id
		 */
		public static final int ad_title = 0x7f090122;
		/**
		 * 广告id，容器
		 */
		public static final int ad_viewgroup = 0x7f090123;
		/**
		 * 广告id
		 */
		public static final int ad_viewpager = 0x7f090121;
		public static final int age1 = 0x7f090200;
		public static final int age2 = 0x7f090201;
		public static final int age3 = 0x7f090202;
		public static final int age4 = 0x7f090203;
		public static final int age5 = 0x7f090204;
		public static final int age6 = 0x7f090205;
		/**
		 * dialog的id
		 */
		public static final int alertTitle = 0x7f090100;
		public static final int alignBounds = 0x7f090002;
		public static final int alignMargins = 0x7f090003;
		public static final int attendance_iv_bkg = 0x7f090119;
		public static final int attendance_tv_four = 0x7f09011e;
		public static final int attendance_tv_name = 0x7f09011a;
		public static final int attendance_tv_one = 0x7f09011b;
		public static final int attendance_tv_three = 0x7f09011d;
		public static final int attendance_tv_two = 0x7f09011c;
		public static final int attendance_view_lv = 0x7f09011f;
		public static final int baby_pictures_botto = 0x7f090021;
		public static final int baby_pictures_iv_voic = 0x7f090027;
		public static final int baby_pictures_ll_voic = 0x7f090025;
		public static final int baby_pictures_pageritem_iv_img = 0x7f090029;
		public static final int baby_pictures_pb_progres = 0x7f090026;
		public static final int baby_pictures_rotatio = 0x7f090024;
		public static final int baby_pictures_sav = 0x7f090023;
		public static final int baby_pictures_tv_coun = 0x7f090022;
		public static final int baby_pictures_tv_musictim = 0x7f090028;
		public static final int baby_pictures_v = 0x7f09001c;
		public static final int baby_select_item_iv_avatar = 0x7f09002c;
		public static final int baby_select_item_tv_name = 0x7f09002d;
		public static final int baby_select_lv = 0x7f09002b;
		public static final int babynews_item_gl = 0x7f090087;
		/**
		 * 宝宝动态第一个item
		 */
		public static final int babynews_item_iv_img1 = 0x7f090088;
		/**
		 * 宝宝动态第2个item
		 */
		public static final int babynews_item_iv_img2 = 0x7f090089;
		/**
		 * 宝宝动态第3个item
		 */
		public static final int babynews_item_iv_img3 = 0x7f09008a;
		/**
		 * 宝宝动态第4个item
		 */
		public static final int babynews_item_iv_img4 = 0x7f09008b;
		/**
		 * 宝宝动态第5个item
		 */
		public static final int babynews_item_iv_img5 = 0x7f09008c;
		/**
		 * 宝宝动态第6个item
		 */
		public static final int babynews_item_iv_img6 = 0x7f09008d;
		/**
		 * 宝宝动态第7个item
		 */
		public static final int babynews_item_iv_img7 = 0x7f09008e;
		public static final int babynews_item_iv_img8 = 0x7f09008f;
		public static final int babynews_item_iv_img9 = 0x7f090090;
		public static final int back_space = 0x7f09010b;
		public static final int book_filter = 0x7f090193;
		public static final int book_player_pager = 0x7f090223;
		public static final int book_player_title = 0x7f0901f5;
		public static final int bottom = 0x7f090005;
		public static final int box_bookreading = 0x7f09013e;
		public static final int box_cbookreading_imageview = 0x7f090140;
		public static final int box_childrens = 0x7f090138;
		public static final int box_childrens_imageview = 0x7f09013a;
		public static final int box_childrens_imageview1 = 0x7f09013d;
		public static final int box_childrens_imageview2 = 0x7f090143;
		/**
		 * 云教室
		 */
		public static final int box_cloud_classroom = 0x7f090141;
		public static final int box_cloudclassroom = 0x7f090124;
		public static final int box_f = 0x7f090126;
		public static final int box_s = 0x7f090129;
		public static final int box_stories = 0x7f09013b;
		public static final int box_t = 0x7f09012c;
		public static final int button1 = 0x7f090105;
		public static final int button2 = 0x7f090106;
		public static final int cat_name1 = 0x7f090127;
		public static final int cat_name2 = 0x7f09012a;
		public static final int cat_name3 = 0x7f09012d;
		public static final int center = 0x7f09000c;
		public static final int center_horizontal = 0x7f09000a;
		public static final int center_vertical = 0x7f090008;
		public static final int chatWebView = 0x7f0900a6;
		public static final int chat_ekb = 0x7f090033;
		public static final int chat_et_content = 0x7f090030;
		public static final int chat_iv_face = 0x7f090031;
		public static final int chat_iv_img = 0x7f09002f;
		public static final int chat_lv = 0x7f09002e;
		public static final int chat_tv_send = 0x7f090032;
		public static final int child_pager = 0x7f09025f;
		public static final int click_to_more = 0x7f090163;
		public static final int click_to_more_bg = 0x7f090162;
		public static final int clip_horizontal = 0x7f09000f;
		public static final int clip_vertical = 0x7f09000e;
		public static final int cloud_gridview = 0x7f09012f;
		public static final int cloud_list_content = 0x7f090182;
		public static final int cloud_list_created_at = 0x7f090184;
		public static final int cloud_list_detail = 0x7f090130;
		public static final int cloud_list_detail_btn = 0x7f090134;
		public static final int cloud_list_detail_comment_pic = 0x7f090137;
		public static final int cloud_list_detail_list = 0x7f090136;
		public static final int cloud_list_detail_pic = 0x7f090133;
		public static final int cloud_list_detail_title = 0x7f090135;
		public static final int cloud_list_detail_video_view = 0x7f090132;
		public static final int cloud_list_en_name = 0x7f090183;
		public static final int cloud_list_image = 0x7f090181;
		public static final int cloud_pull_refresh_view = 0x7f09012e;
		public static final int collect_counts = 0x7f090189;
		public static final int comment_iv_count = 0x7f0900c4;
		public static final int comment_lv = 0x7f090144;
		public static final int comment_pb = 0x7f090145;
		public static final int comment_track_record_Rounded = 0x7f0902a6;
		public static final int comment_track_record_iv_avatar = 0x7f0902a7;
		public static final int comment_track_record_iv_voice = 0x7f090116;
		public static final int comment_track_record_ll_voice = 0x7f0902a8;
		public static final int comment_track_record_pb_progress = 0x7f090115;
		public static final int comment_track_record_tv_content = 0x7f09010f;
		public static final int comment_track_record_tv_date = 0x7f09010e;
		public static final int comment_track_record_tv_from = 0x7f090118;
		public static final int comment_track_record_tv_musictime = 0x7f090117;
		public static final int comment_track_record_tv_name = 0x7f09010d;
		public static final int comment_tv_count = 0x7f0900c6;
		public static final int comment_view = 0x7f0900c3;
		public static final int common_info_date = 0x7f0900ce;
		public static final int common_info_des = 0x7f0900d2;
		public static final int common_info_pic = 0x7f0900d1;
		public static final int common_info_title = 0x7f0900d0;
		public static final int common_view_fl = 0x7f0900e0;
		public static final int common_view_lv = 0x7f0900de;
		public static final int common_view_top_badge_right = 0x7f0900ec;
		public static final int common_view_top_roo = 0x7f09001d;
		public static final int common_view_top_root = 0x7f090038;
		public static final int common_view_top_share_layout = 0x7f0900ed;
		public static final int common_view_top_tv_lef = 0x7f09001e;
		public static final int common_view_top_tv_left = 0x7f0900e9;
		public static final int common_view_top_tv_righ = 0x7f090020;
		public static final int common_view_top_tv_right = 0x7f0900eb;
		public static final int common_view_top_tv_share = 0x7f0900ee;
		public static final int common_view_top_tv_titl = 0x7f09001f;
		public static final int common_view_top_tv_title = 0x7f0900ea;
		public static final int common_view_tv_prompt = 0x7f0900df;
		public static final int contentPanel = 0x7f090102;
		public static final int content_layout = 0x7f0901ef;
		public static final int current_progress = 0x7f09021a;
		public static final int customPanel = 0x7f090104;
		public static final int dd = 0x7f090131;
		public static final int description = 0x7f0900da;
		public static final int detailsAuthor = 0x7f090175;
		public static final int detailsAuthor_by = 0x7f090174;
		public static final int detailsCollect = 0x7f09017c;
		public static final int detailsDownload = 0x7f09017e;
		public static final int detailsSchool = 0x7f090176;
		public static final int detailsShare = 0x7f090178;
		public static final int detailsShow = 0x7f090173;
		public static final int detailsTitle = 0x7f090172;
		public static final int detailsViews = 0x7f09017b;
		public static final int detailsWatch = 0x7f09017d;
		public static final int details_diff = 0x7f090171;
		public static final int dialog_family_img = 0x7f0900f5;
		public static final int dialog_family_voice = 0x7f0900f2;
		public static final int dialog_famlily_video = 0x7f0900f8;
		public static final int dialog_image_text = 0x7f0900ef;
		public static final int dianjiu = 0x7f0901ee;
		public static final int end = 0x7f090011;
		public static final int face_ll = 0x7f090086;
		public static final int family_activities_Emoji = 0x7f09014a;
		public static final int family_activities_feedback_tv_date = 0x7f09016f;
		public static final int family_activities_feedvac = 0x7f09016d;
		public static final int family_activities_iv_avatar = 0x7f09015f;
		public static final int family_activities_iv_video = 0x7f090150;
		public static final int family_activities_lv_fb = 0x7f090161;
		public static final int family_activities_name = 0x7f09016e;
		public static final int family_activities_pb_downloadprogress = 0x7f09014f;
		public static final int family_activities_tv_content = 0x7f09014b;
		public static final int family_activities_tv_date = 0x7f090149;
		public static final int family_activities_tv_downloadstatus = 0x7f09014e;
		public static final int family_activities_tv_name = 0x7f090148;
		public static final int family_activities_tv_name_layout = 0x7f090147;
		public static final int family_activities_view_media = 0x7f09014c;
		public static final int family_btn_image = 0x7f0900f7;
		public static final int family_btn_text = 0x7f0900f1;
		public static final int family_btn_video = 0x7f0900fa;
		public static final int family_btn_voice = 0x7f0900f4;
		public static final int family_img_imgs = 0x7f0900f6;
		public static final int family_img_text = 0x7f0900f0;
		public static final int family_record_item_iv_img1 = 0x7f09014d;
		public static final int family_record_item_iv_img2 = 0x7f090151;
		public static final int family_record_item_iv_img3 = 0x7f090152;
		public static final int family_record_item_iv_img4 = 0x7f090153;
		public static final int family_record_item_iv_img5 = 0x7f090154;
		public static final int family_record_item_iv_img6 = 0x7f090155;
		public static final int family_record_item_iv_img7 = 0x7f090156;
		public static final int family_record_item_iv_img8 = 0x7f090157;
		public static final int family_record_item_iv_img9 = 0x7f090158;
		public static final int family_record_item_iv_voice = 0x7f09015b;
		public static final int family_record_item_ll_voice = 0x7f090159;
		public static final int family_record_item_pb_progress = 0x7f09015a;
		public static final int family_record_item_tv_musictime = 0x7f09015c;
		public static final int family_video_text = 0x7f0900f9;
		public static final int family_voice_image = 0x7f0900f3;
		public static final int feedback_avator = 0x7f090165;
		public static final int feedback_et_content = 0x7f090034;
		public static final int feedback_img_voice = 0x7f090168;
		public static final int feedback_view_video = 0x7f090110;
		public static final int feedback_view_voice = 0x7f090114;
		public static final int fill = 0x7f09000d;
		public static final int fill_horizontal = 0x7f09000b;
		public static final int fill_vertical = 0x7f090009;
		public static final int final_progress = 0x7f09021c;
		public static final int fragment_family = 0x7f090164;
		public static final int fragment_family_feedback = 0x7f09015d;
		public static final int fragment_family_img_feedback = 0x7f09015e;
		public static final int framelayout1 = 0x7f090054;
		public static final int framelayout2 = 0x7f090056;
		public static final int framelayout3 = 0x7f090058;
		public static final int framelayout4 = 0x7f09005a;
		public static final int framelayout5 = 0x7f09005c;
		public static final int grid = 0x7f090108;
		public static final int gridItem = 0x7f0901f4;
		public static final int gridview = 0x7f090195;
		public static final int guide_scroll_controller = 0x7f090036;
		public static final int guide_scroll_view = 0x7f090035;
		public static final int haveCollect = 0x7f090197;
		public static final int header = 0x7f090281;
		public static final int hobby1 = 0x7f090206;
		public static final int hobby2 = 0x7f090207;
		public static final int hobby3 = 0x7f090208;
		public static final int hobby4 = 0x7f090209;
		public static final int hobby5 = 0x7f09020a;
		public static final int hobby6 = 0x7f09020b;
		public static final int hobby_other = 0x7f09020c;
		public static final int homework_lv = 0x7f0900e1;
		public static final int horizontal = 0x7f090000;
		public static final int icon = 0x7f0900ff;
		public static final int id_content = 0x7f09019c;
		public static final int im_fl_content = 0x7f0900d6;
		public static final int im_item_left_rl = 0x7f0900d4;
		public static final int im_iv_avatar = 0x7f0900d7;
		public static final int im_iv_img = 0x7f0900d9;
		public static final int im_tv_content = 0x7f0900d8;
		public static final int im_tv_date = 0x7f0900d5;
		public static final int imageView = 0x7f090107;
		public static final int imageView1 = 0x7f090186;
		public static final int img_title = 0x7f09010c;
		public static final int indicator = 0x7f090260;
		public static final int infoOperating = 0x7f090213;
		public static final int item_layout_leftImage = 0x7f0900cd;
		public static final int item_name = 0x7f090120;
		public static final int jewel_collect_allplay = 0x7f090185;
		public static final int jewel_collect_is_download = 0x7f09018f;
		public static final int jewel_collect_musicauthor = 0x7f090191;
		public static final int jewel_collect_musicname = 0x7f090190;
		public static final int jewel_collect_position = 0x7f09018e;
		public static final int jewelbox_book_details_author = 0x7f09022c;
		public static final int jewelbox_book_details_book = 0x7f09022a;
		public static final int jewelbox_book_details_list = 0x7f09022d;
		public static final int jewelbox_book_details_name = 0x7f09022b;
		public static final int jewelbox_book_details_pic = 0x7f090227;
		public static final int jewelbox_book_details_title = 0x7f090228;
		public static final int jewelbox_book_details_views = 0x7f090229;
		public static final int jewelbox_book_num = 0x7f09013f;
		public static final int jewelbox_cloud_comment_content = 0x7f0901fd;
		public static final int jewelbox_cloud_comment_top = 0x7f0901fc;
		public static final int jewelbox_flag = 0x7f09019a;
		public static final int jewelbox_gridview_items_bg = 0x7f090196;
		public static final int jewelbox_song_num = 0x7f090139;
		public static final int jewelbox_story_num = 0x7f09013c;
		public static final int jewelbox_video_num = 0x7f090142;
		public static final int language_first = 0x7f090125;
		public static final int language_second = 0x7f090128;
		public static final int language_third = 0x7f09012b;
		public static final int layout1 = 0x7f0900e3;
		public static final int layout2 = 0x7f0900e5;
		public static final int layout3 = 0x7f0900e7;
		public static final int learing_weekly_control_fl = 0x7f0901ae;
		public static final int learing_weekly_control_rb1 = 0x7f0901ab;
		public static final int learing_weekly_control_rb2 = 0x7f0901ac;
		public static final int learing_weekly_control_rg_header = 0x7f0901aa;
		public static final int learing_weekly_control_rg_nav = 0x7f0901ad;
		public static final int learing_weekly_detail_bottom = 0x7f090043;
		public static final int learing_weekly_detail_fl_comment = 0x7f090042;
		public static final int learing_weekly_detail_fl_content = 0x7f090041;
		public static final int learing_weekly_detail_rb1 = 0x7f09003a;
		public static final int learing_weekly_detail_rb2 = 0x7f09003b;
		public static final int learing_weekly_detail_rb3 = 0x7f09003c;
		public static final int learing_weekly_detail_rg_header = 0x7f090039;
		public static final int learing_weekly_detail_rg_nav = 0x7f09003d;
		public static final int learing_weekly_detail_rg_nav1 = 0x7f09003e;
		public static final int learing_weekly_detail_rg_nav2 = 0x7f09003f;
		public static final int learing_weekly_detail_rg_nav3 = 0x7f090040;
		public static final int learing_weekly_detail_root = 0x7f090146;
		public static final int learing_weekly_detail_top = 0x7f090037;
		public static final int learing_weekly_detail_tv_camera = 0x7f090044;
		public static final int learing_weekly_detail_tv_video = 0x7f090045;
		public static final int learing_weekly_detail_tv_voice = 0x7f090046;
		public static final int learning_content_EmojiText = 0x7f0901a2;
		public static final int learning_content_gl_layout = 0x7f0901a5;
		public static final int learning_content_iv_avatar = 0x7f0901a4;
		public static final int learning_content_root = 0x7f09019d;
		public static final int learning_content_top_rounded = 0x7f09019e;
		public static final int learning_content_tv_date = 0x7f0901a1;
		public static final int learning_content_tv_name = 0x7f09019f;
		public static final int learning_content_tv_weekl = 0x7f0901a0;
		public static final int learning_content_webview = 0x7f0901a3;
		public static final int learning_weekly_filter = 0x7f0901a6;
		public static final int learning_weekly_fl = 0x7f0901a9;
		public static final int learning_weekly_item_hander = 0x7f09022f;
		public static final int learning_weekly_item_iv_avatar = 0x7f0901b0;
		public static final int learning_weekly_item_iv_comment = 0x7f0901b6;
		public static final int learning_weekly_item_iv_share = 0x7f0901b8;
		public static final int learning_weekly_item_ll_comment = 0x7f0901b5;
		public static final int learning_weekly_item_root = 0x7f0901af;
		public static final int learning_weekly_item_tv_comment = 0x7f0901b7;
		public static final int learning_weekly_item_tv_content = 0x7f0901b4;
		public static final int learning_weekly_item_tv_date = 0x7f0901b2;
		public static final int learning_weekly_item_tv_name = 0x7f0901b1;
		public static final int learning_weekly_item_tv_tag = 0x7f0901b3;
		public static final int learning_weekly_tv_end = 0x7f0901a8;
		public static final int learning_weekly_tv_start = 0x7f0901a7;
		public static final int left = 0x7f090006;
		public static final int line = 0x7f0900d3;
		public static final int line_1 = 0x7f09023a;
		public static final int line_2 = 0x7f09023e;
		public static final int list_view_footer_loading = 0x7f090230;
		public static final int list_view_footer_notice = 0x7f090232;
		public static final int list_view_footer_notice_textview = 0x7f090233;
		public static final int listView = 0x7f090273;
		public static final int loading_bar = 0x7f090234;
		public static final int loading_text = 0x7f090235;
		public static final int login_btn_login = 0x7f09004e;
		public static final int login_cb_agree = 0x7f090050;
		public static final int login_et_pwd = 0x7f09004b;
		public static final int login_et_username = 0x7f090049;
		public static final int login_fl_bottom = 0x7f09004f;
		public static final int login_iv_del_pwd = 0x7f09004c;
		public static final int login_iv_del_username = 0x7f09004a;
		public static final int login_iv_logo = 0x7f090047;
		public static final int login_ll_edit = 0x7f090048;
		public static final int login_tv_forgot_pwd = 0x7f09004d;
		public static final int login_tv_look_user_agreement = 0x7f090051;
		public static final int lrcScrollView = 0x7f090214;
		public static final int main = 0x7f0900fb;
		public static final int main_badge5 = 0x7f09005e;
		public static final int main_fl = 0x7f090052;
		public static final int main_pageWidget = 0x7f0901f6;
		public static final int main_pull_refresh_view = 0x7f090194;
		public static final int main_pull_refresh_view_collect = 0x7f09018b;
		public static final int main_rb_bottom1 = 0x7f090055;
		public static final int main_rb_bottom2 = 0x7f090057;
		public static final int main_rb_bottom3 = 0x7f090059;
		public static final int main_rb_bottom4 = 0x7f09005b;
		public static final int main_rb_bottom5 = 0x7f09005d;
		public static final int main_rg_bottom = 0x7f090053;
		public static final int material_class_1 = 0x7f090237;
		public static final int material_class_2 = 0x7f09023b;
		public static final int material_class_into = 0x7f090242;
		public static final int material_class_into1 = 0x7f090239;
		public static final int material_class_into2 = 0x7f09023d;
		public static final int material_class_items = 0x7f090240;
		public static final int material_classname = 0x7f090241;
		public static final int material_classname1 = 0x7f090238;
		public static final int material_classname2 = 0x7f09023c;
		public static final int material_fl = 0x7f090063;
		public static final int material_gv = 0x7f090064;
		public static final int material_item_iv_img = 0x7f090060;
		public static final int material_item_iv_status = 0x7f090062;
		public static final int material_item_iv_videotag = 0x7f090061;
		public static final int material_item_root = 0x7f09005f;
		public static final int material_listview = 0x7f09023f;
		public static final int material_top = 0x7f090236;
		public static final int message = 0x7f090103;
		public static final int message_btn_search = 0x7f0901ba;
		public static final int message_et_search = 0x7f0901b9;
		public static final int message_fl = 0x7f0901bb;
		public static final int message_item_ben_avatar = 0x7f090244;
		public static final int message_item_ben_date = 0x7f090246;
		public static final int message_item_ben_item = 0x7f090243;
		public static final int message_item_ben_text = 0x7f090245;
		public static final int message_item_iv_avatar = 0x7f0901bc;
		public static final int message_item_learningfeedback_avatar = 0x7f090248;
		public static final int message_item_learningfeedback_date = 0x7f09024a;
		public static final int message_item_learningfeedback_item = 0x7f090247;
		public static final int message_item_learningfeedback_text = 0x7f090249;
		public static final int message_item_my_avatar = 0x7f09024c;
		public static final int message_item_my_date = 0x7f09024e;
		public static final int message_item_my_item = 0x7f09024b;
		public static final int message_item_my_text = 0x7f09024d;
		public static final int message_item_tv_content = 0x7f0901c0;
		public static final int message_item_tv_date = 0x7f0901bf;
		public static final int message_item_tv_name = 0x7f0901be;
		public static final int message_item_tv_type = 0x7f0901bd;
		public static final int modify_pwd_btn_submit = 0x7f09006b;
		public static final int modify_pwd_et_1 = 0x7f090065;
		public static final int modify_pwd_et_2 = 0x7f090067;
		public static final int modify_pwd_et_3 = 0x7f090069;
		public static final int modify_pwd_iv_1 = 0x7f090066;
		public static final int modify_pwd_iv_2 = 0x7f090068;
		public static final int modify_pwd_iv_3 = 0x7f09006a;
		public static final int more_iv_avatar = 0x7f09006d;
		public static final int more_view_1 = 0x7f09006c;
		public static final int more_view_2 = 0x7f09006e;
		public static final int more_view_3 = 0x7f09006f;
		public static final int more_view_4 = 0x7f090070;
		public static final int more_view_5 = 0x7f090071;
		public static final int more_view_6 = 0x7f090072;
		public static final int more_view_7 = 0x7f090073;
		public static final int more_view_8 = 0x7f090074;
		public static final int musicPlayer_anim = 0x7f09020f;
		public static final int musicPlayer_backBtn = 0x7f09020d;
		public static final int musicPlayer_comment = 0x7f090210;
		public static final int musicPlayer_title = 0x7f09020e;
		public static final int music_album = 0x7f090212;
		public static final int music_auther = 0x7f090222;
		public static final int music_backbtn = 0x7f090221;
		public static final int music_collect = 0x7f090218;
		public static final int music_controller = 0x7f090219;
		public static final int music_download = 0x7f090217;
		public static final int music_download_collect = 0x7f090215;
		public static final int music_name = 0x7f090220;
		public static final int music_next = 0x7f09021f;
		public static final int music_play = 0x7f09021e;
		public static final int music_previous = 0x7f09021d;
		public static final int music_seekbar = 0x7f09021b;
		public static final int music_seekbar_run = 0x7f090216;
		public static final int music_title = 0x7f090211;
		public static final int no_recent = 0x7f090261;
		public static final int notifi_fl = 0x7f090075;
		public static final int notifi_item_iv_avatar = 0x7f0901c3;
		public static final int notifi_item_root = 0x7f0901c1;
		public static final int notifi_item_tv_content = 0x7f0901c8;
		public static final int notifi_item_tv_date = 0x7f0901c6;
		public static final int notifi_item_tv_name = 0x7f0901c5;
		public static final int notifi_item_tv_status = 0x7f0901c2;
		public static final int notifi_item_tv_tag = 0x7f0901c4;
		public static final int notifi_item_tv_type = 0x7f0901c7;
		public static final int onClickItem = 0x7f0900cf;
		public static final int org_item_iv_status = 0x7f0902b1;
		public static final int org_item_tv_title = 0x7f0902b2;
		public static final int pager_all = 0x7f090226;
		public static final int pager_diff = 0x7f090225;
		public static final int pager_now = 0x7f090224;
		public static final int parentPanel = 0x7f0900fc;
		public static final int parent_pager = 0x7f090109;
		public static final int personal_homepage_gv = 0x7f0901ce;
		public static final int personal_homepage_iv_avatar = 0x7f0901ca;
		public static final int personal_homepage_sv = 0x7f0901c9;
		public static final int personal_homepage_tv_bottomTitle = 0x7f0901cd;
		public static final int personal_homepage_tv_name = 0x7f0901cb;
		public static final int personal_homepage_tv_sex = 0x7f0901cc;
		public static final int personal_info_et1 = 0x7f090077;
		public static final int personal_info_et2 = 0x7f090078;
		public static final int personal_info_iv_avatar = 0x7f090076;
		public static final int personal_info_phone_num = 0x7f09007a;
		public static final int personal_info_rg = 0x7f090079;
		public static final int play_all = 0x7f090187;
		public static final int progressBar1 = 0x7f090231;
		public static final int progress_bar = 0x7f09002a;
		public static final int progress_bar_parent = 0x7f09028c;
		public static final int pull_to_load_image = 0x7f090255;
		public static final int pull_to_load_progress = 0x7f090254;
		public static final int pull_to_load_text = 0x7f090256;
		public static final int pull_to_refresh_header = 0x7f090253;
		public static final int pull_to_refresh_image = 0x7f090258;
		public static final int pull_to_refresh_progress = 0x7f090257;
		public static final int pull_to_refresh_text = 0x7f090259;
		public static final int pull_to_refresh_updated_at = 0x7f09025a;
		public static final int pull_to_update_listview_arrows_image = 0x7f090252;
		public static final int pull_to_update_listview_img = 0x7f090250;
		public static final int pull_to_update_listview_note = 0x7f09024f;
		public static final int pull_to_update_listview_progress = 0x7f090251;
		public static final int rbChinese = 0x7f0901fe;
		public static final int rbEnglish = 0x7f0901ff;
		public static final int recording_btn_switch = 0x7f09007e;
		public static final int recording_iv_top = 0x7f09007b;
		public static final int recording_red_point = 0x7f09007c;
		public static final int recording_tv_time = 0x7f09007d;
		public static final int relativeLayout1 = 0x7f09018d;
		public static final int right = 0x7f090007;
		public static final int rlay_activity_splash = 0x7f0900a7;
		public static final int root = 0x7f09022e;
		public static final int root_tab = 0x7f0900e2;
		public static final int search_text = 0x7f090272;
		public static final int section = 0x7f090270;
		public static final int selected_view = 0x7f090012;
		public static final int send_babynews_btn_camera = 0x7f0900a2;
		public static final int send_babynews_btn_material = 0x7f0900a5;
		public static final int send_babynews_btn_phiz = 0x7f0900a1;
		public static final int send_babynews_btn_video = 0x7f0900a3;
		public static final int send_babynews_btn_voice = 0x7f0900a4;
		public static final int send_babynews_et_content = 0x7f09009a;
		public static final int send_babynews_ll_tag = 0x7f0900a0;
		public static final int send_comment_btn_phiz = 0x7f090084;
		public static final int send_comment_btn_voice = 0x7f090085;
		public static final int send_comment_et_content = 0x7f09007f;
		public static final int send_comment_iv_voice = 0x7f090082;
		public static final int send_comment_ll_voice = 0x7f090080;
		public static final int send_comment_pb_progress = 0x7f090081;
		public static final int send_comment_tv_musictime = 0x7f090083;
		public static final int send_material_btn_img_camera = 0x7f090096;
		public static final int send_material_btn_img_local = 0x7f090097;
		public static final int send_material_btn_video_camera = 0x7f090098;
		public static final int send_material_btn_video_local = 0x7f090099;
		public static final int send_track_record_iv_video = 0x7f090092;
		public static final int send_track_record_iv_videodel = 0x7f09009b;
		public static final int send_track_record_iv_videotag = 0x7f090095;
		public static final int send_track_record_iv_voice = 0x7f09009e;
		public static final int send_track_record_ll_voice = 0x7f09009c;
		public static final int send_track_record_pb_downloadprogress = 0x7f090094;
		public static final int send_track_record_pb_progress = 0x7f09009d;
		public static final int send_track_record_tv_downloadstatus = 0x7f090093;
		public static final int send_track_record_tv_musictime = 0x7f09009f;
		public static final int send_track_record_view_video = 0x7f090091;
		public static final int settingWeibo = 0x7f0902bd;
		public static final int slideBar = 0x7f090274;
		public static final int splash_iv_bg = 0x7f0900a8;
		public static final int splash_iv_logo = 0x7f0900aa;
		public static final int splash_iv_toplogo = 0x7f0900a9;
		public static final int splash_server = 0x7f0900ab;
		public static final int start = 0x7f090010;
		public static final int student_commet = 0x7f09025d;
		public static final int student_item_iv_img = 0x7f09025e;
		public static final int student_item_iv_img_le = 0x7f09025c;
		public static final int student_list_header_iv_select = 0x7f0901d1;
		public static final int student_list_header_iv_status = 0x7f0901d0;
		public static final int student_list_header_tv_title = 0x7f0901d2;
		public static final int student_list_item_iv_avatar = 0x7f0901d4;
		public static final int student_list_item_iv_avatar1 = 0x7f0901d8;
		public static final int student_list_item_iv_avatar2 = 0x7f0901dc;
		public static final int student_list_item_iv_avatar3 = 0x7f0901e0;
		public static final int student_list_item_iv_avatar_laytout = 0x7f0901d3;
		public static final int student_list_item_iv_status = 0x7f0901d5;
		public static final int student_list_item_iv_status1 = 0x7f0901d9;
		public static final int student_list_item_iv_status2 = 0x7f0901dd;
		public static final int student_list_item_iv_status3 = 0x7f0901e1;
		public static final int student_list_item_rl_1 = 0x7f0901d7;
		public static final int student_list_item_rl_2 = 0x7f0901db;
		public static final int student_list_item_rl_3 = 0x7f0901df;
		public static final int student_list_item_tv_name = 0x7f0901d6;
		public static final int student_list_item_tv_name1 = 0x7f0901da;
		public static final int student_list_item_tv_name2 = 0x7f0901de;
		public static final int student_list_item_tv_name3 = 0x7f0901e2;
		public static final int student_list_lv = 0x7f0901cf;
		public static final int surfaceView1 = 0x7f0901fa;
		public static final int swipemenulistview_collect = 0x7f09018c;
		public static final int tab1 = 0x7f0900e4;
		public static final int tab2 = 0x7f0900e6;
		public static final int tab3 = 0x7f0900e8;
		public static final int tabs = 0x7f09010a;
		public static final int tag_first = 0x7f090013;
		public static final int tag_five = 0x7f090017;
		public static final int tag_four = 0x7f090016;
		public static final int tag_second = 0x7f090014;
		public static final int tag_three = 0x7f090015;
		public static final int teacher_homepage_header_iv = 0x7f0902b3;
		public static final int teacher_homepage_header_iv_avatar = 0x7f0902b4;
		public static final int teacher_homepage_header_tv_name = 0x7f0902b6;
		public static final int teacher_homepage_header_tv_sex = 0x7f0902b7;
		public static final int teacher_homepage_item_iphon = 0x7f0902b5;
		public static final int teacher_homepage_item_iv = 0x7f0902b9;
		public static final int teacher_homepage_item_tv = 0x7f0902b8;
		public static final int teacher_homepage_lv = 0x7f0900ac;
		public static final int teacher_item_iv_avatar = 0x7f0902ba;
		public static final int teacher_item_tv_name = 0x7f0902bb;
		public static final int teacher_item_tv_type = 0x7f0902bc;
		public static final int textView1 = 0x7f090192;
		public static final int textView2 = 0x7f090188;
		public static final int textView4 = 0x7f09018a;
		public static final int title = 0x7f090199;
		public static final int titleDivider = 0x7f090101;
		public static final int title_book = 0x7f09019b;
		public static final int title_template = 0x7f0900fe;
		public static final int top = 0x7f090004;
		public static final int topPanel = 0x7f0900fd;
		public static final int touch_media_album = 0x7f0901f7;
		public static final int touch_media_img = 0x7f0901f8;
		public static final int touch_media_video = 0x7f0901f9;
		public static final int track_record_detail_sv = 0x7f0900ad;
		public static final int track_record_filter = 0x7f0901e3;
		public static final int track_record_fl = 0x7f0901e6;
		public static final int track_record_header_iv_avatar = 0x7f0901e8;
		public static final int track_record_header_tv_filter = 0x7f0901ec;
		public static final int track_record_header_tv_my_frame = 0x7f0901eb;
		public static final int track_record_header_tv_name = 0x7f0901e9;
		public static final int track_record_header_tv_school_name = 0x7f0901ea;
		public static final int track_record_item_fl_comment = 0x7f0900c7;
		public static final int track_record_item_gl = 0x7f0900b2;
		public static final int track_record_item_im_delete = 0x7f0901f2;
		public static final int track_record_item_iv_avatar = 0x7f0900ae;
		public static final int track_record_item_iv_comment = 0x7f0901f1;
		public static final int track_record_item_iv_img2 = 0x7f0900b6;
		public static final int track_record_item_iv_img3 = 0x7f0900b7;
		public static final int track_record_item_iv_img4 = 0x7f0900b8;
		public static final int track_record_item_iv_img5 = 0x7f0900b9;
		public static final int track_record_item_iv_img6 = 0x7f0900ba;
		public static final int track_record_item_iv_img7 = 0x7f0900bb;
		public static final int track_record_item_iv_img8 = 0x7f0900bc;
		public static final int track_record_item_iv_img9 = 0x7f0900bd;
		public static final int track_record_item_iv_share = 0x7f0901f3;
		public static final int track_record_item_iv_video = 0x7f0900b5;
		public static final int track_record_item_iv_voice = 0x7f0900c0;
		public static final int track_record_item_ll_comment = 0x7f0901f0;
		public static final int track_record_item_ll_voice = 0x7f0900be;
		public static final int track_record_item_pb_downloadprogress = 0x7f0900b4;
		public static final int track_record_item_pb_progress = 0x7f0900bf;
		public static final int track_record_item_root = 0x7f0901ed;
		public static final int track_record_item_tv_comment = 0x7f0900c5;
		public static final int track_record_item_tv_content = 0x7f0900b1;
		public static final int track_record_item_tv_date = 0x7f0900b0;
		public static final int track_record_item_tv_downloadstatus = 0x7f0900b3;
		public static final int track_record_item_tv_musictime = 0x7f0900c1;
		public static final int track_record_item_tv_name = 0x7f0900af;
		public static final int track_record_lv = 0x7f0901e7;
		public static final int track_record_student_rl_imgview = 0x7f0900c2;
		public static final int track_record_student_root = 0x7f09025b;
		public static final int track_record_tv_end = 0x7f0901e5;
		public static final int track_record_tv_start = 0x7f0901e4;
		public static final int umeng_socialize_alert_body = 0x7f090277;
		public static final int umeng_socialize_alert_button = 0x7f090279;
		public static final int umeng_socialize_alert_footer = 0x7f090278;
		public static final int umeng_socialize_avatar_imv = 0x7f090267;
		public static final int umeng_socialize_bind_cancel = 0x7f090280;
		public static final int umeng_socialize_bind_douban = 0x7f09027e;
		public static final int umeng_socialize_bind_no_tip = 0x7f09027f;
		public static final int umeng_socialize_bind_qzone = 0x7f09027a;
		public static final int umeng_socialize_bind_renren = 0x7f09027d;
		public static final int umeng_socialize_bind_sina = 0x7f09027c;
		public static final int umeng_socialize_bind_tel = 0x7f09027b;
		public static final int umeng_socialize_first_area = 0x7f090284;
		public static final int umeng_socialize_first_area_title = 0x7f090283;
		public static final int umeng_socialize_follow = 0x7f090289;
		public static final int umeng_socialize_follow_check = 0x7f09028a;
		public static final int umeng_socialize_follow_layout = 0x7f090290;
		public static final int umeng_socialize_full_alert_dialog_divider = 0x7f090287;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f090269;
		public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f09026b;
		public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f09026a;
		public static final int umeng_socialize_line_serach = 0x7f090271;
		public static final int umeng_socialize_list_fds = 0x7f090264;
		public static final int umeng_socialize_list_fds_root = 0x7f090266;
		public static final int umeng_socialize_list_progress = 0x7f090265;
		public static final int umeng_socialize_list_recently_fds_root = 0x7f090263;
		public static final int umeng_socialize_location_ic = 0x7f090292;
		public static final int umeng_socialize_location_progressbar = 0x7f090293;
		public static final int umeng_socialize_platforms_lv = 0x7f09026e;
		public static final int umeng_socialize_platforms_lv_second = 0x7f09026f;
		public static final int umeng_socialize_post_fetch_image = 0x7f09029a;
		public static final int umeng_socialize_progress = 0x7f090275;
		public static final int umeng_socialize_second_area = 0x7f090286;
		public static final int umeng_socialize_second_area_title = 0x7f090285;
		public static final int umeng_socialize_share_at = 0x7f090294;
		public static final int umeng_socialize_share_bottom_area = 0x7f09028f;
		public static final int umeng_socialize_share_edittext = 0x7f090298;
		public static final int umeng_socialize_share_info = 0x7f09026d;
		public static final int umeng_socialize_share_location = 0x7f090291;
		public static final int umeng_socialize_share_previewImg = 0x7f090295;
		public static final int umeng_socialize_share_previewImg_progressbar = 0x7f090297;
		public static final int umeng_socialize_share_previewImg_remove = 0x7f090296;
		public static final int umeng_socialize_share_root = 0x7f09028d;
		public static final int umeng_socialize_share_titlebar = 0x7f09028e;
		public static final int umeng_socialize_share_word_num = 0x7f090299;
		public static final int umeng_socialize_shareboard_image = 0x7f09029b;
		public static final int umeng_socialize_shareboard_pltform_name = 0x7f09029c;
		public static final int umeng_socialize_spinner_img = 0x7f09029d;
		public static final int umeng_socialize_spinner_txt = 0x7f09029e;
		public static final int umeng_socialize_switcher = 0x7f090262;
		public static final int umeng_socialize_text_view = 0x7f090268;
		public static final int umeng_socialize_tipinfo = 0x7f090276;
		public static final int umeng_socialize_title = 0x7f09026c;
		public static final int umeng_socialize_title_bar_leftBt = 0x7f09029f;
		public static final int umeng_socialize_title_bar_middleTv = 0x7f0902a0;
		public static final int umeng_socialize_title_bar_middle_tab = 0x7f0902a1;
		public static final int umeng_socialize_title_bar_rightBt = 0x7f0902a4;
		public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0902a5;
		public static final int umeng_socialize_title_middle_left = 0x7f0902a2;
		public static final int umeng_socialize_title_middle_right = 0x7f0902a3;
		public static final int umeng_socialize_titlebar = 0x7f090288;
		public static final int umeng_xp_ScrollView = 0x7f090282;
		public static final int up = 0x7f090170;
		public static final int user_agreement_tv_content = 0x7f0900c8;
		public static final int vertical = 0x7f090001;
		public static final int videoplayer_btn_play = 0x7f0900cb;
		public static final int videoplayer_btn_prompt = 0x7f0900ca;
		public static final int videoplayer_pb = 0x7f0900cc;
		public static final int videoplayer_vv = 0x7f0900c9;
		public static final int view_3 = 0x7f09017f;
		public static final int view_4 = 0x7f090180;
		public static final int view_a = 0x7f090179;
		public static final int view_all = 0x7f090177;
		public static final int view_b = 0x7f09017a;
		public static final int view_babyhome_item_view_line = 0x7f0902ad;
		public static final int view_fragment_fl = 0x7f0900dc;
		public static final int view_fragment_tv_bottom = 0x7f0900dd;
		public static final int view_listdialog_item_tv_status = 0x7f0902af;
		public static final int view_listdialog_item_tv_text = 0x7f0902b0;
		public static final int view_listdialog_ll_bottomBtns = 0x7f0902ae;
		public static final int view_listdialog_ll_top = 0x7f0902aa;
		public static final int view_listdialog_rl_root = 0x7f0902a9;
		public static final int view_listdialog_tv_content = 0x7f0902ac;
		public static final int view_listdialog_tv_title = 0x7f0902ab;
		public static final int views = 0x7f090198;
		public static final int watchTv = 0x7f0901fb;
		public static final int webView = 0x7f09028b;
		public static final int web_view_fl = 0x7f0902be;
		public static final int web_view_pb = 0x7f0902c0;
		public static final int web_view_wb = 0x7f0902bf;
		public static final int weeklyfeed_activities_feedback_avator = 0x7f090166;
		public static final int weeklyfeed_activities_tv_content = 0x7f090167;
		public static final int weeklyfeed_detail_iv_feedback_img = 0x7f090112;
		public static final int weeklyfeed_detail_iv_feedback_videoTag = 0x7f090113;
		public static final int weeklyfeed_detail_iv_voice = 0x7f09016b;
		public static final int weeklyfeed_detail_ll_voice = 0x7f090169;
		public static final int weeklyfeed_detail_pb_progress = 0x7f09016a;
		public static final int weeklyfeed_detail_tv_voicetime = 0x7f09016c;
		public static final int weeklyfeed_weekly_detail_view_feedback_img = 0x7f090111;
		public static final int withclolo = 0x7f0900db;
		public static final int zidingyi = 0x7f090160;
	}
	public static final class integer {
		/**
		 * CirclePageIndicator相关变量
		 * 
		 */
		public static final int default_circle_indicator_orientation = 0x7f070000;
		/**
		 * 通用动画时间
		 * 
		 */
		public static final int config_longAnimTime = 0x7f070001;
		public static final int config_mediumAnimTime = 0x7f070002;
		public static final int config_shortAnimTime = 0x7f070003;
	}
	/**
	 * 全局layout
	 */
	public static final class layout {
		public static final int activity_about_us = 0x7f030000;
		public static final int activity_baby_pictures = 0x7f030001;
		public static final int activity_baby_pictures_pageritem = 0x7f030002;
		public static final int activity_baby_select = 0x7f030003;
		public static final int activity_baby_select_item = 0x7f030004;
		public static final int activity_chat = 0x7f030005;
		public static final int activity_chat_item = 0x7f030006;
		public static final int activity_feedback = 0x7f030007;
		public static final int activity_guide = 0x7f030008;
		public static final int activity_learning_weekly_detail = 0x7f030009;
		public static final int activity_login = 0x7f03000a;
		public static final int activity_main = 0x7f03000b;
		public static final int activity_materia_item = 0x7f03000c;
		public static final int activity_material = 0x7f03000d;
		public static final int activity_modify_password = 0x7f03000e;
		public static final int activity_more = 0x7f03000f;
		public static final int activity_notifi = 0x7f030010;
		public static final int activity_personal_info = 0x7f030011;
		public static final int activity_recording = 0x7f030012;
		public static final int activity_send_comment = 0x7f030013;
		public static final int activity_send_material = 0x7f030014;
		public static final int activity_send_track_record = 0x7f030015;
		public static final int activity_show_web_view = 0x7f030016;
		public static final int activity_splash = 0x7f030017;
		public static final int activity_teacher_homepage = 0x7f030018;
		public static final int activity_track_record_detail = 0x7f030019;
		public static final int activity_user_agreement = 0x7f03001a;
		public static final int activity_videoplayer_new = 0x7f03001b;
		public static final int book_player_item_layout = 0x7f03001c;
		public static final int common_im_item_info = 0x7f03001d;
		public static final int common_im_item_left = 0x7f03001e;
		public static final int common_im_item_right = 0x7f03001f;
		public static final int common_view_fragment = 0x7f030020;
		public static final int common_view_indexable_listview = 0x7f030021;
		public static final int common_view_listview = 0x7f030022;
		public static final int common_view_prompt = 0x7f030023;
		public static final int common_view_pull_gridview = 0x7f030024;
		public static final int common_view_pull_listview = 0x7f030025;
		public static final int common_view_title = 0x7f030026;
		public static final int common_view_top = 0x7f030027;
		public static final int custom_view = 0x7f030028;
		public static final int dialog_feedback = 0x7f030029;
		public static final int dialog_layout = 0x7f03002a;
		public static final int emoji_cell = 0x7f03002b;
		public static final int emoji_grid = 0x7f03002c;
		public static final int emoji_keyboard = 0x7f03002d;
		public static final int fragment_atme_item = 0x7f03002e;
		public static final int fragment_attendance = 0x7f03002f;
		public static final int fragment_attendance_item = 0x7f030030;
		public static final int fragment_box_cloud = 0x7f030031;
		public static final int fragment_box_cloud_list = 0x7f030032;
		public static final int fragment_box_cloud_list_detail = 0x7f030033;
		public static final int fragment_box_one = 0x7f030034;
		public static final int fragment_comment = 0x7f030035;
		public static final int fragment_family_activities = 0x7f030036;
		public static final int fragment_family_activities_feedback = 0x7f030037;
		public static final int fragment_jewelbox_bookdetails_items = 0x7f030038;
		public static final int fragment_jewelbox_cloud_list_items = 0x7f030039;
		public static final int fragment_jewelbox_collect = 0x7f03003a;
		public static final int fragment_jewelbox_collect_items = 0x7f03003b;
		public static final int fragment_jewelbox_left = 0x7f03003c;
		public static final int fragment_jewelbox_left_items = 0x7f03003d;
		public static final int fragment_jewelbox_song = 0x7f03003e;
		public static final int fragment_learning_content = 0x7f03003f;
		public static final int fragment_learning_weekly = 0x7f030040;
		public static final int fragment_learning_weekly_control = 0x7f030041;
		public static final int fragment_learning_weekly_item = 0x7f030042;
		public static final int fragment_message = 0x7f030043;
		public static final int fragment_message_item = 0x7f030044;
		public static final int fragment_notifi_item = 0x7f030045;
		public static final int fragment_personal_homepage = 0x7f030046;
		public static final int fragment_student = 0x7f030047;
		public static final int fragment_student_list_header = 0x7f030048;
		public static final int fragment_student_list_item = 0x7f030049;
		public static final int fragment_student_list_item2 = 0x7f03004a;
		public static final int fragment_track_record = 0x7f03004b;
		public static final int fragment_track_record_data = 0x7f03004c;
		public static final int fragment_track_record_header = 0x7f03004d;
		public static final int fragment_track_record_item = 0x7f03004e;
		public static final int gridview_jewelbox_item = 0x7f03004f;
		public static final int jewelbox_book_player = 0x7f030050;
		public static final int jewelbox_cloud_comment = 0x7f030051;
		public static final int jewelbox_music_story_filter = 0x7f030052;
		public static final int jewelbox_music_top = 0x7f030053;
		public static final int jewelbox_musicplayer = 0x7f030054;
		public static final int jewelbox_musicplayer_top = 0x7f030055;
		public static final int jewelboxbookdetails = 0x7f030056;
		public static final int learning_weekly_item_gridview = 0x7f030057;
		public static final int list_view_footer = 0x7f030058;
		public static final int loadingdialog = 0x7f030059;
		public static final int material_classification = 0x7f03005a;
		public static final int material_classification_items = 0x7f03005b;
		public static final int message_item_ben_layout = 0x7f03005c;
		public static final int message_item_learningfeedback_layout = 0x7f03005d;
		public static final int message_item_my_layout = 0x7f03005e;
		/**
		 * 唱片动画图片
		 */
		public static final int music_album_anim = 0x7f03005f;
		public static final int music_seekbar = 0x7f030060;
		public static final int pull_to_update_listview_header = 0x7f030061;
		public static final int refresh_footer = 0x7f030062;
		public static final int refresh_header = 0x7f030063;
		public static final int student_rl_detail_imgview = 0x7f030064;
		public static final int student_rl_imgview = 0x7f030065;
		public static final int tab_emoji_qq = 0x7f030066;
		public static final int tab_emoji_recent = 0x7f030067;
		public static final int umeng_bak_at_list = 0x7f030068;
		public static final int umeng_bak_at_list_item = 0x7f030069;
		public static final int umeng_bak_platform_item_simple = 0x7f03006a;
		public static final int umeng_bak_platform_selector_dialog = 0x7f03006b;
		public static final int umeng_socialize_at_item = 0x7f03006c;
		public static final int umeng_socialize_at_overlay = 0x7f03006d;
		public static final int umeng_socialize_at_view = 0x7f03006e;
		public static final int umeng_socialize_base_alert_dialog = 0x7f03006f;
		public static final int umeng_socialize_base_alert_dialog_button = 0x7f030070;
		public static final int umeng_socialize_bind_select_dialog = 0x7f030071;
		public static final int umeng_socialize_composer_header = 0x7f030072;
		public static final int umeng_socialize_failed_load_page = 0x7f030073;
		public static final int umeng_socialize_full_alert_dialog = 0x7f030074;
		public static final int umeng_socialize_full_alert_dialog_item = 0x7f030075;
		public static final int umeng_socialize_full_curtain = 0x7f030076;
		public static final int umeng_socialize_oauth_dialog = 0x7f030077;
		public static final int umeng_socialize_post_share = 0x7f030078;
		public static final int umeng_socialize_shareboard_item = 0x7f030079;
		public static final int umeng_socialize_simple_spinner_item = 0x7f03007a;
		public static final int umeng_socialize_titile_bar = 0x7f03007b;
		public static final int view_comment_track_record = 0x7f03007c;
		public static final int view_listdialog = 0x7f03007d;
		public static final int view_listdialog_item = 0x7f03007e;
		public static final int view_org_item = 0x7f03007f;
		public static final int view_teacher_homepage_header = 0x7f030080;
		public static final int view_teacher_homepage_item = 0x7f030081;
		public static final int view_teacher_item = 0x7f030082;
		public static final int web_view = 0x7f030083;
	}
	/**
	 * 全局String
	 */
	public static final class string {
		public static final int action_settings = 0x7f0a013d;
		/**
		 * 程序名字
		 */
		public static final int app_name = 0x7f0a003f;
		public static final int auto_loading = 0x7f0a005e;
		/**
		 * 清空缓存成功
		 */
		public static final int cache_clean_success = 0x7f0a011b;
		public static final int cloud = 0x7f0a00cc;
		public static final int com_facebook_loading = 0x7f0a0168;
		public static final int comment_copy = 0x7f0a011a;
		/**
		 * 评论回复
		 */
		public static final int comment_reply = 0x7f0a0118;
		/**
		 * 评论发送
		 */
		public static final int comment_send = 0x7f0a0117;
		/**
		 * 评论编写
		 */
		public static final int comment_write = 0x7f0a0119;
		/**
		 * 复制连接成功
		 */
		public static final int copy_link_ok = 0x7f0a010a;
		/**
		 * 版本
		 */
		public static final int dialog_title_version = 0x7f0a0065;
		/**
		 * 窗口取消
		 */
		public static final int dialog_word_cancle = 0x7f0a0066;
		/**
		 * 清空
		 */
		public static final int dialog_word_clean = 0x7f0a006b;
		/**
		 * 清除缓存
		 */
		public static final int dialog_word_clean_cache = 0x7f0a006d;
		/**
		 * 评论
		 */
		public static final int dialog_word_comment = 0x7f0a006c;
		/**
		 * 复制
		 */
		public static final int dialog_word_copy = 0x7f0a0068;
		/**
		 * 窗口删除
		 */
		public static final int dialog_word_delete = 0x7f0a0067;
		/**
		 * 最新版本
		 */
		public static final int dialog_word_latest_version = 0x7f0a0072;
		/**
		 * 登出
		 */
		public static final int dialog_word_logout = 0x7f0a006e;
		/**
		 * 窗口确认
		 */
		public static final int dialog_word_ok = 0x7f0a006a;
		/**
		 * 退出
		 */
		public static final int dialog_word_quit_security = 0x7f0a0070;
		/**
		 * 回复
		 */
		public static final int dialog_word_reply = 0x7f0a0069;
		/**
		 * 更新
		 */
		public static final int dialog_word_update = 0x7f0a006f;
		/**
		 * 立即升级
		 */
		public static final int dialog_word_update_now = 0x7f0a0071;
		/**
		 * 对话窗口提示
		 */
		public static final int dlg_tishi = 0x7f0a0073;
		/**
		 * 下载失败
		 */
		public static final int file_download_fail = 0x7f0a0076;
		/**
		 * 下载中
		 */
		public static final int file_downloading = 0x7f0a0074;
		/**
		 * 文件地址为空
		 */
		public static final int file_url_null = 0x7f0a0075;
		public static final int format_weakly_order = 0x7f0a0079;
		public static final int hello_world = 0x7f0a013e;
		/**
		 * 图片下载失败
		 */
		public static final int image_download_fail = 0x7f0a0114;
		/**
		 * 照片拍摄
		 */
		public static final int image_from_camera = 0x7f0a0137;
		/**
		 * 获取图像
		 */
		public static final int image_from_photos = 0x7f0a0138;
		public static final int image_not_exist = 0x7f0a004a;
		/**
		 * 添加
		 */
		public static final int info_add = 0x7f0a00b5;
		/**
		 * 地址
		 */
		public static final int info_address = 0x7f0a00ac;
		/**
		 * 生日
		 */
		public static final int info_birthday = 0x7f0a00b0;
		/**
		 * 班级
		 */
		public static final int info_class = 0x7f0a00b3;
		/**
		 * 联系方式
		 */
		public static final int info_contact = 0x7f0a00b7;
		/**
		 * 女
		 */
		public static final int info_female = 0x7f0a00b9;
		/**
		 * 签名
		 */
		public static final int info_idiograph = 0x7f0a00ad;
		/**
		 * 男
		 */
		public static final int info_male = 0x7f0a00ba;
		/**
		 * 姓名
		 */
		public static final int info_name = 0x7f0a00af;
		public static final int info_name_en = 0x7f0a00b6;
		/**
		 * 电话号码
		 */
		public static final int info_phone_num = 0x7f0a00b1;
		/**
		 * 学校
		 */
		public static final int info_school = 0x7f0a00b2;
		public static final int info_sex = 0x7f0a00ae;
		public static final int info_space = 0x7f0a00b8;
		/**
		 * 标签
		 */
		public static final int info_tag = 0x7f0a00b4;
		/**
		 * 列表网络错误
		 */
		public static final int list_net_error = 0x7f0a005f;
		public static final int loading_all = 0x7f0a0061;
		public static final int loading_already_new = 0x7f0a0064;
		public static final int loading_fail = 0x7f0a0062;
		public static final int loading_more = 0x7f0a0060;
		public static final int loading_no_more = 0x7f0a0063;
		/**
		 * 登陆失败
		 */
		public static final int login_failure = 0x7f0a0043;
		public static final int login_forgot_pwd = 0x7f0a012d;
		/**
		 * 登录按钮
		 */
		public static final int login_login = 0x7f0a012e;
		/**
		 * 察看和同意用户协议
		 */
		public static final int login_look_and_agree_user_agreement = 0x7f0a0131;
		/**
		 * 察看用户协议
		 */
		public static final int login_look_user_agreement = 0x7f0a0130;
		public static final int login_prompt = 0x7f0a00bd;
		/**
		 * 退出
		 */
		public static final int login_quit = 0x7f0a00bb;
		/**
		 * 退出成功
		 */
		public static final int login_quit_success = 0x7f0a00bc;
		/**
		 * 登录注册
		 */
		public static final int login_registration = 0x7f0a012f;
		public static final int login_success = 0x7f0a0042;
		/**
		 * 正在登录
		 */
		public static final int loginning = 0x7f0a0041;
		public static final int love_fail = 0x7f0a0048;
		public static final int main_item_1 = 0x7f0a004b;
		public static final int main_item_2 = 0x7f0a004c;
		public static final int main_item_3 = 0x7f0a004d;
		public static final int main_item_4 = 0x7f0a004e;
		/**
		 * 网络异常
		 */
		public static final int network_error = 0x7f0a0054;
		/**
		 * 网络例外
		 */
		public static final int network_exception = 0x7f0a0056;
		public static final int network_no_geili = 0x7f0a0055;
		/**
		 * 网络服务器错误
		 */
		public static final int network_server_error = 0x7f0a0057;
		public static final int nodata_atme = 0x7f0a00cb;
		public static final int nodata_city = 0x7f0a00c5;
		public static final int nodata_class = 0x7f0a00c3;
		public static final int nodata_comment = 0x7f0a00c7;
		public static final int nodata_learning_weekly = 0x7f0a00c8;
		public static final int nodata_material = 0x7f0a00c9;
		public static final int nodata_msg = 0x7f0a00c0;
		public static final int nodata_notifi = 0x7f0a00c1;
		public static final int nodata_picture = 0x7f0a00ca;
		public static final int nodata_school = 0x7f0a00c2;
		public static final int nodata_student = 0x7f0a00c4;
		public static final int nodata_track_record = 0x7f0a00c6;
		/**
		 * 解析数据错误
		 */
		public static final int parse_data_error = 0x7f0a004f;
		/**
		 * 从服务器上没有数据
		 */
		public static final int parse_data_null = 0x7f0a0052;
		/**
		 * 重新登录
		 */
		public static final int parse_data_relogin = 0x7f0a0050;
		/**
		 * 服务器数据服务器错误
		 */
		public static final int parse_data_server_error = 0x7f0a0051;
		public static final int password_length = 0x7f0a0120;
		/**
		 * 修改密码
		 */
		public static final int password_modify = 0x7f0a011c;
		/**
		 * 新密码
		 */
		public static final int password_new = 0x7f0a011e;
		public static final int password_new_again = 0x7f0a0123;
		/**
		 * 密码和重复的密码是不一样的
		 */
		public static final int password_no_equal = 0x7f0a0122;
		/**
		 * 旧密码
		 */
		public static final int password_old = 0x7f0a011d;
		/**
		 * 重复
		 */
		public static final int password_repeat = 0x7f0a0121;
		/**
		 * 提交
		 */
		public static final int password_submit = 0x7f0a011f;
		public static final int personal_info_avatar_from_camera = 0x7f0a0135;
		/**
		 * 个人信息头像来自照片
		 */
		public static final int personal_info_avatar_from_photos = 0x7f0a0136;
		public static final int press_again_exit = 0x7f0a0049;
		/**
		 * 进度对话框下载进度内容
		 */
		public static final int progressDialog_content_download = 0x7f0a0078;
		/**
		 * 进度对话框下载进度标题
		 */
		public static final int progressDialog_title_download = 0x7f0a0077;
		/**
		 * 地址前缀
		 */
		public static final int prompt_address = 0x7f0a0089;
		public static final int prompt_atme = 0x7f0a00a2;
		public static final int prompt_baby_daycomment = 0x7f0a009b;
		/**
		 * 宝宝消息
		 */
		public static final int prompt_baby_news = 0x7f0a009a;
		public static final int prompt_bith = 0x7f0a0087;
		/**
		 * 切换账户
		 */
		public static final int prompt_change_account = 0x7f0a0098;
		/**
		 * 选择城市前缀
		 */
		public static final int prompt_choose_city = 0x7f0a008d;
		/**
		 * 选择学生
		 */
		public static final int prompt_choose_student = 0x7f0a008e;
		/**
		 * 评论
		 */
		public static final int prompt_comment = 0x7f0a00a0;
		public static final int prompt_date_off = 0x7f0a0091;
		/**
		 * 删除失败
		 */
		public static final int prompt_delete_fail = 0x7f0a009f;
		/**
		 * 删除成功
		 */
		public static final int prompt_delete_success = 0x7f0a009e;
		/**
		 * 英文名前缀
		 */
		public static final int prompt_enName = 0x7f0a0086;
		/**
		 * 作业
		 */
		public static final int prompt_homework = 0x7f0a009c;
		public static final int prompt_image2video = 0x7f0a0081;
		public static final int prompt_img_max_counts = 0x7f0a0082;
		public static final int prompt_img_max_counts_params = 0x7f0a0083;
		public static final int prompt_learning_weekly = 0x7f0a00a1;
		/**
		 * 登陆失败!
		 */
		public static final int prompt_login_fail = 0x7f0a0099;
		public static final int prompt_login_null = 0x7f0a0093;
		/**
		 * 我的钱包
		 */
		public static final int prompt_mywallet = 0x7f0a009d;
		/**
		 * 没有找到相机
		 */
		public static final int prompt_no_camera = 0x7f0a008f;
		/**
		 * 不为空
		 */
		public static final int prompt_not_null = 0x7f0a0092;
		public static final int prompt_notifi = 0x7f0a00bf;
		/**
		 * 真实姓名
		 */
		public static final int prompt_realName = 0x7f0a0085;
		public static final int prompt_select_material = 0x7f0a007d;
		/**
		 * 选择图像
		 */
		public static final int prompt_select_picture = 0x7f0a007e;
		/**
		 * 发送失败
		 */
		public static final int prompt_send_fail = 0x7f0a007c;
		/**
		 * 发送成功
		 */
		public static final int prompt_send_success = 0x7f0a007b;
		/**
		 * 发送
		 */
		public static final int prompt_sending = 0x7f0a0095;
		public static final int prompt_sign = 0x7f0a008a;
		public static final int prompt_signfor_fail = 0x7f0a008c;
		public static final int prompt_signfor_success = 0x7f0a008b;
		/**
		 * 提交失败
		 */
		public static final int prompt_submit_fail = 0x7f0a0097;
		/**
		 * 提交成功
		 */
		public static final int prompt_submit_success = 0x7f0a0096;
		/**
		 * 提交
		 */
		public static final int prompt_submiting = 0x7f0a0094;
		/**
		 * 移动电话前缀
		 */
		public static final int prompt_tele = 0x7f0a0088;
		public static final int prompt_video2image = 0x7f0a0080;
		public static final int prompt_video2voice = 0x7f0a007f;
		public static final int prompt_video_max_duration = 0x7f0a0084;
		/**
		 * 选择视频
		 */
		public static final int prompt_video_select = 0x7f0a007a;
		public static final int prompt_weekly_feedback_repeat = 0x7f0a0090;
		/**
		 * 拉下来刷新
		 */
		public static final int pull_down_refreshing = 0x7f0a005c;
		/**
		 * 放开刷新
		 */
		public static final int pull_down_release = 0x7f0a005d;
		public static final int pull_to_refresh_footer_pull_label = 0x7f0a00ce;
		public static final int pull_to_refresh_footer_refreshing_label = 0x7f0a00cf;
		public static final int pull_to_refresh_footer_release_label = 0x7f0a00cd;
		public static final int pull_to_refresh_pull_label = 0x7f0a0169;
		public static final int pull_to_refresh_refreshing_label = 0x7f0a016b;
		public static final int pull_to_refresh_release_label = 0x7f0a016a;
		public static final int pull_to_refresh_tap_label = 0x7f0a016c;
		/**
		 * 录音失败
		 */
		public static final int record_fail = 0x7f0a0115;
		public static final int role_ad = 0x7f0a0128;
		public static final int role_at = 0x7f0a012b;
		public static final int role_cd = 0x7f0a0127;
		public static final int role_dm = 0x7f0a0126;
		public static final int role_ft = 0x7f0a012c;
		public static final int role_hq = 0x7f0a0125;
		public static final int role_lt = 0x7f0a012a;
		public static final int role_sa = 0x7f0a0129;
		public static final int save_to_sdcard_end = 0x7f0a0046;
		public static final int save_to_sdcard_ok = 0x7f0a0047;
		public static final int save_to_sdcard_start = 0x7f0a0045;
		public static final int sdcard_no_exist = 0x7f0a0044;
		/**
		 * 程序介绍
		 */
		public static final int title_about_soft = 0x7f0a00f3;
		/**
		 * 关于我们的标题
		 */
		public static final int title_about_us = 0x7f0a00f8;
		public static final int title_accept_msg = 0x7f0a00fb;
		public static final int title_activationCode_null = 0x7f0a00be;
		public static final int title_activity_show_web_view = 0x7f0a013c;
		public static final int title_agree = 0x7f0a0133;
		public static final int title_attendance = 0x7f0a00e8;
		public static final int title_attendance_no = 0x7f0a00db;
		public static final int title_attendance_yes = 0x7f0a00dc;
		public static final int title_back = 0x7f0a010c;
		public static final int title_box = 0x7f0a00a5;
		public static final int title_bunch = 0x7f0a0108;
		public static final int title_check_update = 0x7f0a00f9;
		public static final int title_choose_city = 0x7f0a00df;
		public static final int title_choose_citys = 0x7f0a00e0;
		/**
		 * 切换角色
		 */
		public static final int title_choose_role = 0x7f0a00d8;
		/**
		 * 选择学生
		 */
		public static final int title_choose_student = 0x7f0a00e1;
		public static final int title_clean_cache = 0x7f0a00fa;
		/**
		 * 同事名单
		 */
		public static final int title_colleagues_list = 0x7f0a00ef;
		public static final int title_comment = 0x7f0a010d;
		public static final int title_copy_link = 0x7f0a0109;
		public static final int title_do_not_disturb = 0x7f0a00fc;
		public static final int title_family_activity = 0x7f0a00e9;
		public static final int title_feedback = 0x7f0a0101;
		public static final int title_feedback_camera = 0x7f0a00e3;
		public static final int title_feedback_record = 0x7f0a00e6;
		public static final int title_feedback_video = 0x7f0a00e4;
		public static final int title_feedback_voice = 0x7f0a00e5;
		public static final int title_from_track = 0x7f0a00d0;
		public static final int title_from_weekly = 0x7f0a00d1;
		public static final int title_learning_content = 0x7f0a00e7;
		public static final int title_learning_weakly = 0x7f0a00a4;
		public static final int title_leave_message = 0x7f0a00a6;
		public static final int title_material = 0x7f0a00ed;
		public static final int title_me = 0x7f0a00d2;
		public static final int title_me_publish = 0x7f0a00da;
		public static final int title_me_receive = 0x7f0a00d9;
		public static final int title_modify_fail = 0x7f0a00de;
		public static final int title_modify_success = 0x7f0a00dd;
		public static final int title_more = 0x7f0a010b;
		public static final int title_noti = 0x7f0a00f2;
		public static final int title_opinion = 0x7f0a0100;
		public static final int title_other_baby = 0x7f0a00f5;
		public static final int title_passwordModify = 0x7f0a00ff;
		public static final int title_people = 0x7f0a0102;
		public static final int title_personal_homepage = 0x7f0a00a7;
		public static final int title_personal_info = 0x7f0a00f6;
		public static final int title_publish = 0x7f0a0105;
		public static final int title_pwd_input = 0x7f0a0113;
		public static final int title_pwd_null = 0x7f0a0112;
		public static final int title_received = 0x7f0a00eb;
		/**
		 * 重新登陆
		 */
		public static final int title_relogin = 0x7f0a0053;
		public static final int title_save = 0x7f0a0106;
		public static final int title_say = 0x7f0a00f4;
		public static final int title_search = 0x7f0a00e2;
		public static final int title_security = 0x7f0a00f7;
		public static final int title_select = 0x7f0a00f0;
		public static final int title_select_all = 0x7f0a00d7;
		public static final int title_select_class = 0x7f0a00f1;
		public static final int title_select_parent = 0x7f0a00d3;
		/**
		 * 选择照片
		 */
		public static final int title_select_picture = 0x7f0a00ee;
		public static final int title_send = 0x7f0a0104;
		public static final int title_send_material = 0x7f0a00d5;
		public static final int title_send_to = 0x7f0a00d4;
		public static final int title_send_track_record = 0x7f0a00d6;
		public static final int title_setting = 0x7f0a00fe;
		public static final int title_share = 0x7f0a010e;
		public static final int title_signfor = 0x7f0a00ec;
		public static final int title_soft_score = 0x7f0a00fd;
		public static final int title_teacher = 0x7f0a0103;
		public static final int title_time_bucket = 0x7f0a010f;
		public static final int title_track_record = 0x7f0a00a3;
		public static final int title_understand = 0x7f0a0107;
		public static final int title_unreceipted = 0x7f0a00ea;
		public static final int title_username_input = 0x7f0a0111;
		public static final int title_username_null = 0x7f0a0110;
		public static final int track_record_nodata = 0x7f0a00ab;
		public static final int umeng_example_home_btn_plus = 0x7f0a0161;
		/**
		 * 返回
		 */
		public static final int umeng_socialize_back = 0x7f0a0170;
		/**
		 * 取消
		 */
		public static final int umeng_socialize_cancel_btn_str = 0x7f0a0164;
		/**
		 * 评论
		 */
		public static final int umeng_socialize_comment = 0x7f0a016e;
		public static final int umeng_socialize_comment_detail = 0x7f0a016f;
		public static final int umeng_socialize_content_hint = 0x7f0a0163;
		public static final int umeng_socialize_friends = 0x7f0a0172;
		public static final int umeng_socialize_img_des = 0x7f0a0166;
		public static final int umeng_socialize_login = 0x7f0a0141;
		public static final int umeng_socialize_login_qq = 0x7f0a0140;
		public static final int umeng_socialize_msg_hor = 0x7f0a0178;
		public static final int umeng_socialize_msg_min = 0x7f0a0177;
		public static final int umeng_socialize_msg_sec = 0x7f0a0176;
		public static final int umeng_socialize_near_At = 0x7f0a0171;
		public static final int umeng_socialize_network_break_alert = 0x7f0a016d;
		public static final int umeng_socialize_send = 0x7f0a0173;
		/**
		 * 发送
		 */
		public static final int umeng_socialize_send_btn_str = 0x7f0a0165;
		public static final int umeng_socialize_share = 0x7f0a0167;
		public static final int umeng_socialize_share_content = 0x7f0a013f;
		public static final int umeng_socialize_text_add_custom_platform = 0x7f0a0160;
		public static final int umeng_socialize_text_authorize = 0x7f0a0143;
		public static final int umeng_socialize_text_choose_account = 0x7f0a0142;
		public static final int umeng_socialize_text_comment_hint = 0x7f0a0147;
		public static final int umeng_socialize_text_douban_key = 0x7f0a015d;
		public static final int umeng_socialize_text_friend_list = 0x7f0a0148;
		public static final int umeng_socialize_text_loading_message = 0x7f0a0157;
		public static final int umeng_socialize_text_login_fail = 0x7f0a0146;
		public static final int umeng_socialize_text_qq_key = 0x7f0a015a;
		public static final int umeng_socialize_text_qq_zone_key = 0x7f0a015b;
		public static final int umeng_socialize_text_renren_key = 0x7f0a015c;
		public static final int umeng_socialize_text_sina_key = 0x7f0a0159;
		public static final int umeng_socialize_text_tencent_key = 0x7f0a0158;
		public static final int umeng_socialize_text_tencent_no_connection = 0x7f0a014a;
		public static final int umeng_socialize_text_tencent_no_install = 0x7f0a014d;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0a014b;
		public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0a014c;
		public static final int umeng_socialize_text_ucenter = 0x7f0a0145;
		public static final int umeng_socialize_text_unauthorize = 0x7f0a0144;
		public static final int umeng_socialize_text_visitor = 0x7f0a0149;
		public static final int umeng_socialize_text_waitting = 0x7f0a014e;
		public static final int umeng_socialize_text_waitting_message = 0x7f0a0156;
		public static final int umeng_socialize_text_waitting_qq = 0x7f0a0153;
		public static final int umeng_socialize_text_waitting_qzone = 0x7f0a0154;
		public static final int umeng_socialize_text_waitting_redirect = 0x7f0a0155;
		public static final int umeng_socialize_text_waitting_share = 0x7f0a0162;
		public static final int umeng_socialize_text_waitting_weixin = 0x7f0a014f;
		public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0a0150;
		public static final int umeng_socialize_text_waitting_yixin = 0x7f0a0151;
		public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0a0152;
		public static final int umeng_socialize_text_weixin_circle_key = 0x7f0a015f;
		public static final int umeng_socialize_text_weixin_key = 0x7f0a015e;
		public static final int umeng_socialize_tip_blacklist = 0x7f0a0174;
		public static final int umeng_socialize_tip_loginfailed = 0x7f0a0175;
		public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0a0179;
		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0a017a;
		public static final int upyun_bucket_null = 0x7f0a0058;
		public static final int upyun_file_not_exist = 0x7f0a005b;
		public static final int upyun_policy_null = 0x7f0a0059;
		public static final int upyun_signature_null = 0x7f0a005a;
		public static final int url_aboutme = 0x7f0a0029;
		public static final int url_aboutmehomework = 0x7f0a000e;
		public static final int url_aboutus = 0x7f0a0028;
		public static final int url_addFeedBack = 0x7f0a0015;
		public static final int url_addmedia = 0x7f0a001c;
		public static final int url_book_jewelboxcollect = 0x7f0a0038;
		public static final int url_changeavator_teacher = 0x7f0a0014;
		public static final int url_changepassword = 0x7f0a0016;
		public static final int url_checkupdate = 0x7f0a0017;
		public static final int url_citylist = 0x7f0a001f;
		public static final int url_classlist = 0x7f0a0021;
		public static final int url_delgrow = 0x7f0a000a;
		public static final int url_delgrowcomment = 0x7f0a0009;
		public static final int url_delweekcomment = 0x7f0a000d;
		public static final int url_editinfo = 0x7f0a0013;
		public static final int url_gcommentlist = 0x7f0a0006;
		public static final int url_getbabyinfo = 0x7f0a0003;
		public static final int url_growlist = 0x7f0a0005;
		public static final int url_home = 0x7f0a0012;
		public static final int url_homework = 0x7f0a0010;
		public static final int url_hposthomework = 0x7f0a0011;
		public static final int url_jewelbox_is_collect = 0x7f0a0030;
		public static final int url_jewelboxbook = 0x7f0a0033;
		public static final int url_jewelboxbook_iscollect = 0x7f0a0034;
		public static final int url_jewelboxbookdetails = 0x7f0a0035;
		public static final int url_jewelboxchild = 0x7f0a002e;
		public static final int url_jewelboxcloud = 0x7f0a0039;
		public static final int url_jewelboxcloud_list = 0x7f0a003b;
		public static final int url_jewelboxcloud_list_comment = 0x7f0a003c;
		public static final int url_jewelboxcloud_list_filter = 0x7f0a003e;
		public static final int url_jewelboxcloud_list_sendcomment = 0x7f0a003d;
		public static final int url_jewelboxcloud_recommentlist = 0x7f0a003a;
		public static final int url_jewelboxcollect = 0x7f0a002f;
		public static final int url_jewelboxnum = 0x7f0a002d;
		public static final int url_jewelboxstory = 0x7f0a0031;
		public static final int url_jewelboxstorycollect = 0x7f0a0032;
		public static final int url_loadpic = 0x7f0a0002;
		public static final int url_login = 0x7f0a0001;
		public static final int url_mediacatlist = 0x7f0a001e;
		public static final int url_medialist = 0x7f0a001d;
		public static final int url_messageboxbook = 0x7f0a0036;
		public static final int url_messageboxsongstory = 0x7f0a0037;
		public static final int url_messagecontract = 0x7f0a0018;
		public static final int url_messagelist = 0x7f0a0019;
		public static final int url_noreadnum = 0x7f0a0004;
		public static final int url_noticelist = 0x7f0a0025;
		public static final int url_noticeposted = 0x7f0a0024;
		public static final int url_notif_posted = 0x7f0a0027;
		public static final int url_notif_teacher = 0x7f0a0026;
		public static final int url_parents = 0x7f0a0023;
		public static final int url_postgcomment = 0x7f0a0008;
		public static final int url_postwcomment = 0x7f0a000c;
		public static final int url_pulish = 0x7f0a001b;
		public static final int url_schoollist = 0x7f0a0020;
		public static final int url_sentmessage = 0x7f0a001a;
		public static final int url_share = 0x7f0a0000;
		public static final int url_singlegrow = 0x7f0a002a;
		public static final int url_singleweekly = 0x7f0a002b;
		public static final int url_students = 0x7f0a0022;
		public static final int url_tags = 0x7f0a002c;
		public static final int url_weeklyappr = 0x7f0a000f;
		public static final int url_weeklycomment = 0x7f0a0007;
		public static final int url_weeklylist = 0x7f0a000b;
		public static final int user_agreement_agree = 0x7f0a0134;
		public static final int user_agreement_content = 0x7f0a013b;
		/**
		 * 用户协议
		 */
		public static final int user_agreement_title = 0x7f0a0132;
		/**
		 * 视频下载失败
		 */
		public static final int video_download_fail = 0x7f0a00a8;
		public static final int video_exist = 0x7f0a00a9;
		public static final int video_fail = 0x7f0a00aa;
		/**
		 * 视频来自相机
		 */
		public static final int video_from_camera = 0x7f0a0139;
		public static final int video_from_photos = 0x7f0a013a;
		/**
		 * 视频播放错误
		 */
		public static final int video_play_error = 0x7f0a0116;
		public static final int weibo_official = 0x7f0a0124;
		public static final int wrongAuth = 0x7f0a0040;
	}
	/**
	 * 全局样式
	 */
	public static final class style {
		public static final int AppBaseTheme = 0x7f0b0000;
		public static final int AppTheme = 0x7f0b0001;
		public static final int CustomCheckboxTheme = 0x7f0b0008;
		public static final int CustomCheckboxThemeGray = 0x7f0b0009;
		public static final int Dialog = 0x7f0b0002;
		public static final int DialogWindowTitle = 0x7f0b0003;
		public static final int Theme_UMDefault = 0x7f0b0013;
		public static final int Theme_UMDialog = 0x7f0b0012;
		public static final int Translucent_NoTitle = 0x7f0b0006;
		public static final int dialog_btn = 0x7f0b0004;
		public static final int dialog_tran = 0x7f0b0005;
		public static final int dialog_untran = 0x7f0b0007;
		public static final int umeng_socialize_action_bar_item_im = 0x7f0b000b;
		public static final int umeng_socialize_action_bar_item_tv = 0x7f0b000c;
		public static final int umeng_socialize_action_bar_itemlayout = 0x7f0b000a;
		public static final int umeng_socialize_dialog_anim_fade = 0x7f0b0010;
		public static final int umeng_socialize_dialog_animations = 0x7f0b000f;
		public static final int umeng_socialize_divider = 0x7f0b0014;
		public static final int umeng_socialize_edit_padding = 0x7f0b0016;
		public static final int umeng_socialize_list_item = 0x7f0b0015;
		public static final int umeng_socialize_popup_dialog = 0x7f0b000e;
		public static final int umeng_socialize_popup_dialog_anim = 0x7f0b000d;
		public static final int umeng_socialize_shareboard_animation = 0x7f0b0011;
	}
	public static final class styleable {
		/**
		 * CirclePageIndicator相关变量
		 * 
		 */
		public static final int[] CirclePageIndicator = new int[] { 0x10100c4, 0x10100d4, 0x7f010001, 0x7f010002,
				0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007 };
		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_centered = 2;
		public static final int CirclePageIndicator_fillColor = 3;
		public static final int CirclePageIndicator_pageColor = 4;
		public static final int CirclePageIndicator_radius = 5;
		public static final int CirclePageIndicator_snap = 6;
		public static final int CirclePageIndicator_strokeColor = 7;
		public static final int CirclePageIndicator_strokeWidth = 8;
		public static final int[] Emojicon = new int[] { 0x7f010000 };
		public static final int Emojicon_isDynamic = 0;
		public static final int[] GridLayout = new int[] { 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
				0x7f010019, 0x7f01001a };
		public static final int[] GridLayout_Layout = new int[] { 0x10100f4, 0x10100f5, 0x10100f6, 0x10100f7, 0x10100f8,
				0x10100f9, 0x10100fa, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f };
		public static final int GridLayout_Layout_android_layout_height = 1;
		public static final int GridLayout_Layout_android_layout_margin = 2;
		public static final int GridLayout_Layout_android_layout_marginBottom = 6;
		public static final int GridLayout_Layout_android_layout_marginLeft = 3;
		public static final int GridLayout_Layout_android_layout_marginRight = 5;
		public static final int GridLayout_Layout_android_layout_marginTop = 4;
		public static final int GridLayout_Layout_android_layout_width = 0;
		public static final int GridLayout_Layout_layout_column = 9;
		public static final int GridLayout_Layout_layout_columnSpan = 10;
		public static final int GridLayout_Layout_layout_gravity = 11;
		public static final int GridLayout_Layout_layout_row = 7;
		public static final int GridLayout_Layout_layout_rowSpan = 8;
		public static final int GridLayout_alignmentMode = 4;
		public static final int GridLayout_columnCount = 2;
		public static final int GridLayout_columnOrderPreserved = 6;
		public static final int GridLayout_orientation = 0;
		public static final int GridLayout_rowCount = 1;
		public static final int GridLayout_rowOrderPreserved = 5;
		public static final int GridLayout_useDefaultMargins = 3;
		public static final int[] PageScrollController = new int[] { 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e };
		public static final int PageScrollController_barColor = 0;
		public static final int PageScrollController_fadeDelay = 2;
		public static final int PageScrollController_fadeDuration = 3;
		public static final int PageScrollController_highlightColor = 1;
		public static final int[] PageScrollView = new int[] { 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a };
		public static final int PageScrollView_autoScroll = 1;
		public static final int PageScrollView_defaultScreen = 0;
		public static final int PageScrollView_isCirle = 3;
		public static final int PageScrollView_timePerios = 2;
		public static final int[] PagerSlidingTabStrip = new int[] { 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
				0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013 };
		public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
		public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
		public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
		public static final int[] PieProgress = new int[] { 0x7f01003e, 0x7f01003f };
		public static final int PieProgress_backgroundColor = 1;
		public static final int PieProgress_foregroundColor = 0;
		public static final int[] ProgressWheel = new int[] { 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
				0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d };
		public static final int ProgressWheel_barLength = 11;
		public static final int ProgressWheel_barWidth = 10;
		public static final int ProgressWheel_circleColor = 8;
		public static final int ProgressWheel_delayMillis = 7;
		public static final int ProgressWheel_pbarColor = 3;
		public static final int ProgressWheel_pw_radius = 9;
		public static final int ProgressWheel_rimColor = 4;
		public static final int ProgressWheel_rimWidth = 5;
		public static final int ProgressWheel_spinSpeed = 6;
		public static final int ProgressWheel_text = 0;
		public static final int ProgressWheel_textColor = 1;
		public static final int ProgressWheel_textSize = 2;
		public static final int[] PullToUpdateListView = new int[] { 0x7f01002f, 0x7f010030, 0x7f010031 };
		public static final int PullToUpdateListView_pullListView_arrow_img = 2;
		public static final int PullToUpdateListView_pullListView_bkg_color = 0;
		public static final int PullToUpdateListView_pullListView_text_color = 1;
		public static final int[] PullToZoomListView = new int[] { 0x7f010045, 0x7f010046 };
		public static final int PullToZoomListView_isHeadParallax = 1;
		public static final int PullToZoomListView_listHeadView = 0;
		public static final int[] PullToZoomScrollView = new int[] { 0x7f010042, 0x7f010043, 0x7f010044 };
		public static final int PullToZoomScrollView_scrollContentView = 1;
		public static final int PullToZoomScrollView_scrollHeadView = 0;
		public static final int PullToZoomScrollView_scrollZoomView = 2;
		public static final int[] RoundAngleImageView = new int[] { 0x7f010025, 0x7f010026 };
		public static final int RoundAngleImageView_roundHeight = 1;
		public static final int RoundAngleImageView_roundWidth = 0;
		public static final int[] RoundedImageView = new int[] { 0x101011d, 0x7f010020, 0x7f010021, 0x7f010022,
				0x7f010023, 0x7f010024 };
		public static final int RoundedImageView_android_scaleType = 0;
		public static final int RoundedImageView_border_color = 3;
		public static final int RoundedImageView_border_width = 2;
		public static final int RoundedImageView_corner_radius = 1;
		public static final int RoundedImageView_mutate_background = 4;
		public static final int RoundedImageView_oval = 5;
		public static final int[] StickyListHeadersListView = new int[] { 0x101007f, 0x10100d5, 0x10100d6, 0x10100d7,
				0x10100d8, 0x10100d9, 0x10100de, 0x10100e0, 0x10100eb, 0x10100fb, 0x10100fc, 0x10100fe, 0x1010100,
				0x1010101, 0x1010129, 0x101012a, 0x101012b, 0x1010226, 0x10102c1, 0x1010335, 0x10103a5,
				0x7f010040, 0x7f010041 };
		public static final int StickyListHeadersListView_android_cacheColorHint = 13;
		public static final int StickyListHeadersListView_android_choiceMode = 16;
		public static final int StickyListHeadersListView_android_clipToPadding = 8;
		public static final int StickyListHeadersListView_android_divider = 14;
		public static final int StickyListHeadersListView_android_dividerHeight = 15;
		public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
		public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
		public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 19;
		public static final int StickyListHeadersListView_android_fastScrollEnabled = 17;
		public static final int StickyListHeadersListView_android_listSelector = 9;
		public static final int StickyListHeadersListView_android_overScrollMode = 18;
		public static final int StickyListHeadersListView_android_padding = 1;
		public static final int StickyListHeadersListView_android_paddingBottom = 5;
		public static final int StickyListHeadersListView_android_paddingLeft = 2;
		public static final int StickyListHeadersListView_android_paddingRight = 4;
		public static final int StickyListHeadersListView_android_paddingTop = 3;
		public static final int StickyListHeadersListView_android_requiresFadingEdge = 20;
		public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
		public static final int StickyListHeadersListView_android_scrollbars = 6;
		public static final int StickyListHeadersListView_android_scrollingCache = 11;
		public static final int StickyListHeadersListView_android_transcriptMode = 12;
		public static final int StickyListHeadersListView_hasStickyHeaders = 21;
		public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 22;
	}
}
