/*
 * Product entry holding its price as text; title and subTitle may be null, and priceCurrencyCode
 * defaults to ￥.
 */
package com.ralsato.account.moudle.v2

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class WeekDialogProductData(
    val id: String,
    val title: String?,
    val price: String,
    val subTitle: String?,
    /*
    是否是订阅产品
     */
    val isSub: Boolean,
    val priceCurrencyCode: String? = "￥"
)
