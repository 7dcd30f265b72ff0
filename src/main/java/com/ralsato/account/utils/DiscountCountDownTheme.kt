/*
 * Groups a Compose left padding and four font sizes for a discount countdown.
 */
package com.ralsato.account.utils

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

data class DiscountCountDownTheme(
	val leftPadding: Dp,
	val titleFontSize: TextUnit,
	val discountFontSize1: TextUnit,
	val discountFontSize2: TextUnit,
	val countdownFontSize: TextUnit
)
