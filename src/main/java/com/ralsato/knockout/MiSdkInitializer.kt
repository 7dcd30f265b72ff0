/*
 * Connects the Xiaomi game SDK to the app's module lifecycle. initApplication registers a Xiaomi
 * pay handler and a login handler, and attachApplication hands the Application to MiCommplatform.
 * initSdk then builds the app info and initializes the platform with the given activity.
 */
package com.ralsato.knockout

import android.app.Activity
import android.app.Application
import android.util.Log

import com.ralsato.common_utils.PayManager
import com.ralsato.common_utils.ThirdPartyLogin
import com.xiaomi.gamecenter.appjoint.MiCommplatform
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo

import module.AppModule

/**
 * 小米SDK模块，处理应用初始化和SDK初始化
 */
class MiSdkInitializer : AppModule {

    override fun initApplication(application: Application) {
        PayManager.register(XiaomiPayHandler())
        // The login handler is stored under key 10103, so lookups in the shared handler map must
        // use that same key.
        ThirdPartyLogin.handlers.put(10103, XiaomiLogin2())
    }

    override fun attachApplication(application: Application) {
        MiCommplatform.setApplication(application)
    }


    override fun initSdk(activity: Activity?, version: Int, vararg params: Any) {
        try {
            val appInfo = MiAppInfo()
            appInfo.appId = "YOUR_MI_APP_ID"
            appInfo.appKey = "YOUR_MI_APP_KEY"

            // The callback only logs the code and message; nothing here waits for it before the
            // display settings below are applied.
            MiCommplatform.Init(activity, appInfo) { code, msg ->
                Log.e("dev_test", "activityInit: $code  $msg")
            }
            //关闭sdk提供的Dialog
            MiCommplatform.getInstance().setAlertDialogDisplay(false)
            //关闭SDK提供的气泡
            MiCommplatform.getInstance().setToastDisplay(false)
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so callers of initSdk cannot tell that setup
            // failed.
            e.printStackTrace()
        }
    }
}
