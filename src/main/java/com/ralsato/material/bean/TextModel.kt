/*
 * Immutable data class holding text styling values: colors as nullable strings with separate alpha
 * doubles, sizes and angles as doubles, style flags as booleans, and the font as a nested
 * Textfont.
 */
package com.ralsato.material.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class TextModel(
    val alignment: Int,
    val backgroundAlpha: Double,
    val backgroundColor: String?,
    val backgroundRadius: Double,
    val borderAlpha: Double,
    val borderColor: String?,
    val borderWidth: Double,
    val bubbleIndex: Int,
    val charSpacing: Double,
    val color: String?,
    val colorAlpha: Double,
    val glyphTransform: Boolean,
    val lineSpacing: Double,
    val shadowAlpha: Double,
    val shadowAngle: Double,
    val shadowColor: String?,
    val shadowOffsetX: Double,
    val shadowRadius: Double,
    val strikethrough: Boolean,
    val textfont: Textfont?,
    val underline: Boolean,
    val useStrokeColor: Boolean,
    val verticalForm: Boolean
) {
}
