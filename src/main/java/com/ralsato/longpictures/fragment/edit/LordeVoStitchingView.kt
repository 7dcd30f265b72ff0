/*
 * Hosts a vertical chain of stitched items and draws, edits and lays it out inside a custom View.
 * The chain is held twice: as the ordered list itemNodes and as previous/next links between the
 * items, with a text tip at each end, so every edit must keep both in step. addImages builds the
 * chain off the main thread and then swaps it into itemNodes on the main thread. onDraw paints the
 * chain from its first item between the layers of the clip and fling modules. onTouchEvent lets
 * whichever of those modules claims ACTION_DOWN own the rest of the gesture.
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
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.R
import com.ralsato.longpictures.fragment.edit.module.ClipModule
import com.ralsato.longpictures.fragment.edit.module.LordeVoVerticalFlingHandler
import com.ralsato.longpictures.fragment.edit.module.TouchHandler
import drawable.arrow.ArrowDrawable
import app.lordevo.text.StitchClipItem
import app.lordevo.text.TextItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LordeVoStitchingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), EditController {
    
    companion object {
        
        private fun createDashEffect(): PathEffect {
            return DashPathEffect(
                floatArrayOf(SizeUtils.dp2px(10f).toFloat(), SizeUtils.dp2px(4f).toFloat()), 0f
            )
        }
        
        /**
         * Loaded at 15x11 dp; SRC_IN keeps the drawable's alpha shape but replaces its colour with
         * white. Returns null if the resource cannot be loaded.
         */
        private fun createSubmitDrawable(context: Context): Drawable? {
            val drawable =
                ContextCompat.getDrawable(context, com.ralsato.longpictures.R.drawable.ic_white_submit)
            
            drawable?.setBounds(0, 0, SizeUtils.dp2px(15f), SizeUtils.dp2px(11f))
            drawable?.colorFilter = PorterDuffColorFilter(
                Color.WHITE,
                PorterDuff.Mode.SRC_IN
            )
            
            return drawable
        }
        
        /**
         * Read as x/y pairs in top-left, top-right, bottom-right, bottom-left order, as
         * Path.addRoundRect takes them, only the two right-hand corners get the radius.
         */
        private fun createLeftRadii(view: LordeVoStitchingView) =
            floatArrayOf(0f, 0f, view.radius, view.radius, view.radius, view.radius, 0f, 0f)
        
        /**
         * A FILL style ignores the 1sp stroke width unless the style is later switched to a stroke
         * style.
         */
        private fun createPaint(): Paint {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.style = Paint.Style.FILL
            paint.strokeWidth = SizeUtils.sp2px(1f).toFloat()
            return paint
        }
        
        private fun createMoveScaleModule(view: LordeVoStitchingView) =
            LordeVoVerticalFlingHandler(view)
        
        private fun createPenDrawable(context: Context): Drawable? {
            return ContextCompat.getDrawable(context, com.ralsato.longpictures.R.drawable.ic_pen)
                ?.apply {
                    val size = SizeUtils.dp2px(16f)
                    setBounds(0, 0, size, size)
                }
        }
        
        private fun createPath() = Path()
        
        /**
         * In the same corner order, only the top-left and bottom-left corners are rounded.
         */
        private fun createRightRadii(view: LordeVoStitchingView) =
            floatArrayOf(view.radius, view.radius, 0f, 0f, 0f, 0f, view.radius, view.radius)
        
        private fun createRadius(): Float {
            return SizeUtils.dp2px(11f).toFloat()
        }
        
        /**
         * Rounds only the two bottom corners.
         */
        private fun createTopRadii(view: LordeVoStitchingView) =
            floatArrayOf(0f, 0f, 0f, 0f, view.radius, view.radius, view.radius, view.radius)
        
        private fun createItemList() = mutableListOf<StitchClipItem>()
        
        private fun createClipModule(view: LordeVoStitchingView) =
            ClipModule(view)
        
        private fun createTextHeight(view: LordeVoStitchingView): Int {
            return view.resources.getDimensionPixelSize(com.ralsato.common_ui.R.dimen.dp_30)
        }
        
        /**
         * Rounds only the two top corners.
         */
        private fun createBottomRadii(view: LordeVoStitchingView) =
            floatArrayOf(view.radius, view.radius, view.radius, view.radius, 0f, 0f, 0f, 0f)
        
        private fun createButtonColor(): Int {
            return Color.parseColor("#CCB25EFF")
        }
    }
    
    /**
     * Index 0 and the last index are the text tips, and the image items lie between them in chain
     * order.
     */
    val itemNodes: MutableList<StitchClipItem> by lazy { createItemList() }
    
    private val paint by lazy { createPaint() }
    private val moveScaleModule by lazy { createMoveScaleModule(this) }
    private val clipModule by lazy { createClipModule(this) }
    val path by lazy { createPath() }
    /**
     * Bounds of the whole chain. It is set by updateDrawRange and updateItemRange, and its top is
     * used to shift the chain so that it starts at y = 0.
     */
    val drawRange = RectF()
    
    val radius by lazy { createRadius() }
    val leftRadii by lazy { createLeftRadii(this) }
    val topRadii by lazy { createTopRadii(this) }
    val rightRadii by lazy { createRightRadii(this) }
    val bottomRadii by lazy { createBottomRadii(this) }
    val buttonColor by lazy { createButtonColor() }
    val penDrawable by lazy { createPenDrawable(context) }
    val hookDrawable by lazy { createSubmitDrawable(context) }
    val textHeight by lazy { createTextHeight(this) }
    val effects by lazy { createDashEffect() }
    /**
     * drawRange without the head and foot tips. getClipRect returns this same instance, so callers
     * see later updates.
     */
    val itemRange = RectF()
    /**
     * Origin-based size of what is shown: the content size when it is shorter than the view,
     * otherwise the view size.
     */
    val showCenteredRectF = RectF()
    
    private var clipMode = false
    
    override fun getClipMode() = clipMode
    
    /**
     * While true, setClipMode refuses to change the mode.
     */
    private var clipping = false
    
    override fun getClipping() = clipping
    
    private var enabled = true
    
    override fun getImageSize(): Int {
        return itemNodes.size
    }
    
    // Index 0 and the last index hold the top and bottom tip items
    override fun delete(nodeIndex: Int) {
        // Valid public indices run from 0 to size - 3, so the foot tip cannot be removed. With
        // five nodes (head, three images, foot), indices 0..2 map to list positions 1..3; any
        // other index is ignored.
        if (nodeIndex in 0 until itemNodes.size - 2) {
            val numNode = (nodeIndex + 1)
            val remove = itemNodes.removeAt(numNode)
            remove.delete()
        }
    }
    
    override fun move(indexSrc: Int, indexDest: Int) {
        
        // Both indices are shifted past the head tip. swapWith runs before the list is reordered
        // and gets true when the item moves upward. For example, move(2, 0) takes list position 3
        // to position 1.
        if (indexSrc in 0 until itemNodes.size - 2 && indexDest in 0 until itemNodes.size - 2) {
            val fixedIndexSrc = indexSrc + 1
            val fixedIndexDest = indexDest + 1
            val srcNode: StitchClipItem = itemNodes[fixedIndexSrc]
            srcNode.swapWith(itemNodes[fixedIndexDest], indexSrc > indexDest)
            itemNodes.removeAt(fixedIndexSrc)
            itemNodes.add(fixedIndexDest, srcNode)
        }
    }
    
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        // Below layers are drawn before clipRect, so they are not confined to the view bounds.
        clipModule.drawBelow(canvas, paint)
        moveScaleModule.drawBelow(canvas, paint)
        
        //限制 绘制范围 防止二次绘制
        canvas.clipRect(0, 0, width, height)
        
        // Exceptions from the chain are caught, so the above layers still draw.
        try {
            this.firstItem?.drawChain(canvas, paint)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        // The above layers are drawn in reverse order, which leaves the clip module on top.
        moveScaleModule.drawAbove(canvas, paint)
        clipModule.drawAbove(canvas, paint)
    }
    
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        
        try {
            // An exception ends the loop and is discarded, so updateDrawRange still runs for the
            // new size.
            itemNodes.forEach {
                it.setOffsets(w, h)
            }
        } catch (e: Exception) {}
        updateDrawRange()
    }
    
    /**
     * Handler that owns the current gesture, or null between gestures.
     */
    private var active: TouchHandler? = null
    
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        // A handler chosen on ACTION_DOWN keeps every later event of that gesture, and it is
        // released on ACTION_UP or ACTION_CANCEL.
        val current = active
        if (current != null) {
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                active = null
            }
            
            // ACTION_UP and ACTION_CANCEL are still passed to the handler after it is released.
            val consumes = current.onTouchEvent(event)
            return consumes
        }
        
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running fling. The clip module is asked first, so it takes
            // priority over the fling handler.
            moveScaleModule.isFlinging = false
            if (clipModule.onTouchEvent(event)) {
                active = clipModule
            } else if (moveScaleModule.onTouchEvent(event)) {
                active = moveScaleModule
            }
        }
        
        // Returning false on ACTION_DOWN means Android sends no further events of that gesture to
        // this view.
        return active != null
    }
    
    /**
     * Binding this delegate evaluates clipModule, so ClipModule(this) is built while the view is
     * being constructed.
     */
    internal var onClipModuleListener: ClipModule.ClipStateListener? by clipModule::listener

    fun resetClipModule() {
        clipModule.pauseAnimation()
    }
    
    fun setClipping(value: Boolean) {
        clipping = value
    }
    
    public override fun verifyDrawable(drawable: Drawable): Boolean {
        // Returning true for ArrowDrawable lets those drawables' invalidate and scheduling
        // callbacks reach this view.
        return super.verifyDrawable(drawable) || drawable is ArrowDrawable
    }
    
    override suspend fun addImages(bitmaps: List<ImageParcelable>) {
        // An empty input leaves the current chain untouched.
        if (bitmaps.isEmpty()) {
            return
        }
        val tmpList = ArrayList<StitchClipItem>()
        
        // width and height are read here. If they are still 0 before layout, onSizeChanged later
        // gives every item its offsets.
        withContext(Dispatchers.IO) {
            val labelTopClipTip = context.getString(R.string.label_top_clip_tip)
            val textNodeHead = TextItem(this@LordeVoStitchingView, labelTopClipTip)
            
            var lastItem: StitchClipItem = textNodeHead
            textNodeHead.setOffsets(width, height)
            textNodeHead.setStartMode(clipMode)
            tmpList.add(textNodeHead)
            
            // Each image item gets the last good item as its previous node and is linked forward
            // from it. An item whose construction or size loading fails is logged and skipped, so
            // the chain links around it.
            bitmaps.forEach { image ->
                try {
                    val item = StitchClipItem(
                        this@LordeVoStitchingView,
                        image,
                        null,
                        lastItem
                    )
                    item.loadSize()
                    tmpList.add(item)
                    item.setOffsets(width, height)
                    
                    lastItem.setNext(item,)
                    
                    lastItem = item
                } catch (e: Exception) {
                    LogUtils.e("test_", e)
                }
            }
            
            val labelBottomClipTip = context.getString(R.string.label_bottom_clip_tip)
            val textNodeFoot = TextItem(this@LordeVoStitchingView, labelBottomClipTip)
            lastItem.setNext(textNodeFoot)
            textNodeFoot.setPrevious(lastItem)
            textNodeFoot.setOffsets(width, height)
            tmpList.add(textNodeFoot)
        }
        
        // The list is replaced in a single step on the main thread, so drawing never sees a
        // half-built chain.
        withContext(Dispatchers.Main) {
            
            itemNodes.clear()
            itemNodes.addAll(tmpList)
            
            
            updateDrawRange()
            
            invalidate() // 更新绘制
        }
        
    }
    
    override fun removeImages(bitmaps: Collection<ImageParcelable>) {
        // Takes the foot through its predecessor's next link. If one is found, the foot is dropped
        // from the end of the list, an item is appended and linked for each image, and the foot is
        // then relinked after them and re-added. On an empty list nothing is found, and the new
        // items are added with no previous node and no foot.
        val foot = this.lastItem
        var previous = foot?.getPrevious()
        val tmpFoot = previous?.getNext()
        if (tmpFoot != null) {
            itemNodes.removeAt(itemNodes.lastIndex)
        }
        
        bitmaps.forEach { image ->
            val item = StitchClipItem(this@LordeVoStitchingView, image, null, previous)
            itemNodes.add(item)
            item.setOffsets(width, height)
            item.setStartMode(clipMode)
            previous?.setNext(item)
            previous = item
        }
        
        previous?.setNext(tmpFoot)
        if (tmpFoot != null) {
            tmpFoot.setPrevious(previous)
            itemNodes.add(tmpFoot)
        }

    }
    
    override fun getClipRect(): RectF {
        return itemRange
    }
    
    fun updateDrawRange() {
        // Skipped before layout or when there are no items.
        if (width == 0 || height == 0) {
            return
        }
        val firstItem = this.firstItem ?: return
        
        // placeAt returns a placement rect or null; only a non-null rect is used. If the placed
        // top is 120, the whole chain moves up by 120, while drawRange keeps the unshifted top.
        firstItem.placeAt(1f, width / 2f, height / 2f)?.let {
            drawRange.set(it)
            this.firstItem?.translateAll(0f, -drawRange.top)
        }
    }

    override fun setClipMode(flag: Boolean): Boolean {
        // Returns false and changes nothing while clipping is in progress.
        if (clipping){
            return false
        }
        clipMode = flag
        // An exception ends the loop and is discarded, so items after the failing one keep their
        // old mode.
        try {
            itemNodes.forEach {
                it.setStartMode(flag)
            }
        } catch (e: Exception) {}
        invalidate()
        return true
    }
    
    val firstItem: StitchClipItem?
        get() = itemNodes.firstOrNull()
    
    val lastItem: StitchClipItem?
        get() = itemNodes.lastOrNull()
    
    fun isClipping(): Boolean {
        return clipping
    }
    
    override suspend fun commitEdits() {
        val root = firstItem ?: return
        try {
            // Cancellation is logged and rethrown so that coroutine cancellation still propagates.
            // Any other exception is not caught here and leaves the chain unshifted.
            SplicingUtils.automaticSplicing(root)
        } catch (e: CancellationException) {
            LogUtils.e("CancellationException: " )
            e.printStackTrace()
            throw e
        }
        LogUtils.e("automaticSplicing恩发的: " )
        
        // Reuses the drawRange top from the last placement. postInvalidate is used because this
        // suspend function may resume off the main thread.
        firstItem?.translateAll(0f, -(drawRange.top))
        
        postInvalidate()
    }
    
    override suspend fun clearAll() {
        // Snapshot taken on the calling thread so the IO work does not iterate itemNodes itself.
        val tmpList = ArrayList<StitchClipItem>()
        tmpList.addAll(itemNodes)
        
        withContext(Dispatchers.IO) {
            tmpList.forEach {
                // Items with no size get their offsets and then load their size. An item that
                // throws, or that still has no size afterwards, is skipped and keeps its fit.
                try {
                    if (it.isEmptySize()) {
                        it.setOffsets(width, height)
                        it.loadSize()
                    }
                } catch (e: Exception) {
                    return@forEach
                }
                if (it.isEmptySize()) {
                    return@forEach
                }
                it.fitToPrevious()
            }
        }
        withContext(Dispatchers.Main) {
            // The same items go back in the same order. The chain is then relaid out from its
            // head, and the head is attached to the clip module without animation.
            itemNodes.clear()
            itemNodes.addAll(tmpList)
            firstItem?.relayout()
            firstItem?.let { attachItem(it, false) }
            invalidate()
        }
    }
    
    fun clearClipModule() {
        clipModule.pauseAnimation()
    }
    
    fun updateItemRange() {
        val firstItem = this.firstItem ?: return
        val lastItem = this.lastItem ?: return
        // Spans from the head tip's top to the foot tip's bottom, using the head's left and right
        // edges. For example, with a head at 0 of height 90 and a foot ending at 2090 with height
        // 90, itemRange covers 90..2000.
        drawRange.set(
            firstItem.left,
            firstItem.top,
            firstItem.right,
            lastItem.bottom
        )
        itemRange.set(drawRange)
        itemRange.top += firstItem.height
        itemRange.bottom -= lastItem.height
        
        if (drawRange.height() < height) {
            showCenteredRectF.set(
                0f,
                0f,
                drawRange.width(),
                drawRange.height()
            )
        } else {
            showCenteredRectF.set(
                0f,
                0f,
                width.toFloat(),
                height.toFloat()
            )
        }
    }
    
    fun attachItem(itemNode: StitchClipItem, animate: Boolean = true) {
        // The first attach, while the clip module has no base height, initialises the clip. Later
        // attaches move the item to the centre instead.
        if (clipModule.baseHeight <= 0f) {
           clipModule.initClip(itemNode, width, animate)
        } else {
            clipModule.animateItemToCenter(itemNode, animate = animate)
        }
    }
}
