/*
 * Keeps one batch image's editing state: the decoded source, the current cutout result, an
 * optional background, an invert-selection flag and undo/redo stacks. Cutout results go into
 * BatchCutoutUtils.cache under random UUID names, and EraseStackBean entries on the undo stack
 * refer to them by name, so getCurrentBitmap rebuilds the visible bitmap from the newest such
 * entry. undo and redo move entries between the two stacks, then restoreFromUndoStack reloads the
 * background and the bitmap. The source is decoded lazily and shared, and callers that pass
 * copy=true get their own copy.
 */
package com.ralsato.batch.bean

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.annotation.Keep
import com.ralsato.batch.controller.background.BackgroundBean
import com.ralsato.batch.controller.background.BgUtils
import com.ralsato.batch.utils.BatchCutoutUtils
import com.ralsato.common_utils.BitmapMutabilityHelper
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import com.ralsato.toolkit.Toolkit
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Keep
data class ItemBatchBean(
    val id: Long = System.currentTimeMillis(),
    var state: ItemBatchState,
    val srcImageBean: ImageBean,
    var backgroundBean: BackgroundBean? = null,
    private var isInvertSelection: Boolean = false,
    private val undoStack: MutableList<BatchStackItem> = mutableListOf(),
    private val redoStack: MutableList<BatchStackItem> = mutableListOf(),
) {
    /**
     * Declared in the body, so these are left out of equals, hashCode and copy, and a copied bean
     * starts with both null; copy does pass along the same undo and redo list objects.
     */
    private var currentBitmap: Bitmap? = null
    private var srcBitmap: Bitmap? = null

    fun isInvertSelection(): Boolean = isInvertSelection

    fun canRedo() = redoStack.isNotEmpty()

    /**
     * Needs more than one entry, so undo never removes the bottom entry, which stays as the base
     * state.
     */
    fun canUndo() = undoStack.size > 1

    fun getCurrentBitmapName(): String? {
        val stackBean =
            undoStack.asReversed().filterIsInstance<EraseStackBean>().firstOrNull()
        return stackBean?.bitmapName
    }

    fun getCurrentBitmap(): Bitmap? {
        if (currentBitmap != null && !currentBitmap!!.isRecycled) return currentBitmap

        val bitmapName = getCurrentBitmapName()
        // With no erase entry this starts from a source copy, so the inversion below may recycle
        // src without touching the shared source.
        currentBitmap = if (bitmapName.isNullOrEmpty()) {
            getSrcBitmap(true)
        } else {
            BatchCutoutUtils.cache.get(bitmapName)
        }
        // 反选
        if (isInvertSelection) {
            val src = currentBitmap ?: return null
            val srcBitmap = getSrcBitmap(true) ?: return src
            val maskBitmap = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ALPHA_8)
            Toolkit.invertMask(srcBitmap, src, maskBitmap)
            // The cutout result is recycled once the mask is built, and the source copy with the
            // mask drawn over it becomes the current bitmap.
            src.recycle()
            val canvas = ImageUtils3.obtainCanvas()
            canvas.setBitmap(srcBitmap)
            val paint = BatchCutoutUtils.getDstOutPaint()
            canvas.drawBitmap(maskBitmap, 0f, 0f, paint)
            paint.xfermode = null
            maskBitmap.recycle()
            ImageUtils3.releaseCanvas(canvas)
            currentBitmap = srcBitmap
        }
        currentBitmap = BitmapMutabilityHelper.INSTANCE.ensureMutable(currentBitmap)
        return currentBitmap
    }

    fun setCurrentBitmap(currentBitmap: Bitmap?) {
        val old = this.currentBitmap
        // Recycle the replaced bitmap unless it is the shared source bitmap
        if (old !== currentBitmap && old !== srcBitmap && old != null) {
            old.takeIf { !it.isRecycled }?.recycle()
        }
        this.currentBitmap = currentBitmap
    }

    /**
     * After this, the next getCurrentBitmap or getSrcBitmap decodes again.
     */
    fun recycleCurrentBitmap() {
        currentBitmap?.takeIf { !it.isRecycled }?.recycle()
        currentBitmap = null
        srcBitmap?.takeIf { !it.isRecycled }?.recycle()
        srcBitmap = null
        backgroundBean?.setBgBitmapToNull(id)
    }

    fun resetZoom() {
        bitmapMatrix.reset()
    }

    suspend fun undo(): Boolean {
        if (!canUndo()) return false
        // Example: undo [A, B] and redo [] become undo [A] and redo [B], then state is rebuilt
        // from A.
        val previous = undoStack.removeAt(undoStack.lastIndex)
        redoStack.add(previous)
        restoreFromUndoStack(true)
        return true
    }

    suspend fun redo(): Boolean {
        // On an empty stack lastIndex is -1, so this yields null and redo reports false.
        val next = redoStack.removeAtOrNull(redoStack.lastIndex) ?: return false
        undoStack.add(next)
        restoreFromUndoStack(true)
        return true
    }

    fun undoStackAdd(value: BatchStackItem) {
        undoStack.add(value)
    }

    fun redoStackClear() {
        redoStack.clear()
    }

    suspend fun setCurrentBitmapAndStackStorage(bitmap: Bitmap?) {
        // Null or recycled input leaves both stacks untouched.
        if (bitmap == null) return
        if (bitmap.isRecycled) return
        val bitmapName = UUID.randomUUID().toString()
        if (!isInvertSelection()) {
            BatchCutoutUtils.cache.put(bitmapName, bitmap)
        } else {
            // 反选, 对结果反选
            val invertSelectionBitmap =
                BatchCutoutUtils.getInvertSelectionBitmap(bitmap, getSrcBitmap(false))
            BatchCutoutUtils.cache.put(bitmapName, invertSelectionBitmap)
        }
        undoStack.add(EraseStackBean(bitmapName))
        // A new edit drops every redo entry.
        redoStack.clear()
        currentBitmap = bitmap
    }

    suspend fun invertSelectionToggle(currentBitmap: Bitmap) {
        isInvertSelection = !isInvertSelection
        this.currentBitmap = currentBitmap
        // The bitmap is cached under a fresh name that is never pushed onto the undo stack.
        withContext(Dispatchers.IO) {
            val uuid = UUID.randomUUID().toString()
            BatchCutoutUtils.cache.put(uuid, currentBitmap)
        }
    }

    private suspend fun restoreFromUndoStack(refreshCurrentBitmap: Boolean) {
        // Clears the current bitmap first so that the rebuild below reads the restored stack.
        setCurrentBitmap(null)
        // Uses a copy of the newest background entry's background, or null if the stack holds
        // none.
        backgroundBean = undoStack.asReversed()
            .filterIsInstance<BackgroundEntry>()
            .firstOrNull()
            ?.getBackground()
            ?.myCopy()
        // 清除内存
        BgUtils.removeBean(id)
        backgroundBean?.let { bg ->
            if (bg.bgBitmap == null || bg.bgBitmap!!.isRecycled) {
                // Reloads the background bitmap only when it is missing or recycled.
                val bitmap = BgUtils.loadBg(bg)
                bitmap?.let { bg.setBgBitmap(it) }
            }
        }
        if (refreshCurrentBitmap) {
            getCurrentBitmap()
        }
    }

    private fun <T> MutableList<T>.removeAtOrNull(index: Int): T? =
        if (index >= 0 && index < size) removeAt(index) else null

    fun getSrcBitmap(copy: Boolean): Bitmap? {
        // Decodes once and reuses the result until it is recycled.
        if (srcBitmap == null || srcBitmap!!.isRecycled) srcBitmap =
            srcImageBean.toImageSource()?.decodeSquare(1024)
        return if (copy) {
            // The copy is mutable ARGB_8888 and belongs to the caller.
            srcBitmap?.copy(Bitmap.Config.ARGB_8888, true)
        } else {
            srcBitmap
        }
    }

    /**
     * Reset to identity by resetZoom, and like the bitmaps it is outside equals and copy.
     */
    val bitmapMatrix: Matrix = Matrix()
}
