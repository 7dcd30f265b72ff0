/*
 * Reports whether certain messaging apps are installed: one method probes two package names
 * through PackageManager, the other registers with the SDK and queries it.
 */
package com.ralsato.account.utils

import android.content.Context
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object InstalledAppChecker {

    fun isQqOrTimInstalled(context: Context): Boolean {
        val qqPackages = listOf("com.tencent.mobileqq", "com.tencent.tim")
        return qqPackages.any {
            try {
                context.packageManager.getPackageInfo(it, 0)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    fun isWeChatInstalled(context: Context): Boolean {
        val appId = "YOUR_WECHAT_APP_ID"
        val wxApi = WXAPIFactory.createWXAPI(context, appId, true)
        wxApi.registerApp(appId)
        return wxApi.isWXAppInstalled
    }
}
