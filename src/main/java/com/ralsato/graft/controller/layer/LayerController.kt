/*
 * Drives the layer panel of the blend editor: a horizontal, draggable list of the render content's
 * layers, with buttons to delete, reorder, hide, lock, swap to the front and change opacity. Each
 * user action changes RenderContent through its operating object and appends a LayerOperation to
 * historyList, which comes from historyManager. showWithCallback hands that queue and the adapter
 * to historyManager.processOperations, and hideWithCallback releases the queue and posts an undo
 * event when it is non-empty. begin clears history and binds layerObservable once the back
 * dispatch reports state 1, and prepareHide builds the list and seek-bar wiring once. The onLayer*
 * callbacks from the render side record history only while pendingRefresh is set.
 */
package com.ralsato.graft.controller.layer

import analytics.Analytics
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.graft.BlendActivity
import com.ralsato.graft.EventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.LayerOperations
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.GroupBitmapLayerDelegate
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.controller.addchangeimage.AddImageController
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlLayerBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import java.util.Collections
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import recycler.disableChangeAnimation

/**
 * Panel controller built on BlendController that also receives drag callbacks from the adapter's
 * draggable module, which prepareHide registers.
 */
class LayerController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: ((Int) -> Unit)? = null,
    onHideCallback: ((Int) -> Unit)? = null
) : BlendController<GraftCtlLayerBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    onShowCallback,
    onHideCallback
),
    OnItemDragListener {

    /**
     * Runs block and reports any Exception to Analytics under the "layerCtl" tag instead of
     * rethrowing, so callers get no signal that the block failed.
     */
    fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            Analytics.instance.reportError("layerCtl", e)
        }
    }

    /**
     * Created on the first prepareHide and null before that, so every use goes through ?. and list
     * updates do nothing until the panel is prepared.
     */
    var adapter: LayerAdapter? = null
    var layoutManager: CenterLayoutManager? = null
    /**
     * Set in begin from resolveCurrentLayer and then overwritten with content.currentLayer.
     */
    override var currentLayer: RenderLayer? = null
    /**
     * Layer whose matrix was last captured, set by onLayerChanged and begin; onRenderTouch
     * compares it with the content's current layer.
     */
    var transformLayer: RenderLayer? = null
    /**
     * Reused holder for the captured matrix, allocated on first need and refilled with set();
     * history entries take a fresh Matrix copy of it, so later refills do not alter recorded
     * values.
     */
    var transformMatrix: Matrix? = null

    /**
     * Bound to the content in begin and refreshed after each action.
     */
    var layerObservable = RenderLayerObservable()
    var historyManager = LayerOperationQueue()
    /**
     * Captured once at construction from historyManager; if historyManager is reassigned, this
     * field still holds the list obtained from the first one.
     */
    var historyList: LinkedList<LayerOperation> = historyManager.getOperations()

    /**
     * Built on first access by onAddImageClick, so the image controller is not created until it is
     * needed.
     */
    val addImageController by lazy {
        createAddImageController(activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener)
    }

    private fun createAddImageController(
        activity: AppCompatActivity,
        rootLayout: View,
        binding: IncludeGraftControllerBinding,
        renderContentBindView: RenderHost,
        showAnimListener: (ValueAnimator) -> Unit,
        hideAnimListener: (ValueAnimator) -> Unit
    ): AddImageController {
        // Configured for single selection without preview, with mode 1.
        return AddImageController(
            activity = activity,
            rootLayout = rootLayout,
            DB = binding,
            renderContentBindView = renderContentBindView,
            showAnimListener = showAnimListener,
            hideAnimListener = hideAnimListener,
            mode = 1,
            singleChoice = true,
            usePreview = false
        )
    }

    /**
     * Index of the layer being dragged, -1 when no drag is in progress
     */
    var selectedIndex3: Int = -1

    /**
     * Remembers the start index for onItemDragEnd; onMoveBackwardClick and onMoveForwardClick also
     * call this with a null holder to reuse the drag-end logic.
     */
    override fun onItemDragStart(holder: RecyclerView.ViewHolder?, pos: Int) {
        selectedIndex3 = pos
        adapter?.setSelectIndex(pos)
    }

    /**
     * Moves the dragged layer to the drop position and records the change for undo;
     * a text layer in the first slot is converted to a bitmap layer first
     */
    override fun onItemDragEnd(holder: RecyclerView.ViewHolder?, pos: Int) {
        try {
            // Runs as a main-thread coroutine so the text-to-bitmap conversion can suspend onto
            // Dispatchers.Default and resume before the list is touched.
            scope.launch(Dispatchers.Main) {
                val adapter = adapter ?: return@launch
                // Both indices must lie within the adapter's data; for example, with 3 items a
                // drag from 4 or to -1 is ignored.
                if (selectedIndex3 != pos) {
                    if (selectedIndex3 < 0 || selectedIndex3 >= adapter.data.size) {
                        return@launch
                    }
                    if (pos < 0 || pos >= adapter.data.size) {
                        return@launch
                    }
                }

                // A drop back on the start slot records nothing and moves nothing.
                if (selectedIndex3 == pos) {
                    return@launch
                }


                val content = renderContent ?: return@launch
                // The item now in the drop slot; it is the layer that gets selected at the end.
                val to = adapter.getItem(pos)

                // Only drops that involve slot 0 call moveLayer; drops between other slots just
                // get the code 8 entry and the selection below.
                when {
                    selectedIndex3 == 0 -> {
                        // Dragging out of slot 0. Its matrix and hidden flag are recorded under
                        // index 1 after any conversion, and then moveLayer is called with this
                        // layer and the drop target.
                        val from = content.layers[0]


                        val textDelegate = from.getDelegateAs(TextLayerDelegate::class.java)
                        if (textDelegate != null) {
                            ensureTextUtils()

                            withContext(Dispatchers.Default) {
                                textUtils?.makeToBitmapLayer(content.layers[0], content.tag)
                            }
                        }


                        // The matrix is copied so that later transforms of the layer do not change
                        // the recorded value.
                        historyList.add(
                            LayerOperation(9, 1, Matrix(content.layers[0].layerMatrix))
                        )
                        historyList.add(
                            LayerOperation(6, 1, from.isHidden)
                        )

                        val group = to.delegate

                        content.operating.moveLayer(content.layers[0], to)
                    }

                    // Dragging into slot 0. The dropped item's matrix is recorded under its old
                    // index, and then moveLayer is called with it and the layer at index 1.
                    pos == 0 -> {
                        historyList.add(
                            LayerOperation(9, selectedIndex3, Matrix(to.layerMatrix))
                        )

                        content.operating.moveLayer(to, content.layers[1])
                    }
                }

                // Every accepted drop ends with a code 8 entry holding the old and new index,
                // added after any entries above.
                historyList.add(
                    LayerOperation(8, selectedIndex3, pos)
                )


                content.operating.selectLayer(to)

                // A layer left at index 1 with no srcRender is recorded with code 3 and removed
                // from the adapter. The catch also absorbs the IndexOutOfBoundsException thrown
                // when fewer than two layers remain.
                try {
                    val delegate = content.layers[1].delegate
                    if (delegate?.srcRender == null) {
                        historyList.add(LayerOperation(3, 1, content.layers[1]))
                        adapter.removeAt(1)
                    }
                } catch (_: Exception) {
                }

                // The whole list is rebound because items may have moved and one may have been
                // removed; selectedIndex3 goes back to -1 to mark that no drag is in progress.
                adapter.notifyDataSetChanged()
                content.refreshViewHost()
                selectedIndex3 = -1
            }

        } catch (e: Exception) {
            Analytics.instance.reportError("layerCtl", e)
        }
    }

    /**
     * Nothing happens during the drag itself; state is only read at start and end.
     */
    override fun onItemDragMoving(
        source: RecyclerView.ViewHolder?,
        from: Int,
        target: RecyclerView.ViewHolder?,
        to: Int
    ) {

    }

    /**
     * Ids, layout index 4 and title that this panel reports to BlendController.
     */
    override val containerId: Int
        get() = R.id.ll_ctl_layout
    override val stubId: Int
        get() = R.id.ctl_layer

    override val layoutIndex: Int
        get() = 4
    override val titleRes: Int
        get() = R.string.graft_btn_ctl_layer
    override val layoutRes: Int
        get() = R.layout.graft_ctl_layer
    override val rootId: Int
        get() = R.id.ctl_layer_stub

    /**
     * Opens the add-image flow; the lazy controller is created on the first click.
     */
    fun onAddImageClick(view: View) {
        addImageController.begin()
    }

    /**
     * Flips the toggle's selected state and hides the opacity row whatever the new state is.
     */
    fun onAlphaToggleClick(view: View) {
        view.isSelected = !view.isSelected
        binding?.let {
            getChildViewFor(it.llAlpha).hide()
        }
    }

    fun onDeleteClick(view: View) {
        try {
            renderContent?.let {
                val currentSelect = it.currentLayer
                if (currentSelect != null) {
                    // Highlights the selection before deciding how to remove it.
                    adapter?.setSelectIndex(it.layers.indexOf(currentSelect))
                    // Background image and paint layers are not removed. Their bitmap pair and
                    // cache key are recorded with code 10 and cleared, a hidden or locked flag is
                    // recorded and reset, and selection moves to the first layer, so an empty
                    // layer stays in its slot.
                    if (currentSelect.layerType == "BG_IMAGE_LAYER" || currentSelect.layerType == "BG_PAINT_LAYER") {
                        val instance = currentSelect.getDelegateAs(BitmapLayerDelegate::class.java)
                        if (instance != null) {
                            val bitmapPair = instance.srcRender
                            if (bitmapPair != null) {
                                historyList.add(LayerOperation(10, 0, arrayOf<Any?>(bitmapPair, instance.cacheKey)))
                            }
                            instance.srcRender = null
                            instance.cacheKey = null

                            // Code 5 stores the layer's isReady() value before the layer is shown
                            // again.
                            if (!instance.isShowLayer) {
                                historyList.add(LayerOperation(5, it.layers.indexOf(currentSelect), currentSelect.isReady()))
                                instance.isShowLayer = true
                            }
                            if (instance.isLock) {
                                historyList.add(LayerOperation(6, it.layers.indexOf(currentSelect), instance.isLock))
                                instance.isLock = false
                            }

                            it.operating.selectLayer(it.layers.firstOrNull())
                            adapter?.setSelectIndex(0)
                        }
                    } else {
                        // The index is read before deleteLayer. Afterwards, size equals index only
                        // when the last layer was removed. For example, deleting index 3 of 4
                        // leaves size 3 and selects the new last index 2, while deleting index 1
                        // of 4 selects the layer that slid into index 1.
                        val index = it.layers.indexOf(currentSelect)
                        it.operating.deleteLayer(currentSelect)
                        // Every remaining layer is set not visible after the deletion.
                        it.layers.forEach { layer ->
                            layer.setVisible(false)
                        }
                        val size = it.layers.size
                        when (size) {
                            // With one layer left, for example after deleting index 1 of 2, that
                            // layer is selected.
                            1 -> {
                                it.operating.selectLayer(it.layers.firstOrNull())
                                adapter?.setSelectIndex(0)
                            }

                            index -> {
                                val lastLayer = it.layers.lastOrNull()
                                it.operating.selectLayer(lastLayer)
                                adapter?.setSelectIndex(it.layers.lastIndex)
                            }

                            else -> {
                                val lastLayer = it.layers.getOrNull(index)
                                it.operating.selectLayer(lastLayer)
                                adapter?.setSelectIndex(index)
                            }
                        }
                    }
                }
            }
            // Runs even when there was no selection, so views re-read state after every click.
            layerObservable.refresh()
            renderContent?.refreshViewHost()
        } catch (e: Exception) {
            Analytics.instance.reportError("layerCtl", e)
        }

    }

    fun onMoveBackwardClick(view: View) {
        try {
            renderContent?.let {
                val currentSelect = it.currentLayer
                if (currentSelect != null) {
                    // Needs more than 2 layers and a selection that is not already first.
                    if (it.layers.size > 2 && it.layers.first() != currentSelect) {
                        val indexOf = it.layers.indexOf(currentSelect)
                        onItemDragStart(null, indexOf)
                        // Bubbles the layer down to index 1 by adjacent swaps and then reuses the
                        // drag-end path with start indexOf and end 1. For example, from index 4
                        // the swaps (4,3), (3,2), (2,1) leave it at 1; the loop never reaches slot
                        // 0.
                        for (number in indexOf downTo 2) {
                            Collections.swap(it.layers, number, number - 1)
                        }
                        onItemDragEnd(null, 1)
                    }
                }
            }
        } catch (e: Exception) {
            Analytics.instance.reportError("layerCtl", e)
        }
    }

    fun onVisibleToggleClick(view: View) {
        renderContent?.let {
            val currentSelect = it.currentLayer
            if (currentSelect != null) {
                // Layers without a srcRender cannot be toggled.
                if (currentSelect.delegate.srcRender == null) {
                    return
                }
                // The layer's isReady() value is recorded with code 5 before the change; the new
                // visibility is the button's selected state as it is at the click.
                historyList.add(LayerOperation(5, it.layers.indexOf(currentSelect), currentSelect.isReady()))
                it.operating.setLayerVisible(currentSelect, view.isSelected)
                adapter?.notifyItemChanged(it.layers.indexOf(currentSelect))
            }
        }
        layerObservable.refresh()
        renderContent?.refreshViewHost()
    }

    fun onLockToggleClick(view: View) {
        renderContent?.let {
            val currentSelect = it.currentLayer
            if (currentSelect != null) {
                // The isHidden value is recorded with code 6 first. Passing the inverse of the
                // button's state locks the layer when the button is not yet selected.
                historyList.add(LayerOperation(6, it.layers.indexOf(currentSelect), currentSelect.isHidden))
                it.operating.setLayerLocked(currentSelect, !view.isSelected)
                adapter?.notifyItemChanged(it.layers.indexOf(currentSelect))
            }
        }
        layerObservable.refresh()
        renderContent?.refreshViewHost()
    }

    fun clickSwap(view: View) {
        // Launched in scope because swap suspends while a text layer is converted; the refresh and
        // redraw follow in the same coroutine once swap returns.
        scope.launch {
            try {
                val content = renderContent

                val currentSelect = content?.currentLayer
                swap(currentSelect)
                layerObservable.refresh()

                renderContent?.refreshViewHost()
            } catch (e: Exception) {
                Analytics.instance.reportError("layerCtl", e)
            }
        }
    }

    fun onMoveForwardClick(view: View) {
        try {
            renderContent?.let {
                val currentSelect = it.currentLayer
                if (currentSelect != null) {
                    // Needs more than 1 layer and a selection that is not already last.
                    if (it.layers.size > 1 && it.layers.last() != currentSelect) {
                        val indexOf = it.layers.indexOf(currentSelect)

                        val lastIndex = it.layers.size - 1
                        onItemDragStart(null, indexOf)
                        // Bubbles the layer up to the last index by adjacent swaps and then reuses
                        // the drag-end path. For example, with 5 layers and the selection at 1,
                        // the range 2..4 gives swaps (1,2), (2,3), (3,4), followed by
                        // onItemDragEnd(null, 4).
                        for (number in indexOf + 1..lastIndex) {
                            Collections.swap(it.layers, number - 1, number)
                        }
                        onItemDragEnd(null, lastIndex)
                    }
                }
            }
        } catch (e: Exception) {
            Analytics.instance.reportError("layerCtl", e)
        }
    }

    fun saveLayerSnapshot(i: Int, currentLayer: RenderLayer?) {
        if (currentLayer == null) {
            return
        }
        try {
            // Exact float comparison: a layer scaled 1.5 by 1.5 returns here with nothing
            // recorded, while 2 by 1 goes on to be recorded.
            val scaleOne = MatrixUtils.getScaleX(currentLayer.layerMatrix) == MatrixUtils.getScaleY(currentLayer.layerMatrix)
            if (scaleOne) {
                return
            }
            val newMatrix = Matrix(currentLayer.layerMatrix)
            // Records codes 9, 6 and, for bitmap layers that have a cache key, 11, all before
            // applyDeformation changes the layer.
            historyList.add(LayerOperation(9, i, newMatrix))
            historyList.add(LayerOperation(6, i, currentLayer.isHidden))
            val delegate = currentLayer.getDelegateAs(BitmapLayerDelegate::class.java)
            delegate?.cacheKey?.let { cacheKey ->
                historyList.add(
                    LayerOperation(11, i, cacheKey)
                )
            }
            LayerOperations.instance.applyDeformation(currentLayer, true)
        } catch (e: Exception) {
            Analytics.instance.reportError("layerCtl", e)
        }
    }

    /**
     * Captures the new layer's matrix (matrixOrIdentity) into the reused holder so onRenderTouch
     * can record it. A null layer clears transformLayer but keeps the old matrix. The method
     * returns true in every case, including after an error.
     */
    override fun onLayerChanged(content: RenderContent, i: Int, renderLayer: RenderLayer?): Boolean {
        try {
            transformLayer = renderLayer
            if (renderLayer != null) {
                if (transformMatrix == null) {
                    transformMatrix = Matrix()
                }
                transformMatrix?.set(renderLayer.matrixOrIdentity)
            }
        } catch (e: Exception) {
            Analytics.instance.reportError("layerCtl", e)
            return true
        }
        return true
    }

    override fun onRenderTouch(content: RenderContent, event: MotionEvent): Boolean {
        try {
            // Only when the touched layer is the one captured by onLayerChanged is the captured
            // matrix recorded, with code 9 under the current index.
            if (content.currentLayer == transformLayer) {
                historyList.add(LayerOperation(9, content.currentIndex, Matrix(transformMatrix)))
            }
        } catch (e: Exception) {
            Analytics.instance.reportError("layerCtl", e)
            return true
        }
        return true
    }

    /**
     * Returns false for the base class's background-selection check.
     */
    override fun isBgSelectable(): Boolean = false

    /**
     * While pendingRefresh is false the event is declined with false and nothing is recorded;
     * otherwise it is recorded with code 2 under the given index.
     */
    override fun onLayerAdded(renderContent: RenderContent, index: Int, layer: RenderLayer): Boolean {
        if (!pendingRefresh) {
            return false
        }
        historyList.add(LayerOperation(2, index, layer))
        return true
    }

    override fun onLayerRemoved(renderContent: RenderContent, index: Int, layer: RenderLayer): Boolean {
        return try {
            if (!pendingRefresh) {
                false
            } else {
                // Rebinds it.data.size - index items starting at index, because their positions
                // shift; for example, with 5 items and index 2, three items are rebound.
                adapter?.let {
                    it.notifyItemRemoved(index)
                    it.notifyItemRangeChanged(index, it.data.size - index)
                }
                historyList.add(LayerOperation(3, index, layer))
                true
            }
        } catch (e: Exception) {
            Analytics.instance.reportError("layerCtl", e)
            return true
        }
    }

    /**
     * Records code 1 with the index looked up in layers, which is -1 when the layer is absent.
     */
    override fun onLayerAdded(renderContent: RenderContent, newLayer: RenderLayer): Boolean {
        if (!pendingRefresh) {
            return false
        }

        val index = renderContent.layers.indexOf(newLayer)
        historyList.add(LayerOperation(1, index, newLayer))

        return true
    }

    override fun onLayerSelected(renderContent: RenderContent, selectedLayer: RenderLayer?): Boolean {
        return try {
            if (!pendingRefresh) {
                false
            } else {
                // Moves the highlight, rebinds the controller and refreshes observers before the
                // type check below.
                adapter?.setSelectIndex(renderContent.layers.indexOf(selectedLayer))
                binding?.controller = this
                layerObservable.refresh()
                // For the default background or foreground layer, a selected opacity toggle is
                // switched off and its row hidden.
                when (selectedLayer?.layerType) {
                    "DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER" -> {
                        binding?.let {
                            val selected = it.sivBtnAlpha.isSelected
                            if (selected) {
                                it.sivBtnAlpha.isSelected = false
                                getChildViewFor(it.llAlpha).hide()
                            }
                        }
                    }
                }
                true
            }
        } catch (e: Exception) {
            Analytics.instance.reportError("layerCtl", e)
            return true
        }
    }

    override fun begin(): Boolean {
        useTransformAnim = false
        // The setup runs in the dispatchBack callback only when state is 1, while begin itself
        // returns true at once.
        dispatchBack { state ->
            if (state != 1) {
                return@dispatchBack
            }

            val binding = binding ?: return@dispatchBack
            binding.controller = this

            val content = renderContent ?: return@dispatchBack
            content.allowMove = true
            try {
                // A failure of this redraw is ignored so that setup continues.
                content.refreshViewHost()
            } catch (_: Exception) {
            }

            // History is cleared before saveDraft and before any selection change, so entries from
            // a previous opening are dropped first.
            historyList.clear()
            saveDraft()

            layerObservable.bind(content)

            // The matrix is captured from resolveCurrentLayer before visibilities change; the
            // field is then reset to content.currentLayer.
            currentLayer = resolveCurrentLayer()
            currentLayer?.let {
                if (transformMatrix == null) {
                    transformMatrix = Matrix()
                }
                transformMatrix?.set(it.layerMatrix)
            }
            transformLayer = currentLayer


            // Only the content's current layer, compared by identity, stays visible.
            content.layers.forEach {
                it.setVisible(it === content.currentLayer)
            }
            currentLayer = content.currentLayer

            adapter?.setNewInstance(content.layers)

            // With a selection, the opacity row is shown and its toggle marked selected; without
            // one, the last index is highlighted and the last layer selected.
            val selected = content.currentLayer
            if (selected != null) {
                getChildViewFor(binding.llAlpha).show()
                binding.sivBtnAlpha.isSelected = true
                adapter?.setSelectIndex(content.layers.indexOf(selected))
            } else {
                adapter?.setSelectIndex(content.layers.size - 1)
                content.operating.selectLastLayer()
            }

            layerObservable.refresh()
        }
        return true
    }

    /**
     * Returns false without a selection or for the default background layer. A background image
     * layer counts only while it has a srcRender, any other layer counts, and errors give false.
     */
    fun hasContent(): Boolean {
        try {
            val content = renderContent ?: return false
            val currentSelect = content.currentLayer
            if (currentSelect == null) {
                return false
            } else {
                if (currentSelect.layerType == "DEFAULT_BG_LAYER") {
                    return false
                }
                if (currentSelect.layerType == "BG_IMAGE_LAYER") {
                    return currentSelect.delegate.srcRender != null
                }
            }
            return true
        } catch (e: Exception) {
            Analytics.instance.reportError("layerCtl", e)
        }
        return false
    }

    /**
     * Default background, default foreground and background layers cannot move. With more than 2
     * layers, the layer must not already be at index 1, the lowest slot onMoveBackwardClick moves
     * to; with 2 or fewer layers the result is false.
     */
    fun canMoveBackward(): Boolean {
        val content = renderContent ?: return false
        val currentSelect = content.currentLayer
        if (currentSelect == null) {
            return false
        } else {
            if (currentSelect.layerType == "DEFAULT_BG_LAYER") {
                return false
            }
            if (currentSelect.layerType == "DEFAULT_FG_LAYER") {
                return false
            }
            if (currentSelect.isBackgroundLayer) {
                return false
            }
            if (content.layers.size > 2) {
                return content.layers[1] != currentSelect
            }
        }
        return false
    }

    /**
     * Same exclusions as canMoveBackward. With more than 2 layers, the layer must not already be
     * last; with 2 or fewer layers the result is false.
     */
    fun canMoveForward(): Boolean {
        val content = renderContent ?: return false
        val currentSelect = content.currentLayer
        if (currentSelect == null) {
            return false
        } else {
            if (currentSelect.layerType == "DEFAULT_BG_LAYER") {
                return false
            }
            if (currentSelect.layerType == "DEFAULT_FG_LAYER") {
                return false
            }
            if (currentSelect.isBackgroundLayer) {
                return false
            }
            if (content.layers.size > 2) {
                return content.layers.last() != content.currentLayer
            }
        }
        return false
    }

    /**
     * Default layers give false, bitmap-delegate layers need a srcRender, and any other layer
     * gives true.
     */
    fun hasBitmap(): Boolean {
        val content = renderContent ?: return false
        val currentSelect = content.currentLayer
        if (currentSelect == null) {
            return false
        } else {
            if (currentSelect.layerType == "DEFAULT_BG_LAYER") {
                return false
            }
            if (currentSelect.layerType == "DEFAULT_FG_LAYER") {
                return false
            }
            val delegate = currentSelect.getDelegateAs(BitmapLayerDelegate::class.java)
            if (delegate != null) {
                return delegate.srcRender != null
            }
            return true
        }
    }

    /**
     * Excludes the default background and foreground types, and the background image and paint
     * types that onDeleteClick only clears.
     */
    fun isDeletable(): Boolean {
        val renderContent = renderContent ?: return false
        val currentSelect = renderContent.currentLayer
        if (currentSelect == null) {
            return false
        } else {
            if (currentSelect.layerType == "DEFAULT_BG_LAYER") {
                return false
            }
            if (currentSelect.layerType == "DEFAULT_FG_LAYER") {
                return false
            }
            if (currentSelect.layerType == "BG_IMAGE_LAYER") {
                return false
            }
            if (currentSelect.layerType == "BG_PAINT_LAYER") {
                return false
            }
        }
        return true
    }

    /**
     * Takes a 0–100 percentage, maps it to 0–255 and truncates it: 50 gives (255 * 0.5).toInt() =
     * 127. The previous alpha, or 255 when there is no current layer, is recorded first with code
     * 7.
     */
    fun applyAlpha(alpha: Float) {
        renderContent?.let {
            historyList.add(
                LayerOperation(7, it.layers.indexOf(it.currentLayer), it.currentLayer?.alpha ?: 255)
            )

            it.operating.setLayerAlpha(
                it.currentLayer,
                (255 * (alpha / 100)).toInt()
            )

            it.refreshViewHost()
        }
    }

    /**
     * Moves [moveTarget] into the first slot of the layer list, converting a text layer
     * to a bitmap layer first and recording the changes for undo
     */
    private suspend fun swap(moveTarget: RenderLayer?) {
        try {
            val content = renderContent ?: return
            if (moveTarget == null) {
                return
            }
            // A layer not found in the list ends the swap with nothing recorded.
            val oldIndex = content.layers.indexOf(moveTarget)
            if (oldIndex < 0) {
                return
            }

            val delegate = content.layers[oldIndex].delegate
            if (delegate is TextLayerDelegate) {
                ensureTextUtils()
                withContext(Dispatchers.Default) {
                    textUtils?.makeToBitmapLayer(moveTarget, content.tag)
                }
            }


            // saveLayerSnapshot may already have recorded entries and called applyDeformation, so
            // the matrix recorded next is read after that call.
            saveLayerSnapshot(oldIndex, moveTarget)


            historyList.add(LayerOperation(9, oldIndex, Matrix(moveTarget.layerMatrix)))
            historyList.add(LayerOperation(6, oldIndex, moveTarget.isHidden))

            // The layer in slot 0 before the move; it is set not visible at the end.
            val front = content.layers.first()
            content.operating.moveLayer(moveTarget, front)

            textUtils?.removeLayer(front!!)

            adapter?.let { adapter ->

                if (content.layers[0].layerType != "DEFAULT_BG_LAYER") {
                    historyList.add(LayerOperation(4, oldIndex, 0))
                    Collections.swap(content.layers, 0, oldIndex)

                    // remove if old front is empty
                    if (content.layers[oldIndex].delegate.srcRender == null) {
                        historyList.add(LayerOperation(3, oldIndex, content.layers[oldIndex]))
                        adapter.removeAt(oldIndex)
                    }
                } else {
                    // remove front background
                    historyList.add(LayerOperation(3, 0, content.layers[0]))
                    adapter.removeAt(0)

                    // The target's index is looked up again because removing slot 0 can shift
                    // later items down by one, for example from 3 to 2.
                    if (adapter.itemCount > 1) {
                        // swap layers
                        val swapOldIndex = content.layers.indexOf(moveTarget)
                        historyList.add(LayerOperation(4, swapOldIndex, 0))
                        Collections.swap(content.layers, 0, swapOldIndex)
                    }
                }

                front?.let {
                    it.setVisible(false)
                }

                // The swapped layer ends highlighted in slot 0.
                adapter.setSelectIndex(0)

            }

            // Forces every binding expression to be re-evaluated after the swap.
            binding?.invalidateAll()
        } catch (e: Exception) {
            Analytics.instance.reportError("layerCtl", e)
        }
    }

    override fun onResetAnimationEnd() {

    }

    override fun end(onResetAnimationEnd: ((Int) -> Unit)?) {
        // The clearing is posted to the main dispatcher, so it can run after super.end has already
        // started.
        scope.launch(Dispatchers.Main) {
            adapter?.let { adapter ->
                adapter.hideTooltip()
                adapter.clear()
            }
        }
        super.end(onResetAnimationEnd)
    }

    // Once the panel has slid away, the opacity row goes too: the canvas takes back the room the row's show() gave it,
    // and the next opening's show() runs again.
    override fun onHideAnimEnd(animation: android.animation.Animator) {
        super.onHideAnimEnd(animation)
        binding?.let { getChildViewFor(it.llAlpha).animateHide() }
    }

    /**
     * Registers the opacity row on each call. The adapter, layout manager, item decoration and
     * seek-bar listener are built only on the first call, guarded by adapter == null, so the
     * decoration is not added twice.
     */
    override fun prepareHide() {
        // add views that need special handle
        binding?.let { binding ->
            registerChildView(binding.llAlpha)

            if (adapter == null) {
                adapter = LayerAdapter(context as? BlendActivity).apply {
                    selectAllowed = true
                }

                // Orientation 0 is horizontal, not reversed.
                layoutManager = CenterLayoutManager(context, 0, false)
                disableChangeAnimation(binding.layerRecyclerView)
                binding.layerRecyclerView.layoutManager = layoutManager
                binding.layerRecyclerView.addItemDecoration(SpaceItemPositionDecoration(1003, DensityUtils.dp(context, 5f)))

                binding.layerRecyclerView.adapter = adapter

                adapter?.let { adapter ->
                    adapter.draggableModule.isDragEnabled = true
                    adapter.draggableModule.setOnItemDragListener(this)

                    // A tap only asks the content to select the layer at that position.
                    adapter.setOnItemClickListener { _, _, position ->
                        renderContent?.operating?.selectLayerAt(position)
                    }
                }

                binding.sbAlpha.onSeekBarChangeListener = (object : IndicatorSeekBar.SeekBarListener {
                    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean) {
                        // Only user drags change alpha, so setting progress from code records no
                        // history.
                        if (fromUserTouch) {
                            applyAlpha(progress)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    }

                })
            }
        }
    }

    /**
     * Before the panel appears, text helpers are released, the queued operations are handed with
     * the adapter to processOperations, and the canvas is redrawn.
     */
    override fun showWithCallback(onShowAnimationEnd: ((Int) -> Unit)?) {
        renderContent?.let { content ->
            textUtils?.releaseAll()
            historyManager.processOperations(content, adapter)
            content.refreshViewHost()
        }

        super.showWithCallback(onShowAnimationEnd)
    }

    override fun hideWithCallback(onHideAnimationEnd: ((Int) -> Unit)?) {
        // Runs only when something was recorded: the queue is released, an undo event is posted
        // for draftTag, and a group bitmap delegate in slot 0 gets its callback invoked.
        if (historyList.isNotEmpty()) {
            historyManager.releaseAll()
            draftTag?.let {
                EventBus.pushUndoEvent.post(it)
            }
            renderContent?.layers?.getOrNull(0)?.let {
                it.delegateInstance?.let {
                    if (it is GroupBitmapLayerDelegate) {
                        it.callback?.invoke(it)
                    }
                }
            }
        }
        // The adapter drops its list, and then the render listener is told the current selection
        // again before the base hide runs.
        adapter?.setNewInstance(null)

        renderContent?.let { parent ->
            parent.renderListener?.onLayerSelected(parent, parent.currentLayer)
        }

        super.hideWithCallback(onHideAnimationEnd)
    }
}
