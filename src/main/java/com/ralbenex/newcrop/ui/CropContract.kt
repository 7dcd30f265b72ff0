/*
 * Builds ratio option models from size entries, keyed by crop mode and list position, and resets a
 * crop state's selection. Positions 0 to 2 are fixed slots, and later positions become presets.
 */
package com.ralbenex.newcrop.ui

import android.util.Log
import com.ralsato.common_ui.crop.RatioOptionId
import com.ralsato.common_ui.crop.RatioOptionKind
import com.ralsato.common_ui.crop.RatioUiModel
import com.ralsato.common_ui.crop.SizeData
import kotlin.collections.getOrNull
import kotlin.ranges.coerceAtLeast

fun SizeData.toRatioUiModel(
    mode: CropMode,
    index: Int
): RatioUiModel {
    // In Ratio mode, index 0 is Free, 1 is Original, 2 is Phone and 3 or more is FixedRatio. In
    // Pixel mode, slot 0 is CustomSize and later slots are PixelPreset.
    val optionKind = when (mode) {
        CropMode.Ratio -> when (index) {
            0 -> RatioOptionKind.Free
            1 -> RatioOptionKind.Original
            2 -> RatioOptionKind.Phone
            else -> RatioOptionKind.FixedRatio
        }

        CropMode.Pixel -> when (index) {
            0 -> RatioOptionKind.CustomSize
            1 -> RatioOptionKind.Original
            2 -> RatioOptionKind.Phone
            else -> RatioOptionKind.PixelPreset
        }
    }

    return RatioUiModel(
        ratioId = RatioOptionId("${mode.name}:$index"),
        kind = optionKind,
        displayName = when (optionKind) {
            // A fixed ratio with isOnlyClip shows its dimensions, for example "16 : 9". All other
            // options show clipName.
            RatioOptionKind.FixedRatio -> if (isOnlyClip) "${width} : ${height}" else clipName
            else -> clipName
        },
        width = width.coerceAtLeast(1),
        height = height.coerceAtLeast(1),
        thumbnailUri = image.takeIf { it.isNotEmpty() },
        supportsOrientationToggle = mode == CropMode.Ratio && isOnlyClip
    ).also {
        Log.e("TAG", "toRatioUiModel: $it", )
    }
}

fun CropUiState.withResetSelection(): CropUiState {
    // Takes item 0 when isCropMode is set, otherwise item 1.
    val originalIndex = if (isCropMode) 0 else 1
    // If the list is too short, the state is returned unchanged.
    val original = ratioItems.getOrNull(originalIndex) ?: return this
    return copy(selectedRatioId = original.ratioId)
}
