/*
 * Keeps one image in a vertical stitching chain: where it is drawn on the view (bounds), which
 * part of the source survives cropping (baseRect, in source pixels) and which part of the loaded
 * bitmap that maps to (pixelRect). Subclasses supply the previous/next links, and the chain
 * methods walk those links to stack nodes edge to edge, reorder them and draw them. Each node is
 * its own Glide target. drawChain starts a load when a node nears the screen and clears it when
 * the node leaves, and onResourceReady stores the bitmap and recomputes pixelRect. Crop edits go
 * through the resize* methods, which move one edge, relayout neighbours in the needed direction
 * and invalidate the view.
 */
package app.lordevo.text

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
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
import com.ralsato.longpictures.fragment.edit.LordeVoStitchingView
import image.source.ImageSource2
import kotlin.math.roundToInt

/**
 * The self type T lets chain walks return the concrete subclass; every `this as T` cast here
 * relies on the subclass passing itself as T.
 */
abstract class BitmapTargetNode<T : BitmapTargetNode<T>>(
    val view: LordeVoStitchingView,
    val imageParcelable: ImageParcelable
) : Target<Bitmap> {

    /**
     * Glide stores the active request here and reads it back when clearing this target.
     */
    private var request: Request? = null

    override fun getRequest(): Request? {
        return request
    }

    override fun setRequest(request: Request?) {
        this.request = request
    }

    /**
     * Height of the visible area, read by intersectsRange to decide both visibility and loading;
     * while it stays 0 the band shrinks to the line y = 0.
     */
    var canvasHeight = 0

    /**
     * Set when a request is issued and reset only by cancelLoad, so a node whose bitmap already
     * arrived is not requested again while it stays in the load band.
     */
    var loading = false

    /**
     * With factor 2 the band reaches one canvas height above and below the screen, so loads start
     * before a node scrolls into view.
     */
    open fun needsFullLoad() = intersectsRange(2f)

    abstract var bottomItem: T?
    abstract var topItem: T?

    // The vertical nodes and their callers read these under property names; the JVM names keep
    // them apart from the getters below.
    val next: T? @JvmName("nextNode") get() = getNext()
    val previous: T? @JvmName("previousNode") get() = getPrevious()
    val left: Float @JvmName("leftEdge") get() = getLeft()
    val top: Float @JvmName("topEdge") get() = getTop()
    open val right: Float get() = getRight()
    val bottom: Float @JvmName("bottomEdge") get() = getBottom()
    val height: Float @JvmName("heightValue") get() = getHeight()
    val boundsRect: RectF @JvmName("boundsRectValue") get() = getBoundsRect()
    val path: Path @JvmName("pathValue") get() = getPath()
    val baseHeight: Float get() = canvasHeight.toFloat()
    val selectedRect: RectF get() = bounds
    val viewSize: RectF get() = baseRect
    val originalBounds: RectF get() = baseRect
    val containerWidth: Int get() = baseWidth
    val heightUnit: Int get() = canvasHeight
    fun notifySelectedRectUpdate(rect: RectF) = notifyBoundsChanged(rect)
    /**
     * Display width over cropped source width, e.g. 540 / 1080 = 0.5; a zero-width crop gives 0
     * instead of dividing by zero.
     */
    open fun getScale(): Float = if (baseRect.width() > 0f) bounds.width() / baseRect.width() else 0f
    open fun drawTips(canvas: Canvas, paint: Paint) {}

    abstract fun getPrevious(): T?
    abstract fun getNext(): T?
    abstract fun setNext(t: T?)
    abstract fun onTouch(ev: MotionEvent): Boolean
    abstract fun setPrevious(t: T?)

    fun containsPoint(x: Float, y: Float) = bounds.contains(x, y)

    /**
     * Walks from this node to the end of the chain, loading or cancelling each node's bitmap by
     * its distance from the screen, then drawing the visible ones.
     */
    fun drawChain(canvas: Canvas, paint: Paint) {
        var prevT: T? = null
        var node: T? = this as T

        while (node != null) {
            if (node.needsFullLoad()) {
                node.loadImage()
            } else {
                node.cancelLoad()
            }
            // A visible node's drawExtras runs only after the next visible node is drawn, so the
            // extras sit on top of the following image; a hidden node flushes the pending extras
            // and breaks the run, and the last pending one is flushed after the loop.
            if (node.isVisibleEnough()) {
                node.drawSelf(canvas, paint)
                prevT?.drawExtras(canvas, paint)
                prevT = node
            } else {
                prevT?.drawExtras(canvas, paint)
                prevT = null
            }
            node = node.getNext()
        }
        prevT?.drawExtras(canvas, paint)
    }

    /**
     * pixelRect picks the kept part of the bitmap and bounds is where it lands; nothing is drawn
     * until a bitmap has arrived.
     */
    open fun drawSelf(canvas: Canvas, paint: Paint) {
        bitmap?.let { bmp ->
            CommonHelpers.drawBitmapRectF(bmp, canvas, pixelRect, bounds, paint)
        }

        bitmap?.let {
            canvas.drawBitmap(it, pixelRect, bounds, paint)
        }
    }

    // Unlinks this node from the chain and stops its pending load
    fun delete() {
        // Neighbours are read before the links are cleared so they can be joined to each other,
        // closing the gap this node leaves.
        val previous = getPrevious()
        val next = getNext()
        setPrevious(null)
        setNext(null)
        previous?.setNext(next)
        next?.setPrevious(previous)
        cancelLoad()
    }

    fun getWidth(): Float {
        return bounds.width()
    }

    open fun getBoundsRect(): RectF {
        return bounds
    }

    open fun getBottom(): Float {
        return bounds.bottom
    }

    fun getHeight(): Float {
        return bounds.height()
    }

    // The adjust* methods keep the cropped source region in step with the displayed bounds
    open fun adjustTop(dy: Float) {
        // Skips a step that would leave zero height, since the ratios in the other adjust methods
        // divide by bounds.height().
        if (bounds.top + dy == bounds.bottom) return
        bounds.top += dy

        if (!pixelRect.isEmpty) {
            // Display deltas become bitmap pixels via pixelRect per bounds width, and source units
            // via baseRect per pixelRect. Example: pixelRect width 500, bounds width 250 and
            // baseRect width 1000 give 2 pixels and 4 source units per display unit, so dy = 10
            // moves the pixel edge by 20 and the source edge by 40. Width is read after the top
            // moved, which is fine because a vertical edit leaves it unchanged.
            val pixelPerDelta = pixelRect.width() / bounds.width()
            val scaleFactor = (baseRect.width() / pixelRect.width()) * pixelPerDelta

            pixelRect.bottom -= (dy * pixelPerDelta).roundToInt()
            baseRect.bottom -= scaleFactor * dy
        } else {
            val scaleFactor = baseRect.width() / bounds.width()
            baseRect.bottom -= scaleFactor * dy
        }
    }

    open fun adjustRight(dx: Float) {
        bounds.right += dx

        if (!pixelRect.isEmpty) {
            // Horizontal edits scale by height, which moving the right edge leaves unchanged, so
            // the ratio holds for the whole step.
            val pixelPerDelta = pixelRect.height() / bounds.height()
            val scaleFactor = (baseRect.height() / pixelRect.height()) * pixelPerDelta

            pixelRect.left -= (dx * pixelPerDelta).roundToInt()
            baseRect.left -= scaleFactor * dx
        } else {
            val scaleFactor = baseRect.height() / bounds.height()
            baseRect.left -= scaleFactor * dx
        }
    }

    open fun adjustLeft(dx: Float) {
        bounds.left += dx

        if (!pixelRect.isEmpty) {
            val pixelPerDelta = pixelRect.height() / bounds.height()
            val scaleFactor = (baseRect.height() / pixelRect.height()) * pixelPerDelta

            pixelRect.right -= (dx * pixelPerDelta).roundToInt()
            baseRect.right -= scaleFactor * dx
        } else {
            val scaleFactor = baseRect.height() / bounds.height()
            baseRect.right -= scaleFactor * dx
        }
    }


    open fun adjustBottom(dy: Float) {
        bounds.bottom += dy

        if (!pixelRect.isEmpty) {
            val pixelPerDelta = pixelRect.width() / bounds.width()
            val scaleFactor = (baseRect.width() / pixelRect.width()) * pixelPerDelta

            pixelRect.top -= (dy * pixelPerDelta).roundToInt()

            baseRect.top -= scaleFactor * dy
        } else {
            val scaleFactor = baseRect.width() / bounds.width()
            baseRect.top -= scaleFactor * dy
        }
    }

    // A recycled bitmap is dropped on read
    var bitmap: Bitmap? = null
        get() {
            val current = field
            if (current != null && current.isRecycled) {
                field = null
            }
            return field
        }

    open fun computeRightEdge(): Float {
        // Display width the node would have if its crop reached the source's right edge. Example:
        // source width 1000, baseRect 0..800 and bounds width 400 give 400 × (1 + 200 / 800) =
        // 500. An image with no known size gives 0.
        if (isEmptySize()) return 0f

        return (bounds.width()
                * (1 + ((getSourceDimensions().x - baseRect.right)
                / (baseRect.width()))))
    }

    /**
     * Same idea for the top: the baseRect.top rows cut away above enlarge bounds height by their
     * share of the kept height; an uncropped top returns the current height.
     */
    open fun computeBottomEdge(): Float {
        if (isEmptySize()) return 0f

        return (bounds.height()
                * (1 + ((baseRect.top)
                / (baseRect.height()))))
    }

    /**
     * Display height if the crop reached the source's bottom edge, scaling bounds height by the
     * rows cut below baseRect.bottom.
     */
    open fun computeHeightScale(): Float {
        if (isEmptySize()) return 0f

        return (bounds.height()
                * (1 + ((getSourceDimensions().y - baseRect.bottom)
                / (baseRect.height()))))
    }

    /**
     * Display width if the crop reached the source's left edge, counting the baseRect.left columns
     * cut away.
     */
    open fun computeLeftEdge(): Float {
        if (isEmptySize()) return 0f

        return (bounds.width()
                * (1 + ((baseRect.left)
                / (baseRect.width()))))
    }

    /**
     * A top edit moves only this node's top, so only the preceding nodes need restacking above it.
     */
    open fun resizeTop(dy: Float) {
        adjustTop(dy)
        layoutBackward()
        view.invalidate()
    }

    /**
     * Changing width changes every neighbour's scaled height, so both directions are relaid.
     */
    open fun resizeRight(dx: Float) {
        adjustRight(dx)
        relayout()
        view.invalidate()
    }

    open fun resizeLeft(dx: Float) {
        adjustLeft(dx)
        relayout()
        view.invalidate()
    }

    /**
     * A bottom edit keeps the top in place, so only the following nodes move.
     */
    open fun resizeBottom(dy: Float) {
        adjustBottom(dy)
        layoutForward()
        view.invalidate()
    }

    fun relayout() {
        layoutBackward()
        layoutForward()
    }

    // Stacks the following nodes below this one, matching its width and left edge
    fun layoutForward() {
        // Each next node takes the current width, left edge and bottom, and keeps its aspect
        // ratio. Example: current width 300 and a next node of 600 × 900 give height 450. Widths
        // are assumed nonzero.
        var next = getNext()
        var current: T = this as T
        while (next != null) {
            val width = current.getWidth()
            val height = next.getHeight() * width / next.getWidth()
            val left = current.getLeft()
            val top = current.getBottom()
            next.bounds.set(left, top, width + left, height + top)
            current = next
            next = next.getNext()
        }
        // Only this node's pixelRect is refreshed; the others keep theirs because their crops did
        // not change.
        updatePixelRect(bitmap)
        view.updateItemRange()
    }

    // Stacks the preceding nodes above this one, matching its width and left edge
    fun layoutBackward() {
        // Mirror of layoutForward: each previous node ends at the current top, so its top is the
        // current top minus its rescaled height.
        var previous = getPrevious()
        var current: T = this as T
        while (previous != null) {
            val width = current.getWidth()
            val height = previous.getHeight() * width / previous.getWidth()
            val left = current.getLeft()
            val top = current.getTop()
            previous.bounds.set(left, top - height, width + left, top)
            current = previous
            previous = previous.getPrevious()
        }
        updatePixelRect(bitmap)
        view.updateItemRange()
    }

    /**
     * Scales about the centre, keeping aspect ratio; a factor of exactly 1 skips the view update.
     */
    fun scale(scale: Float) {
        if (scale == 1f) return
        val width = getWidth() * scale
        val height: Float = getHeight() * scale
        val centerX: Float = bounds.centerX()
        val centerY: Float = bounds.centerY()
        bounds.set(
            centerX - width / 2,
            centerY - height / 2,
            centerX + width / 2,
            centerY + height / 2
        )
        notifyBoundsChanged(bounds)
    }

    open fun notifyBoundsChanged(rectF: RectF) {
        view.updateItemRange()
    }

    fun translate(p1: Float, p2: Float) {
        bounds.offset(p1, p2)
        notifyBoundsChanged(bounds)
    }

    /**
     * Recurses once per following node, shifting the whole tail by the same offset.
     */
    fun translateAll(p1: Float, p2: Float) {
        translate(p1, p2)
        getNext()?.translateAll(p1, p2)
    }

    open fun getLeft() = bounds.left
    fun getTop() = bounds.top

    /**
     * True until loadSize reads a positive width and height; such nodes are skipped by loading, by
     * updateRect and by the compute* methods.
     */
    open fun isEmptySize(): Boolean {
        return getSourceDimensions().x <= 0 || getSourceDimensions().y <= 0
    }

    @JvmName("rightEdge")
    fun getRight() = bounds.right

    /**
     * Only a node with an issued request is cleared, so repeated calls from drawChain do nothing
     * until the next load.
     */
    open fun cancelLoad() {
        if (!loading) return

        loading = false
        Glide.with(view.context).clear(this)
    }

    open fun isVisibleEnough() = intersectsRange(1f)

    open fun drawExtras(canvas: Canvas, paint: Paint) {}

    /**
     * The loading flag keeps drawChain, which calls this for every node in the load band each time
     * it runs, from stacking duplicate requests.
     */
    open fun loadImage() {
        if (isEmptySize() || loading) return // empty size image
        loading = true
        val glide = Glide.with(view.context)
        buildRequest(glide, imageParcelable).into(this)
    }

    /**
     * File-backed items load by path or uri, trying uri first on Android 10 and later and path
     * first before that; anything else, or a file item with neither, goes through ImageSource2's
     * limited decode.
     */
    open fun buildRequest(
        glide: RequestManager,
        cacheItem: ImageParcelable
    ): RequestBuilder<Bitmap> {
        if (cacheItem.fromFileSystem()) {
            if (!DeviceBrandUtils.isAndroid10PlusValue()) {
                val path = cacheItem.path
                if (path != null) {
                    return glide.asBitmap().load(path)
                }

                val uri = cacheItem.uri
                if (uri != null) {
                    return glide.asBitmap().load(uri)
                }
            } else {
                val uri = cacheItem.uri
                if (uri != null) {
                    return glide.asBitmap().load(uri)
                }

                val path = cacheItem.path
                if (path != null) {
                    return glide.asBitmap().load(path)
                }
            }
        }

        val source = ImageSource2.ImageSourceFactory.create(cacheItem)
        val limitedSource = source.decodeLimited()
        return glide.asBitmap().load(limitedSource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onLoadStarted(placeholder: Drawable?) {

    }

    override fun onLoadFailed(errorDrawable: Drawable?) {

    }

    /**
     * pixelRect is recomputed before the bitmap is stored, since its scale depends on the new
     * bitmap's width relative to the source width.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        updatePixelRect(resource)
        bitmap = resource

        // Redraws only when the node is on screen; an off-screen node's bitmap is used at the next
        // draw.
        view.takeIf { isVisibleEnough() }?.invalidate()
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Only the reference is dropped; the bitmap itself is not recycled here.
     */
    override fun onDestroy() {
        bitmap = null
    }

    // Limits the decoded size to 2000 on the long side, then to 1080 per dimension
    override fun getSize(cb: SizeReadyCallback) {

        // Example: 4000 × 3000 becomes 2000 × 1500, then 1080 × 1080 after the per-dimension caps.
        // A square 3000 × 3000 skips both branches because the comparisons are strict, and also
        // ends at 1080 × 1080. A zero dimension passes both values through unchanged.
        val size = getSourceDimensions().run { Point(x, y) }

        var overrideWidth = size.x
        var overrideHeight = size.y

        if (overrideWidth != 0 && overrideHeight != 0) {
            if (overrideWidth > 2000 && overrideWidth > overrideHeight) {
                overrideHeight = (2000f / overrideWidth * overrideHeight).roundToInt()
                overrideWidth = 2000
            } else if (overrideHeight > 2000 && overrideHeight > overrideWidth) {
                overrideWidth = (2000f / overrideHeight * overrideWidth).roundToInt()
                overrideHeight = 2000
            }
            overrideWidth = overrideWidth.coerceAtMost(1080)
            overrideHeight = overrideHeight.coerceAtMost(1080)
        }

        cb.onSizeReady(overrideWidth, overrideHeight)
    }

    /**
     * getSize answers at once and keeps no callback, so there is nothing to remove.
     */
    override fun removeCallback(cb: SizeReadyCallback) {

    }

    /**
     * Swaps the positions of this node and dest. Adjacent pairs need their own cases because a
     * neighbour captured before the swap is the other node itself.
     */
    fun relinkTo(dest: T) {
        val prev = getPrevious()
        val next = getNext()

        val otherPrev = dest.getPrevious()
        val otherNext = dest.getNext()

        // dest directly after this becomes prev → dest → this → dest's old next.
        if (next === dest) {
            prev?.setNext(dest)
            dest.setPrevious(prev)
            dest.setNext(this as T)

            setPrevious(dest)
            setNext(otherNext)

            otherNext?.setPrevious(this as T)
        } else if (prev === dest) {
            otherPrev?.setNext(this as T)
            setPrevious(otherPrev)
            setNext(dest)

            dest.setPrevious(this as T)
            dest.setNext(next)

            next?.setPrevious(dest)
        } else {
            // Non-adjacent nodes simply trade neighbours.
            prev?.setNext(dest)
            next?.setPrevious(dest)
            dest.setPrevious(prev)
            dest.setNext(next)

            otherPrev?.setNext(this as T)
            otherNext?.setPrevious(this as T)

            setPrevious(otherPrev)
            setNext(otherNext)

            LogUtils.e("test_", dest.getNext())
            return
        }
    }

    /**
     * No-op when already centred, which avoids a range update.
     */
    fun moveCenterTo(x: Float, y: Float) {
        if (x == bounds.centerX() && y == bounds.centerY()) return

        val offsetX = x - bounds.centerX()
        val offsetY = y - bounds.centerY()

        translate(offsetX, offsetY)
    }

    /**
     * Visits each adjacent pair from here toward the head, passing (previous, current), so the
     * earlier node comes first.
     */
    fun forEachPairReverse(function: (T, T) -> Unit) {
        var prev = getPrevious()
        var current : T? = this as? T


        while (prev != null && current != null) {
            function(prev, current)
            current = prev
            prev = prev.getPrevious()
        }
    }

    /**
     * Visits pairs toward the tail, but the argument order is (later, current), the reverse of
     * forEachPairReverse.
     */
    fun forEachPair(function: (T, T) -> Unit) {
        var next = this.getNext()
        var current : T? = this as? T

        while (next != null && current != null) {
            function(next, current)
            current = next
            next = next.getNext()
        }
    }

    /**
     * Covers this node and every node after it, not those before.
     */
    fun forEachNode(action: (T) -> Unit) {
        var current: T? = this as? T
        while (current != null) {
            action(current)
            current = current.getNext()
        }
    }

    /**
     * Runs only for a node not yet placed, with a known source size and a previous node. It goes
     * directly below the previous bounds at x = 0 with the same width. Example: previous width 300
     * and a source of 600 × 900 give height 450.
     */
    fun fitToPrevious() {
        if (!bounds.isEmpty) return
        if (isEmptySize()) return
        val newScale = getPrevious() ?: return
        val rect = newScale.getBoundsRect() ?: return
        val newWidth = rect.width()
        val newHeight = newWidth * getSourceDimensions().y / getSourceDimensions().x
        val top = rect.bottom

        bounds.run {
            set(0f, top, newWidth, top + newHeight)
        }
        notifyBoundsChanged(bounds)
    }

    // True when the node overlaps the band from (1 - factor) to factor times the canvas height
    fun intersectsRange(factor: Float): Boolean {
        // Example: canvasHeight 1000 and factor 2 give the band -1000..2000; factor 1 gives
        // 0..1000. Edges are compared strictly, so a node spanning the whole band is caught only
        // by the last clause.
        if (bounds.isEmpty || factor <= 0f) return false // Don't bother drawing empty/invisible rects.

        val canvasHeight = this.canvasHeight
        val top = canvasHeight * (1 - factor)
        val bottom = canvasHeight * factor

        return (getTop() > top
                && getTop() < bottom)
                || (getBottom() > top
                && getBottom() < bottom)
                || (getTop() <= top && getBottom() >= bottom)
    }

    // Update the source rectangle
    fun updatePixelRect(bitmap: Bitmap?) {
        // With no bitmap the old pixelRect stays.
        if (bitmap == null) {
            return
        }

        // Calculate the ratio based on source width and bitmap width
        val pixelPerDpi = bitmap.width.toFloat() / getSourceDimensions().x

        // Example: a bitmap 1080 wide from a source 2160 wide gives 0.5, so baseRect (0, 100,
        // 2160, 1100) maps to (0, 50, 1080, 550). Results are clamped to the bitmap's own bounds.
        val l = (baseRect.left * pixelPerDpi).roundToInt().coerceAtLeast(0)
        val t = (baseRect.top * pixelPerDpi).roundToInt().coerceAtLeast(0)
        val r = (baseRect.right * pixelPerDpi).roundToInt().coerceAtMost(bitmap.width)
        val b = (baseRect.bottom * pixelPerDpi).roundToInt().coerceAtMost(bitmap.height)

        pixelRect.set(l, t, r, b)
    }

    /**
     * Values of 5 and above swap width and height in readSize.
     */
    fun isRotated90(orientation: Int): Boolean = orientation >= 5

    /**
     * The options ask for bounds only, and the sizes are read back from outWidth and outHeight. A
     * zero in either yields null. Width and height are swapped when isRotated90 holds for the
     * source's orientation.
     */
    fun readSize(source: ImageSource2): Point? {

        val bounds = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        source.decodeBitmap(bounds)
        return if (bounds.outWidth != 0 && bounds.outHeight != 0) {
            val (width, height) = if (isRotated90(source.getOrientation())) {
                bounds.outHeight to bounds.outWidth
            } else {
                bounds.outWidth to bounds.outHeight
            }
            Point(width, height)
        } else null
    }

    /**
     * Unlinks this node first and only then reads other's neighbours, so when the two were
     * adjacent the captured neighbour is not this node. moveNext true inserts this just before
     * other; false inserts it just after.
     */
    fun swapWith(other: T, moveNext: Boolean) {
        if (other === this) return

        val prev = getPrevious()
        val next = getNext()

        prev?.setNext(next)
        next?.setPrevious(prev)

        val otherPrev = other.getPrevious()
        val otherNext = other.getNext()

        if (moveNext) {
            otherPrev?.setNext(this as T)
            setPrevious(otherPrev)
            setNext(other)

            other.setPrevious(this as T)
        } else {
            other.setNext(this as T)

            setPrevious(other)
            setNext(otherNext)

            otherNext?.setPrevious(this as T)
        }
    }


    /**
     * Lays this node and, recursively, all following ones at x = 0 under rect.bottom with rect's
     * width, growing rect.bottom past each one. Example: width 500 and a source of 1000 × 2000
     * give height 1000. Nodes with no size are skipped and keep their bounds.
     */
    fun updateRect(rect: RectF): RectF? {
        if (isEmptySize()) {
            return getNext()?.updateRect(rect) ?: rect
        }

        val rWidth = rect.width()
        val rHeight = rWidth * getSourceDimensions().y / getSourceDimensions().x
        val top = rect.bottom
        bounds.run {
            set(
                0f,
                top,
                rWidth, top + rHeight
            )
        }
        rect.bottom = bounds.bottom
        notifyBoundsChanged(bounds)
        return getNext()?.updateRect(rect) ?: rect
    }

    /**
     * Part of the loaded bitmap that is drawn, in bitmap pixels; empty until a bitmap arrives.
     */
    val pixelRect = Rect()

    /**
     * Where the node is drawn on the view.
     */
    val bounds = RectF()
    /**
     * Kept crop region in source pixels; loadSize sets it to the whole source.
     */
    val baseRect = RectF()
    /**
     * Source width and height as read by loadSize; (0, 0) marks an unknown size.
     */
    val sourceSize = Point()

    fun getSourceDimensions(): Point {
        return sourceSize
    }

    fun getPath(): Path = view.path

    /**
     * Width in view units that placeAt multiplies by its scale for the whole chain.
     */
    var baseWidth = 0

    /**
     * A failed read leaves size and crop unchanged, while a read that finds no size stores (0, 0),
     * which isEmptySize treats as empty. Whenever a size is stored, the crop is reset to the whole
     * source, dropping any earlier crop.
     */
    fun loadSize() {
        val size: Point? = try {
            val source = ImageSource2.ImageSourceFactory.create(imageParcelable)
            readSize(source) ?: Point()
        } catch (ex: Exception) {
            null
        }

        size?.let {
            getSourceDimensions().set(it.x, it.y)
            baseRect.set(0f, 0f, getSourceDimensions().x.toFloat(), getSourceDimensions().y.toFloat())
        }
    }

    /**
     * Always works from the head of the chain: a node with a previous node delegates upward.
     */
    fun placeAt(scale: Float, x: Float, y: Float): RectF {
        getPrevious()?.let {
            return it.placeAt(scale, x, y)
        }

        // Starts as a zero-height rect of the scaled width, which updateRect grows to the chain's
        // total height. Example: baseWidth 1000 and scale 0.5 give width 500; a total height of
        // 1200 centres at (250, 600), so placing at (540, 960) shifts every node by (290, 360).
        val targetRect = RectF(0f, 0f, baseWidth * scale, 0f)
        updateRect(targetRect)

        val deltaX = x - targetRect.centerX()
        val deltaY = y - targetRect.centerY()
        translateAll(deltaX, deltaY)
        targetRect.offset(deltaX, deltaY)
        return targetRect
    }
}
