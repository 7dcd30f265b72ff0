/*
 * Toasts the result's message and dismisses the loading dialog.
 */
package com.ralsato.renlelor.page

import com.blankj.utilcode.util.ToastUtils
import com.ralsato.material.utils.PriviZoApi

fun RenleLorPage.showImageError(result: PriviZoApi.PriviZoResult) {
    ToastUtils.showShort(result.msg)
    peekLoadingDialog().dismiss()
}
