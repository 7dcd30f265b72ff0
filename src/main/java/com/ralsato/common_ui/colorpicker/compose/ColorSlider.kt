/*
 * Builds Compose color-picker controls: an alpha slider and red, green and blue sliders, each RGB
 * slider paired with a 0–255 number field, plus a hex text field. ColorSliders passes an opaque
 * copy of the color to ColorSlidersImpl and restores the caller's alpha on every change, so the
 * RGB sliders and hex field only edit the channels. Each RGB slider gets a remembered ColorSpec
 * object, which reads its channel as a 0..1 fraction through getLuminance and writes a new value
 * through withAlpha. The slider, the number field and the hex field all report a whole new Color
 * through one callback. The hex field also keeps local text state so that partly typed input is
 * not overwritten by recomposition.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.ralsato.common_ui.colorpicker.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralsato.common_ui.R
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Sizes the thumb and the track height, and half of it is the overhang that fillWidthWithPadding
 * adds on each side of the track.
 */
val SliderHeight = 32.dp

@Composable
internal fun AlphaColorSlider(
    modifier: Modifier,
    color: Color,
    onColorChange: (Color) -> Unit
) {
    // Edits only the alpha of color. The track draws a gradient from transparent to the opaque
    // color over the chessBoard modifier.
    Slider(
        modifier = modifier,
        value = color.alpha,
        valueRange = 0f..1f,
        onValueChange = {
            onColorChange(color.copy(alpha = it))
        },
        thumb = {
            Spacer(
                modifier = Modifier
                    .size(SliderHeight)
                    .background(color = Color.White, shape = CircleShape)
            )
        },
        track = {
            val brush = remember(color.copy(alpha = 1.0f)) {
                // Keyed on the opaque copy, so dragging alpha, which changes color but not its
                // opaque copy, reuses the same brush.
                Brush.horizontalGradient(listOf(Color.Transparent, color.copy(alpha = 1.0f)))
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SliderHeight)
                    .fillWidthWithPadding(SliderHeight / 2)
                    .chessBoard(shape = CircleShape)
                    .background(
                        brush = brush,
                        shape = CircleShape
                    )
            )
        }
    )
}

/**
 * Thin wrapper that binds RGBSlider to the remembered red component. The green and blue wrappers
 * below follow the same pattern.
 */
@Composable
internal fun RedSlider(
    modifier: Modifier,
    color: Color,
    onColorChange: (Color) -> Unit
) {
    RGBSlider(
        modifier = modifier,
        color = color,
        component = rememberRedComponent(),
        onColorChange = onColorChange
    )
}

@Composable
internal fun GreenSlider(
    modifier: Modifier,
    color: Color,
    onColorChange: (Color) -> Unit
) {
    RGBSlider(
        modifier = modifier,
        color = color,
        component = rememberGreenComponent(),
        onColorChange = onColorChange
    )
}

@Composable
internal fun BlueSlider(
    modifier: Modifier,
    color: Color,
    onColorChange: (Color) -> Unit
) {
    RGBSlider(
        modifier = modifier,
        color = color,
        component = rememberBlueComponent(),
        onColorChange = onColorChange
    )
}

/**
 * Expects color to be opaque, as ColorSliders supplies it. All three sliders and the hex field
 * report through the same onOpaqueColorChange.
 */
@Composable
internal fun ColorSlidersImpl(
    modifier: Modifier = Modifier,
    color: Color,
    onOpaqueColorChange: (Color) -> Unit
) {
    // The components are remembered without keys, so each keeps one object identity for the life
    // of this composition.
    val red = rememberRedComponent()
    val green = rememberGreenComponent()
    val blue = rememberBlueComponent()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RGBSlider(
            modifier = Modifier.fillMaxWidth(),
            color = color,
            component = red,
            onColorChange = onOpaqueColorChange
        )
        RGBSlider(
            modifier = Modifier.fillMaxWidth(),
            color = color,
            component = green,
            onColorChange = onOpaqueColorChange
        )
        RGBSlider(
            modifier = Modifier.fillMaxWidth(),
            color = color,
            component = blue,
            onColorChange = onOpaqueColorChange
        )
        // Hex Color Text Field
        Box(
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = 8.dp)
                .height(44.dp),
            contentAlignment = Alignment.Center
        ) {
            HexColorTextField(
                modifier = Modifier,
                color = color,
                onColorChange = onOpaqueColorChange
            )
        }
    }
}

/**
 * In the three components defined here, getLuminance returns the channel value and withAlpha
 * returns color with that channel replaced. So the slider position is the channel, and moving it
 * changes only that channel.
 */
@Composable
internal fun RGBSlider(
    modifier: Modifier,
    color: Color,
    component: ColorSpec,
    onColorChange: (Color) -> Unit
) {
    val labelId = component.getLabelResId()
    // The track shows baseColor with this channel swept from 0 to 1. For example, the red track
    // runs from (0, g, b) to (1, g, b).
    val gradient = rememberGradient(componentSpec = component, baseColor = color)
    val fraction = component.getLuminance(color)
    RGBSliderImpl(
        modifier = modifier,
        label = labelId,
        brush = gradient,
        fraction = fraction,
        onValueChange = {
            onColorChange(component.withAlpha(color, it))
        }
    )
}

/**
 * The slider and the number field both call onValueChange with a 0..1 fraction, so the caller
 * never sees 0–255 integers.
 */
@Composable
private fun RGBSliderImpl(
    modifier: Modifier,
    @StringRes label: Int,
    brush: Brush,
    fraction: Float,
    onValueChange: (Float) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Channel Name Text
        Text(
            text = stringResource(id = label),
            color = Color(0xFF7E7E80),
            fontSize = 14.sp
        )
        // The slider takes the remaining width through weight(1f), and the number field keeps its
        // own width after 20.dp of padding.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color Slider
            Slider(
                modifier = Modifier.weight(1f),
                value = fraction,
                valueRange = 0f..1f,
                onValueChange = onValueChange,
                thumb = {
                    Spacer(
                        modifier = Modifier
                            .size(SliderHeight)
                            .background(color = Color.White, shape = CircleShape)
                    )
                },
                track = {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(SliderHeight)
                            .fillWidthWithPadding(SliderHeight / 2)
                            .background(
                                brush = brush,
                                shape = CircleShape
                            )
                    )
                }
            )
            // Color Int Text Field
            val channelInt = (255 * fraction).roundToInt().coerceIn(0..255)
            // Maps the integer back to a fraction and clamps it. For example, 128 becomes 0.502,
            // and 300 gives 1.18, which is clamped to 1.0. In the other direction, fraction 0.5
            // gives 127.5, which rounds to 128.
            NumberTextField(
                modifier = Modifier.padding(start = 20.dp),
                value = channelInt,
                onValueChange = { newIntValue ->
                    onValueChange((newIntValue / 255f).coerceIn(0f..1f))
                }
            )
        }
    }
}

// Measures the content wider than the incoming max width by [padding] on each side.
private fun Modifier.fillWidthWithPadding(padding: Dp): Modifier =
    this.fillMaxWidth().layout { measurable, constraints ->
        val horizontalPaddingPx = padding.roundToPx()
        // For example, with a maxWidth of 300px, SliderHeight / 2 = 16.dp, and a density of 2, the
        // padding is 32px and fullWidth is 300 + 64 = 364px.
        val fullWidth = constraints.maxWidth + (horizontalPaddingPx * 2)
        // Fixing minWidth and maxWidth to the same value forces the content to exactly fullWidth,
        // even though that is wider than the incoming constraints.
        val placeable = measurable.measure(
            constraints.copy(
                minWidth = fullWidth,
                maxWidth = fullWidth
            )
        )
        layout(fullWidth, placeable.height) {
            // Because the content is measured at exactly fullWidth, x normally works out to 0.
            // placeRelative mirrors the position in right-to-left layouts.
            placeable.placeRelative(
                x = (fullWidth - placeable.width) / 2,
                y = 0
            )
        }
    }

@Composable
internal fun HexColorTextField(
    modifier: Modifier,
    color: Color,
    onColorChange: (Color) -> Unit
) {
    // hexTextState is the text shown in the field. hexEditState is true while that text does not
    // parse, and it is cleared again by valid input or by losing focus.
    val hexTextState = remember { mutableStateOf(colorToHex(color)) }
    val hexEditState = remember { mutableStateOf(false) }
    // Outside edit mode, the text is resynced from color on each recomposition so that slider
    // changes show up. In edit mode, partial input such as "ff0" is kept.
    if (!hexEditState.value) {
        val newHexText = colorToHex(color)
        if (newHexText != hexTextState.value) {
            hexTextState.value = newHexText
        }
    }
    val textStyle = LocalTextStyle.current.copy(
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.SemiBold,
        color = Color.Black
    )
    // After sanitizing, the text has at most 6 hex digits and no '#', so only exactly 6 digits
    // parse. For example, "#FF00AAzz" becomes "ff00aa" and is applied, while "ff0" stays as text
    // in edit mode.
    BasicTextField(
        value = hexTextState.value,
        onValueChange = { newText ->
            val sanitizedText = sanitizeHexInput(newText)
            val newColor = parseHexColor(sanitizedText)
            if (newColor == Color.Unspecified) {
                // We failed to parse the new hex input; report back through state
                hexEditState.value = true
                hexTextState.value = sanitizedText
            } else {
                // The shown text is reformatted from the parsed color, so what appears is the
                // normalized lowercase form.
                hexEditState.value = false
                hexTextState.value = colorToHex(newColor)
                // Skips the callback when the typed value equals the current color, which avoids a
                // redundant update.
                if (color != newColor) {
                    onColorChange(newColor)
                }
            }
        },
        modifier = modifier
            .background(
                color = Color.White,
                shape = RoundedCornerShape(6.dp)
            )
            .width(80.dp)
            .height(32.dp)
            .wrapContentHeight()
            .onFocusEvent { focusState ->
                if (!focusState.isFocused) {
                    // We lost focus; let's reset any error states to the latest valid one
                    val validColor = parseHexColor(hexTextState.value).let {
                        // When the field loses focus, text that parses is normalized; otherwise
                        // the field reverts to the hex of the current color.
                        if (it == Color.Unspecified) colorToHex(color) else colorToHex(it)
                    }
                    hexTextState.value = validColor
                    hexEditState.value = false
                }
            },
        textStyle = textStyle
    )
}

/**
 * remember without keys returns the same object across recompositions. withAlpha clamps its input
 * to 0..1 before copying it into the red channel.
 */
@Stable
@Composable
internal fun rememberRedComponent() = remember {
    object : ColorSpec {
        override fun toString() = "RedComponent"

        override fun getLuminance(color: Color) = color.red

        override fun withAlpha(color: Color, alpha: Float) =
            color.copy(red = alpha.coerceIn(0f, 1f))

        @StringRes
        override fun getLabelResId(): Int = R.string.red
    }
}

@Stable
@Composable
internal fun rememberGreenComponent() = remember {
    object : ColorSpec {
        override fun toString() = "GreenComponent"

        override fun getLuminance(color: Color) = color.green

        override fun withAlpha(color: Color, alpha: Float) =
            color.copy(green = alpha.coerceIn(0f, 1f))

        @StringRes
        override fun getLabelResId(): Int = R.string.green
    }
}

@Stable
@Composable
internal fun rememberBlueComponent() = remember {
    object : ColorSpec {
        override fun toString() = "BlueComponent"

        override fun getLuminance(color: Color) = color.blue

        override fun withAlpha(color: Color, alpha: Float) =
            color.copy(blue = alpha.coerceIn(0f, 1f))

        @StringRes
        override fun getLabelResId(): Int = R.string.blue
    }
}

/**
 * Returns Color.Unspecified on empty input, on a wrong length, or when
 * android.graphics.Color.parseColor throws on digits it rejects. For example, "ff0000" is parsed
 * as "#ff0000", which is opaque red.
 */
private fun parseHexColor(text: String): Color {
    if (text.isEmpty()) {
        return Color.Unspecified
    }

    return try {
        // Accepts "#RRGGBB" and "#AARRGGBB", or the same forms without the '#'.
        val argb = if (text[0] == '#' && (text.length == 7 || text.length == 9)) {
            android.graphics.Color.parseColor(text)
        } else {
            // Without a '#', only 6 or 8 characters are accepted. Any '#' form with the wrong
            // length also falls through here and fails the length check or the parse.
            if (text.length != 6 && text.length != 8) {
                return Color.Unspecified
            }
            android.graphics.Color.parseColor("#$text")
        }
        Color(argb)
    } catch (exception: Exception) {
        Color.Unspecified
    }
}

/**
 * Keeps hex digits only, in order, truncates to 6 and lowercases them. For example, "12-34-5678"
 * becomes "123456", so an alpha byte can never be typed.
 */
private fun sanitizeHexInput(text: String): String {
    return buildString {
        text.forEach { ch ->
            if (ch in '0'..'9' || ch in 'a'..'f' || ch in 'A'..'F') {
                append(ch)
            }
        }
    }.take(6).lowercase(Locale.US)
}

/**
 * toHexString renders all 8 ARGB digits in lowercase, and drop(2) removes the alpha byte. For
 * example, Color.Red gives 0xFFFF0000, then "ffff0000", then "ff0000".
 */
@OptIn(ExperimentalStdlibApi::class)
private fun colorToHex(color: Color): String {
    if (color == Color.Unspecified) {
        return ""
    }

    return color.toArgb().toHexString().drop(2)
}

/**
 * Constructs a [Brush] which shows the range of [componentSpec]'s component, from the value 0 at
 * the starting position to the value 1 at the ending position. A [SolidColor] is used when both
 * ends give the same color.
 *
 * @param componentSpec the [ColorSpec] to which the generated range applies
 * @param baseColor the base color used to generate the gradient
 */
@Stable
@Composable
private fun rememberGradient(componentSpec: ColorSpec, baseColor: Color): Brush {
    val colorAtZero = componentSpec.withAlpha(baseColor, 0f)
    val colorAtOne = componentSpec.withAlpha(baseColor, 1f)
    // Both endpoints overwrite this slider's own channel, so changing that channel leaves the keys
    // unchanged and reuses the brush. Only changes to the other channels rebuild it.
    return remember(colorAtZero, colorAtOne) {
        if (colorAtZero == colorAtOne) {
            SolidColor(colorAtZero)
        } else {
            Brush.horizontalGradient(listOf(colorAtZero, colorAtOne))
        }
    }
}

/**
 * For example, with color at alpha 0.5, the sliders see alpha 1.0. A red change comes back opaque
 * and is reported with alpha 0.5 restored.
 */
@Composable
internal fun ColorSliders(
    modifier: Modifier = Modifier,
    color: Color,
    onColorChange: (Color) -> Unit
) {
    ColorSlidersImpl(
        modifier,
        color = color.copy(alpha = 1.0f),
        onOpaqueColorChange = { onColorChange(it.copy(alpha = color.alpha)) }
    )
}

/**
 * Every slider gets Color.Red and a no-op callback, so the preview shows fixed positions and does
 * not respond to dragging.
 */
@Preview
@Composable
fun ColorSliderPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AlphaColorSlider(modifier = Modifier, color = Color.Red, {})
        RedSlider(modifier = Modifier, color = Color.Red, {})
        GreenSlider(modifier = Modifier, color = Color.Red, {})
        BlueSlider(modifier = Modifier, color = Color.Red, {})
    }
}
