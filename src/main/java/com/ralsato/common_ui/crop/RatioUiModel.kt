/*
 * Holds one crop ratio option and derives the width, height, ratio and label to show for it,
 * swapping the two sides whenever reversed is set.
 */
package com.ralsato.common_ui.crop

data class RatioUiModel(
    val id: RatioOptionId,
    val kind: RatioOptionKind,
    val title: String,
    val width: Int,
    val height: Int,
    val iconAssetName: String? = null,
    val canReverse: Boolean = false,
    val reversed: Boolean = false,
) {
    val displayWidth: Int
        get() = if (reversed) height else width

    val displayHeight: Int
        get() = if (reversed) width else height

    /**
     * Falls back to 1 when either side is zero or negative; for example width 16, height 9 and
     * reversed give 9 / 16 = 0.5625.
     */
    val aspectRatio: Float
        get() = if (displayWidth > 0 && displayHeight > 0) {
            displayWidth.toFloat() / displayHeight.toFloat()
        } else {
            1f
        }

    fun getDisplayText(): String {
        return when (kind) {
            RatioOptionKind.PixelPreset -> "$displayWidth x $displayHeight"
            else -> {
                // Non-pixel options show their sides as a ratio only for this icon name, otherwise
                // their title.
                if (iconAssetName == "ic_app_reverse") {
                    "$displayWidth : $displayHeight"
                } else {
                    title
                }
            }
        }
    }
}
