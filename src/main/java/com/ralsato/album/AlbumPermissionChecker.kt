/*
 * Answers whether runtime permissions are granted, taking into account the SDK level each
 * permission first appeared in. Every grant check that goes through arePermissionsGranted first
 * asks isPermissionApplicable, which looks up minSdkByPermission; a permission newer than the
 * running SDK counts as granted. From API 34, hasPermissionsAllowingPartial accepts the
 * user-selected grant in place of full image and video access. hasMediaReadPermission and
 * hasMediaPermissions pick between per-media permissions and legacy storage permissions by SDK.
 * The rationale and grant-result helpers wrap the platform calls used after a permission request.
 */
package com.ralsato.album

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.collection.SimpleArrayMap
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object AlbumPermissionChecker {

    /**
     * Maps each permission to the first SDK that has it. A permission missing from this map is
     * treated as applicable on every SDK. The capacity of 15 matches the number of entries.
     */
    val minSdkByPermission = SimpleArrayMap<String, Int>(15).apply {
        put("com.android.voicemail.permission.ADD_VOICEMAIL", Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        put(Manifest.permission.READ_CALL_LOG, Build.VERSION_CODES.JELLY_BEAN)
        put(Manifest.permission.READ_EXTERNAL_STORAGE, Build.VERSION_CODES.JELLY_BEAN)
        put(Manifest.permission.WRITE_CALL_LOG, Build.VERSION_CODES.JELLY_BEAN)
        put(Manifest.permission.BODY_SENSORS, Build.VERSION_CODES.KITKAT_WATCH)
        put(Manifest.permission.SYSTEM_ALERT_WINDOW, Build.VERSION_CODES.M)
        put(Manifest.permission.WRITE_SETTINGS, Build.VERSION_CODES.M)
        put(Manifest.permission.READ_PHONE_NUMBERS, Build.VERSION_CODES.O)
        put(Manifest.permission.ANSWER_PHONE_CALLS, Build.VERSION_CODES.O)
        put(Manifest.permission.ACCEPT_HANDOVER, Build.VERSION_CODES.P)
        put(Manifest.permission.ACCESS_MEDIA_LOCATION, Build.VERSION_CODES.Q)
        put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Build.VERSION_CODES.Q)
        put(Manifest.permission.READ_MEDIA_IMAGES, 33)
        put(Manifest.permission.READ_MEDIA_VIDEO, 33)
        put("android.permission.READ_MEDIA_VISUAL_USER_SELECTED", Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    }

    fun hasReadStoragePermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermissions(context, Manifest.permission.READ_MEDIA_AUDIO)
        } else {
            hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * A RuntimeException thrown by the platform check is read as not granted and is not passed on.
     */
    fun isPermissionGranted(context: Context, permission: String): Boolean {
        return try {
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        } catch (_: RuntimeException) {
            false
        }
    }

    /**
     * Example on API 34 with allowPartial set and [READ_MEDIA_IMAGES, READ_MEDIA_VIDEO,
     * READ_MEDIA_VISUAL_USER_SELECTED, CAMERA]: images and video go to the media list and CAMERA
     * to the other list. If only the user-selected grant is held, the media step passes and the
     * result depends on CAMERA.
     */
    fun hasPermissionsAllowingPartial(context: Context, allowPartial: Boolean, vararg permissions: String): Boolean {
        if (allowPartial && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (permissions.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                val mediaPermissions = mutableListOf<String>()
                val otherPermissions = mutableListOf<String>()

                // The user-selected permission goes into neither list, so it is only checked as
                // the partial alternative.
                permissions.forEach { permission ->
                    if (isMediaPermission(permission)) {
                        mediaPermissions += permission
                    } else if (permission != Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) {
                        otherPermissions += permission
                    }
                }

                // Partial (user-selected) access stands in for the full media permissions
                if (mediaPermissions.isNotEmpty()) {
                    // Full access means every requested media permission is granted; a single
                    // missing one sends the check to the partial grant.
                    val hasFullMedia = arePermissionsGranted(context, *mediaPermissions.toTypedArray())
                    val hasPartialMedia = arePermissionsGranted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    if (!hasFullMedia && !hasPartialMedia) return false
                }

                if (otherPermissions.isNotEmpty()) {
                    return arePermissionsGranted(context, *otherPermissions.toTypedArray())
                }

                return true
            }
        }
        // Reached when partial access is not allowed, the SDK is below 34 or the user-selected
        // permission was not requested; every permission must then be granted or inapplicable.
        return arePermissionsGranted(context, *permissions)
    }

    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        return hasPermissionsAllowingPartial(context, allowPartial = false, permissions = permissions)
    }

    fun arePermissionsGranted(context: Context, vararg permissions: String): Boolean {
        // An empty list gives true. Example: READ_MEDIA_IMAGES on SDK 32 has a minimum of 33, so
        // it is inapplicable and counts as granted.
        return permissions.all { permission -> !isPermissionApplicable(permission) || isPermissionGranted(context, permission) }
    }

    /**
     * Calls checkSelfPermission directly, so it neither skips inapplicable permissions nor catches
     * exceptions the way isPermissionGranted does. On API 33 or higher, a grant for either images
     * or video is enough.
     */
    fun hasMediaReadPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasImages = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
            val hasVideos = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
            if (hasImages || hasVideos) return true
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val hasPartial = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
            if (hasPartial) return true
        }

        // Also reached on newer SDKs when none of the media grants above is held.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    fun hasMediaPermissions(
        context: Context,
        checkImages: Boolean,
        checkVideos: Boolean,
        checkAudio: Boolean
    ): Boolean {
        // When no media kind is asked for, no permission is checked.
        if (!checkImages && !checkVideos && !checkAudio) {
            return true
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A kind that is not asked for counts as satisfied, so only the requested kinds must
            // be granted.
            val hasImages = !checkImages || arePermissionsGranted(context, Manifest.permission.READ_MEDIA_IMAGES)
            val hasVideos = !checkVideos || arePermissionsGranted(context, Manifest.permission.READ_MEDIA_VIDEO)
            val hasAudio = !checkAudio || arePermissionsGranted(context, Manifest.permission.READ_MEDIA_AUDIO)
            return hasImages && hasVideos && hasAudio
        }

        // Below API 33 the three flags are not used past the early return, and both legacy storage
        // permissions must be granted.
        return arePermissionsGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE) &&
            arePermissionsGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @RequiresApi(33)
    fun isMediaPermission(permission: String): Boolean {
        return permission == Manifest.permission.READ_MEDIA_IMAGES ||
            permission == Manifest.permission.READ_MEDIA_VIDEO
    }

    /**
     * Returns false below API 34, or when the user-selected permission is not requested. Full
     * image and video permissions are never consulted. The result depends only on the user-selected grant
     * and the non-media permissions.
     */
    fun hasPartialMediaAccess(context: Context, vararg permissions: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return false
        if (permissions.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
            // Full image and video permissions are filtered out along with the user-selected one,
            // so only unrelated permissions stay to be checked.
            val otherPermissions = permissions.filterNot {
                isMediaPermission(it) || it == Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            }
            if (otherPermissions.isNotEmpty()) {
                if (!arePermissionsGranted(context, *otherPermissions.toTypedArray())) {
                    return false
                }
            }
            return arePermissionsGranted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        }
        return false
    }

    fun isPermissionApplicable(permission: String): Boolean {
        val minSdk = minSdkByPermission[permission]
        return minSdk == null || Build.VERSION.SDK_INT >= minSdk
    }

    fun shouldShowRationale(activity: Activity, vararg permissions: String): Boolean {
        // An empty list gives false; the Fragment overload reaches the same result through any on
        // an empty array.
        if (permissions.isEmpty()) return false
        return permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
    }

    fun shouldShowRationale(fragment: Fragment, vararg permissions: String): Boolean {
        // True if any single permission needs a rationale.
        return permissions.any { fragment.shouldShowRequestPermissionRationale(it) }
    }

    fun allGranted(vararg grantResults: Int): Boolean {
        // An empty result array, as delivered for a request with no results, counts as not
        // granted.
        if (grantResults.isEmpty()) return false
        return grantResults.all { it == PackageManager.PERMISSION_GRANTED }
    }

}
