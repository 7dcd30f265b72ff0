/*
 * Holds order and purchase-token fields; productId and subscriptionId are nullable, and
 * accountFlag defaults to 0.
 */
package com.ralsato.account.moudle

import androidx.annotation.Keep

@Keep
data class HWBindOrderInfo(
    val type: Int,
    val payOrderId: String,
    val productId: String?,
    val subscriptionId: String?,
    val purchaseToken: String,
    val accountFlag: Int = 0
)
