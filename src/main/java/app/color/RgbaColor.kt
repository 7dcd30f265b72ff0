/*
 * Holds one ARGB color as separate 0–255 channels and keeps them in step with the packed integer.
 * Every write goes through rgbaColor. Its observer unpacks the new value, records which channels
 * differ in the has*Change flags, stores the channels and refreshes rgbColor. The update* and set*
 * methods build a packed value and assign it, so they share that path. The blend methods return a
 * new instance and leave both inputs unchanged.
 */
package app.color

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.roundToInt
import kotlin.properties.Delegates

@Suppress("detekt.UnderscoresInNumericLiterals")
class RgbaColor(
    @ColorInt color: Int,
) {
    /**
     * Assigning the same value returns early, so the flags keep whatever the last real change set.
     * For 0x80FF0000 the channels become alpha 128, red 255, green 0, blue 0.
     */
    var rgbaColor by
        Delegates.observable(color) { _, oldValue, newValue ->
            if (oldValue == newValue) {
                return@observable
            }
            val newRed = (newValue shr 16) and 0xFF
            val newGreen = (newValue shr 8) and 0xFF
            val newBlue = newValue and 0xFF
            val newAlpha = (newValue shr 24) and 0xFF
            // The flags compare against the stored channels before these are overwritten below, so
            // they describe only the latest change, not an accumulation.
            hasRedChange = red != newRed
            hasGreenChange = green != newGreen
            hasBlueChange = blue != newBlue
            hasAlphaChange = alpha != newAlpha
            hasRgbChange = hasRedChange || hasGreenChange || hasBlueChange
            hasChange = hasRgbChange || hasAlphaChange
            red = newRed
            green = newGreen
            blue = newBlue
            alpha = newAlpha
            rgbColor = Color.argb(255, red, green, blue)
        }

    var red: Int = ((color shr 16) and 0xFF)
        private set

    var green: Int = ((color shr 8) and 0xFF)
        private set

    var blue: Int = (color and 0xFF)
        private set

    var alpha: Int = ((color shr 24) and 0xFF)
        private set

    /**
     * Holds the same channels with alpha forced to 255, so it is always opaque.
     */
    var rgbColor: Int =
        Color.argb(
            255,
            red,
            green,
            blue,
        )
        private set

    // are there any rgb change
    var hasRgbChange: Boolean = false
        private set

    // are there any change at all(rgba has any change)
    var hasChange: Boolean = false
        private set

    // are there any red change
    var hasRedChange: Boolean = false
        private set

    // are there any green change
    var hasGreenChange: Boolean = false
        private set

    // are there any blue change
    var hasBlueChange: Boolean = false
        private set

    // are there any alpha change
    var hasAlphaChange: Boolean = false
        private set

    override fun toString(): String =
        "RGBAColor(rgbaColor=$rgbaColor, red=$red, green=$green, blue=$blue, alpha=$alpha, rgbColor=$rgbColor, " +
            "hasRgbChange=$hasRgbChange, hasChange=$hasChange, hasRedChange=$hasRedChange, hasGreenChange=$hasGreenChange, " +
            "hasBlueChange=$hasBlueChange, hasAlphaChange=$hasAlphaChange)"

    /**
     * Sets every flag without touching any channel or rgbaColor.
     */
    fun markAllChanged() {
        hasRedChange = true
        hasGreenChange = true
        hasBlueChange = true
        hasAlphaChange = true
        hasRgbChange = true
        hasChange = true
    }

    val alphaFraction: Double
        get() {
            return alpha / 255.0
        }

    /**
     * Rounds, then clamps: 0.5 gives 127.5, which rounds to 128, and 1.2 gives 306, which is
     * clamped to 255. Only alpha is written; rgbaColor and the flags are not updated.
     */
    fun setAlphaFraction(fraction: Double) {
        alpha = (fraction * 255).roundToInt().coerceIn(0, 255)
    }

    /**
     * The parameter shadows the field, so only blue takes the new value and the other channels
     * stay as stored.
     */
    fun updateBlue(blue: Int) {
        rgbaColor = Color.argb(alpha, red, green, blue)
    }

    fun updateAlpha(alpha: Int) {
        rgbaColor = Color.argb(alpha, red, green, blue)
    }

    fun updateRed(red: Int) {
        rgbaColor = Color.argb(alpha, red, green, blue)
    }

    fun setArgb(
        @ColorInt argbColor: Int,
    ) {
        rgbaColor = argbColor
    }

    /**
     * Only the low 24 bits are read, and the current alpha is kept, so any alpha in the argument
     * is ignored.
     */
    fun setRgb(
        @ColorInt rgbColor: Int,
    ) {
        val r = (rgbColor shr 16) and 0xFF
        val g = (rgbColor shr 8) and 0xFF
        val b = rgbColor and 0xFF
        rgbaColor = Color.argb(alpha, r, g, b)
    }

    fun updateGreen(green: Int) {
        rgbaColor = Color.argb(alpha, red, green, blue)
    }

    /**
     * The receiver is passed as the argument to blend on a color built from color; blendUnder
     * swaps the roles in the same way with an existing instance.
     */
    fun blendOver(color: Int): RgbaColor {
        val baseRgbaColor = RgbaColor(color)
        return baseRgbaColor.blend(this)
    }

    fun blendUnder(RGBAColor: RgbaColor): RgbaColor {
        val baseColor = this
        val overColor = RGBAColor
        return overColor.blend(baseColor)
    }

    /**
     * The base channel is weighted by its own alpha and the over channel by its alpha times what
     * the base leaves uncovered, then the sum is divided by combinedAlpha. Red 255 at 0.5 with red
     * 0 at 0.5 gives (127.5 + 0) / 0.75 = 170.
     */
    fun blendChannel(
        baseC: Int,
        baseAlphaFraction: Double,
        overC: Int,
        overAlphaFraction: Double,
        combinedAlpha: Double,
    ): Int = (
        (baseC * baseAlphaFraction + (overC * overAlphaFraction * (1 - baseAlphaFraction))) / combinedAlpha
    ).roundToInt()

    fun blend(over: RgbaColor): RgbaColor {
        // Alphas 0.5 and 0.5 give 0.75, stored as 191. If both alphas are 0, combinedAlpha is 0
        // and the result is fully transparent.
        val combinedAlpha = 1.0 - (1.0 - alphaFraction) * (1.0 - over.alphaFraction)
        if (combinedAlpha == 0.0) return RgbaColor(Color.TRANSPARENT)
        // The channels are divided by the fractional combinedAlpha, while the result stores its
        // rounded 0–255 form.
        val combinedAlphaInt = (255 * combinedAlpha).roundToInt()
        val r = blendChannel(red, alphaFraction, over.red, over.alphaFraction, combinedAlpha)
        val g = blendChannel(green, alphaFraction, over.green, over.alphaFraction, combinedAlpha)
        val b = blendChannel(blue, alphaFraction, over.blue, over.alphaFraction, combinedAlpha)
        return RgbaColor(Color.argb(combinedAlphaInt, r, g, b))
    }
}
