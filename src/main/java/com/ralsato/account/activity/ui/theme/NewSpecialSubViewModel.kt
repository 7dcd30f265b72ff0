/*
 * Holds the subscription screen's UI state in one Compose state object that is replaced whole on
 * every change, so anything reading getState() in composition recomposes. Each setter copies the
 * current state with one field changed. selectProduct and setProducts also keep the selected
 * product, its index, the reminder visibility and the reminder check consistent with each other.
 */
package com.ralsato.account.activity.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.theme.NewSpecialSubUiState
import com.ralsato.account.moudle.v2.ProductDataV2

class NewSpecialSubViewModel : ViewModel() {
    private val state: MutableState<NewSpecialSubUiState> = mutableStateOf(NewSpecialSubUiState())

    fun getState(): NewSpecialSubUiState = state.value

    fun setState(newState: NewSpecialSubUiState) {
        state.value = newState
    }

    /** 设置自动续费勾选状态 */
    fun setLoading(isLoading: Boolean) {
        setState(getState().copy(autoRenewalChecked = isLoading))
    }

    /** 设置就绪状态 */
    fun setLoadingMore(isLoadingMore: Boolean) {
        setState(getState().copy( isReady = isLoadingMore))
    }

    /** 设置提醒勾选状态 */
    fun setShowDiscount(showDiscount: Boolean) {
        setState(getState().copy( reminderChecked = showDiscount))
    }

    /** 选择商品 */
    fun selectProduct(position: Int) {
        // An out-of-range position returns early and leaves the state untouched.
        val product = getState().products.getOrNull(position) ?: return
        // A product without a discount hides the reminder and clears its check. A discounted
        // product keeps the previous check value.
        setState(getState().copy(
            selectedProduct = product,
            selectedProductIndex = position,
            showReminder = product.isHasDiscount(),
            reminderChecked = if (product.isHasDiscount()) getState().reminderChecked else false,
        ))
    }

    /** 设置商品列表 */
    fun setProducts(newProducts: List<ProductDataV2>) {
        // Keeps the old selection index only if it still fits the new list, else falls back to 0.
        // For example, index 3 with a 2-item list becomes 0, and an empty list leaves a default
        // ProductDataV2 selected.
        val index = getState().selectedProductIndex.takeIf { it in newProducts.indices } ?: 0
        val product = newProducts.getOrNull(index) ?: ProductDataV2()
        setState(getState().copy(
            selectedProduct = product,
            products = newProducts.toList(),
            selectedProductIndex = index,
            showReminder = product.isHasDiscount(),
            reminderChecked = if (product.isHasDiscount()) getState().reminderChecked else false,
        ))
    }
}
