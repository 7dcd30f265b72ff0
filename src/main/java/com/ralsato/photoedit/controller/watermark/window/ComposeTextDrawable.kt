/*
 * A Drawable that lays out an annotated string with the shared context's text measurer, caches the
 * resulting TextLayoutResult, and paints it onto an Android canvas through the context's canvas
 * holder and Compose draw scope. Setters that change text, constraints, alignment, font, size or
 * auto-size clear validLayout and call invalidateSelf; ensureLayout then rebuilds the layout
 * lazily on the next size query, relayout or draw. Color, rotation, stroke and shadow are applied
 * only at draw time, so changing them keeps the cached layout. When auto-size is set, measurement
 * goes through the inner DensityScope, which re-measures with a candidate font size.
 */
package com.ralsato.photoedit.controller.watermark.window

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import com.blankj.utilcode.util.LogUtils
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.photoedit.controller.watermark.bean.MyShadowBean
import com.ralsato.photoedit.controller.watermark.bean.MyStrokeBean
import com.ralsato.photoedit.controller.watermark.bean.MyTextStyle
import kotlin.math.roundToInt

class ComposeTextDrawable(
    val state: WatermarkDrawContext,
    private var text: AnnotatedString,
    var textStyle: TextStyle = TextStyle.Default,
    private var maxLines: Int = Int.MAX_VALUE,
    private var alignment: Alignment = Alignment.TopStart,
    private var constraints: Constraints = Constraints(),
    var autoSize: TextAutoSize? = null,
) : Drawable() {

    /**
     * Last measured layout; reused by ensureLayout while validLayout stays true.
     */
    public var layoutResult: TextLayoutResult? = null
    private var strokeBean: MyStrokeBean? = null
    private var rotation = 0f
    private var shadow = Shadow.None
    private var alpha = 1f
    /**
     * Remembered so applyTextStyle can re-apply the font after a style change replaces the font
     * family.
     */
    public var fontBean: MaterialFontBean? = null
    /**
     * Created on first use, so the inner scope and its density delegate are built only once a
     * layout is needed.
     */
    private val scopeLazy = lazy { createScope() }

    private fun createScope() = DensityScope()
    val scope: DensityScope get() = scopeLazy.value

    fun getText() = text.text

    /**
     * Bounds give both the translation origin and the container size used for alignment.
     */
    override fun draw(canvas: Canvas) {
        val bounds = bounds
        drawTextOnCanvas(canvas, bounds, alpha)
    }

    /**
     * Maps the stored 0..1 alpha back to 0..255, e.g. 0.5 becomes 127.5, which rounds to 128.
     */
    override fun getAlpha() = (alpha * 255).roundToInt().coerceIn(0..255)


    val colorValue: Color
        get() = textStyle.color

    /**
     * A fixed-height constraint answers without measuring; otherwise the cached or rebuilt layout
     * height is returned.
     */
    override fun getIntrinsicHeight(): Int {
        if (constraints.hasFixedHeight) {
            return constraints.maxHeight
        }
        return ensureLayout(scope).size.height
    }

    override fun getIntrinsicWidth(): Int {
        if (constraints.hasFixedWidth) {
            return constraints.maxWidth
        }
        return ensureLayout(scope).size.width
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        // Stored as a fraction, e.g. 128 becomes about 0.502; it is the alpha of the fill pass
        // only.
        this.alpha = (alpha / 255f).coerceIn(0f, 1f)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    fun setAlignment(align: Alignment) {
        // Only a real change drops the cache, so repeated calls with the same alignment cost
        // nothing.
        if (alignment != align) {
            alignment = align
            validLayout = false
            invalidateSelf()
        }
    }

    /**
     * [TextLayoutResult] 已缓存
     */
    var validLayout: Boolean = true
        set(value) {
            // Logs with a ten-frame stack whenever the previous value was already false, then
            // restores the stack depth to one.
            if (!field) {
                LogUtils.getConfig().setStackDeep(10)
                LogUtils.e("test_flow", "ComposeTextDrawable isValidLayout set to false again!", text, this)
                LogUtils.getConfig().setStackDeep(1)
            }
            field = value
        }


    fun setAlignmentFromId(id: Int?) {
        // Ids 1 to 3 pick a vertically centered start, center or end alignment; null and any other
        // id leave the alignment unchanged.
        when (id) {
            1 -> setAlignment(Alignment.CenterStart)
            2 -> setAlignment(Alignment.Center)
            3 -> setAlignment(Alignment.CenterEnd)
            else -> {

            }
        }
    }

    private fun layoutText(compat: TextAutoSizeLayoutScopeCompat): TextLayoutResult {
        val autoSize = autoSize
        // Without auto-size the current style is measured directly; with it the auto-size policy
        // chooses a font size and DensityScope measures with that size.
        if (autoSize == null) {
            return state.textMeasurer.measure(
                text = text, style = textStyle, maxLines = maxLines, constraints = constraints
            )
        } else {
            val calculateFontSize = autoSize.calculateFontSize(compat, constraints, text)
            val r = with(compat) {
                performLayout(constraints, text, calculateFontSize)
            }
            return r
        }
    }


    private fun drawTextOnCanvas(canvas: Canvas, rect: Rect, alpha: Float) {
        // An empty bounds rect draws nothing, which also keeps the zero-size case out of the draw
        // scope.
        if (rect.isEmpty) return
        val x = rect.left.toFloat()
        val y = rect.top.toFloat()
        // Translating to the bounds' top-left lets the draw scope work in local coordinates
        // starting at zero; restoreToCount in finally undoes it even if drawing throws.
        val save = canvas.save()
        canvas.translate(x, y)
        try {
            // Route the Android canvas through the shared Compose canvas holder and draw scope
            state.canvasHolder.drawInto(canvas) {
                state.drawScope.draw(state.density, state.layoutDirection, this, toIntSize(rect).toSize()) {
                    drawStrokeAndFill(this, ensureLayout(scope), alpha, toIntSize(rect))
                }
            }
        } finally {
            canvas.restoreToCount(save)
        }

    }

    private fun drawStrokeAndFill(
        scope: DrawScope, textLayout: TextLayoutResult, alpha: Float, containerSize: IntSize
    ) {
        // Places the layout inside the bounds, e.g. a 100x40 layout in a 200x100 container with
        // Center gives offset (50, 30).
        val offset = alignment.align(textLayout.size, containerSize, scope.layoutDirection)
        scope.apply {
            val shadowOffset = Offset(offset.x.toFloat(), offset.y.toFloat())
            val textStroke = strokeBean
            val rotation = rotation
            // Rotation pivots on the center of the draw scope, which is the bounds size, not the
            // text size.
            rotate(rotation) {
                // The stroke pass is drawn first and without shadow, so the fill drawn next covers
                // its inner half and only the outline shows.
                if (textStroke != null && textStroke.isShow) {
                    drawText(
                        textLayoutResult = textLayout,
                        color = Color(textStroke.color),
                        alpha = textStroke.alpha.toFloat(),
                        topLeft = shadowOffset,
                        shadow = Shadow.None,
                        drawStyle = Stroke(width = textStroke.width)
                    )
                }

                // Passing the style color here lets setColor skip a relayout, since the explicit
                // color replaces the one captured in the layout.
                drawText(
                    textLayoutResult = textLayout,
                    color = textStyle.color,
                    alpha = alpha,
                    topLeft = shadowOffset,
                    shadow = shadow,
                    drawStyle = Fill
                )
            }

        }
    }

    private fun toIntSize(rect: Rect): IntSize {
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom
        // An inverted or zero-area rect yields IntSize.Zero instead of a negative size.
        return if (left < right && top < bottom) {
            IntSize(width = right - left, height = bottom - top)
        } else {
            IntSize.Zero
        }
    }

    fun relayout() {
        ensureLayout(scope)
    }


    private fun ensureLayout(scope: TextAutoSizeLayoutScopeCompat): TextLayoutResult {
        // Rebuilds when the cache is marked stale or was never built; afterwards layoutResult is
        // non-null, so the assertion below holds.
        if (!validLayout || layoutResult == null) {
            layoutResult = layoutText(scope)
            validLayout = true
        }
        return layoutResult!!
    }


    fun setStrokeBean(strokeBean: MyStrokeBean) {
        // Stroke only affects drawing, so the layout cache is kept.
        if (this.strokeBean == strokeBean) return
        this.strokeBean = strokeBean
        invalidateSelf()
    }


    fun setText(newText: AnnotatedString): ComposeTextDrawable {
        if (text != newText) {
            text = newText
            validLayout = false
            invalidateSelf()
        }
        return this
    }

    fun setAutoSizeMaxFontSize(maxDp: Float?) {
        if (maxDp != null) {
            // A non-null value becomes a stepped auto-size from 6 sp up to the given value taken
            // as sp; null leaves the current policy as is.
            val newAutoSize = TextAutoSize.Step(6.sp, maxDp.sp)
            if (autoSize != newAutoSize) {
                autoSize = newAutoSize
                validLayout = false
                invalidateSelf()
            }
        }
    }

    fun setColor(color: Color): ComposeTextDrawable {
        if (color != textStyle.color) {
            // Merging keeps every other style attribute; the layout cache is left valid because
            // color is supplied at draw time.
            val toSpanStyle = textStyle.merge(TextStyle(color = color))
            if (textStyle != toSpanStyle) {
                textStyle = toSpanStyle
                invalidateSelf()
            }
        }
        return this
    }

    fun getConstraints(): Constraints = constraints

    fun setConstraints(c: Constraints): ComposeTextDrawable {
        if (constraints != c) {
            constraints = c
            validLayout = false
            invalidateSelf()
        }
        return this
    }

    fun applyFont(fontBean: MaterialFontBean) {
        this.fontBean = fontBean
        // Only exactly FontWeight.Bold counts as bold here, so weights such as W600 fall through
        // to NORMAL or ITALIC.
        val weight = textStyle.fontWeight == FontWeight.Bold
        val italic = textStyle.fontStyle == FontStyle.Italic
        // Combines the font's typeface with the current bold/italic flags so the new family keeps
        // the existing emphasis.
        val typeFace = Typeface.create(
            fontBean.getTypeface(), if (weight && italic) {
                Typeface.BOLD_ITALIC
            } else if (weight) {
                Typeface.BOLD
            } else if (italic) {
                Typeface.ITALIC
            } else {
                Typeface.NORMAL
            }
        )
        val spanStyle = textStyle.copy(
            fontFamily = FontFamily(typeFace),
        )
        // The font bean is stored even when the resulting style is unchanged, so a later
        // applyTextStyle can still re-apply it.
        if (textStyle != spanStyle) {
            textStyle = spanStyle
            validLayout = false
            invalidateSelf()
        }
    }


    fun setFontSize(fontSize: TextUnit): ComposeTextDrawable {
        val merge = textStyle.merge(TextStyle(fontSize = fontSize))
        if (textStyle != merge) {
            textStyle = merge
            validLayout = false
            invalidateSelf()
        }
        return this
    }


    fun applyTextStyle(newTextStyle: MyTextStyle) {
        val style = newTextStyle.applyMyTextStyle(textStyle)
        if (textStyle == style) return
        textStyle = style
        // The incoming style may replace the font family, so the remembered font is re-applied on
        // top of it.
        fontBean?.let { applyFont(it) }
        validLayout = false
        invalidateSelf()
    }


    fun getRotation(): Float = rotation

    /**
     * Draw-time only; there is no equality check, so every call invalidates.
     */
    fun setRotation(f: Float) {
        rotation = f
        invalidateSelf()
    }


    fun setShadow(shadowBean: MyShadowBean) {
        if (shadow == shadowBean) return
        // A hidden shadow becomes Shadow.None, which the fill pass draws without any shadow.
        shadow = if (shadowBean.isShow) {
            Shadow(
                Color(shadowBean.color), Offset(
                    shadowBean.offsetX,
                    shadowBean.offsetY
                )
                , shadowBean.radius
            )
        } else {
            Shadow.None
        }
        invalidateSelf()
    }


    /**
     * Density calls delegate to the context's density, so sp-to-pixel conversions during auto-size
     * match the drawing density.
     */
    inner class DensityScope :
        TextAutoSizeLayoutScopeCompat,
        Density by state.density {
        override fun performLayout(
            constraints: Constraints,
            text: AnnotatedString,
            fontSize: TextUnit
        ): TextLayoutResult {
            // Keeps every current style attribute except font size, which is the candidate chosen
            // by the auto-size policy.
            return state.textMeasurer.measure(
                text = text, style = textStyle.merge(TextStyle(fontSize = fontSize)), maxLines = maxLines, constraints = constraints
            )
        }
    }


}
