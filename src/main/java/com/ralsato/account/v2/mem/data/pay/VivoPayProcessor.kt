/*
 * Pays by calling PayManager.pay with the value 5 and payInfo. On success it waits five seconds in
 * the activity's lifecycleScope, then calls queryPayStatus on the main thread. If the activity is
 * already destroyed, it queries at once instead. Errors reach the callback as failure -1 plus a
 * message.
 */
package com.ralsato.account.v2.mem.data.pay

import androidx.lifecycle.lifecycleScope
import com.ralsato.common_utils.PayManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VivoPayProcessor : ImageSource2 {

    override fun setLoadListener(context: ChannelPayContext) {
        // Null fields return early without notifying the callback.
        val orderNo = context.order.orderNo ?: return
        val outTradeNo = context.order.outTradeNo ?: return
        val payInfo = context.order.payInfo ?: return

        PayManager.pay(
            context.activity,
            5,
            object : PayManager.PayCallback {
                override fun onError(errorMsg: String) {
                    context.payStatusCallback?.onFailure(-1, errorMsg)
                    context.payStatusCallback?.onMessage(errorMsg.toString())
                }

                override fun onSuccess() {

                    if (!context.activity.isDestroyed) {
                        // Wait before querying so the payment result has time to settle
                        context.activity.lifecycleScope.launch(Dispatchers.IO) {
                            // 5 * 1000 ms is 5000 ms; if the activity is destroyed during this
                            // wait, lifecycleScope is cancelled and no query runs.
                            delay(5 * 1000)
                            // The query and its callback run back on the main thread, not on IO.
                            withContext(Dispatchers.Main) {
                                context.queryPayStatus
                                    .invoke(orderNo, outTradeNo, context.payStatusCallback)

                            }
                        }
                    } else {
                        // A destroyed activity's lifecycleScope would not run the delayed query,
                        // so it is called directly.
                        context.queryPayStatus
                            .invoke(orderNo, outTradeNo, context.payStatusCallback)

                    }

                }
            },
            payInfo
        )


    }
}
