/*
 * Checks whether a fee point has run out of uses. It first loads the point's fee config and stores
 * it, plus a flag for whether any uses remain, on the page. It then either posts a main event or
 * consumes a use. The result is written into flag and also returned, and every exit clears
 * GlobalConfig.dialogContent.
 */
package com.ralsato.renlelor.page

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.room.feeConfigRepository
import com.ralsato.material.room.totalAvailableCount
import app.events.UiEvents
import kotlin.jvm.internal.Ref

internal suspend fun PictureToPicturePage.isFunUseLock(
    flag: Ref.BooleanRef,
    feePoint: String,
    isShowDialog: Boolean,
    isRightConsume: Boolean,
    dialogContent: String,
): Boolean {
    // A false flag short-circuits: no config is read and false is returned.
    if (!flag.element) {
        GlobalConfig.dialogContent = null
        return flag.element
    }

    // 获取次数数据
    val repository = feeConfigRepository
    val config = repository.getFeeConfigByFeePoint(feePoint)
    // An unknown fee point gives false with no event posted.
    if (config == null) {
        flag.element = false
        GlobalConfig.dialogContent = null
        return flag.element
    }

    freeConfig = config
    canDownload = config.totalAvailableCount() > 0
    LogUtils.e("test__", "feeConfig", config)
    if (config.totalAvailableCount() <= 0) {
        if (config.rightEnterVipUI) {
            // The event reads GlobalConfig.dialogContent before the clear below, and this branch
            // skips the dialog event even when isShowDialog is set.
            UiEvents.postMainEvent(
                MainEvent(
                    1002,
                    GlobalConfig.dialogContent
                )
            )
            flag.element = true
            GlobalConfig.dialogContent = null
            return flag.element
        }
        if (isShowDialog) {
            // isShare is true only when isShareApp() returns 0.
            val isShare = repository.isShareApp() == 0
            val mainEvent = MainEvent(
                1003,
                config,
                isShare,
                GlobalConfig.dialogContent
            )
            // The dialogContent argument replaces the value the constructor received from
            // GlobalConfig.
            mainEvent.dialogContent = dialogContent
            UiEvents.postMainEvent(mainEvent)
            flag.element = true
            GlobalConfig.dialogContent = null
            return flag.element
        }
        // With no uses left and no event posted, the result is still true.
        flag.element = true
        GlobalConfig.dialogContent = null
        return flag.element
    } else {
        // A use is consumed only when uses remain and isRightConsume is set, and the result is
        // false.
        if (isRightConsume) {
            repository.consumeUnlock(config)
        }
        flag.element = false
        GlobalConfig.dialogContent = null
        return flag.element
    }
}
