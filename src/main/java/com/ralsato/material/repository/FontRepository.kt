/*
 * Keeps a local font store for each font language in step with remote sources.
 * getFontByFontLanguage decides whether a refresh is needed. For "limit" it compares a timestamp
 * kept in MMKV with a remote config value and pulls a JSON list through fetchLimitFonts. For other
 * languages it compares the server update time with the stored one and calls getNetFonts when the
 * server time is newer, when no local time exists, or when no "upload" fonts are stored. Callers
 * see refreshed data through observeFonts, which reads the same store that both paths write into.
 */
package com.ralsato.material.repository

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.R
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.material.api.bean.MaterialFontResponse
import com.ralsato.material.api.bean.MaterialFontUpdateTime
import com.ralsato.material.api.bean.MaterialFontUpdateTimeResponse
import com.ralsato.material.bean.LimitFont
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import app.events.UiEvents
import app.net.result.ApiResult
import kotlinx.coroutines.flow.Flow
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FontRepository(
    private val fontDBRepository: FontRepository2,
) {

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance; when true,
         * getFontByFontLanguage returns right after logging, for every language, before any remote
         * check.
         */
        var limitFetched: Boolean = false
    }

    /**
     * Holds the last applied limit-font timestamp under "fontJsonUpdateTime".
     */
    val limitMmkv = MMKV.mmkvWithID("limit")

    suspend fun getFontByFontLanguage(fontLanguage: String) {
        // Counted before the early return; it is only read by the fallback refetch further down.
        val fontCount = fontDBRepository.countFontsIn("upload", fontLanguage)
        // 获取本地更新时间
        val localFontUpdateTime = fontDBRepository.getFontUpdateTime(fontLanguage)
        LogUtils.e("当前字体：$fontLanguage  本地更新时间：${localFontUpdateTime}")
        if (limitFetched) return
        // 处理限时字体
        if (fontLanguage == "limit") {
            // An absent key decodes as 0, so on first use any positive remote time triggers a
            // fetch.
            val localLimitTime = limitMmkv.decodeLong("fontJsonUpdateTime")
            // A missing config section yields 0, which never exceeds the stored value, so nothing
            // is fetched.
            val sLimitTime = RemoteConfigManager.getSectionSix()?.fontJsonUpdateTime ?: 0L
            if (localLimitTime < sLimitTime) {
                val result = fetchLimitFonts(sLimitTime, fontLanguage)
                when {
                    // An empty list, which fetchLimitFonts also returns on any failure, leaves the
                    // store untouched; the timestamp was not saved either, so the next call tries
                    // again.
                    result.isEmpty() -> {
                        Result2.Loading
                    }

                    else -> {
                        fontDBRepository.replaceFonts(fontLanguage,result)
                        Result2.Success(result)
                    }
                }
            }
        } else {
            // Non-limit languages first ask the server only for the update time, not the font
            // list.
            val result = RemoteMaterialRepository.fetchFontUpdateTime(fontLanguage)
            when (result) {
                is ApiResult.Success -> {
                    val communityList = result.data
                    if (communityList is MaterialFontUpdateTimeResponse) {
                        LogUtils.e("当前字体：$fontLanguage" + " 获取线上更新时间：" + communityList.data?.updateTime)

                        val r = communityList.data
                        if (r != null) {
                            // The response object is stamped with the language so getNetFonts
                            // saves the time under the right key.
                            r.fontLanguage = fontLanguage
                            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

                            // 如果本地更新时间为空，请求字体数据
                            if (localFontUpdateTime.isNullOrBlank()) {
                                getNetFonts(fontLanguage, r)
                                return
                            }

                            // 线上时间大于本地时间，有更新，请求字体数据
                            val sDate = sdf.parse(r.updateTime) ?: return
                            val localDate = sdf.parse(localFontUpdateTime) ?: return
                            // Both strings are parsed with the same pattern and compared as epoch
                            // milliseconds.
                            if (sDate.time > localDate.time) {
                                getNetFonts(fontLanguage, r)
                            } else {
                                LogUtils.e(
                                    "当前字体：$fontLanguage 线上时间小于等于本地时间，如果本地字体数量<=1，将重新拉取字体",
                                    "线上时间：${r.updateTime}",
                                    "本地时间：$localFontUpdateTime",
                                    "当前字体数量：$fontCount",
                                )
                                // 强制更新字体
                                if (fontCount < 1) {
                                    getNetFonts(fontLanguage, r)
                                }
                            }
                        }
                    }
                }

                is ApiResult.Failure -> {
                }
            }
        }
    }

    fun observeFonts(fontLanguage: String): Flow<List<MaterialFontBean>> {
        return fontDBRepository.observeFonts(fontLanguage)
    }

    /**
     * When no server time is passed, the default records the current local time as the update time
     * to save.
     */
    suspend fun getNetFonts(
        fontLanguage: String,
        r: MaterialFontUpdateTime =
            MaterialFontUpdateTime(
                fontLanguage,
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
            )
    ): Result2<List<MaterialFontBean>> {
        Log.e("TAG", "getNetFonts: $fontLanguage")

        val result = RemoteMaterialRepository.fetchFonts(fontLanguage)

        when (result) {
            is ApiResult.Success -> {
                val communityList = result.data


                // Saved before the body is checked, so the time is recorded even when the list
                // turns out to be null.
                fontDBRepository.saveUpdateTime(r)
                val list = if (communityList is MaterialFontResponse) {
                    communityList.data
                } else {
                    null
                }

                // A body that is not a MaterialFontResponse, or that has null data, gives Loading
                // and the store is left as it was.
                if (list == null) return Result2.Loading
                val upoadFonts = arrayListOf<MaterialFontBean>()
                list.forEach {
                    // The language prefix keeps ids distinct across languages, e.g. language "en"
                    // and id 12 give "en-12".
                    it.fontId = "$fontLanguage-${it.id}"
                    it.fontLanguage = fontLanguage
                    // Entries of any other type are dropped from both the stored and the returned
                    // list.
                    if (it.type == "upload")
                        upoadFonts.add(it)
                }

                fontDBRepository.replaceFonts(fontLanguage,upoadFonts)
                return Result2.Success(upoadFonts)
            }

            is ApiResult.Failure -> {
                // 处理失败
                UiEvents.showToastRes(R.string.error_no_network)

                // On failure the server's code, message and throwable are passed on unchanged
                // after the toast.
                return Result2.Error(
                    result.errorCode,
                    result.errorMsg,
                    result.throwable
                )
            }
        }
    }

    suspend fun fetchLimitFonts(
        time: Long,
        fontLanguage: String
    ): List<MaterialFontBean> {
        // Bridges the callback subscription into a suspend call; each path resumes exactly once.
        return suspendCoroutine { continuation ->
            NetworkHelper.fetchStringAsync(
                "https://assets.example/",
                "fonts/",
                "activity.json",
                null
            ).subscribe(
                {
                    val json = it as String
                    try {
                        val r = GsonUtils.fromJson<ArrayList<LimitFont>>(
                            json,
                            TypeToken.getParameterized(
                                ArrayList::class.java,
                                LimitFont::class.java
                            ).type
                        ) as ArrayList<LimitFont>
                        val list = ArrayList<MaterialFontBean>()
                        r.forEach {
                            // fontId is built the same way as in getNetFonts, and the fixed
                            // "upload" and "limit" strings and false are passed to the constructor
                            // for every entry.
                            list.add(
                                MaterialFontBean(
                                    fontLanguage + "-" + it.id,
                                    it.id,
                                    it.name,
                                    "upload",
                                    it.coverUrl,
                                    it.fontUrl,
                                    it.viewNum,
                                    it.likeNum,
                                    "limit",
                                    false
                                )
                            )
                        }
                        // The timestamp is stored only after the whole list parsed and mapped,
                        // just before resuming.
                        limitMmkv.encode("fontJsonUpdateTime", time)
                        continuation.resume(list)
                    } catch (_: Exception) {
                        // Any exception, including the casts above, gives an empty list and leaves
                        // the timestamp unchanged.
                        continuation.resume(arrayListOf())
                    }
                },
                {
                    LogUtils.e("test_", "限时字体获取失败 error")
                    // A network error is treated like a parse failure: an empty list and no
                    // timestamp update.
                    continuation.resume(arrayListOf())
                }
            )
        }
    }
}
