/*
 * Displays a DrawProxy through a Matrix that an ImageZoomController drives from touch events,
 * refitting the content whenever the proxy's size or the view's size changes. ring is what
 * normally draws; targetRing is drawn instead while finally mode is on. applyFinallyBase switches
 * both to the unwrapped final base. A keyed cache holds helper objects, and close closes the
 * Closeable ones.
 */
package overscrollview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Looper
import android.view.MotionEvent
import app.callback.ImageZoomController
import app.callback.Invalidatable
import app.drawable.proxy.DrawProxy
import app.drawable.proxy.DrawProxyWrapper
import app.drawable.proxy.DrawProxyHolder
import java.io.Closeable

open class OverScrollView @JvmOverloads constructor(context:Context) :OverScrollBase(context), Closeable,
    Invalidatable, DrawProxyHolder {
    private var ring: DrawProxy? = null
    var targetRing: DrawProxy? = null
    override fun invalidate() {
        invalidateHost()
    }
    override fun setBitmap(bitmap: Bitmap?) {
        super<DrawProxyHolder>.setBitmap(bitmap)
    }
    private var viewWidth:Int = 0
    private var viewHeight:Int = 0
    /**
     * Assigning a new matrix also passes it to the controller, which creates the lazy controller
     * if it does not exist yet.
     */
    var matrix: Matrix = Matrix()
    set(value) {
        field = value
        controller.setMatrix(value)
    }
    var drawMatrix: Matrix
        get() = matrix
        set(value) { matrix = value }
    val cache: HashMap<String, Any> by lazy { HashMap<String, Any>() }
    @get:JvmName("lazyController")
    private val controller: ImageZoomController by lazy {
        createController(
            context,
            this@OverScrollView
        )
    }
    private fun createController(context: Context, view: OverScrollView): ImageZoomController {
        return ImageZoomController(context, view, view.matrix)
    }
    fun getController(): ImageZoomController {
        return controller
    }
    override fun getRing(): DrawProxy? {
        return ring
    }
    override fun setRing(newRing: DrawProxy?) {
        // Treated as different when the new proxy is null, when there is no current one, or when
        // equalsSize reports a size change. Only then are the zoom reset and a refit scheduled,
        // while a repaint is always requested.
        val different = if (newRing == null) true else (ring?.equalsSize(newRing) ?: false).not()
        this@OverScrollView.ring = newRing
        if (different) {
            matrix.reset()
            scheduleUpdate()
        }
        invalidateHost()
    }
    /**
     * Reads the host's own width and height, which fitToView uses as its target. Without an
     * attached host, nothing is updated or scheduled.
     */
    override fun onSizeChanged(oldWidth: Int, oldHeight: Int, newWidth: Int, newHeight: Int) {
        hostView?.let {
            viewWidth = it.width
            viewHeight = it.height
            scheduleUpdate()
        }
    }
    private var finallyMode = false

    /**
     * Returns early unless the proxy and the cached bounds all have positive sizes. Off the main
     * thread, the fit is posted to the host and is dropped if no host is attached.
     */
    open fun scheduleUpdate() {
        val drawable = ring ?: return
        val wh = drawable.width
        val wh2 = drawable.height
        if (wh <= 0 || wh2 <= 0 || cachedWidth <= 0 || cachedHeight <= 0) return

        if (Looper.getMainLooper() == Looper.myLooper()) fitToView(wh, wh2)
        else hostView?.post { applySizeLater(this@OverScrollView, wh, wh2) }
    }

    private fun applySizeLater(view: OverScrollView, wh: Int, wh2: Int) {
        view.fitToView(wh, wh2)
    }
    /**
     * After the controller lays the image out in the cached bounds, the display rect is scaled
     * about their centre to fit the host view, keeping its aspect ratio. For example, a host of
     * 1000×800 and a display rect of 500×200 give min(2, 4) = 2.
     */
    fun fitToView(imageWidth: Int, imageHeight: Int) {
        controller.stopAnimation()
        controller.layoutImage(
            cachedWidth, cachedHeight,
            imageWidth, imageHeight
        )
        if (viewWidth > 0 && controller.getDisplayRect().width() > 0f &&
            viewHeight > 0 && controller.getDisplayRect().height() > 0f
        ) {
            val scale: Float = (viewWidth / controller.getDisplayRect().width())
                .coerceAtMost(viewHeight / controller.getDisplayRect().height())
            matrix.postScale(scale, scale, width / 2f, height / 2f)
            controller.getTransform().updateTransform()
        }
        invalidate()
    }

    fun enableFinallyMode() {
        finallyMode = true
        invalidate()
    }
    fun disableFinallyMode() {
        finallyMode = false
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        controller.onTouchEvent(event)
        return true
    }
    override fun draw(canvas: Canvas) {
        if (finallyMode) targetRing?.draw(canvas, matrix) else ring?.draw(canvas, matrix)
    }
    /**
     * Only Closeable cache values are closed, and each failure is ignored. Entries stay in the
     * map.
     */
    override fun close() {
        // Close cached Closeable objects
        try {
            cache.values.forEach { value ->
                if (value is Closeable) {
                    try {
                        value.close()
                    } catch (e: Exception) {
                        // Ignore exceptions during cleanup
                    }
                }
            }
        } catch (e: Exception) {
            // Ignore exceptions during cleanup
        }
    }
    fun isControllerBusy(): Boolean {
        return controller.isVelocityTracking()
    }
    fun isFinallyMode(): Boolean {
        return finallyMode
    }

    fun setControllerFlag(enabled: Boolean) {
        controller.setVelocityTracking(enabled)
    }

    /**
     * Keys by the class's JVM name. A stored value under that key that is not a T throws
     * RuntimeException instead of being replaced; otherwise the factory runs once and its result
     * is cached.
     */
    inline fun <reified T : Any> getOrCreateByType(crossinline factory: () -> T): T {
        val key = T::class.java.name
        return if (cache.containsKey(key)) {
            val value = cache[key]
            value as? T ?: kotlin.run {
                throw RuntimeException("key{$key} 重复了！ 需要的的是 ${T::class.java.canonicalName} ,发现的是 ${value}")
            }
        } else {
            val newValue = factory()
            cache[key] = newValue
            newValue
        }
    }
    inline fun <reified T:Any> getByType(): T? {
        val key= T::class.java.name
        return cache[key] as? T
    }

    inline fun <reified T:Any> getOrCreate(key:String, crossinline factory: () -> T): T {
        return if (cache.containsKey(key)) {
            val value = cache[key]
            value as? T ?: kotlin.run {
                throw RuntimeException("key{$key} 重复了！ 需要的的是 ${T::class.java.canonicalName} ,发现的是 ${value}")
            }
        } else {
            val newValue = factory()
            cache[key] = newValue
            newValue
        }
    }
    inline fun <reified T:Any> getByKey(key:String): T? {
        return cache[key] as? T
    }
    fun removeByKey(key:String):Any?{
        return cache.remove(key)
    }

    fun setRingAndBase(newRing: DrawProxy?) {
        val base = newRing
        targetRing=base
        setRing(newRing)
    }
    /**
     * Unwraps a DrawProxyWrapper target to its final base and makes it both the drawn and the
     * target proxy, assigning ring directly rather than through setRing. The zoom is reset and
     * refit only when both proxies exist and their sizes differ, and no repaint is requested here.
     */
    fun applyFinallyBase(){
        val current = ring
        val base = targetRing
        val finallyBase = if (base is DrawProxyWrapper) base.getFinallyBase() else base
        ring=finallyBase
        targetRing=finallyBase
        val rebuild = if (current == null || finallyBase == null) null else finallyBase.equalsSize(current)
        if (rebuild == false) {
            matrix.reset()
            scheduleUpdate()
        }
    }
}
