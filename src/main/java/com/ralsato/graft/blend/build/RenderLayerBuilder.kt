/*
 * Builds a layer from a delegate of type T and wraps it in a RenderLayer. Callers chain the
 * setters for title, offset, rotation, scale and optional bounds, then call renderLayer,
 * renderLayerSuspend or build. Each of these calls buildLayer, which first runs the subclass hooks
 * layoutTargetLayer and layoutSourceLayer, then reads targetLayer and applies either a
 * fit-to-bounds transform or the manual one. If targetLayer is still null after the hooks, the
 * result is null. cacheBitmapAndBind stores bitmaps in a cache directory for each layer and
 * records the keys on the delegate.
 */
package com.ralsato.graft.blend.build

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.os.Looper
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.RenderContentOperating
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.GroupBitmapLayerDelegate
import com.ralsato.graft.blend.delegate.ShadowDelegate2
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

abstract class RenderLayerBuilder<T : ShadowDelegate2<*, *>>(context: Context) {
    var targetLayer: T? = null
    var sourceLayer: T? = null
    lateinit var context: Context

    var matrix: Matrix? = null
    var title: String = ""
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    /**
     * This has a value only when the secondary constructor gets a non-null name or a caller
     * assigns it; reading it before then, as cacheBitmapAndBind does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cacheName: String
    var scale: Float = 1.0f
    /**
     * Every transform setter sets this to true except withManualTransform, which can clear it;
     * buildLayer applies scale, offsets and rotation only when it is true and the delegate has no
     * initial matrix.
     */
    var manualTransform: Boolean = false
    var rotation: Float = 0f
    var bounds: RectF? = null
    val maxSize = 1500

    init {
        this.context = context
    }

    constructor(context: Context, cacheName: String?) : this(context) {
        if (cacheName != null) {
            this.cacheName = cacheName
        }
    }

    fun cacheBitmap(bmp: Bitmap, delegate: BitmapLayerDelegate) {
        cacheBitmapAndBind(bmp, delegate, true)
    }

    fun cacheBitmapAndBind(bmp: Bitmap, delegate: BitmapLayerDelegate, bindFirst: Boolean) {
        // The random UUID gives each call a new key, so caching the same layer again adds an entry
        // instead of replacing one; for layer id 42 the key looks like "42-" plus a UUID, stored
        // under cacheName + "/42".
        var key = delegate.getLayerId() + "-" + UUID.randomUUID()
        // On the main thread the write runs on the IO dispatcher, and the keys below are set on
        // the delegate once it has finished.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Store the bitmap off the main thread
            runBlocking(Dispatchers.IO) {
                BitmapCache.getCache(cacheName + "/" + delegate.getLayerId()).put(key, bmp)
            }
        } else {
            BitmapCache.getCache(cacheName + "/" + delegate.getLayerId()).put(key, bmp)
        }
        delegate.cacheDirName = cacheName
        delegate.cacheDir = cacheName + "/" + delegate.getLayerId()

        delegate.cacheKey = key
        // cacheBitmap passes true, so it moves firstCacheKey on each call; with false only
        // cacheKey changes and the earlier first key is kept.
        if (bindFirst) {
            delegate.firstCacheKey = key
        }
    }

    abstract fun layoutSourceLayer(viewWH: Point)

    abstract fun layoutTargetLayer(viewWH: Point)
    /** The built layer, by the name the subclasses use. */
    fun setLayerDelegate(layer: T?) {
        targetLayer = layer
    }

    /** A builder made from a layer copies it: the layer is the source. */
    fun initFromDelegate(delegate: T) {
        sourceLayer = delegate
    }

    fun withTitle(title: String): RenderLayerBuilder<*> {
        this.title = title
        return this
    }

    fun withOffset(pointF: PointF): RenderLayerBuilder<*> {
        offsetX = pointF.x
        offsetY = pointF.y
        manualTransform = true
        return this
    }

    fun withRotation(rotation: Float): RenderLayerBuilder<*> {
        this.rotation = rotation
        manualTransform = true
        return this
    }

    fun withOffsetX(x: Float): RenderLayerBuilder<*> {
        offsetX = x
        manualTransform = true
        return this
    }

    fun withOffsetY(y: Float): RenderLayerBuilder<*> {
        offsetY = y
        manualTransform = true
        return this
    }

    fun withScale(scale: Float): RenderLayerBuilder<*> {
        this.scale = scale
        manualTransform = true
        return this
    }

    fun withManualTransform(manualTransform: Boolean): RenderLayerBuilder<*> {
        this.manualTransform = manualTransform
        return this
    }

    /** The photo editor's name for renderLayer. */
    fun build(viewWH: Point): RenderLayer? = renderLayer(viewWH)

    open fun buildLayer(viewWH: Point): ShadowDelegate2<*, *>? {
        // The target is laid out before the source, and both hooks run before targetLayer is read,
        // so either can set or replace it.
        layoutTargetLayer(viewWH)
        layoutSourceLayer(viewWH)

        val delegate = targetLayer

        if (delegate != null) {
            val layerRect = bounds
            if (layerRect != null) {
                // Fit the layer's original rect into the bounds and center it there
                var scale = (1.0f * layerRect.width() / delegate.getOriginalRect()
                    .width()).coerceAtMost(
                    1.0f * layerRect.height() / delegate.getOriginalRect().height()
                )
                // This puts the scaled rect's center on the bounds' center: x = bounds.centerX -
                // original.centerX * scale, and likewise for y.
                val computeX = -delegate.getOriginalRect().centerX() * scale + layerRect.centerX()
                val computeY = -delegate.getOriginalRect().centerY() * scale + layerRect.centerY()
                var defaultCenterX = computeX
                var defaultCenterY = computeY
                // Example: a 400x200 rect fitted into 1000x500 bounds gets scale min(2.5, 2.5) =
                // 2.5 and fills them exactly, so its position moves by 50 in x and y; a 200x200
                // rect also gets scale 2.5, but the result is 500x500, so it gets no shift.
                if (delegate.getOriginalRect().width() * scale == layerRect.width() &&
                    delegate.getOriginalRect().height() * scale == layerRect.height()
                ) {
                    defaultCenterX += 50.toFloat()
                    defaultCenterY += 50.toFloat()
                }

                val matrix =
                    delegate.setTransformation(scale, defaultCenterX, defaultCenterY, 0f)
                // If setTransformation returns null, control falls through to the manual-transform
                // check, so a builder with bounds can still end up with the manual values.
                if (matrix != null) {
                    delegate.setLayerTitle(title)
                    return delegate
                }

            }
            // An existing initial matrix takes priority over the setter values; without
            // manualTransform the delegate keeps whatever transform it already has.
            if (delegate.getInitMatrix() == null && manualTransform) {
                delegate.setTransformation(scale, offsetX, offsetY, rotation)
            }
            delegate.setLayerTitle(title)
            return delegate
        }
        return null

    }

    /**
     * This returns null only when buildLayer does.
     */
    open fun  renderLayer(viewWH: Point):RenderLayer?{
        val layerDelegate = buildLayer(viewWH)
        if(layerDelegate!=null){
            var renderLayer=RenderLayer.create(layerDelegate)

            //组图
            if (layerDelegate is GroupBitmapLayerDelegate) {

                layerDelegate.callback = renderLayer.delegateListener

                renderLayer.changeListener = RenderContentOperating.emptyChangeListener()
            }
            return renderLayer
        }
        return null

    }

    open suspend fun renderLayerSuspend(size: Point):RenderLayer?{
        // These are the same steps as renderLayer, but buildLayer runs on the IO dispatcher, so
        // the layout hooks and setTransformation run off the caller's thread.
        return withContext(Dispatchers.IO){
            val layerDelegate = buildLayer(size)

            if(layerDelegate!=null){

                var renderLayer=RenderLayer.create(layerDelegate)

                //组图
                if (layerDelegate is GroupBitmapLayerDelegate) {
                    layerDelegate.callback = renderLayer.delegateListener
                    renderLayer.changeListener = RenderContentOperating.emptyChangeListener()
                }

                return@withContext renderLayer
            }
            return@withContext null
        }
    }
}
