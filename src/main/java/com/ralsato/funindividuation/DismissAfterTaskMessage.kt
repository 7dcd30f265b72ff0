/*
 * Shows the task-queue response message as a short toast, then dismisses the activity's loading
 * dialog if one exists.
 */
package com.ralsato.funindividuation

import com.blankj.utilcode.util.ToastUtils
import com.ralsato.material.utils.PriviZoApi

suspend fun dismissAfterTaskMessage(
    msgResult: PriviZoApi.TaskQueueBody,
    aIBgPresetActivity: AIBgPresetActivity
) {
    ToastUtils.showShort(msgResult.message)
    AIBgPresetActivity.getLoadingDialogOf(aIBgPresetActivity)?.dismiss()
}
