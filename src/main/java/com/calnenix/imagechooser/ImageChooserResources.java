/*
 * Holds fixed int handles, split by kind into four nested holders: view ids, strings, layouts and
 * drawables. Callers name them as ImageChooserResources.IdResources.images_gv and the like rather
 * than as bare numbers. No type here holds state, runs code or refers to another. Every field is a
 * public static final int set from an int literal, so each is a compile-time constant that the
 * Java compiler inlines into any class reading it. Editing a value here reaches other classes only
 * once they are recompiled. The four holders cover value ranges that do not overlap, and no two
 * constants in the whole class share a value.
 */
package com.calnenix.imagechooser;

/**
 * Only nested static holders live here, so callers need no instance to reach any value. Some
 * simple names repeat across holders: loading_layout, rc_item_conversation,
 * rc_unread_message_count and rc_voice_unread. Code that static-imports more than one holder on
 * demand gets an ambiguity error when it uses one of those names unqualified, and must qualify it.
 */
public final class ImageChooserResources {
	
	/**
	 * Each value lies in 2131558401 to 2131558803, except volume_animation. Two stretches are
	 * unbroken: 2131558401 to 2131558448 and 2131558752 to 2131558803. Declaration order does not
	 * follow value order; for example account (2131558779) is declared before answer_id
	 * (2131558761). Because every field is a constant expression, any of them can serve as a case
	 * label in a switch on an int.
	 */
	public static final class IdResources {

		public static final int account = 2131558779;
		public static final int answer_id = 2131558761;
		/**
		 * btn_cancel (2131558752) and btn_isOK (2131558754) bracket show_pictrue (2131558753), and
		 * shownumber (2131558755) follows. Constants declared far apart can therefore hold
		 * adjacent values.
		 */
		public static final int btn_cancel = 2131558752;
		public static final int btn_isOK = 2131558754;

		/*****图片选择界面******/
		public static final int tvAlbums = 2131558515;
		/**
		 * tvPhotograph, tvLine and tvAlbums hold 2131558513, 2131558514 and 2131558515, in the
		 * reverse of their declaration order. The run continues through layoutCancel, title_bar,
		 * tv_title, id_clipImageLayout and rl_botom up to id_action_clip at 2131558521, spanning
		 * three labelled sections.
		 */
		public static final int tvLine = 2131558514;
		public static final int tvPhotograph = 2131558513;
		public static final int button1 = 2131558771;
		public static final int layoutCancel = 2131558516;
		public static final int call_finish = 2131558762;
		public static final int calling_state = 2131558766;
		/**
		 * circle (2131558451) and square (2131558452) are adjacent values although declared far
		 * apart. Together with the nine short-named constants near the end (2131558453 to
		 * 2131558461), they form one unbroken stretch.
		 */
		public static final int circle = 2131558451;
		public static final int container = 2131558758;
		public static final int description = 2131558782;
		public static final int enter = 2131558783;
		public static final int follow = 2131558784;
		public static final int func = 2131558781;

		/*******************图片列表界面******************/
		public static final int group_item_count_tv = 2131558738;
		/**
		 * The group_item_* ids take 2131558736 to 2131558738, ordered by name: count, image,
		 * title. The list_item_* ids continue at 2131558739 and 2131558740.
		 */
		public static final int group_item_image_iv = 2131558736;
		public static final int group_item_title_tv = 2131558737;
		public static final int hands_off_id = 2131558769;

		/*******************图片截取界面******************/
		public static final int id_action_clip = 2131558521;
		public static final int id_clipImageLayout = 2131558519;

		/*****图片显示界面******/
		public static final int images_gv = 2131558538;
		public static final int image_vp = 2131558537;
		public static final int introduction = 2131558792;
		public static final int list_item_cb_click_area = 2131558740;
		public static final int list_item_iv = 2131558739;
		/**加载失败界面**/
		public static final int loading_fail_layout = 2131558744;
		/**
		 * The two loading-failure ids (2131558744, 2131558745) sit directly above the loading ids
		 * (2131558742, 2131558743) in value, though declared first.
		 */
		public static final int loading_fail_tv = 2131558745;

		/**正在加载界面*/
		public static final int loading_layout = 2131558742;
		public static final int loading_pb = 2131558743;
		public static final int mask_layout = 2131558770;
		public static final int name = 2131558778;
		public static final int portrait = 2131558777;
		/**
		 * Opens the stretch 2131558401 to 2131558448, where values rise by one in name order:
		 * rc_actionbar, rc_back, rc_btn_cancel and so on to rc_warning. Other rc_ ids from the
		 * 2131558752 to 2131558803 stretch are interleaved in the declarations, so the rc_ prefix
		 * alone says nothing about which stretch a value is in.
		 */
		public static final int rc_actionbar = 2131558401;
		public static final int rc_back = 2131558402;
		public static final int rc_btn_cancel = 2131558403;
		public static final int rc_btn_ok = 2131558404;
		/**
		 * rc_chebox_pictrue (2131558756) and rc_checkbox (2131558405) are neighbours by name but
		 * lie in different stretches, about 350 apart.
		 */
		public static final int rc_chebox_pictrue = 2131558756;
		public static final int rc_checkbox = 2131558405;
		public static final int rc_content = 2131558406;
		public static final int rc_conversation_content = 2131558407;
		public static final int rc_conversation_msg_block = 2131558408;
		public static final int rc_conversation_time = 2131558409;

        /**
         * rc_conversation_title (2131558410) follows rc_conversation_time (2131558409) by one,
         * matching character order, since "ti" then "m" sorts before "ti" then "t".
         */
        public static final int rc_conversation_title = 2131558410;

        /**
         * rc_ext (2131558803) is the top of the upper stretch, while rc_flow (2131558794) lies
         * inside it; names declared together need not be numerically close.
         */
        public static final int rc_ext = 2131558803;
        public static final int rc_flow = 2131558794;

        public static final int rc_fragment = 2131558411;
        public static final int rc_frame = 2131558412;
        public static final int rc_icon = 2131558413;
        public static final int rc_img = 2131558414;
        public static final int rc_indicator = 2131558795;
        public static final int rc_input = 2131558773;
        public static final int rc_input_custom_menu = 2131558801;

        public static final int rc_input_extension = 2131558415;
        public static final int rc_input_main = 2131558416;
        public static final int rc_input_menu = 2131558799;


        public static final int rc_input_switch = 2131558417;
        /**
         * rc_item0 through rc_item9 take 2131558418 to 2131558427 in order, so rc_item0 + n equals
         * rc_itemN for n from 0 to 9. For example, 2131558418 + 3 = 2131558421, which is rc_item3.
         * An offset of 10 lands on rc_item_conversation (2131558428), not on any rc_item constant.
         */
        public static final int rc_item0 = 2131558418;
        public static final int rc_item1 = 2131558419;
        public static final int rc_item2 = 2131558420;
        public static final int rc_item3 = 2131558421;
        public static final int rc_item4 = 2131558422;
        public static final int rc_item5 = 2131558423;
        public static final int rc_item6 = 2131558424;
        public static final int rc_item7 = 2131558425;
        public static final int rc_item8 = 2131558426;
        public static final int rc_item9 = 2131558427;
        /**
         * Same simple name as LayoutResources.rc_item_conversation (2130903131). The two values
         * differ, so the holder must be named when both are in scope.
         */
        public static final int rc_item_conversation = 2131558428;

        public static final int rc_layout = 2131558429;


        public static final int rc_left = 2131558430;
        public static final int rc_list = 2131558431;
        public static final int rc_logo = 2131558432;
        public static final int rc_menu_item_text = 2131558790;
        public static final int rc_menu_line = 2131558791;
        public static final int rc_menu_switch = 2131558797;
        public static final int rc_message_send_failed = 2131558433;
        public static final int rc_msg = 2131558434;
        public static final int rc_new = 2131558435;
        /**
         * rc_new_message_count (2131558775) and rc_new_message_number (2131558776) are
         * consecutive, and rc_unread_message_count (2131558774), declared further down, sits just
         * below them.
         */
        public static final int rc_new_message_count = 2131558775;
        public static final int rc_new_message_number = 2131558776;
        public static final int rc_pager = 2131558436;
        public static final int rc_plugins = 2131558802;
        public static final int rc_portrait = 2131558437;
        public static final int rc_portrait_right = 2131558438;
        public static final int rc_progress = 2131558439;
        public static final int rc_right = 2131558440;
        public static final int rc_search_btn = 2131558787;
        public static final int rc_search_ed = 2131558786;
        public static final int rc_search_list = 2131558788;
        public static final int rc_send = 2131558441;
        public static final int rc_sent_status = 2131558789;
        public static final int rc_setting_item = 2131558695;
        public static final int rc_switcher = 2131558796;
        /**
         * The numbered switchers are not consecutive. rc_switcher is 2131558796, rc_switcher1 is
         * 2131558798 and rc_switcher2 is 2131558800. rc_menu_switch (2131558797) and rc_input_menu
         * (2131558799) fall between them, in name order.
         */
        public static final int rc_switcher1 = 2131558798;
        public static final int rc_switcher2 = 2131558800;

        public static final int rc_time = 2131558442;
        public static final int rc_title = 2131558443;
        public static final int rc_title_layout = 2131558444;
        public static final int rc_txt = 2131558445;
        public static final int rc_unread_message = 2131558446;
        /**
         * Same simple name as DrawableResources.rc_unread_message_count (2130837808). Passing the
         * wrong one compiles without complaint because both are plain ints.
         */
        public static final int rc_unread_message_count = 2131558774;

        public static final int rc_unread_message_right = 2131558447;
        /**
         * Same simple name as DrawableResources.rc_voice_unread (2130837811). The type system
         * cannot tell them apart, so the holder prefix is the only guard.
         */
        public static final int rc_voice_unread = 2131558793;
        public static final int rc_voip_called_layout = 2131558759;
        public static final int rc_warning = 2131558448;
        public static final int rc_webview = 2131558757;
        public static final int refuse_id = 2131558760;
        public static final int rel_group_intro = 2131558780;
        /**
         * rl_botom (2131558520) sits between id_clipImageLayout (2131558519) and id_action_clip
         * (2131558521) in value, though declared among unrelated ids.
         */
        public static final int rl_botom = 2131558520;
        public static final int show_pictrue = 2131558753;
        public static final int shownumber = 2131558755;

        public static final int sound_off_container_id = 2131558772;
        public static final int sound_off_id = 2131558768;
        public static final int square = 2131558452;

        /**标题栏**/
        public static final int title_bar = 2131558517;
        public static final int tv_title = 2131558518;
        public static final int unfollow = 2131558785;
        public static final int user_name = 2131558765;
        public static final int user_photo = 2131558764;
        public static final int user_photo_container = 2131558763;
        /**
         * volume_animation (2131559072) is the only id outside 2131558401 to 2131558803. It is
         * well above every other value in this holder, so range checks built from the other ids
         * would exclude it.
         */
        public static final int volume_animation = 2131559072;
        public static final int vioce_control_container = 2131558767;


        /**
         * The nine constants from here through SC take every value from 2131558453 to 2131558461
         * exactly once. Sorted by name (C, CE, CES, CS, CSE, EC, ECS, SC, SCE), their values climb
         * by one, but the declaration order here is different.
         */
        public static final int CES = 2131558455;
        public static final int CE = 2131558454;
        public static final int C = 2131558453;

        public static final int CSE = 2131558457;

        public static final int CS = 2131558456;

        public static final int ECS = 2131558459;
        public static final int EC = 2131558458;
        public static final int SCE = 2131558461;
        public static final int SC = 2131558460;

        /**
         * RCStroke (2131558475) is declared before RCFill (2131558474), so value order is the
         * reverse of declaration order. Both lie above the 2131558453 to 2131558461 run.
         */
        public static final int RCStroke=2131558475;

        public static final int RCFill=2131558474;
	}

	/**
	 * From rc_called_accept (2131165187) to rc_yesterday_format (2131165288), values rise by
	 * exactly one per declaration, giving 102 rc_ constants in name order with blank lines marking
	 * no gaps. The five constants before them lie outside that span.
	 */
	public static final class StringResources {
		/** 图片选择界面所使用的字符串**/ 
     	public static final int loaded_fail = 2131165428;
    	/**
    	 * Sorted by name, app_name (2131165335), donot_has_sdcard (2131165378), image_count
    	 * (2131165405), loaded_fail (2131165428) and no_images (2131165449) rise in value. They
    	 * are declared in a different order, though, and no two are adjacent.
    	 */
    	public static final int no_images = 2131165449;
    	public static final int donot_has_sdcard = 2131165378;
    	public static final int image_count = 2131165405;
    	
    	public static final int app_name = 2131165335;

		public static final int rc_called_accept = 2131165187;
		public static final int rc_called_is_calling = 2131165188;
		public static final int rc_called_not_accept = 2131165189;
		public static final int rc_called_on_hook = 2131165190;
		/**
		 * The capital L makes this name sort before rc_conversation_list_app_public_service under
		 * character comparison, which matches its lower value (2131165191 against 2131165192).
		 * Java names are case-sensitive, so the lowercase spelling refers to nothing here.
		 */
		public static final int rc_conversation_List_operation_failure = 2131165191;
		public static final int rc_conversation_list_app_public_service = 2131165192;
		public static final int rc_conversation_list_default_discussion_name = 2131165193;
		public static final int rc_conversation_list_dialog_cancel_top = 2131165194;
		public static final int rc_conversation_list_dialog_remove = 2131165195;
		public static final int rc_conversation_list_dialog_set_top = 2131165196;
		public static final int rc_conversation_list_empty_prompt = 2131165197;
		public static final int rc_conversation_list_my_chatroom = 2131165198;

		public static final int rc_conversation_list_my_customer_service = 2131165199;
		public static final int rc_conversation_list_my_discussion = 2131165200;
		public static final int rc_conversation_list_my_group = 2131165201;
		public static final int rc_conversation_list_my_private_conversation = 2131165202;
		public static final int rc_conversation_list_not_connected = 2131165203;
		public static final int rc_conversation_list_popup_cancel_top = 2131165204;


		/**
		 * rc_conversation_list_popup_set_top (2131165205) directly follows
		 * rc_conversation_list_popup_cancel_top (2131165204). The blank lines above do not mark a
		 * jump in value.
		 */
		public static final int rc_conversation_list_popup_set_top = 2131165205;
		public static final int rc_conversation_list_public_service = 2131165206;

		public static final int rc_conversation_list_system_conversation = 2131165207;
		public static final int rc_dialog_cancel = 2131165208;
		public static final int rc_dialog_item_message_copy = 2131165209;
		public static final int rc_dialog_item_message_delete = 2131165210;
		public static final int rc_dialog_ok = 2131165211;


		/**
		 * The nine rc_discussion_nt_msg_for_* strings run from 2131165212 to 2131165220 in name
		 * order, ending with rc_discussion_nt_msg_for_you.
		 */
		public static final int rc_discussion_nt_msg_for_add = 2131165212;


		public static final int rc_discussion_nt_msg_for_added = 2131165213;
		public static final int rc_discussion_nt_msg_for_exit = 2131165214;
		public static final int rc_discussion_nt_msg_for_is_open_invite_close = 2131165215;
		public static final int rc_discussion_nt_msg_for_is_open_invite_open = 2131165216;
		public static final int rc_discussion_nt_msg_for_removed = 2131165217;
		public static final int rc_discussion_nt_msg_for_rename = 2131165218;
		public static final int rc_discussion_nt_msg_for_who_removed = 2131165219;

		public static final int rc_discussion_nt_msg_for_you = 2131165220;
		public static final int rc_exit_calling = 2131165221;
		public static final int rc_file_not_exist = 2131165222;
		public static final int rc_info_forbidden_to_talk = 2131165223;
		public static final int rc_info_not_in_chatroom = 2131165224;
		public static final int rc_info_not_in_discussion = 2131165225;
		public static final int rc_info_not_in_group = 2131165226;
		public static final int rc_input_send = 2131165227;
		public static final int rc_input_voice = 2131165228;

		/**
		 * The rc_message_content_* strings take 2131165229 to 2131165233. rc_message_unknown and
		 * rc_message_unread_count follow at 2131165234 and 2131165235.
		 */
		public static final int rc_message_content_draft = 2131165229;
		public static final int rc_message_content_image = 2131165230;

		public static final int rc_message_content_location = 2131165231;

		public static final int rc_message_content_rich_text = 2131165232;
		public static final int rc_message_content_voice = 2131165233;
		public static final int rc_message_unknown = 2131165234;
		public static final int rc_message_unread_count = 2131165235;
		public static final int rc_name = 2131165236;
		public static final int rc_network_error = 2131165237;
		public static final int rc_network_exception = 2131165238;
		public static final int rc_network_is_busy = 2131165239;
		public static final int rc_notice_connecting = 2131165240;
		public static final int rc_notice_create_discussion = 2131165241;


		public static final int rc_notice_create_discussion_fail = 2131165242;
		public static final int rc_notice_data_is_loading = 2131165243;
		public static final int rc_notice_disconnect = 2131165244;
		public static final int rc_notice_download_fail = 2131165245;
		public static final int rc_notice_enter_chatroom = 2131165246;
		public static final int rc_notice_input_conversation_error = 2131165247;
		public static final int rc_notice_load_data_fail = 2131165248;
		public static final int rc_notice_network_unavailable = 2131165249;
		/**
		 * rc_notice_select_one_picture_at_last (2131165250) is a string handle and shares no value
		 * with any id or layout, because this holder's range lies wholly between LayoutResources
		 * and IdResources.
		 */
		public static final int rc_notice_select_one_picture_at_last = 2131165250;
		public static final int rc_notice_tick = 2131165251;
		public static final int rc_notification_contact = 2131165252;

		public static final int rc_notification_msg = 2131165253;
		public static final int rc_notification_send = 2131165254;
		public static final int rc_notification_ticker_text = 2131165255;
		/**
		 * The four rc_plugins_* strings take 2131165256 to 2131165259 in name order: camera,
		 * image, location, voip.
		 */
		public static final int rc_plugins_camera = 2131165256;
		public static final int rc_plugins_image = 2131165257;

		public static final int rc_plugins_location = 2131165258;

		public static final int rc_plugins_voip = 2131165259;
		public static final int rc_pub_service_info_account = 2131165260;
		public static final int rc_pub_service_info_description = 2131165261;
		public static final int rc_pub_service_info_enter = 2131165262;
		public static final int rc_pub_service_info_follow = 2131165263;

		public static final int rc_pub_service_info_unfollow = 2131165264;
		public static final int rc_read_all = 2131165265;
		public static final int rc_rejected_by_blacklist_prompt = 2131165266;
		public static final int rc_send_format = 2131165267;


		/**
		 * The eight rc_setting_* strings through rc_setting_name span 2131165268 to 2131165275.
		 * rc_setting_set_top and rc_setting_set_top_fail continue at 2131165276 and 2131165277.
		 */
		public static final int rc_setting_clear_msg_fail = 2131165268;
		public static final int rc_setting_clear_msg_name = 2131165269;
		public static final int rc_setting_clear_msg_prompt = 2131165270;
		public static final int rc_setting_clear_msg_success = 2131165271;
		public static final int rc_setting_conversation_notify = 2131165272;
		public static final int rc_setting_conversation_notify_fail = 2131165273;
		public static final int rc_setting_get_conversation_notify_fail = 2131165274;
		public static final int rc_setting_name = 2131165275;

		public static final int rc_setting_set_top = 2131165276;
		public static final int rc_setting_set_top_fail = 2131165277;
		public static final int rc_voice_cancel = 2131165278;

		/**
		 * The rc_voice_* strings from rc_voice_cancel (2131165278) to rc_voice_short (2131165284)
		 * stay in name order. rc_voice_dialog_* falls between cancel and failure because "d" sorts
		 * after "c".
		 */
		public static final int rc_voice_dialog_cancel_send = 2131165279;
		public static final int rc_voice_dialog_swipe = 2131165280;
		public static final int rc_voice_dialog_time_short = 2131165281;
		public static final int rc_voice_failure = 2131165282;
		public static final int rc_voice_rec = 2131165283;
		public static final int rc_voice_short = 2131165284;
		public static final int rc_voip_cpu_error = 2131165285;
		public static final int rc_waiting = 2131165286;
		public static final int rc_yes = 2131165287;
		public static final int rc_yesterday_format = 2131165288;
	}

	/**
	 * Values span 2130903046 to 2130903168. The rc_ layouts from rc_ac_albums (2130903107) to
	 * rc_wi_vo_provider (2130903168) rise by one per declaration, 62 constants in all. The ten
	 * constants above them lie below 2130903107.
	 */
	public static final class LayoutResources {
		/** 图片选择界面所使用的布局**/ 
		public static final int loading_layout = 2130903097;
    	public static final int activity_main = 2130903056;
    	
    	/**
    	 * Sorted by name, the nine non-rc layouts rise in value: activity_choose_dialog
    	 * (2130903046), activity_clipimage (2130903047), activity_image_browse (2130903051),
    	 * activity_image_list (2130903052), activity_main (2130903056), activity_ui_main
    	 * (2130903070), image_group_item (2130903093), image_list_item (2130903094),
    	 * loading_layout (2130903097). Their declaration order differs.
    	 */
    	public static final int activity_choose_dialog=2130903046;
    	public static final int activity_image_list=2130903052;
    	public static final int activity_ui_main=2130903070;
    	public static final int image_group_item=2130903093;
    	public static final int image_list_item=2130903094;
    	
    	public static final int activity_image_browse = 2130903051;

    	public static final int activity_clipimage=2130903047;

        public static final int rc_ac_albums = 2130903107;
        public static final int rc_ac_camera = 2130903108;
        public static final int rc_ac_preview = 2130903109;
        public static final int rc_ac_selected_pictrue = 2130903110;
        public static final int rc_ac_webview = 2130903111;
        public static final int rc_activity = 2130903112;
        public static final int rc_calledside_layout = 2130903113;
        public static final int rc_callside_layout = 2130903114;
        public static final int rc_fr_conversation = 2130903115;
        public static final int rc_fr_conversation_member_list = 2130903116;
        public static final int rc_fr_conversationlist = 2130903117;
        public static final int rc_fr_dialog_alter = 2130903118;
        public static final int rc_fr_messageinput = 2130903119;
        public static final int rc_fr_messagelist = 2130903120;
        /**
         * rc_fr_photo (2130903121) and rc_fr_photo2 (2130903122) are consecutive, so the digit
         * suffix marks a separate constant, not an index.
         */
        public static final int rc_fr_photo = 2130903121;
        public static final int rc_fr_photo2 = 2130903122;
        public static final int rc_fr_public_service_inf = 2130903123;


        public static final int rc_fr_public_service_search = 2130903124;
        public static final int rc_fr_public_service_sub_list = 2130903125;
        public static final int rc_fr_test = 2130903126;
        public static final int rc_fragment_base_setting = 2130903127;
        public static final int rc_item_albums = 2130903128;
        public static final int rc_item_app_service_conversation = 2130903129;
        public static final int rc_item_base_conversation = 2130903130;
        /**
         * Same simple name as IdResources.rc_item_conversation (2131558428). Here it is a layout
         * handle in the 2130903107 to 2130903168 run.
         */
        public static final int rc_item_conversation = 2130903131;
        public static final int rc_item_conversation_member = 2130903132;
        public static final int rc_item_discussion_conversation = 2130903133;
        public static final int rc_item_discussion_notification_message = 2130903134;


        public static final int rc_item_group_conversation = 2130903135;
        public static final int rc_item_image_message = 2130903136;
        public static final int rc_item_information_notification_message = 2130903137;
        public static final int rc_item_location_message = 2130903138;
        public static final int rc_item_message = 2130903139;
        public static final int rc_item_preview_fragment = 2130903140;
        public static final int rc_item_progress = 2130903141;
        public static final int rc_item_public_service_conversation = 2130903142;
        public static final int rc_item_public_service_input_menu = 2130903143;



        /**
         * From rc_item_public_service_input_menu (2130903143) to rc_item_rich_content_message
         * (2130903151), values keep rising by one across the blank lines, in name order.
         */
        public static final int rc_item_public_service_input_menu_item = 2130903144;
        public static final int rc_item_public_service_input_menus = 2130903145;
        public static final int rc_item_public_service_list = 2130903146;
        public static final int rc_item_public_service_message = 2130903147;
        public static final int rc_item_public_service_multi_rich_content_message = 2130903148;
        public static final int rc_item_public_service_rich_content_message = 2130903149;
        public static final int rc_item_public_service_search = 2130903150;
        public static final int rc_item_rich_content_message = 2130903151;

        public static final int rc_item_system_conversation = 2130903152;
        public static final int rc_item_text_message = 2130903153;
        public static final int rc_item_voice_message = 2130903154;

        public static final int rc_ui_voice_cover = 2130903155;
        public static final int rc_wi_block = 2130903156;
        public static final int rc_wi_block_popup = 2130903157;
        public static final int rc_wi_emoji_grid = 2130903158;
        public static final int rc_wi_emoji_txt = 2130903159;
        public static final int rc_wi_ext_pager = 2130903160;
        public static final int rc_wi_input = 2130903161;
        public static final int rc_wi_notice = 2130903162;

        public static final int rc_wi_notification_loading = 2130903163;
        public static final int rc_wi_plugins = 2130903164;
        public static final int rc_wi_text_btn = 2130903165;
        public static final int rc_wi_txt_provider = 2130903166;
        public static final int rc_wi_vo_popup = 2130903167;
        public static final int rc_wi_vo_provider = 2130903168;
	}


   /**
    * Values fall in three unbroken runs plus eight scattered constants. The runs are the rc_
    * drawables (2130837676 to 2130837817, 142 constants), the setting_ drawables (2130837829 to
    * 2130837837, nine), and the u-prefixed drawables (2130837908 to 2130838037, 130). The eight
    * others all lie below 2130837676.
    */
   public static final class DrawableResources {
	    /** 图片选择界面所使用到的图片**/ 
       public static final int ic_check_box_selected = 2130837567;
       public static final int ic_check_box_disselected = 2130837566;
       public static final int back_arrow = 2130837506;
       public static final int check_box_selector = 2130837520;
    

	   /**
	    * logo (2130837661) and pic_thumb (2130837673) sit between the other scattered drawables
	    * and the rc_ run, with no runs of their own.
	    */
	   public static final int logo = 2130837661;
       public static final int pic_thumb = 2130837673;
   

       public static final int rc_add_people = 2130837676;
       public static final int rc_an_voice_receive = 2130837677;
       public static final int rc_an_voice_sent = 2130837678;
       public static final int rc_bar_back = 2130837679;
       public static final int rc_bar_logo = 2130837680;
       public static final int rc_bar_more = 2130837681;
       public static final int rc_bg_albums_spinner = 2130837682;
       public static final int rc_bg_editinput = 2130837683;
       public static final int rc_bg_item = 2130837684;
       public static final int rc_bg_menu = 2130837685;
       public static final int rc_bg_text_hover = 2130837686;
       public static final int rc_bg_text_normal = 2130837687;
       public static final int rc_bg_voice_popup = 2130837688;
       public static final int rc_btn_answer_selector = 2130837689;
       public static final int rc_btn_finish_selector = 2130837690;
       public static final int rc_btn_hands_free_selector = 2130837691;
       public static final int rc_btn_input = 2130837692;
       public static final int rc_btn_over_selector = 2130837693;
       public static final int rc_btn_pub_service_enter_hover = 2130837694;
       public static final int rc_btn_pub_service_enter_normal = 2130837695;
       public static final int rc_btn_pub_service_follow_hover = 2130837696;


       public static final int rc_btn_pub_service_follow_normal = 2130837697;
       public static final int rc_btn_public_service_enter_selector = 2130837698;
       public static final int rc_btn_public_service_unfollow_selector = 2130837699;
       public static final int rc_btn_refuse_selector = 2130837700;
       /**
        * rc_btn_send, rc_btn_send_hover and rc_btn_send_normal take 2130837701 to 2130837703. The
        * rc_btn_voice trio repeats the pattern at 2130837705 to 2130837707.
        */
       public static final int rc_btn_send = 2130837701;
       public static final int rc_btn_send_hover = 2130837702;
       public static final int rc_btn_send_normal = 2130837703;
       public static final int rc_btn_sound_off_selector = 2130837704;
       public static final int rc_btn_voice = 2130837705;
       public static final int rc_btn_voice_hover = 2130837706;
       public static final int rc_btn_voice_normal = 2130837707;
       /**
        * Each rc_call_* image and its _down form are consecutive. For example, rc_call_answer is
        * 2130837708 and rc_call_answer_down is 2130837709; the over and refuse pairs follow at
        * 2130837710 to 2130837713.
        */
       public static final int rc_call_answer = 2130837708;
       public static final int rc_call_answer_down = 2130837709;
       public static final int rc_call_over = 2130837710;
       public static final int rc_call_over_down = 2130837711;
       public static final int rc_call_refuse = 2130837712;
       public static final int rc_call_refuse_down = 2130837713;
       public static final int rc_checkbox_normal = 2130837714;
       public static final int rc_checkbox_pressed = 2130837715;
       public static final int rc_conversation_list_msg_send_failure = 2130837716;


       public static final int rc_conversation_list_msg_sending = 2130837717;
       public static final int rc_conversation_newmsg = 2130837718;
       public static final int rc_default_discussion_portrait = 2130837719;
       public static final int rc_default_group_portrait = 2130837720;
       public static final int rc_default_portrait = 2130837721;
       public static final int rc_ed_pub_service_search_hover = 2130837722;
       public static final int rc_ed_pub_service_search_normal = 2130837723;
       public static final int rc_ed_public_service_search_selector = 2130837724;
       public static final int rc_hands_free = 2130837725;
       public static final int rc_hands_free_disable = 2130837726;
       public static final int rc_hands_free_down = 2130837727;
       /**
        * rc_ic_albums_checked (2130837728) precedes rc_ic_albums_normal (2130837729) because of
        * name order, not because of any state order.
        */
       public static final int rc_ic_albums_checked = 2130837728;
       public static final int rc_ic_albums_normal = 2130837729;
       public static final int rc_ic_bubble_left = 2130837730;

       public static final int rc_ic_bubble_no_left = 2130837731;
       public static final int rc_ic_bubble_no_right = 2130837732;
       public static final int rc_ic_bubble_right = 2130837733;
       public static final int rc_ic_bubble_white = 2130837734;
       public static final int rc_ic_camera = 2130837735;
       public static final int rc_ic_def_coversation_portrait = 2130837736;
       public static final int rc_ic_def_msg_portrait = 2130837737;
       public static final int rc_ic_def_rich_content = 2130837738;
       public static final int rc_ic_delete = 2130837739;
       public static final int rc_ic_emoji_block = 2130837740;
       public static final int rc_ic_extend = 2130837741;
       public static final int rc_ic_extend_normal = 2130837742;
       public static final int rc_ic_extend_selected = 2130837743;
       public static final int rc_ic_keyboard = 2130837744;
       public static final int rc_ic_keyboard_normal = 2130837745;
       public static final int rc_ic_keyboard_selected = 2130837746;
       public static final int rc_ic_location = 2130837747;
       public static final int rc_ic_location_item_default = 2130837748;
       public static final int rc_ic_menu_keyboard = 2130837749;
       public static final int rc_ic_message_block = 2130837750;
       public static final int rc_ic_notice_loading = 2130837751;

       public static final int rc_ic_notice_point = 2130837752;
       public static final int rc_ic_notice_wraning = 2130837753;
       public static final int rc_ic_phone = 2130837754;
       public static final int rc_ic_picture = 2130837755;
       public static final int rc_ic_portrait_voip = 2130837756;
       public static final int rc_ic_setting_friends_add = 2130837757;
       public static final int rc_ic_setting_friends_delete = 2130837758;
       public static final int rc_ic_smiley = 2130837759;
       public static final int rc_ic_smiley_normal = 2130837760;
       public static final int rc_ic_smiley_selected = 2130837761;
       public static final int rc_ic_text = 2130837762;
       public static final int rc_ic_trangle = 2130837763;
       public static final int rc_ic_voice = 2130837764;
       public static final int rc_ic_voice_normal = 2130837765;
       public static final int rc_ic_voice_receive = 2130837766;
       /**
        * rc_ic_voice_receive_play1 to play3 take 2130837767 to 2130837769, so play1 + 2 equals
        * play3. The sent set repeats this at 2130837772 to 2130837774.
        */
       public static final int rc_ic_voice_receive_play1 = 2130837767;


       public static final int rc_ic_voice_receive_play2 = 2130837768;
       public static final int rc_ic_voice_receive_play3 = 2130837769;
       public static final int rc_ic_voice_selected = 2130837770;
       public static final int rc_ic_voice_sent = 2130837771;
       public static final int rc_ic_voice_sent_play1 = 2130837772;
       public static final int rc_ic_voice_sent_play2 = 2130837773;
       public static final int rc_ic_voice_sent_play3 = 2130837774;
       /**
        * rc_ic_volume_1 through rc_ic_volume_8 take 2130837775 to 2130837782, so rc_ic_volume_1 +
        * (n - 1) equals rc_ic_volume_n for n from 1 to 8. For example, 2130837775 + 4 =
        * 2130837779, which is rc_ic_volume_5. The next value, 2130837783, is rc_ic_volume_cancel.
        */
       public static final int rc_ic_volume_1 = 2130837775;
       public static final int rc_ic_volume_2 = 2130837776;
       public static final int rc_ic_volume_3 = 2130837777;
       public static final int rc_ic_volume_4 = 2130837778;
       public static final int rc_ic_volume_5 = 2130837779;
       public static final int rc_ic_volume_6 = 2130837780;
       public static final int rc_ic_volume_7 = 2130837781;
       public static final int rc_ic_volume_8 = 2130837782;
       public static final int rc_ic_volume_cancel = 2130837783;
       public static final int rc_ic_volume_wraning = 2130837784;


       public static final int rc_ic_warning = 2130837785;
       public static final int rc_img_camera = 2130837786;
       public static final int rc_item_list_selector = 2130837787;
       public static final int rc_item_top_list_selector = 2130837788;
       public static final int rc_mebmer_delete = 2130837789;
       public static final int rc_photo_checkbox = 2130837790;
       public static final int rc_precheckbox_normal = 2130837791;
       public static final int rc_precheckbox_pressed = 2130837792;
       public static final int rc_preview_checkbox = 2130837793;
       public static final int rc_public_service_menu_bg = 2130837794;
       public static final int rc_radio_button_off = 2130837795;
       public static final int rc_radio_button_on = 2130837796;
       /**
        * Values follow the spelling of the number words, not their meaning. rc_receive_voice_one
        * is 2130837797, three is 2130837798 and two is 2130837799, so two is greater than three.
        * The rc_send_voice_* trio at 2130837800 to 2130837802 behaves the same way.
        */
       public static final int rc_receive_voice_one = 2130837797;
       public static final int rc_receive_voice_three = 2130837798;
       public static final int rc_receive_voice_two = 2130837799;
       public static final int rc_send_voice_one = 2130837800;
       public static final int rc_send_voice_three = 2130837801;
       public static final int rc_send_voice_two = 2130837802;
       public static final int rc_sound_off = 2130837803;
       public static final int rc_sound_off_disable = 2130837804;
       public static final int rc_sound_off_down = 2130837805;
       public static final int rc_switch_btn = 2130837806;


       public static final int rc_unread_count_bg = 2130837807;
       public static final int rc_unread_message_count = 2130837808;
       public static final int rc_voice_icon_left = 2130837809;
       public static final int rc_voice_icon_right = 2130837810;
       public static final int rc_voice_unread = 2130837811;
       public static final int rc_voide_message_unread = 2130837812;
       /**
        * rc_volume_four (2130837813), one, three, two and zero (2130837817) rise in name order.
        * rc_volume_zero therefore holds the largest value, and arithmetic by spoken number lands
        * on the wrong constant.
        */
       public static final int rc_volume_four = 2130837813;
       public static final int rc_volume_one = 2130837814;
       public static final int rc_volume_three = 2130837815;
       public static final int rc_volume_two = 2130837816;
       public static final int rc_volume_zero = 2130837817;
       /**
        * The setting_ drawables take 2130837829 to 2130837837 in groups of three, down then one
        * then up, each ordered as nor, pressed, selector. For example, setting_one_nor is
        * 2130837832 and setting_one_selector is 2130837834.
        */
       public static final int setting_down_nor = 2130837829;
       public static final int setting_down_pressed = 2130837830;
       public static final int setting_down_selector = 2130837831;
       public static final int setting_one_nor = 2130837832;

       public static final int setting_one_pressed = 2130837833;
       public static final int setting_one_selector = 2130837834;
       public static final int setting_up_nor = 2130837835;
       public static final int setting_up_pressed = 2130837836;
       public static final int setting_up_selector = 2130837837;




       /**
        * From u1f004 (2130837908) to u2b50 (2130838037), values rise by one per declaration across
        * the blank lines, with names sorted character by character. The offset of any of these
        * from u1f004 ranges from 0 to 129.
        */
       public static final int u1f004 = 2130837908;
       public static final int u1f30f = 2130837909;
       public static final int u1f319 = 2130837910;
       public static final int u1f332 = 2130837911;
       public static final int u1f339 = 2130837912;
       public static final int u1f33b = 2130837913;
       public static final int u1f349 = 2130837914;



       public static final int u1f356 = 2130837915;
       public static final int u1f35a = 2130837916;
       public static final int u1f366 = 2130837917;
       public static final int u1f36b = 2130837918;
       public static final int u1f377 = 2130837919;
       public static final int u1f37b = 2130837920;
       public static final int u1f381 = 2130837921;
       public static final int u1f382 = 2130837922;
       public static final int u1f384 = 2130837923;
       public static final int u1f389 = 2130837924;
       public static final int u1f393 = 2130837925;
       public static final int u1f3a4 = 2130837926;
       public static final int u1f3b2 = 2130837927;
       public static final int u1f3b5 = 2130837928;
       public static final int u1f3c0 = 2130837929;
       public static final int u1f3c2 = 2130837930;
       public static final int u1f3e1 = 2130837931;
       public static final int u1f434 = 2130837932;


       public static final int u1f436 = 2130837933;
       public static final int u1f437 = 2130837934;
       public static final int u1f44a = 2130837935;
       public static final int u1f44c = 2130837936;
       public static final int u1f44d = 2130837937;
       public static final int u1f44e = 2130837938;
       public static final int u1f44f = 2130837939;
       public static final int u1f451 = 2130837940;
       public static final int u1f46a = 2130837941;
       public static final int u1f46b = 2130837942;
       public static final int u1f47b = 2130837943;
       public static final int u1f47c = 2130837944;
       public static final int u1f47d = 2130837945;
       public static final int u1f47f = 2130837946;
       public static final int u1f484 = 2130837947;
       public static final int u1f48a = 2130837948;
       public static final int u1f48b = 2130837949;
       public static final int u1f48d = 2130837950;
       public static final int u1f494 = 2130837951;

       public static final int u1f4a1 = 2130837952;
       public static final int u1f4a2 = 2130837953;
       public static final int u1f4a3 = 2130837954;
       public static final int u1f4a4 = 2130837955;
       public static final int u1f4a9 = 2130837956;
       public static final int u1f4aa = 2130837957;
       public static final int u1f4b0 = 2130837958;
       public static final int u1f4da = 2130837959;
       public static final int u1f4de = 2130837960;
       public static final int u1f4e2 = 2130837961;
       public static final int u1f525 = 2130837962;
       public static final int u1f52b = 2130837963;
       public static final int u1f556 = 2130837964;
       public static final int u1f600 = 2130837965;
       public static final int u1f601 = 2130837966;
       public static final int u1f602 = 2130837967;
       public static final int u1f603 = 2130837968;
       public static final int u1f605 = 2130837969;

       public static final int u1f606 = 2130837970;
       public static final int u1f607 = 2130837971;
       public static final int u1f608 = 2130837972;
       public static final int u1f609 = 2130837973;
       public static final int u1f60a = 2130837974;
       public static final int u1f60b = 2130837975;
       public static final int u1f60c = 2130837976;
       public static final int u1f60d = 2130837977;
       public static final int u1f60e = 2130837978;
       public static final int u1f60f = 2130837979;
       public static final int u1f611 = 2130837980;
       public static final int u1f612 = 2130837981;
       public static final int u1f613 = 2130837982;
       public static final int u1f614 = 2130837983;
       public static final int u1f615 = 2130837984;
       public static final int u1f616 = 2130837985;
       public static final int u1f618 = 2130837986;
       public static final int u1f61a = 2130837987;
       public static final int u1f61c = 2130837988;

       public static final int u1f61d = 2130837989;
       public static final int u1f61e = 2130837990;
       public static final int u1f61f = 2130837991;
       public static final int u1f621 = 2130837992;
       public static final int u1f622 = 2130837993;
       public static final int u1f623 = 2130837994;
       public static final int u1f624 = 2130837995;
       public static final int u1f628 = 2130837996;
       public static final int u1f629 = 2130837997;
       public static final int u1f62a = 2130837998;
       public static final int u1f62b = 2130837999;
       public static final int u1f62c = 2130838000;
       public static final int u1f62d = 2130838001;
       public static final int u1f62e = 2130838002;
       public static final int u1f62f = 2130838003;
       public static final int u1f630 = 2130838004;
       public static final int u1f631 = 2130838005;
       public static final int u1f632 = 2130838006;
       public static final int u1f633 = 2130838007;
       public static final int u1f634 = 2130838008;
       public static final int u1f635 = 2130838009;
       public static final int u1f636 = 2130838010;
       public static final int u1f637 = 2130838011;
       public static final int u1f648 = 2130838012;
       public static final int u1f649 = 2130838013;
       public static final int u1f64a = 2130838014;
       public static final int u1f64f = 2130838015;
       public static final int u1f680 = 2130838016;
       public static final int u1f6ab = 2130838017;
       public static final int u1f6b2 = 2130838018;
       public static final int u1f6bf = 2130838019;
       /**
        * u23f0 (2130838020) follows u1f6bf (2130838019) because names compare character by
        * character and "2" sorts after "1" in the second place. Name length plays no part in the
        * order.
        */
       public static final int u23f0 = 2130838020;
       public static final int u23f3 = 2130838021;
       public static final int u2600 = 2130838022;
       public static final int u2601 = 2130838023;
       public static final int u2614 = 2130838024;
       public static final int u2615 = 2130838025;
       public static final int u261d = 2130838026;
       public static final int u263a = 2130838027;
       public static final int u26a1 = 2130838028;
       public static final int u26bd = 2130838029;
       public static final int u26c4 = 2130838030;
       public static final int u26c5 = 2130838031;
       public static final int u270a = 2130838032;
       public static final int u270b = 2130838033;
       public static final int u270c = 2130838034;
       public static final int u270f = 2130838035;
       public static final int u2744 = 2130838036;
       /**
        * u2b50 is the last and largest of the u-prefixed values (2130838037), and the highest
        * value in DrawableResources. It is still below LayoutResources' lowest value, 2130903046.
        */
       public static final int u2b50 = 2130838037;


       /**
        * ic_launcher (2130837596) and head (2130837543) are declared after the runs but lie below
        * all three of them in value.
        */
       public static final int ic_launcher = 2130837596;
       public static final int head = 2130837543;
   }
}
