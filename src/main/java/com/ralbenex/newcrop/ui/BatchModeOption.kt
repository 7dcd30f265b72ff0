/*
 * Pairs a ratio option id with its kind for batch lists.
 */
package com.ralbenex.newcrop.ui

import com.ralsato.common_ui.crop.RatioOptionId
import com.ralsato.common_ui.crop.RatioOptionKind

data class BatchModeOption(
    val id: RatioOptionId,
    val kind: RatioOptionKind
)
