/*
 * Handles launcher-shortcut entry points: it finds which launcher activity to start and reacts to
 * a "current_action" extra delivered through a new intent. handleNewIntent splits recall actions,
 * which record a recall start once and open a purchase screen or an async login flow, from other
 * actions, which show a confirmation dialog that restarts into the main activity. SettingsStore is
 * the shared state: it caches the chosen logo class and the recall flag and time.
 */
package com.ralsato.common_ui.utils

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.config4.ComponentNavigator
import app.dialog2.SuperDialog
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.utils.SettingsStore

object DynamicShortcutHelper {
    /**
     * Action values carried in the "current_action" extra; all contain "dynamic", so each passes
     * the filter in handleNewIntent.
     */
    const val ACTION_RECALL = "dynamic_recall"
    const val ACTION_CONTACT_US = "dynamic_contact_us"
    const val ACTION_CUTOUT = "dynamic_cutout"
    const val ACTION_BATCH_CUTOUT = "dynamic_batch_cutout"

    /**
     * Callback for openUloAsync; it sends the INIT_SHORTCUT broadcast with showMember=true only if
     * isUserFlagB() is true when the callback runs.
     */
    @JvmStatic
    fun initShortcutCallback(activity: AppCompatActivity, cc: CC, ccResult: CCResult) {
        if (ComponentNavigator.isUserFlagB()) {
            activity.sendBroadcast(
                Intent(
                    "com.ralsato.account.INIT_SHORTCUT"
                ).putExtra("showMember", true)
            )
        }
    }

    /**
     * Builds an explicit intent from just a class name; no action or flags are set.
     */
    fun createLauncherIntent(mActivity:AppCompatActivity): Intent {
        //  启动当前选择的 Logo
        var className = SettingsStore.currentLogo
        if (className.isEmpty()) {
            // Only runs when no logo is saved; the first logo item whose component is explicitly
            // ENABLED is stored, so later calls skip this scan.
            for (logoItem in LauncherUtils.getLogoItems()) {
                val componentName =
                    ComponentName(BaseApp.context, logoItem.cls)
                val currentState =
                    mActivity.packageManager.getComponentEnabledSetting(componentName)
                // COMPONENT_ENABLED_STATE_DEFAULT does not match here, so a component only enabled
                // by its manifest default is not chosen.
                if (currentState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    className = logoItem.cls
                    SettingsStore.currentLogo = className
                    break
                }
            }
        }
        // Fallback when nothing is saved and no logo component is explicitly enabled.
        if (className.isEmpty()) {
            className = "com.ralsato.knockout.WelcomeActivity"
        }
        val launcherIntent = Intent()
        launcherIntent.setClassName(mActivity, className)
        return launcherIntent
    }

    /**
     * Does nothing when the extra is missing or empty, or when it contains neither "album" nor
     * "dynamic".
     */
    fun handleNewIntent(mActivity: AppCompatActivity, newIntent: Intent) {
        val stringExtra = newIntent.getStringExtra("current_action")
        if (!stringExtra.isNullOrEmpty()) {
            val isGoogle = stringExtra.contains("album")
                    || stringExtra.contains("dynamic")
            if (isGoogle) {
                if (stringExtra == ACTION_RECALL) {
                    // The flag guards the timestamp, so recallStartTime is set only on the first
                    // recall and later recalls keep it.
                    if (!SettingsStore.isRecallFlag) {
                        SettingsStore.isRecallFlag = true
                        SettingsStore.recallStartTime = System.currentTimeMillis()
                    }
                    // On these two SDK variants the purchase screen always opens; elsewhere it
                    // depends on isUserFlagB().
                    if (DeviceBrandUtils.isHuaweiSdk()) {
                        ComponentNavigator.openVipOrSdVv("桌面溢出菜单的特价优惠")
                    } else if (DeviceBrandUtils.isGoogleSdk()) {
                        ComponentNavigator.openVipOrSdVv("桌面溢出菜单的特价优惠")
                    } else {
                        // When the flag is false the async flow runs first and the broadcast in
                        // initShortcutCallback fires from its result.
                        if (!ComponentNavigator.isUserFlagB()) {
                            ComponentNavigator.openUloAsync { cc, ccResult ->
                                initShortcutCallback(mActivity, cc, ccResult)
                            }
                        } else {
                            ComponentNavigator.openVipOrSdVv("桌面溢出菜单的特价优惠")
                        }
                    }
                } else {
                    // Every non-recall action that passed the filter, including contact-us and
                    // cutout actions, reaches this dialog.
                    val msgBuilder = DialogBuildFactory(mActivity)
                        .createMessageBuilder()
                        .setTitleResId(R.string.v_dialog_title)
                        .setIconDetails(R.string.dialog_cache_content1)
                        .setNeutralResId(R.string.dialog_confirm)
                        .setPositiveResId(R.string.dialog_cancel)
                        .setEnabled(false)
                    val build = msgBuilder.build()
                    // Touching outside does not close the dialog, so it only ends through one of
                    // the listener callbacks.
                    build.dialog.setCanceledOnTouchOutside(false)
                    build.textViewListener = (object : SuperDialog.TextViewListener {
                        override fun onCancelClick(view: TextView) {

                        }

                        // Restarts into the main activity carrying the action and a hot_start
                        // flag, then finishes the current activity.
                        override fun onTopClick(view: TextView) {
                            build.dismissIfShowing()
                            val intent = Intent()
                            intent.setClassName(mActivity, "com.ralsato.knockout.MainActivity")
                            intent.putExtra("current_action", stringExtra)
                            intent.putExtra("hot_start", true)
                            // Copied after the explicit extras, so any "current_action" or
                            // "hot_start" already in newIntent overwrites the values just set.
                            intent.putExtras(newIntent)
                            mActivity.startActivity(intent)
                            mActivity.finish()
                        }

                        // Only closes the dialog; the onCancelClick callback above does nothing.
                        override fun onConfirmClick(view: TextView) {
                            build.dismissIfShowing()
                        }

                    })
                    build.showSafely()
                }
            }
        }
    }
}
