package com.ralsato.knockout.utils

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.config4.ComponentNavigator
import com.ralbenex.permissions.PermissionsDispatcher
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.utils.SettingsStore

/**
 * Routes the "dynamic_*" launcher shortcut actions passed in the "current_action" intent extra.
 */
object DynamicRouter {

    /** Routes a fully-resolved "dynamic_*" action. */
    fun dispatchAction(action: String, activity: AppCompatActivity, callback: () -> Unit, extra: String) {
        when (action) {
            "dynamic_cutout" -> {
                PermissionsDispatcher.checkAndObtainImageStoragePermission(activity) { type ->
                    if (type != 3) {
                        ComponentNavigator.openCutoutFromString(extra)
                    }
                }
            }

            "dynamic_batch_cutout" -> callback()

            "dynamic_contact_us" -> ComponentNavigator.openFeedback()

            "dynamic_recall" -> {
                if (!SettingsStore.isRecallFlag) {
                    SettingsStore.isRecallFlag = true
                    SettingsStore.recallStartTime = System.currentTimeMillis()
                }
                when {
                    DeviceBrandUtils.isHuaweiSdk() -> ComponentNavigator.openVipOrSdVv("桌面溢出菜单的特价优惠")
                    DeviceBrandUtils.isGoogleSdk() -> ComponentNavigator.openVipOrSdVv("桌面溢出菜单的特价优惠")
                    ComponentNavigator.isUserFlagB() -> ComponentNavigator.openVipOrSdVv("桌面溢出菜单的特价优惠")
                    else -> ComponentNavigator.openUloAsync { _cc, ccResult ->
                        showMemberShortcut(activity, _cc, ccResult)
                    }
                }
            }
        }
    }

    private fun showMemberShortcut(activity: AppCompatActivity, _cc: CC, ccResult: CCResult) {
        if (ComponentNavigator.isUserFlagB()) {
            activity.sendBroadcast(Intent("com.ralsato.account.INIT_SHORTCUT").putExtra("showMember", true))
        }
    }

    /** Dispatches the action only when [isGranted] is true. */
    fun dispatchIfGranted(action: String, activity: AppCompatActivity, callback: () -> Unit, extra: String, isGranted: Boolean) {
        if (isGranted) {
            dispatchAction(action, activity, callback, extra)
        }
    }

    /**
     * Resets an expired recall flag, then reads the "current_action" extra of the activity's intent
     * and dispatches it when it is a dynamic action.
     */
    fun handleIntent(activity: AppCompatActivity, showDraftDialog: Boolean, draftFlag: Boolean, backCall: () -> Unit) {
        val intent = activity.intent ?: return
        if (SettingsStore.isRecallFlag) {
            if (SettingsStore.checkRecallExpired()) {
                SettingsStore.isRecallFlag = false
                SettingsStore.recallStartTime = 0L
            }
        }
        val currentAction = intent.getStringExtra("current_action")
        if (currentAction != null && currentAction.contains("dynamic")) {
            if (showDraftDialog) {
                AlbumReceiveUtils.showDraftDialog(activity, draftFlag) { isSuccess ->
                    dispatchIfGranted(currentAction, activity, backCall, "", isSuccess)
                }
            } else {
                dispatchAction(currentAction, activity, backCall, "")
            }
        }
    }
}
