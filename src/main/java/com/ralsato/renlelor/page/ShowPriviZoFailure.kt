/*
 * Toasts the result message, dismisses the loading dialog, then shows the page's
 * generation-failure state.
 */
package com.ralsato.renlelor.page

import com.blankj.utilcode.util.ToastUtils
import com.ralsato.material.utils.PriviZoApi

internal fun PictureToPicturePage.showPriviZoFailure(result: PriviZoApi.PriviZoResult) {
    ToastUtils.showShort(result.msg)
    loadingDialog.dismiss()
    showGenerationFailure()
}
