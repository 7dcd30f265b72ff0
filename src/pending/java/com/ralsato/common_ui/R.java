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
  }
}
