/*
 * Sizes the crop frame of a MainContent and keeps it consistent with the frame's aspect ratio and
 * the origin size. All state is read or written through the constructor lambdas, so the
 * coordinator holds nothing of its own. Ratio changes go to the content first; its completion
 * callback then reads the target size, shrinks it into the origin with fitInsideOrigin, commits it
 * through updateSize, normalizeSize and commitSize, and repositions. resizePixel also shrinks or
 * reloads the bitmap on the IO dispatcher before that main-thread update.
 */
package com.ralbenex.newcrop.ui.size

import android.graphics.Bitmap
import androidx.compose.ui.unit.IntSize
import com.ralbenex.newcrop.data.CropSize
import com.ralbenex.newcrop.ui.main.MainContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each lambda is called at the moment of use, so every method sees the current content and origin
 * size rather than values captured at construction.
 */
internal class CropSizeCoordinator(
    private val currentContent: () -> MainContent?,
    private val currentOriginSize: () -> IntSize,
    private val bitmapOriginalWidth: () -> Int,
    private val originSizeFor: (MainContent) -> IntSize?,
    private val commitSize: (MainContent, CropSize) -> Unit,
    private val initializeOriginSize: (MainContent, Int, Int) -> Unit,
    private val loadBitmap: suspend (Int, Int) -> Bitmap?,
) {

    /**
     * A zero width divides by zero, which is why updateSize rejects zero edges before calling
     * this.
     */
    fun normalizeSize(width: Int, height: Int): CropSize {
        // Scale up so that neither edge is smaller than 3 pixels.
        var minimumScale = if (width < 3) 3f / width else 1f
        val scaledHeight = height * minimumScale
        // The height check runs after the width scale is applied, so both edges reach at least 3:
        // width 10 and height 1 give 30x3, and width 1 and height 2 give 3x6.
        if (scaledHeight < 3f) minimumScale *= 3 / scaledHeight
        return CropSize(
            width = (width * minimumScale).toInt(),
            height = (height * minimumScale).toInt(),
        )
    }

    /**
     * Commits the normalized size for [content]. When [showTopLayout] is set,
     * the size is only committed while the content is in crop mode.
     */
    fun updateSize(
        content: MainContent? = currentContent(),
        width: Int,
        height: Int,
        showTopLayout: Boolean = false,
    ) {
        // A null content or a zero edge is ignored, and nothing is committed.
        if (content == null || width == 0 || height == 0) return
        if (showTopLayout && !content.isCropMode()) return
        val size = normalizeSize(width = width, height = height)
        commitSize(content, size)
    }

    fun updateRatio(
        content: MainContent? = currentContent(),
        ratio: Float,
        ratioInit: Boolean = true,
        applySize: Boolean = true,
        end: (() -> Unit)? = null,
    ) {
        // A missing content still invokes end, so callers waiting on completion continue.
        if (content == null) return end?.invoke() ?: Unit
        content.ratio = ratio
        content.updateRatio(ratioInit, applySize, end)
        // Redraws after the ratio has been applied to the content.
        content.invalidate()
    }

    fun restoreOrigin(end: (() -> Unit)? = null) {
        val restoredSize = currentOriginSize()
        val width = restoredSize.width
        val height = restoredSize.height
        // The origin size is committed before the ratio, and end is passed only to the ratio
        // update.
        updateSize(
            currentContent(),
            width = width,
            height = height,
        )
        updateRatio(
            content = currentContent(),
            ratio = width.toFloat() / height,
            ratioInit = true,
            applySize = true,
            end = end,
        )
    }

    fun resizeRatio(
        content: MainContent? = currentContent(),
        ratio: Float,
        applySize: Boolean = true,
        end: (() -> Unit)? = null,
    ) {
        if (content == null) return end?.invoke() ?: Unit
        updateRatio(
            content = content,
            ratio = ratio,
            applySize = applySize,
            end = {
                val memberSize = content.getTargetSize()
                val fallbackSize = originSizeFor(content)
                if (memberSize != null && fallbackSize != null) {
                    // Runs after the content has applied the new ratio, so the target size already
                    // reflects it; the fitted size is committed before reposition receives the
                    // caller's end.
                    val fitSize = memberSize.fitInsideOrigin(fallbackSize)
                    updateSize(content, width = fitSize.width, height = fitSize.height)
                    content.reposition(applySize, end)
                } else {
                    // With no target size or no origin size, nothing is resized and only end runs.
                    end?.invoke()
                }
            },
        )
    }

    /**
     * Computes the bitmap size for the requested pixel size on the IO dispatcher,
     * reduces or reloads the bitmap when needed, then updates the frame on the main thread.
     */
    suspend fun resizePixel(
        content: MainContent? = currentContent(),
        width: Float,
        height: Float,
        isAnim: Boolean = true,
        end: (() -> Unit)? = null,
    ) {
        // Unlike resizeRatio, a missing content or origin size returns without invoking end.
        if (content == null) return
        val fallbackSize = originSizeFor(content) ?: return
        withContext(Dispatchers.IO) {
            // With cut false the result covers the requested box at the origin ratio: a 100x100
            // request at ratio 2 gives 200x100.
            val newSize = calculateImageSize(
                newWidth = width,
                newHeight = height,
                ratio = fallbackSize.width.toFloat() / fallbackSize.height,
                cut = false
            )
            val newIntW = newSize.first.toInt()
            val newIntH = newSize.second.toInt()
            // Either edge smaller than the origin makes the existing bitmap reduce in place to the
            // new size.
            if (newIntW < fallbackSize.width || newIntH < fallbackSize.height) {
                initializeOriginSize(content, newIntW, newIntH)
                content.reduceBitmap(newIntW, newIntH)
            } else if (newIntW != bitmapOriginalWidth()) {
                // A bitmap is loaded only when the width differs from the original bitmap width; a
                // null result leaves the origin and bitmap unchanged.
                loadBitmap(newIntW, newIntH)?.let { reducedBitmap ->
                    initializeOriginSize(
                        /* content = */ content,
                        /* width = */ newIntW,
                        /* height = */ newIntH
                    )
                    content.reduceBitmap(reducedBitmap)
                }
            }
            withContext(Dispatchers.Main) {
                updateSize(
                    content,
                    width = width.toInt(),
                    height = height.toInt(),
                )
                // The current content goes through updateRatio, including invalidate. Other
                // content gets its ratio set directly and repositions itself afterwards.
                if (content == currentContent()) {
                    updateRatio(
                        content = content,
                        ratio = width / height,
                        applySize = isAnim,
                        end = { end?.invoke() },
                    )
                } else {
                    content.ratio = width / height
                    content.updateRatio(false, isAnim) {
                        content.reposition(isAnim, end)
                    }
                    content.getTargetSize()
                }
            }
        }
    }

    companion object {

        /**
         * With cut false it returns the smallest size at the given ratio that covers the box, and
         * with cut true the largest that fits inside it. At ratio 2, a 300x100 box gives 300x150
         * uncut and 200x100 cut.
         */
        fun calculateImageSize(
            newWidth: Float,
            newHeight: Float,
            ratio: Float,
            cut: Boolean = false
        ): Pair<Float, Float> {
            val newRatio = newWidth / newHeight
            return if ((cut && newRatio > ratio) || (!cut && newRatio < ratio)) {
                newHeight * ratio to newHeight
            } else {
                newWidth to newWidth / ratio
            }
        }

        /**
         * The width is checked first. If the scaled height still overflows, the height scale
         * replaces it: 400x800 inside 200x200 gives 0.5, then 0.25, so 100x200.
         */
        fun IntSize.fitInsideOrigin(originSize: IntSize): IntSize {
            // Only shrinks: scales the size down until it fits inside originSize.
            val zoomIn = if (width > originSize.width) {
                originSize.width.toFloat() / width
            } else {
                1f
            }
            val resultScale = if ((height * zoomIn) > originSize.height) {
                // Dividing by zoomIn cancels the later multiplication, so the final scale is
                // exactly originSize.height / height.
                originSize.height.toFloat() / height.toFloat() / zoomIn
            } else {
                1f
            } * zoomIn
            return IntSize(
                width = (width * resultScale).toInt(),
                height = (height * resultScale).toInt()
            )
        }

    }

    fun switchManualFrameMode(showMark: Boolean) {
        // Does nothing when there is no current content.
        currentContent()?.changeManualFrameMode(showMark)
    }

    fun resizeCustom(
        content: MainContent? = currentContent(),
        width: Int,
        height: Int,
        autoScale: Boolean = true,
        finalize: Boolean = true,
        end: (() -> Unit)? = null,
    ) {
        // These early returns skip end, unlike resizeRatio's null case.
        if (content == null) return
        if (width == 0 || height == 0) return
        content.ratio = width.toFloat() / height.toFloat()
        content.updateRatioWithTargetSize(
            width,
            height,
            autoScale,
            finalize,
        ) {
            val memberSize = content.getTargetSize()
            if (memberSize == null) {
                end?.invoke()
            } else {
                // Falls back to the current origin size instead of ending, so a target size is
                // always fitted and committed here.
                val fallbackSize = originSizeFor(content)
                    ?: currentOriginSize()
                val fitSize = memberSize.fitInsideOrigin(fallbackSize)
                updateSize(
                    content = content,
                    width = fitSize.width,
                    height = fitSize.height,
                )
                content.reposition(finalize, end)
            }
        }
    }

}
