/*
 * The spans are drawn into one layer faded by canvasAlpha: the previous pair sits just above the
 * vertical middle and the current pair starts at the middle. Each pair is centred horizontally and
 * rotated about its own centre. The bind methods, setters and onAlphaChanged only store values and
 * never call invalidate, so a change shows at the next redraw.
 */
package com.ralsato.photoedit.widget

import android.content.Context
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.withMatrix
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.span.TextSpan

/**
 * The text edit view of the watermark text controller: it shows the two text layers of a
 * watermark (the last pair of spans above, the current pair below), each background first, faded
 * together by canvasAlpha and turned by the camera rotation.
 */
class TextSpanViewWatermark @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), BaseRenderLayerDelegate.AlphaChangeListener {

    var textSpan = TextSpan("")
    var textBgColorAndStrokeSpan = TextSpan("")
    var lastTextSpan = TextSpan("")
    var lastTextBgColorAndStrokeSpan = TextSpan("")

    private var canvasAlpha = 255
    private var rotateX = 0f
    private var rotateY = 0f
    private var rotateZ = 0f
    private val camera = Camera()
    private val cameraMatrix = Matrix()
    private val layoutMatrix = Matrix()

    fun bindTextSpans(span: TextSpan, bgSpan: TextSpan) {
        textSpan = span
        textBgColorAndStrokeSpan = bgSpan
    }

    fun bindLastTextSpans(span: TextSpan, bgSpan: TextSpan) {
        lastTextSpan = span
        lastTextBgColorAndStrokeSpan = bgSpan
    }

    fun setCanvasAlpha(alpha: Int) {
        canvasAlpha = alpha
    }

    fun setRotate(x: Float, y: Float, z: Float) {
        rotateX = x
        rotateY = y
        rotateZ = z
    }

    override fun onAlphaChanged(alpha: Int) {
        canvasAlpha = alpha
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean = true

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A zero width leaves no room to lay text out in.
        if (width == 0 || visibility != VISIBLE) return
        // An offscreen layer lets both pairs fade as one image rather than each glyph blending on
        // its own. canvasAlpha runs from 0, hidden, to 255, opaque.
        val id = canvas.saveLayerAlpha(0f, 0f, width.toFloat(), height.toFloat(), canvasAlpha)
        val last = lastTextSpan.getStaticLayout(width)
        // The previous text's layout height sets where it starts, so its bottom lands on the
        // middle. With height 400 and a 60 px layout, top = 200 - 60 = 140.
        drawPair(canvas, lastTextBgColorAndStrokeSpan, lastTextSpan, height / 2f - last.height)
        drawPair(canvas, textBgColorAndStrokeSpan, textSpan, height / 2f)
        canvas.restoreToCount(id)
    }

    private fun drawPair(canvas: Canvas, bg: TextSpan, text: TextSpan, top: Float) {
        val layoutBg = bg.getStaticLayout(width)
        val layout = text.getStaticLayout(width)
        layoutMatrix.reset()
        // For a width of 300 and a layout 200 wide, x = 150 - 100 = 50.
        layoutMatrix.postTranslate(width / 2f - layout.width / 2f, top)
        cameraMatrix.reset()
        // Saving and restoring the camera stops rotations from adding up across draws.
        camera.save()
        camera.rotate(rotateX, rotateY, rotateZ)
        camera.getMatrix(cameraMatrix)
        camera.restore()
        // These two translations make the 3D turn pivot on the layout's centre rather than its
        // top-left corner.
        cameraMatrix.preTranslate(-layout.width / 2f, -layout.height / 2f)
        cameraMatrix.postTranslate(layout.width / 2f, layout.height / 2f)
        canvas.withMatrix(layoutMatrix) {
            withMatrix(cameraMatrix) {
                // The background layout goes down first, so the text is drawn over its colour and
                // stroke.
                layoutBg.draw(this)
                layout.draw(this)
            }
        }
    }
}
