/*
 * Decides whether a fee-controlled feature stays locked for one fee point. The caller's BooleanRef
 * is both the starting state and the result. When the ref starts true, the fee config decides: a
 * config with available count unlocks the feature and can consume one use, while a config without
 * count keeps it locked and may post a main event for the UI. GlobalConfig.dialogContent is read
 * for those events and cleared before every return.
 */
package com.ralsato.knockout.pager.home

import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import app.events.UiEvents
import kotlin.jvm.internal.Ref

suspend fun isFunUseLock(
    flag: Ref.BooleanRef,
    feePoint: String,
    isShowDialog: Boolean,
    isRightConsume: Boolean
): Boolean {
    // A false ref skips every check and returns false; only the clearing of dialogContent still
    // happens.
    if (flag.element) {
        val repo = DatabaseProvider.getFeeConfigRepository()
        var useConfig = repo.getFeeConfigByFeePoint(feePoint)
        // When the fee point has no config, the feature unlocks.
        if (useConfig == null) {
            flag.element = false
        } else {
            val hasCount: Boolean = useConfig.hasAvailableCount()
            if (hasCount) {
                // A use is consumed only when the caller asks for it; either way the feature
                // unlocks.
                if (isRightConsume) {
                    repo.consumeUnlock(useConfig)
                }
                flag.element = false
            } else {
                if (useConfig.rightEnterVipUI) {
                    UiEvents.postMainEvent(
                        MainEvent(
                            1002,
                            GlobalConfig.dialogContent
                        )
                    )
                    flag.element = true
                } else {
                    if (!isShowDialog) {
                        flag.element = true
                    } else {
                        // showVipPage is true only when isShareApp returns 0.
                        val showVipPage = when (repo.isShareApp()) {
                            0 -> true
                            else -> false
                        }
                        val feeType = GlobalConfig.dialogContent
                        UiEvents.postMainEvent(
                            MainEvent(
                                1003,
                                useConfig,
                                showVipPage,
                                feeType
                            )
                        )
                        flag.element = true
                    }
                }
            }
        }
    }
    // This is cleared on every path, so a later check can't reuse stale dialog content.
    GlobalConfig.dialogContent = null
    return flag.element
}
