package app.blur

import androidx.annotation.FloatRange
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.ColorMatrixColorFilter
import app.feature.FeatureGate
import app.feature.RenderEffectUtils
import com.kyant.backdrop.BackdropEffectScope

/**
 * ColorFilter with the saturation raised to 1.5, implemented with a color matrix.
 */
val grayscaleFilter = createColorMatrixFilter(
    saturation = 1.5f
)

/**
 * Apply brightness, contrast and saturation.
 *
 * @param brightness Set the brightness of the resulting image.
 * 0.0 is the default (no change).
 * Values above 0 lighten the image, while values below 0 darken it.
 * @param contrast Set the contrast of the resulting image.
 * 1.0 is the default (no change).
 * Values below 1 will decrease contrast, while values above will increase it.
 * @param saturation Set the saturation of the resulting image.
 * 1.0 is the default (no change).
 * Values below 1 will decrease saturation, while values above will increase it.
 */
fun BackdropEffectScope.applyColorMatrix(
    brightness: Float = 0f,
    contrast: Float = 1f,
    saturation: Float = 1f
): Unit {
    // With all-default values no filter is added, so renderEffect stays as it was.
    if (brightness == 0f && contrast == 1f && saturation == 1f) return
    applyColorFilter(
        createColorMatrixFilter(
            brightness = brightness, contrast = contrast, saturation = saturation
        )
    )
}

/**
 * Create a color matrix filter.
 */
fun createColorMatrixFilter(
    brightness: Float = 0f,
    contrast: Float = 1f,
    saturation: Float = 1f
): ColorFilter {
    val i = 1f - saturation
    // Example: contrast 2, brightness 0 gives 255 × (0.5 − 1) = −127.5, so a channel value of
    // 127.5 stays at 127.5.
    val offset = 255f * (0.5f - 0.5f * contrast + brightness)
    // The weights 0.213 + 0.715 + 0.072 sum to 1, so saturation 0 gives every channel the same
    // weighted mix.
    val r = i * 0.213f * contrast
    val g = i * 0.715f * contrast
    val b = i * 0.072f * contrast
    val s = saturation * contrast
    // Row-major 4x5 matrix: the fifth column is added on a 0–255 scale, and the alpha row is left
    // unchanged. With saturation = contrast = 1, i = 0 and s = 1, which gives the identity matrix.
    val colorMatrix = floatArrayOf(
        r + s, g, b, 0f, offset,
        r, g + s, b, 0f, offset,
        r, g, b + s, 0f, offset,
        0f, 0f, 0f, 1f, 0f,
    )
    return ColorMatrixColorFilter(ColorMatrix(colorMatrix))
}

/**
 * Apply a color filter to the [RenderEffect] [BackdropEffectScope.renderEffect].
 */
fun BackdropEffectScope.applyColorFilter(colorFilter: ColorFilter): Unit {
    // Without RenderEffect support the filter is silently dropped.
    if (!FeatureGate.isRenderEffectSupported()) {
        return
    }
    renderEffect = RenderEffectUtils.applyColorFilter(
        renderEffect = renderEffect,
        colorFilter = colorFilter
    )
}

/**
 * Apply alpha to the [RenderEffect] [BackdropEffectScope.renderEffect].
 */
fun BackdropEffectScope.applyAlpha(@FloatRange(0.0, 1.0) alpha: Float): Unit {
    // Only alpha is scaled; alpha 1 leaves pixels unchanged.
    applyColorFilter(
        ColorMatrixColorFilter(
            ColorMatrix(
                floatArrayOf(
                    1f, 0f, 0f, 0f, 0f,
                    0f, 1f, 0f, 0f, 0f,
                    0f, 0f, 1f, 0f, 0f,
                    0f, 0f, 0f, alpha, 0f,
                )
            )
        )
    )
}

/**
 * Apply [grayscaleFilter] to the [RenderEffect] [BackdropEffectScope.renderEffect].
 */
fun BackdropEffectScope.applyGrayscale(): Unit {
    applyColorFilter(grayscaleFilter)
}
