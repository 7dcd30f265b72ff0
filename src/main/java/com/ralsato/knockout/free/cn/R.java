package com.ralsato.knockout.free.cn;

import androidx.annotation.Keep;

@Keep
public final class R {
  private R() {
  }

  @Keep
  public static final class color {
    public static final int color_0D84FF = 2131099867;

    public static final int color_E81913 = 2131099879;

    public static final int color_FA6400 = 2131099880;

    public static final int color_FA6400_30 = 2131099881;

    public static final int color_FA6400_80 = 2131099882;

    public static final int color_black = 2131099884;

    public static final int color_black_trans_3 = 2131099885;

    public static final int color_black_trans_6 = 2131099886;

    public static final int color_white = 2131099921;

    public static final int placeholder_gray = 2131101117;

    public static final int text_color_black_10 = 2131101321;

    public static final int text_color_black_100 = 2131101322;

    public static final int text_color_black_15 = 2131101323;

    public static final int text_color_black_20 = 2131101324;

    public static final int text_color_black_25 = 2131101325;

    public static final int text_color_black_30 = 2131101326;

    public static final int text_color_black_4 = 2131101327;

    public static final int text_color_black_40 = 2131101328;

    public static final int text_color_black_5 = 2131101329;

    public static final int text_color_black_50 = 2131101330;

    public static final int text_color_black_60 = 2131101331;

    public static final int text_color_black_65 = 2131101332;

    public static final int text_color_black_70 = 2131101333;

    public static final int text_color_black_75 = 2131101334;

    public static final int text_color_black_80 = 2131101335;

    public static final int text_color_black_85 = 2131101336;

    public static final int text_color_black_90 = 2131101337;

    public static final int text_color_white_10 = 2131101341;

    public static final int text_color_white_100 = 2131101342;

    public static final int text_color_white_15 = 2131101343;

    public static final int text_color_white_20 = 2131101344;

    public static final int text_color_white_30 = 2131101345;

    public static final int text_color_white_40 = 2131101346;

    public static final int text_color_white_5 = 2131101347;

    public static final int text_color_white_50 = 2131101348;

    public static final int text_color_white_60 = 2131101349;

    public static final int text_color_white_70 = 2131101350;

    public static final int text_color_white_80 = 2131101351;

    public static final int text_color_white_85 = 2131101352;

    public static final int text_color_white_90 = 2131101353;

    public static final int translucent_background = 2131101368;

    private color() {
    }
  }

  @Keep
  public static final class dimen {
    public static final int paylist_round_corner = 2131166785;

    private dimen() {
    }
  }

  @Keep
  public static final class string {
    public static final int activity_window_go_login = 2132017286;

    public static final int activity_window_i_know = 2132017287;

    public static final int data_is_loading = 2132017979;

    public static final int data_is_null = 2132017980;

    public static final int fullcut = 2132018365;

    public static final int mifloat_coupon_extent = 2132019565;

    public static final int nolimit = 2132019867;

    public static final int passport_oauth_actionbar_title = 2132019891;

    public static final int payment_coupon_empty = 2132019937;

    public static final int payment_coupon_item_no_select = 2132019938;

    public static final int payment_coupon_label = 2132019939;

    public static final int payment_coupon_rule_content = 2132019940;

    public static final int payment_coupon_rule_title = 2132019941;

    public static final int payment_new_coupon_amount = 2132019942;

    public static final int payment_new_coupon_deductible = 2132019943;

    public static final int payment_new_coupon_is_enough = 2132019944;

    public static final int payment_new_coupon_quantity = 2132019945;

    public static final int payment_new_goods_amount = 2132019946;

    public static final int payment_receive_coupon = 2132019948;

    public static final int quan_text_date = 2132020131;

    public static final int quan_text_date_quick_end = 2132020132;

    public static final int quan_text_extent = 2132020133;

    private string() {
    }
  }

  @Keep
  public static final class styleable {
    public static final int AutoScaleTextView_minTextSize = 0;

    public static final int CornerBgLayout_backgroundColor = 0;

    public static final int CornerBgLayout_clearFlagWhenDrawFinished = 1;

    public static final int CornerBgLayout_cornerPlace = 2;

    public static final int CornerBgLayout_foregroundColor = 3;

    public static final int CornerBgLayout_hasStroke = 4;

    public static final int CornerBgLayout_radius = 5;

    public static final int CornerBgLayout_strokeColor = 6;

    public static final int CornerBgLayout_strokeWidth = 7;

    public static final int[] AutoScaleTextView = new int[] {
        2130969823
    };

    public static final int[] CornerBgLayout = new int[] {
        2130968692,
        2130968997,
        2130969129,
        2130969452,
        2130969466,
        2130970041,
        2130970624,
        2130970627
    };

    private styleable() {
    }
  }
}
