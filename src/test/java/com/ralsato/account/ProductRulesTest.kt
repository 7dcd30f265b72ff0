/*
 * Exercises ProductDataV2's rules directly on plain objects, with no Android runtime: when a
 * discount counts, which type codes mark a subscription or a permanent product, and whether the
 * discount survives a conversion to the member product form and back.
 */
package com.ralsato.account

import com.ralsato.account.moudle.v2.DiscountData
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.v2.mem.data.toProductData
import com.ralsato.account.v2.mem.data.toProductInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProductRulesTest {

    @Test
    fun discountShowsUntilTheOfferIsUsed() {
        val product = ProductDataV2(pid = 1, price = 30.0, discount = DiscountData(price = 15.0, discountName = "first month"))
        assertTrue(product.isHasDiscount())
        // Marking the offer as used turns the discount off, even though the DiscountData is still
        // attached.
        product.offerUsedStatus = 1
        assertFalse(product.isHasDiscount())
        assertFalse(ProductDataV2(pid = 2, price = 30.0).isHasDiscount())
    }

    @Test
    fun productKindsFollowTypeCodes() {
        val sub = ProductDataV2(pid = 3, productType = 1101, payType = 12)
        assertTrue(sub.isSub())
        assertTrue(sub.isAliSub())
        assertFalse(sub.isPermanent())
        assertTrue(ProductDataV2(productType = 1201).isPermanent())
        assertTrue(ProductDataV2().isEmpty())
    }

    @Test
    fun memberProductRoundTripKeepsTheDiscount() {
        val product = ProductDataV2(pid = 4, productId = "vip_year", price = 98.0, offerUsedStatus = 0,
            discount = DiscountData(price = 68.0, discountType = 2))
        // The round trip goes through toProductInfo and back through toProductData, so a field
        // that either conversion drops fails the asserts below.
        val back = product.toProductInfo().toProductData()
        assertEquals("vip_year", back.productId)
        assertEquals(68.0, back.discount?.price ?: 0.0, 0.0)
        assertTrue(back.isHasDiscount())
    }
}
