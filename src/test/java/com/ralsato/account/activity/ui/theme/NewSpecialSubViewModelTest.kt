/*
 * Drives NewSpecialSubViewModel through setProducts, selectProduct and setShowDiscount, and reads
 * getState after each step, using one plain product and one discounted product.
 */
package com.ralsato.account.activity.ui.theme

import com.ralsato.account.moudle.v2.DiscountData
import com.ralsato.account.moudle.v2.ProductDataV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The special-offer sheet: which product is selected and when the end-of-trial reminder shows. */
class NewSpecialSubViewModelTest {
    private val plain = ProductDataV2(pid = 1, price = 30.0)
    private val discounted = ProductDataV2(pid = 2, price = 98.0, discount = DiscountData(price = 68.0))

    @Test
    fun theReminderShowsOnlyForADiscountedProductAndLosesItsCheckWhenHidden() {
        val model = NewSpecialSubViewModel()
        model.setProducts(listOf(plain, discounted))
        assertSame(plain, model.getState().selectedProduct)
        assertFalse(model.getState().showReminder)

        model.selectProduct(1)
        // With the discounted product selected and setShowDiscount(true), the reminder shows and
        // starts checked.
        model.setShowDiscount(true)
        assertTrue(model.getState().showReminder)
        assertTrue(model.getState().reminderChecked)

        model.selectProduct(0)
        assertFalse(model.getState().showReminder)
        assertFalse(model.getState().reminderChecked)
    }

    @Test
    fun aSelectionOutsideTheNewListFallsBackToTheFirstProduct() {
        val model = NewSpecialSubViewModel()
        model.setProducts(listOf(plain, discounted))
        model.selectProduct(1)
        // Index 5 lies beyond the two-product list, so the selection stays at 1.
        model.selectProduct(5)
        assertEquals(1, model.getState().selectedProductIndex)

        // Replacing the list with one product puts the old index 1 out of range, so the selection
        // falls back to index 0. That is the discounted product, and the reminder shows without
        // another setShowDiscount call.
        model.setProducts(listOf(discounted))
        assertEquals(0, model.getState().selectedProductIndex)
        assertSame(discounted, model.getState().selectedProduct)
        assertTrue(model.getState().showReminder)
    }
}
