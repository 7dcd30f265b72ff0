/*
 * Toasts the message of a task-queue response and then closes the activity's loading dialog,
 * skipping the dismiss when none exists.
 */
package com.ralsato.funindividuation

import com.blankj.utilcode.util.ToastUtils
import com.ralsato.material.utils.PriviZoApi

suspend fun dismissAfterTaskMessage2(
    msgResult: PriviZoApi.TaskQueueBody,
    aIBgPresetActivity: AIBgPresetActivity
) {
    ToastUtils.showShort(msgResult.message)
    AIBgPresetActivity.getLoadingDialogOf(aIBgPresetActivity)?.dismiss()
}
