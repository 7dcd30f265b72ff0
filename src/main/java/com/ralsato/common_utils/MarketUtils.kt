package com.ralsato.common_utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log

object MarketUtils {

    /**
     * Returns the installed package's version code, or -1 when the package is not installed, so
     * any version threshold check against it fails.
     */
    private fun getVersionCode(context: Context, packageName: String): Long {
        try {
            val packageInfo = context.packageManager.getPackageInfo(
                packageName, PackageManager.GET_META_DATA
            )
            if (packageInfo != null) {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode
                } else {
                    packageInfo.versionCode.toLong()
                }
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return -1
    }

    /**
     * True when at least one activity handles a market details URI, meaning some app store is
     * present to open.
     */
    fun hasAppMarket(context: Context): Boolean {
        val intent = Intent()
        intent.data = Uri.parse("market://details?id=android.browser")
        val list = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return list.isNotEmpty()
    }


    fun openMarket(context: Context, packageName: String, comment: Boolean): Boolean {
        return try {
            val brand = Build.BRAND.lowercase()
            var scheme = ""
            var marketPkg: String? = ""
            if (brand == "xiaomi" || brand == "redmi") {

            }
            if (brand == "huawei") {
                marketPkg = "com.huawei.appmarket"
            }
            if (brand == "honor") {
                marketPkg = "com.hihonor.appmarket"
            }
            when (brand) {
                "vivo" -> {
                    if (comment) {
                        scheme = "market://details?th_name=need_comment&id="
                    }
                    marketPkg = "com.bbk.appstore"
                }
                "oppo", "realme", "oneplus" -> {
                    if (comment) {
                        scheme = "oaps://mk/developer/comment?pkg="
                    }
                    // The two checks run in this order, so when both markets are at version 84000
                    // or above, com.oppo.market wins.
                    if (getVersionCode(context, "com.heytap.market") >= 84000) {
                        marketPkg = "com.heytap.market"
                    }
                    if (getVersionCode(context, "com.oppo.market") >= 84000) {
                        marketPkg = "com.oppo.market"
                    }
                }
            }
            if (brand == "google" || TextUtils.isEmpty(scheme)) {
                scheme = "market://details?id="
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$scheme$packageName"))
            // An empty marketPkg leaves the intent open to any app that handles the URI.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg)
            }
            if (intent.resolveActivity(context.packageManager) != null &&
                with(context.packageManager){
                    queryIntentActivities(intent, 0).isNotEmpty()
                }
            ) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(viewIntent)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("comment", "手机无应用商店")
            false
        }
    }

    /**
     * 打开应用市场页面
     */
    fun openMarketDetails(context: Context, packageName: String): Boolean {
        return openMarket(context, packageName, false)
    }

    /**
     * 打开应用市场页面 -- 当前上下文环境
     */
    fun openOwnMarketPage(context: Context): Boolean {
        return openMarket(context, context.packageName, false)
    }

    /**
     * 打开应用的 评论页面
     */
    fun openOwnMarketComment(context: Context): Boolean {
        return openMarket(context, context.packageName, true)
    }
}
