/*
 * Lists blend-mode string resources as selectable thumbnails and builds two Poisson-blended
 * previews of an overlay layer placed on a base layer. setRenderContent1 copies both layers'
 * bitmaps, matrices and flip flags from a RenderContent, then emits a new value into selectFlow.
 * The collector started in init then runs initPoissonBitmap, which calls preparePoisson and
 * poissonBlend once for each preview position. If one of those positions is selected, composeMix
 * cuts the chosen result back to the overlay's pose and reports it through callback. Other
 * positions draw a ModeView with the matching entry of modes, and notifyRangeChanged sends the
 * layer matrix as a payload so partial binds only move masks.
 */
package com.ralsato.graft.controller.mix

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.Size
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.isSupported
import androidx.core.graphics.createBitmap
import androidx.lifecycle.lifecycleScope
import com.ralbenex.glesproc.GlesProc
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_base.setViewSelected
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.graft.ModeView
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.utils.BlendModeHelper
import com.ralsato.toolkit.Toolkit
import app.events.UiEvents
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Adapter data holds string resource ids shown as item labels, and modes holds the BlendMode at
 * the same index, so an adapter position indexes both lists.
 */
class MixAdapter(
    val activity: AppCompatActivity,
    val callback: (Int) -> Unit,
) : RadioBaseQuickAdapter<Int, BaseViewHolder>(R.layout.graft_item_mix) {
    private var renderJob: Job? = null
    private var baseBitmap: Bitmap? = null
    /**
     * Base-layer-sized Poisson results for originalPosition and mixPosition, rebuilt by each
     * initPoissonBitmap run and shown directly in those two items.
     */
    private var blendedOriginal: Bitmap? = null
    private var blendedMix: Bitmap? = null
    /**
     * Overlay-sized cut of the selected Poisson result, produced by composeMix and read through
     * getMixedBitmap after callback fires.
     */
    private var mixedBitmap: Bitmap? = null
    private var baseMatrix: Matrix? = null
    /**
     * flipBase flags are read from the current (second) layer and flipOverlay flags from layers[0]
     * in setRenderContent1, and preparePoisson applies them the same crossed way.
     */
    private var flipBaseH = false
    private var flipBaseV = false
    private var flipOverlayH = false
    private var flipOverlayV = false
    private var overlayBitmap: Bitmap? = null
    fun getMixedBitmap() = mixedBitmap
    private var overlayMatrix: Matrix? = null
    /**
     * View size of the RenderContent, passed to every ModeView so masks are laid out in canvas
     * space.
     */
    private var canvasSize: Size? = null
    lateinit var centerLayoutManage: CenterLayoutManager
    /**
     * True when the base layer is missing or blank; the two preview positions then fall back to a
     * ModeView using modes[0], and composeMix does nothing.
     */
    private var noOverlay = false

    var radius = 3f

    var renderContent: RenderContent? = null

    // Item positions that show the poisson-blended previews
    val originalPosition = 1
    val mixPosition = 2

    /**
     * StateFlow drops a value equal to the current one, so setRenderContent1 emits an increasing
     * nextId to force a new Poisson run each time.
     */
    private val selectFlow: MutableStateFlow<Int> = MutableStateFlow(1)

    // item宽度
    private var itemWidth = DensityUtils.dp2px(activity, 58f)
    private var itemHeight = DensityUtils.dp2px(activity, 78f)

    private val modes = mutableListOf<BlendMode?>()
    init {
        // Replaces the default of 3 with 6dp before any item is bound.
        radius = DensityUtils.dp2px(activity, 6f).toFloat()
        val typedArray = activity.resources.obtainTypedArray(R.array.paint_modes)
        val validResources = buildList {
            for (index in 0..<typedArray.length()) {
                // A slot that is not a resource falls back to the empty string id.
                val id = typedArray.getResourceId(index, com.ralsato.common_utils.R.string.empty_str)
                val blendMode = BlendModeHelper.modeFromStringRes(id)
                // Entries with no BlendMode are kept, and supported modes are kept, but
                // unsupported modes are dropped from both lists together so indices stay aligned.
                if (blendMode == null) {
                    add(id)
                    modes += blendMode
                } else if (blendMode.isSupported()) {
                    add(id)
                    modes += blendMode
                }
            }
        }.toIntArray()
        // The TypedArray is recycled only after every index has been read.
        typedArray.recycle()
        addData(validResources.toList())


        // Unconfined means the collector runs on whichever thread resumes it, so the UI
        // notifications are wrapped in withContext(Dispatchers.Main).
        activity.lifecycleScope.launch(Dispatchers.Unconfined)  {
            // collectLatest cancels an unfinished initPoissonBitmap when a newer value arrives, so
            // only the latest layer state finishes.
            selectFlow.collectLatest{
                try {
                    initPoissonBitmap()
                }catch (e: Exception){
                        LogUtils.e("test_","--这里出错了--", e)
                        // A cancelled run leaves the loading dialog to the run that replaced it;
                        // any other failure, such as a non-invertible base matrix, hides it.
                        if (e !is CancellationException) UiEvents.hideLoadDialog.post(true)
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        val modeView = holder.getView<ModeView>(R.id.modeView)
        val imageView = holder.getView<CardImageView>(R.id.riv_item_img)
        // Reset to visible because a recycled holder may have hidden it while bound to a preview
        // position.
        modeView.visibility = View.VISIBLE
        if (holder.layoutPosition  == mixPosition || holder.layoutPosition == originalPosition) {
            // With no usable base layer, the preview positions show a ModeView with the first mode
            // instead of stale blended bitmaps.
            if (noOverlay) {
                modeView.setRadius(radius)
                modeView.setMode((modes[0]))
                modeView.updateMasks(baseBitmap, overlayBitmap, baseMatrix, overlayMatrix, canvasSize)
            }else{
                if (holder.layoutPosition == originalPosition) {
                    imageView.setImageBitmap(blendedOriginal)
                }else{
                    imageView.setImageBitmap(blendedMix)
                }
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                modeView.visibility = View.GONE
            }
        } else {
            modeView.setRadius(radius)
            modeView.setMode((modes[holder.layoutPosition]))
            modeView.updateMasks(baseBitmap, overlayBitmap, baseMatrix, overlayMatrix, canvasSize)
        }
        holder.setViewSelected(R.id.riv_item_img, isPositionSelected(holder.layoutPosition))
        holder.setText(R.id.aft_item_text, item)
    }

    /**
     * Stores renderContent and returns the position that matches the current layer: the index of
     * its blend mode in modes, the position cached in its renderer, or 0 when nothing matches.
     */
    fun findSelectIndex(renderContent: RenderContent?):Int{
        this.renderContent = renderContent
        this.renderContent?.currentLayer2?.getDelegateAs(BitmapLayerDelegate::class.java)?.run {

            if (bitmapLayerRenderer == null) {
                for ((index, entry) in modes.withIndex()) {
                    if (BlendModeHelper.equalsMode(this, entry)) {
                        setSelectIndex(index)
                        centerLayoutManage.scrollToPosition(index)
                        return index
                    }
                }
                return 0
            } else {
                // Unlike the mode branch, this branch returns the cached position without
                // selecting or scrolling to it.
                return  (bitmapLayerRenderer as? MixController.CachedBitmap)?.position ?:  originalPosition
            }
        }
        return 0
    }
    //    返回以TOP为方向，逆（顺）时针方向到向量(x, y)的夹角。
    fun angleOf(x: Float, y: Float) = atan2(x, y)
    /**
     * For an Android Matrix value array, index 0 is the x scale and index 3 the y skew, so for
     * rotation by θ with uniform scale s this gives hypot(s·cosθ, s·sinθ) = s.
     */
    fun FloatArray.getScale() =
        sqrt(this[0].pow(2) + this[3].pow(2))
    /**
     * Index 1 is the x skew, which equals -s·sinθ; for a 90° rotation m[0]=0 and m[1]=-1, so
     * -atan2(-1, 0) gives 90.
     */
    private fun getRotationDegrees(m: FloatArray): Float =
        Math.toDegrees(-atan2(m[1], m[0]).toDouble()).toFloat()


    /**
     * Needs both bitmaps and returns early without them, as happens for the initial StateFlow
     * value emitted before any content is set.
     */
    private suspend fun initPoissonBitmap() {
        val bg = baseBitmap ?: return
        val src = overlayBitmap ?: return
        // Exposes the base bitmap's rectangle after baseMatrix is applied, in canvas coordinates.
        bounds = RectF(0f, 0f, bg.width.toFloat(), bg.height.toFloat())
        val srcBounds = RectF(0f, 0f, src.width.toFloat(), src.height.toFloat())
        val bgMatrixFloats = FloatArray(9)
        val srcMatrixFloats = FloatArray(9)



        val bgMatrix: Matrix = Matrix(baseMatrix)
        bgMatrix.mapRect(bounds)
        val srcMatrix: Matrix = Matrix(overlayMatrix)
        srcMatrix.mapRect(srcBounds)

        bgMatrix.getValues(bgMatrixFloats)
        srcMatrix.getValues(srcMatrixFloats)

        // Both previews are built in turn from the same inputs; only the position, and so the
        // Poisson mode, differs.
        blendedOriginal =  preparePoisson(
            bg,
            baseMatrix ?: Matrix(),
            src,
            overlayMatrix ?: Matrix(),
            originalPosition
            )
        blendedMix =  preparePoisson(
            bg,
            baseMatrix ?: Matrix(),
            src,
            overlayMatrix ?: Matrix(),
            mixPosition
        )
        // composeMix reports through callback, so the loading dialog is hidden here only when
        // neither preview position is selected.
        if (selectPosition == originalPosition || selectPosition == mixPosition) {
            composeMix(this@MixAdapter.selectPosition)
        }else{
            UiEvents.hideLoadDialog.post(true)
        }
        // The Boolean payload sends these items through the payload convert, which only swaps the
        // preview bitmap.
        withContext(Dispatchers.Main) {
            notifyItemChanged(originalPosition, false)
            notifyItemChanged(mixPosition, false)
        }


    }
    /**
     * Requires initPoissonBitmap to have filled blendedOriginal or blendedMix; otherwise the
     * SRC_IN step draws nothing and mixedBitmap holds only the overlay placement.
     */
    suspend fun composeMix( finialSelectIndex: Int) {
        if (noOverlay) return
        renderContent ?: return
        val bg = baseBitmap ?: return
        val src = overlayBitmap ?: return

        val bgBounds = RectF(0f, 0f, bg.width.toFloat(), bg.height.toFloat())
        val srcBounds = RectF(0f, 0f, src.width.toFloat(), src.height.toFloat())
        val bgMatrix: Matrix = Matrix(baseMatrix)
        bgMatrix.mapRect(bgBounds)
        val srcMatrix: Matrix = Matrix(overlayMatrix)
        srcMatrix.mapRect(srcBounds)

        mixedBitmap = createBitmap(src.width, src.height, src.config ?: Bitmap.Config.ARGB_8888)
        val overlayMatrix = Matrix()
        val maskPoseInverse = Matrix()
        bgMatrix.invert(maskPoseInverse)
        // Overlay-to-canvas followed by canvas-to-base gives a matrix from overlay pixels into
        // base-bitmap pixels.
        overlayMatrix.set(srcMatrix)
        overlayMatrix.postConcat(maskPoseInverse)
        // Its inverse maps base-bitmap pixels back into overlay pixels, used for the final crop.
        overlayMatrix.invert(maskPoseInverse)

        val blendedOverlay = ImageUtils3.obtainCanvas()
        val srcp = bg.copy(Bitmap.Config.ARGB_8888, true)
        blendedOverlay.setBitmap(srcp)
        // Draws the overlay onto a mutable copy of the base, so srcp's alpha marks every pixel
        // covered by either layer.
        blendedOverlay.drawBitmap(src, overlayMatrix, paint)


        // SRC_IN keeps the blended pixels only where srcp already has alpha, multiplying them by
        // that coverage.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        if (finialSelectIndex == originalPosition) {
            blendedOriginal?.let {
                blendedOverlay.drawBitmap(it, 0f, 0f, paint)
            }
        }else {
            blendedMix?.let {
                blendedOverlay.drawBitmap(it, 0f, 0f, paint)
            }
        }

        // Flips are applied about srcp's centre, so the flipped bitmap keeps the same bounds.
        val flipMatrix = Matrix()
        if (flipOverlayH) {
            flipMatrix.postScale(-1f, 1f, srcp.width / 2f, srcp.height / 2f)
        }
        if (flipOverlayV) {
            flipMatrix.postScale(1f, -1f, srcp.width / 2f, srcp.height / 2f)
        }
        val resultSrc = if (flipOverlayH || flipOverlayV) {
            Bitmap.createBitmap(srcp, 0, 0, srcp.width, srcp.height, flipMatrix, true)
        }else  srcp

        // The xfermode must be cleared before this draw, because the shared paint still carries
        // SRC_IN and would otherwise clip against the empty mixedBitmap.
        paint.setXfermode(null)
        blendedOverlay.setBitmap(mixedBitmap)
        // Maps base space back into overlay space, so mixedBitmap holds the blended result under
        // the overlay's footprint at the overlay's own size.
        blendedOverlay.drawBitmap(resultSrc, maskPoseInverse, paint)
        if (this.selectPosition == originalPosition || this.selectPosition   == mixPosition) {
            callback(this.selectPosition)
        }
    }

    /**
     * Shared by every composeMix run; its xfermode is changed mid-run and reset before the last
     * draw.
     */
    val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG) }

    var bounds = RectF()




    /**
     * Partial bind: a Matrix payload from notifyRangeChanged only moves the ModeView mask, while
     * preview positions re-read the blended bitmaps.
     */
    override fun convert(holder: BaseViewHolder, item: Int, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val modeView = holder.getView<ModeView>(R.id.modeView)
        val imageView = holder.getView<CardImageView>(R.id.riv_item_img)

        if (holder.layoutPosition == mixPosition || holder.layoutPosition == originalPosition) {
            if (noOverlay) {
                modeView.visibility = View.VISIBLE
                val matrix =
                    payloads.findLast { it is Matrix }?.let { it as? Matrix }
                matrix?.let {
                    modeView.setMaskMatrix(it)
                }
            }else{
                if (holder.layoutPosition == originalPosition) {
                    imageView.setImageBitmap(blendedOriginal)
                }else{
                    imageView.setImageBitmap(blendedMix)
                }
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                modeView.visibility = View.GONE
            }
        } else {
            val matrix =
                payloads.findLast { it is Matrix }?.let { it as? Matrix }
            if (matrix != null) {
                modeView.setMaskMatrix(matrix)
            }
        }

        holder.setViewSelected(R.id.riv_item_img, isPositionSelected(holder.layoutPosition))
        holder.setText(R.id.aft_item_text, item)

    }
    /**
     * Sends the current layer's matrix to every item, so ModeViews follow the layer without
     * rebuilding their bitmaps.
     */
    fun notifyRangeChanged() {
        if (itemCount > 0) {
            renderContent?.currentLayer2?.let {
                notifyItemRangeChanged(0, itemCount, it.layerMatrix)
            }
        }
    }

    /**
     * Starts above the StateFlow's initial value of 1, so the first emission is already distinct.
     */
    var nextId = 2
    private suspend fun poissonBlend(
        bg: Bitmap?,
        src: Bitmap?,
        angle: Float?,
        scale: Float?,
        offsetX: Float?,
        offsetY: Float?,
        position: Int
    ): Bitmap? {
        GlesProc.eglInit()
        val id = GlesProc.poissonCreate()
        // The blend writes into this mutable copy; if any geometry value is null, the unblended
        // copy is returned, and null is returned when bg is null.
        val clone = bg?.copy(bg.config ?: Bitmap.Config.ARGB_8888, true)
        // 设置融合模式
        if (position == originalPosition) {
            // originalPosition uses Poisson mode 1 and every other position mode 0.
            GlesProc.poissonSetMode(id, 1)
        } else {
            GlesProc.poissonSetMode(id, 0)
        }
        if (angle != null && scale != null && offsetX != null && offsetY != null)
            GlesProc.poissonBlendBitmap(id, clone!!, bg!!, src!!, angle, scale, offsetX, offsetY)
        // The EGL context is set up and cleaned within each call, so every preview pays for its
        // own setup.
        GlesProc.eglClean()
        return clone
    }

    /**
     * Converts the two layer matrices into the rotation in radians, the uniform scale and the
     * centre offset that poissonBlend needs, all measured in base-bitmap pixels.
     */
    private suspend fun preparePoisson(
        bg: Bitmap,
        bgTransform: Matrix,
        src: Bitmap,
        srcTransform: Matrix,
        position: Int,
    ): Bitmap? {
        // Flips taken from flipBaseH/V are applied to the overlay about its centre and folded into
        // its transform.
        val mixFlipMatrix = Matrix()
        val maskMatrixInverse = Matrix()
        val bgSustainMatrix = Matrix(srcTransform)
        if (flipBaseH) {
            mixFlipMatrix.postScale(-1f, 1f, src.width / 2f, src.height / 2f)
        }
        if (flipBaseV) {
            mixFlipMatrix.postScale(1f, -1f, src.width / 2f, src.height / 2f)
        }
        bgSustainMatrix.preConcat(mixFlipMatrix)
        val maskBitmap =
            if (flipBaseH || flipBaseV) Bitmap.createBitmap(src, 0, 0, src.width, src.height, mixFlipMatrix, true) else overlayBitmap

        // Flips taken from flipOverlayH/V are applied to the base about its centre and folded into
        // its transform.
        val maskMatrix = Matrix(bgTransform)
        mixFlipMatrix.reset()
        if (flipOverlayH) {
            mixFlipMatrix.postScale(-1f, 1f, bg.width / 2f, bg.height / 2f)
        }
        if (flipOverlayV) {
            mixFlipMatrix.postScale(1f, -1f, bg.width / 2f, bg.height / 2f)
        }
        maskMatrix.preConcat(mixFlipMatrix)
        val alphaBitmap =
            if (flipOverlayH || flipOverlayV) Bitmap.createBitmap(bg, 0, 0, bg.width, bg.height, mixFlipMatrix, true) else baseBitmap

        // A singular base transform, such as zero scale, throws here, and the init collector
        // catches and logs it.
        if (!maskMatrix.invert(maskMatrixInverse)) {
            throw IllegalArgumentException("bgMatrix is not invertible")
        }
        // inverse(base) × overlay maps overlay pixels into base pixels, so the mapped corners give
        // the overlay's pose inside the base bitmap.
        maskMatrixInverse.preConcat(bgSustainMatrix)
        val maskSize = floatArrayOf(0f, 0f, src.width.toFloat(), src.height.toFloat())
        maskMatrixInverse.mapPoints(maskSize)
        // Angle of the mapped diagonal minus that of the unmapped diagonal; this matches the
        // transform only when it is rotation with uniform scale.
        val angle =
            angleOf(maskSize[3] - maskSize[1], maskSize[2] - maskSize[0]) - angleOf(
                1f * src.height,
                1f * src.width
            )
        // Ratio of diagonal lengths: for a 100×50 overlay mapped to corners (10,20) and (210,120),
        // the diagonal grows from 111.8 to 223.6, so scale is 2.
        val scale =
            hypot(maskSize[2] - maskSize[0], maskSize[3] - maskSize[1]) / (hypot(
                src.width.toDouble(),
                src.height.toDouble()
            ).toFloat())

        // Integer halves reduce this to the mapped centre minus the base centre: for a 400×300
        // base and centre (110,70), offsets are 110-50-150 = -90 and 70-25-125 = -80.
        val offsetX = ((maskSize[0] + maskSize[2]) / 2) - src.width / 2 - (bg.width - src.width) / 2
        val offsetY =
            ((maskSize[1] + maskSize[3]) / 2) - src.height / 2 - (bg.height - src.height) / 2

        val blend = poissonBlend(
            alphaBitmap,
            maskBitmap,
            angle,
            scale,
            offsetX,
            offsetY,
            position
        )
        return blend
    }

    /**
     * Entry point for a new layer state; the current layer must carry a BitmapLayerDelegate,
     * otherwise only renderContent is stored.
     */
    fun setRenderContent1(renderContent: RenderContent?, changePositon: Boolean = true) {
        this.renderContent = renderContent
        if (renderContent == null) return
        // layers[0] is treated as the base layer and currentLayer2 as the overlay layer.
        val currentLayer = renderContent.layers[0].getDelegateAs(BitmapLayerDelegate::class.java)
        renderContent.currentLayer2?.getDelegateAs(BitmapLayerDelegate::class.java)?.let {
            baseBitmap = currentLayer?.srcRender as Bitmap?
            flipBaseH = it.isFlipHorizontal
            flipBaseV = it.isFlipVertical
            flipOverlayH = currentLayer?.isFlipHorizontal == true
            flipOverlayV = currentLayer?.isFlipVertical == true
            renderContent.viewSize.run {
                canvasSize = Size(x, y)
            }
            baseMatrix = Matrix(currentLayer?.layerMatrix2)
            // A mutable ARGB_8888 copy, so later work never touches the layer's own bitmap.
            overlayBitmap = (it.srcRender as Bitmap?)?.copy(Bitmap.Config.ARGB_8888, true)
            overlayMatrix = Matrix(it.layerMatrix2)


            if (changePositon )
                // The else binds to this inner if, so the whole selection block runs only when
                // changePositon is true.
                if (it.bitmapLayerRenderer == null) {
                    run select@{
                        for ((index, entry) in modes.withIndex()) {
                            if (BlendModeHelper.equalsMode(it, entry)) {
                                setSelectIndex(index)
                                centerLayoutManage.scrollToPosition(index)
                                return@select
                            }
                        }
                        setSelectIndex(0)
                        centerLayoutManage.scrollToPosition(0)
                    }
                } else {
                    val position = (it.bitmapLayerRenderer as? MixController.CachedBitmap)?.position ?: originalPosition
                    setSelectIndex(position)
                    centerLayoutManage.scrollToPosition(position)
                }
            val bitmap = baseBitmap
            if (currentLayer  != null && bitmap != null  ) {
                // A blank base cannot give a meaningful Poisson result, so the adapter falls back
                // to ModeView previews and stops the loading dialog.
                if (Toolkit.isBlankBitmap(bitmap)) {
                    noOverlay = true
                    notifyDataSetChanged()
                    UiEvents.hideLoadDialog.post(true)
                    return@let
                }


                noOverlay = false
                // Returning right after the launch leaves the Poisson work to the collector, which
                // hides the dialog or fires callback when done.
                activity.lifecycleScope.launch(Dispatchers.Unconfined){
                    selectFlow.emit(nextId++)
                }

                return
            }


            // Without a base layer or bitmap, a blank bitmap of the first layer's rotated size
            // stands in as the base for ModeView masks.
            noOverlay = true
            val layer = renderContent.layers.firstOrNull()
            layer?.let {
                val size = layer.rotatedSize
                baseBitmap = createBitmap(size.width, size.height)
            }
            notifyDataSetChanged()
            UiEvents.hideLoadDialog.post(true)

        }
    }
}
