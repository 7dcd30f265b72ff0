/*
 * Gates the batch cutout screen behind two fee points, one for import and one for save, as an
 * extension on PagerHome1. After an optional 500 ms wait and a route-map shortcut, it loads both
 * configs and appends the feature label to the shared fromText. It navigates only when both
 * configs have available count. Otherwise it posts a code-1003 event for the first config that
 * lacks count, and stores a resume callback and a suspend check on the host so navigation can run
 * later.
 */
package com.ralsato.knockout.pager.home

import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.knockout.R
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import com.ralsato.material.utils.LabelFormatter
import app.events.UiEvents
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.config4.ComponentNavigator

// 批量抠图：校验费控并导航
suspend fun PagerHome1.batchCutoutFlow(
    act: AppCompatActivity?,
    fromText: Ref.ObjectRef<String>
) {
    // 带 current_action 启动时先等待 500ms
    val action = act?.intent?.getStringExtra("current_action") ?: ""
    if (action.isNotEmpty()) {
        kotlinx.coroutines.delay(500)
    }
    // When the route map's CC_NULL_KEY entry is true, the fee checks are skipped and the screen
    // opens at once with fromText unchanged.
    val isTestUserKey = ComponentNavigator.buildUserCenterRoute()["CC_NULL_KEY"] as Boolean
    if (isTestUserKey) {
        ComponentNavigator.openBatchCutout(fromText.element)
        return
    }
    val repo = DatabaseProvider.getFeeConfigRepository()
    val importConfig = repo.getFeeConfigByFeePoint("batch_cutout_import")
    val saveConfig = repo.getFeeConfigByFeePoint("batch_cutout_save")
    val shareAppState = repo.isShareApp()
    val showVipPage = when (shareAppState) {
        0 -> true
        else -> false
    }
    // Clearing the callback first stops a callback from an earlier run firing after this one; it
    // stays null unless a lock is found below.
    this.onResumeCallback = null
    // If either config is missing, no label is appended, no event is posted and no navigation
    // happens.
    if (importConfig != null && saveConfig != null) {
        // fromText is a shared ref, so the caller sees the appended label, and each call appends
        // it again. act is used before hostActivity, and the !! throws if both are null.
        fromText.element = fromText.element +
                LabelFormatter.format(
                    (act ?: hostActivity)!!,
                    R.string.home_fun_btn_batch_cutout,
                    Locale.CHINA
                )
        if (importConfig.hasAvailableCount() && saveConfig.hasAvailableCount()) {
            ComponentNavigator.openBatchCutout(fromText.element)
        } else {
            // Import is checked first, so when both points lack count, only the import event is
            // posted and HomeUnlockCheckSuspend2 is stored.
            if (!importConfig.hasAvailableCount()) {
                UiEvents.postMainEvent(
                    MainEvent(
                        1003,
                        importConfig, showVipPage
                    )
                )
                onResumeCallback = { ComponentNavigator.openBatchCutout(fromText.element) }
                this.suspendCheckRef.value = HomeUnlockCheckSuspend2()
            } else if (!saveConfig.hasAvailableCount()) {
                UiEvents.postMainEvent(
                    MainEvent(
                        1003,
                        saveConfig, showVipPage
                    )
                )
                onResumeCallback = { ComponentNavigator.openBatchCutout(fromText.element) }
                this.suspendCheckRef.value = HomeUnlockCheckSuspend4()
            }
        }
    }
}
