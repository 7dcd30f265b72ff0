/*
 * Applies whitening masks to a bitmap in place. Each LayerItem names a cached mask image. For each
 * layer, in list order, render draws either a GPU-whitened version of the bitmap or an untouched
 * copy of it, through that mask. The GPUImage, filter, paint and xfermode are shared by all layers
 * and calls, so their settings are set again for every layer.
 */
package app.operation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.ImageUtils3
import app.filter.FilterManager
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhitenFilter

class WhitenEffectComposer : ImageOperation {
    private val gpuImage by lazy { GPUImage(BaseApp.context) }
    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG) }
    private val xfermode by lazy { PorterDuffXfermode(PorterDuff.Mode.SRC_IN) }
    val cacheUtils by lazy {
        com.ralsato.common_utils.cache.BitmapCache.obtain(CACHE_NAME)
    }
    val whitenFilter by lazy {
        GPUImageWhitenFilter()
    }



    /**
     * @property isMask 为true时直接把原图绘制到遮罩内，否则先对原图做美白着色
     * @property key 遮罩图片在缓存中的key
     * @property color 着色使用的颜色
     */
    class LayerItem(
        val isMask: Boolean,
        val key: String,//遮罩图片的缓存key
        val brightness: Int,
        val whitening: Float,
        val color: Int
    )

    /**
     * Active layers in render order. undoLayer moves the last one to removedLayers and redoLayer
     * moves it back. For example, adding A and B then undoing gives [A] and [B], and redoing gives
     * [A, B] again.
     */
    private val layers = mutableListOf<LayerItem>()
    private val removedLayers = mutableListOf<LayerItem>()
    override fun render(canvas: Canvas?, bitmap: Bitmap?): Bitmap? {
        if (canvas == null || bitmap == null) return bitmap
        /**
         * The snapshot is taken before any layer is drawn, so mask-type layers always reveal the
         * pre-render pixels, not pixels changed by earlier layers.
         */
        val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val drawRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())



        layers.forEach {
            //循环处理并渲染所有图层

            //先处理图层的染色

            //取出png的透明图
            val cacheKey = it.key
            // If a cached mask is missing, !! throws and the whole render stops.
            val layer = cacheUtils.loadBitmap(cacheKey)!!
            val coloredLayer = if (!it.isMask) {
                // The filter reads the current bitmap, which earlier layers in this loop may
                // already have changed.
                gpuImage.setImage(bitmap)
                // Brightness is kept as a percentage, so 50 becomes 0.5f.
                whitenFilter.brightness = it.brightness*1.0f/100
                whitenFilter.whitening = it .whitening
                val colorAsFloatArray = FilterManager.getColorFloatsByColor4(it.color)
                whitenFilter.setEffectColor(colorAsFloatArray,it.color)
                gpuImage.setFilter(whitenFilter)
                val filteredBitmap = gpuImage.bitmapWithFilterApplied
                gpuImage.deleteImage()
                filteredBitmap
            } else {
                //遮挡层直接使用原图
                copy
            }
            //蒙版绘制到原图
            canvas.setBitmap(bitmap)
            val layerId = canvas.saveLayer(
                0.toFloat(),
                0.toFloat(),
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                null
            )
            paint.alpha = 0xff
            canvas.drawBitmap(
                layer,//mask图
                null,
                drawRect,
                paint)//正常绘制
            // SRC_IN keeps the colored image only where the mask just drawn has alpha.
            // restoreToCount then blends that result onto bitmap.
            paint.xfermode = xfermode
            canvas.drawBitmap(coloredLayer,//着色后的图或原图
                0f,
                0f,
                paint)
            // Cleared so the next layer's mask is drawn with the normal mode.
            paint.xfermode = null
            canvas.restoreToCount(layerId)
            if (!it.isMask) {
                coloredLayer.recycle()
            }
            ImageUtils3.releaseCanvas(canvas)
            layer.recycle()
        }
        gpuImage.deleteImage()
        copy?.recycle()
        return bitmap
    }

    fun addLayer(
        isMask: Boolean,
        key: String,
        brightness: Int,
        whitening: Float,
        color: Int,
    ) {
        layers.add(
            LayerItem(
                isMask,
                key = key,
                brightness,
                whitening,
                color,
            )
        )
        //增加新的图层，所有重做操作都作废
        removedLayers.clear()

    }

    fun redoLayer() {
        //获取最后删除的图层
        val redoLayerItem = removedLayers.lastOrNull()
        if (redoLayerItem != null) {
            layers.add(redoLayerItem)
            removedLayers.removeLastOrNull()
        }
    }

    fun undoLayer() {
        //移除要删除的图层
        val removeLayerItem = layers.lastOrNull()
        if (removeLayerItem != null) {
            removedLayers.add(removeLayerItem)
            layers.removeLastOrNull()
        }
    }


    companion object {
        private const val CACHE_NAME = "whiten"
    }
}
