package com.ralsato.account.activity.ui

import com.ralsato.account.moudle.v2.ProductDataV2

/** A tap on the free-select radio for the product at [index]: as FreeSelectLayout's selectProduct. */
internal fun handleFreeSelect(
    selectedProductIndex: Int,
    products: List<ProductDataV2>,
    vibratorClick: () -> Unit,
    onProductSelected: (Int) -> Unit,
    index: Int
) {
    if (index != selectedProductIndex && products.getOrNull(index) != null) {
        vibratorClick()
        onProductSelected(index)
    }
}
