/*
 * Asks a remote endpoint whether this install came through a delayed deep link and stores the
 * answer in MmkvSettings. The request carries the app name, the platform and the screen density,
 * and is enqueued on OkHttp, so checkDeepLinkFlyback returns at once and the settings change later
 * on OkHttp's callback thread. Failures while building the request, in transport or in parsing are
 * logged or printed and never reach the caller.
 */
package com.ralsato.knockout.utils

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import me.jessyan.autosize.AutoSize
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

object DeepLinkChecker {
    /**
     * 检查是否是深度链接回流
     */
    fun checkDeepLinkFlyback(activity: Activity) {
        try {
            val okHttpClient = OkHttpClient()
            val url = "https://deeplink.example:18060/depthLink/check"
            // If the URL cannot be parsed, the check is skipped without logging.
            val urlBuilder = url.toHttpUrlOrNull()?.newBuilder() ?: return
            val density = AutoSize.srcDensity
            // When AutoSize has no source density recorded (0), the activity's own display density
            // is sent instead.
            val dpr =
                if (density == 0f) activity.resources.displayMetrics.density
                else density
            urlBuilder.addQueryParameter("appName", "knockout")
                .addQueryParameter("system", "android")
                .addQueryParameter("dpr", dpr.toString())
            val request = Request.Builder().url(urlBuilder.build()).get().build()
            // The activity is only read before this call; the callbacks below never touch it.
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    LogUtils.e(
                        "test__",
                        "获取是否是通过深度链接下载的新用户失败",
                        e
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        //没有返回参数，直接返回
                        val body = response.body?.string()
                        // A missing or empty body means no deep link info, so settings are left as
                        // they were.
                        if (body.isNullOrEmpty()) return
                        val jsonObject = JSONObject(body)
                        // The code is compared as a string, so both numeric 200 and "200" pass; a
                        // missing "code" key throws and is caught below.
                        if(jsonObject.get("code").toString() != "200"){
                            return
                        }
                        val dataJsonObject = jsonObject.getJSONObject("data")
                        val flyback = dataJsonObject.optBoolean("flyback")
                        val match = dataJsonObject.optBoolean("match")
                        // A missing "function" key throws and is caught below; the value must
                        // contain a "-", e.g. "a-b-c" stores "a" and "b" and ignores the rest.
                        val function = dataJsonObject.getString("function")
                        val pair = function.split("-")
                        if (pair.size < 2){
                            return
                        }
                        val functionFirstName = pair[0]
                        val functionLastName = pair[1]
                        LogUtils.e(
                            "test__",
                            "获取是否是来做深度链接",
                            "flyback:$flyback",
                            "match:$match",
                        )
                        // isFromDelayedDeepChaining is always overwritten, but the stored link and
                        // flyback change only on a match, so earlier values survive a non-match.
                        MmkvSettings.apply {
                            isFromDelayedDeepChaining = match
                            if (match) {
                                delayedDeepLink = functionFirstName to functionLastName
                                //是否需要回流返回APP
                                this.flyback = flyback
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
        } catch (e: Exception) {
            LogUtils.e(
                "test__",
                "isFromDeepLine---------------",
                "出错了",
                e
            )
            e.printStackTrace()
        }
    }
}
