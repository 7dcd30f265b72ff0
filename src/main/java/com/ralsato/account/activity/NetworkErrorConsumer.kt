package com.ralsato.account.activity

import com.blankj.utilcode.util.ToastUtils
import com.ralsato.account.R
import functions.ValueConsumer

/**
 * Every load failure shows the same no-network toast, whatever the cause.
 */
object NetworkErrorConsumer : ValueConsumer<Throwable> {
    override fun accept(it: Throwable) {
        showNetworkError(it)
    }

    private fun showNetworkError(it: Throwable) {
        ToastUtils.showShort(R.string.error_no_network)
    }
}
