package com.ralsato.collage;

public final class R {
    public static final class drawable {
        public static int bg_collage = 2131231035;
        public static int bg_photo_hint = 2131231083;
        public static int bg_rl_hint = 2131231087;
        public static int collage_add_img = 2131231222;
        public static int collage_background = 2131231223;
        public static int collage_border = 2131231224;
        public static int collage_border_corner = 2131231225;
        public static int collage_border_inside = 2131231226;
        public static int collage_border_outside = 2131231227;
        public static int collage_confirm = 2131231228;
        public static int collage_default = 2131231229;
        public static int collage_delete_img = 2131231230;
        public static int collage_edit = 2131231231;
        public static int collage_layout = 2131231232;
        public static int collage_long_pictures = 2131231233;
        public static int collage_redo = 2131231234;
        public static int collage_replace_img = 2131231235;
        public static int collage_seamless = 2131231236;
        public static int collage_uet_close = 2131231237;
        public static int collage_undo = 2131231238;
        public static int ic_gray_down = 2131232331;
        public static int ic_transparent = 2131232635;
        public static int selected_item_mask = 2131233677;

        private drawable() {
        }
    }

    public static final class attr {
        public static int animation_duration = 2130968663;
        public static int handle_bar_color = 2130969465;
        public static int line_color = 2130969719;
        public static int line_size = 2130969720;
        public static int need_draw_line = 2130969912;
        public static int need_draw_outer_line = 2130969913;
        public static int piece_padding = 2130969977;
        public static int radian = 2130970039;
        public static int selected_line_color = 2130970355;

        private attr() {
        }
    }

    public static final class color {
        public static int collage_main_color = 2131099845;
        public static int collage_stack_tint = 2131099846;
        public static int collage_stack_tint_sel = 2131099847;

        private color() {
        }
    }

    public static final class string {
        public static int collage_Long_image_stitching = 2132017789;
        public static int collage_add = 2132017790;
        public static int collage_arrange = 2132017791;
        public static int collage_background = 2132017792;
        public static int collage_border = 2132017793;
        public static int collage_corner_border = 2132017794;
        public static int collage_delete = 2132017795;
        public static int collage_edit = 2132017796;
        public static int collage_fail_save_result = 2132017797;
        public static int collage_go_normal_mode = 2132017798;
        public static int collage_go_seamless_mode = 2132017799;
        public static int collage_inside_border = 2132017800;
        public static int collage_is_go_bg = 2132017801;
        public static int collage_main_hint = 2132017802;
        public static int collage_maximum_selected = 2132017803;
        public static int collage_next_step = 2132017804;
        public static int collage_outside_border = 2132017805;
        public static int collage_replace = 2132017806;
        public static int collage_seamless_puzzle = 2132017807;
        public static int collage_select_photos_hint = 2132017808;
        public static int collage_selected = 2132017809;

        private string() {
        }
    }

    public static final class styleable {
        public static int PuzzleView_animation_duration = 0;
        public static int PuzzleView_handle_bar_color = 1;
        public static int PuzzleView_line_color = 2;
        public static int PuzzleView_line_size = 3;
        public static int PuzzleView_need_draw_line = 4;
        public static int PuzzleView_need_draw_outer_line = 5;
        public static int PuzzleView_piece_padding = 6;
        public static int PuzzleView_radian = 7;
        public static int PuzzleView_selected_line_color = 8;
        public static int[] PuzzleView = {2130968663, 2130969465, 2130969719, 2130969720, 2130969912, 2130969913, 2130969977, 2130970039, 2130970355};

        private styleable() {
        }
    }

    public static final class dimen {
        public static int collage_save_text_size = 2131165311;

        private dimen() {
        }
    }

    public static final class array {
        public static int collage_main_function_drawables = 2130903067;
        public static int collage_main_function_titles = 2130903068;

        private array() {
        }
    }

    public static final class layout {
        public static int collage_enter = 2131558567;
        public static int collage_function_border = 2131558568;
        public static int collage_function_bottom = 2131558569;
        public static int collage_function_edit = 2131558570;
        public static int collage_function_recycler = 2131558571;
        public static int collage_function_stubs = 2131558572;
        public static int collage_header = 2131558573;
        public static int collage_image_selector = 2131558574;
        public static int collage_main = 2131558575;
        public static int collage_main_hint = 2131558576;
        public static int item_collage_background = 2131558963;
        public static int item_collage_folders = 2131558965;
        public static int item_collage_function_main = 2131558966;
        public static int item_collage_photo = 2131558967;
        public static int item_collage_result = 2131558968;
        public static int item_collage_result_small = 2131558969;
        public static int item_collage_selected_img = 2131558970;
        public static int item_long_image_stitching = 2131559018;

        private layout() {
        }
    }

    public static final class id {
        public static int ad_banner = 2131361935;
        public static int ccl_long = 2131362293;
        public static int ccl_seamless = 2131362295;
        public static int cl_collage_body_view_wrapper = 2131362339;
        public static int cl_collage_bottom_wrapper = 2131362340;
        public static int cl_collage_edit_layout_wrapper = 2131362341;
        public static int cl_collage_header = 2131362342;
        public static int cl_collage_image_select_wrapper = 2131362343;
        public static int cl_collage_top_info = 2131362344;
        public static int cl_head = 2131362375;
        public static int cl_permission = 2131362397;
        public static int cl_result = 2131362402;
        public static int cl_root = 2131362405;
        public static int collage_all_mask = 2131362462;
        public static int collage_bg_color = 2131362463;
        public static int collage_body_view = 2131362464;
        public static int collage_bottom = 2131362465;
        public static int collage_edit = 2131362466;
        public static int collage_function_bottom = 2131362467;
        public static int collage_function_stubs_include = 2131362468;
        public static int collage_image_selector = 2131362469;
        public static int collage_item_riv_color = 2131362470;
        public static int collage_item_siv_sel = 2131362471;
        public static int collage_layout = 2131362472;
        public static int collage_photo_list_mask = 2131362473;
        public static int collage_puzzle = 2131362474;
        public static int collage_view_border = 2131362475;
        public static int collage_view_stub_bg_color = 2131362476;
        public static int collage_view_stub_border = 2131362477;
        public static int collage_view_stub_edit = 2131362478;
        public static int collage_view_stub_image_selector = 2131362479;
        public static int collage_view_stub_layout = 2131362480;
        public static int enter_header = 2131362826;
        public static int image = 2131363152;
        public static int include_collage_header = 2131363203;
        public static int isb_collage_border_tense = 2131363238;
        public static int iv_btn_back = 2131363405;
        public static int iv_collage_cancel_changes = 2131363421;
        public static int iv_collage_confirm = 2131363422;
        public static int iv_collage_drop_down = 2131363423;
        public static int iv_collage_folder_show = 2131363424;
        public static int iv_collage_main_functions = 2131363425;
        public static int iv_collage_next_step = 2131363426;
        public static int iv_collage_remove_selected_img = 2131363427;
        public static int iv_seamless = 2131363536;
        public static int ll_collage_folders = 2131363689;
        public static int ll_collage_title = 2131363690;
        public static int relativeLayout2 = 2131364260;
        public static int relativeLayout3 = 2131364261;
        public static int riv_collage_photo = 2131364293;
        public static int riv_collage_selected = 2131364294;
        public static int rv_collage_folders_list = 2131364370;
        public static int rv_collage_main_functions = 2131364371;
        public static int rv_collage_photo_list = 2131364372;
        public static int rv_collage_result = 2131364373;
        public static int rv_collage_result_layouts = 2131364374;
        public static int rv_collage_selected_img = 2131364375;
        public static int rv_collage_size = 2131364376;
        public static int siv_collage_restore = 2131364633;
        public static int siv_redo = 2131364663;
        public static int siv_undo = 2131364672;
        public static int stv_collage_add = 2131364783;
        public static int stv_collage_corner = 2131364784;
        public static int stv_collage_delete = 2131364785;
        public static int stv_collage_inner_border = 2131364786;
        public static int stv_collage_outer_border = 2131364787;
        public static int stv_collage_replace = 2131364788;
        public static int stv_collage_seamless = 2131364789;
        public static int stv_selected_count = 2131364844;
        public static int title = 2131365027;
        public static int tv_collage_enter_title = 2131365248;
        public static int tv_collage_folder_num = 2131365249;
        public static int tv_collage_folder_title = 2131365250;
        public static int tv_collage_function_title = 2131365251;
        public static int tv_collage_main_functions = 2131365252;
        public static int tv_collage_next_step = 2131365253;
        public static int tv_collage_save = 2131365254;
        public static int tv_hint = 2131365373;
        public static int tv_permission_edit = 2131365455;
        public static int tv_permission_hint = 2131365456;
        public static int tv_seamless = 2131365511;

        private id() {
        }
    }
}
