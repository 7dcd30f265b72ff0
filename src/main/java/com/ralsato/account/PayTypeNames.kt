package com.ralsato.account

/** The purchase-record list shows the same payment-type label as the record detail page. */
fun getPayTypeName(payType: Int?): String = payType?.payTypeString ?: ""
