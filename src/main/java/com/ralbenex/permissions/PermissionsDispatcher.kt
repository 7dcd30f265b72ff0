/*
 * Turns requests for storage, media, camera, notification and arbitrary runtime permissions into
 * one callback each, choosing the permissions to ask for from the Android version. Most entry
 * points build a permission list and call checkAndObtainPermission. That call returns at once when
 * everything is held; otherwise it wraps the caller's callback in a PermissionsDialog that acts as
 * the listener. checkAndObtainPermissionIml then either shows a top explanation while requesting
 * or hands a deferred request to the listener. Every system answer passes through
 * requestMultiplePermissionsWithHistory, which marks each permission as asked in shared
 * preferences, and then requestPermissionsResult, which picks granted, denied or never-ask-again.
 * Most Fragment overloads only resolve the host activity and report a fixed value when it is
 * detached.
 */
package com.ralbenex.permissions

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.activity.ComponentActivity
import android.Manifest
import android.Manifest.permission.ACCESS_MEDIA_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_AUDIO
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.AlertDialog
import android.content.Intent
import android.os.Environment
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

private const val TAG = "PermissionsDispatcher"
/**
 * Name of the preferences file that maps each permission string to true once it has gone through
 * requestMultiplePermissionsWithHistory.
 */
private const val PERMISSION_REQUEST_HISTORY = "ralbenex_permission_request_history"

/**
 * Will be launched when all permissions are granted or denied.
 * @param isGranted true for all permissions granted, false for some denied.
 * @param isNeverAskAgain true when every requested permission has been requested before, false otherwise.
 */
internal fun requestMultiplePermissionsWithHistory(
    activity: ComponentActivity,
    permissions: Array<out String>,
    callback: (isGranted: Boolean, isNeverAskAgain: Boolean) -> Unit
) {
    // Retrieve request history to check whether this request is not asked for the first time,
    // then mark all requested permissions as asked.
    val isNeverAskAgain: Boolean
    activity.apply {
        val sp = getSharedPreferences(PERMISSION_REQUEST_HISTORY, Context.MODE_PRIVATE)
        // An empty array gives false; otherwise every permission must already be marked. So the
        // first request for CAMERA reads false and stores true, and the next request for CAMERA
        // reads true.
        isNeverAskAgain = permissions.isNotEmpty()
                && permissions.all {
            sp.getBoolean(it, false)
        }
        val editor = sp.edit()
        permissions.forEach {
            editor.putBoolean(it, true)
        }
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // marks for the next read.
        editor.apply()
    }
    // The flag read before marking is handed to callback along with the Boolean result of the
    // system request.
    PermissionUtils.requestMultiplePermissions(activity, permissions) {
        callback(it, isNeverAskAgain)
    }
}

/**
 * Turns the outcome of requestMultiplePermissionsWithHistory into exactly one listener call:
 * granted, a denial flagged final or not, or never-ask-again.
 */
internal fun requestPermissionsResult(isGranted: Boolean, checkAllPermissions: Boolean, isNeverAskAgain: Boolean,activity:ComponentActivity ,listener:OnPermissionListener ,vararg permission: String) {
    if (isGranted) {
        listener.onPermissionGranted()
        return
    }
    // On API 34 and later, holding READ_MEDIA_VISUAL_USER_SELECTED after a refusal is reported as
    // a final denial, so a PermissionsDialog ends with false instead of reopening.
    if (Build.VERSION.SDK_INT >= 34 && permission.contains("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") && PermissionUtils.hasSelfPermissions(activity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
        //允许部分权限
        Log.e(TAG, "requestPermissionsResult: READ_MEDIA_VISUAL_USER_SELECTED granted, skip neverAskAgain check")
        listener.onPermissionDenied(true)
        return
    }
    // Holds what shouldShowRequestPermissionRationale returns for these permissions;
    // shouldRouteToNeverAskAgain treats false as the system no longer prompting.
    val isNotShowRationale = PermissionUtils.shouldShowRequestPermissionRationale(activity, *permission)
    Log.e(TAG,"requestPermissionsResult: ${!isNotShowRationale} $checkAllPermissions  ${PermissionsRationale.firstRefusalShowDialog}")
    if (shouldRouteToNeverAskAgain(isNeverAskAgain, isNotShowRationale)) {
        // Forever denial
        listener.onNeverAskAgain()
    } else {
        // Denial
        listener.onPermissionDenied(!PermissionsRationale.firstRefusalShowDialog)
    }
}

/**
 * Both conditions are needed. Asked before with a rationale result of false gives true; asked
 * before with true gives false; a first request gives false whatever the rationale result.
 */
fun shouldRouteToNeverAskAgain(isNeverAskAgain: Boolean, isNotShowRationale: Boolean): Boolean {
    return isNeverAskAgain && !isNotShowRationale //权限拒绝并点了不再询问，并不显示提示面板（即下次触发不再回调shouldShowRequestPermissionRationale方法）才跳转到设置:不然一直提示
}


/**
 * Bundles the arguments of a deferred request: an activity, the listener and the permission
 * strings. Instances are wrapped in PermissionRequestIml and handed to a listener's
 * onShowRationales.
 */
class PermissionsDispatcher(act: ComponentActivity, val listener: OnPermissionListener, vararg var permission: String) {

    /**
     * Held weakly, so a pending request does not keep the activity alive, and get() can return
     * null once the activity is gone.
     */
    val activity = WeakReference(act)

    companion object {

        /**
         * 检查并获取存储权限
         *
         * @param activity 当前 Activity 对象
         * @param images 是否访问图片权限
         * @param videos 是否访问视频权限
         * @param audio 是否访问音频权限
         * @param showRationaleDialog 权限申请被拒绝的时是否提示
         * @param showSettingsDialog 提示需要开启存储权限的时候是否提示
         * @param callback 权限获取情况的回调函数
         */
        @JvmStatic
        fun checkAndObtainStoragePermission(
            activity: ComponentActivity,
            images: Boolean,
            videos: Boolean,
            audio: Boolean,
            showPartialDialog: Boolean,
            showRationaleDialog: Boolean,
            showSettingsDialog: Boolean,
            showRationale: Boolean = false,
            includeLocation: Boolean,
            callback: (Int) -> Unit
        ) {
            // With no media type asked for there is nothing to request, and the result is 1 at
            // once. The codes used throughout are 1 granted, 2 partial, 3 not granted.
            if (!images && !videos && !audio) {
                callback.invoke(1)
                return
            }

            // Partial-access handling runs only on API 34 and later, and only when audio is not
            // requested. Any request that includes audio takes the API 33 branch, so images plus
            // audio on Android 14 asks for READ_MEDIA_IMAGES and READ_MEDIA_AUDIO without the
            // partial-access cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !audio) {
                val permissionList = mutableListOf<String>().apply {
                    if (images) add(READ_MEDIA_IMAGES)
                    if (videos) add(READ_MEDIA_VIDEO)
                    // Added on every call in this branch. ACCESS_MEDIA_LOCATION is added only when
                    // asked for and not yet held, which lets case 1 tell whether anything is left
                    // to request.
                    add(READ_MEDIA_VISUAL_USER_SELECTED)
                    if (includeLocation && !PermissionUtils.hasSelfPermissions(activity, ACCESS_MEDIA_LOCATION)) add(ACCESS_MEDIA_LOCATION)
                }.toTypedArray()

                val hasSelfReadStoragePermissions = PermissionUtils.hasSelfReadStoragePermissions(activity, images, videos)
                Log.e("PermissionsDispatcher", "checkAndObtainStoragePermission: $hasSelfReadStoragePermissions")
                when (hasSelfReadStoragePermissions) {
                    // Media already fully held: only a missing ACCESS_MEDIA_LOCATION is requested,
                    // and the status is read again afterwards instead of using the request's
                    // Boolean.
                    1 -> if (ACCESS_MEDIA_LOCATION in permissionList) {
                        checkAndObtainPermission(activity, showRationale, arrayOf(ACCESS_MEDIA_LOCATION)) {
                            callback.invoke(PermissionUtils.hasSelfReadStoragePermissions(activity, images, videos))
                        }
                    } else callback.invoke(1)
                    // Partial access: with showPartialDialog the whole list is requested again
                    // through a dialog. The code passed back is re-read from the system, so it can
                    // still be 2 if the user keeps a partial selection. Without showPartialDialog
                    // the caller receives 2 directly.
                    2 -> {
                        if (showPartialDialog) {
                            Log.e("PermissionsDispatcher", "checkAndObtainStoragePermission: $showRationaleDialog,  $showSettingsDialog")
                            checkAndObtainPermission(activity, showRationale, permissionList, PermissionsDialog(activity, showRationaleDialog, showSettingsDialog, permissionList) { isSuccess->
                                Log.e("PermissionsDispatcher", "checkAndObtainStoragePermission: $isSuccess")
                                callback.invoke(PermissionUtils.hasSelfReadStoragePermissions(activity, images, videos))
                            })
                        } else {
                            callback.invoke(2)
                        }
                    }
                    3 -> {
                        // No access: a rationale step is asked for either by the caller or
                        // whenever the system reports that one should be shown.
                        checkAndObtainPermission(activity,
                            showRationale || PermissionUtils.shouldShowRequestPermissionRationale(activity, *permissionList),
                            permissionList, PermissionsDialog(activity, showRationaleDialog, showSettingsDialog, permissionList) {
                                callback.invoke(PermissionUtils.hasSelfReadStoragePermissions(activity, images, videos))
                            }
                        )
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Same list building as the API 34 branch, but without
                // READ_MEDIA_VISUAL_USER_SELECTED and with READ_MEDIA_AUDIO when audio is
                // requested.
                val permissionList = mutableListOf<String>().apply {
                    if (images) add(READ_MEDIA_IMAGES)
                    if (videos) add(READ_MEDIA_VIDEO)
                    if (audio) add(READ_MEDIA_AUDIO)
                    if (includeLocation && !PermissionUtils.hasSelfPermissions(activity, ACCESS_MEDIA_LOCATION)) add(ACCESS_MEDIA_LOCATION)
                }.toTypedArray()

                // The Boolean from the request is dropped, and the status is read again
                // afterwards. An audio-only call gets its code from the audio grant alone.
                checkAndObtainPermission(activity, showRationale, permissionList) {
                    // So an audio-only call yields 1 or 3, never 2.
                    callback.invoke(if (!images && !videos) { if (PermissionUtils.hasSelfPermissions(activity, READ_MEDIA_AUDIO)) 1 else 3 } else PermissionUtils.hasSelfReadStoragePermissions(activity, images, videos))
                }
            } else {
                // Below API 33 the media flags do not change the list. API 29 and later ask only
                // for READ_EXTERNAL_STORAGE, while API 28 and earlier also ask for
                // WRITE_EXTERNAL_STORAGE.
                val permissionList = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                } else {
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }

                checkAndObtainPermission(activity, showRationale, permissionList) {
                    callback.invoke(PermissionUtils.hasSelfReadStoragePermissions(activity, images, videos))
                }
            }
        }

        /**
         * Fragment checkAndObtainStoragePermission
         *
         * Fragment 未关联 Activity 时回调 3。
         */
        @JvmStatic
        fun checkAndObtainStoragePermission(
            fragment: Fragment,
            images: Boolean,
            videos: Boolean,
            audio: Boolean,
            showPartialDialog: Boolean,
            showRationaleDialog: Boolean,
            showSettingsDialog: Boolean,
            showRationale: Boolean = false,
            includeLocation: Boolean = false,
            callback: (Int) -> Unit
        ) {
            // Unlike the activity overload, includeLocation has a default of false here.
            fragment.activity?.let {
                checkAndObtainStoragePermission(
                    it,
                    images,
                    videos,
                    audio,
                    showPartialDialog,
                    showRationaleDialog,
                    showSettingsDialog,
                    showRationale,
                    includeLocation,
                    callback
                )
            } ?: callback.invoke(3)
        }

        /**
         * 检查并获取音频存储权限。
         *
         * 在 Android 13 及更高版本上，会请求 READ_MEDIA_AUDIO 权限。
         * 在低版本的 Android 上，会请求外部存储读取权限（Android 9 及以下还包括写入权限）。
         *
         * @param activity 当前的 ComponentActivity，用于访问上下文和状态。
         * @param showRationale 是否显示权限请求的原因，默认值为 true。
         * @param callback 权限请求结果的回调函数，传入一个表示权限状态的整数。
         */
        @JvmStatic
        fun checkAndObtainAudioStoragePermission(
            activity: ComponentActivity,
            showRationale: Boolean = true,
            callback: (Int) -> Unit
        ) {

            // Passing audio = true sends API 33 and later into the API 33 branch every time. The
            // partial and dialog flags set here are read only in the API 34 branch, which audio
            // requests do not enter.
            checkAndObtainStoragePermission(activity,
                images = false,
                videos = false,
                audio = true,
                showPartialDialog = true,
                showRationaleDialog = true,
                showSettingsDialog = true,
                showRationale = showRationale,
                includeLocation = false
            ) {
                callback.invoke(it)
            }
        }

        /**
         * 检查并获取媒体存储权限。
         *
         * 此函数用于检查和获取图片和视频的媒体存储权限。
         * 根据当前安卓版本和设备设置，可能会显示相关提示对话框。
         *
         * @param activity 当前的 ComponentActivity，用于检查权限状态和显示对话框。
         * @param showRationale 是否显示权限说明对话框，默认值为 false。
         * @param showPartialDialog 权限仅被部分授予时是否再次请求，默认值为 true。
         * @param showRationaleDialog 是否在需要用户解释请求权限时显示对话框，默认值为 true。
         * @param showSettingsDialog 是否在权限被拒绝时显示设置对话框，默认值为 true。
         * @param callback 权限请求结果的回调函数，传入一个整数结果：
         *                 1 - 权限已批准
         *                 2 - 权限仅被部分授予（仅适用于 Android 14 及更高版本）
         *                 3 - 权限未授予
         */
        @JvmStatic
        fun checkAndObtainImageVideoStoragePermission(
            activity: ComponentActivity,
            showRationale: Boolean = false,
            showPartialDialog: Boolean = true,
            showRationaleDialog: Boolean = true,
            showSettingsDialog: Boolean = true,
            callback: (Int) -> Unit
        ) {
            // Same three-tier split as checkAndObtainStoragePermission, with a fixed
            // image-and-video list and no location or audio. Status comes from
            // hasSelfReadStoragePermissionsImageVideo.
            when {
                // Android 14 及更高版本
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                    val permissionList = mutableListOf<String>().apply {
                        add(Manifest.permission.READ_MEDIA_IMAGES)
                        add(Manifest.permission.READ_MEDIA_VIDEO)
                        add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    }.toTypedArray()

                    val hasSelfReadStoragePermissionsImageVideo = PermissionUtils.hasSelfReadStoragePermissionsImageVideo(activity)
                    Log.e("PermissionsDispatcher", "checkAndObtainStoragePermission: $hasSelfReadStoragePermissionsImageVideo")
                    // 检查存储权限状态
                    when (hasSelfReadStoragePermissionsImageVideo) {
                        1 -> {
                            // 权限已批准
                            callback(1)
                        }
                        2 -> {
                            // 权限仅被部分授予
                            if (showPartialDialog) {
                                Log.e("PermissionsDispatcher", "checkAndObtainStoragePermission: $showRationaleDialog,  $showSettingsDialog")
                                // 再次请求权限
                                checkAndObtainPermission(activity, showRationale, permissionList,
                                    PermissionsDialog(
                                        activity, showRationaleDialog, showSettingsDialog, permissionList
                                    ) {
                                        Log.e("PermissionsDispatcher", "checkAndObtainStoragePermission: $it")
                                        // The status is read again after the dialog flow, so the
                                        // caller can still receive 2 when the user keeps a partial
                                        // selection.
                                        callback(PermissionUtils.hasSelfReadStoragePermissionsImageVideo(activity))
                                    })
                            } else {
                                // 不再请求时，返回部分权限状态
                                callback(2)
                            }
                        }
                        3 -> {
                            // 权限未授予
                            checkAndObtainPermission(activity,
                                showRationale || PermissionUtils.shouldShowRequestPermissionRationale(activity, *permissionList),
                                permissionList,
                                PermissionsDialog(
                                    activity, showRationaleDialog, showSettingsDialog, permissionList
                                ) {
                                    callback(PermissionUtils.hasSelfReadStoragePermissionsImageVideo(activity))
                                })
                        }
                    }
                }

                // Android 13 及更高版本
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    val permissionList = mutableListOf<String>().apply {
                        add(Manifest.permission.READ_MEDIA_IMAGES)
                        add(Manifest.permission.READ_MEDIA_VIDEO)
                    }.toTypedArray()
                    // 请求图片和视频权限
                    checkAndObtainPermission(activity, showRationale, permissionList) {
                        // The request's Boolean is dropped and the status read again, giving 1 or
                        // 3 on this version.
                        callback(PermissionUtils.hasSelfReadStoragePermissionsImageVideo(activity))
                    }
                }

                // 旧版本的 Android
                else -> {
                    // 根据 Android 版本请求外部存储权限
                    val permissionList = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                    } else {
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }

                    // 请求外部存储权限
                    checkAndObtainPermission(activity, showRationale, permissionList) {
                        // The status is read through the image-and-video check even though the
                        // list asks for the older storage permissions.
                        callback(PermissionUtils.hasSelfReadStoragePermissionsImageVideo(activity))
                    }
                }
            }
        }


        /**
         * Fragment checkAndObtainAudioStoragePermission
         *
         * @param fragment
         * @param showRationale
         * @param callback
         */
        @JvmStatic
        fun checkAndObtainAudioStoragePermission(
            fragment: Fragment,
            showRationale: Boolean = true,
            callback: (Int) -> Unit
        ) {
            // Only showRationale is forwarded; the audio activity overload fixes every other flag.
            fragment.activity?.let {
                checkAndObtainAudioStoragePermission(
                    it,
                    showRationale = showRationale,
                    callback = callback
                )
            } ?: callback.invoke(3)
        }

        /**
         * 检查并获取视频存储权限。
         *
         * 根据当前 Android 版本和设备设置，请求不同的存储权限。
         * 在 Android 14 及以上版本，检查并请求访问视频权限；
         * 在 Android 13 及以上版本，直接请求视频权限；
         * 在旧版本中，请求外部存储读取和写入权限（适用于一些旧设备）。
         *
         * @param activity 当前的 ComponentActivity，用于检查和请求权限。
         * @param showRationale 是否显示权限请求的理由。
         * @param showPartialDialog 是否在部分权限授予时显示对话框。
         * @param showRationaleDialog 是否在请求权限前显示理由对话框。
         * @param showSettingsDialog 是否在权限被拒绝时显示设置对话框。
         * @param callback 权限请求之后调用，参数为一个整数，表示权限状态。
         */
        @JvmStatic
        fun checkAndObtainVideoStoragePermission(
            activity: ComponentActivity,
            showRationale: Boolean = true,
            showPartialDialog: Boolean = true,
            showRationaleDialog: Boolean = true,
            showSettingsDialog: Boolean = true,
            includeLocation: Boolean = false,
            callback: (Int) -> Unit
        ) {
            // Unlike the image variant, showRationale defaults to true here.
            checkAndObtainStoragePermission(activity,
                images = false,
                videos = true,
                audio = false,
                showRationale = showRationale,
                showPartialDialog = showPartialDialog,
                showRationaleDialog = showRationaleDialog,
                showSettingsDialog = showSettingsDialog,
                includeLocation = includeLocation
            ) {
                callback.invoke(it)
            }
        }

        /**
         * Fragment checkAndObtainVideoStoragePermission
         * @param fragment
         * @param showRationaleDialog
         * @param callback
         */
        @JvmStatic
        fun checkAndObtainVideoStoragePermission(
            fragment: Fragment,
            showRationale: Boolean = true,
            showPartialDialog: Boolean = true,
            showRationaleDialog: Boolean = true,
            showSettingsDialog: Boolean = true,
            includeLocation: Boolean = false,
            callback: (Int) -> Unit
        ) {
            fragment.activity?.let {
                checkAndObtainVideoStoragePermission(
                    it,
                    showRationale = showRationale,
                    showPartialDialog = showPartialDialog,
                    showRationaleDialog = showRationaleDialog,
                    showSettingsDialog = showSettingsDialog,
                    includeLocation = includeLocation,
                    callback = callback
                )
            } ?: callback.invoke(3)
        }

        /**
         * 检查并获取图片存储权限。
         *
         * 此方法会根据 Android 版本和设备当前的权限状态，自动请求适当的权限。
         * 也会根据需要显示相关的对话框以解释权限原因或引导用户到设置页面。
         *
         * @param activity 当前的 ComponentActivity 作为权限请求的上下文。
         * @param showRationale 是否应显示权限请求的原因。
         * @param showPartialDialog 是否显示部分权限请求的对话框。
         * @param showRationaleDialog 是否显示权限请求的理由对话框。
         * @param showSettingsDialog 是否显示引导用户到设置页面的对话框。
         * @param includeLocation 是否也会请求媒体位置权限。
         * @param callback 权限请求的回调，返回权限状态（1: 已授权，2: 部分授权，3: 未授权）。
         */
        @JvmStatic
        fun checkAndObtainImageStoragePermission(
            activity: ComponentActivity,
            showRationale: Boolean = false,
            showPartialDialog: Boolean = true,
            showRationaleDialog: Boolean = true,
            showSettingsDialog: Boolean = true,
            includeLocation: Boolean = false,
            callback: (Int) -> Unit
        ) {
            checkAndObtainStoragePermission(activity,
                images = true,
                videos = false,
                audio = false,
                showRationale = showRationale,
                showPartialDialog = showPartialDialog,
                showRationaleDialog = showRationaleDialog,
                showSettingsDialog = showSettingsDialog,
                includeLocation = includeLocation
            ) {
                callback.invoke(it)
            }
        }

        /** Extension form for callers inside with(PermissionsDispatcher); hands on to the function above. */
        fun ComponentActivity.checkAndObtainImageStoragePermission(callback: (Int) -> Unit) =
            checkAndObtainImageStoragePermission(this, callback = callback)

        /** Extension form for callers inside with(PermissionsDispatcher); hands on to the video function. */
        fun ComponentActivity.checkAndObtainVideoStoragePermission(callback: (Int) -> Unit) =
            checkAndObtainVideoStoragePermission(this, callback = callback)



        /**
         * Fragment checkAndObtainImageStoragePermission
         * @param fragment
         * @param showRationale
         * @param showRationaleDialog
         * @param callback
         */
        @JvmStatic
        fun checkAndObtainImageStoragePermission(
            fragment: Fragment,
            showRationale: Boolean = true,
            showPartialDialog: Boolean = true,
            showRationaleDialog: Boolean = true,
            showSettingsDialog: Boolean = true,
            includeLocation: Boolean = false,
            callback: (Int) -> Unit
        ) {
            // showRationale is passed by position, and here it defaults to true, unlike the
            // activity overload's false.
            val fragmentActivity = fragment.activity
            fragmentActivity?.let {
                checkAndObtainImageStoragePermission(it,
                    showRationale,
                    showPartialDialog = showPartialDialog,
                    showRationaleDialog = showRationaleDialog,
                    showSettingsDialog = showSettingsDialog,
                    includeLocation = includeLocation
                ) { result ->
                    callback.invoke(result)
                }
            } ?: callback.invoke(3)
        }

        /**
         * 检查并获取外部存储管理权限（MANAGE_EXTERNAL_STORAGE）。
         *
         * @param activity 当前的 ComponentActivity 实例，用于获取上下文和处理权限请求。
         * @param showRationale 保留参数，当前未使用，默认值为 false。
         * @param callback 权限请求的回调，返回是否已获得权限的布尔值。
         */
        @JvmStatic
        fun checkAndObtainManageExternalStoragePermission(
            activity: ComponentActivity,
            showRationale: Boolean = false,
            callback: (Boolean) -> Unit
        ) {
            // 检查设备上运行的 Android 版本是否为 R 及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 检查应用是否已拥有外部存储管理权限
                if (Environment.isExternalStorageManager()) {
                    // Already the external storage manager, so no dialog or request is needed.
                    callback(true)
                    return
                }

                // 定义需要请求的权限列表
                val permissionList = arrayOf(MANAGE_EXTERNAL_STORAGE)

                // 创建权限请求对话框并设置回调
                PermissionsDialog(
                    activity,
                    true,
                    true,
                    permissionList,
                    callback = callback
                ).apply {
                    // The dialog's no-argument onShowRationales only calls the interface's
                    // version. The next line builds a dispatcher with the dialog as its listener.
                    onShowRationales() // 显示权限说明

                    // 配置权限请求
                    val permissionsDispatcher = PermissionsDispatcher(activity, this, MANAGE_EXTERNAL_STORAGE)
                    // Stores the wrapped request in the dialog and shows it. Nothing is requested
                    // until confirm is tapped, and the result reaches callback through the
                    // dialog's listener methods.
                    onShowRationales(PermissionRequestIml(permissionsDispatcher))
                }
            } else {
                // 如果版本低于 R，则直接返回权限已授予
                callback(true)
            }
        }

        /**
         * Fragment checkAndObtainManageExternalStoragePermission
         *
         * Fragment 未关联 Activity 时回调 false。
         */
        @JvmStatic
        fun checkAndObtainManageExternalStoragePermission(
            fragment: Fragment,
            showRationale: Boolean = false,
            callback: (Boolean) -> Unit
        ) {
            // A detached fragment reports false.
            fragment.activity?.let {
                checkAndObtainManageExternalStoragePermission(it, showRationale, callback)
            } ?: callback.invoke(false)
        }

        /**
         * 检查并获取摄像头权限，包括可选的其他权限。
         *
         * @param activity 当前的 ComponentActivity，用于请求权限和显示上下文。
         * @param showRationale 指示是否显示权限请求的理由，默认值为 false。
         * @param otherPermission 可选的其他权限数组，默认为空数组。
         * @param callback 权限请求的结果回调，结果为 true 表示权限已获得，false 表示未获得。
         */
        @JvmStatic
        fun checkAndObtainCameraPermission(
            activity: ComponentActivity,
            showRationale: Boolean = false,
            otherPermission: Array<String> = arrayOf(),
            callback: (Boolean) -> Unit
        ) {
            // 检查并请求必要的权限，包括摄像头权限和其他可选权限
            checkAndObtainPermission(activity,
                showRationale = showRationale, // 是否显示权限请求理由
                permission = arrayOf(CAMERA, *otherPermission), // 请求权限的列表
                callback = callback // 权限请求的结果回调
            )
        }

        /**
         * 检查并获取相机拍照权限。
         *
         * @param activity 当前 Activity 的引用。
         * @param otherPermission 其他需要请求的权限。
         * @param callback 用于处理权限请求结果的回调函数。
         */
        @JvmStatic
        fun checkAndObtainCameraTakePhotoPermission(
            activity: ComponentActivity,
            showRationale: Boolean = false,
            otherPermission: Array<String> = arrayOf(),
            callback: (Boolean) -> Unit
        ) {
            // Goes through the write-storage helper, so on API 28 and earlier the list becomes
            // READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA and the extras. From API 29 it
            // is CAMERA and the extras only.
            checkAndObtainWriteExternalStoragePermission(activity,
                showRationale = showRationale, // 是否显示权限请求的理由
                otherPermission = arrayOf(CAMERA, *otherPermission), // 请求的权限范围
                callback = callback // 权限请求结果的回调
            )
        }

        /**
         * 检查并申请拍照权限
         */
        @JvmStatic
        fun checkAndObtainCameraTakePhotoPermission(
            fragment: Fragment,
            showRationale: Boolean = false,
            otherPermission: Array<String> = arrayOf(),
            callback: (Boolean) -> Unit
        ) {
            // A detached fragment reports false, as in the other Boolean Fragment overloads below.
            fragment.activity?.let {
                checkAndObtainCameraTakePhotoPermission(it, showRationale, otherPermission, callback)
            } ?: callback.invoke(false)
        }

        /**
         * 检查并获取拍摄摄像权限。
         *
         * 此函数会根据提供的活动和权限参数，检查是否已经拥有相应的摄像权限，并根据需要请求权限。
         * 如果用户拒绝了权限，则会显示相应的理由对话框。
         *
         * @param activity 当前的 ComponentActivity，用于权限请求和显示理由。
         * @param showRationale 指示是否应该显示权限请求的理由。
         * @param otherPermission 可选的额外权限数组，将与 CAMERA 和 RECORD_AUDIO 一起请求。
         * @param callback 权限请求结果的回调函数，参数为布尔值，表示权限是否已被授予。
         */
        @JvmStatic
        fun checkAndObtainCameraVideotapePermission(
            activity: ComponentActivity,
            showRationale: Boolean = false,
            otherPermission: Array<String> = arrayOf(),
            callback: (Boolean) -> Unit
        ) {
            // Same route as taking a photo, with RECORD_AUDIO added after CAMERA.
            checkAndObtainWriteExternalStoragePermission(activity,
                showRationale = showRationale, // 是否显示权限请求的理由
                otherPermission = arrayOf(CAMERA, RECORD_AUDIO, *otherPermission), // 所需权限
                callback = callback // 权限请求结果的回调
            )
        }

        /**
         * 检查并获取写外部存储权限（兼容 Android 10 及更高版本）。
         */
        @JvmStatic
        fun checkAndObtainWriteExternalStoragePermission(
            activity: ComponentActivity,
            showRationale: Boolean = false,
            otherPermission: Array<String> = arrayOf(),
            callback: (Boolean) -> Unit
        ) {
            // Android 10 及更高版本不需要请求 WRITE_EXTERNAL_STORAGE 权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From API 29 no storage permission is added; only the caller's extra permissions
                // are checked.
                checkAndObtainPermission(activity, showRationale, otherPermission, callback)
                return
            }

            val permissionList = arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
            // The storage permissions come first, then the extras, in a single request.
            checkAndObtainPermission(activity, showRationale, arrayOf(*permissionList, *otherPermission), callback)
        }

        /**
         * Fragment 中检查并获取拍摄视频权限。
         * @param fragment 调用该方法的 Fragment
         * @param showRationale 是否显示权限请求理由
         * @param otherPermission 其他需要请求的权限
         * @param callback 权限请求结果回调
         */
        @JvmStatic
        fun checkAndObtainCameraVideotapePermission(
            fragment: Fragment,
            showRationale: Boolean = false,
            otherPermission: Array<String> = arrayOf(),
            callback: (Boolean) -> Unit
        ) {
            fragment.activity?.let {
                checkAndObtainCameraVideotapePermission(it, showRationale, otherPermission, callback)
            } ?: callback.invoke(false)
        }

        /**
         * Fragment 通过Activity检查并申请写外部存储权限
         * @param fragment 调用该方法的 Fragment
         * @param showRationale 是否显示权限请求理由
         * @param otherPermission 其他需要请求的权限
         * @param callback 权限请求结果回调
         */
        @JvmStatic
        fun checkAndObtainWriteExternalStoragePermission(
            fragment: Fragment,
            showRationale: Boolean = false,
            otherPermission: Array<String> = arrayOf(),
            callback: (Boolean) -> Unit
        ) {
            fragment.activity?.let {
                checkAndObtainWriteExternalStoragePermission(it, showRationale, otherPermission, callback)
            } ?: callback.invoke(false)
        }

        /**
         * 检查并请求指定的权限。如果应用尚未获得这些权限，则会向用户请求权限或显示说明。
         *
         * @param activity 当前 Activity 的实例，用于权限请求的上下文。
         * @param showRationale 指示是否应该显示权限请求的说明。
         * @param permission 需要请求的权限数组。
         * @param callback 权限请求结果的回调函数，返回一个布尔值表示是否获得所有权限。
         */
        @JvmStatic
        fun checkAndObtainPermission(
            activity: ComponentActivity,
            showRationale: Boolean = false,
            permission: Array<String>,
            callback: (Boolean) -> Unit
        ) {
            // 检查是否已经拥有这些权限
            if (PermissionUtils.hasSelfPermissions(activity, *permission)) {
                // Everything held: the callback runs synchronously, and no dialog or history entry
                // is created. Otherwise the callback is wrapped in a PermissionsDialog with both
                // dialog flags on, and that dialog becomes the listener that reports the final
                // Boolean.
                callback(true) // 已获得权限，直接回调
                return
            }

            // 显示权限请求的说明或请求权限
            checkAndObtainPermission(
                activity,
                showRationale,
                permission,
                PermissionsDialog(activity, true, true, permission, callback =  callback)
            )
        }

        /**
         * 在Fragment中检查并请求权限。
         *
         * @param fragment 需要检查权限的Fragment实例。
         * @param showRationale 是否显示权限请求的理由，默认为true。
         * @param permission 权限数组，包含需要检查的所有权限。
         * @param callback 权限检查结果的回调函数，返回布尔值，true表示权限被授予，false表示权限被拒绝。
         */
        @JvmStatic
        fun checkAndObtainPermission(
            fragment: Fragment,
            showRationale: Boolean = true,
            permission: Array<String>,
            callback: (Boolean) -> Unit
        ) {
            // showRationale defaults to true here, unlike the activity overload; a detached
            // fragment reports false.
            val fragmentActivity = fragment.activity
            if (fragmentActivity == null) {
                callback(false)
            } else {
                checkAndObtainPermission(fragmentActivity, showRationale, permission, callback)
            }
        }

        /**
         * 检查并请求指定的权限，结果通过监听器回调
         *
         * @param activity 当前Activity上下文
         * @param showRationale 是否显示权限使用说明，默认false
         * @param listener 权限请求结果监听器
         */
        @JvmStatic
        fun checkAndObtainPermission(
            activity: ComponentActivity,
            showRationale: Boolean = false,
            permission: Array<String>,
            listener: OnPermissionListener
        ) {
            // The rationale step is used when the caller asks for it or when the system reports
            // that one should be shown.
            val shouldShowRationale = showRationale || PermissionUtils.shouldShowRequestPermissionRationale(activity, *permission)
            checkAndObtainPermissionIml(activity, shouldShowRationale, permission, listener)
        }

        /**
         * 在Fragment中检查并申请权限。
         *
         * @param fragment 请求权限的Fragment实例。
         * @param showRationale 是否显示权限请求的说明，默认为false。
         * @param permission 一个字符串数组，包含需要请求的权限。
         * @param listener 权限请求的回调监听器。
         */
        @JvmStatic
        fun checkAndObtainPermission(
            fragment: Fragment,
            showRationale: Boolean = false,
            permission: Array<String>,
            listener: OnPermissionListener
        ) {
            val activity = fragment.activity
            if (activity == null) {
                // A detached fragment is reported through the no-argument onPermissionDenied, and
                // nothing is requested.
                listener.onPermissionDenied()
                return
            }
            checkAndObtainPermission(activity, showRationale, permission, listener)
        }


        /**
         * Checks and obtains a notification permission.
         *
         * @param activity The ComponentActivity to check the permission on.
         * @param showDialog Whether to show a permission dialog.
         * @param textList A list of strings to be used in the permission dialogs.
         * @param callback A callback function to be called with the result of the permission check.
         */
        fun checkAndObtainNotificationPermission(
            activity: ComponentActivity,
            showDialog: Boolean = true,
            textList: List<String> = arrayListOf(),
            callback: (Boolean?) -> Unit
        ) {
            // Uses the version-aware check below: POST_NOTIFICATIONS on API 33 and later, the
            // app's notification switch before that.
            if (hasNotificationPermission(activity)) {
                callback.invoke(true)
                return
            }

            when {
                // On API 33 and later the runtime permission goes through the normal dialog flow,
                // so callback receives true or false, never null.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    checkAndObtainPermission(activity,
                        false,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        callback)
                }

                NotificationManagerCompat.from(activity).areNotificationsEnabled() -> {
                    callback.invoke(true)
                }

                // From API 26 the app's notification settings page opens, directly or after a
                // confirmation dialog. Because startActivity returns no result, callback receives
                // null straight away, before the user acts. Below API 26 the else branch reports
                // true.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                        putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    }
                    if (showDialog) {
                        // textList is read by index: 0 title, 1 message, 2 positive button, 3
                        // negative button. Missing entries fall back to the built-in text, so a
                        // two-item list changes only the title and message. The negative button
                        // just closes the dialog.
                        AlertDialog.Builder(activity)
                            .setTitle(textList.getOrNull(0) ?: "需要通知权限")
                            .setMessage(textList.getOrNull(1) ?: "为了及时收到重要通知，请允许通知权限。")
                            .setPositiveButton(textList.getOrNull(2) ?: "确定") { _, _ ->
                                activity.startActivity(intent)
                            }
                            .setNegativeButton(textList.getOrNull(3) ?: "取消", null)
                            .show()
                    } else {
                        activity.startActivity(intent)
                    }
                    callback.invoke(null)
                }

                else -> callback.invoke(true)
            }
        }

        /**
         * Fragment checkAndObtainNotificationPermission
         *
         * @param fragment
         * @param showDialog
         * @param textList
         * @param callback
         */
        fun checkAndObtainNotificationPermission(
            fragment: Fragment,
            showDialog: Boolean = true,
            textList: List<String> = arrayListOf(),
            callback: (Boolean?) -> Unit,
        ) {
            // Tests POST_NOTIFICATIONS directly instead of calling hasNotificationPermission.
            // Because let is inline, the return below leaves the whole function. A detached
            // fragment gets null.
            fragment.activity?.let { activity ->

                if (PermissionUtils.hasSelfPermissions(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                    callback.invoke(true)
                    return
                }

                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        // Goes through the Fragment Boolean overload, which resolves the host
                        // activity again.
                        checkAndObtainPermission(fragment, false, arrayOf(Manifest.permission.POST_NOTIFICATIONS), callback)
                    }

                    NotificationManagerCompat.from(activity).areNotificationsEnabled() -> {
                        callback.invoke(true)
                    }

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                            putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                        }
                        if (showDialog) {
                            AlertDialog.Builder(activity)
                                .setTitle(textList.getOrNull(0) ?: "需要通知权限")
                                .setMessage(textList.getOrNull(1) ?: "为了及时收到重要通知，请允许通知权限。")
                                .setPositiveButton(textList.getOrNull(2) ?: "确定") { _, _ ->
                                    fragment.startActivity(intent)
                                }
                                .setNegativeButton(textList.getOrNull(3) ?: "取消", null)
                                .show()
                        } else {
                            // Started from the fragment rather than its activity.
                            fragment.startActivity(intent)
                        }
                        callback.invoke(null)
                    }

                    else -> callback.invoke(true)
                }
            } ?: callback.invoke(null)

        }

        /**
         * 检查应用是否有通知权限。
         *
         * 此方法根据不同的 Android 版本检查应用是否有权限发送通知。
         *
         * @param activity 用于检查权限的 [ComponentActivity] 实例。
         * @return 如果有通知权限则返回 true，否则返回 false。
         */
        fun hasNotificationPermission(activity: ComponentActivity): Boolean {
            // From API 33 notifications need the runtime grant; earlier versions only have the
            // per-app switch in the notification manager.
            return when {
                // Android 13 及以上版本使用新的权限检查方式
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    PermissionUtils.hasSelfPermissions(activity, Manifest.permission.POST_NOTIFICATIONS)
                }
                // Android 13 以下版本使用传统的通知管理器检查方式
                else -> {
                    NotificationManagerCompat.from(activity).areNotificationsEnabled()
                }
            }
        }

        /**
         * 跳转到应用通知设置页面。
         *
         * @param activity 需要跳转的 ComponentActivity 实例。
         */
        fun goToActionAppNotificationSettings(activity: ComponentActivity) {
            // 检查 Android 版本是否在 O 及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 创建一个 Intent，指向应用的通知设置页面
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    // 添加包名到 Intent 的额外信息中
                    putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                }
                // 启动该 Intent
                activity.startActivity(intent)
            }
        }

        /**
         * 处理权限请求的实现方法
         *
         * @param activity 当前Activity上下文
         * @param showRationale 是否显示权限使用说明
         * @param listener 权限请求结果监听器
         */
        internal fun checkAndObtainPermissionIml(
            activity: ComponentActivity,
            showRationale: Boolean,
            permission: Array<String>,
            listener: OnPermissionListener,
            withHistory: Boolean = true
        ) {
            // 检查是否已有权限
            if (PermissionUtils.hasSelfPermissions(activity, *permission)) {
                // Already held: the listener hears about the grant synchronously, and the request
                // history is not touched.
                listener.onPermissionGranted()
                return
            }

            // 如果启用了同步显示顶部解释对话框
            if (PermissionsRationale.isUseSyncTopExplain) {
                // isUseSyncTopExplain defaults to true, so this path normally runs and
                // showRationale never leads to onShowRationales; it is only passed on to
                // requestPermissionsResult. The top dialog uses syncTopDialogDelayTime and is
                // dismissed when the system answers.
                val dialog = PermissionTopDialog(activity, *permission)
                dialog.show(PermissionsRationale.syncTopDialogDelayTime)

                // 使用带历史记录的权限请求
                requestMultiplePermissionsWithHistory(activity, permission) { granted, neverAskAgain ->
                    dialog.dismiss()  // 关闭顶部对话框
                    // 处理权限请求结果
                    requestPermissionsResult(granted, showRationale, neverAskAgain, activity, listener, *permission)
                }
                // Returning here keeps the request below from being issued a second time.
                return
            }

            // 显示权限说明（不带顶部对话框）
            if (showRationale) {
                // Rationale path: nothing is requested yet. The listener receives a deferred
                // request built on a new PermissionsDispatcher and decides when to proceed.
                listener.onShowRationales(
                    PermissionRequestIml(
                        PermissionsDispatcher(
                            activity,
                            listener,
                            *permission
                        )
                    )
                )
                return
            }

            // 请求权限
            requestMultiplePermissionsWithHistory(activity, permission) { granted, neverAskAgain ->
                // 处理权限请求结果
                requestPermissionsResult(granted, showRationale, neverAskAgain, activity, listener, *permission)
            }
        }
    }
}
