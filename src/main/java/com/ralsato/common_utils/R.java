package com.ralsato.common_utils;

/** @noinspection all*/
public final class R {
    public static final class color {
        public static int clip_color = 2131099836;
        public static int image_load_placeholder_bg_color = 2131100255;

        private color() {
        }
    }

    public static final class drawable {
        public static int beautify_ic_skin = 2131230982;
        public static int beautify_ic_skin_night = 2131230983;
        public static int ic_crop_left_bottom = 2131232215;
        public static int ic_crop_left_top = 2131232216;
        public static int ic_crop_right_bottom = 2131232218;
        public static int ic_crop_right_top = 2131232219;
        public static int ic_left_bottom = 2131232396;
        public static int ic_left_top = 2131232398;
        public static int ic_new_placeholder = 2131232457;
        public static int ic_new_placeholder_night = 2131232458;
        public static int ic_placeholder = 2131232499;
        public static int ic_placeholder_night = 2131232501;
        public static int ic_right_bottom = 2131232541;
        public static int ic_right_top = 2131232543;
        public static int image_load_placeholder = 2131232990;

        private drawable() {
        }
    }

    public static final class raw {
        public static int fcs = 2131951621;

        private raw() {
        }
    }

    public static final class string {
        public static int album_all_images = 2132017469;
        public static int album_all_images_videos = 2132017470;
        public static int album_all_videos = 2132017472;
        public static int album_unknown_album = 2132017498;
        public static int as_purchase_no_discount_tag_format = 2132017575;
        public static int as_purchase_sub_cycle_discount_end_tag_format = 2132017576;
        public static int as_purchase_sub_cycle_discount_tag_format = 2132017577;
        public static int as_purchase_sub_free_end_tag_format = 2132017578;
        public static int as_purchase_sub_free_tag_format = 2132017579;
        public static int as_purchase_sub_half_year = 2132017580;
        public static int as_purchase_sub_monthly = 2132017581;
        public static int as_purchase_sub_monthly_format = 2132017582;
        public static int as_purchase_sub_periodic_discount_end_tag_format = 2132017583;
        public static int as_purchase_sub_periodic_discount_tag_format = 2132017584;
        public static int as_purchase_sub_quarterly = 2132017585;
        public static int as_purchase_sub_single_discount_end_tag_format = 2132017586;
        public static int as_purchase_sub_single_discount_tag_format = 2132017587;
        public static int as_purchase_sub_tag_format = 2132017588;
        public static int as_purchase_sub_weekly = 2132017589;
        public static int as_purchase_sub_weekly_format = 2132017590;
        public static int as_purchase_sub_year = 2132017591;
        public static int cutout_intelligent = 2132017934;
        public static int empty_str = 2132018096;
        public static int err_load_wait = 2132018115;
        public static int error_del = 2132018120;
        public static int error_download_error = 2132018121;
        public static int error_download_success = 2132018122;
        public static int error_no_network = 2132018128;
        public static int error_open_setting = 2132018129;
        public static int error_save_error = 2132018130;
        public static int label_animal = 2132018950;
        public static int label_architecture = 2132018952;
        public static int label_background = 2132018955;
        public static int label_beach = 2132018957;
        public static int label_flower = 2132019054;
        public static int label_food = 2132019063;
        public static int label_hill = 2132019077;
        public static int label_people = 2132019163;
        public static int label_permission_message_2 = 2132019166;
        public static int label_permission_message_3 = 2132019167;
        public static int label_permission_message_4 = 2132019168;
        public static int label_permission_message_post_notifactions = 2132019169;
        public static int label_permission_message_read = 2132019170;
        public static int label_permission_message_read_audio = 2132019171;
        public static int label_permission_message_read_image = 2132019172;
        public static int label_permission_message_read_video = 2132019173;
        public static int label_permission_message_write = 2132019174;
        public static int label_plant = 2132019194;
        public static int label_sky = 2132019292;
        public static int label_water = 2132019350;
        public static int msg_err_no_gallery = 2132019764;
        public static int network_connection_timed_out = 2132019842;
        public static int no_photo_permission = 2132019858;
        public static int not_network_connected = 2132019869;
        public static int permission_content1 = 2132019953;
        public static int permission_content2 = 2132019954;
        public static int permission_content3 = 2132019955;
        public static int permission_positive = 2132019969;
        public static int permission_positive1 = 2132019970;
        public static int permission_title = 2132019999;
        public static int purchase_permanent_title = 2132020119;
        public static int purchase_sub_half_year_title = 2132020120;
        public static int purchase_sub_month_title = 2132020121;
        public static int purchase_sub_quarter_title = 2132020122;
        public static int purchase_sub_week_title = 2132020123;
        public static int purchase_sub_year_title = 2132020124;
        public static int search_hot_fun = 2132020244;
        public static int subscribe_text_1 = 2132020500;
        public static int subscribe_text_10 = 2132020501;
        public static int subscribe_text_11 = 2132020502;
        public static int subscribe_text_12 = 2132020503;
        public static int subscribe_text_13 = 2132020504;
        public static int subscribe_text_14 = 2132020505;
        public static int subscribe_text_15 = 2132020506;
        public static int subscribe_text_16 = 2132020507;
        public static int subscribe_text_17 = 2132020508;
        public static int subscribe_text_2 = 2132020509;
        public static int subscribe_text_3 = 2132020510;
        public static int subscribe_text_4 = 2132020511;
        public static int subscribe_text_5 = 2132020512;
        public static int subscribe_text_6 = 2132020513;
        public static int subscribe_text_7 = 2132020514;
        public static int subscribe_text_8 = 2132020515;
        public static int subscribe_text_9 = 2132020516;
        public static int unbind_sub_note_title_hw = 2132020686;
        public static int vip = 2132020785;
        public static int warn_down_load = 2132020850;

        private string() {
        }
    }

    public static final class xml {
        public static int provider_paths = 2132213764;

        private xml() {
        }
    }
}
