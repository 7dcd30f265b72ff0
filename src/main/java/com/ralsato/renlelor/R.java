package com.ralsato.renlelor;

public final class R {
    public static final class array {
        private array() {
        }

        public static int exampless = 2130903075;
    }

    public static final class color {
        private color() {
        }

        public static int text_1a1a1a = 2131101287;
        public static int text_808080 = 2131101317;
        public static int text_b3b3b3 = 2131101319;
        public static int text_color_default = 2131101338;
        public static int text_color_gray = 2131101339;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bottom_dialog_bar = 2131231127;
        public static int bottom_dialog_bar_bg = 2131231128;
        public static int bottom_dialog_btn_0 = 2131231129;
        public static int bottom_dialog_btn_1 = 2131231130;
        public static int bottom_dialog_edittext_bg = 2131231131;
        public static int bottom_dialog_edittext_close = 2131231132;
        public static int bottom_dialog_query = 2131231133;
        public static int drawing_type1 = 2131231446;
        public static int examples_bg = 2131231552;
        public static int ic_add_image = 2131232130;
        public static int ic_back = 2131232151;
        public static int ic_back_white = 2131232153;
        public static int ic_loading = 2131232400;
        public static int ic_p2p_vip = 2131232470;
        public static int ic_plus_0 = 2131232505;
        public static int ic_plus_1 = 2131232506;
        public static int ic_retry = 2131232538;
        public static int ic_retry_24 = 2131232539;
        public static int ic_size_bottom = 2131232574;
        public static int ic_size_bottom0 = 2131232575;
        public static int ic_size_bottom1 = 2131232576;
        public static int ic_size_top = 2131232579;
        public static int ic_size_top0 = 2131232580;
        public static int ic_size_top1 = 2131232581;
        public static int ic_spread_no = 2131232585;
        public static int ic_spread_off = 2131232586;
        public static int ic_subtract_0 = 2131232605;
        public static int ic_subtract_1 = 2131232606;
        public static int ic_watermark = 2131232680;
        public static int p2p_banner1 = 2131233419;
        public static int p2p_banner2 = 2131233420;
        public static int p2p_banner3 = 2131233421;
        public static int p2p_banner4 = 2131233422;
        public static int p2p_banner5 = 2131233423;
        public static int p2p_banner6 = 2131233424;
        public static int p2p_loading_bg = 2131233425;
        public static int p2p_loading_ic = 2131233426;
        public static int shape_black = 2131233694;
        public static int shape_common_btn_bg = 2131233703;
        public static int shape_common_r15 = 2131233704;
        public static int shape_free_limited_time = 2131233708;
        public static int shape_gray_r21_bg = 2131233709;
        public static int shape_gray_r5 = 2131233711;
        public static int shape_hd_btn_bg = 2131233715;
        public static int shape_item_size_bg = 2131233716;
        public static int shape_item_size_bg0 = 2131233717;
        public static int shape_item_size_bg1 = 2131233718;
        public static int shape_limited_free = 2131233719;
        public static int shape_tran_r10 = 2131233733;
        public static int shape_tran_st_gray = 2131233734;
        public static int shape_tran_st_gray_r10 = 2131233735;
        public static int shape_tran_st_white_r5 = 2131233736;
        public static int shape_white_r12 = 2131233742;
        public static int shape_white_r15 = 2131233743;
        public static int shape_white_r20 = 2131233744;
        public static int shape_white_r5 = 2131233746;
        public static int shape_white_st_gray_r15 = 2131233748;
        public static int shape_white_st_gray_r9 = 2131233749;
        public static int t2p_banner1 = 2131233856;
        public static int t2p_banner2 = 2131233857;
        public static int t2p_banner3 = 2131233858;
        public static int t2p_banner4 = 2131233859;
        public static int t2p_banner5 = 2131233860;
        public static int t2p_banner6 = 2131233861;
        public static int tran_to_black = 2131233909;
    }

    public static final class id {
        private id() {
        }

        public static int appCompatTextView = 2131361998;
        public static int bar = 2131362051;
        public static int bar1 = 2131362052;
        public static int bottom_cl = 2131362108;
        public static int bottom_cl_cl = 2131362109;
        public static int btn_report = 2131362194;
        public static int civ_item = 2131362328;
        public static int cl_controller = 2131362348;
        public static int cl_navigation_bar = 2131362393;
        public static int cl_replace = 2131362401;
        public static int cl_retry = 2131362403;
        public static int cl_root = 2131362405;
        public static int cl_save = 2131362407;
        public static int constraintLayout2 = 2131362518;
        public static int constraintLayout5 = 2131362521;
        public static int et_description = 2131362850;
        public static int fl_container = 2131362960;
        public static int fl_temp = 2131362978;
        public static int global_switch_indicator = 2131363028;
        public static int imageView = 2131363155;
        public static int imageView2 = 2131363156;
        public static int imageView3 = 2131363157;
        public static int iv_back = 2131363379;
        public static int iv_bottom = 2131363400;
        public static int iv_close_edittext = 2131363418;
        public static int iv_image = 2131363479;
        public static int iv_no = 2131363506;
        public static int iv_result = 2131363529;
        public static int iv_top = 2131363563;
        public static int iv_yes = 2131363590;
        public static int ll_image_container = 2131363706;
        public static int rootLayout = 2131364328;
        public static int rv_size = 2131364418;
        public static int spinKitView = 2131364702;
        public static int switch_controller1 = 2131364893;
        public static int switch_controller2 = 2131364894;
        public static int textView = 2131364950;
        public static int textView1 = 2131364951;
        public static int textView10 = 2131364952;
        public static int textView2 = 2131364953;
        public static int textView3 = 2131364954;
        public static int textView4 = 2131364955;
        public static int textView7 = 2131364958;
        public static int textView8 = 2131364959;
        public static int textView9 = 2131364960;
        public static int tv_abandon = 2131365175;
        public static int tv_free = 2131365349;
        public static int tv_free_create_hint = 2131365350;
        public static int tv_hd_create = 2131365364;
        public static int tv_immediately_create = 2131365382;
        public static int tv_no = 2131365423;
        public static int tv_position = 2131365466;
        public static int tv_ratio = 2131365484;
        public static int tv_replace = 2131365494;
        public static int tv_same = 2131365507;
        public static int tv_save = 2131365509;
        public static int tv_title = 2131365578;
        public static int tv_words = 2131365623;
        public static int tv_yes = 2131365627;
        public static int view1 = 2131365727;
        public static int view_seek = 2131365777;
        public static int vp2_banner = 2131365816;
        public static int vp2_main = 2131365821;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_ai_drawing = 2131558431;
        public static int dialog_analyse = 2131558650;
        public static int dialog_loading1 = 2131558675;
        public static int item_banner = 2131558951;
        public static int item_examples = 2131558987;
        public static int item_size_p2p = 2131559056;
        public static int page_p2p_result = 2131559260;
        public static int page_picture_to_picture = 2131559261;
        public static int page_text_to_picture = 2131559264;
        public static int text_to_picture_dialog_loading = 2131559324;
    }

    public static final class string {
        private string() {
        }

        public static int again_create = 2132017306;
        public static int ai_drawing_no = 2132017440;
        public static int ai_drawing_p2p_hint = 2132017441;
        public static int ai_drawing_same = 2132017442;
        public static int ai_drawing_yes = 2132017443;
        public static int change_picture_create = 2132017750;
        public static int change_text_create = 2132017753;
        public static int click_to_view = 2132017779;
        public static int dialog_back_content = 2132018002;
        public static int dialog_back_content1 = 2132018003;
        public static int dialog_back_delete = 2132018004;
        public static int dialog_back_edit_content_ai = 2132018007;
        public static int dialog_back_title = 2132018009;
        public static int dialog_fault_ai = 2132018017;
        public static int examples_1 = 2132018158;
        public static int examples_2 = 2132018159;
        public static int examples_3 = 2132018160;
        public static int examples_4 = 2132018161;
        public static int examples_5 = 2132018162;
        public static int examples_6 = 2132018163;
        public static int free_create_hint = 2132018360;
        public static int general_create = 2132018415;
        public static int generation_failure = 2132018417;
        public static int generation_failure_hint = 2132018418;
        public static int generation_failure_retry = 2132018419;
        public static int give_up_waiting = 2132018431;
        public static int hd_create = 2132018702;
        public static int image_selection_upload = 2132018905;
        public static int in_the_making = 2132018910;
        public static int keyword_hint_content = 2132018932;
        public static int keyword_hint_title = 2132018933;
        public static int limited_free = 2132019392;
        public static int making = 2132019519;
        public static int picture_to_picture = 2132020023;
        public static int please_enter_description = 2132020038;
        public static int ptp_please_upload_img = 2132020081;
        public static int remove_watermark = 2132020157;
        public static int save_image = 2132020208;
        public static int save_result = 2132020222;
        public static int save_successfully = 2132020227;
        public static int select_size = 2132020268;
        public static int text_to_picture = 2132020551;
        public static int text_to_picture_report = 2132020552;
        public static int ttp_picture_description = 2132020658;
        public static int ttp_picture_editview_hint = 2132020659;
        public static int ttp_picture_examples = 2132020660;
        public static int ttp_picture_examples_ = 2132020661;
        public static int ttp_picture_immediately_create = 2132020662;
        public static int ttp_picture_keyword = 2132020663;
        public static int ttp_picture_output = 2132020664;
        public static int ttp_picture_redraw = 2132020665;
        public static int ttp_save_mem_tag = 2132020666;
        public static int violation_prompt = 2132020784;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme_NoActionBar = 2132082704;
        public static int BottomSheetDialogBg = 2132082989;
    }
}
