/*
 * Looks up the fee configuration for a fee point and records it on the page. It then returns the
 * shared flag, after writing the flag back. The result is false when the flag was already false,
 * when no configuration exists or when uses remain. It is true when it posts a 1002 or 1003 main
 * event or when no dialog is wanted. Every path clears GlobalConfig.dialogContent.
 */
package com.ralsato.renlelor.page

import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.totalAvailableCount
import app.events.UiEvents
import kotlin.jvm.internal.Ref

suspend fun RenleLorPage.runFeeGatedAction(
    flag: Ref.BooleanRef,
    feePoint: String,
    isShowDialog: Boolean,
    isRightConsume: Boolean,
    dialogContent: String
): Boolean {
    val canExecuteResult = flag.element
    if (!canExecuteResult) {
        GlobalConfig.dialogContent = null
        return canExecuteResult
    }
    val feeRepository = DatabaseProvider.feeConfigRepository
    val feeConfig = feeRepository.getFeeConfigByFeePoint(feePoint)
    if (feeConfig == null) {
        flag.element = false
        GlobalConfig.dialogContent = null
        return false
    }
    setFeeConfig(feeConfig)
    // Free uses alone set this, so freeAvailableCount 2 gives true.
    setFlagSetting(feeConfig.freeAvailableCount > 0)
    // With uses left, one is consumed only when isRightConsume is set.
    return if (feeConfig.totalAvailableCount() > 0) {
        if (isRightConsume) {
            feeRepository.consumeUnlock(feeConfig)
        }
        flag.element = false
        GlobalConfig.dialogContent = null
        flag.element
    } else if (feeConfig.rightEnterVipUI) {
        UiEvents.postMainEvent(MainEvent(1002, GlobalConfig.getFromSource()))
        flag.element = true
        GlobalConfig.dialogContent = null
        flag.element
    } else if (!isShowDialog) {
        flag.element = true
        GlobalConfig.dialogContent = null
        flag.element
    } else {
        // isShowInviteUI is true when isShareApp returns 0, and the caller's dialogContent is
        // carried on the event.
        val isShowInviteUI = feeRepository.isShareApp() == 0
        val event = MainEvent(1003, feeConfig, isShowInviteUI, GlobalConfig.getFromSource())
        event.dialogContent = dialogContent
        UiEvents.postMainEvent(event)
        flag.element = true
        GlobalConfig.dialogContent = null
        flag.element
    }
}
