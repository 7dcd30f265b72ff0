package com.ralsato.graft.controller.shape.separate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.blankj.utilcode.util.ScreenUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.build.BitmapLayerBuilder
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ── Image layer management ──────────────────────────────────────────────

internal class NewShapeFillLayerHelper {
    /**
     * Number of layers added by generateANewLayer since the last reset. removeExtraLayers relies
     * on it.
     */
    private var layerCount: Int = 0

    /**
     * Copy of the current layer's shape bitmap, taken in [savePreviousLayerWork]
     * before it is replaced while no layer has been generated yet.
     */
    private var savedBitmap: Bitmap? = null

    /**
     * Add a new white "FG_IMAGE_LAYER" layer, select it and pass the current layer
     * to [connectToDelegate].
     */
    suspend fun generateANewLayer(
        renderContent: RenderContent,
        context: Context,
        connectToDelegate: (GraftLayer?) -> Unit,
    ) {
        // Layer list and renderer changes run on the main thread.
        withContext(Dispatchers.Main) {
            // disconnect previous layer delegate renderer if any
            renderContent.currentLayer2?.delegate?.setLayerRenderer(null)

            // Create new layer with white bitmap
            val size = ScreenUtils.getAppScreenWidth()
            // Square white bitmap, size by size pixels.
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).drawColor(Color.WHITE)
            renderContent.operating.addLayer(
                BitmapLayerBuilder.factory.create(context, renderContent.tag, bitmap).withTitle("FG_IMAGE_LAYER"), false
            )

            // The new layer is selected first, so currentLayer2 below is that layer.
            renderContent.operating.selectLastLayer()
            connectToDelegate(renderContent.currentLayer2)
            layerCount++
        }
    }

    /**
     * Remove the layers added by [generateANewLayer] from the end of the layer list.
     */
    fun removeExtraLayers(renderContent: RenderContent) {
        if (layerCount <= 0) return
        val countAfterFG = renderContent.layers.size
        // Remove from the end backwards
        val removeCount = layerCount
        // Assumes the added layers are still the last layerCount entries and that at least that
        // many layers exist. layerCount is not changed here.
        var target = countAfterFG - 1
        for (i in 0 until removeCount) {
            renderContent.layers.removeAt(target)
            target--
        }
    }

    /**
     * Store [bitmap] as the current layer's shape bitmap, cache it under a new key,
     * then run [saveHDWork].
     */
    suspend fun savePreviousLayerWork(
        content: RenderContent,
        bitmap: Bitmap?,
        saveHDWork: () -> Unit
    ) {
        withContext(Dispatchers.IO) {
            content.currentLayer2?.also { layer ->
                layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
                    if (bitmap != null) {
                        // Keep a copy of the original shape bitmap before any layer was generated
                        if (layerCount == 0) {
                            // Copied only while no layer has been added, so later saves keep the
                            // first original.
                            savedBitmap = delegate.shapeBitmap?.copy(android.graphics.Bitmap.Config.ARGB_8888, true)
                        }
                        // Replace the shape bitmap with the new result
                        delegate.shapeBitmap = bitmap
                        delegate.updateShadowBitmap(delegate.shapeBitmap!!) { }
                        // Sync to cache
                        val newKey = delegate.createUniqueKey()
                        BitmapCache.forDir(delegate.cacheDir).put(
                            newKey, delegate.shapeBitmap
                        )
                        delegate.cacheKey = newKey
                    }

                    // Runs even when bitmap is null, but only if a current layer with a
                    // BitmapLayerDelegate exists.
                    saveHDWork()
                }
            }
        }
    }

    fun reset() {
        layerCount = 0
        savedBitmap = null
    }
}
