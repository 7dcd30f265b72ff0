/*
 * Shows images as a horizontal chain of CropHandleItem nodes, with a text tip node at each end,
 * and handles moving, deleting, clipping and splicing them. Each node is linked to its neighbours
 * through prev/next, and itemNodesH holds the same nodes in chain order; the code keeps the two in
 * step. addImages and clearAll prepare nodes on the IO dispatcher and then swap the list and lay
 * it out on the main dispatcher. Touch gestures go either to the clip module or to the fling
 * module. onDraw paints the module layers below and above the node chain, and the clipping flag
 * blocks changes to clip mode.
 */
package com.ralsato.longpictures.fragment.edit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.R
import com.ralsato.longpictures.fragment.edit.module.ClipModule
import com.ralsato.longpictures.fragment.edit.module.ClipModuleH
import com.ralsato.longpictures.fragment.edit.module.LordeVoHorizontalFlingHandler
import com.ralsato.longpictures.fragment.edit.module.TouchHandler
import app.lordevo.text.CropHandleItem
import app.lordevo.text.TextItem2
import drawable.arrow.ArrowDrawable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LordeVoStitchingViewH @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), EditController {

    companion object {
        /**
         * Dashes are 10dp long with 4dp gaps, starting at phase 0.
         */
        private fun createDashEffect() = DashPathEffect(
            floatArrayOf(SizeUtils.dp2px(10f).toFloat(), SizeUtils.dp2px(4f).toFloat()), 0f
        )

        /**
         * Returns null when the resource cannot be loaded. Otherwise the bounds are set to
         * 15x11dp, and SRC_IN tinting keeps only the icon's shape and paints it white.
         */
        private fun createSubmitDrawable(context: Context): Drawable? {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_white_submit)?.apply {
                setBounds(0, 0, SizeUtils.dp2px(15f), SizeUtils.dp2px(11f))
                colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            } ?: return null
            return drawable
        }

        private fun createPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            strokeWidth = SizeUtils.sp2px(1f).toFloat()
        }

        fun createMoveScaleModule(host: LordeVoStitchingViewH): LordeVoHorizontalFlingHandler =
            LordeVoHorizontalFlingHandler(host)

        fun createClipModule(host: LordeVoStitchingViewH): ClipModuleH {
            return ClipModuleH(host)
        }

        /**
         * Android round-rect radii arrays hold eight values, as x/y pairs per corner in the order
         * top-left, top-right, bottom-right, bottom-left. Here only the bottom-right and
         * bottom-left corners get the radius.
         */
        fun createTopRadii(host: LordeVoStitchingViewH): FloatArray {
            return floatArrayOf(
                0f, 0f, 0f, 0f,
                host.radius, host.radius, host.radius, host.radius,
            )
        }

        /**
         * Rounds the top-left and bottom-left corners only.
         */
        fun createRightRadii(host: LordeVoStitchingViewH): FloatArray {
            return floatArrayOf(
                host.radius, host.radius, 0f, 0f,
                0f, 0f, host.radius, host.radius,
            )
        }

        /**
         * Rounds the top-right and bottom-right corners only.
         */
        fun createLeftRadii(host: LordeVoStitchingViewH): FloatArray {
            return floatArrayOf(
                0f, 0f, host.radius, host.radius,
                host.radius, host.radius, 0f, 0f,
            )
        }

        /**
         * Rounds the top-left and top-right corners only.
         */
        fun createBottomRadii(host: LordeVoStitchingViewH): FloatArray {
            return floatArrayOf(
                host.radius, host.radius, host.radius, host.radius,
                0f, 0f, 0f, 0f,
            )
        }

        fun createPenDrawable(context: Context): Drawable? =
            ContextCompat.getDrawable(context, R.drawable.ic_pen)?.apply {
                val size = SizeUtils.dp2px(16f)
                setBounds(0, 0, size, size)
            }

        fun createTextHeight(host: LordeVoStitchingViewH) =
            host.resources.getDimensionPixelSize(com.ralsato.common_ui.R.dimen.dp_30)

        /**
         * The first two hex digits, CC, are the alpha, so the colour is partly transparent.
         */
        private fun createButtonColor() = Color.parseColor("#CCB25EFF")

        fun createItemList() = mutableListOf<CropHandleItem>()

        private fun createRadius(): Float = SizeUtils.dp2px(11f).toFloat()
    }

    /** Index 0 of [itemNodesH] is the left tip node, so image indices are shifted by one */
    override fun delete(bottom: Int) {
        // Valid image indices run from 0 to size-3, because the list also holds two tips. For
        // example, with size 5 (three images), 0..2 is accepted, and 2 removes list index 3, the
        // last image before the right tip.
        if (bottom < 0 || bottom >= itemNodesH.size - 2) return
        itemNodesH.removeAt(bottom + 1).delete()
    }

    override fun move(from: Int, to: Int) {
        // Both indices must be image indices. With lastIndex 4 that means 0..2. First the node's
        // moveTo is given the target node and whether it moves toward the front. Then the list
        // entry is moved so the list order follows.
        if (from in 0..itemNodesH.lastIndex - 2 && to in 0..itemNodesH.lastIndex - 2) {
            itemNodesH[from + 1].moveTo(itemNodesH[to + 1], from > to)
            val node = itemNodesH.removeAt(from + 1)
            itemNodesH.add(to + 1, node)
        }
    }

    /**
     * Counts the two tip nodes as well, so after addImages this is the image count plus two.
     */
    override fun getImageSize(): Int = itemNodesH.size

    /**
     * Both modules are created on first use, which is the first touch or draw at the latest.
     */
    private val moveScaleModule by lazy { createMoveScaleModule(this) }

    private val clipModule: ClipModuleH by lazy { createClipModule(this) }

    internal var onClipModuleListener: ClipModule.ClipStateListener?
        get() = clipModule.clipCallback
        set(value) {
            clipModule.clipCallback = value
        }

    /** Item nodes, with a tip node at each end */
    val itemNodesH: MutableList<CropHandleItem> by lazy { createItemList() }

    val firstItem: CropHandleItem?
        inline get() = itemNodesH.firstOrNull()

    val lastItem: CropHandleItem?
        inline get() = itemNodesH.lastOrNull()

    val path by lazy { Path() }

    /**
     * The JvmName annotations keep the generated accessors from clashing on the JVM with the
     * getClipping() override below.
     */
    @get:JvmName("clippingState") @set:JvmName("clippingState")
    var clipping = false

    override fun getClipping() = clipping

    /**
     * Renamed for the same reason as clipping. The private setter means only setClipMode changes
     * the value.
     */
    @get:JvmName("clipModeState")
    var clipMode = false
        private set

    override fun getClipMode() = clipMode

    val radius by lazy { createRadius() }
    val leftRadii by lazy { createLeftRadii(this) }
    val topRadii by lazy { createTopRadii(this) }
    val rightRadii by lazy { createRightRadii(this) }
    val bottomRadii by lazy { createBottomRadii(this) }

    val buttonColor by lazy { createButtonColor() }

    val penDrawable by lazy { createPenDrawable(context) }

    val hookDrawable by lazy { createSubmitDrawable(context) }

    /**
     * Bounds of the whole chain, tips included. alignFirstItem and updateRanges set it.
     */
    val drawRange = RectF()

    /**
     * drawRange with the two tip widths removed, so it covers the images only.
     */
    val itemRange = RectF()

    val showCenteredRectF = RectF()

    /**
     * Reading clipModule here makes the lazy clip module get created while the view is being
     * constructed.
     */
    private val clipModuleH: ClipModuleH = clipModule

    @JvmField
    var useCachedRange = true

    val textHeight by lazy { createTextHeight(this) }

    val effects: PathEffect by lazy { createDashEffect() }

    private val paint by lazy { createPaint() }

    fun resetClipModule() {
        clipModule.pauseAnimator()
    }

    override suspend fun addImages(addImageList: List<ImageParcelable>) {
        // An empty list leaves the current nodes as they are.
        if (addImageList.isEmpty()) return
        val nodes = mutableListOf<CropHandleItem>()
        // Nodes are collected in a local list, so itemNodesH stays unchanged until the main-thread
        // step swaps it.
        withContext(Dispatchers.IO) {
            val leftTip = TextItem2(
                this@LordeVoStitchingViewH,
                context.getString(R.string.label_left_clip_tip)
            )
            var current: CropHandleItem = leftTip
            // Uses the view's current size, which may be 0 before layout. onSizeChanged sizes
            // every node again later.
            leftTip.setSize(width, height)
            current.setHandleVisible(clipMode)
            nodes += current
            val bitmapList = addImageList
            for (i in bitmapList.indices) {
                // If an image throws while its node is built or its size is loaded, the error is
                // logged and the image is skipped. current stays on the previous node, so the
                // chain links past the failed image.
                try {
                    val imageSrc = bitmapList[i]
                    val node = CropHandleItem(this@LordeVoStitchingViewH, imageSrc, null, current)
                    node.loadImageSize()
                    nodes += node
                    node.setSize(width, height)
                    current.next = node
                    current = node
                } catch (e: Exception) {
                    LogUtils.e("test_", e)
                }
            }
            val rightTip = TextItem2(
                this@LordeVoStitchingViewH,
                context.getString(R.string.label_right_clip_tip)
            )
            // If every image failed, the right tip links directly to the left tip.
            current.next = rightTip
            rightTip.prev = current
            rightTip.setSize(width, height)
            nodes += rightTip
        }
        // The list is replaced in one step on the main thread, then aligned and redrawn.
        withContext(Dispatchers.Main) {
            itemNodesH.clear()
            itemNodesH.addAll(nodes)

            alignFirstItem()

            invalidate()
        }
    }

    /**
     * Inserts the images before the right tip node, which is moved back to the end.
     */
    override fun removeImages(images: Collection<ImageParcelable>) {
        // last is the node before the right tip, and beforeRight is normally the right tip itself.
        // With an empty list both are null, and the new nodes are simply appended.
        var last: CropHandleItem? = lastItem?.prev
        val beforeRight: CropHandleItem? = last?.next
        if (beforeRight != null) {
            // The tip is taken off the end so new nodes are appended in front of it.
            itemNodesH.removeAt(itemNodesH.lastIndex)
        }
        for (image in images) {
            val new = CropHandleItem(this, image, null, last)
            itemNodesH += new
            new.setSize(width, height)
            // New nodes show or hide their handles to match the current clip mode.
            new.setHandleVisible(clipMode)
            last?.next = new
            last = new
        }
        // The right tip is linked after the last new node and added back at the end of the list.
        last?.next = beforeRight
        beforeRight?.prev = last
        if (beforeRight != null)
            itemNodesH += beforeRight
    }

    /**
     * @param value [clipMode]
     * @return true 正常处理了 false 裁切动画没有完成, [clipMode] 没有改变状态
     */
    override fun setClipMode(value: Boolean): Boolean {
        if (clipping) return false
        clipMode = value
        // If one node throws, the rest are skipped without notice, but the method still redraws
        // and returns true.
        try {
            for (node in itemNodesH) node.setHandleVisible(value)
        } catch (e: Exception) {
        }
        invalidate()
        return true
    }

    /**
     * @see [SplicingUtilsH.automaticSplicing]
     */
    override suspend fun commitEdits() {
        try {
            // With no nodes, the whole method returns before shifting or redrawing.
            SplicingUtilsH.automaticSplicing(firstItem ?: return)
        } catch (e: CancellationException) {
            // Cancellation is logged and rethrown, so the coroutine is still cancelled.
            LogUtils.e("CancellationException: ")
            e.printStackTrace()
            throw e
        }
        // Shifts the chain left by drawRange.left, so that edge lands at x=0. postInvalidate is
        // used because this suspend function may resume off the main thread.
        firstItem?.translateChain(-drawRange.left, 0f)
        postInvalidate()
    }

    /**
     * Returns the itemRange field itself, not a copy, so a caller that changes it changes the
     * view's state.
     */
    override fun getClipRect(): RectF = itemRange

    val isClipping: Boolean
        get() = clipping

    override suspend fun clearAll() {
        // A snapshot gives the IO loop a stable list to work through.
        val lastEntry = ArrayList(itemNodesH)

        withContext(Dispatchers.IO) {
            for (node in lastEntry) {
                try {
                    // Nodes that have no image size yet are sized and loaded. Nodes that throw or
                    // still have no size skip syncBoundsWithPrevious, but they stay in the list.
                    if (node.hasEmptyImageSize()) {
                        node.setSize(width, height)
                        node.loadImageSize()
                    }
                } catch (e: Exception) {
                    continue
                }
                if (node.hasEmptyImageSize()) {
                    continue
                }
                node.syncBoundsWithPrevious()
            }
        }

        // Puts the same nodes back, refreshes the layout from the first node and animates the
        // clip.
        withContext(Dispatchers.Main) {
            itemNodesH.clear()
            itemNodesH.addAll(lastEntry)
            firstItem?.refreshLayout()
            firstItem?.let { addItemNode(it) }
            invalidate()
        }
    }

    fun updateRanges() {
        val first = firstItem ?: return
        val last = lastItem ?: return
        // For example, a left tip at x 0 with width 40 and a right tip ending at 1000 with width
        // 40 give a drawRange of 0..1000 and an itemRange of 40..960.
        drawRange.set(
            first.boundsLeft, first.boundsTop,
            last.boundsRight, last.boundsBottom
        )
        itemRange.set(drawRange)
        itemRange.left += first.boundsWidth
        itemRange.right -= last.boundsWidth

        // A chain 600px wide in a view 1080px wide gives 0,0,600,chainHeight. A chain wider than
        // the view gives the view's own size. Either way the rect starts at the origin.
        if (drawRange.width() < width) {
            showCenteredRectF.set(
                0f, 0f,
                drawRange.width(), drawRange.height()
            )
        } else {
            showCenteredRectF.set(
                0f, 0f,
                width.toFloat(), height.toFloat()
            )
        }
    }

    /** Clips to the view height until the clip module has a scale, else with its default bottom */
    fun addItemNode(itemNode: CropHandleItem, init: Boolean = true) {
        // A non-positive initialScale means the clip module has no scale yet, so the clip target
        // is the view height.
        if (clipModule.initialScale <= 0f) {
            clipModule.animateClipTo(itemNode, height.toFloat(), init)
        } else {
            clipModule.animateClipTo(itemNode, animated = init)
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Every node gets the new size. An exception stops the loop without notice, and alignment
        // still runs.
        try {
            for (node in itemNodesH) node.setSize(w, h)
        } catch (e: Exception) {
        }
        alignFirstItem()
    }

    private fun alignFirstItem() {
        // Nothing is laid out until the view has a measured size.
        if (width == 0 || height == 0) return
        val nodes = firstItem ?: return
        // The chain is laid out around the view centre. If layoutChain returns a rect, that rect
        // becomes drawRange. The chain is then shifted so its left edge sits at 0; for example, a
        // returned left of -120 moves the chain by +120.
        nodes.layoutChain(
            cellWidth = 1f,
            tapX = width / 2f,
            tapY = height / 2f
        )?.also {
            drawRange.set(it)
            firstItem?.translateChain(-drawRange.left, 0f)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The result of super is ignored; the return value depends only on the modules.
        super.onTouchEvent(event)
        // The module that claimed ACTION_DOWN gets every event of the gesture; it is cleared on
        // ACTION_UP or ACTION_CANCEL before that event is passed on.
        activeModule?.let { module ->
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL)
                activeModule = null
            return module.onTouchEvent(event)
        }
        // A new gesture stops any fling. The clip module gets the first chance at ACTION_DOWN, so
        // it takes priority over the fling module.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            moveScaleModule.isFlinging = false
            if (clipModule.onTouchEvent(event)) {
                activeModule = clipModule
            } else if (moveScaleModule.onTouchEvent(event)) {
                activeModule = moveScaleModule
            }
        }
        // Returns false on ACTION_DOWN when no module claims it, so Android sends this view no
        // more events of that gesture.
        return activeModule != null
    }

    @JvmField
    var activeModule: TouchHandler? = null

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        clipModule.drawBelow(canvas, paint)
        moveScaleModule.drawBelow(canvas, paint)
        // The clip is set after the lower module layers are drawn, so only the nodes and the upper
        // layers are limited to the view's bounds.
        canvas.clipRect(0, 0, width, height)
        try {
            // A drawing error in the chain is printed, and the upper layers are still drawn.
            firstItem?.drawChain(canvas, paint)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        moveScaleModule.drawAbove(canvas, paint)
        clipModule.drawAbove(canvas, paint)
    }

    public override fun verifyDrawable(who: Drawable): Boolean {
        // Returning true for any ArrowDrawable lets such drawables' invalidate and scheduling
        // requests reach this view.
        return super.verifyDrawable(who) || who is ArrowDrawable
    }
}
