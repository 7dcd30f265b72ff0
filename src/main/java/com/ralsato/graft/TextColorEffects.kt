/*
 * Previews a text template's styling by drawing the single letter "T" from two spans. The span
 * holding background colour and stroke is drawn first, and the span holding fill colour and shadow
 * is drawn over it. The setters only push values into one or both spans. The overridden invalidate
 * rebuilds both layouts at the current width and measures the glyph again, so it must run after
 * setters before a frame shows them. setData maps a template bean through the setters and then
 * invalidates once. The companion holds the colour, alpha and alignment conversions.
 */
package com.ralsato.graft

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.View

import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.graft.blend.span.TextSpan
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleBean
import com.ralsato.material.api.bean.MaterialTextTemplateTextBean
import com.ralsato.material.bean.text.FontBean

import kotlin.math.roundToInt

class TextColorEffects @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attr, defStyle) {

    /**
     * Both layouts stay null until the first invalidate, and onDraw simply skips a null layout.
     */
    private var textLayout: StaticLayout? = null
    private var textBgLayout: StaticLayout? = null
    /**
     * Set by onSizeChanged or setTextWidth; it is 0 until either runs and is read only when
     * invalidate builds layouts.
     */
    private var textWidth: Int = 0
    private var fontMetrics: Paint.FontMetrics? = null
    private var fontDescent = 0f
    private var textBean: MaterialTextTemplateTextBean? = null
    private var textBounds = Rect()
    /**
     * The first access also captures the paint's font metrics, and invalidate refreshes them
     * later.
     */
    val textSpan by lazy { TextSpan("T", "T").also { fontMetrics = it.textPaint.fontMetrics } }
    val textBgColorAndStrokeSpan by lazy { TextSpan("T", "T") }

    /**
     * Stroke colour is read from the background/stroke span, since the fill span never receives
     * it.
     */
    val textStrokeColor: Int get() = textBgColorAndStrokeSpan.textStrokeColor

    /**
     * Both layouts are rebuilt at textWidth, and the bounds of "T" and the descent come from the
     * fill span's paint. onDraw reads these values to centre the glyph.
     */
    override fun invalidate() {
        textBgLayout = textBgColorAndStrokeSpan.getStaticLayout(textWidth)
        textLayout = textSpan.getStaticLayout(textWidth)
        textSpan.textPaint.getTextBounds("T", 0, 1, textBounds)
        fontMetrics = textSpan.textPaint.fontMetrics
        fontDescent = fontMetrics?.descent ?: 0f
        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            // Centres the glyph's measured bounds and lifts it by the descent. For example, a
            // 200x100 view with bounds 40x50 and descent 10 translates by (80, 15).
            canvas.translate(width / 2f - textBounds.width() / 2f,
                height / 2f - textBounds.height() / 2f - fontDescent)
            // The background/stroke layout is drawn first, so the fill and shadow land on top of
            // it.
            textBgLayout?.draw(canvas)
            textLayout?.draw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The layouts keep their old width until the next invalidate.
        textWidth = w
    }


    fun setAlignment(alignment: Layout.Alignment) {
        textSpan.alignment = alignment
        textBgColorAndStrokeSpan.alignment = alignment
    }

    fun setData(item: MaterialTextTemplateTextBean) {
        this.textBean = item
        try {
            // parseColor here is the companion's extension, so a malformed colour becomes white
            // instead of throwing.
            setTextColor(item.color.parseColor(item.newColorFormat))
            // View alpha scales the whole view, fading both layers together.
            alpha = item.colorAlpha.toFloat()
            setShowShadow(item.shadowAlpha > 0)
            setShadowRadius(DrawUtils.dpToPx(item.shadowRadius))
            setShadowColor(item.shadowColor.parseColor(item.newColorFormat))
            // One angle and one offset go through polarOffset for both axes, and the boolean picks
            // which component is returned.
            setShadowDx(
                MaterialTextTemplateBubbleBean.polarOffset(
                    item.shadowAngle,
                    item.shadowOffsetX,
                    true
                )
            )
            setShadowDy(
                MaterialTextTemplateBubbleBean.polarOffset(
                    item.shadowAngle,
                    item.shadowOffsetX,
                    false
                )
            )
            setTextStroke(item.borderWidth > 0)
            setTextStrokeWidth(DrawUtils.dpToPx(item.borderWidth))
            setTextStrokeColor(item.borderColor.parseColor(item.newColorFormat))
            setTextStrokeColorAlpha(alphaToInt(item.borderAlpha))
            // The background is shown unless the colour string is exactly "#000000" and both alpha
            // and radius are zero. Because this is a string comparison, "000000" without '#'
            // counts as a shown background.
            setShowTextBgColor(
                item.backgroundColor != "#000000"
                        || (item.backgroundAlpha != 0.0)
                        || (item.backgroundRadius != 0f)
            )
            setTextBgColor(item.backgroundColor.parseColor(item.newColorFormat))
            setTextBgColorAlpha(alphaToInt(item.backgroundAlpha))
            setLetterSpacing(item.charSpacing)
            setLineSpacing(item.lineSpacing)
            setStrikethroughText(item.strikethrough)
            setAlignment(toAlignment(item.alignment))
            setUnderlineText(item.underline)
            // A single invalidate after all setters rebuilds the layouts once.
            invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setFakeBoldText(boldText: Boolean) {
        textSpan.setBold(boldText)
        textBgColorAndStrokeSpan.setBold(boldText)
    }

    fun setItalicText(italic: Boolean) {
        textSpan.setItalic(italic)
        textBgColorAndStrokeSpan.setItalic(italic)
    }

    fun setLetterSpacing(letterSpacing: Float) {
        textSpan.letterSpacing = letterSpacing
        textBgColorAndStrokeSpan.letterSpacing = letterSpacing
    }

    fun setLineSpacing(lineSpacing: Float) {
        textSpan.lineSpacing = lineSpacing
        textBgColorAndStrokeSpan.lineSpacing = lineSpacing
    }

    /**
     * Shadow settings go only to the fill span, so the background/stroke layer is drawn without
     * shadow.
     */
    fun setShadowColor(color: Int) {
        textSpan.shadowColor = color
    }

    fun setShadowDx(dx: Float) {
        textSpan.shadowDx = dx
    }

    fun setShadowDy(dy: Float) {
        textSpan.shadowDy = dy
    }

    fun setShadowRadius(radius: Float) {
        textSpan.shadowRadius = radius
    }

    fun setShowShadow(showShadow: Boolean) {
        textSpan.showShadow = showShadow
    }

    fun setShowTextBgColor(showTextBgColor: Boolean) {
        textBgColorAndStrokeSpan.setShowBackgroundColor(showTextBgColor)
    }

    fun setStrikethroughText(strikethrough: Boolean) {
        textSpan.setStrikethrough(strikethrough)
        textBgColorAndStrokeSpan.setStrikethrough(strikethrough)
    }

    /**
     * Background settings go only to the background/stroke span.
     */
    fun setTextBgColor(color: Int) {
        textBgColorAndStrokeSpan.backgroundColor = color
    }

    fun setTextBgColorAlpha(alpha: Int) {
        textBgColorAndStrokeSpan.backgroundColorAlpha = alpha
        // Assigns the current colour again, so the span's colour setter runs once more after the
        // alpha change.
        textBgColorAndStrokeSpan.backgroundColor = textBgColorAndStrokeSpan.backgroundColor
    }

    fun setTextColor(color: Int) {
        textSpan.foregroundColor = color
    }

    fun setTextSize(size: Int) {
        textSpan.setFontSize(size)
        textBgColorAndStrokeSpan.setFontSize(size)
    }

    fun setTextSkewX(skewX: Float) {
        textSpan.textSkewX = skewX
        textBgColorAndStrokeSpan.textSkewX = skewX
    }

    fun setTextStroke(showTextBorder: Boolean) {
        textBgColorAndStrokeSpan.showTextStroke = showTextBorder
    }

    fun setTextStrokeColor(color: Int) {
        textBgColorAndStrokeSpan.textStrokeColor = color
    }

    fun setTextStrokeColorAlpha(alpha: Int) {
        textBgColorAndStrokeSpan.textStrokeAlpha = alpha
    }

    fun setTextStrokeWidth(strokeWidth: Float) {
        textBgColorAndStrokeSpan.textStrokeWidth = strokeWidth
    }

    /**
     * This takes effect only at the next invalidate, and the next onSizeChanged overwrites it.
     */
    fun setTextWidth(textWidth: Int) {
        this.textWidth = textWidth
    }

    /**
     * This overload sets typefaceBean, while the MaterialFontBean overload sets newTypefaceBean on
     * both spans.
     */
    fun setTypeface(font: FontBean) {
        textSpan.typefaceBean = font
        textBgColorAndStrokeSpan.typefaceBean = font
    }

    fun setUnderlineText(underline: Boolean) {
        textSpan.setUnderline(underline)
        textBgColorAndStrokeSpan.setUnderline(underline)
    }

    fun setTypeface(font: MaterialFontBean) {
        textSpan.newTypefaceBean = font
        textBgColorAndStrokeSpan.newTypefaceBean = font
    }

    companion object {
        /** The colour-effect tool's handle on the conversions below. */
        val styleParser: Companion get() = this

        /**
         * Without a different JVM name, this function and the String.parseColor extension below
         * would compile to the same static signature.
         */
        @JvmName("parseColorOf")
        fun parseColor(color: String, newColorFormat: Boolean): Int = color.parseColor(newColorFormat)

        /**
         * 0 maps to normal, 1 to centre and 2 to opposite; any other value, such as 1.5, falls
         * back to normal.
         */
        fun toAlignment(alignment: Float): Layout.Alignment {
            return when (alignment) {
                0f -> Layout.Alignment.ALIGN_NORMAL
                1f -> Layout.Alignment.ALIGN_CENTER
                2f -> Layout.Alignment.ALIGN_OPPOSITE
                else -> Layout.Alignment.ALIGN_NORMAL
            }
        }

        /**
         * Scales alpha to 0..255, rounds it, then clamps the result. For example, 0.5 gives 127.5,
         * which rounds to 128; 1.2 gives 306, which is clamped to 255; and -0.1 gives -26, which
         * becomes 0.
         */
        fun alphaToInt(alpha: Double): Int {
            val value = (255 * alpha).roundToInt()
            if (value > 255) {
                return 255
            }
            return if (value < 0) 0 else value
        }

        // In the new format the color is a decimal RGB integer, otherwise a hex string with or without '#'.
        fun String.parseColor(newColorFormat: Boolean): Int {
            return try {
                if (newColorFormat) {
                    val intColor = toInt()
                    // The colour is split into 8-bit channels, and bits above 24 are dropped. For
                    // example, "16711680" is 0xFF0000 and gives opaque red.
                    Color.rgb(
                        (intColor shr 16) and 0xFF, (intColor shr 8) and 0xFF, intColor and 0xFF
                    )
                } else Color.parseColor(if (!contains("#")) "#$this" else this)
            } catch (e: Exception) {
                // Any parse failure, whether a non-numeric value or an unknown hex string, falls
                // back to white.
                Color.WHITE
            }
        }
    }
}
