/*
 * Shows one batch item at a time on a Compose draw node, with left and right arrow images to step
 * through the list and pinch, rotate and pan gestures that edit the shown item's matrix. A tap on
 * an arrow calls move, which sets up a two-item slide, loads the next background off the main
 * thread, frees bitmaps far from the new index, then runs animateSlide. While the slide runs, draw
 * asks drawSlidingItems to paint both items offset by slideProgress. drawArrows also records the
 * arrow hit rectangles that the tap handler reads, so taps are tested against the last drawn
 * frame. Moves need an attached node, because they run in its coroutine scope.
 */
package com.ralsato.batch.preview

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.view.Gravity
import android.view.animation.DecelerateInterpolator

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.unit.IntSize

import com.ralbenex.newcrop.R
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.batch.bean.ItemBatchBean
import com.ralsato.batch.controller.background.BgUtils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the list, the current index and the slide state; the two callbacks report loading and
 * index changes to the caller.
 */
class MyPreviewState(
    var compact: Boolean,
    resources: Resources,
    batchItems: List<ItemBatchBean>,
    currentIndex: Int,
    private var showLoading: (Boolean) -> Unit,
    private var onBatchIndexChange: (Int) -> Unit,

    ) : BasePreviewState() {

    var batchItems = batchItems
        private set
    var currentIndex = currentIndex
        private set
    var resources = resources
        private set

    val bitmapPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }

    /**
     * Reused by drawItemContent each frame as the centered, untransformed rectangle of the item
     * bitmap.
     */
    var bitmapBounds = RectF(0f, 0f, 100f, 100f)

    val leftArrowBitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.ic_batch_left)
    }
    val rightArrowBitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.ic_batch_right)
    }

    val backgroundPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply { color = Color.TRANSPARENT }
    }
    var size = IntSize(100, 100)
        private set
    /**
     * Hit areas for taps, set only while drawing; an empty rect matches no point, which turns the
     * arrow off.
     */
    private val leftArrowBounds = RectF()
    private val rightArrowBounds = RectF()


    /**
     * Indices of the two items in a slide, -1 when no slide is set up.
     */
    private var outgoingIndex = -1
    private var incomingIndex = -1
    /**
     * Runs from 0 at the start of a slide to 1 at its end; 1 when idle.
     */
    private var slideProgress = 1f

    /**
     * Read once at construction, so later changes to compact leave the arrow size as it was.
     */
    private val arrowWidth = if (compact) 30f else 40f
    private val arrowHeight = if (compact) 50f else 66f




    private val toastUtils by lazy {
        ToastUtils().apply {
            setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER, 0, 0)
        }
    }


    /**
     * Uptime of the last accepted arrow tap, used to drop taps that come less than 300 ms after
     * it.
     */
    private var lastMoveTime = 0L
    private var slideAnimator: ValueAnimator? = null
    /**
     * -1 when moving to the previous item, 1 when moving to the next.
     */
    private var slideDirection = 0
    private var isSliding = false
    private var moveJob: Job? = null

    /**
     * Kept so move can launch work in the node's coroutine scope; null while detached.
     */
    var delegatedNode: DelegatingNode? = null

    override fun detachNode(node: DelegatingNode) {
        super.detachNode(node)
        delegatedNode = null
    }
    override fun attachNode(node: DelegatingNode) {
        super.attachNode(node)
        delegatedNode = node
    }

    /**
     * Runs two gesture readers at once in the same scope: the launched one handles arrow taps, the
     * other handles transform gestures.
     */
    override suspend fun PointerInputScope.invoke() {
        coroutineScope {
            launch(Dispatchers.Unconfined) {
                this@invoke.awaitEachGesture {
                    // Requiring an unconsumed down and consuming it stops another handler from
                    // claiming the same press.
                    val firstDown = awaitFirstDown(requireUnconsumed = true)
                    firstDown.consume()

                    val in_Left_Arrow = leftArrowBounds.contains(firstDown.position.x, firstDown.position.y)
                    val in_Right_Arrow = rightArrowBounds.contains(firstDown.position.x, firstDown.position.y)
                    // Presses outside both arrows end this gesture here.
                    if (!in_Left_Arrow && !in_Right_Arrow) return@awaitEachGesture

                    // Counts as a click only if, within 200 ms, a single pointer with the same id
                    // is released without moving past touch slop; a timeout gives null, which the
                    // == true check turns into false.
                    val clickSuccess = withTimeoutOrNull(200) {
                        var event = awaitPointerEvent()
                        while (true) {
                            when {
                                event.changes.size != 1 -> return@withTimeoutOrNull false
                                event.changes.first().id != firstDown.id -> return@withTimeoutOrNull false
                                (event.changes.first().position - firstDown.position).getDistance() > viewConfiguration.touchSlop -> return@withTimeoutOrNull false
                                event.changes.first().pressed -> event = awaitPointerEvent()
                                else -> return@withTimeoutOrNull true
                            }
                        }
                    } == true

                    if (!clickSuccess) return@awaitEachGesture
                    val nowTime = SystemClock.uptimeMillis()
                    if (nowTime - this@MyPreviewState.lastMoveTime < 300) return@awaitEachGesture
                    this@MyPreviewState.lastMoveTime = nowTime
                    // When a press falls inside both rects, the left arrow wins, since only the
                    // left flag is passed.
                    move(in_Left_Arrow)
                    fireListener()
                }
            }
            // Post-concatenates onto the current item's matrix, so each step scales and rotates
            // about the gesture centroid and then pans in screen space.
            this@invoke.detectTransformGestures { centroid, pan, gestureZoom, gestureRotate ->
                val currentBatchBean = batchItems.getOrNull(currentIndex) ?: return@detectTransformGestures
                with(currentBatchBean) {
                    bitmapMatrix.postScale(gestureZoom, gestureZoom, centroid.x, centroid.y)
                    bitmapMatrix.postRotate(gestureRotate, centroid.x, centroid.y)
                    bitmapMatrix.postTranslate(pan.x, pan.y)
                }
                fireListener()
            }
        }
    }

    /**
     * While a slide runs, the outgoing item moves off by slideDirection * width * progress and the
     * incoming item comes in from the other side. For example, with width 1000, direction 1 and
     * progress 0.25, outgoing is drawn at x = -250 and incoming at x = 750.
     */
    fun drawSlidingItems(canvas: Canvas, drawItem: (Canvas, ItemBatchBean) -> Unit) {
        val current = batchItems.getOrNull(currentIndex) ?: return
        if (!isSliding) {
            drawItem(canvas, current)
            return
        }

        batchItems.getOrNull(outgoingIndex)?.let { outgoing ->
            val translationX = -slideDirection * size.width * slideProgress
            // Save and restore keep each translation local to one item, even when drawItem throws.
            val outgoingSaved = canvas.save()
            canvas.translate(translationX, 0f)
            try {
                drawItem(canvas, outgoing)
            } finally {
                canvas.restoreToCount(outgoingSaved)
            }
        }

        batchItems.getOrNull(incomingIndex)?.let { incoming ->
            val translationX = slideDirection * size.width * (1f - slideProgress)
            val incomingSaved = canvas.save()
            canvas.translate(translationX, 0f)
            try {
                drawItem(canvas, incoming)
            } finally {
                canvas.restoreToCount(incomingSaved)
            }
        }
    }

    /**
     * Sizes are in dp scaled by density. For example, compact at density 2 gives 60 by 100 px
     * arrows, 12 px from the edge and centered vertically.
     */
    fun drawArrows(nativeCanvas: Canvas) {
        if (batchItems.size <= 1) {
            leftArrowBounds.setEmpty()
            rightArrowBounds.setEmpty()
            return
        }
        val leftBitmap = leftArrowBitmap ?: return
        val rightBitmap = rightArrowBitmap ?: return
        val scale = resources.displayMetrics.density
        val arrowWidth = arrowWidth * scale
        val arrowHeight = arrowHeight * scale
        val rightOffset = 6f * scale
        val arrowTop = (size.height - arrowHeight) / 2f
        val arrowBottom = arrowTop + arrowHeight

        // The left arrow is shown only when there is a previous item, and the right arrow only
        // when there is a next one.
        if (currentIndex > 0) {
            leftArrowBounds.set(
                rightOffset,
                arrowTop,
                rightOffset + arrowWidth,
                arrowBottom
            )
            nativeCanvas.drawBitmap(
                leftBitmap,
                null,
                leftArrowBounds,
                bitmapPaint
            )
        } else {
            leftArrowBounds.setEmpty()
        }

        if (currentIndex < batchItems.size - 1) {
            rightArrowBounds.set(
                size.width - rightOffset - arrowWidth,
                arrowTop,
                size.width - rightOffset,
                arrowBottom
            )
            nativeCanvas.drawBitmap(
                rightBitmap,
                null,
                rightArrowBounds,
                bitmapPaint
            )
        } else {
            rightArrowBounds.setEmpty()
        }
    }

    /**
     * Ignores calls while an earlier move job is active. If no node is attached, nothing is
     * launched and moveJob becomes null.
     */
    fun move(isLeft: Boolean) {
        val job = moveJob
        if (job != null && job.isActive) return
        moveJob = delegatedNode?.coroutineScope?.launch(Dispatchers.Main) {
            if (isSliding) return@launch
            val nextIndex = if (isLeft) currentIndex - 1 else currentIndex + 1
            if (nextIndex !in batchItems.indices) return@launch
            val nextBackgroundBean = batchItems.getOrNull(nextIndex)?.backgroundBean
            val imageUrl = nextBackgroundBean?.imageUrl
            // Loading is shown only when the next item has a background URL and
            // BgUtils.evictDiskCache returns false.
            if (nextBackgroundBean != null && !imageUrl.isNullOrEmpty()) {
                if (!BgUtils.evictDiskCache(nextBackgroundBean)) {
                    showLoading(true)
                }
            }
            // The slide state is set with progress 0 before the index changes, so the first frame
            // shows the old item in place and the new one just off screen.
            outgoingIndex = currentIndex
            incomingIndex = nextIndex
            slideDirection = if (isLeft) -1 else 1
            slideProgress = 0f
            isSliding = true
            fireListener()
            currentIndex = nextIndex
            onBatchIndexChange(nextIndex)

            try {
            // On the IO dispatcher, loads the new background if it is missing or recycled, reads
            // the bitmaps of the item before, at and after the new index, and recycles the current
            // bitmap of every other item.
            withContext(Dispatchers.IO) {
                batchItems.getOrNull(nextIndex)?.backgroundBean?.apply {
                    if (bgBitmap == null || bgBitmap?.isRecycled == true) {
                        BgUtils.loadBg(this)
                    }
                }

                val previousPreload = batchItems.getOrNull(currentIndex - 1)?.getCurrentBitmap()
                val currentPreload = batchItems.getOrNull(currentIndex)?.getCurrentBitmap()
                val nextPreload = batchItems.getOrNull(currentIndex + 1)?.getCurrentBitmap()
                batchItems.forEachIndexed { index, bean ->
                    if (index < currentIndex - 1||index > currentIndex+1) {
                        bean.recycleCurrentBitmap()
                    }
                }
            }
            } catch (e: CancellationException) {
                isSliding = false
                outgoingIndex = -1
                incomingIndex = -1
                slideProgress = 1f
                showLoading(false)
                fireListener()
                throw e
            }
            toastUtils.show("${nextIndex + 1}/${batchItems.size}")
            showLoading(false)
            animateSlide()
        }
    }

    /**
     * Runs slideProgress from 0 to 1 over 220 ms, slowing near the end, and notifies on every
     * frame.
     */
    private fun animateSlide() {
        // On Android, cancelling an animator also calls its end listener, so an older slide
        // finishes its cleanup before the new one starts.
        slideAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 220L
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit


            // Ends the slide and clears the background bitmap of every item except the current
            // one.
            override fun onAnimationEnd(animation: Animator) {
                isSliding = false
                outgoingIndex = -1
                incomingIndex = -1
                slideProgress = 1f
                batchItems.forEachIndexed { index, bean ->
                    if (index != currentIndex) {
                        bean.backgroundBean?.setBgBitmapToNull(bean.id)
                    }

                }
                fireListener()
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animator.addUpdateListener {
            slideProgress = it.animatedValue as Float
           fireListener()
        }
        animator.start()
        slideAnimator = animator
    }

    /** Replaces the data and callbacks the preview works on. */
    fun update(
        resources: Resources,
        batchItems: List<ItemBatchBean>,
        currentIndex: Int,
        showLoading: (Boolean) -> Unit,
        onBatchIndexChange: (Int) -> Unit,
    ) {
        this.resources = resources
        this.batchItems = batchItems
        this.currentIndex = currentIndex
        this.showLoading = showLoading
        this.onBatchIndexChange = onBatchIndexChange
    }


    /**
     * Arrows are drawn after the items, so they stay on top and their hit rects match this frame.
     */
    override fun DrawScope.draw() {
        val nativeCanvas = drawContext.canvas.nativeCanvas

        drawSlidingItems(nativeCanvas) { canvas, batchBean ->
            drawItemContent(canvas, batchBean)
        }
        drawArrows(nativeCanvas)
    }

    override fun onSizeChanged(newSize: IntSize) {
        if (size == newSize) {
            return
        }
        size = newSize
        fireListener()
    }

    /**
     * Both overrides only cancel any pending move; the given callback is not stored.
     */
    override fun addEndCallback(endCallback: () -> Unit) {
        moveJob?.cancel()
        moveJob = null
    }

    override fun removeEndCallback(endCallback: () -> Unit) {
        moveJob?.cancel()
        moveJob = null
    }

    /**
     * Centers the item bitmap in the view and then applies the item's matrix. For example, view
     * 1000x800 and bitmap 600x400 give left 200 and top 200.
     */
    private fun drawItemContent(canvas: Canvas, batchBean: ItemBatchBean) {
        val currentBitmap = batchBean.getCurrentBitmap() ?: return
        val drawMatrix = batchBean.bitmapMatrix
        val saved = canvas.save()
        canvas.concat(drawMatrix)
        try {
            val left = (size.width - currentBitmap.width) / 2f
            val top = (size.height - currentBitmap.height) / 2f
            bitmapBounds.apply {
                set(left, top, left + currentBitmap.width, top + currentBitmap.height)
            }
            // A background color takes precedence over a background bitmap, and both fill the same
            // rect as the item bitmap, drawn beneath it.
            val bgColor  = batchBean.backgroundBean?.color
            if (bgColor != null) {
                backgroundPaint.color = bgColor
                canvas.drawRect(bitmapBounds, backgroundPaint)
            } else {
                val bgBitmap =batchBean.backgroundBean?.bgBitmap
                if (bgBitmap!= null&& !bgBitmap.isRecycled) {
                    canvas.drawBitmap(bgBitmap, null, bitmapBounds, bitmapPaint)
                } else {
                    // If there is no usable background bitmap, one is requested asynchronously;
                    // the result is stored only when the returned id matches this item, and null
                    // clears it.
                    BgUtils.requestBitmap(batchBean.id, batchBean.backgroundBean, onSuccess = {id, bitmap ->
                        if (batchBean.id == id) {
                            if (bitmap==null) {
                                batchBean.backgroundBean?.setBgBitmapToNull(id)
                            } else {
                                batchBean.backgroundBean?.setBgBitmap(bitmap)
                            }

                        }
                        postListener()
                    })
                }

            }
            canvas.drawBitmap(currentBitmap, left, top, bitmapPaint)


        } finally {
            canvas.restoreToCount(saved)
        }
    }


}
