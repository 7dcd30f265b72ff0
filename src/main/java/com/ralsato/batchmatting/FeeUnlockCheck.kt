package com.ralsato.batchmatting

import app.events.UiEvents
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount

/**
 * 检查某个 fee point 对应的功能是否被锁定。
 *
 * 检查流程：
 *  1. 若 isFunctionAvailable=false，直接返回 false。
 *  2. 从数据库读取该点位的配置；无配置则返回 false。
 *  3. 若配置仍有可用次数（hasAvailableCount）：按需消耗一次，返回 false。
 *  4. 若配置要求直接进入 VIP 页（rightEnterVipUI=true）：发送进入 VIP 页的事件，返回 true。
 *  5. 若 isShowDialog=false：返回 true。
 *  6. 否则发送打开对话框的事件，返回 true。
 *  每条路径最后都会清空 GlobalConfig.dialogContent。
 *
 * @param isFunctionAvailable 为 false 时不做检查，直接返回 false
 * @param feePoint            点位标识
 * @param isShowDialog        没有可用次数时是否发送打开对话框的事件
 * @param isRightConsume      有可用次数时是否消耗一次
 * @return                    true 表示功能被锁定，false 表示可以继续
 */
suspend fun isFunUseLock(
    isFunctionAvailable: Boolean,
    feePoint: String,
    isShowDialog: Boolean,
    isRightConsume: Boolean = true
): Boolean {
    // The labelled run makes every early exit fall through to the payload clear below.
    val isLocked = run check@{
        if (!isFunctionAvailable) return@check false

        val feeRepo = DatabaseProvider.getFeeConfigRepository()
        val config = feeRepo.getFeeConfigByFeePoint(feePoint) ?: return@check false

        // A default call consumes one count. No count is consumed when locked.
        if (config.hasAvailableCount()) {
            if (isRightConsume) {
                feeRepo.consumeUnlock(config)
            }

            return@check false
        }

        // This comes before the isShowDialog check, so the VIP event is posted even when
        // isShowDialog is false.
        if (config.rightEnterVipUI) {
            // 带着暂存数据进入 VIP 页。
            UiEvents.postMainEvent(
                MainEvent(
                    1002,
                    GlobalConfig.dialogContent
                )
            )

            return@check true
        }

        if (!isShowDialog) {
            return@check true
        }

        // isShareApp() 返回 0 时作为对话框的标志传入。
        val isFirstTime = feeRepo.isShareApp() == 0

        // 带着配置和暂存数据打开对话框。
        UiEvents.postMainEvent(
            MainEvent(
                1003, config, isFirstTime,
                GlobalConfig.dialogContent
            )
        )

        true
    }

    // The events above read the payload before this clears it, on every path.
    GlobalConfig.dialogContent = null
    return isLocked
}
