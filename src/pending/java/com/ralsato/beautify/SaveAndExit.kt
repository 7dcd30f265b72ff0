package com.ralsato.beautify

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import app.events.UiEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 保存并退出美化页面。
 *
 * @param activity 宿主 `BeautifyMainActivity`
 * @param maskKey 蒙版 Key
 * @param tempCacheName 临时缓存名
 * @param cacheKey 缓存 Key
 */
internal suspend fun saveAndExit(
    activity: BeautifyMainActivity,
    maskKey: String,
    tempCacheName: String,
    cacheKey: String
) {
    // The mask copy runs on the IO dispatcher and completes before the result is sent, so the
    // caller only gets success after the cache is written.
    withContext(Dispatchers.IO) {
        copyMaskToCache(maskKey, tempCacheName, activity, cacheKey)
    }
    CC.sendCCResult(CCUtil.getNavigateCallId(activity), CCResult.successWithNoKey(true))
    UiEvents.hideLoad()
    // The current source is cleared before finishing.
    setCurrentSource(activity, null)
    activity.finish()
}
