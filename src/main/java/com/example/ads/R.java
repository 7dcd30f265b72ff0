package com.example.ads;

public final class R {
    public static final class attr {
        private attr() {}

        public static int adTag = 2130968628;
        public static int aspectRatio = 2130968673;
        public static int customTag = 2130969181;
        public static int isInitSize = 2130969536;
        public static int isPreLoadPlaceholder = 2130969541;
        public static int isUseInitSize = 2130969543;
        public static int placeholderLayout = 2130969980;
    }

    public static final class dimen {
        private dimen() {}

        public static int banner_height = 2131165295;
        public static int dp_1 = 2131165451;
    }

    public static final class drawable {
        private drawable() {}

        public static int abc_jump_shape = 2131230796;
        public static int ads_ic_banner_close = 2131230843;
        public static int ads_ic_interaction_close = 2131230844;
    }

    public static final class id {
        private id() {}

        public static int closeText = 2131362454;
        public static int guideLine = 2131363064;
        public static int iv_app_icon = 2131363377;
        public static int ll_logo_area = 2131363711;
        public static int logo_area = 2131363788;
        public static int splash_container = 2131364706;
        public static int tagDefault = 2131364905;
        public static int tagEight = 2131364906;
        public static int tagFives = 2131364907;
        public static int tagFour = 2131364908;
        public static int tagNine = 2131364909;
        public static int tagOne = 2131364910;
        public static int tagSeven = 2131364911;
        public static int tagSix = 2131364912;
        public static int tagTen = 2131364913;
        public static int tagThree = 2131364914;
        public static int tagTwo = 2131364915;
        public static int tv_app_copyright = 2131365187;
        public static int tv_app_name = 2131365188;
    }

    public static final class layout {
        private layout() {}

        public static int fragment_splash_ads = 2131558809;
    }

    public static final class string {
        private string() {}

        public static int jump = 2132018929;
    }

    public static final class styleable {
        private styleable() {}

        public static int AdBannerView_adTag = 0;
        public static int AdBannerView_aspectRatio = 1;
        public static int AdBannerView_customTag = 2;
        public static int AdBannerView_isInitSize = 3;
        public static int AdBannerView_isPreLoadPlaceholder = 4;
        public static int AdBannerView_isUseInitSize = 5;
        public static int AdBannerView_placeholderLayout = 6;
        public static int[] AdBannerView = {
                2130968628, 2130968673, 2130969181,
                2130969536, 2130969541, 2130969543,
                2130969980};
    }
}
