package com.ralsato.longpictures;

public final class R {
  public static final class anim {
    public static int anim_enter_top_translate = 2130771980;

    public static int anim_exit_bottom_translate = 2130771981;

    private anim() {
    }
  }

  public static final class attr {
    public static int cpb_direction = 2130969143;

    public static int cpb_max = 2130969144;

    public static int cpb_min = 2130969145;

    public static int cpb_progress = 2130969146;

    public static int cpb_progress_background_color = 2130969147;

    public static int cpb_progress_color = 2130969148;

    public static int cpb_progress_width = 2130969149;

    public static int cpb_show_text = 2130969150;

    public static int cpb_start_angle = 2130969151;

    public static int cpb_text_color = 2130969152;

    public static int cpb_text_size = 2130969153;

    private attr() {
    }
  }

  public static final class color {
    public static int btn_album_select = 2131099822;

    private color() {
    }
  }

  public static final class drawable {
    public static int bg_radius_10dp = 2131231085;

    public static int bg_vip_flag = 2131231108;

    public static int ic_long_picture_add = 2131232410;

    public static int ic_long_picture_delete = 2131232411;

    public static int ic_long_picture_edit_add = 2131232412;

    public static int ic_long_picture_edit_delete = 2131232413;

    public static int ic_long_picture_move = 2131232414;

    public static int ic_long_picture_sort = 2131232415;

    public static int ic_long_picture_triangle = 2131232416;

    public static int ic_pen = 2131232480;

    public static int ic_translucent_white_left_round_rect = 2131232633;

    public static int ic_translucent_white_right_round_rect = 2131232634;

    public static int ic_white_submit = 2131232691;

    public static int switch_text_bg = 2131233845;

    public static int switch_text_color = 2131233846;

    private drawable() {
    }
  }

  public static final class id {
    public static int adBannerViewOne = 2131361933;

    public static int adBannerViewTwo = 2131361934;

    public static int ad_one = 2131361940;

    public static int ad_two = 2131361942;

    public static int bg_maximum_pixel = 2131362069;

    public static int bg_vip = 2131362074;

    public static int bottom_bg = 2131362106;

    public static int cb_no = 2131362282;

    public static int cb_yes = 2131362291;

    public static int ccl_root = 2131362294;

    public static int ccw = 2131362299;

    public static int container = 2131362524;

    public static int cw = 2131362699;

    public static int edit_view_h = 2131362805;

    public static int edit_view_v = 2131362806;

    public static int head_bg = 2131363080;

    public static int help = 2131363089;

    public static int item_image = 2131363297;

    public static int iv_add = 2131363369;

    public static int iv_album = 2131363372;

    public static int iv_back = 2131363379;

    public static int iv_close = 2131363417;

    public static int iv_delete = 2131363449;

    public static int iv_move = 2131363504;

    public static int iv_share = 2131363541;

    public static int iv_sort = 2131363545;

    public static int iv_submit = 2131363551;

    public static int iv_triangle = 2131363568;

    public static int iv_vip_flag = 2131363582;

    public static int ll_view = 2131363757;

    public static int material_indicator = 2131363895;

    public static int rootLayout = 2131364328;

    public static int rv_add = 2131364362;

    public static int rv_maximum_pixel = 2131364404;

    public static int rv_routing = 2131364411;

    public static int save_progress = 2131364453;

    public static int size_tip = 2131364676;

    public static int tv_add = 2131365178;

    public static int tv_album = 2131365183;

    public static int tv_cancel = 2131365230;

    public static int tv_close_all = 2131365244;

    public static int tv_continue_editing = 2131365268;

    public static int tv_delete = 2131365297;

    public static int tv_horizontal_collage = 2131365375;

    public static int tv_image_num = 2131365381;

    public static int tv_maximum_pixel = 2131365408;

    public static int tv_pixel = 2131365461;

    public static int tv_save = 2131365509;

    public static int tv_share = 2131365523;

    public static int tv_size = 2131365527;

    public static int tv_sort = 2131365532;

    public static int tv_subscribe = 2131365555;

    public static int tv_subscribe_content_one = 2131365556;

    public static int tv_subscribe_content_two = 2131365557;

    public static int tv_title = 2131365578;

    public static int tv_vertical_collage = 2131365608;

    public static int underscore = 2131365656;

    public static int vip_flag = 2131365806;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_long_picture_stitching = 2131558464;

    public static int dialog_maximum_pixel_select = 2131558679;

    public static int dialog_save_progress = 2131558684;

    public static int fragment_add_image = 2131558725;

    public static int fragment_long_picture_stitching = 2131558778;

    public static int fragment_long_pictures_save = 2131558779;

    public static int include_album_bottom = 2131558920;

    public static int item_long_picture_add_image = 2131559019;

    public static int item_long_picture_add_image_footer = 2131559020;

    public static int item_maximum_pixel = 2131559026;

    private layout() {
    }
  }

  public static final class string {
    public static int label_add_image = 2132018942;

    public static int label_all_clip = 2132018949;

    public static int label_bottom_clip_tip = 2132018965;

    public static int label_close_all = 2132019002;

    public static int label_delete = 2132019023;

    public static int label_delete_original_drawing_fail = 2132019024;

    public static int label_delete_original_drawing_success = 2132019025;

    public static int label_delete_original_image = 2132019026;

    public static int label_edit_add_image = 2132019038;

    public static int label_edit_delete_image = 2132019039;

    public static int label_edit_sort_image = 2132019040;

    public static int label_exit_tip = 2132019046;

    public static int label_horizontal_collage = 2132019079;

    public static int label_left_clip_tip = 2132019104;

    public static int label_max_size_tip = 2132019123;

    public static int label_maximum_pixel = 2132019124;

    public static int label_not_allow = 2132019142;

    public static int label_over_maximum = 2132019149;

    public static int label_pictures_maximum = 2132019191;

    public static int label_pictures_selected = 2132019192;

    public static int label_right_clip_tip = 2132019238;

    public static int label_save_fail_no_resources = 2132019251;

    public static int label_sing_clip = 2132019289;

    public static int label_top_clip_tip = 2132019319;

    public static int label_vertical_collage = 2132019345;

    private string() {
    }
  }

  public static final class style {
    public static int BottomSheetDialogStyle = 2132082990;

    private style() {
    }
  }

  public static final class styleable {
    public static int CircleProgressBar_cpb_direction = 0;

    public static int CircleProgressBar_cpb_max = 1;

    public static int CircleProgressBar_cpb_min = 2;

    public static int CircleProgressBar_cpb_progress = 3;

    public static int CircleProgressBar_cpb_progress_background_color = 4;

    public static int CircleProgressBar_cpb_progress_color = 5;

    public static int CircleProgressBar_cpb_progress_width = 6;

    public static int CircleProgressBar_cpb_show_text = 7;

    public static int CircleProgressBar_cpb_start_angle = 8;

    public static int CircleProgressBar_cpb_text_color = 9;

    public static int CircleProgressBar_cpb_text_size = 10;

    public static int[] CircleProgressBar = {
      2130969143, 2130969144, 2130969145, 2130969146,
      2130969147, 2130969148, 2130969149, 2130969150,
      2130969151, 2130969152, 2130969153
    };

    private styleable() {
    }
  }
}
