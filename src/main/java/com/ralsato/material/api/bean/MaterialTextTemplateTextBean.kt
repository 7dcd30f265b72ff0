/*
 * Holds the styling of one text template entry as a Room row in the material_text_template_text
 * table, and can be passed between Android components as a Parcelable. It covers fill color and
 * alpha, shadow, border, background, spacing, layout flags, font and bubble index, with two preset
 * instances in the companion.
 */
package com.ralsato.material.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
@Entity(tableName = "material_text_template_text")
data class MaterialTextTemplateTextBean(
    @PrimaryKey var id: Int,
    var color: String,
    var templateType: String,
    var colorAlpha: Double,
    var shadowRadius: Float,
    var shadowAlpha: Float,
    var shadowColor: String,
    var shadowAngle: Double,
    var shadowOffsetX: Double,
    var useStrokeColor: Boolean,
    var borderWidth: Float,
    var borderColor: String,
    var borderAlpha: Double,
    var backgroundColor: String,
    var backgroundAlpha: Double,
    var backgroundRadius: Float,
    var charSpacing: Float,
    var lineSpacing: Float,
    var verticalForm: Boolean,
    var strikethrough: Boolean,
    var glyphTransform: Boolean,
    var newColorFormat: Boolean,
    var alignment: Float,
    var underline: Boolean,
    var textFont: String,
    var bubbleIndex: Int,
    var viewNum: Int,
    var version: String,
) : Parcelable {
    /**
     * Every property is var, so each preset here is one shared object: a change made to it through
     * any reference is seen by every caller that uses it.
     */
    companion object {
        /**
         * Preset with id -1, so it does not match a positive stored key, white fill, type text,
         * and an empty font name.
         */
        val cancel = MaterialTextTemplateTextBean(
            -1,
            "#ffffff",
            "text",
            1.0,
            5.0F,
            1.0F,
            "#000000",
            -1.0,
            0.0,
            false,
            3.0F,
            "#000000",
            3.0,
            "#000000",
            0.0,
            0F,
            0F,
            4F,
            false,
            false,
            false,
            false,
            0.0F,
            false,
            "",
            0,
            0,
            "1.0f"
        )
        /**
         * Built from the same arguments as cancel but as a separate object, so data-class equals
         * reports the two presets equal even though they are different references.
         */
        val empty = MaterialTextTemplateTextBean(
            -1,
            "#ffffff",
            "text",
            1.0,
            5.0F,
            1.0F,
            "#000000",
            -1.0,
            0.0,
            false,
            3.0F,
            "#000000",
            3.0,
            "#000000",
            0.0,
            0F,
            0F,
            4F,
            false,
            false,
            false,
            false,
            0.0F,
            false,
            "",
            0,
            0,
            "1.0f"
        )
    }

}
