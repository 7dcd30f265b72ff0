/*
 * Draws each batch item's background and bitmap in the preview, and edits backgrounds as a session
 * that can be kept or rolled back. A draw pass centers each item's bitmap and fills its bounds
 * with a background color or image. When an image is missing, it asks BgUtils to load it and
 * redraws when the result arrives. Selecting an item or applying a background stores a copy of
 * that item's background and matrix, keyed by item id, the first time in a session only.
 * addEndCallback puts those copies back, while removeEndCallback records changed backgrounds on
 * the undo stack; both end in reset, which empties the saved state for the next session.
 */
package com.ralsato.batch.controller

import android.graphics.Canvas
import android.graphics.Matrix
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.node.DelegatingNode
import com.blankj.utilcode.util.LogUtils
import com.ralsato.batch.bean.BackgroundEntry
import com.ralsato.batch.bean.ItemBatchBean
import com.ralsato.batch.controller.background.BackgroundBean
import com.ralsato.batch.controller.background.BgUtils
import com.ralsato.batch.preview.MyPreviewState
import com.ralsato.batch.preview.PreviewStateWrapper
import kotlinx.coroutines.CoroutineScope

class BgController(private val previewState: MyPreviewState) : PreviewStateWrapper(previewState) {
    private var coroutineScope: CoroutineScope? = null
    /**
     * Pre-session backgrounds per item id; a stored null means the item had no background, which
     * containsKey still tells apart from an item that was never saved.
     */
    private val originalBackgrounds = mutableMapOf<Long, BackgroundBean?>()
    /**
     * Copies of each item's matrix taken at its first save, restored by addEndCallback.
     */
    private val originalMatrices = mutableMapOf<Long, Matrix>()

    /**
     * Id of the last selected item, so refreshSelection fires the listener only when the selection
     * changes.
     */
    private var lastItemId: Long? = null
    private var backgroundSnapshot: BackgroundBean? = null
    /**
     * When true, applyBackgroundToItems changes every batch item; otherwise it changes only the
     * item at currentIndex.
     */
    var applyToAll: Boolean = false
    /**
     * Set by applyBackgroundToItems; removeEndCallback writes undo entries only when it is true.
     */
    private var hasEdits: Boolean = false

    /**
     * Sets the shared background paint to the bean's color if it has one, to white for an
     * image-only bean, and leaves it unchanged otherwise.
     */
    private fun setupPaint(bgBean: BackgroundBean?) {
        if (bgBean != null) {
            if (bgBean.color != null) {
                previewState.backgroundPaint.color = bgBean.color
            } else if (bgBean.imageUrl != null) {
                previewState.backgroundPaint.color = android.graphics.Color.WHITE
            }
        }
    }

    private fun drawItem(canvas: Canvas, bean: ItemBatchBean) {
        val bitmap = bean.getCurrentBitmap() ?: return
        val matrix = bean.bitmapMatrix

        val save = canvas.save()

        // The item matrix is applied before both background and bitmap, so they move and scale
        // together.
        canvas.concat(matrix)
        try {
            // Centers the bitmap in the preview: with a preview width of 1080 and a bitmap 800
            // wide, offsetX is 140.
            val offsetX =
                (previewState.size.width - bitmap.width) / 2f
            val offsetY =
                (previewState.size.height - bitmap.height) / 2f

            // bitmapBounds is the centered bitmap's rectangle, so the background covers exactly
            // the area under the bitmap.
            previewState.bitmapBounds.set(offsetX, offsetY, offsetX + bitmap.width, offsetY + bitmap.height)

            bean.backgroundBean?.let { bgBean ->
                setupPaint(bgBean)
                if (null != bgBean.color) {
                    canvas.drawRect(
                        previewState.bitmapBounds,
                        previewState.backgroundPaint
                    )
                } else {
                    val bgBitmap = bgBean.bgBitmap
                    if (bgBitmap != null && !bgBitmap.isRecycled) {
                        // A null source rect draws the whole cached image stretched into
                        // bitmapBounds.
                        canvas.drawBitmap(
                            bgBitmap,
                            null,
                            previewState.bitmapBounds,
                            previewState.bitmapPaint
                        )
                    } else {
                        // No usable cached image, so one is requested; the callback stores it or
                        // clears the cache, ignores results for another id, and then asks for a
                        // redraw.
                        BgUtils.requestBitmap(bean.id, bgBean) { id, bitmap ->
                            if (bean.id == id) {
                                if (null == bitmap) {
                                    bgBean.setBgBitmapToNull(id)
                                } else {
                                    bgBean.setBgBitmap(bitmap)
                                }
                            }
                            postListener()
                        }
                    }
                }
            }

            // Drawn last so the bitmap sits on top of its background.
            canvas.drawBitmap(bitmap, offsetX, offsetY, previewState.bitmapPaint)
        } finally {
            // Runs in finally so the concatenated matrix does not carry over to the next item,
            // even if drawing throws.
            canvas.restoreToCount(save)
        }
    }

    /**
     * Draws each sliding item through drawItem, then draws the arrows on top.
     */
    override fun DrawScope.draw() {
        val nativeCanvas = drawContext.canvas.nativeCanvas
        previewState.drawSlidingItems(nativeCanvas) { canvas, bean ->
            drawItem(canvas, bean)
        }
        previewState.drawArrows(nativeCanvas)
    }

    override fun attachNode(node: DelegatingNode) {
        super.attachNode(node)
        coroutineScope = node.coroutineScope
    }

    override fun detachNode(node: DelegatingNode) {
        super.detachNode(node)
        coroutineScope = null
    }

    override fun addEndCallback(endCallback: () -> Unit) {
        // Rolls back only items saved in this session, and restores a copy so the saved original
        // is not shared with the item.
        previewState.batchItems.forEach { bean ->
            if (originalBackgrounds.containsKey(bean.id)) {
                val backgroundBean = bean.backgroundBean
                LogUtils.e("test__", "onCancel", backgroundBean, originalBackgrounds[bean.id]?.copy())
                bean.backgroundBean = originalBackgrounds[bean.id]?.copy()
            }
            originalMatrices[bean.id]?.let { originalMatrix ->
                bean.bitmapMatrix.set(originalMatrix)
            }
        }
        reset()
        fireListener()
    }

    override fun removeEndCallback(endCallback: () -> Unit) {
        // If nothing was applied this session, no undo entry is written.
        if (hasEdits) {
            previewState.batchItems.forEach { bean ->
                if (originalBackgrounds.containsKey(bean.id)) {
                    // Data-class equality compares only constructor fields, so a background that
                    // differs only by its cached bitmap counts as unchanged.
                    if (bean.backgroundBean != originalBackgrounds[bean.id]) {
                        // A new undo entry invalidates the redo history, so the redo stack is
                        // cleared.
                        bean.undoStackAdd(BackgroundEntry(bean.backgroundBean?.copy()))
                        bean.redoStackClear()
                    }
                }
            }
        }
        reset()
    }


    private fun saveOriginal(bean: ItemBatchBean) {
        // Only the first save per id is kept, so later selections or applies cannot overwrite the
        // pre-session state.
        if (!originalBackgrounds.containsKey(bean.id)) {
            originalBackgrounds[bean.id] = bean.backgroundBean?.copy()
        }
        if (!originalMatrices.containsKey(bean.id)) {
            originalMatrices[bean.id] = Matrix(bean.bitmapMatrix)
        }
    }

    private fun applyBackground(
        bean: ItemBatchBean,
        backgroundBean: BackgroundBean
    ) {
        // Equal backgrounds are skipped, which keeps any bitmap already cached on the item.
        if (bean.backgroundBean == backgroundBean) return
        // The copy holds no cached bitmap, so the next draw requests the image again.
        bean.backgroundBean = backgroundBean.copy()
    }

    /**
     * Saves the current item's originals before anything edits it; an out-of-range currentIndex
     * does nothing.
     */
    fun refreshSelection() {
        previewState.batchItems.getOrNull(previewState.currentIndex)?.let { bean ->
            saveOriginal(bean)
            val selectedId = bean.id
            if (lastItemId == null || lastItemId != selectedId) {
                lastItemId = bean.id
                fireListener()
            }
        }
    }

    fun applyBackgroundToItems(backgroundBean: BackgroundBean) {
        // Makes sure the current item's originals are saved and the listener is notified before
        // the change.
        refreshSelection()
        backgroundSnapshot = backgroundBean.copy()
        hasEdits = true
        if (applyToAll) {
            previewState.batchItems.forEach { bean ->
                saveOriginal(bean)
                applyBackground(bean, backgroundBean)
            }
        } else {
            previewState.batchItems.getOrNull(previewState.currentIndex)?.let { bean ->
                saveOriginal(bean)
                applyBackground(bean, backgroundBean)
            }
        }

        postListener()
    }


    fun reset() {
        originalBackgrounds.clear()
        originalMatrices.clear()
        lastItemId = null
        backgroundSnapshot = null
        hasEdits = false
        // Drops every item's cached background image and passes its id to BgUtils.removeBean.
        previewState.batchItems.forEach { bean ->
            bean.backgroundBean?.setBgBitmapToNull(bean.id)
        }
    }
}
