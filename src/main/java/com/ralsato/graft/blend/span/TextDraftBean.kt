/*
 * Holds a text element's style and path settings in a mutable data class and converts them to and
 * from TextSpan. getTextSpan fills a new TextSpan from the bean's fields, and fromTextSpan, also
 * reached through from, reads a span back into a new bean. Both directions copy stroke settings
 * only when the stroke flag is set, call clone on the FontBean, copy the PointF into a new
 * instance and turn a pathValue of zero into one. The span's path is built last in getTextSpan,
 * after every field it reads has been set.
 */
package com.ralsato.graft.blend.span

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.text.Layout
import androidx.annotation.Keep
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.material.bean.text.FontBean

/**
 * The defaults describe a plain entry: size 50, black text, line spacing 1.3, alpha 255, stroke
 * width 3, and -1 in the three color index fields and in pathTextType.
 */
@Keep
data class TextDraftBean(
    var text: String = "",
    var textSize: Int = 50,
    var foregroundColor: Int = Color.BLACK,
    var showTextBgColor: Boolean = false,
    var bgColorIndex: Int = -1,
    var edgeColorIndex: Int = -1,
    var shadowColorIndex: Int = -1,
    var backgroundColor: Int = 0,
    var backgroundAlpha: Int = 0,
    var letterSpacing: Float = 0f,
    var lineSpacing: Float = 1.3f,
    var alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    var fakeBoldText: Boolean = false,
    var italicText: Boolean = false,
    var strikethroughText: Boolean = false,
    var underlineText: Boolean = false,
    var textSkewX: Float = 0f,
    var showShadow: Boolean = false,
    var shadowRadius: Float = 0f,
    var shadowDx: Float = 0f,
    var shadowDy: Float = 0f,
    var shadowColor: Int = Color.BLACK,
    var showTextStroke: Boolean = false,
    var textStrokeWidth: Float = 3f,
    var textStrokeColor: Int = Color.BLACK,
    var textStrokeAlpha: Int = 255,
    var alpha: Int = 255,
    var typefaceBean: FontBean? = null,
    var newTypefaceBean: MaterialFontBean? = null,
    var textLineHeight: Float = 0f,
    var pathTextWidth: Float = 0f,
    var pathValue: Float = 0f,
    var isPathText: Boolean = false,
    var pathTextType: Int = -1,
    var pathTextTranslate: PointF = PointF(),
    var pathIsShape: Boolean = false,
    var showPath: Boolean = false,
    var textAlign: Paint.Align = Paint.Align.LEFT
) {
    /**
     * Each call returns a new span. Besides the cloned FontBean and the copied PointF, every field
     * is assigned by value or reference, so the span shares the same MaterialFontBean and
     * Layout.Alignment objects as the bean.
     */
    fun getTextSpan(): TextSpan {
        return TextSpan().apply {
            text = this@TextDraftBean.text
            textSize = this@TextDraftBean.textSize
            foregroundColor = this@TextDraftBean.foregroundColor
            backgroundColor = this@TextDraftBean.backgroundColor
            backgroundColorAlpha = this@TextDraftBean.backgroundAlpha
            showBackgroundColor = this@TextDraftBean.showTextBgColor

            letterSpacing = this@TextDraftBean.letterSpacing
            lineSpacing = this@TextDraftBean.lineSpacing
            alignment = this@TextDraftBean.alignment
            bold = this@TextDraftBean.fakeBoldText
            italic = this@TextDraftBean.italicText
            strikethrough = this@TextDraftBean.strikethroughText
            underline = this@TextDraftBean.underlineText
            textSkewX = this@TextDraftBean.textSkewX
            alpha = this@TextDraftBean.alpha

            shadowRadius = this@TextDraftBean.shadowRadius
            shadowDx = this@TextDraftBean.shadowDx
            shadowDy = this@TextDraftBean.shadowDy
            shadowColor = this@TextDraftBean.shadowColor
            showShadow = this@TextDraftBean.showShadow

            // A null typefaceBean stays null. Otherwise the span gets the result of clone, not the
            // bean's own FontBean instance.
            typefaceBean = this@TextDraftBean.typefaceBean?.clone()
            bgColorIndex = this@TextDraftBean.bgColorIndex
            edgeColorIndex = this@TextDraftBean.edgeColorIndex
            shadowColorIndex = this@TextDraftBean.shadowColorIndex
            newTypefaceBean = this@TextDraftBean.newTypefaceBean
            // When showTextStroke is false, none of the four stroke fields are written, so the
            // span keeps the stroke values TextSpan starts with.
            if (this@TextDraftBean.showTextStroke) {
                showTextStroke = this@TextDraftBean.showTextStroke
                textStrokeWidth = this@TextDraftBean.textStrokeWidth
                textStrokeColor = this@TextDraftBean.textStrokeColor
                textStrokeAlpha = this@TextDraftBean.textStrokeAlpha
            }
            textLineHeight = this@TextDraftBean.textLineHeight
            pathTextWidth = this@TextDraftBean.pathTextWidth
            isPathText = this@TextDraftBean.isPathText
            // A stored 0f becomes 1f on the span, while any other value, such as 0.5f, passes
            // through unchanged.
            pathValue = if (this@TextDraftBean.pathValue == 0f) 1f else this@TextDraftBean.pathValue
            pathTextType = this@TextDraftBean.pathTextType
            // A new PointF is made so that moving one object's translate later does not move the
            // other's.
            pathTextTranslate = PointF(this@TextDraftBean.pathTextTranslate.x, this@TextDraftBean.pathTextTranslate.y)
            pathIsShape = this@TextDraftBean.pathIsShape
            showPath = this@TextDraftBean.showPath

            // Alignment for drawing lives on the span's textPaint rather than in a span field, and
            // fromTextSpan reads it back from the same paint.
            textPaint.textAlign = this@TextDraftBean.textAlign
            // The path is built from the bean's stored pathValue, not the adjusted one
            mPath = TextSpan.makePath(pathTextType, pathTextWidth, this@TextDraftBean.pathValue, textLineHeight)
        }
    }

    companion object {
        /**
         * Delegates unchanged to fromTextSpan.
         */
        fun from(textSpan: TextSpan): TextDraftBean = fromTextSpan(textSpan)

        /**
         * Reads the span's mText, fakeBoldText, showTextBgColor and backgroundAlpha properties,
         * which are not the same names that getTextSpan writes (bold, showBackgroundColor,
         * backgroundColorAlpha).
         */
        fun fromTextSpan(textSpan: TextSpan): TextDraftBean {
            return TextDraftBean().apply {
                text = textSpan.mText
                textSize = textSpan.textSize
                foregroundColor = textSpan.foregroundColor
                showTextBgColor = textSpan.showTextBgColor
                backgroundColor = textSpan.backgroundColor
                backgroundAlpha = textSpan.backgroundAlpha
                letterSpacing = textSpan.letterSpacing
                lineSpacing = textSpan.lineSpacing
                alignment = textSpan.alignment
                fakeBoldText = textSpan.fakeBoldText
                italicText = textSpan.italicText
                strikethroughText = textSpan.strikethroughText
                underlineText = textSpan.underlineText
                textSkewX = textSpan.textSkewX
                showShadow = textSpan.showShadow
                shadowRadius = textSpan.shadowRadius
                shadowDx = textSpan.shadowDx
                shadowDy = textSpan.shadowDy
                shadowColor = textSpan.shadowColor
                bgColorIndex = textSpan.bgColorIndex
                edgeColorIndex = textSpan.edgeColorIndex
                shadowColorIndex = textSpan.shadowColorIndex
                // With the stroke off, the new bean keeps its defaults (width 3, black, alpha 255)
                // rather than the span's stroke values, and showTextStroke stays false.
                if (textSpan.showTextStroke) {
                    showTextStroke = textSpan.showTextStroke
                    textStrokeAlpha = textSpan.textStrokeAlpha
                    textStrokeColor = textSpan.textStrokeColor
                    textStrokeWidth = textSpan.textStrokeWidth
                }
                alpha = textSpan.alpha
                // As in getTextSpan, only the FontBean is cloned. newTypefaceBean on the next line
                // is shared by reference.
                typefaceBean = textSpan.typefaceBean?.clone()
                newTypefaceBean = textSpan.newTypefaceBean
                textLineHeight = textSpan.textLineHeight
                pathTextWidth = textSpan.pathTextWidth
                isPathText = textSpan.isPathText
                // The zero-to-one rule is applied again, so a span whose pathValue was 0f still
                // yields a bean with 1f.
                pathValue = if (textSpan.pathValue == 0f) 1f else textSpan.pathValue
                pathTextType = textSpan.pathTextType
                pathTextTranslate = PointF(textSpan.pathTextTranslate.x, textSpan.pathTextTranslate.y)
                pathIsShape = textSpan.pathIsShape
                showPath = textSpan.showPath
                textAlign = textSpan.textPaint.textAlign
            }
        }
    }
}
