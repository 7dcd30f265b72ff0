/*
 * Holds one template material (type, placement, text styling and content); textModel arrives as a
 * raw JSON string that checkTextModel parses into textModelBean on request.
 */
package com.ralsato.material.bean

import androidx.annotation.Keep
import com.blankj.utilcode.util.GsonUtils

@Keep
data class TemplateMaterial(
    val type: String,
    val width: Double,
    val height: Double,
    val centerx: Double,
    val centery: Double,
    val angle: Double,
    val zoomscale: Int,
    val imageurl: String,
    var content: String,
    val newTextScale: Double,
    val textMaxWidth: Double,
    val compressionValue: Int,
    val textModel: String?,
    val textfont: String,
    val effect: Int,
    val font: String,
    val fontsize: Int,
    val linespacing: Double,
    val alignment: Int,
    val bubble: Int,
    val charspacing: Double,
    val bordercolor: String,
    val borderwidth: Double,
    val color: String
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; stays null until
     * checkTextModel parses a non-blank textModel.
     */
    var textModelBean: TextModel? = null

    fun checkTextModel() {
        // Null, empty or whitespace-only text leaves any earlier textModelBean unchanged.
        if (textModel.isNullOrBlank()) {
            return
        }

        textModelBean = GsonUtils.fromJson(textModel, TextModel::class.java)
    }

    /** The material types ("text" as the template loader compares it; the others by their names). */
    companion object {
        const val TYPE_TEXT = "text"
        const val TYPE_PHOTO = "photo"
        const val TYPE_SVG = "svg"
    }
}
