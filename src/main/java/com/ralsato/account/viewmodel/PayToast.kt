/*
 * Shows short toasts from string resources through ToastUtils, including the payment-success
 * message.
 */
package com.ralsato.account.viewmodel

import com.blankj.utilcode.util.ToastUtils
import com.ralsato.account.R

/** The purchase screens' short toasts. */
object PayToast {
    fun show(resId: Int) {
        ToastUtils.showShort(resId)
    }

    fun onPaySuccess() {
        show(R.string.mine_pay_success)
    }
}
