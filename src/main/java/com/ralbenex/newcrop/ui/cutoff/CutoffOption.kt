/*
 * Pairs an optional preview drawable with a cutoff type and a default flag.
 */
package com.ralbenex.newcrop.ui.cutoff

import androidx.annotation.DrawableRes

data class CutoffOption(
    @DrawableRes val previewRes: Int?,
    val type: Int,
    val isDefault: Boolean = false
)
