/*
 * Builds a numbered, newline-separated text explaining why each permission that is not yet granted
 * is needed, taking the text from a string resource mapped to that permission. The companion
 * object supplies permission arrays that depend on the API level (API 33, TIRAMISU, and up use
 * READ_MEDIA_* instead of external storage), a request code, and the permission-to-resource map.
 * buildMessage checks the permissions given to the constructor, while buildMessageFor checks the
 * ones passed to it. Both skip permissions that are granted or have no mapped resource.
 */
package com.ralsato.common_utils

import android.Manifest
import android.content.Context
import android.os.Build
import com.ralbenex.permissions.PermissionUtils
import com.blankj.utilcode.util.LogUtils

class PermissionMessageBuilder(
    private val context : Context,
    vararg permissions: String,
) {

    /**
     * The constructor vararg is kept as an Array<String>, and its order sets the order of the
     * message lines.
     */
    private val permissions = permissions

    companion object PermissionSets {

        /**
         * On API 33 and up this returns the image and video read permissions; below that it
         * returns only READ_EXTERNAL_STORAGE.
         */
        fun getReadPermissions() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        /**
         * On API 33 and up this is identical to getReadPermissions; only older devices get
         * WRITE_EXTERNAL_STORAGE added.
         */
        fun getReadWritePermissions() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }

        fun getMediaOrStoragePermissions() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        fun getVideoOrStoragePermissions() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        /**
         * isImage chooses between the two media permissions only on API 33 and up; below that,
         * both values give READ_EXTERNAL_STORAGE.
         */
        fun getMediaPermissions(isImage: Boolean = true) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(if (isImage) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }


        const val REQUEST_CODE = 7534

        // Maps each permission to the string resource that explains why it is needed
        val permissionMessages : HashMap<String, Int> = HashMap<String, Int>().apply {
            put(Manifest.permission.READ_EXTERNAL_STORAGE,R.string.label_permission_message_read )
            put(Manifest.permission.WRITE_EXTERNAL_STORAGE,R.string.label_permission_message_write)
            put(Manifest.permission.CAMERA,R.string.label_permission_message_2 )
            put(Manifest.permission.READ_PHONE_STATE,R.string.label_permission_message_3 )
            put(Manifest.permission.RECORD_AUDIO,R.string.label_permission_message_4 )


            // The map is filled once, when the companion initializes, so on devices below API 33
            // these permissions have no entry and produce no message line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                put(Manifest.permission.POST_NOTIFICATIONS, R.string.label_permission_message_post_notifactions)
                put(Manifest.permission.READ_MEDIA_IMAGES, R.string.label_permission_message_read_image)
                put(Manifest.permission.READ_MEDIA_VIDEO, R.string.label_permission_message_read_video)
                put(Manifest.permission.READ_MEDIA_AUDIO, R.string.label_permission_message_read_audio)
            }

        }
    }


    fun buildMessage(): String {
        val builder = StringBuilder()
        // count advances only when a line is appended, so skipped permissions leave no gaps: with
        // CAMERA granted and RECORD_AUDIO and READ_PHONE_STATE missing, the result is "1.<audio
        // text>\n2.<phone text>\n".
        var count = 1
        for (i in permissions.indices) {
            LogUtils.e("permissions[i]: ", permissions[i],hasPermissions(permissions[i]))
            if (!hasPermissions(permissions[i])) {
                val message = getPermissionMessage(permissions[i])
                if (message != null) {
                    builder.append(count).append(".").append(message).append("\n")
                    count++
                }
            }
        }


        // The result is empty when every permission is granted or unmapped, and every line,
        // including the last, ends with "\n".
        return builder.toString()
    }


    /**
     * The parameter shadows the permissions property, so this ignores the constructor's list and
     * applies the same numbering to the given permissions instead.
     */
    fun buildMessageFor(vararg permissions: String): String {
        val builder = StringBuilder()
        var count = 1
        for (i in permissions.indices) {

            if (!hasPermissions(permissions[i])) {
                val message = getPermissionMessage(permissions[i])
                if (message != null) {
                    builder.append(count).append(".").append(message).append("\n")
                    count++
                }
            }
        }

        return builder.toString()
    }

    private fun getPermissionMessage(permission: String): String? {

        val res= permissionMessages[permission]

        // A null res means the permission is not in the map, and the res > 0 check also rejects a
        // zero id, so no getString call is made for either case.
        if (null != res && res > 0) {
            return context.getString(res)
        }

        return null
    }

    private fun hasPermissions(vararg permissions:String) : Boolean {
        return PermissionUtils.hasSelfPermissions(context, *permissions)
    }
}
