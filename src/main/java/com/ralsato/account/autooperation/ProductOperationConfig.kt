package com.ralsato.account.autooperation

/**
 * A channel's product offer: which operations (discount, trial, recall) it runs and the product
 * ids of each discount type.
 */
abstract class ProductOperationConfig(discount: Boolean, trial: Boolean, recall: Boolean) {
    abstract fun getFeatures(): List<String>

    abstract fun getDiscount(type: ProductDiscountType): ProductIdGroup

    abstract fun getButtonText(): String?

    abstract fun getTips(): List<String>

    abstract fun isRecallEnabled(): Boolean

    abstract fun isTrialEnabled(): Boolean

    abstract fun isDiscountEnabled(): Boolean
}
