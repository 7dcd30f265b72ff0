/*
 * Parses the order's payInfo JSON into a WxPayModel and starts a channel-2 payment with App.WXID
 * and the model's signing fields, querying payment status on success. If WeChat is not installed,
 * or payInfo, orderNo or outTradeNo is null, it returns without notifying the callback.
 */
package com.ralsato.account.v2.mem.data.pay

import com.ralsato.account.App
import com.ralsato.account.moudle.WxPayModel
import com.ralsato.common_ui.dialog.share.ShareAppUtils
import com.ralsato.common_utils.PayManager
import com.google.gson.Gson

class WxPayHandler : ImageSource2 {

    override fun setLoadListener(context: ChannelPayContext) {
        val activity = context.activity
        if (!ShareAppUtils.isWeChatInstalled(activity)) {
            return
        }

        val payInfo = context.order.payInfo ?: return
        // Parsing runs before orderNo and outTradeNo are checked, so malformed JSON throws here
        // even for an order that would stop at those checks.
        val wxModel = Gson().fromJson(payInfo, WxPayModel::class.java)
        val orderNo = context.order.orderNo ?: return
        val outTradeNo = context.order.outTradeNo ?: return

        // A null prepayid is sent as an empty string; the other model fields go through unchanged.
        PayManager.startPay(activity, 2, object : PayManager.PayCallback {
            override fun onSuccess() {
                context.queryPayStatus(
                    orderNo,
                    outTradeNo,
                    context.callback
                )
            }

            // Only onFailure with code -1 is reported; no error message is shown here.
            override fun onError(errorMsg: String) {
                context.callback?.onFailure(
                    -1,
                    errorMsg
                )
            }
        },
            App.WXID,
            wxModel.appid, wxModel.partnerid, wxModel.prepayid ?: "",
            wxModel.noncestr,
            wxModel.timestamp, wxModel.packageX, wxModel.sign
        )
    }
}
