/*
 * Immutable sheet state whose defaults describe an empty, not-ready sheet, so every change is a
 * copy. selectedProductIndex and selectedProduct are separate fields, so a copy must set both to
 * keep them matched.
 */
package app.theme

import com.ralsato.account.moudle.v2.ProductDataV2

/**
 * What the special-offer subscription sheet shows (NewSpecialSubViewModel keeps it; SpecialSubLayout
 * reads it through the `*Value` names).
 */
data class NewSpecialSubUiState(
    val products: List<ProductDataV2> = emptyList(),
    val selectedProductIndex: Int = 0,
    val selectedProduct: ProductDataV2 = ProductDataV2(),
    val showReminder: Boolean = false,
    val reminderChecked: Boolean = false,
    val autoRenewalChecked: Boolean = false,
    val isReady: Boolean = false,
) {
    /**
     * Each Value getter returns its constructor property unchanged; equality and copy use only the
     * constructor properties.
     */
    val productsValue get() = products
    val selectedProductIndexValue get() = selectedProductIndex
    val selectedProductValue get() = selectedProduct
    val isShowReminderValue get() = showReminder
    val isReminderCheckedValue get() = reminderChecked
    val isAutoRenewalCheckedValue get() = autoRenewalChecked
}
