package com.ralsato.batchmatting

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.databinding.DataBindingUtil
import app.undo.TransitionInfo
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.cutout.R
import com.ralsato.cutout.controller.BackgroundControllerBatch
import com.ralsato.cutout.databinding.ActivityBatchMattingBinding
import com.ralsato.batchmatting.adapter.BatchLargeAdapter
import com.ralsato.batchmatting.adapter.BatchMattingAdapter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.ralsato.common_ui.dialog.LoadDialog
import com.ralsato.common_utils.CUtils
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionHistory
import java.io.File

/**
 * The batch matting screen: the thumbnails (batchMattingAdapter), the large pager (largeAdapter,
 * binding.vp2Large) whose layers the batch controllers edit, and the save of every result. The
 * screen's steps live in this package as extension functions (movePageBack, runBatchCrop, ...).
 */
class BatchMattingActivity : BaseActivity() {

    /** What the large pager, the batch controllers and the background controller report */
    interface BatchConvertListener {
        fun onBackgroundUpdated(bean: BackgroundControllerBatch.Bean)
        fun onMattingResult(info: TransitionInfo)
        fun isEditing(): Boolean
        fun onControllerStateChanged(isEdit: Boolean, isDrawing: Boolean)
        fun onEraseRequested()

        // The same events under the names their senders use
        fun onBeanChanged(bean: BackgroundControllerBatch.Bean) = onBackgroundUpdated(bean)
        fun notifyState(isEdit: Boolean, isDrawing: Boolean) = onControllerStateChanged(isEdit, isDrawing)
        fun onRenderChanged(isEdit: Boolean, isDrawing: Boolean) = onControllerStateChanged(isEdit, isDrawing)
        fun onTransitionChanged(info: TransitionInfo?) { if (info != null) onMattingResult(info) }
        fun onRenderEnd() = onControllerStateChanged(false, false)
        fun onRefresh() = onControllerStateChanged(false, false)

        /** One item of the large pager has its result */
        fun finish() {}
    }

    lateinit var binding: ActivityBatchMattingBinding
    lateinit var largeAdapter: BatchLargeAdapter
    lateinit var batchMattingAdapter: BatchMattingAdapter

    val bitmapCache: BitmapCache by lazy { BitmapCache.of("batch_matting") }


    /** Each item's background before the controller opened; restored on cancel */
    val beans = ArrayList<BackgroundControllerBatch.Bean?>()
    val leftBeans = ArrayList<BackgroundControllerBatch.Bean?>()
    val largeBeans = ArrayList<BackgroundControllerBatch.Bean?>()

    /** Runs once the current step ends (runPendingAction) */
    var pendingAction: (() -> Unit)? = null

    private var editing = false
    private var saveCancelled = false
    private var completed = 0
    private var maskCache: Bitmap? = null
    private var result = CompletableDeferred<Bitmap?>()

    override fun getLayoutResId(): Int = 0

    override fun initUi() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_batch_matting)
        binding.activity = this
        binding.lifecycleOwner = this
    }

    fun isEditing(): Boolean = editing

    fun setEditing(value: Boolean) {
        editing = value
    }

    fun isSaveCancelled(): Boolean = saveCancelled

    fun setSaveCancelled(value: Boolean) {
        saveCancelled = value
    }

    fun getTotalCount(): Int = batchMattingAdapter.itemCount

    fun getCompletedCount(): Int = completed

    fun isAllSuccess(): Boolean = completed >= getTotalCount()

    fun cacheMask(mask: Bitmap?) {
        maskCache = mask
    }

    /** Waits for the result of the item being saved; a new wait starts after each result */
    suspend fun awaitResultBitmap(): Bitmap? {
        val bitmap = result.await()
        result = CompletableDeferred()
        return bitmap
    }

    fun handleMattingResult(info: TransitionInfo) {
        completed++
        val bitmap = largeAdapter.currentRenderContent?.resultBitmap
        // A result nobody has taken yet gives way to the newer one.
        if (!result.complete(bitmap)) result = CompletableDeferred(bitmap)
        binding.sivUndo.isEnabled = info.hasUndo()
        binding.sivRedo.isEnabled = info.redoNum > 0
        updateControls()
    }

    fun updateControls() {
        binding.tvSave.isEnabled = completed > 0
    }

    /** Rebinds item [position] of the large pager */
    fun reloadItem(position: Int) {
        largeAdapter.notifyItemChanged(position)
    }

    fun refreshAdapter() {
        batchMattingAdapter.notifyDataSetChanged()
        largeAdapter.notifyDataSetChanged()
    }

    /** Removes the white edge round the mask of item [index] at the seek bar's level, with an undo step */
    suspend fun removeWhiteEdgeAt(index: Int) {
        val layer = largeAdapter.getLayerAt(index) ?: return
        val level = binding.isbRemoveWhiteEdge.progress.toInt()
        val transition = withContext(Dispatchers.IO) {
            val before = layer.resultBitmap
            val mask = layer.getSourceBitmap()
            CUtils.rmwcpp(mask, mask, level, true)
            val transition = TransitionFactory.factory.createMask(before, layer.stackKey, layer.name)
            withContext(Dispatchers.Main) { layer.setMask(mask) }
            transition
        }
        TransitionHistory.getOrCreateStack(layer.stackKey).pushUndo(transition)
        refreshAdapter()
    }

    /** Opens item [index] in the large pager with the erase panel */
    suspend fun eraseItem(index: Int) {
        withContext(Dispatchers.Main) {
            binding.vp2Large.currentItem = index
            editing = true
            binding.ctlEraseStub.viewStub?.inflate()
        }
    }

    companion object {
        /** Decodes a file of the batch, or null when it can't be read */
        @JvmStatic
        fun loadBitmap(context: Context, path: String): Bitmap? =
            if (File(path).exists()) BitmapFactory.decodeFile(path) else null

        @JvmStatic
        fun loadBackgroundBitmap(context: Context, path: String): Bitmap? = loadBitmap(context, path)
    }
}
