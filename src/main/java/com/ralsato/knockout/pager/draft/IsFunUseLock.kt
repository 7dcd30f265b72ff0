/*
 * Decides whether a fee point stays locked and returns true when it does. It may post a main event
 * 1002 or 1003 to show an unlock prompt, and it clears GlobalConfig.dialogContent before either
 * return.
 */
package com.ralsato.knockout.pager.draft

import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import app.events.UiEvents
import kotlin.jvm.internal.Ref

internal suspend fun isFunUseLock(
    isNormalFlag: Ref.BooleanRef,
    feePoint: String,
    isShowDialog: Boolean,
    isRightConsume: Boolean
): Boolean {
    // A false flag skips the lookup and reports unlocked.
    if (!isNormalFlag.element) {
        GlobalConfig.dialogContent = null
        return isNormalFlag.element
    }

    val feeConfigRepository = DatabaseProvider.feeConfigRepository
    val feeConfig = feeConfigRepository.getFeeConfigByFeePoint(feePoint)

    when {
        // No config for this fee point means it is treated as unlocked.
        feeConfig == null -> {
            isNormalFlag.element = false
        }
        feeConfig.hasAvailableCount() -> {
            // The free use is consumed only when the caller asks.
            if (isRightConsume) {
                feeConfigRepository.consumeUnlock(feeConfig)
            }
            isNormalFlag.element = false
        }
        feeConfig.rightEnterVipUI -> {
            UiEvents.postMainEvent(MainEvent(1002, GlobalConfig.dialogContent))
            isNormalFlag.element = true
        }
        // Locked, but no dialog is posted.
        !isShowDialog -> {
            isNormalFlag.element = true
        }
        else -> {
            // The event carries whether isShareApp() returned 0.
            val isShareApp = feeConfigRepository.isShareApp() == 0
            UiEvents.postMainEvent(
                MainEvent(1003, feeConfig, isShareApp, GlobalConfig.dialogContent)
            )
            isNormalFlag.element = true
        }
    }

    GlobalConfig.dialogContent = null
    return isNormalFlag.element
}
