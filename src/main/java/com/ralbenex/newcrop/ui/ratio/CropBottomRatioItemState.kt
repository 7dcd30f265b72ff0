/*
 * Holds the Compose state for one ratio chip and refreshes its value and label from a width and
 * height pair.
 */
package com.ralbenex.newcrop.ui.ratio

import androidx.compose.runtime.MutableState

data class CropBottomRatioItemState(
    var ratio: MutableState<Float>,
    var displayTitle: MutableState<String>,
    var isSelected: MutableState<Boolean>,
    var isAnimating: Boolean = false,
    var isReverseRatio: Boolean = false
) {

    fun update(ratioWidth: Int, ratioHeight: Int, openRatio: Boolean, mCompact: Boolean, displayType: Int) {
        // Float division, so a zero height gives Infinity, or NaN for 0:0, instead of throwing.
        ratio.value = ratioWidth.toFloat() / ratioHeight
        displayTitle.value = when {
            openRatio -> "$ratioWidth : $ratioHeight"  // 打开了比例
            mCompact -> displayTitle.value  // 紧凑模式
            displayType == 0 -> ""  // 不显示标题
            else -> "$ratioWidth * $ratioHeight"  // 显示宽高
        }
    }
}
