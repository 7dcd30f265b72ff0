/*
 * Corrects the crop-size dialog after the user edits one side, aiming to keep each side within 3
 * to 9999 pixels and the area within 9 to 64,000,000 pixels. normalizeDialog sends the edit to the
 * width or height path, and the two paths mirror each other with the sides swapped. A missing
 * value restores both previous sizes, an unchanged value returns the state as it is, and Ratio
 * mode caps the edit at the preset size. With the ratio locked the other side is derived from
 * lockedRatio; otherwise only the edited side is clamped against the current other side.
 */
package com.ralbenex.newcrop.domain

import com.ralbenex.newcrop.ui.CropMode
import com.ralbenex.newcrop.ui.DialogField
import com.ralbenex.newcrop.ui.DialogState
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sqrt

internal object CropSizePolicy {
    fun normalizeDialog(
        state: DialogState,
        changedField: DialogField,
        mode: CropMode,
    ): DialogState {
        return when (changedField) {
            DialogField.Width -> normalizeWidth(state, mode)
            DialogField.Height -> normalizeHeight(state, mode)
        }
    }

    private fun normalizeWidth(state: DialogState, mode: CropMode): DialogState {
        val width = state.width ?: return restorePreviousSize(state)
        if (width == state.previousWidth) return state
        // In Ratio mode a width above the preset width is reset, not clamped: with the lock on
        // both sides return to the preset, otherwise only the width does.
        if (mode == CropMode.Ratio && width > state.presetWidth) {
            return if (state.ratioLocked) {
                state.copy(width = state.presetWidth.toString(), height = state.presetHeight.toString())
            } else {
                state.copy(width = state.presetWidth.toString())
            }
        }
        return if (state.ratioLocked) {
            val nextWidth = width.coerceIn(3, 9999)
            // The derived height is a Long, so the area products below are computed in Long and do
            // not overflow Int.
            val nextHeight = (nextWidth / state.lockedRatio).roundToLong()
            when {
                // Upper bound example: width 9999 at ratio 1 has area 99,980,001, the scale is
                // sqrt(64,000,000 / 99,980,001) ≈ 0.80008, giving width 8000 and height 8000.
                // Lower bound example: width 3 at ratio 2 gives height 2 and area 6, which scales
                // to width 4 and then height 3 after the clamp.
                nextWidth * nextHeight > 64000000 ||
                    nextWidth * nextHeight < 9 -> {
                    // Scale both sides so the area lands back on the nearest pixel-count bound
                    val scale = sqrt(
                        when {
                            nextWidth * nextHeight > 64000000 -> 64000000
                            else -> 9
                        }.toDouble() / (nextWidth * nextHeight)
                    ).toFloat()
                    val adjustedWidth = (nextWidth * scale)
                        .roundToInt()
                        .coerceIn(3, 9999)
                    // Height is re-derived from the rounded width and clamped on its own, so the
                    // result follows the ratio only up to rounding and the 3 to 9999 clamp.
                    val adjustedHeight = (adjustedWidth / state.lockedRatio)
                        .roundToInt()
                        .coerceIn(3, 9999)
                    state.copy(
                        width = adjustedWidth.toString(),
                        height = adjustedHeight.toString(),
                    )
                }

                else -> {
                    // Caps the derived height so width * height stays within 64,000,000; a height
                    // above 9999 is handled below. Example: width 8000 allows a height of at most 8000.
                    val fittedHeight = nextHeight.coerceAtMost(
                        (64000000 / nextWidth.toFloat()).toLong(),
                    )
                    // Reached for example by width 30 at ratio 20, which gives height 2 with area
                    // 60. Height is pinned to 3 and width set to 3 times previousWidth over the
                    // current height (1 if absent), so previousWidth 600 and height 30 give width
                    // 60.
                    if (fittedHeight < 3) {
                        val adjustedWidth = 3 * (
                            state.previousWidth.toFloat() / (state.height ?: 1)
                            )
                        state.copy(
                            width = adjustedWidth.roundToInt().toString(),
                            height = 3.toString(),
                        )
                    } else if (fittedHeight > 9999) {
                        // A small area can still derive a height over 9999: width 100 at ratio
                        // 0.005 gives height 20,000; height is pinned to 9999 and width becomes
                        // 9999 × 0.005 ≈ 50.
                        val adjustedWidth = (9999 * state.lockedRatio)
                            .roundToInt()
                        state.copy(
                            width = adjustedWidth.toString(),
                            height = 9999.toString(),
                        )
                    } else {
                        state.copy(
                            width = nextWidth.toString(),
                            height = fittedHeight.toString(),
                        )
                    }
                }
            }
        } else {
            // Only the width changes: clamped to 3 to 9999, then to 64,000,000 divided by the
            // current height (1 if absent), so height 8000 limits a width of 9000 to 8000.
            state.copy(
                width = width
                    .coerceIn(3, 9999)
                    .coerceAtMost(
                        (64000000 / (state.height ?: 1).toFloat()).toInt(),
                    )
                    .coerceAtMost(9999)
                    .toString()
            )
        }
    }

    private fun normalizeHeight(state: DialogState, mode: CropMode): DialogState {
        val height = state.height ?: return restorePreviousSize(state)
        if (height == state.previousHeight) return state
        if (mode == CropMode.Ratio && height > state.presetHeight) {
            return if (state.ratioLocked) {
                state.copy(width = state.presetWidth.toString(), height = state.presetHeight.toString())
            } else {
                state.copy(height = state.presetHeight.toString())
            }
        }
        return if (state.ratioLocked) {
            val nextHeight = height.coerceIn(3, 9999)
            // Width is derived as height × lockedRatio, and the cases below pin width where the
            // width path pins height.
            val nextWidth = (nextHeight * state.lockedRatio).roundToLong()
            when {
                nextHeight * nextWidth > 64000000 ||
                    nextHeight * nextWidth < 9 -> {
                    // Scale both sides so the area lands back on the nearest pixel-count bound
                    val scale = sqrt(
                        when {
                            nextHeight * nextWidth > 64000000 -> 64000000
                            else -> 9
                        }.toDouble() / (nextHeight * nextWidth)
                    ).toFloat()
                    val adjustedHeight = (nextHeight * scale)
                        .roundToInt()
                        .coerceIn(3, 9999)
                    val adjustedWidth = (adjustedHeight * state.lockedRatio)
                        .roundToInt()
                        .coerceIn(3, 9999)
                    state.copy(
                        width = adjustedWidth.toString(),
                        height = adjustedHeight.toString(),
                    )
                }

                else -> {
                    val fittedWidth = nextWidth.coerceAtMost(
                        (64000000 / nextHeight.toFloat()).toLong(),
                    )
                    // A derived width under 3 pins width to 3 and scales height by previousHeight
                    // over the current width.
                    if (fittedWidth < 3) {
                        val adjustedHeight = 3 * (
                            state.previousHeight.toFloat() / (state.width ?: 1)
                            )
                        state.copy(
                            width = 3.toString(),
                            height = adjustedHeight.roundToInt().toString(),
                        )
                    } else if (fittedWidth > 9999) {
                        val adjustedHeight = (9999 / state.lockedRatio)
                            .roundToInt()
                        state.copy(
                            width = 9999.toString(),
                            height = adjustedHeight.toString(),
                        )
                    } else {
                        state.copy(
                            width = fittedWidth.toString(),
                            height = nextHeight.toString(),
                        )
                    }
                }
            }
        } else {
            // Only the height changes, capped by 64,000,000 divided by the current width.
            state.copy(
                height = height
                    .coerceIn(3, 9999)
                    .coerceAtMost(
                        (64000000 / (state.width ?: 1).toFloat()).toInt(),
                    )
                    .coerceAtMost(9999)
                    .toString()
            )
        }
    }

    /**
     * Used when the edited field holds no value: both fields return to the previous width and
     * height, written as strings.
     */
    private fun restorePreviousSize(state: DialogState): DialogState {
        return state.copy(
            width = state.previousWidth.toString(),
            height = state.previousHeight.toString(),
        )
    }
}
