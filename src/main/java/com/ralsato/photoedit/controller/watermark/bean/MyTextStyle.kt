/*
 * Holds optional text-formatting overrides for a watermark, where null means "leave as is".
 * applyMyTextStyle layers the non-null alignment, weight, style, spacing, line height and
 * decoration values onto a Compose TextStyle. merge copies another instance's non-null values into
 * this one, and reset clears every field back to null. Parcelize makes the class Parcelable, and
 * Keep marks it to be kept.
 */
package com.ralsato.photoedit.controller.watermark.bean

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class MyTextStyle(
    var textAlign: Int? = null,
    var isBold: Boolean? = null,
    var isItalic: Boolean? = null,
    var isUnderline: Boolean? = null,
    var isStrikethrough: Boolean? = null,
    var alpha: Int? = null,
    var fontSize: Float? = null,
    var letterSpacing: Float? = null,
    var lineHeight: Float? = null,
    var shadowBean: MyShadowBean? = null,
    var strokeBean: MyStrokeBean? = null
) : Parcelable {

    /**
     * Builds the result by merging one single-property TextStyle per non-null field, so each unset
     * field keeps whatever the incoming style already had.
     */
    fun applyMyTextStyle(textStyle: TextStyle): TextStyle {
        var newTextStyle = textStyle
        textAlign?.let {
            // Codes 0, 1 and 2 map to Left, Center and Right. Any other code, for example 5, falls
            // back to Center.
            val align = when (it) {
                0 -> TextAlign.Left
                1 -> TextAlign.Center
                2 -> TextAlign.Right
                else -> TextAlign.Center
            }
            newTextStyle = textStyle.merge(TextStyle(textAlign = align))
        }
        isBold?.let {
            val weight = if (it) {
                FontWeight.Bold
            } else {
                FontWeight.Normal
            }
            newTextStyle = newTextStyle.merge(TextStyle(fontWeight = weight))
        }
        isItalic?.let {
            val style = if (it) {
                FontStyle.Italic
            } else {
                FontStyle.Normal
            }
            newTextStyle = newTextStyle.merge(TextStyle(fontStyle = style))
        }
        letterSpacing?.let {
            newTextStyle = newTextStyle.merge(TextStyle(letterSpacing = it.sp))
        }
        lineHeight?.let {
            newTextStyle = newTextStyle.merge(TextStyle(lineHeight = it.sp))
        }
        // Start from the decorations already present, then apply the explicit overrides
        val decorationList = mutableListOf<TextDecoration>()
        // Only Underline and LineThrough are read back from the existing decoration, so other
        // decorations present on the incoming style are not carried into the list.
        newTextStyle.textDecoration?.let {
            if (it.contains(TextDecoration.Underline)) {
                decorationList.add(TextDecoration.Underline)
            }
            if (it.contains(TextDecoration.LineThrough)) {
                decorationList.add(TextDecoration.LineThrough)
            }
        }
        // Removing before adding keeps Underline in the list at most once and lets false clear an
        // inherited underline. For example, an incoming Underline plus LineThrough with
        // isUnderline = false leaves only LineThrough.
        isUnderline?.let {
            decorationList.remove(TextDecoration.Underline)
            if (it) {
                decorationList.add(TextDecoration.Underline)
            }
        }
        isStrikethrough?.let {
            decorationList.remove(TextDecoration.LineThrough)
            if (it) {
                decorationList.add(TextDecoration.LineThrough)
            }
        }
        // An empty list becomes TextDecoration.None, so the merge below replaces any existing
        // decoration rather than leaving it in place.
        val decoration = if (decorationList.isEmpty()) {
            TextDecoration.None
        } else {
            TextDecoration.combine(decorationList)
        }
        // This merge runs even when both decoration flags are null. In that case it writes back
        // the Underline and LineThrough found on the incoming style.
        newTextStyle = newTextStyle.merge(TextStyle(textDecoration = decoration))
        return newTextStyle
    }

    fun isEmpty(): Boolean = textAlign == null &&
            isBold == null &&
            isItalic == null &&
            isUnderline == null &&
            isStrikethrough == null &&
            alpha == null &&
            fontSize == null &&
            letterSpacing == null &&
            lineHeight == null

    /**
     * Later values win, and null fields in item never clear a value already set here. Calling
     * a.merge(b) twice with the same b gives the same result as calling it once.
     */
    fun merge(item: MyTextStyle) {
        item.textAlign?.let {
            this.textAlign = it
        }
        item.isBold?.let {
            this.isBold = it
        }
        item.isItalic?.let {
            this.isItalic = it
        }
        item.isUnderline?.let {
            this.isUnderline = it
        }
        item.isStrikethrough?.let {
            this.isStrikethrough = it
        }
        item.alpha?.let {
            this.alpha = it
        }
        item.fontSize?.let {
            this.fontSize = it
        }
        item.letterSpacing?.let {
            this.letterSpacing = it
        }
        item.lineHeight?.let {
            this.lineHeight = it
        }
        item.shadowBean?.let {
            this.shadowBean = it
        }
        item.strokeBean?.let {
            this.strokeBean = it
        }
    }

    /**
     * Returns this instance to the all-null state, after which applyMyTextStyle changes only the
     * decoration step's output.
     */
    fun reset() {
        textAlign = null
        isBold = null
        isItalic = null
        isUnderline = null
        isStrikethrough = null
        alpha = null
        fontSize = null
        letterSpacing = null
        lineHeight = null
        shadowBean = null
        strokeBean = null
    }
}
