package com.ralbenex.editvideo;

public final class R {
  private R() {}

  public static final class array {
    public static int shape=2130903120;

    private array() {}
  }

  public static final class color {
    public static int colorTransparentGrey=2131099863;

    public static int main_btn_gradient_blend_end=2131100787;

    public static int outLine_10=2131101053;

    public static int white=2131101569;

    private color() {}
  }

  public static final class drawable {
    public static int colorpicker=2131231247;

    public static int ic_material_lock=2131232430;

    public static int ic_pause_black_24dp=2131232478;

    public static int ic_play_arrow_black_48dp=2131232503;

    public static int ic_refresh_video=2131232531;

    public static int ic_share=2131232570;

    public static int shape_template=2131233732;

    public static int temp=2131233864;

    private drawable() {}
  }

  public static final class id {
    public static int ad_banner=2131361935;

    public static int back=2131362030;

    public static int base_video_edit=2131362056;

    public static int bgReplaceListView=2131362068;

    public static int bottomGuide=2131362102;

    public static int btnBack=2131362135;

    public static int btn_back_item=2131362152;

    public static int btn_change_video=2131362157;

    public static int btn_choose_img_replace_bg=2131362158;

    public static int btn_crop=2131362164;

    public static int btn_ctl_layout=2131362171;

    public static int btn_next=2131362185;

    public static int btn_refresh=2131362193;

    public static int btn_shape=2131362200;

    public static int btn_video_play=2131362209;

    public static int cancel=2131362235;

    public static int colorChangeListView=2131362484;

    public static int confirm_use_color=2131362515;

    public static int cutView=2131362691;

    public static int cut_recycler_view=2131362692;

    public static int gl_left=2131363023;

    public static int gl_right=2131363025;

    public static int guide_tag=2131363070;

    public static int hd1=2131363078;

    public static int head_layout=2131363081;

    public static int header_layout=2131363087;

    public static int ib_play=2131363129;

    public static int item_img=2131363306;

    public static int item_line_color=2131363309;

    public static int item_lock=2131363310;

    public static int item_root=2131363328;

    public static int item_shape_image=2131363336;

    public static int item_tag=2131363342;

    public static int label_change_color=2131363600;

    public static int label_replace_bg=2131363601;

    public static int playComponent=2131364163;

    public static int preCutView=2131364189;

    public static int save=2131364447;

    public static int screen_choose_color_view=2131364481;

    public static int shapeView=2131364556;

    public static int shape_image=2131364557;

    public static int shape_item_view=2131364558;

    public static int shape_recycler_view=2131364559;

    public static int sw_change_result=2131364889;

    public static int title_text=2131365038;

    public static int transformImageView=2131365133;

    public static int tsb_play_progress_bar=2131365161;

    public static int tsb_sensitivity=2131365163;

    public static int tsb_smoothness=2131365164;

    public static int tv_color_b=2131365256;

    public static int tv_color_g=2131365257;

    public static int tv_color_r=2131365258;

    public static int tv_tip=2131365575;

    public static int videoView=2131365711;

    public static int zoomView=2131365865;

    private id() {}
  }

  public static final class layout {
    public static int activity_edit_video_base=2131558453;

    public static int activity_edit_video_green=2131558454;

    public static int dialog_screen_choose_color=2131558685;

    public static int fragment_video_cut_shape=2131558816;

    public static int guide_greem_video1=2131558903;

    public static int item_green_video_bg=2131558996;

    public static int item_line_color=2131559016;

    public static int item_shape=2131559052;

    public static int item_shape_item=2131559053;

    public static int item_video_cut=2131559081;

    private layout() {}
  }

  public static final class string {
    public static int btn_use_color=2132017736;

    public static int cancel_save=2132017745;

    public static int change_color=2132017749;

    public static int change_result=2132017751;

    public static int change_video=2132017754;

    public static int guide_green_video_tag1=2132018682;

    public static int guide_green_video_tag2=2132018683;

    public static int guide_green_video_tag3=2132018684;

    public static int guide_green_video_tag4=2132018685;

    public static int label_bubble=2132018967;

    public static int label_crop=2132019013;

    public static int label_ink=2132019095;

    public static int label_letter=2132019105;

    public static int label_next=2132019135;

    public static int label_original_ratio=2132019148;

    public static int label_paint=2132019150;

    public static int label_rgb_b=2132019235;

    public static int label_rgb_g=2132019236;

    public static int label_rgb_r=2132019237;

    public static int label_save_album_success=2132019244;

    public static int label_saving=2132019257;

    public static int label_saving_progress=2132019258;

    public static int label_sensitivity=2132019265;

    public static int label_shape=2132019268;

    public static int label_smoothness=2132019293;

    public static int label_template=2132019312;

    public static int label_video_cut_shape_tag=2132019346;

    public static int replace_bg=2132020158;

    public static int title_green_video_cutout=2132020594;

    public static int title_video_cut_shape=2132020628;

    private string() {}
  }

  public static final class style {
    public static int paddingSE_10dp=2132084042;

    public static int paddingSE_20dp=2132084043;

    private style() {}
  }
}
