package com.ralsato.autooperation

/**
 * The package discount for the current user (see AutoOperation.packageDiscount), for the pay
 * prompts.
 */
object HuaweiSubscriptionApi {
    fun getPackageDiscount(): Configs.PackageDiscount? = AutoOperation.packageDiscount
    val subscribeTag: String get() = AutoOperation.subscribeTag
}
