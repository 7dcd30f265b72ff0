/*
 * Groups five styled text values for one subscription plan item.
 */
package com.ralsato.account.viewmodel

import androidx.compose.ui.text.AnnotatedString

data class VipSubPlanItemBean(
    val title: AnnotatedString,
    val freeText: AnnotatedString,
    val tvPrice: AnnotatedString,
    val tvPriceTag: AnnotatedString,
    val tvSup: AnnotatedString,
)
