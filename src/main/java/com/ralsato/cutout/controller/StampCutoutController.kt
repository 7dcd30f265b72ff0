/*
 * Runs a stamp-style cutout mode. When the intro animation ends, it finds a circle in a downscaled
 * copy of the base image and crops the full-size image around it. It sends the crop to a network
 * cutout request and merges the returned image into the layer's mask. Once the cutout is ready,
 * the refine-edge bar pushes blur radii into a state flow whose long-running collector redraws a
 * blurred mask, and the remove-white-edge bar runs one edge pass per release. The crop fields,
 * result bitmap and ready flag carry state between these steps, and release clears them; errors
 * open a dialog that can restart the cutout.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.MotionEvent
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.common_ui.dialog.BecomeVipTask
import com.ralsato.common_ui.dialog.PicubErrorDialog
import com.ralsato.common_ui.dialog.PrivacyPolicyDialog
import com.ralsato.common_ui.save.utils.ImageSize
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.CutoutConfig
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.common_utils.picub.PicubConfig
import com.ralsato.common_utils.picub.PicubException
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlStampCutoutBinding
import com.ralsato.cutout.state.MaskState
import com.ralsato.cutout.transitions.getOrCreateStack
import com.ralsato.toolkit.Toolkit
import app.render.BaseCutoutLayer
import app.render.maskBitmap
import app.render.baseBitmap
import ui.StepScreen
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

/**
 * Also serves as the listener for both seek bars, but only after onRenderClear registers it on
 * them.
 */
class StampCutoutController(
    activity: AppCompatActivity,
    DB: ActivityCutoutBinding,
    @StringRes titleResId: Int
) : CutoutController<CtlStampCutoutBinding>(activity, DB, titleResId)
    , IndicatorSeekBar.OnProgressListener {
    /**
     * Mask snapshot taken at load. applyMaskToBitmap casts its state to MaskSnapshot,
     * onRenderRefresh restores from it, and onReset builds an undo transition from it. It is null
     * before load and after release, so each of those steps does nothing then.
     */
    private var renderMasker: MaskState? = null
    override fun getMode() = 6
    override fun getContainerResId() = R.id.ctl_stamp_cutout
    override fun getContentResId() = R.id.ctl_stamp_cutout_stub
    override fun canSave() = true

    /**
     * Takes a fresh snapshot, makes a new flow seeded with 1 and zeroes both bars. It sets
     * needsRefresh before blur() so the new collector skips the seed value instead of blurring
     * before any cutout exists.
     */
    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        super.onRenderLoaded(renderContent)
        renderMasker = MaskState(renderContent)
        // A new flow on every load; the collector of the previous flow is cancelled by
        // releaseRenderContent through blurJob.
        mutableStateFlow = MutableStateFlow(1)
        binding?.apply {
            portraitRefineEdgeSeekBar.progress = 0f
            portraitRemoveWhiteEdgeSeekBar.progress = 0f
        }
        needsRefresh = true
        blur()
    }

    /**
     * Only wires both seek bars to this controller's progress and tracking callbacks.
     */
    override fun onRenderClear() {
        binding?.apply {
            portraitRefineEdgeSeekBar.onSeekBarChangeListener = this@StampCutoutController
            portraitRemoveWhiteEdgeSeekBar.onSeekBarChangeListener = this@StampCutoutController
        }
    }

    /**
     * Drops every piece of cutout state and cancels the blur collector before the base release, so
     * a later load starts with cutoutReady false and no stale result.
     */
    override fun releaseRenderContent(withPauseController: Boolean) {
        renderMasker = null
        cutoutReady = false
        resultBitmap = null
        scratchBitmap = null
        blurJob?.cancel()
        super.releaseRenderContent(withPauseController)
    }

    /**
     * Puts the layer's mask back to the snapshot taken at load, then pauses and resumes the
     * layer's controller before the base refresh.
     */
    override fun onRenderRefresh() {
        renderContent?.apply {
            renderMasker?.restoreState(this)
            pauseController()
            resumeController()
        }
        super.onRenderRefresh()
    }

    /**
     * With a snapshot, shows loading and builds a transition asynchronously. The callback pushes
     * it onto the undo stack keyed by the layer's stackKey, hides loading with that stack's
     * transition info, and only then runs the base reset. Without a snapshot the base reset runs
     * at once.
     */
    override fun onReset() {
        renderMasker?.apply {
            renderContent.showLoading(false)
            getTransitionAsync {
                val stack = getOrCreateStack(renderContent.stackKey)
                stack.pushUndo(it)
                renderContent.hideLoading(stack.transitionInfo)
                super.onReset()
            }
        } ?: super.onReset()
    }

    /**
     * Fits a size inside a targetMax box while keeping the aspect ratio. With targetMax 1500:
     * 3000×2000 gives ratio 0.5 and 1500×1000, and 1200×2400 gives 750×1500. Because height must
     * be strictly below targetMax to keep the original size, 1500×1500 takes the last branch with
     * ratio 1.0 and stays 1500×1500.
     */
    private fun computeScaledSize(
        origWidth: Int,
        origHeight: Int,
        targetMax: Int
    ): ImageSize {
        val w: Int
        val h: Int
        when {
            // 宽 ≤ targetMax 且高 < targetMax，直接用原始尺寸
            origWidth <= targetMax && origHeight < targetMax -> {
                w = origWidth; h = origHeight
            }
            // 宽>高，按宽缩放
            origWidth > origHeight -> {
                val ratio = targetMax.toFloat() / origWidth
                w = targetMax
                h = (origHeight * ratio).roundToInt()
            }
            // 高 >= 宽，按高缩放
            else -> {
                val ratio = targetMax.toFloat() / origHeight
                h = targetMax
                w = (origWidth * ratio).roundToInt()
            }
        }
        return ImageSize(w, h)
    }

    override fun onTouch(motionEvent: MotionEvent): Boolean = false
    /**
     * The cutout starts only after the base animation finishes. If PicubConfig reports the service
     * unavailable, it goes straight to the error dialog path.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (PicubConfig.getInstance().checkAvailable()) {
            startCutout()
        } else {
            picubError(PicubException(0));
        }
    }

    /**
     * Returns a new filtered bitmap scaled by the matrix. For example, 4000×3000 with factor 0.25
     * gives 1000×750.
     */
    fun scaleBitmap(origin: Bitmap, scaleX: Float, scala: Float): Bitmap {
        //需要缩放的大小
        val matrix = Matrix().apply {
            setScale(scaleX, scala)
        }
        //创建图片
        return Bitmap.createBitmap(origin, 0, 0, origin.width, origin.height, matrix, true)
    }


    /**
     * Reused target for drawContentToBitmap. The first call adopts the layer's maskBitmap, and
     * later calls clear it to transparent before drawing. Release sets it back to null.
     */
    private var scratchBitmap: Bitmap? = null
    /**
     * Copies the layer's source bitmap into the scratch bitmap through a pooled canvas. The canvas
     * is handed back to the pool after drawing.
     */
    fun BaseCutoutLayer.drawContentToBitmap() {
        val mask = scratchBitmap?.apply { eraseColor(Color.TRANSPARENT) } ?: maskBitmap.also { scratchBitmap = it }
        val canvas = CanvasPool.obtainCanvas()
        canvas.setBitmap(mask)
        canvas.drawBitmap(getSourceBitmap(), 0f, 0f, null)
        CanvasPool.releaseCanvas(canvas)
    }


    /**
     * 生成棋盘格平铺画笔
     *
     * @param gridSizePx 单个格子的边长
     */
    fun createCheckerPaint(gridSizePx: Int, color1: Int, color2: Int): Paint {
        // 计算 2×2 tile 的大小
        val tile = gridSizePx * 2
        // 创建一个只包含 2×2 tile 的小 Bitmap
        val tileBitmap = Bitmap.createBitmap(tile, tile, Bitmap.Config.ARGB_8888)

        // 小画笔，用来绘制基础 tile
        val tilePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

        // —— 绘制 tileBitmap —— //
        // 左上格（color1）
        tilePaint.color = color1
        val canvas = Canvas(tileBitmap)
        // One Rect is moved around the tile: top-left at (0,0), then offset (g,g) to bottom-right,
        // (0,-g) to top-right and (-g,g) to bottom-left. With g = 10 the tile is 20×20 with
        // diagonal squares sharing a color.
        var rect = Rect(0, 0, gridSizePx, gridSizePx)
        canvas.drawRect(rect, tilePaint)

        // 右下格（color1）
        rect.offset(gridSizePx, gridSizePx)
        canvas.drawRect(rect, tilePaint)

        // 右上格（color2）
        tilePaint.color = color2
        rect.offset(0, -gridSizePx)
        canvas.drawRect(rect, tilePaint)

        // 左下格（color2）
        rect.offset(-gridSizePx, gridSizePx)
        canvas.drawRect(rect, tilePaint)

        // —— 构造平铺 Shader —— //
        // 用 BitmapShader 循环平铺 tileBitmap，铺到整个 Canvas
        val checkerShader = BitmapShader(
            tileBitmap,
            Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT
        )

        // 返回一个绑定了平铺 Shader 的画笔
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // REPEAT anchors the pattern at the canvas origin, so any rect drawn with this paint
            // shows a seamless checkerboard.
            shader = checkerShader
        }
    }

    /**
     * Shared by every mask draw. applyMaskToBitmap sets an xfermode on it only briefly and then
     * resets it to null, so later draws blend normally.
     */
    private val maskPaint by lazy { Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG) }
    /**
     * Receives the cutout image from the network success callback, together with the detected
     * circle, or null when no circle was used. It rebuilds the layer mask from the saved snapshot
     * and the new result. It stores the mask as the blur base, optionally centers the view on the
     * circle, and marks the cutout ready. It returns early with no snapshot or no layer.
     */
    fun applyMaskToBitmap(bitmap: Bitmap, pair: IntArray?) {
        val maskState = renderMasker ?: return
        val renderContent = renderContent ?: return
        // 不可变的位图先复制一份
        var remaskedBitmap = bitmap
        if (!remaskedBitmap.isMutable) {
            remaskedBitmap = remaskedBitmap.copy(remaskedBitmap.config ?: Bitmap.Config.ARGB_8888, true)
        }
        val scaledBoolMasker = renderContent.maskBitmap

        val canvas = CanvasPool.obtainCanvas()
        val opaqueBoolMasker = renderContent.maskBitmap
        // Invert the saved mask: its transparent area becomes opaque white
        canvas.setBitmap(opaqueBoolMasker)
        canvas.drawBitmap(
            (maskState.state as MaskState.MaskSnapshot).mask, 0f, 0f, maskPaint
        )
        // SRC_OUT with white keeps white only where the snapshot was transparent. The new alpha is
        // one minus the old alpha, so a fully opaque pixel ends fully transparent.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_OUT)

        // Draw the cutout result into the crop area, or stretched over the whole bitmap
        canvas.setBitmap(scaledBoolMasker)
        // With a circle, the result is scaled into the crop rectangle set by startCutout: a crop
        // at (500,300) of size 1000×1000 maps to (500,300,1500,1300). Without one, the result is
        // stretched over the whole mask.
        if (pair != null) {
            val dstRect = Rect(cropX, cropY, cropX + cropWidth, cropY + cropHeight)
            canvas.drawBitmap(
                remaskedBitmap,
                null,
                dstRect,
                maskPaint
            )
        } else {
            val dstRect = Rect(
                0, 0,
                scaledBoolMasker.width,
                scaledBoolMasker.height
            )
            canvas.drawBitmap(
                remaskedBitmap,
                null,
                dstRect,
                maskPaint
            )
        }
        // The layer's xfermode decides how the inverted snapshot combines with the freshly drawn
        // result.
        maskPaint.xfermode = renderContent.getXfermode()
        canvas.drawBitmap(opaqueBoolMasker, 0f, 0f, maskPaint)
        maskPaint.xfermode = null
        CanvasPool.releaseCanvas(canvas)
        // Becomes the unblurred base that blur() copies for every radius.
        resultBitmap = scaledBoolMasker
        renderContent.setMask(scaledBoolMasker)

        // 自动居中
        if (pair != null) {
            // Zoom is the mask width over the padded circle diameter. A 3000-wide mask with radius
            // 500 gives 3000 / 1000 = 3. The translate moves the circle's center to the mask
            // center, shifted right by baseOffset.
            renderContent.zoom(scaledBoolMasker.width.toFloat() / (pair[2] * 2))
            renderContent.translate(
                scaledBoolMasker.width / 2f - pair[0] + baseOffset,
                scaledBoolMasker.height / 2f - pair[1]
            )
        }

        // Gates both seek bars; until this is set, their callbacks do nothing.
        cutoutReady = true
        renderContent.pauseController()
        renderContent.resumeController()
    }

    /**
     * Downscale factor used for circle detection. It is reset on every startCutout run and is used
     * to map the detected coordinates back to full size.
     */
    private var scale = 1f
    /**
     * Runs on a background dispatcher. Copy A stays full size for cropping. Copy B is shrunk so
     * its longer side is at most 1000 for CUtils.getCircle: 4000×3000 gives scale 0.25 and
     * 1000×750. A valid circle leads to a cropped request; otherwise the whole image is sent and
     * pair stays null.
     */
    fun startCutout() {
        val renderContent = renderContent ?: return
        renderContent.showLoading(true)
        context.lifecycleScope.launch(Dispatchers.Default) {
            // 选取圆形区域并进行扣取
            var bitmap = renderContent.baseBitmap
            val bitmapA = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
            var bitmapB = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
            val maxValue = if (bitmapB.width > bitmapB.height) bitmapB.width else bitmapB.height
            scale = 1f
            if (maxValue > 1000) {
                scale = 1000f / maxValue
                bitmapB = scaleBitmap(bitmapB, scale, scale)
            }
            val pair = CUtils.getCircle(bitmapB)
            var cropPair: IntArray? = null
            //然后进行相应的中心点区域的联网请求
            if (null != pair && pair.size >= 3 && pair[0] > 0 && pair[1] > 0 && pair[2] > 0) {
                for (i in pair.indices) {
                    pair[i] = (pair[i] / scale).toInt()
                }
                pair[2] = pair[2] + baseOffset
                cropX = if (pair[0] - pair[2] > 0 && pair[0] - pair[2] < bitmapA.width) pair[0] - pair[2] else 0
                cropY = if (pair[1] - pair[2] > 0 && pair[1] - pair[2] < bitmapA.height) pair[1] - pair[2] else 0
                cropWidth =
                    if (pair[2] * 2 > 0 && pair[2] * 2 < bitmapA.width) pair[2] * 2 else bitmapA.width - cropX
                cropHeight =
                    if (pair[2] * 2 > 0 && pair[2] * 2 < bitmapA.height) pair[2] * 2 else bitmapA.height - cropY
                if (cropX + cropWidth > bitmapA.width) cropWidth = bitmapA.width - cropX
                if (cropY + cropHeight > bitmapA.height) cropHeight = bitmapA.height - cropY
                bitmap = Bitmap.createBitmap(bitmapA, cropX, cropY, cropWidth, cropHeight)
                cropPair = pair
            } else {
                bitmap = bitmapA
            }
            // The request is sent only when the network is available. Otherwise loading is hidden
            // and a toast is shown on the main thread.
            if (NetworkUtils2.isAvailable()) {
                NetworkHelper.requestCutout(
                    bitmap,
                    {
                        applyMaskToBitmap(it, cropPair)
                    },
                    { throwable ->
                        picubError(throwable)
                    }
                )
            } else withContext(Dispatchers.Main){
                renderContent.hideLoading(null)
                ToastUtils.showShort(com.ralsato.common_ui.R.string.bad_network)
            }
        }
    }

    /**
     * Pixels added to the detected radius, and also added to the horizontal translate when
     * centering.
     */
    private val baseOffset = 100
    private var cutoutReady: Boolean = false
    /**
     * Crop rectangle in full-size base bitmap coordinates. startCutout writes it and
     * applyMaskToBitmap reads it.
     */
    private var cropX: Int = 0
    private var cropY: Int = 0
    private var cropWidth: Int = 0
    private var cropHeight: Int = 0

    private var _errorDialog: PicubErrorDialog? = null
    private var resultBitmap: Bitmap? = null
    /**
     * Created in onRenderLoaded before blur() starts collecting; reading it earlier throws.
     */
    private lateinit var mutableStateFlow: MutableStateFlow<Int>
    /**
     * True means the next collected value is the flow's seed, which is skipped once.
     */
    private var needsRefresh: Boolean = true
    private var blurJob: Job? = null
    /**
     * Starts one collector per load. A StateFlow drops repeated equal values and may skip quick
     * intermediate ones. Each radius blurs a fresh copy of the unblurred result, so radii never
     * stack. If no result exists yet, the layer's maskBitmap is adopted as the result.
     */
    fun blur() {
        blurJob = context.lifecycleScope.launch(Dispatchers.Default) {
            mutableStateFlow
                .collect { value ->
                    if (!needsRefresh) {
                        renderContent?.apply {
                            val src = this@StampCutoutController.resultBitmap ?: maskBitmap.also { this@StampCutoutController.resultBitmap = it }
                            val dst = src.copy(src.config ?: Bitmap.Config.ARGB_8888, true)
                            Toolkit.blur(src, dst, value)
                            setMask(dst)
                            pauseController()
                        }
                    } else {
                        // 跳过 StateFlow 的初始值
                        needsRefresh = false
                    }
                }
        }
    }

    /**
     * Wraps the bitmap in a drawable backed by the app's resources and shows it through
     * shawImageAsync.
     */
    fun showBitmapAsync(
        bitmap: Bitmap?,
        msg: String? = null,
    ): Deferred<Boolean> =
        shawImageAsync(bitmap?.toDrawable(Utils.getApp().resources), msg, 2)

    /**
     * Shows the drawable in a dialog on top of a checkerboard background.
     * The returned deferred completes once the dialog is cancelled.
     *
     * @param imageDrawable the image to show (may be null – you’ll get a blank dialog).
     * @param name optional caption drawn above the image (handy for debugging).
     */
    fun shawImageAsync(
        imageDrawable: Drawable?,
        name: String? = null,
        scale: Int = 1
    ): Deferred<Boolean> =
        CompletableDeferred<Boolean>().also { deferred ->
        // Hop to the main thread—dialogs must be created/shown here.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // With no top activity nothing is shown, and the returned deferred is left incomplete.
            val ctx = ActivityUtils.getTopActivity() ?: return@launch
            // --- dialog setup ---------------------------------------------------
            val dialog = AppCompatDialog(ctx)
            val imageView = ImageView(ctx)
            val checkerPaint = createCheckerPaint(SizeUtils.dp2px(10f), Color.parseColor("#E5E5E5"), Color.parseColor("#A8A8A8"))
            // Fills the image view's whole bounds with the checker paint. Alpha and color filter
            // are forwarded to that paint.
            imageView.background = object : Drawable() {
                override fun draw(canvas: Canvas) {
                    canvas.drawRect(bounds, checkerPaint)
                }
                @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
                override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
                override fun setAlpha(alpha: Int) { checkerPaint.alpha = alpha }
                override fun setColorFilter(colorFilter: ColorFilter?) { checkerPaint.colorFilter = colorFilter }
            }
            if (imageDrawable is BitmapDrawable) {
                val bitmap = imageDrawable.bitmap
                // Only bitmaps larger than 1500 on either side are replaced by a scaled copy, for
                // example 3000×2000 to 1500×1000. Others keep no drawable here and get the
                // original at the next step.
                if (bitmap.width > 1500 || bitmap.height > 1500) {
                    val (w, h) = computeScaledSize(bitmap.width, bitmap.height, 1500)
                    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true)
                    imageView.setImageBitmap(scaledBitmap)
                }
            }
            if (imageView.drawable == null) imageView.setImageDrawable(imageDrawable)
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE

            val textView = AppCompatTextView(ctx).apply {
                // Caption reads as name then intrinsic size, for example "mask(1000*750)". A null
                // name prints as "null".
                text = String.format("%s(%s)", name,
                    if (null == imageDrawable) "null" else "${imageDrawable.intrinsicWidth}*${imageDrawable.intrinsicHeight}"
                )
                setTextColor(Color.RED)
                textSize = 24f
                gravity = Gravity.CENTER
            }
            val layout = LinearLayoutCompat(ctx).apply {
                orientation = LinearLayoutCompat.VERTICAL
                addView(textView, LinearLayoutCompat.LayoutParams(-1, -2))
                addView(imageView)
            }
            dialog.setContentView(layout)
            // The deferred completes only on cancel, such as back or an outside touch, not on a
            // plain dismiss.
            dialog.setOnCancelListener { deferred.complete(true) }
            dialog.show()
        }
    }

    /**
     * Acts only on user drags of the refine bar after a cutout is ready. The radius is progress /
     * 4, rounded and clamped to 1..25: 50 gives 12.5, which rounds to 13; 0 gives 1; 100 gives 25.
     */
    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
        binding?.apply {
            when {
                fromUser && seekBar.id == portraitRefineEdgeSeekBar.id -> {
                    if (cutoutReady) {
                        context.lifecycleScope.launch(Dispatchers.Default) {
                            var radius = (progress / 4).roundToInt()
                            radius = radius.coerceIn(1, 25)
                            mutableStateFlow.emit(radius)
                        }
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
        super.onStartTrackingTouch(seekBar)
    }

    /**
     * Runs one remove-white-edge pass per release, then zeroes the bar. removeWhiteEdge reads the
     * progress before the reset, so this order keeps the chosen strength.
     */
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        binding?.apply {
            when (seekBar.id) {
                portraitRemoveWhiteEdgeSeekBar.id -> {
                    if (cutoutReady) {
                        usageCounter.withAppend("抠图章-去白边").commit()
                        removeWhiteEdge()
                        seekBar.progress = 0f
                    }
                }
            }
        }
    }

    /**
     * Progress is truncated to an Int; returns 0 without a binding.
     */
    fun getSeekProgress(): Int {
        return binding?.portraitRemoveWhiteEdgeSeekBar?.progress?.toInt() ?: 0
    }

    /**
     * Strengths of 0 and 1 do nothing. Because there is no subscribeOn, getShadowBitmap runs on
     * the calling thread. The map step on a computation thread redraws the scratch bitmap, runs
     * CUtils.rmwcpp in place on a copy of the source, and makes the copy the new blur base and
     * mask. Loading is hidden on the main thread on either success or error.
     */
    private fun removeWhiteEdge() {
        renderContent?.apply {
            val strength = getSeekProgress()
            if (strength > 1) {
                showLoading(false)
                Observable.create<Bitmap> {
                    it.onNext(getShadowBitmap())
                }.observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                    .map {
                        drawContentToBitmap()
                        val bitmapA = getSourceBitmap().copy(Bitmap.Config.ARGB_8888, true)
                        CUtils.rmwcpp(bitmapA, bitmapA, strength, true)
                        this@StampCutoutController.resultBitmap = bitmapA
                        setMask(bitmapA)
                        pauseController()
                    }
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            hideLoading(null)
                        },
                        {
                            hideLoading(null)
                        }
                    )
            }
        }

    }

    /**
     * Resumes the layer's controller and stops if there is no layer. If privacy consent is
     * pending, accepting restarts the cutout. Otherwise one error dialog is reused, and its
     * listener is replaced on every call.
     */
    fun picubError(throwable: Throwable) {
        renderContent?.resumeController()
        if (!hasRenderContent()) return
        if (CutoutConfig().isShowPrivacyPolicyAgree) {
            PrivacyPolicyDialog(context, { startCutout() }, {}).refreshDialog()
        } else {
            val errorDialog = _errorDialog ?: PicubErrorDialog(context, true).also { _errorDialog = it }
            errorDialog.combinedListener = object : PicubErrorDialog.CombinedListener {
                override fun onShowFallback() {}
                override fun close() {}
                // Restores the mask snapshot, then polls every 50 ms until the layer is gone and
                // this controller is inactive. After that it switches the step screen, if the
                // context is one.
                override fun onDetermine(dialog: Dialog) {
                    dialog.dismiss()
                    onRenderRefresh() //重置
                    context.lifecycleScope.launch(Dispatchers.Default) {
                        delay(50L)
                        while (hasRenderContent() || this@StampCutoutController.isActive()) {
                            delay(50L)
                        }
                        (context as? StepScreen)?.setStep(3)
                    }
                }

                override fun onRetry(dialog: Dialog) {
                    dialog.dismiss()
                }

                // Dismissing starts a new cutout attempt, while onRetry only closes the dialog.
                override fun onDismiss(dialog: Dialog) {
                    dialog.dismiss()
                    startCutout()
                }

                override fun onBecomeVip(dialog: Dialog) {
                    // The cutout is restarted only if the task reports the user as VIP.
                    val task = BecomeVipTask(context) { isVip ->
                        if (isVip) {
                            startCutout()
                        }
                    }
                    task.key = "一键抠图皮卡次数限制"
                    dialog.dismiss()
                    task.run()
                }
            }
            errorDialog.showError(throwable, false, true)
        }
    }

}
