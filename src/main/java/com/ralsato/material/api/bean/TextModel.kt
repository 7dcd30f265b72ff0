/*
 * Holds one set of text styling values (colours with separate alpha floats, spacing, shadow,
 * border, background, font, alignment and flags) as a mutable Room entity that can also travel
 * through a Parcel. The companion's empty instance gives a zeroed starting value, and clone yields
 * an independent copy that can be edited without touching the source.
 */
package com.ralsato.material.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.config.TextModelConverter
import kotlinx.parcelize.Parcelize

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
@Parcelize
@Entity(tableName = "material_text_template_textModel")
@TypeConverters(TextModelConverter::class)
data class TextModel(
    @PrimaryKey
    var shadowOffsetX: Double,
    var borderColor: String,
    var backgroundColor: String,
    var color: String,
    var underline: Boolean,
    var charSpacing: Float,
    var borderAlpha: Float,
    var backgroundAlpha: Float,
    var verticalForm: Boolean,
    var newColorFormat: Boolean,
    var lineSpacing: Float,
    var glyphTransform: Boolean,
    var colorAlpha: Float,
    var shadowRadius: Double,
    var shadowAngle: Double,
    var bubbleIndex: Int,
    var useStrokeColor: Boolean,
    var borderWidth: Double,
    var backgroundRadius: Double,
    var strikethrough: Boolean,
    var textFont: String,
    // 对齐方式
    var alignment: Float,
    var shadowColor: String,
    var shadowAlpha: Float,
    // 是否加粗
    var bold: Boolean = false
) : Parcelable {

    companion object {
        /**
         * Every argument is zero, false or an empty string, in constructor order. It is one shared
         * object with var fields, so any change to it is seen everywhere.
         */
        val empty = TextModel(
            0.0, "", "", "", false, 0f, 0f, 0f, false, false, 0f, false, 0f, 0.0, 0.0, 0,
            false, 0.0, 0.0, false, "", 0f, "", 0f, false
        )
    }

    fun clone(): TextModel {
        // All fields are primitives or Strings, so the copy shares no mutable state and compares
        // equal to the original.
        return TextModel(
            shadowOffsetX,
            borderColor,
            backgroundColor,
            color,
            underline,
            charSpacing,
            borderAlpha,
            backgroundAlpha,
            verticalForm,
            newColorFormat,
            lineSpacing,
            glyphTransform,
            colorAlpha,
            shadowRadius,
            shadowAngle,
            bubbleIndex,
            useStrokeColor,
            borderWidth,
            backgroundRadius,
            strikethrough,
            textFont,
            alignment,
            shadowColor,
            shadowAlpha,
            bold
        )
    }
}
