/*
 * Holds an immutable snapshot of a VIP discount purchase page, with text, visibility flags, the
 * product list and the chosen product; the defaults describe a loading page with no products.
 */
package com.ralsato.account.viewmodel

import androidx.compose.ui.text.AnnotatedString
import com.ralsato.account.R
import com.ralsato.account.moudle.v2.ProductDataV2

/**
 * The default selectedProductIndex of -1 lies outside any list range, so no item in productItems
 * starts selected; selectProduct and recommendedData likewise start null.
 */
data class VipDiscountPageUiState(
    val discountNum: String = "",
    val tvTime: String = "",
    val tvTimer: String = "",
    val clCountdownRecallIsVisible: Boolean = false,
    val productItems: List<ProductDataV2> = emptyList(),
    val selectedProductIndex: Int = -1,
    val isAgreementVisible: Boolean = true,
    val isAutoPayChecked: Boolean = false,
    val stvBtnSubText: AnnotatedString? = null,
    val subNoteText: String = "",
    val recommendedButtonText: AnnotatedString? = null,
    val btnPurchaseNotesStringRes: Int = R.string.label_purchase_sub_agreement,
    val unbindNoteVisible: Boolean = true,
    val discountStr: String = "",
    val isLoading: Boolean = true,
    val recommendedData: ProductDataV2? = null,
    val selectProduct: ProductDataV2?= null
)
