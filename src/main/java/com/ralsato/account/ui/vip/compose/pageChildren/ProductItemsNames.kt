package com.ralsato.account.ui.vip.compose.pageChildren

import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.viewmodel.VipDiscountPageUiState
import com.ralsato.account.viewmodel.VipPageUiState

/** The product lists read the page states' product list under these names. */
val VipPageUiState.productItemsList: List<ProductDataV2>
    get() = productItems

val VipDiscountPageUiState.productItemsAlt: List<ProductDataV2>
    get() = productItems
