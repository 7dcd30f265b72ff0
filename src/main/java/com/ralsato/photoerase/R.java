package com.ralsato.photoerase;

public final class R {

    public static final class array {
        public static int erase_foot_drawables = 2130903072;

        public static int erase_foot_titles = 2130903073;

        private array() {}

    }

    public static final class color {
        public static int erase_main_bg = 2131100108;

        public static int foot_sel_text = 2131100127;

        public static int foot_src_draw = 2131100128;

        public static int foot_src_text = 2131100129;

        public static int view_background = 2131101560;

        private color() {}

    }

    public static final class drawable {
        public static int ic_close = 2131232202;

        public static int ic_effect_text = 2131232272;

        public static int ic_effect_text1 = 2131232273;

        public static int ic_redo = 2131232529;

        public static int ic_reset = 2131232537;

        public static int ic_share = 2131232570;

        public static int ic_undo = 2131232639;

        private drawable() {}

    }

    public static final class id {
        public static int ad_banner = 2131361935;

        public static int back_bar = 2131362032;

        public static int beautify_mode_view = 2131362060;

        public static int cl_text_selected_status = 2131362415;

        public static int compared_bar = 2131362504;

        public static int container = 2131362524;

        public static int erase_foot_list_view = 2131362827;

        public static int erase_head = 2131362828;

        public static int erase_mode_list_view = 2131362829;

        public static int erase_mode_view = 2131362831;

        public static int erase_operate_group = 2131362832;

        public static int erase_view = 2131362833;

        public static int gl_contain = 2131363020;

        public static int isb_seekBar = 2131363261;

        public static int item_root_layout = 2131363329;

        public static int item_text = 2131363346;

        public static int iv_back = 2131363379;

        public static int iv_beautify_back = 2131363385;

        public static int iv_beautify_confirm = 2131363388;

        public static int iv_confirm = 2131363432;

        public static int iv_main = 2131363493;

        public static int iv_shape = 2131363540;

        public static int iv_text_selected_status = 2131363559;

        public static int ok = 2131364076;

        public static int redo_bar = 2131364256;

        public static int root_view = 2131364332;

        public static int rv_erase_shape_list = 2131364387;

        public static int save_bar = 2131364449;

        public static int seek_bar_bg = 2131364513;

        public static int textView = 2131364950;

        public static int tv_beautify = 2131365196;

        public static int tv_name = 2131365416;

        public static int tv_shape = 2131365521;

        public static int tv_size = 2131365527;

        public static int tv_text_selected_status = 2131365568;

        public static int undo_bar = 2131365657;

        private id() {}

    }

    public static final class layout {
        public static int activity_erase = 2131558457;

        public static int dialog_erase_open = 2131558663;

        public static int item_erase_mode_bar = 2131558985;

        public static int item_erase_shape = 2131558986;

        public static int item_img_text_bar = 2131559014;

        private layout() {}

    }

    public static final class style {
        public static int LinearHeaderButton = 2132083050;

        private style() {}

    }

}
