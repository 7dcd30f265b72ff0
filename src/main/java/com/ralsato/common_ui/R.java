package com.ralsato.common_ui;

// Generated resource class R. The nested color class holds the color resource identifiers.
public final class R {

  public static final class color {

    private color() {}

    public static int alpha_black = 0x7f060034;

    public static int alpha_grey_700 = 0x7f060035;

    public static int alpha_white = 0x7f060036;

    public static int alpha_white_700 = 0x7f060037;

    public static int amber_100 = 0x7f060038;

    public static int amber_200 = 0x7f060039;

    public static int amber_300 = 0x7f06003a;

    public static int amber_400 = 0x7f06003b;

    public static int amber_50 = 0x7f06003c;

    public static int amber_500 = 0x7f06003d;

    public static int amber_600 = 0x7f06003e;

    public static int amber_700 = 0x7f06003f;

    public static int amber_800 = 0x7f060040;

    public static int amber_900 = 0x7f060041;

    public static int amber_A100 = 0x7f060042;

    public static int amber_A200 = 0x7f060043;

    public static int amber_A400 = 0x7f060044;

    public static int amber_A700 = 0x7f060045;

    public static int background = 0x7f060056;

    public static int black = 0x7f060072;

    public static int black_alpha_26 = 0x7f06007a;

    public static int black_alpha_56 = 0x7f06007b;

    public static int black_alpha_87 = 0x7f06007c;

    public static int blue = 0x7f060080;

    public static int blue_100 = 0x7f060081;

    public static int blue_200 = 0x7f060082;

    public static int blue_300 = 0x7f060083;

    public static int blue_400 = 0x7f060084;

    public static int blue_50 = 0x7f060085;

    public static int blue_500 = 0x7f060086;

    public static int blue_600 = 0x7f060088;

    public static int blue_700 = 0x7f060089;

    public static int blue_800 = 0x7f06008a;

    public static int blue_900 = 0x7f06008b;

    public static int blue_A100 = 0x7f06008c;

    public static int blue_A200 = 0x7f06008d;

    public static int blue_A400 = 0x7f06008e;

    public static int blue_A700 = 0x7f06008f;

    public static int blue_grey_100 = 0x7f060091;

    public static int blue_grey_200 = 0x7f060092;

    public static int blue_grey_300 = 0x7f060093;

    public static int blue_grey_400 = 0x7f060094;

    public static int blue_grey_50 = 0x7f060095;

    public static int blue_grey_500 = 0x7f060096;

    public static int blue_grey_600 = 0x7f060097;

    public static int blue_grey_700 = 0x7f060098;

    public static int blue_grey_800 = 0x7f060099;

    public static int blue_grey_900 = 0x7f06009a;

    public static int brown_100 = 0x7f0600a4;

    public static int brown_200 = 0x7f0600a5;

    public static int brown_300 = 0x7f0600a6;

    public static int brown_400 = 0x7f0600a7;

    public static int brown_50 = 0x7f0600a8;

    public static int brown_500 = 0x7f0600a9;

    public static int brown_600 = 0x7f0600aa;

    public static int brown_700 = 0x7f0600ab;

    public static int brown_800 = 0x7f0600ac;

    public static int brown_900 = 0x7f0600ad;

    public static int chessboard_0 = 0x7f0600ba;

    public static int chessboard_1 = 0x7f0600bb;

    public static int color_1a1a1a = 0x7f0600dc;

    public static int color_picker_magic_indicator_bg_color = 0x7f060102;

    public static int color_picker_magic_indicator_sel_text_color = 0x7f060103;

    public static int color_picker_magic_indicator_slider_color = 0x7f060104;

    public static int color_picker_magic_indicator_text_color = 0x7f060105;

    public static int color_vip = 0x7f060110;

    public static int cyan_100 = 0x7f06013f;

    public static int cyan_200 = 0x7f060140;

    public static int cyan_300 = 0x7f060141;

    public static int cyan_400 = 0x7f060142;

    public static int cyan_50 = 0x7f060143;

    public static int cyan_500 = 0x7f060144;

    public static int cyan_600 = 0x7f060145;

    public static int cyan_700 = 0x7f060146;

    public static int cyan_800 = 0x7f060147;

    public static int cyan_900 = 0x7f060148;

    public static int cyan_A100 = 0x7f060149;

    public static int cyan_A200 = 0x7f06014a;

    public static int cyan_A400 = 0x7f06014b;

    public static int cyan_A700 = 0x7f06014c;

    public static int dark_grey = 0x7f06014d;

    public static int dark_purple_100 = 0x7f06014e;

    public static int dark_purple_200 = 0x7f06014f;

    public static int dark_purple_300 = 0x7f060150;

    public static int dark_purple_400 = 0x7f060151;

    public static int dark_purple_50 = 0x7f060152;

    public static int dark_purple_500 = 0x7f060153;

    public static int dark_purple_600 = 0x7f060154;

    public static int dark_purple_700 = 0x7f060155;

    public static int dark_purple_800 = 0x7f060156;

    public static int dark_purple_900 = 0x7f060157;

    public static int dark_purple_A100 = 0x7f060158;

    public static int dark_purple_A200 = 0x7f060159;

    public static int dark_purple_A400 = 0x7f06015a;

    public static int dark_purple_A700 = 0x7f06015b;

    public static int deep_orange_100 = 0x7f06015d;

    public static int deep_orange_200 = 0x7f06015e;

    public static int deep_orange_300 = 0x7f06015f;

    public static int deep_orange_400 = 0x7f060160;

    public static int deep_orange_50 = 0x7f060161;

    public static int deep_orange_500 = 0x7f060162;

    public static int deep_orange_600 = 0x7f060163;

    public static int deep_orange_700 = 0x7f060164;

    public static int deep_orange_800 = 0x7f060165;

    public static int deep_orange_900 = 0x7f060166;

    public static int deep_orange_A100 = 0x7f060167;

    public static int deep_orange_A200 = 0x7f060168;

    public static int deep_orange_A400 = 0x7f060169;

    public static int deep_orange_A700 = 0x7f06016a;

    public static int default_action_color = 0x7f06016b;

    public static int default_bg_color = 0x7f06016d;

    public static int default_ddm_mask_color = 0x7f06016f;

    public static int default_guide_case_view_background_color = 0x7f060170;

    public static int default_message_color = 0x7f060171;

    public static int default_select_color_list = 0x7f060173;

    public static int default_select_color_list1 = 0x7f060174;

    public static int default_select_color_list2 = 0x7f060175;

    public static int default_select_press_color_list = 0x7f060176;

    public static int default_title_color = 0x7f060179;

    public static int dialog_background = 0x7f0601a0;

    public static int dialog_bottom_prompt = 0x7f0601a1;

    public static int dialog_button_end_color = 0x7f0601a2;

    public static int dialog_button_start_color = 0x7f0601a3;

    public static int dialog_button_text_color = 0x7f0601a4;

    public static int dialog_close_tint = 0x7f0601a5;

    public static int dialog_dividing = 0x7f0601a6;

    public static int dialog_item_bg_color = 0x7f0601a7;

    public static int dialog_item_right = 0x7f0601a8;

    public static int dialog_item_select_bg_color = 0x7f0601a9;

    public static int dialog_item_select_text_color = 0x7f0601aa;

    public static int dialog_item_split_line = 0x7f0601ab;

    public static int dialog_item_text_color = 0x7f0601ac;

    public static int dialog_purple_level_1 = 0x7f0601ad;

    public static int dialog_purple_level_2 = 0x7f0601ae;

    public static int dialog_select_color = 0x7f0601af;

    public static int dialog_title_color = 0x7f0601b0;

    public static int effect_default_color = 0x7f0601c1;

    public static int effect_default_select_color_list = 0x7f0601c2;

    public static int effect_select_color = 0x7f0601c3;

    public static int font_color = 0x7f0601dd;

    public static int gray = 0x7f06020b;

    public static int gray_200 = 0x7f06020d;

    public static int gray_300 = 0x7f06020e;

    public static int gray_400 = 0x7f06020f;

    public static int gray_500 = 0x7f060211;

    public static int gray_600 = 0x7f060212;

    public static int gray_700 = 0x7f060213;

    public static int gray_900 = 0x7f060215;

    public static int gray_a1 = 0x7f060216;

    public static int green = 0x7f060217;

    public static int green_100 = 0x7f060218;

    public static int green_200 = 0x7f060219;

    public static int green_300 = 0x7f06021a;

    public static int green_400 = 0x7f06021b;

    public static int green_50 = 0x7f06021c;

    public static int green_500 = 0x7f06021d;

    public static int green_600 = 0x7f06021e;

    public static int green_700 = 0x7f06021f;

    public static int green_800 = 0x7f060220;

    public static int green_900 = 0x7f060221;

    public static int green_A100 = 0x7f060222;

    public static int green_A200 = 0x7f060223;

    public static int green_A400 = 0x7f060224;

    public static int green_A700 = 0x7f060225;

    public static int grey_100 = 0x7f060227;

    public static int grey_200 = 0x7f060228;

    public static int grey_300 = 0x7f060229;

    public static int grey_400 = 0x7f06022a;

    public static int grey_50 = 0x7f06022b;

    public static int grey_500 = 0x7f06022c;

    public static int grey_600 = 0x7f06022d;

    public static int grey_700 = 0x7f06022e;

    public static int grey_800 = 0x7f06022f;

    public static int grey_900 = 0x7f060230;

    public static int grey_939393 = 0x7f060231;

    public static int grey_black_1000 = 0x7f060232;

    public static int grey_white_1000 = 0x7f060234;

    public static int icon_text_common_color = 0x7f060248;

    public static int icon_text_disable_color = 0x7f060249;

    public static int icon_text_dr_color = 0x7f06024a;

    public static int icon_text_fade_color = 0x7f06024b;

    public static int icon_text_selection_color = 0x7f06024c;

    public static int indicator_bg_color = 0x7f060260;

    public static int indigo_100 = 0x7f060262;

    public static int indigo_200 = 0x7f060263;

    public static int indigo_300 = 0x7f060264;

    public static int indigo_400 = 0x7f060265;

    public static int indigo_50 = 0x7f060266;

    public static int indigo_500 = 0x7f060267;

    public static int indigo_600 = 0x7f060268;

    public static int indigo_700 = 0x7f060269;

    public static int indigo_800 = 0x7f06026a;

    public static int indigo_900 = 0x7f06026b;

    public static int indigo_A100 = 0x7f06026c;

    public static int indigo_A200 = 0x7f06026d;

    public static int indigo_A400 = 0x7f06026e;

    public static int indigo_A700 = 0x7f06026f;

    public static int item_text_color = 0x7f060271;

    public static int item_text_select_color = 0x7f060272;

    public static int light_blue_100 = 0x7f06027c;

    public static int light_blue_200 = 0x7f06027d;

    public static int light_blue_300 = 0x7f06027e;

    public static int light_blue_400 = 0x7f06027f;

    public static int light_blue_50 = 0x7f060280;

    public static int light_blue_500 = 0x7f060281;

    public static int light_blue_600 = 0x7f060282;

    public static int light_blue_700 = 0x7f060283;

    public static int light_blue_800 = 0x7f060284;

    public static int light_blue_900 = 0x7f060285;

    public static int light_blue_A100 = 0x7f060286;

    public static int light_blue_A200 = 0x7f060287;

    public static int light_blue_A400 = 0x7f060288;

    public static int light_blue_A700 = 0x7f060289;

    public static int light_green_100 = 0x7f06028a;

    public static int light_green_200 = 0x7f06028b;

    public static int light_green_300 = 0x7f06028c;

    public static int light_green_400 = 0x7f06028d;

    public static int light_green_50 = 0x7f06028e;

    public static int light_green_500 = 0x7f06028f;

    public static int light_green_600 = 0x7f060290;

    public static int light_green_700 = 0x7f060291;

    public static int light_green_800 = 0x7f060292;

    public static int light_green_900 = 0x7f060293;

    public static int light_green_A100 = 0x7f060294;

    public static int light_green_A200 = 0x7f060295;

    public static int light_green_A400 = 0x7f060296;

    public static int light_green_A700 = 0x7f060297;

    public static int lime_100 = 0x7f060298;

    public static int lime_200 = 0x7f060299;

    public static int lime_300 = 0x7f06029a;

    public static int lime_400 = 0x7f06029b;

    public static int lime_50 = 0x7f06029c;

    public static int lime_500 = 0x7f06029d;

    public static int lime_600 = 0x7f06029e;

    public static int lime_700 = 0x7f06029f;

    public static int lime_800 = 0x7f0602a0;

    public static int lime_900 = 0x7f0602a1;

    public static int lime_A100 = 0x7f0602a2;

    public static int lime_A200 = 0x7f0602a3;

    public static int lime_A400 = 0x7f0602a4;

    public static int lime_A700 = 0x7f0602a5;

    public static int main_bg_color = 0x7f06046e;

    public static int orange_100 = 0x7f06056f;

    public static int orange_200 = 0x7f060570;

    public static int orange_300 = 0x7f060571;

    public static int orange_400 = 0x7f060572;

    public static int orange_50 = 0x7f060573;

    public static int orange_500 = 0x7f060574;

    public static int orange_600 = 0x7f060575;

    public static int orange_700 = 0x7f060576;

    public static int orange_800 = 0x7f060577;

    public static int orange_900 = 0x7f060578;

    public static int orange_A100 = 0x7f060579;

    public static int orange_A200 = 0x7f06057a;

    public static int orange_A400 = 0x7f06057b;

    public static int orange_A700 = 0x7f06057c;

    public static int palette_00 = 0x7f06058d;

    public static int palette_01 = 0x7f06058e;

    public static int palette_02 = 0x7f06058f;

    public static int palette_03 = 0x7f060590;

    public static int palette_04 = 0x7f060591;

    public static int palette_05 = 0x7f060592;

    public static int palette_06 = 0x7f060593;

    public static int palette_07 = 0x7f060594;

    public static int palette_08 = 0x7f060595;

    public static int palette_09 = 0x7f060596;

    public static int palette_10 = 0x7f060597;

    public static int palette_11 = 0x7f060598;

    public static int palette_12 = 0x7f060599;

    public static int palette_13 = 0x7f06059a;

    public static int palette_14 = 0x7f06059b;

    public static int palette_15 = 0x7f06059c;

    public static int palette_16 = 0x7f06059d;

    public static int palette_17 = 0x7f06059e;

    public static int palette_18 = 0x7f06059f;

    public static int palette_19 = 0x7f0605a0;

    public static int palette_20 = 0x7f0605a1;

    public static int palette_21 = 0x7f0605a2;

    public static int palette_22 = 0x7f0605a3;

    public static int palette_23 = 0x7f0605a4;

    public static int palette_cross = 0x7f0605a5;

    public static int palette_hook = 0x7f0605a6;

    public static int palette_main = 0x7f0605a7;

    public static int palette_title = 0x7f0605a8;

    public static int picker_view_bg_color_overlay = 0x7f0605ac;

    public static int picker_view_bg_topbar = 0x7f0605ad;

    public static int pink_100 = 0x7f0605ae;

    public static int pink_200 = 0x7f0605af;

    public static int pink_300 = 0x7f0605b0;

    public static int pink_400 = 0x7f0605b1;

    public static int pink_50 = 0x7f0605b2;

    public static int pink_500 = 0x7f0605b3;

    public static int pink_600 = 0x7f0605b4;

    public static int pink_700 = 0x7f0605b5;

    public static int pink_800 = 0x7f0605b6;

    public static int pink_900 = 0x7f0605b7;

    public static int pink_A100 = 0x7f0605b8;

    public static int pink_A200 = 0x7f0605b9;

    public static int pink_A400 = 0x7f0605ba;

    public static int pink_A700 = 0x7f0605bb;

    public static int purple_100 = 0x7f0605cb;

    public static int purple_200 = 0x7f0605cc;

    public static int purple_300 = 0x7f0605cd;

    public static int purple_400 = 0x7f0605ce;

    public static int purple_50 = 0x7f0605cf;

    public static int purple_500 = 0x7f0605d0;

    public static int purple_600 = 0x7f0605d1;

    public static int purple_700 = 0x7f0605d2;

    public static int purple_800 = 0x7f0605d3;

    public static int purple_900 = 0x7f0605d4;

    public static int purple_A100 = 0x7f0605d5;

    public static int purple_A200 = 0x7f0605d6;

    public static int purple_A400 = 0x7f0605d7;

    public static int purple_A700 = 0x7f0605d8;

    public static int purple_be = 0x7f0605d9;

    public static int red = 0x7f0605da;

    public static int red_100 = 0x7f0605db;

    public static int red_200 = 0x7f0605dc;

    public static int red_300 = 0x7f0605dd;

    public static int red_400 = 0x7f0605de;

    public static int red_50 = 0x7f0605df;

    public static int red_500 = 0x7f0605e0;

    public static int red_600 = 0x7f0605e1;

    public static int red_700 = 0x7f0605e2;

    public static int red_800 = 0x7f0605e3;

    public static int red_900 = 0x7f0605e4;

    public static int red_A100 = 0x7f0605e5;

    public static int red_A200 = 0x7f0605e6;

    public static int red_A400 = 0x7f0605e7;

    public static int red_A700 = 0x7f0605e8;

    public static int save_ad_btn_bg_color = 0x7f0605ee;

    public static int save_ad_btn_text_color = 0x7f0605ef;

    public static int save_ad_title_color = 0x7f0605f0;

    public static int save_bg = 0x7f0605f1;

    public static int save_custom_color = 0x7f0605f2;

    public static int save_draft_box_tips1 = 0x7f0605f4;

    public static int save_draft_box_tips2 = 0x7f0605f5;

    public static int save_heading = 0x7f0605f6;

    public static int save_item_color = 0x7f0605f7;

    public static int save_item_touting_color = 0x7f0605f8;

    public static int save_name_edit = 0x7f0605f9;

    public static int save_next = 0x7f0605fa;

    public static int save_original_size = 0x7f0605fb;

    public static int save_shadow_end_color = 0x7f0605fc;

    public static int save_shadow_start_color = 0x7f0605fd;

    public static int save_title = 0x7f0605fe;

    public static int seek_bar_bg_color = 0x7f060608;

    public static int seek_bar_default_progress_color = 0x7f060609;

    public static int seek_bar_progress_color = 0x7f06060a;

    public static int seek_bar_select_color = 0x7f06060b;

    public static int select_item = 0x7f06060c;

    public static int stv_color_common_pressed = 0x7f06062d;

    public static int stv_color_common_text = 0x7f06062e;

    public static int teal_100 = 0x7f06063a;

    public static int teal_200 = 0x7f06063b;

    public static int teal_300 = 0x7f06063c;

    public static int teal_400 = 0x7f06063d;

    public static int teal_50 = 0x7f06063e;

    public static int teal_500 = 0x7f06063f;

    public static int teal_600 = 0x7f060640;

    public static int teal_700 = 0x7f060641;

    public static int teal_800 = 0x7f060642;

    public static int teal_900 = 0x7f060643;

    public static int teal_A100 = 0x7f060644;

    public static int teal_A200 = 0x7f060645;

    public static int teal_A400 = 0x7f060646;

    public static int teal_A700 = 0x7f060647;

    public static int template_bg_color = 0x7f060648;

    public static int text_1a1a1a = 0x7f060667;

    public static int text_FF808080 = 0x7f060686;

    public static int transparent = 0x7f0606c8;

    public static int white = 0x7f060781;

    public static int white_80 = 0x7f060782;

    public static int white_alpha_26 = 0x7f060783;

    public static int white_alpha_54 = 0x7f060784;

    public static int white_alpha_87 = 0x7f060785;

    public static int white_back = 0x7f060786;

    public static int xui_config_color_black = 0x7f0607a0;

    public static int xui_config_color_control_normal = 0x7f0607a1;

    public static int xui_config_color_edittext_disable = 0x7f0607a2;

    public static int xui_config_color_edittext_error_text = 0x7f0607a3;

    public static int xui_config_color_edittext_hint_text = 0x7f0607a4;

    public static int xui_config_color_edittext_input_text = 0x7f0607a5;

    public static int xui_config_color_edittext_stroke = 0x7f0607a6;

    public static int xui_config_color_edittext_textcolor = 0x7f0607a7;

    public static int xui_config_color_red = 0x7f0607a8;

    public static int xui_config_color_transparent = 0x7f0607a9;

    public static int xui_config_color_white = 0x7f0607aa;

    public static int yellow_100 = 0x7f0607ab;

    public static int yellow_200 = 0x7f0607ac;

    public static int yellow_300 = 0x7f0607ad;

    public static int yellow_400 = 0x7f0607ae;

    public static int yellow_50 = 0x7f0607af;

    public static int yellow_500 = 0x7f0607b0;

    public static int yellow_600 = 0x7f0607b1;

    public static int yellow_700 = 0x7f0607b2;

    public static int yellow_800 = 0x7f0607b3;

    public static int yellow_900 = 0x7f0607b4;

    public static int yellow_A100 = 0x7f0607b5;

    public static int yellow_A200 = 0x7f0607b6;

    public static int yellow_A400 = 0x7f0607b7;

    public static int yellow_A700 = 0x7f0607b8;

    public static int colorAccent = 0x7f0600c9;

    public static int colorWhite = 0x7f0600d8;

    public static int main_bg_color_white = 0x7f060b00;
  }


    public static final class dimen {
        public static int activity_horizontal_margin=0x7f07005e;
        public static int activity_vertical_margin=0x7f07005f;

        public static int dp_0_5 = 0x7f07010a;

        public static int default_md_dialog_horizontal_margin_phone=0x7f0700c5;
        public static int default_padding=0x7f0700c6;
        public static int default_text_size=0x7f0700c7;
        public static int default_wheel_view_text_size = 0x7f0700c8;
        public static int bar_height = 0x7f070072;
        public static int bar_height_43 = 0x7f070073;
        public static int default_ddm_divider_margin=0x7f0700bf;
        public static int default_ddm_divider_width=0x7f0700c0;
        public static int default_ddm_menu_text_padding_horizontal=0x7f0700c1;
        public static int default_ddm_menu_text_padding_vertical=0x7f0700c2;
        public static int default_ddm_menu_text_size=0x7f0700c3;
        public static int default_ddm_underline_height=0x7f0700c4;
        public static int head_height = 0x7f070354;
        public static int head_title_text_size = 0x7f070356;
        public static int head_layout_margin_se = 0x7f070355;
        public static int item_decoration_1 = 0x7f070377;
        public static int item_decoration_2 = 0x7f070378;
        public static int item_decoration_3 = 0x7f070379;
        public static int item_decoration_4 = 0x7f07037a;
        public static int item_decoration_4_5 = 0x7f07037b;
        public static int item_decoration_5 = 0x7f07037c;
        public static int picker_view_topbar_height = 0x7f070642;
        public static int picker_view_topbar_padding = 0x7f070643;


        public static int dp_1 = 0x7f07010b;
        public static int dp_10 = 0x7f07010c;

        public static int dp_100 = 0x7f07010d;

        public static int dp_101 = 0x7f07010e;
        public static int dp_102 = 0x7f07010f;
        public static int dp_103 = 0x7f070110;
        public static int dp_104 = 0x7f070111;
        public static int dp_105 = 0x7f070112;
        public static int dp_106 = 0x7f070113;
        public static int dp_107 = 0x7f070114;
        public static int dp_108 = 0x7f070115;
        public static int dp_109 = 0x7f070116;
        public static int dp_11 = 0x7f070117;
        public static int dp_110 = 0x7f070118;
        public static int dp_111 = 0x7f070119;
        public static int dp_112 = 0x7f07011a;
        public static int dp_113 = 0x7f07011b;
        public static int dp_114 = 0x7f07011c;
        public static int dp_115 = 0x7f07011d;
        public static int dp_116 = 0x7f07011e;
        public static int dp_117 = 0x7f07011f;
        public static int dp_118 = 0x7f070120;
        public static int dp_119 = 0x7f070121;
        public static int dp_12 = 0x7f070122;
        public static int dp_120 = 0x7f070123;
        public static int dp_121 = 0x7f070124;
        public static int dp_122 = 0x7f070125;
        public static int dp_123 = 0x7f070126;
        public static int dp_124 = 0x7f070127;
        public static int dp_125 = 0x7f070128;
        public static int dp_126 = 0x7f070129;
        public static int dp_127 = 0x7f07012a;
        public static int dp_128 = 0x7f07012b;
        public static int dp_129 = 0x7f07012c;
        public static int dp_13 = 0x7f07012d;
        public static int dp_130 = 0x7f07012e;
        public static int dp_131 = 0x7f07012f;
        public static int dp_132 = 0x7f070130;
        public static int dp_133 = 0x7f070131;
        public static int dp_134 = 0x7f070132;
        public static int dp_135 = 0x7f070133;
        public static int dp_136 = 0x7f070134;
        public static int dp_137 = 0x7f070135;
        public static int dp_138 = 0x7f070136;
        public static int dp_139 = 0x7f070137;
        public static int dp_14 = 0x7f070138;
        public static int dp_140 = 0x7f070139;
        public static int dp_141 = 0x7f07013a;
        public static int dp_142 = 0x7f07013b;
        public static int dp_143 = 0x7f07013c;
        public static int dp_144 = 0x7f07013d;
        public static int dp_145 = 0x7f07013e;
        public static int dp_146 = 0x7f07013f;
        public static int dp_147 = 0x7f070140;
        public static int dp_148 = 0x7f070141;
        public static int dp_149 = 0x7f070142;
        public static int dp_15 = 0x7f070143;
        public static int dp_150 = 0x7f070144;
        public static int dp_151 = 0x7f070145;
        public static int dp_152 = 0x7f070146;
        public static int dp_153 = 0x7f070147;
        public static int dp_154 = 0x7f070148;
        public static int dp_155 = 0x7f070149;
        public static int dp_156 = 0x7f07014a;
        public static int dp_157 = 0x7f07014b;
        public static int dp_158 = 0x7f07014c;
        public static int dp_159 = 0x7f07014d;
        public static int dp_16 = 0x7f07014e;
        public static int dp_160 = 0x7f07014f;
        public static int dp_161 = 0x7f070150;
        public static int dp_162 = 0x7f070151;
        public static int dp_163 = 0x7f070152;
        public static int dp_164 = 0x7f070153;
        public static int dp_165 = 0x7f070154;
        public static int dp_166 = 0x7f070155;
        public static int dp_167 = 0x7f070156;
        public static int dp_168 = 0x7f070157;
        public static int dp_169 = 0x7f070158;
        public static int dp_17 = 0x7f07015a;
        public static int dp_170 = 0x7f07015b;
        public static int dp_171 = 0x7f07015c;
        public static int dp_172 = 0x7f07015d;
        public static int dp_173 = 0x7f07015e;
        public static int dp_174 = 0x7f07015f;
        public static int dp_175 = 0x7f070160;
        public static int dp_176 = 0x7f070161;
        public static int dp_177 = 0x7f070162;
        public static int dp_178 = 0x7f070163;
        public static int dp_179 = 0x7f070164;
        public static int dp_18 = 0x7f070165;
        public static int dp_180 = 0x7f070166;
        public static int dp_181 = 0x7f070167;
        public static int dp_182 = 0x7f070168;
        public static int dp_183 = 0x7f070169;
        public static int dp_184 = 0x7f07016a;
        public static int dp_185 = 0x7f07016b;
        public static int dp_186 = 0x7f07016c;
        public static int dp_187 = 0x7f07016d;
        public static int dp_188 = 0x7f07016e;
        public static int dp_189 = 0x7f07016f;
        public static int dp_19 = 0x7f070170;
        public static int dp_190 = 0x7f070171;
        public static int dp_191 = 0x7f070172;
        public static int dp_192 = 0x7f070173;
        public static int dp_193 = 0x7f070174;
        public static int dp_194 = 0x7f070175;
        public static int dp_195 = 0x7f070176;
        public static int dp_196 = 0x7f070177;
        public static int dp_197 = 0x7f070178;
        public static int dp_198 = 0x7f070179;
        public static int dp_199 = 0x7f07017a;

        public static int dp_2 = 0x7f07017c;

        public static int dp_20 = 0x7f07017d;
        public static int dp_200 = 0x7f07017e;
        public static int dp_201 = 0x7f07017f;
        public static int dp_202 = 0x7f070180;
        public static int dp_203 = 0x7f070181;
        public static int dp_204 = 0x7f070182;
        public static int dp_205 = 0x7f070183;
        public static int dp_206 = 0x7f070184;
        public static int dp_207 = 0x7f070185;
        public static int dp_208 = 0x7f070186;
        public static int dp_209 = 0x7f070187;
        public static int dp_21 = 0x7f070188;
        public static int dp_210 = 0x7f070189;
        public static int dp_211 = 0x7f07018a;
        public static int dp_212 = 0x7f07018b;
        public static int dp_213 = 0x7f07018c;
        public static int dp_214 = 0x7f07018d;
        public static int dp_215 = 0x7f07018e;
        public static int dp_216 = 0x7f07018f;
        public static int dp_217 = 0x7f070190;
        public static int dp_218 = 0x7f070191;
        public static int dp_219 = 0x7f070192;
        public static int dp_22 = 0x7f070193;
        public static int dp_220 = 0x7f070194;
        public static int dp_221 = 0x7f070195;
        public static int dp_222 = 0x7f070196;
        public static int dp_223 = 0x7f070197;
        public static int dp_224 = 0x7f070198;
        public static int dp_225 = 0x7f070199;
        public static int dp_226 = 0x7f07019a;
        public static int dp_227 = 0x7f07019b;
        public static int dp_228 = 0x7f07019c;
        public static int dp_229 = 0x7f07019d;
        public static int dp_23 = 0x7f07019e;
        public static int dp_230 = 0x7f07019f;
        public static int dp_231 = 0x7f0701a0;
        public static int dp_232 = 0x7f0701a1;
        public static int dp_233 = 0x7f0701a2;
        public static int dp_234 = 0x7f0701a3;
        public static int dp_235 = 0x7f0701a4;
        public static int dp_236 = 0x7f0701a5;
        public static int dp_237 = 0x7f0701a6;
        public static int dp_238 = 0x7f0701a7;
        public static int dp_239 = 0x7f0701a8;
        public static int dp_24 = 0x7f0701a9;
        public static int dp_240 = 0x7f0701aa;
        public static int dp_241 = 0x7f0701ab;
        public static int dp_242 = 0x7f0701ac;
        public static int dp_243 = 0x7f0701ad;
        public static int dp_244 = 0x7f0701ae;
        public static int dp_245 = 0x7f0701af;
        public static int dp_246 = 0x7f0701b0;
        public static int dp_247 = 0x7f0701b1;
        public static int dp_248 = 0x7f0701b2;
        public static int dp_249 = 0x7f0701b3;
        public static int dp_25 = 0x7f0701b4;
        public static int dp_250 = 0x7f0701b5;
        public static int dp_251 = 0x7f0701b6;
        public static int dp_252 = 0x7f0701b7;
        public static int dp_253 = 0x7f0701b8;
        public static int dp_254 = 0x7f0701b9;
        public static int dp_255 = 0x7f0701ba;
        public static int dp_256 = 0x7f0701bb;
        public static int dp_257 = 0x7f0701bc;
        public static int dp_258 = 0x7f0701bd;
        public static int dp_259 = 0x7f0701be;
        public static int dp_26 = 0x7f0701bf;
        public static int dp_260 = 0x7f0701c0;
        public static int dp_261 = 0x7f0701c1;
        public static int dp_262 = 0x7f0701c2;
        public static int dp_263 = 0x7f0701c3;
        public static int dp_264 = 0x7f0701c4;
        public static int dp_265 = 0x7f0701c5;
        public static int dp_266 = 0x7f0701c6;
        public static int dp_267 = 0x7f0701c7;
        public static int dp_268 = 0x7f0701c8;
        public static int dp_269 = 0x7f0701c9;

        public static int dp_27 = 0x7f0701cb;
        public static int dp_270 = 0x7f0701cc;
        public static int dp_271 = 0x7f0701cd;
        public static int dp_272 = 0x7f0701ce;
        public static int dp_273 = 0x7f0701cf;
        public static int dp_274 = 0x7f0701d0;
        public static int dp_275 = 0x7f0701d1;
        public static int dp_276 = 0x7f0701d2;
        public static int dp_277 = 0x7f0701d3;
        public static int dp_278 = 0x7f0701d4;
        public static int dp_279 = 0x7f0701d5;
        public static int dp_28 = 0x7f0701d6;
        public static int dp_280 = 0x7f0701d7;
        public static int dp_281 = 0x7f0701d8;
        public static int dp_282 = 0x7f0701d9;
        public static int dp_283 = 0x7f0701da;
        public static int dp_284 = 0x7f0701db;
        public static int dp_285 = 0x7f0701dc;
        public static int dp_286 = 0x7f0701dd;
        public static int dp_287 = 0x7f0701de;
        public static int dp_288 = 0x7f0701df;
        public static int dp_289 = 0x7f0701e0;
        public static int dp_29 = 0x7f0701e1;
        public static int dp_290 = 0x7f0701e2;
        public static int dp_291 = 0x7f0701e3;
        public static int dp_292 = 0x7f0701e4;
        public static int dp_293 = 0x7f0701e5;
        public static int dp_294 = 0x7f0701e6;
        public static int dp_295 = 0x7f0701e7;
        public static int dp_296 = 0x7f0701e8;
        public static int dp_297 = 0x7f0701e9;
        public static int dp_298 = 0x7f0701ea;
        public static int dp_299 = 0x7f0701eb;

        public static int dp_3 = 0x7f0701ec;

        public static int dp_30 = 0x7f0701ed;
        public static int dp_300 = 0x7f0701ee;
        public static int dp_301 = 0x7f0701ef;
        public static int dp_302 = 0x7f0701f0;
        public static int dp_303 = 0x7f0701f1;
        public static int dp_304 = 0x7f0701f2;
        public static int dp_305 = 0x7f0701f3;
        public static int dp_306 = 0x7f0701f4;
        public static int dp_307 = 0x7f0701f5;
        public static int dp_308 = 0x7f0701f6;
        public static int dp_309 = 0x7f0701f7;
        public static int dp_31 = 0x7f0701f8;
        public static int dp_310 = 0x7f0701f9;
        public static int dp_311 = 0x7f0701fa;
        public static int dp_312 = 0x7f0701fb;
        public static int dp_313 = 0x7f0701fc;
        public static int dp_314 = 0x7f0701fd;
        public static int dp_315 = 0x7f0701fe;
        public static int dp_316 = 0x7f0701ff;
        public static int dp_317 = 0x7f070200;
        public static int dp_318 = 0x7f070201;
        public static int dp_319 = 0x7f070202;
        public static int dp_32 = 0x7f070203;
        public static int dp_320 = 0x7f070204;
        public static int dp_321 = 0x7f070205;
        public static int dp_322 = 0x7f070206;
        public static int dp_323 = 0x7f070207;
        public static int dp_324 = 0x7f070208;
        public static int dp_325 = 0x7f070209;
        public static int dp_326 = 0x7f07020a;
        public static int dp_327 = 0x7f07020b;
        public static int dp_328 = 0x7f07020c;
        public static int dp_329 = 0x7f07020d;
        public static int dp_33 = 0x7f07020e;
        public static int dp_330 = 0x7f07020f;
        public static int dp_331 = 0x7f070210;
        public static int dp_332 = 0x7f070211;
        public static int dp_333 = 0x7f070212;
        public static int dp_334 = 0x7f070213;
        public static int dp_335 = 0x7f070214;
        public static int dp_336 = 0x7f070215;
        public static int dp_337 = 0x7f070216;
        public static int dp_338 = 0x7f070217;
        public static int dp_339 = 0x7f070218;
        public static int dp_34 = 0x7f070219;
        public static int dp_340 = 0x7f07021a;
        public static int dp_341 = 0x7f07021b;
        public static int dp_342 = 0x7f07021c;
        public static int dp_343 = 0x7f07021d;
        public static int dp_344 = 0x7f07021e;
        public static int dp_345 = 0x7f07021f;
        public static int dp_346 = 0x7f070220;
        public static int dp_347 = 0x7f070221;
        public static int dp_348 = 0x7f070222;
        public static int dp_349 = 0x7f070223;
        public static int dp_35 = 0x7f070224;
        public static int dp_350 = 0x7f070225;
        public static int dp_351 = 0x7f070226;
        public static int dp_352 = 0x7f070227;
        public static int dp_353 = 0x7f070228;
        public static int dp_354 = 0x7f070229;
        public static int dp_355 = 0x7f07022a;
        public static int dp_356 = 0x7f07022b;
        public static int dp_357 = 0x7f07022c;
        public static int dp_358 = 0x7f07022d;
        public static int dp_359 = 0x7f07022e;
        public static int dp_36 = 0x7f07022f;
        public static int dp_360 = 0x7f070230;
        public static int dp_361 = 0x7f070231;
        public static int dp_362 = 0x7f070232;
        public static int dp_363 = 0x7f070233;
        public static int dp_364 = 0x7f070234;
        public static int dp_365 = 0x7f070235;
        public static int dp_366 = 0x7f070236;
        public static int dp_367 = 0x7f070237;
        public static int dp_368 = 0x7f070238;
        public static int dp_369 = 0x7f070239;
        public static int dp_37 = 0x7f07023a;
        public static int dp_370 = 0x7f07023b;
        public static int dp_371 = 0x7f07023c;
        public static int dp_372 = 0x7f07023d;
        public static int dp_373 = 0x7f07023e;
        public static int dp_374 = 0x7f07023f;
        public static int dp_375 = 0x7f070240;
        public static int dp_376 = 0x7f070241;
        public static int dp_377 = 0x7f070242;
        public static int dp_378 = 0x7f070243;
        public static int dp_379 = 0x7f070244;
        public static int dp_38 = 0x7f070245;
        public static int dp_380 = 0x7f070246;
        public static int dp_381 = 0x7f070247;
        public static int dp_382 = 0x7f070248;
        public static int dp_383 = 0x7f070249;
        public static int dp_384 = 0x7f07024a;
        public static int dp_385 = 0x7f07024b;
        public static int dp_386 = 0x7f07024c;
        public static int dp_387 = 0x7f07024d;
        public static int dp_388 = 0x7f07024e;
        public static int dp_389 = 0x7f07024f;
        public static int dp_39 = 0x7f070250;
        public static int dp_390 = 0x7f070251;
        public static int dp_391 = 0x7f070252;
        public static int dp_392 = 0x7f070253;
        public static int dp_393 = 0x7f070254;
        public static int dp_394 = 0x7f070255;
        public static int dp_395 = 0x7f070256;
        public static int dp_396 = 0x7f070257;
        public static int dp_397 = 0x7f070258;
        public static int dp_398 = 0x7f070259;
        public static int dp_399 = 0x7f07025a;

        public static int dp_4 = 0x7f07025b;
        public static int dp_4_5 = 0x7f0702ca;

        public static int dp_40 = 0x7f07025c;
        public static int dp_400 = 0x7f07025d;
        public static int dp_401 = 0x7f07025e;
        public static int dp_402 = 0x7f07025f;
        public static int dp_403 = 0x7f070260;
        public static int dp_404 = 0x7f070261;
        public static int dp_405 = 0x7f070262;
        public static int dp_406 = 0x7f070263;
        public static int dp_407 = 0x7f070264;
        public static int dp_408 = 0x7f070265;
        public static int dp_409 = 0x7f070266;
        public static int dp_41 = 0x7f070267;
        public static int dp_410 = 0x7f070268;
        public static int dp_411 = 0x7f070269;
        public static int dp_412 = 0x7f07026a;
        public static int dp_413 = 0x7f07026b;
        public static int dp_414 = 0x7f07026c;
        public static int dp_415 = 0x7f07026d;
        public static int dp_416 = 0x7f07026e;
        public static int dp_417 = 0x7f07026f;
        public static int dp_418 = 0x7f070270;
        public static int dp_419 = 0x7f070271;
        public static int dp_42 = 0x7f070272;
        public static int dp_420 = 0x7f070273;
        public static int dp_421 = 0x7f070274;
        public static int dp_422 = 0x7f070275;
        public static int dp_423 = 0x7f070276;
        public static int dp_424 = 0x7f070277;
        public static int dp_425 = 0x7f070278;
        public static int dp_426 = 0x7f070279;
        public static int dp_427 = 0x7f07027a;
        public static int dp_428 = 0x7f07027b;
        public static int dp_429 = 0x7f07027c;
        public static int dp_43 = 0x7f07027d;
        public static int dp_430 = 0x7f07027e;
        public static int dp_431 = 0x7f07027f;
        public static int dp_432 = 0x7f070280;
        public static int dp_433 = 0x7f070281;
        public static int dp_434 = 0x7f070282;
        public static int dp_435 = 0x7f070283;
        public static int dp_436 = 0x7f070284;
        public static int dp_437 = 0x7f070285;
        public static int dp_438 = 0x7f070286;
        public static int dp_439 = 0x7f070287;
        public static int dp_44 = 0x7f070288;
        public static int dp_440 = 0x7f070289;
        public static int dp_441 = 0x7f07028a;
        public static int dp_442 = 0x7f07028b;
        public static int dp_443 = 0x7f07028c;
        public static int dp_444 = 0x7f07028d;
        public static int dp_445 = 0x7f07028e;
        public static int dp_446 = 0x7f07028f;
        public static int dp_447 = 0x7f070290;
        public static int dp_448 = 0x7f070291;
        public static int dp_449 = 0x7f070292;
        public static int dp_45 = 0x7f070293;
        public static int dp_450 = 0x7f070294;
        public static int dp_451 = 0x7f070295;
        public static int dp_452 = 0x7f070296;
        public static int dp_453 = 0x7f070297;
        public static int dp_454 = 0x7f070298;
        public static int dp_455 = 0x7f070299;
        public static int dp_456 = 0x7f07029a;
        public static int dp_457 = 0x7f07029b;
        public static int dp_458 = 0x7f07029c;
        public static int dp_459 = 0x7f07029d;
        public static int dp_46 = 0x7f07029e;
        public static int dp_460 = 0x7f07029f;
        public static int dp_461 = 0x7f0702a0;
        public static int dp_462 = 0x7f0702a1;
        public static int dp_463 = 0x7f0702a2;
        public static int dp_464 = 0x7f0702a3;
        public static int dp_465 = 0x7f0702a4;
        public static int dp_466 = 0x7f0702a5;
        public static int dp_467 = 0x7f0702a6;
        public static int dp_468 = 0x7f0702a7;
        public static int dp_469 = 0x7f0702a8;
        public static int dp_47 = 0x7f0702a9;
        public static int dp_470 = 0x7f0702aa;
        public static int dp_471 = 0x7f0702ab;
        public static int dp_472 = 0x7f0702ac;
        public static int dp_473 = 0x7f0702ad;
        public static int dp_474 = 0x7f0702ae;
        public static int dp_475 = 0x7f0702af;
        public static int dp_476 = 0x7f0702b0;
        public static int dp_477 = 0x7f0702b1;
        public static int dp_478 = 0x7f0702b2;
        public static int dp_479 = 0x7f0702b3;
        public static int dp_48 = 0x7f0702b4;
        public static int dp_480 = 0x7f0702b5;
        public static int dp_481 = 0x7f0702b6;
        public static int dp_482 = 0x7f0702b7;
        public static int dp_483 = 0x7f0702b8;
        public static int dp_484 = 0x7f0702b9;
        public static int dp_485 = 0x7f0702ba;
        public static int dp_486 = 0x7f0702bb;
        public static int dp_487 = 0x7f0702bc;
        public static int dp_488 = 0x7f0702bd;
        public static int dp_489 = 0x7f0702be;
        public static int dp_49 = 0x7f0702bf;
        public static int dp_490 = 0x7f0702c0;
        public static int dp_491 = 0x7f0702c1;
        public static int dp_492 = 0x7f0702c2;
        public static int dp_493 = 0x7f0702c3;
        public static int dp_494 = 0x7f0702c4;
        public static int dp_495 = 0x7f0702c5;
        public static int dp_496 = 0x7f0702c6;
        public static int dp_497 = 0x7f0702c7;
        public static int dp_498 = 0x7f0702c8;
        public static int dp_499 = 0x7f0702c9;
        public static int dp_5 = 0x7f0702cb;

        public static int dp_50 = 0x7f0702cc;
        public static int dp_500 = 0x7f0702cd;

        public static int dp_51 = 0x7f0702cf;
        public static int dp_52 = 0x7f0702d0;
        public static int dp_53 = 0x7f0702d1;
        public static int dp_54 = 0x7f0702d2;
        public static int dp_55 = 0x7f0702d3;
        public static int dp_56 = 0x7f0702d4;
        public static int dp_57 = 0x7f0702d5;
        public static int dp_58 = 0x7f0702d6;
        public static int dp_580 = 0x7f0702d7;

        public static int dp_59 = 0x7f0702d8;
        public static int dp_6 = 0x7f0702d9;
        public static int dp_60 = 0x7f0702da;
        public static int dp_61 = 0x7f0702db;
        public static int dp_62 = 0x7f0702dc;
        public static int dp_63 = 0x7f0702dd;
        public static int dp_64 = 0x7f0702de;
        public static int dp_65 = 0x7f0702df;
        public static int dp_66 = 0x7f0702e0;
        public static int dp_67 = 0x7f0702e1;
        public static int dp_68 = 0x7f0702e2;
        public static int dp_69 = 0x7f0702e3;
        public static int dp_7 = 0x7f0702e4;
        public static int dp_70 = 0x7f0702e5;
        public static int dp_71 = 0x7f0702e6;
        public static int dp_72 = 0x7f0702e7;
        public static int dp_73 = 0x7f0702e8;
        public static int dp_74 = 0x7f0702e9;
        public static int dp_75 = 0x7f0702ea;
        public static int dp_76 = 0x7f0702eb;
        public static int dp_77 = 0x7f0702ec;
        public static int dp_78 = 0x7f0702ed;
        public static int dp_79 = 0x7f0702ee;
        public static int dp_8 = 0x7f0702ef;
        public static int dp_80 = 0x7f0702f0;
        public static int dp_81 = 0x7f0702f1;
        public static int dp_82 = 0x7f0702f2;
        public static int dp_83 = 0x7f0702f3;
        public static int dp_84 = 0x7f0702f4;
        public static int dp_85 = 0x7f0702f5;
        public static int dp_86 = 0x7f0702f6;
        public static int dp_87 = 0x7f0702f7;
        public static int dp_88 = 0x7f0702f8;
        public static int dp_89 = 0x7f0702f9;
        public static int dp_9 = 0x7f0702fa;
        public static int dp_90 = 0x7f0702fb;
        public static int dp_91 = 0x7f0702fc;
        public static int dp_92 = 0x7f0702fd;
        public static int dp_93 = 0x7f0702fe;
        public static int dp_94 = 0x7f0702ff;
        public static int dp_95 = 0x7f070300;
        public static int dp_96 = 0x7f070301;
        public static int dp_97 = 0x7f070302;
        public static int dp_98 = 0x7f070303;
        public static int dp_99 = 0x7f070304;

        public static int sp_10 = 0x7f07065f;
        public static int sp_11 = 0x7f070661;
        public static int sp_12 = 0x7f070662;
        public static int sp_13 = 0x7f070664;
        public static int sp_14 = 0x7f070665;
        public static int sp_15 = 0x7f070667;
        public static int sp_16 = 0x7f070668;
        public static int sp_17 = 0x7f07066a;
        public static int sp_18 = 0x7f07066b;
        public static int sp_19 = 0x7f07066d;
        public static int sp_20 = 0x7f07066e;
        public static int sp_21 = 0x7f070670;
        public static int sp_22 = 0x7f070671;

        public static int sp_8 = 0x7f070673;
        public static int sp_9 = 0x7f070674;

        private dimen() {
        }
    }

    public static final class id {
        private id() {
        }
        public static int BL_TR = 2131361795;
        public static int BOTTOM_TOP = 2131361800;
        public static int BR_TL = 2131361801;
        public static int DarkModeManager = 2131361813;
        public static int LEFT_RIGHT = 2131361824;
        public static int Layout_constraint = 2131361825;
        public static int RIGHT_LEFT = 2131361839;
        public static int TL_BR = 2131361854;
        public static int TOP_BOTTOM = 2131361856;
        public static int TR_BL = 2131361860;
        public static int ad_bg = 2131361936;
        public static int ad_btn = 2131361937;
        public static int ad_content = 2131361938;
        public static int ad_layout = 2131361939;
        public static int ad_title = 2131361941;
        public static int add = 2131361943;
        public static int alpha = 2131361977;
        public static int alpha_ed = 2131361978;
        public static int alpha_input = 2131361979;
        public static int alpha_seekBar = 2131361980;
        public static int alpha_select = 2131361981;
        public static int alwaysHide = 2131361985;
        public static int alwaysShow = 2131361986;
        public static int alwaysShowAfterTouch = 2131361987;
        public static int back = 2131362030;
        public static int bannerContainer = 2131362043;
        public static int bannerDefaultImage = 2131362044;
        public static int bannerTag = 2131362045;
        public static int bannerTitle = 2131362046;
        public static int bannerViewPager = 2131362047;
        public static int barrier = 2131362053;
        public static int bg = 2131362067;
        public static int blue = 2131362092;
        public static int blur = 2131362095;
        public static int blur_input = 2131362099;
        public static int bottom = 2131362101;
        public static int bottom_to_top = 2131362123;
        public static int btn = 2131362134;
        public static int btnCancel = 2131362136;
        public static int btnSubmit = 2131362138;
        public static int btn_action = 2131362147;
        public static int btn_action_with_icon = 2131362148;
        public static int btn_agree_privacy_policy = 2131362150;
        public static int btn_dialog_confirm = 2131362173;
        public static int btn_disagree_privacy_policy = 2131362174;
        public static int btn_go_login = 2131362177;
        public static int btn_not_need = 2131362186;
        public static int btn_not_remind_again = 2131362187;
        public static int btn_purchase_notes = 2131362192;
        public static int btn_share = 2131362201;
        public static int btn_upgrade = 2131362208;
        public static int btn_vip = 2131362210;
        public static int cb_agree = 2131362264;
        public static int cb_clipping = 2131362269;
        public static int cb_cut_no = 2131362272;
        public static int cb_cut_yes = 2131362273;
        public static int cb_file_name_no = 2131362277;
        public static int cb_file_name_yes = 2131362278;
        public static int cb_high_definition = 2131362280;
        public static int cb_jpg = 2131362281;
        public static int cb_no = 2131362282;
        public static int cb_ordinary = 2131362283;
        public static int cb_original_image = 2131362284;
        public static int cb_png = 2131362285;
        public static int cb_yes = 2131362291;
        public static int center = 2131362300;
        public static int center_crop = 2131362304;
        public static int center_inside = 2131362307;
        public static int centre = 2131362310;
        public static int chinaShareLayout = 2131362320;
        public static int circleIndicator = 2131362326;
        public static int cl_auxiliary_line = 2131362332;
        public static int cl_booth_symbol = 2131362336;
        public static int cl_container = 2131362346;
        public static int cl_customize0 = 2131362353;
        public static int cl_customize1 = 2131362354;
        public static int cl_customize2 = 2131362355;
        public static int cl_cut_no = 2131362356;
        public static int cl_cut_yes = 2131362357;
        public static int cl_cutoff = 2131362358;
        public static int cl_draft_no = 2131362360;
        public static int cl_draft_yes = 2131362361;
        public static int cl_effect_list = 2131362362;
        public static int cl_hd = 2131362373;
        public static int cl_hd2 = 2131362374;
        public static int cl_input_file_name = 2131362381;
        public static int cl_item = 2131362383;
        public static int cl_jpg = 2131362384;
        public static int cl_landscape = 2131362385;
        public static int cl_manual = 2131362390;
        public static int cl_name_no = 2131362391;
        public static int cl_name_yes = 2131362392;
        public static int cl_ordinary = 2131362394;
        public static int cl_original = 2131362395;
        public static int cl_png = 2131362398;
        public static int cl_portraitOrientation = 2131362399;
        public static int cl_text_selected_status = 2131362415;
        public static int cl_title = 2131362416;
        public static int clear = 2131362431;
        public static int colorPickerComposeView = 2131362486;
        public static int colorView = 2131362487;
        public static int color_grid = 2131362491;
        public static int color_list_indicator = 2131362495;
        public static int color_list_view = 2131362496;
        public static int color_select = 2131362498;
        public static int color_slider = 2131362499;
        public static int compose_view = 2131362509;
        public static int constraintLayout = 2131362517;
        public static int constraintLayout2 = 2131362518;
        public static int container = 2131362524;
        public static int content_container = 2131362528;
        public static int cookie = 2131362541;
        public static int cutout_guideLayout = 2131362693;
        public static int darken = 2131362701;
        public static int day = 2131362704;
        public static int determine = 2131362719;
        public static int dialog_btn_pay = 2131362722;
        public static int dialog_cancel = 2131362724;
        public static int dialog_confirm = 2131362725;
        public static int dialog_content = 2131362726;
        public static int dialog_title = 2131362732;
        public static int dst = 2131362766;
        public static int dst_atop = 2131362767;
        public static int dst_in = 2131362768;
        public static int dst_out = 2131362769;
        public static int dst_over = 2131362770;
        public static int ed_blue = 2131362779;
        public static int ed_file_name = 2131362783;
        public static int ed_green = 2131362784;
        public static int ed_height = 2131362785;
        public static int ed_red = 2131362786;
        public static int ed_rgb = 2131362787;
        public static int ed_width = 2131362790;
        public static int edit_spinner_arrow = 2131362801;
        public static int edit_spinner_edit = 2131362802;
        public static int effect_list = 2131362809;
        public static int end = 2131362820;
        public static int endBarrier = 2131362821;
        public static int fill_parent = 2131362932;
        public static int fit_center = 2131362944;
        public static int fit_end = 2131362945;
        public static int fit_start = 2131362946;
        public static int fit_xy = 2131362947;
        public static int fl_context = 2131362963;
        public static int fl_jump = 2131362969;
        public static int flash = 2131362984;
        public static int gcv_img = 2131363007;
        public static int gcv_title = 2131363008;
        public static int googleShareLayout = 2131363031;
        public static int green = 2131363053;
        public static int green_input = 2131363054;
        public static int group = 2131363055;
        public static int group_complete = 2131363058;
        public static int group_effect = 2131363060;
        public static int guideline = 2131363073;
        public static int head = 2131363079;
        public static int head_layout = 2131363081;
        public static int horizontal = 2131363117;
        public static int horizontal_dividing = 2131363118;
        public static int horizontal_dividing_line = 2131363119;
        public static int hour = 2131363123;
        public static int imageView2 = 2131363156;
        public static int img_1 = 2131363175;
        public static int img_2 = 2131363176;
        public static int indicatorInside = 2131363217;
        public static int indicator_container = 2131363221;
        public static int isb_dialog_size = 2131363239;
        public static int isb_seekBar = 2131363261;
        public static int isb_size = 2131363264;
        public static int item_bg = 2131363286;
        public static int item_img = 2131363306;
        public static int item_pd_discount = 2131363318;
        public static int item_pd_info = 2131363319;
        public static int item_pd_name = 2131363320;
        public static int item_text = 2131363346;
        public static int iv_ai_switch_inside_and_outside = 2131363371;
        public static int iv_album = 2131363372;
        public static int iv_back = 2131363379;
        public static int iv_close = 2131363417;
        public static int iv_color_pencil = 2131363428;
        public static int iv_community = 2131363430;
        public static int iv_customize_crown = 2131363442;
        public static int iv_customize_crown0 = 2131363443;
        public static int iv_customize_crown1 = 2131363444;
        public static int iv_customize_crown2 = 2131363445;
        public static int iv_cutoff = 2131363446;
        public static int iv_cutoff_show = 2131363447;
        public static int iv_cutoff_temp = 2131363448;
        public static int iv_hd_crown = 2131363470;
        public static int iv_hd_crown2 = 2131363471;
        public static int iv_help_me = 2131363474;
        public static int iv_icon = 2131363478;
        public static int iv_main = 2131363493;
        public static int iv_original_crown = 2131363511;
        public static int iv_promotion = 2131363519;
        public static int iv_select = 2131363538;
        public static int iv_share = 2131363541;
        public static int iv_sticker = 2131363548;
        public static int iv_text_selected_status = 2131363559;
        public static int iv_top_img = 2131363565;
        public static int iv_vip_flag = 2131363582;
        public static int layout_cut_off = 2131363615;
        public static int left = 2131363634;
        public static int left_to_right = 2131363639;
        public static int lighten = 2131363646;
        public static int line = 2131363647;
        public static int linear = 2131363657;
        public static int linearLayoutCompat = 2131363660;
        public static int ll_content = 2131363692;
        public static int ll_manual = 2131363714;
        public static int ll_share_upgrade = 2131363741;
        public static int load_cancel = 2131363765;
        public static int load_tag = 2131363771;
        public static int magic_indicator = 2131363864;
        public static int mask = 2131363878;
        public static int match_parent = 2131363883;
        public static int matrix = 2131363906;
        public static int max = 2131363907;
        public static int mb_btn = 2131363926;
        public static int min = 2131363934;
        public static int month = 2131363988;
        public static int multiply = 2131364023;
        public static int none = 2131364063;
        public static int numIndicator = 2131364071;
        public static int numIndicatorInside = 2131364072;
        public static int number = 2131364073;
        public static int ok = 2131364076;
        public static int options1 = 2131364105;
        public static int options2 = 2131364106;
        public static int options3 = 2131364107;
        public static int options_picker = 2131364108;
        public static int other = 2131364109;
        public static int outmost_container = 2131364111;
        public static int oval = 2131364115;
        public static int overlay = 2131364116;
        public static int palette_cross = 2131364127;
        public static int palette_hook = 2131364128;
        public static int photoPreview = 2131364155;
        public static int photograph = 2131364156;
        public static int portrait_rsb_refine_edge = 2131364181;
        public static int portrait_rsb_remove_white_edge = 2131364182;
        public static int portrait_tv_strength = 2131364183;
        public static int portrait_tv_white_edge = 2131364184;
        public static int previewView = 2131364192;
        public static int preview_color_view = 2131364195;
        public static int progress_less = 2131364211;
        public static int progress_plus = 2131364212;
        public static int radial = 2131364220;
        public static int range = 2131364223;
        public static int rectangle = 2131364237;
        public static int recyclerView = 2131364240;
        public static int red = 2131364253;
        public static int red_input = 2131364254;
        public static int relativeLayout = 2131364259;
        public static int remake = 2131364262;
        public static int restart = 2131364275;
        public static int reverse = 2131364277;
        public static int right = 2131364283;
        public static int right_to_left = 2131364290;
        public static int ring = 2131364292;
        public static int riv_item_img = 2131364295;
        public static int riv_item_text = 2131364297;
        public static int rootLayout = 2131364328;
        public static int root_cd = 2131364330;
        public static int round_color_select_view = 2131364346;
        public static int rv_erase_shape_list = 2131364387;
        public static int rv_routing = 2131364411;
        public static int rv_split = 2131364422;
        public static int rv_textList = 2131364432;
        public static int saturation_select = 2131364446;
        public static int saveImg = 2131364448;
        public static int sb_blue = 2131364457;
        public static int sb_green = 2131364459;
        public static int sb_red = 2131364466;
        public static int screen = 2131364480;
        public static int scrollView = 2131364485;
        public static int scroll_view = 2131364488;
        public static int second = 2131364508;
        public static int seekBar = 2131364510;
        public static int seekbar_title = 2131364532;
        public static int share_facebook = 2131364563;
        public static int share_pyq = 2131364564;
        public static int share_qq = 2131364565;
        public static int share_qqzone = 2131364566;
        public static int share_wx = 2131364567;
        public static int shimmerLayout = 2131364576;
        public static int showWhenTouch = 2131364592;
        public static int single = 2131364594;
        public static int siv_contrast_src = 2131364636;
        public static int siv_next = 2131364656;
        public static int siv_previous = 2131364658;
        public static int siv_progress_less = 2131364659;
        public static int spectrum_view = 2131364699;
        public static int spin_kit = 2131364703;
        public static int split_line = 2131364709;
        public static int src = 2131364714;
        public static int src_atop = 2131364715;
        public static int src_in = 2131364716;
        public static int src_out = 2131364717;
        public static int src_over = 2131364718;
        public static int start = 2131364728;
        public static int startBarrier = 2131364729;
        public static int stv_erase = 2131364797;
        public static int stv_facebook = 2131364799;
        public static int stv_progress = 2131364829;
        public static int stv_rb_1 = 2131364838;
        public static int stv_rb_2 = 2131364839;
        public static int stv_rb_3 = 2131364840;
        public static int stv_recovery = 2131364841;
        public static int stv_share_qq = 2131364845;
        public static int stv_share_qq_zone = 2131364846;
        public static int stv_share_wx = 2131364847;
        public static int stv_share_wx_pyq = 2131364848;
        public static int stv_start = 2131364852;
        public static int sweep = 2131364891;
        public static int switch_lens = 2131364896;
        public static int textView = 2131364950;
        public static int textView2 = 2131364953;
        public static int textView4 = 2131364955;
        public static int textView8 = 2131364959;
        public static int time = 2131365023;
        public static int time_picker = 2131365024;
        public static int title = 2131365027;
        public static int titleView = 2131365029;
        public static int title_container = 2131365033;
        public static int top = 2131365123;
        public static int top_to_bottom = 2131365131;
        public static int tvTitle = 2131365173;
        public static int tv_ai_switch_inside_and_outside = 2131365182;
        public static int tv_album = 2131365183;
        public static int tv_award = 2131365191;
        public static int tv_blue = 2131365213;
        public static int tv_booth_symbol = 2131365214;
        public static int tv_bottom_prompt = 2131365218;
        public static int tv_cancel = 2131365230;
        public static int tv_cancel_dialog = 2131365231;
        public static int tv_clarity = 2131365238;
        public static int tv_classification_effect = 2131365239;
        public static int tv_clip = 2131365242;
        public static int tv_community = 2131365259;
        public static int tv_confirm = 2131365260;
        public static int tv_content = 2131365263;
        public static int tv_content1 = 2131365264;
        public static int tv_content2 = 2131365265;
        public static int tv_content_high_light = 2131365266;
        public static int tv_context = 2131365267;
        public static int tv_continue_editing = 2131365268;
        public static int tv_corner_mark = 2131365271;
        public static int tv_custom_color = 2131365283;
        public static int tv_customize0 = 2131365284;
        public static int tv_customize1 = 2131365285;
        public static int tv_customize2 = 2131365286;
        public static int tv_customize_size0 = 2131365287;
        public static int tv_customize_size1 = 2131365288;
        public static int tv_customize_size2 = 2131365289;
        public static int tv_cut_explain = 2131365290;
        public static int tv_cut_no = 2131365291;
        public static int tv_cut_yes = 2131365292;
        public static int tv_default = 2131365296;
        public static int tv_determine = 2131365300;
        public static int tv_dialog_to_login = 2131365304;
        public static int tv_draft = 2131365309;
        public static int tv_draft_box = 2131365310;
        public static int tv_draft_box_prompt = 2131365311;
        public static int tv_draft_no = 2131365312;
        public static int tv_draft_yes = 2131365314;
        public static int tv_file_name = 2131365339;
        public static int tv_file_name_explain = 2131365340;
        public static int tv_format = 2131365347;
        public static int tv_general = 2131365355;
        public static int tv_general_effect = 2131365356;
        public static int tv_go = 2131365358;
        public static int tv_green = 2131365360;
        public static int tv_hd = 2131365362;
        public static int tv_hd2 = 2131365363;
        public static int tv_hd_size = 2131365367;
        public static int tv_hd_size2 = 2131365368;
        public static int tv_height = 2131365371;
        public static int tv_hint = 2131365373;
        public static int tv_ins = 2131365387;
        public static int tv_item_text = 2131365390;
        public static int tv_jpg = 2131365393;
        public static int tv_manual = 2131365405;
        public static int tv_message = 2131365410;
        public static int tv_name = 2131365416;
        public static int tv_name_no = 2131365419;
        public static int tv_name_yes = 2131365420;
        public static int tv_next = 2131365421;
        public static int tv_opacity = 2131365431;
        public static int tv_ordinary = 2131365438;
        public static int tv_ordinary_size = 2131365439;
        public static int tv_original = 2131365442;
        public static int tv_original_size = 2131365443;
        public static int tv_png = 2131365462;
        public static int tv_red = 2131365489;
        public static int tv_red_book = 2131365490;
        public static int tv_remake = 2131365491;
        public static int tv_right = 2131365502;
        public static int tv_save_name = 2131365510;
        public static int tv_seekBar_title = 2131365515;
        public static int tv_share = 2131365523;
        public static int tv_simple = 2131365526;
        public static int tv_size = 2131365527;
        public static int tv_sticker = 2131365544;
        public static int tv_sub_note = 2131365551;
        public static int tv_subscribe = 2131365555;
        public static int tv_subscribe_content_one = 2131365556;
        public static int tv_subscribe_content_two = 2131365557;
        public static int tv_take_picture = 2131365563;
        public static int tv_text_selected_status = 2131365568;
        public static int tv_tik_tok = 2131365569;
        public static int tv_tinted_spinner = 2131365574;
        public static int tv_tip = 2131365575;
        public static int tv_title = 2131365578;
        public static int tv_transparent_background = 2131365595;
        public static int tv_wechat = 2131365617;
        public static int tv_width = 2131365621;
        public static int v_bg = 2131365684;
        public static int v_bottom = 2131365687;
        public static int v_hd = 2131365690;
        public static int v_split = 2131365697;
        public static int vertical = 2131365701;
        public static int vertical_dividing = 2131365702;
        public static int view_bg = 2131365736;
        public static int view_clarity = 2131365739;
        public static int view_clip = 2131365740;
        public static int view_customize0 = 2131365742;
        public static int view_customize1 = 2131365743;
        public static int view_customize2 = 2131365744;
        public static int view_cut_no = 2131365745;
        public static int view_cut_yes = 2131365746;
        public static int view_cutoff = 2131365747;
        public static int view_draft = 2131365748;
        public static int view_draft_no = 2131365749;
        public static int view_draft_yes = 2131365750;
        public static int view_file_name = 2131365751;
        public static int view_finder = 2131365752;
        public static int view_format = 2131365753;
        public static int view_hd = 2131365755;
        public static int view_hd2 = 2131365756;
        public static int view_hd_customize = 2131365757;
        public static int view_jpg = 2131365758;
        public static int view_name_no = 2131365762;
        public static int view_name_yes = 2131365763;
        public static int view_ordinary = 2131365767;
        public static int view_original = 2131365768;
        public static int view_png = 2131365773;
        public static int view_white_edge = 2131365795;
        public static int vip_banner = 2131365804;
        public static int vp2_cutoff = 2131365818;
        public static int wrap_content = 2131365850;
        public static int xor = 2131365862;
        public static int year = 2131365863;
    }


    public static final class style {
        public static int AppTheme = 2132082701;
        public static int AppTheme_NoActionBar = 2132082704;
        public static int AppTheme_Translucent = 2132082706;
        public static int AppTheme_Translucent_Fullscreen = 2132082707;
        public static int BottomSheetDialog_Transparent_bg = 2132082991;
        public static int DefaultGuideCaseTitleStyle = 2132083002;
        public static int DialogAnimations = 2132083004;
        public static int DialogCustomRadio = 2132083005;
        public static int EditSpinner = 2132083013;
        public static int EditText = 2132083014;
        public static int EditTextBase = 2132083015;
        public static int MyBottomSheetDialogTheme = 2132083073;
        public static int SwitchTheme = 2132083225;
        public static int Theme_NoAnim = 2132083457;
        public static int Theme_fade = 2132083461;
        public static int XUIDialog = 2132083966;
        public static int XUIDialog_Custom = 2132083967;
        public static int bottomSheetStyleWrapper = 2132083980;
        public static int checkDefaultStyle = 2132083982;
        public static int checkMiniStyle = 2132083983;
        public static int indicator_seek_bar_style = 2132083994;
        public static int iv_round_10 = 2132083995;
        public static int iv_round_3 = 2132083996;
        public static int iv_round_circle = 2132083997;
        public static int margin_all_10dp = 2132084000;
        public static int margin_be_10dp = 2132084001;
        public static int margin_be_15dp = 2132084002;
        public static int margin_be_20dp = 2132084003;
        public static int margin_be_5dp = 2132084004;
        public static int margin_bs_10dp = 2132084005;
        public static int margin_bs_15dp = 2132084006;
        public static int margin_bs_20dp = 2132084007;
        public static int margin_bs_5dp = 2132084008;
        public static int margin_bse_10dp = 2132084009;
        public static int margin_bse_15dp = 2132084010;
        public static int margin_bse_20dp = 2132084011;
        public static int margin_bse_5dp = 2132084012;
        public static int margin_se_10dp = 2132084013;
        public static int margin_se_15dp = 2132084014;
        public static int margin_se_16dp = 2132084015;
        public static int margin_se_20dp = 2132084016;
        public static int margin_se_5dp = 2132084017;
        public static int margin_tb_10dp = 2132084018;
        public static int margin_tb_15dp = 2132084019;
        public static int margin_tb_20dp = 2132084020;
        public static int margin_tb_5dp = 2132084021;
        public static int margin_te_10dp = 2132084022;
        public static int margin_te_15dp = 2132084023;
        public static int margin_te_20dp = 2132084024;
        public static int margin_te_5dp = 2132084025;
        public static int margin_teb_10dp = 2132084026;
        public static int margin_teb_15dp = 2132084027;
        public static int margin_teb_20dp = 2132084028;
        public static int margin_teb_5dp = 2132084029;
        public static int margin_ts_10dp = 2132084030;
        public static int margin_ts_15dp = 2132084031;
        public static int margin_ts_20dp = 2132084032;
        public static int margin_ts_5dp = 2132084033;
        public static int margin_tsb_10dp = 2132084034;
        public static int margin_tsb_15dp = 2132084035;
        public static int margin_tsb_20dp = 2132084036;
        public static int margin_tsb_5dp = 2132084037;
        public static int margin_tse_10dp = 2132084038;
        public static int margin_tse_15dp = 2132084039;
        public static int margin_tse_20dp = 2132084040;
        public static int margin_tse_5dp = 2132084041;
        public static int padding_be_10dp = 2132084044;
        public static int padding_be_15dp = 2132084045;
        public static int padding_be_20dp = 2132084046;
        public static int padding_be_5dp = 2132084047;
        public static int padding_bs_10dp = 2132084048;
        public static int padding_bs_15dp = 2132084049;
        public static int padding_bs_20dp = 2132084050;
        public static int padding_bs_5dp = 2132084051;
        public static int padding_bse_10dp = 2132084052;
        public static int padding_bse_15dp = 2132084053;
        public static int padding_bse_20dp = 2132084054;
        public static int padding_bse_5dp = 2132084055;
        public static int padding_se_10dp = 2132084056;
        public static int padding_se_11dp = 2132084057;
        public static int padding_se_15dp = 2132084058;
        public static int padding_se_16dp = 2132084059;
        public static int padding_se_20dp = 2132084060;
        public static int padding_se_5dp = 2132084061;
        public static int padding_tb_10dp = 2132084062;
        public static int padding_tb_15dp = 2132084063;
        public static int padding_tb_20dp = 2132084064;
        public static int padding_tb_5dp = 2132084065;
        public static int padding_te_10dp = 2132084066;
        public static int padding_te_15dp = 2132084067;
        public static int padding_te_20dp = 2132084068;
        public static int padding_te_5dp = 2132084069;
        public static int padding_teb_10dp = 2132084070;
        public static int padding_teb_15dp = 2132084071;
        public static int padding_teb_20dp = 2132084072;
        public static int padding_teb_5dp = 2132084073;
        public static int padding_ts_10dp = 2132084074;
        public static int padding_ts_15dp = 2132084075;
        public static int padding_ts_20dp = 2132084076;
        public static int padding_ts_5dp = 2132084077;
        public static int padding_tsb_10dp = 2132084078;
        public static int padding_tsb_15dp = 2132084079;
        public static int padding_tsb_20dp = 2132084080;
        public static int padding_tsb_5dp = 2132084081;
        public static int padding_tse_10dp = 2132084082;
        public static int padding_tse_15dp = 2132084083;
        public static int padding_tse_20dp = 2132084084;
        public static int padding_tse_5dp = 2132084085;
        public static int picker_view_scale_anim = 2132084087;
        public static int shimmerDefaultStyle = 2132084091;

        private style() {}
    }

    public static final class styleable {
        public static int AutoFitTextView_aftv_enable = 0;
        public static int AutoFitTextView_aftv_minTextSize = 1;
        public static int AutoFitTextView_aftv_precision = 2;

        public static int BackgroundHelper_borderSpacing = 0;
        public static int BackgroundHelper_cornerColor = 1;
        public static int BackgroundHelper_cornerEndColor = 2;
        public static int BackgroundHelper_cornerGradientAngle = 3;
        public static int BackgroundHelper_cornerRadius = 4;
        public static int BackgroundHelper_cornerStartColor = 5;
        public static int BackgroundHelper_isShowChessBoard = 6;
        public static int BackgroundHelper_shadowColor = 7;
        public static int BackgroundHelper_shadowDY = 8;
        public static int BackgroundHelper_shadowDx = 9;
        public static int BackgroundHelper_shadowEnabled = 10;
        public static int BackgroundHelper_shadowRadius = 11;
        public static int BackgroundHelper_strokeColor = 12;
        public static int BackgroundHelper_strokeEnabled = 13;
        public static int BackgroundHelper_strokeSelectColor = 14;
        public static int BackgroundHelper_strokeWidth = 15;

        public static int Banner_banner_auto_loop = 0;
        public static int Banner_banner_default_image = 1;
        public static int Banner_banner_indicator_gravity = 2;
        public static int Banner_banner_indicator_height = 3;
        public static int Banner_banner_indicator_margin = 4;
        public static int Banner_banner_indicator_marginBottom = 5;
        public static int Banner_banner_indicator_marginLeft = 6;
        public static int Banner_banner_indicator_marginRight = 7;
        public static int Banner_banner_indicator_marginTop = 8;
        public static int Banner_banner_indicator_normal_color = 9;
        public static int Banner_banner_indicator_normal_width = 10;
        public static int Banner_banner_indicator_radius = 11;
        public static int Banner_banner_indicator_selected_color = 12;
        public static int Banner_banner_indicator_selected_width = 13;
        public static int Banner_banner_indicator_space = 14;
        public static int Banner_banner_infinite_loop = 15;
        public static int Banner_banner_layout = 16;
        public static int Banner_banner_loop_time = 17;
        public static int Banner_banner_orientation = 18;
        public static int Banner_banner_radius = 19;
        public static int Banner_banner_round_bottom_left = 20;
        public static int Banner_banner_round_bottom_right = 21;
        public static int Banner_banner_round_top_left = 22;
        public static int Banner_banner_round_top_right = 23;
        public static int Banner_delay_time = 24;
        public static int Banner_image_scale_type = 25;
        public static int Banner_indicator_drawable_selected = 26;
        public static int Banner_indicator_drawable_unselected = 27;
        public static int Banner_indicator_height = 28;
        public static int Banner_indicator_margin = 29;
        public static int Banner_indicator_selected_height = 30;
        public static int Banner_indicator_selected_width = 31;
        public static int Banner_indicator_width = 32;
        public static int Banner_is_auto_play = 33;
        public static int Banner_scroll_time = 34;
        public static int Banner_title_background = 35;
        public static int Banner_title_height = 36;
        public static int Banner_title_textcolor = 37;
        public static int Banner_title_textsize = 38;

        public static int BubbleImageView_biv_bubble_color = 0;
        public static int BubbleImageView_biv_bubble_padding = 1;
        public static int BubbleImageView_biv_bubble_radius = 2;
        public static int BubbleImageView_biv_bubble_text_color = 3;
        public static int BubbleImageView_biv_bubble_text_size = 4;
        public static int BubbleImageView_biv_if_anim = 5;
        public static int BubbleImageView_biv_touch_invoke = 6;
        public static int BubbleImageView_biv_x_position = 7;
        public static int BubbleImageView_bubble_if_show_bubble = 8;

        public static int CardConstraintLayout_borderSpacing = 0;
        public static int CardConstraintLayout_cardDesiredAspect = 1;
        public static int CardConstraintLayout_cornerColor = 2;
        public static int CardConstraintLayout_cornerEndColor = 3;
        public static int CardConstraintLayout_cornerGradientAngle = 4;
        public static int CardConstraintLayout_cornerRadius = 5;
        public static int CardConstraintLayout_cornerStartColor = 6;
        public static int CardConstraintLayout_isShowChessBoard = 7;
        public static int CardConstraintLayout_shadowColor = 8;
        public static int CardConstraintLayout_shadowDY = 9;
        public static int CardConstraintLayout_shadowDx = 10;
        public static int CardConstraintLayout_shadowEnabled = 11;
        public static int CardConstraintLayout_shadowRadius = 12;
        public static int CardConstraintLayout_strokeColor = 13;
        public static int CardConstraintLayout_strokeEnabled = 14;
        public static int CardConstraintLayout_strokeSelectColor = 15;
        public static int CardConstraintLayout_strokeWidth = 16;

        public static int CardImageView_borderSpacing = 0;
        public static int CardImageView_cardImgMaskColor = 1;
        public static int CardImageView_cardImgMaskSelectColor = 2;
        public static int CardImageView_cardImgShowMask = 3;
        public static int CardImageView_cardImgTouchSelectModeEnabled = 4;
        public static int CardImageView_cornerColor = 5;
        public static int CardImageView_cornerEndColor = 6;
        public static int CardImageView_cornerGradientAngle = 7;
        public static int CardImageView_cornerRadius = 8;
        public static int CardImageView_cornerStartColor = 9;
        public static int CardImageView_isShowChessBoard = 10;
        public static int CardImageView_shadowColor = 11;
        public static int CardImageView_shadowDY = 12;
        public static int CardImageView_shadowDx = 13;
        public static int CardImageView_shadowEnabled = 14;
        public static int CardImageView_shadowRadius = 15;
        public static int CardImageView_strokeColor = 16;
        public static int CardImageView_strokeEnabled = 17;
        public static int CardImageView_strokeSelectColor = 18;
        public static int CardImageView_strokeWidth = 19;

        public static int CardTextView_borderSpacing = 0;
        public static int CardTextView_cornerColor = 1;
        public static int CardTextView_cornerEndColor = 2;
        public static int CardTextView_cornerGradientAngle = 3;
        public static int CardTextView_cornerRadius = 4;
        public static int CardTextView_cornerStartColor = 5;
        public static int CardTextView_isShowChessBoard = 6;
        public static int CardTextView_shadowColor = 7;
        public static int CardTextView_shadowDY = 8;
        public static int CardTextView_shadowDx = 9;
        public static int CardTextView_shadowEnabled = 10;
        public static int CardTextView_shadowRadius = 11;
        public static int CardTextView_strokeColor = 12;
        public static int CardTextView_strokeEnabled = 13;
        public static int CardTextView_strokeSelectColor = 14;
        public static int CardTextView_strokeWidth = 15;

        public static int ColorConstraintLayout_animatorDuration = 0;
        public static int ColorConstraintLayout_animatorScale = 1;
        public static int ColorConstraintLayout_borderSpacing = 2;
        public static int ColorConstraintLayout_cornerColor = 3;
        public static int ColorConstraintLayout_cornerRadius = 4;
        public static int ColorConstraintLayout_isShowChessBoard = 5;
        public static int ColorConstraintLayout_shadowColor = 6;
        public static int ColorConstraintLayout_shadowDY = 7;
        public static int ColorConstraintLayout_shadowDx = 8;
        public static int ColorConstraintLayout_shadowEnabled = 9;
        public static int ColorConstraintLayout_shadowRadius = 10;
        public static int ColorConstraintLayout_strokeColor = 11;
        public static int ColorConstraintLayout_strokeEnabled = 12;
        public static int ColorConstraintLayout_strokeSelectColor = 13;
        public static int ColorConstraintLayout_strokeWidth = 14;

        public static int ColorGridView_cg_column = 0;
        public static int ColorGridView_cg_raw = 1;
        public static int ColorGridView_cg_selectStokeColor = 2;
        public static int ColorGridView_cg_selectStokeWidth = 3;
        public static int ColorGridView_customizeRadius = 4;

        public static int ColorSeekBar_csb_circular_rng_color = 0;
        public static int ColorSeekBar_csb_colorMode = 1;
        public static int ColorSeekBar_csb_progress = 2;
        public static int ColorSeekBar_csb_progressHeight = 3;
        public static int ColorSeekBar_customizeRadius = 4;

        public static int ColorView_cv_chess_board_color_one = 0;
        public static int ColorView_cv_chess_board_color_two = 1;
        public static int ColorView_cv_chess_board_size = 2;
        public static int ColorView_cv_color = 3;
        public static int ColorView_cv_radius = 4;
        public static int ColorView_cv_shadow_color = 5;
        public static int ColorView_cv_shadow_dx = 6;
        public static int ColorView_cv_shadow_dy = 7;
        public static int ColorView_cv_shadow_radius = 8;

        public static int Cookie_actionTextSize = 0;
        public static int Cookie_cookieActionColor = 1;
        public static int Cookie_cookieBackgroundColor = 2;
        public static int Cookie_cookieMessageColor = 3;
        public static int Cookie_cookieTitleColor = 4;
        public static int Cookie_messageTextSize = 5;
        public static int Cookie_titleTextSize = 6;

        public static int CustomTextView_ctv_drawable_sel_tint = 0;
        public static int CustomTextView_ctv_drawable_tint = 1;
        public static int CustomTextView_ctv_select = 2;
        public static int CustomTextView_ctv_textColor = 3;
        public static int CustomTextView_ctv_text_sel_color = 4;
        public static int CustomTextView_drawableBottomCompat = 5;
        public static int CustomTextView_drawableHeight = 6;
        public static int CustomTextView_drawableLeftCompat = 7;
        public static int CustomTextView_drawableRightCompat = 8;
        public static int CustomTextView_drawableTopCompat = 9;
        public static int CustomTextView_drawableWidth = 10;
        public static int CustomTextView_textTintMode = 11;

        public static int DropDownMenu_ddm_contentLayoutId = 0;
        public static int DropDownMenu_ddm_dividerColor = 1;
        public static int DropDownMenu_ddm_dividerMargin = 2;
        public static int DropDownMenu_ddm_dividerWidth = 3;
        public static int DropDownMenu_ddm_maskColor = 4;
        public static int DropDownMenu_ddm_menuBackgroundColor = 5;
        public static int DropDownMenu_ddm_menuHeightPercent = 6;
        public static int DropDownMenu_ddm_menuSelectedIcon = 7;
        public static int DropDownMenu_ddm_menuTextPaddingHorizontal = 8;
        public static int DropDownMenu_ddm_menuTextPaddingVertical = 9;
        public static int DropDownMenu_ddm_menuTextSelectedColor = 10;
        public static int DropDownMenu_ddm_menuTextSize = 11;
        public static int DropDownMenu_ddm_menuTextUnselectedColor = 12;
        public static int DropDownMenu_ddm_menuUnselectedIcon = 13;
        public static int DropDownMenu_ddm_underlineColor = 14;
        public static int DropDownMenu_ddm_underlineHeight = 15;

        public static int EditSpinner_es_arrowImage = 0;
        public static int EditSpinner_es_arrowMargin = 1;
        public static int EditSpinner_es_background = 2;
        public static int EditSpinner_es_dropdown_bg = 3;
        public static int EditSpinner_es_enable = 4;
        public static int EditSpinner_es_entries = 5;
        public static int EditSpinner_es_height = 6;
        public static int EditSpinner_es_hint = 7;
        public static int EditSpinner_es_isFilterKey = 8;
        public static int EditSpinner_es_isShowFilterData = 9;
        public static int EditSpinner_es_maxEms = 10;
        public static int EditSpinner_es_maxLength = 11;
        public static int EditSpinner_es_maxLine = 12;
        public static int EditSpinner_es_popAnimStyle = 13;
        public static int EditSpinner_es_textColor = 14;
        public static int EditSpinner_es_textSize = 15;

        public static int ElasticityLinearLayout_ell_left_color = 0;
        public static int ElasticityLinearLayout_ell_rebound_time = 1;
        public static int ElasticityLinearLayout_ell_rebound_width = 2;
        public static int ElasticityLinearLayout_ell_right_color = 3;

        public static int HomeTouchScrollLayout_is_scale_child_view = 0;
        public static int HomeTouchScrollLayout_is_show_color_mask = 1;
        public static int HomeTouchScrollLayout_mask_color = 2;

        public static int IndicatorSeekBar_isb_balance_progress = 0;
        public static int IndicatorSeekBar_isb_fill = 1;
        public static int IndicatorSeekBar_isb_indicator_color = 2;
        public static int IndicatorSeekBar_isb_indicator_distance = 3;
        public static int IndicatorSeekBar_isb_indicator_height = 4;
        public static int IndicatorSeekBar_isb_indicator_pattern = 5;
        public static int IndicatorSeekBar_isb_indicator_radius = 6;
        public static int IndicatorSeekBar_isb_indicator_text_color = 7;
        public static int IndicatorSeekBar_isb_indicator_text_size = 8;
        public static int IndicatorSeekBar_isb_indicator_width = 9;
        public static int IndicatorSeekBar_isb_isUseTip = 10;
        public static int IndicatorSeekBar_isb_maxValue = 11;
        public static int IndicatorSeekBar_isb_minValue = 12;
        public static int IndicatorSeekBar_isb_progress = 13;
        public static int IndicatorSeekBar_isb_progressBarColor = 14;
        public static int IndicatorSeekBar_isb_progressBarHeight = 15;
        public static int IndicatorSeekBar_isb_progressBarShadowColor = 16;
        public static int IndicatorSeekBar_isb_progressBarWidth = 17;
        public static int IndicatorSeekBar_isb_progressColor = 18;
        public static int IndicatorSeekBar_isb_progressDefaultColor = 19;
        public static int IndicatorSeekBar_isb_progressDefaultColor_shader_end_color = 20;
        public static int IndicatorSeekBar_isb_progressDefaultColor_shader_start_color = 21;
        public static int IndicatorSeekBar_isb_progressDefaultColor_use_shader = 22;
        public static int IndicatorSeekBar_isb_progressHeight = 23;
        public static int IndicatorSeekBar_isb_progressHintTextColor = 24;
        public static int IndicatorSeekBar_isb_progressTextColor = 25;
        public static int IndicatorSeekBar_isb_progressTextSize = 26;
        public static int IndicatorSeekBar_isb_showMaxValue = 27;
        public static int IndicatorSeekBar_isb_showMinValue = 28;
        public static int IndicatorSeekBar_isb_show_indicator = 29;
        public static int IndicatorSeekBar_isb_show_progress_value = 30;
        public static int IndicatorSeekBar_isb_show_right_progress_text = 31;
        public static int IndicatorSeekBar_isb_use_hsv_color = 32;

        public static int MMKVCheckBox_mmkvKey = 0;

        public static int MaterialSpinner_ms_arrow_image = 0;
        public static int MaterialSpinner_ms_arrow_tint = 1;
        public static int MaterialSpinner_ms_background_color = 2;
        public static int MaterialSpinner_ms_background_selector = 3;
        public static int MaterialSpinner_ms_dropdown_bg = 4;
        public static int MaterialSpinner_ms_dropdown_height = 5;
        public static int MaterialSpinner_ms_dropdown_max_height = 6;
        public static int MaterialSpinner_ms_entries = 7;
        public static int MaterialSpinner_ms_hide_arrow = 8;
        public static int MaterialSpinner_ms_in_dialog = 9;
        public static int MaterialSpinner_ms_pop_anim_style = 10;
        public static int MaterialSpinner_ms_text_color = 11;

        public static int PreviewColorView_customizeRadius = 0;

        public static int RadiusImageView_riv_border_color = 0;
        public static int RadiusImageView_riv_border_radius = 1;
        public static int RadiusImageView_riv_border_width = 2;
        public static int RadiusImageView_riv_chesBoardPixelSize = 3;
        public static int RadiusImageView_riv_corner_radius = 4;
        public static int RadiusImageView_riv_fill_mask = 5;
        public static int RadiusImageView_riv_isShowBmpShadow = 6;
        public static int RadiusImageView_riv_isShowChesBoard = 7;
        public static int RadiusImageView_riv_isShowShadow = 8;

        public static int RadiusImageView_riv_is_border_spacing = 9;
        public static int RadiusImageView_riv_is_circle = 10;
        public static int RadiusImageView_riv_is_oval = 11;
        public static int RadiusImageView_riv_is_touch_select_mode_enabled = 12;
        public static int RadiusImageView_riv_selected = 13;
        public static int RadiusImageView_riv_selected_border_color = 14;
        public static int RadiusImageView_riv_selected_border_width = 15;
        public static int RadiusImageView_riv_selected_mask_color = 16;
        public static int RadiusImageView_riv_shadowColor = 17;
        public static int RadiusImageView_riv_shadowDx = 18;
        public static int RadiusImageView_riv_shadowDy = 19;
        public static int RadiusImageView_riv_shadowRadius = 20;
        public static int RangeSeekBar_rsb_gravity = 0;
        public static int RangeSeekBar_rsb_indicator_arrow_size = 1;
        public static int RangeSeekBar_rsb_indicator_background_color = 2;
        public static int RangeSeekBar_rsb_indicator_drawable = 3;
        public static int RangeSeekBar_rsb_indicator_height = 4;
        public static int RangeSeekBar_rsb_indicator_margin = 5;
        public static int RangeSeekBar_rsb_indicator_padding_bottom = 6;
        public static int RangeSeekBar_rsb_indicator_padding_left = 7;
        public static int RangeSeekBar_rsb_indicator_padding_right = 8;
        public static int RangeSeekBar_rsb_indicator_padding_top = 9;
        public static int RangeSeekBar_rsb_indicator_radius = 10;
        public static int RangeSeekBar_rsb_indicator_show_mode = 11;
        public static int RangeSeekBar_rsb_indicator_text_color = 12;
        public static int RangeSeekBar_rsb_indicator_text_size = 13;
        public static int RangeSeekBar_rsb_indicator_width = 14;
        public static int RangeSeekBar_rsb_is_hsv_color = 15;
        public static int RangeSeekBar_rsb_max = 16;
        public static int RangeSeekBar_rsb_min = 17;
        public static int RangeSeekBar_rsb_min_interval = 18;
        public static int RangeSeekBar_rsb_mode = 19;
        public static int RangeSeekBar_rsb_progress = 20;
        public static int RangeSeekBar_rsb_progress_color = 21;
        public static int RangeSeekBar_rsb_progress_default_color = 22;
        public static int RangeSeekBar_rsb_progress_drawable = 23;
        public static int RangeSeekBar_rsb_progress_drawable_default = 24;
        public static int RangeSeekBar_rsb_progress_height = 25;
        public static int RangeSeekBar_rsb_progress_radius = 26;
        public static int RangeSeekBar_rsb_step_auto_bonding = 27;
        public static int RangeSeekBar_rsb_step_color = 28;
        public static int RangeSeekBar_rsb_step_drawable = 29;
        public static int RangeSeekBar_rsb_step_height = 30;
        public static int RangeSeekBar_rsb_step_radius = 31;
        public static int RangeSeekBar_rsb_step_width = 32;
        public static int RangeSeekBar_rsb_steps = 33;
        public static int RangeSeekBar_rsb_thumb_drawable = 34;
        public static int RangeSeekBar_rsb_thumb_height = 35;
        public static int RangeSeekBar_rsb_thumb_inactivated_drawable = 36;
        public static int RangeSeekBar_rsb_thumb_scale_ratio = 37;
        public static int RangeSeekBar_rsb_thumb_width = 38;
        public static int RangeSeekBar_rsb_tick_mark_gravity = 39;
        public static int RangeSeekBar_rsb_tick_mark_in_range_text_color = 40;
        public static int RangeSeekBar_rsb_tick_mark_layout_gravity = 41;
        public static int RangeSeekBar_rsb_tick_mark_mode = 42;
        public static int RangeSeekBar_rsb_tick_mark_number = 43;
        public static int RangeSeekBar_rsb_tick_mark_text_array = 44;
        public static int RangeSeekBar_rsb_tick_mark_text_color = 45;
        public static int RangeSeekBar_rsb_tick_mark_text_margin = 46;
        public static int RangeSeekBar_rsb_tick_mark_text_size = 47;
        public static int RatioImageView_riv_border_select_color = 0;
        public static int RatioImageView_riv_border_size = 1;
        public static int RatioImageView_riv_border_spacing = 2;
        public static int RatioImageView_riv_chess_board_color_one = 3;
        public static int RatioImageView_riv_chess_board_color_two = 4;
        public static int RatioImageView_riv_chess_board_size = 5;
        public static int RatioImageView_riv_radius = 6;
        public static int RatioImageView_riv_select_color = 7;
        public static int RoundColorSelectView_rcsv_check_down_thumb = 0;
        public static int RoundColorSelectView_rcsv_hue_step = 1;
        public static int RoundColorSelectView_rcsv_ring_width = 2;
        public static int RoundColorSelectView_rcsv_stroke_color = 3;
        public static int RoundColorSelectView_rcsv_stroke_width = 4;
        public static int RoundColorSelectView_rcsv_value_step = 5;
        public static int SelImageView_siv_circle_bg = 0;
        public static int SelImageView_siv_circle_bg_color = 1;
        public static int SelImageView_siv_circle_bg_end_color = 2;
        public static int SelImageView_siv_circle_bg_start_color = 3;
        public static int SelImageView_siv_circle_radius = 4;
        public static int SelImageView_siv_drawable_Height = 5;
        public static int SelImageView_siv_drawable_Width = 6;
        public static int SelImageView_siv_enabled_pressed = 7;
        public static int SelImageView_siv_intercept_dispatchTouch = 8;
        public static int SelImageView_siv_is_enable_circle_shadow = 9;
        public static int SelImageView_siv_is_use_clickable = 10;
        public static int SelImageView_siv_not_enabled = 11;
        public static int SelImageView_siv_not_enabledTint = 12;
        public static int SelImageView_siv_pressed = 13;
        public static int SelImageView_siv_pressedTint = 14;
        public static int SelImageView_siv_sel_circle_bg = 15;
        public static int SelImageView_siv_sel_circle_bg_color = 16;
        public static int SelImageView_siv_sel_circle_bg_end_color = 17;
        public static int SelImageView_siv_sel_circle_bg_start_color = 18;
        public static int SelImageView_siv_sel_circle_radius = 19;
        public static int SelImageView_siv_selectTint = 20;
        public static int SelImageView_siv_selected = 21;
        public static int SelImageView_siv_shadow_color = 22;
        public static int SelImageView_siv_shadow_sel_color = 23;
        public static int SelImageView_siv_src = 24;
        public static int SelImageView_siv_srcSelected = 25;
        public static int SelImageView_siv_srcTint = 26;
        public static int SelTextView_stv_backgroundResId = 0;
        public static int SelTextView_stv_cornersBottomLeftRadius = 1;
        public static int SelTextView_stv_cornersBottomRightRadius = 2;
        public static int SelTextView_stv_cornersRadius = 3;
        public static int SelTextView_stv_cornersTopLeftRadius = 4;
        public static int SelTextView_stv_cornersTopRightRadius = 5;
        public static int SelTextView_stv_disEnableTTint = 6;
        public static int SelTextView_stv_drawable_Height = 7;
        public static int SelTextView_stv_drawable_Width = 8;
        public static int SelTextView_stv_enableFit = 9;
        public static int SelTextView_stv_gradientAngle = 10;
        public static int SelTextView_stv_gradientCenterColor = 11;
        public static int SelTextView_stv_gradientCenterX = 12;
        public static int SelTextView_stv_gradientCenterY = 13;
        public static int SelTextView_stv_gradientEndColor = 14;
        public static int SelTextView_stv_gradientGradientRadius = 15;
        public static int SelTextView_stv_gradientOrientation = 16;
        public static int SelTextView_stv_gradientStartColor = 17;
        public static int SelTextView_stv_gradientType = 18;
        public static int SelTextView_stv_gradientUseLevel = 19;
        public static int SelTextView_stv_gravity = 20;
        public static int SelTextView_stv_minTextSize = 21;
        public static int SelTextView_stv_sIsCenter = 22;
        public static int SelTextView_stv_selectBackgroundResId = 23;
        public static int SelTextView_stv_selectDTint = 24;
        public static int SelTextView_stv_selectDrawBottom = 25;
        public static int SelTextView_stv_selectDrawLeft = 26;
        public static int SelTextView_stv_selectDrawRight = 27;
        public static int SelTextView_stv_selectDrawTop = 28;
        public static int SelTextView_stv_selectTTint = 29;
        public static int SelTextView_stv_selected = 30;
        public static int SelTextView_stv_selectorDisableColor = 31;
        public static int SelTextView_stv_selectorNormalColor = 32;
        public static int SelTextView_stv_selectorPressedColor = 33;
        public static int SelTextView_stv_shapeType = 34;
        public static int SelTextView_stv_sizeHeight = 35;
        public static int SelTextView_stv_sizeWidth = 36;
        public static int SelTextView_stv_solidColor = 37;
        public static int SelTextView_stv_srcDTint = 38;
        public static int SelTextView_stv_srcDrawBottom = 39;
        public static int SelTextView_stv_srcDrawLeft = 40;
        public static int SelTextView_stv_srcDrawRight = 41;
        public static int SelTextView_stv_srcDrawTop = 42;
        public static int SelTextView_stv_srcTTint = 43;
        public static int SelTextView_stv_strokeColor = 44;
        public static int SelTextView_stv_strokeDashGap = 45;
        public static int SelTextView_stv_strokeDashWidth = 46;
        public static int SelTextView_stv_strokeWidth = 47;
        public static int SelTextView_stv_useSelector = 48;
        public static int SelTextView_stv_useShape = 49;
        public static int ShimmerConstraintLayout_shimmer_auto_start = 0;
        public static int ShimmerConstraintLayout_shimmer_base_alpha = 1;
        public static int ShimmerConstraintLayout_shimmer_base_color = 2;
        public static int ShimmerConstraintLayout_shimmer_clip_to_children = 3;
        public static int ShimmerConstraintLayout_shimmer_colored = 4;
        public static int ShimmerConstraintLayout_shimmer_direction = 5;
        public static int ShimmerConstraintLayout_shimmer_dropoff = 6;
        public static int ShimmerConstraintLayout_shimmer_duration = 7;
        public static int ShimmerConstraintLayout_shimmer_fill_colored = 8;
        public static int ShimmerConstraintLayout_shimmer_fill_height_radio = 9;
        public static int ShimmerConstraintLayout_shimmer_fill_paddingBottom = 10;
        public static int ShimmerConstraintLayout_shimmer_fill_paddingEnd = 11;
        public static int ShimmerConstraintLayout_shimmer_fill_paddingStart = 12;
        public static int ShimmerConstraintLayout_shimmer_fill_paddingTop = 13;
        public static int ShimmerConstraintLayout_shimmer_fill_round_corner = 14;
        public static int ShimmerConstraintLayout_shimmer_fixed_height = 15;
        public static int ShimmerConstraintLayout_shimmer_fixed_width = 16;
        public static int ShimmerConstraintLayout_shimmer_height_ratio = 17;
        public static int ShimmerConstraintLayout_shimmer_highlight_alpha = 18;
        public static int ShimmerConstraintLayout_shimmer_highlight_color = 19;
        public static int ShimmerConstraintLayout_shimmer_intensity = 20;
        public static int ShimmerConstraintLayout_shimmer_repeat_count = 21;
        public static int ShimmerConstraintLayout_shimmer_repeat_delay = 22;
        public static int ShimmerConstraintLayout_shimmer_repeat_mode = 23;
        public static int ShimmerConstraintLayout_shimmer_shape = 24;
        public static int ShimmerConstraintLayout_shimmer_start_delay = 25;
        public static int ShimmerConstraintLayout_shimmer_tilt = 26;
        public static int ShimmerConstraintLayout_shimmer_width_ratio = 27;
        public static int SpectrumView_customizeRadius = 0;
        public static int SuperTextView_sBackgroundDrawableRes = 0;
        public static int SuperTextView_sBottomDividerLineMarginLR = 1;
        public static int SuperTextView_sBottomDividerLineMarginLeft = 2;
        public static int SuperTextView_sBottomDividerLineMarginRight = 3;
        public static int SuperTextView_sCenterBottomLines = 4;
        public static int SuperTextView_sCenterBottomMaxEms = 5;
        public static int SuperTextView_sCenterBottomTextColor = 6;
        public static int SuperTextView_sCenterBottomTextSize = 7;
        public static int SuperTextView_sCenterBottomTextString = 8;
        public static int SuperTextView_sCenterLines = 9;
        public static int SuperTextView_sCenterMaxEms = 10;
        public static int SuperTextView_sCenterSpaceHeight = 11;
        public static int SuperTextView_sCenterTextBackground = 12;
        public static int SuperTextView_sCenterTextColor = 13;
        public static int SuperTextView_sCenterTextGravity = 14;
        public static int SuperTextView_sCenterTextSize = 15;
        public static int SuperTextView_sCenterTextString = 16;
        public static int SuperTextView_sCenterTopLines = 17;
        public static int SuperTextView_sCenterTopMaxEms = 18;
        public static int SuperTextView_sCenterTopTextColor = 19;
        public static int SuperTextView_sCenterTopTextSize = 20;
        public static int SuperTextView_sCenterTopTextString = 21;
        public static int SuperTextView_sCenterTvDrawableHeight = 22;
        public static int SuperTextView_sCenterTvDrawableLeft = 23;
        public static int SuperTextView_sCenterTvDrawableRight = 24;
        public static int SuperTextView_sCenterTvDrawableWidth = 25;
        public static int SuperTextView_sCenterViewGravity = 26;
        public static int SuperTextView_sCenterViewMarginLeft = 27;
        public static int SuperTextView_sCenterViewMarginRight = 28;
        public static int SuperTextView_sDividerLineColor = 29;
        public static int SuperTextView_sDividerLineHeight = 30;
        public static int SuperTextView_sDividerLineType = 31;
        public static int SuperTextView_sIsChecked = 32;
        public static int SuperTextView_sLeftBottomLines = 33;
        public static int SuperTextView_sLeftBottomMaxEms = 34;
        public static int SuperTextView_sLeftBottomTextColor = 35;
        public static int SuperTextView_sLeftBottomTextSize = 36;
        public static int SuperTextView_sLeftBottomTextString = 37;
        public static int SuperTextView_sLeftIconHeight = 38;
        public static int SuperTextView_sLeftIconMarginLeft = 39;
        public static int SuperTextView_sLeftIconRes = 40;
        public static int SuperTextView_sLeftIconShowCircle = 41;
        public static int SuperTextView_sLeftIconWidth = 42;
        public static int SuperTextView_sLeftLines = 43;
        public static int SuperTextView_sLeftMaxEms = 44;
        public static int SuperTextView_sLeftTextBackground = 45;
        public static int SuperTextView_sLeftTextColor = 46;
        public static int SuperTextView_sLeftTextGravity = 47;
        public static int SuperTextView_sLeftTextSize = 48;
        public static int SuperTextView_sLeftTextString = 49;
        public static int SuperTextView_sLeftTopLines = 50;
        public static int SuperTextView_sLeftTopMaxEms = 51;
        public static int SuperTextView_sLeftTopTextColor = 52;
        public static int SuperTextView_sLeftTopTextSize = 53;
        public static int SuperTextView_sLeftTopTextString = 54;
        public static int SuperTextView_sLeftTvDrawableHeight = 55;
        public static int SuperTextView_sLeftTvDrawableLeft = 56;
        public static int SuperTextView_sLeftTvDrawableRight = 57;
        public static int SuperTextView_sLeftTvDrawableWidth = 58;
        public static int SuperTextView_sLeftViewGravity = 59;
        public static int SuperTextView_sLeftViewMarginLeft = 60;
        public static int SuperTextView_sLeftViewMarginRight = 61;
        public static int SuperTextView_sLeftViewWidth = 62;
        public static int SuperTextView_sRightBottomLines = 63;
        public static int SuperTextView_sRightBottomMaxEms = 64;
        public static int SuperTextView_sRightBottomTextColor = 65;
        public static int SuperTextView_sRightBottomTextSize = 66;
        public static int SuperTextView_sRightBottomTextString = 67;
        public static int SuperTextView_sRightCheckBoxMarginRight = 68;
        public static int SuperTextView_sRightCheckBoxRes = 69;
        public static int SuperTextView_sRightIconHeight = 70;
        public static int SuperTextView_sRightIconMarginRight = 71;
        public static int SuperTextView_sRightIconRes = 72;
        public static int SuperTextView_sRightIconShowCircle = 73;
        public static int SuperTextView_sRightIconWidth = 74;
        public static int SuperTextView_sRightLines = 75;
        public static int SuperTextView_sRightMaxEms = 76;
        public static int SuperTextView_sRightSwitchMarginRight = 77;
        public static int SuperTextView_sRightTextBackground = 78;
        public static int SuperTextView_sRightTextColor = 79;
        public static int SuperTextView_sRightTextGravity = 80;
        public static int SuperTextView_sRightTextSize = 81;
        public static int SuperTextView_sRightTextString = 82;
        public static int SuperTextView_sRightTopLines = 83;
        public static int SuperTextView_sRightTopMaxEms = 84;
        public static int SuperTextView_sRightTopTextColor = 85;
        public static int SuperTextView_sRightTopTextSize = 86;
        public static int SuperTextView_sRightTopTextString = 87;
        public static int SuperTextView_sRightTvDrawableHeight = 88;
        public static int SuperTextView_sRightTvDrawableLeft = 89;
        public static int SuperTextView_sRightTvDrawableRight = 90;
        public static int SuperTextView_sRightTvDrawableWidth = 91;
        public static int SuperTextView_sRightViewGravity = 92;
        public static int SuperTextView_sRightViewMarginLeft = 93;
        public static int SuperTextView_sRightViewMarginRight = 94;
        public static int SuperTextView_sRightViewType = 95;
        public static int SuperTextView_sShapeCornersBottomLeftRadius = 96;
        public static int SuperTextView_sShapeCornersBottomRightRadius = 97;
        public static int SuperTextView_sShapeCornersRadius = 98;
        public static int SuperTextView_sShapeCornersTopLeftRadius = 99;
        public static int SuperTextView_sShapeCornersTopRightRadius = 100;
        public static int SuperTextView_sShapeSelectorNormalColor = 101;
        public static int SuperTextView_sShapeSelectorPressedColor = 102;
        public static int SuperTextView_sShapeSolidColor = 103;
        public static int SuperTextView_sShapeStrokeColor = 104;
        public static int SuperTextView_sShapeStrokeDashGap = 105;
        public static int SuperTextView_sShapeStrokeDashWidth = 106;
        public static int SuperTextView_sShapeStrokeWidth = 107;
        public static int SuperTextView_sSwitchIsChecked = 108;
        public static int SuperTextView_sSwitchMinWidth = 109;
        public static int SuperTextView_sSwitchPadding = 110;
        public static int SuperTextView_sTextOff = 111;
        public static int SuperTextView_sTextOn = 112;
        public static int SuperTextView_sTextViewDrawablePadding = 113;
        public static int SuperTextView_sThumbResource = 114;
        public static int SuperTextView_sThumbTextPadding = 115;
        public static int SuperTextView_sTopDividerLineMarginLR = 116;
        public static int SuperTextView_sTopDividerLineMarginLeft = 117;
        public static int SuperTextView_sTopDividerLineMarginRight = 118;
        public static int SuperTextView_sTrackResource = 119;
        public static int SuperTextView_sUseRipple = 120;
        public static int SuperTextView_sUseShape = 121;
        public static int SuperTextView_stvDrawableDefaultTint = 122;
        public static int SuperTextView_stvDrawableDisableTopCompat = 123;
        public static int SuperTextView_stvDrawableHeight = 124;
        public static int SuperTextView_stvDrawablePressedColor = 125;
        public static int SuperTextView_stvDrawableSelectTint = 126;
        public static int SuperTextView_stvDrawableSelectTopCompat = 127;
        public static int SuperTextView_stvDrawableTint = 128;
        public static int SuperTextView_stvDrawableWidth = 129;
        public static int SuperTextView_stvPressedAnim = 130;
        public static int SuperTextView_stvSelected = 131;
        public static int SuperTextView_stvTextDisableColor = 132;
        public static int SuperTextView_stvTextPressedColor = 133;
        public static int SuperTextView_stvTextSelectColor = 134;
        public static int TagFlowLayout_maxSelect = 0;
        public static int TagFlowLayout_max_select = 1;
        public static int TagFlowLayout_tagGravity = 2;
        public static int TagFlowLayout_tag_gravity = 3;
        public static int TextRangeSeekbar_trsb_plus_less_srcTint = 0;
        public static int TextRangeSeekbar_trsb_progress = 1;
        public static int TextRangeSeekbar_trsb_progress_backgroudResId = 2;
        public static int TextRangeSeekbar_trsb_progress_dSelected = 3;
        public static int TextRangeSeekbar_trsb_progress_selectBackgroudResId = 4;
        public static int TextRangeSeekbar_trsb_progress_selectTTint = 5;
        public static int TextRangeSeekbar_trsb_progress_srcTTint = 6;
        public static int TextRangeSeekbar_trsb_progress_textSize = 7;
        public static int TextRangeSeekbar_trsb_rsb_hsv_color_progress = 8;
        public static int TextRangeSeekbar_trsb_rsb_indicator_show_mode = 9;
        public static int TextRangeSeekbar_trsb_rsb_max = 10;
        public static int TextRangeSeekbar_trsb_rsb_min = 11;
        public static int TextRangeSeekbar_trsb_rsb_mode = 12;
        public static int[] AutoFitTextView = {2130968632, 2130968633, 2130968634};
        public static int[] BackgroundHelper = {2130968783, 2130969121, 2130969122, 2130969128, 2130969130, 2130969136, 2130969542, 2130970360, 2130970367, 2130970368, 2130970369, 2130970371, 2130970624, 2130970625, 2130970626, 2130970627};
        public static int[] Banner = {2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130969221, 2130969508, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969544, 2130970335, 2130970870, 2130970871, 2130970872, 2130970873};
        public static int[] BubbleImageView = {2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968805};
        public static int[] CardConstraintLayout = {2130968783, 2130968909, 2130969121, 2130969122, 2130969128, 2130969130, 2130969136, 2130969542, 2130970360, 2130970367, 2130970368, 2130970369, 2130970371, 2130970624, 2130970625, 2130970626, 2130970627};
        public static int[] CardImageView = {2130968783, 2130968912, 2130968913, 2130968914, 2130968915, 2130969121, 2130969122, 2130969128, 2130969130, 2130969136, 2130969542, 2130970360, 2130970367, 2130970368, 2130970369, 2130970371, 2130970624, 2130970625, 2130970626, 2130970627};
        public static int[] CardTextView = {2130968783, 2130969121, 2130969122, 2130969128, 2130969130, 2130969136, 2130969542, 2130970360, 2130970367, 2130970368, 2130970369, 2130970371, 2130970624, 2130970625, 2130970626, 2130970627};
        public static int[] ColorConstraintLayout = {2130968665, 2130968666, 2130968783, 2130969121, 2130969130, 2130969542, 2130970360, 2130970367, 2130970368, 2130970369, 2130970371, 2130970624, 2130970625, 2130970626, 2130970627};
        public static int[] ColorGridView = {2130968932, 2130968933, 2130968934, 2130968935, 2130969182};
        public static int[] ColorSeekBar = {2130969155, 2130969156, 2130969157, 2130969158, 2130969182};
        public static int[] ColorView = {2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191};
        public static int[] Cookie = {2130968622, 2130969115, 2130969116, 2130969117, 2130969118, 2130969817, 2130970868};
        public static int[] CustomTextView = {2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969266, 2130969268, 2130969269, 2130969270, 2130969275, 2130969276, 2130970812};
        public static int[] DropDownMenu = {2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213};
        public static int[] EditSpinner = {2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357};
        public static int[] ElasticityLinearLayout = {2130969310, 2130969311, 2130969312, 2130969313};
        public static int[] HomeTouchScrollLayout = {2130969545, 2130969546, 2130969748};
        public static int[] IndicatorSeekBar = {2130969547, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579};
        public static int[] MMKVCheckBox = {2130969828};
        public static int[] MaterialSpinner = {2130969881, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969890, 2130969891, 2130969892, 2130969896, 2130969897};
        public static int[] PreviewColorView = {2130969182};
        public static int[] RadiusImageView = {2130970073, 2130970074, 2130970078, 2130970079, 2130970083, 2130970088, 2130970089, 2130970090, 2130970091, 2130970092, 2130970093, 2130970094, 2130970095, 2130970100, 2130970101, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106, 2130970107};
        public static int[] RangeSeekBar = {2130970117, 2130970118, 2130970119, 2130970120, 2130970121, 2130970122, 2130970123, 2130970124, 2130970125, 2130970126, 2130970127, 2130970128, 2130970129, 2130970132, 2130970133, 2130970134, 2130970135, 2130970136, 2130970137, 2130970138, 2130970140, 2130970141, 2130970142, 2130970143, 2130970144, 2130970145, 2130970146, 2130970148, 2130970149, 2130970150, 2130970151, 2130970152, 2130970153, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158, 2130970159, 2130970160, 2130970161, 2130970162, 2130970163, 2130970164, 2130970166, 2130970167, 2130970168, 2130970169};
        public static int[] RatioImageView = {2130970075, 2130970076, 2130970077, 2130970080, 2130970081, 2130970082, 2130970098, 2130970099};
        public static int[] RoundColorSelectView = {2130970046, 2130970047, 2130970048, 2130970049, 2130970050, 2130970051};
        public static int[] SelImageView = {2130970479, 2130970480, 2130970481, 2130970482, 2130970483, 2130970484, 2130970485, 2130970486, 2130970487, 2130970488, 2130970489, 2130970490, 2130970491, 2130970492, 2130970493, 2130970494, 2130970495, 2130970496, 2130970497, 2130970498, 2130970499, 2130970500, 2130970501, 2130970502, 2130970503, 2130970504, 2130970505};
        public static int[] SelTextView = {2130970641, 2130970642, 2130970643, 2130970644, 2130970645, 2130970646, 2130970647, 2130970648, 2130970649, 2130970650, 2130970651, 2130970652, 2130970653, 2130970654, 2130970655, 2130970656, 2130970657, 2130970658, 2130970659, 2130970660, 2130970661, 2130970662, 2130970663, 2130970664, 2130970665, 2130970666, 2130970667, 2130970668, 2130970669, 2130970670, 2130970671, 2130970672, 2130970673, 2130970674, 2130970675, 2130970676, 2130970677, 2130970678, 2130970679, 2130970680, 2130970681, 2130970682, 2130970683, 2130970684, 2130970685, 2130970686, 2130970687, 2130970688, 2130970689, 2130970690};
        public static int[] ShimmerConstraintLayout = {2130970411, 2130970412, 2130970413, 2130970414, 2130970415, 2130970416, 2130970417, 2130970418, 2130970419, 2130970420, 2130970421, 2130970422, 2130970423, 2130970424, 2130970425, 2130970426, 2130970427, 2130970428, 2130970429, 2130970430, 2130970431, 2130970432, 2130970433, 2130970434, 2130970435, 2130970436, 2130970437, 2130970438};
        public static int[] SpectrumView = {2130969182};
        public static int[] SuperTextView = {2130970170, 2130970171, 2130970172, 2130970173, 2130970174, 2130970175, 2130970176, 2130970177, 2130970178, 2130970179, 2130970180, 2130970181, 2130970182, 2130970183, 2130970184, 2130970185, 2130970186, 2130970187, 2130970188, 2130970189, 2130970190, 2130970191, 2130970192, 2130970193, 2130970194, 2130970195, 2130970196, 2130970197, 2130970198, 2130970204, 2130970205, 2130970206, 2130970217, 2130970218, 2130970219, 2130970220, 2130970221, 2130970222, 2130970223, 2130970224, 2130970225, 2130970226, 2130970227, 2130970228, 2130970229, 2130970230, 2130970231, 2130970232, 2130970233, 2130970234, 2130970235, 2130970236, 2130970237, 2130970238, 2130970239, 2130970240, 2130970241, 2130970242, 2130970243, 2130970244, 2130970245, 2130970246, 2130970247, 2130970248, 2130970249, 2130970250, 2130970251, 2130970252, 2130970253, 2130970254, 2130970255, 2130970256, 2130970257, 2130970258, 2130970259, 2130970260, 2130970261, 2130970262, 2130970263, 2130970264, 2130970265, 2130970266, 2130970267, 2130970268, 2130970269, 2130970270, 2130970271, 2130970272, 2130970273, 2130970274, 2130970275, 2130970276, 2130970277, 2130970278, 2130970279, 2130970280, 2130970284, 2130970285, 2130970286, 2130970287, 2130970288, 2130970289, 2130970290, 2130970291, 2130970292, 2130970293, 2130970294, 2130970295, 2130970304, 2130970305, 2130970306, 2130970307, 2130970308, 2130970309, 2130970310, 2130970311, 2130970312, 2130970313, 2130970314, 2130970315, 2130970316, 2130970318, 2130970628, 2130970629, 2130970630, 2130970631, 2130970632, 2130970633, 2130970634, 2130970635, 2130970636, 2130970637, 2130970638, 2130970639, 2130970640};
        public static int[] TagFlowLayout = {2130969805, 2130969810, 2130970742, 2130970743};
        public static int TextRangeSeekbar_trsb_rsb_progress = 13;
        public static int TextRangeSeekbar_trsb_rsb_progress_color = 14;
        public static int TextRangeSeekbar_trsb_rsb_progress_default_color = 15;
        public static int TextRangeSeekbar_trsb_rsb_progress_drawable = 16;
        public static int TextRangeSeekbar_trsb_rsb_progress_drawable_default = 17;
        public static int TextRangeSeekbar_trsb_show_plus_less_icon = 18;
        public static int TextRangeSeekbar_trsb_show_progress = 19;
        public static int TextRangeSeekbar_trsb_show_title = 20;
        public static int TextRangeSeekbar_trsb_title = 21;
        public static int TextRangeSeekbar_trsb_title_backgroudResId = 22;
        public static int TextRangeSeekbar_trsb_title_dSelected = 23;
        public static int TextRangeSeekbar_trsb_title_selectBackgroudResId = 24;
        public static int TextRangeSeekbar_trsb_title_selectDTint = 25;
        public static int TextRangeSeekbar_trsb_title_selectDrawBottom = 26;
        public static int TextRangeSeekbar_trsb_title_selectDrawLeft = 27;
        public static int TextRangeSeekbar_trsb_title_selectDrawRight = 28;
        public static int TextRangeSeekbar_trsb_title_selectDrawTop = 29;
        public static int TextRangeSeekbar_trsb_title_selectTTint = 30;
        public static int TextRangeSeekbar_trsb_title_srcDTint = 31;
        public static int TextRangeSeekbar_trsb_title_srcDrawBottom = 32;
        public static int TextRangeSeekbar_trsb_title_srcDrawLeft = 33;
        public static int TextRangeSeekbar_trsb_title_srcDrawRight = 34;
        public static int TextRangeSeekbar_trsb_title_srcDrawTop = 35;
        public static int TextRangeSeekbar_trsb_title_srcTTint = 36;
        public static int TextRangeSeekbar_trsb_title_stv_drawable_Height = 37;
        public static int TextRangeSeekbar_trsb_title_stv_drawable_Width = 38;
        public static int TextRangeSeekbar_trsb_title_textSize = 39;
        public static int[] TextRangeSeekbar = {2130970960, 2130970961, 2130970962, 2130970963, 2130970964, 2130970965, 2130970966, 2130970967, 2130970968, 2130970969, 2130970970, 2130970971, 2130970972, 2130970973, 2130970974, 2130970975, 2130970976, 2130970977, 2130970978, 2130970979, 2130970980, 2130970981, 2130970982, 2130970983, 2130970984, 2130970985, 2130970986, 2130970987, 2130970988, 2130970989, 2130970990, 2130970991, 2130970992, 2130970993, 2130970994, 2130970995, 2130970996, 2130970997, 2130970998, 2130970999};
        public static int TextSeekBar_tsb_isb_balance_progress = 0;
        public static int TextSeekBar_tsb_isb_indicator_color = 1;
        public static int TextSeekBar_tsb_isb_indicator_distance = 2;
        public static int TextSeekBar_tsb_isb_indicator_height = 3;
        public static int TextSeekBar_tsb_isb_indicator_pattern = 4;
        public static int TextSeekBar_tsb_isb_indicator_radius = 5;
        public static int TextSeekBar_tsb_isb_indicator_text_color = 6;
        public static int TextSeekBar_tsb_isb_indicator_text_size = 7;
        public static int TextSeekBar_tsb_isb_indicator_width = 8;
        public static int TextSeekBar_tsb_isb_maxValue = 9;
        public static int TextSeekBar_tsb_isb_minValue = 10;
        public static int TextSeekBar_tsb_isb_progress = 11;
        public static int TextSeekBar_tsb_isb_progressBarColor = 12;
        public static int TextSeekBar_tsb_isb_progressBarHeight = 13;
        public static int TextSeekBar_tsb_isb_progressBarShadowColor = 14;
        public static int TextSeekBar_tsb_isb_progressBarWidth = 15;
        public static int TextSeekBar_tsb_isb_progressColor = 16;
        public static int TextSeekBar_tsb_isb_progressDefaultColor = 17;
        public static int TextSeekBar_tsb_isb_progressHeight = 18;
        public static int TextSeekBar_tsb_isb_progressTextColor = 19;
        public static int TextSeekBar_tsb_isb_progressTextSize = 20;
        public static int TextSeekBar_tsb_isb_show_indicator = 21;
        public static int TextSeekBar_tsb_isb_show_right_progress_text = 22;
        public static int TextSeekBar_tsb_show_title = 23;
        public static int TextSeekBar_tsb_title = 24;
        public static int TextSeekBar_tsb_title_backgroundResId = 25;
        public static int TextSeekBar_tsb_title_dSelected = 26;
        public static int TextSeekBar_tsb_title_enableFit = 27;
        public static int TextSeekBar_tsb_title_lines = 28;
        public static int TextSeekBar_tsb_title_selectBackgroundResId = 29;
        public static int TextSeekBar_tsb_title_selectDTint = 30;
        public static int TextSeekBar_tsb_title_selectDrawBottom = 31;
        public static int TextSeekBar_tsb_title_selectDrawLeft = 32;
        public static int TextSeekBar_tsb_title_selectDrawRight = 33;
        public static int TextSeekBar_tsb_title_selectDrawTop = 34;
        public static int TextSeekBar_tsb_title_selectTTint = 35;
        public static int TextSeekBar_tsb_title_srcDTint = 36;
        public static int TextSeekBar_tsb_title_srcDrawBottom = 37;
        public static int TextSeekBar_tsb_title_srcDrawLeft = 38;
        public static int TextSeekBar_tsb_title_srcDrawRight = 39;
        public static int TextSeekBar_tsb_title_srcDrawTop = 40;
        public static int TextSeekBar_tsb_title_srcTTint = 41;
        public static int TextSeekBar_tsb_title_stv_drawable_Height = 42;
        public static int TextSeekBar_tsb_title_stv_drawable_Width = 43;
        public static int TextSeekBar_tsb_title_textSize = 44;
        public static int TextSeekBar_tsb_title_weight = 45;
        public static int[] TextSeekBar = {2130971010, 2130971011, 2130971012, 2130971013, 2130971014, 2130971015, 2130971016, 2130971017, 2130971018, 2130971019, 2130971020, 2130971021, 2130971022, 2130971023, 2130971024, 2130971025, 2130971026, 2130971027, 2130971028, 2130971029, 2130971030, 2130971031, 2130971032, 2130971033, 2130971034, 2130971035, 2130971036, 2130971037, 2130971038, 2130971039, 2130971040, 2130971041, 2130971042, 2130971043, 2130971044, 2130971045, 2130971046, 2130971047, 2130971048, 2130971049, 2130971050, 2130971051, 2130971052, 2130971053, 2130971054, 2130971055};
        public static int TextSwitch_ts_showTrackText = 0;
        public static int TextSwitch_ts_trackTextColorOff = 1;
        public static int TextSwitch_ts_trackTextColorOn = 2;
        public static int TextSwitch_ts_trackTextOff = 3;
        public static int TextSwitch_ts_trackTextOffOffsetX = 4;
        public static int TextSwitch_ts_trackTextOffOffsetY = 5;
        public static int TextSwitch_ts_trackTextOn = 6;
        public static int TextSwitch_ts_trackTextOnOffsetX = 7;
        public static int TextSwitch_ts_trackTextOnOffsetY = 8;
        public static int TextSwitch_ts_trackTextSize = 9;
        public static int[] TextSwitch = {2130971000, 2130971001, 2130971002, 2130971003, 2130971004, 2130971005, 2130971006, 2130971007, 2130971008, 2130971009};
        public static int VerticalRangeSeekBar_rsb_indicator_text_orientation = 0;
        public static int VerticalRangeSeekBar_rsb_indicator_text_right = 1;
        public static int VerticalRangeSeekBar_rsb_orientation = 2;
        public static int VerticalRangeSeekBar_rsb_show_hsv_color_progress = 3;
        public static int VerticalRangeSeekBar_rsb_tick_mark_orientation = 4;
        public static int[] VerticalRangeSeekBar = {2130970130, 2130970131, 2130970139, 2130970147, 2130970165};
        public static int VerticalSeekBar_vsb_check_down_thumb = 0;
        public static int VerticalSeekBar_vsb_chess_board_color_one = 1;
        public static int VerticalSeekBar_vsb_chess_board_color_two = 2;
        public static int VerticalSeekBar_vsb_chess_board_size = 3;
        public static int VerticalSeekBar_vsb_indicator_color = 4;
        public static int VerticalSeekBar_vsb_indicator_distance = 5;
        public static int VerticalSeekBar_vsb_indicator_height = 6;
        public static int VerticalSeekBar_vsb_indicator_is_right_show = 7;
        public static int VerticalSeekBar_vsb_indicator_padding_bottom = 8;
        public static int VerticalSeekBar_vsb_indicator_padding_left = 9;
        public static int VerticalSeekBar_vsb_indicator_padding_right = 10;
        public static int VerticalSeekBar_vsb_indicator_padding_top = 11;
        public static int VerticalSeekBar_vsb_indicator_pattern = 12;
        public static int VerticalSeekBar_vsb_indicator_radius = 13;
        public static int VerticalSeekBar_vsb_indicator_text_color = 14;
        public static int VerticalSeekBar_vsb_indicator_text_size = 15;
        public static int VerticalSeekBar_vsb_indicator_width = 16;
        public static int VerticalSeekBar_vsb_max = 17;
        public static int VerticalSeekBar_vsb_min = 18;
        public static int VerticalSeekBar_vsb_progress = 19;
        public static int VerticalSeekBar_vsb_progress_color = 20;
        public static int VerticalSeekBar_vsb_progress_end_color = 21;
        public static int VerticalSeekBar_vsb_progress_radius = 22;
        public static int VerticalSeekBar_vsb_progress_select_color = 23;
        public static int VerticalSeekBar_vsb_progress_select_end_color = 24;
        public static int VerticalSeekBar_vsb_progress_select_start_color = 25;
        public static int VerticalSeekBar_vsb_progress_start_color = 26;
        public static int VerticalSeekBar_vsb_progress_width = 27;
        public static int VerticalSeekBar_vsb_select_thumb = 28;
        public static int VerticalSeekBar_vsb_select_thumb_tint = 29;
        public static int VerticalSeekBar_vsb_show_indicator = 30;
        public static int VerticalSeekBar_vsb_step = 31;
        public static int VerticalSeekBar_vsb_thumb = 32;
        public static int VerticalSeekBar_vsb_thumb_height = 33;
        public static int VerticalSeekBar_vsb_thumb_tint = 34;
        public static int VerticalSeekBar_vsb_thumb_width = 35;
        public static int[] VerticalSeekBar = {2130971093, 2130971094, 2130971095, 2130971096, 2130971097, 2130971098, 2130971099, 2130971100, 2130971101, 2130971102, 2130971103, 2130971104, 2130971105, 2130971106, 2130971107, 2130971108, 2130971109, 2130971110, 2130971111, 2130971112, 2130971113, 2130971114, 2130971115, 2130971116, 2130971117, 2130971118, 2130971119, 2130971120, 2130971121, 2130971122, 2130971123, 2130971124, 2130971125, 2130971126, 2130971127, 2130971128};
        public static int WheelView_wv_dividerColor = 0;
        public static int WheelView_wv_gravity = 1;
        public static int WheelView_wv_lineSpacingMultiplier = 2;
        public static int WheelView_wv_textColorCenter = 3;
        public static int WheelView_wv_textColorOut = 4;
        public static int WheelView_wv_textSize = 5;
        public static int[] WheelView = {2130971149, 2130971150, 2130971151, 2130971152, 2130971153, 2130971154};

        private styleable() {
        }
    }

    public static final class anim {
        private anim() {
        }
        public static int interpolator_slight_anticipate = 0x7f010400;
        public static int interpolator_slight_overshoot = 0x7f010401;
        public static int slide_in_from_bottom = 0x7f010402;
        public static int slide_in_from_top = 0x7f010403;
        public static int slide_out_to_bottom = 0x7f010404;
        public static int slide_out_to_top = 0x7f010405;
    }

    public static final class array {
        private array() {
        }
        public static int SelectionColorList = 0x7f030400;
        public static int change_colors = 0x7f030401;
        public static int erase_effect_array = 0x7f030402;
    }

    public static final class attr {
        private attr() {
        }
        public static int cookieActionColor = 0x7f04021b;
        public static int cookieBackgroundColor = 0x7f04021c;
        public static int cookieMessageColor = 0x7f04021d;
        public static int cookieTitleColor = 0x7f04021e;
    }

    public static final class drawable {
        private drawable() {
        }
        public static int bg_magic_indicator = 0x7f081100;
        public static int bg_vip_mask_two = 0x7f081101;
        public static int btn_no_select_bg = 0x7f081102;
        public static int btn_select_bg = 0x7f081103;
        public static int cutoff_bg = 0x7f081104;
        public static int cutoff_clear_black = 0x7f081105;
        public static int cutoff_clear_white = 0x7f081106;
        public static int cutoff_general1 = 0x7f081107;
        public static int cutoff_general2 = 0x7f081108;
        public static int cutoff_general3 = 0x7f081109;
        public static int cutoff_general4 = 0x7f08110a;
        public static int cutoff_general5 = 0x7f08110b;
        public static int cutoff_general6 = 0x7f08110c;
        public static int cutoff_take1 = 0x7f08110d;
        public static int cutoff_take10 = 0x7f08110e;
        public static int cutoff_take11 = 0x7f08110f;
        public static int cutoff_take12 = 0x7f081110;
        public static int cutoff_take2 = 0x7f081111;
        public static int cutoff_take3 = 0x7f081112;
        public static int cutoff_take4 = 0x7f081113;
        public static int cutoff_take5 = 0x7f081114;
        public static int cutoff_take6 = 0x7f081115;
        public static int cutoff_take7 = 0x7f081116;
        public static int cutoff_take8 = 0x7f081117;
        public static int cutoff_take9 = 0x7f081118;
        public static int dialog_icon_close = 0x7f081119;
        public static int flike_icon_like_un = 0x7f08111a;
        public static int fun_promotion_cn = 0x7f08111b;
        public static int fun_promotion_en = 0x7f08111c;
        public static int help_me = 0x7f08111d;
        public static int help_me_night = 0x7f08111e;
        public static int home_fun_save_btn_batch_cutout = 0x7f08111f;
        public static int home_fun_save_btn_batch_cutout_night = 0x7f081120;
        public static int home_fun_save_btn_beautify = 0x7f081121;
        public static int home_fun_save_btn_beautify_night = 0x7f081122;
        public static int home_fun_save_btn_collage = 0x7f081123;
        public static int home_fun_save_btn_collage_night = 0x7f081124;
        public static int home_fun_save_btn_cutout = 0x7f081125;
        public static int home_fun_save_btn_cutout_night = 0x7f081126;
        public static int home_fun_save_btn_erase = 0x7f081127;
        public static int home_fun_save_btn_erase_night = 0x7f081128;
        public static int home_fun_save_btn_graft = 0x7f081129;
        public static int home_fun_save_btn_graft_night = 0x7f08112a;
        public static int home_fun_save_btn_idphoto = 0x7f08112b;
        public static int home_fun_save_btn_idphoto_night = 0x7f08112c;
        public static int home_fun_save_btn_one_key = 0x7f08112d;
        public static int home_fun_save_btn_one_key_night = 0x7f08112e;
        public static int home_fun_save_btn_photo_edit = 0x7f08112f;
        public static int home_fun_save_btn_photo_edit_night = 0x7f081130;
        public static int home_fun_save_btn_photo_restoration = 0x7f081131;
        public static int home_fun_save_btn_photo_restoration_night = 0x7f081132;
        public static int home_fun_save_btn_replace_sky = 0x7f081133;
        public static int home_fun_save_btn_replace_sky_night = 0x7f081134;
        public static int home_fun_save_btn_shape = 0x7f081135;
        public static int home_fun_save_btn_shape_night = 0x7f081136;
        public static int home_fun_save_btn_watermark = 0x7f081137;
        public static int home_fun_save_btn_watermark_night = 0x7f081138;
        public static int ic_add_color = 0x7f081139;
        public static int ic_ai_filing = 0x7f08113a;
        public static int ic_album_camera = 0x7f08113b;
        public static int ic_album_video = 0x7f08113c;
        public static int ic_album_video_white = 0x7f08113d;
        public static int ic_back_white_black = 0x7f08113e;
        public static int ic_black_back = 0x7f0805a4;
        public static int ic_close1 = 0x7f08113f;
        public static int ic_color_pencil = 0x7f081140;
        public static int ic_custom_color = 0x7f081141;
        public static int ic_cutoff_black_down = 0x7f081142;
        public static int ic_cutoff_black_up = 0x7f081143;
        public static int ic_cutoff_closse = 0x7f081144;
        public static int ic_cutoff_dismiss_black = 0x7f081145;
        public static int ic_cutoff_open = 0x7f081146;
        public static int ic_cutoff_show_black = 0x7f081147;
        public static int ic_effect_erase_new = 0x7f081148;
        public static int ic_effect_erase_new1 = 0x7f081149;
        public static int ic_effect_eraser_new = 0x7f08114a;
        public static int ic_effect_eraser_new1 = 0x7f08114b;
        public static int ic_effect_one = 0x7f08114c;
        public static int ic_effect_shape_rect = 0x7f08114d;
        public static int ic_effect_shape_rect1 = 0x7f08114e;
        public static int ic_effect_shape_round = 0x7f08114f;
        public static int ic_effect_shape_round1 = 0x7f081150;
        public static int ic_gray_back = 0x7f080649;
        public static int ic_gray_submit = 0x7f081151;
        public static int ic_gray_submit_ = 0x7f081152;
        public static int ic_has_member = 0x7f081153;
        public static int ic_keep_background = 0x7f081154;
        public static int ic_keep_object = 0x7f081155;
        public static int ic_material_download1 = 0x7f081156;
        public static int ic_member1 = 0x7f081157;
        public static int ic_no_effect = 0x7f081158;
        public static int ic_nonmember = 0x7f081159;
        public static int ic_palette_hook = 0x7f08115a;
        public static int ic_pe_magnifier_circle = 0x7f08115b;
        public static int ic_photograph_flash_off = 0x7f08115c;
        public static int ic_photograph_flash_on = 0x7f08115d;
        public static int ic_photograph_take_video = 0x7f08115e;
        public static int ic_photograph_video_pause = 0x7f08115f;
        public static int ic_previous_enabled = 0x7f0806fb;
        public static int ic_previous_not_enabled = 0x7f0806fc;
        public static int ic_round_rect = 0x7f081160;
        public static int ic_simple_thump = 0x7f081161;
        public static int ic_sub_fun_ai_draw = 0x7f081162;
        public static int ic_sub_fun_batch_cutout = 0x7f081163;
        public static int ic_sub_fun_beautify = 0x7f081164;
        public static int ic_sub_fun_collage = 0x7f081165;
        public static int ic_sub_fun_cutout = 0x7f081166;
        public static int ic_sub_fun_edit_img = 0x7f081167;
        public static int ic_sub_fun_filter = 0x7f081168;
        public static int ic_sub_fun_graft = 0x7f081169;
        public static int ic_sub_fun_hd_save = 0x7f08116a;
        public static int ic_sub_fun_id_card = 0x7f08116b;
        public static int ic_sub_fun_idphoto = 0x7f08116c;
        public static int ic_sub_fun_image_retouch = 0x7f08116d;
        public static int ic_sub_fun_no_ads = 0x7f08116e;
        public static int ic_sub_fun_other = 0x7f08116f;
        public static int ic_sub_fun_restoration = 0x7f081170;
        public static int ic_sub_fun_skin = 0x7f081171;
        public static int ic_sub_fun_watermark = 0x7f081172;
        public static int ic_thump = 0x7f081173;
        public static int ic_vip_btn = 0x7f081174;
        public static int ic_vip_flag = 0x7f081175;
        public static int id_album_edit_bg = 0x7f081176;
        public static int id_album_edit_select_bg = 0x7f081177;
        public static int round_indicator_white_bg = 0x7f081178;
        public static int select_btn = 0x7f081179;
        public static int share_bg0 = 0x7f08117a;
        public static int vertical_seek_bar_default_thumb = 0x7f08117b;
        public static int vip_page_icon_close = 0x7f08117c;
        public static int vip_page_icon_select = 0x7f08117d;
        public static int vip_page_icon_time = 0x7f08117e;
        public static int vip_page_icon_top_bg_new = 0x7f08117f;
        public static int vip_page_item_bg = 0x7f081180;
        public static int week_dialog_log = 0x7f081181;
    }

    public static final class layout {
        private layout() {
        }
        public static int activity_camera_common = 0x7f0d0700;
        public static int banner = 0x7f0d0701;
        public static int banner_ad_vip_placeholder = 0x7f0d0702;
        public static int banner_vip = 0x7f0d0703;
        public static int bottom_dialog_share_app = 0x7f0d0704;
        public static int ctl_ai_cutout = 0x7f0d0705;
        public static int ctl_ai_cutout1 = 0x7f0d0706;
        public static int dialog_autooperation = 0x7f0d0707;
        public static int dialog_color_picker = 0x7f0d0708;
        public static int dialog_color_picker_new = 0x7f0d0709;
        public static int dialog_hw_login = 0x7f0d070a;
        public static int dialog_item = 0x7f0d070b;
        public static int dialog_load = 0x7f0d070c;
        public static int dialog_privacy = 0x7f0d070d;
        public static int dialog_quick_select_tutorial = 0x7f0d070e;
        public static int dialog_share_app = 0x7f0d070f;
        public static int dialog_share_or_vip = 0x7f0d0710;
        public static int dialog_size_ratio = 0x7f0d0711;
        public static int dialog_super = 0x7f0d0712;
        public static int dialog_vip = 0x7f0d0713;
        public static int dialog_vip_item = 0x7f0d0714;
        public static int dialog_xm_login_error = 0x7f0d0715;
        public static int erase_effect_view = 0x7f0d0716;
        public static int gcv_layout_image = 0x7f0d0717;
        public static int gcv_layout_title = 0x7f0d0718;
        public static int include_banner_vip = 0x7f0d0719;
        public static int include_share_upgrade = 0x7f0d071a;
        public static int item_collage_crop_ui = 0x7f0d071b;
        public static int item_crop_ui = 0x7f0d071c;
        public static int item_cutoff = 0x7f0d071d;
        public static int item_erase_effect = 0x7f0d071e;
        public static int item_erase_mode_bar = 0x7f0d0249;
        public static int item_picker_color = 0x7f0d071f;
        public static int item_routing = 0x7f0d0720;
        public static int item_split_type = 0x7f0d0721;
        public static int item_split_type1 = 0x7f0d0722;
        public static int item_split_type_new = 0x7f0d0723;
        public static int item_vip_discount = 0x7f0d02ac;
        public static int layout_cookie = 0x7f0d0724;
        public static int layout_cut_off1 = 0x7f0d0725;
        public static int layout_loading = 0x7f0d0726;
        public static int layout_rv1 = 0x7f0d0727;
        public static int layout_share = 0x7f0d0728;
        public static int layout_share_fail = 0x7f0d0729;
        public static int layout_share_succeed = 0x7f0d072a;
        public static int model_download_dialog_hint = 0x7f0d072b;
        public static int model_download_dialog_loading = 0x7f0d072c;
        public static int ms_layout_list_item = 0x7f0d072d;
        public static int page_fun = 0x7f0d072e;
        public static int pager_navigator_layout = 0x7f0d072f;
        public static int pager_navigator_layout_no_scroll = 0x7f0d0730;
        public static int palette_view = 0x7f0d0731;
        public static int photograph_head_view = 0x7f0d0732;
        public static int photograph_picture_view = 0x7f0d0733;
        public static int photograph_video_view = 0x7f0d0734;
        public static int save_view = 0x7f0d0735;
        public static int save_view_new = 0x7f0d0736;
        public static int view_layout_text_range_seekbar = 0x7f0d0737;
        public static int view_layout_text_seekbar = 0x7f0d0738;
        public static int view_layout_text_seekbar2 = 0x7f0d0739;
        public static int xui_include_picker_view_bottom = 0x7f0d073a;
        public static int xui_include_picker_view_topbar = 0x7f0d073b;
        public static int xui_layout_edit_spinner = 0x7f0d073c;
        public static int xui_layout_picker_view_base = 0x7f0d073d;
        public static int xui_layout_picker_view_options = 0x7f0d073e;
        public static int xui_layout_picker_view_options_dialog = 0x7f0d073f;
        public static int xui_layout_picker_view_time = 0x7f0d0740;
    }

    public static final class mipmap {
        private mipmap() {
        }
        public static int ic_launcher_global = 0x7f100400;
        public static int ic_launcher_new = 0x7f100401;
        public static int ic_launcher_new1 = 0x7f100402;
        public static int ic_launcher_new2 = 0x7f100403;
        public static int ic_launcher_new3 = 0x7f100404;
        public static int ic_launcher_new_new_year1 = 0x7f100405;
        public static int ic_launcher_new_new_year2 = 0x7f100406;
        public static int ic_launcher_new_new_year3 = 0x7f100407;
    }

    public static final class raw {
        private raw() {
        }
        public static int app = 0x7f130400;
    }

    public static final class string {
        private string() {
        }
        public static int ai_manual_adjustment = 0x7f141200;
        public static int alert_no_install_douyin = 0x7f141201;
        public static int alert_no_install_qqZone = 0x7f140169;
        public static int alert_no_install_red_book = 0x7f141202;
        public static int alert_no_install_wx = 0x7f14016b;
        public static int alert_no_install_xx = 0x7f141203;
        public static int auto_operation_push_channel_descriptionText = 0x7f141204;
        public static int auto_operation_push_channel_name = 0x7f141205;
        public static int auto_operation_push_video_tutorial_channel_name = 0x7f141206;
        public static int bad_network = 0x7f141207;
        public static int become_vip = 0x7f141208;
        public static int blue = 0x7f141209;
        public static int choose_image_have_error = 0x7f14120a;
        public static int color = 0x7f14120b;
        public static int common_unbind_sub_note_title_hw = 0x7f14120c;
        public static int common_unbind_sub_note_title_xm = 0x7f14120d;
        public static int contact_us = 0x7f14120e;
        public static int contentDescription_back = 0x7f14120f;
        public static int custom_size_tips = 0x7f141210;
        public static int d_score_content = 0x7f141211;
        public static int d_score_make_complaints = 0x7f141212;
        public static int d_score_praise = 0x7f141213;
        public static int d_score_skip = 0x7f141214;
        public static int d_score_title = 0x7f141215;
        public static int dialog_back_edit_content1 = 0x7f141216;
        public static int dialog_back_edit_title = 0x7f141217;
        public static int dialog_cache_content1 = 0x7f141218;
        public static int dialog_cancel = 0x7f141219;
        public static int dialog_confirm = 0x7f14121a;
        public static int dialog_give_up = 0x7f14121b;
        public static int dialog_label_continue_after_accepting = 0x7f14121c;
        public static int dialog_label_disagree = 0x7f14121d;
        public static int dialog_network_error = 0x7f14121e;
        public static int dialog_privacy_policy_user_agreement_content1 = 0x7f14121f;
        public static int dialog_privacy_policy_user_agreement_content1_and = 0x7f141220;
        public static int dialog_retry = 0x7f141221;
        public static int dialog_sikp = 0x7f141222;
        public static int erase_effect_no = 0x7f141223;
        public static int erase_effect_tag = 0x7f141224;
        public static int erase_hint_not_selected = 0x7f141225;
        public static int erase_shape_eraser = 0x7f141226;
        public static int erase_shape_path = 0x7f141227;
        public static int erase_shape_rect = 0x7f141228;
        public static int erase_shape_round = 0x7f141229;
        public static int erase_shape_text = 0x7f14122a;
        public static int erase_text_detection_hint = 0x7f14122b;
        public static int error_code = 0x7f14122c;
        public static int experience_now = 0x7f14043f;
        public static int fun_sub_hint = 0x7f14122d;
        public static int fun_sub_hint_0 = 0x7f14122e;
        public static int green = 0x7f14122f;
        public static int grid = 0x7f141230;
        public static int home_network_error = 0x7f140673;
        public static int label_after_treatment = 0x7f141231;
        public static int label_all = 0x7f141232;
        public static int label_before_treatment = 0x7f141233;
        public static int label_default = 0x7f141234;
        public static int label_disagree_exit = 0x7f141235;
        public static int label_enjoy_all_member_privileges = 0x7f141236;
        public static int label_focus_full_hint = 0x7f141237;
        public static int label_free = 0x7f141238;
        public static int label_general = 0x7f141239;
        public static int label_general_effect = 0x7f14123a;
        public static int label_h = 0x7f14123b;
        public static int label_help = 0x7f14123c;
        public static int label_new_crop = 0x7f14123d;
        public static int label_new_pixels = 0x7f14123e;
        public static int label_origin_size = 0x7f14123f;
        public static int label_phone_size = 0x7f141240;
        public static int label_portrait = 0x7f1407fb;
        public static int label_purchase_agreement = 0x7f140801;
        public static int label_purchase_sub_agreement1 = 0x7f140811;
        public static int label_purchase_sub_agreement1_check = 0x7f140812;
        public static int label_save_album_success = 0x7f14082c;
        public static int label_save_album_success_item1 = 0x7f141241;
        public static int label_save_album_success_item2 = 0x7f141242;
        public static int label_save_album_success_title = 0x7f141243;
        public static int label_save_error = 0x7f140832;
        public static int label_save_not_save = 0x7f141244;
        public static int label_save_stickers_success = 0x7f141245;
        public static int label_save_success = 0x7f140836;
        public static int label_saving = 0x7f140839;
        public static int label_saving_progress = 0x7f14083a;
        public static int label_share_cancel = 0x7f141246;
        public static int label_share_error = 0x7f141247;
        public static int label_share_success = 0x7f141248;
        public static int label_sky = 0x7f14085c;
        public static int label_subscribe_now = 0x7f141249;
        public static int label_subscribe_to_vip_members = 0x7f14124a;
        public static int label_take_photos = 0x7f14124b;
        public static int label_upgrade = 0x7f14124c;
        public static int label_upgrade1 = 0x7f14124d;
        public static int label_upgrade_title1 = 0x7f14124e;
        public static int label_upgrade_title2 = 0x7f14124f;
        public static int label_w = 0x7f141250;
        public static int membership_service_description = 0x7f141251;
        public static int network_unavailable = 0x7f141252;
        public static int no_permission_no_save = 0x7f141253;
        public static int opacity = 0x7f141254;
        public static int picup_dialog_1 = 0x7f141255;
        public static int picup_dialog_2 = 0x7f141256;
        public static int picup_dialog_3 = 0x7f141257;
        public static int picup_dialog_4 = 0x7f141258;
        public static int picup_dialog_use_current_effect = 0x7f141259;
        public static int picup_go_to_manual_cutout = 0x7f14125a;
        public static int privacy_policy_user_agreement_content = 0x7f14125b;
        public static int privacy_policy_user_agreement_content1 = 0x7f14125c;
        public static int privacy_policy_user_agreement_content2 = 0x7f14125d;
        public static int red = 0x7f14125e;
        public static int save_ad_button = 0x7f14125f;
        public static int save_cover_draft = 0x7f141260;
        public static int save_custom = 0x7f141261;
        public static int save_do_not = 0x7f141262;
        public static int save_draft = 0x7f141263;
        public static int save_draft_box_tips1 = 0x7f141264;
        public static int save_is_draft_box = 0x7f141265;
        public static int save_new_draft = 0x7f141266;
        public static int save_ordinary = 0x7f141267;
        public static int save_original = 0x7f141268;
        public static int save_share = 0x7f141269;
        public static int save_share_for_rewards = 0x7f14126a;
        public static int save_size_error = 0x7f14126b;
        public static int share_award_context = 0x7f14126c;
        public static int share_award_context_google = 0x7f14126d;
        public static int share_award_context_hw = 0x7f14126e;
        public static int share_award_context_no_sub = 0x7f14126f;
        public static int share_award_title2 = 0x7f141270;
        public static int share_award_title3 = 0x7f141271;
        public static int share_douyin = 0x7f141272;
        public static int share_facebook = 0x7f140c65;
        public static int share_red_book = 0x7f141273;
        public static int share_wx = 0x7f140c6e;
        public static int slider = 0x7f141274;
        public static int spectrum = 0x7f141275;
        public static int start_experience = 0x7f141276;
        public static int string_continue = 0x7f141277;
        public static int sub_fun_name_ai_draw = 0x7f141278;
        public static int sub_fun_name_batch_cutout = 0x7f141279;
        public static int sub_fun_name_beautify = 0x7f14127a;
        public static int sub_fun_name_cutout = 0x7f14127b;
        public static int sub_fun_name_filter = 0x7f14127c;
        public static int sub_fun_name_hd_save = 0x7f14127d;
        public static int sub_fun_name_idphoto = 0x7f14127e;
        public static int sub_fun_name_image_retouch = 0x7f14127f;
        public static int sub_fun_name_no_ads = 0x7f141280;
        public static int sub_fun_name_other = 0x7f141281;
        public static int sub_fun_name_repaint5 = 0x7f141282;
        public static int sub_fun_name_restoration = 0x7f141283;
        public static int subscription_description = 0x7f141284;
        public static int text_detection_failure_hint = 0x7f141285;
        public static int title_blend = 0x7f140d66;
        public static int title_cutout = 0x7f140d6b;
        public static int title_draft_box = 0x7f140d6e;
        public static int title_portrait_cutout = 0x7f140d81;
        public static int title_template = 0x7f140d92;
        public static int v_dialog_batch_matting_number = 0x7f141286;
        public static int v_dialog_content_album_num_fun = 0x7f141287;
        public static int v_dialog_content_album_num_fun_batch_cutout = 0x7f141288;
        public static int v_dialog_content_album_num_fun_batch_watermark = 0x7f141289;
        public static int v_dialog_content_fun = 0x7f14128a;
        public static int v_dialog_content_fun1 = 0x7f14128b;
        public static int v_dialog_content_high_light_fun = 0x7f14128c;
        public static int v_dialog_content_high_light_material = 0x7f14128d;
        public static int v_dialog_content_high_light_save = 0x7f14128e;
        public static int v_dialog_content_high_light_use = 0x7f14128f;
        public static int v_dialog_content_material = 0x7f141290;
        public static int v_dialog_content_only_vip = 0x7f141291;
        public static int v_dialog_content_save = 0x7f141292;
        public static int v_dialog_content_use = 0x7f141293;
        public static int v_dialog_continue_login = 0x7f141294;
        public static int v_dialog_do_not_remind_again = 0x7f141295;
        public static int v_dialog_edit_questionnaire_unlock = 0x7f141296;
        public static int v_dialog_free_count = 0x7f141297;
        public static int v_dialog_login = 0x7f141298;
        public static int v_dialog_login_xm_conflict = 0x7f141299;
        public static int v_dialog_login_xm_registered = 0x7f14129a;
        public static int v_dialog_pay_unlock = 0x7f14129b;
        public static int v_dialog_please_login = 0x7f14129c;
        public static int v_dialog_resume_subscription = 0x7f14129d;
        public static int v_dialog_see_ads_unlock = 0x7f14129e;
        public static int v_dialog_share_app = 0x7f14129f;
        public static int v_dialog_share_app_unlock = 0x7f1412a0;
        public static int v_dialog_title = 0x7f1412a1;
        public static int v_dialog_unlimited = 0x7f1412a2;
        public static int v_dialog_unlock_count = 0x7f1412a3;
        public static int v_dialog_upgrade_vip = 0x7f1412a4;
        public static int v_unlock_pay_success = 0x7f1412a5;
        public static int v_unlock_vip = 0x7f1412a6;
        public static int welcome_use = 0x7f1412a7;
        public static int welcome_use_app = 0x7f1412a8;
    }
}
