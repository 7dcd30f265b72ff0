/*
 * Works out how the crop canvas state follows a change of canvas size. A uniform scale plus a
 * translation is derived that fits and centers the old size, or an old crop rectangle, inside the
 * new one, and null is returned when no mapping applies. mapCanvasResizeState runs that transform
 * over every matrix and rectangle of a CanvasResizeState. Separate helpers pick a layout action
 * from the previous and new sizes, and build a resize commit whose eliminate height is 15% of the
 * canvas height.
 */
package com.ralbenex.newcrop.ui.crop

import androidx.compose.ui.geometry.Size
import kotlin.math.min

fun calculateCanvasResizeEliminateHeight(size: Size): Float {
    return size.height * 0.15f
}

// Fits the old size into the new one, keeping it centered.
fun calculateCanvasResizeTransform(
    oldSize: Size,
    newSize: Size,
): CanvasResizeTransform? {
    // Any non-positive dimension yields null, so mapCanvasResizeState also returns null and no
    // state is mapped.
    if (oldSize.width <= 0f || oldSize.height <= 0f || newSize.width <= 0f || newSize.height <= 0f) {
        return null
    }
    // An unchanged size needs no transform.
    if (oldSize == newSize) {
        return null
    }
    // The smaller ratio makes the old area fit inside the new one; fitting 100x200 into 300x300
    // gives scale 1.5, translateX 150-75=75 and translateY 150-150=0.
    val scale = min(newSize.width / oldSize.width, newSize.height / oldSize.height)
    if (!scale.isFinite() || scale <= 0f) {
        return null
    }
    return CanvasResizeTransform(
        scale = scale,
        translateX = newSize.width / 2f - oldSize.width / 2f * scale,
        translateY = newSize.height / 2f - oldSize.height / 2f * scale,
    )
}

fun calculateCropRectResizeTransform(
    oldRect: CanvasResizeRect,
    targetRect: CanvasResizeRect,
): CanvasResizeTransform? {
    val oldWidth = oldRect.right - oldRect.left
    val oldHeight = oldRect.bottom - oldRect.top
    val newWidth = targetRect.right - targetRect.left
    val newHeight = targetRect.bottom - targetRect.top
    if (!oldRect.isFinitePositive() || !targetRect.isFinitePositive()) {
        return null
    }
    // This uses the same fit rule as the canvas case, but moves the old rect's center onto the
    // target rect's center.
    val scale = min(newWidth / oldWidth, newHeight / oldHeight)
    if (!scale.isFinite() || scale <= 0f) {
        return null
    }
    val oldCenterX = (oldRect.left + oldRect.right) / 2f
    val oldCenterY = (oldRect.top + oldRect.bottom) / 2f
    val newCenterX = (targetRect.left + targetRect.right) / 2f
    val newCenterY = (targetRect.top + targetRect.bottom) / 2f
    return CanvasResizeTransform(
        scale = scale,
        translateX = newCenterX - oldCenterX * scale,
        translateY = newCenterY - oldCenterY * scale,
    )
}

/**
 * Both rects need finite edges and a strictly positive width and height, so the divisions above
 * never divide by zero.
 */
private fun CanvasResizeRect.isFinitePositive(): Boolean {
    return left.isFinite() && top.isFinite() && right.isFinite() && bottom.isFinite() && right > left && bottom > top
}

fun mapCanvasResizeState(
    oldSize: Size,
    newSize: Size,
    state: CanvasResizeState,
): CanvasResizeState? {
    val transform = calculateCanvasResizeTransform(oldSize, newSize) ?: return null
    return transform.mapState(state)
}

fun resolveResizeSourceCropRect(
    cropRect: CanvasResizeRect,
    frameRect: CanvasResizeRect,
    useProjectedSelection: Boolean,
): CanvasResizeRect {
    return if (useProjectedSelection) frameRect else cropRect
}

fun resolveCanvasLayoutAction(
    previousSize: Size,
    newSize: Size,
    hasPendingRestore: Boolean,
): CanvasLayoutAction {
    // A non-finite or non-positive new size produces no action at all.
    if (
        !newSize.width.isFinite() ||
        !newSize.height.isFinite() ||
        newSize.width <= 0f ||
        newSize.height <= 0f
    ) {
        return CanvasLayoutAction.None
    }
    return when {
        // A pending restore or a first layout (previous size Size.Zero) forces Initialize even
        // when the sizes match.
        hasPendingRestore || previousSize == Size.Zero -> CanvasLayoutAction.Initialize
        previousSize == newSize -> CanvasLayoutAction.None
        else -> CanvasLayoutAction.Resize
    }
}

internal fun resolveCanvasResizeCommit(
    canvasSize: Size,
    hasImage: Boolean,
): CanvasResizeCommit? {
    // Without an image nothing is committed.
    if (!hasImage) return null
    return CanvasResizeCommit(
        containerSize = canvasSize,
        eliminateHeight = calculateCanvasResizeEliminateHeight(canvasSize),
    )
}

fun CanvasResizeTransform.mapRect(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
): CanvasResizeRect {
    // The scale is positive, so the mapped top-left stays above and to the left of the mapped
    // bottom-right.
    val topLeft = mapPoint(left, top)
    val bottomRight = mapPoint(right, bottom)
    return CanvasResizeRect(
        left = topLeft.x,
        top = topLeft.y,
        right = bottomRight.x,
        bottom = bottomRight.y,
    )
}

fun CanvasResizeTransform.mapState(state: CanvasResizeState): CanvasResizeState {
    // Every matrix and both rects go through the same transform, which keeps the content and the
    // crop aligned; a null preMatrixValues stays null.
    return CanvasResizeState(
        contentMatrixValues = mapMatrixValues(state.contentMatrixValues),
        initMatrixValues = mapMatrixValues(state.initMatrixValues),
        originalMatrixValues = mapMatrixValues(state.originalMatrixValues),
        preMatrixValues = state.preMatrixValues?.let { mapMatrixValues(it) },
        cropRect = mapRect(
            left = state.cropRect.left,
            top = state.cropRect.top,
            right = state.cropRect.right,
            bottom = state.cropRect.bottom,
        ),
        frameRect = mapRect(
            left = state.frameRect.left,
            top = state.frameRect.top,
            right = state.frameRect.right,
            bottom = state.frameRect.bottom,
        ),
    )
}
