/*
 * Carries one order's payment inputs to a processor: the host activity, product and order, an
 * optional status callback, and the functions that query the payment result.
 */
package com.ralsato.account.v2.mem.data.pay

import androidx.appcompat.app.AppCompatActivity
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.moudle.v2.OrderData
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.moudle.v2.ProductDataV2

/**
 * The processors shown pass orderNo, then outTradeNo, as the two strings of queryPayStatus.
 */
data class ChannelPayContext(
    val activity: AppCompatActivity,
    val product: ProductDataV2,
    val order: OrderData,
    val payStatusCallback: BaseHelper.BaseCallback<PayStatusModel>?,
    val queryPayStatus: (String, String, BaseHelper.BaseCallback<PayStatusModel>?) -> Unit,
    val queryXiaomiPayStatus: (OrderData, BaseHelper.BaseCallback<PayStatusModel>?) -> Unit
)
