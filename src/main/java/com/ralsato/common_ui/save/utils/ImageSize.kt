/*
 * Holds an immutable width and height pair with value equality and a compact "WxH" string form.
 * Its companion parser turns "W*H" or "WxH" text into an instance, or throws a
 * NumberFormatException that quotes the whole input.
 */
package com.ralsato.common_ui.save.utils

import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.text.indexOf

/**
 * Simple class with immutable image size
 */
class ImageSize(val width: Int, val height: Int) {

    /** Returns maximal size of 2 dimensions */
    val maxSide: Int
        get() = width.coerceAtLeast(height)

    /** Returns minimal size of 2 dimensions */
    val minSide: Int
        get() = width.coerceAtMost(height)

    /**
     * Two sizes are equal only when both width and height match, so 100x200 and 200x100 differ,
     * which agrees with the rotated-width hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other is ImageSize) {
            return width == other.width && height == other.height
        }
        return false
    }

    override fun hashCode(): Int {
        // rotate the width by 16 bits so that swapped dimensions hash differently
        return height xor ((width ushr 16) or (width shl 16))
    }

    override fun toString(): String {
        return "${width}x$height"
    }

    companion object {
        fun invalidSizeException(specs: String): NumberFormatException {
            return NumberFormatException("Invalid Size: \"${specs}\"")
        }

        /** Parses a size written as "width*height" or "widthxheight" */
        @Throws(NumberFormatException::class)
        fun parseSize(string: String): ImageSize? {
            // The '*' is searched for first, so "2x3*4" splits at the '*' and fails on "2x3". Only
            // a lowercase 'x' is accepted as the fallback, so "12X34" throws.
            var separator = string.indexOf('*')
            if (separator < 0) {
                separator = string.indexOf('x')
            }
            if (separator < 0) {
                throw invalidSizeException(string)
            }
            try {
                // An empty or non-numeric side, as in "x5" or "5x", raises NumberFormatException,
                // which is replaced by one naming the whole input. For example "640*480" gives
                // width 640 and height 480.
                val parsedWidth = string.substring(0, separator).toInt()
                val parsedHeight = string.substring(separator + 1).toInt()
                return ImageSize(parsedWidth, parsedHeight)
            } catch (e: NumberFormatException) {
                throw invalidSizeException(string)
            }
        }
    }
}
