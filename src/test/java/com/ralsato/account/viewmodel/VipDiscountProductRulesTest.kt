/*
 * Feeds VipDiscountPageViewModel.setProductList a product list and a PackageDiscount, then reads
 * uiStateFlow.value straight afterwards, so the result must already be in the state without
 * waiting.
 */
package com.ralsato.account.viewmodel

import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.autooperation.Configs
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.DeviceBrandUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The discount page's product rules, through its view model: the recommended product is kept
// apart, group 0 keeps only the package's subIds, and the first product left is selected.
@RunWith(RobolectricTestRunner::class)
class VipDiscountProductRulesTest {

    /**
     * The pid comes from the id's hashCode, which for these one-letter ids is the letter's char
     * code, so all four pids differ.
     */
    private fun product(id: String) = ProductDataV2(pid = id.hashCode(), productId = id, buttonDesc = "buy $id")

    @Before
    fun setUp() {
        DeviceBrandUtils.initBuildConfig(AppBuildConfig(
            isDebug = false, applicationId = "com.ralsato.test", buildType = "release", flavor = "f",
            versionCode = 1, versionName = "1.0", payChan = "ali", languageChan = "china", mktChan = "ali"
        ))
    }

    @Test
    fun groupZeroKeepsSubIdsAndSetsTheRecommendedApart() {
        val viewModel = VipDiscountPageViewModel()
        val pack = Configs.PackageDiscount(discountName = "d", subIds = mutableListOf("a", "b"), recommendedProductId = "r")
        // From a, r, x, b: r is the recommended id and goes to recommendedData, and x is not in
        // subIds and is dropped. That leaves a and b in list order, with a selected at index 0.
        viewModel.setProductList(listOf(product("a"), product("r"), product("x"), product("b")), pack)

        val state = viewModel.uiStateFlow.value
        assertEquals(listOf("a", "b"), state.productItems.map { it.productId })
        assertEquals("r", state.recommendedData?.productId)
        assertEquals("a", state.selectProduct?.productId)
        assertEquals(0, state.selectedProductIndex)
        assertEquals(false, state.isLoading)
    }

    @Test
    fun nothingLeftAfterFilteringLeavesTheStateLoading() {
        val viewModel = VipDiscountPageViewModel()
        val pack = Configs.PackageDiscount(discountName = "d", subIds = mutableListOf("a"), recommendedProductId = "r")
        // Here r is set apart and x is not in subIds, so no product is left, and the state keeps
        // isLoading true instead of selecting one.
        viewModel.setProductList(listOf(product("r"), product("x")), pack)

        val state = viewModel.uiStateFlow.value
        assertTrue(state.productItems.isEmpty())
        assertTrue(state.isLoading)
    }
}
