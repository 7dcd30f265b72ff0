/*
 * Converts a text layer into a bitmap layer and keeps enough bookkeeping to switch it back.
 * makeToBitmapLayer records the layer under its title along with its original TextLayerDelegate.
 * It then renders the text into a bitmap off the main thread, builds a rotated bitmap delegate
 * with a group delegate carrying the text's draft, and swaps it onto the layer on the main thread.
 * removeLayer and releaseAll put the recorded text delegate back and clear the bitmap's cache.
 * removeFinalLayer and clear only drop records.
 */
package com.ralsato.graft.blend.delegate.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.build.BitmapLayerBuilder
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.GroupDelegate
import com.ralsato.graft.blend.delegate.LayerDelegate
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * 管理转换后的位图图层
 */
class TextLayerDelegateUtils {

    /**
     * Converted layers keyed by title, so two converted layers with the same title keep only the
     * later one here.
     */
    val layersByName = HashMap<String, GraftLayer>()

    /**
     * Original text delegate of each converted layer, used to restore the layer or release it.
     */
    val delegatesByLayer = HashMap<GraftLayer, TextLayerDelegate>()

    /**
     * Releases the recorded text delegate but leaves both maps and the layer's current delegate
     * unchanged; does nothing for an unrecorded layer.
     */
    fun stopLayer(renderLayer: GraftLayer) {
        delegatesByLayer[renderLayer]?.release()
    }

    /** The feathering tool's name for stopLayer (the edited text layer stays a bitmap). */
    fun updateLayer(renderLayer: GraftLayer) = stopLayer(renderLayer)

    /**
     * Same as stopLayer for every layer recorded by title.
     */
    fun stopAll() {
        layersByName.keys.forEach {
            layersByName[it]?.let { layer ->
                delegatesByLayer[layer]?.release()
            }
        }
    }

    /**
     * Entries in layersByName are kept, while every matching entry in delegatesByLayer is removed.
     */
    fun releaseAll() {
        layersByName.keys.forEach {
            val layer = layersByName[it]
            if (layer != null) {
                val textDelegate = layer.getDelegateAs(BitmapLayerDelegate::class.java)
                val sourceDelegate = delegatesByLayer[layer]
                if (sourceDelegate != null) {
                    // Restores the text delegate before the bitmap delegate is released, so the
                    // layer never points at a released bitmap delegate.
                    layer.delegate = sourceDelegate
                }
                textDelegate?.let {
                    // Clears the bitmap delegate's cache directory entry as well as releasing the
                    // delegate.
                    BitmapCache.find(it.cacheDir)?.clear()
                    it.release()
                }
                delegatesByLayer.remove(layer)
            }
        }
    }

    /**
     * Undoes one conversion; layers never passed to makeToBitmapLayer are ignored.
     */
    fun removeLayer(renderLayer: GraftLayer) {
        if (delegatesByLayer.containsKey(renderLayer)) {
            val textDelegate = renderLayer.getDelegateAs(BitmapLayerDelegate::class.java)
            val sourceDelegate = delegatesByLayer[renderLayer]
            if (sourceDelegate != null) {
                renderLayer.delegate = sourceDelegate
                // The title entry is dropped only when a text delegate was actually restored.
                layersByName.remove(renderLayer.title)
            }
            textDelegate?.let {
                BitmapCache.find(it.cacheDir)?.clear()
                it.release()
            }
            delegatesByLayer.remove(renderLayer)
        }
    }

    /** The converted layer stays a bitmap layer: its text delegate is forgotten. */
    fun removeFinalLayer(renderLayer: GraftLayer) {
        // Nothing is released here: the layer keeps its bitmap delegate and the text delegate is
        // simply no longer tracked.
        delegatesByLayer.remove(renderLayer)
        layersByName.remove(renderLayer.title)
    }

    /**
     * Drops records only; no delegate is released or restored.
     */
    fun clear() {
        layersByName.clear()
        delegatesByLayer.clear()
    }


    /**
     * 最终生成的位图尺寸不要过大也不要过小，过大容易OOM，过小容易看不清
     */
    suspend fun makeToBitmapLayer(renderLayer: GraftLayer, cacheName: String) {
        // Layers whose delegate is not a TextLayerDelegate are left untouched and not recorded.
        val textDelegate = renderLayer.getDelegateAs(TextLayerDelegate::class.java)
        textDelegate?.let { delegate ->
            layersByName[renderLayer.title] = renderLayer
            delegatesByLayer[renderLayer] = delegate
            // Bitmap creation, drawing and layer building run on the IO dispatcher.
            withContext(Dispatchers.IO) {
                val rect = delegate.bounds

                var bitmapWidth = rect.width().toInt()
                var bitmapHeight = rect.height().toInt()
                val maxPixels = 3000 * 3000

                // Grows tiny sizes up to at least a quarter of maxPixels (2,250,000). Example:
                // 1000x1000 goes 1200, 1440, then 1728x1728 = 2,985,984 and stops.
                while (bitmapWidth * bitmapHeight < maxPixels / 4) {
                    // The +1 guarantees growth when 20% rounds away, e.g. 2 * 1.2 = 2.4 rounds to
                    // 2, so 3 is used instead.
                    bitmapWidth = maxOf(bitmapWidth + 1, (bitmapWidth * 1.2).roundToInt())
                    bitmapHeight = maxOf(bitmapHeight + 1, (bitmapHeight * 1.2).roundToInt())
                }

                // Shrinks by 1.2 until at most 9,000,000 pixels. Example: 4000x4000 becomes 3333,
                // then 2778x2778 = 7,717,284.
                while (bitmapWidth * bitmapHeight > maxPixels) {
                    bitmapWidth = (bitmapWidth / 1.2).roundToInt()
                    bitmapHeight = (bitmapHeight / 1.2).roundToInt()
                }

                val bitmap = Bitmap.createBitmap(
                    rect.width().toInt(), rect.height().toInt(), Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // Draws at scale 1 with the text's rotation and centre, offset by the bounds'
                // top-left.
                delegate.drawWithMatrixBean(
                    canvas, null,
                    BaseRenderLayerDelegate.MatrixBean(
                        1f,
                        1f,
                        MatrixUtils.getRotation(delegate.layerMatrix),
                        PointF(delegate.layerCenter.x, delegate.layerCenter.y),
                        PointF(rect.left, rect.top)
                    ))
                val layerBuilder = BitmapLayerBuilder.factory.create(
                    delegate.context, cacheName, bitmap
                )

                // Throws if the text delegate has no view size.
                val newLayer = layerBuilder.buildLayer(delegate.viewSize!!)
                if (newLayer != null) {
                    newLayer.isSelected = true
                    // Reset, then translate to the bounds' top-left, then rotate about the text's
                    // centre, so the order of these calls matters.
                    newLayer.layerMatrix.reset()
                    newLayer.layerMatrix.postTranslate(
                        (rect.left), (rect.top)
                    )
                    newLayer.layerMatrix.postRotate(
                        MatrixUtils.getRotation(delegate.layerMatrix),
                        (delegate.layerCenter.x),
                        (delegate.layerCenter.y)
                    )
                    val newDrafts = ArrayList<GraftDraft>()

                    if (newLayer is BitmapLayerDelegate) {
                        val sourceDraft = delegate.createDraft()
                        sourceDraft?.let {
                            newDrafts.add(sourceDraft)
                        }
                        // The group delegate stores the text's unrotated bounds, rotation and
                        // draft, together with both the bounds size and the computed bitmap size.
                        val groupDelegate = newLayer.let {
                            GroupDelegate.Builder().setCacheName(cacheName).setLayerMatrix(
                                MatrixUtils.getRotation(delegate.layerMatrix),
                                1f,
                                RectF(delegate.noRotateBounds),
                                it.viewSize!!,
                            ).setVersionCode(1).setGroupDrafts(newDrafts)
                                .setLayerSize(
                                    rect.width().toInt(),
                                    rect.height().toInt(),
                                    bitmapWidth,
                                    bitmapHeight
                                )
                                .builder()
                        }
                        newLayer.groupDelegate = groupDelegate
                    }
                    // The view callback and the layer's delegate are switched on the main thread,
                    // after the bitmap layer is fully built.
                    withContext(Dispatchers.Main) {
                        newLayer.setViewCallback(delegate.viewCallback)
                        newLayer.updateLayerState()
                        renderLayer.delegate = newLayer
                    }
                }
            }
        }

    }


}
