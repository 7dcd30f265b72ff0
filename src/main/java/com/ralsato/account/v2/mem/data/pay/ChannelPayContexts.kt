package com.ralsato.account.v2.mem.data.pay

import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.moudle.v2.PayStatusModel

/** The payment handlers answer the purchase's status callback as context.callback. */
val ChannelPayContext.callback: BaseHelper.BaseCallback<PayStatusModel>?
    get() = payStatusCallback
