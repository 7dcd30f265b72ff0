/*
 * Keeps a batch of image items and a current index, shares one preview state among lazily built
 * Erase and Background controllers, and exports each item as a bitmap. The controllers are cached
 * in a map keyed by ControllerType and all wrap the same MyPreviewState. A caller pushes fresh
 * inputs through update(), which forwards them to the shared state, resets erase when leaving that
 * mode, prepares the newly chosen controller and fires a listener when anything visible changed.
 * Undo and redo act on the item at batchIndex, while saveBitmap walks the batch by its own
 * processedCount, which also drives progress and hasNext; resetProcessed restarts that walk.
 */
package com.ralsato.batch.controller

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.collection.mutableScatterMapOf
import androidx.compose.runtime.Stable
import com.ralsato.batch.bean.ItemBatchBean
import com.ralsato.batch.controller.background.BackgroundBean
import com.ralsato.batch.controller.background.BgUtils
import com.ralsato.batch.preview.MyPreviewState
import com.ralsato.batch.preview.PreviewState
import com.ralsato.common_utils.CanvasPool
import com.ralsato.material.bean.toImageSource
import erase.state.EraseUiState
import imagesource.decodeBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ControllerFactory(
    private var hdEnabled: Boolean,
    private var resources: Resources,
    private var batchItems: List<ItemBatchBean>,
    private var batchIndex: Int,
    private var showLoading: (Boolean) -> Unit,
    private var onBatchIndexChange: (Int) -> Unit,
) {
    /**
     * Counts the items saveBitmap has attempted, successful or not, and is independent of
     * batchIndex.
     */
    var processedCount = 0
    /**
     * Handed to the erase controller as its edit-completed callback; null until the first
     * update().
     */
    private var onDone: (() -> Unit)? = null

    /**
     * Cache so each controller type is built once; None maps to the shared previewState.
     */
    private val previewStates = mutableScatterMapOf<ControllerType, PreviewState>()
    private var controllerType = ControllerType.None
    /**
     * The single state object that every controller built by getController wraps.
     */
    private val previewState: MyPreviewState = MyPreviewState(
        hdEnabled,
        resources,
        batchItems,
        batchIndex,
        showLoading,
        onBatchIndexChange,
    )

    /**
     * Must stay below the previewStates and previewState initializers, since Kotlin runs
     * initializers in order and both would still be null here otherwise.
     */
    init {
        previewStates[controllerType] = previewState
    }

    /**
     * Shared across exports; the xfermode is put on the paint only for the masking draw in
     * saveBitmap.
     */
    private val xfermode by lazy { createXfermode() }
    private val paint by lazy { createPaint() }

    private companion object {
        /**
         * SRC_IN keeps source pixels only where the destination already has alpha, so drawing the
         * source image onto an edited bitmap masks it by that bitmap's alpha.
         */
        fun createXfermode() = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        fun createPaint() = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    }

    val progress: Int
        get() {
            // An empty batch reports 100 rather than dividing by zero.
            if (batchItems.isEmpty()) return 100
            // Integer division, e.g. 3 of 7 processed gives 300 / 7 = 42; coerceIn caps the value
            // when processedCount runs past the size.
            val value = processedCount * 100 / batchItems.size
            return value.coerceIn(0, 100)
        }

    fun update(
        resources: Resources,
        batchItems: List<ItemBatchBean>,
        batchIndex: Int,
        controllerType: ControllerType,
        onDone: (() -> Unit)?,
        showLoading: (Boolean) -> Unit,
        onBatchIndexChange: (Int) -> Unit,
    ) {
        val isBatchIndexChange = this.batchIndex != batchIndex
        // Resources are compared by identity, the item list by equals.
        val isRefreshPreview = this.resources !== resources
                || this.batchItems != batchItems
                || isBatchIndexChange
                || this.controllerType != controllerType
        // Captured before the fields are overwritten so mode transitions can be detected below.
        val prevControllerType = this.controllerType
        this.resources = resources
        this.batchItems = batchItems
        this.batchIndex = batchIndex
        this.controllerType = controllerType
        this.onDone = onDone
        this.showLoading = showLoading
        this.onBatchIndexChange = onBatchIndexChange

        // The erase controller's callback is also refreshed on every call, but only if that
        // controller already exists or is created here.
        previewState.update(
            resources,
            batchItems,
            batchIndex,
            showLoading,
            onBatchIndexChange
        )

        (getController(ControllerType.Erase) as? EraseController)
            ?.setOnEditCompleted(onDone)

        // Reads the map directly so an erase controller is not created just to be reset.
        if (prevControllerType == ControllerType.Erase && controllerType != ControllerType.Erase) {
            (previewStates[ControllerType.Erase] as? EraseController)
                ?.resetState()
        }

        // Preparation runs on entering a mode or on moving to another item while staying in it.
        if (prevControllerType != controllerType || isBatchIndexChange) {
            when (controllerType) {
                ControllerType.Erase -> {
                    (getController(ControllerType.Erase) as? EraseController)
                        ?.prepareEdit()
                }

                ControllerType.Background -> {
                    (getController(ControllerType.Background) as? BgController)
                        ?.refreshSelection()
                }

                else -> Unit
            }
        }

        if (isRefreshPreview) {
            // Only the controller for the current type is notified.
            getController(controllerType).fireListener()
        }
    }

    fun setEraseUiState(eraseUiState: EraseUiState) {
        (getController(ControllerType.Erase) as? EraseController)
            ?.updateUiState(eraseUiState)
    }

    fun canRedo(): Boolean {
        // An out-of-range index yields false instead of throwing.
        return batchItems.getOrNull(batchIndex)
            ?.canRedo() == true
    }

    fun isEraseReady(): Boolean {
        // True only when the erase controller reports canRedo; the call creates that controller if
        // it is missing.
        return (getController(ControllerType.Erase) as? EraseController)?.canRedo() == true
    }

    fun canUndo(): Boolean {
        return batchItems.getOrNull(batchIndex)
            ?.canUndo() == true
    }

    fun hasEraseChanges(): Boolean {
        // The erase controller's canUndo, with false if the cast fails.
        return (getController(ControllerType.Erase) as? EraseController)?.canUndo() ?: false
    }

    @Stable
    fun getController(controllerType: ControllerType): PreviewState {
        return previewStates[controllerType]
            ?: when (controllerType) {
                ControllerType.Erase -> EraseController(previewState)
                    .also { it.setOnEditCompleted(onDone) }

                ControllerType.Background -> BgController(previewState)
                else -> previewState
            }.also {
                previewStates[controllerType] = it
            }
    }

    fun getCurrentItemOrNull(): ItemBatchBean? {
        return batchItems.getOrNull(batchIndex)
    }

    // 是否存在下一个批次图片
    fun hasNext(): Boolean {
        // Uses processedCount, not batchIndex: with 5 items and 4 processed, 5 < 5 is false.
        return processedCount + 1 < batchItems.size
    }

    fun stopPreview() {
        // Notifies the shared state directly, whatever controller is active.
        previewState.fireListener()
    }

    fun setBackground(itemBean: BackgroundBean) {
        (getController(ControllerType.Background) as? BgController)
            ?.applyBackgroundToItems(itemBean)
    }

    suspend fun undoBatchItem(): Boolean {
        // Returns false when the index is out of range; listeners are posted only after a
        // successful undo.
        val batchItemBean = batchItems.getOrNull(batchIndex)
            ?: return false

        val isSuccess = batchItemBean.undo()
        if (isSuccess) {
            getController(controllerType).postListener()
        }
        return isSuccess
    }

    fun refreshPreview() {
        previewState.postListener()
    }

    /** Redraws the preview with the current item's new picture and ends the loading its caller showed. */
    fun refresh() {
        refreshPreview()
        showLoading(false)
    }

    suspend fun redoBatchItem(): Boolean {
        // Same flow as undoBatchItem, using the item's redo.
        val batchItemBean = batchItems.getOrNull(batchIndex)
            ?: return false

        val isSuccess = batchItemBean.redo()
        if (isSuccess) {
            getController(controllerType).postListener()
        }
        return isSuccess
    }

    /**
     * Maps to the erase controller's undo, creating the controller if needed.
     */
    fun clearErase() {
        (getController(ControllerType.Erase) as? EraseController)?.undo()
    }

    /**
     * Maps to the erase controller's redo.
     */
    fun applyErase() {
        (getController(ControllerType.Erase) as? EraseController)?.redo()
    }

    /**
     * Exports the item at processedCount on the IO dispatcher; any exception becomes null through
     * runCatching, and the counter advances either way, so repeated calls walk the batch.
     */
    suspend fun saveBitmap(isHd: Boolean): Bitmap? {
        val bitmap = runCatching {
            withContext(Dispatchers.IO) {
                val batchBean = batchItems.getOrNull(processedCount)
                if (batchBean == null) {
                    // Past the end the counter is set to the size and then incremented once more
                    // below; progress stays capped at 100.
                    processedCount = batchItems.size
                    return@withContext null
                }
                // Sources no larger than 1024 on both sides take the normal path below. Larger
                // ones are rebuilt at the decoded source size.
                val isLargeHd = isHd && run {
                    val imageSource = batchBean.srcImageBean.toImageSource()
                        ?: return@withContext null

                    val point = imageSource.size()
                    // Example: a 1200x800 source is large, a 1024x1024 one is not.
                    !(point.x <= 1024 && point.y <= 1024)
                }
                if (isLargeHd) {

                    val imageSource0 = batchBean.srcImageBean.toImageSource()
                        ?: return@withContext null

                    // 与原图一样大小
                    val imageBean0 = imageSource0.decodeBitmap()
                        ?: return@withContext null

                    val currentBitmap = batchBean.getCurrentBitmap()
                        ?: return@withContext null

                    // The edited bitmap is stretched to the source size, e.g. 512x512 to
                    // 2048x2048, so the full-size source can then be masked by its alpha.
                    val targetBitmap = Bitmap.createScaledBitmap(
                        currentBitmap,
                        imageBean0.width,
                        imageBean0.height,
                        true
                    )
                    val canvas = CanvasPool.obtainCanvas()
                    canvas.setBitmap(targetBitmap)
                    paint.xfermode = xfermode
                    canvas.drawBitmap(imageBean0, 0.0f, 0.0f, paint)
                    // Cleared because the paint is shared and the background draws must composite
                    // normally.
                    paint.xfermode = null
                    // The decoded source is not used after the masking draw, so it is recycled
                    // here.
                    imageBean0.recycle()
                    CanvasPool.releaseCanvas(canvas)

                    // Without a background the masked bitmap is returned as is.
                    val bg = batchBean.backgroundBean
                        ?: return@withContext targetBitmap

                    val color = bg.color
                    // A color whose int value is 0 is treated as no background.
                    if (color?.toInt() == 0) {
                        return@withContext targetBitmap
                    }

                    val out = Bitmap.createBitmap(
                        targetBitmap.width,
                        targetBitmap.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas1 = CanvasPool.obtainCanvas()
                    canvas1.setBitmap(out)

                    // A color fills the whole output; otherwise the background image is stretched
                    // to the output size through dst.
                    if (color != null) {
                        canvas1.drawColor(color)
                        canvas1.drawBitmap(targetBitmap, 0f, 0f, paint)
                    } else {
                        val bgBitmap = BgUtils.loadBg(bg)
                            ?: return@withContext targetBitmap.also { CanvasPool.releaseCanvas(canvas1) }
                        val dst = RectF(0f, 0f, out.width.toFloat(), out.height.toFloat())

                        canvas1.drawBitmap(bgBitmap, null, dst, paint)
                        canvas1.drawBitmap(targetBitmap, 0f, 0f, paint)
                    }
                    CanvasPool.releaseCanvas(canvas1)

                    out
                } else {
                    val currentBitmap = batchBean.getCurrentBitmap()
                        ?: return@withContext null

                    val bg = batchBean.backgroundBean
                        ?: return@withContext currentBitmap

                    val color = bg.color
                    if (color?.toInt() == 0) {
                        return@withContext currentBitmap
                    }

                    // Clears any xfermode left on the shared paint so the draws below use plain
                    // source-over.
                    paint.xfermode = null
                    val out = Bitmap.createBitmap(
                        currentBitmap.width,
                        currentBitmap.height,
                        Bitmap.Config.ARGB_8888
                    )

                    val canvas = CanvasPool.obtainCanvas()

                    canvas.setBitmap(out)

                    if (color != null) {
                        canvas.drawColor(color)
                        canvas.drawBitmap(currentBitmap, 0f, 0f, paint)
                    } else {
                        val bgBitmap = BgUtils.loadBg(bg)
                            ?: return@withContext currentBitmap.also { CanvasPool.releaseCanvas(canvas) }
                        val dst = RectF(0f, 0f, out.width.toFloat(), out.height.toFloat())

                        canvas.drawBitmap(bgBitmap, null, dst, paint)
                        canvas.drawBitmap(currentBitmap, 0f, 0f, paint)
                    }
                    CanvasPool.releaseCanvas(canvas)

                    out
                }
            }
        }.getOrNull()

        // Advanced after success, failure or exception alike.
        processedCount += 1
        return bitmap
    }

    fun resetProcessed() {
        // Call before a new export pass so saveBitmap starts again from the first item.
        processedCount = 0
    }

    /**
     * Sets applyToAll on the background controller, building it if it does not exist yet.
     */
    fun setBackgroundFlag(isApply: Boolean) {
        (getController(ControllerType.Background) as? BgController)
            ?.applyToAll = isApply
    }
}
