/*
 * Binds each batch item to a CutoutBatchView in a list. It loads the source image, the cached mask
 * preview and a background built from a color, an image or both onto the view's render layer.
 * Views and layers are kept in maps keyed by adapter position, and currentPosition picks which
 * pair the current accessors, undo and redo act on. Each position's transition stack is keyed by a
 * per-adapter random UUID plus the position, and init seeds one stack per position up to count.
 * Full binds run as coroutines tracked in convertJobs; payload binds, refresh and refreshItems
 * redraw only the background through the refresh extensions.
 */
package com.ralsato.batchmatting.adapter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.render.BaseCutoutLayer
import app.render.path
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.batchmatting.BatchMattingActivity
import com.ralsato.cutout.R
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.cutout.CutoutBatchView
import com.ralsato.cutout.controller.BackgroundControllerBatch
import com.ralsato.cutout.controller.EraseControllerBatch
import com.ralsato.cutout.controller.MoveScaleControllerBatch
import com.ralsato.cutout.databinding.ActivityBatchMattingBinding
import com.ralsato.cutout.transitions.ResetTransition
import com.ralsato.cutout.transitions.TransitionHistory
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * count is read only by init, which seeds that many transition stacks; changing it later does not
 * create more stacks.
 */
class BatchLargeAdapter(
    val activity: AppCompatActivity,
    val DB: ActivityBatchMattingBinding,
    val cacheDiskUtils: BitmapCache,
    var count: Int
) : BaseQuickAdapter<BatchMattingItem, BaseViewHolder>(R.layout.item_batch_large) {

    /**
     * Filled when convert's coroutine runs for a position; a later bind of the same position
     * overwrites the entry, and recycling does not remove it.
     */
    private val cutoutViews = hashMapOf<Int, CutoutBatchView>()

    /**
     * Gets an entry only when the view's renderContent is non-null after loadImage, so a position
     * can be in cutoutViews but missing here.
     */
    private val renderContents = hashMapOf<Int, BaseCutoutLayer>()

    var currentPosition = 0

    var callback: BatchMattingActivity.BatchConvertListener? = null

    /**
     * Null until the holder at currentPosition has been bound by convert.
     */
    val currentCutoutView: CutoutBatchView?
        get() = cutoutViews[currentPosition]

    val currentRenderContent: BaseCutoutLayer?
        get() = renderContents[currentPosition]

    fun getCutoutView(position: Int): CutoutBatchView? {
        return cutoutViews[position]
    }

    fun getRenderContentAt(position: Int): BaseCutoutLayer? {
        return renderContents[position]
    }

    fun getLayerAt(position: Int): BaseCutoutLayer? = getRenderContentAt(position)

    /**
     * Built on first access; convert gives each cutout view its own MoveScaleControllerBatch
     * instead of sharing moveScaleController.
     */
    val backgroundController by lazy { BackgroundControllerBatch(activity, DB, R.string.cutout_background) }

    val moveScaleController by lazy { MoveScaleControllerBatch(activity, DB, R.string.cutout_move_zoom) }

    /**
     * Fixed for the adapter's lifetime, so every key built from it stays stable across binds.
     */
    val uuid by lazy { UUID.randomUUID().toString() }

    /**
     * For example, position 2 gives the UUID followed by "_2", the same key init used to seed that
     * position's stack.
     */
    fun getItemKey(position: Int): String {
        return "${uuid}_$position"
    }

    /**
     * Passing false as the payload routes each call to the payload convert overload, so only the
     * background is redrawn. Only positions with a recorded layer are notified.
     */
    fun refresh() {
        for (content in renderContents) {
            notifyItemChanged(content.key, false)
        }
    }

    /**
     * Returns without calling redoBackCall when no view or layer exists at currentPosition. It
     * reports false when neither the view nor the layer's stack can undo. Otherwise it runs
     * cutoutView.undo on IO, forwards the result to callback and reports true from that IO
     * coroutine.
     */
    fun undo(redoBackCall: (enable: Boolean) -> Unit) {
        val cutoutView = currentCutoutView
        if (cutoutView == null) {
            return
        }
        val renderContent = currentRenderContent
        if (renderContent == null) {
            return
        }
        val stack = TransitionHistory.getOrCreateStack(renderContent.stackKey)
        val transitionInfo = stack.transitionInfo
        // Either source is enough to proceed: the view's own history or the shared stack found by
        // the layer's stackKey.
        if (!(cutoutView.canUndo() || transitionInfo.hasUndo())) {
            redoBackCall.invoke(false)
            return
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val info = cutoutView.undo()
            callback?.onTransitionChanged(info)
            redoBackCall.invoke(true)
        }
    }

    /**
     * Mirrors undo, with canRedo and hasRedo as the gate and cutoutView.redo as the action.
     */
    fun redo(redoBackCall: (enable: Boolean) -> Unit) {
        val cutoutView = currentCutoutView
        if (cutoutView == null) {
            return
        }
        val renderContent = currentRenderContent
        if (renderContent == null) {
            return
        }
        val stack = TransitionHistory.getOrCreateStack(renderContent.stackKey)
        val transitionInfo = stack.transitionInfo
        if (!(cutoutView.canRedo() || transitionInfo.hasRedo())) {
            redoBackCall.invoke(false)
            return
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val info = cutoutView.redo()
            callback?.onTransitionChanged(info)
            redoBackCall.invoke(true)
        }
    }

    /**
     * Seeds stacks for positions 0 until count. For example, count 3 creates keys ending "_0",
     * "_1" and "_2", each with a ResetTransition pushed as its first undo entry. Reading uuid here
     * fixes its value before any bind.
     */
    init {
        for (i in 0 until count) {
            val stackKey = getItemKey(i)
            val stack = TransitionHistory.getOrCreateStack(stackKey)
            stack.pushUndo(ResetTransition())
        }
    }

    private val eraseController by lazy { EraseControllerBatch(activity, DB, R.string.cutout_erase_recovery) }

    val eraseControllerBatch: EraseControllerBatch
        get() = eraseController

    /**
     * Shared by all background draws in this adapter; filtering smooths the background image when
     * it is scaled into the target rect.
     */
    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG) }

    /**
     * Keyed by layoutPosition at bind time; onViewRecycled cancels by the same key.
     */
    private val convertJobs = hashMapOf<Int, Job>()

    fun refreshItems() {
        // The index from withIndex lines up with the position keys of renderContents, and
        // positions without a layer are skipped.
        for ((position, item) in data.withIndex()) {
            val renderContent = renderContents[position] ?: continue
            renderContent.refresh(item, activity, paint)
        }
    }

    /**
     * Full bind on Main: register the view, load the source on IO, record the layer, then load the
     * mask and background in a child IO coroutine. callback.finish is called on each path that
     * reaches the mask step.
     */
    override fun convert(holder: BaseViewHolder, item: BatchMattingItem) {
        val job = activity.lifecycleScope.launch(Dispatchers.Main) {
            val cutoutView = holder.getView<CutoutBatchView>(R.id.cutout_view)
            // The key uses layoutPosition as the coroutine runs, matching the keys init created.
            val stackKey = getItemKey(holder.layoutPosition)
            cutoutViews[holder.layoutPosition] = cutoutView
            withContext(Dispatchers.IO) {
                cutoutView.loadImage(item.source, null, stackKey)
            }
            val renderContent = cutoutView.renderContent
            if (renderContent != null) {
                renderContents[holder.layoutPosition] = renderContent
            }
            if (cutoutView.moveScaleController == null){
                cutoutView.moveScaleController = MoveScaleControllerBatch(activity, DB, R.string.cutout_move_zoom)
            }
            // A pending message is consumed and ends the bind here, so neither the mask nor the
            // background is applied and finish is not called.
            val msg = renderContent?.consumePendingMessage()
            if (msg != null) {
                return@launch
            }
            launch(Dispatchers.IO) {
                // The mask is looked up by maskPath as a string. If it is missing, finish is still
                // signalled and no background is built.
                val bitmap = cacheDiskUtils.get(item.maskPath.toString())
                if (bitmap == null) {
                    callback?.finish()
                    return@launch
                }
                renderContent?.setPreviewBitmap(bitmap)
                withContext(Dispatchers.Main) {
                    // No color and no image means a plain cutout, so crop mode is turned off.
                    if (item.controllerBean?.color == null && item.controllerBean?.path == null) {
                        renderContent?.setCropMode(false)
                        callback?.finish()
                        return@withContext
                    }
                    withContext(Dispatchers.IO) {
                        val canvas = ImageUtils3.obtainCanvas()
                        // The background is sized to the mask bitmap, so a 1080x1440 mask yields a
                        // 1080x1440 background.
                        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                        canvas.setBitmap(result)
                        // The color fills first, and the image is then drawn on top, scaled into
                        // the rect from DrawUtils.getBitmapRect.
                        item.controllerBean?.color?.let { color ->
                            canvas.drawColor(color.toInt())
                        }
                        val path = item.controllerBean?.path
                        if (path.isNullOrEmpty().not()) {
                            val bit = BatchMattingActivity.loadBitmap(
                                activity,
                                path!!
                            )
                            if (bit != null) {
                                canvas.drawBitmap(bit, null, DrawUtils.getBitmapRect(result), paint)
                            }
                        }
                        renderContent?.setBitmap(result)
                        renderContent?.setCropMode(true)
                        callback?.finish()
                    }
                }
            }
        }
        // Replaces any job stored earlier for this position.
        convertJobs[holder.layoutPosition] = job
    }

    /**
     * Payload bind redraws only the background, sized to the layer's bounds, or 100x100 when there
     * is no layer.
     */
    override fun convert(holder: BaseViewHolder, item: BatchMattingItem, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val cutoutView = holder.getView<CutoutBatchView>(R.id.cutout_view)
        val renderContent = cutoutView.renderContent
        if (item.controllerBean?.color == null && item.controllerBean?.path == null) {
            renderContent?.setCropMode(false)
            renderContent?.pauseController()
            return
        }

        val canvas = ImageUtils3.obtainCanvas()
        val result = Bitmap.createBitmap(
            renderContent?.boundsWidth?.toInt() ?: 100,
            renderContent?.boundsHeight?.toInt() ?: 100,
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(result)
        // The color case is applied at once on the calling thread. If an image path exists, the
        // same bitmap is drawn over again on IO and applied a second time.
        item.controllerBean?.color?.let { color ->
            canvas.drawColor(color.toInt())
            renderContent?.setBitmap(result)
            renderContent?.setCropMode(true)
            renderContent?.pauseController()
        }
        val path = item.controllerBean?.path
        // Null or empty path ends the bind after the color step, or with nothing applied if no
        // color was set.
        if (path.isNullOrEmpty()) {
            return
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val bit = BatchMattingActivity.loadBitmap(
                activity,
                path
            )
            if (bit != null) {
                canvas.drawBitmap(bit, null, DrawUtils.getBitmapRect(result), paint)
            }
            renderContent?.setBitmap(result)
            renderContent?.setCropMode(true)
            renderContent?.pauseController()
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Cancels the bind coroutine for the holder's position so a recycled view does not receive
        // a late result.
        convertJobs[holder.layoutPosition]?.cancel()
    }

    companion object {

        /** Draws the background [bean] onto [layer] (BatchBgTransition's undo and redo) */
        fun drawBean(layer: BaseCutoutLayer, bean: BackgroundControllerBatch.Bean, paint: Paint) = layer.refresh(bean, paint)

        /** Applies [item]'s background to [layer] */
        fun bindItem(layer: BaseCutoutLayer, item: BatchMattingItem, activity: AppCompatActivity, cache: BitmapCache) =
            layer.refresh(item, activity, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))

        /**
         * With no color and no path, it only leaves crop mode. Otherwise it fills a bounds-sized
         * bitmap with the color, records the bean and applies the bitmap at once. When a path is
         * set, it loads the image later and applies the bitmap again. The controller is paused in
         * both cases.
         */
        fun BaseCutoutLayer.refresh(item: BackgroundControllerBatch.Bean, paint: Paint) {
            if (item.color == null && item.path == null) {
                setCropMode(false)
            } else {
                val canvas = ImageUtils3.obtainCanvas()
                val result = Bitmap.createBitmap(
                    boundsWidth.toInt(),
                    boundsHeight.toInt(),
                    Bitmap.Config.ARGB_8888
                )
                canvas.setBitmap(result)
                item.color?.let { color ->
                    canvas.drawColor(color.toInt())
                }
                val path = item.path
                if (!path.isNullOrEmpty()) {
                    // Not tied to any activity lifecycle, so it uses the application context; the
                    // second setBitmap happens only if the image loads.
                    GlobalScope.launch(Dispatchers.IO) {
                        val bit = BatchMattingActivity.loadBitmap(
                            BaseApp.getContext(),
                            path
                        )
                        if (bit != null) {
                            Canvas(result).drawBitmap(bit, null, DrawUtils.getBitmapRect(result), paint)
                            setBitmap(result)
                        }
                    }
                }
                batchBean = item
                setBitmap(result)
                setCropMode(true)
            }
            pauseController()
        }

        /**
         * 加载背景的公共方法
         */
        fun BaseCutoutLayer.refresh(
            item: BatchMattingItem,
            activity: AppCompatActivity,
            paint: Paint
        ) {
            // Same composition as the Bean overload, but the whole drawing runs on IO in the
            // activity's lifecycle scope. batchBean, the bitmap, crop mode and the paused
            // controller are set only after the image has been drawn.
            if (item.controllerBean?.color == null && item.controllerBean?.path == null) {
                setCropMode(false)
                pauseController()
                return
            }
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val canvas = ImageUtils3.obtainCanvas()
                val result = Bitmap.createBitmap(
                    boundsWidth.toInt(),
                    boundsHeight.toInt(),
                    Bitmap.Config.ARGB_8888
                )
                canvas.setBitmap(result)
                item.controllerBean?.color?.let { color ->
                    canvas.drawColor(color.toInt())
                }
                val path = item.controllerBean?.path
                if (!path.isNullOrEmpty()) {
                    val bit = BatchMattingActivity.loadBitmap(
                        activity,
                        path
                    )
                    if (bit != null) {
                        canvas.drawBitmap(bit, null, DrawUtils.getBitmapRect(result), paint)
                    }
                }
                batchBean = item.controllerBean
                setBitmap(result)
                setCropMode(true)
                pauseController()
            }
        }
    }
}
