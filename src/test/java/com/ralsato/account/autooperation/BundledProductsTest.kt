package com.ralsato.account.autooperation

import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** With no product list stored by a sync, the product cache falls back to the app's bundled lists. */
@RunWith(RobolectricTestRunner::class)
class BundledProductsTest {
    @Test
    fun withoutAStoredListTheBundledProductsAreUsed() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Utils.init(app)
        MMKV.initialize(app)
        ProductCache.allProducts = null
        ProductCache.xmProducts = null

        assertEquals(listOf("vip_month", "vip_year", "vip_permanent"), ProductCache.loadAllProducts()!!.map { it.productId })
        assertEquals(listOf(1101, 1201), ProductCache.loadXmProducts()!!.map { it.productType })
    }
}
