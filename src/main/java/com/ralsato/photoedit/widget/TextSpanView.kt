/*
 * Renders one text layer as a custom View in one of three modes. A layer carrying a
 * TextBubbleDecorator is drawn as a bubble template. Otherwise the text is drawn from two
 * StaticLayouts, with the background/stroke span under the fill span, or along the span's path
 * when it is path text. Every mode centres its content in the view through the shared
 * layoutMatrix. The plain and path modes also apply a Camera rotation that pivots on the content
 * centre. The Suppress annotation lets the file reach internal members, such as internalCanvas of
 * the Compose AndroidCanvas.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralsato.photoedit.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.core.graphics.withMatrix
import androidx.core.graphics.withSave

import com.ralsato.graft.BaseApp
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.LayerIconDelegate
import com.ralsato.graft.blend.delegate.TextBubbleDecorator
import com.ralsato.graft.blend.span.TextSpan
import com.ralsato.material.bean.getLocalFile

import kotlin.math.max
import kotlin.math.min

class TextSpanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr), BaseRenderLayerDelegate.AlphaChangeListener {

    /**
     * Lower bound for the layout width: one CJK character's width plus 1px, so empty text still
     * gets a positive width.
     */
    private var singleCharWidth = 0
    /**
     * Upper bound for the layout width; zero means the bounds have not yet been measured in
     * onDraw.
     */
    private var maxTextWidth = 0
    private val textRect by lazy { Rect() }

    /**
     * Angles in degrees, passed to Camera.rotate; read on every draw, so a change shows on the
     * next redraw.
     */
    var rotateX = 0f
    var rotateY = 0f
    var rotateZ = 0f

    /**
     * Created lazily by getCanvasMatrix.
     */
    var camera: Camera? = null

    private var layoutWidth = 0

    /**
     * When this layer has a TextBubbleDecorator, onDraw hands off to drawTextTemplate and skips
     * the other modes.
     */
    var currentLayer: RenderLayer? = null

    var textSpan: TextSpan
    /**
     * Drawn before textSpan so the fill sits on top of its background and stroke.
     */
    var textBgColorAndStrokeSpan: TextSpan

    var textTemplate = false

    /**
     * Range 0–255; set by onAlphaChanged and applied only in plain-text mode, through
     * saveLayerAlpha.
     */
    var canvasAlpha = 255

    /**
     * Reused on every draw and reset before each use, so values from the previous frame never
     * carry over.
     */
    private var cameraMatrix = Matrix()
    private var layoutMatrix = Matrix()

    /**
     * Outlines the text path itself in path-text mode.
     */
    private var pathPaint = Paint().apply {
        color = Color.parseColor("#6b54fe")
        style = Paint.Style.STROKE
    }

    private var pathBounds = RectF()

    init {
        // Sets the shared BaseApp context before the TextSpans below are constructed.
        if (isInEditMode) {
            BaseApp.context = context
        }
        textSpan = TextSpan(context)
        textBgColorAndStrokeSpan = TextSpan(context)
    }

    /**
     * Returns the shared cameraMatrix, which callers then modify through apply. The reset and the
     * Camera save/restore keep rotations from piling up across calls.
     */
    private fun getCanvasMatrix(): Matrix {
        if (camera == null) {
            camera = Camera()
        }
        cameraMatrix.reset()
        camera?.apply {
            save()
            rotate(rotateX, rotateY, rotateZ)
            getMatrix(cameraMatrix)
            restore()
        }
        return cameraMatrix
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Runs only while maxTextWidth is 0. Example: if "一" measures 40.6px, singleCharWidth is
        // 41.
        if (maxTextWidth == 0) {
            singleCharWidth = 1 + Layout.getDesiredWidth("一", textSpan.textPaint).toInt()
            maxTextWidth = width - LayerIconDelegate.getMargin() * 2
        }

        if (visibility != View.VISIBLE) {
            return
        }

        //新气泡文字的绘制
        if (currentLayer?.getDelegateAs(TextBubbleDecorator::class.java) != null) {
            drawTextTemplate(canvas)
            return
        }

        // Clamps the measured text width. With bounds of 41 and 600, text measuring 300.4 gives
        // 301, while text measuring 900 gives 600 and the StaticLayout wraps.
        layoutWidth =
            min(
                max(
                    singleCharWidth,
                    1 + Layout.getDesiredWidth(textSpan.get(), textSpan.textPaint).toInt()
                ), maxTextWidth
            )

        if (!textSpan.isPathText) {
            //普通文字绘制
            canvas.withSave {
                // The alpha layer is popped by restoreToCount(id), and the outer withSave restores
                // everything else.
                val id = canvas.saveLayerAlpha(0f, 0f, width.toFloat(), height.toFloat(), canvasAlpha)
                val layoutBg =
                    textBgColorAndStrokeSpan.getStaticLayout(layoutWidth)
                val layout =
                    textSpan.getStaticLayout(layoutWidth)

                layoutMatrix.reset()
                // Puts the layout's top-left corner so that its centre meets the view's centre. A
                // 301×80 layout in an 800×600 view lands at (249.5, 260).
                layoutMatrix.postTranslate(
                    this@TextSpanView.width / 2f - layout.width / 2f,
                    this@TextSpanView.height / 2f - layout.height / 2f
                )
                withMatrix(layoutMatrix) {

                    withMatrix(getCanvasMatrix().apply {
                        // The camera rotates about the origin; shifting by half the size before
                        // and after makes it pivot on the layout centre.
                        preTranslate(-layout.width / 2f, -layout.height / 2f)
                        postTranslate(layout.width / 2f, layout.height / 2f)
                    }) {
                            layoutBg.draw(this)
                            layout.draw(this)
                    }
                }
                canvas.restoreToCount(id)
            }
        } else {
            //路径文字
            textSpan.mPath.computeBounds(pathBounds, true)

            // For type 0 with the whole path below the origin (top 10, bottom 90), the content
            // shifts up by the path height, here 80; otherwise there is no shift.
            val bottom = when {
                textSpan.pathTextType == 0
                        && pathBounds.top > 0f && pathBounds.bottom > 0f
                -> pathBounds.height()
                else -> 0f
            }

            val lineHeight = textSpan.textLineHeight

            canvas.withSave {
                // Applied before layoutMatrix, so it moves the whole path drawing down by one line
                // height.
                translate(0f, lineHeight)

                layoutMatrix.reset()
                layoutMatrix.postTranslate(
                    this@TextSpanView.width / 2f - pathBounds.width() / 2,
                    this@TextSpanView.height / 2f - bottom
                )
                withMatrix(layoutMatrix) {
                        withMatrix(getCanvasMatrix().apply {

                            when {
                                // Types 3 and 4 move the content up or down by half the path
                                // height. Because this is a post-translate, the move happens after
                                // the rotation.
                                textSpan.pathTextType == 3 -> {
                                    postTranslate(0f, -pathBounds.height() / 2)
                                }
                                textSpan.pathTextType == 4 -> {
                                    postTranslate(0f, pathBounds.height() / 2)
                                }
                            }

                            // Pivots the camera rotation on the centre of the path bounds.
                            this.preTranslate(-pathBounds.width() / 2, -pathBounds.height() / 2)
                            this.postTranslate(pathBounds.width() / 2, pathBounds.height() / 2)


                        }) {
                            var extTranslate = 0f
                            // For type 0 with a negative pathValue, the canvas moves up by the
                            // text height while vOffset moves the text down by the same amount.
                            // The text stays in place and the drawn path guide sits one text
                            // height higher.
                            if (textSpan.pathTextType == 0 && textSpan.pathValue < 0) {
                                textSpan.textPaint.getTextBounds(textSpan.mText, 0, textSpan.mText.length, textRect)
                                translate(0f, -textRect.height().toFloat())
                                extTranslate = textRect.height().toFloat()
                            }
                            
                            //背景
                            drawTextOnPath(textBgColorAndStrokeSpan.mText, textSpan.mPath, 0f, extTranslate, textBgColorAndStrokeSpan.textPaint)
                            //文字
                            drawTextOnPath(textSpan.mText, textSpan.mPath, 0f, extTranslate, textSpan.textPaint)
                            //路径绘制
                            drawPath(textSpan.mPath, pathPaint)
                        }
                    }
            }
        }
    }

    /**
     * Consumes every touch event, so no gesture reaches the parent.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    /**
     * Only stores the value; it shows on the next draw.
     */
    override fun onAlphaChanged(alpha: Int) {
        canvasAlpha = alpha
    }


    /**
     * Stores the angles only; the caller must trigger a redraw.
     */
    fun setRotation(
        rotateX: Float,
        rotateY: Float,
        rotateZ: Float
    ) {
        this.rotateX = rotateX
        this.rotateY = rotateY
        this.rotateZ = rotateZ
    }

    /**
     * Replaces both span references; the view then draws with the objects passed in.
     */
    fun setTextSpans(srcTextSpan: TextSpan, srcTextBgColorAndStrokeSpan: TextSpan) {
        this.textSpan = srcTextSpan
        this.textBgColorAndStrokeSpan = srcTextBgColorAndStrokeSpan
    }

    /**
     * 绘制气泡文字
     */
    fun drawTextTemplate(canvas: Canvas?) {
        // Returns without drawing when there is no canvas, layer or decorator.
        if (canvas == null) return
        val layer = (currentLayer ?: return)
        val bubbleDecorator = layer.getDelegateAs(TextBubbleDecorator::class.java) ?: return

        // Rebuilds the decorator's layouts only when it reports them as dirty, before anything is
        // drawn.
        if (bubbleDecorator.isDirty) {
            bubbleDecorator.refreshLayout()
        }

        canvas.withSave {
            layoutMatrix.reset()
            // Centres the decorator's originalRect in the view.
            layoutMatrix.postTranslate(
                this@TextSpanView.width / 2f - bubbleDecorator.originalRect.width() / 2,
                this@TextSpanView.height / 2f - bubbleDecorator.originalRect.height() / 2
            )

            withMatrix(layoutMatrix) {
                //获得当前模版的属性
                val textModel = bubbleDecorator.templateBean

                //气泡
                if (bubbleDecorator.bubbleBitmap == null) {
                    // Decoded once and cached on the decorator. If decoding yields null, the next
                    // draw tries again.
                    bubbleDecorator.bubbleBitmap =
                        BitmapFactory.decodeFile(textModel.bubbleImageBean().getLocalFile()?.absolutePath)
                }
                bubbleDecorator.bubbleBitmap?.apply {
                    // Sets the shared paint's alpha from the decorator before drawing the bubble.
                    drawBitmap(this, null, bubbleDecorator.originalRect, bubbleDecorator.paint.apply {
                        alpha = bubbleDecorator.alpha
                    })
                }

                //平移画布
                this.translate(bubbleDecorator.offsetX, bubbleDecorator.offsetY)

                //文字
                val holder = bubbleDecorator.canvasHolder
                // Points the holder's Compose canvas at this View canvas so multiParagraph.paint
                // draws here. The original canvas is put back once all layers are painted.
                val origin = holder.androidCanvas.internalCanvas
                holder.androidCanvas.internalCanvas = this
                val androidCanvas = holder.androidCanvas
                //阴影
                if (bubbleDecorator.textSpan.showShadow) {
                    // Layers paint in order: shadow, then stroke at borderWidth/2.7 (a width of 8
                    // gives about 2.96), then fill on top. Alpha is scaled to 0–1, so 128 becomes
                    // about 0.502.
                    bubbleDecorator.shadowLayout?.multiParagraph?.paint(
                        androidCanvas,
                        brush = SolidColor(bubbleDecorator.fillColor),
                        alpha = bubbleDecorator.alpha / 255F,
                        shadow = bubbleDecorator.shadow
                    )
                }
                //描边
                if (bubbleDecorator.textBgColorAndStrokeSpan.showTextStroke) bubbleDecorator.strokeLayout?.multiParagraph?.paint(
                    androidCanvas,
                    brush = SolidColor(bubbleDecorator.strokeColor),
                    alpha = bubbleDecorator.alpha / 255F,
                    drawStyle = Stroke(
                        width = (if (bubbleDecorator.textBgColorAndStrokeSpan.showTextStroke) {
                                (bubbleDecorator.templateBean.textModel.borderWidth / 2.7f)
                            } else {
                                0f
                            }).toFloat(),
                        cap = StrokeCap.Round,
                        join = StrokeJoin.Round,
                    )
                )
                //填充
                bubbleDecorator.fillLayout?.multiParagraph?.paint(
                    androidCanvas,
                    brush = SolidColor(bubbleDecorator.fillColor),
                    alpha = bubbleDecorator.alpha / 255F,
                    shadow = if (bubbleDecorator.textSpan.showShadow) {
                        // The fill carries the shadow only when the shadow is switched on;
                        // otherwise it draws without one.
                        bubbleDecorator.shadow
                    } else {
                        null
                    }
                )

                // Restores the canvas that the holder pointed to before this draw.
                holder.androidCanvas.internalCanvas = origin
            }
        }
    }

}
