/*
 * Renders an editable string as a canvas layer and keeps two TextSpan objects holding the same
 * text: textSpan carries the glyph colour, shadow and typeface, and textBgColorAndStrokeSpan
 * carries the background colour and stroke and is drawn first, underneath. Most setters write one
 * or both spans and call markDirty. The next drawBackground then sees needsRefresh and runs
 * refreshText, which measures textWidth, rebuilds the StaticLayouts and resets the layer's
 * original bounds. bindRender assigns the text and, when autoRefresh is on, cuts it to a word
 * limit and shrinks the font until the layout fits maxHeight. Many members below are alternate
 * names that forward to these setters or read the spans directly.
 */
package com.ralsato.graft.blend.delegate

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.view.MotionEvent
import androidx.annotation.ColorInt
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.span.TextSpan
import com.ralsato.material.R
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.material.bean.text.FontBean

/**
 * A layer whose render is a String and whose saved state is a GraftDraft.
 */
open class TextLayerDelegate : ShadowDelegate2<String, GraftDraft> {

    /**
     * When true and autoWidth is false, refreshText keeps textWidth instead of measuring it again.
     * It does not clamp textWidth to maxWidth and does not move the layer back to its centre.
     */
    var limitWidth: Boolean = false

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun drawWithMatrixBean(
        canvas: Canvas,
        paint: Paint?,
        matrixBean: BaseRenderLayerDelegate.MatrixBean
    ) {
        val matrix = Matrix()
        // The reciprocal of the bean's scale. With scale 2 and scaleCanvas 1, content is drawn at
        // half size.
        val outWidth = 1 / matrixBean.scaleValue()
        matrix.postRotate(-matrixBean.rotateValue(), matrixBean.rotateCenterValue().x, matrixBean.rotateCenterValue().y)
        matrix.postTranslate(-matrixBean.translateBgValue().x, -matrixBean.translateBgValue().y)
        matrix.postScale(outWidth, outWidth)
        matrix.postScale(matrixBean.scaleCanvasValue(), matrixBean.scaleCanvasValue())
        canvas.save()
        // The canvas steps act on content in reverse order. Content is first rotated by the
        // negative bean rotation about the rotate centre, then scaled by scaleCanvas/scale, then
        // shifted by the background offset times that same factor. So a point p lands at factor ×
        // (rotated p − translateBg).
        canvas.translate(-matrixBean.translateBgValue().x * outWidth * matrixBean.scaleCanvasValue(), -matrixBean.translateBgValue().y * outWidth * matrixBean.scaleCanvasValue())
        canvas.scale(matrixBean.scaleCanvasValue() * outWidth, outWidth * matrixBean.scaleCanvasValue())
        canvas.rotate(-matrixBean.rotateValue(), matrixBean.rotateCenterValue().x, matrixBean.rotateCenterValue().y)
        drawContent(canvas, paint)
        canvas.restore()
    }

    override fun onScroll(
        renderContent: RenderContent?,
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ) {
        // The layer moves only in touch modes 1 and 2. onDown sets the mode to 0, onSingleTapUp
        // sets it to 1 and onSingleTapConfirmed moves 0 or 1 to 2.
        if (currentTouchMode == 1 || currentTouchMode == 2) {
            postTranslate2(distanceX, distanceY)
        }
    }

    override fun getLayerWidth(): Int {
        // originalRect is set by refreshText through setOriginalBounds, so the size follows the
        // latest layout plus padding.
        return originalRect.width()
    }

    override fun getLayerHeight(): Int {
        return originalRect.height()
    }

    override fun onDown(renderContent: RenderContent?, e: MotionEvent) {
        currentTouchMode = 0
    }

    /**
     * Reuses the existing draft instance when there is one. The base state is written first by
     * saveToDraft, then the text fields. Both spans go in as separate cloneTextDraftBean copies.
     */
    override fun createDraft(): GraftDraft? {
        if (draft == null) {
            draft = GraftDraft()
        }
        draft?.apply {
            saveToDraft(this)
            layerType = "FG_TEXT_LAYER"
            createVersionsCode = DeviceBrandUtils.getInstance().getAppVersionCode()
            text = this@TextLayerDelegate.textSpan.mText
            textSpan = this@TextLayerDelegate.textSpan.cloneTextDraftBean()
            textBgColorAndStrokeSpan =
                this@TextLayerDelegate.textBgColorAndStrokeSpan.cloneTextDraftBean()
            textWidth = this@TextLayerDelegate.textWidth
            this.limitWidth = this@TextLayerDelegate.limitWidth
            this.templates = this@TextLayerDelegate.templates
            this.removePadding = this@TextLayerDelegate.removePadding
        }
        return draft
    }

    override fun copyFrom(delegate: BaseRenderLayerDelegate<String, GraftDraft>) {
        // The base state is copied first. Non-text delegates stop here.
        super.copyFrom(delegate)
        if (delegate !is TextLayerDelegate) return
        this.srcRender = delegate.srcRender
        // The spans must exist before cloneTextSpan copies into them. A new background span starts
        // with alpha 0.
        if (!::textSpan.isInitialized) {
            textSpan = TextSpan(this.srcRender)
            textBgColorAndStrokeSpan =
                TextSpan(this.srcRender).apply {
                    alpha = 0
                }
        }
        this.templates = delegate.templates
        textSpan.cloneTextSpan(delegate.textSpan)
        textBgColorAndStrokeSpan.cloneTextSpan(delegate.textBgColorAndStrokeSpan)
        // Copies the width through setFixedWidth, so a copied layer always ends with limitWidth
        // true, autoWidth false and a pending refresh.
        this.setFixedWidth(delegate.textWidth)
    }

    override fun onSingleTapUp(renderContent: RenderContent?, e: MotionEvent) {
        currentTouchMode = 1
    }

    override fun onLayerChanged() {
        // The isInitialized check keeps the lateinit access from throwing if this runs before the
        // spans are assigned. Only textSpan takes the layer alpha.
        if (::textSpan.isInitialized) {
            textSpan.alpha = alpha
        }
    }

    /**
     * 文字排版的宽度
     */
    @get:JvmName("getTextWidth111")
    var textWidth = 0


    /**
     * Width of the first glyph, the smallest width refreshText lets textWidth take, so every line
     * can hold at least one character.
     */
    var singleWidth: Int = 0
    /**
     * Upper bound for fitting. It is computed once from the view width when still 0, and it grows
     * to textWidth when a wider text or fixed width exceeds it.
     */
    var maxWidth: Int = 0


    /**
     * Chooses the template paddings (5 and 0) in paddingX and paddingY. The init block also skips
     * fit-to-frame when it is set.
     */
    var templates: Boolean = false

    /**
     * Assigned in init, copyFrom or applyTextSpan. Reading it before then throws.
     */
    lateinit var textSpan: TextSpan
    val textContent: TextSpan get() = textSpan
    /**
     * Drawn beneath textSpan. It is created with alpha 0.
     */
    lateinit var textBgColorAndStrokeSpan: TextSpan

    /** The text's span and its background/stroke span, by the names the text controllers use. */
    fun currentSpan(): TextSpan = textSpan
    val textStyle: TextSpan get() = textSpan
    val secondarySpan: TextSpan get() = textBgColorAndStrokeSpan
    /** The span that holds the stroke. */
    val span: TextSpan get() = textBgColorAndStrokeSpan
    /** The span that holds the background colour (and its palette index). */
    val textBubble: TextSpan get() = textBgColorAndStrokeSpan

    /**
     * Both layouts are null until the first refreshText and are drawn by drawBackground only for
     * non-path text.
     */
    var bgLayout: StaticLayout? = null
    var textLayout: StaticLayout? = null


    /**
     * 是否需要重新排版
     */
    var needsRefresh = false

    constructor(delegate: TextLayerDelegate) : super(delegate)

    constructor(context: Context, viewWH: Point) : super(context, viewWH, "")

    constructor(context: Context, viewWH: android.graphics.Point, text: String?) : super(
        context,
        viewWH,
        text
    )

    /**
     * 标记脏更新
     */
    fun markDirty() {
        // Only sets the flag. The layout is rebuilt on the next drawBackground, so several setter
        // calls cost one refresh.
        needsRefresh = true
    }


    /** Lays the text out again after its content changed. */
    fun refreshWithContent() = refreshText()

    /** Style edits take effect on the layer here. */
    fun commit() = refreshText()

    /**
     * 自动调整大小刷新
     */
    open fun refreshText(needFitToFrame: Boolean = true) {
        // With no text, nothing is laid out and only needsRefresh is cleared below. Both spans
        // receive the same text so their layouts stay aligned.
        srcRender?.apply {
            textSpan.text = this
            textBgColorAndStrokeSpan.text = this

            // Any stored width, from setFixedWidth, copyFrom, bindRender or an earlier refresh,
            // turns automatic width off. Only resetTextWidth turns it back on.
            if (textWidth != 0) {
                autoWidth = false
            }

            /**
             * 计算文字排版的宽理想宽度
             */
            if (autoWidth || !limitWidth) {
                // The +1 rounds up past the Int truncation. A desired width of 123.6 px gives 124.
                textWidth =
                    (Layout.getDesiredWidth(textSpan.get(), textSpan.textPaint)).toInt() + 1
            }

            // The first-glyph width is measured again only when the span reports needUpdate;
            // otherwise the span's cached value is used. Empty text is measured with a fixed
            // one-character sample so the width is never taken from nothing.
            val singleWidthText =
                if (textSpan.needUpdate) {
                    if (textSpan.get().isNullOrEmpty()) {
                        Layout.getDesiredWidth("一", textSpan.textPaint)
                    } else {
                        Layout.getDesiredWidth(textSpan.get(), 0, 1, textSpan.textPaint)
                    }.toInt() + 1
                } else {
                    textSpan.singleDesiredWidth
                }

            if (singleWidth != singleWidthText) {
                singleWidth = singleWidthText
            }

            if (maxWidth == 0) {
                // The view width less two layer-icon sizes, or 0 when viewSize is null. For
                // example, a 1080 px view with an icon size of 40 gives 1000.
                maxWidth = viewSize?.let { it.x - LayerIconDelegate.defaultSize * 2 } ?: 0
            }


            if (needFitToFrame) {
                // Unlimited text is clamped to maxWidth. maxWidth is then raised to any larger
                // textWidth, so maxWidth ≥ textWidth after this block. A fixed width of 1200 with
                // maxWidth 1000 raises maxWidth to 1200.
                if (!limitWidth && textWidth >= maxWidth) {
                    textWidth = maxWidth
                }
                if (maxWidth < textWidth) {
                    maxWidth = textWidth
                }
            }

            // Applied after fitting, so the one-glyph floor wins over maxWidth.
            if (textWidth < singleWidth) {
                textWidth = singleWidth
            }

            val centerX: Float
            val centerY: Float

            // The centre is captured before the bounds change. The zero centre used under
            // autoWidth is never applied, because recentring below is skipped in that case.
            if (autoWidth) {
                centerX = 0f
                centerY = 0f
            } else {
                centerX = layerCenter.x
                centerY = layerCenter.y
            }

            // The background layout uses the same width as the text layout, so its lines break at
            // the same places.
            bgLayout = textBgColorAndStrokeSpan.getStaticLayout(
                textWidth,
                removePadding
            )

            // The height the text would take at maxWidth. It is used only in the path-text bounds.
            val maxTextHeight =
                textSpan.getStaticLayout(
                    maxWidth,
                    removePadding
                ).height

            textLayout =
                textSpan.getStaticLayout(
                    textWidth,
                    removePadding
                )

            // Path text takes its size from the path bounds rather than the layout. For example, a
            // path 200 px tall that is not a shape and has pathTextType 0, with paddingY 5, gives
            // 100 + 10 px, plus maxTextHeight.
            if (textSpan.isPathText) {
                val boundsF = RectF()
                textSpan.mPath.computeBounds(boundsF, true)
                val height = if (textSpan.pathIsShape) {
                    boundsF.height().toInt() + paddingY + paddingY
                } else {
                    if (textSpan.pathTextType == 2) {
                        (boundsF.height()).toInt() + paddingY + paddingY
                    } else {
                        (boundsF.height() / 2).toInt() + paddingY + paddingY
                    }
                }
                setOriginalBounds(0, 0, boundsF.width().toInt() + paddingX * 2, height + maxTextHeight)
            } else {
                // Layout size plus padding on both sides. A 300×80 layout with removePadding on
                // (10 and 5) gives 320×90.
                setOriginalBounds(0, 0, textLayout!!.width + paddingX * 2, textLayout!!.height + paddingY * 2)
            }

            if (autoWidth || limitWidth) {
                //不更新中心点
            } else {
                // Moves the layer so its centre returns to where it was before the bounds changed,
                // so a re-laid-out text grows around its centre.
                postTranslate2(centerX - layerCenter.x, centerY - layerCenter.y)
            }
        }
        // Cleared even when there was no text, so a null render does not retry the refresh on
        // every draw.
        needsRefresh = false

    }

    override fun drawBackground(canvas: Canvas?, paint: Paint?) {
        if (canvas == null) return
        // The lazy refresh happens here, so markDirty takes effect on the next frame.
        if (needsRefresh) {
            refreshText()
        }
        val count = canvas.save()
        try {
            // The layer matrix and content are scoped inside this save. The clip and
            // super.drawBackground below then run in the outer canvas space, without the layer
            // matrix.
            val count2 = canvas.save()
            try {
                // 1. 先应用图层矩阵
                canvas.concat(layerMatrix2)
                if (!textSpan.isPathText) {
                    // 2. 然后应用相机矩阵
                    val matrix = buildCameraMatrix()
                    val count3 = canvas.save()
                    try {
                        canvas.concat(matrix)
                        // 3. 内容的内边距
                        canvas.translate(paddingX.toFloat(), paddingY.toFloat())
                        if (canDrawContent()) {
                            try {
                                // The background and stroke layout is drawn before the text so it
                                // sits underneath. Exceptions are printed and the frame continues.
                                bgLayout?.draw(canvas)
                                textLayout?.draw(canvas)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } finally {
                        canvas.restoreToCount(count3)
                    }
                } else {
                    // The path-text offset is applied before the camera matrix, unlike the layout
                    // branch.
                    canvas.translate(textSpan.pathTextTranslate.x, textSpan.pathTextTranslate.y)
                    val matrix = buildCameraMatrix()
                    val count2 = canvas.save()
                    try {
                        canvas.concat(matrix)
                        if (canDrawContent()) {
                            try {
                                canvas.translate(paddingX.toFloat(), paddingY.toFloat())
                                textSpan.mPath.computeBounds(pathBounds, true)
                                // Vertical offset for drawTextOnPath. Only type 0 with a negative
                                // pathValue uses it: the canvas moves up by the text bounds
                                // height, and the same height is passed as the offset.
                                val toInt = if (textSpan.pathTextType == 0) {
                                    if (textSpan.pathValue < 0) {
                                        textSpan.textPaint.getTextBounds(
                                            textSpan.mText,
                                            0,
                                            textSpan.mText.length,
                                            tempRect
                                        )
                                        canvas.translate(0f, -tempRect.height().toFloat())
                                        tempRect.height().toFloat()
                                    } else {
                                        0f
                                    }
                                } else {
                                    0f
                                }
                                // Each path draw sets the skew on both paints, so for path text
                                // the italic flag decides the skew: −0.25 or none.
                                if (textSpan.italicText) {
                                    textSpan.textPaint.textSkewX = -0.25f
                                    textBgColorAndStrokeSpan.textPaint.textSkewX = -0.25f
                                } else {
                                    textSpan.textPaint.textSkewX = 0f
                                    textBgColorAndStrokeSpan.textPaint.textSkewX = 0f
                                }
                                // The background and stroke span's text goes along the same path
                                // first, so it sits under the glyphs.
                                canvas.drawTextOnPath(
                                    textBgColorAndStrokeSpan.mText,
                                    textSpan.mPath,
                                    0f,
                                    toInt,
                                    textBgColorAndStrokeSpan.textPaint
                                )
                                canvas.drawTextOnPath(
                                    textSpan.mText,
                                    textSpan.mPath,
                                    0f,
                                    toInt,
                                    textSpan.textPaint
                                )
                                // Outlines the path with the 2 px pathPaint when the span asks for
                                // it.
                                if (textSpan.showPath) {
                                    canvas.drawPath(textSpan.mPath, pathPaint)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } finally {
                        canvas.restoreToCount(count2)
                    }
                }
            } finally {
                canvas.restoreToCount(count2)
            }
            // The clip applies only to the superclass drawing that follows.
            canvas.clipPath(layerPath)

            super.drawBackground(canvas, paint)
        } finally {
            canvas.restoreToCount(count)
        }
    }

    /**
     * Reused by every path draw for the bounds of the path.
     */
    val pathBounds = RectF()

    val pathPaint = Paint().apply {
        style = Paint.Style.STROKE
        // Resolved from the context while the object is constructed.
        color = context.resources.getColor(R.color.base_icon_text_select_color)
        strokeWidth = 2f
    }

    val tempRect by lazy {
        Rect()
    }


    override fun onSingleTapConfirmed(renderContent: RenderContent?, e: MotionEvent) {
        // Any tap confirmation ends in mode 2, which lets onScroll move the layer. The release
        // callback runs after every confirmed tap.
        if (currentTouchMode == 0 || currentTouchMode == 1) {
            currentTouchMode = 2
        }
        releaseCallback?.invoke()
    }

    /** Run when the finger leaves the layer (RenderLayer.onTouchUp comes here); the photo text tool sets it. */
    var releaseCallback: (() -> Unit)? = null
    /**
     * The JVM name differs because the property's own setter already has the signature
     * setReleaseCallback(Function0).
     */
    @JvmName("releaseCallbackTo")
    fun setReleaseCallback(callback: (() -> Unit)?) {
        releaseCallback = callback
    }

    /**
     * 恢复原始间距
     */
    fun resetLayout() {
        val oPaddingX = paddingX
        val oPaddingY = paddingY
        // Turning templates off switches paddingX and paddingY to the removePadding or default
        // values for this refresh.
        templates = false
        // A copy, because layerCenter changes when refreshText resets the bounds.
        val center = PointF()
        center.set(layerCenter)
        // No fit to frame, so textWidth is not clamped to maxWidth.
        refreshText(needFitToFrame = false)
        val newCenter = layerCenter
        // Shifts the layer so its centre is back at the saved point.
        postTranslate2(center.x - newCenter.x, center.y - newCenter.y)
    }

    fun shadowBounds(): RectF {
        // Starts from the unshadowed bounds and extends only the right and bottom edges. For
        // example, shadowDx 4, radius 6, layout width 300 and paddingX 10 give a right edge of 320
        // when that exceeds the bounds.
        val shadowBounds = RectF(originalRectF)
        if (textSpan.showShadow && textLayout != null) {
            val rightPadding =
                textSpan.shadowDx + textSpan.shadowRadius + textLayout!!.width + paddingX
            val bottomPadding =
                textSpan.shadowDy + textSpan.shadowRadius + textLayout!!.height + paddingY
            if (rightPadding > shadowBounds.right) shadowBounds.right = rightPadding
            if (bottomPadding > shadowBounds.bottom) shadowBounds.bottom = bottomPadding
        }
        // The camera and then the rotation matrix map the rectangle. The result is the
        // axis-aligned box around the transformed bounds.
        buildCameraMatrix().mapRect(shadowBounds)
        buildRotationMatrix().mapRect(shadowBounds)
        return shadowBounds
    }

    /**
     * Returns a Rect covering the whole StaticLayout.
     */
    fun layoutRect(layout: StaticLayout): Rect {
        var maxLineRight = 0
        val lineBoundsTmp = Rect()
        for (i in 0 until layout.lineCount) {
            layout.getLineBounds(i, lineBoundsTmp)
            if (lineBoundsTmp.right > maxLineRight) {
                maxLineRight = lineBoundsTmp.right
            }
        }
        val result = Rect()
        // Indexed assignment calls Rect.set(0, 0, layout.width, layout.height), so the rectangle
        // covers the layout's full width and height.
        result[0, 0, layout.width] = layout.height
        return result
    }


    /**
     * 字数限制的类型
     */
    var wordLimitType = 0

    /** The watermark template's position for the text: it decides the word limit. */
    fun setPosition(position: Int) {
        // Read only by bindRender, when autoRefresh is on, to pick the word limit.
        wordLimitType = position
    }

    /** Whether the format panel reports its steps: for watermark text (the word-limited text). */
    val isTrackable: Boolean get() = autoRefresh

    /** The layer is laid out again and redrawn. */
    fun invalidateLayer() {
        // Marks the layout stale and asks for a redraw, so the rebuild happens in that draw.
        needsRefresh = true
        notifyInvalidate()
    }

    /** The text view's names: the span holding the shadow, the one holding the stroke, and a new layout. */
    val shadowStyle: TextSpan get() = textSpan
    val strokeStyle: TextSpan get() = textBgColorAndStrokeSpan
    fun refreshStyle() = refreshText()

    /** The text tools' names: the stroke span and its outline colour's index in the colour list. */
    val styleSpan: TextSpan get() = textBgColorAndStrokeSpan
    /**
     * The index is stored on the background and stroke span.
     */
    fun getOutlineIndex(): Int = textBgColorAndStrokeSpan.edgeColorIndex
    fun selectedColorIndex(): Int = getOutlineIndex()

    /** The path-text tool's names for the styles a path text drops. */
    var showTextBgColor: Boolean
        get() = isBackgroundEnabled
        set(value) { isBackgroundEnabled = value }
    /**
     * Goes through the strikethrough property, whose setter updates both spans and marks the layer
     * dirty.
     */
    var strikethroughText: Boolean
        get() = strikethrough
        set(value) { strikethrough = value }
    var underlineText: Boolean
        get() = underline
        set(value) { underline = value }
    /**
     * bindRender overwrites this with 125 or 70 before it is compared.
     */
    private var wordLimit = 75

    /**
     * 文字排版的宽度
     */
    fun getTextWidth() = textWidth


    /**
     * 自动调整大小
     */
    var autoWidth = true

    /**
     * Returns false before the spans exist instead of throwing.
     */
    open fun isPathTextSafe(): Boolean = if (::textSpan.isInitialized) {
        textSpan.isPathText
    } else {
        false
    }

    /**
     * Two font models are kept: FontBean here and MaterialFontBean in newTypefaceBean.
     */
    fun getTypefaceBean(): FontBean? {
        return textSpan.typefaceBean
    }

    val materialFontBean: MaterialFontBean?
        get() {
            return textSpan.newTypefaceBean
        }

    /**
     * Both spans get the font so the background and stroke glyphs match the text glyphs.
     */
    open fun setNewTypefaceBean(fontBean: MaterialFontBean): TextLayerDelegate {
        textSpan.newTypefaceBean = fontBean
        textBgColorAndStrokeSpan.newTypefaceBean = fontBean
        markDirty()
        return this
    }

    open fun setTypefaceBean(fontBean: FontBean): TextLayerDelegate {
        textSpan.typefaceBean = fontBean
        textBgColorAndStrokeSpan.typefaceBean = fontBean
        markDirty()
        return this
    }

    /**
     * Clears the width and turns automatic width on so refreshText measures the text again. Once
     * the measured width is nonzero, the next refreshText turns autoWidth off again.
     */
    fun resetTextWidth() {
        LogUtils.e("test_", textWidth, srcRender, autoWidth)
        textWidth = 0
        autoWidth = true
        refreshText()
    }

    /**
     * Turns on the word limit and the shrink-to-fit loop in bindRender. The font size, line
     * spacing and letter spacing setters then rebind the text instead of just marking it dirty.
     */
    var autoRefresh = false

    val foregroundColor @ColorInt get() = textSpan.foregroundColor

    /**
     * The text is stored first. Everything else here runs only with autoRefresh on, and markDirty
     * always runs at the end.
     */
    override fun bindRender(text: String?): BaseRenderLayerDelegate<String, GraftDraft> {
        srcRender = text
        if (autoRefresh) {
            // Types −1, 0, 2, 7 and 8 allow 125 characters; every other type allows 70. For
            // example, type 3 with 90 characters keeps the first 70 and shows the toast.
            srcRender?.let { source ->
                wordLimit = when (wordLimitType) {
                    -1, 0, 2, 7, 8 -> 125
                    else -> 70
                }
                if (source.length > wordLimit) {
                    srcRender = source.substring(0, wordLimit)
                    ToastUtils.showShort(com.ralsato.graft.R.string.label_watermark_exceed_word_limit)
                }
            }
            // The width is measured like refreshText and then clamped to maxWidth first and the
            // one-glyph width second. If maxWidth is smaller, including 0, the one-glyph width
            // wins.
            srcRender?.let { source ->
                textSpan.text = source
                textBgColorAndStrokeSpan.text = source
                textWidth = Layout.getDesiredWidth(textSpan.get(), textSpan.textPaint).toInt() + 1
                val minWidth = Layout.getDesiredWidth("\u4e00", textSpan.textPaint).toInt() + 1
                singleWidth = minWidth
                if (textWidth > maxWidth) {
                    textWidth = maxWidth
                }
                if (textWidth < minWidth) {
                    textWidth = minWidth
                }
            }
            // 文字高度超过上限时逐步缩小字号
            while (true) {
                // Each pass lays out at the same width and takes the vertical span of all lines.
                // textBounds starts at (0, 0, 0, 0), so its top never goes above 0 and its bottom
                // never below 0.
                val layout = textSpan.getStaticLayout(textWidth, removePadding)
                val lineBounds = Rect()
                val textBounds = Rect()
                for (i in 0 until layout.lineCount) {
                    layout.getLineBounds(i, lineBounds)
                    if (textBounds.top > lineBounds.top) {
                        textBounds.top = lineBounds.top
                    }
                    if (textBounds.bottom < lineBounds.bottom) {
                        textBounds.bottom = lineBounds.bottom
                    }
                }
                // Stops when the text fits maxHeight or the size is at most 8 sp. At scaled
                // density 2.0, a 40 px size is 20 sp and continues; the loop ends by 16 px.
                if (!(textBounds.height() > maxHeight) ||
                    !(textSpan.textSize / context.resources.displayMetrics.scaledDensity > 8f)
                ) {
                    break
                }
                // Shrinks by 1 px and keeps the background and stroke span at the same size so the
                // layouts stay aligned.
                textSpan.textSize = textSpan.textSize - 1
                textBgColorAndStrokeSpan.textSize = textSpan.textSize
            }
        }
        markDirty()
        return this
    }

    /**
     * With autoRefresh on, the current render is rebound, so the width, word limit and height fit
     * are recomputed with the new size.
     */
    open fun setFontSize(fontSize: Int): TextLayerDelegate {
        textSpan.fontSize = fontSize
        textBgColorAndStrokeSpan.fontSize = fontSize
        if (autoRefresh) {
            bindRender(render)
        } else {
            markDirty()
        }
        return this
    }

    open fun setTextSkewX(skewX: Float): TextLayerDelegate {
        // Both spans are skewed so the stroke and background follow the glyphs.
        textSpan.textSkewX = skewX
        textBgColorAndStrokeSpan.textSkewX = skewX
        markDirty()
        return this
    }

    open fun setShadowColor(shadowColor: Int): TextLayerDelegate {
        // The shadow lives only on textSpan. shadowBounds reads these values.
        textSpan.shadowColor = shadowColor
        markDirty()
        return this
    }

    open fun setShadowDx(shadowDx: Float): TextLayerDelegate {
        textSpan.shadowDx = shadowDx
        markDirty()
        return this
    }

    open fun setShadowDy(shadowDy: Float): TextLayerDelegate {
        textSpan.shadowDy = shadowDy
        markDirty()
        return this
    }

    open fun setShadowRadius(shadowRadius: Float): TextLayerDelegate {
        textSpan.shadowRadius = shadowRadius
        markDirty()
        return this
    }

    open fun setShowShadow(showShadow: Boolean): TextLayerDelegate {
        textSpan.showShadow = showShadow
        markDirty()
        return this
    }

    open fun setShowBackgroundColor(showBackgroundColor: Boolean): TextLayerDelegate {
        // The background colour and its visibility belong only to the background and stroke span.
        textBgColorAndStrokeSpan.showBackgroundColor = showBackgroundColor
        markDirty()
        return this
    }

    /**
     * 是否加粗
     */
    open fun setBold(bold: Boolean): TextLayerDelegate {
        // Both spans get the weight so both layouts measure the same widths and break lines the
        // same way.
        textSpan.bold = bold
        textBgColorAndStrokeSpan.bold = bold
        markDirty()
        return this
    }

    open fun setItalic(italic: Boolean): TextLayerDelegate {
        textSpan.italic = italic
        textBgColorAndStrokeSpan.italic = italic
        markDirty()
        return this
    }

    open fun setUnderline(underline: Boolean): TextLayerDelegate {
        textSpan.underline = underline
        textBgColorAndStrokeSpan.underline = underline
        markDirty()
        return this
    }

    open fun setStrikethrough(strikethrough: Boolean): TextLayerDelegate {
        textSpan.strikethrough = strikethrough
        textBgColorAndStrokeSpan.strikethrough = strikethrough
        markDirty()
        return this
    }

    open fun setLineSpacing(lineSpacing: Float): TextLayerDelegate {
        // Line spacing changes the height, so the autoRefresh path rebinds the text to rerun the
        // height fit.
        textSpan.lineSpacing = lineSpacing
        textBgColorAndStrokeSpan.lineSpacing = lineSpacing
        if (autoRefresh) {
            bindRender(render)
        } else {
            markDirty()
        }
        return this
    }

    open fun setLetterSpacing(letterSpacing: Float): TextLayerDelegate {
        // Letter spacing changes the width, so with autoRefresh the width and fit are recomputed
        // through bindRender.
        textSpan.letterSpacing = letterSpacing
        textBgColorAndStrokeSpan.letterSpacing = letterSpacing
        if (autoRefresh) {
            bindRender(render)
        } else {
            markDirty()
        }
        return this
    }

    open fun setAlignment(alignment: Layout.Alignment): TextLayerDelegate {
        // Both spans must share the alignment, or the background and stroke would be offset from
        // the text.
        textSpan.alignment = alignment
        textBgColorAndStrokeSpan.alignment = alignment
        markDirty()
        return this
    }

    fun noOp() {
    }

    // 默认不做处理
    open fun setTextAlpha(alpha: Int) {
    }

    open fun setBackgroundColor(backgroundColor: Int): TextLayerDelegate {
        textBgColorAndStrokeSpan.backgroundColor = backgroundColor
        markDirty()
        return this
    }

    /**
     * The alpha is kept on the background span, separate from the colour.
     */
    open fun setBackgroundColorAlpha(backgroundColorAlpha: Int): TextLayerDelegate {
        textBgColorAndStrokeSpan.backgroundColorAlpha = backgroundColorAlpha
        // 触发更新
        textBgColorAndStrokeSpan.backgroundColor = textBgColorAndStrokeSpan.backgroundColor
        markDirty()
        return this
    }

    open fun setForegroundColor(foregroundColor: Int): TextLayerDelegate {
        // Only the glyph colour on textSpan changes.
        textSpan.foregroundColor = foregroundColor
        markDirty()
        return this
    }

    // 描边
    val textStrokeColor get() = textBgColorAndStrokeSpan.textStrokeColor

    open fun setShowTextStroke(showTextStroke: Boolean): TextLayerDelegate {
        // The stroke flag, colour, alpha and width below are all stored on the background span,
        // which is drawn beneath the text.
        textBgColorAndStrokeSpan.showTextStroke = showTextStroke
        markDirty()
        return this
    }

    open fun setTextStrokeColor(@ColorInt textStrokeColor: Int): TextLayerDelegate {
        textBgColorAndStrokeSpan.textStrokeColor = textStrokeColor
        markDirty()
        return this
    }

    open fun setTextStrokeAlpha(textStrokeAlpha: Int): TextLayerDelegate {
        textBgColorAndStrokeSpan.textStrokeAlpha = textStrokeAlpha
        markDirty()
        return this
    }

    /**
     * 描边的宽度
     */
    open fun setTextStrokeWidth(textStrokeWidth: Float): TextLayerDelegate {
        textBgColorAndStrokeSpan.textStrokeWidth = textStrokeWidth
        markDirty()
        return this
    }

    /**
     * Sets all three flags at once. refreshText then keeps this width, raises maxWidth to it if
     * needed and leaves the centre unmoved.
     */
    open fun setFixedWidth(width: Int): TextLayerDelegate {
        textWidth = width
        limitWidth = true
        autoWidth = false
        markDirty()
        return this
    }

    // ---- The names the template bubble (TextBubbleDecorator) overrides and calls ----
    val isLimitWidth: Boolean get() = limitWidth
    /** The layer's text (its render), set as setTextContent sets it. */
    var text: String?
        get() = srcRender
        set(value) = setTextContent(value)
    /**
     * Unlike resetTextWidth, this leaves autoWidth and limitWidth as they are and does not
     * refresh. The next refreshText measures again only if autoWidth is on or limitWidth is off.
     */
    fun clearTextWidth() {
        textWidth = 0
    }
    /**
     * Another name for needsRefresh. Setting it false skips the pending refresh.
     */
    var isLayoutDirty: Boolean
        get() = needsRefresh
        set(value) { needsRefresh = value }
    /** Set when the layer keeps its centre as it is laid out again (nothing sets it here). */
    var isCenterAnchored: Boolean = false
    val materialFont: MaterialFontBean? get() = materialFontBean
    /** The span that holds the background and stroke, and its stroke flag, by the builder's names. */
    val textBean: TextSpan get() = textBgColorAndStrokeSpan
    /**
     * Reads the stroke flag and writes it through setUseStrokeColor2. The JVM names keep the
     * property setter from clashing with that function's signature.
     */
    @get:JvmName("useStrokeColorOf") @set:JvmName("useStrokeColorTo")
    var useStrokeColor2: Boolean
        get() = textBgColorAndStrokeSpan.showTextStroke
        set(value) { setUseStrokeColor2(value) }

    /**
     * Open so subclasses can report dirtiness their own way.
     */
    open val isDirty: Boolean get() = needsRefresh
    /**
     * The argument is passed to refreshText as needFitToFrame.
     */
    open fun updateLayout(initCenter: Boolean) = refreshText(initCenter)
    /**
     * Re-lays out without clamping to maxWidth.
     */
    fun refreshLayout() = updateLayout(false)
    fun refreshTextLayers() = refreshText()
    fun resetTextState(needFitToFrame: Boolean) = refreshText(needFitToFrame)
    /**
     * Goes through bindRender, so the word limit and height fit apply and the refresh waits for
     * the next draw.
     */
    fun setTextContent(text: String?) {
        bindRender(text)
    }
    fun setBackgroundEnabled(enabled: Boolean) = setShowBackgroundColor(enabled)
    fun setShadowEnabled(enabled: Boolean) = setShowShadow(enabled)

    // The property forms the colour-effect and template tools write, over the setters above.
    @get:JvmName("textColorOf") @set:JvmName("textColorTo")
    var textColor: Int
        get() = textSpan.foregroundColor
        set(value) { setForegroundColor(value) }
    /**
     * These property setters carry JVM names because functions with the same setter signatures,
     * such as setShadowColor(Int), are declared in this class.
     */
    @get:JvmName("shadowColorOf") @set:JvmName("shadowColorTo")
    var shadowColor: Int
        get() = textSpan.shadowColor
        set(value) { setShadowColor(value) }
    @get:JvmName("shadowEnabledOf") @set:JvmName("shadowEnabledTo")
    var isShadowEnabled: Boolean
        get() = textSpan.showShadow
        set(value) { setShowShadow(value) }
    @get:JvmName("useStrokeOf") @set:JvmName("useStrokeTo")
    var isUseStrokeColor: Boolean
        get() = useStrokeColor2
        set(value) { useStrokeColor2 = value }
    @get:JvmName("useStrokeColorValue") @set:JvmName("useStrokeColorValueTo")
    var useStrokeColor: Boolean
        get() = useStrokeColor2
        set(value) { useStrokeColor2 = value }
    /**
     * Goes through strokeWidth, which writes the stroke width on the background span.
     */
    @get:JvmName("borderWidthOf") @set:JvmName("borderWidthTo")
    var borderWidth: Float
        get() = strokeWidth
        set(value) { strokeWidth = value }
    @get:JvmName("backgroundEnabledOf") @set:JvmName("backgroundEnabledTo")
    var isBackgroundEnabled: Boolean
        get() = textBgColorAndStrokeSpan.showBackgroundColor
        set(value) { setShowBackgroundColor(value) }
    @get:JvmName("backgroundColorOf") @set:JvmName("backgroundColorTo")
    var backgroundColor: Int
        get() = textBgColorAndStrokeSpan.backgroundColor
        set(value) { setBackgroundColor(value) }
    @get:JvmName("backgroundAlphaOf") @set:JvmName("backgroundAlphaTo")
    var backgroundAlpha: Int
        get() = textBgColorAndStrokeSpan.backgroundColorAlpha
        set(value) { setBackgroundColorAlpha(value) }
    @get:JvmName("lineSpacingOf") @set:JvmName("lineSpacingTo")
    var lineSpacing: Float
        get() = textSpan.lineSpacing
        set(value) { setLineSpacing(value) }
    @get:JvmName("alignmentOf") @set:JvmName("alignmentTo")
    var alignment: Layout.Alignment
        get() = textSpan.alignment
        set(value) { setAlignment(value) }
    @get:JvmName("strikethroughOf") @set:JvmName("strikethroughTo")
    var strikethrough: Boolean
        get() = textSpan.strikethrough
        set(value) { setStrikethrough(value) }
    /**
     * A second name over strikethrough, so it also updates both spans.
     */
    @get:JvmName("strikethroughFlagOf") @set:JvmName("strikethroughFlagTo")
    var isStrikethrough: Boolean
        get() = strikethrough
        set(value) { strikethrough = value }
    @get:JvmName("underlineOf") @set:JvmName("underlineTo")
    var underline: Boolean
        get() = textSpan.underline
        set(value) { setUnderline(value) }
    @get:JvmName("underlineFlagOf") @set:JvmName("underlineFlagTo")
    var isUnderline: Boolean
        get() = underline
        set(value) { underline = value }
    @get:JvmName("boldOf") @set:JvmName("boldTo")
    var bold: Boolean
        get() = textSpan.bold
        set(value) { setBold(value) }
    @get:JvmName("italicOf") @set:JvmName("italicTo")
    var italic: Boolean
        get() = textSpan.italic
        set(value) { setItalic(value) }
    /** The font tools' holder of the typeface (the text span); the shadow tool's other span. */
    fun getTypefaceHolder(): TextSpan = textSpan
    /**
     * Returns the background and stroke span, not a copy of textSpan.
     */
    fun originalSpan(): TextSpan = textBgColorAndStrokeSpan
    /** The font tool's names: the span holding the typeface, setting a font, and the font set. */
    fun currentLayerBean(): TextSpan = textSpan
    /**
     * Sets the font on both spans and returns this layer.
     */
    fun layerForFont(fontBean: FontBean): TextLayerDelegate = setTypefaceBean(fontBean)
    fun currentFontBean(): FontBean? = getTypefaceBean()
    /** The template loader's names: wrapping at a fixed width, the stroke, the span and the text's desired width. */
    var isAutoWrap: Boolean
        get() = limitWidth
        set(value) { limitWidth = value }
    var strokeEnabled: Boolean
        get() = useStrokeColor2
        set(value) { useStrokeColor2 = value }
    /**
     * Stroke alpha lives on the background span.
     */
    fun setStrokeAlpha(alpha: Int) = setTextStrokeAlpha(alpha)
    fun setLayoutWidth(width: Int) = setFixedWidth(width)
    val layout: TextSpan get() = textSpan
    /**
     * The same +1 measurement as refreshText, without clamping to maxWidth or to the one-glyph
     * width.
     */
    val desiredWidth: Int get() = Layout.getDesiredWidth(textSpan.get(), textSpan.textPaint).toInt() + 1
    fun applyLayout() = refreshText()
    /** The style set above is laid out again. */
    fun applyChanges() = refreshText()
    fun rebuildLayout() = refreshText()

    /**
     * The "2" variants are open so subclasses can intercept. In this class they simply forward.
     */
    open fun setAlignment2(alignment: Layout.Alignment): TextLayerDelegate = setAlignment(alignment)
    open fun setBold2(bold: Boolean): TextLayerDelegate = setBold(bold)
    open fun setItalic2(italic: Boolean): TextLayerDelegate = setItalic(italic)
    open fun setUnderline2(underline: Boolean): TextLayerDelegate = setUnderline(underline)
    open fun setStrikethrough2(strikethrough: Boolean): TextLayerDelegate = setStrikethrough(strikethrough)
    open fun setCharSpacing2(charSpacing: Float): TextLayerDelegate = setLetterSpacing(charSpacing)
    /** The template loader's names: the stroke width and whether the box fits the text. */
    var strokeWidth: Float
        get() = textBgColorAndStrokeSpan.textStrokeWidth
        set(value) { setTextStrokeWidth(value) }
    /**
     * Writes autoWidth directly. A nonzero textWidth turns it off again at the next refreshText.
     */
    var autoFit: Boolean
        get() = autoWidth
        set(value) { autoWidth = value }
    /** The layer's text as the template tools read it. */
    val layerText: String? get() = srcRender
    /** Spans the photo text tool kept become the layer's spans again. */
    fun applyTextSpan(span: TextSpan) {
        // Replaces the span object without marking the layer dirty. The new span gets the current
        // text at the next refreshText.
        textSpan = span
    }
    fun applyTextBgColorAndStrokeSpan(span: TextSpan) {
        textBgColorAndStrokeSpan = span
    }
    /** The photo text tool's names: the layer's frame goes off; the layer turns about its centre. */
    fun clearBorder() = setShowLayerBorder(false)
    /**
     * The centre is read live from layerCenter, so it moves with the layer.
     */
    val rotationCenterX: Float get() = layerCenter.x
    val rotationCenterY: Float get() = layerCenter.y
    var charSpacing: Float
        get() = textSpan.letterSpacing
        set(value) { setLetterSpacing(value) }
    open fun setLineSpacing2(lineSpacing: Float): TextLayerDelegate = setLineSpacing(lineSpacing)
    open fun setShadowColor2(color: Int): TextLayerDelegate = setShadowColor(color)
    open fun setShadowDx2(shadowDx: Float): TextLayerDelegate = setShadowDx(shadowDx)
    open fun setShadowDy2(shadowDy: Float): TextLayerDelegate = setShadowDy(shadowDy)
    open fun setShadowRadius2(shadowRadius: Float): TextLayerDelegate = setShadowRadius(shadowRadius)
    open fun setBackgroundColor2(backgroundColor: Int): TextLayerDelegate = setBackgroundColor(backgroundColor)
    open fun setBackgroundAlpha2(backgroundAlpha: Int): TextLayerDelegate = setBackgroundColorAlpha(backgroundAlpha)
    open fun setTextColor(color: Int): TextLayerDelegate = setForegroundColor(color)
    /**
     * The stroke flag is the background span's showTextStroke.
     */
    open fun setUseStrokeColor2(usedStroke: Boolean): TextLayerDelegate = setShowTextStroke(usedStroke)
    open fun setBorderColor2(borderColor: Int): TextLayerDelegate = setTextStrokeColor(borderColor)
    open fun setBorderAlpha2(borderAlpha: Int): TextLayerDelegate = setTextStrokeAlpha(borderAlpha)
    open fun setBorderWidth2(borderWidth: Float): TextLayerDelegate = setTextStrokeWidth(borderWidth)
    /**
     * These non-open names route through the open "2" variants, so a subclass override of a "2"
     * variant also covers them.
     */
    fun setUseStrokeColor(usedStroke: Boolean): TextLayerDelegate = setUseStrokeColor2(usedStroke)
    fun setBorderColor(borderColor: Int): TextLayerDelegate = setBorderColor2(borderColor)
    fun setBorderAlpha(borderAlpha: Int): TextLayerDelegate = setBorderAlpha2(borderAlpha)
    fun setBorderWidth(borderWidth: Float): TextLayerDelegate = setBorderWidth2(borderWidth)
    /** The stroke changed: the text is drawn again. */
    fun update() = markDirty()
    var borderColor: Int
        @JvmName("borderColorValue") get() = textBgColorAndStrokeSpan.textStrokeColor
        @JvmName("borderColorValue") set(value) { setBorderColor2(value) }
    /**
     * Only the setter is renamed, because setBorderAlpha(Int) is already a function here.
     */
    var borderAlpha: Int
        get() = textBgColorAndStrokeSpan.textStrokeAlpha
        @JvmName("borderAlphaValue") set(value) { setBorderAlpha2(value) }
    var shadowDx: Float
        @JvmName("shadowDxValue") get() = textSpan.shadowDx
        @JvmName("shadowDxValue") set(value) { setShadowDx(value) }
    var shadowDy: Float
        @JvmName("shadowDyValue") get() = textSpan.shadowDy
        @JvmName("shadowDyValue") set(value) { setShadowDy(value) }
    var shadowRadius: Float
        @JvmName("shadowRadiusValue") get() = textSpan.shadowRadius
        @JvmName("shadowRadiusValue") set(value) { setShadowRadius(value) }
    /**
     * Stored on textSpan alongside the shadow itself.
     */
    fun shadowColorIndex(): Int = textSpan.shadowColorIndex
    fun updateShadowColorIndex(index: Int) {
        textSpan.shadowColorIndex = index
    }
    /**
     * Forwards to setNewTypefaceBean, which sets the font on both spans and marks the layer dirty.
     */
    open fun setMaterialFont(fontBean: MaterialFontBean): TextLayerDelegate = setNewTypefaceBean(fontBean)
    open fun setFont(fontBean: FontBean): TextLayerDelegate = setTypefaceBean(fontBean)

    /**
     * Takes effect through paddingX and paddingY at the next refreshText. It does not mark the
     * layer dirty.
     */
    fun setTemplate(value: Boolean) {
        templates = value
    }

    /**
     * Chooses the smaller fixed paddings when templates is off.
     */
    var removePadding: Boolean = true

    /**
     * Template padding comes first, then the removePadding value, then half the default layer
     * size.
     */
    val paddingX: Int
        get() {
            return if (templates) {
                5
            } else if (removePadding) {
                10
            } else {
                BaseRenderLayerDelegate.defaultSize() / 2
            }
        }

    /**
     * Matches paddingX's order but is 0 for templates and 5 for removePadding.
     */
    val paddingY: Int
        get() {
            return if (templates) {
                0
            } else if (removePadding) {
                5
            } else {
                BaseRenderLayerDelegate.defaultSize() / 2
            }
        }

    var pathIndex = -1
    var secondaryIndex = -1
    var tagIndex = -1

    init {
        // Creates the spans unless they were already assigned. The background and stroke span
        // starts fully transparent.
        if (!::textSpan.isInitialized) {
            textSpan = TextSpan(srcRender)
            textBgColorAndStrokeSpan = TextSpan(srcRender).apply {
                alpha = 0
            }
        }
        // Runs with autoWidth still true, so the text is measured and not recentred. Templates
        // skip the maxWidth clamp. autoWidth is then turned off so later refreshes keep this
        // width.
        refreshText(!templates)
        autoWidth = false
    }

    /**
     * 35 sp in pixels, the height bindRender's shrink loop aims for. It is initialised after the
     * init block, so code run from init must not rely on it.
     */
    var maxHeight: Float = DrawUtils.spToPx(context.resources, 35f)
}
