/*
 * Maps permission strings to explanation string resources and builds a numbered explanation for
 * the permissions a caller still lacks. The companion holds process-wide mutable settings that the
 * dialogs and dispatcher read: the map, layouts, button texts, and flags such as
 * isUseSyncTopExplain and firstRefusalShowDialog. A change there affects every later request. An
 * instance reads its context and permissions only when rationale is accessed.
 */
package com.ralbenex.permissions

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

class PermissionsRationale(
    private val context: Context,
    vararg permissions: String
) {
    private val permissions: Array<out String> = permissions

    companion object {

        /**
         * Filled by the companion's init. setPermissionsRationale adds or replaces entries, and a
         * resource id of 0 or below makes that permission produce no line.
         */
        val hashMap = HashMap<String, Int>()

        init {

            // Register default rationales
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                hashMap[Manifest.permission.READ_MEDIA_IMAGES] =
                    R.string.label_permission_read_media_images_usage_desc
                hashMap[Manifest.permission.READ_MEDIA_VIDEO] =
                    R.string.label_permission_read_media_video_usage_desc
                hashMap[Manifest.permission.READ_MEDIA_AUDIO] =
                    R.string.label_permission_read_media_audio_usage_desc
                hashMap[Manifest.permission.POST_NOTIFICATIONS] =
                    R.string.label_permission_post_notifications_usage_desc
            }
            hashMap[Manifest.permission.READ_EXTERNAL_STORAGE] =
                R.string.label_permission_store_rw_usage_desc
            hashMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
                R.string.label_permission_store_w_usage_desc
            hashMap[Manifest.permission.CAMERA] = R.string.label_permission_camera_usage_desc
            hashMap[Manifest.permission.READ_PHONE_STATE] = R.string.label_permission_read_phone_state_usage_desc
            hashMap[Manifest.permission.RECORD_AUDIO] =
                R.string.label_permission_record_audio_usage_desc


            hashMap.put(Manifest.permission.ACCESS_FINE_LOCATION,R.string.permission_location_permission_hint)
            hashMap.put(Manifest.permission.ACCESS_COARSE_LOCATION,R.string.permission_location_permission_hint)
            hashMap.put(Manifest.permission.READ_CALENDAR,R.string.permission_read_calendar_permission_hint)
            hashMap.put(Manifest.permission.WRITE_CALENDAR,R.string.permission_write_calendar_permission_hint)
            hashMap.put(Manifest.permission.SET_ALARM,R.string.permission_set_alarm_permission_hint)
            hashMap.put(Manifest.permission.SET_WALLPAPER,R.string.permission_set_wallpaper_permission_hint)
            hashMap.put(Manifest.permission.SET_WALLPAPER_HINTS,R.string.permission_set_wallpaper_hints_permission_hint)
            hashMap.put(Manifest.permission.VIBRATE,R.string.permission_vibrate_permission_hint)
            hashMap.put(Manifest.permission.NFC,R.string.permission_nfc_permission_hint)
            hashMap.put(Manifest.permission.INSTALL_PACKAGES,R.string.permission_install_packages_permission_hint)
            hashMap.put(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,R.string.permission_mount_unmount_filesystems_permission_hint)
            hashMap.put(Manifest.permission.SYSTEM_ALERT_WINDOW,R.string.permission_system_alert_window_permission_hint)
            // READ_PHONE_STATE was already set above; this later put replaces it, so
            // permission_read_phone_state_permission_hint is the text used.
            hashMap.put(Manifest.permission.READ_PHONE_STATE,R.string.permission_read_phone_state_permission_hint)
            hashMap.put(Manifest.permission.WRITE_CONTACTS,R.string.permission_write_contacts_permission_hint)
            hashMap.put(Manifest.permission.WRITE_CALL_LOG,R.string.permission_write_call_log_permission_hint)
            hashMap.put(Manifest.permission.READ_CONTACTS,R.string.permission_read_contacts_permission_hint)
            hashMap.put(Manifest.permission.READ_SMS,R.string.permission_read_sms_permission_hint)
            hashMap.put(Manifest.permission.SEND_SMS,R.string.permission_send_sms_permission_hint)
            hashMap.put(Manifest.permission.REQUEST_INSTALL_PACKAGES,R.string.permission_request_install_packages_permission_hint)

        }

        // When apply for permission for the first time and refuse permission needs to use dialog
        var firstRefusalShowDialog: Boolean = false

        /**
         * While true, checkAndObtainPermissionIml takes the top-explanation path instead of the
         * onShowRationales step.
         */
        var isUseSyncTopExplain = true
        var syncTopDialogDelayTime = 250L
        @LayoutRes
        var layout_permissions_dialog = R.layout.bgls_dialog_permissions
        @LayoutRes
        var layout_permissions_dialog_top = R.layout.bgls_dialog_permissions_top
        @ColorInt
        var syncTopDialogBackgroundColor: Int = 0
        @ColorInt
        var syncTopDialogTextColor: Int = 0



        @StringRes
        var permission_title = R.string.label_permission_title
        /**
         * againInitUI switches the confirm button between this text and permission_goto_setting.
         */
        @StringRes
        var permission_positive = R.string.label_permission_positive
        @StringRes
        var permission_negative = R.string.label_permission_negative
        @StringRes
        var permission_goto_setting = R.string.label_permission_positive_setting



        fun setPermissionsRationale(permission: String, @StringRes resId: Int) {
            hashMap[permission] = resId
        }
    }

    /**
     * Computed on each access, so it follows the current grants. For READ_EXTERNAL_STORAGE,
     * WRITE_EXTERNAL_STORAGE and CAMERA with none granted, WRITE is skipped because READ is in the
     * list, giving "1.<read text>\n2.<camera text>\n". With CAMERA already granted, only "1.<read
     * text>\n" remains. The result is empty when every permission is granted or unmapped.
     */
    val rationale: String
        get() {
            val sBuilder = StringBuilder()
            val canWriteExternal = permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
            var index = 1
            for (i in this.permissions.indices) {
                if (hasPermissions(permissions[i])) {
                    continue
                }
                if (permissions[i] == Manifest.permission.WRITE_EXTERNAL_STORAGE && canWriteExternal) {
                    continue
                }
                getString(permissions[i])?.let {
                    sBuilder.append(index)
                        .append(".")
                        .append(it)
                        .append("\n")
                    // Advances only when a line is appended, so the numbering has no gaps.
                    index++
                }
            }
            return sBuilder.toString()
        }


    private fun hasPermissions(vararg permissions: String): Boolean {
        return PermissionUtils.hasSelfPermissions(context, *permissions)
    }

    private fun getString(permission: String): String? {
        return hashMap[permission]?.run {
            if (this > 0) {
                context.getString(this)
            } else {
                null
            }
        }
    }
}
