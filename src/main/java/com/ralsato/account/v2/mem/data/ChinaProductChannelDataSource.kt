/*
 * Adjusts a fetched product list based on the build channel. Outside the Huawei SDK build, it
 * flags products the user already has records for as offer-used and returns the same list. Inside
 * that build, it hands filtering to the app's login provider when one is set. Any exception falls
 * back to the unchanged input list.
 */
package com.ralsato.account.v2.mem.data

import com.ralsato.account.App
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.common_utils.ChannelUtils

class ChinaProductChannelDataSource : ProductProcessor {
    override suspend fun processProducts(products: List<ProductDataV2>): List<ProductDataV2> {
        return try {
            if (!ChannelUtils.isHuaweiSdk()) {
                markOfferUsedStatus(products)
                products
            } else {
                val loginProvider = App.loginProvider
                if (loginProvider == null) {
                    products
                } else {
                    val result = loginProvider.filterProducts(products)
                    // No data returned: keep the original list
                    if (result == null) {
                        products 
                    } else {
                        result
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            products
        }
    }

    // Marks products whose offer has already been used (OfferUsedStatus = 1)
    fun markOfferUsedStatus(products: List<ProductDataV2>) {
        products.forEach { product ->
            val records = LoginHelper.productRecords
            // Products are matched by productId key. A null record map leaves every status
            // untouched. The objects are changed in place, so the caller's list carries the flag.
            if (records != null && records.containsKey(product.productId)) {
                product.offerUsedStatus = 1
            }
        }
    }
    
}
