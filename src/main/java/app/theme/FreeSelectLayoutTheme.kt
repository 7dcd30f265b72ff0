package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Sizes of the free/paid product selector (ComponentSizes.buttonSizes): row height, text size,
 * padding, line height, radio-button scale and the radio button's top and end offsets.
 */
class FreeSelectLayoutTheme(
    val totalHeightValue: Dp,
    val textSizeValue: TextUnit,
    val paddingValue: Dp,
    val lineHeightValue: TextUnit,
    val radioButtonSizeZoomValue: Float,
    val radioButtonTopValue: Dp,
    val radioButtonEndValue: Dp,
) {
    companion object {
        /** The constructor in the form the Java ComponentSizes calls (Dp as float, sp as packed long). */
        @JvmStatic
        @JvmName("create")
        fun create(
            totalHeight: Dp, textSize: TextUnit, padding: Dp, lineHeight: TextUnit, radioButtonSizeZoom: Float,
            radioButtonTop: Dp, radioButtonEnd: Dp,
        ) = FreeSelectLayoutTheme(totalHeight, textSize, padding, lineHeight, radioButtonSizeZoom, radioButtonTop, radioButtonEnd)
    }
}
