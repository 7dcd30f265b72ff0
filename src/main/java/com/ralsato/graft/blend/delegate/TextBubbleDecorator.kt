/*
 * Draws a text layer over a bubble image. The bubble bitmap is stretched over the layer's
 * rectangle, and the text is laid out and painted inside a box within it whose position and size
 * are fractions of the template. Each setter override writes its value into
 * templateBean.textModel, converting units on the way, and then hands off to the parent.
 * updateLayout sizes the layer from the template and measures the fill, shadow and stroke layouts
 * with buildTextStyle, which also records the shadow and the colors that drawBackground later
 * paints with. applyTemplate takes a template, resets state and feeds its values back through the
 * setters, and drawBackground re-runs the layout first whenever isLayoutDirty is set.
 */
package com.ralsato.graft.blend.delegate

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Layout

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CanvasHolder
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.repository.getBuildConfig
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleBean
import com.ralsato.material.bean.getLocalFile
import com.ralsato.material.bean.text.FontBean

import kotlin.math.abs
import kotlin.math.sqrt

/**
 * 气泡渲染器：
 * - 背景：气泡图片（bubbleBitmap）
 * - 前景：可编辑文字层 + 文字样式（属性来自模板的 textModel）
 * - 文字坐标/排版：offsetX/offsetY + rangeW/rangeH
 */
class TextBubbleDecorator(
    delegate: TextLayerDelegate,
    textTemplateBean: MaterialTextTemplateBubbleBean
): TextLayerDelegate(delegate) {

    /**
     * Decoded from the template's local bubble image on the first draw that finds it null;
     * applyTemplate recycles it and clears it so the next draw decodes the new template's image.
     */
    var bubbleBitmap: Bitmap? = null
    /**
     * The three layouts share the same text and box but use different styles; strokeLayout stays
     * null while the text stroke is hidden, so drawing skips that pass.
     */
    var shadowLayout : TextLayoutResult? = null
        private set
    var fillLayout : TextLayoutResult? = null
        private set
    var strokeLayout : TextLayoutResult? = null
        private set
    /**
     * Rebuilt as a side effect of every buildTextStyle call; only the shadow pass in
     * drawBackground passes it to paint.
     */
    var shadow: Shadow? = null
    /**
     * Top-left corner of the text box inside the bubble, in original-rect coordinates, computed in
     * updateLayout from rangeX and rangeY.
     */
    var offsetX: Float = 0f
        private set
    var offsetY: Float = 0f
        private set

    /**
     * Working template that every setter writes into; applyTemplate replaces it with a clone of a
     * non-null model it receives.
     */
    var templateBean: MaterialTextTemplateBubbleBean = textTemplateBean

    /**
     * Captured by buildTextStyle from the pass it builds; drawBackground paints with these brushes
     * instead of relying on the style's own color.
     */
    var fillColor: Color = Color.White
        private set
    var strokeColor: Color = Color.White
        private set

    /**
     * Clears all three rotations, then applyTemplate(null) keeps the constructor's template and
     * feeds its values through the setters.
     */
    init {
        setRotateX(0f)
        setRotateY(0f)
        setRotateZ(0f)
        applyTemplate(null)
    }

    override fun clone(): Any {
        val clone = super.clone()
        return clone
    }

    /**
     * 字体解析器缓存。
     * 避免每次调用 fontResolver 时都重新创建对象。
     */
    private val fontResolverLazy = lazy {
        createFontFamilyResolver(context)
    }

    /**
     * Created from context on first use; the measurer's first use also creates this and the font
     * resolver.
     */
    private val densityLazy = lazy {
        Density(context)
    }

    private val density: Density get() = densityLazy.value

    /**
     * The measurer is fixed to left-to-right layout, whatever the text's script.
     */
    private val measurerLazy = lazy {
        TextMeasurer(
            fontResolver,
            density,
            LayoutDirection.Ltr
        )
    }

    /**
     * 字体解析器入口
     */
    val fontResolver: FontFamily.Resolver
        get() = fontResolverLazy.value

    private val textMeasurer: TextMeasurer get() = measurerLazy.value

    /**
     * Reused on every draw to wrap the Android Canvas as a Compose canvas, so a new wrapper is not
     * made per frame.
     */
    val canvasHolder = CanvasHolder()
    /**
     * Bitmap filtering smooths the bubble image as it is scaled into originalRect; drawBackground
     * overwrites the alpha on each draw.
     */
    private val paintLazy = lazy {
        Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    }
    val paint get() = paintLazy.value

    /**
     * Lazily creates the draft, writes the shared layer properties through saveToDraft and then
     * this layer's own fields: a template clone, the low-memory device flag stored as
     * createVersionsCode, plain text and span copies. It then returns the parent's result.
     */
    override fun createDraft(): GraftDraft? {
        if (draft == null) {
            draft = GraftDraft()
        }
        draft?.let {
            //赋值通用属性
            saveToDraft(it)
            //赋值自身属性
            it.textTemplateBean = templateBean.clone()
            it.createVersionsCode = DeviceBrandUtils.getBuildConfig().isLowMemoryDevice()
            it.text = textSpan.mText.toString()
            it.textSpan = textSpan.cloneTextDraftBean()
            it.textBgColorAndStrokeSpan = textBgColorAndStrokeSpan.cloneTextDraftBean()
            it.textWidth = textWidth
            it.limitWidth = isLimitWidth
            it.templates = templates
        }
        return super.createDraft()
    }

    override fun copyFrom(delegate: BaseRenderLayerDelegate<String, GraftDraft>) {
        super.copyFrom(delegate)
    }

    /**
     * The layer matrix applies to both the bubble and the text. The bubble is drawn first, and the
     * text goes on top of it in three passes: shadow, stroke, then fill, so the fill covers the
     * stroke's inner half.
     */
    override fun drawBackground(canvas: Canvas?, paint: Paint?) {
        if (canvas == null) return
        if (isLayoutDirty) refreshLayout()
        try {
            val count = canvas.save()
            try {
                val matrix = layerMatrix2
                canvas.concat(matrix)
                val model = templateBean
                // If decoding fails the bitmap stays null, no bubble is drawn, and decoding is
                // tried again on the next draw.
                if (bubbleBitmap == null) {
                    val bubbleImageFile = model.bubbleImageBean().getLocalFile()
                    bubbleBitmap = BitmapFactory.decodeFile(bubbleImageFile?.absolutePath)
                }
                bubbleBitmap?.let {
                    canvas.drawBitmap(it, null, originalRect, this.paint.apply {
                        this.alpha = this@TextBubbleDecorator.alpha
                    })
                }
                // The camera matrix is added after the bubble is drawn, so only the text gets it.
                // The stroke pass uses borderWidth / 2.7 as its width, for example 5.4 gives 2, or
                // 0 when the stroke is hidden. All passes map the 0–255 layer alpha to 0–1.
                canvas.concat(buildCameraMatrix())
                //使用模板偏移量定位 text 起始点（逻辑坐标）
                canvas.translate(offsetX, offsetY)
                //借助可重用的 CanvasHolder 在 Android Canvas 上绘制 Compose 文本
                canvasHolder.drawInto(canvas) {
                    //画阴影
                    if (textSpan.showShadow) {
                        // The shadow layout is painted with the fill color and the shadow recorded
                        // by buildTextStyle, and only when the span's shadow is switched on.
                        shadowLayout?.multiParagraph?.paint(
                            canvas = this,
                            brush = SolidColor(fillColor),
                            alpha = alpha / 255f,
                            shadow = shadow,
                        )
                    }

                    //画描边色
                    strokeLayout?.multiParagraph?.paint(
                        canvas = this,
                        brush = SolidColor(strokeColor),
                        alpha = alpha / 255f,
                        drawStyle = Stroke(
                            width = if (textBgColorAndStrokeSpan.showTextStroke) templateBean.textModel.borderWidth.toFloat() / 2.7f else 0.0f,
                            cap = StrokeCap.Round,
                            join = StrokeJoin.Round,
                        ),
                    )

                    //画文字色
                    fillLayout?.multiParagraph?.paint(
                        canvas = this,
                        brush = SolidColor(fillColor),
                        alpha = alpha / 255f
                    )
                }
            } finally {
                // Restores the canvas to its state before the save even when drawing throws, so
                // the matrix changes don't leak to later layers; the outer catch only logs.
                canvas.restoreToCount(count)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Always reports clean here, whatever the layout flags say.
     */
    override val isDirty: Boolean get() = false

    /**
     * Copies srcRender into both spans and sets the layer bounds to half the template's bubble
     * size. For example, bubbleWidth 600 and bubbleHeight 400 give a 300×200 rectangle; with
     * rangeX 0.1 and rangeW 0.8, offsetX is 30 and the text box is 240 wide. isLayoutDirty is
     * cleared even when there is no text or an exception occurs.
     */
    override fun updateLayout(initCenter: Boolean) {
        val srcRender = srcRender
        srcRender?.let {
            textSpan.text = it
            textBgColorAndStrokeSpan.text = it
            var centerBeforeX = 0f
            var centerBeforeY = 0f
            // Records the center before the bounds change, so that a layer not anchored at its
            // center can be moved back to where it was.
            if (!isCenterAnchored) {
                val center = layerCenter
                centerBeforeX = center.x
                centerBeforeY = center.y
            }
            try {
                //确定 bubbleWidth、bubbleHeight
                //变换后的 text 偏移量
                setOriginalBounds(0, 0, (templateBean.bubbleWidth / 2).toInt(), (templateBean.bubbleHeight / 2).toInt())
                offsetX = (originalRect.width() * templateBean.rangeX).toFloat()
                offsetY = (originalRect.height() * templateBean.rangeY).toFloat()

                if (!isCenterAnchored && !isLimitWidth) {
                    val centerAfter = layerCenter
                    // Translates by the shift in center so that resizing doesn't move the visible
                    // layer, except in limit-width mode.
                    postTranslate2(centerBeforeX - centerAfter.x, centerBeforeY - centerAfter.y)
                }

                //排版文字层、阴影层、描边层
                val layoutSize = IntSize(
                    width = (originalRect.width() * templateBean.rangeW).toInt(),
                    height = (originalRect.height() * templateBean.rangeH).toInt()
                )
                // All three layouts start from buildTextStyle's fixed 30sp and may each shrink
                // separately inside measureText.
                fillLayout = measureText(
                    textSpan.mText,
                    layoutSize,
                    buildTextStyle(strokeStyle = false, shadowStyle = false)
                )
                shadowLayout = measureText(
                    textSpan.mText,
                    layoutSize,
                    buildTextStyle(strokeStyle = false, shadowStyle = true)
                )
                // Measuring the stroke layout only when the stroke is shown also skips the
                // strokeColor update in buildTextStyle.
                strokeLayout = if (textBgColorAndStrokeSpan.showTextStroke) {
                    measureText(
                        textSpan.mText,
                        layoutSize,
                        buildTextStyle(strokeStyle = true, shadowStyle = false)
                    )
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        isLayoutDirty = false
    }

    /**
     * Stores alignment as 0, 1 or 2, the same codes buildTextStyle and applyTemplate map back to
     * TextAlign and Layout.Alignment.
     */
    override fun setAlignment2(alignment: Layout.Alignment): TextLayerDelegate {
        templateBean.textModel.alignment = when (alignment) {
            Layout.Alignment.ALIGN_OPPOSITE -> 2f
            Layout.Alignment.ALIGN_CENTER -> 1f
            Layout.Alignment.ALIGN_NORMAL -> 0f
            else -> 0f
        }
        return super.setAlignment2(alignment)
    }


    override fun setBold2(bold: Boolean): TextLayerDelegate {
        templateBean.textModel.bold = bold
        return super.setBold2(bold)
    }

    /**
     * Italic is stored in glyphTransform, which buildTextStyle reads as the italic flag.
     */
    override fun setItalic2(italic: Boolean): TextLayerDelegate {
        templateBean.textModel.glyphTransform = italic
        return super.setItalic2(italic)
    }

    override fun setCharSpacing2(charSpacing: Float): TextLayerDelegate {
        // Stored ×10, for example 1.5 becomes 15, and used as letterSpacing in sp; applyTemplate
        // divides by 10 on the way back.
        templateBean.textModel.charSpacing = 10 * charSpacing
        return super.setCharSpacing2(charSpacing)
    }

    override fun setLineSpacing2(lineSpacing: Float): TextLayerDelegate {
        // Stored as 2x², for example 2 becomes 8, which buildTextStyle turns into a line height of
        // 1 + 8/25 = 1.32em. applyTemplate recovers 2 with sqrt(8/2), so the sign of the input is
        // lost.
        templateBean.textModel.lineSpacing = 2 * lineSpacing * lineSpacing
        return super.setLineSpacing2(lineSpacing)
    }

    override fun setShadowColor2(color: Int): TextLayerDelegate {
        val colorObj = Color(color)
        // Keeps only the RGB channels and sets shadowAlpha to 1, so the stored shadow is always
        // opaque. The color is saved as the decimal string of the ARGB int.
        val colorNonAlpha = Color(colorObj.red, colorObj.green, colorObj.blue, 1f)
        templateBean.textModel.shadowColor = colorNonAlpha.toArgb().toString()
        templateBean.textModel.shadowAlpha = 1f
        return super.setShadowColor2(color)
    }


    /**
     * Converts the shadow from x/y to an angle and distance using the span's current dy. For
     * example, dx 3 and dy 4 give about 53.13° and distance 5, and the distance is stored in
     * shadowOffsetX.
     */
    override fun setShadowDx2(shadowDx: Float): TextLayerDelegate {
        val sdy = textSpan.shadowDy
        val angle = Math.atan2(sdy.toDouble(), shadowDx.toDouble())
        val offset = Math.sqrt((shadowDx * shadowDx + sdy * sdy).toDouble())
        templateBean.textModel.shadowAngle = Math.toDegrees(angle)
        templateBean.textModel.shadowOffsetX = offset
        return super.setShadowDx2(shadowDx)
    }

    /**
     * Mirrors setShadowDx2, using the span's current dx as the other component.
     */
    override fun setShadowDy2(shadowDy: Float): TextLayerDelegate {
        val sdx = textSpan.shadowDx
        val angle = Math.atan2(shadowDy.toDouble(), sdx.toDouble())
        val offset = Math.sqrt((sdx * sdx + shadowDy * shadowDy).toDouble())
        templateBean.textModel.shadowAngle = Math.toDegrees(angle)
        templateBean.textModel.shadowOffsetX = offset
        return super.setShadowDy2(shadowDy)
    }

    /**
     * Of these setters, only this one refreshes the text layers directly before handing off to the
     * parent.
     */
    override fun setShadowRadius2(shadowRadius: Float): TextLayerDelegate {
        templateBean.textModel.shadowRadius = shadowRadius.toDouble()
        refreshTextLayers()
        return super.setShadowRadius2(shadowRadius)
    }

    override fun setStrikethrough2(strikethrough: Boolean): TextLayerDelegate {
        templateBean.textModel.strikethrough = strikethrough
        return super.setStrikethrough2(strikethrough)
    }

    /**
     * Background RGB is stored opaque; its opacity is kept separately in backgroundAlpha.
     */
    override fun setBackgroundColor2(backgroundColor: Int): TextLayerDelegate {
        val colorObj = Color(backgroundColor)
        val colorNonAlpha = Color(colorObj.red, colorObj.green, colorObj.blue, 1f)
        templateBean.textModel.backgroundColor = colorNonAlpha.toArgb().toString()
        return super.setBackgroundColor2(backgroundColor)
    }

    /**
     * Maps 0–255 to 0–1, so 128 becomes about 0.502.
     */
    override fun setBackgroundAlpha2(backgroundAlpha: Int): TextLayerDelegate {
        templateBean.textModel.backgroundAlpha = backgroundAlpha / 255f
        return super.setBackgroundAlpha2(backgroundAlpha)
    }

    /**
     * Unlike the border, background and shadow setters, the text color keeps its alpha channel.
     */
    override fun setTextColor(color: Int): TextLayerDelegate {
        val colorObj = Color(color)
        templateBean.textModel.color = colorObj.toArgb().toString()
        return super.setTextColor(color)
    }

    /**
     * Rebuilds the stored text color with the new alpha, for example 128 gives about 0.502, and
     * then refreshes the layers. If the stored color can't be parsed, it falls back to opaque
     * white.
     */
    override fun setTextAlpha(alpha: Int) {
        val colorObj = try {
            val oldColorObj = MaterialTextTemplateBubbleBean.parseColor(
                templateBean.textModel.color,
                templateBean.textModel.newColorFormat
            )
            Color(
                oldColorObj.red,
                oldColorObj.green,
                oldColorObj.blue,
                alpha / 255f
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Color.White
        }
        templateBean.textModel.color = colorObj.toArgb().toString()
        refreshTextLayers()
    }

    override fun setUseStrokeColor2(usedStroke: Boolean): TextLayerDelegate {
        templateBean.textModel.useStrokeColor = usedStroke
        return super.setUseStrokeColor2(usedStroke)
    }

    /**
     * Border RGB is stored opaque, and its opacity is held in borderAlpha.
     */
    override fun setBorderColor2(borderColor: Int): TextLayerDelegate {
        val colorObj = Color(borderColor)
        val colorNonAlpha = Color(colorObj.red, colorObj.green, colorObj.blue, 1f)
        templateBean.textModel.borderColor = colorNonAlpha.toArgb().toString()
        return super.setBorderColor2(borderColor)
    }

    /**
     * Maps 0–255 to a 0–1 fraction, as the background alpha does.
     */
    override fun setBorderAlpha2(borderAlpha: Int): TextLayerDelegate {
        templateBean.textModel.borderAlpha = (borderAlpha / 255f)
        return super.setBorderAlpha2(borderAlpha)
    }

    /**
     * buildTextStyle doesn't read this width; drawBackground reads it directly when it sets the
     * stroke width.
     */
    override fun setBorderWidth2(borderWidth: Float): TextLayerDelegate {
        templateBean.textModel.borderWidth = borderWidth.toDouble()
        return super.setBorderWidth2(borderWidth)
    }

    override fun setMaterialFont(fontBean: MaterialFontBean): TextLayerDelegate {
        return super.setMaterialFont(fontBean)
    }

    override fun setFont(fontBean: FontBean): TextLayerDelegate {
        return super.setFont(fontBean)
    }

    override fun setUnderline2(underline: Boolean): TextLayerDelegate {
        templateBean.textModel.underline = underline
        return super.setUnderline2(underline)
    }

    /**
     * 在固定尺寸内排版文字；溢出时逐步缩小字号（不小于 1sp），并按新字号重算行高。
     */
    fun measureText(test: String, size: IntSize, textStyle: TextStyle = TextStyle.Default): TextLayoutResult {
        // Fixed constraints force the layout to exactly the box size. Starting from 30sp, the loop
        // drops 1sp at a time until nothing overflows or the size reaches 1sp. Each step
        // recomputes the line height as 1 + |lineSpacing| / newSize em; for example, lineSpacing 8
        // at 29sp gives about 1.276em, where buildTextStyle's first guess was 1.32em.
        val constraints = Constraints.fixed(size.width, size.height)
        var style = textStyle
        while (true) {
            val result = textMeasurer.measure(
                text = test,
                style = style,
                constraints = constraints
            )
            val fontSize = style.fontSize
            if (fontSize <= 1.sp || !result.hasVisualOverflow) {
                return result
            }
            style = style.copy(
                fontSize = TextUnit(fontSize.value - 1, fontSize.type),
                lineHeight = 1.em * (1 + abs(templateBean.textModel.lineSpacing) / (fontSize.value - 1))
            )
        }
    }

    /**
     * Builds the style for one pass. As side effects it replaces shadow and records either
     * strokeColor or fillColor, so calling it changes what drawBackground paints.
     */
    fun buildTextStyle(strokeStyle: Boolean, shadowStyle: Boolean): TextStyle {
        val mTextModel = templateBean.textModel
        run {
            // Works out the shadow's x and y from the stored angle and distance.
            val shadowOffset = Offset(
                x = MaterialTextTemplateBubbleBean.polarOffset(mTextModel.shadowAngle, mTextModel.shadowOffsetX, true),
                y = MaterialTextTemplateBubbleBean.polarOffset(mTextModel.shadowAngle, mTextModel.shadowOffsetX, false)
            )
            val parsedShadowColor = MaterialTextTemplateBubbleBean.parseColor(mTextModel.shadowColor, mTextModel.newColorFormat)
            //阴影透明时，绘制无效
            val color = if (mTextModel.shadowColor == "0") {
                Color.Transparent
            } else {
                Color(
                    parsedShadowColor.red,
                    parsedShadowColor.green,
                    parsedShadowColor.blue,
                    mTextModel.shadowAlpha
                )
            }
            shadow = Shadow(
                color = color,
                offset = shadowOffset,
                blurRadius = (mTextModel.shadowRadius).toFloat(),
            )
        }
        // Unknown alignment codes fall back to left alignment.
        val alignment = when (mTextModel.alignment) {
            0f -> TextAlign.Left
            1f -> TextAlign.Center
            2f -> TextAlign.Right
            else -> TextAlign.Left
        }
        // The border is visible only when its color is not "0" and useStrokeColor is set;
        // applyTemplate sets that flag whenever borderWidth is non-zero.
        val borderColor = run {
            val color = MaterialTextTemplateBubbleBean.parseColor(mTextModel.borderColor, mTextModel.newColorFormat)
            if (mTextModel.borderColor != "0" && mTextModel.useStrokeColor) {
                Color(
                    red = color.red,
                    green = color.green,
                    blue = color.blue,
                    alpha = mTextModel.borderAlpha
                )
            } else {
                Color.Transparent
            }
        }
        val bgColor = run {
            val color = MaterialTextTemplateBubbleBean.parseColor(mTextModel.backgroundColor, mTextModel.newColorFormat)
            if (mTextModel.backgroundColor != "0") {
                Color(
                    red = color.red,
                    green = color.green,
                    blue = color.blue,
                    alpha = mTextModel.backgroundAlpha
                )
            } else {
                Color.Transparent
            }
        }
        // With neither flag set the combined list is empty, which gives no decoration.
        val decoration = run {
            val list = mutableListOf<TextDecoration>()
            if (mTextModel.underline) {
                list.add(TextDecoration.Underline)
            }
            if (mTextModel.strikethrough) {
                list.add(TextDecoration.LineThrough)
            }
            TextDecoration.combine(list)
        }
        // The stroke pass draws glyphs in the border color; the fill and shadow passes use the
        // stored text color.
        val textColor = run {
            if (strokeStyle) {
                borderColor
            } else {
                MaterialTextTemplateBubbleBean.parseColor(mTextModel.color, mTextModel.newColorFormat)
            }
        }
        // Every pass starts at 30sp with a line height of 1 + |lineSpacing| / 25 em, and
        // measureText may then shrink it. Synthesis lets bold and italic be faked when the font
        // lacks those faces.
        val result = TextStyle.Default.copy(
            color = textColor,
            fontSize = 30.sp,
            fontWeight = if (mTextModel.bold) FontWeight.Bold else FontWeight.Normal,
            fontStyle = if (mTextModel.glyphTransform) FontStyle.Italic else FontStyle.Normal,
            fontSynthesis = FontSynthesis.All,
            fontFamily = run {
                // With no material font or typeface, fontFamily is null and the default family is
                // used. On API 28 and above the weight is 700 or 400 with an italic flag; older
                // versions map the flags to the four Typeface style constants.
                materialFont?.getTypeface()?.let {
                    val typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        Typeface.create(it, FontWeight.Bold.weight.takeIf { mTextModel.bold } ?: FontWeight.Normal.weight, mTextModel.glyphTransform)
                    } else {
                        var newStyle = Typeface.NORMAL
                        if (mTextModel.bold && mTextModel.glyphTransform) {
                            newStyle = Typeface.BOLD_ITALIC
                        } else if (mTextModel.bold) {
                            newStyle = Typeface.BOLD
                        } else if (mTextModel.glyphTransform) {
                            newStyle = Typeface.ITALIC
                        }
                        Typeface.create(it, newStyle)
                    }
                    FontFamily(typeface = typeface)
                }
            },
            letterSpacing = mTextModel.charSpacing.sp,
            background = run {
                // Only one pass carries the background, so it is painted once. When the stroke is
                // shown, only the stroke pass gets bgColor; otherwise the fill pass does and the
                // shadow pass does not.
                if (textBgColorAndStrokeSpan.showTextBgColor) {
                    if ((!textBgColorAndStrokeSpan.showTextStroke || !strokeStyle) && (textBgColorAndStrokeSpan.showTextStroke || shadowStyle)) {
                        Color.Unspecified
                    } else {
                        bgColor
                    }
                } else {
                    Color.Unspecified
                }
            },
            textDecoration = decoration,
            textAlign = alignment,
            lineHeight = 1.em * (1 + (abs(templateBean.textModel.lineSpacing) / 25f))
        )
        // Records the color this pass chose, so the brush drawBackground uses matches the measured
        // style.
        if (strokeStyle) {
            strokeColor = textColor
        } else {
            fillColor = textColor
        }
        return result
    }

    /**
     * Passing null keeps the current template, which is how init uses it. Otherwise the model is
     * cloned before anything reads it.
     */
    fun applyTemplate(model: MaterialTextTemplateBubbleBean?) {
        model?.let {
            templateBean = it.clone()
        }
        resetTextState(true)
        // Recycled and cleared so the next draw decodes the new template's bubble image.
        bubbleBitmap?.recycle()
        bubbleBitmap = null
        //如果没有setText 使用临时文本信息
        if (srcRender.isNullOrEmpty()) {
            setTextContent(templateBean.content)
        }
        val textModel = templateBean.textModel
        val alignment = when (textModel.alignment) {
            0f -> Layout.Alignment.ALIGN_NORMAL
            1f -> Layout.Alignment.ALIGN_CENTER
            2f -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_NORMAL
        }

        // Feeds every template value back through the setters, which write it into textModel
        // again. Char spacing is divided by 10 and line spacing passed as sqrt(|ls|/2), undoing
        // the setters' scaling.
        setAlpha2(255)
        setAlignment2(alignment)
        setBold2(textModel.bold)
        setItalic2(textModel.glyphTransform)
        setStrikethrough2(textModel.strikethrough)
        setUnderline2(textModel.underline)
        setCharSpacing2(textModel.charSpacing / 10)
        setLineSpacing2(sqrt((abs(textModel.lineSpacing) / 2f).toDouble()).toFloat())
        setBackgroundAlpha2((textModel.backgroundAlpha * 255).toInt())
        // Background, stroke color and shadow are each switched on only when the template's radius
        // or width for them is non-zero.
        setBackgroundEnabled(textModel.backgroundRadius != 0.0)
        setBorderAlpha2((textModel.borderAlpha * 255).toInt())
        setBorderWidth2(textModel.borderWidth.toFloat())
        setUseStrokeColor2(textModel.borderWidth != 0.0)
        setShadowDx2(MaterialTextTemplateBubbleBean.polarOffset(textModel.shadowAngle, textModel.shadowOffsetX, true))
        setShadowDy2(MaterialTextTemplateBubbleBean.polarOffset(textModel.shadowAngle, textModel.shadowOffsetX, false))
        setShadowRadius2(textModel.shadowRadius.toFloat())
        setShadowEnabled(textModel.shadowRadius != 0.0)
    }

}
