/*
 * Wraps one packed Android ARGB int and exposes each channel as a read/write property, where every
 * channel setter rebuilds the whole int through Color.argb from the other three current channels.
 * The plus operators composite two colors with the standard alpha "over" formula, and the private
 * mixColor overloads split that into a combined opacity and a per-channel weighted average. The
 * packed int is also the value used for equality, hashing, ordering and every Number conversion.
 */
package com.ralsato.selnozo.utils

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.roundToInt

public class ARGBColor : Number, Comparable<ARGBColor> {

    /**
     *
     * c argbColor combined
     * constructor argbColor
     */
    public constructor(@ColorInt c: Int) {
        // color is the only stored state, so every channel property below is read from it and
        // written back into it.
        color = c
    }

    /**
     * @param alpha transparency
     * @param red   red color
     * @param green green color
     * @param blue  blue color
     */
    public constructor(alpha: Int, red: Int, green: Int, blue: Int) : this(Color.argb(alpha, red, green, blue))

    public constructor(red: Int, green: Int, blue: Int) : this(Color.argb(255, red, green, blue))

    @ColorInt
    public var color: Int

    public var alpha: Int
        get() = Color.alpha(color)
        set(value) {
            // The other three channels are read from the current color before it is replaced, so
            // changing one channel keeps the rest.
            color = Color.argb(value, red, green, blue)
        }
    public var red: Int
        get() = Color.red(color)
        set(value) {
            color = Color.argb(alpha, value, green, blue)
        }
    public var green: Int
        get() = Color.green(color)
        set(value) {
            color = Color.argb(alpha, red, value, blue)
        }
    public var blue: Int
        get() = Color.blue(color)
        set(value) {
            color = Color.argb(alpha, red, green, value)
        }

    /**
     * Maps alpha 0..255 to 0.0..1.0; the setter truncates, so 0.5 gives 127.5, stored as 127, read
     * back as about 0.498.
     */
    public var transparency: Double
        get() = alpha / 255.0
        set(value) {
            alpha = (value * 255).toInt()
        }

    override fun toString(): String {
        return "[alpha=$alpha,red=${red},green=${green},blue=${blue}]"
    }

    /**
     * @param argb mixColor
     * @return argb
     */
    private fun mixColor(argb: ARGBColor): ARGBColor {
        // Combined opacity is 1 minus the product of what each layer lets through, e.g. two layers
        // at 0.5 give 0.75, and 191.25 rounds to alpha 191.
        val transparencyResult = 1 - (1 - transparency) * (1 - argb.transparency)
        val alpha = (255 * transparencyResult).roundToInt()

        return ARGBColor(
            alpha,
            mixColor(
                red, transparency,
                argb.red, argb.transparency,
                transparencyResult
            ),
            mixColor(
                green, transparency,
                argb.green, argb.transparency,
                transparencyResult
            ),
            mixColor(
                blue, transparency,
                argb.blue, argb.transparency,
                transparencyResult
            )
        )
    }

    /**
     * Mix color
     *
     * @param result resultTransparency
     * @return int
     */
    private fun mixColor(
        firstColor: Int,
        firstTransparency: Double,
        secondColor: Int,
        secondTransparency: Double,
        result: Double
    ): Int {
        // When both inputs have alpha 0, result is 0 and the channel is 0.
        if (result == 0.0) return 0
        // The first color (the top layer) is weighted by its own opacity, the second by its
        // opacity times what the first lets through, and the sum is divided by the combined
        // opacity, e.g. red 200 at 0.5 over red 100 at 1.0 gives (100 + 50) / 1.0 = 150.
        val color = (firstColor * firstTransparency + secondColor * secondTransparency * (1 - firstTransparency)) / result
        return color.roundToInt()
    }

    override fun equals(other: Any?): Boolean {
        // A raw Int counts as equal when it matches the packed value, and hashCode uses that same
        // int's hash.
        return when (other) {
            is Int -> color == other
            is ARGBColor -> color == other.color
            else -> false
        }
    }

    override fun hashCode(): Int {
        return color.hashCode()
    }

    operator fun plus(argbColor: ARGBColor): ARGBColor {
        // The right-hand operand becomes the receiver of mixColor and so the top layer: a + b puts
        // b over a.
        return argbColor.mixColor(this)
    }

    operator fun plus(color: Int): ARGBColor {
        // The Int is read as a packed ARGB value and placed on top of this color.
        return ARGBColor(color).mixColor(this)
    }

    /**
     * Narrowing keeps only the low bits of the packed int, so toByte gives the blue channel and
     * toShort and toChar give green and blue.
     */
    override fun toByte(): Byte {
        return color.toByte()
    }

    override fun toDouble(): Double {
        return color.toDouble()
    }

    override fun toFloat(): Float {
        return color.toFloat()
    }

    override fun toInt(): Int {
        return color
    }

    override fun toLong(): Long {
        return color.toLong()
    }

    override fun toShort(): Short {
        return color.toShort()
    }

    override fun toChar(): Char {
        return color.toChar()
    }

    /**
     * Ordering uses the signed int, so colors with alpha 128 or more have the sign bit set and
     * sort below those with lower alpha.
     */
    override fun compareTo(other: ARGBColor): Int {
        return color.compareTo(other.color)
    }
}
