/*
 * Decides whether a batch run starts at once or is routed through onBatchLocked, based on a
 * fee-point record read from the database. When the flag is set, the quota lookup is skipped;
 * otherwise the lookup runs on the IO dispatcher, may post one UI event and yields a skip
 * decision. The shared GlobalConfig.dialogContent is attached to any posted event and then reset
 * to null.
 */
package com.ralsato.batchmatting

import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import app.events.UiEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * BatchMattingActivity.checkAndStartBatch
 *
 * 批量处理前的额度与 Vip 判断：
 *   - CUtils.isMmkvFlagSet() 为 true 直接跳过额度检查；否则读 FeeConfig
 *   - 找不到配置或仍有可用次数：放行；
 *   - 无可用次数：根据 rightEnterVipUI 跳 VIP 或发出 Vip 对话框事件，视为受限。
 *
 * 检查结束时调用 GlobalConfig.clearListener(null) 复位；
 * 放行时直接开始批量处理，受限时把开始动作交给 onBatchLocked。
 */
suspend fun BatchMattingActivity.checkAndStartBatch(list: ArrayList<ImageBean>) {
    // 标志为 true 时跳过额度检查
    var needCheck = true
    // If reading the flag throws, needCheck stays true, so the quota check still runs.
    try {
        needCheck = !CUtils.isMmkvFlagSet()
    } catch (e: Exception) {
    }
    val feePoint = "batch_cutout_max_count"
    val rightConsume = false
    val showDialogAfterConsumeFail = true
    val shouldSkip = withContext(Dispatchers.IO) {
        var skip = false
        if (needCheck) {
            val repository = DatabaseProvider.getFeeConfigRepository()
            var feeConfig = repository.getFeeConfigByFeePoint(feePoint)
            if (feeConfig == null) {
                // 找不到配置：直接放行
                skip = false
            } else {
                // Once the quota is used up, each of the later branches sets skip to true and
                // posts at most one event.
                if (feeConfig.hasAvailableCount()) {
                    // 有可用次数 → 直接放行，按需消耗
                    if (rightConsume) {
                        repository.consumeUnlock(feeConfig)
                    }
                    skip = false
                } else if (feeConfig.rightEnterVipUI) {
                    // 额度用尽 + 直接进会员界面
                    UiEvents.postMainEvent(
                        MainEvent(
                            1002,
                            GlobalConfig.dialogContent
                        )
                    )
                    skip = true
                } else if (!showDialogAfterConsumeFail) {
                    skip = true
                } else {
                    // 额度用尽 → 发出弹窗事件
                    val notShare = repository.isShareApp() == 0
                    UiEvents.postMainEvent(
                        MainEvent(
                            1003,
                            feeConfig,
                            notShare,
                            GlobalConfig.dialogContent
                        )
                    )
                    skip = true
                }
            }
        }
        // This reset comes after the events above have read the value, so the value does not carry
        // over into a later check.
        GlobalConfig.dialogContent = null
        skip
    }
    // When the batch is locked, startBatch is not run here; it is handed to onBatchLocked as a
    // callback.
    if (shouldSkip) {
        onBatchLocked { startBatch(list) }
    } else {
        startBatch(list)
    }
}
