/*
 * Reconciles the layers of a RenderContent with a list of draft entries in several passes. First,
 * each layer whose title matches a draft's layerId takes that draft's properties: bitmap layers
 * also get their blend mode, bitmap, shadow and shape mask restored, and text layers get their
 * text. Next, the layer order is aligned with the draft list position by position. A layer with
 * the same id is swapped in, or a newly built layer is inserted, and drafts beyond the layer count
 * are appended. If the first draft's view height differs, the first layer is re-synced, its shift
 * and scale change is carried to the other layers, and trailing extra layers are dropped. Last, on
 * the main thread, the selected draft's index is selected and UI events are posted.
 */
package com.ralsato.graft

import android.graphics.PointF
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.build.LayerBuilderFactory
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.utils.BlendModeHelper
import com.ralsato.graft.blend.GraftLayerHelper
import app.events.UiEvents
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BlendStack.setLayerTask(
    renderContent: RenderContent,
    data: List<GraftDraft>
) {
    // Inside run, layers, operating and tag belong to renderContent, so the BlendStack's own
    // context has to be reached through this@setLayerTask.
    renderContent.run {
        // 将草稿数据应用到 id 相同的图层
        layers.forEach { logoSticker ->
            val delegate = logoSticker.delegate
            // Every draft is checked against every layer, so if several drafts share a layerId,
            // each of them is applied in list order.
            data.forEach {
                if (logoSticker.title == it.layerId) {
                    if (it.layerType != logoSticker.layerType){
                        logoSticker.setLayerTitle(it.layerType)
                    }

                    val isImage = delegate is BitmapLayerDelegate
                    val operate = !isImage
                    if (operate) {
                        // Non-bitmap layers get their properties bound here, and text layers also
                        // get their text bound further down.
                        GraftLayerHelper.instance.binder.bindLayerProperties(it, delegate)
                    }
                    if (isImage) {
                        val layerDelegate =
                            delegate as BitmapLayerDelegate
                        BlendModeHelper.loadFromDraft(layerDelegate, it)
                        Log.e("TAG", "setLayer: current："+layerDelegate.cacheKey+" "+layerDelegate.cacheKey.hashCode() +"   cacheKey:"+it.cacheKey)
                        Log.e("TAG", "setLayer:   cacheKey:"+it.cacheKey +"   "+ it.cacheKey.hashCode() )
                        // When the key differs, the bitmap is rebound first and the properties are
                        // bound in its callback, so they apply on top of the new bitmap. Otherwise
                        // the properties are bound at once.
                        if (layerDelegate.cacheKey != it.cacheKey) {
                            GraftLayerHelper.instance.binder.bindDraftBitmap(it, layerDelegate) {
                                GraftLayerHelper.instance.binder.bindLayerProperties(it, delegate)
                            }
                        } else {
                            GraftLayerHelper.instance.binder.bindLayerProperties(it, delegate)
                        }
                        it.shadowObj?.let { shadowObj ->
                            layerDelegate.restoreShadow(shadowObj)
                        }
                        // The shape mask bitmap is looked up in BitmapCache by the draft's key,
                        // and its matrix is taken from the draft's stored values.
                        it.shapeOriginBitmapKey?.let { key ->
                            val shapeBitmap = BitmapCache.getInstance().getBitmap(key)
                            layerDelegate.shapeBitmap = shapeBitmap
                            layerDelegate.shapeOriginMatrix.setValues(it.shapeOriginMatrix)
                        }
                        layerDelegate.imageBean = null
                    } else {
                        if (delegate is TextLayerDelegate) {
                            GraftLayerHelper.instance.binder.bindTextDraft(it, delegate)
                        }
                    }
                }
            }
        }
        // Stays -1 when no draft is selected. If several drafts are selected, the last index wins.
        var selectIndex = -1
        val logoStickerContainer = layers
        val logoDataList = data
        // 新增/变换图层
        logoDataList.forEachIndexed { index, logoConfig ->
            if (logoConfig.isSelected) selectIndex = index
            if (index >= 0 && index < logoStickerContainer.size) {
                val data2 = logoStickerContainer[index]
                // Example: with drafts [A,B] and layers [B,A], index 0 finds A at position 1 and
                // swaps it, giving [A,B], so index 1 already matches.
                val b = logoConfig.layerId != data2.title
                if (b) {
                    // 查找同 id 图层的最后位置
                    var idx = -1
                    logoStickerContainer.forEachIndexed { i, layer ->
                        if (layer.title == logoConfig.layerId) idx = i
                    }
                    if (idx != -1) {
                        Collections.swap(logoStickerContainer, idx, index)
                    } else {
                        // No layer carries this id, so a layer is built from the draft and
                        // inserted at this position.
                        operating.addLayerAt(
                            index,
                            LayerBuilderFactory.createBuilder(this@setLayerTask.context, tag, logoConfig),
                            false
                        )
                    }
                }
            } else {
                // Drafts past the current layer count are appended in draft order.
                operating.addLayer(
                    LayerBuilderFactory.createBuilder(
                        this@setLayerTask.context,
                        tag,
                        logoConfig
                    ), false
                )
            }
        }
        val firstItem = logoDataList.getOrNull(0)
        if (firstItem != null) {
            val firstLayer = layers[0]
            val firstDelegate = firstLayer.delegate
            // 首个图层视图高度变化时重新布局，并按其位移和缩放变化调整其余图层
            if (firstItem.viewHeight != 0 && firstItem.viewHeight != firstDelegate.viewSize?.y
            ) {
                val translation = MatrixUtils.getTranslation(firstDelegate.layerMatrix2)
                val mode = firstLayer.normalizedRotation
                // 旋转 90/270 度时交换 x、y
                if (mode == 90F || mode == 270F) {
                    translation.set(translation.y, translation.x)
                }
                val scaleValue = MatrixUtils.getScale(firstDelegate.layerMatrix2)
                // syncLayerTransform changes firstDelegate's layerMatrix2, and its translation and
                // scale are read before and after to measure the change.
                syncLayerTransform(
                    firstDelegate
                )
                val translation2 = MatrixUtils.getTranslation(firstDelegate.layerMatrix2)
                if (mode == 90F || mode == 270F) {
                    translation2.set(translation2.y, translation2.x)
                }
                val scaleValue2 = MatrixUtils.getScale(firstDelegate.layerMatrix2)
                // Example: a scale of 2 before and 3 after gives a ratio of 1.5, and a translation
                // from (10,20) to (15,20) gives an offset of (5,0).
                val scaleRatio = scaleValue2 / scaleValue
                val xOffset = translation2.x - translation.x
                val yOffset = translation2.y - translation.y
                val point = PointF(xOffset, yOffset)
                if ((point.x != 0f || point.y != 0f) || scaleRatio != 1f) {
                    layers.forEachIndexed { index, logoSticker ->
                        if (index != 0) {
                            logoSticker.delegate.postTranslate2(point.x, point.y)
                            // The other layers are shifted by the offset, then scaled about the
                            // first layer's new translation point.
                            logoSticker.delegate.postScaleAt(
                                scaleRatio,
                                scaleRatio,
                                translation2.x,
                                translation2.y
                            )
                        }
                    }
                }
            }
        }

        // 删除多余的图层
        if (layers.size > logoDataList.size) {
            val start = layers.size - 1
            val end = logoDataList.size
            if (end <= start) {
                // Removing from the end down to the draft count keeps the lower indices valid. For
                // example, 5 layers and 3 drafts remove index 4, then index 3.
                for (i in start downTo end) {
                    val index = i
                    layers.removeAt(index)
                }
            }
        }

        // The selection and UI refresh run on the main dispatcher after all layer changes are
        // done.
        withContext(Dispatchers.Main) {
            LogUtils.e("HIDE_LOAD_DIALOG: ")
            operating.selectLayerAt(selectIndex)
            UiEvents.hideLoadDialog.post(true)
            GraftEventBus.refreshSaveBtnColorEvent.post(true)
            getBlendView().invalidate()
            this@setLayerTask.context.updateShortcutSelected()
        }
    }
}
