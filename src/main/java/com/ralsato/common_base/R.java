package com.ralsato.common_base;

public final class R {
    public static final class string {
        private string() {
        }

        public static int common_cancel = 2132017813;

        public static int common_confirm = 2132017814;

        public static int common_save = 2132017831;

        public static int common_share = 2132017832;

        public static int cutout_reset_prompt_content = 2132017962;

        public static int cutout_reset_prompt_title = 2132017963;

        public static int push_next_edit_page = 2132020125;

        public static int push_next_edit_save_page = 2132020126;

        public static int push_notification_descriptionText = 2132020127;

        public static int push_notification_name = 2132020128;

        public static int share_no_reward = 2132020327;
    }
}
