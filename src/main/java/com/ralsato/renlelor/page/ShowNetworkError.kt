/*
 * Toasts the no-network string with " net" appended, then dismisses the loading dialog.
 */
package com.ralsato.renlelor.page

import com.blankj.utilcode.util.ToastUtils

fun RenleLorPage.showNetworkError() {
    ToastUtils.showShort(getString(com.ralsato.common_utils.R.string.error_no_network) + " net")
    peekLoadingDialog().dismiss()
}
