/*
 * Pays by calling PayManager.pay with the value 4 and only payInfo, then asks queryPayStatus for
 * the order's result on success. SDK errors reach the callback as failure -1 plus a message.
 */
package com.ralsato.account.v2.mem.data.pay

import com.ralsato.common_utils.PayManager

class SimplePayProcessor : ImageSource2 {

    override fun setLoadListener(context: ChannelPayContext) {
        // If any of these fields is null, the method ends with no payment and no callback.
        val orderNo = context.order.orderNo ?: return
        val outTradeNo = context.order.outTradeNo ?: return
        val payInfo = context.order.payInfo ?: return

        PayManager.pay(
            context.activity,
            4,
            object : PayManager.PayCallback {
                override fun onError(errorMsg: String) {
                    context.payStatusCallback?.onFailure(-1, errorMsg)
                    context.payStatusCallback?.onMessage(errorMsg.toString())
                }

                override fun onSuccess() {
                    context.queryPayStatus
                        .invoke(orderNo, outTradeNo, context.payStatusCallback)
                }
            },
            payInfo
        )

    }
}
