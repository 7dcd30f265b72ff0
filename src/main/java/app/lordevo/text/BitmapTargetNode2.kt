/*
 * Manages one image as a node in a doubly linked chain of images laid side by side in a stitching
 * view, holding its screen rectangle, its crop in image pixels and its crop in decoded bitmap
 * pixels. As a Glide target it loads a downsized bitmap only while the node is near the viewport
 * and releases it otherwise. Layout walks the links from an anchor node, giving neighbours the
 * anchor's height and keeping each neighbour's aspect ratio. Edge drags change the screen bounds
 * and both crops together, then relayout and invalidate the view. Links can be swapped, moved or
 * removed; none of these calls relays out the chain.
 */
package app.lordevo.text

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent

import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.fragment.edit.LordeVoStitchingViewH

import image.source.ImageSource2

import kotlin.math.roundToInt

abstract class BitmapTargetNode2<T : BitmapTargetNode2<T>>(
    val view: LordeVoStitchingViewH,
    val imageParcelable: ImageParcelable
) : Target<Bitmap> {
    /**
     * Multiplied by the cell width in layoutChain to give the strip height.
     */
    var heightUnit = 0
    /**
     * Width used by the viewport tests in isNearViewport.
     */
    var containerWidth: Int = 0
    /**
     * Set when a request is started and reset only by cancelLoad, so it stays true after a load
     * completes; this keeps loadImage from requesting twice and lets cancelLoad clear a finished
     * load.
     */
    var loading: Boolean = false

    private var currentRequest: Request? = null

    /**
     * Read through getBitmap, which drops a recycled bitmap first.
     */
    private var bitmap: Bitmap? = null
    /**
     * The crop in decoded bitmap pixels, derived from originalBounds by updateCropRect; it is the
     * source rectangle passed when drawing.
     */
    val bitmapRect: Rect = Rect()

    /**
     * Where the node is drawn, in view coordinates.
     */
    val bounds = RectF()
    /**
     * The crop in full image pixels; loadImageSize resets it to the whole image, and the edge
     * drags shrink or grow it.
     */
    val originalBounds = RectF()
    val baseRect: RectF get() = originalBounds

    val path get() = view.path
    val imageSize = Point()
    val sourceSize: Point get() = imageSize

    abstract var next: T?
    abstract var prev: T?

    // y
    val boundsTop get() = bounds.top
    val boundsBottom get() = bounds.bottom
    val boundsHeight get() = bounds.height()

    // x
    val boundsLeft get() = bounds.left
    val boundsRight get() = bounds.right
    val boundsWidth get() = bounds.width()

    fun translateBounds(offsetX: Float, offsetY: Float) {
        bounds.offset(offsetX, offsetY)
        onBoundsChanged(bounds)
    }

    open fun drawBitmap(canvas: Canvas, paint: Paint) {
        val bitmap = getBitmap() ?: return
        CommonHelpers.drawBitmapRectF(bitmap, canvas, bitmapRect, bounds, paint)
    }

    open fun drawOverlay(canvas: Canvas, paint: Paint) {}

    /**
     * Draws this node and all following nodes, loading images near the viewport and
     * releasing the others. An overlay is drawn for a visible node after its successor.
     */
    fun drawChain(canvas: Canvas, paint: Paint) {
        // Holds the last node that was drawn and is still waiting for its overlay, so the overlay
        // is painted on top of the bitmap that follows it.
        var previousVisible: T? = null
        var current: T? = this as T
        while (current != null) {
            // Nodes within one container width on either side keep or start a load; all others
            // cancel, which frees their bitmaps.
            if (current.isHighDetail()) {
                current.loadImage()
            } else {
                current.cancelLoad()
            }
            if (current.isVisible()) {
                current.drawBitmap(canvas, paint)
                previousVisible?.drawOverlay(canvas, paint)
                previousVisible = current
            } else {
                previousVisible?.drawOverlay(canvas, paint)
                previousVisible = null
            }
            current = current.next
        }
    }

    fun moveCenterTo(x: Float, y: Float) {
        // Skips the translation, and so the range update, when the centre is already at the
        // target.
        if (x == bounds.centerX() && y == bounds.centerY()) return
        translateBounds(x - bounds.centerX(), y - bounds.centerY())
    }

    fun translateChain(dx: Float, dy: Float) {
        translateBounds(dx, dy)
        next?.translateChain(dx, dy)
    }

    fun scaleBounds(scale: Float) {
        // Skips the resize and range update when the scale would change nothing.
        if (scale == 1f) return
        val width = boundsWidth * scale
        val height = boundsHeight * scale
        val cx = bounds.centerX()
        val cy = bounds.centerY()
        bounds.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2)
        onBoundsChanged(bounds)
    }


    private fun updateCropRect(bitmap: Bitmap?) {
        if (bitmap == null) return
        // Maps image pixels to decoded pixels. For example an image 4000 wide decoded to 1080
        // gives 0.27, so a crop left of 400 becomes 108; the edges are clamped to the bitmap.
        val scale = bitmap.width.toFloat() / imageSize.x
        bitmapRect.set(
            (originalBounds.left * scale).roundToInt().coerceAtLeast(0),
            (originalBounds.top * scale).roundToInt().coerceAtLeast(0),
            (originalBounds.right * scale).roundToInt().coerceAtMost(bitmap.width),
            (originalBounds.bottom * scale).roundToInt().coerceAtMost(bitmap.height)
        )
    }

    fun layoutChain(cellWidth: Float, tapX: Float, tapY: Float): RectF {
        // Recurses to the head through prev, so every node returns the head's result. The head
        // starts from a zero-width rect of height heightUnit times cellWidth, lets clampToAspect
        // place each node to the right, then shifts the chain so the strip's centre lands on the
        // tap point.
        return prev?.layoutChain(cellWidth, tapX, tapY) ?: run {
            val rect = RectF(0f, 0f, 0f, heightUnit * cellWidth)
            clampToAspect(rect)
            val dx = tapX - rect.centerX()
            val dy = tapY - rect.centerY()
            translateChain(dx, dy)
            rect.offset(dx, dy)
            rect
        }
    }

    open val boundsForLayout: RectF get() = bounds

    fun containsPoint(x: Float, y: Float): Boolean = bounds.contains(x, y)

    abstract fun handleTouch(event: MotionEvent): Boolean

    fun layoutLeftward() {
        var current: T? = this as T
        while (current != null) {
            val prevNode = current.prev ?: break
            // Keeps the previous node's own aspect ratio at the current node's height. For example
            // a height of 300 with a neighbour at 200 by 100 gives a width of 600.
            val width = current.boundsHeight * prevNode.boundsWidth / prevNode.boundsHeight
            // Sets bounds directly without onBoundsChanged, so the ranges are updated once after
            // the loop.
            prevNode.bounds.set(
                current.boundsLeft - width,
                current.boundsTop,
                current.boundsLeft,
                current.boundsTop + current.boundsHeight
            )
            current = prevNode
        }
        // Only this node's crop is recomputed, since the neighbours' crops do not change.
        updateCropRect(getBitmap())
        view.updateRanges()
    }

    fun layoutRightward() {
        var current: T? = this as T
        while (current != null) {
            val nextNode = current.next ?: break
            val width = current.boundsHeight * nextNode.boundsWidth / nextNode.boundsHeight
            nextNode.bounds.set(
                current.boundsRight,
                current.boundsTop,
                current.boundsRight + width,
                current.boundsTop + current.boundsHeight
            )
            current = nextNode
        }
        updateCropRect(getBitmap())
        view.updateRanges()
    }

    /**
     * Both passes anchor on this node, so it keeps its place and height and the rest of the chain
     * is rebuilt around it.
     */
    fun refreshLayout() {
        layoutLeftward()
        layoutRightward()
    }

    override fun getSize(cb: SizeReadyCallback) {
        var width = imageSize.x
        var height = imageSize.y
        // A zero dimension is passed on unchanged. Otherwise the longer side is capped at 2000
        // with the ratio kept, then each side is capped at 1080 on its own. For example 3000 by
        // 1000 becomes 2000 by 667, then 1080 by 667.
        if (width != 0 && height != 0) {
            when {
                width > 2000 && width > height -> {
                    val scale = 2000f / width
                    width = 2000
                    height = (height * scale).roundToInt()
                }

                height > 2000 && height > width -> {
                    val scale = 2000f / height
                    height = 2000
                    width = (width * scale).roundToInt()
                }
            }
            width = width.coerceAtMost(1080)
            height = height.coerceAtMost(1080)
        }
        cb.onSizeReady(width, height)
    }

    override fun removeCallback(cb: SizeReadyCallback) {

    }

    override fun onLoadStarted(placeholder: Drawable?) {

    }

    override fun onLoadFailed(errorDrawable: Drawable?) {

    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The crop is computed before the bitmap is stored, so a draw never pairs the new bitmap
        // with an old source rect.
        updateCropRect(resource)
        bitmap = resource
        // Invalidates only when the node is on screen, since other nodes are not drawn.
        if (isVisible())
            view.invalidate()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Glide calls this when the target is cleared, so cancelLoad and delete drop the bitmap
        // through it.
        bitmap = null
    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {
        bitmap = null
    }

    override fun getRequest(): Request? = currentRequest

    override fun setRequest(request: Request?) {
        currentRequest = request
    }

    private fun isNearViewport(thresholdRatio: Float): Boolean {
        // With ratio r the window is (1 - r) to r times containerWidth. For r = 1 and width 1000
        // that is 0 to 1000; for r = 2 it is -1000 to 2000. A node counts when its left or right
        // edge is inside the window or it spans the window.
        if (bounds.isEmpty || thresholdRatio <= 0f) return false
        val threshold = (1 - thresholdRatio) * containerWidth
        val upperBound = thresholdRatio * containerWidth
        return boundsLeft > threshold && boundsLeft < upperBound ||
                boundsRight > threshold && boundsRight < upperBound ||
                boundsLeft <= threshold && boundsRight >= upperBound
    }

    open fun isVisible(): Boolean = isNearViewport(1f)

    open fun isHighDetail(): Boolean = isNearViewport(2f)

    open fun cancelLoad() {
        if (!loading) {
            return
        }
        loading = false
        Glide.with(view.context).clear(this)
    }

    open fun loadImage() {
        // No request is made until loadImageSize has found a nonzero size.
        if (hasEmptyImageSize() || loading) {
            return
        }
        loading = true
        val glide = Glide.with(view.context)
        glide.buildRequest(imageParcelable).into(this)
    }

    open fun RequestManager.buildRequest(imageParcelable: ImageParcelable): RequestBuilder<Bitmap> {
        // Android 10 and later try the uri before the path, and older versions try the reverse;
        // when the image is not on the file system or neither is set, the image source is decoded
        // instead.
        if (imageParcelable.fromFileSystem()) {
            if (DeviceBrandUtils.isAndroid10PlusValue()) {
                imageParcelable.uri?.let { return asBitmap().load(it) }
                imageParcelable.path?.let { return asBitmap().load(it) }
            } else {
                imageParcelable.path?.let { return asBitmap().load(it) }
                imageParcelable.uri?.let { return asBitmap().load(it) }
            }
        }
        return asBitmap().load(
            ImageSource2.ImageSourceFactory.create(imageParcelable).decodeLimited()
        )
    }

    fun delete() {
        // Neighbours are captured first because this node's links are cleared before the two
        // neighbours are joined to each other.
        val prevNode = prev
        val nextNode = next
        prev = null
        next = null
        if (prevNode != null) prevNode.next = nextNode
        if (nextNode != null) nextNode.prev = prevNode
        cancelLoad()
    }

    fun getBitmap(): Bitmap? {
        if (bitmap?.isRecycled == true) bitmap = null
        return bitmap
    }

    open fun moveTop(offset: Float) {
        // Refuses a move that would give zero height.
        if (bounds.top + offset == bounds.bottom) return
        bounds.top += offset
        if (!bitmapRect.isEmpty) {
            // v1 is bitmap pixels per view pixel and v2 image pixels per view pixel, both from
            // widths. For example a bitmapRect 540 wide on bounds 270 wide gives v1 = 2; with a
            // crop 2000 wide v2 is about 7.41, so an offset of 10 removes 20 bitmap pixels and
            // about 74 image pixels from the bottom of the crop.
            val v1 = bitmapRect.width() / bounds.width()
            val v2 = originalBounds.width() / bitmapRect.width() * v1
            bitmapRect.bottom -= (offset * v1).roundToInt()
            originalBounds.bottom -= offset * v2
        } else {
            val v1 = originalBounds.width() / bounds.width()
            originalBounds.bottom -= v1 * offset
        }
    }

    open fun computeTopExtent(): Float {
        if (hasEmptyImageSize()) return 0f
        // Gives the height the node would have with its crop reaching the image top, at the
        // current scale. For example a crop top of 500, crop height 1000 and bounds height 200
        // give 300.
        return boundsHeight * (1 + originalBounds.top / originalBounds.height())
    }

    open fun computeLeftExtent(): Float {
        if (hasEmptyImageSize()) return 0f
        return boundsWidth * (1 + originalBounds.left / originalBounds.width())
    }

    open fun computeRightExtent(): Float {
        if (hasEmptyImageSize()) return 0f
        // Same idea as the left extent, using the image pixels to the right of the crop.
        return boundsWidth * (1 + (imageSize.x - originalBounds.right) / originalBounds.width())
    }

    open fun computeBottomExtent(): Float {
        if (hasEmptyImageSize()) return 0f
        return boundsHeight * (1 + (imageSize.y - originalBounds.bottom) / originalBounds.height())
    }

    open fun onBoundsChanged(bounds: RectF) {
        view.updateRanges()
    }

    open fun stretchRight(offset: Float) {
        bounds.right += offset
        if (!bitmapRect.isEmpty) {
            // Uses height ratios, which the horizontal drag leaves unchanged, to turn view pixels
            // into bitmap and image pixels for the crop's left edge.
            val v1 = bitmapRect.height() / bounds.height()
            val v2 = originalBounds.height() / bitmapRect.height() * v1
            bitmapRect.left -= (offset * v1).roundToInt()
            originalBounds.left -= offset * v2
        } else {
            val v1 = originalBounds.height() / bounds.height()
            originalBounds.left -= v1 * offset
        }
    }

    open fun hasEmptyImageSize(): Boolean = imageSize.x <= 0 || imageSize.y <= 0

    fun syncBoundsWithPrevious() {
        // Acts only on a node not yet placed whose size is known; it is put flush to the right of
        // the previous node at the same height, with its width taken from the image's aspect
        // ratio.
        if (bounds.isEmpty && !hasEmptyImageSize())
            prev?.boundsForLayout?.let { prevBounds ->
                val newHeight = prevBounds.height()
                val newWidth = newHeight * imageSize.x / imageSize.y
                bounds.set(
                    prevBounds.right,
                    prevBounds.top,
                    prevBounds.right + newWidth,
                    prevBounds.top + newHeight
                )
                onBoundsChanged(bounds)
            }
    }

    open fun moveLeft(offset: Float) {
        // Refuses a move that would give zero width.
        if (bounds.left + offset == bounds.right) return
        bounds.left += offset
        if (!bitmapRect.isEmpty) {
            val v1 = bitmapRect.height() / bounds.height()
            val v2 = originalBounds.height() / bitmapRect.height() * v1
            bitmapRect.right -= (offset * v1).roundToInt()
            originalBounds.right -= offset * v2
        } else {
            val v1 = originalBounds.height() / bounds.height()
            originalBounds.right -= v1 * offset
        }
    }

    open fun stretchBottom(offset: Float) {
        bounds.bottom += offset
        if (!bitmapRect.isEmpty) {
            val v1 = bitmapRect.width() / bounds.width()
            val v2 = originalBounds.width() / bitmapRect.width() * v1
            bitmapRect.top -= (offset * v1).roundToInt()
            originalBounds.top -= offset * v2
        } else {
            val v1 = originalBounds.width() / bounds.width()
            originalBounds.top -= v1 * offset
        }
    }

    open fun adjustTop(offset: Float) {
        // Top and bottom changes alter the height, so both sides are relaid out from this node.
        moveTop(offset)
        refreshLayout()
        view.invalidate()
    }

    /** Reads the image dimensions (orientation-aware) and resets the source crop to the full image. */
    fun loadImageSize() {
        // A decode that yields no size sets 0 by 0, which leaves the node with an empty size; a
        // thrown exception leaves the previous size and crop unchanged.
        val point: Point? = try {
            decodeImageSize(ImageSource2.ImageSourceFactory.create(imageParcelable)) ?: Point()
        } catch (e: Exception) {
            null
        }
        if (point != null) {
            imageSize.set(point.x, point.y)
            originalBounds.set(0f, 0f, imageSize.x.toFloat(), imageSize.y.toFloat())
        }
    }

    private fun decodeImageSize(source: ImageSource2): Point? {
        // With inJustDecodeBounds, BitmapFactory fills only outWidth and outHeight and allocates
        // no pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        source.decodeWithOptions(options)
        return if (options.outWidth == 0 || options.outHeight == 0) null else
            if (isRotated(source.getOrientation())) Point(options.outHeight, options.outWidth)
            else Point(options.outWidth, options.outHeight)
    }

    open fun adjustRight(offset: Float) {
        // Only nodes to the right are affected, so only the rightward pass runs.
        stretchRight(offset)
        layoutRightward()
        view.invalidate()
    }

    open fun adjustLeft(offset: Float) {
        moveLeft(offset)
        layoutLeftward()
        view.invalidate()
    }

    open fun adjustBottom(offset: Float) {
        stretchBottom(offset)
        refreshLayout()
        view.invalidate()
    }

    /**
     * Orientation values above 5 count as rotated, and decodeImageSize swaps width and height for
     * them.
     */
    private fun isRotated(orientation: Int): Boolean = orientation > 5

    /**
     * Walks forward from next, passing each node together with the node before it.
     */
    private fun forEachNext(action: (T, T) -> Unit) {
        var current = next
        var previous = this as T
        while (current != null) {
            action(current, previous)
            previous = current
            current = current.next
        }
    }

    /**
     * Walks backward from prev, passing each node together with the node after it.
     */
    private fun forEachPrev(action: (T, T) -> Unit) {
        var current = prev
        var following = this as T
        while (current != null) {
            action(current, following)
            following = current
            current = current.prev
        }
    }

    private fun clampToAspect(rect: RectF): RectF {
        // A node with no size keeps its bounds and is skipped. Others get top 0 and the rect's
        // height, start at rect.right with a width kept to the image's ratio, and push rect.right
        // to their right edge for the next node.
        if (hasEmptyImageSize()) return next?.clampToAspect(rect) ?: rect
        val width = rect.height() * imageSize.x / imageSize.y
        bounds.set(rect.right, 0f, rect.right + width, rect.height())
        rect.right = bounds.right
        onBoundsChanged(bounds)
        return next?.clampToAspect(rect) ?: rect
    }

    fun forEachNode(action: (T) -> Unit) {
        var current: T? = this as T
        while (current != null) {
            action(current)
            current = current.next
        }
    }

    /**
     * Swaps the positions of this node and other in the chain. Neighbours need their own cases,
     * because the general case would link each node to itself.
     */
    fun relinkWith(other: T) {
        val oldPrev = prev
        val oldNext = next
        val otherPrev = other.prev
        val otherNext = other.next
        when {
            oldNext === other -> {
                oldPrev?.next = other
                other.prev = oldPrev
                other.next = this as T
                this.prev = other
                this.next = otherNext
                otherNext?.prev = this as T
            }

            oldPrev === other -> {
                otherPrev?.next = this as T
                this.prev = otherPrev
                this.next = other
                other.prev = this as T
                other.next = oldNext
                oldNext?.prev = other
            }

            else -> {
                oldPrev?.next = other
                oldNext?.prev = other
                other.prev = oldPrev
                other.next = oldNext
                otherPrev?.next = this as T
                otherNext?.prev = this as T
                this.prev = otherPrev
                this.next = otherNext
                LogUtils.e("test_", other.next)
            }
        }
    }

    /** Unlinks this node and inserts it before [other] when [before] is true, otherwise after it. */
    fun moveTo(other: T, before: Boolean) {
        if (other !== this) {
            val oldPrev = prev
            // The old neighbours are joined before other's links are read, so when other was
            // adjacent the captured links no longer point back to this node.
            val oldNext = next
            oldPrev?.next = oldNext
            oldNext?.prev = oldPrev
            val otherPrev = other.prev
            val otherNext = other.next
            // When inserting before, other's next link stays as it is; this node's old links are
            // overwritten rather than cleared.
            if (before) {
                otherPrev?.next = this as T
                this.prev = otherPrev
                this.next = other
                other.prev = this as T
                return
            }
            other.next = this as T
            this.prev = other
            this.next = otherNext
            otherNext?.prev = this as T
        }
    }
}
