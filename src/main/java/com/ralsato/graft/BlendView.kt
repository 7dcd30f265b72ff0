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
import com.ralsato.graft.blend.RenderHost

/**
 * The blend editor's canvas: it makes the render content once it knows its size, draws it,
 * hands it the touches; its zoom and pan are its own scale and translation.
 */
class BlendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), AnimatedView, RenderHost {

    var renderContent: BlendRenderContent? = null
        private set
    var layerListener: RenderCallbackListener? = null
    var controllerListener: RenderContent.ContentCallback? = null
    override var bindView: RectView? = null
    val bindView_2: RectView? get() = bindView

    // The view's zoom and pan are its own scale and translation: what viewAnim moves and what a tool panel's show sets.
    override val viewScale: Float get() = scaleX
    override val viewTranX: Float get() = translationX
    override val viewTranY: Float get() = translationY
    override val viewAnim: ViewPropertyAnimator get() = animate()
    // Touches reach the content in the view's own coordinates (the window takes its scale and translation off), so they map through nothing.
    private val matrixOfView = Matrix()
    override val viewMatrix: Matrix get() = matrixOfView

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
        scaleX = scale
        scaleY = scale
        invalidate()
    }

    override fun updateViewTranX(tranX: Float) {
        translationX = tranX
        invalidate()
    }

    override fun updateViewTranY(tranY: Float) {
        translationY = tranY
        invalidate()
    }
}
