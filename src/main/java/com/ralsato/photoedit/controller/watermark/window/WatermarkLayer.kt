/*
 * Draws one watermark window: the sticker base draws the background, then a text drawable built
 * from each entry of the bean's text list is drawn under the same matrix, so the texts move, scale
 * and turn with the window. The text drawables are rebuilt from the bean on construction, on
 * updateWatermark and on resetState. The rebuild drops any colour, font or opacity set earlier, so
 * these are kept in fields and updateWatermark reapplies them afterwards. Every text is laid out
 * again after any change that can alter its size.
 */
package com.ralsato.photoedit.controller.watermark.window

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp
import androidx.core.graphics.withMatrix
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean
import kotlin.math.roundToInt

/**
 * One watermark window: the bean's background drawn through the sticker matrix, with the bean's
 * texts (getTextInfo) laid over it as text drawables.
 */
class WatermarkLayer(
    width: Int,
    height: Int,
    background: Drawable?,
    matrix: Matrix,
    watermark: WatermarkBean,
    val context: Context,
    val textDrawableState: WatermarkDrawContext,
) : WatermarkSticker(width, height, background, matrix) {

    /**
     * The getter gets a different JVM name so it does not clash with the explicit getWatermark()
     * below; both return the same bean.
     */
    @get:JvmName("watermarkOf")
    var watermark: WatermarkBean = watermark
        private set
    private val textDrawables = ArrayList<ComposeTextDrawable>()
    private var textColor: Color = Color.White
    /**
     * Set only by setColor and cleared by resetState. updateWatermark reads it to decide whether
     * to paint over the colours that buildTexts takes from each entry's fontColor.
     */
    private var colorChosen = false
    private var font: MaterialFontBean? = null

    init {
        buildTexts()
    }

    fun getWatermark(): WatermarkBean = watermark
    fun styleOf(): WatermarkBean = watermark
    fun textsOf(): List<String> = textDrawables.map { it.getText() }
    fun fontOf(): MaterialFontBean? = font
    fun getColor(): Color = textColor

    /** The window's opacity, stored by callers as its index. */
    fun getIndex(): Int = alpha

    fun getRotation(): Float = getRotate()

    /** Turns the window by the given degrees about its centre. */
    fun setRotation(degrees: Float) = rotateBy(degrees)

    fun rotateBy(degrees: Float) {
        refresh()
        rotate(degrees, bounds.centerX(), bounds.centerY())
    }

    /**
     * One assignment fades the background drawable and every text drawable together.
     * updateWatermark's `alpha = alpha` relies on this to carry the current opacity onto freshly
     * built texts.
     */
    override var alpha: Int = 255
        set(value) {
            field = value
            drawable?.alpha = value
            textDrawables.forEach { it.alpha = value }
        }

    private fun buildTexts() {
        textDrawables.clear()
        for (item in watermark.getTextInfo()) {
            // The width limit is the entry's width fraction of the window, e.g. window 800 and
            // item.width 0.5 give maxWidth 400. Auto size can shrink the text from item.fontSize
            // down to 6 sp to fit.
            val d = ComposeTextDrawable(
                state = textDrawableState,
                text = AnnotatedString(item.text),
                textStyle = TextStyle.Default,
                maxLines = item.maxLines,
                alignment = item.textAlign,
                constraints = Constraints(maxWidth = (width * item.width).roundToInt()),
                autoSize = TextAutoSize.create(minFontSize = 6.sp, maxFontSize = item.fontSize.sp)
            )
            d.setRotation(item.rotate)
            d.setFontSize(TextUnit(item.fontSize, TextUnitType.Sp))
            // parseColor throws IllegalArgumentException on a colour string it cannot read, so
            // such an entry stops the whole rebuild.
            d.setColor(Color(android.graphics.Color.parseColor(item.fontColor)))
            textDrawables.add(d)
        }
        // Layout runs only after every drawable exists, because it pairs drawables with text
        // entries by index.
        layoutTexts()
    }

    // Each text is centred in the window, shifted down by its offsetY.
    private fun layoutTexts() {
        val specs = watermark.getTextInfo()
        textDrawables.forEachIndexed { i, d ->
            val left = ((width - d.intrinsicWidth) / 2f).roundToInt()
            // Example: window 800x600 and a 300x100 text with offsetY 40 give left (800-300)/2 =
            // 250 and top 300+40-50 = 290. A drawable with no matching entry gets offset 0.
            val top = (height / 2f + (specs.getOrNull(i)?.offsetY ?: 0) - d.intrinsicHeight / 2f).roundToInt()
            d.setBounds(Rect(left, top, left + d.intrinsicWidth, top + d.intrinsicHeight))
        }
    }

    fun setText(index: Int, text: String) {
        // An out-of-range index is ignored without an error.
        if (index < 0 || index >= textDrawables.size) return
        textDrawables[index].setText(AnnotatedString(text))
        layoutTexts()
    }

    fun setTextAt(index: Int, text: String) = setText(index, text)

    fun setColor(color: Color) {
        textColor = color
        colorChosen = true
        textDrawables.forEach { it.setColor(color) }
    }

    fun setFont(font: MaterialFontBean?) {
        this.font = font
        // A null font only clears the field. The texts keep the font last applied to them until a
        // rebuild.
        font ?: return
        textDrawables.forEach { it.applyFont(font) }
        layoutTexts()
    }

    /** Takes a new bean and background; the texts are rebuilt from the bean. */
    fun updateWatermark(bean: WatermarkBean, background: Drawable?) {
        watermark = bean
        updateDrawable(background)
        // The rebuild resets each text to the bean's own style. The next three lines then restore
        // the user's choices: opacity always, colour only if one was chosen, and the font if one
        // is set.
        buildTexts()
        alpha = alpha
        if (colorChosen) setColor(textColor)
        font?.let { setFont(it) }
    }

    /** Back to the bean's own text colour and font, fully opaque. */
    fun resetState() {
        font = null
        textColor = Color.White
        colorChosen = false
        buildTexts()
        // Opacity is set after the rebuild so the new text drawables get 255 as well as the
        // background.
        alpha = 255
    }

    override fun drawImage(canvas: Canvas, paint: Paint) {
        super.drawImage(canvas, paint)
        // Drawn after super so the texts sit over the background, and through the same matrix so
        // they follow it.
        canvas.withMatrix(matrix) {
            textDrawables.forEach { it.draw(this) }
        }
    }
}
