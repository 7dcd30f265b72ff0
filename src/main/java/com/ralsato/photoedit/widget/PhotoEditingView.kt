/*
 * Shows a photo being edited, drawing a blurred backdrop, the edited image or its primary image, a
 * controller overlay and optional composition guide lines, and exports the result at preview or
 * full resolution. A PhotoEditManager made during construction holds the image, its operations and
 * the draw geometry. It calls back through a listener to redraw this view and to read or change
 * its scale and translation. Touches go first to an intercepting controller, then to the manager,
 * and what is left goes to the controller. Assigning a controller calls enterEdit with the
 * manager, which exists because every constructor runs initView.
 */
package com.ralsato.photoedit.widget

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.media.ExifInterface
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.compose.ui.unit.IntSize
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_ui.cutoff.CompositionAid
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.CropStrategy
import com.ralsato.common_utils.ImageUtils2
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.graft.R
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.controller.BasePhotoController
import com.ralsato.photoedit.controller.PhotoGraffitiController
import com.ralsato.toolkit.Toolkit
import events.LoadingUtils
import image.source.ImageSource2
import imagesource.decodeBitmap
import imagesource.decodeScaled
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.math.ceil
import kotlin.math.roundToInt
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer as QuitLooperRunnable
import io.reactivex.rxjava3.core.Observable as TimerObservable
import io.reactivex.rxjava3.schedulers.Schedulers

class PhotoEditingView : View {

    lateinit var photoContent: PhotoEditManager
        private set
    private lateinit var backgroundRect: Rect
    private var backgroundBitmap: Bitmap? = null
    private var disposable: Disposable? = null
    /**
     * Every assignment, even of the same instance as refreshController does, calls enterEdit on
     * the new value; assigning null only clears the field.
     */
    var controller: BasePhotoController? = null
        set(value) {
            field = value
            field?.enterEdit(photoContent)
        }
    private var paint: Paint? = null

    /**
     * Set to true in initView. When false, onDraw skips the backdrop and setBackgroundImg also
     * forwards new backdrops to the manager.
     */
    private var drawBackground = false

    /**
     * When true, onDraw draws only the manager's primary image, with no edited source and no
     * controller overlay.
     */
    private var compared = false

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private var defaultStrokeWidth = 0

    /**
     * Runs from every constructor, so photoContent and paint exist before any other member can use
     * them.
     */
    private fun initView() {
        defaultStrokeWidth = SizeUtils.dp2px(10f)
        backgroundRect = Rect()
        photoContent = PhotoEditManager(context)
        // The listener lets the manager redraw this view from any thread and drive its zoom and
        // pan through the view's own scale and translation properties.
        photoContent.setListener(object : PhotoEditManager.ImageChangeListener {
            override fun postInvalidateView() {
                postInvalidate()
            }

            // The interception hook runs before each manager-requested redraw; redraws from other
            // paths do not call it.
            override fun invalidateView() {
                interceptionInvalidateView?.invoke()
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    invalidate()
                } else {
                    postInvalidate()
                }
            }

            override val bindView: View
                get() = this@PhotoEditingView

            override val viewMatrix: Matrix
                get() = this@PhotoEditingView.matrix

            override val viewAnim: ViewPropertyAnimator
                get() = animate()

            override val viewScale: Float
                get() = scaleX

            // Both axes get the same value, so manager-driven zoom stays uniform.
            override fun setViewScale(scale: Float) {
                scaleX = scale
                scaleY = scale
            }

            override val viewTranX: Float
                get() = translationX

            override val viewTranY: Float
                get() = translationY

            override fun setViewTranX(tranX: Float) {
                translationX = tranX
            }

            override fun setViewTranY(tranY: Float) {
                translationY = tranY
            }

            override fun globalVisibleRect(r: Rect) {
                getGlobalVisibleRect(r)
            }

            override fun localVisibleRect(r: Rect) {
                getLocalVisibleRect(r)
            }

            // Redraws at once only when the backdrop is cleared or no animation is asked for;
            // otherwise no redraw is requested here.
            override fun onBackgroundChanged(bitmap: Bitmap?, needAnim: Boolean) {
                if (bitmap == null || !needAnim) {
                    invalidate()
                }
            }

            override fun onCommitChanged(isUndo: Boolean) {
            }
        })
        // The same Paint is given to the manager and passed to drawSource and the controller, so
        // all layers draw with the same flags.
        paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        photoContent.setPaint(paint)

        drawBackground = true
    }

    var interceptionInvalidateView: (() -> Unit)? = null

    /**
     * Makes invalidate callable from any thread: off the main thread it becomes postInvalidate.
     */
    override fun invalidate() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.invalidate()
        } else {
            postInvalidate()
        }
    }

    /**
     * A null source clears the backdrop at once. Otherwise, on an io thread the source is scaled
     * to 200x200 whatever its aspect ratio, blurred with radius 25, and the intermediate is
     * recycled. The blur is then delivered on the main thread. A source that is already recycled
     * emits nothing.
     */
    fun loadBackgroundAsync(src: Bitmap?) {
        if (src == null) {
            backgroundBitmap = null
            invalidate()
        } else {
            TimerObservable.create<Bitmap> { emitter ->
                if (!src.isRecycled) {
                    val bitmap = Bitmap.createScaledBitmap(src, 200, 200, true)
                    val blur = Toolkit.blur(bitmap, 25)
                    bitmap.recycle()
                    emitter.onNext(blur)
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : QuitLooperRunnable<Bitmap> {
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                    // Each new load disposes the previous subscription, so an older blur cannot
                    // replace a newer one; onDetachedFromWindow disposes the latest.
                    override fun onSubscribe(d: Disposable) {
                        this@PhotoEditingView.disposable?.dispose()
                        this@PhotoEditingView.disposable = d
                    }

                    override fun onNext(bitmap: Bitmap) {
                        this@PhotoEditingView.setBackgroundImg(bitmap)
                    }
                })
        }
    }

    private fun setBackgroundImg(bitmap: Bitmap?) {
        if (!drawBackground) {
            photoContent.notifyBackgroundChanged(bitmap)
        }
        backgroundBitmap = bitmap
        // The source rect covers the whole bitmap, so onDraw stretches the blur across the
        // manager's viewRect.
        bitmap?.let { backgroundRect.set(0, 0, it.width, it.height) }
        invalidate()
    }

    override fun onDetachedFromWindow() {
        disposable?.let { if (!it.isDisposed) it.dispose() }
        // A failing release is caught so super.onDetachedFromWindow still runs.
        try {
            photoContent.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDetachedFromWindow()
    }

    /**
     * -1 turns guide lines off; any value of 0 or more is passed as the line type and drawn over
     * srcDrawRectF.
     */
    var compositionAidAuxiliaryLineType = -1
    /**
     * Layers are drawn in order: backdrop, then image, then guide lines on top, so the guides are
     * never hidden by the edit overlay.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawFilter = photoContent.drawFilter
        if (backgroundBitmap != null && drawBackground) {
            canvas.drawBitmap(
                backgroundBitmap!!, backgroundRect,
                photoContent.viewRect, null
            )
        }
        if (compared) {
            photoContent.drawPrimary(canvas)
        } else {
            photoContent.drawSource(canvas, paint)
            controller?.also { editController ->
                if (!editController.isContentDetached()) {
                    editController.draw2(canvas, paint)
                }
            }
        }

        if (compositionAidAuxiliaryLineType >= 0) {
            CompositionAid.loadData(context)
            CompositionAid.draw(
                canvas,
                compositionAidAuxiliaryLineType,
                photoContent.srcDrawRectF
            )
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Passes the new size to the manager, which works out viewRect and the draw rects used by
        // onDraw.
        photoContent.setViewSize(w, h)
    }

    var downCallback: (() -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_DOWN) {
            downCallback?.invoke()
        }
        dispatchTouch(event)
        return true
    }

    /**
     * Halves the scale until the original's area is at most 64,000,000 pixels. For example,
     * 12000x9000 is 108M, so scale 0.5 gives 6000x4500. A set targetSize that differs from
     * srcBitmap in both width and height wins. Otherwise the bitmap size is used if the scaled
     * original is no larger in either dimension, else the scaled original. No srcBitmap gives
     * Point(0, 0).
     */
    val hdSize: Point
        get() {
            val originalSize = this.originalSize
            val srcBitmap = photoContent.srcBitmap

            var scale = 1f
            while (originalSize.y * originalSize.x * scale * scale > (8000 * 8000).toFloat()) {
                scale /= 2
            }

            originalSize.set(
                (originalSize.x * scale).roundToInt(),
                (originalSize.y * scale).roundToInt()
            )

            return srcBitmap?.let {
                if (targetSize != IntSize.Zero && (it.width != targetSize.width && it.height != targetSize.height)) {
                    Point(targetSize.width, targetSize.height)
                } else if (originalSize.x <= it.width || originalSize.y <= it.height) {
                    Point(it.width, it.height)
                } else {
                    Point(originalSize.x, originalSize.y)
                }
            } ?: Point()
        }

    val originalSize: Point
        get() {
            // Opens the source's file descriptor on each call, closed by use, to read the EXIF
            // orientation.
            val imageSource = photoContent.imageSource ?: return Point(0, 0)
            val point = imageSource.size()
            return when (imageSource.openFileDescriptor2().use { ImageUtils2.getOrientation(it) }) {
                ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270 -> {
                    // Rotated by 90 or 270 degrees: width and height change places
                    point.set(point.y, point.x)
                    point
                }
                else -> {
                    point
                }
            }
        }

    /**
     * True when a set targetSize differs from srcBitmap in both dimensions, or when the original
     * is larger in either dimension. For example, an original of 4000x3000 with a 2000x1500 bitmap
     * gives true. && binds tighter than ||.
     */
    val isCanHighQuality: Boolean
        get() {
            val originalSize = this.originalSize
            val srcBitmap = photoContent.srcBitmap
            LogUtils.e("log=>> isCanHighQuality : $originalSize", srcBitmap, targetSize)
            return srcBitmap?.let {
                targetSize != IntSize.Zero && (it.width != targetSize.width && it.height != targetSize.height) || (originalSize.x > it.width || originalSize.y > it.height)
            } ?: false
        }

    /**
     * Reassigns the same controller only to run the setter, and so enterEdit, again.
     */
    fun refreshController() {
        controller = controller
    }

    fun resetTargetSize() {
        targetSize = IntSize.Zero
    }

    /**
     * Set once the manager claims a gesture and cleared on each ACTION_DOWN; while set, the
     * controller gets no events.
     */
    private var touchHandled = false
    /**
     * An intercepting controller gets the event alone. Otherwise the manager sees it first. The
     * first event it handles keeps ACTION_DOWN from the controller, or for later events is
     * rewritten to ACTION_CANCEL and passed on so the controller ends its stroke. The rest of that
     * gesture stays with the manager.
     */
    fun dispatchTouch(event: MotionEvent): Boolean {
        if (controller?.interceptTouch(event) == true)
            return controller!!.onTouchEvent3(event)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            touchHandled = false
        }
        val handle: Boolean = photoContent.onTouchEvent(event)
        if (handle && !touchHandled) {
            touchHandled = true
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                return true
            } else {
                // The same MotionEvent object is changed, so the controller below receives a
                // cancel, not the original action.
                event.action = MotionEvent.ACTION_CANCEL
            }
        } else if (touchHandled) {
            // When a manager-owned gesture ends, a graffiti controller clears its graffiti.
            if ((controller is PhotoGraffitiController) && event.action == MotionEvent.ACTION_UP) {
                (controller as PhotoGraffitiController).clearGraffiti()
            }
            return true
        }
        touchHandled = handle
        controller?.also {
            if (!it.isContentDetached()) it.onTouchEvent3(event)
        }
        return true
    }

    fun setCompared(compared: Boolean) {
        this.compared = compared
        invalidate()
    }

    fun setDrawBackground(drawBackground: Boolean) {
        this.drawBackground = drawBackground
        invalidate()
    }

    /**
     * A decode that fails, returns no bitmap or returns a bitmap with zero size shows the error
     * toast and leaves the current image unchanged.
     */
    fun setImgSource(imgSource: ImageSource2) {
        try {
            val result = imgSource.decodeScaled()
            var maxBitmapSize = 1024
            try {
                val activityManager =
                    BaseApp.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val memoryInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)
                // Total memory in GiB, rounded up, for example 3.5 GiB gives 4; a failing lookup
                // keeps 1024.
                val ramTotalM =
                    ceil(memoryInfo.totalMem / (1024 * 1024 * 1024).toDouble()).toInt()
                if (!memoryInfo.lowMemory && ramTotalM >= 4) {
                    maxBitmapSize = 2048
                }
            } catch (ignored: Exception) {
            }
            val resultBitmap = result?.resultBitmap
            LogUtils.e(
                "log=>> previewResult:  ", result?.resultBitmap,
                result?.sourceWidth, result?.sourceHeight, maxBitmapSize
            )
            if (resultBitmap != null && resultBitmap.width > 0 && resultBitmap.height > 0) {
                photoContent.setPrimaryImage(imgSource, resultBitmap)
            } else {
                LoadingUtils.toastRes().post(R.string.label_error_setting_picture)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LoadingUtils.toastRes().post(R.string.label_error_setting_picture)
        }
    }

    /**
     * IntSize.Zero means no target; read by hdSize, isCanHighQuality and getResult, and restored
     * by resetTargetSize.
     */
    var targetSize = IntSize.Zero
    /**
     * Without a srcBitmap this returns null. A preview is srcBitmap shrunk to fit 1500x1500 with
     * CENTER_INSIDE. For HD the full source is decoded and every stored operation is replayed on
     * it in order, each taking the previous output. If any step returns null or throws, the result
     * is a mutable ARGB_8888 copy of srcBitmap.
     */
    suspend fun getResult(needHD: Boolean): Bitmap? {
        var srcBitmap = photoContent.srcBitmap ?: return null

        if (!needHD) {
            return ImageUtils2.shrinkImage(srcBitmap, 1500, 1500, CropStrategy.CENTER_INSIDE)
        }

        val data = photoContent.imageSource?.decodeBitmap()

        if (null != data) {
            srcBitmap = data
            val result = try {
                photoContent.operations.forEach { operation ->
                    srcBitmap = operation.process(
                        srcBitmap, photoContent
                    ) ?: throw RuntimeException("生成异常")
                }
                srcBitmap
            } catch (e: Exception) {
                e.printStackTrace()
                photoContent.srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
            }
            if (result != null) {
                return result
            }
        }

        // Reached only when the full decode returns null.
        return if (targetSize.width == 0 || targetSize.height == 0) {
            photoContent.srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
        } else {
            // The scale comes from widths alone. For example, a 3000x2000 target with a 1500x1000
            // srcBitmap gives scale 2 and fills it exactly; other aspect ratios leave part blank
            // or draw past the edge.
            val scale = targetSize.width.toFloat() / photoContent.srcBitmap.width
            val canvas = Bitmap.createBitmap(
                targetSize.width, targetSize.height, Bitmap.Config.ARGB_8888
            )
            val matrix = Matrix().apply {
                postScale(scale, scale)
            }
            ImageUtils3.obtainCanvas().apply {
                setBitmap(canvas)
                drawBitmap(photoContent.srcBitmap, matrix, null)
            }
            canvas
        }
    }
}
