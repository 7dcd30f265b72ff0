/*
 * Toasts the queue body's message, dismisses the loading dialog, then shows the generation-failure
 * state.
 */
package com.ralsato.renlelor.page

import com.blankj.utilcode.util.ToastUtils
import com.ralsato.material.utils.PriviZoApi

internal fun PictureToPicturePage.showTaskQueueFailure(data: PriviZoApi.TaskQueueBody) {
    ToastUtils.showShort(data.message)
    loadingDialog.dismiss()
    showGenerationFailure()
}
