package com.ralsato.public_component;

/**
 * Wrapper class for accessing Android resources.
 */
public final class R {
    /** Array resource definitions. */
    public static final class array {
        private array() {}

        /** {@code array/help_me_banner_imgs } */
        public static int help_me_banner_imgs = 2130903086;
    }

    /** Color resource definitions. */
    public static final class color {
        private color() {}

        /** {@code color/tutorial_main_bg } */
        public static int tutorial_main_bg = 2131101385;
    }

    /** Drawable resource definitions. */
    public static final class drawable {
        private drawable() {}

        /** {@code drawable/bkgnd_round_rect } */
        public static int bkgnd_round_rect = 2131231117;

        /** {@code drawable/close } */
        public static int close = 2131231218;

        /** {@code drawable/close_backup } */
        public static int close_backup = 2131231219;

        /** {@code drawable/help_google_bg } */
        public static int help_google_bg = 2131231940;

        /** {@code drawable/help_me_banner1 } */
        public static int help_me_banner1 = 2131231942;

        /** {@code drawable/help_me_banner2 } */
        public static int help_me_banner2 = 2131231943;

        /** {@code drawable/help_me_banner3 } */
        public static int help_me_banner3 = 2131231944;

        /** {@code drawable/help_me_banner4 } */
        public static int help_me_banner4 = 2131231945;

        /** {@code drawable/help_me_banner5 } */
        public static int help_me_banner5 = 2131231946;

        /** {@code drawable/help_me_bg } */
        public static int help_me_bg = 2131231947;

        /** {@code drawable/help_me_btn_bg } */
        public static int help_me_btn_bg = 2131231948;

        /** {@code drawable/help_me_btn_custom_service } */
        public static int help_me_btn_custom_service = 2131231949;

        /** {@code drawable/help_me_gradient } */
        public static int help_me_gradient = 2131231950;

        /** {@code drawable/help_me_icon_constomer_services } */
        public static int help_me_icon_constomer_services = 2131231951;

        /** {@code drawable/help_me_icon_email } */
        public static int help_me_icon_email = 2131231952;

        /** {@code drawable/help_me_icon_taobao } */
        public static int help_me_icon_taobao = 2131231953;

        /** {@code drawable/help_me_icon_wx_off } */
        public static int help_me_icon_wx_off = 2131231954;

        /** {@code drawable/help_me_round } */
        public static int help_me_round = 2131231956;

        /** {@code drawable/ic_close_circled } */
        public static int ic_close_circled = 2131232205;

        /** {@code drawable/ic_gray_back_public } */
        public static int ic_gray_back_public = 2131232330;

        /** {@code drawable/ic_help_close } */
        public static int ic_help_close = 2131232345;

        /** {@code drawable/ic_help_plus } */
        public static int ic_help_plus = 2131232346;

        /** {@code drawable/ic_material_lock } */
        public static int ic_material_lock = 2131232430;

        /** {@code drawable/ic_white_back } */
        public static int ic_white_back = 2131232689;

        /** {@code drawable/material_back } */
        public static int material_back = 2131233127;

        /** {@code drawable/play } */
        public static int play = 2131233587;

        /** {@code drawable/questionnaire_bg } */
        public static int questionnaire_bg = 2131233604;

        /** {@code drawable/questionnaire_bg1 } */
        public static int questionnaire_bg1 = 2131233605;

        /** {@code drawable/shape_blue_round } */
        public static int shape_blue_round = 2131233699;

        /** {@code drawable/shape_gray_round } */
        public static int shape_gray_round = 2131233712;

        /** {@code drawable/style_gallery_item } */
        public static int style_gallery_item = 2131233830;

        /** {@code drawable/style_round_top_left_right } */
        public static int style_round_top_left_right = 2131233834;
    }

    /** Id resource definitions. */
    public static final class id {
        private id() {}

        /** {@code id/back } */
        public static int back = 2131362030;

        /** {@code id/banner } */
        public static int banner = 2131362042;

        /** {@code id/bottom_group } */
        public static int bottom_group = 2131362113;

        /** {@code id/bottom_layout } */
        public static int bottom_layout = 2131362115;

        /** {@code id/btn_next } */
        public static int btn_next = 2131362185;

        /** {@code id/cbAll } */
        public static int cbAll = 2131362262;

        /** {@code id/container } */
        public static int container = 2131362524;

        /** {@code id/descriptionGroup } */
        public static int descriptionGroup = 2131362712;

        /** {@code id/down_icon } */
        public static int down_icon = 2131362749;

        /** {@code id/down_pb } */
        public static int down_pb = 2131362750;

        /** {@code id/emptyLayer } */
        public static int emptyLayer = 2131362814;

        /** {@code id/flFragmentGalleryTools } */
        public static int flFragmentGalleryTools = 2131362957;

        /** {@code id/fl_tutorial } */
        public static int fl_tutorial = 2131362979;

        /** {@code id/fl_tutorial_gif } */
        public static int fl_tutorial_gif = 2131362980;

        /** {@code id/guide_tag } */
        public static int guide_tag = 2131363070;

        /** {@code id/guideline } */
        public static int guideline = 2131363073;

        /** {@code id/id_content } */
        public static int id_content = 2131363138;

        /** {@code id/indicator } */
        public static int indicator = 2131363216;

        /** {@code id/itemCategoryView } */
        public static int itemCategoryView = 2131363276;

        /** {@code id/itemGalleryView } */
        public static int itemGalleryView = 2131363277;

        /** {@code id/item_checkBox } */
        public static int item_checkBox = 2131363287;

        /** {@code id/item_gallery_root_layout } */
        public static int item_gallery_root_layout = 2131363294;

        /** {@code id/item_tag } */
        public static int item_tag = 2131363342;

        /** {@code id/iv_back } */
        public static int iv_back = 2131363379;

        /** {@code id/iv_back_close } */
        public static int iv_back_close = 2131363381;

        /** {@code id/iv_bg } */
        public static int iv_bg = 2131363396;

        /** {@code id/iv_bg1 } */
        public static int iv_bg1 = 2131363397;

        /** {@code id/iv_close_tutorial } */
        public static int iv_close_tutorial = 2131363419;

        /** {@code id/iv_fg_item_gif } */
        public static int iv_fg_item_gif = 2131363459;

        /** {@code id/iv_lock } */
        public static int iv_lock = 2131363491;

        /** {@code id/iv_play } */
        public static int iv_play = 2131363514;

        /** {@code id/ll_top } */
        public static int ll_top = 2131363751;

        /** {@code id/main } */
        public static int main = 2131363865;

        /** {@code id/riv_sub } */
        public static int riv_sub = 2131364299;

        /** {@code id/rl_tutorial_top } */
        public static int rl_tutorial_top = 2131364323;

        /** {@code id/rv_tutorial } */
        public static int rv_tutorial = 2131364436;

        /** {@code id/stv_btn_custom_service } */
        public static int stv_btn_custom_service = 2131364769;

        /** {@code id/stv_btn_custom_service1 } */
        public static int stv_btn_custom_service1 = 2131364770;

        /** {@code id/stv_btn_custom_service1_en } */
        public static int stv_btn_custom_service1_en = 2131364771;

        /** {@code id/stv_btn_help_me } */
        public static int stv_btn_help_me = 2131364776;

        /** {@code id/stv_btn_pay } */
        public static int stv_btn_pay = 2131364777;

        /** {@code id/stv_content2 } */
        public static int stv_content2 = 2131364790;

        /** {@code id/stv_content3 } */
        public static int stv_content3 = 2131364791;

        /** {@code id/stv_email_copy } */
        public static int stv_email_copy = 2131364794;

        /** {@code id/stv_email_tag } */
        public static int stv_email_tag = 2131364795;

        /** {@code id/stv_email_value } */
        public static int stv_email_value = 2131364796;

        /** {@code id/stv_fg_gif_title } */
        public static int stv_fg_gif_title = 2131364800;

        /** {@code id/stv_gif_description } */
        public static int stv_gif_description = 2131364801;

        /** {@code id/stv_pay_tag } */
        public static int stv_pay_tag = 2131364825;

        /** {@code id/stv_pay_tag1 } */
        public static int stv_pay_tag1 = 2131364826;

        /** {@code id/stv_public_copy } */
        public static int stv_public_copy = 2131364830;

        /** {@code id/stv_public_tag } */
        public static int stv_public_tag = 2131364831;

        /** {@code id/stv_public_value } */
        public static int stv_public_value = 2131364832;

        /** {@code id/stv_questionnaire_give_up } */
        public static int stv_questionnaire_give_up = 2131364836;

        /** {@code id/stv_questionnaire_start_up } */
        public static int stv_questionnaire_start_up = 2131364837;

        /** {@code id/stv_tag1 } */
        public static int stv_tag1 = 2131364856;

        /** {@code id/stv_tag2 } */
        public static int stv_tag2 = 2131364857;

        /** {@code id/stv_tag3 } */
        public static int stv_tag3 = 2131364858;

        /** {@code id/stv_tag4 } */
        public static int stv_tag4 = 2131364859;

        /** {@code id/stv_taobao_copy } */
        public static int stv_taobao_copy = 2131364860;

        /** {@code id/stv_taobao_go } */
        public static int stv_taobao_go = 2131364861;

        /** {@code id/stv_taobao_tag } */
        public static int stv_taobao_tag = 2131364862;

        /** {@code id/stv_taobao_value } */
        public static int stv_taobao_value = 2131364863;

        /** {@code id/sub_icon } */
        public static int sub_icon = 2131364874;

        /** {@code id/sub_title } */
        public static int sub_title = 2131364875;

        /** {@code id/tv_delete } */
        public static int tv_delete = 2131365297;

        /** {@code id/tv_go } */
        public static int tv_go = 2131365358;

        /** {@code id/tv_share } */
        public static int tv_share = 2131365523;

        /** {@code id/tv_title } */
        public static int tv_title = 2131365578;

        /** {@code id/tv_tutorial_title } */
        public static int tv_tutorial_title = 2131365596;

        /** {@code id/v1 } */
        public static int v1 = 2131365673;

        /** {@code id/v2 } */
        public static int v2 = 2131365674;

        /** {@code id/v3 } */
        public static int v3 = 2131365675;

        /** {@code id/v4 } */
        public static int v4 = 2131365676;

        /** {@code id/v5 } */
        public static int v5 = 2131365677;

        /** {@code id/v_bg } */
        public static int v_bg = 2131365684;

        /** {@code id/viewPager } */
        public static int viewPager = 2131365732;

        /** {@code id/viewPager_indicator } */
        public static int viewPager_indicator = 2131365733;

        /** {@code id/webView } */
        public static int webView = 2131365840;
    }

    /** Layout resource definitions. */
    public static final class layout {
        private layout() {}

        /** {@code layout/activity_gallery} */
        public static int activity_gallery = 2131558460;

        /** {@code layout/activity_tutorial_guide} */
        public static int activity_tutorial_guide = 2131558487;

        /** {@code layout/dialog_questionnaire} */
        public static int dialog_questionnaire = 2131558682;

        /** {@code layout/fragment_gallery} */
        public static int fragment_gallery = 2131558766;

        /** {@code layout/fragment_gallery_cate} */
        public static int fragment_gallery_cate = 2131558767;

        /** {@code layout/fragment_tutorial_guide} */
        public static int fragment_tutorial_guide = 2131558813;

        /** {@code layout/help_me_activity} */
        public static int help_me_activity = 2131558904;

        /** {@code layout/help_me_layout} */
        public static int help_me_layout = 2131558905;

        /** {@code layout/help_me_next_layout} */
        public static int help_me_next_layout = 2131558906;

        /** {@code layout/help_me_pay_success_guide} */
        public static int help_me_pay_success_guide = 2131558907;

        /** {@code layout/home_activity_queastionnaire} */
        public static int home_activity_queastionnaire = 2131558909;

        /** {@code layout/item_gallery} */
        public static int item_gallery = 2131558995;

        /** {@code layout/item_rv_tutorial} */
        public static int item_rv_tutorial = 2131559044;

        /** {@code layout/tool_sticker_bottom} */
        public static int tool_sticker_bottom = 2131559337;
    }

    /** String resource definitions. */
    public static final class string {
        private string() {}

        /** {@code string/add_helpme_content_hint } (used by the code, missing in the given R) */
        public static int add_helpme_content_hint = 2132025042;

        /** {@code string/CutOut } */
        public static int CutOut = 2132017158;

        /** {@code string/CutOut_gif_description } */
        public static int CutOut_gif_description = 2132017159;

        /** {@code string/Erase_and_Restore_gif_description } */
        public static int Erase_and_Restore_gif_description = 2132017162;

        /** {@code string/EraseandRestore } */
        public static int EraseandRestore = 2132017163;

        /** {@code string/HairRefine } */
        public static int HairRefine = 2132017170;

        /** {@code string/HairRefine_gif_description } */
        public static int HairRefine_gif_description = 2132017171;

        /** {@code string/InstaAlpha } */
        public static int InstaAlpha = 2132017174;

        /** {@code string/InstaAlpha_gif_description } */
        public static int InstaAlpha_gif_description = 2132017175;

        /** {@code string/Tutorial_Guide_top_title } */
        public static int Tutorial_Guide_top_title = 2132017183;

        /** {@code string/back_background } */
        public static int back_background = 2132017638;

        /** {@code string/click_to_picture_guide } */
        public static int click_to_picture_guide = 2132017778;

        /** {@code string/contact_information } */
        public static int contact_information = 2132017845;

        /** {@code string/dialog_questionnaire_content1 } */
        public static int dialog_questionnaire_content1 = 2132018027;

        /** {@code string/dialog_questionnaire_content2 } */
        public static int dialog_questionnaire_content2 = 2132018028;

        /** {@code string/dialog_questionnaire_content3 } */
        public static int dialog_questionnaire_content3 = 2132018029;

        /** {@code string/dialog_questionnaire_give_up_opportunity } */
        public static int dialog_questionnaire_give_up_opportunity = 2132018030;

        /** {@code string/dialog_questionnaire_start_now } */
        public static int dialog_questionnaire_start_now = 2132018031;

        /** {@code string/help_me_btn_bottom_tag } */
        public static int help_me_btn_bottom_tag = 2132018711;

        /** {@code string/help_me_connect_customer_service } */
        public static int help_me_connect_customer_service = 2132018712;

        /** {@code string/help_me_copy } */
        public static int help_me_copy = 2132018713;

        /** {@code string/help_me_customer_service } */
        public static int help_me_customer_service = 2132018714;

        /** {@code string/help_me_email } */
        public static int help_me_email = 2132018715;

        /** {@code string/help_me_email_value } */
        public static int help_me_email_value = 2132018716;

        /** {@code string/help_me_enter_contact_information } */
        public static int help_me_enter_contact_information = 2132018717;

        /** {@code string/help_me_go } */
        public static int help_me_go = 2132018718;

        /** {@code string/help_me_i_see } */
        public static int help_me_i_see = 2132018719;

        /** {@code string/help_me_input_content } */
        public static int help_me_input_content = 2132018720;

        /** {@code string/help_me_install_wx } */
        public static int help_me_install_wx = 2132018721;

        /** {@code string/help_me_label_clip_email } */
        public static int help_me_label_clip_email = 2132018722;

        /** {@code string/help_me_label_clip_public } */
        public static int help_me_label_clip_public = 2132018723;

        /** {@code string/help_me_label_clip_taobao } */
        public static int help_me_label_clip_taobao = 2132018724;

        /** {@code string/help_me_note } */
        public static int help_me_note = 2132018725;

        /** {@code string/help_me_pay_immediately } */
        public static int help_me_pay_immediately = 2132018726;

        /** {@code string/help_me_pay_success_guide } */
        public static int help_me_pay_success_guide = 2132018727;

        /** {@code string/help_me_pay_tag } */
        public static int help_me_pay_tag = 2132018728;

        /** {@code string/help_me_pay_tag1 } */
        public static int help_me_pay_tag1 = 2132018729;

        /** {@code string/help_me_public_id } */
        public static int help_me_public_id = 2132018730;

        /** {@code string/help_me_public_id_value } */
        public static int help_me_public_id_value = 2132018731;

        /** {@code string/help_me_revision_requirements } */
        public static int help_me_revision_requirements = 2132018732;

        /** {@code string/help_me_tag1 } */
        public static int help_me_tag1 = 2132018733;

        /** {@code string/help_me_tag2 } */
        public static int help_me_tag2 = 2132018734;

        /** {@code string/help_me_tag3 } */
        public static int help_me_tag3 = 2132018735;

        /** {@code string/help_me_tag4 } */
        public static int help_me_tag4 = 2132018736;

        /** {@code string/help_me_taobao } */
        public static int help_me_taobao = 2132018737;

        /** {@code string/help_me_taobao_uri } */
        public static int help_me_taobao_uri = 2132018738;

        /** {@code string/help_me_taobao_value } */
        public static int help_me_taobao_value = 2132018739;

        /** {@code string/help_me_title } */
        public static int help_me_title = 2132018740;

        /** {@code string/help_me_type_of_image_editing } */
        public static int help_me_type_of_image_editing = 2132018741;

        /** {@code string/help_me_type_of_image_editing1 } */
        public static int help_me_type_of_image_editing1 = 2132018742;

        /** {@code string/help_me_type_of_image_editing2 } */
        public static int help_me_type_of_image_editing2 = 2132018743;

        /** {@code string/help_me_type_of_image_editing3 } */
        public static int help_me_type_of_image_editing3 = 2132018744;

        /** {@code string/help_me_type_of_image_editing4 } */
        public static int help_me_type_of_image_editing4 = 2132018745;

        /** {@code string/help_me_type_of_image_editing_context } */
        public static int help_me_type_of_image_editing_context = 2132018746;

        /** {@code string/help_me_wx_customer_service_uri } */
        public static int help_me_wx_customer_service_uri = 2132018747;

        /** {@code string/help_meplease_enter_your_contact_information } */
        public static int help_meplease_enter_your_contact_information = 2132018748;

        /** {@code string/label_all_choose } */
        public static int label_all_choose = 2132018948;

        /** {@code string/label_del } */
        public static int label_del = 2132019021;

        /** {@code string/label_del_format } */
        public static int label_del_format = 2132019022;

        /** {@code string/label_edit } */
        public static int label_edit = 2132019037;

        /** {@code string/label_new } */
        public static int label_new = 2132019128;

        /** {@code string/label_not_all_choose } */
        public static int label_not_all_choose = 2132019141;

        /** {@code string/label_pay_err_6001 } */
        public static int label_pay_err_6001 = 2132019156;

        /** {@code string/label_save_to } */
        public static int label_save_to = 2132019256;

        /** {@code string/label_sticker_empty } */
        public static int label_sticker_empty = 2132019298;

        /** {@code string/submit_immediately } */
        public static int submit_immediately = 2132020498;
    }

    /** Style resource definitions. */
    public static final class style {
        private style() {}

        /** {@code style/MyCheckBox } */
        public static int MyCheckBox = 2132083074;
    }
}
