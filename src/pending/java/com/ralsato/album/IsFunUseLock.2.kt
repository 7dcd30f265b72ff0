/*
 * Decides whether a paid feature stays locked by checking the stored fee configuration for its fee
 * point. It writes the result into the shared flag and also returns it. A missing config, or one
 * with available uses, unlocks the feature. Otherwise the feature stays locked, and the function
 * may post a main UI event. The session id is cleared on every path.
 */
package com.ralsato.album

import app.events.UiEvents
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import kotlin.jvm.internal.Ref

/**
 * 判断功能是否加锁
 *
 * @param flag 是否加锁
 * @param feePoint 功能点名称
 * @param isShowDialog 是否显示付费窗口
 * @param isRightConsume 是否消耗一次可用次数
 * @return flag
 */
private suspend fun isFunUseLock(flag : Ref.BooleanRef ,feePoint: String, isShowDialog: Boolean,isRightConsume: Boolean) : Boolean {
    // If the flag is already false, every lookup is skipped and the flag stays false.
    if (flag.element) {
        val repository = DatabaseProvider.getFeeConfigRepository()
        val config = repository.getFeeConfigByFeePoint(feePoint)
        if (config == null) {
            flag.element = false
        } else {
            if (config.hasAvailableCount()) {
                // A use is consumed only here, and only when isRightConsume is true.
                if (isRightConsume) {
                    repository.consumeUnlock(config)
                }
                flag.element = false
            } else {
                if (config.rightEnterVipUI) {
                    UiEvents.postMainEvent(MainEvent(1002, GlobalConfig.getSessionId()))
                    flag.element = true
                } else {
                    if (isShowDialog) {
                        UiEvents.postMainEvent(
                            MainEvent(
                                1003,
                                config,
                                repository.isShareApp() == 0,
                                GlobalConfig.getSessionId()
                            )
                        )
                        flag.element = true
                    } else {
                        flag.element = true
                    }
                }
            }
        }
    }
    // This also runs when the flag was false on entry.
    GlobalConfig.setSessionId(null)
    return flag.element
}
