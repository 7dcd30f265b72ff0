package com.ralbenex.newcrop.ui

/**
 * selectedIndex is never range-checked here, so it may fall outside a list.
 */
data class BatchSwitchMode(
    val isCrop: Boolean,
    val isFreeMode: Boolean,
    val selectedIndex: Int
)
