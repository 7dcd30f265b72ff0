/*
 * Draws a color spectrum as an empty Spacer whose drawing and input come entirely from a
 * SpectrumElement appended after the caller's modifier. It passes a per-instance key, the colors,
 * the stroke, the optional bitmap cache and the change callback into that element.
 */
package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.node.Ref
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.util.UUID

@Composable
fun Spectrum(
    selectedColor: Color,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 0.dp,
    strokeWidth: Dp = 0.dp,
    strokeColor: Color = Color.White,
    spectrumBitmapCache: Ref<ImageBitmap>? = null,
    onColorChange: (Color) -> Unit
) {
    // rememberSaveable stores this String in saved instance state, so the same key comes back
    // after an Activity is recreated instead of a new random one.
    val recoverKey = rememberSaveable {
        randomSpectrumKey()
    }
    Spacer(
        modifier = modifier.then(
            SpectrumElement(
                selectedColor = selectedColor,
                cornerRadius = cornerRadius,
                strokeWidth = strokeWidth,
                strokeColor = strokeColor,
                onColorChange = onColorChange,
                spectrumBitmapCache = spectrumBitmapCache,
                recoverKey = recoverKey
            )
        )
    )
}

@Preview
@Composable
fun SpectrumPreview() {
    Spectrum(
        selectedColor = Color.Red,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f),
        cornerRadius = 8.dp,
        strokeWidth = 2.dp,
        strokeColor = Color.White,
        spectrumBitmapCache = null, // 不使用缓存
        onColorChange = { }
    )
}

/**
 * Each call yields a fresh key: the prefix Spectrum_ followed by a random UUID string.
 */
private fun randomSpectrumKey() = "Spectrum_${UUID.randomUUID()}"
