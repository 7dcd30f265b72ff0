package com.ralbenex.permissions;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131099762;

        private color() {
        }

        public static int text_select_color1 = 2131101360;

        public static int hint_text_color = 2131100220;

        public static int main_bg_color_gray = 2131100783;

        public static int white = 2131101569;
    }

    public static final class drawable {
        public static int bgls_dialog_top_bg = 2131231116;

        public static int ic_gray_back = 2131232329;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_permission_negative = 2131362190;

        public static int btn_permission_positive = 2131362191;

        public static int card_permission_top_view = 2131362258;

        public static int horizontal_dividing = 2131363118;

        public static int tv_permission_content = 2131365454;

        public static int tv_permission_title = 2131365457;

        public static int vertical_dividing = 2131365702;

        private id() {
        }
    }

    public static final class layout {
        public static int bgls_dialog_permissions = 2131558556;

        public static int bgls_dialog_permissions_top = 2131558557;

        private layout() {
        }
    }

    public static final class string {
        public static int label_permission_camera_usage_desc = 2132019164;

        public static int label_permission_negative = 2132019175;

        public static int label_permission_positive = 2132019176;

        public static int label_permission_positive_setting = 2132019177;

        public static int label_permission_post_notifications_usage_desc = 2132019178;

        public static int label_permission_read_media_audio_usage_desc = 2132019179;

        public static int label_permission_read_media_images_usage_desc = 2132019180;

        public static int label_permission_read_media_video_usage_desc = 2132019181;

        public static int label_permission_read_phone_state_usage_desc = 2132019182;

        public static int label_permission_record_audio_usage_desc = 2132019183;

        public static int label_permission_store_rw_usage_desc = 2132019184;

        public static int label_permission_store_w_usage_desc = 2132019185;

        public static int label_permission_title = 2132019186;

        public static int permission_camera_permissions = 2132019951;

        public static int permission_camera_permissions_hint = 2132019952;

        public static int permission_enabled = 2132019956;

        public static int permission_install_packages_permission = 2132019957;

        public static int permission_install_packages_permission_hint = 2132019958;

        public static int permission_location_permission = 2132019959;

        public static int permission_location_permission_hint = 2132019960;

        public static int permission_mount_unmount_filesystems_permission = 2132019961;

        public static int permission_mount_unmount_filesystems_permission_hint = 2132019962;

        public static int permission_nfc_permission = 2132019963;

        public static int permission_nfc_permission_hint = 2132019964;

        public static int permission_notification_permission = 2132019965;

        public static int permission_notification_permission_hint = 2132019966;

        public static int permission_permission_description = 2132019967;

        public static int permission_permission_management = 2132019968;

        public static int permission_read_calendar_permission = 2132019971;

        public static int permission_read_calendar_permission_hint = 2132019972;

        public static int permission_read_contacts_permission = 2132019973;

        public static int permission_read_contacts_permission_hint = 2132019974;

        public static int permission_read_phone_state_permission = 2132019975;

        public static int permission_read_phone_state_permission_hint = 2132019976;

        public static int permission_read_sms_permission = 2132019977;

        public static int permission_read_sms_permission_hint = 2132019978;

        public static int permission_record_audio_permissions = 2132019979;

        public static int permission_record_audio_permissions_hint = 2132019980;

        public static int permission_recording_permission = 2132019981;

        public static int permission_recording_permission_hint = 2132019982;

        public static int permission_request_install_packages_permission = 2132019983;

        public static int permission_request_install_packages_permission_hint = 2132019984;

        public static int permission_save_permissions = 2132019985;

        public static int permission_save_permissions_hint = 2132019986;

        public static int permission_send_sms_permission = 2132019987;

        public static int permission_send_sms_permission_hint = 2132019988;

        public static int permission_set_alarm_permission = 2132019989;

        public static int permission_set_alarm_permission_hint = 2132019990;

        public static int permission_set_wallpaper_hints_permission = 2132019991;

        public static int permission_set_wallpaper_hints_permission_hint = 2132019992;

        public static int permission_set_wallpaper_permission = 2132019993;

        public static int permission_set_wallpaper_permission_hint = 2132019994;

        public static int permission_setting = 2132019995;

        public static int permission_system_alert_window_permission = 2132019997;

        public static int permission_system_alert_window_permission_hint = 2132019998;

        public static int permission_unknown_permission_hint = 2132020000;

        public static int permission_vibrate_permission = 2132020001;

        public static int permission_vibrate_permission_hint = 2132020002;

        public static int permission_write_calendar_permission = 2132020003;

        public static int permission_write_calendar_permission_hint = 2132020004;

        public static int permission_write_call_log_permission = 2132020005;

        public static int permission_write_call_log_permission_hint = 2132020006;

        public static int permission_write_contacts_permission = 2132020007;

        public static int permission_write_contacts_permission_hint = 2132020008;

        private string() {
        }
    }
}
