/*
 * Runs the same lock decision as isFunUseLock, written inline, for the fixed fee point
 * old_photo_fix_save with dialog display and consumption turned off. The starting state comes from
 * CUtils.isMmkvFlagSet, which is read on the calling dispatcher, and the repository checks run on
 * Dispatchers.IO. It returns true when the feature stays locked and false when it may proceed.
 * GlobalConfig.dialogContent is cleared on every path through the IO block.
 */
package com.ralsato.knockout.pager.home

import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import app.events.UiEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun photoRestorationCheck(): Boolean {
    var flag = true
    try {
        // A set flag makes flag false, so the function returns false after clearing dialogContent;
        // if the read throws, flag stays true and the full check runs.
        flag = !CUtils.isMmkvFlagSet()
    } catch (e: Exception) {
        // 读取失败时保持默认值 true
    }
    // The repository calls and event posting run on Dispatchers.IO, and the block's last
    // expression, flag, is the return value.
    return withContext(Dispatchers.IO) {
        val feePoint = "old_photo_fix_save"
        val isShowDialog = false
        // With isRightConsume false, an available count is only checked and never consumed; with
        // isShowDialog false, the code-1003 event is not posted.
        val isRightConsume = false

        if (flag) {
            val repo = DatabaseProvider.getFeeConfigRepository()
            var useConfig = repo.getFeeConfigByFeePoint(feePoint)
            if (useConfig == null) {
                flag = false
            } else {
                val hasCount: Boolean = useConfig.hasAvailableCount()
                if (hasCount) {
                    if (isRightConsume) {
                        repo.consumeUnlock(useConfig)
                    }
                    flag = false
                } else {
                    // Event 1002 carries the current dialogContent, which is read here before it
                    // is cleared below.
                    if (useConfig.rightEnterVipUI) {
                        UiEvents.postMainEvent(
                            MainEvent(
                                1002,
                                GlobalConfig.dialogContent
                            )
                        )
                        flag = true
                    } else {
                        // Example: a config with no available count and rightEnterVipUI false
                        // returns true here, with no event posted.
                        if (!isShowDialog) {
                            flag = true
                        } else {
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
                            flag = true
                        }
                    }
                }
            }
        }

        GlobalConfig.dialogContent = null
        flag
    }
}
