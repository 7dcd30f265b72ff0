/*
 * Starts a channel-3 product payment keyed by the order's outTradeNo and productId, then on
 * success hands the whole order to queryXiaomiPayStatus. A null outTradeNo returns without any
 * callback, and a missing productId or developerPayload is sent as an empty string.
 */
package com.ralsato.account.v2.mem.data.pay

import com.ralsato.common_utils.PayManager

class GoogleProductPayHandler : ImageSource2 {

    override fun setLoadListener(context: ChannelPayContext) {
        val appCloudId = context.order.outTradeNo ?: return

        PayManager.startPay(
            context.activity, 3,
            object : PayManager.PayCallback {
                override fun onSuccess() {
                    context.queryXiaomiPayStatus(
                        context.order,
                        context.callback
                    )
                }

                // Shows the error, reports code -1, then calls onFinish; the success path calls
                // none of these.
                override fun onError(errorMsg: String) {
                    context.callback?.showError(errorMsg)

                    context.callback?.onFailure(
                        -1,
                        errorMsg
                    )

                    context.callback?.onFinish()
                }
            }, appCloudId,
            context.order.productId ?: "", //商品编号
            context.order.developerPayload ?: ""
        )
    }
}
