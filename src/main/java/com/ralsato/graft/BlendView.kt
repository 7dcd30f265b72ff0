package com.ralsato.graft

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import com.ralsato.graft.blend.AnimatedView
import com.ralsato.graft.blend.BlendRenderContent
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentBindView

/**
 * The blend editor's canvas: it makes the render content once it knows its size, draws it,
 * hands it the touches, and holds the view's own zoom and pan (viewMatrix).
 */
class BlendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), AnimatedView, RenderContentBindView {

    var renderContent: BlendRenderContent? = null
        private set
    var layerListener: RenderCallbackListener? = null
    var controllerListener: RenderContent.ContentCallback? = null
    override var bindView: RectView? = null
    val bindView_2: RectView? get() = bindView

    override var viewScale: Float = 1f
        private set
    override var viewTranX: Float = 0f
        private set
    override var viewTranY: Float = 0f
        private set
    override val viewAnim: ViewPropertyAnimator get() = animate()
    private val matrixOfView = Matrix()
    override val viewMatrix: Matrix
        get() = matrixOfView.apply {
            setScale(viewScale, viewScale, width / 2f, height / 2f)
            postTranslate(viewTranX, viewTranY)
        }

    override fun getInRenderContent(): RenderContent? = renderContent
    override fun getView(): View = this

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0 || h <= 0) return
        val content = renderContent
        if (content == null) {
            val created = BlendRenderContent(context, Point(w, h), this, layerListener, controllerListener)
            renderContent = created
            layerListener?.onRenderContentAttached(created)
        } else {
            content.notifySizeChanged(w, h)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        renderContent?.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val content = renderContent ?: return false
        if (layerListener?.onRenderTouchEvent(content, event) == true) return true
        return content.onTouchEvent(event)
    }

    override fun notifyRefresh() = invalidate()

    override fun notifyInvalidate() = invalidate()

    override fun invalidateArea(rect: Rect?) = invalidate()

    override fun postInvalidateArea(rect: Rect?) = postInvalidate()

    override fun updateViewScale(scale: Float) {
        viewScale = scale
        invalidate()
    }

    override fun updateViewTranX(tranX: Float) {
        viewTranX = tranX
        invalidate()
    }

    override fun updateViewTranY(tranY: Float) {
        viewTranY = tranY
        invalidate()
    }
}
