package com.ralsato.album;

public final class R {

	public static final class string {
		public static int album = 2132017468;

		public static int album_all_photo = 2132017471;

		public static int album_background = 2132017473;

		public static int album_can_only_choose_one = 2132017474;

		public static int album_choose_image = 2132017475;

		public static int album_color_box = 2132017476;

		public static int album_customize_size = 2132017477;

		public static int album_cutout_import = 2132017478;

		public static int album_foreground = 2132017479;

		public static int album_gallery = 2132017480;

		public static int album_image = 2132017481;

		public static int album_image_loading_failed = 2132017482;

		public static int album_import = 2132017483;

		public static int album_least_selelct_one = 2132017484;

		public static int album_mask = 2132017485;

		public static int album_more = 2132017486;

		public static int album_multiple_choice = 2132017487;

		public static int album_multiple_choice_max = 2132017488;

		public static int album_multiple_choice_tip = 2132017489;

		public static int album_permission_hint = 2132017490;

		public static int album_photo = 2132017491;

		public static int album_recently = 2132017492;

		public static int album_recommend_to_you = 2132017493;

		public static int album_reminder = 2132017494;

		public static int album_size_ratio = 2132017495;

		public static int album_solid_color = 2132017496;

		public static int album_system = 2132017497;

		public static int album_video = 2132017499;

		public static int batch_matting_number = 2132017652;

		public static int camera = 2132017744;

		public static int color_title = 2132017812;

		public static int crop_and_cutoff = 2132017863;

		public static int error_click_retry = 2132018118;

		public static int error_network_not_material = 2132018125;

		public static int error_network_not_result = 2132018126;

		public static int error_network_please_check = 2132018127;

		public static int finish = 2132018328;

		public static int finish_editing = 2132018329;

		public static int first_to_batch_matting = 2132018339;

		public static int i_want_more = 2132018821;

		public static int immediate_cutoff = 2132018906;

		public static int label_historical_record = 2132019078;

		public static int max_select = 2132019555;

		public static int search_image = 2132020247;

		public static int search_sticker = 2132020249;

		public static int sticker_click_feedback = 2132020398;

		public static int sticker_copyright_tips = 2132020399;

		public static int sticker_mine_add = 2132020401;

		public static int sticker_mine_delete_dialog_content = 2132020402;

		public static int sticker_mine_edit = 2132020403;

		public static int sticker_not_find_want_material = 2132020405;

		public static int title_activity_new_album = 2132020573;

		private string() {
		}
	}

	public static final class style {
		public static int AppTheme = 2132082701;

		public static int chipTextApp = 2132083984;

		public static int effectsItemCardImgStyle = 2132083989;

		public static int effectsItemImgStyle = 2132083990;

		public static int fragment_paging_album_tv_album = 2132083991;

		public static int selImageSelectEffectStyle = 2132084090;

		private style() {
		}
	}

	public static final class array {
		public static int all_colors = 2130903041;

		private array() {
		}
	}

	public static final class id {
		public static int ad_banner = 2131361935;

		public static int album_fragment_id = 2131361966;

		public static int album_item_all_photo = 2131361967;

		public static int album_item_bubble = 2131361968;

		public static int album_item_head_title = 2131361969;

		public static int album_item_more = 2131361970;

		public static int album_item_multiple_choice = 2131361971;

		public static int btn_add = 2131362149;

		public static int btn_edit = 2131362175;

		public static int btn_retry = 2131362196;

		public static int cancel = 2131362235;

		public static int cardView = 2131362247;

		public static int chip_group = 2131362321;

		public static int clTop = 2131362329;

		public static int cl_classificaton = 2131362338;

		public static int cl_empty = 2131362363;

		public static int cl_error = 2131362365;

		public static int cl_permission = 2131362397;

		public static int cl_root = 2131362405;

		public static int color_list = 2131362494;

		public static int downGuideEnd = 2131362747;

		public static int downGuideStart = 2131362748;

		public static int ed_height = 2131362785;

		public static int ed_width = 2131362790;

		public static int fl_context = 2131362963;

		public static int fl_folder = 2131362966;

		public static int fl_search = 2131362975;

		public static int fl_search11 = 2131362976;

		public static int foreground_background_selector = 2131362992;

		public static int group1 = 2131363056;

		public static int group2 = 2131363057;

		public static int guide_line_center = 2131363068;

		public static int head_layout = 2131363081;

		public static int head_tv_sticker = 2131363083;

		public static int i_want_more = 2131363126;

		public static int image = 2131363152;

		public static int include_serach = 2131363210;

		public static int item_head = 2131363295;

		public static int item_image = 2131363297;

		public static int item_image_list = 2131363299;

		public static int ivClearHistory = 2131363366;

		public static int iv_album_back = 2131363373;

		public static int iv_album_confirm = 2131363374;

		public static int iv_back = 2131363379;

		public static int iv_camera = 2131363409;

		public static int iv_delete = 2131363449;

		public static int iv_delete_mask = 2131363451;

		public static int iv_download = 2131363453;

		public static int iv_error = 2131363457;

		public static int iv_image = 2131363479;

		public static int iv_item_img = 2131363482;

		public static int iv_lock = 2131363491;

		public static int iv_mine_empty = 2131363496;

		public static int iv_mine_error = 2131363497;

		public static int iv_mine_select = 2131363498;

		public static int iv_save = 2131363534;

		public static int iv_save_mask = 2131363535;

		public static int iv_search = 2131363537;

		public static int iv_select = 2131363538;

		public static int iv_sticker = 2131363548;

		public static int iv_video = 2131363573;

		public static int iv_vip = 2131363581;

		public static int l_empty_data_error = 2131363596;

		public static int l_empty_empty = 2131363597;

		public static int l_empty_net_error = 2131363598;

		public static int layer = 2131363603;

		public static int left_bottom = 2131363636;

		public static int left_top = 2131363640;

		public static int message = 2131363931;

		public static int mi_page = 2131363932;

		public static int name = 2131364034;

		public static int pb_download_bar = 2131364144;

		public static int recyclerView = 2131364240;

		public static int right_bottom = 2131364285;

		public static int right_top = 2131364291;

		public static int riv_stick_image = 2131364298;

		public static int rl_head_layout = 2131364313;

		public static int rootLayout = 2131364328;

		public static int rv_album = 2131364363;

		public static int rv_album_name_list = 2131364364;

		public static int rv_image_list_view = 2131364395;

		public static int rv_stick = 2131364423;

		public static int rv_stick_menu = 2131364424;

		public static int searchHistoryLayout = 2131364492;

		public static int searchView = 2131364495;

		public static int shimmerConstraintLayout = 2131364575;

		public static int siv_back = 2131364596;

		public static int skv_loading = 2131364679;

		public static int srl = 2131364719;

		public static int stickerRecycler = 2131364743;

		public static int stv_album_crop = 2131364753;

		public static int stv_album_import = 2131364754;

		public static int stv_album_title = 2131364755;

		public static int stv_album_watermark_go = 2131364756;

		public static int stv_cancel = 2131364781;

		public static int stv_item_type_name = 2131364809;

		public static int stv_select_all = 2131364843;

		public static int stv_stick_mine = 2131364853;

		public static int title = 2131365027;

		public static int tv_camera_title = 2131365229;

		public static int tv_cancel = 2131365230;

		public static int tv_classification_name = 2131365240;

		public static int tv_confirm = 2131365260;

		public static int tv_content = 2131365263;

		public static int tv_copyright_tips = 2131365270;

		public static int tv_duration = 2131365316;

		public static int tv_folder_name = 2131365343;

		public static int tv_folder_size = 2131365344;

		public static int tv_height = 2131365371;

		public static int tv_history = 2131365374;

		public static int tv_more = 2131365413;

		public static int tv_multiple_choice = 2131365415;

		public static int tv_name = 2131365416;

		public static int tv_permission_edit = 2131365455;

		public static int tv_permission_hint = 2131365456;

		public static int tv_search_cancel = 2131365513;

		public static int tv_select_all = 2131365518;

		public static int tv_size = 2131365527;

		public static int tv_sticker_feedback = 2131365545;

		public static int tv_system_album = 2131365560;

		public static int tv_title = 2131365578;

		public static int tv_width = 2131365621;

		public static int vStub_empty1 = 2131365679;

		public static int vStub_empty_error = 2131365680;

		public static int vStub_ent_erroe = 2131365681;

		public static int vStub_error1 = 2131365683;

		public static int v_select_bg = 2131365695;

		public static int view_pager = 2131365770;

		public static int vipGuide = 2131365803;

		public static int vp_sticker = 2131365832;

		private id() {
		}
	}

	public static final class attr {
		public static int niv_autoAdjustTextSize = 2130969917;

		public static int niv_bgColor = 2130969918;

		public static int niv_bgSize = 2130969919;

		public static int niv_maskColor = 2130969920;

		public static int niv_num = 2130969921;

		public static int niv_positionX = 2130969922;

		public static int niv_positionY = 2130969923;

		public static int niv_position_type = 2130969924;

		public static int niv_show = 2130969925;

		public static int niv_textColor = 2130969926;

		public static int niv_textSize = 2130969927;

		public static int niv_transparentTextEnabled = 2130969928;

		public static int nv_autoAdjustTextSize = 2130969933;

		public static int nv_bgColor = 2130969934;

		public static int nv_num = 2130969935;

		public static int nv_textColor = 2130969936;

		public static int nv_textSize = 2130969937;

		public static int nv_transparentTextEnabled = 2130969938;

		private attr() {
		}
	}

	public static final class color {
		public static int album_item_head_menu_textColor = 2131099691;

		public static int album_item_head_title_textColor = 2131099692;

		public static int btn_album_select = 2131099822;

		public static int skin_btn_selection_color = 2131101214;

		public static int skin_color_title = 2131101215;

		public static int skin_default_text_color = 2131101216;

		public static int skin_disable_text_color = 2131101217;

		public static int skin_select_text_color = 2131101218;

		public static int template_left_title = 2131101257;

		public static int template_main_bg_color = 2131101258;

		private color() {
		}
	}

	public static final class dimen {
		public static int album_head_back_iv_height = 2131165280;

		public static int album_item_head_height = 2131165281;

		public static int album_item_head_menu_textSize = 2131165282;

		public static int album_item_head_title_textSize = 2131165283;

		public static int fragment_paging_album_stv_album_import_height = 2131166013;

		public static int fragment_paging_album_stv_album_import_marginBottom = 2131166014;

		public static int fragment_paging_album_stv_album_import_text_size = 2131166015;

		public static int fragment_paging_album_stv_album_title_cornersRadius = 2131166016;

		public static int fragment_paging_album_stv_album_title_drawablePadding = 2131166017;

		public static int fragment_paging_album_stv_album_title_drawable_Width = 2131166018;

		public static int fragment_paging_album_stv_album_title_marginBottom = 2131166019;

		public static int fragment_paging_album_stv_album_title_marginEnd = 2131166020;

		public static int fragment_paging_album_stv_album_title_marginTop = 2131166021;

		public static int fragment_paging_album_stv_album_title_text_size = 2131166022;

		public static int skin_text_size = 2131166812;

		private dimen() {
		}
	}

	public static final class drawable {
		public static int album_clear = 2131230851;

		public static int album_customize_size = 2131230852;

		public static int album_customize_sizt = 2131230853;

		public static int album_drop_down_icon = 2131230855;

		public static int album_duration_bg = 2131230856;

		public static int album_head_back = 2131230858;

		public static int album_image_select_style = 2131230859;

		public static int album_num_style = 2131230860;

		public static int album_permisstion_bg = 2131230861;

		public static int album_reminder_bubble_background = 2131230863;

		public static int ali_feedback = 2131230865;

		public static int bg_lift_right_bottom = 2131231073;

		public static int bg_size_ratio = 2131231100;

		public static int bg_sticker = 2131231102;

		public static int bg_white_round10 = 2131231111;

		public static int bg_white_round12 = 2131231112;

		public static int bg_white_top_round15 = 2131231114;

		public static int bg_white_top_round20 = 2131231115;

		public static int bkgnd_round_rect = 2131231117;

		public static int ic_album_back = 2131232139;

		public static int ic_album_back_down = 2131232140;

		public static int ic_album_cancel = 2131232142;

		public static int ic_album_confirm = 2131232143;

		public static int ic_baseline_arrow_drop_down_30 = 2131232159;

		public static int ic_delete = 2131232237;

		public static int ic_download = 2131232248;

		public static int ic_download1 = 2131232249;

		public static int ic_search = 2131232556;

		public static int ic_search_close = 2131232560;

		public static int ic_search_delete = 2131232561;

		public static int icon_item_vip = 2131232834;

		public static int icon_sticker_edit = 2131232922;

		public static int icon_sticker_mine_empty = 2131232923;

		public static int icon_sticker_new = 2131232925;

		public static int icon_want_more = 2131232967;

		public static int img_empty_data = 2131232993;

		public static int img_not_net_error = 2131232994;

		public static int search_bg = 2131233660;

		public static int shape_selected = 2131233729;

		private drawable() {
		}
	}

	public static final class layout {
		public static int activity_album = 2131558433;

		public static int activity_album_view_pager = 2131558434;

		public static int activity_material = 2131558468;

		public static int activity_sticker_edit = 2131558484;

		public static int bubble_multiple_choice = 2131558564;

		public static int dialog_album_size_ratio = 2131558647;

		public static int fragment_album = 2131558732;

		public static int fragment_color = 2131558746;

		public static int fragment_paging_album = 2131558792;

		public static int item_album_classification = 2131558941;

		public static int item_album_folder = 2131558942;

		public static int item_album_head = 2131558943;

		public static int item_album_img = 2131558944;

		public static int item_album_img_test = 2131558945;

		public static int item_background_menu = 2131558950;

		public static int item_camera = 2131558960;

		public static int item_demo_type = 2131558979;

		public static int item_history_text = 2131558998;

		public static int item_i_want_more = 2131559004;

		public static int item_i_want_more_hight_equalratio = 2131559005;

		public static int item_image_list = 2131559012;

		public static int item_image_title = 2131559013;

		public static int item_material = 2131559021;

		public static int item_material_bottom_layout = 2131559022;

		public static int item_material_category = 2131559023;

		public static int item_material_list = 2131559024;

		public static int item_material_menu = 2131559025;

		public static int item_mine_add_edit = 2131559027;

		public static int item_paging_album = 2131559031;

		public static int item_paging_camera = 2131559032;

		public static int item_paging_image_title = 2131559033;

		public static int item_size_ratio = 2131559057;

		public static int item_square_imageview = 2131559066;

		public static int item_sticker = 2131559067;

		public static int item_sticker_mine = 2131559069;

		public static int layer_material = 2131559097;

		public static int layer_material_items = 2131559098;

		public static int layout_empty_data = 2131559119;

		public static int layout_error_click_retry = 2131559120;

		public static int layout_image_list_item_head = 2131559127;

		public static int layout_rv = 2131559137;

		public static int layout_sticker_search = 2131559154;

		private layout() {
		}
	}

	public static final class styleable {
		public static int NumImageView_niv_autoAdjustTextSize = 0;

		public static int NumImageView_niv_bgColor = 1;

		public static int NumImageView_niv_bgSize = 2;

		public static int NumImageView_niv_maskColor = 3;

		public static int NumImageView_niv_num = 4;

		public static int NumImageView_niv_positionX = 5;

		public static int NumImageView_niv_positionY = 6;

		public static int NumImageView_niv_position_type = 7;

		public static int NumImageView_niv_show = 8;

		public static int NumImageView_niv_textColor = 9;

		public static int NumImageView_niv_textSize = 10;

		public static int NumImageView_niv_transparentTextEnabled = 11;

		public static int NumView_nv_autoAdjustTextSize = 0;

		public static int NumView_nv_bgColor = 1;

		public static int NumView_nv_num = 2;

		public static int NumView_nv_textColor = 3;

		public static int NumView_nv_textSize = 4;

		public static int NumView_nv_transparentTextEnabled = 5;

		public static int[] NumImageView = {2130969917, 2130969918, 2130969919, 2130969920, 2130969921, 2130969922,
				2130969923, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928};

		public static int[] NumView = {2130969933, 2130969934, 2130969935, 2130969936, 2130969937, 2130969938};

		private styleable() {
		}
	}
}
