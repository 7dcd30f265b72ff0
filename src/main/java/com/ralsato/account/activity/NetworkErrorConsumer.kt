/*
 * Reports any failure passed to it as a short no-network toast, whatever the throwable's kind or
 * message.
 */
package com.ralsato.account.activity

import com.blankj.utilcode.util.ToastUtils
import com.ralsato.account.R
import io.reactivex.rxjava3.functions.Consumer

object NetworkErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        showNetworkError(it)
    }

    private fun showNetworkError(it: Throwable) {
        ToastUtils.showShort(R.string.error_no_network)
    }
}
