package com.ralsato.knockout.utils

import android.app.Activity
import android.content.Intent
import android.os.Build
import app.config4.ComponentNavigator
import app.fragments.FragmentCallback
import com.ralsato.common_ui.privacy.PrivacyDialog
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.newMain.ui.NewMainActivity
import me.yokeyword.fragmentation.SupportFragment

/**
 * Privacy consent handling and launch of [NewMainActivity] for a splash screen.
 */
class SplashLauncher(private val activity: Activity) {

    var dialogState: AppSettings = AppSettings()

    val onFragmentCreated: FragmentCallback = FragmentCallback { fragment: SupportFragment? ->
        try {
            val privacyDialog = PrivacyDialog(activity)
            privacyDialog.onAgreeListener = { dialog ->
                dialog.dismiss()
                onFragmentResumed.onFragment(null)
                ComponentNavigator.openHwPurchase(activity)
            }
            privacyDialog.onDisagreeListener = { activity.finish() }
            privacyDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
            launchMainOnUi(false)
        }
    }

    private val onFragmentResumed: FragmentCallback = FragmentCallback { fragment: SupportFragment? ->
        try {
            if (DeviceBrandUtils.isHuaweiSdk() && dialogState.getEnterAppNum() == 0) {
                ComponentNavigator.openHwUpdateApp(activity)
            }
            if (!dialogState.isShowPrivacyPolicyAgree) {
                checkPermissionsOnStart()
                DeepLinkChecker.checkDeepLinkFlyback(activity)
                BaseApp.getInstance().initUmSdks()
                BaseApp.getAppHelper()?.initSdk(activity, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            launchMainOnUi(false)
        }
    }

    fun launchWelcomeOnUi() {
        if (activity.isDestroyed) return
        activity.runOnUiThread {
            val intent = Intent(activity, NewMainActivity::class.java)
            val route = ComponentNavigator.buildUserCenterRoute()
            val isCancelledT = route.getParam("CC_NULL_KEY") as? Boolean ?: false
            intent.putExtra("isOpenSub", !isCancelledT)
            intent.putExtra("BackWelcomeC", true)
            activity.startActivity(intent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
                activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
            } else {
                @Suppress("DEPRECATION")
                activity.overridePendingTransition(0, 0)
            }
            activity.finish()
        }
    }

    fun checkPermissionsOnStart() {
        if (!DeviceBrandUtils.isHuaweiSdk()) return
        ComponentNavigator.initHwInit(activity)
    }

    fun launchMainOnUi(isOpenSub: Boolean, homeBtnFun: Int? = null, imageList: ArrayList<ImageParcelable>? = null, isCrop: Boolean = false) {
        if (activity.isDestroyed) return
        activity.runOnUiThread {
            val intent = Intent(activity, NewMainActivity::class.java)

            val route = ComponentNavigator.buildUserCenterRoute()

            val isCancelledT = route.getParam("CC_NULL_KEY") as? Boolean ?: false
            if (isCancelledT) {
                intent.putExtra("isOpenSub", false)
            } else {
                intent.putExtra("isOpenSub", isOpenSub)
            }

            if (homeBtnFun != null && homeBtnFun != -1) {
                intent.putParcelableArrayListExtra("imageList", imageList)
                intent.putExtra("isCrop", isCrop)
                intent.putExtra("HomeBtnFun", homeBtnFun)
            }
            activity.startActivity(intent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
                activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
            } else {
                @Suppress("DEPRECATION")
                activity.overridePendingTransition(0, 0)
            }
            activity.finish()
        }
    }
}
