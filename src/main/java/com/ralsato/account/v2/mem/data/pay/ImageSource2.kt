package com.ralsato.account.v2.mem.data.pay

/** One payment channel: starts the payment of the order that the context carries. */
interface ImageSource2 {
    fun setLoadListener(context: ChannelPayContext)
}
