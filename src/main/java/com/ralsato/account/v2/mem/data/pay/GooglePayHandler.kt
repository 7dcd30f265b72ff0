/*
 * Starts a channel-3 payment through PayManager for the current order and, on success, has the
 * context query that order's payment status. An empty payInfo reports an error string resource,
 * while a null orderNo or outTradeNo stops silently.
 */
package com.ralsato.account.v2.mem.data.pay

import android.text.TextUtils
import com.ralsato.account.R
import com.ralsato.common_utils.PayManager

class GooglePayHandler : ImageSource2 {

    override fun setLoadListener(context: ChannelPayContext) {
        val data = context.order

        if (TextUtils.isEmpty(data.payInfo)) {
            context.callback?.showErrorRes(
                R.string.mine_pay_error
            )
            return
        }

        // A null orderNo or outTradeNo returns before PayManager is called and without any
        // callback, so the caller gets no failure notice.
        val orderNo = data.orderNo ?: return
        val outTradeNo = data.outTradeNo ?: return

        // The amount is the product price times 100, made an Int, so 12.5 is passed as 1250.
        PayManager.startPay(
            context.activity, 3,
            object : PayManager.PayCallback {
                override fun onSuccess() {
                    context.queryPayStatus(
                        orderNo,
                        outTradeNo,
                        context.callback
                    )
                }

                // A failure is reported with code -1, then the same message is shown.
                override fun onError(errorMsg: String) {
                    context.callback?.onFailure(
                        -1,
                        errorMsg
                    )
                    context.callback?.showError(errorMsg)
                }
            },
            orderNo,
            outTradeNo,
            (context.product.price * 100).toInt(),  //单位为：分
            data.developerPayload ?: ""
        )
    }
}
