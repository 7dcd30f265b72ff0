/*
 * Starts a payment for the context's order by calling PayManager.pay with the value 1 plus
 * payInfo, orderNo and outTradeNo. An empty payInfo is reported through a toast and the callback
 * instead of paying. SDK success only triggers queryPayStatus, so the callback learns the final
 * outcome from that query.
 */
package com.ralsato.account.v2.mem.data.pay

import android.text.TextUtils
import com.ralsato.account.R
import com.ralsato.common_utils.PayManager
import app.events.UiEvents

class CheckedPayProcessor : ImageSource2 {

    override fun setLoadListener(context: ChannelPayContext) {
        val data = context.order
        // TextUtils.isEmpty is true for both null and empty, so both cases fail with code -1.
        if (TextUtils.isEmpty(data.payInfo)) {
            UiEvents.showToastRes(R.string.mine_pay_error)
            context.payStatusCallback?.onFailure(
                -1,
                context.activity.getString(R.string.mine_pay_error)
            )
            return
        }
        // A missing orderNo or outTradeNo returns silently, and the callback is never told.
        val orderNo = data.orderNo ?: return
        val outTradeNo = data.outTradeNo ?: return
        val payInfo = data.payInfo ?: return

        PayManager.pay(
            context.activity,
            1,
            object : PayManager.PayCallback {
                override fun onError(errorMsg: String) {

                    // The failure code is always -1, and the SDK text is sent again as a message.
                    context.payStatusCallback?.onFailure(-1, errorMsg)
                    context.payStatusCallback?.onMessage(errorMsg.toString())
                }

                override fun onSuccess() {
                    context.queryPayStatus
                        .invoke(orderNo, outTradeNo, context.payStatusCallback)
                }
            },
            payInfo,
            orderNo,
            outTradeNo
        )


    }
}
