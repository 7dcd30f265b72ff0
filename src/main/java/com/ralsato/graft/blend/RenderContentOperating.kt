/*
 * Edits the layer list of a RenderContent: it adds, replaces, copies, removes and selects layers,
 * tells the content's render listener about these changes, and refits the foreground layers after
 * the background changes. Index 0 of content.layers is treated as the background. applyLayerBounds
 * gives new layers its bounds, and the two fitting methods move every layer except index 0. Most
 * selection changes run in one order: setVisible(false) on the current layer,
 * content.setSelectedLayer, setVisible(true) on the new current layer, then onLayerSelected and
 * after it onSelectionChanged. The suspend methods render or rebuild layers on Dispatchers.IO, and
 * some switch to Dispatchers.Main to change the list or refresh the view. applyGraftDrafts
 * restores layer matrices from saved drafts and carries the background's change of scale and
 * offset over to the other layers through compareMatrices.
 */
package com.ralsato.graft.blend

import com.ralsato.graft.RenderCallbackListener
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log

import androidx.annotation.Size

import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.build.BgImageLayerBuilder
import com.ralsato.graft.blend.build.BitmapLayerBuilder
import com.ralsato.graft.blend.build.RenderLayerBuilder
import com.ralsato.graft.blend.build.TextLayerBuilder
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.blend.delegate.GroupBitmapLayerDelegate
import com.ralsato.graft.blend.delegate.GroupDelegate
import com.ralsato.graft.blend.delegate.LayerIconDelegate
import com.ralsato.graft.blend.delegate.ShadowDelegate2
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import imagesource.ImageSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Keeps no layer list of its own: every operation reads and writes the layers, selection, listener
 * and view host of content, so assigning a new content redirects every later call.
 */
class RenderContentOperating(
    renderContent: RenderContent,
) {

    /**
     * Reassignable; methods read it at call time, so a swap takes effect on the next call.
     */
    var content: RenderContent = renderContent

    /**
     * Scratch rectangle shared by alignLayerToBackground and fitForegroundToBackground; each call
     * overwrites it before use, so it carries no state from one call to the next.
     */
    var tempRect : RectF = RectF()

    companion object {
        // Means "no selection" in setCurrentSelLayer, and as addLayer's default index it means
        // "append at the end".
        const val NO_INDEX = -1

        /** A change listener that does nothing (a built group keeps its group). */
        fun emptyChangeListener(): (RenderLayer) -> Unit = {}

        // Installed by addDelegateLayer as the changeListener of group layers. When invoked on a
        // layer whose delegate is a GroupBitmapLayerDelegate, it replaces that delegate with the
        // result of toBitmapLayer(); layers with any other delegate are left as they are. It is a
        // var, so callers can swap the behaviour for all later group layers.
        var layerInitializer: (RenderLayer) -> Unit = { renderLayer ->
            val delegate = renderLayer.getDelegateAs(GroupBitmapLayerDelegate::class.java)
            if (delegate != null) {
                // The layer keeps its identity in the list; only its delegate object changes.
                renderLayer.delegate = delegate.toBitmapLayer()
            }
        }
    }

    /**
     * Result of compareMatrices: translate is the new translation minus the old, scale is the new
     * scale divided by the old, and pox is the new translation, which applyGraftDrafts uses as the
     * scaling pivot.
     */
    data class MatrixComparisonMigration(
        val translate: PointF,
        val scale: Float,
        val pox: PointF
    )

    /**
     * 添加图层到指定位置.
     *
     * @param immediate 是否按背景图层设置新图层边界.
     */
    fun <T : ShadowDelegate2<*, *>> addLayerAt(i: Int, renderLayerBuilder: RenderLayerBuilder<T>, immediate: Boolean): RenderLayer? {
        /**
         * Precondition: the list must not be empty, because the [0] read throws on an empty list.
         */
        val renderLayers = content.layers
        val bgRenderLayer: RenderLayer? = renderLayers [0]
        /**
         * The background's bounds are copied into the builder only when immediate is true and the
         * builder's title is not a background or text title.
         */
        applyLayerBounds(renderLayerBuilder, bgRenderLayer, immediate)
        /**
         * A null from the builder means nothing is inserted and no listener is called; null is
         * returned.
         */
        val newLayer: RenderLayer? = renderLayerBuilder.renderLayer(content.viewSize)
        if(newLayer != null) {
            // The view callback is attached before insertion, so the layer can request redraws as
            // soon as it is in the list.
            newLayer.delegate.setViewCallback(content.viewHost)
            // Any index outside 0..size throws here, unlike addLayer, which falls back to
            // appending.
            renderLayers.add(i, newLayer)
            val listener = content.renderListener
            listener?.onLayerAdded(content, newLayer)
        }
        return newLayer
    }

    /**
     * 设置选中图层.
     *
     * @param i    图层索引
     * @param layer 将选中图层
     */
    fun setSelectedLayer(i: Int, layer: RenderLayer) {
        // The layer argument is not checked against layers[i]; only the index range is validated.
        val c = this.content
        // An index outside the list ignores the given layer and selects the last layer instead.
        if (i < 0 || i >= c.layers.size) {
            selectLastLayer()
            return
        }

        // The outgoing layer is turned off before the selection moves, so only the new current
        // layer ends up visible as selected.
        c.currentLayer?.setVisible(false)
        c.setSelectedLayer(i, layer)

        // onLayerSelected always fires before onSelectionChanged. The listener is read again
        // before each call, so one that is replaced in between is honoured.
        val listener = c.renderListener
        listener?.onLayerSelected(c, layer)

        val listener2 = c.renderListener
        listener2?.onSelectionChanged(c, i, layer)

        c.currentLayer?.setVisible(true)
    }

    /**
     * With an empty list, l is null and i is -1, so the selection is cleared and neither listener
     * is called. That differs from selectLayer(null), which always notifies.
     */
    fun selectLastLayer() {
        val c: RenderContent = this.content

        c.currentLayer?.setVisible(false)

        val l: RenderLayer? = this.content.layers.lastOrNull()
        val i: Int = this.content.layers.size - 1

        c.setSelectedLayer(i, l)

        // Listeners fire only if setSelectedLayer left a non-null current layer.
        val selected: RenderLayer? = c.currentLayer
        if (selected != null) {
            selected.setVisible(true)

            val listener = c.renderListener
            listener?.onLayerSelected(c, selected)

            val listener2 = c.renderListener
            listener2?.onSelectionChanged(c, i, l)
        }
    }

    fun <T : ShadowDelegate2<*, *>> replaceLayer(
        lastRenderLayer: RenderLayer,
        renderLayerBuilder: RenderLayerBuilder<T>,
        immediate: Boolean = false
    ): RenderLayer? {
        // Needs a non-empty list for the same reason as addLayerAt.
        val bgRenderLayer: RenderLayer? = this.content.layers[0]
        applyLayerBounds(renderLayerBuilder, bgRenderLayer,immediate)
        val newLayer: RenderLayer? = renderLayerBuilder.renderLayer(content.viewSize)
        if(newLayer != null) {
            newLayer.delegate.setViewCallback(content.viewHost)
            // If lastRenderLayer is not in the list, the new layer is not inserted, but the
            // content is still refreshed and the new layer is still returned.
            val indexOf: Int = this.content.layers.indexOf(lastRenderLayer)
            if(indexOf >= 0) {
                val listener = this.content.renderListener
                // The listener gets the outgoing layer while it is still at that index, before it
                // is overwritten.
                listener?.onLayerReplaced(this.content, indexOf, this.content.layers[indexOf])
                this.content.layers[indexOf] = newLayer
            }
            this.content.refreshContent()
            return newLayer
        }
        return null
    }

    fun <T : ShadowDelegate2<*, *>> addLayer(
        renderLayerBuilder: RenderLayerBuilder<T>,
        immediate: Boolean = false,
        i: Int = NO_INDEX
    ): RenderLayer? {
        val renderLayers = this.content.layers
        // Bounds come from the background only when immediate is true and a background exists.
        // Otherwise the builder keeps whatever bounds it already has.
        if(immediate) {
            if(!renderLayers.isEmpty()) {
                val bgLayer : RenderLayer? = this.content.layers[0]
                applyLayerBounds(renderLayerBuilder, bgLayer, true)
            }
        }

        val renderLayer2: RenderLayer? = renderLayerBuilder.renderLayer(this.content.viewSize)

        // Special case: with exactly [background, DEFAULT_FG_LAYER], the placeholder at index 1 is
        // replaced rather than added to. For example, adding a text layer to [bg, default fg]
        // gives [bg, text]. Here i is ignored, onLayerReplaced fires instead of onLayerAdded, and
        // the group wiring below is skipped.
        if (renderLayers.size == 2) {
            val title: String? = renderLayers.lastOrNull()?.layerType
            if(title == "DEFAULT_FG_LAYER" && renderLayer2 != null) {
                val listener = this.content.renderListener
                listener?.onLayerReplaced(this.content, 1, renderLayers[1])
                renderLayer2.delegate.setViewCallback(this.content.viewHost)
                renderLayers[1] = renderLayer2
                return renderLayer2
            }
        }

        if(renderLayer2 != null) {
            renderLayer2.delegate.setViewCallback(this.content.viewHost)

            if(renderLayer2.isGroupLayer()) {
                renderLayer2.changeListener = renderLayer2.changeListener
                // A group delegate reports through the layer's delegateListener.
                val delegate: GroupBitmapLayerDelegate? = renderLayer2.getDelegateAs(GroupBitmapLayerDelegate::class.java)
                delegate?.callback = renderLayer2.delegateListener
            }

            // Any i outside 0..size-1 appends, including i == size and NO_INDEX. With 3 layers, i
            // = 1 inserts at 1, while i = 5 or -1 appends.
            if (i >= 0 && i < renderLayers.size) {
                renderLayers.add(i, renderLayer2)
            } else {
                renderLayers.add(renderLayer2)
            }

            val listener2 = this.content.renderListener
            listener2?.onLayerAdded(this.content, renderLayer2)
        }
        return renderLayer2
    }

    /**
     * Wraps an existing delegate instead of building one. Unlike addLayer, it calls no listener
     * and never applies background bounds. The default i of -1 appends.
     */
    fun addDelegateLayer(delegate: ShadowDelegate2<*, *>, z: Boolean = false, i: Int = -1): RenderLayer {
        val renderLayers = this.content.layers
        val renderLayer = RenderLayer.create(delegate)
        delegate.setViewCallback(this.content.viewHost)

        if(renderLayer.isGroupLayer()) {
            // Group layers created here get layerInitializer as their changeListener, so a later
            // change can turn their group delegate into a bitmap delegate.
            renderLayer.changeListener = layerInitializer
            val groupDelegate: GroupBitmapLayerDelegate? = renderLayer.getDelegateAs(GroupBitmapLayerDelegate::class.java)
            groupDelegate?.callback = renderLayer.delegateListener
        }

        if (i >= 0 && i < renderLayers.size) {
            renderLayers.add(i, renderLayer)
        } else {
            renderLayers.add(renderLayer)
        }

        return renderLayer
    }

    // The controllers' names for setCurrentSelLayer and makeFullImageRenderLayer.
    fun selectLayerAt(i: Int) = setCurrentSelLayer(i)
    /**
     * Same behaviour as setCurrentSelLayer, including clearing on NO_INDEX and falling back to the
     * last layer for any other out-of-range index.
     */
    fun selectLayer(i: Int) = setCurrentSelLayer(i)

    // RenderContent's names for setSelectedLayer (a touched layer with its index) and selectLayer.
    fun selectLayer(i: Int, layer: RenderLayer?) = if (layer != null) setSelectedLayer(i, layer) else selectLayer(null)

    /**
     * Selects by layer identity through selectLayer(RenderLayer?); null clears the selection.
     */
    fun updateSelection(layer: RenderLayer?) = selectLayer(layer)

    /**
     * Returns the rendered full-image layer without adding it to the list.
     */
    suspend fun makeFullLayer(): RenderLayer? = makeFullImageRenderLayer()

    /**
     * There are three cases. An index in range selects that layer. NO_INDEX (-1) clears the
     * selection and notifies both listeners with null. Any other index selects the last layer.
     * With 3 layers, i = 1 selects layer 1, i = -1 clears, and i = 7 or -2 selects layer 2.
     */
    fun setCurrentSelLayer(i: Int) {
        // Logs every call at error level under the tag "test_".
        Log.e("test_", "setCurrentSelLayer index: $i")

        val c: RenderContent = this.content
        if (i in 0..<c.layers.size) {
            c.currentLayer?.setVisible(false)
            val newLayer: RenderLayer = c.layers[i]
            c.setSelectedLayer(i, newLayer)
            val selected: RenderLayer? = c.currentLayer
            if (selected != null) {
                selected.setVisible(true)

                val listener = c.renderListener
                listener?.onLayerSelected(c, selected)

                val listener2 = c.renderListener
                listener2?.onSelectionChanged(c, i, newLayer)
            }
        } else {
            if(i == NO_INDEX) {
                // Clearing does not call setVisible(false) on the old current layer, unlike the
                // in-range path.
                c.setSelectedLayer(-1, null)

                val listener = c.renderListener
                listener?.onLayerSelected(c, null)

                val listener2 = c.renderListener
                listener2?.onSelectionChanged(c, NO_INDEX, null)
            }else {
                selectLastLayer()
            }
        }
    }

    fun removeLayer(layer: RenderLayer) {
        removeLayer(layer, false)
    }

    /**
     * If layer is absent, indexOf gives -1, and removeLayerAt ignores it.
     */
    fun removeLayer(layer: RenderLayer, auto: Boolean) {
        val indexOf: Int = this.content.layers.indexOf(layer)
        removeLayerAt(indexOf, auto)
    }

    /**
     * Order matters here. The listener is told first, while the layer is still at i. The layer is
     * refreshed if loadding is set, then removed. The selection and pendingLayer are cleared, and
     * a new selection is chosen from the remaining count. For example, removing a from [bg, a, b]
     * leaves two layers, so selectLastLayer selects b.
     */
    fun removeLayerAt(i: Int, loadding: Boolean) {
        val c: RenderContent = this.content
        if (i in 0..<c.layers.size) {
            val l = c.renderListener
            l?.onLayerRemoved(c, i, c.layers[i])
            if (loadding) {
                c.layers[i].refresh()
            }
            c.layers.removeAt(i)
            c.setSelectedLayer(-1, null)
            c.pendingLayer = null

            // One layer left (the background) selects index 0, none left clears with notification,
            // and more than one selects the last layer.
            if (c.layers.size == 1) {
                setCurrentSelLayer(0)
            }
            if (c.layers.size == 0) {
                selectLayer(null)
            }
            if (c.layers.size > 1) {
                selectLastLayer()
            }
        }
    }

    fun setLayerVisible(layer: RenderLayer?, visible: Boolean) {
        // A null layer is ignored; the visibility flag lives on the delegate.
        if (layer == null) return
        layer.delegate?.setShowLayer(visible)
    }

    /**
     * alpha is expected to be in 0..255, as the annotation states; the value is passed to the
     * delegate unchanged.
     */
    fun setLayerAlpha(layer: RenderLayer?, @Size(min = 0L, max = 255L) alpha: Int) {
        if (layer == null) return
        layer.delegate?.setAlpha2(alpha)
    }

    fun setLayerLock(layer: RenderLayer?, lock: Boolean) {
        if (layer == null) return
        layer.delegate?.setLock(lock)
    }

    /**
     * The foreground's union bounds are compared with the old background. If the old background
     * holds all of them, the foreground is either aligned to its nearer edges or fitted into the
     * new background. If not, it is fitted only when some foreground layer lies entirely outside
     * the new background. The view is refreshed on the main thread afterwards.
     */
    suspend fun changeBGAfterFgTran(oldBgRectF: RectF, newBgRectF: RectF) {
        withContext(Dispatchers.IO) {
            val unionRect: RectF = getLayersBounds()
            Log.e("TAG", "changeBGAfterFgTran: $unionRect  $oldBgRectF")
            // No foreground bounds (only a background, or just a default blend layer at index 1)
            // means nothing moves and no refresh is done.
            if(unionRect.isEmpty) return@withContext

            val c: RenderContent = this@RenderContentOperating.content
            if (oldBgRectF.contains(unionRect)) {
                // A lone text layer over the background is left where it is.
                if (!(c.layers.size == 2 && c.layers[1].layerType == "FG_TEXT_LAYER")) {
                    val leftGap: Float = abs(unionRect.left - oldBgRectF.left)
                    val rightGap: Float = abs(unionRect.right - oldBgRectF.right)
                    // z is true when the horizontal margins are lopsided, that is, the larger gap
                    // is at least 4 times the smaller, or when one gap is 0. For example, gaps 10
                    // and 50 give 5, so z is true; gaps 20 and 30 give 1.5, so z is false. When
                    // the smaller gap is 0, the division gives infinity or NaN, but the second
                    // test still makes z true.
                    val z = max(leftGap, rightGap) / min(leftGap, rightGap) >= 4.0f || min(leftGap, rightGap) == 0f
                    val topGap: Float = abs(unionRect.top - oldBgRectF.top)
                    val bottomGap: Float = abs(unionRect.bottom - oldBgRectF.bottom)
                    val z2 = max(topGap, bottomGap) / min(topGap, bottomGap) >= 4.0f || min(topGap, bottomGap) == 0f
                    // When both axes are lopsided, the foreground keeps its distance to the nearer
                    // edges. Otherwise it is only pushed or shrunk into the new background.
                    if (z && z2) {
                        alignLayerToBackground(
                            oldBgRectF,
                            newBgRectF,
                            unionRect,
                            leftGap,
                            rightGap,
                            topGap,
                            bottomGap
                        )
                    } else {
                        fitForegroundToBackground(oldBgRectF, newBgRectF, unionRect)
                    }
                }
            } else {
                // Skips index 0 and uses each layer's originalBounds.
                for ((i, layer) in c.layers.withIndex()) {
                    if (i != 0) {
                        val bounds: RectF = layer.originalBounds
                        // True only when a layer lies completely outside the new background. One
                        // such layer triggers a single fit for the whole union, and then the scan
                        // stops.
                        if (!newBgRectF.contains(bounds) && !newBgRectF.intersects(bounds.left, bounds.top, bounds.right, bounds.bottom)) {
                            fitForegroundToBackground(oldBgRectF, newBgRectF, unionRect)
                            break
                        }
                    }
                }
            }

            // The view host is refreshed on Main because this block runs on IO.
            withContext(Dispatchers.Main){
                content.refreshViewHost()
            }
        }
    }

    /**
     * Returns the first icon whose positionX equals index, or null when the title has no icons or
     * none matches. Iterating over a toList() copy keeps the loop off the stored list itself.
     */
    fun findIcon(title: String, index: Int): LayerIconDelegate? {
        val layerIcons: List<LayerIconDelegate>? = this.content.layersByTitle[title]
        if (layerIcons != null) {
            for (item in layerIcons.toList()) {
                if (index == item.positionX) {
                    return item
                }
            }
        }
        return null
    }

    /** The icons shown on layers of this title, in place of any before. */
    fun setLayerIcons(title: String, icons: Array<LayerIconDelegate>) {
        content.layersByTitle[title] = icons.toList()
    }

    /**
     * Merges icons by positionX: any existing icon whose positionX matches a new icon is dropped,
     * then all the new icons are appended. For example, existing x = 0, 1, 2 plus a new icon at x
     * = 1 gives 0, 2, new 1.
     */
    fun addIcons(title: String, vararg icons: LayerIconDelegate) {
        val c: RenderContent = this.content
        val list: List<LayerIconDelegate>? = c.layersByTitle[title]
        if (list != null) {
            val simpleList: ArrayList<LayerIconDelegate> = arrayListOf(*list.toTypedArray())
            val it = simpleList.iterator()
            while (it.hasNext()) {
                val old = it.next()
                for (i: LayerIconDelegate in icons) {
                    if (i.positionX == old.positionX) {
                        it.remove()
                        break
                    }
                }
            }
            simpleList.addAll(icons)
            // put returns the previous non-null list, so the call returns here after the merge.
            if (c.layersByTitle.put(title, simpleList) != null) {
                return
            }
        }
        // Reached when the title had no list yet: the new icons are stored as they are.
        c.layersByTitle.put(title, icons.toList())
    }

    /**
     * Does nothing unless immediate is true. For any title other than the background, text and
     * default-background titles, it copies the background layer's bounds into the builder, or null
     * if there is no background.
     */
    fun applyLayerBounds(
        renderLayerBuilder: RenderLayerBuilder<*>,
        bgRenderLayer: RenderLayer?,
        immediate: Boolean
    ) {
        if(!immediate) return

        val title: String = renderLayerBuilder.title

        if (title == "BG_IMAGE_LAYER" || title == "BG_PAINT_LAYER") return
        if (title == "FG_TEXT_LAYER") return
        if (title == "DEFAULT_BG_LAYER") return

        renderLayerBuilder.bounds = bgRenderLayer?.bounds
    }

    /** The layer flipped (insertLayer, Flip's buttons: 1 about its vertical axis, 2 about its horizontal axis, as [flipLayer]). */
    fun invokeChangeListener(layer: RenderLayer, updateType: Int) = flipLayer(layer, updateType)

    /**
     * The tools' names for committing the merged full-image layer they worked on (isNeedReset):
     * the layers become that one layer, grouping their drafts.
     */
    suspend fun commitLayer(layer: RenderLayer) = fullImageRenderLayerToGroupLayer(layer)
    suspend fun resetLayer(layer: RenderLayer) = commitLayer(layer)
    suspend fun detachLayer(layer: RenderLayer) = commitLayer(layer)
    suspend fun fitLayer(layer: RenderLayer) = commitLayer(layer)
    suspend fun refreshLayer(layer: RenderLayer) = commitLayer(layer)
    suspend fun updateLayer(layer: RenderLayer) = commitLayer(layer)
    suspend fun prepareOperating(layer: RenderLayer) = commitLayer(layer)
    suspend fun onPreOperation(layer: RenderLayer) = commitLayer(layer)

    /** A new first layer and the old one trade the background's place (the layer list is reordered by the caller). */
    fun swapLayers(newFirst: RenderLayer, oldFirst: RenderLayer?) = selectBackgroundFor(newFirst, oldFirst)
    fun moveLayer(newFirst: RenderLayer, oldFirst: RenderLayer?) = selectBackgroundFor(newFirst, oldFirst)

    /** A layer kept aside (a template session's current layer) comes back and is selected. */
    fun applyLayer(layer: RenderLayer?) {
        // A null layer does nothing. A layer not yet in the list is appended before it is
        // selected, so it is never added twice.
        if (layer == null) return
        if (!content.layers.contains(layer)) content.layers.add(layer)
        selectLayer(layer)
    }

    /** The view's translation is pulled back inside the layers' bounds, as a canvas gesture's release does it. */
    fun clampViewTranslation() { if (content.touchMode == RenderContent.TouchMode.CANVAS) content.restoreViewBounds() }

    /** The content's render listener, which hears of the layer changes made here. */
    var listener: RenderCallbackListener?
        get() = content.renderListener
        set(value) { content.renderListener = value }

    /** The sticker tool's form: a copy of the layer is added and returned. */
    fun addLayer(renderLayer: RenderLayer): RenderLayer? = copyLayer(renderLayer)

    /** A layer the tools built for the content (already added by setChooseResult) is attached and selected. */
    fun attachLayer(renderLayer: RenderLayer) = applyLayer(renderLayer)

    /** The background's change, by the name the controllers use. */
    suspend fun changeBackgroundAfterForeground(oldBgRectF: RectF, newBgRectF: RectF) =
        changeBGAfterFgTran(oldBgRectF, newBgRectF)

    /** The layer takes the background's place: its source is fitted into the background's bounds. */
    fun replaceLayer(renderLayer: RenderLayer, bgRenderLayer: RenderLayer) {
        // setRectToRect with CENTER scales the source uniformly and centers it. For example, a
        // 100x50 source and background bounds (0,0,400,400) give scale 4, which maps to
        // (0,100,400,300). The whole matrix is replaced, so any earlier rotation or flip in it is
        // lost.
        val delegate = renderLayer.delegate
        delegate.layerMatrix.setRectToRect(RectF(delegate.originalRectF), bgRenderLayer.bounds, Matrix.ScaleToFit.CENTER)
        delegate.notifyInvalidate()
    }

    /**
     * Copies a layer according to its layerType and inserts the copy at index (appended when out
     * of range). Foreground image or paint layers and text layers return from inside the when.
     * Background types fall through to the block after it. Any other type, and any exception, such
     * as a failed delegate cast, gives null.
     */
    fun copyLayer(renderLayer: RenderLayer, index: Int = -1): RenderLayer? {
        return try {
            val toCopyDelegate = renderLayer.delegate
            when (renderLayer.layerType) {
                "BG_IMAGE_LAYER", "BG_PAINT_LAYER" -> {}
                "FG_IMAGE_LAYER", "FG_PAINT_LAYER" -> {
                    val imgDelegate = toCopyDelegate as BitmapLayerDelegate

                    val newLayerBuilder = BitmapLayerBuilder.createFromDelegate(imgDelegate)
                    val newAddedRenderLayer = addLayer(newLayerBuilder, immediate = false, index)
                    if(newAddedRenderLayer == null) return null

                    val newBitmapDelegate = newAddedRenderLayer.getDelegateAs(BitmapLayerDelegate::class.java)
                    newBitmapDelegate?.let {
                        // Re-applies the copy's own shadow settings through its shadow delegate.
                        it.shadowDelegate.applyShadow(it.shadowDelegate.shadow)
                        it.operations?.forEach { op ->
                            val newShapePath = op.newShapePath
                            if(newShapePath != null){
                                it.cacheDirName?.let {
                                    // For each operation with a shape path, the cached shape
                                    // stored under that key in the source's cache directory is put
                                    // under the same key in the copy's cache directory.
                                    BitmapCache.of("${it}/shape").put(newShapePath,
                                        BitmapCache.of("${imgDelegate.cacheDirName}/shape").get(newShapePath))
                                }
                            }
                        }
                    }

                    val helper = GraftLayerHelper
                    helper.transformer.scaleLayerAt(newAddedRenderLayer, 50.0f,50f)

                    return newAddedRenderLayer
                }
                "FG_TEXT_LAYER" -> {
                    val strLayerVal = toCopyDelegate as TextLayerDelegate

                    val newLayerBuilder = TextLayerBuilder.createFromDelegate(strLayerVal)
                    // The text copy is built with manualTransform set on its builder.
                    newLayerBuilder.manualTransform = true

                    val addedStrRenderLayer = addLayer(newLayerBuilder, immediate = false, index)
                    if(addedStrRenderLayer == null) return null

                    val helper = GraftLayerHelper
                    helper.transformer.scaleLayerAt(addedStrRenderLayer, 50.0f,50f)

                    return addedStrRenderLayer
                }
                else -> {
                    return null
                }
            }

            // Reached only for BG_IMAGE_LAYER and BG_PAINT_LAYER, since every other branch
            // returns.
            val imageLayerDelegate = toCopyDelegate as BitmapLayerDelegate

            val newImageLayerBuilder = BitmapLayerBuilder.createFromDelegate(imageLayerDelegate)

            val newRenderImageLayer = addLayer(newImageLayerBuilder, immediate = false, index)

            if(newRenderImageLayer == null) return null

            val newImageLayerDelegate = newRenderImageLayer.getDelegateAs(BitmapLayerDelegate::class.java)
             if(newImageLayerDelegate != null) {
                 val shadowDelegate = newImageLayerDelegate.shadowDelegate
                 if (shadowDelegate != null) {
                     // The copy takes the shadow of the source delegate, not its own.
                     shadowDelegate.applyShadow(imageLayerDelegate.shadowDelegate.shadow)
                 }
             }

            val helper = GraftLayerHelper
            helper.transformer.scaleLayerAt(newRenderImageLayer, 50.0f, 50f)

            //释放fromDelegate
            val bitmap: Bitmap? = imageLayerDelegate.bitmap
            imageLayerDelegate.bitmap = null
            bitmap?.recycle()
            imageLayerDelegate.cacheKey = null
            imageLayerDelegate.groupDelegate = null
            // Any flips on the source are passed to applyFlip on the source layer, and then both
            // flags are reset to false.
            if(imageLayerDelegate.isFlipHorizontal) {
                helper.transformer.applyFlip(content, renderLayer,true)
            }
            if(imageLayerDelegate.isFlipVertical) {
                helper.transformer.applyFlip(content, renderLayer,false)
            }

            imageLayerDelegate.isFlipHorizontal = false
            imageLayerDelegate.isFlipVertical = false

            imageLayerDelegate.operations?.clear()
            // The source's operations are cleared before the copy's delegate is updated.
            newRenderImageLayer.updateDelegate()

            newRenderImageLayer
        }catch (e: Exception){
            null
        }
    }

    /**
     * flipType is stored even when it is neither 1 nor 2, and then nothing else happens. 1 toggles
     * the horizontal flag and 2 the vertical one. Each pre-scales by -1 on one axis about the
     * center of originalRect, so the mirror is applied in the layer's own coordinates before its
     * existing transform. Flipping twice the same way restores the layer.
     */
    fun flipLayer(renderLayer: RenderLayer, flipType: Int) {
        renderLayer.delegate.flipType = flipType
        if (flipType != 1) {
            if (flipType != 2) {
                return
            }
            val flipV: Boolean = renderLayer.delegate.isFlipVertical
            renderLayer.delegate.isFlipVertical = !flipV
            val originalRect: Rect = renderLayer.delegate.originalRect
            renderLayer.delegate.preScaleAt(1.0f, -1.0f, originalRect.centerX().toFloat(), originalRect.centerY().toFloat())
        }else{
            val flipH: Boolean = renderLayer.delegate.isFlipHorizontal
            renderLayer.delegate.isFlipHorizontal = !flipH
            val originalRect: Rect = renderLayer.delegate.originalRect
            renderLayer.delegate.preScaleAt(-1.0f, 1.0f, originalRect.centerX().toFloat(), originalRect.centerY().toFloat())
        }
    }

    /**
     * The foreground layer is always deselected. The other layer is selected with the foreground's
     * bounds, unless it is null or the default background.
     */
    fun selectBackgroundFor(fgRenderLayer: RenderLayer, bgRenderLayer: RenderLayer?) {
        fgRenderLayer.deselect()
        if (bgRenderLayer != null && bgRenderLayer.layerType != "DEFAULT_BG_LAYER") {
            bgRenderLayer.select(fgRenderLayer.bounds)
        }
    }

    /** Loading is over: the selection highlight stops. */
    fun stop() = cancelAnimation()

    /** No layer stays selected, so no frame or icon shows in a rendered result. */
    fun clear() = selectLayer(null)

    /**
     * Clears the selection with notification through selectLayer(null).
     */
    fun clearOperation() = selectLayer(null)

    /** Drops the pending operation (no layer stays selected). */
    fun reset() = clearOperation()

    // The layer tools' names for the steps above.
    fun deleteLayer(layer: RenderLayer) = removeLayer(layer)
    fun setLayerLocked(layer: RenderLayer?, lock: Boolean) = setLayerLock(layer, lock)
    fun addLayerLike(renderLayer: RenderLayer, index: Int) = copyLayer(renderLayer, index)

    /**
     * Stops the selection animation of the current layer, if it is running, and sets its animation
     * color to 0. It does nothing without a current layer, and any exception is ignored.
     */
    fun cancelAnimation() {
        try {
            val currentSelectedLayer: RenderLayer? = this.content.currentLayer
            if(currentSelectedLayer != null) {
                val delegate = currentSelectedLayer.delegateInstance
                if (delegate.selectLayerAnimator.isRunning) {
                    delegate.selectLayerAnimator.cancel()
                }
                delegate.setSelLayerAnimColor(0)
            }
        } catch (th: Exception) {
        }
    }

    /**
     * Folds the whole layer stack into the given full-image layer. The drafts of all current
     * layers are gathered in list order and then cleared on every layer. When the layer has both
     * an offset point and a cache name, a GroupDelegate holding those drafts is attached to it.
     * Finally the list becomes just this layer. A layer without a BitmapLayerDelegate returns at
     * once, and nothing changes.
     */
    suspend fun fullImageRenderLayerToGroupLayer(fullImageRenderLayer: RenderLayer) {
        val fullImgDelegate: BitmapLayerDelegate = fullImageRenderLayer.getDelegateAs(BitmapLayerDelegate::class.java) ?: return

        //保存分组数据
        val groupDrafts: MutableList<GraftDraft> = mutableListOf()
        for (layer in this.content.layers) {
            val draft = layer.draft
            if (draft != null) {
                groupDrafts.add(draft)
            }
            // Drafts are cleared on every layer even when no group gets built below.
            layer.delegate.setDraft(null)
        }

        // Precondition: content must be a GraftContent, or this cast throws.
        val outputSize: Point = (this.content as GraftContent).calculateOutputSize()
        val f: RectF = RectF(fullImgDelegate.layerBounds)
        val scale: Float = MatrixUtils.getScale(fullImgDelegate.layerMatrix)
        val point: Point? = fullImgDelegate.offsetPoint

        if(point != null) {
            val cacheName = fullImgDelegate.cacheName
            if(cacheName != null) {
                // The group records the layer's bounds, its matrix scale, its offset and its size
                // against the output size. The rotation is passed as 0.
                val group = GroupDelegate.Builder()
                    .setCacheName(cacheName)
                    .setGroupDrafts(groupDrafts)
                    .setLayerMatrix(0f, scale, f, point)
                    .setLayerSize(fullImgDelegate.layerWidth, fullImgDelegate.layerHeight, outputSize.x, outputSize.y)
                    .setVersionCode(1)
                    .builder()

                fullImgDelegate.groupDelegate = group
            }
        }

        // The list is replaced on Main, after the group data has been built off the caller's
        // context.
        withContext(Dispatchers.Main){
            this@RenderContentOperating.content.layers.clear()
            this@RenderContentOperating.content.layers.add(fullImageRenderLayer)
        }
    }

    /**
     * Renders the whole content to one bitmap on IO (progress updates are ignored) and builds a
     * background image layer from it, sized to viewSize. The layer is bound to the view host but
     * not added to the list; null comes back if the builder gives nothing.
     */
    suspend fun makeFullImageRenderLayer(): RenderLayer? {
        return withContext(Dispatchers.IO) {
            val bgBmp: Bitmap = this@RenderContentOperating.content.renderToBitmap(object : SaveHelper.ProgressListener<Int> {
                override fun setValue(value: Int) {
                }
            })

            val layerBuilder = BgImageLayerBuilder.create(
                BaseApp.context,
                this@RenderContentOperating.content.tag,
                ImageSource.Factory.create(bgBmp)
            )

            val outputSize: Point = this@RenderContentOperating.content.viewSize
            val bgRenderLayer: RenderLayer? = layerBuilder.renderLayerSuspend(outputSize)

            if(bgRenderLayer != null) {
                bgRenderLayer.delegate.bindViewHost(this@RenderContentOperating.content.viewHost)
                bgRenderLayer
            }else{
                null
            }
        }
    }

    /**
     * Same as makeFullImageRenderLayer, except the layer is built with the non-suspending
     * renderLayer call.
     */
    suspend fun makeTextToImage(): RenderLayer? {
        return withContext(Dispatchers.IO) {
            val bgBmp: Bitmap = this@RenderContentOperating.content.renderToBitmap(object : SaveHelper.ProgressListener<Int> {
                override fun setValue(value: Int) {
                }
            })

            val layerBuilder = BgImageLayerBuilder.create(
                BaseApp.context,
                this@RenderContentOperating.content.tag,
                ImageSource.Factory.create(bgBmp)
            )

            val bgRenderLayer: RenderLayer? = layerBuilder.renderLayer(this@RenderContentOperating.content.viewSize)
            if (bgRenderLayer != null) {
                bgRenderLayer.delegate.bindViewHost(this@RenderContentOperating.content.viewHost)
            }

            bgRenderLayer
        }

    }

    /**
     * Selects by identity. A layer that is not in the list gets index -1 but is still passed to
     * setSelectedLayer. Unlike selectLastLayer, both listeners always fire, even for null.
     */
    fun selectLayer(renderLayer: RenderLayer?) {
        val content = this.content

        content.currentLayer?.setVisible(false)

        val index = if(renderLayer != null) {
                val index2: Int = content.layers.indexOf(renderLayer)
                Log.e("test_", "setCurrentSelLayer index:$index2")
                content.setSelectedLayer(index2, renderLayer)
                index2
            }else{
                content.setSelectedLayer(-1, null)
                -1
            }

        content.currentLayer?.setVisible(true)

        content.renderListener?.onLayerSelected(content, renderLayer)
        content.renderListener?.onSelectionChanged(content, index, renderLayer)
    }

    fun consume(vararg sa: Any) {
        for (i in sa) {
        }
    }

    /**
     * On each axis the edge with the smaller gap is kept: the foreground is shifted so that this
     * edge keeps the same gap from the new background's edge. Ties go to the right or bottom edge.
     * If the shifted bounds still stick out, one scale shrinks them about the kept corner. For
     * example, old background 0..1000 and foreground 100..600 give gaps 100 and 400. With a new
     * background of 50..450, the shift is 50, so the foreground becomes 150..650, and the scale
     * (400 - 100) / 500 = 0.6 about x = 150 gives 150..450.
     */
    fun alignLayerToBackground(
        oldBgRectF: RectF,
        newBgRectF: RectF,
        fgRectF: RectF,
        leftGap: Float,
        rightGap: Float,
        topGap: Float,
        bottomGap: Float
    ) {
        val matrix = Matrix()
        val dx: Float
        val dy: Float
        val alignLeft: Boolean
        val alignTop: Boolean


        if (leftGap < rightGap) {
            dx = newBgRectF.left + leftGap - fgRectF.left
            alignLeft = true
        } else {
            dx = newBgRectF.right - rightGap - fgRectF.right
            alignLeft = false
        }

        if (topGap < bottomGap) {
            dy = newBgRectF.top + topGap - fgRectF.top
            alignTop = true
        } else {
            dy = newBgRectF.bottom - bottomGap - fgRectF.bottom
            alignTop = false
        }

        tempRect.set(fgRectF)
        matrix.postTranslate(dx, dy)
        matrix.mapRect(tempRect)

        var scaleValue = 1f
        val pivotPoint = PointF()
        // Only one axis sets the scale: horizontal overflow is checked first, and vertical is used
        // only when the horizontal extent fits.
        if (!newBgRectF.contains(tempRect)) {
            if (tempRect.left < newBgRectF.left || tempRect.right > newBgRectF.right) {
                scaleValue = (newBgRectF.width() - min(leftGap, rightGap)) / tempRect.width()
            } else if (tempRect.top < newBgRectF.top || tempRect.bottom > newBgRectF.bottom) {
                scaleValue = (newBgRectF.height() - min(topGap, bottomGap)) / tempRect.height()
            }
            if (alignLeft) {
                pivotPoint.x = tempRect.left
            } else {
                pivotPoint.x = tempRect.right
            }
            if (alignTop) {
                pivotPoint.y = tempRect.top
            } else {
                pivotPoint.y = tempRect.bottom
            }
        }

        // Every layer except the background gets the same shift followed by the same scale, which
        // is the order used on tempRect above.
        for ((i, layer) in this.content.layers.withIndex()) {
            if (i != 0) {
                layer.delegate.postTranslate2(dx, dy)
                if (scaleValue != 1.0f) {
                    layer.delegate.postScaleAt(scaleValue, scaleValue, pivotPoint.x, pivotPoint.y)
                }
            }
        }
    }

    /**
     * Does nothing if the new background already contains the foreground. Otherwise it may shrink
     * the foreground about its center, then shifts it so it lies inside, and applies both to every
     * layer except index 0.
     */
    fun fitForegroundToBackground(
        oldBgRectF: RectF,
        newBgRectF: RectF,
        fgRectF: RectF
    ) {
        if (newBgRectF.contains(fgRectF)) {
            return
        }

        var dx = 0f
        var dy = 0f
        var z = false

        val scale: Float
        val px: Float
        val scalef: Float

        // A scale is computed only when the foreground is wider or taller than the new background.
        // A wide foreground uses min(background width, height) / its width. A tall one uses
        // background height / its height. A square one uses min / its width. For example, a
        // foreground of 800x400 on a 600x500 background gives 500 / 800 = 0.625, which is 500x250.
        if (fgRectF.width() > newBgRectF.width() || fgRectF.height() > newBgRectF.height()) {
            if (fgRectF.width() > fgRectF.height()) {
                scale = Math.min(newBgRectF.width(), newBgRectF.height())
                px = fgRectF.width()
            } else {
                // The two sizes count as square when their integer parts are equal.
                if (fgRectF.width().toInt() != fgRectF.height().toInt()) {
                    scale = newBgRectF.height()
                    px = fgRectF.height()
                } else {
                    scale = Math.min(newBgRectF.width(), newBgRectF.height())
                    px = fgRectF.width()
                }
            }
            scalef = scale / px
        } else {
            scalef = 1.0f
        }



        tempRect.set(fgRectF)
        val matrix = Matrix()
        if (scalef != 1.0f) {
            matrix.postScale(scalef, scalef, fgRectF.centerX(), fgRectF.centerY())
            matrix.mapRect(tempRect)
        }
        val l = tempRect.left - newBgRectF.left
        val r = tempRect.right - newBgRectF.right
        val t = tempRect.top - newBgRectF.top
        val b = tempRect.bottom - newBgRectF.bottom
        // Each overhang becomes an opposite shift, and right or bottom overhang overrides left or
        // top. For example, a scaled foreground at 20..520 on a background of 0..500 gives r = 20,
        // so dx = -20.
        if (l < 0f) {
            dx = -l
        }
        if (t < 0f) {
            dy = -t
        }
        if (r > 0f) {
            dx = -r
        }
        if (b > 0f) {
            dy = -b
        }
        // z means no shift is needed.
        if (dx == 0f && dy == 0f) {
            z = true
        }
        if (!z) {
            matrix.postTranslate(dx, dy)
            tempRect.set(fgRectF)
            matrix.mapRect(tempRect)
        }
        // Layers are touched only if there is a scale or a shift. The scale uses the center of the
        // unscaled foreground, as the preview above did.
        if (scalef != 1.0f || !z) {
            for ((i, layer) in this.content.layers.withIndex()) {
                if (i != 0) {
                    if (scalef != 1.0f) {
                        layer.delegate.postScaleAt(scalef, scalef, fgRectF.centerX(), fgRectF.centerY())
                    }
                    layer.delegate.postTranslate2(dx, dy)
                }
            }
        }
    }

    /**
     * The rotation is read from the old matrix only. When it is exactly 90 or 270, the x and y of
     * both translations are swapped before subtracting. For example, old translation (10,20) with
     * scale 2 and new translation (40,20) with scale 3 give translate (30,0), scale 1.5 and pox
     * (40,20).
     */
    fun compareMatrices(oldMatrix: Matrix, newMatrix: Matrix): MatrixComparisonMigration {
        val oldTranslate: PointF = MatrixUtils.getTranslate(oldMatrix)
        val rotation: Float = MatrixUtils.getRotation(oldMatrix)
        if (rotation == 90.0f || rotation == 270.0f) {
            oldTranslate.set(oldTranslate.y, oldTranslate.x)
        }
        val oldScale: Float = MatrixUtils.getScale(oldMatrix)
        val newTranslate: PointF = MatrixUtils.getTranslate(newMatrix)
        if (rotation == 90.0f || rotation == 270.0f) {
            newTranslate.set(newTranslate.y, newTranslate.x)
        }
        val scale: Float = MatrixUtils.getScale(newMatrix) / oldScale
        val translate = PointF(newTranslate.x - oldTranslate.x, newTranslate.y - oldTranslate.y)
        return MatrixComparisonMigration(translate, scale, newTranslate)
    }

    /**
     * Unions the originalBounds of every layer except index 0. Layer 1 seeds the result unless its
     * delegate is a DefaultBlendLayer. An empty result is replaced by the next layer's bounds, and
     * later layers widen it edge by edge. For example, A (0,0,100,100) and B (50,50,200,150) give
     * (0,0,200,150). The result is empty when only a background, or a background and a default
     * blend layer, exist.
     */
    fun getLayersBounds(): RectF {
        val contentBounds = RectF()
        var index = 0

        for (layer in content.layers) {
            // index is post-incremented, so inside the loop it is one more than the layer's
            // position; index - 1 == 1 means the layer at position 1.
            if (index++ == 0) continue // 跳过背景图层

            val layerBounds = layer.originalBounds
            if(index-1 == 1) {
                // 第一个前景图层为默认前景层时不计入
                if(layer.delegateInstance !is DefaultBlendLayer) {
                    contentBounds.set(layerBounds)
                }
                continue
            }
            if (contentBounds.isEmpty) {
                contentBounds.set(layerBounds)
                continue
            }
            if (!contentBounds.contains(layerBounds)) {
                if (layerBounds.left < contentBounds.left) {
                    contentBounds.left = layerBounds.left
                }
                if (layerBounds.top < contentBounds.top) {
                    contentBounds.top = layerBounds.top
                }
                if (layerBounds.right > contentBounds.right) {
                    contentBounds.right = layerBounds.right
                }
                if (layerBounds.bottom > contentBounds.bottom) {
                    contentBounds.bottom = layerBounds.bottom
                }
            }
        }

        return contentBounds
    }

    /**
     * Restores each layer's matrix and flips from the draft at the same position. If the counts
     * differ, nothing is done. The background is restored first. When the saved view size differs
     * from the current one, its matrix is rebuilt, and the difference between the old and new
     * background matrices is applied to the other layers. function is called for each layer after
     * its draft has been applied.
     */
    fun applyGraftDrafts(drafts: List<GraftDraft>, function: ((GraftDraft, RenderLayer)->Unit)? = null) {
        try {
            val layers = content.layers
            if (drafts.size != layers.size) return

            var comparison: MatrixComparisonMigration? = null
            var i = 0

            for (layer in layers) {
                val draft = drafts[i]

                if (i == 0) {
                    // With an unchanged view size, the saved background matrix is used as it is,
                    // comparison stays null, and the other layers also take their saved matrices
                    // directly.
                    if (draft.viewWidth == content.viewSize.x &&
                        draft.viewHeight == content.viewSize.y) {

                        layer.delegate.isFlipHorizontal = draft.flipHorizontal
                        layer.delegate.isFlipVertical = draft.flipVertical
                        layer.layerMatrix.setValues(draft.layerMatrix)

                    } else {
                        // 重新计算矩阵
                        val viewRect = RectF(0f, 0f, content.viewSize.x.toFloat(), content.viewSize.y.toFloat())

                        val orgRect = RectF(draft.originalRect)

                        val rotate = layer.delegate.computeRotationHandleAngle()
                        val newMatrix = Matrix()
                        // The background's original rectangle is fitted into the new view, then
                        // rotated by the delegate's rotation-handle angle and flipped about the
                        // layer's center, as the draft records.
                        newMatrix.setRectToRect(orgRect, viewRect, Matrix.ScaleToFit.CENTER)
                        if (rotate != 0f) {
                            newMatrix.preRotate(rotate)
                        }

                        if (draft.flipHorizontal) {
                            newMatrix.preScale(-1f, 1f, layer.width / 2f, layer.height / 2f)
                        }
                        if (draft.flipVertical) {
                            newMatrix.preScale(1f, -1f, layer.width / 2f, layer.height / 2f)
                        }
                        val oldMatrix = Matrix()
                        oldMatrix.setValues(draft.layerMatrix)

                        // 缩放后的变化率
                        comparison = content.operating.compareMatrices(oldMatrix, newMatrix)

                        layer.delegate.isFlipHorizontal = draft.flipHorizontal
                        layer.delegate.isFlipVertical = draft.flipVertical
                        layer.layerMatrix.set(newMatrix)                }

                } else {
                    val migration = comparison
                    if (migration != null) {
                        // Only a layer whose title matches the draft's layerId gets the draft
                        // matrix and the migration. The group children below are migrated in
                        // either case.
                        if (draft.layerId == layer.title) {
                            layer.delegate.layerMatrix2.setValues(draft.layerMatrix)
                            layer.delegate.postTranslate2(migration.translate.x,
                                migration.translate.y)
                            layer.delegate.postScaleAt(migration.scale,
                                migration.scale,
                                migration.pox.x,
                                migration.pox.y)
                        }

                        val groupDelegate: GroupBitmapLayerDelegate? = layer.getDelegateAs(GroupBitmapLayerDelegate::class.java)
                        if (groupDelegate != null) {
                            // Group children are matched to draft entries by index. A draft with
                            // more entries than the group has children throws, and the outer catch
                            // then stops the remaining layers.
                            draft.group?.forEachIndexed { j, groupDraft ->
                                groupDraft.layerMatrix?.let { matrixArray ->
                                    groupDelegate.layers?.get(j)?.let { childDelegate ->
                                        childDelegate.layerMatrix2.setValues(matrixArray)
                                        childDelegate.postTranslate2(migration.translate.x,
                                            migration.translate.y)
                                        childDelegate.postScaleAt(migration.scale,
                                            migration.scale,
                                            migration.pox.x,
                                            migration.pox.y)
                                    }
                                }
                            }
                        }

                    } else {
                        // This inner catch lets a failure on one layer leave the loop running for
                        // the rest.
                        try {
                            layer.layerMatrix.setValues(draft.layerMatrix)
                            val groupDelegate: GroupBitmapLayerDelegate? = layer.getDelegateAs(GroupBitmapLayerDelegate::class.java)
                            if (groupDelegate != null) {
                                draft.group?.forEachIndexed { j, groupDraft ->
                                    groupDraft.layerMatrix?.let { matrixArray ->
                                        groupDelegate.layers?.get(j)?.layerMatrix2?.setValues(matrixArray)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // Flips are set from the draft for every layer, after its matrix has been
                // restored.
                layer.delegate.isFlipHorizontal = draft.flipHorizontal
                layer.delegate.isFlipVertical = draft.flipVertical
                function?.invoke(draft, layer)
                i++
            }
        } catch (e: Exception) {
            // An exception anywhere else ends the loop, so the later layers keep their current
            // matrices.
            e.printStackTrace()
        }
    }
}
