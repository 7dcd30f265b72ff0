/*
 * Wraps a Material3 Slider, hiding its thumb and drawing the track on a canvas as a rounded bar, a
 * fill up to the current value, and the value as an integer label above the fill's end. The
 * caller's value is mirrored in a local float state. A LaunchedEffect copies each new external
 * value into it, and a drag writes the state first and then calls the callback. The track lambda
 * passes the SliderState to drawSlider, which measures and draws everything on each frame.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.ralsato.photoedit.controller.watermark.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.ranges.ClosedFloatingPointRange

@Composable
fun M1Slider(value: Float, onValueChange: (Float) -> Unit,
            valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
            onValueChangeFinished: (() -> Unit)? = null,
            colors: ExpandSliderColor = ExpandSliderDefaults.defaultColors(),
            parameters: ExpandSliderParameters = ExpandSliderDefaults.defaultParameters(),
            modifier: Modifier = Modifier,
            enabled: Boolean = true) {
    // Remembered once, so the initial value is captured only on first composition; later values
    // from the caller arrive through the effect below.
    val sliderValue = remember { mutableFloatStateOf(value) }
    // Keyed on value, so it reruns whenever the caller passes a different number and overwrites
    // any locally dragged value with it.
    LaunchedEffect(value) {
        syncSliderValue(sliderValue, value)
    }

    // The empty thumb lambda means no thumb is drawn; position is shown only by the fill end and
    // the label.
    Slider(
        valueRange = valueRange,
        value = getSliderValue(sliderValue),
        enabled = enabled,
        onValueChangeFinished = onValueChangeFinished,
        onValueChange = { newValue -> onSliderValueChange(onValueChange, sliderValue, newValue) },
        thumb = { },
        track = { M1SliderContent(parameters, colors, enabled, it) },
        modifier = modifier
    )
}

@Composable
private fun M1SliderContent(parameter: ExpandSliderParameters, colors: ExpandSliderColor,
                            enabled: Boolean, state: SliderState) {
    val textMeasurer = rememberTextMeasurer()

    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(parameter.trackHeight)
    ) {
        drawSlider(state, parameter, colors, enabled, textMeasurer, this)
    }
}

fun getSliderValue(state: MutableFloatState): Float {
    return state.floatValue
}

fun setSliderValue(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

fun syncSliderValue(state: MutableFloatState, value: Float) {
    setSliderValue(state, value)
}

/**
 * The state is written before the callback, so the slider shows the dragged value even if the
 * caller does not feed it back through value.
 */
fun onSliderValueChange(
    callback: (Float) -> Unit,
    state: MutableFloatState,
    value: Float
) {
    setSliderValue(state, value)
    callback(value)
}

private fun drawSlider(
    state: SliderState,
    parameter: ExpandSliderParameters,
    colors: ExpandSliderColor,
    enabled: Boolean,
    textMeasurer: TextMeasurer,
    drawScope: DrawScope
) {
    val value = state.value
    val valueRange = state.valueRange
    val trackHeightPx = with(drawScope) { parameter.trackHeight.toPx() }
    val thumbSizePx = with(drawScope) { parameter.thumbSize.toPx() }

    // Clamped to 0..1. Example: range 0..100, value 25 gives 0.25; on a 400px canvas the fill is
    // 100px wide.
    val fraction = ((value - valueRange.start) / (valueRange.endInclusive - valueRange.start)).coerceIn(0f, 1f)
    val activeWidth = drawScope.size.width * fraction
    // Example: a 20px canvas with an 8px track gives trackY 6, leaving 6px above and below.
    val trackY = (drawScope.size.height - trackHeightPx) / 2f

    // The top edge is offset so the bar is centred on the canvas's vertical midline.
    drawScope.drawRoundRect(
        color = colors.inactiveTrackColor, topLeft = Offset(0f, trackY),
        size = drawScope.size.copy(height = trackHeightPx),
        cornerRadius = CornerRadius(trackHeightPx, trackHeightPx)
    )

    // When disabled, the fill and the label both switch to notEnabledColor.
    val trackActiveColor = if (enabled) colors.activeTrackColor else colors.notEnabledColor
    drawScope.drawRoundRect(
        color = trackActiveColor,
        topLeft = Offset(0f, trackY),
        size = drawScope.size.copy(width = activeWidth, height = trackHeightPx),
        cornerRadius = CornerRadius(trackHeightPx, trackHeightPx)
    )

    // Value label, centred horizontally on the end of the active track
    val valueText = value.toInt().toString()
    // The style's fixed colour is replaced at draw time by the color argument passed to drawText.
    val textLayoutResult = textMeasurer.measure(
        text = valueText, style = TextStyle(color = Color(0xFF1A1A1A), fontSize = 12.sp)
    )
    val textColor = if (enabled) colors.activeTrackColor else colors.notEnabledColor
    // Centres the label on the fill's end, so near either end of the range the text can extend
    // past the canvas edge.
    val textOffsetX = activeWidth - textLayoutResult.size.width / 2f
    // Example: with a 40px thumb size, 30px text height and 9dp equal to 18px, the top is 20 − 30
    // − 18 = −28, above the canvas top.
    val textOffsetY = thumbSizePx / 2f - textLayoutResult.size.height - with(drawScope) { 9f.dp.toPx() }
    drawScope.drawText(
        textLayoutResult = textLayoutResult,
        color = textColor,
        topLeft = Offset(textOffsetX, textOffsetY),
    )
}
