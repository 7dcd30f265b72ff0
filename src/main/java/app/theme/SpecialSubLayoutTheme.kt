/*
 * Holds the thirteen sizes of the special-offer card: twelve Compose Dp or TextUnit values plus
 * one Float radio-button scale. Dp and TextUnit are inline classes, so Java cannot call the
 * constructor directly and goes through the companion's create.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** Sizes of the special-offer subscription card (ComponentSizes.cardSizes). */
class SpecialSubLayoutTheme(
    val titleTextSizeValue: TextUnit,
    val hintTextSizeValue: TextUnit,
    val hintImageSizeValue: Dp,
    val discountDescTextSizeValue: TextUnit,
    val buttonDescTextSizeValue: TextUnit,
    val buttonDescPaddingValue: Dp,
    val radioButtonSizeZoomValue: Float,
    val titleTextTopValue: Dp,
    val hintTextTopValue: Dp,
    val listTopValue: Dp,
    val discountDescTextTopValue: Dp,
    val buttonDescTextTopValue: Dp,
    val radioButtonTopValue: Dp,
) {
    companion object {
        /** The constructor in the form the Java ComponentSizes calls (Dp as float, sp as packed long). */
        @JvmStatic
        @JvmName("create")
        fun create(
            titleTextSize: TextUnit, hintTextSize: TextUnit, hintImageSize: Dp, discountDescTextSize: TextUnit,
            buttonDescTextSize: TextUnit, buttonDescPadding: Dp, radioButtonSizeZoom: Float, titleTextTop: Dp,
            hintTextTop: Dp, listTop: Dp, discountDescTextTop: Dp, buttonDescTextTop: Dp, radioButtonTop: Dp,
        ) = SpecialSubLayoutTheme(
            titleTextSize, hintTextSize, hintImageSize, discountDescTextSize, buttonDescTextSize, buttonDescPadding,
            radioButtonSizeZoom, titleTextTop, hintTextTop, listTop, discountDescTextTop, buttonDescTextTop, radioButtonTop
        )
    }
}
