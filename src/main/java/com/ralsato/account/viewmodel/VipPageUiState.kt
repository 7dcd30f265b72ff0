/*
 * Holds the immutable state of a VIP purchase page: the product list and current selection,
 * agreement and auto-pay checkbox flags, text and string-resource ids for the purchase buttons and
 * notes, a loading flag, and a recommended product.
 */
package com.ralsato.account.viewmodel

import androidx.compose.ui.text.AnnotatedString
import com.ralsato.account.R
import com.ralsato.account.moudle.v2.ProductDataV2

/**
 * The defaults describe the first render: loading is on, and selectedProductIndex is -1, which
 * matches no list index, so no item counts as selected. Being a data class, the state is changed
 * by building a new instance, for example with copy().
 */
data class VipPageUiState(
    val productItems: List<ProductDataV2> = emptyList(),
    val selectedProductIndex: Int = -1,
    val isAgreementVisible: Boolean = true,
    val isAutoPayChecked: Boolean = false,
    val cbAgreeVisibility: Boolean = true,
    val btnPurchaseNotesTextRes: Int = R.string.label_purchase_sub_agreement1,
    val stvBtnSubText: AnnotatedString? = null,
    val subNoteText: String = "",
    val recommendedButtonText: AnnotatedString? = null,
    val btnPurchaseNotesStringRes: Int = R.string.label_purchase_sub_agreement,
    val stvPurchaseNotesUnbindTextRes: Int = com.ralsato.common_utils.R.string.unbind_sub_note_title_hw,
    val isLoading: Boolean = true,
    val discountStr: String = "",
    val recommendedData: ProductDataV2? = null,
    val selectProduct: ProductDataV2? = null
)
