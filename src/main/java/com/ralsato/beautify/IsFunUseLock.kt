/*
 * Decides whether a paid feature stays locked for a fee point by reading its fee config from the
 * database and updating the shared flag in place. While locked, it can post a main event so the UI
 * shows an upgrade or fee dialog. The shared dialog content is cleared on every call.
 */
package com.ralsato.beautify

import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import app.events.UiEvents
import kotlin.jvm.internal.Ref

internal suspend fun isFunUseLock(
    flag: Ref.BooleanRef,
    feePoint: String,
    isShowDialog: Boolean,
    isRightConsume: Boolean
): Boolean {
    // If the flag is already false, nothing is queried and the function returns false.
    if (flag.element) {
        val feeRepo = DatabaseProvider.getFeeConfigRepository()
        val config = feeRepo.getFeeConfigByFeePoint(feePoint)
        // A fee point with no config counts as unlocked.
        if (config == null) {
            flag.element = false
        } else if (config.hasAvailableCount()) {
            // A use is consumed only when the caller asks for it. Otherwise the check only reads.
            if (isRightConsume) feeRepo.consumeUnlock(config)
            flag.element = false
        } else if (config.rightEnterVipUI) {
            UiEvents.postMainEvent(
                MainEvent(
                    1002,
                    GlobalConfig.dialogContent
                )
            )
            flag.element = true
        } else if (!isShowDialog) {
            flag.element = true
        } else {
            val isShareClosed = feeRepo.isShareApp() == 0
            UiEvents.postMainEvent(
                MainEvent(
                    1003, config,
                    isShareClosed,
                    GlobalConfig.dialogContent
                )
            )
            flag.element = true
        }
    }
    GlobalConfig.dialogContent = null
    return flag.element
}
