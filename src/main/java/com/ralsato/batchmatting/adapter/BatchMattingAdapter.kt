/*
 * Runs cutouts over a list of images one at a time and shows each item's progress in a
 * RecyclerView. start() begins the run through newStart, which decodes one source on an IO
 * coroutine and passes it to ImageDownloader.cutImageDefault. picubSuccess or onCutoutFailed then
 * records the result on the item and calls newStart for the next one. retry re-runs one failed
 * item, and allRetry works through a queue of indexes using picubSuccessRetry and picubFailRetry.
 * Only one cutout runs at a time because every path shares the picubCutoutSrc field, and
 * isRunning, which stop clears, gates each continuation.
 */
package com.ralsato.batchmatting.adapter

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.dialog2.SuperDialog
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.batchmatting.BatchMattingActivity
import com.ralsato.batchmatting.BitmapUtils2
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.net.ImageDownloader
import com.ralsato.common_utils.picub.PicubException
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ItemBatchMattingBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import image.source.ImageSource2
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import functions.Consumer2

/**
 * cutoutSize is the longest edge of the preview bitmap stored on items finished by the main run or
 * by retry; items finished through allRetry are scaled to a fixed 600 instead.
 */
class BatchMattingAdapter(
    private val acticity: AppCompatActivity,
    beans: List<ImageBean>?,
    sources: List<ImageSource2>?,
    private val cutoutSize: Int = 600
) : BaseQuickAdapter<BatchMattingItem, BaseDataBindingHolder<ItemBatchMattingBinding>>(
    R.layout.item_batch_matting
) {
    /**
     * Changed only through setIdle; it becomes true when the main run or the retry queue has
     * nothing left to process.
     */
    var isIdle = false
        private set
    /**
     * Set by start and cleared by stop; the success and failure handlers check it before updating
     * items or moving on.
     */
    private var isRunning = false

    /**
     * Index of the item whose cutout is in progress in the main run; starting at -1 makes the
     * first newStart pick item 0.
     */
    private var currentIndex = -1
    /**
     * Index currently handled by the allRetry queue; -10 is only the value it holds before any
     * queued retry.
     */
    private var retryIndex = -10
    /**
     * Queue read by allRetry; its head is removed before each cutout is requested, so it holds
     * only the indexes still waiting.
     */
    var retryIndexes: MutableList<Int>? = null
        private set
    var retryCallback: RetryCallback? = null
    /**
     * When false, the main success and failure handlers go idle instead of moving on; retry sets
     * it false so a single retried item does not resume the batch.
     */
    private var shouldContinue = true
    /**
     * Decoded source of the cutout in progress, shared by every path; on success it is drawn into
     * the mask and then recycled.
     */
    private lateinit var picubCutoutSrc: Bitmap

    /**
     * Named cache that stores each result mask under a random key; stop clears the instance with
     * the same name.
     */
    private val cacheLazy = lazy {
        BitmapCache.getInstance("Batch_cutout")
    }
    val cache: BitmapCache by cacheLazy

    private val paintLazy = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }
    val paint: Paint by paintLazy

    private val xfermodeLazy = lazy {
        // SRC_IN keeps source pixels only where the destination, the mask, already has alpha, so
        // drawMask turns the mask into the cut-out image.
        PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val xfermode: PorterDuffXfermode by xfermodeLazy

    private val loadingDialogLazy = lazy {
        DialogBuildFactory(acticity).buildMessageDialog("sssssssss")
    }
    val loadingDialog: SuperDialog by loadingDialogLazy

    /**
     * beans take priority over sources, and beans whose toImageSource returns null are dropped; if
     * both are null or empty, no data is set.
     */
    init {
        if (beans?.isNotEmpty() == true) {
            setNewInstance(beans.mapNotNull { it.toImageSource() }
                .map { BatchMattingItem(it) }.toMutableList())
        } else if (sources?.isNotEmpty() == true) {
            setNewInstance(sources.map { BatchMattingItem(it) }.toMutableList())
        }
    }

    /**
     * Failure handler for the main run and for single retries. After stop it only fires and clears
     * any pending retryCallback and leaves the item unchanged.
     */
    private fun onCutoutFailed(e: Throwable?) {

        if (!isRunning) {
            retryCallback?.callback()
            retryCallback = null
            return
        }

        // For PicubException states 3 and 5 the dialog content is replaced with the no-network
        // string before it is shown; other errors only mark the item.
        if (e is PicubException) {
            if (e.state == 3 || e.state == 5) {
                loadingDialog.setContent1Text(
                    acticity.getString(com.ralsato.common_utils.R.string.error_no_network))
                loadingDialog.showSafely()
            }
        }

        // State -1 is the state that convert draws with the retry button.
        getItem(currentIndex).state = -1
        notifyItemChanged(currentIndex)

        // In a batch run the next item starts; after a single retry shouldContinue is false, so
        // the adapter goes idle instead.
        if (shouldContinue) newStart() else setIdle(true)

        retryCallback?.callback()
        retryCallback = null
    }

    /**
     * Success counterpart of onCutoutFailed. The key is a random UUID plus the index, for example
     * ending in _4 for item 4, so repeated cutouts of one item get separate keys.
     */
    private fun picubSuccess(mask: Bitmap) {

        if (!isRunning) {
            retryCallback?.callback()
            retryCallback = null
            return
        }

        GlobalScope.launch(Dispatchers.IO) {
            val cacheKey = UUID.randomUUID().toString() + "_" + currentIndex

            cache.put(cacheKey, mask)

            drawMask(picubCutoutSrc, mask)

            getItem(currentIndex).run {
                maskPath = cacheKey
                // progress holds the mask's longer edge, for example 800 for an 800x600 mask.
                progress = mask.width.coerceAtLeast(mask.height)
                state = 3
                // cropRect is computed from the bitmap scaled to cutoutSize, so the bounds and the
                // stored preview share the same coordinates.
                val cDrawable = with(BitmapUtils2) { mask.scaleBitmap(cutoutSize, false) }
                cropRect = BitmapUtils2.getBoundsRect(cDrawable)
                bitmap = cDrawable
            }
            // The source is recycled only after drawMask has drawn it into the mask.
            picubCutoutSrc.recycle()

            withContext(Dispatchers.Main) {
                // isRunning is checked again on the main thread because stop may have run while
                // the IO work was in progress.
                if (isRunning) {
                    notifyItemChanged(currentIndex)

                    if (shouldContinue) newStart() else setIdle(true)
                }
            }

            // This runs on the IO coroutine after the main-thread block returns, so the callback
            // is not called on the main thread.
            retryCallback?.callback()
            retryCallback = null
        }
    }


    /**
     * Re-runs one item, and only when its state is -1; in any other state it returns without
     * effect. Payload 2 makes the partial convert switch the item to state 2 and show loading.
     * isRunning is not checked here, so after stop the handlers only fire the callback.
     */
    fun retry(index: Int, retryCallback: RetryCallback) {
        getItem(index).run {
            if (state != -1) {
                return
            }
            setIdle(false)
            notifyItemChanged(index, 2)
            currentIndex = index

            GlobalScope.launch(Dispatchers.IO) {
                // A null result marks the item -2 and refreshes it without calling retryCallback.
                val source = source.decodeSquare(1024)
                if (source != null) {

                    // A decoded source larger than 1024 on either edge marks the item as checked.
                    if (source.width > 1024 || source.height > 1024) {
                        checked = true
                    }

                    picubCutoutSrc = source
                    shouldContinue = false
                    this@BatchMattingAdapter.retryCallback = retryCallback
                    // 抠图
                    ImageDownloader.cutImageDefault(
                        source,
                        Consumer2<Bitmap> { picubSuccess(it) },
                        Consumer2<Throwable?> { onCutoutFailed(it) })
                } else {
                    // 源图片解码失败
                    state = -2
                    withContext(Dispatchers.Main) {
                        notifyItemChanged(currentIndex)
                    }
                }
            }
        }
    }

    /**
     * Delegates to BitmapUtils2.scaleBitmap with the given maxSize and isOrigin flag.
     */
    fun cropBitmap(bitmap: Bitmap, maxSize: Int, isOrigin: Boolean = true): Bitmap {
        return with(BitmapUtils2) { bitmap.scaleBitmap(maxSize, isOrigin) }
    }

    /**
     * Draws source onto mask in place, stretched with FILL to the mask's exact size. For example,
     * a 1024x1024 source on a 512x512 mask is drawn at 0.5. The xfermode stays set on the shared
     * paint, and the pooled canvas is released afterwards.
     */
    fun drawMask(source: Bitmap, mask: Bitmap) {
        val canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(mask)
        paint.xfermode = xfermode

        val matrix = Matrix()
        matrix.setRectToRect(source.toRectF(), mask.toRectF(), Matrix.ScaleToFit.FILL)

        canvas.drawBitmap(source, matrix, paint)

        ImageUtils3.releaseCanvas(canvas)
    }

    /**
     * Moves the main run to the next item. It goes idle rather than skipping when the next index
     * is out of range or not in state 0. For example, with 5 items and currentIndex 4, the check 5
     * >= 5 ends the run.
     */
    fun newStart() {
        if (!isRunning) {
            return
        }
        if (currentIndex + 1 < 0 || currentIndex + 1 >= this.itemCount) {
            setIdle(true)
            return
        }
        if (getItem(currentIndex + 1).state != 0) {
            setIdle(true)
            return
        }

        currentIndex++

        GlobalScope.launch(Dispatchers.IO) {
            // currentIndex was incremented on the calling thread before the launch, so this reads
            // the newly selected item.
            val bean = data[currentIndex]
            val source = bean.source.decodeSquare(1024)

            if (source != null && !source.isRecycled) {

                if (source.width > 1024 || source.height > 1024) {
                    bean.checked = true
                }

                picubCutoutSrc = source
                // 抠图
                ImageDownloader.cutImageDefault(
                    source,
                    Consumer2<Bitmap> { picubSuccess(it) },
                    Consumer2<Throwable?> { onCutoutFailed(it) })
            } else {
                // 源图片解码失败
                bean.state = -2
                // A decode failure marks the item -2 and moves straight on to the next one on the
                // main thread.
                withContext(Dispatchers.Main) {
                    notifyItemChanged(currentIndex)
                    newStart()
                }
            }
        }
    }

    /**
     * Failure handler for the allRetry queue: it marks the item -1 and keeps working through the
     * queue while not idle. It does not check isRunning itself, but allRetry returns early once
     * the run is stopped.
     */
    fun picubFailRetry(e: Throwable?) {
        LogUtils.e("LogUtils", "picubFailRetry allRetryIndex:$retryIndex")

        if (e is PicubException) {
            if (e.state == 3 || e.state == 5) {
                loadingDialog.setContent1Text(
                    acticity.getString(com.ralsato.common_utils.R.string.error_no_network))
                loadingDialog.showSafely()
            }
        }

        getItem(retryIndex).state = -1
        notifyItemChanged(retryIndex)

        if (!isIdle) allRetry()
    }

    /**
     * Success handler for the allRetry queue. It follows picubSuccess but uses retryIndex and
     * scales the preview to a fixed 600.
     */
    fun picubSuccessRetry(mask: Bitmap) {
        LogUtils.e("LogUtils", "picubSuccessRetry allRetryIndex:$retryIndex")

        GlobalScope.launch(Dispatchers.IO) {
            val cacheKey = UUID.randomUUID().toString() + "_" + retryIndex

            cache.put(cacheKey, mask)

            drawMask(picubCutoutSrc, mask)

            getItem(retryIndex).run {
                maskPath = cacheKey
                progress = mask.width.coerceAtLeast(mask.height)
                state = 3
                val cDrawable = with(BitmapUtils2) { mask.scaleBitmap(600, false) }
                cropRect = BitmapUtils2.getBoundsRect(cDrawable)
                bitmap = cDrawable
            }
            picubCutoutSrc.recycle()

            withContext(Dispatchers.Main) {
                if (isRunning) {
                    notifyItemChanged(retryIndex)

                    // This continues the queue; allRetry then takes the next head or goes idle
                    // when the queue is empty.
                    if (!isIdle) allRetry()
                }
            }
        }
    }

    /**
     * Only a true value fires readyCallback; setting false is silent.
     */
    fun setIdle(idle: Boolean) {
        isIdle = idle
        if (idle) {
            readyCallback?.invoke()
        }
    }

    var readyCallback: (() -> Unit)? = null

    // 抽取控件显示/隐藏的复用方法
    fun setViewsVisible(show: Boolean, vararg views: View) {
        // Hidden views use GONE, so they take no layout space.
        val visibility = if (show) View.VISIBLE else View.GONE
        views.forEach { it.visibility = visibility }
    }

    fun hideRetry(binding: ItemBatchMattingBinding) {
        setViewsVisible(false, binding.tvRetry)
    }

    fun showLoading(binding: ItemBatchMattingBinding) {
        setViewsVisible(true, binding.loadMask, binding.spinKitView)
    }

    fun hideLoading(binding: ItemBatchMattingBinding) {
        setViewsVisible(false, binding.loadMask, binding.spinKitView)
    }

    fun showCutoutControls(binding: ItemBatchMattingBinding) {
        setViewsVisible(true, binding.bottomMask, binding.ivBrush, binding.tvCutout)
    }

    fun hideCutoutControls(binding: ItemBatchMattingBinding) {
        setViewsVisible(false, binding.bottomMask, binding.ivBrush, binding.tvCutout)
    }

    fun showRetryButton(binding: ItemBatchMattingBinding) {
        setViewsVisible(true, binding.tvRetry)
    }

    /**
     * Full bind: states 0 and 2 show loading, -1 shows the controls and retry, and 3 shows the
     * controls only. Other states such as -2 leave visibility as the reused view last had it.
     */
    override fun convert(
        holder: BaseDataBindingHolder<ItemBatchMattingBinding>,
        item: BatchMattingItem
    ) {
        val binding = holder.dataBinding ?: return

        when (item.state) {
            0, 2 -> {
                showLoading(binding)
                hideCutoutControls(binding)
                hideRetry(binding)
            }

            -1 -> {
                hideLoading(binding)
                showCutoutControls(binding)
                showRetryButton(binding)
            }

            3 -> {
                hideLoading(binding)
                showCutoutControls(binding)
                hideRetry(binding)
            }
        }

        binding.batchMattingView.apply {
            bgBean = item.controllerBean
            // The tag records which item this view is bound to, so the stale-load check below can
            // compare it.
            tag = item
            // Without a background path the item is drawn at once. Otherwise the bitmap is loaded
            // off the main thread, then assigned and the item drawn on the main thread, unless the
            // view was rebound to another item meanwhile.
            if (bgBean?.path.isNullOrEmpty()) {
                item.loadInto(this)
            } else {
                acticity.lifecycleScope.launch(Dispatchers.IO) {
                    val bgPath = bgBean?.path.toString()
                    val bmp = BatchMattingActivity.loadBackgroundBitmap(acticity, bgPath)
                    withContext(Dispatchers.Main) {
                        if (this@apply.tag !== item) return@withContext
                        this@apply.backgroundBitmap = bmp
                        item.loadInto(this@apply)
                    }
                }
            }
        }
    }

    /**
     * Partial bind used with payload 2, which retry and allRetry send. Items in state 0 or -1
     * become 2, and only -1 needs its views switched because state 0 already shows loading. Any
     * non-empty payload then refreshes the background.
     */
    override fun convert(
        holder: BaseDataBindingHolder<ItemBatchMattingBinding>,
        item: BatchMattingItem,
        payloads: List<Any>
    ) {
        if (payloads.isNotEmpty()) {
            when (payloads[0]) {
                2 -> {
                    if (item.state == 0 || item.state == -1) {
                        if (item.state == -1) {
                            holder.dataBinding?.run {
                                showLoading(this)
                                hideCutoutControls(this)
                                hideRetry(this)
                            }
                        }
                        item.state = 2
                    }
                }
            }

            holder.dataBinding?.batchMattingView?.apply {
                bgBean = item.controllerBean
                if (bgBean?.path.isNullOrEmpty()) {
                    invalidate()
                } else {
                    acticity.lifecycleScope.launch(Dispatchers.IO) {
                        val bgPath = bgBean?.path.toString()
                        val bmp = BatchMattingActivity.loadBackgroundBitmap(acticity, bgPath)
                        // Here the bitmap is assigned on the IO coroutine, and only invalidate
                        // runs on the main thread.
                        this@apply.backgroundBitmap = bmp
                        withContext(Dispatchers.Main) {
                            this@apply.invalidate()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when a run actually begins: it is not already running and there is at
     * least one item. currentIndex is not reset, so a later start continues after the last
     * processed index.
     */
    fun start(): Boolean {
        LogUtils.e("test_", "start")
        if (!isRunning && itemCount > 0) {
            isRunning = true
            shouldContinue = true
            // 正式开始
            newStart()
            return true
        }
        return false
    }

    /**
     * Clearing isRunning stops in-progress callbacks from moving on; the named cache is emptied on
     * IO.
     */
    fun stop() {
        isRunning = false
        GlobalScope.launch(Dispatchers.IO) {
            BitmapCache.getInstance("Batch_cutout").clear()
        }
    }

    /**
     * Handles retryIndexes one at a time. Passing a list replaces the queue and sends payload 2
     * for each index, while calling with no argument continues the current queue. An empty queue
     * or an out-of-range head makes the adapter idle.
     */
    fun allRetry(indexes: MutableList<Int>? = null) {
        if (!isRunning) {
            return
        }

        if (indexes != null) {
            // 全部重试
            retryIndexes = indexes
            indexes.forEach {
                notifyItemChanged(it, 2)
            }
        }
        if (retryIndexes == null || retryIndexes!!.size == 0) {
            setIdle(true)
            return
        }

        // The head is read here but removed inside the coroutine on either branch. For example,
        // the queue [2, 5] processes 2, leaves [5], and the next call takes 5.
        retryIndex = retryIndexes?.get(0) ?: 0
        if (retryIndex < 0 || retryIndex >= data.size) {
            setIdle(true)
            return
        }

        setIdle(false)

        GlobalScope.launch(Dispatchers.IO) {
            val bean = data[retryIndex]
            val source = bean.source.decodeSquare(1024)
            if (source == null || source.isRecycled) {
                // 源图片解码失败
                bean.state = -2
                retryIndexes?.removeAt(0)

                withContext(Dispatchers.Main) {
                    notifyItemChanged(retryIndex)
                    allRetry()
                }
            } else {
                if (source.width > 1024 || source.height > 1024) {
                    bean.checked = true
                }

                picubCutoutSrc = source
                retryIndexes?.removeAt(0)
                // 抠图
                ImageDownloader.cutImageDefault(
                    source,
                    Consumer2<Bitmap> { picubSuccessRetry(it) },
                    Consumer2<Throwable?> { picubFailRetry(it) })
            }
        }
    }

    /**
     * Fired when a single retry's cutout succeeds or fails, and then cleared, so each registration
     * runs once.
     */
    interface RetryCallback {
        fun callback()
    }

    /**
     * Rectangle covering the whole bitmap from the origin, used as both rectangles in
     * setRectToRect.
     */
    fun Bitmap.toRectF(): RectF {
        return RectF(0f, 0f, width.toFloat(), height.toFloat())
    }
}
