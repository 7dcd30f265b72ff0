/*
 * Decides whether the feature at feePoint is blocked (true) or allowed (false), reading its fee
 * config and posting events for the blocked cases. In every case it clears
 * GlobalConfig.dialogContent afterwards.
 */
package com.ralsato.album

import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import events.postMainEvent

suspend fun Boolean.isFunUseLock(
    feePoint: String,
    isShowDialog: Boolean,
    isRightConsume: Boolean,
) = let {
    // A false receiver skips the lookup entirely and allows use.
    if (it) {
        val feeConfigRepository = DatabaseProvider.getFeeConfigRepository()
        val config = feeConfigRepository.getFeeConfigByFeePoint(feePoint)
        when {
            config == null -> {
                //没有找到，放行
                false
            }
            config.hasAvailableCount() -> {
                //还有剩余次数，完全放行
                if (isRightConsume) {
                    // Only isRightConsume spends a remaining use; otherwise this is just a check.
                    feeConfigRepository.consumeUnlock(config)
                }
                false
            }
            config.rightEnterVipUI -> {
                //跳转vip页面
                postMainEvent(MainEvent(1002, GlobalConfig.dialogContent))
                true
            }
            isShowDialog.not() -> {
                //不弹窗、禁止使用
                true
            }
            else -> {
                //弹窗
                postMainEvent(
                    MainEvent(1003, config,
                        feeConfigRepository.isShareApp() == 0, GlobalConfig.dialogContent)
                )
                true
            }
        }
    } else false
}.apply {
    // Runs after the decision, so the posted events still carry the dialog content; the field is
    // cleared even when the receiver is false.
    GlobalConfig.dialogContent = null
}
