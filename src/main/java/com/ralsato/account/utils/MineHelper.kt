/*
 * Runs start-up work for a host activity. It sets up shortcuts and registers a broadcast receiver
 * that either checks VIP status or refreshes the shortcuts. It may offer a login dialog, and on
 * first open it can show the subscription or individuation page depending on brand, entry count
 * and stored flags. On the Huawei build it logs the user out once for an account update. init
 * forwards only when given a ComponentActivity.
 */
package com.ralsato.account.utils

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import app.config4.ComponentNavigator
import app.events.UiEvents
import com.ralsato.account.App
import com.ralsato.account.R
import com.ralsato.account.dialog.LoginDialog
import com.ralsato.account.fragment.PayHelper
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeepLinkHelper
import com.ralsato.common_utils.DeviceBrandUtils
import com.tencent.mmkv.MMKV

object MineHelper {
    /**
     * Both are replaced on each onCreate call.
     */
    var shortcutReceiver: BroadcastReceiver? = null
    var shortcutFilter: IntentFilter? = null

    /**
     * Only a true result navigates; a false result does nothing.
     */
    fun onLoginDialogResult(dialog: Dialog, result: Boolean) {
        if (result) {
            ComponentNavigator.openUloPage()
        }
    }

    fun init(context: Context?) {
        if (context is ComponentActivity) {
            onCreate(context)
        }
    }


    fun onCreate(activity: ComponentActivity) {
        ShortcutVipUtils.setupShortcuts(activity)
        shortcutFilter = IntentFilter("com.ralsato.account.INIT_SHORTCUT")
        shortcutReceiver = object  : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A missing intent or extra counts as false, which leads to refreshing the
                // shortcuts.
                val isShortcutClick = intent?.getBooleanExtra("showMember", false)?:false
                if (isShortcutClick) {
                    UiEvents.showLoad()
                    // The loader stays up until this callback runs; the VIP page opens only for a
                    // user who is neither VIP nor already shown the unlock.
                    ShortcutVipUtils.checkVipStatus(activity) { isVip, isShowedUnlock ->
                        UiEvents.hideLoad()
                        if (!isVip && !isShowedUnlock) {
                            ComponentNavigator.openVipOrSdVv("桌面溢出菜单的特价优惠")
                        }
                    }
                }else{
                    ShortcutVipUtils.setupShortcuts(activity)
                }

            }
        }
        // Registered as exported, so broadcasts with this action from other apps are delivered
        // too.
        ContextCompat.registerReceiver(
            /* context = */ activity,
            /* receiver = */ shortcutReceiver,
            /* filter = */ shortcutFilter!!,
            /* flags = */ ContextCompat.RECEIVER_EXPORTED
        )

        try {
            // Without a login provider (or off the Huawei build) the products are cleared instead
            val login = if (DeviceBrandUtils.isHuaweiSdk()) App.loginProvider else null
            if (login == null) {
                PayHelper.clearProducts()
            } else if (login.isLoginAvailable) {
                if (!UserSession.isLoggedIn()) {
                    // When this flag is stored as true, the dialog is skipped.
                    val shouldNotRemindAgain = MMKV.defaultMMKV().decodeBool("LoginDialogNotRemindAgain", false)
                    if (!shouldNotRemindAgain) {
                        // Failures here are only printed, and the first-open and account steps
                        // below still run.
                        try {
                            val dialog = LoginDialog(
                                activity,
                                showNotRemindAgain = true
                            )
                            dialog.resultCallback = { dialogInstance, result ->
                                onLoginDialogResult(dialogInstance, result)
                            }
                            dialog.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Defaults to true, so the block runs when no value is stored; nothing in this method
        // writes the flag.
        val firstOpen = MMKV.defaultMMKV().decodeBool("firstOpen", true)
        if(firstOpen){
            // Stays true only if the brand, first-entry, MMKV-flag and remote-config checks all
            // pass, and it is then handed to the individuation page.
            var isHit=true
            // Example: a Xiaomi build on its first entry, with the MMKV flag unset and no remote
            // config, reaches the popup check; a build of any other brand sets isHit to false.
            if ((DeviceBrandUtils.isHuaweiSdk() || DeviceBrandUtils.isXiaomiSdk() || DeviceBrandUtils.isUmengSdk())
                && AppSettings().getEnterAppNum() == 1
                && !CUtils.isMmkvFlagSet()
            ) {
                val remoteBean = AutoOperationConfig.getCurrentRemoteBean()
                if (remoteBean == null || remoteBean.isOpenSubscriptionPagePopup()) {
                    val isDeepLink = activity.intent.getBooleanExtra(DeepLinkHelper.EXTRA_IS_DEEP_LINK, false)
                    val openIndividuation = MMKV.defaultMMKV().decodeBool("openIndividuation", false)

                    if (!openIndividuation) {
                        if (!isDeepLink) {
                            val enterAppCount = AutoOperationConfig.getEnterAppCount()
                            if (enterAppCount == 0) {
                                // The subscription page opens only when there is no deep link,
                                // individuation is off and the enter count is 0.
                                ComponentNavigator.openVipOrSdVvWithFlag("启动时开屏", false)
                            }
                        }
                    }
                } else {
                    isHit=false
                }
            }else{
                isHit=false
            }
            // Individuation opens only when it is enabled and the top activity's class name
            // contains MainActivity, whatever the value of isHit.
            if (MMKV.defaultMMKV().decodeBool("openIndividuation",false)&&com.blankj.utilcode.util.ActivityUtils.getTopActivity().javaClass.name.contains("MainActivity")){
                ComponentNavigator.openIndividuation(isHit)
            }
        }

        // A logged-in user is logged out and shown a tip, and the pending mark is set whether or
        // not anyone was logged in.
        if (DeviceBrandUtils.isHuaweiSdk() && !UserSession.isUpdateAccount()) {
            if (UserSession.isLoggedIn()) {
                UserSession.logout(activity)
                ToastUtils.showShort(
                    R.string.update_account_service_tip
                )
            }
            UserSession.setUpdateAccountPending()
        }

    }
}
