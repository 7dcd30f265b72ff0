/*
 * Base overlay that tracks the View it is attached to and can repaint it from any thread. It
 * caches the size and drawing rect passed to computeBounds, calling onSizeChanged only when the
 * width or height actually changes.
 */
package overscrollview

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.view.View
import app.ui.overlay.OverlayView2

abstract class OverScrollBase @JvmOverloads constructor(val context:Context):OverlayView2 {
    var hostView: View? = null
    override fun attachView(view: View) {
        this.hostView=view
    }
    /**
     * Uses invalidate on the main looper; from other threads, postInvalidate defers the repaint to
     * the UI thread. Does nothing while detached.
     */
    open fun invalidateHost() {
        if (isMainThread()) hostView?.invalidate() else hostView?.postInvalidate()
    }
    fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }
    override fun detachView(view: View) {
        this.hostView=null
    }
    fun requireView(): View {
        return hostView!!
    }
    var cachedWidth: Int = 0
    var cachedHeight: Int = 0
    override fun getWidth(): Int = cachedWidth
    override fun getHeight(): Int = cachedHeight
    private val drawingRect=Rect()
    override fun getBounds(outRect: Rect) {
        outRect.set(drawingRect)
    }
    /**
     * For example, cached 0×0 followed by (1080, 720) calls onSizeChanged(0, 0, 1080, 720).
     * Repeating the same size only updates the drawing rect.
     */
    final override fun computeBounds(width:Int, height:Int, drawingRect: Rect) {
        this.drawingRect.set(drawingRect)
        if (width !=cachedWidth || height !=cachedHeight) {
            val oldWidth=cachedWidth
            val oldHeight=cachedHeight
            this.cachedWidth = width
            this.cachedHeight = height
            onSizeChanged(oldWidth,oldHeight, this.cachedWidth,this.cachedHeight)
        }
    }
    abstract fun onSizeChanged(oldWidth: Int, oldHeight: Int, newWidth: Int, newHeight: Int)
}
