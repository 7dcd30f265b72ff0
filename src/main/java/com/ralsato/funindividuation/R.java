package com.ralsato.funindividuation;

public final class R {

    public static final class array {
        public static int examples = 2130903074;

        private array() {
        }
    }

    public static final class color {
        public static int text_1F000000 = 2131101286;
        public static int text_1a1a1a = 2131101287;
        public static int text_FF808080 = 2131101318;
        public static int text_b3b3b3 = 2131101319;
        public static int text_color_default = 2131101338;
        public static int text_color_gray = 2131101339;

        private color() {
        }
    }

    public static final class string {
        public static int fun_EWT = 2132018366;
        public static int fun_Undone_hint = 2132018367;
        public static int fun_about_us = 2132018368;
        public static int fun_adjust_artwork = 2132018369;
        public static int fun_ai_change_background = 2132018370;
        public static int fun_batch_save = 2132018371;
        public static int fun_calculating = 2132018372;
        public static int fun_change_srcimage = 2132018373;
        public static int fun_cutout_error = 2132018374;
        public static int fun_cutout_error_0 = 2132018375;
        public static int fun_cutout_error_net = 2132018376;
        public static int fun_e_commerce = 2132018378;
        public static int fun_entertainment = 2132018379;
        public static int fun_give_up_waiting = 2132018380;
        public static int fun_guide_hint1 = 2132018381;
        public static int fun_guide_hint2 = 2132018382;
        public static int fun_in_formation = 2132018383;
        public static int fun_landscape = 2132018384;
        public static int fun_making_wait_a_moment = 2132018385;
        public static int fun_manual_cutout = 2132018386;
        public static int fun_n_minute = 2132018387;
        public static int fun_notification_description = 2132018388;
        public static int fun_notification_hint = 2132018389;
        public static int fun_other = 2132018390;
        public static int fun_peripherals = 2132018391;
        public static int fun_poster = 2132018392;
        public static int fun_privacy_policy = 2132018393;
        public static int fun_product = 2132018394;
        public static int fun_rebuild = 2132018395;
        public static int fun_reselect = 2132018396;
        public static int fun_save_imaeg = 2132018397;
        public static int fun_saving = 2132018398;
        public static int fun_skip = 2132018399;
        public static int fun_start_exploring = 2132018400;
        public static int fun_sub_hint_1 = 2132018403;
        public static int fun_sub_hint_2 = 2132018404;
        public static int fun_sub_hint_3 = 2132018405;
        public static int fun_sub_hint_4 = 2132018406;
        public static int fun_sub_hint_5 = 2132018407;
        public static int fun_sub_hint_6 = 2132018408;
        public static int fun_subscription = 2132018409;
        public static int fun_subscription_terms = 2132018410;
        public static int fun_success_save = 2132018411;
        public static int fun_to_home = 2132018412;
        public static int fun_use_adjustment = 2132018413;
        public static int fun_work = 2132018414;
        public static int mine_make_image_type = 2132019646;
        public static int violation_prompt = 2132020784;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132082701;
        public static int AppTheme_NoActionBar = 2132082704;
        public static int BottomSheetDialogBg = 2132082989;

        private style() {
        }
    }

    public static final class drawable {
        public static int ai_bg_preset_download = 2131230846;
        public static int ai_item_text_bg10 = 2131230848;
        public static int dialog_progress_drawable = 2131231405;
        public static int drawing_type1 = 2131231446;
        public static int drawing_type2 = 2131231447;
        public static int drawing_type3 = 2131231448;
        public static int drawing_type4 = 2131231449;
        public static int drawing_type5 = 2131231450;
        public static int drawing_type6 = 2131231451;
        public static int drawing_type7 = 2131231452;
        public static int drawing_type8 = 2131231453;
        public static int drawing_type9 = 2131231454;
        public static int fun_ai_undone = 2131231696;
        public static int fun_individuation_bg = 2131231697;
        public static int fun_start_btn = 2131231700;
        public static int graft_icon_camera = 2131231783;
        public static int ic_base_color_back = 2131232158;
        public static int ic_fun_cutout = 2131232318;
        public static int ic_fun_go = 2131232319;
        public static int ic_fun_gray_back = 2131232320;
        public static int ic_fun_select = 2131232321;
        public static int ic_selected = 2131232564;
        public static int icon_erase_fun = 2131232799;
        public static int item_guide = 2131233011;
        public static int manual_cutout_bg = 2131233115;
        public static int setting_ic_make_image_type = 2131233684;
        public static int shape_adjustment_bg = 2131233693;
        public static int shape_color_f5f5f5_r10 = 2131233701;
        public static int shape_common_btn_bg = 2131233703;
        public static int shape_cutout_bg = 2131233705;
        public static int shape_hd_btn_bg = 2131233715;
        public static int shape_skip = 2131233730;
        public static int shape_white_r12 = 2131233742;
        public static int shape_white_top_r10 = 2131233751;
        public static int start_btn_bg = 2131233791;

        private drawable() {
        }
    }

    public static final class id {
        public static int aft_item_text = 2131361958;
        public static int big_image = 2131362078;
        public static int blendView = 2131362082;
        public static int cardConstraintLayout = 2131362246;
        public static int cl_batch_save = 2131362333;
        public static int cl_bottom = 2131362337;
        public static int cl_container = 2131362346;
        public static int cl_erase = 2131362364;
        public static int cl_rebuild = 2131362400;
        public static int cl_root = 2131362405;
        public static int cl_save = 2131362407;
        public static int cl_undone = 2131362422;
        public static int color_list = 2131362494;
        public static int constraintLayout = 2131362517;
        public static int fl_container = 2131362960;
        public static int fl_container_album = 2131362961;
        public static int fl_container_making = 2131362962;
        public static int fl_jump = 2131362969;
        public static int fl_scan = 2131362974;
        public static int graft_controller_include_layout = 2131363037;
        public static int imageView2 = 2131363156;
        public static int image_view_layout = 2131363167;
        public static int item_template_root = 2131363345;
        public static int iv_back = 2131363379;
        public static int iv_bg = 2131363396;
        public static int iv_content = 2131363433;
        public static int iv_down = 2131363452;
        public static int iv_download = 2131363453;
        public static int iv_image = 2131363479;
        public static int iv_more_template_new = 2131363502;
        public static int iv_re = 2131363520;
        public static int iv_result = 2131363529;
        public static int iv_select = 2131363538;
        public static int iv_selected = 2131363539;
        public static int iv_src_image = 2131363547;
        public static int iv_type = 2131363569;
        public static int iv_up = 2131363571;
        public static int linearLayout = 2131363658;
        public static int linearLayout2 = 2131363659;
        public static int riv_item_img = 2131364295;
        public static int riv_item_text = 2131364297;
        public static int rv_drawing_type = 2131364386;
        public static int rv_main = 2131364400;
        public static int rv_preview = 2131364409;
        public static int rv_temp = 2131364429;
        public static int rv_template_new = 2131364431;
        public static int seekBar = 2131364510;
        public static int spin_kit = 2131364703;
        public static int stv_start = 2131364852;
        public static int textView2 = 2131364953;
        public static int textView4 = 2131364955;
        public static int tv_abandon = 2131365175;
        public static int tv_adjustment = 2131365181;
        public static int tv_back = 2131365192;
        public static int tv_batch_save = 2131365195;
        public static int tv_cutout = 2131365293;
        public static int tv_hint = 2131365373;
        public static int tv_minute = 2131365411;
        public static int tv_name = 2131365416;
        public static int tv_replace = 2131365494;
        public static int tv_reselect = 2131365496;
        public static int tv_save = 2131365509;
        public static int tv_skip = 2131365528;
        public static int tv_title = 2131365578;
        public static int tv_type = 2131365598;
        public static int tv_use_adjustment = 2131365603;
        public static int viewGroup = 2131365731;
        public static int vp2_bigImage_list = 2131365817;
        public static int vp2_main = 2131365821;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_aibg_preset = 2131558432;
        public static int activity_funindividuation = 2131558459;
        public static int dialog_loading_ai = 2131558676;
        public static int dialog_loading_download = 2131558677;
        public static int image_view_layout = 2131558917;
        public static int item_ai_adapter = 2131558937;
        public static int item_ai_adapter_big = 2131558938;
        public static int item_ai_adapter_small = 2131558939;
        public static int item_ai_result = 2131558940;
        public static int item_bigimageview = 2131558958;
        public static int item_fun_guide = 2131558989;
        public static int item_fun_size = 2131558990;
        public static int item_fun_template = 2131558991;
        public static int item_fun_template_item = 2131558992;
        public static int item_fun_template_item_more = 2131558993;
        public static int item_solid_color = 2131559061;
        public static int page_erase = 2131559254;
        public static int page_guide1 = 2131559256;
        public static int page_guide2 = 2131559257;
        public static int page_making = 2131559258;
        public static int page_moret_emplate = 2131559259;
        public static int page_result = 2131559262;
        public static int page_type_setting = 2131559265;

        private layout() {
        }
    }
}
