/*
 * Collects permission metadata for the app. init stores caller-supplied description lists and
 * media flags in this one process-wide object, and later readers see whatever the last init set.
 * getAllGrantedPermissions reads the system permissions requested in the manifest and pairs each
 * with its current check result. It labels each one through getDefaultTitle, getDefaultHint and
 * getProtectionLevel, whose string tables are rebuilt on every call and fall back for permissions
 * they do not list. hasSelfReadStoragePermissionsAudio separately turns the API level and granted
 * media permissions into a 1/2/3 status code.
 */
package com.ralbenex.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object PermissionHelper1 {
    var mediaImagePermission = true // 是否需要读写存储
    var mediaVideoPermission = false   // 是否需要添加读写视频权限

    var showLog = true

    /**
     * 所有的权限
     */
    var permissionDescriptionMap: List<PermissionDescription1> = mutableListOf()

    /**
     * 删除文件权限
     */
    var deleteDescriptionMap: List<PermissionDescription1> = mutableListOf()


    /**
     * 初始化所有的权限
     * @param list 所有权限的列表
     * @param deleteList 删除文件权限的列表
     * @param mediaImagePermission 是否需要读写存储
     * @param mediaVideoPermission 是否需要读写视频
     */
    fun init(
        list: List<PermissionDescription1>,
        deleteList: List<PermissionDescription1>,
        mediaImagePermission: Boolean = true,
        mediaVideoPermission: Boolean = false
    ) {
        // Overwrites all four shared fields together, so any earlier flags or lists are replaced,
        // not merged.
        this.mediaImagePermission = mediaImagePermission
        this.mediaVideoPermission = mediaVideoPermission
        this.permissionDescriptionMap = list
        this.deleteDescriptionMap = deleteList

    }

    /**
     * Replaces only the full list; the media flags and the delete list keep their values from an
     * earlier init or their defaults.
     */
    fun init(list: List<PermissionDescription1>) {
        this.permissionDescriptionMap = list
    }



    /**
     * Returns an entry for each requested system permission whatever its grant state, each
     * carrying its own check result. Entries whose protection level is 0 or below (normal
     * permissions, or -1 when the lookup fails) are dropped. For example, CAMERA (dangerous, 1)
     * stays while INTERNET (normal, 0) is removed.
     */
    fun getAllGrantedPermissions(context: Context): List<PermissionDescription1> {
        // GET_PERMISSIONS is needed for requestedPermissions to be filled in; without it the array
        // is null and the method would return an empty list.
        val packageInfo = context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_PERMISSIONS
        )

        // requestedPermissions is null when the manifest declares no permissions, which ends in
        // the empty-list fallback. Names without the android.permission. prefix, such as
        // permissions defined by the app or its libraries, are discarded before any lookup.
        return packageInfo.requestedPermissions?.mapNotNull { permLabel ->
            // 只处理Android系统权限
            if (permLabel.startsWith("android.permission.")) {
                // checkSelfPermission yields PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), and
                // that raw int is what the granted argument receives.
                Pair(permLabel, ContextCompat.checkSelfPermission(context, permLabel))
            } else {
                null
            }
        }?.map { permission ->
            PermissionDescription1(permission.first, granted = permission.second).apply {
                // Each kept name triggers three lookups: two rebuild a full string table and one
                // queries PackageManager.
                this.title = getDefaultTitle(permission.first, context)
                this.hint = getDefaultHint(permission.first, context)
                this.protectionLevel = getProtectionLevel(permission.first, context)
            }
        }?.filter { it.protectionLevel > 0 }?.toMutableList()
            ?: mutableListOf() // 未声明任何权限
    }

    /**
     * Maps a permission name to a hint string resource and falls back to the generic
     * unknown-permission hint for names not listed. For example, ACCESS_FINE_LOCATION and
     * ACCESS_COARSE_LOCATION both yield the location hint.
     */
    fun getDefaultHint(permission: String, context: Context): String {
        val defaultPermissionHintMap: MutableMap<String, String> = HashMap()
        defaultPermissionHintMap[Manifest.permission.READ_EXTERNAL_STORAGE] =
            context.getString(R.string.permission_save_permissions_hint)
        defaultPermissionHintMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
            context.getString(R.string.permission_save_permissions_hint)

        defaultPermissionHintMap[Manifest.permission.ACCESS_COARSE_LOCATION] =
            context.getString(R.string.permission_location_permission_hint)
        defaultPermissionHintMap[Manifest.permission.ACCESS_FINE_LOCATION] =
            context.getString(R.string.permission_location_permission_hint)

        defaultPermissionHintMap[Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS] = context
            .getString(R.string.permission_mount_unmount_filesystems_permission_hint)


        defaultPermissionHintMap[Manifest.permission.CAMERA] =
            context.getString(R.string.permission_camera_permissions_hint)


        defaultPermissionHintMap[Manifest.permission.RECORD_AUDIO] =
            context.getString(R.string.permission_recording_permission_hint)

        defaultPermissionHintMap[Manifest.permission.READ_CONTACTS] =
            context.getString(R.string.permission_read_contacts_permission_hint)
        defaultPermissionHintMap[Manifest.permission.WRITE_CONTACTS] =
            context.getString(R.string.permission_write_contacts_permission_hint)

        defaultPermissionHintMap[Manifest.permission.INSTALL_PACKAGES] =
            context.getString(R.string.permission_install_packages_permission_hint)
        defaultPermissionHintMap[Manifest.permission.REQUEST_INSTALL_PACKAGES] = context
            .getString(R.string.permission_request_install_packages_permission_hint)
        defaultPermissionHintMap[Manifest.permission.READ_PHONE_STATE] =
            context.getString(R.string.permission_read_phone_state_permission_hint)
        defaultPermissionHintMap[Manifest.permission.WRITE_CALL_LOG] =
            context.getString(R.string.permission_write_call_log_permission_hint)
        defaultPermissionHintMap[Manifest.permission.SET_WALLPAPER] =
            context.getString(R.string.permission_set_wallpaper_permission_hint)
        defaultPermissionHintMap[Manifest.permission.SET_WALLPAPER_HINTS] =
            context.getString(R.string.permission_set_wallpaper_hints_permission_hint)
        defaultPermissionHintMap[Manifest.permission.READ_CALENDAR] =
            context.getString(R.string.permission_read_calendar_permission_hint)
        defaultPermissionHintMap[Manifest.permission.WRITE_CALENDAR] =
            context.getString(R.string.permission_write_calendar_permission_hint)

        defaultPermissionHintMap[Manifest.permission.SEND_SMS] =
            context.getString(R.string.permission_send_sms_permission_hint)
        defaultPermissionHintMap[Manifest.permission.READ_SMS] =
            context.getString(R.string.permission_read_sms_permission_hint)
        defaultPermissionHintMap[Manifest.permission.SET_ALARM] =
            context.getString(R.string.permission_set_alarm_permission_hint)
        defaultPermissionHintMap[Manifest.permission.SYSTEM_ALERT_WINDOW] =
            context.getString(R.string.permission_system_alert_window_permission_hint)
        defaultPermissionHintMap[Manifest.permission.VIBRATE] =
            context.getString(R.string.permission_vibrate_permission_hint)
        defaultPermissionHintMap[Manifest.permission.POST_NOTIFICATIONS] =
            context.getString(R.string.permission_notification_permission_hint)
        defaultPermissionHintMap[Manifest.permission.NFC] =
            context.getString(R.string.permission_nfc_permission_hint)

        // The Android 13+ media permissions reuse the storage hint, except audio, which has its
        // own. These Manifest constants are compile-time strings, so the table can be built on any
        // API level.
        defaultPermissionHintMap[Manifest.permission.READ_MEDIA_IMAGES] =
            context.getString(R.string.permission_save_permissions_hint)
        defaultPermissionHintMap[Manifest.permission.READ_MEDIA_VIDEO] =
            context.getString(R.string.permission_save_permissions_hint)
        defaultPermissionHintMap[Manifest.permission.READ_MEDIA_AUDIO] =
            context.getString(R.string.permission_record_audio_permissions_hint)
        defaultPermissionHintMap[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] =
            context.getString(R.string.permission_save_permissions_hint)
        // A missing key and a null value are handled the same way, so the non-null assertion in
        // the else branch only runs on a present entry.
        return if (defaultPermissionHintMap[permission] == null) {
            context.getString(R.string.permission_unknown_permission_hint)
        } else defaultPermissionHintMap[permission]!!
    }

    /**
     * Uses the same table shape as getDefaultHint but for titles. An unlisted permission returns
     * its own full name unchanged (for example android.permission.BLUETOOTH) instead of a resource
     * string.
     */
    fun getDefaultTitle(permission: String, context: Context): String {
        val defaultPermissionTitleMap: MutableMap<String, String?> = HashMap()
        defaultPermissionTitleMap[Manifest.permission.READ_EXTERNAL_STORAGE] =
            context.getString(R.string.permission_save_permissions)
        defaultPermissionTitleMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
            context.getString(R.string.permission_save_permissions)
        defaultPermissionTitleMap[Manifest.permission.ACCESS_COARSE_LOCATION] =
            context.getString(R.string.permission_location_permission)
        defaultPermissionTitleMap[Manifest.permission.ACCESS_FINE_LOCATION] =
            context.getString(R.string.permission_location_permission)
        defaultPermissionTitleMap[Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS] = context
            .getString(R.string.permission_mount_unmount_filesystems_permission)
        defaultPermissionTitleMap[Manifest.permission.CAMERA] =
            context.getString(R.string.permission_camera_permissions)
        defaultPermissionTitleMap[Manifest.permission.RECORD_AUDIO] =
            context.getString(R.string.permission_recording_permission)
        defaultPermissionTitleMap[Manifest.permission.READ_CONTACTS] =
            context.getString(R.string.permission_read_contacts_permission)
        defaultPermissionTitleMap[Manifest.permission.WRITE_CONTACTS] =
            context.getString(R.string.permission_write_contacts_permission)

        defaultPermissionTitleMap[Manifest.permission.INSTALL_PACKAGES] =
            context.getString(R.string.permission_install_packages_permission)
        defaultPermissionTitleMap[Manifest.permission.REQUEST_INSTALL_PACKAGES] = context
            .getString(R.string.permission_request_install_packages_permission)
        defaultPermissionTitleMap[Manifest.permission.READ_PHONE_STATE] =
            context.getString(R.string.permission_read_phone_state_permission)
        defaultPermissionTitleMap[Manifest.permission.WRITE_CALL_LOG] =
            context.getString(R.string.permission_write_call_log_permission)
        defaultPermissionTitleMap[Manifest.permission.SET_WALLPAPER] =
            context.getString(R.string.permission_set_wallpaper_permission)
        defaultPermissionTitleMap[Manifest.permission.SET_WALLPAPER_HINTS] =
            context.getString(R.string.permission_set_wallpaper_hints_permission)
        defaultPermissionTitleMap[Manifest.permission.READ_CALENDAR] =
            context.getString(R.string.permission_read_calendar_permission)
        defaultPermissionTitleMap[Manifest.permission.WRITE_CALENDAR] =
            context.getString(R.string.permission_write_calendar_permission)

        defaultPermissionTitleMap[Manifest.permission.SEND_SMS] =
            context.getString(R.string.permission_send_sms_permission)
        defaultPermissionTitleMap[Manifest.permission.READ_SMS] =
            context.getString(R.string.permission_read_sms_permission)
        defaultPermissionTitleMap[Manifest.permission.SET_ALARM] =
            context.getString(R.string.permission_set_alarm_permission)
        defaultPermissionTitleMap[Manifest.permission.SYSTEM_ALERT_WINDOW] =
            context.getString(R.string.permission_system_alert_window_permission)
        defaultPermissionTitleMap[Manifest.permission.VIBRATE] =
            context.getString(R.string.permission_vibrate_permission)
        defaultPermissionTitleMap[Manifest.permission.POST_NOTIFICATIONS] =
            context.getString(R.string.permission_notification_permission)
        defaultPermissionTitleMap[Manifest.permission.NFC] =
            context.getString(R.string.permission_nfc_permission)

        defaultPermissionTitleMap[Manifest.permission.READ_MEDIA_IMAGES] =
            context.getString(R.string.permission_save_permissions)
        defaultPermissionTitleMap[Manifest.permission.READ_MEDIA_VIDEO] =
            context.getString(R.string.permission_save_permissions)
        defaultPermissionTitleMap[Manifest.permission.READ_MEDIA_AUDIO] =
            context.getString(R.string.permission_record_audio_permissions)
        defaultPermissionTitleMap[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] =
            context.getString(R.string.permission_save_permissions)

        return if (defaultPermissionTitleMap[permission] == null) permission else
            defaultPermissionTitleMap[permission]!!
    }

    /**
     * Returns the platform protection value for the permission, or -1 if the lookup throws, such
     * as NameNotFoundException for a permission the device does not define;
     * getAllGrantedPermissions keeps only values above 0.
     */
    fun getProtectionLevel(permission: String, context: Context): Int {
        return try {
            val goal = context.packageManager.getPermissionInfo(permission, 0)
            // From API 28, protection gives only the base type (normal 0, dangerous 1, signature
            // 2). Earlier releases return the raw protectionLevel, which can also carry flag bits
            // OR-ed onto that base.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                goal.protection
            } else {
                goal.protectionLevel
            }
        } catch (e: Exception) {
            -1
        }
    }



    /**
     * 根据版本检查读取音频/存储权限
     * 1: 已授予读取权限
     * 2: 仅授予用户选择的媒体权限 (Android 14 及以上)
     * 3: 没有权限
     */
    fun hasSelfReadStoragePermissionsAudio(context: Context): Int {
        // Checks run in a fixed order. On API 33+, a granted READ_MEDIA_AUDIO returns 1. On API
        // 34+, a granted READ_MEDIA_VISUAL_USER_SELECTED returns 2. Otherwise
        // READ_EXTERNAL_STORAGE decides between 1 and 3. For example, an API 34 device with only
        // partial visual access returns 2, while an API 30 device checks storage alone.
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {   // Android 13 及以上

            // 读取音频
            val isProved = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_AUDIO
            ) == PackageManager.PERMISSION_GRANTED

            if (isProved) {
                return 1 // 已授予读取权限
            }

        }
        // Reached on API 33+ only when audio is not granted, so full audio access takes precedence
        // over partial visual selection.
        if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val isProved = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED

            if (isProved) {
                return 2   // 用户选择权限
            }
        }
        // On every API level this storage check is the final step, so wherever it reports granted
        // the result is 1 even without the media permissions.
        return if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            1
        } else {    // 没有权限
            3
        }
    }
}
