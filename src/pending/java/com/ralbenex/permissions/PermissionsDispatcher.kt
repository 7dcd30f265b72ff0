package com.ralbenex.permissions

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.activity.ComponentActivity

private const val TAG = "PermissionsDispatcher"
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
    // History is read before it is written, so the first request of any permission reports false.
    // An empty array also reports false.
    activity.apply {
        val sp = getSharedPreferences(PERMISSION_REQUEST_HISTORY, Context.MODE_PRIVATE)
        isNeverAskAgain = permissions.isNotEmpty()
                && permissions.all {
            sp.getBoolean(it, false)
        }
        val editor = sp.edit()
        permissions.forEach {
            editor.putBoolean(it, true)
        }
        // The write is asynchronous, but the value was already captured above.
        editor.apply()
    }
    PermissionUtils.requestMultiplePermissions(activity, *permissions) {
        callback(it, isNeverAskAgain)
    }
}

/**
 * Routes a request result to exactly one listener method.
 */
internal fun requestPermissionsResult(isGranted: Boolean, checkAllPermissions: Boolean, isNeverAskAgain: Boolean,activity:ComponentActivity ,listener:OnPermissionListener ,vararg permission: String) {
    if (isGranted) {
        listener.onPermissionGranted()
        return
    }
    // On API 34+, partial media access counts as a forever denial, so the dialog reports failure
    // without showing.
    if (Build.VERSION.SDK_INT >= 34 && permission.contains("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") && PermissionUtils.hasSelfPermissions(activity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
        //允许部分权限
        Log.e(TAG, "requestPermissionsResult: READ_MEDIA_VISUAL_USER_SELECTED granted, skip neverAskAgain check")
        listener.onPermissionDenied(true)
        return
    }
    // Holds the result of shouldShowRequestPermissionRationale despite its name.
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
 * True only when the permission was asked before and no rationale should be shown. (true,false)
 * gives true; (true,true) and (false,any) give false.
 */
fun shouldRouteToNeverAskAgain(isNeverAskAgain: Boolean, isNotShowRationale: Boolean): Boolean {
    return isNeverAskAgain && !isNotShowRationale //权限拒绝并点了不再询问，并不显示提示面板（即下次触发不再回调shouldShowRequestPermissionRationale方法）才跳转到设置:不然一直提示
}
